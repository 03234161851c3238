/*
 * Binds a PinDatas collection to list rows: getCount and getItem read it by position, and getView
 * inflates mLayout once per row, caches its subviews in a ViewHolder stored as the view's tag,
 * then fills whichever subviews exist. The thumbnail is fetched through the ImageDownloader
 * singleton into the Image cache, keyed by a file name taken from the thumb URL. The pin icon
 * comes from CategoryMappings, and the star reflects MerklistManager membership. setPinDatas swaps
 * the collection and clear empties it, and neither triggers a redraw.
 */
package de.selnora.android.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.selnora.android.EcPinType;
import de.selnora.android.R;
import de.selnora.android.SharedSettings;
import de.selnora.android.caching.CachingTypes;
import de.selnora.android.caching.CachingUtils;
import de.selnora.android.categorymapping.CategoryMappings;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.net.image.ImageDownloader;
import de.selnora.android.util.CommonUtils;

public class ResultListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private PinDatas pinDatas;
	/**
	 * View IDs in fixed order: picture, pin icon, name, type, distance, city, so at least six
	 * entries are read.
	 */
	private int[] mIDs;
	private int mLayout;

	public ResultListAdapter(Context context, PinDatas pinDatas, int[] IDs,
			int layout) {
		this.mContext = context;
		this.pinDatas = pinDatas;
		this.mIDs = IDs;
		this.mLayout = layout;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return pinDatas.size();
	}

	@Override
	public PinData getItem(int position) {
		return pinDatas.getPinDatas().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Only replaces the reference and does not notify the list, so callers must call
	 * notifyDataSetChanged for the change to show.
	 */
	public void setPinDatas(PinDatas pinDatas) {
		this.pinDatas = pinDatas;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to the views you want to be displayed
		// within your ListView. By having those references cached,
		// the rendering of the list items is improved
		ViewHolder holder;

		// Views are looked up only when a row is first inflated, and recycled rows reuse the
		// holder from their tag, so every value bound below must be set again for each position.
		if (convertView == null) {
			// No reusable convertView found - create a new view with a
			// corresponding ViewHolder and associate the two
			convertView = mInflater.inflate(mLayout, null);
			holder = new ViewHolder();
			holder.pictureView = CommonUtils
					.findAndCastView(convertView, ImageView.class, mIDs[0]);
			holder.pinView = CommonUtils.findAndCastView(convertView,
					ImageView.class, mIDs[1]);
			holder.txtName = CommonUtils
					.findAndCastView(convertView, TextView.class, mIDs[2]);
			holder.txtType = CommonUtils
					.findAndCastView(convertView, TextView.class, mIDs[3]);
			holder.txtDistance = CommonUtils.findAndCastView(convertView,
					TextView.class, mIDs[4]);
			holder.txtCity = CommonUtils
					.findAndCastView(convertView, TextView.class, mIDs[5]);
			// The progress bar and star use fixed R ids rather than mIDs.
			holder.pbLoading = CommonUtils.findAndCastView(convertView,
					ProgressBar.class, R.id.pbLoading);
			holder.isAddedinMerklist = CommonUtils.findAndCastView(convertView,
					ImageView.class, R.id.imgMerklistAdded);
			convertView.setTag(holder);
		} else {
			// Reuse the cached ViewHolder of the previous convertView
			holder = (ViewHolder) convertView.getTag();
		}

		// Bind the data efficiently with the holder
		PinData data = getItem(position);

		// Every binding checks its holder field for null, so a layout may leave out any of these
		// views; the thumbnail needs both the image and the progress bar.
		if (holder.pictureView != null && holder.pbLoading != null) {
			// Sets thumb
			ImageDownloader.getInstance(mContext).download(
					data.getThumbUrl(mContext),
					holder.pictureView,
					holder.pbLoading,
					CachingTypes.Image,
					CachingUtils.getFileNameFromURL(data
							.getThumbUrl(mContext)));
		}

		if (holder.pinView != null) {
			// Sets pin icon
			boolean isMerklist = MerklistManager.getInstance(mContext).showMerklist()
					&& SharedSettings.getInstance(mContext).getEnabledPinTypes() == EcPinType.Merklist;

			CategoryMappings.newInstance(mContext).setIconForView(
					data, mContext, holder.pinView, isMerklist);
		}

		if (holder.txtName != null) {
			// Sets title
			holder.txtName.setText(data.getTitle());
		}

		if (holder.txtType != null) {
			// Sets category
			holder.txtType.setText(data.getCategory());
		}

		if (holder.txtDistance != null) {
			// Sets distance
			if (data.getDistance() < 1) {
				holder.txtDistance
						.setText(mContext.getResources()
								.getString(
										R.string.distance_m,
										CommonUtils.roundDouble(data.getDistance(), 100)*1000));
			} else {
				holder.txtDistance.setText(mContext.getResources().getString(
						R.string.distance_km,
						CommonUtils.roundDouble(data.getDistance(), 10)));
			}
		}

		if (holder.txtCity != null) {
			// Sets city
			holder.txtCity.setText(data.getCity());
		}

		if (holder.isAddedinMerklist != null) {
			// Sets star icon
			if (MerklistManager.getInstance(mContext).isAlreadyAdded(data)) {
				Drawable star = mContext.getResources().getDrawable(
						R.drawable.star);
				// mutate gives this drawable its own state, so the alpha of 130 out of 255 does
				// not change the star drawn elsewhere from the same resource.
				star.mutate().setAlpha(130);

				holder.isAddedinMerklist.setImageDrawable(star);
				holder.isAddedinMerklist.setVisibility(View.VISIBLE);
			} else {
				// Hiding explicitly matters because a recycled row may still show the star from an
				// earlier position.
				holder.isAddedinMerklist.setVisibility(View.INVISIBLE);
			}
		}
		return convertView;
	}

	/**
	 * Empties the PinDatas object itself, which any other holder of that collection also sees; the
	 * list is not notified.
	 */
	public void clear() {
		pinDatas.clear();
	}

	static class ViewHolder {
		ImageView pictureView;
		ImageView pinView;
		ImageView isAddedinMerklist;
		TextView txtName;
		TextView txtType;
		TextView txtDistance;
		TextView txtCity;
		ProgressBar pbLoading;
	}

}
