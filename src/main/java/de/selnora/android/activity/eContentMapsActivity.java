package de.selnora.android.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import de.selnora.android.IMapDefaults;
import de.selnora.android.MapDefaults;
import de.selnora.android.R;
import de.selnora.android.categorymapping.MainCategories;
import de.selnora.android.map.MapResources;
import de.selnora.android.map.PinData;
import de.selnora.android.mapstyle.MapStyle;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.offlinemaps.MapDownloadManager;

import java.util.ArrayList;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.Projection;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;
import org.osmdroid.views.overlay.OverlayItem;

/**
 * The map on MapResources' tiles of MapDefaults' default style, centred and zoomed as MapDefaults
 * says. With "merkliste" it shows the Merkliste's pins, with "show_selection_for_list" the box
 * that MapDownloadManager holds for download; a new intent is shown the same way.
 */
public class eContentMapsActivity extends BasicActivity {

	private MapView mMapView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.econtent_map_layout);
		final IMapDefaults defaults = MapDefaults.getInstance(this);
		MapStyle style = defaults.getDefaultMapStyle();
		mMapView = (MapView) findViewById(R.id.eContentMapsView);
		mMapView.setTileSource(MapResources.getInstance(this).getTileSource((int) style.getMinZoom(),
				(int) style.getMinZoom(), (int) style.getMaxZoom(), style.getCode()));
		mMapView.setBuiltInZoomControls(true);
		mMapView.setMultiTouchControls(true);
		showIntent();
	}

	/**
	 * The map is brought to the front with a new intent (REORDER_TO_FRONT): it drops the markers or
	 * box of the earlier intent and shows what the new one asks for.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		mMapView.getOverlays().clear();
		showIntent();
	}

	private void showIntent() {
		final IMapDefaults defaults = MapDefaults.getInstance(this);
		if (getIntent().getBooleanExtra("merkliste", false)) {
			showMerkliste();
		}
		final BoundingBoxE6 box = getIntent().getBooleanExtra("show_selection_for_list", false)
				? MapDownloadManager.getInstance(this, null).getBoxToDraw() : null;
		if (box != null) {
			mMapView.getOverlays().add(new BoxOverlay(this, box));
		}
		// The map keeps a centre only once it has its size, so it is set after the first layout.
		mMapView.post(new Runnable() {
			public void run() {
				mMapView.getController().setZoom((int) defaults.getDefaultZoomLevel());
				mMapView.getController().setCenter(new GeoPoint(defaults.getDefaultCenterLatitude(),
						defaults.getDefaultCenterLongitude()));
				// The zoom for the box is worked out from the span that the map shows now.
				if (box != null) {
					mMapView.zoomToBoundingBox(box);
				}
			}
		});
	}

	/**
	 * The pins of the Merkliste as markers with their own pin images, which may have to be
	 * fetched, so they are made on a worker thread.
	 */
	private void showMerkliste() {
		final ArrayList<PinData> pins = MerklistManager.getInstance(this).getPinDatas().getPinDatas();
		new Thread(new Runnable() {
			public void run() {
				final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
				for (PinData pd : pins) {
					OverlayItem item = new OverlayItem(pd.getTitle(), pd.getCategory(),
							new GeoPoint(pd.getLatitude(), pd.getLongitude()));
					MainCategories category = MainCategories.fromName(pd.getMainCategory());
					// A pin without a known main category gets the default pin.
					Bitmap pin = MapResources.getInstance(eContentMapsActivity.this).getClusterResource(
							category != null ? pd.getCategoryImage() : "", category, true);
					if (pin != null) {
						item.setMarker(new BitmapDrawable(getResources(), pin));
					}
					items.add(item);
				}
				runOnUiThread(new Runnable() {
					public void run() {
						mMapView.getOverlays().add(new ItemizedIconOverlay<OverlayItem>(eContentMapsActivity.this,
								items, mItemGestureListener));
						mMapView.invalidate();
					}
				});
			}
		}).start();
	}

	/**
	 * Taps on the markers do nothing.
	 */
	private ItemizedIconOverlay.OnItemGestureListener<OverlayItem> mItemGestureListener = new ItemizedIconOverlay.OnItemGestureListener<OverlayItem>() {
		public boolean onItemSingleTapUp(int index, OverlayItem item) {
			return false;
		}

		public boolean onItemLongPress(int index, OverlayItem item) {
			return false;
		}
	};

	/**
	 * Draws the outline of a box on the map.
	 */
	static class BoxOverlay extends Overlay {
		private BoundingBoxE6 mBox;
		private Paint mPaint = new Paint();

		BoxOverlay(Context context, BoundingBoxE6 box) {
			super(context);
			mBox = box;
			mPaint.setColor(Color.RED);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(3);
		}

		@Override
		protected void draw(Canvas canvas, MapView mapView, boolean shadow) {
			if (shadow) {
				return;
			}
			Projection pj = mapView.getProjection();
			Point nw = pj.toPixels(new GeoPoint(mBox.getLatNorthE6(), mBox.getLonWestE6()), null);
			Point se = pj.toPixels(new GeoPoint(mBox.getLatSouthE6(), mBox.getLonEastE6()), null);
			canvas.drawRect(nw.x, nw.y, se.x, se.y, mPaint);
		}
	}
}
