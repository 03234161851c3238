/*
 * Before each test the shared settings hold a pin type, a search, a hidden search and a map box,
 * and the result list's static title is set, so each test can see which of them a menu action
 * resets. choose selects the menu item whose title matches the label and returns the intent it
 * started, which must target ResultListActivity. From MainActivity "Liste" clears every filter,
 * from SecondListActivity it keeps them, and both clear the title.
 */
package de.selnora.android.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;

import de.selnora.android.EcPinType;
import de.selnora.android.SharedSettings;
import de.selnora.android.TestSupport;
import de.selnora.android.activity.BasicActivity;
import de.selnora.android.activity.MainActivity;
import de.selnora.android.activity.ResultListActivity;
import de.selnora.android.activity.SecondListActivity;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The options menu of actions_config: each action's effect on the settings and the screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionsTest {

	private SharedSettings mSettings;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		mSettings = SharedSettings.getInstance(RuntimeEnvironment.getApplication());
		mSettings.setEnabledPinTypes(EcPinType.Hotel);
		mSettings.setSearch("Bamberg");
		mSettings.setHiddenSearch("Hotel");
		mSettings.setMapBoundingBoxPoints("49.0,10.0;50.0,11.0");
		ResultListActivity.setTitle("Hotels");
	}

	private static Intent choose(BasicActivity activity, String label) {
		// Runs queued main-thread work first so the options menu exists before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		Menu menu = shadowOf(activity).getOptionsMenu();
		for (int i = 0; i < menu.size(); i++) {
			// Every item with that title is selected; if none has it, no activity starts and the
			// check below fails on a null intent.
			if (menu.getItem(i).getTitle().toString().equals(label)) {
				activity.onOptionsItemSelected(menu.getItem(i));
			}
		}
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(ResultListActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/**
	 * Reads the private static title by reflection; setUp set it to "Hotels".
	 */
	private static Object listTitle() throws Exception {
		Field title = ResultListActivity.class.getDeclaredField("listTitle");
		title.setAccessible(true);
		return title.get(null);
	}

	@Test
	public void listFromHomeResetsFiltersAndOpensResultList() throws Exception {
		choose(Robolectric.buildActivity(MainActivity.class).setup().get(), "Liste");
		assertEquals(EcPinType.All, mSettings.getEnabledPinTypes());
		assertEquals("", mSettings.getSearch());
		assertEquals("", mSettings.getHiddenSearch());
		assertEquals("", mSettings.getMapBoundingBoxPoints());
		assertEquals("", listTitle());
	}

	@Test
	public void listFromOtherScreenKeepsFilters() throws Exception {
		Intent intent = new Intent().putExtra("CATEGORY_ID", 1);
		choose(Robolectric.buildActivity(SecondListActivity.class, intent).setup().get(), "Liste");
		assertEquals(EcPinType.Hotel, mSettings.getEnabledPinTypes());
		assertEquals("Bamberg", mSettings.getSearch());
		assertEquals("", listTitle());
	}

	@Test
	public void merklistSetsPinTypeAndBringsResultListForward() {
		Intent next = choose(Robolectric.buildActivity(MainActivity.class).setup().get(), "Merkliste");
		assertEquals(EcPinType.Merklist, mSettings.getEnabledPinTypes());
		// Masks out the other flags so only REORDER_TO_FRONT is checked.
		assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
	}
}
