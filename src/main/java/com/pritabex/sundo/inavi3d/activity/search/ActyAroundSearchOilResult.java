/*
 * Shows fuel stations found by an around search as a list with live fuel prices, filtered and
 * sorted by four persisted choices: search basis, fuel type, brand and sort order. onCreate reads
 * the search origin from the shared search adapter's cache and posts a delayed refresh message.
 * ProcMsgHandler runs the local search, builds the station list and hands it to a background
 * worker through requestOilPrice. The worker's completion broadcast is caught by
 * WorkerThreadReturnRecv, which posts the future's result back to the same handler so the list,
 * prices and footer are updated on the UI thread. Tapping a row or its location button finishes
 * the activity with a route, route-point or position result.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.pritabex.DataCache.AroundSearchDataCache;
import com.pritabex.WorkerFactoryProc.OilDataMgr;
import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.ResultOilData;
import com.pritabex.WorkerFactoryProc.WorkOilDataReceive;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.component.ListView.ListViewPullToRefresh;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.NaviOilSearchResultAdapter;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviDialogData;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import tw.WelteNia.NaviGeo;

public class ActyAroundSearchOilResult extends MainActivity implements DialogInterface.OnKeyListener, AdapterView.OnItemClickListener, ListViewPullToRefresh.OnRefreshListener{

	/**
	 * Delay in milliseconds before a posted refresh message runs, so the layout and wait cursor
	 * can appear before the search starts.
	 */
	private static final int DELAY_TIME = 100;
	/**
	 * Handler message codes: a refresh runs the search and starts a price request, and a
	 * finish-refresh carries the worker's ResultOilData in obj.
	 */
	private static final int MSG_OIL_DATA_REFRESH = 0x01;
	private static final int MSG_OIL_DATA_FINISH_REFRESH = 0x02;
	/**
	 * Refresh kinds sent in arg1; the back-pressed kind reuses the cached result and skips the
	 * search, the network request and network-usage accounting.
	 */
	private static final int REFRESH_TYPE_NORMAL = 0;
	private static final int REFRESH_TYPE_FROM_BACK_PRESSED = 1;

	/**
	 * Placeholder price that comparators give a station with price 0, so stations without a price
	 * sort after priced ones.
	 */
	public static int DUMMY_NUMBER = 100000;
	
	private Handler m_handlerEvent = null;
	private WorkerThreadReturnRecv m_broadCastRecv = null;
	/**
	 * Future of the running price request; the receiver reads it when the worker broadcasts
	 * completion.
	 */
	private Future<ResultData<ResultOilData>> m_ftOilData = null;
	private ResultOilData m_latestResult = null;

	/**
	 * True from the start of a price request until its finish message is handled; only one request
	 * runs at a time.
	 */
	private boolean m_bIsRequestWorking = false;
	/**
	 * Set when the station list changed while a request was running; the next finish message then
	 * drops its result and requests prices for the current list.
	 */
	private boolean m_bRequestPending = false;

	NaviSearchAdapter SearchAdapter = null;
	ListViewPullToRefresh RefreshListView = null;

	private ArrayList<OilSearchResultData> m_oilList = null;
	private NaviOilSearchResultAdapter m_adapterOil = null;
	
	private String m_sCategoryName = null;
	private int m_nCategoryID = 0;
	
	/**
	 * Scroll position that printList restores once and then resets to 0; set from the search
	 * adapter when returning by back press.
	 */
	private int m_nFirstVisiblePos = 0;
	/**
	 * Set when leaving through the location button, so onDestroy keeps the result saved in the
	 * search adapter for the back-press restore.
	 */
	private boolean m_bIsLocationView = false;
	/**
	 * Blocks a second location-button tap until onResume or a failed route attempt resets it.
	 */
	private boolean m_bClicked = false;
	private boolean m_bPlaning = false;
	private boolean m_bIsRoute = false;
	private boolean m_bIsRefresh = false;

	private int m_nAroundType = 0;	
	private int m_nOilType = 0;	
	private int m_nBrandType = 0;	
	private int m_nSortType = 0;
	
	private NaviTextView m_tvSupportInfo = null; 
	private NaviTextView m_tvAroundTypeBtn = null;
	private NaviTextView m_tvOilTypeBtn = null;
	private NaviTextView m_tvBrandTypeBtn = null;
	private NaviTextView m_tvSortTypeBtn = null;
	
	private CustomDialog.Builder m_dlgbuilder = null;
	private CustomDialog m_dlg = null;
	/**
	 * Map-centre, car and goal positions in region coordinates; -1 until read from the cache or
	 * computed by getCurrentPos.
	 */
	private int m_nCurMapX = -1;
	private int m_nCurMapY = -1;
	private int m_nCurCarX = -1;
	private int m_nCurCarY = -1;
	private int m_nGoalX = -1;
	private int m_nGoalY = -1;
	
	
	/**
	 * When launched to pick a route point, a row tap returns the chosen point and this list
	 * position instead of planning a route.
	 */
	private boolean m_bFromRoutePoint = false;
	private int fromRoutePointPosition = -1;


	//////////////////////////////////////////////////////////////////////////
	///Popup RC 값 
	//////////////////////////////////////////////////////////////////////////

	private final int POPUP_RC_CHECK_POINT = 1000;
	/**
	 * Request codes carried by popups so ShowPopupResult can tell which popup answered.
	 */
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	private final int INAVI_SOCKET_DISCONNECTED = 1002;
	private final int INAVI_NETWORK_BAD_SITUATION = 1003;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_aroundsearch_oilresult);

		SearchAdapter = NaviDataController.getSearchAdapter();
		// The four filter choices persist across launches under these keys and are used directly
		// as string-array indices by initFilterLayout, so each stored value must be a valid index.
		SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);
		m_nAroundType = ar_searchhistory.getInt("normalAroundType", 0);	
		m_nOilType = ar_searchhistory.getInt("oilType", 0);	
		m_nBrandType = ar_searchhistory.getInt("oilBrand", 0);	
		m_nSortType = ar_searchhistory.getInt("oilSortType", 0);	
		
		// The handler must exist before the receiver is registered, because the receiver posts
		// every worker result to it.
		m_handlerEvent = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				ProcMsgHandler(msg);
			}
		};
		
		// Registered here and again in onResume if onPause dropped it, so a price result arriving
		// while the activity is visible is delivered.
		m_broadCastRecv = new WorkerThreadReturnRecv();
		registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		
		m_oilList = new ArrayList<OilSearchResultData>();
		m_adapterOil = new NaviOilSearchResultAdapter(getApplicationContext(),
				R.layout.list_item_aroundsearch_result	, m_oilList);
		m_adapterOil.setBtnClickListener(locationBtnListener);
		
		RefreshListView = (ListViewPullToRefresh) findViewById(R.id.lvOilInfo);	

		RefreshListView.setAdapter(m_adapterOil);
		RefreshListView.setOnItemClickListener(this);
		RefreshListView.setOnRefreshListener(this);

		AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
		m_nCategoryID = cacheData.getCategoryID();
		m_sCategoryName = cacheData.getCategoryName();
		m_nCurMapX = cacheData.getCurMapX();
		m_nCurMapY = cacheData.getCurMapY();
		m_nGoalX = cacheData.getGoalX();
		m_nGoalY = cacheData.getGoalY();
		
		// A positive goal is taken to mean a route is active; this decides whether the goal and
		// on-route search bases are usable.
		if( m_nGoalX > 0 && m_nGoalY > 0 )
			m_bIsRoute = true;
		
		boolean bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		
		Message msg = Message.obtain();
		msg.what = MSG_OIL_DATA_REFRESH;
		
		// Returning by back press restores the route-point flags, the last price result and the
		// scroll position from the search adapter instead of searching again.
		if (bOnBackPressed) {
			m_bFromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
			m_latestResult = SearchAdapter.getOilSearchResult();
			m_nFirstVisiblePos = SearchAdapter.getAroundSrchListPos();
			
			msg.arg1 = REFRESH_TYPE_FROM_BACK_PRESSED;
		} else {
			m_bFromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			// Stores the route-point flags in the search adapter so a later back-press launch can
			// restore them.
			SearchAdapter.setFromRoutePoint(m_bFromRoutePoint);
			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
			msg.arg1 = REFRESH_TYPE_NORMAL;
			
			showProcessCursor();
		}

		initFilterLayout();
		// Filter views are set up before the first refresh message runs, because printList writes
		// to the footer and list views.
		m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
	}
	
	/**
	 * Puts the category title and the current label of each filter button in place, and wires
	 * every button to filterBtnListener.
	 */
	private void initFilterLayout() {
		NaviTextView tvCategoryTitle = (NaviTextView) findViewById(R.id.title_text);
		tvCategoryTitle.setText(m_sCategoryName);
	
		m_tvSupportInfo = (NaviTextView) findViewById(R.id.tvSupportInfo);
		
		LinearLayout layoutBtn = null;
		String[] arr_str = null;
		
		layoutBtn = (LinearLayout) findViewById(R.id.layoutBtnAroundType);
		layoutBtn.setOnClickListener(filterBtnListener);
		arr_str = getResources().getStringArray(R.array.AroundType);
		m_tvAroundTypeBtn = (NaviTextView) layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvAroundTypeBtn.setText(arr_str[m_nAroundType]);
		setLineSpace();
	
		layoutBtn = (LinearLayout) findViewById(R.id.layoutBtnOilType);
		layoutBtn.setOnClickListener(filterBtnListener);
		arr_str = getResources().getStringArray(R.array.OilType);
		m_tvOilTypeBtn = (NaviTextView) layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvOilTypeBtn.setText(arr_str[m_nOilType]);
	
		layoutBtn = (LinearLayout) findViewById(R.id.layoutBtnBrandType);
		layoutBtn.setOnClickListener(filterBtnListener);
		// Fuel type index 2 uses the LPG brand list, every other fuel type the general brand list;
		// the brand index must fit whichever list is chosen.
		arr_str = getResources().getStringArray(m_nOilType == 2 ? R.array.LPGBrand : R.array.OilBrand);
		m_tvBrandTypeBtn = (NaviTextView) layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvBrandTypeBtn.setText(arr_str[m_nBrandType]);
	
		layoutBtn = (LinearLayout) findViewById(R.id.layoutBtnSortType);
		layoutBtn.setOnClickListener(filterBtnListener);
		arr_str = getResources().getStringArray(R.array.OilSort);
		m_tvSortTypeBtn = (NaviTextView) layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvSortTypeBtn.setText(arr_str[m_nSortType]);
	}
	
	/**
	 * Runs the local around search for the current basis and returns the station count after brand
	 * filtering. Basis 0 searches around the map centre; bases 1 (goal) and 2 (car position, then
	 * filtered by the around type) are used only with a route, so without one the count stays 0
	 * and the list empties.
	 */
	private int getAroundSearchResult() {

		int nSrchCnt = 0;
		if(m_nAroundType == 0 )
			nSrchCnt = SearchAdapter.runAroundSearch(m_nCategoryID, m_nCurMapX, m_nCurMapY);
		else if(m_bIsRoute) {
			if(m_nAroundType == 1){
				nSrchCnt = SearchAdapter.runAroundSearch(m_nCategoryID, m_nGoalX, m_nGoalY);
			}else if(m_nAroundType == 2){//경로유지
				getCurrentPos();
				SearchAdapter.runAroundSearch(m_nCategoryID, m_nCurCarX, m_nCurCarY);
				// For basis 2 the count comes from the around-type filter, not from the raw
				// search.
				nSrchCnt = SearchAdapter.setAroundTypeFiltering(m_nAroundType);
				
			}
		}
		
		// Brand filtering runs only when something was found; a count of 0 is returned unchanged.
		if(nSrchCnt > 0)
			nSrchCnt = SearchAdapter.setBrandFiltering(m_nOilType, m_nBrandType);
		
		return nSrchCnt;		
	}
	
	/**
	 * Converts the current map-matched longitude and latitude, each summed with its remainder
	 * part, to region coordinates; with no map-match info the previous car position is kept.
	 */
	private void getCurrentPos() {
		MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
		if (mmcInfo != null) {
			double dbXreg[] = new double[1];
			double dbYreg[] = new double[1];
			NaviGeo.lonlat2Reg(mmcInfo.lon + mmcInfo.restlon,
							mmcInfo.lat + mmcInfo.restlat, dbXreg, dbYreg);
			m_nCurCarX = (int) dbXreg[0];
			m_nCurCarY = (int) dbYreg[0];
		}		
	}
	
	/**
	 * In portrait the around-type label gets tighter line spacing, and basis 1 also gets a top
	 * margin of -1; landscape is left unchanged.
	 */
	private void setLineSpace() {
		if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_tvAroundTypeBtn.getLayoutParams();
			if (m_nAroundType == 1) {
				m_tvAroundTypeBtn.setLineSpacing(0, 0.85f);
				params.topMargin = -1;
				m_tvAroundTypeBtn.setLayoutParams(params);
			}else {
				m_tvAroundTypeBtn.setLineSpacing(0, 0.85f);
				params.topMargin = 0;
				m_tvAroundTypeBtn.setLayoutParams(params);
			}
			m_tvAroundTypeBtn.invalidate();
		}
	}
	
	private void showProcessCursor() {
		NaviPopupMgr.ShowProcessCursor(this, "유가 정보 수신 중입니다");
	}
	
	/**
	 * Rebuilds the station list from a search count and returns the new list size. With no
	 * stations it clears the list and the last result and prints an empty list without a network
	 * request; otherwise it fetches the sorted stations and starts a price request, marking it
	 * pending if one is already running.
	 */
	int ResetList(int nSrchCnt){
		
		if(nSrchCnt <= 0) {
			m_oilList.clear();
			if ( m_latestResult == null )
				m_latestResult = new ResultOilData();
			else
				m_latestResult.ClearData();
			printList();
			return 0;
		}
		
		m_oilList.clear();
		// m_oilList is replaced by a new list here; printList passes it to the adapter, so the
		// adapter keeps showing the old list until then.
		m_oilList = SearchAdapter.getARSearchOilResult(nSrchCnt, m_nAroundType, m_nSortType);
		// When the request cannot start, the finish handler of the running request restarts it for
		// this list.
		if ( !requestOilPrice() )			// 유가 정보를 요청하고 결과 수신 후 출력
			m_bRequestPending = true;

		return m_oilList.size();
	}
	
	/**
	 * Pushes m_oilList to the adapter, toggles the empty-list text, restores the saved scroll
	 * position, ends a pull-to-refresh, updates the price-source footer and hides the wait cursor.
	 */
	private void printList() {
		NaviTextView txtv = (NaviTextView) findViewById(R.id.tvEmpty);
		if ( m_oilList.size() > 0 )
			txtv.setVisibility(View.GONE);
		else
			txtv.setVisibility(View.VISIBLE);
		
		m_adapterOil.setData(m_oilList);

		m_adapterOil.notifyDataSetChanged();
		// Restores the saved position once; resetting it to 0 keeps later reprints from jumping
		// back there.
		RefreshListView.setSelectionFromTop(m_nFirstVisiblePos, 0);
		m_nFirstVisiblePos = 0;
		
		if(m_bIsRefresh){
			RefreshListView.onRefreshComplete();
			m_bIsRefresh = false;
		}

		String m_strOPINETupdateDate = (m_latestResult != null) ? m_latestResult.m_strOPINetUpdatedDate : null;
		
		// Only the first ten characters of the update date are shown; Math.min keeps a shorter
		// string from throwing, so "2" would be printed whole.
		if( null != m_strOPINETupdateDate)
		    m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet & %s", m_strOPINETupdateDate.substring(0, Math.min(10, m_strOPINETupdateDate.length())))) ;
		else
			m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet ")) ;
		        	
		NaviPopupMgr.HideWaitCursor();
		
		// Clears the search adapter's around list once the stations have been shown.
		SearchAdapter.clearAroundList();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		int nViewID = 0x0000;
		nViewID = parent.getId();
		// Only taps on the station list act; a row tap always asks for direct routing.
		if (nViewID == RefreshListView.getId()) {
			View vChecked = view;
			if(vChecked != null){
				DoRecentAction(position, true);
			}
			
		}
	}
	
	/**
	 * Finishes with a result for the chosen row. From a route point, it returns the point and list
	 * position; with bDirectRoute it checks the goal and returns a route plan or shows a popup;
	 * otherwise it returns the position to show on the map.
	 */
	private void DoRecentAction(int nListPos, boolean bDirectRoute) {
		boolean bSuccess = false;

		OilSearchResultData item = m_oilList.get(nListPos);
		int Qt_x = item.getPosX();
		int Qt_y = item.getPosY();
		String StrTitleName = item.getStationName();

		// 주유소명에서 '/' 앞부분만 사용한다.
		int nIndex = StrTitleName.indexOf('/');
		// The name is cut before the first '/' and trimmed: "Alpha Station / Branch" becomes
		// "Alpha Station"; a name with no '/' is sent unchanged.
		String sendString = StrTitleName;
		if (nIndex != -1) {
			sendString = StrTitleName.substring(0, nIndex).trim();
		}
			
		// Intent 설정 
		Intent intent = new Intent();
		if (bDirectRoute) 
		{
			bSuccess = false;
			if( !bSuccess )
			{
				m_bClicked = false;
				m_bPlaning = false;
			}
			DebugLog.d("Search", "x=" + Qt_x + " | y=" + Qt_y);
			// Longitude and latitude are sent as -1 because the point is given in region
			// coordinates.
			if (m_bFromRoutePoint) {
				intent.putExtra("REG_ROUTPOINT_X", Qt_x);
				intent.putExtra("REG_ROUTPOINT_Y", Qt_y);
				intent.putExtra("ROUTPOINT_LON", -1);
				intent.putExtra("ROUTPOINT_LAT", -1);
				intent.putExtra("ROUTPOINT_POI_NAME", sendString);
				intent.putExtra("position", fromRoutePointPosition);
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
				finish();
			} else {
				int[] nLonX = new int[1];
				int[] nLatY = new int[1];
				// The region point is converted to longitude and latitude so it can be projected
				// onto a road link; the link is then checked against the route points for a
				// duplicate start and goal.
				NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
	 
				LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().
						  GetLinkProjectionInfo(LinkProjectionInfo. PROJECTION_TYPE_GOAL , nLonX[0],nLatY[0]);

				boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, 
						proLink.GetMapID() , proLink.GetLinkID()) ;
			
				String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
				
				// A message longer than one character means the goal needs confirmation; the popup
				// carries "lon|lat", the name and the duplicate flag, which ShowPopupResult reads
				// back after the user answers.
				if( strRetCode.length() > 1 )
				{
					String strObjParam = new StringBuilder().append(nLonX[0]).append("|").append(nLatY[0]).toString();
					PopupItem pItem = new PopupItem();
					pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
					pItem.SetStringParam(sendString);
					pItem.SetBooleanParam(bRpCheck);					
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					m_bClicked = false;
					m_bPlaning = false;
					
				}else if(bRpCheck){
					// With no confirmation needed, a goal equal to the start only shows a notice
					// and does not plan a route.
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					m_bClicked = false;
					m_bPlaning = false;
				}else {
					// Coordinate type 0 marks region coordinates; the confirmation path in
					// ShowPopupResult sends longitude and latitude with type 2 instead.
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
		} else {
			// Without direct routing, the position, name and display flags go back so the caller
			// can show the point.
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

	
	/**
	 * Handles the answer to a popup started by this activity. Only a positive answer to the
	 * goal-confirmation popup acts: it shows the duplicate notice, or plans a route to the stored
	 * point. Every request code, handled or not, ends the popup in the popup manager.
	 */
	private void ShowPopupResult(int resultCode) {

		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode) {
		case POPUP_RC_CHECK_POINT:{		// 시작/목적지 관련 팝업 
			if ( nRetValue == NaviPopupMgr.BTN_POSITIVE ) {
				
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				
				if(bRpCheck){
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}else {

					String strObjParam = (String) NaviPopupMgr.GetCurrentObjParam();
					String strParam = NaviPopupMgr.GetCurrentStrParam();
					// The object parameter was built as "lon|lat"; for "1270000|375000" the split
					// gives a longitude of 1270000 and a latitude of 375000.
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
		} break;
		}
		// Runs for every result code, including those with no case here.
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IntentCodeDef.ACTY_POPUP) {
			ShowPopupResult(resultCode);
		}
	}	

	@Override
	protected void onStart() {
		// The result is preset to cancelled with the launch intent and its extras, so leaving
		// without a choice still returns these extras.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActyAroundSearchOilResult");
		super.onStart();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// While a price request is running the receiver stays registered, so its completion
		// broadcast still reaches the handler; otherwise it is dropped here and restored in
		// onResume.
		if (!m_bIsRequestWorking)
			if(m_broadCastRecv != null){
				unregisterReceiver(m_broadCastRecv);
				m_broadCastRecv = null;
			}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(m_broadCastRecv != null){
			unregisterReceiver(m_broadCastRecv);
			m_broadCastRecv = null;
		}
		
		// The cached price result is cleared unless the location button saved it for a back-press
		// restore.
		if ( !m_bIsLocationView )
			SearchAdapter.clearOilSearchResult();
		
		finish();
	}
	
	  @Override
	protected void onResume() {
		
		super.onResume();
		m_bClicked = false;
		// Re-creates the receiver only if onPause or onDestroy unregistered it, which avoids
		// registering it twice.
		if(m_broadCastRecv == null){
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Reloading the layout creates new views, so the filter labels, list adapter and listeners
		// are bound again before printList redraws the current data.
		this.setContentView(R.layout.acty_aroundsearch_oilresult);		
		initFilterLayout();
		RefreshListView = (ListViewPullToRefresh) findViewById(R.id.lvOilInfo);	
		RefreshListView.setAdapter(m_adapterOil);
		RefreshListView.setOnItemClickListener(this);
		RefreshListView.setOnRefreshListener(this);
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && m_nAroundType == 1) {
			m_tvAroundTypeBtn.setLineSpacing(0, 0.85f);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) m_tvAroundTypeBtn.getLayoutParams();
			params.topMargin = -1;
			m_tvAroundTypeBtn.setLayoutParams(params);
		}
		// Redraws from the data in memory without a new search or request.
		printList();
	}
	
	/**
	 * Opens a list dialog for the tapped filter button, titled for that filter and starting at its
	 * current choice. Each filter has its own item listener; a view that is none of the four
	 * buttons is ignored.
	 */
	View.OnClickListener filterBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String strPopupTiltle = null;
			int nPopupListArrID = 0;
			AdapterView.OnItemClickListener itemlistener = null;
			int nInitPos = 0;
			
			int nResourceID = v.getId();
			if (nResourceID == R.id.layoutBtnAroundType) {
				strPopupTiltle = "주변 검색 기준";
				nPopupListArrID = R.array.AroundType;
				itemlistener = aroundTypeItemListener;  
				nInitPos = m_nAroundType;
			} else if (nResourceID == R.id.layoutBtnOilType) {
				strPopupTiltle = "유종";
				nPopupListArrID = R.array.OilType;
				itemlistener = oilTypeItemListener;  
				nInitPos = m_nOilType;
			} else if (nResourceID == R.id.layoutBtnBrandType) {
				strPopupTiltle = "브랜드 분류";
				if(m_nOilType == 2)
					nPopupListArrID = R.array.LPGBrand;
				else
					nPopupListArrID = R.array.OilBrand;
				itemlistener = brandItemListener;  
				nInitPos = m_nBrandType;
			} else if (nResourceID == R.id.layoutBtnSortType) {
				strPopupTiltle = "정렬";
				nPopupListArrID = R.array.OilSort;
				itemlistener = sortItemListener;  
				nInitPos = m_nSortType;
			} else
				return;
			
			
			// Without a route, the around-type dialog is built from NaviDialogData instead of a
			// plain start position; without a route getAroundSearchResult also returns no stations
			// for bases 1 and 2.
			if (! m_bIsRoute && nResourceID == R.id.layoutBtnAroundType) {
				NaviDialogData dlgData = new NaviDialogData();
				int cfgRouteOpt = 0;	
				int[]   m_n_blank = new int[]{0,1,1};
				dlgData.setBlankPosList(m_n_blank);
				dlgData.setCurPosIndex(m_nAroundType); 
				dlgData.setBtnArrange(1);
				dlgData.setCfgPosition(cfgRouteOpt);
				m_dlgbuilder = NaviDialog.MakeListViewDlg(ActyAroundSearchOilResult.this, strPopupTiltle, nPopupListArrID, itemlistener, dlgData);
			} else {
				m_dlgbuilder = NaviDialog
						.MakeListViewDlg(ActyAroundSearchOilResult.this,
								strPopupTiltle, nPopupListArrID, itemlistener, nInitPos); 
			}
			// The single button only closes the dialog and leaves the filters unchanged.
			m_dlgbuilder.setPositiveButton("취소",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			m_dlg = m_dlgbuilder.create();
			if (m_dlg != null) {
				m_dlg.show();
			}
		}
	};
	
	/**
	 * Applies a new search basis: updates the label and its spacing, saves the choice and runs a
	 * new search and price request. Picking the current basis only closes the dialog.
	 */
	AdapterView.OnItemClickListener aroundTypeItemListener = new AdapterView.OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if (m_nAroundType != position) {
				m_nAroundType = position;
				
				String[] arr_str = getResources().getStringArray(R.array.AroundType);
				m_tvAroundTypeBtn.setText(arr_str[m_nAroundType]);
				setLineSpace();
				SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);	
				SharedPreferences.Editor edit = ar_searchhistory.edit(); 
				edit.putInt("normalAroundType", m_nAroundType); 
				edit.commit();
				showProcessCursor();
				Message msg = Message.obtain();
				msg.what = MSG_OIL_DATA_REFRESH;
				msg.arg1 = REFRESH_TYPE_NORMAL;
				m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
			}
			m_dlg.dismiss();
		}
	};

	/**
	 * Applies a new fuel type and saves it. The list is re-sorted in place when neither the old
	 * nor the new type is LPG (index 2); a change to or from LPG remaps the brand index and runs a
	 * new search, because the brand list differs.
	 */
	AdapterView.OnItemClickListener oilTypeItemListener = new AdapterView.OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if ( m_nOilType != position ) {
				int nPreviousOil = m_nOilType;  
				m_nOilType = position;
				String strBtnTitle = (String) ((Adapter) parent.getAdapter()).getItem(position);
				m_tvOilTypeBtn.setText(strBtnTitle);
				m_tvOilTypeBtn.invalidate();
				SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);	
				SharedPreferences.Editor edit = ar_searchhistory.edit(); 
				edit.putInt("oilType", m_nOilType); 
				// Only the brand indices 4 and 5 are remapped; other brand indices are kept as
				// they are.
				if(position != 2 && nPreviousOil != 2){
						sortList();
						printList();
				}else{
					// LPG 로 바뀌거나 LPG 에서 바뀌면 브랜드 인덱스를 맞춰 준다
					if ( m_nBrandType == 4){
						// Leaving LPG, brand 4 resets to 0 and brand 5 becomes 4; entering LPG,
						// brand 4 becomes 5 and brand 5 resets to 0, so the same label stays
						// selected where both lists have it.
						if ( nPreviousOil == 2 ) {
							m_nBrandType = 0;
							m_tvBrandTypeBtn.setText("전체");
						} else {
							m_nBrandType = 5;
							m_tvBrandTypeBtn.setText("GS");
						}
					} else if ( m_nBrandType == 5){
						if( nPreviousOil == 2 ) {
							m_nBrandType = 4;
							m_tvBrandTypeBtn.setText("GS");
						} else {
							m_nBrandType = 0;
							m_tvBrandTypeBtn.setText("전체");
						}
					} 
					
					m_tvBrandTypeBtn.invalidate();
					edit.putInt("oilBrand", m_nBrandType); 
					showProcessCursor();
					Message msg = Message.obtain();
					msg.what = MSG_OIL_DATA_REFRESH;
					msg.arg1 = REFRESH_TYPE_NORMAL;
					m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
				}
				// Commits the fuel type in both branches, and the remapped brand too when LPG was
				// involved.
				edit.commit(); 
			}
			m_dlg.dismiss();
		}
	};

	/**
	 * Applies a new brand, saves it and runs a new search and price request, because brand
	 * filtering happens in the local search.
	 */
	AdapterView.OnItemClickListener brandItemListener = new AdapterView.OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if (m_nBrandType != position) {
				m_nBrandType = position;
				String strBtnTitle = (String) ((Adapter) parent.getAdapter()).getItem(position);
				m_tvBrandTypeBtn.setText(strBtnTitle);
				m_tvBrandTypeBtn.invalidate();
				SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);	
				SharedPreferences.Editor edit = ar_searchhistory.edit(); 
				edit.putInt("oilBrand", m_nBrandType); 
				edit.commit();
				showProcessCursor();
				Message msg = Message.obtain();
				msg.what = MSG_OIL_DATA_REFRESH;
				msg.arg1 = REFRESH_TYPE_NORMAL;
				m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
			}
			m_dlg.dismiss(); 
		}
	};

	/**
	 * Applies a new sort order and saves it; only the list in memory is re-sorted and redrawn,
	 * with no new search or request.
	 */
	AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() {
			@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			
			if (m_nSortType != position) {
				m_nSortType = position;
				String strBtnTitle = (String) ((Adapter) parent.getAdapter()).getItem(position);
				m_tvSortTypeBtn.setText(strBtnTitle);
				m_tvSortTypeBtn.invalidate();
				SharedPreferences ar_searchhistory = getSharedPreferences("act_aroundsearchres", 0);	
				SharedPreferences.Editor edit = ar_searchhistory.edit(); 
				edit.putInt("oilSortType", m_nSortType); 
				edit.commit();
				sortList();
				printList();
			}
			m_dlg.dismiss();
		}
	};

	/**
	 * Handles a row's location button: it saves the last result and scroll position to the search
	 * adapter, then finishes with the position to show on the map.
	 */
	View.OnClickListener locationBtnListener = new View.OnClickListener() {
			@Override
		public void onClick(View v) {
				// m_bClicked stops repeated taps from finishing the activity twice; onResume
				// clears it.
				if( !m_bClicked )
				{
					m_bClicked = true;
					if( !m_bPlaning )
					{
						// Keeps onDestroy from clearing the saved result, which a later back-press
						// launch restores.
						m_bIsLocationView = true;
						SearchAdapter.setOilSearchResult(m_latestResult);
						SearchAdapter.setAroundSrchListPos(RefreshListView.getFirstVisiblePosition());	
						
						// The row position is read from the button's tag.
						Integer nPos = (Integer)v.getTag();
						DoRecentAction(nPos, false);
						
					}
					
				}
				
		}
	};

	/**
	 * Pull-to-refresh asks again for prices of the current list without a new search; printList
	 * ends the refresh animation when the result is shown.
	 */
	@Override
	public void onRefresh() {
		showProcessCursor();
		
		m_bIsRefresh = true;
		requestOilPrice();
	}
	
	/**
	 * Starts a background price request for m_oilList and returns true, or returns false without
	 * starting one when a request is already running. The future is kept so the receiver can read
	 * the result.
	 */
	private boolean requestOilPrice()
	{
		boolean bRet = true;
		if(m_bIsRequestWorking)
		{
			bRet = false;
		}else
		{
			m_bIsRequestWorking = true;
			
			WorkOilDataReceive<ResultOilData> proc = new WorkOilDataReceive<ResultOilData>(WorkerType.WORKER_TYPE_OIL_DATA_RECEIVE);			
			proc.m_nRequestType = 1;
			proc.setOilList(m_oilList);
			INaviApplicationClass inaviApp = (INaviApplicationClass) getApplication();
			// The application runs the worker; when it finishes, a broadcast to
			// WorkerThreadReturnRecv posts its result to the handler.
			m_ftOilData = inaviApp.AddProc(proc);
		}
		return bRet;
	}

	// 송수신된 데이터 양을 네트워크 사용량에 기록한다
	private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes)
	{
		// Negative byte counts are ignored: 1200 received and -1 sent adds 1200 bytes to the
		// current network's usage.
		int nTotalNetworkDataByte = 0;
		if ( nRecvedDataBytes > 0 )
			nTotalNetworkDataByte += nRecvedDataBytes;

		if ( nSendedDataBytes > 0 )
			nTotalNetworkDataByte += nSendedDataBytes;
		
		String type = CommonDef.GetAvailableNetworkName(this);
		UsageNetworkData.getInstance().SetUseData(type, nTotalNetworkDataByte);
	}
	
	/**
	 * Returns false only for success. Listed server, database, URL and JSON codes show a
	 * disconnected popup with the code appended, an I/O error shows a bad-network popup, and any
	 * other code counts as an error without a popup.
	 */
	private boolean IsError(int nErrorCode)
	{
		String strMsg;
		boolean bIsError = true;
		switch (nErrorCode) {
		case OilDataMgr.RET_SUCCESS:
			bIsError = false;
			break;
		case OilDataMgr.RET_ERR_INPUT_PARAMETER:
		case OilDataMgr.RET_ERR_X_Y_RANGE:
		case OilDataMgr.RET_ERR_AUTH_FAILED:
		case OilDataMgr.RET_ERR_USE_INVALID_FUNC:
		case OilDataMgr.RET_ERR_DB_CONNECTION:
		case OilDataMgr.RET_ERR_DB_QUERY:
		case OilDataMgr.RET_ERR_THIS_VER_LATEST:
		case OilDataMgr.RET_ERR_FILE_NOT_FOUND:
		case OilDataMgr.RET_ERR_UNKNOWN:
		case OilDataMgr.RET_ERR_MALFORMEDURL_EXCEPTION:
		case OilDataMgr.RET_ERR_JSON_EXCEPTION:
			CharSequence sResource = this.getResources().getText(R.string.Socket_Disconnected);
			strMsg = (String) sResource;
			strMsg += String.format("(%s)", Integer.toString(nErrorCode));
			PopupItem pItem = new PopupItem();					
			pItem.SetData("안내", strMsg, "확인", INAVI_SOCKET_DISCONNECTED );
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
		case OilDataMgr.RET_ERR_IO_EXCEPTION:
			sResource = this.getResources().getText(R.string.Network_bad_situation);	
			strMsg = (String) sResource;
			pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", INAVI_NETWORK_BAD_SITUATION );
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;			
		// Codes not listed still return true, so the caller treats them as errors.
		default:
			break;
		}
		return bIsError;
	}
	
	/**
	 * Runs every refresh step on the UI thread: a refresh runs the search or replays the cached
	 * result, and a finish-refresh applies a worker result to the list.
	 */
	private void ProcMsgHandler(Message msg)
	{
		switch(msg.what)
		{
			case MSG_OIL_DATA_REFRESH: {
				// A back-press refresh replays the cached result as a finish message, so the list
				// is rebuilt without a search or a network request.
				if ( msg.arg1 == REFRESH_TYPE_FROM_BACK_PRESSED ) {
				
					Message msgBack = Message.obtain();
					msgBack.what = MSG_OIL_DATA_FINISH_REFRESH;
					msgBack.obj = m_latestResult;
					msgBack.arg1 = REFRESH_TYPE_FROM_BACK_PRESSED;
					m_handlerEvent.sendMessage(msgBack);
				
					break;
				}
				
				// A normal refresh searches locally and then starts a price request through
				// ResetList.
				int nSrchCnt = getAroundSearchResult();
				ResetList(nSrchCnt);
			} break;
		case MSG_OIL_DATA_FINISH_REFRESH: {
			// A result for an older search list is dropped and the current list is requested.
			if ( m_bRequestPending ) {
				m_bRequestPending = false;
				if ( msg.obj != null && msg.arg1 != REFRESH_TYPE_FROM_BACK_PRESSED )
					SaveNetworkData(((ResultOilData)msg.obj).m_nRecvedDataBytes, ((ResultOilData)msg.obj).m_nSendedDataBytes);
				// The busy flag must be cleared before requestOilPrice, or the new request would
				// be refused.
				m_bIsRequestWorking = false;
				requestOilPrice();
				break;
			}
			// A null result means the request failed or the future could not be read; an empty
			// result is shown and the busy flag is cleared.
			m_latestResult = null;
			
			ResultOilData resultOilData = (ResultOilData)msg.obj;
			if ( resultOilData == null ) {
				m_bIsRequestWorking = false;
				
				m_latestResult = new ResultOilData();
				printList();
				
				break;
			}

			m_latestResult = resultOilData;

			// Network usage is recorded only for results that came from a real request, never for
			// a back-press replay.
			if ( msg.arg1 != REFRESH_TYPE_FROM_BACK_PRESSED )
				SaveNetworkData(resultOilData.m_nRecvedDataBytes, resultOilData.m_nSendedDataBytes);
			
			m_oilList.clear();
			// m_latestResult is the same object as resultOilData, so this overrides the error code
			// of the stored result; any stations it holds are still shown.
			if(IsError(resultOilData.m_nLastErrorCode))
				m_latestResult.m_nLastErrorCode = 100;
			// The list is cleared and refilled from the result, then re-sorted, because the result
			// is an unsorted set of stations.
			if (resultOilData.m_arrOilItem != null)
			{
				m_oilList.addAll(resultOilData.m_arrOilItem);	// 인자가 null 이면 crash 가 발생하므로 확인 후 추가
				sortList();
			}
			printList();
			m_bIsRequestWorking = false;
		} break;
		}
	}
	
	/**
	 * Sorts m_oilList in place: sort type 0 by distance, any other sort type by the price of the
	 * selected fuel. A fuel type outside 0 to 2 keeps the current order. Always returns 0.
	 */
	public int sortList()
	{
		if(m_nSortType == 0){
			Collections.sort(m_oilList, new EmpSortDistByType());
		}else{
			switch ( m_nOilType )
			{
				case 0:	// 휘발유
					Collections.sort(m_oilList, new EmpSortPriceByTypeG());
					break;
				case 1:	// 경유
					Collections.sort(m_oilList, new EmpSortPriceByTypeD());
					break;
				case 2:	// LPG
					Collections.sort(m_oilList, new EmpSortPriceByTypeL());
					break;				
				default:
					break;
			}
		}		
		return 0;
	}
	
	/**
	 * Returning false leaves key handling to the dialog's default behaviour.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Receives the worker completion broadcast and always posts a finish message. Its obj holds
	 * the result only when the future returned one; otherwise obj stays null and the handler shows
	 * an empty list.
	 */
	public class WorkerThreadReturnRecv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			ResultOilData resultData = null;

			Message msg = Message.obtain();
			msg.what = MSG_OIL_DATA_FINISH_REFRESH;

			int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID = intent.getIntExtra("TASK_ID", -1);

			// Broadcasts from other worker types are ignored and post nothing.
			if (nWrkType == WorkerType
					.getIndex(WorkerType.WORKER_TYPE_OIL_DATA_RECEIVE)) 
			{
				try {
					if (intent.getAction().compareTo(
							"com.pritabex.i3dlite.RES_FROM_WORKER") == 0
							&& nWrkType != -1 && nTaskID != -1) {

						// Reads the future of the last request started; any exception, including a
						// missing future, leaves obj null.
						ResultData<ResultOilData> result = m_ftOilData.get();
						
						if(result!= null)
						{
						
							resultData = result.GetResultData();	
							msg.obj = resultData;
						}
						

					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				} catch (Exception e) {
				} finally {					
					// Posting in finally gives every matching broadcast a finish message, so the
					// busy flag is always cleared.
					m_handlerEvent.sendMessage(msg);
				}
			}
		}
	}

	/**
	 * Orders stations by diesel price, ascending.
	 */
	class EmpSortPriceByTypeD implements Comparator<OilSearchResultData>
	{
	    @Override
	    public int compare(OilSearchResultData first, OilSearchResultData second)
	    {
	        int val0 = first.getDieselPrice();
	        int val1 = second.getDieselPrice();
	        
	        if ( val0 == 0 )	// 가격 정보가 없으면 뒤쪽으로 보낸다
	        	val0 = DUMMY_NUMBER;
	        if ( val1 == 0 )
	        	val1 = DUMMY_NUMBER;
	        
	        // A missing price counts as DUMMY_NUMBER: with prices 0 and 1650, 1650 < 100000, so
	        // the station without a price sorts last.
	        return (val0 < val1 ? -1 : (val0 == val1 ? 0 : 1));
	    }
	}
	
	/**
	 * Orders stations by regular gasoline price, ascending, placing a price of 0 after any price
	 * below DUMMY_NUMBER.
	 */
	class EmpSortPriceByTypeG implements Comparator<OilSearchResultData>
	{
	    @Override
	    public int compare(OilSearchResultData first, OilSearchResultData second)
	    {
	        int val0 = first.getGasolNormalPrice();
	        int val1 = second.getGasolNormalPrice();
	        
	        if ( val0 == 0 ) // 일반휘발유
	        	val0 = DUMMY_NUMBER;
	        if ( val1 == 0 ) // 일반휘발유
	        	val1 = DUMMY_NUMBER;
	        
	        return (val0 < val1 ? -1 : (val0 == val1 ? 0 : 1));
	    }
	}
	
	/**
	 * Orders stations by LPG price, ascending, with a price of 0 treated as DUMMY_NUMBER.
	 */
	class EmpSortPriceByTypeL implements Comparator<OilSearchResultData>
	{
	    @Override
	    public int compare(OilSearchResultData first, OilSearchResultData second)
	    {
	        int val0 = first.getLpgPrice();
	        int val1 = second.getLpgPrice();
	        
	        if ( val0 == 0 )
	        	val0 = DUMMY_NUMBER;
	        if ( val1 == 0 )
	        	val1 = DUMMY_NUMBER;
	        
	        return (val0 < val1 ? -1 : (val0 == val1 ? 0 : 1));
	    }
	}
	
	/**
	 * Orders stations by distance in metres, nearest first; a distance of 0 is not replaced, so it
	 * sorts first.
	 */
	class EmpSortDistByType implements Comparator<OilSearchResultData>
	{
	    @Override
	    public int compare(OilSearchResultData first, OilSearchResultData second)
	    {
	    	
	        int val0 = first.getDistMeter();
	        int val1 = second.getDistMeter();
	        
	        return (val0 < val1 ? -1 : (val0 == val1 ? 0 : 1));
	    }
	}

}
