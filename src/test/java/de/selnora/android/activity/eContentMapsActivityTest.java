/*
 * Starts eContentMapsActivity with a boolean extra that chooses what the map shows: the Merkliste
 * pins ("merkliste") or the download box held by MapDownloadManager ("show_selection_for_list").
 * The tests then inspect the osmdroid MapView's tile source, zoom, centre, overlays and tiles. A
 * new intent on a running activity replaces the earlier overlay. GraphicsMode NATIVE has
 * Robolectric draw real bitmaps, so pixel values and bitmap comparisons hold.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;

import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.map.MapResources;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.map.tile.eContentMapsOnlineTileSource;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.offlinemaps.MapDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.tileprovider.MapTile;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class eContentMapsActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	private MapView start(String extra) {
		// Only the key varies; its value is always true.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), eContentMapsActivity.class).putExtra(extra, true);
		return (MapView) Robolectric.buildActivity(eContentMapsActivity.class, intent).setup().get()
				.findViewById(R.id.eContentMapsView);
	}

	@Test
	public void showsMerklistePinsOnDefaultStyleTiles() throws Exception {
		// org.json accepts the unquoted keys and the single-quoted value.
		PinData pin = new PinData(new JSONObject("{hashLink:h1,title:Hotel,mainCategory:Hotel,latitude:49.45,longitude:11.07,"
				+ "categoryImage:'http://content.example/config/mobile/app/pins/pin1.png'}"));
		MerklistManager.getInstance(RuntimeEnvironment.getApplication()).addAll(new PinDatas(1, 1, new ArrayList<PinData>(Arrays.asList(pin))));
		final MapView map = start("merkliste");
		eContentMapsOnlineTileSource source = (eContentMapsOnlineTileSource) map.getTileProvider().getTileSource();
		// MapResources hands back the very instance the map uses, so the tile source is shared,
		// not rebuilt.
		assertSame(MapResources.getInstance(null).getTileSource(5, 5, 16, "t"), source);
		// Tile URLs are built from the style name, then zoom, x and y.
		assertEquals("http://tile.geo.example/t/7/68/44.png", source.getTileURLString(new MapTile(7, 68, 44)));
		// The markers appear later, so the wait covers both the overlay and the zoom of 6 fitted
		// to the single pin.
		TestSupport.waitFor(() -> map.getOverlays().size() > 0 && map.getZoomLevel() == 6);
		assertEquals(49.366, map.getMapCenter().getLatitudeE6() / 1E6, 0.01);
		// The centre's tile comes from the stand-in through osmdroid's tile folder into its memory cache.
		TestSupport.startStandIn();
		// At the pin's longitude 11.07, x = (11.07 + 180) / 360 · 64 ≈ 33.97 → 33, and latitude
		// 49.366 gives a Mercator y of about 21.9 → 21, so (6, 33, 21) is the centre's tile.
		TestSupport.waitFor(() -> map.getTileProvider().getMapTile(new MapTile(6, 33, 21)) != null);
		assertEquals(0xFF9CC283, ((BitmapDrawable) map.getTileProvider().getMapTile(new MapTile(6, 33, 21)))
				.getBitmap().getPixel(128, 128));
		OverlayItem item = ((ItemizedIconOverlay<?>) map.getOverlays().get(0)).getItem(0);
		assertEquals(49.45, item.getPoint().getLatitudeE6() / 1E6, 1E-6);
		// The marker must match MapResources' cluster image for the pin's own category image, so
		// the image URL given in the JSON decides the icon.
		assertTrue(((BitmapDrawable) item.getMarker(0)).getBitmap().sameAs(
				MapResources.getInstance(null).getClusterResource(pin.getCategoryImage(), de.selnora.android.categorymapping.MainCategories.Hotel, true)));
	}

	@Test
	public void newIntentShowsItsBoxOrMarkersInsteadOfTheEarlier() throws Exception {
		PinData pin = new PinData(new JSONObject("{hashLink:h1,title:Hotel,mainCategory:Hotel,latitude:49.45,longitude:11.07}"));
		MerklistManager.getInstance(RuntimeEnvironment.getApplication()).addAll(new PinDatas(1, 1, new ArrayList<PinData>(Arrays.asList(pin))));
		MapDownloadManager.getInstance(RuntimeEnvironment.getApplication(), null).setBoxToDraw(new BoundingBoxE6(50.0, 11.0, 49.8, 10.8));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), eContentMapsActivity.class);
		ActivityController<eContentMapsActivity> controller = Robolectric.buildActivity(eContentMapsActivity.class, intent).setup();
		final MapView map = (MapView) controller.get().findViewById(R.id.eContentMapsView);
		// Without an extra nothing is drawn, even though a box and a Merkliste pin are stored.
		assertEquals(0, map.getOverlays().size());
		controller.newIntent(new Intent(intent).putExtra("show_selection_for_list", true));
		// The box intent adds exactly one overlay, the BoxOverlay.
		assertEquals(1, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof eContentMapsActivity.BoxOverlay);
		controller.newIntent(new Intent(intent).putExtra("merkliste", true));
		TestSupport.waitFor(() -> map.getOverlays().size() > 0);
		// Still one overlay after the Merkliste intent, so the box was removed before the markers
		// were added.
		assertEquals(1, map.getOverlays().size());
		assertEquals("Hotel", ((ItemizedIconOverlay<?>) map.getOverlays().get(0)).getItem(0).getTitle());
	}

	@Test
	public void showsBoxToDownload() throws Exception {
		BoundingBoxE6 box = new BoundingBoxE6(50.0, 11.0, 49.8, 10.8);
		MapDownloadManager.getInstance(RuntimeEnvironment.getApplication(), null).setBoxToDraw(box);
		final MapView map = start("show_selection_for_list");
		// Zooming in past 6 shows the map has fitted itself to the small box.
		TestSupport.waitFor(() -> map.getZoomLevel() > 6);
		BoundingBoxE6 shown = map.getBoundingBox();
		// contains takes microdegrees: the box's north-west corner (50.0, 10.8) and south-east
		// corner (49.8, 11.0) must both be on screen.
		assertTrue(shown.contains(50000000, 10800000) && shown.contains(49800000, 11000000));
		assertTrue(map.getOverlays().get(0) instanceof eContentMapsActivity.BoxOverlay);
	}
}
