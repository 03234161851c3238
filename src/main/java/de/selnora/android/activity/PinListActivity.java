/*
 * Shows search results as a paged list of pins near the device location, or near the map's default
 * center when no location is known. onCreate starts a worker thread that fetches the first page of
 * 15 from MapService and reports through mHandler by message number: 3 opens the loading dialog, 4
 * shows the list, and 5 shows the no-results view. When there is more than one page, setResultList
 * adds a footer whose button fetches the next page on another thread. That thread appends the page
 * to mResultList and sends 1 on success or 2 on failure. Tapping a row opens a details screen for
 * its pin.
 */
package de.selnora.android.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.selnora.android.IMapDefaults;
import de.selnora.android.LayoutConfig;
import de.selnora.android.MapDefaults;
import de.selnora.android.R;
import de.selnora.android.common.CommonSimpleAdapter;
import de.selnora.android.dataadapter.PinDatasArrayAdapter;
import de.selnora.android.map.ClusterDataSource;
import de.selnora.android.map.MapException;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.net.gps.GPSData;
import de.selnora.android.service.EcException;
import de.selnora.android.service.IEcMessage;
import de.selnora.android.service.MapService;
import de.selnora.android.util.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * displays the result pins list after a search
 * 
 */
public class PinListActivity extends BasicActivity
{

    private FrameLayout mFooter = null;
    private TextView mBtnMore = null;
    private ProgressBar mPbLoading = null;
    /**
     * Total result count from the most recent fetch; setResultList uses it once to work out
     * mLeftCount.
     */
    private int mCount = 0;
    private int mPageCount = 0;
    /**
     * Zero-based page number for the next request; it starts at 0 and each request that returns
     * increments it, so the first press of the footer button asks for page 1.
     */
    private int mIndex = 0;
    /**
     * Results not yet shown, as printed on the footer button: set once to mCount minus 15, then
     * counted down by 15 for each page that is appended.
     */
    private int mLeftCount = 0;
    /**
     * Rows given to the list adapter; each map carries the display keys plus the PinData under
     * "result object". Later pages are added to this same list so the existing adapter sees them.
     */
    private ArrayList<HashMap<String, Object>> mResultList = null;
    private ClusterDataSource mDataSource;
    private ListView mLsvResult;
    private CommonSimpleAdapter mSimpleAdapter;
    private GPSData gpsData = null;
    private ProgressDialog mProgressDialog;

    private IMapDefaults getMapDefaults()
    {
        return MapDefaults.getInstance(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_title);
        setContentView(R.layout.result_list_layout);
        // The caller must pass the ClusterDataSource under this key, because its points and ignore
        // list drive every page request.
        mDataSource = (ClusterDataSource) getIntent().getSerializableExtra("cluster data source");
        gpsData = GPSData.getInstance(this);

        // The network request runs off the main thread, and all view changes are sent back through
        // mHandler.
        new Thread(new Runnable() {

            @Override
            public void run()
            {
                Looper.prepare();
                try
                {
                    mHandler.sendEmptyMessage(3);
                    MapService mapService = new MapService(getApplicationContext());
                    Location location = gpsData.getLocation();
                    PinDatas datas;
                    // Without a location the search is centred on the map defaults instead; the
                    // arguments after the coordinates are page index mIndex and page size 15.
                    if (location == null)
                    {
                        datas = mapService.GetPinDataNearCoordinate(
                                mDataSource.getPoints(),
                                getMapDefaults().getDefaultCenterLatitude(), getMapDefaults().getDefaultCenterLongitude(), mIndex, 15, mDataSource.getIgnoreList());
                    }
                    else
                        datas = mapService.GetPinDataNearCoordinate(mDataSource.getPoints(),
                                location.getLatitude(), location.getLongitude(), mIndex, 15, mDataSource.getIgnoreList());
                    mIndex++;

                    mCount = datas.getCount();
                    mPageCount = datas.getPageCount();

                    //now the real results...
                    mResultList =
                        new PinDatasArrayAdapter(getApplicationContext(), datas);
                    // A zero count shows the no-results view and returns before message 4, so
                    // setResultList never runs for an empty search.
                    if (mCount == 0)
                    {
                        mHandler.sendEmptyMessage(5);
                        return;
                    }
                } catch (MapException e)
                {
                    // A failed request also ends in message 5, which closes the dialog that
                    // message 3 opened.
                    mHandler.sendEmptyMessage(5);
                    return;
                }

                mHandler.sendEmptyMessage(4);
            }
        }).start();
    }

    /**
     * Set the result list with all the needed data
     */
    public void setResultList()
    {
        mLsvResult = (ListView) findViewById(R.id.lsvResult);
        mLsvResult.setOnItemClickListener(new ResultListItemClickListener());
        // Only results with more than one page get the footer. For example, mCount 40 gives
        // mLeftCount 25 and a button showing 25. The footer is added before setAdapter, which
        // older ListView versions require.
        if (mPageCount > 1)
        {
            mLeftCount = mCount - 15;
            mLsvResult.addFooterView(buildFooter());
        }
        if (mResultList != null)
        {
            // The key array and the view id array pair up by position, so image-url fills imvPhoto
            // and name fills txvName; both arrays must keep the same order and length.
            mSimpleAdapter =
                new CommonSimpleAdapter(
                    this, mResultList, LayoutConfig.getInstance(this).getResultListLayoutId(),
                    new String[] {"image-url", "name", "type", "distance", "city", "category-image"},
                    new int[]
                    {
                        R.id.imvPhoto, R.id.txvName, R.id.txvType, R.id.txvDistance,
                        R.id.txvCity, R.id.imvPinResulstList });
            mLsvResult.setAdapter(mSimpleAdapter);
        }
    }

    private View buildFooter()
    {
        // Inflated without a parent because ListView.addFooterView takes the finished view.
        mFooter = (FrameLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.result_list_footer, null);
        mBtnMore = (TextView) mFooter.findViewById(R.id.btnMore);
        mBtnMore.setText(getResources().getString(R.string.more, mLeftCount));
        mPbLoading = (ProgressBar) mFooter.findViewById(R.id.pbLoadingFooter);
        mBtnMore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // The spinner replaces the button while the page loads, so the button cannot start
                // a second request. Handler cases 1 and 2 undo this.
                mPbLoading.setVisibility(View.VISIBLE);
                mFooter.setClickable(false);
                mPbLoading.setClickable(false);
                v.setVisibility(View.GONE);

                new Thread(new Runnable() {

                    @Override
                    public void run()
                    {
                        try
                        {

                            Looper.prepare();
                            MapService mapService = new MapService(getApplicationContext());
                            Location location = gpsData.getLocation();
                            PinDatas datas;
                            if (location == null)
                            {
                                datas = mapService.GetPinDataNearCoordinate(
                                        mDataSource.getPoints(),
                                        getMapDefaults().getDefaultCenterLatitude(),
                                        getMapDefaults().getDefaultCenterLongitude(), mIndex, 15,
                                        mDataSource.getIgnoreList());
                            }
                            else
                                datas = mapService.GetPinDataNearCoordinate(mDataSource.getPoints(),
                                        location.getLatitude(), location.getLongitude(), mIndex, 15,
                                        mDataSource.getIgnoreList());
                            // This line is only reached when the request returned; if
                            // GetPinDataNearCoordinate throws, mIndex keeps its value.
                            mIndex++;

                            mCount = datas.getCount();
                            mPageCount = datas.getPageCount();
                            final ArrayList<HashMap<String, Object>> rList =
                                new PinDatasArrayAdapter(PinListActivity.this, datas);
                            // Appends to the list the adapter already holds, on the main thread
                            // right before message 1 refreshes the view.
                            mHandler.post(new Runnable() {

                                @Override
                                public void run()
                                {
                                    mResultList.addAll(rList);
                                }
                            });
                        } catch (Exception ex)
                        {
                            // Any exception is wrapped in an EcException and sent as message 2 for
                            // the alert; returning here keeps message 1 from being sent.
                            Message msg = new Message();
                            msg.what = 2;
                            msg.obj = new EcException(ex);
                            mHandler.sendMessage(msg);
                            return;
                        }
                        mHandler.sendEmptyMessage(1);
                    }
                }).start();
            }
        });
        return mFooter;
    }

    /**
     * Created on the main thread while the activity is built, so every message and posted Runnable
     * runs there in the order it was sent; the worker threads depend on that ordering.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1:
                    // Counts down the remaining results. With mLeftCount 25, the first extra page
                    // leaves 10 and relabels the button; on the next page 10 - 15 <= 0, so the
                    // footer is removed.
                    if (mLeftCount - 15 <= 0)
                    {
                        mLsvResult.removeFooterView(mFooter);
                    }
                    else
                    {
                        mLeftCount = mLeftCount - 15;
                        mBtnMore.setText(getResources().getString(R.string.more, mLeftCount));
                        mBtnMore.setVisibility(View.VISIBLE);
                        mPbLoading.setVisibility(View.GONE);
                    }
                    mSimpleAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (msg.obj != null && msg.obj instanceof IEcMessage)
                        CommonUtils.showAlertMessage(PinListActivity.this, (IEcMessage) msg.obj);
                    // The button comes back, so the failed page can be asked for again.
                    mBtnMore.setVisibility(View.VISIBLE);
                    mPbLoading.setVisibility(View.GONE);
                    break;
                case 3:
                    startLoading();
                    break;
                case 4:
                    endLoading();
                    // Swaps the no-results placeholder for the list before the adapter is
                    // attached.
                    findViewById(R.id.noResultList).setVisibility(View.GONE);
                    findViewById(R.id.listLayout).setVisibility(View.VISIBLE);
                    setResultList();
                    break;
                case 5:
                    endLoading();
                    findViewById(R.id.noResultList).setVisibility(View.VISIBLE);
                    findViewById(R.id.listLayout).setVisibility(View.GONE);

                    break;
            }

        }
    };

    /**
     * Starts a loading dialog
     */
    private void startLoading()
    {
        String message = getResources().getString(R.string.loading);
        // Passing false for cancelable means the user cannot dismiss the dialog; it stays until
        // message 4 or 5 calls endLoading.
        mProgressDialog = ProgressDialog.show(this, "",
            message, false, false);

    }

    /**
     * Ends the loading dialog
     */
    private void endLoading()
    {
        // Guards against a dismiss when no dialog has been created.
        if (mProgressDialog != null)
        {
            mProgressDialog.dismiss();
        }
    }

    /**
     * listener for the result list
     * 
     */
    public class ResultListItemClickListener implements AdapterView.OnItemClickListener
    {

        /*
         * (non-Javadoc)
         * @see
         * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView,
         * android.view.View, int, long)
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The footer row holds no pin; only its button is used.
            if (mResultList != null && position >= mResultList.size())
                return;
            Intent intent = new Intent();
            boolean showTabActivity = false;
            if (mResultList != null)
            {
                // Each row map keeps its PinData under "result object", and the same key is reused
                // for the intent extra.
                PinData currentPinData =
                    (PinData) mResultList.get(position).get("result object");
                intent.putExtra("result object", currentPinData);
                // Pins whose options list detail pages open the tabbed details screen. All other
                // pins, and a tap while there is no result list, open the plain DetailsActivity.
                if (currentPinData.containsOptions() &&
                    currentPinData.getPinDataOptions().containsDetailPages())
                {
                    showTabActivity = true;
                }
                else
                    showTabActivity = false;
            }
            if (showTabActivity)
                intent.setClass(PinListActivity.this, DetailsTabActivity.class);
            else
                intent.setClass(PinListActivity.this, DetailsActivity.class);

            startActivity(intent);
        }

    }
}
