package com.pritabex.expressmode;

public class DefExpressMode {
	public static final int MILLISEC_EXPRESS_UI_REFRESH = 5000;//5sec 항목 갱신 주기
	public static final int TIME_LIST_POS_RESET_IN_MILLISEC = 3000;//3sec 고속도로 UI상에서 터치발생시 리스트 위치 Reset 대기 시간.
	
	/**
	 * These are the values returned by getExpressType. ExpressDataMgr and ExpressListItem pick the
	 * subclass by them, and any other value is dropped.
	 */
	public static final short MODE_REST_AREA = 0; //휴게소 모드
	public static final short MODE_JC = 1; //분기점 모드
	public static final short MODE_IC = 2; //ic모드
	public static final short MODE_TG = 3; //TG모드
	
	/**
	 * Current, next and next-next turn codes share the same values 0 to 2. Which position a code
	 * describes comes from the ExpressDataJC field it is stored in.
	 */
	public static final int JC_TURN_NEXT_NEXT_LEFT = 0; //JC turn code type 좌측
	public static final int JC_TURN_NEXT_NEXT_STRAIGHT = 1; //JC turn code type 직진
	public static final int JC_TURN_NEXT_NEXT_RIGHT = 2; //JC turn code type 우측
	public static final int JC_TURN_NEXT_LEFT = JC_TURN_NEXT_NEXT_LEFT; //JC turn code type 좌측
	public static final int JC_TURN_NEXT_STRAIGHT = JC_TURN_NEXT_NEXT_STRAIGHT; //JC turn code type 직진
	public static final int JC_TURN_NEXT_RIGHT = JC_TURN_NEXT_NEXT_RIGHT; //JC turn code type 우측
	public static final int JC_TURN_LEFT = JC_TURN_NEXT_NEXT_LEFT; //JC turn code type 좌측
	public static final int JC_TURN_STRAIGHT = JC_TURN_NEXT_NEXT_STRAIGHT; //JC turn code type 직진
	public static final int JC_TURN_RIGHT = JC_TURN_NEXT_NEXT_RIGHT; //JC turn code type 우측

	
	/**
	 * Stored as the IC in/out type. The values 3 and 4 stay clear of the JC turn values.
	 */
	public static final int IC_IN = 3;//IC 진입
	public static final int IC_OUT = 4;//IC 이탈
	
	//휴게소 정보 Flag 값 
	public static final int REST_AREA_GS = 0x0001;//주유소-GS
	public static final int REST_AREA_SOIL = 0x0002;//주유소-S-Oil
	public static final int REST_AREA_SK = 0x0010;//주유소-SK
	public static final int REST_AREA_LPG = 0x0008;//주유소-LPG
	public static final int REST_AREA_HYUNDAI = 0x0004;//주유소-현대오일뱅크
	public static final int REST_AREA_NORMAL_OIL = 0x0020;//일반주유소
	public static final int REST_AREA_RESTAURANT = 0x0080;//식당
	public static final int REST_AREA_REFAIR = 0x0100;//정비
	public static final int REST_AREA_FRUGAL = 0x0200;//A1-절약형
	public static final int REST_AREA_INN = 0x0040;//A2-고급형
	
	public static final int REST_AREA_INFO_IMAGE_CNT = 10;//휴게소 이미지 갯수
	
	
	/**
	 * TG items appear in both filtered views.
	 */
	public static final int VIEW_TYPE_ALL = 1;//고속도로 모드 - 전부
	public static final int VIEW_TYPE_REST_AREA = 2;//고속도로 모드 - 휴게소, TG
	public static final int VIEW_TYPE_IC_JC = 3;//고속도로 모드 - IC, JC, TG
}
