package de.selnora.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A pin of the map that may stand for a cluster; it holds the points of the pins it stands for.
 */
public class MapPin implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<MapLatLong> points;

	public MapPin(ArrayList<MapLatLong> points) {
		this.points = points;
	}

	public ArrayList<MapLatLong> getMapLatLong() {
		return points;
	}
}
