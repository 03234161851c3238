/*
 * Tests PinListActivity, which lists the pins inside a cluster box and leaves out the ids it is
 * given. The pins come from the server that TestSupport.startStandIn starts, which is reached
 * through the http.proxyPort setting. The tests cover the sort order, which details screen a tap
 * opens, the detail-page tabs, paging through the footer's more button, the alert shown when the
 * connection fails, and the view shown when no pins are found.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.map.ClusterDataSource;
import de.selnora.android.map.MapLatLong;
import de.selnora.android.map.PinData;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PinListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		// The list requests its pins from this server as soon as it starts, so the server must be
		// listening before setup().
		TestSupport.startStandIn();
	}

	/** Starts the list for the cluster box spanned by two corners, leaving out the given pins. */
	private PinListActivity start(double lat1, double lon1, double lat2, double lon2, String... ignore) {
		// The two corners span the box, and the ids in the ignore list are left out of the result.
		ClusterDataSource source = new ClusterDataSource(
				new ArrayList<MapLatLong>(Arrays.asList(new MapLatLong(lat1, lon1), new MapLatLong(lat2, lon2))),
				new ArrayList<String>(Arrays.asList(ignore)));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PinListActivity.class);
		intent.putExtra("cluster data source", source);
		return Robolectric.buildActivity(PinListActivity.class, intent).setup().get();
	}

	private static int rows(ListView list) {
		// Before the first answer arrives the adapter is null, which counts as 0 rows. The more
		// footer is not counted.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static PinData pin(ListView list, int position) {
		// Each row is a HashMap, and the pin itself is stored under "result object".
		return (PinData) ((HashMap<?, ?>) list.getItemAtPosition(position)).get("result object");
	}

	@Test
	public void showsClusterPinsNearestFirstAndTapOpensDetails() throws Exception {
		// Leaving out g-006 reduces this box to three pins.
		PinListActivity activity = start(49.45, 11.07, 49.46, 11.08, "g-006");
		final ListView list = (ListView) activity.findViewById(R.id.lsvResult);
		TestSupport.waitFor(() -> rows(list) == 3);
		assertEquals("Burgberg mit Aussichtsturm", pin(list, 0).getTitle());
		assertEquals("Hotel Am Hauptmarkt", pin(list, 1).getTitle());
		assertEquals("Pension Burgblick", pin(list, 2).getTitle());
		TextView distance = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.txvDistance);
		// The distance text is the distance formatted with one decimal in the default locale,
		// followed by " km".
		assertEquals(String.format("%.1f km", pin(list, 0).getDistance()), distance.getText().toString());
		list.performItemClick(null, 0, 0);
		Intent started = shadowOf(activity).getNextStartedActivity();
		// The first pin opens DetailsTabActivity and the third opens DetailsActivity, so the
		// screen that opens depends on the pin.
		assertEquals(DetailsTabActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("p-001", ((PinData) started.getSerializableExtra("result object")).getHashLink());
		list.performItemClick(null, 2, 2);
		assertEquals(DetailsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOnPinWithDetailPagesShowsOneTabEachPage() throws Exception {
		PinListActivity activity = start(49.45, 11.07, 49.46, 11.08, "g-006");
		final ListView list = (ListView) activity.findViewById(R.id.lsvResult);
		TestSupport.waitFor(() -> rows(list) == 3);
		list.performItemClick(null, 1, 1);
		Intent started = shadowOf(activity).getNextStartedActivity();
		DetailsTabActivity details = Robolectric.buildActivity(DetailsTabActivity.class, started).setup().get();
		RadioGroup tabs = (RadioGroup) details.findViewById(R.id.radioGroupDetails);
		assertEquals(View.VISIBLE, tabs.getVisibility());
		// There are three tabs: tab 0 shows the pin's details HTML, and tab 2 loads that pin's
		// second detail page by URL.
		assertEquals(3, tabs.getChildCount());
		WebView page = (WebView) details.findViewById(R.id.wbvDetails);
		tabs.getChildAt(2).performClick();
		assertEquals("http://content.example/details/h-001-2.html", shadowOf(page).getLastLoadedUrl());
		tabs.getChildAt(0).performClick();
		assertEquals(pin(list, 1).getDetails(), shadowOf(page).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void moreLoadsNextPageAndFailureShowsAlert() throws Exception {
		PinListActivity activity = start(49.0, 9.9, 50.3, 11.6);
		final ListView list = (ListView) activity.findViewById(R.id.lsvResult);
		// The first page has 15 pins. Position 15 is the footer, so tapping it starts no activity.
		TestSupport.waitFor(() -> rows(list) == 15);
		list.performItemClick(null, 15, 15);
		assertNull(shadowOf(activity).getNextStartedActivity());
		final TextView more = (TextView) list.getAdapter().getView(15, null, list).findViewById(R.id.btnMore);
		// The label shows the number of pins not yet loaded. With 41 pins in the box, that is 41 -
		// 15 = 26 now and 41 - 30 = 11 after the second page.
		assertEquals(list.getContext().getString(R.string.more, 26), more.getText().toString());
		more.performClick();
		// The test polls for message 1 on the activity's handler without idling the looper. The
		// check below then confirms that the loader thread has not changed the adapter's row count
		// before the main thread handles that message.
		Field field = PinListActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		Handler handler = (Handler) field.get(activity);
		for (int i = 0; i < 300 && !handler.hasMessages(1); i++) {
			Thread.sleep(50);
		}
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// waitFor idles the looper, which handles the message and appends the second page.
		TestSupport.waitFor(() -> more.getText().toString().equals(list.getContext().getString(R.string.more, 11)));
		assertEquals(30, rows(list));
		// Row 14, the last pin of the first page, stays in place after the second page is
		// appended.
		assertEquals("Biergarten Am Kellerberg", pin(list, 14).getTitle());

		// ServerSocket(0) takes a free port and closes it when the try block ends, so nothing
		// listens there. The next request then fails with an IOException, which PinDataRequest
		// turns into the "nicht erreichbar" message.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// The reset clears the latest dialog, so the wait below only ends when this failure's
		// alert appears.
		ShadowAlertDialog.reset();
		try {
			more.performClick();
			TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		} finally {
			// Restoring the port in finally keeps later tests connected to the server even if the
			// wait fails.
			System.setProperty("http.proxyPort", port);
		}
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Der Kartendienst ist nicht erreichbar.", shadowOf(alert).getMessage().toString());
	}

	@Test
	public void emptyClusterBoxShowsNoResultView() throws Exception {
		// This box contains no pins, so the no-result view is shown and the list layout is hidden.
		final PinListActivity activity = start(48.0, 12.0, 48.1, 12.1);
		TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.listLayout).getVisibility());
	}
}
