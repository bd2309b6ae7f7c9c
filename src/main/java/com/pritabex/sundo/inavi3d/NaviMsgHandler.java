/*
 * Routes navigation requests to the map-matching, guidance, display, route-planning and
 * route-table adapters, and turns many of them into layout messages for the parent activity's map
 * UI manager. ProcessNaviMessage picks a branch first by request module and then by message type,
 * and most branches call one private handler. Several handlers build new NaviMessage objects and
 * feed them back, either straight through ProcessNaviMessage or through
 * UIActivity.SendNaviMessage. Most shared state lives outside this class: the main thread's navi
 * status decides which requests run, and the RoutePointMgr and RouteTblMgr singletons hold the
 * start, goal and route data that many handlers read and write. Starting guidance or a simulated
 * drive needs a fixed order: the route table goes into the route-table adapter, then map matching
 * and guidance are set up, then route points are rebuilt from that table, and only then are
 * display and layout updated.
 */
package com.pritabex.sundo.inavi3d;

import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import com.tw.gardabex.NaviGardaBexAdapter;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Timer;
import android.content.res.Configuration;
import android.os.Build;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayStartEndFlag;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.OnClickListener.DefGuideDriveLayout;
import com.pritabex.sundo.inavi3d.OnClickListener.DefRouteResultLayout;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.quavato.AdminManager;
import java.util.ArrayList;
import java.util.Arrays;
import android.os.Bundle;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLinkSelection;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.inavi3d.red.apartview.ApartView;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviGuideETCInfo;
import com.tw.valvatec.NaviHighWayMgr;
import com.tw.valvatec.NaviVertextPoint;
import tw.WelteNia.NaviGeo;
import android.graphics.Point;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.tw.valvatec.NaviUserSafeMgr;
import java.io.IOException;
import com.pritabex.sundo.inavi3d.activity.ActyRouteMsg;
import android.content.Intent;
import com.pritabex.sundo.inavi3d.activity.ActyAirView;
import com.pritabex.sundo.inavi3d.activity.ActyRoadView;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.LinkRecord;
import android.view.View;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.tw.valvatec.NaviRouteSummaryInfo;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;

public class NaviMsgHandler {

	/**
	 * Set back to false when a pending guide-start timer is cancelled in
	 * Guidance_Msg_Start_Route_Guide_Cancel.
	 */
	boolean m_guidestartcheck =false;
	/**
	 * Decides whether the destination lies against the flow of the route's last link.
	 * IsDestPointOppReRoute gives it the map-reading adapter on first use rather than here.
	 */
	JudgeDestPointDir m_JudgeMgr =  null;

	
	NaviMainThread			m_MainThread	= null;
	
	NaviGardaBexAdapter		m_MRAdapter		= null;	//맵읽기모듈
	NaviMMCAdapter			m_MMCAdapter	= null;	//맵매칭모듈
	NaviGuidanceAdapter		m_GuideAdapter	= null;	//길안내모듈
	NaviDisplayAdapter		m_DisplayAdapter= null;	//화면 디스플레이
	NaviRoutePlanAdapter	m_RPAdapter		= null;	//경로계산모듈
	/**
	 * Can be replaced later through SetSearchAdapter. The search branch of ProcessNaviMessage does
	 * not consult it.
	 */
	NaviSearchAdapter		m_SearchAdapter	= null;
	NaviRouteTblAdapter		m_RtblAdapter	= null;	//루트테이블
	
	/**
	 * Stores the adapters exactly as given and checks none of them for null. The MMC, guidance,
	 * display and route-plan branches of ProcessNaviMessage each test their own adapter before
	 * use. Other code reaches m_RtblAdapter and m_MRAdapter without such a test.
	 */
	public NaviMsgHandler(NaviMainThread mainThread, 
			NaviGardaBexAdapter mr, 
			NaviMMCAdapter mmc, 
			NaviGuidanceAdapter guidance,
			NaviDisplayAdapter dpa,
			NaviRoutePlanAdapter rpa,
			NaviRouteTblAdapter rtbl,
			NaviSearchAdapter sca)
	{
		m_MainThread	= mainThread;
		m_MRAdapter		= mr;
		m_MMCAdapter	= mmc;
		m_GuideAdapter	= guidance;
		m_DisplayAdapter= dpa;
		m_RPAdapter		= rpa;
		m_RtblAdapter	= rtbl;
		m_SearchAdapter	= sca;
		// The field initializer has just set this to null, so each new handler creates its own
		// JudgeDestPointDir here.
		if (m_JudgeMgr == null)
		{
			m_JudgeMgr =  new JudgeDestPointDir();
		}
	}
	
	public void SetSearchAdapter(NaviSearchAdapter sca) {
		m_SearchAdapter = sca;
	}
	
	/**
	 * Timer behind a delayed guidance start. Guidance_Msg_Start_Route_Guide_Cancel cancels and
	 * drops it, but only while the main thread reports the start timer as active. No code in this
	 * class creates it.
	 */
	Timer guidestarttimer = null;

	/**
	 * Returns true when a request was accepted and handled. Returns false when a guard rejects it,
	 * when the module's adapter is missing, or when the type is not handled by that module.
	 * Handlers call this method again to chain display and main requests, so a guard that rejects
	 * here also drops those nested requests without notice.
	 */
	public boolean ProcessNaviMessage(NaviMessage msg) {
		
		if(msg == null)
		{
			return false;
		}
		
		// MSG_MAX serves as the marker for no type, and any message still carrying it is refused.
		NaviMsgType msgType = NaviMsgType.MSG_MAX;
		
		msgType = msg.getMsgType();
		if(msgType == NaviMsgType.MSG_MAX)
		{
			return false;
		}
		
		//경로안내계산중엔 작동 안하게,
		if((m_MainThread.GetNaviStatus() == NaviStatus.ROUTE_PLAN_START ||
			m_MainThread.GetNaviStatus() == NaviStatus.RE_ROUTE_PLAN_START ||
			m_MainThread.GetNaviStatus() == NaviStatus.ROUTE_PLAN_ING ||
			m_MainThread.GetNaviStatus() == NaviStatus.RE_ROUTE_PLAN_ING) &&
			msgType != NaviMsgType.MAIN_MSG_NOTIFY_TRAFFIC_DATA_RECEIVED)
		{
			// While any of the four planning statuses is set, every request except the
			// traffic-data notice is refused here. This includes the nested requests that handlers
			// send through this method.
			return false;
		}
				
		
		// Dispatch has two levels, request module first and message type second. A type that no
		// module branch matches reaches the break and the final return false. The environment
		// module is the exception, and its control flow is described at its case.
		switch (msg.getReqModule())	// 요청모듈
		{
		case NaviMessage.MSG_MMC:	// 맵매칭
		{
			// Each adapter-backed module refuses all of its types while its adapter is absent.
			if(m_MMCAdapter == null)
				return false;
						
			//로그데이터를 로드하거나 실시간으로 데이터 받아서 로깅할 경우
			if(msgType == NaviMsgType.MMC_MSG_LOGDRIVE)
			{					
				// Log replay and log collection exclude each other. A replay cannot be toggled
				// while collection runs, and collection cannot start or stop while a replay runs.
				if(m_MMCAdapter.IsLogging())
				{	
					//동작 살행 할수 없는 상태
					return false;
				}
								
				// Works as a toggle. An active replay is stopped with an empty file name.
				// Otherwise only SetLogFileName on the activity is called, and this branch does
				// not start the replay itself.
				if(m_MMCAdapter.isLogDrive())
				{
					m_MMCAdapter.setLogDrive(false, "");
				}
				else
				{
					m_MainThread.m_actyParent.SetLogFileName();
					
				}
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_LOG_COLLECT_START)
			{
				if(m_MMCAdapter.isLogDrive())
				{	
					//동작 살행 할수 없는 상태
					return false;
				}
								
				if(m_MMCAdapter.IsLogging())
				{
					return false;
				}
				
				String strRootPath;
				
				// Collected logs go under the configured root data path.
				strRootPath = NaviDataController.getPath("ROOT_PATH");
				m_MMCAdapter.StartLogging(strRootPath);
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_LOG_COLLECT_STOP)
			{
				if(m_MMCAdapter.isLogDrive())
				{	
					//동작 살행 할수 없는 상태
					return false;
				}
				if(!m_MMCAdapter.IsLogging())
				{
					return false;
				}
				
				m_MMCAdapter.StopLogging();
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START)
			{
				Simulate_Drive_Start(msg);
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH)
			{
				Simulate_Drive_Finish(msg);
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_DEC)
			{
				// Both the decrease and the increase request carry the new speed in msgVal1. The
				// sender computes the value and this code only applies it.
				m_MMCAdapter.setSimulateSpeed(msg.getMsgVal1());
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_INC)
			{
				m_MMCAdapter.setSimulateSpeed(msg.getMsgVal1());
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_PAUSE)
			{
				m_MMCAdapter.setSimulatePause(true);
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_RESUME)
			{
				m_MMCAdapter.setSimulatePause(false);
				return true;
			}
			else if(msgType == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_POS_CHANGE)
			{
				// msgVal1 carries the new position within the simulated route.
				m_MMCAdapter.setSimulatePos(msg.getMsgVal1());
				return true;
			}
		}
		break;
		case NaviMessage.MSG_GUIDANCE:	// 길안내
		{
			if(m_GuideAdapter == null)
				return false;
			
			if(msgType == NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE)
			{
				Guidance_Msg_Start_Route_Guide(msg);
				return true;
			}
			else if(msgType == NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE_CANCEL)
			{
				Guidance_Msg_Start_Route_Guide_Cancel(msg);
				return true;
			}
			else if(msgType == NaviMsgType.GUIDANCE_MSG_SET_EXPRESS_INFO)
			{
				Guidance_Msg_Set_Express_Info(msg);
				return true;
			}
			else if(msgType == NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO)
			{
				Guidance_Msg_Set_UserSafe_Add_Info();
				return true;
			}
			else if(msgType == NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO)
			{
				Guidance_Msg_Set_UserSafe_Del_Info();
				return true;
			}
			else if(msgType == NaviMsgType.GUIDANCE_MSG_SET_JUMP_VIA_POINT)
			{
				//길안내 경유점 변경시 처리 
				Guidance_Msg_Set_Jump_Via_Point();
				return true;
			}
		}
		break;	
		case NaviMessage.MSG_DISPLAY:	// 화면 디스플레이
		{	
			if(m_DisplayAdapter == null)
				return false;
			if(msgType == NaviMsgType.DP_MSG_LEVEL_CHANGE)
			{
				Dp_Msg_Level_Change(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_VIEWMODE)
			{
				Dp_Msg_ViewMode(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW)
			{
				Dp_Msg_ViewMode_Sec_View(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_SETCURRENT_ON)
			{
				// History strings are reset before current-position mode is restored. The main
				// thread's previous display point is reinitialised after it.
				m_MainThread.m_actyParent.InitHistoryStr(); 
				Dp_Msg_SetCurrent_On(msg);
				m_MainThread.InitpreptDP();
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_SETCURRENT_ON_BY_BUTTON)
			{
				m_MainThread.m_actyParent.InitHistoryStr(); 
				Dp_Msg_SetCurrent_On_By_Button(msg);
				m_MainThread.InitpreptDP();
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_SETCURRENT_OFF)
			{
				Dp_Msg_SetCurrent_Off(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_SETROUTELINE)
			{
				Dp_Msg_SetRouteLine(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_MOVE_MAP)
			{
				Dp_Msg_Move_Map(msg);
				return true;
			}
			else if(msgType == NaviMsgType.DP_MSG_SET_START_FLAG)
			{
				// From here on the display handlers return their own result instead of a fixed
				// true.
				return Dp_Msg_Set_Start_Flag(msg);				
			}
			else if(msgType == NaviMsgType.DP_MSG_SET_GOAL_FLAG)
			{
				return Dp_Msg_Set_Goal_Flag(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_ENABLE_EXPRESS_MODE)
			{
				return Dp_Msg_Enable_Express_Mode(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE)
			{
				return Dp_Msg_Disable_Express_Mode(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_ROUTE_LINE_SELECTION)
			{
				return Dp_Msg_Route_Line_Selection(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_ROUTE_SCROLL_START)
			{
				return Dp_Msg_Route_Scroll_Start(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP)
			{
				return Dp_Msg_Route_Scroll_Stop(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS)
			{
				return Dp_Msg_Show_Hide_Locus(msg);			
			}
			else if(msgType == NaviMsgType.DP_MSG_RESET_LOCUS)
			{
				return Dp_Msg_Reset_Locus(msg);			
			}
			else if(msgType == NaviMsgType.DP_MSG_MY_CAR_CHANGE)
			{
				return Dp_Msg_My_Car_Change(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_DRAW_POLY_LINE)
			{
				return Dp_Msg_Draw_Poly_Line(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_SET_AVOID_ROUTE_LINE)
			{
				return Dp_Msg_Set_Avoid_Route_Line(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_AVOID_ROUTE_LINE_SELECTION)
			{
				return Dp_Msg_Avoid_Route_Line_Selection(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_TOUCH_MODE)
			{				
				return Dp_Msg_Touch_Mode(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_SHOW_ALL_ROUTE_LINE)
			{				
				return Dp_Msg_Show_All_Route_Line(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_SET_TEMP_START_FLAG)
			{				
				return Dp_Msg_Set_Temp_Start_Flag(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_SET_TEMP_GOAL_FLAG)
			{				
				return Dp_Msg_Set_Temp_Goal_Flag(msg);
			}
			else if(msgType == NaviMsgType.DP_MSG_REMOVE_ZOOM_VIEW_BY_TOUCH)
			{
				return Dp_Msg_Remove_Zoom_View_By_Touch(msg);				
			}
			/*루트 맵 분리표출*/
			else if(msgType == NaviMsgType.DP_MSG_APART_ROAD_BEGIN)
			{
				return Dp_Msg_Apart_Road_Begin(msg);				
			}
			else if(msgType == NaviMsgType.DP_MSG_APART_ROAD_END)
			{
				return Dp_Msg_Apart_Road_End(msg);				
			}
			
		}
		break;
		case NaviMessage.MSG_RP:	// 경로계산
		{
			if(m_RPAdapter == null)
				return false;
			
			if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_OPTION_CHANGE)
			{
				return Rp_Msg_Routeplan_Option_Change(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_START_POINT)
			{
				return Rp_Msg_Routeplan_Check_Start_Point(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_UI_GOAL_POINT)
			{
				return Rp_Msg_Routeplan_Check_UI_Goal_Point(msg);
				
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_START)
			{
				return Rp_Msg_Routeplan_Start(msg);
				
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_FINISH)
			{
				return Rp_Msg_Routeplan_Finish(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_FAIL)
			{
				return Rp_Msg_Routeplan_Fail(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL)
			{
				return Rp_Msg_Routeplan_Cancel(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_RE_ROUTEPLAN_FINISH)
			{
				return Rp_Msg_Re_Routeplan_Finish(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_LIMITED_AREA_YES)
			{
				return Rp_Msg_Routeplan_Limited_Area_Yes(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_LIMITED_AREA_NO)
			{
				return Rp_Msg_Routeplan_Limited_Area_No(msg);				
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_AVOID_CANCLE)
			{
				return Rp_Msg_RoutePlan_Avoid_Cancle(msg);				
			}
			else if(msgType == NaviMsgType.RP_MSG_REQ_RE_ROUTEPLAN_START)
			{
				return Rp_Msg_Req_Re_Routeplan_Start(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_REQ_RE_ROUTEPLAN_START_ROUTEDATA)
			{
				return Rp_Msg_Req_Re_Routeplan_Start_Routedata(msg);

			}
			else if(msgType == NaviMsgType.RP_MSG_IS_ROUTE_EXIST)
			{
				return Rp_Msg_Is_Route_Exist(msg);
			}
			else if(msgType == NaviMsgType.RP_MSG_ROUTEPLAN_UI_UPDATE)
			{
				return Rp_Msg_RoutePlan_Ui_Update(msg);
			}
		}
		break;
		case NaviMessage.MSG_SEARCH:	// 검색
		{
			// A search may start only from guidance or map-move status, and it moves the main
			// thread to UI status. This module has no adapter check.
			if(msgType == NaviMsgType.SEARCH_MSG_SEARCH_START)
			{				
				if(m_MainThread.GetNaviStatus() != NaviStatus.GUIDE &&
						m_MainThread.GetNaviStatus() != NaviStatus.MAP_MOVE )
					return false;
				m_MainThread.SetNaviStatus(NaviStatus.UI);
				return true;
			}
			else if (msgType == NaviMsgType.DP_MSG_SET_DEST_POS)
			{					
				// Destination and start position requests are accepted here with no action.
				return true;
			}
			else if (msgType == NaviMsgType.DP_MSG_SET_START_POS)
			{					
				return true;
			}
			else if(msgType == NaviMsgType.SEARCH_MSG_SAVE_CURRENT_POS)
			{
				// msgVal2 and msgVal3 carry the point's x and y. The one-element arrays only wrap
				// those two values.
				SavePointManager spManager = NaviDataController.getSavePointManager(); 
				msg.getMsgVal1(); //현재 모드(사용안함)
				String name = msg.getStrVal1();
				int[] lonX = new int[1];
				int[] latY = new int[1];
				lonX[0] = msg.getMsgVal2();
				latY[0] = msg.getMsgVal3(); 
				
				int nRet;
				
				// The name may pack two parts split by File.separator. With exactly two tokens,
				// the first becomes the point name and the second goes into AddPoint's fourth
				// argument. For example, "Cafe/Station" with a '/' separator gives AddPoint(x, y,
				// "Cafe", "Station"). Any other token count passes the whole string in both
				// places.
				StringTokenizer token = new StringTokenizer(name,File.separator);
				
				if(token.countTokens() == 2) {
					name = token.nextToken();
					nRet = spManager.AddPoint(lonX[0], latY[0], name, token.nextToken());
				}else {
					nRet = spManager.AddPoint(lonX[0], latY[0], name, name);
				}
				
				// An AddPoint result of 0 rejects the request and 1 shows the registration toast.
				// Any other value is accepted without a message.
				if(nRet == 0)
				{
					return false;
				}
				else if(nRet == 1)
				{
					m_MainThread.m_actyParent.SimpleMessage("등록되었습니다.");
				}
				return true;
			}
			else if(msgType == NaviMsgType.SEARCH_MSG_SET_HOME_CURRENT_POS)
			{
				int[] lonX = new int[1];
				int[] latY = new int[1];
				lonX[0] = msg.getMsgVal2();
				latY[0] = msg.getMsgVal3();
				
				boolean bsetok = false;
				
				SavePointManager spManager = NaviDataController.getSavePointManager();
				// A false result from SetHome still returns true. Only the confirmation toast is
				// skipped.
				bsetok = spManager.SetHome(lonX[0], latY[0]);
				if(bsetok == true)
				{
					m_MainThread.m_actyParent.SimpleMessage("등록되었습니다.");
				}
			 return true;
			}
			else if(msgType == NaviMsgType.SEARCH_MSG_SET_FAVORITE_CURRENT_POS)
			{
				int[] lonX = new int[1];
				int[] latY = new int[1];
				lonX[0] = msg.getMsgVal2();
				latY[0] = msg.getMsgVal3();
				
				boolean bsetok = false;
				
				SavePointManager spManager = NaviDataController.getSavePointManager();
				// Same rule as setting home: failure only skips the toast, and the request still
				// returns true.
				bsetok = spManager.SetFavorite(lonX[0], latY[0]);
				
				if(bsetok == true)
				{
					m_MainThread.m_actyParent.SimpleMessage("등록되었습니다.");
				}
				return true;
			}
		}
		break;
		case NaviMessage.MSG_MAIN:	// 메인
		{
			if(msgType == NaviMsgType.MAIN_MSG_SHOW_ROADVIEW)
			{
				return Main_Msg_Show_RoadView(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SHOW_SKYVIEW)
			{
				return Main_Msg_Show_SkyView(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SET_START_TEMP)
			{
				return Main_Msg_Set_Start_Temp(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SET_GOAL_TEMP)
			{
				return Main_Msg_Set_Goal_Temp(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_INIT_ROUTEPOINTMGR)
			{
				return Main_Msg_Init_Routepointmgr(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT)
			{
				return Main_Msg_Set_Guide_Timer_Init(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE)
			{
				return Main_Msg_Set_Guide_Timer_Pause(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT)
			{
				return Main_Msg_Reroute_Timer_Init(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_REROUTE_TIMER_PAUSE)
			{
				return Main_Msg_Reroute_Timer_Pause(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_PAUSE)
			{
				return Main_Msg_Restore_Current_Timer_Pause(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET)
			{
				return Main_Msg_Restore_Current_Timer_Reset(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_CLEAR)
			{
				return Main_Msg_Restore_Current_Timer_Clear(msg);
			}
			
			else if(msgType == NaviMsgType.MAIN_MSG_ENABLE_TCON)
			{
				return Main_Msg_Enable_Tcon(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_DISABLE_TCON)
			{
				return Main_Msg_Disable_Tcon(msg);
			}
			
			else if(msgType == NaviMsgType.MAIN_MSG_ENABLE_STATIS)
			{
				return Main_Msg_Enable_Statis(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_DISABLE_STATIS)
			{
				return Main_Msg_Disable_Statis(msg);
			}
			//정체길 지도에 보여주기
			else if(msgType == NaviMsgType.MAIN_MSG_ENABLE_CTT_LINE_IN_MAP)
			{
				return Main_Msg_Enable_Ctt_Line_In_Map(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_DISABLE_CTT_LINE_IN_MAP)
			{
				return Main_Msg_Disable_Ctt_Line_In_Map(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_TRAFFIC_UPDATE_PERIOD)
			{
				return Main_Msg_Traffic_Update_Period(msg);
			}	
			else if(msgType == NaviMsgType.MAIN_MSG_SELECTED_TRAFFIC_TYPE)
			{
				return Main_Msg_Selected_Traffic_Type(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW)
			{
				return Main_Msg_Change_Worker_Msg_Stat_Show(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED)
			{
				return Main_Msg_Change_Worker_Msg_Stat_Received(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD)
			{
				return Main_Msg_Tcon_Recv_Notify_To_Mainthread(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SCREEN_ON_OFF_BY_HOLDKEY)
			{
				return Main_Msg_Screen_On_Off_By_Holdkey(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_NOTIFY_TRAFFIC_DATA_RECEIVED)
			{
				return Main_Msg_Notify_Traffic_Data_Received(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_GPS_RESET_BT)
			{
				return Main_Msg_Gps_Reset_Bt(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_WORKER_THREAD_WORK_FINISH)
			{
				return Main_Msg_Worker_Thread_Work_Finish(msg);
			}
			else if(msgType == NaviMsgType.MAIN_MSG_SOUND_MUTE)
			{
				return Main_Msg_Sound_Mute(msg);
			}	
			else if(msgType == NaviMsgType.MAIN_MSG_PRE_SAVEPOINT)
			{
				//이전 버전의 유저 등록지점을 변환할지 물어본다.
				if(msg.getMsgVal1() > 0 && msg.getMsgVal1() <= 2000){
					// The conversion prompt appears only when msgVal1 is between 1 and 2000
					// inclusive. Zero, negative and larger values return false.
					String strMsg = String.format("이전 버전의 사용자 등록지점 데이터가 발견되었습니다.\n변환 하시겠습니까?");
					PopupItem pItem = new PopupItem();
					pItem.SetData("안내", strMsg, "확인", "취소", NaviPopupCode.POPUP_RC_PREV_SAVEPOINT_QUESTION);
					// The popup code tells the popup handler which answer flow to run. No
					// conversion starts here.
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					return true;
				}else {
					return false;
				}
			}
			else if(msgType == NaviMsgType.MAIN_MSG_HIDE_SEAT_BELT)
			{
				// Hides the seat-belt warning on the main thread, then tells the layout to redraw
				// it with arg1 0.
				m_MainThread.SeatBeltHide();
				Message msgHide = Message.obtain();
				msgHide.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT;
				msgHide.arg1 = 0;
				m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgHide);
				return true;
			}
			else
				return false;
		}
		// This case has neither a break nor a final return. A type not matched here drops into the
		// user-point case, fails its type checks as well, and reaches default, which returns
		// false.
		case NaviMessage.MSG_ENV_CONFIG:	// 환경설정
		{
			if(msgType == NaviMsgType.ENV_MSG_DISPLAY_CLOCK_IN_MAP)
			{
				return Env_Msg_Display_Clock_In_Map();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_DRIVE_TRACK)
			{
				return Env_Msg_Display_Drive_Track();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DELETE_DRIVE_TRACK)
			{
				return Env_Msg_Delete_Drive_Track();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_SHOW)
			{
				return Env_Msg_Display_Oil_Price_Show();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_TYPE)
			{
				return Env_Msg_Display_Oil_Price_Type();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_RENDER_SPEED)
			{
				return Env_Msg_Display_Render_Speed();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_CAR_IMAGE)
			{
				return Env_Msg_Display_Car_Image();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_SAFE_SECTION)
			{
				return Env_Msg_Display_Safe_Section();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_MAP_TOUCH_CONTROL)
			{
				return Env_Msg_Map_Touch_Control(msg);
			}
			else if(msgType == NaviMsgType.ENV_MSG_MAP_BTN_ALPHA)
			{
				return Env_Msg_Map_Btn_Alpha();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_MAP_BTN_ALPHA_SPEED)
			{
				return Env_Msg_Map_Btn_Alpha_Speed();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_CHANGE_CAR_TYPE)
			{
				return Env_Msg_Change_Car_Type();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_CHANGE_PRICE_ALL)
			{
				return Env_Msg_Change_Price_Option(msg);				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_COURSE_INFO)
			{
				return Env_Msg_Display_Course_Info();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_DISPLAY_INTERVAL)
			{
				return Env_Msg_Display_Interval();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_SAFE)
			{
				return Env_Msg_Guide_Safe();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_SAFE_OPT)
			{
				return Env_Msg_Guide_Safe_Opt();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_SLZ_INFO)
			{
				return Env_Msg_Guide_SLZ_Info();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_SPEED_OVER)
			{
				return Env_Msg_Guide_Speed_Over();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_DANGER)
			{
				return Env_Msg_Guide_Danger();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_DANGER_OPT)
			{
				return Env_Msg_Guide_Danger_Opt();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_GUIDE_BELT)
			{
				return Env_Msg_Guide_Belt();				
			}
			else if(msgType == NaviMsgType.ENV_MSG_SMART_GUIDE){
				return Env_Msg_Guide_Smart();
			}
			else if(msgType == NaviMsgType.ENV_MSG_SAFE_WARN){
				return Env_Msg_Safe_Warn();
			}
			else if(msgType == NaviMsgType.ENV_MSG_APART_VIEW){
				return Env_Msg_Apart_View(); 
			}
			
		}
		case NaviMessage.MSG_USER_REGPOINT:	// 사용자 안전운행 지점
		{
			if (msgType == NaviMsgType.USER_MSG_REGPOINT)
			{   
				// A user safety point can be registered only during a simulated drive or real
				// guidance.
				if(m_MainThread.GetNaviStatus() != NaviStatus.SIMUL_DRIVE &&
						m_MainThread.GetNaviStatus() != NaviStatus.GUIDE	)
					return false;
														
				//유저안전운행 등록지점 버튼이 눌렸을 때 
				 MMCInfo lastMMCInfo = m_MainThread.GetLastMMCInfo();
				 GPSInfo gpsInfo = m_MainThread.GetLastGPSInfo();
				 
				// Points are refused at 7 km/h or less. The simulation is judged by the
				// map-matched speed and real guidance by the GPS speed. In both modes the stored
				// position and heading come from the map-matched fix.
				if(m_MainThread.GetNaviStatus() == NaviStatus.SIMUL_DRIVE && lastMMCInfo.speed_kmh <= 7)
				{
					return false;
				}
				if(m_MainThread.GetNaviStatus() == NaviStatus.GUIDE && gpsInfo.SpeedK <= 7)
				{
					return false;
				}
				
				UserSafeData data = new UserSafeData();
				data.setX(lastMMCInfo.lon);
				data.setY(lastMMCInfo.lat);
				data.setHeading(lastMMCInfo.heading);
				
				
				// A false from AddPoint is reported as the store being full. The request still
				// returns true after the popup.
				if(NaviDataController.getUserSafeManager().AddPoint(data) == false)
				{
					String strMsg = "사용자 안전운행 등록지점은 최대 250개까지 저장 가능합니다.\n"
							+ "불필요한 기존지점 삭제 후 다시 시도하세요.";
					PopupItem pItem = new PopupItem();
					pItem.SetData("안내", strMsg, "확인", NaviPopupCode.POPUP_RC_USERSAFEPOINT_OVERCOUNT);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				return true;
			}
			else if (msgType == NaviMsgType.USER_MSG_DELPOINT)
			{   
				// The point to delete is matched on the four message values as passed, and the
				// result of deletePoint is returned directly.
				boolean bDel = NaviDataController.getUserSafeManager().deletePoint(msg.getMsgVal1(), msg.getMsgVal2(), msg.getMsgVal3(), msg.getMsgVal4());
				return bDel;
			}
		}
		default:
			return false;
		}
		// Reached after a break from a module whose message type was not matched.
		return false;
	}
	
	

	/**
	 * Deletes the route file of every option named in the RouteOption resource array except the
	 * option currently used for guidance. For example, with options A, B and C and current option
	 * B, the files for A and C are removed. When there is no current option, nothing is deleted.
	 * It runs before a route table is loaded for guidance, simulation or re-route.
	 */
	public void RemoveIHR()
	{
		ArrayList<String> List = new ArrayList<String>(Arrays.asList(m_MainThread.m_actyParent.getResources().getStringArray(R.array.RouteOption)));	
		
		String strRp = RouteTblMgr.getInstance().CurGuideOption();
		if(strRp!=null)
		{
			for(int i=0; i < List.size(); i++)
			{
				if (!strRp.equals(List.get(i)))
					m_RtblAdapter.DeleteRouteFile(List.get(i));
			}
		}
	}
	/**
	 * msgVal2 and msgVal3 both 0 mean clear the flag. Type 0 clears it with the on-route argument
	 * true and type 1 with false, and any other type does nothing. For other values the
	 * coordinates are not used at all: the flag is drawn at the UI start point. Returns false only
	 * when there is no UI start point.
	 */
	private boolean Dp_Msg_Set_Start_Flag(NaviMessage msg)
	{
		int nType = msg.getMsgVal1();
		float x = msg.getMsgVal2();
		float y = msg.getMsgVal3();
		// Map and link ids of -1 go with a cleared flag, which has no link.
		short nMapId = -1;
		short nLinkId = -1;
		
		if(x == 0 && y== 0){
			if(nType == 0){
				m_DisplayAdapter.SetStartPoint(0, 0, true, nMapId, nLinkId);
			}
			else if(nType == 1){
				m_DisplayAdapter.SetStartPoint(0, 0, false, nMapId, nLinkId);
			}
		} else {
			RpPoint rpStartFalg = RoutePointMgr.GetInstance().GetUIStartPoint();
			if(rpStartFalg == null)
				return false;
			
			// When the UI start is off the route, the route's own start is drawn first and the UI
			// start second, so both positions get a SetStartPoint call.
			if( rpStartFalg.GetOnRoute() == false)
			{
				RpPoint rpStartGoalFalg = RoutePointMgr.GetInstance().GetRouteStartPoint();
				nMapId = (short) rpStartGoalFalg.GetMapId();
				nLinkId = (short) rpStartGoalFalg.GetLinkId();
				m_DisplayAdapter.SetStartPoint(rpStartGoalFalg.GetRegDpX(), rpStartGoalFalg.GetRegDpY(), rpStartGoalFalg.GetOnRoute(), nMapId, nLinkId);
			}		
			nMapId = (short) rpStartFalg.GetMapId();
			nLinkId = (short) rpStartFalg.GetLinkId();
			m_DisplayAdapter.SetStartPoint(rpStartFalg.GetRegDpX(), rpStartFalg.GetRegDpY(), rpStartFalg.GetOnRoute(), nMapId, nLinkId);
		}
			
		return true;
	}
	
	/**
	 * Packs the UI goal flags into one buffer and sends it in a single SetEndPoint call. The
	 * message itself is not read. Each entry takes 16 bytes at offset i*16, so the 176-byte buffer
	 * has room for 11 entries.
	 */
	private boolean Dp_Msg_Set_Goal_Flag(NaviMessage msg)
	{
		byte[] arrTempBuf = null;
		// 16 bytes per flag entry
		byte[] arrGoalBuf = new byte[176];
		RpPoint rpEnd = null;
		NaviDisplayStartEndFlag flag = null;
		int nGoalCnt = RoutePointMgr.GetInstance().GetUIGoalCount();
		for(int i=0;i<nGoalCnt;i++)
		{
			rpEnd = RoutePointMgr.GetInstance().GetUIGoalPoint(i);
			if(rpEnd != null){
				// The flag kind is 2 for a goal on the route and 1 otherwise. The index is 0 when
				// there is a single goal and the goal's own index otherwise. With three goals,
				// bytes 0–47 are filled and the rest stay zero.
				flag = new NaviDisplayStartEndFlag(rpEnd.GetRegDpX(),rpEnd.GetRegDpY(),(short) (rpEnd.GetOnRoute()?2:1), (short) (nGoalCnt == 1?0:rpEnd.GetIndex()), (short) rpEnd.GetMapId(), (short)rpEnd.GetLinkId());
				arrTempBuf = flag.toByteArray();
				// A null goal leaves its 16-byte slot zero instead of shifting later goals
				// forward.
				System.arraycopy(arrTempBuf, 0, arrGoalBuf, i*16, 16);	
			}
		}
		if (arrGoalBuf != null) m_DisplayAdapter.SetEndPoint(arrGoalBuf);
		
		return true;
	}
	
	/**
	 * Uses the same clear rule as Dp_Msg_Set_Start_Flag. It draws the temporary start picked on
	 * the map and skips the extra route-start flag.
	 */
	private boolean Dp_Msg_Set_Temp_Start_Flag(NaviMessage msg)
	{
		int nType = msg.getMsgVal1();
		float x = msg.getMsgVal2();
		float y = msg.getMsgVal3();
		short nMapId = -1;
		short nLinkId = -1;
		
		if(x == 0 && y== 0){
			if(nType == 0){
				m_DisplayAdapter.SetStartPoint(0, 0, true, nMapId, nLinkId);
			}
			else if(nType == 1){
				m_DisplayAdapter.SetStartPoint(0, 0, false, nMapId, nLinkId);
			}
		} else {
			RpPoint rpStartFalg = RoutePointMgr.GetInstance().GetMapTempStartPoint();
			if(rpStartFalg == null)
				return false;

			
			nMapId = (short) rpStartFalg.GetMapId();
			nLinkId = (short) rpStartFalg.GetLinkId();
			m_DisplayAdapter.SetStartPoint(rpStartFalg.GetRegDpX(), rpStartFalg.GetRegDpY(), rpStartFalg.GetOnRoute(), nMapId, nLinkId);
		}
			
		return true;
	}
	
	/**
	 * Packs entries the same way as Dp_Msg_Set_Goal_Flag, but reads the map's temporary goal list
	 * instead of the UI goals.
	 */
	private boolean Dp_Msg_Set_Temp_Goal_Flag(NaviMessage msg)
	{
		byte[] arrTempBuf = null;
		// 16 bytes per flag entry
		byte[] arrGoalBuf = new byte[176];
		RpPoint rpEnd = null;
		NaviDisplayStartEndFlag flag = null;
		
		int nGoalCnt = RoutePointMgr.GetInstance().GetMapTempGoalCount();
		for(int i=0;i<nGoalCnt;i++)
		{
			rpEnd = RoutePointMgr.GetInstance().GetMapTempGoalPoint(i);
			if(rpEnd != null){
				flag = new NaviDisplayStartEndFlag(rpEnd.GetRegDpX(),rpEnd.GetRegDpY(),(short) (rpEnd.GetOnRoute()?2:1), (short) (nGoalCnt == 1?0:rpEnd.GetIndex()), (short) rpEnd.GetMapId(), (short)rpEnd.GetLinkId());
				arrTempBuf = flag.toByteArray();
				System.arraycopy(arrTempBuf, 0, arrGoalBuf, i*16, 16);	
			}
		}
		if (arrGoalBuf != null) m_DisplayAdapter.SetEndPoint(arrGoalBuf);
		
		return true;
	}
	
	/**
	 * Switches to map-move mode at a chosen point. msgVal1 and msgVal2 are the point, msgVal3 goes
	 * to the layout as arg2, and strVal1 is the region name. msgVal4 of 0 also resets the
	 * start/end buttons and switches the layout.
	 */
	private void Dp_Msg_Move_Map(NaviMessage msg)
	{
		m_MainThread.SetNaviStatus(NaviStatus.MAP_MOVE);
		m_DisplayAdapter.SetNaviCurrent(false);
		
		// Set when express mode, vector zoom or dynamic view was turned off. The scene is then
		// redrawn once at the end instead of after each change.
		boolean bIsChanged = false;
		
		if (m_DisplayAdapter.IsExpressMode()) {
			m_DisplayAdapter.DisableExpressMode(false);
			bIsChanged = true;
		}
		
		if (m_DisplayAdapter.IsShowVectorZoom()) {
			m_DisplayAdapter.RemoveZoomView(false);
			bIsChanged = true;
		}
		
		if (m_DisplayAdapter.IsDynamicView()) {
			m_DisplayAdapter.EnableCustomMode();
			bIsChanged = true;
		}
		
		String strModel = Build.MODEL;
		boolean bIs305And380 = false;
		// A fixed list of device models gets level 9 and every other device gets 12. The same
		// level goes to the display and, through arg1, to the layout, so the two agree.
		if(strModel.compareToIgnoreCase("SHW-M305S") == 0 ||
			strModel.compareToIgnoreCase("SHW-M305W") == 0 ||
			strModel.compareToIgnoreCase("SHW-M380S") == 0 ||
			strModel.compareToIgnoreCase("SHW-M380K") == 0 ||
			strModel.compareToIgnoreCase("SHW-M380W") == 0)
			bIs305And380 = true;
		
		if(bIs305And380){
			m_DisplayAdapter.SetDPLevel(9, 2, false);
		} else{
			m_DisplayAdapter.SetDPLevel(12, 2, false);
		}
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
		if(bIs305And380){
			msgLayout.arg1 = 9;
		} else{
			msgLayout.arg1 = 12;
		}
		// Message.obtain hands out a cleared message with arg2 0, so the map-move bit is the only
		// flag set.
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_MAP_MOVE);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		AdminManager.GetInstance().SetRegionName(msg.getStrVal1());
		
		// Only msgVal4 of 0 switches the layout into map-move mode. Other values move the map
		// without that layout change.
		if(msg.getMsgVal4() == 0) {
			m_MainThread.InitStartEndSettingBtn();
			Message msgMapMove = Message.obtain();
			msgMapMove.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
			msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
			msgMapMove.arg2 = msg.getMsgVal3();
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);
		}
		
		// The map is moved to the point, and the point is also stored as the selected map point in
		// NaviDataController.
		m_MainThread.Move2SearchResPos(msg.getMsgVal1(), msg.getMsgVal2());
		NaviDataController.setSelectedMapPoint(msg.getMsgVal1(), msg.getMsgVal2());

		if(bIsChanged) m_DisplayAdapter.UpdateScene();
		
		// For the listed models, a further activity message is sent with a 2000 ms delay.
		if(bIs305And380){
			Message msg380 = Message.obtain();
			msg380.what = 7;
			m_MainThread.GetParentActivity().SendMessage(msg380, 2000L);
		}

	}
	
	/**
	 * Looks up the route buffer by the option name in strVal1 and draws it. A null name or a
	 * missing buffer does nothing and also skips Reorder.FinishAction. msgVal1 of 1 draws the
	 * guidance line. Any other value turns current-position mode off and draws the whole-route
	 * view for candidate index msgVal2.
	 */
	private void Dp_Msg_SetRouteLine(NaviMessage msg)
	{
		String strRouteFileName = msg.getStrVal1();
		byte[] arrFileBuffer = null;
		if(strRouteFileName != null){
			arrFileBuffer = RouteTblMgr.getInstance().GetRouteBuffer(strRouteFileName);
			
			if(arrFileBuffer != null){
				if (msg.getMsgVal1() == 1) {
					m_DisplayAdapter.SetRouteLine(arrFileBuffer, 1);
				}
				else{
					m_DisplayAdapter.SetNaviCurrent(false);
					m_DisplayAdapter.SetEntireRouteLine(arrFileBuffer, msg.getMsgVal2(), true);
				}
				Reorder.FinishAction();
			}
		}
	}
	
	/**
	 * Leaves current-position mode and redraws at once.
	 */
	private void Dp_Msg_SetCurrent_Off(NaviMessage msg)
	{
		m_DisplayAdapter.SetNaviCurrent(false);
		m_DisplayAdapter.UpdateScene();
	}
	
	/**
	 * Returns the map to current-position mode. msgVal1 of 1 also switches the layout to
	 * guide-drive, and msgVal2 of 1 also sets status GUIDE. It then reapplies the guidance level
	 * through a nested level-change request, refreshes express data, and clears location and
	 * road-view state.
	 */
	private void Dp_Msg_SetCurrent_On(NaviMessage msg)
	{
		int nIsLayoutChange = msg.getMsgVal1();
		int nIsStatusChange = msg.getMsgVal2();
		
		m_DisplayAdapter.SetNaviCurrent(true);
		
		if(nIsLayoutChange == 1){
			Message msgGuide = Message.obtain();
			msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
			msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		}
		m_DisplayAdapter.RemoveMapIcon(NaviDisplayDefine.MAP_ICON_CODE_LOC_FINGER);
		
		// Values of the nested request: level is the guidance level, view type 1 is the main view,
		// msgVal3 is 1, and msgVal4 0 means no direct render. It goes through ProcessNaviMessage,
		// so it is dropped while a route plan is running.
		NaviMessage naviMsg = new NaviMessage();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
		naviMsg.setMsgVal1(m_DisplayAdapter.GetDPLevelGuide());
		naviMsg.setMsgVal2(1);	naviMsg.setMsgVal3(1);
		naviMsg.setMsgVal4(0);
		ProcessNaviMessage(naviMsg);
		
		if (nIsStatusChange == 1)
			m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
		
		m_MainThread.RequestExpressUpdate();
		
		m_MainThread.m_actyParent.clearLocationView();
		
		m_MainThread.m_actyParent.clearFromRD();
		m_MainThread.ClearCurrentOnTimer(false);
		
		m_MainThread.ForceRefreshDP(3);
	}
	
	/**
	 * Does everything Dp_Msg_SetCurrent_On does. It then re-sends the view mode when the 3D drive
	 * view is active, and leaves whole-route view if that view is showing.
	 */
	private void Dp_Msg_SetCurrent_On_By_Button(NaviMessage msg)
	{
		Dp_Msg_SetCurrent_On(msg);
		
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();		
		if( nCurViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)
		{
			NaviMessage naviMsg = new NaviMessage();
			naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
			naviMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);		
			naviMsg.setMsgVal1(nCurViewMode);	naviMsg.setMsgVal2(0);	naviMsg.setMsgVal3(0);
			UIActivity.SendNaviMessage(naviMsg);
		}
		if(m_DisplayAdapter.IsShowAllRouteLine())
		{
			int nViewMode = m_MainThread.GetParentActivity().GetMapUIManager().GetRealViewMode();
			NaviMessage naviMsg = new NaviMessage();
			naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
			naviMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);	
			// In portrait, a dual or drive view that returns from whole-route display is shown as
			// bird view. In every other case the real view mode is restored.
			if( (m_MainThread.GetParentActivity().getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT) &&
					( nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL || nViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV ))
				naviMsg.setMsgVal1(NaviDisplayDefine.DISP_MODE_3D_BIRD);
			else
				naviMsg.setMsgVal1(nViewMode);
			naviMsg.setMsgVal2(0);	naviMsg.setMsgVal3(0);
			UIActivity.SendNaviMessage(naviMsg);
			naviMsg.clear();
			m_DisplayAdapter.ShowAllRouteLine(false);
		}
	}
	
	/**
	 * msgVal1 is the view mode, msgVal2 is passed to SetViewMode, and msgVal3 is forwarded as a
	 * layout flag. Entering dual view first disables express mode through a nested request whose
	 * msgVal1 is 1.
	 */
	private void Dp_Msg_ViewMode(NaviMessage msg)
	{
		if(msg.getMsgVal1() == NaviDisplayDefine.DISP_MODE_3D_DUAL){
			NaviMessage msgExpressDisable = new NaviMessage();
			msgExpressDisable.setReqModule(NaviMessage.MSG_DISPLAY);
			msgExpressDisable.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
			msgExpressDisable.setMsgVal1(1);
			ProcessNaviMessage(msgExpressDisable);
		}
		
		m_DisplayAdapter.SetViewMode(msg.getMsgVal1(), msg.getMsgVal2());
		
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE;
		msgLayout.arg1 = msg.getMsgVal1();
		msgLayout.arg2 = MapUIManager.AddValueArg(0,msg.getMsgVal3());
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}
	
	/**
	 * Same as Dp_Msg_ViewMode, but for the second view of a dual screen and without the
	 * express-mode step.
	 */
	private void Dp_Msg_ViewMode_Sec_View(NaviMessage msg)
	{
		m_DisplayAdapter.SetDualViewMode(msg.getMsgVal1(), msg.getMsgVal2());
		
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE_SEC_VIEW;
		msgLayout.arg1 = msg.getMsgVal1();
		msgLayout.arg2 = MapUIManager.AddValueArg(0,msg.getMsgVal3());
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}

	/**
	 * msgVal1 is the level and is valid from 1 to 14. Outside that range nothing happens, yet
	 * ProcessNaviMessage still returns true. msgVal2 picks the view (1 main, 2 second), msgVal3
	 * goes to SetDPLevel, and msgVal4 of 1 renders directly and forces a refresh. The status picks
	 * the layout message and flag. For example, MAP_MOVE with view 2 sends MSG_LAYOUT_LEVEL_CHANGE
	 * with the map-move second-view flag and sets the second view's level.
	 */
	private void Dp_Msg_Level_Change(NaviMessage msg)
	{
		int nLevel = msg.getMsgVal1();
		int nViewType = msg.getMsgVal2();
		boolean bIsDirectRender = (msg.getMsgVal4() == 1)?true:false;
		
		if(nLevel > 14 || nLevel < 1) return;
		
		Message msgLayout = Message.obtain();
		boolean bIsSecView = false;
		int nLevelChangeType = 0;
		if (m_MainThread.GetNaviStatus() == NaviStatus.SIMUL_DRIVE) {
			msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_SIMUL_DRV);
			} else if(nViewType == 2) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_SIMUL_DRV_SEC_VIEW);
				bIsSecView = true;
			}
		} else if (m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE) {
			msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_MAP_MOVE);
			} else if(nViewType == 2) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_MAP_MOVE_SEC_VIEW);
				bIsSecView = true;
			}
		} else if (m_MainThread.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT || m_MainThread.GetNaviStatus() == NaviStatus.ROUTERESULT_UI_UPDATE) {
			// Route-result screens use their own layout message and set no flag bits, so arg2
			// stays 0. Only the main view's level changes there.
			msgLayout.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE;
		} else{
			msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);
			} else if(nViewType == 2) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE_SEC_VIEW);
				bIsSecView = true;
			}
		}

		msgLayout.arg1 = nLevel;
		msgLayout.arg2 = nLevelChangeType;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		// The second view takes no msgVal3 argument.
		if(! bIsSecView) {
			m_DisplayAdapter.SetDPLevel(nLevel, msg.getMsgVal3(),bIsDirectRender);
		} else {
			m_DisplayAdapter.SetDPLevelSecondView(nLevel,bIsDirectRender);
		}
		
		if(bIsDirectRender)
			m_MainThread.ForceRefreshDP(3);
		
	}
	private boolean Dp_Msg_Enable_Express_Mode(NaviMessage msg){
		boolean bRet = true;
		
		// msgVal1 of 1 is passed as true. The width comes from the display's dual view.
		m_DisplayAdapter.EnableExpressMode(m_DisplayAdapter.GetDualViewWidth(), msg.getMsgVal1() ==1);
		
		return bRet;
	}
	private boolean Dp_Msg_Disable_Express_Mode(NaviMessage msg){
		boolean bRet = true;
		
		m_DisplayAdapter.DisableExpressMode( msg.getMsgVal1() ==1);
		
		return bRet;
	}
	/**
	 * Selects one of up to four candidate route lines, indexes 0 to 3. It tells the route-result
	 * layout which level the display chose for that line. Other indexes return false with no
	 * change.
	 */
	private boolean Dp_Msg_Route_Line_Selection(NaviMessage msg){
		boolean bRet = true;
		int nCurLevel;

		int nIndex = msg.getMsgVal1();		

		if(nIndex < 0 || nIndex > 3)
			bRet = false;
		else{

			nCurLevel = m_DisplayAdapter.SetUseingRouteLine(nIndex, true);	

			Message msgLayout = Message.obtain();
			msgLayout.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE;
			msgLayout.arg1 = nCurLevel;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);	

		}
		return bRet;
	}
	private boolean Dp_Msg_Route_Scroll_Start(NaviMessage msg){
		boolean bRet = true;

		int nType = msg.getMsgVal1();

		// Scroll types 0 to 10 are accepted. Anything else returns false without scrolling.
		if( nType < 0 || nType > 10 )
			bRet = false;
		else{

			m_DisplayAdapter.StartScroll(nType);
		}
		return bRet;
	}
	private boolean Dp_Msg_Route_Scroll_Stop(NaviMessage msg){
		 m_DisplayAdapter.StopScroll();
		return true;
	}
	/**
	 * Shows or hides the driving track on both the display and the activity. Showing it also
	 * creates the track-save timer with 0 and 60000 as passed. Hiding it cancels that timer.
	 */
	private boolean Dp_Msg_Show_Hide_Locus(NaviMessage msg){
		m_DisplayAdapter.ShowLocus(msg.getMsgVal1() ==1);
		m_MainThread.GetParentActivity().ShowLocus(msg.getMsgVal1() ==1);
		if(msg.getMsgVal1() ==1)
		{
			NaviTimer.getInstance().MakeTimer(TimerID.TIMER_ID_LOCUS_SAVE, 0, 60000, m_MainThread.GetParentActivity().GetNaviTimerHandler());
		}
		else
		{
			NaviTimer.getInstance().CancleTimer(TimerID.TIMER_ID_LOCUS_SAVE);
		}
		return true;
	}
	private boolean Dp_Msg_Reset_Locus(NaviMessage msg){
		boolean bRet = true;

		m_DisplayAdapter.ResetLocus();

		return bRet;
	}

	private boolean Dp_Msg_My_Car_Change(NaviMessage msg){
		boolean bRet = true;

		// msgVal1 is the car mark value. In this class the request comes from
		// Env_Msg_Display_Car_Image, carrying the CAR_IMAGE_SELECT setting.
		m_DisplayAdapter.SetCarMark(msg.getMsgVal1());

		return bRet;
	}

    // 하나의 Poly Line 위에 Vertex 점들을 선으로 연결하여 그린다.
    private boolean Dp_Msg_Draw_Poly_Line(NaviMessage msg) {		// Poly_Line 을 그리는 공통 함수
        int nMapId = msg.getMsgVal1(); 	    // Shape ID
        int nLinkId = msg.getMsgVal2();	    // Link ID

        // Map id 0 together with link id 0 clears the highlight. A one-byte buffer is drawn with
        // zero vertices.
        if (nMapId == 0 && nLinkId == 0) {
            // 빈 버퍼로 Poly Line 을 지운다.
            byte[] arrEmptyBuf = new byte[1];
            m_DisplayAdapter.DrawPolyLine(arrEmptyBuf, 0, 0, 0, 0, true);
        }
        else {
            // Vertices are read from guidance, converted from lon/lat to display coordinates, and
            // packed at 8 bytes each. For example, 5 vertices give a 40-byte buffer.
            int nVtxCnt = m_GuideAdapter.GetVertexCnt(nMapId, nLinkId);

            if (nVtxCnt > 0) {
                NaviVertextPoint arrFlagVtx[] = new NaviVertextPoint[nVtxCnt];
                for (int i = 0; i < nVtxCnt; i++)
                    arrFlagVtx[i] = new NaviVertextPoint();

                // The return value is the link direction, and it picks the draw mode. Direction 0
                // or 3 draws mode 1, 1 draws mode 2, and 2 draws mode 3. Any other value draws
                // nothing, yet the method still returns true.
                int nLinkDir = m_GuideAdapter.GetVertexList(nMapId, nLinkId, nVtxCnt, arrFlagVtx);

                byte arrVtxByteBuf[] = new byte[nVtxCnt*8];
                int nCurBufPos = 0;

                // These one-element arrays receive each converted coordinate from
                // NaviGeo.lonlat2Reg and are reused for every vertex.
                int arrRegX[] = new int[1];
                int arrRegY[] = new int[1];

                for (int i = 0; i < nVtxCnt; i++) {
                    // 경위도 -> Reg 좌표
                    NaviGeo.lonlat2Reg(arrFlagVtx[i].m_nX, arrFlagVtx[i].m_nY, arrRegX, arrRegY);

                    byte[] arrData = new NaviDisplayLinkSelection(arrRegX[0], arrRegY[0]).toByteArray();
                    System.arraycopy(arrData, 0, arrVtxByteBuf, nCurBufPos, 8);
                    nCurBufPos = nCurBufPos + 8;
                }

                // 링크 방향에 따라 그리기 모드를 정한다.
                if (nLinkDir == 0 || nLinkDir == 3)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            1, true);
                else if (nLinkDir == 1)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            2, true);
                else if (nLinkDir == 2)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            3, true);

                for (int i = 0; i < nVtxCnt; i++)
                    arrFlagVtx[i] = null;
            }
        }
        return true;
    }
    /**
     * msgVal1 of 1 draws the current guidance route as the original line. msgVal1 of 0 draws the
     * avoid-route buffer. A missing option or buffer returns false. Any other msgVal1 returns true
     * without drawing.
     */
    private boolean Dp_Msg_Set_Avoid_Route_Line(NaviMessage msg){
        boolean bResult = false;

        if(msg.getMsgVal1() == 1){
            String strRpCurOption = RouteTblMgr.getInstance().CurGuideOption();
            if( strRpCurOption == null ) {
                return bResult;
            }
            byte arrOrgRouteLine[] = RouteTblMgr.getInstance().GetRouteBuffer(strRpCurOption);

            if( arrOrgRouteLine == null ) {
                return bResult;
            }

            m_DisplayAdapter.SetNaviCurrent(false);
            m_DisplayAdapter.SetAvoidStreetRouteLine(arrOrgRouteLine, 1, true);
        }
        else if(msg.getMsgVal1() == 0){
            byte[] arrFileBuffer = RouteTblMgr.getInstance().GetAvoidRouteBuffer();
            if(arrFileBuffer == null) return bResult;

            m_DisplayAdapter.SetNaviCurrent(false);
            m_DisplayAdapter.SetAvoidStreetRouteLine(arrFileBuffer, 0, true);
        }
        return true;
    }
    private boolean Dp_Msg_Avoid_Route_Line_Selection(NaviMessage msg){
        boolean bResult = true;
        int nIndex = msg.getMsgVal1();

        // Avoid results have only two lines: 0 is the original route and 1 is the avoid route.
        // These match the indexes sent by Rp_Msg_RoutePlan_Ui_Update.
        if( nIndex >= 0 && nIndex <= 1) {
            int nCurLevel = m_DisplayAdapter.SetUseingAvoidRouteLine(nIndex, true);

            Message msgLayout = Message.obtain();
            msgLayout.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE;
            msgLayout.arg1 = nCurLevel;

            m_MainThread.GetParentActivity().GetMapUIManager()
                    .SendUIMessage(msgLayout);
        }
        else{
            bResult = false;
        }

        return bResult;
    }
    private boolean Dp_Msg_Touch_Mode(NaviMessage msg) {
        // Only 0 disables touch. Every other value enables it.
        if (msg.getMsgVal1() == 0) {
            m_DisplayAdapter.SetTouchStatus(false);
        }
        else if (msg.getMsgVal1() == 1) {
            m_DisplayAdapter.SetTouchStatus(true);
        }
        else{
            m_DisplayAdapter.SetTouchStatus(true);
        }
        return true;
    }
    /**
     * Shows the whole route for the option in strVal1 while in map-move mode. In order it disables
     * express mode, shows all route lines, switches the layout to map-move with arg2 12, pauses
     * the guide timer, draws the whole route line, and sets a level that fits. Some steps go
     * straight through ProcessNaviMessage and others through UIActivity.SendNaviMessage.
     */
    private boolean Dp_Msg_Show_All_Route_Line(NaviMessage msg) {
        String strSelOption = msg.getStrVal1();
        NaviMessage msgSend = new NaviMessage();
        m_MainThread.SetNaviStatus(NaviStatus.MAP_MOVE);

        msgSend.clear();
        msgSend.setReqModule(NaviMessage.MSG_DISPLAY);
        msgSend.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
        msgSend.setMsgVal1(1);
        UIActivity.SendNaviMessage(msgSend);
        msgSend.clear();

        m_DisplayAdapter.ShowAllRouteLine(true);

        // 맵 무브 모드로 UI 전환
        Message msgMapMove = Message.obtain();
        msgMapMove.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
        msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
        msgMapMove.arg2 = 12;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);

        // 가이드 타이머 일시정지
        msgSend.setReqModule(NaviMessage.MSG_MAIN);
        msgSend.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
        // msgSend was cleared after the express request, so this pause request carries no values.
        ProcessNaviMessage(msgSend);

        msgSend.clear();
        msgSend.setReqModule(NaviMessage.MSG_DISPLAY);
        msgSend.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
        msgSend.setStrVal1(strSelOption);
        msgSend.setMsgVal1( 0 );


        ProcessNaviMessage(msgSend);
        // The display's level for showing the whole route. Devices in the fixed model list use
        // level 9 instead.
        int nCurDPLev = m_DisplayAdapter.GetDPLevelWhenShowAllRouteline();


        // 특정 모델은 레벨 9 로 고정

        String strModel = Build.MODEL;
        if (   (strModel.compareToIgnoreCase("SHW-M305S") == 0)
                || (strModel.compareToIgnoreCase("SHW-M305W") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380S") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380K") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380W") == 0))
        {
            nCurDPLev = 9;
        }

        // Level request with view type 1, msgVal3 of 5 and msgVal4 of 1 for direct render.
        NaviMessage msgDPLev = new NaviMessage();
        msgDPLev.setReqModule(NaviMessage.MSG_DISPLAY);
        msgDPLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
        msgDPLev.setMsgVal1(nCurDPLev);
        msgDPLev.setMsgVal2(1);
        msgDPLev.setMsgVal3(5);
        msgDPLev.setMsgVal4(1);
        UIActivity.SendNaviMessage(msgDPLev);
        return true;
    }
    /**
     * Returns false only when neither the display's vector zoom nor the UI's zoom view is showing.
     * Both paths set the hide flag and ask the layout to clear the zoom view with type -1. Only
     * the vector-zoom path marks the removal as by touch and removes the view from the display
     * itself.
     */
    private boolean Dp_Msg_Remove_Zoom_View_By_Touch(NaviMessage msg) {
        boolean bResult = true;

        if (m_DisplayAdapter.IsShowVectorZoom()) {
            m_DisplayAdapter.ResetZoomViewHideFlag(true);

            Message msgRemoveZoom = Message.obtain();
            Bundle zoomBundle = new Bundle();
            zoomBundle.putInt("ZOOM_VIEW_TYPE", -1);
            zoomBundle.putBoolean("REMOVE_BY_TOUCH", true);

            msgRemoveZoom.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
            msgRemoveZoom.setData(zoomBundle);
            m_MainThread.GetParentActivity().GetMapUIManager()
                    .SendUIMessage(msgRemoveZoom);

            m_DisplayAdapter.RemoveZoomView(true);
        }
        else {
            boolean bIsShowZoomVIew = m_MainThread.GetParentActivity()
                    .GetMapUIManager().IsZoomViewMode();

            if (bIsShowZoomVIew) {
                m_DisplayAdapter.ResetZoomViewHideFlag(true);
                Message msgRemoveZoom = Message.obtain();
                Bundle zoomBundle = new Bundle();

                zoomBundle.putInt("ZOOM_VIEW_TYPE", -1);

                msgRemoveZoom.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                msgRemoveZoom.setData(zoomBundle);

                m_MainThread.GetParentActivity().GetMapUIManager()
                        .SendUIMessage(msgRemoveZoom);
            }
            else
                bResult = false;
        }

        return bResult;
    }
    private boolean Dp_Msg_Apart_Road_Begin(NaviMessage msg) {
        boolean bResult = false;

        // The in-complex road view starts only from bird or 3D drive view, and only when it is not
        // already active. The current view mode and guidance level are saved in ApartView before
        // the switch to 2D heading-up view. The level becomes 12 unless it already is 12.
        if ((m_DisplayAdapter.GetCurViewMode() == NaviDisplayDefine.DISP_MODE_3D_BIRD
                || m_DisplayAdapter.GetCurViewMode() == NaviDisplayDefine.DISP_MODE_3D_DRV)
                && ApartView.GetInstance().IsApartRoadMode() == false) {
            m_MainThread.GetParentActivity().NotifyCnt("단지 내 뷰모드 제공중");

            ApartView.GetInstance().BeginApartRoad(m_DisplayAdapter.GetCurViewMode()
                    , m_DisplayAdapter.GetDPLevelGuide());

            // msgVal1 is passed as the direct-render value to both nested requests.
            int nDirectRender = msg.getMsgVal1();
            NaviMessage msgInner = new NaviMessage();
            msgInner.setReqModule(NaviMessage.MSG_DISPLAY);
            msgInner.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgInner.setMsgVal1(NaviDisplayDefine.DISP_MODE_2D_HEAD);
            msgInner.setMsgVal2(nDirectRender);
            msgInner.setMsgVal3(0);
            UIActivity.SendNaviMessage(msgInner);
            msgInner.clear();

            // 필요에 따라서 Level 변경을 해준다.
            if (m_DisplayAdapter.GetCurDPLevelByStatus() != 12)
            {
                NaviMessage msgLev = new NaviMessage();

                msgLev.setReqModule(NaviMessage.MSG_DISPLAY);
                msgLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
                msgLev.setMsgVal1(12);
                msgLev.setMsgVal2(1);
                msgLev.setMsgVal3(1);
                msgLev.setMsgVal4(nDirectRender);
                UIActivity.SendNaviMessage(msgLev);
                msgLev.clear();
            }

            bResult = true;
        }

        return bResult;
    }
    private boolean Dp_Msg_Apart_Road_End(NaviMessage msg) {
        boolean bResult = false;

        // Restores the view mode and level saved at begin, passing msgVal1 as direct render.
        // msgVal2 of 1 marks the mode as cancelled by the user. Returns false when the mode is not
        // active.
        if (ApartView.GetInstance().IsApartRoadMode()) {
            m_MainThread.GetParentActivity().NotifyCnt("단지 내 뷰모드 해제");

            int nDirectRender = msg.getMsgVal1();
            int nUserOff = msg.getMsgVal2();

            // 모드 전환
            NaviMessage msgInner = new NaviMessage();
            msgInner.setReqModule(NaviMessage.MSG_DISPLAY);
            msgInner.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgInner.setMsgVal1(ApartView.GetInstance().GetPrevViewModeApartRoad());
            msgInner.setMsgVal2(nDirectRender);
            msgInner.setMsgVal3(0);
            UIActivity.SendNaviMessage(msgInner);

            msgInner.clear();

            // 레벨 전환
            msgInner.setReqModule(NaviMessage.MSG_DISPLAY);
            msgInner.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
            msgInner.setMsgVal1(ApartView.GetInstance().GetPrevLevelApartRoad());
            msgInner.setMsgVal2(1);
            msgInner.setMsgVal3(1);
            msgInner.setMsgVal4(nDirectRender);
            UIActivity.SendNaviMessage(msgInner);

            msgInner.clear();
            // The saved mode and level have already been copied into the requests above before
            // EndApartRoad runs.
            ApartView.GetInstance().EndApartRoad();

            if (nUserOff == 1)
                ApartView.GetInstance().SetApartModeCancel(true);

            bResult = true;
        }

        return bResult;
    }
    /**
     * Acts only while the main thread reports the start timer as active. It then cancels and drops
     * the timer and clears both flags.
     */
    private void Guidance_Msg_Start_Route_Guide_Cancel(NaviMessage msg) {
        if(m_MainThread.GetStartRoutetimer())
        {
            m_guidestartcheck=false;
            guidestarttimer.cancel();
            guidestarttimer=null;
            m_MainThread.SetStartRoutetimer(false);
        }
    }
    /**
     * Starts real guidance on the selected route option. The steps run in a set order. The
     * option's route table goes to the route-table adapter, map matching gets a fresh route
     * buffer, guidance is reset, route points are rebuilt from the table, and traffic routing is
     * updated. Last of all, display, view mode and layout switch to driving with status GUIDE.
     */
    private void Guidance_Msg_Start_Route_Guide(NaviMessage msg)
    {
        // 선택된 경로 옵션으로 안내를 시작한다.
        String strSelOption = RouteTblMgr.getInstance().GetSelectedRouteOption();
        // The option is recorded as the guidance start option before any file cleanup or table
        // load below.
        RouteTblMgr.getInstance().setGuideStartOption(strSelOption);

        // 회피중이 아닐 때 회피 취소를 보낸다.
        if (m_RPAdapter.IsRtmAvoidFlag() ==false && m_RPAdapter.IsAvoidFlag() ==false) {
            // When neither avoid flag is set, avoid data is still reset through the cancel
            // handler. msgVal1 of 1 stops that handler from sending an option-change message.
            NaviMessage avoid_cancle_msg = new NaviMessage();
            avoid_cancle_msg.setReqModule(NaviMessage.MSG_RP);
            avoid_cancle_msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_AVOID_CANCLE);
            avoid_cancle_msg.setMsgVal1(1);
            ProcessNaviMessage(avoid_cancle_msg);
        }

        byte buffer[] = null;
        // A null option or buffer leaves the whole method here. Exceptions from the cleanup or
        // table load are swallowed, and execution continues with whatever was set.
        try {
            RemoveIHR();
            if (strSelOption == null) return;

            buffer = RouteTblMgr.getInstance().GetRouteBuffer(strSelOption);
            if (buffer == null) return;

            NaviDataController.getPath("ROUTE_PATH");

            // 경로 정보 관리자에 전달한다.
            m_RtblAdapter.SetRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));
        }
        catch (Exception e) {
        }

        NaviDataController.SetCurrentDest2RecentDest();

        // MMC 에 경로를 세팅해준다.
        // 1. 경로 클리어
        m_MMCAdapter.ClearRouteTbl();

        // 2. 경로 전송
        m_MMCAdapter.setRouteTable(buffer,buffer.length);
        m_GuideAdapter.InitDisplace();    // 이탈 데이터 초기화
        // Guidance is given the option name, not the buffer.
        m_GuideAdapter.setGuidanceRoutePlan(strSelOption);

        // 경로정보로부터 경유지 매니져 Refresh.
        InitRoutePointMgr();

        // 경로정보로부터 요금소 정보 저장
        NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));

        // 안전구간 정보 초기화
        m_GuideAdapter.ClearSafeAreaInfo();

        // 경로 재탐색 타이머 초기화
        NaviMessage msgRerouteInit = new NaviMessage();
        msgRerouteInit.setReqModule (NaviMessage.MSG_MAIN);
        msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);

        UIActivity.SendNaviMessage(msgRerouteInit);

        // 경로 탐색 후 RTM 경로별로 설정
        {
            ConfigData TconConfig;
            // Traffic service type 1 or 2 hands the new route table to the traffic module. Only
            // type 1 also refreshes real-time data along the route.
            TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
            if(TconConfig.value == 1 || TconConfig.value == 2) {
                TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl());
                if(TconConfig.value == 1) {
                    TCONAdmin.getInstance().UpdateRTMInRoute();
                }
            }
        }

        // 방면정보 생성
        boolean bret = m_GuideAdapter.MakeGuideEtcInfo();
        NaviGuideETCInfo etc_info = null;

        // The distance comes from the guidance extra info and the time from the route table. Both
        // are shown only when that info was built.
        if (bret) {
            etc_info = m_GuideAdapter.GetEtcInfo();
        }
        if (etc_info != null) {
            m_MainThread.m_actyParent.RouteResultInfo(etc_info.GetDistance(), m_RtblAdapter.GetRouteTime());
        }

        NaviMessage naviMsg = new NaviMessage();
        naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
        naviMsg.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
        naviMsg.setStrVal1(strSelOption);
        // msgVal1 of 1 draws this route as the guidance line.
        naviMsg.setMsgVal1( 1 );

        UIActivity.SendNaviMessage(naviMsg);
        naviMsg.clear();

        naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
        naviMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
        // Current-position mode with no layout or status change. Both of those are handled further
        // down.
        naviMsg.setMsgVal1( 0 );
        naviMsg.setMsgVal2( 0 );
        UIActivity.SendNaviMessage(naviMsg);

        int nFinalDPLev = m_DisplayAdapter.GetDPLevelGuide(); // Guide 시 설정된 레벨을 사용
        m_DisplayAdapter.SetDPLevel(nFinalDPLev, 1, false);

        Message msgLayout = Message.obtain();
        msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
        msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();		// Guide 시 설정된 레벨을 사용
        msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);

        // 화면 회전으로 뷰모드가 바뀐 경우 해당 뷰모드를 적용한다.
        boolean bIsDualChange = m_MainThread.GetParentActivity().IsDualViewModeChangeByRotate();
        boolean bIsDriveChange = m_MainThread.GetParentActivity().IsDriveViewModeChangeByRotate();


        // When the screen rotated during route display, the dual or drive view chosen by the
        // rotation is applied directly and reported back through SetDualViewModeChanged or
        // SetDriveViewModeChanged. Otherwise the layout's own view mode is re-sent.
        if(bIsDualChange == false && bIsDriveChange == false)
        {
            int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
            NaviMessage msgViewMode = new NaviMessage();

            msgViewMode.setReqModule(NaviMessage.MSG_DISPLAY);
            msgViewMode.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgViewMode.setMsgVal1(nCurViewMode);
            msgViewMode.setMsgVal2(0);
            msgViewMode.setMsgVal3(0);

            UIActivity.SendNaviMessage(msgViewMode);
        }
        else
        {
            Message msgLayoutByRotate = Message.obtain();
            msgLayoutByRotate.what = DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE;

            if(bIsDualChange == true)
            {
                m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DUAL, 0);
                m_DisplayAdapter.SetDualViewMode(m_MainThread.GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
                msgLayoutByRotate.arg1 = NaviDisplayDefine.DISP_MODE_3D_DUAL;
                m_MainThread.GetParentActivity().SetDualViewModeChanged();
            }
            else if(bIsDriveChange == true)
            {
                m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DRV, 0);
                msgLayoutByRotate.arg1 = NaviDisplayDefine.DISP_MODE_3D_DRV;
                m_MainThread.GetParentActivity().SetDriveViewModeChanged();
            }

            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayoutByRotate);
        }

        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR);

        {
            // 주행 모드로 UI 전환
            Message msgGuide = Message.obtain();
            msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
            msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();

            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
        }

        m_MainThread.InitpreptDP();

        // GUIDE is set only after every setup step above. The solution manager gets its status
        // code as given.
        m_MainThread.SetNaviStatus ( NaviStatus.GUIDE);
        if (m_MainThread.GetParentActivity().getSolutionMgr() != null)
            m_MainThread.GetParentActivity().getSolutionMgr().setNaviStatus( 1003);

        if (!m_MainThread.GetParentActivity().IsFinishShortCutProcess())
            m_MainThread.GetParentActivity().NotifyFinishShortCutProcess();


        // Fuel prices are refreshed and user validity is checked once guidance is live.
        ObserverOilPrice.GetInstance().ForceUpdate();
        m_MainThread.CheckValidUser();
    }
    // 고속도로 정보 로드 플래그 설정
    private void Guidance_Msg_Set_Express_Info(NaviMessage msg)
    {
        NaviHighWayMgr.getInstance().setLoadFlag(true);
    }
	
	/**
	 * Rebuilds guidance's list of added user safety points. It clears list 1, copies every stored
	 * point's x, y and heading into NaviUserSafeMgr, then updates list 1. A missing manager or
	 * list returns before clearing. An empty list is cleared but not updated.
	 */
	private void Guidance_Msg_Set_UserSafe_Add_Info() {
		UserSafeManager mgr = NaviDataController.getUserSafeManager();
		if (mgr == null) {
			return;
		}
		ArrayList<UserSafeData> arrUserSafe = mgr.getSafePoint();
		if (arrUserSafe == null) {
			return;
		}
		m_GuideAdapter.clearUserSafeData(1);
		if (arrUserSafe.size() > 0) {
			for (int i=0; i < arrUserSafe.size(); i++) {
				UserSafeData data = arrUserSafe.get(i);
				NaviUserSafeMgr.getInstance().setAddUserSafeData(data.getX(),data.getY(),data.getHeading());
			}
			m_GuideAdapter.updateUserSafeData(1);
		}
	}
	
	/**
	 * Same as the add variant, but for deleted points: it uses list 2 and getDSafePoint.
	 */
	private void Guidance_Msg_Set_UserSafe_Del_Info() {
		UserSafeManager mgr = NaviDataController.getUserSafeManager();
		if (mgr == null) {
			return;
		}		
		ArrayList<UserSafeData> arrUserSafe = mgr.getDSafePoint();
		if (arrUserSafe == null) {
			return;
		}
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
	 * Judges whether DestPoint lies against the flow of the route's last link, and returns false
	 * when that link cannot be read. For example, with 120 route links the link at index 119 is
	 * checked. JudgeDestPointDir gets the map-reading adapter only on first use.
	 */
	private boolean IsDestPointOppReRoute(RpPoint DestPoint) {
		int nRouteLinkCount = m_RtblAdapter.GetRouteLinkCnt();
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
			if (!m_JudgeMgr.IsSetMRAdapter()) {
				m_JudgeMgr.SetMRAdapter(m_MRAdapter);
			}
			Point userpt = new Point(DestPoint.GetLonX(), DestPoint.GetLatY());
			is_reroute = m_JudgeMgr.isDiffDestEnd(userpt, mapid, linkid, flow_dir);
			if (is_reroute) {
				m_JudgeMgr.getDestDir();
			}
		}
		return is_reroute;
	}

	/**
	 * Stops the simulation and returns to real guidance. It resets route guidance state, restores
	 * current-position mode, reapplies the saved track setting, resets the drive view, guidance
	 * level and layout, and disables express mode. Only then does it set status GUIDE and force a
	 * refresh.
	 */
	private void Simulate_Drive_Finish(NaviMessage NaviDriveMsg) {
		m_MMCAdapter.setSimulateStartStop(false);
		m_GuideAdapter.InitRouteGuidance();
		NaviMessage CurrentMsg = new NaviMessage();
		
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		CurrentMsg.setMsgVal1(0);
		CurrentMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		ConfigData ShowTrackCfg = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");
		CurrentMsg.clear();
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		// The track is shown again only when DISPLAY_DRIVE_TRACK is 1. Simulation start had turned
		// it off.
		CurrentMsg.setMsgVal1((ShowTrackCfg.value == 1) ? 1 : 0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();
		if(nCurViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV) {
			m_DisplayAdapter.SetViewMode(nCurViewMode,0);
		}
		
		Message msgSimulFinish = Message.obtain();
		msgSimulFinish.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
		msgSimulFinish.arg1 = NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgSimulFinish);

		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		CurrentMsg.clear();
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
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
	 * msgVal1 of 1 starts the simulation on a fresh route option, loading tables and route data in
	 * the same way as guidance start. Other values reuse the current route, falling back from the
	 * selected option to the current guidance option when the selection is null or empty. Both
	 * paths then reset display and layout, and start the simulation from position 0 at speed 100
	 * with percentage 100.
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

		// Both avoid flags are cleared on both paths.
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		
		if (nSimulDriveCallType == 1){
			byte[] pBuffer = null;
			// As in guidance start, a null option or buffer ends the method, and exceptions are
			// swallowed.
			try {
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
			msgRerouteInit.setReqModule(NaviMessage.MSG_MAIN);
			msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
			UIActivity.SendNaviMessage(msgRerouteInit);
	
			//TCON 에 경로 설정.
			ConfigData TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			if(TconConfig.value == 1 || TconConfig.value == 2){
				TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl());
				if(TconConfig.value == 1){
					TCONAdmin.getInstance().UpdateRTMInRoute();
				}
			}			
			boolean bret = m_GuideAdapter.MakeGuideEtcInfo();
			NaviGuideETCInfo etc_info = null;
			if (bret) {
				// 총소요시간 및 총 거리 정보를 받아온다.
				etc_info = m_GuideAdapter.GetEtcInfo();
			}

			if (etc_info != null) {
				m_MainThread.m_actyParent.RouteResultInfo(etc_info.GetDistance(), m_RtblAdapter.GetRouteTime());
			}
			
			NaviMessage RouteLineMsg = new NaviMessage();
			RouteLineMsg.setReqModule(NaviMessage.MSG_DISPLAY);
			RouteLineMsg.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
			RouteLineMsg.setStrVal1(strSelOption);
			RouteLineMsg.setMsgVal1(1);
			UIActivity.SendNaviMessage(RouteLineMsg);
	
			// 주유소 가격정보를 갱신하여준다.
			ObserverOilPrice.GetInstance().ForceUpdate();
		}

		m_GuideAdapter.ClearSafeAreaInfo();

		NaviMessage CurrentMsg = new NaviMessage();
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		CurrentMsg.setMsgVal1(0);
		CurrentMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		//이동 궤적 .주행궤적이 켜져 있으면 끈다.
		CurrentMsg.clear();
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		// The driving track is hidden for the simulation. Simulate_Drive_Finish restores it from
		// configuration.
		CurrentMsg.setMsgVal1(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		
		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_SIMUL_DRV);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
		CurrentMsg.clear(); 
		CurrentMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		CurrentMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		CurrentMsg.setMsgVal1(nCurViewMode);
		CurrentMsg.setMsgVal2(0);
		CurrentMsg.setMsgVal3(0);
		UIActivity.SendNaviMessage(CurrentMsg);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR);
		
		Message msgSimulStart = Message.obtain();
		msgSimulStart.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
		msgSimulStart.arg1 = NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgSimulStart);

		// Position, speed and range are set before the simulation is switched on.
		m_MMCAdapter.setSimulatePos(0);
		m_MMCAdapter.setSimulateSpeed(nSpeed);
		m_MMCAdapter.setSimulatePercentage(nMaxRange);
		m_MMCAdapter.setSimulateStartStop(true);
		
		// SIMUL_DRIVE makes level changes use the simulation layout flags and lets the user-point
		// branch judge speed from map matching.
		m_MainThread.SetNaviStatus(NaviStatus.SIMUL_DRIVE);
		m_MainThread.RequestExpressUpdate();
	}
	private boolean Rp_Msg_Routeplan_Option_Change(NaviMessage NavMsg) {
		// msgVal1 2: asked by the route comparison screen, which waits for the result
		m_MainThread.GetParentActivity().SetCompareRoutePlan(NavMsg.getMsgVal1() == 2);
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		// Route points are checked here, not UI points as in Rp_Msg_Routeplan_Start. When they are
		// invalid, the wait cursor is hidden and status becomes ROUTE_PLAN_ING with result code
		// 110 set on the planner.
		if (RoutePointMgr.GetInstance().IsValidRouteAllPoint()) {
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_START);
		} else {
			NaviPopupMgr.HideWaitCursor();
			m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_ING);
			m_RPAdapter.SetResultCode(110);
		}
		return true;
	}
	
	/**
	 * Decides the start point and applies it to the UI, then returns true.
	 */
	private boolean Rp_Msg_Routeplan_Check_Start_Point(NaviMessage NavMsg) {
		SetRouteStartPoint();	
		return true;
	}

	/**
	 * Maps a projection result code to a confirmation prompt for a goal on a highway, elevated
	 * road, underpass or tunnel. Any other code returns an empty string, and callers treat that as
	 * no prompt by testing length > 1.
	 */
	public String CheckValidGoalPoint(int nRetCode) {

		String strMsg = "";
		if (nRetCode == NaviGuideDef.PROJECTION_HIWAY) {
			strMsg = String.format("목적지가 고속도로 위에 설정됩니다.\n %s", "계속 하시겠습니까?");
		} else if (nRetCode == NaviGuideDef.PROJECTION_ELEVATED_ROAD) {
			strMsg = String.format("목적지가 고가도로 위에 설정됩니다.\n %s", "계속 하시겠습니까?");				
		} else if (nRetCode == NaviGuideDef.PROJECTION_UNDER_ROAD) {
			strMsg = String.format("목적지가 지하차도입니다.\n %s", "계속 하시겠습니까?");				

		} else if (nRetCode == NaviGuideDef.PROJECTION_TUNNEL) {
			strMsg = String.format("목적지가 터널입니다.\n %s", "계속 하시겠습니까?");				
		} 
		return strMsg;
	}

	/**
	 * Shows the goal flags and highlights the goal's link, with the map id in msgVal1 and the link
	 * id in msgVal2. It then enables the route-start button and the end flag in the layout.
	 */
	private boolean Rp_Msg_Routeplan_Check_UI_Goal_Point(NaviMessage NavMsg) {

		NaviMessage msgFlagMsg = new NaviMessage();
		msgFlagMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		msgFlagMsg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG); // 목적지 아이콘 표출 
		msgFlagMsg.setMsgVal1(1);
		UIActivity.SendNaviMessage(msgFlagMsg);

		NaviMessage msgLinkHighlight = new NaviMessage();
		msgLinkHighlight.setReqModule(NaviMessage.MSG_DISPLAY);
		msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		msgLinkHighlight.setMsgVal1(NavMsg.getMsgVal1());
		msgLinkHighlight.setMsgVal2(NavMsg.getMsgVal2());
		UIActivity.SendNaviMessage(msgLinkHighlight);
		
		Message msgBtnEnable = Message.obtain();
		msgBtnEnable.what = DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN;
		msgBtnEnable.arg1 = 1;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgBtnEnable);
		
		msgBtnEnable = Message.obtain();
		msgBtnEnable.what = DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG;
		msgBtnEnable.arg1 = 1;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgBtnEnable);
		
		return true;
	}

	/**
	 * Clears passed tolls, then starts planning when all UI points are valid. Otherwise it takes
	 * the same failure path as an option change, with result code 110.
	 */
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
	 * Runs when planning succeeds. It restarts the guide timer, hides the route-start button,
	 * clears the start and goal flags and the link highlight, enters ROUTE_PLAN_RESULT, reloads
	 * highway info and prepares the major-road sound.
	 */
	private boolean Rp_Msg_Routeplan_Finish(NaviMessage NavMsg) {
	
		NaviMessage _msg = new NaviMessage();
		
		//재탐색 모듈으로 타이머 설정하라는 메시지 발송.
		_msg.setReqModule(NaviMessage.MSG_MAIN);
		_msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
		// These nested requests go straight through ProcessNaviMessage. They run only if the
		// current status is not one of the four planning statuses.
		ProcessNaviMessage(_msg);

		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN;
		msgLayout.arg1 = 0;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		// 출발 심볼 삭제
		_msg.clear();
		_msg.setReqModule(NaviMessage.MSG_DISPLAY);
		_msg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG); // 출발 아이콘 삭제
		_msg.setMsgVal1(0);
		_msg.setMsgVal2(-1);
		_msg.setMsgVal3(-1);
		ProcessNaviMessage(_msg);

		// 목적지 심볼 삭제
		_msg.clear();
		_msg.setReqModule(NaviMessage.MSG_DISPLAY);
		_msg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG); // 목적지 아이콘 삭제
		_msg.setMsgVal1(0);
		ProcessNaviMessage(_msg);

		_msg.clear();
		_msg.setReqModule(NaviMessage.MSG_DISPLAY);
		_msg.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		_msg.setMsgVal1(0);
		_msg.setMsgVal2(0);
		ProcessNaviMessage(_msg);

		// The result status is set before the express-info request goes through.
		m_MainThread.SetNaviStatus(NaviStatus.ROUTE_PLAN_RESULT);

		_msg.clear();
		_msg.setReqModule(NaviMessage.MSG_GUIDANCE);
		_msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_EXPRESS_INFO);
		ProcessNaviMessage(_msg);

		m_MainThread.GetParentActivity().getExpressData().removeAllData();

		// The sound is prepared only when HideWaitCursor returns true. Call type 0 uses the major
		// roads of the selected option, and any other type uses those of the avoid route.
		boolean bret = NaviPopupMgr.HideWaitCursor();

		byte[] pMajorRoadSound;
		try {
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

	/**
	 * Ends the result layout for the current call type, removes the link highlight and sets
	 * RE_ROUTE_PLAN_FAIL.
	 */
	private boolean Rp_Msg_Routeplan_Fail(NaviMessage NavMsg) {
		
		int nCallType = m_RPAdapter.GetRouteCallType();

		Message msgRoutePlan = Message.obtain();
		msgRoutePlan.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_FINISH;
		msgRoutePlan.arg1 = nCallType;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
		
		NaviMessage msgLinkHighlight = new NaviMessage();
		msgLinkHighlight.setReqModule(NaviMessage.MSG_DISPLAY);
		msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		msgLinkHighlight.setMsgVal1(0);
		msgLinkHighlight.setMsgVal2(0);
		ProcessNaviMessage(msgLinkHighlight);
		
		m_MainThread.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_FAIL);

		return true;
	}
	
	/**
	 * Discards the planned route and returns to plain guidance. It clears traffic avoid data and
	 * the traffic module's route, avoid links and flags, all route points, the passed-via file,
	 * the route tables in matching and guidance, express data, flags, highlight and route files.
	 * Then it restores current-position mode, guidance level, view mode and layout.
	 */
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
		
		NaviMessage naviMsg = new NaviMessage();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		// The start flag is cleared twice, first with type 1 and then with type 0, so both the
		// on-route and off-route variants are cleared.
		naviMsg.setMsgVal1(1);
		naviMsg.setMsgVal2(0);
		naviMsg.setMsgVal3(0);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		naviMsg.setMsgVal3(0);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
		// If no UI goals remain after ClearAllPoint, this request sends an all-zero goal buffer.
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		ProcessNaviMessage(naviMsg);
		
		naviMsg.clear();
		m_RtblAdapter.DeleteRouteFile(null);
		m_RtblAdapter.CancleRoute();
		
		naviMsg.clear();
		naviMsg.setReqModule(NaviMessage.MSG_DISPLAY);
		naviMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		naviMsg.setMsgVal1(0);
		naviMsg.setMsgVal2(0);
		UIActivity.SendNaviMessage(naviMsg);
		
		// change display level when cancel route plan
		m_DisplayAdapter.SetDPLevel(m_DisplayAdapter.GetDPLevelGuide(), 1, false);
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
		msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();					// level
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);				// Mode Type 
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		// Same rotation handling as guidance start.
		boolean bIsDualChange		= m_MainThread.GetParentActivity().IsDualViewModeChangeByRotate();
		boolean bIsDriveChange	= m_MainThread.GetParentActivity().IsDriveViewModeChangeByRotate();
		
		if(!bIsDualChange && !bIsDriveChange){
			// change view mode when cancel route plan
			int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
			NaviMessage msgViewMode = new NaviMessage();
			msgViewMode.setReqModule(NaviMessage.MSG_DISPLAY);
			msgViewMode.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
			msgViewMode.setMsgVal1(nCurViewMode);
			msgViewMode.setMsgVal2(0);
			msgViewMode.setMsgVal3(0);
			UIActivity.SendNaviMessage(msgViewMode);
		}
		else{
			Message msgLayoutByRotate = Message.obtain();
			msgLayoutByRotate.what = DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE;
			
			if(bIsDualChange){
				m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DUAL, 0);
				m_DisplayAdapter.SetDualViewMode(m_MainThread.GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
				msgLayoutByRotate.arg1 = NaviDisplayDefine.DISP_MODE_3D_DUAL;

				m_MainThread.GetParentActivity().SetDualViewModeChanged();
			}
			else if(bIsDriveChange){
				m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DRV, 0);
				msgLayoutByRotate.arg1 = NaviDisplayDefine.DISP_MODE_3D_DRV;
				
				m_MainThread.GetParentActivity().SetDriveViewModeChanged();
			}
			
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayoutByRotate);
		}
		

		// change guidance mode
		Message msgGuide = Message.obtain();
		msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
		msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		
		Message msgRouteStartBtn = Message.obtain();
		msgRouteStartBtn.what = DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN;
		msgRouteStartBtn.arg1 = 0;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteStartBtn);
		
		// change display option
		m_DisplayAdapter.RemoveRouteLine();
		
		ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
		ObserverOilPrice.GetInstance().ForceUpdate();

		m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
		return true;
	}
	
	/**
	 * Installs a re-planned route during guidance. It picks the selected option, or the current
	 * guidance option when none is selected. It then loads that option into the route-table,
	 * matching and guidance modules, redraws the line and start flag, and returns to GUIDE.
	 * Returns false when no option exists or its buffer is missing.
	 */
	private boolean Rp_Msg_Re_Routeplan_Finish(NaviMessage msg)
	{
		boolean rValue = true;
		byte[] byteArray = null;
		String strRpSelOption = RouteTblMgr.getInstance().GetSelectedRouteOption();
		RouteTblMgr.getInstance().setGuideStartOption(strRpSelOption);
		
		int nByteArrayLen = 0;
		
		// Null and empty selections are both treated as no selection.
		if(strRpSelOption == null)
			strRpSelOption = "";
		
		if(strRpSelOption.length() == 0)
			strRpSelOption = RouteTblMgr.getInstance().CurGuideOption();
		
		if(strRpSelOption == null){
			rValue = false;
		}
		else{
			try{
				RemoveIHR();
				
				// Returning inside the try leaves the method with false. Other exceptions are
				// swallowed, and setup continues.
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
			
			NaviMessage msgRerouteInit = new NaviMessage();
			msgRerouteInit.setReqModule(NaviMessage.MSG_MAIN);
			msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
			UIActivity.SendNaviMessage(msgRerouteInit);
			
			m_GuideAdapter.setGuidanceRoutePlan(strRpSelOption);
			InitRoutePointMgr();
			
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strRpSelOption));
			
			if(byteArray != null)
				m_DisplayAdapter.SetRouteLine(byteArray, 1);
			
			ConfigData TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			if ((TconConfig.value == 1) ||
			    (TconConfig.value == 2)) {
				TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl()); //TCON Request - Build TCONRouetInf
				if (TconConfig.value == 1) {
					TCONAdmin.getInstance().UpdateRTMInRoute(); 
				}
			}
			
			// The route start is converted from lon/lat to display coordinates for the start flag,
			// and the doubles are truncated to int.
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			
			RpPoint sPoint = RoutePointMgr.GetInstance().GetRouteStartPoint();
			NaviGeo.lonlat2Reg((double)sPoint.GetLonX(), (double)sPoint.GetLatY(), nRegX, nRegY);
			
			NaviMessage msg_ = new NaviMessage();
			msg_.setReqModule(NaviMessage.MSG_DISPLAY);
			msg_.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
			msg_.setMsgVal1(0);
			msg_.setMsgVal2((int)nRegX[0]);
			msg_.setMsgVal3((int)nRegY[0]);
			UIActivity.SendNaviMessage(msg_);
		
			m_MainThread.InitCamInfo();
			m_MainThread.SetNaviStatus(NaviStatus.GUIDE);
			
			msg_.clear();
			msg_.setReqModule(NaviMessage.MSG_GUIDANCE);
			msg_.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_EXPRESS_INFO);
			ProcessNaviMessage(msg_);
			
			m_MainThread.GetParentActivity().getExpressData().removeAllData();
		}
		
		return rValue;
	}
	
	/**
	 * Accepted with no action, as is the matching No answer below.
	 */
	private boolean Rp_Msg_Routeplan_Limited_Area_Yes(NaviMessage msg)
	{
		return true;
	}
	
	private boolean Rp_Msg_Routeplan_Limited_Area_No(NaviMessage msg)
	{
		return true;
	}
	
	/**
	 * Drops traffic avoid data and avoid links and clears both avoid flags. msgVal1 of 0 also
	 * sends an option-change message through ActyRouteMsg. Guidance start passes 1 to skip that
	 * message.
	 */
	private boolean Rp_Msg_RoutePlan_Avoid_Cancle(NaviMessage msg)
	{
		// TRAFFIC - init avoid data
		TCONAdmin.getInstance().InitAvoidData();
		
		m_RPAdapter.ClearAvoidLink();
		m_RPAdapter.SetAvoidFlag(false);
		m_RPAdapter.SetRtmAvoidFlag(false);
		
		if(msg.getMsgVal1() == 0)
		{
			ActyRouteMsg.SendMsgOpChange();
		}
		
		return true;
	}
	
	/**
	 * Requests a re-plan of type REROUTE_ROUTE_OPT_CHANGE by setting status RE_ROUTE_PLAN_START,
	 * and clears the automatic re-route flag.
	 */
	private boolean Rp_Msg_Req_Re_Routeplan_Start_Routedata(NaviMessage msg)		// Re routeplan by changing option
	{
		int nReRouteType = UIActivity.REROUTE_ROUTE_OPT_CHANGE;
		
		m_MainThread.SetReRouteType(nReRouteType);
		m_MainThread.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);
		m_MainThread.SetAutoReRouteFlag(false);
		return true;
	}
	
	private boolean Rp_Msg_Req_Re_Routeplan_Start(NaviMessage msg)				// Re routeplan by traffic
	{
		// A traffic re-plan is refused while UI status is active. Otherwise it takes the same
		// steps with type REROUTE_TRAFFIC.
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
		
		// True only when the route-table adapter exists and holds a route.
		if(m_RtblAdapter != null && m_RtblAdapter.IsRoute())
			return true;
		
		return false;
	}
	
	/**
	 * Publishes one planned route to the result screen. Call type 0 sends one info entry for the
	 * current option and draws its line. Types 1 and 2 send two entries, index 0 for the original
	 * route and index 1 for the avoid route, and draw both lines. When RouteTblMgr reports more
	 * options to plan, another plan is started. Otherwise the level is set, an entry is selected
	 * and planning finishes.
	 */
	private boolean Rp_Msg_RoutePlan_Ui_Update(NaviMessage msg){
		
		int nCallType = m_RPAdapter.GetRouteCallType();
		
		// The start message and the switch into the result layout are sent only while the UI
		// manager has not yet marked the plan as started.
		if(!m_MainThread.GetParentActivity().GetMapUIManager().IsStartRoutePlan()){
			Message msgRoutePlan = Message.obtain();	
			msgRoutePlan.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_START;
			msgRoutePlan.arg1 = nCallType;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
		
			msgRoutePlan = Message.obtain();
			msgRoutePlan.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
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
			
			// One-element array that receives the discount flag from GetTotalPay.
			boolean[] bDc = new boolean[1];
			int nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			// UI points are synced from route points only when at least one UI goal exists.
			if(RoutePointMgr.GetInstance().GetUIGoalCount() > 0)
				RoutePointMgr.GetInstance().SyncUIToRoute();
			
			NaviMessage msg2 = new NaviMessage();
			msg2.setReqModule(NaviMessage.MSG_DISPLAY);
			msg2.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
			msg2.setMsgVal1(0);
			msg2.setMsgVal2(nIndex);
			msg2.setStrVal1(strFileName);

		
			ProcessNaviMessage(msg2);
			
			// for Displaying route info
			Message	msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData  = new Bundle();
			msgRouteOptionInfoChange.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO;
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
			
			// Toll info is reloaded for each route before GetTotalPay, so the original and avoid
			// entries each get their own cost.
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strFileName));
			int nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			NaviMessage msgOrgRouteLine = new NaviMessage();
			msgOrgRouteLine.setReqModule(NaviMessage.MSG_DISPLAY);
			msgOrgRouteLine.setMsgType(NaviMsgType.DP_MSG_SET_AVOID_ROUTE_LINE);
			msgOrgRouteLine.setMsgVal1(1);				// set original route
			ProcessNaviMessage(msgOrgRouteLine);
			
			Message	msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData  = new Bundle();
			msgRouteOptionInfoChange.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO;
			bOpData.putInt("ROUTE_RESULT_OPTION_INDEX", 0);
			// Entry for the original route, with a fixed label and index 0.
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
			msgAvoidRouteLine.setReqModule(NaviMessage.MSG_DISPLAY);
			msgAvoidRouteLine.setMsgType(NaviMsgType.DP_MSG_SET_AVOID_ROUTE_LINE);
			msgAvoidRouteLine.setMsgVal1(0);			// set avoid route
			msgAvoidRouteLine.setStrVal1(strFileName);

			ProcessNaviMessage(msgAvoidRouteLine);
			
			// Distance and time are replaced with the avoid route's values for the second entry.
			nTotalDistance = RouteTblMgr.getInstance().CurAvoidRouteDistance();
			nTotalTime = RouteTblMgr.getInstance().CurAvoidRouteTime();
			
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().GetAvoidRouteTbl());
			nTollPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			
			msgRouteOptionInfoChange = Message.obtain();
			Bundle bOpData2  = new Bundle();
			msgRouteOptionInfoChange.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO;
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
		
		
		if(RouteTblMgr.getInstance().IsRPContinue()){
			NaviMessage msgRouteStart = new NaviMessage();
			msgRouteStart.setReqModule(NaviMessage.MSG_RP);
			msgRouteStart.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_START);
			UIActivity.SendNaviMessage(msgRouteStart);
		}
		else{
			NaviMessage msgDPLev = new NaviMessage();
			msgDPLev.setReqModule(NaviMessage.MSG_DISPLAY);
			msgDPLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msgDPLev.setMsgVal1(m_DisplayAdapter.GetDPLevelWhenRouteResult());
			msgDPLev.setMsgVal2(1);
			// Level request with view type 1, msgVal3 of 4 and direct render.
			msgDPLev.setMsgVal3(4);
			msgDPLev.setMsgVal4(1);
			
			UIActivity.SendNaviMessage(msgDPLev);
		
			Message msgRouteOptionInfoSelect = Message.obtain();
			msgRouteOptionInfoSelect.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_SELECT;
			// Type 0 selects the index RouteTblMgr chose. The avoid types select entry 1, the
			// avoid route. Any other type leaves arg1 at 0.
			if(nCallType == 0)
				msgRouteOptionInfoSelect.arg1= RouteTblMgr.getInstance().GetSelectIndex();
			else if(nCallType == 1 || nCallType == 2)
				msgRouteOptionInfoSelect.arg1 = 1;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRouteOptionInfoSelect);
			
			Message msgRoutePlan = Message.obtain();	
			msgRoutePlan.what = DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_FINISH;
			msgRoutePlan.arg1 = nCallType;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgRoutePlan);
			
			NaviMessage msgRouteFinish = new NaviMessage();
			msgRouteFinish.setReqModule(NaviMessage.MSG_RP);
			msgRouteFinish.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_FINISH);
			UIActivity.SendNaviMessage(msgRouteFinish);
		}
		
		return true;
	}
	
	//==============================================================================//
	//	UI
	//	Roadview
	//==============================================================================//
	private boolean Main_Msg_Show_RoadView(NaviMessage msg)
	{
		// Road view needs a network connection and map-move status. It moves to UI status and
		// opens the road-view activity at the point. Without a network, a popup offers network
		// settings and false is returned.
		boolean bRet = false;
		boolean buse = m_MainThread.GetParentActivity().IsNetworkAvail() ;
		if(buse) {
			if( m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE ){
				m_MainThread.SetNaviStatus(NaviStatus.UI);

				Intent intent_ = new Intent(m_MainThread.GetParentActivity(), ActyRoadView.class);
				// x is divided by 1.2 and truncated before it is passed, so 1200 becomes 1000. y
				// is passed unchanged.
				intent_.putExtra("RvRegX", (int) (msg.getMsgVal1() / 1.2));
				intent_.putExtra("RvRegY", msg.getMsgVal2());
				m_MainThread.GetParentActivity().startActivityForResult(intent_, IntentCodeDef.ACTY_ROADVIEW);
				bRet = true;
			}
			else{
				bRet = false;
			}
		}else {
			// 네트워크 미연결 안내 팝업
			String strMsg = String.format("네트워크에 연결되어 있지 않습니다.");
		    PopupItem pItem = new PopupItem();
			pItem.SetData("네트워크 안내",strMsg,"네트워크 설정","확인",NaviPopupCode.POPUP_RC_NETWORK_UNAVAILABLE);
		    m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
		
		return bRet;
	}
	
	
	// 지도정보 확인기능
	private boolean Main_Msg_Show_SkyView(NaviMessage msg)
	{		
		// Sky view follows the road-view rules. x goes through a float and the same 1.2 division,
		// and the current level is added to the intent. It reuses the road-view request code.
		float fMapDP = msg.getMsgVal1();
		boolean bRet = false;
		boolean buse = m_MainThread.GetParentActivity().IsNetworkAvail() ;
		
		double dScale = 1.2;
		 
		if(buse) {
			if( m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE ){
				
				m_MainThread.SetNaviStatus(NaviStatus.UI);
				Intent intent_ = new Intent(m_MainThread.GetParentActivity(), ActyAirView.class);
				intent_.putExtra("RvRegX", (int) (fMapDP / dScale));
				intent_.putExtra("RvRegY", msg.getMsgVal2());
				int nMapLevel = m_DisplayAdapter.GetCurDPLevelByStatus();
				intent_.putExtra("level", nMapLevel);
				m_MainThread.GetParentActivity().startActivityForResult(intent_, IntentCodeDef.ACTY_ROADVIEW);
				bRet = true;
			}else{
				bRet = false;
			}
		}else {
			// 네트워크 미연결 안내 팝업
			String strMsg = String.format("네트워크에 연결되어 있지 않습니다.");
		    PopupItem pItem = new PopupItem();
			pItem.SetData("네트워크 안내",strMsg,"네트워크 설정","확인",NaviPopupCode.POPUP_RC_NETWORK_UNAVAILABLE);
		    m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
		return bRet;
	}

	//==============================================================================//
	//	MAINMENU
	//	출발지 임시설정
	//==============================================================================//
	private boolean Main_Msg_Set_Start_Temp(NaviMessage msg)
	{
		// Zero coordinates reset the UI start. When the route start is valid, the UI start is
		// reset from it and the flag ReSetUIStartPoint returns is stored, with negatives stored as
		// 0. Otherwise the UI start is cleared.
		if( msg.getMsgVal1() == 0 && msg.getMsgVal2() == 0){
			RpPoint rpRouteStart = RoutePointMgr.GetInstance().GetRouteStartPoint();
			if( rpRouteStart.IsValid() ){
				// 경로 출발지가 있으면 UI 출발지를 다시 설정
				int nSFlag = RoutePointMgr.GetInstance().ReSetUIStartPoint();
				if(nSFlag < 0)
					nSFlag = 0;
				ConfigData cdRPFlag = new ConfigData("RPFLAG", nSFlag);
				NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);
			}
			else{
				// 경로 출발지가 없으면 UI 출발지 초기화
				RoutePointMgr.GetInstance().ClearUIStartPoint();	
			}
		}
		
		else{
			//=============================================================================//
			//	현재 위치가 아닌 경우.
			
			if( NaviDataController.getIsMapTouch() ){
				// With map touch the point comes from the message. Otherwise it comes from the
				// search position in NaviDataController. Both branches then run the same steps.
				String strName = AdminManager.GetInstance().GetRegionNameRightNow(msg.getMsgVal1(), msg.getMsgVal2());
				
				int[] nLonX = new int[1];
				int[] nLatY = new int[1];
				NaviGeo.reg2LonLat(msg.getMsgVal1(), msg.getMsgVal2(), nLonX, nLatY);
				// Projects the point as a start onto a road link within radius 3000.
				LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, nLonX[0], nLatY[0], 3000);

				LinkRecord linkrecord = m_GuideAdapter.GetLinkInfo(proLink.GetMapID(), proLink.GetLinkID());
				// One-way flag 3 rejects the point. The toast appears only in map-move or UI
				// status, and false is returned in every case.
				int onewayflag = linkrecord.GetOneWay();
				if(onewayflag == 3){ // 일방통행 일때..
					if(m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE || m_MainThread.GetNaviStatus() == NaviStatus.UI ) {
						m_MainThread.m_actyParent.SimpleMessage("설정한 출발지가 유효하지 않아 출발지로 설정되지 않았습니다.");
					}

					return false;
				}
				
				// 1. Rp 변수에 셋팅
				RpPoint rpPoint = new RpPoint();
				rpPoint.SetLonX(nLonX[0]);
				rpPoint.SetLatY(nLatY[0]);
				rpPoint.SetRegDpX(msg.getMsgVal1());
				rpPoint.SetRegDpY(msg.getMsgVal2());
				rpPoint.SetAdminName(strName);
				rpPoint.SetOnRoute(false);
				rpPoint.SetMapId(proLink.GetMapID());
				rpPoint.SetLinkId(proLink.GetLinkID());
				rpPoint.SetNodeId(proLink.GetNodeID());
				rpPoint.SetDirection(proLink.GetDirection());
				rpPoint.SetUserSelect(true);
				
				// 2. 기존 경유지 점과 비교한다.
				boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(true ,rpPoint);
				if(bRpCheck == true){
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림",strMsg,"확인",NaviPopupCode.POPUP_RC_SAME_START_GOAL);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					return false;
				}		
				
				// 3. 출발지 저장
				RoutePointMgr.GetInstance().SetUIStartPoint(rpPoint);
			
				// 4. Config에 셋팅
				ConfigData cdRPFlag = new ConfigData("RPFLAG", 0);
				// A start the user picked is stored with flag 0. SetRouteStartPoint stores 1 when
				// the start is the current position.
				NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);
			}
			else{
				String strName = AdminManager.GetInstance().GetRegionName();
				
				int[] nLonX = new int[1];
				int[] nLatY = new int[1];
				NaviGeo.reg2LonLat(NaviDataController.getSrchQt_x(), NaviDataController.getSrchQt_y(), nLonX, nLatY);
				LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, nLonX[0], nLatY[0], 3000);
				
				LinkRecord linkrecord = m_GuideAdapter.GetLinkInfo(proLink.GetMapID(), proLink.GetLinkID());
				int onewayflag = linkrecord.GetOneWay();
				if(onewayflag == 3){ // 일방통행 일때..
					if(m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE || m_MainThread.GetNaviStatus() == NaviStatus.UI ) {
						m_MainThread.m_actyParent.SimpleMessage("설정한 출발지가 유효하지 않아 출발지로 설정되지 않았습니다.");
					}
					return false;
				}
				
				
				// 1. Rp 변수에 셋팅
				RpPoint rpPoint = new RpPoint();
				rpPoint.SetLonX(nLonX[0]);
				rpPoint.SetLatY(nLatY[0]);
				rpPoint.SetRegDpX(NaviDataController.getSrchQt_x());
				rpPoint.SetRegDpY(NaviDataController.getSrchQt_y());
				rpPoint.SetAdminName(strName);
				rpPoint.SetOnRoute(false);
				rpPoint.SetMapId(proLink.GetMapID());
				rpPoint.SetLinkId(proLink.GetLinkID());
				rpPoint.SetNodeId(proLink.GetNodeID());
				rpPoint.SetDirection(proLink.GetDirection());
				rpPoint.SetUserSelect(true);
				// 2. 기존 경유지 점과 비교한다.
				boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(true ,rpPoint);
				if(bRpCheck == true){
					String strMsg = String.format("출발지와 목적지가 동일합니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림",strMsg,"확인",NaviPopupCode.POPUP_RC_SAME_START_GOAL);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					return false;
				}				
				// 3. 출발지 저장
				RoutePointMgr.GetInstance().SetUIStartPoint(rpPoint);
			
				// 4. Config에 셋팅
				ConfigData cdRPFlag = new ConfigData("RPFLAG", 0);
				NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);
			}
		}
		return true;
	}
	//==============================================================================//	
	
	// 임시 목적지 지정
	private boolean Main_Msg_Set_Goal_Temp(NaviMessage msg)
	{
		// Display coordinates are converted to lon/lat before the removal check runs. Coordinates
		// (0,0) remove the UI goal.
		float x = msg.getMsgVal1();
		float y = msg.getMsgVal2();
		int[] nLon = new int[1];
		int[] nLat = new int[1];
		NaviGeo.reg2LonLat(x, y, nLon, nLat);
		
		if(msg.getMsgVal1() == 0 && msg.getMsgVal2() == 0 ){
			// 목적지 삭제
			RoutePointMgr.GetInstance().RemoveUIGoalPoint();
		}else {
			short nMapId;
			short nLinkId;
			if(NaviDataController.getIsMapTouch()){								// 1. 맵 터치로 목적지 설정 시.
				// When the goal list is full, the start point is still decided and a popup
				// explains the limit. The method still returns true.
				if(RoutePointMgr.GetInstance().IsMaxUIGoalPoint() == true){
					SetRouteStartPoint();
					String strMsg = String.format("더 이상 목적지를 추가할 수 없습니다.\n기존 목적지를 삭제 하신 후\n추가 하시기 바랍니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림",strMsg,"확인",NaviPopupCode.POPUP_RC_ROUTE_PLAN_MAX_POINT);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
				else{
					String strName = AdminManager.GetInstance().GetRegionNameRightNow(msg.getMsgVal1(), msg.getMsgVal2());

					
					// 1. Rp 변수에 셋팅
					LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLon[0], nLat[0], 3000);
					nMapId = (short)proLink.GetMapID();
					nLinkId = (short)proLink.GetLinkID();
					
					// A non-empty street name is appended in parentheses. For example, region
					// "Area" and street "Main St" give "Area(Main St)".
					String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);	// 도로명 가져오기
					if (strStreetName.length() > 0 )
					{
						strName = strName.concat("(" + strStreetName + ")");				
					}

					LinkRecord linkrecord = m_GuideAdapter.GetLinkInfo(nMapId, nLinkId);
					int onewayflag = linkrecord.GetOneWay();
					if(onewayflag == 3){ // 일방통행 일때..
						if(m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE || m_MainThread.GetNaviStatus() == NaviStatus.UI ) {
							m_MainThread.m_actyParent.SimpleMessage("설정한 목적지가 유효하지 않아 목적지로 설정되지 않았습니다.");
						}
						return false;
					}

					
					RpPoint rpPoint = new RpPoint();
					rpPoint.SetLonX(nLon[0]);
					rpPoint.SetLatY(nLat[0]);
					rpPoint.SetRegDpX(msg.getMsgVal1());
					rpPoint.SetRegDpY(msg.getMsgVal2());
					rpPoint.SetAdminName(strName);
					rpPoint.SetOnRoute(false);
					rpPoint.SetMapId(proLink.GetMapID());
					rpPoint.SetLinkId(proLink.GetLinkID());
					rpPoint.SetNodeId(proLink.GetNodeID());
					rpPoint.SetDirection(proLink.GetDirection());
					rpPoint.SetUserSelect(true);
					
					
					// A prompt longer than one character means a highway, elevated road, underpass
					// or tunnel. The point goes to the popup with the confirmation code and is not
					// added here.
					String strMsg = CheckValidGoalPoint(proLink.GetRetCode());
					if(strMsg.length()>1)
					{
						PopupItem pItem = new PopupItem(); 
						pItem.SetData("확인",strMsg,"예","아니요",NaviPopupCode.POPUP_RC_CHECK_POINT,  rpPoint); 
						m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_NONE);
					}
					else
					{
						// 2. 기존 경유지 점과 비교한다.
						boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false ,rpPoint);
						if(bRpCheck == true){
							strMsg = String.format("출발지와 목적지가 동일합니다.");
							PopupItem pItem = new PopupItem();
							pItem.SetData("알림",strMsg,"확인",NaviPopupCode.POPUP_RC_SAME_START_GOAL);
							m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
							return false;
						}

						// The goal-check request is sent only after the goal has been added. It
						// goes through the route-plan branch, which needs the route-plan adapter.
						RoutePointMgr.GetInstance().AddUIGoalPoint(rpPoint);
						
						NaviMessage checkGoal = new NaviMessage();
						checkGoal.setReqModule(NaviMessage.MSG_RP);
						checkGoal.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_UI_GOAL_POINT);
						checkGoal.setMsgVal1(rpPoint.GetMapId());
						checkGoal.setMsgVal2(rpPoint.GetLinkId());
						
						ProcessNaviMessage(checkGoal);
					}
				}
			}
			else{ 
				// Without map touch, a goal is set only when the message is not a direction
				// search. A direction search returns true with no change.
				if(!msg.isDirSrch()) {
					// 2. 일반 현재 시점 경유지 등록일 때.
					if(RoutePointMgr.GetInstance().IsMaxUIGoalPoint() == true){
						SetRouteStartPoint();
						String strMsg = String.format("더 이상 목적지를 추가할 수 없습니다.\n기존 목적지를 삭제 하신 후\n추가 하시기 바랍니다.");
						PopupItem pItem = new PopupItem();
						pItem.SetData("알림",strMsg,"확인",NaviPopupCode.POPUP_RC_ROUTE_PLAN_MAX_POINT);
						m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
					else {
						String strName = AdminManager.GetInstance().GetRegionName();

						// 1. Rp 변수에 셋팅
						int[] nLonX = new int[1];
						int[] nLatY = new int[1];
						NaviGeo.reg2LonLat(NaviDataController.getSrchQt_x(), NaviDataController.getSrchQt_y(), nLonX, nLatY);
						// 일방통행인지 체크!!
						LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0], 3000);
						// Same checks as the map-touch path, but using the search position and the
						// current region name instead of the message coordinates.
						nMapId = (short) proLink.GetMapID();
						nLinkId = (short) proLink.GetLinkID();
						LinkRecord linkrecord = m_GuideAdapter.GetLinkInfo(nMapId, nLinkId);
						int onewayflag = linkrecord.GetOneWay();
						if (onewayflag == 3) { // 일방통행 일때..
							if (m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE || m_MainThread.GetNaviStatus() == NaviStatus.UI) {
								m_MainThread.m_actyParent.SimpleMessage("설정한 목적지가 유효하지 않아 목적지로 설정되지 않았습니다.");
							}
							return false;
						}

						RpPoint rpPoint = new RpPoint();
						rpPoint.SetLonX(nLonX[0]);
						rpPoint.SetLatY(nLatY[0]);
						rpPoint.SetRegDpX(NaviDataController.getSrchQt_x());
						rpPoint.SetRegDpY(NaviDataController.getSrchQt_y());
						rpPoint.SetAdminName(strName);
						rpPoint.SetOnRoute(false);
						rpPoint.SetMapId(nMapId);
						rpPoint.SetLinkId(nLinkId);
						rpPoint.SetNodeId(proLink.GetNodeID());
						rpPoint.SetDirection(proLink.GetDirection());
						rpPoint.SetUserSelect(true);
						String strMsg = CheckValidGoalPoint(proLink.GetRetCode());
						if (strMsg.length() > 1) {
							PopupItem pItem = new PopupItem();
							pItem.SetData("확인", strMsg, "예", "아니요", NaviPopupCode.POPUP_RC_CHECK_POINT, rpPoint);
							m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_NONE);
						} else {
							// 2. 기존 경유지 점과 비교한다
							boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, rpPoint);
							if (bRpCheck == true) {
								strMsg = String.format("출발지와 목적지가 동일합니다.");
								PopupItem pItem = new PopupItem();
								pItem.SetData("알림", strMsg, "확인", NaviPopupCode.POPUP_RC_SAME_START_GOAL);
								m_MainThread.GetParentActivity().ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
								return false;
							}

							RoutePointMgr.GetInstance().AddUIGoalPoint(rpPoint);

							NaviMessage checkGoal = new NaviMessage();
							checkGoal.setReqModule(NaviMessage.MSG_RP);
							checkGoal.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_UI_GOAL_POINT);
							checkGoal.setMsgVal1(rpPoint.GetMapId());
							checkGoal.setMsgVal2(rpPoint.GetLinkId());

							ProcessNaviMessage(checkGoal);
						}
					}
				}
			}
		}
		return true;
	}
	
	// routepointmgr 생성
	private boolean Main_Msg_Init_Routepointmgr(NaviMessage msg) {
		InitRoutePointMgr();
		return true;
	}
	
	private boolean Main_Msg_Set_Guide_Timer_Init(NaviMessage msg) {
		// Guide-timer init and pause both reset the interval and differ only in the pause flag.
		// The re-route timer handlers below follow the same pattern.
		m_MainThread.ResetGuideInterval();	
		m_MainThread.SetPauseFlag(false);
		return true;
	}
	
	private boolean Main_Msg_Set_Guide_Timer_Pause(NaviMessage msg) {
		m_MainThread.ResetGuideInterval();
		m_MainThread.SetPauseFlag(true);
		return true;
	}

    private boolean Main_Msg_Reroute_Timer_Init( NaviMessage naviMessage ){
        m_MainThread.ReRouteIntervalInit();
        m_MainThread.SetReRoutePause(false);
        return true;
    }

    private boolean Main_Msg_Reroute_Timer_Pause( NaviMessage naviMessage ){
        m_MainThread.ReRouteIntervalInit();
        m_MainThread.SetReRoutePause(true);
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Pause( NaviMessage naviMessage ){
        m_MainThread.PasueCurrentOnTimer();
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Reset( NaviMessage naviMessage ){
        m_MainThread.ResetCurrentOnTimer();
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Clear( NaviMessage naviMessage ){
        // 0xffffffff is -1 as an int, so only msgVal1 of -1 passes true.
        m_MainThread.ClearCurrentOnTimer(naviMessage.getMsgVal1() == 0xffffffff);
        return true;
    }

    private boolean Main_Msg_Enable_Tcon( NaviMessage naviMessage ){
        // Enabling restarts the service with 1 and turns the TCON config on. Disabling uses 0 and
        // turns it off.
        m_MainThread.m_actyParent.ServiceReStart(1);
        TCONAdmin.getInstance().SetTconConfig(true);
        return true;
    }

    private boolean Main_Msg_Disable_Tcon( NaviMessage naviMessage ){
        m_MainThread.m_actyParent.ServiceReStart(0);
        TCONAdmin.getInstance().SetTconConfig(false);
        return true;
    }

    private boolean Main_Msg_Enable_Statis( NaviMessage naviMessage ){
        // Accepted with no action, as is the matching disable request.
        return true;
    }

    private boolean Main_Msg_Disable_Statis( NaviMessage naviMessage ){
        return true;
    }

    private boolean Main_Msg_Enable_Ctt_Line_In_Map( NaviMessage naviMessage ){

        // Congestion-line display and DARC status change together: status 1 when shown, 0 when
        // hidden.
        m_DisplayAdapter.SetCTTShow(true);
        m_DisplayAdapter.SetDarcStatus(1);
        return true;
    }

    private boolean Main_Msg_Disable_Ctt_Line_In_Map( NaviMessage naviMessage ){
        m_DisplayAdapter.SetCTTShow(false);
        m_DisplayAdapter.SetDarcStatus(0);
        return true;
    }

    private boolean Main_Msg_Gps_Reset_Bt( NaviMessage naviMessage ){
        // Bluetooth GPS is reset only when a manager exists and Bluetooth GPS is in use. True is
        // returned either way.
        if(m_MainThread.GetParentActivity().getBTManager() != null&&m_MainThread.GetParentActivity().m_bUseBTGPS==true)
            m_MainThread.GetParentActivity().getBTManager().resetBluetoothGPS(0);
		return true;
    }


    private boolean Main_Msg_Traffic_Update_Period( NaviMessage naviMessage ){

        // Every period value takes the default branch, so the same value reaches both TCON and the
        // main thread.
        switch (naviMessage.getMsgVal1())
        {
            default:

                TCONAdmin.getInstance().SetTrafficeUpdatePeriod(naviMessage.getMsgVal1());
                m_MainThread.SetTrafficUpdateTime(naviMessage.getMsgVal1());
                break;
        }

        return true;
    }

    private boolean Main_Msg_Selected_Traffic_Type( NaviMessage naviMessage ){

        // msgVal1 is the traffic type (0, 1 or 2), msgVal2 the TCON status and msgVal4 the service
        // flag.
        int nTfType = naviMessage.getMsgVal1();
        int tcon_status = naviMessage.getMsgVal2();
        naviMessage.getMsgVal3();
        int serv_val = naviMessage.getMsgVal4();

        // With service flag 1, types 0 and 2 restart the service with 1 and turn the TCON config
        // off. Type 1 follows msgVal2: 0 restarts with 0 and turns it off, and any other value
        // restarts with 1 and turns it on. Without the flag, only type 1 with status 1 turns it
        // on, and every other case turns it off.
        if(serv_val==1) {

            if (nTfType==0||nTfType==2) {
                m_MainThread.m_actyParent.ServiceReStart(1);
                TCONAdmin.getInstance().SetTconConfig(false);
            } else if (nTfType==1) {
                if(tcon_status==0) {
					m_MainThread.m_actyParent.ServiceReStart(0);
                    TCONAdmin.getInstance().SetTconConfig(false);
                }
                else {
                    m_MainThread.m_actyParent.ServiceReStart(1);
                    TCONAdmin.getInstance().SetTconConfig(true);
                }
            }
        }else{
            if(nTfType==1)
            {
                if(tcon_status==1)
                {
                    TCONAdmin.getInstance().SetTconConfig(true);
                }
                else
                {
                    TCONAdmin.getInstance().SetTconConfig(false);

                }
            }
            else
            {
                TCONAdmin.getInstance().SetTconConfig(false);
            }

        }

        // Each known type clears congestion and real-time data, and only type 2 enables
        // statistical traffic. TCONOnOff receives the type value. Unknown types change nothing
        // here.
        if(nTfType==0)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(false);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(0);
        }
        else if(nTfType==1)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(false);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(1);
        }
        else if(nTfType==2)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(true);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(2);
        }
        return true;
    }


    private boolean Main_Msg_Change_Worker_Msg_Stat_Show( NaviMessage naviMessage ){
        m_MainThread.ChangeWrkStatProcessed(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Change_Worker_Msg_Stat_Received( NaviMessage naviMessage ){
        m_MainThread.ChangeWrkStatReceived(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Tcon_Recv_Notify_To_Mainthread( NaviMessage naviMessage ){
        m_MainThread.NotifyTCONReceivedFromExternal(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Screen_On_Off_By_Holdkey( NaviMessage naviMessage ){
        m_MainThread.SetScreenOn(naviMessage.getMsgVal1());
        return true;
    }

    private boolean Main_Msg_Notify_Traffic_Data_Received( NaviMessage naviMessage ){
        m_MainThread.NotifyTrafficDataReceived(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Worker_Thread_Work_Finish( NaviMessage naviMessage ){

        int nworkerType = naviMessage.getMsgVal1();
        // Every worker result goes to the activities as RES_FROM_WORKER, with msgVal1 to msgVal3
        // and strVal1.
        m_MainThread.BroadCastNotifyToActs("RES_FROM_WORKER", naviMessage.getMsgVal1(), naviMessage.getMsgVal2(), naviMessage.getMsgVal3(),
                naviMessage.getStrVal1());
        if(nworkerType==WorkerType.WORKER_TYPE_INTEGER.ordinal())
        {

        }
        else if(nworkerType==WorkerType.WORKER_TYPE_STRING.ordinal())
        {

        }
        return true;
    }

    private boolean Main_Msg_Sound_Mute( NaviMessage naviMessage ){

        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(DefGuideDriveLayout.MSG_LAYOUT_MUTE);
        return true;
    }

    private boolean Env_Msg_Display_Clock_In_Map(){

        // The clock is shown only when DISPLAY_CLOCK_IN_MAP is 1. Outside map-move status, the
        // clock button's visibility follows it.
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
        boolean bIsVisibleClock = false;
        if(cfgData.value != 1)
    {
        m_MainThread.GetParentActivity().VisibleClock(false);
    }
        else
    {
        bIsVisibleClock = true;
        m_MainThread.GetParentActivity().VisibleClock(true);
    }

        //MAP_MOVE 일때는 업데이트 되지 않는다.
        if(m_MainThread.GetNaviStatus() != NaviStatus.MAP_MOVE)
    {
        Message msgUI = Message.obtain();
        msgUI.what = DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE;
        msgUI.arg1 = R.id.btnImgClock;
        msgUI.arg2 = (bIsVisibleClock) ? View.VISIBLE : View.INVISIBLE;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgUI);
    }

        return true;
    }

    private boolean Env_Msg_Display_Drive_Track()
    {
        // Re-dispatches DISPLAY_DRIVE_TRACK as a show/hide track request with the setting as
        // msgVal1, so 1 shows the track and any other value hides it.
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");
        NaviMessage msgLocus = new NaviMessage();
        msgLocus.setReqModule( NaviMessage.MSG_DISPLAY );
        msgLocus.setMsgType( NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
        msgLocus.setMsgVal1(cfgData.value);
        ProcessNaviMessage(msgLocus);

        return true;
    }

    private boolean Env_Msg_Delete_Drive_Track()
    {
        NaviMessage msgLocusReset = new NaviMessage();
        msgLocusReset.setReqModule( NaviMessage.MSG_DISPLAY );
        msgLocusReset.setMsgType( NaviMsgType.DP_MSG_RESET_LOCUS );
        ProcessNaviMessage(msgLocusReset);
        return true;
    }

    private boolean Env_Msg_Display_Oil_Price_Show()
    {
        // Returns false only when the setting is missing. Otherwise the shown state follows value
        // 1, and the current icons are cleared.
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_OIL_PRICE_SHOW");

        if(cfgData != null)
        {
            bRet = true;
            ObserverOilPrice.GetInstance().SetShow((cfgData.value == 1 ? true : false));
            ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Oil_Price_Type()
    {
        // A type change removes all icons and recomputes the lowest price. A change to or from
        // type 3 also clears and forces a full refresh. An unchanged type does nothing more and
        // returns true.
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_OIL_PRICE_TYPE");

        if(cfgData != null)
        {
            bRet = true;
            int nPrevType = ObserverOilPrice.GetInstance().GetShowOilType();
            ObserverOilPrice.GetInstance().SetShowOilType(cfgData.value);
            if(cfgData.value != nPrevType)
            {
                ObserverOilPrice.GetInstance().RemoveAllMapIcon(m_DisplayAdapter);
                ObserverOilPrice.GetInstance().CalcTheLowestPrice();
                if(nPrevType == 3 || cfgData.value == 3)
                {
                    ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
                    ObserverOilPrice.GetInstance().ForceUpdate();
                }
            }
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Render_Speed()
    {
        // Maps DISPLAY_RENDER_SPEED to the main thread's sleep time: 0 → 150, 1 → 200, 2 → 250,
        // and any other value → 200. A missing setting or thread returns false.
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_RENDER_SPEED");

        int nSleep = 200;
        if(cfgData != null)
        {
            bRet = true;
            if(m_MainThread != null)
            {
                if(cfgData.value == 0)
                    nSleep = 150;
                else if(cfgData.value == 1)
                    nSleep = 200;
                else if(cfgData.value == 2)
                    nSleep = 250;

                m_MainThread.SetMainThreadSleepTime(nSleep);
            }
            else
                bRet = false;
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Car_Image()
    {
        // Forwards CAR_IMAGE_SELECT as msgVal1 of a car-mark request.
        ConfigData cfgData = NaviDataController.getConfig("CAR_IMAGE_SELECT");

        NaviMessage msgCarChange = new NaviMessage();
        msgCarChange.setReqModule( NaviMessage.MSG_DISPLAY );
        msgCarChange.setMsgType( NaviMsgType.DP_MSG_MY_CAR_CHANGE);
        msgCarChange.setMsgVal1(cfgData.value);
        ProcessNaviMessage(msgCarChange);
        return true;
    }

    private boolean Env_Msg_Display_Safe_Section()
    {
        // The safe-point button is visible only when DISPLAY_REG_SAFE_SECTION is 1.
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
    if(cfgData.value != 1)
            {
            Message msg = Message.obtain();
            msg.what = DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE;
            msg.arg1 = R.id.btnImgSafePoint;
            msg.arg2 = View.INVISIBLE;
            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }
        else
{
        Message msg = Message.obtain();
        msg.what = DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE;
        msg.arg1 = R.id.btnImgSafePoint;
        msg.arg2 = View.VISIBLE;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }

        return true;
    }

    private boolean Env_Msg_Map_Touch_Control(NaviMessage naviMessage )
    {
        // Touch is turned off only for MAP_TOUCH_CONTROL 0. Any other value sends 1. The message
        // parameter is not read.
        ConfigData cfgData = NaviDataController.getConfig("MAP_TOUCH_CONTROL");

        if(cfgData.value == 0)
        {
            NaviMessage msgTouchMode = new NaviMessage();
            msgTouchMode.setReqModule( NaviMessage.MSG_DISPLAY );
            msgTouchMode.setMsgType( NaviMsgType.DP_MSG_TOUCH_MODE);
            msgTouchMode.setMsgVal1(0);
            ProcessNaviMessage(msgTouchMode);
        }
        else
        {
            NaviMessage msgTouchMode = new NaviMessage();
            msgTouchMode.setReqModule( NaviMessage.MSG_DISPLAY );
            msgTouchMode.setMsgType( NaviMsgType.DP_MSG_TOUCH_MODE);
            msgTouchMode.setMsgVal1(1);
            ProcessNaviMessage(msgTouchMode);
        }

        return true;
    }

    private boolean Env_Msg_Map_Btn_Alpha()
    {
        boolean bRet = false;
        // Button transparency is on only when MAP_BTN_ALPHA is 1.
        ConfigData cfgData = NaviDataController.getConfig("MAP_BTN_ALPHA");
        if(cfgData != null)
        {
            bRet = true;
            m_MainThread.GetParentActivity().AdjustAlphaToMapBtn((cfgData.value == 1 ? true : false));
        }

        return bRet;
    }

    private boolean Env_Msg_Map_Btn_Alpha_Speed()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("MAP_BTN_ALPHA_SPEED");
        if(cfgData != null)
        {
            bRet = true;
            // A speed below 10 is raised to 10, so 4 becomes 10 and 25 stays 25.
            m_MainThread.GetParentActivity().SetAlphaSpeed((cfgData.value >= 10 ? cfgData.value : 10));
        }

        return bRet;
    }

    private boolean Env_Msg_Change_Car_Type()
    {
        boolean bRet = false;
        // The car type reaches guidance and toll info before the current route's toll is
        // recomputed, so the new toll uses the new type.
        ConfigData cfgCarType = NaviDataController.getConfig("CAR_TYPE");
        if(cfgCarType != null)
        {
            bRet = true;
            m_GuideAdapter.SetCarType(cfgCarType.value);
            NaviTollinfoMgr.GetInstance().RefreshCarType(cfgCarType.value);
            m_GuideAdapter.updateCurRouteTollPay();
        }

        return bRet;
    }

    private boolean Env_Msg_Change_Price_Option(NaviMessage naviMessage )
    {
        // Applies the four toll settings to guidance and toll info, and returns false without
        // change if any is missing. A non-zero msgVal1 recomputes the toll of each candidate slot
        // 0–3 that has a summary, an option and a route table. Zero recomputes only the current
        // route.
        boolean bCrt = ((naviMessage.getMsgVal1() == 0) ? false : true);
        boolean bRet = false;
        ConfigData cfgHighway = NaviDataController.getConfig("PRICE_HIGHWAY");
        ConfigData cfgHipass = NaviDataController.getConfig("PRICE_HIPASS");
        ConfigData cfgCongestion = NaviDataController.getConfig("PRICE_CONGESTION");
        ConfigData cfgPassenger = NaviDataController.getConfig("PRICE_FELLOW_COUNT");

        if(cfgHighway != null && cfgHipass != null && cfgCongestion != null && cfgPassenger != null )
        {
            bRet = true;
            m_GuideAdapter.SetHighPassPayConfig(cfgHighway.value, cfgHipass.value, cfgCongestion.value, cfgPassenger.value);
            NaviTollinfoMgr.GetInstance().RefreshConfigData(cfgHighway.value,cfgHipass.value,cfgCongestion.value,cfgPassenger.value);
            if(bCrt)
            {
                // refresh the toll of every candidate route
                for(int i=0;i<4;i++) {
                    NaviRouteSummaryInfo.routeSmrAndMajor obj = NaviRouteSummaryInfo.getInstance().getSmrAndMajorObj(i);
                    if (obj != null) {
                        String strOpt = obj.getSearchOpt();
                        if (strOpt != null) {
                            RouteTbl routeTbl = RouteTblMgr.getInstance().getRouteTbl(strOpt);
                            if (routeTbl != null) {
                                // Toll info is loaded with this candidate's table before
                                // updateRouteTollPay(i) reads it.
                                NaviTollinfoMgr.GetInstance().RefreshRouteTbl(routeTbl);
                                m_GuideAdapter.updateRouteTollPay(i);
                            }
                        }
                    }
                }
            } else {
                m_GuideAdapter.updateCurRouteTollPay();
            }
        }
        return bRet;
    }

    private boolean Env_Msg_Display_Course_Info()
    {
        ConfigData cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");

        // Direction info is visible only when GUIDE_DISPLAY_COURSE is 1.
        if(cfgData.value != 1)
    {
        m_MainThread.GetParentActivity().VisibleDirectionInfo(false);
    }
        else
    {
        m_MainThread.GetParentActivity().VisibleDirectionInfo(true);
    }

        return true;
    }

    private boolean Env_Msg_Display_Interval()
    {
        ConfigData cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL");

        // An interval setting of 0 passes true to setTimeType on both the highway manager and the
        // activity. Any other value passes false.
        if (cfgData.value == 0) {
            NaviHighWayMgr.getInstance().setTimeType(true);
            m_MainThread.GetParentActivity().SetTimeType(true);
        } else {
            NaviHighWayMgr.getInstance().setTimeType(false);
            m_MainThread.GetParentActivity().SetTimeType(false);
        }
        return true;
    }

    private boolean Env_Msg_Guide_Safe()
    {
        boolean bSchoolZone = false, bConstruction = false;
        // With SAFE_GUIDE_SOUND 1, camera guidance is on, and the school-zone and construction
        // options each follow their own setting (1 means on). Otherwise camera guidance and both
        // options are off.
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND");

    if(cfgData.value == 1)
    {
        m_GuideAdapter.SetCamGuideOpt(true);

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION");
        if(cfgData.value == 1)
            bConstruction = true;
        else
            bConstruction = false;

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE");
        if(cfgData.value == 1)
            bSchoolZone = true;
        else
            bSchoolZone = false;

        m_GuideAdapter.SetSLZInfoOpt(bSchoolZone, bConstruction);
    }
    else
    {
        m_GuideAdapter.SetCamGuideOpt(false);
        m_GuideAdapter.SetSLZInfoOpt(false, false);
    }

        return true;
    }

    private boolean Env_Msg_Guide_Safe_Opt()
    {
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT");

        // A negative stored mask is replaced by the fixed default and saved. Before use, bits 12
        // to 18 (0x0007f000) are forced on, but that forced form is not saved here.
        int nCamOptMask = cfgData.value;
        if(nCamOptMask < 0) {
            // invalid stored mask: fall back to the default mask and save it
            nCamOptMask = 522647;
            cfgData.value = nCamOptMask;
            NaviDataController.setConfig("SAFE_GUIDE_SOUND_OPT",cfgData);
        }
        nCamOptMask |= 0x0007f000;

        m_GuideAdapter.SetCamInfoOpt(nCamOptMask);

        return true;
    }

    private boolean Env_Msg_Guide_SLZ_Info() {
        boolean bSchoolZone = false, bConstruction = false;
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION");

        if (cfgData.value == 1)
            bConstruction = true;
        else
            bConstruction = false;

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE");
        if (cfgData.value == 1)
            bSchoolZone = true;
        else
            bSchoolZone = false;

        m_GuideAdapter.SetSLZInfoOpt(bSchoolZone, bConstruction);
        return true;
    }

    private boolean Env_Msg_Guide_Speed_Over()
    {
        ConfigData cfgSpeedLimit =  NaviDataController.getConfig("GUIDE_SOUND_SPEED_LIMIT");
        ConfigData cfgSafeOpt = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT");
        // Bit 19 (0x80000) of the stored camera mask is set when GUIDE_SOUND_SPEED_LIMIT is 1 and
        // cleared otherwise. That mask is applied, then saved with bits 12 to 18 also set. For
        // example, stored 0x10 with the limit on is applied as 0x80010 and saved as 0xFF010.
        int nMask = cfgSafeOpt.value;
        if(cfgSpeedLimit.value == 1)
        {
            nMask |= 0x80000;
            m_GuideAdapter.SetCamInfoOpt(nMask);
        }
        else
        {
            nMask &= ~(0x80000);
            m_GuideAdapter.SetCamInfoOpt(nMask);
        }
        cfgSafeOpt.value = nMask;
        cfgSafeOpt.value |= 0x0007f000;

        NaviDataController.setConfig("SAFE_GUIDE_SOUND_OPT", cfgSafeOpt);
        return true;
    }

    private boolean Env_Msg_Guide_Danger()
    {
        ConfigData cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND");

        // Any positive DANGER_AREA_SOUND turns safe guidance on. Zero or a negative value turns it
        // off.
        if(cfgData.value > 0)
    {
        m_GuideAdapter.SetSafeGuideOpt(true);
    }
        else
    {
        m_GuideAdapter.SetSafeGuideOpt(false);
    }

        return true;
    }

	/**
	 * 환경설정 : 안전 정보 안내
	 */
	private boolean Env_Msg_Guide_Danger_Opt() {
		// A negative mask is first replaced by the fixed default and saved. Then bit 10 (0x400) is
		// forced off and bit 14 (0x4000) on, and the mask is saved again only if either changed.
		// For example, 0x0400 becomes 0x4000 and is saved, while 0x4001 is kept and not saved.
		boolean bSave = false;
		
		ConfigData cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND_OPT");

		int nDangerOptMask = cfgData.value;

		// first init: store the default mask
		if (nDangerOptMask < 0) {
			nDangerOptMask = 23039;
			cfgData.value = nDangerOptMask;
			NaviDataController.setConfig("DANGER_AREA_SOUND_OPT", cfgData);
		}
		
		// always turn off the 0x0400 flag
		if ((nDangerOptMask & 0x400) == 1024) {
			// 0x400 equals 1024, so the test above holds exactly when that bit is set.
			nDangerOptMask &= ~0x400;
			bSave = true;
		}

		// always turn on the 0x4000 flag
		if( (nDangerOptMask & 0x4000) == 0 ) {
			nDangerOptMask |= 0x4000;
			bSave = true;
		}

		if (bSave) {
			cfgData.value = nDangerOptMask;
			NaviDataController.setConfig("DANGER_AREA_SOUND_OPT", cfgData);
		}
		
		m_GuideAdapter.SetSafeInfoOpt(nDangerOptMask);
		
		return true;
	}

	/**
	 * 환경설정 : 안전 정보 안내->안전벨트 착용 알림
	 */
	private boolean Env_Msg_Guide_Belt() {
		
		ConfigData cfgData = NaviDataController.getConfig("GUIDE_SOUND_SEAT_BELT");
		
		// The seat-belt reminder is on only when GUIDE_SOUND_SEAT_BELT is 1.
		if (cfgData.value == 1)
			m_GuideAdapter.setSeatBeltConfig(true);
		else
			m_GuideAdapter.setSeatBeltConfig(false);
		
		return true;
	}

	/**
	 * 환경설정 : 스마트 안내
	 */
	private boolean Env_Msg_Guide_Smart() {
		
		
		// Turning smart guidance on sets fixed turn and safety masks and, for a valid month, the
		// night period. Turning it off restores the normal turn mask and the user's
		// DANGER_AREA_SOUND_OPT mask.
		ConfigData cfgData = NaviDataController.getConfig("SMART_GUIDE");
		
		if (cfgData.value == 1) { //On 처리시에는 야간 시간 설정
			m_GuideAdapter.SetTurnInfoOpt(3801759);
			
			m_GuideAdapter.SetSafeInfoOpt(18450);
		
			int[] date = new int[3];
			// MakeCurrentTime with null arguments refreshes the current time before GetCurrentDate
			// fills date. Index 1 of date is used as the month, 1 to 12. An out-of-range month
			// skips the night setting, but smart guidance still turns on.
			NaviDriveTimeMgr.GetInstance().MakeCurrentTime(null, null);
			NaviDriveTimeMgr.GetInstance().GetCurrentDate(date);
			
			int curMonth = date[1];
			if (curMonth>0 && curMonth<13) {

				// Rows are indexed by kind and columns by month-1, and only row 4 (night start)
				// and row 1 (night end) are read. For example, month 1 gives night from 18:00 to
				// 7:30, and month 6 from 20:10 to 5:00.
				final short[][] minHour= 
				{
					{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, //
					{7, 7, 6, 5, 5, 5, 5, 5, 5, 6, 6, 7}, //>
					{8, 8, 7, 6, 6, 5, 5, 6, 6, 7, 7, 8}, //day
					{17, 17, 18, 18, 19, 19, 19, 19, 18, 17, 16, 16}, //>
					{18, 18, 19, 19, 19, 20, 20, 19, 19, 18, 17, 17},//night
				};
	
				final short[][] minMinute= 
				{
					{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }, //
					{30, 0, 30, 40, 10, 0, 0, 20, 40, 10, 50, 0}, //>
					{30, 0, 30, 30, 0, 30, 40, 0, 10, 0, 30, 0}, //day
					{ 0, 30, 0, 30, 0, 20, 30, 10, 20, 40, 50, 40}, //>
					{ 0, 30, 0, 30, 50, 10, 10, 50, 10, 20, 40, 30},//night
				};
				
				int nBeginNhour = minHour[4][curMonth-1];
				int nBeginNmin = minMinute[4][curMonth-1];

				int nEndNhour = minHour[1][curMonth-1];
				int nEndNmin = minMinute[1][curMonth-1];

				m_GuideAdapter.SetNightTime(nBeginNhour, nBeginNmin, nEndNhour, nEndNmin);
			
			}
			m_GuideAdapter.SetSmartGuideOpt(true);
			
		} else {
			
			m_GuideAdapter.SetTurnInfoOpt(3740639);
			
			cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND_OPT");
			m_GuideAdapter.SetSafeInfoOpt(cfgData.value);
			
			m_GuideAdapter.SetSmartGuideOpt(false);
		}
		
		return true;
	}

	/**
	 * 환경설정 : 안전 정보 표시
	 */
	private boolean Env_Msg_Safe_Warn() {
		
		ConfigData cfgData = NaviDataController.getConfig("GUIDE_SHOW_SAFE_WARN");
		// The safety warning is visible only for value 1. Apart view below is on only when
		// GUIDE_APART_VIEW is 1.
		m_MainThread.GetParentActivity().VisibleSafeWarn((cfgData.value==1)?true:false);
		
		return true;
	}

	/**
	 * 환경설정 : Apart View
	 */
	private boolean Env_Msg_Apart_View() {
		
		ConfigData cfgData = NaviDataController.getConfig("GUIDE_APART_VIEW");
		ApartView.GetInstance().SetOnOff((cfgData.value == 1) ? true : false);
		
		return true;
	}

	/**
	 * 경로의 출발지, 목적지 정보를 Engine과 UI에 적용한다.
	 */
	private boolean InitRoutePointMgr() {
		// Route points are cleared even when no route exists, and false is returned in that case.
		RoutePointMgr rpMgr = RoutePointMgr.GetInstance();

		// 1. 기존 정보 clear
		rpMgr.ClearAllPoint();

		// 1. 경로가 지정되어야 출발지,목적지 정보 적용 가능
		if (m_RtblAdapter.IsRoute()) {
			String strName;
			String strPoiName;
			String strStreetName;
			int nMapId;
			int nLinkId;
			RpPoint rpPoint;

			boolean  bCurPosition = false;		
			ConfigData cdRPFlag = NaviDataController.getConfig("ROUTEPOINT_START_FLAG");
			
			// Start flag 1 names the route start '현위치'. Otherwise the route table's start name is
			// used, trimmed.
			if (cdRPFlag.value==1) {
				bCurPosition = true;
			}			
			
			// 2-1. 출발지 정보 주입
			rpPoint = new RpPoint();
			int nLonX = m_RtblAdapter.GetStartPoint().x;
			int nLonY = m_RtblAdapter.GetStartPoint().y;

			int[] nSRegX = new int[1];
			int[] nSRegY = new int[1];
			NaviGeo.lonlat2Reg(nLonX, nLonY, nSRegX, nSRegY);

			// The start is projected onto a road link within radius 3000 to get its map, link,
			// node and direction.
			LinkProjectionInfo proLink = m_GuideAdapter
				.GetLinkProjectionInfo(
					LinkProjectionInfo.PROJECTION_TYPE_START,
					nLonX, nLonY, 3000);
			nMapId = (short)proLink.GetMapID();
			nLinkId = (short)proLink.GetLinkID();

			if (bCurPosition ) {
				strPoiName = "현위치";
			} else {
				strPoiName = m_RtblAdapter.GetStartName().trim();
			}
						
			strName = AdminManager.GetInstance().GetRegionNameRightNow(
					nSRegX[0], nSRegY[0]);
				
			strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);
			
			
			if (strStreetName.length() > 0) {
				strName = strName.concat("(" + strStreetName + ")");
			}
				
			rpPoint.SetLonX(nLonX);
			rpPoint.SetLatY(nLonY);
			rpPoint.SetRegDpX(nSRegX[0]);
			rpPoint.SetRegDpY(nSRegY[0]);
			rpPoint.SetPoiName(strPoiName);
			rpPoint
				.SetAdminName(strName);
			rpPoint.SetOnRoute(true);
			rpPoint.SetMapId(nMapId);
			rpPoint.SetLinkId(nLinkId);
			rpPoint.SetNodeId(proLink.GetNodeID());
			rpPoint.SetDirection(proLink.GetDirection());
			rpPoint.SetUserSelect(false);
						
			rpMgr.SetRouteStartPoint(rpPoint);

			// 2-2. 목적지 정보 주입
			for (int i = 0; i < 6; i++) {
				// Six goal slots are read from the route table. A slot whose x or y is 0 or less
				// counts as empty and is skipped, so only filled slots become route goals, in slot
				// order.
				int nX = m_RtblAdapter.GetEndPoint(i).x;
				int nY = m_RtblAdapter.GetEndPoint(i).y;

				int[] nGoalRegX = new int[1];
				int[] nGoalRegY = new int[1];
				if (nX > 0 && nY > 0) {
					NaviGeo.lonlat2Reg(nX, nY, nGoalRegX, nGoalRegY);

					strName = AdminManager.GetInstance()
					.GetRegionNameRightNow(nGoalRegX[0], nGoalRegY[0]);

					proLink = m_GuideAdapter.GetLinkProjectionInfo(
						LinkProjectionInfo.PROJECTION_TYPE_GOAL, nX, nY, 3000);
					nMapId = (short)proLink.GetMapID();

					nLinkId = (short)proLink.GetLinkID();
					strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);
					if (strStreetName.length() > 0) {
						strName = strName.concat("(" + strStreetName + ")");
					}

					strPoiName = m_RtblAdapter.GetDestName(i).trim();
					RpPoint rpGoalPoint = new RpPoint();
					rpGoalPoint.SetLonX(nX);
					rpGoalPoint.SetLatY(nY);
					rpGoalPoint.SetRegDpX(nGoalRegX[0]);
					rpGoalPoint.SetRegDpY(nGoalRegY[0]);
					rpGoalPoint.SetPoiName(strPoiName);
					rpGoalPoint.SetAdminName(strName);
					rpGoalPoint.SetOnRoute(true);
					rpGoalPoint.SetMapId(nMapId);
					rpGoalPoint.SetLinkId(nLinkId);
					rpGoalPoint.SetNodeId(proLink.GetNodeID());
					rpGoalPoint.SetDirection(proLink.GetDirection());
					rpGoalPoint.SetUserSelect(false);

					rpMgr.AddRouteGoalPoint(rpGoalPoint);
				}
			}
			
			// 2. UI에 적용
			rpMgr.SyncRouteToUI();
			
			// 3. 엔진에 목적지, 경유지 적용

			RpPoint lastGoalPoint = RoutePointMgr.GetInstance().GetLastRouteGoalPoint();
			// The last route goal is the destination. Whether it lies against the last link's flow
			// is stored in RouteTblMgr and passed to guidance together with its position.
			if (lastGoalPoint != null) {
				
				 boolean bOppositway = IsDestPointOppReRoute(lastGoalPoint);
				
				 RouteTblMgr.getInstance().SetNeedDestPointReRoute(bOppositway);
				
				 m_GuideAdapter.SetDestPoint(lastGoalPoint.GetLonX(),
			                lastGoalPoint.GetLatY(), bOppositway);
			}
			// Via points are set after the destination.
			m_GuideAdapter.SetViaPoint();
		
		//경로 이탈 지점도 목적지로 추가하기 위한 부분
			int nOffGoalCnt =  rpMgr.GetOffRouteUIGoalCnt();
			// Goals that were off the route are added back to the UI list before the off-route
			// list is cleared, so they survive the rebuild.
			if (nOffGoalCnt > 0) {
				for (int i =0; i < nOffGoalCnt; i++) {
					RpPoint rpOffGoalPoint = new RpPoint();
					rpOffGoalPoint.SetData(rpMgr.GetOffRouteGoalPoint(i));
					rpMgr.AddUIGoalPoint(rpOffGoalPoint);
				}
			}
			rpMgr.ClearOffRouteUIGoalPoint(); //지우기

			return true;
		}

		return false;
	}

	/**
	 * 출발지 정보를 결정하여 UI에 적용한다.
	 */
	private void SetRouteStartPoint() {
		// Works on a copy of the UI start. The result is stored back as the UI start at the end.
		RpPoint startPoint = new RpPoint();
		startPoint.SetData(RoutePointMgr.GetInstance().GetUIStartPoint());
		
		//이전 출발지가 사용자 등록이 아니면서 경로 주행도중 사용정보 재등록시 =>확인
		if( !startPoint.GetUserSelect() && m_RtblAdapter.IsRoute()) {
			// A start the user did not pick is dropped once more than 20 m have been driven on the
			// current route, so a new start is chosen from the current position.
			int nPassedDist = (int)NaviDataController.GetPassDist();
			if( nPassedDist > 20 ) {	//nPassedDist, 20meter 이상 차이있을경우
				startPoint.Init();
			}
		}
		
		boolean bStartFlag = false;
		Point currentPoint = new Point();
			
		if( !startPoint.IsValid() )	{		//출발지정보가 없는 경우
			
			MMCInfo m_mmcInfo = m_MMCAdapter.GetMMCInfo();
			// Map-matching state 2 leaves the start empty. Matched lon and lat above 0 use the
			// matched position. Otherwise the last saved GPS point is used, and with no saved
			// point a fixed fallback position.
			if ( m_mmcInfo.nCurRoadMMState == 2 ) {
			
				startPoint.Init();
				
			} else if ( m_mmcInfo.lon > 0 && m_mmcInfo.lat > 0 ) {
			
					currentPoint.x = m_mmcInfo.lon;
					currentPoint.y = m_mmcInfo.lat;
	
					String strName = "";
					int nMapId =0;
					int nLinkId =0;
					int nNodeId =0;
					String strStreetName = "";
					
					int nRadius=3000;

					int nReversed =0;
					
					// A negative link id means no matched link, so the nearest link within 3000 is
					// projected. Otherwise the matched link is used, with its end node when not
					// reversed and its start node when reversed.
					if (m_mmcInfo.linkid < 0) {
							
						LinkProjectionInfo proLink = m_GuideAdapter
							.GetLinkProjectionInfo(
								LinkProjectionInfo.PROJECTION_TYPE_START,
								m_mmcInfo.lon, m_mmcInfo.lat, nRadius);
						
						nMapId = proLink.GetMapID();
						nLinkId = proLink.GetLinkID();
						nReversed = proLink.GetDirection();
						nNodeId = proLink.GetNodeID();
						
							
						startPoint.SetLonX(m_mmcInfo.lon);
						startPoint.SetLatY(m_mmcInfo.lat);
	
						startPoint.SetMapId(nMapId);
						startPoint.SetLinkId(nLinkId);
						startPoint.SetNodeId(nNodeId);
						startPoint.SetDirection(nReversed);
						
					} else {
							
						nMapId = m_mmcInfo.mapid;
						nLinkId = m_mmcInfo.linkid;
						nReversed = m_mmcInfo.reversed;
	
						LinkRecord lr = m_GuideAdapter.GetLinkInfo(
								m_mmcInfo.mapid, m_mmcInfo.linkid);
				
						if ( m_mmcInfo.reversed == 0 ) {
							nNodeId = lr.GetEndNode();
						} else { 
							nNodeId = lr.GetStartNode();
						}
							
						startPoint.SetLonX(m_mmcInfo.lon);
						startPoint.SetLatY(m_mmcInfo.lat);
	
						startPoint.SetMapId(nMapId);
						startPoint.SetLinkId(nLinkId);
						startPoint.SetNodeId(nNodeId);
						startPoint.SetDirection(nReversed);
						 
					}
	
					// 이름주입
					int[] nSRegX = new int[1];
					int[] nSRegY = new int[1];
					NaviGeo.lonlat2Reg(m_mmcInfo.lon, m_mmcInfo.lat, nSRegX, nSRegY);
								
					strName = AdminManager.GetInstance()
						.GetRegionNameRightNow(nSRegX[0], nSRegY[0]);	
					strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);
					
					if (strStreetName.length() > 0) {
							strName = strName.concat("(" + strStreetName + ")");
					}
					
					// Only the matched-position path names the point '현위치' and sets the
					// current-position flag.
					startPoint.SetPoiName("현위치");	
					startPoint.SetAdminName(strName);
					
					bStartFlag = true;
			
			} else {
				
				GpsData gd = NaviDataController.getLastGpsData("LAST_GPS_POINT");
				if( gd.x > 0 && gd.y > 0 )
				{
					currentPoint.x = gd.x;
					currentPoint.y = gd.y;

					LinkProjectionInfo proLink = m_GuideAdapter
						.GetLinkProjectionInfo(
							LinkProjectionInfo.PROJECTION_TYPE_START,
							gd.x, gd.y, 3000);
					int nMapId = (short)proLink.GetMapID();
					int nLinkId = (short)proLink.GetLinkID();
					int nReversed = (short)proLink.GetDirection();
					int nNodeId = proLink.GetNodeID();
					
					startPoint.SetLonX(gd.x);
					startPoint.SetLatY(gd.y);
							                        
					startPoint.SetMapId(nMapId);
					startPoint.SetLinkId(nLinkId);
					startPoint.SetNodeId(nNodeId);
					startPoint.SetDirection(nReversed);
					 
					// 이름주입
					int[] nSRegX = new int[1];
					int[] nSRegY = new int[1];
					NaviGeo.lonlat2Reg(gd.x, gd.y, nSRegX, nSRegY);
								
					String strName = AdminManager.GetInstance()
						.GetRegionNameRightNow(nSRegX[0], nSRegY[0]);
								                    
					String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);
					if (strStreetName.length() > 0) {
						strName = strName.concat("("+strStreetName+")");
					}
										
					startPoint.SetAdminName(strName);
					
					// A start taken from the saved GPS point is not marked as the current
					// position.
					bStartFlag = false;

				} else {
						
					// 위치 정보가 없을 때 사용하는 기본 좌표
					currentPoint.x = 45760640;
					currentPoint.y = 13463775;						

					int tmpX = 45760640;
					int tmpY = 13463775;	
					
					int searchRadius = 3000;
			                    
					LinkProjectionInfo proLink = m_GuideAdapter
					.GetLinkProjectionInfo(
						LinkProjectionInfo.PROJECTION_TYPE_START,
							tmpX, tmpY, searchRadius); 
					int nMapId = (short)proLink.GetMapID();
					int nLinkId = (short)proLink.GetLinkID();
					int nReversed = (short)proLink.GetDirection();
					int nNodeId = proLink.GetNodeID();
			                        
					startPoint.SetLonX(tmpX);
					startPoint.SetLatY(tmpY);
		                        
					startPoint.SetMapId(nMapId);
					startPoint.SetLinkId(nLinkId);
					startPoint.SetNodeId(nNodeId);
					startPoint.SetDirection(nReversed);
					 
					// 이름주입
					int[] nSRegX = new int[1];
					int[] nSRegY = new int[1];
					NaviGeo.lonlat2Reg(tmpX, tmpY, nSRegX, nSRegY);
								
					String strName = AdminManager.GetInstance()
						.GetRegionNameRightNow(nSRegX[0], nSRegY[0]);
			    		                    
					String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);
					if (strStreetName.length() > 0) {
							strName = strName.concat("("+strStreetName+")");
					}
					
					// The fallback start gets a fixed POI name and is not marked as the current
					// position.
					startPoint.SetPoiName("예시상사");	
					startPoint.SetAdminName(strName);
					
					bStartFlag = false;
										
				}
					
			}
					
		} else {
			//내비게이션 출발지가 현위치 일때
			if (startPoint.GetName().equals("현위치")) {
				// An existing start keeps the current-position flag only when its name is '현위치'.
				bStartFlag = true;
			}
		}
				
		RoutePointMgr.GetInstance().SetUIStartPoint(startPoint);
		
		// 출발지가 "현위치"인지 여부 저장
		int nValue = 0;
		if (bStartFlag) {
			nValue = 1 ;
		}

		// Flag 1 marks a current-position start. InitRoutePointMgr reads it to name the route
		// start.
		ConfigData cdRPFlag = new ConfigData("RPFLAG", nValue);
		NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);

	}

}
