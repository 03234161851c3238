/*
 * Tests ResultListActivity with the enabled pin types set to Merklist. In that mode it lists the
 * pins stored through MerklistManager. One test stores three pins and a last known GPS location
 * and checks that the list is sorted by distance from that location. The other starts with nothing
 * stored and checks for the empty-list notice.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.selnora.android.EcPinType;
import de.selnora.android.R;
import de.selnora.android.SharedSettings;
import de.selnora.android.TestSupport;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerklisteModeTest {

	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		// This is set after the reset so that it goes into the fresh SharedSettings instance the
		// activity will read.
		SharedSettings.getInstance(app).setEnabledPinTypes(EcPinType.Merklist);
	}

	private ResultListActivity start() {
		return Robolectric.buildActivity(ResultListActivity.class, new Intent(app, ResultListActivity.class)).setup().get();
	}

	@Test
	public void showsMerklisteSortedByDistanceFromLocation() throws Exception {
		ArrayList<PinData> pins = new ArrayList<PinData>();
		String[] names = { "Bamberg", "Erlangen", "Nürnberg" };
		// All three pins lie on longitude 11.0, so the distance from 49.45 depends on latitude
		// alone: Nürnberg is 0.01° away (about 1.1 km), Erlangen 0.15° (about 16.7 km) and Bamberg
		// 0.44° (about 48.9 km).
		double[] lats = { 49.89, 49.60, 49.46 };
		for (int i = 0; i < 3; i++) {
			pins.add(new PinData("h" + i, names[i], "Hotel", lats[i], 11.0));
			// Stored distances in the wrong order, so only the location sorts them right.
			pins.get(i).setDistance(i);
		}
		MerklistManager.getInstance(app).addAll(new PinDatas(3, 1, pins));
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(49.45);
		here.setLongitude(11.0);
		here.setTime(1);
		// The location is set on the shadow LocationManager as the last known GPS fix, which is
		// the only location the test provides.
		shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		final ListView list = (ListView) start().findViewById(R.id.lsvResult);
		// The list is filled asynchronously, so this idles the looper until all three rows are
		// present.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		for (int i = 0; i < 3; i++) {
			// Expects the reverse of the stored order: Nürnberg, then Erlangen, then Bamberg.
			assertEquals(names[2 - i], ((PinData) list.getAdapter().getItem(i)).getTitle());
		}
		// The nearest pin's distance is recomputed from the location (about 1.1 km) and does not
		// keep its stored value of 0.
		assertEquals(1.1, ((PinData) list.getAdapter().getItem(0)).getDistance(), 0.05);
	}

	@Test
	public void emptyMerklisteShowsItsNotice() throws Exception {
		final ResultListActivity activity = start();
		// With the Merkliste empty, the no-result view becomes visible and shows the
		// Merkliste-specific description.
		TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_items_in_list_desc),
				((TextView) activity.findViewById(R.id.txtResultListDescNotFound)).getText().toString());
	}
}
