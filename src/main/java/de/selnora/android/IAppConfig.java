package de.selnora.android;

import de.selnora.android.categorymapping.MainCategories;

/**
 * What the app tells its library about its web service, files and pins.
 */
public interface IAppConfig {
	public String getAppId();
	public String getFilePath();
	public String getServerVersion();
	public String getServiceUrl();
	public String getImageResizeUrl();
	public boolean isRoutingAllowed();
	public boolean showSortSpinner();
	public String getPinPräfix(MainCategories cat);
}
