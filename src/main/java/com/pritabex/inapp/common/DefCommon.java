/*
 * Holds the integer constants shared by the in-app screens. These are a NONE value, the negative
 * error codes that exitFail writes into the iab_res and billing_res extras, and the invoke-type
 * values that InAppEntry reads from the invoke_type extra to choose its flow.
 */
package com.pritabex.inapp.common;

public class DefCommon
{
	public final static int NONE		= 0;
	
	//-11000
	public final static int ERR_UNKNOWN						= -11000;
	public final static int ERR_REFRESH_REMAINDAY			= -11001;
	public final static int ERR_REFRESH_SVR_DATE			= -11002;
	public final static int ERR_NOT_EXIST_COOKIE			= -11003;
	public final static int ERR_NOT_EXIST_DEV_STRING		= -11004;
	public final static int ERR_UNKNOWN_INVOKE_TYPE			= -11005;
	public final static int ERR_FAILED_MAKE_REQ_JSON		= -11006;
	/**
	 * Both InAppEntry and InAppItemList return this code when the back key is pressed.
	 */
	public final static int ERR_USER_CANCEL					= -11007;
	public final static int ERR_RECEIVED_BUNDLE_NULL		= -11008;
	public final static int ERR_RECEIVED_BUNDLE_NULL_ITEM_NAME = -11009;
	public final static int ERR_JSON_MAKE_WHEN_REG_TICKET	= -11010;
	public final static int ERR_JSON_MAKE_WHEN_GET_ITEM_NAME= -11011;
	public final static int ERR_RETRY_WHEN_REG_TICKET 		= -11012;
	public final static int ERR_RETRY_WHEN_GET_ITEM_NAME	= -11013;
	public final static int ERR_NOT_EXIST_SERVER_DATE 		= -11014;
	public final static int ERR_NOT_EXIST_REMAIN_DAY 		= -11015;
	public final static int ERR_NEED_LOGIN 					= -11016;
	public final static int ERR_RE_REG_FLAG_SYNC			= -11017;
	public final static int ERR_WHEN_VERIFY 				= -11018;
	/**
	 * Returned when the app state is neither 3 (Google) nor 4 (Samsung).
	 */
	public final static int ERR_INVALID_GROUP_TYPE 			= -11019;
	public final static int ERR_NOT_EXIST_IN_APP_ITEM 		= -11020;
	public final static int ERR_FAILED_WHEN_REQUEST 		= -11021;
	public final static int ERR_NOT_EXIST_OMITTED_TICKET 	= -11022;
	
	//JSON 파싱 에러
	public final static int ERR_JSON_PARSE							= -11999;
	public final static int ERR_JSON_PARSE_WHEN_GET_USER_INFO		= -11998;
	public final static int ERR_JSON_PARSE_WHEN_CHECK_USER_VALID	= -11991;
	public final static int ERR_JSON_PARSE_WHEN_GET_INAPP_ITEM_LIST = -11992;
	public final static int ERR_JSON_PARSE_WHEN_GET_INAPP_ITEM_NAME = -11993;
	public final static int ERR_JSON_PARSE_WHEN_GET_NOTICE 			= -11994;
	public final static int ERR_JSON_PARSE_WHEN_REG_OMMITED_TICKET  = -11995;
	public final static int ERR_JSON_PARSE_WHEN_REG_TICKET 			= -11996;
	public final static int ERR_JSON_PARSE_WHEN_GET_SURPPORT_INFO 	= -11497;
	
	/**
	 * InAppEntry branches on these after the omitted-ticket check. RE_REG returns the check
	 * result. PUSH and RUNNING_PUSH fetch an item ID and start the purchase. Every other value,
	 * including 0 when the extra is missing, opens the item list.
	 */
	public final static int INVOKE_UNKNOWN				= 0;
	public final static int INVOKE_STARTING				= 1;
	public final static int INVOKE_RUNNING				= 2;
	public final static int INVOKE_RE_REG				= 3;
	public final static int INVOKE_PUSH					= 4;
	public final static int INVOKE_RUNNING_PUSH			= 5;
	public final static int INVOKE_WARNING_EXPIRE		= 6;
	
}
