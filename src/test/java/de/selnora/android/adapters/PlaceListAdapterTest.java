/*
 * Checks that PlaceListAdapter shows an Address's locality, or its feature name when there is
 * none, with the admin area beneath, that it reuses a passed-in row, and that ClearAndSetList
 * clears the caller's list.
 */
package de.selnora.android.adapters;

import static org.junit.Assert.*;

import android.location.Address;
import android.view.View;
import android.widget.TextView;

import de.selnora.android.R;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PlaceListAdapterTest {

	static Address place(String locality, String feature) {
		Address address = new Address(Locale.GERMANY);
		address.setLocality(locality);
		address.setFeatureName(feature);
		address.setAdminArea("Bayern");
		return address;
	}

	@Test
	public void showsLocalityElseFeatureNameAndTheArea() {
		List<Address> places = new ArrayList<Address>(Arrays.asList(place("Bamberg", "Domplatz"), place(null, "Walberla")));
		PlaceListAdapter adapter = new PlaceListAdapter(RuntimeEnvironment.getApplication(),
				new int[] { R.layout.place_search_list_item }, places);
		// No parent view is needed to build a row.
		View row = adapter.getView(1, null, null);
		TextView title = (TextView) row.findViewById(R.id.txtPlaceSearchListItem);
		assertEquals("Walberla", title.getText().toString());
		assertEquals("Bayern", ((TextView) row.findViewById(R.id.txtPlaceSearchListItemSub)).getText().toString());
		// Passing row 1's view back for position 0 returns that same view, rebound to Bamberg.
		assertSame(row, adapter.getView(0, row, null));
		assertEquals("Bamberg", title.getText().toString());
		adapter.ClearAndSetList(Arrays.asList(place("Fürth", null)));
		// The caller's list is emptied, and the new place does not end up in it.
		assertTrue(places.isEmpty());
	}
}
