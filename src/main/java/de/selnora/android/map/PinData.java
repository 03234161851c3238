/*
 * Holds one pin's text, coordinates and optional extras, built either directly from five values or
 * from a JSON object of the web service; it is Serializable so pins can be passed between screens.
 */
package de.selnora.android.map;

import android.content.Context;
import android.text.TextUtils;

import de.selnora.android.AppConfig;
import de.selnora.android.util.JsonHelper;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One pin of the web service. The JSON keys are the field names, as Gson writes them.
 */
public class PinData implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * These "" defaults remain only for pins made by the five-argument constructor; the JSON
	 * constructor replaces every string with whatever JsonHelper returns.
	 */
	private String title = "";
	private String category = "";
	private String mainCategory = "";
	private String categoryImage = "";
	private String details = "";
	private String city = "";
	private String image = "";
	private double latitude;
	private double longitude;
	/**
	 * Filled from the JSON's distance value or changed later through setDistance; the
	 * five-argument constructor leaves it at 0.
	 */
	private double distance;
	private String hashLink = "";
	private PinDataOptions options;

	public PinData(String hashLink, String title, String category, double latitude, double longitude) {
		this.hashLink = hashLink;
		this.title = title;
		this.category = category;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public PinData(JSONObject json) {
		JsonHelper helper = new JsonHelper(json);
		title = helper.getString("title");
		category = helper.getString("category");
		mainCategory = helper.getString("mainCategory");
		categoryImage = helper.getString("categoryImage");
		details = helper.getString("details");
		city = helper.getString("city");
		image = helper.getString("image");
		latitude = helper.getDouble("latitude");
		longitude = helper.getDouble("longitude");
		distance = helper.getDouble("distance");
		hashLink = helper.getString("hashLink");
		// When getJSONObject returns null, options stays null and containsOptions returns false.
		if (helper.getJSONObject("options") != null) {
			options = new PinDataOptions(helper.getJSONObject("options"));
		}
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getMainCategory() {
		return mainCategory;
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public String getDetails() {
		return details;
	}

	public String getCity() {
		return city;
	}

	public String getImage() {
		return image;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public String getHashLink() {
		return hashLink;
	}

	/**
	 * The photo through the app's image resize service, or "" for a pin without photo.
	 */
	public String getThumbUrl(Context context) {
		// isEmpty is true for both null and "", so a pin without an image gets "" rather than a
		// bare prefix.
		if (TextUtils.isEmpty(image)) {
			return "";
		}
		// This is plain concatenation: prefix P and image a.jpg give Pa.jpg, so the prefix must
		// end exactly where the image name begins.
		return AppConfig.getInstance(context).getImageResizeUrl() + image;
	}

	public boolean containsOptions() {
		return options != null;
	}

	public PinDataOptions getPinDataOptions() {
		return options;
	}
}
