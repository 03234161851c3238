/*
 * Fixed map defaults: start position and zoom, enabled pin types, offline download limits, and the
 * map styles on offer.
 */
package de.selnora.android.frankenmotorradtouren;

import de.selnora.android.EcPinType;
import de.selnora.android.IMapDefaults;
import de.selnora.android.mapstyle.MapStyle;

import java.util.ArrayList;
import java.util.List;

public class MapDefaults implements IMapDefaults {

	@Override
	public float getDefaultZoomLevel() {
		return 6.5f;
	}

	@Override
	public double getDefaultCenterLatitude() {
		return 49.366278;
	}

	@Override
	public double getDefaultCenterLongitude() {
		return 10.623779;
	}

	@Override
	public MapStyle getDefaultMapStyle() {
		// Each call to getMapStyles builds a new list. This returns the first style whose
		// isDefault is true, else the first style.
		for (MapStyle s : getMapStyles()) {
			if (s.isDefault()) {
				return s;
			}
		}
		return getMapStyles().get(0);
	}

	@Override
	public int getDefaultPinTypes() {
		// Pin types are bit flags combined with OR, so any combination fits in one int.
		return EcPinType.Hotel | EcPinType.Event | EcPinType.Gastro | EcPinType.Tour | EcPinType.Poi;
	}

	@Override
	public String getDefaultCenterZoom()
	{
		// Joins latitude, longitude and zoom with semicolons, giving "49.366278;10.623779;6.5".
		return getDefaultCenterLatitude() + ";" + getDefaultCenterLongitude() + ";" + getDefaultZoomLevel();
	}

	@Override
	public boolean isOfflineMapsActivated() {
		return true;
	}

	@Override
	public double getMapDownloadMaxTiles() {
		return 5000D;
	}

	@Override
	public double getMapDownloadMaxZoom() {
		return 17D;
	}
	
	@Override
	public List<MapStyle> getMapStyles() {
		// A new list is built on each call, so callers may change it without affecting later
		// calls.
		ArrayList<MapStyle> styles = new ArrayList<MapStyle>();		
		styles.add(new MapStyle("t", R.string.label_topo, true, 16d, 5d));
		styles.add(new MapStyle("r", R.string.label_road, false, 18d, 5d));
		styles.add(new MapStyle("h", R.string.label_hybrid, false, 17d, 5d));
		
		return styles;			
	}
	
	@Override
	public boolean showMerklistPinsAlways() {
		return false;
	}	
}
