/*
 * Fetches the details of one CCTV camera as a worker task and stores them, as a ResultCCTVData, in
 * the worker's ResultData. SetRequestCCTVID should be called before call(), or the fetch uses id
 * 0. Each call() builds a new CCTVDataMgr, so the error and byte counts cover only that fetch.
 */
package com.pritabex.sundo.inavi3d.tcon;

import com.pritabex.WorkerFactoryProc.BaseCallable;
import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkerType;

public class WorkCCTVDataReceive<T> extends BaseCallable<ResultData<T>, T>
{
	public int m_nCCTVId = 0;
	public WorkCCTVDataReceive(WorkerType nType) {
		super(nType);
	}

	public void SetRequestCCTVID(int nID)
	{
		m_nCCTVId = nID;
	}

	@Override
	public ResultData<T> call() throws Exception {
		CCTVDataMgr cctvdata_mast = new CCTVDataMgr();
		CCTVInfo nResult = cctvdata_mast.GetCCTVData(m_nCCTVId);
		ResultCCTVData result_data = null;
		// When GetCCTVData returns null, only m_nErrorCode is set in the result. In both branches
		// the cast to T is unchecked.
		if(nResult != null)
		{
			result_data = new ResultCCTVData();
			result_data.m_nRetCode = nResult.GetRetCode();
			result_data.m_strLocation = nResult.GetLocation();
			result_data.m_nAvailable = nResult.GetAvailable();
			result_data.m_strNoSun = nResult.GetNoSun();
			result_data.m_strHttp_mp4 = nResult.GetHttpMp4();
			result_data.m_strUpdateTime = nResult.GetUpdateTime();
			result_data.m_strRetMsg = nResult.GetRetMsg();
			result_data.m_nCCTVId = nResult.GetCCTVId();
			result_data.m_nErrorCode = cctvdata_mast.GetLastErrorCode();
			result_data.m_strErrorMsg= cctvdata_mast.GetLastErrorMsg();
			result_data.m_nRecvedDataBytes= cctvdata_mast.GetRecvedBytes();
			result_data.m_nSendedDataBytes= cctvdata_mast.GetSendedBytes();
			result_data.m_strOffer= nResult.GetOffer();
			
			this.GetResult().SetResultData((T)result_data);
		}
		else
		{
			result_data = new ResultCCTVData();
			result_data.m_nErrorCode = cctvdata_mast.GetLastErrorCode();
			this.GetResult().SetResultData((T)result_data);
		}
			
		return this.GetResult();
	}
	
}
