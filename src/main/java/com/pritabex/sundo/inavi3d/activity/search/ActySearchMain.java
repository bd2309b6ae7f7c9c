/*
 * Shows the route search menu as a two-tab list: one tab opens the search screens, the other
 * reaches home, favorite, recent destinations, saved points and user safe entries. InsertData
 * rebuilds both lists, and UserListAdpater shows whichever one the tab listener selects; each row
 * carries a position code that onListItemClick dispatches on. Child screens are started for a
 * result, and onActivityResult either copies the chosen destination into this activity's own
 * intent and finishes, or registers a home or favorite point and rebuilds the lists. Popup answers
 * come back through onActivityResult with the popup request code and are handled by
 * ShowPopupResult. The last opened row code is kept in shared preferences so a relaunch with the
 * back-press flag can scroll back to it.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.DialogID;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyRecentDest;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointFolder;
import com.pritabex.sundo.inavi3d.activity.usersafe.ActyUserSafeMain;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.routepoint.ActyRoutePointSrchMain;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.search.TabTitle;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;
import java.util.concurrent.Future;

import tw.WelteNia.NaviGeo;

/**
 * Implements OnKeyListener so dialogs can have their keys swallowed, and OnScrollListener to track
 * whether the end of the list is visible.
 */
public class ActySearchMain extends ListMainActivity implements DialogInterface.OnKeyListener, AbsListView.OnScrollListener {

	/**
	 * Request code for the around search screen; it matches no case in the switch of
	 * onActivityResult, so its results reach the default branch.
	 */
	private static final int AROUND_SEARCH_CATEGORY = 1;
	/**
	 * Request code handled in onActivityResult: RESULT_OK relays the chosen destination,
	 * RESULT_CANCELED reopens the around search screen.
	 */
	public static final int AROUND_SEARCH_RESULT = 2 ;
	/**
	 * Shares the value 3 with PROCESS_ACTIVITY_RESULT, so address search results go through the
	 * same relay branch in onActivityResult.
	 */
	private static final int ADDRESS_SEARCH = 3;
	private static final int USERSAFE_SEARCH = 4;
	/**
	 * Request code for most child screens; a RESULT_OK from any of them is copied into this
	 * activity's intent and returned to the caller.
	 */
	private static final int PROCESS_ACTIVITY_RESULT = 3;
	
	/**
	 * Position codes stored in each UserListItem and matched in onListItemClick; the search tab
	 * uses 0 to 5 in row order, so a saved code from that tab doubles as its row index.
	 */
	private static int IDX_TOTAL_SEARCH = 0;
	private static int IDX_LIVE_SEARCH = 1;
	private static int IDX_AROUND_SEARCH = 3;
	private static int IDX_SERVER_OIL_SEARCH = 4;
	private static int IDX_GO_HOME = 6;
	private static int IDX_GO_FAVORITE = 7;
	private static int IDX_RECENT_DEST = 8;
	private static int IDX_REGIST_POS = 9;
	private static int IDX_ICODE_SEARCH = 5;
	
	private static int IDX_ADDR_SEARCH = 2;
	private static int IDX_USER_SEARCH = 10;
	private static int IDX_OIL_SEARCH = 11;
	/**
	 * Registration types sent with the add-point popup and the RegType extra, and compared again
	 * when the route point screen returns.
	 */
	private static int REG_GOHOME = 100;
	private static int REG_GOREG = 101;

	/**
	 * Popup request codes; ShowPopupResult expects them back as the result code and switches on
	 * them.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	private final int POPUP_RC_CHANGE_GOALPOS_DLG = 1002;
	private final int POPUP_RC_NETWORK_UNAVAILABLE = 1003;
	private final int POPUP_RC_ADD_SAVEPOINT = 1004;

	/**
	 * One adapter serves both tabs; only its item reference changes when the tab switches.
	 */
	private UserListAdpater _adapter = null;
	public TextView ListRow;
	private TabTitle tab;
	private SavePointManager point_manager;

	/**
	 * Set from the IsRoute extra; when true, choosing home or favorite asks before replacing the
	 * current goal.
	 */
	public boolean isRoute = false;
	public String launceNextAct = null;
	/**
	 * Map center handed on to the search screens; -1 when the caller passed none.
	 */
	public int around_cx = -1; 
	public int around_cy = -1;
	public boolean bGuide = true;
	/**
	 * Passed to the around search screen when it is reopened after a cancel.
	 */
	public int first_visible_pos = 0;
	private Future<ResultData<String>> m_ftTest = null;
	/**
	 * Set only when started with the bOnBackPressed extra; selects list position restore in
	 * onCreate and is cleared on any row click.
	 */
	private boolean m_bOnBackPressed = false;
	private String txt_tcon_clause = new String("") ;
	private String txt_url_w = null ;
	private String txt_url_h = null ;
	/**
	 * Position code of the last clicked row; GoRoute reads it to choose home or favorite,
	 * including when it runs later after the change-goal popup.
	 */
	public int mLastSelectIndex;
	/**
	 * Guards the receiver so the show message and response handling do not run again while already
	 * in progress.
	 */
	private boolean bIsWrkActive = false;
	
	Drawable testdrable = null ;
	
	/**
	 * InsertData replaces both lists with new objects; the adapter sees the new lists only after
	 * setData is called with them.
	 */
	ArrayList<UserListItem> searchList = new ArrayList<UserListItem>();
	ArrayList<UserListItem> userList = new ArrayList<UserListItem>();
	
	IntentFilter itfWrk;
	mWorkerThreadRecv _mWTrecv = null;

	@Override
	protected void onStart() {
		// Sets a cancel result up front so leaving without a choice reports RESULT_CANCELED; later
		// setResult calls replace it.
		setResult(RESULT_CANCELED, getIntent());
		// Defaults the flag to true; a child's RESULT_OK later overwrites it with the child's
		// value, which defaults to false.
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		// Counts and titles can change while other screens are open, so the lists are rebuilt each
		// time this screen starts.
		_adapter.clear();
		InsertData();
		// Re-applies the tab that was selected so the view matches it.
		tab.setEnable(tab.getSelectedTabIndex());
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.acty_search_main);
		
		DebugLog.d("TotalSearch", "x= " + getIntent().getIntExtra("around_center_x", 0));
		DebugLog.d("TotalSearch", "y= " + getIntent().getIntExtra("around_center_y", 0));
		
		// Fills the lists before the adapter exists, so the first setData already has the rows.
		InsertData();

		((TextView) findViewById(R.id.title_text)).setText("경로검색");
		
		_adapter = new UserListAdpater(
				getApplicationContext(),
				R.layout.userlistrow,
				new ArrayList<UserListItem>());
		setListAdapter(_adapter);
		_adapter.setData(searchList);
		_adapter.notifyDataSetChanged();

		// 탭 세팅
		tab = (TabTitle) findViewById(R.id.tab);
		
		tab.setTabChangeListener(new TabTitle.TabChangeListener() {


			@Override
			public void onTabChanged(int tabIndex) {
				DebugLog.d("TAB", "tabIndex=" +tabIndex);
				// Tab 0 shows the search list; any other index shows the user list.
				if(tabIndex==0){
					_adapter.setData(searchList);
					_adapter.notifyDataSetChanged();
				}
				else{
					_adapter.setData(userList);
					_adapter.notifyDataSetChanged();
				}
			}

		});
		DebugLog.d("Search", "tab.height=" +tab.getMeasuredHeight());

		int a = tab.addTab(R.drawable.img_ico_search, "검색");
		int b = tab.addTab(R.drawable.img_ico_userinfo, "사용자 정보");

		DebugLog.d("Address", "a=" +a +" | b="+b);

		if(getIntent().getBooleanExtra("bOnBackPressed", false)){
			this.m_bOnBackPressed = true;
		}

		isRoute = getIntent().getBooleanExtra("IsRoute", false);
		around_cx = getIntent().getIntExtra("around_center_x", -1);
		around_cy = getIntent().getIntExtra("around_center_y", -1);
		bGuide = getIntent().getBooleanExtra("is_status_guide", true);
		launceNextAct = getIntent().getStringExtra("launchNextAct");

		DebugLog.d("Address", ""+searchList);
		
		// The saved value is a position code, not a row index. Codes 8 and 9 belong to the user
		// tab, so that tab is selected and the code is mapped to its row: code 8 matches the third
		// user row and becomes index 2. Other saved codes come from the search tab, where code and
		// row index are equal.
		if (m_bOnBackPressed){
			SharedPreferences searchhistory = getSharedPreferences("act_userlist", MODE_PRIVATE);
		    if(searchhistory != null)
		    {
		    	int firstvisiblepos = searchhistory.getInt("user_firstvisiblepos", 0);
		    	if (firstvisiblepos == IDX_RECENT_DEST || firstvisiblepos == IDX_REGIST_POS) {
		    		// User tab codes are mapped to their row in the user list.
		    		tab.setEnable(1);
		    		_adapter.setData(userList);
		    		_adapter.notifyDataSetChanged();
		    		for (int i = 0; i < userList.size(); i++) {
		    			if (userList.get(i).position == firstvisiblepos) {
		    				firstvisiblepos = i;
		    				break;
		    			}
		    		}
		    	}
		    	// Scrolls so the restored row sits at the top of the list.
		    	getListView().setSelectionFromTop(firstvisiblepos, 0);
		    }
			getListView().invalidate();
		}
		else
		{
			// A fresh start clears the saved code and opens the search tab.
			SaveLastListPos(0);
			tab.setEnable(0);
		}
		getListView().setOnScrollListener(this);
	}

	// 포커스 변경 시 별도 처리 없음
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	@Override
	public void onBackPressed() {
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered on each resume and unregistered in onPause, so worker broadcasts reach this
		// screen only while it is in the foreground.
		itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
		_mWTrecv = new mWorkerThreadRecv();
		registerReceiver(_mWTrecv, itfWrk);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check and reset keep a second onPause from unregistering the same receiver
		// twice.
		if (_mWTrecv != null) {
			unregisterReceiver(_mWTrecv);
			_mWTrecv = null;
		}
	}

	/**
	 * Builds both lists from scratch: six search rows with fixed titles and, for the user tab,
	 * home, favorite, recent destinations, saved points and user safe rows. Home and favorite get
	 * a second line only when set, and the counts in the recent and saved titles are read at call
	 * time, so this must run again after they change.
	 */
	private void InsertData() {

		searchList = new ArrayList<UserListItem>();
		userList = new ArrayList<UserListItem>();
		SavePointManager spManager = NaviDataController.getSavePointManager();
		NaviDataController.getSearchAdapter();

		UserListItem tempItem1 = new UserListItem();
		UserListItem tempItem7 = new UserListItem();
		UserListItem tempItem11 = new UserListItem();
		UserListItem tempItem8 = new UserListItem();
		UserListItem tempItem9 = new UserListItem();
		UserListItem tempItem6 = new UserListItem();
		UserListItem tempItem2 = new UserListItem();
		UserListItem tempItem3 = new UserListItem();
		UserListItem tempItem4 = new UserListItem();
		UserListItem tempItem5 = new UserListItem();
		UserListItem tempItem12 = new UserListItem();
		UserListItem tempItem10 = new UserListItem();
		
		tempItem1.strTitleName = "통합검색";
		tempItem1.strSecondName = "";
		tempItem1.position = IDX_TOTAL_SEARCH;
		tempItem1.image = getResources().getDrawable( R.drawable.list_icon_01);
		searchList.add(tempItem1);
		
		tempItem7.strTitleName = "Live검색";
		tempItem7.strSecondName = "";
		tempItem7.position = IDX_LIVE_SEARCH;
		tempItem7.image = getResources().getDrawable( R.drawable.list_icon_02);
		searchList.add(tempItem7);
		
		tempItem11.strTitleName = "주소검색";
		tempItem11.strSecondName = "";
		tempItem11.position = IDX_ADDR_SEARCH;
		tempItem11.image = getResources().getDrawable( R.drawable.list_icon_03);
		searchList.add(tempItem11);
		
		tempItem8.strTitleName = "주변검색";
		tempItem8.strSecondName = "";
		tempItem8.position = IDX_AROUND_SEARCH;
		tempItem8.image = getResources().getDrawable( R.drawable.list_icon_04);
		searchList.add(tempItem8);
		
		tempItem9.strTitleName = "유가검색";
		tempItem9.strSecondName = "";
		tempItem9.position = IDX_SERVER_OIL_SEARCH;
		tempItem9.image = getResources().getDrawable( R.drawable.list_icon_05);
		searchList.add(tempItem9);
		
		tempItem6.strTitleName = "I-code  검색";
		tempItem6.strSecondName = "";
		tempItem6.position = IDX_ICODE_SEARCH;
		tempItem6.image = getResources().getDrawable( R.drawable.list_icon_06);
		searchList.add(tempItem6);
		
		// One-element arrays receive the converted coordinates from NaviGeo.lonlat2Reg as output
		// parameters; the home and favorite rows reuse them.
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		
		tempItem2.strTitleName = "집으로";
		if(!spManager.IsSetHome()) {
			tempItem2.strSecondName = "(미지정)";
		}
		else {
			NaviGeo.lonlat2Reg(spManager.getHomePoint_x(), spManager.getHomePoint_y(), nRegX, nRegY);
			// The converted x is divided by 1.2 and both values are truncated to int before
			// point2icode turns them into the code shown in brackets.
			tempItem2.strSecondName = "(" + AdminManager.GetInstance().point2icode((int)(nRegX[0]/1.2),(int)nRegY[0]) + ")";
		}
		tempItem2.image = getResources().getDrawable(R.drawable.list_icon_userinfo1);
		tempItem2.position = IDX_GO_HOME;
		userList.add(tempItem2);

		tempItem3.strTitleName = "자주가는곳";
		if(!spManager.IsSetFavorite()) {
			tempItem3.strSecondName = "(미지정)";
		}
		else {
			NaviGeo.lonlat2Reg(spManager.getFavoritePoint_x(), spManager.getFavoritePoint_y(), nRegX, nRegY);
			tempItem3.strSecondName = "(" + AdminManager.GetInstance().point2icode((int)(nRegX[0]/1.2),(int)nRegY[0]) + ")";
		}
		tempItem3.image = getResources().getDrawable(R.drawable.list_icon_userinfo2);
		tempItem3.position = IDX_GO_FAVORITE;
		userList.add(tempItem3);
		
		int KeyCnt = NaviDataController.getRecentPointKeyCount();
		// With three recent destinations the title ends in "(3/20)"; with none it ends in "(0)".
		if(KeyCnt > 0) {
			tempItem4.strTitleName = "최근목적지 (" + String.valueOf(KeyCnt) + "/20)";
		}
		else {
			tempItem4.strTitleName = "최근목적지 (0)";
		}
		tempItem4.strSecondName = "";
		tempItem4.position = IDX_RECENT_DEST;
		tempItem4.image = getResources().getDrawable(R.drawable.list_icon_userinfo3);
		userList.add(tempItem4);

		point_manager = NaviDataController.getSavePointManager();
		int nCount = point_manager.getPointSize();

		// Same pattern for saved points, with "/2000" after a non-zero count.
		if(nCount > 0) {
			tempItem5.strTitleName = "등록지점 (" + String.valueOf(nCount) + "/2000)";
		}
		else {
			tempItem5.strTitleName = "등록지점 (0)";
		}
		tempItem5.strSecondName = "";
		tempItem5.position = IDX_REGIST_POS;
		tempItem5.image = getResources().getDrawable(R.drawable.list_icon_userinfo4);
		userList.add(tempItem5);

		NaviDataController.getUserSafeManager();
		tempItem12.strTitleName = "사용자 안전운행구간";
		tempItem12.strSecondName = "";
		tempItem12.position = IDX_USER_SEARCH;
		tempItem12.image = getResources().getDrawable(R.drawable.list_icon_userinfo5);
		userList.add(tempItem12);
		
		tempItem10.strTitleName = "";
		tempItem10.strSecondName = "";
		tempItem10.image = null ;
		tempItem10.adImage = testdrable ;
		tempItem10.bAd = true ;
	}

	@Override 
	public void onConfigurationChanged(Configuration newConfig) { 
		super.onConfigurationChanged( newConfig ); 

		int newOrientation = newConfig.orientation; 
		int newWidth = newConfig.orientation; 
		int newHeight = newConfig.keyboardHidden;
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		super.onListItemClick(l, v, position, id);


		SavePointManager spManager = NaviDataController.getSavePointManager();
		// getItem returns null when the row is past the current list, so such a click does
		// nothing.
		UserListItem item = _adapter.getItem(position);
		if ( item != null ) {
			// Dispatch uses the stored position code, not the row index, so row order does not
			// decide which screen opens.
			int position1 = item.position;
			// Stored before any popup so GoRoute, possibly called later from ShowPopupResult,
			// still knows which row was chosen.
			mLastSelectIndex = position1;
			m_bOnBackPressed = false;
		

			if ( position1 == IDX_TOTAL_SEARCH ) {
				Intent intent = new Intent(
						getApplicationContext(), ActyTotalSearch.class);
				intent.putExtra("around_center_x", getIntent().getIntExtra("around_center_x", 0));
				intent.putExtra("around_center_y", getIntent().getIntExtra("around_center_y", 0));
				intent.putExtra("is_status_guide", getIntent().getBooleanExtra("is_status_guide", false));
				startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				// The code is saved after launching, so a relaunch with bOnBackPressed scrolls
				// back to this row.
				SaveLastListPos(position1);
			} 
			else if ( (position1 == IDX_GO_HOME ) || (position1 == IDX_GO_FAVORITE ) ) {
				// && binds tighter than ||, so this is true when home is unset and home was
				// clicked, or favorite is unset and favorite was clicked.
				if  ((spManager.IsSetHome() == false) && (position1 == IDX_GO_HOME )||
					(spManager.IsSetFavorite() == false) && (position1 == IDX_GO_FAVORITE ) ) {
					if(position1 == IDX_GO_HOME)
					{
						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", "'집'으로 등록한 지점이 없습니다.\n지금 등록 하시겠습니까?", "예", "아니요", POPUP_RC_ADD_SAVEPOINT);
						// The int parameter travels with the popup and is read back in
						// ShowPopupResult as the registration type.
						pItem.SetIntParam(REG_GOHOME);
						NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
					else
					{
						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", "'자주 가는 곳'으로 등록한 지점이 없습니다.\n지금 등록 하시겠습니까?", "예", "아니요", POPUP_RC_ADD_SAVEPOINT);
						pItem.SetIntParam(REG_GOREG);
						NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
				} else {
					// Without an active route the point is used at once; otherwise a popup asks
					// first and a positive answer calls GoRoute.
					if(isRoute == false) {
						GoRoute();
					}else{

						String strMessage = "설정된 경로가 존재합니다.\n 목적지를 변경하시겠습니까?";
						
						PopupItem pItem = new PopupItem();
						pItem.SetData("안내", strMessage, "예", "아니요", POPUP_RC_CHANGE_GOALPOS_DLG);
						NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
				}
			}

			else if ( position1 == IDX_RECENT_DEST ) {

				// An empty history only shows a message and opens nothing.
				if ( NaviDataController.getRecentPointKeyCount() < 1 ) {
					SimpleMessage(" '최근목적지'가 없습니다.", 17);
				} else {
					Intent intent = new Intent(
							getApplicationContext(), ActyRecentDest.class);
					if(intent.getBooleanExtra("bOnBackPressed", false) == true)
						intent.putExtras(getIntent());
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
					SaveLastListPos(position1);
				}
			} 
			else if ( position1 == IDX_REGIST_POS ) {
				// Points and folders are summed, so the folder screen opens when either count is
				// above zero.
				if ( (point_manager.getPointSize()
						+ point_manager.getFolderSize()) < 1 ) {
					SimpleMessage(" '등록지점'이  없습니다.", 17);

				} else {
					Intent intent = new Intent(
							getApplicationContext(), ActySavepointFolder.class);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
					SaveLastListPos(position1);
				}

			} 
			else if ( position1 == IDX_ICODE_SEARCH ) {
				Intent intent = new Intent(
						getApplicationContext(), ActyICodeSearch.class);
				startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				SaveLastListPos(position1);
			}
			else if(position1 == IDX_LIVE_SEARCH){
				 // Live and price searches need the network; without it a popup offers to open the
				 // network picker, handled in ShowPopupResult.
				 boolean buse = CommonDef.IsNetworkAvailable(this);
				 if(buse){
					 Intent intent = new Intent(getApplicationContext(), ActyLiveSearch.class);
					 intent.putExtra("around_center_x", around_cx);
					 intent.putExtra("around_center_y", around_cy);
					 startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
					 SaveLastListPos(position1);
				 }else{
					 String strMsg = (String) getResources().getText(R.string.Network_Unavailable);
					 PopupItem pItem = new PopupItem();
					 pItem.SetData("안내", strMsg, "예", "아니요", POPUP_RC_NETWORK_UNAVAILABLE);
					 NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				 }
			}
			else if(position1 == IDX_AROUND_SEARCH){
				NaviDataController.getSearchAdapter();
				Intent categoryIntent = new Intent( getApplicationContext(), ActyAroundSearch.class);
				categoryIntent.putExtra("around_center_x", around_cx);
				categoryIntent.putExtra("around_center_y", around_cy);
				// Uses AROUND_SEARCH_CATEGORY as request code, which the switch in
				// onActivityResult does not match.
				startActivityForResult(categoryIntent, AROUND_SEARCH_CATEGORY);
				SaveLastListPos(position1);
			}
			else if(position1 == IDX_SERVER_OIL_SEARCH){
				 boolean buse = CommonDef.IsNetworkAvailable(this);
				 if(buse){		    	    
					Intent intent = new Intent( getApplicationContext(), ActyOilSearch.class);
					intent.putExtra("around_center_x", around_cx);
					intent.putExtra("around_center_y", around_cy);
					intent.putExtra("is_status_guide", bGuide);
				 	startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				 	SaveLastListPos(position1);
				 }
				 else {				 
					 String strMsg = (String) getResources().getText(R.string.Network_Unavailable);
					 PopupItem pItem = new PopupItem();
					 pItem.SetData("안내", strMsg, "예", "아니요", POPUP_RC_NETWORK_UNAVAILABLE);
					 NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				 }
			}
			else if ( position1 == IDX_ADDR_SEARCH ) {
				NaviDataController.getSearchAdapter();
				Intent intent = new Intent(getApplicationContext(), ActyAddressSearch.class);
				// This branch does not call SaveLastListPos, so a relaunch does not scroll back to
				// the address row.
				startActivityForResult(intent, ADDRESS_SEARCH);
			}
			else if(position1 == IDX_USER_SEARCH){
				UserSafeManager userManager = NaviDataController.getUserSafeManager();
				// Both point lists are counted; the screen opens if either has an entry.
				if ( userManager.getSafePoint().size() + userManager.getDSafePoint().size() < 1 ) {
					SimpleMessage(" '사용자안전운행구간'이  없습니다.", 17);

				} else {
					NaviDataController.getSearchAdapter();
					Intent intent = new Intent(getApplicationContext(), ActyUserSafeMain.class);
					startActivityForResult(intent, USERSAFE_SEARCH);
				}
			}
		}

	}

	/**
	 * Stores a position code, not a row index; onCreate maps it back when bOnBackPressed is set.
	 * commit writes synchronously, so the value is stored before the next screen opens.
	 */
	private void SaveLastListPos(int nPos)
	{
		SharedPreferences searchhistory = getSharedPreferences("act_userlist", MODE_PRIVATE);
	    SharedPreferences.Editor edit = searchhistory.edit() ;
		edit.putInt("user_firstvisiblepos", nPos);
	    edit.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		
		int ret_val;
		int x;
		int y;
		
		// Popup answers arrive with the popup request code and the popup code as resultCode, so
		// they are routed before any other check.
		if(requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
		else if(resultCode == IntentCodeDef.RESULT_CODE_POSITON
				|| resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN) {
			setResult(resultCode, data);
			finish();
		}
		else if(resultCode == IntentCodeDef.RESULT_CODE_ROUTEPOINT)
		{

			// RegType echoes the REG_GOHOME or REG_GOREG value sent to the route point screen.
			ret_val = data.getIntExtra("RegType", -1);
			x = data.getExtras().getInt("REG_ROUTPOINT_X");
			y = data.getExtras().getInt("REG_ROUTPOINT_Y");
			// History is reset to hold only this screen's name.
			HistoryMgr.getInstance().Clear();
			HistoryMgr.getInstance().setHistory(getLocalClassName());
			if(ret_val == REG_GOHOME)
			{
				SavePointManager mgr = NaviDataController.getSavePointManager();
				// A point is registered only when the manager exists and both coordinates are
				// positive; otherwise a failure message is shown.
				if(mgr != null && (x > 0)&(y>0))
				{
					mgr.SetHomeReg(x, y);
					SimpleMessage("등록되었습니다.", 17);
				}
				else
				{
					SimpleMessage(" '집으로'가 등록되지 않았습니다.", 17);
				}
			}
			else if(ret_val == REG_GOREG)
			{
				SavePointManager mgr = NaviDataController.getSavePointManager();
				if(mgr != null && (x > 0)&(y>0))
				{
					mgr.SetFavoriteReg(x, y);
					SimpleMessage("등록되었습니다.", 17);
				}
				else
				{
					SimpleMessage(" '자주가는곳'으로 등록되지 않았습니다. 다시 시도해 주세요.", 17);
				}
			}
			// Counts and home or favorite lines may have changed, so the lists are rebuilt and the
			// user list is shown directly.
			_adapter.clear();
			InsertData();
			_adapter.setData(userList);
			_adapter.notifyDataSetChanged();
		}
		// The switch runs after the if chain above, not instead of it, so one result can pass
		// through both.
		switch (requestCode) {
		case PROCESS_ACTIVITY_RESULT:
			// Expects a data intent on RESULT_OK; each extra is copied into this activity's own
			// intent with a default, and that intent is returned so the caller gets the child's
			// choice. A missing xPos, for example, arrives as -1.
			if (resultCode == RESULT_OK) {
				getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT",  data.getBooleanExtra("SELECTED_DESTINATION_TIMER_INIT", true));
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",  data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", true));
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", data.getBooleanExtra("SELECTED_DESTINATION_SHOW_FINGER", true));
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", data.getIntExtra("SELECTED_DESTINATION_POS_DPX", -1));
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", data.getIntExtra("SELECTED_DESTINATION_POS_DPY", -1));
				getIntent().putExtra("SELECTED_DESTINATION_TITLE", data.getStringExtra("SELECTED_DESTINATION_TITLE"));
				getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false));
				getIntent().putExtra("SHOW_POSITION_FROM",data.getIntExtra("SHOW_POSITION_FROM", 0));
				
				getIntent().putExtra("nResType",data.getIntExtra("nResType", -1));
				getIntent().putExtra("strName",data.getStringExtra("strName"));
				getIntent().putExtra("xPos",data.getIntExtra("xPos", -1));
				getIntent().putExtra("yPos",data.getIntExtra("yPos", -1));
				
				setResult(RESULT_OK, getIntent());
				finish();
			}
			break;
		case AROUND_SEARCH_RESULT:
			if (resultCode == RESULT_OK) {
				getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT",  data.getBooleanExtra("SELECTED_DESTINATION_TIMER_INIT", true));
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",  data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", true));
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", data.getBooleanExtra("SELECTED_DESTINATION_SHOW_FINGER", true));
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", data.getIntExtra("SELECTED_DESTINATION_POS_DPX", -1));
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", data.getIntExtra("SELECTED_DESTINATION_POS_DPY", -1));
				getIntent().putExtra("SELECTED_DESTINATION_TITLE", data.getStringExtra("SELECTED_DESTINATION_TITLE"));
				getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false));
				getIntent().putExtra("SHOW_POSITION_FROM",data.getIntExtra("SHOW_POSITION_FROM", 0));
				
				getIntent().putExtra("nResType",data.getIntExtra("nResType", -1));
				getIntent().putExtra("strName",data.getStringExtra("strName"));
				getIntent().putExtra("xPos",data.getIntExtra("xPos", -1));
				getIntent().putExtra("yPos",data.getIntExtra("yPos", -1));

				setResult(RESULT_OK, getIntent());
				finish();
			}
			else if(resultCode == RESULT_CANCELED)
			{	
				Intent intent = new Intent(getApplicationContext(), ActyAroundSearch.class);
				intent.putExtra("around_center_x", around_cx);
				intent.putExtra("around_center_y", around_cy);
				intent.putExtra("first_visible_position", first_visible_pos);
				intent.putExtra("bOnBackPressed", m_bOnBackPressed);
				startActivityForResult(intent, AROUND_SEARCH_CATEGORY);
			}

			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Routes to home or favorite as chosen by mLastSelectIndex. The saved lon/lat is projected
	 * onto a link for the goal and same-point checks, while the converted coordinates are what
	 * goes back on the direct path. If the index is neither, all coordinates stay 0 and the name
	 * stays empty.
	 */
	public void GoRoute() {
		SavePointManager spManager = NaviDataController
				.getSavePointManager();
		
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		int _x = 0;
		int _y = 0;
		int nLonX = 0;
		int nLatY = 0;
		String DestName = "";
		if(mLastSelectIndex == IDX_GO_HOME)
		{
			SavePoint home = spManager.getHome();
			if(home != null) {
				NaviGeo.lonlat2Reg(home.getX(), home.getY(), nRegX, nRegY);
				_x = (int)nRegX[0];
				_y = (int)nRegY[0];
				nLonX = home.getX();
				nLatY = home.getY();
			}
			else {
				// A missing point yields -1 for all four coordinates.
				_x = -1;
				_y = -1;
				nLonX = -1;
				nLatY = -1;
			}

			DestName = "집으로";
		}
		else if(mLastSelectIndex == IDX_GO_FAVORITE)
		{
			SavePoint favorite = spManager.getFavorite();
			if(favorite != null) {
				NaviGeo.lonlat2Reg(favorite.getX(), favorite.getY(), nRegX, nRegY);
				_x = (int)nRegX[0];
				_y = (int)nRegY[0];
				nLonX = favorite.getX();
				nLatY = favorite.getY();
			}
			else {
				_x = -1;
				_y = -1;
				nLonX = -1;
				nLatY = -1;
			}

			DestName = "자주가는곳";
		}
		
		// The projection uses the raw lon/lat, not the converted values.
		LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(
		        LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX, nLatY);
		
		// 출발지와 목적지가 같은 지점인지 검사
		boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());
		
		// 목적지 유효성 검사
		String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
		// A result longer than one character is treated as a warning: the popup carries "lon|lat",
		// the name and the same-point flag so ShowPopupResult can finish the route after a
		// positive answer.
		if(strRetCode.length() > 1)
		{
			String strObjParam = new String(""+nLonX+"|"+nLatY);
			PopupItem pItem = new PopupItem();
			pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, strObjParam);
			pItem.SetStringParam(DestName);
			pItem.SetBooleanParam(bRpCheck);
			NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
		else
		{
			if(bRpCheck)
			{
				String strMsg = String.format("출발지와 목적지가 동일합니다.");
				PopupItem pItem = new PopupItem();
				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
				NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
			else {
				// The direct path returns converted coordinates without RpCoordType, unlike the
				// confirmed path in ShowPopupResult, which sends raw lon/lat with RpCoordType 2.
				getIntent().putExtra("RpType", 1);
				getIntent().putExtra("RpPoiName", DestName);
				getIntent().putExtra("RpXpos", _x);
				getIntent().putExtra("RpYpos", _y);
				setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
				finish();
			}
		}
		
		
	}
	
	/**
	 * Handles the answer to a popup whose code came back as resultCode; the pressed button and the
	 * parameters are read from NaviPopupMgr, and SetEndPopup runs for every code, including ones
	 * with no case here.
	 */
	private void ShowPopupResult(int resultCode)
	{
		String strObjParam;
		int nLon;
		int nLat;
		int nRetValue = NaviPopupMgr.GetIntRetVal(); 
		
		switch(resultCode)
		{
		case POPUP_RC_ADD_SAVEPOINT:
			// Read before the button check; it holds the REG_GOHOME or REG_GOREG value set when
			// the popup was shown.
			int nRegType = NaviPopupMgr.GetCurrentIntParam();
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				Intent intent = new Intent(getApplicationContext(), ActyRoutePointSrchMain.class);
				intent.putExtra("around_center_x", around_cx);
				intent.putExtra("around_center_y", around_cy);
				intent.putExtra("RegType", nRegType);
				// onActivityResult handles this screen's RESULT_CODE_ROUTEPOINT answer by reading
				// RegType and the coordinates.
				startActivityForResult(intent, IntentCodeDef.REQUEST_CODE_REGPOSITION);
			}
			break;
			
		case POPUP_RC_CHANGE_GOALPOS_DLG:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				GoRoute();
			}
			break;
			
		case POPUP_RC_NETWORK_UNAVAILABLE:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{ 
				NaviPopupMgr.HideWaitCursor();
				Intent gpsOptionIntent =
						new Intent("android.net.wifi.PICK_WIFI_NETWORK");
				startActivityForResult(gpsOptionIntent, 1006);
			}
			break;
		case POPUP_RC_CHECK_POINT:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				// 출발지와 목적지가 같으면 안내 팝업 표시
				boolean bRpCheck = NaviPopupMgr.GetCurrentBooleanParam();
				if(bRpCheck)
				{
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
					NaviPopupMgr.ShowActyPopup(ActySearchMain.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else
				{
					strObjParam = (String) NaviPopupMgr.GetCurrentObjParam();
					String strParam = NaviPopupMgr.GetCurrentStrParam();
					// The object parameter was built as "lon|lat" in GoRoute; for "123|456" the
					// split gives 123 and 456. The pipe is escaped because split takes a regular
					// expression.
					String str[] = strObjParam.split("\\|");
					nLon = Integer.valueOf(str[0]);
					nLat = Integer.valueOf(str[1]);
					Intent intent = new Intent();
					intent.putExtra("RpType", 1);
					intent.putExtra("RpPoiName", strParam);
					intent.putExtra("RpXpos", nLon);
					intent.putExtra("RpYpos", nLat);
					intent.putExtra("RpCoordType", 2);
					setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent);
					finish();
				}
			}
			break;
		}
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	public Dialog ShowDialog(DialogID id, String message, String reserved) {

		CustomDialog navidialog = null;

		switch (id) {

		
		}

		return navidialog;
	}

	/**
	 * Returns true for every key, so dialogs using this listener consume all key events, back
	 * included.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;
	}
	
	/**
	 * Keeps its own list reference for getItem, getCount and getView, so the list handed to the
	 * superclass is not the one shown.
	 */
	private class UserListAdpater extends ArrayAdapter<UserListItem> {
		private ArrayList<UserListItem> items;

		@Override
		public UserListItem getItem(int position) {
			// Positions at or past the end give null instead of throwing; onListItemClick relies
			// on this.
			return (items.size() <= position) ? null : items.get(position);
		}

		@Override
		public int getCount() {

			return items.size();
		}

		public UserListAdpater(Context context, int textViewResourceId,
				ArrayList<UserListItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;

		}

		/**
		 * Swaps the reference without copying; callers must call notifyDataSetChanged afterwards.
		 */
		public void setData(ArrayList<UserListItem> items) {
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			ViewHolder viewHolder;
			// Rows are inflated once and reused; the holder stored in the tag saves repeated
			// findViewById lookups.
			if (v == null) {
				viewHolder = new ViewHolder();
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				v = vi.inflate(R.layout.userlistrow, null);

				viewHolder.topText = (TextView) v
						.findViewById(R.id.mergetitle);
				viewHolder.bottomText = (TextView) v.findViewById(R.id.addr);
				viewHolder.img = (ImageView) v.findViewById(R.id.img);

				v.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) v.getTag();
			}
			
			UserListItem p = items.get(position);
			
			if (p != null) {
				viewHolder.img.setBackgroundDrawable(p.image);
				// The two-space prefix indents the second line; an empty name leaves just the
				// spaces. strSecondName is not null here because the constructor sets it to "".
				if (p.strSecondName.length() > 0) {
					viewHolder.bottomText.setText("  " + p.strSecondName);
				} else {
					viewHolder.bottomText.setText("  " );
				}
				viewHolder.topText.setText(p.strTitleName);
			}
			
			
			return v;
		}

		

	}

	/**
	 * One row; position holds the IDX code dispatched on in onListItemClick.
	 */
	private class UserListItem {

		public String strTitleName;
		public String strSecondName;
		public Drawable image;
		public int position;
		public Drawable adImage;
		public boolean bAd;
		
		
		public void clear() {
			strSecondName = "";
			strTitleName = "";
			image = null;
			adImage = null;
			bAd = false;
		}

		/**
		 * Calls clear so a new item starts with empty strings and no images.
		 */
		public UserListItem() {
			clear();
		}
		
	}

	private class ViewHolder {
		TextView topText;
		TextView bottomText;
		ImageView img;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,	int visibleItemCount, int totalItemCount) {
		// True once the last item is visible. With 11 items and 5 visible, n is 6, so a first
		// visible item of 6 sets the flag and 5 clears it; an empty list never sets it.
		int n = totalItemCount - visibleItemCount;
		if (firstVisibleItem >= n && totalItemCount != 0) {
			bLastScrolled = true;
			// Also forces the stored state to idle when the end is reached.
			nLastScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		} else {
			bLastScrolled = false;
		}
	}
	
	/**
	 * Last state from onScrollStateChanged, unless onScroll has since reset it to idle.
	 */
	int nLastScrollState = 0; //idle,scroll,fling
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		nLastScrollState = scrollState;
	}
	boolean bLastScrolled = false;

	class AdWebViewClient extends WebViewClient{
		@Override 
		  public boolean shouldOverrideUrlLoading(WebView view, String url) { 
		   view.loadUrl(url); 
		   return true; 
		  }
	}
	
	/**
	 * Relays worker broadcasts to the navigation message handler.
	 */
	public class mWorkerThreadRecv extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID = intent.getIntExtra("TASK_ID", -1);
			NaviMessage msg;

			// Both blocks need the expected action and both WRK_TYPE and TASK_ID present, since -1
			// is the default when either extra is missing.
			if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 &&
					nWrkType != -1 &&
					nTaskID != -1 ) {
				msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
			}

			// The flag is set around the show message and response handling and cleared right
			// after, so each later broadcast can run this block again.
			if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && bIsWrkActive == false &&
					nWrkType != -1 &&
					nTaskID != -1
					) {
				
				bIsWrkActive = true;
				msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
				ProcWorkerResponse(nWrkType, nTaskID);
				bIsWrkActive = false;
			}
		}

		public void ProcWorkerResponse(int nWorkerType, int nTaskId) {
			WorkerType.getIndex(WorkerType.WORKER_TYPE_LOAD_BANNER);
		}
		
		
	}
	
}
