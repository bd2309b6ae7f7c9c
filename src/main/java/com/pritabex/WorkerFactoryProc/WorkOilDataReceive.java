package com.pritabex.WorkerFactoryProc;

import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.ArrayList;

/**
* <pre>
* 주유소 정보 받기 작업
*
* @param <T> 주유소 정보 받기 결과
* 
* </pre>
*/
public class WorkOilDataReceive<T> extends BaseCallable<ResultData<T>, T> {
	public int m_nRequestType = 0;

	public int m_nNorPosX = 0;
	public int m_nNorPosY = 0;
	public String m_strBrandName;
	public String m_strOilType;
	public int m_nSortOpt = 0;
	public int m_nRadius = 0;
	
	public String m_strVersion;

	ArrayList<OilSearchResultData> m_listOilData = null;

	public WorkOilDataReceive(WorkerType nWorkType) {
		super(nWorkType);
	}

	public void setOilList(ArrayList<OilSearchResultData> list) {
		m_listOilData = list;
	}

	@Override
	public ResultData<T> call() throws Exception {
		OilDataMgr oilMgr = new OilDataMgr();
		
		if( m_nRequestType == 1 ) { // 갱신 요청 (기존 list 기반)
			oilMgr.SetRequestMode(true);
			oilMgr.SetOilList(m_listOilData);
		}
		else { // 하단 정보 테이블의 설정 값 기반
			oilMgr.SetPosX(m_nNorPosX);
			oilMgr.SetPosY(m_nNorPosY);
			oilMgr.SetPoleOpt(m_strBrandName, m_strOilType);
			oilMgr.SetSortOpt(m_nSortOpt);
			oilMgr.SetRadius(m_nRadius);
			oilMgr.SetVersion(m_strVersion);
		}
		
		ArrayList<OilSearchResultData> arrOilItemData = oilMgr.callData();

		ResultOilData rod = new ResultOilData();
		rod.m_nLastErrorCode = oilMgr.GetLastErrorCode();
		rod.m_strLastErrorMsg = oilMgr.GetLastErrorMsg();
		rod.m_nRequestType = m_nRequestType;
		rod.m_strOPINetUpdatedDate = oilMgr.GetOPINETupdateDate();
		rod.m_nRecvedDataBytes = oilMgr.GetRecvedBytes();
		rod.m_nSendedDataBytes = oilMgr.GetSendedBytes();
		// data
		if( rod.m_nLastErrorCode == OilDataMgr.RET_SUCCESS ) {
			rod.m_arrOilItem = arrOilItemData;
		}
		else {
			if( m_nRequestType == 1 ) { // 갱신 요청
				// 데이터 통신에 문제가 있을 경우에는 기존 정보를 복사해서 보냄
				rod.m_arrOilItem = new ArrayList<OilSearchResultData>(m_listOilData);
			}
			else { // 하단 정보 테이블의 설정 값 기반으로 받아온 것이기 때문에 가져온 리스트 그대로 보냄
				// 설정값에 따른 리스트를 새로 받아왔기 때문에 전 리스트가 없음.
				rod.m_arrOilItem = arrOilItemData;
			}
		}

		GetResult().SetResultData((T) rod);
		return GetResult();
	}
}
