/*
 * Checks that MerklistManager tells each observer the list size after every change and that the
 * saved list is what a new instance reads back.
 */
package de.selnora.android.merkliste;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import de.selnora.android.TestSupport;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MerklistManagerTest {

	private Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.resetSingletons();
	}

	@Test
	public void tellsObserversAndSavesEveryChange() throws Exception {
		final ArrayList<Integer> told = new ArrayList<Integer>();
		MerklistManager manager = MerklistManager.getInstance(app);
		manager.addObserver(pinDatas -> told.add(pinDatas.size()));
		PinData pin = new PinData("a", "Alpha", "Hotel", 49.4, 11.0);
		manager.addAll(new PinDatas(1, 1, new ArrayList<PinData>(Arrays.asList(pin))));
		// Adding the same pin again reports size 1 once more, so the duplicate is not added but
		// observers are still told.
		manager.addAll(new PinDatas(1, 1, new ArrayList<PinData>(Arrays.asList(pin))));
		manager.removeAll();
		assertEquals(Arrays.asList(1, 1, 0), told);
		// Dropping the singletons makes getInstance build a new manager from the stored list,
		// which removeAll left empty.
		TestSupport.resetSingletons();
		assertEquals(0, MerklistManager.getInstance(app).getMerklistData().size());
	}
}
