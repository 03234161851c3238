package de.selnora.android;

import android.content.Context;

/**
 * Gives the app's own AppConfig, the class <context package name>.AppConfig, created once.
 */
public class AppConfig {

	private static IAppConfig instance;

	public static IAppConfig getInstance(Context context) {
		if (instance == null) {
			try {
				instance = (IAppConfig) Class.forName(context.getPackageName() + ".AppConfig").newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("The app has no AppConfig", e);
			}
		}
		return instance;
	}
}
