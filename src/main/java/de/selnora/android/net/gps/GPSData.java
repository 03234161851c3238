package de.selnora.android.net.gps;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known location.
 */
public class GPSData {
	private static GPSData gpsData;
	private Context mContext;

	private GPSData(Context context) {
		mContext = context.getApplicationContext();
	}

	public static GPSData getInstance(Context context) {
		if (gpsData == null) {
			gpsData = new GPSData(context);
		}
		return gpsData;
	}

	/**
	 * The newest last known location of all providers, or null when there is none.
	 */
	public Location getLocation() {
		LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		try {
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			return null;
		}
		return best;
	}
}
