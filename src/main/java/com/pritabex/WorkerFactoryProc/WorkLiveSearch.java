/*
 * Runs one live POI search through LiveSearchLib as a worker task and hands the library's result
 * back through the shared ResultData. The constructor stores all query parameters and creates the
 * library object; call picks the search method by l_srch_t, records the bytes sent and received in
 * UsageNetworkData under the current network name, then stores the search result.
 */
package com.pritabex.WorkerFactoryProc;

import android.content.Context;

import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.UsageNetworkData;

/**
* <pre>
* 실시간검색 작업
*
* @param <T> 실시간검색 결과
* 
* </pre>
*/
public class WorkLiveSearch<T> extends BaseCallable<ResultData<T>, T> {
	
	LiveSearchLib 							libLiveSrch = null;
	ResultOfSearchPoiInaviRegular			rstSoNaNameRegular = new ResultOfSearchPoiInaviRegular();
	/**
	 * Selects the search: 0 uses one search method, 1 and 2 both call searchSoNaPoiInaviRegular,
	 * and any other value leaves the default empty result in place.
	 */
	int l_srch_t = 0;//0-google, 1/2-sona
	
	Context context;
	
	//Parameter
	String strQuery;
	int nStartIdx;
	int nFetchCnt;
	int around_cx;
	int around_cy;

	public WorkLiveSearch(WorkerType nWorkType, int _l_srch_t, Context _context, String _strQuery, int _nStartIdx, int _nFetchCnt, int _around_cx, int _around_cy) {

		super(nWorkType);

		context = _context;
		strQuery = _strQuery;
		nStartIdx = _nStartIdx;
		nFetchCnt = _nFetchCnt;
		around_cx = _around_cx;
		around_cy = _around_cy;
		l_srch_t = _l_srch_t;//0-google, 1/2-sona
		libLiveSrch = new LiveSearchLib();
		
	}

	@Override
	public ResultData<T> call() throws Exception {
		if(libLiveSrch != null) {
			
			 if(l_srch_t==0){//0-google		
				rstSoNaNameRegular = libLiveSrch.searchGooglePoiInaviRegular(context, strQuery, nStartIdx, nFetchCnt, around_cx, around_cy);
			 }
			 else if(l_srch_t==1){//1-sona
				 rstSoNaNameRegular = libLiveSrch.searchSoNaPoiInaviRegular(context, strQuery, nStartIdx, nFetchCnt, around_cx, around_cy);
			 }
			 else if(l_srch_t==2){//2-sona
				 rstSoNaNameRegular = libLiveSrch.searchSoNaPoiInaviRegular(context, strQuery, nStartIdx, nFetchCnt, around_cx, around_cy);
			 }	
			//실시간검색 사용 데이터 기록
			 if(rstSoNaNameRegular != null){
				 // Network usage is recorded only when sent plus received bytes is positive, for
				 // example 300 sent and 1200 received logs 1500.
				 int dataSize = (rstSoNaNameRegular.iSentPacketSize + rstSoNaNameRegular.iReceivedPacketSize);
				 if(dataSize > 0){
					 String netType = CommonDef.GetAvailableNetworkName(context);
					 UsageNetworkData.getInstance().SetUseData(netType, dataSize);
				 }
			 }
		}
		
		GetResult().SetResultData((T) rstSoNaNameRegular);
		return GetResult();
	}
}
