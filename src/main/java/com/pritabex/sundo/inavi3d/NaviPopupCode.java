/*
 * Integer result codes that label each kind of popup; a code travels with a popup's parameters, is
 * passed to the popup activity as the "PopRC" extra, and is compared only by equality.
 * NaviPopupMgr uses it to choose the activity class and to pick which queued popup survives
 * ClearExclude. The values are not contiguous, so a new code must take a value that no other
 * constant here already uses.
 */
package com.pritabex.sundo.inavi3d;

public class NaviPopupCode {
	/**
	 * Zero means no particular popup.
	 */
	public static final int POPUP_RC_NONE = 0;
	public static final int POPUP_RC_CHECK_POINT = 1;
	public static final int POPUP_RC_POINT_NOTIFY = 2;
	public static final int POPUP_RC_SAME_START_GOAL = 3;
	public static final int POPUP_RC_ROUTE_PLAN_WAY_SET = 4;
	public static final int POPUP_RC_WARN_NEAR_GOAL = 5;
	/**
	 * This code and the next one send the popup to NaviActyIntroPopup instead of NaviActyPopup.
	 */
	public static final int POPUP_RC_WARN_MAINALERT_RED = 6;
	public static final int POPUP_RC_WARN_MAINALERT_RED_TCON = 7;
	public static final int POPUP_RC_MAIN_ALERT_UPGRADE_NOTIFY = 8;
	public static final int POPUP_RC_ROUTE_PLAN_MAX_POINT = 9;
	public static final int POPUP_RC_EXIT_INAVI = 10;
	public static final int POPUP_RC_PREV_SAVEPOINT_QUESTION = 11;
	
	/**
	 * Values 13 to 18 are unused here, and the authentication group starts at 19.
	 */
	public static final int POPUP_RC_SHORT_CUT_ITEM = 12;	
	
	public static final int POPUP_RC_AUTH_MAP_INSTALL_NETWORK_ERROR = 19;
	public static final int POPUP_RC_AUTH_INSTALL_MAP = 20;
	public static final int POPUP_RC_AUTH_CHECK_GPSSTATUS = 21;
	public static final int POPUP_RC_AUTH_NETWORK_ERROR = 22;
	public static final int POPUP_RC_AUTH_APP_UPDATE = 23;
	public static final int POPUP_RC_AUTH_URGENCY_NOTICE = 24;
	public static final int POPUP_RC_AUTH_NOT_PASSED_QA = 25;
	public static final int POPUP_RC_AUTH_NOT_SUPPORT_DEVICE = 26;
	public static final int POPUP_RC_AUTH_COMMON_NOTI = 27;
	public static final int POPUP_RC_AUTH_SHOW_WEB = 28;
	public static final int POPUP_RC_AUTH_EXPIRE_WARNING = 29;
	public static final int POPUP_RC_AUTH_EXPIRE_PURCHASE = 31;
	public static final int POPUP_RC_AUTH_EVENT_PURCHASE = 39;
	public static final int POPUP_RC_AUTH_UPGRADE_GG_SERVICE = 40;
	public static final int POPUP_RC_AUTH_INAVI_FINISH = 45;
	public static final int POPUP_RC_AUTH_ENABLE_AIRPLANE = 46;
	
	/**
	 * ROUTE_CANCLE is spelled as it stands, and callers must use that name.
	 */
	public static final int POPUP_RC_ROUTE_CANCLE = 51;
	public static final int POPUP_RC_ROUTE_PLAN_ERR = 52;
	
	public static final int POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY = 57;
	public static final int POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY_IN_DEST = 58;
	public static final int POPUP_RC_USERSAFEPOINT_OVERCOUNT = 59;
	/**
	 * Declared after 59 but valued 50, so it sits numerically between the authentication and route
	 * codes; its value still differs from every other code.
	 */
	public static final int POPUP_RC_POSREGISTER_OVERCOUNT = 50;

	public static final int POPUP_RC_NETWORK_UNAVAILABLE = 60;
	public static final int POPUP_RC_BLUETOOTH_ENABLE = 61;
	public static final int POPUP_RC_BLUETOOTH_PAIR = 62;
	public static final int POPUP_RC_BLUETOOTH_DISCONNECT = 63;
	public static final int POPUP_RC_BLUETOOTH_FAIL = 64;
	public static final int POPUP_RC_BLUETOOTH_FAIL_GOGPS = 65;
	public static final int POPUP_RC_INVAILD_FINISH = 66;
	public static final int POPUP_RC_SOCKET_DISCONNECTED = 67;
	public static final int POPUP_RC_USER_REGPOINT_ERR = 68;
	public static final int POPUP_RC_USER_DELPOINT_CONFIRM = 69;
	public static final int POPUP_RC_QUEST_REGPOS = 70;
	public static final int POPUP_RC_LOG_DRIVE_START = 71;

	public static final int POPUP_RC_PRE_PURCHASE = 72;
	public static final int POPUP_RC_PRE_PAYMENT_SUCCESS = 73;
	
	public static final int POPUP_RC_PAYMENT_CANCEL = 74;
	public static final int POPUP_RC_PAYMENT_FINISH = 75;
	public static final int POPUP_RC_PAYMENT_RETRY = 76;
	public static final int POPUP_RC_PAYMENT_RESTART = 77;
	public static final int POPUP_RC_PAYMENT_AUTH_CONTINUE = 78;
	public static final int POPUP_RC_PAYMENT_OPT_POPUP_CONTINUE = 79;
	
	public static final int POPUP_RC_PUSH_SHOW_WEB = 80;
	public static final int POPUP_RC_PUSH_EVENT_PURCHASE = 81;

	public static final int POPUP_RC_PURCHASE_FAILED = 82;			 
	/**
	 * Every other code in this class is below this value.
	 */
	public static final int POPUP_RC_MAX = 100;
	
	
}
