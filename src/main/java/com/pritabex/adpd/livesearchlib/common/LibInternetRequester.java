/*
 * Performs one blocking HTTP request and returns the whole response body as a single string. It
 * records the query length and body length in the shared TrafficUsage counters. Any failure is
 * turned into a LibException through LibExceptionManager.
 */
package com.pritabex.adpd.livesearchlib.common;

import android.util.Log;

import com.pritabex.adpd.livesearchlib.data.LiveSearchError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class LibInternetRequester {

	/**
	 * strEnc names the charset used to decode the body and strRequestMethod is passed straight to
	 * setRequestMethod.
	 */
	public String request(String strURL, String strEnc, String strRequestMethod)  throws LibException {
		URL url;
		String strResult = "";
		HttpURLConnection conn = null;
		InputStreamReader isr = null;

		try {
			url = new URL(strURL);
			// Counts characters of the query part only; a URL without a query makes getQuery()
			// return null, which ends as ERR_LIB_INTERNAL_EXCEPTION.
			TrafficUsage.miSent = url.getQuery().length();

			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod(strRequestMethod);
			// Both the connect and the read phase give up after 15 seconds each.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);

			if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				isr = new InputStreamReader(conn.getInputStream(), strEnc);
			}
			else {
				// A non-200 status such as 404 falls to the generic catch below, so it is reported
				// as 1099, not 1021.
				throw new Exception();
			}

			BufferedReader br = new BufferedReader(isr);


			while (true) {
				String temp = br.readLine();
				if (temp == null) {
					break;
				}
				// readLine drops line terminators, so a body "a\nb" comes back as "ab".
				strResult += temp;
			}

			// Counts decoded characters, not bytes received.
			TrafficUsage.miReceived = strResult.length();
		}
		catch (IOException e) {
			if (conn != null) {
				conn.disconnect();
			}
			conn = null;

			final String strMsg = e.getMessage();
			Log.e("LSL", "LSL Connection Error = [" + e.getClass().getName() + "/" + strMsg + "]");

			LibExceptionManager exMan = new LibExceptionManager();
			// Timeouts and other I/O failures map to ERR_HTTP_CONNECTION_ERROR, 1021.
			exMan.throwLibInternalException(LiveSearchError.ERR_HTTP_CONNECTION_ERROR);
		}
		catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
			}
			conn = null;

			final String strMsg = e.getMessage();
			Log.e("LSL", "LSL InternetRequester Error = [" + e.getClass().getName() + "/" + strMsg + "]");

			LibExceptionManager exMan = new LibExceptionManager();
			exMan.throwLibInternalException(LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION);

		}
		// Reached only when the try block completed, because both catch branches always throw.
		conn.disconnect();
		return strResult;
	}

}
