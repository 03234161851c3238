package de.selnora.android;

/**
 * The app's choice of list row layout and whether it has a Merkliste.
 */
public interface ILayoutConfig {
	public int getResultListLayoutId();
	public boolean isMerklistActivated();
}
