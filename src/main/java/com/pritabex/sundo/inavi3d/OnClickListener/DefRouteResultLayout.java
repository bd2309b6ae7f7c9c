/*
 * Gathers constants for the route result screen: message codes, string keys for route values,
 * call-type values, main road type codes, a summary road count and codes for where a simulated
 * drive was opened from. It holds only constants and keeps no state.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

public class DefRouteResultLayout 
{
    /**
     * Base message code. The nine codes below are this value plus 1 through 9 in order, e.g.
     * MSG_LAYOUT_ROUTE_RESULT_START is 10008 and MSG_LAYOUT_ROUTE_RESULT_FINISH is 10009. New
     * codes should continue past 10009 so that no two codes share a value.
     */
    public final static int MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE = 10000;

    public final static int MSG_LAYOUT_ROUTE_RESULT_ROTATE          = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 1;
    public final static int MSG_LAYOUT_ROUTE_RESULT_PERSON_3OVER    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 2;
    public final static int MSG_LAYOUT_ROUTE_RESULT_SHOW_SUMMRAY_ROAD    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 3;
    public final static int MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 4;
    public final static int MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 5;
    public final static int MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_SELECT    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 6;
    public final static int MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_CHANGE_CANCEL    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 7;
    public final static int MSG_LAYOUT_ROUTE_RESULT_START    = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 8;
    public final static int MSG_LAYOUT_ROUTE_RESULT_FINISH = MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE + 9;

    /**
     * A key's text does not always match its constant name, e.g. KEY_ROUTE_RESULT_INDEX holds
     * ROUTE_RESULT_OPTION_INDEX, so refer to keys through these constants.
     */
    public final static String KEY_ROUTE_RESULT_CALL_TYPE           = "ROUTE_RESULT_CALL_TYPE";
    public final static String KEY_ROUTE_RESULT_TIME                = "ROUTE_RESULT_TIME";
    public final static String KEY_ROUTE_RESULT_DISTANCE            = "ROUTE_RESULT_DISTANCE";
    public final static String KEY_ROUTE_RESULT_COST                = "ROUTE_RESULT_COST";
    public final static String KEY_ROUTE_RESULT_DISCOUNT            = "ROUTE_RESULT_DISCOUNT";
    public final static String KEY_ROUTE_RESULT_INDEX               = "ROUTE_RESULT_OPTION_INDEX";
    public final static String KEY_ROUTE_RESULT_OPTION_NAME         = "ROUTE_RESULT_OPTION_NAME";
    public final static String KEY_ROUTE_RESULT_OPTION_NAME_ENG     = "ROUTE_RESULT_OPTION_NAME_ENG";

    // Route Result Call Type
    public final static int ROUTE_RESULT_CALL_TYPE_NORMAL           = 0;
    /**
     * Call-type values run from 0 through 2, with NORMAL at 0.
     */
    public final static int ROUTE_RESULT_CALL_TYPE_AVOID_PLAN       = 1;
    public final static int ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN   = 2;
    
    public final static byte SEC_ZOOM_IN_OUT_VISIBLE = 3;

    /**
     * Road type codes start at 1, so 0 matches none of them.
     */
    public final static int ROUTE_RESULT_MAIN_ROAD_TYPE_EXPRESS      = 1;
    public final static int ROUTE_RESULT_MAIN_ROAD_TYPE_NATIONAL     = 2;
    public final static int ROUTE_RESULT_MAIN_ROAD_TYPE_CAR_ONLY     = 3;
    public final static int ROUTE_RESULT_MAIN_ROAD_TYPE_GENERAL      = 4;

    public final static int COUNT_SUMMARY_ROAD                      = 5;
 // 시물레이션이 RouteResultData에서도 열릴 수 도, RoutePanelData에서도 열릴 수 있음
    public final static int SIMUL_DRIVE_CALL_FROM_ROUTE_RESULT        = 1;
    public final static int SIMUL_DRIVE_CALL_FROM_ROUTE_DATA_PANEL  = 2;
}
