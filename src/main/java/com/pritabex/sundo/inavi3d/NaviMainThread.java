package com.pritabex.sundo.inavi3d;
import android.graphics.Point;
import android.os.Handler;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayZoomAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.CurPosInfo;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import com.tw.gardabex.NaviGardaBexAdapter;
import java.util.LinkedList;
import java.util.Queue;
import java.util.TimeZone;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable
{
	Thread m_threadInavi;

	private boolean m_bNotExpand = false;
	private int m_sav_mapid = -1;
	private int m_sav_linkid = -1;
	private Point m_sav_start = null;
	private Point m_jeju_start = new Point(45405002, 12089900);
	private Point m_jeju_end = new Point(45720002, 11940140);
	private boolean m_bIs7MinReroute = false;
	boolean m_bIsGuideStart = false;
	boolean m_bIsMoveToCurPos = false;
	private boolean m_bGPSSaveFlag = false;
	private boolean m_bClockRefresh = false;
	private boolean m_bIsExpressDataRefresh = false;
	private boolean m_bIsHideSeatbelt = false;
	private boolean m_bCurSeatBeltStat = false;
	private boolean _reroute_pause = false;
	private boolean _bAutoReRoute = false;

	private long m_nGuideSleepTime = 200L;
	Point m_pre_dpPt = new Point();
	short m_pre_heading = -1;
	int m_pre_rotate_heading = 0;
	private int m_preCamType = -1;
	private int m_CamRemainTime = -1;
	private int m_CamTick = -1;
	private int m_prevLaneDpCode = -1;
	double[] mdXReg = new double[1], mdYReg = new double[1];
	int[] mdXLon = new int[1], mdYLat = new int[1];
	private int m_nTurnFlip = 0;
	
	private Point m_EndPoint = new Point();
	private Point m_StartPoint = new Point();
	private Point m_EndPoint_temp = new Point();
	private int nRegCalcCnt = 0;

	private int  m_nPrevMapId = -1; 
	private int m_nPrevLinkId= -1;
	private String m_strCurStreetName = "";
	
	private int[] m_nNoGuideCamDraw = new int[10];
	String m_strCrossName;
	int bStatusBarToggle = 0;
	Float[] m_fRemainDist = new Float[1];
	String[] m_strRemainTime = new String[1];

	private boolean m_bRouteAmPm = false;
	private boolean m_StartRouteTimer = false;
	private boolean m_IsUIActyPause = false;
	
	CurPosInfo m_CurPosInfo = new CurPosInfo(0.0f, 0);
	private int m_nTrafficSelType;
	
	private int m_nReRouteType = UIActivity.REROUTE_NONE; 
	private int m_nReceverFromRotateCnt = -1;
	
	private Queue<WorkerThreadMessage> workerThreadQue = new LinkedList<WorkerThreadMessage>();
	private int nWrkCnt = 10;

	private int m_nDPRefreshCnt = 0;
	private int m_nPrevTurnDistForDymic3D = -1;
	private int m_nPrevTurnIdxForDymic3D = -1;
	private boolean m_bPrevSafeWarnShow = false;
	private boolean m_bPrevSafeWarnFastBlink = false;
	
	private String m_strPrevZoomViewImgID = "";
	private String m_strPrevZoomViewPatternID = "";
	
	private int m_nPrevVectorViewMapID = 0;	
	private int m_nPrevVectorViewLinkID = 0;
	private int m_nPrevVectorViewLinkDir = 0;
	private int m_nPrevVectorViewTurnIdx = 0;	
	
	private int m_nPrevOilCallNum = -1;
	private int m_nPrevRegPtCallNum = -1;
	private int m_nPrevRtmCallNum = -1;
	private boolean m_bIsFstFixed = false;

	int m_nPrevLinkIdx = -1;
	int m_nPrevLinkID = -1;
	int m_nPrevMapID = -1;
	int m_nTconBlinkCnt = 0;
	int m_bTconIconType = 0;  
	Object m_lockObjForTconIconType = new Object();
 	boolean m_bIsPressedImg = false;
 	int m_nTCONRTMTotalCount = 0;
 	private boolean m_bIsDarcUpdate = false;
	private boolean m_bIsAppInit = false;
	private boolean m_bIsTconServiceInit = false;
	private boolean m_bIsTCONUpdate = false;
	private boolean m_bIsTCONTimerUpdate = false;
	private boolean m_bIsValidChkCTT = false;
		
	private int m_nTrafficUpdateMin = 0;	
	
	private byte m_btPassedCnt = 0;
	
	private Handler m_handlerTconResponseFinishEvent = null;
	
	boolean m_bValidUser = true;
	private int m_IsScreenOn = 1;
	
	GPSInfo m_gpsInfo_ = new GPSInfo();
	MMCInfo m_mmcInfo_ = new MMCInfo();
	private GPSInfo m_gpsInfo = null;
	private MMCInfo m_mmcInfo = null;
	
	NaviGardaBexAdapter m_MRAdapter = null;
	NaviMMCAdapter m_MMCAdapter = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayZoomAdapter m_ZoomAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviSearchAdapter m_SearchAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	NaviAudioManager m_AudioMgr = null;

	private int m_nPrevCrossMapID = -1;
	private int m_nPrevCrossLinkID = -1;
	private int m_nPrevTurnMapIconX = -1;
	private int m_nPrevTurnMapIconY = -1;
	private int m_nPrevTurnMapIconCode = -1;
	private int m_nPrevNextTurnMapIconX = -1;
	private int m_nPrevNextTurnMapIconY = -1;
	private int m_nPrevNextTurnMapIconCode = -1; 
		
	int lastLon = 0;
	int lastLat = 0;
	double restLon = 0;
	double restLat = 0;
	short lastHeading = 0;
	boolean bMoved = false;	
	
	/**
	 * This holds the status taken at construction. After that, the run loop refreshes it once per
	 * pass.
	 */
	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();
	
	int m_nPrevCamID = 0 , m_nPrevSafeID = 0;

	TimeZone timezone = TimeZone.getTimeZone("Asia/Seoul");
	 
	public UIActivity m_actyParent;
	
	/**
	 * -1 marks start/end points, the previous display point and the camera slots as unset.
	 */
	public NaviMainThread(UIActivity actyParent){
		m_actyParent = actyParent;
		m_EndPoint.set(-1, -1);
		m_EndPoint_temp.set(-1, -1);
		m_StartPoint.set(-1, -1);
		nRegCalcCnt = 0;		
		m_pre_dpPt.set(-1, -1);
		m_nReceverFromRotateCnt = -1;
		InitHandlerForFinishEvent();
		for (int i=0; i<10; i++)
		{
			m_nNoGuideCamDraw[i] = -1;
		}
	}

	protected void SetMainThreadSleepTime(int time){
		this.m_nGuideSleepTime = time;
	}
	
	/**
	 * Cancelling before starting makes the period count from now rather than adding a second
	 * timer.
	 */
	protected void ReRouteIntervalInit(){
		CancelTimer(TimerID.TIMER_ID_REROUTE_7MIN);
		StartTimer(TimerID.TIMER_ID_REROUTE_7MIN, GetPeriodInMilli(TimerID.TIMER_ID_REROUTE_7MIN));
		m_bIs7MinReroute = false;
	}
	
	protected void SetReRoutePause(boolean flag){
		this._reroute_pause = flag;
	}
	protected void SetAutoReRouteFlag(boolean flag){
		this._bAutoReRoute = flag;
	}
	
	protected void ResetGuideInterval(){
		CancelTimer(TimerID.TIMER_ID_GUIDE_START);
		StartTimer(TimerID.TIMER_ID_GUIDE_START, GetPeriodInMilli(TimerID.TIMER_ID_GUIDE_START));
		m_bIsGuideStart = false;
	}
	
	/**
	 * Pausing cancels the guide-start timer and drops the started flag. Resuming only restarts the
	 * timer, so the flag is set again when the timer fires.
	 */
	protected void SetPauseFlag(boolean flag){
		if(flag){
			CancelTimer(TimerID.TIMER_ID_GUIDE_START);
			m_bIsGuideStart = false;
		}
		else{
			StartTimer(TimerID.TIMER_ID_GUIDE_START, GetPeriodInMilli(TimerID.TIMER_ID_GUIDE_START));
		}	
	}
	protected void ResetCurrentOnTimer(){
		m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
		StartTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS, GetPeriodInMilli(TimerID.TIMER_ID_MOVE_TO_CUR_POS));
	}
	 
	protected void PasueCurrentOnTimer(){
		m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
	}
	
	/**
	 * The forced flag makes the next pass move to the current position without waiting for the
	 * timer.
	 */
	protected void ClearCurrentOnTimer(boolean bIsForceMove){
		if(bIsForceMove)
			m_bIsMoveToCurPos = true;
		else
			m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
	}
	
	public void InitCamInfo(){
		m_CamRemainTime = -1;
		m_CamTick = -1;
	}
	
	public void InitpreptDP(){
		m_pre_dpPt.set(-1, -1);
		m_pre_heading = -1;
	}
	 
	/**
	 * With matched info, the fractional rest parts are added before conversion. A matched position
	 * whose lon or lat is not positive returns (0,0). Without matched info, the last raw lon/lat
	 * is used instead.
	 */
	public Point getCarPosition(){
		Point mmc_Pt = new Point();
		if(m_mmcInfo != null){
			if (m_mmcInfo.lon> 0 && m_mmcInfo.lat > 0 ){
				double[] dbXreg = new double[1], dbYreg = new double[1];
				NaviGeo.lonlat2Reg(m_mmcInfo.lon+m_mmcInfo.restlon, m_mmcInfo.lat+ m_mmcInfo.restlat , dbXreg, dbYreg);
				mmc_Pt.x = (int)dbXreg[0];
				mmc_Pt.y = (int)dbYreg[0];
			}
		}
		else{
			double[] dbXreg = new double[1], dbYreg = new double[1];
			NaviGeo.lonlat2Reg(lastLon, lastLat , dbXreg, dbYreg);
			mmc_Pt.x = (int)dbXreg[0];
			mmc_Pt.y = (int)dbYreg[0];
		}		
		return mmc_Pt;		
		
	}
	
	public void SetNaviStatus(NaviStatus status){
		StatusManager.getInsatance().setStatus(status);
	}
	public NaviStatus GetNaviStatus(){
		return StatusManager.getInsatance().getCurrentStatus();
	}
	public void SetUIActPause(boolean bUIPause)
	{
		m_IsUIActyPause = bUIPause;
	}
	
	/**
	 * Returns false only while the previous thread is still alive. A finished thread is replaced
	 * by a new one.
	 */
	public boolean StartiNavi(){
		if(m_threadInavi != null)
		{
			if(m_threadInavi.isAlive() == true)
			{
				return false;
			}
		}		
		m_threadInavi = new Thread(this, "INAVIThreadProc");
		m_threadInavi.start();	
		return true;
	}
	
	public boolean InitMainThread(NaviGardaBexAdapter mr, 
								  NaviMMCAdapter mmc,
								  NaviGuidanceAdapter guidance, 
								  NaviDisplayAdapter displayAdapter,
								  NaviRoutePlanAdapter rp, 
								  NaviRouteTblAdapter rtble, NaviAudioManager audio, NaviDisplayZoomAdapter zoomAdapter){
		m_MRAdapter = mr;
		m_MMCAdapter = mmc;
		m_GuideAdapter = guidance;
		m_DisplayAdapter = displayAdapter;
		m_RPAdapter = rp;
		m_RtblAdapter = rtble;
		m_AudioMgr = audio;
		m_ZoomAdapter = zoomAdapter;
		m_SearchAdapter = NaviDataController.getSearchAdapter();
		return true;
	}
	
	/**
	 * This only requests the stop. The loop exits at its next sleep or loop check.
	 */
	public boolean StopiNavi(){
		
		if (m_threadInavi != null) {
			m_threadInavi.interrupt();
		}
			
		return true;
	}

	@Override
	public void run() {
		// wait until the renderer and the map functions are ready
		while(!m_DisplayAdapter.isRendererComplete() || !m_actyParent.IsFinishedInitMapFunction()){
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
			}
			continue;
		}
		m_actyParent.mHandler.sendEmptyMessage(5);
		
		//Init DISPLAY_COURSE 
		ConfigData cfgDirInfo = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");
		if(cfgDirInfo != null){
			if(cfgDirInfo.value == 1){
				this.GetParentActivity().VisibleDirectionInfo(true);
			}
			else{
				this.GetParentActivity().VisibleDirectionInfo(false);
			}
		}
		//Init DISPLAY_RENDER_SPEED
		ConfigData cfgData = NaviDataController.getConfig("DISPLAY_RENDER_SPEED");
		if(cfgData != null){
			int nSleep;
			// Value 0 gives a 150 ms period, 1 gives 200 ms, and any other value gives 250 ms.
			// Without the setting, the default 200 ms stays.
			if(cfgData.value == 0)
				nSleep = 150;
			else if(cfgData.value == 1)
				nSleep = 200;
			else
				nSleep = 250;
			SetMainThreadSleepTime(nSleep);
		}
		InitConfigTraffic();
		InitConfigMapScreen();		
		
		InitDPModule();
		// A route that already exists at start-up gets its start and goal flags sent to the
		// display module after InitDPModule.
		if( m_RtblAdapter.IsRoute() ){
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(3);
			msg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
			msg.setMsgVal2(-1);
			msg.setMsgVal3(-1);
			msg.setMsgVal1(0);							
			UIActivity.SendNaviMessage(msg);
			msg.clear();
			msg.setReqModule(3);			
			msg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
			msg.setMsgVal1(0);							
			UIActivity.SendNaviMessage(msg);
		}
		double[] nRegX = new double[1],	nRegY = new double[1];
		GpsData gpsData_ = NaviDataController.getLastGpsData("LAST_GPS_POINT");					
		// A stored point whose name matches this fixed name gets fixed start coordinates. The MMC
		// adapter takes region coordinates, while lastLon/lastLat stay in lon/lat units for the
		// fallback in getCarPosition.
		if (gpsData_.name.compareTo("pritabex") == 0) {
			m_MMCAdapter.SetLastDpCoordinate(202837,  517925, 0);
			lastLon = 45760640;
			lastLat = 13463775;
		} else {
			NaviGeo.lonlat2Reg(gpsData_.x, gpsData_.y, nRegX, nRegY);
			m_MMCAdapter.SetLastDpCoordinate((int)nRegX[0], (int)nRegY[0], gpsData_.heading);
			lastLon = gpsData_.x;
			lastLat = gpsData_.y;
		}
		ObserverOilPrice.GetInstance().ForceUpdate();
		
		StatusManager.getInsatance().setStatus(NaviStatus.GUIDE);
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(6);
		msg.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
		UIActivity.SendNaviMessage(msg);
		long lOrgSleepTime = 0;
		long lAccurateSleepTime = 0;
		while(!Thread.currentThread().isInterrupted()){
			long lStartTime = System.currentTimeMillis();
			
			// Timers are switched for the current status before its handler runs.
			SwitchTimer(mStatus);

			if(mStatus == NaviStatus.GUIDE){
				Status_Guide();				
			}
			else if(mStatus == NaviStatus.UI){
				Status_Ui();
			}
			else if(mStatus == NaviStatus.SKIP_GUIDE_UI)
			{
				m_GuideAdapter.skipGuidance(true);
				StatusManager.getInsatance().setStatus(NaviStatus.UI);
			}
			else if(mStatus == NaviStatus.ROUTE_PLAN_RESULT){
				Status_Route_Plan_Result();
			}
			else if(mStatus == NaviStatus.ROUTE_PLAN_FAIL){
				Status_Route_Plan_Fail();
			}
			else if(mStatus == NaviStatus.MAP_MOVE){
				Status_Map_Move();
			}
			else if(mStatus == NaviStatus.ROUTE_PLAN_START){
				Status_Route_Plan_Start();
			}
			else if(mStatus == NaviStatus.ROUTE_PLAN_ING){   
				Status_Route_Plan_Ing();
			}
			else if(mStatus == NaviStatus.ROUTERESULT_UI_UPDATE){   
				Status_RouteResult_Ui_Update();
			}
			else if(mStatus == NaviStatus.RE_ROUTE_PLAN_START){
				Status_Re_Route_Plan_Start();
			}
			else if(mStatus == NaviStatus.RE_ROUTE_PLAN_ING){
				Status_Re_Route_Plan_Ing();
			}
			else if(mStatus == NaviStatus.RE_ROUTE_PLAN_RESULT){
				Status_Re_Route_Plan_Result();
			}
			else if(mStatus == NaviStatus.RE_ROUTE_PLAN_FAIL){
				Status_Re_Route_Plan_Fail();
			}
			else if(mStatus == NaviStatus.KEY_SEARCH){
				// nothing to do in this status
			}
			else if(mStatus == NaviStatus.LOG_DRIVE){
				// nothing to do in this status
			}
			else if(mStatus == NaviStatus.SIMUL_DRIVE){
				Status_Simul_Drive();
			}
			else if(mStatus == NaviStatus.EXT_APP){
				// nothing to do in this status
			}
			else if(mStatus == NaviStatus.MANAGER_ACTIVE){
				Status_Manager_Active();
			}
			
			// periodic traffic-based reroute check
			if(mStatus != NaviStatus.SIMUL_DRIVE && mStatus != NaviStatus.RE_ROUTE_PLAN_ING 
					&& mStatus != NaviStatus.RE_ROUTE_PLAN_START 
					&& mStatus != NaviStatus.ROUTE_PLAN_ING 
					&& mStatus != NaviStatus.ROUTE_PLAN_START 
					&& mStatus != NaviStatus.MANAGER_ACTIVE){
				if(m_RtblAdapter.IsRoute())
				{
					// The flag is cleared and the reroute timer re-armed before the traffic query.
					// The traffic query then runs at most once per timer period, whatever its
					// result. Auto reroute is flagged only when the query returns true.
					if(m_bIs7MinReroute)
					{
						NaviMessage msg1 = new NaviMessage();
						msg1.setReqModule(6);
						msg1.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
						UIActivity.SendNaviMessage(msg1);
						m_bIs7MinReroute = false;
						if(m_GuideAdapter.GetLinkTimeTrafficReRoute(3, 1000)) 
						{
							SetAutoReRouteFlag( true );
						}
					}	
				}
			}

			// The traffic update is skipped while any route plan is starting or running, in
			// manager mode, with the screen off, or before the shortcut process has finished.
			if(mStatus != NaviStatus.RE_ROUTE_PLAN_ING && 
			   mStatus != NaviStatus.RE_ROUTE_PLAN_START && 
			   mStatus != NaviStatus.ROUTE_PLAN_ING  && 
			   mStatus != NaviStatus.ROUTE_PLAN_START && 
			   mStatus != NaviStatus.MANAGER_ACTIVE &&
			   m_IsScreenOn == 1 &&
			   GetParentActivity().IsFinishShortCutProcess())
			{
				TCONUpdateCheck();
				int nTconIconType = GetCurTCONIconType(); 
				int nNextTconIconType = TCONMapIconUpdateCheck(nTconIconType, m_RtblAdapter.IsRoute());
				// A negative result means no icon change, so the current type is kept.
				if(nNextTconIconType >= 0){
					SetCurTCONIconType(nNextTconIconType);
				}
			}
			// The pending colour update is cleared only after it is drawn. Outside GUIDE,
			// SIMUL_DRIVE and MAP_MOVE, or while CTT is hidden, it stays pending for a later pass.
			if( m_bIsDarcUpdate && (mStatus == NaviStatus.GUIDE 
					|| mStatus == NaviStatus.SIMUL_DRIVE
					|| mStatus == NaviStatus.MAP_MOVE)
					&&m_DisplayAdapter.IsCTTShow()){
					m_DisplayAdapter.UpdateDarcColor();
					m_DisplayAdapter.UpdateScene();
					m_bIsDarcUpdate = false;
			}
			// Worker messages are not processed while a reroute is being computed.
			if(mStatus != NaviStatus.RE_ROUTE_PLAN_ING)
			{
				ProcessNaviWorkerMsg();
			}
			// The status handled in the next pass is read here, after all of this pass's work. A
			// status set during this pass, such as the UI switch after SKIP_GUIDE_UI, is
			// dispatched only on the next pass.
			mStatus = StatusManager.getInsatance().getChangeStatus();
			BroadCastStatus();
			DrawMapIcon();

			// The sleep is recomputed only when this pass's period matches the previous pass's.
			// When the period changes, the previous value is reused for one pass. The very first
			// pass sleeps 0, because the previous period starts at 0. Example: at a 200 ms period
			// with 70 ms of work, the thread sleeps 130 ms, and work over 200 ms clamps the sleep
			// to 0.
			long lPrevSleep = lOrgSleepTime;
			
			lOrgSleepTime = GetSleepTime(mStatus);
			long lEndTime = System.currentTimeMillis();
			long lWorkTime = lEndTime - lStartTime;
			if(lOrgSleepTime == lPrevSleep){
				lAccurateSleepTime = (lOrgSleepTime - lWorkTime);
				if(lAccurateSleepTime <= 0)
					lAccurateSleepTime = 0;
			}
			
			// An interrupt from StopiNavi during the sleep clears the thread's interrupted flag.
			// The loop condition alone would not see it, so the loop must break here.
			try {
				Thread.sleep(lAccurateSleepTime);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/**
	 * Plan start, plan in progress and result UI update run with no delay so the plan advances at
	 * full speed. Guide-like states use the configurable period, and every other state uses 200
	 * ms.
	 */
	private long GetSleepTime(NaviStatus curStatus){
		long lSleepTime = 200;
		if(curStatus == NaviStatus.GUIDE
				|| curStatus == NaviStatus.MAP_MOVE
				|| curStatus == NaviStatus.SIMUL_DRIVE
				|| curStatus == NaviStatus.ROUTE_PLAN_RESULT
				|| curStatus == NaviStatus.RE_ROUTE_PLAN_RESULT
				|| curStatus == NaviStatus.ROUTE_PLAN_FAIL
				|| curStatus == NaviStatus.RE_ROUTE_PLAN_FAIL){
			lSleepTime = m_nGuideSleepTime;
		}else if(curStatus == NaviStatus.ROUTE_PLAN_START){
			lSleepTime = 0;
		}else if(curStatus == NaviStatus.ROUTE_PLAN_ING){
			lSleepTime = 0;
		}else if(curStatus == NaviStatus.ROUTERESULT_UI_UPDATE){
			lSleepTime = 0;			
		}else if(curStatus == NaviStatus.RE_ROUTE_PLAN_START){
			lSleepTime = 0;			
		}else if(curStatus == NaviStatus.RE_ROUTE_PLAN_ING){
			lSleepTime = 0;			
		} else {
			lSleepTime = 200;
		}
		return lSleepTime;
	}
}
