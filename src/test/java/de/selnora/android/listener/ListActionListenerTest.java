/*
 * Starts ResultListActivity with two Hotel pins and waits until both rows are shown and the action
 * buttons are enabled. The pins either come in the intent with a category filter or from the
 * Merkliste when the enabled pin type is Merklist. The tests then press the list's buttons to add
 * to the Merkliste, delete it, show it on the map or download a map. They check the Merkliste, the
 * confirmation dialog, the started activity and the box set in MapDownloadManager.
 */
package de.selnora.android.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.selnora.android.EcPinType;
import de.selnora.android.R;
import de.selnora.android.SharedSettings;
import de.selnora.android.TestSupport;
import de.selnora.android.activity.ResultListActivity;
import de.selnora.android.activity.eContentMapsActivity;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.offlinemaps.MapDownloadManager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osmdroid.util.BoundingBoxE6;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ListActionListenerTest {

	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	/**
	 * Alpha at (49.4, 11.0) and Beta at (49.9, 10.9); each call builds new objects.
	 */
	private PinDatas pins() {
		return new PinDatas(2, 1, new ArrayList<PinData>(Arrays.asList(new PinData("a", "Alpha", "Hotel", 49.4, 11.0),
				new PinData("b", "Beta", "Hotel", 49.9, 10.9))));
	}

	/** Starts the list and waits for its two rows and enabled buttons. */
	private ResultListActivity start(Intent intent) throws Exception {
		final ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.lsvResult);
		// Waits for the download button as well as the rows, since the tests click the buttons.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2
				&& activity.findViewById(R.id.btnDownloadMapFromList).isEnabled());
		return activity;
	}

	private ResultListActivity startMerkliste() throws Exception {
		MerklistManager.getInstance(app).addAll(pins());
		// Setting the pin type to Merklist makes the list show the Merkliste.
		SharedSettings.getInstance(app).setEnabledPinTypes(EcPinType.Merklist);
		return start(new Intent(app, ResultListActivity.class));
	}

	private int star(ListView list, int row) {
		// The star marks a row that is already in the Merkliste.
		return list.getAdapter().getView(row, null, list).findViewById(R.id.imgMerklistAdded).getVisibility();
	}

	@Test
	public void addMarksRowsAndKeepsPinsAfterRestart() throws Exception {
		ResultListActivity activity = start(new Intent(app, ResultListActivity.class).putExtra("categoryFilter", "Hotel")
				.putExtra("mappindatas_cluster_resource", pins()));
		ListView list = (ListView) activity.findViewById(R.id.lsvResult);
		assertEquals(View.INVISIBLE, star(list, 0));
		// One click adds every row, not just the first.
		activity.findViewById(R.id.btnAddResultToMerklist).performClick();
		assertEquals(View.VISIBLE, star(list, 0));
		assertEquals(View.VISIBLE, star(list, 1));
		// Fresh singletons must read the Merkliste back, so the two pins outlive the reset.
		TestSupport.resetSingletons();
		assertEquals(2, MerklistManager.getInstance(app).getPinDatas().size());
		// A newly built Beta counts as added, so matching does not rely on the same object.
		assertTrue(MerklistManager.getInstance(app).isAlreadyAdded(pins().getPinDatas().get(1)));
	}

	@Test
	public void deleteClearsOnlyWhenConfirmed() throws Exception {
		final ResultListActivity activity = startMerkliste();
		activity.findViewById(R.id.btnDeleteMerklist).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.alert_delete_wishlist), shadowOf(dialog).getMessage().toString());
		// Cancelling leaves both pins.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idles the main looper so anything posted by the click runs before counting.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, MerklistManager.getInstance(app).getPinDatas().size());

		activity.findViewById(R.id.btnDeleteMerklist).performClick();
		// Confirming empties the Merkliste; the list then shows the not-found view with the
		// empty-list title and disables the delete button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
		assertEquals(0, MerklistManager.getInstance(app).getPinDatas().size());
		assertEquals(activity.getString(R.string.no_items_in_list_title),
				((TextView) activity.findViewById(R.id.txtResultListTitleNotFound)).getText().toString());
		assertFalse(activity.findViewById(R.id.btnDeleteMerklist).isEnabled());
	}

	@Test
	public void toMapOpensMapWithMerkliste() throws Exception {
		ResultListActivity activity = startMerkliste();
		activity.findViewById(R.id.btnResultToMap).performClick();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(eContentMapsActivity.class.getName(), started.getComponent().getClassName());
		// The map is told to show the Merkliste.
		assertTrue(started.getBooleanExtra("merkliste", false));
	}

	@Test
	public void downloadMapSetsBoxOfPins() throws Exception {
		ResultListActivity activity = startMerkliste();
		activity.findViewById(R.id.btnDownloadMapFromList).performClick();
		// The box spans the pins: north is the larger latitude and west the smaller longitude,
		// both Beta's, 49.9 and 10.9, in microdegrees 49900000 and 10900000.
		BoundingBoxE6 box = MapDownloadManager.getInstance(app, null).getBoxToDraw();
		assertEquals(49900000, box.getLatNorthE6());
		assertEquals(10900000, box.getLonWestE6());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(eContentMapsActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getBooleanExtra("show_selection_for_list", false));
	}
}
