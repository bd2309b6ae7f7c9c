package com.pritabex.sundo.inavi3d;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayLinkSelection;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.inavi3d.red.apartview.ApartView;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.tw.valvatec.NaviGuideETCInfo;
import com.tw.valvatec.NaviHighWayMgr;
import com.tw.valvatec.NaviVertextPoint;
import java.util.Timer;

import tw.WelteNia.NaviGeo;

public class NaviMsgHandler {

    boolean m_guidestartcheck=false;
    Timer guidestarttimer = null;
    NaviMainThread m_MainThread = null;
    NaviMMCAdapter m_MMCAdapter = null;
    NaviGuidanceAdapter m_GuideAdapter = null;
    NaviDisplayAdapter m_DisplayAdapter = null;
    NaviRoutePlanAdapter m_RPAdapter = null;
    NaviRouteTblAdapter m_RtblAdapter = null;

    // 하나의 Poly Line 위에 Vertex 점들을 선으로 연결하여 그린다.
    private boolean Dp_Msg_Draw_Poly_Line(NaviMessage msg) {		// Poly_Line 을 그리는 공통 함수
        int nMapId = msg.getMsgVal1(); 	    // Shape ID
        int nLinkId = msg.getMsgVal2();	    // Link ID

        // Both ids at zero mean "clear the line". A one-byte buffer is passed with a vertex count
        // of 0, so no points are drawn.
        if (nMapId == 0 && nLinkId == 0) {
            // 빈 버퍼로 Poly Line 을 지운다.
            byte[] arrEmptyBuf = new byte[1];
            m_DisplayAdapter.DrawPolyLine(arrEmptyBuf, 0, 0, 0, 0, true);
        }
        else {
            // When the count is zero or negative, nothing is drawn but the method still returns
            // true.
            int nVtxCnt = m_GuideAdapter.GetVertexCnt(nMapId, nLinkId);

            if (nVtxCnt > 0) {
                NaviVertextPoint arrFlagVtx[] = new NaviVertextPoint[nVtxCnt];
                for (int i = 0; i < nVtxCnt; i++)
                    arrFlagVtx[i] = new NaviVertextPoint();

                int nLinkDir = m_GuideAdapter.GetVertexList(nMapId, nLinkId, nVtxCnt, arrFlagVtx);

                // Each vertex takes 8 bytes in the buffer, so 5 vertices need 40 bytes, with
                // vertex i starting at offset i*8.
                byte arrVtxByteBuf[] = new byte[nVtxCnt*8];
                int nCurBufPos = 0;

                int arrRegX[] = new int[1];
                int arrRegY[] = new int[1];

                for (int i = 0; i < nVtxCnt; i++) {
                    // 경위도 -> Reg 좌표
                    NaviGeo.lonlat2Reg(arrFlagVtx[i].m_nX, arrFlagVtx[i].m_nY, arrRegX, arrRegY);

                    byte[] arrData = new NaviDisplayLinkSelection(arrRegX[0], arrRegY[0]).toByteArray();
                    // Only the first 8 bytes of each encoded point are copied. nCurBufPos moves by
                    // the same 8, so the points stay packed back to back in the order
                    // GetVertexList returned them.
                    System.arraycopy(arrData, 0, arrVtxByteBuf, nCurBufPos, 8);
                    nCurBufPos = nCurBufPos + 8;
                }

                // 링크 방향에 따라 그리기 모드를 정한다.
                if (nLinkDir == 0 || nLinkDir == 3)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            1, true);
                else if (nLinkDir == 1)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            2, true);
                else if (nLinkDir == 2)
                    m_DisplayAdapter.DrawPolyLine(arrVtxByteBuf, nVtxCnt, nMapId, nLinkId,
                            3, true);

                // Drops the vertex objects once their coordinates are packed into the byte buffer.
                for (int i = 0; i < nVtxCnt; i++)
                    arrFlagVtx[i] = null;
            }
        }
        return true;
    }
    /**
     * Value 1 redraws the route of the current guide option, and 0 draws the avoid-route buffer.
     * It returns false only when the option or buffer is missing. Any other value does nothing and
     * returns true.
     */
    private boolean Dp_Msg_Set_Avoid_Route_Line(NaviMessage msg){
        boolean bResult = false;

        if(msg.getMsgVal1() == 1){
            String strRpCurOption = RouteTblMgr.getInstance().CurGuideOption();
            if( strRpCurOption == null ) {
                return bResult;
            }
            byte arrOrgRouteLine[] = RouteTblMgr.getInstance().GetRouteBuffer(strRpCurOption);

            if( arrOrgRouteLine == null ) {
                return bResult;
            }

            m_DisplayAdapter.SetNaviCurrent(false);
            m_DisplayAdapter.SetAvoidStreetRouteLine(arrOrgRouteLine, 1, true);
        }
        else if(msg.getMsgVal1() == 0){
            byte[] arrFileBuffer = RouteTblMgr.getInstance().GetAvoidRouteBuffer();
            if(arrFileBuffer == null) return bResult;

            m_DisplayAdapter.SetNaviCurrent(false);
            m_DisplayAdapter.SetAvoidStreetRouteLine(arrFileBuffer, 0, true);
        }
        return true;
    }
    private boolean Dp_Msg_Avoid_Route_Line_Selection(NaviMessage msg){
        boolean bResult = true;
        int nIndex = msg.getMsgVal1();

        // Only indexes 0 and 1 are accepted. Any other index returns false and sends no UI
        // message.
        if( nIndex >= 0 && nIndex <= 1) {
            // The level returned here is passed to the UI as arg1 of message 10000.
            int nCurLevel = m_DisplayAdapter.SetUseingAvoidRouteLine(nIndex, true);

            Message msgLayout = Message.obtain();
            msgLayout.what = 10000;
            msgLayout.arg1 = nCurLevel;

            m_MainThread.GetParentActivity().GetMapUIManager()
                    .SendUIMessage(msgLayout);
        }
        else{
            bResult = false;
        }

        return bResult;
    }
    private boolean Dp_Msg_Touch_Mode(NaviMessage msg) {
        // Only 0 turns touch off. 1 and every other value turn it on.
        if (msg.getMsgVal1() == 0) {
            m_DisplayAdapter.SetTouchStatus(false);
        }
        else if (msg.getMsgVal1() == 1) {
            m_DisplayAdapter.SetTouchStatus(true);
        }
        else{
            m_DisplayAdapter.SetTouchStatus(true);
        }
        return true;
    }
    /**
     * The order is: disable express mode, show the whole route, switch the UI to map-move, pause
     * the guide timer, set the route line, then read the level for the full route.
     */
    private boolean Dp_Msg_Show_All_Route_Line(NaviMessage msg) {
        String strSelOption = msg.getStrVal1();
        NaviMessage msgSend = new NaviMessage();
        m_MainThread.SetNaviStatus(NaviStatus.MAP_MOVE);

        msgSend.clear();
        msgSend.setReqModule(3);
        msgSend.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
        msgSend.setMsgVal1(1);
        UIActivity.SendNaviMessage(msgSend);
        msgSend.clear();

        m_DisplayAdapter.ShowAllRouteLine(true);

        // 맵 무브 모드로 UI 전환
        Message msgMapMove = Message.obtain();
        msgMapMove.what = 11;
        msgMapMove.arg1 = NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal();
        msgMapMove.arg2 = 12;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgMapMove);

        // 가이드 타이머 일시정지
        msgSend.setReqModule(6);
        msgSend.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
        ProcessNaviMessage(msgSend);

        msgSend.clear();
        msgSend.setReqModule(3);
        msgSend.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
        msgSend.setStrVal1(strSelOption);
        msgSend.setMsgVal1( 0 );


        ProcessNaviMessage(msgSend);
        int nCurDPLev = m_DisplayAdapter.GetDPLevelWhenShowAllRouteline();


        // 특정 모델은 레벨 9 로 고정

        String strModel = Build.MODEL;
        // On these models the level is forced to 9, whatever level the full route would give.
        if (   (strModel.compareToIgnoreCase("SHW-M305S") == 0)
                || (strModel.compareToIgnoreCase("SHW-M305W") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380S") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380K") == 0)
                || (strModel.compareToIgnoreCase("SHW-M380W") == 0))
        {
            nCurDPLev = 9;
        }

        // The level change goes out through UIActivity, after the route line was processed
        // directly above.
        NaviMessage msgDPLev = new NaviMessage();
        msgDPLev.setReqModule(3);
        msgDPLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
        msgDPLev.setMsgVal1(nCurDPLev);
        msgDPLev.setMsgVal2(1);
        msgDPLev.setMsgVal3(5);
        msgDPLev.setMsgVal4(1);
        UIActivity.SendNaviMessage(msgDPLev);
        return true;
    }
    private boolean Dp_Msg_Remove_Zoom_View_By_Touch(NaviMessage msg) {
        boolean bResult = true;

        // When the adapter shows a vector zoom, the UI is told the removal came from touch, and
        // then the adapter removes the view itself. When only the UI is in zoom mode, the UI is
        // told without the touch flag. It returns false when neither shows a zoom.
        if (m_DisplayAdapter.IsShowVectorZoom()) {
            m_DisplayAdapter.ResetZoomViewHideFlag(true);

            Message msgRemoveZoom = Message.obtain();
            Bundle zoomBundle = new Bundle();
            zoomBundle.putInt("ZOOM_VIEW_TYPE", -1);
            zoomBundle.putBoolean("REMOVE_BY_TOUCH", true);

            msgRemoveZoom.what = 40;
            msgRemoveZoom.setData(zoomBundle);
            m_MainThread.GetParentActivity().GetMapUIManager()
                    .SendUIMessage(msgRemoveZoom);

            m_DisplayAdapter.RemoveZoomView(true);
        }
        else {
            boolean bIsShowZoomVIew = m_MainThread.GetParentActivity()
                    .GetMapUIManager().IsZoomViewMode();

            if (bIsShowZoomVIew) {
                m_DisplayAdapter.ResetZoomViewHideFlag(true);
                Message msgRemoveZoom = Message.obtain();
                Bundle zoomBundle = new Bundle();

                zoomBundle.putInt("ZOOM_VIEW_TYPE", -1);

                msgRemoveZoom.what = 40;
                msgRemoveZoom.setData(zoomBundle);

                m_MainThread.GetParentActivity().GetMapUIManager()
                        .SendUIMessage(msgRemoveZoom);
            }
            else
                bResult = false;
        }

        return bResult;
    }
    private boolean Dp_Msg_Apart_Road_Begin(NaviMessage msg) {
        boolean bResult = false;

        // Entry is allowed only from view modes 9003 or 9004, and only when apartment-road mode is
        // not already on. BeginApartRoad receives the current mode and guide level, so
        // Dp_Msg_Apart_Road_End can restore them.
        if ((m_DisplayAdapter.GetCurViewMode() == 9003
                || m_DisplayAdapter.GetCurViewMode() == 9004)
                && ApartView.GetInstance().IsApartRoadMode() == false) {
            m_MainThread.GetParentActivity().NotifyCnt("단지 내 뷰모드 제공중");

            ApartView.GetInstance().BeginApartRoad(m_DisplayAdapter.GetCurViewMode()
                    , m_DisplayAdapter.GetDPLevelGuide());

            int nDirectRender = msg.getMsgVal1();
            NaviMessage msgInner = new NaviMessage();
            msgInner.setReqModule(3);
            msgInner.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgInner.setMsgVal1(9002);
            msgInner.setMsgVal2(nDirectRender);
            msgInner.setMsgVal3(0);
            UIActivity.SendNaviMessage(msgInner);
            msgInner.clear();

            // 필요에 따라서 Level 변경을 해준다.
            if (m_DisplayAdapter.GetCurDPLevelByStatus() != 12)
            {
                NaviMessage msgLev = new NaviMessage();

                msgLev.setReqModule(3);
                msgLev.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
                msgLev.setMsgVal1(12);
                msgLev.setMsgVal2(1);
                msgLev.setMsgVal3(1);
                msgLev.setMsgVal4(nDirectRender);
                UIActivity.SendNaviMessage(msgLev);
                msgLev.clear();
            }

            bResult = true;
        }

        return bResult;
    }
    private boolean Dp_Msg_Apart_Road_End(NaviMessage msg) {
        boolean bResult = false;

        // The previous view mode and level are read from ApartView before EndApartRoad is called,
        // and both are sent back with the caller's render flag.
        if (ApartView.GetInstance().IsApartRoadMode()) {
            m_MainThread.GetParentActivity().NotifyCnt("단지 내 뷰모드 해제");

            int nDirectRender = msg.getMsgVal1();
            int nUserOff = msg.getMsgVal2();

            // 모드 전환
            NaviMessage msgInner = new NaviMessage();
            msgInner.setReqModule(3);
            msgInner.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgInner.setMsgVal1(ApartView.GetInstance().GetPrevViewModeApartRoad());
            msgInner.setMsgVal2(nDirectRender);
            msgInner.setMsgVal3(0);
            UIActivity.SendNaviMessage(msgInner);

            msgInner.clear();

            // 레벨 전환
            msgInner.setReqModule(3);
            msgInner.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
            msgInner.setMsgVal1(ApartView.GetInstance().GetPrevLevelApartRoad());
            msgInner.setMsgVal2(1);
            msgInner.setMsgVal3(1);
            msgInner.setMsgVal4(nDirectRender);
            UIActivity.SendNaviMessage(msgInner);

            msgInner.clear();
            ApartView.GetInstance().EndApartRoad();

            // A value of 1 marks the exit as cancelled by the user, which is recorded after
            // apartment-road mode has ended.
            if (nUserOff == 1)
                ApartView.GetInstance().SetApartModeCancel(true);

            bResult = true;
        }

        return bResult;
    }
    private void Guidance_Msg_Start_Route_Guide_Cancel(NaviMessage msg) {
        // This acts only while the main thread reports the start-route timer as running. It then
        // cancels and drops the timer and clears the flag.
        if(m_MainThread.GetStartRoutetimer())
        {
            m_guidestartcheck=false;
            guidestarttimer.cancel();
            guidestarttimer=null;
            m_MainThread.SetStartRoutetimer(false);
        }
    }
    /**
     * Starts guidance with the selected route option. It loads the route into MMC, resets the
     * guidance state, updates the traffic service, the route line, the level and the view mode,
     * and then switches the UI and status to guide.
     */
    private void Guidance_Msg_Start_Route_Guide(NaviMessage msg)
    {
        // 선택된 경로 옵션으로 안내를 시작한다.
        String strSelOption = RouteTblMgr.getInstance().GetSelectedRouteOption();
        RouteTblMgr.getInstance().setGuideStartOption(strSelOption);

        // 회피중이 아닐 때 회피 취소를 보낸다.
        if (m_RPAdapter.IsRtmAvoidFlag() ==false && m_RPAdapter.IsAvoidFlag() ==false) {
            NaviMessage avoid_cancle_msg = new NaviMessage();
            avoid_cancle_msg.setReqModule(4);
            avoid_cancle_msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_AVOID_CANCLE);
            avoid_cancle_msg.setMsgVal1(1);
            ProcessNaviMessage(avoid_cancle_msg);
        }

        byte buffer[] = null;
        try {
            // RemoveIHR runs before the option and buffer checks. A null option or a null buffer
            // ends the method here. Exceptions in this block are caught and ignored.
            RemoveIHR();
            if (strSelOption == null) return;

            buffer = RouteTblMgr.getInstance().GetRouteBuffer(strSelOption);
            if (buffer == null) return;

            NaviDataController.getPath("ROUTE_PATH");

            // 경로 정보 관리자에 전달한다.
            m_RtblAdapter.SetRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));
        }
        catch (Exception e) {
        }

        NaviDataController.SetCurrentDest2RecentDest();

        // MMC 에 경로를 세팅해준다.
        // 1. 경로 클리어
        m_MMCAdapter.ClearRouteTbl();

        // 2. 경로 전송
        m_MMCAdapter.setRouteTable(buffer,buffer.length);
        m_GuideAdapter.InitDisplace();    // 이탈 데이터 초기화
        m_GuideAdapter.setGuidanceRoutePlan(strSelOption);

        // 경로정보로부터 경유지 매니져 Refresh.
        InitRoutePointMgr();

        // 경로정보로부터 요금소 정보 저장
        NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strSelOption));

        // 안전구간 정보 초기화
        m_GuideAdapter.ClearSafeAreaInfo();

        // 경로 재탐색 타이머 초기화
        NaviMessage msgRerouteInit = new NaviMessage();
        msgRerouteInit.setReqModule (6);
        msgRerouteInit.setMsgType(NaviMsgType.MAIN_MSG_REROUTE_TIMER_INIT);

        UIActivity.SendNaviMessage(msgRerouteInit);

        // 경로 탐색 후 RTM 경로별로 설정
        {
            ConfigData TconConfig;
            TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
            // Traffic service types 1 and 2 both hand the route table to TCONAdmin. Only type 1
            // also updates the RTM along the route.
            if(TconConfig.value == 1 || TconConfig.value == 2) {
                TCONAdmin.getInstance().SetRouteTbl(m_RtblAdapter.GetRtbl());
                if(TconConfig.value == 1) {
                    TCONAdmin.getInstance().UpdateRTMInRoute();
                }
            }
        }

        // 방면정보 생성
        boolean bret = m_GuideAdapter.MakeGuideEtcInfo();
        NaviGuideETCInfo etc_info = null;

        if (bret) {
            etc_info = m_GuideAdapter.GetEtcInfo();
        }
        // The route result is reported only when the direction info could be built.
        if (etc_info != null) {
            m_MainThread.m_actyParent.RouteResultInfo(etc_info.GetDistance(), m_RtblAdapter.GetRouteTime());
        }

        NaviMessage naviMsg = new NaviMessage();
        naviMsg.setReqModule(3);
        naviMsg.setMsgType(NaviMsgType.DP_MSG_SETROUTELINE);
        naviMsg.setStrVal1(strSelOption);
        naviMsg.setMsgVal1( 1 );

        UIActivity.SendNaviMessage(naviMsg);
        naviMsg.clear();

        naviMsg.setReqModule(3);
        naviMsg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON);
        naviMsg.setMsgVal1( 0 );
        naviMsg.setMsgVal2( 0 );
        UIActivity.SendNaviMessage(naviMsg);

        // The guide level is applied to the display without redrawing. The same level then goes to
        // the UI as message 13.
        int nFinalDPLev = m_DisplayAdapter.GetDPLevelGuide(); // Guide 시 설정된 레벨을 사용
        m_DisplayAdapter.SetDPLevel(nFinalDPLev, 1, false);

        Message msgLayout = Message.obtain();
        msgLayout.what = 13;
        msgLayout.arg1 = m_DisplayAdapter.GetDPLevelGuide();		// Guide 시 설정된 레벨을 사용
        msgLayout.arg2 = MapUIManager.AddValueArg(msgLayout.arg2, 1);
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayout);

        // 화면 회전으로 뷰모드가 바뀐 경우 해당 뷰모드를 적용한다.
        boolean bIsDualChange = m_MainThread.GetParentActivity().IsDualViewModeChangeByRotate();
        boolean bIsDriveChange = m_MainThread.GetParentActivity().IsDriveViewModeChangeByRotate();


        // Without a rotation-driven change, the activity's layout view mode is reapplied.
        // Otherwise the dual view (9005) or the drive view (9004) is set directly, and the change
        // is acknowledged. The dual view wins when both flags are set.
        if(bIsDualChange == false && bIsDriveChange == false)
        {
            int nCurViewMode = m_MainThread.GetParentActivity().GetLayoutViewMode();
            NaviMessage msgViewMode = new NaviMessage();

            msgViewMode.setReqModule(3);
            msgViewMode.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
            msgViewMode.setMsgVal1(nCurViewMode);
            msgViewMode.setMsgVal2(0);
            msgViewMode.setMsgVal3(0);

            UIActivity.SendNaviMessage(msgViewMode);
        }
        else
        {
            Message msgLayoutByRotate = Message.obtain();
            msgLayoutByRotate.what = 9;

            if(bIsDualChange == true)
            {
                m_DisplayAdapter.SetViewMode(9005, 0);
                m_DisplayAdapter.SetDualViewMode(m_MainThread.GetParentActivity().GetMapUIManager().GetCurViewModeSec(), 0);
                msgLayoutByRotate.arg1 = 9005;
                m_MainThread.GetParentActivity().SetDualViewModeChanged();
            }
            else if(bIsDriveChange == true)
            {
                m_DisplayAdapter.SetViewMode(9004, 0);
                msgLayoutByRotate.arg1 = 9004;
                m_MainThread.GetParentActivity().SetDriveViewModeChanged();
            }

            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgLayoutByRotate);
        }

        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(10005);

        {
            // 주행 모드로 UI 전환
            Message msgGuide = Message.obtain();
            msgGuide.what = 11;
            msgGuide.arg1 = NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal();

            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgGuide);
        }

        m_MainThread.InitpreptDP();

        // The status becomes GUIDE only after the UI has been switched to drive mode. The solution
        // manager, when present, receives 1003.
        m_MainThread.SetNaviStatus ( NaviStatus.GUIDE);
        if (m_MainThread.GetParentActivity().getSolutionMgr() != null)
            m_MainThread.GetParentActivity().getSolutionMgr().setNaviStatus( 1003);

        if (!m_MainThread.GetParentActivity().IsFinishShortCutProcess())
            m_MainThread.GetParentActivity().NotifyFinishShortCutProcess();


        ObserverOilPrice.GetInstance().ForceUpdate();
        m_MainThread.CheckValidUser();
    }
    // 고속도로 정보 로드 플래그 설정
    private void Guidance_Msg_Set_Express_Info(NaviMessage msg)
    {
        NaviHighWayMgr.getInstance().setLoadFlag(true);
    }
}
