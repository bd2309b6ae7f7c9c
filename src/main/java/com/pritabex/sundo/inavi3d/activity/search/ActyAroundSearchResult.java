/*
 * Shows the places found by a nearby search in one category, lets the user change where the search
 * is centred and how results are sorted, and returns the chosen place to the caller. Category,
 * coordinates, results and list position all live in the shared search adapter from
 * NaviDataController, so a re-launch with bOnBackPressed can show earlier results without
 * searching again. A refresh message starts searchData on a worker thread, which runs
 * getAroundSearchResult and ResetList and then posts a print message tagged with a sequence
 * number. printList shows the list only for the newest search.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.pritabex.DataCache.AroundSearchDataCache;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.NaviAroundResAdapter;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviDialogData;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.inavidata.AroundSearchResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

/**
 * Implementing OnItemClickListener sends row taps to onItemClick, which plans a route directly.
 * The per-row location button goes through locationBtnListener instead.
 */
public class ActyAroundSearchResult extends MainActivity implements AdapterView.OnItemClickListener {
	/**
	 * Shared adapter taken in onCreate. It keeps results, scroll position and route-point flags
	 * between instances of this screen.
	 */
	NaviSearchAdapter SearchAdapter = null;
	
	ListView m_ListView = null;
	/**
	 * Replaced, not edited, by onCreate on a restore and by ResetList on the worker thread.
	 * printList hands it to m_adapter.
	 */
	ArrayList<AroundSearchResultData> m_list = null;
	NaviAroundResAdapter m_adapter = null;

	private String m_sCategoryName			= "none";
	private int m_nCategoryID 				= 0;
	/**
	 * Set only when restoring after a back press, otherwise 0, so printList scrolls to the top.
	 */
	private int m_nFirstVisiblePos			= 0;
	
	/**
	 * Set when the location button is used, so onDestroy keeps the adapter's results for the later
	 * restore.
	 */
	private boolean m_bIsLocationView		= false;
	
	private boolean m_bOnBackPressed 		= false;
	/**
	 * Blocks repeated location-button taps until onResume or a direct-route path clears it.
	 */
	private boolean m_bClicked 				= false;
	private boolean m_bPlaning 				= false;
	
	/** Filter state. */
	private boolean m_bIsRoute				= false;
	/**
	 * Index into R.array.AroundType. 0 searches around the map point, 1 around the goal, 2 around
	 * the car. Values 1 and 2 search only when m_bIsRoute is set.
	 */
	private int m_nAroundType				= 0;
	/**
	 * Index into R.array.NormalSort, passed to both setSortFiltering and getARSearchResult.
	 */
	private int m_nSortType					= 0;
	
	private NaviTextView	m_tvAroundTypeBtn		= null;
	private NaviTextView	m_tvSortBtn				= null;
	
	/** Dialog Controller */
	private CustomDialog.Builder 	m_dlgbuilder	= null;
	private CustomDialog	m_dlg					= null;
	
	/** Current location. */
	private int m_nCurMapX = -1;
	/**
	 * -1 means unset. The goal being positive in both axes is what turns on route mode in
	 * onCreate.
	 */
	private int m_nCurMapY = -1;
	/**
	 * Filled by getCurrentPos only when map-match info exists, otherwise keeps its last value.
	 */
	private int	m_nCurCarX = -1;
	private int	m_nCurCarY = -1;
	private int m_nGoalX = -1;
	private int m_nGoalY = -1;
	
	private boolean m_bFromRoutePoint = false;
	/**
	 * Route-point slot, echoed back as the "position" extra so the caller knows which point to
	 * fill.
	 */
	private int fromRoutePointPosition = -1;
	
	/** Handler & Message. */
	private Handler m_handlerEvent = null;
	private final int MSG_DATA_REFRESH 				= 1;
	private final int MSG_DATA_PRINT 				= 2;
	/**
	 * Serializes worker threads so two searches never use the shared adapter at once.
	 */
	private final Object m_searchLock = new Object();
	/**
	 * Bumped on the UI thread for each search. Workers and print messages carrying an older value
	 * are dropped. It is volatile so workers read the latest value.
	 */
	private volatile int m_nSearchSeq = 0;
	
	/**
	 * Request codes passed to PopupItem and compared in ShowPopupResult against the popup's
	 * returned code.
	 */
	private final int POPUP_RC_CHECK_POINT			= 1000;
	private final int POPUP_RC_SAME_START_GOAL		= 1001;
	
	
	
	/************************************************************************/
	/* Override                                                             */
	/************************************************************************/

	/** Start here. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Activation
		setContentView(R.layout.acty_aroundsearch_result);
		
		SearchAdapter	= NaviDataController.getSearchAdapter();
		
		// Init main resource.
		m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		// A back-press launch reads the scroll position and route-point flags from the adapter,
		// where the earlier fresh launch stored them.
		if (m_bOnBackPressed)
		{
			m_nFirstVisiblePos 		= SearchAdapter.getAroundSrchListPos();
			m_bFromRoutePoint 		= SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition 	= SearchAdapter.getFromRoutePointPosition();
		}
		else
		{
			// A fresh launch takes the flags from the intent and stores them in the adapter so a
			// later restore can recover them.
			m_bFromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			SearchAdapter.setFromRoutePoint(m_bFromRoutePoint);
			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
		}
		
		AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
		m_nCategoryID = cacheData.getCategoryID();
		m_sCategoryName = cacheData.getCategoryName();
		m_nCurMapX = cacheData.getCurMapX();
		m_nCurMapY = cacheData.getCurMapY();
		m_nGoalX = cacheData.getGoalX();
		m_nGoalY = cacheData.getGoalY();
		
		// Filter choices persist across launches in this preferences file, defaulting to index 0.
		SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", Context.MODE_PRIVATE);
		m_nAroundType = ar_searchhistory.getInt("normalAroundType", 0);
		m_nSortType = ar_searchhistory.getInt("normalSortType", 0);
		//Init route resource.
		if (m_nGoalX > 0 && m_nGoalY > 0)
			m_bIsRoute = true;

		/** Init list view. */
		m_list		= new ArrayList<AroundSearchResultData>();
		// Starts with an empty list, and printList supplies data later.
		m_adapter	= new NaviAroundResAdapter(getApplicationContext(), R.layout.list_item_aroundsearch_result, m_list);
		m_adapter.setBtnClickListener(locationBtnListener);
		
		m_ListView	= (ListView) findViewById(R.id.lvAroundResult);
		m_ListView.setAdapter(m_adapter);
		m_ListView.setOnItemClickListener(this);
		
		initFilterLayout();
		
		// Created on the main thread, so messages posted by the worker are handled on the UI
		// thread.
		m_handlerEvent = new Handler() {
			public void handleMessage(Message msg) {
				ProcMsgHandler(msg);
			}
		};
		
		Message msg = Message.obtain(); 
		// A restore shows the stored results without searching. arg1 stays 0, so ProcMsgHandler
		// prints it whatever the sequence.
		if (m_bOnBackPressed)
		{
			m_bOnBackPressed = false;
			m_list = SearchAdapter.getAroundSearchResult();
			msg.what = MSG_DATA_PRINT;
		}
		else
		{
			showProcessCursor();
			msg.what = MSG_DATA_REFRESH;
		}
        // Both paths go through the handler after 100 ms, so the list is filled only after
        // onCreate has returned.
        m_handlerEvent.sendMessageDelayed(msg, 100);
	}
	
	private void showProcessCursor()
	{
		/** Waiting. */
		NaviPopupMgr.ShowProcessCursor(this, "검색 중입니다");
	}
	
	/**
	 * Sets the title and both button labels from the current indexes. It is called again after a
	 * configuration change because setContentView replaces every view.
	 */
	private void initFilterLayout()
	{
		((NaviTextView)findViewById(R.id.title_text)).setText(m_sCategoryName);
		
		/*************************** Set Around query ***************************/
		LinearLayout layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnAroundType);
		layoutBtn.setOnClickListener(filterBtnListener);		
		String[] arr_str = getResources().getStringArray(R.array.AroundType);

		m_tvAroundTypeBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvAroundTypeBtn.setText(arr_str[m_nAroundType]);
		
		/***************************   Sort Filter    ***************************/
		layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnSortType);
		layoutBtn.setOnClickListener(filterBtnListener);
		arr_str = getResources().getStringArray(R.array.NormalSort);
		m_tvSortBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvSortBtn.setText(arr_str[m_nSortType]);
	}

	/**
	 * One listener serves both filter buttons, choosing the popup title, string array, item
	 * listener and initial index by view id.
	 */
	View.OnClickListener filterBtnListener = new View.OnClickListener() {
		public void onClick(View v) {
			String strPopupTiltle = null;
			int nPopupListArrID = 0;
			AdapterView.OnItemClickListener itemlistener = null;
			int nInitPos = 0;
			
			int nResourceID = v.getId();
			if (nResourceID == R.id.layoutBtnAroundType)
			{
				strPopupTiltle = "주변 검색 기준";
				nPopupListArrID = R.array.AroundType;
				itemlistener = aroundTypeItemListener;
				nInitPos = m_nAroundType;
			}
			else if (nResourceID == R.id.layoutBtnSortType)
			{
				strPopupTiltle = "정렬";
				nPopupListArrID = R.array.NormalSort;
				itemlistener = sortItemListener;
				nInitPos = m_nSortType;
			}
			
			// Without a route, only the around-type popup gets NaviDialogData: the per-position
			// list {0,1,1}, the current index, button arrangement 1 and config position 0. Every
			// other case passes just the initial index.
			if (m_bIsRoute == false && nResourceID == R.id.layoutBtnAroundType)
			{
				NaviDialogData dlgData = new NaviDialogData();
				int[] m_n_blank = {0, 1, 1};
				dlgData.setBlankPosList(m_n_blank);
				dlgData.setCurPosIndex(m_nAroundType);
				dlgData.setBtnArrange(1);
				
				int cfgRouteOpt = 0;
				dlgData.setCfgPosition(cfgRouteOpt);
				
				m_dlgbuilder = NaviDialog.MakeListViewDlg(ActyAroundSearchResult.this,
						strPopupTiltle, nPopupListArrID, itemlistener, dlgData);
			}
			else
			{
				m_dlgbuilder = NaviDialog.MakeListViewDlg(ActyAroundSearchResult.this,
						strPopupTiltle, nPopupListArrID, itemlistener, nInitPos);
			}
			// The positive button only dismisses, so picking an item is the only way to change a
			// filter.
			m_dlgbuilder.setPositiveButton("취소",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			// create() may return null, so show is guarded.
			m_dlg = m_dlgbuilder.create();
			if(m_dlg != null)
			{
				m_dlg.show();
			}
		}
	};

	AdapterView.OnItemClickListener aroundTypeItemListener = new AdapterView.OnItemClickListener() {
		
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			// Picking the current entry only closes the dialog. A change updates the label,
			// commits the preference synchronously and always re-runs the search, even when the
			// list is empty, because the search centre has moved.
			if (m_nAroundType != position)
			{
				m_nAroundType = position;
				
				String[] arr_str = getResources().getStringArray(R.array.AroundType);
		        m_tvAroundTypeBtn.setText(arr_str[m_nAroundType]);
		        m_tvAroundTypeBtn.invalidate();
		        
		        SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", Context.MODE_PRIVATE);
		        SharedPreferences.Editor edit = ar_searchhistory.edit();
		        edit.putInt("normalAroundType", m_nAroundType);
		        edit.commit();
		        
		        /** Waiting. */
				showProcessCursor();
				
				Message msg = Message.obtain(); 
		        msg.what = MSG_DATA_REFRESH;
		        m_handlerEvent.sendMessageDelayed(msg, 100);
			}			
			m_dlg.dismiss();
		}
	};

	/** Set Normal Sort Type */
    AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {		
			if (m_nSortType != position)
			{
				m_nSortType = position;
				
		        // The label comes from the dialog's own adapter item rather than the resource
		        // array.
		        String strBtnTitle = (String) ((Adapter)parent.getAdapter()).getItem(position);
		        m_tvSortBtn.setText(strBtnTitle);
		        m_tvSortBtn.invalidate();
		        
		        SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", Context.MODE_PRIVATE);
		        SharedPreferences.Editor edit = ar_searchhistory.edit();
		        edit.putInt("normalSortType", m_nSortType);
		        edit.commit();
		        
		        // Re-sorting an empty list cannot yield rows, so the search re-runs only when
		        // results exist.
		        if (m_list.size() != 0)
		        {
		        	/** Waiting. */
					showProcessCursor();
	        			
					Message msg = Message.obtain(); 
			        msg.what = MSG_DATA_REFRESH;
		        	m_handlerEvent.sendMessageDelayed(msg, 100);
		        }
			}
			
			m_dlg.dismiss();
		}
	};
	
	/** Location button listener. **/
	View.OnClickListener locationBtnListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (m_bClicked == false)
			{
				m_bClicked = true;
				
				if(m_bPlaning == false)
				{
					// Saving the list and scroll position lets a later bOnBackPressed launch
					// restore them. The flag stops onDestroy from clearing the results.
					m_bIsLocationView = true;

					SearchAdapter.setAroundSearchResult(m_list);
					SearchAdapter.setAroundSrchListPos(m_ListView.getFirstVisiblePosition());
					// The tagged row index selects the item in m_list. false makes DoRecentAction
					// return a position-view result.
					Integer nPos = (Integer)v.getTag();
					DoRecentAction(nPos, false);
				}
			}			
		}
	};

	/**
	 * Runs on the worker thread. Type 0 searches at the map point and type 1 at the goal. Type 2
	 * searches at the car but takes its count from setAroundTypeFiltering. Types 1 and 2 without a
	 * route return 0. For example, type 1 with 12 hits returns whatever setSortFiltering returns
	 * for those 12.
	 */
	private int getAroundSearchResult()
	{
        int nSrchCnt = 0;
        
        if (m_nAroundType == 0) // Current
        {
        	nSrchCnt = SearchAdapter.runAroundSearch(m_nCategoryID, m_nCurMapX, m_nCurMapY);
        } else // Route
        {
        	if (m_bIsRoute)
        	{
        		if (m_nAroundType == 1) // Destination
        		{
        			nSrchCnt = SearchAdapter.runAroundSearch(m_nCategoryID, m_nGoalX, m_nGoalY);
        		} else if (m_nAroundType == 2) // Current
        		{
        			getCurrentPos();
        			SearchAdapter.runAroundSearch(m_nCategoryID, m_nCurCarX, m_nCurCarY);
        			nSrchCnt = SearchAdapter.setAroundTypeFiltering(m_nAroundType);
        		}
        	}
        }
        
        if (nSrchCnt > 0)
			nSrchCnt = SearchAdapter.setSortFiltering(m_nSortType);

        return nSrchCnt;
	}
	
	/**
	 * Adds the rest parts to the map-matched lon/lat and converts the sum to reg coordinates
	 * through one-element out arrays. The result is truncated to int. With no match info the car
	 * fields keep their previous values.
	 */
	private void getCurrentPos()
	{
		MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
        if(mmcInfo != null)
        {
        	double dbXreg[] = new double[1];
        	double dbYreg[] = new double[1];
        	NaviGeo.lonlat2Reg(mmcInfo.lon + mmcInfo.restlon, mmcInfo.lat + mmcInfo.restlat, dbXreg, dbYreg);
        	m_nCurCarX = (int)dbXreg[0];
        	m_nCurCarY = (int)dbYreg[0];
        }
	}
	
	/**
	 * Runs on the worker thread, and its return value is not used by searchData.
	 */
	int ResetList(int nSrchCnt)
	{
		// The list is always replaced with a new empty list first. It is filled only when the count is positive, so a
		// zero count leaves an empty list.
		m_list = new ArrayList<AroundSearchResultData>();

        int nCount = 0;
        if (nSrchCnt > 0)
        {
        	// The fetch uses the same around and sort indexes that produced the count.
        	m_list = SearchAdapter.getARSearchResult(nSrchCnt, m_nAroundType, m_nSortType);
        	nCount = m_list.size();
        }
        
        return nCount;
	}
	    
	/**
	 * Runs on the UI thread. It toggles the empty-text view, rebinds the data, restores the scroll
	 * position and hides the wait cursor.
	 */
	private void printList()
	{
		NaviTextView txtv = (NaviTextView) findViewById(R.id.tvEmpty);
		
		if (m_list == null)
			m_list = new ArrayList<AroundSearchResultData>();
		
		if (m_list.size() > 0)
			txtv.setVisibility(View.GONE);
		else
			txtv.setVisibility(View.VISIBLE);
		
		m_adapter.setData(m_list);
		m_adapter.notifyDataSetChanged();
		// Uses the position restored in onCreate, which is 0 on a fresh launch, so re-searches
		// keep returning there.
		m_ListView.setSelectionFromTop(m_nFirstVisiblePos, 0);
		m_ListView.invalidate();

		/** Waiting. */
		NaviPopupMgr.HideWaitCursor();	
        
        /** Clear search result cache. */
		SearchAdapter.clearAroundList();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on the result list count, and each one plans a route directly.
		int nViewID = parent.getId();
		if (nViewID == m_ListView.getId())
		{
			View vChecked = view;
			if (vChecked != null)
	        	DoRecentAction(position, true);
		}			
	}
	
	/** Do recent action that user can select. */
    private void DoRecentAction(int nListPos, boolean bDirectRoute) {
    	boolean bSuccess = false;
    	
    	// Get selected item data.
        AroundSearchResultData item = m_list.get(nListPos);
        int Qt_x = item.getPosX();
        int Qt_y = item.getPosY();
        String StrTitleName = item.getTitle();

        // Remove additional text from the search string.
    	int nIndex = StrTitleName.indexOf('/');
    	String sendString = StrTitleName;
        if(nIndex != -1)
        {
        	sendString = StrTitleName.substring(0, nIndex).trim();
        }

		Intent intent = new Intent();
        if (bDirectRoute)
        {
        	// bSuccess stays false here, so this branch always clears both flags before any popup
        	// appears.
        	if (!bSuccess)
        	{
        		m_bClicked = false;
				m_bPlaning = false;
        	}

        	DebugLog.d("Search", "x=" + Qt_x + " | y=" + Qt_y);
        	
        	// In route-point mode, returns reg coordinates with lon/lat set to -1, along with the
        	// name and slot, and skips goal validation.
        	if (m_bFromRoutePoint)
        	{
        		intent.putExtra("REG_ROUTPOINT_X", Qt_x);
        		intent.putExtra("REG_ROUTPOINT_Y", Qt_y);
        		intent.putExtra("ROUTPOINT_LON", -1);
        		intent.putExtra("ROUTPOINT_LAT", -1);
        		intent.putExtra("ROUTPOINT_POI_NAME", sendString);
        		intent.putExtra("position", fromRoutePointPosition);
        		setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
        		finish();
        	}
        	else
        	{
				// Converts to lon/lat, projects onto a link as a goal, checks with RoutePointMgr
				// whether that link matches the start, and validates the projection's return code.
				int nLonX[] = new int[1];
		        int nLatY[] = new int[1];
		        NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
		        
		        LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter()
		        								.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
		        
		        boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
		        
				String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
				// A message longer than one character asks for confirmation. The popup carries
				// "lon|lat" (for example "100|200"), the name and the same-point flag for
				// ShowPopupResult.
				if(strRetCode.length() > 1)
				{
					String strObjParam = nLonX[0] + "|" +  nLatY[0];

					PopupItem pItem = new PopupItem();
					pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
					pItem.SetStringParam(sendString);
					pItem.SetBooleanParam(bRpCheck);
					
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		        	
					m_bClicked = false;
					m_bPlaning = false;
				}		        
				else if (bRpCheck)
		        {
		        	// A valid goal that equals the start gets only a notice and no result.
		        	String strMsg = String.format("출발지와 목적지가 동일합니다.");
		        	PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		        	
					m_bClicked = false;
					m_bPlaning = false;
		        }
				else
				{
					// A valid goal is returned for route planning with reg coordinates, coordinate
					// type 0.
					intent.putExtra("RpType", 1);
					intent.putExtra("RpXpos", Qt_x);
					intent.putExtra("RpYpos", Qt_y);
					intent.putExtra("RpCoordType", 0);
					intent.putExtra("RpPoiName", sendString);
					intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
					finish();
				}
	        }

        }  else {
			// The location-button path returns a position-view result. IS_DIRECT_ROUTE_SEARCH is
			// false here.
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", Qt_x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", Qt_y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			intent.putExtra("SELECTED_DESTINATION_TITLE", sendString);
			intent.putExtra("IS_DIRECT_ROUTE_SEARCH", bDirectRoute);
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			intent.putExtra("FROMROUTEPOINT", m_bFromRoutePoint);
			setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);
			finish();
		}
    }
    
    private void ShowPopupResult(int resultCode)
    {
    	// Reads which button was pressed in the popup that just closed.
    	int nRetValue = NaviPopupMgr.GetIntRetVal();

    	switch (resultCode) {
    	// Only the goal-confirmation popup acts on its answer. SetEndPopup runs for every code.
    	case POPUP_RC_CHECK_POINT:
    		if (nRetValue == NaviPopupMgr.BTN_POSITIVE)
    		{
    			// Even after confirming, a goal equal to the start gets the notice instead of a
    			// route.
    			boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
    			
    			if (bRpCheck)
    			{
    				String strMsg = String.format("출발지와 목적지가 동일합니다.");
    				PopupItem pItem = new PopupItem();
    				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
    				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
    			}
	    		else
	    		{
	    			String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
					String strParam = NaviPopupMgr.GetCurrentStrParam();
					
					// Parses the "lon|lat" saved by DoRecentAction. For example, "100|200" gives
					// 100 and 200, sent with coordinate type 2 because they are lon/lat rather
					// than reg values.
					String[] str = strObjParam.split("\\|");
					int nLon = Integer.valueOf(str[0]);
					int nLat = Integer.valueOf(str[1]);

					Intent intent = new Intent();
					intent.putExtra("RpType", 1);
					intent.putExtra("RpXpos", nLon);
					intent.putExtra("RpYpos", nLat);
					intent.putExtra("RpCoordType", 2);
					intent.putExtra("RpPoiName", strParam);
					intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
					finish();
    			}
    		}
    		break;
    	}
    	
    	NaviPopupMgr.SetEndPopup(resultCode);
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
	}
    
    
	@Override
	protected void onStart() {
		// Defaults the result to canceled with the launching intent, so leaving without a choice
		// reports RESULT_CANCELED to the caller.
		setResult(Activity.RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActyAroundSearchResult");
		super.onStart();
	}

	@Override
    protected void onPause() {
        super.onPause();
    }

	@Override
    protected void onDestroy() {
        super.onDestroy();
        
        // Results are kept only when the location view was opened, so the restore launch can show
        // them.
        if (!m_bIsLocationView)
        {
				SearchAdapter.clearAroundSearchResult();
        }
        
    	finish();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables the location button after returning from another screen.
		m_bClicked = false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds the layout, labels and list view around the existing adapter and reprints the
		// current m_list without searching again.
		setContentView(R.layout.acty_aroundsearch_result);
		
		initFilterLayout();
		
		m_ListView	= (ListView) findViewById(R.id.lvAroundResult);
		m_ListView.setAdapter(m_adapter);
		m_ListView.setOnItemClickListener(this);
        
        printList();
	}
	
	/**
	 * Process handler messages.
	 * @param msg - Message that contains messages.
	 */
	protected void ProcMsgHandler(Message msg) {
    	switch (msg.what) {
        case MSG_DATA_REFRESH:
        	searchData();
        	break;
        case MSG_DATA_PRINT:
        	// arg1 0 marks the restore message from onCreate. Otherwise only the newest search
        	// prints. If two quick filter changes create sequences 1 and 2, a print tagged 1 is
        	// ignored.
        	if (msg.arg1 == 0 || msg.arg1 == m_nSearchSeq)
        		printList();
        	break;
    	}
	}
	
	/**
	 * Search data
	 */
	void searchData()
	{
		// Incremented on the UI thread before the worker starts, which makes older workers and
		// messages stale.
		final int nSeq = ++m_nSearchSeq;
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
			  synchronized (m_searchLock) {
				// Rechecked after taking the lock, so a worker that waited behind a newer request
				// exits without searching.
				if (nSeq != m_nSearchSeq)
					return;
				int nSrchCnt = getAroundSearchResult();
				ResetList(nSrchCnt);
				
				Message msg = Message.obtain(); 
			    msg.what = MSG_DATA_PRINT;
			    msg.arg1 = nSeq;
				// The sequence travels in arg1 so ProcMsgHandler can drop superseded results.
				m_handlerEvent.sendMessageDelayed(msg, 100);
			  }
			}
        });
        
        // As a daemon, the worker does not keep the process alive on exit.
        thread.setDaemon(true);
        thread.start();
	}
}
