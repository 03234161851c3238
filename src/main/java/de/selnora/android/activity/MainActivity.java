/*
 * Home screen that lists NavigationConfig's top-level items through MenuListAdapter. A tap starts
 * the screen named by the item's action string, passing along the item's id and label.
 */
package de.selnora.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.selnora.android.R;
import de.selnora.android.adapters.MenuListAdapter;
import de.selnora.android.config.NavigationConfig;
import de.selnora.android.config.NavigationItem;

import java.util.ArrayList;

/**
 * The home view: the top-level navigation items; a tap opens the item's screen.
 */
public class MainActivity extends BasicActivity {

	/**
	 * This is the same list the adapter shows, so a click position indexes straight into it.
	 */
	private ArrayList<NavigationItem> mItems;

	private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			NavigationItem item = mItems.get(position);
			Intent intent = new Intent();
			// The item's activity string is used as an intent action. If no activity matches it,
			// startActivity throws ActivityNotFoundException.
			intent.setAction(item.getActivity());
			// The target screen gets the item's id as "CATEGORY_ID" and its label as "category".
			intent.putExtra("CATEGORY_ID", item.getId());
			intent.putExtra("category", item.getLabel());
			startActivity(intent);
			// The label is also handed to ResultListActivity through a static setter, apart from
			// the intent.
			ResultListActivity.setTitle(item.getLabel());
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_title);
		setContentView(R.layout.home_layout);

		mItems = NavigationConfig.getInstance(this).getMainItems();
		ListView list = (ListView) findViewById(R.id.lstHome);
		// The order of the ids matters: MenuListAdapter puts the icon in the first view and the
		// label in the second.
		list.setAdapter(new MenuListAdapter(this, mItems, new int[] { R.id.IconView_item, R.id.TextView_item },
				R.layout.item));
		list.setOnItemClickListener(mClickListener);
	}
}
