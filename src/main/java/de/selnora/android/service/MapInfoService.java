package de.selnora.android.service;

import android.content.Context;

import de.selnora.android.map.MapException;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;

public class MapInfoService {
	private Context mContext;

	public MapInfoService(Context context) {
		mContext = context;
	}

	public PinDatas getPinData(double latitude, double longitude, float zoom, String pinFilter,
			ArrayList<String> ignoreList, int index, int count, String category) throws MapException {
		throw new MapException("TODO");
	}
}
