package de.selnora.android;

import de.selnora.android.mapstyle.MapStyle;

import java.util.List;

/**
 * The app's map defaults: centre, zoom, styles, pin types and offline maps.
 */
public interface IMapDefaults {
	public float getDefaultZoomLevel();
	public double getDefaultCenterLatitude();
	public double getDefaultCenterLongitude();
	public MapStyle getDefaultMapStyle();
	public int getDefaultPinTypes();
	public String getDefaultCenterZoom();
	public boolean isOfflineMapsActivated();
	public double getMapDownloadMaxTiles();
	public double getMapDownloadMaxZoom();
	public List<MapStyle> getMapStyles();
	public boolean showMerklistPinsAlways();
}
