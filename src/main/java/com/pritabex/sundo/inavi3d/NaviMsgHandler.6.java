package com.pritabex.sundo.inavi3d;

import android.content.Intent;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.activity.ActyAirView;
import com.pritabex.sundo.inavi3d.activity.ActyRoadView;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.LinkRecord;

import tw.WelteNia.NaviGeo;

public class NaviMsgHandler {
	NaviMainThread m_MainThread = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	
	//==============================================================================//
	//	UI
	//	Roadview
	//==============================================================================//
	private boolean Main_Msg_Show_RoadView(NaviMessage msg)
	{
		boolean bRet = false;
		// With no network, a settings/confirm popup is shown and false is returned, whatever the
		// navi status.
		boolean buse = m_MainThread.GetParentActivity().IsNetworkAvail() ;
		if(buse) {
			// The road view opens only from MAP_MOVE. Status is switched to UI before the activity
			// starts, and any other status returns false with no feedback.
			if( m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE ){
				m_MainThread.SetNaviStatus(NaviStatus.UI);

				Intent intent_ = new Intent(m_MainThread.GetParentActivity(), ActyRoadView.class);
				// X is divided by 1.2 and truncated while Y passes unchanged. For example, 1200
				// becomes 1000.
				intent_.putExtra("RvRegX", (int) (msg.getMsgVal1() / 1.2));
				intent_.putExtra("RvRegY", msg.getMsgVal2());
				m_MainThread.GetParentActivity().startActivityForResult(intent_, 1013);
				bRet = true;
			}
			else{
				bRet = false;
			}
		}else {
			// 네트워크 미연결 안내 팝업
			String strMsg = String.format("네트워크에 연결되어 있지 않습니다.");
		    PopupItem pItem = new PopupItem();
			pItem.SetData("네트워크 안내",strMsg,"네트워크 설정","확인",60);
		    m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
		}
		
		return bRet;
	}
	
	
	// 지도정보 확인기능
	private boolean Main_Msg_Show_SkyView(NaviMessage msg)
	{		
		float fMapDP = msg.getMsgVal1();
		boolean bRet = false;
		boolean buse = m_MainThread.GetParentActivity().IsNetworkAvail() ;
		
		// This uses the same 1.2 X scaling as the road view. Y is not scaled.
		double dScale = 1.2;
		 
		if(buse) {
			if( m_MainThread.GetNaviStatus() == NaviStatus.MAP_MOVE ){
				
				m_MainThread.SetNaviStatus(NaviStatus.UI);
				Intent intent_ = new Intent(m_MainThread.GetParentActivity(), ActyAirView.class);
				intent_.putExtra("RvRegX", (int) (fMapDP / dScale));
				intent_.putExtra("RvRegY", msg.getMsgVal2());
				// The sky view also receives the current display level, read when the request is
				// made.
				int nMapLevel = m_DisplayAdapter.GetCurDPLevelByStatus();
				intent_.putExtra("level", nMapLevel);
				m_MainThread.GetParentActivity().startActivityForResult(intent_, 1013);
				bRet = true;
			}else{
				bRet = false;
			}
		}else {
			// 네트워크 미연결 안내 팝업
			String strMsg = String.format("네트워크에 연결되어 있지 않습니다.");
		    PopupItem pItem = new PopupItem();
			pItem.SetData("네트워크 안내",strMsg,"네트워크 설정","확인",60);
		    m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
		}
		return bRet;
	}

	//==============================================================================//
	//	MAINMENU
	//	출발지 임시설정
	//==============================================================================//
	private boolean Main_Msg_Set_Start_Temp(NaviMessage msg)
	{
		// Both values 0 means no picked point. The UI start is rebuilt from the route start if one
		// is valid, otherwise it is cleared.
		if( msg.getMsgVal1() == 0 && msg.getMsgVal2() == 0){
			RpPoint rpRouteStart = RoutePointMgr.GetInstance().GetRouteStartPoint();
			if( rpRouteStart.IsValid() ){
				// 경로 출발지가 있으면 UI 출발지를 다시 설정
				int nSFlag = RoutePointMgr.GetInstance().ReSetUIStartPoint();
				// Negative results from ReSetUIStartPoint are stored as flag 0.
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
				String strName = AdminManager.GetInstance().GetRegionNameRightNow(msg.getMsgVal1(), msg.getMsgVal2());
				
				int[] nLonX = new int[1];
				int[] nLatY = new int[1];
				NaviGeo.reg2LonLat(msg.getMsgVal1(), msg.getMsgVal2(), nLonX, nLatY);
				LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, nLonX[0], nLatY[0], 3000);

				LinkRecord linkrecord = m_GuideAdapter.GetLinkInfo(proLink.GetMapID(), proLink.GetLinkID());
				int onewayflag = linkrecord.GetOneWay();
				// A one-way value of 3 always rejects the start. The text message is shown only in
				// MAP_MOVE or UI status, and false is returned in every status.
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
					pItem.SetData("알림",strMsg,"확인",3);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
					return false;
				}		
				
				// 3. 출발지 저장
				RoutePointMgr.GetInstance().SetUIStartPoint(rpPoint);
			
				// 4. Config에 셋팅
				ConfigData cdRPFlag = new ConfigData("RPFLAG", 0);
				NaviDataController.setConfig("ROUTEPOINT_START_FLAG", cdRPFlag);
			}
			else{
				// Without a map touch, the point is taken from the search coordinates, not from
				// the message values. The region name is also the current one, not one looked up
				// for that point.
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
					pItem.SetData("알림",strMsg,"확인",3);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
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
		float x = msg.getMsgVal1();
		float y = msg.getMsgVal2();
		int[] nLon = new int[1];
		int[] nLat = new int[1];
		NaviGeo.reg2LonLat(x, y, nLon, nLat);
		
		// A message with both values 0 clears the last UI goal. The lon/lat converted above is
		// then unused, and the search branch below converts its own point from the search
		// coordinates.
		if(msg.getMsgVal1() == 0 && msg.getMsgVal2() == 0 ){
			// 목적지 삭제
			RoutePointMgr.GetInstance().RemoveUIGoalPoint();
		}else {
			short nMapId;
			short nLinkId;
			if(NaviDataController.getIsMapTouch()){								// 1. 맵 터치로 목적지 설정 시.
				// When the goal list is full, the route start point is reset and a popup is shown,
				// but the method still falls through to return true.
				if(RoutePointMgr.GetInstance().IsMaxUIGoalPoint() == true){
					SetRouteStartPoint();
					String strMsg = String.format("더 이상 목적지를 추가할 수 없습니다.\n기존 목적지를 삭제 하신 후\n추가 하시기 바랍니다.");
					PopupItem pItem = new PopupItem();
					pItem.SetData("알림",strMsg,"확인",9);
					m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
				}
				else{
					String strName = AdminManager.GetInstance().GetRegionNameRightNow(msg.getMsgVal1(), msg.getMsgVal2());

					
					// 1. Rp 변수에 셋팅
					LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLon[0], nLat[0], 3000);
					nMapId = (short)proLink.GetMapID();
					nLinkId = (short)proLink.GetLinkID();
					
					String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);	// 도로명 가져오기
					if (strStreetName.length() > 0 )
					{
						// A street name is appended in parentheses. For example, region "A" and
						// street "B" give "A(B)". An empty street name leaves the region name as
						// it is.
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
					
					
					String strMsg = CheckValidGoalPoint(proLink.GetRetCode());
					// A non-empty check message does not add the goal. The point goes inside the
					// yes/no popup (request 10000), so adding it is left to that popup's answer.
					// The same-point check below runs only on the other branch.
					if(strMsg.length()>1)
					{
						PopupItem pItem = new PopupItem(); 
						pItem.SetData("확인",strMsg,"예","아니요",1,  rpPoint); 
						m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10000);
					}
					else
					{
						// 2. 기존 경유지 점과 비교한다.
						boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false ,rpPoint);
						if(bRpCheck == true){
							strMsg = String.format("출발지와 목적지가 동일합니다.");
							PopupItem pItem = new PopupItem();
							pItem.SetData("알림",strMsg,"확인",3);
							m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
							return false;
						}

						// The goal is added before the plan-check message is sent, because that
						// message only carries the map and link ids of this point.
						RoutePointMgr.GetInstance().AddUIGoalPoint(rpPoint);
						
						NaviMessage checkGoal = new NaviMessage();
						checkGoal.setReqModule(4);
						checkGoal.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_UI_GOAL_POINT);
						checkGoal.setMsgVal1(rpPoint.GetMapId());
						checkGoal.setMsgVal2(rpPoint.GetLinkId());
						
						// This is handled synchronously through this handler, not posted to the
						// main thread queue.
						ProcessNaviMessage(checkGoal);
					}
				}
			}
			else{ 
				// A directory-search request with a non-zero point does nothing here and still
				// returns true.
				if(!msg.isDirSrch()) {
					// 2. 일반 현재 시점 경유지 등록일 때.
					if(RoutePointMgr.GetInstance().IsMaxUIGoalPoint() == true){
						SetRouteStartPoint();
						String strMsg = String.format("더 이상 목적지를 추가할 수 없습니다.\n기존 목적지를 삭제 하신 후\n추가 하시기 바랍니다.");
						PopupItem pItem = new PopupItem();
						pItem.SetData("알림",strMsg,"확인",9);
						m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
					}
					else {
						String strName = AdminManager.GetInstance().GetRegionName();

						// 1. Rp 변수에 셋팅
						int[] nLonX = new int[1];
						int[] nLatY = new int[1];
						NaviGeo.reg2LonLat(NaviDataController.getSrchQt_x(), NaviDataController.getSrchQt_y(), nLonX, nLatY);
						// 일방통행인지 체크!!
						LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLonX[0], nLatY[0], 3000);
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
							pItem.SetData("확인", strMsg, "예", "아니요", 1, rpPoint);
							m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10000);
						} else {
							// 2. 기존 경유지 점과 비교한다
							boolean bRpCheck = RoutePointMgr.GetInstance().CheckSamePoint(false, rpPoint);
							if (bRpCheck == true) {
								strMsg = String.format("출발지와 목적지가 동일합니다.");
								PopupItem pItem = new PopupItem();
								pItem.SetData("알림", strMsg, "확인", 3);
								m_MainThread.GetParentActivity().ShowActyPopup(pItem, 10001);
								return false;
							}

							RoutePointMgr.GetInstance().AddUIGoalPoint(rpPoint);

							NaviMessage checkGoal = new NaviMessage();
							checkGoal.setReqModule(4);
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
		m_MainThread.ResetGuideInterval();	
		m_MainThread.SetPauseFlag(false);
		return true;
	}
	
	/**
	 * This differs from the timer init only in the pause flag. Both reset the guide interval
	 * first.
	 */
	private boolean Main_Msg_Set_Guide_Timer_Pause(NaviMessage msg) {
		m_MainThread.ResetGuideInterval();
		m_MainThread.SetPauseFlag(true);
		return true;
	}
}
