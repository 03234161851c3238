/*
 * Starts ResultListActivity under Robolectric with a category filter in the "categoryFilter"
 * extra. Its pins arrive in the background, so each check polls with TestSupport.waitFor until
 * rows, the footer or the not-found view appear. Each test first resets the shared singletons and
 * then calls TestSupport.startStandIn. With an empty filter the list pages 41 pins 15 at a time,
 * and the footer's button counts the pins not yet shown; the filter "Nichts" yields no pins. Other
 * tests read private state by reflection, point the HTTP proxy port at a closed port, or drive
 * EventLoadingStatus directly.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.map.EventLoadingStatus;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		TestSupport.startStandIn();
	}

	/**
	 * Robolectric's setup() runs create, start and resume, so loading has begun when this returns
	 * but is not finished; callers must wait for the views they check.
	 */
	private ResultListActivity start(String categoryFilter) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class);
		intent.putExtra("categoryFilter", categoryFilter);
		return Robolectric.buildActivity(ResultListActivity.class, intent).setup().get();
	}

	/** Starts the list of all 41 pins and waits for its first page. */
	private ListView startAll() throws Exception {
		final ListView list = (ListView) start("").findViewById(R.id.lsvResult);
		// 15 is one page: of 41 pins the first load fills 15 rows and leaves 26 for the footer's
		// button.
		TestSupport.waitFor(() -> rows(list) == 15);
		return list;
	}

	/**
	 * Subtracts the footer so only pin rows count; before the first page arrives the adapter is
	 * null and the count is 0.
	 */
	private static int rows(ListView list) {
		return list.getAdapter() == null ? 0 : list.getCount() - list.getFooterViewsCount();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTitleFromSetTitleAndPackedLayouts() throws Exception {
		// The title is static and set before the start, so the header shows it whatever the
		// filter; "Nichts" then loads nothing and the not-found view appears.
		ResultListActivity.setTitle("Gastgeber");
		final ResultListActivity activity = start("Nichts");
		assertEquals("Gastgeber", ((TextView) activity.findViewById(R.id.txtResultListTitle)).getText().toString());
		TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_result),
				((TextView) activity.findViewById(R.id.txtResultListTitleNotFound)).getText().toString());
	}

	@Test
	public void showsNearestRowsFirstAndTapOpensDetails() throws Exception {
		ListView list = startAll();
		// Builds row 0 straight from the adapter, so the check does not depend on a layout pass;
		// the nearest pin, 8.0 km away, comes first.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Hotel Orangerie", text(row, R.id.txvName));
		assertEquals("Hotel", text(row, R.id.txvType));
		assertEquals(list.getContext().getString(R.string.distance_km, 8.0), text(row, R.id.txvDistance));
		assertEquals("Ansbach", text(row, R.id.txvCity));
		list.performItemClick(row, 0, 0);
		// The tapped row's PinData reaches the details screen as the serializable "result object"
		// extra.
		Intent started = shadowOf((ResultListActivity) list.getContext()).getNextStartedActivity();
		assertEquals(DetailsTabActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("h-010", ((PinData) started.getSerializableExtra("result object")).getHashLink());
	}

	@Test
	public void moreLoadsNextPageAndShowsRowsLeft() throws Exception {
		final ListView list = startAll();
		// Position 15, right after the 15 pin rows, is the footer; its button reads 41 - 15 = 26
		// pins left.
		final View footer = list.getAdapter().getView(15, null, list);
		assertEquals(list.getContext().getString(R.string.more, 26), text(footer, R.id.btnMore));
		View more = footer.findViewById(R.id.btnMore);
		more.performClick();
		// While the next page loads the button is not clickable.
		assertFalse(more.isClickable());
		// The loaded PinDatas sit only in a private field, so it is read by reflection and polled
		// every 50 ms, at most 300 times (15 s), until two pages (30 pins) are in.
		Field loaded = ResultListActivity.class.getDeclaredField("pinDatas");
		loaded.setAccessible(true);
		for (int i = 0; i < 300 && ((PinDatas) loaded.get(list.getContext())).size() < 30; i++) {
			Thread.sleep(50);
		}
		assertEquals(list.getCount(), list.getAdapter().getCount());
		// After the second page 41 - 30 = 11 pins are left; the button text changes later, hence
		// the wait.
		TestSupport.waitFor(() -> text(footer, R.id.btnMore).equals(list.getContext().getString(R.string.more, 11)));
		assertEquals(30, rows(list));
		assertTrue(more.isClickable());
		// Row 14 is the last of the first page, so appending the second page kept the earlier rows
		// in place.
		assertEquals("Biergarten Am Kellerberg", ((PinData) list.getItemAtPosition(14)).getTitle());
	}

	@Test
	public void otherSortReloadsFromFirstPage() throws Exception {
		final ListView list = startAll();
		Spinner spinner = (Spinner) ((ResultListActivity) list.getContext()).findViewById(R.id.spinnerSort);
		// Index 1 picks the second sort order; the list must come back with a full first page of
		// 15 rows and a different pin on top.
		spinner.setSelection(1);
		TestSupport.waitFor(() -> rows(list) == 15
				&& "Altmühltal-Schleife".equals(((PinData) list.getItemAtPosition(0)).getTitle()));
	}

	@Test
	public void destroyedListNoLongerFollowsTheMerkliste() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class).putExtra("categoryFilter", "Nichts");
		ActivityController<ResultListActivity> controller = Robolectric.buildActivity(ResultListActivity.class, intent).setup();
		final View notFound = controller.get().findViewById(R.id.noResultList);
		TestSupport.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
		// Runs the whole teardown before the Merkliste changes.
		controller.pause().stop().destroy();
		MerklistManager.getInstance(RuntimeEnvironment.getApplication()).removeAll();
		TestSupport.waitFor(() -> true);
		// The view kept its state, so the destroyed list did not react to the emptied Merkliste.
		assertEquals(View.VISIBLE, notFound.getVisibility());
	}

	@Test
	public void serviceFailureShowsNotFoundViewAndToast() throws Exception {
		// A socket on port 0 gets a free port from the system; closing it at once leaves that port
		// with no listener, so requests through the proxy setting fail.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			final ResultListActivity activity = start("");
			TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
			assertEquals("Der Kartendienst ist nicht erreichbar.", ShadowToast.getTextOfLatestToast());
		} finally {
			// Restores the proxy port for the tests that follow.
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void updateIconBlinksInEachLoadingCycleAndIsHiddenAfterIt() throws Exception {
		final View icon = start("Nichts").findViewById(R.id.imgListUpdate);
		EventLoadingStatus status = EventLoadingStatus.getInstance();
		for (String event : new String[] { "Bergkirchweih Erlangen", "Annafest Forchheim" }) {
			// Each cycle gets a different one-item event list.
			status.setServerEvents(new ArrayList<String>(Arrays.asList(event)));
			status.loadStart();
			// Between loadStart and loadComplete the icon must turn invisible and then visible
			// again, that is, blink.
			TestSupport.waitFor(() -> icon.getVisibility() == View.INVISIBLE);
			TestSupport.waitFor(() -> icon.getVisibility() == View.VISIBLE);
			// After loadComplete the icon must be invisible a second later, even though loadStart
			// is called again right away.
			status.loadComplete();
			status.loadStart();
			Thread.sleep(1000);
			TestSupport.waitFor(() -> true);
			assertEquals(View.INVISIBLE, icon.getVisibility());
		}
	}
}
