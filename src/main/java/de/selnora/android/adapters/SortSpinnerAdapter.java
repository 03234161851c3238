/*
 * Adapter that turns a list of SortSettings.SortItems into rows that show only their labels. It is
 * used in the result list's sort spinner.
 */
package de.selnora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.util.SortSettings;

import java.util.ArrayList;

/**
 * Shows the labels of the sort items in the result list's sort spinner.
 */
public class SortSpinnerAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<SortSettings.SortItem> mItems;

	public SortSpinnerAdapter(Context context, ArrayList<SortSettings.SortItem> items) {
		mInflater = LayoutInflater.from(context);
		mItems = items;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public SortSettings.SortItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the row id, so a spinner selection maps straight to mItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The root of sort_spinner_item must be a TextView because of this cast. BaseAdapter's
		// default getDropDownView also calls getView, so the dropdown rows look the same.
		TextView view = (TextView) (convertView != null ? convertView
				: mInflater.inflate(R.layout.sort_spinner_item, parent, false));
		view.setText(mItems.get(position).getLabel());
		return view;
	}
}
