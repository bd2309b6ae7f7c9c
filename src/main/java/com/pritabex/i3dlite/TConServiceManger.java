/*
 * Manages the lifecycle of a separate traffic-data service and relays requests to it over a remote
 * interface. Start launches the service and Bind connects to it. Once the connection callback
 * stores the remote interface and notifies the caller's bind-result object, the init and request
 * methods can forward calls, all passing one callback stub that hands results to the activity.
 * Network-dependent requests check connectivity first; when the network is down and a message
 * handler is set, they show a notice popup to the activity instead. unBind and Stop undo Bind and
 * Start.
 */
package com.pritabex.i3dlite;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.pritabex.compatibility.ServiceResolver;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.NaviMsgHandler;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.tcon.TCONServiceBindResult;
import com.pritabex.sundo.inavi3d.tcon.tconRemoteRequest;
import com.pritabex.sundo.inavi3d.tcon.tconRemoteResultCallBack;

/**
 * Tcon Service Manger
 */
public class TConServiceManger {
	/* 데이터 무조건 요청 , 기존정보 사용 여부 */
	public static final int DONT_RESTART_SVR = 0;
	public static final int DO_RESTART_SVR	 = 1;
	
	/* 통신 네트워크 설정에 대한 정보 */
	public static final int BIND_SERVICETYPE_NOTUSE = 0;
	public static final int BIND_SERVICETYPE_TCON	 = 2;
	
	/* Tcon Service 초기화에 대한 정보 */
	public static final int TESTINIT = 0;
	public static final int TCONINIT = 1;
	public static final int STATINIT = 2;
	public static final int RE_TESTINIT = 3;
	public static final int RE_TCONINIT = 4;
	public static final int RE_STATINIT = 5;
	
	/* 온라인, 오프라인 설정에 대한 정보 */
	public static final int TCON_TRF_NOTUSE = 0;
	public static final int TCON_TRF_REAL = 1;
	public static final int TCON_TRF_STAT = 2;
	public static final int TCON_TRF_REALNSTAT = 3;
	
	public static final int TCON_SERVICE_SOCKET_CLOSE = -100;
	
	public static final int TCON_OPT_STAT =1;
	public static final int TCON_OPT_REAL =2;
	public static final int TCON_OPT_CTT_ONLY =3;
	
	static public final int TCON_SUCCESS= 0; 
	static public final int TCON_SERVICE_START_FAIL = -2;
	static public final int TCON_SERVICE_BIND_FAIL = -3;	
	static public final int TCON_CONTEXT_NULL = -1;
	
	static public final String LOG_TCON = "tcon";
	static public final String TCON_SERVICE_ACTION = "com.pritabex.i3dred.tcon.TConService";
	
	static public final int TCON_REQ_MSGID_CTT = 100;
	static public final int TCON_REQ_MSGID_RTM = 101;
	static public final int TCON_REQ_MSGID_RP = 102;
	
	private TCONServiceBindResult m_bindResult;
	
	private UIActivity m_Activity = null;
	private Intent m_tcon_intent = null;
	private Context m_context = null;
	private tconRemoteRequest m_service = null;
	
	private int m_ret_req_ctt = 0;
	private int m_ret_req_rtm = 0;
	private int m_ret_res_ctt = 0;
	private int m_ret_res_rtm = 0;

	private NaviMsgHandler mMsgH = null;
	private boolean mBound = false;
	private boolean mBindRequested = false;
	
	/**
	 * Each result goes to the activity set by setActivity, passing msgid first and retmsg second;
	 * the callback always returns 0.
	 */
	private tconRemoteResultCallBack.Stub _new_tconresult = new tconRemoteResultCallBack.Stub() {       
		@Override
		public int result(int retmsg, int msgid, byte[] dat) throws RemoteException {
			m_Activity.ProcTconRemoteCallback(msgid, retmsg, dat);
			
			return 0;
		}
	};	
	
	public TConServiceManger(){
	}

	/*
	 * TCon Service Manger Context 세팅
	 */	
	public void setContext(Context t_context){
		this.m_context = t_context;
	}
	
	public void setActivity(UIActivity acty) {
		this.m_Activity = acty;
	}
	
	/*
	 * 실시간,통계 교통정보를 수신받기 위한 Tcon 서비스를 시작한다. 
	 */
	public int Start(){		
		// Returns -1 when no context is set; otherwise returns 0 once startService is called,
		// whatever that call returns.
		int result = TCON_CONTEXT_NULL;
		
		if (m_context == null) {
			return result;
		}		
		m_tcon_intent = new Intent(TCON_SERVICE_ACTION);
		ServiceResolver svcRel = new ServiceResolver();
		m_context.startService(svcRel.resolve(m_context, m_tcon_intent));
		
		result = TCON_SUCCESS;
		
		return result;
	}
	
	/*
	 * 실시간,통계 교통정보를 수신받기 위한 Tcon 서비스와 Bind한다.
	 */
	public int Bind(TCONServiceBindResult result){
		// Stays -1 when there is no context or a connection is already up. mBound turns true only
		// in onServiceConnected, so until the connection arrives, another call here issues a
		// further bindService.
		int ret = -1;
		if(m_context != null && mBound == false) {
			// Stored so onServiceConnected can report success to this caller.
			m_bindResult = result;
			m_tcon_intent = new Intent(TCON_SERVICE_ACTION);
			ServiceResolver svcRel = new ServiceResolver();
		    boolean b = m_context.bindService(svcRel.resolve(m_context, m_tcon_intent), _tcon_servconn, Context.BIND_AUTO_CREATE);
		    if(b == false)	ret = TCON_SERVICE_BIND_FAIL;
		    else {
		    	ret = TCON_SUCCESS;
		    	mBindRequested = true;
		    }
		}
		return ret;
	}
	
	public void unBind() {
		// Keyed on mBindRequested rather than mBound, so a bind still waiting for its connection
		// is also undone.
		if(m_context != null && _tcon_servconn != null && mBindRequested == true) {
			m_context.unbindService(_tcon_servconn);
			// onServiceDisconnected is not called on an explicit unbind
			mBound = false;
			mBindRequested = false;
		}
	}
	
	/*
	 * 동작하고 있는 Tcon 서비스를 종료한다.
	 */
	public void Stop(){
		if(m_context == null)
			return;
		
		// Uses the intent built by the latest Start or Bind call.
		if( !m_context.stopService(m_tcon_intent) ){
		}
	}
	
	/*
	 * Tcon Service 초기화에 대한 정보 설정
	 */
	public int InitResource(int type){
		try {
			// Requires the connection to have arrived, since m_service is only set in
			// onServiceConnected; a RemoteException is printed and 0 is returned either way.
			m_service.InitResource(type);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/*
	 * TCon Engine 초기화
	 */
	public int InitTRF_ENGINE(int servicetype) {		
		try {
			m_service.InitTRF(_new_tconresult, servicetype);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		return 0;
	}
	
	/*
	 * 네트워크 사용가능 유무 판별
	 */
	public boolean CheckNetwork(NaviMsgHandler handle){
		// The check is on mMsgH, set by SetMsgHandler, and the handle argument is not read;
		// returns true only when the popup is shown.
		if(mMsgH == null) {
			return false;
		}
		String strMsg = (String) m_Activity.getResources().getText(R.string.Network_Unavailable);
		PopupItem pItem = new PopupItem();
		pItem.SetData("안내", strMsg, "예", "아니요", 60);
		m_Activity.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				
		return true;
	}
	
	/*
	 * 교통정보 요청
	 * type 1 => TCON_OPT_STAT 
	 * type 2 => TCON_OPT_REAL 
	 */
	public int requestCTT(int type, int utctime){
		int ret = -9999;
		boolean buse = true;
		// Catches any Exception, so a call made before the service is connected also ends with
		// -9999 rather than propagating.
		try {
			// Only real-time requests check connectivity; with no network the popup path runs and
			// -9999 is returned, while every other type goes straight to the service.
			if(type == TCON_OPT_REAL){
				buse = CommonDef.IsNetworkAvailable(m_context);
				if(buse) {
					ret = m_service.requestTconSpeedData(_new_tconresult, type, utctime);
				}else{
					CheckNetwork(mMsgH);
				}
			}else{
				ret = m_service.requestTconSpeedData(_new_tconresult, type, utctime);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/*
	 * 교통정보 요청에 대한 응답
	 */
	public int responseCTT(int type){
		int ret = -9999;
		try {
			// Returns 0 once the call goes through; only a RemoteException yields -9999.
			m_service.getCTTData(_new_tconresult, type, 0, 0); 
			ret = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/*
	 * 실시간 교통정보 요청
	 */
	public int requestRtm(){
		int ret = -9999;
		boolean buse = false;

		try {
			buse = CommonDef.IsNetworkAvailable(m_context);
			if(buse) {
				ret = m_service.requestTconRTMData(_new_tconresult);
			}else {
				// Without a message handler no popup is shown; when the network is down, -9999 is
				// returned either way.
				if(mMsgH == null) {
					return ret;
				}
				String strMsg = (String) m_Activity.getResources().getText(R.string.Network_Unavailable);
				PopupItem pItem = new PopupItem();
				pItem.SetData("안내", strMsg, "예", "아니요", 60);
				m_Activity.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/*
	 * 실시간 교통정보 요청에 대한 응답
	 */
	public int responseRtm(){
		int ret = -9999;
		
		try {
			m_service.getRTMData(_new_tconresult, 0, 0);
			ret = 0;
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return ret;
	}
	
	/*
	 * Full Search 경로 요청
	 */
	public int requestRP(byte[] askstream, String mappath, String sav_path, int cachesize
			, int expandsize, int m0_cache, int nOptInfo){
		try {
			m_service.requestRP(_new_tconresult, askstream, 
				mappath, sav_path, cachesize, expandsize, m0_cache, nOptInfo);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

		// Returns 0 whether or not the remote call succeeded.
		return 0;
	}
	
	public int getRetReqCTT(){
		return m_ret_req_ctt;
	}
	
	public int getRetReqRTM(){
		return m_ret_req_rtm;
	}
	
	public int getRetResCTT(){
		return m_ret_res_ctt;
	}
	
	public int getRetResRTM(){
		return m_ret_res_rtm;
	}
	
	public tconRemoteRequest getTconService() {
		return m_service;
	}
	
	ServiceConnection _tcon_servconn = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Wraps the binder in the remote request interface that every init and request method
			// calls.
			m_service = tconRemoteRequest.Stub.asInterface(service);
			mBound = true;			
			m_bindResult.Success();
		}
		@Override
		public void onServiceDisconnected(ComponentName name) {
			// mBindRequested is left set, so unBind still releases the binding after a disconnect.
			m_service = null;
			mBound = false;
		}
	};
	/*
	 * 화면에 보여주기 위한 메시지를 핸들러로 전송한다.
	 */
	public void SetMsgHandler(NaviMsgHandler msgh){
		mMsgH = msgh;
	}
}
