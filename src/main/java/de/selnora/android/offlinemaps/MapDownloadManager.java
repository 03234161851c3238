package de.selnora.android.offlinemaps;

import android.content.Context;

import de.selnora.android.MapDefaults;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Offline maps: holds the box that the user picked for download, which the map shows.
 */
public class MapDownloadManager {
	private static MapDownloadManager manager;
	private Context mContext;
	private BoundingBoxE6 mBoxToDraw;

	private MapDownloadManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * The listener is not used; the callers pass null.
	 */
	public static MapDownloadManager getInstance(Context context, Object listener) {
		if (manager == null) {
			manager = new MapDownloadManager(context);
		}
		return manager;
	}

	public void setBoxToDraw(BoundingBoxE6 box) {
		mBoxToDraw = box;
	}

	public BoundingBoxE6 getBoxToDraw() {
		return mBoxToDraw;
	}

	public boolean isActivated() {
		return MapDefaults.getInstance(mContext).isOfflineMapsActivated();
	}
}
