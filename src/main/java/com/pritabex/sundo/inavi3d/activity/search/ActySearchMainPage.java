/*
 * Hosts the route-search screen as three tabs (integrated search, address search, user info), each
 * running a child activity whose intent carries route mode, car and map-move coordinates and the
 * back-navigation flag. onCreate calls CheckBackPressed before building the tabs, because that
 * call fills the fields GetIntentByIdx copies into every tab intent and picks the tab to reopen.
 * When the screen is reached by going back, the shared HistoryMgr string is consumed one
 * "|"-separated token at a time to relaunch the activity the user came from. onActivityResult
 * routes child results: it launches local search, passes a chosen position or route plan up and
 * finishes, or registers a home or favourite point. onResume and onCreate both adjust window
 * brightness when the system is in automatic brightness mode.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.provider.Settings.SettingNotFoundException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.rsearch.activity.ActyCate;
import com.pritabex.sundo.inavi3d.rsearch.activity.ActyLocalSearch;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

public class ActySearchMainPage extends TabActivity {
	/**
	 * Matched against the "RegType" extra in onActivityResult: 100 registers a home point, 101
	 * registers a favourite.
	 */
	private static int REG_GOHOME = 100;
	private static int REG_GOREG  = 101;
	private Context context;
	/**
	 * Whether the network was available at the last check; changeIndicator compares against it to
	 * swap the integrated-search icon only when the state changes.
	 */
	boolean m_isRSearch = false;
	/**
	 * Indicator view of the first tab, kept so its icon can be swapped later without looking the
	 * tab up again.
	 */
	View m_FirstTabView;
	public boolean m_bOnBackPressed;
	public boolean m_isRoute = true;
	/**
	 * Coordinates default to -1 when the launching intent carries none; the same -1 is passed on
	 * to children as the no-value marker.
	 */
	public int  m_nCarX = -1;
	public int  m_nCarY = -1;
	public int  m_nMoveX = -1;
	public int  m_nMoveY = -1;
	
	public boolean m_bGuide = true;
	
	/**
	 * Index of the tab in view, set by the tab listener: 0 integrated search, 1 address search, 2
	 * user info.
	 */
	public int m_nSelTab = 0;
	/**
	 * Stays -1 on a normal launch; CheckBackPressed sets it to the tab that back-navigation must
	 * reopen.
	 */
	public int m_nBackTab = -1;
	public String m_strHistory = "";
	public boolean m_bFromRoutePoint = false;
	public TabHost m_tabhost;
	/**
	 * Set only at the end of onCreate, so tab events fired while tabs are being added do not clear
	 * m_bOnBackPressed.
	 */
	public boolean m_bOnCreateFinish = false;
	/**
	 * Static, so every instance and the static Resume share the last brightness mode read.
	 */
	private static int m_beforeBrightnessMode = 0;
	
	/**
	 * True until the first tab-change event, so the setup-time event for the first tab skips
	 * resetting the child's keyboard and keyword.
	 */
	public boolean m_bFstCalll = true;
	@Override 
	public void onCreate(Bundle savedInstanceState) 
	{
		// Records this screen in the navigation history unless it is the UI activity.
		String cur_class = this.getLocalClassName();
		if (cur_class.compareTo("UIActivity") !=0 )
			HistoryMgr.getInstance().MakeHisotryStr(cur_class);
		
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// 화면 밝기 자동 모드시 0.8로 고정 시킨다.
		if (getBrightnessMode(ActySearchMainPage.this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			m_beforeBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			Window w = getWindow();
            LayoutParams lp = getWindow().getAttributes();
            lp.screenBrightness = 0.8f;
            w.setAttributes(lp);
		}
		
		setContentView(R.layout.acty_search_main_page);
		// Must run before the tabs are created: it sets m_nBackTab and the coordinate fields that
		// GetIntentByIdx and the initial tab choice depend on.
		CheckBackPressed();		
		((TextView)findViewById(R.id.title_text)).setText("경로검색");
		
		m_tabhost = getTabHost();
		m_tabhost.setOnTabChangedListener(new OnTabChangeListener() {	
			@Override
			public void onTabChanged(String tabId) {
				// Tab ids are matched with contains, so they must stay identical to the strings
				// passed to newTabSpec below.
				if (tabId.contains("통합검색")) {
					m_nSelTab = 0;
					
					HistoryMgr.getInstance().MakeExceptString("ActyCate");
					
					// The child exists only after its tab has been shown once, hence the null
					// checks.
					if (!m_bFstCalll) {
						ActyCate child = (ActyCate)getLocalActivityManager().getActivity("통합검색");
						if (child!=null)	child.ShowKeyboardNInitKeyword();
					}
				} else if (tabId.contains("주소검색")) {
					m_nSelTab = 1;
					ActyAddressSearch child = (ActyAddressSearch)getLocalActivityManager().getActivity("주소검색");
					if (child!=null)	child.ResetAddrDataList();
					
					HistoryMgr.getInstance().MakeExceptString("ActyAddressSearch");
				} else if (tabId.contains("사용자 정보")) {
					m_nSelTab = 2;
					
					HistoryMgr.getInstance().MakeExceptString("ActyUserInfo");
				}
				
				// A tab switched by the user after setup ends the back-navigation state, so
				// children created afterwards no longer see it.
				if (m_bOnCreateFinish)
					m_bOnBackPressed = false;
				 
				changeIndicator();
				m_bFstCalll = false;
			}
		});

		Resources resource = this.getResources();
		 
		// Picks the integrated-search icon from network state at creation; changeIndicator updates
		// it on later tab switches.
		m_isRSearch = CommonDef.IsNetworkAvailable(ActySearchMainPage.this);
		int imgLiveResId = R.drawable.img_icon_live_search_off;
		if (m_isRSearch)
			imgLiveResId = R.drawable.img_icon_live_search_on;
		
		/* 통합검색 */
		Intent intent = GetIntentByIdx(0);		
		TabHost.TabSpec spec = m_tabhost.newTabSpec("통합검색");
		
		m_FirstTabView = getTabView("통합검색", imgLiveResId);
		spec.setIndicator(m_FirstTabView);
		spec.setContent(intent);
		m_tabhost.addTab(spec);

		/* 주소검색 */
		intent = GetIntentByIdx(1);
		spec = m_tabhost.newTabSpec("주소검색");
		spec.setIndicator(getTabView("주소검색",R.drawable.img_ico_addr));
		spec.setContent(intent);
		m_tabhost.addTab(spec);

		/* 사용자 정보 */
		intent = GetIntentByIdx(2);
		spec = m_tabhost.newTabSpec("사용자 정보");
		spec.setIndicator(getTabView("사용자 정보", R.drawable.img_ico_userinfo));
		spec.setContent(intent);
		m_tabhost.addTab(spec);
		
		// 현재 ACTIVITY가 선택된 TAB을 갱신한다.
		if (m_nBackTab<0 )
		{
			// With no back tab the first tab (m_nSelTab starts at 0) is shown; otherwise the tab
			// named by back-navigation is reopened.
			m_tabhost.setCurrentTab(m_nSelTab);
			int nCurTab = m_nSelTab;
		}
		else 
		{
			m_tabhost.setCurrentTab(m_nBackTab);
			int nCurTab = m_nBackTab;
		}
		
		m_bOnCreateFinish = true;
	}
	
	
    /**
     * Builds the intent for tab nIdx (1 address, 2 user info, anything else integrated search)
     * from the fields filled by CheckBackPressed.
     */
    private Intent GetIntentByIdx(int nIdx)
    {
    	Intent intent ; 
    	if (nIdx == 1) {
    		intent = new Intent().setClass(this, ActyAddressSearch.class);
    	} else if (nIdx == 2) {
    		intent = new Intent().setClass(this, ActyUserInfo.class);
    	} else {
    		intent = new Intent().setClass(this, ActyCate.class);
    	}
    	
    	// Only the address tab gets the back flag, and only when it is the back tab: with
    	// m_nBackTab 1, nIdx 1 receives m_bOnBackPressed while nIdx 0 and 2 receive false.
    	boolean bBackPressed = false;
    	if (m_nBackTab == nIdx) {
    		if (m_nBackTab == 1) {
    			bBackPressed = m_bOnBackPressed;
    		}
    	}
    	
		intent.putExtra("TABIDX", nIdx);

		intent.putExtra("IsRoute", m_isRoute);
		
		intent.putExtra("around_center_x", m_nCarX);
		intent.putExtra("around_center_y", m_nCarY);
		intent.putExtra("around_move_x", m_nMoveX);
		intent.putExtra("around_move_y", m_nMoveY);
		intent.putExtra("FROMROUTEPOINT", m_strHistory);
		intent.putExtra("is_status_guide", m_bFromRoutePoint);
		
		intent.putExtra("bOnBackPressed", bBackPressed);
		intent.putExtra("bOnBackPressedReal", m_bOnBackPressed);
		
		// Reuses the "FROMROUTEPOINT" key, so the boolean put here replaces the history string put
		// above and children read a boolean.
		intent.putExtra("FROMROUTEPOINT", m_bFromRoutePoint);
		
		
			    	
		return intent;
    }
	
	/**
	 * Clears the back-navigation flag before leaving so it does not carry over.
	 */
	public void onBackPressed() {
		m_bOnBackPressed=false;
		super.onBackPressed();
	}
	
	/**
	 * Once a tab other than the back tab asks, the flag is cleared, so every later call returns
	 * false.
	 */
	public boolean getBackPressed(int nCurTabIdx)
	{		
		if (m_nBackTab!=nCurTabIdx) {
			m_bOnBackPressed = false;
		}
		return m_bOnBackPressed;
	}
	 
	/**
	 * Reads the launch intent: on a normal launch it copies route mode, coordinates and guide
	 * flag; on back-navigation it takes coordinates from the search adapter and replays the
	 * history.
	 */
	public void CheckBackPressed()
	{
		boolean isPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		m_bOnBackPressed = isPressed;
		
		if (m_bOnBackPressed) {
			m_nCarX = NaviDataController.getSearchAdapter().getCarPosX();
			m_nCarY = NaviDataController.getSearchAdapter().getCarPosY();
			m_nMoveX = NaviDataController.getSearchAdapter().getMapMoveX();
			m_nMoveY = NaviDataController.getSearchAdapter().getMapMoveY();						
			m_bGuide = getIntent().getBooleanExtra("is_status_guide", true);
			
			
			// History is a "|"-separated list whose first token names the activity to go back to,
			// relative to the package name; the token "E" means nothing is relaunched.
			String ori_text = HistoryMgr.getInstance().getHistory();
			
			try {
				if (ori_text != null) {
					int idx = ori_text.indexOf("|");
					String next_acty;
					if (idx <0 ) {
						next_acty = ori_text;
					} else {
						next_acty = ori_text.substring(0, idx);
					}
					// An "E" token is dropped from the history and nothing is started.
					if (next_acty.compareTo("E") == 0) {
						next_acty = null;
						String sub_str = ori_text.substring(idx+1);
						HistoryMgr.getInstance().setHistory(sub_str);
					} else if (idx>0) {
						next_acty = ori_text.substring(0, idx);
						if (ori_text.length() > idx) {
							String sub_str = ori_text.substring(idx+1);
							HistoryMgr.getInstance().setHistory(sub_str);
						}
					} else {
						next_acty = ori_text;
					}
					if (next_acty != null) {
						
						// Fails with ClassNotFoundException, caught below, if the token is not a
						// class under the package name.
						Class class_obj = Class.forName(getPackageName() +"." + next_acty);

						// Address-search entries only select tab 1; that tab reads the back flag
						// through its intent instead of being relaunched here.
						boolean bNotAddr = true;
						if (next_acty.contains("ActyAddress")) {
							m_nBackTab = 1;
							bNotAddr = false;
						} else if (next_acty.contains("ActyLocalSearch") || 
								next_acty.contains("ActyRSearch")) {
							m_nBackTab = 0;
						} else {
							m_nBackTab = 2;
						}
						
						// Starts the previous activity with the remaining history and the original
						// center and route-point extras; its result comes back to
						// onActivityResult.
						if (bNotAddr) {
						
							Intent intent = new Intent(getApplicationContext(), class_obj);
							intent.putExtra("bOnBackPressed", true);
							intent.putExtra("HISTORY", HistoryMgr.getInstance().getHistory());
							intent.putExtra("around_center_x", this.getIntent().getIntExtra("around_center_x", -1));
							intent.putExtra("around_center_y", this.getIntent().getIntExtra("around_center_y", -1));
							intent.putExtra("FROMROUTEPOINT", this.getIntent().getBooleanExtra("FROMROUTEPOINT", false));
							startActivityForResult(intent, 2002);	
						}
					}
				}	
				
				 
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}		
		} else {
			// Normal launch: missing extras fall back to route mode off, -1 coordinates and guide
			// on.
			m_isRoute = getIntent().getBooleanExtra("IsRoute", false);
			m_nCarX = getIntent().getIntExtra("around_center_x", -1);
			m_nCarY = getIntent().getIntExtra("around_center_y", -1);
			m_nMoveX = getIntent().getIntExtra("around_move_x", -1);
			m_nMoveY = getIntent().getIntExtra("around_move_y", -1);
			m_bGuide = getIntent().getBooleanExtra("is_status_guide", true);
		}
	}
	
	/**
	 * Inflates one tab indicator with the given icon and title; the application context is used
	 * for the inflater.
	 */
	public View getTabView(String strTitle,int nResId) {
    	View v = ((LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.tab_indicator, null);
    	ImageView img = (ImageView) v.findViewById(R.id.icon);
    	img.setImageResource(nResId);
    	TextView textView = (TextView) v.findViewById(R.id.text);
    	textView.setText(strTitle);
    	return v;
	}
	
	// 네트워크 상태가 바뀌면 통합검색 탭 아이콘을 갱신한다.
	public void changeIndicator ()
	{
		// Rechecks the network and acts only on a change: it swaps the first tab's icon and tells
		// the integrated-search child to switch its text watcher.
		boolean bNow = CommonDef.IsNetworkAvailable(this);
		if (m_isRSearch != bNow) {
			m_isRSearch = bNow;
			if (m_FirstTabView != null)
			{
				ImageView img = (ImageView) m_FirstTabView.findViewById(R.id.icon);
				if (m_isRSearch)
					img.setImageResource(R.drawable.img_icon_live_search_on);
				else
					img.setImageResource(R.drawable.img_icon_live_search_off);
				
				ActyCate child = (ActyCate)getLocalActivityManager().getActivity("통합검색");
				if (child!=null)	child.setTextWatcher(m_isRSearch);
			}
		}
	}
	
	
	@Override 
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);	
		
		// 10000 and 10001 open local search; 10001 also asks it to search again around the route.
		// data must be non-null here and in the branches below.
		if (resultCode == 10000 ||
			resultCode == 10001) { 
			// A child reporting back-navigation supplies its own search type, word and
			// coordinates; otherwise this screen's own fields are sent.
			boolean bBack = data.getBooleanExtra("bOnBackPressed", false);
			Intent intent = new Intent(this.getBaseContext(), ActyLocalSearch.class); 
			if (bBack) {
				boolean bRoute = data.getBooleanExtra("IsRoute", false);
				boolean guide = data.getBooleanExtra("HISTORY", false);
				int nCarX = data.getIntExtra("around_center_x", -1);
				int nCarY = data.getIntExtra("around_center_y", -1);
				int nMoveX = data.getIntExtra("around_move_x", -1);
				int nMoveY = data.getIntExtra("around_move_y", -1);
				
				int srchType = data.getIntExtra("searchType", -1); 
				String srchword =  data.getStringExtra("searchWord");
				intent.putExtra("searchType", srchType);
				intent.putExtra("searchWord", srchword);
				
				intent.putExtra("IsRoute", bRoute);
				intent.putExtra("around_center_x", nCarX);
				intent.putExtra("around_center_y", nCarY);
				intent.putExtra("around_move_x", nMoveX);
				intent.putExtra("around_move_y", nMoveY);
				intent.putExtra("HISTORY", guide);
			} else {
				intent.putExtra("IsRoute", m_isRoute);
				
				intent.putExtra("around_center_x", m_nCarX);
				intent.putExtra("around_center_y", m_nCarY);
				intent.putExtra("around_move_x", m_nMoveX);
				intent.putExtra("around_move_y", m_nMoveY);
				intent.putExtra("FROMROUTEPOINT", m_strHistory);
				intent.putExtra("is_status_guide", m_bFromRoutePoint);
				intent.putExtra("bOnBackPressedReal", m_bOnBackPressed);
				intent.putExtra("FROMROUTEPOINT", m_bFromRoutePoint);
			}			
			
			// Request code 1004 sends the local-search result back into this method, so its result
			// codes are routed again here.
			if (resultCode == 10001) {
				intent.putExtra("routeAroundReSrch", true);
			}
			
			startActivityForResult(intent, 1004);
		} else if (resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN) {
			data.putExtra("TABSELINDEX", m_nSelTab);
			MakeHistoryAgain(data);
			setResult(resultCode, data);
			this.finish();			
		} else if (resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT) {
			// 홈 경로 설정 및  자주가는곳 경로 설정
			{
				// The user-info child may be null if its tab was never shown; messages and the
				// list refresh are then skipped.
				ActyUserInfo child = (ActyUserInfo)getLocalActivityManager().getActivity("사용자 정보");
				int ret_val= data .getIntExtra("RegType", -1);
				Bundle bundle = data.getExtras();
				int x = bundle.getInt("REG_ROUTPOINT_X");
				int y = bundle.getInt("REG_ROUTPOINT_Y");
				
				// History is reset so it holds only this screen.
				HistoryMgr.getInstance().Clear();
				HistoryMgr.getInstance().setHistory(this.getLocalClassName());
				
				// Registration needs a save-point manager and both coordinates above zero; x 0 or
				// y -1 shows the not-registered message instead.
				if (ret_val == REG_GOHOME) {	// 홈 설정 목록에 등록하기
					SavePointManager mgr = NaviDataController.getSavePointManager();
					if(mgr!=null && ((y>0) & (x>0)))
					{
						mgr.SetHomeReg(x, y);
						if (child!=null)	child.SimpleMessage("등록되었습니다.", 17);
					}
					else
					{
						if (child!=null)	child.SimpleMessage(" \'집으로\'가 등록되지 않았습니다.",17);
					}
				} else if (ret_val == REG_GOREG  ) {	// 즐겨 찾기 목록에 등록하기
					SavePointManager mgr = NaviDataController.getSavePointManager();
					if(mgr!=null && ((y>0) & (x>0)))
					{
						mgr.SetFavoriteReg(x, y);
						if (child!=null)	child.SimpleMessage("등록되었습니다.", 17);
					}
					else
					{
						if (child!=null)	child.SimpleMessage(" \'자주가는곳\'으로 등록되지 않았습니다. 다시 시도해 주세요.",17);
					}
				}				

				// Runs for any RegType, including -1 or an unknown value, so the list is refreshed
				// even when nothing was registered.
				if (child!=null)	child.updateList();
			}
		}
	}
	
	/**
	 * Adjusts the history handed back with a position or route-plan result, depending on the
	 * selected tab.
	 */
	public void MakeHistoryAgain(final Intent data) {
		String strHistory = HistoryMgr.getInstance().getHistory();		
		String TabActyCate = "|rsearch.activity.ActyCate";
		String TabActyAddr = "activity.search.ActyAddressSearch";
		String TabActyUserInfo = "|activity.search.ActyUserInfo";
		
		boolean bChange = false;
		String new_history = null;
		if (strHistory != null)
		{
			// Tabs 0 and 2 remove their own segment from the manager's history only when
			// m_strHistory contains it; tab 1 adds the address-search segment when m_strHistory
			// lacks it.
			if (m_nSelTab == 0) {
				if (m_strHistory.contains(TabActyCate)) {
					new_history = strHistory.replace(TabActyCate, "");
					bChange = true;
				}
			} else if (m_nSelTab == 1) {
				if (!m_strHistory.contains(TabActyAddr)) {
					new_history = TabActyAddr;
					bChange = true;
				}
			} else if (m_nSelTab == 2) {
				if (m_strHistory.contains(TabActyUserInfo)) {
					new_history = strHistory.replace(TabActyUserInfo, "");
					bChange = true;
				}
			}
			
			// Only tab 1 reaches the first branch: the address segment replaces a trailing "|E" or
			// is appended, so "A|E" becomes "A|activity.search.ActyAddressSearch", and the stored
			// history is rebuilt into the extra.
			if (bChange) {
				if (m_nSelTab != 0 && m_nSelTab != 2 ) {
					if (strHistory.endsWith("|E")) {
						int nIdx = strHistory.lastIndexOf("|E");
						strHistory = strHistory.substring(0,nIdx) + "|" + new_history;
					} else {
						strHistory = strHistory + "|" + new_history;
					}
					
					HistoryMgr.getInstance().setHistory(strHistory);					
					data.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
					
				} else {
					// Tabs 0 and 2 put the trimmed string into the extra without storing it in the
					// manager.
					data.putExtra("HISTORY", new_history);
				}
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		Resume(this);
	}
	
	/**
	 * The setting must exist as a numeric string; parseInt throws otherwise.
	 */
	protected static int getBrightnessMode(final Activity acty) {
		int start_brightness_val_mode = -1;
		start_brightness_val_mode = Integer.parseInt(Settings.System.getString(
				acty.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE
                ));
		
		return start_brightness_val_mode;
	}
	
	/**
	 * Static so it can run for any activity: it signals screen-on to the main module, forces
	 * sensor landscape when portrait rotation is disabled, then sets brightness.
	 */
	protected static void Resume(final Activity acty) {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN); // 모듈설정
		msg.setMsgType(NaviMsgType.MAIN_MSG_SCREEN_ON_OFF_BY_HOLDKEY);
		msg.setMsgVal1(1);
		// The message is dropped when no handler is registered yet.
		if (NaviDataController.getMsgHandler() != null) {
			NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
		}

		// 통합 검색 Class 에서는 무조건 landscape 로 reset
		if ( INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable == 0)
			acty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

		// 화면 밝기 자동 모드 저장.
		m_beforeBrightnessMode = getBrightnessMode(acty);
		if (m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
			final GPSInfo gi = NaviDataController.GetCurGpsInfo();
			
			if (gi != null) {
				
				Short shTime = gi.UTC_hh;
				Short smTime = gi.UTC_mm;
				
				// Hour from the GPS UTC hour: UTC_hh 23 gives (23+9)%24 = 8, so brightness 0.8;
				// UTC_hh 9 with minute 25 gives 18:25, so 0.3.
				int nhTime = (shTime + 9) % 24;
				
				int nmTime = smTime;
				
				// 8시~18시20분 전은 0.8의 lcd 밝기를 사용하고, 나머지는 0.3을 사용한다.
				if ((nhTime > 7 && nhTime < 18) ||
						(nhTime == 18 && nmTime < 20)) 
				{
					// 화면 밝기 조정.
					{
						Window w = acty.getWindow();
						LayoutParams lp = acty.getWindow().getAttributes();
                        lp.screenBrightness = 0.8f;
                        w.setAttributes(lp);
					}
				} else {
					Window w = acty.getWindow();
					LayoutParams lp = acty.getWindow().getAttributes();
                    lp.screenBrightness = 0.3f;
                    w.setAttributes(lp);
				}
			} else {
				Window w = acty.getWindow();
				LayoutParams lp = acty.getWindow().getAttributes();
                lp.screenBrightness = 0.8f;
                w.setAttributes(lp);
			}
		} else if (m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
			// If the brightness setting is missing the value stays 0, and the window brightness
			// becomes 0.
			int nCurBright = 0;
			try {
				nCurBright = Settings.System.getInt(acty.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			} catch (SettingNotFoundException e) {
			}
			
			try {
				Window w = acty.getWindow();
				LayoutParams lp = acty.getWindow().getAttributes();
                // Converts the system brightness to the window range 0 to 1, e.g. 128 / 255 ≈
                // 0.50.
                lp.screenBrightness = nCurBright / 255.0f;
                w.setAttributes(lp);
			} catch (Exception e) {
			}
		}
	}
	
}
