package com.pritabex.i3dlite.tcon;

import android.content.Context;
import android.os.Handler;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.hwRtmLink;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.valvatec.LinkProjectionInfo;

import java.util.ArrayList;
import java.util.Vector;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import tw.WelteNia.NaviGeo;

/**
 * Process-wide holder for the traffic data state. It owns the request worker thread, the received
 * byte counters, the saved raw CTT and RTM buffers and the avoid-link list. Parsing is delegated
 * to CTTLoader and RTMLoader.
 */
public class TCONAdmin {
	private static TCONAdmin m_tconAdmin	= null;

	private static final int SLOW_MAX_SPEED_NATIONAL	= 19;
	private static final int SLOW_MAX_SPEED_GENERAL		= 9;
	private static final int SLOW_MAX_SPEED_EXPRESS		= 29;
	private static final int MID_MAX_SPEED_NATIONAL		= 39;
	private static final int MID_MAX_SPEED_GENERAL		= 29;
	private static final int MID_MAX_SPEED_EXPRESS		= 69;
	
	public static final int TRAFFIC_NODATA =0; 
	public static final int TRAFFIC_GOOD =1;
	public static final int TRAFFIC_SOSO =2;
	public static final int TRAFFIC_BAD =3;
	
	private TConServiceManger m_service		= null;
	
	private Vector<hwRtmLink>	m_AvoidList  = null;
	
	private TCONAdmin()
	{
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: getInstance
	 * Parameter	: None
	 * Return Value	: TCONAdmin class instance
	 * Description	: TCON 관리 객체 
	 */
	public static TCONAdmin getInstance()
	{
		if( m_tconAdmin == null )
			m_tconAdmin = new TCONAdmin();
		
		return m_tconAdmin;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: getCTTLoader
	 * Parameter	: None
	 * Return Value	: CTTLoader class instance
	 * Description	: CTT데이터 관리 객체 
	 */
	public CTTLoader getCTTLoader()
	{
		return CTTLoader.getInstance();
	}
	
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: getRTMLoader
	 * Parameter	: None
	 * Return Value	: RTMLoader class instance
	 * Description	: RTM데이터 관리 객체 
	 */
	public RTMLoader getRTMLoader()
	{
		return RTMLoader.getInstance();
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetTCONRevTime
	 * Parameter	: time  (TCON 수신시간)
	 * Return Value	: None
	 * Description	: TCON 수신시간을 저장한다. 
	 */	
	private String m_TCONRevTime = null;
	public void SetTCONRevTime(String time)
	{
		// A null time keeps the previously stored text.
		if( time != null )
			m_TCONRevTime = "수신시간:" + time + "  ";
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: GetTCONRevTime
	 * Parameter	: None
	 * Return Value	: TCON 수신시간 
	 * Description	: TCON 수신시간을 얻는다. 
	 */		
	public String GetTCONRevTime()
	{
		return m_TCONRevTime;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetCurCTTRevceiveByte
	 * Parameter	: val   (CTT에 대한 수신 바이트 수)
	 * Return Value	: None
	 * Description	: CTT수신 바이트수를 저장한다. 
	 */	

	private int m_TotalByte = 0;
	private int m_CTTCurByte = 0;
	private int m_RTMCurByte = 0;
	/**
	 * Each setter replaces its own current value and also adds it to the running total. Example:
	 * CTT 100, then RTM 50, then CTT 30 gives GetTotalByte 180 but CurByte 80.
	 */
	public void SetCurCTTRevceiveByte(int val)
	{
		m_CTTCurByte = val;
		this.SetReceiveByte( this.m_CTTCurByte );
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetCurRTMRevceiveByte
	 * Parameter	: val   (RTM에 대한 수신 바이트 수)
	 * Return Value	: None
	 * Description	: RTM수신 바이트수를 저장한다. 
	 */		
	public void SetCurRTMRevceiveByte(int val)
	{
		this.m_RTMCurByte = val;
		this.SetReceiveByte( this.m_RTMCurByte );
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetReceiveByte
	 * Parameter	: val   (수신 바이트 수)
	 * Return Value	: None
	 * Description	: 수신 바이트수를 누적한다. 
	 */		
	public void SetReceiveByte(int val)
	{		
		// Plain int sum that is never reset, so it wraps past Integer.MAX_VALUE.
		m_TotalByte += val;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: CurByte
	 * Parameter	: None
	 * Return Value	: 현재 CTT, RTM의 수신 바이트 수의 합  
	 * Description	: 현재 CTT, RTM 수신 바이트수의 합을 얻는다. 
	 */		
	public int CurByte()
	{
		return ( this.m_CTTCurByte + this.m_RTMCurByte );
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: GetTotalByte
	 * Parameter	: None
	 * Return Value	: 총 수신 바이트 수
	 * Description	: 총 수신 바이트 수를 얻음 
	 */		
	public int GetTotalByte()
	{
		return m_TotalByte;
	}
	
	private Context m_context = null;
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetContext
	 * Parameter	: context
	 * Return Value	: None.
	 * Description	: Context 셋팅.
	 */
	public void SetContext(Context context)
	{
		m_context = context;
	}
	
	
	private NaviGuidanceAdapter m_guideAdapter = null;

	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetGuideAdapter
	 * Parameter	: guideAdapter
	 * Return Value	: None.
	 * Description	: 안내 어댑터 셋팅.
	 */
	
	public void SetGuideAdapter(NaviGuidanceAdapter guideAdapter)
	{
		m_guideAdapter = guideAdapter;
	}
	
	/**
	 * Only the service reference is dropped. Every request method then returns 0 until
	 * setServiceInstance is called again.
	 */
	public void clear()
	{
		m_service = null;		
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: GetGoalRTMRecord
	 * Parameter	: 없음
	 * Return Value	: RTMRecord
	 * Description	: 목적지에 해당하는 RTM을 리턴한다.
	 */
	public RTM_RECORD GetGoalRTMRecord()
	{
		// Returns null when the last goal point is invalid or the goal link has no held record.
		// The goal is projected onto a link with the 3000 value passed to the guide adapter, so
		// m_guideAdapter must be set first.
		RTM_RECORD rt = null;
		int[] nLon = new int[1];
		int[] nLat= new int[1];
        RpPoint rdt = RoutePointMgr.GetInstance().GetLastRouteGoalPoint();
        if(rdt.IsValid()) {
            NaviGeo.reg2LonLat((float)rdt.GetRegDpX(), (float)rdt.GetRegDpY(), nLon, nLat);
            LinkProjectionInfo proLink = m_guideAdapter.GetLinkProjectionInfo(LinkProjectionInfo.PROJECTION_TYPE_GOAL, nLon[0], nLat[0], 3000);			
			rt = this.IsRTMInGoal_( proLink.GetMapID(), proLink.GetLinkID(), proLink.GetDirection());			
        }
        return rt;
	}
	
	/**
	 * Maps a map, link and direction to an RTM record through the block match; -10 from getBlockID
	 * means no match. Only a record of category TYPE_HOLD is returned, and it is returned as a
	 * clone, not the list element itself. Every other case returns null: another category, an
	 * index beyond the list, or a failed clone.
	 */
	public RTM_RECORD IsRTMInGoal_(int mapid, int linkid, int dir)
	{		
		RTM_RECORD tmp = null;
		int ret = MappId.getInstance().getBlockID(mapid, linkid, dir);
		if( ret != -10 )
		{
			int blockid = MappId.GET_MATCH_BLOCK_INDEX(ret);
			int itemid = MappId.GET_MATCH_RECORD_INDEX(ret);
			int rtm_idx = CTTLoader.getInstance().GetRTMIndex( blockid, itemid);
			if( rtm_idx < 0 )
				return null;
			
			ArrayList<RTM_RECORD> data = RTMLoader.getInstance().getRtmDataCopy();
			
			if( data != null )
			{
				if( data.size() > rtm_idx )
					tmp = data.get( rtm_idx );
					
				if( tmp == null )
					return null;
				
				if( tmp._rtm_category == TCONDefine.TYPE_HOLD )
				{		
					try {
						return (RTM_RECORD)tmp.clone();
					} catch (CloneNotSupportedException e) {
						e.printStackTrace();
					}
				}				
			}			
		}
		return null;
	}	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: setServiceInstance
	 * Parameter	: 서비스 핸들러.
	 * Return Value	: None.
	 * Description	: TCON 서비스 핸들러 셋팅.
	 */
	public void setServiceInstance(TConServiceManger service)
	{
		this.m_service = service;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: getService
	 * Parameter	: None
	 * Return Value	: TCON서비스 인스턴스
	 * Description	: TCON서비스 인스턴스를 리턴한다. 
	 */
	public TConServiceManger getService()
	{
		return m_service;
	}
	
	private boolean m_bUseTcon = false;
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetTconConfig
	 * Parameter	: flag (TRUE : TCON SERVICE 사용, FALSE : TCON SERVICE 사용 안 함)
	 * Return Value	: NONE
	 * Description	: TCON정보 서비스의 ON, OFF 상태 셋팅 
	 */
	public void SetTconConfig(boolean flag)
	{
		m_bUseTcon = flag;
		
		// Turning off stops and drops the worker and clears both loaders. Turning on starts
		// nothing; the next RequestTCON creates the thread.
		if( m_bUseTcon == false )
		{
			if( m_tconResponseThread != null )
			{
				m_tconResponseThread.CloseThread();
				m_tconResponseThread = null;
			}
			this.getCTTLoader().clear();
			this.getRTMLoader().ClearAll();
		}    	
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: IsTconUse
	 * Parameter	: NONE
	 * Return Value	: TRUE : TCON 정보 서비스 SET, FALSE : TCON 정보 서비스 NOT SET
	 * Description	: TCON정보 서비스가 SET되어 있는지 체크한다 
	 */
	public boolean IsTconUse()
	{
		return m_bUseTcon;
	}
	
	private boolean m_bUseStatTraffic = false;
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetStatTrafficUse
	 * Parameter	: bIsStatTrafficUse : true (통계 교통정보 활용), false : (통계 교통정보 활용안함)
	 * Return Value	: NONE
	 * Description	: 통계 교통정보 활용 여부 셋팅 
	 */	
	public void SetStatTrafficUse( boolean bIsStatTrafficUse )
	{
		m_bUseStatTraffic = bIsStatTrafficUse;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: IsStatTrafficUse
	 * Parameter	: NONE
	 * Return Value	: TRUE : 통계 교통정보 활용, FALSE : 통계 교통정보 활용안함.
	 * Description	: 통계 교통정보의 사용 여부 리턴
	 */		
	public boolean IsStatTrafficUse()
	{
		return m_bUseStatTraffic;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetRouteTbl
	 * Parameter	: RouteTbl object
	 * Return Value	: NONE
	 * Description	: 경로정보 객체를 셋팅한다
	 */			
	public void SetRouteTbl( RouteTbl rtbl )
	{
		RTMLoader.getInstance().setRouteTble(rtbl);
		CTTLoader.getInstance().setRouteTble(rtbl);
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: UpdateRTMInRoute
	 * Parameter	: NONE
	 * Return Value	: NONE
	 * Description	: 경로에 RTM 갱신요청
	 */	
	public void UpdateRTMInRoute()
	{
		// Mapping runs on a new thread for each call, and only while TCON is enabled. Nothing
		// waits for it.
		if( m_bUseTcon )
		{
			Thread updateRouteRTM = new Thread(new Runnable(){
				@Override
				public void run() {
					RTMLoader.getInstance().MappingInRoute( m_guideAdapter);
				}
			});
			updateRouteRTM.start();	
		}
	}
	
	private int m_nTrafficeUpdatePeriod = 0;
	/**
	 * Class 		: TCONAdmin 
	 * Method		: SetTrafficeUpdatePeriod
	 * Parameter	: nTrafficeUpdatePeriod 교통정보 갱신 주기
	 * Return Value	: NONE
	 * Description	: 교통정보 갱신주기 설정하기.
	 */	
	public void SetTrafficeUpdatePeriod( int nTrafficeUpdatePeriod )
	{
		m_nTrafficeUpdatePeriod = nTrafficeUpdatePeriod;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: GetTrafficeUpdatePeriod
	 * Parameter	: None
	 * Return Value	: 교통정보 갱신 주기
	 * Description	: 교통정보 갱신주기 얻어오기 
	 */		
	public int GetTrafficeUpdatePeriod()
	{
		return m_nTrafficeUpdatePeriod;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: InitAvoidData
	 * Parameter	: None
	 * Return Value	: None
	 * Description	: 회피 리스트 초기화
	 */			
	public void InitAvoidData()
	{
		if( m_AvoidList != null )
			m_AvoidList.clear();		
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: AddAvoidData
	 * Parameter	: dat : 회피할 링크
	 * Return Value	: None
	 * Description	: 회피 리스트에 추가 (중복 제외)
	 */			
	public void AddAvoidData( hwRtmLink dat )
	{
		// 리스트가 생성 안되어 있으면 생성
		if( m_AvoidList == null)
			m_AvoidList = new Vector<hwRtmLink>();
		
		// Duplicates are found by hwRtmLink.equals in a linear scan. An equal link is not added,
		// and insertion order is kept.
		if( m_AvoidList.isEmpty() == false )
		{
			int nSize = m_AvoidList.size();
			hwRtmLink tmp = null;
			boolean bExist = false;
			for(int i = 0; i < nSize ; i++ )
			{
				tmp =  m_AvoidList.get( i );
				if( tmp.equals( dat) )
				{
					bExist = true;
					break;
				}
			}
			
			if( bExist == false  )
				m_AvoidList.add( dat );
		}
		else
		{
			m_AvoidList.add( dat );
		}
	}
	
	/**
	 * Null until the first AddAvoidData. InitAvoidData empties the list but keeps the same
	 * instance.
	 */
	public Vector<hwRtmLink> getAvoidList()
	{
		return m_AvoidList;
	}
	
	public int getAvoidCnt()
	{
		// Also 0 when no list has been created yet.
		int ret = 0;
		
		if( m_AvoidList != null )
			ret = m_AvoidList.size();
		
		return ret;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: ClearCTT
	 * Parameter	: None
	 * Return Value	: None
	 * Description	: 모든 CTT 데이터를 클리어함.
	 */		
	public void ClearCTT()
	{
		this.getCTTLoader().clear();
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: ClearRTM
	 * Parameter	: None
	 * Return Value	: None
	 * Description	: 모든 RTM 데이터를 클리어함.
	 */	
	public void ClearRTM()
	{
		this.getRTMLoader().ClearAll();
	}
	
	TCONResponseThread m_tconResponseThread = null;
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: RequestTCON
	 * Parameter	: nTCONType(TCON_TYPE_CTT : 경로CTT, TCON_TYPE_RTM : RTM,), handlerReceiveFinishEvent (RTM 수신 Finish Event Handle )
	 * Return Value	: 1: 요청 성공, 0 : TCON SERVICE NOT RUNNING, -1 : INVALIDE TYPE
	 * Description	: CTT, RTM 요청 수행
	 */	
    public int RequestTCON( int nTCONType, Handler handlerReceiveFinishEvent)
    {
    	int nRet = -1;
    	// The worker thread starts on the first request and is reused until CloseTCONAdmin or
    	// SetTconConfig(false) drops it. Any type other than the four TCON_TYPE codes returns -1
    	// without queuing.
    	if( m_tconResponseThread == null )
    	{
    		m_tconResponseThread = new TCONResponseThread( "TCONAdminThread" );
    		m_tconResponseThread.start();
    	}
    	
		if( nTCONType == TCONDefine.TCON_TYPE_CTT )
			nRet = RequestCTT( handlerReceiveFinishEvent, TCONDefine.TCON_TYPE_CTT);
		else if( nTCONType == TCONDefine.TCON_TYPE_CTT_STAT )
			nRet = RequestCTT( handlerReceiveFinishEvent, TCONDefine.TCON_TYPE_CTT_STAT);
    	else if( nTCONType == TCONDefine.TCON_TYPE_RTM)
    		nRet = RequestRTM( handlerReceiveFinishEvent);
    	else if( nTCONType == TCONDefine.TCON_TYPE_CTT_ONLY )
    		nRet = RequestCTT( handlerReceiveFinishEvent,TCONDefine.TCON_TYPE_CTT_ONLY);
    	
    	return nRet;
    }
    
    /**
     * Returns -1 when the object or its handler is null, or the type is unknown. RTM requests are
     * rebuilt from the handler alone, so no other field of the object is carried over.
     */
    public int RequestTCON( CTCONObject objTCON )
    {
    	int i = -1;
    	
    	if( m_tconResponseThread == null )
    	{
    		m_tconResponseThread = new TCONResponseThread( "TCONAdminThread" );
    		m_tconResponseThread.start();
    	}
    	
    	if( objTCON != null && objTCON.GetReturnHandler() != null )
    	{
    		int nTCONType = objTCON.GetTCONType();
    		if( nTCONType == TCONDefine.TCON_TYPE_CTT )
    			return RequestCTT( objTCON );
    		else if( nTCONType == TCONDefine.TCON_TYPE_CTT_STAT )
    			return RequestCTT( objTCON );
        	else if( nTCONType == TCONDefine.TCON_TYPE_RTM)
        		return RequestRTM( objTCON.GetReturnHandler());    
        	else if( nTCONType == TCONDefine.TCON_TYPE_CTT_ONLY)
        		return RequestCTT( objTCON );
    	}
    	
    	return i;
    }
    
	/**
	 * Class 		: TCONAdmin 
	 * Method		: RequestCTT
	 * Parameter	: handlerReceiveFinishEvent => CTT 수신 종료에 대한 HANDLER EVENT, nCTTType : CTT 요청 타입
	 * Return Value	: 1: 요청 성공, 0 : TCON SERVICE NOT RUNNING
	 * Description	: CTT 요청 수행
	 */	
	private int RequestCTT( Handler handlerReceiveFinishEvent, int nCTTType )
	{
		int nRet = 1;

		// The request is only queued, so 1 means accepted. The outcome reaches the handler later
		// through FinishTCONProcess. 0 means no service instance is set.
		if( m_service != null )
    		m_tconResponseThread.AddTconRequest( new CTCONObject(nCTTType, handlerReceiveFinishEvent));
    	else
    		nRet = 0;
		
		return nRet;
	}
	
	private int RequestCTT( CTCONObject objTCON )
	{
		int nRet = 1;

		if( m_service != null )
    		m_tconResponseThread.AddTconRequest( objTCON );
    	else
    		nRet = 0;
		
		return nRet;
	}
		
	/**
	 * Class 		: TCONAdmin 
	 * Method		: RequestRTM
	 * Parameter	: handlerReceiveFinishEvent => RTM 수신 종료에 대한 HANDLER EVENT
	 * Return Value	: 1: 요청 성공, 0 : TCON SERVICE NOT RUNNING
	 * Description	: RTM 요청 수행
	 */
	private int RequestRTM(Handler handlerReceiveFinishEvent)
	{
		int nRet = 1;
		if( m_service != null )
    		m_tconResponseThread.AddTconRequest( new CTCONObject(TCONDefine.TCON_TYPE_RTM, handlerReceiveFinishEvent));
    	else
    		nRet = 0;
		
		return nRet;
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: FinishToTCONReceive
	 * Parameter	: nTCONType (TCON_TYPE_CTT : CTT 의 수신 상태, TCON_TYPE_RTM : RTM 의 수신 상태 )
	 * Return Value	: NONE
	 * Description	: RTM 또는 CTT 수신이 종료됬음을 알림.
	 */
	public void FinishToTCONReceive( int nTCONType, int nErrCode )
	{
		// Passes the service's completion to the waiting worker. Any exception is swallowed,
		// including when no worker thread exists, so a completion after close is ignored.
		try
		{
			m_tconResponseThread.FinishToTCONReceive( nTCONType, nErrCode );
		}
		catch( Exception e)
		{
			
		}
	}
	
	
    /**
	 * Class 		: TCONAdmin 
	 * Method		: CloseTCONAdmin
	 * Parameter	: NONE
	 * Return Value	: NONE
	 * Description	: TCONAdmin를 종료함.
	 */
	public void CloseTCONAdmin()
	{
    	if( m_tconResponseThread != null )
    	{
    		m_tconResponseThread.CloseThread();
    		m_tconResponseThread = null;
    	}		
	}
	
	/**
	 * Class 		: TCONAdmin 
	 * Method		: LoadTCONData
	 * Parameter	: bIsRTMParsing (RTM 파싱 여부), nCTTType (CTT 타입)
	 * Return Value	: true : 로드 수행, false : 저장된 CTT 데이터 없음
	 * Description	: 저장된 CTT, RTM 데이터를 로드함.
	 */	
	private byte[] m_arrCTTRecvdData;
	private byte[] m_arrRTMRecvdData;
	/**
	 * Consumes the saved CTT buffer, so a second call returns false until SaveCTTData runs again.
	 * After the CTT load, a route CTT type clears all RTM data before the optional RTM parse. The
	 * RTM buffer is parsed and released only when bIsRTMParsing is true; otherwise it is kept for
	 * a later call.
	 */
	public boolean LoadTCONData(boolean bIsRTMParsing, int nCTTType)
	{
		if( m_arrCTTRecvdData == null )
			return false;
		
		
		CTTLoader.getInstance().LoadCTT(m_arrCTTRecvdData, nCTTType);
		
		m_arrCTTRecvdData = null;
		
		if( nCTTType == TCONDefine.TCON_TYPE_CTT )
			RTMLoader.getInstance().ClearAll();
				
		if( bIsRTMParsing )			
		{
			RTMLoader.getInstance().LoadRTM(m_arrRTMRecvdData, m_guideAdapter);
			m_arrRTMRecvdData = null;
		}
		
		return true;
	}    
	
	public boolean IsExistTCONWork()
	{		
		// Counts only queued requests. The request the worker has already taken and is waiting on
		// is not included.
		return ( m_tconResponseThread != null && m_tconResponseThread.GetWorkCount() > 0 );
	}
	
    public void SaveCTTData(byte[] data)
    {
    	if( m_arrCTTRecvdData != null )
    		m_arrCTTRecvdData = null;
    	
    	// Copies into a new array, so later changes to the caller's array do not touch the saved
    	// data; data must not be null. Any unloaded earlier buffer is replaced.
    	m_arrCTTRecvdData = new byte[ data.length ];
        System.arraycopy(data, 0, m_arrCTTRecvdData, 0, m_arrCTTRecvdData.length);
    }
    
    public void SaveRTMData(byte[] data)
    {		
		if( m_arrRTMRecvdData != null )
			m_arrRTMRecvdData = null;
		
		m_arrRTMRecvdData = new byte[ data.length ];
		//RTM을 수신한 경우
		System.arraycopy(data, 0, m_arrRTMRecvdData, 0, m_arrRTMRecvdData.length);
    }
    
    /**
     * Classifies a speed against per-road-type upper bounds. Above the mid bound is GOOD, above
     * the slow bound is SOSO, 1 up to the slow bound is BAD, and 0 or below is NODATA. Road types
     * other than 1, 3 and 5 use the general-road bounds. Example: 50 on type 1 is SOSO (29 < 50 <=
     * 69), while 50 on type 5 is GOOD.
     */
    public static int GetSpeedType( int nSpeed, int nRoadType )
    {
    	int nSlowMaxSpeed 	= 0;
    	int nMidMaxSpeed 	= 0;
    	int nRetType 			= TRAFFIC_NODATA;
    	
    	if( nRoadType == 1 ) // 고속도로
    	{
    		nSlowMaxSpeed 	= SLOW_MAX_SPEED_EXPRESS;
    		nMidMaxSpeed 	= MID_MAX_SPEED_EXPRESS;		
    	}
    	else if( nRoadType == 3 ) // 국도
    	{
    		nSlowMaxSpeed 	= SLOW_MAX_SPEED_NATIONAL;
    		nMidMaxSpeed 	= MID_MAX_SPEED_NATIONAL;		    		
    	}
    	else if( nRoadType == 5 ) // 일반도로
    	{
    		nSlowMaxSpeed 	= SLOW_MAX_SPEED_GENERAL;
    		nMidMaxSpeed 	= MID_MAX_SPEED_GENERAL;    		
    	}
    	else// 먼지모름 =>일반도로 설정
    	{
    		nSlowMaxSpeed 	= SLOW_MAX_SPEED_GENERAL;
    		nMidMaxSpeed 	= MID_MAX_SPEED_GENERAL;    		    		
    	}
    	
    	if( nSpeed > nMidMaxSpeed ) //greate than mid-speed  
    	{
    		nRetType = TRAFFIC_GOOD;
    	}    		
    	else if( nSpeed > nSlowMaxSpeed && nSpeed <= nMidMaxSpeed) // between slow-speed ~ mid-speed
    	{
    		nRetType = TRAFFIC_SOSO;
    	}     		
    	else if( nSpeed > 0 && nSpeed <= nSlowMaxSpeed ) // less than slow-speed
    	{
    		nRetType= TRAFFIC_BAD;
    	}    	
    	
    	return nRetType;
    }
    
    
    /**
     * Single worker that handles queued requests one at a time. It sends one request to the
     * service, blocks until FinishToTCONReceive or CloseThread signals, and only then takes the
     * next request.
     */
    class TCONResponseThread extends Thread
    {
    	private int m_nLastErrFromTconSvr 	= 0;
    	private boolean  m_bIsThreadEnd 	= false;
    	private LinkedBlockingQueue< CTCONObject > m_qTCONObj = new LinkedBlockingQueue<CTCONObject>();
    	private final ReentrantLock m_lkWaitWork = new ReentrantLock();
    	private final Condition m_ctionWaitWork = m_lkWaitWork.newCondition();
    	
    	
    	public TCONResponseThread()
        {
            super();
        }

    	public TCONResponseThread(String strThreadName)
        {
            super();

            this.setName(strThreadName);
        }
        
    	/**
    	 * Sets the end flag, wakes a worker that is waiting for a completion and interrupts one
    	 * waiting for a request. The flag is read at the top of the loop and after each wake-up.
    	 */
    	public void CloseThread()
    	{
    		m_bIsThreadEnd = true;
    		SignalWaitWork();
    		interrupt();
    	}
    	
    	public void run()
        {
    		try 
    		{
    			while( m_bIsThreadEnd != true ) 
    			{
    				// Block check 
    	    		if( m_bIsThreadEnd )
    	    		{
    	    			m_qTCONObj.clear();
    	    			break;
    	    		}
    	    		
    	    		CTCONObject objTCON = GetTconObject();
    	    		if( objTCON != null )
    	    		{
    	    			// A nonzero status finishes the request with that code without contacting
    	    			// the service.
    	    			int nRet = CheckTCONStatus( objTCON );
    	    			if( nRet != 0 )
    	    			{
    	    				objTCON.FinishTCONProcess( nRet );// ERROR Status
    	    				continue;
    	    			}
    	    				
    	    			final ReentrantLock waitLock = m_lkWaitWork;
    	                // The lock is taken before the request is sent. A completion that arrives
    	                // before await is reached then blocks in SignalWaitWork until await
    	                // releases the lock, so the signal cannot be lost and leave the worker
    	                // waiting.
    	                waitLock.lockInterruptibly();
    	                try {
    	                		int nRetRequest = RequestTconSvc( objTCON );
    	                		// For the four known types, a negative result has already been
    	                		// reported to the request by RequestTconSvc. The finally block
    	                		// still releases the lock.
    	                		if( nRetRequest < 0 )
    	                			continue;
    	                		
    	                		// Wait... 
		                   		m_ctionWaitWork.await();
    	                } finally {
    		                try {
    		                    waitLock.unlock();
    		                } catch (IllegalMonitorStateException e) {
    		                    e.printStackTrace();
    		                }
    	                }
    	                
    	                // Any nonzero code from the last completion is reported as
    	                // RET_ERROR_UNKNOWN_ERROR, not as the type-specific error.
    	                int nRetTconSvr = GetLastErrorFromTconSvr();
    	                if( nRetTconSvr != 0 )
    	                {
    	                	objTCON.FinishTCONProcess(TCONDefine.RET_ERROR_UNKNOWN_ERROR);
    	                	continue;
    	                }
    	                	
    	                // A wake-up can come from CloseThread instead of a completion, so the end
    	                // flag is checked before success is reported. Pending requests are then
    	                // discarded.
    	                if( m_bIsThreadEnd )
    	                {
    	                	// 스레드가 종료명령을 받은 경우 예외처리
    	                	m_qTCONObj.clear();
    	        			break;                	
    	                }
    	                
    		    		if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT )
    	                {
    		    			objTCON.FinishTCONProcess( TCONDefine.RET_SUCCESS_CTT );
    		    			continue;
    	                }	
    		    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_RTM)
    					{
    		    			LoadTCONData( true, 2 );	// 경로 CTT(4바이트 항목)와 RTM 을 함께 파싱
    		    			objTCON.FinishTCONProcess( TCONDefine.RET_SUCCESS_RTM );
    		    			continue;
    					}
    		    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT_STAT )
    		    		{
    		    			LoadTCONData( false, 1 );	// 통계 CTT(1바이트 항목)
    		    			objTCON.FinishTCONProcess( TCONDefine.RET_SUCCESS_CTT_STAT );
    		    			continue;    		    			
    		    		}
    		    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT_ONLY )
    		    		{
    		    			LoadTCONData( false, 2 );
    		    			objTCON.FinishTCONProcess( TCONDefine.RET_SUCCESS_CTT_ONLY);
    		    			continue;    		    			
    		    		}
    	    		}
    			} 
    		} catch (InterruptedException e) {
    			e.printStackTrace();
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    		
    		/// 예외처리
    		if( m_qTCONObj != null )
    			m_qTCONObj.clear();
        }
    	
    	/**
    	 * Sends one request to the service by type. The values 2, 1 and 3 passed to the service
    	 * distinguish route, statistical and CTT-only requests. A negative result finishes the
    	 * request with that type's error code. Any other type returns -1 without finishing the
    	 * request, so its handler is not called.
    	 */
    	private int RequestTconSvc(CTCONObject objTCON)
    	{
    		int nErrRet = -1;
    		
	   		if( objTCON == null )
	   			return nErrRet;
    		
    		if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT )
    		{
    			nErrRet = TCONAdmin.this.m_service.requestCTT( TConServiceManger.TCON_OPT_REAL, objTCON.GetStatCTTTimeInfo() );

    			if( nErrRet < 0 )
    				objTCON.FinishTCONProcess( TCONDefine.RET_ERROR_CTT );
    		}	
    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_RTM)
			{
    				nErrRet = TCONAdmin.this.m_service.requestRtm();
    				if( nErrRet < 0 )
    					objTCON.FinishTCONProcess( TCONDefine.RET_ERROR_RTM );
			}
    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT_STAT )
    		{
    				nErrRet = TCONAdmin.this.m_service.requestCTT( TConServiceManger.TCON_OPT_STAT , objTCON.GetStatCTTTimeInfo());
    				if( nErrRet < 0 )
    					objTCON.FinishTCONProcess( TCONDefine.RET_ERROR_CTT_STAT );
    		}
    		else if( objTCON.GetTCONType() == TCONDefine.TCON_TYPE_CTT_ONLY )
    		{
    			nErrRet = TCONAdmin.this.m_service.responseCTT( TConServiceManger.TCON_OPT_CTT_ONLY );
    			if( nErrRet < 0 )
    				objTCON.FinishTCONProcess( TCONDefine.RET_ERROR_CTT_ONLY );
    		}
    		
    		return nErrRet;
    	}
    	
    	/**
    	 * Returns 0 unless the traffic service option is 1 and no network is available. When the
    	 * option is 1 and a network is present, it forces TCON_ON_OFF to 1 and STATISTICS_ON_OFF
    	 * to 0 in the config. It also tells the UI if TCON is not yet in use. Any other option
    	 * value checks and changes nothing.
    	 */
    	private int CheckTCONStatus( CTCONObject objTCON )
    	{
    		int nRet = 0;
    		// 교통 서비스 On/Off 체크
        	ConfigData CDType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
    		ConfigData cfd = NaviDataController.getConfig("TCON_ON_OFF");
    		ConfigData cfd_st = NaviDataController.getConfig("STATISTICS_ON_OFF");
    		if( CDType.value == 1 )/// Turn on(사용자 옵션에서 서비스 사용으로 체크된 경우)시에만 체크
    		{
				boolean buse = CommonDef.IsNetworkAvailable( TCONAdmin.this.m_context );
				if( !buse )
				{
					nRet = TCONDefine.RET_ERROR_NETWORK_AVAILABLE;
				}
				else
				{
    				/// 강제로 TCON => On , STAT => Off 
    				cfd.value = 1;
    				cfd_st.value = 0;
					NaviDataController.setConfig("TCON_ON_OFF", cfd);
					NaviDataController.setConfig("STATISTICS_ON_OFF", cfd_st);
    			
	    			if( TCONAdmin.getInstance().IsTconUse() == false )
					{
	    				NaviMessage msg = new NaviMessage();
	    				msg.setReqModule( NaviMessage.MSG_MAIN );
	    				msg.setMsgType(NaviMsgType.MAIN_MSG_SELECTED_TRAFFIC_TYPE);
	    				msg.setMsgVal1(CDType.value);	// 교통서비스 사용
	    				msg.setMsgVal2(cfd.value);		// TCON 활성화
	    				msg.setMsgVal3(cfd_st.value);	// 통계치 리소스 사용
	    				msg.setMsgVal4(1);				// TCON 활성화
						UIActivity.SendNaviMessage(msg);  
					}
				}
    		}// TCON Check: End
    		
    		
    		return nRet;
    	}
    	
		private boolean AddTconRequest(CTCONObject objTcon)
	    {
	    	return m_qTCONObj.add(objTcon);
	    }
	    
	    /**
	     * Blocks until a request is queued. An interrupt yields null, and the loop tries again.
	     */
	    private CTCONObject GetTconObject()
	    {
	    	CTCONObject object = null;
			try 
		    {
				object = m_qTCONObj.take();
			}
			catch( InterruptedException e)
			{
				e.printStackTrace();
				object = null;
			}
			
			return object;    	
	    }  
	    
	   protected int GetWorkCount()
	   {
		   return ( m_qTCONObj == null ) ? 0 : m_qTCONObj.size();
	   }
	   
	   protected void FinishToTCONReceive( int nTCONType, int nErrCode )
	   {
		   try
		   {
			   // The code is stored before signalling, so the woken worker reads this completion's
			   // result.
			   m_nLastErrFromTconSvr = nErrCode;
			   SignalWaitWork();
		   }
		   catch( Exception e)
		   {}
	   }
	   
	   public int GetLastErrorFromTconSvr()
	   {
		   return m_nLastErrFromTconSvr;
	   }
	   
	   private void SignalWaitWork()
	   {
		   final ReentrantLock waitLock = m_lkWaitWork;
           waitLock.lock();
           try {
        	   m_ctionWaitWork.signal();
           } finally {
	                try {
	                    waitLock.unlock();
	                } catch (IllegalMonitorStateException e) {
	                    e.printStackTrace();
	                }
           }
	   }
    }// Respons Thread* Last
}
