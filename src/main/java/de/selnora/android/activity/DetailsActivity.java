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

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_layout);

		PinData pinData = (PinData) getIntent().getSerializableExtra("result object");
		if (pinData != null) {
			setTitle(pinData.getTitle());
			((TextView) findViewById(R.id.txvName)).setText(pinData.getTitle());
			((TextView) findViewById(R.id.txvType)).setText(pinData.getCategory());
			((TextView) findViewById(R.id.txvCity)).setText(pinData.getCity());
			((WebView) findViewById(R.id.wbvDetails)).loadDataWithBaseURL(null, pinData.getDetails(), "text/html",
					"utf-8", null);
		}
	}
}
