package de.selnora.android.routing;

import android.content.Context;

import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;

public class CalculateRoute {
	private static CalculateRoute route;
	private Context mContext;

	private CalculateRoute(Context context) {
		mContext = context.getApplicationContext();
	}

	public static CalculateRoute getInstance(Context context) {
		if (route == null) {
			route = new CalculateRoute(context);
		}
		return route;
	}

	public ArrayList<RouteInformations> getOptions() {
		ArrayList<RouteInformations> options = new ArrayList<RouteInformations>();
		options.add(new RouteInformations());
		return options;
	}

	public PinDatas getPinData() {
		return new PinDatas(0, 0, new ArrayList<PinData>());
	}
}
