/*
 * Turns a pin collection into a list of string-keyed maps, one per pin, in iteration order,
 * carrying each pin's display fields for list rows.
 */
package de.selnora.android.dataadapter;

import android.content.Context;

import de.selnora.android.R;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PinDatasArrayAdapter extends ArrayList<HashMap<String,Object>> {
	private static final long serialVersionUID = 1L;


	public PinDatasArrayAdapter(Context context, PinDatas pinDatas)
    {
        // Capacity is preset to the pin count, so adding one map per pin does not grow the list.
        super(pinDatas.getPinDatas().size());

        List<PinData>  pinDs = pinDatas.getPinDatas();
        Iterator<PinData> pinIter = pinDs.iterator();
        while(pinIter.hasNext()) {
        	PinData pd = pinIter.next();
            HashMap<String, Object> hm = new HashMap<String,Object>();
            hm.put("type", pd.getCategory());
            hm.put("name", pd.getTitle());
            hm.put("detail", pd.getDetails());
            hm.put("image-url", pd.getThumbUrl(context));
            hm.put("city", pd.getCity());
            // Distance is rounded by roundDouble and formatted through a localized string
            // resource.
            hm.put("distance", context.getString(R.string.distance_km, CommonUtils.roundDouble(pd.getDistance(), 10)));
            hm.put("category-image", pd.getCategoryImage());
            // The PinData itself is kept, so a row can be traced back to its object.
            hm.put("result object", pd);
            this.add(hm);
        }
    }
}
