package com.pritabex.sundo.inavi3d.ZoomView;

import java.nio.ByteOrder;

public class DisplayIEGDef
{
	/**
	 * Every multi-byte number in these DB files is read little-endian.
	 */
	public static final ByteOrder byteOrder							= ByteOrder.LITTLE_ENDIAN;
	
	public final static String IEG_DEF_DB_FILEFORMAT					= ".db";
	public final static String IEG_DEF_DB_IEGFORMAT					= ".ieg";
	public final static String IEG_DEF_DB_NAME							= "cross";
	public final static int IEG_DEF_DB_TYPE_2D							= 2;
	public final static int IEG_DEF_DB_TYPE_3D							= 3;
	/**
	 * Equals the width of the 20-byte string fields read by DBCommonHeader and DisplayIEGDatIdxDS.
	 */
	public final static int IEG_DEF_MAX_LEN								= 20;
	public final static int IEG_DEF_CONV_MAX_LEN						= 100;
	
	public final static String IEG_DEF_240X320							= "232";		// 240, 320
	public final static String IEG_DEF_320X240							= "324";		// 320, 240
	public final static String IEG_DEF_480X272							= "427";		// 480, 272
	public final static String IEG_DEF_800X480							= "848";	// 800, 480

	/**
	 * Width digits followed by height digits: 800 by 480 gives 800480.
	 */
	public final static int IEG_DEF_CONV_240X320						= 240320;
	public final static int IEG_DEF_CONV_320X240						= 320240;
	public final static int IEG_DEF_CONV_480X272						= 480272;
	public final static int IEG_DEF_CONV_800x480						= 800480;

	/**
	 * 0 means success. Each failure has its own small nonzero code.
	 */
	public static final int IEG_DEF_ERR_NONE							= 0x0000;
	public static final int IEG_DEF_ERR_NOTDEFINED_RESOLUTION			= 0x0001;
	public static final int IEG_DEF_ERR_DBFILE_OPENFAIL					= 0x0002;
	public static final int IEG_DEF_ERR_NOT_EXIST_IEGFILE				= 0x0003;
	public static final int IEG_DEF_ERR_EXIST_OPEN_FILE					= 0x0004;
	
	public final static int IEG_FILE_NOT	= 0;
	public final static int IEG_NEXT		= 1;
	public final static int IEG_IMAGE_NOT	= 2;
	public final static int IEG_FILE		= 3;
	public final static int IEG_ERROR		= 4;

	/**
	 * Guide image codes run without gaps from 0 to 26.
	 */
	public static final int TURNIMG_NONE									= 0;		// 가이드
	public static final int TURNIMG_OVER									= 1;		// 가이드
	public static final int TURNIMG_RIGHT_OVER							= 2;		// 가이드
	public static final int TURNIMG_OVER_SIDE							= 3;		// 가이드
	public static final int TURNIMG_DOWN									= 4;		// 가이드
	public static final int TURNIMG_RIGHT_DOWN							= 5;		// 가이드
	public static final int TURNIMG_DOWN_SIDE							= 6;		// 가이드
	public static final int TURNIMG_TUNEL									= 7;		// 가이드
	public static final int TURNIMG_TOLLGATE								= 8;		// 가이드
	public static final int TURNIMG_HIGHWAY_STRAIGHT						= 9;		// 가이드 고속도로 진출입
	public static final int TURNIMG_HIGHWAY_STRAIGHT_ENT					= 10;		// 가이드 고속도로 진입
	public static final int TURNIMG_HIGHWAY_RIGHT_ENT						= 11;		// 가이드 고속도로 진입
	public static final int TURNIMG_HIGHWAY_LEFT_ENT						= 12;		// 가이드 고속도로 진입
	public static final int TURNIMG_HIGHWAY_STRAIGHT_EXIT					= 13;		// 가이드 고속도로 진출
	public static final int TURNIMG_HIGHWAY_RIGHT_EXIT						= 14;		// 가이드 고속도로 진출
	public static final int TURNIMG_HIGHWAY_LEFT_EXIT						= 15;		// 가이드 고속도로 진출
	public static final int TURNIMG_CITYHIGH_RIGHTSIDE_YFORM				= 16;		// 가이드 고가도로 Y형태
	public static final int TURNIMG_CITYHIGH_RIGHTSIDE_RAMP					= 17;		// 가이드 고가도로 램프
	public static final int TURNIMG_CITYHIGH_LEFTSIDE_YFORM					= 18;		// 가이드 고가도로 Y형태
	public static final int TURNIMG_CITYHIGH_LEFTSIDE_RAMP					= 19;		// 가이드 고가도로 램프
	
	public static final int TURNIMG_RIGHT_EXIT_2_1							= 20;		// 가이드 2지선 우회전 진출로 오른쪽
	public static final int TURNIMG_RIGHT_EXIT_2_2							= 21;		// 가이드 2지선 우회전 진출로 왼쪽
	public static final int TURNIMG_RIGHT_EXIT_3_1							= 22;		// 가이드 3지선 우회전 오른쪽진출로 오른쪽
	public static final int TURNIMG_RIGHT_EXIT_3_2							= 23;		// 가이드 3지선 우회전 왼쪽진출로 오른쪽
	public static final int TURNIMG_RIGHT_EXIT_3_3							= 24;		// 가이드 3지선 우회전 왼쪽진출로 왼쪽
	public static final int TURNIMG_RESTAREA 								= 25;		// 가이드 휴게소 아이콘
	public static final int TURNIMG_TOLL_STRAIGHT							= 26;		// 가이드 하이패스
	
	/**
	 * 46 is one above the largest code in this file, TURNING_RIGHT_EXIT_3_3_RIGHT (45).
	 */
	public final static int TURNIMG_MAX										= 46;		// 가이드

	/**
	 * These codes fill 27 to 45 right after the guide image codes but are declared out of numeric
	 * order. A new code must not collide with either set.
	 */
	public final static int	TURNING_LEFTSIDE_YFORM_LEFT						= 32;		// 좌회전 좌측방향 Y자
	public final static int	TURNING_LEFTSIDE_YFORM_RIGHT					= 33;		// 좌회전 우측방향 Y자
	public final static int	TURNING_RIGHTSIDE_YFORM_LEFT					= 28;		// 우회전 좌측방향 Y자
	public final static int	TURNING_RIGHTSIDE_YFORM_RIGHT					= 29;		// 우회전 우측방향 Y자
	public final static int	TURNING_RIGHTSIDE_RAMP_LEFT						= 30;		// 고가도로 램프 좌회전
	public final static int	TURNING_RIGHTSIDE_RAMP_RIGHT					= 31;		// 고가도로 램프 우회전
	public final static int	TURNING_LEFTSIDE_RAMP_LEFT						= 34;		// 좌회전 좌측방향 램프
	public final static int	TURNING_LEFTSIDE_RAMP_RIGHT						= 35;		// 좌회전 우측방향 램프
	public final static int	TURNING_TOLL_RIGHT								= 27;		// 요금소 우회전
	public final static int TURNING_RIGHT_EXIT_2_1_LEFT						= 36;		// 2지선 우회전 진출로 방면 좌
	public final static int TURNING_RIGHT_EXIT_2_1_RIGHT					= 37;		// 2지선 우회전 진출로 방면 우
	public final static int TURNING_RIGHT_EXIT_2_2_LEFT						= 38;		// 2지선 우회전 진출로 방면 좌
	public final static int TURNING_RIGHT_EXIT_2_2_RIGHT					= 39;		// 2지선 우회전 진출로 방면 우
	public final static int TURNING_RIGHT_EXIT_3_1_LEFT						= 40;		// 3지선 우회전 진출로 방면 좌
	public final static int TURNING_RIGHT_EXIT_3_1_RIGHT					= 41;		// 3지선 우회전 진출로 방면 우
	public final static int TURNING_RIGHT_EXIT_3_2_LEFT						= 42;		// 3지선 우회전 진출로 방면 좌
	public final static int TURNING_RIGHT_EXIT_3_2_RIGHT					= 43;		// 3지선 우회전 진출로 방면 우
	public final static int TURNING_RIGHT_EXIT_3_3_LEFT						= 44;		// 3지선 우회전 진출로 방면 좌
	public final static int TURNING_RIGHT_EXIT_3_3_RIGHT					= 45;		// 3지선 우회전 진출로 방면 우
}
