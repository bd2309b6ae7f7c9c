/*
 * Integer constants shared across the library for packet-usage indexes, POI kinds, coordinate
 * kinds, log actions and search types. The search types are grouped by hundreds: 1xx for POI
 * searches, then 201, 301 and 401 for single other searches.
 */
package com.pritabex.adpd.livesearchlib.data;

public class LIveSearchData {
	public static final int PACKET_USAGE_SENT = 0;
	public static final int PACKET_USAGE_RECEIVED = 1;
	/**
	 * Equals the number of PACKET_USAGE index constants, so an array of this size holds both slots
	 * 0 and 1.
	 */
	public static final int PACKET_USAGE_TYPE_COUNT = 2;

	public static final int POI_TYPE_NORMAL = 0;
	public static final int POI_TYPE_SUB = 1;

	public static final int COORD_TYPE_INAVI_REGULAR = 0;
	public static final int COORD_TYPE_WGS84_DEGREE = 1;

	public static final int SEND_LOG_ACTION_VIEWMAP = 0;
	public static final int SEND_LOG_ACTION_ROUTING = 1;
	
	public static final int SRCH_POI_INAVI_UNITED = 101;
	public static final int SRCH_POI_GOOGLE_LOCAL = 102;
	public static final int SRCH_POI_NAVER_LOCAL = 103;
	
	
	public static final int SRCH_WEATHER_GOOGLE = 201;
	public static final int SRCH_LOCAL_LIST_INAVI = 301;
	public static final int SRCH_ICODE_INAVI = 401;
	
}
