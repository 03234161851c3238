package de.selnora.android.activity;

import android.os.Bundle;

public class eContentMapsActivity extends BasicActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
