/*
 * Supplies pin bitmaps and map tile sources from one shared instance that keeps the context of its
 * first caller. Pin images come from a bundled drawable named after the category prefix and URL
 * file name, else from the image downloader; the default pin is used when there is no URL or more
 * than one result. The tile source is cached and rebuilt only when the requested style differs or
 * none exists yet.
 */
package de.selnora.android.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import de.selnora.android.AppConfig;
import de.selnora.android.R;
import de.selnora.android.caching.CachingTypes;
import de.selnora.android.caching.CachingUtils;
import de.selnora.android.categorymapping.MainCategories;
import de.selnora.android.map.tile.eContentMapsOnlineTileSource;
import de.selnora.android.net.image.ImageDownloader;
import de.selnora.android.util.CommonUtils;

public class MapResources {

	private Context mContext;

	private static MapResources resources;
	/**
	 * Style of the cached tile source, compared on each request to decide whether to rebuild.
	 */
	private String currentMapStyle = "t";
	private eContentMapsOnlineTileSource tileSource;
	
	public MapResources(Context context) {
		mContext = context;
	}

	/**
	 * Later calls get the first instance and their context is ignored.
	 */
	public static MapResources getInstance(Context context){
		if (resources == null)
			resources = new MapResources(context);
		return resources;
	}
	
	public Bitmap getClusterResource(String pinurl, MainCategories category, boolean singleResult) {
		Bitmap bitmap;
		if (!TextUtils.isEmpty(pinurl) && singleResult){
			String iconName = AppConfig.getInstance(mContext).getPinPräfix(category) + CachingUtils.getFileNameFromURL(pinurl);
			int resId = CommonUtils.getResId(iconName, mContext, R.drawable.class);
			// -1 means no bundled drawable carries that name, so the image is fetched and cached
			// under the same name.
			if (resId != -1){
				bitmap = BitmapFactory.decodeResource(mContext.getResources(),
						resId);
			}else{
				bitmap = ImageDownloader.getInstance(mContext).checkAndDownloadBitmap(pinurl, CachingTypes.Pin, iconName );
			}
		}else{
			bitmap = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.ec_pin_pin0);
		}
		return bitmap;
	}

	public eContentMapsOnlineTileSource getTileSource(int minZeichnungszoom, int currentMinZoom, int currentMaxZoom, String mapStyle) {
		// Changing only the zoom arguments returns the existing source with its old zoom limits.
		if (tileSource == null || !currentMapStyle.equals(mapStyle)){
			tileSource = new eContentMapsOnlineTileSource(mContext, minZeichnungszoom,
					currentMinZoom, currentMaxZoom, mapStyle);
		}
		currentMapStyle = mapStyle;
		return tileSource;
	}

}
