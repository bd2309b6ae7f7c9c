/*
 * Error codes in two ranges. Library codes from 1001 to 1099 each have an _STR text that
 * throwLibInternalException uses. Server codes from 101 to 130 have no text here and get their
 * messages in throwSoNaException. Codes 0 and 1 sit below both ranges.
 */
package com.pritabex.adpd.livesearchlib.data;

public class LiveSearchError {
	public static final int ERR_SUCCESS = 0;
	/**
	 * Separate from ERR_SONA_RESULT_NOT_FOUND, which is 105.
	 */
	public static final int ERR_RESULT_NOT_FOUND = 1;
	public static final int ERR_NO_LIVE_TERMS_AGREED = 1001;
	public static final String ERR_NO_LIVE_TERMS_AGREED_STR = "lib: no live terms agreed";
	
	public static final int ERR_NO_INTERNET_CONNECTION = 1020;
	public static final String ERR_NO_INTERNET_CONNECTION_STR = "lib: no internet connection";

	public static final int ERR_HTTP_CONNECTION_ERROR = 1021;
	public static final String ERR_HTTP_CONNECTION_ERROR_STR = "lib: http connection error";

	public static final int ERR_LIB_BAD_RESULT_DATA = 1040;
	public static final String ERR_LIB_BAD_RESULT_DATA_STR = "lib: bad result data";

	public static final int ERR_LIB_INTERNAL_EXCEPTION = 1099;
	public static final String ERR_LIB_INTERNAL_EXCEPTION_STR = "lib: internal error";

	/**
	 * The server range has gaps such as 103, 110 or 125; throwSoNaException throws any of those as
	 * 130.
	 */
	public static final int ERR_SONA_ARGUMENT_MISSING = 101;
	public static final int ERR_SONA_ARGUMENT_INVALID = 102;
	public static final int ERR_SONA_RESULT_NOT_FOUND = 105;
	public static final int ERR_SONA_QUERY_PARSE_ERROR = 106;
	public static final int ERR_SONA_DB_CONNECT_ERROR = 107;
	public static final int ERR_SONA_DB_IN_OUT_ERROR = 108;
	public static final int ERR_SONA_DATA_ALREADY_EXIST = 109;
	public static final int ERR_SONA_SERVICE_BUSY = 111;
	public static final int ERR_SONA_SERVICE_NOT_RESPONDING = 112;
	public static final int ERR_SONA_SIGNATURE_REQUIRED = 120;
	public static final int ERR_SONA_INVALID_SIGNATURE = 121;
	public static final int ERR_SONA_TIMESTAMP_REQUIRED = 122;
	public static final int ERR_SONA_INVALID_TIMESTAMP = 123;
	public static final int ERR_SONA_INTERNAL_SERVER_ERROR = 130;


}
