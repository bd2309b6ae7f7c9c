package com.pritabex.sundo.inavi3d;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.CurPosInfo;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.LinkRecord;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.io.IOException;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable
{
	private boolean m_bNotExpand = false;

	// 제주도 특수지역 탈출을 위한 변수

	private int m_sav_mapid = -1;
	private int m_sav_linkid = -1;
	private Point m_sav_start = null;
	private Point m_jeju_start = new Point(45405002, 12089900);
	private Point m_jeju_end = new Point(45720002, 11940140);

	private boolean m_bClockRefresh = false;
	int m_pre_rotate_heading=0;				// 회전 변화각을 저장
	private boolean m_bRouteAmPm = false;
	private boolean m_StartRouteTimer = false;

    CurPosInfo m_CurPosInfo = new CurPosInfo(0.0f, 0);
    private int m_nReRouteType = UIActivity.REROUTE_NONE;

	private int m_nReceverFromRotateCnt = -1;
	int m_nPrevLinkIdx = -1;
	int m_nPrevLinkID = -1;
	int m_nPrevMapID = -1;

	GPSInfo m_gpsInfo_ = new GPSInfo();
	MMCInfo m_mmcInfo_ = new MMCInfo();

	private GPSInfo						m_gpsInfo = null;
	private MMCInfo						m_mmcInfo = null;

	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter	= null;
	NaviRoutePlanAdapter m_RPAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	boolean bMoved = false;
	private NaviStatus mStatus = StatusManager.getInsatance()
			.getCurrentStatus();
    
    public UIActivity m_actyParent = null;
    
    private void Status_Route_Plan_Start()
    {
    	bMoved = false;

		// On failure, the route settings are removed and the shortcut process is told it has
		// finished, if it has not been told already. Pass distance and time are reset in both
		// cases.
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
		// Message 40 with type -1 hides the zoom view. The stored previous zoom values are reset
		// with it.
		b.putInt("ZOOM_VIEW_TYPE",-1);
		msg.what = 40;
		msg.setData(b);
		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		InitZoomViewPrevValues();

		if(m_DisplayAdapter.IsExpressMode()){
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
    
    private void Status_Route_Plan_Ing()
    {
		int ret = 0;

    	// 0 is success and 1 is still running. Any other code is shown to the user in the popup
    	// text and ends in ROUTE_PLAN_FAIL.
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
    		msg.setReqModule(4);
    		msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
    		UIActivity.SendNaviMessage(msg);
    		String str = "경로를 찾을 수 없습니다.\n"+
				 		 " 지점 수정 후  탐색 하시기 바랍니다."+
    				 	 "("+Integer.toString(ret)+")";
    		PopupItem pItem = new PopupItem();
    		pItem.SetData("안내", str, "확인", 52);
    		m_actyParent.ShowActyPopup(pItem, 10001);
    		m_RPAdapter.InitResultCode();
    		SetNaviStatus(NaviStatus.ROUTE_PLAN_FAIL);
    	}
    }
    
    private void Status_RouteResult_Ui_Update()
    {
		// Clearing the previous link tracking makes the link index search on the new route start
		// without a hint.
		m_nPrevLinkIdx = -1;
		m_nPrevLinkID = -1;
		m_nPrevMapID = -1;

    	m_RPAdapter.InitResultCode();
    	NaviMessage msgUiUpdate = new NaviMessage(); 
		msgUiUpdate.setReqModule(4);
		msgUiUpdate.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_UI_UPDATE);
		UIActivity.SendNaviMessage(msgUiUpdate);
    }
    
    private void Status_Re_Route_Plan_Start()
    {
		int nMapId = -1;
		int nLinkId = -1;
    	__ProcessMMC();
		Point currentPoint = new Point();				// 현재값 저장
		currentPoint.x = -1;
		currentPoint.y = -1;
		RpPoint startPoint = new RpPoint();

		// The start point is filled only when both lon and lat are positive. Otherwise it stays as
		// constructed, and the IsValid check below decides.
		if( (m_mmcInfo.lon > 0) && (m_mmcInfo.lat > 0) )
		{
			currentPoint.x = m_mmcInfo.lon;
			currentPoint.y = m_mmcInfo.lat;

			int nNodeId = -1;
			int nReversed = m_mmcInfo.reversed;

			// Matched means linkid >= 0 and reversed >= 0. With reversed == 0 the end node is the
			// next node ahead, otherwise the start node.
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
				// Without a match, the position is projected onto the nearest link within the 3000
				// search range, and that link supplies map, link, direction and node.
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
			String strName = AdminManager.GetInstance().GetRegionNameRightNow(nSRegX[0], nSRegY[0]);
			String strStreetName = m_GuideAdapter.GetStreetInfo(nMapId, nLinkId);

			// The street name is appended only when non-empty, giving for example
			// "region(street)".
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
			// Retry only after the vehicle has moved to a different link or map than the one that
			// failed.
			if(!( (m_sav_linkid == nLinkId) && (m_sav_mapid == nMapId) ))
			{
				m_bNotExpand = false;
				m_RPAdapter.InitResultCode();

				int nReRouteSoundType = UIActivity.RE_ROUTE_START_SOUND;
				// Traffic and route-option reroutes use a different start sound. A sound failure
				// is ignored so planning still starts.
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
					msgGuide.what = 11;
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
				msgGuide.what = 11;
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
		// Saved after every start attempt, whatever the outcome, including -1 when there was no
		// fix. The fail handler and the link comparison above read these values.
		m_sav_linkid = nLinkId;
		m_sav_mapid = nMapId;
		m_sav_start = currentPoint;

		//영상 정보 숨김
		if(GetParentActivity().GetMapUIManager().IsZoomViewMode()){
			Message msg = Message.obtain();
			Bundle b = new Bundle();
			b.putInt("ZOOM_VIEW_TYPE",-1);
			msg.what = 40;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			InitZoomViewPrevValues();
			m_DisplayAdapter.DisableExpressMode(false);
		}
		// The scene is redrawn only if the vector zoom or dynamic view actually changed.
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
    
    private void Status_Re_Route_Plan_Result()
    {
		m_nPrevLinkIdx = -1;
		m_nPrevLinkID = -1;
		m_nPrevMapID = -1;

		m_RPAdapter.InitResultCode();
    	NaviMessage msg = new NaviMessage(); 
		msg.setReqModule(4);
		msg.setMsgType(NaviMsgType.RP_MSG_RE_ROUTEPLAN_FINISH);
		UIActivity.SendNaviMessage(msg);
		
    	m_bNotExpand = false;

		RequestExpressUpdate();

		// 경로탐색 성공 시 지도 스크롤 위치 초기화
		Message msgScrollReset = android.os.Message.obtain();
		msgScrollReset.what = 41;
		GetParentActivity().GetMapUIManager().SendUIMessage(msgScrollReset);

		ObserverOilPrice.GetInstance().ForceUpdate();
    	SetNaviStatus(NaviStatus.GUIDE);

    }
    
    private void Status_Re_Route_Plan_Fail()
    {
    	// 실제 경로 계산 실패.

		boolean is_jeju = false;

		// While this flag is set, the next re-route start only plans again if the current map/link
		// pair differs from the saved one. Otherwise it returns to GUIDE, so a failing link is not
		// retried in a loop.
		m_bNotExpand = true;

		// The Jeju check needs m_sav_start, which only Status_Re_Route_Plan_Start sets. The
		// position must lie strictly inside the box: x between m_jeju_start.x and m_jeju_end.x,
		// and y between m_jeju_end.y and m_jeju_start.y. A position of (-1,-1), saved when there
		// was no fix, never matches.
		if( (m_jeju_start.x < m_sav_start.x) && (m_jeju_end.x > m_sav_start.x) )
			if( (m_jeju_end.y < m_sav_start.y) && (m_jeju_start.y > m_sav_start.y) )
				is_jeju = true;

		if( is_jeju == true )
		{
			DeleteRouteSetting();
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(4);
			msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL);
			UIActivity.SendNaviMessage(msg);
			String str = "경로를 찾을 수 없습니다.\n"+
							" 지점 수정 후  탐색 하시기 바랍니다."+
							"("+Integer.toString(-39)+")";
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", str, "확인", 52);
			m_actyParent.ShowActyPopup(pItem, 10001);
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
    	_ProcSimulDrive();
    	
    	// 시계 그리기
    	if(GetParentActivity().IsVisibleClock() == true)
        {
    		// The clock is drawn at most once per refresh request, and the flag is cleared after
    		// drawing.
    		if(m_bClockRefresh == true)
    		{
	        	DrawClockSymbol();
	        	m_bClockRefresh = false;
    		}
        }
    }
    
    private void Status_Manager_Active()
    {
    	__ProcessMMC();
		m_DisplayAdapter.SetIsMapTouch(false);
    }

    public int GetCurIdx()
    {
		// The previous link index is passed as a hint. m_mmcInfo must already be set.
		int nLinkIdx = m_RtblAdapter.GetCurrentLinkIndex(m_mmcInfo.mapid, m_mmcInfo.linkid, m_mmcInfo.reversed, m_nPrevLinkIdx );

    	return nLinkIdx;
    }
    
    /**
     * Packs each int little-endian into 4 bytes. For example, 0x01020304 becomes 04 03 02 01. An
     * empty array gives an empty result.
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
            int i1 = j3 + 1;
            dst[j3] = (byte)((x >>> 24) & 0xff);
        }
        return dst;
    }
    

    // 여기부터는 UI에서 request/response/get하는 함수들...
    public void RotateMap(float x , float z, boolean direction){
    	if( mStatus == NaviStatus.MAP_MOVE )
    	{
    		if(direction)
        	{
        		// Rotation moves in 20-degree steps and is kept in 0..359. For example, 350 + 20 =
        		// 370 becomes 10.
        		m_pre_rotate_heading += 20;
        		if(m_pre_rotate_heading > 360)
        			m_pre_rotate_heading %= 360;
        		else if(m_pre_rotate_heading == 360)
        			m_pre_rotate_heading = 0;
        	}
        	else{
        		m_pre_rotate_heading -= 20;
        		
        		// A negative heading wraps upward. For example, 10 - 20 = -10 becomes 360 - 10 =
        		// 350, and 0 - 20 becomes 340.
        		if(m_pre_rotate_heading < 0)
        		{
        			m_pre_rotate_heading *= -1;
        			m_pre_rotate_heading = 360 - (m_pre_rotate_heading%360);
        		}
        	}

    		// The last argument is 1 in MAP_MOVE and 0 in GUIDE. Otherwise both branches do the
    		// same.
    		m_DisplayAdapter.SetCenterAngle( x, z, NaviDisplayAdapter.TransformAngleToRegularAngle((short)m_pre_rotate_heading), 1 );
    		// The rotated heading is drawn through the scratch copies, so m_mmcInfo itself is not
    		// changed. This needs m_mmcInfo and m_gpsInfo to be set, since both start null.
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
    	// The cancel is sent only while the start-route timer flag is set.
    	if( m_StartRouteTimer == true )
    	{
    		NaviMessage msg = new NaviMessage();
    		msg.setReqModule(2);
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
}
