package de.selnora.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * A cluster pin with its label (e.g. the number of pins) drawn on a copy of the pin image. The
 * label is centred; apps place it elsewhere by overriding drawText.
 */
public class ClusterPinProcessor {
	private Bitmap mImage;
	private String mText;

	public ClusterPinProcessor(Bitmap image, String text) {
		mImage = image;
		mText = text;
	}

	public String getText() {
		return mText;
	}

	/**
	 * Draws the text centred on the bitmap, moved up by shift pixels.
	 */
	public void drawText(Canvas canvas, Paint textPaint, int bitmapWidth, int bitmapHeight, float shift) {
		Rect bounds = new Rect();
		textPaint.getTextBounds(getText(), 0, getText().length(), bounds);
		canvas.drawText(getText(), bitmapWidth / 2f - bounds.exactCenterX(),
				bitmapHeight / 2f - bounds.exactCenterY() - shift, textPaint);
	}

	/**
	 * A copy of the image with the text drawn on it; the image itself stays as it is.
	 */
	public Bitmap getProcessedBitmap() {
		Bitmap bitmap = mImage.copy(Bitmap.Config.ARGB_8888, true);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(bitmap.getHeight() / 3f);
		drawText(new Canvas(bitmap), paint, bitmap.getWidth(), bitmap.getHeight(), 0);
		return bitmap;
	}
}
