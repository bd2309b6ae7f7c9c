/*
 * Wraps several remote searches and a usage-log sender behind one API that runs only after the
 * user has agreed to the live search terms. Each implemented search or log method first checks
 * that agreement through the shared preferences that initPreferences loads once and caches in
 * mTermsPref. It converts coordinates between inavi regular and WGS84 degrees with GeoTrans where
 * the backend needs the other system, then delegates to SonaLiveSearch, GoogleLocalSearch,
 * GoogleWeatherSearch or SonaLiveLogSender. Exceptions become an error code on a fresh result
 * object. Most paths also copy the static TrafficUsage sent and received counters into the result.
 * The terms text itself is read from classpath resources named in LiveSearchTerms.
 */
package com.pritabex.adpd.livesearchlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.util.Log;

import com.pritabex.adpd.geotrans.GeoTrans;
import com.pritabex.adpd.geotrans.PointD;
import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.common.TrafficUsage;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.PoiUnitInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfGoogleWeather;
import com.pritabex.adpd.livesearchlib.data.ResultOfLogSender;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchLocalList;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiWGS84Degree;
import com.pritabex.adpd.livesearchlib.google.GoogleLocalSearch;
import com.pritabex.adpd.livesearchlib.google.GoogleWeatherSearch;
import com.pritabex.adpd.livesearchlib.inavi.SonaLiveLogSender;
import com.pritabex.adpd.livesearchlib.inavi.SonaLiveSearch;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class LiveSearchLib {

	// 각 service에 대한 log 전송시 Action type
	// viewmap : map 상에 poi(상세정보)를 표시할때
	// routing : routing을 요청할떄
	public final int SEND_LOG_ACTION_VIEWMAP = 0;
	/**
	 * Instance constants rather than static ones, so callers need a LiveSearchLib object to read
	 * the action values passed to sendLog as iActionType.
	 */
	public final int SEND_LOG_ACTION_ROUTING = 1;

	// inavi regular 좌표계
	public final int RESULT_COORD_TYPE_INAVI_REGULAR = 0;

	// wgs84degree 좌표계
	public final int RESULT_COORD_TYPE_WGS84_DEGREE = 1;

	// live terms 의 SharedPreferences
	SharedPreferences mTermsPref = null;

	// live terms 가 채용된 앱에 이미 설치되어 있는지 확인하기 위한 정적으로 선언된 변수
	public static boolean mLiveTermsAppInstalled = false;

	/**
	 * Sona search with the current position given as inavi regular x/y, which are wrapped into a
	 * Point unchanged.
	 */
	public ResultOfSearchPoiInaviRegular searchSoNaPoiInaviRegular(Context cxt, String strKey, int iPage, int iCountPerPage, int iCurrentInsQtX, int iCurrentInsQtY) {

		ResultOfSearchPoiInaviRegular resultData = null;
		SonaLiveSearch sndSonaLiveSearch = null;
		Point ptCurrentInaviRegular;

		try {
			// Runs before any request is built, so a user who has not agreed gets
			// ERR_NO_LIVE_TERMS_AGREED through the LibException branch and nothing is sent.
			checkLiveTermsAgreed(cxt);
			ptCurrentInaviRegular = new Point();
			ptCurrentInaviRegular.x = iCurrentInsQtX;
			ptCurrentInaviRegular.y = iCurrentInsQtY;

			sndSonaLiveSearch = new SonaLiveSearch();
			resultData = sndSonaLiveSearch.searchPoiInaviRegular(strKey, iPage, iCountPerPage, ptCurrentInaviRegular);

		} catch (LibException le) {

			// A LibException keeps its own error code and is not logged. Only unexpected
			// exceptions fall to the generic branch below.
			resultData = new ResultOfSearchPoiInaviRegular();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfSearchPoiInaviRegular();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			// The log line is written only when the internal-exception constant is positive.
			if (resultData.iErrorCode > 0) {
				logAboutException(resultData.iErrorCode, e.getMessage());
			}

		}

		// Filled on success and on both error branches, so the caller always sees the counters'
		// values as they stand after the attempt.
		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/**
	 * Sona only accepts an inavi regular point, so the WGS84 lon/lat pair is converted first. The
	 * result is still returned in the WGS84 result type.
	 */
	public ResultOfSearchPoiWGS84Degree searchSoNaPoiWGS84Degree(Context cxt, String strKey, int iPage, int iCountPerPage, double dCurrentWgsDegLon, double dCurrentWgsDegLat) {

		ResultOfSearchPoiWGS84Degree resultData = null;
		SonaLiveSearch sndSonaLiveSearch = null;
		Point ptCurrentInaviRegular;
		GeoTrans geoTranslator = new GeoTrans();

		try {
			checkLiveTermsAgreed(cxt);
			// The conversion sits inside the try, so a failure there is reported as
			// ERR_LIB_INTERNAL_EXCEPTION rather than thrown to the caller.
			ptCurrentInaviRegular = geoTranslator.getInaviRegularFromWGS84Degree(dCurrentWgsDegLon, dCurrentWgsDegLat);

			sndSonaLiveSearch = new SonaLiveSearch();
			resultData = sndSonaLiveSearch.searchPoiWGS84Degree(strKey, iPage, iCountPerPage, ptCurrentInaviRegular);

		} catch (LibException le) {

			resultData = new ResultOfSearchPoiWGS84Degree();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfSearchPoiWGS84Degree();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0) {
				logAboutException(resultData.iErrorCode, e.getMessage());
			}

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	public ResultOfSearchLocalList searchLocalList(long lFullAddressCode, int iPage, int iCountPerPage) {

		return null;

	}

	/**
	 * The reverse of the Sona case: Google takes WGS84 degrees, so the inavi regular input is
	 * converted to a PointD. Paging here is a start index plus a count instead of a page number.
	 */
	public ResultOfSearchPoiInaviRegular searchGooglePoiInaviRegular(Context cxt, String strKey, int iStart, int iCountToReceive, int iCurrentInsQtX, int iCurrentInsQtY) {

		ResultOfSearchPoiInaviRegular resultData = null;
		GoogleLocalSearch googleLocalSearch = null;
		GeoTrans geoTranslator = new GeoTrans();
		PointD ptWgsDegCurrent = new PointD();

		try {
			checkLiveTermsAgreed(cxt);

			ptWgsDegCurrent = geoTranslator.getWGS84DegreeFromInaviRegular(iCurrentInsQtX, iCurrentInsQtY);

			googleLocalSearch = new GoogleLocalSearch();
			resultData = googleLocalSearch.searchPoiInaviRegular(strKey, iStart, iCountToReceive, ptWgsDegCurrent);
		} catch (LibException le) {

			resultData = new ResultOfSearchPoiInaviRegular();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfSearchPoiInaviRegular();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0)
				logAboutException(resultData.iErrorCode, e.getMessage());

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/**
	 * Input is already WGS84, so the PointD is filled directly with x as longitude and y as
	 * latitude, and no GeoTrans is needed.
	 */
	public ResultOfSearchPoiWGS84Degree searchGooglePoiWGS84Degree(Context cxt, String strKey, int iStart, int iCountToReceive, double dCurrentWgsDegLon, double dCurrentWgsDegLat) {

		ResultOfSearchPoiWGS84Degree resultData = null;
		GoogleLocalSearch googleLocalSearch = null;
		PointD ptWgsDegCurrent = null;

		try {
			checkLiveTermsAgreed(cxt);

			googleLocalSearch = new GoogleLocalSearch();

			ptWgsDegCurrent = new PointD();
			ptWgsDegCurrent.x = dCurrentWgsDegLon;
			ptWgsDegCurrent.y = dCurrentWgsDegLat;

			resultData = googleLocalSearch.searchPoiWGS84Degree(strKey, iStart, iCountToReceive, ptWgsDegCurrent);

		} catch (LibException le) {

			resultData = new ResultOfSearchPoiWGS84Degree();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfSearchPoiWGS84Degree();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0)
				logAboutException(resultData.iErrorCode, e.getMessage());

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	public ResultOfSearchPoiInaviRegular searchNaverPoiInaviRegular(String strKey, int iStart, int iCountToReceive, String strVersion) {

		return null;
	}

	public ResultOfSearchPoiWGS84Degree searchNaverPoiWGS84Degree(String strKey, int iStart, int iCountToReceive, String strVersion) {

		return null;
	}

	/**
	 * Converts the inavi regular position to WGS84, then hands the weather search integer
	 * micro-degrees. Each degree value is rounded to six decimals, parsed back and scaled by 1E6;
	 * for example a latitude of 37.4979 becomes about 37497900.
	 */
	public ResultOfGoogleWeather searchGoogleWeatherInaviRegular(Context cxt, int iCurrentInsQtX, int iCurrentInsQtY) {

		ResultOfGoogleWeather resultData = null;
		GoogleWeatherSearch googleWeatherSearch = null;
		GeoTrans geoTranslator = new GeoTrans();
		PointD ptWgsDegCurrent = new PointD();

		try {

			checkLiveTermsAgreed(cxt);
			googleWeatherSearch = new GoogleWeatherSearch();

			ptWgsDegCurrent = geoTranslator.getWGS84DegreeFromInaviRegular(iCurrentInsQtX, iCurrentInsQtY);

			String strPtNum = "#.######";
			// US symbols force '.' as the decimal separator. In a locale using ',' the formatted
			// text would make Double.parseDouble throw, ending in ERR_LIB_INTERNAL_EXCEPTION.
			DecimalFormat df = new DecimalFormat(strPtNum, new DecimalFormatSymbols(Locale.US));

			String strWgsDegCurrentLongitude = df.format(ptWgsDegCurrent.x);
			String strWgsDegCurrentLatitude = df.format(ptWgsDegCurrent.y);

			// The cast truncates toward zero, and degrees times 1E6 stay within int range (at most
			// 180000000 for longitude).
			int iCurrentWgsDegLongitude = (int) (Double.parseDouble(strWgsDegCurrentLongitude) * 1E6);
			int iCurrentWgsDegLatitude = (int) (Double.parseDouble(strWgsDegCurrentLatitude) * 1E6);

			resultData = googleWeatherSearch.searchWeather(iCurrentWgsDegLongitude, iCurrentWgsDegLatitude);

		} catch (LibException le) {

			resultData = new ResultOfGoogleWeather();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfGoogleWeather();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0)
				logAboutException(resultData.iErrorCode, e.getMessage());

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/**
	 * Same six-decimal rounding and micro-degree scaling as the inavi regular variant, but with no
	 * coordinate conversion.
	 */
	public ResultOfGoogleWeather searchGoogleWeatherWGS84Degree(Context cxt, double dCurrentWgsDegLon, double dCurrentWgsDegLat) {

		ResultOfGoogleWeather resultData = null;
		GoogleWeatherSearch googleWeatherSearch = null;

		PointD ptWgsDegCurrent = null;

		try {
			checkLiveTermsAgreed(cxt);
			googleWeatherSearch = new GoogleWeatherSearch();

			ptWgsDegCurrent = new PointD();
			ptWgsDegCurrent.x = dCurrentWgsDegLon;
			ptWgsDegCurrent.y = dCurrentWgsDegLat;

			String strPtNum = "#.######";
			DecimalFormat df = new DecimalFormat(strPtNum, new DecimalFormatSymbols(Locale.US));

			String strWgsDegCurrentLongitude = df.format(ptWgsDegCurrent.x);
			String strWgsDegCurrentLatitude = df.format(ptWgsDegCurrent.y);

			int iCurrentWgsDegLongitude = (int) (Double.parseDouble(strWgsDegCurrentLongitude) * 1E6);
			int iCurrentWgsDegLatitude = (int) (Double.parseDouble(strWgsDegCurrentLatitude) * 1E6);

			resultData = googleWeatherSearch.searchWeather(iCurrentWgsDegLongitude, iCurrentWgsDegLatitude);

		} catch (LibException le) {

			resultData = new ResultOfGoogleWeather();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfGoogleWeather();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0)
				logAboutException(resultData.iErrorCode, e.getMessage());

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/**
	 * Logs a user action on a POI whose position is given in inavi regular. The same x/y fill both
	 * the Dp and Qt fields of the POI unit, and the numeric POI id is sent as its decimal string.
	 */
	public ResultOfLogSender sendLogInaviRegular(Context cxt, int iActionType, int iNameSearchSessionID, String strKeyword,
			String strPoi, String strAddress, int iPoiID, int iPoiQtX, int iPoiQtY) {

		ResultOfLogSender resultData = null;

		try {
			checkLiveTermsAgreed(cxt);
		} catch (LibException le) {
			// Early return on missing agreement, so this result's packet size fields are not
			// filled from TrafficUsage.
			resultData = new ResultOfLogSender();
			resultData.iErrorCode = le.getErrCode();
			return resultData;
		}

		PoiUnitInaviRegular poiInfoAboutItemOnMap = new PoiUnitInaviRegular();
		SonaLiveLogSender sonaLiveLogSender = new SonaLiveLogSender();

		poiInfoAboutItemOnMap.strPoiName = strPoi;
		poiInfoAboutItemOnMap.strAddress = strAddress;
		poiInfoAboutItemOnMap.strPoiID = Integer.toString(iPoiID);

		poiInfoAboutItemOnMap.iDpX = iPoiQtX;
		poiInfoAboutItemOnMap.iDpY = iPoiQtY;

		poiInfoAboutItemOnMap.iQtX = iPoiQtX;
		poiInfoAboutItemOnMap.iQtY = iPoiQtY;

		try {
			resultData = sonaLiveLogSender.sendLog(strKeyword, poiInfoAboutItemOnMap, iActionType, iNameSearchSessionID);

		} catch (LibException le) {
			resultData = new ResultOfLogSender();
			resultData.iErrorCode = le.getErrCode();

		} catch (Exception e) {

			resultData = new ResultOfLogSender();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0)
				logAboutException(resultData.iErrorCode, "");

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/**
	 * WGS84 variant of the log sender. The POI's own position (not the user's current one) is
	 * converted to inavi regular and used for both the Dp and Qt fields.
	 */
	public ResultOfLogSender sendLogWGS84Degree(Context cxt, int iActionType, int iNameSeachTypeId, String strKeyword,
			String strPoi, String strAddress, int iPoiID, double dPoiWgsDegLon, double dPoiWgsDegLat) {

		ResultOfLogSender resultData = null;
		GeoTrans geoTranslator = new GeoTrans();

		try {
			checkLiveTermsAgreed(cxt);
		} catch (LibException le) {
			resultData = new ResultOfLogSender();
			resultData.iErrorCode = le.getErrCode();
			return resultData;
		}

		PoiUnitInaviRegular poiInfoAboutItemOnMap = new PoiUnitInaviRegular();
		SonaLiveLogSender sonaLiveLogSender = new SonaLiveLogSender();

		Point ptCurrentInaviRegular = new Point();

		poiInfoAboutItemOnMap.strPoiName = strPoi;
		poiInfoAboutItemOnMap.strAddress = strAddress;
		poiInfoAboutItemOnMap.strPoiID = Integer.toString(iPoiID);

		// Runs outside both try blocks, so an exception from the conversion reaches the caller
		// instead of becoming an error code.
		ptCurrentInaviRegular = geoTranslator.getInaviRegularFromWGS84Degree(dPoiWgsDegLon, dPoiWgsDegLat);

		poiInfoAboutItemOnMap.iDpX = ptCurrentInaviRegular.x;
		poiInfoAboutItemOnMap.iDpY = ptCurrentInaviRegular.y;

		poiInfoAboutItemOnMap.iQtX = ptCurrentInaviRegular.x;
		poiInfoAboutItemOnMap.iQtY = ptCurrentInaviRegular.y;

		try {
			resultData = sonaLiveLogSender.sendLog(strKeyword, poiInfoAboutItemOnMap, iActionType, iNameSeachTypeId);

		} catch (LibException le) {
			resultData = new ResultOfLogSender();
			resultData.iErrorCode = le.getErrCode();
			// Unlike the inavi regular variant, a LibException from sendLog returns here, before
			// the packet sizes are copied in.
			return resultData;

		} catch (Exception e) {

			resultData = new ResultOfLogSender();
			resultData.iErrorCode = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION;

			if (resultData.iErrorCode > 0) {
				logAboutException(resultData.iErrorCode, "");
			}

		}

		resultData.iSentPacketSize = TrafficUsage.miSent;
		resultData.iReceivedPacketSize = TrafficUsage.miReceived;

		return resultData;
	}

	/*
	 * 사용자가 Live Search terms 에 동의했는지를 바꾸거나 SharePreference를 초기화하는 함수
	 */
	public boolean setLiveSearchTermsPref(Context appContext, boolean isAgreed) {
		// Writes the agreement flag into whichever preferences initPreferences selected: the terms
		// package's if it is installed, otherwise this app's own. It returns false only when that
		// setup fails; bSuccess stays true whatever commit returns.
		SharedPreferences.Editor editor;
		boolean bSuccess = true;

		if (!initPreferences(appContext)) {
			return false;
		}

		editor = mTermsPref.edit();

		editor.putBoolean(LiveSearchTerms.LIVE_TERMS_KEY_NAME, isAgreed);

		editor.commit();

		return bSuccess;
	}

	/*
	 * SharedPreferences 에 저장된 동의 여부를 확인하는 함수
	 */
	public boolean getLiveSearchTermsPref(Context appContext) {
		boolean bSuccess = false;

		// Unavailable preferences count as "not agreed", because the method then returns false.
		if (initPreferences(appContext))
			;
		else
			return false;

		// A missing key also reads as false.
		bSuccess = mTermsPref.getBoolean(LiveSearchTerms.LIVE_TERMS_KEY_NAME, false);

		return bSuccess;
	}

	/*
	 * Live Search 약관의 전체 내용을 제공하는 함수
	 */
	public CharSequence getLiveSearchTerms(boolean isHtml) {
		// Loads the terms text from a classpath resource at an absolute path. HTML lines are
		// joined with no separator, while plain text gets '\n' after every line, including the
		// last.
		InputStream instream;

		if (isHtml)
			instream = this.getClass().getResourceAsStream(LiveSearchTerms.HTML_DOCUMENT);
		else
			instream = this.getClass().getResourceAsStream(LiveSearchTerms.PLAIN_DOCUMENT);

		StringBuffer buffer = new StringBuffer();
		BufferedReader br = new BufferedReader(new InputStreamReader(instream));

		try {
			String line;
			while ((line = br.readLine()) != null) {
				buffer.append(line);

				if (!isHtml)
					buffer.append('\n');
			}
		} catch (IOException e) {
			// Discards any partially read text, so a read error yields an empty sequence rather
			// than truncated terms.
			buffer.setLength(0);
			return buffer;
		} finally {
			// The reader is closed on every path, and a failure while closing is ignored.
			try {
				br.close();
			} catch (IOException e) {
			}
		}

		return buffer;
	}

	/**
	 * Shared gate for all search and log methods. When the stored flag is not true,
	 * ERR_NO_LIVE_TERMS_AGREED goes to throwLibInternalException, and the callers catch the
	 * resulting LibException and turn it into their error code.
	 */
	private void checkLiveTermsAgreed(Context appContext) throws LibException {
		if (getLiveSearchTermsPref(appContext))
			;
		else {
			LibExceptionManager libException = new LibExceptionManager();
			libException.throwLibInternalException(LiveSearchError.ERR_NO_LIVE_TERMS_AGREED);
		}
	}

	/**
	 * Does its work only on the first call and caches mTermsPref. Later calls ignore the given
	 * context and keep the first choice, even if the terms package is installed later. It tries to
	 * open the "liveterms" preferences of the terms package through a package context created with
	 * CONTEXT_IGNORE_SECURITY. If that package is not found, it falls back to the calling app's
	 * own preferences and records the outcome in the static mLiveTermsAppInstalled.
	 */
	private boolean initPreferences(Context appContext) {
		SharedPreferences.Editor editor;

		if (mTermsPref == null) {
			try {
				Context context = appContext.createPackageContext(LiveSearchTerms.LIVE_TERMS_PACKAGE_NAME,
						Context.CONTEXT_IGNORE_SECURITY);

				mTermsPref = context.getSharedPreferences(LiveSearchTerms.LIVE_TERMS_PREFERENCE_NAME, Context.MODE_PRIVATE);
				mLiveTermsAppInstalled = true;

			} catch (PackageManager.NameNotFoundException e) {
				mTermsPref = appContext.getSharedPreferences(LiveSearchTerms.LIVE_TERMS_PREFERENCE_NAME, Context.MODE_PRIVATE);
				mLiveTermsAppInstalled = false;
			}

			// First-time setup, detected by the literal default "null" for a missing version
			// string: it stores the terms version and an explicit false agreement. An existing
			// version value, whatever it is, leaves the stored agreement untouched.
			if (mTermsPref.getString("version", "null").equals("null")) {
				editor = mTermsPref.edit();
				if (editor != null) {
					editor.putString("version", LiveSearchTerms.LIVE_TERMS_VERSION);
					editor.putBoolean(LiveSearchTerms.LIVE_TERMS_KEY_NAME, false);
					editor.commit();
				}
			}

			if (mTermsPref == null) {
				Log.e("LSL", "LSL Error = SharedPreferences's creation was failed ; SharedPreferences is null");
				return false;
			}
		}

		return true;
	}

	/**
	 * Writes to the error log under tag "LSL" in the form "LSL Error = <code> ; <message>".
	 */
	private void logAboutException(int iErrorCode, String strLog) {
		String strTag = "LSL";
		Log.e(strTag, "LSL Error = " + Integer.toString(iErrorCode) + " ; " + strLog);
	}

}
