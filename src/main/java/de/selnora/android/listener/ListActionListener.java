/*
 * Enables or disables the list screen's action buttons depending on whether the current pin data
 * is empty, and routes their clicks to wish-list, map or offline-map-download actions. Callers set
 * the mode and data with enableOnClickListeners, then pass new data through dataChangedTo; each
 * call looks the buttons up on the activity again and skips any the layout lacks. The shared click
 * listener reads pinDatas and isMerkliste at click time, so it acts on the latest data given.
 * Clearing the wish list goes through a confirmation dialog, and only its positive answer removes
 * entries.
 */
package de.selnora.android.listener;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import de.selnora.android.R;
import de.selnora.android.activity.eContentMapsActivity;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.offlinemaps.MapDownloadManager;
import de.selnora.android.util.CommonUtils;

public class ListActionListener {

	
	private Activity activity;
	private PinDatas pinDatas;
	/**
	 * Selects which box builder the download button uses for the pins' area.
	 */
	private boolean isMerkliste;

	public ListActionListener(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 
	 * This method of course needs also to register the listeners to the buttons
	 */
	public void enableOnClickListeners(PinDatas pins, boolean merkliste) {
		isMerkliste = merkliste;
		dataChangedTo(pins);
	}

	public void dataChangedTo(PinDatas pins) {
		pinDatas = pins;
		// Null or empty data disables every button present, so no click can reach the handler with
		// nothing to act on.
		if (pins == null || pins.size() == 0)
			disableActionButtons();
		else
			enableActionButtons();
	}

	private void disableActionButtons() {
		// Each button is null-checked because a given layout may contain only some of them.
		if (activity.findViewById(R.id.btnResultToMap) != null)
			activity.findViewById(R.id.btnResultToMap).setEnabled(false);
		if (activity.findViewById(R.id.btnAddResultToMerklist) != null)
			activity.findViewById(R.id.btnAddResultToMerklist).setEnabled(false);
		if (activity.findViewById(R.id.btnDeleteMerklist) != null)
			activity.findViewById(R.id.btnDeleteMerklist).setEnabled(false);
		if (activity.findViewById(R.id.btnDownloadMapFromList) != null)
			activity.findViewById(R.id.btnDownloadMapFromList).setEnabled(false);
	}

	private void enableActionButtons() {
		if (activity.findViewById(R.id.btnResultToMap) != null) {
			activity.findViewById(R.id.btnResultToMap).setEnabled(true);
			// The listener is attached only when enabling; a disabled button keeps any earlier
			// listener but cannot be clicked.
			activity.findViewById(R.id.btnResultToMap).setOnClickListener(onBtnClickListener);
		}
		if (activity.findViewById(R.id.btnAddResultToMerklist) != null) {
			activity.findViewById(R.id.btnAddResultToMerklist).setEnabled(true);
			activity.findViewById(R.id.btnAddResultToMerklist).setOnClickListener(onBtnClickListener);
		}
		if (activity.findViewById(R.id.btnDeleteMerklist) != null) {
			activity.findViewById(R.id.btnDeleteMerklist).setEnabled(true);
			activity.findViewById(R.id.btnDeleteMerklist).setOnClickListener(onBtnClickListener);
		}
		if (activity.findViewById(R.id.btnDownloadMapFromList) != null) {
			activity.findViewById(R.id.btnDownloadMapFromList).setEnabled(true);
			activity.findViewById(R.id.btnDownloadMapFromList).setOnClickListener(onBtnClickListener);
		}
	}

	View.OnClickListener onBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.btnAddResultToMerklist) {
				MerklistManager.getInstance(activity).addAll(pinDatas);
			} else if (v.getId() == R.id.btnResultToMap) {
				Intent intent = new Intent(activity, eContentMapsActivity.class);
				// REORDER_TO_FRONT brings an existing map activity forward instead of stacking a
				// new instance.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra("merkliste", true);
				activity.startActivity(intent);
			} else if (v.getId() == R.id.btnDeleteMerklist) {
				CommonUtils.buildAlertMessage(activity, positiveListener, R.string.notice_title,
						negativeListener, R.string.alert_delete_wishlist, R.string.yes,
						R.string.no, android.R.drawable.ic_dialog_info);
			} else if (v.getId() == R.id.btnDownloadMapFromList) {
				// A wish-list box is built with the activity as an extra argument, while plain
				// results use the pins alone.
				if (isMerkliste) {
					// The box is handed to the download manager before the map activity is
					// started.
					MapDownloadManager.getInstance(activity, null).setBoxToDraw(
							CommonUtils.generateBoxForMerklist(pinDatas.getPinDatas(), activity));
				} else {
					MapDownloadManager.getInstance(activity, null).setBoxToDraw(
							CommonUtils.generateBoxFromPinDatas(pinDatas.getPinDatas()));
				}
				Intent intent = new Intent(activity, eContentMapsActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				// Unlike the map button, this request tells the map activity to show the selection
				// for the list.
				intent.putExtra("show_selection_for_list", true);
				activity.startActivity(intent);
			}
		}
	};

	private DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Runs only when the user confirms deletion in the dialog built by the delete button.
			MerklistManager.getInstance(activity).removeAll();
		}
	};

	/**
	 * Does nothing, so declining the dialog leaves the wish list unchanged.
	 */
	private DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
		}
	};
}
