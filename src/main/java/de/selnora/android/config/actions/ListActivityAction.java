/*
 * Opens the result list unless it is already showing. When coming from the main screen, it first
 * resets pin types to all and clears the search, hidden search and map bounding box, so the list
 * is unfiltered.
 */
package de.selnora.android.config.actions;

import android.app.Activity;
import android.content.Intent;

import de.selnora.android.EcPinType;
import de.selnora.android.SharedSettings;
import de.selnora.android.activity.MainActivity;
import de.selnora.android.activity.ResultListActivity;
import de.selnora.android.config.ActivityAction;

public class ListActivityAction extends ActivityAction {

	@Override
	public void execute(Activity activity) {

		if (activity.getClass() != ResultListActivity.class)
        {
        	if (activity.getClass() == MainActivity.class)
        	{
        		SharedSettings.getInstance(activity).setEnabledPinTypes(EcPinType.All);
        		SharedSettings.getInstance(activity).setHiddenSearch("");
        		SharedSettings.getInstance(activity).setSearch("");
        		SharedSettings.getInstance(activity).setMapBoundingBoxPoints("");
        	}
        	
        	// The title is static and shared, so it is cleared before every launch.
        	ResultListActivity.setTitle("");
        	Intent intent = new Intent(activity, ResultListActivity.class);
        	activity.startActivity(intent);
        }

	}
	
}
