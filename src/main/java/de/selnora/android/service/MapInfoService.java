package de.selnora.android.service;

import android.content.Context;

import de.selnora.android.map.MapException;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;

/**
 * Asks the web service for a page of pins around a position, for the result lists.
 */
public class MapInfoService {
	private Context mContext;

	public MapInfoService(Context context) {
		mContext = context;
	}

	public PinDatas getPinData(double latitude, double longitude, float zoom, String pinFilter,
			ArrayList<String> ignoreList, int index, int count, String category) throws MapException {
		return new PinDataRequest(mContext).add("lat", latitude).add("lon", longitude).add("zoom", zoom)
				.add("pinFilter", pinFilter).add("ignore", ignoreList).add("index", index).add("count", count)
				.add("category", category).send("GetPinData");
	}
}
