package de.selnora.android.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.selnora.android.caching.CachingTypes;

public class ImageDownloader {
	private static ImageDownloader downloader;
	private Context mContext;

	public ImageDownloader(Context context) {
		mContext = context;
	}

	public static ImageDownloader getInstance(Context context) {
		if (downloader == null) {
			downloader = new ImageDownloader(context);
		}
		return downloader;
	}

	public void download(String url, ImageView view, ProgressBar progressBar, CachingTypes type, String name) {
	}

	public void download(String url, ImageView view, CachingTypes type, String name) {
		download(url, view, null, type, name);
	}

	public Bitmap checkAndDownloadBitmap(String url, CachingTypes type, String name) {
		return null;
	}
}
