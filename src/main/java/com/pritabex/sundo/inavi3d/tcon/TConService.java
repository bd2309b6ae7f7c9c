/*
 * Runs a bound service that takes traffic-data and route-search requests through the
 * tconRemoteRequest binder, with a TConnector server thread and two TConDataLoader instances
 * behind it. Most binder calls do their work at once on the calling thread, then queue a reqItem
 * and post a matching message to _handler, which reports each result through the client's
 * callback. Route search is only queued, and it runs inside the handler. onStart creates the
 * objects, onBind starts the server thread, and onUnbind and onDestroy stop the server when
 * TConnector.serverStatus is 1.
 */
package com.pritabex.sundo.inavi3d.tcon;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.pritabex.i3dlite.RoutePlan.hwReqPacket;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TConDataLoader;
import com.pritabex.i3dlite.tcon.TConnector;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UsageNetworkData;

import java.util.LinkedList;

public class TConService extends Service{
	/*
	 * Return Code
	 * TCON_SUCCESS : 성공
	 * */
	public final static int TCON_SUCCESS = 0;
	public final static int TCON_FAIL = -1; 
	public final static int TCON_NOTREAD_SPEED =1; 
	public final static int TCON_NOTREAD_RTM =2;
	private TConnector m_tconnector = null;
	
	/*
	 * Tag
	 * */
	public final static String TCON_TAG = "tcon";
	public final static String HAPPYWAY_TAG = "happyway";
	
	/**
	 * Message codes: queueReq posts each one as msg.what, and the handler also passes it to the
	 * client as the msgid argument of result.
	 */
	public final static int RESULT_PREPARE_SPEED_DATA = 1;
	public final static int RESULT_PREPARE_RTM_DATA = 2;
	public final static int RESULT_ROUTEPLAN = 4;
	public final static int RESULT_GET_SPEED_DATA = 5;
	public final static int RESULT_GET_RTM_DATA = 6;
	public final static int RESULT_TRF_INIT = 7;
	public final static int RESULT_PREPARE_STAT_DATA = 8;
	public final static int RESULT_GET_STAT_DATA = 9;
	public final static int RESULT_GET_SPEED_DATA_ONLY = 10;
	
	public final static int DEF_OFFSET = 256;

	TConDataLoader m_RTMData = null;
	TConDataLoader m_SpeedData = null;
	Thread thread = null;
	byte[] m_resctt = null;
	byte[] m_resrtm = null;
	/**
	 * FIFO of pending results, filled by binder threads and emptied by the handler, which always
	 * removes the head item whatever the message code.
	 */
	final LinkedList<reqItem> _reqlist = new LinkedList<reqItem>();
	//------------------------------------------------------------------------------------
	// Service
	public void onCreate() {
		super.onCreate();
	}

	/**
	 * The server thread started by onBind calls m_tconnector.startServer, so it needs the
	 * connector created here.
	 */
	public void onStart(Intent intent, int startid) {
		if(m_RTMData == null)
			m_RTMData = new TConDataLoader();
		if(m_SpeedData == null)
			m_SpeedData = new TConDataLoader();
		if(m_tconnector == null)
			m_tconnector = new TConnector();
		super.onStart(intent, startid);
	}

	public void onDestroy() {
		if(TConnector.serverStatus == 1)
			m_tconnector.stopServer();
		super.onDestroy();
		
	}
	
	public boolean onUnbind(Intent intent) {
		if(TConnector.serverStatus == 1)
			m_tconnector.stopServer();
		super.onUnbind(intent);
		// Ask for onRebind so the next bind starts the server again.
		return true;
	}

	public void onRebind(Intent intent) {
		super.onRebind(intent);
		// Routes a rebind through onBind, so a server thread that has ended is started again; the
		// returned binder is discarded.
		onBind(intent);
	}
	
	public IBinder onBind(Intent intent) {
		// Starts the server thread on the first bind, and again on a rebind once the thread
		// stopped by onUnbind has ended.
		if(thread == null || !thread.isAlive())
		{
			thread = new Thread(null, this.doBackgroundThreadProcessing, "TCONNECTOR");
			thread.start();
		}
		return this._binder;
	}
	private Runnable doBackgroundThreadProcessing = new Runnable() {
		
		public void run() {
			//서버 쓰레드 시작
			m_tconnector.startServer();
		}
	};
	/**
	 * Adds the item and posts its message under one lock, so concurrent binder calls cannot leave
	 * queue order and message order out of step.
	 */
	private void queueReq(reqItem reqi, int what) {
		synchronized(_reqlist) {
			_reqlist.add(reqi);
			_handler.sendEmptyMessage(what);
		}
	}
	//------------------------------------------------------------------------------------
	// Remote Requester
	private final tconRemoteRequest.Stub _binder = new tconRemoteRequest.Stub() {

		@Override
		public int InitResource(int check) {
			// Values above 2 first send command 11004 with check minus 3 and then use the reduced
			// value: 4 sends 1 and runs initTCONResource, 5 sends 2 and runs initStatResource, 3
			// sends 0 and runs initTestResource, as does any other value that is neither 1 nor 2.
			if(check > 2)
			{
				check -=3;
				m_tconnector.commandToTF(m_tconnector.sockfd,11004, check, (byte) 0);
			} 
			int result = 0;
			
			if(check == 1)	result = m_tconnector.initTCONResource();
			else if(check ==2 )	result = m_tconnector.initStatResource();
			else result = m_tconnector.initTestResource();
			return result;
		}
		
		@Override
		public int InitTRF(tconRemoteResultCallBack res ,int check) {
			// The result of command 11001 reaches the client as RESULT_TRF_INIT, and the binder
			// call itself always returns 0.
			int result = m_tconnector.commandToTF(m_tconnector.sockfd,11001, check, (byte) 0);
			reqItem reqi = new reqItem();
			reqi._req = res;
			reqi._ret = result;
			queueReq(reqi, RESULT_TRF_INIT);
			return 0;
		}
		
		@Override
		public int getCTTData(tconRemoteResultCallBack res,int type, int offset, int cttsize) {
			byte[] m_resctt = null;
			int result = 0;
			// Reads start at DEF_OFFSET and use the size the connector recorded. STAT reads
			// r_scttfd, while REAL and CTT_ONLY both read r_cttfd and differ only in the message
			// code. Any other type queues nothing, so no callback follows.
			if(type == TConServiceManger.TCON_OPT_STAT) {
				m_resctt = m_tconnector.getCTTData(TConnector.r_scttfd,DEF_OFFSET, m_tconnector.r_scttsize);
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				reqi._dat_binary = m_resctt;
				queueReq(reqi, RESULT_GET_STAT_DATA);
			}
			else if(type == TConServiceManger.TCON_OPT_REAL){
				m_resctt = m_tconnector.getCTTData(TConnector.r_cttfd,DEF_OFFSET, m_tconnector.r_cttsize);
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				reqi._dat_binary = m_resctt;
				queueReq(reqi, RESULT_GET_SPEED_DATA);	
			}
			else if(type == TConServiceManger.TCON_OPT_CTT_ONLY)
			{
				m_resctt = m_tconnector.getCTTData(TConnector.r_cttfd,DEF_OFFSET, m_tconnector.r_cttsize);
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				reqi._dat_binary = m_resctt;
				queueReq(reqi, RESULT_GET_SPEED_DATA_ONLY);	
			}
			m_resctt = null;
			return 0;
		}
		
		@Override
		public int getRTMData(tconRemoteResultCallBack res,int offset, int rtmsize) {
			byte[] m_resrtm = m_tconnector.getRTMData(TConnector.r_rtmfd, DEF_OFFSET, m_tconnector.r_rtmsize);
			reqItem reqi = new reqItem();
			reqi._req = res;
			reqi._ret = 0;
			reqi._dat_binary = m_resrtm;
			queueReq(reqi, RESULT_GET_RTM_DATA);
			m_resrtm = null;
			return 0;
		}
		
		@Override
		public int requestTconSpeedData(tconRemoteResultCallBack res,int req_type ,int utc) {
			
			int result = -1;
			
			// A utc of -1 asks for current statistics: the server is sent 0 and the current-time
			// flag is set. The upload result reaches the client only through the callback. Any
			// req_type other than STAT or REAL queues nothing, and the method returns 0.
			if(req_type == TConServiceManger.TCON_OPT_STAT)		//STAT
			{
				boolean bStatCur = false;
				if(utc == -1)
				{
					bStatCur =true;
					utc = 0 ;
				}
				result = m_tconnector.uploadStat(TConnector.sockfd, utc);
				if(bStatCur)	NaviDataController.SetStatCurrentTime(true);
				else NaviDataController.SetStatCurrentTime(false);
				
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				queueReq(reqi, RESULT_PREPARE_STAT_DATA);	
			}
			else if(req_type == TConServiceManger.TCON_OPT_REAL)	//CTT
			{
				// On success the usage counters grow by the compressed size plus the 40-byte
				// header (1000 bytes count as 1040), and then the buffer is uploaded with its
				// compression flag and uncompressed size.
				result = m_SpeedData.trafficSpeedInfo();
				if(result == TCON_SUCCESS){
					TConDataLoader.RES_HEADER_T res_dat = m_SpeedData.getResHdr();
					// CTT 사용량 저장 (헤더 40바이트 포함)
					TCONAdmin.getInstance().SetCurCTTRevceiveByte(res_dat.rCompSize+40);
					UsageNetworkData.getInstance().SetUseData(res_dat.rCompSize+40);
					result = m_tconnector.uploadSpeed(m_tconnector.sockfd,m_SpeedData.getBuff(), res_dat.rCompSize, res_dat.rCompFlag, res_dat.rUnCompSize,m_tconnector.cttfd);
					reqItem reqi = new reqItem();
					reqi._req = res;
					reqi._ret = result;
					queueReq(reqi, RESULT_PREPARE_SPEED_DATA);
					m_SpeedData.InitBuff();
				}
				else {
					reqItem reqi = new reqItem();
					reqi._req = res;
					reqi._ret = result;
					queueReq(reqi, RESULT_PREPARE_SPEED_DATA);
					m_SpeedData.InitBuff();
					return -1;
				}
			}
			return 0 ;
		}
		
		@Override
		public int requestTconRTMData(tconRemoteResultCallBack res) {
			m_RTMData.setMC(m_tconnector);
			int result = m_RTMData.trafficRTMInfo();
			if(result == TCON_SUCCESS)
			{
				TConDataLoader.RES_HEADER_T res_dat = m_RTMData.getResHdr();
				// RTM 사용량 저장 (헤더 40바이트 포함)
				TCONAdmin.getInstance().SetCurRTMRevceiveByte(res_dat.rCompSize+40);
				UsageNetworkData.getInstance().SetUseData(res_dat.rCompSize+40);
				
				// With a null buffer nothing is uploaded and the client receives the download's
				// success code. The method returns 0 on download success and -1 on failure,
				// whatever the upload returned.
				if(m_RTMData.getBuff() != null)
					result = m_tconnector.uploadRTM(m_tconnector.sockfd, m_RTMData.getBuff(), res_dat.rCompSize, res_dat.rCompFlag, res_dat.rUnCompSize,m_tconnector.rtmfd);
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				queueReq(reqi, RESULT_PREPARE_RTM_DATA);
				m_RTMData.InitBuff();
				result = 0;

			}
			else {
				reqItem reqi = new reqItem();
				reqi._req = res;
				reqi._ret = result;
				queueReq(reqi, RESULT_PREPARE_RTM_DATA);
				m_RTMData.InitBuff();
				result = -1;
			}
			return result;
		}

		@Override
		public int requestAllTconData(tconRemoteResultCallBack res)
		{
			return 0;
		}

		
		@Override
		public int requestRP(tconRemoteResultCallBack res, byte[] route_para,
				String mrpath,String savepath, int cache_mem, int exp_mem,
				int m0_cache,int rp_etc
				)
		{
			// Only stores the request and returns 0. routeSearch runs later in _handler, so
			// route_para, mrpath and savepath must be non-null, because the handler reads their
			// lengths.
			int result = 0;
			
			reqItem reqi = new reqItem();
			reqi._req = res;
			reqi._mrpath = mrpath;
			reqi._savepath = savepath;
			reqi._cache_mem = cache_mem;
			reqi._exp_mem = exp_mem;
			reqi._m0_cache = m0_cache;
			reqi._dat_binary = route_para;
			reqi._etc = rp_etc;
			queueReq(reqi, RESULT_ROUTEPLAN);
			return result;
		}
	};	


	//--------------------------------------------------------------------------------------
	// Result Dispatcher
	private final Handler _handler = new Handler() {
		// The no-argument Handler runs on the Looper of the thread that built the service, and it
		// relies on the pairing kept by queueReq.
		public void handleMessage(Message msg) {
			reqItem tmpreq;
			int ret  = 0;
			int bytelen = 0;
			switch(msg.what)
			{
				case RESULT_PREPARE_SPEED_DATA:
				case RESULT_PREPARE_RTM_DATA:
				case RESULT_TRF_INIT:
				case RESULT_PREPARE_STAT_DATA:
					if(_reqlist.size() != 0)
					{
						synchronized(_reqlist) { tmpreq = _reqlist.remove(0); }
						ret = tmpreq._ret;	//tcon result
						try {
						tmpreq._req.result(ret, msg.what, null);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					break;
				case RESULT_GET_STAT_DATA:
				case RESULT_GET_SPEED_DATA:
				case RESULT_GET_RTM_DATA:
				case RESULT_GET_SPEED_DATA_ONLY:
					if(_reqlist.size() != 0)
					{
						synchronized(_reqlist) { tmpreq = _reqlist.remove(0); }
						ret = tmpreq._ret;	//tcon result
						try {
							tmpreq._req.result(ret, msg.what, tmpreq._dat_binary);
						} catch (RemoteException e) {
							e.printStackTrace();
						}
					}
					break;
				case RESULT_ROUTEPLAN:
					if(_reqlist.size() != 0)
					{
						synchronized(_reqlist) { tmpreq = _reqlist.remove(0); }
						// The paths go to routeSearch as default-charset bytes with explicit
						// lengths; the search blocks this handler thread until it returns.
						bytelen = tmpreq._dat_binary.length;
						ret  =  m_tconnector.routeSearch(m_tconnector.sockfd, 
								tmpreq._mrpath.getBytes().length, 
								tmpreq._mrpath.getBytes(), 
								tmpreq._savepath.getBytes().length, 
								tmpreq._savepath.getBytes(), 
								bytelen,
								tmpreq._dat_binary);
						try {
								// The caller's rp_etc value is echoed back as bytes, next to the
								// search result.
								tmpreq._req.result(ret, msg.what,CommonDef.Int2byteArr(tmpreq._etc));
						} catch (RemoteException e) {
								e.printStackTrace();
						}
					}
					break;
				default:
					super.handleMessage(msg);
					break;
			}
		}
	};
	//----------------------------------------------------------------------------
	// Data Class
	public final class reqItem {
		/**
		 * Carries one request from a binder call to _handler: _req is the client callback, _ret is
		 * a result already computed, and only requestRP fills the route-search fields.
		 */
		public tconRemoteResultCallBack _req;
		public int _ret;
		public int _etc;			//기타 등등 저장하고 싶은 데이터
		public int _cache_mem;
		public int _exp_mem;
		public int _m0_cache;
		public String _mrpath;
		public String _savepath;
		public hwReqPacket _param;
		public byte[] _dat_binary;
	}
}
