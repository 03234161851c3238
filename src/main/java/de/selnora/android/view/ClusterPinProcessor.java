package de.selnora.android.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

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

	public void drawText(Canvas canvas, Paint textPaint, int bitmapWidth, int bitmapHeight, float shift) {
	}
}
