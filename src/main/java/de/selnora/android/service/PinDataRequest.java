package de.selnora.android.service;

import android.content.Context;
import android.text.TextUtils;

import de.selnora.android.AppConfig;
import de.selnora.android.IAppConfig;
import de.selnora.android.SharedSettings;
import de.selnora.android.map.MapException;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.util.SortSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One pin request to the web service, shared by MapService and MapInfoService: starts with the app
 * id, server version and the settings the screens set (pin types, search, hidden search, sort),
 * takes the caller's parameters and reads the answer into PinDatas.
 */
class PinDataRequest {
	private Context mContext;
	private StringBuilder mQuery = new StringBuilder();

	PinDataRequest(Context context) {
		mContext = context;
		IAppConfig config = AppConfig.getInstance(context);
		SharedSettings settings = SharedSettings.getInstance(context);
		add("appId", config.getAppId());
		add("version", config.getServerVersion());
		add("pinTypes", settings.getEnabledPinTypes());
		add("search", settings.getSearch());
		add("hiddenSearch", settings.getHiddenSearch());
		add("sort", SortSettings.getInstance(context).getSelectedItem().getSort());
	}

	/**
	 * Adds a parameter, URL-encoded; a list is sent ';'-separated, null is left out.
	 */
	PinDataRequest add(String name, Object value) {
		if (value instanceof ArrayList) {
			value = TextUtils.join(";", (ArrayList<?>) value);
		}
		if (value != null) {
			try {
				mQuery.append(mQuery.length() == 0 ? "?" : "&").append(name).append('=')
						.append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return this;
	}

	/**
	 * Sends the request to the service method and returns its page of pins.
	 */
	PinDatas send(String method) throws MapException {
		HttpURLConnection connection = null;
		try {
			URL url = new URL(AppConfig.getInstance(mContext).getServiceUrl() + "/" + method + mQuery);
			connection = (HttpURLConnection) url.openConnection();
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new MapException("Der Kartendienst meldet einen Fehler (HTTP " + code + ").");
			}
			JSONObject json = new JSONObject(read(connection.getInputStream()));
			JSONArray array = json.getJSONArray("pinDatas");
			ArrayList<PinData> pins = new ArrayList<PinData>();
			for (int i = 0; i < array.length(); i++) {
				pins.add(new PinData(array.getJSONObject(i)));
			}
			return new PinDatas(json.getInt("count"), json.getInt("pageCount"), pins);
		} catch (JSONException e) {
			throw new MapException("Die Antwort des Kartendienstes ist ungültig.", e);
		} catch (IOException e) {
			throw new MapException("Der Kartendienst ist nicht erreichbar.", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
