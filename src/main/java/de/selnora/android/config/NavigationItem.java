package de.selnora.android.config;

public class NavigationItem {
	private int id;
	private String label;
	private String activity;
	private String filter;
	private int enabledPinTypes;
	private int icon;

	public int getId() {
		return id;
	}

	public String getLabel() {
		return label;
	}

	public String getAcitvity() {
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
}
