/*
 * Drives ResultListActivity under Robolectric, opened for category "Hotel" with a pin set passed
 * in the intent, and checks how it follows EventLoadingStatus. The update image shows while
 * loading and stays hidden after loadComplete. Finished events reported while the screen is paused
 * change nothing visible; after resume they lead to a reload that fills the list without opening
 * another dialog. Each test starts from freshly dropped singletons.
 */
package de.selnora.android.map;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import de.selnora.android.*;
import de.selnora.android.activity.ResultListActivity;

import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventLoadingStatusTest {
	/**
	 * Count 1, one page, empty list; the second test later adds a pin to this list and expects the
	 * reloaded screen to show it.
	 */
	PinDatas pins = new PinDatas(1, 1, new ArrayList<PinData>());
	ActivityController<ResultListActivity> screen;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class)
				.putExtra("categoryFilter", "Hotel").putExtra("mappindatas_cluster_resource", pins);
		screen = Robolectric.buildActivity(ResultListActivity.class, intent).setup();
	}

	boolean shown(int id) {
		return screen.get().findViewById(id).getVisibility() == View.VISIBLE;
	}

	@Test
	public void listBlinksUntilAllIsLoaded() throws Exception {
		TestSupport.waitFor(() -> shown(R.id.imgListUpdate));
		EventLoadingStatus.getInstance().loadComplete();
		TestSupport.waitFor(() -> !shown(R.id.imgListUpdate));
		// For 40 rounds of 50 ms, about two seconds, the main looper runs and the image must stay
		// hidden, so a blink that restarts after loadComplete fails here.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			assertFalse(shown(R.id.imgListUpdate));
		}
	}

	@Test
	public void resumedListReloadsSilentlyOnFinishedEvents() throws Exception {
		TestSupport.waitFor(() -> shown(R.id.noResultList));
		pins.getPinDatas().add(new PinData("h-001", "Hotel", "Hotel", 49.45, 11.07));
		ArrayList<String> done = new ArrayList<String>(Arrays.asList("Stadtfest"));
		screen.pause();
		// Reported while paused, the finished events must leave the empty-list view as it is.
		EventLoadingStatus.getInstance().removeFinishedServerEvents(done);
		assertTrue(shown(R.id.noResultList));
		screen.resume();
		// The dialog shown by resume, kept to check that the silent reload opens none of its own.
		Object loading = ShadowDialog.getLatestDialog();
		EventLoadingStatus.getInstance().removeFinishedServerEvents(done);
		assertTrue(shown(R.id.noResultList));
		TestSupport.waitFor(() -> shown(R.id.lsvResult) && !shown(R.id.noResultList));
		assertEquals(1, ((ListView) screen.get().findViewById(R.id.lsvResult)).getAdapter().getCount());
		assertSame(loading, ShadowDialog.getLatestDialog());
	}
}
