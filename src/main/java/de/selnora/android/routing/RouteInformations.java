package de.selnora.android.routing;

import java.util.ArrayList;

public class RouteInformations {
	private ArrayList<Object> steps = new ArrayList<Object>();

	public ArrayList<Object> getSteps() {
		return steps;
	}
}
