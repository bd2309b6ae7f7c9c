/*
 * Defines integer status codes for the route-planning code. Zero is success. The negative values
 * cover search, point, file, map-data, parameter and communication failures. Positive values come
 * in separate blocks: 1, 101 to 110, and 128 to 136. HWMove.tostream and
 * PassedTollTypeNIdx.tostream both return THE_OVERFLOW when their buffer runs out of room.
 */
package com.pritabex.i3dlite.RoutePlan;

public class HWERR {
	//--------------------------------------------------
	// ERROR 관련.
	//--------------------------------------------------	
	public static final int THE_SUCCESS = 0;
	public static final int THE_NOT_ROUTE = 1;
	public static final int THE_SEARCH_FAILURE = -1;
	public static final int THE_FAIL_START_POINT = -4;
	public static final int THE_FAIL_END_POINT = -5;
	public static final int THE_FAIL_VIA_POINT = -6;
	public static final int THE_FAIL_BACKWARD_VIA = -41;
	public static final int THE_NOEXIST_NEEDED = -9;
	public static final int THE_FAIL_FILEOPEN = -10;
	public static final int THE_FAIL_FILEREAD = -19;
	public static final int THE_FAIL_FILEWRITE = -20;
	public static final int THE_EXCEED_EXP_LIMIT = -16;
	/**
	 * Codes 128 to 136 form a positive block apart from the negative failure codes. Check for them
	 * by exact value, not by sign.
	 */
	public static final int THE_EXCEEDLIMIT = 129;
	public static final int THE_SHORTMEMORY = -17;
	public static final int THE_SHARED_MEM = -11;
	public static final int THE_OVERFLOW = 128;
	public static final int THE_THREADINTERRUPTED = 135;
	public static final int THE_UNEXPECTED = 130;
	public static final int THE_VERSION = 131;
	public static final int THE_FAIL_FILECLOSE = 132;
	public static final int THE_FAIL_FILEIO = 133;
	public static final int THE_EXCEED_SEARCHWAIT = 134;
	
	public static final int THE_NO_EXPAND = -39;
	
	public static final int THE_WRONG_MAPDATA = -21;
	public static final int THE_WRONG_PRAMETER = -22;
	public static final int THE_PROJECTION_FAIL = -23;
	public static final int THE_MAX_THREAD_REACHED = -24;
	public static final int THE_FAIL_ROUTE_ID = -96;
	public static final int THE_FAIL_CHECKSUM = -97;
	public static final int THE_FAIL_USERSELECT = -64;

	public static final int THE_FAIL_SOCKET_COMMUNICATION = -48;
	public static final int THE_FAIL_SVR_MAKE_RESULT = -49;
	public static final int THE_SEARCH_FAILURE_LENGTH = -32;
	public static final int THE_UNKNOWN = 136;//알수 없는 에러.
	
	/**
	 * Codes 101 to 110 form another positive block. Like the block above, these cannot be detected
	 * with a sign test.
	 */
	public static final int NOT_FOUND_POSITION = 110;
	public static final int AND_REGCALLBACK = 101;
	public static final int AND_PARAM = 103;
	public static final int AND_TARGETEXCEPTION = 102;
}
