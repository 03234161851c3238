package de.selnora.android.map.tile;

import android.content.Context;

import org.osmdroid.ResourceProxy;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

public class eContentMapsOnlineTileSource extends OnlineTileSourceBase {

	public eContentMapsOnlineTileSource(Context context, int minZeichnungszoom, int minZoom, int maxZoom, String mapStyle) {
		super("eContentMaps-" + mapStyle, ResourceProxy.string.unknown, minZoom, maxZoom, 256, ".png",
				new String[] { "http://tile.geo.example/" + mapStyle + "/" });
	}

	@Override
	public String getTileURLString(MapTile tile) {
		return getBaseUrl() + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY() + mImageFilenameEnding;
	}
}
