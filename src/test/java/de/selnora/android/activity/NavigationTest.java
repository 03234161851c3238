/*
 * Tests the category navigation by tapping list rows and inspecting the intent each tap starts.
 * The intents are captured by the shadow activity and are not run. Home row 2 leads to the
 * Gastronomie sublist, and its row 1 leads to the Biergarten result list. Two tests mark the
 * device as offline. In one, the sublist keeps only the items usable offline. In the other, a
 * sublist that ends up empty sends the user back to the home screen and finishes.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.config.NavigationItem;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	/**
	 * With no active network info, ConnectivityManager reports no connection, which is the state
	 * the offline tests depend on.
	 */
	private static void setOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	private static SecondListActivity startSubList(Intent intent) {
		return Robolectric.buildActivity(SecondListActivity.class, intent).setup().get();
	}

	/**
	 * The view argument can be null because the listeners only use the position.
	 * getNextStartedActivity removes the intent it returns, so each tap returns only its own
	 * intent.
	 */
	private static Intent tap(BasicActivity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.performItemClick(null, position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeOpensSubListThenResultListWithCategoryAndTitle() throws Exception {
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = (ListView) home.findViewById(R.id.lstHome);
		// getView builds the row for position 2 so that its label can be read without scrolling or
		// drawing.
		TextView label = (TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.TextView_item);
		assertEquals("Gastronomie", label.getText().toString());

		Intent subList = tap(home, R.id.lstHome, 2);
		assertEquals("de.selnora.android.SECOND_LIST", subList.getAction());
		// The sublist intent carries the numeric category id together with the label that the
		// sublist uses as its title.
		assertEquals(3, subList.getIntExtra("CATEGORY_ID", -1));
		assertEquals("Gastronomie", subList.getStringExtra("category"));

		SecondListActivity second = startSubList(subList);
		assertEquals("Gastronomie", second.getTitle().toString());
		// Row 1 of the Gastronomie sublist is Biergarten, with category id 32.
		Intent result = tap(second, R.id.ListView_purchase, 1);
		assertEquals("de.selnora.android.RESULT_LIST", result.getAction());
		assertEquals(32, result.getIntExtra("CATEGORY_ID", -1));
		assertEquals("Biergarten", result.getStringExtra("category"));
		// listTitle is a static field of ResultListActivity, so it is read with a null receiver.
		// It is already set when the tap is handled, before any ResultListActivity exists.
		Field title = ResultListActivity.class.getDeclaredField("listTitle");
		title.setAccessible(true);
		assertEquals("Biergarten", title.get(null));
	}

	@Test
	public void offlineSubListShowsOnlyOfflineItems() {
		setOffline();
		// Offline, category 6 is cut down to a single row, Merkliste.
		Intent intent = new Intent().putExtra("CATEGORY_ID", 6).putExtra("category", "Merkliste und Karte");
		SecondListActivity second = startSubList(intent);
		ListView list = (ListView) second.findViewById(R.id.ListView_purchase);
		assertEquals(1, list.getAdapter().getCount());
		NavigationItem item = (NavigationItem) list.getAdapter().getItem(0);
		assertEquals("Merkliste", item.getLabel());
	}

	@Test
	public void emptySubListGoesHome() {
		setOffline();
		// Offline, category 1 has no items left, so the activity starts MainActivity and finishes
		// during setup.
		SecondListActivity second = startSubList(new Intent().putExtra("CATEGORY_ID", 1));
		Intent next = shadowOf(second).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(second.isFinishing());
	}
}
