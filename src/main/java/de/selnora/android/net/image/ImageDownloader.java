package de.selnora.android.net.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import de.selnora.android.caching.CachingManager;
import de.selnora.android.caching.CachingTypes;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL: from the cache when kept there under their name, else from the net, then
 * kept in the cache.
 */
public class ImageDownloader {
	private static ImageDownloader downloader;
	private Context mContext;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public ImageDownloader(Context context) {
		mContext = context.getApplicationContext();
	}

	public static ImageDownloader getInstance(Context context) {
		if (downloader == null) {
			downloader = new ImageDownloader(context);
		}
		return downloader;
	}

	/**
	 * Shows the image in the view, fetched in the background when not cached; the progress bar is
	 * hidden when it is done. An empty url or a failed fetch leaves the view without image. A
	 * recycled view shows only the image it was last asked for.
	 */
	public void download(final String url, final ImageView view, final ProgressBar progressBar, final CachingTypes type,
			final String name) {
		view.setTag(url);
		view.setImageDrawable(null);
		Bitmap cached = TextUtils.isEmpty(url) ? null
				: CachingManager.getInstance(mContext).getBitmapFromCache(name, type);
		if (TextUtils.isEmpty(url) || cached != null) {
			show(url, view, progressBar, cached);
			return;
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.VISIBLE);
		}
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bitmap = checkAndDownloadBitmap(url, type, name);
				mHandler.post(new Runnable() {
					public void run() {
						show(url, view, progressBar, bitmap);
					}
				});
			}
		}).start();
	}

	public void download(String url, ImageView view, CachingTypes type, String name) {
		download(url, view, null, type, name);
	}

	private void show(String url, ImageView view, ProgressBar progressBar, Bitmap bitmap) {
		if (!TextUtils.equals(url, (String) view.getTag())) {
			return;
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		}
		if (progressBar != null) {
			progressBar.setVisibility(View.GONE);
		}
	}

	/**
	 * The image from the cache, else fetched now and cached; null for an empty url or a failed
	 * fetch.
	 */
	public Bitmap checkAndDownloadBitmap(String url, CachingTypes type, String name) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		CachingManager cache = CachingManager.getInstance(mContext);
		Bitmap bitmap = cache.getBitmapFromCache(name, type);
		if (bitmap == null) {
			bitmap = fetch(url);
			if (bitmap != null) {
				cache.addImage(bitmap, name, type);
			}
		}
		return bitmap;
	}

	private Bitmap fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
