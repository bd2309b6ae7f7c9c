/*
 * Holds the shared constants of the display adapter: message codes, drag states, render and view
 * modes, theme time tables, car, scroll, polyline, map-icon and lane codes, texture formats,
 * default levels and the byte order for serialized records. It has no methods and no instance
 * state, and other classes read its static fields directly. For example, every toByteArray in this
 * package writes its ints and floats through byteOrder, so that one field fixes the byte layout of
 * all of them.
 */
package com.pritabex.i3dlite.NaviAdapter;

import java.nio.ByteOrder;

public class NaviDisplayDefine {

	public static final int START_END_FLAG_TYPE_CHECKED				= 0;			// 시작/종료 depth 별 뎁스가 상,하 포인트와 비교하여 클 때.
	public static final int START_END_FLAG_TYPE_UNCHECKED			= 1;			// 시작/종료 depth 별 뎁스가 상,하 포인트와 비교하여 작을 때.

	// 서피스 메시지
	public static final int MSG_DPA_SURFACE_CREATED 		= 1;
	public static final int MSG_DPA_SURFACE_CHANGED			= 2;
	public static final int MSG_DPA_SURFACE_TAPPING_FINISH	= 3;
	public static final int MSG_DPA_UPDATE_MAP_ICON			= 4;

	// 맵 이동 여부 판단에 사용되는 변수들.. 
	public static final int DRAG_MAP_START = 0;
	public static final int DRAG_MAP_ING = 1;
	public static final int DRAG_MAP_END = 2;

	// 가이드 쓰레드 관련..
	public static final int DP_DIRECT_NO_RENDER		= 0;
	public static final int DP_DIRECT_RENDER		= 1;
	/**
	 * 60000 milliseconds is one minute.
	 */
	public static final int DP_LOCUS_SAVE_MILLISEC	= 60000;
	/**
	 * Same value as LEVEL_ELEVEN below, but typed int rather than byte.
	 */
	public static final int DP_DYNAMIC_3D_LIMIT_LEVEL = 11;

	/**
	 * Level types are numbered 1 to 5, and no level type here uses 0.
	 */
	public static final int DP_LEVEL_TYPE_GUIDE 				= 1;
	public static final int DP_LEVEL_TYPE_MAP_MOVE				= 2;
	public static final int DP_LEVEL_TYPE_ROUTE_RESULT			= 3;
	public static final int DP_LEVEL_TYPE_ROUTE_RESULT_UI_UPDATE= 4;
	public static final int DP_LEVEL_TYPE_SHOW_ALL_ROUTE		= 5;

	public static final int DP_VIEW_TYPE_PRI = 1;	// primary view type
	public static final int DP_VIEW_TYPE_SEC = 2;	// secondary view type

	// 지도 테마
	public static final int DP_THEME_DAY_TIME 	= 0;
	public static final int DP_THEME_NIGHT_TIME	= 1;
	/**
	 * Five rows of twelve shorts, so valid indexes are [0..4][0..11]; row 0 is all zeros, rows 1
	 * and 2 hold values 5 to 8, and rows 3 and 4 hold values 16 to 20. Declaring the array final
	 * fixes only the reference, so any class can still overwrite its elements.
	 */
	public static final short DP_THEME_HOUR[][] = { {0,0,0,0,0,0,0,0,0,0,0,0},	// Dummy
													{7,7,6,5,5,5,5,5,5,6,6,7},
													{8,8,7,6,6,5,5,6,6,7,7,8},
													{17,17,18,18,19,19,19,19,18,17,16,16},
													{18,18,19,19,19,20,20,19,19,18,17,17} };

	/**
	 * Same 5 by 12 shape as DP_THEME_HOUR, so a [row][column] pair valid for one table is valid
	 * for the other; every entry is a multiple of 10 from 0 to 50.
	 */
	public static final short DP_THEME_MIN[][] = { {0,0,0,0,0,0,0,0,0,0,0,0},
													{30,0,30,40,10,0,0,20,40,10,50,0},
													{30,0,30,30,0,30,40,0,10,0,30,0},
													{0,30,0,30,0,20,30,10,20,40,50,40},
													{0,30,0,30,50,10,10,50,10,20,40,30} };

	public static final int AVOID_ROUTE_LINE_TYPE_AVOID = 0;	// 선택한 회피경로
	public static final int AVOID_ROUTE_LINE_TYPE_ORG	= 1;	// 원래 경로

	public static final int ROUTE_LINE_TYPE_IS_ENTIRE		= 0;	// 전체경로 타고 있을 경우.
	public static final int ROUTE_LINE_TYPE_IS_RE_ROUTE		= 1;	// 전체/재탐색 보여질 경우.

	// 차량 타입
	public static final int CAR_TYPE_DEFAULT 	= 0;
	public static final int CAR_TYPE_SEDAN 		= 1;
	public static final int CAR_TYPE_SPORTS 	= 2;
	public static final int CAR_TYPE_UV 		= 3;
	public static final int CAR_TYPE_OPEN 		= 4;
	public static final int CAR_TYPE_POLICE 	= 5;
	public static final int CAR_TYPE_FIRE 		= 6;
	public static final int CAR_TYPE_TRUCK 		= 7;
	public static final int CAR_TYPE_BONGO 		= 8;
	public static final int CAR_TYPE_VARIATION	= 9;
	/**
	 * Equal to CAR_TYPE_VARIATION, the highest car type, so the car types run from 0 to 9
	 * inclusive, which is ten values.
	 */
	public static final int CAR_TYPE_MAX_IDX 	= 9;

	// 아틀라스 스크롤 인덱스
	public static final int ATLAS_SCROLL_LEFT 		= 0;
	public static final int ATLAS_SCROLL_RIGHT 		= 1;
	public static final int ATLAS_SCROLL_FRONT 		= 2;
	public static final int ATLAS_SCROLL_BACK 		= 3;
	public static final int ATLAS_SCROLL_TURN_LEFT 	= 4;
	public static final int ATLAS_SCROLL_TURN_RIGHT = 5;
	public static final int ATLAS_SCROLL_TURN_UP 	= 6;
	public static final int ATLAS_SCROLL_TURN_DOWN 	= 7;
	public static final int ATLAS_SCROLL_FORWARD 	= 8;
	public static final int ATLAS_SCROLL_BACKWARD 	= 9;
	/**
	 * Value 10 sits just past the ten scroll directions numbered 0 to 9.
	 */
	public static final int ATLAS_CSROLL_NONE 		= 10;

	// 폴리라인 타입
	public static final int ATLAS_POLYLINE_FLAG_APF_DESTINATION 		= 0;
    public static final int ATLAS_POLYLINE_FLAG_APF_HIGHLIGHT			= 1;
    public static final int ATLAS_POLYLINE_FLAG_APF_HIGHLIGHT_ARROW_F	= 2;
    public static final int ATLAS_POLYLINE_FLAG_APF_HIGHLIGHT_ARROW_B	= 3; 
    public static final int ATLAS_POLYLINE_FLAG_APF_HIGHLIGHT_STREET 	= 4;
    public static final int ATLAS_POLYLINE_FLAG_APF_AVOID 				= 5;
    public static final int ATLAS_POLYLINE_FLAG_APF_GUIDE 				= 6;
    public static final int ATLAS_POLYLINE_FLAG_APF_GUIDE_CROSS 		= 7;

	// 랜더링 모드 정의
	public static final int DISP_MODE_2D_NORTH	= 9001;
	/**
	 * Display modes run from 9001 to 9005 rather than from 0, so no other constant in this class
	 * shares their values.
	 */
	public static final int DISP_MODE_2D_HEAD	= 9002;
	public static final int DISP_MODE_3D_BIRD	= 9003;
	public static final int DISP_MODE_3D_DRV	= 9004;
	public static final int DISP_MODE_3D_DUAL	= 9005;

	// 맵 아이콘 총정리
	public static final int MAP_ICON_CODE_UNIT_DEFINE 			= 1000000;
	/**
	 * Icon categories are spaced one MAP_ICON_CODE_UNIT_DEFINE apart. Dividing a code by 1000000
	 * gives 1 for the unit itself and 13 for MAP_ICON_CODE_RTM.
	 */
	public static final int MAP_ICON_CODE_USERPOINT				= 2000000;
	public static final int MAP_ICON_CODE_OIL_PRICE				= 3000000;
	public static final int MAP_ICON_CODE_OIL_PRICE_LOWEST 		= 4000000;
	public static final int MAP_ICON_CODE_NEXT_TURN				= 5000000;
	public static final int MAP_ICON_CODE_TURN					= 6000000;
	public static final int MAP_ICON_CODE_LANE					= 7000000;
	public static final int MAP_ICON_CODE_SAFE					= 8000000;
	public static final int MAP_ICON_CODE_USERCAM				= 9000000;
	public static final int MAP_ICON_CODE_NOGUIDECAM			= 10000000;
	public static final int MAP_ICON_CODE_CAM					= 11000000;
	public static final int MAP_ICON_CODE_LOC_FINGER			= 12000000;
	/**
	 * Unlike its neighbours, this is the small value 8, not a multiple of 1000000.
	 */
	public static final int MAP_ICON_HIDE_LEVEL 				= 8;
	public static final int MAP_ICON_CODE_RTM					= 13000000;

	// LANE 인덱스 처리
	public static final int MGT_LANE_LEFT 			= 0;
	/**
	 * Lane indexes run without gaps from 0 to 20. NaviDisplayLaneInfo.SetGuideType stores guide
	 * types in the same range, using 4 as its fallback.
	 */
	public static final int MGT_LANE_STRAIGHT 		= 1;
	public static final int MGT_LANE_RIGHT 			= 2;
	public static final int MGT_LANE_UTURN 			= 3;
	public static final int MGT_LANE_EXT	 		= 4;
	public static final int MGT_LANE_UP		 		= 5;
	public static final int MGT_LANE_RIGHT_UP 		= 6;
	public static final int MGT_LANE_LEFT_UP	 	= 7;
	public static final int MGT_LANE_LEFT_DOWN		= 8;
	public static final int MGT_LANE_DOWN			= 9;
	public static final int MGT_LANE_RIGHT_DOWN		= 10;
	public static final int MGT_LANE_RIGHTSIDE		= 11;
	public static final int MGT_LANE_LEFTSIDE		= 12;
	public static final int MGT_LANE_12	 	 	 	= 13;
	public static final int MGT_LANE_1_2 	 	 	= 14;
	public static final int MGT_LANE_3	 	 	 	= 15;
	public static final int MGT_LANE_4_5 		 	= 16;
	public static final int MGT_LANE_6 		 	 	= 17;
	public static final int MGT_LANE_7_8 		 	= 18;
	public static final int MGT_LANE_9 		 	 	= 19;
	public static final int MGT_LANE_10_11 		 	= 20;

	/**
	 * The values 0 to 2 match the values NaviDisplayLaneInfo.SetGuideTypeEx can store in
	 * eGuideTypeEx.
	 */
	public static final int MGTX_LANE_COMMON 		= 0;
	public static final int MGTX_LANE_HIGHWAY_EXIT 	= 1;
	public static final int MGTX_LANE_HIGHWAY_ENT 	= 2;

	// 텍스쳐 출력 포맷..
	public static final int GL_ALPHA 			= 0x1906;
	/**
	 * Together with GL_ALPHA above, these equal the OpenGL texture format enums; for example,
	 * 0x1908 is 6408, the value of GL_RGBA. They can therefore be passed to GL texture calls
	 * without translation.
	 */
	public static final int GL_LUMINANCE 		= 0x1909;
	public static final int GL_LUMINANCE_ALPHA 	= 0x190A;
	public static final int GL_RGB 				= 0x1907;
	public static final int GL_RGBA 			= 0x1908;

	// 디폴트 레벨..
	public static final byte DEFAULT_TWELVE	= 12;
	/**
	 * Levels are typed byte, so assigning one to an int widens it implicitly, while storing an int
	 * back into a byte needs a cast.
	 */
	public static final byte DEFAULT_LEVEL	= 13;
	public static final byte LEVEL_NINE		= 9;
	public static final byte LEVEL_ELEVEN	= 11;
	/**
	 * With little-endian order, the int 1 is written as the bytes 01 00 00 00. Changing this value
	 * changes the byte layout of every record built in this package at once.
	 */
	public static final ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;

}
