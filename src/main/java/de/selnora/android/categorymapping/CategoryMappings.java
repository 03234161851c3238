package de.selnora.android.categorymapping;

import android.content.Context;
import android.widget.ImageView;

import de.selnora.android.R;
import de.selnora.android.map.PinData;

import java.util.HashMap;

/**
 * Base of the app's category table, <package name>.categorymapping.CategoryMappings, whose init
 * fills mainCategoryMappings.
 */
public abstract class CategoryMappings {

	protected HashMap<MainCategories, CategoryMapping> mainCategoryMappings = new HashMap<MainCategories, CategoryMapping>();

	public abstract void init();

	public static CategoryMappings newInstance(Context context) {
		try {
			CategoryMappings mappings = (CategoryMappings) Class.forName(
					context.getPackageName() + ".categorymapping.CategoryMappings").newInstance();
			mappings.init();
			return mappings;
		} catch (Exception e) {
			throw new IllegalStateException("The app has no CategoryMappings", e);
		}
	}

	/**
	 * Sets the pin's icon through the mapping of its main category; a pin of an unknown main
	 * category gets the default pin.
	 */
	public void setIconForView(PinData pinData, Context context, ImageView view, boolean searchForMerklistIcon) {
		MainCategories category = MainCategories.fromName(pinData.getMainCategory());
		CategoryMapping mapping = category != null ? mainCategoryMappings.get(category) : null;
		if (mapping != null) {
			mapping.setIconForView(pinData, context, view, searchForMerklistIcon);
		} else {
			view.setImageResource(R.drawable.ec_pin_pin0);
		}
	}
}
