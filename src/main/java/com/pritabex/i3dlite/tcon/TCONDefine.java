package com.pritabex.i3dlite.tcon;

/**
 * Shared codes for the TCON request flow and the RTM data.
 */
public class TCONDefine {
	public static final String		LOG_TAG					= "tcon";
	public static final boolean		DEBUG					= true;

	/* CTT 정보 관련 */
	public static final int TCON_TYPE_CTT 		= 1; // 경로CTT
	/**
	 * Request types are 1 route CTT, 2 RTM, 3 statistical CTT and 4 CTT only. TCONAdmin returns -1
	 * for any other value.
	 */
	public static final int TCON_TYPE_CTT_ONLY 	= 4; // CTT만
	public static final int TCON_TYPE_CTT_STAT 	= 3; // 통계 교통정보 적용

	/* RTM 정보 관련 */
	public static final int TCON_TYPE_RTM 	= 2; // RTM (사고,시위,행사,유고링크등)
	public static final int TYPE_NONE 		= 0;
	public static final int TYPE_WARNING_FORECAST 	= 1;
	public static final int TYPE_WARNING_UNEXPECT 	= 2;
	public static final int TYPE_ACCIDENT 			= 3;
	/**
	 * Only TYPE_HOLD is tested by TCONAdmin.IsRTMInGoal_, against a record's _rtm_category.
	 */
	public static final int TYPE_HOLD 				= 4;

	public static final byte RMTTYPE_NONE   					= 0x00; /*데이터 없음*/
	public static final byte RMTTYPE_ACCIDENT  				= 0x01; /*사고 정보*/
	public static final byte RMTTYPE_OBSTACLE  				= 0x02; /*장애물*/
	public static final byte RMTTYPE_PASS_ACTIVE 				= 0x03; /*행사*/
	public static final byte	RMTTYPE_ROADSTAT 				= 0x04; /*전도로 상황*/
	public static final byte	RMTTYPE_NETWORK_PERFORMANCE 	= 0x05; /*네트워크 성능*/
	public static final byte	RMTTYPE_NETWORK_STATUS   		= 0x06; /*네트워크 상태*/
	public static final byte	RMTTYPE_FANCILITY_PERFORMANCE = 0x07; /*시설물 파손*/
	public static final byte	RMTTYPE_DANGER_MOVEING  		= 0x08; /*위험물 수송*/
	public static final byte	RMTTYPE_PREPARE_WARNING  		= 0x09; /*사전 경고*/
	public static final byte	RMTTYPE_PUBLICTRAFFIC_INFO  	= 0x0A; /*대중교통지연*/
	public static final byte	RMTTYPE_VISIBILITY     	  		= 0x0B; /*일시적인 시야 감소*/
	public static final byte	RMTTYPE_WEATHER     	  			= 0x0C; /*기타 날씨*/
	public static final byte	RMTTYPE_AVOID_INFO     	  		= 0x0D; /*회피경로 데이터*/
	
	/* RTM 날씨 관련 */
	public static final byte WEATHER_NOTFOUND = 0;
	public static final byte WEATHER_RAIN = 1;
	public static final byte WEATHER_SLEET = 2;
	public static final byte WEATHER_SNOW = 3;
	public static final byte WEATHER_TIDALWAVE = 4;
	public static final byte WEATHER_SNOWSTORM = 5;
	
	/**
	 * Lies outside the 0 to 5 range of the other weather codes.
	 */
	public static final byte WEATHER_SNOWNRAIN = -1;
	
	/* 서비스 처리 관련( CTT, RTM 요청후 Handler Message )*/
	public static final int RET_SUCCESS_CTT 	= 1000;
	/**
	 * Each success code is the request type times 1000, and the matching error adds 1. For
	 * example, RTM (2) gives 2000 and 2001.
	 */
	public static final int RET_ERROR_CTT 		= 1001;
	public static final int RET_SUCCESS_RTM 	= 2000;
	public static final int RET_ERROR_RTM 		= 2001;
	public static final int RET_SUCCESS_CTT_STAT 	= 3000;
	public static final int RET_ERROR_CTT_STAT 		= 3001;
	public static final int RET_SUCCESS_CTT_ONLY 	= 4000;
	public static final int RET_ERROR_CTT_ONLY 		= 4001;
	
	/**
	 * Returned when the traffic service option is on but no network is available, before the
	 * service is asked.
	 */
	public static final int RET_ERROR_NETWORK_AVAILABLE 	= 10001;
	
	/* RTM 수신 메시지 처리 관련 */
	public static final int RTM_MAX_SIZE = 128; // 최대 저장가능 건수 

	/* MAP ICON 처리 관련 */
	public static final int PRIORITY_NONE 			= 0; // 우선순위 없음..
	public static final int PRIORITY_CONSTRUCTION 	= 1; // 우선순위 1(공사)
	public static final int PRIORITY_EVENT 			= 2; // 우선순위 2(행사)
	public static final int PRIORITY_DISASTER 		= 3; // 우선순위 3(재해)
	public static final int PRIORITY_ACCIDENT 		= 4; // 우선순위 4(사고)
	public static final int PRIORITY_HOLD 			= 5; // 우선순위 5(체결)
	public static final int PRIORITY_RTM_DOT_FOR_LOW_LEVEL_MAPICON = 6; // 우선순위 6(저속 표현이 낮은 레벨에서의 RTM 표현)
	
	/* ERROR REPORT 관련  */
	public static final int RET_ERROR_UNKNOWN_ERROR = 19999;
	
	public static final int NONE_DATA = 1023;
}
