/*
 * Runs a place search against one of two remote search back ends and shows the results as a
 * pageable list stored in a private SQLite table. A query typed in the edit box goes through
 * RunLiveSearchEngine and StartLiveSrch, which queue a worker job with the application and keep
 * its Future. The worker answers with a broadcast; mWorkerThreadRecv reads the Future's result,
 * and ProcessB writes the rows into the table and requeries the cursor behind NameSrchListAdpater.
 * Row buttons return a place to the caller as a map position, route goal or route point, or start
 * save, shortcut, SMS and weather flows through NaviPopupMgr popups whose answers come back in
 * onActivityResult. Paging counters, footer state and the table are kept through
 * SharedPreferences, so the list can be restored when the activity is relaunched with
 * bOnBackPressed.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.ResultWeatherData;
import com.pritabex.WorkerFactoryProc.WorkLiveSearch;
import com.pritabex.WorkerFactoryProc.WorkSendLiveLog;
import com.pritabex.WorkerFactoryProc.WorkServerWeatherGet;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.adpd.livesearchlib.data.PoiUnitInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfLogSender;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.shortcut.SMSShortCutCreator;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyCreateShortCut;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.search.Preferences;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import tw.WelteNia.NaviGeo;

/**
 * List activity that also takes IME actions from the query box and scroll events from its own
 * list; the scroll callbacks drive automatic loading of the next page.
 */
public class ActyLiveSearch extends ListMainActivity implements TextView.OnEditorActionListener, AbsListView.OnScrollListener 
{
	//live search
	LiveSearchLib libLiveSrch = null;
	ImageView m_Googleimageview = null;
	
	/**
	 * nAdminCode and strSelectAdmin are written into the search history preferences together with
	 * each non-empty result.
	 */
	int nAdminCode = 0;
	String strSelectAdmin = null;
	/**
	 * strQuery holds the trimmed text of the current search and strQueryPrev the previous one; a
	 * difference between them turns a next-page request into a new search.
	 */
	String strQuery = null, strQueryPrev = "hello_inavi";
	
	/**
	 * Set by the send and location buttons to ignore repeated taps; cleared in onResume and after
	 * the route-goal popups.
	 */
	private boolean bClicked = false;
	NameSrchListAdpater m_Cursoradapter = null;
	/**
	 * True once a row was opened on the map; onDestroy then keeps the database file so the list
	 * can be restored on the next launch.
	 */
	private boolean m_bLocationView = false;
	public static final int LIVE_SRCH_CLAUSE_AGREEMENT 			= 12;
	
	private final String DB_NAME = "list_data.db";
	/**
	 * The table is emptied before every new search and rows are only appended, so _id values run
	 * 1, 2, 3 in list order; the pin update in the adapter depends on _id being list position plus
	 * one.
	 */
	private final String TABLE_NAME = "live_search";
	private Cursor   		  m_Cursor	   	= null;
	private SQLiteDatabase	  m_database 	= null;
	
	// 0 -> google region search
	// 1 -> PritaBex live search
	private static int SRCH_TYPE_GOOGLE_REGION 	= 0;
    private static int SRCH_TYPE_PRITABEX_LIVE = 1;
	
	// 전체 POI 갯수
	private int m_nTotalPoiCount = 0;
	
	/**
	 * Only the first onResume opens the keyboard automatically.
	 */
	private boolean bFirstLaunch = true;
	/**
	 * List position of the pinned row, or -1 when none; the pin click handler reads it to unpin
	 * the previous row.
	 */
	private int nPreAddListIdx = -1;
	/**
	 * Cursor position of the row whose send popup is open; ShowPopupResult reads that row back
	 * when the choice arrives.
	 */
	private int nSendItemIdx = -1;
	
	/**
	 * Search centre passed to every search job; onCreate scales the x value down by 1.2 and falls
	 * back to fixed coordinates when either value is negative.
	 */
	private int around_cx = -1, around_cy = -1;
	
	/**
	 * Error code ProcessB treats as success; any other value goes to LiveSrchErrorHandler.
	 */
	private static int LIVE_SEARCH_SUCCESS = 0;
	
	/**
	 * Row count of the table after the last FooterSetting call. Because the footer view follows
	 * the adapter rows, it is also the footer's list position, and a value above zero means a page
	 * is already shown.
	 */
	int footerId = 0;
	View header,footer;
	ImageView inputButton;
	private EditText inputText;
	private TextView regionText;
	private TextView guideText;
	private LinearLayout HelpText;
	Button m_settingButton;
	ProgressBar progBar;
	TextView txt_footer;
	TextView txt_footer_bottom;
	private PopupWindow  SetSearchTypePw;
	/**
	 * Set when a row's route area is tapped; while true, the send and location actions do nothing,
	 * and OnDirectRoutePlan clears it when it shows a popup and stays on this screen.
	 */
	private boolean bPlaning = false;
	
	//live search code
	Future<ResultData<ResultOfSearchPoiInaviRegular>> m_ftTest = null;
	/**
	 * Each Future is non-null while its job is pending; a new job of the same kind is only queued
	 * when it is null, and onResume clears all three.
	 */
	Future<ResultData<ResultWeatherData>> m_ftWeatherData = null;
	Future<ResultData<ResultOfLogSender>> m_ftLiveLogSend = null;
	
	boolean m_bBackPressed = false;
	/**
	 * True when the caller opened this screen to fill a route point; OnDirectRoutePlan then
	 * returns the row as a route point instead of planning a route, together with m_RpPointPos.
	 */
	boolean m_bfromRpPoint = false;
	int m_RpPointPos = -1;
	
	//마지막으로 받은 검색 결과
	ResultOfSearchPoiInaviRegular pre_rstSoNaNameRegular = new ResultOfSearchPoiInaviRegular();
	
	//지역 리스트
	ArrayList<String> regionList = null;
  
   	/**
   	 * Result codes given to popups; ShowPopupResult switches on them when the popup activity
   	 * returns.
   	 */
   	private final int POPUP_RC_CHECK_POINT =1000;
   	private final int POPUP_RC_SAME_START_GOAL =1001;
   	private final int POPUP_RC_WEATHER =1002;
   	private final int POPUP_OVERCOUNT_SAVEPOINT =1003;
   	private final int POPUP_RC_SEARCH_REG =1004;
   	private final int POPUP_RC_NO_SEARCH_RESULT =1005;
   	private final int POPUP_RC_NETWORK_UNAVAILABLE =1006;   

   	
   	private final int POP_RC_REG = 0;
   	private final int POP_RC_DIRECT = 1;
   	private final int POP_RC_SMS = 2;
   	   	
	/**
	 * Keeps mWorkerThreadRecv from processing a second response while one is being handled.
	 */
	private boolean bIsWrkActive = false;
    /**
     * Created and registered in onResume, unregistered and cleared in onPause.
     */
    mWorkerThreadRecv _mWTrecv = null;
    IntentFilter itfWrk;
   	
    /**
     * Selects the back end; it starts as the live search and is restored from preferences on
     * return.
     */
    private int nSrchType = SRCH_TYPE_PRITABEX_LIVE;
	/**
	 * Paging state for the next request: the Google search moves nStartIdx by the page size and
	 * the live search by one per page; nSubCntTotal counts sub rows so they can be left out of the
	 * result count.
	 */
	private int nStartIdx = 0;
	private int nFetchCnt = 0;
	private int nSubCntTotal = 0;
	/**
	 * bLastScrolled is true while the last list item is visible; nLastScrollState holds the
	 * previous scroll state, and together they let onScrollStateChanged detect a release at the
	 * bottom.
	 */
	boolean bLastScrolled = false;
	int nLastScrollState = 0;
	
	/**
	 * Row to scroll back to after the cursor is swapped: 0 for a new search, the first visible row
	 * for a next page.
	 */
	private int m_firstvisiblepos = 0;
	
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	  
    public void onCreate(Bundle savedInstanceState) 
    {
        // Builds the screen, then reopens or clears the result table and restores state when the
        // caller asks for it; the order matters because ReStorePreference needs the views, adapter
        // and spinner found here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.livesearch);
        
        m_bLocationView = false;
        
        //live search init
        libLiveSrch = new LiveSearchLib();
        
		if(libLiveSrch == null)
		{
			finish();
        }

		//약관 동의 체크
		boolean  bLiveAgreed = libLiveSrch.getLiveSearchTermsPref(this);
		if(bLiveAgreed == false)
		{ 
			//약관 동의 표시
			Intent clause = new Intent(this, ActyLiveSrchClause.class);
			clause.putExtra("live_terms_str", libLiveSrch.getLiveSearchTerms(false).toString());
			startActivityForResult(clause, LIVE_SRCH_CLAUSE_AGREEMENT);
		}
		
		footer = getLayoutInflater().inflate(R.layout.ui_sub_footer, null, false);
		header = getLayoutInflater().inflate(R.layout.ui_sub_header, null, false);
		progBar = (ProgressBar)this.findViewById(R.id.progress_small);
		txt_footer = (TextView)findViewById(R.id.tv_list_footer);
		txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
		
		
	    //live search init
		around_cx = getIntent().getIntExtra ("around_center_x", -1);
		// The centre x is scaled down by 1.2 with truncation, so 120000 becomes 100000; DP and QT
		// x values read from rows are multiplied by 1.2 before use.
		around_cx = (int)(around_cx/1.2);
		around_cy = getIntent().getIntExtra ("around_center_y", -1);
		//탐색출발지/경유지 등록을 위한 처리 변수 
		m_bfromRpPoint = getIntent().getBooleanExtra("FROMROUTEPOINT", false);
    	
		if(m_bBackPressed)
        	m_RpPointPos = Preferences.get().loadPreferences(this, "LIVESCH_RPPOS", -1);
        else
        	m_RpPointPos = getIntent().getIntExtra ("position", -1);
		
		// When either coordinate is negative, both are replaced by a fixed centre.
		if(around_cx < 0 || around_cy < 0)
		{
				 //강남터미널좌표
				 around_cx = 163670;
				 around_cy = 526922;
		}
		
		
		inputText    = (EditText)this.findViewById(R.id.inputText);
		inputButton  = (ImageView)this.findViewById(R.id.inputButton);
		regionText   = (TextView)this.findViewById(R.id.title_text);
		regionText.setText("Live검색");
		guideText    = (TextView)this.findViewById(R.id.guideText);
		HelpText    = (LinearLayout)findViewById(R.id.helptext);
		
		m_Googleimageview = (ImageView)this.findViewById(R.id.GoogleMark);
		
		//입력창 클릭시 키보드 띄움
	    inputText.setOnClickListener(new View.OnClickListener()
	    {
	       @Override
	       public void onClick(View v)
	       {
	    	  // Input type 1 is InputType.TYPE_CLASS_TEXT; onResume sets 0, so the box opens no
	    	  // keyboard until it is tapped.
	    	  inputText.setInputType(1);
	    	  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
	    	  imm.showSoftInput(inputText, 0);  
	       }
	    });
	    
    	//EditText에 리스너 달기
		TextWatcher watcher = new TextWatcher() 
		{
     		public void beforeTextChanged(CharSequence s, int start, int count, int after) 
     		{
     			
     		}

    		public void onTextChanged(CharSequence s, int start, int before, int count)
      		{
    			 // Normalises what was typed: each pair of spaces is replaced by one in a single
    			 // pass, so four spaces become two, then the text is cut to 11 characters.
    			 String tmpString = new String(s.toString());
    			 int nIndex, nDeleteIndex=-1;
    			 boolean bNotTrimed = false;
    			 StringBuffer d = new StringBuffer(tmpString);
    			while(bNotTrimed == true)
    			{
    				nIndex = tmpString.indexOf(' ');
    				if(nIndex != -1)
    				{
    					d.deleteCharAt(nIndex);
    					tmpString= d.toString();
    					nDeleteIndex = nIndex;
    				}
    				else
    				{
    					bNotTrimed = false;
    				}
    			}
    			tmpString = tmpString.replaceAll("  ", " ");

    			// The search button is dimmed and disabled for text IsValidCheck rejects; the
    			// check runs before the 11-character cut.
    			if(!IsValidCheck(tmpString))
    			{
    				inputButton.setEnabled(false);
    				inputButton.setAlpha(50);
    			} 
    			else
    			{
    				inputButton.setEnabled(true);					
    				inputButton.setAlpha(255);
    			}
    			
    			if(tmpString.length() > 11) 
    			{
    				tmpString = tmpString.substring(0,11);
    			}
    			

    			// Writing the text back calls this listener again, but the second pass finds
    			// nothing to change, so it stops after one round; the cursor goes to nDeleteIndex
    			// when that still lies inside the text, otherwise to the end.
    			if(!s.toString().equals(tmpString)) //바뀐 문장이면 edittext를 바꾸고 커서위치를 다시 지정.
    			{
    				inputText.setText(tmpString);
    				
    				if(nDeleteIndex >= 0 && tmpString.length() > nDeleteIndex)
    					inputText.setSelection(nDeleteIndex);
    				else
    					inputText.setSelection(tmpString.length());
    			}
      		}

     		public void afterTextChanged(Editable editable)
     		{
     			
     		}
		};
            
        
     	inputText.addTextChangedListener(watcher);
     	inputText.setOnEditorActionListener(this);
		
////////////////////////////////////////////////////////////////
    	//히스토리 복귀 부분
////////////////////////////////////////////////////////////////
		SharedPreferences searchhistory =  getSharedPreferences("inavi", 0);
		// The last query that returned results is put back in the box, so the button state below
		// has to be computed for it as well; with no history the box stays empty.
		if(searchhistory != null)
		{
			String DefaultString = searchhistory.getString("searchhistory", "");
			inputText.setText(DefaultString);
		}
	    String tmpString = new String(inputText.getText().toString());
	    tmpString = tmpString.trim();
		if(!IsValidCheck(tmpString))
		{
			inputButton.setEnabled(false);
			inputButton.setAlpha(50);
		} 
		else
		{
			inputButton.setEnabled(true);					
			inputButton.setAlpha(255);
		}
     	
		inputButton.setOnClickListener(new View.OnClickListener() 
		{
		
			@Override
				public void onClick(View v) 
				{
					// The button is disabled only while RunLiveSearchEngine runs synchronously;
					// the search itself completes later through the broadcast receiver.
					inputButton.setEnabled(false);
					RunLiveSearchEngine(false);
				
					inputButton.setEnabled(true);
				}
		});
		
		makeSearchTypepopup();
		
		// The footer is added before setListAdapter; on older platform versions addFooterView
		// fails once an adapter is set.
		getListView().addFooterView(footer);
		getListView().setScrollbarFadingEnabled(true);
		
		///////////////////////////////////////////////////////////////////////
		boolean bOnbackPressed = false;
		// Only a relaunch flagged bOnBackPressed keeps the previous rows; any other launch starts
		// with an empty table.
		if(getIntent().getBooleanExtra("bOnBackPressed", false) == true)
		{
			bOnbackPressed = true;
		}

		try 
		{
			//inavi3D DB 열기...
			m_database = openOrCreateDatabase( DB_NAME, MODE_PRIVATE, null );
			m_database.setVersion(1);
			//커서를 위한 db데이터 만들구~ 해당 컬럼에는 지정포인트,주소,sub개수,좌표등이 들어갑니다.
			String query = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" +
					"_id\t\t   INTEGER PRIMARY KEY," +
					"strTitleName  TEXT," +
					"strSecondName TEXT," +
					"nSubCount     INTEGER," +
					"DP_x \t\t   INTEGER," +
					"DP_y \t\t   INTEGER," +
					"QT_x \t\t   INTEGER," +
					"QT_y \t\t   INTEGER," +
					"bIsSub\t\t   INTEGER," +
					"bIsAddlist\t   INTEGER," +
					"poiId\t\t   INTEGER" +
					");";
			
			// Columns are read by index elsewhere, in the order created here: 0 _id, 1 title, 2
			// address, 3 sub count, 4 and 5 DP x/y, 6 and 7 QT x/y, 8 sub flag, 9 pin flag, 10 POI
			// id.
			m_database.execSQL(query);
			
			if(bOnbackPressed == false)
			{
				// Without the relaunch flag, rows from an earlier session are dropped here.
				m_database.delete( TABLE_NAME, null, null );
			}
			
			m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
			m_Cursor.moveToFirst();
		}
		catch(SQLException sqle)
		{
		} 
		
		// startManagingCursor ties this cursor to the activity lifecycle; later cursors are
		// swapped in with changeCursor, which closes the previous one.
		startManagingCursor(m_Cursor);
		//지점 리스트를 위한 어댑터
	    m_Cursoradapter = new NameSrchListAdpater(this, m_Cursor, false);
	    setListAdapter(m_Cursoradapter);
		///////////////////////////////////////////////////////////////////////
		if(bOnbackPressed == true && m_Cursor.getCount() > 0)
		{
			// Rows alone are not enough: paging counters, footer text and search type come back
			// from the act_livelist preferences that SavePreference wrote.
			ReStorePreference();
		}
		else
		{
			// The list stays hidden until ProcessB receives a non-empty result.
			getListView().setVisibility(View.GONE);
		}
		
		getListView().setOnScrollListener(this);
		
		inputText.invalidate();
		// Selecting the whole restored query lets the first keystroke replace it.
		inputText.setSelection(0, inputText.getText().length());

	  	NaviPopupMgr.HideWaitCursor();
	  	
        //리전리스트 업데이트
        regionList = NaviDataController.getSearchAdapter().getUSAddress();
    }
    
    /**
     * Accepts any text of two or more characters; a single character passes only if it lies in
     * U+AC00..U+D7AF, the precomposed Hangul syllable block, and an empty string fails. "가"
     * passes, "a" fails, "ab" passes.
     */
    public boolean IsValidCheck(String sQuery)
    {
    	int len = sQuery.length();
    	if(len < 1)
    	{
    		return false; 		
    	}
    	else if(len == 1)
    	{
    		return Pattern.matches("^[\\x{AC00}-\\x{D7AF}]*$", sQuery);
    	}
    	
    	return true;
    }
    
    
      //google search type setting popup
	private void makeSearchTypepopup() {
		// Builds the search-type dropdown once; later calls do nothing because SetSearchTypePw is
		// already set.
		if(SetSearchTypePw == null)
		{
			//팝업생성
			SetSearchTypePw = new PopupWindow(this);		
			
			LayoutInflater inflater = (LayoutInflater)getSystemService("layout_inflater");
			
			//팝업 layout xml 투입
			View layout = inflater.inflate(R.layout.livesearch_popup, null);
			
			if(layout == null || SetSearchTypePw == null)
				return;
			
			//layout을 팝업에 투입
			SetSearchTypePw.setContentView(layout);

			//layout size
	        SetSearchTypePw.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	        SetSearchTypePw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	        
	        SetSearchTypePw.setTouchable(true);
	        
	        SetSearchTypePw.setFocusable(true);
	        SetSearchTypePw.setOutsideTouchable(true);
	        
		    SetSearchTypePw.setBackgroundDrawable(new BitmapDrawable());
		    // ACTION_OUTSIDE reaches this interceptor because the window is outside-touchable;
		    // such touches close the popup and are consumed.
		    SetSearchTypePw.setTouchInterceptor( new View.OnTouchListener() 
		    {
		    	//팝업외 범위 touch는 dismiss
				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{
					boolean bhandled = false;
					
					if(event.getAction() == MotionEvent.ACTION_OUTSIDE) 
					{
						SetSearchTypePw.dismiss();
						bhandled = true;
					}
					
					return bhandled;
				}
			});
			
			//Live 검색 클릭
			Button livesearchbtn = (Button)layout.findViewById(R.id.LiveSearchBtn);
			livesearchbtn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{			
					// Choosing another type reruns the current query as a new search. While a page
					// load is shown as running (rows present and spinner visible), nSrchType and
					// the list stay as they are, but the icon below is still switched. Tapping the
					// type already active only closes the popup.
					if(nSrchType != SRCH_TYPE_PRITABEX_LIVE)
					{
						if(isNetworkActive() == false)
						{
							ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);
							return;
						}
						
						if(footerId > 0)
						{
							if(progBar != null && progBar.getVisibility() == View.GONE)
							{
								nSrchType = SRCH_TYPE_PRITABEX_LIVE;
								RunLiveSearchEngine(false);
							}
						}
						else
						{
							nSrchType = SRCH_TYPE_PRITABEX_LIVE;
							RunLiveSearchEngine(false);
						}
					
						Drawable drawable = getResources().getDrawable(R.drawable.search_setting_live);
						if(drawable != null)
							m_settingButton.setBackgroundDrawable(drawable);
						
						m_Googleimageview.setVisibility(View.GONE);
					}
					
					SetSearchTypePw.dismiss();
				}
			});	
			
			//구글 지역 검색 클릭
			Button googlesearchbtn = (Button)layout.findViewById(R.id.GoogleSearchBtn);
			googlesearchbtn.setOnClickListener(new View.OnClickListener() 
			{		
				@Override
				public void onClick(View v) 
				{
					// Same flow as the live button, except that SetSrchTypeUI then sets the icon
					// and Google mark from nSrchType, so they follow the type actually in effect.
					if(nSrchType != SRCH_TYPE_GOOGLE_REGION)
					{
						if(isNetworkActive() == false)
						{
							ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);
							return;
						}
						
						if(footerId > 0)
						{
							if(progBar != null && progBar.getVisibility() == View.GONE)
							{
								nSrchType = SRCH_TYPE_GOOGLE_REGION;
								RunLiveSearchEngine(false);
							}
						}
						else
						{
							nSrchType = SRCH_TYPE_GOOGLE_REGION;
							RunLiveSearchEngine(false);
						}
						
						SetSrchTypeUI();
					}
					
					SetSearchTypePw.dismiss();
				}
			});
			
			//검색 종류 설정 버튼
			m_settingButton = (Button)this.findViewById(R.id.settingButton);
			m_settingButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					// Opens the dropdown anchored below the setting button.
					SetSearchTypePw.showAsDropDown(v);
				}
			});
		}
	}
	
	
	/**
	 * Makes the setting button icon and the Google mark match nSrchType; called after a type
	 * switch and after the type is restored.
	 */
	private void SetSrchTypeUI()
	{
		Drawable drawable;
		if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
		{
			drawable = getResources().getDrawable(R.drawable.search_setting_live);
			if(drawable != null)
				m_settingButton.setBackgroundDrawable(drawable);
			
			m_Googleimageview.setVisibility(View.GONE);
		}
		else if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
		{				
			drawable = getResources().getDrawable(R.drawable.search_setting_google);
			if(drawable != null)
				m_settingButton.setBackgroundDrawable(drawable);
			
			m_Googleimageview.setVisibility(View.VISIBLE);
		}
	}
		
	/**
	 * Handles the answer of a popup shown through NaviPopupMgr: the result code selects the case,
	 * and GetIntRetVal gives the pressed button or list index. SetEndPopup runs at the end for
	 * every code, except when a register choice arrives while a route is being planned.
	 */
	private void ShowPopupResult(int resultCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
			case POPUP_RC_SEARCH_REG:
				// Any answer other than BTN_POSITIVE is read as a list choice, indexed like the
				// msg array built in OnSendView: 0 register point, 1 shortcut, 2 SMS.
				if(nRetValue != NaviPopupMgr.BTN_POSITIVE)
				{
					//현재 선택한 포지션의 데이터 가져옴.
					Cursor item = (Cursor) m_Cursoradapter.getItem(nSendItemIdx);
					if(bPlaning == false)
					{
						// DP x is scaled by 1.2 as everywhere rows are used, so 100000 becomes
						// 120000.
						int Dp_x = (int)(item.getInt(4)*1.2); 
						int Dp_y = item.getInt(5);
					
						String StrTitleName = item.getString(1);
						StrTitleName = StrTitleName.trim();
						
						// Only the trimmed part before the first slash is sent, so "Name / branch"
						// gives "Name".
						int nIndex = StrTitleName.indexOf('/');
						String sendString = StrTitleName;
						if(nIndex != -1)
							sendString = StrTitleName.substring(0, nIndex).trim();
						
						//저장 하기
		        		if(nRetValue == 0)
		        		{
		        			Intent intent = new Intent(getApplicationContext(), ActySavepointModify.class);
		        			SavePointManager spManager = NaviDataController.getSavePointManager();	
		        			int [] nLonX       = new int[1];
	        				int [] nLatY       = new int[1];
	        				// The save point screen takes longitude and latitude, so the row
	        				// coordinates are converted first.
	        				NaviGeo.reg2LonLat(Dp_x, Dp_y, nLonX, nLatY);
		        			
		        			intent.putExtra("LON_X", nLonX[0]);
		        			intent.putExtra("LAT_Y", nLatY[0]);
		        			
		    	    		intent.putExtra("ADMIN_NAME", sendString);
		        			intent.putExtra("FOLDER", spManager.getFolderTitleList()); // 폴더명 리스트
		        			intent.putExtra("SAVEPOINT_HOME", spManager.IsSetHome()); // 홈설정 여부
		        			intent.putExtra("SAVEPOINT_FAVORITE", spManager.IsSetFavorite()); // 즐침설정 여부
		        			
		        			startActivityForResult(intent, IntentCodeDef.REGIST_POSITION);
		        		}
		        		else if(nRetValue == 1) //바로가기
		        		{					
		        			Intent i = new Intent(getApplicationContext(), ActyCreateShortCut.class);
						 
		        			i.putExtra("ADMIN_NAME", sendString);
						 
		        			float s_dp_x = (float)(Dp_x);
		        			float s_dp_y = (float)(Dp_y);
		        			i.putExtra("DestX", s_dp_x);
		        			i.putExtra("DestY", s_dp_y);
						 
		        			startActivityForResult(i, IntentCodeDef.ACTY_CREATE_SHORT_CUT);
		        		}
		        		else if(nRetValue == 2) //SMS로 보내기
		        		{
		        			SMSShortCutCreator smsSCCreator = new SMSShortCutCreator();
		        			String strSMS = smsSCCreator.GetSMSShortCut(sendString, Dp_x, Dp_y, false);
		        			Intent intent = smsSCCreator.GetSMSIntent(strSMS);
		        			startActivityForResult(intent, IntentCodeDef.ACTY_CREATE_SHORT_CUT_FOR_SMS);
		        		}
					}
					else
					{
						//탐색 중에는 팝업 종료 처리 없이 반환
						return;
					}
				}
				break;
			case POPUP_RC_CHECK_POINT:
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
				{					
					// The popup carries the same-point flag, the "lon|lat" string and the place
					// name that OnDirectRoutePlan set.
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
						String strObjParam = (String) NaviPopupMgr.GetCurrentObjParam();
						String strParam = NaviPopupMgr.GetCurrentStrParam();
						// Splits "lon|lat" back into the two integers OnDirectRoutePlan joined.
						// This path returns lon/lat coordinates (type 2), while the direct path in
						// OnDirectRoutePlan returns region coordinates (type 0).
						String[] parts = strObjParam.split("\\|");
						int nLon  = Integer.valueOf(parts[0]);
						int nLat   = Integer.valueOf(parts[1]);
						
						
						Intent intent = new Intent();
						intent.putExtra("RpType", 1); //목 적 지
						intent.putExtra("RpXpos", nLon);
						intent.putExtra("RpYpos", nLat);
						intent.putExtra("RpCoordType", 2); //0:REGCOORD, 1:TM128, 2:LONLAT, 3:RPCOORD
						intent.putExtra("RpPoiName", strParam);
						setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
						finish();
				   	}
				}
				break;
			case POPUP_RC_NETWORK_UNAVAILABLE:
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
				{
					NaviPopupMgr.HideWaitCursor();
					// Opens the system Wi-Fi network picker.
					Intent gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");  
					startActivity(gpsOptionIntent);  
				}
				break;
			default:
				break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Popup answers come back under ACTY_POPUP and are decoded in ShowPopupResult; other
		// request codes belong to screens started from here.
		if(requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
		else
		{
			switch (requestCode)
			{
			case IntentCodeDef.REGIST_POSITION:
				if(resultCode == RESULT_OK)
				{
					// When the adapter has no rows bound, the cursor is reloaded from the table
					// before the result is handled.
					if(m_Cursoradapter.getCount() <=0 )
					{
						m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
						m_Cursoradapter.changeCursor(m_Cursor);
						m_Cursoradapter.notifyDataSetChanged();
					}
					
					String type = data.getStringExtra("REQ_TYPE");

					int [] nLonX       = new int[1];
	    			int [] nLatY       = new int[1];
					
	    			nLonX[0] = data.getIntExtra("LON_X", -1);
					nLatY[0] = data.getIntExtra("LAT_Y", -1);
					
					// REQ_TYPE picks what the save screen asked for: home, office (stored with
					// SetFavorite) or a user point.
					if (type.equals("SET_HOME"))
					{
						if(NaviDataController.getSavePointManager().SetHome(nLonX[0], nLatY[0]))
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
					else if (type.equals("SET_OFFICE"))
					{
						if(NaviDataController.getSavePointManager().SetFavorite(nLonX[0], nLatY[0]))
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
					else if (type.equals("SET_USER_POS"))
					{	
						String name = data.getStringExtra("USER_INPUT_NAME");

						// The entered name is split on File.separator. Exactly two tokens are
						// passed separately to AddPoint, so "A/B" gives "A" and "B"; otherwise the
						// first token goes with the literal "Position".
						StringTokenizer token = new StringTokenizer(name,File.separator);

						int result; 			// 0 = 맥스갯수 초과, 1 = 저장완료

						if(token.countTokens() == 2)
						{
							result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), token.nextToken());
						}
						else
						{
							result = NaviDataController.getSavePointManager().AddPoint(nLonX[0], nLatY[0], token.nextToken(), "Position");
						}

						// AddPoint returns 0 when the stored point limit is exceeded and 1 when
						// the point is saved; the popup text names 2000 points.
						if(result == 0)
						{
							PopupItem pItem = new PopupItem();
							pItem.SetTitleName("안내");
							String msg = "이전 버전의 사용자 등록지점 파일이 발견되었으나\n 변환 가능한 갯수(2000개)를 초과합니다.";
							
							pItem.SetData("안내", msg, "확인",POPUP_OVERCOUNT_SAVEPOINT);
							NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
						}
						else if(result == 1)
						{
							SimpleMessage("등록되었습니다.", -1);
						}
					}
				}
				break;
			case LIVE_SRCH_CLAUSE_AGREEMENT:
				// Acceptance is recorded only on RESULT_OK; in any other case the terms screen
				// appears again on the next launch.
				if(resultCode == RESULT_OK)
					libLiveSrch.setLiveSearchTermsPref(this, true);
				break;
			}
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// Input type 0 keeps the keyboard from opening on focus; a tap on the box restores text
		// input.
		inputText.setInputType(0);
		bClicked = false;		
		// With the pending Futures dropped, ProcWorkerResponse ignores responses to jobs started
		// before the pause, because it returns when the matching Future is null; new jobs of each
		// kind can be queued again.
		m_ftTest = null;
		m_ftWeatherData = null;
		m_ftLiveLogSend = null;
		
		NaviPopupMgr.HideWaitCursor();
		
        inputText.requestFocus();
        if(bFirstLaunch == true)
        {
        	inputText.setInputType(1);
        	// The keyboard request is delayed by 100 ms after focus, and only on the first resume.
        	inputText.postDelayed(new Runnable()
            {
        		@Override
            	public void run()
        		{
            		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
            		imm.showSoftInput(inputText, 0);  
            	}
            }, 100);
        	bFirstLaunch = false;
		}
        
        // Worker results arrive as broadcasts with this action; the receiver exists only between
        // onResume and onPause, so results that arrive while paused are not handled here.
        itfWrk		= new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
        _mWTrecv = new mWorkerThreadRecv();
		registerReceiver(_mWTrecv, itfWrk);
	}
	
	@Override
	protected void onRestart() 
	{
		super.onRestart();
	}

	@Override
	protected void onPause() 
	{
		super.onPause();
		
		if(_mWTrecv != null)
		{
			unregisterReceiver (_mWTrecv);
			_mWTrecv = null;
		}
		inputText.setInputType(1);
	}

	@Override
	protected void onStart()
	{
	    // The default result is RESULT_CANCELED carrying the launching intent, marked as a direct
	    // route search; row actions replace it before finishing. This runs on every start, so the
	    // default is set again whenever the screen becomes visible.
	    setResult(RESULT_CANCELED, getIntent());
	    getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
	    getIntent().putExtra("strName", "ActyLiveSearch");
	    super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		// The table is kept only after a map view was chosen, because only then can a relaunch
		// with bOnBackPressed restore it.
		if(!m_bLocationView)
		{
			//만약 뷰로케이션을 선택하지 않았다면 임시로 만든 DB 지워버림.
			deleteDatabase(DB_NAME);
		}
		
		try
		{
			if(m_Cursor != null)
			{
				//커서 닫음.
				m_Cursor.close();
				m_Cursor = null;
			}
			if(m_database != null)
			{
				//db닫음
				m_database.close();
				m_database = null;
			}
		}
		catch(SQLException sqle)
		{
			
		}

		
		super.onDestroy();
		finish();
	}
	
	//live search code
    private void ProcessB(ResultOfSearchPoiInaviRegular rstSoNaNameRegular)
    {       	
    	// Turns one search response into table rows; for a next-page request the table already
    	// holds earlier pages, and for a new search it is empty because StartLiveSrch cleared it.
    	int iErrorCode = rstSoNaNameRegular.iErrorCode;
    	if(iErrorCode != LIVE_SEARCH_SUCCESS)
    	{
			// With rows already on screen, the footer goes back to the more-results label so the
			// user can retry the same page.
			if(footerId > 0)
			{
				progBar = (ProgressBar)this.findViewById(R.id.progress_small);
				txt_footer = (TextView)findViewById(R.id.tv_list_footer);
				txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
				progBar.setVisibility(View.GONE);
				txt_footer.setText("더보기");
				txt_footer.setVisibility(View.VISIBLE);
				txt_footer_bottom.setVisibility(View.GONE);
			}
			else
			{
				// A new search has emptied the table: the list drops the old rows and stops loading.
				progBar = (ProgressBar)this.findViewById(R.id.progress_small);
				txt_footer = (TextView)findViewById(R.id.tv_list_footer);
				progBar.setVisibility(View.GONE);
				txt_footer.setVisibility(View.GONE);
				m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
				m_Cursoradapter.changeCursor(m_Cursor);
			}
		   
			// Runs after the footer is reset for every error code, including the no-result codes
			// that only show inline text.
			LiveSrchErrorHandler(iErrorCode);
		    return;
    	}

    	HelpText.setVisibility(View.INVISIBLE);
    	
    	guideText.setText("");
    	guideText.setVisibility(View.GONE);
    	
    	// The Google branch stores each entry as a top-level row with POI id -1, so the log sent
    	// later for these rows uses type 102.
    	if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
    	{
    		int iTotal = rstSoNaNameRegular.poiUnitList.size();
	    	
	    	// History is updated only when the page has entries, so a query without results never
	    	// replaces the saved one.
	    	if(iTotal > 0)
			{
	    		//히스토리 문자열을 SharedPreferences 이용해서 생성 및 업데이트
	    		SharedPreferences searchhistory =  getSharedPreferences("inavi", 0);
				SharedPreferences.Editor edit = searchhistory.edit();
				edit.putString("searchhistory", strQuery);
				edit.putInt("searchhistory_adcode", nAdminCode);
				edit.putString("searchhistory_adname", strSelectAdmin);
				edit.commit();
				
		    	getListView().setVisibility(View.VISIBLE);
			}
		    	
	    	try
	    	{
		    	for(int i = 0; i < iTotal; i++)
		    	{
			    	ContentValues cv = new ContentValues();
					cv.put("strTitleName", rstSoNaNameRegular.poiUnitList.get(i).strPoiName);
					cv.put("strSecondName", rstSoNaNameRegular.poiUnitList.get(i).strAddress);
					cv.put("nSubCount", rstSoNaNameRegular.poiUnitList.get(i).iSubCount);
					cv.put("DP_x", rstSoNaNameRegular.poiUnitList.get(i).iDpX);
					cv.put("DP_y", rstSoNaNameRegular.poiUnitList.get(i).iDpY);
					
					cv.put("QT_x", rstSoNaNameRegular.poiUnitList.get(i).iQtX);
					cv.put("QT_y", rstSoNaNameRegular.poiUnitList.get(i).iQtY);
						
					cv.put("bIsSub", 0);
					cv.put("bIsAddlist", 0);
					cv.put("poiId", -1);
					
					m_database.insert(TABLE_NAME, null, cv);
		    	}
		    		
		    	m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
		    	m_Cursor.moveToFirst();
		    	m_Cursoradapter.changeCursor(m_Cursor);
				m_Cursoradapter.notifyDataSetChanged();
				// The scroll position is restored after the cursor swap, because changeCursor
				// rebinds the list.
				getListView().setSelectionFromTop(m_firstvisiblepos, 0); //이전 스크롤 위치 복원
	    	}
	        catch(SQLException sqle)
			{
				
			} 
    	}
    	else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
    	{
	    	int iTotal = rstSoNaNameRegular.poiUnitList.size();
	    	
	    	if(iTotal > 0)
			{
	    		//히스토리 문자열을 SharedPreferences 이용해서 생성 및 업데이트
	    		SharedPreferences searchhistory =  getSharedPreferences("inavi", 0);
				SharedPreferences.Editor edit = searchhistory.edit();
				edit.putString("searchhistory", strQuery);
				edit.putInt("searchhistory_adcode", nAdminCode);
				edit.putString("searchhistory_adname", strSelectAdmin);
				edit.commit();
				
		    	getListView().setVisibility(View.VISIBLE);
			}
		    	
	    	try
	    	{
		    	for(int i = 0; i < iTotal; i++)
		    	{		    	
			    	ContentValues cv = new ContentValues();
			    	PoiUnitInaviRegular poiUnit = rstSoNaNameRegular.poiUnitList.get(i);
			    	
					cv.put("strTitleName", rstSoNaNameRegular.poiUnitList.get(i).strPoiName);
					cv.put("strSecondName", rstSoNaNameRegular.poiUnitList.get(i).strAddress);
					cv.put("nSubCount", rstSoNaNameRegular.poiUnitList.get(i).iSubCount);
					cv.put("DP_x", rstSoNaNameRegular.poiUnitList.get(i).iDpX);
					cv.put("DP_y", rstSoNaNameRegular.poiUnitList.get(i).iDpY);
					
					cv.put("QT_x", rstSoNaNameRegular.poiUnitList.get(i).iQtX);
					cv.put("QT_y", rstSoNaNameRegular.poiUnitList.get(i).iQtY);
						
					cv.put("bIsSub", 0);
					cv.put("bIsAddlist", 0);
					
					// strPoiID is parsed with Integer.valueOf when it is non-empty and must then
					// hold a decimal number; null or empty stores -1, which later selects the log
					// type without a POI id.
					int nPoiId = -1;
					if(rstSoNaNameRegular.poiUnitList.get(i).strPoiID != null)
					{
						if(rstSoNaNameRegular.poiUnitList.get(i).strPoiID.length() > 0)
							nPoiId = Integer.valueOf(rstSoNaNameRegular.poiUnitList.get(i).strPoiID);
					}
					cv.put("poiId", nPoiId);
					
					m_database.insert(TABLE_NAME, null, cv);
					
					// The server list is flat: an entry with iSubCount n is followed by its n sub
					// entries. They are stored right after it with bIsSub 1 and the parent's
					// address, and the outer index jumps past them. For [A(2), a1, a2, B(0)] the
					// table gets four rows and nSubCntTotal grows by 2.
					String strMasterSecondName = rstSoNaNameRegular.poiUnitList.get(i).strAddress;
					if(rstSoNaNameRegular.poiUnitList.get(i).iSubCount > 0)
					{
						int nCount = rstSoNaNameRegular.poiUnitList.get(i).iSubCount;
						for(int j = 1; j <= nCount; j++)
						{
							ContentValues subcv = new ContentValues();
							subcv.put("strTitleName", rstSoNaNameRegular.poiUnitList.get(i + j).strPoiName);
							subcv.put("strSecondName", strMasterSecondName);
							subcv.put("nSubCount", rstSoNaNameRegular.poiUnitList.get(i + j).iSubCount);
							subcv.put("DP_x", rstSoNaNameRegular.poiUnitList.get(i + j).iDpX);
							subcv.put("DP_y", rstSoNaNameRegular.poiUnitList.get(i + j).iDpY);
							
							subcv.put("QT_x", rstSoNaNameRegular.poiUnitList.get(i + j).iQtX);
							subcv.put("QT_y", rstSoNaNameRegular.poiUnitList.get(i + j).iQtY);
								
							subcv.put("bIsSub", 1);
							subcv.put("bIsAddlist", 0);
							
							nPoiId = -1;
							if(rstSoNaNameRegular.poiUnitList.get(i + j).strPoiID != null)
							{
								if(rstSoNaNameRegular.poiUnitList.get(i + j).strPoiID.length() > 0)
									nPoiId = Integer.valueOf(rstSoNaNameRegular.poiUnitList.get(i + j).strPoiID);
							}
							subcv.put("poiId", nPoiId);
							
							m_database.insert(TABLE_NAME, null, subcv);
						}
						
						i += nCount;
						nSubCntTotal += nCount;
					}
		    	}
		    		
		    	m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
		    	m_Cursor.moveToFirst();
		    	m_Cursoradapter.changeCursor(m_Cursor);
				m_Cursoradapter.notifyDataSetChanged();
				getListView().setSelectionFromTop(m_firstvisiblepos, 0); //이전 스크롤 위치 복원
	    	}
	        catch(SQLException sqle)
			{
				
			} 
    	}
        	
    	// An empty page keeps the previous result object.
    	if(rstSoNaNameRegular.poiUnitList.size() > 0)
    	{
    		pre_rstSoNaNameRegular = rstSoNaNameRegular;
    	}    	
    	
    	// The server total replaces the stored one on every page; FooterSetting compares it with
    	// the row count.
    	m_nTotalPoiCount = rstSoNaNameRegular.iTotalPoiCount;

    	FooterSetting();
    }
    
    private void FooterSetting()
    {
    	// Recounts the rows into footerId and sets the footer from it; when the table is empty the
    	// footer is left as it is.
    	footerId = m_Cursor.getCount();
    	
    	if(footerId > 0)
    	{
    		progBar = (ProgressBar)this.findViewById(R.id.progress_small);
			txt_footer = (TextView)findViewById(R.id.tv_list_footer);
			txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
			progBar.setVisibility(View.GONE);
			if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
			{
				// Google rows are all top-level, so the row count is compared directly: 16 rows
				// with a total of 30 shows "16 / 30", while 30 rows shows the end message.
				if(footerId >= m_nTotalPoiCount)
				{
					txt_footer.setText("맨위로");
					txt_footer_bottom.setText("더 이상 결과가 없습니다.");
					txt_footer.setVisibility(View.VISIBLE);
					txt_footer_bottom.setVisibility(View.VISIBLE);
				}
				else
				{
					txt_footer.setText("더보기");
					txt_footer_bottom.setText(m_Cursor.getCount() + " / " + m_nTotalPoiCount);
					txt_footer.setVisibility(View.VISIBLE);
					txt_footer_bottom.setVisibility(View.VISIBLE);
				}
			}
			else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
			{
				// Sub rows are not part of the server total: 25 rows with 5 sub rows and a total
				// of 20 gives 20 >= 20, the end of results.
				if((footerId - nSubCntTotal) >= m_nTotalPoiCount)
				{
					txt_footer.setText("맨위로");
					txt_footer_bottom.setText("더 이상 결과가 없습니다.");
					txt_footer.setVisibility(View.VISIBLE);
					txt_footer_bottom.setVisibility(View.VISIBLE);
				}
				else
				{
					txt_footer.setText("더보기");
					txt_footer_bottom.setText( (m_Cursor.getCount() - nSubCntTotal) + " / " + m_nTotalPoiCount);
					txt_footer.setVisibility(View.VISIBLE);
					txt_footer_bottom.setVisibility(View.VISIBLE);
				}
			}
    	}
    }
    
    /**
     * Maps the weather code from the server to a drawable; several codes share one image, for
     * example 3, 11 and 16, and any code outside 1..22 gets weather_none.
     */
    private int getWeatherImage(int nWeatherCode)
    {
    	int nWeatherImageid;
    	switch(nWeatherCode)
    	{
	    	case 1:
	    		nWeatherImageid = R.drawable.weather_01;
	    		break;
			case 2:
				nWeatherImageid = R.drawable.weather_02;
				break;
			case 3:
			case 11:
			case 16:            	
				nWeatherImageid = R.drawable.weather_04;
				break;
			case 4:
			case 13:
			case 18:
				nWeatherImageid = R.drawable.weather_05;
				break;
			case 5:
			case 6:
			case 14:
			case 15:
			case 19:
			case 20:			
				nWeatherImageid = R.drawable.weather_07;
				break;
			case 7:
				nWeatherImageid = R.drawable.weather_06;
				break;
			case 8:
				nWeatherImageid = R.drawable.weather_08;
				break;
			case 9:
				nWeatherImageid = R.drawable.weather_10;
				break;
			case 10:
			case 12:
			case 17:
				nWeatherImageid = R.drawable.weather_09;
				break;
			case 21:		 
				nWeatherImageid = R.drawable.weather_03;
				break;
			case 22:
				nWeatherImageid = R.drawable.weather_11;
				break;
			default:
				nWeatherImageid = R.drawable.weather_none;
				break;
    	}
    	
    	return nWeatherImageid;
    }
    
	public void ProcessServerWeather(ResultWeatherData resultWeather)
	{
    	// A null result and a non-zero error code both end in LiveSrchErrorHandler; null is
    	// reported as -1, which falls to the unknown-error text.
    	if(resultWeather == null)
    	{
    		LiveSrchErrorHandler(-1);
    		return;
    	}
    	
    	if(resultWeather.m_nErrorCode != 0)
    	{
    		LiveSrchErrorHandler(resultWeather.m_nErrorCode);
    		return;
    	}
    	
    	String strTemperature = "기온: " + resultWeather.m_strTemperature + "℃";
    	String strWeather     = "현재: " + resultWeather.m_strWeather;
    	String strWindCondition = "바람: " + resultWeather.m_strWindDir + ", " + resultWeather.m_strWindSpeed + " m/s";
		String strHumidity    = "습도: " + resultWeather.m_strHumidity + " %";
    	
    	int nWeatherImage = getWeatherImage(resultWeather.m_nWeatherCode);
    	
    	PopupItem pItem = new PopupItem();
    	// The popup message is one string of seven fields separated by "##": title, address,
    	// temperature, weather, wind, humidity and the drawable id in decimal, in that order.
    	String strMsg = resultWeather.m_strTitle + "##" + resultWeather.m_strAddress + "##" + strTemperature + "##" + strWeather + "##";
    	strMsg = strMsg + strWindCondition + "##" + strHumidity + "##" + nWeatherImage;

    	pItem.SetData("날씨정보", strMsg, "확인", POPUP_RC_WEATHER);
    	
		NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
	}
	
    /**
     * Entry point for every search: the search button, the IME action, the type switch, the footer
     * click and scrolling to the bottom. bAddResult asks for the next page of the same query.
     */
    public void RunLiveSearchEngine(boolean bAddResult)
    {
    	//검색 진행 중이면 무시
    	if(footerId > 0 && progBar != null && progBar.getVisibility() != View.GONE)
    	{
    		// A visible spinner under existing rows means a page is still loading, so this request
    		// is dropped.
    		return;
    	}
    	
    	// The IME composing state is removed before the query text is read.
    	inputText.clearComposingText();
    	strQuery = inputText.getText().toString(); 
    	//문자열 전처리
    	strQuery = strQuery.trim();
    	
    	if(bAddResult)
    	{
    		// A next page keeps the current scroll position; a new search starts at the top.
    		m_firstvisiblepos = getListView().getFirstVisiblePosition();
    	}
    	else
    	{
    		m_firstvisiblepos = 0;
    	}

    	//검색어가 바뀌었으면 새 검색으로 처리
    	if(strQueryPrev.compareTo(strQuery) != 0)
    	{
    		// A next-page request for a changed query becomes a new search, so pages of two
    		// queries never mix.
    		if(bAddResult)
    		{
    			bAddResult = false;
    		}
    	}
    	
    	strQueryPrev = strQuery; 
    	
    	// A query containing a character that invalidChar rejects is refused with the no-result
    	// popup.
    	if(!isVailidString(strQuery))
    	{
    		PopupItem pItem = new PopupItem();
    		pItem.SetData("안내", (String) getText(R.string.SearchNoResult), "확인", POPUP_RC_NO_SEARCH_RESULT);

    		NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
    		return;
    	}

    	// An empty query passes isVailidString, so this guard is what stops it; the keyboard is
    	// hidden only when a search starts.
    	if(strQuery.length() > 0)
    	{
    		StartLiveSrch(bAddResult);
    		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
    		imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
    	}
    }
        
    /**
     * Sets paging for a new search or for the next page and queues a WorkLiveSearch job. It
     * returns early when all results are loaded or the network is down, and it queues nothing
     * while an earlier search job is pending.
     */
    private void StartLiveSrch(boolean bAddResult)
    {
    	INaviApplicationClass inaviApp = (INaviApplicationClass)getApplication();
    	
    	int nlistCnt = 0;
    	
    	if(bAddResult)
    	{
    		nlistCnt = m_Cursor.getCount();
    	
	    	if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
	    	{
	    		// All pages are loaded once the row count reaches the server total.
	    		if(nlistCnt >= m_nTotalPoiCount)
	    		{
	    			return;
	    		}
	    		
	    		if(isNetworkActive() == false)
	    		{
	    			ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);	
	    			return;
	    		}
	    		
	    		//다음 페이지 요청.
		    	nStartIdx = nStartIdx + nFetchCnt;
		    	// The Google start index advances by the previous page size, so pages begin at 0,
		    	// 8, 16 with 8 entries each.
		    	nFetchCnt = 8;
	    	}
	    	else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
	    	{
	    		if((nlistCnt - nSubCntTotal) >= m_nTotalPoiCount)
	    		{
	    			return;
	    		}
	    		
	    		if(isNetworkActive() == false)
	    		{
	    			ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);	
	    			return;
	    		}
	    		
		    	// The live start index advances by one per page, with 20 entries each: 1, 2, 3.
		    	nStartIdx = nStartIdx + 1;
		    	nFetchCnt = 20;
	    	}
    	}
    	else
    	{
    		if(isNetworkActive() == false)
	    	{
    			ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);	
	    		return;
	    	}
	    	
    		// The table is emptied before the job is queued, but the list keeps its old cursor
    		// until ProcessB requeries.
    		InitPtr();

        	if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
        	{
	        	nStartIdx = 0;
	            nFetchCnt = 8;
        	}
        	else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
        	{
        		nStartIdx = 1;
            	nFetchCnt = 20;
            	
            	// Sub rows are counted again from zero for the new result set.
            	nSubCntTotal = 0;
        	}
	    }
        
    	
    	//구글 지역 검색
    	if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
    	{	    	
			if(m_ftTest == null)
			{
			    WorkLiveSearch<ResultOfSearchPoiInaviRegular> testProc = 
			    	new WorkLiveSearch<ResultOfSearchPoiInaviRegular>(WorkerType.WORKER_TYPE_OBJ_LIVE, SRCH_TYPE_GOOGLE_REGION, this, strQuery, nStartIdx, nFetchCnt, around_cx, around_cy);
			    // AddProc queues the job and returns the Future that ProcWorkerResponse reads when
			    // the worker's broadcast arrives.
			    m_ftTest = inaviApp.AddProc(testProc);

			    progBar = (ProgressBar)this.findViewById(R.id.progress_small);
			    txt_footer = (TextView)findViewById(R.id.tv_list_footer);
			    txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
				progBar.setVisibility(View.VISIBLE);
				txt_footer.setText("로딩중...");
				txt_footer.setVisibility(View.VISIBLE);
				txt_footer_bottom.setVisibility(View.GONE);
				
				// On a first page the list is hidden and a process cursor is shown; on later pages
				// only the footer spinner signals loading.
				if(footerId <= 0)
		    	{
					HelpText.setVisibility(View.INVISIBLE);
					guideText.setText("");
					guideText.setVisibility(View.GONE);
					
			    	getListView().setVisibility(View.INVISIBLE);
					
				    NaviPopupMgr.ShowProcessCursor(this, "처리중 입니다.");
		    	}
			}
    	}
    	else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
    	{
	    	if(m_ftTest == null)
			{
			    WorkLiveSearch<ResultOfSearchPoiInaviRegular> testProc = 
			    	new WorkLiveSearch<ResultOfSearchPoiInaviRegular>(WorkerType.WORKER_TYPE_OBJ_LIVE, SRCH_TYPE_PRITABEX_LIVE, this, strQuery, nStartIdx, nFetchCnt, around_cx, around_cy);
			    m_ftTest = inaviApp.AddProc(testProc);
			    
			    progBar = (ProgressBar)this.findViewById(R.id.progress_small);
				txt_footer = (TextView)findViewById(R.id.tv_list_footer);
				txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
				progBar.setVisibility(View.VISIBLE);
				txt_footer.setText("로딩중...");
				txt_footer.setVisibility(View.VISIBLE);
				txt_footer_bottom.setVisibility(View.GONE);
				
				if(footerId <= 0)
		    	{
					HelpText.setVisibility(View.INVISIBLE);
					guideText.setText("");
					guideText.setVisibility(View.GONE);
					
			    	getListView().setVisibility(View.INVISIBLE);
					
					NaviPopupMgr.ShowProcessCursor(this, "처리중 입니다.");
		    	}
			}
    	}
    }
    
    /**
     * Resets the state of the previous result set: no pinned row, no footer count and an empty
     * table.
     */
    private void InitPtr()
    {
		nPreAddListIdx = -1;
		footerId = 0;
		
		m_database.delete(TABLE_NAME, null, null);
    }
    
    /**
     * Turns an error code into feedback: codes 1 and 105 only show a no-results line under the
     * box, and all others open a popup. Most codes add the suffix "(x.code)", so 107 gives the
     * system error text followed by "(x.107)". 111 gets the busy text with no code, 122 and 123
     * get the clock hint, 1020 and 1021 get network hints, and unknown codes such as -1 get
     * "(x.unknown)".
     */
    private void LiveSrchErrorHandler(int nErrCode)
	{
		String strError = null;
		
		String strSystemErr = "시스템 오류가 발생되어 진행할 수 없습니다. 잠시 후 다시 시도해 주십시오.";
		String strServerBusy = "서버 접속 량이 많이 진행할 수 없습니다. 잠시 후 다시 시도해 주십시오.";
		String strSystemErrTime = "시스템 오류가 발생되어 진행할 수 없습니다. 단말기의 시간을 확인해 주시기 바랍니다.";
	
		switch(nErrCode)
		{
			case 1:
				guideText.setVisibility(View.VISIBLE);
				guideText.setText("검색결과가 없습니다.");
				break;
			case 101:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 102:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 105:
				guideText.setVisibility(View.VISIBLE);
				guideText.setText("검색결과가 없습니다.");
				break;
			case 106:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 107:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 108:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 109:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 111:
				strError = strServerBusy;
				break;
			case 112:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 120:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 121:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 122:
				strError = new StringBuilder(strSystemErrTime).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 123:
				strError = new StringBuilder(strSystemErrTime).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 130:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 1001:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 1020:
				strError = "인터넷 연결을 확인해 주시기 바랍니다.(x." + nErrCode + ")";
				break;	
			case 1021:
				strError = "정보를 표시할 수 없습니다. 단말기의 신호 및 네트워크\n 접속상태를 확인하시기 바랍니다.(x." + nErrCode + ")";
				break;
			case 1040:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			case 1099:
				strError = new StringBuilder(strSystemErr).append("(x.").append(nErrCode).append(")").toString();
				break;
			default:
				strError = new StringBuilder(strSystemErr).append("(x.unknown)").toString();
				break;
		}
		
		if(strError != null)
		{
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strError, "확인", POPUP_RC_NO_SEARCH_RESULT);

			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}
	}

    /**
     * Binds table rows to livesearch_row views and attaches the per-row actions; each listener
     * captures the row's cursor position and reads the row back through getItem when tapped.
     */
    private class NameSrchListAdpater extends CursorAdapter
    {
    	/**
    	 * Icon shown in front of sub rows.
    	 */
    	BitmapDrawable subicon = (BitmapDrawable)getApplicationContext().getResources().getDrawable(R.drawable.icon_sub_poi_name);
    	
    	public NameSrchListAdpater(Context context, Cursor c, boolean autoRequery) 
    	{
    		super(context, c, autoRequery);
    	}

		@Override
    	public void bindView(View view, Context context, Cursor cursor)
		{
			// nCount is the row count when the view was bound; it bounds the previous pin index in
			// the click handler.
			int nCount = cursor.getCount();
    		//listview의 position입니다.
			final int nPos = cursor.getPosition();
			//추가리스트 변수
			final int nAddList = cursor.getInt(9);
			
			if(view != null)
			{			
				// 결과영역 셋팅
				TextView tt = (TextView)view.findViewById(R.id.toptext);
				TextView bt = (TextView)view.findViewById(R.id.bottomtext);
				
				bt.setVisibility(View.VISIBLE);
				//icon segment				
				ImageView icon =  (ImageView)view.findViewById( R.id.icon );
				
				if(tt != null)
				{
					// Column 8 is bIsSub; sub rows get the sub icon.
					if(cursor.getInt(8) == 1)
					{
						//icon img setting
						icon.setImageDrawable(subicon);
						
						//toptext setting
						tt.setText(cursor.getString(1));
					}
					else
					{
						//toptext setting
						tt.setText(cursor.getString(1));
					}
						
				}

				if(bt != null)
				{
					bt.setText(cursor.getString(2));
				}
				
				
				// 목록리스트의 핀 버튼
				LinearLayout RouteBtn = (LinearLayout)view.findViewById(R.id.location);
				RouteBtn.setVisibility(View.VISIBLE);
				
				RouteBtn.findViewById(R.id.RouteBt).setBackgroundResource(R.drawable.popup_view);
				RouteBtn.findViewById(R.id.RouteBt).setOnClickListener(new View.OnClickListener() 
				{
					//핀 click시 db를 갱신하여 하나의 항목에만 핀이 지정되도록 합니다.
					@Override
					public void onClick(View v)
					{					
						// Keeps at most one pinned row. Tapping another row clears bIsAddlist on
						// the previous one and sets it on this one; tapping the same row again
						// flips it. Rows are addressed as _id = position + 1, so pinning row 2 and
						// then row 5 updates _id 3 to 0 and _id 6 to 1.
						ContentValues cv = new ContentValues();
						
						if(nPreAddListIdx != nPos)
						{
							//이전 pin off
							if(nPreAddListIdx != -1 && nPreAddListIdx < nCount)
							{
								cv.put("bIsAddlist", 0);
								int nPrePos = nPreAddListIdx + 1;
								if(nPrePos > 0)
								{
									m_database.update(TABLE_NAME, cv, "_id=" + Integer.toString(nPrePos), null);
								}
							}
							
							//현재 pin on
							cv = new ContentValues();
							cv.put("bIsAddlist", 1);
						}
						else
						{
							if(nAddList == 1)
							{
								cv.put("bIsAddlist", 0);
							}
							else
							{
								cv.put("bIsAddlist", 1);
							}
						}
						
						m_database.update(TABLE_NAME, cv, "_id=" + Integer.toString(nPos + 1), null);
						
						// The table changed, so the cursor is reloaded to redraw the pin images.
						m_Cursor = m_database.rawQuery( "SELECT * FROM " + TABLE_NAME, null );
						m_Cursoradapter.changeCursor(m_Cursor);
						m_Cursoradapter.notifyDataSetChanged();
						
						nPreAddListIdx = nPos;
					}
				});
				
				//Pin Image setting
				FrameLayout addviewlist = (FrameLayout)view.findViewById(R.id.addlist);
				int nINaddlist = cursor.getInt(9);
				if(nINaddlist == 1)
				{
					addviewlist.setVisibility(View.VISIBLE);
					addviewlist.postInvalidate();
				}
				else
				{
					addviewlist.setVisibility(View.GONE);
					footer.invalidate();
				}
				
				// 등록/전송 click 
				Button SendBt = (Button)view.findViewById(R.id.SendBtn);
			    SendBt.setOnClickListener(new View.OnClickListener() 
				{
					//더블클릭 방지
					@Override
					public void onClick(View v) 
					{
						// bClicked blocks a second send or location action until onResume or a
						// route popup clears it.
						if(bClicked == false)
						{
							bClicked = true;
							Cursor item = (Cursor)m_Cursoradapter.getItem(nPos);
							OnSendView(item);
						}
					}
				});
			    
			    // 좌표보기 click 
				Button Posbtn = (Button)view.findViewById(R.id.PosBtn);
				Posbtn.setOnClickListener(new View.OnClickListener() 
				{
					//더블클릭 방지
					@Override
					public void onClick(View v) 
					{
						if(bClicked == false)
						{
							bClicked = true;
							Cursor item = (Cursor)m_Cursoradapter.getItem(nPos);

							// Column 10 holds the POI id; -1 means none, and the log is then sent
							// without it.
							if(item.getInt(10) == -1)
							{
								SendLiveSrchLog(item, true, false);
							}
							else
							{
								SendLiveSrchLog(item, true, true);
							}
							
							OnLocationView(item);
						}
					}
				});
			    
			    // 바로 경로 탐색 click 
			    LinearLayout orilayout = (LinearLayout)view.findViewById(R.id.OriLayout);
			    orilayout.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{						
						// Route planning sets bPlaning first, which makes the send and location
						// actions ignore later taps.
						bPlaning = true;
						Cursor item = (Cursor)m_Cursoradapter.getItem(nPos);

						if(item.getInt(10) == -1)
						{
							SendLiveSrchLog(item, false, false);
						}
						else
						{
							SendLiveSrchLog(item, false, true);
						}
						
						OnDirectRoutePlan(item); 
					}
				});
			    
			    //날씨보기 click
			    Button Weatherbtn = (Button)view.findViewById(R.id.WeatherBtn);
			    Weatherbtn.setOnClickListener(new View.OnClickListener() 
				{
					@Override
					public void onClick(View v) 
					{
						Cursor item = (Cursor)m_Cursoradapter.getItem(nPos);
						OnServerWeatherView(item);
					}
				});
			    
			}
    	}

		@Override
    	public View newView(Context context, Cursor cursor, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			return inflater.inflate(R.layout.livesearch_row, null);
    	}
    }
    
    /**
     * Opens the register/send list popup for a row unless route planning is under way; the third
     * entry is enabled only when availableSMS reports SMS support, and the choice comes back in
     * ShowPopupResult under POPUP_RC_SEARCH_REG.
     */
    private void OnSendView(Cursor item)
	{
		if(bPlaning == false)
		{
			int i = (int)(item.getInt(4)*1.2); 
			int nDpY = item.getInt(5);
			String StrTitleName = item.getString(1);
			StrTitleName = StrTitleName.trim();
			int nIndex = StrTitleName.indexOf('/');
			String sendString = StrTitleName;
			if(nIndex != -1)
				sendString = StrTitleName.substring(0, nIndex).trim();
						
			
			String gotoWord = item.getString(2);

		    if(sendString.indexOf(" ") != -1)
		    {
				int nIndex2 = sendString.indexOf(" ");
				String regionStr = sendString.substring(0,nIndex2).trim();
				if(regionList.contains(regionStr))
					sendString.substring(nIndex2 + 1);
				
		    }

			SMSShortCutCreator smsCreate = new SMSShortCutCreator();
			
			PopupItem pItem = new PopupItem();
			pItem.SetTitleName("등록/전송");
			
			String[] msg = {"지점등록", "바로가기 등록", "SMS로 보내기"};
			boolean[] bIsEnable = {true, true, smsCreate.availableSMS(this)};

			pItem.SetMsg(msg);
			pItem.SetListEnable(bIsEnable);
			pItem.SetBtnType(0);
			pItem.SetBtnName("취소");
			pItem.SetResultCode(POPUP_RC_SEARCH_REG);
			// Remembered so that ShowPopupResult can fetch the same row from the adapter.
			nSendItemIdx = item.getPosition();
			
			NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
	}
    
	/**
	 * Uses the row as the route goal or as the requested route point and finishes, or shows a
	 * popup and stays.
	 */
	private void OnDirectRoutePlan(Cursor item)
    {
    	// Route actions use the QT coordinates, not the DP ones, with x scaled by 1.2.
    	int Qt_x = (int)(item.getInt(6)*1.2); 
    	int Qt_y = item.getInt(7);
		String StrTitleName = item.getString(1);
		StrTitleName = StrTitleName.trim();
		int nIndex = StrTitleName.indexOf('/');
		String sendString = StrTitleName;
		
		if(nIndex != -1)
			sendString = StrTitleName.substring(0, nIndex).trim();
		
		//앞부분이 지역명이면 제거
		if(sendString.indexOf(" ") != -1)
		{
			// A leading word found in regionList is dropped from the name: "Region Place" becomes
			// "Place" when "Region" is in the list.
			int nIndex2 = sendString.indexOf(" ");
			String regionStr = sendString.substring(0,nIndex2).trim();
			if(regionList.contains(regionStr))
				sendString = sendString.substring(nIndex2 + 1);
		}
		
		String gotoWord = item.getString(2);
		
		DebugLog.i( ActyTotalSearch.TAG, " | q_x="+Qt_x+" | q_y="+Qt_y);
		
		if(m_bfromRpPoint)
		{
			// For a route point, the region coordinates go back unconverted, with lon/lat set to
			// -1 and the slot index received from the caller.
			Intent intent = new Intent();
			intent.putExtra("REG_ROUTPOINT_X", Qt_x);
			intent.putExtra("REG_ROUTPOINT_Y", Qt_y);
			intent.putExtra("ROUTPOINT_LON", -1);
			intent.putExtra("ROUTPOINT_LAT", -1);
			intent.putExtra("ROUTPOINT_POI_NAME", sendString);
			intent.putExtra("position", m_RpPointPos);
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPOINT, intent);
			finish();
		}
		else
		{
			int [] nLonX       = new int[1];
			int [] nLatY       = new int[1];
			// The goal is projected onto a link so that the same-point check and the validity
			// check can run on map and link ids.
			NaviGeo.reg2LonLat(Qt_x, Qt_y, nLonX, nLatY);
			LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0]);
			boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
			String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());           
		        	
		    // A returned message longer than one character asks the user to confirm the goal; the
		    // answer arrives as POPUP_RC_CHECK_POINT, so both flags are cleared to let the row
		    // buttons work again.
		    if(strRetCode.length() > 1)
		    {
	        	String strObjParam = String.valueOf(nLonX[0]) + "|" + String.valueOf(nLatY[0]);
	        	PopupItem pItem = new PopupItem();
	        	
	        	pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
	        	pItem.SetStringParam(sendString);
	        	pItem.SetBooleanParam(bRpCheck);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				
				bClicked = false;
				bPlaning = false;
		    }
		    else
		    {
				if(bRpCheck)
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
					// Without warnings, the result carries region coordinates (type 0) in the
					// launching intent.
					getIntent().putExtra("RpType", 1); //목 적 지
					getIntent().putExtra("RpXpos", Qt_x);
					getIntent().putExtra("RpYpos", Qt_y);
					getIntent().putExtra("RpCoordType", 0); //0:REGCOORD, 1:TM128, 2:LONLAT, 3:RPCOORD
					getIntent().putExtra("RpPoiName", sendString);
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
					finish();
			   	}
		    }
		}
    }
    
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id)
	{
		super.onListItemClick(l, v, position, id);
		// Only the footer row reacts; it sits at position footerId because it follows all data
		// rows. The end label scrolls back to the top, and any other text asks for the next page.
		// When onScroll has blanked the label, that request finds all results loaded and
		// StartLiveSrch returns.
		if(footerId == position)
		{
			String strMsg = new String(txt_footer.getText().toString());
			if(strMsg.compareTo("맨위로") == 0 && txt_footer.getVisibility() == View.VISIBLE)
			{
				getListView().setSelectionFromTop(0, 0);
				getListView().invalidate();
			}
			else
			{
				RunLiveSearchEngine(true);
				return;
			}
		}
	}
	
    /**
     * Returns the row's DP position and cleaned name to the caller to show on the map, then
     * finishes; the table and paging state are kept for a later relaunch with bOnBackPressed.
     */
    private void OnLocationView(Cursor item)
    {
    	if(bPlaning == false)
    	{
			int i = (int)(item.getInt(4)*1.2); 
			int nDpY = item.getInt(5);
			String StrTitleName = item.getString(1);
			StrTitleName = StrTitleName.trim();
			int nIndex = StrTitleName.indexOf('/');
			String sendString = StrTitleName;
			if(nIndex != -1)
				sendString = StrTitleName.substring(0, nIndex).trim();
			String gotoWord = item.getString(2);
    	
			//앞부분이 지역명이면 제거
			if(sendString.indexOf(" ") != -1)
			{
				int nIndex2 = sendString.indexOf(" ");
				String regionStr = sendString.substring(0,nIndex2).trim();
				if(regionList.contains(regionStr))
					sendString = sendString.substring(nIndex2 + 1);	
		    }
			
			getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", i);
			getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", nDpY);
			getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);
			getIntent().putExtra("SELECTED_DESTINATION_TITLE", sendString);
			
			getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
			getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			getIntent().putExtra("nResType", 0);
			getIntent().putExtra("FROMROUTEPOINT", m_bfromRpPoint);
			setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
			
			// Set before finish so that onDestroy keeps the database file; SavePreference also
			// runs before finish, while the list position can still be read.
			m_bLocationView = true;
			SavePreference();
			
			finish();
    	}
    }
    
    /**
     * Queues one log job for the chosen row: action 0 for a map view and 1 for route planning,
     * search type 101 with the POI id when the row has one, otherwise 102 with -1. The row's raw
     * DP coordinates are sent, without the 1.2 scaling.
     */
    private void SendLiveSrchLog(Cursor item, boolean bLocationView, boolean bSoNa)
    {
    	// m_ftLiveLogSend is cleared only in onResume, so at most one log is queued between
    	// resumes.
    	if(m_ftLiveLogSend == null)
		{
    		int ActionType = 0;
    		if(bLocationView)
    		{
    			ActionType = 0;
    		}
    		else
    		{
    			ActionType = 1;
    		}
    		
    		int NameSrchType = 102;
    		int PoiId = -1;
    		if(bSoNa)
    		{
    			NameSrchType = 101;
    			PoiId = item.getInt(10);
    		}
    		
    		INaviApplicationClass inaviApp = (INaviApplicationClass)getApplication();
    	    WorkSendLiveLog<ResultOfLogSender> testProc = new WorkSendLiveLog<ResultOfLogSender>(WorkerType.WORKER_TYPE_SEND_LIVE_SRCH_LOG, 
    	    															this, ActionType, NameSrchType, strQuery, item.getString(1), item.getString(2), PoiId, item.getInt(4), item.getInt(5));
    	    m_ftLiveLogSend = inaviApp.AddProc(testProc);
		}
    }
    
    /**
     * Requests weather for the row's address and DP position; one request runs at a time, and the
     * answer comes through the receiver and ProcessServerWeather.
     */
    private void OnServerWeatherView(Cursor item)
    {
    	if(isNetworkActive() == false)
    	{
    		ShowDialog(POPUP_RC_NETWORK_UNAVAILABLE);
    		return;
    	}

    	if(m_ftWeatherData == null)
    	{
    		INaviApplicationClass inaviApp = (INaviApplicationClass)getApplication();
    	    WorkServerWeatherGet<ResultWeatherData> testProc = new WorkServerWeatherGet<ResultWeatherData>(WorkerType.WORKER_TYPE_SERVER_WEATHER, 
    	    															item.getString(1), item.getString(2), item.getInt(4), item.getInt(5));
    	    m_ftWeatherData = inaviApp.AddProc(testProc);
    	    
    	    NaviPopupMgr.ShowProcessCursor(this, "처리중 입니다.");
    	}
    }
    
    /**
     * Returns false as soon as one character fails invalidChar; an empty string returns true.
     */
    private boolean isVailidString(String sQuery)
	{
		boolean bVail = true;
		
		for(int i = 0; i < sQuery.length(); i++)
		{
			if(!this.invalidChar(sQuery.charAt(i))) 
			{
				return false;
			}
		}
		
		return bVail;
	}
    
	/**
	 * Returns true for characters outside the vowel range and false inside it, so a query such as
	 * "가ㅏ" is rejected by isVailidString.
	 */
	private boolean invalidChar(char cChar)
	{
		//'ㅏ' = 12623 ~ 'ㅣ' = 12643
    	if( cChar < 12623 || cChar > 12643)
        {
    		return true;
        }
    	return false;
	}
	
	private boolean isNetworkActive() {
		return CommonDef.IsNetworkAvailable(this);
	}
	
    /**
     * Only POPUP_RC_NETWORK_UNAVAILABLE has a dialog; its yes answer opens the Wi-Fi picker in
     * ShowPopupResult, and other ids do nothing.
     */
    public void ShowDialog(int id) 
	{	
		switch(id) 
		{
			case POPUP_RC_NETWORK_UNAVAILABLE:
			{
		    	PopupItem pItem = new PopupItem();
		    	pItem.SetData("안내", (String) getText(R.string.Network_Unavailable), "예", "아니요", POPUP_RC_NETWORK_UNAVAILABLE);  
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				break;
			}
			default:
				break;
		}
	}
	
	/**
	 * Starts a new search on Done or Enter when IsValidCheck accepts the text. An invalid query
	 * consumes the event by returning true; otherwise false leaves the default action to the
	 * framework.
	 */
	@Override
	public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) 
	{
		boolean handled = false;
        if(actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) 
        {
        	String tmpString = new String(inputText.getText().toString());
        	tmpString = tmpString.trim();
    		if(IsValidCheck(tmpString))
    		{
    			RunLiveSearchEngine(false);
    		}
    		else
    		{
        		handled = true;
    		}
        }
        return handled;
	}
	
	/**
	 * Tracks whether the last item is visible: with 25 items and 8 visible, nExceptVisItem is 17,
	 * and any first visible index of 17 or more counts as the bottom.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
		int nExceptVisItem = totalItemCount - visibleItemCount;
		if (firstVisibleItem >= (nExceptVisItem) && totalItemCount != 0) 
		{
			bLastScrolled = true;
			nLastScrollState = 0;
		}
		else
		{
			bLastScrolled = false;
		}
		
		// When every item fits on screen and all results are loaded, the footer label is blanked.
		if(nExceptVisItem == 0)
		{
			txt_footer = (TextView)findViewById(R.id.tv_list_footer);
			txt_footer_bottom = (TextView)findViewById(R.id.tv_list_footer_bottom);
			
			if(nSrchType == SRCH_TYPE_GOOGLE_REGION)
			{
				if(footerId >= m_nTotalPoiCount)
				{
					txt_footer.setText("");
				}
			}
			else if(nSrchType == SRCH_TYPE_PRITABEX_LIVE)
			{
				if((footerId - nSubCntTotal) >= m_nTotalPoiCount)
				{
					txt_footer.setText("");
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) 
	{
		//끝까지 스크롤한 뒤 손을 떼면 다음 결과 요청
		if(nLastScrollState == SCROLL_STATE_TOUCH_SCROLL && scrollState == SCROLL_STATE_IDLE && bLastScrolled)
		{
			RunLiveSearchEngine(true);
		}
		
		// Stored after the check so that the next call compares against this state.
		nLastScrollState = scrollState;
	}

	/**
	 * Writes the paging and display state to act_livelist under the keys ReStorePreference reads
	 * back.
	 */
	private void SavePreference()
	{
		SharedPreferences searchhistory =  getSharedPreferences("act_livelist",0);
		SharedPreferences.Editor edit = searchhistory.edit();
		edit.putInt("live_firstvisiblepos", getListView().getFirstVisiblePosition());
		edit.putInt("live_preaddlistidx", nPreAddListIdx);
		edit.putInt("live_srchtype", nSrchType);
		

		edit.putInt("live_footerid", footerId);
		// The spinner visibility is saved as its View constant and reapplied unchanged.
		if(progBar != null)
			edit.putInt("live_footervis", progBar.getVisibility());
		
		edit.putInt("live_TotalPoiCount", m_nTotalPoiCount);
		
		edit.putInt("live_SubCntTotal", nSubCntTotal);
		
		edit.putInt("live_StartIdx", nStartIdx);
		edit.putInt("live_FetchCnt", nFetchCnt);
		
		edit.putBoolean("live_LastScrolled", bLastScrolled);
		edit.putInt("live_LastScrollState", nLastScrollState);
		
		edit.putInt("live_RpPos", m_RpPointPos);
		
		edit.commit();
	}
	
	/**
	 * Restores the state SavePreference wrote, after the rows have come back from the table;
	 * FooterSetting runs after the totals are set so the footer text matches the restored rows.
	 */
	private void ReStorePreference()
	{
		HelpText.setVisibility(View.INVISIBLE);
		guideText.setText("");
		guideText.setVisibility(View.GONE);
		
    	getListView().setVisibility(View.VISIBLE);
		
		SharedPreferences searchhistory =  getSharedPreferences("act_livelist",0);
		m_firstvisiblepos = searchhistory.getInt("live_firstvisiblepos", 0);
		getListView().setSelectionFromTop(m_firstvisiblepos, 0);
		nPreAddListIdx = searchhistory.getInt("live_preaddlistidx", -1);
		// Stored indices below -1 are treated as no pin.
		if(nPreAddListIdx < -1) nPreAddListIdx = -1;
		
		nSrchType = searchhistory.getInt("live_srchtype", SRCH_TYPE_PRITABEX_LIVE);
		SetSrchTypeUI();
		
		if(inputText != null)
		{
			// strQueryPrev is taken from the restored query so that a next-page request for it
			// appends instead of starting over.
			strQueryPrev = inputText.getText().toString().trim();
		}
		
		footerId = searchhistory.getInt("live_footerid", 0);
		
		if(progBar != null)
		{
			int nLiveVis = searchhistory.getInt("live_footervis", SRCH_TYPE_PRITABEX_LIVE);
			progBar.setVisibility(nLiveVis);
		}
		
		m_nTotalPoiCount = searchhistory.getInt("live_TotalPoiCount", 0);
		nSubCntTotal = searchhistory.getInt("live_SubCntTotal", 0);
		FooterSetting();
		
		nStartIdx = searchhistory.getInt("live_StartIdx", 0);
		nFetchCnt = searchhistory.getInt("live_FetchCnt", 0);
		bLastScrolled = searchhistory.getBoolean("live_LastScrolled", false);
		nLastScrollState = searchhistory.getInt("live_LastScrollState", 0);
		
		m_RpPointPos = searchhistory.getInt("live_RpPos", -1);
	}

	/**
	 * Receives worker completion broadcasts, reports each one to the message handler and then
	 * processes the result for this screen.
	 */
	public class mWorkerThreadRecv extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID = intent.getIntExtra("TASK_ID", -1);

			// Every broadcast with a worker type and task id is reported as received, even when
			// processing is skipped below.
			if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0) // Intent명으로 비교
			{
				if(nWrkType != -1 && nTaskID != -1)
				{
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);

					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
				}

			}

			// Processing happens only when no earlier response is being handled; the flag is reset
			// after ProcWorkerResponse returns.
			if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && bIsWrkActive == false)  // Intent명으로 비교
			{
				if(nWrkType != -1 && nTaskID != -1)
				{
					bIsWrkActive = true;

					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);

					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);

					ProcWorkerResponse(nWrkType, nTaskID);

					bIsWrkActive = false;
				}
			}
		}

		/**
		 * Reads the pending Future for the worker type in the broadcast; a null Future means the
		 * job was dropped, for example by onResume, and nothing happens. Other worker types, such
		 * as log sending, only hide the wait cursor.
		 */
		public void ProcWorkerResponse(int nWorkerType, int nTaskId)
		{
			ResultData<ResultOfSearchPoiInaviRegular> result = null;
			ResultData<ResultWeatherData> weatherDdata = null;

			if(nWorkerType == WorkerType.getIndex(WorkerType.WORKER_TYPE_OBJ_LIVE))
			{
				try
				{
					if(m_ftTest == null)
						return;

					// get blocks until the job finishes; on InterruptedException or
					// ExecutionException the result stays null and is reported as error -1.
					result = m_ftTest.get();
					m_ftTest = null;
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				catch (ExecutionException e)
				{
					e.printStackTrace();
				}

                NaviPopupMgr.HideWaitCursor();
                if(result == null)
                {
                	// The Future is cleared and the spinner hidden so that a new search can be
                	// started.
                	m_ftTest = null;
                	if(progBar != null)
                		progBar.setVisibility(View.GONE);
                	LiveSrchErrorHandler(-1);
                	return;
                }
                ProcessB(result.GetResultData());
			}
			else if(nWorkerType == WorkerType.getIndex(WorkerType.WORKER_TYPE_SERVER_WEATHER))
			{
				try
				{
					if(m_ftWeatherData == null)
						return;

					weatherDdata = m_ftWeatherData.get();
					m_ftWeatherData = null;
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				catch (ExecutionException e)
				{
					e.printStackTrace();
				}

                NaviPopupMgr.HideWaitCursor();
                if(weatherDdata == null)
                	m_ftWeatherData = null;
                ProcessServerWeather(weatherDdata != null ? weatherDdata.GetResultData() : null);
			}
			else
			{
                NaviPopupMgr.HideWaitCursor();
			}
		}
	}
}
