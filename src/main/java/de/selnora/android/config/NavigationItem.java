package de.selnora.android.config;

import java.util.ArrayList;

/**
 * One navigation item of navigation_config: its label, icon, the intent action that opens it,
 * the category filter and pin types of its result list and its sub items.
 */
public class NavigationItem {
	private int id;
	private String label;
	private String activity;
	private String filter;
	private int enabledPinTypes;
	private int icon;
	private boolean offline;
	private ArrayList<NavigationItem> subItems = new ArrayList<NavigationItem>();

	NavigationItem(int id, String label, String activity, String filter, int enabledPinTypes, int icon,
			boolean offline) {
		this.id = id;
		this.label = label;
		this.activity = activity;
		this.filter = filter;
		this.enabledPinTypes = enabledPinTypes;
		this.icon = icon;
		this.offline = offline;
	}

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getActivity() {
		return activity;
	}

	public String getFilter() {
		return filter;
	}

	public int getEnabledPinTypes() {
		return enabledPinTypes;
	}

	public int getIcon() {
		return icon;
	}

	boolean isOffline() {
		return offline;
	}

	ArrayList<NavigationItem> getSubItems() {
		return subItems;
	}
}
