package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.expressmode.ExpressListAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.util.ArrayList;

/**
 * Click handlers for the driving-guide screen: view-mode cycling, zoom for the main and second
 * view, the express-mode panel, the my-menu bar and the mute UI. Display requests go out as
 * NaviMessage with request module 3.
 */
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener
	implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener
{
	private int m_nPrevMediaVol			= 0;
	private int m_nOSMediaVolPerUIVolLevel	= 0;

	private ExpressListAdapter m_lstAdapterExpressMode;// 고속 모드 리스트 어댑터
	private boolean m_bIsUserOpenExpressMode;
	private volatile int m_nExpressModeCloseType;
	private ImageButton m_imgBtnExpressMode;

	private int m_nCurViewMode;
	private int m_nCurRealViewMode;
	private ArrayList<Integer> m_arrViewMode;
	private int m_nCurDPModeIdx;

	// 2차 뷰 관련
	private int m_nCurViewModeSecView;
	private ArrayList<Integer> m_arrViewModeSecView;
	private int m_nCurDPModeIdxSecView;
	private int m_nSecViewDPLevel;

	private int m_nExpressUIStatus;

	private UIActivity m_parentActivity;
	// 고속모드 관련 컴포넌트
	private ImageButton m_imgBtnSpeed;
	private ImageButton m_imgBtnSafeSymbol;
	private ImageButton m_imgBtnTurnGuide;
	private ImageButton m_imgBtnLane;
	private Button m_btnDirectionInfoBar;
	private RelativeLayout m_layoutExpressModeContainer;
	private RelativeLayout m_rlRightView;
	private ListView m_lvExpressMode;
	private Button m_btnExpressModeShowAllType;
	private Button m_btnExpressModeShowICJC;
	private Button m_btnExpressModeShowRestArea;
	private ImageView m_ivExpressModeClose;

	// my menu 관련 컴포넌트
	private LinearLayout m_llMyMenu;
	private ImageView m_ivMyMenuRouteCCTV;

	// 메인 뷰관련 컴포넌트
	private LinearLayout m_llZoomInOut;
	private LinearLayout m_llZoomInOutSecondView;

	private Animation m_aniRightViewOpen;
	private boolean m_bIsIngOpenAni;
	private Animation m_aniRightViewClose;
	private boolean m_bIsIngCloseAni;

	public void onClickViewMode() {
		NaviMessage msgApartEnd = new NaviMessage();
		msgApartEnd.setReqModule(3);
		msgApartEnd.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_END);
		msgApartEnd.setMsgVal1(0);
		msgApartEnd.setMsgVal2(1);
		
		// A true return consumes this click: the index is not advanced and no view-mode message is
		// sent.
		if(UIActivity.SendNaviMessage(msgApartEnd)) {
			return;
		}
		
		
		// Wraps to 0 after the last entry. m_arrViewMode must not be empty, or the get calls below
		// throw.
		m_nCurDPModeIdx++;

		if (m_nCurDPModeIdx == m_arrViewMode.size()) {
			m_nCurDPModeIdx = 0;
		}

		// 세로 화면에서는 9005, 9004 모드를 건너뜀
		int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
		// At most two consecutive 9005/9004 entries are stepped over, so a third in a row would
		// still be selected.
		if(nOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if(m_arrViewMode.get(m_nCurDPModeIdx) == 9005 || m_arrViewMode.get(m_nCurDPModeIdx) == 9004) {
				m_nCurDPModeIdx++;

				if (m_nCurDPModeIdx == m_arrViewMode.size()) {
					m_nCurDPModeIdx = 0;
				}
	
				if(m_arrViewMode.get(m_nCurDPModeIdx) == 9005 || m_arrViewMode.get(m_nCurDPModeIdx) == 9004) {
					m_nCurDPModeIdx++;

					if (m_nCurDPModeIdx == m_arrViewMode.size()) {
						m_nCurDPModeIdx = 0;
					}
				}
			}
		}
		
		// 지도 이동 중에는 9004 모드를 건너뜀
		if(m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE)
		{
			// This runs after the portrait check and skips a single 9004 entry.
			if(m_arrViewMode.get(m_nCurDPModeIdx) == 9004) {
				m_nCurDPModeIdx++;

				if (m_nCurDPModeIdx == m_arrViewMode.size()) {
					m_nCurDPModeIdx = 0;
				}
			}
		}
		
		SetCurViewMode(m_arrViewMode.get(m_nCurDPModeIdx));

		// The saved value is m_nCurViewMode as it stands after SetCurViewMode, not the list entry.
		ConfigData setDataViewMode = NaviDataController.getConfig("LAST_DP_VIEW_MODE_INFO");
		setDataViewMode.name = "DP_VIEW_MODE";
		setDataViewMode.value = m_nCurViewMode;
		NaviDataController.setConfig("LAST_DP_VIEW_MODE_INFO", setDataViewMode);
		
		m_nCurRealViewMode = m_nCurViewMode;
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		msg.setMsgVal1(m_arrViewMode.get(m_nCurDPModeIdx));
		msg.setMsgVal2(1);
		msg.setMsgVal3(1);
		UIActivity.SendNaviMessage(msg);
		// clear() lets the same object carry the second-view request below.
		msg.clear();
		// For 9005 the second view is also resent with its current mode. Val3 is 0 here and 1 in
		// the main request.
		if(m_arrViewMode.get(m_nCurDPModeIdx) == 9005)
		{
			// 9005 모드는 2차 뷰도 함께 변경
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
			msg.setMsgVal1(GetCurViewModeSec());
			msg.setMsgVal2(1);
			msg.setMsgVal3(0);
			UIActivity.SendNaviMessage(msg);
			msg.clear();
		}
		
		SetResizeDP();
	}

	public void onClickViewModeSecondView() {
		// Same wrap rule as the main view, with no orientation or map-move skipping. The list must
		// not be empty.
		m_nCurDPModeIdxSecView++;

		if (m_nCurDPModeIdxSecView == m_arrViewModeSecView.size()) {
			m_nCurDPModeIdxSecView = 0;
		}

		SetCurViewModeSecondView(m_arrViewModeSecView.get(m_nCurDPModeIdxSecView));

		ConfigData setDataViewModeSecView = NaviDataController.getConfig("LAST_DP_VIEW_MODE_INFO_SEC_VIEW");
		setDataViewModeSecView.name = "DP_VIEW_MODE";
		setDataViewModeSecView.value = m_nCurViewModeSecView;
		NaviDataController.setConfig("LAST_DP_VIEW_MODE_INFO_SEC_VIEW", setDataViewModeSecView);

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
		msg.setMsgVal1(m_arrViewModeSecView.get(m_nCurDPModeIdxSecView));
		msg.setMsgVal2(1);
		msg.setMsgVal3(1);
		UIActivity.SendNaviMessage(msg);
	}

	public void onClickZoomOutSecView() {
		// The second-view level stays within 1..14. At a limit no message is sent, but the timer
		// is still restarted so the bar stays open.
		if(m_nSecViewDPLevel > 1)
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(m_nSecViewDPLevel - 1);
			// Val2 is 2 for the second view and 1 in the main-view zoom handlers.
			msg.setMsgVal2(2);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZoomInOutSecViewTimer();
	}

	public void onClickZoomInSecView() {
		if(m_nSecViewDPLevel < 14)
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(m_nSecViewDPLevel + 1);
			msg.setMsgVal2(2);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZoomInOutSecViewTimer();
	}

	public void onClickZoomOut() {
		// The main level comes from the activity. The second view uses m_nSecViewDPLevel.
		int nLevel = m_parentActivity.GetCurDPLevel();

		if (nLevel > 1) {
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			// MAP_MOVE gives 2, ROUTE_PLAN_RESULT 3, ROUTERESULT_UI_UPDATE 4, any other state 1.
			// Keep this in step with onClickZoomIn.
			int nDPLevelType;
			if (curNaviState == NaviStatus.MAP_MOVE) {
				nDPLevelType = 2;
			} else if (curNaviState == NaviStatus.ROUTE_PLAN_RESULT) {
				nDPLevelType = 3;
			} else if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE){
				nDPLevelType = 4;
			} else {
				nDPLevelType = 1;
			}

			NaviMessage msg = new NaviMessage();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(nLevel - 1);
			msg.setMsgVal2(1);
			msg.setMsgVal3(nDPLevelType);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		// Restarted even at level 1, when nothing is sent.
		this.StartZooInOutTimer();
	}

	public void onClickZoomIn() {
		int nLevel = m_parentActivity.GetCurDPLevel();

		// Example: at level 14 nothing is sent. At 13 the request is for 14.
		if(nLevel < 14)
		{
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			int nDPLevelType;
			if (curNaviState == NaviStatus.MAP_MOVE) {
				nDPLevelType = 2;
			} else if (curNaviState == NaviStatus.ROUTE_PLAN_RESULT) {
				nDPLevelType = 3;
			} else if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE){
				nDPLevelType = 4;
			} else {
				nDPLevelType = 1;
			}

			NaviMessage msg = new NaviMessage();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(nLevel + 1);
			msg.setMsgVal2(1);
			msg.setMsgVal3(nDPLevelType);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZooInOutTimer();
	}

	/**
	 * Synchronized with onClickExpressModeClose. Open sets status 2 and close type 0. Close sets 1
	 * and 2.
	 */
	private synchronized void onClickExpressMode() {
		m_bIsUserOpenExpressMode = true;
		if(m_imgBtnExpressMode.getVisibility() == View.VISIBLE)
		{
			m_imgBtnExpressMode.setVisibility(View.INVISIBLE);
		}

		if(m_layoutExpressModeContainer.getVisibility() != View.VISIBLE)
		{
			m_layoutExpressModeContainer.setVisibility(View.VISIBLE);
		}

		m_nExpressUIStatus = 2;
		m_nExpressModeCloseType = 0;

		if (!this.IsZoomViewMode()) {
			// The flag blocks a second open animation while set. This method never clears it.
			if((m_rlRightView.getVisibility() != View.VISIBLE) && (m_bIsIngOpenAni == false))
			{
				m_bIsIngOpenAni = true;
				// Overlay buttons are hidden, and the tab and close controls disabled, before the
				// panel animates in. Nothing here re-enables them.
				if(m_imgBtnSpeed.getVisibility() == View.VISIBLE)
				{
					m_imgBtnSpeed.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE)
				{
					m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnTurnGuide.getVisibility() == View.VISIBLE)
				{
					m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnLane.getVisibility() == View.VISIBLE)
				{
					m_imgBtnLane.setVisibility(View.INVISIBLE);
				}

				if(m_btnDirectionInfoBar.getVisibility() == View.VISIBLE)
				{
					m_btnDirectionInfoBar.setVisibility(View.INVISIBLE);
				}

				if(m_btnExpressModeShowAllType.isEnabled())
				{
					m_btnExpressModeShowAllType.setEnabled(false);
				}

				if(m_btnExpressModeShowICJC.isEnabled())
				{
					m_btnExpressModeShowICJC.setEnabled(false);
				}

				if(m_btnExpressModeShowRestArea.isEnabled())
				{
					m_btnExpressModeShowRestArea.setEnabled(false);
				}

				if(m_ivExpressModeClose.isEnabled())
				{
					m_ivExpressModeClose.setEnabled(false);
				}

				// The panel is made visible before the animation starts, since a view that is not
				// visible does not draw it.
				m_rlRightView.setVisibility(View.VISIBLE);
				m_rlRightView.startAnimation(m_aniRightViewOpen);
			}
		}
	}

	private void onClickExpressModeShowAllType()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		// View types: 1 all, 3 IC/JC, 2 rest area. Only the previously selected tab's button is
		// reset to the plain background.
		if(nCurViewType == 3)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
			// The old bitmap is recycled and the background cleared before the new drawable is
			// set.
			m_btnExpressModeShowICJC.setBackgroundResource(0);
			m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 2)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
			m_btnExpressModeShowRestArea.setBackgroundResource(0);
			m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
		m_btnExpressModeShowAllType.setBackgroundResource(0);
		m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(1);
		// Message 31 goes out before message 30 (arg1 -1). Both come from the Message pool.
		Message msgModify = Message.obtain();
		msgModify.what = 31;
		this.SendMessage(msgModify);
		Message msg = Message.obtain();
		msg.what = 30;
		msg.arg1 = -1;
		this.SendMessage(msg);
		// The empty view must be a TextView, or this cast throws. It is cleared only when it holds
		// text.
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
		if (tvEmpty != null && tvEmpty.getText().length() > 0)
			tvEmpty.setText("");
	}

	private void onClickExpressModeShowICJC()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		if(nCurViewType == 1)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
			m_btnExpressModeShowAllType.setBackgroundResource(0);
			m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 2)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
			m_btnExpressModeShowRestArea.setBackgroundResource(0);
			m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
		m_btnExpressModeShowICJC.setBackgroundResource(0);
		m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(3);
		Message msgModify = Message.obtain();
		msgModify.what = 31;
		this.SendMessage(msgModify);
		Message msg = Message.obtain();
		msg.what = 30;
		msg.arg1 = -1;
		this.SendMessage(msg);
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
		// Unlike the all-types tab, this clears the empty view unconditionally.
		if (tvEmpty != null)
		{
			tvEmpty.setText("");
		}
	}

	private void onClickExpressModeShowRestArea()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		if(nCurViewType == 3)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
			m_btnExpressModeShowICJC.setBackgroundResource(0);
			m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 1)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
			m_btnExpressModeShowAllType.setBackgroundResource(0);
			m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
		m_btnExpressModeShowRestArea.setBackgroundResource(0);
		m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(2);
		Message msgModify = Message.obtain();
		msgModify.what = 31;
		this.SendMessage(msgModify);
		
		Message msg = Message.obtain();
		msg.what = 30;
		msg.arg1 = -1;
		this.SendMessage(msg);
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
			    
		if (tvEmpty != null)
		{
			// Formatting with "%s" yields the resource string unchanged. The text is set only when
			// it differs, ignoring case.
			String strEmptyText = String.format("%s", m_parentActivity.getResources().getString(R.string.express_empty_view_text));
			if(!tvEmpty.getText().toString().equalsIgnoreCase(strEmptyText))
			{
				tvEmpty.setText(strEmptyText);		
			}
		}
	}

	private synchronized void onClickExpressModeClose()
	{
		m_bIsUserOpenExpressMode = false;
		m_nExpressUIStatus = 1;
		m_nExpressModeCloseType = 2;

		// Flags are updated even when the panel is not shown. The display is resized before the
		// close animation, which runs at most once while its flag is set.
		if(!this.IsZoomViewMode() && m_rlRightView.getVisibility() == View.VISIBLE) {
			SetResizeDP();

			if(m_bIsIngCloseAni == false)
			{
				m_bIsIngCloseAni = true;
				m_rlRightView.startAnimation(m_aniRightViewClose);
			}
		}
	}

	private void onClickExpressModeCurPosBar() {
		this.ClearExpressPosResetTimer();

		// Selects the last list position. Example: 20 items gives 19, and an empty list gives -1.
		this.SetExpressListPos(m_lvExpressMode.getCount() - 1);
	}
	
	private void onClickViewLevelSecondView()
	{
		// INVISIBLE or GONE opens the bar. Closing hides it with GONE, while the main bar uses
		// INVISIBLE.
		if (m_llZoomInOutSecondView.getVisibility() == View.INVISIBLE || m_llZoomInOutSecondView.getVisibility() == View.GONE) {
			m_llZoomInOutSecondView.setVisibility(View.VISIBLE);
			m_llZoomInOut.requestLayout();

			StartZoomInOutSecViewTimer();
		} else {
			m_llZoomInOutSecondView.setVisibility(View.GONE);
			CloseZoomInOutBarSecView();
		}
	}

	private void onClickViewLevel()
	{
		if (m_llZoomInOut.getVisibility() == View.INVISIBLE || m_llZoomInOut.getVisibility() == View.GONE) {
			m_llZoomInOut.setVisibility(View.VISIBLE);
			m_llZoomInOut.requestLayout();
			StartZooInOutTimer();
		} else {
			m_llZoomInOut.setVisibility(View.INVISIBLE);
			CloseZoomInOutBar();
		}
	}

	@SuppressWarnings("unused")
	private void onClickSafePoint() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(8);
		msg.setMsgType(NaviMsgType.USER_MSG_REGPOINT);
		boolean rtn = UIActivity.SendNaviMessage(msg);
		
		// A false return from the register-point request shows the error popup.
		if (rtn == false) {
			String strMsg = m_parentActivity.getResources().getString(R.string.alert_usersafe_entering_err);
			PopupItem pItem = new PopupItem();

			pItem.SetData("알림", strMsg, "확인", 68);
			m_parentActivity.ShowActyPopup(pItem, 10001);
		}
	}

	@SuppressWarnings("unused")
	private void onClickMyMenu() {
		if ((m_llMyMenu.getVisibility() == View.INVISIBLE) || (m_llMyMenu.getVisibility() == View.GONE))
		{
			ConfigData cfdTconType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			
			// Traffic service type 1 enables the CCTV item at full alpha 255. Any other value dims
			// it to 64 of 255, about a quarter, and disables it. Each branch only acts when the
			// enabled state must change.
			if (cfdTconType.value == 1) {
				if(!m_ivMyMenuRouteCCTV.isEnabled())
				{
					m_ivMyMenuRouteCCTV.setAlpha(255);
					m_ivMyMenuRouteCCTV.setEnabled(true);
				}
			} else {
				if(m_ivMyMenuRouteCCTV.isEnabled())
				{
					m_ivMyMenuRouteCCTV.setAlpha(64);
					m_ivMyMenuRouteCCTV.setEnabled(false);
				}
			}
			
			m_llMyMenu.setVisibility(View.VISIBLE);
			// The auto-close timer starts when the bar opens. Closing hides it with GONE.
			this.StartMyMenuTimer();
			m_llMyMenu.requestLayout();
		}
		else
		{
			m_llMyMenu.setVisibility(View.GONE);
			CloseMyMenuBar();			
		}
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuHome() {
		m_parentActivity.GoHome();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuFavorite() {
		m_parentActivity.GoFavorite();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRecentGoal() {
		m_parentActivity.GoRecentDest();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRegPoint() {
		m_parentActivity.GoRegPoint();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRouteCCTV() {
		m_parentActivity.GoCCTV();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRouteCancel() {
		m_parentActivity.GoRouteCancel();
	}

	@SuppressWarnings("unused")
	private void onClickRouteScrollGoal() {
		
	}

	@SuppressWarnings("unused")
	private void onClickRouteScrollCurrent() {
		
	}
	
	@SuppressWarnings("unused")
	private void onLongClickVoiceCommand() {
		m_parentActivity.GoVoiceCommand();		
	}
	
	@SuppressWarnings("unused")
	private void onClickSeatBelt() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_HIDE_SEAT_BELT);
		UIActivity.SendNaviMessage(msg);
	}

	private void ActionMuteUI(boolean bIsMute)
	{
		SetVolumeBarMuteButton(bIsMute);
		if(bIsMute)
		{
			// Mute passes -1 to both the seek bar and the map mute button.
			SetVolumeBarLevelSeekBar(-1);
			SetMuteButtonMapUI(-1);
		}
		else
		{
			// Unmute restores the level from the last media volume. The per-level step is cast to
			// byte, so values above 127 wrap to negative.
			int nVolLevel = CalcVolLevelFromMediaVol(m_nPrevMediaVol, (byte) m_nOSMediaVolPerUIVolLevel);
			SetVolumeBarLevelSeekBar(nVolLevel);
			SetMuteButtonMapUI(nVolLevel);
		}
	}
	
}
