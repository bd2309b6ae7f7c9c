/*
 * Turns a search-service JSON response into a ResultOfSearchPoiWGS84Degree. It needs responseData
 * and its results array, raises ERR_RESULT_NOT_FOUND when that array is empty, reads the estimated
 * total from cursor, and maps each result to a PoiUnitWGS84Degree. JSON errors map to
 * ERR_LIB_BAD_RESULT_DATA, and any other exception maps to ERR_LIB_INTERNAL_EXCEPTION.
 */
package com.pritabex.adpd.livesearchlib.google;

import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.PoiUnitWGS84Degree;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiWGS84Degree;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleLocalSearchParser {
	/**
	 * Created once per parser and appended to by each parse call, so reusing one parser
	 * accumulates units from several responses.
	 */
	private ResultOfSearchPoiWGS84Degree result;

	public GoogleLocalSearchParser(){
		result = new ResultOfSearchPoiWGS84Degree();
	}
	public ResultOfSearchPoiWGS84Degree parse(JSONObject json) throws LibException{
		
		LibExceptionManager exMan;
		int i;
		int iTotalCount = 0;
		int iPoiCount = 0;
		
		JSONObject jRespnoseData = null;
		JSONObject jCursor =null;
		JSONArray aryLines = null;
		JSONArray aryTel = null;
		JSONArray pois = null;

		try {
			if(json.isNull("responseData")!=true){
				jRespnoseData = json.getJSONObject("responseData");
			}else{
				exMan = new LibExceptionManager();
				exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);
			}
			
			pois = jRespnoseData.getJSONArray("results");
		} catch (JSONException e) {
			System.out.println(e.toString());
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		} 
		
		iPoiCount = pois.length();
		if(iPoiCount < 1) {
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_RESULT_NOT_FOUND);
		}
		
		try {
			jCursor = jRespnoseData.getJSONObject("cursor");
			if (jCursor.isNull("estimatedResultCount")!= true){
				// The estimate arrives as a string and is parsed to int; a non-numeric value
				// throws NumberFormatException, which the generic handler below reports as an
				// internal error.
				iTotalCount = Integer.parseInt(jCursor.getString("estimatedResultCount"));			
			}else{
				iTotalCount = 0;
			}
			
			for(i = 0; i< iPoiCount;i++){
				PoiUnitWGS84Degree item = new PoiUnitWGS84Degree();
				item.clear();
				String strAddr;
				aryLines = new JSONArray();
				aryTel = new JSONArray();
				JSONObject jPoi = pois.getJSONObject(i);
				if(jPoi.isNull("addressLines")!= true){
					aryLines = jPoi.getJSONArray("addressLines");
					// The array's JSON text becomes the address. The brackets are cut off, the
					// country-name prefix is removed, then the quotes are stripped, so
					// ["Seoul","Jung-gu"] becomes Seoul,Jung-gu.
					strAddr = aryLines.toString();
					strAddr = strAddr.substring(1, strAddr.length()-1);
					item.strAddress = strAddr.replaceAll("대한민국 ","");
					item.strAddress = item.strAddress.replaceAll("\"","");
				}
				if(jPoi.isNull("phoneNumbers")!= true){
					aryTel = jPoi.getJSONArray("phoneNumbers");
					// Only the first phone entry is kept; an empty phoneNumbers array makes
					// getJSONObject(0) throw, which ends parsing with ERR_LIB_BAD_RESULT_DATA.
					item.strPhoneNumber = aryTel.getJSONObject(0).getString("number").toString();
				}
				if(jPoi.isNull("titleNoFormatting")!= true){
					item.strPoiName = jPoi.getString("titleNoFormatting").toString();
				}
				if(jPoi.isNull("lng") != true && jPoi.isNull("lat") != true) {
					double dLon = Double.parseDouble(jPoi.getString("lng"));
					double dLat = Double.parseDouble(jPoi.getString("lat"));
					// Longitude goes to X and latitude to Y, and the same values fill both
					// coordinate pairs; a missing lng or lat leaves all four at 0.
					item.dDpX = dLon;
					item.dDpY = dLat;
					item.dQtX = dLon;
					item.dQtY = dLat;
				} else {
					item.dDpX = item.dDpY = item.dQtX = item.dQtY = 0;
				}
				result.poiUnitList.add(item);
			}
		} catch (JSONException e) {
			System.out.println(e.toString());
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		}catch(Exception e){
			System.out.println(e.toString());
			exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);
		}
		
		result.iTotalPoiCount =iTotalCount;
		// The received count comes from the list size, not from anything the service reports.
		result.iReceivedPoiCount = result.poiUnitList.size();
		return result;	
	}
}
