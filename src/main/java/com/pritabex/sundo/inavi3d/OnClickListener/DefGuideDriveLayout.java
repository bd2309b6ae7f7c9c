/*
 * Holds the shared constants for the guide-drive layout: message codes, flag and bit-flag values,
 * small numeric settings, string keys and route-scroll touch types. The static final primitives
 * and strings are compile-time constants that javac copies into callers, so changing one means
 * recompiling those callers. The non-final static fields are read at run time, and any code can
 * reassign them for everyone.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DefGuideDriveLayout {
	/**
	 * Message codes run from 1 to 44 with 7 and 8 unused, and each value is distinct, so a switch
	 * on them never overlaps.
	 */
	public static final int MSG_LAYOUT_VOLUME_MUTE = 1 ;
	public static final int MSG_LAYOUT_VOLUME_CHANGE = 2 ;
	public static final int MSG_LAYOUT_VOLUME_CHANGE_ARG_DOWN = 3 ;
	public static final int MSG_LAYOUT_VOLUME_CHANGE_ARG_UP = 4 ;
	public static final int MSG_LAYOUT_VOLUME_BAR_CLOSE = 5 ;
    public static final int MSG_LAYOUT_ROTATE = 6 ;
	public static final int MSG_LAYOUT_SET_VIEW_MODE = 9 ;
	public static final int MSG_LAYOUT_SIMUL_DRV_PROGRESS_MOVE = 10 ;
	public static final int MSG_LAYOUT_CHANGING = 11 ;
	public static final int MSG_LAYOUT_GET_VIEW_MODE = 12 ;
	public static final int MSG_LAYOUT_LEVEL_CHANGE = 13 ;
	public static final int MSG_LAYOUT_SET_START_FLAG = 14 ;
	public static final int MSG_LAYOUT_SET_END_FLAG = 15 ;
	public static final int MSG_LAYOUT_SET_ROUTE_START_BTN = 16 ;
	public static final int MSG_LAYOUT_BTN_ENABLE = 17 ;
	public static final int MSG_LAYOUT_BTN_VISIBLE = 18 ;
	public static final int MSG_LAYOUT_DRAW_SPEED_SYMBOL = 19 ;
	public static final int MSG_LAYOUT_DRAW_GPS_SYMBOL = 20 ;
	public static final int MSG_LAYOUT_DRAW_LANE_SYMBOL = 21 ;
	public static final int MSG_LAYOUT_DRAW_TURN_SYMBOL = 22 ;
	public static final int MSG_LAYOUT_DRAW_SAFE_SYMBOL = 23 ;
	public static final int MSG_LAYOUT_DRAW_TCON_SYMBOL = 24 ;
	public static final int MSG_LAYOUT_DRAW_LOCATION_INFO_SYMBOL = 25 ;
	public static final int MSG_LAYOUT_VOLUME_MUTE_UI = 26 ;
	public static final int MSG_LAYOUT_DRAW_CLOCK_SYMBOL = 27 ;
	public static final int MSG_LAYOUT_DRAW_EXPRESS_MODE = 28 ;
	public static final int MSG_LAYOUT_EXPRESS_MODE_USER_OPEN_FLAG_SET = 29 ;
	public static final int MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION = 30 ;
	public static final int MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY = 31 ;
	public static final int MSG_LAYOUT_MYMENU_BAR_CLOSE = 32 ;
	public static final int MSG_LAYOUT_LEVEL_BAR_CLOSE = 33 ;
	public static final int MSG_LAYOUT_SET_VIEW_MODE_SEC_VIEW = 34 ;
	public static final int MSG_LAYOUT_DRAW_GPS_SYMBOL_SEC_VIEW = 35 ;
	public static final int MSG_LAYOUT_DRAW_DIRECTION_INFO = 36 ;
	public static final int MSG_LAYOUT_DRAW_EXPRESS_SPEED_SYMBOL = 37 ;
	public static final int MSG_LAYOUT_DRAW_EXPRESS_CUS_POS_TEXT = 38 ;
	public static final int MSG_LAYOUT_DRAW_SEAT_BELT = 39 ;
	public static final int MSG_LAYOUT_DRAW_ZOOM_VIEW = 40 ;
	public static final int MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET = 41 ;
	public static final int MSG_LAYOUT_MUTE = 42 ;
	public static final int MSG_LAYOUT_ALPHA_SYMBOL = 43 ;
	public static final int MSG_LAYOUT_DRAW_SAFE_WARNING = 44 ;

	/**
	 * Plain enumerations starting at 0, not bits. The value 0 appears in four groups in this
	 * class, so a value means nothing without knowing its group.
	 */
	public static final int MSG_FLAG_EXPRESS_MODE_ALL_HIDE = 0;
	public static final int MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW = 1;
	public static final int MSG_FLAG_EXPRESS_MODE_LIST_SHOW = 2;
	
	/**
	 * Hide reasons run from 0 to 5, and 0 means no reason.
	 */
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE = 0;
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NO_EXPRESS_MODE = 1;
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_USER_CLOSE = 2;
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_CAMERA= 3;
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_TURN = 4;
	public static final int MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_ZOOM_VIEW = 5;
	
	
	/**
	 * Each flag has exactly one bit set, so flags can be ORed together and tested with AND; 1, 2
	 * and 4 cover the main view.
	 */
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE = 1;
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_MAP_MOVE = 2;
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_SIMUL_DRV = 4;
	/**
	 * The second-view flags are the main ones shifted left by 8 (1<<8 = 256, 2<<8 = 512, 4<<8 =
	 * 1024), so both views fit in one int. For example, GUIDE | MAP_MOVE_SEC_VIEW = 1 | 512 = 513.
	 */
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE_SEC_VIEW = 256;
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_MAP_MOVE_SEC_VIEW = 512;
	public static final int MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_SIMUL_DRV_SEC_VIEW = 1024;
	
	/**
	 * A separate flag set whose only bit is 1, the same value as
	 * MSG_BIT_FLAG_LEVEL_CHANGE_TYPE_GUIDE, so the two sets are told apart only by where they are
	 * used.
	 */
	public static final int MSG_BIT_FLAG_VIEW_MODE_TEXT_TOAST = 1;
	
	/**
	 * Zoom view kinds run from 0 to 3, with 0 meaning none.
	 */
	public static final int ZOOM_VIEW_TYPE_NONE = 0;
	public static final int ZOOM_VIEW_TYPE_PATTERN = 1;
	public static final int ZOOM_VIEW_TYPE_IMAGE = 2;
	public static final int ZOOM_VIEW_TYPE_VECTOR = 3;
	
	
	/**
	 * This is the only final field in the group, so it is inlined into callers; the byte fields
	 * below remain writable, and as bytes they hold -128 to 127.
	 */
	public static final byte SEC_SIMUL_BAR_VISIBLE = 5;
	public static byte SEC_ZOOM_IN_OUT_VISIBLE = 3;
	public static byte SEC_MYMENU_VISIBLE = 3;
	public static byte SEC_VOLUME_BAR_VISIBLE = 3;
	public static byte MAX_VOLUME = 4;
	public static byte SEC_MAP_BTN_ALPHA = 5;
	public static int MILLISEC_ROUTE_SCROLL_DOWN_WAIT = 100;

	/**
	 * All twenty-nine string keys in this class are distinct, so no two collide wherever they are
	 * used together.
	 */
	public static final String KEY_ROUTE_BAR_LOC_NAME = "LOC_NAME";
	public static final String KEY_ROUTE_BAR_REMAINING_TIME = "REMAIN_TIME";
	public static final String KEY_ROUTE_BAR_REMAINING_DIST = "REMAIN_DIST";
	public static final String KEY_ROUTE_BAR_IS_AMPM = "IS_AM_PM";
	public static final String KEY_ROUTE_BAR_IS_GOAL = "IS_GOAL";
	public static final String KEY_ROUTE_BAR_IS_TIMETYPE = "IS_TIME_TYPE";
	public static final String KEY_ROUTE_BAR_EXIST_ROUTE = "EXIST_ROUTE";
	public static final String KEY_GPS_IS_EXTERNAL = "IS_EXTERNAL_GPS";
	public static final String KEY_GPS_DP_VIEW_MODE = "DP_VIEW_MODE";
	public static final String KEY_DIRECTION_INFO_BAR_TEXT = "DIRECTION_INFO_TEXT";
	public static final String KEY_DIRECTION_INFO_BAR_IS_EXIST_LANE = "DIRECTION_INFO_IS_EXIST_LANE";
	
	public static final String KEY_EXPRESS_CUR_POS_TEXT = "EXPRESS_MODE_CUR_POS_TEXT";
	public static final String KEY_EXPRESS_CAM_DIST = "EXPRESS_CAM_DIST";
	public static final String KEY_EXPRESS_IS_DATA_UPDATE = "EXPRESS_IS_DATA_UPDATE";
	public static final String KEY_EXPRESS_IS_ROUTE = "EXPRESS_IS_ROUTE";
	public static final String KEY_EXPRESS_CAM_ID = "EXPRESS_CAM_ID";
	public static final String KEY_EXPRESS_CAM_TYPE = "EXPRESS_CAM_TYPE";
	public static final String KEY_EXPRESS_CUR_POS_NAME = "EXPRESS_CUR_POS_NAME";
	public static final String KEY_EXPRESS_ROAD_PASS_WAY = "EXPRESS_ROAD_PASS_WAY";
	public static final String KEY_EXPRESS_TURN_DIST = "EXPRESS_TURN_DIST";
	public static final String KEY_EXPRESS_ROAD_TYPE = "EXPRESS_ROAD_TYPE";
	public static final String KEY_EXPRESS_TURN_INDEX = "EXPRESS_TURN_INDEX";
	public static final String KEY_EXPRESS_TURN_CODE = "EXPRESS_TURN_CODE";
	public static final String KEY_EXPRESS_GPS_STATUS = "EXPRESS_GPS_STATUS";
	/**
	 * The stored text here does not follow the constant name, since KEY_EXPRESS_CUR_SPEED holds
	 * "EXPRESS_CAM_SPEED". Readers of the value must use the constant, not text derived from its
	 * name.
	 */
	public static final String KEY_EXPRESS_CUR_SPEED = "EXPRESS_CAM_SPEED";
	public static final String KEY_REST_AREA_REMAINING_DIST = "REST_AREA_REMAINING_DIST";
	public static final String KEY_REST_AREA_INFO = "REST_AREA_INFO";
	public static final String KEY_REST_AREA_IS_LAST = "REST_AREA_IS_LAST";
	public static final String KEY_REST_AREA_NAME = "REST_AREA_NAME";
	public static final int BUTTON_DISABLE_ALPHA_VALUE = 64;
	public static final int SEARCH_MAIN = 1;
	
	/**
	 * Touch types: 0 means none, followed by a down/up pair for the goal button (1, 2) and one for
	 * the start button (3, 4). Unlike the other enumerations these are non-final, so they are not
	 * inlined and can change at run time.
	 */
	public static int ROUTE_SCROLL_TOUCH_TYPE_NONE=0;
	public static int ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN = 1;
	public static int ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_UP = 2;
	public static int ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN = 3;
	public static int ROUTE_SCROLL_TOUCH_TYPE_START_BTN_UP = 4;
	
}
