package com.pritabex.sundo.inavi3d;

import android.graphics.Point;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.inavi3d.red.apartview.ApartView;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.LinkRecord;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import tw.WelteNia.NaviGeo;

/**
 * engine 메인 쓰레드 핸들러
 */
public class NaviMsgHandler {
	/// engine main 쓰레드 페어런트 클래스
	NaviMainThread m_MainThread = null;
	/// MMC 어댑터 인터페이스 클래스
	NaviMMCAdapter m_MMCAdapter = null;
	/// 안내 어댑터 인터페이스 클래스
	NaviGuidanceAdapter m_GuideAdapter = null;
	/// 경로 어댑터 인터페이스 클래스
	NaviRouteTblAdapter m_RtblAdapter = null;

	/**
	 * 환경설정 : 안전 정보 안내
	 */
	private boolean Env_Msg_Guide_Danger_Opt() {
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
			nDangerOptMask &= ~0x400;
			bSave = true;
		}

		// always turn on the 0x4000 flag
		if( (nDangerOptMask & 0x4000) == 0 ) {
			nDangerOptMask |= 0x4000;
			bSave = true;
		}

		// Writes back only when a forced bit changed, so an unchanged mask is not stored again.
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
		
		
		ConfigData cfgData = NaviDataController.getConfig("SMART_GUIDE");
		
		if (cfgData.value == 1) { //On 처리시에는 야간 시간 설정
			m_GuideAdapter.SetTurnInfoOpt(3801759);
			
			m_GuideAdapter.SetSafeInfoOpt(18450);
		
			int[] date = new int[3];
			NaviDriveTimeMgr.GetInstance().MakeCurrentTime(null, null);
			NaviDriveTimeMgr.GetInstance().GetCurrentDate(date);
			
			int curMonth = date[1];
			// When the month is outside 1..12, night time is left as the engine already has it,
			// but smart guide is still turned on.
			if (curMonth>0 && curMonth<13) {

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
				
				// The tables are indexed by month-1, so curMonth must be 1..12. Night runs from
				// row 4 to row 1 of the same month. For example, June (6) gives 20:10 to 05:00.
				int nBeginNhour = minHour[4][curMonth-1];
				int nBeginNmin = minMinute[4][curMonth-1];

				int nEndNhour = minHour[1][curMonth-1];
				int nEndNmin = minMinute[1][curMonth-1];

				m_GuideAdapter.SetNightTime(nBeginNhour, nBeginNmin, nEndNhour, nEndNmin);
			
			}
			m_GuideAdapter.SetSmartGuideOpt(true);
			
		} else {
			
			m_GuideAdapter.SetTurnInfoOpt(3740639);
			
			// Turning smart guide off restores the user's saved safety mask in place of the fixed
			// one set in the on branch.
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
			
			// The flag is written by SetRouteStartPoint as 1 when the start was the current
			// position.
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

			LinkProjectionInfo proLink = m_GuideAdapter
				.GetLinkProjectionInfo(
					LinkProjectionInfo.PROJECTION_TYPE_START,
					nLonX, nLonY, 3000);
			// Map and link ids are narrowed to short, so values outside the short range do not
			// survive unchanged.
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
			
			
			// A non-empty street name is appended in parentheses. For example, region "A" and
			// street "B" give "A(B)".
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
			// Only the last goal is given to the engine as the destination. The remaining goals
			// reach it through SetViaPoint.
			if (lastGoalPoint != null) {
				
				 boolean bOppositway = IsDestPointOppReRoute(lastGoalPoint);
				
				 RouteTblMgr.getInstance().SetNeedDestPointReRoute(bOppositway);
				
				 m_GuideAdapter.SetDestPoint(lastGoalPoint.GetLonX(),
			                lastGoalPoint.GetLatY(), bOppositway);
			}
			m_GuideAdapter.SetViaPoint();
		
		//경로 이탈 지점도 목적지로 추가하기 위한 부분
			int nOffGoalCnt =  rpMgr.GetOffRouteUIGoalCnt();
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

		// Returns false only when there is no route.
		return false;
	}

	/**
	 * 출발지 정보를 결정하여 UI에 적용한다.
	 */
	private void SetRouteStartPoint() {
		// Works on a copy, so the stored UI start point changes only at SetUIStartPoint below.
		RpPoint startPoint = new RpPoint();
		startPoint.SetData(RoutePointMgr.GetInstance().GetUIStartPoint());
		
		//이전 출발지가 사용자 등록이 아니면서 경로 주행도중 사용정보 재등록시 =>확인
		if( !startPoint.GetUserSelect() && m_RtblAdapter.IsRoute()) {
			int nPassedDist = (int)NaviDataController.GetPassDist();
			// An automatic start point is dropped once more than 20 m of the route has been
			// driven, so it is rebuilt from the current position.
			if( nPassedDist > 20 ) {	//nPassedDist, 20meter 이상 차이있을경우
				startPoint.Init();
			}
		}
		
		boolean bStartFlag = false;
		Point currentPoint = new Point();
			
		if( !startPoint.IsValid() )	{		//출발지정보가 없는 경우
			
			MMCInfo m_mmcInfo = m_MMCAdapter.GetMMCInfo();
			// In MMC state 2 the start point is reset and stays invalid, and the flag is saved as
			// 0.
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
					
					// A negative link id means the position has no matched link, so the nearest
					// link within radius 3000 is projected instead.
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
				
						// With reversed 0 the end node of the matched link is used, otherwise its
						// start node.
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
					
					startPoint.SetPoiName("현위치");	
					startPoint.SetAdminName(strName);
					
					// Only the matched-position branch and an existing "현위치" start set the flag to
					// 1.
					bStartFlag = true;
			
			} else {
				
				// The last saved GPS point gets an admin name but no POI name, and it is not
				// treated as the current position.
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
					
					startPoint.SetPoiName("예시상사");	
					startPoint.SetAdminName(strName);
					
					bStartFlag = false;
										
				}
					
			}
					
		} else {
			//내비게이션 출발지가 현위치 일때
			if (startPoint.GetName().equals("현위치")) {
				bStartFlag = true;
			}
		}
				
		RoutePointMgr.GetInstance().SetUIStartPoint(startPoint);
		
		// 출발지가 "현위치"인지 여부 저장
		int nValue = 0;
		if (bStartFlag) {
			nValue = 1 ;
		}

		// Stored as 1 or 0 under ROUTEPOINT_START_FLAG. InitRoutePointMgr reads this flag to name
		// the start "현위치".
		ConfigData cdRPFlag = new ConfigData("RPFLAG", nValue);
		NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);

	}

}
