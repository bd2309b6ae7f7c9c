/*
 * Sends one live-search click log through LiveSearchLib as a worker task. The constructor stores
 * the action, search type, query, chosen place and position; call sends the log, adds the packet
 * sizes to UsageNetworkData under the current network name, and returns the sender's result.
 */
package com.pritabex.WorkerFactoryProc;

import android.content.Context;

import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.adpd.livesearchlib.data.ResultOfLogSender;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.UsageNetworkData;

/**
* <pre>
* 실시간검색 클릭로그 작업
*
* @param <T> 실시간검색 클릭로그 결과
* 
* </pre>
*/
public class WorkSendLiveLog<T> extends BaseCallable<ResultData<T>, T> {
	
	LiveSearchLib 			 libLiveSrch = null;
	ResultOfLogSender		 rstSendLogRegular = new ResultOfLogSender();
	int l_srch_t = 0;
	
	Context context;
	
	//Parameter
	int actionType;
	int namesrchtype;
	String query;
	String titlename;
	String address;
	int poiid;
	int around_cx;
	int around_cy;
		
	public WorkSendLiveLog(WorkerType nWorkType, Context _context, int _actionType, int _namesrchtype, String _query, String _titlename, String _address, int _poiid, int _around_cx, int _around_cy) {

		super(nWorkType);

		context = _context;
		actionType = _actionType;
		namesrchtype = _namesrchtype;
		query = _query;
		titlename = _titlename;
		address = _address;
		poiid = _poiid;
		around_cx = _around_cx;
		around_cy = _around_cy;
		libLiveSrch = new LiveSearchLib();
	}

	@Override
	public ResultData<T> call() throws Exception {
		if(libLiveSrch != null) {
			rstSendLogRegular = libLiveSrch.sendLogInaviRegular(context, actionType, namesrchtype, query, titlename, address, poiid, around_cx, around_cy);
			// 실시간검색 사용 데이터 기록
			if(rstSendLogRegular != null){
				// Usage is recorded only for a non-null result whose sent and received byte sizes
				// add up to more than zero; a null result is still stored as the task's result
				// data.
				int dataSize = (rstSendLogRegular.iSentPacketSize + rstSendLogRegular.iReceivedPacketSize);
				if(dataSize > 0){
					String netType = CommonDef.GetAvailableNetworkName(context);
					UsageNetworkData.getInstance().SetUseData(netType, dataSize);
				}
			}
		}
		GetResult().SetResultData((T) rstSendLogRegular);
		return GetResult();
	}
}
