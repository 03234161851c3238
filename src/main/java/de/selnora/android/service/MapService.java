package de.selnora.android.service;

import android.content.Context;

import de.selnora.android.map.MapException;
import de.selnora.android.map.MapLatLong;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;

public class MapService {
	private Context mContext;
	private String mPinFilter = "";

	public MapService(Context context) {
		mContext = context;
	}

	public void SetPinFilter(String pinFilter) {
		mPinFilter = pinFilter;
	}

	public PinDatas GetPinDataNearCoordinate(ArrayList<MapLatLong> points, double latitude, double longitude,
			int index, int count, ArrayList<String> ignoreList) throws MapException {
		throw new MapException("TODO");
	}
}
