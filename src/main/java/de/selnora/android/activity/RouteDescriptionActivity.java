/*
 * Shows the step-by-step description of the route held by the CalculateRoute singleton. onCreate
 * inflates the layout, sets its header and action buttons, and appends a scrolling stack of
 * RouteDescriptionTableView tables. Only then does it make the layout the content view.
 * CommonUtils.showActionBar decides which header view and buttons are used. It is checked again
 * before the list action listener is wired to the route's pin data.
 */
package de.selnora.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.listener.ListActionListener;
import de.selnora.android.routing.CalculateRoute;
import de.selnora.android.routing.RouteDescriptionTableView;
import de.selnora.android.util.CommonUtils;

/**
 * displays the description for calculated route
 * 
 */
public class RouteDescriptionActivity extends BasicActivity

{
    private LinearLayout mDescriptionLayout = null;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mDescriptionLayout =
            (LinearLayout) LayoutInflater.from(this).inflate(R.layout.routing_description_layout, null);

        // Both steps edit the inflated tree before setContentView, so they search
        // mDescriptionLayout rather than calling findViewById on the activity.
        handleActionButtons();
        setTables();
        setContentView(mDescriptionLayout);
        if(CommonUtils.showActionBar(this)) {
            ListActionListener listActionListener = new ListActionListener(this);
            // Wires the buttons that handleActionButtons made visible to the PinData held by
            // CalculateRoute.
            listActionListener.enableOnClickListeners(CalculateRoute.getInstance(this).getPinData(), false);
        }
    }

    /**
     * Handles the action buttons of this activity.
     */
    private void handleActionButtons() {
        // In the action-bar branch each view is looked up and null-checked on its own, so a layout
        // without one of them still works. The other branch expects routingDescriptionActions to
        // be present.
        if(mDescriptionLayout != null) {
            // With the action bar, the add-to-list and download buttons are shown, while the
            // to-map and delete buttons and the routing header are hidden.
            if(CommonUtils.showActionBar(this)) {
                TextView headerTitle = CommonUtils.findAndCastView(mDescriptionLayout, TextView.class, R.id.txtResultListTitle);
                if(headerTitle != null) {
                    headerTitle.setText(R.string.route_description_routeHeaderDescription);
                }
                if(mDescriptionLayout.findViewById(R.id.txtRoutingDescriptionHeader) != null) {
                    mDescriptionLayout.findViewById(R.id.txtRoutingDescriptionHeader).setVisibility(View.GONE);
                }
                if(mDescriptionLayout.findViewById(R.id.btnAddResultToMerklist) != null ) {
                    mDescriptionLayout.findViewById(R.id.btnAddResultToMerklist).setVisibility(View.VISIBLE);

                }
                if(mDescriptionLayout.findViewById(R.id.btnDownloadMapFromList) != null) {
                    mDescriptionLayout.findViewById(R.id.btnDownloadMapFromList).setVisibility(View.VISIBLE);
                }
                if(mDescriptionLayout.findViewById(R.id.btnResultToMap) != null) {
                    mDescriptionLayout.findViewById(R.id.btnResultToMap).setVisibility(View.GONE);
                }
                if(mDescriptionLayout.findViewById(R.id.btnDeleteMerklist) !=null) {
                    mDescriptionLayout.findViewById(R.id.btnDeleteMerklist).setVisibility(View.GONE);
                }
            }
            else {
                // Without the action bar, the route header view gets the title and the whole
                // action row is hidden.
                TextView headerTitle = CommonUtils.findAndCastView(mDescriptionLayout, TextView.class, R.id.txtRouteDescriptionHeader);
                if(headerTitle != null) {
                    headerTitle.setText(R.string.route_description_routeHeaderDescription);
                }
                mDescriptionLayout.findViewById(R.id.routingDescriptionActions).setVisibility(View.GONE);
            }
        }
    }

    /**
     * adds the relevant data into the right tables
     */
    private void setTables()
    {
        LinearLayout allTableLayout = new LinearLayout(this);
        allTableLayout.setOrientation(LinearLayout.VERTICAL);
        // add overview table
        RouteDescriptionTableView ov = new RouteDescriptionTableView(this);
        // The overview table always comes first in the stack.
        ov.setDataForOverview();
        allTableLayout.addView(ov);

        // With several route options, each option gets its own table, indexed from 0. A single
        // option gets a table only if it has steps, so an option with no steps leaves just the
        // overview. The else branch reads option 0 and so needs at least one option.
        if (CalculateRoute.getInstance(this).getOptions().size() > 1)
        {
            for (int i = 0; i < CalculateRoute.getInstance(this).getOptions().size(); i++)
            {
                RouteDescriptionTableView rdtv = new RouteDescriptionTableView(this);
                rdtv.setData(i, true);
                allTableLayout.addView(rdtv);
            }
        }
        else
        {
            if (CalculateRoute.getInstance(this).getOptions().get(0).getSteps().size() > 0)
            {
                RouteDescriptionTableView rdtv = new RouteDescriptionTableView(this);
                rdtv.setData(0, true);
                allTableLayout.addView(rdtv);
            }
        }
        // The tables are wrapped in a ScrollView that fills the parent and is appended after the
        // views already in the inflated layout.
        ScrollView svScrollTable = new ScrollView(this);
        svScrollTable.addView(allTableLayout);

        mDescriptionLayout.addView(svScrollTable, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
            LinearLayout.LayoutParams.FILL_PARENT));
    }

}
