package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Rect;
import android.os.Message;
import android.util.Log;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.search.ObserverOilPrice;
import com.tw.valvatec.LinkProjectionInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import java.util.Calendar;

import tw.WelteNia.NaviGeo;

public class NaviMainThread implements Runnable {
    private boolean m_bIs7MinReroute = false;
    boolean m_bIsGuideStart = false;
    boolean m_bIsMoveToCurPos = false;
    private boolean m_bGPSSaveFlag = false;
    private boolean m_bClockRefresh = false;
    private boolean m_bIsHideSeatbelt = false;
    private int m_nTurnFlip = 0;

    int bStatusBarToggle = 0;

    int m_nTconBlinkCnt = 0;

    private boolean m_bIsTCONTimerUpdate = false;
    private int m_nTrafficUpdateMin = 0;

    private byte m_btPassedCnt = 0;

    private GPSInfo m_gpsInfo = null;
    private MMCInfo m_mmcInfo = null;

    NaviGuidanceAdapter m_GuideAdapter = null;
    NaviDisplayAdapter m_DisplayAdapter = null;
    NaviSearchAdapter m_SearchAdapter = null;
    NaviRouteTblAdapter m_RtblAdapter = null;

    int lastLon = 0;
    int lastLat = 0;


    private NaviStatus mStatus = StatusManager.getInsatance().getCurrentStatus();
    public UIActivity m_actyParent;

    private boolean RequsetOilPrice(Rect rt, boolean bIsRoute)
    {
        // When prices are not shown, this returns early and nothing is cleared or requested.
        if(!ObserverOilPrice.GetInstance().IsShow())
            return false;

        int nMapID;
        int nLinkID;
        int nLon;
        int nLat;
        if(m_mmcInfo != null) {
            nMapID = m_mmcInfo.mapid;
            nLinkID = m_mmcInfo.linkid;
            nLon = m_mmcInfo.lon;
            nLat = m_mmcInfo.lat;
        }
        else {
            // Without map-matched info, the map and link are found by projecting the last stored
            // position.
            nLon = lastLon;
            nLat = lastLat;
            LinkProjectionInfo proLink = m_GuideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_START, nLon, nLat, 3000);
            // The IDs are narrowed to 16 bits before being widened back to int, so values outside
            // the short range wrap. For example, 70000 becomes 4464.
            nMapID = (short)proLink.GetMapID();
            nLinkID = (short)proLink.GetLinkID();
        }

        ObserverOilPrice obvOilPrice = ObserverOilPrice.GetInstance();
        int nOilType = obvOilPrice.GetShowOilType();

        int[] nRegX = new int[1];
        int[] nRegY = new int[1];

        NaviGeo.lonlat2Reg(nLon, nLat, nRegX, nRegY);

        // This remaps the shown oil type before the request: 3 is sent as 2, 2 is sent as 0, and
        // any other value is passed through unchanged.
        if(nOilType == 3)
            nOilType = 2;
        else if(nOilType == 2)
            nOilType = 0;
        else
            nOilType = ObserverOilPrice.GetInstance().GetShowOilType();

        // Earlier price results are cleared before a new request is issued.
        ObserverOilPrice.GetInstance().Clear(m_DisplayAdapter);

        String strAPPVer = GetParentActivity().GetAppVer();
        Context ctx = GetParentActivity().getApplicationContext();
        if(bIsRoute)
        {
            obvOilPrice.RequestUpdate(rt, nRegX[0], nRegY[0], 1, nOilType, strAPPVer, ctx, m_SearchAdapter, m_RtblAdapter, nMapID, nLinkID);
        }
        else
            obvOilPrice.RequestUpdate(rt, nRegX[0], nRegY[0], 0, nOilType, strAPPVer, ctx, 1500);

        return true;
    }

    private void ProcessFirstGPSOn() {
        if(m_actyParent.IsWifiDevice()) {
            Calendar calCurDate;
            calCurDate = Calendar.getInstance();

            // Date_yy is a two-digit year and Calendar months are zero-based. For example, yy=15
            // and mm=3 give year 2015 with month index 2.
            calCurDate.set(m_gpsInfo.Date_yy + 2000, m_gpsInfo.Date_mm-1
                    , m_gpsInfo.Date_dd, m_gpsInfo.UTC_hh, m_gpsInfo.UTC_mm, m_gpsInfo.UTC_ss);
            int nDayLeft = m_actyParent.IsLocalTicketExpired(calCurDate.getTimeInMillis());
            // A negative day count means the local ticket has expired.
            if (nDayLeft<0) {
                Log.v("auth", "expried..");

                Message msgAuthExpired = Message.obtain();
                msgAuthExpired.what = 11;
                msgAuthExpired.arg1 = 1012;
                m_actyParent.SendMessage(msgAuthExpired, 0L);
            }
        }
    }

    protected void NotifyTimer(Message msg) {
        // msg.obj must be a TimerID, or the cast throws ClassCastException. Most branches only
        // raise flags or counters for other code to consume.
        if (msg == null || msg.obj == null)
            return;
        TimerID tId = (TimerID)msg.obj;
        if (tId == TimerID.TIMER_ID_LAST_GPS_SAVE) {
            m_bGPSSaveFlag = true;
        } else if (tId == TimerID.TIMER_ID_ROUTE_INFO_TOGGLE) {
            // The value only flips between 0 and 1. A value of 2 freezes the toggle.
            if (bStatusBarToggle != 2) {
                if(bStatusBarToggle == 0)
                    bStatusBarToggle = 1;
                else
                    bStatusBarToggle = 0;
            }
        } else if (tId == TimerID.TIMER_ID_CLOCK_REFRESH) {
            m_bClockRefresh = true;
        } else if (tId == TimerID.TIMER_ID_SEATBELT_REFRESH) {
            m_bIsHideSeatbelt = true;
        } else if (tId == TimerID.TIMER_ID_EXPRESSDATA_REFRESH) {
            RequestExpressUpdate();
        } else if (tId == TimerID.TIMER_ID_REROUTE_7MIN) {
            m_bIs7MinReroute = true;
        } else if (tId == TimerID.TIMER_ID_TCON_DATA_UPDATE) {
            m_bIsTCONTimerUpdate = true;
            // This timer fires only once, because it cancels itself on its first tick. GUIDE_START
            // and MOVE_TO_CUR_POS do the same.
            CancelTimer(TimerID.TIMER_ID_TCON_DATA_UPDATE);
        } else if (tId == TimerID.TIMER_ID_TCON_ICON_UPDATE) {
            // The byte counter wraps from 127 to -128 if it is never reset.
            m_btPassedCnt++;
        } else if (tId == TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE) {
            m_nTconBlinkCnt++;
        } else if (tId == TimerID.TIMER_ID_GUIDE_START) {
            if (mStatus == NaviStatus.GUIDE)
                m_bIsGuideStart = false;
            else
                m_bIsGuideStart = true;
            CancelTimer(TimerID.TIMER_ID_GUIDE_START);
        } else if (tId == TimerID.TIMER_ID_MOVE_TO_CUR_POS) {
            m_bIsMoveToCurPos = true;
            CancelTimer(TimerID.TIMER_ID_MOVE_TO_CUR_POS);
        } else if (tId == TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE) {
            m_nTurnFlip++;
        }
    }

    /**
     * This returns false without touching a timer that already exists, so its original delay and
     * period stay in effect. It also returns false for ids whose period is 0 or less.
     */
    protected boolean StartTimer(TimerID nID, int nFirstDelayMill) {
        if (!NaviTimer.getInstance().IsExistTimer(nID)) {
            int nPeriod = GetPeriodInMilli(nID);
            if (nPeriod <= 0)
                return false;
            return NaviTimer.getInstance().MakeTimer(nID, nFirstDelayMill, nPeriod, m_actyParent.GetNaviTimerHandler());
        } else {
            return false;
        }
    }

    protected boolean CancelTimer(TimerID nID) {
        if (!NaviTimer.getInstance().IsExistTimer(nID))
            return false;
        return NaviTimer.getInstance().CancleTimer(nID);
    }

    protected boolean PauseTimer(TimerID nID) {
        return NaviTimer.getInstance().PauseTimer(nID);
    }

    protected boolean ResumeTimer(TimerID nID) {
        return NaviTimer.getInstance().ResumeTimer(nID);
    }

    private void SwitchTimer(NaviStatus status) {
        if (NaviStatus.GUIDE == status) {
            // The first delay equals the period, so the first tick comes one full period after
            // start. The clock timer, by contrast, starts at once with a delay of 0.
            StartTimer(TimerID.TIMER_ID_LAST_GPS_SAVE,
                    GetPeriodInMilli(TimerID.TIMER_ID_LAST_GPS_SAVE));
            StartTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE,
                    GetPeriodInMilli(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE));
            if (GetParentActivity().IsVisibleClock()) {
                StartTimer(TimerID.TIMER_ID_CLOCK_REFRESH, 0);
            }
        } else if (NaviStatus.SIMUL_DRIVE == status) {
            // Simulated driving keeps the route toggle but stops saving the last GPS position.
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            StartTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE,
                    GetPeriodInMilli(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE));
            if (GetParentActivity().IsVisibleClock()) {
                StartTimer(TimerID.TIMER_ID_CLOCK_REFRESH, 0);
            }
        } else if (NaviStatus.MAP_MOVE == status
                || NaviStatus.ROUTE_PLAN_START == status || NaviStatus.UI == status
                || NaviStatus.MANAGER_ACTIVE == status) {
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            CancelTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE);
            CancelTimer(TimerID.TIMER_ID_CLOCK_REFRESH);
            CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
            CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
        } else if (NaviStatus.ROUTE_PLAN_RESULT == status) {

        } else if (NaviStatus.RE_ROUTE_PLAN_START == status) {
            // Unlike the map-move group, rerouting leaves the clock refresh running.
            CancelTimer(TimerID.TIMER_ID_LAST_GPS_SAVE);
            CancelTimer(TimerID.TIMER_ID_ROUTE_INFO_TOGGLE);
            CancelTimer(TimerID.TIMER_ID_SEATBELT_REFRESH);
            CancelTimer(TimerID.TIMER_ID_EXPRESSDATA_REFRESH);
        } else if (NaviStatus.RE_ROUTE_PLAN_RESULT == status) {

        }
    }

    protected int GetPeriodInMilli(TimerID tID) {
        if (tID == TimerID.TIMER_ID_LAST_GPS_SAVE) {
            return 1000 * 60;
        } else if (tID == TimerID.TIMER_ID_ROUTE_INFO_TOGGLE) {
            return 5000;
        } else if (tID == TimerID.TIMER_ID_CLOCK_REFRESH) {
            return 1000;
        } else if (tID == TimerID.TIMER_ID_SEATBELT_REFRESH) {
            return 1000 * 3;
        } else if (tID == TimerID.TIMER_ID_EXPRESSDATA_REFRESH) {
            return 1000*5;
        } else if (tID == TimerID.TIMER_ID_REROUTE_7MIN) {
            // 7000*60 = 420000 ms, which is seven minutes.
            return 7000*60;
        } else if (tID == TimerID.TIMER_ID_TCON_DATA_UPDATE) {
            // This period is 0 while m_nTrafficUpdateMin is 0, so StartTimer refuses this timer
            // until a minute count is set. For example, 10 minutes gives 600000 ms.
            return (1000 * 60 * m_nTrafficUpdateMin);
        } else if (tID == TimerID.TIMER_ID_TCON_ICON_UPDATE) {
            return (1000 * 60 * 5);
        } else if (tID == TimerID.TIMER_ID_TCON_ICON_BLINK_UPDATE) {
            return (600);
        } else if (tID == TimerID.TIMER_ID_GUIDE_START) {
            return (1000 * 15);
        } else if (tID == TimerID.TIMER_ID_MOVE_TO_CUR_POS) {
            return (1000 * 15);
        } else if (tID == TimerID.TIMER_ID_TURN_PASS_GOAL_BLINK_UPDATE) {
            return 1000;
        }
        // Unknown ids get 0, which StartTimer treats as "do not create".
        return 0;
    }
}
