package com.pritabex.sundo.inavi3d.OnClickListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import com.pritabex.i3dlite.verticalslidevar.VerticalSeekBarSimple;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.rsearch.activity.ActyCate;
import com.pritabex.utils.DebugLog;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener
		implements View.OnLongClickListener,
		AbsListView.OnScrollListener, View.OnTouchListener,
		Animation.AnimationListener {

	private UIActivity m_parentActivity;
	private CountDownTimer m_cntDnTimerForVolBar;

	private LinearLayout m_LinearLayoutVolumeBar;
	private ImageButton m_imgBtnVolume;

	private VerticalSeekBarSimple m_seekBarSound;

	private boolean m_bIsCurMute;

	private boolean m_bIsAlreadyStartSet;

	private boolean m_bIsAlreadyGoalSet;

	private int m_nCurCamType;
	private int m_nCurCamX;
	private int m_nCurCamY;
	private short m_nCurCamAngle;

	private Handler m_msgHandler;

	public void onClickTurnGuide() {

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(2);
		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_JUMP_VIA_POINT);

		UIActivity.SendNaviMessage(msg);

	}

	/**
	 * Only camera types other than 16, 17 and 18 get the delete prompt; the point data rides along
	 * as a parameter string.
	 */
	private synchronized void onClickSafeSymbol() {
		int pointType = 1;
		// camera types 16, 17 and 18 cannot be deleted
		if (m_nCurCamType != 16 && //
				m_nCurCamType != 17 && //
				m_nCurCamType != 18) {
			// type 14 is a user-defined point
			if (m_nCurCamType == 14) {
				pointType = 0;
			}

			int x = m_nCurCamX;
			int y = m_nCurCamY;
			int angle = m_nCurCamAngle;
			int type = pointType;

			// For x 120, y 340, angle 90 and type 0 this gives "120|340|90|0".
			String strParam = x + "|" + y + "|" + angle + "|" + type;

			String strMsg = m_parentActivity
					.getResources()
					.getString(
							R.string.alert_usersafe_delete);
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", "취소",
					69);
			pItem.SetStringParam(strParam);
			m_parentActivity.ShowActyPopup(pItem, 10001);

		}
	}

	/**
	 * Sends the delete for the current camera point, then only on success a guidance update:
	 * ADD_INFO for point type 0, DEL_INFO otherwise. Types 16 to 18 are not filtered here; only
	 * onClickSafeSymbol filters them before prompting.
	 */
	public boolean onClickSafeSymbolConfirm() {
		int pointType = 1;
		if (m_nCurCamType == 14) {
			pointType = 0;
		}

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(8);
		msg.setMsgType(NaviMsgType.USER_MSG_DELPOINT);

		msg.setMsgVal1(m_nCurCamX);
		msg.setMsgVal2(m_nCurCamY);
		msg.setMsgVal3(m_nCurCamAngle);
		msg.setMsgVal4(pointType);

		boolean isSuccessDelPoint = UIActivity.SendNaviMessage(msg);
		if (isSuccessDelPoint) {
			if(pointType == 0){
				DebugLog.d("usersafe", "user point");
				msg.clear();
				msg.setReqModule(2);
				msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);
				UIActivity.SendNaviMessage(msg);
			}
			else{
				msg.clear();
				DebugLog.d("usersafe", "default point");
				msg.setReqModule(2);
				msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO);
				UIActivity.SendNaviMessage(msg);
			}
		}
		
		return isSuccessDelPoint;
	}

	public void onClickStartPos() {
		int nX, nY;

		// A start that is already set is toggled off by sending (0,0); otherwise the selected map
		// point becomes the start, with its fraction dropped by the int cast.
		if (m_bIsAlreadyStartSet == true) {
			nX = 0;
			nY = 0;
		} else {
			nX = (int) NaviDataController.getSelectedMapPoint_x();
			nY = (int) NaviDataController.getSelectedMapPoint_y();
		}

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_START_TEMP);

		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);

		// The flag, highlight and button updates below run only when the start request succeeds.
		if (UIActivity.SendNaviMessage(msg)) {

			{
				NaviMessage msg1 = new NaviMessage();
				msg1.setReqModule(3);
				msg1.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);

				msg1.setMsgVal1(1);
				msg1.setMsgVal2(nX);
				msg1.setMsgVal3(nY);

				UIActivity.SendNaviMessage(msg1);
			}

			// This branch handles the (0,0) request, so a selected point that is exactly (0,0) is
			// also handled as clearing; it resets the highlight with map and link id 0.
			if (nX == 0 && nY == 0) {
				NaviMessage msgLinkHighlight = new NaviMessage();
				msgLinkHighlight.setReqModule(3);
				msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);

				msgLinkHighlight.setMsgVal1(0);// 맵 아이디
				msgLinkHighlight.setMsgVal2(0);// 링크 아이디

				UIActivity.SendNaviMessage(msgLinkHighlight);
			}
			else {
				RpPoint ptFlag = RoutePointMgr.GetInstance()
						.GetUIStartPoint();
				
				// With no UI start point, no highlight message is sent.
				if( ptFlag != null )
				{
					NaviMessage msgLinkHighlight = new NaviMessage();
					msgLinkHighlight.setReqModule(3);
					msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
	
					msgLinkHighlight.setMsgVal1(ptFlag.GetMapId());
					msgLinkHighlight.setMsgVal2(ptFlag.GetLinkId());
	
					UIActivity.SendNaviMessage(msgLinkHighlight);
				}
			}

			// Both branches use the same rule: route search is enabled only when
			// IsExistNoRouteUIStartPoint holds and at least one UI goal exists.
			if (m_bIsAlreadyStartSet) {
				// 출발지 설정이 해제 되었고 && 도착지 설정이 되어있는 경우 경로 탐색 가능하게 함.
				if (RoutePointMgr.GetInstance()
						.IsExistNoRouteUIStartPoint()) {
					if (RoutePointMgr.GetInstance()
							.GetUIGoalCount() > 0) {
						ResetRouteSearchButton(true);
					} else {
						ResetRouteSearchButton(false);
					}

				} else {
					ResetRouteSearchButton(false);
				}
			}
			else if (RoutePointMgr.GetInstance().IsExistNoRouteUIStartPoint()) {
				// UIGoal 이 있는 경우 경로 탐색 가능하게 함.
				if (RoutePointMgr.GetInstance()
						.GetUIGoalCount() > 0) {
					ResetRouteSearchButton(true);
				} else {
					ResetRouteSearchButton(false);
				}
			} else {
				ResetRouteSearchButton(false);
			}

			// m_bIsAlreadyStartSet is not changed here, so the button receives the value from
			// before this click.
			ToggleStartFlagSetButton(m_bIsAlreadyStartSet);

		}

	}

	public void onClickEndPos() {
		int nX, nY;

		if (m_bIsAlreadyGoalSet == true) {
			nX = 0;
			nY = 0;
		} else {
			nX = (int) NaviDataController.getSelectedMapPoint_x();
			nY = (int) NaviDataController.getSelectedMapPoint_y();
		}

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GOAL_TEMP);

		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);

		msg.setDirSrch(false);

		// Flag, highlight and button updates happen only when clearing with (0,0) succeeds;
		// setting a new goal sends only the MAIN_MSG request.
		if (UIActivity.SendNaviMessage(msg) && nX == 0 && nY == 0) {
			NaviMessage msg1 = new NaviMessage();
			msg1.setReqModule(3);
			msg1.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);

			msg1.setMsgVal1(1);

			UIActivity.SendNaviMessage(msg1);

			NaviMessage msgLinkHighlight = new NaviMessage();
			msgLinkHighlight.setReqModule(3);
			msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);

			msgLinkHighlight.setMsgVal1(0);// 맵 아이디
			msgLinkHighlight.setMsgVal2(0);// 링크 아이디

			UIActivity.SendNaviMessage(msgLinkHighlight);

			if (RoutePointMgr.GetInstance()
					.IsExistNoRouteUIGoalPoint()) {
				ResetRouteSearchButton(true);
			} else {
				ResetRouteSearchButton(false);
			}

			ResetEndFlag(false);
		}
	}

	/**
	 * With the route type dialog the user picks between searching to the final goal and including
	 * all set points; otherwise a direct route plan runs with RpType 2.
	 */
	public void onClickExploreStart() {

		m_parentActivity.InitHistoryStr();

		if( RoutePointMgr.GetInstance().IsShowRouteTypeDialog() )
		{
			int nPosX = 0;
			int nPosy = 0;
			int nCoordType = 0;
			int nRpType = 2;
			String strName = "MapRoute";
			// With the fixed values this is always "0|0|0|2".
			String intent_str = nPosX + "|" + nPosy + "|" + nCoordType + "|"
					+ nRpType;

			String strGoalName = "목적지";
			if (m_parentActivity.IsRoute()) {
				strGoalName = "경로";
			}

			PopupItem pItem = new PopupItem();
			String strMsg = String.format("이미 설정한 %s가 있습니다.\n탐색 방법을 선택 하십시오.", strGoalName);
			pItem.SetData("탐색 방법 설정", strMsg,
					"최종 목적지 바로 탐색", "설정한 목적지를 모두 포함하여 탐색", 4, intent_str);
			pItem.SetBtnType(1);
			pItem.SetUseOnBackPressedBtn(true);
			pItem.SetStringParam(strName);

			m_parentActivity.ShowActyPopup(pItem,
					10001);
		} else {

			Intent intent = new Intent();
			intent.putExtra("RpType", 2);
			// 해당 필드로 출발지 포함 경유지 srp 계산 결정
			intent.putExtra("RpIncludeViaType", 0);

			m_parentActivity.RunDirectRoutePlan(intent);

		}

	}

	/**
	 * Opens the category search only when the main alert is shown, the search start succeeds and
	 * Reorder has no last activity; in any other case nothing happens.
	 */
	private void onClickAroundSearch() {

		if (m_parentActivity.IsMainAlertShowed()) {

			NaviStatus _stat = m_parentActivity.GetNaviStatus();

			NaviMessage msg = new NaviMessage();

			msg.setReqModule(5);
			msg.setMsgType(NaviMsgType.SEARCH_MSG_SEARCH_START);

			if (UIActivity.SendNaviMessage(msg)) {
				Activity tmp = Reorder.getLastActivity();

				if (tmp == null)
				{

					Reorder.FinishAction();

					Intent intent = new Intent(
							m_parentActivity.getApplicationContext(),
							ActyCate.class);
					intent.putExtra("HISTORY",
							".rsearch.activity.ActyCate");
					NaviDataController.getSearchAdapter().setFromMap(true);
					NaviDataController.getSearchAdapter().setIsOilSrch(false);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					NaviMessage msg1 = new NaviMessage();

					msg1.setReqModule(4);
					msg1.setMsgType(NaviMsgType.RP_MSG_IS_ROUTE_EXIST);

					boolean isRoute = UIActivity.SendNaviMessage(msg1);

					intent.putExtra("IsRoute", isRoute);

					// nX and nY stay -1 when the status is neither MAP_MOVE nor GUIDE.
					int nX = -1;
					int nY = -1;

					int nMoveX = -1; // 화면 이동 안했을때는 -1
					int nMoveY = -1;

					Point carpnt = m_parentActivity.getCarPosition();
					int nCarX = carpnt.x;
					int nCarY = carpnt.y;

					if (_stat == NaviStatus.MAP_MOVE) {
						nMoveX = (int) NaviDataController
								.getSelectedMapPoint_x();
						nMoveY = (int) NaviDataController
								.getSelectedMapPoint_y();
						nX = nMoveX;
						nY = nMoveY;
						intent.putExtra("is_status_guide", false);
						m_parentActivity.SetGuideStatus(false);
					}
					// 주행 중일 경우
					else if (_stat == NaviStatus.GUIDE) {
						nX = nCarX;
						nY = nCarY;

						intent.putExtra("is_status_guide", true);
						m_parentActivity.SetGuideStatus(true);
					}

					m_parentActivity.SetAroundCenterPos(nX, nY);

					// The center extras always carry the car position; the move extras stay -1
					// unless the map was moved.
					intent.putExtra("around_center_x", nCarX);
					intent.putExtra("around_center_y", nCarY);

					intent.putExtra("around_move_x", nMoveX);
					intent.putExtra("around_move_y", nMoveY);

					NaviDataController.getSearchAdapter().setCarPosX(nCarX);
					NaviDataController.getSearchAdapter().setCarPosY(nCarY);

					NaviDataController.getSearchAdapter().setMapMoveXY(nMoveX,
							nMoveY);

					m_parentActivity.startActivityForResult(
							intent, 1);

				}
			}

		}
	}

	/**
	 * Opens the volume bar when it is hidden and closes it when it is visible.
	 */
	public void onClickVolume() {
		if (m_LinearLayoutVolumeBar.getVisibility() != View.VISIBLE) {
			int nVolBtnWidth = m_imgBtnVolume.getWidth();
			int nVolBarWidth = m_LinearLayoutVolumeBar.getBackground()
					.getIntrinsicWidth();

			// Left margin is the button width minus a tenth of the bar background width, e.g. 80 -
			// 200 * 0.1 = 60; the bottom margin is forced to 0.
			int nVal = (int) (nVolBtnWidth - (nVolBarWidth * 0.1));

			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) m_LinearLayoutVolumeBar
					.getLayoutParams();
			margin.setMargins(nVal, margin.topMargin, margin.rightMargin, 0);
			m_LinearLayoutVolumeBar.setLayoutParams(margin);

			if (m_bIsCurMute == false) {
				// Mute shows level -1 and leaves the seek bar progress untouched.
				int nCurVolumeLevel = GetCurVolumeLevelFromCurMediaVolume();// 0 ~ max
				SetVolumeBarLevelSeekBar(nCurVolumeLevel);
				m_seekBarSound.setProgress(nCurVolumeLevel);
				m_seekBarSound.onSizeChanged(m_seekBarSound.getWidth(),
						m_seekBarSound.getHeight(), 0, 0);
			} else {
				SetVolumeBarLevelSeekBar(-1);
			}
			SetVolumeBarMuteButton(m_bIsCurMute);
			// The timer starts on open and is cancelled when the bar is closed by this button.
			StartVolumeBarTimer();
			m_LinearLayoutVolumeBar.bringToFront();
			m_LinearLayoutVolumeBar.setVisibility(View.VISIBLE);
			m_LinearLayoutVolumeBar.requestLayout();
		} else if (m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE)
		{
			CloseVolumeBar();
			this.m_cntDnTimerForVolBar.cancel();
		}
	}

	public void onClickCurPos() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON_BY_BUTTON);

		msg.setMsgVal1(1);
		msg.setMsgVal2(1);

		UIActivity.SendNaviMessage(msg);

		Reorder.FinishAction();
	}

	/**
	 * Same flow as onClickAroundSearch, but it opens the search main page with setFromMap(false),
	 * and Reorder.DoAction runs when an activity is already recorded.
	 */
	public void onClickSearch() {
		DebugLog.d("Quick", "");
		if (m_parentActivity.IsMainAlertShowed()) {

			NaviStatus _stat = m_parentActivity.GetNaviStatus();

			NaviMessage msg = new NaviMessage();

			msg.setReqModule(5);
			msg.setMsgType(NaviMsgType.SEARCH_MSG_SEARCH_START);

			if (UIActivity.SendNaviMessage(msg)) {

				Activity tmp = Reorder.getLastActivity();

				if (tmp == null)
				{

					Reorder.FinishAction();

					Intent intent = new Intent(
							m_parentActivity.getApplicationContext(),
							ActySearchMainPage.class);

					intent.putExtra("HISTORY",
							".activity.search.ActySearchMainPage");

					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					NaviMessage msg1 = new NaviMessage();

					msg1.setReqModule(4);
					msg1.setMsgType(NaviMsgType.RP_MSG_IS_ROUTE_EXIST);

					boolean isRoute = UIActivity.SendNaviMessage(msg1);

					intent.putExtra("IsRoute", isRoute);

					int nX = -1;
					int nY = -1;

					int nMoveX = -1; // 화면 이동 안했을때는 -1
					int nMoveY = -1;

					Point carpnt = m_parentActivity.getCarPosition();
					int nCarX = carpnt.x;
					int nCarY = carpnt.y;

					if (_stat == NaviStatus.MAP_MOVE) {
						nMoveX = (int) NaviDataController
								.getSelectedMapPoint_x();
						nMoveY = (int) NaviDataController
								.getSelectedMapPoint_y();
						nX = nMoveX;
						nY = nMoveY;
						intent.putExtra("is_status_guide", false);
						m_parentActivity.SetGuideStatus(false);
					}
					// 주행 중일 경우
					else if (_stat == NaviStatus.GUIDE) {
						nX = nCarX;
						nY = nCarY;

						intent.putExtra("is_status_guide", true);
						m_parentActivity.SetGuideStatus(true);
					}
					intent.putExtra("around_center_x", nCarX);
					intent.putExtra("around_center_y", nCarY);

					intent.putExtra("around_move_x", nMoveX);
					intent.putExtra("around_move_y", nMoveY);

					m_parentActivity.SetAroundCenterPos(nX, nY);

					NaviDataController.getSearchAdapter().setFromMap(false);

					NaviDataController.getSearchAdapter().setIsOilSrch(false);

					NaviDataController.getSearchAdapter().setCarPosX(nCarX);
					NaviDataController.getSearchAdapter().setCarPosY(nCarY);

					NaviDataController.getSearchAdapter().setMapMoveXY(nMoveX,
							nMoveY);

					m_parentActivity.startActivityForResult(
							intent, 1);
				} else {
					Reorder.DoAction();
				}
			}

		}
	}

	/**
	 * Ignored while the map is moved or a re-route is starting, running or reporting; in simulated
	 * driving the touch goes to the handler, otherwise the route data panel opens.
	 */
	public void onClickRouteInfoBar() {
		if (m_parentActivity.GetNaviStatus() != NaviStatus.MAP_MOVE
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_START
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_ING
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_RESULT) {
			if (m_parentActivity.GetNaviStatus() == NaviStatus.SIMUL_DRIVE) {
				// The ordinal of the message type goes out as arg1, so reordering the NaviMsgType
				// constants changes the value the handler receives.
				Message msg = Message.obtain(m_msgHandler, 11, NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal(), 0);
				SendMessage(msg);
			} else {
				m_parentActivity.RouteDataPanel();
			}
		}
	}

}
