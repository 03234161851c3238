/*
 * Wraps one JSONObject and reads it with the opt lookups, so callers get defaults instead of a
 * JSONException; a null object passed in is replaced by an empty one, so every getter then returns
 * its default.
 */
package de.selnora.android.util;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads a JSONObject without checked exceptions: a missing key gives "", 0 or null.
 */
public class JsonHelper {
	private JSONObject json;

	public JsonHelper(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
	}

	public static JSONObject getJSONObjectFromArray(JSONArray array, int index) {
		return array.optJSONObject(index);
	}

	public JSONObject getJSONObject(String key) {
		return json.optJSONObject(key);
	}

	public String getString(String key) {
		// isNull is true both for an absent key and for an explicit JSON null, so both cases give
		// "".
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	public int getInt(String key) {
		return json.optInt(key, 0);
	}

	public double getDouble(String key) {
		return json.optDouble(key, 0d);
	}
}
