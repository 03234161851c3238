package de.selnora.android;

import android.content.Context;

/**
 * Gives the app's own MapDefaults, the class <context package name>.MapDefaults, created once.
 */
public class MapDefaults {

	private static IMapDefaults instance;

	public static IMapDefaults getInstance(Context context) {
		if (instance == null) {
			try {
				instance = (IMapDefaults) Class.forName(context.getPackageName() + ".MapDefaults").newInstance();
			} catch (Exception e) {
				throw new IllegalStateException("The app has no MapDefaults", e);
			}
		}
		return instance;
	}
}
