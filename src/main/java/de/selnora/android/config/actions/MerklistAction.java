/*
 * Opens the result list limited to list pins. It sets the enabled pin types before the start, and
 * uses reorder-to-front so an existing result list instance is reused rather than stacked.
 */
package de.selnora.android.config.actions;

import android.app.Activity;
import android.content.Intent;

import de.selnora.android.EcPinType;
import de.selnora.android.SharedSettings;
import de.selnora.android.activity.ResultListActivity;
import de.selnora.android.config.ActivityAction;

public class MerklistAction extends ActivityAction {

	@Override
	public void execute(Activity activity) {

		if (activity.getClass() != ResultListActivity.class) {
        	Intent intent = new Intent(activity, ResultListActivity.class);
        	SharedSettings.getInstance(activity).setEnabledPinTypes(EcPinType.Merklist);
        	intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        	activity.startActivity(intent);
        }
	}
}
