/*
 * Checks ImageDownloader against pin images from the server that TestSupport.startStandIn starts:
 * the cache is tried before any fetch, a fetched image fills the view, and a failure leaves the
 * view empty, with the progress bar hidden in every case.
 */
package de.selnora.android.net.image;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.*;

import de.selnora.android.TestSupport;
import de.selnora.android.caching.CachingTypes;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloaderTest {
	static final String PINS = "http://content.example/config/mobile/app/pins/";
	Context ctx = RuntimeEnvironment.getApplication();
	ImageView view = new ImageView(ctx);
	ProgressBar bar = new ProgressBar(ctx);

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
		TestSupport.startStandIn();
	}

	@Test
	public void takesTheCacheFirstElseFetches() {
		assertEquals(32, new ImageDownloader(ctx).checkAndDownloadBitmap(PINS + "pin6.png", CachingTypes.Pin, "p6").getWidth());
		// The server has no such file, yet the view gets the 32 px image, because key "p6" was
		// cached by the fetch above.
		ImageDownloader.getInstance(ctx).download(PINS + "unknown.png", view, bar, CachingTypes.Pin, "p6");
		assertEquals(32, view.getDrawable().getIntrinsicWidth());
		assertEquals(View.GONE, bar.getVisibility());
	}

	@Test
	public void leavesTheViewEmptyOnFailure() throws Exception {
		assertNull(new ImageDownloader(ctx).checkAndDownloadBitmap(PINS + "unknown.png", CachingTypes.Pin, "x"));
		view.setImageBitmap(Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888));
		// An empty url clears the view and hides the bar at once, without a fetch.
		ImageDownloader.getInstance(ctx).download("", view, bar, CachingTypes.Image, "");
		assertNull(view.getDrawable());
		assertEquals(View.GONE, bar.getVisibility());
		ImageDownloader.getInstance(ctx).download(PINS + "unknown.png", view, bar, CachingTypes.Pin, "x");
		// An unknown url shows the bar while a worker fetches; after it hides, the view must still
		// be empty.
		assertEquals(View.VISIBLE, bar.getVisibility());
		TestSupport.waitFor(() -> bar.getVisibility() == View.GONE);
		assertNull(view.getDrawable());
	}
}
