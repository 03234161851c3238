package de.selnora.android.routing;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.selnora.android.AppConfig;
import de.selnora.android.IAppConfig;
import de.selnora.android.SharedSettings;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.util.SettingUtils;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * The route through the stored waypoints: its options, asked from the app's web service and kept
 * until the waypoints change, and the waypoints as pins.
 */
public class CalculateRoute {
	private static CalculateRoute route;
	private Context mContext;
	private String mWayPointsOfOptions;
	private ArrayList<RouteInformations> mOptions;

	private CalculateRoute(Context context) {
		mContext = context.getApplicationContext();
	}

	public static CalculateRoute getInstance(Context context) {
		if (route == null) {
			route = new CalculateRoute(context);
		}
		return route;
	}

	/**
	 * The route options for the stored waypoints. When the service can't be asked, one empty
	 * option (no length, no steps), and it is asked again on the next call.
	 */
	public ArrayList<RouteInformations> getOptions() {
		String stored = SharedSettings.getInstance(mContext).getRoutingWaypoints();
		if (mOptions == null || !stored.equals(mWayPointsOfOptions)) {
			ArrayList<RouteInformations> options = request(SettingUtils.getWayPoints(mContext));
			if (options.isEmpty()) {
				options.add(new RouteInformations());
				return options;
			}
			mOptions = options;
			mWayPointsOfOptions = stored;
		}
		return mOptions;
	}

	public PinDatas getPinData() {
		ArrayList<PinData> pins = new ArrayList<PinData>();
		for (WayPoint wayPoint : SettingUtils.getWayPoints(mContext)) {
			pins.add(new PinData("wp:" + wayPoint.getLatitude() + "," + wayPoint.getLongitude(), wayPoint.getTitle(),
					wayPoint.getCategory(), wayPoint.getLatitude(), wayPoint.getLongitude()));
		}
		return new PinDatas(pins.size(), 1, pins);
	}

	/**
	 * GET CalculateRoute with the waypoints ("lon,lat;...") and their titles; an empty list when it
	 * fails. Android allows no network on the main thread, from which the screen asks: a worker
	 * fetches and this waits for it.
	 */
	private ArrayList<RouteInformations> request(WayPoints wayPoints) {
		final ArrayList<String> points = new ArrayList<String>();
		final ArrayList<String> titles = new ArrayList<String>();
		for (WayPoint wayPoint : wayPoints) {
			points.add(wayPoint.getLongitude() + "," + wayPoint.getLatitude());
			titles.add(wayPoint.getTitle());
		}
		final ArrayList<RouteInformations> options = new ArrayList<RouteInformations>();
		Thread worker = new Thread() {
			@Override
			public void run() {
				try {
					IAppConfig config = AppConfig.getInstance(mContext);
					URL url = new URL(config.getServiceUrl() + "/CalculateRoute?appId="
							+ URLEncoder.encode(config.getAppId(), "UTF-8") + "&version="
							+ URLEncoder.encode(config.getServerVersion(), "UTF-8") + "&points="
							+ URLEncoder.encode(TextUtils.join(";", points), "UTF-8") + "&titles="
							+ URLEncoder.encode(TextUtils.join(";", titles), "UTF-8"));
					try (Reader reader = new InputStreamReader(url.openStream(), "UTF-8")) {
						Answer answer = new Gson().fromJson(reader, Answer.class);
						if (answer != null && answer.options != null) {
							options.addAll(answer.options);
						}
					}
				} catch (Exception e) {
					options.clear();
				}
			}
		};
		worker.start();
		try {
			worker.join();
		} catch (InterruptedException e) {
			return new ArrayList<RouteInformations>();
		}
		return options;
	}

	/**
	 * The service's answer: {"options":[...]}.
	 */
	private static class Answer {
		private ArrayList<RouteInformations> options;
	}
}
