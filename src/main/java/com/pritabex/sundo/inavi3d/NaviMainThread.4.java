package com.pritabex.sundo.inavi3d;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.RECT3D;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.inavi3d.red.apartview.ApartView;
import com.pritabex.sundo.inavi3d.search.ObserverBase;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.pritabex.sundo.inavi3d.search.ObserverRegPoint;
import com.pritabex.sundo.inavi3d.search.ObserverRtm;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable {
	public UIActivity m_actyParent;
	
	// Variables Dot Position
	Point m_pre_dpPt = new Point(); // DP Point (Dot Position)
	short m_pre_heading = -1;
	int m_pre_rotate_heading = 0;

	double[] mdXReg = new double[1]; // Dot Position - Horizon Reg Location.
	double[] mdYReg = new double[1]; // Dot Position - Vertical Reg Location.

	private int m_nReceverFromRotateCnt = -1;
	
	private int m_nDPRefreshCnt = 0;

	// Variables Dot Position(Turn)
	private int m_nPrevTurnDistForDymic3D = -1;
	private int m_nPrevTurnIdxForDymic3D = -1;
	int m_nPrevLinkIdx = -1;
	int m_nPrevLinkID = -1;
	int m_nPrevMapID = -1;

	// ROUTE ;
	private MMCInfo m_mmcInfo = null;
	NaviGuidanceAdapter m_GuideAdapter = null;
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;

	// Dot Postion (Cross Type)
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
	
	private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();
	
	private void __ProcessDP(Point ptTurnSignal, Point ptNextTurnSignal, int nRoadType,
			int nTurnIndex, int nGuideCode, int nNextGCode, int nNextTurnDist,
			short nOutMapID, short nNextOutMapID, short nOutLinkID, short nNextOutLinkID, short nOutDir,
			short nNextOutDir, int nNextNextTurnDist, int nLinkPassWay) {
		// Without a refresh, only the oil, registered point and RTM icons are reconsidered, and
		// only when their observer asks. Turn icons, the cross line, the car link and the center
		// stay as they are.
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
				if (IsUpdateOilIcon() || obv.NeedUpdate() || obv.NeedCalcExtent()) {
					int nOilType = ObserverOilPrice.GetInstance().GetShowOilType();
					ProcessOilDataMapIcon(rt, nCurLevel, nDPViewMode, nOilType, (int) mdXReg[0], (int) mdYReg[0]);
				}

				obv = ObserverRegPoint.GetInstance();
				if (IsUpdateRegPtIcon() || obv.NeedUpdate() || obv.NeedCalcExtent()) {
					ProcessRegPtDataMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				}

				obv = ObserverRtm.GetInstance();
				if (IsUpdateRtmIcon() || obv.NeedUpdate() || obv.NeedCalcExtent()) {
					ProcessRtmMapIcon(rt, nCurLevel, nDPViewMode, (int) mdXReg[0], (int) mdYReg[0]);
				}
			}
		} else {
			int nCurLevel = m_actyParent.GetCurDPLevel();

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

				// A distance of zero or less leaves the guide line distance as it was.
				if (nNextTurnDist > 0) {
					m_DisplayAdapter.SetGuideLineCrossDist(nNextTurnDist);
				}

				DrawDPCrossLine(nGuideCode, nCurLevel, nOutMapID, nOutLinkID, nOutDir);

				// Update Car Dot
				int nMapId = m_mmcInfo.mapid;
				int nLinkId = m_mmcInfo.linkid;
				// A map ID of 0 or less, or a negative link ID, means no matched link. Fall back
				// to the goal projection near lastLon/lastLat with 3000 as the limit argument. The
				// IDs are narrowed to short, so values above 32767 wrap.
				if (nMapId <= 0 || nLinkId < 0) {
					LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, lastLon, lastLat, 3000);
					nMapId = (short) proLink.GetMapID();
					nLinkId = (short) proLink.GetLinkID();
				}
				m_DisplayAdapter.SetCurrnetLinkInfo(nMapId, nLinkId, m_mmcInfo.reversed, 0);

				if (m_RtblAdapter.IsRoute()) {
					// The link index lookup runs only when the map or link changes. The previous
					// index is passed as the search start, and ProcessDynamic3D reads the stored
					// result.
					if (m_nPrevMapID != nMapId || m_nPrevLinkID != nLinkId) {
						int nLinkIdx = m_RtblAdapter.GetCurrentLinkIndex((short) nMapId, (short) nLinkId, m_mmcInfo.reversed, m_nPrevLinkIdx); 
						m_nPrevLinkIdx = nLinkIdx;

						// The RTM loader gets the index only outside simulation, route planning
						// and manager mode. mStatus is read once, when this object is created.
						if(mStatus != NaviStatus.SIMUL_DRIVE && 
								mStatus != NaviStatus.RE_ROUTE_PLAN_ING &&
								mStatus != NaviStatus.RE_ROUTE_PLAN_START && 
								mStatus != NaviStatus.ROUTE_PLAN_ING && 
								mStatus != NaviStatus.ROUTE_PLAN_START &&
								mStatus != NaviStatus.MANAGER_ACTIVE) {
							TCONAdmin.getInstance().getRTMLoader().SetPreLinkidx(nLinkIdx);
						}
					}

					ProcessDynamic3D(nOutMapID, nOutLinkID, m_mmcInfo.reversed,
							nTurnIndex, nRoadType, nNextTurnDist, nNextNextTurnDist, nCurLevel);
				}

				m_DisplayAdapter.SetCenterAngle((float) mdXReg[0], (float) mdYReg[0], NaviDisplayAdapter.TransformAngleToRegularAngle(m_mmcInfo.heading), 0);

				// The stored dot and heading are what NeedsDPRefresh compares against on the next
				// pass.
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

	private void ProcessApartViewMode(int nLinkPassWay) {
		// Pass way 5 with ApartView on starts apart road mode, unless it is already on or the user
		// cancelled it.
		if (nLinkPassWay == 5 && ApartView.GetInstance().IsOn()) {
			if (!ApartView.GetInstance().IsApartRoadMode() && !ApartView.GetInstance().IsApartModeUserCancel()) {
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(3);
				msg.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_BEGIN);
				msg.setMsgVal1(0);
				UIActivity.SendNaviMessage(msg);
				msg.clear();
			}
		} else {
			// Leaving pass way 5 clears the user cancel, so the next entry can start the mode
			// again.
			if (ApartView.GetInstance().IsApartModeUserCancel()) {
				ApartView.GetInstance().SetApartModeCancel(false);
			}

			if ( ApartView.GetInstance().IsApartRoadMode() ) {
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(3);
				msg.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_END);
				msg.setMsgVal1(0);
				msg.setMsgVal2(0);
				UIActivity.SendNaviMessage(msg);
				msg.clear();
			}
		}
	}

	private boolean NeedsDPRefresh() {
		boolean bRefresh = false;

		mdXReg[0] = 0;
		mdYReg[0] = 0;
		// Reg coordinates are written into mdXReg/mdYReg here and __ProcessDP reads them after
		// this call, so the refresh check must run before any icon or center update.
		NaviGeo.lonlat2Reg((double) (m_mmcInfo.lon + m_mmcInfo.restlon), (double) (m_mmcInfo.lat + m_mmcInfo.restlat), mdXReg, mdYReg);

		// Check Condition ------------------

		if (m_mmcInfo.heading < 0 || mdYReg[0] < 0 || mdXReg[0] < 0) {
			// A negative heading or Reg coordinate gives no refresh and leaves the previous dot
			// unchanged.
			bRefresh = false;
		} else {
			// All three at -1 means there is no previous dot. The current one becomes the baseline
			// and a refresh is forced.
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
						bRefresh = true;
						// The counter starts at 0, so a standing car gets no repeated refreshes
						// unless it is raised.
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

	private void DrawDPCrossLine(int nGudieCode, int nCurLevel,
			short nOutMapID, short nOutLinkID, short nOutDir) {
		int nCrossType = 0;
		int nCurViewMode = m_DisplayAdapter.GetCurViewMode();

		// The cross line shows only at level 9 and above, outside guide codes 42, 43 and 59 to 63
		// and view modes 9001 and 9002. Type 0 clears it, 1 draws a new link and 2 keeps the line
		// already drawn for the same link.
		if (nCurLevel >= 9
				&& (nGudieCode != 59 && nGudieCode != 60 && nGudieCode != 61 && nGudieCode != 62 && nGudieCode != 63)
				&& (nGudieCode != 43 && nGudieCode != 42)
				&& nCurViewMode != 9002 && nCurViewMode != 9001 ) {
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
			// Clear only if a line was drawn. IDs of -1 mark none.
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
	
	private void AddTurnMapIcon(Point ptTurnSignal, int nGudieCode, int nCurLevel, short nOutMapID, short nOutLinkID, short nOutDir) {
		int nMapIconType = 0;

		if (nCurLevel >= 9
				&& (nGudieCode != 59 && nGudieCode != 60 && nGudieCode != 61 && nGudieCode != 62 && nGudieCode != 63)) {
			// The icon needs positive coordinates. The same point as last time keeps the existing
			// icon (type 2).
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
			// Removing the old code before adding keeps at most one turn icon on the map.
			if (m_nPrevTurnMapIconCode > 0 ) {
				m_DisplayAdapter.RemoveMapIcon(m_nPrevTurnMapIconCode);
			}

			// Turn icons use 6000000 as the first CalcDpCode argument and next-turn icons use
			// 5000000.
			int nTurnDpCode = m_DisplayAdapter.CalcDpCode(6000000, ptTurnSignal.x, ptTurnSignal.y, 0);
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			int[] nBitmapWidth = new int[1];
			int[] nBitmapHeight = new int[1];
			NaviGeo.lonlat2Reg(ptTurnSignal.x, ptTurnSignal.y, nRegX, nRegY);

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

			int nNextTurnDpCode = m_DisplayAdapter.CalcDpCode(5000000, ptNextTurnSignal.x, ptNextTurnSignal.y, 0);
			double[] nRegX = new double[1];
			double[] nRegY = new double[1];
			int[] nBitmapWidth = new int[1];
			int[] nBitmapHeight = new int[1];
			NaviGeo.lonlat2Reg( ptNextTurnSignal.x, ptNextTurnSignal.y, nRegX, nRegY);

			int[] nPixels;

			// Icon style follows the current guide code (59 gives style 0), while visibility above
			// follows the next guide code.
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
		// The finally block still calls UpdateScene when removal changed the scene and AddNewData
		// then throws. Exceptions are only logged.
		try {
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
		final int TURNDISTFOR3DEFAULT = 500;      // Turn Distance for Dynamic 3D.

		boolean bResult = false;

		// At level 11 and below there is no dynamic view. Custom mode is restored and false
		// returned.
		if (nCurDPLevel <= 11) {
			m_DisplayAdapter.EnableCustomMode();
			return bResult;
		}
		
		int nDymic3DStartDist = 0;
		// road types 3, 4 and 5 start the dynamic view closer to the turn
		if (nRoadType == 5 || nRoadType == 3 || nRoadType == 4) {
			nDymic3DStartDist = 300;
		} else {
			nDymic3DStartDist = TURNDISTFOR3DEFAULT;
		}

		// A growing distance means a new next turn, so custom mode is restored before the next
		// approach.
		if (m_nPrevTurnDistForDymic3D < nNTurnDist) {
			m_DisplayAdapter.EnableCustomMode();
		}
		m_nPrevTurnDistForDymic3D = nNTurnDist;

		// This fires once per turn index. With a start distance of 300, a distance of 320 returns
		// false. At 290 the index is recorded, and later calls for the same index return false
		// even closer in.
		if (m_nPrevTurnIdxForDymic3D == nTurnIndex) {
			return false;
		} else if (nNTurnDist > nDymic3DStartDist) {
			return false;
		} else {
			m_nPrevTurnIdxForDymic3D = nTurnIndex;
		}

		int[] nVtxX = new int[1];
		int[] nVtxY = new int[1];

		// This uses m_nPrevLinkIdx from __ProcessDP. If no vertex is found the view does not move,
		// but true is still returned.
		if (m_RtblAdapter.GetVertexPoint(nMapID, nLinkID, m_mmcInfo.reversed, m_nPrevLinkIdx, nVtxX, nVtxY)) {
			double[] dRegX = new double[1];
			double[] dRegY = new double[1];
			NaviGeo.lonlat2Reg(nVtxX[0], nVtxY[0], dRegX, dRegY);
			m_DisplayAdapter.SetDynamicView((int)dRegX[0], (int)dRegY[0]);
		}

		bResult = true;

		return bResult;
	}
}
