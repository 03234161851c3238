package de.selnora.android.routing;

import java.util.ArrayList;

/**
 * One route option of the web service: length (km), duration (minutes) and its steps. Gson fills
 * it from the answer's field names.
 */
public class RouteInformations {
	private double length;
	private int duration;
	private ArrayList<Step> steps = new ArrayList<Step>();

	public ArrayList<Step> getSteps() {
		return steps;
	}

	public double getLength() {
		return length;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * One leg of the route: its description and length (km).
	 */
	public static class Step {
		private String description;
		private double length;

		public String getDescription() {
			return description;
		}

		public double getLength() {
			return length;
		}
	}
}
