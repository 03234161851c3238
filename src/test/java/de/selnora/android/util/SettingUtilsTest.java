package de.selnora.android.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.google.gson.Gson;

import de.selnora.android.TestSupport;
import de.selnora.android.map.PinData;
import de.selnora.android.merkliste.MerklistData;
import de.selnora.android.offlinemaps.OfflineTileInfo;
import de.selnora.android.routing.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.osmdroid.util.*;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SettingUtilsTest {
	Context ctx = RuntimeEnvironment.getApplication();
	Gson gson = new Gson();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@Test
	public void sortSettingsKeepOneSelection() {
		SortSettings sort = SortSettings.getInstance(ctx);
		assertEquals("Entfernung", sort.getSelectedItem().getLabel());
		sort.setSelectedItem("name asc");
		sort.setSelectedItem("unbekannt");
		assertEquals(1, sort.getIndexOfSelectedItem());
		sort.setSelectedItem("");
		assertEquals("distance asc", sort.getSelectedItem().getSort());
		sort.setSelectedItem(3);
		assertEquals(0, sort.getIndexOfSelectedItem());
	}

	/** A context whose items_sort array holds the given entries. */
	private Context sortEntries(final String... entries) {
		final Resources base = ctx.getResources();
		return new ContextWrapper(ctx) {
			@Override
			public Resources getResources() {
				return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
					@Override
					public String[] getStringArray(int id) {
						return entries;
					}
				};
			}
		};
	}

	@Test
	public void sortSettingsTakeEntriesWithoutFlagAndAnEmptyArray() {
		SortSettings sort = new SortSettings(sortEntries("Entfernung;distance asc", "Name;name asc;true"));
		assertEquals("name asc", sort.getSelectedItem().getSort());
		assertFalse(sort.getSortItem(0).isSelected());
		SortSettings none = new SortSettings(sortEntries());
		none.setSelectedItem("name asc");
		assertEquals(-1, none.getIndexOfSelectedItem());
	}

	@Test
	public void keepsTheMerklistByHashLink() {
		assertTrue(SettingUtils.getMerklistData(ctx).isEmpty());
		MerklistData hotel = new MerklistData(new PinData("h-001", "Hotel", "Hotel", 49.45, 11.07));
		hotel.setTourString("Tour 1");
		SettingUtils.setMerklistData(asList(new MerklistData(new PinData("h-001", "Alt", "Hotel", 1, 2)), hotel,
				new MerklistData(new PinData("e-001", "Fest", "Event", 1, 2))), ctx);
		assertEquals(2, SettingUtils.getMerklistData(ctx).size());
		assertEquals(gson.toJson(hotel), gson.toJson(SettingUtils.getMerklistData(ctx).get("h-001")));
	}

	@Test
	public void keepsQueueBoxAndWaypoints() {
		SettingUtils.setMapDownloadQueue(asList(new OfflineTileInfo(34, 22, 6, "t")), ctx);
		assertEquals(gson.toJson(asList(new OfflineTileInfo(34, 22, 6, "t"))), gson.toJson(SettingUtils.getMapDownloadQueue(ctx)));
		SettingUtils.setMapDownloadQueue(null, ctx);
		assertTrue(SettingUtils.getMapDownloadQueue(ctx).isEmpty());

		SettingUtils.setMapBoundingBoxPoints(new BoundingBoxE6(49.5, 11.1, 49.4, 11.0), ctx);
		assertEquals("[49500000,11000000,0, 49400000,11100000,0]", SettingUtils.getMapBoundingBoxPoints(ctx).toString());
		SettingUtils.setMapBoundingBoxPoints(new GeoPoint(50.0, 10.0), new GeoPoint(49.0, 12.5), ctx);
		assertEquals("[50000000,10000000,0, 49000000,12500000,0]", SettingUtils.getMapBoundingBoxPoints(ctx).toString());
		SettingUtils.setMapBoundingBoxPoints(new GeoPoint(50.0, 10.0), null, ctx);
		assertTrue(SettingUtils.getMapBoundingBoxPoints(ctx).isEmpty());

		WayPoints points = new WayPoints(ctx);
		points.add(new WayPoint(11.07, 49.45, "Start", "Hotel"));
		points.add(new WayPoint(10.88, 49.89, "Ziel", "Poi"));
		SettingUtils.setWayPoints(points, ctx);
		assertEquals(gson.toJson(points), gson.toJson(SettingUtils.getWayPoints(ctx)));
		SettingUtils.setWayPoints(null, ctx);
		assertTrue(SettingUtils.getWayPoints(ctx).isEmpty());
	}
}
