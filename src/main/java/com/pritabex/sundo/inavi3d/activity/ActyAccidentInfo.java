/*
 * Shows records from the TCONAdmin RTM loader in a list with two tabs, one for all records and one
 * for the hold-type subset, plus a bottom bar holding an update button and an avoid-route button.
 * onCreate and onConfigurationChanged both build the views through initLayout, bind the shared
 * adapter and call resetList. resetList refills m_list, and printList then refreshes the list's
 * visibility and both buttons. The update button starts request type 1, and its success code 1000
 * chains request type 2. The wait cursor hides once both completion flags are set, or on return
 * codes 1001, 2001, 10001 or 19999.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviAccidentListAdapter;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.AccidentData;
import com.pritabex.sundo.inavi3d.search.Preferences;
import com.pritabex.sundo.inavi3d.search.TabTitle;

import java.util.AbstractList;
import java.util.ArrayList;

public class ActyAccidentInfo extends MainActivity {

	private static final int TRAFFIC_INFO		= 13;
	public static final String RTM_CALL_TYPE_MSG = "RTM_CALL_TYPE"; 
	public static final int CALL_TYPE_ALL		= 0;
	public static final int CALL_TYPE_PART		= 1;
	public static final int PROCESS_ACTIVITY_RESULT	= 3;
	
	/**
	 * Tab index values 0 and 1, matching the positions of the two tabs added in initLayout;
	 * onTabChanged maps tab 0 to TAB_ALL and any other tab to TAB_ACC.
	 */
	public static int TAB_ALL = 0;
	public static int TAB_ACC = 1;
	
	private ArrayList<AccidentData> m_list = null;	//유고정보 리스트 DATA	
	private NaviAccidentListAdapter m_adapter = null;
	private ListView m_listView = null;
	private TabTitle m_tab = null;
	private LinearLayout m_layoutTrafficUpdate = null;
	private LinearLayout m_layoutAvoidBtn = null;//회피경로설정버튼
	private boolean m_bRoute = false;//경로 안내 중 유무
	/**
	 * Count reported by the loader for the current tab; it sets the avoid button's label and
	 * enabled state, and the click listener opens ActyAccidentAvoid only when it is above zero.
	 */
	private int m_nAvoidCnt = 0;
	private String m_RevTime = null;
	private int m_nTabIdx = 0;	
	private boolean m_bonBackPressed = false; 
	private boolean m_bIsRotated = false;
	/**
	 * Scroll position applied by printList only when returning with bOnBackPressed or while
	 * rebuilding after rotation.
	 */
	private int m_nLastPos = 0; 		
	private Handler m_handlerTCONReceiveFinishEvent = null;
	/**
	 * Completion flags for request types 1 and 2; whichever reply arrives second sees the other
	 * flag set and hides the wait cursor.
	 */
	private boolean m_bCTTRecvFinish = false;	
	private boolean m_bRTMRecvFinish = false;
	
	@Override
	public void onBackPressed() {
		// The result is set before super.onBackPressed() finishes the activity, so the caller
		// receives this code instead of the default.
		this.setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Position and route-plan results from the detail or avoid screens are passed up to this
		// activity's caller and this screen closes; any other result leaves it open.
		if(resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN) {
			setResult(resultCode, data);
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_accidentinfo);
		
		// The stored receive time is read before initLayout, because addTextView shows m_RevTime
		// as the tab's time text.
		m_RevTime = TCONAdmin.getInstance().GetTCONRevTime(); 
		if(m_RevTime != null)
			NaviDataController.SetUpdatePeriod(m_RevTime);
		
		//백버튼으로 돌아온 경우 이전 탭과 스크롤 위치 복원
		m_bonBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		// A back return restores the saved tab and scroll position; a fresh start takes the tab
		// from the intent and saves it so a later back return finds it.
		if(m_bonBackPressed){
			m_nTabIdx = Preferences.get().loadPreferences(this, TabTitle.TAB_INDEX, 0);
			m_nLastPos = Preferences.get().loadPreferences(this, "ACC_Main_ViewArea", 0);
		}else{
			m_nTabIdx = getIntent().getIntExtra("CallTabIndex", TAB_ALL);
			Preferences.get().savePreferences(this, TabTitle.TAB_INDEX , m_nTabIdx);
		}
		
		initLayout(m_nTabIdx);
		
		//회피 경로 설정 버튼 setting(경로 안내 중 유무)
		m_bRoute = getIntent().getBooleanExtra("IsRoute", false);
		// The handler belongs to the thread that runs onCreate, so ProcMsgHandler runs there when
		// TCONAdmin posts request results to it.
		m_handlerTCONReceiveFinishEvent = new Handler() {
			public void handleMessage(Message msg) {
				ProcMsgHandler(msg);
			}
		};		
		
		m_list = new ArrayList<AccidentData>();
		// The adapter receives the same list instance that resetList clears and refills, so later
		// changes need only setData and notifyDataSetChanged.
		m_adapter = new NaviAccidentListAdapter(getApplicationContext(), R.layout.accident_row_item, m_list);
		
		m_adapter.setCheckableList(false);
		
		LinearLayout list_parent = (LinearLayout)findViewById(R.id.list_parent_Layout);
		
		m_listView = (ListView)list_parent.findViewById(android.R.id.list);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(itemclicklistener);
		
		// resetList needs the views from initLayout, because printList reads both bottom-bar
		// layouts.
		resetList();
	}
	
	private void MakeBottomMenuBotton( LinearLayout layout, int icon_res, String text)
	{
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);
		
		ImageView ivIcon = (ImageView)layout.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)layout.findViewById(R.id.tvText);
		
		ivIcon.setImageResource(icon_res);
		tvText.setText(text);
		
		
	}
	
    private void initLayout(int nTabIdx) {
    	final int TEXT_LAYOUT_HEIGHT = getResources().getDimensionPixelSize(R.dimen.PX_18);
    	
		((NaviTextView)findViewById(R.id.title_text)).setText("유고정보");
		m_tab =((TabTitle)findViewById(R.id.tab));
		m_tab.setTabChangeListener(tab_listener);	
		
		m_tab.addTab(R.drawable.img_ico_totla, "전체");
		m_tab.addTab(R.drawable.img_ico_hold, "통제/사고");
		m_tab.addTextView(m_RevTime, TEXT_LAYOUT_HEIGHT);
		m_nTabIdx = nTabIdx;
		// Marks the starting tab as selected, either restored or taken from the intent.
		m_tab.setEnable(m_nTabIdx);
		
		m_layoutTrafficUpdate = (LinearLayout)findViewById(R.id.layout_imgbtn_component1);
		m_layoutTrafficUpdate.setOnClickListener(trafficupdate_listener );
		
		MakeBottomMenuBotton(	m_layoutTrafficUpdate,
				R.drawable.img_ico_trafficupdate,
				"교통정보업데이트");
		
		//교통정보 회피버튼 setting
		m_layoutAvoidBtn = (LinearLayout)findViewById(R.id.layout_imgbtn_component2);
		m_layoutAvoidBtn.setOnClickListener(avoidroute_listener);
		
		// The label starts with a count of zero; checkAvoidBtnEnable rewrites it with m_nAvoidCnt
		// after the first resetList.
		if(m_nTabIdx == TAB_ALL)
			MakeBottomMenuBotton(	m_layoutAvoidBtn,
					R.drawable.img_ico_routeset,
					"경로내전체유고(0)");
		else
			MakeBottomMenuBotton(	m_layoutAvoidBtn,
					R.drawable.img_ico_routeset,
					"경로내통제유고(0)");

    }
	
    public void checkUpdateBtnEnable(){
		ImageView ivIcon = (ImageView)m_layoutTrafficUpdate.findViewById(R.id.ivIcon);
		// Alpha 50 dims the icon and the layout stops taking clicks; alpha 255 restores it.
		if(!TCONAdmin.getInstance().IsTconUse()){
			ivIcon.setAlpha(50);
			m_layoutTrafficUpdate.setClickable(false);
			m_layoutTrafficUpdate.setEnabled(false);
		}else{
			ivIcon.setAlpha(255);
			m_layoutTrafficUpdate.setClickable(true);
			m_layoutTrafficUpdate.setEnabled(true);
		}
    }
    
    //회피 경로 설정 버튼 비활성 여부
    public boolean IsDisableAvoidBtn(){
    	
    	boolean bret = false;
    	// Returns false, meaning enabled, only when route guidance is on, m_list has entries and
    	// m_nAvoidCnt is above zero. Example: route on, 3 entries, count 0 gives true, so the
    	// button is disabled.
    	if(m_bRoute){
	    	
    		//Acc 리스트가 없으면 비활성
	    	if(m_list != null)
	    		bret = (m_list.size() <= 0);
	    	else
	    		bret = true;
	    	
	    	if(bret==false && m_nAvoidCnt > 0){ // 리스트가 있고 m_nAvoidCnt > 0
	    		bret = false;
	    	}
	    	else{
	    		bret = true;
	    	}
    	}
    	else{ //!m_bRoute
    		bret = true;
    	}
    	
    	return bret;
    }
    
    //회피 경로 설정 버튼 setting
    public void checkAvoidBtnEnable(){
		ImageView ivIcon = (ImageView)m_layoutAvoidBtn.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)m_layoutAvoidBtn.findViewById(R.id.tvText);
		String txt = null;
		
		// Disabled buttons always show a count of zero; enabled ones show the current m_nAvoidCnt
		// for the tab.
		if(IsDisableAvoidBtn() == true){
			if(m_nTabIdx == TAB_ALL)
				txt = "경로내전체유고(0)";
			else
				txt = "경로내통제유고(0)";

			ivIcon.setAlpha(50);
			tvText.setText(txt);
			m_layoutAvoidBtn.setEnabled(false);
			m_layoutAvoidBtn.setClickable(false);
		}
		else{
			if(m_nTabIdx == TAB_ALL)
				txt = "경로내전체유고" + "(" + m_nAvoidCnt + ")";
			else
				txt = "경로내통제유고" + "(" + m_nAvoidCnt + ")";
			
			tvText.setText(txt);									
			ivIcon.setAlpha(255);
			m_layoutAvoidBtn.setEnabled(true);
			m_layoutAvoidBtn.setClickable(true);
		}
    }
	

	public void printList() {
		
		NaviTextView m_notice_tv;
		
		LinearLayout list_parent = (LinearLayout)findViewById(R.id.list_parent_Layout);
		m_notice_tv = (NaviTextView)list_parent.findViewById(R.id.alert_tv);
		
		// An empty list hides the ListView and shows the notice text instead.
		if (m_list.size() > 0) {
			
			m_notice_tv.setVisibility(View.GONE);
			m_listView.setVisibility(View.VISIBLE);
		} else {
			m_notice_tv.setText("유고 정보가 존재하지 않습니다.");

			m_notice_tv.setVisibility(View.VISIBLE);
			m_listView.setVisibility(View.GONE);
		}
		
		m_adapter.setData(m_list);
		m_adapter.notifyDataSetChanged();
		
		// A tab change does not restore the scroll position here; its listener moves the selection
		// to 0 after resetList.
		if(m_bonBackPressed || m_bIsRotated ){
			m_listView.setSelectionFromTop(m_nLastPos, 0);
		}
		m_listView.invalidate();
		
		checkUpdateBtnEnable();
		checkAvoidBtnEnable();
	}

	private void resetList() {
		if( m_list == null ) 
			return;
		
		AbstractList<RTM_RECORD> vecRtmData = null;
		//탭에 따라 경로 내 유고 개수와 데이터 선택
		if(m_nTabIdx == TAB_ALL){
			m_nAvoidCnt = TCONAdmin.getInstance().getRTMLoader().GetRTMInRouteCount();
			vecRtmData = TCONAdmin.getInstance().getRTMLoader().getRtmDataCopy();
		}
		else{
			m_nAvoidCnt = TCONAdmin.getInstance().getRTMLoader().GetHoldNAccInRouteCnt();
			vecRtmData = TCONAdmin.getInstance().getRTMLoader().getHoldTypeData();
		}
		
		// The list is cleared before the null check, so a null loader result still ends in
		// printList showing the empty notice.
		m_list.clear();
		
		if( vecRtmData == null ) {
			printList();
			return;
		}
		
		int nDataCnt = vecRtmData.size();
		if (nDataCnt > 0) {
			for (int i = 0; i < nDataCnt; ++i) {
				
				// Only non-null records with a nonzero _bExpire are kept. Example: 5 records, two
				// of them with _bExpire 0, give 3 list rows.
				if (vecRtmData.get(i) != null && vecRtmData.get(i)._bExpire != 0)
					m_list.add(new AccidentData(vecRtmData.get(i)) );
			}
		}
		
		printList();
	}
	
	public TabTitle.TabChangeListener tab_listener = new TabTitle.TabChangeListener() {
		@Override
		public void onTabChanged(int tabIndex) {
			
			if (tabIndex == 0) {
				m_nTabIdx = TAB_ALL;
				Preferences.get().savePreferences(ActyAccidentInfo.this, TabTitle.TAB_INDEX , ActyAccidentInfo.TAB_ALL);
			}
			else {
				m_nTabIdx = TAB_ACC;
				Preferences.get().savePreferences(ActyAccidentInfo.this, TabTitle.TAB_INDEX , ActyAccidentInfo.TAB_ACC);
			}
			 
			
			resetList();
			if( m_listView != null )
				m_listView.setSelection(0);
		}
	};
	
	View.OnClickListener trafficupdate_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// Both flags are cleared before the new request, so flags left from an earlier round
			// cannot hide the cursor early.
			m_bCTTRecvFinish = m_bRTMRecvFinish = false;
			NaviPopupMgr.ShowWaitCursor(ActyAccidentInfo.this, "교통정보 수신 중입니다");
			
			TCONAdmin.getInstance().RequestTCON(1, m_handlerTCONReceiveFinishEvent);
			
		}
	}; 
	
	//회피경로 설정(경로안내 중 유무)
	View.OnClickListener avoidroute_listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(m_nAvoidCnt > 0){
				Intent good = new Intent(getApplicationContext(), ActyAccidentAvoid.class);
				good.putExtra(RTM_CALL_TYPE_MSG, m_nTabIdx);
				ActyAccidentInfo.this.startActivityForResult(good, TRAFFIC_INFO);
			}
		}
	};
	
	AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// The first visible row is saved before leaving, under the key that onCreate reads
			// when it is restarted with bOnBackPressed.
			Preferences.get().savePreferences(   ActyAccidentInfo.this
											   , "ACC_Main_ViewArea" 
											   , m_listView.getFirstVisiblePosition());
			
			Intent good = new Intent(getApplicationContext(), AccidentDetailInfo.class);
			// position indexes m_list directly, which holds because the adapter shows exactly that
			// list.
			good.putExtra("RtmDetailInfo", m_list.get(position).m_rtmData._comment );
			good.putExtra("RtmDetail_X", m_list.get(position).m_rtmData._lon );
			good.putExtra("RtmDetail_Y", m_list.get(position).m_rtmData._lat );
			ActyAccidentInfo.this.startActivityForResult(good, TRAFFIC_INFO);
		}
	};
	

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		m_bIsRotated = true;//화면 회전
		// The position is read before setContentView replaces the old ListView; m_list and
		// m_adapter stay and are bound to the new view.
		m_nLastPos = m_listView.getFirstVisiblePosition();
		
		setContentView(R.layout.acty_accidentinfo);
		
		initLayout(m_nTabIdx);
		
		LinearLayout list_parent = (LinearLayout)findViewById(R.id.list_parent_Layout);
		
		m_listView = (ListView)list_parent.findViewById(android.R.id.list);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(itemclicklistener);
		
		resetList();
		// Cleared after the rebuild, so printList calls after a later update do not jump back to
		// the saved position.
		m_bIsRotated = false;
	}
	
	/**
	 * Returns true for 10001 and 19999, which both send a notify message with value 10001 and hide
	 * the cursor, so ProcMsgHandler stops there; other codes return false and go on to the switch.
	 */
	private boolean errorHandler(int nErrCode) {
		boolean bRet = true;
		switch(nErrCode) {
		case 10001:
			{
				NaviMessage msgN = new NaviMessage();
				msgN.setReqModule( NaviMessage.MSG_MAIN );	
				msgN.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
				msgN.setMsgVal2(10001);
				UIActivity.SendNaviMessage( msgN );
				
				NaviPopupMgr.HideWaitCursor();
			}
			break;
		case 19999:
			{
				NaviMessage msgN = new NaviMessage();
				msgN.setReqModule( NaviMessage.MSG_MAIN );	
				msgN.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
				msgN.setMsgVal2(10001);
				UIActivity.SendNaviMessage( msgN );
				
				NaviPopupMgr.HideWaitCursor();
			}
			break;
		default:
			bRet = false;
			break;
		}
		
		return bRet;
	}
	
	
	protected boolean ProcMsgHandler(Message msg) {
		
		boolean bRet = true;
		
		Bundle msginfo = msg.getData();

		if (msginfo == null) {
			return false;
		}

		// Bundle.getInt yields 0 when the key is absent, which matches no case below, so nothing
		// changes.
		int nReturnCode = msginfo.getInt("TCON_RETURN_CODE");

		if (errorHandler(nReturnCode)) {
			return true;
		}
		
		switch (msg.what) { 
			case 1:
				if(nReturnCode == 1000)
				{
					m_bCTTRecvFinish = true;
					
					// Type 2 is requested only after type 1 returns 1000; this reply hides the
					// cursor only if type 2 has already finished.
					TCONAdmin.getInstance().RequestTCON(
							2, m_handlerTCONReceiveFinishEvent);
					
					if(m_bRTMRecvFinish)
						NaviPopupMgr.HideWaitCursor();
				}
				else if(nReturnCode == 1001)	
				{
					NaviPopupMgr.HideWaitCursor();
				}
				break;
			case 2:
				if( nReturnCode == 2000) {
					
					// The new receive time is saved for later visits, kept in m_RevTime and shown
					// at once in the tab bar.
					String time = "수신시간"+CommonDef.GetCurTime()+"  ";
		    		//교통정보 수신 시간 저장
		    		NaviDataController.SetUpdatePeriod(time);
		    		m_RevTime = time;
		    		m_tab.setText(time);	    		
					
					m_bRTMRecvFinish = true;
					
					//RTM 수신 완료 통지
					NaviMessage msgRtmRecvComplete = new NaviMessage();

					msgRtmRecvComplete.setReqModule( NaviMessage.MSG_MAIN );
					msgRtmRecvComplete.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
					msgRtmRecvComplete.setMsgVal1( 2 );
					msgRtmRecvComplete.setMsgVal2( 2000 );

					// Unlike errorHandler, which goes through UIActivity.SendNaviMessage, this
					// notice is handed straight to NaviDataController's message handler.
					NaviDataController.getMsgHandler().ProcessNaviMessage(msgRtmRecvComplete);
					
					// The list is reloaded so the rows and m_nAvoidCnt reflect the new data before
					// the cursor can hide.
					resetList();
					if(m_bCTTRecvFinish)					
						NaviPopupMgr.HideWaitCursor();
					
				}else if (nReturnCode == 2001){

					NaviPopupMgr.HideWaitCursor();
				}
				break;
			default:
				break;
		}
		// Returns true in every case after the bundle check, including codes the switch ignores.
		return bRet;
	}


	
}
