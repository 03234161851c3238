/*
 * Adapter that shows a list of NavigationItems in rows of a given layout. It puts each item's icon
 * resource and label into the two views whose ids are passed in.
 */
package de.selnora.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.selnora.android.config.NavigationItem;

import java.util.ArrayList;

/**
 * Rows of navigation items: the item's icon and label in the views {icon, text} of the layout.
 */
public class MenuListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NavigationItem> mItems;
	/**
	 * Two view ids, the first for the icon ImageView and the second for the label TextView.
	 */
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
		// The row id is the position, matching the index MainActivity uses on click.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused without being inflated again. Because the icon and the label
		// are both set on every call, it never keeps the old item's values.
		View view = convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(mLayout, parent, false);
		NavigationItem item = mItems.get(position);
		((ImageView) view.findViewById(mTo[0])).setImageResource(item.getIcon());
		((TextView) view.findViewById(mTo[1])).setText(item.getLabel());
		return view;
	}
}
