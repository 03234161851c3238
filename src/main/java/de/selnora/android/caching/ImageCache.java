/*
 * Lazily created singleton cache that stores and loads images as files in an "images" subdirectory
 * of the given root, passing all file work to CachingUtils. The first getInstance call fixes the
 * context and root, and later calls ignore their arguments until resetImageCache drops the
 * instance. The next call then builds a new one and recreates the directory.
 */
package de.selnora.android.caching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class ImageCache implements ICache {
	private static ImageCache imageCache;
	private Context mContext;
	private File parentDir;

	public ImageCache(Context context, File rootDir) {
		this.mContext = context;
		this.parentDir = new File(rootDir, "images");
		parentDir.mkdirs();
	}

	public static ImageCache getInstance(Context context, File rootDir) {
		if (imageCache == null) {
			imageCache = new ImageCache(context, rootDir);
		}
		return imageCache;
	}

	@Override
	public void saveToCache(Bitmap bmp, String uri) {
		CachingUtils.saveToInternalStorage(uri, bmp, parentDir, mContext);
	}

	@Override
	public void saveToCache(Drawable drawable, String uri) {
		CachingUtils.saveToInternalStorage(uri, drawable, parentDir, mContext);
	}

	@Override
	public Bitmap getFromCache(String uri) {
		return CachingUtils.getBitmapFromInternalStorage(uri, parentDir, mContext);

	}
	
	public File getParentDir(){
		return parentDir;
	}
	
	public static void resetImageCache() {
		imageCache = null;
	}
}
