/*
 * Reads the detailPages array of a pin's options JSON into a list of strings, kept in their order.
 */
package de.selnora.android.map;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Extras of a pin; so far the URLs of its detail pages.
 */
public class PinDataOptions implements Serializable {
	private static final long serialVersionUID = 1L;

	private ArrayList<String> detailPages = new ArrayList<String>();

	public PinDataOptions(JSONObject json) {
		// optJSONArray gives null for a missing or non-array key; the loop guard then leaves the
		// list empty, so containsDetailPages is false.
		JSONArray pages = json.optJSONArray("detailPages");
		for (int i = 0; pages != null && i < pages.length(); i++) {
			detailPages.add(pages.optString(i));
		}
	}

	public ArrayList<String> getDetailPages() {
		return detailPages;
	}

	public boolean containsDetailPages() {
		return detailPages.size() > 0;
	}
}
