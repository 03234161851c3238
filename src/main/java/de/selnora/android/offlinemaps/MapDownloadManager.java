package de.selnora.android.offlinemaps;

import android.content.Context;

import org.osmdroid.util.BoundingBoxE6;

public class MapDownloadManager {
	private static MapDownloadManager manager;
	private Context mContext;
	private BoundingBoxE6 mBoxToDraw;

	private MapDownloadManager(Context context) {
		mContext = context.getApplicationContext();
	}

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
		return false;
	}
}
