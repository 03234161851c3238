/*
 * Stores waypoints through SettingUtils, then either starts RouteDescriptionActivity and reads its
 * route tables back as strings or asks CalculateRoute for its options directly. Expected values
 * are computed here. Each leg's length is the great-circle distance between its waypoints on a
 * 6371 km sphere, and the duration in minutes is the rounded total length in km. The last test
 * swaps the AppConfig singleton by reflection for a proxy whose service URL fails, then clears it
 * again.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.selnora.android.AppConfig;
import de.selnora.android.IAppConfig;
import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.offlinemaps.MapDownloadManager;
import de.selnora.android.routing.CalculateRoute;
import de.selnora.android.routing.WayPoint;
import de.selnora.android.routing.WayPoints;
import de.selnora.android.util.SettingUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBoxE6;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class RouteDescriptionActivityTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		TestSupport.startStandIn();
	}

	/** Stores waypoints given as title, lat, lon, ... */
	private void store(Object... p) {
		WayPoints wayPoints = new WayPoints(app);
		for (int i = 0; i < p.length; i += 3) {
			// WayPoint's constructor takes longitude before latitude, so the triple's lat and lon
			// are swapped here; an argument count that is not a multiple of 3 throws
			// ArrayIndexOutOfBoundsException.
			wayPoints.add(new WayPoint((Double) p[i + 2], (Double) p[i + 1], (String) p[i], "Tour"));
		}
		// The route shown or calculated afterwards follows whatever was saved last.
		SettingUtils.setWayPoints(wayPoints, app);
	}

	/**
	 * Haversine distance in km; Nürnberg (49.4521, 11.0767) to Bamberg (49.8988, 10.9028) gives a
	 * ≈ 1.616e-5 and about 51.2 km.
	 */
	private static double km(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		return 2 * 6371.0 * Math.asin(Math.sqrt(a));
	}

	/** The route tables' rows: a header's text or "label|value". */
	private List<String> rows(RouteDescriptionActivity activity) {
		// Walks a fixed path: the content view's root, its last child, and that child's first
		// child, which holds the tables. Each table row is either a header TextView or a group
		// whose first two children are label and value, so changing that layout order breaks these
		// tests.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		ViewGroup tables = (ViewGroup) ((ViewGroup) root.getChildAt(root.getChildCount() - 1)).getChildAt(0);
		List<String> rows = new ArrayList<String>();
		for (int t = 0; t < tables.getChildCount(); t++) {
			ViewGroup table = (ViewGroup) tables.getChildAt(t);
			for (int r = 0; r < table.getChildCount(); r++) {
				View row = table.getChildAt(r);
				rows.add(row instanceof TextView ? ((TextView) row).getText().toString()
						: ((TextView) ((ViewGroup) row).getChildAt(0)).getText() + "|"
								+ ((TextView) ((ViewGroup) row).getChildAt(1)).getText());
			}
		}
		return rows;
	}

	/**
	 * Formats with the same distance_km string as the activity so the texts compare exactly.
	 */
	private String km(double km) {
		return app.getString(R.string.distance_km, km);
	}

	@Test
	public void describesRouteThroughStoredWayPointsAndActsOnTheirPins() {
		store("Nürnberg", 49.4521, 11.0767, "Bamberg", 49.8988, 10.9028, "Bayreuth", 49.9456, 11.5713);
		RouteDescriptionActivity activity = Robolectric.buildActivity(RouteDescriptionActivity.class).setup().get();

		double leg1 = km(49.4521, 11.0767, 49.8988, 10.9028), leg2 = km(49.8988, 10.9028, 49.9456, 11.5713);
		// Duration is expected as the rounded total km in minutes, e.g. a total of 120.4 km would
		// read "120 min".
		assertEquals(Arrays.asList("Übersicht", "Länge|" + km(leg1 + leg2), "Dauer|" + Math.round(leg1 + leg2) + " min",
				"Wegbeschreibung", "Von Nürnberg nach Bamberg|" + km(leg1), "Von Bamberg nach Bayreuth|" + km(leg2)),
				rows(activity));
		assertEquals("Routenbeschreibung", ((TextView) activity.findViewById(R.id.txtResultListTitle)).getText().toString());
		assertEquals(View.GONE, activity.findViewById(R.id.txtRoutingDescriptionHeader).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnResultToMap).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.btnDeleteMerklist).getVisibility());
		View merken = activity.findViewById(R.id.btnAddResultToMerklist);
		assertTrue(merken.getVisibility() == View.VISIBLE && merken.isEnabled());

		activity.findViewById(R.id.btnDownloadMapFromList).performClick();
		assertTrue(Shadows.shadowOf(activity).getNextStartedActivity().getBooleanExtra("show_selection_for_list", false));
		// BoundingBoxE6 takes north, east, south, west: Bayreuth's latitude and longitude are the
		// largest, Nürnberg's latitude and Bamberg's longitude the smallest, so the box spans all
		// three waypoints.
		assertEquals(new BoundingBoxE6(49.9456, 11.5713, 49.4521, 10.9028).toString(),
				MapDownloadManager.getInstance(app, null).getBoxToDraw().toString());
	}

	@Test
	public void newWayPointsGiveNewRouteAndOneHasOverviewOnly() {
		store("A", 49.4521, 11.0767, "B", 49.8988, 10.9028);
		// Two waypoints make one leg, hence one step.
		assertEquals(1, CalculateRoute.getInstance(app).getOptions().get(0).getSteps().size());
		store("A", 49.4521, 11.0767);
		RouteDescriptionActivity activity = Robolectric.buildActivity(RouteDescriptionActivity.class).setup().get();
		// A single waypoint gives only the overview, with 0 km and 0 min, so the route was
		// computed again from the new store and not reused from the two-point one.
		assertEquals(Arrays.asList("Übersicht", "Länge|" + km(0), "Dauer|0 min"), rows(activity));
	}

	@Test
	public void failedRequestGivesOneEmptyOptionAndIsAskedAgain() throws Exception {
		store("A", 49.4521, 11.0767, "B", 49.8988, 10.9028);
		// Replaces the private static AppConfig instance with a dynamic proxy: getServiceUrl
		// returns a URL where the request fails, and every other method returns "V4".
		Field config = AppConfig.class.getDeclaredField("instance");
		config.setAccessible(true);
		config.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { IAppConfig.class },
				(proxy, method, args) -> method.getName().equals("getServiceUrl") ? "http://geo.example/none" : "V4"));
		// The failed request still yields one option, of length 0.
		assertEquals(0, CalculateRoute.getInstance(app).getOptions().get(0).getLength(), 0);
		config.set(null, null);
		// Once the field is cleared, the next call asks again and gets the real leg of about 51.2
		// km, so the empty option from the failure was not kept.
		assertTrue(CalculateRoute.getInstance(app).getOptions().get(0).getLength() > 50);
	}
}
