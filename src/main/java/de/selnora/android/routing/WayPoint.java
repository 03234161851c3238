/*
 * Holds one route waypoint together with its title and category.
 */
package de.selnora.android.routing;

/**
 * A stored waypoint of the route. SettingUtils reads the field names.
 */
public class WayPoint {
	private double longitude;
	private double latitude;
	private String title;
	private String category;

	/**
	 * Takes longitude before latitude, the reverse of PinData and MapLatLong; CalculateRoute sends
	 * points in lon,lat order.
	 */
	public WayPoint(double longitude, double latitude, String title, String category) {
		this.longitude = longitude;
		this.latitude = latitude;
		this.title = title;
		this.category = category;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}
}
