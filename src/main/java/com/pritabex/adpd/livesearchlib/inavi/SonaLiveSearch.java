/*
 * Fetches one page of live POI search results around a position and turns the JSON reply into
 * result objects. request builds and sends the GET query and returns the parsed reply only when
 * its ErrorCode is 0. searchPoiInaviRegular copies each PoiList entry into a PoiUnitInaviRegular.
 * searchPoiWGS84Degree runs that search and converts each unit's coordinates to WGS84 degrees with
 * GeoTrans, copying the other fields and both counts unchanged.
 */
package com.pritabex.adpd.livesearchlib.inavi;

import android.graphics.Point;

import com.pritabex.adpd.geotrans.GeoTrans;
import com.pritabex.adpd.geotrans.PointD;
import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.common.LibInternetRequester;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.PoiUnitInaviRegular;
import com.pritabex.adpd.livesearchlib.data.PoiUnitWGS84Degree;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiWGS84Degree;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * SoNa 실시간 POI 검색. 현재 위치(inavi regular 좌표) 기준으로 검색어에 맞는 POI 를 한 페이지씩 받는다.
 * 응답: {"ErrorCode":0,"TotalCount":n,"PoiList":[{"Type","SubCount","X","Y","Name","Tel","Address","PoiID"}]}
 * (X,Y 는 inavi regular 좌표). ErrorCode 가 0 이 아니면 SoNa 오류(LibException)로 던진다.
 */
public class SonaLiveSearch {
	public static final String SONA_SEARCH_URL = "http://livesearch.sona.example/sona/live/search";

	/**
	 * Used by both searches. A LibException from the requester is rethrown as is, and encoding,
	 * transport or JSON parse failures of any other kind become ERR_LIB_BAD_RESULT_DATA.
	 */
	private JSONObject request(String strKey, int iPage, int iCountPerPage, Point pt) throws LibException {
		LibExceptionManager exMan = new LibExceptionManager();
		JSONObject json = null;
		try {
			// Only the keyword is URL-encoded; page, count and the point's x and y are appended as
			// plain integers.
			String strURL = SONA_SEARCH_URL + "?query=" + URLEncoder.encode(strKey, "UTF-8") + "&page=" + iPage
					+ "&count=" + iCountPerPage + "&x=" + pt.x + "&y=" + pt.y;
			json = new JSONObject(new LibInternetRequester().request(strURL, "UTF-8", "GET"));
		} catch (LibException le) {
			throw le;
		} catch (Exception e) {
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		}
		// A reply without ErrorCode is read as ERR_LIB_BAD_RESULT_DATA and goes through the same
		// check as a server error code.
		int iErr = json.optInt("ErrorCode", LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		if (iErr != 0)
			exMan.throwSoNaException(iErr);
		return json;
	}

	public ResultOfSearchPoiInaviRegular searchPoiInaviRegular(String strKey, int iPage, int iCountPerPage, Point ptCurrent) throws LibException {
		JSONObject json = request(strKey, iPage, iCountPerPage, ptCurrent);
		ResultOfSearchPoiInaviRegular result = new ResultOfSearchPoiInaviRegular();
		// A missing PoiList yields an empty result rather than an error. Missing fields in an
		// entry fall back to optInt's 0 or optString's empty string.
		JSONArray list = json.optJSONArray("PoiList");
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject o = list.optJSONObject(i);
			PoiUnitInaviRegular poi = new PoiUnitInaviRegular();
			poi.iUnitType = o.optInt("Type");
			poi.iSubCount = o.optInt("SubCount");
			// The reply carries one position per POI, so it fills both the Dp and the Qt
			// coordinate pairs.
			poi.iDpX = poi.iQtX = o.optInt("X");
			poi.iDpY = poi.iQtY = o.optInt("Y");
			poi.strPoiName = o.optString("Name");
			poi.strPhoneNumber = o.optString("Tel");
			poi.strAddress = o.optString("Address");
			poi.strPoiID = o.optString("PoiID");
			result.poiUnitList.add(poi);
		}
		// When the server omits TotalCount, the number received on this page is used instead; for
		// example, 10 entries and no TotalCount give 10 for both counts.
		result.iTotalPoiCount = json.optInt("TotalCount", result.poiUnitList.size());
		result.iReceivedPoiCount = result.poiUnitList.size();
		return result;
	}

	public ResultOfSearchPoiWGS84Degree searchPoiWGS84Degree(String strKey, int iPage, int iCountPerPage, Point ptCurrent) throws LibException {
		// Makes the same network request, so it throws the same LibExceptions.
		ResultOfSearchPoiInaviRegular regular = searchPoiInaviRegular(strKey, iPage, iCountPerPage, ptCurrent);
		ResultOfSearchPoiWGS84Degree result = new ResultOfSearchPoiWGS84Degree();
		GeoTrans geo = new GeoTrans();
		for (PoiUnitInaviRegular r : regular.poiUnitList) {
			PoiUnitWGS84Degree poi = new PoiUnitWGS84Degree();
			// Only the Dp pair is converted, and the result is written to both Dp and Qt, matching
			// the equal pairs set by the regular search.
			PointD dp = geo.getWGS84DegreeFromInaviRegular(r.iDpX, r.iDpY);
			poi.iUnitType = r.iUnitType;
			poi.iSubCount = r.iSubCount;
			poi.dDpX = poi.dQtX = dp.x;
			poi.dDpY = poi.dQtY = dp.y;
			poi.strPoiName = r.strPoiName;
			poi.strPhoneNumber = r.strPhoneNumber;
			poi.strAddress = r.strAddress;
			poi.strPoiID = r.strPoiID;
			result.poiUnitList.add(poi);
		}
		result.iTotalPoiCount = regular.iTotalPoiCount;
		result.iReceivedPoiCount = regular.iReceivedPoiCount;
		return result;
	}
}
