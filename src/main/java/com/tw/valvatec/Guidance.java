/*
 * Wraps a native route-guidance library reached through JNI, converting between the app's Java
 * types and the holder objects the native side fills. Each cycle, callers feed position data
 * through SetGpsInfo and SetMMCInfo, then call GuideProc, which runs native guidance and pulls
 * turn, zoom, camera, safety, lane and sound data into reusable J* holders. The public getters
 * copy those holders into shared Navi* result objects, so they only reflect the most recent
 * GuideProc. Route tables, route summaries, link lookups and highway data are loaded through
 * separate methods, with two locks serializing the native calls that share state.
 */
package com.tw.valvatec;

import android.util.Log;

import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class Guidance {
	/**
	 * Sizes both camera arrays; the loops in the constructor, GuideProc and GetNoGuideCam run to
	 * it.
	 */
	public static final int NO_GUIDE_CAM_CNT = 10;
	/**
	 * The m_new_* objects are the results handed to callers; each getter re-initializes and
	 * refills the same instance, so a caller holding one sees it change on the next call.
	 */
	private NaviTurnInfo m_new_turnInfo = null;
	private NaviTurnInfo m_new_nextTurnInfo = null;
	private NaviCameraInfo m_new_camInfo = null;
	private NaviNoGuideCam m_new_NoGuideCam[] = null;
	private NaviGuideETCInfo m_new_etcInfo = null;
	private NaviSafeInfo m_new_safeInfo = null;
	private NaviLaneInfo m_new_laneInfo = null;
	private NaviZoomViewInfo m_new_zoomViewInfo = null;
	private LinkProjectionInfo m_new_linkprojection = null;
	private LinkRecord m_new_linkInfo = null;
	private NaviRouteSummaryInfo m_routeSmrHandler = null;
	private NaviHighWayMgr m_highWayMgr = null;
	private byte m_TurnSound[] = null;
	/**
	 * Filled by the native GetNoGuideCam during GuideProc; GetNoGuideCam() copies its non-empty
	 * slots into m_new_NoGuideCam.
	 */
	private JCamPoint m_NoGuideCam[] = null;
	/**
	 * The J* holders are native output buffers; GuideProc and MakeEtcInfo reset them with Init()
	 * before each native fill.
	 */
	private JTurnInfo m_turnInfo = new JTurnInfo();
	private JTurnInfo m_nextTurnInfo = new JTurnInfo();
	private JCamInfo m_camInfo = new JCamInfo();
	private JExtraInfo m_extInfo = new JExtraInfo();
	private JRouteInfo m_rInfo = new JRouteInfo();
	private JSafeInfo m_safeInfo = new JSafeInfo();
	private JLaneInfo m_laneInfo = new JLaneInfo();
	private JZoomViewInfo m_zoomViewInfo = new JZoomViewInfo();
	private JGDProjectionInfo m_projectionInfo = null;
	private JMRBasicLinkRecord m_linkrec = null;
	/**
	 * Only non-null while SetMMCInfo runs; it is reset to null after the native call.
	 */
	public JMMCResult mmc4guideModule = null;
	JGPSInfo gps4guideModule = null;
	
	private boolean m_bSimul = false;
	/**
	 * Guards the native calls that touch the route table and link/projection lookups; the highway
	 * lock is separate, so highway refreshes don't wait on those calls.
	 */
	private Lock m_objLockGuide = new ReentrantLock();
	private Lock m_objLockHighWay = new ReentrantLock();
	/**
	 * Cache key for the three-argument GetLinkProjectionInfo; -1 means no lookup has been made
	 * yet.
	 */
	private int m_nPrevPointtype = -1;
	private int m_nPrevLon = -1;
	private int m_nPrevLat = -1;

	public Guidance() {
		m_linkrec = new JMRBasicLinkRecord();
		m_projectionInfo = new JGDProjectionInfo();
		m_new_turnInfo = new NaviTurnInfo();
		m_new_nextTurnInfo = new NaviTurnInfo();
		m_new_camInfo = new NaviCameraInfo();
		m_new_etcInfo = new NaviGuideETCInfo();
		m_new_linkInfo = new LinkRecord();
		m_new_linkprojection = new LinkProjectionInfo();
		m_new_safeInfo = new NaviSafeInfo();
		m_new_laneInfo = new NaviLaneInfo();
		m_new_zoomViewInfo = new NaviZoomViewInfo();
		m_routeSmrHandler = NaviRouteSummaryInfo.getInstance();
		m_highWayMgr = NaviHighWayMgr.getInstance();
		// Both camera arrays are filled with empty objects up front so neither the native fill nor
		// GetNoGuideCam ever meets a null slot.
		m_NoGuideCam = new JCamPoint[NO_GUIDE_CAM_CNT];
		m_new_NoGuideCam = new NaviNoGuideCam[NO_GUIDE_CAM_CNT];
		for(int i=0; i < NO_GUIDE_CAM_CNT; i++) {
			m_NoGuideCam[i] = new JCamPoint();
			m_new_NoGuideCam[i] = new NaviNoGuideCam();
		}

	}

	static {
		// Runs when the class is loaded, so the native library is present before any native method
		// below can be called.
		System.loadLibrary("com_tw_valvatec_Guidance");
	}

	/**
	 * Decodes the native EUC-KR bytes into a Java String and trims it; returns null for null input
	 * or when the charset is unavailable.
	 */
	public static String EUC2UTF(byte inBuf[]) {
		if (null == inBuf)
			return null;
		String outString = null;
		try {
			outString = new String(inBuf, "EUC-KR");
			outString = outString.trim();
		} catch (UnsupportedEncodingException e) {
			return null;
		}
		return outString;
	}

	public static void OnMessage(String szMsg) {
		System.out.println("\tGuidance : " + szMsg);
	}

	public boolean InitGuideModule(String mapLocation, String inavidat,
			int dbtype) {
		return Initialize(mapLocation, inavidat);
	}

	public boolean IsRouteEscape() {
		return IsReRoute();
	}

	/**
	 * Resets the native route table first, then empties all five Java-side summary holders
	 * (indexes 0–3 plus the avoid entry).
	 */
	public void ClearRouteTbl() {
		InitRouteTbl();
		clearAllRouteSmrInfo();

	}

	public int GetCameraVer() {
		return GetCameraVersion();
	}


	/**
	 * Reads the via points from the route-point manager into parallel coordinate and index arrays
	 * of the same length, then hands them to the native overload; with no via points the native
	 * side isn't called.
	 */
	public void SetViaPoint() {
		RoutePointMgr rpMgr = RoutePointMgr.GetInstance();
		int nCnt = rpMgr.GetRouteViaPointCnt();
		RpPoint rp = null;
		JPoint viaPoint[] = null;
		int index[] = null;
		if (nCnt > 0) {
			viaPoint = new JPoint[nCnt];
			index = new int[nCnt];
			for (int i = 0; i < nCnt; i++) {
				rp = rpMgr.GetRouteGoalPoint(i);
				viaPoint[i] = new JPoint();
				viaPoint[i].m_nX = rp.GetLonX();
				viaPoint[i].m_nY = rp.GetLatY();
				index[i] = rp.GetIndex();
			}
			SetViaPoint(viaPoint, nCnt, index);
		} else {
			return;
		}
	}

	/**
	 * Copies every map-matching field into a fresh native holder and pairs it with the local time,
	 * then passes both to the native engine in one call.
	 */
	public void SetMMCInfo(MMCInfo mmcResult, NaviMainTimeInfo timeInfo) {
		mmc4guideModule = new JMMCResult();

		mmc4guideModule.reversed	= mmcResult.reversed;
		mmc4guideModule.mapid		= mmcResult.mapid;
		mmc4guideModule.linkid		= mmcResult.linkid;
		mmc4guideModule.heading		= mmcResult.heading;
		mmc4guideModule.segment		= mmcResult.segment;
		mmc4guideModule.speed		= mmcResult.speed;

		mmc4guideModule.status		= mmcResult.status;
		mmc4guideModule.speed_kmh	= mmcResult.speed_kmh;
		mmc4guideModule.lon			= mmcResult.lon;
		mmc4guideModule.lat			= mmcResult.lat;
		mmc4guideModule.distance    = mmcResult.distance;		

		mmc4guideModule.gpsscore	= mmcResult.gpsscore;
		mmc4guideModule.gpsStatus	= mmcResult.gpsStatus;
		mmc4guideModule.linkratio	= mmcResult.linkratio;

		mmc4guideModule.nMMCStatus = mmcResult.nMMCStatus;
		mmc4guideModule.nRoadPassWay = mmcResult.nRoadPassWay;
		mmc4guideModule.nCurRoadMMState = mmcResult.nCurRoadMMState;

		mmc4guideModule.DRMValue	= mmcResult.DRMValue;
		mmc4guideModule.ir		= mmcResult.ir;
		mmc4guideModule.displacement = mmcResult.displacement;
		mmc4guideModule.restlat		= mmcResult.restlat;
		mmc4guideModule.restlon		= mmcResult.restlon;
		mmc4guideModule.sDirectEscape = mmcResult.sDirectEscape;
		mmc4guideModule.cHotStart = mmcResult.cHotStart;
		mmc4guideModule.nIsInBound = mmcResult.nIsInBound;
		mmc4guideModule.cPSaveInZone = mmcResult.cPSaveInZone;
		mmc4guideModule.cLinkInfo = mmcResult.cLinkInfo;
		mmc4guideModule.cReserved = mmcResult.cReserved;
		
		
		JLocalTime jLocalTime = new JLocalTime();
		jLocalTime.nLocal_Year = timeInfo.GetYear();
		jLocalTime.nLocal_Month = timeInfo.GetMonth();
		jLocalTime.nLocal_Day = timeInfo.GetDay();
		jLocalTime.nLocal_Hour = timeInfo.GetHour();
		jLocalTime.nLocal_Minute = timeInfo.GetMinute();
		jLocalTime.nLocal_Second = timeInfo.GetSecond();
		
		SetMMCResult(mmc4guideModule, jLocalTime);
		mmc4guideModule = null;
	}
	
	/**
	 * Narrows the GPS fields to the native holder's types; status, date, time, direction and
	 * satellite count are cast to byte.
	 */
	public void SetGpsInfo(GPSInfo gpsInfo,boolean bSimul, int nSpeed) {
		gps4guideModule = new JGPSInfo();
		
		gps4guideModule.Status 		= (byte)gpsInfo.Status;
		gps4guideModule.Date_DD 	= (byte)gpsInfo.Date_dd;
		gps4guideModule.Date_MM 	= (byte)gpsInfo.Date_mm;
		gps4guideModule.Date_YY 	= (byte)gpsInfo.Date_yy;

		gps4guideModule.UTC_HH 		= (byte)gpsInfo.UTC_hh;
		gps4guideModule.UTC_MM 		= (byte)gpsInfo.UTC_mm;
		gps4guideModule.UTC_SS 		= (byte)gpsInfo.UTC_ss;
		gps4guideModule.LatDir 		= (byte)gpsInfo.LatDir;
		gps4guideModule.LonDir 		= (byte)gpsInfo.LonDir;
		gps4guideModule.UsedSatNo 	= (byte)gpsInfo.UsedSatNo;
		gps4guideModule.Course 		= gpsInfo.Course;
		gps4guideModule.Lon 		= gpsInfo.Lon;
		gps4guideModule.Lat 		= gpsInfo.Lat;
		gps4guideModule.Height 		= gpsInfo.Height;
		gps4guideModule.HDOP 		= (int) gpsInfo.HDOP;

		gps4guideModule.nGpsQlty 	= gpsInfo.nGpsQlty;
		gps4guideModule.SpeedK 		= gpsInfo.SpeedK;
		gps4guideModule.bIsDR 		= gpsInfo.bIsDR;
		gps4guideModule.bIsJump 	= gpsInfo.bIsJump;
		gps4guideModule.GSASVCount 	= gpsInfo.GSASVCount;
		gps4guideModule.RedGreen3DSv = gpsInfo.m_RedGreen3DSv;
		gps4guideModule.Pink3DSV 	= gpsInfo.m_Pink3DSV;
		gps4guideModule.Dimension	= gpsInfo.Dimension;
		gps4guideModule.GPSCNResult = gpsInfo.GPSCNResult;
		gps4guideModule.SEleResult  = gpsInfo.SEleResult;
		// In simulation the given speed is scaled by ten, e.g. 60 becomes 600, and cast to short,
		// so values above 3276 wrap.
		if(bSimul)
			gps4guideModule.SpeedK = (short)(nSpeed * 10);
		SetGPSInfo (gps4guideModule);
		gps4guideModule = null;
	}
	
	/**
	 * Resets every output holder first so that a failed or skipped step leaves it in its Init
	 * state, not holding the previous cycle's data.
	 */
	public boolean GuideProc(boolean simul, boolean reroute) {
		boolean bret = false;
		m_bSimul = simul;

		m_turnInfo.Init();
		m_nextTurnInfo.Init();
		m_camInfo.Init();
		m_safeInfo.Init();
		m_laneInfo.Init();
		m_zoomViewInfo.Init();
		
		for(int i=0; i< NO_GUIDE_CAM_CNT; i++) {
			m_NoGuideCam[i].Init();
		}


		bret = RunGuidance(simul, reroute);
		if (false == bret) {
			return bret;
		}

		// A reroute ends the cycle with false before any output is fetched, so callers must start
		// rerouting and not read the getters.
		if (IsReRoute()) {
			return false;
		}


		// When the native side reports a passed via point, its coordinates mark it passed in the
		// route-point manager, and the file is written only if that marking succeeds.
		if (IsPassVia()) {
			JViaInfo passVia = new JViaInfo();
			GetPassVia(passVia);
			if (RoutePointMgr.GetInstance().SetViaPointPassed(passVia.m_nX, passVia.m_nY)) {
				RoutePointMgr.GetInstance().WriteViaPassedFile();
			}
		}

		bret = GetTurnInfo(m_turnInfo, m_nextTurnInfo);

		GetZoomViewInfo(m_zoomViewInfo);

		// A failed camera or safety fetch returns false early, so the holders after it stay at
		// their Init values.
		bret = GetCamInfo(m_camInfo);
		if (false == bret) {
			return bret;
		}
		
		GetNoGuideCam(m_NoGuideCam);
		
		
		bret = GetSafeInfo(m_safeInfo);
		if (false == bret) {
			return bret;
		}
				
		GetLaneInfo(m_laneInfo);

		m_TurnSound = GetSoundData();

		// Success depends on the native side producing a sound buffer; GetTurnSound returns that
		// same array until the next cycle.
		return m_TurnSound != null ? true : false;
	}

	public int GetJumpViaPointIdx() {
		JViaInfo jumpVia = new JViaInfo();
		GetJumpVia(jumpVia);
		return jumpVia.m_nID;
	}
	
	/**
	 * Marks the jump via point as passed and writes the file on success, then always removes it
	 * from the native side.
	 */
	public void SetJumpViaPoint() {
		JViaInfo jumpVia = new JViaInfo();
		GetJumpVia(jumpVia);
		if (RoutePointMgr.GetInstance().SetViaPointPassed(jumpVia.m_nX, jumpVia.m_nY)) {
			RoutePointMgr.GetInstance().WriteViaPassedFile();
		}
		
		DeleteJumpVia();
	}

	/**
	 * Refills the extra and route holders under the guide lock; a native failure returns false,
	 * and the finally block releases the lock on every path.
	 */
	public boolean MakeEtcInfo() {
		boolean bResult = false;
		m_objLockGuide.lock();

		try {
			m_extInfo.Init();
			m_rInfo.Init();

			bResult = GetExtraInfo(m_extInfo);
			if (false == bResult) {
				return bResult;
			}

			bResult = GetRouteInfo(m_rInfo);
			if (false == bResult) {
				return bResult;
			}

		} catch (Exception e) {
			Log.e("i3dlite", "MakeEtcInfo exception - " + e.getMessage());
		} finally {
			m_objLockGuide.unlock();
		}

		return true;
	}

	public int GetRoadSum() {
		return MakeRoadSum();
	}

	/**
	 * The distance is returned through dist[0], so callers must pass an array of at least one
	 * element.
	 */
	public String GetRoadSumNameIdx(int nIdx, int dist[]) {
		JRouteSumInfo suminfo = new JRouteSumInfo();
		GetRoadSumName(suminfo, nIdx);

		String roadstr = EUC2UTF(suminfo.m_bArrStreetName);
		dist[0] = suminfo.m_nDistance;

		return roadstr;
	}

	public NaviTurnInfo GetTurnInfo() {
		m_new_turnInfo.Init();
		return m_new_turnInfo.DataCopy(m_turnInfo);
	}

	public NaviTurnInfo GetNextTurnInfo() {
		m_new_nextTurnInfo.Init();
		return m_new_nextTurnInfo.NextTurnDataCopy(m_nextTurnInfo);
	}

	public NaviSafeInfo GetSafeInfo() {
		m_new_safeInfo.Init();
		return m_new_safeInfo.DataCopy(m_safeInfo);
	}

	/**
	 * Road type comes from the last record loaded by GetLinkInfo; before any lookup it is the
	 * value Init() leaves.
	 */
	public NaviLaneInfo GetLaneInfo() {
		m_new_laneInfo.Init();
		int nRoadType = 0;
		nRoadType = m_new_linkInfo.GetRoadType();
		return m_new_laneInfo.DataCopy(m_laneInfo, nRoadType);
	}

	public NaviGuideETCInfo GetEtcInfo() {

		m_new_etcInfo.Init();
		return m_new_etcInfo.DataCopy(m_extInfo, m_rInfo);
	}
	/**
	 * For other types the camera is copied only within the display limit and, unless the road type
	 * is 1, under 1000 as well; e.g. road type 2 at distance 1500 is dropped. When nothing is
	 * copied the returned object keeps its Init state.
	 */
	public NaviCameraInfo GetCamInfo() {
		m_new_camInfo.Init();
		int nRoadType, nCamType;
		nRoadType = m_camInfo.m_nRoadType;
		nCamType = m_camInfo.m_cType;
		// Camera types 12 and 15 are always reported; others only within the distance limits
		if((NaviGuideDef.CAM_SAFEAREA_END == nCamType) || (NaviGuideDef.CAM_SAFEAREAD_MIDDLE == nCamType)) {
			m_new_camInfo.DataCopy(m_camInfo);
		} else if (((1 == nRoadType) || (m_camInfo.m_sDistance < 1000)) && (m_camInfo.m_sDistance <= NaviGuideDef.CAM_GUIDE_DISPLAY_LIMIT_DIST)) {
			m_new_camInfo.DataCopy(m_camInfo);
		}
		return m_new_camInfo;
	}
	
	

	public byte[] GetTurnSound() {
		return m_TurnSound;
	}


	
	/**
	 * Locks twice, via synchronized and the guide lock. Ids with mapid ≤ 0 or linkid < 0 skip the
	 * native lookup and return the freshly reset record.
	 */
	public synchronized LinkRecord GetLinkInfo(int mapid, int linkid) {
		m_objLockGuide.lock();
		try {
			m_linkrec.Init();
			m_new_linkInfo.Init();
			if (mapid >0 && linkid >=0){
				GetMRBasicLinkRecord(mapid, linkid, m_linkrec);
				m_new_linkInfo.dataCopy(m_linkrec);
			}else {
				return m_new_linkInfo;
			}
		} catch (Exception e) {
			Log.e("i3dlite", "GetLinkInfo exception - " + e.getMessage());
		} finally {
			m_objLockGuide.unlock();
		}
		return m_new_linkInfo;
	}

	
	/**
	 * Repeats of the last point type and coordinates return the cached result without a native
	 * call; otherwise the default radius of 3000 is used.
	 */
	public synchronized LinkProjectionInfo GetLinkProjectionInfo(int pointtype, int lon, int lat){
		if (m_nPrevPointtype == pointtype && m_nPrevLon == lon && m_nPrevLat == lat 
				&& null!=m_new_linkprojection)
			return m_new_linkprojection;
		else
			return GetLinkProjectionInfo(pointtype, lon, lat, 3000);
	}
	

	/**
	 * Records the arguments as the new cache key only after the native lookup and copy finish, so
	 * an exception leaves the previous key in place.
	 */
	public synchronized LinkProjectionInfo GetLinkProjectionInfo(int pointtype, int lon, int lat,int nRadius) {
		m_objLockGuide.lock();
		try {
			m_new_linkprojection.Init();
			m_projectionInfo.Init();
			
			FindLinkAndNode(pointtype, lon, lat, m_projectionInfo,nRadius);
			m_new_linkprojection.SetMapid(m_projectionInfo.m_nMapId);
			m_new_linkprojection.SetLinkid(m_projectionInfo.m_nLinkId);
			m_new_linkprojection.SetNode(m_projectionInfo.m_nNodeId);
			m_new_linkprojection.SetDirection(m_projectionInfo.m_nDirection);
			m_new_linkprojection.SetRetCode(m_projectionInfo.m_nRetCode);
			m_nPrevPointtype = pointtype;
			m_nPrevLon = lon;
			m_nPrevLat = lat;
		} catch (Exception e) {
			Log.e("i3dlite", "GetLinkProjectionInfo exception - " + e.getMessage());
		} finally {
			m_objLockGuide.unlock();
		}
		return m_new_linkprojection;
	}

	
	
	/**
	 * Loads the native highway data only while the manager's load flag is set and then clears it,
	 * so later calls just refresh.
	 */
	public void makeHighWayData(){
		
		m_objLockHighWay.lock();
		try {
			JHighwayModeData highwayInfo = null;
			ArrayList<JHighwayModeData> jHighwayInfo = m_highWayMgr.getNativeHighWayList();
			
						
			if(NaviHighWayMgr.getInstance().getLoadFlag()){
				LoadHighwayData(0, true);
				m_highWayMgr.setLoadFlag(false);
			}
			
			RefreshHighwayData(0, true);

			int nCnt = GetHighwayDataCnt(0);
			// Appends each native entry to the manager's list; the list isn't cleared here, and
			// DataCopy runs only when at least one entry was read.
			for (int i = 0; i < nCnt; i++){
				highwayInfo = new JHighwayModeData();
				GetHighwayData(i, highwayInfo);
				jHighwayInfo.add(highwayInfo);
			}
			
			
			if (nCnt > 0)
				m_highWayMgr.DataCopy();
		
		} catch (Exception e) {
			Log.e("GUIDANCE", e.getLocalizedMessage());
		} finally {
			m_objLockHighWay.unlock();
		}
		
	}

	
	/**
	 * Converts the caller's points into JPoint form for the native overload, then writes the
	 * native results back into the same caller array.
	 */
	public int GetVertexList(int nMapID, int nLinkID, int nCnt, NaviVertextPoint[] arrVertexPoints) {

		JPoint[] arrVertexes = NaviVertextPoint.toJPoint(arrVertexPoints);
		int nResult = GetVertexList(nMapID, nLinkID, nCnt, arrVertexes);
		NaviVertextPoint.toVPoint(arrVertexes, arrVertexPoints);
		return nResult;
	}

	/**
	 * A null table returns false before locking. Otherwise the native table is reset and reloaded,
	 * and summaries and major roads are built only when the native summary count is positive; a
	 * count of zero or less clears smrItem and returns false.
	 */
	public boolean setRouteTblForSmr(String searchOption, NaviRouteSummaryInfo.routeSmrAndMajor smrItem, byte[] routeTblData) {
		boolean jniCallResult = false;



		if (null == routeTblData) {
			return false;
		}

		m_objLockGuide.lock();
		try {
			InitRouteTbl();

			SetRouteTbl(routeTblData);

			int summarycount = LoadRouteSummayData(true);

			if (summarycount <= 0) {
				smrItem.clear();
			} else {
				jniCallResult = makeRouteSummaryData(summarycount, smrItem);

				if (!jniCallResult) {
					// Throwing here skips the search-option step; the catch logs the message and
					// the method returns false.
					throw new Exception("JNI makeRouteSummaryData() fail.");
				}

				jniCallResult = makeRouteMajorRoadData(smrItem);
				if (!jniCallResult) {
					throw new Exception("JNI makeRouteMajorRoadData() fail.");
				}
			}
			// A null option is stored as "avoid".
			if (null == searchOption) {
				smrItem.setSearchOpt("avoid");
			} else {
				smrItem.setSearchOpt(searchOption);
			}
		} catch (Exception e) {
			Log.e("GUIDANCE", e.getMessage());
		} finally {
			m_objLockGuide.unlock();
		}
		return jniCallResult;
	}

	/**
	 * Builds one summary per native index and adds it to smrItem; a native failure returns false
	 * at once, leaving the items already added in the list.
	 */
	public boolean makeRouteSummaryData(int summaryCnt, NaviRouteSummaryInfo.routeSmrAndMajor smrItem) {
		boolean bJniResult = false;

		JRouteSummaryInfo jSmrInfo = null;
		NaviRouteSummaryInfo.routeSummary tmpSmrInfo = null;
		JRouteSmrExtInfo[] jSmrExtInfo = null;
		JRouteExtInfoIndex jExtInfoIndex = new JRouteExtInfoIndex();
		for (int i = 0; i < summaryCnt; i++) {
			jSmrInfo = new JRouteSummaryInfo();
			tmpSmrInfo = smrItem.createRouteSmrObj();
			bJniResult = GetRouteSummaryItem(i, jSmrInfo, jExtInfoIndex);

			if (!bJniResult)
				return bJniResult;
			m_routeSmrHandler.convertRouteSummaryMain(jSmrInfo, tmpSmrInfo);

			// jExtInfoIndex is reused across iterations, and a negative start or end means the
			// item has no extension entries. The range is inclusive: start 3 and end 5 give an
			// array of 3, filled at sub-indexes 0 to 2.
			if (jExtInfoIndex.nStartIdx >= 0 && jExtInfoIndex.nEndIdx >= 0) {
				jSmrExtInfo = new JRouteSmrExtInfo[jExtInfoIndex.nEndIdx - jExtInfoIndex.nStartIdx + 1];
				for (int j = jExtInfoIndex.nStartIdx; j <= jExtInfoIndex.nEndIdx; j++) {
					int subItemIdx = j - jExtInfoIndex.nStartIdx;
					jSmrExtInfo[subItemIdx] = new JRouteSmrExtInfo();
					bJniResult = GetRouteSummaryExtItem(j, jSmrExtInfo[subItemIdx]);
					if (!bJniResult)
						return bJniResult;

				}
				m_routeSmrHandler.convertRouteSummarySub(jSmrExtInfo, tmpSmrInfo);
				smrItem.getSmrList().add(tmpSmrInfo);
			} else {
				smrItem.getSmrList().add(tmpSmrInfo);
			}
			
		}
		bJniResult = true;
		return bJniResult;
	}

	/**
	 * Passes five empty holders to the native side, which returns how many it filled, or a
	 * negative value on failure. The route's sound buffer is also stored with the major roads.
	 */
	public boolean makeRouteMajorRoadData(NaviRouteSummaryInfo.routeSmrAndMajor smrInfo) {
		JMajorRoad[] jMajorRoad = null;
		jMajorRoad = new JMajorRoad[5];
		for (int i = 0; i < 5; i++) {
			jMajorRoad[i] = new JMajorRoad();
		}
		int nResult = 0;

		nResult = GetMajorRoadInfoData(jMajorRoad);
		if (nResult < 0) {
			return false;
		} else {
			m_routeSmrHandler.convertMajorRoadInfo(nResult, jMajorRoad, smrInfo.getMajorList());
			smrInfo.setSoundBuffer(GetSoundData());
		}

		return true;

	}

	public void clearAllRouteSmrInfo() {
		for (int i = 0; i < 4; i++) {
			m_routeSmrHandler.getSmrAndMajorObj(i).clear();
		}
		m_routeSmrHandler.getAvoidSmrAndMajorObj().clear();
	}

	/**
	 * Finds the summary set for the option; an unknown option returns 0. bDC[0] is always reset to
	 * false first, so callers must pass an array of at least one element.
	 */
	public int GetCurRoutePay(String strOpt, boolean[] bDC) {
		int nTotalPay = 0;
		int typekind = 0;

		bDC[0] = false;

		int chooseIdx = m_routeSmrHandler.findSmrItemIndex(strOpt);
		if (chooseIdx < 0){
			return 0;
		}
		else{
			if (null != m_routeSmrHandler) {
				NaviRouteSummaryInfo.routeSmrAndMajor smrItem = m_routeSmrHandler.getSmrAndMajorObj(chooseIdx);
				if (null != smrItem) {
					ArrayList<NaviRouteSummaryInfo.routeSummary> sum = smrItem.getSmrList();
					int nCnt = sum.size();
					NaviRouteSummaryInfo.routeSummary rSum;
					for (int idx = 0; idx < nCnt; idx++) {
						rSum = sum.get(idx);
						typekind = rSum.getSmrMain().getType();
						// Only type-4 items count, with negative tolls treated as 0; e.g. tolls
						// 1200, -1 and 800 sum to 2000. bDC[0] becomes true if any such item has a
						// discount.
						if (typekind == 4) {
							int nTmpPay = rSum.getSmrMain().getTollPay();
							if (nTmpPay < 0)
								nTmpPay = 0;
							nTotalPay += nTmpPay;
							if (rSum.getSmrMain().getDiscount() > 0)
								bDC[0] = true;
						}
					}
					return nTotalPay;
				}
			}

		}
		return 0;
	}

	/**
	 * Allocates one empty holder per pending user-added camera, has the manager fill them (mode
	 * 1), then sends them to native; the delete path below differs only in its count, mode 2 and
	 * native call.
	 */
	public void guideAddUserSafeData() {

		int nCnt = NaviUserSafeMgr.getInstance().GetAddUserListCnt();
		JUserCamPoint jUserCam[] = new JUserCamPoint[nCnt];
		for (int i = 0; i < nCnt; i++) {
			jUserCam[i] = new JUserCamPoint();
		}

		NaviUserSafeMgr.getInstance().convertUserSafeList(jUserCam, 1);

		SetUserAddCamPoint(jUserCam, nCnt);
	}

	public void guideDelUserSafeData() {

		int nCnt = NaviUserSafeMgr.getInstance().GetDelUserListCnt();
		JUserCamPoint jUserCam[] = new JUserCamPoint[nCnt];
		for (int i = 0; i < nCnt; i++) {
			jUserCam[i] = new JUserCamPoint();
		}

		NaviUserSafeMgr.getInstance().convertUserSafeList(jUserCam, 2);

		SetUserDeleteCamPoint(jUserCam, nCnt);

	}
	
	/**
	 * Returns null when the native side finds no name; otherwise the bytes are decoded as EUC-KR.
	 */
	public String GetStreetInfo(int mapid, int linkid) {
		byte forstr[] = GetStreetName(mapid, linkid);
		String roadstr = null;

		if (null == forstr) {
			return roadstr;
		} else {
			roadstr = EUC2UTF(forstr);
		}
		return roadstr;
	}
	
	public NaviZoomViewInfo GetZoomViewInfo() {
		m_new_zoomViewInfo.Init();
		m_new_zoomViewInfo.DataCopy(m_zoomViewInfo);
		return m_new_zoomViewInfo;
	}
	
	/**
	 * A slot counts as empty only when both nX and nY are below 1; e.g. nX 0 with nY 5 is still
	 * copied. Empty slots are returned in their Init state, so the array always holds
	 * NO_GUIDE_CAM_CNT entries.
	 */
	public NaviNoGuideCam[] GetNoGuideCam() {
		
		for(int i=0; i < NO_GUIDE_CAM_CNT; i++) {
			m_new_NoGuideCam[i].Init();
			if(m_NoGuideCam[i].nX < 1 && m_NoGuideCam[i].nY < 1) {
				continue;
			}
			m_new_NoGuideCam[i].SetMapId(m_NoGuideCam[i].sMapID);
			m_new_NoGuideCam[i].SetLinkId(m_NoGuideCam[i].sLinkID);
			m_new_NoGuideCam[i].SetX(m_NoGuideCam[i].nX);
			m_new_NoGuideCam[i].SetY(m_NoGuideCam[i].nY);
			m_new_NoGuideCam[i].SetType(m_NoGuideCam[i].cType);
			m_new_NoGuideCam[i].SetID(m_NoGuideCam[i].nID);
			m_new_NoGuideCam[i].SetSpeedLimit(m_NoGuideCam[i].nSpeedLimit);
		}
		return m_new_NoGuideCam;
	}
	

	/**
	 * The native methods fill the holder objects passed to them in place; the Java wrappers above
	 * reset those holders before each call.
	 */
	public native boolean Initialize(String mapLocation, String inavidat);

	public native boolean InitRouteGuidance();

	public native boolean Destroy();

	public native boolean RunGuidance(boolean simul, boolean reroute);

	public native boolean InitRouteTbl();

	public native boolean SetRouteTbl(byte[] stream_routeTblData);

	public native boolean SetTurnInfoOpt(int distance);

	public native boolean SetCamInfoOpt(int distance);

	public native boolean SetSafeInfoOpt(int distance);

	public native boolean SetRoadTypeWarnOpt(boolean isWarning, int expresswaySpeed, int highwaySpeed, int nationalhighwaySpeed, int gndPrimarySpeed, int gndSpeed); 

	public native boolean SetSafeGuideOpt(boolean opt);

	public native boolean SetCamGuideOpt(boolean opt);

	public native boolean SetCarType(int type);

	public native boolean SetAllGuideOpt(boolean opt);

	public native boolean SetWalkMode(boolean walkmode);

	public native boolean SetSpeedType(boolean opt);

	public native void SetRouteFromFile(boolean isFile);

	public native void SetSkipGuidance(boolean skip);

	public native boolean SetGPSInfo(JGPSInfo gpsinfo);

	public native boolean SetMMCResult(JMMCResult mmcresult, JLocalTime localTime);

	public native boolean GetTurnInfo(JTurnInfo tInfo, JTurnInfo tnInfo);

	public native boolean GetCamInfo(JCamInfo camInfo);

	public native boolean GetSafeInfo(JSafeInfo safeInfo);

	public native boolean GetLaneInfo(JLaneInfo laneInfo);

	public native boolean GetExtraInfo(JExtraInfo externInfo);

	public native boolean GetRouteInfo(JRouteInfo rInfo);

	public native boolean IsEndGuidance();

	public native byte[] GetSoundData();

	public native boolean IsReRoute();

	public native int LoadRouteSummayData(boolean loadfile);

	public native int GetRouteSummaryExtCnt(int pos, JRouteExtInfoIndex indexinfo);

	public native boolean GetRouteSummaryExtItem(int pos, JRouteSmrExtInfo smrextinfo);

	public native boolean GetRouteSummaryItem(int pos, JRouteSummaryInfo smrinfo, JRouteExtInfoIndex exIdx);

	public native int GetMajorRoadInfoData(JMajorRoad majorinfo[]);

	public native int MakeRoadSum();

	public native boolean GetRoadSumName(JRouteSumInfo suminfo, int pos);

	public native boolean SetUserAddCamPoint(JUserCamPoint usercam[], int nCnt);

	public native boolean SetUserDeleteCamPoint(JUserCamPoint usercam[], int nCnt);

	public native void InitUserAddCamPoint();

	public native void InitUserDeleteCamPoint();
	


	public native byte[] GetStreetName(int mapid, int linkid);


	public native boolean GetMRBasicLinkRecord(int mapid, int linkid, JMRBasicLinkRecord jrecord);

	public native boolean FindLinkAndNode(int pointtype, int lon, int lat, JGDProjectionInfo projinfo, int radius);

	public native int GetCameraVersion();

	public native int GetVertexCnt(int mapid, int linkid);

	public native int GetVertexList(int mapid, int linkid, int vCnt, JPoint[] Vertexes);

	public native boolean SetIsNightTime(boolean isNightTime);
	
	public native boolean SetNightTime(int startHour, int startMin, int endHour, int endMin) ;
	
	public native boolean GetLinkTimeTrafficReRoute(int nMapID, int nLinkID);

	public native void InitDisplace();

	public native boolean LoadHighwayData(int linkcount, boolean initFiltering);

	public native boolean RefreshHighwayData(int linkcount, boolean initFiltering);

	public native int GetHighwayDataCnt(int hiahwaycount);

	public native int GetHighwayData(int idxnum, JHighwayModeData jhiDataInfo);
	
	
	public native int GetPassVia(JViaInfo passVia);
		
	public native int GetJumpVia(JViaInfo jumpVia);
	public native void DeleteJumpVia();
	public native boolean IsJumpVia();
	public native boolean IsPassVia();
	
	public native boolean SetSLZInfoOpt(boolean bBeam, boolean bCurvature);

	public native void SetHighPassPayConfig(int nConfig, int nPayRate, int nExchangePrice, int nMinPrice);
	
	public native void ClearSafeAreaInfo();
	
	public native boolean SetViaPoint(JPoint viaPoint[], int nCnt, int index[]);
	public native void SetDestPoint(int x, int y, boolean bSet);
	public native boolean SetSmartGuideOpt(boolean bOpt);
	public native boolean IsSeatBelt();
	
	public native int GetCurrentLinkIdx();
	
	public native boolean GetZoomViewInfo(JZoomViewInfo zoomInfo);
	
	public native void GetNoGuideCam(JCamPoint[] outNoGuideCam);

}
