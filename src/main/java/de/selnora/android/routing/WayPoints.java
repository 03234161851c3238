package de.selnora.android.routing;

import android.content.Context;

import java.util.ArrayList;

/**
 * The route's waypoints in order; a list, so Gson writes it as a JSON array.
 */
public class WayPoints extends ArrayList<WayPoint> {
	private static final long serialVersionUID = 1L;

	public WayPoints(Context context) {
	}
}
