package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import com.pritabex.expressmode.ExpressDataMgr;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.OnClickListener.SummaryRoadData;
import com.pritabex.sundo.inavi3d.btgps.BTManager;
import com.pritabex.sundo.inavi3d.solution.SolutionManager;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import java.util.ArrayList;

/** The launcher and map screen: it creates and joins the program's parts. */
public class UIActivity extends Activity {
    public static final int REROUTE_NONE = 0, REROUTE_DEST_DIR = 1, REROUTE_ESCAPE = 2, REROUTE_TRAFFIC = 3, REROUTE_ROUTE_OPT_CHANGE = 4;
    public static final int PASSED_CAMERA = 0, OVER_SPEED_SOUND = 1, RE_ROUTE_START_SOUND = 2, TRAFFIC_RE_ROUTE_START_SOUND = 3, ROUTE_RESULT_SOUND = 4;
    public static int CUR_STATUS = 0;
    public static int m_VersionCode = 0;
    public static boolean m_mgropen = false;
    public static boolean SendNaviMessage(NaviMessage msg) { return false; }

    public Handler mHandler;
    public boolean m_bUseBTGPS;

    public void AdjustAlphaToMapBtn(boolean b) {}
    public void ApplyDayOrNightEffect(boolean b, String s) {}
    public void clearFromRD() {}
    public void clearLocationView() {}
    public void CloseUIActivity() {}
    public void CloseUIActivity_MANAGER() {}
    public int GetAlphaSpeed() { return 0; }
    public String GetAppVer() { return null; }
    public ArrayList<SummaryRoadData> GetAvoidRouteMajorRoadData() { return null; }
    public BTManager getBTManager() { return null; }
    public Point getCarPosition() { return null; }
    public int GetCurDPLevel() { return 0; }
    public int GetCurTCONIconType() { return 0; }
    public int GetDualViewWidth() { return 0; }
    public ExpressDataMgr getExpressData() { return null; }
    public GPSInfo getLastGPS() { return null; }
    public MMCInfo getLastMMC() { return null; }
    public int GetLayoutViewMode() { return 0; }
    public MapMovePositionMgr getMapMovePosMgr() { return null; }
    public MapUIDrawer GetMapUIDrawer() { return null; }
    public MapUIManager GetMapUIManager() { return null; }
    public NaviStatus GetNaviStatus() { return null; }
    public Handler GetNaviTimerHandler() { return null; }
    public ArrayList<SummaryRoadData> GetRouteMajorRoadData(String opt) { return null; }
    public NaviRouteTblAdapter GetRouteTableAdapter() { return null; }
    public SolutionManager getSolutionMgr() { return null; }
    public boolean GetTimeType() { return false; }
    public void GoCCTV() {}
    public void GoFavorite() {}
    public void GoHome() {}
    public void GoRecentDest() {}
    public void GoRegPoint() {}
    public void GoRouteCancel() {}
    public void GoVoiceCommand() {}
    public void HappyWayStop() {}
    public void InitHistoryStr() {}
    public boolean IsAlphaMapBtn() { return false; }
    public boolean IsDriveViewModeChangeByRotate() { return false; }
    public boolean IsDualViewModeChangeByRotate() { return false; }
    public boolean IsExpressMode() { return false; }
    public boolean IsFinishedAppInit() { return false; }
    public boolean IsFinishedInitMapFunction() { return false; }
    public boolean IsFinishShortCutProcess() { return false; }
    public int IsGPSOn(GPSInfo g, MMCInfo m) { return 0; }
    public int IsLocalTicketExpired(long now) { return 0; }
    public boolean IsMainAlertShowed() { return false; }
    public boolean IsNetworkAvail() { return false; }
    public boolean IsRoute() { return false; }
    public boolean IsShowAllRoute() { return false; }
    public boolean IsShowVectorZoom() { return false; }
    public boolean IsVisibleClock() { return false; }
    public boolean IsVisibleDirectionInfo() { return false; }
    public boolean IsVisibleSafeWarn() { return false; }
    public boolean IsWifiDevice() { return false; }
    public void NotifyCnt(String s) {}
    public void NotifyFinishShortCutProcess() {}
    public void OpenTconActy(int idx, boolean b) {}
    public void ProcessPushNoti(Intent i) {}
    public void ProcTconRemoteCallback(int msgid, int retmsg, byte[] dat) {}
    public void removeExpressData() {}
    public void RouteDataPanel() {}
    public void RouteResultInfo(int dist, int time) {}
    public void RTMReRoute(boolean b) {}
    public void RunDirectRoutePlan(Intent i) {}
    public void SendBR2Activity(String action, WorkerThreadMessage m) {}
    public void SendMessage(Message msg, long delayMs) {}
    public void ServiceReStart(int n) {}
    public void SetAlphaSpeed(int n) {}
    public void SetAroundCenterPos(int x, int y) {}
    public void SetDriveViewModeChanged() {}
    public void SetDualViewModeChanged() {}
    public void setExpressData() {}
    public void SetGPSInfo(MMCInfo m, GPSInfo g) {}
    public void SetGuideStatus(boolean b) {}
    public void SetLayoutChanging(int n) {}
    public void SetLogFileName() {}
    public void SetManagerStopErrorCode() {}
    public void SetRouteOptionChangedByRouteResult(boolean b) {}
    public void SetSoundSet(int n) {}
    public void SetTimeType(boolean b) {}
    public void ShowActyPopup(PopupItem p, int syncType) {}
    public void ShowLocus(boolean b) {}
    public void ShowQuickMuteIcon(boolean b) {}
    public void ShowToastTrafficDataReceived(String s) {}
    public void SimpleMessage(String s) {}
    public boolean StartRoutePlan(int type) { return false; }
    public void VisibleClock(boolean b) {}
    public void VisibleDirectionInfo(boolean b) {}
    public void VisibleSafeWarn(boolean b) {}
}
