/*
 * Runs a combined place search and hands the chosen place back to the calling screen through
 * setResult, as a route plan, a route point or a map position. RunSearchEngine reads the query and
 * calls StartTotalSrch, which sets region or radius options on the shared NaviSearchAdapter and
 * runs the search. The list then shows saved user points first and engine results after them, and
 * ReadTotalData fetches more engine rows while the user scrolls. The last query and its region or
 * radius settings are kept in the "inavi" preferences, and onCreate restores them. Before leaving
 * for a position view or the send popup, the screen stores a snapshot of its list and scroll state
 * in the adapter. A relaunch with the "bOnBackPressed" extra rebuilds the screen from that
 * snapshot instead of searching again.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.BasicCheckListAdapter;
import com.pritabex.i3dlite.NaviAdapter.search.NaviTotalSearchAdapter;
import com.pritabex.shortcut.SMSShortCutCreator;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyCreateShortCut;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine.GUISearchPointData;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo.SanghoData;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo.UserPointData;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * Extends ListMainActivity, which supplies getListView and SimpleMessage. It implements
 * OnEditorActionListener so the keyboard's done or enter key can start a search through
 * onEditorAction.
 */
public class ActyTotalSearch extends ListMainActivity implements OnEditorActionListener {

	/**
	 * Intent int result 파라미터로 받은 코드 값과 받아오기 위한 키 값
	 */
	public static String FINISH_CODE = "FINISH_CODE";
	/**
	 * 지역 설정값 적용
	 */
	public static int FINISH_REGION = 0;
	/**
	 * 반경길이 값 적용
	 */
	public static int FINISH_RADIUS = 1; 
	/**
	 * Request code used to open ActyAdminRadius; onActivityResult reads the FINISH_CODE and
	 * ADMIN_RADIUS_* extras that come back under it.
	 */
	private static final int ADMIN_RADIUS_CONF = 100;
	public final static String ADMIN_SEARCH_OPTION = "ADMIN_SEARCH_OPTION"; 
	public final static String ADMIN_RADIUS_SIDO_NAME = "ADMIN_RADIUS_SIDO_NAME";
	public final static String ADMIN_RADIUS_GU_NAME = "ADMIN_RADIUS_GU_NAME";
	public final static String ADMIN_RADIUS_STROPTION_NAME = "ADMIN_RADIUS_STROPTION_NAME";
	public final static String ADMIN_RADIUS_LASTSTEP_INDEX = "ADMIN_RADIUS_LASTSTEP_INDEX";
	public final static String ADMIN_RADIUS_SIDO_INDEX = "ADMIN_RADIUS_SIDO_INDEX";
	public final static String ADMIN_RADIUS_GU_INDEX = "ADMIN_RADIUS_GU_INDEX";
	public final static String ADMIN_RADIUS_DONG_INDEX = "ADMIN_RADIUS_DONG_INDEX";
	/**
	 * This key carries a region label string when FINISH_CODE is FINISH_REGION. Otherwise it
	 * carries an int range code, which is read with getIntExtra.
	 */
	public final static String ADMIN_RADIUS_NAME = "ADMIN_RADIUS_NAME"; 
	public static final int GROUP_INDEX = 0;
	public static final int SUB_INDEX = 1;
	/**
	 * The weather button path in TotalSearchOnClickListener puts its extras under literal strings
	 * that equal these two values.
	 */
	public static final String INFO_INDEX = "INFO_INDEX";
	public static final String INFO_TITLE = "INFO_TITLE";
	/**
	 * Maps a radius code to its label for the title and for strSelectAdmin. For example, code 2
	 * gives "5km". A code outside 0..4 gives null.
	 */
	private static final HashMap<Integer, String> DEFAULT_RANGE_MAP = new HashMap<Integer, String>();
	static {
		DEFAULT_RANGE_MAP.put(0, "1km");
		DEFAULT_RANGE_MAP.put(1, "2km");
		DEFAULT_RANGE_MAP.put(2, "5km");
		DEFAULT_RANGE_MAP.put(3, "8km");
		DEFAULT_RANGE_MAP.put(4, "10km");
	}
	public static String TAG = "TotalSearch";

	private EditText inputText;
	private ImageView searchButton;
	private Button selectRegionOrRange; 
	private TextView guideText;
	private LinearLayout HelpText;
	private TextView regionText;
	/**
	 * Admin code of the chosen region, sent to the search calls. It is 0 in radius mode and when
	 * no region was saved.
	 */
	private int nAdminCode = 0;
	/**
	 * Number of engine results the last search reported. Scroll paging compares it with the last
	 * row's index, and setListData passes it to the adapter as the group size.
	 */
	private int nSrchCount = 0;
	/**
	 * Label shown in the title between the parentheses: a region name or a radius label such as
	 * "2km".
	 */
	private String strSelectAdmin = null;
	/**
	 * Query text captured when a search starts; savePreference stores it and the name searches
	 * reuse it.
	 */
	private String strQuery = null;
	private ListView listView = null;
	/**
	 * Makes onResume show the keyboard only on the first resume; later resumes hide it instead.
	 */
	private boolean bFirstLaunch = true;
	/**
	 * Set when a row's route area is tapped. While it is true, the position and send buttons do
	 * nothing.
	 */
	private boolean bPlaning = false;
	private boolean m_bOnSearching; 
	/**
	 * True while the screen is being rebuilt from the adapter's snapshot. RunSearchEngine then
	 * restores the saved list instead of running a new query.
	 */
	private boolean m_bOnBackPressed; 
	private NaviTotalSearchAdapter _adapter; 
	NaviSearchAdapter SearchAdapter; 
	/**
	 * -1 selects a region search; 0 to 4 selects a radius search whose label comes from
	 * DEFAULT_RANGE_MAP.
	 */
	private int rangeCode = -1;
	/**
	 * Records whether the last search-kind choice was the user-name search (dialog entry 1). It is
	 * saved to preferences and replayed when restoring.
	 */
	private boolean bIsUserNameSrch = false; 
	
	private String sidoText = "전국"; //선택된 시도 이름
	private int laststep = 0;  //검색지역 시도부터인지 시군부터인지에 따라 구분
	private int sidoIndex = 0;  //시도 index
	private int guIndex = 0; //구 index
	private int dongIndex = 0; //동 index
	private String guText = "";   //히스토리 검색
	private String strOption = "";  //히스토리 검색
	
	/**
	 * True when the shown results came from the business-name path; the title then uses the
	 * business form with sanghoSearchRegion.
	 */
	private boolean bForceSanghoSrch;
	/**
	 * Region name for the business-name search title, cut before the first "(" wherever it is set.
	 */
	private String sanghoSearchRegion;
	/**
	 * Keys in the "inavi" preferences; savePreference writes them and onCreate reads them back.
	 */
	private final String HISTORY_DEFAULT = "searchhistory";
	private final String HISTORY_ADNAME = "searchhistory_adname";
	private final String HISTORY_ADCODE = "searchhistory_adcode";
	private final String HISTORY_RANGECODE = "searchhistory_range";
	
	private final String HISTORY_SIDOINDEX = "searchhistory_sidoindex";
	private final String HISTORY_LASTSTEP = "searchhistory_laststep";
	private final String HISTORY_GUINDEX = "searchhistory_guindex";
	private final String HISTORY_DONGINDEX = "searchhistory_dongindex";
	   
	private final String HISTORY_USERNAME_SEARCH = "searchhistory_username";

	private final String HISTORY_SIDONAME = "searchhistory_sidoname";
	private final String HISTORY_GUNAME = "searchhistory_guname";
	private final String HISTORY_STROPTION = "searchhistory_stroption";
	
	/**
	 * onStart puts this key into the activity's own intent with the value true.
	 */
	private final String IS_DIRECT_ROUTE_SEARCH = "IS_DIRECT_ROUTE_SEARCH";
	private final String SHOW_POSITION_FROM = "SHOW_POSITION_FROM";

	private final String ADMIN_RADIUS_CODE = "ADMIN_RADIUS_CODE";
	/**
	 * When true, tapping a row's route area returns a route point through onAddRoutePath instead
	 * of a route plan through OnDirectRoutePlan.
	 */
	private boolean fromRoutePoint = false;
	/**
	 * Route point slot the caller passed as "position", sent back unchanged in onAddRoutePath; -1
	 * when absent.
	 */
	private int fromRoutePointPosition = -1;
	
	/**
	 * Center used for radius search, from the "around_center_x/y" extras or restored from the
	 * adapter.
	 */
	private int carPosX;
	private int carPosY;  
	
	public ActyTotalSearch() {
		super();
		m_bOnSearching = false; 
		m_bOnBackPressed = false; 
		
	}

	
	/**
	 * 한 번에 더 불러오는 목록 개수
	 */
	private final int LIST_ITEM_BUCKET = 100;
	/**
	 * Number of saved user-point rows at the head of list. Any row position below it is a user
	 * point, with its own title and coordinates. Any position at or above it is an engine result,
	 * looked up by index.
	 */
	private int userRegCount = 0;
	private ArrayList<SavePoint> savePoint;
	private ArrayList<String> regionList;
	/**
	 * Rows shown in the ListView. The same object is passed to the adapter, and it is cleared and
	 * refilled in place on each new search.
	 */
	private ArrayList<SearchTotalResultData> list = new ArrayList<SearchTotalResultData>();
	/**
	 * List position whose row popup is open, or -1. ShowPopupResult also uses it as the row to
	 * resolve through getPosition.
	 */
	private int nSelectedBtn = -1;
	/**
	 * Blocks a second ReadTotalData from starting while one is running. onPreExecute sets it, and
	 * onPostExecute or onCancelled clears it.
	 */
	private boolean isTaskExecuted = false;
	/**
	 * Latest paging task, cancelled in RunSearchEngine so a page from the old query is not
	 * appended to new results.
	 */
	private ReadTotalData readTask = null;
	/**
	 * One listener serves the top buttons and every row button, and dispatches on the view id.
	 */
	private TotalSearchOnClickListener onClicklistener = new TotalSearchOnClickListener();
	
	
	/**
	 * The path depends on the "bOnBackPressed" extra. Without it, launch values are read from the
	 * intent and also stored in the shared adapter, so a later rebuilt instance can read them
	 * back. With it, those values come from the adapter and the saved result list is restored at
	 * the end.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_totalsearch);
		SearchAdapter = NaviDataController.getSearchAdapter();
		if(getIntent().getBooleanExtra("bOnBackPressed", false))
		{
			m_bOnBackPressed = true;   
			fromRoutePoint = SearchAdapter.isFromRoutePoint();
			fromRoutePointPosition = SearchAdapter.getFromRoutePointPosition();
			carPosX = SearchAdapter.getCarPosX();
			carPosY = SearchAdapter.getCarPosY();
		}
		else
		{
			fromRoutePoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
			SearchAdapter.setFromRoutePoint(fromRoutePoint);
			fromRoutePointPosition = getIntent().getIntExtra("position", -1);
			SearchAdapter.setFromRoutePointPosition(fromRoutePointPosition);
			carPosX = getIntent().getIntExtra("around_center_x", 0);
			carPosY = getIntent().getIntExtra("around_center_y", 0);
			SearchAdapter.setCarPosX(carPosX);
			SearchAdapter.setCarPosY(carPosY);
		}
	

		// Loads saved points into the adapter before any search, so getUSUserPointData has them
		// when StartTotalSrch runs.
		insertRegPoint();
		listView = getListView();
		inputText = (EditText) findViewById(R.id.inputText);
		searchButton = (ImageView) findViewById(R.id.inputButton);
		selectRegionOrRange = (Button) findViewById(R.id.settingButton);
		
		regionText = (TextView)findViewById(R.id.title_text);
		regionText.setText("통합검색(전국)");
		guideText = (TextView)findViewById(R.id.guideText);
		HelpText = (LinearLayout)findViewById(R.id.helptext);
		// onResume may leave the field as TYPE_NULL, which shows no keyboard; tapping the field
		// switches it back to text input and opens the keyboard.
		inputText.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				inputText.setInputType(InputType.TYPE_CLASS_TEXT);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);     
				imm.showSoftInput(inputText, 0);    
			}
		});
		
		
		TextWatcher watcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Removes every space, sets the search button state, caps the text at 11
				// characters and writes the text back only if it changed. The comparison at the
				// end stops a loop: setText fires this watcher again, but the second pass finds
				// nothing to change. For "ab c", the space at index 2 is removed, giving "abc",
				// and the caret goes back to index 2.
				String tmpString = new String(s.toString());
				// 입력된 스페이스 삭제
				int nDeleteIndex = -1;
				StringBuffer d = new StringBuffer(tmpString);
				boolean bNotTrimed = true;
				while(bNotTrimed)
				{
					// The index is searched in tmpString, which is rebuilt from the buffer after
					// each delete, so it always matches the buffer's current content.
					int nIndex = tmpString.indexOf(' ');
					if(nIndex != -1)
					{
						d.deleteCharAt(nIndex);
						tmpString = d.toString();
						nDeleteIndex = nIndex;
					}
					else
					{
						bNotTrimed = false;
					}
				}
				tmpString = tmpString.trim(); 
				
				// Validity is judged before the 11-character cap is applied.
				if(!IsValidCheck(tmpString))
				{
					searchButton.setEnabled(false);  
					searchButton.setAlpha(50); 
				}
				else
				{
					searchButton.setEnabled(true);  
					searchButton.setAlpha(255); 
				}
				if(tmpString.length() > 11)
				{
					tmpString = tmpString.substring(0, 11);
				}
				if(!s.toString().equals(tmpString))
				{
					inputText.setText(tmpString);
					// The caret returns to where the last space was removed when that index is
					// past 0 and still inside the text; otherwise it goes to the end.
					if(nDeleteIndex > 0 && tmpString.length() > nDeleteIndex)
					{
						inputText.setSelection(nDeleteIndex);
					}
					else
					{
						inputText.setSelection(tmpString.length());
					}
				}
			}
			@Override
			public void afterTextChanged(Editable editable) {
			}
		};  
		inputText.addTextChangedListener(watcher);
		inputText.setOnEditorActionListener(this);
		
		// Restores the last saved search. With no history, the admin label defaults to the
		// nationwide label, the range to -1 (region mode) and the area indexes to -1.
		SharedPreferences searchhistory = getSharedPreferences("inavi", 0);
		if (searchhistory != null) {
			String DefaultString = searchhistory.getString(HISTORY_DEFAULT, "");
			int DefaultAdminCode = searchhistory.getInt(HISTORY_ADCODE, 0);
			String DefaultAdminName = searchhistory.getString(HISTORY_ADNAME, "전국");
			int defaultRange = searchhistory.getInt(HISTORY_RANGECODE, -1);  
			sidoText = searchhistory.getString(HISTORY_SIDONAME, "전국");
			laststep = searchhistory.getInt(HISTORY_LASTSTEP, 0);
			sidoIndex = searchhistory.getInt(HISTORY_SIDOINDEX, -1);
			guIndex = searchhistory.getInt(HISTORY_GUINDEX, -1);
			dongIndex = searchhistory.getInt(HISTORY_DONGINDEX, -1);
			guText = searchhistory.getString(HISTORY_GUNAME, "");
			strOption = searchhistory.getString(HISTORY_STROPTION, "");
			
			// Setting the text fires the watcher, so a restored query is also stripped of spaces
			// and capped.
			inputText.setText(DefaultString);
			nAdminCode = DefaultAdminCode;
			strSelectAdmin = DefaultAdminName;
			rangeCode = defaultRange;  
			bIsUserNameSrch = searchhistory.getBoolean(HISTORY_USERNAME_SEARCH, false);
			// A saved radius replaces the label; for example, rangeCode 1 shows "2km".
			if(rangeCode != -1)
			{
				strSelectAdmin = DEFAULT_RANGE_MAP.get(rangeCode); 
			}
			regionText.setText("통합검색("+strSelectAdmin+")");
			if(rangeCode != -1) //직전 검색 경로가 반경 검색일때
			{
				SearchAdapter.setUSRadiusSearchOption(rangeCode, carPosX, carPosY);  
			}
			else
			{
				// Region options are set in two calls, indexes first and then names;
				// StartTotalSrch uses the same order.
				SearchAdapter.setUSSetRegionSearchOption(laststep, sidoIndex, guIndex, dongIndex); 
				SearchAdapter.setUSSetRegionSearchOption(sidoText, guText, strOption);
			}
			
		}
		// Sets the button state from the current text even when the watcher never fired, such as
		// when no history was saved.
		String tmpString = inputText.getText().toString().trim();
		if(!IsValidCheck(tmpString))
		{
			searchButton.setEnabled(false);  
			searchButton.setAlpha(50); 
		}
		else
		{
			searchButton.setEnabled(true);  
			searchButton.setAlpha(255); 
		}
		searchButton.setOnClickListener(onClicklistener);
		selectRegionOrRange.setOnClickListener(onClicklistener);
		// The adapter is built over list; the same listener receives its route, click, position,
		// send and info callbacks.
		_adapter = new NaviTotalSearchAdapter(getApplicationContext(), R.layout.livesearch_row,(ArrayList) list);
		_adapter.setRoutePlanInterface(onClicklistener);
		_adapter.setClickedListener(onClicklistener);
		_adapter.setPositionListener(onClicklistener);
		_adapter.setSendListener(onClicklistener);
		_adapter.setInfoListener(onClicklistener);
		listView.setAdapter(_adapter);
		listView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {}

			@Override
			public void onScroll(final AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				 // Ignores the callback for an empty list.
				 if(firstVisibleItem == totalItemCount && totalItemCount == 0)
					 return;
				// Starts a page fetch only when no task is running, the list has rows, and the
				// last visible row is within 200 rows of the end. For example, with 300 rows and
				// row 120 visible, 120 + 200 = 320 > 300, so it passes.
				if(isTaskExecuted == false && list.size() != 0 && listView.getLastVisiblePosition()+ (LIST_ITEM_BUCKET * 2) > list.size())
				{
					// Fetches only if the engine reported more results than the last row covers.
					// For example, a count of 450 and a last index of 299 gives 450 > 300, so
					// another page is loaded.
					if(nSrchCount > list.get(list.size()-1).getIndex() + 1)
					{
						// onPreExecute records the new task in readTask and sets isTaskExecuted.
						new ReadTotalData().execute();
					}
				}
			}
		});
		
		// Selects the whole query so new typing replaces it.
		inputText.invalidate(); 
		inputText.setSelection(0, inputText.getText().length());
		// On a rebuild, RunSearchEngine sees m_bOnBackPressed and restores the snapshot; the flag
		// is then cleared so later searches run normally.
		if(m_bOnBackPressed) RunSearchEngine();  
		m_bOnBackPressed = false;
	}
	
	/**
	 * The field is set to TYPE_NULL first. Only the first resume switches it back and shows the
	 * keyboard, after a 100 ms delay; later resumes hide the keyboard and leave it TYPE_NULL until
	 * the field is tapped.
	 */
	protected void onResume() {
		DebugLog.i(TAG, "onResume start");
		super.onResume();
		inputText.setInputType(InputType.TYPE_NULL);
		// Re-arms the one-shot guard used by the position and send buttons after returning to this
		// screen.
		bClicked = false; 
		if(bFirstLaunch)
		{
			inputText.setInputType(InputType.TYPE_CLASS_TEXT);
			inputText.postDelayed(new Runnable() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);     
					imm.showSoftInput(inputText, 0);    
				}
			}, 100);
			bFirstLaunch = false;
		}
		else
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
		}
		DebugLog.i(TAG, "onResume end");
	}

	/**
	 * Leaves the field as a normal text input while the screen is paused.
	 */
	protected void onPause() {
		super.onPause();
		inputText.setInputType(InputType.TYPE_CLASS_TEXT);
	}
	
	/**
	 * Returns false as soon as one character fails invalidChar. An empty string returns true, and
	 * RunSearchEngine then skips it through its length check.
	 */
	private boolean isVailidString(String sQuery)
	{
		for(int i = 0 ; i < sQuery.length() ; i++)
		{
			if(!invalidChar(sQuery.charAt(i)))
			{
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns true for an acceptable character, meaning one whose code is below 0x314F or above
	 * 0x3163; for example, 0x3150 returns false.
	 */
	private boolean invalidChar( char cChar )
	{
		if( cChar < 0x314F || cChar > 0x3163 )
		{
			return true;
		}
		return false;
	}
	/**
	 * Adapter와 데이타 연결
	 * @param list
	 */
	private void setListData(ArrayList<SearchTotalResultData> list) {
		this.list = list;
		HelpText.setVisibility(View.GONE);
		if(list.size() == 0)
		{
			guideText.setVisibility(View.VISIBLE);
			guideText.setText(R.string.SearchNoResult);  
		}
		else
		{
			guideText.setVisibility(View.INVISIBLE);
		}
		_adapter.setPositionPopupVisible(-1);
		_adapter.setData((ArrayList)list);
		_adapter.setRegPointCnt(userRegCount);
		_adapter.setGroupSize(nSrchCount);
		_adapter.notifyDataSetChanged();
		listView.setAdapter(null);
		listView.setAdapter(_adapter);    
		listView.postInvalidate();
	}
	
	private void savePreference()
	{
		// Saves only when the search found something, either user points or engine results;
		// otherwise it shows the no-result text.
		if(userRegCount + SearchAdapter.getTotalSrchCnt() > 0)
		{
			SharedPreferences searchhistory = this.getSharedPreferences("inavi", 0);
			SharedPreferences.Editor edit = searchhistory.edit();
			edit.putString(HISTORY_ADNAME, strSelectAdmin);
			edit.putString(HISTORY_DEFAULT, strQuery);
			// Region mode saves the full region state. Radius mode saves the range and writes
			// blank region fields with -1 indexes, so onCreate restores radius mode.
			if(rangeCode == -1)
			{
				edit.putInt(HISTORY_RANGECODE, -1);  
				edit.putInt(HISTORY_ADCODE, nAdminCode);
				edit.putString(HISTORY_SIDONAME, sidoText);
				edit.putInt(HISTORY_LASTSTEP, laststep);
				edit.putInt(HISTORY_SIDOINDEX, sidoIndex);
				edit.putInt(HISTORY_GUINDEX,guIndex);
				edit.putInt(HISTORY_DONGINDEX,dongIndex);
				edit.putString(HISTORY_GUNAME, guText);
				edit.putString(HISTORY_STROPTION, strOption);
			}
			else
			{
				edit.putInt(HISTORY_RANGECODE, rangeCode);  
				
				edit.putInt(HISTORY_ADCODE, 0);
				edit.putString(HISTORY_SIDONAME, "");
				edit.putInt(HISTORY_LASTSTEP, 0);
				edit.putInt(HISTORY_SIDOINDEX, -1);
				edit.putInt(HISTORY_GUINDEX,-1);
				edit.putInt(HISTORY_DONGINDEX,-1);
				edit.putString(HISTORY_GUNAME, "");
				edit.putString(HISTORY_STROPTION, "");
			}
			// commit writes the preferences synchronously on this thread.
			edit.commit();
			m_bOnSearching = true;
			HelpText.setVisibility(View.GONE);
		}
		else
		{
			HelpText.setVisibility(View.GONE);
			guideText.setVisibility(View.VISIBLE);
			guideText.setText(R.string.SearchNoResult);  
		}
	}
	/**
	 * Rebuilds the screen from what OnLocationView or OnSendView stored in the adapter. The row
	 * popup is reopened at the stored group position, and the list is scrolled so the stored first
	 * visible row is back at the top. The business-name title is restored when that flag was
	 * stored.
	 */
	private void StartToalSrchBackPress()
	{
		m_bOnSearching = true;
		list = SearchAdapter.getTotalSrchSet();
		userRegCount = SearchAdapter.getUserPointCnt();
		DebugLog.d(TAG, "nSrchCount =" + nSrchCount );
		setListData(list); 
		_adapter.setPositionPopupVisible(SearchAdapter.getGroupPosition());
		nSelectedBtn = SearchAdapter.getGroupPosition();
		DebugLog.d(TAG, "----------------------------------------------------------");
		DebugLog.d(TAG, "item position="+SearchAdapter.getGroupPosition());
		_adapter.notifyDataSetChanged(); 
		DebugLog.d(TAG, "getchildcount="+listView.getChildCount());
		listView.setSelectionFromTop(SearchAdapter.getTotalLocationFirstPosition(), 0);
		HelpText.setVisibility(View.GONE);
		guideText.setVisibility(View.GONE);
		bForceSanghoSrch	= SearchAdapter.isTotalSrchSangho();
		sanghoSearchRegion	= SearchAdapter.getTotalSrchSanghoName();
		if(SearchAdapter.isTotalSrchSangho()) regionText.setText("통합검색(상호/TEL-"+SearchAdapter.getTotalSrchSanghoName()+")");
	}
	
	/**
	 * Sets region or radius options, collects matching user points into temp, runs the united
	 * search and branches on the result code. Two branches end early: one shows the region list
	 * dialog for a business-name search, the other shows the search-kind dialog. In both, the
	 * listener for the user's choice fills the list and saves preferences. The other paths save
	 * preferences and set the scroll position here.
	 */
	private void StartTotalSrch(boolean bForceNameSrch)
	{		
		m_bOnSearching = true;
		DebugLog.e(TAG, "rangeCode="+rangeCode);
		DebugLog.d(TAG,"sido="+sidoText+" | gu="+guText+" | stroption="+strOption);  
		ArrayList<SearchResultData> items;
		if(rangeCode == -1)
		{
			//지역검색
			DebugLog.d(TAG,"sido="+sidoText+" | gu="+guText+" | stroption="+strOption);  
			SearchAdapter.setUSSetRegionSearchOption(laststep, sidoIndex, guIndex, dongIndex); 
			SearchAdapter.setUSSetRegionSearchOption(sidoText, guText, strOption);
		}
		else
		{
			SearchAdapter.setUSRadiusSearchOption(rangeCode, carPosX, carPosY);  
			// Radius search clears the region names so the engine does not combine them with the
			// radius.
			SearchAdapter.setUSSetRegionSearchOption("", "", "");
		}
		regionText.setText("통합검색("+strSelectAdmin+")");
		DebugLog.e(TAG, SearchAdapter.getUSSearchData().toString());
		// temp holds the user points matching the query; its size becomes userRegCount, which must
		// match the rows placed before the engine rows.
		ArrayList<SearchTotalResultData> temp = SearchAdapter.getUSUserPointData(strQuery, nAdminCode, rangeCode);
		userRegCount = temp.size();
		DebugLog.d(TAG, "list ="+temp);
		// -2 keeps the business-name type check below false whenever the engine search did not
		// run.
		int resultcode = -1, m_nSrchType = -2;
		if(!m_bOnBackPressed) 
		{
			// A forced name search skips the engine and goes straight to the business-name branch.
			if(bForceNameSrch) resultcode = UnitedSchListInfo.RET_POPUP_SANGHO;
			else
			{
				resultcode = SearchAdapter.startUnitedSearch(strQuery ,nAdminCode , rangeCode);
				m_nSrchType = SearchAdapter.getSearchType();  
			}
		}
		bForceSanghoSrch = bForceNameSrch;
		if(m_nSrchType == UnitedSchListInfo.SRCH_TYPE_SANGHO)
		{
			DebugLog.e(TAG, "");
			sanghoSearchRegion = SearchAdapter.getUSRegion(strQuery);
			// Keeps the text before the first "("; for example, "Region(A)" becomes "Region", and
			// text without "(" stays whole.
			sanghoSearchRegion = sanghoSearchRegion.substring(0, sanghoSearchRegion.indexOf( "(" ) == -1 ? sanghoSearchRegion.length() : sanghoSearchRegion.indexOf( "(" ));
			SimpleMessage(getResources().getString(R.string.toast_totalsearch_search_sangho), -1);
			bForceSanghoSrch = true;
		}
		if(resultcode == UnitedSchListInfo.RET_SEARCH_OK)
		{
			DebugLog.e(TAG, SearchAdapter.getUSSearchData().toString());
			nSrchCount = SearchAdapter.getSrchResultCnt();  
			HelpText.setVisibility(View.INVISIBLE);
			list.clear(); 
			list.addAll(temp);
			// First page is engine rows 0 to 200; later pages arrive through ReadTotalData in
			// steps of LIST_ITEM_BUCKET.
			list.addAll(SearchAdapter.getToTalSearchData(0, 200));  
			setListData(list); 
			if(bForceSanghoSrch && sanghoSearchRegion != null && !sanghoSearchRegion.equals("")) regionText.setText("통합검색(상호/TEL-"+sanghoSearchRegion+")");
		}
		else if(resultcode == UnitedSchListInfo.RET_POPUP_SANGHO || resultcode ==  UnitedSchListInfo.RET_NORESULT)
		{
			// Candidate regions for a business-name search feed the dialog adapter, which the
			// branch below uses only when it shows the dialog.
			DebugLog.e(TAG, "");
			items = SearchAdapter.getUSRegion();
			BasicCheckListAdapter sanghoAdapter = new BasicCheckListAdapter(getApplicationContext(), R.layout.none_check_listviewmaker,items);
			// A region search with a set admin code shows only the matching user points.
			// nSrchCount is 0, so scroll paging never fetches.
			if(nAdminCode != 0 && rangeCode == -1)
			{
				//보통 검색
				list.clear(); 
				list.addAll(temp);
				nSrchCount = 0;
				setListData(list); 
			}
			else
			{
				//잘못된 동 입력 상호 검색
				BrandSrchRegionItemListener.setRegData(temp);
				// Hands the user-point rows to the dialog listener so they stay at the head of the
				// list, and closes any earlier dialog so two never stack.
				if(m_dlgBrandSrch != null && m_dlgBrandSrch.isShowing())
				{
					m_dlgBrandSrch.dismiss();
				}
				m_BrandSrchDlgBuilder = NaviDialog.MakeListViewDlg(this, "상호DB에서 검색", BrandSrchRegionItemListener,-1,sanghoAdapter);
				m_BrandSrchDlgBuilder.setPositiveButton(
						"취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				m_dlgBrandSrch = m_BrandSrchDlgBuilder.create();
				if (m_dlgBrandSrch != null)
					m_dlgBrandSrch.show();
				bIsUserNameSrch = false;  
				// Returns before savePreference; BrandSrchRegionItemListener saves once a region
				// is picked.
				return;
			}
		}
		else if(resultcode == UnitedSchListInfo.RET_POPUP_ADMIN)
		{
			DebugLog.e(TAG, SearchAdapter.getUSSearchData().toString());
			// A fresh search asks whether to run the combined search or the user-name search;
			// itemlistener receives the choice and the user points.
			if(m_bOnBackPressed == false)
			{
				itemlistener.setRegData(temp);
				if (m_dlg != null && m_dlg.isShowing()) {
					m_dlg.dismiss();
				}
				m_dlgbuilder = NaviDialog.MakeListViewDlg(this, "검색 종류 선택", R.array.ParserSelect, itemlistener, -1);
				m_dlgbuilder.setPositiveButton(
						"취소", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				m_dlg = m_dlgbuilder.create();
				if (m_dlg != null)
					m_dlg.show();
				return;
			}
			else
			{
				// The else path replays the stored choice without a dialog: index 1 for the
				// user-name search, 0 otherwise.
				if(bIsUserNameSrch) itemlistener.onItemClick(null, null, 1, 0);
				else itemlistener.onItemClick(null, null, 0, 0);
			}
		}
		savePreference();
		_adapter.notifyDataSetChanged();
		// A fresh search scrolls to the top and passes nSrchCount and 0 to setTotalSrchRes; a
		// rebuild returns to the stored group position.
		if(m_bOnBackPressed == false)
		{
			DebugLog.e(TAG, "");
			listView.setSelectionFromTop(0, 0);
			SearchAdapter.setTotalSrchRes(nSrchCount, 0);
		}
		else
		{
			m_bOnBackPressed = false; 
			DebugLog.d(TAG, "selection position="+SearchAdapter.getGroupPosition());
			listView.setSelection(SearchAdapter.getGroupPosition());
		}
		listView.invalidate(); 
	}
	
	/**
	 * The query is taken as typed, because the watcher already stripped its spaces. It is rejected
	 * with a popup if isVailidString fails, and an empty query does nothing. Otherwise it either
	 * restores the snapshot or clears the screen and runs a new search.
	 */
	private void RunSearchEngine()
	{
		inputText.clearComposingText();
		strQuery = inputText.getText().toString();
		if(!isVailidString(strQuery))
		{
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내",(String)getText(R.string.SearchNoResult),"확인", POPUP_RC_NO_SEARCH_RESULT);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);		
		}
		else
		{
			DebugLog.d(TAG, "strQuery=" + strQuery);
			
			if(strQuery.length() > 0)
			{
				nSelectedBtn = -1;
				if(m_bOnBackPressed)
				{
					StartToalSrchBackPress(); 
				}
				else
				{
					// cancel(false) does not interrupt a running fetch. AsyncTask then calls
					// onCancelled instead of onPostExecute, so the old page is never appended.
					if(readTask != null) readTask.cancel(false);
					list.clear();
					userRegCount = 0;
					nSrchCount = 0;
					// Shows the empty list before searching, which also resets the adapter's
					// counts to 0.
					setListData(list); 
					StartTotalSrch(false);
				}
			}
		}
	}
	
	/**
	 * Resolves the row to a name and engine coordinates, projects the point onto a road link as
	 * the goal and checks it. A warning message opens a confirm popup, and a goal matching the
	 * start opens a notice. Otherwise the coordinates go back as a route plan with RpCoordType 0,
	 * and the screen finishes.
	 */
	private void OnDirectRoutePlan(SearchTotalResultData item, int groupIndex, int childIndex)
	{
		// Keeps the business-name title in the adapter so a rebuilt screen can show it again.
		if(bForceSanghoSrch)
		{
			SearchAdapter.setTotalSrchSangho(bForceSanghoSrch);
			SearchAdapter.setTotalSrchSanghoName(sanghoSearchRegion);
		}
		String name = "";
		int x,y;
		if(groupIndex >= userRegCount)
		{
			GUISearchPointData pointData;
			// A child index of -1 means the row is a group; otherwise the row is a child, found by
			// index and subIndex.
			if(childIndex == -1)
			{
				pointData = SearchAdapter.getUSPointData(false, item.getIndex()); 
				name = makeRouteName(pointData.m_strPoiName);
			}
			else
			{
				GUISearchPointData tmpPointData = SearchAdapter.getUSPointData(false, item.getIndex());
				if(tmpPointData != null)
					name =  makeRouteName(tmpPointData.m_strPoiName);
				pointData = SearchAdapter.getUSPointData(false, item.getIndex(),item.getSubIndex());  
				// A parent name longer than one character gets the child's name appended; for
				// example, parent "Mall" and child "Gate 3" give "Mall(Gate 3)".
				if(name.length() > 1)
					name += "("+ makeRouteName(pointData.m_strPoiName) + ")";
				else name = makeRouteName(pointData.m_strPoiName);
			}
			x = pointData.m_nPointX; 
			y = pointData.m_nPointY; 
		}	
		else
		{
			name = item.getTitle();
			x = item.getX();
			y = item.getY();
		}
		

		DebugLog.d(TAG, "x="+x+", y="+y);
		
		boolean bRpCheck = false;
		int[] nLonX = new int[1]; 
		int[] nLatY = new int[1];
		// Engine coordinates are converted to lon/lat, because the link projection and the warning
		// popup both work in lon/lat.
		NaviGeo.reg2LonLat(x, y,nLonX,nLatY);
		LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
		bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
		String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
		// CheckValidGoalPoint returns text; anything longer than one character is shown for the
		// user to confirm.
		if(strRetCode.length() > 1)
		{
			// Joins lon and lat with "|", and ShowPopupResult splits them back; for example,
			// "100|200" gives 100 and 200.
			String strObjParam = nLonX[0] + "|" + nLatY[0];
			PopupItem pItem = new PopupItem();
			pItem.SetData("확인",strRetCode,"예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
			pItem.SetStringParam(name);
			pItem.SetBooleanParam(bRpCheck);
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
			// The popup leaves this screen open, so both tap guards are reset to let the user pick
			// again.
			bClicked = false; 
			bPlaning = false; 
		}
		else
		{
			if(bRpCheck)
			{
				String strMsg = String.format("출발지와 목적지가 동일합니다.");
				PopupItem pItem = new PopupItem();
				pItem.SetData("알림",strMsg,"확인", POPUP_RC_SAME_START_GOAL);  
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
				bClicked = false; 
				bPlaning = false; 
			}
			else
			{			
				Intent intent = new Intent();
				intent.putExtra("RpType", 1);
				intent.putExtra("RpXpos", x);
				intent.putExtra("RpYpos", y);
				// 0 marks the coordinates as engine coordinates; the confirm path in
				// ShowPopupResult sends lon/lat with 2.
				intent.putExtra("RpCoordType", 0);
				intent.putExtra("RpPoiName", name);
				intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
				finish();
			}
		}
	}
	
	/**
	 * Handles ACTY_POPUP results by the result code stored in the popup item.
	 * NaviPopupMgr.SetEndPopup runs at the end for every code, including codes with no case here.
	 */
	private void ShowPopupResult(int resultCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
			case POPUP_RC_CHECK_POINT:
				// After a confirmed warning, a goal that matches the start still gets the notice
				// instead of a route.
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
				{
					boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
					if(bRpCheck)
					{
						String strMsg = String.format("출발지와 목적지가 동일합니다.");
						PopupItem pItem = new PopupItem();
						pItem.SetData("알림",strMsg,"확인", POPUP_RC_SAME_START_GOAL);
						NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
					}
					else
					{
						String strObjParam = (String)NaviPopupMgr.GetCurrentObjParam();
						String strParam = NaviPopupMgr.GetCurrentStrParam();
						// split takes a regex, so the "|" separator must be escaped.
						String []parts = strObjParam.split("\\|");
						int nLon = Integer.valueOf(parts[0]);
						int nLat = Integer.valueOf(parts[1]);
						Intent intent = new Intent();
						intent.putExtra("RpType", 1);
						intent.putExtra("RpXpos", nLon);
						intent.putExtra("RpYpos", nLat);
						// 2 marks these as lon/lat values, unlike the engine coordinates sent with
						// 0 in OnDirectRoutePlan.
						intent.putExtra("RpCoordType", 2);
						intent.putExtra("RpPoiName", strParam);
						intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
						setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
						finish();				
					}
				}
				break;
			case POPUP_RC_SEARCH_REG:
				// Any value other than BTN_POSITIVE is taken as a list choice; 0, 1 and 2 match
				// the entries built in OnSendView.
				if(nRetValue != NaviPopupMgr.BTN_POSITIVE)
				{
					int groupIdx = SearchAdapter.getGroupPosition();
					int childInx = SearchAdapter.getChildPosition();
					// Resolves the row whose popup is open (nSelectedBtn), using the group and
					// child positions stored in the adapter.
					GUISearchPointData data = getPosition(groupIdx, childInx,nSelectedBtn);
					String sendString = data.m_strPoiName;
					if(nRetValue == 0) // 포인트 등록
					{
						Intent intent = new Intent(getApplicationContext(),ActySavepointModify.class);
						SavePointManager spManager = NaviDataController.getSavePointManager();
						GUISearchPointData position = getPosition(SearchAdapter.getGroupPosition(), SearchAdapter.getChildPosition(),nSelectedBtn);
						int [] nLonX = new int[1]; 
						int [] nLatY = new int[1];
						// The save point editor takes lon/lat, so the engine coordinates are
						// converted first.
						NaviGeo.reg2LonLat(position.m_nPointX, position.m_nPointY, nLonX, nLatY);
						intent.putExtra("LON_X", nLonX[0]);
						intent.putExtra("LAT_Y", nLatY[0]);
						intent.putExtra("ADMIN_NAME", sendString);
						intent.putExtra("FOLDER", spManager.getFolderTitleList());
						intent.putExtra("SAVEPOINT_HOME", spManager.IsSetHome());
						intent.putExtra("SAVEPOINT_FAVORITE", spManager.IsSetFavorite());
						startActivityForResult(intent, IntentCodeDef.REGIST_POSITION);
					}
					else if(nRetValue == 1) //바로가기
					{
						Intent i = new Intent(getApplicationContext(), ActyCreateShortCut.class);
						i.putExtra("ADMIN_NAME", sendString);
						// The shortcut screen takes engine coordinates as floats.
						i.putExtra("DestX",(float)data.m_nPointX);
						i.putExtra("DestY",(float)data.m_nPointY);
						startActivityForResult(i, IntentCodeDef.ACTY_CREATE_SHORT_CUT);	
					}
					else if(nRetValue == 2) //SMS 보내기
					{
						SMSShortCutCreator smsSCCreator = new SMSShortCutCreator();
						String strSMS = smsSCCreator.GetSMSShortCut(sendString, data.m_nPointX,data.m_nPointY, false);
						Intent intent = smsSCCreator.GetSMSIntent(strSMS);
						startActivityForResult(intent, IntentCodeDef.ACTY_CREATE_SHORT_CUT_FOR_SMS);
					}
				}
				break;
		}
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	/**
	 * Builds the name and engine coordinates for list position nPos in the same way as
	 * OnDirectRoutePlan. Group and child lookups go through the adapter; user points use the row's
	 * own fields. The object returned from the adapter is reused and its fields overwritten, and a
	 * new one is created only when none was found.
	 */
	private GUISearchPointData getPosition(int gPos, int childPos, int nPos)
	{
		String name = "";
		SearchTotalResultData item = (SearchTotalResultData)listView.getItemAtPosition(nPos);
		GUISearchPointData pointData = null;
		int x, y;
		if(gPos >= userRegCount)
		{
			if(childPos == -1)
			{
				pointData = SearchAdapter.getUSPointData(false, item.getIndex()); 
				name = makeRouteName(pointData.m_strPoiName);
			}
			else
			{
				DebugLog.d(TAG, " item.getIndex()="+item.getIndex()+", item.getSubIndex()="+item.getSubIndex());
				pointData = SearchAdapter.getUSPointData(false, item.getIndex()); 
				if(pointData != null)
					name = makeRouteName(pointData.m_strPoiName);
				
				pointData = SearchAdapter.getUSPointData(false, item.getIndex(),item.getSubIndex()); 
				if(name.length() > 1)
					name += "("+ makeRouteName(pointData.m_strPoiName) + ")";
				else name = makeRouteName(pointData.m_strPoiName);
			}
			// Keeps only the part before the first "/"; for example, "A / B" becomes "A".
			StringTokenizer token = new StringTokenizer(name,"/");
			name = token.nextToken().trim();
			x = pointData.m_nPointX; 
			y = pointData.m_nPointY; 
			DebugLog.d(TAG, "name="+name+", pointData.m_nPointX="+pointData.m_nPointX+
					", pointData.m_nPointY="+pointData.m_nPointY+" | index="+item.getIndex()+", gPos="+gPos+", childPos="+(item.getSubIndex()+1));
		}	
		else
		{
			name = item.getTitle();
			x = item.getX();
			y = item.getY();
			
		}
		
		if(pointData == null)
		{
			pointData = new GUISearchPointData();
		}
		pointData.m_strPoiName = name;
		pointData.m_nPointX = x;
		pointData.m_nPointY = y;
		return pointData;
	}
	
	/**
	 * Same name and coordinate lookup as OnDirectRoutePlan. The result goes back as a route point
	 * in engine coordinates with lon/lat set to -1, together with fromRoutePointPosition, and the
	 * screen finishes.
	 */
	private void onAddRoutePath(SearchTotalResultData item, int groupIndex, int childIndex)
	{
		String name = "";
		int x, y;
		if(groupIndex >= userRegCount)
		{
			GUISearchPointData pointData;
			if(childIndex == -1)
			{
				pointData = SearchAdapter.getUSPointData(true, item.getIndex());
				name = makeRouteName(pointData.m_strPoiName);
			}
			else
			{
				GUISearchPointData tmpPointData = SearchAdapter.getUSPointData(false, item.getIndex());
				if(tmpPointData != null)
					name =  makeRouteName(tmpPointData.m_strPoiName);
				pointData = SearchAdapter.getUSPointData(true, item.getIndex(),item.getSubIndex()); 
				if(name.length() > 1)
					name += "("+ makeRouteName(pointData.m_strPoiName) + ")";
				else name = makeRouteName(pointData.m_strPoiName);
			}
			
			ArrayList<SanghoData> sanghoRegionList = SearchAdapter.getUSAddress(2,-1,-1,-1);
			ArrayList<String> regionList = new ArrayList<String>();
			for( SanghoData sanghoData : sanghoRegionList)
			{
				regionList.add(sanghoData.m_strName);
			}
			x = pointData.m_nPointX; 
			y = pointData.m_nPointY; 
		}
		else
		{
			name = item.getTitle();
			x = item.getX();
			y = item.getY();
		}
		
		DebugLog.d(TAG, "name="+name+", x="+x+", y="+y);
		
		Intent intent = new Intent();
		intent.putExtra("REG_ROUTPOINT_X", x);
		intent.putExtra("REG_ROUTPOINT_Y", y);
		intent.putExtra("ROUTPOINT_LON", -1);
		intent.putExtra("ROUTPOINT_LAT", -1);
		intent.putExtra("ROUTPOINT_POI_NAME", name);
		intent.putExtra("position", fromRoutePointPosition);
		setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT,intent);
		finish();
	}
	
	/**
	 * Returns the first "/"-separated part, trimmed; "Station / Exit 2" gives "Station". An empty
	 * name, or one made only of "/", makes nextToken throw NoSuchElementException.
	 */
	private String makeRouteName(String name)
	{
		StringTokenizer token = new StringTokenizer(name,"/");
		return token.nextToken().trim();
	}
	
	/**
	 * First stores the snapshot that StartToalSrchBackPress later restores: rows, positions, first
	 * visible row, next page start and the business-name state. It then resolves the row's name
	 * and coordinates and returns them as a position result.
	 */
	private void OnLocationView(SearchTotalResultData item, int gPos, int childPos)
	{
		// The clone is a new ArrayList holding the same row objects, so clearing list later does
		// not empty the stored snapshot.
		ArrayList<SearchTotalResultData> temp = (ArrayList<SearchTotalResultData>) list.clone();
		SearchAdapter.setTotalSrchSet(temp);
		SearchAdapter.setGroupPosition(gPos);
		SearchAdapter.setChildPosition(childPos);
		SearchAdapter.setTotalLocationFirstPosition(getListView().getFirstVisiblePosition());
		SearchAdapter.setTotalSrchRes(gPos, childPos);
		// The next page start is the last row's index + 1; the list is never empty here because
		// the tap came from a row.
		SearchAdapter.setTotalSrchStartPos(list.get(list.size()-1).getIndex()+1);
		SearchAdapter.setTotalSrchSangho(bForceSanghoSrch);
		SearchAdapter.setTotalSrchSanghoName(sanghoSearchRegion);
		String name = "";
		int x,y;
		if(gPos >= userRegCount)
		{
			GUISearchPointData pointData;
			if(childPos == -1)
			{
				pointData = SearchAdapter.getUSPointData(true, item.getIndex()); 
				name = makeRouteName(pointData.m_strPoiName);
				// A row whose title marks a surrounding-area result gets the same suffix on the
				// returned name, unless the name already has it.
				if(item.getTitle().contains("주변)") && !name.contains("주변"))
				{
					name +=" 주변";
				}
			}
			else
			{
				DebugLog.d(TAG, " item.getIndex()="+item.getIndex()+", item.getSubIndex()="+item.getSubIndex());
				GUISearchPointData tmpPointData = SearchAdapter.getUSPointData(false, item.getIndex());
				if(tmpPointData != null)
					name =  makeRouteName(tmpPointData.m_strPoiName);
				pointData = SearchAdapter.getUSPointData(true, item.getIndex(),item.getSubIndex()); 
				if(name.length() > 1)
					name += "("+ makeRouteName(pointData.m_strPoiName) + ")";
				else name = makeRouteName(pointData.m_strPoiName);
			}
			StringTokenizer token = new StringTokenizer(name,"/");
			name = token.nextToken().trim();
			x = pointData.m_nPointX; 
			y = pointData.m_nPointY; 
			DebugLog.d(TAG, "name="+name+", pointData.m_nPointX="+pointData.m_nPointX+
					", pointData.m_nPointY="+pointData.m_nPointY+" | index="+item.getIndex()+", gPos="+gPos+", childPos="+(item.getSubIndex()+1));
		}	
		else
		{
			name = item.getTitle();
			x = item.getX();
			y = item.getY();
			
		}
		DebugLog.d(TAG, "x="+x+", y="+y+", name="+name+", gPos="+gPos+", childPos="+childPos);
		Intent intent = new Intent();
		intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
		intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
		intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
		intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
		intent.putExtra("SELECTED_DESTINATION_TITLE", name);
		intent.putExtra("FROMROUTEPOINT", fromRoutePoint);
		intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
		setResult(IntentCodeDef.RESULT_CODE_POSITON,intent);  
		finish();
	}
	
	/**
	 * Stores the same snapshot as OnLocationView, then shows the three-entry register/send popup.
	 * The choice comes back through onActivityResult to ShowPopupResult under POPUP_RC_SEARCH_REG.
	 */
	private void OnSendView(SearchTotalResultData item, int gPos, int childPos)
	{
		ArrayList<SearchTotalResultData> temp = (ArrayList<SearchTotalResultData>) list.clone();
		SearchAdapter.setTotalSrchSet(temp);
		SearchAdapter.setGroupPosition(gPos);
		SearchAdapter.setChildPosition(childPos);
		SearchAdapter.setTotalLocationFirstPosition(getListView().getFirstVisiblePosition());
		SearchAdapter.setTotalSrchRes(gPos, childPos);
		SearchAdapter.setTotalSrchStartPos(list.get(list.size()-1).getIndex()+1);
		SearchAdapter.setTotalSrchSangho(bForceSanghoSrch);
		SearchAdapter.setTotalSrchSanghoName(sanghoSearchRegion);
		String name = "";
		int x=0,y=0;
		DebugLog.d(TAG, "x="+x+", y="+y+", name="+name+", gPos="+gPos+", childPos="+childPos);
		SMSShortCutCreator smsCreate = new SMSShortCutCreator();
		PopupItem pItem = new PopupItem();
		pItem.SetTitleName("등록/전송");
		String []msg = new String[3];
		msg[0] = "지점등록";
		msg[1] = "바로가기 등록";
		msg[2] = "SMS로 보내기";
		boolean []bIsEnable;
		// User-point rows have the register entry disabled; SMS is enabled only when availableSMS
		// reports it is available.
		if(gPos >= userRegCount)
		{
			bIsEnable = new boolean[3];
			bIsEnable[0] = true;
			bIsEnable[1] = true;
			bIsEnable[2] = smsCreate.availableSMS(this);
		}
		else
		{
			bIsEnable = new boolean[3];
			bIsEnable[0] = false;
			bIsEnable[1] = true;
			bIsEnable[2] = smsCreate.availableSMS(this);
		}
		pItem.SetMsg(msg);
		pItem.SetListEnable(bIsEnable);
		pItem.SetBtnType(0);
		pItem.SetBtnName("취소");
		pItem.SetResultCode(POPUP_RC_SEARCH_REG);
		NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);		
	
	}
	
	/**
	 * Popup results are routed to ShowPopupResult first. Region or radius settings update the
	 * fields without starting a new search. Save point results set home, set the favorite or add a
	 * user point, based on REQ_TYPE.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == IntentCodeDef.ACTY_POPUP) {
			ShowPopupResult(resultCode);
			return;
		}

		switch (requestCode) {
		case ADMIN_RADIUS_CONF:
			if (resultCode == Activity.RESULT_OK) {
				int finishCode = data.getIntExtra(ActyTotalSearch.FINISH_CODE, 0);
				// The local rangeCode shadows the field, which is why the writes below use
				// this.rangeCode.
				int nInAdminCode = this.nAdminCode;
				int rangeCode = this.rangeCode;
				if (finishCode == ActyTotalSearch.FINISH_REGION) // 적용 버튼
				{
					// The admin code comes from the shared adapter's search data, not from the
					// returned intent.
					nInAdminCode = SearchAdapter.getUSSearchData().m_nAdminCode; 
					DebugLog.d(TAG, "adminCode=" + nInAdminCode);
					sidoText = data.getStringExtra(ActyTotalSearch.ADMIN_RADIUS_SIDO_NAME);
					if(sidoText == null || sidoText.equals("")) sidoText = "전국";
					guText = data.getStringExtra(ActyTotalSearch.ADMIN_RADIUS_GU_NAME);
					strOption = data.getStringExtra(ActyTotalSearch.ADMIN_RADIUS_STROPTION_NAME);
					laststep = data.getIntExtra(ActyTotalSearch.ADMIN_RADIUS_LASTSTEP_INDEX, 0);
					sidoIndex = data.getIntExtra(ActyTotalSearch.ADMIN_RADIUS_SIDO_INDEX, -1);
					guIndex = data.getIntExtra(ActyTotalSearch.ADMIN_RADIUS_GU_INDEX, -1);
					dongIndex = data.getIntExtra(ActyTotalSearch.ADMIN_RADIUS_DONG_INDEX, -1);
					strSelectAdmin = data.getStringExtra(ActyTotalSearch.ADMIN_RADIUS_NAME);
					regionText.setText("통합검색(" + strSelectAdmin + ")");
					DebugLog.d(TAG,"sido="+sidoText+" | gu="+guText+" | stroption="+strOption);
					DebugLog.d(TAG,"laststep="+laststep+" | sidoIndex="+sidoIndex+" | guIndex="+guIndex+" | dongIndex="+dongIndex);
					DebugLog.d(TAG,"m_bOnSearching="+m_bOnSearching+", rangeCode="+this.rangeCode);
					this.nAdminCode = nInAdminCode;
					// Choosing a region switches off radius mode.
					this.rangeCode = -1;
				} 
				else
				{
					// In radius mode the name key holds the int code; for example, 3 gives "8km".
					// With -1 the label becomes null, the title stays as it was, and rangeCode -1
					// leaves region mode with admin code 0.
					int inRangeCode = data.getIntExtra(ActyTotalSearch.ADMIN_RADIUS_NAME, -1); // 반경 코드
					strSelectAdmin = DEFAULT_RANGE_MAP.get(inRangeCode);
					
					DebugLog.e(TAG, "");
					if(inRangeCode != -1) 
					{
						SearchAdapter.setUSRadiusSearchOption(inRangeCode, carPosX, carPosY);  
						regionText.setText("통합검색(" + DEFAULT_RANGE_MAP.get(inRangeCode) + ")");
					}
					nAdminCode = 0;
					DebugLog.d(TAG,"m_bOnSearching="+m_bOnSearching+", rangeCode="+this.rangeCode);  
					this.rangeCode = inRangeCode;
				}

				DebugLog.i(TAG, "local nInAdminCode= " + nInAdminCode
								+ ", nInAdminCode = " + nAdminCode
								+ ", m_bOnSearching=" + m_bOnSearching
								+ ", rangeCode=" + this.rangeCode);
			}

			break;
		case IntentCodeDef.REGIST_POSITION: // create save point
			if (resultCode == Activity.RESULT_OK) {
				// REQ_TYPE must be present, because equals is called on it directly.
				String type = data.getStringExtra("REQ_TYPE");
				int [] nLonX = new int[1]; 
				int [] nLatY = new int[1];
				nLonX[0] = data.getIntExtra("LON_X", -1);
				nLatY[0] = data.getIntExtra("LAT_Y", -1);
				if(type.equals("SET_HOME"))
				{
					if(NaviDataController.getSavePointManager().SetHome(nLonX[0], nLatY[0]))
						SimpleMessage("등록되었습니다.", -1);
					break;
				}
				else if(type.equals("SET_OFFICE"))
				{
					if(NaviDataController.getSavePointManager().SetFavorite(nLonX[0], nLatY[0]))
						SimpleMessage("등록되었습니다.", -1);
					break;
				}
				else if(type.equals("SET_USER_POS"))
				{
					String name = data.getStringExtra("USER_INPUT_NAME");
					// Splits the returned name on the path separator. Exactly two parts are passed
					// as they are; any other count passes the first part with "Position". For
					// example, "A/B/C" gives "A" and "Position".
					StringTokenizer token = new StringTokenizer(name,File.separator);
					int result = 0;
					if(token.countTokens() == 2)
					{
						result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), token.nextToken());
					}
					else
					{
						result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), "Position");
					}
					// 0 shows the over-count popup and 1 confirms; any other value shows nothing.
					if(result == 0) 
					{
						PopupItem pItem = new PopupItem();
						pItem.SetTitleName("안내");
						String msg = "이전 버전의 사용자 등록지점 파일이 발견되었으나\n 변환 가능한 갯수(2000개)를 초과합니다.";
						pItem.SetData("안내",msg,"확인", POPUP_OVERCOUNT_SAVEPOINT);
						NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
					}
					else if(result == 1)
					{
						SimpleMessage("등록되었습니다.", -1);
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Sets RESULT_CANCELED as the default result, so leaving without a choice reports cancel. It
	 * also puts IS_DIRECT_ROUTE_SEARCH and "strName" into the activity's own intent.
	 */
	protected void onStart() {
		setResult(Activity.RESULT_CANCELED, this.getIntent());
		this.getIntent().putExtra(IS_DIRECT_ROUTE_SEARCH, true);
		this.getIntent().putExtra("strName", "ActyTotalSearch");
		super.onStart();
	}

	/**
	 * Clears the adapter's rows when the screen is torn down.
	 */
	protected void onDestroy() {
		super.onDestroy();
		_adapter.clear();
		this.finish();
	}

	/**
	 * Runs a search on the done action or the enter key when the trimmed text passes IsValidCheck.
	 * Invalid text returns true, which consumes the event; all other cases return false.
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId,
			KeyEvent event) {
		boolean enterKey = false;
		if ((actionId == EditorInfo.IME_ACTION_DONE)
				|| ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
			if(IsValidCheck(inputText.getText().toString().trim()))
			{
				// Both handler messages are queued on this thread and handled only after this
				// method returns. The button is therefore disabled and then re-enabled right after
				// the search finishes.
				handler.sendEmptyMessage(0);
				m_bOnBackPressed = false;   
				RunSearchEngine();
				handler.sendEmptyMessage(1);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
			}
			else
			{
				enterKey = true;
			}
		}
		return enterKey;
	}
	
	/**
	 * One-shot guard for the position and send buttons. It is reset in onResume and when a route
	 * popup leaves this screen open.
	 */
	private boolean bClicked;
	/**
	 * Row buttons carry their list position in the view tag; the top buttons are matched by id
	 * alone.
	 */
	class TotalSearchOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.inputButton)
			{
				handler.sendEmptyMessage(0);
				m_bOnBackPressed = false; 
				RunSearchEngine();
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
				handler.sendEmptyMessage(1);
			}
			else if(v.getId() == R.id.settingButton)
			{
				// The region or radius choice returns under ADMIN_RADIUS_CONF.
				Intent intent = new Intent(getApplicationContext(), ActyAdminRadius.class);
				startActivityForResult(intent, ADMIN_RADIUS_CONF);
			}
			else if(v.getId() == R.id.OriLayout)
			{
				bPlaning = true;
				Integer nPos = (Integer)v.getTag();
				
				// Skips positions past the adapter's current row count.
				if(listView.getAdapter().getCount() > nPos)
				{
					SearchTotalResultData item = (SearchTotalResultData)listView.getItemAtPosition(nPos);
					// The row's subIndex is passed as the child index.
					if(fromRoutePoint)
					{
						onAddRoutePath(item, nPos, item.getSubIndex());
					}
					else
					{
						OnDirectRoutePlan(item, nPos, item.getSubIndex()); 
					}
				}
			}
			else if(v.getId() == R.id.RouteBt)
			{
				Integer nPos = (Integer)v.getTag();
				// Tapping the open row again closes its popup; any other row moves the popup
				// there.
				if(nSelectedBtn == nPos)
				{
					nSelectedBtn = -1;
				}
				else
				{
					nSelectedBtn = nPos;
				}
				_adapter.setPositionPopupVisible(nSelectedBtn);
				_adapter.notifyDataSetChanged();
				View item = listView.getChildAt(listView.getChildCount()-1); 
				item.invalidate();
			}
			else if(v.getId() == R.id.PosBtn)
			{
				if(bClicked == false)
				{
					bClicked = true;
					// After a route tap has set bPlaning, the guard stays set and the button does
					// nothing until onResume resets it.
					if(!bPlaning)
					{
						Integer pos = (Integer)v.getTag();
						SearchTotalResultData item = list.get(pos);
						DebugLog.d(TAG, "loc = "+item.toString());
						OnLocationView(item,pos, item.getSubIndex());  
					}
				}
			}
			else if(v.getId() == R.id.WeatherBtn)
			{
				Integer gPos = (Integer)v.getTag();
				SearchTotalResultData item = list.get(gPos);
				// Only engine rows open the information screen; user-point rows do nothing.
				if(gPos >= userRegCount)
				{
					Intent intent = new Intent(getApplicationContext(), ActyTotalSearchInformation.class);
					intent.putExtra("INFO_INDEX", item.getIndex());
					intent.putExtra("INFO_TITLE", item.getTitle());
					startActivity(intent);
				}
			}
			else if(v.getId() == R.id.SendBtn)
			{
				if(bClicked == false)
				{
					bClicked = true;
					if(!bPlaning)
					{
						Integer pos = (Integer)v.getTag();
						SearchTotalResultData item = list.get(pos);
						DebugLog.d(TAG, "loc = "+item.toString());
						OnSendView(item,pos, item.getSubIndex());  
					}
				}
			}
		}
	}
	
	/**
	 * Converts every save point from lon/lat to engine coordinates and gives the adapter the list
	 * of names and coordinates.
	 */
	private void insertRegPoint()
	{
		SavePointManager point_manager = NaviDataController.getSavePointManager();
		ArrayList<SavePoint> savePoint = new ArrayList<SavePoint>();
		savePoint = point_manager.getAllSavePoint();
		ArrayList<UserPointData> user = new ArrayList<UserPointData>();
		for(SavePoint point : savePoint)
		{
			UserPointData data = new UserPointData();
			data.strName = point.getTitle();
			double [] nRegX = new double[1];
			double [] nRegY = new double[1];
			NaviGeo.lonlat2Reg(point.getX(), 
					point.getY(), 
					nRegX, nRegY);
			// Save points are converted from lon/lat to engine coordinates, and both are
			// truncated to int.
			data.x = (int)nRegX[0];
			data.y = (int)nRegY[0];
			user.add(data);
			DebugLog.e(TAG, data.toString());
		}
		// Replaces the adapter's user points with this list each time the screen is created.
		SearchAdapter.setUserPointData((ArrayList)user);
	}
	
	/**
	 * Adds setRegData so a dialog listener can keep the user-point rows and put them before its
	 * search results.
	 */
	public interface TotalOnItemClickListener extends OnItemClickListener
	{
		void setRegData(ArrayList<SearchTotalResultData> arrayList);
	}
	
	/**
	 * Dialog references are kept so an open dialog can be dismissed before a new one is built.
	 */
	private CustomDialog.Builder m_dlgbuilder;
	private CustomDialog m_dlg;
	private CustomDialog m_dlgBrandSrch;
	private CustomDialog.Builder m_BrandSrchDlgBuilder;
	/**
	 * Handles the search-kind dialog. Entry 0 runs the combined address search; any other entry
	 * runs the user-name search. Each loads engine rows 0 to 100 after the user points and saves
	 * preferences.
	 */
	TotalOnItemClickListener itemlistener = new TotalOnItemClickListener()  {
		private ArrayList<SearchTotalResultData> regData;
		
		@Override
		public void setRegData(ArrayList<SearchTotalResultData> _regData) {
			regData = _regData;
		}

		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			if (m_dlg != null) {
				m_dlg.dismiss();
			}
			// The list is cleared before either path, so on the fallback below it stays empty
			// until StartTotalSrch fills it.
			list.clear();
			ArrayList<SearchTotalResultData> temp = new ArrayList<SearchTotalResultData>();
			if (position == 0) // 통합
			{
				bIsUserNameSrch = false;  
				nSrchCount = SearchAdapter.getUSRunAddrSearch();
				temp = SearchAdapter.getToTalSearchData(0, 100);
				if(regData != null) list.addAll(regData);
				list.addAll(temp);
				setListData(list); 
			} 
			else // 사용자 지점명 검색
			{
				bIsUserNameSrch = true;  
				nSrchCount = SearchAdapter.getUSRunNameSearch();
				temp = SearchAdapter.getToTalSearchData(0, 100);
				// With no user-name results, the search is rerun as a forced name search, which
				// goes to the business-name branch of StartTotalSrch.
				if(temp.size() == 0)  //사용자명 지점 검색결과 없을시 통합검색으로 실행 
				{
					StartTotalSrch(bIsUserNameSrch);
					return; 
				}
				if(regData != null) list.addAll(regData);
				list.addAll(temp);  
				setListData(list); 
			}

			savePreference();
		}

	};

	/**
	 * Handles a region picked in the business-name dialog. It runs that search for the region's
	 * index and the saved query, then puts the user points before engine rows 0 to 100. Finally it
	 * updates the title, closes the dialog, marks the business-name state and saves preferences.
	 */
	TotalOnItemClickListener BrandSrchRegionItemListener = new TotalOnItemClickListener() {
		private ArrayList<SearchTotalResultData> regData;
		
		@Override
		public void setRegData(ArrayList<SearchTotalResultData> _regData) {
			regData = _regData;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			ArrayList<SearchTotalResultData> temp = new ArrayList<SearchTotalResultData>();
			SearchResultData data = (SearchResultData) parent
					.getItemAtPosition(position);
			// The engine count sets nSrchCount, so scroll paging can continue these results.
			nSrchCount = SearchAdapter.getUSSanghoResult(data.getIndex(),
					strQuery);
			list.clear();
			if (regData != null) {
				list.addAll(regData);
			}
			temp = SearchAdapter.getToTalSearchData(0, 100);
			if (temp != null) {
				list.addAll(temp);
			}
			setListData(list);
			
			sanghoSearchRegion = data.getTitle();
			// Same cut before the first "(" as in StartTotalSrch.
			sanghoSearchRegion = sanghoSearchRegion.substring(0, sanghoSearchRegion.indexOf( "(" ) == -1 ? sanghoSearchRegion.length() : sanghoSearchRegion.indexOf( "(" ));
			regionText.setText("통합검색(상호/TEL-"+sanghoSearchRegion+")");
			m_dlgBrandSrch.dismiss();
			bForceSanghoSrch = true;
			savePreference();
		}
	};

	/**
	 * 데이타 다음부분 불러오기
	 */
	class ReadTotalData extends AsyncTask<Void, Void, ArrayList<SearchTotalResultData>> {
		/**
		 * Index of the last row when the task starts. It is set on the UI thread in onPreExecute
		 * and only read in doInBackground, and the task appends rows from the next index.
		 */
		private int startIdx;

		@Override
		protected void onPreExecute() {
			readTask = this;
			// Needs a non-empty list; the scroll listener starts the task only when list has rows.
			startIdx = list.get(list.size()-1).getIndex();
			isTaskExecuted = true; 
			super.onPreExecute();
		};

		@Override
		protected ArrayList<SearchTotalResultData> doInBackground(Void... params) {
			synchronized (_adapter) {
				// Paging continues from the last row's engine index. If the last index is 199,
				// this requests 200 to 300. The list must not be empty when the task starts.
				return SearchAdapter.getToTalSearchData(startIdx+1, startIdx+1+LIST_ITEM_BUCKET);
			}
		}

		@Override
		protected void onCancelled() {
			// Clears the running flag so scrolling can start a new fetch.
			isTaskExecuted = false;
		}

		@Override
		protected void onPostExecute(ArrayList<SearchTotalResultData> result) {
			isTaskExecuted = false;
			// A null page is dropped; rows are appended through the adapter and the list is
			// redrawn.
			if(result != null)
			{
				_adapter.addData((ArrayList)result);
				_adapter.notifyDataSetChanged();
				super.onPostExecute(result);
			}
		}
	}
	
	/**
	 * Result codes stored in popup items and matched in ShowPopupResult; they only need to differ
	 * from one another.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	private final int POPUP_OVERCOUNT_SAVEPOINT = 1002;
    private final int POPUP_RC_SEARCH_REG = 1003;
    private final int POPUP_RC_NO_SEARCH_RESULT = 1004;
    
    private final int POP_RC_REG = 0;
    private final int POP_RC_DIRECT = 1;
    private final int POP_RC_SMS = 2;

	/**
	 * Message 0 disables and dims the search button; any other message enables it and restores
	 * full alpha.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				searchButton.setEnabled(false);
				searchButton.setAlpha(50);
			} else {
				searchButton.setEnabled(true);
				searchButton.setAlpha(255);
			}
		}
	};
	
	/**
	 * Empty text fails and two or more characters always pass. A single character passes only if
	 * it lies in U+AC00..U+D7AF; for example, "a" fails and "ab" passes.
	 */
	public boolean IsValidCheck(String text)
	{
		int len = text.length();
		if (len < 1)
			return false;
		else if (len == 1)
			return Pattern.matches("^[\\x{AC00}-\\x{D7AF}]*$", text);
		else
			return true;
	}
}
