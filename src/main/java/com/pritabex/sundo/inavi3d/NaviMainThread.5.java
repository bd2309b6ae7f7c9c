package com.pritabex.sundo.inavi3d;
import android.graphics.Rect;
import android.os.Message;
import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.RECT3D;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.search.ObserverRegPoint;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.LinkRecord;
import com.tw.valvatec.NaviCameraInfo;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviLaneInfo;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.valvatec.NaviZoomViewInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

public class NaviMainThread implements Runnable {
    boolean m_bIsGuideStart = false;
    boolean m_bIsMoveToCurPos = false;
    private boolean m_bClockRefresh = false;
  	private int m_nTurnFlip = 0;


    // Route 주행 시, AM/PM 이냐 안나오냐..
    private boolean m_bRouteAmPm = false;

	private boolean m_IsUIActyPause = false;

	// 음수일 때만 GPS 심볼을 그린다.
	private int m_nReceverFromRotateCnt = -1;

    private boolean m_bPrevSafeWarnShow = false;
    /**
     * Starting at -1 makes the first call number seen count as an update, unless the observer
     * itself reports -1.
     */
    private int m_nPrevOilCallNum = -1;
    private int m_nPrevRegPtCallNum = -1;
    private int m_nPrevRtmCallNum = -1;

    boolean m_bIsPressedImg = false;
    int m_nTCONRTMTotalCount = 0;

	private GPSInfo m_gpsInfo = null;
	private MMCInfo m_mmcInfo = null;

	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();

	public UIActivity m_actyParent;

	
	 private void ProcessOilDataMapIcon(Rect rt, int nCurLevel, int nViewMode,
				int nShowOilType, int nCurPosRegX, int nCurPosRegY) {
			ObserverOilPrice obv = ObserverOilPrice.GetInstance();
			
			// Icons exist only above level 8 and outside view mode 9004. In any other case every
			// oil icon is removed on every pass.
			if (obv.IsShow() == true && nCurLevel > 8 && (nViewMode != 9004) ) {
				// Nothing is done while a request is in progress. Nothing is done either while an
				// extent recalculation is pending and still being waited on.
				if (obv.IsIng() == false && (!obv.NeedCalcExtent() || !obv.WaitForExtent()))
				{
					boolean bIsBirdView = false;
					if (nViewMode == 9003
							|| nViewMode == 9005) {
						bIsBirdView = true;
					}
					boolean bIsOverExtent;
					if (bIsBirdView) {
						bIsOverExtent = obv.OverExtent(nCurPosRegX, nCurPosRegY);
					} else {
						bIsOverExtent = obv.OverHalfExtent(nCurPosRegX, nCurPosRegY);
					}

					// Off route, a refresh needs all three: no pending update, still inside the
					// extent, and inside the last fetched area. Otherwise a new request is sent
					// with false. On route the request is sent with true.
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
	 * Returns true once per new call number and records it. While icons are hidden it returns
	 * false and keeps the old number, so showing them again with an unchanged number still returns
	 * false.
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
	
	private void ProcessRegPtDataMapIcon(Rect rt, int nCurLevel, int nViewMode,int nCurPosRegX, int nCurPosRegY) {
		ObserverRegPoint obv = ObserverRegPoint.GetInstance();
		
		if (obv.IsShow() == true && nCurLevel > 8 && (nViewMode != 9004) ) {
			if (obv.IsIng() == false && (!obv.NeedCalcExtent() || !obv.WaitForExtent()))
			{
				SavePointManager spm = NaviDataController.getSavePointManager();
				boolean bIsOverExtent;
				if (nViewMode == 9003 || nViewMode == 9005) {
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
							// The redraw request is consumed here. Icons are removed and
							// re-requested once, then the flag is reset so the next pass refreshes
							// normally.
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
	
	private void ProcessRtmMapIcon(Rect rt, int nCurLevel, int nViewMode,int nCurPosRegX, int nCurPosRegY) {
    	ObserverRtm obv = ObserverRtm.GetInstance();
    	// Unlike oil and registered points, there is no level gate here. The level only decides
    	// the last RefreshMapIcon argument, with 9 and above passing true.
    	if ( obv.IsShow() == true && (nViewMode != 9004)) {
	    	if(!obv.IsIng() && (!obv.NeedCalcExtent() || !obv.WaitForExtent())) {
	    		boolean bIsOverExtent;
	    		if (nViewMode == 9003 || nViewMode == 9005) {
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
	 
	private void Status_Guide() {
		RecoverToCurrentOn();

		// When CUR_STATUS is 0, map matching and the last-position save are skipped. Guidance
		// below still runs on whatever m_mmcInfo and m_gpsInfo already hold.
		if (UIActivity.CUR_STATUS != 0)
		{
			__ProcessMMC();
			__SaveLastGpsPosition();
		}

		// 실제 안내를 진행한다.
		m_GuideAdapter.skipGuidance(false);
		// Map Matching 상태에 따른 처리
		__ProcessGuide(mStatus);
		// Guidance is advanced above even while the activity is paused. Only the drawing below is
		// skipped, so it resumes from the current guidance state.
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
			// The text stays empty when direction info is hidden. A null or empty name both count
			// as no direction text.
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

			if ( m_nReceverFromRotateCnt < 0) {
				DrawGPSSymbol(m_mmcInfo, m_gpsInfo);
			}

			// TCON RTM 움직임
			if (GetCurTCONIconType() != 0) {
				DrawTconButtonSymbol((byte) GetCurTCONIconType(), m_nTCONRTMTotalCount, m_bIsPressedImg, TCONAdmin.getInstance().IsStatTrafficUse());
			} else {
				DrawTconButtonSymbol((short) 0, 0, false, false);
			}

			if (GetParentActivity().IsVisibleClock()) {
				if (m_bClockRefresh == true) {
					DrawClockSymbol();
					m_bClockRefresh = false;
				}
			}
			
			int nSpeed;
			// SpeedK is reduced by integer division, so 655 gives 65 and 9 gives 0. Zero or
			// negative readings are forced to 0 before they reach the speed, warning and alpha
			// checks.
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
			// After a safe warning was shown, the seat belt is always hidden. Otherwise it is
			// drawn only while in use.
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
			// The lane is shown green only when the lane info belongs to the current turn.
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
			
			// The alpha symbol is applied only on a route with the alpha map button on, once speed
			// reaches the configured threshold.
			if(m_RtblAdapter.IsRoute()){	
				if(GetParentActivity().IsAlphaMapBtn()) {
					int nAlphaSpeed = GetParentActivity().GetAlphaSpeed();
					AdjustAlphaSymbol( (nSpeed >= nAlphaSpeed) );
				}
				else AdjustAlphaSymbol(false);
			}else{
				AdjustAlphaSymbol(false);				
			}
			
			ShowInvalidUserPopup();
		}
	}
	
	private void Status_Ui(){
		__ProcessMMC();

		__ProcessGuide(mStatus);
		// 지도UI 활성화/비활성화 여부를 설정한다.
		m_DisplayAdapter.SetIsMapTouch(false);

		
	}
	private void Status_Route_Plan_Result(){
		// The guide-start flag is consumed on the first pass. The start message, layout change and
		// scroll reset are sent once per guidance start.
		if( m_bIsGuideStart )
		{
			m_bIsGuideStart = false;
			InitCamInfo();			

			NaviMessage msg = new NaviMessage();	
			msg.setReqModule(2);
			msg.setMsgType(NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE);
			UIActivity.SendNaviMessage(msg);
			
			boolean bIsDualChange = GetParentActivity().IsDualViewModeChangeByRotate();
			boolean bIsDriveChange = GetParentActivity().IsDriveViewModeChangeByRotate();
			
			if(bIsDualChange || bIsDriveChange) {
				Message msgLayout = Message.obtain();
				msgLayout.what = 9;
				// If both rotate changes are pending, the dual view wins and the drive-view change
				// is left pending.
				if(bIsDualChange) {
					m_DisplayAdapter.SetViewMode(9005, 0);
					m_DisplayAdapter.SetDualViewMode(GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
					msgLayout.arg1 = 9005;
					GetParentActivity().SetDualViewModeChanged();
				}
				else if(bIsDriveChange) {
					m_DisplayAdapter.SetViewMode(9004, 0);
					msgLayout.arg1 = 9004;
					GetParentActivity().SetDriveViewModeChanged();
				}
				
				GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);
			}
			
			RequestExpressUpdate();
			
			// 지도 회전 스크롤 초기화
			Message msgScrollReset = Message.obtain();
			msgScrollReset.what = 41;
			GetParentActivity().GetMapUIManager().SendUIMessage(msgScrollReset);

		}

		// The scene is updated only when no touch is in progress and the first touch came from
		// quick mode.
		if( m_DisplayAdapter.GetCurTouchStatus() == false && m_DisplayAdapter.IsFirstTouchedByQuickMode() ){
			m_DisplayAdapter.UpdateScene();
		}
	}
	private void Status_Route_Plan_Fail(){
		// 경로 설정 OFF
        DeleteRouteSetting();
        // The shortcut-finish notice is sent only if it has not been finished yet.
        if( GetParentActivity().IsFinishShortCutProcess() == false ){
        	GetParentActivity().NotifyFinishShortCutProcess();
        }
	}
	private void Status_Map_Move(){
		// The move-to-current-position flag is cleared only when not paused. While paused it stays
		// set, so the switch back to GUIDE happens on the first pass after resume, and none of the
		// map-move drawing in the else branch runs meanwhile.
		if( m_bIsMoveToCurPos ){
			if( m_IsUIActyPause == false ) {			
	            m_bIsMoveToCurPos = false;
	            
	            // 경로추종상태로 전환
	            SetNaviStatus(NaviStatus.GUIDE);
	            Message msgGuide = Message.obtain();
	            msgGuide.what = 11;
	            msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();
	            GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
	        	
	            NaviMessage msg = new NaviMessage();
	            msg.setReqModule(3);
	            msg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
				msg.setMsgVal1(0);
				msg.setMsgVal2(0);
				UIActivity.SendNaviMessage(msg);
				
				// 주행 뷰 모드인 경우 뷰 모드를 다시 적용한다.
                int nCurViewMode = m_DisplayAdapter.GetCurViewMode();
                // Only view mode 9004 is reapplied after returning to the current position.
                if( nCurViewMode == 9004 )
                	m_DisplayAdapter.SetViewMode(nCurViewMode, 0);
                
                Reorder.FinishAction();
			}
		}
		else{
			RecoverToCurrentOn();

			// 현재 지역명 표시 ('(' 앞부분만 사용)
            {
	            String strCurName = AdminManager.GetInstance().GetRegionName();
				if( strCurName != null )
				{
	            	// Only the part before the first '(' is kept, trimmed, so "ABC (DEF)" becomes
	            	// "ABC". A null name draws nothing.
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
			
			boolean bIsChanged = false;
			
			//zoomview  비활성화
			if(m_DisplayAdapter.IsExpressMode())	{m_DisplayAdapter.DisableExpressMode(false);bIsChanged = true;}
			if(m_DisplayAdapter.IsShowVectorZoom())	{m_DisplayAdapter.RemoveZoomView(false);bIsChanged = true;}
			if(m_DisplayAdapter.IsDynamicView()) {	m_DisplayAdapter.EnableCustomMode();bIsChanged = true;}
			// The scene is updated once, and only when one of the three modes above was actually
			// turned off.
			if(bIsChanged)
				m_DisplayAdapter.UpdateScene();
			
			GetParentActivity().GetMapUIManager().SendUIMessage(40);
			if( !m_DisplayAdapter.IsHideZoomViewTouch() )
				InitZoomViewPrevValues();

			// 속도위반 정보 화면 안보이게 함
			DrawSafeWarning(true, 0, 0, 0, 0);

			int nCurLevel = m_actyParent.GetCurDPLevel();
			JPOS3D curPT = 
					m_DisplayAdapter.GetCurrentPos();
			RECT3D rtExtent = m_DisplayAdapter.GetViewExtentWorld();
			// A null view extent skips all oil, registered-point and RTM icon handling for this
			// pass.
			if( rtExtent != null )
			{				
				// The view rectangle is taken from the x and z axes, and the float coordinates are
				// truncated toward zero.
				int nLeft = (int)rtExtent.x1;
				int nTop = (int)rtExtent.z1;
				int nRight = (int)rtExtent.x2;
				int nBottom = (int)rtExtent.z2;

				Rect rt = new Rect(nLeft, nTop, nRight, nBottom);
				int nDPViewMode = 
						m_DisplayAdapter.GetCurViewMode();
	            
				// On route, oil icons go through the extent logic of ProcessOilDataMapIcon. Off
				// route they are refreshed directly above level 8, with no extent or update
				// checks.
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
}
