/*
 * Holds a latitude and longitude in degrees that cannot change after construction; it is
 * Serializable so lists of points can travel inside ClusterDataSource and MapPin.
 */
package de.selnora.android.map;

import java.io.Serializable;

/**
 * A point in degrees.
 */
public class MapLatLong implements Serializable {
	private static final long serialVersionUID = 1L;

	private double latitude;
	private double longitude;

	public MapLatLong(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
