package de.selnora.android.activity;

public class DetailsTabActivity extends DetailsActivity {
}
