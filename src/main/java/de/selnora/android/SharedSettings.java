/*
 * Keeps the app's settings in the private SharedPreferences file "settings" and gives them out
 * through one instance shared by the whole process. Each getter reads its key on every call, and
 * each setter writes it at once with commit. Most values are plain strings under fixed keys. The
 * enabled pin types are an int that falls back to the app's MapDefaults until they are first set.
 */
package de.selnora.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in its SharedPreferences.
 */
public class SharedSettings {

	/**
	 * Created by the first getInstance call; every later call returns it, whatever context is
	 * passed.
	 */
	private static SharedSettings settings;
	private SharedPreferences mPreferences;
	private Context mContext;

	private SharedSettings(Context context) {
		// The application context is kept instead of the caller's, because the static instance
		// outlives any activity that first asked for it.
		mContext = context.getApplicationContext();
		mPreferences = mContext.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	public static SharedSettings getInstance(Context context) {
		if (settings == null) {
			settings = new SharedSettings(context);
		}
		return settings;
	}

	private String getString(String key) {
		// A key that was never written reads as an empty string, not null.
		return mPreferences.getString(key, "");
	}

	private void setString(String key, String value) {
		// commit writes to disk before it returns, so a value set here can be read right away.
		mPreferences.edit().putString(key, value).commit();
	}

	public int getEnabledPinTypes() {
		// Until setEnabledPinTypes is first called, this returns the default pin types of the
		// app's MapDefaults.
		return mPreferences.getInt("enabledPinTypes", MapDefaults.getInstance(mContext).getDefaultPinTypes());
	}

	public void setEnabledPinTypes(int pinTypes) {
		// The value is a bit set of EcPinType flags: Hotel | Gastro, for example, is stored as 5.
		mPreferences.edit().putInt("enabledPinTypes", pinTypes).commit();
	}

	public String getSearch() {
		return getString("search");
	}

	public void setSearch(String search) {
		setString("search", search);
	}

	public String getHiddenSearch() {
		return getString("hiddenSearch");
	}

	public void setHiddenSearch(String hiddenSearch) {
		setString("hiddenSearch", hiddenSearch);
	}

	public String getMapBoundingBoxPoints() {
		return getString("mapBoundingBox");
	}

	public void setMapBoundingBoxPoints(String points) {
		setString("mapBoundingBox", points);
	}

	public String getMerklistData() {
		return getString("merklistData");
	}

	public void setMerklistData(String merklistData) {
		setString("merklistData", merklistData);
	}

	public String getMapDownloadQueue() {
		return getString("mapDownloadQueue");
	}

	public void setMapDownloadQueue(String queue) {
		setString("mapDownloadQueue", queue);
	}

	public String getRoutingWaypoints() {
		return getString("routingWaypoints");
	}

	public void setRoutingWaypoints(String waypoints) {
		setString("routingWaypoints", waypoints);
	}

	public String getMapThemaFilter() {
		return getString("mapThemaFilter");
	}

	public String getPinFilter() {
		return getString("pinFilter");
	}

	public String getIgnoreListString() {
		return getString("ignoreList");
	}
}
