package com.pritabex.sundo.inavi3d;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayStartEndFlag;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.quavato.AdminManager;
import java.util.ArrayList;
import java.util.Arrays;

public class NaviMsgHandler 
{
	NaviMainThread m_MainThread = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	
	

	/**
	 * Deletes the route file of every route option except the current guide option. Nothing is
	 * deleted when there is no current option.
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
	private boolean Dp_Msg_Set_Start_Flag(NaviMessage msg)
	{
		int nType = msg.getMsgVal1();
		float x = msg.getMsgVal2();
		float y = msg.getMsgVal3();
		short nMapId = -1;
		short nLinkId = -1;
		
		// A (0,0) position resets the start flag, using true for type 0 and false for type 1. Any
		// other type changes nothing but still returns true.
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
			
			// When the UI start point is off the route, the route start point is set first. The UI
			// start point is then set last, so it is the one that stays.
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
			// A null goal leaves its slot all zero rather than shifting the later goals down.
			if(rpEnd != null){
				// Type 2 marks a goal on the route and 1 one off it. With a single goal the index
				// is sent as 0, otherwise the goal's own index. Map and link ids are narrowed to
				// short, so values above 32767 wrap.
				flag = new NaviDisplayStartEndFlag(rpEnd.GetRegDpX(),rpEnd.GetRegDpY(),(short) (rpEnd.GetOnRoute()?2:1), (short) (nGoalCnt == 1?0:rpEnd.GetIndex()), (short) rpEnd.GetMapId(), (short)rpEnd.GetLinkId());
				arrTempBuf = flag.toByteArray();
				System.arraycopy(arrTempBuf, 0, arrGoalBuf, i*16, 16);	
			}
		}
		if (arrGoalBuf != null) m_DisplayAdapter.SetEndPoint(arrGoalBuf);
		
		return true;
	}
	
	private boolean Dp_Msg_Set_Temp_Start_Flag(NaviMessage msg)
	{
		int nType = msg.getMsgVal1();
		float x = msg.getMsgVal2();
		float y = msg.getMsgVal3();
		short nMapId = -1;
		short nLinkId = -1;
		
		// A (0,0) position resets the start flag, using true for type 0 and false for type 1. Any
		// other type changes nothing but still returns true.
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
	
	private void Dp_Msg_Move_Map(NaviMessage msg)
	{
		m_MainThread.SetNaviStatus(NaviStatus.MAP_MOVE);
		m_DisplayAdapter.SetNaviCurrent(false);
		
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
		// Only the listed models use level 9; every other model uses 12.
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
		// The UI is sent the same level just set on the display, so the two agree.
		Message msgLayout = Message.obtain();
		msgLayout.what = 13;
		if(bIs305And380){
			msgLayout.arg1 = 9;
		} else{
			msgLayout.arg1 = 12;
		}
		msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, 2);
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
		AdminManager.GetInstance().SetRegionName(msg.getStrVal1());
		
		// The map-move mode layout is sent only when msgVal4 is 0.
		if(msg.getMsgVal4() == 0) {
			m_MainThread.InitStartEndSettingBtn();
			Message msgMapMove = Message.obtain();
			msgMapMove.what = 11;
			msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
			msgMapMove.arg2 = msg.getMsgVal3();
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);
		}
		
		m_MainThread.Move2SearchResPos(msg.getMsgVal1(), msg.getMsgVal2());
		NaviDataController.setSelectedMapPoint(msg.getMsgVal1(), msg.getMsgVal2());

		// The scene is redrawn only if express mode, vector zoom or dynamic view was actually
		// turned off above.
		if(bIsChanged) m_DisplayAdapter.UpdateScene();
		
		// On the listed models a follow-up message (what 7) is posted 2000 ms later.
		if(bIs305And380){
			Message msg380 = Message.obtain();
			msg380.what = 7;
			m_MainThread.GetParentActivity().SendMessage(msg380, 2000L);
		}

	}
	
	private void Dp_Msg_SetRouteLine(NaviMessage msg)
	{
		String strRouteFileName = msg.getStrVal1();
		byte[] arrFileBuffer = null;
		if(strRouteFileName != null){
			arrFileBuffer = RouteTblMgr.getInstance().GetRouteBuffer(strRouteFileName);
			
			if(arrFileBuffer != null){
				// msgVal1 1 draws the line with SetRouteLine. Any other value turns off
				// current-position mode and draws the whole route.
				if (msg.getMsgVal1() == 1) {
					m_DisplayAdapter.SetRouteLine(arrFileBuffer, 1);
				}
				else{
					m_DisplayAdapter.SetNaviCurrent(false);
					m_DisplayAdapter.SetEntireRouteLine(arrFileBuffer, msg.getMsgVal2(), true);
				}
				// Runs only after a route buffer was actually loaded and drawn.
				Reorder.FinishAction();
			}
		}
	}
	
	private void Dp_Msg_SetCurrent_Off(NaviMessage msg)
	{
		m_DisplayAdapter.SetNaviCurrent(false);
		m_DisplayAdapter.UpdateScene();
	}
	
	private void Dp_Msg_SetCurrent_On(NaviMessage msg)
	{
		int nIsLayoutChange = msg.getMsgVal1();
		int nIsStatusChange = msg.getMsgVal2();
		
		m_DisplayAdapter.SetNaviCurrent(true);
		
		if(nIsLayoutChange == 1){
			Message msgGuide = Message.obtain();
			msgGuide.what = 11;
			msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		}
		m_DisplayAdapter.RemoveMapIcon(12000000);
		
		// The level change goes back through this handler with the current guide level, so the UI
		// layout and the display level are updated together. msgVal4 0 means no direct render.
		NaviMessage naviMsg = new NaviMessage();
		naviMsg.setReqModule(3);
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
		
		// The refresh runs last, after the current position, level and status have all been
		// applied.
		m_MainThread.ForceRefreshDP(3);
	}
	
	private void Dp_Msg_SetCurrent_On_By_Button(NaviMessage msg)
	{
		Dp_Msg_SetCurrent_On(msg);
		
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();		
		if( nCurViewMode == 9004)
		{
			NaviMessage naviMsg = new NaviMessage();
			naviMsg.setReqModule(3);
			naviMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);		
			naviMsg.setMsgVal1(nCurViewMode);	naviMsg.setMsgVal2(0);	naviMsg.setMsgVal3(0);
			UIActivity.SendNaviMessage(naviMsg);
		}
		// Leaving the all-route-line view restores the real view mode. In portrait, modes 9005 and
		// 9004 are replaced by 9003. The all-route flag is cleared only after that message is
		// sent.
		if(m_DisplayAdapter.IsShowAllRouteLine())
		{
			int nViewMode = m_MainThread.GetParentActivity().GetMapUIManager().GetRealViewMode();
			NaviMessage naviMsg = new NaviMessage();
			naviMsg.setReqModule(3);
			naviMsg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);	
			if( (m_MainThread.GetParentActivity().getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_PORTRAIT) &&
					( nViewMode == 9005 || nViewMode == 9004 ))
				naviMsg.setMsgVal1(9003);
			else
				naviMsg.setMsgVal1(nViewMode);
			naviMsg.setMsgVal2(0);	naviMsg.setMsgVal3(0);
			UIActivity.SendNaviMessage(naviMsg);
			naviMsg.clear();
			m_DisplayAdapter.ShowAllRouteLine(false);
		}
	}
	
	private void Dp_Msg_ViewMode(NaviMessage msg)
	{
		// Express mode is disabled before view mode 9005 is applied.
		if(msg.getMsgVal1() == 9005){
			NaviMessage msgExpressDisable = new NaviMessage();
			msgExpressDisable.setReqModule(3);
			msgExpressDisable.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
			msgExpressDisable.setMsgVal1(1);
			ProcessNaviMessage(msgExpressDisable);
		}
		
		m_DisplayAdapter.SetViewMode(msg.getMsgVal1(), msg.getMsgVal2());
		
		Message msgLayout = Message.obtain();
		msgLayout.what = 9;
		msgLayout.arg1 = msg.getMsgVal1();
		msgLayout.arg2 = MapUIManager.AddValueArg(0,msg.getMsgVal3());
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}
	
	private void Dp_Msg_ViewMode_Sec_View(NaviMessage msg)
	{
		m_DisplayAdapter.SetDualViewMode(msg.getMsgVal1(), msg.getMsgVal2());
		
		Message msgLayout = Message.obtain();
		msgLayout.what = 34;
		msgLayout.arg1 = msg.getMsgVal1();
		msgLayout.arg2 = MapUIManager.AddValueArg(0,msg.getMsgVal3());
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}

	private void Dp_Msg_Level_Change(NaviMessage msg)
	{
		int nLevel = msg.getMsgVal1();
		int nViewType = msg.getMsgVal2();
		boolean bIsDirectRender = (msg.getMsgVal4() == 1)?true:false;
		
		// Levels outside 1..14 are ignored without any UI message or display change.
		if(nLevel > 14 || nLevel < 1) return;
		
		Message msgLayout = Message.obtain();
		boolean bIsSecView = false;
		int nLevelChangeType = 0;
		if (m_MainThread.GetNaviStatus() == NaviStatus.SIMUL_DRIVE) {
			msgLayout.what = 13;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 4);
			} else if(nViewType == 2) {
				// View type 2 changes the second view. SetDPLevelSecondView does not take msgVal3.
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 1024);
				bIsSecView = true;
			}
		} else if (m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE) {
			msgLayout.what = 13;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 2);
			} else if(nViewType == 2) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 512);
				bIsSecView = true;
			}
		} else if (m_MainThread.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT || m_MainThread.GetNaviStatus() == NaviStatus.ROUTERESULT_UI_UPDATE) {
			msgLayout.what = 10000;
		} else{
			msgLayout.what = 13;
			if(nViewType == 1) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 1);
			} else if(nViewType == 2) {
				nLevelChangeType = MapUIManager.AddValueArg(nLevelChangeType, 256);
				bIsSecView = true;
			}
		}

		msgLayout.arg1 = nLevel;
		msgLayout.arg2 = nLevelChangeType;
		m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		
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
		
		m_DisplayAdapter.EnableExpressMode(m_DisplayAdapter.GetDualViewWidth(), msg.getMsgVal1() ==1);
		
		return bRet;
	}
	private boolean Dp_Msg_Disable_Express_Mode(NaviMessage msg){
		boolean bRet = true;
		
		m_DisplayAdapter.DisableExpressMode( msg.getMsgVal1() ==1);
		
		return bRet;
	}
	private boolean Dp_Msg_Route_Line_Selection(NaviMessage msg){
		boolean bRet = true;
		int nCurLevel;

		int nIndex = msg.getMsgVal1();		

		// Only route indexes 0..3 are accepted. The level returned by SetUseingRouteLine is passed
		// on to the UI.
		if(nIndex < 0 || nIndex > 3)
			bRet = false;
		else{

			nCurLevel = m_DisplayAdapter.SetUseingRouteLine(nIndex, true);	

			Message msgLayout = Message.obtain();
			msgLayout.what = 10000;
			msgLayout.arg1 = nCurLevel;
			m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);	

		}
		return bRet;
	}
	private boolean Dp_Msg_Route_Scroll_Start(NaviMessage msg){
		boolean bRet = true;

		int nType = msg.getMsgVal1();

		// Scroll types outside 0..10 are rejected without starting a scroll.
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
	private boolean Dp_Msg_Show_Hide_Locus(NaviMessage msg){
		m_DisplayAdapter.ShowLocus(msg.getMsgVal1() ==1);
		m_MainThread.GetParentActivity().ShowLocus(msg.getMsgVal1() ==1);
		// The locus save timer is created when the locus is shown and cancelled when it is hidden,
		// so it exists only while the locus is visible.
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

		m_DisplayAdapter.SetCarMark(msg.getMsgVal1());

		return bRet;
	}
}
