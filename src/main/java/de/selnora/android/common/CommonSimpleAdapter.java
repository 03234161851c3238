package de.selnora.android.common;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import de.selnora.android.R;
import de.selnora.android.caching.CachingTypes;
import de.selnora.android.caching.CachingUtils;
import de.selnora.android.net.image.ImageDownloader;
import de.selnora.android.util.CommonUtils;

import java.util.List;
import java.util.Map;

/**
 * A SimpleAdapter whose image values are URLs, e.g. "image-url": they are loaded into their
 * ImageViews through the ImageDownloader and its image cache.
 */
public class CommonSimpleAdapter extends SimpleAdapter {
	private Context mContext;

	public CommonSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
		mContext = context;
	}

	/**
	 * The row's photo comes with its progress bar pbLoading beside it, hidden once it is loaded.
	 */
	@Override
	public void setViewImage(ImageView v, String value) {
		ProgressBar bar = v.getId() == R.id.imvPhoto
				? CommonUtils.findAndCastView((View) v.getParent(), ProgressBar.class, R.id.pbLoading) : null;
		ImageDownloader.getInstance(mContext).download(value, v, bar, CachingTypes.Image,
				CachingUtils.getFileNameFromURL(value));
	}
}
