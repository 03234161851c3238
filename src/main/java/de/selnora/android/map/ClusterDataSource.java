package de.selnora.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The points of a tapped cluster and the pin ids to leave out, handed to PinListActivity.
 */
public class ClusterDataSource implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<MapLatLong> points;
	private ArrayList<String> ignoreList;

	public ClusterDataSource(ArrayList<MapLatLong> points, ArrayList<String> ignoreList) {
		this.points = points;
		this.ignoreList = ignoreList;
	}

	public ArrayList<MapLatLong> getPoints() {
		return points;
	}

	public ArrayList<String> getIgnoreList() {
		return ignoreList;
	}
}
