/*
 * Base class for the app's screens. It builds the options menu from the XML resource
 * actions_config: each action element gives a label, an icon and the name of an ActivityAction
 * class, which is instantiated by reflection. The menu item's id is the action's index, so a tap
 * goes straight to the matching action. While the screen is resumed, it observes
 * EventLoadingStatus and listens for connectivity broadcasts. It passes both on to hooks that do
 * nothing here and that subclasses override.
 */
package de.selnora.android.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import de.selnora.android.R;
import de.selnora.android.config.ActivityAction;
import de.selnora.android.listener.EventLoadingListener;
import de.selnora.android.map.EventLoadingStatus;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * Base of all screens: the options menu from actions_config, the event loading status while
 * resumed and the connectivity changes.
 */
public class BasicActivity extends Activity implements EventLoadingListener {

	/**
	 * The action at index i belongs to the menu item whose id is i.
	 */
	private ArrayList<ActivityAction> mActions = new ArrayList<ActivityAction>();

	private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// When there is no active network, info is null and the screen is told it is not
			// connected.
			ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			onConnectivityChanged(info != null && info.isConnected(), info);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Observer and receiver are added here and removed in onPause, so the callbacks reach only
		// the screen in front.
		EventLoadingStatus.getInstance().addObserver(this);
		registerReceiver(mConnectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onPause() {
		super.onPause();
		EventLoadingStatus.getInstance().removeObserver(this);
		// This must stay paired with the registration in onResume, because unregistering a
		// receiver that is not registered throws IllegalArgumentException.
		unregisterReceiver(mConnectivityReceiver);
	}

	/**
	 * Each action of actions_config becomes a menu item whose id is its position.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The list is rebuilt each time the menu is built, so the ids taken from mActions.size()
		// start again at 0.
		mActions.clear();
		try {
			XmlResourceParser parser = getResources().getXml(R.xml.actions_config);
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("action")) {
					// getAttributeResourceValue gives 0 when the label is a literal string and not
					// a resource, so the text itself is used then.
					int label = parser.getAttributeResourceValue(null, "label", 0);
					MenuItem item = label != 0 ? menu.add(Menu.NONE, mActions.size(), Menu.NONE, label)
							: menu.add(Menu.NONE, mActions.size(), Menu.NONE, parser.getAttributeValue(null, "label"));
					item.setIcon(parser.getAttributeResourceValue(null, "icon", 0));
					// The class must be an ActivityAction with a no-argument constructor. Any
					// failure here makes the whole menu fail with IllegalStateException.
					mActions.add((ActivityAction) Class.forName(parser.getAttributeValue(null, "class")).newInstance());
				}
			}
			parser.close();
		} catch (Exception e) {
			throw new IllegalStateException("actions_config cannot be read", e);
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only ids inside the action list are handled here, so the third action, for example, has
		// id 2 and runs mActions.get(2). Any other id goes on to the superclass.
		if (item.getItemId() >= 0 && item.getItemId() < mActions.size()) {
			mActions.get(item.getItemId()).execute(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Called when the connectivity changes while the screen is resumed.
	 */
	public void onConnectivityChanged(boolean isConnected, NetworkInfo networkInfo) {
	}

	/**
	 * The loading hooks are empty here, so subclasses override only the ones they need.
	 */
	@Override
	public void onLoadStart() {
	}

	@Override
	public void onLoadComplete() {
	}

	@Override
	public void onEventFinished() {
	}

	@Override
	public void onLoadFailed() {
	}
}
