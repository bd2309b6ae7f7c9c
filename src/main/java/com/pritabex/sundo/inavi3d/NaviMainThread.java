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
import android.os.Message;
import com.tw.valvatec.LinkRecord;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.valvatec.NaviZoomViewInfo;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TCONDefine;
import com.pritabex.inapp.common.ReqUserValidCheck;
import com.pritabex.inapp.common.ResultUserValidCheck;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.NaviMainTimeInfo;
import java.io.IOException;
import java.util.Iterator;
import android.graphics.Rect;
import android.util.Log;
import com.pritabex.i3dlite.RECT3D;
import com.pritabex.inavi3d.red.apartview.ApartView;
import com.pritabex.sundo.inavi3d.search.ObserverBase;
import com.pritabex.sundo.inavi3d.search.ObserverRegPoint;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;
import com.tw.valvatec.LinkProjectionInfo;
import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import android.os.Bundle;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.tw.valvatec.NaviNoGuideCam;
import com.tw.valvatec.NaviSafeInfo;
import java.util.ArrayList;
import android.content.res.Configuration;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLaneInfo;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLinkInfo;
import com.pritabex.i3dlite.NaviAdapter.NaviZoomLinkRecord;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import android.os.Build;
import com.pritabex.sundo.inavi3d.OnClickListener.MapDrawerZoomView;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.OnClickListener.DefGuideDriveLayout;
import java.util.Calendar;
import android.content.Context;

/**
 * Implements Runnable so that StartiNavi can run run() on a thread named INAVIThreadProc. Its
 * public methods are called from other threads and share plain, unsynchronized fields with that
 * loop. The exceptions are the pause flag and the TCON icon type, which each have their own lock.
 */
public class NaviMainThread implements Runnable
{
	/**
	 * Thread started by StartiNavi and interrupted by StopiNavi. StartiNavi reads it to refuse a
	 * second start while this thread is still alive.
	 */
	Thread m_threadInavi;

	/**
	 * Set true by Status_Re_Route_Plan_Fail and cleared by a successful or abandoned reroute.
	 * While it is true, Status_Re_Route_Plan_Start retries planning only after the matched
	 * map/link differs from m_sav_mapid/m_sav_linkid.
	 */
	private boolean m_bNotExpand = false;
	/**
	 * Map and link IDs, and the lon/lat point, recorded at the end of every
	 * Status_Re_Route_Plan_Start. They are compared on the next retry and by the box test in
	 * Status_Re_Route_Plan_Fail.
	 */
	private int m_sav_mapid = -1;
	private int m_sav_linkid = -1;
	private Point m_sav_start = null;
	/**
	 * Corners of the box that Status_Re_Route_Plan_Fail tests m_sav_start against. The x value
	 * must lie strictly between m_jeju_start.x and m_jeju_end.x, and the y value strictly between
	 * m_jeju_end.y and m_jeju_start.y.
	 */
	private Point m_jeju_start = new Point(45405002, 12089900);
	private Point m_jeju_end = new Point(45720002, 11940140);
	/**
	 * Set by the TIMER_ID_REROUTE_7MIN tick. run() consumes it on the next pass that has a route,
	 * outside planning, simulation and manager states, to ask the guidance adapter whether traffic
	 * justifies a reroute.
	 */
	private boolean m_bIs7MinReroute = false;
	/**
	 * Set by the TIMER_ID_GUIDE_START tick only when the status is not GUIDE.
	 * Status_Route_Plan_Result then sends the start-route-guide message once and clears the flag,
	 * so the message is sent a single time per timer run.
	 */
	boolean m_bIsGuideStart = false;
	/**
	 * Set by the move-to-current-position timer tick or by ClearCurrentOnTimer(true).
	 * Status_Map_Move reacts by returning the map to the car and switching to GUIDE.
	 */
	boolean m_bIsMoveToCurPos = false;
	/**
	 * Raised once a minute by TIMER_ID_LAST_GPS_SAVE. __SaveLastGpsPosition persists the matched
	 * position and lowers it, which limits stored writes to one per minute.
	 */
	private boolean m_bGPSSaveFlag = false;
	/**
	 * Raised by the one-second clock timer so that the clock symbol is redrawn at most once per
	 * tick, rather than on every loop pass.
	 */
	private boolean m_bClockRefresh = false;
	/**
	 * When true, the next DrawExpressMode rebuilds the highway data and tells the UI that the data
	 * changed, then clears the flag. It is raised by the 5-second express timer and after a route
	 * result.
	 */
	private boolean m_bIsExpressDataRefresh = false;
	/**
	 * m_bIsHideSeatbelt is raised by the 3-second seat-belt timer. m_bCurSeatBeltStat records
	 * whether the seat-belt warning is currently shown; DrawSeatBelt uses both to hide the warning
	 * after a timer period.
	 */
	private boolean m_bIsHideSeatbelt = false;
	private boolean m_bCurSeatBeltStat = false;
	private boolean _reroute_pause = false;
	/**
	 * Set when the periodic traffic check finds a better route. The next guidance pass with a
	 * valid match starts a REROUTE_TRAFFIC reroute and clears it.
	 */
	private boolean _bAutoReRoute = false;

	/**
	 * Loop period in milliseconds for the guidance, map-move, simulation and plan result/fail
	 * statuses. run() sets it to 150, 200 or 250 from the DISPLAY_RENDER_SPEED config value 0, 1
	 * or other.
	 */
	private long m_nGuideSleepTime = 200L;
	/**
	 * Last map centre in region coordinates and the last car heading drawn. The values (-1,-1) and
	 * -1 mean nothing has been drawn yet, which makes the next NeedsDPRefresh return true.
	 */
	Point m_pre_dpPt = new Point();
	short m_pre_heading = -1;
	/**
	 * Heading in degrees used for manual rotation. RotateMap steps it by 20 and keeps it within
	 * 0..359; __ProcessDP resyncs it to the car heading on every refresh.
	 */
	int m_pre_rotate_heading = 0;
	/**
	 * Camera type seen on the previous guidance pass. The tick counting in __ProcessGuide follows
	 * this previous type, not the current one.
	 */
	private int m_preCamType = -1;
	/**
	 * Length of the camera-pass window (5 once a fixed camera is closer than 100) and the tick
	 * counter within it. -1 in both means no window is running.
	 */
	private int m_CamRemainTime = -1;
	private int m_CamTick = -1;
	/**
	 * Display code of the lane map icon currently added, or -1 when none. DrawLaneMapIcon uses it
	 * to skip re-adding the same icon and to remove the old icon.
	 */
	private int m_prevLaneDpCode = -1;
	/**
	 * One-element output arrays filled by NaviGeo.lonlat2Reg in NeedsDPRefresh with the matched
	 * position in region coordinates. Icon processing, centering and CalcRetionName read them
	 * afterwards, so they hold the value from the last drawing pass.
	 */
	double[] mdXReg = new double[1], mdYReg = new double[1];
	int[] mdXLon = new int[1], mdYLat = new int[1];
	/**
	 * Counts ticks of TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE. Even values set the flip flag for
	 * jump-via turn symbols, which makes them blink once per second; it is reset to 0 when no
	 * jump-via applies.
	 */
	private int m_nTurnFlip = 0;
	
	/**
	 * End points initialised to (-1,-1). DeleteRouteSetting copies m_EndPoint_temp into m_EndPoint
	 * only when both of its coordinates are positive.
	 */
	private Point m_EndPoint = new Point();
	private Point m_StartPoint = new Point();
	private Point m_EndPoint_temp = new Point();
	/**
	 * Counts passes of __ProcessGuide outside UI status. The region name is recomputed on every
	 * 10th pass with a positive position, and the counter is then reset to 0.
	 */
	private int nRegCalcCnt = 0;

	/**
	 * Map/link pair whose street name is cached in m_strCurStreetName. GetStreetInfo is called
	 * only when the matched link changes.
	 */
	private int  m_nPrevMapId = -1; 
	private int m_nPrevLinkId= -1;
	private String m_strCurStreetName = "";
	
	/**
	 * Display codes of up to ten no-guide camera icons, one slot per index. -1 means nothing
	 * drawn, and the slot index is folded into each code so that the slots never collide.
	 */
	private int[] m_nNoGuideCamDraw = new int[10];
	String m_strCrossName;
	/**
	 * Selects the route bar content: 0 shows the destination, 1 the region and street, 2 the
	 * one-way road warning. The 5-second timer toggles between 0 and 1 and leaves 2 untouched
	 * until guidance releases it.
	 */
	int bStatusBarToggle = 0;
	/**
	 * One-element holders for the remaining distance in km and the remaining-time text.
	 * SetStatusBarData fills them and DrawRouteInfoBar reads them; both start null and are set to
	 * 0 and "" on first use.
	 */
	Float[] m_fRemainDist = new Float[1];
	String[] m_strRemainTime = new String[1];

	/**
	 * AM/PM flag for the arrival time shown in clock mode. SetStatusBarData sets it true, then
	 * false for arrival hours 12 to 23.
	 */
	private boolean m_bRouteAmPm = false;
	private boolean m_StartRouteTimer = false;
	/**
	 * When true, guidance still runs each pass but the drawing steps are skipped. Status_Map_Move
	 * also waits before returning to the car.
	 */
	private boolean m_IsUIActyPause = false;
	/**
	 * The loop blocks in wait() on this lock while m_bThreadPaused is true. OnResume must clear
	 * the flag under the same lock and notify, or the loop stays blocked.
	 */
	private final Object m_lockThreadPause = new Object();
	private boolean m_bThreadPaused = false;
	
	/**
	 * Distance and time passed along the route. They are zeroed when planning starts and are
	 * otherwise derived in SetStatusBarData from route totals minus the remaining values.
	 */
	CurPosInfo m_CurPosInfo = new CurPosInfo(0.0f, 0);
	/**
	 * Last button status passed to TCONOnOff: 0 off, 1 or 2 on. TCONUpdateCheck sends requests
	 * only for 1 or 2.
	 */
	private int m_nTrafficSelType;
	
	/**
	 * Reason for the pending reroute, set before entering RE_ROUTE_PLAN_START. REROUTE_TRAFFIC and
	 * REROUTE_ROUTE_OPT_CHANGE select the traffic reroute sound instead of the plain one.
	 */
	private int m_nReRouteType = UIActivity.REROUTE_NONE; 
	/**
	 * Countdown started at 25 by RotateMap. RecoverToCurrentOn decrements it on each GUIDE pass,
	 * and at 0 it clears the drawn position so the map follows the car heading again; -1 means no
	 * countdown, and a DP refresh also sets -1.
	 */
	private int m_nReceverFromRotateCnt = -1;
	
	/**
	 * FIFO of worker requests, each with a type, task ID and state. nWrkCnt is a pass countdown:
	 * the head is serviced on the 10th call of ProcessNaviWorkerMsg and then on every 3rd call.
	 */
	private Queue<WorkerThreadMessage> workerThreadQue = new LinkedList<WorkerThreadMessage>();
	private int nWrkCnt = 10;

	/**
	 * Number of extra redraws to force while the position and heading stay unchanged.
	 * ForceRefreshDP sets it, and NeedsDPRefresh spends one per pass.
	 */
	private int m_nDPRefreshCnt = 0;
	/**
	 * Previous next-turn distance and turn index for the dynamic 3D view. A growing distance
	 * restores custom mode, and a repeated index stops the view from being set twice for one turn.
	 */
	private int m_nPrevTurnDistForDymic3D = -1;
	private int m_nPrevTurnIdxForDymic3D = -1;
	/**
	 * Safe-warning state last sent to the UI. DrawSafeWarning compares against it so that a
	 * message goes out only on change, and the seat-belt drawing hides while a warning is shown.
	 */
	private boolean m_bPrevSafeWarnShow = false;
	private boolean m_bPrevSafeWarnFastBlink = false;
	
	/**
	 * Image file ID and pattern code of the zoom view now shown, or "" when none. They avoid
	 * repeated existence checks and keep a touch-hidden zoom view hidden for the same turn.
	 */
	private String m_strPrevZoomViewImgID = "";
	private String m_strPrevZoomViewPatternID = "";
	
	/**
	 * Map, link, direction and turn index of the vector zoom view now built. Matching values on a
	 * later pass only update progress instead of rebuilding the geometry; zeros mean none.
	 */
	private int m_nPrevVectorViewMapID = 0;	
	private int m_nPrevVectorViewLinkID = 0;
	private int m_nPrevVectorViewLinkDir = 0;
	private int m_nPrevVectorViewTurnIdx = 0;	
	
	/**
	 * Latest call numbers seen from the oil, saved-point and RTM observers. A change makes the
	 * matching IsUpdate…Icon method report true once.
	 */
	private int m_nPrevOilCallNum = -1;
	private int m_nPrevRegPtCallNum = -1;
	private int m_nPrevRtmCallNum = -1;
	/**
	 * Becomes true at the first pass where the activity reports GPS on. ProcessFirstGPSOn
	 * therefore runs once per thread lifetime.
	 */
	private boolean m_bIsFstFixed = false;

	/**
	 * Route link index and the map/link it was computed for. The index is used as a lookup hint
	 * and recomputed only when the matched link changes; all three are reset to -1 after each
	 * route result.
	 */
	int m_nPrevLinkIdx = -1;
	int m_nPrevLinkID = -1;
	int m_nPrevMapID = -1;
	/**
	 * Counts 600 ms blink ticks while the TCON icon is in type 8 or 9. At 20 the blinking ends.
	 */
	int m_nTconBlinkCnt = 0;
	/**
	 * Current TCON icon type, read and written under m_lockObjForTconIconType because the traffic
	 * handler and the loop both change it. 0 means the traffic display is off.
	 */
	int m_bTconIconType = 0;  
	Object m_lockObjForTconIconType = new Object();
 	/**
 	 * Alternates with m_nTconBlinkCnt to pick the pressed or normal TCON image.
 	 * m_nTCONRTMTotalCount holds the RTM total shown on the button.
 	 */
 	boolean m_bIsPressedImg = false;
 	int m_nTCONRTMTotalCount = 0;
 	/**
 	 * Raised after traffic data arrives. The next GUIDE, SIMUL_DRIVE or MAP_MOVE pass with CTT
 	 * shown recolours the map once and clears it.
 	 */
 	private boolean m_bIsDarcUpdate = false;
	/**
	 * Makes the first successful RTM or statistics response trigger RTMReRoute once when a route
	 * exists.
	 */
	private boolean m_bIsAppInit = false;
	/**
	 * Service-ready flag set from outside. TCONUpdateCheck sends the first request after TCON is
	 * switched on only once this is true.
	 */
	private boolean m_bIsTconServiceInit = false;
	/**
	 * m_bIsTCONUpdate asks for one request after TCON is switched on. m_bIsTCONTimerUpdate is
	 * raised by the data timer; TCONUpdateCheck consumes both.
	 */
	private boolean m_bIsTCONUpdate = false;
	private boolean m_bIsTCONTimerUpdate = false;
	/**
	 * Guards the single CTT_ONLY request sent once the icon has aged four steps. A successful RTM
	 * or statistics response clears it.
	 */
	private boolean m_bIsValidChkCTT = false;
		
	/**
	 * Traffic update period in minutes. The data timer period is 60000 times this value, so 0
	 * yields a period of 0, which StartTimer refuses, and no timer runs.
	 */
	private int m_nTrafficUpdateMin = 0;	
	
	/**
	 * Counts 5-minute icon timer ticks since the last traffic update. TCONMapIconUpdateCheck maps
	 * 0, 1, 2 and 3 to icon types 1 to 4.
	 */
	private byte m_btPassedCnt = 0;
	
	/**
	 * Handler that receives the TCON finish events. It is built in the constructor by
	 * InitHandlerForFinishEvent and passed to every RequestTCON call.
	 */
	private Handler m_handlerTconResponseFinishEvent = null;
	
	/**
	 * Cleared from the network callback of CheckValidUser. The guidance drawing then shows a popup
	 * once, tracked by m_bInvalidUserPopup.
	 */
	boolean m_bValidUser = true;
	private boolean m_bInvalidUserPopup = false;
	/**
	 * 1 while the screen is on. SetScreenOn uses the off-to-on change to show the traffic restart
	 * toast, and run() skips TCON checks while it is 0.
	 */
	private int m_IsScreenOn = 1;
	
	/**
	 * Scratch copies used to draw the car symbol with a manual heading, so that the adapter's MMC
	 * info is left untouched.
	 */
	GPSInfo m_gpsInfo_ = new GPSInfo();
	MMCInfo m_mmcInfo_ = new MMCInfo();
	/**
	 * Latest GPS and map-matching results from the MMC adapter. They stay null until the first
	 * __ProcessMMC, and most drawing code dereferences them without checks.
	 */
	private GPSInfo m_gpsInfo = null;
	private MMCInfo m_mmcInfo = null;
	
	/**
	 * Engine adapters assigned by InitMainThread. That call must come before StartiNavi because
	 * run() and the status handlers use them without null checks, apart from BroadCastStatus.
	 */
	NaviGardaBexAdapter m_MRAdapter = null;
	NaviMMCAdapter m_MMCAdapter = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayZoomAdapter m_ZoomAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviSearchAdapter m_SearchAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	NaviAudioManager m_AudioMgr = null;

	/**
	 * Map/link whose guide cross line is shown, and the point and display code of the turn and
	 * next-turn icons. -1 means none, and DrawMapIcon resets them when the map level drops to 8 or
	 * below.
	 */
	private int m_nPrevCrossMapID = -1;
	private int m_nPrevCrossLinkID = -1;
	private int m_nPrevTurnMapIconX = -1;
	private int m_nPrevTurnMapIconY = -1;
	private int m_nPrevTurnMapIconCode = -1;
	private int m_nPrevNextTurnMapIconX = -1;
	private int m_nPrevNextTurnMapIconY = -1;
	private int m_nPrevNextTurnMapIconCode = -1; 
		
	/**
	 * Last positive matched lon/lat with their fractional remainders and heading. They are seeded
	 * from the saved GPS point in run() and serve as fallbacks before a fix and for
	 * FlushGpsPosition.
	 */
	int lastLon = 0;
	int lastLat = 0;
	double restLon = 0;
	double restLat = 0;
	short lastHeading = 0;
	boolean bMoved = false;	
	
	/**
	 * Status copy used for the whole pass. It is refreshed from getChangeStatus near the end of
	 * each pass, so setNaviStatus calls made during a pass take effect on the next one.
	 */
	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();
	
	/**
	 * Display codes of the single camera and safe-zone icons last drawn. A new code means the icon
	 * moved or changed, and only then is it re-added.
	 */
	int m_nPrevCamID = 0 , m_nPrevSafeID = 0;

	TimeZone timezone = TimeZone.getTimeZone("Asia/Seoul");
	 
	public UIActivity m_actyParent;
	
	/**
	 * Fills the sentinel values (-1 points, -1 no-guide slots) that the drawing code relies on. It
	 * also creates the TCON Handler, which the no-argument Handler constructor binds to the
	 * calling thread's Looper.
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

	/**
	 * Sets the loop period used by GetSleepTime for the guidance-type statuses.
	 */
	protected void SetMainThreadSleepTime(int time){
		this.m_nGuideSleepTime = time;
	}
	
	/**
	 * Restarts the 7-minute reroute timer. It cancels first because StartTimer refuses to create a
	 * timer that already exists, then clears any pending tick so the next check waits a full
	 * period.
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
	
	/**
	 * Restarts the 15-second guide-start countdown and drops any tick already seen. The
	 * start-route-guide message therefore waits a full period from now.
	 */
	protected void ResetGuideInterval(){
		CancelTimer(TimerID.TIMER_ID_GUIDE_START);
		StartTimer(TimerID.TIMER_ID_GUIDE_START, GetPeriodInMilli(TimerID.TIMER_ID_GUIDE_START));
		m_bIsGuideStart = false;
	}
	
	/**
	 * Pausing cancels the guide-start countdown and its pending flag. Resuming starts a fresh
	 * countdown, which StartTimer ignores if one is already running.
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
	/**
	 * Restarts the 15-second countdown after which Status_Map_Move brings the map back to the car.
	 */
	protected void ResetCurrentOnTimer(){
		m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
		StartTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS, GetPeriodInMilli(TimerID.TIMER_ID_MOVE_TO_CUR_POS));
	}
	 
	/**
	 * Stops the return-to-car countdown without restarting it, so the map stays where the user
	 * moved it.
	 */
	protected void PasueCurrentOnTimer(){
		m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
	}
	
	/**
	 * Cancels the countdown. With bIsForceMove the return to the car happens on the next MAP_MOVE
	 * pass anyway, because the flag the timer would have set is set directly.
	 */
	protected void ClearCurrentOnTimer(boolean bIsForceMove){
		if(bIsForceMove)
			m_bIsMoveToCurPos = true;
		else
			m_bIsMoveToCurPos = false;
		CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
	}
	
	/**
	 * Ends any camera-pass window. IsCamPassed then reports false until SetCamRemainTime opens a
	 * new one.
	 */
	public void InitCamInfo(){
		m_CamRemainTime = -1;
		m_CamTick = -1;
	}
	
	/**
	 * Forgets the last drawn centre and heading. NeedsDPRefresh then treats the next pass as the
	 * first one and redraws.
	 */
	public void InitpreptDP(){
		m_pre_dpPt.set(-1, -1);
		m_pre_heading = -1;
	}
	 
	/**
	 * Converts the matched position plus its fractional remainders to region coordinates. When
	 * m_mmcInfo exists but has no positive lon/lat the result stays (0,0); before any MMC info it
	 * uses lastLon/lastLat without remainders.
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
	
	/**
	 * Status is held by the StatusManager singleton. Changes made here reach the loop only when
	 * the pass ends and it rereads the manager.
	 */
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
	 * Returns false while the previous thread is still alive, so only one loop runs at a time. A
	 * finished or never-started thread is replaced by a new one.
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
	
	/**
	 * Stores the adapters, and the search adapter from NaviDataController, for use by the loop. It
	 * always returns true and must run before StartiNavi.
	 */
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
	 * Only interrupts the thread. run() leaves when the interrupt hits its startup wait, the pause
	 * wait or the sleep, or at the next loop check.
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
			// Polls every 50 ms. An interrupt during this wait ends the thread before any
			// initialisation is done.
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
			continue;
		}
		m_actyParent.mHandler.sendEmptyMessage(5);
		
		//Init DISPLAY_COURSE 
		ConfigData cfgDirInfo = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");
		// A missing GUIDE_DISPLAY_COURSE config leaves the direction panel as it is. Value 1 shows
		// it and any other value hides it.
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
		// Example: DISPLAY_RENDER_SPEED 0 gives a 150 ms period and 1 gives 200 ms; any other
		// value, such as 2, gives 250 ms. A missing config keeps the 200 ms default.
		if(cfgData != null){
			int nSleep;
			if(cfgData.value == 0)
				nSleep = 150;
			else if(cfgData.value == 1)
				nSleep = 200;
			else
				nSleep = 250;
			SetMainThreadSleepTime(nSleep);
		}
		// Traffic and map-screen settings are sent before InitDPModule configures the view, and
		// all of it happens before the first pass draws anything.
		InitConfigTraffic();
		InitConfigMapScreen();		
		
		InitDPModule();
		// When a route already exists, the display receives start-flag and goal-flag messages with
		// value 0 before guidance begins.
		if( m_RtblAdapter.IsRoute() ){
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
			msg.setMsgVal2(-1);
			msg.setMsgVal3(-1);
			msg.setMsgVal1(0);							
			UIActivity.SendNaviMessage(msg);
			msg.clear();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);			
			msg.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
			msg.setMsgVal1(0);							
			UIActivity.SendNaviMessage(msg);
		}
		double[] nRegX = new double[1],	nRegY = new double[1];
		// Seeds the MMC adapter and lastLon/lastLat with the saved last point. getCarPosition,
		// FlushGpsPosition and oil requests therefore have a position before the first fix; a
		// saved point carrying one particular name uses fixed coordinates instead.
		GpsData gpsData_ = NaviDataController.getLastGpsData("LAST_GPS_POINT");					
		if (gpsData_.name.compareTo("examplecorp") == 0) {
			m_MMCAdapter.SetLastDpCoordinate(202837,  517925, 0);
			lastLon = 45760640;
			lastLat = 13463775;
		} else {
			NaviGeo.lonlat2Reg(gpsData_.x, gpsData_.y, nRegX, nRegY);
			m_MMCAdapter.SetLastDpCoordinate((int)nRegX[0], (int)nRegY[0], gpsData_.heading);
			lastLon = gpsData_.x;
			lastLat = gpsData_.y;
		}
		// Forces an oil price refresh so that fuel icons load on the first drawing passes.
		ObserverOilPrice.GetInstance().ForceUpdate();
		
		// mStatus still holds the value read when the object was built. This GUIDE status is
		// picked up when the first pass ends and the loop rereads the status manager.
		StatusManager.getInsatance().setStatus(NaviStatus.GUIDE);
		
		// Asks the main module to start the reroute interval timer, which later sets
		// m_bIs7MinReroute.
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
		UIActivity.SendNaviMessage(msg);
		// lOrgSleepTime is the nominal period of the previous pass and lAccurateSleepTime the
		// period actually slept after subtracting work time.
		long lOrgSleepTime = 0;
		long lAccurateSleepTime = 0;
		// Runs until the thread is interrupted. The same interrupt also breaks the sleep and pause
		// waits.
		while(!Thread.currentThread().isInterrupted()){
			// Blocks here between passes while OnPause is in effect. An interrupt during the wait
			// ends the thread.
			synchronized(m_lockThreadPause) {
				while(m_bThreadPaused) {
					try {
						m_lockThreadPause.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
			// Start of the pass, used below to subtract the work time from the sleep.
			long lStartTime = System.currentTimeMillis();
			
			// Starts or cancels the periodic timers that suit the status this pass runs in.
			SwitchTimer(mStatus);

			// Exactly one handler runs per pass for the status read at the end of the previous
			// pass. KEY_SEARCH, LOG_DRIVE and EXT_APP do nothing here.
			if(mStatus == NaviStatus.GUIDE){
				Status_Guide();				
			}
			else if(mStatus == NaviStatus.UI){
				Status_Ui();
			}
			else if(mStatus == NaviStatus.SKIP_GUIDE_UI)
			{
				// One-pass status: guidance is told to skip, then the status moves to UI.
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
				// Only with a route: a 7-minute tick restarts the interval through a message and
				// asks guidance whether traffic warrants a new route. A positive answer sets the
				// auto-reroute flag that __ProcessGuide acts on.
				if(m_RtblAdapter.IsRoute())
				{
					if(m_bIs7MinReroute)
					{
						NaviMessage msg1 = new NaviMessage();
						msg1.setReqModule(NaviMessage.MSG_MAIN);
						msg1.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);
						UIActivity.SendNaviMessage(msg1);
						m_bIs7MinReroute = false;
						// The flag is consumed even when the check returns false, so the next
						// check waits for the next tick.
						if(m_GuideAdapter.GetLinkTimeTrafficReRoute(3, 1000)) 
						{
							SetAutoReRouteFlag( true );
						}
					}	
				}
			}

			// Traffic requests and icon updates are skipped during planning and manager states,
			// while the screen is off and until the activity finishes its shortcut processing.
			if(mStatus != NaviStatus.RE_ROUTE_PLAN_ING && 
			   mStatus != NaviStatus.RE_ROUTE_PLAN_START && 
			   mStatus != NaviStatus.ROUTE_PLAN_ING  && 
			   mStatus != NaviStatus.ROUTE_PLAN_START && 
			   mStatus != NaviStatus.MANAGER_ACTIVE &&
			   m_IsScreenOn == 1 &&
			   GetParentActivity().IsFinishShortCutProcess())
			{
				TCONUpdateCheck();
				// TCONMapIconUpdateCheck returns the next icon type, or -1 to keep the current
				// one.
				int nTconIconType = GetCurTCONIconType(); 
				int nNextTconIconType = TCONMapIconUpdateCheck(nTconIconType, m_RtblAdapter.IsRoute());
				if(nNextTconIconType >= 0){
					SetCurTCONIconType(nNextTconIconType);
				}
			}
			// One map recolour after new traffic data, done only in map-showing statuses and only
			// while CTT lines are shown; otherwise the flag waits.
			if( m_bIsDarcUpdate && (mStatus == NaviStatus.GUIDE 
					|| mStatus == NaviStatus.SIMUL_DRIVE
					|| mStatus == NaviStatus.MAP_MOVE)
					&&m_DisplayAdapter.IsCTTShow()){
					m_DisplayAdapter.UpdateDarcColor();
					m_DisplayAdapter.UpdateScene();
					m_bIsDarcUpdate = false;
			}
			// Worker requests wait while a reroute is being planned.
			if(mStatus != NaviStatus.RE_ROUTE_PLAN_ING)
			{
				ProcessNaviWorkerMsg();
			}
			// Rereads the status after the handlers may have changed it. Broadcasting and icon
			// drawing then use the status the next pass will run in.
			mStatus = StatusManager.getInsatance().getChangeStatus();
			BroadCastStatus();
			DrawMapIcon();

			// Example: with a 200 ms period and 70 ms of work, the sleep is 130 ms, and work over
			// 200 ms gives 0. When the period changes between passes, the previous sleep value is
			// reused once; the first pass sleeps 0 because the initial period is 0.
			long lPrevSleep = lOrgSleepTime;
			
			lOrgSleepTime = GetSleepTime(mStatus);
			long lEndTime = System.currentTimeMillis();
			long lWorkTime = lEndTime - lStartTime;
			if(lOrgSleepTime == lPrevSleep){
				lAccurateSleepTime = (lOrgSleepTime - lWorkTime);
				if(lAccurateSleepTime <= 0)
					lAccurateSleepTime = 0;
			}
			
			try {
				// Planning statuses have period 0, so the loop then runs back to back.
				Thread.sleep(lAccurateSleepTime);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/**
	 * The planning statuses (start, in progress, UI update, reroute start and in progress) return
	 * 0 so that their results are polled without delay. The guidance-type statuses use
	 * m_nGuideSleepTime and the rest use 200 ms.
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
	
	

	///////////////////////////////////////////////////////////////////
	private boolean _ProcSimulDrive() {
		
		//종료조건 . . . 
		if(m_RtblAdapter.GetRouteDist() < 100 )//100m 
		{
			// Route distance under 100 ends the simulation through the MMC module instead of
			// advancing it.
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MMC);
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
			
			UIActivity.SendNaviMessage(msg);
		}
		else{
			// Reads the simulated position into m_mmcInfo before the progress is checked.
			this.__ProcessMMC();
		
			// The simulated progress is treated as a percentage: 100 ends the simulation and a
			// negative value is shown as 1.
			int nCurSimulPos = this.m_MMCAdapter.getSimulatePos();
			if(nCurSimulPos<0) nCurSimulPos = 1;
		
			if( nCurSimulPos == 100 ){ //simulate drive is finished
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MMC);
				msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
				
				UIActivity.SendNaviMessage(msg);
			}
			else if( m_MMCAdapter.getSimulatePause() == false )
			{		
				// Only while the simulation is not paused: the progress bar moves and guidance and
				// drawing advance. A paused simulation draws nothing new.
				Message msgLayout = Message.obtain();
				msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SIMUL_DRV_PROGRESS_MOVE;
				msgLayout.arg1 = nCurSimulPos;
			
				this.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
				
				// Guidance runs in simulation mode, so __ProcessGuide performs no reroute or
				// guide-end checks and returns false.
				this.m_GuideAdapter.skipGuidance(false);
				this.__ProcessGuide(NaviStatus.SIMUL_DRIVE);
				boolean bIsEscape = this.m_GuideAdapter.IsRouteEscape();	
				NaviTurnInfo turnInfo		= this.m_GuideAdapter.GetTurnInfo();			
				NaviTurnInfo nextturnInfo 	= this.m_GuideAdapter.GetNextTurnInfo();		
				NaviCameraInfo camInfo		= this.m_GuideAdapter.GetCamInfo();			
				NaviLaneInfo laneInfo 		= this.m_GuideAdapter.GetLaneInfo();
				LinkRecord lrGuide 			= this.m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
				NaviZoomViewInfo zoomInfo	= this.m_GuideAdapter.GetZoomViewInfo();
				if ( m_IsUIActyPause == false ) //draw only while the UI activity is not paused
				{
					// Same drawing sequence as Status_Guide, but the speed comes from the matched
					// speed_kmh instead of GPS SpeedK.
					this.__ProcessDP(turnInfo.GetPoint(), 	nextturnInfo.GetPoint(), 	
									lrGuide.GetRoadType(),  turnInfo.GetTurnIndex(),	
									turnInfo.GetGuideCode(),nextturnInfo.GetGuideCode(),
									NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist()), 
									turnInfo.GetOutMapID(), nextturnInfo.GetOutMapID(),
									turnInfo.GetOutLinkID(),nextturnInfo.GetOutLinkID(),
									turnInfo.GetOutDir(),	nextturnInfo.GetOutDir(),
									nextturnInfo.GetTurnDist(),
									lrGuide.GetRoadPassWay());

					// Direction text counts as present only when the direction panel is visible
					// and the name is non-null and non-empty. The flag chooses the lane icon
					// variant and the turn symbol layout.
					boolean bIsExistDirText = false;		
					String strDirectionText = "";
					if ( this.GetParentActivity().IsVisibleDirectionInfo() == true )
					{
						strDirectionText = m_GuideAdapter.GetDirectionName();
						int nLen =-1;		
						if( strDirectionText == null ){ 
							bIsExistDirText = false;
						}
						else{
							nLen = strDirectionText.length();	
							if(nLen == 0) bIsExistDirText = false;
							else bIsExistDirText = true;
						}
					}
					this.DrawLaneMapIcon(laneInfo, turnInfo.GetTurnIndex(), bIsExistDirText);
					this.DrawRouteInfoBar();
					
					this.DrawGPSSymbol(m_mmcInfo,m_gpsInfo);
					
				    // Negative matched speeds are shown as 0.
				    int nSpeed = 0;
				    if(m_mmcInfo.speed_kmh<=0) nSpeed = 0;
				    else nSpeed = m_mmcInfo.speed_kmh;
				    
					this.DrawExpressMode(
							camInfo.GetRoadType(), 
							turnInfo.GetGuideCode(),
							turnInfo.GetTurnIndex(),
							NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist()),
							camInfo.GetType(),
							camInfo.GetID(),
							camInfo.GetDistance(), 
							nSpeed,
							lrGuide.GetRoadPassWay());

			    // With the safety warning turned off, DrawSafeWarning is forced to hide, so a
			    // warning already shown disappears.
			    if( GetParentActivity().IsVisibleSafeWarn() == true )
			    {
					this.DrawSafeWarning(false, camInfo.GetType(), 
												nSpeed, 
												camInfo.GetSpeedLimit(), 
												camInfo.GetDistance());
			    }
			    else
			    {
			    	this.DrawSafeWarning(true, 0,  0, 0, 0);
			    }

				// keep the seat belt warning hidden while a safety warning was shown
				if( m_bPrevSafeWarnShow == true )
				{
					// Seat-belt warning hidden while a speed warning is shown; otherwise updated
					// only when the seat-belt feature is in use.
					this.DrawSeatBelt(true, false);
				}
				else if(m_GuideAdapter.IsSeatBeltUsing() == true) 
				{
					boolean bSeatBltSock =m_GuideAdapter.getSeatBeltInfo();
					this.DrawSeatBelt(false, bSeatBltSock);
				}
				    
				boolean bIsNight;	
				if ( m_DisplayAdapter.GetCurrentTheme() == 1 ) //주야간 모드
					bIsNight = true;
				else
					bIsNight = false;
				this.DrawZoomView(zoomInfo, turnInfo,nextturnInfo, bIsNight,( laneInfo.GetLaneNum() > 0 ) );

				// With a jump-via, the flip flag is true on even blink counts, so the via symbol
				// alternates once per timer second. Without one, the blink timer stops and the
				// count restarts at 0.
				boolean bIsJumpVia = false;
				boolean bIsFlip = false;
				int nJumpIdx = 0;
				if( m_GuideAdapter.IsJumpVia() == true )
				{
					bIsJumpVia = true;
					if( m_nTurnFlip % 2 == 0 ) bIsFlip = true;
					nJumpIdx = m_GuideAdapter.GetJumpViaPointIdx();
				}
				else
				{
					this.CancelTimer(TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE);
					m_nTurnFlip = 0;
				}
				this.DrawTurnSymbol(turnInfo, nextturnInfo,	m_GuideAdapter.GetCrossName(), bIsEscape,(laneInfo.GetLaneNum() > 0),
						bIsExistDirText, bIsJumpVia, bIsFlip, nJumpIdx);

			    this.DrawSafeSymbol(camInfo, camInfo.GetRoadType());	
			    boolean bIsGreen;
			    // The lane symbol turns green when the lane data belongs to the current turn.
			    if ( laneInfo.GetIndex() == turnInfo.GetTurnIndex() )
				    bIsGreen = true;
				else
					bIsGreen = false;
	
				this.DrawLaneSymbol(laneInfo, bIsGreen);
				this.DrawDirectionInfo(strDirectionText, laneInfo.GetLaneNum() > 0);															 
				boolean bIsOverSpd = m_GuideAdapter.IsOverSpeed(nSpeed, camInfo.GetSpeedLimit(), camInfo.GetType(),  
																camInfo.GetDistance(),
																camInfo.GetRoadType(), bIsNight);
				this.DrawSpeedSymbol(nSpeed,bIsOverSpd,lrGuide.GetRoadPassWay());
			    // Buttons are faded once the speed reaches the configured alpha speed. Unlike
			    // Status_Guide, this does not require a route.
			    if( GetParentActivity().IsAlphaMapBtn() == true )
			    {
					int nAlphaSpeed = GetParentActivity().GetAlphaSpeed();
					boolean bAlpha = (nSpeed >= nAlphaSpeed ) ? true :false;
					this.AdjustAlphaSymbol(bAlpha);
			    }
			    else
			    {
			    	this.AdjustAlphaSymbol(false);
			    }
				}			
			}
		}
		
		return true;				
	}


	private void BroadCastStatus()
    {
    	//brodcast to all adapter ...
		if(m_MMCAdapter != null )		this.m_MMCAdapter.SetNaviStatus(mStatus);
		if(m_GuideAdapter != null )		this.m_GuideAdapter.SetNaviStatus(mStatus);
		if(m_DisplayAdapter != null )	this.m_DisplayAdapter.SetNaviStatus(mStatus);
		if(m_RPAdapter != null )		this.m_RPAdapter.SetNaviStatus(mStatus);
		if(m_SearchAdapter != null )	this.m_SearchAdapter.SetNaviStatus(mStatus);
    }

	/**
	 * Uses the region position from the last drawing pass and the adapter's current heading;
	 * m_mmcInfo must already be set.
	 */
	public void Move2CurrentMMCPos(){
		m_DisplayAdapter.SetCenterAngle((float)mdXReg[0],(float)mdYReg[0],m_mmcInfo.heading,0);
	}

	/**
	 * Centres north-up on a search result with display mode 1 and resets the rotation heading to
	 * 0. The car symbol is redrawn from the scratch copies, so the real MMC info keeps its
	 * heading; nothing happens while planning starts.
	 */
	public void Move2SearchResPos(int nX, int nY){
		if(mStatus!=NaviStatus.ROUTE_PLAN_START){
			m_DisplayAdapter.SetCenterAngle(nX,nY, 0f, 1);
			m_pre_rotate_heading = 0;
			m_mmcInfo_.heading = (short)m_pre_rotate_heading;
			m_mmcInfo_.gpsscore=m_mmcInfo.gpsscore;
			m_gpsInfo_.gpsStatus =m_gpsInfo.gpsStatus;
			DrawGPSSymbol(m_mmcInfo_, m_gpsInfo_);
		}
	}
	
	/**
	 * Resets the start and end flag buttons of the layout, with the end flag sent with value 0.
	 */
	public void InitStartEndSettingBtn(){
		GetParentActivity().GetMapUIManager().SendUIMessage(DefGuideDriveLayout.MSG_LAYOUT_SET_START_FLAG);
		
		Message msg = Message.obtain();
		msg.what = DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG;
		msg.arg1 = 0;
		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	}
	
	public UIActivity GetParentActivity(){
		return m_actyParent;
	}
	


	/**
	 * Pulls the newest GPS and matching results, updates the drive clock from them and publishes
	 * them through NaviDataController. The first pass the activity judges as GPS-on triggers
	 * ProcessFirstGPSOn once.
	 */
	private void __ProcessMMC(){
		m_gpsInfo = m_MMCAdapter.GetGPSInfo();
		m_mmcInfo = m_MMCAdapter.GetMMCInfo();
		NaviDriveTimeMgr.GetInstance().MakeCurrentTime(m_gpsInfo, m_mmcInfo);
		NaviDataController.SetCurGpsInfo(m_gpsInfo);
		
		if ( m_mmcInfo != null )
			NaviDataController.SetCurMMCInfo(m_mmcInfo);
		
		 if ( m_bIsFstFixed == false )
		 {
		        // judge GPS On
		        if ( m_actyParent.IsGPSOn(m_gpsInfo, m_mmcInfo) > 0 )
		        {
		           m_bIsFstFixed = true;
		           this.ProcessFirstGPSOn();
		        }
		 }       
		
    }

    /**
     * Persists the matched position only on the once-a-minute flag and only with a positive
     * lon/lat. Every positive position is still kept in memory for FlushGpsPosition and for
     * fallbacks.
     */
    private void __SaveLastGpsPosition(){
    	
		if(m_bGPSSaveFlag == true && m_mmcInfo.lon > 0 && m_mmcInfo.lat > 0) 
    	{
			NaviDataController.setGpsData("LAST_GPS_POINT", m_mmcInfo.lon, m_mmcInfo.lat, m_mmcInfo.heading, m_mmcInfo.restlon, m_mmcInfo.restlat);
    		m_bGPSSaveFlag = false;
    	}
		if(m_mmcInfo.lon > 0 && m_mmcInfo.lat> 0){
			lastLon = m_mmcInfo.lon;
			lastLat = m_mmcInfo.lat;
			restLon = m_mmcInfo.restlon;
			restLat = m_mmcInfo.restlat;
			lastHeading = m_mmcInfo.heading;
		}
    }

	/**
	 * Takes effect at the top of the next pass. The current pass finishes first.
	 */
	public void OnPause(){
		synchronized(m_lockThreadPause) {
			m_bThreadPaused = true;
		}
	}
	/**
	 * Clears the flag under the lock and wakes the waiting loop. Setting the flag without
	 * notifyAll would leave the loop blocked.
	 */
	public void OnResume(){
		synchronized(m_lockThreadPause) {
			m_bThreadPaused = false;
			m_lockThreadPause.notifyAll();
		}
	}
	
	/**
	 * Writes the last in-memory position immediately, independent of the one-minute save tick.
	 * Nothing is written before a positive position is known.
	 */
	public void FlushGpsPosition(){
		if(lastLon > 0 && lastLat > 0){
			NaviDataController.setGpsData("LAST_GPS_POINT", lastLon, lastLat,lastHeading,restLon, restLat);
		}
	}
  
  // Returns false for UI and simulation passes, true after the drive checks.
  private boolean __ProcessGuide(NaviStatus ReqStatus)
  {
    // Process Day And Night Effect...
      ProcessDayAndNightEffect();

      // Simulation changes the speed source for overspeed checks and skips the guide-end and
      // reroute checks further down.
      boolean bIsSimul = ReqStatus == NaviStatus.SIMUL_DRIVE ;
      NaviMainTimeInfo navTimeinfo = new NaviMainTimeInfo();
      int[] arrDate = new int[3];
      int[] arrTime = new int[3];
      // get current date and time
      int nDayOfWeek = NaviDriveTimeMgr.GetInstance().GetCurrentDateAndTime(arrDate, arrTime);
      
      // A negative day of week means no valid clock. The time info then goes to guidance with
      // default values.
      if(nDayOfWeek >= 0)
      {
        navTimeinfo.SetYear(arrDate[0]);
        navTimeinfo.SetMonth(arrDate[1]);
        navTimeinfo.SetDay(arrDate[2]);
        navTimeinfo.SetHour(arrTime[0]);
        navTimeinfo.SetMinute(arrTime[1]);
        navTimeinfo.SetSecond(arrTime[2]);
        navTimeinfo.SetDayOfWeek(nDayOfWeek);
      }
      
      // Matching info and time must be set before GuideProc, which computes guidance from them.
      m_GuideAdapter.SetMMCInfo(m_mmcInfo, navTimeinfo);  
      // Process Guidance
      m_GuideAdapter.SetGpsInfo(GetLastGPSInfo(), bIsSimul, m_mmcInfo.speed_kmh);
      // A turn announcement is queued on the audio manager only when GuideProc reports one and
      // returns a non-null buffer.
      if(m_GuideAdapter.GuideProc(bIsSimul, false))
      {
          byte[] turn_snd = m_GuideAdapter.GetTurnSound(); 
          if(turn_snd != null)
          {
              m_AudioMgr.SetTurnBuf(turn_snd, turn_snd.length);                      
          }
      }

      NaviTurnInfo turnInfo = m_GuideAdapter.GetTurnInfo();
      NaviCameraInfo camInfo = m_GuideAdapter.GetCamInfo();
      
      m_GuideAdapter.IsExistTollInfo(turnInfo);
      
      // Camera distances of 1200 or more count as 0 for the pass window. For example, 1500 gives 0
      // and 80 stays 80.
      int tick_dist = camInfo.GetDistance() >= 1200 ? 0 : camInfo.GetDistance();
      
      // A fixed overspeed or signal camera closer than 100 opens a 5-tick window in
      // SetCamRemainTime.
      if(camInfo.GetType() == NaviGuideDef.CAM_FIX_OVERSPEED || camInfo.GetType() == NaviGuideDef.CAM_FIX_SPEED_SIGNAL)
        SetCamRemainTime(tick_dist);
      
      // Ticks follow the previous pass's camera type. Example: a camera at 80 opens the window
      // (remain 5, tick -1); on the next pass the distance reads 0, the tick becomes 0,
      // IsCamPassed returns true, the pass sound plays and InitCamInfo closes the window.
      if(m_preCamType == NaviGuideDef.CAM_FIX_OVERSPEED || m_preCamType == NaviGuideDef.CAM_FIX_SPEED_SIGNAL)
        IncreaseCamTick(tick_dist);
      else
        InitCamInfo();
              
      m_preCamType = camInfo.GetType();

      // No pass sound while guidance is skipped.
      boolean bcampass = IsCamPassed(camInfo.GetID(), camInfo.GetType(), camInfo.GetDistance());      
      if(m_GuideAdapter.IsSkipGuidance())
          bcampass = false;
      boolean bIsNight = (m_DisplayAdapter.GetCurrentTheme() == 1) ? true : false;
      boolean bOverSpd = false;

      // Simulation compares the matched speed_kmh. Real driving compares GPS SpeedK divided by 10,
      // and only when SpeedK is positive; otherwise the overspeed flag stays false.
      if(ReqStatus == NaviStatus.SIMUL_DRIVE )
          bOverSpd = m_GuideAdapter.IsOverSpeed(m_mmcInfo.speed_kmh,
              camInfo.GetSpeedLimit(), camInfo.GetType(), camInfo.GetDistance(), camInfo.GetRoadType(),
              bIsNight);
      else if(m_gpsInfo.SpeedK > 0 )
          bOverSpd = m_GuideAdapter.IsOverSpeed(m_gpsInfo.SpeedK/10, 
                  camInfo.GetSpeedLimit(), camInfo.GetType(), camInfo.GetDistance(), camInfo.GetRoadType(), bIsNight);

      
      LinkRecord lrCur = m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
      
      // No camera sounds on links whose pass-way value is 3. The pass sound takes precedence over
      // the overspeed sound, and sound errors are ignored.
      if(lrCur.GetRoadPassWay() != 3)
      {
        if (bcampass)
        {
            
            try
            {
                m_actyParent.SetSoundSet(UIActivity.PASSED_CAMERA);
                InitCamInfo();
            } catch (IOException e)
            {
            }
        }
        else if (bOverSpd)
        {
            try
            {
                int nSpeed = ReqStatus == NaviStatus.SIMUL_DRIVE ? m_mmcInfo.speed_kmh : m_gpsInfo.SpeedK/10;
                
                // The overspeed sound needs the speed strictly above the camera limit, even when
                // IsOverSpeed already flagged the situation.
                if(nSpeed > camInfo.GetSpeedLimit())
                  m_actyParent.SetSoundSet(UIActivity.OVER_SPEED_SOUND);
            } catch (IOException e)
            {
            }
        }
      }
      
      // UI status stops here after sounds: no region update, guide-end check or reroute.
      if( ReqStatus == NaviStatus.UI )
          return false;
          
      // Region name refresh every 10th pass with a positive region position, using the position
      // from the last drawing pass.
      nRegCalcCnt++;
      
      if( mdXReg[0] > 0 && mdYReg[0] > 0 )
      {
          if( nRegCalcCnt % 10 == 0 )
          {
              CalcRetionName((int)mdXReg[0], (int)mdYReg[0]);
              nRegCalcCnt = 0;
          }
      }
      
      // Guide-end and reroute handling only for real driving. Simulation falls through to return
      // false.
      if((ReqStatus == NaviStatus.SIMUL_DRIVE) == false)
      {
          boolean bNeedDestDirReRoute = false;
          
          // At the end of guidance, either a destination-direction reroute is flagged or the route
          // is cancelled, the layout returns to drive mode and the solution manager is told status
          // 1004.
          if( m_GuideAdapter.IsGuideEnd(turnInfo.GetGuideCode(), turnInfo.GetTurnDist(), m_RtblAdapter.IsRoute()) == true)
          {
              if(RouteTblMgr.getInstance().GetNeedDestPointReRoute())
              {
                  bNeedDestDirReRoute = true;
              }
              else
              {
                  NaviMessage msg = new NaviMessage();
                  msg.setReqModule(NaviMessage.MSG_RP);
                  msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
                  UIActivity.SendNaviMessage(msg);
                  
                  Message msgGuide = Message.obtain();
                  msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
                  msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
                  GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
                  if(m_actyParent.getSolutionMgr() != null){
                	  m_actyParent.getSolutionMgr().setNaviStatus(1004);
                  }
              }
          }
          
          boolean bIsEscape = false;
          
          // Escape is checked only with a route and when no destination-direction reroute is
          // pending.
          if(m_RtblAdapter.IsRoute() && !bNeedDestDirReRoute)
              bIsEscape = m_GuideAdapter.IsRouteEscape();
          
          if( m_mmcInfo.lon > 0 && m_mmcInfo.lat > 0 
              && m_mmcInfo.linkid >= 0 && m_mmcInfo.mapid > 0 )
          {
            // Reroutes need a valid match (positive lon/lat and mapid, non-negative linkid). Speed
            // is SpeedK divided by 10, with non-positive values taken as 0.
            int nSpeed = m_gpsInfo.SpeedK <= 0 ? 0 : m_gpsInfo.SpeedK/10;
            
            // Priority order: destination direction, then traffic, then escape. Each clears the
            // route table manager, requests the current guide option again, records the reroute
            // type, enters RE_ROUTE_PLAN_START and clears the auto-reroute flag.
            if( bNeedDestDirReRoute==true )
            {
                if( bStatusBarToggle == 2 )
                    bStatusBarToggle = 0;
                                            
                RouteTblMgr.getInstance().clear();
                RouteTblMgr.getInstance().SetNeedDestRoutePacket(true);
                
                String strRp = RouteTblMgr.getInstance().CurGuideOption();
                RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                SetReRouteType(UIActivity.REROUTE_DEST_DIR);
                this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);                
                SetAutoReRouteFlag(false);
            }
            else if( _bAutoReRoute )
            {
                // Traffic reroute requested by the 7-minute check. It reuses the current guide
                // option.
                RouteTblMgr.getInstance().clear();
                String strRp = RouteTblMgr.getInstance().CurGuideOption();
                
                RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                
                SetReRouteType(UIActivity.REROUTE_TRAFFIC);
                this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);
                
                SetAutoReRouteFlag(false);
            }
            else if(bIsEscape && m_mmcInfo.status != 2
                  && nSpeed > 0 && m_mmcInfo.cLinkInfo != 1 )
              {
                  // Reached only when escaped, mmc status is not 2, speed is positive and
                  // cLinkInfo is not 1. A road-match state of 2 shows the one-way warning and pins
                  // the bar at 2 instead of rerouting.
                  if(m_mmcInfo.nCurRoadMMState == 2) // 도로 확인(단절 처리)
                  {
                    bStatusBarToggle = 2;
                    DrawCurLocationInfo("일방통행 도로를 확인하세요", 0,
                            null, true, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
                  }
                  else
                  {
                      if( bStatusBarToggle == 2 )
                          bStatusBarToggle = 0;
                                                
                      RouteTblMgr.getInstance().clear();
                      String strRp = RouteTblMgr.getInstance().CurGuideOption();
                      RouteTblMgr.getInstance().setReqRPOption(strRp, null, null, null);
                      SetReRouteType(UIActivity.REROUTE_ESCAPE);
                      this.SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_START);                
                      
                      SetAutoReRouteFlag(false);
                  }
              }
              else   
              {
                  // No reroute: the one-way warning still shows for road state 2, and otherwise a
                  // pinned warning is released back to toggle 0.
                  if(m_mmcInfo.nCurRoadMMState == 2) // 도로 확인(단절 처리)
                  {
                    bStatusBarToggle = 2;
                    DrawCurLocationInfo("일방통행 도로를 확인하세요", 0, 
                            null, true, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
                  }
                  else if(bStatusBarToggle == 2)
                      bStatusBarToggle = 0;
              }
          }
          else if(bStatusBarToggle == 2)
              bStatusBarToggle = 0;
          
          return true;
      }
      
      return false;
  }


  /**
   * Non-positive coordinates are ignored, so no region lookup runs before a position exists.
   */
  public void CalcRetionName(int xReg, int yReg)
  {
      if( xReg > 0 && yReg > 0 )
      {
          AdminManager.GetInstance().CalcRegionName(xReg, yReg);
      }
  }
  
  /**
   * Shows the current amount in whole KB by integer division, so 5000 bytes appears as 4. nTotal
   * is not shown.
   */
  public void NotifyTrafficDataReceived(int nCur, int nTotal)
  {
      String str = String.format("TCON+ 데이터 수신:\n현재 수신량 : %d KBytes", nCur/1024);
      m_actyParent.ShowToastTrafficDataReceived(str);
  }  
  
  /**
   * In GUIDE, counts down the rotation hold: at 0 the drawn position is cleared so the next pass
   * recentres on the car heading, then the count goes to -1 and stops. In MAP_MOVE, the hold is
   * dropped when the map is not returning to the current position.
   */
  private void RecoverToCurrentOn()
    {
        if( mStatus == NaviStatus.GUIDE )
        {
            if(m_nReceverFromRotateCnt >= 0)
            {
                if( m_nReceverFromRotateCnt == 0 )
                {
                    InitpreptDP();
                }
                
                m_nReceverFromRotateCnt--;
              }
        }
        else if( mStatus == NaviStatus.MAP_MOVE )
        {
            if(m_actyParent.getMapMovePosMgr().IsMoveToCur()==false)
            {
                m_nReceverFromRotateCnt = -1;
            }
        }
    }
  
  /**
   * Acts only when the seconds end in 1 (1, 11, 21 …), so the check runs about every ten seconds.
   * The activity always gets the day or night effect, but the map theme changes only in day/night
   * mode 1 and only when it differs.
   */
  public void ProcessDayAndNightEffect()
  {
      // Process Day And Night Effect...
      int[] arTime = NaviDriveTimeMgr.GetInstance().GetCurrentTime();
      
      int nhTime = arTime[0];
      int nmTime = arTime[1];
      int nsTime = arTime[2];
      
      if( nsTime >= 0 && nsTime%10 == 1 )
      {
          int[] arCurDate = NaviDriveTimeMgr.GetInstance().GetCurrentDate();
          int curMonth = arCurDate[1];
          
          // Months outside 1..12, such as an unset clock, skip the check.
          if( curMonth>0 && curMonth<=12 )
          {
              // Begin and end times come from fixed rows of the display theme tables, indexed by
              // month minus one.
              int nBeginNhour = NaviDisplayDefine.DP_THEME_HOUR[4][curMonth-1];
              int nBeginNmin = NaviDisplayDefine.DP_THEME_MIN[4][curMonth-1];
              
              int nEndNhour = NaviDisplayDefine.DP_THEME_HOUR[1][curMonth-1];
              int nEndNmin = NaviDisplayDefine.DP_THEME_MIN[1][curMonth-1];
              
              // Night when the hour is after the begin hour or before the end hour, or on those
              // hours past the begin minute or up to the end minute. Example with begin 18:30 and
              // end 06:10: 19:05 and 06:05 are night, 12:00 is day.
              boolean bNightTime = nhTime > nBeginNhour || nhTime < nEndNhour || (nhTime == nBeginNhour && nmTime >= nBeginNmin) || (nhTime == nEndNhour && nmTime <= nEndNmin) ? true : false;
              
              String strhTime = String.format("%02d", nhTime);
              String strmTime = String.format("%02d", nmTime);
              String strsTime = String.format("%02d", nsTime);
              
              String timeStr = strhTime + ":" + strmTime + ":" + strsTime;
              
              if( bNightTime == false )
              {
                  if( INaviApplicationClass.DEVICE_INFO.m_nDayNightMode == 1 && m_DisplayAdapter.GetCurrentTheme() != 0 )
                  {
                      m_DisplayAdapter.SetTheme(0);
                      m_DisplayAdapter.UpdateScene();
                  }
                  
                  m_actyParent.ApplyDayOrNightEffect(false, timeStr);
              }
              else
              {
                  if( INaviApplicationClass.DEVICE_INFO.m_nDayNightMode == 1 && m_DisplayAdapter.GetCurrentTheme() != 1 )
                  {
                      m_DisplayAdapter.SetTheme(1);
                      m_DisplayAdapter.UpdateScene();
                  }
                  m_actyParent.ApplyDayOrNightEffect(true, timeStr);
              }                
          }                
      }
  }
  
  public void CheckValidUser()
  {
      // Skipped in test mode. Otherwise the request runs asynchronously and only its callback can
      // change m_bValidUser.
      if( !DebugLog.IsTestMode() )
      {
          String strDevInfo =  NaviDataController.getDevStr();
          String strCookie = NaviDataController.getCookie();
          String strGroupType = AppTypeManager.getInstance().getGroupType();
          
          ReqUserValidCheck reqParam = new ReqUserValidCheck(strGroupType, strDevInfo);
          reqParam.AddHeader( "Cookie", strCookie );
          
          RequestEngine reqEngine = new RequestEngine();
          // A result with status code 1 and a negative remaining-day count marks the user invalid.
          // A non-numeric count or a failed request leaves the flag as it was.
          reqEngine.Request( reqParam, new RequestProcessListener() {
            
            @Override
            public void successCommand(String strResultJSON) {
              
              ResultUserValidCheck result = new ResultUserValidCheck( strResultJSON );
              
              if( result.GetStatusCode() == 1 ) {
                String s = result.GetRemainingDay();
                try {
                  if( Integer.parseInt( s ) < 0 )
                    m_bValidUser = false;
                } catch( NumberFormatException e ) {
                  // 별도처리 안함
                }
              }
            }
            
            @Override
            public void failedCommand(int nResult, String strErr) {
            }
            });
      }
  }
  
  /**
   * Shows the notice at most once per thread object, the first time the callback has cleared
   * m_bValidUser.
   */
  private void ShowInvalidUserPopup()
  {
      if( !m_bValidUser && !m_bInvalidUserPopup )
      {
          m_bInvalidUserPopup = true;
          
          PopupItem pItem = new PopupItem();
          pItem.SetData("공지", "비정상적인 사용자입니다. \n 제품을 구매후 이용해 주십시오.", "확인", 45);
          m_actyParent.ShowActyPopup(pItem, 10001);          
      }
  }
  
  /**
   * Only RES_FROM_WORKER is handled. A request with the same worker type and task ID already
   * queued is not added again.
   */
  public void BroadCastNotifyToActs(String sType, int nType, int nType2, int reserved, String strMsg)
  {
      int Type_val = nType;
      
      if( sType.compareTo("RES_FROM_WORKER") == 0 )
      {
          Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
          
          boolean bSameReqExist = false;
          
          while( itr.hasNext() )
          {
              WorkerThreadMessage tmpWrk = itr.next();
              
              if(tmpWrk.getWorkerType() == Type_val && tmpWrk.getTaskID() == nType2)
              {
                  bSameReqExist = true;
              }
          }
          
          // queue the request only once
          if( !bSameReqExist )
          {
              WorkerThreadMessage wrk = new WorkerThreadMessage();
              wrk.setWorkerType(Type_val);
              wrk.setTaskID(nType2);
              
              workerThreadQue.offer(wrk);
          }
          return;
      }
  }
  
  /**
   * Marks the matching queued request as done (state 3) so that the next service of the queue head
   * removes it.
   */
  public void ChangeWrkStatProcessed(int nWrkType, int nTaskID)
  {
      Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
      
      while( itr.hasNext() )
      {
          WorkerThreadMessage tmpWrk = itr.next();
          
          if(tmpWrk.getWorkerType() == nWrkType && tmpWrk.getTaskID() == nTaskID)
          {
              tmpWrk.setWorkerStat(3);
              break;
          }
      }
  }
  
  /**
   * Marks the matching request as received (state 2), which makes it be sent again when it reaches
   * the head. An unknown pair is queued as new.
   */
  public void ChangeWrkStatReceived(int nWrkType, int nTaskID)
  {
      Iterator<WorkerThreadMessage> itr = workerThreadQue.iterator();
      
      boolean bFind = false;
      
      while( itr.hasNext() )
      {
          WorkerThreadMessage tmpWrk = itr.next();
          
          if(tmpWrk.getWorkerType() == nWrkType && tmpWrk.getTaskID() == nTaskID)
          {
              tmpWrk.setWorkerStat(2);
              bFind = true;
              break;
          }
      }
      
      if( bFind == false )
      {
          WorkerThreadMessage wrk = new WorkerThreadMessage();
          wrk.setWorkerType(nWrkType);
          wrk.setTaskID(nTaskID);
          
          workerThreadQue.offer(wrk);
      }
  }
  
  /**
   * Looks only at the head. States 0 and 2 are set to 1 and broadcast to the activity; states 1
   * and 3 are removed. A request therefore stays one service period after broadcast and is dropped
   * unless marked received again meanwhile.
   */
  private void ProcessNaviWorkerMsg()
  {
      nWrkCnt--;
      
      // The first service happens on the 10th call, since the countdown starts at 10, and later
      // ones on every 3rd call.
      if( nWrkCnt == 0 )
      {
          WorkerThreadMessage top = workerThreadQue.peek();
          
          if( top != null )
          {
              if( top.getWorkerStat() == 3 || top.getWorkerStat() == 1 )
              {
                  workerThreadQue.poll();
              }
              else if(top.getWorkerStat() == 0 || top.getWorkerStat() == 2)
              {
                  top.setWorkerStat(1);
                  
                  m_actyParent.SendBR2Activity("RES_FROM_WORKER", top);
              }
          }
      }
      
      if( nWrkCnt == 0 )
          nWrkCnt = 3;
  }
  
  /**
   * On an off-to-on change, with traffic type 1, TCON on, statistics off, a positive update period
   * and a network, a toast reports the period in minutes and the total received in whole KB.
   */
  public void SetScreenOn(int nIsScrOn)
  {
      if( m_IsScreenOn == 0 && nIsScrOn == 1 )
      {
          ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
          ConfigData CDTconOnOFF = NaviDataController.getConfig("TCON_ON_OFF");
          ConfigData cfd_stat = NaviDataController.getConfig( "STATISTICS_ON_OFF" );
          ConfigData cfd_trf_perido = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD");
          
          if( CDType.value == 1 && CDTconOnOFF.value == 1 && cfd_stat.value == 0 && cfd_trf_perido.value > 0 )
          {
              boolean buse = CommonDef.IsNetworkAvailable(GetParentActivity().getApplicationContext());
              
              if( buse )
              {
                  String str = String.format("TCON+ 데이터 업데이트를 재시작 합니다.\n(현재 업데이트 주기 : %d 분, 총수신: %d KBytes)", cfd_trf_perido.value, TCONAdmin.getInstance().GetTotalByte()/1024);
                  
                  m_actyParent.ShowToastTrafficDataReceived(str);
              }
          }
      }
      m_IsScreenOn  = nIsScrOn;
  }
	
	/**
	 * Without a position or heading change, only the fuel, saved-point and RTM icon layers are
	 * updated when their observers report changes. Otherwise the full sequence runs: turn icons,
	 * icon layers, apartment view mode, cross line, current link, route index, dynamic 3D and
	 * centering.
	 */
	private void __ProcessDP(Point ptTurnSignal, Point ptNextTurnSignal, int nRoadType,
			int nTurnIndex, int nGuideCode, int nNextGCode, int nNextTurnDist,
			short nOutMapID, short nNextOutMapID, short nOutLinkID, short nNextOutLinkID, short nOutDir,
			short nNextOutDir, int nNextNextTurnDist, int nLinkPassWay) {
		if (!NeedsDPRefresh()) {
			int nCurLevel = m_actyParent.GetCurDPLevel();			
			RECT3D rtExtent = m_DisplayAdapter.GetViewExtentWorld();
			if (rtExtent != null) {
				int nLeft = (int) rtExtent.x1;
				int nTop = (int) rtExtent.z1;
				int nRight = (int) rtExtent.x2;
				int nBottom = (int) rtExtent.z2;
				Rect rt = new Rect(nLeft, nTop, nRight, nBottom);
				int nDPViewMode = m_DisplayAdapter.GetCurViewMode();

				ObserverBase obv = ObserverOilPrice.GetInstance();
				// Fuel icons are reprocessed when a new call number arrived, an update is due or
				// the extent must be recalculated.
				if (IsUpdateOilIcon() || obv.NeedUpdate() || obv.NeedCalcExtent()) {
					int nOilType = ObserverOilPrice.GetInstance().GetShowOilType();
					ProcessOilDataMapIcon(rt, nCurLevel, nDPViewMode, nOilType, (int) mdXReg[0], (int) mdYReg[0]);
				}

				obv = ObserverRegPoint.GetInstance();
				// a point saved or deleted meanwhile (the store's redraw flag) is drawn without waiting for a zoom
				SavePointManager spm = NaviDataController.getSavePointManager();
				// The saved-point redraw flag forces processing even when the observer has nothing
				// pending.
				if (IsUpdateRegPtIcon() || obv.NeedUpdate() || obv.NeedCalcExtent() || (spm != null && spm.GetReDraw())) {
					ProcessRegPtDataMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				}

				obv = ObserverRtm.GetInstance();
				if (IsUpdateRtmIcon() || obv.NeedUpdate() || obv.NeedCalcExtent()) {
					ProcessRtmMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				}
			}
		} else {
			int nCurLevel = m_actyParent.GetCurDPLevel();

			// Turn icons are updated before the view extent is read. The icon layers then use the
			// extent of the current view.
			AddTurnMapIcon(ptTurnSignal, nGuideCode, nCurLevel, nOutMapID, nOutLinkID, nOutDir);
			AddNextTurnMapIcon(ptNextTurnSignal, nGuideCode, nNextGCode, nCurLevel, nNextOutMapID, nNextOutLinkID, nNextOutDir);

			RECT3D rtExtent = m_DisplayAdapter.GetViewExtentWorld();
			if (rtExtent != null) {
				int nLeft = (int) rtExtent.x1;
				int nTop = (int) rtExtent.z1;
				int nRight = (int) rtExtent.x2;
				int nBottom = (int) rtExtent.z2;
				Rect rt = new Rect(nLeft, nTop, nRight, nBottom);

				int nOilType = ObserverOilPrice.GetInstance().GetShowOilType();
				int nDPViewMode = m_DisplayAdapter.GetCurViewMode();
				ProcessOilDataMapIcon(rt, nCurLevel, nDPViewMode,  nOilType ,(int) mdXReg[0], (int) mdYReg[0]);
				ProcessRegPtDataMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				ProcessRtmMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				ProcessApartViewMode(nLinkPassWay);

				// The guide line cross distance is set only for a positive display distance to the
				// turn.
				if (nNextTurnDist > 0) {
					m_DisplayAdapter.SetGuideLineCrossDist(nNextTurnDist);
				}

				// Runs after the icon layers. The cross line follows the outgoing link of the
				// current turn.
				DrawDPCrossLine(nGuideCode, nCurLevel, nOutMapID, nOutLinkID, nOutDir);

				// Update Car Dot
				int nMapId = m_mmcInfo.mapid;
				int nLinkId = m_mmcInfo.linkid;
				// Without a valid match, the current link comes from projecting the last known
				// position onto a nearby link within 3000. The IDs are narrowed to short.
				if (nMapId <= 0 || nLinkId < 0) {
					LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, lastLon, lastLat, 3000);
					nMapId = (short) proLink.GetMapID();
					nLinkId = (short) proLink.GetLinkID();
				}
				m_DisplayAdapter.SetCurrnetLinkInfo(nMapId, nLinkId, m_mmcInfo.reversed, 0);

				if (m_RtblAdapter.IsRoute()) {
					// Route link index recomputed only when the current link changes, with the
					// previous index as the starting hint.
					if (m_nPrevMapID != nMapId || m_nPrevLinkID != nLinkId) {
						int nLinkIdx = m_RtblAdapter.GetCurrentLinkIndex((short) nMapId, (short) nLinkId, m_mmcInfo.reversed, m_nPrevLinkIdx); 
						m_nPrevLinkIdx = nLinkIdx;

						// The RTM loader learns the link index only outside planning, simulation
						// and manager states.
						if(mStatus != NaviStatus.SIMUL_DRIVE && 
								mStatus != NaviStatus.RE_ROUTE_PLAN_ING &&
								mStatus != NaviStatus.RE_ROUTE_PLAN_START && 
								mStatus != NaviStatus.ROUTE_PLAN_ING && 
								mStatus != NaviStatus.ROUTE_PLAN_START &&
								mStatus != NaviStatus.MANAGER_ACTIVE) {
							TCONAdmin.getInstance().getRTMLoader().SetPreLinkidx(nLinkIdx);
						}
					}

					// Dynamic 3D is considered only with a route.
					ProcessDynamic3D(nOutMapID, nOutLinkID, m_mmcInfo.reversed,
							nTurnIndex, nRoadType, nNextTurnDist, nNextNextTurnDist, nCurLevel);
				}

				// Centres on the matched position with the car heading converted by the display
				// adapter, using mode 0.
				m_DisplayAdapter.SetCenterAngle((float) mdXReg[0], (float) mdYReg[0], NaviDisplayAdapter.TransformAngleToRegularAngle(m_mmcInfo.heading), 0);

				// Records what was drawn for the next NeedsDPRefresh comparison. It also syncs the
				// rotation heading and cancels the rotation hold.
				m_pre_dpPt.x = (int) mdXReg[0];
				m_pre_dpPt.y = (int) mdYReg[0];
				m_pre_heading = m_mmcInfo.heading;
				m_pre_rotate_heading = m_pre_heading;
				m_nReceverFromRotateCnt = -1;

				m_nPrevMapID = nMapId;
				m_nPrevLinkID = nLinkId;
			}
		}
	}

	/**
	 * Pass-way 5 with ApartView on starts the apartment road mode unless it is already active or
	 * the user cancelled it. Leaving such a link clears the user cancel so the next entry starts
	 * the mode again, and ends the mode if active.
	 */
	private void ProcessApartViewMode(int nLinkPassWay) {
		if (nLinkPassWay == 5 && ApartView.GetInstance().IsOn()) {
			if (!ApartView.GetInstance().IsApartRoadMode() && !ApartView.GetInstance().IsApartModeUserCancel()) {
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_DISPLAY);
				msg.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_BEGIN);
				msg.setMsgVal1(0);
				UIActivity.SendNaviMessage(msg);
				msg.clear();
			}
		} else {
			if (ApartView.GetInstance().IsApartModeUserCancel()) {
				ApartView.GetInstance().SetApartModeCancel(false);
			}

			if ( ApartView.GetInstance().IsApartRoadMode() ) {
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_DISPLAY);
				msg.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_END);
				msg.setMsgVal1(0);
				msg.setMsgVal2(0);
				UIActivity.SendNaviMessage(msg);
				msg.clear();
			}
		}
	}

	/**
	 * Also refreshes mdXReg/mdYReg from the matched position on every call, which later drawing
	 * steps rely on. A negative heading or region coordinate means no refresh.
	 */
	private boolean NeedsDPRefresh() {
		boolean bRefresh = false;

		mdXReg[0] = 0;
		mdYReg[0] = 0;
		NaviGeo.lonlat2Reg(m_mmcInfo.lon + m_mmcInfo.restlon, m_mmcInfo.lat + m_mmcInfo.restlat, mdXReg, mdYReg);

		// Check Condition ------------------

		if (m_mmcInfo.heading < 0 || mdYReg[0] < 0 || mdXReg[0] < 0) {
			bRefresh = false;
		} else {
			// First pass after InitpreptDP: always redraw, and record the point so the next pass
			// has a baseline.
			if (m_pre_dpPt.x == -1 && m_pre_dpPt.y == -1 && m_pre_heading == -1) {
				bRefresh = true;
				m_pre_dpPt.x = (int) mdXReg[0];
				m_pre_dpPt.y = (int) mdYReg[0];
				m_pre_heading = m_mmcInfo.heading;
			} else {
				if (m_pre_dpPt.x == (int) mdXReg[0]
				     && m_pre_dpPt.y == (int) mdYReg[0]
				     && m_pre_heading == m_mmcInfo.heading) {
					// unchanged position and heading: refresh only while the counter is not used up
					if( m_nDPRefreshCnt != 0 ) {
						// Example: after ForceRefreshDP(3) with the car standing still, the next
						// three passes redraw and the fourth does not.
						bRefresh = true;
						m_nDPRefreshCnt--;
					} else {
						bRefresh = false;
					}
				} else {
					bRefresh = true;
				}
			}
		}
		return bRefresh;
	}

	/**
	 * Shows a cross line on the turn's outgoing link only at level 9 or more, in 3D modes and
	 * outside guide codes 42, 43 and 59 to 63. A new link replaces the old line, the same link
	 * changes nothing, and any other case removes a shown line and forgets it.
	 */
	private void DrawDPCrossLine(int nGudieCode, int nCurLevel,
			short nOutMapID, short nOutLinkID, short nOutDir) {
		int nCrossType = 0;
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();

		if (nCurLevel >= 9
				&& (nGudieCode != 59 && nGudieCode != 60 && nGudieCode != 61 && nGudieCode != 62 && nGudieCode != 63)
				&& (nGudieCode != 43 && nGudieCode != 42)
				&& nCurViewMode != NaviDisplayDefine.DISP_MODE_2D_HEAD && nCurViewMode != NaviDisplayDefine.DISP_MODE_2D_NORTH ) {
			if(nOutMapID > 0 && nOutLinkID >= 0) {
				if(nOutMapID == m_nPrevCrossMapID
						&& nOutLinkID == m_nPrevCrossLinkID) {
					nCrossType = 2;
				} else {
					nCrossType = 1;
				}
			}
		}

		switch (nCrossType) {
		case 0: {
			if (m_nPrevCrossMapID > 0 && m_nPrevCrossLinkID >= 0) {
				m_DisplayAdapter.SetGuideLineCross((short) 0, (short) 0, (short) 0, false);
			}
			m_nPrevCrossMapID = -1;
			m_nPrevCrossLinkID = -1;
		}
			break;
		case 1: {
			if (m_nPrevCrossMapID > 0 && m_nPrevCrossLinkID >= 0) {
				m_DisplayAdapter.SetGuideLineCross((short) 0, (short) 0, (short) 0, false);
			}

			m_DisplayAdapter.SetGuideLineCross(nOutMapID, nOutLinkID, nOutDir, true);
			m_nPrevCrossMapID = nOutMapID;
			m_nPrevCrossLinkID = nOutLinkID;
		}
			break;
		case 2:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same replace-or-keep scheme for the turn icon, keyed on the turn point. It needs level 9 or
	 * more, a positive point and a guide code outside 59 to 63, and always uses cross-signal icon
	 * 0.
	 */
	private void AddTurnMapIcon(Point ptTurnSignal, int nGudieCode, int nCurLevel, short nOutMapID, short nOutLinkID, short nOutDir) {
		int nMapIconType = 0;

		if (nCurLevel >= 9
				&& (nGudieCode != 59 && nGudieCode != 60 && nGudieCode != 61 && nGudieCode != 62 && nGudieCode != 63)) {
			if (ptTurnSignal.x > 0 && ptTurnSignal.y > 0) {
				if(ptTurnSignal.x == m_nPrevTurnMapIconX
						&& ptTurnSignal.y == m_nPrevTurnMapIconY) {
					nMapIconType = 2;
				} else {
					nMapIconType = 1;
				}
			}
		}

		switch (nMapIconType) {
		case 0:
		{
			if (m_nPrevTurnMapIconCode > 0 ) {
				m_DisplayAdapter.RemoveMapIcon(m_nPrevTurnMapIconCode);
			}

			m_nPrevTurnMapIconX = -1;
			m_nPrevTurnMapIconY = -1;
			m_nPrevTurnMapIconCode = -1;
		}
		break;
		case 1:
		{
			if (m_nPrevTurnMapIconCode > 0 ) {
				m_DisplayAdapter.RemoveMapIcon(m_nPrevTurnMapIconCode);
			}

			int nTurnDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_TURN, ptTurnSignal.x, ptTurnSignal.y, 0);
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			int[] nBitmapWidth = new int[1];
			int[] nBitmapHeight = new int[1];
			NaviGeo.lonlat2Reg(ptTurnSignal.x, ptTurnSignal.y, nRegX, nRegY);

			// Width and height of the icon bitmap come back through the one-element arrays.
			int[] nPixels = m_actyParent.GetMapUIDrawer().GetCrossSignalIconPixels(0, nBitmapWidth, nBitmapHeight);

			m_DisplayAdapter.AddMapIcon(nTurnDpCode, (int)nRegX[0], (int)nRegY[0],
					nBitmapWidth[0], nBitmapHeight[0], nOutMapID, nOutLinkID, nOutDir, 0, 3, nPixels);

			m_nPrevTurnMapIconX = ptTurnSignal.x;
			m_nPrevTurnMapIconY = ptTurnSignal.y;
			m_nPrevTurnMapIconCode = nTurnDpCode;
		}
		break;
		case 2:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Same scheme for the next-turn icon, filtered on the next guide code. The icon variant
	 * depends on the current guide code: 0 when it is 59, else 1.
	 */
	private void AddNextTurnMapIcon(Point ptNextTurnSignal, int nGuideCode, int nNextGudieCode, int nCurLevel,
			short nNextOutMapID, short nNextOutLinkID, short nNextOutDir) {
		int nMapIconType = 0;

		if (nCurLevel >= 9
				&& (nNextGudieCode != 59 && nNextGudieCode != 60 && nNextGudieCode != 61
						&& nNextGudieCode != 62 && nNextGudieCode != 63)) {
			if (ptNextTurnSignal.x > 0 && ptNextTurnSignal.y > 0) {
				if(ptNextTurnSignal.x == m_nPrevNextTurnMapIconX
						&& ptNextTurnSignal.y == m_nPrevNextTurnMapIconY) {
					nMapIconType = 2;
				} else {
					nMapIconType = 1;
				}
			}
		}

		switch (nMapIconType) {
		case 0:
		{
			if (m_nPrevNextTurnMapIconCode > 0) {
				m_DisplayAdapter.RemoveMapIcon(m_nPrevNextTurnMapIconCode);
			}

			m_nPrevNextTurnMapIconX = -1;
			m_nPrevNextTurnMapIconY = -1;
			m_nPrevNextTurnMapIconCode = -1;
		}
		break;
		case 1:
		{
			if (m_nPrevNextTurnMapIconCode > 0) {
				m_DisplayAdapter.RemoveMapIcon(m_nPrevNextTurnMapIconCode);
			}

			int nNextTurnDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_NEXT_TURN, ptNextTurnSignal.x, ptNextTurnSignal.y, 0);
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			int[] nBitmapWidth = new int[1];
			int[] nBitmapHeight = new int[1];
			NaviGeo.lonlat2Reg( ptNextTurnSignal.x, ptNextTurnSignal.y, nRegX, nRegY);

			int[] nPixels;

			if(nGuideCode == 59) {
				nPixels = m_actyParent.GetMapUIDrawer().GetCrossSignalIconPixels(0, nBitmapWidth, nBitmapHeight);
			} else {
				nPixels = m_actyParent.GetMapUIDrawer().GetCrossSignalIconPixels(1, nBitmapWidth, nBitmapHeight);
			}

			m_DisplayAdapter.AddMapIcon(nNextTurnDpCode, (int)nRegX[0], (int)nRegY[0], nBitmapWidth[0], nBitmapHeight[0],
					nNextOutMapID, nNextOutLinkID, nNextOutDir, 0, 3, nPixels);

			m_nPrevNextTurnMapIconX = ptNextTurnSignal.x;
			m_nPrevNextTurnMapIconY = ptNextTurnSignal.y;
			m_nPrevNextTurnMapIconCode = nNextTurnDpCode;
		}
		break;
		case 2:
			break;
		default:
			break;
		}
	}
	
	/**
	 * Refresh Map Icon
	 * @param obv : 속변동 객체
	 * @param rtExtent : 표시 범위
	 * @param dpAdt : 객체 생성및 삭제용
	 * @param gdAdt : Link Projection Info 구하기용
	 */
	private void RefreshMapIcon(ObserverBase obv, Rect rtExtent,
			NaviDisplayAdapter dpAdt, NaviGuidanceAdapter gdAdt, Object... args) {
		// A null observer or extent returns without touching the scene, since nothing has changed
		// yet.
		boolean bIsChagned = false;
		if (obv == null) {
			if (bIsChagned)
				m_DisplayAdapter.UpdateScene();
			return;
		}
		if (rtExtent == null) {
			if (bIsChagned)
				m_DisplayAdapter.UpdateScene();
			return;
		}
		try {
			// Removes items outside the extent first, then adds new ones. The scene is updated in
			// finally when either step changed something, including when AddNewData throws after a
			// removal; exceptions are only logged.
			if (obv.RemoveAddedData(rtExtent, m_DisplayAdapter)) {
				bIsChagned = true;
			}
			if (obv.AddNewData(rtExtent, m_DisplayAdapter, m_GuideAdapter,
					args)) {
				bIsChagned = true;
			}
		} catch (Exception e) {
			Log.d("i3dRed", String.valueOf(e.getMessage()));
		} finally {
			if (bIsChagned)
				m_DisplayAdapter.UpdateScene();
		}
	}

	/**
	 * @return true: 동적시점 발생, false : 동적시점 비발생시
	 */
	private boolean ProcessDynamic3D( int nMapID, int nLinkID, short nLinkDir,
			int nTurnIndex, int nRoadType,
			int nNTurnDist, int nNNTurnDist, int nCurDPLevel) {
		// Default distance to the next turn at which the dynamic 3D view starts.
		final int TURNDISTFOR3DEFAULT = 500;      // Turn Distance for Dynamic 3D.

		boolean bResult = false;

		// At level 11 or below the dynamic view is replaced by custom mode and nothing else
		// happens.
		if (nCurDPLevel <= 11) {
			m_DisplayAdapter.EnableCustomMode();
			return bResult;
		}
		
		// Road types 3, 4 and 5 use 300, others use 500.
		int nDymic3DStartDist = 0;
		// road types 3, 4 and 5 start the dynamic view closer to the turn
		if (nRoadType == 5 || nRoadType == 3 || nRoadType == 4) {
			nDymic3DStartDist = 300;
		} else {
			nDymic3DStartDist = TURNDISTFOR3DEFAULT;
		}

		// A larger distance than last pass means a new turn is ahead, so custom mode is restored
		// first.
		if (m_nPrevTurnDistForDymic3D < nNTurnDist) {
			m_DisplayAdapter.EnableCustomMode();
		}
		m_nPrevTurnDistForDymic3D = nNTurnDist;

		// Example: road type 1, next turn 450 away with a new index sets the view; the same index
		// next pass returns false. With road type 3, 450 returns false until the distance drops to
		// 300.
		if (m_nPrevTurnIdxForDymic3D == nTurnIndex) {
			return false;
		} else if (nNTurnDist > nDymic3DStartDist) {
			return false;
		} else {
			m_nPrevTurnIdxForDymic3D = nTurnIndex;
		}

		int[] nVtxX = new int[1];
		int[] nVtxY = new int[1];

		// If no vertex is found the view is not moved, yet the method still returns true and the
		// index stays recorded.
		if (m_RtblAdapter.GetVertexPoint(nMapID, nLinkID, m_mmcInfo.reversed, m_nPrevLinkIdx, nVtxX, nVtxY)) {
			double[] dRegX = new double[1];
			double[] dRegY = new double[1];
			NaviGeo.lonlat2Reg(nVtxX[0], nVtxY[0], dRegX, dRegY);
			m_DisplayAdapter.SetDynamicView((int)dRegX[0], (int)dRegY[0]);
		}

		bResult = true;

		return bResult;
	}

	
	 /**
	  * Needs the fuel layer shown, level above 8 and a non-drive 3D mode, otherwise all fuel icons
	  * are removed. Nothing happens while a request is running or an extent calculation is
	  * awaited; bird and dual views test the full extent, other views half of it.
	  */
	 private void ProcessOilDataMapIcon(Rect rt, int nCurLevel, int nViewMode,
				int nShowOilType, int nCurPosRegX, int nCurPosRegY) {
			ObserverOilPrice obv = ObserverOilPrice.GetInstance();
			
			if (obv.IsShow() == true && nCurLevel > 8 && (nViewMode != NaviDisplayDefine.DISP_MODE_3D_DRV) ) {
				if (obv.IsIng() == false && (!obv.NeedCalcExtent() || !obv.WaitForExtent()))
				{
					boolean bIsBirdView = false;
					if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD
							|| nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL) {
						bIsBirdView = true;
					}
					boolean bIsOverExtent;
					if (bIsBirdView) {
						bIsOverExtent = obv.OverExtent(nCurPosRegX, nCurPosRegY);
					} else {
						bIsOverExtent = obv.OverHalfExtent(nCurPosRegX, nCurPosRegY);
					}

					// Without a route, fresh data whose area holds the position is recalculated or
					// refreshed. Stale data or leaving the area requests new data around the
					// position.
					if (m_RtblAdapter.IsRoute() == false) {
						if (obv.NeedUpdate() == false
								&& bIsOverExtent == false
								&& obv.IsContain(nCurPosRegX, nCurPosRegY) == true) { // 최근 Update시 현재 액자내에 있는가?
	
							if (obv.NeedCalcExtent()) {
								// Extent 계산 중이 아닌 경우 Extent를 갱신 한다. ( WaitForExtent() 가
								// false인 경우만 진입)
								obv.RecalcExtent(rt, nCurPosRegX, nCurPosRegY);
							} else {
								RefreshMapIcon(obv, rt, m_DisplayAdapter,
										m_GuideAdapter, m_actyParent.GetMapUIDrawer(),
										nShowOilType, m_RtblAdapter.IsRoute());
							}
						} else {
							RequsetOilPrice(rt, false);
						}
					} else {
						// With a route, a due update requests route-based data; otherwise icons
						// refresh while inside the extent, and the extent is recalculated when
						// outside.
						if (obv.NeedUpdate()) {
							RequsetOilPrice(rt, true);
						} else if (!bIsOverExtent && !obv.NeedCalcExtent())
						{
							RefreshMapIcon(obv, rt, m_DisplayAdapter,
									m_GuideAdapter, m_actyParent.GetMapUIDrawer(),
									nShowOilType, m_RtblAdapter.IsRoute());
						} else {
							obv.RecalcExtent(rt, nCurPosRegX, nCurPosRegY);
						}
					}
				}
			} else {
				obv.RemoveAllMapIcon(m_DisplayAdapter);
			}
		}

	
	/**
	 * Reports true once per new call number while the fuel layer is shown. A hidden layer never
	 * reports, and its number is not recorded.
	 */
	private boolean IsUpdateOilIcon() {
		boolean bIsUpdate = false;

		ObserverOilPrice obvOilPrice = ObserverOilPrice.GetInstance();
		if (obvOilPrice.IsShow() == true) {
			int nCurCallNum = obvOilPrice.GetLatestCallNum();

			if (m_nPrevOilCallNum != nCurCallNum) {
				m_nPrevOilCallNum = nCurCallNum;
				bIsUpdate = true;
			}
		}

		return bIsUpdate;
	}
	
	/**
	 * Same gating as fuel icons. Leaving the extent requests new data, and the store's redraw flag
	 * clears all icons, requests data and resets the flag; otherwise icons are recalculated or
	 * refreshed.
	 */
	private void ProcessRegPtDataMapIcon(Rect rt, int nCurLevel, int nViewMode,int nCurPosRegX, int nCurPosRegY) {
		ObserverRegPoint obv = ObserverRegPoint.GetInstance();
		
		if (obv.IsShow() == true && nCurLevel > 8 && (nViewMode != NaviDisplayDefine.DISP_MODE_3D_DRV) ) {
			if (obv.IsIng() == false && (!obv.NeedCalcExtent() || !obv.WaitForExtent()))
			{
				SavePointManager spm = NaviDataController.getSavePointManager();
				boolean bIsOverExtent;
				if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD || nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL) {
					bIsOverExtent = obv.OverExtent(nCurPosRegX, nCurPosRegY);
				} else {
					bIsOverExtent = obv.OverHalfExtent(nCurPosRegX, nCurPosRegY);
				}

				if (bIsOverExtent) {
					obv.RequestUpdate(rt, nCurPosRegX, nCurPosRegY);

				} else {
					if (obv.NeedCalcExtent()) {
						obv.RecalcExtent(rt, nCurPosRegX, nCurPosRegY);
					} else {
						if( spm != null ) {
							if( spm.GetReDraw() ) {
								obv.RemoveAllMapIcon(m_DisplayAdapter);
								obv.RequestUpdate(rt, nCurPosRegX, nCurPosRegY);
								
								spm.SetReDraw(false);
							}
							else {
								RefreshMapIcon(obv, rt, m_DisplayAdapter,
										m_GuideAdapter, m_actyParent.GetMapUIDrawer());
							}
						} else {
							RefreshMapIcon(obv, rt, m_DisplayAdapter,
									m_GuideAdapter, m_actyParent.GetMapUIDrawer());
						}
					}
					
				}
			}
		} else {
			obv.RemoveAllMapIcon(m_DisplayAdapter);
		}
	}

	/**
	 * Reports true once per new saved-point call number while the layer is shown.
	 */
	private boolean IsUpdateRegPtIcon() {
		boolean bIsUpdate = false;
		ObserverRegPoint obvRegPt = ObserverRegPoint.GetInstance();
		if (obvRegPt.IsShow() == true) {
			int nCurCallNum = obvRegPt.GetLatestCallNum();

			if (m_nPrevRegPtCallNum != nCurCallNum) {
				m_nPrevRegPtCallNum = nCurCallNum;
				bIsUpdate = true;
			}
		}

		return bIsUpdate;
	}
	
	/**
	 * No level limit here, but the refresh passes whether the level is 9 or more. Leaving the
	 * extent or a pending update requests data; a hidden layer or drive mode clears the observer.
	 */
	private void ProcessRtmMapIcon(Rect rt, int nCurLevel, int nViewMode,int nCurPosRegX, int nCurPosRegY) {
    	ObserverRtm obv = ObserverRtm.GetInstance();
    	if ( obv.IsShow() == true && (nViewMode != NaviDisplayDefine.DISP_MODE_3D_DRV)) {
	    	if(!obv.IsIng() && (!obv.NeedCalcExtent() || !obv.WaitForExtent())) {
	    		boolean bIsOverExtent;
	    		if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD || nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL) {
	    			bIsOverExtent = obv.OverExtent( nCurPosRegX, nCurPosRegY );
				} else {
					bIsOverExtent = obv.OverHalfExtent( nCurPosRegX, nCurPosRegY );
				}
	    		
		    	if ( bIsOverExtent == true || obv.NeedUpdate() == true) {
		    		obv.RequestUpdate( rt, nCurPosRegX, nCurPosRegY );

		    	} else {
		    		if(obv.NeedCalcExtent()) {
		    			obv.RecalcExtent(rt, nCurPosRegX, nCurPosRegY);
		    		} else {
		    			RefreshMapIcon(obv, rt, m_DisplayAdapter, m_GuideAdapter, m_actyParent.GetMapUIDrawer(),
                                nCurLevel >= 9);
		    		}
		    	}
	    	}
    	} else {
    		obv.Clear(m_DisplayAdapter);
    	}
	}
	
	/**
	 * Reports true once per new RTM call number while the layer is shown.
	 */
	private boolean IsUpdateRtmIcon() {
		boolean bIsUpdate = false;

		ObserverRtm obv = ObserverRtm.GetInstance();
		if (obv.IsShow() == true) {
			int nCurCallNum = obv.GetLatestCallNum();

			if (m_nPrevRtmCallNum != nCurCallNum) {
				m_nPrevRtmCallNum = nCurCallNum;
				bIsUpdate = true;
			}
		}

		return bIsUpdate;
	}
	 
	/**
	 * Order matters: the rotation hold is handled first, then fresh matching and position saving
	 * (skipped when CUR_STATUS is 0), then guidance, and drawing last. Drawing is skipped while
	 * the UI activity is paused.
	 */
	private void Status_Guide() {
		RecoverToCurrentOn();

		if (UIActivity.CUR_STATUS != 0)
		{
			__ProcessMMC();
			__SaveLastGpsPosition();
		}

		// 실제 안내를 진행한다.
		m_GuideAdapter.skipGuidance(false);
		// Map Matching 상태에 따른 처리
		__ProcessGuide(mStatus);
		// Everything below only draws; guidance state has already advanced above.
		if( m_IsUIActyPause == false ) {

			/////////////////////////////////////////////////////////////////////////////
			// 주행 가이드
			
			boolean bIsEscape = m_GuideAdapter.IsRouteEscape();
			NaviTurnInfo turnInfo = m_GuideAdapter.GetTurnInfo();
			NaviTurnInfo nextturnInfo = m_GuideAdapter.GetNextTurnInfo();
			NaviCameraInfo camInfo = m_GuideAdapter.GetCamInfo();	// 과속 안전운전 카메라 정보 추출.
			NaviLaneInfo laneInfo = m_GuideAdapter.GetLaneInfo();	// 차선 안내 정보 추출
			LinkRecord lrGuide = m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
			NaviZoomViewInfo zoomInfo = m_GuideAdapter.GetZoomViewInfo();

			// DP
			__ProcessDP(turnInfo.GetPoint(),
						nextturnInfo.GetPoint(), lrGuide.GetRoadType(), turnInfo
								.GetTurnIndex(), turnInfo.GetGuideCode(),
						nextturnInfo.GetGuideCode(), NaviGuideDef
								.MakeDisplayDistance(turnInfo.GetTurnDist()),
						turnInfo.GetOutMapID(), nextturnInfo.GetOutMapID(),
						turnInfo.GetOutLinkID(), nextturnInfo.GetOutLinkID(),
						turnInfo.GetOutDir(), nextturnInfo.GetOutDir(),
						nextturnInfo.GetTurnDist(), lrGuide.GetRoadPassWay());

			boolean bIsExistDirText = false;
			String strDirectionText = "";
			if ( GetParentActivity().IsVisibleDirectionInfo() ) {
				strDirectionText = m_GuideAdapter.GetDirectionName();

				if (strDirectionText == null) {
					bIsExistDirText = false;
				}else {
					if (strDirectionText.length() == 0) {
						bIsExistDirText = false;
					} else {
						bIsExistDirText = true;
					}
				}
			}

			DrawLaneMapIcon(laneInfo, turnInfo.GetTurnIndex(), bIsExistDirText);
			
			DrawRouteInfoBar();

			// The car symbol is not sent while the rotation hold runs, so the manually rotated
			// heading stays visible.
			if ( m_nReceverFromRotateCnt < 0) {
				DrawGPSSymbol(m_mmcInfo, m_gpsInfo);
			}

			// TCON RTM 움직임
			if (GetCurTCONIconType() != 0) {
				// Type 0 still goes to DrawTconButtonSymbol, which sends it only if the button is
				// visible, so that the button hides.
				DrawTconButtonSymbol((byte) GetCurTCONIconType(), m_nTCONRTMTotalCount, m_bIsPressedImg, TCONAdmin.getInstance().IsStatTrafficUse());
			} else {
				DrawTconButtonSymbol((short) 0, 0, false, false);
			}

			// Clock redrawn once per clock tick.
			if (GetParentActivity().IsVisibleClock()) {
				if (m_bClockRefresh == true) {
					DrawClockSymbol();
					m_bClockRefresh = false;
				}
			}
			
			int nSpeed;
			// Speed is SpeedK divided by 10, and non-positive values show as 0.
			if (m_gpsInfo.SpeedK <= 0) {
				nSpeed = 0;
			} else {
				nSpeed = m_gpsInfo.SpeedK / 10;
			}
			
			DrawExpressMode(camInfo.GetRoadType(), turnInfo.GetGuideCode(), turnInfo
					.GetTurnIndex(), NaviGuideDef.MakeDisplayDistance(turnInfo
					.GetTurnDist()), camInfo.GetType(), camInfo.GetID(), camInfo
					.GetDistance(), nSpeed, lrGuide.GetRoadPassWay());
			
			if (GetParentActivity().IsVisibleSafeWarn()) {
				DrawSafeWarning(false, camInfo.GetType(), nSpeed, camInfo
						.GetSpeedLimit(), camInfo.GetDistance());
			} else {
				DrawSafeWarning(true, 0, 0, 0, 0);
			}
			// While a speed warning is shown the seat-belt warning is forced hidden.
			if ( m_bPrevSafeWarnShow == true ) {
				DrawSeatBelt(true, false);//hide
			}else if ( m_GuideAdapter.IsSeatBeltUsing() ) {
				DrawSeatBelt(false, m_GuideAdapter.getSeatBeltInfo() );
			}
			
			boolean bIsNight;
			if (m_DisplayAdapter.GetCurrentTheme() == 1) {
				bIsNight = true;
			} else {
				bIsNight = false;
			}

			DrawZoomView(zoomInfo, turnInfo, nextturnInfo, bIsNight, laneInfo
					.GetLaneNum() > 0);

			boolean bIsJumpVia = false;
			boolean bIsFlip = false;
			int nJumpIdx = 0;
			// With a jump-via the symbol flips on even blink counts. Otherwise the blink timer
			// stops and the count resets.
			if (m_GuideAdapter.IsJumpVia()) {
				bIsJumpVia = true;
				// 짝수 번째 갱신마다 깜빡임 표시
				if (m_nTurnFlip % 2 == 0) {
					bIsFlip = true;
				} else {
					bIsFlip = false;
				}
				
				nJumpIdx = m_GuideAdapter.GetJumpViaPointIdx();
			} else {
				CancelTimer(TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE);
				m_nTurnFlip = 0;
			}

				DrawTurnSymbol(turnInfo, nextturnInfo,
							m_GuideAdapter.GetCrossName(), bIsEscape,
							laneInfo.GetLaneNum() > 0, bIsExistDirText,
							bIsJumpVia, bIsFlip, nJumpIdx);

			DrawSafeSymbol(camInfo, camInfo.GetRoadType());

			boolean bIsGreen;
			if (laneInfo.GetIndex() == turnInfo.GetTurnIndex()) {
				bIsGreen = true;
			} else {
				bIsGreen = false;
			}
			DrawLaneSymbol(laneInfo, bIsGreen);

			DrawDirectionInfo(strDirectionText, laneInfo.GetLaneNum() > 0);

			boolean bIsOverSpd = m_GuideAdapter.IsOverSpeed(
					nSpeed, camInfo.GetSpeedLimit(), camInfo.GetType(),
					camInfo.GetDistance(), camInfo.GetRoadType(), bIsNight);
			DrawSpeedSymbol(nSpeed, bIsOverSpd, lrGuide.GetRoadPassWay());
			
			// Buttons fade at or above the alpha speed only with a route and the alpha option on;
			// otherwise they are restored.
			if(m_RtblAdapter.IsRoute()){	
				if(GetParentActivity().IsAlphaMapBtn()) {
					int nAlphaSpeed = GetParentActivity().GetAlphaSpeed();
					AdjustAlphaSymbol( (nSpeed >= nAlphaSpeed) );
				}
				else AdjustAlphaSymbol(false);
			}else{
				AdjustAlphaSymbol(false);				
			}
			
			// Shows the invalid-user notice at most once, after the validity check failed.
			ShowInvalidUserPopup();
		}
	}
	
	/**
	 * Keeps matching and guidance sounds running while another UI has focus, and disables map
	 * touch.
	 */
	private void Status_Ui(){
		__ProcessMMC();

		__ProcessGuide(mStatus);
		// 지도UI 활성화/비활성화 여부를 설정한다.
		m_DisplayAdapter.SetIsMapTouch(false);

		
	}
	/**
	 * Runs the start-route sequence once per guide-start flag: start message, camera window reset,
	 * pending rotation-driven view change (dual before drive), express data refresh and express
	 * scroll reset.
	 */
	private void Status_Route_Plan_Result(){
		if( m_bIsGuideStart )
		{
			m_bIsGuideStart = false;
			InitCamInfo();			

			NaviMessage msg = new NaviMessage();	
			msg.setReqModule(NaviMessage.MSG_GUIDANCE);
			msg.setMsgType(NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE);
			UIActivity.SendNaviMessage(msg);
			
			boolean bIsDualChange = GetParentActivity().IsDualViewModeChangeByRotate();
			boolean bIsDriveChange = GetParentActivity().IsDriveViewModeChangeByRotate();
			
			// A pending rotation-driven change switches the view and tells the layout the new
			// mode; dual takes precedence over drive.
			if(bIsDualChange || bIsDriveChange) {
				Message msgLayout = Message.obtain();
				msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE;
				if(bIsDualChange) {
					m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DUAL, 0);
					m_DisplayAdapter.SetDualViewMode(GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
					msgLayout.arg1 = NaviDisplayDefine.DISP_MODE_3D_DUAL;
					GetParentActivity().SetDualViewModeChanged();
				}
				else if(bIsDriveChange) {
					m_DisplayAdapter.SetViewMode(NaviDisplayDefine.DISP_MODE_3D_DRV, 0);
					msgLayout.arg1 = NaviDisplayDefine.DISP_MODE_3D_DRV;
					GetParentActivity().SetDriveViewModeChanged();
				}
				
				GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
			}
			
			RequestExpressUpdate();
			
			// 지도 회전 스크롤 초기화
			Message msgScrollReset = Message.obtain();
			msgScrollReset.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET;
			GetParentActivity().GetMapUIManager().SendUIMessage(msgScrollReset);

		}

		// Redraws when the map is not touched and quick mode recorded a first touch.
		if( m_DisplayAdapter.GetCurTouchStatus() == false && m_DisplayAdapter.IsFirstTouchedByQuickMode() ){
			m_DisplayAdapter.UpdateScene();
		}
	}
	/**
	 * Route planning failed: route settings are reset to plain guidance and a pending shortcut is
	 * marked finished.
	 */
	private void Status_Route_Plan_Fail(){
		// 경로 설정 OFF
        DeleteRouteSetting();
        if( GetParentActivity().IsFinishShortCutProcess() == false ){
        	GetParentActivity().NotifyFinishShortCutProcess();
        }
	}
	/**
	 * After the 15-second timer or a forced move, returns to the car: GUIDE status, drive layout,
	 * current-position message and the drive view mode re-applied. It waits while the UI activity
	 * is paused.
	 */
	private void Status_Map_Move(){
		if( m_bIsMoveToCurPos ){
			if( m_IsUIActyPause == false ) {			
	            m_bIsMoveToCurPos = false;
	            
	            // 경로추종상태로 전환
	            SetNaviStatus(NaviStatus.GUIDE);
	            Message msgGuide = Message.obtain();
	            msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
	            msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
	            GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
	        	
	            NaviMessage msg = new NaviMessage();
	            msg.setReqModule(NaviMessage.MSG_DISPLAY);
	            msg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
				msg.setMsgVal1(0);
				msg.setMsgVal2(0);
				UIActivity.SendNaviMessage(msg);
				
				// 주행 뷰 모드인 경우 뷰 모드를 다시 적용한다.
                int nCurViewMode = m_DisplayAdapter.GetCurViewMode();
                if( nCurViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV )
                	m_DisplayAdapter.SetViewMode(nCurViewMode, 0);
                
                Reorder.FinishAction();
			}
		}
		else{
			// Otherwise stays in map move: the region name of the map centre is shown, with only
			// the part before '(' kept, so "A (B)" shows as "A".
			RecoverToCurrentOn();

			// 현재 지역명 표시 ('(' 앞부분만 사용)
            {
	            String strCurName = AdminManager.GetInstance().GetRegionName();
				if( strCurName != null )
				{
	            	int nIndex = strCurName.indexOf('(');
				    String 	sendString = strCurName;
				    if( nIndex != -1 )
	            	{	
					  sendString = strCurName.substring(0, nIndex);
					  sendString =sendString.trim();
	            	}
					
					DrawCurLocationInfo(sendString, 0, null, false, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
					
				}
            }
	            

			if( m_DisplayAdapter.GetCurTouchStatus() == false && m_DisplayAdapter.IsFirstTouchedByQuickMode() ){
				m_DisplayAdapter.UpdateScene();
			}
			
			// Express mode, the vector zoom and the dynamic view are switched off in map move,
			// with a single scene update for all of them.
			boolean bIsChanged = false;
			
			//zoomview  비활성화
			if(m_DisplayAdapter.IsExpressMode())	{m_DisplayAdapter.DisableExpressMode(false);bIsChanged = true;}
			if(m_DisplayAdapter.IsShowVectorZoom())	{m_DisplayAdapter.RemoveZoomView(false);bIsChanged = true;}
			if(m_DisplayAdapter.IsDynamicView()) {	m_DisplayAdapter.EnableCustomMode();bIsChanged = true;}
			if(bIsChanged)
				m_DisplayAdapter.UpdateScene();
			
			// The zoom view message goes out each pass. Stored zoom IDs are cleared unless the
			// user hid the zoom by touch.
			GetParentActivity().GetMapUIManager().SendUIMessage(DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW);
			if( !m_DisplayAdapter.IsHideZoomViewTouch() )
				InitZoomViewPrevValues();

			// 속도위반 정보 화면 안보이게 함
			DrawSafeWarning(true, 0, 0, 0, 0);

			// Icons follow the map centre (x and z of the current display position), not the car.
			int nCurLevel = m_actyParent.GetCurDPLevel();
			JPOS3D curPT = 
					m_DisplayAdapter.GetCurrentPos();
			RECT3D rtExtent = m_DisplayAdapter.GetViewExtentWorld();
			if( rtExtent != null )
			{				
				int nLeft = (int)rtExtent.x1;
				int nTop = (int)rtExtent.z1;
				int nRight = (int)rtExtent.x2;
				int nBottom = (int)rtExtent.z2;

				Rect rt = new Rect(nLeft, nTop, nRight, nBottom);
				int nDPViewMode = 
						m_DisplayAdapter.GetCurViewMode();
	            
				// Fuel data is requested only with a route. Without one, existing fuel icons are
				// just refreshed at level above 8 or removed.
				if (m_RtblAdapter.IsRoute()) {
					int nOilType = ObserverOilPrice.GetInstance()
							.GetShowOilType();
					ProcessOilDataMapIcon(rt, nCurLevel, nDPViewMode, nOilType, (int)curPT.x, (int)curPT.z);
				} else {
					ObserverOilPrice obvOilPrice = ObserverOilPrice.GetInstance();
					if( nCurLevel > 8 )
					{
						int nShowOilType = obvOilPrice.GetShowOilType();
						RefreshMapIcon(obvOilPrice, rt, m_DisplayAdapter,
								m_GuideAdapter, m_actyParent.GetMapUIDrawer(),
								nShowOilType, m_RtblAdapter.IsRoute());
					}
					else
					{
						obvOilPrice.RemoveAllMapIcon(m_DisplayAdapter);
					}
				}
				ProcessRegPtDataMapIcon(rt, nCurLevel, nDPViewMode, (int)curPT.x, (int)curPT.z);
				ProcessRtmMapIcon(rt, nCurLevel, nDPViewMode, (int)curPT.x, (int)curPT.z);
			}
		}
	}
    
    /**
     * StartRoutePlan(0) success moves to ROUTE_PLAN_ING; failure restores plain guidance. In both
     * cases passed distance and time restart at 0 and the zoom, express, vector and dynamic views
     * and RTM icons are cleared.
     */
    private void Status_Route_Plan_Start()
    {
    	bMoved = false;

		if( m_actyParent.StartRoutePlan(0) == true ){
			SetNaviStatus(NaviStatus.ROUTE_PLAN_ING);
		}
		else{
			DeleteRouteSetting();
			if(GetParentActivity().IsFinishShortCutProcess() == false)
				GetParentActivity().NotifyFinishShortCutProcess();
		}

    	m_CurPosInfo.m_fPassDist = 0;
		m_CurPosInfo.m_nPassTime = 0;

		NaviDataController.SetCurPosInfo(m_CurPosInfo.m_fPassDist, m_CurPosInfo.m_nPassTime);

		//영상 정보 숨김
		Message msg = Message.obtain();
		Bundle b = new Bundle();
		b.putInt("ZOOM_VIEW_TYPE",-1);
		msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
		msg.setData(b);
		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		InitZoomViewPrevValues();

		if(m_DisplayAdapter.IsExpressMode()){
			// Road type -1 takes the non-express branch, which cancels the express timer and tells
			// a visible express UI that no route applies.
			DrawExpressMode(-1,-1,-1,-1,-1,-1,(short)-1,-1,-1);
			m_DisplayAdapter.DisableExpressMode(false);
		}
		if(m_DisplayAdapter.IsShowVectorZoom()){
			m_DisplayAdapter.RemoveZoomView(false);
		}
		if(m_DisplayAdapter.IsDynamicView())
			m_DisplayAdapter.EnableCustomMode();
		ObserverRtm.GetInstance().RemoveAllMapIcon(m_DisplayAdapter);	// 경로계획시 실시간트래픽 아이콘 삭제
		m_DisplayAdapter.UpdateScene();
    }
    
    /**
     * Result 0 moves to the UI update and 1 means still running. Any other code cancels the route,
     * shows a popup with the code, resets the result and enters ROUTE_PLAN_FAIL.
     */
    private void Status_Route_Plan_Ing()
    {
		int ret = 0;

    	if( (ret=m_RPAdapter.GetResultCode() ) == 0 )
    		SetNaviStatus(NaviStatus.ROUTERESULT_UI_UPDATE);
    	else if( ret == 1 )
    	{
			// do nothing
    	}
    	else
    	{
    		NaviPopupMgr.HideWaitCursor();

    		NaviMessage msg = new NaviMessage();
    		msg.setReqModule(NaviMessage.MSG_RP);
    		msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
    		UIActivity.SendNaviMessage(msg);
    		String str = "경로를 찾을 수 없습니다.\n"+
				 		 " 지점 수정 후  탐색 하시기 바랍니다."+
    				 	 "("+Integer.toString(ret)+")";
    		PopupItem pItem = new PopupItem();
    		pItem.SetData("안내", str, "확인", NaviPopupCode.POPUP_RC_ROUTE_PLAN_ERR);
    		m_actyParent.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
    		m_RPAdapter.InitResultCode();
    		SetNaviStatus(NaviStatus.ROUTE_PLAN_FAIL);
    	}
    }
    
    /**
     * Route changed: the cached link index and IDs are cleared before the UI update message, so
     * the next drawing pass recomputes the index.
     */
    private void Status_RouteResult_Ui_Update()
    {
		m_nPrevLinkIdx = -1;
		m_nPrevLinkID = -1;
		m_nPrevMapID = -1;

    	m_RPAdapter.InitResultCode();
    	NaviMessage msgUiUpdate = new NaviMessage(); 
		msgUiUpdate.setReqModule(NaviMessage.MSG_RP);
		msgUiUpdate.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_UI_UPDATE);
		UIActivity.SendNaviMessage(msgUiUpdate);
    }
    
    /**
     * Builds the reroute start point from the current position. With a match it uses the link's
     * end node when not reversed and the start node when reversed; without one it uses a
     * projection onto a nearby link.
     */
    private void Status_Re_Route_Plan_Start()
    {
		int nMapId = -1;
		int nLinkId = -1;
    	__ProcessMMC();
		Point currentPoint = new Point();				// 현재값 저장
		currentPoint.x = -1;
		currentPoint.y = -1;
		RpPoint startPoint = new RpPoint();

		if( (m_mmcInfo.lon > 0) && (m_mmcInfo.lat > 0) )
		{
			currentPoint.x = m_mmcInfo.lon;
			currentPoint.y = m_mmcInfo.lat;

			int nNodeId = -1;
			int nReversed = m_mmcInfo.reversed;

			if( (m_mmcInfo.linkid >= 0) && (nReversed >= 0) ) //map matching 되고 있을 때
			{
				nMapId = m_mmcInfo.mapid;
				nLinkId = m_mmcInfo.linkid;
				nReversed = m_mmcInfo.reversed;

				LinkRecord lr = m_GuideAdapter.GetLinkInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);

				if (m_mmcInfo.reversed == 0)
				{
					nNodeId = lr.GetEndNode();
				}
				else
				{
					nNodeId = lr.GetStartNode();
				}
			}
			else //map matching 안되고 있을 때
			{
				LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, currentPoint.x, currentPoint.y, 3000);

				nMapId = proLink.GetMapID();
				nLinkId = proLink.GetLinkID();
				nReversed = proLink.GetDirection();
				nNodeId = proLink.GetNodeID();
			}

			startPoint.SetLonX(m_mmcInfo.lon);
			startPoint.SetLatY(m_mmcInfo.lat);
			startPoint.SetMapId(nMapId);
			startPoint.SetLinkId(nLinkId);
			startPoint.SetNodeId(nNodeId);
			startPoint.SetDirection(nReversed);

			int nSRegX[] = new int[1];
			int nSRegY[] = new int[1];

			NaviGeo.lonlat2Reg(m_mmcInfo.lon, m_mmcInfo.lat, nSRegX, nSRegY);
			// The point's admin name is the region name, with the street name in parentheses when
			// one exists.
			String strName = AdminManager.GetInstance().GetRegionNameRightNow(nSRegX[0], nSRegY[0]);
			String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);

			if (strStreetName.length() > 0)
				strName = strName.concat("(" + strStreetName + ")");

			startPoint.SetPoiName("현위치");
			startPoint.SetAdminName(strName);
			startPoint.SetUserSelect(false);
			boolean bStartFlag = true;
			RoutePointMgr.GetInstance().SetUIStartPoint(startPoint);

			int nValue = 0;
			if(bStartFlag)
				nValue = 1;
			ConfigData cdRPFlag = new ConfigData("RPFLAG",nValue);
			NaviDataController.setConfig("ROUTEPOINT_START_FLAG",cdRPFlag);
		}

		// Without a valid start or complete route points, planning is skipped and guidance
		// continues.
		if( startPoint.IsValid() == false )
		{
			SetNaviStatus(NaviStatus.GUIDE);
		}
		else if( RoutePointMgr.GetInstance().IsValidUIAllPoint() == false )
		{
			SetNaviStatus(NaviStatus.GUIDE);
		}
		else if(m_bNotExpand == true)
		{
			// After a failed reroute, planning is retried only once the car is on a different
			// link; on the same link guidance just continues.
			if(!( (m_sav_linkid == nLinkId) && (m_sav_mapid == nMapId) ))
			{
				m_bNotExpand = false;
				m_RPAdapter.InitResultCode();

				int nReRouteSoundType = UIActivity.RE_ROUTE_START_SOUND;
				if( m_nReRouteType == UIActivity.REROUTE_TRAFFIC || m_nReRouteType == UIActivity.REROUTE_ROUTE_OPT_CHANGE )
					nReRouteSoundType = UIActivity.TRAFFIC_RE_ROUTE_START_SOUND;

				try
				{
					m_actyParent.SetSoundSet(nReRouteSoundType);
				}
				catch(IOException e)
				{ }
				// If planning cannot start, guidance resumes with a fresh drawing baseline and the
				// goal point recovered.
				if( m_actyParent.StartRoutePlan(1) == false )
				{
					InitpreptDP();
					SetNaviStatus(NaviStatus.GUIDE);

					Message msgGuide = android.os.Message.obtain();
					msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
					msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
					GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);

					RoutePointMgr.GetInstance().RecoveryUIGoalPoint();
				}
				else
				{
					SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_ING);
				}
			}
			else
			{
				SetNaviStatus(NaviStatus.GUIDE);
			}
		}
		else
		{
			int nReRouteSoundType = UIActivity.RE_ROUTE_START_SOUND;
			if( m_nReRouteType == UIActivity.REROUTE_TRAFFIC || m_nReRouteType == UIActivity.REROUTE_ROUTE_OPT_CHANGE )
				nReRouteSoundType = UIActivity.TRAFFIC_RE_ROUTE_START_SOUND;

			try
			{
				m_actyParent.SetSoundSet(nReRouteSoundType);
			}
			catch(IOException e)
			{ }
			if( m_actyParent.StartRoutePlan(1) == false )
			{
				InitpreptDP();
				SetNaviStatus(NaviStatus.GUIDE);

				Message msgGuide = android.os.Message.obtain();
				msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
				msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
				GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);

				RoutePointMgr.GetInstance().RecoveryUIGoalPoint();
			}
			else
			{
				SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_ING);
			}
		}

    	m_CurPosInfo.m_fPassDist = 0;
		m_CurPosInfo.m_nPassTime = 0;
		NaviDataController.SetCurPosInfo(m_CurPosInfo.m_fPassDist, m_CurPosInfo.m_nPassTime);
		// Recorded on every call. currentPoint stays (-1,-1) when no position was available.
		m_sav_linkid = nLinkId;
		m_sav_mapid = nMapId;
		m_sav_start = currentPoint;

		//영상 정보 숨김
		if(GetParentActivity().GetMapUIManager().IsZoomViewMode()){
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("ZOOM_VIEW_TYPE",-1);
			msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			InitZoomViewPrevValues();
			m_DisplayAdapter.DisableExpressMode(false);
		}
		boolean bIsChanged = false;
		if(m_DisplayAdapter.IsShowVectorZoom()){
			m_DisplayAdapter.RemoveZoomView(false);
			bIsChanged = true;
		}
		if(m_DisplayAdapter.IsDynamicView()){
			m_DisplayAdapter.EnableCustomMode();
			bIsChanged = true;
		}		
		if(bIsChanged)
			m_DisplayAdapter.UpdateScene();
	}
    
    /**
     * Result 0 moves to the result step. Codes -1, -16 and -32 return to guidance, -39 enters
     * RE_ROUTE_PLAN_FAIL with its code kept, 1 means still running, and any other code returns to
     * guidance.
     */
    private void Status_Re_Route_Plan_Ing()
    {
    	__ProcessMMC();
		int hw_ret = 0;

		// hw error code
		if( (hw_ret=m_RPAdapter.GetResultCode() ) == 0 )
		{
			m_RPAdapter.InitResultCode();
			SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_RESULT);
		}
		else if( hw_ret == -1 || hw_ret == -16 || hw_ret == -32 || hw_ret == -39 )
		{
			if( hw_ret == -39 )
				SetNaviStatus(NaviStatus.RE_ROUTE_PLAN_FAIL);
			else
			{
				SetNaviStatus(NaviStatus.GUIDE);
				m_RPAdapter.InitResultCode();
			}
		}
		else if( hw_ret == 1 )
		{
			m_bNotExpand = false;

			DrawCurLocationInfo("경로를 재 탐색 합니다.", 0, null, true, false, m_actyParent.GetTimeType(), m_bRouteAmPm);
		}
		else
		{
			m_bNotExpand = false;
    		m_RPAdapter.InitResultCode();
			SetNaviStatus(NaviStatus.GUIDE);
   		}
    }
    
    /**
     * Route replaced: clears the link index cache, reports the finished reroute, schedules express
     * data and fuel refreshes, and returns to GUIDE.
     */
    private void Status_Re_Route_Plan_Result()
    {
		m_nPrevLinkIdx = -1;
		m_nPrevLinkID = -1;
		m_nPrevMapID = -1;

		m_RPAdapter.InitResultCode();
    	NaviMessage msg = new NaviMessage(); 
		msg.setReqModule(NaviMessage.MSG_RP);
		msg.setMsgType(NaviMsgType.RP_MSG_RE_ROUTEPLAN_FINISH);
		UIActivity.SendNaviMessage(msg);
		
    	m_bNotExpand = false;

		RequestExpressUpdate();

		// 경로탐색 성공 시 지도 스크롤 위치 초기화
		Message msgScrollReset = android.os.Message.obtain();
		msgScrollReset.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET;
		GetParentActivity().GetMapUIManager().SendUIMessage(msgScrollReset);

		ObserverOilPrice.GetInstance().ForceUpdate();
    	SetNaviStatus(NaviStatus.GUIDE);

    }
    
    /**
     * Marks the retry-on-new-link rule. A start inside the m_jeju_start/m_jeju_end box deletes the
     * route and shows the not-found popup with -39; elsewhere guidance continues with the goal
     * recovered.
     */
    private void Status_Re_Route_Plan_Fail()
    {
    	// 실제 경로 계산 실패.

		boolean is_jeju = false;

		m_bNotExpand = true;

		// In this class the failure status is set only after a reroute start, which always records
		// m_sav_start.
		if( (m_jeju_start.x < m_sav_start.x) && (m_jeju_end.x > m_sav_start.x) )
			if( (m_jeju_end.y < m_sav_start.y) && (m_jeju_start.y > m_sav_start.y) )
				is_jeju = true;

		if( is_jeju == true )
		{
			DeleteRouteSetting();
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_RP);
			msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
			UIActivity.SendNaviMessage(msg);
			String str = "경로를 찾을 수 없습니다.\n"+
							" 지점 수정 후  탐색 하시기 바랍니다."+
							"("+Integer.toString(-39)+")";
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", str, "확인", NaviPopupCode.POPUP_RC_ROUTE_PLAN_ERR);
			m_actyParent.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			m_RPAdapter.InitResultCode();
		}
		else
		{
			SetNaviStatus(NaviStatus.GUIDE);
			m_RPAdapter.InitResultCode();

			RoutePointMgr.GetInstance().RecoveryUIGoalPoint();
		}
    }
    
    private void Status_Simul_Drive()
    {
    	// Clock redrawn once per clock tick after the simulation step.
    	_ProcSimulDrive();
    	
    	// 시계 그리기
    	if(GetParentActivity().IsVisibleClock() == true)
        {
    		if(m_bClockRefresh == true)
    		{
	        	DrawClockSymbol();
	        	m_bClockRefresh = false;
    		}
        }
    }
    
    /**
     * Keeps matching running while the manager screen is active and disables map touch.
     */
    private void Status_Manager_Active()
    {
    	__ProcessMMC();
		m_DisplayAdapter.SetIsMapTouch(false);
    }

    public int GetCurIdx()
    {
		// Uses the previous index as a hint, like the drawing code, but does not store the new
		// index.
		int nLinkIdx = m_RtblAdapter.GetCurrentLinkIndex(m_mmcInfo.mapid, m_mmcInfo.linkid, m_mmcInfo.reversed, m_nPrevLinkIdx );

    	return nLinkIdx;
    }
    
    /**
     * Packs each int into four bytes, least significant first. Example: {0x01020304} becomes
     * {0x04, 0x03, 0x02, 0x01}, so the output is four times as long as the input.
     */
    public static byte[] int2byte(int[] src) {
        int srcLength = src.length;
        byte[] dst = new byte[srcLength << 2];
        
        for (int i=0; i<srcLength; i++) {
            int x = src[i];
            int j = i << 2;
            int j1 = j + 1;
            dst[j] = (byte)((x >>> 0) & 0xff);                
            int j2 = j1 + 1;
            dst[j1] = (byte)((x >>> 8) & 0xff);
            int j3 = j2 + 1;
            dst[j2] = (byte)((x >>> 16) & 0xff);
            dst[j3] = (byte)((x >>> 24) & 0xff);
        }
        return dst;
    }
    

    // 여기부터는 UI에서 request/response/get하는 함수들...
    public void RotateMap(float x , float z, boolean direction){
    	// Steps the heading by 20 degrees and wraps to 0..359. Examples: 350+20 gives 10, 340+20
    	// gives 0, 10-20 gives 350 and 0-20 gives 340.
    	if( mStatus == NaviStatus.MAP_MOVE )
    	{
    		if(direction)
        	{
        		m_pre_rotate_heading += 20;
        		if(m_pre_rotate_heading > 360)
        			m_pre_rotate_heading %= 360;
        		else if(m_pre_rotate_heading == 360)
        			m_pre_rotate_heading = 0;
        	}
        	else{
        		m_pre_rotate_heading -= 20;
        		
        		if(m_pre_rotate_heading < 0)
        		{
        			m_pre_rotate_heading *= -1;
        			m_pre_rotate_heading = 360 - (m_pre_rotate_heading%360);
        		}
        	}

    		// Map move uses display mode 1 and guidance mode 0. Both redraw the car from the
    		// scratch copies and start the 25-pass hold that delays following the car heading.
    		m_DisplayAdapter.SetCenterAngle( x, z, NaviDisplayAdapter.TransformAngleToRegularAngle((short)m_pre_rotate_heading), 1 );
    		m_mmcInfo_.heading = (short)m_pre_rotate_heading;
    		m_mmcInfo_.gpsscore = m_mmcInfo.gpsscore;
    		
    		m_gpsInfo_.gpsStatus = m_gpsInfo.gpsStatus;
    		
    		DrawGPSSymbol( m_mmcInfo_, m_gpsInfo_ );
    		m_nReceverFromRotateCnt = 25;
    	}
    	else if( mStatus == NaviStatus.GUIDE )
    	{
    		if(direction)
        	{
        		m_pre_rotate_heading += 20;
        		if(m_pre_rotate_heading > 360)
        			m_pre_rotate_heading %= 360;
        		else if(m_pre_rotate_heading == 360)
        			m_pre_rotate_heading = 0;
        	}
        	else{
        		m_pre_rotate_heading -= 20;
        		
        		if(m_pre_rotate_heading < 0)
        		{
        			m_pre_rotate_heading *= -1;
        			m_pre_rotate_heading = 360 - (m_pre_rotate_heading%360);
        		}
        	}

    		m_DisplayAdapter.SetCenterAngle( x, z, NaviDisplayAdapter.TransformAngleToRegularAngle((short)m_pre_rotate_heading), 0 );
    		m_mmcInfo_.heading = (short)m_pre_rotate_heading;
    		m_mmcInfo_.gpsscore = m_mmcInfo.gpsscore;
    		
    		m_gpsInfo_.gpsStatus = m_gpsInfo.gpsStatus;
    		
    		DrawGPSSymbol( m_mmcInfo_, m_gpsInfo_ );
    		m_nReceverFromRotateCnt = 25;
    	}
    }
    
    public void CancelRouteGuide()
    {
    	// The cancel message goes out only while the start-route timer is marked running by
    	// SetStartRoutetimer.
    	if( m_StartRouteTimer == true )
    	{
    		NaviMessage msg = new NaviMessage();
    		msg.setReqModule(NaviMessage.MSG_GUIDANCE);
    		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE_CANCEL);
    		UIActivity.SendNaviMessage(msg);
    	}
    }
    
    public void SetStartRoutetimer(boolean btimer )
    {
    	m_StartRouteTimer = btimer;
    }
    public boolean GetStartRoutetimer(){
    	return m_StartRouteTimer;
    }
	
	// Status Bar(남은 정보)
	public void SetStatusBarData()
	{
		// Fills m_fRemainDist and m_strRemainTime for the route bar and does nothing without a
		// route. Out-of-range values return early and leave the previous text.
		float fRemainDist = 0;
		int nLeftTime = 0;
		int nCurTime = 0, nRemainTime = 0;

		String strRemainTime = "";
		
		// First call: the holders start as null and get 0 and "" so readers never see null.
		if(m_fRemainDist[0] == null || m_strRemainTime[0] == null)
		{
			m_fRemainDist[0] = 0.0f;
			m_strRemainTime[0] = "";
		}

		if (m_RtblAdapter.IsRoute())
		{
			boolean bSetSaveInfo = false; //저장 정보에 의한 갱신
			// With a valid link the guidance adapter supplies distance and time. Negative values
			// or values above the route totals switch to the saved passed values.
			if (m_mmcInfo.linkid >= 0 && m_mmcInfo.mapid >= 0 && m_GuideAdapter != null)
            {
                m_GuideAdapter.MakeGuideEtcInfo();
                fRemainDist = m_GuideAdapter.GetRemainDist();
                nLeftTime = m_GuideAdapter.GetLeftTimeDest();
                
                // 비정상 케이스 체크
                if (fRemainDist < 0 || fRemainDist > m_RtblAdapter.GetRouteDist() || nLeftTime < 0 || nLeftTime > m_RtblAdapter.GetRouteTime())
                	bSetSaveInfo = true;

                // Outside simulation, passed distance and time are stored only when both lie
                // within the route totals.
                if (mStatus != NaviStatus.SIMUL_DRIVE)
                {
	                m_CurPosInfo.m_fPassDist = m_RtblAdapter.GetRouteDist() - fRemainDist;
	                m_CurPosInfo.m_nPassTime = m_RtblAdapter.GetRouteTime() - nLeftTime;
	                
	                // 정상 범위일 때만 저장
	                if (m_CurPosInfo.m_fPassDist >= 0 && m_CurPosInfo.m_nPassTime >= 0 && m_CurPosInfo.m_fPassDist <= m_RtblAdapter.GetRouteDist() && m_CurPosInfo.m_nPassTime <= m_RtblAdapter.GetRouteTime())
	                {
	                	NaviDataController.SetCurPosInfo(m_CurPosInfo.m_fPassDist, m_CurPosInfo.m_nPassTime);
	                }

                }
            }
			else
			{
				bSetSaveInfo = true; //저장 정보를 읽는다
			}
			
			// Remaining values are rebuilt as route totals minus the saved passed values.
			if (bSetSaveInfo)
			{
				m_CurPosInfo.m_fPassDist = NaviDataController.GetPassDist();
				m_CurPosInfo.m_nPassTime = NaviDataController.GetPassTime();
				fRemainDist = m_RtblAdapter.GetRouteDist() - m_CurPosInfo.m_fPassDist;
				nLeftTime = m_RtblAdapter.GetRouteTime() - m_CurPosInfo.m_nPassTime;
            }
             
			if (fRemainDist < 0.0f) return;
			else if (fRemainDist > m_RtblAdapter.GetRouteDist()) return;

			if (nLeftTime < 0) return;
			else if (nLeftTime > m_RtblAdapter.GetRouteTime()) return;

			// Example: 12345 m plus 50 is 12395, which /100 gives 123.95, rounds to 124, and /10
			// gives 12.4 km. Adding 50 makes the one-decimal value round half up.
			fRemainDist = fRemainDist + 50.0f;
			
			//1. 남은 거리
			if (fRemainDist > 0)
			{
				//km 단위, 소수점 한 자리
				fRemainDist = (float)(Math.round(fRemainDist / 100.0f) / 10.0);
			}
			else
			{
				// A remaining distance of 0 or less shows 0.
				fRemainDist = 0;
			}
		
			m_fRemainDist[0] = fRemainDist;

			//2. 남은 시간
			boolean bTimeType = m_actyParent.GetTimeType();

			// Remaining time mode: 3725 s gives 1 h and 2 min, shown as "01:02". A non-positive
			// time gives "".
			if (bTimeType == true)
			{
				//남은 시간 (HH:MM)
				int nHour, nMin;
				if (nLeftTime > 0)
				{
					nHour = nLeftTime / 60 / 60;
					nMin = nLeftTime / 60 - nHour * 60;

					String strHour, strMin;
					if (nHour == 0) strHour = "00";
					else if (nHour < 10) strHour = ("0" + Integer.toString(nHour));
					else strHour = Integer.toString(nHour);

					if (nMin == 0) strMin = "00";
					else if (nMin < 10) strMin = ("0" + Integer.toString(nMin));
					else strMin = Integer.toString(nMin);

					strRemainTime = strHour + ":" + strMin;
				}
				else strRemainTime = "";
			}
			else
			{
				//예상 도착 시각 (12시간제, AM/PM은 m_bRouteAmPm)
				int[] nCurH = new int[3];
				// Arrival mode: the current time in seconds plus the remaining seconds gives the
				// arrival time of day.
				NaviDriveTimeMgr.GetInstance().GetCurrentTime(nCurH);

				nCurTime = nCurH[0] * 60 * 60 + nCurH[1] * 60 + nCurH[2];
				nRemainTime = nLeftTime + nCurTime;
				int nHour, nMin;
				strRemainTime = "";
				
				// Example: 14:30:00 is 52200 s; adding 5400 gives 57600, which is 16 h 0 min,
				// shown as "04:00" with PM. 25 h shows as "01:xx" with AM.
				m_bRouteAmPm = true;

				if (nRemainTime > 0)
				{
					nHour = nRemainTime / 60 / 60;
					nMin = nRemainTime / 60 - nHour * 60;
					
					if (nHour < 12)
					{
						strRemainTime = Integer.toString(nHour);
					}
					else if(nHour == 12)
					{
						strRemainTime = Integer.toString(nHour);
						m_bRouteAmPm = false;
					}
					else if (nHour < 24)
					{
						strRemainTime = Integer.toString(nHour % 12);
						m_bRouteAmPm = false;
					}
					else if(nHour >= 24)
					{
						strRemainTime = Integer.toString(nHour % 12);
					}
					else if (nHour > 48)
					{
						strRemainTime = Integer.toString(nHour % 12);
						m_bRouteAmPm = false;
					}

					if (strRemainTime.length() == 1) strRemainTime = ("0" + strRemainTime);

					String strMin;
					if (nMin == 0) strMin = "00";
					else if (nMin < 10) strMin = ("0" + Integer.toString(nMin));
					else strMin = Integer.toString(nMin);

					strRemainTime = strRemainTime + ":" + strMin;
				}
			}

			m_strRemainTime[0] = strRemainTime;
	
		}
	}

	/**
	 * Opens a 5-tick window only for a camera closer than 100 and further than 0, and restarts the
	 * tick count at -1.
	 */
	public void SetCamRemainTime(int CamDist)
	{
		if (CamDist > 0)
		{
			if (CamDist < 100)
			{
				m_CamRemainTime = 5;
				m_CamTick = -1;
			}
		}
	}

	/**
	 * Counts only passes where the distance reads 0. Inside a window the tick advances until it
	 * exceeds the window length (5), after which the window closes.
	 */
	public void IncreaseCamTick(int CamDist)
	{
		if (CamDist > 0) return;

		if (m_CamRemainTime > 0)
		{
			if (m_CamTick > m_CamRemainTime)
			{
				InitCamInfo();
			}
			else m_CamTick = m_CamTick + 1;

		}
	}

	/**
	 * The arguments are not used. It reports a pass from the first counted tick of an open window,
	 * and __ProcessGuide closes the window right after the sound, so the sound plays once.
	 */
	public boolean IsCamPassed(int CamID, int CamType, int CamDist)
	{
		if (m_CamRemainTime > 0 && m_CamTick >= 0) return true;
		else return false;
	}

	/**********************************MAP ICON Begin*************************************/

    private void DrawMapIcon()
	{
		// Collects whether any icon changed so the scene is updated once at the end.
		boolean bUpdateScene = false;
		// At level 8 or below all guide icons go and their caches reset, so they are re-added when
		// the map zooms in again. Map icons are cleared too and user cameras flagged for redraw.
		if (m_actyParent.GetCurDPLevel() <= 8)
        {
            //이 레벨에서는 표시된 안내 아이콘을 모두 지운다.
            int nGuideIconCnt = m_DisplayAdapter.GetAddIconGuideCnt();
    		// Only when guide icons exist, so an already-empty map costs nothing each pass.
    		if (nGuideIconCnt > 0)
    		{
    			m_DisplayAdapter.ClearAllMapIconGuide();
    			m_nPrevCamID = -1;

    			for(int i = 0; i < 10; i++)
    			{
    				m_nNoGuideCamDraw[i] = -1;
    			}
    			
    			m_nPrevSafeID = -1;
    			m_nPrevCrossMapID = -1;
    			m_nPrevCrossLinkID = -1;
    			m_nPrevTurnMapIconCode = -1;
    			m_nPrevTurnMapIconX = -1;
    			m_nPrevTurnMapIconY = -1;
    			m_nPrevNextTurnMapIconX = -1;
    			m_nPrevNextTurnMapIconY = -1;
    			m_nPrevNextTurnMapIconCode = -1;
    			m_prevLaneDpCode = -1;

    			bUpdateScene = true;
    			
    			
    			ObserverOilPrice.GetInstance().RemoveAllMapIcon(m_DisplayAdapter);
				ObserverRegPoint.GetInstance().RemoveAllMapIcon(m_DisplayAdapter);
    		}

    		// User camera icons are flagged for redraw so that they reappear once the level rises
    		// above 8.
    		int nMapIconCnt = m_DisplayAdapter.GetAddIconMapCnt();
    		if (nMapIconCnt > 0)
    		{
    			UserSafeManager usManager = NaviDataController.getUserSafeManager();
    			m_DisplayAdapter.ClearAllMapIconMap();
				usManager.SetReDraw(true);
				bUpdateScene = true;
    		}
        }
		else
		{
		    //사용자 추가 카메라 아이콘은 다시 그리기 요청이 있을 때만 갱신
            UserSafeManager usManager = NaviDataController.getUserSafeManager();
		    // Above level 8, user cameras are redrawn only on request; safe-zone, camera and
		    // no-guide icons are checked every pass.
		    if(usManager.GetReDraw() == true)
            {
                m_DisplayAdapter.ClearAllMapIconMap();
                DrawUserAddCamMapIcon(usManager);
				usManager.SetReDraw(false);
				bUpdateScene = true;
            }

            //세이프존 아이콘
            if(DrawSafeMapIcon() == true)
	            bUpdateScene = true;

	        //단일카메라 아이콘
	        if (DrawCamMapIcon() == true)
	            bUpdateScene = true;

	        //NoGuide 아이콘
	        if (DrawNoGuideCamMapIcon() == true)
	            bUpdateScene = true;
		}

		// The scene is also updated when the adapter still has icon changes pending.
		if (bUpdateScene)
			m_DisplayAdapter.UpdateScene();
		else if (m_DisplayAdapter.IsUpdateMapIcon())	//아이콘 변경이 남아 있으면 화면을 갱신한다.
			m_DisplayAdapter.UpdateScene();

	}
	
	/**
	 * Adds one icon per user camera, attached to the link it projects onto within 3000. A null
	 * entry stops the loop, and icons without a symbol index are skipped.
	 */
	private void DrawUserAddCamMapIcon(UserSafeManager usManager)
	{	
		ArrayList<UserSafeData> userData = usManager.getSafePoint();

		if(userData != null)
		{
			int nSize = userData.size();
			for(int i = 0; i < nSize; i++)
			{
				UserSafeData tmp = userData.get(i);
				if(tmp == null)
					return;
				
				int nLon = tmp.getX();
				int nLat = tmp.getY();
				
				double[] nRegX = new double[1];
	            double[] nRegY = new double[1];
	            NaviGeo.lonlat2Reg(nLon, nLat, nRegX, nRegY);
				//주변 링크에 투영해 Mapping 정보를 구한다.
                LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLon, nLat, 3000);
				short sMapId = (short) proLink.GetMapID();
				short sLinkId = (short) proLink.GetLinkID();
				
				int[] nIconWidth = new int[1];
		        int[] nIconHeight = new int[1];
		        
		        int nSymbolType = m_actyParent.GetMapUIDrawer().GetCamSymbolIdx(NaviGuideDef.CAM_USER, 0, true);
	            if (nSymbolType >= 0)
	            {
	            	int[] pixcels = m_actyParent.GetMapUIDrawer().GetCameraIconPixels(nSymbolType, nIconWidth, nIconHeight);
    	            int nIconCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_USERCAM, nLon, nLat, 0);
    	            m_DisplayAdapter.AddMapIcon(nIconCode, (int)nRegX[0], (int)nRegY[0], nIconWidth[0], nIconHeight[0], sMapId, sLinkId, (short)0, 2, 3, pixcels);
	            }
			}
		}
	}
	
	
	/**
	 * Without no-guide data, each slot takes the code for (0,0) and its index, and the old icon is
	 * removed when the code differs. With data, all ten entries are read; zero coordinates remove
	 * the icon, and a changed code removes the old icon and adds the new one.
	 */
	private boolean DrawNoGuideCamMapIcon()
	{
		boolean bRet = false;
		NaviNoGuideCam[] noGuide = m_GuideAdapter.GetNoGuideCam();

	    if (noGuide == null)
	    {
	    	for(int i = 0; i < 10; i++)
	    	{
		    	int nTmpNoCamDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_NOGUIDECAM, 0, 0, i + 1); //ID 때문에 추가 함

		    	//DpCode가 바뀐 경우에만 아이콘을 갱신
		    	if (m_nNoGuideCamDraw[i] != nTmpNoCamDpCode)
		    	{
		    		m_DisplayAdapter.RemoveMapIcon(m_nNoGuideCamDraw[i]);
		    		m_nNoGuideCamDraw[i] = nTmpNoCamDpCode;
		    		bRet = true;
		    	}
	    	}
	    	
	    }
	    else
	    {
		    for(int i = 0; i < 10; i++)
		    {
		    	int nNoCamDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_NOGUIDECAM, noGuide[i].GetX(), noGuide[i].GetY(), i + 1); //ID 때문에 추가 함
		    	//DpCode가 바뀐 경우에만 아이콘을 갱신
		    	if (m_nNoGuideCamDraw[i] != nNoCamDpCode)
		    	{
		    		// Zero coordinates clear the slot and record the code, so the same empty slot
		    		// is not processed again.
		    		if (noGuide[i].GetX() <= 0 && noGuide[i].GetY() <= 0)
		    		{
		    			m_DisplayAdapter.RemoveMapIcon(m_nNoGuideCamDraw[i]);
		    			m_nNoGuideCamDraw[i] = nNoCamDpCode; //갱신을 해놓는다 0인 경우
		    			bRet = true;
		    			continue;
		    		}
		    		m_DisplayAdapter.RemoveMapIcon(m_nNoGuideCamDraw[i]);

			    	double[] nRegX = new double[1];
		            double[] nRegY = new double[1];

		            int[] nIconWidth = new int[1];
		            int[] nIconHeight = new int[1];

		            NaviGeo.lonlat2Reg(noGuide[i].GetX(), noGuide[i].GetY(), nRegX, nRegY);

		            int nSymbolType = m_actyParent.GetMapUIDrawer().GetCamSymbolIdx(noGuide[i].GetType(), noGuide[i].GetSpeedLimit(), true);
		            // No symbol index for this camera type: nothing is added and the code is still
		            // recorded below.
		            if (nSymbolType < 0) continue;
		            
		            int[] pixcels = m_actyParent.GetMapUIDrawer().GetCameraIconPixels(nSymbolType, nIconWidth, nIconHeight);
		            m_DisplayAdapter.AddMapIcon(nNoCamDpCode, (int)nRegX[0], (int)nRegY[0], nIconWidth[0], nIconHeight[0], noGuide[i].GetMapId(), noGuide[i].GetLinkId(), (short)0, 2, 3, pixcels);
		            bRet = true;
		    	}
		    	
		    	m_nNoGuideCamDraw[i] = nNoCamDpCode;
	        } //for(int i = 0; i < 10; i++)
	    } //if (noGuide == null) else 문
	    
	    return bRet;
	}
	
	/**
	 * Works like the camera icon. The safe-zone type selects an icon index; types 32 and 200 and
	 * any unlisted type give -1, which removes the icon instead of drawing it.
	 */
	private boolean DrawSafeMapIcon()
	{
		boolean bRet = false;
		NaviSafeInfo safeInfo = m_GuideAdapter.GetSafeInfo();

	    if (safeInfo == null)
	    {
	    	int nTmpDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_SAFE, 0, 0, 0);//세이프존
	    	//DpCode가 바뀐 경우에만 아이콘을 갱신
	    	if (m_nPrevSafeID != nTmpDpCode)
	    	{
	    		m_DisplayAdapter.RemoveMapIcon(m_nPrevSafeID);
	    		m_nPrevSafeID = nTmpDpCode;
	    		bRet = true;
	    	}
	    }
	    else
	    {
	    	// 세이프존 종류 -> 아이콘 인덱스
	    	int type = -1;

		    switch ((int)safeInfo.GetType())
		    {
		    case 108:
		    	type = 0;
		    	break;
		    case 102:
		    	type = 1;
		    	break;
		    case 107:
		    	type = 2;
		    	break;
		    case 109:
		    	type = 3;
		    	break;
		    case 111:
		    	type = 4;
		    	break;
		    case 105:
		    	type = 5;
		    	break;
		    case 101:
		    	type = 6;
		    	break;
		    case 106:
		    	type = 7;
		    	break;
		    case 118:
		    	type = 8;
		    	break;
		    case 51:
		    	type = 9;
		    	break;
		    case 113:
		    	type = 10;
		    	break;
			case 120:
				type = 11;
				break;
			case 121:
				type = 12;
				break;
		    case 32:
		    case 200:
		    	type = -1;
		    	break;
		    }

		    Point ptSafe = safeInfo.GetPoint();
	    	int nSafeDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_SAFE, ptSafe.x, ptSafe.y, 0);//세이프존

	    	
	    	//DpCode가 바뀐 경우에만 아이콘을 갱신
	    	if (m_nPrevSafeID != nSafeDpCode)
		    {
	    		// A missing point or unknown type removes the previous icon and records the new
	    		// code.
	    		if ((ptSafe.x <= 0 && ptSafe.y <= 0) || type == -1)
		    	{
		    		m_DisplayAdapter.RemoveMapIcon(m_nPrevSafeID);
		    		m_nPrevSafeID = nSafeDpCode;
		    		bRet = true;
		    	}
		    	else
		    	{
		    		m_DisplayAdapter.RemoveMapIcon(m_nPrevSafeID);
		    		
		    		double[] nRegX = new double[1];
		            double[] nRegY = new double[1];

		            int[] nIconWidth = null;
		            int[] nIconHeight = null;
		            int[] pixcels = null;
		            
		            NaviGeo.lonlat2Reg(ptSafe.x, ptSafe.y, nRegX, nRegY);

                    nIconWidth = new int[1];
                    nIconHeight = new int[1];
		            if (type != -1) pixcels = m_actyParent.GetMapUIDrawer().GetSafeZonePixels(type, nIconWidth, nIconHeight);

		            m_DisplayAdapter.AddMapIcon(nSafeDpCode, (int)nRegX[0], (int)nRegY[0], nIconWidth[0], nIconHeight[0], safeInfo.GetMapID(), safeInfo.GetLinkID(), (short)0, 1, 3, pixcels);
		            m_nPrevSafeID = nSafeDpCode;
		            bRet = true;
		    	}
		    }
	    	else
	    	{
	    		m_nPrevSafeID = nSafeDpCode;
	    	}

	    } //if (safeInfo == null) else 문
	    
	    return bRet;
	}
 
	/**
	 * Null camera info leads to the (0,0) code and removes a shown icon. Otherwise the icon is
	 * re-added only when its display code changes, and zero coordinates just remove it.
	 */
	private boolean DrawCamMapIcon()
	{
		boolean bRet = false;
		NaviCameraInfo camInfo = m_GuideAdapter.GetCamInfo();
        
	    if (camInfo == null)
        {
	    	int nTmpDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_CAM, 0, 0, 0);//카메라
	    	//DpCode가 바뀐 경우에만 아이콘을 갱신
	    	if (m_nPrevCamID != nTmpDpCode)
	    	{
	    		m_DisplayAdapter.RemoveMapIcon(m_nPrevCamID);
	    		m_nPrevCamID = nTmpDpCode;
	    		bRet = true;
	    	}
        }
        else
        {
        	int nSafeCamSymbolType = camInfo.GetType();
        	int nSpeedLimit = camInfo.GetSpeedLimit();
        	Point point = camInfo.GetPoint();
        	int nCamMapId = camInfo.GetMapID();
        	int nCamLinkId = camInfo.GetLinkID();

        	int nCamDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_CAM, point.x, point.y, 0);//카메라
        	//DpCode가 바뀐 경우에만 아이콘을 갱신
        	if (m_nPrevCamID != nCamDpCode)
        	{
        		if (point.x <= 0 && point.y <= 0)
        		{
        			m_DisplayAdapter.RemoveMapIcon(m_nPrevCamID);
        			m_nPrevCamID = nCamDpCode;
        			bRet = true;
        		}
        		else
        		{
        			m_DisplayAdapter.RemoveMapIcon(m_nPrevCamID);

            		double[] nRegX = new double[1];
                    double[] nRegY = new double[1];
                    int[] nIconWidth = new int[1];
                    int[] nIconHeight = new int[1];
                    
                    NaviGeo.lonlat2Reg(point.x, point.y, nRegX, nRegY);

                    // With no symbol for this camera type nothing is added, but the code is still
                    // recorded.
                    int nSymbolType = m_actyParent.GetMapUIDrawer().GetCamSymbolIdx(nSafeCamSymbolType, nSpeedLimit, false);
    	            if (nSymbolType >= 0)
    	            {
    	            	int[] pixcels = m_actyParent.GetMapUIDrawer().GetCameraIconPixels(nSymbolType, nIconWidth, nIconHeight);
    	            	m_DisplayAdapter.AddMapIcon(nCamDpCode, (int)nRegX[0], (int)nRegY[0], nIconWidth[0], nIconHeight[0], nCamMapId, nCamLinkId, (short)0, 2, 3, pixcels);
    	            }
        			
                    m_nPrevCamID = nCamDpCode;
                    bRet = true;
        		}
        	}
        	else
        	{
        		m_nPrevCamID = nCamDpCode;
        	}
        } //if (camInfo == null) else 문
	    
	    return bRet;
	}

	/**
	 * The lane icon is removed at level 8 or below, when the lane data belongs to the current turn
	 * and when the point is zero. The same code changes nothing; a new code replaces the icon at
	 * the lane point.
	 */
	public void DrawLaneMapIcon(NaviLaneInfo lanedat, int TurnIndex, boolean bIsExistDirText)
	{
		// 맵 아이콘 관련 코드

		Point p = lanedat.GetPoint();		
		int nLaneDpCode = m_DisplayAdapter.CalcDpCode(NaviDisplayDefine.MAP_ICON_CODE_LANE, p.x, p.y, 0);
		int nLevel = m_actyParent.GetCurDPLevel();
		
		if (nLevel <= 8)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);			
			m_prevLaneDpCode = -1;
			return;
		}
		if (lanedat.GetIndex() == TurnIndex)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);
			m_prevLaneDpCode = -1;
			return;
		}
		
		if (m_prevLaneDpCode == nLaneDpCode)
		{
			return;
		}
		
		if (p.x <= 0 && p.y <= 0)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);
			m_prevLaneDpCode = -1;
			return;
		}

		m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);

		
		double[] nX = new double[1];
		double[] nY = new double[1];
		int[] bitdat = null;
		int[] lanesize = new int[2];
		
		LinkProjectionInfo projectionInfo = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, p.x, p.y, 3000); 

		// Icon variant: lanes with direction text use 0, lanes without text 1, no lanes with text
		// 2, and neither uses 1.
		if (lanedat.GetLaneNum() > 0 && bIsExistDirText)
		{
			bitdat = m_actyParent.GetMapUIDrawer().GetLaneIconPixels(0, lanesize);
		}
		else if (lanedat.GetLaneNum() > 0 && !bIsExistDirText)
		{
			bitdat = m_actyParent.GetMapUIDrawer().GetLaneIconPixels(1, lanesize);
		}
		else if (lanedat.GetLaneNum() <= 0 && bIsExistDirText)
		{
			bitdat = m_actyParent.GetMapUIDrawer().GetLaneIconPixels(2, lanesize);
		}
		else
		{
			bitdat = m_actyParent.GetMapUIDrawer().GetLaneIconPixels(1, lanesize);
		}

		NaviGeo.lonlat2Reg((double) p.x, (double) p.y, nX, nY);

		m_DisplayAdapter.AddMapIcon(nLaneDpCode, (int) nX[0], (int) nY[0], lanesize[0], lanesize[1], projectionInfo.GetMapID(), projectionInfo.GetLinkID(), (short)0, 0, 4, bitdat);
		m_prevLaneDpCode = nLaneDpCode;

	}

	/**
	 * Due to && binding before ||, the symbol is sent when the turn is valid (code above 0 and not
	 * GCODE_MAX, distance under 100000, no zoom view) or whenever a turn symbol is already shown.
	 * N_DIST is the next turn's distance plus the current display distance.
	 */
	private boolean DrawTurnSymbol(NaviTurnInfo turnInfo, NaviTurnInfo nextTurnInfo, String crossname, boolean bIsEscape, boolean bExistLane, boolean bExistDirInfo, boolean bIsJumpVia, boolean bIsFilp, int nJumpViaIdx)
	{
		try
		{
			int nNextTurnDist = NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist());

			int nTurnCode = turnInfo.GetGuideCode();

			if (nTurnCode != NaviGuideDef.GCODE_MAX &&
				nTurnCode > 0 &&
				nNextTurnDist < 100000 &&
				!GetParentActivity().GetMapUIManager().IsZoomViewMode() ||
				GetParentActivity().GetMapUIManager().IsShowTurnSymbol() 
				)
			{
				Bundle b = new Bundle();
				Message msg = Message.obtain();

				b.putInt("GCODE", nTurnCode);
				b.putInt("DIST", nNextTurnDist);
				b.putInt("VIA_INDEX", turnInfo.GetViaID());
				
				b.putInt("N_GCODE", nextTurnInfo.GetGuideCode());
				b.putInt("N_DIST", nextTurnInfo.GetTurnDist() + nNextTurnDist);
				b.putInt("NEXT_VIA_INDEX", nextTurnInfo.GetViaID());

				b.putBoolean("ISESCAPE", bIsEscape);
				b.putString("CROSS_NAME", crossname);
				b.putBoolean("IS_EXIST_LANE", bExistLane);
				b.putBoolean("IS_EXIST_DIRECTION_INFO", bExistDirInfo);
				b.putBoolean("IS_JUMP_VIA", bIsJumpVia);
				b.putBoolean("IS_FLIP", bIsFilp);
				b.putInt("JUMP_VIA_INDEX", nJumpViaIdx);

				msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_TURN_SYMBOL;
				msg.setData(b);
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			}

		}
		catch (RuntimeException e)
		{
		}
		return true;
	}
	
	/**
	 * Sent for any real camera, or while a safety symbol is already shown so it can be cleared.
	 * Safe-area end adds the recommended speed, total distance, time, tunnel positions and route
	 * presence.
	 */
	private boolean DrawSafeSymbol(NaviCameraInfo camInfo, int roadType)
	{
		try
		{

			int nCamType = camInfo.GetType();

			if (nCamType != NaviGuideDef.CAM_NONE_TYPE || GetParentActivity().GetMapUIManager().IsShowSafeSymbol())
			{
				Point ptCam = camInfo.GetPoint();

				Bundle b = new Bundle();
				Message msg = Message.obtain();

				b.putInt("CAM_TYPE", camInfo.GetType());
				b.putInt("CAM_DIST", camInfo.GetDistance());
				b.putInt("CAM_SPEED_LIMIT", camInfo.GetSpeedLimit());
				b.putInt("ROAD_TYPE", roadType);
				b.putInt("CAM_X", ptCam == null ? 0 : ptCam.x);
				b.putInt("CAM_Y", ptCam == null ? 0 : ptCam.y);
				b.putShort("CAM_ANGLE", camInfo.GetAngle());
				
				if(camInfo.GetType() == NaviGuideDef.CAM_SAFEAREA_END)
				{
					b.putInt("CAM_SA_RECSPEED", camInfo.GetRecommedSpeed());
					b.putInt("CAM_SA_TOTALDIST", camInfo.GetSafeAreaTotalDist());
					b.putInt("CAM_SA_HOUR", camInfo.GetSafeAreaHour());
					b.putInt("CAM_SA_MIN", camInfo.GetSafeAreaMin());
					b.putIntArray("CAM_SA_TUNNEL", camInfo.GetSafeAreaTunnelPos());
					b.putBoolean("CAM_SA_ISROUTE", m_actyParent.GetRouteTableAdapter().IsRoute());
				}
				
				
				msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_SYMBOL;
				msg.setData(b);
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			}
			
		}
		catch (RuntimeException e)
		{
			// Nothing to do
		}
		return true;
	}
	
	
	
	
	/**
	 * Bar content depends on the toggle. With a route: 0 shows the goal name, 1 the region plus
	 * street, 2 the one-way warning. Without a route: 2 shows the warning and otherwise the region
	 * plus street; a null region then sends null text.
	 */
	private boolean DrawRouteInfoBar(){
		try
		{
			
			
			String strLocationName = null;
			float fRemainingDist = 0.0F;
			String strRemainingTime = null;
			
			boolean bIsExistRoute = false;
			boolean bIsGoal = false;

	
			
			if (m_RtblAdapter.IsRoute())
			{
				SetStatusBarData();

				if (bStatusBarToggle == 0)
				{
					
					String strCurName = RoutePointMgr.GetInstance().GetLastRouteGoalPoint().GetName();
					
					strLocationName = strCurName;
					fRemainingDist = m_fRemainDist[0];
					strRemainingTime = m_strRemainTime[0];
					
					bIsExistRoute = true;
					bIsGoal = true;
					
				}
				else if (bStatusBarToggle == 1)
				{

					String strCurName = null;
					
					if (AdminManager.GetInstance().GetRegionName() != null)
						strCurName = AdminManager.GetInstance().GetRegionName();

					// Street name is looked up only when the matched link changes. It is appended
					// only when longer than one character.
					if (!(m_nPrevMapId == m_mmcInfo.mapid && m_nPrevLinkId == m_mmcInfo.linkid))
					{
						m_strCurStreetName = m_GuideAdapter.GetStreetInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
						m_nPrevMapId = m_mmcInfo.mapid;
						m_nPrevLinkId = m_mmcInfo.linkid;
					}

					if (strCurName != null && m_strCurStreetName.length() > 1)
					{

						strCurName = strCurName.concat("(" + m_strCurStreetName + ")");

					}
					// Logging replaces the location text.
					if (m_MMCAdapter.IsLogging())
						strCurName = "... Logging ...";

					strLocationName = strCurName;

					
					fRemainingDist = m_fRemainDist[0];
					strRemainingTime = m_strRemainTime[0];
					
					bIsExistRoute = true;
					bIsGoal = false;
					
				}

				else if (bStatusBarToggle == 2)
				{
					
					strLocationName = "일방통행 도로를 확인하세요";

						
					fRemainingDist = m_fRemainDist[0];
					strRemainingTime = m_strRemainTime[0];
					
					bIsExistRoute = true;
					bIsGoal = false;
					
				}
			}
			else
			{

				if (bStatusBarToggle == 2)
				{
					
					strLocationName = "일방통행 도로를 확인하세요";

						
					fRemainingDist = 0.0f;
					strRemainingTime = "";
					
					bIsExistRoute = false;
					bIsGoal = false;
					
				}

				else if (AdminManager.GetInstance().GetRegionName() != null)
				{
					String strCurName = AdminManager.GetInstance().GetRegionName();

					if (!(m_nPrevMapId == m_mmcInfo.mapid && m_nPrevLinkId == m_mmcInfo.linkid))
					{

						m_strCurStreetName = m_GuideAdapter.GetStreetInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
						m_nPrevMapId = m_mmcInfo.mapid;
						m_nPrevLinkId = m_mmcInfo.linkid;
					}

					if (m_strCurStreetName.length() > 1)
					{

						strCurName = strCurName.concat("(" + m_strCurStreetName + ")");

					}

					if (m_MMCAdapter.IsLogging())
						strCurName = "... Logging ...";
					
					strLocationName = strCurName;

						
					fRemainingDist = 0.0f;
					strRemainingTime = null;
					
					bIsExistRoute = false;
					bIsGoal = false;
					
				}
			}
			
			DrawCurLocationInfo(strLocationName, fRemainingDist, strRemainingTime, bIsExistRoute, bIsGoal, m_actyParent.GetTimeType(), m_bRouteAmPm); 

		}

		catch (RuntimeException e)
		{
		}

		return true;

	}
	
	
	/**
	 * Sent when lanes exist, or while a lane symbol is shown so it can be cleared.
	 */
	private boolean DrawLaneSymbol(NaviLaneInfo laneInfo, boolean bIsGreen){
		try{
			

	        int nLaneCnt = laneInfo.GetLaneNum();

	        if (nLaneCnt > 0 || GetParentActivity().GetMapUIManager().IsShowLane())
	        {
				Message msg = Message.obtain();
				Bundle b = new Bundle();

				b.putShort("INDEX", laneInfo.GetIndex());
				b.putShort("ALIGN", laneInfo.GetAlign());
				b.putShort("DISTANCE", laneInfo.GetDistance());
				b.putShort("LANE_NUM", laneInfo.GetLaneNum());
				b.putShort("IS_HIPASS", laneInfo.GetHighPass());
				b.putByteArray("LANE_CODE", laneInfo.GetLaneCode());
				b.putByteArray("LANE_TYPE", laneInfo.GetLaneType());
				b.putByteArray("LANE_RECOMM", laneInfo.GetLaneRecomm());
				b.putString("DIR_INFO", laneInfo.GetDirName());
				b.putBoolean("IS_GREEN", bIsGreen);

				msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_LANE_SYMBOL;
				msg.setData(b);
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	        }
		}
		catch (RuntimeException e){
	    }
		return true;
	}

	
	
	
	/**
	 * Hands the matching and GPS data to the activity, which draws the car symbol. Runtime errors
	 * are swallowed.
	 */
	private boolean DrawGPSSymbol(MMCInfo mmcInfo, GPSInfo gpsInfo)
	{
		try
		{
			
			m_actyParent.SetGPSInfo(mmcInfo, gpsInfo);
			
		}
	    catch (RuntimeException e){
	    }
		return true;
	}
	
	
	
	
	/**
	 * Type 0 is sent only while the button is visible, so it can be hidden; other types are always
	 * sent. The pressed flag drives blinking.
	 */
	private boolean DrawTconButtonSymbol(short nTconType, int nTconCount, boolean bTconIsPressed, boolean bIsStatTraffic)
	{
		boolean bIsSend = false;
		
		if (nTconType == 0)
		{
			if (GetParentActivity().GetMapUIManager().IsVisibleTcon())
			{
				bIsSend = true;
			}
		}
		else
		{
			bIsSend = true;
		}
		
		if (bIsSend)
		{
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			
        	b.putInt("TCON_TYPE", nTconType);
        	b.putInt("TCON_COUNT", nTconCount);
        	b.putBoolean("TCON_IS_BLINK", bTconIsPressed);
        	b.putBoolean("TCON_IS_STAT_TRAFFIC", bIsStatTraffic);

    		msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_TCON_SYMBOL;
    		msg.setData(b);
    		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		}
		
		return true;
	}
	
	

	
	
	/**
	 * Packs the location name, remaining distance and time, route and goal flags, time mode and
	 * AM/PM into one layout message.
	 */
	private void DrawCurLocationInfo(String strLocationName, float fRemainingDist, String strRemainingTime,
			boolean bIsExistRoute, boolean bIsGoal, boolean bTimeType, boolean bAmPm)
	{
		try
		{
			Message msg = Message.obtain();
			Bundle b = new Bundle();

			b.putString("LOC_NAME", strLocationName);
			b.putFloat("REMAIN_DIST", fRemainingDist);
			b.putString("REMAIN_TIME", strRemainingTime);
			b.putBoolean("EXIST_ROUTE", bIsExistRoute);
			b.putBoolean("IS_GOAL", bIsGoal);
			b.putBoolean("IS_TIME_TYPE", bTimeType);
			b.putBoolean("IS_AM_PM", bAmPm);
			

			msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_LOCATION_INFO_SYMBOL;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			
			
		}
		catch (RuntimeException e)
		{
		}
		
	}

	/**
	 * Speeds from 8 to 999 on links whose pass-way is not 3 are shown, red when over speed.
	 * Otherwise a speed symbol already shown is hidden.
	 */
	public void DrawSpeedSymbol(int nSpeed, boolean bIsRed, int nRoadPassWay)
	{		
		if (nSpeed > 7 && nSpeed < 1000 && nRoadPassWay != 3)
		{
			Message msgLayout = Message.obtain();
			msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SPEED_SYMBOL;
			msgLayout.arg1 = nSpeed;
			msgLayout.arg2 = bIsRed ? 1 : 0;
			GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		}
		else
		{
			if (GetParentActivity().GetMapUIManager().IsShowSpeedSymbol())
			{
				Message msgLayout = Message.obtain();
				msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE;
				msgLayout.arg1 = R.id.btnImgSpeed;
				msgLayout.arg2 = 4;
				GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
			}
		}
	}

	/**
	 * Sends the current hour and minute of the drive clock.
	 */
	public void DrawClockSymbol()
	{
		Message msgLayout = Message.obtain();
		msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_CLOCK_SYMBOL;
		msgLayout.arg1 = NaviDriveTimeMgr.GetInstance().GetCurrentHour();
		msgLayout.arg2 = NaviDriveTimeMgr.GetInstance().GetCurrentMin();
		GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}
	
	/**
	 * Road type 1 with a route starts the 5-second express refresh timer (ignored if it already
	 * runs) and sends full express data; highway data is rebuilt only when a refresh is pending.
	 * Otherwise the timer stops and a message goes only to a visible express UI.
	 */
	private void DrawExpressMode(int nRoadType, int nTurnCode, int nTurnIndex, int nTurnDist, int nCamType, int nCamID, short nCamDist, int nSpeed, int nRoadPassWay)
	{
		try
		{		
			Bundle b;
			
			if (nRoadType == 1 && m_RtblAdapter.IsRoute())
			{	
				//고속 타이머 동작 설정 
				StartTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH, 0);
				
				b = new Bundle();
				
				b.putInt("EXPRESS_ROAD_TYPE", nRoadType);
				b.putBoolean("EXPRESS_IS_ROUTE", m_RtblAdapter.IsRoute());
				b.putInt("EXPRESS_TURN_CODE", nTurnCode);
				b.putInt("EXPRESS_TURN_INDEX", nTurnIndex);
				b.putInt("EXPRESS_TURN_DIST", nTurnDist);
				b.putInt("EXPRESS_CAM_TYPE", nCamType);					//카메라 타입 
				b.putInt("EXPRESS_CAM_ID", nCamID);						//카메라 ID
				b.putInt("EXPRESS_CAM_SPEED", nSpeed);					//카메라 제한속도  
				b.putString("EXPRESS_CUR_POS_NAME", AdminManager.GetInstance().GetRegionName());
				b.putInt("EXPRESS_GPS_STATUS", GetParentActivity().IsGPSOn(GetLastGPSInfo(), GetLastMMCInfo()));
				
				// 갱신이 요청된 경우에만 고속도로 데이터를 다시 생성
				if (m_bIsExpressDataRefresh)
				{
					m_GuideAdapter.makeHighWayData();
					b.putBoolean("EXPRESS_IS_DATA_UPDATE", true);
					m_bIsExpressDataRefresh = false;
				}
				else
				{
					b.putBoolean("EXPRESS_IS_DATA_UPDATE", false);
				}
			
				b.putInt("EXPRESS_ROAD_PASS_WAY", nRoadPassWay);
				
				
			}
			else
			{
				CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
				
				if (!GetParentActivity().GetMapUIManager().IsExpressMode() && !GetParentActivity().GetMapUIManager().IsExpressBtnMode())
					return;
				
				b = new Bundle();
				
				b.putBoolean("EXPRESS_IS_ROUTE", false);
			}
				
			Message msg = Message.obtain();
			msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_MODE;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		}
		catch (RuntimeException e)
		{
		}
	}
	
	/**
	 * Shown only when direction info is visible and text and lanes exist, outside landscape
	 * express mode, or while the bar is shown so it can be updated. A hidden option clears a shown
	 * bar.
	 */
	private boolean DrawDirectionInfo(String strDirText, boolean bIsExistLane)
	{
		try
		{
			Bundle b;

			if (GetParentActivity().IsVisibleDirectionInfo())
			{
				int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
				boolean bIsExpressMode = GetParentActivity().GetMapUIManager().IsExpressMode();
			
				if ((strDirText == null || bIsExistLane == false || (nOrientation == Configuration.ORIENTATION_LANDSCAPE && bIsExpressMode) )
					&& !GetParentActivity().GetMapUIManager().IsShowDirectionBar())
					return true;
					
				b = new Bundle();
	
				b.putString("DIRECTION_INFO_TEXT", strDirText);
				b.putBoolean("DIRECTION_INFO_IS_EXIST_LANE", bIsExistLane);
			}
			else
			{
				if (!GetParentActivity().GetMapUIManager().IsShowDirectionBar())
					return true;
					
				b = new Bundle();
	
				b.putString("DIRECTION_INFO_TEXT", "");
			}
				
			Message msg = Message.obtain();
			msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_DIRECTION_INFO;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);		
		}
		catch (RuntimeException e)
		{
		}
		return true;
	}
	
	/**
	 * Shown warning plus timer tick: the warning is hidden and the state reset. A true input with
	 * a false state shows it and starts the 3-second timer, so a still-true input is shown again
	 * in the same call; a false input hides it.
	 */
	private void DrawSeatBelt(boolean bForceHide, boolean bIsSeatBelt)
	{
		if (!bForceHide)
		{
			if (m_bCurSeatBeltStat)
			{
				if (!m_bIsHideSeatbelt)
					return;
				
				Message msg = Message.obtain();
				msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT;
				msg.arg1 = 0;
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
				
				SeatBeltHide();
			}
		}

		if (bIsSeatBelt != m_bCurSeatBeltStat)
		{
			Message msg = Message.obtain();
			msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT;
			if (bIsSeatBelt)
			{
				msg.arg1 = 1;
				m_bIsHideSeatbelt = false;
				m_bCurSeatBeltStat = true;
				StartTimer(TimerID.TIMER_ID_SEATBELT_REFRESH, GetPeriodInMilli(TimerID.TIMER_ID_SEATBELT_REFRESH));
			}
			else
			{
				msg.arg1 = 0;
				SeatBeltHide();
			}
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		}
	}
	
	
	
	/**
	 * Stops the seat-belt timer and clears both states, so the next true input shows the warning
	 * again.
	 */
	public void SeatBeltHide() {
		CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
		m_bIsHideSeatbelt = false;
        m_bCurSeatBeltStat = false;
	}
	
	/**
	 * Chooses between image, pattern and vector zoom views for the current turn, or hides the zoom
	 * view. Stored IDs avoid rebuilding the same view each pass.
	 */
	private void DrawZoomView(NaviZoomViewInfo zoomInfo, NaviTurnInfo TurnInfo, NaviTurnInfo nextTurnInfo, boolean bIsNight, boolean bIsLaneExist) {

		int nTurnDist = TurnInfo.GetTurnDist();
		int nRoadType = zoomInfo.GetRoadType();
		int nTurnImgCode = zoomInfo.GetTurnImgCode();
		String strImgZoomFileName = zoomInfo.GetZoomFileName();
		int nNextTurnDist = nextTurnInfo.GetTurnDist();
		int nLinkOrder = zoomInfo.GetLinkOrder();
		int nNextTurnCode = nextTurnInfo.GetGuideCode();
    	int nNextViaIdx = nextTurnInfo.GetViaID();
    	int nTurnMapID = TurnInfo.GetInMapID();
		int nTurnLinkID = TurnInfo.GetInLinkID();
		int nTurnDir = TurnInfo.GetInDir();
		int nTurnIdx = TurnInfo.GetTurnIndex();

		// After the user hid the zoom by touch, it stays hidden while the same image, pattern or
		// vector turn applies. A new turn clears the hide flag below.
		if(m_DisplayAdapter.IsHideZoomViewTouch()) {
			String strHideImgID = String.format("%s_800480", strImgZoomFileName);
			if(strHideImgID.equalsIgnoreCase(m_strPrevZoomViewImgID))
				return;
			String strImgCode = String.format("%d", nTurnImgCode);
			if(strImgCode.equalsIgnoreCase(m_strPrevZoomViewPatternID) ||
					(m_nPrevVectorViewMapID == nTurnMapID && m_nPrevVectorViewLinkID == nTurnLinkID && m_nPrevVectorViewLinkDir == nTurnDir && m_nPrevVectorViewTurnIdx == nTurnIdx)){
				return;
			}

		}

		m_DisplayAdapter.ResetZoomViewHideFlag(false);
						
		// Road types 1, 2 and 6 show the zoom from 510 away, others from 310.
		int nMaxDist = 310;
		switch (nRoadType)
		{
		case 1:
		case 2:
		case 6:
			nMaxDist = 510;
			break;
		case 0:
		case 3:
		case 4:
		case 5:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		default:
			nMaxDist = 310;
			break;
		}


        int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
        boolean bIsExpress = GetParentActivity().GetMapUIManager().IsExpressMode();
        // Hidden views clear the stored IDs, remove a vector zoom and tell the layout no zoom is
        // shown.
        if(IsHideZoomView(nTurnImgCode, strImgZoomFileName, nMaxDist, nTurnDist, nNextTurnDist, nOrientation, bIsExpress)) {
            InitZoomViewPrevValues();

            if(m_DisplayAdapter.IsShowVectorZoom()) {
                m_DisplayAdapter.RemoveZoomView(true);
            }

            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("ZOOM_VIEW_TYPE", -1);
            msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
            msg.setData(b);
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);
        }
        else {
            int nZoomViewType = DefGuideDriveLayout.ZOOM_VIEW_TYPE_NONE;
            boolean bIsExist = false;

            // An image zoom is preferred when its file exists. The check is skipped when the same
            // image is already shown.
            if (strImgZoomFileName != null && strImgZoomFileName.length() > 0) {


                strImgZoomFileName = String.format("%s_800480", strImgZoomFileName);

                if (strImgZoomFileName.equalsIgnoreCase(m_strPrevZoomViewImgID) == false)
                    bIsExist = GetParentActivity().GetMapUIDrawer().IsExistImage(strImgZoomFileName, 0, nLinkOrder, bIsNight);
                else
                    bIsExist = true;

                if (bIsExist == true) {
                    InitZoomViewPrevValues();

                    nZoomViewType = DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE;

                    m_strPrevZoomViewImgID = String.format("%s", strImgZoomFileName);
                }
            }

            // Without an image, a pattern is used when one exists; otherwise, or with no pattern
            // code, the vector view is built.
            if (bIsExist == false) {
                if (nTurnImgCode > 0) {
                    String strImgCode = String.format("%d", nTurnImgCode);
                    if (strImgCode.equalsIgnoreCase(m_strPrevZoomViewPatternID) == false)
                        bIsExist = GetParentActivity().GetMapUIDrawer().IsExistPattern(nTurnImgCode, bIsNight);
                    else
                        bIsExist = true;

                    if (bIsExist == true) {
                        InitZoomViewPrevValues();

                        nZoomViewType = DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN;

                        m_strPrevZoomViewPatternID = String.format("%s", strImgCode);

                    } else {
                        nZoomViewType = DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR;
                    }
                } else {
                    nZoomViewType = DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR;
                }
            }

            if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_NONE) {
                Message msg = null;
                Bundle b = null;

                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", -1);
                msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                InitZoomViewPrevValues();

                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(true);
                }
            } else if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE) {
                // Image and pattern views replace any vector zoom and reset the stored vector
                // turn, so returning to vector later rebuilds it.
                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(false);
                }

                Message msg = null;
                Bundle b = null;

                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE);
                b.putString("IMG_CODE", strImgZoomFileName);
                b.putInt("MAX_DIST", nMaxDist);
                b.putInt("DIST", nTurnDist);
                b.putInt("N_GCODE", nNextTurnCode);
                b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                b.putInt("VIA_INDEX", nNextViaIdx);
                b.putInt("GUIDE_TYPE", 0);
                b.putInt("TURN_NUM", nLinkOrder);
                b.putBoolean("IS_NIGHT", bIsNight);
                b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                m_nPrevVectorViewMapID = 0;
                m_nPrevVectorViewLinkID = 0;
                m_nPrevVectorViewLinkDir = 0;
                m_nPrevVectorViewTurnIdx = 0;

            } else if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN) {
                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(false);
                }

                Message msg = null;
                Bundle b = null;

                //draw pattern
                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN);
                b.putString("IMG_CODE", String.format("%d", nTurnImgCode));
                b.putInt("MAX_DIST", nMaxDist);
                b.putInt("DIST", nTurnDist);
                b.putInt("N_GCODE", nNextTurnCode);
                b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                b.putInt("VIA_INDEX", nNextViaIdx);
                b.putInt("GUIDE_TYPE", 0);
                b.putInt("TURN_NUM", nLinkOrder);
                b.putBoolean("IS_NIGHT", bIsNight);
                b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                m_nPrevVectorViewMapID = 0;
                m_nPrevVectorViewLinkID = 0;
                m_nPrevVectorViewLinkDir = 0;
                m_nPrevVectorViewTurnIdx = 0;

            } else if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR) {

                // Same vector turn as before: only the distance and progress are resent, without
                // rebuilding geometry.
                if (m_nPrevVectorViewMapID == nTurnMapID && m_nPrevVectorViewLinkID == nTurnLinkID && m_nPrevVectorViewLinkDir == nTurnDir && m_nPrevVectorViewTurnIdx == nTurnIdx) {
                    Message msg = null;
                    Bundle b = null;

                    {
                        msg = Message.obtain();
                        b = new Bundle();
                        b.putInt("ZOOM_VIEW_TYPE", DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR);
                        b.putInt("MAX_DIST", nMaxDist);
                        b.putInt("DIST", nTurnDist);
                        b.putInt("N_GCODE", nNextTurnCode);
                        b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                        b.putInt("VIA_INDEX", nNextViaIdx);
                        b.putInt("GUIDE_TYPE", 0);
                        b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                        msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                        msg.setData(b);
                        GetParentActivity().GetMapUIManager().SendUIMessage(msg);
                    }
                } else {

                    // New vector turn: express mode and the old vector zoom are removed and the
                    // turn recorded before building.
                    if (m_DisplayAdapter.IsExpressMode()) {
                        m_DisplayAdapter.DisableExpressMode(false);
                    }

                    if (m_DisplayAdapter.IsShowVectorZoom()) {
                        m_DisplayAdapter.RemoveZoomView(false);
                    }

                    m_strPrevZoomViewPatternID = "";
                    m_strPrevZoomViewImgID = "";

                    m_nPrevVectorViewMapID = nTurnMapID;
                    m_nPrevVectorViewLinkID = nTurnLinkID;
                    m_nPrevVectorViewLinkDir = nTurnDir;
                    m_nPrevVectorViewTurnIdx = nTurnIdx;

                    Message msg = null;
                    Bundle b = null;

                    //draw vector
                    int arrTurnMapID[] = new int[3];
                    int arrTurnLinkID[] = new int[3];
                    int arrTurnLinkDirID[] = new int[3];
                    int arrTurnVtxIdx[] = new int[3];

                    NaviDisplayLinkInfo[] dpLink = null;
                    NaviDisplayLaneInfo dpLane = null;
                    int i;

                    try {
                        m_ZoomAdapter.Init();
                        m_ZoomAdapter.MakeVectorZoomInfo(nTurnMapID, nTurnLinkID, nTurnDir, nTurnIdx);

                        //start making zooming data

                        int nZoomCnt = m_ZoomAdapter.GetTurnLinkLaneCnt();

                        int[] zoomLaneInfo = new int[nZoomCnt];
                        int[] zoomLaneType = new int[nZoomCnt];
                        int[] zoomLaneLink = new int[nZoomCnt];
                        int nLaneNum = m_ZoomAdapter.GetTurnLinkLaneInfo(zoomLaneInfo, zoomLaneType, zoomLaneLink);

                        NaviZoomLinkRecord[] zoomLinkRec = m_ZoomAdapter.GetZoomLinkRecord();

                        dpLink = new NaviDisplayLinkInfo[m_ZoomAdapter.GetZoomLinkRecordCnt()];

                        for (i = 0; i < dpLink.length; i++) {
                            dpLink[i] = new NaviDisplayLinkInfo();

                            // Vertex x is negated and vertex y goes into z, matching the scene's
                            // coordinate layout.
                            dpLink[i].pPoint = new JPOS3D[zoomLinkRec[i].nVertex];
                            dpLink[i].pointNum = zoomLinkRec[i].nVertex;

                            for (int ptI = 0; ptI < zoomLinkRec[i].nVertex; ptI++) {
                                dpLink[i].pPoint[ptI] = new JPOS3D();

                                dpLink[i].pPoint[ptI].x = -zoomLinkRec[i].ptVertex[ptI].x;
                                dpLink[i].pPoint[ptI].y = 0;
                                dpLink[i].pPoint[ptI].z = zoomLinkRec[i].ptVertex[ptI].y;
                            }

                            dpLink[i].LaneIdx = i;
                            dpLink[i].LaneNum = zoomLinkRec[i].nLane;
                            dpLink[i].bYellowLine = zoomLinkRec[i].bYellowLine ? (byte) 1 : (byte) 0;
                            dpLink[i].eRoadPassWay = zoomLinkRec[i].nRoadPassWay;
                            dpLink[i].eRoadSpec = zoomLinkRec[i].nRoadSpec;
                            dpLink[i].eRoadType = zoomLinkRec[i].nRoadType;
                            dpLink[i].bGateLink = zoomLinkRec[i].nGateLink;
                            dpLink[i].LinkLength = zoomLinkRec[i].nLinkLength;
                            dpLink[i].LinkID = zoomLinkRec[i].nLinkId;
                        }

                        dpLane = new NaviDisplayLaneInfo();
                        dpLane.LaneNum = nLaneNum;
                        dpLane.SetTurnLinkLaneInfo(zoomLaneInfo, zoomLaneType, zoomLaneLink);
                        dpLane.LaneIdx = 0;


                        dpLane.SetGuideType(TurnInfo.GetGuideCode());
                        dpLane.SetGuideTypeEx(TurnInfo.GetGuideCode());
                        dpLane.SetRotaryCode(TurnInfo.GetGuideCode());

                        int linkIdx = 0;

                        // The turn point is the first vertex of the first link when the turn
                        // direction is non-zero, else its last vertex.
                        if (nTurnDir != 0) {
                            if (dpLane.turnPt == null) {
                                dpLane.turnPt = new JPOS3D();
                            }
                            dpLane.turnPt.x = dpLink[linkIdx].pPoint[0].x;
                            dpLane.turnPt.y = 0.f;
                            dpLane.turnPt.z = dpLink[linkIdx].pPoint[0].z;

                        } else {
                            if (dpLane.turnPt == null) {
                                dpLane.turnPt = new JPOS3D();
                            }
                            dpLane.turnPt.x = dpLink[linkIdx].pPoint[dpLink[linkIdx].pointNum - 1].x;
                            dpLane.turnPt.y = 0.f;
                            dpLane.turnPt.z = dpLink[linkIdx].pPoint[dpLink[linkIdx].pointNum - 1].z;
                        }

                        // Takes three consecutive route links from the turn index. A missing third
                        // vertex index uses the last route vertex.
                        RouteTbl.rltLink rlLink1 = m_RtblAdapter.GetLinkInfo(nTurnIdx);
                        RouteTbl.rltLink rlLink2 = m_RtblAdapter.GetLinkInfo(nTurnIdx + 1);
                        RouteTbl.rltLink rlLink3 = m_RtblAdapter.GetLinkInfo(nTurnIdx + 2);

                        if (rlLink1 != null) {
                            arrTurnMapID[0] = rlLink1._mapid;
                            arrTurnLinkID[0] = rlLink1._linkid;
                            arrTurnLinkDirID[0] = rlLink1._dir;
                        }
                        arrTurnVtxIdx[0] = m_RtblAdapter.GetRtbl().getVertexIdx(arrTurnMapID[0], arrTurnLinkID[0], arrTurnLinkDirID[0], nTurnIdx);
                        if (rlLink2 != null) {
                            arrTurnMapID[1] = rlLink2._mapid;
                            arrTurnLinkID[1] = rlLink2._linkid;
                            arrTurnLinkDirID[1] = rlLink2._dir;
                        }
                        arrTurnVtxIdx[1] = m_RtblAdapter.GetRtbl().getVertexIdx(arrTurnMapID[1], arrTurnLinkID[1], arrTurnLinkDirID[1], nTurnIdx);
                        if (rlLink3 != null) {
                            arrTurnMapID[2] = rlLink3._mapid;
                            arrTurnLinkID[2] = rlLink3._linkid;
                            arrTurnLinkDirID[2] = rlLink3._dir;
                        }
                        arrTurnVtxIdx[2] = m_RtblAdapter.GetRtbl().getVertexIdx(arrTurnMapID[2], arrTurnLinkID[2], arrTurnLinkDirID[2], nTurnIdx);

                        // set next DP route line
                        if (arrTurnVtxIdx[2] == -1) {
                            arrTurnVtxIdx[2] = m_RtblAdapter.GetVertexCount() - 1;
                        }

                        // Example: vertex indexes 100, 108 and 115 give 16 route points with the
                        // turn at offset 8.
                        int nRouteLineCnt = arrTurnVtxIdx[2] - arrTurnVtxIdx[0] + 1;
                        int nTurnVtxIndex = arrTurnVtxIdx[1] - arrTurnVtxIdx[0];

                        JPOS3D[] arrRouteLinks = new JPOS3D[nRouteLineCnt];

                        int[] nRegX = new int[1];
                        int[] nRegY = new int[1];

                        int j = arrTurnVtxIdx[0];

                        for (i = 0; i < arrRouteLinks.length; i++, j++) {
                            arrRouteLinks[i] = new JPOS3D();
                            long lLonX = m_RtblAdapter.GetVertex(j)._x;
                            long lLonY = m_RtblAdapter.GetVertex(j)._y;

                            NaviGeo.lonlat2Reg(lLonX, lLonY, nRegX, nRegY);

                            float fRegX = nRegX[0];
                            float fRegY = nRegY[0];

                            arrRouteLinks[i].x = -fRegX;
                            arrRouteLinks[i].y = 0.f;
                            arrRouteLinks[i].z = fRegY;
                        }

                        //end
                        int nTotalLinkInfoSizeInByte = 0;
                        i = 0;
                        for (i = 0; i < dpLink.length; i++) {
                            nTotalLinkInfoSizeInByte += dpLink[i].GetObjSizeInByte();
                        }

                        // convert to byte array.
                        int nCurBufIdx = 0;
                        byte[] arrLinkInfo = new byte[nTotalLinkInfoSizeInByte];

                        i = 0;
                        for (i = 0; i < dpLink.length; i++) {
                            byte[] arrSrc = dpLink[i].toByteArray();
                            System.arraycopy(arrSrc, 0, arrLinkInfo, nCurBufIdx, arrSrc.length);
                            nCurBufIdx += arrSrc.length;
                        }

                        byte[] arrLaneInfo = dpLane.toByteArray();
                        byte[] arrRouteLink = m_DisplayAdapter.ConvertRouteLink2ByteArr(arrRouteLinks);

                        m_DisplayAdapter.ShowZoomView(arrLinkInfo, dpLink.length, arrLaneInfo, arrRouteLink, nRouteLineCnt, nTurnVtxIndex, true, false);

                        //draw vector
                        msg = Message.obtain();
                        b = new Bundle();
                        b.putInt("ZOOM_VIEW_TYPE", DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR);
                        b.putInt("MAX_DIST", nMaxDist);
                        b.putInt("DIST", nTurnDist);
                        b.putInt("N_GCODE", nNextTurnCode);
                        b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                        b.putInt("VIA_INDEX", nNextViaIdx);
                        b.putInt("GUIDE_TYPE", 0);
                        b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                        msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW;
                        msg.setData(b);
                        GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                    } catch (Exception e) {
                        // failures while building the vector zoom are ignored; cleanup follows
                    } finally {
                        // Clears the temporary link and lane records even when building failed.
                        if (dpLink != null) {
                            int nCnt = dpLink.length;
                            for (i = 0; i < nCnt; i++) {
                                NaviDisplayLinkInfo dpLinkInfo = dpLink[i];
                                if (dpLinkInfo != null) {
                                    dpLinkInfo.Clear();
                                }
                                dpLink[i] = null;
                            }
                        }

                        if (dpLane != null) {
                            dpLane.Clear();

                        }
                    }

                }
            }
        }

	}

    // The zoom view is shown only in landscape, off the express way, with a turn image or zoom file,
    // while the turn (or the next turn once the current one is passed) lies within nMaxDist.
    private boolean IsHideZoomView(int nTurnImgCode, String strImgZoomFileName, int nMaxDist, int nTurnDist, int nNextTurnDist, int nOrientation, boolean bIsExpress) {
        if (nOrientation == 1) return true;
        if (bIsExpress == true) return true;

        boolean bIsImgZoomExist = false;
        if (strImgZoomFileName != null && strImgZoomFileName.length() > 0)
            bIsImgZoomExist = true;

        if (nTurnImgCode < 0 && bIsImgZoomExist == false) return true;

        if (nTurnDist > nMaxDist)
            return true;

        // After the turn is passed, the view stays when the next turn is within range. Example
        // with 310: next 200 shows, next 400 or 0 hides.
        if (nTurnDist <= 0) {
            if (nNextTurnDist <= 0) return true;
            if (nNextTurnDist <= nMaxDist) return false;
            return true;
        }

        return false;
    }



    /**
     * Sends a message only when the fade state differs from what the layout reports.
     */
    private void AdjustAlphaSymbol(boolean bIsAlpha) {
        if (GetParentActivity().GetMapUIManager().IsAdjustedAlpha() == bIsAlpha) return;

        Message msg = Message.obtain();
        msg.what = DefGuideDriveLayout.MSG_LAYOUT_ALPHA_SYMBOL;
        msg.arg1 = (bIsAlpha == true ? 1 : 0);
        GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }

    /**
     * Warns for fixed overspeed, signal and safe-area cameras when speed plus 5 exceeds the limit,
     * with fast blinking within 300. Example: limit 60 at 56 gives 61, which warns; 300 away
     * blinks fast.
     */
    private void DrawSafeWarning(boolean bForceHide, int nCamType, int nCurSpeed, int nLimitSpeed, int nRemainingDist) {
        boolean bIsShow = false;
        boolean bIsFastBlink = false;

        if (bForceHide == false) {
            if (nCamType == NaviGuideDef.CAM_FIX_OVERSPEED || nCamType == NaviGuideDef.CAM_FIX_SPEED_SIGNAL || nCamType == NaviGuideDef.CAM_SAFEAREA_START || nCamType == NaviGuideDef.CAM_SAFEAREA_END) {
                if ((nCurSpeed + 5) > nLimitSpeed) {
                    bIsShow = true;
                    if(nRemainingDist <= 300)
						bIsFastBlink = true;
                }
            }
        }

        // Only notify the UI when the warning state changes
        if (bIsShow != m_bPrevSafeWarnShow || bIsFastBlink != m_bPrevSafeWarnFastBlink) {
            Message msg = Message.obtain();
            msg.what = DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_WARNING;

            if(bIsShow) 	msg.arg1 = 1;
            else 			msg.arg1 = 0;

            if(bIsFastBlink)msg.arg2 = 1;
            else 			msg.arg2 = 0;
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);

            m_bPrevSafeWarnShow = bIsShow;
            m_bPrevSafeWarnFastBlink = bIsFastBlink;
        }

    }

    /**
     * Sets the visibility value of the TCON button. Runtime errors are swallowed.
     */
    private void SetVisibleTCONSymbol(int nBtnStats)
    {
        try {
            Message msg = Message.obtain();
            msg.what = DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE;
            msg.arg1 = R.id.btnImgTconPlus;
            msg.arg2 = nBtnStats;
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);
        } catch(RuntimeException e) {

        }
    }


   /**
    * The handler forwards each TCON finish event to ProcMsgHandler on the thread whose Looper it
    * was bound to.
    */
   private void InitHandlerForFinishEvent() {

   	m_handlerTconResponseFinishEvent = new Handler() {
   		@Override
   		public void handleMessage(Message msg) {
   			ProcMsgHandler(msg);
   		}
   	};
   }

  /**
   * Network and unknown errors are handled by ErrorHandler and return false. A successful response
   * calls NotifyTCONReceived; an error response sets icon 4 and restarts the data timer. A missing
   * return code reads as 0.
   */
  protected boolean ProcMsgHandler(Message msg) {
       boolean ret = false;
       Bundle bb = msg.getData();

       if (bb != null) {
           int nRet = bb.getInt("TCON_RETURN_CODE");
           boolean bIsCallType = bb.getBoolean("TCON_CALL_TYPE", false);

           if (false == IsTCONError(nRet)) {
               switch (msg.what) {
                   case TCONDefine.TCON_TYPE_CTT:

                       if (nRet == TCONDefine.RET_SUCCESS_CTT) {
                     	  NotifyTCONReceived(TCONDefine.TCON_TYPE_CTT, bIsCallType);
                       } else if (nRet == TCONDefine.RET_ERROR_CTT) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case TCONDefine.TCON_TYPE_RTM:

                       if (nRet == TCONDefine.RET_SUCCESS_RTM) {
                     	  NotifyTCONReceived(TCONDefine.TCON_TYPE_RTM, bIsCallType);
                       } else if (nRet == TCONDefine.RET_ERROR_RTM) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case TCONDefine.TCON_TYPE_CTT_STAT:

                       if (nRet == TCONDefine.RET_SUCCESS_CTT_STAT) {
                     	  NotifyTCONReceived(TCONDefine.TCON_TYPE_CTT_STAT, bIsCallType);
                       } else if (nRet == TCONDefine.RET_ERROR_CTT_STAT) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   case TCONDefine.TCON_TYPE_CTT_ONLY:

                       if (nRet == TCONDefine.RET_SUCCESS_CTT_ONLY) {
                     	  NotifyTCONReceived(TCONDefine.TCON_TYPE_CTT_ONLY, bIsCallType);
                       } else if (nRet == TCONDefine.RET_ERROR_CTT_ONLY) {
                           SetCurTCONIconType(4);
                           CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                           StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
                       }
                       break;
                   default:
                       break;
               }
               ret = true;
           }

       }

       return ret;
   }
   
   /**
    * Only the network and unknown error codes count as errors here, and each is handled before
    * returning true.
    */
   private boolean IsTCONError(int nRet) {

	   boolean bRet = true;
	   switch(nRet) {
	   case TCONDefine.RET_ERROR_NETWORK_AVAILABLE:
	       ErrorHandler(nRet);
	       break;
	   case TCONDefine.RET_ERROR_UNKNOWN_ERROR:
	       ErrorHandler(nRet);
	       break;
	   default:
		   bRet = false;
		   break;
	   }
	   
	   return bRet;
   }
   
   /**
    * CTT success chains an RTM request. RTM success picks icon 9, 8 or 1 from the route's hold and
    * RTM counts (1 when called externally), refreshes RTM, forces three redraws, restarts timers,
    * recolours, reroutes once and reports the byte counts.
    */
   private void NotifyTCONReceived(int nTconType, boolean bIsCallingByActivity) {

       switch (nTconType) {

           case TCONDefine.TCON_TYPE_CTT:
               TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_RTM, m_handlerTconResponseFinishEvent);
               break;
           case TCONDefine.TCON_TYPE_RTM:
               if (bIsCallingByActivity) {
                   SetCurTCONIconType(1);
               } else {

                   if (TCONAdmin.getInstance().getRTMLoader().GetHoldInRouteCount() > 0) {
                       SetCurTCONIconType(9);
                   } else if (TCONAdmin.getInstance().getRTMLoader().GetRTMInRouteCount() > 0) {
                       SetCurTCONIconType(8);
                   } else {
                       SetCurTCONIconType(1);
                   }
               }

               ObserverRtm.GetInstance().Clear(m_DisplayAdapter);
               ObserverRtm.GetInstance().ForceUpdate();

               ForceRefreshDP(3);

               m_btPassedCnt = 0;

               CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

               CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

               m_bIsDarcUpdate = true;

               if (m_bIsAppInit == false) {
                   m_bIsAppInit = true;
                   if (m_RtblAdapter.IsRoute())
                       m_actyParent.RTMReRoute(false);
               }

               m_bIsValidChkCTT = false;

               NaviMessage msg = new NaviMessage();
               msg.setReqModule(NaviMessage.MSG_MAIN);
               msg.setMsgType(NaviMsgType.MAIN_MSG_NOTIFY_TRAFFIC_DATA_RECEIVED);
               msg.setMsgVal1(TCONAdmin.getInstance().CurByte());
               msg.setMsgVal2(TCONAdmin.getInstance().GetTotalByte());

               UIActivity.SendNaviMessage(msg);
               
               if(TCONAdmin.getInstance() != null)
            	   TCONAdmin.getInstance().SetTCONRevTime(CommonDef.GetCurTime());
               
               break;
           // Statistics success sets icon 1, restarts both timers, refreshes RTM and triggers the
           // one-time reroute.
           case TCONDefine.TCON_TYPE_CTT_STAT:
               SetCurTCONIconType(1);

               m_btPassedCnt = 0;

               CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

               CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
               StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

               ObserverRtm.GetInstance().ForceUpdate();

               m_bIsDarcUpdate = true;

               m_bIsValidChkCTT = false;

               if (m_bIsAppInit == false) {
                   m_bIsAppInit = true;
                   if (m_RtblAdapter.IsRoute())
                       m_actyParent.RTMReRoute(false);
               }


               break;
           case TCONDefine.TCON_TYPE_CTT_ONLY:

               m_bIsDarcUpdate = true;
               break;
           default:
               break;
       }
   }
    
    /**
     * Lets other components inject a TCON result. It is queued on the same handler with the
     * externally-called flag set.
     */
    public void NotifyTCONReceivedFromExternal( int nTconType, int nTconErrCode) {
        Message msg = m_handlerTconResponseFinishEvent.obtainMessage();
        Bundle b = new Bundle();
        msg.what = nTconType;
        b.putInt("TCON_TYPE", nTconType);
        b.putInt("TCON_RETURN_CODE", nTconErrCode);
        b.putBoolean("TCON_CALL_TYPE", true);
        msg.setData(b);
        m_handlerTconResponseFinishEvent.sendMessage(msg);
    }
    
    /**
     * Both handled errors set icon 6 and restart the icon and data timers, so requests are retried
     * after a period. Other codes are only logged.
     */
    void ErrorHandler(int nErrorCode) {


        switch(nErrorCode) {
        case TCONDefine.RET_ERROR_NETWORK_AVAILABLE:


            SetCurTCONIconType(6);

            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
            break;
        case TCONDefine.RET_ERROR_UNKNOWN_ERROR:


            SetCurTCONIconType(6);

            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));

            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
            break;
            default:
                Log.d("TconAuthDel", "Return Code : " + nErrorCode);
                break;
        }

    }
     
    /**
     * Restarts the data timer with the new period. A period of 0 leaves it stopped.
     */
    public void SetTrafficUpdateTime(int nTrafficUpdateMinute) {
        m_nTrafficUpdateMin = nTrafficUpdateMinute;

        CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
        
        if (m_nTrafficUpdateMin != 0) 
            StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));
    }
    
    /**
     * Status 0 turns traffic off: icon 0, button hidden, timers stopped, colouring off and RTM
     * cleared. Status 1 uses the configured period with RTM shown; status 2 uses 15 minutes with
     * RTM hidden.
     */
    public void TCONOnOff(int nTconButtonStatus) {
        m_nTCONRTMTotalCount = 0;

        m_nTconBlinkCnt = 0;
        if (nTconButtonStatus == 0) {
        	SetCurTCONIconType(0);
        	SetVisibleTCONSymbol(4);
            m_btPassedCnt = 0;

            m_bIsTCONUpdate = false;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);

            if (m_DisplayAdapter.isRendererComplete())
            	m_DisplayAdapter.SetDarcStatus(0);
            ObserverRtm.GetInstance().SetShow(false);
            ObserverRtm.GetInstance().Clear(m_DisplayAdapter);

            ForceRefreshDP(3);
            
        } else if (nTconButtonStatus == 1 || nTconButtonStatus == 2) {
        	SetCurTCONIconType(4);
        	SetVisibleTCONSymbol(0);
            m_btPassedCnt = 0;

            CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            StartTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_UPDATE));
            
            m_bIsTCONTimerUpdate = false;

            if (nTconButtonStatus == 1)
                SetTrafficUpdateTime(TCONAdmin.getInstance().GetTrafficeUpdatePeriod());
            else
            	SetTrafficUpdateTime(15);

            if (m_DisplayAdapter.isRendererComplete()) {
                if(m_DisplayAdapter.IsCTTShow())
                    m_DisplayAdapter.SetDarcStatus(1);
            }
            
            m_bIsTCONUpdate = true;
            
            if (nTconButtonStatus == 1) 
                ObserverRtm.GetInstance().SetShow(true);
            else if (nTconButtonStatus == 2) 
                ObserverRtm.GetInstance().SetShow(false);
            	
            ObserverRtm.GetInstance().Clear(m_DisplayAdapter);

            ForceRefreshDP(3);
        }

        m_nTrafficSelType = nTconButtonStatus;
    }

    /**
     * A data timer tick requests statistics or CTT by service type 2 or 1. Otherwise the single
     * request after switching on goes out once the service is ready.
     */
    private boolean TCONUpdateCheck() {
    	
                
        if (m_nTrafficSelType == 1 || m_nTrafficSelType == 2 ) {
    
            if (m_bIsTCONTimerUpdate == true) {

                SetCurTCONIconType(5);
                ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");

                if(CDType.value == 2)
                    TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT_STAT, m_handlerTconResponseFinishEvent);
                else if(CDType.value == 1)
                    TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT, m_handlerTconResponseFinishEvent);

                m_bIsTCONTimerUpdate = false;

            } else if (m_bIsTCONUpdate == true && m_bIsTconServiceInit == true) {

                if (m_nTrafficSelType == 1) {
                    SetCurTCONIconType(5);
                    TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT, m_handlerTconResponseFinishEvent);
                } else if (m_nTrafficSelType == 2) {
                    SetCurTCONIconType(5);
                    TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT_STAT, m_handlerTconResponseFinishEvent);
                }

                m_bIsTCONUpdate = false;
            }
        }

        return true;
    }

    /**
     * Example: every 5-minute tick ages the icon, so counts 0, 1, 2 and 3 give types 1 to 4. After
     * that, one CTT_ONLY request goes out and the icon timer stops.
     */
    private int TCONMapIconUpdateCheck(int nTCONIconType, boolean bIsExistRoute) {
        int nNextTCONIconType = -1;

        if (nTCONIconType == 1
                || nTCONIconType == 2
                || nTCONIconType == 3
                || nTCONIconType == 4) {
            m_nTCONRTMTotalCount = TCONAdmin.getInstance().getRTMLoader().GetRTMTotalCount();

            if (m_btPassedCnt == 0)
                nNextTCONIconType = 1;
            else if(m_btPassedCnt == 1 )
                nNextTCONIconType = 2;
            else if (m_btPassedCnt == 2)
                nNextTCONIconType = 3;
            else if(m_btPassedCnt == 3)
                nNextTCONIconType = 4;
            else if(m_bIsValidChkCTT == false)
            {
                TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT_ONLY, m_handlerTconResponseFinishEvent);

                m_bIsValidChkCTT = true;
                CancelTimer(TimerID.TIMER_ID_TCON_ICON_UPDATE);
            }
        }
        else if(nTCONIconType == 9
                || nTCONIconType == 8)
        {
            // Blink the icon: pressed image on even counts
            StartTimer(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE));

            if (m_nTconBlinkCnt % 2 == 0)
                m_bIsPressedImg = true;

            else
                m_bIsPressedImg = false;

            if(m_nTconBlinkCnt >= 20) {

                CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
                StartTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE, GetPeriodInMilli(TimerID.TIMER_ID_TCON_DATA_UPDATE));

                if( m_RtblAdapter.IsRoute() && nTCONIconType == 9 && ( mStatus == NaviStatus.GUIDE || mStatus == NaviStatus.MAP_MOVE))
                {
                    RTM_RECORD rtmRec = TCONAdmin.getInstance().GetGoalRTMRecord();

                    String strMsgText;

                    if( rtmRec == null )
                        strMsgText = this.GetLimitedAreaText(false);

                    else
                        strMsgText = this.GetLimitedAreaText(true);

                    if( strMsgText != null )
                    {
                        PopupItem pItem = new PopupItem();

                        if(rtmRec == null) {
                            pItem.SetData("안내", strMsgText, "예", "아니요", NaviPopupCode.POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY);
                        } else {
                            pItem.SetData("안내", strMsgText, "예", "아니요", NaviPopupCode.POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY_IN_DEST);
                        }

                        m_actyParent.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    }
                }



                CancelTimer(TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE);
                m_nTconBlinkCnt = 0;

                nNextTCONIconType = 1;
            }
        } else if(nTCONIconType == 0) {
            nNextTCONIconType = 0;
        }

        return nNextTCONIconType;
    }	

	/**
	 * Describes the first closure on the route, with its text cut to 8 characters and its time
	 * range. The total count is appended as extra items, minus one. It returns null when no
	 * closure exists.
	 */
	private String GetLimitedAreaText(boolean bIsGoalLimitedAra)
	{
		String strMsgText = null;
		int nCountLimitedArea = TCONAdmin.getInstance().getRTMLoader().GetHoldInRouteCount();

		if(nCountLimitedArea <= 0) return strMsgText;

		RTM_RECORD rtmRec = TCONAdmin.getInstance().getRTMLoader().GetFirstHoldDataInRoute();
		if(rtmRec == null) return strMsgText;

		// 통제구간 내용은 최대 8자까지만 표시한다.
		String strLimitedArea	= "";
		if(rtmRec._comment.length() > 8)
			strLimitedArea	= String.format("%s", rtmRec._comment.substring(0, 8));
		else
			strLimitedArea	= String.format("%s", rtmRec._comment);

		String strLimitedTime	= String.format("%s ~ %s", CommonDef.GetTimeString(rtmRec._start_time), CommonDef.GetTimeString(rtmRec._end_time));

		if(!bIsGoalLimitedAra)
		{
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
	 * Both lock the same object before reading, so the value is consistent with
	 * SetCurTCONIconType.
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
	 * Forces this many redraws even without movement.
	 */
	public void ForceRefreshDP(int nRefreshCnt) {		
		m_nDPRefreshCnt = nRefreshCnt;
	}
	
	/**
	 * Sets the view mode; portrait turns dual or drive into bird view, and a secondary view mode
	 * is sent only for dual. It then restores map levels (fixed 9 for a listed set of device
	 * models) and sends route line, CTT colouring, track, car image and touch settings.
	 */
	private void InitDPModule()
	{
		NaviMessage msg = null;

		int nViewMode = 0;
		m_DisplayAdapter.SetNaviCurrent(true);
		nViewMode = GetParentActivity().GetMapUIManager().GetRealViewMode();
	
		msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		
		int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
		// 세로 화면에서는 뷰모드 9004/9005 대신 9003을 사용한다.
		if (nOrientation == Configuration.ORIENTATION_PORTRAIT &&
			(nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL || nViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)) {
			nViewMode = NaviDisplayDefine.DISP_MODE_3D_BIRD;
			msg.setMsgVal1(NaviDisplayDefine.DISP_MODE_3D_BIRD);
		}
		else {
			msg.setMsgVal1(nViewMode);
		}
		
		msg.setMsgVal2(1);
		msg.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg);
		msg.clear();
		
		// 보조화면 뷰모드 설정.
		if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL) {
			int nSecViewMode = GetParentActivity().GetMapUIManager().GetCurViewModeSec();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
			msg.setMsgVal1(nSecViewMode);
			msg.setMsgVal2(1);
			msg.setMsgVal3(0);
			UIActivity.SendNaviMessage(msg);
			msg.clear();	
		}
		
		// 아래 모델들은 지도레벨을 9로 고정한다.
		String strModel = Build.MODEL;
		if (strModel.compareToIgnoreCase("SHW-M305S") == 0 || strModel.compareToIgnoreCase("SHW-M305W") == 0
				|| strModel.compareToIgnoreCase("SHW-M380S") == 0 || strModel.compareToIgnoreCase("SHW-M380K") == 0
				|| strModel.compareToIgnoreCase("SHW-M380W") == 0)
		{
			m_DisplayAdapter.SetDPLevel(9, 1, true);
			Message msgViewlevel = Message.obtain();			
            msgViewlevel.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
            msgViewlevel.arg1 = 9;
            msgViewlevel.arg2 = MapUIManager.AddValueArg(msgViewlevel.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);
            GetParentActivity().GetMapUIManager().SendUIMessage(msgViewlevel);
		}
		else {
	        // 저장해 둔 가이드지도 레벨로 초기화해준다.
	        ConfigData configLv = NaviDataController.getConfig("LAST_DP_LEVEL_INFO");
	        m_DisplayAdapter.SetDPLevel(configLv.value, 1, true);
	
			Message msgViewlevel = Message.obtain();			
            msgViewlevel.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
            msgViewlevel.arg1 = configLv.value;
            msgViewlevel.arg2 = MapUIManager.AddValueArg(msgViewlevel.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE);
            GetParentActivity().GetMapUIManager().SendUIMessage(msgViewlevel);
		}
		
		// 보조화면 지도레벨 초기화.
        ConfigData configLvSec = NaviDataController.getConfig("LAST_DP_LEVEL_INFO_SEC_VIEW");
        m_DisplayAdapter.SetDPLevelSecondView(configLvSec.value, true);

        Message msgSecViewlevel = Message.obtain();			
        msgSecViewlevel.what = DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE;
        msgSecViewlevel.arg1 = configLvSec.value;
        msgSecViewlevel.arg2 = MapUIManager.AddValueArg(msgSecViewlevel.arg2, DefGuideDriveLayout.MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE_SEC_VIEW);
        GetParentActivity().GetMapUIManager().SendUIMessage(msgSecViewlevel);
		
        m_DisplayAdapter.UpdateScene();

		msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_DISPLAY);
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
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
		msg.setMsgVal1(nIsDisplayLocus);
		UIActivity.SendNaviMessage(msg);
		
		// 자동차 유형 설정.
		ConfigData cfgCarType = NaviDataController.getConfig("CAR_IMAGE_SELECT");

		msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_MY_CAR_CHANGE);
		msg.setMsgVal1(cfgCarType.value);
		UIActivity.SendNaviMessage(msg);
		
		// 지도 터치 조작 설정.
		ConfigData cfgTouchMode = NaviDataController.getConfig("MAP_TOUCH_CONTROL");

		msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_TOUCH_MODE);
		msg.setMsgVal1(cfgTouchMode.value == 1 ? 1 : 0);
		UIActivity.SendNaviMessage(msg);
		
		m_DisplayAdapter.CalcDualViewDPSizes(nOrientation, MapDrawerZoomView.ZOOM_VIEW_WIDTH);
	}
	
	/**
	 * Sends the saved traffic update period, the traffic type with its on/off and statistics
	 * switches, and whether CTT lines show on the map.
	 */
	private void InitConfigTraffic()
	{
		NaviMessage msg = null;
		
		ConfigData trafficUpdatePeriod = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD"); 
		msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);			
		msg.setMsgType(NaviMsgType.MAIN_MSG_TRAFFIC_UPDATE_PERIOD);
		msg.setMsgVal1(trafficUpdatePeriod.value);
		UIActivity.SendNaviMessage(msg);
		
		ConfigData CDTconOnOFF = NaviDataController.getConfig("TCON_ON_OFF");
		
		ConfigData CDStatOnOFF = NaviDataController.getConfig("STATISTICS_ON_OFF");		
		ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		
		msg.clear();
		msg.setReqModule(NaviMessage.MSG_MAIN);				
		msg.setMsgType(NaviMsgType.MAIN_MSG_SELECTED_TRAFFIC_TYPE);
		msg.setMsgVal1(CDType.value);
		msg.setMsgVal2(CDTconOnOFF.value);				// TCON on/off
		msg.setMsgVal3(CDStatOnOFF.value);						// Statistics on/off
		msg.setMsgVal4(0);
		UIActivity.SendNaviMessage(msg);
		
		// 지도 위 CTT 라인 표시 설정.
		ConfigData cfdctt = NaviDataController.getConfig("DISPLAY_CTT_LINE_IN_MAP");
		if (cfdctt.value == 1) {
			msg.clear();
			msg.setReqModule(NaviMessage.MSG_MAIN);				
			msg.setMsgType(NaviMsgType.MAIN_MSG_ENABLE_CTT_LINE_IN_MAP);
			UIActivity.SendNaviMessage(msg);
		}
		else {
			msg.clear();
			msg.setReqModule(NaviMessage.MSG_MAIN);				
			msg.setMsgType(NaviMsgType.MAIN_MSG_DISABLE_CTT_LINE_IN_MAP);
			UIActivity.SendNaviMessage(msg);
		}
	}
	
	/**
	 * Sends the saved map screen options, then the guidance interval, safe and danger options,
	 * each as its own message.
	 */
	private void InitConfigMapScreen()
	{
		NaviMessage msg1 = new NaviMessage();
		msg1.clear();
		
		ConfigData cfdclk = NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
		msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_CLOCK_IN_MAP);
		msg1.setMsgVal1(cfdclk.value);
		UIActivity.SendNaviMessage(msg1);
		
		msg1.clear();
		msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_SHOW);
		UIActivity.SendNaviMessage(msg1);

		msg1.clear();
		msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg1.setMsgType(NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_TYPE);
		UIActivity.SendNaviMessage(msg1);
		
		msg1.clear();
		msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg1.setMsgType(NaviMsgType.ENV_MSG_MAP_BTN_ALPHA);
		UIActivity.SendNaviMessage(msg1);

		msg1.clear();
		msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg1.setMsgType(NaviMsgType.ENV_MSG_MAP_BTN_ALPHA_SPEED);
		UIActivity.SendNaviMessage(msg1);
		
		// the saved guidance settings (remaining distance/time, safe-driving and danger items) reach the engine at start
		NaviMsgType[] guide = { NaviMsgType.ENV_MSG_DISPLAY_INTERVAL, NaviMsgType.ENV_MSG_GUIDE_SAFE_OPT,
				NaviMsgType.ENV_MSG_GUIDE_DANGER_OPT };
		for (NaviMsgType type : guide) {
			msg1.clear();
			msg1.setReqModule(NaviMessage.MSG_ENV_CONFIG);
			msg1.setMsgType(type);
			UIActivity.SendNaviMessage(msg1);
		}
		
		msg1.clear();
	}

	/**
	 * Returns the last matching result, null before the first __ProcessMMC.
	 */
	public MMCInfo GetLastMMCInfo() {
		return m_mmcInfo;
	}
	
	public GPSInfo GetLastGPSInfo() {
		return m_gpsInfo;
	}

	/**
	 * Releases all adapters, saves network use, unbinds the solution service and closes TCON.
	 * Positive map levels that changed are saved, then the error code is set and the manager
	 * activity closed.
	 */
	public boolean StopMainModule() {
		m_MMCAdapter.StopModuleAndReleaseResource();

		m_GuideAdapter.StopModuleAndReleaseResource();
		m_DisplayAdapter.StopModuleAndReleaseResource();
		m_RPAdapter.StopModuleAndReleaseResource();
		
		m_RtblAdapter.StopModuleAndReleaseResource();
		m_SearchAdapter.StopModuleAndReleaseResource();
		
		// Network data 관련
		UsageNetworkData.getInstance().SaveNetworkUseData();
		
		// Solution Bind Service 종료.
		if (m_actyParent.getSolutionMgr() != null) {
			m_actyParent.getSolutionMgr().UnBind();
		}
		
		m_actyParent.HappyWayStop();
		
		TCONAdmin.getInstance().FinishToTCONReceive(1, -1);
		TCONAdmin.getInstance().CloseTCONAdmin();

		// 지도레벨 저장(가이드화면)
		int nDpGuideLevel = m_DisplayAdapter.GetDPLevelGuide();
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

		m_actyParent.CloseUIActivity_MANAGER();
		
		return true;
	}

	/**
	 * Drops the route and returns to plain guidance: drawing baseline, layout, current-position
	 * mode, start/goal flags reset and the goal point recovered.
	 */
	public void DeleteRouteSetting() {
		InitpreptDP();
		
		SetNaviStatus(NaviStatus.GUIDE);
		
		Message msgGuide = Message.obtain();
		msgGuide.what = DefGuideDriveLayout.MSG_LAYOUT_CHANGING;
		msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
		GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
		
		NaviMessage msg_ = new NaviMessage();
		msg_.setReqModule(NaviMessage.MSG_DISPLAY);
		msg_.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
		msg_.setMsgVal1(0);
		msg_.setMsgVal2(0);
		UIActivity.SendNaviMessage(msg_);

		if( m_EndPoint_temp.x > 0 && m_EndPoint_temp.y > 0)
		{
			m_EndPoint.x = m_EndPoint_temp.x;
			m_EndPoint.y = m_EndPoint_temp.y;
		}
				
		Message msgLayout = Message.obtain();			
        msgLayout.what = DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN;
        msgLayout.arg1 = 0;
        GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);

		GetParentActivity().GetMapUIManager().SendUIMessage(DefGuideDriveLayout.MSG_LAYOUT_SET_START_FLAG);
		
		NaviMessage msg3 = new NaviMessage();		
		msg3.setReqModule(NaviMessage.MSG_DISPLAY);
		msg3.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);
		msg3.setMsgVal1(1);
		msg3.setMsgVal2(0);
		msg3.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg3);

		Message msg = Message.obtain();			
	    msg.what = DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG;
	    msg.arg1 = 0;
	    GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	    
	    msg3.setReqModule(NaviMessage.MSG_DISPLAY);
		msg3.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);
		msg3.setMsgVal1(1);
		msg3.setMsgVal2(0);
		msg3.setMsgVal3(0);
		UIActivity.SendNaviMessage(msg3);		
		
		RoutePointMgr.GetInstance().RecoveryUIGoalPoint();
	}
	
	
	/**
	 * Formats a millisecond time as hour, minute, second and milliseconds without zero padding.
	 * Example: 9:05:03.007 becomes "9시 5분 3.7초".
	 */
	public String formatTime(long lTime) {
		Calendar c = Calendar.getInstance();		
		c.setTimeInMillis(lTime);

		return (Integer.toString(c.get(Calendar.HOUR_OF_DAY)) + "시 " + Integer.toString(c.get(Calendar.MINUTE)) + "분 " + Integer.toString(c.get(Calendar.SECOND)) + "." + Integer.toString(c.get(Calendar.MILLISECOND)) + "초");
	}
	
	/**
	 * Schedules a highway data rebuild on the next DrawExpressMode.
	 */
	public void RequestExpressUpdate() {
		m_bIsExpressDataRefresh = true;
	}

	/**
	 * Forgets the shown zoom, so the next DrawZoomView checks and builds from scratch.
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

    /**
     * Requests fuel prices around the matched position, or the last position projected onto a
     * link. Oil type 3 is sent as 2 and 2 as 0; old icons are cleared first. Route requests use
     * the route adapters, others a 1500 radius.
     */
    private boolean RequsetOilPrice(Rect rt, boolean bIsRoute)
    {
        if(!ObserverOilPrice.GetInstance().IsShow())
            return false;

        int nMapID;
        int nLinkID;
        int nLon;
        int nLat;
        if(m_mmcInfo != null) {
            nMapID = m_mmcInfo.mapid;
            nLinkID = m_mmcInfo.linkid;
            nLon = m_mmcInfo.lon;
            nLat = m_mmcInfo.lat;
        }
        else {
            nLon = lastLon;
            nLat = lastLat;
            LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, nLon, nLat, 3000);
            nMapID = (short)proLink.GetMapID();
            nLinkID = (short)proLink.GetLinkID();
        }

        ObserverOilPrice obvOilPrice = ObserverOilPrice.GetInstance();
        int nOilType = obvOilPrice.GetShowOilType();

        int[] nRegX = new int[1];
        int[] nRegY = new int[1];

        NaviGeo.lonlat2Reg(nLon, nLat, nRegX, nRegY);

        if(nOilType == 3)
            nOilType = 2;
        else if(nOilType == 2)
            nOilType = 0;
        else
            nOilType = ObserverOilPrice.GetInstance().GetShowOilType();

        ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);

        String strAPPVer = GetParentActivity().GetAppVer();
        Context ctx = GetParentActivity().getApplicationContext();
        if(bIsRoute)
        {
            obvOilPrice.RequestUpdate(rt, nRegX[0], nRegY[0], 1, nOilType, strAPPVer, ctx, m_SearchAdapter, m_RtblAdapter, nMapID, nLinkID);
        }
        else
            obvOilPrice.RequestUpdate(rt, nRegX[0], nRegY[0], 0, nOilType, strAPPVer, ctx, 1500);

        return true;
    }

    /**
     * On Wi-Fi devices, builds a date from the GPS fields (year plus 2000, zero-based month). A
     * negative day count from the ticket check sends the activity message 11 with argument 1012.
     */
    private void ProcessFirstGPSOn() {
        if(m_actyParent.IsWifiDevice()) {
            Calendar calCurDate;
            calCurDate = Calendar.getInstance();

            calCurDate.set(m_gpsInfo.Date_yy + 2000, m_gpsInfo.Date_mm-1
                    , m_gpsInfo.Date_dd, m_gpsInfo.UTC_hh, m_gpsInfo.UTC_mm, m_gpsInfo.UTC_ss);
            int nDayLeft = m_actyParent.IsLocalTicketExpired(calCurDate.getTimeInMillis());
            if (nDayLeft<0) {
                Log.v("auth", "expried..");

                Message msgAuthExpired = Message.obtain();
                msgAuthExpired.what = 11;
                msgAuthExpired.arg1 = 1012;
                m_actyParent.SendMessage(msgAuthExpired, 0L);
            }
        }
    }

    /**
     * Timer ticks only set flags or counters for the loop. The data, guide-start and
     * move-to-position timers cancel themselves, so each fires once per start.
     */
    protected void NotifyTimer(Message msg) {
        if (msg == null || msg.obj == null)
            return;
        TimerID tId = (TimerID)msg.obj;
        if (tId == TimerID.TIMER_ID_LAST_GPS_SAVE) {
            m_bGPSSaveFlag = true;
        } else if (tId == TimerID.TIMER_ID_ROUTE_INFO_TOGGLE) {
            if (bStatusBarToggle != 2) {
                if(bStatusBarToggle == 0)
                    bStatusBarToggle = 1;
                else
                    bStatusBarToggle = 0;
            }
        } else if (tId == TimerID.TIMER_ID_CLOCK_REFRESH) {
            m_bClockRefresh = true;
        } else if (tId == TimerID.TIMER_ID_SEATBELT_REFRESH) {
            m_bIsHideSeatbelt = true;
        } else if (tId == TimerID.TIMER_ID_EXPRESSDATA_REFRESH) {
            RequestExpressUpdate();
        } else if (tId == TimerID.TIMER_ID_REROUTE_7MIN) {
            m_bIs7MinReroute = true;
        } else if (tId == TimerID.TIMER_ID_TCON_DATA_UPDATE) {
            m_bIsTCONTimerUpdate = true;
            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
        } else if (tId == TimerID.TIMER_ID_TCON_ICON_UPDATE) {
            m_btPassedCnt++;
        } else if (tId == TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE) {
            m_nTconBlinkCnt++;
        } else if (tId == TimerID.TIMER_ID_GUIDE_START) {
            // The guide-start flag is set only outside GUIDE.
            if (mStatus == NaviStatus.GUIDE)
                m_bIsGuideStart = false;
            else
                m_bIsGuideStart = true;
            CancelTimer(TimerID.TIMER_ID_GUIDE_START);
        } else if (tId == TimerID.TIMER_ID_MOVE_TO_CUR_POS) {
            m_bIsMoveToCurPos = true;
            CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
        } else if (tId == TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE) {
            m_nTurnFlip++;
        }
    }

    /**
     * Refuses a second timer with the same ID or a period of 0. The given delay only applies to
     * the first tick, and the period always comes from GetPeriodInMilli.
     */
    protected boolean StartTimer(TimerID nID, int nFirstDelayMill) {
        if (!NaviTimer.getInstance().IsExistTimer(nID)) {
            int nPeriod = GetPeriodInMilli(nID);
            if (nPeriod <= 0)
                return false;
            return NaviTimer.getInstance().MakeTimer(nID, nFirstDelayMill, nPeriod, m_actyParent.GetNaviTimerHandler());
        } else {
            return false;
        }
    }

    /**
     * Cancelling a timer that does not exist returns false without calling NaviTimer.
     */
    protected boolean CancelTimer(TimerID nID) {
        if (!NaviTimer.getInstance().IsExistTimer(nID))
            return false;
        return NaviTimer.getInstance().CancleTimer(nID);
    }

    protected boolean PauseTimer(TimerID nID) {
        return NaviTimer.getInstance().PauseTimer(nID);
    }

    protected boolean ResumeTimer(TimerID nID) {
        return NaviTimer.getInstance().ResumeTimer(nID);
    }

    /**
     * GUIDE starts the GPS save, bar toggle and clock timers, and simulation the same without GPS
     * saving. Map move, planning start, UI and manager stop the display timers, and reroute start
     * stops most of them.
     */
    private void SwitchTimer(NaviStatus status) {
        if (NaviStatus.GUIDE == status) {
            StartTimer(TimerID.TIMER_ID_LAST_GPS_SAVE,
                    GetPeriodInMilli(TimerID.TIMER_ID_LAST_GPS_SAVE));
            StartTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE,
                    GetPeriodInMilli(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE));
            if (GetParentActivity().IsVisibleClock()) {
                StartTimer(TimerID.TIMER_ID_CLOCK_REFRESH, 0);
            }
        } else if (NaviStatus.SIMUL_DRIVE == status) {
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            StartTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE,
                    GetPeriodInMilli(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE));
            if (GetParentActivity().IsVisibleClock()) {
                StartTimer(TimerID.TIMER_ID_CLOCK_REFRESH, 0);
            }
        } else if (NaviStatus.MAP_MOVE == status
                || NaviStatus.ROUTE_PLAN_START == status || NaviStatus.UI == status
                || NaviStatus.MANAGER_ACTIVE == status) {
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            CancelTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE);
            CancelTimer(TimerID.TIMER_ID_CLOCK_REFRESH);
            CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
            CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
        } else if (NaviStatus.ROUTE_PLAN_RESULT == status) {

        } else if (NaviStatus.RE_ROUTE_PLAN_START == status) {
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            CancelTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE);
            CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
            CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
        } else if (NaviStatus.RE_ROUTE_PLAN_RESULT == status) {

        }
    }

    /**
     * Periods in ms: GPS save 60000, reroute 420000, icon 300000, blink 600, guide start and
     * move-to-position 15000. Traffic data is 60000 times the minutes, so 10 gives 600000; unknown
     * IDs give 0.
     */
    protected int GetPeriodInMilli(TimerID tID) {
        if (tID == TimerID.TIMER_ID_LAST_GPS_SAVE) {
            return 1000 * 60;
        } else if (tID == TimerID.TIMER_ID_ROUTE_INFO_TOGGLE) {
            return 5000;
        } else if (tID == TimerID.TIMER_ID_CLOCK_REFRESH) {
            return 1000;
        } else if (tID == TimerID.TIMER_ID_SEATBELT_REFRESH) {
            return 1000 * 3;
        } else if (tID == TimerID.TIMER_ID_EXPRESSDATA_REFRESH) {
            return 1000*5;
        } else if (tID == TimerID.TIMER_ID_REROUTE_7MIN) {
            return 7000*60;
        } else if (tID == TimerID.TIMER_ID_TCON_DATA_UPDATE) {
            return (1000 * 60 * m_nTrafficUpdateMin);
        } else if (tID == TimerID.TIMER_ID_TCON_ICON_UPDATE) {
            return (1000 * 60 * 5);
        } else if (tID == TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE) {
            return (600);
        } else if (tID == TimerID.TIMER_ID_GUIDE_START) {
            return (1000 * 15);
        } else if (tID == TimerID.TIMER_ID_MOVE_TO_CUR_POS) {
            return (1000 * 15);
        } else if (tID == TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE) {
            return 1000;
        }
        return 0;
    }
}
