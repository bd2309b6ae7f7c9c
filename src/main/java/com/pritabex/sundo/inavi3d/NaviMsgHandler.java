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

/**
 * Dispatches a NaviMessage to the adapter of the module that requested it. Returns true when the
 * message was handled and false when it was refused or not recognised.
 */
public class NaviMsgHandler {

	boolean m_guidestartcheck =false;
	JudgeDestPointDir m_JudgeMgr =  null;

	
	NaviMainThread			m_MainThread	= null;
	
	NaviGardaBexAdapter		m_MRAdapter		= null;	//맵읽기모듈
	NaviMMCAdapter			m_MMCAdapter	= null;	//맵매칭모듈
	NaviGuidanceAdapter		m_GuideAdapter	= null;	//길안내모듈
	NaviDisplayAdapter		m_DisplayAdapter= null;	//화면 디스플레이
	NaviRoutePlanAdapter	m_RPAdapter		= null;	//경로계산모듈
	NaviSearchAdapter		m_SearchAdapter	= null;
	NaviRouteTblAdapter		m_RtblAdapter	= null;	//루트테이블
	
	/**
	 * The adapters are kept as given. Modules 1 to 4 null-check their adapter per message, so a
	 * null here only disables that module.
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
		// The field initializer has already run, so this always creates a fresh JudgeDestPointDir.
		if (m_JudgeMgr == null)
		{
			m_JudgeMgr =  new JudgeDestPointDir();
		}
	}
	
	/**
	 * Replaces the search adapter passed to the constructor. Module 5 below does not read this
	 * field.
	 */
	public void SetSearchAdapter(NaviSearchAdapter sca) {
		m_SearchAdapter = sca;
	}
	
	Timer guidestarttimer = null;

	/**
	 * Returns false for a null message, for MSG_MAX, while a route is being planned, when the
	 * module's adapter is missing, or when the type is unknown to its module.
	 */
	public boolean ProcessNaviMessage(NaviMessage msg) {
		
		if(msg == null)
		{
			return false;
		}
		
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
			return false;
		}
				
		
		// Each case is the requesting module's number. An unknown type inside a known module
		// breaks out and reaches the final return false.
		switch (msg.getReqModule())	// 요청모듈
		{
		case 1:	// 맵매칭
		{
			if(m_MMCAdapter == null)
				return false;
						
			//로그데이터를 로드하거나 실시간으로 데이터 받아서 로깅할 경우
			if(msgType == NaviMsgType.MMC_MSG_LOGDRIVE)
			{					
				// Log driving and live log collection exclude each other. A replay request is
				// refused while collecting.
				if(m_MMCAdapter.IsLogging())
				{	
					//동작 살행 할수 없는 상태
					return false;
				}
								
				// A second LOGDRIVE request stops the running replay with an empty file name.
				// Otherwise the activity is asked to set the log file name.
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
				// Collection cannot start during a replay or while already collecting, so
				// StartLogging runs at most once at a time.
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
				// Stopping is refused unless collection is running, so StopLogging is never called
				// twice.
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
				// Decrease and increase both take the new speed from msgVal1. The sender computes
				// the value, and this handler does no arithmetic.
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
				m_MMCAdapter.setSimulatePos(msg.getMsgVal1());
				return true;
			}
		}
		break;
		case 2:	// 길안내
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
		case 3:	// 화면 디스플레이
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
				// The history string is reset before recentering, and InitpreptDP runs only after
				// the display has been updated.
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
		case 4:	// 경로계산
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
		case 5:	// 검색
		{
			// A search may only begin from guidance or map-move state. The status then becomes UI,
			// which later search-start requests will refuse.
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
				return true;
			}
			else if (msgType == NaviMsgType.DP_MSG_SET_START_POS)
			{					
				return true;
			}
			else if(msgType == NaviMsgType.SEARCH_MSG_SAVE_CURRENT_POS)
			{
				SavePointManager spManager = NaviDataController.getSavePointManager(); 
				msg.getMsgVal1(); //현재 모드(사용안함)
				String name = msg.getStrVal1();
				// The one-element arrays only hold the coordinates: longitude from msgVal2,
				// latitude from msgVal3.
				int[] lonX = new int[1];
				int[] latY = new int[1];
				lonX[0] = msg.getMsgVal2();
				latY[0] = msg.getMsgVal3(); 
				
				int nRet;
				
				// A name of exactly two tokens is split into a display name and a second value.
				// With "/" as separator, "Home/Addr" and "/Home/Addr" both give "Home" and "Addr".
				// An empty name (0 tokens) or "a/b/c" (3 tokens) is passed whole for both
				// arguments.
				StringTokenizer token = new StringTokenizer(name,File.separator);
				
				if(token.countTokens() == 2) {
					name = token.nextToken();
					nRet = spManager.AddPoint(lonX[0], latY[0], name, token.nextToken());
				}else {
					nRet = spManager.AddPoint(lonX[0], latY[0], name, name);
				}
				
				// AddPoint result 0 is reported as unhandled. 1 shows the confirmation. Any other
				// value returns true without a message.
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
				bsetok = spManager.SetHome(lonX[0], latY[0]);
				// The result is true whether or not SetHome succeeded. Only the confirmation
				// message depends on it.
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
				bsetok = spManager.SetFavorite(lonX[0], latY[0]);
				
				// As with home, a failed SetFavorite is still reported as handled.
				if(bsetok == true)
				{
					m_MainThread.m_actyParent.SimpleMessage("등록되었습니다.");
				}
				return true;
			}
		}
		break;
		case 6:	// 메인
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
					String strMsg = String.format("이전 버전의 사용자 등록지점 데이터가 발견되었습니다.\n변환 하시겠습니까?");
					PopupItem pItem = new PopupItem();
					pItem.SetData("안내", strMsg, "확인", "취소", 11);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
					return true;
				}else {
					return false;
				}
			}
			else if(msgType == NaviMsgType.MAIN_MSG_HIDE_SEAT_BELT)
			{
				m_MainThread.SeatBeltHide();
				Message msgHide = Message.obtain();
				msgHide.what = 39;
				msgHide.arg1 = 0;
				m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgHide);
			}
			else
				return false;
		}
		break;	
		case 7:	// 환경설정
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
		case 8:	// 사용자 안전운행 지점
		{
			if (msgType == NaviMsgType.USER_MSG_REGPOINT)
			{   
				// Registration is only possible during simulated driving or live guidance.
				if(m_MainThread.GetNaviStatus() != NaviStatus.SIMUL_DRIVE &&
						m_MainThread.GetNaviStatus() != NaviStatus.GUIDE	)
					return false;
														
				//유저안전운행 등록지점 버튼이 눌렸을 때 
				 MMCInfo lastMMCInfo = m_MainThread.GetLastMMCInfo();
				 GPSInfo gpsInfo = m_MainThread.GetLastGPSInfo();
				 
				// A point is only registered while moving faster than 7 km/h. In simulation the
				// map-matched speed is checked, in live guidance the GPS speed, so a stationary
				// car never adds a point.
				if(m_MainThread.GetNaviStatus() == NaviStatus.SIMUL_DRIVE && lastMMCInfo.speed_kmh <= 7)
				{
					return false;
				}
				if(m_MainThread.GetNaviStatus() == NaviStatus.GUIDE && gpsInfo.SpeedK <= 7)
				{
					return false;
				}
				
				// The stored position and heading always come from the map-matched info, also in
				// live guidance where the speed check used GPS.
				UserSafeData data = new UserSafeData();
				data.setX(lastMMCInfo.lon);
				data.setY(lastMMCInfo.lat);
				data.setHeading(lastMMCInfo.heading);
				
				
				// A failed add still returns true below; the failure is reported only through the
				// popup, whose text gives a 250-point limit.
				if(NaviDataController.getUserSafeManager().AddPoint(data) == false)
				{
					String strMsg = "사용자 안전운행 등록지점은 최대 250개까지 저장 가능합니다.\n"
							+ "불필요한 기존지점 삭제 후 다시 시도하세요.";
					PopupItem pItem = new PopupItem();
					pItem.SetData("안내", strMsg, "확인", 59);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
				}
				return true;
			}
			else if (msgType == NaviMsgType.USER_MSG_DELPOINT)
			{   
				// The four message values are handed to deletePoint as they are. Its result is
				// returned directly.
				boolean bDel = NaviDataController.getUserSafeManager().deletePoint(msg.getMsgVal1(), msg.getMsgVal2(), msg.getMsgVal3(), msg.getMsgVal4());
				return bDel;
			}
		}
		default:
			return false;
		}
		return false;
	}

}
