package de.selnora.android.routing;

import android.content.Context;
import android.widget.TableLayout;

public class RouteDescriptionTableView extends TableLayout {

	public RouteDescriptionTableView(Context context) {
		super(context);
	}

	public void setDataForOverview() {
	}

	public void setData(int option, boolean showSteps) {
	}
}
