/*
 * Shows the user's safe-driving sections in a list with two tabs, registered and deleted, and
 * hands a chosen section back to the caller either as a route-plan goal or as a map position. The
 * tab listener and onResume reload the list through resetRegPoint or resetDeletePoint. These swap
 * the adapter data taken from the shared UserSafeManager and relabel the bottom button. That
 * button opens ActyUserSafeModify with a request code that matches the tab, and onActivityResult
 * reloads that tab on RESULT_OK. Row taps and inner-view taps both end in DoRecenctAction, and
 * popup answers come back through ShowPopupResult.
 */
package com.pritabex.sundo.inavi3d.activity.usersafe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviUserSafePointAdapter;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.search.TabTitle;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class ActyUserSafeMain extends ListMainActivity implements View.OnClickListener{
	/**
	 * Request codes for ActyUserSafeModify. Each is also sent as the REQ_MSG extra, and
	 * onActivityResult uses it to pick which tab to reload.
	 */
	public final static int REQ_DELETE = 200; 
	public final static int REQ_ROLLBACK = 201;
	public final static String REQ_MSG = "REQ_MSG";
	
	int nLastSelectedIndex = -1;
	private NaviSearchAdapter SearchAdapter;

	TextView m_TextNotFound;
	TextView m_TextNotFound01;
	
	UserSafeData m_LastSelectedItem;
	
	NaviUserSafePointAdapter _adapter;

	/**
	 * Holds whichever list the current tab shows. Each reset method replaces it rather than
	 * changing it, then passes it to the adapter.
	 */
	ArrayList<UserSafeData> list;
	private UserSafeManager point_manager;
	
	Button m_AllClearBtn;
	ListView m_SaveList;
	LinearLayout imgBtnModify = null;
	

	private String title;
	public final static String TAG = "usersafe";
	
	/**
	 * bPlaning is set by onListItemClick so inner-view click handlers ignore taps while a route is
	 * being planned. bClicked blocks repeat inner-view taps until onResume resets it or a popup
	 * branch clears it.
	 */
	private boolean bPlaning = false;
	private boolean m_bOnBackPressed = false;
	private boolean bClicked = false;
	private TabTitle tab;
	/**
	 * Request codes carried in a PopupItem and returned as resultCode to ShowPopupResult.
	 */
	private final int POPUP_RC_CHECK_POINT = 1000;
	private final int POPUP_RC_SAME_START_GOAL = 1001;
	
	protected void onStart() {	
		// Defaults the result to RESULT_CANCELED, so leaving without a choice reports nothing.
		// DoRecenctAction overwrites it before it finishes.
		setResult(RESULT_CANCELED, getIntent() );
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		super.onStart();
	}
	
	protected void onDestroy(){
		super.onDestroy();		
		// Tell the guidance module to reload the added and deleted user safe sections
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_GUIDANCE);
		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);			
		UIActivity.SendNaviMessage(msg);
		// The same message object is reused after clear(), so the second send carries only the
		// request module and the delete-info type.
		msg.clear();
		msg.setReqModule(NaviMessage.MSG_GUIDANCE);
		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO);			
		UIActivity.SendNaviMessage(msg);		
		finish();
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.acty_user_safe_main);

		((TextView) findViewById(R.id.title_text)).setText("사용자안전운행구간");

		// The flag is only used at the end of onCreate, to restore the scroll position.
		if(getIntent().getBooleanExtra("bOnBackPressed", false) == true){
			m_bOnBackPressed = true;
		}

		point_manager = NaviDataController.getUserSafeManager();
		SearchAdapter = NaviDataController.getSearchAdapter();
		list= new ArrayList<UserSafeData>();
		m_SaveList = (ListView)findViewById(android.R.id.list);
		m_TextNotFound = (TextView) findViewById(R.id.TextNotFound);
		m_TextNotFound.setVisibility(View.INVISIBLE);
		m_TextNotFound01 = (TextView) findViewById(R.id.TextNotFound01);	
		m_TextNotFound01.setVisibility(View.INVISIBLE);
		
		
		imgBtnModify = (LinearLayout) findViewById(R.id.btnc);		
		imgBtnModify.setBackgroundColor(Color.TRANSPARENT);
		imgBtnModify.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnModify.setOnClickListener(mModifyBtnClickListener); 	

		ImageView ivIcon = (ImageView) imgBtnModify.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnModify.findViewById(R.id.tvText);		
		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");

		DebugLog.d(TAG, "title = " + title);
		_adapter = new NaviUserSafePointAdapter(this,
				R.layout.namelistrow_folder, list);
		setListAdapter(_adapter);		
		// An inner-view tap shows the section on the map instead of planning a route. It also
		// stores the first visible row in SearchAdapter so a later return can scroll back to it.
		_adapter.setClickedListener(new View.OnClickListener() {
			public void onClick(View v) 
			{
				if (bClicked == false)
				{
					bClicked = true;

					if (bPlaning == false) {
						Integer nPos = (Integer)v.getTag();
						
						DebugLog.d(TAG, "onclick = ");
						
						UserSafeData obj = _adapter.getItem(nPos) ;								
						DoRecenctAction( obj,false );

						if( SearchAdapter != null){
							SearchAdapter.setUserSafeRes(getListView().getFirstVisiblePosition());
						}
					}
				}
			}
		});		

		tab = (TabTitle) findViewById(R.id.tab);
		// Tab index 0 shows registered sections and any other index shows deleted ones. onResume
		// and the modify button use the same mapping.
		tab.setTabChangeListener(new TabTitle.TabChangeListener() {
			public void onTabChanged(int tabIndex) {

				if(tabIndex == 0) {
					resetRegPoint();
				} else {
					resetDeletePoint();
				}
			}
		});		
		tab.addTab(R.drawable.img_ico_enroll_section, "등록구간");
		tab.addTab(R.drawable.img_ico_delete_section, "삭제구간");

		// Scrolls back to the position stored by setUserSafeRes, then clears the flag so the
		// restore happens once.
		if( m_bOnBackPressed ){
			m_bOnBackPressed = false;
			if( SearchAdapter != null)
				getListView().setSelectionFromTop(SearchAdapter.getUserSafeListPos(), 0);
			getListView().invalidate();
		}
	}

	/**
	 * Loads the registered sections and labels the button for deletion. With 0 sections, both hint
	 * views become visible, the icon alpha drops to 50 and the button is disabled; otherwise the
	 * hints are GONE and the button is enabled. Returns the section count.
	 */
	public int resetRegPoint() {
		list = point_manager.getSafePoint();
		_adapter.setData(list);
		_adapter.notifyDataSetChanged();

		ImageView ivIcon = (ImageView) imgBtnModify.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnModify.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");

		if(list.size() == 0) {
			m_TextNotFound.setText("등록 구간이 없습니다.");
			m_TextNotFound01.setText("지도에서 구간을 등록할 수 있습니다. ");
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnModify.setEnabled(false);
		} else {  		
			m_TextNotFound.setVisibility(View.GONE);
			m_TextNotFound01.setVisibility(View.GONE);
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnModify.setEnabled(true);
		}

		return list.size();
	}

	/**
	 * Loads the deleted sections and labels the button for restoration. The second size check
	 * overrides the visibility set by the first one. The end result is that an empty list shows
	 * the "no deleted sections" hint, and a non-empty list leaves both hints GONE.
	 */
	public int resetDeletePoint() {
		list = point_manager.getDSafePoint();
		DebugLog.d(TAG, list.toString());
		_adapter.setData(list);
		_adapter.notifyDataSetChanged();

		ImageView ivIcon = (ImageView) imgBtnModify.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) imgBtnModify.findViewById(R.id.tvText);
		ivIcon.setImageResource(R.drawable.bottom_menu_restoration);
		tvText.setText("복원");

		if(list.size() <= 0) {  		
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			imgBtnModify.setEnabled(false);
		} else {  		
			m_TextNotFound.setVisibility(View.INVISIBLE);
			m_TextNotFound01.setVisibility(View.INVISIBLE);
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			imgBtnModify.setEnabled(true);
		}

		if(list.size() == 0) {
			m_TextNotFound.setText("삭제 구간이 없습니다.");
			m_TextNotFound01.setText("");
			m_TextNotFound.setVisibility(View.VISIBLE);
			m_TextNotFound01.setVisibility(View.VISIBLE);
		} else {  		
			m_TextNotFound.setVisibility(View.GONE);
			m_TextNotFound01.setVisibility(View.GONE);			
		}
		
		return list.size();
	}

	View.OnClickListener mModifyBtnClickListener = new View.OnClickListener()
	{

		@Override
		public void onClick(final View v) {
			Intent intent = new Intent(getApplicationContext(), ActyUserSafeModify.class);
			// Tab 0 opens the editor in delete mode and other tabs in restore mode. The request
			// code always equals the REQ_MSG extra.
			if(tab.getSelectedTabIndex() == 0){
				intent.putExtra(REQ_MSG, REQ_DELETE);
				startActivityForResult(intent, REQ_DELETE);
			} else {
				intent.putExtra(REQ_MSG, REQ_ROLLBACK);
				startActivityForResult(intent, REQ_ROLLBACK);
			}
		}
	};

	@Override
	public void onClick(View v) {
		if (bClicked == false)
		{
			bClicked = true;

			if (bPlaning == false) {	

				Integer nPos = (Integer)v.getTag();
				UserSafeData item = _adapter.getItem(nPos) ;   

				if( SearchAdapter != null){
					SearchAdapter.setUserSafeRes(getListView().getFirstVisiblePosition());
				}

				DoRecenctAction(item, false);
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		imgBtnModify.setEnabled(false);
		bPlaning = true;
		UserSafeData item = (UserSafeData)l.getItemAtPosition(position);
		DoRecenctAction(item,true);
	}

	private void DoRecenctAction(UserSafeData item, boolean bDirectRoute) {

		// One-element arrays serve as out-parameters for lonlat2Reg. The converted values are
		// truncated to int.
		double[] nRegX = new double[1];
		double[] nRegY = new double[1];
		NaviGeo.lonlat2Reg(item.getX(), item.getY(), nRegX, nRegY);		
		int x = (int)nRegX[0];
		int y = (int)nRegY[0];
		DebugLog.d(TAG, "x =" + item.getX() + " , y=" + item.getY());

		if (bDirectRoute) 
		{   
			// Projects the item onto a link as a goal. bRpCheck holds what CheckSamePoint reports
			// for that map and link ID, and a true value leads to the same-start-and-goal notice.
			LinkProjectionInfo proLink = NaviDataController.getGuidanceAdapter().GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, item.getX(), item.getY());
			boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, proLink.GetMapID(), proLink.GetLinkID());

			String strRetCode = NaviDataController.getMsgHandler().CheckValidGoalPoint(proLink.GetRetCode());
			// A return string longer than one character is shown as a yes/no question. The popup
			// carries the item and bRpCheck to ShowPopupResult. Both tap flags are cleared so the
			// list accepts taps again.
			if(strRetCode.length() > 1)
			{
				PopupItem pItem = new PopupItem();
				pItem.SetData("확인", strRetCode, "예", "아니요", POPUP_RC_CHECK_POINT, item);
				pItem.SetBooleanParam(bRpCheck);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);		

				bClicked = false;
				bPlaning = false;
				return;
			} else if (bRpCheck)
			{
				String strMsg = String.format("출발지와 목적지가 동일합니다.");
				PopupItem pItem = new PopupItem();
				pItem.SetData("알림", strMsg, "확인", POPUP_RC_SAME_START_GOAL);
				NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);		

				bClicked = false;
				bPlaning = false;
				return;
			}

			// On the direct-route path, the intent sends the converted integer coordinates with
			// RpCoordType 0 and result code RESULT_CODE_ROUTEPLAN.
			Intent intent = new Intent();
			intent.putExtra("RpType", 1);
			intent.putExtra("RpXpos", x);
			intent.putExtra("RpYpos", y);
			intent.putExtra("RpCoordType", 0);
			intent.putExtra("RpPoiName", item.getTitle());
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, intent );		
			finish();
		}else {

			// On the non-direct path, the intent sends the converted coordinates as a destination
			// to show on the map, with result code RESULT_CODE_POSITON.
			Intent intent = new Intent();
			intent.putExtra("SELECTED_DESTINATION_POS_DPX", x);
			intent.putExtra("SELECTED_DESTINATION_POS_DPY", y);
			intent.putExtra("SELECTED_DESTINATION_SHOW_TOAST", true);
			intent.putExtra("SELECTED_DESTINATION_SHOW_FINGER", true);			
			intent.putExtra("SELECTED_DESTINATION_TITLE", item.getTitle());		
			intent.putExtra("IS_DIRECT_ROUTE_SEARCH", false);
	        intent.putExtra("SHOW_POSITION_FROM", 5);
	        intent.putExtra("nResType", 0);
			intent.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			setResult(IntentCodeDef.RESULT_CODE_POSITON, intent);
			finish();	  
		}
	}

	/**
	 * Reads which popup button was pressed. Only POPUP_RC_CHECK_POINT with the positive button
	 * does anything. If the stored same-point flag is true, it shows the notice. Otherwise it
	 * plans the route with the item's raw getX and getY and RpCoordType 2, unlike DoRecenctAction,
	 * which sends converted values with type 0. SetEndPopup runs for every result code.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
		case POPUP_RC_CHECK_POINT:
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) 
			{	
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
					UserSafeData item = (UserSafeData) NaviPopupMgr.GetCurrentObjParam();
					Intent intent = new Intent();
					intent.putExtra("RpType", 1);
					intent.putExtra("RpXpos", item.getX());
					intent.putExtra("RpYpos", item.getY());
					intent.putExtra("RpCoordType", 2);
					intent.putExtra("RpPoiName", item.getTitle());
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
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Popup results go to ShowPopupResult whatever their result code. Editor results reload
		// only on RESULT_OK: REQ_DELETE reloads the registered tab, and any other request code
		// reloads the deleted tab.
		if(requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		} else {
			if(resultCode == RESULT_OK) {
				if(requestCode == REQ_DELETE)
					resetRegPoint();
				else 
					resetDeletePoint();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the selected tab every time the screen resumes, so the list reflects edits made
		// elsewhere, and clears bClicked so taps work again.
		if(tab.getSelectedTabIndex() == 0) {
			resetRegPoint();
		} else {
			resetDeletePoint(); 		
		}
		bClicked = false;
	}

}
