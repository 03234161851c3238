/*
 * Reads the PinData extra "result object" and fills the title, name, category and city views from
 * it. It then shows the details HTML through showDetails, which DetailsTabActivity calls again
 * when its first tab is chosen.
 */
package de.selnora.android.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.map.PinData;

/**
 * Shows the pin passed as "result object": its title, category, city and details.
 */
public class DetailsActivity extends BasicActivity {

	/**
	 * Stays null when the intent carries no pin; subclasses check for that before using it.
	 */
	protected PinData mPinData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_layout);

		mPinData = (PinData) getIntent().getSerializableExtra("result object");
		// Without a pin, the layout is shown with its views left as they are.
		if (mPinData != null) {
			setTitle(mPinData.getTitle());
			((TextView) findViewById(R.id.txvName)).setText(mPinData.getTitle());
			((TextView) findViewById(R.id.txvType)).setText(mPinData.getCategory());
			((TextView) findViewById(R.id.txvCity)).setText(mPinData.getCity());
			showDetails();
		}
	}

	/**
	 * Loads the pin's details text into wbvDetails.
	 */
	protected void showDetails() {
		((WebView) findViewById(R.id.wbvDetails)).loadDataWithBaseURL(null, mPinData.getDetails(), "text/html",
				"utf-8", null);
	}
}
