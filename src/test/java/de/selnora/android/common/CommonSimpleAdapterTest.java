/*
 * Feeds two pins through PinDatasArrayAdapter into CommonSimpleAdapter with the result-list
 * layout, binding "image-url" to the photo view and "category-image" to the pin view. The first
 * pin's photo is loaded in the background from its image URL, so the test waits for it. The second
 * pin has no image, and its photo view stays empty.
 */
package de.selnora.android.common;

import static org.junit.Assert.*;

import android.content.Context;
import android.widget.*;

import de.selnora.android.*;
import de.selnora.android.dataadapter.PinDatasArrayAdapter;
import de.selnora.android.map.*;

import java.util.*;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class CommonSimpleAdapterTest {

	@Test
	public void rowsOfPinsLoadTheirPhotos() throws Exception {
		TestSupport.resetSingletons();
		TestSupport.startStandIn();
		Context ctx = RuntimeEnvironment.getApplication();
		PinData hotel = new PinData(new JSONObject().put("image", "http://content.example/images/h-001.png"));
		PinDatasArrayAdapter rows = new PinDatasArrayAdapter(ctx,
				new PinDatas(2, 1, new ArrayList<PinData>(Arrays.asList(hotel, new PinData("p", "Ohne Bild", "Poi", 1, 2)))));
		// Each row map holds its PinData under "result object".
		assertSame(hotel, rows.get(0).get("result object"));
		CommonSimpleAdapter adapter = new CommonSimpleAdapter(ctx, rows, LayoutConfig.getInstance(ctx).getResultListLayoutId(),
				new String[] { "image-url", "category-image" }, new int[] { R.id.imvPhoto, R.id.imvPinResulstList });
		// A parent is passed so the row is inflated as it would be inside a list.
		ImageView photo = (ImageView) adapter.getView(0, null, new FrameLayout(ctx)).findViewById(R.id.imvPhoto);
		TestSupport.waitFor(() -> photo.getDrawable() != null);
		assertEquals(75, photo.getDrawable().getIntrinsicHeight());
		assertNull(((ImageView) adapter.getView(1, null, new FrameLayout(ctx)).findViewById(R.id.imvPhoto)).getDrawable());
	}
}
