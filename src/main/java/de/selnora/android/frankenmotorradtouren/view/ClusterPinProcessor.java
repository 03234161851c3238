/*
 * Draws the cluster pin's text at a fixed spot inside the pin bitmap by overriding the parent's
 * drawText, while construction passes straight to the parent class.
 */
package de.selnora.android.frankenmotorradtouren.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ClusterPinProcessor extends de.selnora.android.view.ClusterPinProcessor {

	public ClusterPinProcessor(Bitmap image, String text) {
		super(image, text);
	}

	@Override
	public void drawText(Canvas canvas, Paint textPaint, int bitmapWidth, int bitmapHeight,
			float shift) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(getText(), 0, getText().length(), bounds);
		// bounds.right / 2 is integer division; with bitmapWidth 62 and bounds.right 20, x = 20 -
		// 10 = 10, so the text centres near a third of the width, with its baseline at height /
		// 2.8.
		float x = bitmapWidth / 3.1f - bounds.right / 2;
		float y = bitmapHeight / 2.8f;
		canvas.drawText(getText(), x, y, textPaint);
	}

}
