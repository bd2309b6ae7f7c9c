/*
 * Shared base for the mgr screens. onCreate builds GlobalFinalArgs, NetworkManager and the
 * resource-path helper. Only when the resource path checks out does it set the path, fetch
 * Rwrapper and register the USB receiver; otherwise it flags GlobalArgs.unusual_finished and
 * leaves m_rwrapper null, so subclasses must check the path before any resource lookup. Subclasses
 * run server work in m_threadServer behind showDialog(PROG_DLG_SERVER). Cancelling that dialog
 * shuts down the connection, interrupts the thread and calls restoreClickableControl, and
 * onDestroy releases the USB receiver.
 */
package mgr.main;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mgr.api.RESTService;
import mgr.library.BReceiverUsb;
import mgr.library.GlobalArgs;
import mgr.library.GlobalFinalArgs;
import mgr.library.NetworkManager;
import mgr.library.Rwrapper;
import mgr.library.StaticResourcePath;

public abstract class BaseActivity extends Activity {
    /*const*/ public final int PROG_DLG_SERVER = 0; ///< 서버 통신용 프로그레스바
    /*const*/ public final int PROG_DLG_NORMAL = 1; ///< 일반 상황용 프로그레스바

    protected Thread            m_threadServer = null; ///< 서버와 통신하는 스레드 객체
    protected ProgressDialog    m_progDlgServer = null; ///< server: 서버와의 통신시 팝업되는 프로그레스 다이얼로그
    protected ProgressDialog    m_progDlgNormal = null; ///< normal:일반 로딩시 사용되는 프로그레스 다이얼로그
    /**
     * Read by the server dialog's cancel listener: when true, a cancel also closes the activity.
     */
    protected boolean           m_bFinishActivity = false; ///< 액티비티를 종료할 것인지 여부
    
    protected Rwrapper m_rwrapper = null; ///< Resource를 위한 wrapper
    protected StaticResourcePath m_resourecPath = null; ///< 리소스 Path를 확인하고 설정하기 위한 object
    protected NetworkManager m_networkManager = null; ///< 서버와의 통신 여부를 판단하기 위한 object
    protected BReceiverUsb m_usbReceiver = null; ///< usb 변경을 위한 receiver
    protected GlobalFinalArgs m_globalFinalArgs = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        m_globalFinalArgs = new GlobalFinalArgs();
        m_networkManager = new NetworkManager(this);
        m_resourecPath = StaticResourcePath.getInstance(this);
        
        if(!m_resourecPath.checkResourcePath())
        {
        	GlobalArgs.unusual_finished = true;
        }
        else
        {
        	m_resourecPath.setResourcePath(m_globalFinalArgs);
            m_rwrapper = Rwrapper.getInstance();
            setCommonBReceiver();
        }
    }
    
    @Override
    protected Dialog onCreateDialog(int nId, Bundle args)
    {
        ProgressDialog dialog;
        
        switch(nId)
        {
        case PROG_DLG_SERVER:
            if(m_progDlgServer == null)
                m_progDlgServer = new ProgressDialog(this);
            
            m_progDlgServer.setMessage("loading...");
            m_progDlgServer.setIndeterminate(true);
            m_progDlgServer.setCancelable(true);
            m_progDlgServer.setCanceledOnTouchOutside(false);
            
            m_progDlgServer.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // The status change and connection shutdown happen on every cancel, even when
                    // the thread has already ended.
                    GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.CANCEL;
                    RESTService.shutdownServiceConnection();
                    if ( m_threadServer != null && m_threadServer.isAlive()) {
                        m_threadServer.interrupt();
                        // Clearing the field tells result handlers that check it, such as
                        // ActivityRegCoupon.retApiError, that the request was cancelled.
                        m_threadServer = null;

                        restoreClickableControl();
                        
                        if ( m_progDlgServer != null ) {
                            m_progDlgServer.hide();
                        }
                        
                        if(m_bFinishActivity)
                            finishActivity();
                    }
                }
            });
            dialog = m_progDlgServer;
            break;

        case PROG_DLG_NORMAL:
            if(m_progDlgNormal == null)
                m_progDlgNormal = new ProgressDialog(this);
            
            m_progDlgNormal.setMessage("loading...");
            m_progDlgNormal.setIndeterminate(true);
            m_progDlgNormal.setCancelable(false);
            m_progDlgNormal.setCanceledOnTouchOutside(false);
            
            dialog = m_progDlgNormal;
            break;
            
        default:
            dialog = null;
            break;
        }
        
        return dialog;
    }
    
    /**
    activity를 종료하는 함수.
    */
    private void finishActivity() {
        // Exits with the same slide-right animation that ActivityRegCoupon.onBackPressed uses.
        finish();
     	
        overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_right_in"), m_rwrapper.getAnim().get("mgr_push_right_out"));
    }
    
    ////////////////////////////////////////////////////////////////////////////////
    /// 공통관련
    ////////////////////////////////////////////////////////////////////////////////
    /**
     *  액티비티 화면 상단의 Customizing Title 영역
     *  nTitleId : 액티비티 타이틀에 들어갈 resource id
     */
    protected void setCommonControl(int nTitleId) {
        // Expects a layout holding lbl_commonTitle and lbl_commonTitleDev; nTitleId 0 keeps the
        // layout's own title. The dev label is hidden when SERVER_TYPE equals REAL in any letter
        // case, and otherwise shows the server type.
        TextView tvTitle = (TextView) findViewById(m_rwrapper.getId().get("lbl_commonTitle"));
        TextView tvDev = (TextView) findViewById(m_rwrapper.getId().get("lbl_commonTitleDev"));
        
        if(nTitleId != 0)
        {
        	tvTitle.setText(nTitleId);
        }
        
        if(GlobalArgs.SERVER_TYPE.compareToIgnoreCase("REAL") == 0) {
            tvDev.setVisibility(View.INVISIBLE);
        }
        else {
        	tvDev.setText(GlobalArgs.SERVER_TYPE);
        }
    }
    
    /**
     *  버튼 클릭 불가상태를 클릭 가능 상태로 되돌리는 함수
     */
    public abstract void restoreClickableControl();
    
    /**
     * USB에 대한 Receiver를 생성하고 등록하는 함수
     */
    protected void setCommonBReceiver() {
        // The null check keeps the call in onCreate and the later calls in onResume from
        // registering twice; the filter covers UMS connect and disconnect broadcasts.
        if ( m_usbReceiver == null ) {
            m_usbReceiver = new BReceiverUsb();
            IntentFilter intentFilterUsb = new IntentFilter("android.intent.action.UMS_CONNECTED");
            intentFilterUsb.addAction("android.intent.action.UMS_DISCONNECTED");
            registerReceiver(m_usbReceiver, intentFilterUsb);
        }
    }
    
    /**
     * USB Receiver를 해제시키는 함수
     */
    protected void releaseCommonBReceiver() {
        if ( m_usbReceiver != null ) {
            // Clearing the field makes a second call do nothing and lets setCommonBReceiver
            // register a fresh receiver.
            unregisterReceiver(m_usbReceiver);
            m_usbReceiver = null;
        }
    }
    
    @Override
    protected void onDestroy() {
        // Each subclass that calls super.onDestroy, as ActivityRegCoupon does, has the receiver
        // released here.
        releaseCommonBReceiver();
        super.onDestroy();
    }
}
