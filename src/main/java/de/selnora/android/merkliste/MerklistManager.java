package de.selnora.android.merkliste;

import android.content.Context;

import de.selnora.android.listener.MerklistDataChangedListener;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;
import java.util.HashMap;

public class MerklistManager {
	private static MerklistManager manager;
	private Context mContext;
	private HashMap<String, MerklistData> mData = new HashMap<String, MerklistData>();

	private MerklistManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static MerklistManager getInstance(Context context) {
		if (manager == null) {
			manager = new MerklistManager(context);
		}
		return manager;
	}

	public void addAll(PinDatas pinDatas) {
	}

	public void removeAll() {
	}

	public HashMap<String, MerklistData> getMerklistData() {
		return mData;
	}

	public PinDatas getPinDatas() {
		return new PinDatas(0, 0, new ArrayList<PinData>());
	}

	public boolean isAlreadyAdded(PinData pinData) {
		return false;
	}

	public boolean showMerklist() {
		return false;
	}

	public void addObserver(MerklistDataChangedListener listener) {
	}
}
