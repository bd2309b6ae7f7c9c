/*
 * Runs a keyword or category search against a network search engine, shows the results by section
 * in an expandable list with up to four filter combos and a pinned section header, and hands the
 * chosen place back to the caller through setResult. onCreate reads the launching intent. On a
 * back-navigation launch it rebuilds the engine and the list from the search adapter held by
 * NaviDataController; otherwise it builds a new engine, loads the filter resources and then
 * searches. Engine callbacks may arrive off the UI thread, so list changes go through
 * runOnUiThread, either directly or inside updateListView. With no network, or when the engine
 * reports a route-search failure, the screen finishes with a result intent aimed at
 * ActyLocalSearch that carries the same position extras. Row buttons lead to saving or sending the
 * place, showing it on the map, planning a route or opening a detail screen, and popup answers
 * come back through onActivityResult.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.component.ComboLayout;
import com.pritabex.component.DropdownItem;
import com.pritabex.component.ListView.ExpandListViewPullToRefresh;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.shortcut.SMSShortCutCreator;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyCreateShortCut;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.def.SearchHistoryData;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackPoiDetailResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackSearchResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.CallbackSubPoiResult;
import com.pritabex.sundo.inavi3d.rsearch.engine.IFilterable;
import com.pritabex.sundo.inavi3d.rsearch.engine.ISearchable;
import com.pritabex.sundo.inavi3d.rsearch.engine.SearchEngineCategory;
import com.pritabex.sundo.inavi3d.rsearch.engine.SearchEngineNor;
import com.pritabex.sundo.inavi3d.rsearch.engine.SectionData;
import com.pritabex.sundo.inavi3d.rsearch.listview.OnBtnInRowClickListener;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchResultListAdapter;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchViewObj;
import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.EtcInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IDetailData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainView;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * The activity listens to its own result list for scrolling, which moves the pinned header, and
 * for group, child and in-row button clicks, so all list interaction is handled in this class.
 */
public class ActyRSearch extends MainActivity 
						 implements AbsListView.OnScrollListener, ExpandableListView.OnGroupClickListener,
						 			ExpandableListView.OnChildClickListener, OnBtnInRowClickListener
{
	public static final String MSG_ROUTE_AR_SRCH_GO_TO_LOCAL_SEARCH = "경로주변 검색을 위해 로컬검색으로 이동합니다.";
	public static final String MSG_WIFI_FAIL_TO_LOCAL_SEARCH = "네트워크 사정이 좋지 않아 로컬검색합니다.";

	//region general variables
	private Toast mToast;
	private View toast_layout;
	/**
	 * Refreshed from network availability in onCreate and on every InvokeSearch. When it is false,
	 * InvokeSearch sends the caller to the local search instead of calling the engine.
	 */
	private boolean m_isRSearch = false;
	private TextView m_txtTitle = null;
	//endregion
	
	//region UI variables
	private LinearLayout 				m_llKeywordBar 		= null;
	private EditText 					m_etKeyword 		= null;
	private ImageView 					m_ivSearch 			= null;
	private LinearLayout 				m_llFilters			= null;
	private LinearLayout 				m_llFilterBtns		= null;
	private ExpandListViewPullToRefresh m_exlvResult 		= null;
	private RelativeLayout 				m_rlExpandList 		= null;
	private RelativeLayout 				m_rlOverlapHeader 	= null;
	private TextView 					m_tvOverlapTxt		= null;
	/**
	 * Screen (global) rectangle of the pinned header, filled after layout by
	 * getOverlapViewPosition. While it is null or its bottom is 0, attachOverlapHeader measures
	 * again instead of moving the header.
	 */
	private Rect 						m_rtOverlapHeader 	= null;
	private TextView 					m_tvEmpty 			= null;

	/**
	 * Combo buttons, filter layouts and filter scroll views are parallel lists filled in the same
	 * order, so index i names the same filter in all three. That index also matches the filter
	 * index used by the engine.
	 */
	private ArrayList<Button> 			m_arrCombos 		= null;
	private ArrayList<ComboLayout>		m_arrFilters 		= null;
	private ArrayList<ScrollView> 		m_arrFilterScrolls 	= null;
	private boolean[] 					m_arrItemSelOnlyUI 	= null;
	/**
	 * One flag per combo, true once setFilterDatas found items for that filter. refreshFilters
	 * refills only the filters still marked false.
	 */
	private boolean[]					m_arrFilterDataSet	= null;
	/**
	 * True once the filter resources have loaded, so a filter still empty asks for no more loads.
	 */
	private boolean						m_bFilterResLoaded	= false;
	
	/**
	 * Set only when the engine also implements IFilterable. The filter methods below call it
	 * without a null check, so they rely on the engine being filterable.
	 */
	private IFilterable m_filter 			= null;
	private ISearchable m_cmd 				= null;
	/**
	 * Values 0 and 1 select SearchEngineNor and 2 selects SearchEngineCategory. Any other value
	 * makes InitSearchEngine throw. Type 2 also changes how the keyword field and the filters
	 * behave.
	 */
	private int 		m_nSearchType 		= -1;
	private String 		m_strKeyword 		= null;
	/**
	 * Taken from the intent and true when the screen is rebuilt from saved history.
	 * setListForBackPress clears it after it has moved to the saved child once.
	 */
	private boolean 	m_bOnBackPressed 	= false;
	public 	int 		m_nSelTab 			= 0;
	public  String		m_strHistory		= "";
	public 	boolean		isRoute	= true;				//경로 중 재검색 여부
	public 	int			m_nCarX	= -1;				//차량 x 좌표 값
	public 	int			m_nCarY	= -1;				//차량 y 좌표 값
	public 	int			m_nMoveX	= -1;			//배회재검색 지도센터 x 좌표 값
	public 	int			m_nMoveY	= -1;			//배회재검색 지도센터 y 좌표 값
	public 	boolean	    bGuide = true;
	public  boolean		m_bFromMap			= false;//지도화면에서 호출됬는지 여부
	public  boolean		m_bIsOilSrchFrMap	= false;//지도화면에서 호출된 주유소검색여부
	private boolean		fromRoutePoint 		= false;
	private int			fromRoutePointPosition = -1;
	//endregion
	
	private int m_nPrevGroupExpandIdx;
	private int m_nPrevChildExpandIdx;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any Init method runs, because each of them looks up its
		// views with findViewById.
		setContentView(R.layout.rsearch_r_rsearch);

		// Network state is read here only for the flag; the title icon is set to the available
		// image whatever the result.
		m_isRSearch = CommonDef.IsNetworkAvailable(this);
		((ImageView)findViewById(R.id.title_image)).setImageResource(R.drawable.icon_wifi_able);

		m_txtTitle = (TextView) findViewById(R.id.title_text);

		// InitData must run first, because InitListView passes fromRoutePoint to the adapter and
		// InitKeywordBar reads m_bFromMap. The filter bar, the list and the overlap views must all
		// exist before the restore branch below fills them.
		InitData();
		InitFilterBar();
		InitListView();
		InitOverlapView();
		InitKeywordBar();

		// Both filter rows start hidden. refreshFilters shows them only once the engine reports
		// that it has filters.
		m_llFilters.setVisibility(View.INVISIBLE);
		m_llFilterBtns.setVisibility(View.INVISIBLE);
		// 전역 저장소에 저장된 검색결과 및 엔진 상태를 복원한다
		if (m_bOnBackPressed) {
			// Back-navigation path: the car position comes from the shared search adapter and the
			// move position is forced to 0.
			NaviSearchAdapter srchAdt = NaviDataController.getSearchAdapter();
			SearchHistoryData history = srchAdt.GetRSrchHistory();
			m_nSearchType = history.getRSrchHistorySrchType();
			m_strKeyword = history.getRSrchHistoryKeyword();
			m_nCarX = srchAdt.getCarPosX();
			m_nCarY = srchAdt.getCarPosY();
			m_nMoveY = 0;
			m_nMoveX = 0;
			
			// The engine built here mainly sets the title. restoreData then replaces m_cmd with
			// the engine saved in history, and replaces m_filter too when that engine is
			// filterable.
			if (m_nSearchType == 1 || m_nSearchType == 0) {
				m_cmd = new SearchEngineNor	(m_nCarX, m_nCarY);
				if(m_cmd instanceof IFilterable)
					m_filter	= (IFilterable) m_cmd;
				m_txtTitle.setText("통합검색");				
			} else
				if(m_nSearchType == 2) {
					m_cmd = new SearchEngineCategory(m_strKeyword, m_nCarX, m_nCarY, m_nMoveX, m_nMoveY);
					if(m_cmd instanceof IFilterable)
						m_filter	= (IFilterable) m_cmd;
					m_txtTitle.setText(m_strKeyword);
				}
			
			if(m_bIsOilSrchFrMap)
				m_txtTitle.setText("유가검색");
			
			// restoreData calls finish when any saved part is missing, but this method still goes
			// on. Only a null engine stops it here.
			restoreData();

			// 검색 엔진이 복원되지 않았으면 더 진행하지 않는다
			if (null == m_cmd) {
				return;
			}
			// After the restore, every filter is rebuilt, the filter rows are shown or hidden, the
			// list is redrawn and the pinned header is placed. The group and child that the
			// restored adapter holds as expanded are then opened again.
			int nFilterCnt = m_filter.getFilterCount();
			for (int i=0; i<nFilterCnt; i++)
				InitFilterData(i);
			refreshFilters();
			updateListView();
			attachOverlapHeader();
			
			int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
			int nChildExpIdx = m_adtResult.getChildExpandedIdx();
			if (nGroupExpIdx >= 0)
				expandGroup(nGroupExpIdx, nChildExpIdx);
			m_rlExpandList.requestFocus();
		} else {
			// Fresh launch: the first search is not started here. initFilterResource(true) starts
			// it from its callback, whether the resources load or fail.
			InitSearchEngine();
			initFilterResource(true);
		}
		
		// setText fires the TextWatcher, so the search icon state and the length clipping also
		// apply to the keyword that came in. The cursor is then put at the end of the field.
		m_etKeyword.setText(m_strKeyword);
		m_etKeyword.setSelection(m_etKeyword.getText().length());

	}


	/**
	 * Loads filter resources asynchronously. On success it marks them loaded and fills every
	 * filter, on failure it leaves the flag false so setFilterDatas may ask again. In both cases
	 * it runs the first search with mode 1 when bSearch is true. Both callbacks hop onto the UI
	 * thread before they touch views.
	 */
	private void initFilterResource(final boolean bSearch) {
		m_filter.initResource(new  CallbackResult() {
			@Override
			public void success() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						m_bFilterResLoaded = true;
						int nFilterCnt = m_filter.getFilterCount();
						for (int i=0; i<nFilterCnt; i++)
							InitFilterData(i);
						if (bSearch)
							InvokeSearch(m_strKeyword, 1);
					}
				});
			}
			@Override
			public void fail(int nResult, final String strErr) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// 지역 목록을 받지 못해도 검색어 검색은 진행함(지역 필터는 다음에 다시 받음)
						if (bSearch)
							InvokeSearch(m_strKeyword, 1);
					}
				});
			}
		});
	}

	/**
	 * Stores the search type, the keyword, the expansion indices, the list scroll state, the
	 * adapter bundle and the engine object itself in the shared search adapter. A later launch
	 * with bOnBackPressed set reads them back in restoreData. It is called just before finishing
	 * in OnLocationView.
	 */
	private void saveData() {
		NaviDataController.getSearchAdapter().SetRSrchHistory(m_nSearchType, m_strKeyword, 
					m_nPrevGroupExpandIdx, m_nPrevChildExpandIdx, m_exlvResult.onSaveInstanceState(), m_adtResult.saveInstance(), m_cmd);
	}

	/**
	 * Reads back what saveData stored. List state and adapter state are applied only when present.
	 * If the list state, the adapter bundle or the engine is null, the screen pops its history
	 * entry and finishes.
	 */
	private void restoreData() {
		NaviSearchAdapter srchAdt = NaviDataController.getSearchAdapter();
		SearchHistoryData history = srchAdt.GetRSrchHistory();
		m_strKeyword = history.getRSrchHistoryKeyword();
		m_nSearchType = history.getRSrchHistorySrchType();
		m_nPrevGroupExpandIdx = history.getRSrchHistoryGroupIdx();
		m_nPrevChildExpandIdx = history.getRSrchHistoryChildIdx();
		Parcelable stateLv = history.getRSrchHistoryList();
		if (null != stateLv)
			m_exlvResult.onRestoreInstanceState(stateLv);
		Bundle bAdt = history.getRSrchHistoryAdt();
		if (null != bAdt)
			m_adtResult.restoreInstance(bAdt);
		m_cmd = history.getRSrchHistorySrchEng();
		if(m_cmd instanceof IFilterable)
			m_filter	= (IFilterable) m_cmd;
		
		if (null == stateLv || null == bAdt || null == m_cmd) {
			popActivityHistory();
			finish();
		}
	}

	/**
	 * Coordinates default to -1 when the caller leaves them out.
	 */
	private void InitData() {
		Intent intent = getIntent();
		m_bOnBackPressed = intent.getBooleanExtra("bOnBackPressed", false);
		m_nSearchType = intent.getIntExtra("searchType", -1);
		m_strKeyword = intent.getStringExtra("searchWord");

		isRoute	  = intent.getBooleanExtra("IsRoute",false);				//경로 중 재검색 여부
		m_nCarX	  = getIntent().getIntExtra("around_center_x", -1);			//차량 x 좌표 값
		m_nCarY	  = getIntent().getIntExtra("around_center_y", -1);			//차량 y 좌표 값
		m_nMoveX	  = getIntent().getIntExtra("around_move_x", -1);			//배회재검색 지도센터 x 좌표 값
		m_nMoveY	  = getIntent().getIntExtra("around_move_y", -1);			//배회재검색 지도센터 y 좌표 값
		// The HISTORY extra wins when present. Otherwise is_status_guide is used, and true when
		// that is missing too.
		bGuide   	  = intent.getBooleanExtra("HISTORY", intent.getBooleanExtra("is_status_guide",true));
		fromRoutePoint = intent.getBooleanExtra("FROMROUTEPOINT", false);
		fromRoutePointPosition = intent.getIntExtra("position", -1);
		// The from-map and oil-search flags come from the shared search adapter, not from the
		// intent.
		m_bFromMap = NaviDataController.getSearchAdapter().getFromMap();
 		m_bIsOilSrchFrMap = NaviDataController.getSearchAdapter().getIsOilSrch();

		// Only a fresh launch writes the car position and search type into the shared adapter. The
		// restore branch of onCreate later reads those stored values back.
		if(!m_bOnBackPressed){
			NaviSearchAdapter srchAdt = NaviDataController.getSearchAdapter();
			srchAdt.setCarPosX(m_nCarX);
			srchAdt.setCarPosY(m_nCarY);
			// 검색타입 저장
			srchAdt.setSrchType(m_nSearchType);
		}
	}

	// 검색 타입에 따른 검색 엔진 생성
	private void InitSearchEngine() {
		// The title defaults to the total-search text. Category search (type 2) replaces it with
		// the oil-search title when launched from the map for oil, and with the keyword otherwise.
		m_txtTitle.setText("통합검색");

		if (m_nSearchType == 1 || m_nSearchType == 0) {
			//region SearchTotal Engine
			m_cmd = new SearchEngineNor	(m_nCarX, m_nCarY);
			//endregion
		} else if (m_nSearchType == 2) {
			//region SearchMenu Engine
			if(m_bIsOilSrchFrMap)
				m_txtTitle.setText("유가검색");
			else
				m_txtTitle.setText(m_strKeyword);
			m_cmd = new SearchEngineCategory(m_strKeyword, m_nCarX, m_nCarY, m_nMoveX, m_nMoveY);
			//endregion
		} else {
			// Any search type other than 0, 1 or 2 ends here with an exception, so callers must
			// send one of those three.
			throw new RuntimeException("unknown commander");
		}
		
		// If the engine is not filterable, m_filter stays null and the later filter calls would
		// fail.
		if(m_cmd instanceof IFilterable)
			m_filter	= (IFilterable) m_cmd;
	}

	// 한 글자 검색어는 한글만 허용한다
	public boolean IsValidCheck(String strText)
	{
		// Empty text is invalid. A single character is valid only if it is a Hangul syllable in
		// the range U+AC00 to U+D7AF, so "가" passes and "a" fails. Two or more characters are
		// always valid. A null argument throws on length().
		int length = strText.length();
		
		if(length < 1) return false;
		if(length == 1) return Pattern.matches("^[\\x{AC00}-\\x{D7AF}]*$", strText);
		
		return true;
	}
	
	private void InitKeywordBar() {
		m_llKeywordBar = (LinearLayout) findViewById(R.id.llSearchBar);

		m_etKeyword = (EditText) m_llKeywordBar.findViewById(R.id.etKeyword);
		m_ivSearch = (ImageView) m_llKeywordBar.findViewById(R.id.ivSearch);

		//region key event
		m_etKeyword.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeAllFilterCombo();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					if (m_nSearchType == 2) {
						//현 화면을 종료하고 이전화면으로 돌아간다
						popActivityHistory();
						finish();
						return true;
					}
				}
				
				return false;
			}
		});
		
		// The keyboard's search action runs the same path as the search icon.
		m_etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					onSearch();
					return true;
				}
				return false;
			}
		});
		
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The icon is enabled at full alpha only when IsValidCheck passes, and dimmed and
				// disabled otherwise.
				String tmpString = new String(s.toString());
				int nDeleteIndex = -1;
				
				if (!ActyRSearch.this.IsValidCheck(tmpString))
				{
					m_ivSearch.setEnabled(false);
					m_ivSearch.setAlpha(50);
				}
				else
				{
					m_ivSearch.setEnabled(true);
					m_ivSearch.setAlpha(255);
				}

				// 전화번호 형식은 12자, 그 외는 11자까지만 허용한다
				if (tmpString.length() > 11)
				{
					if (Pattern.matches("^\\d{2,3}-\\d{3,4}-\\d{3,5}$", tmpString)) {
						if (tmpString.length() >= 13)
							tmpString = tmpString.substring(0, 12);
					}
					else
						tmpString = tmpString.substring(0, 11);
				}
				
				// setText re-enters this watcher. The text is then within the limit and equal to
				// its clipped copy, so the second pass changes nothing and the recursion stops.
				// The cursor is placed at the end of the clipped text.
				if (s.toString().equals(tmpString) == false)
				{
					m_etKeyword.setText(tmpString);

					if (nDeleteIndex > 0  && tmpString.length() > nDeleteIndex)
						m_etKeyword.setSelection(nDeleteIndex);
					else
						m_etKeyword.setSelection(tmpString.length());
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) { }

		};

		m_etKeyword.addTextChangedListener(watcher);
		//endregion

		//region key event2
		m_ivSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSearch();
			}
		});
		//endregion

		if(m_bFromMap)														//폐쇄형검색 처리
			visibleGoneView(m_llKeywordBar, false);
		else
			visibleGoneView(m_llKeywordBar, true);
	}

	/**
	 * Collects the four combo buttons, filter layouts and scroll views in the same fixed order and
	 * hides them all. Each call appends to the lists, so it runs once per onCreate.
	 */
	private void InitFilterBar() {
		if (m_arrCombos == null)
			m_arrCombos = new ArrayList<Button>();
		
		m_llFilterBtns = (LinearLayout) findViewById(R.id.llFilterBtns);
		m_arrCombos.add( (Button) m_llFilterBtns.findViewById(R.id.rlFstCombo) );
		m_arrCombos.add( (Button) m_llFilterBtns.findViewById(R.id.rlSecCombo) );
		m_arrCombos.add( (Button) m_llFilterBtns.findViewById(R.id.rlTrdCombo) );
		m_arrCombos.add( (Button) m_llFilterBtns.findViewById(R.id.rlFrthCombo) );
		m_arrCombos.trimToSize();

		for(int ii=0; ii < m_arrCombos.size(); ii++)
			m_arrCombos.get(ii).setVisibility(View.GONE);
		
		if (m_arrFilters == null)
			m_arrFilters = new ArrayList<ComboLayout>();
		
		if (m_arrFilterScrolls == null)
			m_arrFilterScrolls = new ArrayList<ScrollView>();
		
		m_llFilters = (LinearLayout) findViewById(R.id.llFilters);
		m_arrFilters.add( (ComboLayout) m_llFilters.findViewById(R.id.llFstFilter) );
		m_arrFilters.add( (ComboLayout) m_llFilters.findViewById(R.id.llSecFilter) );
		m_arrFilters.add( (ComboLayout) m_llFilters.findViewById(R.id.llTrdFilter) );
		m_arrFilters.add( (ComboLayout) m_llFilters.findViewById(R.id.llFrthFilter) );
		m_arrFilters.trimToSize();
		
		m_arrFilterScrolls.add( (ScrollView) m_llFilters.findViewById(R.id.svFstCombo) );
		m_arrFilterScrolls.add( (ScrollView) m_llFilters.findViewById(R.id.svSecCombo) );
		m_arrFilterScrolls.add( (ScrollView) m_llFilters.findViewById(R.id.svTrdCombo) );
		m_arrFilterScrolls.add( (ScrollView) m_llFilters.findViewById(R.id.svFrthCombo) );
		m_arrFilterScrolls.trimToSize();

		for(int ii=0; ii < m_arrFilters.size(); ii++) {
			m_arrFilters.get(ii).setVisibility(View.GONE);
			m_arrFilterScrolls.get(ii).setVisibility(View.GONE);
		}
		   
		// Both flag arrays are sized from the combo list, four entries, one per filter slot.
		m_arrItemSelOnlyUI = new boolean[m_arrCombos.size()];
		for(int i=0; i < m_arrItemSelOnlyUI.length; i++)
			m_arrItemSelOnlyUI[i] = true;
		
		m_arrFilterDataSet = new boolean[m_arrCombos.size()];
		for(int i=0; i < m_arrItemSelOnlyUI.length; i++)
			m_arrFilterDataSet[i] = false;
	}

	/**
	 * Binds the combo's click listener, which maps the button id to a slot index 0 to 3. It then
	 * refills the filter items and turns a GONE scroll view into INVISIBLE so that it keeps its
	 * layout space. Unless m_bFstFilterChg is set, the combo text is synced to the engine's
	 * selected index.
	 */
	private void InitFilterData(int nFilterIdx) {
		final Button btnFilter = m_arrCombos.get(nFilterIdx);
		ComboLayout layout = m_arrFilters.get(nFilterIdx);


		btnFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				int nVId = v.getId();
				if (nVId == R.id.rlFstCombo)
					clickComboButton(0);
				else if (nVId == R.id.rlSecCombo)
					clickComboButton(1);
				else if (nVId == R.id.rlTrdCombo)
					clickComboButton(2);
				else if (nVId == R.id.rlFrthCombo)
					clickComboButton(3);
			}
		});
		
		setFilterDatas(nFilterIdx);

		ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
		if( FilterSv.getVisibility() == View.GONE )
			FilterSv.setVisibility(View.INVISIBLE);

		if(!m_bFstFilterChg)
			SetSelectComboByIdx(nFilterIdx, m_filter.getFilterSelIdx(nFilterIdx));
	}

	/**
	 * Clears and refills one filter. When the engine has no items and its resources have not
	 * loaded yet, they are loaded once more and read again. If they are still empty, the flag
	 * stays false and refreshFilters will try again.
	 */
	private void setFilterDatas (int nFilterIdx) {
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		m_arrFilterDataSet[nFilterIdx] = false;
		Filter.removeAllCategory();

		ArrayList<DropdownItem> arrFilterItems = m_filter.getFilterItems(nFilterIdx);
		if (arrFilterItems.size() > 0) {
			m_arrFilterDataSet[nFilterIdx] = true;
		} else if (!m_bFilterResLoaded) {
			// initFilterResource is asynchronous, so the read right after it finds items only if
			// the engine already has them. Otherwise the success callback refills every filter
			// later.
			initFilterResource(false);
			arrFilterItems= m_filter.getFilterItems(nFilterIdx);
			if (arrFilterItems.size() > 0) {
				m_arrFilterDataSet[nFilterIdx] = true;
			}
		}
		int ii=0;
		DropdownItem drItem;
		// Items are added in engine order. m_cbClkLtn later reads the clicked view's id as the
		// selected index.
		for (ii=0; ii < arrFilterItems.size(); ii++)
		{
			drItem = arrFilterItems.get(ii);
			Filter.addItem(ii, drItem.getTitle(), drItem, ii, m_cbClkLtn);
		}

	}

	/**
	 * The adapter receives fromRoutePoint, so this must run after InitData. The empty view is
	 * shown whenever the adapter has no groups.
	 */
	private void InitListView() {
		if (m_rlExpandList == null)
			m_rlExpandList = (RelativeLayout) findViewById(R.id.lvExpand);
		m_exlvResult = (ExpandListViewPullToRefresh) m_rlExpandList.findViewById(R.id.exlvResult);
		m_tvEmpty = (TextView) m_rlExpandList.findViewById(android.R.id.empty);
		m_tvEmpty.setText("");

		m_exlvResult.setOnScrollListener(this);
		m_exlvResult.setGroupIndicator(null);
		m_exlvResult.setOnGroupClickListener(this);
		m_exlvResult.setOnChildClickListener(this);

		m_adtResult = new RSearchResultListAdapter (getApplicationContext(), fromRoutePoint);
		m_adtResult.setOnBtnInRowClickListener(this);
		m_exlvResult.setAdapter(m_adtResult);
		m_exlvResult.setEmptyView(m_tvEmpty);
	}
	
	/**
	 * The pinned header starts invisible and is raised above the list. Its screen position can
	 * only be read after layout, so getOverlapViewPosition defers the measurement.
	 */
	private void InitOverlapView() {	
		if (m_rlExpandList == null)
			m_rlExpandList = (RelativeLayout) findViewById(R.id.lvExpand);
		
		m_rlOverlapHeader = (RelativeLayout) m_rlExpandList.findViewById(R.id.rlOverlapHeader);
		m_tvOverlapTxt = (TextView) m_rlOverlapHeader.findViewById(R.id.tvHeaderRow);

		m_rlOverlapHeader.setVisibility(View.INVISIBLE);
		m_rlExpandList.bringChildToFront(m_rlOverlapHeader);

		getOverlapViewPosition();
	}
	
	/**
	 * Closes combos, takes the typed text as the keyword, clears the list and the header and hides
	 * the keyboard, then searches in mode 1.
	 */
	private void onSearch() {
		closeAllFilterCombo();
		m_strKeyword = m_etKeyword.getText().toString();
		clearList();
		visibleKeyboard(false);
		InvokeSearch(m_strKeyword, 1);
	}

	/**
	 * Callers pass mode 1 for a fresh keyword search and 2 after a filter choice, and the mode
	 * goes to the engine unchanged.
	 */
	private void InvokeSearch(final String strKeyword, int nSearchType){
		m_isRSearch = CommonDef.IsNetworkAvailable(this);

		// 네트워크 연결이 안되었을 경우 로컬 검색 화면으로 넘긴다
		if(!m_isRSearch) {
			SimpleMessage("네트워크 사정이 좋지 않아 로컬검색합니다.", -1);

			Intent intent = new Intent(getBaseContext(), ActyLocalSearch.class);

			intent.putExtra("bOnBackPressed", m_bOnBackPressed);

			intent.putExtra("IsRoute", isRoute);
			intent.putExtra("around_center_x", m_nCarX);
			intent.putExtra("around_center_y", m_nCarY);
			intent.putExtra("around_move_x", m_nMoveX);
			intent.putExtra("around_move_y", m_nMoveY);
			intent.putExtra("HISTORY", bGuide);
			intent.putExtra("position", fromRoutePointPosition);
			intent.putExtra("FROMROUTEPOINT", fromRoutePoint);

			intent.putExtra("searchType", m_nSearchType);
			intent.putExtra("searchWord", strKeyword);
			intent.putExtra("routeAroundReSrch", true);

			setResult(DefRSearch.RESULT_ERROR_FOR_RSRCH_FAIL, intent);

			popActivityHistory();
			finish();
		}
		else {
			// The wait dialog opened here is closed at the end of the success path or at the start
			// of the fail path.
			showWaitDlg("검색 중입니다");

			m_cmd.invokeSearch(strKeyword, nSearchType, new CallbackSearchResult() {
				@Override
				public void success(final ArrayList<SectionData> datas) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Filters are refreshed first because a search can change which
							// filters exist. Each section then adds a header row when its header
							// text is not empty, its rows, and a more row when fewer rows are
							// loaded than its total. For example, 10 loaded of 25 appends a more
							// row.
							refreshFilters();
							clearList();
							int nSectionCnt = 0;
							boolean bExpand = false;
							if (null == datas) nSectionCnt = 0;
							else nSectionCnt = datas.size();

							int nSectionItemCnt;
							int nSectionItemTotalCnt;
							int nSectionType = -1;
							String strHeader = null;
							SectionData secData;
							for (int ii=0; ii < nSectionCnt; ii++) {
								secData = datas.get(ii);
								nSectionType = secData.getSectionType();
								strHeader = secData.getHeaderText();
								if (!TextUtils.isEmpty(strHeader))
									m_adtResult.addDivisionRowString(nSectionType, strHeader);
								addListData(secData.getViewData(), nSectionType);
								nSectionItemTotalCnt = secData.getTotalCount();
								// 남은 항목이 있으면 더보기 행을 붙인다
								nSectionItemCnt = m_adtResult.getSectionItemCnt(nSectionType);
								if(nSectionItemCnt < nSectionItemTotalCnt) m_adtResult.addMoreView(nSectionType);
								// When the first section has type 3, group position 1 is opened
								// after the list updates, and its details are fetched.
								if(ii==0 && nSectionType==3) bExpand = true;
							}

							updateListView();
							m_exlvResult.setSelection(0);

							m_rlExpandList.requestFocus();
							if(bExpand) ExpandNewGroup(m_adtResult.getGroupExpandedIdx(), 1);

							// For non-category searches the first two combos are synced to the
							// engine's selected indexes.
							if (m_nSearchType != 2) {
								SetSelectComboByIdx(0, m_filter.getFilterSelIdx(0));
								SetSelectComboByIdx(1, m_filter.getFilterSelIdx(1));
							}

							dismissWaitDlg();
						}
					});
				}

				// Only the route-search error code redirects to local search, with the same extras
				// as the no-network path. Other codes just close the wait dialog and leave the
				// list as it is.
				@Override
				public void fail(final int nResult, final String strErr) {
					dismissWaitDlg();

					if(nResult == DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE) {
						Intent intent = new Intent(getBaseContext(), ActyLocalSearch.class);

						intent.putExtra("bOnBackPressed", m_bOnBackPressed);

						intent.putExtra("IsRoute", isRoute);
						intent.putExtra("around_center_x", m_nCarX);
						intent.putExtra("around_center_y", m_nCarY);
						intent.putExtra("around_move_x", m_nMoveX);
						intent.putExtra("around_move_y", m_nMoveY);
						intent.putExtra("HISTORY", bGuide);
						intent.putExtra("position", fromRoutePointPosition);
						intent.putExtra("FROMROUTEPOINT", fromRoutePoint);

						intent.putExtra("searchType", m_nSearchType);
						intent.putExtra("searchWord", strKeyword);
						intent.putExtra("routeAroundReSrch", true);

						setResult(DefRSearch.RESULT_ERROR_FOR_RSRCH_ROUTE, intent);

						popActivityHistory();
						finish();
					}
				}
			});
		}
	}

	/**
	 * After a restore, the first call moves the selection to the saved child and clears the
	 * back-press flag. Later calls, or calls on a fresh launch, scroll to the top.
	 */
	public void setListForBackPress() {
		if (!m_bOnBackPressed)
			m_exlvResult.setSelectionFromTop(0, 0);
		else {
			m_bOnBackPressed = false;
			m_exlvResult.setSelectedChild(m_nPrevGroupExpandIdx, m_nPrevChildExpandIdx, true);
		}
	}

	/**
	 * A null list is ignored. Each view becomes one group row tagged with its section type.
	 */
	private void addListData(ArrayList<AbsRsearchMainView> result, int nSectionType) {
		if (null == result) return;

		for (AbsRsearchMainView data: result)
			m_adtResult.addGroupItem(data, nSectionType);
	}
	
	/**
	 * Besides emptying the adapter, this empties the header rectangle so the next
	 * attachOverlapHeader measures it again. It also hides the header. updateListView(false) keeps
	 * the no-results text blank while a search is still running.
	 */
	private void clearList() {
		m_nPrevGroupExpandIdx = -1;
		m_nPrevChildExpandIdx = -1;
		m_adtResult.clearGroup();
		m_exlvResult.setSelection(0);
		m_rlOverlapHeader.setTag(null);
		if(m_rtOverlapHeader!=null) m_rtOverlapHeader.setEmpty();
		clearOverlapMargin();
		visibleGoneView(m_rlOverlapHeader, false);
		updateListView(false);
	}
	
	/**
	 * With filters present, combo i below the engine's filter count is shown according to
	 * isVisibleFilter and refilled if it has no data yet. Combos past that count are hidden. For
	 * example, with 2 filters, combos 2 and 3 are GONE. Without filters both rows are hidden.
	 */
	private void refreshFilters() {
		if (m_filter.existFilter()) {
			int nFilterCnt = m_filter.getFilterCount();
			int nUICnt = m_arrCombos.size();
			for (int i=0; i<nUICnt; i++) {
				if (i < nFilterCnt) {
					visibleGoneView(getCombo(i), m_filter.isVisibleFilter(i));
					if (!m_arrFilterDataSet[i]) {
						setFilterDatas(i);
					}						
				} else
					visibleGoneView(getCombo(i), false);
			}
			visibleGoneView(m_llFilterBtns, true);
			visibleGoneView(m_llFilters, true);
		} else {
			visibleGoneView(m_llFilterBtns, false);
			visibleGoneView(m_llFilters, false);
		}
	}

	/**
	 * Returns null past the last combo. visibleGoneView ignores null, so refreshFilters can pass
	 * the result straight on.
	 */
	private Button getCombo(int nFilterIdx) {
		return ((nFilterIdx >= m_arrCombos.size()) ? null : m_arrCombos.get(nFilterIdx));
	}
	
	private ComboLayout getFilter(int nFilterIdx) {
		return ((nFilterIdx >= m_arrFilters.size()) ? null : m_arrFilters.get(nFilterIdx));
	}

	/**
	 * The first filter of a non-category search is the address filter; clickComboButton tests the
	 * same condition inline.
	 */
	private boolean isAddrFilter(int nFilterIdx) {
		return ((m_nSearchType != 2 && nFilterIdx == 0) ? true : false);
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * Every scroll callback re-checks which section header should be pinned and how far to push
	 * it.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		attachOverlapHeader();
	}

	/**
	 * Nothing happens until the adapter has at least one section. An unmeasured header schedules a
	 * measurement whose callback calls back here. Otherwise the header text is updated, and the
	 * header is pushed only when it is shown.
	 */
	private void attachOverlapHeader() {
		
		if (m_adtResult == null || m_adtResult.getSectionCnt() < 1)
			return;
		
		if (m_rtOverlapHeader == null || m_rtOverlapHeader.bottom == 0) {
			getOverlapViewPosition();
		} else {
			if(setOverlapData())
			{
				setOverlapHeader();
			}
		}
	}
	
	// 고정 헤더 아래로 헤더 행이 올라오면 고정 헤더를 위로 밀어낸다
	private void setOverlapHeader()
	{
		// Finds the row crossing the header's bottom edge. A plain row resets the margin. A header
		// row whose top sits above the header's bottom sets a negative top margin: with the header
		// bottom at 300 and the row top at 280, the margin becomes -20 and the pinned header
		// slides up 20 px. Params are written only when the margin changes.
		Rect rtBelowOverlap = new Rect();
		View vBelowOverlap = getViewBelowFixedHeader(rtBelowOverlap); 
		if (vBelowOverlap != null) {
			// Relies on every row view's tag holding its group position as an Integer.
			int nGroupPos = (Integer) vBelowOverlap.getTag();
				if (!m_adtResult.isHeaderRow(nGroupPos)) {
					clearOverlapMargin();
				} else {
					if (m_rtOverlapHeader.bottom > rtBelowOverlap.top) {// 겹쳐졌을 때만...
						int nTopMinusMargin = rtBelowOverlap.top - m_rtOverlapHeader.bottom;

						RelativeLayout.LayoutParams rlpOverlap = (RelativeLayout.LayoutParams) m_rlOverlapHeader.getLayoutParams();
						if (rlpOverlap.topMargin != nTopMinusMargin) {
							rlpOverlap.topMargin = nTopMinusMargin;
							m_rlOverlapHeader.setLayoutParams(rlpOverlap);
						}
					}
				}
		}
	}
	
	//overlap header를 셋팅한다.
	private boolean setOverlapData()
	{
		// Uses the first row at or above the header's bottom to pick its section and header text.
		// Empty text hides and clears the header and returns false. Otherwise the header is shown,
		// the text is replaced only when it differs ignoring case, and the section type is stored
		// as the tag.
		Rect rtUnderView = new Rect();

		View vUnderOverlap = getViewUnderFixedHeader(rtUnderView); 
		if (vUnderOverlap == null) return false;
		
		int nGroupPos = (Integer) vUnderOverlap.getTag();
		int nSectionType = m_adtResult.getSectionType(nGroupPos);
		String strHdrText = m_adtResult.getSectionHeader(nSectionType);
		if (TextUtils.isEmpty(strHdrText)) {
			clearOverlapMargin();
			m_tvOverlapTxt.setText("");
			m_rlOverlapHeader.setTag(null);
			visibleGoneView(m_tvOverlapTxt, false);
			visibleGoneView(m_rlOverlapHeader, false);
			return false;
		} else {
			visibleGoneView(m_tvOverlapTxt, true);
			visibleGoneView(m_rlOverlapHeader, true);
		}
		String strTxt = m_tvOverlapTxt.getText().toString();

		if (strHdrText != null && !strHdrText.equalsIgnoreCase(strTxt)) {
			m_tvOverlapTxt.setText(strHdrText);
		}
		m_rlOverlapHeader.setTag(nSectionType);
		
		return true;
	}

	// 고정 헤더 아래쪽에 걸친 첫 번째 보이는 뷰를 찾는다
	private View getViewUnderFixedHeader(Rect rtOutView) {
		// Scans lastVisible minus firstVisible children, or one child when the two are equal. It
		// returns the first child whose screen top is at or above the header's bottom and copies
		// its rectangle out. With the header bottom at 300, a child with top 250 is returned.
		View vFstView = null;
		Rect rtFstView = new Rect();
		int nVisCnt;
		if(m_exlvResult.getLastVisiblePosition()==m_exlvResult.getFirstVisiblePosition()) nVisCnt=1;  
		else   nVisCnt = m_exlvResult.getLastVisiblePosition()-m_exlvResult.getFirstVisiblePosition();
		for (int i=0;i<nVisCnt;i++) {
			vFstView = m_exlvResult.getChildAt(i);
			if (null != vFstView) vFstView.getGlobalVisibleRect(rtFstView);
			if (m_rtOverlapHeader.bottom < rtFstView.top)	continue;
			if (null != rtOutView)	rtOutView.set(rtFstView);
			return vFstView;
		}
    	return null;
	}
	
	// 고정 헤더의 하단선이 걸쳐있는 뷰를 찾는다
	private View getViewBelowFixedHeader(Rect rtOutView) {
		// Unlike getViewUnderFixedHeader, this also skips children whose bottom is at or above the
		// header's bottom, so it returns the child that straddles the edge. With the header bottom
		// at 300, a child spanning 200–290 is skipped and one spanning 290–360 is returned.
		View vBelowView = null;
		Rect rtBelowView = new Rect();
		int nVisCnt;
		if(m_exlvResult.getLastVisiblePosition()==m_exlvResult.getFirstVisiblePosition()) nVisCnt=1;   
		else  nVisCnt = m_exlvResult.getLastVisiblePosition()-m_exlvResult.getFirstVisiblePosition();
		for (int i=0; i<nVisCnt; i++) {
			vBelowView = m_exlvResult.getChildAt(i);
			if (null != vBelowView) vBelowView.getGlobalVisibleRect(rtBelowView);
			if (m_rtOverlapHeader.bottom < rtBelowView.top)
				continue;
			else if (m_rtOverlapHeader.bottom >= rtBelowView.bottom)
				continue;
			if (null != rtOutView)	rtOutView.set(rtBelowView);
			return vBelowView;
		}
		return null;
	}
	
	/* logic -----------------------------------------------------------------------------------------------------------------------------------------*/

	public String GetSelectTextComboByIdx(int nFilterIdx, int nSelIdx) {
		// Selecting the index on the layout is a side effect; the text returned is the item that
		// is now selected.
		ComboLayout filter = m_arrFilters.get(nFilterIdx);

		filter.setSelectCombo(nSelIdx);
		String strText = filter.getSelectedItemText();
		return strText;
	}

	/**
	 * Moves the layout's selection and copies the selected item's text onto the combo button.
	 */
	public void SetSelectComboByIdx (int nFilterIdx, int nSelIdx) {
		Button combo = m_arrCombos.get(nFilterIdx);
		ComboLayout filter = m_arrFilters.get(nFilterIdx);
		filter.setSelectCombo(nSelIdx);
		filter.getSelectedItemText();
		combo.setText(filter.getSelectedItemText());
	}
	
	/**
	 * Closing hides the filter and unselects the button. Opening refills the filter data first so
	 * that the list shown is current.
	 */
	public void SelectFilterComboClose(int nFilterIdx, boolean bClose) {
		Button combo = m_arrCombos.get(nFilterIdx);
		ComboLayout layout = m_arrFilters.get(nFilterIdx);
		if (bClose) {
			filterViewVisible(nFilterIdx, false);
			combo.setSelected(false);			
		}
		else {
			InitFilterData(nFilterIdx);
			filterViewVisible(nFilterIdx, true);
		}
	}
	
	/**
	 * Toggles one filter. Closing the address filter of a non-category search reruns the search in
	 * mode 2. Opening it first reports index -3 to the engine and refills filter 0. Opening any
	 * filter closes the others, so at most one stays open.
	 */
	private void clickComboButton(int nFilterIdx) {
		if (nFilterIdx >= m_arrCombos.size())  
			return;
		
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		if (Filter.getVisibility() == View.VISIBLE) {
			filterViewVisible(nFilterIdx, false);
			if (m_nSearchType != 2 && nFilterIdx == 0) {
				InvokeSearch(m_strKeyword, 2);
			}
		} else {
			// 주소변경처리
			if (m_nSearchType != 2 && nFilterIdx == 0) {
				m_filter.onSelectedFilter(0, -3);
				InitFilterData(0);
			}
			filterViewVisible(nFilterIdx, true);
			closeOtherFilter(nFilterIdx);
		}
    }

	public void closeAllFilterCombo() {
		for(int ii=0; ii < m_arrFilters.size(); ii++) {
			closeFilter(ii);
		}
	}

	private void closeOtherFilter(int nFilterIdx) {
		for(int ii=0; ii < m_arrFilters.size(); ii++) {
			if (ii != nFilterIdx)
				closeFilter(ii);
		}
	}
	
	/**
	 * Filters that are already GONE are left alone. Open ones become INVISIBLE, which differs from
	 * filterViewVisible(false), which sets GONE. clickComboButton treats any state other than
	 * VISIBLE as closed.
	 */
	private void closeFilter(int nFilterIdx) {
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		if (Filter.getVisibility() == View.GONE)
			return;

		ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
		Filter.setVisibility(View.INVISIBLE);
   		FilterSv.setVisibility(View.INVISIBLE);
	}

	private void filterViewVisible(final int nFilterIdx, boolean isVisible) {
		ComboLayout Filter = m_arrFilters.get(nFilterIdx);
		ScrollView FilterSv = m_arrFilterScrolls.get(nFilterIdx);
		if (isVisible) {
			Filter.setVisibility(View.VISIBLE);
			FilterSv.setVisibility(View.VISIBLE);
		}
		else {
			Filter.setVisibility(View.GONE);
			FilterSv.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Row buttons: a negative group position is ignored. A negative child position means the group
	 * item itself; otherwise the child is used, and its name is prefixed with the group title when
	 * that title is longer than one character, for example "Station(Exit 1)".
	 */
	@Override
	public void onClick(View v, int nGroupPos, int nChildPos) {

		closeAllFilterCombo();

		if (nGroupPos < 0) return;
		
		RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(nGroupPos);
		if (null == objItem) return;

		IMainData mainData = null;
		IMainView mainView = null;
		IDetailView detailView = null;
		IMainView groupView =objItem.GetGroupItem();
		String strRName = "";
		if (nChildPos < 0) {
			mainData = objItem.GetGroupItem();
			mainView = objItem.GetGroupItem();
			detailView = objItem.GetGroupItemDetail();
			strRName = makeRouteName(mainView.getMainTitle().toString());
		} else {
			mainData = objItem.GetChildItem(nChildPos);
			mainView = objItem.GetChildItem(nChildPos);
			detailView = objItem.GetChildDetailItem(nChildPos);
			String Title = groupView.getMainTitle().toString();
			if (Title.length() > 1) {
				strRName = Title + "(" + makeRouteName(mainView.getMainTitle().toString()) + ")";
			} else {
				strRName = makeRouteName(mainView.getMainTitle().toString());
			}
		}
		if (mainData == null) return;

		int nVId = v.getId();
		// First button: register or send, or return the point to the route-point screen. Second:
		// show on the map using display coordinates. Third: plan a route using route coordinates.
		// Info button: open the detail screen.
		if (nVId == R.id.btnFirst) {
			OnSendView();
		} else if (nVId == R.id.btnSecond) {
			CustomDefine.GUISearchPointData pointData = getPointData(groupView, mainData, mainView, false);
			OnLocationView(pointData.m_nPointX, pointData.m_nPointY, pointData.m_strPoiName);
		} else if (nVId == R.id.btnThird) {
			CustomDefine.GUISearchPointData pointData = getPointData(groupView, mainData, mainView, true);
			OnDirectRoutePlan(pointData.m_nPointX, pointData.m_nPointY, pointData.m_strPoiName);
		} else if (nVId == R.id.btnIInfo) {
			goIInfo(mainView, detailView);
		}
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		// Clicks from any other list are left to default handling.
		if (parent != m_exlvResult) 
			return  false;

		closeAllFilterCombo();

		RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(groupPosition);
		// Empty items and header rows are consumed so that they never expand.
		if (objItem == null || (objItem.GetGroupItem() != null && objItem.GetGroupItem().isEmptyItem()) || objItem.IsHeaderRow()) 
			return true;
		else if( objItem.IsMoreRow() ) {
			// While a more-rows request is running, further taps return false and send nothing
			// new. The flag is cleared in both callbacks.
			if( m_bProcessingMoreRead ) return false;
			m_bProcessingMoreRead = true; 			//더보기 처리중 임을 체크. 리엔트런시 방지

			// 더보기 처리중 아이콘 메세지 처리
			final int nSectionType = objItem.GetSectionType();
			m_adtResult.startAniMoreView(nSectionType);

			// The engine is asked for more rows of this section, starting at the number already
			// loaded.
			m_cmd.invokeSearchMore(nSectionType, m_adtResult.getSectionItemCnt(nSectionType), new CallbackSearchResult() {
				@Override
				public void success(final ArrayList<SectionData> datas) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Success replaces the more row with the new rows and adds a more row
							// back while the total is still higher. For example, 20 of 25 gets one
							// again and 25 of 25 does not. An empty reply only redraws.
							m_bProcessingMoreRead = false;				//더보기 처리 상태 해제
							m_adtResult.finishAniMoreView(nSectionType);
							if( ( datas == null ) || ( datas.size() <= 0) ) { //정상적 수신이지만 데이터 없음
								updateListView();
							} else {
								SectionData secData = datas.get(0);
								if( secData == null ) {
									updateListView();
								} else {
									int nSectionItemTotalCnt;
									int nSectionItemCnt;
									m_adtResult.removeMoreView(nSectionType);
									addListData(secData.getViewData(), nSectionType);
									nSectionItemTotalCnt = secData.getTotalCount();
									nSectionItemCnt = m_adtResult.getSectionItemCnt(nSectionType);
									if(nSectionItemCnt < nSectionItemTotalCnt) m_adtResult.addMoreView(nSectionType);
									updateListView();
								}
							}
						}
					});
				}
				@Override
				public void fail(final int nResult, final String strErr) {
					m_bProcessingMoreRead = false;						//더보기 처리 상태 해제
					m_adtResult.finishAniMoreView(nSectionType);
				}
			});
		} else {
			// Tapping the open group collapses it. Another group collapses the old one, opens the
			// new one and scrolls it just under the pinned header. Details are fetched only once:
			// the state moves from NEED_CALL to RECEIVING before the request, so repeated taps
			// send nothing.
			int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
			if (nGroupExpIdx == groupPosition) {
				collapseGroup(groupPosition);
			} else {
				if (nGroupExpIdx >= 0)
					collapseGroup(nGroupExpIdx);
				expandGroup(groupPosition, -1);
				
				// 선택된 항목을 overlap header 바로 아래로 내린다.
				m_exlvResult.setSelectionFromTop(groupPosition, getOverlapHeaderHeight());

				final int finalGroupPosition = groupPosition;
				int nRecvResult = objItem.GetGroupRecvResult();
				if (nRecvResult == DefRSearch.DETAIL_DATA_NEED_CALL) {		//상세정보를 가져오지 않았을 경우
					objItem.SetGroupRecvResult(DefRSearch.DETAIL_DATA_RECEIVING);
					IMainData mainData = objItem.GetGroupItem();
					IDetailData detailData = objItem.GetGroupItemDetail();
					getPoiDetailInfo(finalGroupPosition, -1, mainData, detailData);
				}
			}
		}
		return true;
	}
	
	/**
	 * Does what a tap on a regular group does, for a group chosen by code: collapse nGroupExpIdx
	 * if valid, expand, scroll under the header, and fetch details once.
	 */
	public void ExpandNewGroup(int nGroupExpIdx, int groupPosition){
		RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(groupPosition);
		if ( nGroupExpIdx >= 0)
			collapseGroup(nGroupExpIdx);
		expandGroup(groupPosition, -1);
		m_exlvResult.setSelectionFromTop(groupPosition, getOverlapHeaderHeight());
		int nRecvResult = objItem.GetGroupRecvResult();
		if (nRecvResult == DefRSearch.DETAIL_DATA_NEED_CALL) {		//상세정보를 가져오지 않았을 경우
			objItem.SetGroupRecvResult(DefRSearch.DETAIL_DATA_RECEIVING);
			IMainData mainData = objItem.GetGroupItem();
			IDetailData detailData = objItem.GetGroupItemDetail();
			getPoiDetailInfo(groupPosition, -1, mainData, detailData);
		}
		}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// Only one child is open at a time. Tapping the open child closes it, and any other child
		// becomes the open one and gets its details fetched once, using the same NEED_CALL to
		// RECEIVING step as groups.
		closeAllFilterCombo();

		RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(groupPosition);
		if (objItem != null && objItem.GetGroupItem().isEmptyItem())
			return true;

		int nChildExpIdx = m_adtResult.getChildExpandedIdx();

		if (nChildExpIdx == childPosition) {
			m_adtResult.setChildExpandIdx(-1);
		}
		else {
			m_adtResult.setChildExpandIdx(childPosition);
			
			int nRecvResult = objItem.GetChildRecvResult(childPosition);
			if (nRecvResult == DefRSearch.DETAIL_DATA_NEED_CALL) {		//상세정보를 가져오지 않았을 경우
				objItem.SetChildeRecvResult(childPosition, DefRSearch.DETAIL_DATA_RECEIVING);
				IMainData mainData = objItem.GetChildItem(childPosition);
				IDetailData detailData = objItem.GetChildDetailItem(childPosition);
				getPoiDetailInfo(groupPosition, childPosition, mainData, detailData);
			}
		}

		updateListView();
		
		return true;
	}
	
	/**
	 * A negative child index stores the detail on the group, otherwise on the child. When the item
	 * has sub-POIs, its result code is recorded after they load; otherwise it is recorded now and
	 * the list redraws. Failure records the error code without redrawing.
	 */
	private void getPoiDetailInfo(final int nGroupIdx, final int nChildIdx, final IMainData mainData, final IDetailData detailData) {
		// 상세정보를 얻어온다
		m_cmd.invokePoiDetail(mainData, new CallbackPoiDetailResult() {
			@Override
			public void success(int nRecvCode, AbsRsearchDetailView deatilView) {
				if (nChildIdx < 0)
					m_adtResult.setGroupDetail(nGroupIdx, deatilView);
				else
					m_adtResult.setChildDetail(nGroupIdx, nChildIdx, deatilView);
				if (mainData.hasSubPoiData())
					getSubPois(nGroupIdx, nChildIdx, mainData, detailData);
				else {
					if (nChildIdx < 0)
						m_adtResult.setGroupRecvResult(nGroupIdx, nRecvCode);
					else
						m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nRecvCode);
					updateListView();
				}
			}
			@Override
			public void fail(int nResult, String strErr) {
				if (nChildIdx < 0)
					m_adtResult.setGroupRecvResult(nGroupIdx, nResult);
				else
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nResult);
			}
		});
	}

	/**
	 * Records the result code, then appends every returned sub-POI as a child of the group
	 * nGroupIdx. The list redraws after success or failure.
	 */
	private void getSubPois(final int nGroupIdx, final int nChildIdx, final IMainData mainData, final IDetailData detailData) {
		// 하위 포이 정보를 얻어온다
		m_cmd.invokeSubPois(mainData, new CallbackSubPoiResult() {
			@Override
			public void success(int nRecvCode, ArrayList<AbsRsearchMainView> arrSubs) {
				if (nChildIdx < 0)
					m_adtResult.setGroupRecvResult(nGroupIdx, nRecvCode);
				else
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nRecvCode);
				if (arrSubs != null) {
					for (AbsRsearchMainView data: arrSubs)
						m_adtResult.addChildItem(nGroupIdx, data);
					updateListView();
				} else {
					updateListView();
				}
			}
			@Override
			public void fail(int nResult, String strErr) {
				if (nChildIdx < 0)
					m_adtResult.setGroupRecvResult(nGroupIdx, nResult);
				else
					m_adtResult.setChildRecvResult(nGroupIdx, nChildIdx, nResult);
				
				updateListView();
			}
		});
	}
	
	/**
	 * Keeps the list widget and the adapter's expansion indices in step. Clicks, OnSendView and
	 * popup handling read the adapter's indices.
	 */
	private void expandGroup(int groupPosition, int childPosition) {
		m_exlvResult.expandGroup(groupPosition);
		m_adtResult.setGroupExpandIdx(groupPosition);
		m_adtResult.setChildExpandIdx(childPosition);
	}
	
	private void collapseGroup(int groupPosition) {
		m_exlvResult.collapseGroup(groupPosition);
		m_adtResult.setGroupExpandIdx(-1);
		m_adtResult.setChildExpandIdx(-1);
	}
	
	/* Common UI --------------------------------------------------------------------------------------------------------------------------------*/
	private void visibleGoneView(View v, boolean bVisible) {
		// A null view is ignored, and views already in the wanted state are not touched. Hiding
		// means GONE, so the view also gives up its layout space.
		if (v != null) {
			if (!bVisible && v.getVisibility() == View.GONE)
				return;
			if (bVisible && v.getVisibility() == View.VISIBLE)
				return;
		} else {
			return;
		}
		v.setVisibility( (bVisible ? View.VISIBLE : View.GONE) );
	}
	
	/* Activity --------------------------------------------------------------------------------------------------------------------------------*/
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A press outside the keyword field while it has focus drops the focus and hides the
		// keyboard. The event is still dispatched normally.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& !containsTouch(m_etKeyword, (int)event.getRawX(), (int)event.getRawY())
				&& m_etKeyword.isFocused() ) {
			m_etKeyword.clearFocus();
			visibleKeyboard(false);
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Compares raw screen coordinates against the view's global visible rectangle, so both are in
	 * screen space.
	 */
	private boolean containsTouch(View vTarget, int nTouchX, int nTouchY) {
		if ( vTarget == null )
			return false;

		Rect outRect = new Rect();
		vTarget.getGlobalVisibleRect(outRect);

		return outRect.contains(nTouchX, nTouchY);
	}
	
	/* Common Function -----------------------------------------------------------------------------------------------------------------------------*/
	private void updateListView() {
		updateListView(true);
	}
	
	/**
	 * Posting to the UI thread makes it callable from engine callbacks. With bIsSetEmptyTxt true
	 * and zero groups, the no-results text is shown.
	 */
	private void updateListView(final boolean bIsSetEmptyTxt) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(!bIsSetEmptyTxt)		m_tvEmpty.setText("");
				else {
					int count = m_adtResult.getGroupCount();
					if (count <= 0)	m_tvEmpty.setText("검색결과가 없습니다.");
					else			m_tvEmpty.setText("");
				}
				m_adtResult.notifyDataSetChanged();
			}
		});
	}

	private void visibleKeyboard(boolean isShowKeyboard) {
		
		// Showing is delayed 100 ms after requestFocus so that the field has focus when the
		// keyboard is requested.
		if (isShowKeyboard) {
			m_etKeyword.requestFocus();
			new Handler().postDelayed(new Runnable() {
			    @Override
			    public void run() {
			        InputMethodManager imm = (InputMethodManager)getSystemService(
					      Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(m_etKeyword, 0);
			    }
			}, 100);
		} else {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(m_etKeyword.getWindowToken(), 0);
		}
	}
	
	private void showWaitDlg(String strText) {
		NaviPopupMgr.ShowProcessCursor(this, strText);
	}
	
	private void dismissWaitDlg() {
		NaviPopupMgr.HideWaitCursor();
	}

	private void showToast(final String msg) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
		    	Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG);
		    	toast.show();
				}
		});
	}
	
	/**
	 * Opens the detail screen with the title and with the detail and extra lists when they are not
	 * null. fromlocal is false for this network screen.
	 */
	private void goIInfo(IMainView mainView, IDetailView detailView) {
		Intent intent = new Intent(this, ActyIInfo.class);
		
		ArrayList<DetailInfoObj> arrDetails = detailView.getDetails();
		ArrayList<EtcInfoObj> arrEtcs = detailView.getEtcs();
		
		intent.putExtra("fromlocal", false);
		intent.putExtra("title", mainView.getMainTitle().toString());
		if (arrDetails != null)
			intent.putParcelableArrayListExtra("details", arrDetails);
		if (arrEtcs != null)
			intent.putParcelableArrayListExtra("etcs", arrEtcs);
		startActivity(intent);
	}

	// overlap header 높이
	private int getOverlapHeaderHeight() {
		// Returns 0 while the header is hidden, so setSelectionFromTop then scrolls the row flush
		// to the top.
		if(m_rlOverlapHeader.getVisibility()!=View.VISIBLE)
			return 0;
		else return m_rlOverlapHeader.getMeasuredHeight();
	}

	/**
	 * A one-shot layout listener: it removes itself on the first layout, reads the header's screen
	 * rectangle and calls attachOverlapHeader.
	 */
	private void getOverlapViewPosition() {
		if (m_rlOverlapHeader != null) {
			// 레이아웃이 끝난 뒤 overlap header의 위치를 구한다
			m_rlOverlapHeader.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					m_rlOverlapHeader.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					if (m_rtOverlapHeader == null) {
						m_rtOverlapHeader = new Rect();
					}
					m_rlOverlapHeader.getGlobalVisibleRect(m_rtOverlapHeader);
					attachOverlapHeader();
				}
			});
		}
	}
	
	/**
	 * The margin is zeroed on the params object at once, but setLayoutParams is posted, so the
	 * layout request runs after the current scroll or layout pass.
	 */
	private void clearOverlapMargin() {
		if (m_rlOverlapHeader == null) return;
		
		final RelativeLayout.LayoutParams rlpOverlap = (RelativeLayout.LayoutParams) m_rlOverlapHeader.getLayoutParams();
		if (rlpOverlap.topMargin != 0) {
			rlpOverlap.topMargin = 0;
			m_rlOverlapHeader.post(new Runnable() {
				@Override
				public void run() {
					m_rlOverlapHeader.setLayoutParams(rlpOverlap);
				}
		   });
		}
	}
	
	/**
	 * Coordinates arrive as strings. X is multiplied by 1.2 and truncated, Y is used as is: "1000"
	 * gives 1200 and "1001" gives 1201. Route coordinates are used when isRoute is true, display
	 * coordinates otherwise. Non-numeric text throws NumberFormatException.
	 */
	private CustomDefine.GUISearchPointData getPointData(IMainView groupView, IMainData iData, IMainView iView, boolean isRoute) {
		CustomDefine.GUISearchPointData resData = new CustomDefine.GUISearchPointData();
		
		if(isRoute) {
	    	resData.m_nPointX = (int)(Integer.parseInt(iData.getRPX()) * 1.2);
	    	resData.m_nPointY = Integer.parseInt(iData.getRPY());
    	} else {
	    	resData.m_nPointX = (int)(Integer.parseInt(iData.getDPX()) * 1.2);
	    	resData.m_nPointY = Integer.parseInt(iData.getDPY());
    	}
		// A sub item under a group with a title is named "Group(Item)", each part cut by
		// makeRouteName.
		if(iView.isSub() && groupView!=null && groupView.getMainTitle().length() > 0) {
			String mainTitle = makeRouteName(groupView.getMainTitle().toString());
			resData.m_strPoiName = mainTitle + "(" + makeRouteName(iView.getMainTitle().toString()) + ")";
		}
		else resData.m_strPoiName = makeRouteName(iView.getMainTitle().toString());

		return resData;
	}

	/**
	 * Keeps the first '/'-separated part, trimmed: " Seoul Station / Exit 2" gives "Seoul
	 * Station". Text made only of '/' characters throws NoSuchElementException.
	 */
	private String makeRouteName(String aName) {
		StringTokenizer token = new StringTokenizer(aName, "/");
		String result = token.nextToken().trim();
		return result;
	}

	/**
	 * Converts the point to lon/lat, projects it onto a goal link and checks whether it equals the
	 * start. A returned message longer than one character opens a confirm popup carrying
	 * "lon|lat", the name and the same-point flag, answered in ShowPopupResult.
	 */
	private void OnDirectRoutePlan(int x, int y, String name)
	{
		int[] nLonX = new int[1];
		int[] nLatY = new int[1];
		
		NaviGeo.reg2LonLat(x, y, nLonX, nLatY);
		LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
		boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
		String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
		if (strRetCode.length() > 1)
		{
			String strObjParam = String.valueOf(nLonX[0]) + "|" + String.valueOf(nLatY[0]);
			PopupItem pItem = new PopupItem();
			pItem.SetData("확인", strRetCode, "예", "아니요", DefRSearch.POPUP_RC_CHECK_POINT, strObjParam);
			pItem.SetStringParam(name);
			pItem.SetBooleanParam(bRpCheck);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, 
										pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
		else if (bRpCheck)
		{
			String strMsg = String.format("출발지와 목적지가 동일합니다.");
			PopupItem pItem = new PopupItem();
			pItem.SetData("알림", strMsg, "확인", DefRSearch.POPUP_RC_SAME_START_GOAL);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, 
										pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
		else
		{
			Intent intent;
			intent = new Intent();
			
			// With no warning and no same-point match, the route request goes back with coordinate
			// type 0 and the original x, y values.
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
	
	private void OnSendView() {

		// From the route-point screen, the expanded item (not necessarily the clicked row) is
		// returned with display coordinates and lon/lat set to -1. Otherwise a three-item
		// register/send popup opens, with SMS enabled only when available.
		if (fromRoutePoint) {
			Intent intent = new Intent();

			int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
			int nChildExpIdx = m_adtResult.getChildExpandedIdx();

			RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(nGroupExpIdx);

			if (null == objItem) return;

			IMainData mainData = null;
			IMainView mainView = null;
			IMainView groupView = null;

			if (nChildExpIdx < 0) {
				mainData = objItem.GetGroupItem();
				mainView = objItem.GetGroupItem();
			} else {
				groupView =objItem.GetGroupItem();
				mainData = objItem.GetChildItem(nChildExpIdx);
				mainView = objItem.GetChildItem(nChildExpIdx);
			}

			CustomDefine.GUISearchPointData position = getPointData(groupView, mainData, mainView, false);

			intent.putExtra("REG_ROUTPOINT_X", position.m_nPointX);
			intent.putExtra("REG_ROUTPOINT_Y", position.m_nPointY);
			intent.putExtra("ROUTPOINT_LON", -1);
			intent.putExtra("ROUTPOINT_LAT", -1);
			intent.putExtra("ROUTPOINT_POI_NAME", position.m_strPoiName);
			intent.putExtra("position", fromRoutePointPosition);

			setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
			finish();
		} else {
			SMSShortCutCreator smsCreate = new SMSShortCutCreator();

			PopupItem pItem = new PopupItem();
			pItem.SetTitleName("등록/전송");

			String[] msg = {"지점등록", "바로가기 등록","SMS로 보내기"};
			boolean[] bIsEnable = {true,true, smsCreate.availableSMS(this)};
			pItem.SetMsg(msg);
			pItem.SetListEnable(bIsEnable);
			pItem.SetBtnType(0);
			pItem.SetBtnName("취소");
			pItem.SetResultCode(DefRSearch.POPUP_RC_SEARCH_REG);

			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP,
					pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
	}
	/**
	 * saveData runs before finishing so that returning with bOnBackPressed can rebuild this result
	 * list.
	 */
	private void OnLocationView(int x, int y, String strName)
	{
		Intent intent;
		intent = new Intent();
		
		intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
		intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
		intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
		intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);

		intent.putExtra("SELECTED_DESTINATION_TITLE", strName);
		intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
		intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
		saveData();
		setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);		
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Popup answers come back under ACTY_POPUP. Only a successful REGIST_POSITION result is
		// handled among the others.
		if(requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
		else
		{
			switch (requestCode) {
				case IntentCodeDef.REGIST_POSITION:{
					if (resultCode == RESULT_OK) {
						int[] nLonX = new int[1];
						int[] nLatY = new int[1];
						String type = data.getStringExtra("REQ_TYPE");
						nLonX[0] = data.getIntExtra("LON_X", -1);
						nLatY[0] = data.getIntExtra("LAT_Y", -1);
						
						if (type.equals("SET_HOME"))
						{
							if (NaviDataController.getSavePointManager().SetHome(nLonX[0], nLatY[0]))
								SimpleMessage("등록되었습니다.", -1);
						}
						else if (type.equals("SET_OFFICE"))
						{
							if (NaviDataController.getSavePointManager().SetFavorite(nLonX[0], nLatY[0]))
								SimpleMessage("등록되었습니다.", -1);
						}
						else if (type.equals("SET_USER_POS"))
						{
							int result;
							String name = data.getStringExtra("USER_INPUT_NAME");
							// The user name is split on the file separator. Two parts go in as the
							// two name arguments; otherwise the first part is used with "Position"
							// as the second.
							StringTokenizer token = new StringTokenizer(name, File.separator);
							if (token.countTokens() == 2)
								result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), token.nextToken());
							else
								result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), "Position");
							
							// AddPoint result 0 opens the over-count popup and 1 shows the
							// registered message. Other values show nothing.
							if (result == 0)
							{
								PopupItem pItem = new PopupItem();
								pItem.SetTitleName("안내");
								String msg = "이전 버전의 사용자 등록지점 파일이 발견되었으나\n 변환 가능한 갯수(2000개)를 초과합니다.";
								pItem.SetData("안내", msg, "확인", DefRSearch.POPUP_OVERCOUNT_SAVEPOINT);
								NaviPopupMgr.ShowActyPopup(	this, 
															IntentCodeDef.ACTY_POPUP,
															pItem, 
															NaviPopupMgr.SYNC_TYPE_SEQUENCE);
							} else if(result == 1){
								SimpleMessage("등록되었습니다.", -1);
							}
						}
					}
					break;
				}
				default: break;
			}
		}
	}
	
	/**
	 * The popup's button value comes from NaviPopupMgr. SetEndPopup runs at the end unless a
	 * branch returns early.
	 */
	private void ShowPopupResult(int resultCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();

		switch(resultCode)
		{
		case DefRSearch.POPUP_RC_CHECK_POINT:
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				if (bRpCheck)
				{
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", DefRSearch.POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, 
												pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else
				{
					// The object parameter is the "lon|lat" string built in OnDirectRoutePlan, so
					// "12|34" gives lon 12 and lat 34. Coordinate type 2 marks them as lon/lat,
					// unlike type 0 in the direct path.
					String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
					String strParam = NaviPopupMgr.GetCurrentStrParam();
					String[] arrParts = strObjParam.split("\\|");
					int nLon = Integer.valueOf(arrParts[0]);
					int nLat = Integer.valueOf(arrParts[1]);
					
					Intent intent;
					intent = new Intent();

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

		// 등록/전송 메뉴
		case DefRSearch.POPUP_RC_SEARCH_REG:
			// Any value other than the positive button then selects between registering, creating
			// a shortcut and sending an SMS for the expanded item.
			if (nRetValue != NaviPopupMgr.BTN_POSITIVE) 
			{
				int nGroupExpIdx = m_adtResult.getGroupExpandedIdx();
				int nChildExpIdx = m_adtResult.getChildExpandedIdx();
				RSearchViewObj objItem = (RSearchViewObj) m_adtResult.getGroup(nGroupExpIdx);

				if (null == objItem) return;

				IMainData mainData = null;
				IMainView mainView = null;
				IMainView groupView = null;

				if (nChildExpIdx < 0) {
					mainData = objItem.GetGroupItem();
					mainView = objItem.GetGroupItem();
				} else {
					groupView =objItem.GetGroupItem();
					mainData = objItem.GetChildItem(nChildExpIdx);
					mainView = objItem.GetChildItem(nChildExpIdx);
				}

				if (mainData == null) return;
	
				CustomDefine.GUISearchPointData position = getPointData(groupView, mainData, mainView, false);

				if(nRetValue == DefRSearch.POP_RC_REG/*주소록등록*/) {
					Intent intentModify = new Intent(this.getApplicationContext(),ActySavepointModify.class);
	
					SavePointManager spManager = NaviDataController.getSavePointManager();
	
					int[] nLonX = new int[1];
					int[] nLatY = new int[1];
					NaviGeo.reg2LonLat(position.m_nPointX, position.m_nPointY, nLonX, nLatY);
	
					intentModify.putExtra("LON_X", nLonX[0]);
					intentModify.putExtra("LAT_Y", nLatY[0]);
					intentModify.putExtra("ADMIN_NAME", position.m_strPoiName);
					intentModify.putExtra("FOLDER", spManager.getFolderTitleList());
					intentModify.putExtra("SAVEPOINT_HOME", spManager.IsSetHome());
					intentModify.putExtra("SAVEPOINT_FAVORITE", spManager.IsSetFavorite());
	
					startActivityForResult(intentModify, IntentCodeDef.REGIST_POSITION);
				}
				else if(nRetValue == DefRSearch.POP_RC_DIRECT /*바로가기 등록*/){
	
					Intent shortcut = new Intent(this.getApplicationContext(),ActyCreateShortCut.class);
	
					shortcut.putExtra("ADMIN_NAME", position.m_strPoiName);
					shortcut.putExtra("DestX",(float)position.m_nPointX);
					shortcut.putExtra("DestY",(float)position.m_nPointY);
				
					startActivityForResult(shortcut ,IntentCodeDef.ACTY_CREATE_SHORT_CUT);
				}
				else if(nRetValue == DefRSearch.POP_RC_SMS /*SMS등록*/){
					SMSShortCutCreator smsSCCreator = new SMSShortCutCreator();
					String strSMS = smsSCCreator.GetSMSShortCut(position.m_strPoiName, position.m_nPointX, position.m_nPointY, false);
					Intent sms = smsSCCreator.GetSMSIntent(strSMS);
					startActivityForResult(sms, IntentCodeDef.ACTY_CREATE_SHORT_CUT_FOR_SMS);			
				}
			}
			break;

		default:
			break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	//-------------------------------------------- Filter Listener
	private View.OnClickListener m_cbClkLtn = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int nFilterIdx = 0;
			for(int ii=0; ii < m_filter.getFilterCount(); ii++) {
				if(v.getParent() == m_arrFilters.get(ii)) {
					nFilterIdx = ii;
					break;
				}
			}

			String strFilterTxt  = GetSelectTextComboByIdx(nFilterIdx, v.getId());
			m_filter.onSelectedFilter(nFilterIdx, v.getId());
			refreshFilters();
			Button combo = m_arrCombos.get(nFilterIdx);
			combo.setText(strFilterTxt);
			InvokeSearch(m_strKeyword, 2);
			SelectFilterComboClose(nFilterIdx, true);
		}
	};
	private RSearchResultListAdapter m_adtResult;
	/**
	 * True while a more-rows request is running; onGroupClick uses it to block another request.
	 */
	boolean m_bProcessingMoreRead = false;
	/**
	 * When true, InitFilterData leaves the combo selection as it is instead of syncing it from the
	 * engine.
	 */
	boolean m_bFstFilterChg = false;

	/**
	 * SpinnerAdapter over the titles of a DropdownItem list. It keeps no observers, returns null
	 * items and gives each row view its position as its id.
	 */
	class FilterSpinAdapter  implements SpinnerAdapter
	{
		private ArrayList<DropdownItem> m_arrItems = null;

		public FilterSpinAdapter(ArrayList<DropdownItem> arrItems) {
			m_arrItems = arrItems;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) { }
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) { }
		@Override
		public int getCount() { return (m_arrItems == null ? 0 : m_arrItems.size()); }
		@Override
		public Object getItem(int position) { return null; }
		@Override
		public long getItemId(int position) { return 0; }
		@Override
		public boolean hasStableIds() { return false; }
		class ViewHolder {
			TextView tvText;
		}
		
		/**
		 * Inflates a row once per recycled view and caches its text view in the tag. Rows have a
		 * transparent background and white, centered text.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {
				LayoutInflater inflater = LayoutInflater.from(getBaseContext());
				convertView = (RelativeLayout)inflater.inflate(R.layout.rsearch_combo_item_child, parent, false);
				convertView.setBackgroundColor(Color.TRANSPARENT);

				vh = new ViewHolder();
				vh.tvText = (TextView) convertView.findViewById(R.id.tvDropdownChildItemTxt);
			
				vh.tvText.setTextColor(getResources().getColor(R.color.white));
				vh.tvText.setGravity(Gravity.CENTER);
				convertView.setTag(vh);
			}

			vh = (ViewHolder) convertView.getTag();
			TextView tv = vh.tvText;

			DropdownItem item = m_arrItems.get(position);
			tv.setText(item.getTitle());
			convertView.setId(position);

			return convertView;
		}

		@Override public int getItemViewType(int position) { return 0; }
		@Override public int getViewTypeCount() { return 0; }
		@Override public boolean isEmpty() { return false; }

		/**
		 * The drop-down row uses the same layout without the colour and gravity changes and also
		 * gets its position as its id.
		 */
		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			ViewHolder vh;
			if (convertView == null) {				
				LayoutInflater inflater = LayoutInflater.from(getBaseContext());
				convertView = (RelativeLayout)inflater.inflate(R.layout.rsearch_combo_item_child, parent, false);

				vh = new ViewHolder();
				vh.tvText = (TextView) convertView.findViewById(R.id.tvDropdownChildItemTxt);
				
				convertView.setTag(vh);
			}

			vh = (ViewHolder) convertView.getTag();
			TextView tv = vh.tvText;
	
			DropdownItem item = m_arrItems.get(position);
			tv.setText(item.getTitle());
			convertView.setId(position);

			return convertView;
		}
	}

	/**
	 * Shows str as a short centered custom toast and keeps it in mToast.
	 */
	public void SimpleMessage(String str, int gravity) {
        mToast = NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_CENTER_MSG, this, str, Toast.LENGTH_SHORT, 0, -1);
        mToast.show();
    }
}
