package de.selnora.android.caching;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * File helpers of the caches: a bitmap is kept as a PNG file named from its uri.
 */
public class CachingUtils {

	private static File getFile(String uri, File dir) {
		return new File(dir, uri.replaceAll("[^A-Za-z0-9._-]", "_"));
	}

	public static void saveToInternalStorage(String uri, Bitmap bmp, File dir, Context context) {
		if (bmp == null || TextUtils.isEmpty(uri)) {
			return;
		}
		dir.mkdirs();
		// Written under a name of its own thread first, so a reader never finds a half-written file.
		File file = getFile(uri, dir);
		File part = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".part");
		try {
			FileOutputStream out = new FileOutputStream(part);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
			if (!part.renameTo(file)) {
				part.delete();
			}
		} catch (IOException e) {
			part.delete();
		}
	}

	public static void saveToInternalStorage(String uri, Drawable drawable, File dir, Context context) {
		if (drawable instanceof BitmapDrawable) {
			saveToInternalStorage(uri, ((BitmapDrawable) drawable).getBitmap(), dir, context);
		} else if (drawable != null) {
			Bitmap bmp = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
					Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
			drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
			drawable.draw(new Canvas(bmp));
			saveToInternalStorage(uri, bmp, dir, context);
		}
	}

	/**
	 * Returns the cached bitmap, or null when none is kept under this uri.
	 */
	public static Bitmap getBitmapFromInternalStorage(String uri, File dir, Context context) {
		if (TextUtils.isEmpty(uri)) {
			return null;
		}
		File file = getFile(uri, dir);
		return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	/**
	 * Deletes the files of a cache folder and keeps the folder.
	 */
	public static void deleteCache(File dir, CachingTypes type, Context context) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteAllDirectories(file, context);
				} else {
					file.delete();
				}
			}
		}
	}

	/**
	 * Deletes a folder with all it holds.
	 */
	public static void deleteAllDirectories(File dir, Context context) {
		deleteCache(dir, null, context);
		dir.delete();
	}

	/**
	 * The bytes of all files under a folder.
	 */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getDirSize(file) : file.length();
			}
		}
		return size;
	}

	/**
	 * The text between the last "/" and the last "." after it: ".../pins/pin1.png" gives "pin1".
	 */
	public static String getFileNameFromURL(String url) {
		if (url == null) {
			return "";
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		return name.lastIndexOf('.') >= 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}
}
