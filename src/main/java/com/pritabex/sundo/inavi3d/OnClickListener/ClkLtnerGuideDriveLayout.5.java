package com.pritabex.sundo.inavi3d.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

/**
 * Click, long-click, touch, scroll and animation callbacks for the guide-drive map screen. Map
 * buttons that also exist on the second screen have their own fields and handlers, one set per
 * screen.
 */
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements
		View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener,
		Animation.AnimationListener {

	// map control buttons
	private ImageButton m_imgBtnMapViewMode; // ViewMode
	private ImageButton m_imgBtnMapViewModeSecondView; // ViewMode : Second View
	private ImageView m_imgBtnZoomIn; // ZoomIn
	private ImageView m_imgBtnZoomInSecondView; // ZoomIn : Second View
	private ImageView m_imgBtnZoomOut; // ZoomOut
	private ImageView m_imgBtnZoomOutSecondView; // ZoomOut : Second View
	private ImageButton m_imgBtnLevel; // Zoom Level
	private ImageButton m_imgBtnLevelSecondView; // Zoom Level : Second View

	private ImageButton m_imgBtnCurPosition; // current position button
	private ImageButton m_imgBtnSearch; // search button
	private ImageButton m_imgBtnExploreStart; // explore start button
	private ImageButton m_imgBtnVolume; // volume button
	private ImageButton m_imgBtnTconPlus; // TconPLus button
	private ImageButton m_imgBtnStartPos; // Start pos change icon button
	private ImageButton m_imgBtnEndPos; // End pos change icon button
	private CountDownTimer m_cntDnTimerForVolBar; // volume bar timer
	private ImageButton m_imgBtnAroundSearch; // Around Search Button

	private ImageButton m_imgBtnTurnGuide; // Turn guide button
	private ImageButton m_imgBtnSafeSymbol; // Safety symbol button

	// for route info bar
	private LinearLayout m_layoutBottomRouteInfo;

	// for simulate panel
	private ImageButton m_imgBtnSimulateDriveFinish;
	private ImageButton m_imgBtnSimulateDriveSpeedDec;
	private ImageButton m_imgBtnSimulateDriveSpeedNormal;
	private ImageButton m_imgBtnSimulateDriveSpeedInc;
	private ImageButton m_imgBtnSimulateDriveResumePause;

	// for volume bar
	private ImageView m_ivVolumeMute;
	private ImageView m_ivVolumeBarExit;

	// for express mode bar
	private ImageButton m_imgBtnExpressMode;
	private Button m_btnExpressModeShowAllType;
	private Button m_btnExpressModeShowICJC;
	private Button m_btnExpressModeShowRestArea;
	private ImageView m_ivExpressModeClose;
	private RelativeLayout m_rlExpressModeBttmLy;

	// for Road view
	private ImageButton m_imgBtnRoadView;
	private ImageButton m_imgBtnSkyView;

	// for safe point
	private ImageButton m_imgBtnSafePoint;

	// for my menu
	private ImageButton m_imgBtnMyMenu;
	private ImageView m_ivMyMenuHome;
	private ImageView m_ivMyMenuFavorite;
	private ImageView m_ivMyMenuRecentGoal;
	private ImageView m_ivMyMenuRegPoint;
	private ImageView m_ivMyMenuRouteCCTV;
	private ImageView m_ivMyMenuRouteCancel;

	// for route scroll button
	private ImageView m_ivRouteScrollGoal;
	private ImageView m_ivRouteScrollCurrent;
	/**
	 * Holds the last press or release on the route scroll buttons, set in onTouch to one of the
	 * DefGuideDriveLayout ROUTE_SCROLL_TOUCH_TYPE values.
	 */
	private int m_nRouteScrollTouchType;
	/**
	 * Cleared on every press. If it is still false when the finger lifts, the release counts as a
	 * short tap rather than the end of a held scroll.
	 */
	private boolean m_bIsRouteScrollRuned;
	private CountDownTimer m_cdTimerRouteScroll;

	// for seatbelt check
	private ImageView m_ivSeatbelt;

	/**
	 * Simulated drive speed. The speed handlers only ever move it between 50, 100 and 200.
	 */
	private int m_nCurSpeed;
	/**
	 * Changes only after the pause or resume message is sent, so it tracks what was last
	 * delivered.
	 */
	private boolean m_bIsDriving;

	private UIActivity m_parentActivity;

	/**
	 * Shared preamble first, then a dispatch on the clicked view. The preamble runs for every
	 * click, including clicks that match no handler.
	 */
	@Override
	public void onClick(View v) {
		int nViewID = v.getId();

		// While the map is being moved by hand, any click restarts the timer that returns the map
		// to the current position.
		if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE) {
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(6);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET);
			UIActivity.SendNaviMessage(timer_msg);
		}

		// Each popup bar is closed unless the click came from one of its own controls. The closes
		// run before the dispatch, so the bar a handler opens or toggles is not closed again by
		// the same click.
		if (nViewID != m_ivVolumeMute.getId()
				&& nViewID != m_imgBtnVolume.getId())
			CloseVolumeBar();

		if (nViewID != m_imgBtnZoomIn.getId()
				&& nViewID != m_imgBtnZoomOut.getId()
				&& nViewID != m_imgBtnLevel.getId())
			CloseZoomInOutBar();

		// 2 Screen
		if (nViewID != m_imgBtnZoomInSecondView.getId()
				&& nViewID != m_imgBtnZoomOutSecondView.getId()
				&& nViewID != m_imgBtnLevelSecondView.getId())
			CloseZoomInOutBarSecView();

		if (nViewID != m_imgBtnMyMenu.getId()
				&& nViewID != m_ivMyMenuHome.getId()
				&& nViewID != m_ivMyMenuFavorite.getId()
				&& nViewID != m_ivMyMenuRecentGoal.getId()
				&& nViewID != m_ivMyMenuRegPoint.getId()
				&& nViewID != m_ivMyMenuRouteCCTV.getId()
				&& nViewID != m_ivMyMenuRouteCancel.getId())
			CloseMyMenuBar();

		// Clicking a view that has the alpha effect cancels its running fade and restarts the wait
		// timer.
		if (isAlphaView(v) == true) {
			clearAlphaAnimation();
			StartAlphaWaitTimer();
		}

		if (m_imgBtnZoomIn == v) {
			onClickZoomIn();
		} else if (m_imgBtnTconPlus == v) { // TconPlus
			OpenTconPlus();
		} else if (m_imgBtnZoomOut == v) {
			onClickZoomOut();
		}
		// 2 screen
		else if (m_imgBtnZoomInSecondView == v) {
			onClickZoomInSecView();
		} else if (m_imgBtnZoomOutSecondView == v) {
			onClickZoomOutSecView();
		} else if (m_imgBtnMapViewMode == v) {
			onClickViewMode();
		}
		// 2 screen
		else if (m_imgBtnMapViewModeSecondView == v) {
			onClickViewModeSecondView();
		} else if (m_imgBtnLevel == v) {
			onClickViewLevel();
		}
		// 2 screen
		else if (m_imgBtnLevelSecondView == v) {
			onClickViewLevelSecondView();
		} else if (m_layoutBottomRouteInfo == v) { // bottom route info
			onClickRouteInfoBar();
		} else if (m_imgBtnSearch == v) { // Go to search layout
			onClickSearch();
		} else if (m_imgBtnCurPosition == v) { // Go to current position
			onClickCurPos();
		} else if (m_imgBtnExploreStart == v) {
			onClickExploreStart();
		} else if (m_imgBtnVolume == v) {
			onClickVolume();
		} else if (m_imgBtnStartPos == v) {
			onClickStartPos();
		} else if (m_imgBtnEndPos == v) {
			onClickEndPos();
		} else if (m_imgBtnAroundSearch == v) { // for around search
			onClickAroundSearch();
		} else if (m_imgBtnTurnGuide == v) {
			onClickTurnGuide();

		} else if (m_imgBtnSafeSymbol == v) { // for safe symbol
			onClickSafeSymbol();

		}
		// for Road View
		else if (m_imgBtnRoadView == v) {
			onClickRoadVIew();
		} else if (m_imgBtnSkyView == v) {
			onClickSkyVIew();
		} else if (m_imgBtnSimulateDriveFinish == v) {
			onClickSimulateDrvFinish();
		} else if (m_imgBtnSimulateDriveSpeedNormal == v) {
			onClickSimulateDrvSpdNormal();
		} else if (m_imgBtnSimulateDriveSpeedDec == v) {
			onClickSimulateDrvSpdDec();
		} else if (m_imgBtnSimulateDriveResumePause == v) {
			onClickSimulateDrvResumePause();
		} else if (m_imgBtnSimulateDriveSpeedInc == v) {
			onClickSimulateDrvSpdInc();
		} else if (v.getId() == m_ivVolumeMute.getId()) {
			onClickVolumeMute();
		} else if (v.getId() == m_ivVolumeBarExit.getId()) {
			onClickVolumeBarExit();
		}
		// for express mode
		else if (v.getId() == m_imgBtnExpressMode.getId()) {
			onClickExpressMode();
		} else if (v.getId() == m_btnExpressModeShowAllType.getId()) {
			onClickExpressModeShowAllType();
		} else if (v.getId() == m_btnExpressModeShowICJC.getId()) {
			onClickExpressModeShowICJC();
		} else if (v.getId() == m_btnExpressModeShowRestArea.getId()) {
			onClickExpressModeShowRestArea();
		} else if (v.getId() == m_ivExpressModeClose.getId()) {
			onClickExpressModeClose();
		}
		// for express mode bottom layout
		else if (v.getId() == m_rlExpressModeBttmLy.getId()) {
			onClickExpressModeCurPosBar();
		}
		// my menu
		else if (v.getId() == m_imgBtnMyMenu.getId()) {
			onClickMyMenu();
		}
		// safety point
		else if (v.getId() == m_imgBtnSafePoint.getId()) {
			onClickSafePoint();
		}
		// my menu bar
		else if (nViewID == m_ivMyMenuHome.getId()) {
			onClickMyMenuHome();
		} else if (nViewID == m_ivMyMenuFavorite.getId()) {
			onClickMyMenuFavorite();
		} else if (nViewID == m_ivMyMenuRecentGoal.getId()) {
			onClickMyMenuRecentGoal();
		} else if (nViewID == m_ivMyMenuRegPoint.getId()) {
			onClickMyMenuRegPoint();
		} else if (nViewID == m_ivMyMenuRouteCCTV.getId()) {
			onClickMyMenuRouteCCTV();
		} else if (nViewID == m_ivMyMenuRouteCancel.getId()) {
			onClickMyMenuRouteCancel();
		}
		// route scroll
		else if (nViewID == m_ivRouteScrollGoal.getId()) {
			onClickRouteScrollGoal();
		} else if (nViewID == m_ivRouteScrollCurrent.getId()) {
			onClickRouteScrollCurrent();
		}

		// seatbelt
		else if (nViewID == m_ivSeatbelt.getId()) {
			onClickSeatBelt();
		}
	}

	/**
	 * Handles the route scroll buttons. Press-and-hold scrolls on the timer, and a quick tap
	 * scrolls a fixed amount.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int nViewID = v.getId();

		// Only ACTION_DOWN and ACTION_UP matter here. Move and cancel events are ignored.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (nViewID == R.id.ivRouteScrollGoal) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_UP;

				// Stop the hold timer first so it cannot fire after the finger has lifted.
				m_cdTimerRouteScroll.cancel();

				// A held scroll was running, so only a stop message is needed.
				if (m_bIsRouteScrollRuned == true) {
					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(3);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;

				} else {
					// short tap: scroll a few steps, then stop
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);

					// Stop is sent after the five fixed steps so that a short tap always ends with
					// scrolling stopped.
					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(3);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				}
			} else if (nViewID == R.id.ivRouteScrollCurrent) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_UP;

				m_cdTimerRouteScroll.cancel();

				if (m_bIsRouteScrollRuned == true) {
					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(3);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				} else {
					// short tap: scroll a few steps, then stop
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);

					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(3);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (nViewID == R.id.ivRouteScrollGoal) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN;

				m_bIsRouteScrollRuned = false;
				// cancel() before start() makes a repeated press restart the countdown from the
				// beginning.
				m_cdTimerRouteScroll.cancel();
				m_cdTimerRouteScroll.start();
			} else if (nViewID == R.id.ivRouteScrollCurrent) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN;

				m_bIsRouteScrollRuned = false;
				m_cdTimerRouteScroll.cancel();
				m_cdTimerRouteScroll.start();
			}
			break;
		}
		// Returning false leaves the event unconsumed, so click and long-click listeners on these
		// views still receive it.
		return false;
	}

	// onClickListener
	public void onClickVolumeBarExit() {
		CloseVolumeBar();
		// Cancelling the timer keeps a pending countdown from acting on the bar after it has
		// closed.
		m_cntDnTimerForVolBar.cancel();
	}

	public void onClickVolumeMute() {
		// Reset the wait count
		StartVolumeBarTimer();

		SendMessage(42);
	}

	/**
	 * Speed steps up from 50 to 100, then jumps from 100 to 200. At 200 the method returns without
	 * sending anything.
	 */
	public void onClickSimulateDrvSpdInc() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		if (m_nCurSpeed == 200) {
			return;
		} else if (m_nCurSpeed == 100) {
			// Image update (Normal ---> Fast)
			m_nCurSpeed = 200;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_fast_speed);
		} else {
			// Image update (Normal)
			m_nCurSpeed += 50;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_normal_speed);
		}
		// Replace the speed button image
		BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedNormal);
		// The old bitmap is recycled first, then the view is cleared so it no longer points at the
		// recycled bitmap, and only then is the new image set.
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(null);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);

		// Image Update
		if (m_nCurSpeed == 200) {
			// Alpha 64 dims the increase button at the top speed. Any other speed brings it back
			// to 255 and re-enables the decrease button.
			m_imgBtnSimulateDriveSpeedInc.setAlpha(64);
			if (m_imgBtnSimulateDriveSpeedInc.isEnabled()) {
				m_imgBtnSimulateDriveSpeedInc.setEnabled(false);
			}
		} else {
			m_imgBtnSimulateDriveSpeedInc.setAlpha(255);
			if (!m_imgBtnSimulateDriveSpeedDec.isEnabled()) {
				m_imgBtnSimulateDriveSpeedDec.setEnabled(true);
			}
		}
		m_imgBtnSimulateDriveSpeedDec.setAlpha(255);

		// Request to Increase speed
		msg.setReqModule(1);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_INC);
		// The message carries the new absolute speed, for example 200 after a step up from 100,
		// not the size of the step.
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	public void onClickSimulateDrvResumePause() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		msg.setReqModule(1);

		// The image and m_bIsDriving change only when the send succeeds. A failed send leaves the
		// button showing the current state.
		if (m_bIsDriving) {
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_PAUSE);
			if (UIActivity.SendNaviMessage(msg)) {
				// Image Change
				bm = BitmapFactory.decodeResource(
						m_parentActivity.getResources(),
						R.drawable.map_btn_simul_drive_resume);
				BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveResumePause,
						false);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(null);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);
				// Flag Change
				m_bIsDriving = false;
			}
		} else {
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_RESUME);
			if (UIActivity.SendNaviMessage(msg)) {
				// Image Change
				bm = BitmapFactory.decodeResource(
						m_parentActivity.getResources(),
						R.drawable.map_btn_simul_drive_pause);
				BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveResumePause,
						false);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(null);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);

				// Flag Change
				m_bIsDriving = true;
			}
		}

	}

	/**
	 * This mirrors the increase handler. Speed goes from 200 to 100, then from 100 to 50, and at
	 * 50 the method returns without sending anything.
	 */
	public void onClickSimulateDrvSpdDec() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		if (m_nCurSpeed == 50) {
			return;
		} else if (m_nCurSpeed == 200) {
			m_nCurSpeed = 100;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_normal_speed);
		} else {
			m_nCurSpeed -= 50;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_slow_speed);
		}
		BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedNormal);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(null);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);

		// At the lowest speed the decrease button is dimmed and disabled. Otherwise the increase
		// button is re-enabled.
		if (m_nCurSpeed == 50) {
			m_imgBtnSimulateDriveSpeedDec.setAlpha(64);
			if (m_imgBtnSimulateDriveSpeedDec.isEnabled()) {
				m_imgBtnSimulateDriveSpeedDec.setEnabled(false);
			}
		} else {
			m_imgBtnSimulateDriveSpeedDec.setAlpha(255);
			if (!m_imgBtnSimulateDriveSpeedInc.isEnabled()) {
				m_imgBtnSimulateDriveSpeedInc.setEnabled(true);
			}
		}
		m_imgBtnSimulateDriveSpeedInc.setAlpha(255);

		// Request to Decrease speed
		msg.setReqModule(1);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_DEC);
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	public void onClickSimulateDrvSpdNormal() {
		NaviMessage msg = new NaviMessage();
		// The speed is set straight to 100 and sent as the message value. This handler does not
		// change the button images or their enabled state.
		m_nCurSpeed = 100;
		msg.setReqModule(1);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_DEC);
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	public void onClickSimulateDrvFinish() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(1);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
		UIActivity.SendNaviMessage(msg);
	}

	// Display RoadView
	private void onClickRoadVIew() {
		// Get selected map position
		int nX = (int) NaviDataController.getSelectedMapPoint_x();
		// The selected map point is cut to int before being sent as the two message values.
		int nY = (int) NaviDataController.getSelectedMapPoint_y();

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SHOW_ROADVIEW);
		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);
		// The restore-current timer is paused only if the road view request was sent.
		if (UIActivity.SendNaviMessage(msg)) {
			// Pause the restore-current timer
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(6);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_PAUSE);
			UIActivity.SendNaviMessage(timer_msg);
		}
	}

	// Display SkyView
	private void onClickSkyVIew() {
		// Get selected map position
		int nX = (int) NaviDataController.getSelectedMapPoint_x();
		int nY = (int) NaviDataController.getSelectedMapPoint_y();

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SHOW_SKYVIEW);
		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);
		// The restore-current timer is paused only if the sky view request was sent.
		if (UIActivity.SendNaviMessage(msg)) {
			// Pause the restore-current timer
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(6);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_PAUSE);
			UIActivity.SendNaviMessage(timer_msg);
		}
	}

}
