package de.selnora.android.mapstyle;

/**
 * A map style of the tile server: its code in the tile URLs, its label and its zoom range.
 */
public class MapStyle {
	private String code;
	private int label;
	private boolean isDefault;
	private double maxZoom;
	private double minZoom;

	public MapStyle(String code, int label, boolean isDefault, double maxZoom, double minZoom) {
		this.code = code;
		this.label = label;
		this.isDefault = isDefault;
		this.maxZoom = maxZoom;
		this.minZoom = minZoom;
	}

	public String getCode() {
		return code;
	}

	public int getLabel() {
		return label;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public double getMaxZoom() {
		return maxZoom;
	}

	public double getMinZoom() {
		return minZoom;
	}
}
