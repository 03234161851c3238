package de.selnora.android.activity;

import android.os.Bundle;

public class DetailsActivity extends BasicActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
