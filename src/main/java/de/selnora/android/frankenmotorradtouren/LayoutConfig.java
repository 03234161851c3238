/*
 * Selects the result list row layout and turns the list feature on.
 */
package de.selnora.android.frankenmotorradtouren;

import de.selnora.android.ILayoutConfig;

public class LayoutConfig implements ILayoutConfig {

	@Override
	public int getResultListLayoutId() {
		return R.layout.result_list_view_ort_pin;
	}

	@Override
	public boolean isMerklistActivated() {
		return true;
	}
}
