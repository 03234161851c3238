package de.selnora.android.listener;

import de.selnora.android.map.PinDatas;

/**
 * Told by MerklistManager after every change of the Merkliste, with its pins.
 */
public interface MerklistDataChangedListener {
	public void onDataChanged(PinDatas pinDatas);
}
