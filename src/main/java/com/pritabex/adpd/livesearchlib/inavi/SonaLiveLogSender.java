/*
 * Reports which live search result the user picked for a keyword. It builds a GET query from the
 * keyword, the action type, the session and the POI's ID, name and coordinates, sends it, and
 * checks the ErrorCode in the JSON reply. A LibException from the requester passes through
 * unchanged. Any other failure to encode, send or parse becomes an ERR_LIB_BAD_RESULT_DATA library
 * error.
 */
package com.pritabex.adpd.livesearchlib.inavi;

import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.common.LibInternetRequester;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.PoiUnitInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfLogSender;

import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * SoNa 실시간 검색 결과를 사용자가 고른 기록(지도보기/경로탐색)을 보낸다.
 * 응답: {"ErrorCode":0}. ErrorCode 가 0 이 아니면 SoNa 오류(LibException)로 던진다.
 */
public class SonaLiveLogSender {
	public static final String SONA_LOG_URL = "http://livesearch.sona.example/sona/live/log";

	public ResultOfLogSender sendLog(String strKeyword, PoiUnitInaviRegular poi, int iActionType, int iSessionID) throws LibException {
		LibExceptionManager exMan = new LibExceptionManager();
		JSONObject json = null;
		try {
			// The keyword, POI ID and name are URL-encoded as UTF-8, and the numbers go in as
			// decimal text. The POI's Qt pair is sent, not its Dp pair.
			String strURL = SONA_LOG_URL + "?query=" + URLEncoder.encode(strKeyword, "UTF-8") + "&action=" + iActionType
					+ "&session=" + iSessionID + "&poiid=" + URLEncoder.encode(poi.strPoiID, "UTF-8") + "&name="
					+ URLEncoder.encode(poi.strPoiName, "UTF-8") + "&x=" + poi.iQtX + "&y=" + poi.iQtY;
			json = new JSONObject(new LibInternetRequester().request(strURL, "UTF-8", "GET"));
		} catch (LibException le) {
			throw le;
		} catch (Exception e) {
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		}
		// A reply without ErrorCode is read as ERR_LIB_BAD_RESULT_DATA and checked like a server
		// code, so only an explicit 0 returns normally.
		int iErr = json.optInt("ErrorCode", LiveSearchError.ERR_LIB_BAD_RESULT_DATA);
		if (iErr != 0)
			exMan.throwSoNaException(iErr);
		return new ResultOfLogSender();
	}
}
