/*
 * Shows a search menu as a list of fixed rows, each opening a search or saved-place screen through
 * startActivityForResult, and passes any destination chosen there back to its own caller by
 * copying the result extras onto its intent and finishing. InsertData rebuilds the rows on every
 * onStart, and their order must match the IDX constants that onListItemClick tests. A
 * shared-preferences entry keeps the last chosen row, so when the activity is reopened with
 * bOnBackPressed it scrolls back and relaunches the screen named in launchNextAct. With the
 * network up, a banner footer is added; its data either exists already or is fetched by a worker
 * whose completion broadcast, caught by a receiver registered between onResume and onPause,
 * triggers LoadBanner.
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
import android.util.Log;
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
import android.widget.Toast;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkBannerGet;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.DialogID;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ActyRecentDest;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointFolder;
import com.pritabex.sundo.inavi3d.banner.BannerManager;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.tw.quavato.AdminManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.StringTokenizer;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActySearchList extends ListMainActivity implements DialogInterface.OnKeyListener, 	AbsListView.OnScrollListener  {

	/**
	 * Request codes for child activities; onActivityResult switches on them to decide whether a
	 * child's result is forwarded to this activity's caller.
	 */
	private final static int AROUND_SEARCH_CATEGORY = 1;
	private final static int AROUND_SEARCH_RESULT = 2;
	private final static int PROCESS_ACTIVITY_RESULT = 3;

	public TextView ListRow;

	/**
	 * Row positions as laid out by InsertData: 0 total search, 1 live search, 2 around search, 3
	 * oil price search, 8 i-code search; positions 4 to 7 hold home, favorite, recent and
	 * registered points.
	 */
	private static int IDX_TOTAL_SEARCH = 0;
	private static int IDX_LIVE_SEARCH  = 1;
	private static int IDX_ADDR_SEARCH = 2;
	private static int IDX_AROUND_SEARCH = 2;
	private static int IDX_SERVER_OIL_SEARCH = 3;
	private static int IDX_ICODE_SEARCH = 8;

	/**
	 * Backs the list; onStart clears and refills it, so any rows added in onCreate are replaced
	 * before the list is first shown.
	 */
	UserListAdpater _adapter = null;

	private SavePointManager point_manager;
	public boolean isRoute = false;
	/**
	 * Name of the screen to reopen when restoring after a back press; it is either a known
	 * activity name or a path containing File.separator, which is routed to ActySavepointFolder.
	 */
	public String launceNextAct = null;
	/**
	 * Map centre handed to the live, around and oil searches; -1 when the caller sent no
	 * around_center_x or around_center_y extra.
	 */
	public int around_cx = -1;
	public int around_cy = -1;
	public int mLastSelectIndex;
	public boolean bGuide = true;
	/**
	 * Forwarded as first_visible_position when the around search is reopened after a cancel.
	 */
	public int first_visible_pos = 0;
	//New ad layout
	View footer = null;

	/**
	 * Request code given to the network popup; NaviPopupMgr hands it back as the resultCode that
	 * ShowPopupResult switches on.
	 */
	private final int POPUP_RC_NETWORK_UNAVAILABLE    	    	= 1000;

	private Toast m_toast[] = new Toast[2];
	
	/**
	 * Opens a connection and decodes the stream into a Drawable, doing blocking network I/O on the
	 * calling thread; an IOException is printed and null is returned.
	 */
	public Drawable getRemoteImage(final URL aURL) {
		Drawable img = null;
        
		try {
			final URLConnection conn = aURL.openConnection();
			conn.connect();

			final BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			img = Drawable.createFromStream(bis, "src");
			bis.close();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		return img;
	}
	
	/**
	 * Banner fields: LoadBanner fills txt_url_w and txt_url_h from the banner array, and m_ftTest
	 * holds the future of the banner worker submitted in onCreate.
	 */
	private String txt_tcon_clause = new String("");
	private String txt_url_w = null;
	private String txt_url_h = null;
	  Drawable testdrable = null;
	  Future<ResultData<String>> m_ftTest = null;
	/**
	 * True when the intent asks for the previous state to be restored; cleared on any row click so
	 * a later restore isn't taken as still pending.
	 */
	private boolean m_bOnBackPressed = false;
	/**
	 * Guards ProcWorkerResponse so a broadcast arriving while a previous one is still being
	 * handled skips the show-and-process step.
	 */
	private boolean bIsWrkActive = false;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.userlist);

		//change title
		TextView text = (TextView)findViewById(R.id.title_text);
		text.setText("검색");
		
		// The restore flag decides below whether to scroll to the saved row and relaunch a child
		// screen, or to reset the saved row to 0.
		if(this.getIntent().getBooleanExtra("bOnBackPressed", false))
			m_bOnBackPressed = true;

		//ADD banner
		boolean buse = CommonDef.IsNetworkAvailable(ActySearchList.this);
		// The footer is only inflated when the network is up; with no network footer stays null
		// and UpdateAd returns at once. If no banner data is held yet, a banner worker is queued
		// and its completion broadcast later calls LoadBanner; otherwise LoadBanner runs now.
		if(BannerManager.isBannerExist()==null && buse)
		{
			footer = getLayoutInflater().inflate(R.layout.ui_sub_ad, null, true);

			// The footer is attached before setListAdapter below, since older ListView versions
			// reject addFooterView once an adapter is set. It stays GONE until shown elsewhere.
			getListView().addFooterView(footer);
			footer.setVisibility(View.GONE);

			final INaviApplicationClass inaviApp = (INaviApplicationClass) this
			.getApplication();
			WorkBannerGet<String> bannerProc = new  WorkBannerGet<String>(WorkerType.WORKER_TYPE_LOAD_BANNER);
			m_ftTest = inaviApp.AddProc(bannerProc);

		}else if(BannerManager.isBannerExist()!=null && buse){

			footer = getLayoutInflater().inflate(R.layout.ui_sub_ad, null, true);

			getListView().addFooterView(footer);
			footer.setVisibility(View.GONE);

			LoadBanner();
		}
		
		
		_adapter = new UserListAdpater(this, R.layout.userlistrow);	
		for (int i=0;i<m_toast.length;i++)
		m_toast[i] = null;

		// Caller options, kept in fields because the later click handlers and child launches
		// forward them.
		isRoute = getIntent().getBooleanExtra("IsRoute", false);
		around_cx = getIntent().getIntExtra("around_center_x", -1);
		around_cy = getIntent().getIntExtra("around_center_y", -1);
		bGuide = getIntent().getBooleanExtra("is_status_guide", true);
		launceNextAct = getIntent().getStringExtra("launchNextAct");
				

		// Rows must exist before setListAdapter so the saved selection below has items to scroll
		// to.
		InsertData();

		setListAdapter(_adapter);

		if (m_bOnBackPressed) {
			SharedPreferences searchhistory = getSharedPreferences("act_userlist",
					0);

			if (searchhistory != null) {				
				// The stored value is the row last clicked, written by SaveLastListPos; it is used
				// as the first visible row, so clicking row 6 restores with row 6 at the top.
				int firstvisiblepos = searchhistory.getInt("user_firstvisiblepos",
						0);
				this.getListView().setSelectionFromTop(firstvisiblepos, 0);
			}
			
			this.getListView().invalidate();
			
			Log.e("RegPoint", "launceNextAct= "+launceNextAct);
			// Reopens the child screen that was showing when the user left, passing bOnBackPressed
			// so that screen can restore itself as well; a null or unmatched name opens nothing.
			if(launceNextAct != null) {
				if(launceNextAct.compareTo("ActyTotalSearch") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActyTotalSearch.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				} else if(launceNextAct.compareTo("ActyRecentDest") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActyRecentDest.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				} else if(launceNextAct.compareTo("ActySavepointFolder") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActySavepointFolder.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				}  else if(launceNextAct.contains(File.separator)) {
					StringTokenizer token = new StringTokenizer(launceNextAct, File.separator);
					token.nextElement();
					Intent intent = new Intent(getApplicationContext(), ActySavepointFolder.class);
					intent.putExtra("launchNextAct", launceNextAct);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				}  else if(launceNextAct.compareTo("ActyICodeSearch") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActyICodeSearch.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				}  else if(launceNextAct.compareTo("ActyLiveSearch") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActyLiveSearch.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				}   else if(launceNextAct.compareTo("ActyOilSearch") == 0) {
					Intent intent = new Intent(getApplicationContext(), ActyOilSearch.class);
					intent.putExtra("bOnBackPressed", true);
					startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				} 
			}
		} else {
			// A fresh start drops any saved row so a later restore begins at the top.
			SaveLastListPos(0);
		}
		
		// Scroll callbacks detect when the list end, including the footer, is reached and refresh
		// the ad.
		getListView().setOnScrollListener(this);
	}
	

	/**
	 * Returns at once when no footer was inflated; the orientation argument is the one reported by
	 * onConfigurationChanged, LoadBanner or onScrollStateChanged.
	 */
	public void UpdateAd(int orientation){
		

			if(footer == null) return;

	}

	/**
	 * Android delivers this only when the activity handles the configuration change itself, in
	 * which case the ad is refreshed for the new orientation.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// 화면방향이 가로로 전환되었을때
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
			UpdateAd(Configuration.ORIENTATION_LANDSCAPE);
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
			UpdateAd(Configuration.ORIENTATION_PORTRAIT);
		
		final int keyboardHidden = newConfig.keyboardHidden;
	}
	
	IntentFilter itfWrk;
	@Override
	protected void onStart() {
		// Sets a cancelled result in advance, so leaving with Back reports RESULT_CANCELED unless
		// a child result later replaces it with RESULT_OK.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);

		// Rebuilding here, after children finish, refreshes the home, favorite, recent and
		// registered counts that those screens may have changed.
		_adapter.clear();
		InsertData();

		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// The receiver lives only while the activity is resumed; onPause unregisters it and nulls
		// the field, so the null check there avoids a second unregister.
		itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
		_mWTrecv = new mWorkerThreadRecv();
		registerReceiver(_mWTrecv, itfWrk);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(_mWTrecv != null){
			unregisterReceiver(_mWTrecv);
			_mWTrecv = null;
		}
	}

	/**
	 * Adds rows in a fixed order; each position must agree with the IDX constants, so inserting or
	 * reordering a row means updating those constants and the branches in onListItemClick.
	 */
	void InsertData() {
		SavePointManager spManager = NaviDataController.getSavePointManager();
		NaviDataController.getSearchAdapter();

		UserListItem item1 = new UserListItem();
		UserListItem item2 = new UserListItem();
		UserListItem item3 = new UserListItem();
		UserListItem item4 = new UserListItem();
		UserListItem item5 = new UserListItem();
		UserListItem item6 = new UserListItem();
		UserListItem item7 = new UserListItem();
		UserListItem item8 = new UserListItem();
		UserListItem item9 = new UserListItem();
		UserListItem item10 = new UserListItem();

		item1.strTitleName = "통합검색";
		item1.strSecondName = "";
		item1.image =  getResources().getDrawable(R.drawable.icon_go_my_totalsearch);
		_adapter.add(item1);

		item7.strTitleName = "Live검색";
		item7.strSecondName = "";
		item7.image =  getResources().getDrawable(R.drawable.icon_live_search); 
		_adapter.add(item7);

		item8.strTitleName = "주변검색";
		item8.strSecondName = "";
		item8.image =  getResources().getDrawable(R.drawable.icon_surround_search); 
		_adapter.add(item8);

		item9.strTitleName = "유가검색";
		item9.strSecondName = "";
		item9.image =  getResources().getDrawable(R.drawable.icon_oil_search); 
		_adapter.add(item9);

		item2.strTitleName = "집으로";
		// Unset home shows a placeholder as the second line; otherwise the second line is the
		// point's i-code from point2icode. CalcRegionName gets x scaled by 1.2 and truncated, e.g.
		// x 1000 becomes 1200, and its result is not used here.
		if (!spManager.IsSetHome())
			item2.strSecondName = "미지정";
		else {
			AdminManager.GetInstance().CalcRegionName(
					(int) (spManager.getHomePoint_x() * 1.2),
					spManager.getHomePoint_y());
			item2.strSecondName = AdminManager.GetInstance().point2icode(spManager.getHomePoint_x(), spManager.getHomePoint_y());
		}
		item2.image =  getResources().getDrawable(R.drawable.icon_go_my_home);
		_adapter.add(item2);

		item3.strTitleName = "자주가는곳";
		if (!spManager.IsSetFavorite())
			item3.strSecondName = "미지정";
		else {
			AdminManager.GetInstance().CalcRegionName(
					(int) (spManager.getFavoritePoint_x() * 1.2),
					spManager.getFavoritePoint_y());
			item3.strSecondName = AdminManager.GetInstance().point2icode(spManager.getFavoritePoint_x(), spManager.getFavoritePoint_y());
		}
		item3.image =  getResources().getDrawable(R.drawable.icon_go_my_company);
		_adapter.add(item3);

		// 최근목적지
		int KeyCnt = NaviDataController.getRecentPointKeyCount();
		if (KeyCnt > 0)
			item4.strTitleName = "최근목적지 (" + String.valueOf(KeyCnt) + "/20)";
		else
			item4.strTitleName = "최근목적지 (0)";
		item4.strSecondName = "";
		item4.image =  getResources().getDrawable(R.drawable.icon_go_my_recent);
		_adapter.add(item4);

		point_manager = NaviDataController.getSavePointManager();
		// Same pattern as recent destinations but out of 2000; for example 15 points give
		// "(15/2000)".
		int nCount = point_manager.getPointSize();
		if (nCount > 0)
			item5.strTitleName = "등록지점 (" + String.valueOf(nCount) + "/2000)";
		else
			item5.strTitleName = "등록지점 (0)";
		item5.strSecondName = "";
		item5.image =  getResources().getDrawable(R.drawable.icon_go_my_regist);
		_adapter.add(item5);
		
		
		item6.strTitleName = "i-code 검색";
		item6.strSecondName = "";
		item6.image =  getResources().getDrawable(R.drawable.icon_go_my_icodesearch); 
		_adapter.add(item6);
		
		// ad item, prepared but not added to the list
		item10.strTitleName = "";
		item10.strSecondName = "";
		item10.image =  null;
		item10.adImage = testdrable;
		item10.bAd = true;

	}

	/**
	 * Builds the custom toast and returns it to the caller without showing it here.
	 */
	public Toast ShowToast(int id, String msg1) {

		Toast toast = NaviToast.MakeCustomToast(id, ActySearchList.this, 
				msg1, 0, 0, -1);
		return toast;

	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// Each branch saves the clicked position before leaving, so a later restore can scroll
		// back to it; positions 4 to 7 and the footer match no branch, so clicking them only
		// updates mLastSelectIndex and the restore flag.
		NaviDataController.getSavePointManager();
		
		mLastSelectIndex = position;
		m_bOnBackPressed = false;

		if (position == IDX_TOTAL_SEARCH) {
			Intent intent = new Intent(getApplicationContext(), ActyTotalSearch.class);
 
			startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
			SaveLastListPos(position);
		} 
		else if (position == IDX_ICODE_SEARCH) {
			Intent intent = new Intent(getApplicationContext(), ActyICodeSearch.class);
			startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
			SaveLastListPos(position);
		}
		else if (position == IDX_LIVE_SEARCH) {
			
			// Live and oil searches need the network; without it a popup offers the Wi-Fi
			// settings, and its answer comes back through onActivityResult to ShowPopupResult.
			boolean buse = CommonDef.IsNetworkAvailable(ActySearchList.this);
			if(buse){
				Intent intent = new Intent(getApplicationContext(), ActyLiveSearch.class);
				intent.putExtra("around_center_x", around_cx);
				intent.putExtra("around_center_y", around_cy);
				startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				SaveLastListPos(position);
			}
			else{
				String strMsg = (String) getResources().getText(R.string.Network_Unavailable);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "예", "아니요", POPUP_RC_NETWORK_UNAVAILABLE);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
		}
		else if (position == IDX_AROUND_SEARCH) {
			NaviDataController.getSearchAdapter();
			Intent intent = new Intent(getApplicationContext(), ActyAroundSearch.class);
			intent.putExtra("around_center_x", around_cx);
			intent.putExtra("around_center_y", around_cy);

			// Around search is started with AROUND_SEARCH_CATEGORY, which onActivityResult does
			// not handle, so its result is not forwarded from here.
			startActivityForResult(intent,AROUND_SEARCH_CATEGORY);
			SaveLastListPos(position);
		} 
		else if (position == IDX_SERVER_OIL_SEARCH) {	
			
			boolean buse = CommonDef.IsNetworkAvailable(ActySearchList.this);
			if(buse){
				Intent intent = new Intent(getApplicationContext(), ActyOilSearch.class);
				intent.putExtra("around_center_x", around_cx);
				intent.putExtra("around_center_y", around_cy);
				intent.putExtra("is_status_guide", bGuide);

				startActivityForResult(intent, PROCESS_ACTIVITY_RESULT);
				SaveLastListPos(position);
			}
			else{
				String strMsg = (String) getResources().getText(R.string.Network_Unavailable);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "확인", "취소", POPUP_RC_NETWORK_UNAVAILABLE);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
		}
	}
	
	/**
	 * Stores the row with commit, which writes synchronously, so the value is on disk before the
	 * child activity runs.
	 */
	private void SaveLastListPos(int nPos) {
		SharedPreferences searchhistory = getSharedPreferences("act_userlist",
				0);
 
		SharedPreferences.Editor edit = searchhistory.edit();
		edit.putInt("user_firstvisiblepos", nPos);
		edit.commit();
		
	}
	
	/**
	 * Reads the button chosen in the popup; only a positive answer to the network popup acts,
	 * opening the system Wi-Fi picker. SetEndPopup runs for every result code so the popup manager
	 * can finish the popup.
	 */
	private void ShowPopupResult(int resultCode) {
		final int nRetValue = NaviPopupMgr.GetIntRetVal();

		switch (resultCode) {
			case POPUP_RC_NETWORK_UNAVAILABLE:
			{				
				if(nRetValue == NaviPopupMgr.BTN_POSITIVE) {
					NaviPopupMgr.HideWaitCursor();
					
					Intent gpsOptionIntent = new Intent(
							"android.net.wifi.PICK_WIFI_NETWORK");
					startActivity(gpsOptionIntent);					
				}
			}
				break;
		}

		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 응답 받은 리져트 코드를 판단한다.
		if (requestCode == IntentCodeDef.ACTY_POPUP) {
			ShowPopupResult(resultCode);
		} else {
			switch(requestCode) {
				
				case AROUND_SEARCH_RESULT:
				{
					// A confirmed choice is copied field by field onto this activity's intent and
					// returned with RESULT_OK, so the caller reads the same extras as if the child
					// had answered it directly; missing booleans default to true or false as
					// written, and missing positions to -1.
					if(resultCode == RESULT_OK) {
						getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT",
								data.getBooleanExtra("SELECTED_DESTINATION_TIMER_INIT", true));
						getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",
								data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", true));
						getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER",
								data.getBooleanExtra("SELECTED_DESTINATION_SHOW_FINGER", true));
						getIntent().putExtra("SELECTED_DESTINATION_POS_DPX",
								data.getIntExtra("SELECTED_DESTINATION_POS_DPX", -1));
						getIntent().putExtra("SELECTED_DESTINATION_POS_DPY",
								data.getIntExtra("SELECTED_DESTINATION_POS_DPY", -1));
						getIntent().putExtra("SELECTED_DESTINATION_TITLE",
								data.getStringExtra("SELECTED_DESTINATION_TITLE"));
						getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",
								data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false));
						getIntent().putExtra("SHOW_POSITION_FROM", data
								.getIntExtra("SHOW_POSITION_FROM", 0));
						getIntent().putExtra("nResType",data.getIntExtra("nResType", -1));
						getIntent().putExtra("strName", data.getStringExtra("strName"));
						getIntent().putExtra("xPos", data.getIntExtra("xPos", -1));
						getIntent().putExtra("yPos", data.getIntExtra("yPos", -1));
						
						setResult(RESULT_OK, getIntent());
						// 현재 액티비티를 종료함.
						this.finish();
					} else if(resultCode == RESULT_CANCELED)  {
						Intent intent = new Intent(getApplicationContext(), ActyAroundSearch.class);
						intent.putExtra("around_center_x", around_cx);
						intent.putExtra("around_center_y", around_cy);
						intent.putExtra("first_visible_position", first_visible_pos);
						intent.putExtra("bOnBackPressed", m_bOnBackPressed);
						startActivityForResult(intent, AROUND_SEARCH_CATEGORY);	
					}
					break;
				}

				case PROCESS_ACTIVITY_RESULT:
				{
					Log.i("test","ActyUserList PROCESS_ACTIVITY_RESULT");
					// Only RESULT_OK is forwarded; a cancel leaves this menu open with the
					// cancelled result set in onStart.
					if(resultCode == RESULT_OK) {
						getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT",
								data.getBooleanExtra("SELECTED_DESTINATION_TIMER_INIT", true));
						getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",
								data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", true));
						getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER",
								data.getBooleanExtra("SELECTED_DESTINATION_SHOW_FINGER", true));
						getIntent().putExtra("SELECTED_DESTINATION_POS_DPX",
								data.getIntExtra("SELECTED_DESTINATION_POS_DPX", -1));
						getIntent().putExtra("SELECTED_DESTINATION_POS_DPY",
								data.getIntExtra("SELECTED_DESTINATION_POS_DPY", -1));
						getIntent().putExtra("SELECTED_DESTINATION_TITLE",
								data.getStringExtra("SELECTED_DESTINATION_TITLE"));
						getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH",
								data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false));
						getIntent().putExtra("SHOW_POSITION_FROM", data
								.getIntExtra("SHOW_POSITION_FROM", 0));
						getIntent().putExtra("nResType",data.getIntExtra("nResType", -1));
						getIntent().putExtra("strName", data.getStringExtra("strName"));
						getIntent().putExtra("xPos", data.getIntExtra("xPos", -1));
						getIntent().putExtra("yPos", data.getIntExtra("yPos", -1));

						setResult(RESULT_OK, getIntent());
						// 현재 액티비티를 종료함.
						this.finish();
					}
					break;
				}

			}
		}
	}
	
	/**
	 * Returns result type 1 with an empty name and position 0,0, then finishes.
	 */
	public void GoRoute() {
		NaviDataController.getSavePointManager();
		int _x = 0;
		int _y = 0;
		String DestName = "";

		getIntent().putExtra("nResType", 1);
		getIntent().putExtra("strName", DestName);
		getIntent().putExtra("xPos", _x);
		getIntent().putExtra("yPos", _y);
		setResult(RESULT_OK, getIntent());
		// 현재 액티비티를 종료함.
		finish();
	}

	/**
	 * @brief No dialog types are handled here; always returns null.
	 */
	
	public Dialog ShowDialog(DialogID id, String message, String reserved) {

		CustomDialog navidialog = null;
			
		switch (id)
		{
			default:
				break;
		}

		return navidialog;
	}

	/**
	 * Returns true for every key, so a dialog using this listener consumes all key events, Back
	 * included.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return true;		
	}

	/**
	 * Takes, for each name prefix, the URL of the first entry whose Name starts with W or H; for
	 * entries W1:a, W2:b, H1:c the result is a and c. A JSONException ends the loop but keeps URLs
	 * already found.
	 */
	public void LoadBanner(){
		// get data
		
		JSONArray jsa = BannerManager.getBannerAdArray();
		if(jsa!=null)
		try {
			for(int i=0; i<jsa.length(); i++){
				JSONObject post;
				post = jsa.getJSONObject(i);
				txt_tcon_clause = post.getString("Name");
				if(txt_url_w==null&&txt_tcon_clause.charAt(0)=='W') txt_url_w = post.getString("URL");
				if(txt_url_h==null&&txt_tcon_clause.charAt(0)=='H') txt_url_h = post.getString("URL");
			}
		}catch (JSONException e) {
		} 	


		// The ad is refreshed for the current orientation; an undefined orientation matches
		// neither branch and skips the refresh.
		int nCurOrientation = getResources().getConfiguration().orientation;
		if(nCurOrientation == Configuration.ORIENTATION_LANDSCAPE)
			UpdateAd(Configuration.ORIENTATION_LANDSCAPE);
		else if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT)
			UpdateAd(Configuration.ORIENTATION_PORTRAIT);
		
	}

	/**
	 * Row model; the constructor clears every field so getView can call length() on strSecondName
	 * without a null check.
	 */
	private class UserListItem {
		public String strSecondName;
		public String strTitleName;
		public Drawable image;
		public Drawable adImage;
		public boolean bAd;

		public void clear() {
			strSecondName = "";
			strTitleName = "";
			image = null;
			adImage = null;
			bAd = false;
		}

		public UserListItem() {
			clear();
		}

	}

	private class UserListAdpater extends ArrayAdapter<UserListItem> {
		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);

		}

		/**
		 * Reuses convertView when given and inflates a row only when null; the second line gets
		 * two leading spaces, or is just two spaces when empty.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.userlistrow, null);
			}
			UserListItem p = getItem(position);
			if (p != null) {
				TextView text = (TextView) v.findViewById(R.id.mergetitle);
				TextView addtext = (TextView) v.findViewById(R.id.addr);
				ImageView img = (ImageView) v.findViewById(R.id.img);
				img.setBackgroundDrawable(p.image);
				if(p.strSecondName.length() > 0)
					addtext.setText("  " + p.strSecondName);
				else
					addtext.setText("  ");
				
				text.setText(p.strTitleName);
					
			}
			return v;
		}
	}
	
	
	
	/**************************************** Worker Related ********************************************/
	mWorkerThreadRecv _mWTrecv = null;
	
	public class mWorkerThreadRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// WRK_TYPE and TASK_ID default to -1, so a broadcast missing either is ignored by both
			// blocks below.
			int nWrkType	= intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID		= intent.getIntExtra("TASK_ID", -1);

			if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER")==0
				&& nWrkType != -1
				&& nTaskID != -1)
			{
				// Every matching broadcast is reported as received, even when the second block is
				// skipped because a response is still being handled.
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
			}

			if(intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER")==0
				&& !bIsWrkActive
				&& nWrkType != -1
				&& nTaskID != -1)
			{
				bIsWrkActive = true;
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
				msg.setMsgVal1(nWrkType);
				msg.setMsgVal2(nTaskID);
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);

				// Runs the response between setting and clearing bIsWrkActive so a broadcast
				// arriving meanwhile skips this block.
				ProcWorkerResponse(nWrkType, nTaskID);

				bIsWrkActive = false;
			}
		}

		/**
		 * Only banner-worker results act here; other worker types are ignored.
		 */
		public void ProcWorkerResponse(int nWorkerType, int nTaskId) {
			if(nWorkerType==WorkerType.getIndex(WorkerType.WORKER_TYPE_LOAD_BANNER))
			{
				LoadBanner();
			}
		}
	}
	
	private void WhiteBlueJob() {	
	
	}
	
	/**
	 * bLastScrolled is true while the list end is in view; nLastScrollState keeps the last scroll
	 * state reported.
	 */
	boolean bLastScrolled = false;
	int nLastScrollState = SCROLL_STATE_IDLE;
	
	  @Override
	    public void onScroll(final AbsListView view, final int firstVisibleItem,
	            final int visibleItemCount, final int totalItemCount) {
	        // The list end is in view once the first visible row reaches total minus visible; with
	        // 10 rows and 6 visible, first row 4 or more counts. An empty list never counts.
	        final int thisScroll = totalItemCount - visibleItemCount;

	        if ( firstVisibleItem >= thisScroll && totalItemCount != 0 ) {

	            bLastScrolled = true;
		        nLastScrollState = SCROLL_STATE_IDLE;

	        } else  bLastScrolled = false;
	    }

	    @Override
	    public void onScrollStateChanged(final AbsListView view, int scrollState) {
            // Refreshes the ad on each scroll-state change while the end is in view.
            if(bLastScrolled) {
     			int nCurOrientation = getResources().getConfiguration().orientation;

     			if(nCurOrientation == Configuration.ORIENTATION_LANDSCAPE)
    				UpdateAd(Configuration.ORIENTATION_LANDSCAPE);
    			else if(nCurOrientation == Configuration.ORIENTATION_PORTRAIT)
    				UpdateAd(Configuration.ORIENTATION_PORTRAIT);

            }
	        nLastScrollState = scrollState;
	    }

	/**
	 * Loads every clicked link inside the same WebView, returning true to tell the WebView the
	 * load was handled here.
	 */
	class AdWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
     }
}
