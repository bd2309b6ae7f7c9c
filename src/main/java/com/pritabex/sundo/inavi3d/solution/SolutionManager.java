/*
 * Connects the UI activity to an external solution plugin service found by SOLUTION_PLUGIN_ACTION.
 * setUIActivity must come first, since Start, Bind and Stop use the activity without a null check.
 * When binding succeeds, the service binder becomes a request_plugin proxy and _INavi_CallBack is
 * registered on it. The plugin can then pull the map centre, GPS bytes and readiness, and can
 * close the UI. Status changes are pushed back through setNaviStatus. UnBind registers null as the
 * callback before unbinding.
 */
package com.pritabex.sundo.inavi3d.solution;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.pritabex.compatibility.ServiceResolver;
import com.pritabex.i3dlite.solution.plugin_request_inavi;
import com.pritabex.i3dlite.solution.request_plugin;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.util.List;

public class SolutionManager {
    // solution plugin define
    public final static String SOLUTION_PLUGIN_ACTION = "com.pritabex.i3dlite.plugin.solution";

    public final static int INAVI_STATUS_NORMAL = 1000;
    public final static int INAVI_STATUS_START = 1001;
    public final static int INAVI_STATUS_END = 1002;
    public final static int INAVI_STATUS_GUIDE_START = 1003;
    public final static int INAVI_STATUS_GUIDE_END = 1004;

    public final static int REQUEST_INAVI_START = 10000;
    public final static int REQUEST_INAVI_GOROUTE = 10001;
    public final static int REQUEST_INAVI_POSITION = 10002;
    public final static int REQUEST_INAVI_SWITCH = 10003;
    public final static int REQUEST_INAVI_ROUTECANCLE = 10004;
    public final static int REQUEST_INAVI_REQUESTPING = 10005;

    /**
     * Static, so one switch covers every instance; it only gates the Log calls.
     */
    public static boolean DEBUG = false;              // log

    public String LOG_TAG = "test";                   // log

    private boolean					m_bind = false;			                        // service binding  boolean
    /**
     * Set only when bindService returns true and cleared after unbinding, so unbindService is
     * called at most once per accepted bind.
     */
    private boolean					m_bBindRequested = false;						// bindService accepted, unbind needed
    private UIActivity              m_parentActy = null;                            // parent UIActivity
    private request_plugin          m_plugInCallBack = null;                        // plugin interface service callback
    private boolean					m_bInstall = false;		// solution plugin install check
    /**
     * Stays -1 until setNaviStatus is first called; the values it expects are the INAVI_STATUS_
     * codes.
     */
    private int						m_navi_status = -1;		// navi status

    private byte[]							m_gpsInfo   = null;		// gps info buffer
    private String							m_pos  = null;		// 지도위치
    private Intent                  m_intent = null;

    public void setUIActivity(UIActivity acty)
    {
        m_parentActy = acty;
    }



    /**
     * @brief    설루션 혹은 외부앱에 현재 plugin service 의 상태값을 설정한다.
     * @param    NaviStatus
     *                - 1000 : 설루션 모드 실행이 가능한 상태, 1001 : Navi start, 1002 : Navi end, 1003 : guide start, 1004 : guide end
     */
    public void setNaviStatus(int NaviStatus)
    {
        // The status is kept even with no plugin connected, but it is only pushed when a proxy
        // exists; a failed remote call is printed and ignored.
        m_navi_status = NaviStatus;
        try
        {
            if(m_plugInCallBack != null)
            {
                m_plugInCallBack.setINaviStatus(m_navi_status);
            }
        }
        catch(RemoteException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * @brief    현재 지도의 위치를 저장한다.
     * @param    pos Pritabex WGS84 Normalize 좌표.(Logitude/Latitude)를 "/" 로 구분하여 String type 로 전달
     */
    public void setCurPosition(String pos){
        m_pos = pos;
    }

    /**
     * @brief    현재 gps 정보를 byte 형태로 저장해놓는다.
     * @param    info 현재 gps 정보를 byte 로 변환 한 형태
     */
    public void setGPSInfo(byte[] info){
        m_gpsInfo = info ;
    }

    // start solution plugin
    public void Start()
    {
        // The action-only intent is built once and reused by Start, Bind and Stop, each passing it
        // through ServiceResolver.resolve first.
        if(m_intent == null)
        {
            m_intent = new Intent();
            m_intent.setAction(SolutionManager.SOLUTION_PLUGIN_ACTION);
        }

        ServiceResolver svcRel = new ServiceResolver();
        m_parentActy.startService(svcRel.resolve(m_parentActy, m_intent));
    }

    // bind solution plugin
    public void Bind()
    {
        if(m_intent == null)
        {
            m_intent = new Intent();
            m_intent.setAction(SolutionManager.SOLUTION_PLUGIN_ACTION);
        }

        // service binding
        ServiceResolver svcRel = new ServiceResolver();
        // BIND_AUTO_CREATE lets the platform create the service if it is not already running.
        boolean bbind = m_parentActy.bindService(svcRel.resolve(m_parentActy, m_intent), _servconn, Context.BIND_AUTO_CREATE);
        if(bbind) m_bBindRequested = true;
        if(DEBUG)
        {
            if(!bbind)
            {

            }
        }
    }

    public void UnBind()
    {
        try {
            // The callback is cleared while the binder is still held, before the binding is
            // released below.
            if(m_plugInCallBack != null)
                m_plugInCallBack.RegisterINAVIResponseCallBack(null);
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
        if(m_parentActy != null && m_bBindRequested)
        {
            //service unbind
            m_parentActy.unbindService(_servconn);
            m_bBindRequested = false;
        }
    }


    public void Stop()
    {
        if(m_intent == null)
        {
            m_intent = new Intent();
            m_intent.setAction(SolutionManager.SOLUTION_PLUGIN_ACTION);
        }

        ServiceResolver svcRel = new ServiceResolver();
        m_parentActy.stopService(svcRel.resolve(m_parentActy, m_intent));
    }


    ServiceConnection _servconn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try
            {
                // m_bind becomes true only if both the proxy and the callback registration
                // succeed; any exception is printed and leaves m_bind unchanged.
                m_plugInCallBack = request_plugin.Stub.asInterface(service);
                m_plugInCallBack.RegisterINAVIResponseCallBack(_INavi_CallBack);
                m_bind = true;
                if(DEBUG){
                    Log.e(LOG_TAG, "Bind Success");
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only m_bind is cleared here; m_plugInCallBack keeps the last proxy.
            m_bind = false;
            if(DEBUG)
            {
                Log.e(LOG_TAG, "OnserviceDisconnected");
            }
        }
    };

    public boolean IsSolutionBind()
    {
        return m_bind;
    }

    /**
     * Returns false when no plugin proxy exists or the remote call fails.
     */
    public boolean CheckAuthPlugIn(int pid)
    {
        boolean bAuth = false;
        if(m_plugInCallBack != null)
        {
            try {
                bAuth = m_plugInCallBack.IsAuthApp(pid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return bAuth;
    }


    private plugin_request_inavi _INavi_CallBack = new plugin_request_inavi.Stub() {

        @Override
        public double[] getINaviCenterPos() {
            double[] cur_pos = null;
            double[] mdXLon = new double[1];
            double[] mdYLat = new double[1];

            // The selected x is divided by 1.2 and y is used as is, so an x of 1200 becomes 1000
            // before both are cut to long.
            float pos_x = (float)(NaviDataController.getSelectedMapPoint_x() / 1.2);
            float pos_y = NaviDataController.getSelectedMapPoint_y();

            if(pos_x > 0 && pos_y > 0)
            {
                // For an x of 1000, the conversion gives a longitude value of
                // (1000*0.045+450000)*100 = 45004500, read as 125.0125 degrees before the datum
                // shift. The results come back in decimal degrees.
                GeoTrans.WGS84_TWNor2LongLati((long)(pos_x), (long)(pos_y), mdXLon,  mdYLat);
                cur_pos = new double[]{mdXLon[0], mdYLat[0]};

                if(DEBUG)
                {
                    Log.e(LOG_TAG, "cur_pos=" + cur_pos[0] + "/" + cur_pos[1]);
                }
            }
            // Null when either coordinate is not positive, so the plugin gets no position rather
            // than a zero one.
            return cur_pos;
        }

        @Override
        public byte[] getGPSInfo() {
            GPSInfo gpsInfo = NaviDataController.GetCurGpsInfo();

            byte[] Array = null;
            MMCInfo mmcinfo = NaviDataController.GetCurMMCInfo();

            if(gpsInfo != null && mmcinfo != null)
            {
                int nHeading = 0;
                // With a valid status, the heading is divided by 10, wrapped to 0..35 and
                // subtracted from 36. A heading of 900 gives 36 - 18 = 18, and 0 gives 36; with no
                // valid status 36 is sent.
                if(mmcinfo.status > 0)
                {
                    nHeading = 36 - mmcinfo.heading/10 % 36;
                }
                else
                {
                    nHeading = 36;
                }

                // The heading is written into the object from GetCurGpsInfo before getByteArray
                // serializes it; null is returned if either info is missing.
                gpsInfo.setHeading((short)nHeading);
                Array = gpsInfo.getByteArray();
            }

            return Array;
        }

        @Override
        public void INaviClose() {
            if(m_parentActy != null)
            {
                m_parentActy.CloseUIActivity();
            }
        }

        @Override
        public boolean IsReady() throws RemoteException {
            boolean bReady = false;
            // Reports not ready when no activity has been set.
            if(m_parentActy != null)
                bReady = m_parentActy.IsFinishedAppInit();

            return bReady;
        }
    };


    /**
     * Returns the last result of CheckSolutionInstall without querying the package manager again.
     */
    public boolean IsSolutionInstall()
    {
        return m_bInstall;
    }

    public boolean CheckSolutionInstall()
    {
        // Without an activity, the stored flag is returned unchanged.
        if(m_parentActy != null)
        {
            PackageManager packageManager = m_parentActy.getPackageManager();

            Intent mainIntent = new Intent(SOLUTION_PLUGIN_ACTION);
            List<ResolveInfo> appsList = packageManager.queryIntentServices(mainIntent,0);

            String InstallPlugInName = "SolutionPlugIn";

            for(int i = 0; i < appsList.size(); i++){
                ResolveInfo info = appsList.get(i);

                String appName = info.loadLabel(packageManager).toString();

                // The flag is set when any matching service has the label "SolutionPlugIn" and is
                // never reset to false, so once found it stays true.
                if(InstallPlugInName.equals(appName)){
                    m_bInstall = true;
                }
            }

            return m_bInstall;
        }

        return m_bInstall;
    }
}
