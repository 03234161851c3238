package de.selnora.android.view;

import static org.junit.Assert.*;

import android.graphics.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClusterPinProcessorTest {

	static int[] rows(ClusterPinProcessor processor, Bitmap pin) {
		Bitmap out = processor.getProcessedBitmap();
		int top = 56, bottom = -1;
		for (int y = 0; y < 56; y++) {
			for (int x = 0; x < 62; x++) {
				if (out.getPixel(x, y) != Color.BLACK) {
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
				assertEquals(Color.BLACK, pin.getPixel(x, y));
			}
		}
		return new int[] { top, bottom };
	}

	@Test
	public void drawsTheLabelOnACopyAsTheSubclassPlacesIt() {
		Bitmap pin = Bitmap.createBitmap(62, 56, Bitmap.Config.ARGB_8888);
		pin.eraseColor(Color.BLACK);
		int[] centred = rows(new ClusterPinProcessor(pin, "12"), pin);
		assertTrue(centred[0] < 28 && centred[1] >= 28);
		int[] placed = rows(new de.selnora.android.frankenmotorradtouren.view.ClusterPinProcessor(pin, "12"), pin);
		assertTrue(placed[0] < placed[1] && placed[1] <= 20);
	}
}
