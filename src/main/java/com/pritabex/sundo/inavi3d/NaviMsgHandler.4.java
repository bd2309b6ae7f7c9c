package com.pritabex.sundo.inavi3d;

import android.graphics.Point;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.tw.valvatec.NaviGuideETCInfo;
import com.tw.valvatec.NaviUserSafeMgr;
import com.tw.gardabex.NaviGardaBexAdapter;
import java.io.IOException;
import java.util.ArrayList;

public class NaviMsgHandler {
	JudgeDestPointDir m_JudgeMgr = null;
	NaviMainThread m_MainThread = null;

	NaviGardaBexAdapter m_MRAdapter = null;
	NaviMMCAdapter m_MMCAdapter = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	
	private void Guidance_Msg_Set_UserSafe_Add_Info() {
		UserSafeManager mgr = NaviDataController.getUserSafeManager();
		if (mgr == null) {
			return;
		}
		ArrayList<UserSafeData> arrUserSafe = mgr.getSafePoint();
		if (arrUserSafe == null) {
			return;
		}
		// A null list returns above without clearing, so the previous set-1 data stays; an empty
		// list clears set 1 and skips the update.
		m_GuideAdapter.clearUserSafeData(1);
		if (arrUserSafe.size() > 0) {
			for (int i=0; i < arrUserSafe.size(); i++) {
				UserSafeData data = arrUserSafe.get(i);
				// Entries go into NaviUserSafeMgr one by one; the guidance adapter only picks them
				// up at updateUserSafeData(1) below.
				NaviUserSafeMgr.getInstance().setAddUserSafeData(data.getX(),data.getY(),data.getHeading());
			}
			m_GuideAdapter.updateUserSafeData(1);
		}
	}
	
	private void Guidance_Msg_Set_UserSafe_Del_Info() {
		UserSafeManager mgr = NaviDataController.getUserSafeManager();
		if (mgr == null) {
			return;
		}		
		ArrayList<UserSafeData> arrUserSafe = mgr.getDSafePoint();
		if (arrUserSafe == null) {
			return;
		}
		// Set 2 holds deleted points from getDSafePoint, mirroring set 1 above; a null list keeps
		// the old set, an empty one clears it.
		m_GuideAdapter.clearUserSafeData(2);
		if (arrUserSafe.size() > 0) {
			for (int i=0; i < arrUserSafe.size(); i++) {
				UserSafeData data = arrUserSafe.get(i);
				NaviUserSafeMgr.getInstance().setDelUserSafeData(data.getX(), data.getY(), data.getHeading());
			}
			m_GuideAdapter.updateUserSafeData(2);
		}
	}
	
	private void Guidance_Msg_Set_Jump_Via_Point() {
		m_GuideAdapter.SetJumpViaPoint();
	}
	/**
	 * True only when the judge says the destination lies off the end of the last route link; false
	 * when there is no judge or no last link.
	 */
	private boolean IsDestPointOppReRoute(RpPoint DestPoint) {
		int nRouteLinkCount = m_RtblAdapter.GetRouteLinkCnt();
		// Last link index; with 3 links this is 2.
		int nDestIdx = (nRouteLinkCount - 1);
		RouteTbl.rltLink destLink = m_RtblAdapter.GetLinkInfo(nDestIdx);
		if (destLink == null) {
			return false;
		}
		
		short mapid = destLink._mapid;
		short linkid = destLink._linkid;
		byte  flow_dir = destLink._dir;
		boolean is_reroute = false;
		
		if (m_JudgeMgr != null) {
			// The MR adapter is attached on first use so the judge can read map links.
			if (!m_JudgeMgr.IsSetMRAdapter()) {
				m_JudgeMgr.SetMRAdapter(m_MRAdapter);
			}
			// Longitude goes in as x and latitude as y, the order isDiffDestEnd is given here.
			Point userpt = new Point(DestPoint.GetLonX(), DestPoint.GetLatY());
			is_reroute = m_JudgeMgr.isDiffDestEnd(userpt, mapid, linkid, flow_dir);
			if (is_reroute) {
				m_JudgeMgr.getDestDir();
			}
		}
		return is_reroute;
	}

	/**
	 * Stops the simulation and puts the map back into normal guidance, status GUIDE.
	 */
	private void Simulate_Drive_Finish(NaviMessage NaviDriveMsg) {
		m_MMCAdapter.setSimulateStartStop(false);
		m_GuideAdapter.InitRouteGuidance();
		NaviMessage CurrentMsg = new NaviMessage();
		
		CurrentMsg.setReqModule(3);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		CurrentMsg.setMsgVal1(0);
		CurrentMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		ConfigData ShowTrackCfg = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");
		// The same message object is reused; clear() before each send keeps fields from the
		// previous one out.
		CurrentMsg.clear();
		CurrentMsg.setReqModule(3);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		// Restores the drive track from config (1 shows it); the simulation start always hides it.
		CurrentMsg.setMsgVal1((ShowTrackCfg.value == 1) ? 1 : 0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();
		// Only view mode 9004 is reset when the simulation ends.
		if(nCurViewMode == 9004) {
			m_DisplayAdapter.SetViewMode(nCurViewMode,0);
		}
		
		Message msgSimulFinish = Message.obtain();
		msgSimulFinish.what = 11;
		msgSimulFinish.arg1 = NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgSimulFinish);

		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = 13;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, 1);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		CurrentMsg.clear();
		CurrentMsg.setReqModule(3);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
		CurrentMsg.setMsgVal1(1);
		UIActivity.SendNaviMessage(CurrentMsg);
		m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
		m_MainThread.ForceRefreshDP(3);
		m_MainThread.RequestExpressUpdate();
		
		if(m_MainThread.GetParentActivity().IsFinishShortCutProcess() == false){
			m_MainThread.GetParentActivity().NotifyFinishShortCutProcess();
		}
		
	}

	/**
	 * Call type 1 loads the selected route option as the new guidance route; any other type
	 * replays the current route, falling back to CurGuideOption when no option is selected.
	 */
	private void Simulate_Drive_Start(NaviMessage NaviSimulMsg) {
		int nSimulDriveCallType = NaviSimulMsg.getMsgVal1();
		String strSelOption = null;
		int nSpeed = 100;
		int nMaxRange = 100;
	
		m_GuideAdapter.InitRouteGuidance();
		strSelOption = RouteTblMgr.getInstance().GetSelectedRouteOption();

		if (nSimulDriveCallType == 1) {
			RouteTblMgr.getInstance().setGuideStartOption(strSelOption);
		} else {
			if (strSelOption == null)
				strSelOption = "";

			if (strSelOption.length() == 0) {
				strSelOption = RouteTblMgr.getInstance().CurGuideOption();
			}
		}

		// Both avoid flags are cleared before simulating so no earlier avoid request carries over.
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		
		if (nSimulDriveCallType == 1){
			byte[] pBuffer = null;
			try {
				// The route buffer and table are only loaded for call type 1; a null option or
				// buffer returns before the guidance route is replaced.
				RemoveIHR();
				if (strSelOption == null)
					return;
	
				pBuffer = RouteTblMgr.getInstance().GetRouteBuffer(strSelOption);
				if (pBuffer == null)
					return;
				
				m_RtblAdapter.SetRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));
			} catch (Exception e) {

			}
			NaviDataController.SetCurrentDest2RecentDest();
	
			m_MMCAdapter.ClearRouteTbl();
			m_MMCAdapter.setRouteTable(pBuffer, pBuffer.length);
			m_GuideAdapter.InitDisplace();
			m_GuideAdapter.setGuidanceRoutePlan(strSelOption);

			InitRoutePointMgr();
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));

			//재경로 타이머를 초기화 시킨다.
			NaviMessage msgRerouteInit = new NaviMessage();
			msgRerouteInit.setReqModule(6);
			msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
			UIActivity.SendNaviMessage(msgRerouteInit);
	
			//TCON 에 경로 설정.
			ConfigData TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			// Values 1 and 2 both give TCON the route table; only 1 also refreshes the traffic in
			// the route.
			if(TconConfig.value == 1 || TconConfig.value == 2){
				TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl());
				if(TconConfig.value == 1){
					TCONAdmin.getInstance().UpdateRTMInRoute();
				}
			}			
			boolean bret = m_GuideAdapter.MakeGuideEtcInfo();
			NaviGuideETCInfo etc_info = null;
			// Total distance is only reported when the guidance extra info could be built.
			if (bret) {
				// 총소요시간 및 총 거리 정보를 받아온다.
				etc_info = m_GuideAdapter.GetEtcInfo();
			}

			if (etc_info != null) {
				m_MainThread.m_actyParent.RouteResultInfo(etc_info.GetDistance(), m_RtblAdapter.GetRouteTime());
			}
			
			NaviMessage RouteLineMsg = new NaviMessage();
			RouteLineMsg.setReqModule(3);
			RouteLineMsg.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
			RouteLineMsg.setStrVal1(strSelOption);
			RouteLineMsg.setMsgVal1(1);
			UIActivity.SendNaviMessage(RouteLineMsg);
	
			// 주유소 가격정보를 갱신하여준다.
			ObserverOilPrice.GetInstance().ForceUpdate();
		}

		m_GuideAdapter.ClearSafeAreaInfo();

		NaviMessage CurrentMsg = new NaviMessage();
		CurrentMsg.setReqModule(3);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		CurrentMsg.setMsgVal1(0);
		CurrentMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		//이동 궤적 .주행궤적이 켜져 있으면 끈다.
		CurrentMsg.clear();
		CurrentMsg.setReqModule(3);
		// The drive track is hidden during simulation; Simulate_Drive_Finish restores it from
		// config.
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		CurrentMsg.setMsgVal1(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = 13;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, 4);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
		CurrentMsg.clear(); 
		CurrentMsg.setReqModule(3);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		CurrentMsg.setMsgVal1(nCurViewMode);
		CurrentMsg.setMsgVal2(0);
		CurrentMsg.setMsgVal3(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(10005);
		
		Message msgSimulStart = Message.obtain();
		msgSimulStart.what = 11;
		msgSimulStart.arg1 = NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgSimulStart);

		// Simulation runs from position 0 at speed 100 over 100 percent of the route.
		m_MMCAdapter.setSimulatePos(0);
		m_MMCAdapter.setSimulateSpeed(nSpeed);
		m_MMCAdapter.setSimulatePercentage(nMaxRange);
		m_MMCAdapter.setSimulateStartStop(true);
		
		// Status changes only after the simulation has been started.
		m_MainThread.SetNaviStatus(NaviStatus.SIMUL_DRIVE);
		m_MainThread.RequestExpressUpdate();
	}
	/**
	 * Same as Rp_Msg_Routeplan_Start but checks the route points instead of the UI points and
	 * resets the avoid flags; always returns true.
	 */
	private boolean Rp_Msg_Routeplan_Option_Change(NaviMessage NavMsg) {
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		if (RoutePointMgr.GetInstance().IsValidRouteAllPoint()) {
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_START);
		} else {
			// On invalid points the wait cursor is hidden and planning is marked as ending with
			// result code 110.
			NaviPopupMgr.HideWaitCursor();
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_ING);
			m_RPAdapter.SetResultCode(110);
		}
		return true;
	}
	
	private boolean Rp_Msg_Routeplan_Check_Start_Point(NaviMessage NavMsg) {
		SetRouteStartPoint();	
		return true;
	}

	/**
	 * Codes 2 to 5 give a confirmation prompt for the road type at the goal; any other code gives
	 * an empty string.
	 */
	public String CheckValidGoalPoint(int nRetCode) {

		String strMsg = "";
		if (nRetCode == 2) {
			strMsg = String.format("목적지가 고속도로 위에 설정됩니다.\n %s", "계속 하시겠습니까?");
		} else if (nRetCode == 3) {
			strMsg = String.format("목적지가 고가도로 위에 설정됩니다.\n %s", "계속 하시겠습니까?");				
		} else if (nRetCode == 4) {
			strMsg = String.format("목적지가 지하차도입니다.\n %s", "계속 하시겠습니까?");				

		} else if (nRetCode == 5) {
			strMsg = String.format("목적지가 터널입니다.\n %s", "계속 하시겠습니까?");				
		} 
		return strMsg;
	}

	private boolean Rp_Msg_Routeplan_Check_UI_Goal_Point(NaviMessage NavMsg) {

		NaviMessage msgFlagMsg = new NaviMessage();
		msgFlagMsg.setReqModule(3);
		msgFlagMsg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG); // 목적지 아이콘 표출 
		msgFlagMsg.setMsgVal1(1);
		UIActivity.SendNaviMessage(msgFlagMsg);

		NaviMessage msgLinkHighlight = new NaviMessage();
		msgLinkHighlight.setReqModule(3);
		msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		// The two values of the incoming message are passed through unchanged to the poly line
		// drawing.
		msgLinkHighlight.setMsgVal1(NavMsg.getMsgVal1());
		msgLinkHighlight.setMsgVal2(NavMsg.getMsgVal2());
		UIActivity.SendNaviMessage(msgLinkHighlight);
		
		Message msgBtnEnable = Message.obtain();
		msgBtnEnable.what = 16;
		msgBtnEnable.arg1 = 1;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgBtnEnable);
		
		msgBtnEnable = Message.obtain();
		msgBtnEnable.what = 15;
		msgBtnEnable.arg1 = 1;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgBtnEnable);
		
		return true;
	}

	private boolean Rp_Msg_Routeplan_Start(NaviMessage NavMsg) {
		m_GuideAdapter.removePassedToll();

		if (RoutePointMgr.GetInstance().IsValidUIAllPoint()) {
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_START);
		} else {
			NaviPopupMgr.HideWaitCursor();
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_ING);
			m_RPAdapter.SetResultCode(110);
		}
		return true;
	}
	
	/**
	 * The messages here go through ProcessNaviMessage directly rather than
	 * UIActivity.SendNaviMessage; _msg is cleared before each reuse.
	 */
	private boolean Rp_Msg_Routeplan_Finish(NaviMessage NavMsg) {
	
		NaviMessage _msg = new NaviMessage();
		
		//재탐색 모듈으로 타이머 설정하라는 메시지 발송.
		_msg.setReqModule(6);
		_msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
		ProcessNaviMessage(_msg);

		Message msgLayout = Message.obtain();
		msgLayout.what = 16;
		msgLayout.arg1 = 0;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		// 출발 심볼 삭제
		_msg.clear();
		_msg.setReqModule(3);
		_msg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG); // 출발 아이콘 삭제
		_msg.setMsgVal1(0);
		_msg.setMsgVal2(-1);
		_msg.setMsgVal3(-1);
		ProcessNaviMessage(_msg);

		// 목적지 심볼 삭제
		_msg.clear();
		_msg.setReqModule(3);
		_msg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG); // 목적지 아이콘 삭제
		_msg.setMsgVal1(0);
		ProcessNaviMessage(_msg);

		_msg.clear();
		_msg.setReqModule(3);
		_msg.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		_msg.setMsgVal1(0);
		_msg.setMsgVal2(0);
		ProcessNaviMessage(_msg);

		// The result status is set before the express info request that follows.
		m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_RESULT);

		_msg.clear();
		_msg.setReqModule(2);
		_msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_EXPRESS_INFO);
		ProcessNaviMessage(_msg);

		m_MainThread.GetParentActivity().getExpressData().removeAllData();

		boolean bret = NaviPopupMgr.HideWaitCursor();

		byte[] pMajorRoadSound;
		try {
			// Major road sound is only set up when HideWaitCursor reports true; call type 0 reads
			// it from the selected route option, other call types from the avoid route.
			if (bret) {
				m_MainThread.m_actyParent.SetSoundSet(UIActivity.ROUTE_RESULT_SOUND);
				if (m_RPAdapter.GetRouteCallType() == 0) {
					pMajorRoadSound = m_GuideAdapter.getMajorRoadSound(RouteTblMgr.getInstance().GetSelectedRouteOption());
				} else {
					pMajorRoadSound = m_GuideAdapter.getAvoidMajorRoadSound();
				}
				if (pMajorRoadSound != null)
					m_MainThread.m_AudioMgr.SetMajorRoadBuf(pMajorRoadSound, pMajorRoadSound.length);
			}
		} catch (IOException e) {
			
		}
		
		return true;
	}

	private boolean Rp_Msg_Routeplan_Fail(NaviMessage NavMsg) {
		
		int nCallType = m_RPAdapter.GetRouteCallType();

		Message msgRoutePlan = Message.obtain();
		// The UI is told about the failure together with the call type of the failed plan.
		msgRoutePlan.what = 10009;
		msgRoutePlan.arg1 = nCallType;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
		
		NaviMessage msgLinkHighlight = new NaviMessage();
		msgLinkHighlight.setReqModule(3);
		msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		msgLinkHighlight.setMsgVal1(0);
		msgLinkHighlight.setMsgVal2(0);
		ProcessNaviMessage(msgLinkHighlight);
		
		m_MainThread.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_FAIL);

		return true;
	}

}
