package com.pritabex.sundo.inavi3d;

import android.os.Message;
import android.view.View;

import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.tw.valvatec.NaviHighWayMgr;
import com.tw.valvatec.NaviRouteSummaryInfo;

/**
 * Handles navigation and settings messages by forwarding them to the main thread, the display and
 * guidance adapters, and TCON. Env handlers re-read their setting from the stored config each
 * time.
 */
public class NaviMsgHandler {

    NaviMainThread m_MainThread= null;
    NaviGuidanceAdapter m_GuideAdapter = null;
    NaviDisplayAdapter m_DisplayAdapter = null;

    /**
     * This resets the reroute interval and resumes rerouting. It differs from the pause handler
     * only in the pause flag.
     */
    private boolean Main_Msg_Reroute_Timer_Init( NaviMessage naviMessage ){
        m_MainThread.ReRouteIntervalInit();
        m_MainThread.SetReRoutePause(false);
        return true;
    }

    private boolean Main_Msg_Reroute_Timer_Pause( NaviMessage naviMessage ){
        m_MainThread.ReRouteIntervalInit();
        m_MainThread.SetReRoutePause(true);
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Pause( NaviMessage naviMessage ){
        m_MainThread.PasueCurrentOnTimer();
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Reset( NaviMessage naviMessage ){
        m_MainThread.ResetCurrentOnTimer();
        return true;
    }

    private boolean Main_Msg_Restore_Current_Timer_Clear( NaviMessage naviMessage ){
        // The int literal 0xffffffff is -1, so the flag is true only when msgVal1 is -1.
        m_MainThread.ClearCurrentOnTimer(naviMessage.getMsgVal1() == 0xffffffff);
        return true;
    }

    private boolean Main_Msg_Enable_Tcon( NaviMessage naviMessage ){
        // The service is restarted before the TCON config flag is changed. Disabling mirrors this
        // with 0 and false.
        m_MainThread.m_actyParent.ServiceReStart(1);
        TCONAdmin.getInstance().SetTconConfig(true);
        return true;
    }

    private boolean Main_Msg_Disable_Tcon( NaviMessage naviMessage ){
        m_MainThread.m_actyParent.ServiceReStart(0);
        TCONAdmin.getInstance().SetTconConfig(false);
        return true;
    }

    private boolean Main_Msg_Enable_Statis( NaviMessage naviMessage ){
        return true;
    }

    private boolean Main_Msg_Disable_Statis( NaviMessage naviMessage ){
        return true;
    }

    private boolean Main_Msg_Enable_Ctt_Line_In_Map( NaviMessage naviMessage ){

        // The CTT line flag and the status value change together: on pairs with 1, off with 0.
        m_DisplayAdapter.SetCTTShow(true);
        m_DisplayAdapter.SetDarcStatus(1);
        return true;
    }

    private boolean Main_Msg_Disable_Ctt_Line_In_Map( NaviMessage naviMessage ){
        m_DisplayAdapter.SetCTTShow(false);
        m_DisplayAdapter.SetDarcStatus(0);
        return true;
    }

    private boolean Main_Msg_Gps_Reset_Bt( NaviMessage naviMessage ){
        // The Bluetooth GPS is reset only when a Bluetooth manager exists and Bluetooth GPS is in
        // use.
        if(m_MainThread.GetParentActivity().getBTManager() != null&&m_MainThread.GetParentActivity().m_bUseBTGPS==true)
            m_MainThread.GetParentActivity().getBTManager().resetBluetoothGPS(0);
		return true;
    }


    private boolean Main_Msg_Traffic_Update_Period( NaviMessage naviMessage ){

        // Every value, including zero or a negative one, is passed unchanged to both TCON and the
        // main thread.
        switch (naviMessage.getMsgVal1())
        {
            default:

                TCONAdmin.getInstance().SetTrafficeUpdatePeriod(naviMessage.getMsgVal1());
                m_MainThread.SetTrafficUpdateTime(naviMessage.getMsgVal1());
                break;
        }

        return true;
    }

    private boolean Main_Msg_Selected_Traffic_Type( NaviMessage naviMessage ){

        int nTfType = naviMessage.getMsgVal1();
        int tcon_status = naviMessage.getMsgVal2();
        // The third value is read and then discarded.
        naviMessage.getMsgVal3();
        int serv_val = naviMessage.getMsgVal4();

        // When serv_val is 1 the service is restarted as well. Types 0 and 2 restart it with 1 but
        // keep TCON config off. Type 1 follows tcon_status.
        if(serv_val==1) {

            if (nTfType==0||nTfType==2) {
                m_MainThread.m_actyParent.ServiceReStart(1);
                TCONAdmin.getInstance().SetTconConfig(false);
            } else if (nTfType==1) {
                if(tcon_status==0) {
					m_MainThread.m_actyParent.ServiceReStart(0);
                    TCONAdmin.getInstance().SetTconConfig(false);
                }
                else {
                    m_MainThread.m_actyParent.ServiceReStart(1);
                    TCONAdmin.getInstance().SetTconConfig(true);
                }
            }
        }else{
            // Without a service restart, only type 1 with tcon_status 1 turns TCON config on.
            // Every other combination turns it off.
            if(nTfType==1)
            {
                if(tcon_status==1)
                {
                    TCONAdmin.getInstance().SetTconConfig(true);
                }
                else
                {
                    TCONAdmin.getInstance().SetTconConfig(false);

                }
            }
            else
            {
                TCONAdmin.getInstance().SetTconConfig(false);
            }

        }

        // Only types 0, 1 and 2 clear the CTT and RTM data and switch TCON mode. Other values
        // change only the config set above. Only type 2 turns statistical traffic use on.
        if(nTfType==0)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(false);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(0);
        }
        else if(nTfType==1)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(false);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(1);
        }
        else if(nTfType==2)
        {
            TCONAdmin.getInstance().SetStatTrafficUse(true);
            TCONAdmin.getInstance().ClearCTT();
            TCONAdmin.getInstance().ClearRTM();
            m_MainThread.TCONOnOff(2);
        }
        return true;
    }


    private boolean Main_Msg_Change_Worker_Msg_Stat_Show( NaviMessage naviMessage ){
        m_MainThread.ChangeWrkStatProcessed(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Change_Worker_Msg_Stat_Received( NaviMessage naviMessage ){
        m_MainThread.ChangeWrkStatReceived(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Tcon_Recv_Notify_To_Mainthread( NaviMessage naviMessage ){
        m_MainThread.NotifyTCONReceivedFromExternal(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Screen_On_Off_By_Holdkey( NaviMessage naviMessage ){
        m_MainThread.SetScreenOn(naviMessage.getMsgVal1());
        return true;
    }

    private boolean Main_Msg_Notify_Traffic_Data_Received( NaviMessage naviMessage ){
        m_MainThread.NotifyTrafficDataReceived(naviMessage.getMsgVal1(), naviMessage.getMsgVal2());
        return true;
    }

    private boolean Main_Msg_Worker_Thread_Work_Finish( NaviMessage naviMessage ){

        int nworkerType = naviMessage.getMsgVal1();
        // The result is broadcast to activities for every worker type before the type is
        // inspected.
        m_MainThread.BroadCastNotifyToActs("RES_FROM_WORKER", naviMessage.getMsgVal1(), naviMessage.getMsgVal2(), naviMessage.getMsgVal3(),
                naviMessage.getStrVal1());
        if(nworkerType==WorkerType.WORKER_TYPE_INTEGER.ordinal())
        {

        }
        else if(nworkerType==WorkerType.WORKER_TYPE_STRING.ordinal())
        {

        }
        return true;
    }

    private boolean Main_Msg_Sound_Mute( NaviMessage naviMessage ){

        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(42);
        return true;
    }

    private boolean Env_Msg_Display_Clock_In_Map(){

        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
        boolean bIsVisibleClock = false;
        // Any value other than 1 hides the clock.
        if(cfgData.value != 1)
    {
        m_MainThread.GetParentActivity().VisibleClock(false);
    }
        else
    {
        bIsVisibleClock = true;
        m_MainThread.GetParentActivity().VisibleClock(true);
    }

        //MAP_MOVE 일때는 업데이트 되지 않는다.
        if(m_MainThread.GetNaviStatus() != NaviStatus.MAP_MOVE)
    {
        // The activity clock state above is applied in every status. Only this button message is
        // skipped during map move.
        Message msgUI = Message.obtain();
        msgUI.what = 18;
        msgUI.arg1 = R.id.btnImgClock;
        msgUI.arg2 = (bIsVisibleClock) ? View.VISIBLE : View.INVISIBLE;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msgUI);
    }

        return true;
    }

    private boolean Env_Msg_Display_Drive_Track()
    {
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");
        NaviMessage msgLocus = new NaviMessage();
        msgLocus.setReqModule( 3 );
        msgLocus.setMsgType( NaviMsgType.DP_MSG_SHOW_HIDE_LOCUS);
        // The stored config value is forwarded unchanged as msgVal1.
        msgLocus.setMsgVal1(cfgData.value);
        ProcessNaviMessage(msgLocus);

        return true;
    }

    private boolean Env_Msg_Delete_Drive_Track()
    {
        NaviMessage msgLocusReset = new NaviMessage();
        msgLocusReset.setReqModule( 3 );
        msgLocusReset.setMsgType( NaviMsgType.DP_MSG_RESET_LOCUS );
        ProcessNaviMessage(msgLocusReset);
        return true;
    }

    private boolean Env_Msg_Display_Oil_Price_Show()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_OIL_PRICE_SHOW");

        if(cfgData != null)
        {
            bRet = true;
            // Clear runs right after SetShow, so the state from the previous setting is dropped.
            ObserverOilPrice.GetInstance().SetShow((cfgData.value == 1 ? true : false));
            ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Oil_Price_Type()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_OIL_PRICE_TYPE");

        if(cfgData != null)
        {
            bRet = true;
            int nPrevType = ObserverOilPrice.GetInstance().GetShowOilType();
            ObserverOilPrice.GetInstance().SetShowOilType(cfgData.value);
            // The new type is stored even when it equals the previous one. In that case nothing is
            // redrawn.
            if(cfgData.value != nPrevType)
            {
                ObserverOilPrice.GetInstance().RemoveAllMapIcon(m_DisplayAdapter);
                ObserverOilPrice.GetInstance().CalcTheLowestPrice();
                // A change to or from type 3 also clears the display and forces an update. Other
                // type changes only remove the map icons and recompute the lowest price.
                if(nPrevType == 3 || cfgData.value == 3)
                {
                    ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);
                    ObserverOilPrice.GetInstance().ForceUpdate();
                }
            }
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Render_Speed()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_RENDER_SPEED");

        // Values 0, 1 and 2 map to 150, 200 and 250 ms. Any other value keeps the 200 ms default.
        int nSleep = 200;
        if(cfgData != null)
        {
            bRet = true;
            if(m_MainThread != null)
            {
                if(cfgData.value == 0)
                    nSleep = 150;
                else if(cfgData.value == 1)
                    nSleep = 200;
                else if(cfgData.value == 2)
                    nSleep = 250;

                m_MainThread.SetMainThreadSleepTime(nSleep);
            }
            else
                bRet = false;
        }

        return bRet;
    }

    private boolean Env_Msg_Display_Car_Image()
    {
        ConfigData cfgData = NaviDataController.getConfig("CAR_IMAGE_SELECT");

        NaviMessage msgCarChange = new NaviMessage();
        msgCarChange.setReqModule( 3 );
        msgCarChange.setMsgType( NaviMsgType.DP_MSG_MY_CAR_CHANGE);
        // The stored config value is forwarded unchanged as the car image selection.
        msgCarChange.setMsgVal1(cfgData.value);
        ProcessNaviMessage(msgCarChange);
        return true;
    }

    private boolean Env_Msg_Display_Safe_Section()
    {
        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
    // Only a value of 1 shows the safe-section button. Any other value hides it.
    if(cfgData.value != 1)
            {
            Message msg = Message.obtain();
            msg.what = 18;
            msg.arg1 = R.id.btnImgSafePoint;
            msg.arg2 = View.INVISIBLE;
            m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }
        else
{
        Message msg = Message.obtain();
        msg.what = 18;
        msg.arg1 = R.id.btnImgSafePoint;
        msg.arg2 = View.VISIBLE;
        m_MainThread.GetParentActivity().GetMapUIManager().SendUIMessage(msg);
    }

        return true;
    }

    private boolean Env_Msg_Map_Touch_Control(NaviMessage naviMessage )
    {
        ConfigData cfgData = NaviDataController.getConfig("MAP_TOUCH_CONTROL");

        // A value of 0 selects touch mode 0. Any other value selects mode 1.
        if(cfgData.value == 0)
        {
            NaviMessage msgTouchMode = new NaviMessage();
            msgTouchMode.setReqModule( 3 );
            msgTouchMode.setMsgType( NaviMsgType.DP_MSG_TOUCH_MODE);
            msgTouchMode.setMsgVal1(0);
            ProcessNaviMessage(msgTouchMode);
        }
        else
        {
            NaviMessage msgTouchMode = new NaviMessage();
            msgTouchMode.setReqModule( 3 );
            msgTouchMode.setMsgType( NaviMsgType.DP_MSG_TOUCH_MODE);
            msgTouchMode.setMsgVal1(1);
            ProcessNaviMessage(msgTouchMode);
        }

        return true;
    }

    private boolean Env_Msg_Map_Btn_Alpha()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("MAP_BTN_ALPHA");
        if(cfgData != null)
        {
            bRet = true;
            m_MainThread.GetParentActivity().AdjustAlphaToMapBtn((cfgData.value == 1 ? true : false));
        }

        return bRet;
    }

    private boolean Env_Msg_Map_Btn_Alpha_Speed()
    {
        boolean bRet = false;
        ConfigData cfgData = NaviDataController.getConfig("MAP_BTN_ALPHA_SPEED");
        if(cfgData != null)
        {
            bRet = true;
            // The speed is clamped to at least 10. A stored 5 is sent as 10, while 25 is sent as
            // 25.
            m_MainThread.GetParentActivity().SetAlphaSpeed((cfgData.value >= 10 ? cfgData.value : 10));
        }

        return bRet;
    }

    private boolean Env_Msg_Change_Car_Type()
    {
        boolean bRet = false;
        ConfigData cfgCarType = NaviDataController.getConfig("CAR_TYPE");
        if(cfgCarType != null)
        {
            bRet = true;
            // The car type reaches the adapter and the toll manager before the current route's
            // toll is recomputed with it.
            m_GuideAdapter.SetCarType(cfgCarType.value);
            NaviTollinfoMgr.GetInstance().RefreshCarType(cfgCarType.value);
            m_GuideAdapter.updateCurRouteTollPay();
        }

        return bRet;
    }

    private boolean Env_Msg_Change_Price_Option(NaviMessage naviMessage )
    {
        boolean bCrt = ((naviMessage.getMsgVal1() == 0) ? false : true);
        boolean bRet = false;
        ConfigData cfgHighway = NaviDataController.getConfig("PRICE_HIGHWAY");
        ConfigData cfgHipass = NaviDataController.getConfig("PRICE_HIPASS");
        ConfigData cfgCongestion = NaviDataController.getConfig("PRICE_CONGESTION");
        ConfigData cfgPassenger = NaviDataController.getConfig("PRICE_FELLOW_COUNT");

        // All four price configs must exist. If any is missing, nothing is updated and false is
        // returned.
        if(cfgHighway != null && cfgHipass != null && cfgCongestion != null && cfgPassenger != null )
        {
            bRet = true;
            m_GuideAdapter.SetHighPassPayConfig(cfgHighway.value, cfgHipass.value, cfgCongestion.value, cfgPassenger.value);
            NaviTollinfoMgr.GetInstance().RefreshConfigData(cfgHighway.value,cfgHipass.value,cfgCongestion.value,cfgPassenger.value);
            // A nonzero msgVal1 recomputes the toll for each of the four candidate route slots.
            // Slots with no summary, no search option or no route table are skipped.
            if(bCrt)
            {
                // refresh the toll of every candidate route
                for(int i=0;i<4;i++) {
                    NaviRouteSummaryInfo.routeSmrAndMajor obj = NaviRouteSummaryInfo.getInstance().getSmrAndMajorObj(i);
                    if (obj != null) {
                        String strOpt = obj.getSearchOpt();
                        if (strOpt != null) {
                            RouteTbl routeTbl = RouteTblMgr.getInstance().getRouteTbl(strOpt);
                            if (routeTbl != null) {
                                NaviTollinfoMgr.GetInstance().RefreshRouteTbl(routeTbl);
                                m_GuideAdapter.updateRouteTollPay(i);
                            }
                        }
                    }
                }
            } else {
                m_GuideAdapter.updateCurRouteTollPay();
            }
        }
        return bRet;
    }

    private boolean Env_Msg_Display_Course_Info()
    {
        ConfigData cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");

        if(cfgData.value != 1)
    {
        m_MainThread.GetParentActivity().VisibleDirectionInfo(false);
    }
        else
    {
        m_MainThread.GetParentActivity().VisibleDirectionInfo(true);
    }

        return true;
    }

    private boolean Env_Msg_Display_Interval()
    {
        ConfigData cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL");

        // A value of 0 selects time type true. Every other value selects false.
        if (cfgData.value == 0) {
            NaviHighWayMgr.getInstance().setTimeType(true);
            m_MainThread.GetParentActivity().SetTimeType(true);
        } else {
            NaviHighWayMgr.getInstance().setTimeType(false);
            m_MainThread.GetParentActivity().SetTimeType(false);
        }
        return true;
    }

    private boolean Env_Msg_Guide_Safe()
    {
        boolean bSchoolZone = false, bConstruction = false;
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND");

    // With the safety sound off, school zone and construction info are both disabled regardless of
    // their own settings.
    if(cfgData.value == 1)
    {
        m_GuideAdapter.SetCamGuideOpt(true);

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION");
        if(cfgData.value == 1)
            bConstruction = true;
        else
            bConstruction = false;

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE");
        if(cfgData.value == 1)
            bSchoolZone = true;
        else
            bSchoolZone = false;

        m_GuideAdapter.SetSLZInfoOpt(bSchoolZone, bConstruction);
    }
    else
    {
        m_GuideAdapter.SetCamGuideOpt(false);
        m_GuideAdapter.SetSLZInfoOpt(false, false);
    }

        return true;
    }

    private boolean Env_Msg_Guide_Safe_Opt()
    {
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT");

        int nCamOptMask = (int)cfgData.value;
        // A negative stored mask is replaced by the default and written back, so later reads of
        // SAFE_GUIDE_SOUND_OPT see the default too.
        if(nCamOptMask < 0) {
            // invalid stored mask: fall back to the default mask and save it
            nCamOptMask = 522647;
            cfgData.value = nCamOptMask;
            NaviDataController.setConfig("SAFE_GUIDE_SOUND_OPT",cfgData);
        }
        // Bits 0x0007F000 are always set on the mask handed to the guidance adapter, whatever is
        // stored. A stored mask of 0x00000003 goes out as 0x0007F003.
        nCamOptMask |= 0x0007f000;

        m_GuideAdapter.SetCamInfoOpt(nCamOptMask);

        return true;
    }

    private boolean Env_Msg_Guide_SLZ_Info() {
        boolean bSchoolZone = false, bConstruction = false;
        ConfigData cfgData = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION");

        if (cfgData.value == 1)
            bConstruction = true;
        else
            bConstruction = false;

        cfgData = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE");
        if (cfgData.value == 1)
            bSchoolZone = true;
        else
            bSchoolZone = false;

        m_GuideAdapter.SetSLZInfoOpt(bSchoolZone, bConstruction);
        return true;
    }

    private boolean Env_Msg_Guide_Speed_Over()
    {
        ConfigData cfgSpeedLimit =  NaviDataController.getConfig("GUIDE_SOUND_SPEED_LIMIT");
        ConfigData cfgSafeOpt = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT");
        int nMask = cfgSafeOpt.value;
        if(cfgSpeedLimit.value == 1)
        {
            nMask |= 0x80000;
            m_GuideAdapter.SetCamInfoOpt(nMask);
        }
        else
        {
            // The speed-limit bit 0x80000 lies outside 0x0007F000, so the OR below never sets it
            // again once it is cleared here.
            nMask &= ~(0x80000);
            m_GuideAdapter.SetCamInfoOpt(nMask);
        }
        // The saved mask keeps the speed-limit choice and gets the 0x0007F000 bits only after the
        // adapter call.
        cfgSafeOpt.value = nMask;
        cfgSafeOpt.value |= 0x0007f000;

        NaviDataController.setConfig("SAFE_GUIDE_SOUND_OPT", cfgSafeOpt);
        return true;
    }

    private boolean Env_Msg_Guide_Danger()
    {
        ConfigData cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND");

        // Any positive value enables danger-area guidance. Zero or a negative value disables it.
        if(cfgData.value > 0)
    {
        m_GuideAdapter.SetSafeGuideOpt(true);
    }
        else
    {
        m_GuideAdapter.SetSafeGuideOpt(false);
    }

        return true;
    }

}
