package de.selnora.android.adapters;

import android.content.Context;
import android.location.Address;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import de.selnora.android.R;

import java.util.List;

/**
 * Adapter that shows a list of Address rows. Only the first entry of itemLayouts is used.
 */
public class PlaceListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<Address> mContent;
	private int[] mLayouts;

	public PlaceListAdapter(Context context, int[] itemLayouts,List<Address> content) {
		mInflater = LayoutInflater.from(context);
		mLayouts = itemLayouts;
		mContent = content;
	}

	@Override
	public int getCount() {
		return mContent.size();
	}
	
	@Override
	public Address getItem(int position) {
		return mContent.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes whenever the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to the views you want to be displayed
		// within your ListView. By having those references cached,
		// the rendering of the list items is improved
		ViewHolder holder;

		if (convertView == null) {
			// No reusable convertView found - create a new view with a
			// corresponding ViewHolder and associate the two
			convertView = mInflater.inflate(mLayouts[0], null);
			holder = new ViewHolder();
			holder.Featurename = (TextView) convertView.findViewById(R.id.txtPlaceSearchListItem);
			holder.AdminArea = (TextView) convertView.findViewById(R.id.txtPlaceSearchListItemSub);
			convertView.setTag(holder);
		} else {
			// Reuse the cached ViewHolder of the previous convertView
			holder = (ViewHolder) convertView.getTag();
		}

		// The locality is preferred. Addresses without one fall back to their feature name as the
		// title.
		if(mContent.get(position).getLocality() != null) {
			holder.Featurename.setText(mContent.get(position).getLocality());
		} else {
			holder.Featurename.setText(mContent.get(position).getFeatureName());
		}
		holder.AdminArea.setText(mContent.get(position).getAdminArea());

		return convertView;
	}

	static class ViewHolder {
		TextView Featurename;
		TextView AdminArea;
	}
	
	/**
	 * The previously held list object is emptied, not just dropped, so any other holder of that
	 * object also sees it empty.
	 */
	public void ClearAndSetList(List<Address> addresses){
		mContent.clear();
		mContent = addresses;
	}
	
}
