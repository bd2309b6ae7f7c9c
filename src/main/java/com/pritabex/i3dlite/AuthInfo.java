/*
 * Holds authentication result codes and a device and app record that AuthConfirm's native methods
 * receive as an AuthInfo argument. The record's fields are plain strings plus one int. Most can be
 * set either directly or through setters, while PhoneNum and MacAddr go only through their setter
 * and getter pair.
 */
package com.pritabex.i3dlite;

public class AuthInfo {
	
	/**
	 * Zero is the only success value. Every other code here lies between 1001 and 1099, except
	 * AUTH_FAIL_UNKNWON.
	 */
	public static final int AUTH_SUCCESS                 =    0;
	public static final int AUTH_FAIL_NEED_MAP           = 1001;
	public static final int AUTH_FAIL_ENABLE_AIRPLANE    = 1099;
	
	   public static final int AUTH_FAIL_MAKE_DEVINFO       = 1007;  // inavi에서 단말고유번호 확인 실패
	   public static final int AUTH_FAIL_MANAGERCALL        = 1008;  // 운영서버 연결 실패 토스트팝업

	   public static final int AUTH_FAIL_NEED_CLAUSE_AGREE  = 1014;  // 인증서버 통신안됨. 약관동의유도
	   public static final int AUTH_FAIL_NEED_LOGIN         = 1015;  // FAIL_NEED_LOGIN
	   public static final int AUTH_FAIL_NOTICE             = 1019;  // 상위App에서 경고문구팝업으로~

	   public static final int AUTH_FAIL_PURCHASE_RE_REG    = 1013;  // MPS상에서구매내역삭제후구매정보변경유도

	   public final static int AUTH_FAIL_EXCUTE_OTHERINAVI  = 1005;
	   public static final int AUTH_FAIL_DISABLE_WIFI       = 1023;
	   /**
	    * Codes 1095 to 1098 carry no FAIL in their names but sit in the same range as the failure
	    * codes.
	    */
	   public final static int AUTH_REGISTER_GCM            = 1095;
	   public final static int AUTH_LOAD_MODULE             = 1098;

	   public final static int AUTH_START_INAVI             = 1096;
	   public final static int AUTH_WAIT_PROCESS            = 1097;
	   public static final int AUTH_FAIL_DISABLE_GPS        = 1003;
	   public static final int AUTH_FAIL_DISABLE_NETWORK    = 1017;
	   public static final int AUTH_FAIL_EXIT_SMARTMANAGER  = 1006;
	   public static final int AUTH_FAIL_FORCE_APPDOWN      = 1009;     // NAS통신실패토스트팝업
	   public static final int AUTH_FAIL_FORCE_MAPDOWN      = 1010;     //다운받아야할맵파일이없을때
	   public static final int AUTH_FAIL_INVALID_UNIQUE_ID  = 1011;
	   public static final int AUTH_FAIL_NEED_PAYMENT       = 1012;
	   public static final int AUTH_FAIL_PUSH_PAYMENT       = 1026;     // PUSH문구중MPS결제건이임의로재생되었을때

	   public static final int AUTH_FAIL_NOT_PASSED_QA      = 1024; // GOOGLE 인증거부팝업
	   public static final int AUTH_FAIL_NOT_SUPPORT_DEVICE = 1025; // GOOGLE 미지원단말로인한인증거부팝업

	   public static final int AUTH_FAIL_UPGRADE_GCM        = 1027; // 구글기기변경메시지에대한묵시적동의사항
	   public static final int AUTH_FAIL_WIFI_LOGIN         = 1030; // WiFi연결시인증서버연결이가능함에도불구하고계속인터넷에접속할수없는상황인경우
	   public static final int AUTH_FAIL_BAD_NETWORK_CONDITION = 1028; // 기지국정보이상, GPS exception, WiFi exception, IP exception 등응답코드
	   public static final int AUTH_FAIL_KITKAT_EXTERNAL_PATH_ISSUE = 1029; // 킷켓의외부SDCard정보가없을때

	   /**
	    * The only negative code, outside the 1001 to 1099 range of the others.
	    */
	   public static final int AUTH_FAIL_UNKNWON = -100;
	
	
	/**
	 * Public fields can be written directly or through the matching Set method; both paths end in
	 * the same field.
	 */
	public  String UUID;      //폰고유번호(고객)
	/**
	 * PhoneNum and MacAddr are private, so the setters and getters below are the only way in and
	 * out.
	 */
	private String PhoneNum;  //폰번호
	private String MacAddr;
	public  String DeviceName;
	public  String AppVersion; //개발사앱버전
	public  String AppBuildNum;
	public  String OSVersion;
	public  String ExpireDate;
	public  String User;
	public  String SoftwareSerial;
	public  String MapVersion;
	public  String RegisterVersion;
	public  String SDRM4MMC;
	public  String SDRM4DP;
	/**
	 * Package access with a setter and no getter, so only classes in this package can read it.
	 */
	int PhoneType;
	
	
	/**
	 * Each setter stores its value as given, with no check, so null or empty strings are kept as
	 * is.
	 */
	public void SetUUID(String Value){
		UUID = Value;
	}
	public void SetDeviceName(String Value){
		DeviceName = Value;
	}
	public void SetAppVersion(String Value){
		AppVersion = Value;
	}
	public void SetAppBuildNum(String Value){
		AppBuildNum = Value;
	}
	public void SetOSVersion(String Value){
		OSVersion = Value;
	}
	public void SetExpireDate(String Value){
		ExpireDate = Value;
	}
	public void SetMapVersion(String Value){
		MapVersion = Value;
	}
	public void SetSoftwareSerial(String Value){
		SoftwareSerial = Value;
	}
	/**
	 * The setter name is shortened, but it writes RegisterVersion.
	 */
	public void SetRegVer(String Value){
		RegisterVersion = Value;
	}
	public void SetSDRM4MMC(String Value){
		SDRM4MMC = Value;
	}
	public void SetSDRM4DP(String Value){
		SDRM4DP = Value;
	}
	public void SetPhoneType(int Value){
		PhoneType = Value;
	}
	public void SetPhoneNum(String Value){
		PhoneNum = Value;
	}
	public void SetMacAddr(String Value){
		MacAddr = Value;
	}
	
	public String GetPhoneNum(){
		return PhoneNum;
	}
	
	/**
	 * Returns null until SetMacAddr has been called.
	 */
	public String GetMacAddress(){
		return MacAddr;
	}
}
