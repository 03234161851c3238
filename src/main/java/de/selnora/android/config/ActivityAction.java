package de.selnora.android.config;

import android.app.Activity;

/**
 * What a menu action of actions_config does when chosen on a screen.
 */
public abstract class ActivityAction {
	public abstract void execute(Activity activity);
}
