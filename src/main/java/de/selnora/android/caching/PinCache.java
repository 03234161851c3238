package de.selnora.android.caching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Same singleton scheme as ImageCache, but files live in a "pins" subdirectory of the given root.
 */
public class PinCache implements ICache {
	private static PinCache pinCache;
	private Context mContext;
	private File parentDir;

	public PinCache(Context context, File rootDir) {
		this.mContext = context;
		this.parentDir = new File(rootDir, "pins");
		parentDir.mkdirs();
	}

	/**
	 * Arguments only matter on the first call or after resetPinCache. Otherwise the existing
	 * instance and its directory are returned.
	 */
	public static PinCache getInstance(Context context, File rootDir) {
		if (pinCache == null) {
			pinCache = new PinCache(context, rootDir);
		}
		return pinCache;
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
	
	/**
	 * Clearing the instance makes the next getInstance create the "pins" directory again, which is
	 * needed after its files are deleted.
	 */
	public static void resetPinCache() {
		pinCache = null;
	}
}
