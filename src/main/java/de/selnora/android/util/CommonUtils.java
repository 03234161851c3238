package de.selnora.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.view.View;
import android.widget.Toast;

import de.selnora.android.LayoutConfig;
import de.selnora.android.MapDefaults;
import de.selnora.android.R;
import de.selnora.android.map.PinData;
import de.selnora.android.net.gps.GPSData;
import de.selnora.android.service.EcException;
import de.selnora.android.service.IEcMessage;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBoxE6;

/**
 * Small helpers shared by the screens.
 */
public class CommonUtils {

	/**
	 * The id of a resource by its name in an R class, e.g. R.drawable.class, or -1 when absent.
	 */
	public static int getResId(String name, Context context, Class<?> resClass) {
		try {
			return resClass.getField(name).getInt(null);
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Rounds to 1/factor, e.g. factor 100 keeps two decimals.
	 */
	public static double roundDouble(double value, int factor) {
		return Math.round(value * factor) / (double) factor;
	}

	public static boolean isNotNull(String value) {
		return value != null && value.trim().length() > 0;
	}

	/**
	 * The pin ids that lists leave out when no ignore list is stored: none.
	 */
	public static ArrayList<String> getIgnoreList(Context context) {
		return new ArrayList<String>();
	}

	/**
	 * The list screens show their own action bar (Merkliste and map download buttons) when the
	 * app has a Merkliste or offline maps.
	 */
	public static boolean showActionBar(Context context) {
		return LayoutConfig.getInstance(context).isMerklistActivated()
				|| MapDefaults.getInstance(context).isOfflineMapsActivated();
	}

	/**
	 * The view with this id under parent when it is of the given class, else null.
	 */
	public static <T> T findAndCastView(View parent, Class<T> viewClass, int id) {
		View view = parent.findViewById(id);
		return viewClass.isInstance(view) ? viewClass.cast(view) : null;
	}

	public static AlertDialog buildAlertMessage(Activity activity, DialogInterface.OnClickListener positiveListener,
			int title, DialogInterface.OnClickListener negativeListener, int message, int positiveText,
			int negativeText, int icon) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
				.setPositiveButton(positiveText, positiveListener)
				.setNegativeButton(negativeText, negativeListener).show();
	}

	public static AlertDialog showAlertMessage(Activity activity, IEcMessage message) {
		return new AlertDialog.Builder(activity).setTitle(R.string.error_title)
				.setMessage(message.getMessage()).setPositiveButton(R.string.ok, null).show();
	}

	public static Toast makeToastFromEcEx(Context context, EcException exception) {
		return Toast.makeText(context, exception.getMessage(), Toast.LENGTH_LONG);
	}

	/**
	 * The smallest box that holds all pins, or null for none.
	 */
	public static BoundingBoxE6 generateBoxFromPinDatas(ArrayList<PinData> pinDatas) {
		if (pinDatas == null || pinDatas.size() == 0) {
			return null;
		}
		double north = -90, south = 90, east = -180, west = 180;
		for (PinData pd : pinDatas) {
			north = Math.max(north, pd.getLatitude());
			south = Math.min(south, pd.getLatitude());
			east = Math.max(east, pd.getLongitude());
			west = Math.min(west, pd.getLongitude());
		}
		return new BoundingBoxE6(north, east, south, west);
	}

	/**
	 * The box of the Merkliste's pins, widened to the current location when there is one, so that
	 * the way to them is on the downloaded map too.
	 */
	public static BoundingBoxE6 generateBoxForMerklist(ArrayList<PinData> pinDatas, Context context) {
		ArrayList<PinData> points = new ArrayList<PinData>(pinDatas);
		Location location = GPSData.getInstance(context).getLocation();
		if (location != null) {
			points.add(new PinData("", "", "", location.getLatitude(), location.getLongitude()));
		}
		return generateBoxFromPinDatas(points);
	}
}
