package de.selnora.android.merkliste;

import android.content.Context;

import de.selnora.android.LayoutConfig;
import de.selnora.android.listener.MerklistDataChangedListener;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.util.SettingUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The Merkliste: the pins the user keeps, keyed by their hash link and saved through SettingUtils
 * after every change, so that they outlive the app. The observers are told of every change.
 */
public class MerklistManager {
	private static MerklistManager manager;
	private Context mContext;
	private HashMap<String, MerklistData> mData;
	private ArrayList<MerklistDataChangedListener> mObservers = new ArrayList<MerklistDataChangedListener>();

	private MerklistManager(Context context) {
		mContext = context.getApplicationContext();
		mData = SettingUtils.getMerklistData(mContext);
	}

	public static MerklistManager getInstance(Context context) {
		if (manager == null) {
			manager = new MerklistManager(context);
		}
		return manager;
	}

	/**
	 * Adds the pins not yet in the Merkliste; the entries already there stay as they are.
	 */
	public void addAll(PinDatas pinDatas) {
		for (PinData pinData : pinDatas.getPinDatas()) {
			if (!isAlreadyAdded(pinData)) {
				mData.put(pinData.getHashLink(), new MerklistData(pinData));
			}
		}
		dataChanged();
	}

	public void removeAll() {
		mData.clear();
		dataChanged();
	}

	public HashMap<String, MerklistData> getMerklistData() {
		return mData;
	}

	/**
	 * The pins of the Merkliste as one page.
	 */
	public PinDatas getPinDatas() {
		ArrayList<PinData> pins = new ArrayList<PinData>();
		for (MerklistData data : mData.values()) {
			pins.add(data.getPinData());
		}
		return new PinDatas(pins.size(), 1, pins);
	}

	public boolean isAlreadyAdded(PinData pinData) {
		return mData.containsKey(pinData.getHashLink());
	}

	/**
	 * Whether the app has a Merkliste at all.
	 */
	public boolean showMerklist() {
		return LayoutConfig.getInstance(mContext).isMerklistActivated();
	}

	public void addObserver(MerklistDataChangedListener listener) {
		mObservers.add(listener);
	}

	public void removeObserver(MerklistDataChangedListener listener) {
		mObservers.remove(listener);
	}

	private void dataChanged() {
		SettingUtils.setMerklistData(mData.values(), mContext);
		for (MerklistDataChangedListener listener : mObservers) {
			listener.onDataChanged(getPinDatas());
		}
	}
}
