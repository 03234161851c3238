/*
 * Contract for caches that store Bitmaps or Drawables under a uri and return Bitmaps.
 */
package de.selnora.android.caching;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public interface ICache {
	public void saveToCache(Bitmap bmp, String uri);
	public void saveToCache(Drawable drawable, String uri);
	public Bitmap getFromCache(String uri);
}
