package de.selnora.android.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import de.selnora.android.config.NavigationItem;

import java.util.ArrayList;

public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NavigationItem> mItems;
	private int[] mTo;
	private int mLayout;

	public MenuListAdapter(Context context, ArrayList<NavigationItem> items, int[] to, int layout) {
		mContext = context;
		mItems = items;
		mTo = to;
		mLayout = layout;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public NavigationItem getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return new View(mContext);
	}
}
