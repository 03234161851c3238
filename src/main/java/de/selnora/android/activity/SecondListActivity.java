/*
 * Shows the sub-items of a navigation category and opens the activity an item names when it is
 * tapped. The category comes from the CATEGORY_ID extra. setView runs from onResume and picks
 * online sub-items or offline items depending on ConnectionManager, so the list is rebuilt each
 * time the activity comes back to the foreground.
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
import de.selnora.android.service.ConnectionManager;

import java.util.ArrayList;

/**
 * displays the list after selecting an item on the home view
 * 
 */
public class SecondListActivity extends BasicActivity
{
    private ArrayList<NavigationItem> mItems;

    /**
     * The Listener.
     * */
    private AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int position, long id)
        {
            Intent intent = new Intent();
            // The item's activity string is used as the intent action. The label goes both into
            // the "category" extra and into ResultListActivity's static title.
            intent.setAction(mItems.get(position).getActivity());
            intent.putExtra("CATEGORY_ID", mItems.get(position).getId());
            intent.putExtra("category", mItems.get(position).getLabel());
            startActivity(intent);
            ResultListActivity.setTitle(mItems.get(position).getLabel());
        }
    };

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setTitle(R.string.app_title);
        setContentView(R.layout.second_list_layout);

        // The caller's category label replaces the app title set just above.
        String title = getIntent().getStringExtra("category");
        setTitle(title);

    }

    /** Init Views. */
    private void setView()
    {
        // -1 when the extra is missing; the value is passed unchanged to NavigationConfig.
        int categoryid = getIntent().getIntExtra("CATEGORY_ID", -1);

        ListView list = (ListView) findViewById(R.id.ListView_purchase);

        NavigationConfig config = NavigationConfig.getInstance(this);

        // Online, the configured sub-list is shown; offline, only the offline items for this
        // category's navigation item are shown.
        if (ConnectionManager.getInstance(this).isConnected())
        {
            mItems = config.getSubList(categoryid);

        }
        else
        {

            mItems = config.getOfflineItems(config.getNavigationItem(categoryid));

        }

        // A null list leaves the ListView without a new adapter, but the click listener below is
        // still set.
        if (mItems != null)
        {
            // An empty list sends the user to MainActivity and closes this activity, so Back does
            // not come here again.
            if (mItems.size() == 0)
            {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
            }
            else
            {
                int[] to =
                {
                    R.id.IconView_item, R.id.TextView_item };

                MenuListAdapter adapter = new MenuListAdapter(this, mItems, to, R.layout.item);
                list.setAdapter(adapter);
            }
        }
        list.setOnItemClickListener(mClickListener);
    }

    /*
     * (non-Javadoc)
     * @see de.selnora.android.activity.BasicActivity#onResume()
     */
    @Override
    public void onResume()
    {
        super.onResume();
        // Building the list here rather than in onCreate makes it follow connectivity changes
        // whenever the activity resumes.
        setView();
    }
}
