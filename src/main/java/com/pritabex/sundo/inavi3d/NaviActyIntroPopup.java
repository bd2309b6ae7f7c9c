/*
 * Full-screen intro notice popup, driven entirely by Intent extras. onCreate reads the extras,
 * builds the layout for the two main-alert result codes, and optionally starts a time limit. Every
 * exit records the outcome in NaviPopupMgr's static return values, then calls setResult with the
 * "PopRC" code and finishes. Exits come from the timer, back press or a button click.
 * SetContentText chooses portrait or landscape notice strings, and onConfigurationChanged calls it
 * again on rotation.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.pritabex.sundo.inavi3d.activity.MainActivity;

public class NaviActyIntroPopup extends MainActivity implements View.OnClickListener {
	/**
	 * 기본 버튼클릭시 나오는 ID
	 */
	public final int BTN_TYPE_LANDSCAPE		= 0;
	/**
	 * Read from "PopBtnType" into m_nBtnType, which defaults to the landscape value.
	 */
	public final int BTN_TYPE_PORTRAIT		= 1;
	
	/**
	 * 타이틀 스트링
	 */
	private String m_strTitle = "";
	
	/**
	 * 기본적으로 텍스트 표시할 Msg 카운트
	 */
	private int m_nMsgCnt = 0;
	
	/**
	 * 기본적으로 텍스트 표시할 Msg 스트링
	 */
	private String[] m_strMsg = null;
	
	/**
	 * 멀티라인 사용 플래그
	 */
	private boolean m_bMultiLine = false;
	
	/**
	 * 멀티라인으로 텍스트 표시할 Msg 카운트
	 */
	private int m_nSecondMsgCnt = 0;
	
	/**
	 * 멀티라인으로 텍스트 표시할 Msg 스트링
	 */
	private String[] m_strSecondMsg = null;
	
	/**
	 * 컨텐츠를 출력하기 위한 레이아웃
	 */
	private LinearLayout m_msg_layout = null;
	/**
	 * Main notice text. m_tvTconMsg is the bottom notice, which stays visible only for the TCON
	 * variant.
	 */
	private NaviTextView m_tvContentMsg = null;
	private NaviTextView m_tvTconMsg = null;
	
	/**
	 * 버튼 클릭 후 나오는 ID
	 */
	private int m_nBtnType = BTN_TYPE_LANDSCAPE;
	
	/**
	 * 베이스로 들어가는 버튼 카운트
	 */
	private int m_nBtnCnt = 0;
	
	/**
	 * 베이스로 들어가는 버튼 스트링
	 */
	private String[] m_strBtnName = null;
	
	/**
	 * 선택된 리스트 인덱스
	 */
	private int m_nListSelectIdx = -1;

	/**
	 * Positive Button
	 */
	private NaviButton m_btnPositive = null;
	
	/**
	 * 상단 X버튼
	 */
	private ImageButton m_bImgCloseBtn = null;
	
	/**
	 * 결과처리를 위해 가지고 있는 코드
	 */
	private int m_nResultCode = -1;
	
	/**
	 * 상단 X버튼 사용유무
	 */
	private boolean m_bCloseTopBtn = false;
	
	/**
	 * BackPressed 에 의한 작업 사용유무
	 */
	private boolean m_bUseOnBackPressedBtn = false;
	
	/**
	 * 제한 시간 설정
	 */
	private int m_nMiliSecond = -1;
	
	/**
	 * 타이머
	 */
	private CountDownTimer m_cdtTimer = null;
	
	/**
	 * onCreate
	 * @param un_saved_state
	 */
	public void onCreate(Bundle un_saved_state) {
	    // Any result code other than the two main-alert codes leaves the activity with no layout
	    // set here.
	    super.onCreate(un_saved_state);
		/**
		 * Parent Activity에서 넘어오는 Intent 처리
		 */
	    InitIntentInfo();
	    
	    if(m_nResultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED) {
	    	InitActyIntroPopup(false);
	    }
	    else if(m_nResultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED_TCON) {
	    	InitActyIntroPopup(true);
	    }
	    
		
		if(m_nMiliSecond > 0){
			// The tick interval is 2000 ms, but onTick does nothing, so only the expiry matters.
			// The expiry records BTN_TIMER with "LimitTime" and closes the popup.
			m_cdtTimer = new CountDownTimer(m_nMiliSecond, 2000) {
				
				@Override
				public void onTick(long millisUntilFinished) {
				}
				
				@Override
				public void onFinish() {
					m_cdtTimer.cancel();
					NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_TIMER);		// Timer
					NaviPopupMgr.SetStringRetVal("LimitTime");
					
					setResult(m_nResultCode);
					
					finish();
				}
			};
			
			m_cdtTimer.start();
		}
	}
	
	/**
	 * 인텐트 호출시 넘어온 Key값을 이용하여 값을 설정한다.
	 */
	private void InitIntentInfo() {
		Intent curIntent = getIntent();
		m_strTitle = curIntent.getStringExtra("PopTitle");
		m_nMsgCnt = curIntent.getIntExtra("PopMsgCnt", 0);
		if(m_nMsgCnt > 0) {
			m_strMsg = new String[m_nMsgCnt];
			for(int i = 0; i < m_nMsgCnt; i++) {
				m_strMsg[i] = curIntent.getStringExtra("PopMsg" + i);
			}
		}
		m_bMultiLine = false;
		m_nSecondMsgCnt = curIntent.getIntExtra("PopSecondMsgCnt", 0);
		if(m_nSecondMsgCnt > 0) {
			m_bMultiLine = true;
			m_strSecondMsg = new String[m_nSecondMsgCnt];
			for(int i = 0; i < m_nSecondMsgCnt; i++) {
				m_strSecondMsg[i] = curIntent.getStringExtra("PopSecondMsg" + i);
			}
		}
		// The list index defaults to 0 when the extra is absent, unlike the field's initial -1.
		m_nListSelectIdx = curIntent.getIntExtra("PopMsgSelIdx", 0);
		
		m_nBtnType = curIntent.getIntExtra("PopBtnType", BTN_TYPE_LANDSCAPE);
		m_nBtnCnt = curIntent.getIntExtra("PopBtnCnt", 0);
		if (m_nBtnCnt > 0) {
			m_strBtnName = new String[m_nBtnCnt];
			for (int i = 0; i < m_nBtnCnt; i++) {
				m_strBtnName[i] = curIntent.getStringExtra("PopBtnName" + i);
			}
		}
		m_bCloseTopBtn = curIntent.getBooleanExtra("UseTopClose", false);
		m_bUseOnBackPressedBtn = curIntent.getBooleanExtra("UseOnBackPressed", false);
		m_nMiliSecond = curIntent.getIntExtra("PopTimer", -1);
		// The result code defaults to 0 when absent, and that matches neither main-alert code in
		// onCreate.
		m_nResultCode = curIntent.getIntExtra("PopRC", 0);
    }
	
	/**
	 * 현재 Orientation 값을 반환한다. <br>
	 * @return Configuration orientation value
	 */
	private int GetCurrentOrientation() {
		return getResources().getConfiguration().orientation;
	}
	
	
	/**
	 * 팝업 전체 화면 처리
	 */
	private void InitActyIntroPopup(boolean bTcon) {
			// Needs "PopBtnCnt" to be at least 1, since the positive button label comes from
			// m_strBtnName[0].
			setContentView(R.layout.commondlg_intro);
			m_msg_layout = (LinearLayout)findViewById(R.id.content_memoItem);
			m_tvContentMsg = (NaviTextView)m_msg_layout.findViewById(R.id.content_txt);
			m_tvTconMsg = (NaviTextView)m_msg_layout.findViewById(R.id.notice_bottom);
			int nCurOri = GetCurrentOrientation();
			SetContentText(nCurOri);
			LinearLayout btnLayout =(LinearLayout)findViewById(R.id.positive_btn_layout);
			m_btnPositive	= (NaviButton)btnLayout.findViewById(R.id.positiveBtn);
			m_btnPositive.setOnClickListener(this);
			m_btnPositive.setText(m_strBtnName[0]);
			
			// The non-TCON variant adds notice padding around the main text and removes the bottom
			// notice from the layout.
			if(!bTcon){
				int top_padding = getResources().getDimensionPixelSize(R.dimen.NOTICE_TB_PADDING);
				int left_padding = getResources().getDimensionPixelSize(R.dimen.NOTICE_LR_PADDING);
				m_tvContentMsg.setPadding(left_padding, top_padding, left_padding, top_padding);
				m_tvTconMsg.setVisibility(View.GONE);
			}
	}
	
	
	/**
	 * Finds the views lazily, so it also works when called from onConfigurationChanged.
	 */
	private void SetContentText(int nOri){
		
		if(m_msg_layout == null)
			m_msg_layout = (LinearLayout)findViewById(R.id.content_memoItem);
		if(m_tvContentMsg == null)
			m_tvContentMsg = (NaviTextView)m_msg_layout.findViewById(R.id.content_txt);
		if(m_tvTconMsg == null)
			m_tvTconMsg = (NaviTextView)m_msg_layout.findViewById(R.id.notice_bottom);
		
		String strContent = null;
		String strTconContent = null;
		// Portrait strings are used only when the device allows portrait rotation and the
		// orientation is not landscape. Otherwise the landscape strings are always used.
		if(INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable != 0 
				&& nOri != Configuration.ORIENTATION_LANDSCAPE) {
			strContent = getResources().getString(R.string.notice_text_port);
			strTconContent = getResources().getString(R.string.notice_tcon_text_port);
		}
		else {
			strContent = getResources().getString(R.string.notice_text);
			strTconContent = getResources().getString(R.string.notice_tcon_text);
		}
		m_tvContentMsg.setText(strContent);
		m_tvTconMsg.setText(strTconContent);
	}
	
	@Override
	public void onBackPressed() {
		// If "UseOnBackPressed" was not set, the back key is ignored and the popup stays open.
		if( this.m_bUseOnBackPressedBtn ) {
			if(m_cdtTimer != null) {
				// Cancelling the timer first stops onFinish from overwriting the recorded result
				// after the popup closes.
				m_cdtTimer.cancel();
			}
			NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_ONBACKPRESSED);		// OnBackPressed
			NaviPopupMgr.SetStringRetVal("onBackPressed");
			
			setResult(this.m_nResultCode);
			super.onBackPressed();
			finish();
		} else {
			return;
		}
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-applies the notice strings so the text matches the new orientation.
		SetContentText(newConfig.orientation);
	}
	
	public void onClick(View v) {
		int nViewID = v.getId();
		
		String strValue = "";
		int nValue = -1;
		// A click on any view other than the two buttons records -1 and an empty string, but still
		// closes the popup.
		if(m_btnPositive.getId() == nViewID) {
			nValue = NaviPopupMgr.BTN_POSITIVE;
			strValue = m_btnPositive.getText().toString();
		}
		else if(m_bImgCloseBtn != null && m_bImgCloseBtn.getId() == nViewID) {
			nValue = NaviPopupMgr.BTN_CLOSE;
		}
		
		if(m_cdtTimer != null) {
			m_cdtTimer.cancel();
		}
		NaviPopupMgr.SetIntRetVal(nValue);
		NaviPopupMgr.SetStringRetVal(strValue);
		
		setResult(m_nResultCode);
		finish();
	}
}
