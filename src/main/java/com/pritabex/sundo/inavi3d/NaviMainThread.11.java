package com.pritabex.sundo.inavi3d;

import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.OnClickListener.MapDrawerZoomView;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import java.util.Calendar;

/**
 * Drives the navigation modules from one thread. It sends the start-up settings for display,
 * traffic and map screen, and on stop releases the adapters and saves the map levels.
 */
public class NaviMainThread implements Runnable {

	private boolean         m_bIsExpressDataRefresh	= false;
	
	private Point m_EndPoint = new Point();
	/**
	 * Holds an end point that DeleteRouteSetting copies into m_EndPoint.
	 */
	private Point m_EndPoint_temp = new Point();

	private int m_nReRouteType = UIActivity.REROUTE_NONE;
	
	private int m_nDPRefreshCnt = 0;
	
	private String m_strPrevZoomViewImgID = "";
	private String m_strPrevZoomViewPatternID = "";

	private int m_nPrevVectorViewMapID = 0;
	private int m_nPrevVectorViewLinkID = 0;
	private int m_nPrevVectorViewLinkDir = 0;
	private int m_nPrevVectorViewTurnIdx = 0;
	int m_bTconIconType = 0;
	Object m_lockObjForTconIconType = new Object();

	private boolean m_bIsTconServiceInit = false;
	
	private GPSInfo m_gpsInfo = null;
	private MMCInfo m_mmcInfo = null;

	NaviMMCAdapter          m_MMCAdapter    = null;
	NaviGuidanceAdapter     m_GuideAdapter  = null;
	NaviDisplayAdapter      m_DisplayAdapter = null;
	NaviRoutePlanAdapter    m_RPAdapter     = null;
	NaviSearchAdapter		m_SearchAdapter = null;
	NaviRouteTblAdapter     m_RtblAdapter   = null;
	public UIActivity       m_actyParent;	

	private String GetLimitedAreaText(boolean bIsGoalLimitedAra)
	{
		String strMsgText = null;
		int nCountLimitedArea = TCONAdmin.getInstance().getRTMLoader().GetHoldInRouteCount();

		// Returns null when there is no closure on the route or no first record. Callers must
		// handle null.
		if(nCountLimitedArea <= 0) return strMsgText;

		RTM_RECORD rtmRec = TCONAdmin.getInstance().getRTMLoader().GetFirstHoldDataInRoute();
		if(rtmRec == null) return strMsgText;

		// 통제구간 내용은 최대 8자까지만 표시한다.
		String strLimitedArea	= "";
		// Only the first 8 characters are kept. For example, a 12-character comment shows its
		// first 8 characters.
		if(rtmRec._comment.length() > 8)
			strLimitedArea	= String.format("%s", rtmRec._comment.substring(0, 8));
		else
			strLimitedArea	= String.format("%s", rtmRec._comment);

		String strLimitedTime	= String.format("%s ~ %s", CommonDef.GetTimeString(rtmRec._start_time), CommonDef.GetTimeString(rtmRec._end_time));

		if(!bIsGoalLimitedAra)
		{
			// With 3 closures on the route this appends " 외2건", counting the ones not shown. The
			// goal message never carries this suffix.
			if(nCountLimitedArea > 1)
			{
				strLimitedArea	+= String.format(" 외%d건", nCountLimitedArea-1);
			}
			strMsgText = String.format("아래 통제구간이 경로 상에 존재합니다.\n* 내용 : %s\n* 시간 : %s\n\n통제 도로를 우회하여 탐색하시겠습니까?", strLimitedArea, strLimitedTime);
		}
		else
		{
			strMsgText = String.format("아래 통제구간을 우회할 수 있는 경로가 없습니다.\n* 내용 : %s\n* 시간 : %s\n\n목적지를 다시 설정하시겠습니까?", strLimitedArea, strLimitedTime);
		}
		return strMsgText;
	}

	
	/**
	 * Both the read and SetCurTCONIconType lock m_lockObjForTconIconType. That shared lock is what
	 * keeps the value consistent between threads.
	 */
	public synchronized int GetCurTCONIconType() {
		synchronized(m_lockObjForTconIconType) {

			return m_bTconIconType;
		}		
	}
	
	public void SetCurTCONIconType(int nTCONIconType) {

		synchronized(m_lockObjForTconIconType) {
			m_bTconIconType = nTCONIconType;
		}
	}
	
	public void SetTconServiceInit(boolean bIsInit) {
		
		m_bIsTconServiceInit = bIsInit;
	}

	public boolean IsTconServiceInit() {
		
		return m_bIsTconServiceInit;
	}

	/**
	 * Overwrites any count already pending rather than adding to it.
	 */
	public void ForceRefreshDP(int nRefreshCnt) {		
		m_nDPRefreshCnt = nRefreshCnt;
	}
	
	private void InitDPModule()
	{
		NaviMessage msg = null;

		int nViewMode = 0;
		m_DisplayAdapter.SetNaviCurrent(true);
		nViewMode = GetParentActivity().GetMapUIManager().GetRealViewMode();
	
		msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		
		int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
		// 세로 화면에서는 뷰모드 9004/9005 대신 9003을 사용한다.
		if (nOrientation == Configuration.ORIENTATION_PORTRAIT &&
			(nViewMode == 9005 || nViewMode == 9004)) {
			// nViewMode is also rewritten, not just the message value, so the secondary-view block
			// below never runs in portrait. It runs only when 9005 survives this check, that is,
			// in landscape.
			nViewMode = 9003;
			msg.setMsgVal1(9003);
		}
		else {
			msg.setMsgVal1(nViewMode);
		}
		
		msg.setMsgVal2(1);
		msg.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg);
		// clear() lets msg be reused for the secondary view message without old values carrying
		// over.
		msg.clear();
		
		// 보조화면 뷰모드 설정.
		if (nViewMode == 9005) {
			int nSecViewMode = GetParentActivity().GetMapUIManager().GetCurViewModeSec();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
			msg.setMsgVal1(nSecViewMode);
			msg.setMsgVal2(1);
			msg.setMsgVal3(0);
			UIActivity.SendNaviMessage(msg);
			msg.clear();	
		}
		
		// 아래 모델들은 지도레벨을 9로 고정한다.
		String strModel = Build.MODEL;
		// These models always start at level 9. The saved LAST_DP_LEVEL_INFO level is used only
		// for other models.
		if (strModel.compareToIgnoreCase("SHW-M305S") == 0 || strModel.compareToIgnoreCase("SHW-M305W") == 0
				|| strModel.compareToIgnoreCase("SHW-M380S") == 0 || strModel.compareToIgnoreCase("SHW-M380K") == 0
				|| strModel.compareToIgnoreCase("SHW-M380W") == 0)
		{
			m_DisplayAdapter.SetDPLevel(9, 1, true);
			Message msgViewlevel = Message.obtain();			
            msgViewlevel.what = 13;
            msgViewlevel.arg1 = 9;
            msgViewlevel.arg2 = MapUIManager.AddValueArg(msgViewlevel.arg2, 1);
            GetParentActivity().GetMapUIManager().SendUIMessage(msgViewlevel);
		}
		else {
	        // 저장해 둔 가이드지도 레벨로 초기화해준다.
	        ConfigData configLv = NaviDataController.getConfig("LAST_DP_LEVEL_INFO");
	        m_DisplayAdapter.SetDPLevel(configLv.value, 1, true);
	
			Message msgViewlevel = Message.obtain();			
            msgViewlevel.what = 13;
            msgViewlevel.arg1 = configLv.value;
            msgViewlevel.arg2 = MapUIManager.AddValueArg(msgViewlevel.arg2, 1);
            GetParentActivity().GetMapUIManager().SendUIMessage(msgViewlevel);
		}
		
		// 보조화면 지도레벨 초기화.
        ConfigData configLvSec = NaviDataController.getConfig("LAST_DP_LEVEL_INFO_SEC_VIEW");
        m_DisplayAdapter.SetDPLevelSecondView(configLvSec.value, true);

        Message msgSecViewlevel = Message.obtain();			
        msgSecViewlevel.what = 13;
        msgSecViewlevel.arg1 = configLvSec.value;
        // The main-view level message tags arg2 with 1, and this one tags it with 256, so the UI
        // side can tell the secondary view's level apart from the main view's.
        msgSecViewlevel.arg2 = MapUIManager.AddValueArg(msgSecViewlevel.arg2, 256);
        GetParentActivity().GetMapUIManager().SendUIMessage(msgSecViewlevel);
		
        // Runs after both views' levels are set and before the route line is requested.
        m_DisplayAdapter.UpdateScene();

		msg = new NaviMessage();

		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
		
		msg.setStrVal1(RouteTblMgr.getInstance().CurGuideOption());

		msg.setMsgVal1(1);
						
		UIActivity.SendNaviMessage(msg);

		//회전금지시 DarcStatus 초기화 처리..
		if(m_DisplayAdapter.IsCTTShow())
		{
			//켜야한다면 켜고..
			m_DisplayAdapter.SetDarcStatus(1);
		}
		else
		{
			m_DisplayAdapter.SetDarcStatus(0);
		}

		// 이동궤적 설정.
		int nIsDisplayLocus = 0;
		ConfigData cfgLocus = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");
		if (cfgLocus.value == 1) {
			nIsDisplayLocus = 1;
		}
		msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		msg.setMsgVal1(nIsDisplayLocus);
		UIActivity.SendNaviMessage(msg);
		
		// 자동차 유형 설정.
		ConfigData cfgCarType = NaviDataController.getConfig("CAR_IMAGE_SELECT");

		msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_MY_CAR_CHANGE);
		msg.setMsgVal1(cfgCarType.value);
		UIActivity.SendNaviMessage(msg);
		
		// 지도 터치 조작 설정.
		ConfigData cfgTouchMode = NaviDataController.getConfig("MAP_TOUCH_CONTROL");

		msg = new NaviMessage();
		msg.setReqModule(3);
		msg.setMsgType(NaviMsgType.DP_MSG_TOUCH_MODE);
		msg.setMsgVal1(cfgTouchMode.value == 1 ? 1 : 0);
		UIActivity.SendNaviMessage(msg);
		
		// Uses the orientation read at the start, not the adjusted view mode.
		m_DisplayAdapter.CalcDualViewDPSizes(nOrientation, MapDrawerZoomView.ZOOM_VIEW_WIDTH);
	}
	
	private void InitConfigTraffic()
	{
		NaviMessage msg = null;
		
		ConfigData trafficUpdatePeriod = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD"); 
		msg = new NaviMessage();
		msg.setReqModule(6);			
		msg.setMsgType(NaviMsgType.MAIN_MSG_TRAFFIC_UPDATE_PERIOD);
		msg.setMsgVal1(trafficUpdatePeriod.value);
		UIActivity.SendNaviMessage(msg);
		
		ConfigData CDTconOnOFF = NaviDataController.getConfig("TCON_ON_OFF");
		
		ConfigData CDStatOnOFF = NaviDataController.getConfig("STATISTICS_ON_OFF");		
		ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		
		msg.clear();
		msg.setReqModule(6);				
		msg.setMsgType(NaviMsgType.MAIN_MSG_SELECTED_TRAFFIC_TYPE);
		msg.setMsgVal1(CDType.value);
		msg.setMsgVal2(CDTconOnOFF.value);				// TCON on/off
		msg.setMsgVal3(CDStatOnOFF.value);						// Statistics on/off
		msg.setMsgVal4(0);
		UIActivity.SendNaviMessage(msg);
		
		// 지도 위 CTT 라인 표시 설정.
		ConfigData cfdctt = NaviDataController.getConfig("DISPLAY_CTT_LINE_IN_MAP");
		// Only the value 1 enables the line. Any other value, including 0, sends the disable
		// message.
		if (cfdctt.value == 1) {
			msg.clear();
			msg.setReqModule(6);				
			msg.setMsgType(NaviMsgType.MAIN_MSG_ENABLE_CTT_LINE_IN_MAP);
			UIActivity.SendNaviMessage(msg);
		}
		else {
			msg.clear();
			msg.setReqModule(6);				
			msg.setMsgType(NaviMsgType.MAIN_MSG_DISABLE_CTT_LINE_IN_MAP);
			UIActivity.SendNaviMessage(msg);
		}
	}
	
	private void InitConfigMapScreen()
	{
		NaviMessage msg1 = new NaviMessage();
		msg1.clear();
		
		ConfigData cfdclk = NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
		// Only the clock message carries a value. The later module 7 messages are sent with just a
		// type after clear().
		msg1.setReqModule(7);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_CLOCK_IN_MAP);
		msg1.setMsgVal1(cfdclk.value);
		UIActivity.SendNaviMessage(msg1);
		
		msg1.clear();
		msg1.setReqModule(7);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_SHOW);
		UIActivity.SendNaviMessage(msg1);

		msg1.clear();
		msg1.setReqModule(7);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_TYPE);
		UIActivity.SendNaviMessage(msg1);
		
		msg1.clear();
		msg1.setReqModule(7);
		msg1.setMsgType(NaviMsgType.ENV_MSG_MAP_BTN_ALPHA);
		UIActivity.SendNaviMessage(msg1);

		msg1.clear();
		msg1.setReqModule(7);
		msg1.setMsgType(NaviMsgType.ENV_MSG_MAP_BTN_ALPHA_SPEED);
		UIActivity.SendNaviMessage(msg1);
		
		msg1.clear();
	}

	public MMCInfo GetLastMMCInfo() {
		return m_mmcInfo;
	}
	
	public GPSInfo GetLastGPSInfo() {
		return m_gpsInfo;
	}

	public boolean StopMainModule() {
		m_MMCAdapter.StopModuleAndReleaseResource();

		m_GuideAdapter.StopModuleAndReleaseResource();
		m_DisplayAdapter.StopModuleAndReleaseResource();
		m_RPAdapter.StopModuleAndReleaseResource();
		
		m_RtblAdapter.StopModuleAndReleaseResource();
		m_SearchAdapter.StopModuleAndReleaseResource();
		
		// Network data 관련
		UsageNetworkData.getInstance().SaveNetworkUseData();
		UsageNetworkData.getInstance().RemovePreference();	
		
		// Solution Bind Service 종료.
		if (m_actyParent.getSolutionMgr() != null) {
			m_actyParent.getSolutionMgr().UnBind();
		}
		
		m_actyParent.HappyWayStop();
		
		// TCON reception is finished before the admin is closed.
		TCONAdmin.getInstance().FinishToTCONReceive(1, -1);
		TCONAdmin.getInstance().CloseTCONAdmin();

		// 지도레벨 저장(가이드화면)
		int nDpGuideLevel = m_DisplayAdapter.GetDPLevelGuide();
		// A level of 0 or below is never saved, so the previous value stays. An equal level is
		// skipped to avoid a needless write.
		if(nDpGuideLevel > 0)
		{
			ConfigData setData = NaviDataController.getConfig("LAST_DP_LEVEL_INFO");
			if(setData.value != nDpGuideLevel)
			{
				setData.name = "DP_LEVEL";
				setData.value = nDpGuideLevel;
				NaviDataController.setConfig("LAST_DP_LEVEL_INFO", setData);
			}
		}
		
		//지도레벨 저장(보조화면)
		int nDPLevSec = m_DisplayAdapter.GetDPLevelSec();
		if(nDPLevSec > 0)
		{
			ConfigData setData = NaviDataController.getConfig("LAST_DP_LEVEL_INFO_SEC_VIEW");
			if(setData.value != nDPLevSec)
			{
				setData.name = "DP_LEVEL";
				setData.value = nDPLevSec;
				NaviDataController.setConfig("LAST_DP_LEVEL_INFO_SEC_VIEW", setData);
			}
		}

		//ERROR CODE SEND
		m_actyParent.SetManagerStopErrorCode();

		// Closing the activity comes last because the steps above still use m_actyParent.
		m_actyParent.CloseUIActivity_MANAGER();
		
		// Always returns true.
		return true;
	}

	public void DeleteRouteSetting() {
		InitpreptDP();
		
		SetNaviStatus(NaviStatus.GUIDE);
		
		Message msgGuide = Message.obtain();
		msgGuide.what = 11;
		msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
		GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		
		NaviMessage msg_ = new NaviMessage();
		msg_.setReqModule(3);
		msg_.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		msg_.setMsgVal1(0);
		msg_.setMsgVal2(0);
		UIActivity.SendNaviMessage(msg_);

		// The end point is restored only when both coordinates are positive. A zero or negative
		// value in either leaves m_EndPoint unchanged.
		if( m_EndPoint_temp.x > 0 && m_EndPoint_temp.y > 0)
		{
			m_EndPoint.x = m_EndPoint_temp.x;
			m_EndPoint.y = m_EndPoint_temp.y;
		}
				
		Message msgLayout = Message.obtain();			
        msgLayout.what = 16;
        msgLayout.arg1 = 0;
        GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);

		GetParentActivity().GetMapUIManager().SendUIMessage(14);
		
		NaviMessage msg3 = new NaviMessage();		
		msg3.setReqModule(3);
		msg3.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		msg3.setMsgVal1(1);
		msg3.setMsgVal2(0);
		msg3.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg3);

		Message msg = Message.obtain();			
	    msg.what = 15;
	    msg.arg1 = 0;
	    GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	    
	    // msg3 is reused without clear(), but every field it uses is set again here. Start flag
	    // first, then goal flag.
	    msg3.setReqModule(3);
		msg3.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
		msg3.setMsgVal1(1);
		msg3.setMsgVal2(0);
		msg3.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg3);		
		
		RoutePointMgr.GetInstance().RecoveryUIGoalPoint();
	}
	
	
	public String formatTime(long lTime) {
		Calendar c = Calendar.getInstance();		
		c.setTimeInMillis(lTime);

		// Fields are not zero-padded. For example, 14:30:15 with 250 ms gives "14시 30분 15.250초".
		return (Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + "시 " + Integer.toString(c.get(Calendar.MINUTE)) + "분 " + Integer.toString(c.get(Calendar.SECOND)) + "." + Integer.toString(c.get(Calendar.MILLISECOND)) + "초");
	}
	
	public void RequestExpressUpdate() {
		m_bIsExpressDataRefresh = true;
	}

	/**
	 * Resets every field to the value it starts with.
	 */
	public void InitZoomViewPrevValues() {
		m_nPrevVectorViewMapID = 0;
		m_nPrevVectorViewLinkID = 0;
		m_nPrevVectorViewLinkDir = 0;
		m_nPrevVectorViewTurnIdx = 0;

		m_strPrevZoomViewPatternID = "";
		m_strPrevZoomViewImgID = "";
	}

	protected void SetReRouteType(int nReRouteType) {
		m_nReRouteType = nReRouteType;
	}
}
