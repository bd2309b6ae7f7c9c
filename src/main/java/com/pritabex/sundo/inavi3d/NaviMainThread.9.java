package com.pritabex.sundo.inavi3d;

import android.os.Bundle;
import android.os.Message;
import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLaneInfo;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLinkInfo;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayZoomAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviZoomLinkRecord;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.tw.valvatec.NaviTurnInfo;
import com.tw.valvatec.NaviZoomViewInfo;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable {

	private boolean m_bIsHideSeatbelt = false;
	/**
	 * Per the comment on this field, false means hidden.
	 */
	private boolean m_bCurSeatBeltStat = false;			// true : Visible, false : Hide

	// 줌 관련
	private String m_strPrevZoomViewImgID = "";
	/**
	 * The last image and pattern IDs shown. An empty string means none.
	 */
	private String m_strPrevZoomViewPatternID = "";

	/**
	 * The turn the vector view was last built for. All zeros means none, and these four are
	 * compared together.
	 */
	private int m_nPrevVectorViewMapID = 0;
	private int m_nPrevVectorViewLinkID = 0;
	private int m_nPrevVectorViewLinkDir = 0;
	private int m_nPrevVectorViewTurnIdx = 0;

	NaviDisplayZoomAdapter m_ZoomAdapter = null;	
	NaviDisplayAdapter m_DisplayAdapter = null;
	NaviRouteTblAdapter m_RtblAdapter = null;
	
	
	
	/**
	 * Cancels the seatbelt refresh timer and sets both seatbelt flags to false.
	 */
	public void SeatBeltHide() {
		CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
		m_bIsHideSeatbelt = false;
        m_bCurSeatBeltStat = false;
	}
	
	/**
	 * Chooses the zoom view for the upcoming turn: 2 for a named image, 1 for a pattern from the
	 * turn image code, and 3 for a vector view built from zoom link records. Every result is sent
	 * to the UI as message 40 with ZOOM_VIEW_TYPE set, and -1 is used when no zoom view applies.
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

		// While the zoom view is hidden by touch, nothing is redrawn for the same image, pattern
		// code or vector turn as last time. This keeps a hidden view from coming back for the same
		// turn.
		if(m_DisplayAdapter.IsHideZoomViewTouch()) {
			strImgZoomFileName = String.format("%s_800480", strImgZoomFileName);
			if(strImgZoomFileName.equalsIgnoreCase(m_strPrevZoomViewImgID))
				return;
			String strImgCode = String.format("%d", nTurnImgCode);
			if(strImgCode.equalsIgnoreCase(m_strPrevZoomViewPatternID) ||
					(m_nPrevVectorViewMapID == nTurnMapID && m_nPrevVectorViewLinkID == nTurnLinkID && m_nPrevVectorViewLinkDir == nTurnDir && m_nPrevVectorViewTurnIdx == nTurnIdx)){
				return;
			}

		}

		// This is reached only when the hide-by-touch check did not return, so a new target clears
		// the hidden state.
		m_DisplayAdapter.ResetZoomViewHideFlag(false);
						
		// Road types 1, 2 and 6 use a 510 maximum distance, and every other value, including
		// unknown ones, uses 310.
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


        // Orientation and express mode both feed the decision to hide the zoom view.
        int nOrientation = GetParentActivity().getResources().getConfiguration().orientation;
        boolean bIsExpress = GetParentActivity().GetMapUIManager().IsExpressMode();
        // When the view is hidden, the previous values are reset so the next shown view is looked
        // up and drawn again.
        if(IsHideZoomView(nTurnImgCode, strImgZoomFileName, nMaxDist, nTurnDist, nNextTurnDist, nOrientation, bIsExpress)) {
            InitZoomViewPrevValues();

            if(m_DisplayAdapter.IsShowVectorZoom()) {
                m_DisplayAdapter.RemoveZoomView(true);
            }

            Message msg = Message.obtain();
            Bundle b = new Bundle();
            b.putInt("ZOOM_VIEW_TYPE", -1);
            msg.what = 40;
            msg.setData(b);
            GetParentActivity().GetMapUIManager().SendUIMessage(msg);
        }
        else {
            int nZoomViewType = 0;
            boolean bIsExist = false;

            if (strImgZoomFileName != null && strImgZoomFileName.length() > 0) {


                strImgZoomFileName = String.format("%s_800480", strImgZoomFileName);

                // The existence lookup is skipped when the image ID matches the last one shown,
                // and that image is then treated as existing.
                if (strImgZoomFileName.equalsIgnoreCase(m_strPrevZoomViewImgID) == false)
                    bIsExist = GetParentActivity().GetMapUIDrawer().IsExistImage(strImgZoomFileName, 0, nLinkOrder, bIsNight);
                else
                    bIsExist = true;

                if (bIsExist == true) {
                    InitZoomViewPrevValues();

                    nZoomViewType = 2;

                    m_strPrevZoomViewImgID = String.format("%s", strImgZoomFileName);
                }
            }

            if (bIsExist == false) {
                // Only a positive turn image code is looked up as a pattern. Zero or negative
                // falls through to the vector view.
                if (nTurnImgCode > 0) {
                    String strImgCode = String.format("%d", nTurnImgCode);
                    if (strImgCode.equalsIgnoreCase(m_strPrevZoomViewPatternID) == false)
                        bIsExist = GetParentActivity().GetMapUIDrawer().IsExistPattern(nTurnImgCode, bIsNight);
                    else
                        bIsExist = true;

                    if (bIsExist == true) {
                        InitZoomViewPrevValues();

                        nZoomViewType = 1;

                        m_strPrevZoomViewPatternID = String.format("%s", strImgCode);

                    } else {
                        nZoomViewType = 3;
                    }
                } else {
                    nZoomViewType = 3;
                }
            }

            if (nZoomViewType == 0) {
                Message msg = null;
                Bundle b = null;

                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", -1);
                msg.what = 40;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                InitZoomViewPrevValues();

                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(true);
                }
            } else if (nZoomViewType == 2) {
                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(false);
                }

                Message msg = null;
                Bundle b = null;

                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", 2);
                b.putString("IMG_CODE", strImgZoomFileName);
                b.putInt("MAX_DIST", nMaxDist);
                b.putInt("DIST", nTurnDist);
                b.putInt("N_GCODE", nNextTurnCode);
                // N_DIST is measured from the current position to the turn after next. For
                // example, 120 to this turn plus 80 beyond it gives 200.
                b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                b.putInt("VIA_INDEX", nNextViaIdx);
                b.putInt("GUIDE_TYPE", 0);
                b.putInt("TURN_NUM", nLinkOrder);
                b.putBoolean("IS_NIGHT", bIsNight);
                b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                msg.what = 40;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                // Clearing the vector turn means a later vector request for this turn rebuilds the
                // geometry instead of only resending the message.
                m_nPrevVectorViewMapID = 0;
                m_nPrevVectorViewLinkID = 0;
                m_nPrevVectorViewLinkDir = 0;
                m_nPrevVectorViewTurnIdx = 0;

            } else if (nZoomViewType == 1) {
                if (m_DisplayAdapter.IsShowVectorZoom()) {
                    m_DisplayAdapter.RemoveZoomView(false);
                }

                Message msg = null;
                Bundle b = null;

                //draw pattern
                msg = Message.obtain();
                b = new Bundle();
                b.putInt("ZOOM_VIEW_TYPE", 1);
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
                msg.what = 40;
                msg.setData(b);
                GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                m_nPrevVectorViewMapID = 0;
                m_nPrevVectorViewLinkID = 0;
                m_nPrevVectorViewLinkDir = 0;
                m_nPrevVectorViewTurnIdx = 0;

            } else if (nZoomViewType == 3) {

                // This is the same turn the vector view was last built for, so only the type 3
                // message is resent and the geometry is not rebuilt.
                if (m_nPrevVectorViewMapID == nTurnMapID && m_nPrevVectorViewLinkID == nTurnLinkID && m_nPrevVectorViewLinkDir == nTurnDir && m_nPrevVectorViewTurnIdx == nTurnIdx) {
                    Message msg = null;
                    Bundle b = null;

                    {
                        msg = Message.obtain();
                        b = new Bundle();
                        b.putInt("ZOOM_VIEW_TYPE", 3);
                        b.putInt("MAX_DIST", nMaxDist);
                        b.putInt("DIST", nTurnDist);
                        b.putInt("N_GCODE", nNextTurnCode);
                        b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                        b.putInt("VIA_INDEX", nNextViaIdx);
                        b.putInt("GUIDE_TYPE", 0);
                        b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                        msg.what = 40;
                        msg.setData(b);
                        GetParentActivity().GetMapUIManager().SendUIMessage(msg);
                    }
                } else {

                    // Express mode is turned off before the vector view is built.
                    if (m_DisplayAdapter.IsExpressMode()) {
                        m_DisplayAdapter.DisableExpressMode(false);
                    }

                    if (m_DisplayAdapter.IsShowVectorZoom()) {
                        m_DisplayAdapter.RemoveZoomView(false);
                    }

                    // Clearing both IDs forces a fresh existence check if an image or pattern view
                    // is wanted again.
                    m_strPrevZoomViewPatternID = "";
                    m_strPrevZoomViewImgID = "";

                    // The turn is recorded before the geometry is built. A later call for the same
                    // turn then only resends the type 3 message without rebuilding.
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

                        // The three arrays are sized by the lane count, and GetTurnLinkLaneInfo
                        // fills them and returns the lane number.
                        int[] zoomLaneInfo = new int[nZoomCnt];
                        int[] zoomLaneType = new int[nZoomCnt];
                        int[] zoomLaneLink = new int[nZoomCnt];
                        int nLaneNum = m_ZoomAdapter.GetTurnLinkLaneInfo(zoomLaneInfo, zoomLaneType, zoomLaneLink);

                        NaviZoomLinkRecord[] zoomLinkRec = m_ZoomAdapter.GetZoomLinkRecord();

                        // The array is sized by the record count, so zoomLinkRec must hold at
                        // least that many records.
                        dpLink = new NaviDisplayLinkInfo[m_ZoomAdapter.GetZoomLinkRecordCnt()];

                        for (i = 0; i < dpLink.length; i++) {
                            dpLink[i] = new NaviDisplayLinkInfo();

                            // Link vertices are flattened onto the XZ plane with x mirrored and y
                            // moved to z, so a vertex (100, 50) becomes (-100, 0, 50). The route
                            // points below use the same mapping so both line up in the zoom view.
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

                        // A non-zero direction takes the turn point from the first vertex of link
                        // 0, and zero takes it from the last. An empty link list or a link with no
                        // vertices throws here, which ends the build in the catch below.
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

                        // Takes the turn link and the two links after it. A missing link leaves
                        // zeros in its slots, and getVertexIdx is still called with those zeros.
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

                        // Both counts are inclusive of the end vertex. With vertex indexes 40, 45
                        // and 55 for the three links, 16 route points are copied and the turn sits
                        // at offset 5 within them.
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

                            // The converted coordinates come back through the one-element arrays
                            // nRegX and nRegY.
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
                        // The total size is summed first so the buffer is allocated once. Each
                        // toByteArray must return exactly GetObjSizeInByte bytes, or the copy
                        // below throws.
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

                        // The type 3 message below is sent only if ShowZoomView returns without
                        // throwing.
                        m_DisplayAdapter.ShowZoomView(arrLinkInfo, dpLink.length, arrLaneInfo, arrRouteLink, nRouteLineCnt, nTurnVtxIndex, true, false);

                        //draw vector
                        msg = Message.obtain();
                        b = new Bundle();
                        b.putInt("ZOOM_VIEW_TYPE", 3);
                        b.putInt("MAX_DIST", nMaxDist);
                        b.putInt("DIST", nTurnDist);
                        b.putInt("N_GCODE", nNextTurnCode);
                        b.putInt("N_DIST", nTurnDist + nNextTurnDist);
                        b.putInt("VIA_INDEX", nNextViaIdx);
                        b.putInt("GUIDE_TYPE", 0);
                        b.putBoolean("IS_LANE_EXIST", bIsLaneExist);
                        msg.what = 40;
                        msg.setData(b);
                        GetParentActivity().GetMapUIManager().SendUIMessage(msg);

                    } catch (Exception e) {
                        // failures while building the vector zoom are ignored; cleanup follows
                    } finally {
                        // Runs whether or not the build succeeded. Each link info is cleared and
                        // its slot nulled, and null slots from a partial build are skipped.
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


}
