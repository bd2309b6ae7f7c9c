/*
 * Shows the text of one incident and its coordinate pair, and can return that position to the
 * caller as a destination. On a normal launch the values come from intent extras and are saved to
 * Preferences. A launch flagged bOnBackPressed restores them from Preferences instead. The
 * location button converts the pair with NaviGeo, scales x, checks the bounds, and then either
 * shows a notice popup or returns destination extras with RESULT_CODE_POSITON. Popup results are
 * passed back to NaviPopupMgr.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.search.Preferences;
import com.tw.quavato.AdminManager;

import tw.WelteNia.NaviGeo;

public class AccidentDetailInfo extends MainActivity {

	/**
	 * These constants hold the same literals that onCreate reads, so a caller can build the
	 * launching intent with them.
	 */
	public static final String DETAIL_CALL_TYPE_MSG = "RtmDetailInfo";
	public static final String DETAIL_CALL_X_MSG = "RtmDetail_X";
	public static final String DETAIL_CALL_Y_MSG = "RtmDetail_Y";

	private String m_info = "AAAA";
	/**
	 * These default to -1 when the intent omits the extras, but to 0 when restored from
	 * Preferences.
	 */
	private int m_x = -1;
	private int m_y = -1;
	
	private TextView m_title_tv = null;
	private ScrollView m_scrollview = null;
	private LinearLayout m_sublayout = null;
	private final int INAVI_INVALID_COORDINATE = 1000;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail_info);
		
		Preferences pre = Preferences.get();
		// A bOnBackPressed launch shows the entry saved by the last normal launch instead of
		// reading the intent.
		if (getIntent().getBooleanExtra("bOnBackPressed", false)) {
			m_info = pre.loadPreferences(this, "ACC_DETAIL_STR", null);
			m_x = pre.loadPreferences(this, "ACC_DETAIL_X", 0);
			m_y = pre.loadPreferences(this, "ACC_DETAIL_Y", 0);
		} else {
			m_info = getIntent().getStringExtra("RtmDetailInfo");
			m_x = getIntent().getIntExtra("RtmDetail_X", -1);
			m_y = getIntent().getIntExtra("RtmDetail_Y", -1);
			pre.savePreferences(this, "ACC_DETAIL_STR", m_info);
			pre.savePreferences(this, "ACC_DETAIL_X", m_x);
			pre.savePreferences(this, "ACC_DETAIL_Y", m_y);
		}

		// The title, text and button are set only when all three views were found, so a missing
		// view leaves the screen unfilled rather than throwing.
		if (LoadResource()) {
			setTitle();
			setDetailInfo();
			
			LinearLayout ll = (LinearLayout)findViewById(R.id.layout_imgbtn_component);
			MakeBottomMenuBotton(ll, R.drawable.img_ico_viewlocation, "위치보기");
			// The listener is attached to the whole button layout, so the icon and the label both
			// act as the button.
			ll.setOnClickListener(viewposition_listener);
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Method Name : onConfigurationChanged()
	 * Method Desc : 화면 변환 이벤트 처리
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Both orientations only rewrite the same text into tv_detail. No other state is rebuilt.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setDetailInfo();
		}

	
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setDetailInfo();
		}
	}
	/**
	 * Method Name : MakeBottomMenuBotton()
	 * Method Desc : 버튼 관련 세팅
	 */
	public void MakeBottomMenuBotton(LinearLayout layout, int icon_res, String text) {

		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);
		ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) layout.findViewById(R.id.tvText);

		ivIcon.setImageResource(icon_res);
		tvText.setText(text);
	}
	
	/**
	 * Caches the title view, the scroll view and its inner layout, and returns false at the first
	 * one not found. setDetailInfo depends on m_sublayout being set here.
	 */
	public boolean LoadResource() {
		m_title_tv = (TextView) findViewById(R.id.title_text);
		if( m_title_tv == null )
			return false;

		m_scrollview = (ScrollView) findViewById(R.id.row_scrollview);
		if( m_scrollview == null )
			return false;

		m_sublayout = (LinearLayout) m_scrollview
				.findViewById(R.id.root_layout);
		if( m_sublayout == null )
			return false;

		return true;
	}

	public void setTitle() {
		m_title_tv.setText("상세정보");
	}

	public void setDetailInfo() {
		TextView info_tv = (TextView) m_sublayout.findViewById(R.id.tv_detail);
		info_tv.setText(m_info);
	}
	
	/**
	 * Method Name : CheckPosBoundary()
	 * Method Desc : 좌표가 유효 범위 안에 있는지 체크
	 */
	public boolean CheckPosBoundary(int x, int y)
	{
		if( x <= 0 || y <= 0 )
			return false;
		
		if( x > 475000 || y > 660000 )
			return false;
		
		return true;
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	private void ShowPopupResult(int resultCode)
	{
	    // Ends the pending popup in NaviPopupMgr with the result code this activity received.
	    NaviPopupMgr.GetIntRetVal();
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Only results from the popup started by the location button are handled. Every other
		// request code is ignored.
		switch( requestCode )
		{
		case IntentCodeDef.ACTY_POPUP:
			ShowPopupResult(resultCode);
			break;
		default:
			break;		
		}
	}
	
	/**
	 * Method Name : viewposition_listener()
	 * Method Desc : 위치보기 버튼
	 */
	View.OnClickListener viewposition_listener = new View.OnClickListener() {
		public void onClick(View v) {
	        String StrTitleName;
	        int Qt_x;
	        int Qt_y;
	        int[] NorX = new int[1];
	        int[] NorY = new int[1];
	        boolean bDirectRoute = false;
	        String sendString = "";

			// Converts the stored pair into the Nor coordinate system. The results come back
			// through one-element arrays.
			NaviGeo.WGS84_LongLati2TWNor_3D(m_x, m_y, NorX, NorY);
										
			// The region name at the converted position becomes the destination title returned
			// below.
			StrTitleName = AdminManager.GetInstance ().GetRegionNameRightNow(NorX[0], NorY[0]);
			
			// The unscaled x is kept for the returned extra, while only the scaled x is
			// bounds-checked.
			int Qt_DpX = NorX[0];
			// 사국 좌표(1:1.2의 비율로 축소된 좌표계-Qtree좌표계)를 넘겨줌
			Qt_x = (int)( NorX[0]  / 1.2 );
			Qt_y = NorY[0];
			
			boolean bret = false;		// MainActivity로 좌표를 넘겨주기 전 범위값 체크
			bret = CheckPosBoundary(Qt_x, Qt_y);
			// For an out-of-range position, a notice popup is shown and the activity stays open.
			// Its result later arrives in onActivityResult.
			if( bret == false )
			{
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내",
						"본 항목의 좌표 정보를\n제공받지 못하였습니다.",
						"확인",
						INAVI_INVALID_COORDINATE);
				NaviPopupMgr.ShowActyPopup(AccidentDetailInfo.this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				return;
			}
			else
			{
				sendString = StrTitleName;
				
				// The extras are written onto this activity's own launching intent, which is then
				// handed back through setResult. DPY carries NorY unchanged.
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", Qt_DpX); 
				getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", Qt_y); 
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", true); 
				getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", true); 
				getIntent().putExtra("SELECTED_DESTINATION_TITLE", sendString); 
				getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", bDirectRoute);
				getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
				setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent()); 
				finish();
			}
		}
	};
}
