package de.selnora.android.caching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.util.CommonUtils;

import java.io.File;

import org.osmdroid.tileprovider.constants.OpenStreetMapTileProviderConstants;

/**
 * Routes bitmaps to the image or pin cache under the app's files directory. Also manages the
 * osmdroid tile cache at TILE_PATH_BASE/<package name>.
 */
public class CachingManager {
	private Context mContext;
	private File rootDir;
	private File tileCache;
	
	// Static variable for singleton
	private static CachingManager manager;

	public CachingManager(Context context) {
		this.mContext = context;

		this.rootDir = this.mContext.getFilesDir();
		
		this.tileCache = new File(OpenStreetMapTileProviderConstants.TILE_PATH_BASE + File.separator
                + context.getPackageName());
	}

	/**
	 * Initializes the singleton instance if not already exists
	 * @param context
	 * @return {@code CachingManager}
	 */
	public static CachingManager getInstance(Context context) {
		// Lazily created on first call and not synchronized. The first caller's Context is kept
		// for the lifetime of the instance.
		if (CachingManager.manager == null) {
			CachingManager.manager = new CachingManager(context);
		}
		return CachingManager.manager;
	}

	/**
	 * Saves Bitmap in the specified cache
	 * @param bmp
	 * @param uri
	 * @param cacheType - Specifies cache type
	 */
	public void addImage(Bitmap bmp, String uri, CachingTypes cacheType) {
		// Cache types other than Image and Pin, such as Tile, are ignored here.
		if (cacheType == CachingTypes.Image) {
			ImageCache.getInstance(this.mContext, rootDir).saveToCache(bmp, uri);
		} else if (cacheType == CachingTypes.Pin) {
			PinCache.getInstance(this.mContext, rootDir).saveToCache(bmp, uri);
		}
	}
	
	/**
	 * Saves Drawable in the specified cache
	 * @param drawable
	 * @param uri
	 * @param cacheType
	 */
	public void addImage(Drawable drawable, String uri, CachingTypes cacheType) {
		if (cacheType == CachingTypes.Image) {
			ImageCache.getInstance(this.mContext, rootDir).saveToCache(drawable, uri);
		} else if (cacheType == CachingTypes.Pin) {
			PinCache.getInstance(this.mContext, rootDir).saveToCache(drawable, uri);
		}
	}
	
	/**
	 * Get Bitmap with specified uri from specified cache
	 * @param uri
	 * @param cacheType
	 * @return the cached Bitmap, or {@code null} for other cache types
	 */
	public Bitmap getBitmapFromCache(String uri, CachingTypes cacheType) {
		
		if (cacheType == CachingTypes.Image) {
			return ImageCache.getInstance(this.mContext, rootDir).getFromCache(uri);
		} else if (cacheType == CachingTypes.Pin) {
			return PinCache.getInstance(this.mContext, rootDir).getFromCache(uri);
		}
		return null;
	}
	
	/**
	 * Deletes the image, pin and tile caches
	 */
	public void clearAllCache() {
		// Check if the Merklist has entries
		if (MerklistManager.getInstance(this.mContext).getMerklistData().size() > 0) {
			// delete only the image and pin cache directories
			CachingUtils.deleteCache(ImageCache.getInstance(this.mContext, rootDir).getParentDir(), CachingTypes.Image, mContext);
			CachingUtils.deleteCache(PinCache.getInstance(this.mContext, rootDir).getParentDir(), CachingTypes.Pin, mContext);
		} else {
			// Delete entire cache directory because the Merklist is empty
			CachingUtils.deleteAllDirectories(rootDir, mContext);
		}
		
		// The singletons are dropped so the next getInstance builds new ones, and their
		// constructors recreate the deleted directories.
		ImageCache.resetImageCache();
		PinCache.resetPinCache();
		
		// The tile cache is deleted in both branches.
		CachingUtils.deleteAllDirectories(tileCache, mContext);
	}
	
	public void deleteCache(CachingTypes cacheType) {
		// The checks are separate ifs rather than else-if. Each type is tested on its own, and at
		// most one matches.
		if (cacheType == CachingTypes.Image) {
			CachingUtils.deleteCache(ImageCache.getInstance(this.mContext, rootDir).getParentDir(), CachingTypes.Image, mContext);
		} if (cacheType == CachingTypes.Pin) {
			CachingUtils.deleteCache(PinCache.getInstance(this.mContext, rootDir).getParentDir(), CachingTypes.Pin, mContext);
		} if (cacheType == CachingTypes.Tile) {
			CachingUtils.deleteAllDirectories(tileCache, mContext);
		}
	}
	
	/**
	 * Calculates the size of tile cache
	 * @return rounded {@code double}
	 */
	public double getTileCacheSize() {
		// Converts bytes to MiB before rounding. For example, 5,242,880 bytes gives 5.0.
		return CommonUtils.roundDouble((CachingUtils.getDirSize(tileCache) / 1024d / 1024d), 100);
	}

}
