package de.selnora.android.activity;

/**
 * The details screen for pins with detail pages; shows them as DetailsActivity does.
 */
public class DetailsTabActivity extends DetailsActivity {
}
