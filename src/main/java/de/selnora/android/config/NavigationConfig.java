package de.selnora.android.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import de.selnora.android.EcPinType;
import de.selnora.android.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * The navigation items of navigation_config: the home view's top-level items and their sub
 * lists, looked up by id.
 */
public class NavigationConfig {
	private static NavigationConfig config;

	private ArrayList<NavigationItem> mMainItems = new ArrayList<NavigationItem>();
	private HashMap<Integer, NavigationItem> mItems = new HashMap<Integer, NavigationItem>();

	private NavigationConfig(Context context) {
		NavigationItem parent = null;
		try {
			XmlResourceParser parser = context.getResources().getXml(R.xml.navigation_config);
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("item")) {
					// Top-level items stand at depth 2, their sub items at depth 3.
					boolean isMain = parser.getDepth() == 2;
					NavigationItem item = readItem(parser, isMain ? null : parent);
					mItems.put(item.getId(), item);
					if (isMain) {
						mMainItems.add(item);
						parent = item;
					} else {
						parent.getSubItems().add(item);
					}
				}
			}
			parser.close();
		} catch (Exception e) {
			throw new IllegalStateException("navigation_config cannot be read", e);
		}
	}

	/**
	 * Reads the item at the parser; a sub item takes its parent's icon and pin types unless it
	 * names its own.
	 */
	private NavigationItem readItem(XmlResourceParser parser, NavigationItem parent) throws Exception {
		int pinTypes = parent != null ? parent.getEnabledPinTypes() : EcPinType.All;
		String types = parser.getAttributeValue(null, "pinTypes");
		if (types != null) {
			pinTypes = EcPinType.class.getField(types).getInt(null);
		}
		return new NavigationItem(Integer.parseInt(parser.getAttributeValue(null, "id")),
				parser.getAttributeValue(null, "label"),
				parser.getAttributeValue(null, "action"),
				parser.getAttributeValue(null, "filter"),
				pinTypes,
				parser.getAttributeResourceValue(null, "icon", parent != null ? parent.getIcon() : 0),
				"true".equals(parser.getAttributeValue(null, "offline")));
	}

	public static NavigationConfig getInstance(Context context) {
		if (config == null) {
			config = new NavigationConfig(context);
		}
		return config;
	}

	/**
	 * The top-level items of the home view.
	 */
	public ArrayList<NavigationItem> getMainItems() {
		return mMainItems;
	}

	public NavigationItem getNavigationItem(int id) {
		return mItems.get(id);
	}

	/**
	 * The sub items of the item with the given id, empty when it has none or is absent.
	 */
	public ArrayList<NavigationItem> getSubList(int id) {
		NavigationItem item = mItems.get(id);
		return item != null ? item.getSubItems() : new ArrayList<NavigationItem>();
	}

	/**
	 * The sub items of the given item that work offline.
	 */
	public ArrayList<NavigationItem> getOfflineItems(NavigationItem item) {
		ArrayList<NavigationItem> items = new ArrayList<NavigationItem>();
		if (item != null) {
			for (NavigationItem subItem : item.getSubItems()) {
				if (subItem.isOffline()) {
					items.add(subItem);
				}
			}
		}
		return items;
	}
}
