package de.selnora.android.map.tile;

import android.content.Context;

import java.net.ProxySelector;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.osmdroid.ResourceProxy;
import org.osmdroid.http.HttpClientFactory;
import org.osmdroid.http.IHttpClientFactory;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.tileprovider.tilesource.OnlineTileSourceBase;

/**
 * The tiles of one map style from the tile server: http://tile.geo.example/<style>/<z>/<x>/<y>.png.
 */
public class eContentMapsOnlineTileSource extends OnlineTileSourceBase {

	static {
		// osmdroid's own tile client goes past the proxy settings that the app's other connections
		// follow; this one takes its route from them too.
		HttpClientFactory.setFactoryInstance(new IHttpClientFactory() {
			public HttpClient createHttpClient() {
				DefaultHttpClient client = new DefaultHttpClient();
				client.setRoutePlanner(new ProxySelectorRoutePlanner(
						client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				return client;
			}
		});
	}

	public eContentMapsOnlineTileSource(Context context, int minZeichnungszoom, int minZoom, int maxZoom, String mapStyle) {
		super("eContentMaps-" + mapStyle, ResourceProxy.string.unknown, minZoom, maxZoom, 256, ".png",
				new String[] { "http://tile.geo.example/" + mapStyle + "/" });
	}

	@Override
	public String getTileURLString(MapTile tile) {
		return getBaseUrl() + tile.getZoomLevel() + "/" + tile.getX() + "/" + tile.getY() + mImageFilenameEnding;
	}
}
