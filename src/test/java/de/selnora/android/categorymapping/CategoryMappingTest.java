/*
 * Builds a PinData from JSON holding only main category, category and pin image URL, lets
 * CategoryMappings put an icon on an ImageView, and compares its pixels with bundled drawables.
 * Bundled icons are set at once. An icon that is not bundled is fetched, cached under
 * CachingTypes.Pin and set later, so that case waits. CategoryMapping.getPin is also tested on its
 * own.
 */
package de.selnora.android.categorymapping;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import de.selnora.android.*;
import de.selnora.android.caching.*;
import de.selnora.android.map.PinData;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CategoryMappingTest {
	Context ctx = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	PinData pin(String main, String category, String pinUrl) throws Exception {
		return new PinData(new JSONObject().put("mainCategory", main).put("category", category).put("categoryImage", pinUrl));
	}

	ImageView icon(String main, String category, String pinUrl, boolean merkliste) throws Exception {
		ImageView view = new ImageView(ctx);
		CategoryMappings.newInstance(ctx).setIconForView(pin(main, category, pinUrl), ctx, view, merkliste);
		return view;
	}

	boolean is(ImageView view, int drawable) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeResource(ctx.getResources(), drawable));
	}

	@Test
	public void setsBundledIcons() throws Exception {
		assertTrue(is(icon("Hotel", "Gastgeber", "", false), R.drawable.hotel_ec_pin_pin1_icon));
		assertTrue(is(icon("Poi", "Sehenswertes", "", true), R.drawable.poi_ec_pin_sehenswertes));
		// The file name pin5 in the image URL picks the bundled poi_ec_pin_pin5.
		assertTrue(is(icon("Poi", "Neu", "x/pin5.png", true), R.drawable.poi_ec_pin_pin5));
	}

	@Test
	public void downloadsIconsNotBundledElseTakesTheDefault() throws Exception {
		TestSupport.startStandIn();
		ImageView view = icon("Ort", "Ort", "x/pin6.png", false);
		// pin6 is not bundled, so the icon arrives later; it is cached under the lower-case main
		// category, "_ec_pin_" and the file name, so Ort and pin6.png give ort_ec_pin_pin6.
		TestSupport.waitFor(() -> view.getDrawable() != null);
		assertNotNull(CachingManager.getInstance(ctx).getBitmapFromCache("ort_ec_pin_pin6", CachingTypes.Pin));
		// With no image URL, Gastro still gets its pin3 icon, but Ort with an unknown category and
		// Sonstiges fall back to ec_pin_pin0.
		assertTrue(is(icon("Gastro", "Neu", "", false), R.drawable.gastro_ec_pin_pin3_icon));
		assertTrue(is(icon("Ort", "Neu", "", false), R.drawable.ec_pin_pin0));
		assertTrue(is(icon("Sonstiges", "Ort", "", false), R.drawable.ec_pin_pin0));
	}

	@Test
	public void givesTheMappedPinElseThePinsOwn() throws Exception {
		CategoryMapping mapping = new CategoryMapping(MainCategories.Gastro, "", "pin3");
		mapping.add(new Mapping("Cafe", "", ""));
		// A pin in the main category itself gets the mapping's pin3; one in a sub-mapping with an
		// empty pin, or in an unknown category, keeps its own categoryImage; if that is empty too,
		// getPin returns null.
		assertEquals("pin3", mapping.getPin(pin("Gastro", "Gastro", "x")));
		assertEquals("x", mapping.getPin(pin("Gastro", "Cafe", "x")));
		assertEquals("x", mapping.getPin(pin("Gastro", "Neu", "x")));
		assertNull(mapping.getPin(pin("Gastro", "Neu", "")));
	}
}
