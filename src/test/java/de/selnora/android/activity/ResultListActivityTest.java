package de.selnora.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import de.selnora.android.R;
import de.selnora.android.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultListActivityTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@Test
	public void showsTitleFromSetTitleAndPackedLayouts() throws Exception {
		ResultListActivity.setTitle("Gastgeber");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultListActivity.class);
		intent.putExtra("categoryFilter", "Nichts");
		final ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class, intent).setup().get();
		assertEquals("Gastgeber", ((TextView) activity.findViewById(R.id.txtResultListTitle)).getText().toString());
		TestSupport.waitFor(() -> activity.findViewById(R.id.noResultList).getVisibility() == View.VISIBLE);
		assertEquals(activity.getString(R.string.no_result),
				((TextView) activity.findViewById(R.id.txtResultListTitleNotFound)).getText().toString());
	}
}
