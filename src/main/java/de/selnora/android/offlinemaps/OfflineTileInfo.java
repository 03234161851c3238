package de.selnora.android.offlinemaps;

/**
 * One tile waiting in the map download queue. SettingUtils reads the field names.
 */
public class OfflineTileInfo {
	private int x;
	private int y;
	private int zoom;
	private String mapStyle;

	public OfflineTileInfo(int x, int y, int zoom, String mapStyle) {
		this.x = x;
		this.y = y;
		this.zoom = zoom;
		this.mapStyle = mapStyle;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZoom() {
		return zoom;
	}

	public String getMapStyle() {
		return mapStyle;
	}
}
