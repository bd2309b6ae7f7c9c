package com.pritabex.sundo.inavi3d;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable
{
	
	private boolean m_bIsExpressDataRefresh = false; // 고속 데이터 갱신 여부
	
	private boolean m_bIsHideSeatbelt    = false;  //seatbelt 를 감출 것인지 여부
	private boolean m_bCurSeatBeltStat = false;  //현재 seatbelt 의 상태
	
	private int m_prevLaneDpCode = -1;

	private int m_nPrevMapId = -1;
	private int m_nPrevLinkId = -1;
	private String m_strCurStreetName = "";
	int bStatusBarToggle = 0;
	Float[] m_fRemainDist = new Float[1];
	String[] m_strRemainTime = new String[1];
	private boolean m_bRouteAmPm = false; //도착시간 오전 오후 

	int m_nPrevLinkID = -1;

	private MMCInfo m_mmcInfo = null;

	NaviMMCAdapter m_MMCAdapter = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	public UIActivity m_actyParent;

	public void DrawLaneMapIcon(NaviLaneInfo lanedat, int TurnIndex, boolean bIsExistDirText)
	{
		// 맵 아이콘 관련 코드

		Point p = lanedat.GetPoint();		
		int nLaneDpCode = m_DisplayAdapter.CalcDpCode(7000000, p.x, p.y, 0);
		int nLevel = m_actyParent.GetCurDPLevel();
		
		// At display level 8 or below the lane icon is removed and the stored code reset to -1, so
		// the next call at a higher level adds it again.
		if (nLevel <= 8)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);			
			m_prevLaneDpCode = -1;
			return;
		}
		// A lane that belongs to the turn currently being guided gets no map icon.
		if (lanedat.GetIndex() == TurnIndex)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);
			m_prevLaneDpCode = -1;
			return;
		}
		
		// The dp code comes from the lane position, so the same position gives the same code.
		// Returning here keeps the existing icon instead of removing and re-adding it.
		if (m_prevLaneDpCode == nLaneDpCode)
		{
			return;
		}
		
		// Both coordinates non-positive means no usable lane position, so any shown icon is
		// removed.
		if (p.x <= 0 && p.y <= 0)
		{
			m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);
			m_prevLaneDpCode = -1;
			return;
		}

		// The previous icon is removed before the new one is added, so at most one lane icon is on
		// the map at a time.
		m_DisplayAdapter.RemoveMapIcon(m_prevLaneDpCode);

		
		double[] nX = new double[1];
		double[] nY = new double[1];
		int[] bitdat = null;
		int[] lanesize = new int[2];
		
		LinkProjectionInfo projectionInfo = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, p.x, p.y, 3000); 

		// Icon variant by lane count and direction text: lanes with text use 0, lanes without text
		// use 1, no lanes with text use 2, and no lanes without text also use 1.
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

		// Longitude/latitude are converted to map coordinates and then truncated to int for
		// AddMapIcon.
		NaviGeo.lonlat2Reg((double) p.x, (double) p.y, nX, nY);

		m_DisplayAdapter.AddMapIcon(nLaneDpCode, (int) nX[0], (int) nY[0], lanesize[0], lanesize[1], projectionInfo.GetMapID(), projectionInfo.GetLinkID(), (short)0, 0, 4, bitdat);
		m_prevLaneDpCode = nLaneDpCode;

	}

	private boolean DrawTurnSymbol(NaviTurnInfo turnInfo, NaviTurnInfo nextTurnInfo, String crossname, boolean bIsEscape, boolean bExistLane, boolean bExistDirInfo, boolean bIsJumpVia, boolean bIsFilp, int nJumpViaIdx)
	{
		// Any RuntimeException drops this update silently, and the caller always gets true.
		try
		{
			int nNextTurnDist = NaviGuideDef.MakeDisplayDistance(turnInfo.GetTurnDist());

			int nTurnCode = turnInfo.GetGuideCode();

			// && binds tighter than ||, so while the turn symbol is showing the message goes out
			// even for code 67, a non-positive code, a distance of 100000 or more, or zoom view
			// mode. The UI gets a chance to update or hide it.
			if (nTurnCode != 67 &&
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
				// N_DIST is counted from the vehicle, not from the first turn. For example, a
				// display distance of 350 plus a next-turn distance of 200 sends 550.
				b.putInt("N_DIST", nextTurnInfo.GetTurnDist() + nNextTurnDist);
				b.putInt("NEXT_VIA_INDEX", nextTurnInfo.GetViaID());

				b.putBoolean("ISESCAPE", bIsEscape);
				b.putString("CROSS_NAME", crossname);
				b.putBoolean("IS_EXIST_LANE", bExistLane);
				b.putBoolean("IS_EXIST_DIRECTION_INFO", bExistDirInfo);
				b.putBoolean("IS_JUMP_VIA", bIsJumpVia);
				b.putBoolean("IS_FLIP", bIsFilp);
				b.putInt("JUMP_VIA_INDEX", nJumpViaIdx);

				// Each UI message kind uses its own what code, so the receiving side must use the
				// same numbers.
				msg.what = 22;
				msg.setData(b);
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			}

		}
		catch (RuntimeException e)
		{
		}
		return true;
	}
	
	private boolean DrawSafeSymbol(NaviCameraInfo camInfo, int roadType)
	{
		try
		{

			int nCamType = camInfo.GetType();

			// A type 0 camera is still sent while the safe symbol is showing, so the UI can clear
			// it.
			if (nCamType != 0 || GetParentActivity().GetMapUIManager().IsShowSafeSymbol())
			{
				Point ptCam = camInfo.GetPoint();

				Bundle b = new Bundle();
				Message msg = Message.obtain();

				b.putInt("CAM_TYPE", camInfo.GetType());
				b.putInt("CAM_DIST", camInfo.GetDistance());
				b.putInt("CAM_SPEED_LIMIT", camInfo.GetSpeedLimit());
				b.putInt("ROAD_TYPE", roadType);
				// A missing camera point is sent as 0,0.
				b.putInt("CAM_X", ptCam == null ? 0 : ptCam.x);
				b.putInt("CAM_Y", ptCam == null ? 0 : ptCam.y);
				b.putShort("CAM_ANGLE", camInfo.GetAngle());
				
				// Only type 12 carries the extra safe-area fields. Receivers must not expect them
				// for other types.
				if(camInfo.GetType() == 12)
				{
					b.putInt("CAM_SA_RECSPEED", camInfo.GetRecommedSpeed());
					b.putInt("CAM_SA_TOTALDIST", camInfo.GetSafeAreaTotalDist());
					b.putInt("CAM_SA_HOUR", camInfo.GetSafeAreaHour());
					b.putInt("CAM_SA_MIN", camInfo.GetSafeAreaMin());
					b.putIntArray("CAM_SA_TUNNEL", camInfo.GetSafeAreaTunnelPos());
					b.putBoolean("CAM_SA_ISROUTE", m_actyParent.GetRouteTableAdapter().IsRoute());
				}
				
				
				msg.what = 23;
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

				// bStatusBarToggle picks the bar text: 0 is the last goal name, 1 is the region
				// with street name, and 2 is the one-way road warning.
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

					if (!(m_nPrevMapId == m_mmcInfo.mapid && m_nPrevLinkId == m_mmcInfo.linkid))
					{
						m_strCurStreetName = m_GuideAdapter.GetStreetInfo(m_mmcInfo.mapid, m_mmcInfo.linkid);
						m_nPrevMapId = m_mmcInfo.mapid;
						m_nPrevLinkID = m_mmcInfo.linkid;
					}

					// A street name of one character or less is not appended.
					if (m_strCurStreetName.length() > 1)
					{

						strCurName = strCurName.concat("(" + m_strCurStreetName + ")");

					}
					// While logging, the location text is replaced regardless of region or street.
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

				// Without a route, toggle 2 still shows the one-way warning but with an empty
				// remaining time. The region branch sends null instead.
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
						m_nPrevLinkID = m_mmcInfo.linkid;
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
			
			// Sent on every call, including when no branch set a location name and it is still
			// null.
			DrawCurLocationInfo(strLocationName, fRemainingDist, strRemainingTime, bIsExistRoute, bIsGoal, m_actyParent.GetTimeType(), m_bRouteAmPm); 

		}

		catch (RuntimeException e)
		{
		}

		return true;

	}
	
	
	private boolean DrawLaneSymbol(NaviLaneInfo laneInfo, boolean bIsGreen){
		try{
			

	        int nLaneCnt = laneInfo.GetLaneNum();

	        // A lane message with no lanes is still sent while the lane symbol is showing, so the
	        // UI can clear it.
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

				msg.what = 21;
				msg.setData(b);
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
	        }
		}
		catch (RuntimeException e){
	    }
		return true;
	}

	
	
	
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
	
	
	
	
	private boolean DrawTconButtonSymbol(short nTconType, int nTconCount, boolean bTconIsPressed, boolean bIsStatTraffic)
	{
		boolean bIsSend = false;
		
		// Type 0 is sent only while the traffic-con button is visible. Any other type is always
		// sent.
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

    		msg.what = 24;
    		msg.setData(b);
    		GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		}
		
		return true;
	}
	
	

	
	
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
			

			msg.what = 25;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
			
			
		}
		catch (RuntimeException e)
		{
		}
		
	}

	public void DrawSpeedSymbol(int nSpeed, boolean bIsRed, int nRoadPassWay)
	{		
		// Speeds from 8 to 999 are shown unless the road pass way is 3. Otherwise a hide message
		// for btnImgSpeed is sent, but only while the symbol is showing.
		if (nSpeed > 7 && nSpeed < 1000 && nRoadPassWay != 3)
		{
			Message msgLayout = Message.obtain();
			msgLayout.what = 19;
			msgLayout.arg1 = nSpeed;
			msgLayout.arg2 = bIsRed ? 1 : 0;
			GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
		}
		else
		{
			if (GetParentActivity().GetMapUIManager().IsShowSpeedSymbol())
			{
				Message msgLayout = Message.obtain();
				msgLayout.what = 18;
				msgLayout.arg1 = R.id.btnImgSpeed;
				msgLayout.arg2 = 4;
				GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
			}
		}
	}

	public void DrawClockSymbol()
	{
		Message msgLayout = Message.obtain();
		msgLayout.what = 27;
		msgLayout.arg1 = NaviDriveTimeMgr.GetInstance().GetCurrentHour();
		msgLayout.arg2 = NaviDriveTimeMgr.GetInstance().GetCurrentMin();
		GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
	}
	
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
				// The refresh timer runs only while on road type 1 with a route.
				CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
				
				// Without a route on road type 1, the off state is sent only while the UI is in
				// express mode or express button mode. Otherwise nothing is sent.
				if (!GetParentActivity().GetMapUIManager().IsExpressMode() && !GetParentActivity().GetMapUIManager().IsExpressBtnMode())
					return;
				
				b = new Bundle();
				
				b.putBoolean("EXPRESS_IS_ROUTE", false);
			}
				
			Message msg = Message.obtain();
			msg.what = 28;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);
		}
		catch (RuntimeException e)
		{
		}
	}
	
	private boolean DrawDirectionInfo(String strDirText, boolean bIsExistLane)
	{
		try
		{
			Bundle b;

			if (GetParentActivity().IsVisibleDirectionInfo())
			{
				int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
				boolean bIsExpressMode = GetParentActivity().GetMapUIManager().IsExpressMode();
			
				// With direction info enabled, the bar is skipped when the text is null, there are
				// no lanes, or the device is in landscape express mode. The exception is when the
				// bar is already showing; then it is updated.
				if ((strDirText == null || bIsExistLane == false || (nOrientation == Configuration.ORIENTATION_LANDSCAPE && bIsExpressMode) )
					&& !GetParentActivity().GetMapUIManager().IsShowDirectionBar())
					return true;
					
				b = new Bundle();
	
				b.putString("DIRECTION_INFO_TEXT", strDirText);
				b.putBoolean("DIRECTION_INFO_IS_EXIST_LANE", bIsExistLane);
			}
			else
			{
				// With direction info disabled, an empty text is sent only to clear a bar that is
				// showing.
				if (!GetParentActivity().GetMapUIManager().IsShowDirectionBar())
					return true;
					
				b = new Bundle();
	
				b.putString("DIRECTION_INFO_TEXT", "");
			}
				
			Message msg = Message.obtain();
			msg.what = 36;
			msg.setData(b);
			GetParentActivity().GetMapUIManager().SendUIMessage(msg);		
		}
		catch (RuntimeException e)
		{
		}
		return true;
	}
	
	private void DrawSeatBelt(boolean bForceHide, boolean bIsSeatBelt)
	{
		if (!bForceHide)
		{
			// While the belt warning is shown and not forced, it stays up until m_bIsHideSeatbelt
			// is set outside this method. When it is set, a hide message (arg1 0) is sent first.
			if (m_bCurSeatBeltStat)
			{
				if (!m_bIsHideSeatbelt)
					return;
				
				Message msg = Message.obtain();
				msg.what = 39;
				msg.arg1 = 0;
				GetParentActivity().GetMapUIManager().SendUIMessage(msg);
				
				SeatBeltHide();
			}
		}

		// Messages are sent only on a state change, so repeated calls with the same value send
		// nothing.
		if (bIsSeatBelt != m_bCurSeatBeltStat)
		{
			Message msg = Message.obtain();
			msg.what = 39;
			if (bIsSeatBelt)
			{
				msg.arg1 = 1;
				// Showing the warning clears the hide flag and starts the seatbelt refresh timer
				// with its configured period.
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
}
