/*
 * Checks MapResources against the bundled drawables: which image getClusterResource picks for a
 * pin path and category, and when getTileSource builds a new tile source.
 */
package de.selnora.android.map;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.*;

import de.selnora.android.*;
import de.selnora.android.caching.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

import static de.selnora.android.categorymapping.MainCategories.*;

@RunWith(RobolectricTestRunner.class)
public class MapResourcesTest {
	Context ctx = RuntimeEnvironment.getApplication();
	MapResources resources;

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		resources = MapResources.getInstance(ctx);
	}

	boolean is(Bitmap bitmap, int drawable) {
		return bitmap.sameAs(BitmapFactory.decodeResource(ctx.getResources(), drawable));
	}

	@Test
	public void givesBundledElseDownloadedElseClusterPin() throws Exception {
		// With true, a file name that has a bundled drawable for the category gives it ("pin4" of
		// Tour gives tour_ec_pin_pin4); with false or an empty path, ec_pin_pin0.
		assertTrue(is(resources.getClusterResource("x/pin4.png", Tour, true), R.drawable.tour_ec_pin_pin4));
		assertTrue(is(resources.getClusterResource("x/pin4.png", Tour, false), R.drawable.ec_pin_pin0));
		assertTrue(is(resources.getClusterResource("", Tour, true), R.drawable.ec_pin_pin0));
		TestSupport.startStandIn();
		// pin7 has no bundled drawable, so it is fetched (32 px wide) and cached under the
		// category prefix plus name.
		assertEquals(32, resources.getClusterResource("http://content.example/config/mobile/app/pins/pin7.png", Gebiet, true).getWidth());
		assertNotNull(CachingManager.getInstance(ctx).getBitmapFromCache("gebiet_ec_pin_pin7", CachingTypes.Pin));
	}

	@Test
	public void rebuildsTileSourceOnlyForAnotherStyle() {
		Object topo = resources.getTileSource(10, 6, 17, "t");
		// Other zoom numbers with the same style return the same object; only another style builds
		// a new one.
		assertSame(topo, resources.getTileSource(12, 8, 16, "t"));
		Object road = resources.getTileSource(10, 6, 17, "r");
		assertNotSame(topo, road);
		assertSame(road, resources.getTileSource(10, 6, 17, "r"));
	}
}
