/*
 * Turns integer error codes into thrown LibException objects, and every call of either method ends
 * in a throw. Library-side codes get their text from the _STR constants in LiveSearchError.
 * Server-side codes get fixed English text here. The second method also logs any positive server
 * code before throwing.
 */
package com.pritabex.adpd.livesearchlib.common;

import android.util.Log;

import com.pritabex.adpd.livesearchlib.data.LiveSearchError;

public class LibExceptionManager {
	/**
	 * Callers such as LibInternetRequester rely on this never returning, so code after the call
	 * runs only on success paths.
	 */
	public void throwLibInternalException(int iErrorCode ) throws LibException {
		String strMsg;
		// Only the five library codes with a matching _STR constant get specific text.
		switch (iErrorCode) {
		case LiveSearchError.ERR_NO_LIVE_TERMS_AGREED:
			strMsg = LiveSearchError.ERR_NO_LIVE_TERMS_AGREED_STR;
			break;
		case LiveSearchError.ERR_NO_INTERNET_CONNECTION:
			strMsg = LiveSearchError.ERR_NO_INTERNET_CONNECTION_STR;
			break;
		case LiveSearchError.ERR_HTTP_CONNECTION_ERROR:
			strMsg = LiveSearchError.ERR_HTTP_CONNECTION_ERROR_STR;
			break;
		case LiveSearchError.ERR_LIB_BAD_RESULT_DATA:
			strMsg = LiveSearchError.ERR_LIB_BAD_RESULT_DATA_STR;
			break;
		case LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION:
			strMsg = LiveSearchError.ERR_LIB_INTERNAL_EXCEPTION_STR;
			break;
		// An unlisted code keeps its own number, so for example 1500 is thrown as code 1500 with
		// text "lib: unknown".
		default:
			strMsg = "lib: unknown";
		}
		
		throw new LibException( iErrorCode, strMsg );
	}

	/**
	 * Maps a server result code to an exception; even 0, which is ERR_SUCCESS, falls to the
	 * default and throws.
	 */
	public void throwSoNaException(int iErrorCode ) throws LibException {
		// Codes of zero or below are not logged but are still thrown.
		if ( iErrorCode > 0 ) {
			Log.e("LSL", "Live Search Server Error = " + Integer.toString(iErrorCode));
		}

		// Each case rethrows the same code it matched, paired with a short fixed message.
		switch (iErrorCode) {
		case LiveSearchError.ERR_SONA_ARGUMENT_MISSING :
			throw new LibException( LiveSearchError.ERR_SONA_ARGUMENT_MISSING, "Argument missing" );
		case LiveSearchError.ERR_SONA_ARGUMENT_INVALID :
			throw new LibException( LiveSearchError.ERR_SONA_ARGUMENT_INVALID, "Argument invalid" );
		case LiveSearchError.ERR_SONA_RESULT_NOT_FOUND:
			throw new LibException( LiveSearchError.ERR_SONA_RESULT_NOT_FOUND, "Result Not found" );
		case LiveSearchError.ERR_SONA_QUERY_PARSE_ERROR:
			throw new LibException( LiveSearchError.ERR_SONA_QUERY_PARSE_ERROR, "Query Parse error" );
		case LiveSearchError.ERR_SONA_DB_CONNECT_ERROR:
			throw new LibException( LiveSearchError.ERR_SONA_DB_CONNECT_ERROR, "DB Connect error" );
		case LiveSearchError.ERR_SONA_DB_IN_OUT_ERROR:
			throw new LibException( LiveSearchError.ERR_SONA_DB_IN_OUT_ERROR, "DB In/Out error" );
		case LiveSearchError.ERR_SONA_DATA_ALREADY_EXIST:
			throw new LibException( LiveSearchError.ERR_SONA_DATA_ALREADY_EXIST, "Data Already exist" );
		case LiveSearchError.ERR_SONA_SERVICE_BUSY:
			throw new LibException( LiveSearchError.ERR_SONA_SERVICE_BUSY, "Service Busy" );
		case LiveSearchError.ERR_SONA_SERVICE_NOT_RESPONDING:
			throw new LibException( LiveSearchError.ERR_SONA_SERVICE_NOT_RESPONDING, "Service Not Responding" );
		case LiveSearchError.ERR_SONA_SIGNATURE_REQUIRED:
			throw new LibException( LiveSearchError.ERR_SONA_SIGNATURE_REQUIRED, "signature required" );
		case LiveSearchError.ERR_SONA_INVALID_SIGNATURE:
			throw new LibException( LiveSearchError.ERR_SONA_INVALID_SIGNATURE, "Invalid signature" );
		case LiveSearchError.ERR_SONA_TIMESTAMP_REQUIRED:
			throw new LibException( LiveSearchError.ERR_SONA_TIMESTAMP_REQUIRED, "timestamp required" );
		case LiveSearchError.ERR_SONA_INVALID_TIMESTAMP:
			throw new LibException( LiveSearchError.ERR_SONA_INVALID_TIMESTAMP, "Invalid timestamp" );
		case LiveSearchError.ERR_SONA_INTERNAL_SERVER_ERROR:
			throw new LibException( LiveSearchError.ERR_SONA_INTERNAL_SERVER_ERROR, "Internal Server Error" );
		// An unknown code is replaced rather than kept: 999 is logged as "Live Search Server Error
		// = 999" and then thrown as 130 with "server unknown".
		default:
			throw new LibException( LiveSearchError.ERR_SONA_INTERNAL_SERVER_ERROR, "server unknown" );
		}
	}
}
