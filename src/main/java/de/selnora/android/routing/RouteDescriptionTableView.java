/*
 * Builds a table of text rows from CalculateRoute's options: the overview rows come from the first
 * option, and the detail rows come from a chosen option's steps. Each call appends rows, so
 * calling twice adds them again.
 */
package de.selnora.android.routing;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import de.selnora.android.R;

/**
 * A table of the route description: the overview (length and duration of the route) or one route
 * option with its steps.
 */
public class RouteDescriptionTableView extends TableLayout {

	public RouteDescriptionTableView(Context context) {
		super(context);
		// Column 0 holds the labels and takes up the spare width.
		setColumnStretchable(0, true);
		setPadding(8, 8, 8, 8);
	}

	public void setDataForOverview() {
		// getOptions always returns at least one option, an empty one when the service fails, so
		// index 0 exists; the call may wait on the network.
		RouteInformations route = CalculateRoute.getInstance(getContext()).getOptions().get(0);
		addHeader(R.string.route_description_title);
		addRow(getContext().getString(R.string.route_description_routeLength_label),
				getContext().getString(R.string.distance_km, route.getLength()));
		addRow(getContext().getString(R.string.route_description_routeDuration_label), route.getDuration() + " min");
	}

	public void setData(int option, boolean showSteps) {
		// option must be below the number of options; with showSteps false only the header is
		// added.
		RouteInformations route = CalculateRoute.getInstance(getContext()).getOptions().get(option);
		addHeader(R.string.route_description_routeHeaderWayDescription);
		if (showSteps) {
			for (RouteInformations.Step step : route.getSteps()) {
				addRow(step.getDescription(), getContext().getString(R.string.distance_km, step.getLength()));
			}
		}
	}

	private void addHeader(int text) {
		TextView header = new TextView(getContext());
		header.setText(text);
		header.setTypeface(Typeface.DEFAULT_BOLD);
		addView(header);
	}

	private void addRow(String label, String value) {
		TableRow row = new TableRow(getContext());
		TextView labelView = new TextView(getContext());
		labelView.setText(label);
		row.addView(labelView);
		TextView valueView = new TextView(getContext());
		valueView.setText(value);
		valueView.setPadding(16, 0, 0, 0);
		row.addView(valueView);
		addView(row);
	}
}
