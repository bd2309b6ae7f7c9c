/*
 * Shows fuel stations with their prices around a search centre, and lets the user filter, sort and
 * then pick a station as a route goal or as a map position. onCreate posts a delayed refresh
 * message to m_handlerEvent, and ProcMsgHandler picks the search centre from the around-type
 * setting. It then either queues a worker request through the application's AddProc or runs a
 * local around search first. When the worker finishes, WorkerThreadReturnRecv reads the stored
 * Future and posts a finish message, which fills m_oilList, sorts it and redraws it through
 * printList. Popup answers come back through onActivityResult into ShowPopupResult. Returning to
 * this screen with the bOnBackPressed extra replays the result and scroll position cached in
 * SearchAdapter instead of requesting again.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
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
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import tw.WelteNia.NaviGeo;

@SuppressWarnings("unused")
public class ActyOilSearch extends MainActivity implements DialogInterface.OnKeyListener, AdapterView.OnItemClickListener,
																																	ListViewPullToRefresh.OnRefreshListener
{
	/**
	 * These values travel in Message.arg1. FROM_BACK_PRESSED replays the cached result without a
	 * network request, and it also skips the network usage accounting in the finish handler.
	 */
	private static final int REFRESH_TYPE_NORMAL = 0;
	private static final int REFRESH_TYPE_FROM_BACK_PRESSED = 1;
	
	/**
	 * REFRESH starts a search. FINISH carries a ResultOilData, or null on failure, in Message.obj.
	 */
	private static final int MSG_OIL_DATA_REFRESH = 1;
	private static final int MSG_OIL_DATA_FINISH_REFRESH = 2;
	
	/**
	 * Refresh messages from onCreate and the filter listeners are posted with this delay, so the
	 * search runs on a later main-loop pass, after the current callback has returned.
	 */
	private static final int DELAY_TIME = 100; /* Millisecond */
	
	/**
	 * ProcMsgHandler and requestOilPrice test the around-type config value as literals. 0 centres
	 * on the map position, 1 on the route goal, and 2 runs a local around search from the car
	 * position.
	 */
	private static final int SEARCH_MODE_AROUND = 0;
	private static final int SEARCH_MODE_COORDINATES = 1;
	
	/**
	 * The price comparators substitute this value for a zero price, so a station without a price
	 * sorts after any station priced below it.
	 */
	public static int DUMMY_NUMBER = 100000;
	/**
	 * Scroll position applied once by printList and then reset to 0. It is only non-zero when
	 * restored from the SearchAdapter cache on a back return.
	 */
	private int m_nFirstVisiblePos = 0;
	private ListViewPullToRefresh RefreshListView = null;
	private ArrayList<OilSearchResultData> m_oilList = null;
	private NaviOilSearchResultAdapter m_adapterOil = null;
	
	private Handler m_handlerEvent = null;	

	/**
	 * Future of the most recent worker request. The broadcast receiver calls get() on it to obtain
	 * the result.
	 */
	private Future<ResultData<ResultOilData>> m_ftOilData = null;		
	WorkerThreadReturnRecv m_broadCastRecv = null;
	/**
	 * Set by requestOilPrice and cleared by each outcome of the finish handler. While it is true,
	 * further requests are ignored and onPause keeps the receiver registered.
	 */
	private boolean m_bIsRequestWorking = false;
	/**
	 * bClicked and bPlaning coordinate a row tap, which starts route planning, with the row's
	 * location button.
	 */
	private boolean bClicked = false;
	private boolean bPlaning = false;
	
	/**
	 * Last received result. It is saved to SearchAdapter for a back return, supplies the update
	 * date in printList, and acts as the station source for mode 2 refreshes when m_oilList is
	 * empty.
	 */
	private ResultOilData m_latestResult = null;
	
	NaviSearchAdapter SearchAdapter = null;
	NaviRouteTblAdapter RouteTblAdapter = null;
	
	private String m_strVersion;
	
	/**
	 * Read once in onCreate. It decides whether goal coordinates are loaded and which dialog style
	 * the around-type button uses.
	 */
	private boolean m_bIsRoute = false;
	/**
	 * Set when leaving through a location button. onDestroy then keeps the SearchAdapter caches so
	 * a back return can restore them.
	 */
	private boolean m_bIsLocationView = false;
	/**
	 * Set by pull-to-refresh so that printList ends the refresh animation once the data is shown.
	 */
	private boolean m_bIsRefresh = false;
	
	/**
	 * Car position in registration coordinates, filled by getCurrentPos. It stays -1 until
	 * map-match info is available.
	 */
	private int m_nCurCarX = -1;
	private int m_nCurCarY = -1;
	
	/**
	 * Map centre taken from the launching intent, or from the cache on a back return.
	 */
	private int m_nCurMapX = -1;
	private int m_nCurMapY = -1;
	
	/**
	 * Goal of the current route. It stays -1 when there is no route or no goal point.
	 */
	private int m_nGoalX = -1;
	private int m_nGoalY = -1;
	
	/**
	 * Copied from the map centre or the goal just before a position-based request.
	 */
	private int m_nRequestPosX = -1;
	private int m_nRequestPosY = -1;
	
	private NaviTextView m_tvSupportInfo = null;
	
	private NaviTextView m_tvAroundTypeBtn = null;
	private NaviTextView m_tvOilTypeBtn = null;
	private NaviTextView m_tvBrandTypeBtn = null;
	private NaviTextView m_tvSortTypeBtn = null;
	
	private CustomDialog.Builder m_dlgBuilder = null;
	private CustomDialog m_dlg = null;
	
	/**
	 * Live ConfigData objects from NaviDataController. The listeners change their value and name
	 * in place and also store a fresh copy through setConfig.
	 */
	private ConfigData m_cdAroundType = null;
	private ConfigData m_cdOilType = null;
	private ConfigData m_cdBrandType = null;
	private ConfigData m_cdSortType = null;
	
	/**
	 * Request codes stored in each PopupItem. They come back as resultCode in onActivityResult and
	 * are dispatched by ShowPopupResult.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	private final int INAVI_NETWORK_UNAVAILABLE = 1002;
	private final int INAVI_SOCKET_DISCONNECTED = 1003;
	private final int INAVI_NETWORK_BAD_SITUATION = 1004;
	
	@Override
	public void onBackPressed()
	{
		// Overrides the RESULT_CANCELED that onStart set, so the caller can tell that the user
		// backed out.
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_aroundsearch_oilresult);
		
		m_strVersion = this.getResources().getString(R.string.AppVersion);
		
		SearchAdapter = NaviDataController.getSearchAdapter();
		RouteTblAdapter = NaviDataController.getRouteTblAdapter();
				
		m_oilList = new ArrayList<OilSearchResultData>();
		// The adapter is built over the initial list. ResetList later replaces m_oilList, so
		// printList always re-supplies it through setData.
		m_adapterOil = new NaviOilSearchResultAdapter(getApplicationContext(), R.layout.list_item_aroundsearch_result, m_oilList);
		m_adapterOil.setBtnClickListener(m_locationBtnListener);
		
		RefreshListView = (ListViewPullToRefresh) findViewById(R.id.lvOilInfo);
		RefreshListView.setAdapter(m_adapterOil);
		RefreshListView.setOnItemClickListener(this);
		RefreshListView.setOnRefreshListener(this);
		
		// Every refresh and finish step runs through this handler on the main thread, so result
		// handling never overlaps with UI updates.
		m_handlerEvent = new Handler() 
		{
			public void handleMessage(Message msg) 
			{
					ProcMsgHandler(msg);
			}
		};
		
		// Registered here. onPause may drop it, and onResume re-registers it when the field is
		// null.
		m_broadCastRecv = new WorkerThreadReturnRecv();	
		registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		
		RoutePointMgr m_RoutePointMgr = RoutePointMgr.GetInstance();		
		
		m_bIsRoute = RouteTblAdapter.IsRoute();	
		
		Message msg = Message.obtain();
		msg.what = MSG_OIL_DATA_REFRESH;
		
		// A back return restores coordinates, the previous result and the scroll position from
		// SearchAdapter and shows no wait cursor.
		boolean bIsComingBackKey = getIntent().getBooleanExtra("bOnBackPressed", false);
		if(bIsComingBackKey)
		{
			AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
			
			m_nCurMapX = cacheData.getCurMapX();
			m_nCurMapY = cacheData.getCurMapY();
			m_nGoalX = cacheData.getGoalX();
			m_nGoalY = cacheData.getGoalY();
			
			m_latestResult = SearchAdapter.getOilSearchResult();		//이전 결과 가져오기.
			m_nFirstVisiblePos = SearchAdapter.getAroundSrchListPos();	//이전 위치 가져오기.
			
			msg.arg1 = REFRESH_TYPE_FROM_BACK_PRESSED;
		}
		else
		{
			m_nCurMapX = getIntent().getIntExtra("around_center_x" , -1);
			m_nCurMapY = getIntent().getIntExtra("around_center_y" , -1);
			
			if(m_bIsRoute)
			{	
				// For mode 2 the around search needs the route vertex list from the current
				// map-match link. It is skipped when no map-match info exists.
				MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();			
				if(mmcInfo != null)
					SearchAdapter.setRouteVertextListForAroundSrch(RouteTblAdapter.MakeVertexList(mmcInfo.mapid, mmcInfo.linkid));

				RpPoint ePoint = m_RoutePointMgr.GetLastRouteGoalPoint();
				if(ePoint != null)
				{
					m_nGoalX = ePoint.GetRegDpX();
					m_nGoalY = ePoint.GetRegDpY();
				}
			}
			else
			{
				// Without a route there is no goal, so the around type is reset to value 0 before
				// the configs are read below.
				NaviDataController.setConfig("AROUND_TYPE", new ConfigData("지도 위치", SEARCH_MODE_AROUND));
			}
			
			// A fresh empty result keeps printList and requestOilPrice working with a non-null
			// object before the first answer arrives.
			m_latestResult = new ResultOilData();	//이전 결과 초기화.
			msg.arg1 = REFRESH_TYPE_NORMAL;
			
			showProcessCursor();
		}
		
		// Read after the possible reset above, so m_cdAroundType reflects it. initLayout needs all
		// four configs.
		m_cdAroundType = NaviDataController.getConfig("AROUND_TYPE");		
		m_cdOilType = NaviDataController.getConfig("OIL_TYPE");
		m_cdBrandType = NaviDataController.getConfig("BRAND_TYPE");
		m_cdSortType = NaviDataController.getConfig("SORT_TYPE");
		
		initLayout();
		// The delayed message leads to ProcMsgHandler. Its arg1 decides between replaying the
		// cache and searching.
		m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
	}
	
	private void initLayout()
	{
		// Also called from onConfigurationChanged after setContentView. Each button has its own
		// tvBtnTitle child, which is looked up inside that button's layout.
		NaviTextView txt = (NaviTextView)findViewById(R.id.title_text);
		txt.setText("유가검색");
		
		m_tvSupportInfo = (NaviTextView) findViewById(R.id.tvSupportInfo);
		
		LinearLayout layoutBtn;
		
		layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnAroundType);
		layoutBtn.setOnClickListener(m_clkLis);
		m_tvAroundTypeBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvAroundTypeBtn.setText(m_cdAroundType.name);
		// Needs m_tvAroundTypeBtn assigned just above, because setLineSpace adjusts that view.
		setLineSpace();
		
		layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnOilType);
		layoutBtn.setOnClickListener(m_clkLis);
		m_tvOilTypeBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvOilTypeBtn.setText(m_cdOilType.name);
		
		layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnBrandType);
		layoutBtn.setOnClickListener(m_clkLis);
		m_tvBrandTypeBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvBrandTypeBtn.setText(m_cdBrandType.name);
		
		layoutBtn = (LinearLayout)findViewById(R.id.layoutBtnSortType);
		layoutBtn.setOnClickListener(m_clkLis);
		m_tvSortTypeBtn = (NaviTextView)layoutBtn.findViewById(R.id.tvBtnTitle);
		m_tvSortTypeBtn.setText(m_cdSortType.name);
	}
	
	private void setLineSpace()
	{
		// Portrait only. Around-type values 0 and 1 get 0.85 line spacing and a top margin of -1,
		// while other values get 1.0 and 0. Landscape is left unchanged.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_tvAroundTypeBtn.getLayoutParams();
			
			if(m_cdAroundType.value == 1 || m_cdAroundType.value == 0)
			{
				m_tvAroundTypeBtn.setLineSpacing(0, 0.85f);
				params.topMargin = -1;
				m_tvAroundTypeBtn.setLayoutParams(params);
			}
			else
			{
				m_tvAroundTypeBtn.setLineSpacing(0, 1f);
				params.topMargin = 0;
				m_tvAroundTypeBtn.setLayoutParams(params);
			}
			m_tvAroundTypeBtn.invalidate();
		}
	}

	private View.OnClickListener m_clkLis = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// Each button opens a list popup. Its title, string array, item listener and initial
			// index are chosen from the clicked view's id.
			int nResourceID = v.getId();
			
			int nPopupListArrID = 0;
			String strPopupTiltle = null;
			int nInitPos = 0; 
			AdapterView.OnItemClickListener itemlistener = null;
			
			if(nResourceID == R.id.layoutBtnAroundType)
			{
				strPopupTiltle = "주변 검색 기준";
				nPopupListArrID = R.array.AroundType;
				itemlistener = aroundTypeItemListener;
				nInitPos = m_cdAroundType.value;
			}
			else if(nResourceID == R.id.layoutBtnOilType)
			{
				strPopupTiltle = "유종";
				nPopupListArrID = R.array.OilType;
				itemlistener = oilTypeItemListener;
				nInitPos = m_cdOilType.value;
			}
			else if(nResourceID == R.id.layoutBtnBrandType)
			{
				strPopupTiltle = "브랜드 분류";
				// Oil type 2 uses a separate brand list, so brand indexes differ between the two
				// lists. oilTypeItemListener remaps them.
				if(m_cdOilType.value == 2)
				{
					nPopupListArrID = R.array.LPGBrand;
				}
				else
				{
					nPopupListArrID = R.array.OilBrand;
				}
				itemlistener = brandItemListener;
				nInitPos = m_cdBrandType.value;
			}
			else if(nResourceID == R.id.layoutBtnSortType)
			{
				strPopupTiltle = "정렬";
				nPopupListArrID = R.array.OilSort;
				itemlistener = sortItemListener;
				nInitPos = m_cdSortType.value;
			}
			
			// Without a route, the around-type list is built from NaviDialogData with the
			// blank-position array {0, 1, 1} and the current index, instead of a plain initial
			// position.
			if(m_bIsRoute == false && nResourceID == R.id.layoutBtnAroundType)
			{
				NaviDialogData dlgData = new NaviDialogData();

				int cfgRouteOpt = 0;				
				int[] m_n_blank = new int[]{0, 1, 1};				    
				dlgData.setBlankPosList(m_n_blank);		
				dlgData.setCurPosIndex(m_cdAroundType.value);
				dlgData.setBtnArrange(1);
				dlgData.setCfgPosition(cfgRouteOpt);
				
				m_dlgBuilder = NaviDialog.MakeListViewDlg(ActyOilSearch.this, strPopupTiltle, nPopupListArrID, itemlistener, dlgData);
			}
			else
			{
				m_dlgBuilder = NaviDialog.MakeListViewDlg(ActyOilSearch.this, strPopupTiltle, nPopupListArrID, itemlistener, nInitPos);
			}
			          
			m_dlgBuilder.setPositiveButton("취소", new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int which) 
				{
					dialog.dismiss();
				}
			});

			// Every item listener dismisses this shared m_dlg, so it must hold the dialog that is
			// currently shown.
			m_dlg = m_dlgBuilder.create();
			if(m_dlg != null)
			{
				m_dlg.show();
			}
		}
	};
	
	AdapterView.OnItemClickListener aroundTypeItemListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			// arg2 is the tapped row index. Picking the current value only closes the dialog.
			if(m_cdAroundType.value != arg2)
			{
				// When offline, checkNetAvailable has already shown its popup and the setting
				// stays unchanged.
				if(checkNetAvailable())
				{
					m_cdAroundType.value = arg2;

					String[] arr_str = getResources().getStringArray(R.array.AroundType);						
					m_cdAroundType.name = arr_str[m_cdAroundType.value];
	
					m_tvAroundTypeBtn.setText(m_cdAroundType.name);
					
					setLineSpace();
					
					ConfigData cd = new ConfigData(m_cdAroundType.name, m_cdAroundType.value);
					NaviDataController.setConfig("AROUND_TYPE", cd);
					
					showProcessCursor();
					Message msg = Message.obtain();
					msg.what = MSG_OIL_DATA_REFRESH;
					msg.arg1 = REFRESH_TYPE_NORMAL;
					m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
				}
			}
			m_dlg.dismiss();
		}
	};
	
	AdapterView.OnItemClickListener oilTypeItemListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			// Oil type, brand and around type all require the network check, because a change may
			// trigger a new request. Only sort changes work offline.
			if(m_cdOilType.value != arg2)
			{
				if(checkNetAvailable())
				{
					int nPreviousOil = m_cdOilType.value;
					
					m_cdOilType.value = arg2;
					m_cdOilType.name = (String)((Adapter)arg0.getAdapter()).getItem(m_cdOilType.value);	
					
					m_tvOilTypeBtn.setText(m_cdOilType.name);
					m_tvOilTypeBtn.invalidate();
					
					ConfigData cd = new ConfigData(m_cdOilType.name, m_cdOilType.value);
					NaviDataController.setConfig("OIL_TYPE", cd);
					
					// Only a switch into or out of type 2 changes the brand list and needs a new
					// request. Between the other types, re-sorting is enough, because the price
					// comparator follows the oil type.
					if((arg2 == 2) || (nPreviousOil == 2))
					{
						//LPG 전환 시 브랜드 인덱스 재설정.
						if(m_cdBrandType.value == 4)
						{
							if(nPreviousOil == 2)
							{
								m_cdBrandType.value = 0; 
								m_cdBrandType.name = "전체";
							}
							else
							{
								m_cdBrandType.value = 5; 
								m_cdBrandType.name = "GS";
							}
						}
						else if(m_cdBrandType.value == 5)
						{
							if(nPreviousOil == 2)
							{
								m_cdBrandType.value = 4; 
								m_cdBrandType.name = "GS";
							}
							else
							{
								m_cdBrandType.value = 0; 
								m_cdBrandType.name = "전체";
							}
						}
						
						m_tvBrandTypeBtn.setText(m_cdBrandType.name);
						m_tvBrandTypeBtn.invalidate();
						
						cd = new ConfigData(m_cdBrandType.name, m_cdBrandType.value);
						NaviDataController.setConfig("BRAND_TYPE", cd);
						
						showProcessCursor();
						Message msg = Message.obtain();
						msg.what = MSG_OIL_DATA_REFRESH;
						msg.arg1 = REFRESH_TYPE_NORMAL;
						m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
					}
					else
					{
						SortData();
						printList();
					}
				}
			}
			
			m_dlg.dismiss();
		}
	};
	
	AdapterView.OnItemClickListener brandItemListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			// Brand filtering is applied by the request, so a new brand always triggers a refresh.
			if(m_cdBrandType.value != arg2)
			{
				if(checkNetAvailable())
				{
					m_cdBrandType.value = arg2;

					m_cdBrandType.name = (String)((Adapter)arg0.getAdapter()).getItem(m_cdBrandType.value);									
					m_tvBrandTypeBtn.setText(m_cdBrandType.name);
					m_tvBrandTypeBtn.invalidate();
					
					ConfigData cd = new ConfigData(m_cdBrandType.name, m_cdBrandType.value);
					NaviDataController.setConfig("BRAND_TYPE", cd);
					
					showProcessCursor();
					Message msg = Message.obtain();
					msg.what = MSG_OIL_DATA_REFRESH;
					msg.arg1 = REFRESH_TYPE_NORMAL;
					m_handlerEvent.sendMessageDelayed(msg, DELAY_TIME);
				}
			}
			m_dlg.dismiss();
		}
	};
	
	AdapterView.OnItemClickListener sortItemListener = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) 
		{
			// Sorting is local, so a new sort order is applied to the current list without a
			// request.
			if(m_cdSortType.value != arg2)
			{
				m_cdSortType.value = arg2;

				m_cdSortType.name = (String)((Adapter)arg0.getAdapter()).getItem(m_cdSortType.value);						
				m_tvSortTypeBtn.setText(m_cdSortType.name);
				m_tvSortTypeBtn.invalidate();
				
				ConfigData cd = new ConfigData(m_cdSortType.name, m_cdSortType.value);
				NaviDataController.setConfig("SORT_TYPE", cd);
				
				SortData();
				printList();
			}
			
			m_dlg.dismiss();
		}
	};
	
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{
		int nViewID = parent.getId();

		if(nViewID == RefreshListView.getId())
		{
			View vChecked = view;
			
			if(vChecked != null)
			{
				// The tapped position indexes m_oilList directly and starts route planning for
				// that station.
				OilSearchResultData oilObj = m_oilList.get(position);
				OnDirectRoutePlan(oilObj);
			}
		}
	}
	
	private View.OnClickListener m_locationBtnListener = new View.OnClickListener() 
	{
		public void onClick(View v) 
		{
			m_bIsLocationView = true;
			
			// Caches the centre, goal, latest result and scroll position, so a later back return
			// can rebuild the screen without a request.
			AroundSearchDataCache cacheData = SearchAdapter.getAroundSearchDataCache();
			if(cacheData == null){cacheData = new AroundSearchDataCache();}
			
			cacheData.setCurMapX(m_nCurMapX);
			cacheData.setCurMapY(m_nCurMapY);
			cacheData.setGoalX(m_nGoalX);
			cacheData.setGoalY(m_nGoalY);
			
			SearchAdapter.setAroundSearchDataCache(cacheData);	//백버튼에 의해 사용.
			SearchAdapter.setOilSearchResult(m_latestResult);		//백버튼에 의해 사용.
			SearchAdapter.setAroundSrchListPos(RefreshListView.getFirstVisiblePosition());
			
			// The row adapter stores each row's index as an Integer tag on its location button.
			int nPos = (Integer)v.getTag();
			
			OnLocationView(nPos);
		}
	};
	
	//////////////////////////////////////////////////////////////////////////////////
	int ResetList(int nSrchCnt)
	{
		// Used by mode 2. A positive count replaces the list with the adapter's filtered stations
		// and requests prices for them. Zero empties the result and shows the empty state.
		m_oilList.clear();
		
		if(nSrchCnt > 0)
		{
			m_oilList = SearchAdapter.getARSearchOilResult(nSrchCnt, m_cdAroundType.value, 0);
			requestOilPrice();
		}
		else
		{
			if(m_latestResult == null)
			{
				m_latestResult = new ResultOilData();
			}
			else
			{
				m_latestResult.ClearData();
			}
			printList();
		}

		return m_oilList.size();
	}

	private void printList()
	{
		// The empty label is shown exactly when m_oilList has no rows.
		NaviTextView txtv = (NaviTextView)findViewById(R.id.tvEmpty);
		
		if(m_oilList.size() > 0)
		{
			txtv.setVisibility(View.GONE);
		}
		else
		{
			txtv.setVisibility(View.VISIBLE);
		}
		
		m_adapterOil.setData(m_oilList);
		m_adapterOil.notifyDataSetChanged();
		
		// Restores the saved scroll once, then resets it, so later redraws start at the top.
		RefreshListView.setSelectionFromTop(m_nFirstVisiblePos, 0);
		m_nFirstVisiblePos = 0;
		
		if(m_bIsRefresh)
		{
			RefreshListView.onRefreshComplete();
			m_bIsRefresh = false;
		}

		// The update date comes from m_latestResult, which the finish handler and ResetList set to
		// a non-null object before calling here.
		String m_strOPINETupdateDate = m_latestResult.m_strOPINetUpdatedDate;
		if(m_strOPINETupdateDate != null)
		{
			// Both branches show at most the first 10 characters of the update date.
			if(m_strOPINETupdateDate.length() != 10)
			{
				m_strOPINETupdateDate = m_strOPINETupdateDate.substring(0, Math.min(10, m_strOPINETupdateDate.length()));
				m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet & %s", m_strOPINETupdateDate));
			}
			else
			{
				m_strOPINETupdateDate = m_strOPINETupdateDate.substring(0, 10);
				m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet & %s", m_strOPINETupdateDate));
			}
		}
		else
		{
			m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet "));
		}
		
		// Every display path ends here, so the wait cursor is hidden after both success and
		// failure.
		NaviPopupMgr.HideWaitCursor();
		
		// Drops the adapter's around-search list once the rows are shown.
		SearchAdapter.clearAroundList();
	}
	
	private boolean checkNetAvailable()
	{
		boolean bNetAvailable = CommonDef.IsNetworkAvailable(getApplicationContext());
		if(bNetAvailable == false)
		{				
			String strMsg =  (String)getResources().getText(R.string.Network_Unavailable);
			PopupItem pItem = new PopupItem();
			// Choosing the positive button opens the Wi-Fi picker in ShowPopupResult. printList
			// then hides the wait cursor and redraws the current rows.
			pItem.SetData("안내", strMsg , "예", "아니요", INAVI_NETWORK_UNAVAILABLE);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			
			printList();
		}
		
		return bNetAvailable;
	}
	
	private void showProcessCursor()
	{
		NaviPopupMgr.ShowProcessCursor(this, "유가 정보 수신 중입니다");
	}
	
	private void requestOilPrice()
	{
		// Only one request runs at a time. A call made while one is in flight is ignored, and the
		// list keeps its previous rows.
		if(!m_bIsRequestWorking)
		{
			m_bIsRequestWorking = true;
			
			INaviApplicationClass inaviApp = ((INaviApplicationClass)getApplication());
			WorkOilDataReceive<ResultOilData> proc = new WorkOilDataReceive<ResultOilData>(WorkerType.WORKER_TYPE_OIL_DATA_RECEIVE);	
			
			if(m_cdAroundType.value == 2)
			{
				// Mode 2 sends station lists with request type 1. When the current list is empty,
				// as on a later pull refresh, the items of the previous result are sent instead.
				proc.m_nRequestType = 1;
				
				if(m_oilList.size() == 0 && m_latestResult.m_arrOilItem != null)
					proc.setOilList(m_latestResult.m_arrOilItem);
				else
					proc.setOilList(m_oilList);
			}
			else
			{
				// The X coordinate is divided by 1.2 and truncated. Trace: 360000 becomes 300000,
				// while Y is sent unchanged.
				proc.m_nNorPosX = (int)(m_nRequestPosX / 1.2);
				proc.m_nNorPosY = m_nRequestPosY;
				
				proc.m_strBrandName = m_cdBrandType.name;
				proc.m_strOilType = m_cdOilType.name;
				proc.m_nSortOpt = m_cdSortType.value;		//0 - 거리순/브랜드별, 1 - 가격순/선택 유종기준
				proc.m_nRadius = 5000;
				proc.m_nRequestType = 0;
				proc.m_strVersion = m_strVersion;
			}

			// The Future is kept so that WorkerThreadReturnRecv can fetch the result when the
			// worker broadcasts.
			m_ftOilData = inaviApp.AddProc(proc);
		}
	}
	
	private void OnLocationView(int nPos)
	{
		// The first call sets bClicked and returns only while route planning is running. Every
		// other call goes on to open the position.
		if(!bClicked)
		{
			bClicked = true;
			
			if(bPlaning)
			{
				return;
			}
		}
		
		OilSearchResultData item = m_oilList.get(nPos);
		
		int Dp_x = item.getPosX();
		int Dp_y = item.getPosY();

		String StrTitleName = item.getStationName();
		StrTitleName = StrTitleName.trim();
		
		// Destination extras are written into this activity's own intent, which is returned with
		// RESULT_CODE_POSITON.
		getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", Dp_x);
		getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", Dp_y);
		getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
		getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
		getIntent().putExtra("SELECTED_DESTINATION_TITLE", StrTitleName);		
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
		getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());    
		setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
		
		getIntent().putExtra("nResType", 0);
		finish();
	}
	
	private void OnDirectRoutePlan(OilSearchResultData item)
	{
		bPlaning = true;
		
		int 	Qt_x, Qt_y;
		
		//--- Search Result Info
		Qt_x = item.getPosX();
		Qt_y = item.getPosY();
		
		String StrTitleName = item.getStationName();
		StrTitleName = StrTitleName.trim();
				
		int nLonX[] = new int[1];
		int nLatY[] = new int[1];
		
		// Converts the station's registration coordinates to longitude and latitude, which the
		// goal link projection needs.
		NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
		
		LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);		
				
		// Checks whether the projected goal link matches the start point. The flag is either
		// carried in the confirmation popup or acted on directly.
		boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());

		String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
		
		// A returned message longer than one character means the goal needs confirmation. The
		// popup carries "lon|lat", the station name and the same-point flag for ShowPopupResult.
		if(strRetCode.length() > 1)
		{			
			String strObjParam = nLonX[0] + "|" + nLatY[0];

			PopupItem pItem = new PopupItem();
			pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
			pItem.SetStringParam(StrTitleName);
			pItem.SetBooleanParam(bRpCheck);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			
			bClicked = false;
			bPlaning = false;
		}
		else if(bRpCheck)
		{
			String strMsg = String.format("출발지와 목적지가 동일합니다.");
			
			PopupItem pItem = new PopupItem();
			pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);	
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			
			bClicked = false;
			bPlaning = false;
		}
		else
		{		
			// A valid goal is returned with the station's registration coordinates and coord type
			// 0. The confirmation path in ShowPopupResult uses longitude and latitude with type 2.
			Intent intent = new Intent();
			intent.putExtra("RpType", 1);			
			intent.putExtra("RpXpos", Qt_x);
			intent.putExtra("RpYpos", Qt_y);		
			intent.putExtra("RpCoordType", 0);
			intent.putExtra("RpPoiName", StrTitleName);//Poi name
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
			
			bClicked = false;
			bPlaning = false;
			
			finish();
		}
	}
	
	private void ShowPopupResult(int resultCode)
	{
		// Holds the button the user pressed in the popup that has just closed.
		int nRetValue = NaviPopupMgr.GetIntRetVal();

		String strParam;
		switch(resultCode)
		{	
			case POPUP_RC_CHECK_POINT:
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
				{
					boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
					if(bRpCheck)
					{
						String strMsg = String.format("출발지와 목적지가 동일합니다.");
						
						PopupItem pItem = new PopupItem();
						pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);	
						NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
					else
					{
						String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
						strParam = NaviPopupMgr.GetCurrentStrParam();
						// The object param has the form "lon|lat". Trace: "123|456" gives nLon 123
						// and nLat 456.
						String[] str = strObjParam.split("\\|");
						
						int nLon = Integer.valueOf(str[0]);
						int nLat = Integer.valueOf(str[1]);
						
						Intent intent = new Intent();
						intent.putExtra("RpType", 1);			
						intent.putExtra("RpXpos", nLon);
						intent.putExtra("RpYpos", nLat);		
						intent.putExtra("RpCoordType", 2);
						intent.putExtra("RpPoiName", strParam);//Poi name
						intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
						setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
						
						bClicked = false;
						bPlaning = false;
						
						finish();
					}
				}
				break;
			case INAVI_NETWORK_UNAVAILABLE:
				{
					if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
					{
						 Intent gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
	                     startActivity(gpsOptionIntent);	                     
					}
				}
				break;
			default:break;
		}
		// Reached for every result code, so the popup manager ends each popup even when no action
		// is taken.
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Popups are started with ACTY_POPUP and return their PopupItem code as resultCode.
		switch(requestCode)
		{
			case IntentCodeDef.ACTY_POPUP:
				ShowPopupResult(resultCode);
				break;
			default:break;	
		}
	}
	
	//Data Sort
	public int SortData()
	{
		// Sort value 0 sorts by distance. Any other value sorts by the price of the selected oil
		// type. An oil type outside 0 to 2 leaves the order unchanged. The return value is always
		// 0.
		if(m_cdSortType.value == 0)//거리순
		{
			Collections.sort(m_oilList, new EmpSortDistByType());
		}
		else
		{
			switch(m_cdOilType.value)
			{
				case 0://휘발유
					Collections.sort(m_oilList, new EmpSortPriceByTypeG());
					break;

				case 1://디젤
					Collections.sort(m_oilList, new EmpSortPriceByTypeD());
					break;

				case 2://LPG
					Collections.sort(m_oilList, new EmpSortPriceByTypeL());
					break;
			}
		}
		
		return 0;
	}
	
	class EmpSortDistByType implements Comparator<OilSearchResultData>
	{
		@Override
		public int compare(OilSearchResultData arg0, OilSearchResultData arg1)
		{
			// Ascending distance, with equal distances comparing as 0. Collections.sort is stable,
			// so ties keep their received order.
			int nResult = (arg0.getDistMeter() < arg1.getDistMeter()) ? -1 : (arg0.getDistMeter() == arg1.getDistMeter()) ? 0 : 1;
			
			return nResult;
		}
	}
	
	class EmpSortPriceByTypeG implements Comparator<OilSearchResultData>
	{
		@Override
		public int compare(OilSearchResultData arg0, OilSearchResultData arg1)
		{
			int val1 = arg0.getGasolNormalPrice();
			int val2 = arg1.getGasolNormalPrice();
			
			// Trace: prices 0 and 1650 compare as 100000 against 1650, so the unpriced station
			// goes after it.
			if(arg0.getGasolNormalPrice() == 0) val1 = DUMMY_NUMBER;
			if(arg1.getGasolNormalPrice() == 0) val2 = DUMMY_NUMBER;
			
			int nResult = (val1 < val2) ? -1 : (val1 == val2) ? 0 : 1;
			
			return nResult;
		}
	}
	
	class EmpSortPriceByTypeD implements Comparator<OilSearchResultData>
	{
		@Override
		public int compare(OilSearchResultData arg0, OilSearchResultData arg1)
		{
			int val1 = arg0.getDieselPrice();
			int val2 = arg1.getDieselPrice();
			
			if(arg0.getDieselPrice() == 0) val1 = DUMMY_NUMBER;
			if(arg1.getDieselPrice() == 0) val2 = DUMMY_NUMBER;			
			
			int nResult = (val1 < val2) ? -1 : (val1 == val2) ? 0 : 1;
			
			return nResult;
		}
	}
	
	class EmpSortPriceByTypeL implements Comparator<OilSearchResultData>
	{
		@Override
		public int compare(OilSearchResultData arg0, OilSearchResultData arg1)
		{
			int val1 = arg0.getLpgPrice();
			int val2 = arg1.getLpgPrice();
			
			if(arg0.getLpgPrice() == 0) val1 = DUMMY_NUMBER;
			if(arg1.getLpgPrice() == 0) val2 = DUMMY_NUMBER;
			
			int nResult = (val1 < val2) ? -1 : (val1 == val2) ? 0 : 1;
			
			return nResult;
		}
	}

	private void ProcMsgHandler(Message msg)
	{
		switch(msg.what)
		{
			case MSG_OIL_DATA_REFRESH: 
			{	
				// Replays the cached result through the normal finish path, so the display code is
				// shared and no request is sent.
				if(msg.arg1 == REFRESH_TYPE_FROM_BACK_PRESSED)
				{
					Message msgBack = Message.obtain();
					msgBack.what = MSG_OIL_DATA_FINISH_REFRESH;
					msgBack.obj = m_latestResult;
					msgBack.arg1 = REFRESH_TYPE_FROM_BACK_PRESSED;
					
					m_handlerEvent.sendMessage(msgBack);
				}
				else
				{
					// When offline nothing is requested, and checkNetAvailable has already redrawn
					// the list and hidden the cursor.
					if(checkNetAvailable())
					{
						if(m_cdAroundType.value == 0)
						{
							m_nRequestPosX = m_nCurMapX;
							m_nRequestPosY = m_nCurMapY;
							
							requestOilPrice();
						}
						else if(m_cdAroundType.value == 1)
						{
							m_nRequestPosX = m_nGoalX;
							m_nRequestPosY = m_nGoalY;
							
							requestOilPrice();
						}
						else if(m_cdAroundType.value == 2)
						{
							// Mode 2 finds stations locally around the car and filters them by
							// around type. Only when some remain are they filtered by oil type and
							// brand, and ResetList then requests prices for them.
							getCurrentPos();
							SearchAdapter.runAroundSearch(102, m_nCurCarX, m_nCurCarY);
							int nSrchCnt = SearchAdapter.setAroundTypeFiltering(m_cdAroundType.value);
							
							if(nSrchCnt > 0)
							{
								nSrchCnt = SearchAdapter.setBrandFiltering(m_cdOilType.value, m_cdBrandType.value);	
							}
							
							ResetList(nSrchCnt);
						}
					}
				}
			}
			break;
			case MSG_OIL_DATA_FINISH_REFRESH: 
			{	
				m_latestResult = null;
				ResultOilData resultOilData = (ResultOilData) msg.obj;
				// A null result means the receiver could not read the Future. The list then shows
				// empty and the request guard is released.
				if(resultOilData == null)
				{	
					m_bIsRequestWorking = false;
					m_latestResult = new ResultOilData();
					printList();
				}
				else
				{
					m_latestResult = resultOilData;

					if(msg.arg1 != REFRESH_TYPE_FROM_BACK_PRESSED)
					{
						// Byte counts are recorded only for results that were just received, so a
						// replayed cache is not counted twice.
						SaveNetworkData(resultOilData.m_nRecvedDataBytes, resultOilData.m_nSendedDataBytes);
					}
					
					m_oilList.clear();
					
					if(IsError(resultOilData.m_nLastErrorCode))
					{
						m_bIsRequestWorking = false;
						// On an error the stored result's code is replaced with 100, and the
						// cleared list is shown empty.
						m_latestResult.m_nLastErrorCode = 100;
						printList();
						break;
					}
					
					if(resultOilData.m_arrOilItem != null)
					{
						m_oilList.addAll(resultOilData.m_arrOilItem);						
						SortData();
					}
					
					printList();
					// The guard is cleared in each branch of this case, so the next filter change
					// or pull refresh can send a request.
					m_bIsRequestWorking = false;
				}
			}			
			break;
			default:
				break;
		}
	}
		
	private boolean IsError(int nErrorCode)
	{
		// The listed codes show a disconnect popup with the code appended, and an IO exception
		// shows a bad-network popup. Success returns false. Any other code returns true without a
		// popup.
		switch(nErrorCode)
		{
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
			{// Socket Disconnect
				String strMsg = (String)getResources().getText(R.string.Socket_Disconnected);
				strMsg += String.format("(%s)", Integer.toString(nErrorCode));
				
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "확인", INAVI_SOCKET_DISCONNECTED);				
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			}
			break;
			case OilDataMgr.RET_ERR_IO_EXCEPTION:
			{// network bad situation
				String strMsg =  (String)getResources().getText(R.string.Network_bad_situation);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg , "확인", INAVI_NETWORK_BAD_SITUATION);				
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			}
			break;

			case OilDataMgr.RET_SUCCESS: // 0 : 정상
				return false;
			default:
				break;
		}

		return true;
	}
	
	private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes)
	{
		int nTotalNetworkDataByte = 0;
		// Negative counts are ignored. Trace: received 2048 and sent -1 record 2048 bytes under
		// the current network type name.
		if(nRecvedDataBytes > 0)nTotalNetworkDataByte += nRecvedDataBytes;
		if(nSendedDataBytes > 0)nTotalNetworkDataByte += nSendedDataBytes;
		
		String type = CommonDef.GetAvailableNetworkName(this);
		UsageNetworkData.getInstance().SetUseData(type, nTotalNetworkDataByte);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Clears the click guard, so a location button works again after returning to this screen.
		bClicked = false;
		
		if(m_broadCastRecv == null)
		{
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// While a request is in flight the receiver stays registered, so the finish broadcast
		// still arrives. onResume then finds the field non-null and does not register it twice.
		if(!m_bIsRequestWorking)
		{
			if(m_broadCastRecv != null)
			{
				unregisterReceiver(m_broadCastRecv);
				m_broadCastRecv = null;
			}
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		
		if(m_broadCastRecv != null)
		{
			unregisterReceiver(m_broadCastRecv);
			m_broadCastRecv = null;
		}
		
		// Leaving through a location button keeps the shared caches for a back return. Any other
		// exit clears them.
		if(!m_bIsLocationView)
		{
			SearchAdapter.clearVertexListForAroundSrch();
			SearchAdapter.clearAroundSearchDataCache();
			SearchAdapter.clearOilSearchResult();
		}
	}
	
	
	@Override
	protected void onStart() 
	{
		// Default result for the caller. onBackPressed, OnLocationView and route planning replace
		// it with their own result.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActyOilSearch");
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) 
	{				
		// Returning false leaves key events to the dialog's default handling.
		return false;
	}
	
	
	//////////////////////////////////////////////////////////////////
	private void getCurrentPos()
	{
		MMCInfo mmcInfo = NaviDataController.GetCurMMCInfo();
		if(mmcInfo != null)
		{
			double dbXreg[] = new double[1];
			double dbYreg[] = new double[1];

			// The fractional parts are added before converting to registration coordinates, and
			// the result is truncated to int. Without map-match info the previous values remain.
			NaviGeo.lonlat2Reg(mmcInfo.lon + mmcInfo.restlon, mmcInfo.lat + mmcInfo.restlat, dbXreg, dbYreg);
			m_nCurCarX = (int)dbXreg[0];
			m_nCurCarY = (int)dbYreg[0];
		}
	}
	
	public class WorkerThreadReturnRecv extends BroadcastReceiver
	{	
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			// A message with a null obj is the default, so any failure below still reaches the
			// handler as an empty result.
			Message msg = Message.obtain();
			msg.what = MSG_OIL_DATA_FINISH_REFRESH;
			
			try 
			{
				int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
				int nTaskID = intent.getIntExtra("TASK_ID", -1);
				
				// Only broadcasts with this action that carry both extras read the Future. get()
				// blocks until the worker's result is ready.
				if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && nWrkType != -1 && nTaskID != -1)
				{
					msg.obj = m_ftOilData.get().GetResultData();
				}
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
			catch (ExecutionException e) 
			{
				e.printStackTrace();
			}
			catch (Exception e) 
			{
			}
			finally
			{
				// Posted in every case, so the request guard and the wait cursor are always
				// released by the finish handler.
				m_handlerEvent.sendMessage(msg);
			}
		}
	}
	
	
	@Override
	public void onRefresh() 
	{
		if(checkNetAvailable())
		{
			showProcessCursor();
			
			// If a request is already in flight, requestOilPrice ignores this call. The flag then
			// waits until the running request's printList.
			m_bIsRefresh = true;
			requestOilPrice();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// The layout is rebuilt in place, so the views, button labels and list bindings are looked
		// up again. The adapter and data are kept.
		setContentView(R.layout.acty_aroundsearch_oilresult);
		
		initLayout();
		
		RefreshListView = (ListViewPullToRefresh) findViewById(R.id.lvOilInfo);
		RefreshListView.setAdapter(m_adapterOil);
		RefreshListView.setOnItemClickListener(this);
		RefreshListView.setOnRefreshListener(this);
		
		if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			// initLayout has already applied setLineSpace. This repeats the tight spacing for
			// value 1 under the new orientation.
			if(m_cdAroundType.value == 1)
			{
				m_tvAroundTypeBtn.setLineSpacing(0, 0.85f);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_tvAroundTypeBtn.getLayoutParams();
				params.topMargin = -1;
				m_tvAroundTypeBtn.setLayoutParams(params);
			}
		}
		
		// Redraws the kept rows in the new layout. The scroll position falls back to the top,
		// because printList reset it after the first display.
		printList();
	}
}
