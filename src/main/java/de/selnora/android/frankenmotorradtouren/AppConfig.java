/*
 * Supplies fixed app settings: identifiers, paths, service endpoints, and feature switches for
 * routing and the sort spinner.
 */
package de.selnora.android.frankenmotorradtouren;

import de.selnora.android.IAppConfig;
import de.selnora.android.categorymapping.MainCategories;

public class AppConfig implements IAppConfig {

	@Override
	public String getAppId() {
		return "YOUR_APP_ID";
	}

	@Override
	public String getFilePath() {
		return "/frankenmotorradtouren";
	}

	@Override
	public String getServerVersion() {
		return "V4";
	}

	@Override
	public String getServiceUrl() {
		return "http://geo.example/MapMobileService.asmx";
	}

	@Override
	public String getImageResizeUrl() {
		return "http://img.geo.example/remote/.jpg?scale=both&mode=crop&width=100&height=75&url=";
	}

	@Override
	public boolean isRoutingAllowed() {
		return true;
	}

	@Override
    public boolean showSortSpinner() {
    	return true;
    }

	/**
	 * Lowercases the enum constant name and appends "_ec_pin_". A constant named Tour would give
	 * "tour_ec_pin_".
	 */
	@Override
	public String getPinPräfix(MainCategories cat) {
		return cat.name().toLowerCase() + "_ec_pin_";
	}

	
	
}
