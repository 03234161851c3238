/*
 * Maps pin categories to pin URLs and to icon bitmaps for one main category. The constructor
 * registers a mapping for the main category itself, and add stores more mappings keyed by category
 * name in the same map. Every icon lookup goes through getBitmap. It tries a bundled drawable
 * first. If none is found, it fills a download URL and cache file name, which the caller uses to
 * fetch the image, either synchronously or straight into a view. With no URL, the caller falls
 * back to the main category's default icon.
 */
package de.selnora.android.categorymapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import de.selnora.android.AppConfig;
import de.selnora.android.R;
import de.selnora.android.caching.CachingTypes;
import de.selnora.android.caching.CachingUtils;
import de.selnora.android.map.PinData;
import de.selnora.android.net.image.ImageDownloader;
import de.selnora.android.util.CommonUtils;

import java.util.HashMap;

public class CategoryMapping implements ICategoryMapping {

	/**
	 * Main category that fixes the drawable name prefix and the default icon for every lookup.
	 */
	private MainCategories mainCategory;
    /**
     * Category name to mapping. A later add with the same category replaces the earlier entry,
     * including the one the constructor put under the main category's name.
     */
    private HashMap<String, Mapping> mappings;

    public CategoryMapping(MainCategories mainCategory, String icon, String pin){
		this.mainCategory = mainCategory;
        mappings = new HashMap<String, Mapping>();
        Mapping mapping = new Mapping(mainCategory, icon, pin);
        mappings.put(mapping.getMainCategory().toString(), mapping);
	}
    
    public void add (Mapping mapping)
    {
    	mappings.put(mapping.getCategory(), mapping);
    }

	/**
	 * Returns the mapping's pin if it is non-empty, otherwise the pin's own category image. An
	 * unmapped category with an empty category image yields null.
	 */
	public String getPin(PinData pinData)
	{
        Mapping mapping = mappings.get(pinData.getCategory());
        if(mapping != null)
        {
            String pin = mapping.getPin();
            if(TextUtils.isEmpty(pin)) {
                pin = pinData.getCategoryImage();
            }
            return pin;
        }
        else
        {
            return TextUtils.isEmpty(pinData.getCategoryImage())? null : pinData.getCategoryImage();
        }
	}
	
	/**
	 * Looks up the main category's own mapping with an empty URL. Since the URL is not null, a
	 * download URL is built whenever the mapping has a pin, and the image is then fetched
	 * synchronously.
	 */
	public Bitmap getMainCategoryIcon(Context context, boolean searchForMerklistIcon) {
		Bitmap bitmap = null;
		StringBuilder filename = new StringBuilder();
		StringBuilder downloadUrl = new StringBuilder();
		
		Bitmap b = getBitmap(mainCategory.toString(), "", searchForMerklistIcon, context, filename, downloadUrl);
		if (b == null) {
			if (!TextUtils.isEmpty(downloadUrl.toString())) {
	            ImageDownloader imgDownload = new ImageDownloader(context);
	            bitmap = imgDownload.checkAndDownloadBitmap(downloadUrl. toString(), CachingTypes.Pin, filename.toString()); 
			} else {
				bitmap = BitmapFactory.decodeResource(context.getResources(), getDefIconResId(context));
			}
		} else {
			bitmap = b;
		}
		
		return bitmap;
	}

	
    /**
     * Unlike getIcon, a needed download is handed to the shared downloader, which fills the view
     * itself. So the view can receive its image after this method returns.
     */
    public void setIconForView(final PinData pinData, final Context context, final ImageView view, boolean searchForMerklistIcon) 
    {
		Bitmap bitmap = null;
		StringBuilder filename = new StringBuilder();
		StringBuilder downloadUrl = new StringBuilder();
		
		Bitmap b = getBitmap(pinData.getCategory(), pinData.getCategoryImage(), searchForMerklistIcon, context, filename, downloadUrl);
		if (b == null) {
			if (!TextUtils.isEmpty(downloadUrl)) {
	            ImageDownloader imgManager = ImageDownloader.getInstance(context);
	            imgManager.download(downloadUrl.toString(), view, CachingTypes.Pin, filename.toString());
			} else {
				bitmap = BitmapFactory.decodeResource(context.getResources(), getDefIconResId(context));
				view.setImageBitmap(bitmap);
			}
		} else {
			view.setImageBitmap(b);
		}
    }

	/**
	 * Returns a bundled bitmap or null, and on null may fill the two builders as out-parameters.
	 * The drawable name is the mapping's icon, or the prefix plus the URL's file name. For
	 * example, icon "hotel" with searchForMerklistIcon tries "hotel_merkliste" first, then
	 * "hotel".
	 */
	private Bitmap getBitmap(String category, String pinUrl, boolean searchForMerklistIcon, Context context, StringBuilder filename, StringBuilder downloadUrl) {
		Bitmap bitmap = null;
		String fName = null;
		Mapping mapping = mappings.get(category);
		String präfix = AppConfig.getInstance(context).getPinPräfix(mainCategory);
		if(mapping != null) {
			if (searchForMerklistIcon) {
				fName = mapping.getIcon() + "_merkliste";
			} else {
				fName = mapping.getIcon();
			}
		} else {
			if (searchForMerklistIcon) {
				fName = präfix + CachingUtils.getFileNameFromURL(pinUrl) + "_merkliste";
			} else {
				fName = präfix + CachingUtils.getFileNameFromURL(pinUrl);
			}
		}
		int resId = CommonUtils.getResId(fName, context, R.drawable.class);
		
		// Falls back to the plain name when no list-specific drawable exists.
		if (resId == -1 && searchForMerklistIcon) {
			if (mapping != null) {
				fName = mapping.getIcon();
			} else {
				fName = präfix + CachingUtils.getFileNameFromURL(pinUrl);
			}
			resId = CommonUtils.getResId(fName, context, R.drawable.class);
		}

		// A positive id decodes the resource. Otherwise a download is prepared only when pinUrl is
		// not null, so a null URL leaves both builders empty and the caller uses the default icon.
		if (resId > 0) {
			bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		} else {
			if (pinUrl != null) {
				// A non-empty mapping pin takes priority over the URL passed in.
				downloadUrl.append((mapping != null && ! TextUtils.isEmpty(mapping.getPin()))?mapping.getPin():pinUrl);
				// Replaces an empty or bare suffix name so the cached file still gets a usable
				// name.
				if (TextUtils.isEmpty(fName) || fName.equals("_merkliste")) {
					fName = präfix + CachingUtils.getFileNameFromURL(pinUrl);
				}
				filename.append(fName);
			}
	
		}
		return bitmap;
	}

	/**
	 * Synchronous variant for any category: returns a bundled bitmap, a downloaded one, or the
	 * default icon.
	 */
	public Bitmap getIcon(String category, String pinUrl, Context context, boolean searchForMerklistIcon) {
		Bitmap bitmap = null;
		StringBuilder filename = new StringBuilder();
		StringBuilder downloadUrl = new StringBuilder();
		
		Bitmap b = getBitmap(category, pinUrl, searchForMerklistIcon, context, filename, downloadUrl);
		if (b == null) {
			if (!TextUtils.isEmpty(downloadUrl.toString())) {
	            ImageDownloader imgManager = new ImageDownloader(context);
	            bitmap = imgManager.checkAndDownloadBitmap(downloadUrl.toString(), CachingTypes.Pin, filename.toString());
			} else {
				bitmap = BitmapFactory.decodeResource(context.getResources(), getDefIconResId(context));
			}
		} else {
			bitmap = b;
		}
		
		return bitmap;
	}

	
	/**
	 * Builds the name from the prefix, "pin", the one-based ordinal and "_icon". For example,
	 * ordinal 0 gives prefix + "pin1_icon". If no such drawable exists, it returns the shared pin0
	 * drawable.
	 */
	public int getDefIconResId(Context context) {
		String fName = AppConfig.getInstance(context).getPinPräfix(mainCategory) + "pin" + (this.mainCategory.ordinal()+1) + "_icon";
		int resId = CommonUtils.getResId(fName, context, R.drawable.class);
		if (resId == -1) {
			resId = R.drawable.ec_pin_pin0;
		}
		return resId;
	}
}
