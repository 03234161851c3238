/*
 * Shows a paged list of pins, loaded from map services or taken from the Merkliste, and opens a
 * details screen for a tapped row. onCreate reads filters from settings and intent extras, then a
 * worker thread (setDataForList) fetches the first page of 15 through setNewPinDatas and
 * getPinDatas. loadEnd builds the adapter and posts updateVisualStyles to the UI thread. The
 * footer button appends further pages, while a sort change or a finished event reloads the list
 * from page 0. Worker threads and UI-thread runnables share pinDatas, mIndex, mCount and
 * mLeftCount, and in Merkliste mode onResume supplies the pins sorted by distance.
 */
package de.selnora.android.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import de.selnora.android.AppConfig;
import de.selnora.android.EcPinType;
import de.selnora.android.IMapDefaults;
import de.selnora.android.LayoutConfig;
import de.selnora.android.MapDefaults;
import de.selnora.android.R;
import de.selnora.android.SharedSettings;
import de.selnora.android.adapters.ResultListAdapter;
import de.selnora.android.adapters.SortSpinnerAdapter;
import de.selnora.android.config.NavigationConfig;
import de.selnora.android.config.NavigationItem;
import de.selnora.android.listener.ListActionListener;
import de.selnora.android.listener.MerklistDataChangedListener;
import de.selnora.android.map.EventLoadingStatus;
import de.selnora.android.map.MapLatLong;
import de.selnora.android.map.MapPin;
import de.selnora.android.map.PinData;
import de.selnora.android.map.PinDatas;
import de.selnora.android.merkliste.MerklistManager;
import de.selnora.android.net.gps.GPSData;
import de.selnora.android.offlinemaps.MapDownloadManager;
import de.selnora.android.service.EcException;
import de.selnora.android.service.MapInfoService;
import de.selnora.android.service.MapService;
import de.selnora.android.util.CommonUtils;
import de.selnora.android.util.SettingUtils;
import de.selnora.android.util.SortSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Timer;
import java.util.TimerTask;

import org.osmdroid.api.IGeoPoint;

public class ResultListActivity extends BasicActivity {

	/**
	 * Static, so setTitle fills it before the activity starts and onCreate shows it; every later
	 * instance shows the last title set.
	 */
	private static String listTitle = "";
	private ListView mLsvResult = null;
	private FrameLayout mFooter = null;
	private TextView mBtnMore = null;
	private ProgressBar mPbLoading = null;
	/**
	 * mCount and mPageCount come from the last page response; mIndex is the next page to fetch and
	 * is advanced by each setNewPinDatas call.
	 */
	private int mCount = 0, mPageCount = 0, mIndex = 0;
	/**
	 * IDs passed to the services so that those pins are left out of the results.
	 */
	private ArrayList<String> mIgnoreIDs;
	private String mPinFilter ="";
	private String mEnableCategory;
	
	/**
	 * Number shown on the "more" button; setResultList sets it to mCount-15 after the first page,
	 * and reloadData recomputes it after each further page.
	 */
	private int mLeftCount = 0;
	private MapPin mapPin;
	/**
	 * Set by getPinDatas when a service call throws; updateVisualStyles shows it once as a toast
	 * and then clears it.
	 */
	private EcException exception;
	private PinDatas pinDatas; 
	private ResultListAdapter adapter;	
	private ProgressDialog mProgressDialog;
	private boolean showActionBar=false;
	/**
	 * errorLoading makes updateVisualStyles show the empty view instead of the list; sortChanged
	 * forces the freshly built adapter to be attached.
	 */
	private boolean errorLoading,showMerklist,sortChanged;
	private ImageView imgListUpdate;
	private String ignoreList;
	private Timer updateTimer;
	/**
	 * Tracks whether the blinking task is already scheduled on updateTimer, so that a second call
	 * does not schedule another one.
	 */
	private boolean timerRunning = false;
	private Spinner spinner;
	private ListActionListener actionListener;
	/**
	 * Pins handed over in the intent; getPinDatas uses them in place of a service call only when
	 * no GPS location is known.
	 */
	private PinDatas clusterPinDatas;
	/**
	 * Spinner position from the last selection, read later by sortData on its worker thread.
	 */
	private int clickedPosition;
	
	private Runnable setDataForList= new Runnable() {

		public void run() {

			// Gives this worker thread a Looper, which calls that create a Handler on the current
			// thread need.
			Looper.prepare();
			// The settings string holds IDs separated by ';', so "a;b" becomes ["a","b"]; without
			// that string, CommonUtils supplies the list.
			if(CommonUtils.isNotNull(ignoreList)){
				mIgnoreIDs = new ArrayList<String>();
				String[] ignoreIDs = ignoreList.split(";");
				for(int i=0;i<ignoreIDs.length;i++){
					mIgnoreIDs.add(ignoreIDs[i]);
				}
			}else{
				mIgnoreIDs = CommonUtils.getIgnoreList(ResultListActivity.this);							
			}
			
			// First page, 15 rows, replacing any earlier data; loadEnd runs only on success,
			// because on failure setNewPinDatas has already run loadError.
			if(setNewPinDatas(false, 15)){
				new Thread(loadEnd).start();
			}
		
		}
	};
	
	private Runnable startLoading= new Runnable() {

		public void run() {

			String msg = getResources().getString(R.string.loading);
			// The dialog starts as not cancelable; the timer in setNewPinDatas makes it cancelable
			// after 5 seconds.
			mProgressDialog = ProgressDialog.show(ResultListActivity.this, "", msg, false, false);
		
		}
	};
	
	private Runnable addFooterView= new Runnable() {

		public void run() {

			if(mLsvResult!=null){
				// buildFooter also fills mFooter, mBtnMore and mPbLoading, which later runnables
				// use.
				mLsvResult.addFooterView(buildFooter());
			}
		
		}
	};
	
	private Runnable removeFooterView= new Runnable() {

		public void run() {

			if(mLsvResult!=null){
				mLsvResult.removeFooterView(mFooter);
			}
			// Resetting mFooter lets setResultList add a new footer when a later load has more
			// than one page.
			mFooter=null;
		
		}
	};
	
	
	private Runnable updateIndicator= new Runnable() {
		public void run() {

			// Runs every 800 ms from updateTimer and toggles the icon, which makes it blink; it
			// becomes visible again only while events are still loading.
			if(imgListUpdate.getVisibility()==ImageView.VISIBLE){
				imgListUpdate.setVisibility(ImageView.INVISIBLE);
			}
			else  if(!EventLoadingStatus.getInstance().isAllLoaded()){
				imgListUpdate.setVisibility(ImageView.VISIBLE);
			}
		}
	};
	
	
	private Runnable hideIndicator= new Runnable() {
		public void run() {
			imgListUpdate.setVisibility(ImageView.INVISIBLE);
		}
	};
	
	private Runnable loadEnd= new Runnable() {

		public void run() {

			// Builds a new adapter from pinDatas; the UI thread then applies it, and endLoading
			// dismisses the dialog.
			setResultList();
			runOnUiThread(updateVisualStyles);
			endLoading();
			
		
		}
	};
	
	private Runnable updateVisualStyles= new Runnable() {

		public void run() {

			if(adapter!=null){		
							
				// The adapter is attached only the first time or after a sort change; otherwise
				// the attached adapter just receives the new pinDatas.
				if(mLsvResult.getAdapter()==null || sortChanged){
					mLsvResult.setAdapter(adapter);	
					sortChanged = false;
				}
								
					// An empty result is treated like an error, so the "no results" view appears.
					if(pinDatas.size()==0){
						errorLoading = true;
					}else{
						adapter.setPinDatas(pinDatas);
						adapter.notifyDataSetChanged();
					}										
			
			}
			
			if(mBtnMore!=null){
				// Fills the remaining count into R.string.more, so with 40 results and one page
				// loaded the button shows 25.
				mBtnMore.setText(getResources().getString(R.string.more, mLeftCount));
			}
			
			// Undoes the footer click handling once the page has arrived, so the button can be
			// tapped again.
			if(mPbLoading!=null && mPbLoading.getVisibility()==ProgressBar.VISIBLE){
				mPbLoading.setVisibility(ProgressBar.INVISIBLE);
				mBtnMore.setClickable(true);
			}
			
			// Hands the action bar listeners the current pins, so that their actions work on the
			// list as shown.
			if(showActionBar && pinDatas!=null){
				if(actionListener==null){
					actionListener = new ListActionListener(ResultListActivity.this);
				}
				actionListener.enableOnClickListeners(pinDatas,showMerklist);
			}
			
			
			// errorLoading is one-shot: the empty view is shown, a Merkliste gets its own texts,
			// any exception is toasted once, and the flag is reset.
			if(errorLoading){	
				findViewById(R.id.lsvResult).setVisibility(View.INVISIBLE);
				findViewById(R.id.noResultList).setVisibility(View.VISIBLE);
				
				if(showMerklist){
					TextView txtViewTitle  = (TextView) findViewById(R.id.txtResultListTitleNotFound);
					TextView txtViewDesc = (TextView) findViewById(R.id.txtResultListDescNotFound);
					txtViewTitle.setText(R.string.no_items_in_list_title);
					txtViewDesc.setText(R.string.no_items_in_list_desc);
				}
				
				if(exception!=null){
					CommonUtils.makeToastFromEcEx(ResultListActivity.this, exception).show();
					exception = null;
				}
				errorLoading = false;
			}else{
				findViewById(R.id.lsvResult).setVisibility(View.VISIBLE);
				findViewById(R.id.noResultList).setVisibility(View.INVISIBLE);
			}
			
			if(mLsvResult!=null){
			mLsvResult.invalidateViews();
			}
		 
		}
	};
	
	private Runnable loadError= new Runnable() {

		public void run() {

			// Clearing pinDatas leaves an empty list, so updateVisualStyles keeps showing the
			// empty view.
			errorLoading = true;
			endLoading();
			if(pinDatas!=null)pinDatas.clear();
			runOnUiThread(updateVisualStyles);
		
		}
	};
	
	private Runnable reloadData = new Runnable() {

		public void run() {
			
			// The check uses the old count. With mCount 40, after page 2 (mIndex 2) 25-15=10>0
			// gives 40-30=10. After page 3, 10-15<=0 removes the footer.
			if((mLeftCount-15)<=0){
				runOnUiThread(removeFooterView);
			}else{
				mLeftCount = mCount-(mIndex*15);			
			}
			runOnUiThread(updateVisualStyles);
		
		}
	};

	private Runnable sortData = new Runnable() {

		public void run() {					
			
			SortSettings sort = SortSettings.getInstance(ResultListActivity.this);
			// Selecting the position already stored in SortSettings does nothing; only a real
			// change reloads the list.
			if(sort.getIndexOfSelectedItem()!=clickedPosition){
				// The dialog is shown again only if it already exists and is hidden.
				if(mProgressDialog!=null && !mProgressDialog.isShowing()){
					runOnUiThread(startLoading);
				}
				sortChanged = true;
				// Paging restarts at page 0, and the new position is stored before the fetch, so
				// the first page is loaded with the new sort setting in place.
				mIndex=0;
				if(pinDatas!=null & adapter!=null & mLsvResult!=null){
					pinDatas.clear();
					if(mLsvResult.getFooterViewsCount()>0){
						runOnUiThread(removeFooterView);
					}
				}				
				sort.setSelectedItem(clickedPosition);
				if(setNewPinDatas(false, 15)){
					// Runs loadEnd on this thread; with sortChanged set, updateVisualStyles
					// attaches the new adapter.
					loadEnd.run();
				}					
			}
		}
	};
	
	private Runnable silentUpdateList = new Runnable() {

		public void run() {
			boolean success = false;
			// Fetches as many pages as were loaded before. With tempIndex 3, page 0 replaces the
			// data, pages 1 and 2 are appended, and mIndex ends at 3 again. success reflects the
			// last fetch only.
			int tempIndex = mIndex;
			mIndex=0;			
				for(int i=0;i<tempIndex;i++){
					if(i==0){
						success = setNewPinDatas(false, 15);
					}else{
						success = setNewPinDatas(true, 15);
					}
				}	
		
				// Without a list, the first load has not finished, so the full loadEnd path runs;
				// otherwise reloadData refreshes the rows and the footer count.
				if(mLsvResult==null && success){
					loadEnd.run();
				}else if(success) {
					reloadData.run();
				}
				
		}
	};
	
	private DialogInterface.OnCancelListener mCancelListener = new DialogInterface.OnCancelListener() {
		
		public void onCancel(DialogInterface dialog) {
			// Cancelling the dialog, which becomes possible after 5 seconds, closes the activity.
			finish();
		}
	};
	
	private IMapDefaults getMapDefaults(){
		return MapDefaults.getInstance(this);
	}
	
	private MerklistDataChangedListener mListener = new MerklistDataChangedListener() {
        public void onDataChanged(PinDatas merklistPins) {            	           	
            	// only when there is no data in merklist and merklist is activated
            	if(MerklistManager.getInstance(ResultListActivity.this).showMerklist() && merklistPins.size()==0 && adapter!=null){
            		adapter.clear();
            	}
            	runOnUiThread(updateVisualStyles);           	
        	}

    };
		
	private View.OnClickListener onFooterClickListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Clicks on the footer and its button are disabled while the next page loads, so that
			// a second tap cannot start a parallel fetch.
			mPbLoading.setVisibility(ProgressBar.VISIBLE);
			mFooter.setClickable(false);
			mPbLoading.setClickable(false);
			v.setClickable(false);
			new Thread(new Runnable() {
				
				public void run() {
					Looper.prepare();
					if(setNewPinDatas(true, 15)){
						reloadData.run();
					}				
					
				}
			}).start();
			
		}
		
	};
	
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			Intent i = new Intent();
			// A position beyond the adapter rows, such as the footer, opens details without a
			// result object.
			if(pinDatas!=null && position<adapter.getCount()){
				PinData pd = adapter.getItem(position);
				i.putExtra("result object", pd);			
			}		
			
			if(showMerklist){
				// Tells the details screen that the data comes from the Merkliste.
				i.putExtra("show_merklistdata_details", true);
			}
				
			
			i.setClass(ResultListActivity.this, DetailsTabActivity.class);
			startActivity(i);
			
		}
		
	};
	
	public static void setTitle(String title){
		listTitle=title;
	}
		
		@Override
	public void onDestroy(){
		super.onDestroy();
		
		// Invalidates and empties the adapter so the list drops its rows when the activity is
		// destroyed, and stops the Merkliste updates and the update icon's timer.
		if(adapter!=null){
			// Invalidates and empties the adapter when the activity is destroyed.
			adapter.notifyDataSetInvalidated();
			adapter.clear();
		}
		MerklistManager.getInstance(this).removeObserver(mListener);
		if(updateTimer!=null){
			updateTimer.cancel();
		}
	}
	
	@Override
	public void onPause(){
		super.onPause();		
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which is why the action bar
		// choice is read first.
		showActionBar = CommonUtils.showActionBar(this);
		
		if(showActionBar){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.result_list_layout);
		// The dialog appears at once; the loading paths close it through endLoading.
		runOnUiThread(startLoading);
		
		SharedSettings settings = SharedSettings.getInstance(this);
		// updateSettings may change the search and the enabled pin types from the intent's
		// category, so it runs before those settings are read below.
		updateSettings(settings);		
		// Merkliste mode only when the manager enables it and the enabled pin types equal the
		// Merklist type.
		showMerklist = MerklistManager.getInstance(this).showMerklist() && SharedSettings.getInstance(this).getEnabledPinTypes()==EcPinType.Merklist;
		
		mPinFilter = settings.getPinFilter();
		ignoreList = settings.getIgnoreListString();
		mEnableCategory = getIntent().getStringExtra("enable category");
		mapPin = (MapPin) getIntent().getSerializableExtra("mappin_cluster_resource");
		imgListUpdate = (ImageView) findViewById(R.id.imgListUpdate);
		clusterPinDatas = (PinDatas) getIntent().getSerializableExtra("mappindatas_cluster_resource");
		getIntent().removeExtra("merkliste");							
		getIntent().removeExtra("mappin_cluster_resource");
	
		if(!showActionBar){
			findViewById(R.id.ResultlistheaderMerkliste).setVisibility(View.GONE);
		}
		
		TextView txtTitle = (TextView) findViewById(R.id.txtResultListTitle);
		txtTitle.setText(listTitle);
		handleButtons();
		setSortSpinner();
		
		// Starts the blinking update icon while events are still loading.
		if(!EventLoadingStatus.getInstance().isAllLoaded()){		
			updateListIndicator(false);
		}
		
		MerklistManager.getInstance(this).addObserver(mListener);
		
		// In Merkliste mode nothing is fetched here; onResume loads the list instead.
		if(!showMerklist){				
			new Thread(setDataForList).start();
	       }
	   	
	}
	
	@Override
	public void onResume() {
		super.onResume();		
		// Runs on every resume, so the Merkliste list is refreshed after returning from details;
		// outside Merkliste mode the thread does nothing.
		new Thread(new Runnable() {
			
			public void run() {
				Looper.prepare();
				PinDatas pinDatas = MerklistManager.getInstance(ResultListActivity.this).getPinDatas();				
				if(showMerklist && pinDatas.size()>0){
					ResultListActivity.this.pinDatas=pinDatas;
					sortPointsByDistance();
					if(adapter!=null){
						runOnUiThread(updateVisualStyles);
					}else{
						
				new Thread(loadEnd).start();					
					}
				}
				else if(showMerklist){
					loadError.run();
				}				
			}
		}).start();
	}
	
	private void setSortSpinner(){
		boolean show = AppConfig.getInstance(this).showSortSpinner();
		// The spinner appears only when the config enables it and the server version is "V4".
		show = show && AppConfig.getInstance(this).getServerVersion().equals("V4");
		View parent = findViewById(R.id.resultSpinnerLayout);
		View view = findViewById(R.id.spinnerSort);
		if(show && parent.getVisibility()!=View.GONE){
			if(view!=null){
				spinner = (Spinner) view;	
				SortSettings sortsettings = SortSettings.getInstance(this);
				ArrayList<SortSettings.SortItem> items = sortsettings.getItems();
				int enabledPinTypes = SharedSettings.getInstance(this).getEnabledPinTypes();
				// For pin types other than Event, the items are reset and the "start asc" sort is
				// dropped from the spinner.
				if(enabledPinTypes!=EcPinType.Event){
					sortsettings.resetSortItems(this);
					items = sortsettings.getItems();
					for(SortSettings.SortItem item : sortsettings.getItems()){
						if(item.getSort().equals("start asc")){
							items.remove(item);
						}
					}
					spinner.setAdapter(new SortSpinnerAdapter(this, items));
				}else{
					spinner.setAdapter(new SortSpinnerAdapter(this, items));
				}							
				// Clamps a stored index that is out of range: a stored 4 with 4 items selects 3.
				if(sortsettings.getIndexOfSelectedItem()>=items.size()){
					spinner.setSelection(items.size()-1);
				}else{
					spinner.setSelection(sortsettings.getIndexOfSelectedItem());
				}
				spinner.setOnItemSelectedListener(mItemSelectedListener);
			}
		}else{
			if(parent!=null){
				parent.setVisibility(View.GONE);
			}
		}
	}
	
	private AdapterView.OnItemSelectedListener mItemSelectedListener = new AdapterView.OnItemSelectedListener() {

		public void onItemSelected(AdapterView<?> parent, View arg1, int pos,
				long arg3) {
				clickedPosition=pos;
				new Thread(sortData).start();			
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

	};
	
	private void handleButtons(){
				
		if(showMerklist){
			// Makes the map button visible only if the layout has not hidden it with GONE.
			if(findViewById(R.id.btnResultToMap)!=null && findViewById(R.id.btnResultToMap).getVisibility()!=View.GONE){
				findViewById(R.id.btnResultToMap).setVisibility(View.VISIBLE);
		}
			if(findViewById(R.id.btnDeleteMerklist)!=null)findViewById(R.id.btnDeleteMerklist).setVisibility(View.VISIBLE);
			if(findViewById(R.id.btnAddResultToMerklist)!=null)findViewById(R.id.btnAddResultToMerklist).setVisibility(View.GONE);
			if(findViewById(R.id.resultSpinnerLayout)!=null)findViewById(R.id.resultSpinnerLayout).setVisibility(View.GONE);
		}else{
			if(findViewById(R.id.btnAddResultToMerklist)!=null)findViewById(R.id.btnAddResultToMerklist).setVisibility(View.VISIBLE);
			if(findViewById(R.id.btnResultToMap)!=null)findViewById(R.id.btnResultToMap).setVisibility(View.GONE);
			if(findViewById(R.id.btnDeleteMerklist)!=null)findViewById(R.id.btnDeleteMerklist).setVisibility(View.GONE);
			if(findViewById(R.id.resultSpinnerLayout)!=null)findViewById(R.id.resultSpinnerLayout).setVisibility(View.VISIBLE);
		}
		// The offline map download button follows whether MapDownloadManager is activated.
		if(MapDownloadManager.getInstance(this, null).isActivated()){
			if(findViewById(R.id.btnDownloadMapFromList)!=null)findViewById(R.id.btnDownloadMapFromList).setVisibility(View.VISIBLE);
		}else{
			if(findViewById(R.id.btnDownloadMapFromList)!=null)findViewById(R.id.btnDownloadMapFromList).setVisibility(View.GONE);
		}
		
		// Creates the action listener once; in onCreate pinDatas is still null at this point.
		if(showActionBar && actionListener==null){
			actionListener = new ListActionListener(this);
			actionListener.enableOnClickListeners(pinDatas,showMerklist);
		}
		
		
	}
	
	private void updateSettings(SharedSettings settings){		
		// The "categoryFilter" extra wins. Otherwise the navigation item for CATEGORY_ID (default
		// -1) supplies the filter and the pin types, and a missing filter clears both searches.
		// Any category found becomes the hidden search, and the visible search is cleared.
		String category = getIntent().getStringExtra("categoryFilter");
		if(category == null){
			int categoryId = getIntent().getIntExtra("CATEGORY_ID", -1);
			NavigationItem navItem = NavigationConfig.getInstance(this).getNavigationItem(categoryId);
			if(navItem!=null){
				category = navItem.getFilter();
				if(category == null){
					settings.setSearch("");
					settings.setHiddenSearch("");
				}	
				settings.setEnabledPinTypes(navItem.getEnabledPinTypes());
			}
		}
		
		if(category != null){
			settings.setSearch("");
			settings.setHiddenSearch(category);
		}
	}
	
	
	public void setResultList() {

		// A footer is added only for more than one page; with mCount 40, mLeftCount becomes 25.
		mLsvResult = (ListView) findViewById(R.id.lsvResult);	
		mLsvResult.setOnItemClickListener(onItemClickListener);
		
		if(mPageCount > 1 ){	
			if(mFooter==null){
			runOnUiThread(addFooterView);
			}
			mLeftCount = mCount-15;			
		}
		
		if(pinDatas!=null){
		adapter = new ResultListAdapter(this, pinDatas, 
				new int[] { R.id.imvPhoto, R.id.imvPinResulstList, R.id.txvName, R.id.txvType, R.id.txvDistance, R.id.txvCity },
				LayoutConfig.getInstance(this).getResultListLayoutId());	
		}
	}
	
	private View buildFooter() {
		// Inflated without a parent, because addFooterView attaches it to the list.
		mFooter = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.result_list_footer, null);
		mBtnMore = (TextView) mFooter.findViewById(R.id.btnMore);
		mBtnMore.setText(getResources().getString(R.string.more, mLeftCount));
		mPbLoading = (ProgressBar) mFooter.findViewById(R.id.pbLoadingFooter);		
		mBtnMore.setOnClickListener(onFooterClickListener);
		return mFooter;
	}

	/**
	 * Fetches page mIndex with the given number of rows. add appends to a copy of the current
	 * pins, and otherwise the result replaces them. A null or empty result runs loadError and
	 * returns false, and mIndex advances either way. A timer makes the dialog cancelable after
	 * 5000 ms.
	 */
	private boolean setNewPinDatas(boolean add, int items) {

		boolean success = false;
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			
			@Override
			public void run() {
					if(mProgressDialog!=null){
					mProgressDialog.setCancelable(true);
					mProgressDialog.setCanceledOnTouchOutside(false);
					mProgressDialog.setOnCancelListener(mCancelListener);
					}
				
			}
		}, 5000);
		PinDatas pinDatas = getPinDatas(items, mIndex);
		++mIndex;
			if(pinDatas!= null && pinDatas.size()!=0){
				// Total count and page count are taken from each page response.
				this.mCount = pinDatas.getCount();
				this.mPageCount = pinDatas.getPageCount();
				if(add){
					// A new object, so the adapter's rows change only when updateVisualStyles hands
					// it over on the main thread.
					PinDatas all = new PinDatas(mCount, mPageCount, new ArrayList<PinData>(this.pinDatas.getPinDatas()));
					all.addPinDatas(pinDatas);
					this.pinDatas = all;
				}else{
					this.pinDatas = new PinDatas(mCount, mPageCount,pinDatas.getPinDatas());
				}
				errorLoading = false;
				success = true;
			}else{
				loadError.run();		
			}
				
		return success;
	
	}
	
	/**
	 * Chooses the source. Merkliste mode takes the manager's pins. Without a location, the cluster
	 * pins or the info service at the map's default center and zoom are used. With a location,
	 * pins near mapPin are fetched, else near the two stored bounding box corners, else around the
	 * location. The services receive mIndex, which equals index at the only call.
	 */
	private PinDatas getPinDatas(int items,int index) {			
		PinDatas pinDatas = null;
		ArrayList<IGeoPoint> boundingBox = SettingUtils.getMapBoundingBoxPoints(this);
		try {
			MapService mapService = new MapService(this);	
			mapService.SetPinFilter(mPinFilter);
			if(!showMerklist){
			Location location = GPSData.getInstance(this).getLocation();
				if (location == null) {
					if(clusterPinDatas!=null){
						pinDatas = clusterPinDatas;
					}else{
						MapInfoService infoService = new MapInfoService(this);									
						pinDatas = infoService.getPinData(getMapDefaults().getDefaultCenterLatitude(), getMapDefaults().getDefaultCenterLongitude(), 
							getMapDefaults().getDefaultZoomLevel(), mPinFilter,mIgnoreIDs,mIndex,items,mEnableCategory);
					}
				} else {
					//resultListView by map-bounding-box
					if(mapPin!=null){
						mapService = new MapService(this);																
						pinDatas = mapService.GetPinDataNearCoordinate(mapPin.getMapLatLong(), location.getLatitude(), location.getLongitude(),mIndex,items,mIgnoreIDs);																				
					}else if(boundingBox.size()>0 && location!=null ){				
						mapService = new MapService(this);
						ArrayList<MapLatLong> bb = new ArrayList<MapLatLong>();
						// E6 coordinates are microdegrees, so dividing by 1E6 gives degrees:
						// 52520000 becomes 52.52.
						bb.add(new MapLatLong(boundingBox.get(0).getLatitudeE6()/1E6, boundingBox.get(0).getLongitudeE6()/1E6));
						bb.add(new MapLatLong(boundingBox.get(1).getLatitudeE6()/1E6, boundingBox.get(1).getLongitudeE6()/1E6));
						pinDatas = mapService.GetPinDataNearCoordinate(bb, location.getLatitude(), location.getLongitude(),mIndex,items,mIgnoreIDs);
						
					}else{
						MapInfoService infoService = new MapInfoService(this);
						pinDatas = infoService.getPinData(location.getLatitude(), location.getLongitude(), 
								getMapDefaults().getDefaultZoomLevel(),mPinFilter,mIgnoreIDs,mIndex,items,mEnableCategory);				
					}
				}		
			}else{
			pinDatas = MerklistManager.getInstance(this).getPinDatas();
			}					

		
		} catch (Exception e) {
			// The exception is kept for the toast; the null result makes setNewPinDatas run
			// loadError.
			exception = new EcException(e);
		}
		return pinDatas;
	}
	
	/**
	 * With a location, each pin gets its distance in km (meters/1000, so 2500 m gives 2.5) and a
	 * new PinDatas is sorted by it, nearest first. Without a location, the list from getPinDatas
	 * is sorted by the distances already stored.
	 */
	private void sortPointsByDistance(){		
		Location loc = GPSData.getInstance(this).getLocation();
		ArrayList<PinData> pds = new ArrayList<PinData>();
		if(loc!=null){
			for(PinData pd : pinDatas.getPinDatas()){
				float[]  res = new float[3];
	    		Location.distanceBetween(loc.getLatitude(), loc.getLongitude(),pd.getLatitude(), pd.getLongitude(), res);
	    		pd.setDistance(res[0]/1000);
	    		pds.add(pd);
			}
		   Collections.sort(pds,newAscDistanceComparator());
		   pinDatas = new PinDatas(pinDatas.getCount(), pinDatas.getPageCount(), pds);
		}else if(pinDatas!=null){		
			pds = pinDatas.getPinDatas();
			Collections.sort(pds,newAscDistanceComparator());
		}		
		
	}
	
	
	 /**
	  * Orders pins by getDistance, smallest first.
	  */
	 protected static  Comparator<PinData> newAscDistanceComparator()
		{
			  return new Comparator<PinData>()
			  {
			    public int compare(PinData pin1, PinData pin2)
			    {
			      return Double.valueOf(pin1.getDistance()).compareTo(Double.valueOf(pin2.getDistance()));
			    }
		    };
		}
	private void endLoading() {
		if (mProgressDialog != null){
			mProgressDialog.dismiss();
		}
	}
	
	private void updateListIndicator(boolean load){
		// update indicator for map and list update
			
		if(updateTimer==null){
			updateTimer = new Timer();
		}
		// Each new timer gets a fresh blinking task. The timer is cancelled as soon as all events
		// report loaded, and the icon is hidden.
		if(!timerRunning){
			updateTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(updateIndicator);		
				}
			}, 800, 800);
			timerRunning = true;
		}
		if(EventLoadingStatus.getInstance().isAllLoaded()){				
			// A cancelled Timer cannot take new tasks, so the field is cleared and the next call
			// creates a fresh timer.
			updateTimer.cancel();
			updateTimer = null;
			timerRunning = false;
			runOnUiThread(hideIndicator);
		}			
	}
	
	@Override
	public void onConnectivityChanged(boolean isConnected,
			NetworkInfo networkInfo) {
		super.onConnectivityChanged(isConnected, networkInfo);
	}

	@Override
	public void onLoadComplete() {
		super.onLoadComplete();
	}

	@Override
	public void onLoadStart() {
		super.onLoadStart();
		// Each load start restarts the blinking, unless it is already running.
		updateListIndicator(false);
		
	}
	
	@Override
	public void onLoadFailed() {
		updateListIndicator(false);
		super.onLoadFailed();
	}
	
	@Override
	public void onEventFinished(){
		// Reloads every loaded page on a worker thread, so finished events appear without
		// resetting paging.
		new Thread(silentUpdateList).start();
	}

}
