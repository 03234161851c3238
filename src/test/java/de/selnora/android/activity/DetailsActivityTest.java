/*
 * Passes a PinData built from JSON to DetailsTabActivity under the "result object" extra and
 * checks what the details screen shows. The name, type and city appear as texts. The details HTML
 * goes to the WebView through loadDataWithBaseURL. The tab row stays hidden. DetailsTabActivity is
 * assignable to DetailsActivity, so the test reads the views through the base type.
 */
package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.TestSupport;
import de.selnora.android.map.PinData;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsActivityTest {

	@Before
	public void setUp() throws Exception {
		// Clears the app's static singletons so that settings from an earlier test do not reach
		// this activity.
		TestSupport.resetSingletons();
	}

	@Test
	public void showsThePassedPinWithoutTabRow() throws Exception {
		PinData pin = new PinData(new JSONObject().put("title", "Gasthof Zur Linde").put("category", "Gasthof")
				.put("city", "Kitzingen").put("details", "Gasthof mit Mainblick."));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsTabActivity.class);
		// The key has to match the one the details screen reads; the pin travels inside the
		// Intent.
		intent.putExtra("result object", pin);
		DetailsActivity activity = Robolectric.buildActivity(DetailsTabActivity.class, intent).setup().get();
		assertEquals("Gasthof Zur Linde", ((TextView) activity.findViewById(R.id.txvName)).getText().toString());
		assertEquals("Gasthof", ((TextView) activity.findViewById(R.id.txvType)).getText().toString());
		assertEquals("Kitzingen", ((TextView) activity.findViewById(R.id.txvCity)).getText().toString());
		WebView details = (WebView) activity.findViewById(R.id.wbvDetails);
		assertEquals("Gasthof mit Mainblick.", shadowOf(details).getLastLoadDataWithBaseURL().data);
		// For this pin, which has no detail pages, the tab group is GONE and not just invisible.
		assertEquals(View.GONE, activity.findViewById(R.id.radioGroupDetails).getVisibility());
	}
}
