/*
 * Runs a local POI search against a JSON web service and returns the hits either in WGS84 degrees
 * or converted to Inavi regular integer coordinates. searchPoi builds the request URL, fetches the
 * body as UTF-8 through LibInternetRequester, hands the JSONObject to GoogleLocalSearchParser, and
 * then rewrites iTotalPoiCount so paging stays consistent. searchPoiInaviRegular reuses searchPoi
 * and converts each unit through GeoTrans.
 */
package com.pritabex.adpd.livesearchlib.google;

import android.graphics.Point;

import com.pritabex.adpd.geotrans.GeoTrans;
import com.pritabex.adpd.geotrans.PointD;
import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.common.LibInternetRequester;
import com.pritabex.adpd.livesearchlib.common.TrafficUsage;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.PoiUnitInaviRegular;
import com.pritabex.adpd.livesearchlib.data.PoiUnitWGS84Degree;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiWGS84Degree;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLocalSearch {
	private final String GOOGLE_LOCAL_SEARCH_BASE_URL = "http://ajax.googleapis.com/ajax/services/search/local";

	public ResultOfSearchPoiWGS84Degree searchPoiWGS84Degree(String strQuery, int iStartIndex, int iCountToReceive, PointD currentPos) throws LibException
	{
		ResultOfSearchPoiWGS84Degree result = searchPoi(strQuery, iStartIndex, iCountToReceive, currentPos );

		return result;
	}
	
	public ResultOfSearchPoiInaviRegular searchPoiInaviRegular(String strQuery, int iStartIndex, int iCountToReceive, PointD currentPos) throws LibException
	{
		LibExceptionManager exMan;

		ResultOfSearchPoiWGS84Degree resultWGS84Degree = searchPoi(strQuery, iStartIndex, iCountToReceive, currentPos );
		if(resultWGS84Degree == null) {
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_RESULT_NOT_FOUND);
		}
		
		ResultOfSearchPoiInaviRegular result = new ResultOfSearchPoiInaviRegular();
		int iCount = resultWGS84Degree.poiUnitList.size();
		
		result.iTotalPoiCount = resultWGS84Degree.iTotalPoiCount;
		result.iReceivedPoiCount = resultWGS84Degree.iReceivedPoiCount;
		result.iSentPacketSize = resultWGS84Degree.iSentPacketSize;
		result.iReceivedPacketSize = resultWGS84Degree.iReceivedPacketSize;
		GeoTrans coordCVT = new GeoTrans();
		for(int i=0; i<iCount; i++) {
			PoiUnitInaviRegular tempIR = new PoiUnitInaviRegular();
			
			PoiUnitWGS84Degree tempWGS = resultWGS84Degree.poiUnitList.get(i);
			
			// GeoTrans takes longitude (dDpX) then latitude (dDpY) and returns an integer Point;
			// the same point fills both the display and the iQt fields below.
			Point posIR = coordCVT.getInaviRegularFromWGS84Degree(tempWGS.dDpX, tempWGS.dDpY);
			
			tempIR.iDpX  = posIR.x;
			tempIR.iDpY = posIR.y;
			tempIR.iQtX  = posIR.x;
			tempIR.iQtY = posIR.y;
			
			tempIR.iSubCount = tempWGS.iSubCount;
			tempIR.iUnitType = tempWGS.iUnitType;
			
			tempIR.strPoiName = tempWGS.strPoiName;
			tempIR.strPhoneNumber = tempWGS.strPhoneNumber;
			tempIR.strAddress = tempWGS.strAddress;
			tempIR.strPoiID = tempWGS.strPoiID;
			
			result.poiUnitList.add(tempIR);
		}
		
		return result;
	}
	
	private ResultOfSearchPoiWGS84Degree searchPoi(String strQuery, int iStartIndex, int iCountToReceive, PointD currentPos) throws LibException
	{
		LibExceptionManager exMan;
		
		JSONObject json = null;
		
		TrafficUsage.init();
		
		//1. request data from internet
		String strRequestURL = getRequestURL(strQuery, iStartIndex, iCountToReceive, currentPos);
		LibInternetRequester requester = new LibInternetRequester();
		String strJSon =  requester.request(strRequestURL, "utf-8", "GET");

		//2. parsing to JSONObject
        try {
			json= new JSONObject(strJSon);
		} catch (JSONException e) {
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);
		}
		
		//3. Parse JSONObject to ResultOfSearchPoiWGS84Degree
        GoogleLocalSearchParser parser = new GoogleLocalSearchParser();
        // A fresh parser per call matters because the parser keeps its result object as a field
        // and appends to it on every parse.
        ResultOfSearchPoiWGS84Degree result = parser.parse(json);
        
        //4.The arrangement of TotalPoiCount
        {
	        // Adjusts the reported total. The estimate is capped at 32. When the service gave no
	        // estimate but returned rows, or returned fewer than requested, or its estimate is
	        // below what has been fetched so far, the total becomes iStartIndex plus the rows
	        // received. Example: start 8, request 8, 4 received, estimate 40 gives 12, since fewer
	        // than requested arrived. Start 0, request 8, 8 received, estimate 100 gives 32.
	        int iTotalPoiCount = result.iTotalPoiCount;
			int iReceivedCount = result.iReceivedPoiCount;
			int iTotalReceivedCount = iStartIndex + result.iReceivedPoiCount;
			
	    	if(iTotalPoiCount > 32)
	    		iTotalPoiCount = 32;    		
	    	if(iTotalPoiCount == 0 && iReceivedCount > 0) {
				double dX = result.poiUnitList.get(0).dDpX;
				double dY = result.poiUnitList.get(0).dDpY;
				if (iReceivedCount == 1 && (dX < 0 || dY < 0)) { // 좌표가 음수이면 잘못된 결과
					iTotalPoiCount = 0;
					result.poiUnitList.clear();
					exMan = new LibExceptionManager();
					exMan.throwLibInternalException(LiveSearchError.ERR_RESULT_NOT_FOUND);
				} else // 받은 개수만큼 보이는게 맞음
					iTotalPoiCount = iTotalReceivedCount;
			} // 요청한 개수보다 적게 올 경우, Total 개수 정리
	    	else if(iReceivedCount < iCountToReceive)
				iTotalPoiCount = iTotalReceivedCount;
	    	else if(iTotalPoiCount < iTotalReceivedCount)
				iTotalPoiCount = iTotalReceivedCount;
	    	
			result.iTotalPoiCount = iTotalPoiCount;
        }
        
		return result;
	}
	
	/**
	 * Builds the GET URL. The query is URL-encoded as UTF-8, sll carries latitude (currentPos.y)
	 * before longitude (currentPos.x), the span is fixed at 0.05 degrees each way, and iPage goes
	 * out as the start offset. Example: x 127.0, y 37.5, query cafe, count 8, page 0 gives
	 * ?v=1.0&hl=ko&rsz=large&sll=37.5,127.0&sspn=0.05,0.05&q=cafe&start=0.
	 */
	public String getRequestURL(String strQuery, int iPage, int iCountToReceive, PointD currentPos) throws LibException
	{
    	String strURL = GOOGLE_LOCAL_SEARCH_BASE_URL;
    	String encodeQuery = "";
    	
    	String strCountToReceive= getCountToReceiveOption(iCountToReceive);
    	
        try {
			encodeQuery = URLEncoder.encode(strQuery, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			LibExceptionManager exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);
		}
    	    	
		String strSLL= "&sll="+Double.toString(currentPos.y)+","+Double.toString(currentPos.x);
    	
    	// others
    	strURL += "?v=1.0";
    	strURL += "&hl=ko";
    	strURL += strCountToReceive;
    	strURL += strSLL;
    	strURL += "&sspn=0.05,0.05";
    	strURL += "&q="+encodeQuery;
    	strURL += "&start="+Integer.toString(iPage);

    	return strURL;
	}
	
	/**
	 * Only a count of exactly 8 asks for the large page size; any other value, such as 4 or 10,
	 * asks for the small one.
	 */
	private String getCountToReceiveOption(int iCount) {
    	if(iCount == 8)
    		return "&rsz=large";
    	else
    		return "&rsz=small";
	}
}
