/*
 * Builds a route-plan request and hands it to a TConServiceManger, and keeps the result and ETC
 * info codes that come back. Avoid links and the avoid and request-type flags are stored first
 * through the setters; NewRequestHappyWay reads all of them when it runs, so they must be set
 * before that call. It fills the reused packet's expanded headers, navigation type, flags, time,
 * passed tolls and avoid links, then serialises it and calls requestRP. That call also passes an
 * option number built from the route index and the flags. The result code starts at 1 and is
 * replaced by the Handler, by SetResultCode, or reset to 1 by InitResultCode.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.os.Handler;
import android.os.Message;

import com.pritabex.i3dlite.RoutePlan.HWMove;
import com.pritabex.i3dlite.RoutePlan.PassedTollTypeNIdx;
import com.pritabex.i3dlite.RoutePlan.hwAskHdr;
import com.pritabex.i3dlite.RoutePlan.hwAvoidLink;
import com.pritabex.i3dlite.RoutePlan.hwExAskHdrType;
import com.pritabex.i3dlite.RoutePlan.hwPassedTollInfo;
import com.pritabex.i3dlite.RoutePlan.hwReqPacket;
import com.pritabex.i3dlite.RoutePlan.hwRtmLink;
import com.pritabex.i3dlite.RoutePlan.hwTimeInfo;
import com.pritabex.i3dlite.RoutePlan.hwTypeiNavi;
import com.pritabex.i3dlite.RoutePlan.hwrpparam;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviRoutePlan;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.tcon.tconRemoteRequest;

import java.util.Vector;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NaviRoutePlanAdapter implements INaviRoutePlan {

	// Route Plan
	private NaviMainThread mMainThread = null;

	/**
	 * Created on the first AddAvoidLink and kept across requests until ClearAvoidLink empties it;
	 * each entry is copied into every following request packet.
	 */
	private Vector<hwAvoidLink> m_AvoidLink = null;
	/**
	 * InitResultCode resets this to 1; the handler writes 0 for success or the nonzero arg1 it
	 * receives.
	 */
	private int m_retcode = 1;
	/**
	 * Read by GetRouteCallType as decimal digits: the thousands and above give the call type and
	 * the hundreds digit the request kind.
	 */
	private int m_etcinfocode = 1;
	private boolean m_bAvoid_RP = false; // APP 에서 Reroute 시 회피구간을
										 // 사용할것인가에 대한 플래그

	private boolean m_bRtmAvoid_RP = false;
	/**
	 * Added as the units digit of the option number sent with each request; the default 1 equals
	 * REQ_RP_RPMAP.
	 */
	private int m_nReqRpType = 1;
	
	public static final byte NORMAL_ROUTE_PLAN = 0;
	public static final byte RE_ROUTE_PLAN = 1;

	private static final int USER_RLT = 1; // 외부 RLT 정보를 사용할것인가에 대한 플래그.

	//RoutePlan Type 정의
	public static final int REQ_RP_RPMAP = 0x01;
	public static final int REQ_RP_RPCOMPARE = 0x02;

	public static final int ROUTE_OPTION_RECOMMEND1 = 0;
	public static final int ROUTE_OPTION_HIWAY = 1;
	public static final int ROUTE_OPTION_FREE = 2;
	public static final int ROUTE_OPTION_DISTANCE = 3;

	public static final int unused = 0;
	public static final int recommendation1 = 1;
	public static final int highway_priority = 2;
	public static final int freeroad_priority = 3;
	public static final int short_distance_priority = 4;
	public static final int rt_stats = 5;
	public static final int rt_stats_freeroad = 6;
	public static final int real_traffic = 7;
	public static final int real_traffic_freeroad = 8;
	public static final int stats = 9;
	public static final int stats_freeroad = 10;
	public static final int recommendation2 = 11;
	public static final int recommendation3 = 12;
	public static final int recommendation4 = 13;


	private tconRemoteRequest _new_service = null;

	private Lock m_objLockGuide = new ReentrantLock();

	/**
	 * Created on the first request and cleared, not replaced, on each later one, so it is shared
	 * by every call to NewRequestHappyWay.
	 */
	hwReqPacket m_reqPacket = null;

	/**
	 * A Handler built with no Looper argument binds to the Looper of the thread that constructs
	 * this adapter, so messages are handled on that thread.
	 */
	private Handler _handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case (1): {

				// For message 1, arg1 carries the outcome: 0 becomes success, any other value is
				// stored as the failure code.
				if (msg.arg1 == 0) { // 성공.
					m_retcode = 0;
				} else { // Road 단위 실패.
					m_retcode = msg.arg1;
				}
			}
				break;
			default:
				super.handleMessage(msg);
				break;
			}
		}
	};

	private NaviStatus mStatus;

	public void SetNaviStatus(NaviStatus _Value) {
		mStatus = _Value;
	}

	// NaviMainThread를 Set 하기 위함.
	public void SetMainThread(NaviMainThread aMainThread) {
		this.mMainThread = aMainThread;

	}

	public NaviRoutePlanAdapter() {
		super();

		this.mStatus = NaviStatus.STATUS_MAX;
	}

	/**
	 * Read when the request is built; if set, 100 is added to the option number.
	 */
	public void SetRtmAvoidFlag(boolean _Flag) {
		m_bRtmAvoid_RP = _Flag;
	}

	public boolean IsRtmAvoidFlag() {
		return m_bRtmAvoid_RP;
	}

	/**
	 * Becomes the units digit of the option number, so values above 9 would spill into the flag
	 * digits.
	 */
	public void SetReqRpType(int nType) {
		m_nReqRpType = nType;
	}

	public int GetReqRpType() {
		return m_nReqRpType;
	}

	/**
	 * Read when the request is built; if set, 1000 is added to the option number.
	 */
	public void SetAvoidFlag(boolean _Flag) {
		m_bAvoid_RP = _Flag;
	}

	public boolean IsAvoidFlag() {
		return m_bAvoid_RP;
	}

	/************************************************************************************
	 * Real Traffic Service 연결을 위해 체결하는 Interface
	 ***********************************************************************************************/
	public void NewSetConnectionInterface(tconRemoteRequest pSerivce) {

		_new_service = pSerivce;

	}

	/**
	 * ETCインフォメーションコードを設定する。
	 * 
	 * @param _Value
	 *            [in]
	 */
	public void setETCInfoCode(int _Value) {
		this.m_etcinfocode = _Value;
	}

	/**
	 * リザルト コードを設定する。
	 * 
	 * @param _Value
	 *            [in]
	 */
	public void SetResultCode(int _Value) {
		// The lock covers writes from this method and InitResultCode; reads in GetResultCode and
		// the handler's writes do not take it.
		m_objLockGuide.lock();
		try {
			m_retcode = _Value;
		} catch (Exception e) {

		} finally {
			m_objLockGuide.unlock();
		}

	}

	
	/**
	 *  특정 Callback 메시지가 어떤 ROUTE Option/CALL 로 발생한건지 알아보는 함수
	 * 
	 */
	public int GetRouteCallType()
	{
		// Example: 21001 gives 21; 101 gives 0, then (101 % 1000) / 100 = 1 matches REQ_RP_RPMAP,
		// so the result becomes 2; the default 1 gives 0.
		int nCallType = m_etcinfocode/1000;
		
		if( nCallType == 0 &&  ((m_etcinfocode%1000)/100) == REQ_RP_RPMAP  )
		{
			nCallType = 2;
		}
		
		return nCallType;
	}
	
	
	
	/**
	 * ETCインフォメーションコードを返す。
	 * 
	 * @return
	 */
	public int getETCInfoCode() {
		return this.m_etcinfocode;
	}

	/**
	 * リザルト コードを返す。
	 * 
	 * @return
	 */
	public int GetResultCode() {
		return m_retcode;
	}

	/**
	 * リザルト コードを初期化する。
	 * 
	 */
	public void InitResultCode() {
		m_objLockGuide.lock();
		try {
			m_retcode = 1;
		} catch (Exception e) {

		} finally {
			m_objLockGuide.unlock();
		}

	}

	/**
	 * UserAvoidDataをクリアする。
	 * 
	 */
	public void ClearAvoidLink() {
		if (m_AvoidLink != null) {
			m_AvoidLink.clear();
		}
	}

	/**
	 * UserAvoidDataを追加する。
	 * 
	 * @param dat
	 *            回避する道路。
	 */
	public void AddAvoidLink(hwAvoidLink dat) {
		if (m_AvoidLink == null) {
			m_AvoidLink = new Vector<hwAvoidLink>();
		}

		// Duplicates are found with equals; adding an entry equal to one already stored leaves the
		// list unchanged.
		if (!m_AvoidLink.isEmpty())
		{
			int nSize = m_AvoidLink.size();
			boolean bExist = false;
			
			for(int i = 0; i < nSize; i++)
			{
					hwAvoidLink tmp = m_AvoidLink.get(i);
					if(tmp.equals(dat))
					{
						bExist = true;
						break;
					}
			}
			
			if( !bExist )
				m_AvoidLink.add(dat);
		}
		else
			m_AvoidLink.add(dat);
	}

	/**
	 * UserAvoid数を返す。
	 * 
	 * @return
	 */
	public int getUserAvoidCnt() {
		// Returns 0 when no avoid link has ever been added.
		int ret = 0;
		if (m_AvoidLink != null) {
			ret = m_AvoidLink.size();
		}

		return ret;
	}
	
	/*
	===========================================
	 경로 안내 요청 패킷 (Expanded Header Type=2)
	(hwExAskHdrType _exp_hdr)

	 출발시간 정보 (Expanded Header Type=5)
	(hwTimeInfo _time_info)

	 톨게이트 통과이력 (Expanded Header Type=7)
	(hwPassedTollInfo  _passtollgate)

	===========================================
	 */
	
	public void NewRequestHappyWay(TConServiceManger pSerivce, hwrpparam _rpparam, int nRouteIndex) {
		//버퍼 변환 메모리 확보
		if( m_reqPacket == null )
			m_reqPacket = new hwReqPacket();
		else
			m_reqPacket.clear();
		
		//[***********확장헤더 세팅***********
		//*RP 확장헤더 설정
		hwExAskHdrType exp_hdr1 = new hwExAskHdrType();
		// The size must match the body set below: one HWMove per flag plus one hwTypeiNavi; with 3
		// flags it is 3 * HWMove_SIZE + hwTypeiNavi_SIZE.
		exp_hdr1.setHdrType(hwExAskHdrType.ROUTEPLAN_ETCINFO);
		exp_hdr1.setSize(_rpparam._flag_list.size()*HWMove.HWMove_SIZE + hwTypeiNavi.hwTypeiNavi_SIZE);
		m_reqPacket.addExpandHdr(exp_hdr1);
		
		//*TIME 시간정보 확장헤더 설정
		hwExAskHdrType exp_hdr3 = new hwExAskHdrType();
		exp_hdr3.setHdrType(hwExAskHdrType.ROUTEPLAN_TIMEINFO);	//5가 시간 정보 확장헤더
		exp_hdr3.setSize(hwTimeInfo.hwTimeInfo_SIZE);
		m_reqPacket.addExpandHdr(exp_hdr3);

		//*PassedToll 톨게이트 정보 확장헤더 설정
		int nPassedTollCnt = _rpparam.getPassTollCnt();
		// The same count test guards both this header and the toll body below, so a toll header is
		// only announced when toll data follows.
		if(nPassedTollCnt > 0)
		{
			hwExAskHdrType exp_PassedToll =  new hwExAskHdrType();
			exp_PassedToll.setHdrType(hwExAskHdrType.EXTRA_HDR_TYPE_PASSED_TOLL);	//7이 톨게이트 정보 확장 헤더
			exp_PassedToll.setSize(hwPassedTollInfo.hwPassedToll_SIZE);
			m_reqPacket.addExpandHdr(exp_PassedToll);
		}

		//*RP 요청 데이터 !!필수 설정
		hwTypeiNavi type_navi = new hwTypeiNavi();
		type_navi.setOptionName(_rpparam._option);
		type_navi.setRouteType(_rpparam.getroutetype());
		type_navi.setPartRoute(_rpparam.getparroute());
		type_navi.setConsiderDir(_rpparam.getdestroute());
		m_reqPacket.setTypeNavi(type_navi);
		//*Flag 설정. 대량.(경유지 포함)
		for(int i =0; i < _rpparam._flag_list.size(); i++)
			m_reqPacket.addhwFlag(_rpparam._flag_list.get(i));

		//*Time 출발시간 설정. 확장헤더형태(5)
		hwTimeInfo time_info = new hwTimeInfo();
		// Current time and start time are both set to the same UTC value from the parameters.
		time_info.setCurTime(_rpparam.getutctime());
		time_info.setStartTime(_rpparam.getutctime());
		m_reqPacket.setTimeInfo(time_info);

		//*PassedToll 톨게이트 정보
		if(nPassedTollCnt > 0)
		{
			hwPassedTollInfo  hwTGInfo = new hwPassedTollInfo();
			// The count is stored as a byte, so it must fit in that range.
			hwTGInfo.setTollCnt((byte)nPassedTollCnt);
			
			PassedTollTypeNIdx objPassedToll = null;
			for(int i =0; i < nPassedTollCnt; i++)
			{
				objPassedToll = _rpparam.getPassedTollgate(i);
				// A null entry leaves slot i unset but still counted in the toll count.
				if(objPassedToll != null)
				{
					hwTGInfo.setTollType(i, objPassedToll.getTollType() );
					hwTGInfo.setTollIdx(i, objPassedToll.getTollIdx());
				}
			}
			
			m_reqPacket.setPassedToll(hwTGInfo);
		}
		
		//==================[요청헤더 설정
		hwAskHdr ask_hdr = new hwAskHdr();
		ask_hdr.setRPVer(_rpparam.getrtver());
		//viacnt는 출도착 사이 경유지 수량으로 firstpoint와 lastpoint는 뺀다.
		int nViaCnt = _rpparam._flag_list.size()-2;
		if(nViaCnt < 0) nViaCnt = 0;
		ask_hdr.setViaCnt((short)nViaCnt);
		//발신점과 목적지는 필수 항목.
		if(_rpparam._flag_list.size() >= 2)
		{
			// The destination is taken from index 1, not from the last flag; with fewer than two
			// flags no start or destination is set.
			ask_hdr.setStarPosition(_rpparam._flag_list.get(0).getcoordx(),
									_rpparam._flag_list.get(0).getcoordy());
			
			ask_hdr.setDestPoint(_rpparam._flag_list.get(1).getcoordx(),
									_rpparam._flag_list.get(1).getcoordy());
		}
		
		// Option number: route index times 10000, plus 1000 for the avoid flag, 100 for the
		// real-time avoid flag, the request type, and 1 more when real-traffic data is attached.
		// Example: index 2, avoid flag on, request type 1, traffic data present gives 20000 + 1000
		// + 1 + 1 = 21002.
		int nOptInfo = nRouteIndex * 10000;

		if(m_AvoidLink != null)
		{
			int nAvoidCnt = m_AvoidLink.size();
			if(nAvoidCnt <0)
				nAvoidCnt = 0;
			ask_hdr.setAvoidCnt((short)nAvoidCnt);

			if(nAvoidCnt > 0)
			{
				for (int i = 0; i < nAvoidCnt; i++)
				{
					// Fresh copies carry only the map, link and node ids; the type is fixed at 1
					// and the position at 0 for every avoid link.
					hwAvoidLink tmp = new hwAvoidLink();
				
					tmp.setmapid(m_AvoidLink.get(i).getmapid());
					tmp.setlinkid(m_AvoidLink.get(i).getlinkid());
					tmp.setnodeid(m_AvoidLink.get(i).getnodeid());
					tmp.setavtype((byte)1);
					tmp.setlnkpos((byte)0);
					m_reqPacket.addAvoidLink(tmp);
				}
			}
		}
		
		 if(IsAvoidFlag())
		 {
			 nOptInfo = nOptInfo+1000;
		 }

		 if(IsRtmAvoidFlag())
		 {
			 nOptInfo = nOptInfo+100;
		 }

		 nOptInfo = nOptInfo+GetReqRpType();

		// A service-type value of 1 marks traffic info 1; the real-traffic branch below can
		// overwrite it with 2.
		ConfigData TconConfig = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		if( TconConfig.value == 1 )
		{
			ask_hdr.setTrafficInfo(1);
		}

		 //TCON 서비스 사용 데이터가 없을 경우 전에 설정된 값이 계속 request에서 사용되서 초기화
		 if(TCONAdmin.getInstance().IsTconUse()) //Real Traffic Service 연동 시
		 {
			 
			 Vector<hwRtmLink> dat_vec = TCONAdmin.getInstance().getAvoidList();
			 if(dat_vec != null)
			 {	
				//Real Traffic Data 설정
				 int rtm_cnt = dat_vec.size();
				 if(rtm_cnt > 0)
				 {
					 // Traffic info 2 with the accident list size tells the receiver how many
					 // real-traffic links follow in the packet.
					 ask_hdr.setTrafficInfo(2);
					 ask_hdr.setAccidentListSize((short)rtm_cnt);
				 	 m_reqPacket.SetRtmData(dat_vec);
                     nOptInfo = nOptInfo+1;
				 }
			 }
		 }
		 else
		 {
			TCONAdmin.getInstance().InitAvoidData();
		 }
        
        //최종 세팅
        m_reqPacket.setReqHeader(ask_hdr);
        if(_new_service == null) { }
        
        //requestRP 새 인터페이스 형식
		//Route plan
        String strMRPath = NaviDataController.getPath("MAPDATA_PATH1");
        String strSavePath = NaviDataController.getPath("INAVI_DATA_PATH1");
		// 3 MiB of cache memory (3,145,728 bytes) and 10 MiB (10,485,760 bytes) of expansion
		// memory are passed to the route planner.
		int cache_mem = 3* (1024*1024);
		int exp_mem = 10 * (1024*1024);
		int m0_cache = 1;

		// The packet is serialised only here, after the request header is set, so every part above
		// must already be in place.
		pSerivce.requestRP(m_reqPacket.getByte(),
							strMRPath,
							strSavePath,
							cache_mem,
							exp_mem,
							m0_cache,
							nOptInfo);
	}

	@Override
	public boolean StopModuleAndReleaseResource() {
		// Releases nothing and always reports false.
		return false;
	}



}
