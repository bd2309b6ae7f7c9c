/*
 * Wraps the native guidance engine in the superclass, whose JNI library loads in the static block.
 * GuideProc runs one guidance step and caches the turn, next-turn, camera, safety, lane and
 * zoom-view results, and the plain getters return those cached objects, so they stay null until
 * GuideProc has run once. MakeGuideEtcInfo likewise refreshes the snapshot behind the time and
 * distance getters. The route summary methods fetch a route table buffer from RouteTblMgr, clone
 * it and pass it to the native setRouteTblForSmr along with a slot of the shared
 * NaviRouteSummaryInfo singleton, where slot 0 is used for the current route and a separate slot
 * for the avoid route. Other helpers decide toll announcements and overspeed warnings, read the
 * passed-toll file, and forward user safety-point changes to both the native and Java stores.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.util.Log;

import com.pritabex.i3dlite.RoutePlan.PassedTollTypeNIdx;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviGuidance;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.NaviTollInfo;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.Guidance;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviGuideETCInfo;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviMainTimeInfo;
import com.tw.valvatec.NaviRouteSummaryInfo;
import com.tw.valvatec.NaviRouteSummaryInfo.routeMajorRoad;
import com.tw.valvatec.NaviRouteSummaryInfo.routeSmrAndMajor;
import com.tw.valvatec.NaviRouteSummaryInfo.routeSummary;
import com.tw.valvatec.NaviRouteSummaryInfo.routeSummaryMain;
import com.tw.valvatec.NaviSafeInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.valvatec.NaviUserSafeMgr;
import com.tw.valvatec.NaviZoomViewInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class NaviGuidanceAdapter extends Guidance implements INaviGuidance {
	private NaviTurnInfo m_turnInfo = null;
	private NaviTurnInfo m_nextturnInfo = null;
	private NaviCameraInfo m_camInfo = null;
	private NaviGuideETCInfo m_etcInfo = null;
	private NaviSafeInfo m_safeInfo = null;
	private NaviLaneInfo m_laneInfo = null;
	private NaviZoomViewInfo m_zoomViewInfo = null;
	private NaviRouteSummaryInfo m_routeSmrMgr = null;
	private NaviUserSafeMgr m_userSafeMgr = null;
	private NaviMainThread mMainThread;
	/**
	 * Only stored and returned by setSeatBeltConfig and IsSeatBeltUsing; getSeatBeltInfo asks the
	 * native side instead.
	 */
	private boolean isSeatBeltConfig = false;
	
	/**
	 * Mirrors the last value sent to SetSkipGuidance, so skipGuidance can call the native side
	 * only when the value changes.
	 */
	private boolean m_skipGuideFlag = false;
	
	/**
	 * Starts at STATUS_MAX, so IsGuideEnd does not treat the adapter as simulating until
	 * SetNaviStatus says so.
	 */
	private NaviStatus mStatus = NaviStatus.STATUS_MAX;
	
	static {
		// Loaded once per class, before any instance exists, so the inherited native methods can
		// resolve.
		System.loadLibrary("com_tw_valvatec_Guidance");
	}
	
	public NaviGuidanceAdapter() {
		// Both are singletons, so route summaries and user safety data are shared with every other
		// holder of these instances.
		m_routeSmrMgr = NaviRouteSummaryInfo.getInstance();
		m_userSafeMgr = NaviUserSafeMgr.getInstance();
	}
	public void SetMMCInfo( MMCInfo mmcResult, NaviMainTimeInfo timeInfo ) {
		super.SetMMCInfo(mmcResult, timeInfo);
	}
	
	public void SetGpsInfo( GPSInfo gpsinfo, boolean bSimul, int num ) {
		super.SetGpsInfo(gpsinfo, bSimul, num);
	}
	
	public void SetViaPoint() {
		super.SetViaPoint();
	}
	
	public boolean GuideProc( boolean aBModule, boolean bRouteChanged ) {
		boolean bret = super.GuideProc(aBModule, bRouteChanged);
		// All results are read right after the native step so the cached objects describe the same
		// GuideProc call; methods such as GetViaIndex and GetDirectionName dereference them and
		// throw NullPointerException if called before the first step.
		m_turnInfo = super.GetTurnInfo();
		m_nextturnInfo = super.GetNextTurnInfo();
		m_camInfo = super.GetCamInfo();
		m_safeInfo = super.GetSafeInfo();
		m_laneInfo = super.GetLaneInfo();
		m_zoomViewInfo = super.GetZoomViewInfo();

		return bret;
	}
	
	public NaviTurnInfo GetTurnInfo() {
		return m_turnInfo;
	}
	
	public int GetViaIndex() {
		return m_turnInfo.GetViaID();
	}
	
	public NaviTurnInfo GetNextTurnInfo() {
		return m_nextturnInfo;
	}
	
	public int GetNextViaIndex() {
		return m_nextturnInfo.GetViaID();
	}
	
	public NaviCameraInfo GetCamInfo() {
		return m_camInfo;
	}
	
	public NaviSafeInfo GetSafeInfo() {
		return m_safeInfo;
	}
	
	public NaviLaneInfo GetLaneInfo() {
		return m_laneInfo;
	}
	
	public String GetDirectionName() {
		return m_laneInfo.GetDirName();
	}
	
	public String GetCrossName() {
		// Returns null while the native IsRouteEscape reports true, otherwise the cross name of
		// the cached turn.
		return (super.IsRouteEscape()) ? null : m_turnInfo.GetCrossName();
	}
	
	public void SetNaviStatus(NaviStatus status) {
		mStatus = status;
	}
	
	public void SetMainThread(NaviMainThread mainThread) {
		mMainThread = mainThread;
	}
	
	public byte[] GetTurnSound() {
		return super.GetTurnSound();
	}
	
	public int GetRoadCount() {
		return super.GetRoadSum();
	}
	
	public String GetRoadName( int aShIndex, int prtRt[] ) {
		return super.GetRoadSumNameIdx(aShIndex, prtRt);
	}
	
	public boolean MakeGuideEtcInfo() {
		boolean bRet = super.MakeEtcInfo();
		// m_etcInfo is refreshed only here, so the getters below need MakeGuideEtcInfo to have run
		// at least once and show values as of its last call.
		m_etcInfo = super.GetEtcInfo();
		return bRet;
	}
	
	public int GetRemainTime() {
		return m_etcInfo.GetTime();
	}
	
	public int GetTotalDistance() {
		return m_etcInfo.getM_nRouteTotalDistance();
	}
	
	public int GetPassedDistance() {
		return m_etcInfo.getM_nRoutePassedDistance();
	}
	public int GetRemainDist() {
		return m_etcInfo.getM_nRouteRemainDist();
	}
	
	public int GetLeftTimeDest() {
		return m_etcInfo.getM_nLeftTimeDest();
	}
	
	public int GetTotalTimeDest() {
		return m_etcInfo.getM_nTotalTimeDest();
	}

	/**
	 * Projects the point onto a goal-type link within nMatchRadius; nStartMapID and nStartLinkID
	 * do not affect the result.
	 */
	public boolean CheckRouteLink( int nLongitude, int nLatitude, int nMatchRadius, int nStartMapID, int nStartLinkID) {
		boolean found = false;
		int nSearchRadius = nMatchRadius;
		
		LinkProjectionInfo stProjInfo = GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLongitude, nLatitude, nSearchRadius);
		
		int nResult = stProjInfo.GetRetCode();
		switch (nResult) {
		case NaviGuideDef.PROJECTION_PR_ERROR:
		case NaviGuideDef.PROJECTION_PR_NOWAY:
			break;
		default:
			// Any result code other than error or no-way counts as a match, but only when both the
			// link ID and map ID are non-negative.
			if (stProjInfo.GetLinkID() >= 0 && stProjInfo.GetMapID() >= 0) {
				found = true;
			}
			break;
		}
		
		return found;
	}

	public boolean IsExistTollInfo(NaviTurnInfo turndat)
	{
		boolean bret = false;

		// Only a toll accuracy of exactly 2 can lead to an announcement; every other value returns
		// false at once.
		if (turndat.GetTollAccuracy() != 2) {
			bret = false;
		}
		else {
			// bret is still false here, so the test reduces to a tollgate guide code with a turn
			// distance below 1000.
			if (turndat.GetGuideCode() == NaviGuideDef.GCODE_TOLLGATE && turndat.GetTurnDist() < 1000 && bret == false)
			{
				int nLinkIdx = turndat.GetTurnIndex();

				NaviTollInfo curTollInfo = NaviTollinfoMgr.GetInstance().GetNextNearTollInfo(nLinkIdx);

				if(curTollInfo == null) {
					bret = false;
				}else {

					int nPay = curTollInfo.GetPay();
					byte bDcRate = curTollInfo.GetDCRate();
					byte bDcType = curTollInfo.GetDCType();

					// Example: pay 2500 with discount type 1 and rate 20 gives "2,500원 (20%할인)";
					// type 0 with pay 0 empties the string so nothing is announced, while types 2
					// and 3 are announced even at pay 0.
					DecimalFormat df = new DecimalFormat("#,###");

					String str = df.format(nPay)+"원";
					if(bDcType == 2){
						str += " (연계할인)";
					} else if (bDcType == 3) {
						str += " (면제)";
					} else if (bDcType == 1) {
						str += " ("+bDcRate+"%할인)";
					} else if(nPay <= 0) {
						str = "";
					}

					if(str.length() > 1) {
						str = "통행 요금은 "+str+" 입니다.";
						// mMainThread must have been set through SetMainThread before this runs;
						// the notice is sent even if the check below later resets bret.
						mMainThread.m_actyParent.NotifyCnt(str);
						bret = true;
					}
				}
			}
			
			// The result also requires the turn's own toll pay to be positive, so a notice can go
			// out while the method returns false, for example when the manager reports a fee but
			// GetTollPay is 0.
			if (turndat.GetGuideCode() != NaviGuideDef.GCODE_TOLLGATE || turndat.GetTurnDist() >= 1000 || turndat.GetTollPay() <= 0) {
				bret = false;
			}
		}
		
		return bret;
	}
	
	public boolean IsOverSpeed(int nCurSpeed, int nLimitSpeed, int nCamType, int nCamDist, int nRoadType, boolean bNoti) {
		boolean bOverSpeed = false;
		// Road types 1, 2 and 6 open the warning window within 1200 of the camera, others only
		// below 1000, and the end of a section always opens it; at a distance of 1100, type 1
		// opens it and type 3 does not.
		if( 1 == nRoadType || 2 == nRoadType || 6 == nRoadType ) {
			if( nCamType == NaviGuideDef.CAM_SAFEAREA_END || nCamDist <= 1200 )
				bOverSpeed = true;
			else
				bOverSpeed = false;
		} else {
			if( nCamType != NaviGuideDef.CAM_SAFEAREA_END && nCamDist >= 1000 ) {
				bOverSpeed =  false;
			} else {
				bOverSpeed =  true;
			}
		}
		
		if( bOverSpeed ) {
			// Only fixed overspeed, speed-signal and section start or end cameras with a limit of
			// at least 30 can warn; any other camera type returns false.
			if( (nCamType != NaviGuideDef.CAM_FIX_OVERSPEED && nCamType != NaviGuideDef.CAM_FIX_SPEED_SIGNAL && nCamType != NaviGuideDef.CAM_SAFEAREA_START && nCamType != NaviGuideDef.CAM_SAFEAREA_END) || nLimitSpeed < 30)
				return false;
			
			// Warns once speed exceeds the limit minus 5: with a limit of 60, a speed of 55 gives
			// 60 <= 60 and returns false, while 56 gives 61 and returns true.
			if( nCurSpeed +5 <= nLimitSpeed)
				return false;
		}
		
		return bOverSpeed;
	}
	
	public boolean setGuidanceRoutePlan( String search_opt ) {
		boolean setRoutePlan = false;
		
		// Every summary is cleared first, so a null option or a missing buffer returns false with
		// nothing loaded afterwards.
		clearAllRouteSmrInfo();
		
		if( search_opt != null ) {
			routeSmrAndMajor smr_item = m_routeSmrMgr.getSmrAndMajorObj(0);
			byte[] arrTblData = RouteTblMgr.getInstance().GetRouteBuffer(search_opt);
			if(arrTblData != null) {
				// The native call gets a private copy, never the array RouteTblMgr still holds.
				byte[] arrTmp = arrTblData.clone();
				setRoutePlan = super.setRouteTblForSmr(search_opt, smr_item, arrTmp);
			}
		}
		
		return setRoutePlan;
	}
	
	public boolean setRouteTblForSmr( int nItemIndex, String search_opt ) {
		boolean addRoutePlan = false;
		
		if( search_opt != null && nItemIndex >= 0 ) {
			// The slot index is reset and the slot cleared before filling, so old summaries for
			// this index do not mix with the new table.
			m_routeSmrMgr.resetItemIndex(nItemIndex);
			byte[] arrTblData = RouteTblMgr.getInstance().GetRouteBuffer(search_opt);
			
			
			if(arrTblData != null) {
				routeSmrAndMajor smr_item = m_routeSmrMgr.getSmrAndMajorObj(nItemIndex);
				smr_item.clear();
				byte[] arrTmp = arrTblData.clone();
				addRoutePlan = super.setRouteTblForSmr(search_opt, smr_item, arrTmp);
			}
		}
		return addRoutePlan;
	}
	
	public boolean setAvoidRouteTblForSmr() {
		boolean addAvoidRoutePlan = false;
		
		routeSmrAndMajor smr_item = m_routeSmrMgr.getAvoidSmrAndMajorObj();
		byte[] arrTblData = RouteTblMgr.getInstance().GetAvoidRouteBuffer();
		// The avoid route has no search option of its own, so null is passed to the native side.
		if( smr_item != null && arrTblData != null ) {
			smr_item.clear();
			byte[] arrTmp = arrTblData.clone();
			addAvoidRoutePlan = super.setRouteTblForSmr(null, smr_item, arrTmp);
		}
		return addAvoidRoutePlan;
	}
	
	public void updateRouteTollPay( int nItemIndex ) {
		// Only slots with a search option are updated; entries of type 4 take pay, discount rate
		// and discount type from NaviTollinfoMgr keyed by their end link index, and entries with
		// no toll info keep their old values.
		if( m_routeSmrMgr.getSmrAndMajorObj(nItemIndex).getSearchOpt() != null ) {
			ArrayList<routeSummary> smr_list = m_routeSmrMgr.getSmrAndMajorObj(nItemIndex).getSmrList();
			
			if( smr_list != null ) {
				for( int i = 0 ; i < smr_list.size() ; i++ ) {
					routeSummaryMain routeSmrItem = smr_list.get(i).getSmrMain();
					if( routeSmrItem.getType() == 4 ) {
						NaviTollInfo tollInfo = NaviTollinfoMgr.GetInstance().GetTollInfo(routeSmrItem.getEndLinkIdx());
						if( tollInfo != null ) {
							routeSmrItem.setTollPay(tollInfo.GetPay());
							routeSmrItem.setDiscount(tollInfo.GetDCRate());
							routeSmrItem.setDcType(tollInfo.GetDCType());
						}
					}
				}
			}
		}
	}
	
	public void updateCurRouteTollPay() {
		updateRouteTollPay(0);
	}
	
	public ArrayList<routeSummary> getRouteSmrInfo( String strOpt ) {
		ArrayList<routeSummary> routeSmrInfo = null;
		
		if( strOpt != null ) {
			// A negative index from findSmrItemIndex means no slot has this option, and null is
			// returned; the two lookups below follow the same pattern.
			int choice_idx = m_routeSmrMgr.findSmrItemIndex(strOpt);
			if( choice_idx >= 0 ) {
				routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getSmrAndMajorObj(choice_idx);
				routeSmrInfo = routeSmrItem.getSmrList();
			}
		}
		
		return routeSmrInfo;
	}
	
	public ArrayList<routeMajorRoad> getMajorRoadInfo( String strOpt ) {
		ArrayList<routeMajorRoad> routeMajorInfo = null;
		
		if(strOpt != null ) {
			int choice_idx = m_routeSmrMgr.findSmrItemIndex(strOpt);
			if( choice_idx >= 0 ) {
				routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getSmrAndMajorObj(choice_idx);
				routeMajorInfo = routeSmrItem.getMajorList();
			}
		}
		
		return routeMajorInfo;
	}
	
	public byte[] getMajorRoadSound( String strOpt ) {
		byte[] routeMajorSound = null;
		
		if(strOpt != null ) {
			int choice_idx = m_routeSmrMgr.findSmrItemIndex(strOpt);
			if( choice_idx >= 0 ) {
				routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getSmrAndMajorObj(choice_idx);
				routeMajorSound = routeSmrItem.getSoundBuffer();
			}
		}
		
		return routeMajorSound;
	}
	
	public ArrayList<routeSummary> getAvoidRouteSmrInfo() {
		ArrayList<routeSummary> routeSmrInfo = null;
		
		routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getAvoidSmrAndMajorObj();
		// The avoid lookups return null while the avoid slot's search option is null.
		if(routeSmrItem.getSearchOpt() != null)
			routeSmrInfo = routeSmrItem.getSmrList();
		
		return routeSmrInfo;
	}
	
	public ArrayList<routeMajorRoad> getAvoidMajorRoadInfo() {
		ArrayList<routeMajorRoad> routeMajorInfo = null;
		
		routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getAvoidSmrAndMajorObj();
		if( routeSmrItem.getSearchOpt() != null )
			routeMajorInfo = routeSmrItem.getMajorList();
		
		return routeMajorInfo;
	}
	
	public byte[] getAvoidMajorRoadSound() {
		byte[] routeMajorSound = null;
		
		routeSmrAndMajor routeSmrItem = m_routeSmrMgr.getAvoidSmrAndMajorObj();
		if(routeSmrItem.getSearchOpt() != null )
			routeMajorSound = routeSmrItem.getSoundBuffer();
		
		return routeMajorSound;
	}

	public void clearRouteSmrInfoWithoutCur() {
		routeSmrAndMajor smr_item = m_routeSmrMgr.getSmrAndMajorObj(0);
		// Reloads slot 0 from its own search option; because setGuidanceRoutePlan clears every
		// summary first, only the current route survives.
		setGuidanceRoutePlan(smr_item.getSearchOpt());
	}
	
	public void setSeatBeltConfig( boolean bFlag ) {
		isSeatBeltConfig = bFlag;
	}
	
	public boolean IsSeatBeltUsing() {
		return isSeatBeltConfig;
	}
	
	public boolean getSeatBeltInfo() {
		return super.IsSeatBelt();
	}
	
	public boolean IsGuideEnd(int theta, int target_distance, boolean exactRoute) {
		boolean bcancle = false;
		
		// End detection is asked only for an exact route outside simulated driving; theta and
		// target_distance are not used.
		if(exactRoute && mStatus != NaviStatus.SIMUL_DRIVE) {
			bcancle  = super.IsEndGuidance();
		}
		
		return bcancle;
	}

	@Override
	public boolean StopModuleAndReleaseResource() {
		return false;
	}
	
	/**
	 * Native points are reset only for types 1 and 2, but the Java array is cleared with the given
	 * type whatever its value.
	 */
	public void clearUserSafeData(int clrType) {
		//clrType == 1, 운전자 추가 안전
		//clrType == 2, 운전자 삭제 안전
		//STEP 1. 가이던스에 필요한 데이터들을 클리어.
		
		if(clrType == 1) {
			//Init Add Safety.
			super.InitUserAddCamPoint();
		}else if(clrType == 2) {
			//Init Del Safety.
			super.InitUserDeleteCamPoint();
		}
		//STEP 2. C, JAVA 중복 데이터들을 클리어.
		m_userSafeMgr.clearUserSafeArray(clrType);
	}
	
	/**
	 * Types 1 and 2 are forwarded to the native side; any other value does nothing.
	 */
	public void updateUserSafeData(int updtType) {
		//updtType == 1, 운전자 추가 안전
		//updtType == 2, 운전자 삭제 안전
		
		if(updtType == 1) {
			super.guideAddUserSafeData();
		}else if(updtType == 2) {
			super.guideDelUserSafeData();
		}
	}
	
	public NaviZoomViewInfo GetZoomViewInfo() {
		return m_zoomViewInfo;
	}

	public void removePassedToll() {
		String strPath = NaviDataController.getPath("PASSED_TOLL_FILE_PATH");
		
		File fp = new File(strPath);
		// Deletes only when the path names a regular file, and ignores the result of delete.
		if(fp.isFile()) {
			//여기서 파일을 삭제한다.
			fp.delete();
		}
	}

	public PassedTollTypeNIdx[] getPassedToll() {
		PassedTollTypeNIdx[] arrPassedToll = null;
		String strPath = NaviDataController.getPath("PASSED_TOLL_FILE_PATH");
		
		File fp = new File(strPath);

		// The file holds a 4-byte little-endian record count followed by that many 268-byte
		// records.
		if(fp.isFile()) {
			
			if(fp.exists()) {
				//파일을 읽어오자.
				
				BufferedInputStream bis = null;
				ByteBuffer bb = null;
				byte[] arrBuf = null;
				
				try {
					bis = new BufferedInputStream(new FileInputStream(fp));
					//입력 구조체 크기
					final int PASSED_TOLL_SIZE = 268;
					
					//여기서 총 통행료 정보의 개수를 읽어온다.
					arrBuf = new byte[4];
					if(bis.read(arrBuf) >= 0) {
						bb = ByteBuffer.wrap(arrBuf).order(ByteOrder.LITTLE_ENDIAN);
						
						// A count of zero or less returns null, since the array is not yet
						// allocated.
						int nTollCnt = bb.getInt();
						bb.clear();
						
						//버퍼에 메모리 할당
						if(nTollCnt > 0) {
							arrBuf = new byte[PASSED_TOLL_SIZE];
							arrPassedToll = new PassedTollTypeNIdx[nTollCnt]; 
						}else {
							return arrPassedToll;
						}
						
						int idx, j;
						for(idx=0; idx<nTollCnt; idx++) {
							// Hitting end of file before all records are read returns null, not a
							// partial array.
							if(bis.read(arrBuf) < 0) {
								bis.close();
								return null;
							}
							
							// Only the type byte at offset 2 and the index int at offset 52 are
							// kept; the other reads move the position through the layout,
							// 2+1+1+24+24+4+40+6×28+4 = 268, so each record is read to its end.
							bb = ByteBuffer.wrap(arrBuf).order(ByteOrder.LITTLE_ENDIAN);
							
							//통행료 위치 버퍼
							bb.getShort();
							//통행료 타입
							byte btTollType = bb.get();
							//맵 도로 구분 값 
							bb.get();
							
							//좌표
							for(j=0; j<6; j++) {
								bb.getInt();
							}
							
							//차량별 요금
							for(j=0; j<6; j++) {
								bb.getInt();
							}
							//톨게이트 인덱스
							int nTollIdx = bb.getInt();	
							
							//톨게이트 이름
							byte[] arr = new byte[20*2];
							bb.get(arr);
							
							//차량별 할인 관련
							for(j=0; j<6; j++) {
								for(int k=0; k<6; k++) {
									bb.getInt();
								}
								
								//할인금액 (%)
								bb.getShort();
								
								bb.get();
								bb.get();
							}
							
							//urban TollGate
							bb.get();
							bb.get();
							//urbanTollGate index
							bb.get();
							bb.get();
							
							arrPassedToll[idx] = new PassedTollTypeNIdx();
							arrPassedToll[idx].setTollType(btTollType);
							arrPassedToll[idx].setTollIdx(nTollIdx);
							
							
						}
						
						bis.close();
					}
					
				} catch (FileNotFoundException e) {
				} catch (IOException e) {
					// A read error discards any partial result and returns null.
					arrPassedToll = null;
				}finally {
					if(bis != null)
						try {
							bis.close();
						} catch (IOException e) {
						}
					if(bb != null)
						bb.clear();
					
					// Debug logging runs from finally, so it also sees arrays returned early from
					// inside the try.
					if( DebugLog.IsTestMode() && arrPassedToll != null ){
						// The log stops at the first unfilled null slot, if any.
						for( int i = 0 ; i < arrPassedToll.length && arrPassedToll[i] != null ; i++ ) {
							String logmsg = String.format("[GUIDANCE] readed data - PassedTollType(%d), Index(%d)",
									arrPassedToll[i].getTollType(), arrPassedToll[i].getTollIdx());
							Log.d("inavi3d", logmsg);
						}
					}
				}
			}
		}
		
		return arrPassedToll;
	}
	
	public void skipGuidance( boolean isSimulator ) {
		// The native side is told only when the value changes; since the flag starts false, a
		// first call with false sends nothing.
		if( m_skipGuideFlag != isSimulator ) {
			m_skipGuideFlag = isSimulator;
			super.SetSkipGuidance(m_skipGuideFlag);
		}
	}
	
	public boolean IsSkipGuidance() {
		return m_skipGuideFlag;
	}
}
