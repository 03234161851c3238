package de.selnora.android;

import android.content.Context;

/**
 * Gives the app's own LayoutConfig, the class <context package name>.LayoutConfig, created once.
 */
public class LayoutConfig {

	private static ILayoutConfig instance;

	public static ILayoutConfig getInstance(Context context) {
		if (instance == null) {
			try {
				instance = (ILayoutConfig) Class.forName(context.getPackageName() + ".LayoutConfig").newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("The app has no LayoutConfig", e);
			}
		}
		return instance;
	}
}
