/*
 * Holds the shared constants for push registration: the log tag, the sender ID passed to
 * registration, the production and development endpoints that GCMRegister chooses between by
 * dev-server mode, the HTTP timeouts in milliseconds, and the result codes that GCMRegister stores
 * as its last error.
 */
package com.jalnelin.receiver;

public class DefGCM {

	public static final String LOG_TAG = "gcm";
	// 통신관련


	public static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	//개발자 센터 Api 프로젝트 ID
	public static final String MY_PRODUCT_ID = "YOUR_GCM_SENDER_ID";
	public static final String DEV_SVR_ADDR = "https://dev-api.mapservice.example:447/MapService/Service/RED30/SetRegId";
	public static final String SVR_ADDR = "https://api.mapservice.example:447/MapService/Service/RED30/SetRegId";
	public static final int CONNECTION_TIME_OUT = 5000;
	public static final int READ_TIME_OUT = 10000;
	
	//Result 표현용
	public static final int RET_SUCCESS = 1;
	/**
	 * Client-side failures use the 20000 range and registration failure uses 30000, so they cannot
	 * clash with the server status codes below, which GCMRegister stores unchanged.
	 */
	public static final int RET_ERR_IO_EXCEPTION = 20000;
	public static final int RET_ERR_MALFORMEDURL_EXCEPTION = 20001;
	public static final int RET_ERR_JSON_EXCEPTION = 20002;
	public static final int RET_ERR_PARAM_INVALID = 20003;
	public static final int RET_ERR_MEM_CODE_PARAM_INVALID = 20004;
	public static final int RET_ERR_PHONE_NUM_PARAM_INVALID = 20005;
	public static final int RET_ERR_UNKNOWN = 29999;

	public static final int RET_ERR_REG_FAILED = 30000;
	
	//서버 Result 표현용
	public static final int RET_SVR_ERR_REG_FAIL = -801; //REG ID 등록 실패
	public static final int RET_SVR_ERR_UNEXECTED = 99; //서버에서의 기타 오류	
}
