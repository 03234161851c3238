/*
 * Contract for one main category's mapping table. Mappings are added with add, and then pin URLs
 * and icons are looked up per PinData or category, with an option to choose the Merkliste form of
 * an icon.
 */
package de.selnora.android.categorymapping;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import de.selnora.android.map.PinData;

/**
 * Pins and icons of the categories of one main category.
 */
public interface ICategoryMapping {
	public void add(Mapping mapping);
	public String getPin(PinData pinData);
	public Bitmap getMainCategoryIcon(Context context, boolean searchForMerklistIcon);
	public void setIconForView(PinData pinData, Context context, ImageView view, boolean searchForMerklistIcon);
	/**
	 * Looks up the icon by category name and pin URL, not by PinData.
	 */
	public Bitmap getIcon(String category, String pinUrl, Context context, boolean searchForMerklistIcon);
	public int getDefIconResId(Context context);
}
