package de.selnora.android.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import de.selnora.android.R;

import java.util.ArrayList;

/**
 * The details screen for pins with detail pages: shows the pin as DetailsActivity does, with a tab
 * row above it. The first tab shows the details, each further tab loads one detail page.
 */
public class DetailsTabActivity extends DetailsActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (mPinData == null || !mPinData.containsOptions() || !mPinData.getPinDataOptions().containsDetailPages()) {
			return;
		}
		final ArrayList<String> pages = mPinData.getPinDataOptions().getDetailPages();
		final WebView details = (WebView) findViewById(R.id.wbvDetails);
		RadioGroup tabs = (RadioGroup) findViewById(R.id.radioGroupDetails);
		for (int i = 0; i <= pages.size(); i++) {
			RadioButton tab = new RadioButton(this);
			tab.setId(View.generateViewId());
			tab.setText(String.valueOf(i + 1));
			tabs.addView(tab);
		}
		tabs.check(tabs.getChildAt(0).getId());
		tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int index = group.indexOfChild(group.findViewById(checkedId));
				if (index == 0) {
					showDetails();
				} else {
					details.loadUrl(pages.get(index - 1));
				}
			}
		});
		tabs.setVisibility(View.VISIBLE);
	}
}
