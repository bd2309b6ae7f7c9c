package com.pritabex.sundo.inavi3d;

import android.graphics.Point;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.inavidata.CurPosInfo;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.search.ObserverRegPoint;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviNoGuideCam;
import com.tw.valvatec.NaviSafeInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import java.util.ArrayList;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable
{
	public UIActivity m_actyParent;

	// 상태바에 표시할 남은 거리(km)와 남은 시간 문자열
	Float[] m_fRemainDist = new Float[1];
	String[] m_strRemainTime = new String[1];
	private boolean m_bRouteAmPm = false;

	private MMCInfo m_mmcInfo = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	CurPosInfo m_CurPosInfo = new CurPosInfo(0.0f, 0);
	
	// Status Bar(남은 정보)
	public void SetStatusBarData()
	{
		float fRemainDist = 0;
		int nLeftTime = 0;
		int nCurTime = 0, nRemainTime = 0;

		String strRemainTime = "";
		
		// Give both holders defaults so readers never see null, even when no route exists or an
		// early return happens.
		if(m_fRemainDist[0] == null || m_strRemainTime[0] == null)
		{
			m_fRemainDist[0] = 0.0f;
			m_strRemainTime[0] = "";
		}

		if (m_RtblAdapter.IsRoute())
		{
			boolean bSetSaveInfo = false; //저장 정보에 의한 갱신
			// Negative link or map IDs, or no guide adapter, mean the remaining values cannot be
			// computed. The saved pass distance and time are used instead.
			if (m_mmcInfo.linkid >= 0 && m_mmcInfo.mapid >= 0 && m_GuideAdapter != null)
            {
                m_GuideAdapter.MakeGuideEtcInfo();
                fRemainDist = m_GuideAdapter.GetRemainDist();
                nLeftTime = m_GuideAdapter.GetLeftTimeDest();
                
                // 비정상 케이스 체크
                if (fRemainDist < 0 || fRemainDist > m_RtblAdapter.GetRouteDist() || nLeftTime < 0 || nLeftTime > m_RtblAdapter.GetRouteTime())
                	bSetSaveInfo = true;

                // In simulated driving the pass info is never written to NaviDataController.
                if (mStatus != NaviStatus.SIMUL_DRIVE)
                {
	                // Pass = route total minus remaining. For example, a 10000 route with 3500
	                // remaining gives 6500 passed.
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
			
			if (bSetSaveInfo)
			{
				// Remaining values are rebuilt from the saved pass values, so they can still fail
				// the range checks below.
				m_CurPosInfo.m_fPassDist = NaviDataController.GetPassDist();
				m_CurPosInfo.m_nPassTime = NaviDataController.GetPassTime();
				fRemainDist = m_RtblAdapter.GetRouteDist() - m_CurPosInfo.m_fPassDist;
				nLeftTime = m_RtblAdapter.GetRouteTime() - m_CurPosInfo.m_nPassTime;
            }
             
			// These range checks run after the saved-info fallback. Returning here leaves the
			// previous m_fRemainDist and m_strRemainTime on screen.
			if (fRemainDist < 0.0f) return;
			else if (fRemainDist > m_RtblAdapter.GetRouteDist()) return;

			if (nLeftTime < 0) return;
			else if (nLeftTime > m_RtblAdapter.GetRouteTime()) return;

			// Adding 50 before rounding to 100 shifts the rounding point. For example, 1234
			// becomes 1284, then 12.84, then 13, which shows as 1.3 km. Without the 50 it would
			// show 1.2.
			fRemainDist = fRemainDist + 50.0f;
			
			//1. 남은 거리
			if (fRemainDist > 0)
			{
				//km 단위, 소수점 한 자리
				fRemainDist = (float)(Math.round(fRemainDist / 100.0f) / 10.0);
			}
			else
			{
				fRemainDist = 0;
			}
		
			m_fRemainDist[0] = fRemainDist;

			//2. 남은 시간
			boolean bTimeType = m_actyParent.GetTimeType();

			if (bTimeType == true)
			{
				//남은 시간 (HH:MM)
				int nHour, nMin;
				if (nLeftTime > 0)
				{
					// nLeftTime is in seconds. For example, 3725 gives 1 hour 2 min and shows
					// "01:02". Zero or less shows an empty string.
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
				NaviDriveTimeMgr.GetInstance().GetCurrentTime(nCurH);

				// Current time as seconds since midnight. The arrival time is this plus the
				// seconds left.
				nCurTime = nCurH[0] * 60 * 60 + nCurH[1] * 60 + nCurH[2];
				nRemainTime = nLeftTime + nCurTime;
				int nHour, nMin;
				strRemainTime = "";
				
				// AM by default. Only hours 12 to 23 switch to PM, so an arrival past midnight
				// counts as AM. For example, 22:30 plus 3 h gives hour 25, which shows "01:30" AM.
				m_bRouteAmPm = true;

				if (nRemainTime > 0)
				{
					nHour = nRemainTime / 60 / 60;
					nMin = nRemainTime / 60 - nHour * 60;
					
					// Hour 0 shows as "00", while hour 12 stays "12" rather than "00".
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

					// Pad a one-digit hour to two digits, e.g. 1 becomes "01".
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

	/***************** Cam 관련 Display 함수 ********************/
	private int m_CamRemainTime = -1;
	private int m_CamTick = -1;

	/**
	 * Only a positive distance under 100 arms the countdown. Each arm restarts the tick at -1.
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
	 * Ticks advance only while the distance is 0 or less. Starting from -1, InitCamInfo runs on
	 * the call after the tick passes m_CamRemainTime.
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
	 * True from the first tick after arming until InitCamInfo runs. Only the countdown state is
	 * consulted.
	 */
	public boolean IsCamPassed(int CamID, int CamType, int CamDist)
	{
		if (m_CamRemainTime > 0 && m_CamTick >= 0) return true;
		else return false;
	}
	
	//차선 안내
	private int m_prevLaneDpCode = -1;

	/**
	 * Read once when the object is created.
	 */
	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();

	int m_nPrevCamID = 0;
    /**
     * One DpCode slot per no-guide camera. The loops below always walk all 10.
     */
    private int[] m_nNoGuideCamDraw = new int[10];
	int m_nPrevSafeID = 0;

	/**********************************MAP ICON Begin*************************************/

    private void DrawMapIcon()
	{
		boolean bUpdateScene = false;
		// At level 8 or below, guide icons are cleared and every previous code is reset to -1.
		// This makes each Draw method see a changed code and re-add its icon once the level rises.
		if (m_actyParent.GetCurDPLevel() <= 8)
        {
            //이 레벨에서는 표시된 안내 아이콘을 모두 지운다.
            int nGuideIconCnt = m_DisplayAdapter.GetAddIconGuideCnt();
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

    		int nMapIconCnt = m_DisplayAdapter.GetAddIconMapCnt();
    		if (nMapIconCnt > 0)
    		{
    			UserSafeManager usManager = NaviDataController.getUserSafeManager();
    			m_DisplayAdapter.ClearAllMapIconMap();
				// Mark user cameras for redraw, since their icons were just cleared with the map
				// icons.
				usManager.SetReDraw(true);
				bUpdateScene = true;
    		}
        }
		else
		{
		    //사용자 추가 카메라 아이콘은 다시 그리기 요청이 있을 때만 갱신
            UserSafeManager usManager = NaviDataController.getUserSafeManager();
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

		// The scene is updated at most once per call, also when the adapter still has pending icon
		// changes.
		if (bUpdateScene)
			m_DisplayAdapter.UpdateScene();
		else if (m_DisplayAdapter.IsUpdateMapIcon())	//아이콘 변경이 남아 있으면 화면을 갱신한다.
			m_DisplayAdapter.UpdateScene();

	}
	
	private void DrawUserAddCamMapIcon(UserSafeManager usManager)
	{	
		ArrayList<UserSafeData> userData = usManager.getSafePoint();

		if(userData != null)
		{
			int nSize = userData.size();
			for(int i = 0; i < nSize; i++)
			{
				UserSafeData tmp = userData.get(i);
				// A null entry ends the whole loop, so entries after it are not drawn.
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
		        
		        int nSymbolType = m_actyParent.GetMapUIDrawer().GetCamSymbolIdx(14, 0, true);
	            if (nSymbolType >= 0)
	            {
	            	int[] pixcels = m_actyParent.GetMapUIDrawer().GetCameraIconPixels(nSymbolType, nIconWidth, nIconHeight);
    	            int nIconCode = m_DisplayAdapter.CalcDpCode(9000000, nLon, nLat, 0);
    	            m_DisplayAdapter.AddMapIcon(nIconCode, (int)nRegX[0], (int)nRegY[0], nIconWidth[0], nIconHeight[0], sMapId, sLinkId, (short)0, 2, 3, pixcels);
	            }
			}
		}
	}
	
	//다음 경로 안내 해당 맵 아이콘
	private int m_nPrevCrossMapID = -1;
	private int m_nPrevCrossLinkID = -1;

	private int m_nPrevTurnMapIconX = -1;
	private int m_nPrevTurnMapIconY = -1;
	private int m_nPrevTurnMapIconCode = -1;

	private int m_nPrevNextTurnMapIconX = -1;
	private int m_nPrevNextTurnMapIconY = -1;
	private int m_nPrevNextTurnMapIconCode = -1;
	
	
	private boolean DrawNoGuideCamMapIcon()
	{
		boolean bRet = false;
		NaviNoGuideCam[] noGuide = m_GuideAdapter.GetNoGuideCam();

	    if (noGuide == null)
	    {
	    	for(int i = 0; i < 10; i++)
	    	{
		    	// With no list, each slot gets the code for coordinates (0,0). i + 1 keeps the ten
		    	// slot codes distinct. The old icon is removed only when the slot held something
		    	// else.
		    	int nTmpNoCamDpCode = m_DisplayAdapter.CalcDpCode(10000000, 0, 0, i + 1); //ID 때문에 추가 함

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
		    	int nNoCamDpCode = m_DisplayAdapter.CalcDpCode(10000000, noGuide[i].GetX(), noGuide[i].GetY(), i + 1); //ID 때문에 추가 함
		    	//DpCode가 바뀐 경우에만 아이콘을 갱신
		    	if (m_nNoGuideCamDraw[i] != nNoCamDpCode)
		    	{
		    		// Both coordinates at 0 or less means the slot holds no camera. Its code is
		    		// still recorded so it is not removed again.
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
		            // Skipping here also skips the slot update at the bottom. The code still
		            // differs on the next call, so the icon is retried.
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
	
	private boolean DrawSafeMapIcon()
	{
		boolean bRet = false;
		NaviSafeInfo safeInfo = m_GuideAdapter.GetSafeInfo();

	    if (safeInfo == null)
	    {
	    	int nTmpDpCode = m_DisplayAdapter.CalcDpCode(8000000, 0, 0, 0);//세이프존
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

		    // Types not listed, and 32 and 200, leave type at -1. A zone with that type only has
		    // its old icon removed, and nothing new is drawn.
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
	    	int nSafeDpCode = m_DisplayAdapter.CalcDpCode(8000000, ptSafe.x, ptSafe.y, 0);//세이프존

	    	
	    	//DpCode가 바뀐 경우에만 아이콘을 갱신
	    	if (m_nPrevSafeID != nSafeDpCode)
		    {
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
	    		// The code is unchanged, so the icon on the map stays as it is.
	    		m_nPrevSafeID = nSafeDpCode;
	    	}

	    } //if (safeInfo == null) else 문
	    
	    return bRet;
	}
 
	private boolean DrawCamMapIcon()
	{
		boolean bRet = false;
		NaviCameraInfo camInfo = m_GuideAdapter.GetCamInfo();
        
	    if (camInfo == null)
        {
	    	int nTmpDpCode = m_DisplayAdapter.CalcDpCode(11000000, 0, 0, 0);//카메라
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

        	// The code depends only on the position. A camera at the same point with a new type or
        	// speed limit keeps its old icon.
        	int nCamDpCode = m_DisplayAdapter.CalcDpCode(11000000, point.x, point.y, 0);//카메라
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

                    int nSymbolType = m_actyParent.GetMapUIDrawer().GetCamSymbolIdx(nSafeCamSymbolType, nSpeedLimit, false);
    	            // When no symbol exists, nothing is drawn, but the code is still recorded.
    	            // There is no retry until the camera's code changes.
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
}
