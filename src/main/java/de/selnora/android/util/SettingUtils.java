/*
 * Persists app settings as strings through SharedSettings and rebuilds typed objects from them:
 * the bookmark list, the offline-map download queue, the visible map bounding box and the routing
 * waypoints. Collections are written with Gson and read back with org.json through JsonHelper, so
 * the readers depend on the key names that Gson gives each field. The bounding box is stored as a
 * plain space-separated string of degrees. A getter that finds an empty or unparsable string
 * returns an empty container rather than null, and the map filter getter is the one exception.
 */
package de.selnora.android.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import de.selnora.android.SharedSettings;
import de.selnora.android.map.PinData;
import de.selnora.android.map.themafilter.MapFilter;
import de.selnora.android.merkliste.MerklistData;
import de.selnora.android.offlinemaps.OfflineTileInfo;
import de.selnora.android.routing.WayPoint;
import de.selnora.android.routing.WayPoints;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.osmdroid.api.IGeoPoint;
import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;

public class SettingUtils
{
	/*************************************************************************************/
	/** Merklist Settings ****************************************************************/
	/*************************************************************************************/
	public static HashMap<String, MerklistData> getMerklistData(Context context)
	{
		// An empty setting or a JSON parse failure leaves the array empty, so the method returns
		// an empty map rather than throwing.
		String tempStrMerklistData = SharedSettings.getInstance(context).getMerklistData();
		HashMap<String, MerklistData> merklistData = new HashMap<String, MerklistData>();
		if(!TextUtils.isEmpty(tempStrMerklistData))
		{
			JSONArray merklistDataJsonArray = new JSONArray();
			try
			{
				merklistDataJsonArray = new JSONArray(tempStrMerklistData);
			}
			catch (JSONException e) {}
			for(int i = 0; i < merklistDataJsonArray.length(); i++)
			{
				JsonHelper merklistDataJSON = new JsonHelper(JsonHelper.getJSONObjectFromArray(merklistDataJsonArray, i));
				PinData pinData = new PinData(merklistDataJSON.getJSONObject("pinData"));
				String tourString = merklistDataJSON.getString("tourString");
				MerklistData merklistElement = new MerklistData(pinData);
				merklistElement.setTourString(tourString);
				// Entries are keyed by their pin's hash link, so a later element with the same
				// link replaces an earlier one.
				merklistData.put(pinData.getHashLink(), merklistElement);
			}
		}
		return merklistData;
	}
	
	public static void setMerklistData(Collection<MerklistData> merklistData, Context context)
	{
		Gson gson = new Gson();
		String serialized = gson.toJson(merklistData);
		SharedSettings.getInstance(context).setMerklistData(serialized);
	}
	

	/*************************************************************************************/
	/** Offline Maps Settings ************************************************************/
	/*************************************************************************************/
	public static void setMapDownloadQueue(Collection<OfflineTileInfo> mapDownloadQueue, Context context)
	{
		// A null queue is stored as the empty string, which getMapDownloadQueue reads back as an
		// empty list.
		if(mapDownloadQueue!=null)
		{
			Gson gson = new Gson();
			String serialized = gson.toJson(mapDownloadQueue);
			SharedSettings.getInstance(context).setMapDownloadQueue(serialized);
		}
		else
		{
			SharedSettings.getInstance(context).setMapDownloadQueue("");
		}
		
	}

	public static Collection<OfflineTileInfo> getMapDownloadQueue(Context context)
	{
		String mapDownloadQueue = SharedSettings.getInstance(context).getMapDownloadQueue();
		Collection<OfflineTileInfo> serializedList = new ArrayList<OfflineTileInfo>();
		if(!TextUtils.isEmpty(mapDownloadQueue))
		{
			JSONArray mapDownloadQueueJsonArray = null;
			try
			{
				mapDownloadQueueJsonArray = new JSONArray(mapDownloadQueue);
			}
			catch (JSONException e) {}
			// The array stays null when parsing fails, and this check then yields an empty list.
			if(mapDownloadQueueJsonArray!=null)
			{
				for(int i = 0; i < mapDownloadQueueJsonArray.length(); i++)
				{
					JsonHelper queueEntryJson = new JsonHelper(JsonHelper.getJSONObjectFromArray(mapDownloadQueueJsonArray, i));
					
					int x = queueEntryJson.getInt("x");
					int y = queueEntryJson.getInt("y");
					int zoom = queueEntryJson.getInt("zoom");
					String mapStyle = queueEntryJson.getString("mapStyle");
					// Each entry must carry x, y, zoom and mapStyle keys, matching what Gson
					// writes for OfflineTileInfo in setMapDownloadQueue.
					serializedList.add(new OfflineTileInfo(x, y, zoom, mapStyle));
				}
			}
		}
		return serializedList;
	}
	
	public static void setMapBoundingBoxPoints(BoundingBoxE6 box, Context context)
	{
		String serialized = "";
		if(box!=null)
		{
			// The box is reduced to its north-west and south-east corners, in that order, and
			// getMapBoundingBoxPoints reads the first pair back as top-left.
			IGeoPoint tmpGeoPoint1 = new GeoPoint(box.getLatNorthE6(), box.getLonWestE6());
			IGeoPoint tmpGeoPoint2 = new GeoPoint(box.getLatSouthE6(), box.getLonEastE6());
			// E6 values are integer microdegrees and dividing by 1E6 gives decimal degrees, for
			// example 52520000 becomes 52.52. The result is "lat lon lat lon" separated by single
			// spaces.
			serialized += tmpGeoPoint1.getLatitudeE6()/1E6+" "+tmpGeoPoint1.getLongitudeE6()/1E6+" ";
			serialized += tmpGeoPoint2.getLatitudeE6()/1E6+" "+tmpGeoPoint2.getLongitudeE6()/1E6;
		}
		SharedSettings.getInstance(context).setMapBoundingBoxPoints(serialized);
	}
	
	public static void setMapBoundingBoxPoints(IGeoPoint geoPoint1, IGeoPoint geoPoint2, Context context)
	{
		String serialized = "";
		// Unless both points are given, the empty string is stored, which clears the saved box.
		if(geoPoint1!=null && geoPoint2!=null)
		{
			serialized += geoPoint1.getLatitudeE6()/1E6+" "+geoPoint1.getLongitudeE6()/1E6+" ";
			serialized += geoPoint2.getLatitudeE6()/1E6+" "+geoPoint2.getLongitudeE6()/1E6;
		}
		SharedSettings.getInstance(context).setMapBoundingBoxPoints(serialized);
	}

	public static ArrayList<IGeoPoint> getMapBoundingBoxPoints(Context context)
	{
		String mapBoxString = SharedSettings.getInstance(context).getMapBoundingBoxPoints();
		ArrayList<IGeoPoint> mapBox = new ArrayList<IGeoPoint>();
		if(!TextUtils.isEmpty(mapBoxString))
		{
			// The stored string must hold at least four space-separated numbers, first the
			// top-left latitude and longitude and then the bottom-right pair, as written by the
			// setters above.
			String[] mapBoxSplit = mapBoxString.split(" ");
			IGeoPoint topleft = new GeoPoint(Double.valueOf(mapBoxSplit[0]), Double.valueOf(mapBoxSplit[1]));
			mapBox.add(topleft);
			IGeoPoint bottomright = new GeoPoint(Double.valueOf(mapBoxSplit[2]), Double.valueOf(mapBoxSplit[3]));
			mapBox.add(bottomright);
		}
		return mapBox;
	}
	
	public static void setWayPoints(WayPoints wayPoints, Context context)
	{
		// A null argument stores the empty string, so getWayPoints returns an empty WayPoints.
		String serialized = "";
		if(wayPoints!=null)
		{
			Gson gson = new Gson();
			serialized = gson.toJson(wayPoints);
		}
		
		
		SharedSettings.getInstance(context).setRoutingWaypoints(serialized);
	}
	
	public static WayPoints getWayPoints(Context context)
	{
		String wayPointsJsonString = SharedSettings.getInstance(context).getRoutingWaypoints();
		WayPoints wayPoints = new WayPoints(context);
		if(!TextUtils.isEmpty(wayPointsJsonString))
		{
			JSONArray wayPointsArray = new JSONArray();
			try
			{
				wayPointsArray = new JSONArray(wayPointsJsonString);
			}
			catch (JSONException e) {}
			// If parsing fails, the empty array skips this loop, and the waypoints built so far
			// are returned, which here means none.
			for(int i = 0; i < wayPointsArray.length(); i++)
			{
				JsonHelper wayPointJSON = new JsonHelper(JsonHelper.getJSONObjectFromArray(wayPointsArray, i));
				double longitude = wayPointJSON.getDouble("longitude");
				double latitude = wayPointJSON.getDouble("latitude");
				String title = wayPointJSON.getString("title");
				String category = wayPointJSON.getString("category");
				// The constructor takes longitude before latitude, which is the reverse of the
				// order used for the bounding box.
				WayPoint wayPoint = new WayPoint(longitude, latitude, title, category);
				wayPoints.add(wayPoint);
			}
			return wayPoints;
		}
		return wayPoints;
	}
	
	// The serialized filters are not persisted.
	public static void setMapThemaFilter(Collection<MapFilter> mapThemaFilter, Context context)
	{
		if(mapThemaFilter!=null)
		{
			Gson gson = new Gson();
			gson.toJson(mapThemaFilter);
		}
	}
	
	// Stored filters are not restored; always returns null.
	public static ArrayList<MapFilter> getMapThemaFilter(Context context)
	{
		String mapThemaFilter = SharedSettings.getInstance(context).getMapThemaFilter();
		TextUtils.isEmpty(mapThemaFilter);
		return null;
	}
	
}
