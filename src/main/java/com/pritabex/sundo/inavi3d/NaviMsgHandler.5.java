package com.pritabex.sundo.inavi3d;

import android.os.Bundle;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.activity.ActyRouteMsg;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;

import tw.WelteNia.NaviGeo;

public class NaviMsgHandler {

	NaviMainThread m_MainThread = null;
	NaviMMCAdapter m_MMCAdapter = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	
	private boolean Rp_Msg_Routeplan_Cancel(NaviMessage msg)
	{
		// TRAFFIC - init avoid data
		TCONAdmin.getInstance().InitAvoidData();
		TCONAdmin.getInstance().SetRouteTbl(null);

		m_RPAdapter.ClearAvoidLink();
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		RoutePointMgr.GetInstance().ClearAllPoint();
		RoutePointMgr.GetInstance().DeleteViaPassedFile();
		
		m_MMCAdapter.ClearRouteTbl();
		m_GuideAdapter.ClearRouteTbl();
		m_MainThread.GetParentActivity().getExpressData().removeAllData();
		
		// One message object is reused for all display requests below. Each refill must follow
		// clear() so that values from the previous request do not carry over.
		NaviMessage naviMsg = new NaviMessage();
		naviMsg.setReqModule(3);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		naviMsg.setMsgVal1(1);
		naviMsg.setMsgVal2(0);
		naviMsg.setMsgVal3(0);
		// The start flag is sent first with value 1 and then with value 0, in this order, through
		// the same handler.
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(3);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		naviMsg.setMsgVal3(0);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(3);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(3);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		// The route file and route are cancelled only after the flags and poly line have been
		// reset through the display module.
		m_RtblAdapter.DeleteRouteFile(null);
		m_RtblAdapter.CancleRoute();
		
		naviMsg.clear();
		naviMsg.setReqModule(3);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(naviMsg);
		
		// change display level when cancel route plan
		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = 13;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();					// level
		// arg2 starts at 0 on a freshly obtained message, so only the mode value 1 is added.
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, 1);				// Mode Type 
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		boolean bIsDualChange		= m_MainThread.GetParentActivity().IsDualViewModeChangeByRotate();
		boolean bIsDriveChange	= m_MainThread.GetParentActivity().IsDriveViewModeChangeByRotate();
		
		// If neither view mode was changed by rotation, the current layout view mode is re-sent.
		// Otherwise the rotation view mode is forced and its flag is reset. Dual takes precedence
		// when both flags are set.
		if(!bIsDualChange && !bIsDriveChange){
			// change view mode when cancel route plan
			int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
			NaviMessage msgViewMode = new NaviMessage();
			msgViewMode.setReqModule(3);
			msgViewMode.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
			msgViewMode.setMsgVal1(nCurViewMode);
			msgViewMode.setMsgVal2(0);
			msgViewMode.setMsgVal3(0);
			UIActivity.SendNaviMessage(msgViewMode);
		}
		else{
			Message msgLayoutByRotate = Message.obtain();
			msgLayoutByRotate.what = 9;
			
			if(bIsDualChange){
				m_DisplayAdapter.SetViewMode(9005, 0);
				m_DisplayAdapter.SetDualViewMode(m_MainThread.GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
				msgLayoutByRotate.arg1 = 9005;

				m_MainThread.GetParentActivity().SetDualViewModeChanged();
			}
			else if(bIsDriveChange){
				m_DisplayAdapter.SetViewMode(9004, 0);
				msgLayoutByRotate.arg1 = 9004;
				
				m_MainThread.GetParentActivity().SetDriveViewModeChanged();
			}
			
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayoutByRotate);
		}
		

		// change guidance mode
		Message msgGuide = Message.obtain();
		msgGuide.what = 11;
		msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		
		Message msgRouteStartBtn = Message.obtain();
		msgRouteStartBtn.what = 16;
		msgRouteStartBtn.arg1 = 0;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteStartBtn);
		
		// change display option
		m_DisplayAdapter.RemoveRouteLine();
		
		ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
		ObserverOilPrice.GetInstance().ForceUpdate();

		// The status returns to GUIDE only after all route data, flags and UI state have been
		// cleared.
		m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
		return true;
	}
	
	private boolean Rp_Msg_Re_Routeplan_Finish(NaviMessage msg)
	{
		boolean rValue = true;
		byte[] byteArray = null;
		String strRpSelOption = RouteTblMgr.getInstance().GetSelectedRouteOption();
		// The selected option is stored as the guide start option before the fallback below, so a
		// null or empty selection is stored unchanged.
		RouteTblMgr.getInstance().setGuideStartOption(strRpSelOption);
		
		int nByteArrayLen = 0;
		
		if(strRpSelOption == null)
			strRpSelOption = "";
		
		// A null selection is first turned into "" so that both null and empty fall back to the
		// current guide option. Only a null result from that fallback makes this method return
		// false.
		if(strRpSelOption.length() == 0)
			strRpSelOption = RouteTblMgr.getInstance().CurGuideOption();
		
		if(strRpSelOption == null){
			rValue = false;
		}
		else{
			try{
				RemoveIHR();
				
				byteArray = RouteTblMgr.getInstance().GetRouteBuffer(strRpSelOption);
				if(byteArray == null)
					return false;
				nByteArrayLen = byteArray.length;
				
				m_RtblAdapter.SetRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strRpSelOption));
			}
			catch(Exception e){}
			
			m_MMCAdapter.ClearRouteTbl();
			m_MMCAdapter.setRouteTable(byteArray, nByteArrayLen);
			m_GuideAdapter.InitDisplace();
			
			// The reroute timer is reset only once the new route table has been handed to MMC and
			// the displacement reinitialized.
			NaviMessage msgRerouteInit = new NaviMessage();
			msgRerouteInit.setReqModule(6);
			msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
			UIActivity.SendNaviMessage(msgRerouteInit);
			
			m_GuideAdapter.setGuidanceRoutePlan(strRpSelOption);
			InitRoutePointMgr();
			
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strRpSelOption));
			
			// The buffer can be null here only when the try block threw before it was read. In
			// that case the route line is left as it is.
			if(byteArray != null)
				m_DisplayAdapter.SetRouteLine(byteArray, 1);
			
			ConfigData TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			// Traffic service types 1 and 2 both receive the new route table. Only type 1 also
			// updates RTM in the route.
			if ((TconConfig.value == 1) ||
			    (TconConfig.value == 2)) {
				TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl()); //TCON Request - Build TCONRouetInf
				if (TconConfig.value == 1) {
					TCONAdmin.getInstance().UpdateRTMInRoute(); 
				}
			}
			
			// lonlat2Reg writes its results into these one-element arrays. The results are
			// truncated to int when put in the message.
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			
			RpPoint sPoint = RoutePointMgr.GetInstance().GetRouteStartPoint();
			NaviGeo.lonlat2Reg((double)sPoint.GetLonX(), (double)sPoint.GetLatY(), nRegX, nRegY);
			
			NaviMessage msg_ = new NaviMessage();
			msg_.setReqModule(3);
			msg_.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
			msg_.setMsgVal1(0);
			msg_.setMsgVal2((int)nRegX[0]);
			msg_.setMsgVal3((int)nRegY[0]);
			UIActivity.SendNaviMessage(msg_);
		
			m_MainThread.InitCamInfo();
			// The status is set to GUIDE before the express info is requested and the old express
			// data is removed.
			m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
			
			msg_.clear();
			msg_.setReqModule(2);
			msg_.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_EXPRESS_INFO);
			ProcessNaviMessage(msg_);
			
			m_MainThread.GetParentActivity().getExpressData().removeAllData();
		}
		
		return rValue;
	}
	
	private boolean Rp_Msg_Routeplan_Limited_Area_Yes(NaviMessage msg)
	{
		return true;
	}
	
	private boolean Rp_Msg_Routeplan_Limited_Area_No(NaviMessage msg)
	{
		return true;
	}
	
	private boolean Rp_Msg_RoutePlan_Avoid_Cancle(NaviMessage msg)
	{
		// TRAFFIC - init avoid data
		TCONAdmin.getInstance().InitAvoidData();
		
		m_RPAdapter.ClearAvoidLink();
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		
		// A message value of 0 also sends an option change. Any other value only clears the avoid
		// state.
		if(msg.getMsgVal1() == 0)
		{
			ActyRouteMsg.SendMsgOpChange();
		}
		
		return true;
	}
	
	private boolean Rp_Msg_Req_Re_Routeplan_Start_Routedata(NaviMessage msg)		// Re routeplan by changing option
	{
		int nReRouteType = UIActivity.REROUTE_ROUTE_OPT_CHANGE;
		
		// Both reroute requests set the type before the status and turn off the automatic reroute
		// flag.
		m_MainThread.SetReRouteType(nReRouteType);
		m_MainThread.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);
		m_MainThread.SetAutoReRouteFlag(false);
		return true;
	}
	
	/**
	 * A traffic reroute is refused while the status is UI. A reroute caused by an option change is
	 * not refused.
	 */
	private boolean Rp_Msg_Req_Re_Routeplan_Start(NaviMessage msg)				// Re routeplan by traffic
	{
		NaviStatus eStatus = m_MainThread.GetNaviStatus();
		if(eStatus == NaviStatus.UI){
			return false;
		}
		
		int nReRouteType = UIActivity.REROUTE_TRAFFIC;
		
		m_MainThread.SetReRouteType(nReRouteType);
		m_MainThread.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);
		m_MainThread.SetAutoReRouteFlag(false);
		return true;
	}
	
	private boolean Rp_Msg_Is_Route_Exist(NaviMessage msg){
		
		// This returns false when no route table adapter is set, as well as when there is no
		// route.
		if(m_RtblAdapter != null && m_RtblAdapter.IsRoute())
			return true;
		
		return false;
	}
	
	private boolean Rp_Msg_RoutePlan_Ui_Update(NaviMessage msg){
		
		int nCallType = m_RPAdapter.GetRouteCallType();
		
		// The plan-start UI messages are sent only if the map UI has not already started a route
		// plan, so repeated updates do not resend them.
		if(!m_MainThread.GetParentActivity().GetMapUIManager().IsStartRoutePlan()){
			Message msgRoutePlan = Message.obtain();	
			msgRoutePlan.what = 10008;
			msgRoutePlan.arg1 = nCallType;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
		
			msgRoutePlan = Message.obtain();
			msgRoutePlan.what = 11;
			msgRoutePlan.arg1 = NaviMsgType.RP_MSG_ROUTEPLAN_FINISH.ordinal();
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
		}

		int nIndex = RouteTblMgr.getInstance().CurRouteIndex();
		
		String strFileName = null;
		String strName = null;
		strFileName = RouteTblMgr.getInstance().CurOption();
		strName = RouteTblMgr.getInstance().CurUIOption();

		int nTotalDistance = RouteTblMgr.getInstance().CurRouteDistance();
		int nTotalTime = RouteTblMgr.getInstance().CurRouteTime();

		if(nCallType == 0){
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strFileName));
			m_GuideAdapter.setRouteTblForSmr(nIndex, strFileName);
			
			boolean[] bDc = new boolean[1];
			int nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			// The UI points are synced into the route only when at least one UI goal exists.
			if(RoutePointMgr.GetInstance().GetUIGoalCount() > 0)
				RoutePointMgr.GetInstance().SyncUIToRoute();
			
			NaviMessage msg2 = new NaviMessage();
			msg2.setReqModule(3);
			msg2.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
			msg2.setMsgVal1(0);
			msg2.setMsgVal2(nIndex);
			msg2.setStrVal1(strFileName);

		
			ProcessNaviMessage(msg2);
			
			// for Displaying route info
			Message	msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData  = new Bundle();
			msgRouteOptionInfoChange.what = 10004;
			bOpData.putInt("ROUTE_RESULT_OPTION_INDEX", nIndex);
			bOpData.putString("ROUTE_RESULT_OPTION_NAME", strName);	// korean name
			bOpData.putString("ROUTE_RESULT_OPTION_NAME_ENG", strFileName);	// english name
			bOpData.putInt("ROUTE_RESULT_DISTANCE", nTotalDistance);
			bOpData.putInt("ROUTE_RESULT_TIME", nTotalTime);
			bOpData.putInt("ROUTE_RESULT_COST", nTollPay);
			bOpData.putBoolean("ROUTE_RESULT_DISCOUNT", bDc[0]);
			bOpData.putInt("ROUTE_RESULT_CALL_TYPE", nCallType);
			msgRouteOptionInfoChange.setData(bOpData);
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteOptionInfoChange);
		}
		else if(nCallType == 1 || nCallType == 2)
		{
			m_GuideAdapter.setAvoidRouteTblForSmr();
			boolean[] bDc = new boolean[1];
			
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strFileName));
			int nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			NaviMessage msgOrgRouteLine = new NaviMessage();
			msgOrgRouteLine.setReqModule(3);
			msgOrgRouteLine.setMsgType(NaviMsgType.DP_MSG_SET_AVOID_ROUTE_LINE);
			msgOrgRouteLine.setMsgVal1(1);				// set original route
			ProcessNaviMessage(msgOrgRouteLine);
			
			Message	msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData  = new Bundle();
			msgRouteOptionInfoChange.what = 10004;
			bOpData.putInt("ROUTE_RESULT_OPTION_INDEX", 0);
			bOpData.putString("ROUTE_RESULT_OPTION_NAME", "기존");	// korean name
			bOpData.putString("ROUTE_RESULT_OPTION_NAME_ENG", strFileName);	// english name
			bOpData.putInt("ROUTE_RESULT_DISTANCE", nTotalDistance);
			bOpData.putInt("ROUTE_RESULT_TIME", nTotalTime);
			bOpData.putInt("ROUTE_RESULT_COST", nTollPay);
			bOpData.putBoolean("ROUTE_RESULT_DISCOUNT", bDc[0]);
			bOpData.putInt("ROUTE_RESULT_CALL_TYPE", nCallType);
			msgRouteOptionInfoChange.setData(bOpData);
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteOptionInfoChange);
			
			// draw avoid route line
			NaviMessage msgAvoidRouteLine = new NaviMessage();
			msgAvoidRouteLine.setReqModule(3);
			msgAvoidRouteLine.setMsgType(NaviMsgType.DP_MSG_SET_AVOID_ROUTE_LINE);
			msgAvoidRouteLine.setMsgVal1(0);			// set avoid route
			msgAvoidRouteLine.setStrVal1(strFileName);

			ProcessNaviMessage(msgAvoidRouteLine);
			
			// The original-route bundle has already been sent, so distance and time can now be
			// overwritten with the avoid route's values for the second bundle.
			nTotalDistance = RouteTblMgr.getInstance().CurAvoidRouteDistance();
			nTotalTime = RouteTblMgr.getInstance().CurAvoidRouteTime();
			
			// From here on, the toll manager holds the avoid route table, not the original one.
			// bDc is reused from the original-route query.
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().GetAvoidRouteTbl());
			nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData2  = new Bundle();
			msgRouteOptionInfoChange.what = 10004;
			bOpData2.putInt("ROUTE_RESULT_OPTION_INDEX", 1);
			bOpData2.putString("ROUTE_RESULT_OPTION_NAME", strName);	// korean name
			bOpData2.putString("ROUTE_RESULT_OPTION_NAME_ENG", strFileName);	// english name
			bOpData2.putInt("ROUTE_RESULT_DISTANCE", nTotalDistance);
			bOpData2.putInt("ROUTE_RESULT_TIME", nTotalTime);
			bOpData2.putInt("ROUTE_RESULT_COST", nTollPay);
			bOpData2.putBoolean("ROUTE_RESULT_DISCOUNT", bDc[0]);
			bOpData2.putInt("ROUTE_RESULT_CALL_TYPE", nCallType);
			msgRouteOptionInfoChange.setData(bOpData2);
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteOptionInfoChange);
		}
		
		
		// While more route plans are pending, the next plan is requested and the result view is
		// not finalized. The level change, selection and finish messages are sent only on the last
		// pass.
		if(RouteTblMgr.getInstance().IsRPContinue()){
			NaviMessage msgRouteStart = new NaviMessage();
			msgRouteStart.setReqModule(4);
			msgRouteStart.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_START);
			UIActivity.SendNaviMessage(msgRouteStart);
		}
		else{
			NaviMessage msgDPLev = new NaviMessage();
			msgDPLev.setReqModule(3);
			msgDPLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msgDPLev.setMsgVal1(m_DisplayAdapter.GetDPLevelWhenRouteResult());
			msgDPLev.setMsgVal2(1);
			msgDPLev.setMsgVal3(4);
			msgDPLev.setMsgVal4(1);
			
			UIActivity.SendNaviMessage(msgDPLev);
		
			Message msgRouteOptionInfoSelect = Message.obtain();
			msgRouteOptionInfoSelect.what = 10006;
			// For call types other than 0, 1 and 2, no route info is sent and arg1 stays 0 from
			// the freshly obtained message.
			if(nCallType == 0)
				msgRouteOptionInfoSelect.arg1= RouteTblMgr.getInstance().GetSelectIndex();
			else if(nCallType == 1 || nCallType == 2)
				msgRouteOptionInfoSelect.arg1 = 1;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteOptionInfoSelect);
			
			Message msgRoutePlan = Message.obtain();	
			msgRoutePlan.what = 10009;
			msgRoutePlan.arg1 = nCallType;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
			
			NaviMessage msgRouteFinish = new NaviMessage();
			msgRouteFinish.setReqModule(4);
			msgRouteFinish.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_FINISH);
			UIActivity.SendNaviMessage(msgRouteFinish);
		}
		
		return true;
	}
}
