/*
 * Reports whether the device currently has a connected network through Android's
 * ConnectivityManager, shared as one lazily created instance.
 */
package de.selnora.android.service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class ConnectionManager {
	private static ConnectionManager manager;
	private Context mContext;

	private ConnectionManager(Context context) {
		// Keeps the application context so that the shared instance holds no Activity.
		mContext = context.getApplicationContext();
	}

	public static ConnectionManager getInstance(Context context) {
		if (manager == null) {
			manager = new ConnectionManager(context);
		}
		return manager;
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null, so the result is false.
		return info != null && info.isConnected();
	}
}
