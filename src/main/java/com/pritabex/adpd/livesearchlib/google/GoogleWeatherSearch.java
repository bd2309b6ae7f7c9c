/*
 * Fetches weather XML for an integer position, decoding the body as EUC-KR, strips escaped bold
 * tags, and parses it with GoogleWeatherXmlParser. A parse failure becomes
 * ERR_LIB_INTERNAL_EXCEPTION, and a response containing problem_cause becomes
 * ERR_RESULT_NOT_FOUND.
 */
package com.pritabex.adpd.livesearchlib.google;

import com.pritabex.adpd.livesearchlib.common.LibException;
import com.pritabex.adpd.livesearchlib.common.LibExceptionManager;
import com.pritabex.adpd.livesearchlib.common.LibInternetRequester;
import com.pritabex.adpd.livesearchlib.common.TrafficUsage;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.ResultOfGoogleWeather;

public class GoogleWeatherSearch {
 public final String GOOGLE_WEATHER_BASE_URL = "http://www.google.com/ig/api?hl=ko&weather=,,,";
	
	public ResultOfGoogleWeather searchWeather( int iLon, int iLat ) throws LibException {
		
		ResultOfGoogleWeather result = null;
		TrafficUsage.init();
		
		//1. request XML data from internet
		String strRequestURL = getRequestURL(iLon, iLat);
		LibInternetRequester requester = new LibInternetRequester();
		String strXML =  requester.request(strRequestURL, "euc-kr", "GET");  
		
		//2. parsing the XML data to ResultOfGoogleWeather
		GoogleWeatherXmlParser soxParser = new GoogleWeatherXmlParser();
		// &lt, &gt 부분 처리
		strXML = strXML.replaceAll("&lt;b&gt;", "");
		// Only the escaped forms of the opening and closing bold tags are removed, and this
		// happens on the raw text before any parsing.
		strXML = strXML.replaceAll("&lt;/b&gt;", "");
		
		try {
			result = soxParser.convertXMLtoSAX(strXML);
		} catch (Exception e) {
			LibExceptionManager exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);
		}
		
		if(result.iErrorCode == LiveSearchError.ERR_RESULT_NOT_FOUND) {
			LibExceptionManager exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_RESULT_NOT_FOUND);
		}
		
		return result;
	}

	/**
	 * Appends latitude then longitude after the base, whose query already ends with three commas;
	 * lon 127 and lat 37 give the base followed by 37,127.
	 */
	public String getRequestURL(int lon, int lat) {
		String strLon = Integer.toString(lon);
		String strLat = Integer.toString(lat);
		
		String strURLGoogle = GOOGLE_WEATHER_BASE_URL+strLat+","+strLon;
		
		return strURLGoogle;
	}

}
