package de.selnora.android.service;

import android.content.Context;

import de.selnora.android.map.MapException;
import de.selnora.android.map.MapLatLong;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;

/**
 * Asks the web service for the pins inside the box of given points, nearest to a position first.
 */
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
		// The box goes as "lat,lon;lat,lon;..."
		ArrayList<String> box = new ArrayList<String>();
		for (int i = 0; points != null && i < points.size(); i++) {
			box.add(points.get(i).getLatitude() + "," + points.get(i).getLongitude());
		}
		return new PinDataRequest(mContext).add("lat", latitude).add("lon", longitude).add("points", box)
				.add("pinFilter", mPinFilter).add("ignore", ignoreList).add("index", index).add("count", count)
				.send("GetPinDataNearCoordinate");
	}
}
