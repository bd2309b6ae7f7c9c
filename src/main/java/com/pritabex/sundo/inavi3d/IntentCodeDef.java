package com.pritabex.sundo.inavi3d;

/**
 * 
 * Name : IntentCodeDef
 * Description : Intent Request, Result Code Define
 *
 */
public class IntentCodeDef {
	
	/**
	 * In-App 구매시 Manager 실행 Request Code
	 */
	public static final int MANAGER_OPEN_WHEN_INAPP_PURCHASE = 1031;
	
	/**
	 * Google GMS UI (로그인) 
	 */
	public static final int ACTY_GOOGLE_GMS_SETUP = 1030;
	
	/**
	 * Push Web GUI Activity
	 */
	public static final int ACTY_PUSH_SHOW_WEB = 1029;
	
	/**
	 * Auth Option Web GUI Activity
	 */
	public static final int ACTY_AUTH_OPT_SHOW_WEB = 1028;
	
	/**
	 * 대기중인 음성인식 GUI Activity
	 */
	public static final int ACTY_VOICE_COMMAND = 1027;
	
	/**
	 * Codes are matched by value only. Request codes here start at 1001 and result codes at 2000,
	 * so a new code should take an unused number in its range rather than one another caller
	 * already matches on.
	 */
	public static final int ACTY_SSAPPS_WEB_UPDATE = 1026;

	/*
	 * 이동후 경로 유도에 대한 다이얼로그 처리 Activity
	 */
	public static final int ACTY_ROUTEPOINT = 1025;

	/**
	 * Popup Dummy Activity
	 */
	public static final int ACTY_POPUP_DUMMY = 1024;

	/**
	 * POI 2.0 약관동의 UI Activity Request Code
	 */
	public static final int ACTY_SM_CLAUSE = 1023; 
	/**
	 * POI.2.0 로그인 Activity Request Code
	 */
	public static final int ACTY_SM_LOGIN = 1022; 
	/**
	 * Wifi Setting Activity Request Code
	 */
	public static final int ACTY_WIFI_NETWORK = 1021;
	/**
	 * Network Setting Activity Request Code
	 */
	public static final int ACTY_NETWORK = 1020;
	/**
	 * 바로가기 아이콘 Create Activity Request Code
	 */
	public static final int ACTY_CREATE_SHORT_CUT_FOR_SMS = 1019;
	/**
	 * 바로가기 아이콘 Create Activity Request Code
	 */
	public static final int ACTY_CREATE_SHORT_CUT = 1018;
	/**
	 * 구매 요청 후 결과를 기다리는 Activity Request Code
	 */
	public static final int ACTY_PURCHASE_REQUEST = 1017;
	/**
	 * 구매정보 전송 후 취소하는 Activity Request Code
	 */
	public static final int ACTY_PURCHASE_CONFIRM = 1016;
	/**
	 * GPS 설정 화면 <br>
	 * onKeyDown에서 계류중인 APP의 종료 팝업을 띄우지 않음.
	 */
	public static final int ACTY_GPS = 1015;
	/**
	 * Popup Activity Request Code
	 */
	public static final int ACTY_POPUP = 1014;
	/**
	 * RoadView 설정 화면 <br>
	 * onKeyDown에서 계류중인 APP의 종료 팝업을 띄우지 않음.
	 */
	public static final int ACTY_ROADVIEW = 1013;
	/**
	 * 각종 등록시 GPS 이동정보 활용 <br>
	 * - 상세위치등록, 장소상세 <br>
	 * - 지도축척 변경, 레이어 설정
	 */
	public static final int REGIST_POSITION = 1012;
	/**
	 * 쿠폰 등록 Request Code
	 */
	public static final int MANAGER_REG_COUPON = 1011;
	/**
	 * ManagerAct 종료를 위한 Code
	 */
	public static final int MANAGER_ACT_FINISH = 1010;
	/**
	 * 화면 On/Off에 따라 Manager Task에 의해 실행되어야 하는 Activity <br>
	 * - POI2.5 광고<br>
	 * - iNavi, iNaviPoi 업데이트 공지사항<br>
	 * - 구매안내
	 */
	public static final int MANAGER_ACT = 1009;
	/**
	 * POI 교통정보 on/off 설정 Request Code
	 */
	public static final int TRAFFIC_INFO = 1008;
	/**
	 * 이용약관 Request Code
	 */
	public static final int TCON_CLAUSE_AGREEMENT = 1007;
	
	/**
	 * AirPlane Mode Settings 
	 */
	public static final int RES_AIRPLANE_MODE_SETTINGS = 1006;
	
	/**
	 * 블루투스 동작 결과 Handler <br>
	 * ImageView와 TextView에 결과 반영 <br>
	 * 3초 후에 Activity Finish
	 */
	public static final int PROCESS_ACTIVITY_RESULT = 1004;
	
	/**
	 * 블루투스 설정 Activity Finish Code
	 */
	public static final int BT_RESULT = 1005;

	/**
	 * 경로 안내하기
	 */
	public static final int ACTY_ROUTESUMMARY_MAP_CODE = 1003;
	/**
	 * 전체경로, 대안경로, 간선도로 우선 리스트를 선택하는 Activity 호출
	 */
	public static final int ACTY_ROUTESUMMARY_MENU_CODE = 1002;

	/**
	 * RegPoisitions Request Code
	 */
	public static final int REQUEST_CODE_REGPOSITION = 1001;

	/**
	 * 사용자 설정 Activity Request Code
	 */
	public static final int ACTY_USER_CONFIG = 3001;
	
	/**
	 * 좌표등록 Code
	 */
	public static final int RESULT_CODE_POSITON = 2000;
	
	/**
	 * 경로 Summary화면 진입하는 Activity Result Code
	 */
	public static final int RESULT_CODE_ROUTEPLAN = 2001;
	
	/**
	 * 주석 정보 요청 Activity Result Code
	 */
	public static final int RESULT_CODE_ROUTEPOINT = 2006;
	
	/**
	 * Vehicle Manager의 BackPressed Callback 처리를 위한 Code
	 */
	public static final int ONBACKPRESSED_CALLBACK = 2002;
	
	/**
	 * AcyRpDataClass Activity Result Code
	 */
	public static final int RESULT_CODE_ROUTEDATAACTY = 2003;
	
	/**
	 * AcyRouteAllView Activity Result Code
	 */
	public static final int ROUTE_ALL_VIEW = 2005;

	/**
	 * 주석을 전송한 후 routeDataActy실행하기 위한 Activity Result Code
	 */
	public static final int RESULT_CODE_RPCOMPARE_DELIHR = 2004;
	
	/**
	 * 모의주행 Activity Result Code
	 */
	public static final int SIMULATION_MODE = 2007;
	
	/**
	 * 경유지 경로 재탐색 및 가이드 활성화 Activity Result Code
	 */
	public static final int ROUTE_OPTION_CHANGE_ROUTEDATA = 2008;
	
	/**
	 * 경로 안내 취소시
	 */
	public static final int ROUTE_CANCEL = 2009;
		
	/**
	 * 멀티경로 중 하나를 선택하고 선호도/회피옵션 적용해서 지도로 이동할 때
	 */
	public static final int RESULT_CODE_AVOID_CANCLE = 2010;
	
	/**
	 *  Result of registering coupon
	 */
	public static final int RESULT_MGR_COUPON_REG = 1001;
	
	/**
	 * 경로안내시, 임시주석지오매치/재탐색 onBackPressed Code
	 */
	public static final int RESULT_ONBACKPRESSED_FROMACTY = 2011;
	
}
