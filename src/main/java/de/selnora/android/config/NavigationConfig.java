package de.selnora.android.config;

import android.content.Context;

import java.util.ArrayList;

public class NavigationConfig {
	private static NavigationConfig config;

	public static NavigationConfig getInstance(Context context) {
		if (config == null) {
			config = new NavigationConfig();
		}
		return config;
	}

	public NavigationItem getNavigationItem(int id) {
		return null;
	}

	public ArrayList<NavigationItem> getSubList(int id) {
		return new ArrayList<NavigationItem>();
	}

	public ArrayList<NavigationItem> getOfflineItems(NavigationItem item) {
		return new ArrayList<NavigationItem>();
	}
}
