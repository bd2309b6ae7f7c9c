/*
 * Runs the local search screen: it takes the search mode and keyword from the launching intent, or
 * from history kept in the shared search adapter, builds a normal or category search engine, fills
 * up to four filter combos from it and lists the results in an expandable list. Engine callbacks
 * hop to the UI thread and end in AfterSearchItemRefresh, and further result pages load in a
 * background task while scrolling. Fuel-station prices come from a worker whose completion
 * broadcast becomes a handler message processed in ProcMsgHandler. Row buttons end the screen with
 * a result intent or open a register/send popup.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.WorkerFactoryProc.OilDataMgr;
import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.ResultOilData;
import com.pritabex.WorkerFactoryProc.WorkOilDataReceive;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.component.ComboLayout;
import com.pritabex.component.DropdownItem;
import com.pritabex.component.ListView.ExpandListViewPullToRefresh;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.BasicCheckListAdapter;
import com.pritabex.shortcut.SMSShortCutCreator;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.activity.ActyCreateShortCut;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;
import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.def.SearchHistoryData;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackLocalSearchResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackPoiDetailResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.IFilterable;
import com.pritabex.sundo.inavi3d.rsearch.engine.ILocalSearchable;
import com.pritabex.sundo.inavi3d.rsearch.engine.ISrchOption;
import com.pritabex.sundo.inavi3d.rsearch.engine.LocalSearchEngineCategory;
import com.pritabex.sundo.inavi3d.rsearch.engine.LocalSearchEngineNor;
import com.pritabex.sundo.inavi3d.rsearch.listview.LocalSearchResultListAdapter;
import com.pritabex.sundo.inavi3d.rsearch.listview.LocalSearchViewObj;
import com.pritabex.sundo.inavi3d.rsearch.listview.OnBtnInRowClickListener;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * Acts as the listener for the keyword editor, group and child clicks, in-row buttons and
 * pull-to-refresh, so all of these callbacks land in this one instance and share its fields.
 */
public class ActyLocalSearch extends MainActivity implements TextView.OnEditorActionListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, OnBtnInRowClickListener, ExpandListViewPullToRefresh.OnRefreshListener
{
	private static final int SEARCH_MODE_COORDINATES = 1;
	public static final String MSG_ROUTE_AR_SRCH_GO_TO_LOCAL_SEARCH = "경로주변 검색을 위해 로컬검색으로 이동합니다.";
	
	// 멤버 변수 선언
	private LinearLayout m_llKeywordBar = null;
	private EditText m_etKeyword = null; 
	private ImageView m_ivSearch = null; 
	private ArrayList<Button> m_arrCombos = null;
	private ArrayList<ComboLayout> m_arrFilters = null;
	private ArrayList<ScrollView> m_arrFilterScrolls = null;
	private boolean[] m_arrItemSelOnlyUI = null;
	private IFilterable m_filter = null;
	private ILocalSearchable m_cmd = null;
	private ISrchOption m_opt = null;
	/**
	 * Upper bound on how many further results one ReadTotalData run fetches past the last loaded
	 * item.
	 */
	private final int LIST_ITEM_BUCKET = 100;
	
	private LinearLayout m_llFilters;
	private LinearLayout m_llFilterBtns;
	private ExpandListViewPullToRefresh m_exlvResult;
	private TextView m_tvEmpty;
	private LocalSearchResultListAdapter m_adtResult;
	private RelativeLayout m_rlExpandList;
	private Rect m_rtOverlapHeader;
	private CustomDialog m_dlg;
	private CustomDialog.Builder m_dlgbuilder;
	private CustomDialog m_dlgBrandSrch;
	private CustomDialog.Builder m_BrandSrchDlgBuilder;
	
	private Toast mToast;
	private RelativeLayout m_rlOverlapHeader;
	/**
	 * Group and child that were expanded when the search was saved; restoreData sets them and
	 * onCreate reapplies them, with -1 meaning none.
	 */
	private int m_nPrevGroupExpIdx = -1;
	private int m_nPrevChildExpIdx = -1;
	
	/**
	 * Search mode: 0 and 1 use the normal engine and 2 the category engine; InitSearchEngine
	 * throws for any other value.
	 */
	private int m_nSearchType = -1;
	/**
	 * Size of the latest batch passed to addListData; setListForBackPress reports it to the search
	 * adapter.
	 */
	private int m_nSrchCnt = 0;
	private String m_strKeyword = null;
	private String m_strTitle;
	public String m_strHistory = "";
	public boolean m_bOnBackPressed;
	public boolean m_bFromRoutePoint = false;
	/**
	 * Shared search data holder, fetched once in InitData; it carries saved history, car position
	 * and total-search results between launches of this screen.
	 */
	NaviSearchAdapter SearchAdapter=null;
	
	private boolean fromRoutePoint=false;
	private int fromRoutePointPosition=-1;
	public boolean isRoute=true;
	public int m_nCarX = -1;
	public int m_nCarY = -1;
	public int m_nMoveX = -1;
	public int m_nMoveY = -1;
	public boolean bGuide = true;
	/**
	 * Number of leading result groups that the engine reports as user-registered points;
	 * OnSendView disables point registration for these rows.
	 */
	public int m_nUserRegCnt = 0;
	/**
	 * Set while a ReadTotalData task runs, so that onScroll does not start a second one.
	 */
	private boolean isTaskExecuted=false;
	private boolean m_bFromMap=false;
	private boolean m_bIsOilSrchFrMap = false;
	private boolean m_bRouteAroundReSrch = false;
	/**
	 * True until the first route-around search has run; InvokeSearch skips its wait dialog on that
	 * run because initFilterResource has already shown one.
	 */
	private boolean m_bRouteSrchFirst = true;
	WorkerThreadReturnRecv m_broadCastRecv = null;
	/**
	 * Pending price request from requestOilPrice; the broadcast receiver reads its result.
	 */
	private Future<ResultData<ResultOilData>> m_ftOilData = null;
	/**
	 * Guards requestOilPrice against overlapping requests and keeps the receiver registered across
	 * onPause while a request is out.
	 */
	private boolean m_bIsRequestWorking = false;
	private ResultOilData m_latestResult = null;
	/**
	 * List shown for a fuel search: the engine's rows before the price request, then the rows
	 * rebuilt by setOilResultData; ProcMsgHandler falls back to it on errors.
	 */
	private ArrayList<LocalSearchTotalResultData> m_backupListDatas = null;
	private Handler m_handlerEvent = null;
	/**
	 * Keyword of the last search that reached AfterSearchItemRefresh; InvokeSearch compares
	 * against it to skip an unchanged search. Starting empty means the first non-empty keyword is
	 * always searched.
	 */
	private String m_strPrevKeyword = "";
	private boolean m_bOilPriceSearch = false;
	/**
	 * Marks a pending pull-to-refresh that OilHeaderRefresh must complete.
	 */
	private boolean m_bIsRefresh = false;
	private boolean m_bOilCateSrch = false;
	private LinearLayout m_llOilText;
	private TextView m_tvSupportInfo;
	public final int TIMER_DELAY = 1000; //1초 타이머딜레이  
	Timer m_srchTimer;
	TimerTask m_srchTask;
	boolean m_bActyInit=true;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.rsearch_r_localsearch); 
		
		ImageView imgTitleIcon = (ImageView)findViewById(R.id.title_image);
		imgTitleIcon.setImageResource(R.drawable.icon_wifi_disable);
		
		m_llOilText = (LinearLayout) findViewById(R.id.llOilText);
		m_tvSupportInfo = (TextView) findViewById(R.id.tvSupportInfo);
		
		// The init calls run in this order because the bar, list and keyword setup read the mode,
		// keyword and flags that InitData fills, and InitData also creates the handler that the
		// timer below posts to.
		InitData();
		InitFilterBar();
		InitListView();
		InitOverlapView();
		InitKeywordBar();
		// Filters start hidden; refreshFilters shows them once the engine reports that filters
		// exist.
		m_llFilters.setVisibility(View.INVISIBLE);
		m_llFilterBtns.setVisibility(View.INVISIBLE);
		
		// Launched back from a screen this one opened: the state is rebuilt from saved history
		// instead of searching again.
		if (m_bOnBackPressed == true)
		{
			restoreData();
			// When the engine could not be restored, restoreData has already finished the
			// activity, so nothing more is built.
			if (null == m_cmd)
			{
				return;
			}
			else
			{
				int nFilterCnt = m_filter.getFilterCount();
				for (int i = 0; i < nFilterCnt; i++)
				{
					InitFilterData(i);
				}
				refreshFilters();
				updateListView();
				// Re-expands the saved group; -1 as the previous index skips the collapse step,
				// and expandGroup then restores the saved child index.
				if (m_nPrevGroupExpIdx >= 0)
				{
					LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(m_nPrevGroupExpIdx);
					ClickGroupExpand(objView, m_nPrevGroupExpIdx, -1);
					expandGroup(m_nPrevGroupExpIdx, m_nPrevChildExpIdx);
				}
				m_rlExpandList.requestFocus();
				
				// The saved history and price result are cleared once consumed.
				SearchAdapter.clearSrchHistory();
				SearchAdapter.clearOilSearchResult();
			}
		}
		else
		{
			// Fresh launch: the engine is built first, and the first search starts from
			// initFilterResource's success callback.
			InitSearchEngine();
			initFilterResource();
		}
		
		m_etKeyword.setText(m_strKeyword);
		// Puts the cursor at the end of the shown keyword.
		m_etKeyword.setSelection(m_etKeyword.getText().length());

		m_bActyInit = false;
		
		// One-shot task run 500 ms later on the timer's own thread; it only posts a message, so
		// ResearchRouteCate runs on the handler's thread. ResearchRouteCate just dismisses the
		// wait dialog when this is not a route-around re-search.
		m_srchTask = new TimerTask()
		{   
			@Override
			public void run()
			{
				Message msg = Message.obtain();
				msg.what = DefRSearch.MSG_DATA_ROUTEAROUND_RESEARCH;
				m_handlerEvent.sendMessage(msg);
			}
		};
		
		m_srchTimer = new Timer();
		m_srchTimer.schedule(m_srchTask, 500); 
	}
	
	/**
	 * Asks the filter to load its resources asynchronously. On success, on the UI thread, every
	 * combo is filled and then either the route-around option of filter 0 is preselected or the
	 * initial search starts. The failure callback does nothing.
	 */
	private void initFilterResource() 
	{
		m_filter.initResource(new CallbackResult() 
		{			
			@Override
			public void success() 
			{
				runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						int nFilterCnt = m_filter.getFilterCount();
						for (int i = 0; i < nFilterCnt; i++)
						{
							InitFilterData(i);
						}
						
						if(m_bRouteAroundReSrch == true)
						{
							showWaitDlg("로컬 경로검색 재검색 중입니다");
							
							// Route-around re-search selects option 2 of filter 0, or option 3
							// when a moved position is given (both move coordinates positive); the
							// search itself is started later by ResearchRouteCate.
							int nFilterRouteIdx = 2;
							
							if(m_nMoveX > 0 && m_nMoveY > 0)
							{
								nFilterRouteIdx = 3;
							}
							
							m_filter.onSelectedFilter(0, nFilterRouteIdx);
							InitFilterData(0);
							SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
						}
						else
						{
							InvokeSearch(m_strKeyword, 1);	// 초기 로컬검색	
						}										
					}
				});
			}


			@Override
			public void fail(int nResult, String strErr) 
			{
				runOnUiThread(new Runnable() 
				{					
					@Override
					public void run() 
					{
						
					}
				});
			}		
		});
	}


	/**
	 * Stores mode, keyword, title, expanded indices, list scroll state, adapter state and engine
	 * in the search adapter, plus the last price result, so that restoreData can rebuild this
	 * screen on a relaunch with bOnBackPressed.
	 */
	private void saveData()
	{
		
		SearchAdapter.SetLocalSrchHistory(m_nSearchType, m_strKeyword, m_strTitle, m_adtResult.getGroupExpandedIdx(), m_adtResult.getChildExpandedIdx(), 
											m_exlvResult.onSaveInstanceState(), m_adtResult.saveInstance(), m_cmd);	
		
		SearchAdapter.setOilSearchResult(m_latestResult);
	}
	
	/**
	 * Reads back what saveData stored and derives m_filter and m_opt again from the saved engine.
	 * If list state, adapter state or engine is missing, the activity is popped from history and
	 * finished; onCreate stops early only when the engine is null.
	 */
	private void restoreData()
	{
		SearchHistoryData history= SearchAdapter.GetLocalSrchHistory();
		m_nSearchType = history.getRSrchHistorySrchType();
		m_strKeyword = history.getRSrchHistoryKeyword();
		m_strTitle = history.getRSrchHistoryTitle();
		
		m_nSearchType = history.getRSrchHistorySrchType();
		m_nPrevGroupExpIdx = history.getRSrchHistoryGroupIdx();
		m_nPrevChildExpIdx = history.getRSrchHistoryChildIdx();
		Parcelable stateLv = history.getRSrchHistoryList();
		
		if (null != stateLv) {m_exlvResult.onRestoreInstanceState(stateLv);}
		Bundle bAdt = history.getRSrchHistoryAdt();
		if (null != bAdt) {m_adtResult.restoreInstance(bAdt);}
		m_cmd = history.getLocalSrchHistorySrchEng();
		if(m_cmd instanceof IFilterable){m_filter = (IFilterable)m_cmd;}
		
		if(m_cmd instanceof ISrchOption){m_opt = (ISrchOption)m_cmd;}
		
		// A price search opened from the map gets the fixed price-search title and the provider
		// credit line; for a category search the keyword is the title, and the two fuel keywords
		// turn the credit line on.
		if(m_bIsOilSrchFrMap == true)
		{
			m_strTitle = ("유가검색");
			m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet "));
			m_llOilText.setVisibility(View.VISIBLE);
			m_bOilCateSrch = true;
		}
		else
		{
			if(m_nSearchType == 2)
			{
				m_strTitle = m_strKeyword;
				
				//텍스트 보이게 처리 
				if(m_strKeyword.compareTo("주유소") == 0 || m_strKeyword.compareTo("LPG충전소") == 0)
				{
					m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet "));
					m_llOilText.setVisibility(View.VISIBLE);
					m_bOilCateSrch = true;
				}
			}
		}
		
		if (null == stateLv || null == bAdt || null == m_cmd)
		{
			popActivityHistory();
			finish();
		}
		else
		{
			if(m_bIsOilSrchFrMap == true)
			{
				m_strTitle = ("유가검색");
				
				ImageView imgTitleIcon = (ImageView)findViewById(R.id.title_image);
				imgTitleIcon.setImageResource(R.drawable.icon_wifi_able);
			}
			
			setActyTitle(m_strTitle);
		}
				
		
	}
	
	private void InitData()
	{
		Intent intent = getIntent();
		
		if(SearchAdapter==null)
			SearchAdapter=NaviDataController.getSearchAdapter();
		
		// Back-press launch: context comes from the search adapter, and the move position is reset
		// to 0.
		if(intent.getBooleanExtra("bOnBackPressed", false) == true)
		{
			m_bOnBackPressed = true;
			fromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
			m_nCarX = SearchAdapter.getCarPosX();
			m_nCarY = SearchAdapter.getCarPosY();
			m_nMoveY = 0;
			m_nMoveX = 0;
			SearchHistoryData history= SearchAdapter.GetLocalSrchHistory();
			m_nSearchType = history.getRSrchHistorySrchType();
			m_strKeyword = history.getRSrchHistoryKeyword(); 
			m_bFromMap = SearchAdapter.getFromMap();
			m_bIsOilSrchFrMap = SearchAdapter.getIsOilSrch();
		}
		else
		{
			
			// Fresh launch: values come from the intent and are also written into the search
			// adapter, where a later back-press launch reads them.
			fromRoutePoint = intent.getBooleanExtra("FROMROUTEPOINT",false);
			SearchAdapter.setFromRoutePoint(fromRoutePoint);		
			fromRoutePointPosition = intent.getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
			
			m_bOnBackPressed = intent.getBooleanExtra("bOnBackPressed", false);
			m_nSearchType = intent.getIntExtra("searchType", -1);
			m_strKeyword = intent.getStringExtra("searchWord");
			isRoute = intent.getBooleanExtra("IsRoute", false);
			m_nCarX = getIntent().getIntExtra("around_center_x", -1);
			m_nCarY = getIntent().getIntExtra("around_center_y", -1);
			m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
			m_nMoveY = getIntent().getIntExtra("around_move_y", -1);
			// 검색 화면들은 안내 여부를 "HISTORY"로 넘기고, 검색 메인은 "is_status_guide"로 넘김
			bGuide = intent.getBooleanExtra("HISTORY", intent.getBooleanExtra("is_status_guide", true));
			m_bRouteAroundReSrch = intent.getBooleanExtra("routeAroundReSrch", false);
			
			m_bFromMap = SearchAdapter.getFromMap();
			m_bIsOilSrchFrMap = SearchAdapter.getIsOilSrch();
			
			SearchAdapter.setCarPosX(m_nCarX);
			SearchAdapter.setCarPosY(m_nCarY);
			SearchAdapter.setSrchType(m_nSearchType);
		}
		
		// The user's saved points are handed to the search adapter before any search runs.
		InsertRegPoint();
		
		// Created here, on the thread running onCreate, so the timer task and the broadcast
		// receiver can post work back to it.
		m_handlerEvent = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				ProcMsgHandler(msg);
			}
		};
	}
	
	/**
	 * Picks the engine from m_nSearchType and sets the title. m_filter and m_opt are the same
	 * engine object seen through optional interfaces, and each is set only when the engine
	 * implements that interface.
	 */
	private void InitSearchEngine()
	{
		
		m_bOilCateSrch = false;
				
		if (m_nSearchType == 1 || m_nSearchType == 0)
		{
			m_cmd = new LocalSearchEngineNor(m_nCarX, m_nCarY);
			if(m_cmd instanceof IFilterable){m_filter = (IFilterable)m_cmd;}
			if(m_cmd instanceof ISrchOption){m_opt = (ISrchOption)m_cmd;}
			
			m_strTitle = "통합검색(전국)";
			setActyTitle(m_strTitle);

		}
		else if (m_nSearchType == 2)
		{
			m_cmd = new LocalSearchEngineCategory(m_strKeyword, m_nCarX, m_nCarY, m_nMoveX, m_nMoveY);
			if(m_cmd instanceof IFilterable){m_filter = (IFilterable)m_cmd;}
			if(m_cmd instanceof ISrchOption){m_opt = (ISrchOption)m_cmd;}
			
			if(m_bIsOilSrchFrMap == true)
			{
				m_strTitle = ("유가검색");
				
				ImageView imgTitleIcon = (ImageView)findViewById(R.id.title_image);
				imgTitleIcon.setImageResource(R.drawable.icon_wifi_able);
				m_bOilCateSrch = true;
			}
			else
			{
				
				m_strTitle = m_strKeyword;
			}
			
			// The fuel and LPG keywords mark an oil category search even when not opened from the
			// map, which makes InvokeSearch show the price credit line.
			if(m_strKeyword.compareTo("주유소") == 0 || m_strKeyword.compareTo("LPG충전소") == 0)
			{
				m_bOilCateSrch = true;
			}
			
			setActyTitle(m_strTitle);		
		}
		else
		{
			throw new RuntimeException("unknown commander");
		}
		
	}
	
	/**
	 * Binds the keyword field, the search icon and their listeners; the whole bar is hidden when
	 * the screen was opened from the map.
	 */
	private void InitKeywordBar()
	{
		m_llKeywordBar = (LinearLayout) findViewById(R.id.llSearchBar);
		m_etKeyword = (EditText) m_llKeywordBar.findViewById(R.id.etKeyword);
		m_ivSearch = (ImageView) m_llKeywordBar.findViewById(R.id.ivSearch);
 		
		m_etKeyword.setOnTouchListener(new View.OnTouchListener() 
		{			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				// Any touch on the field closes open filter combos first.
				closeAllFilterCombo();
				
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					// 자동완성 뷰에서 확장되었을 경우엔, 자동완성 뷰로 복귀
					if (m_nSearchType == 2)
					{
						popActivityHistory();
						finish();
						return true;
					}
				}
				
				return false;
			}
		});
		
 		m_etKeyword.setOnEditorActionListener(this);
 		
		// Normalises typing: removes every space, enables the search icon only for input
		// IsValidCheck accepts, and caps length. Rewriting the text re-enters this watcher, which
		// then finds nothing to change and stops.
		TextWatcher watcher = new TextWatcher()
		{	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String tmpString = new String(s.toString());
				boolean bNotTrimed = true;
				int nDeleteIndex = -1;
				StringBuffer sb = new StringBuffer(tmpString);
				// Each pass deletes the first space, and nDeleteIndex ends as the position of the
				// last deletion: "a b c" becomes "ab c" then "abc", leaving nDeleteIndex at 2.
				while (bNotTrimed)
				{
					int nIndex = tmpString.indexOf(' ');
					if (nIndex != -1)
					{
						sb.deleteCharAt(nIndex);
						tmpString = sb.toString();
						nDeleteIndex = nIndex;
					}
					else
					{
						bNotTrimed = false;
					}
				}	
				tmpString = tmpString.trim();
				
				if (!IsValidCheck(tmpString))
				{
					m_ivSearch.setEnabled(false);
					// Alpha 50 of 255 dims the disabled icon.
					m_ivSearch.setAlpha(50);
				}
				else
				{
					m_ivSearch.setEnabled(true);
					m_ivSearch.setAlpha(255);
				}
				
				// Over 11 characters, a dashed phone-number form may keep 12 and anything else is
				// cut to 11: "031-1234-56789" (14) matches and becomes "031-1234-567", while a
				// 13-character word keeps its first 11.
				if(tmpString.length() > 11)
				{
					if(Pattern.matches("^\\d{2,3}-\\d{3,4}-\\d{3,5}$", tmpString))
					{
						if(tmpString.length() >= 13)
							tmpString = tmpString.substring(0, 12);
					}
					else
						tmpString = tmpString.substring(0, 11);
				}
				
				if(s.toString().equals(tmpString) == false)
				{
					m_etKeyword.setText(tmpString);
					// Keeps the caret where the space was removed when that spot still lies inside
					// the text; otherwise the caret goes to the end.
					if(nDeleteIndex > 0 && tmpString.length() > nDeleteIndex)
					{
						m_etKeyword.setSelection(nDeleteIndex); 
					}
					else
					{
						m_etKeyword.setSelection(tmpString.length());
					}
					
				}
			}			
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}			
			@Override
			public void afterTextChanged(Editable arg0){}
		};		
		
		m_etKeyword.addTextChangedListener(watcher);
		
		
		m_ivSearch.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				onSearch();
			}
		});
		
		if(m_bFromMap)
			visibleGoneView(m_llKeywordBar, false);
		else
			visibleGoneView(m_llKeywordBar, true);	
	}
	
	/**
	 * The four combo buttons, their item layouts and the scroll views around them share indices 0
	 * to 3; every part starts GONE and is shown later by refreshFilters and filterViewVisible.
	 */
	private void InitFilterBar()
	{
		if (null == m_arrCombos)
		{
			m_arrCombos = new ArrayList<Button>();
		}
		m_llFilterBtns = (LinearLayout) findViewById(R.id.llFilterBtns);
		m_arrCombos.add((Button) m_llFilterBtns.findViewById(R.id.rlFstCombo));
		m_arrCombos.add((Button) m_llFilterBtns.findViewById(R.id.rlSecCombo));
		m_arrCombos.add((Button) m_llFilterBtns.findViewById(R.id.rlTrdCombo));
		m_arrCombos.add((Button) m_llFilterBtns.findViewById(R.id.rlFrthCombo));
		m_arrCombos.trimToSize();
		for (int ii = 0; ii < m_arrCombos.size(); ii++)
		{
			m_arrCombos.get(ii).setVisibility(View.GONE);
		}
		
		
		if (null == m_arrFilters)
		{
			m_arrFilters = new ArrayList<ComboLayout>();
		}
		if (null == m_arrFilterScrolls)
		{
			m_arrFilterScrolls = new ArrayList<ScrollView>();
		}
		m_llFilters = (LinearLayout) findViewById(R.id.llFilters);
		
		
		m_arrFilters.add((ComboLayout) m_llFilters.findViewById(R.id.llFstFilter));
		m_arrFilters.add((ComboLayout) m_llFilters.findViewById(R.id.llSecFilter));
		m_arrFilters.add((ComboLayout) m_llFilters.findViewById(R.id.llTrdFilter));
		m_arrFilters.add((ComboLayout) m_llFilters.findViewById(R.id.llFrthFilter));
		m_arrFilters.trimToSize();
		m_arrFilterScrolls.add((ScrollView) m_llFilters.findViewById(R.id.svFstCombo));
		m_arrFilterScrolls.add((ScrollView) m_llFilters.findViewById(R.id.svSecCombo));
		m_arrFilterScrolls.add((ScrollView) m_llFilters.findViewById(R.id.svTrdCombo));
		m_arrFilterScrolls.add((ScrollView) m_llFilters.findViewById(R.id.svFrthCombo));
		m_arrFilterScrolls.trimToSize();
		for (int ii = 0; ii < m_arrFilters.size(); ii++)
		{
			m_arrFilters.get(ii).setVisibility(View.GONE);
			m_arrFilterScrolls.get(ii).setVisibility(View.GONE);
		}
		
		
		m_arrItemSelOnlyUI = new boolean[m_arrCombos.size()];
		for (int i = 0; i < m_arrItemSelOnlyUI.length; i++)
		{
			m_arrItemSelOnlyUI[i] = true;
		}
		
		// Outside category mode, filter 0 is told not to make its selected item disappear from its
		// list.
		if ( m_nSearchType!=2)
		{
			ComboLayout Filter = m_arrFilters.get(0);
			Filter.setSelectionItemDisappear(false);
		}
	}
	
	/**
	 * Rebuilds combo nFilterIdx from the engine: rebinds the button click, replaces all items and
	 * shows the engine's current selection. Called again whenever the engine's choices for a
	 * filter may have changed.
	 */
	private void InitFilterData(final int nFilterIdx)
	{
			Button btnFilter = m_arrCombos.get(nFilterIdx);
			ComboLayout Filter = m_arrFilters.get(nFilterIdx);
			btnFilter.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The button's view id, not nFilterIdx, picks the index, so each of the four
					// button ids maps to its fixed position.
					final int nVId = v.getId();
					
					if (nVId == R.id.rlFstCombo)
					{
						clickComboButton(0);
					}
					else if (nVId == R.id.rlSecCombo)
					{
						clickComboButton(1);
					}
					else if (nVId == R.id.rlTrdCombo)
					{
						clickComboButton(2);
					}
					else if (nVId == R.id.rlFrthCombo)
					{
						clickComboButton(3);
					}
				}
			});
			
			ArrayList<DropdownItem> arrFilterItems = m_filter.getFilterItems(nFilterIdx);
			Filter.removeAllCategory();
			
			for (int ii = 0; ii < arrFilterItems.size(); ii++)
			{
				DropdownItem drItem =  arrFilterItems.get(ii); 
			
				// Each row is added with its position ii; m_cbClkLtn treats the clicked row's view
				// id as the selection index.
				Filter.addItem(ii, drItem.getTitle(), drItem, ii, m_cbClkLtn);
			}
			
			ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
			// A GONE scroll view becomes INVISIBLE, so it takes layout space but stays hidden
			// until opened.
			if (FilterSv.getVisibility() == View.GONE)
			{
				FilterSv.setVisibility(View.INVISIBLE);
			}
			
			
			
			SetSelectComboByIdx(nFilterIdx, m_filter.getFilterSelIdx(nFilterIdx));
	}
	
	private void InitListView()
	{
		if (null == m_rlExpandList)
		{
			m_rlExpandList = (RelativeLayout) findViewById(R.id.lvExpand);
		}
		
		m_exlvResult = (ExpandListViewPullToRefresh)m_rlExpandList.findViewById(R.id.exlvResult);
		m_tvEmpty = (TextView) m_rlExpandList.findViewById(android.R.id.empty);
		m_tvEmpty.setText("");
		m_exlvResult.setOnScrollListener(new AbsListView.OnScrollListener() 
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
			{
				// Nothing to do for an empty list.
				if(firstVisibleItem == totalItemCount && totalItemCount == 0)
					return;
				
				if(!isTaskExecuted && m_adtResult.getGroupCount() != 0)
				{
					LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(m_adtResult.getGroupCount() - 1 );
					 SearchTotalResultData lastItem = objView.GetGroupItem();
					 
					// Loads the next page while the last visible row plus 200 exceeds the loaded
					// group count and the engine reports more results than the last loaded index
					// plus one. With 100 groups loaded this holds even at the top (10 + 200 >
					// 100), so paging goes on until the total is reached.
					if(m_exlvResult.getLastVisiblePosition() + 200 > m_adtResult.getGroupCount() &&
						m_opt.getSrchResCount() > lastItem.getIndex() + 1)
					{
						new ReadTotalData().execute();
					}
					
				}
			}
		});
		
		m_bOilPriceSearch = false;
		// Pull-to-refresh is enabled only for fuel or LPG category searches, where onRefresh
		// requests prices again.
		if(m_nSearchType == 2 && (m_strKeyword.equalsIgnoreCase("주유소") || m_strKeyword.equalsIgnoreCase("LPG충전소")))
		{
			m_bOilPriceSearch = true;
			m_exlvResult.setOnRefreshListener(this);
		}
		
		m_exlvResult.setPullToRefresh(m_bOilPriceSearch);
		
		m_exlvResult.setGroupIndicator(null);
		m_exlvResult.setOnGroupClickListener(this);
		
		
	
		m_exlvResult.setOnChildClickListener(this);
		
		// bFlexible is true only in category mode and goes to the adapter together with the
		// route-point flag.
		boolean bFlexible = false;
		if (m_nSearchType == 2) {bFlexible = true;}
		
		m_adtResult = new LocalSearchResultListAdapter(getApplicationContext(), bFlexible, fromRoutePoint);
		m_adtResult.setOnBtnInRowClickListener(this);
		m_exlvResult.setAdapter(m_adtResult);  
		m_exlvResult.setEmptyView(m_tvEmpty);
		
	}
	
	/**
	 * The overlap header starts hidden and is raised above the list within the same layout.
	 */
	private void InitOverlapView()
	{
		if (null == m_rlExpandList)
		{
			m_rlExpandList = (RelativeLayout) findViewById(R.id.lvExpand);
		}
		m_rlOverlapHeader = (RelativeLayout) m_rlExpandList.findViewById(R.id.rlOverlapHeader);		
		m_rlOverlapHeader.setVisibility(View.INVISIBLE);	
		m_rlExpandList.bringChildToFront(m_rlOverlapHeader);
		getOverlapViewPosition();
	}
	
	/**
	 * Search icon and Enter path: closes combos, takes the field text as the keyword, hides the
	 * keyboard and searches with type 1.
	 */
	private void onSearch()
	{
		closeAllFilterCombo();
		m_strKeyword = m_etKeyword.getText().toString();
		visibleKeyboard(false);
		InvokeSearch(m_strKeyword, 1);
	}
	

	private void setActyTitle(String strTitle)
	{
		// A null or empty title leaves the current title unchanged.
		if (null == strTitle || strTitle.length() <= 0) {return;}
		
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText(strTitle);
	}
	
	/**
	 * Common end of every successful search: outside category mode takes the engine's title, shows
	 * filters, replaces the rows, resets or restores scroll, and records the keyword so
	 * InvokeSearch can detect a repeat.
	 */
	private void AfterSearchItemRefresh(ArrayList<LocalSearchTotalResultData> datas, String strTitle)
	{
		if(m_nSearchType != 2)
			setActyTitle(strTitle);

		refreshFilters();
		clearList();
		addListData(datas);
		updateListView();
		setListForBackPress();
		m_rlExpandList.requestFocus();	
		m_strPrevKeyword = m_strKeyword;
	}
	
	/**
	 * Starts an engine search unless the keyword equals the last completed one and the engine
	 * reports no filter change, in which case only a notice is shown. The list is cleared before
	 * the request, and both callbacks hop to the UI thread before touching views.
	 */
	private void InvokeSearch(final String strKeyword, int nSearchType)
	{		
		if(m_strPrevKeyword.compareTo(strKeyword) == 0 && !m_cmd.getFilterChanged())
		{
			SimpleMessage(getResources().getString(R.string.notice_same_result), -1);
		}
		else
		{
			boolean bWaitDlgShow = true;
			
			if(m_bRouteSrchFirst  && m_bRouteAroundReSrch)
				bWaitDlgShow = false;
			
			// 유가인 경우 
			if(m_bOilCateSrch)
			{
				visibleGoneView(m_llOilText, true);
				if(bWaitDlgShow)
					showWaitDlg("유가 정보 수신 중입니다");
			}
			else
			{
				visibleGoneView(m_llOilText, false);
				if(bWaitDlgShow)
					showWaitDlg("검색 중입니다");			
			}
			
			// The user-point count is reset and then taken from the result, since OnSendView
			// relies on it.
			m_nUserRegCnt = 0;
			clearList();
				
			m_cmd.invokeLocalSearch(strKeyword, nSearchType, new CallbackLocalSearchResult() 
			{
				@Override
				public void success(final ArrayList<LocalSearchTotalResultData> datas, final int nResult, final boolean bMsg, 
						final int nMsgIndex, final int nUserRegCnt, final String strTitle) 
				{
					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{							
							// 상호명 우선 팝업시 초기 카테고리 필터 인덱스 변경
							if (bMsg && nMsgIndex == -1)
							{
								SimpleMessage(getResources().getString(R.string.toast_totalsearch_search_sangho), -1);
								InitFilterData(0);
								SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
								SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));									
							}
							
							//유가검색
							if(m_bOilCateSrch)
							{
								m_filter.getFilterSelIdx(2);
								InitFilterData(2);	
								SetSelectComboByIdx(2, m_filter.getFilterSelIdx(2));
							}
							
							// A fuel search keeps the plain rows and title first; with a network
							// the list waits for prices and the wait dialog stays up until
							// ProcMsgHandler dismisses it, without one the plain rows are shown at
							// once.
							if(nResult == DefRSearch.RET_TYPE_OIL_SRCH)
							{
								m_backupListDatas = datas;
								m_strTitle = strTitle;
								
								if(checkNetAvailable())
								{
									requestOilPrice();
								}
								else
								{
									AfterSearchItemRefresh(datas, strTitle);
									dismissWaitDlg();
								}
							}
							else
							{
								m_nUserRegCnt = nUserRegCnt;
								AfterSearchItemRefresh(datas, strTitle);
								
								// Outside category mode, filter 0 is rebuilt and combos 0 and 1
								// relabeled from the engine after every result.
								if(m_nSearchType != 2)
								{
									InitFilterData(0);	
									SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
									SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
								}
								
								dismissWaitDlg();
								
							}							
						}
					});
				}

				@Override
				public void fail(final int nResult, String strErr, String strTitle) 
				{
					runOnUiThread(new Runnable() 
					{
						@Override
						public void run() 
						{							
							// No result, or a business-name prompt: the adapter's region list is
							// offered in a dialog when the admin code is 0 or a radius boundary is
							// set (not -1), and picking a region runs BrandSrchRegionItemListener.
							if (nResult == UnitedSchListInfo.RET_POPUP_SANGHO
									|| nResult == UnitedSchListInfo.RET_NORESULT)
							{
								int nAdminCode = SearchAdapter.getUSSearchData().m_nAdminCode;
								int nRangeCode = SearchAdapter.getUSSearchData().m_nRadiusBoundary;
								ArrayList<SearchResultData> items = SearchAdapter.getUSRegion();
								BasicCheckListAdapter sanghoAdapter = new BasicCheckListAdapter(getApplicationContext(), R.layout.none_check_listviewmaker, items);
								
								if (nAdminCode ==0 || nRangeCode !=-1   )
								{
									if(m_dlgBrandSrch != null && m_dlgBrandSrch.isShowing())
									{
										m_dlgBrandSrch.dismiss();
									}
									
									m_BrandSrchDlgBuilder = NaviDialog.MakeListViewDlg(ActyLocalSearch.this, "상호DB에서 검색", BrandSrchRegionItemListener, -1, sanghoAdapter);
									m_BrandSrchDlgBuilder.setPositiveButton ("취소",
											new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{

											dialog.dismiss();
											dismissWaitDlg();
										}
									});
					        
									m_dlgBrandSrch = m_BrandSrchDlgBuilder.create();
									if (m_dlgBrandSrch != null){m_dlgBrandSrch.show();}
									// The user-name option is reset before the region choice runs
									// its search.
									m_opt.setUserNameSrch(false);
								}							
							}
							else if (nResult == UnitedSchListInfo.RET_POPUP_ADMIN)
							{
								// Admin-name prompt: on a back-press launch the earlier choice is
								// replayed from the engine's user-name flag (1 for
								// region-inclusive, 0 for name only) without a dialog; otherwise
								// the user picks from a fixed choice list handled by itemlistener.
								if (m_bOnBackPressed == true)
								{
									if (m_opt.getUserNameSrch())
									{
										itemlistener.onItemClick(null, null, 1, 0);
									}
									else
									{
										itemlistener.onItemClick(null, null, 0, 0);
									}
								}
								else
								{
									if(m_dlg != null && m_dlg.isShowing())
									{
										m_dlg.dismiss();
									}
									
									m_dlgbuilder = NaviDialog.MakeListViewDlg(ActyLocalSearch.this, "검색 종류 선택", R.array.ParserSelect, itemlistener, -1);
									m_dlgbuilder.setPositiveButton ("취소",
											new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{

											dialog.dismiss();
											dismissWaitDlg();
										}
									});
					        
									m_dlg = m_dlgbuilder.create();
									if (m_dlg != null){m_dlg.show();}
								}
								
								
							}
							else
							{
								//유가검색일경우 
								if(m_bOilCateSrch)
								{
									InitFilterData(2);	
									SetSelectComboByIdx(2, m_filter.getFilterSelIdx(2));	
								}
								
								clearList();
								dismissWaitDlg();	
								
							}
						}
					});			
				}
			});
		}

	}
	/**
	 * Fresh search: scrolls to the top and records the batch size in the adapter. The first
	 * refresh after a back-press launch jumps to the saved group instead and clears the flag, so
	 * later searches take the fresh path.
	 */
	public void setListForBackPress() 
	{
		if(!m_bOnBackPressed)
		{
			m_exlvResult.setSelectionFromTop(0, 0);	
			SearchAdapter.setTotalSrchRes(m_nSrchCnt, 0);
		}
		else	//백키 눌러 전 화면이어야 하는 부분 
		{
			m_bOnBackPressed = false;
			m_exlvResult.setSelection(SearchAdapter.getGroupPosition());
		}
			
	}
	
	/**
	 * Appends groups after the existing ones; nGroupIdx starts at the current group count so sub
	 * results attach to the group just added, e.g. with 100 groups loaded the first new item
	 * becomes group 100. A null or empty batch leaves the list and m_nSrchCnt unchanged.
	 */
	private void addListData(ArrayList<LocalSearchTotalResultData> result)
	{
		if (null == result || result.size() <= 0) {return;}
		
		m_nSrchCnt = result.size();
		int nGroupIdx = m_adtResult.getGroupCount();
		for (LocalSearchTotalResultData data : result)
		{				
			m_adtResult.addGroupItem(data);
			// Only engine results flagged as having subs get children; these are fetched from the
			// adapter by index and wrapped with an empty keyword.
			if(!data.isUser() && data.isSub())
			{
				ArrayList<SearchTotalResultData> arrSubs = SearchAdapter.getUSSubResult(data.getIndex(), data.isInfo());
				for(SearchTotalResultData subData : arrSubs)
				{
					LocalSearchTotalResultData subItem = new LocalSearchTotalResultData(subData, "");
					m_adtResult.addChildItem(nGroupIdx, subItem);					
				}
			}
			nGroupIdx++;
		}		
	}
	
	/**
	 * Empties the list, scrolls to the top, resets the overlap header's tag, rectangle, margin and
	 * visibility, and refreshes; with zero groups the empty view shows the no-results text.
	 */
	private void clearList()
	{
		m_adtResult.clearGroup();
		
		m_exlvResult.setSelection(0);
		m_rlOverlapHeader.setTag(null);
		
		if(m_rtOverlapHeader != null)
			m_rtOverlapHeader.setEmpty();
			
		clearOverlapMargin();

		visibleGoneView(m_rlOverlapHeader, false);
		updateListView(true);
	}

	/**
	 * Shows combos 0 to count-1 whose filter the engine marks visible and hides the rest, so with
	 * 2 filters combos 2 and 3 are hidden. The whole filter area is hidden when the engine has no
	 * filters.
	 */
	private void refreshFilters()
	{	
		if (m_filter.existFilter()) // 필터가 없으면 아무것도 표시하지 않는다
		{
			int nFilterCnt = m_filter.getFilterCount();
			int nUICnt = m_arrCombos.size();
			for (int i = 0; i < nUICnt; i++)
			{
				if (i < nFilterCnt)
				{
					boolean bVisible = m_filter.isVisibleFilter(i);
					visibleGoneView(getCombo(i), bVisible);
				}
				else
				{
					visibleGoneView(getCombo(i), false);
				}
			}
			
			visibleGoneView(m_llFilterBtns, true);
			visibleGoneView(m_llFilters, true);
		}
		else
		{
			visibleGoneView(m_llFilterBtns, false);
			visibleGoneView(m_llFilters, false);
		}
	}
	
	private Button getCombo(int nFilterIdx)
	{
		// Past the last combo null is returned, which visibleGoneView ignores.
		if (nFilterIdx >= m_arrCombos.size())
		{
			return null;
		}
		return m_arrCombos.get(nFilterIdx);
	}
	
	/**
	 * Selects nSelIdx in the filter's item list as a side effect and returns that item's text.
	 */
	public String GetSelectTextComboByIdx(int nFilterIdx,  int nSelIdx)
	{
		ComboLayout filter = m_arrFilters.get(nFilterIdx);
		filter.setSelectCombo(nSelIdx);
		String str = filter.getSelectedItemText();  
		return str;
	}
	
	/**
	 * A negative index clears the selection and labels the button with a fixed default text;
	 * otherwise the button shows the selected item's text.
	 */
	public void SetSelectComboByIdx(int nFilterIdx, int nSelIdx)
	{
		Button combo = m_arrCombos.get(nFilterIdx);
		ComboLayout filter = m_arrFilters.get(nFilterIdx);
		if (nSelIdx < 0)
		{
			filter.resetRowBg();
			filter.clearSelectCombo();
			combo.setText("반경");
		}
		else
		{
			filter.setSelectCombo(nSelIdx);
			combo.setText(filter.getSelectedItemText());
		}
	}
	
	/**
	 * Closing hides the item list and deselects the button; staying open rebuilds the items first,
	 * so the list shows the engine's current choices.
	 */
	public void SelectFilterComboClose(int nFilterIdx, boolean bClose)
	{
		Button combo = m_arrCombos.get(nFilterIdx);
		if (bClose)
		{
			filterViewVisible(nFilterIdx, false);
			combo.setSelected(false);
		}
		else
		{
			InitFilterData(nFilterIdx);
			filterViewVisible(nFilterIdx, true);
		}	
	}
	
	
	
	/**
	 * Row click in any filter list. The filter index comes from matching the row's parent against
	 * the four item layouts, defaulting to 0. If the engine reports the choice as final, the
	 * button takes the row text, the list closes and a type-2 search runs; otherwise the list is
	 * rebuilt and stays open for the next level.
	 */
	private View.OnClickListener m_cbClkLtn = new View.OnClickListener() 
	{
		@Override
		public void onClick(final View v)
		{
			int nFilterIdx = 0;
			
			for (int ii = 0; ii < m_filter.getFilterCount(); ii++)
			{
				if (v.getParent() == m_arrFilters.get(ii))
				{
					nFilterIdx = ii;
					break;
				}
			}
			
			String strFilterTxt = GetSelectTextComboByIdx(nFilterIdx, v.getId());
			boolean bClose = m_filter.onSelectedFilter(nFilterIdx, v.getId());
			refreshFilters();
			if (bClose)
			{
				Button combo = m_arrCombos.get(nFilterIdx);
				combo.setText(strFilterTxt);
				SelectFilterComboClose(nFilterIdx, bClose);
				InvokeSearch(m_strKeyword, 2);
				
			}
			else
			{
				SelectFilterComboClose(nFilterIdx, bClose);
			}
		}
	};
	
	/**
	 * Toggles one combo. Closing filter 0 outside category mode also resets the engine's filters,
	 * relabels the button with the nationwide text and searches again; opening it first selects -3
	 * in the engine and rebuilds its items. Opening any combo closes the others.
	 */
	private void clickComboButton(final int nFilterIdx)
	{
		if (nFilterIdx < m_arrCombos.size())
		{	
			ComboLayout Filter = m_arrFilters.get(nFilterIdx);
			
			// Only VISIBLE counts as open; INVISIBLE and GONE both lead to opening.
			if (Filter.getVisibility() == View.VISIBLE)
			{
				filterViewVisible(nFilterIdx, false);
				if (m_nSearchType != 2 && nFilterIdx == 0)
				{
					m_filter.InitFilterData();
					m_arrCombos.get(nFilterIdx).setText("전국");
					InvokeSearch(m_strKeyword, m_nSearchType);
					m_cmd.setFilterChangeInit();
				}				
			}
			else
			{
				if (m_nSearchType != 2 && nFilterIdx == 0)
				{
					m_filter.onSelectedFilter(0, -3);
					InitFilterData(0);
				}
				filterViewVisible(nFilterIdx, true);
				closeOtherFilter(nFilterIdx);
			}	
		}
	}

	/**
	 * Closes every open item list and resets the engine's filter-change state, which InvokeSearch
	 * reads when the keyword is unchanged.
	 */
	public void closeAllFilterCombo()
	{
		for (int ii = 0; ii < m_arrFilters.size(); ii++)
		{
			closeFilter(ii);
		}
		
		m_cmd.setFilterChangeInit();
	}
	
	private void closeOtherFilter(int nFilterIdx)
	{
		for (int ii = 0; ii < m_arrFilters.size(); ii++)
		{
			if (ii != nFilterIdx)
			{
				closeFilter(ii);
			}	
		}
	}
	
	/**
	 * Lists that are GONE are skipped; open ones become INVISIBLE, unlike filterViewVisible, which
	 * hides the list as GONE.
	 */
	private void closeFilter(int nFilterIdx)
	{
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		if (Filter.getVisibility() == View.GONE)
		{
			return;
		}
		
		ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
		Filter.setVisibility(View.INVISIBLE);	
		FilterSv.setVisibility(View.INVISIBLE);
	}
	
	private void filterViewVisible(int nFilterIdx, boolean isVisible)
	{
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
		if (isVisible)
		{
			Filter.setVisibility(View.VISIBLE);
			FilterSv.setVisibility(View.VISIBLE);
		}
		else
		{
			Filter.setVisibility(View.GONE);
			FilterSv.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Handles the buttons inside a result row; a negative child position means the group row
	 * itself. The clicked positions are stored in the search adapter before acting.
	 */
	@Override
	public void onClick(View v, int nGroupPos, int nChildPos)
	{
		closeAllFilterCombo();
		LocalSearchTotalResultData objItem;
		if (nGroupPos >= 0)
		{
			LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(nGroupPos);
			if (nChildPos < 0)
			{
				objItem = objView.GetGroupItem();
			}
			else
			{
				objItem = objView.GetChildItem(nChildPos);
			}
			
			if (null == objItem) {return;}
			
			SearchAdapter.setGroupPosition(nGroupPos);
			SearchAdapter.setChildPosition(nChildPos);
			
			int nVId = v.getId();
			if (nVId == R.id.btnFirst)
			{
				// First button: the register/send popup, or a return as route point.
				OnSendView(nGroupPos, objItem);
			}
			else if (nVId == R.id.btnSecond)
			{
				// Second button shows the point on the map; category items use their own
				// coordinates, others are resolved through getUnitedPointData.
				CustomDefine.GUISearchPointData pointData;
				
				if (m_nSearchType == 2)
				{
					pointData = getAroundPointData(objItem);
				}
				else
				{
					pointData = getUnitedPointData(objItem);
				}
				OnLocationView(pointData.m_nPointX, pointData.m_nPointY, pointData.m_strPoiName);
			}
			else if (nVId == R.id.btnThird)
			{
				// Third button: in category mode route guidance starts directly; otherwise a route
				// point is returned when opened from route-point entry, else guidance starts.
				if (m_nSearchType == 2)
				{
					CustomDefine.GUISearchPointData pointData = getAroundPointData(objItem);
					OnDirectRoutePlan(pointData.m_nPointX, pointData.m_nPointY, pointData.m_strPoiName);
				}
				else
				{
					if(fromRoutePoint)
					{
						onAddRoutePath(objItem, nGroupPos, objItem.getSubIndex());
					}
					else
					{
						CustomDefine.GUISearchPointData pointData;
						if (m_nSearchType == 2)
						{
							pointData = getAroundPointData(objItem);
						}
						else
						{
							pointData = getUnitedPointData(objItem);
						}
						OnDirectRoutePlan(pointData.m_nPointX, pointData.m_nPointY, pointData.m_strPoiName);
					}
				}
			}
			else if (nVId == R.id.btnIInfo)
			{
				// The detail screen opens only for results that are not user points, keyed by
				// index and title.
				if (!objItem.isUser())
				{
					Intent intent = new Intent(getApplicationContext(), ActyIInfo.class);
					intent.putExtra("fromlocal", true);
					intent.putExtra("INFO_INDEX", objItem.getIndex());
					intent.putExtra("INFO_TITLE", objItem.getTitle());
					startActivity(intent);
				}
			}
		}
	}
	/**
	 * Collapses the previous group when its index is non-negative, expands this one and requests
	 * details once: the state moves from need-call to receiving before the request, so expanding
	 * again while it loads sends nothing.
	 */
	public void ClickGroupExpand(LocalSearchViewObj objView, int groupPosition, int nGroupExpIdx)
	{
		if (nGroupExpIdx >= 0) {collapseGroup(nGroupExpIdx);}
	
		expandGroup(groupPosition, -1);
		if (!objView.GetGroupItem().isUser())
		{
			// 상세정보를 아직 받지 않았으면 요청 중으로 바꾸고 요청한다
			if (objView.GetGroupRecvResult() == DefRSearch.DETAIL_DATA_NEED_CALL)
			{
				objView.SetGroupRecvResult(DefRSearch.DETAIL_DATA_RECEIVING);
				getPoiDetailInfo(groupPosition, -1);
			}
		}
		// Scrolls the group to the top, offset by getOverlapHeaderHeight, which returns 0.
		m_exlvResult.setSelectionFromTop(groupPosition, getOverlapHeaderHeight());
	}
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
	{
		// Returning true below keeps the list's own expand toggle from running; this method keeps
		// a single tracked group open and collapses it on a second click.
		if (parent != m_exlvResult) { return false; }
		closeAllFilterCombo(); 	
		LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(groupPosition);		
 		LocalSearchTotalResultData objItem = objView.GetGroupItem();
		
		if (null == objItem) {return true;}
		
		int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
		if (nGroupExpIdx == groupPosition)
		{
			collapseGroup(groupPosition);
		}
		else
		{
			ClickGroupExpand(objView, groupPosition, nGroupExpIdx);
		}
		return true;
	}
		
	/**
	 * Toggles which child row is expanded inside the adapter, resetting to -1 when the expanded
	 * child is clicked again. Rows whose group holds no item are ignored.
	 */
	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		closeAllFilterCombo();
		
		LocalSearchViewObj objItem = (LocalSearchViewObj) m_adtResult.getGroup(groupPosition);
		if (null != objItem && null == objItem.GetGroupItem()) {return true;}
		
		int nChildExpIdx = m_adtResult.getChildExpandedIdx();		
		if (nChildExpIdx == childPosition)
		{
			m_adtResult.setChildExpandIdx(-1);
		}
		else
		{
			m_adtResult.setChildExpandIdx(childPosition);
		}
		updateListView();
		
		return true;
	}
	
	/**
	 * Requests details for a group row (nChildIdx < 0) or one of its children and stores the
	 * returned view. On success the receive code is stored and the list refreshed only for items
	 * that are not subs; on failure the error code is stored for any item.
	 */
	private void getPoiDetailInfo(final int nGroupIdx, final int nChildIdx)
	{
		final LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(nGroupIdx);
		final LocalSearchTotalResultData objItem;
		if (nChildIdx < 0)
		{
			objItem = objView.GetGroupItem();
		}
		else
		{
			objItem = objView.GetChildItem(nChildIdx);
		}
		
		m_cmd.invokePoiDetail(objItem, new CallbackPoiDetailResult() 
		{	
			public void success(int nRecvCode, AbsRsearchDetailView deatilView)
			{
				if (nChildIdx < 0)
				{
					m_adtResult.setGroupDetail(nGroupIdx, deatilView);
				}
				else
				{
					m_adtResult.setChildDetail(nGroupIdx, nChildIdx, deatilView);
				}
				if (!objItem.isSub()) //2 level 자회사가 아닐때만 data를 쓴다
				{
					if (nChildIdx < 0)
					{
						m_adtResult.setGroupRecvResult(nGroupIdx, nRecvCode);
					}
					else
					{
						m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nRecvCode);
					}
					
					updateListView();
				}
			}
			
			@Override
			public void fail(int nResult, String strErr)
			{
				if (nChildIdx < 0)
				{
					m_adtResult.setGroupRecvResult(nGroupIdx, nResult);
				}
				else
				{
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nResult);
				}
				updateListView();	
			}
		});
	}
	
	/**
	 * Appends sub results as children of the group, then stores the given nRecvCode on success and
	 * failure alike before refreshing.
	 */
	private void getSubPois(final int nGroupIdx, final int nChildIdx, final LocalSearchTotalResultData mainData, final int nRecvCode)
	{
		m_cmd.invokeSubPois(mainData, new CallbackLocalSearchResult()
		{	
			@Override
			public void success(final ArrayList<LocalSearchTotalResultData> arrSubs, int nResult, boolean bMsg, int nMsgIndex, int nUserRegCnt, String strTitle)
			{
				if(null != arrSubs)
				{
					for(LocalSearchTotalResultData data : arrSubs)
					{
						m_adtResult.addChildItem(nGroupIdx, data);
					}					
				}
				if (nChildIdx < 0)
				{
					m_adtResult.setGroupRecvResult(nGroupIdx, nRecvCode);
				}
				else
				{
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nRecvCode);
				}
				updateListView();
			}
			
			@Override
			public void fail(int nResult, String strErr, String strTitle)
			{
				if (nChildIdx < 0)
				{
					m_adtResult.setGroupRecvResult(nGroupIdx, nRecvCode);
				}
				else
				{
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nRecvCode);
				}
				updateListView();
			}
		});
	}

	
	/**
	 * Loads the next page of results off the UI thread and appends it on the UI thread.
	 */
	class ReadTotalData extends AsyncTask<Void, Void, ArrayList<LocalSearchTotalResultData>>
	{

		@Override
		protected void onPreExecute() 
		{
			isTaskExecuted = true;
			super.onPreExecute();
			
		}

		@Override
		protected ArrayList<LocalSearchTotalResultData> doInBackground(Void... params)
		{
			ArrayList<LocalSearchTotalResultData> list = new ArrayList<LocalSearchTotalResultData>();
			// The adapter is locked while its last group is read.
			synchronized(m_adtResult)
			{
				LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(m_adtResult.getGroupCount() - 1);
				SearchTotalResultData lastItem = objView.GetGroupItem();
				int startIdx = lastItem.getIndex();
				int nTotalCnt = m_opt.getSrchResCount();
				
				// 마지막 항목 다음부터 최대 LIST_ITEM_BUCKET 개를 더 읽는다
				int endIdx = startIdx + 1 + LIST_ITEM_BUCKET;
				
				// With last index 99 and 150 results the end 200 is clamped to 150; with 350
				// results it stays 200, and the request starts at 100.
				if(endIdx > nTotalCnt)
					endIdx = nTotalCnt;
				
				ArrayList<SearchTotalResultData> data = SearchAdapter.getSearchDataWithOutSub(startIdx + 1, endIdx , true);
				if(data == null) 
					return list;
				
				for(SearchTotalResultData item : data)
				{
					LocalSearchTotalResultData localRes = new LocalSearchTotalResultData(item, m_strKeyword);		
					list.add(localRes);
				}
				
				return list;
			}
				
		}
		
		protected void onPostExecute(ArrayList<LocalSearchTotalResultData> result) 
		{
			// Cleared before anything else, so a later scroll can start the next page.
			isTaskExecuted = false;
			
			if( result == null)
				return;
			
			if(result.size() > 0)
			{
				addListData(result);		
				m_adtResult.notifyDataSetChanged();
			
				super.onPostExecute(result);
			}
		}
		
	}
	
	/**
	 * Keeps the list's expanded group and the adapter's expanded indices in step.
	 */
	private void expandGroup(int groupPosition, int childPosition)
	{
		m_exlvResult.expandGroup(groupPosition);
		m_adtResult.setGroupExpandIdx(groupPosition);
		m_adtResult.setChildExpandIdx(childPosition);
	}
	
	/**
	 * Clears both adapter indices together with the list's group.
	 */
	private void collapseGroup(int groupPosition)
	{
		m_exlvResult.collapseGroup(groupPosition);
		m_adtResult.setGroupExpandIdx(-1);
		m_adtResult.setChildExpandIdx(-1);
	}
	
	
	/**
	 * Switches between VISIBLE and GONE only when needed; an INVISIBLE view is changed in either
	 * direction, and null is ignored.
	 */
	private void visibleGoneView(View v, boolean bVisible)
	{
		if (null == v) {return;}
		if ((bVisible && v.getVisibility() == View.VISIBLE) ||
			(false == bVisible && v.getVisibility() == View.GONE))
		{
			return;
		}
		
		v.setVisibility(bVisible ? View.VISIBLE : View.GONE);
	}
	
	@Override
	public void onDestroy()
	{
		// Releases the one-shot timer, pending handler messages of what 10 and the price receiver.
		super.onDestroy();
		
		if(m_srchTimer != null)
		{
			m_srchTimer.cancel();
			m_srchTimer = null;
		}
		if(m_handlerEvent != null)
		{
			m_handlerEvent.removeMessages(10);
		}
		
		if(m_broadCastRecv != null)
		{
			unregisterReceiver(m_broadCastRecv);
			m_broadCastRecv = null;
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// A press anywhere outside the keyword field drops its focus and hides the keyboard; the
		// event is still dispatched normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			int nX = (int) event.getRawX();
			int nY = (int) event.getRawY();
			if (!containsTouch(m_etKeyword, nX, nY))
			{
				if (m_etKeyword.isFocused())
				{
					m_etKeyword.clearFocus();
					visibleKeyboard(false);
				}
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Compares raw screen coordinates with the view's visible rectangle in global coordinates; a
	 * null view gives false.
	 */
	private boolean containsTouch(View vTarget, int nTouchX, int nTouchY)
	{
		if (null == vTarget) {return false;}
		Rect outRect = new Rect();
		vTarget.getGlobalVisibleRect(outRect);
		return outRect.contains(nTouchX, nTouchY);
	}
	
	/**
	 * Refreshes the list and ends a pending pull-to-refresh.
	 */
	private void updateListView()
	{
		updateListView(true);
		
		OilHeaderRefresh();
	}
	
	private void OilHeaderRefresh()
	{
		if(m_bIsRefresh)
		{
			m_exlvResult.onRefreshComplete();
			m_bIsRefresh = false;
		}
	}
	
	/**
	 * Posts to the UI thread, so callbacks from any thread may call it. With bIsSetEmptyTxt true,
	 * the empty view shows the no-results text only at zero groups.
	 */
	private void updateListView(final boolean bIsSetEmptyTxt)
	{
		runOnUiThread(new Runnable()
		{		
			@Override
			public void run() 
			{
				if (!bIsSetEmptyTxt)
				{
					m_tvEmpty.setText("");
				}
				else
				{
					int count = m_adtResult.getGroupCount();
					if (count <= 0)
					{
						m_tvEmpty.setText("검색결과가 없습니다.");
					}
					else
					{
						m_tvEmpty.setText("");
					}
				}
						
				m_adtResult.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * Showing requests focus and asks for the keyboard 100 ms later; hiding uses the field's
	 * window token.
	 */
	private void visibleKeyboard(boolean isShowKeyboard)
	{
		if (isShowKeyboard)
		{
			m_etKeyword.requestFocus();
			Handler postHandler = new Handler();
			postHandler.postDelayed(new Runnable() 
			{					
				@Override
				public void run() 
				{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_etKeyword, 0);
				}
			}, 100);
			
		}
		else
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_etKeyword.getWindowToken(), 0);
		}
	}

	private void showWaitDlg(final String strText)
	{
		NaviPopupMgr.ShowProcessCursor(this, strText);
	}
	
	private void dismissWaitDlg()
	{
		NaviPopupMgr.HideWaitCursor();
	}

	/**
	 * Uses the item's own coordinates and its title up to the first '/', trimmed: "Station A /
	 * Branch" gives "Station A", and a title without '/' is used whole.
	 */
	private CustomDefine.GUISearchPointData getAroundPointData(LocalSearchTotalResultData item)
	{
		CustomDefine.GUISearchPointData resData = new CustomDefine.GUISearchPointData();
		resData.m_nPointX = item.getX();
		resData.m_nPointY = item.getY();
		String name = item.getTitle();
		int nIndex = name.indexOf('/');
		String sendString;
		if(nIndex != -1)
		{
			sendString = name.substring(0, nIndex).trim();	
		}
		else
			sendString = name;
		
		resData.m_strPoiName = sendString;
		
		return resData;
	}

	/**
	 * Items with the icode flag and user points carry their own coordinates and title. Other
	 * results are looked up in the search adapter, a main item by index and a sub item by index
	 * and sub index; a sub's name becomes "Parent(Sub)" when the parent name is longer than one
	 * character.
	 */
	private CustomDefine.GUISearchPointData getUnitedPointData(LocalSearchTotalResultData item)
	{
		CustomDefine.GUISearchPointData resData = new CustomDefine.GUISearchPointData();
		
		if (item.getIcode())
		{
			resData.m_nPointX = item.getX();
			resData.m_nPointY = item.getY();
			resData.m_strPoiName = item.getTitle();
		}
		else if(item.isUser())
		{
			resData.m_strPoiName = item.getTitle();
			resData.m_nPointX = item.getX();
			resData.m_nPointY = item.getY();
		}
		else
		{
			CustomDefine.GUISearchPointData pointData;
			
			if(item.getSubIndex() == -1) 
			{
				pointData = SearchAdapter.getUSPointData(true, item.getIndex());
				resData.m_strPoiName = makeRouteName(pointData.m_strPoiName, item);
			}
			else
			{				
				CustomDefine.GUISearchPointData tmpPointData = SearchAdapter.getUSPointData(false, item.getIndex());	
				
				if(tmpPointData != null)
					resData.m_strPoiName = makeRouteName(tmpPointData.m_strPoiName, item);
				pointData = SearchAdapter.getUSPointData(true, item.getIndex(), item.getSubIndex());
				if(resData.m_strPoiName.length() > 1)
					resData.m_strPoiName += 
						"(" + makeRouteName(pointData.m_strPoiName, item) + ")";	
				else
					resData.m_strPoiName = makeRouteName(pointData.m_strPoiName, item);
			}
		
			ArrayList<UnitedSchListInfo.SanghoData> sanghoRegionList =
					SearchAdapter.getUSAddress(2, -1, -1, -1);
			ArrayList<String>  regionList = new ArrayList<String>();
			for(UnitedSchListInfo.SanghoData sanghoData : sanghoRegionList)
			{
				regionList.add(sanghoData.m_strName);
			}
			
			resData.m_nPointX = pointData.m_nPointX;
			resData.m_nPointY = pointData.m_nPointY;
		}
		
		return resData;
	}
	
	/**
	 * Ends the screen with the route-point result: registered coordinates and name of the point,
	 * lon/lat as -1, and the slot position from the launching intent.
	 */
	private void onAddRoutePath(LocalSearchTotalResultData item, int groupIndex, int childIndex)
	{
		CustomDefine.GUISearchPointData pointData;
		
		if (m_nSearchType == 2)
		{
			pointData = getAroundPointData(item);
		}
		else
		{
			pointData = getUnitedPointData(item);
		}
		
		   
		if(item!=null)
		{
			Intent intent = new Intent(); 
			intent.putExtra("REG_ROUTPOINT_X", pointData.m_nPointX);
			intent.putExtra("REG_ROUTPOINT_Y", pointData.m_nPointY);
			intent.putExtra("ROUTPOINT_LON", -1);
			intent.putExtra("ROUTPOINT_LAT", -1);
			intent.putExtra("ROUTPOINT_POI_NAME", pointData.m_strPoiName); 
			intent.putExtra("position", fromRoutePointPosition);
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
			finish();
		}
	}
	
	// 즉시길안내
	private void OnDirectRoutePlan(int x, int y, String name)
	{
			// Converts to lon/lat, projects onto a goal link and checks against the start. A check
			// message longer than one character opens a confirm popup carrying "lon|lat", the name
			// and the same-point flag for ShowPopupResult; otherwise a same-point notice shows or
			// the plan result returns registered coordinates with RpCoordType 0.
			int[] nLonX = new int[1];
			int[] nLatY = new int[1];
		
			NaviGeo.reg2LonLat(x, y, nLonX, nLatY);
			
			LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);		
			boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
			
			String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
			if (strRetCode.length() > 1)
			{	
				String strObjParam = String.valueOf(nLonX[0]) + "|" + String.valueOf(nLatY[0]);//경도, 위도
				
				PopupItem pItem = new PopupItem();
				pItem.SetData("확인", strRetCode, "예", "아니요", DefRSearch.POPUP_RC_CHECK_POINT,strObjParam);
				pItem.SetStringParam(name);
				pItem.SetBooleanParam(bRpCheck);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
			else
			{
				if (bRpCheck)
				{
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", DefRSearch.POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else
				{
						Intent intent = new Intent();
						intent.putExtra("RpType", 1);
						intent.putExtra("RpXpos", x);
						intent.putExtra("RpYpos", y);
						intent.putExtra("RpCoordType", 0);
						intent.putExtra("RpPoiName", name);
						intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
						setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
						finish();
					
				}
			}

	}
	
	/**
	 * In route-point mode returns the item's full title with its point, unlike onAddRoutePath,
	 * which uses the shortened name. Otherwise the register, shortcut and SMS popup opens, and
	 * ShowPopupResult handles the choice.
	 */
	private void OnSendView(int nGroupPos, LocalSearchTotalResultData item)
	{
		String sendString;

		if(fromRoutePoint)
		{
			Intent intent = new Intent();
			NaviDataController.getSavePointManager();
			
			CustomDefine.GUISearchPointData position;
			if (m_nSearchType == 2)
			{
				position = getAroundPointData(item);
			}
			else
			{
				position = getUnitedPointData(item);
			}
			
			sendString = item.getTitle();
			
			intent.putExtra("REG_ROUTPOINT_X", position.m_nPointX);
			intent.putExtra("REG_ROUTPOINT_Y", position.m_nPointY);
			intent.putExtra("ROUTPOINT_LON", -1);
			intent.putExtra("ROUTPOINT_LAT", -1);
			intent.putExtra("ROUTPOINT_POI_NAME", sendString);
			intent.putExtra("position", fromRoutePointPosition);
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
			finish();
		}	
		else
		{
			
			SMSShortCutCreator smsCreate = new SMSShortCutCreator();
			PopupItem pItem = new PopupItem();
			
		
			{
				pItem.SetTitleName("등록/전송");			
				String[] msg = {"지점등록", "바로가기 등록", "SMS로 보내기"};
				
				boolean[] bIsEnable;  
				// Registering is allowed only past the first m_nUserRegCnt groups and for non-user
				// items: with 3 user points, groups 0 to 2 have it disabled. SMS depends on
				// availableSMS.
				if (nGroupPos >= m_nUserRegCnt && !item.isUser()) 
				{ 
					bIsEnable = new boolean[]{true, true,  smsCreate.availableSMS(this)}; 	
				}
				else
				{ bIsEnable = new boolean[]{false, true,  smsCreate.availableSMS(this)}; } 	
				
				pItem.SetMsg(msg);
				pItem.SetListEnable(bIsEnable);
				pItem.SetBtnType(0);
				pItem.SetBtnName("취소");
				pItem.SetResultCode(DefRSearch.POPUP_RC_SEARCH_REG);
			}
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			
		 }
	}
	
	private int getOverlapHeaderHeight()
	{
		// Fixed at 0, so groups scroll to the very top.
		return 0;

	}
	
	private void getOverlapViewPosition()
	{	
	}
	
	/**
	 * Resets the header's top margin to 0 and applies the params in a posted runnable; nothing
	 * happens if it is already 0.
	 */
	private void clearOverlapMargin()
	{
		if(m_rlOverlapHeader != null)
		{  
			final RelativeLayout.LayoutParams rlpOverlap = 
									(RelativeLayout.LayoutParams)m_rlOverlapHeader.getLayoutParams();
			
			if(rlpOverlap.topMargin != 0)
			{
				rlpOverlap.topMargin = 0;
				m_rlOverlapHeader.post(new Runnable() 
				{					
					@Override
					public void run() 
					{
						m_rlOverlapHeader.setLayoutParams(rlpOverlap);
					}
				});
				
			}
		}
	}
	
	// 사용자 등록지점을 검색 어댑터에 넘긴다
	private void InsertRegPoint()
	{
		// Each saved point's lon/lat is converted to registered coordinates, truncated to int and
		// sent with its title.
		SavePointManager point_manager = NaviDataController.getSavePointManager();
		
		ArrayList<UnitedSchListInfo.UserPointData> user = new ArrayList<UnitedSchListInfo.UserPointData>();
		
		for(SavePoint point : point_manager.getAllSavePoint())
		{
			UnitedSchListInfo.UserPointData data = new UnitedSchListInfo.UserPointData();
			data.strName = point.getTitle(); 
			double[] nRegX = new double[1];
			double[] nRegY  = new double[1];
			NaviGeo.lonlat2Reg(point.getX(), point.getY(), nRegX, nRegY); 
			data.x = (int)(nRegX[0]);
			data.y = (int)(nRegY[0]);
			user.add(data);
			
			DebugLog.e("L-Search", data.toString());
		}

		SearchAdapter.setUserPointData(user);				
	}
	
	public void SimpleMessage(String strMsg, int gravity)
	{
		// Shows a short custom toast centered on screen and keeps it in mToast.
		mToast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_CENTER_MSG, ActyLocalSearch.this, strMsg, Toast.LENGTH_SHORT, 0, -1);
		mToast.show();
	}
	
	private void OnLocationView(int x, int y, String name)
	{
			// Saves the search state before finishing, so a relaunch with bOnBackPressed can
			// restore it; the result carries the point, its title and display flags.
			Intent intent = new Intent();
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			intent.putExtra("SELECTED_DESTINATION_TITLE", name);
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			saveData();
			setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);
			finish();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Popup results go to ShowPopupResult; the point-registration screen's result is stored as
		// home, favorite or a user point.
		if (requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
		else
		{
			switch(requestCode)
			{
			case IntentCodeDef.REGIST_POSITION: // 등록 리스트 팝업
				if (resultCode == RESULT_OK)
				{
					int[] nLonX = new int[1];
					int[] nLatY = new int[1];
					String type = data.getStringExtra("REQ_TYPE");
					nLonX[0] = data.getIntExtra("LON_X", -1);
					nLatY[0] = data.getIntExtra("LAT_Y", -1);
					if (type.equals("SET_HOME"))
					{
						if (NaviDataController.getSavePointManager().SetHome(nLonX[0], nLatY[0]))
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
					else if (type.equals("SET_OFFICE"))
					{
						if (NaviDataController.getSavePointManager().SetFavorite(nLonX[0], nLatY[0]))
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
					else if (type.equals("SET_USER_POS"))
					{
						int result;
						String name = data.getStringExtra("USER_INPUT_NAME");
						// A name with exactly two File.separator-delimited parts is passed as two
						// arguments; otherwise only the first part is, with the fixed "Position"
						// argument.
						StringTokenizer token = new StringTokenizer(name, File.separator);
						if (token.countTokens() == 2)
						{
							result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), token.nextToken());
						}
						else 
						{
							result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), "Position");
						}
					
						// AddPoint returning 0 shows the over-count popup and 1 the success toast;
						// other values show nothing.
						if (result == 0)// 실패 
						{
							PopupItem pItem = new PopupItem();
							pItem.SetTitleName("안내");
							String msg = "이전 버전의 사용자 등록지점 파일이 발견되었으나\n 변환 가능한 갯수(2000개)를 초과합니다.";
							pItem.SetData("안내", msg, "확인", DefRSearch.POPUP_OVERCOUNT_SAVEPOINT);
							NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
						}
						else if (1 == result)
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	
	private void ShowPopupResult(int resultCode)
	{
		// Dispatches on the popup's result code, with the button or list value taken from the
		// popup manager, and marks the popup ended afterwards in every case.
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch (resultCode)
		{

		case DefRSearch.POPUP_RC_CHECK_POINT:	//즉시길안내 팝업
		{
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE)	//예
			{
				
				// The same-point flag and "lon|lat" string stored by OnDirectRoutePlan come back
				// here; "12|34" splits into lon 12 and lat 34, returned with RpCoordType 2.
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				
				if (bRpCheck)
				{
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", DefRSearch.POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else
				{
				
					String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
					String strParam = NaviPopupMgr.GetCurrentStrParam();
					String[] parts = strObjParam.split("\\|");
					
					int nLon = Integer.valueOf(parts[0]);
					int nLat = Integer.valueOf(parts[1]);
									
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
		
		case 2002:	//WiFi 설정 팝업
		{
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE)	//예
			{
				Intent gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
				startActivity(gpsOptionIntent);
			}
		} break;			

		case DefRSearch.POPUP_RC_SEARCH_REG: // 등록/전송 팝업
		{
			// Any value other than the positive button is a list choice, and the item acted on is
			// the one currently expanded in the adapter.
			if (nRetValue != NaviPopupMgr.BTN_POSITIVE)
			{
				int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
				int nChildExpIdx = m_adtResult.getChildExpandedIdx();
				LocalSearchViewObj objView = (LocalSearchViewObj) m_adtResult.getGroup(nGroupExpIdx);
				LocalSearchTotalResultData selItem;
				if (nChildExpIdx < 0)
				{
					selItem = objView.GetGroupItem();
				}
				else
				{
					selItem = objView.GetChildItem(nChildExpIdx);
				}
				
				CustomDefine.GUISearchPointData position;
				if (m_nSearchType == 2)
				{
					position = getAroundPointData(selItem);
				}
				else
				{
					position = getUnitedPointData(selItem);
				}
				
				String sendString = position.m_strPoiName;
				
				// Registration converts to lon/lat and passes the folder list and whether home and
				// favorite are set; its result returns to onActivityResult as REGIST_POSITION.
				if (nRetValue == DefRSearch.POP_RC_REG)	// 지점등록
				{
					Intent intent = new Intent(getApplicationContext(), ActySavepointModify.class);
					SavePointManager spManager = NaviDataController.getSavePointManager();
					int[] nLonX = new int[1];
					int[] nLatY = new int[1];
					NaviGeo.reg2LonLat(position.m_nPointX, position.m_nPointY, nLonX, nLatY);
					intent.putExtra("LON_X", nLonX[0]);
					intent.putExtra("LAT_Y", nLatY[0]);
					intent.putExtra("ADMIN_NAME", sendString);
					intent.putExtra("FOLDER", spManager.getFolderTitleList());
					intent.putExtra("SAVEPOINT_HOME", spManager.IsSetHome());
					intent.putExtra("SAVEPOINT_FAVORITE", spManager.IsSetFavorite());
					startActivityForResult(intent, IntentCodeDef.REGIST_POSITION);
				}
				else if (nRetValue == DefRSearch.POP_RC_DIRECT)	// 바로가기 등록
				{
					Intent intent = new Intent(getApplicationContext(), ActyCreateShortCut.class);
					intent.putExtra("ADMIN_NAME", sendString);
					intent.putExtra("DestX", (float) position.m_nPointX);
					intent.putExtra("DestY", (float) position.m_nPointY);
					startActivityForResult(intent, IntentCodeDef.ACTY_CREATE_SHORT_CUT);
				}
				else if (nRetValue == DefRSearch.POP_RC_SMS)	// SMS로 보내기
				{
					SMSShortCutCreator smsSCCreator = new SMSShortCutCreator();
					String strSMS = smsSCCreator.GetSMSShortCut(sendString, position.m_nPointX, position.m_nPointY, false);
					Intent intent = smsSCCreator.GetSMSIntent(strSMS);
					startActivityForResult(intent, IntentCodeDef.ACTY_CREATE_SHORT_CUT_FOR_SMS);
				}
			}
		} break;		
		
		default: break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);	
	}
	
	private String makeRouteName(String name, LocalSearchTotalResultData item)
	{
		// Keeps the part before the first '/', trimmed, and appends " 주변" when the item title
		// contains 주변: "Mart / East" stays "Mart". A name with no tokens makes nextToken throw
		// NoSuchElementException.
		StringTokenizer token = new StringTokenizer(name,"/");
		String strFirst = token.nextToken().trim();
		if(item.getTitle().contains("주변"))
			return strFirst + " 주변";
		
		return strFirst;
	}
	
	public interface TotalOnItemClickListener extends AdapterView.OnItemClickListener
	{
		public void setRegData(final ArrayList<SearchTotalResultData> regData);
	}
	
	/**
	 * Runs the business-name search for the region picked in the dialog from InvokeSearch's
	 * failure path, then closes the dialog and shows the rows as a normal search does.
	 */
	TotalOnItemClickListener BrandSrchRegionItemListener = new TotalOnItemClickListener() 
	{
		private ArrayList<SearchTotalResultData> regData;
		@Override
		public void setRegData(ArrayList<SearchTotalResultData> regData) 
		{
			this.regData = regData;

		}
		 
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3)
		{
			SearchResultData data = (SearchResultData)arg0.getItemAtPosition(arg2);
			m_cmd.invokeLocalSanghoSearch(m_strKeyword, data.getIndex(), data.getTitle(), new CallbackLocalSearchResult() 
			{							
				@Override
				public void success(final ArrayList<LocalSearchTotalResultData> datas, int nResult, boolean bMsg, int nMsgIndex,
						final int nUserRegCnt, String strTitle) 
				{					
						runOnUiThread(new Runnable()
						{					
							@Override
							public void run() 
							{
								
								m_dlgBrandSrch.dismiss();
								
								m_nUserRegCnt = nUserRegCnt;						
								AfterSearchItemRefresh(datas, strTitle);
								
								if(m_nSearchType != 2)
								{
									InitFilterData(0);	
									SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
									SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
								}
								
								dismissWaitDlg();
							}
						});								
				}
						
				@Override
				public void fail(int nResult, String strErr, String strTitle) 
				{
					if(strTitle != null)
					{
						if(m_nSearchType != 2)
							setActyTitle(strTitle);
					}	
						
					if(m_nSearchType != 2)
					{
						InitFilterData(0);	
						SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
						SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
					}
					
					m_dlgBrandSrch.dismiss();
					
					dismissWaitDlg();	
					updateListView(true);
				}
			});							
		}				
	};
	
	
	/**
	 * Handles the search-kind choice: position 0 searches by business name, any other position by
	 * name with region. Neither the adapter view nor the row view is read, which is why
	 * InvokeSearch can replay it with nulls.
	 */
	TotalOnItemClickListener itemlistener = new TotalOnItemClickListener() 
	{
		private ArrayList<SearchTotalResultData> regData;
		@Override
		public void setRegData(ArrayList<SearchTotalResultData> regData) 
		{
			this.regData = regData;

		}
		 

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
		{
			if(m_dlg != null)
				m_dlg.dismiss();
			
			// The list is cleared before the new request.
			clearList();
			
			if(arg2 == 0)// 상호명으로 검색
			{
				m_opt.setUserNameSrch(false);
			}
			else
			{
				m_opt.setUserNameSrch(true);// 지역명 포함 검색
			}			
			
			m_cmd.invokeLocalAddrNameSearch(m_strKeyword, 1, new CallbackLocalSearchResult() 
			{							
				@Override
				public void success(final ArrayList<LocalSearchTotalResultData> datas, int nResult, boolean bMsg, int nMsgIndex,
						final int nUserRegCnt, String strTitle) 
				{					
						runOnUiThread(new Runnable()
						{					
							@Override
							public void run() 
							{	
								if(m_dlg != null && m_dlg.isShowing())
									m_dlg.dismiss();
								
								m_nUserRegCnt = nUserRegCnt;						
								AfterSearchItemRefresh(datas, strTitle);
								
								if(m_nSearchType != 2)
								{
									InitFilterData(0);	
									SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
									SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
								}
								
								dismissWaitDlg();  
							}
						});								
				}
						
				@Override
				public void fail(int nResult, String strErr, String strTitle) 
				{
					if(strTitle != null)
					{
						if(m_nSearchType != 2)
							setActyTitle(strTitle);
					}	
					
					if(m_dlg != null && m_dlg.isShowing())
						m_dlg.dismiss();
						
					if(m_nSearchType != 2)
					{
						InitFilterData(0);	
						SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
						SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
					}
					
					dismissWaitDlg();	
					updateListView(true);
				}
			});							
		}				
	};
	
	@Override
	public boolean onEditorAction(TextView arg0, int actionId, KeyEvent event)//엔터 들어왔을 때 
	{
		// Reacts to Done or Enter. Valid input searches and returns false; invalid input returns
		// true, consuming the action so nothing else happens.
		boolean bHandled = false;
		//엔터 처리 처리 부분 
		if (actionId == EditorInfo.IME_ACTION_DONE 
			|| ((null != event) && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
		{
			String strInputText = m_etKeyword.getText().toString().trim();
			if(IsValidCheck(strInputText))
			{
				onSearch();
			}
			else
			{
				bHandled = true;
			}
		}
		
		return bHandled;

	}
	
	public boolean IsValidCheck(String strInput)
	{
		// Rejects empty input and a single character outside the Hangul syllable block U+AC00 to
		// U+D7AF, such as a lone jamo or one Latin letter; two or more characters pass.
		int len = strInput.length();
		if(len < 1)// Empty 검색 방지
			return false;
		else 
		{
			// 한 글자일 때 완성되지 않은 글자일 경우 리턴 false
			if(len == 1 && !Pattern.matches("^[\\x{AC00}-\\x{D7AF}]*$", strInput))
			{
				return false;
			}
		}
		
		return true;
	}

	public void setOilPriceThread()
	{
		// Registers the price-result receiver once; onResume does the same, and the null check
		// prevents a double registration.
		if(m_broadCastRecv == null)
		{
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}
	}

	// 주유소 Thread 
	protected void onResume() 
	{
		super.onResume();
		if(m_broadCastRecv == null)
		{
			m_broadCastRecv = new WorkerThreadReturnRecv();
			registerReceiver(m_broadCastRecv, new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER"));
		}
	}

	protected void onPause() 
	{
		super.onPause();
		
		// The receiver stays registered while a price request is out, so its result still reaches
		// the handler; onDestroy unregisters it regardless.
		if(!m_bIsRequestWorking && m_broadCastRecv != null)
		{
			unregisterReceiver(m_broadCastRecv);
			m_broadCastRecv = null;
		}
	}
	
	protected void onStart() 
	{
		// Sets result code 0 carrying the launch intent, tagged as coming from this screen; later
		// setResult calls before finish replace it.
		setResult(0, getIntent());	
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "ActyLocalSearch");

		super.onStart();
	}
		
	protected void onStop() 
	{	
		super.onStop();	
	}
	
	private void requestOilPrice()
	{
		// Only one price request runs at a time. The flag is cleared in ProcMsgHandler's
		// MSG_OIL_DATA_FINISH_REFRESH case on every outcome, including a null result.
		if(m_bIsRequestWorking)
			return;
	
		m_bIsRequestWorking = true;
		
		// Queues a request-type 1 worker in the application's worker pool with the engine's
		// stations, omitted when there are none; the returned future is kept for
		// WorkerThreadReturnRecv.
		INaviApplicationClass inaviApp = ((INaviApplicationClass)getApplication());
		
		ArrayList<OilSearchResultData> oilList = m_cmd.getOilResultDataForPrice();
		WorkOilDataReceive<ResultOilData> proc = new WorkOilDataReceive<ResultOilData>(WorkerType.WORKER_TYPE_OIL_DATA_RECEIVE);

		proc.m_nRequestType = 1;
		if(oilList != null && oilList.size() > 0)
			proc.setOilList(oilList);

		m_ftOilData = inaviApp.AddProc(proc);		
	}
	
	@Override
	public void onRefresh()
	{
		// Pull-to-refresh on fuel lists: with a network prices are requested again and the refresh
		// ends once the result is handled; without one it ends at once.
		if(m_bOilPriceSearch)
		{
			if(checkNetAvailable() && m_bOilPriceSearch)
			{
				showWaitDlg("유가 정보 수신 중입니다");
				requestOilPrice();
				m_bIsRefresh = true;
			}
			else
			{		
				m_bIsRefresh = true;
				OilHeaderRefresh();			
			}			
		}
	}
	
	/**
	 * Sorts the stations, then rebuilds m_backupListDatas from them; a null station list leaves it
	 * empty. Each row gets the station name, a price line, direction, distance in km and the
	 * station position as both coordinate pairs.
	 */
	private void setOilResultData(ResultOilData resultOilData)
	{		
		if(resultOilData.m_arrOilItem != null)
			SortData(resultOilData.m_arrOilItem);
		
		if(m_backupListDatas == null) 
			m_backupListDatas = new ArrayList<LocalSearchTotalResultData>();
		
		m_backupListDatas.clear();	
		if(resultOilData.m_arrOilItem == null)
		{
			return;
		}
		
		for(OilSearchResultData data : resultOilData.m_arrOilItem)
		{
			LocalSearchTotalResultData item = new LocalSearchTotalResultData();
			// Metres to km with two decimals: 1234 m gives "1.23km".
			float fDist = data.getDistMeter() / 1000.0f;
			String strDistKm = String.format("%.2fkm", fDist);
			// Prices 1650, 1500 and 0 give "휘:1650 경:1500 LPG:--".
			String strCost=String.format("휘:");	
			strCost+=getOilPrice(data.getGasolNormalPrice());
			strCost+=String.format(" 경:");
			strCost+=getOilPrice(data.getDieselPrice());			
			strCost+=String.format(" LPG:");
			strCost+=getOilPrice(data.getLpgPrice());
			item.setTitle(data.getStationName());
			item.setSecondTitle(strCost);
			item.setDirection(data.getDirection());
			item.setDistance(strDistKm);
			item.setX(data.getPosX()); item.setY(data.getPosY());
			item.setX1(data.getPosX()); item.setY1(data.getPosY());
			m_backupListDatas.add(item);
		}
	}
	
	/**
	 * Turns the worker's completion broadcast into an oil-result message for the handler. The
	 * result is read from the stored future only for the expected action with both type and task
	 * ids present; otherwise, or on any exception, obj stays null, and the finally block sends the
	 * message in every case.
	 */
	public class WorkerThreadReturnRecv extends BroadcastReceiver 
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Message msg = Message.obtain();
			msg.what = DefRSearch.MSG_OIL_DATA_FINISH_REFRESH;
			
			try
			{
				int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
				int nTaskID = intent.getIntExtra("TASK_ID", -1);
				
				if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && (nWrkType != -1 && nTaskID != -1))
					msg.obj = m_ftOilData.get().GetResultData();
					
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
				m_handlerEvent.sendMessage(msg);
			} 
			
		}	
	}
	
	/**
	 * Runs on the handler's thread for the two message kinds posted within this class.
	 */
	private void ProcMsgHandler(Message msg)
	{
		switch (msg.what)
		{
			case DefRSearch.MSG_OIL_DATA_FINISH_REFRESH:
			{
				
				// Set so that the list refresh below, or OilHeaderRefresh on the null path, ends
				// any pull-to-refresh.
				m_bIsRefresh = true;
				m_latestResult = null;
				ResultOilData resultOilData = (ResultOilData)msg.obj;
				
				// Null result: clears the busy flag, keeps an empty result for saveData, and
				// stops.
				if(resultOilData == null)
				{
					m_bIsRequestWorking = false;
					m_latestResult = new ResultOilData();
					dismissWaitDlg(); 
					OilHeaderRefresh();
					return;
				}
				
				m_latestResult = resultOilData;
				
				// Messages from the receiver have arg1 0, so their traffic is counted.
				if(msg.arg1 != 1)
					SaveNetworkData(resultOilData.m_nRecvedDataBytes, resultOilData.m_nSendedDataBytes);
				
				// IsError has already shown the failure popup; new stations are still listed if
				// present, otherwise the earlier backup list is shown again.
				if(IsError(resultOilData.m_nLastErrorCode))
				{
					m_bIsRequestWorking = false;
					m_latestResult.m_nLastErrorCode = 100;		
			
					if(resultOilData.m_arrOilItem != null)
					{
						clearList();
						setOilResultData(resultOilData);
						AfterSearchItemRefresh(m_backupListDatas, m_strTitle);
					}
					else
					{
						if(m_backupListDatas != null)
						{
							clearList();
							AfterSearchItemRefresh(m_backupListDatas, m_strTitle);
						}
					}
					
					dismissWaitDlg( );
				}
				else
				{
					clearList();
					setOilResultData(resultOilData);
					// At most the first 10 characters of the update date are shown.
					String m_strOPINETupdateDate = m_latestResult.m_strOPINetUpdatedDate;
					if(m_strOPINETupdateDate != null)
					{
						m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet & %s", m_strOPINETupdateDate.substring(0, Math.min(10, m_strOPINETupdateDate.length()))));
					}
					else
					{
						m_tvSupportInfo.setText(String.format("제공:한국석유공사 Opinet "));
					}
					
					AfterSearchItemRefresh(m_backupListDatas, m_strTitle);
					m_bIsRequestWorking = false;
					dismissWaitDlg();
				}
				
				
			}
			break;
			
			// Falls through to default, which does nothing further.
			case DefRSearch.MSG_DATA_ROUTEAROUND_RESEARCH:
			{
				ResearchRouteCate();
			}
			
			default:
				break;
		}
	}
	
	/**
	 * Sorts by distance when filter 3 has selection 0; otherwise by the price comparator matching
	 * filter 1's selection 0, 1 or 2, leaving other selections unsorted. Returns 0 in every case.
	 */
	public int SortData(ArrayList<OilSearchResultData> arrOilList)
	{
		
		if (m_filter.getFilterSelIdx(3) == 0)
		{
			Collections.sort(arrOilList, new DefRSearch.EmpSortDistByType());
		}
		else
		{
			switch(m_filter.getFilterSelIdx(1))
			{
				case 0:
					Collections.sort(arrOilList, new DefRSearch.EmpSortPriceByTypeG());
					break;
				case 1:
					Collections.sort(arrOilList, new DefRSearch.EmpSortPriceByTypeD());
					break;
				case 2:
					Collections.sort(arrOilList, new DefRSearch.EmpSortPriceByTypeL());		
					break;
				default:
					break;
			}		
		}
		
		return 0;
	}
	
	/**
	 * 0 becomes "--"; any other value prints as a plain integer.
	 */
	private String getOilPrice(int nPrice)
	{
		String strPrice = new String();
		if(nPrice !=0)
		{
			strPrice = String.format("%d",nPrice);
		}
		else
		{
			strPrice = String.format("--");
		}
		
		return strPrice;
	}
	
	/**
	 * False only for success. The listed server and parse codes show a disconnection popup with
	 * the code appended in parentheses, the IO code shows the bad-network popup, and every
	 * non-success code, listed or not, returns true.
	 */
	private boolean IsError(int nErrorCode)
	{
		switch (nErrorCode) 
		{
		case OilDataMgr.RET_SUCCESS:
			return false;

		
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
		{
			String strMsg = (String) getResources().getText(R.string.Socket_Disconnected) + String.format("(%s)", Integer.toString(nErrorCode)); 
	
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", DefRSearch.INAVI_SOCKET_DISCONNECTED);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);

		}
		break;
		case OilDataMgr.RET_ERR_IO_EXCEPTION:
		{
			String strMsg = (String) getResources().getText(R.string.Network_bad_situation);
				
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", DefRSearch.INAVI_NETWORK_BAD_SITUATION);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}
		break;
		default:
			break;
	}
	
		return true;
	}
	
	/**
	 * Adds only positive byte counts: 500 received with -1 sent records 500 under the current
	 * network type name.
	 */
	private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes)
	{
		int nTotalNetworkDataByte = 0; 
		if(nRecvedDataBytes > 0)
			nTotalNetworkDataByte += nRecvedDataBytes;
		if(nSendedDataBytes > 0)
			nTotalNetworkDataByte += nSendedDataBytes;
		
		String type = CommonDef.GetAvailableNetworkName(this);
		UsageNetworkData.getInstance().SetUseData(type, nTotalNetworkDataByte);
	}
	
	/**
	 * Shows the bad-network toast when offline and returns the state.
	 */
	private boolean checkNetAvailable()
	{
		boolean bNetAvailable = CommonDef.IsNetworkAvailable(getApplicationContext());
		
		if (!bNetAvailable)
		{
			SimpleMessage(getResources().getString(R.string.Network_bad_situation), -1);
		}		
		
		return bNetAvailable;
	}
	

	
	/**
	 * Timer-driven step of the route-around flow: without route-around it only dismisses the wait
	 * dialog; on its first run it starts the initial search, and on later calls it refreshes the
	 * fuel filter, clears the list and dismisses the dialog.
	 */
	public void ResearchRouteCate()
	{
		if(!m_bRouteAroundReSrch)
		{
			dismissWaitDlg();
			return;
		}
		
		if(m_bRouteSrchFirst)
		{
			InvokeSearch(m_strKeyword, 1);	// 초기 로컬검색
			m_bRouteSrchFirst = false;
		}		
		else
		{
			if(m_bOilCateSrch)
			{
				InitFilterData(2);	
				SetSelectComboByIdx(2, m_filter.getFilterSelIdx(2));	
			}
			clearList();
			
			dismissWaitDlg();
		}
	}

}
