/*
 * Chooses between real and development endpoints from two shared flags in GlobalArgs. SERVER_TYPE
 * picks the API and member-login URLs, and SIRE_SERVER_TYPE picks the scheme, host and port of the
 * air server. The set methods write these flags and every getter reads them on each call, so
 * switching a type changes the next value returned without a new instance. Any value other than
 * "REAL" selects the development side.
 */
package mgr.library;

import com.pritabex.utils.DebugLog;

public class ServerURL {

	// Real Server
	public final String URL_REAL_Login = "https://api.vendor.example:447/Map3DColor/Authentication";
	public final String URL_REAL_Public = "http://api.vendor.example/Map3DColor/Public";
	public final String URL_REAL_Service = "https://api.vendor.example:447/Map3DColor/Service";
	public final String URL_REAL_Log = "https://api.vendor.example:447/map3dcolor/Log";

	// Development Server
	public final String URL_DEV_Login = "https://dev-api.vendor.example:447/Map3DColor/Authentication";
	public final String URL_DEV_Public = "https://dev-api.vendor.example:447/Map3DColor/Public";
	public final String URL_DEV_Service = "https://dev-api.vendor.example:447/Map3DColor/Service";
	public final String URL_DEV_Log = "https://dev-api.vendor.example:447/map3dcolor/Log";

	// 통합회원 서버
	public final String URL_REAL_LOGIN_TOTAL = "https://member.vendor-account.example:446/Authenticate/Member/Authenticate";
	public final String URL_REAL_LOGIN_SNS = "https://member.vendor-account.example:446/Authenticate/Member/GetMemberInfo";

	public final String URL_DEV_LOGIN_TOTAL = "https://dev.member.vendor-account.example:446/Authenticate/Member/Authenticate";
	public final String URL_DEV_LOGIN_SNS = "https://dev.member.vendor-account.example:446/Authenticate/Member/GetMemberInfo";

	public final String URL_REAL_LOGIN_SESSION   = "https://api.vendor.example:447/Map3DColor/Authentication/RED30/LOGINSESSION";
	public final String URL_DEV_LOGIN_SESSION    = "https://dev-api.vendor.example:447/Map3DColor/Authentication/RED30/LOGINSESSION";

	/**
	 * Created on first use by getInstance, without locking.
	 */
	private static ServerURL serverUrl = null;

	public static ServerURL getInstance() {
		if (serverUrl == null) {
			serverUrl = new ServerURL();
		}
		return serverUrl;
	}

	/**
	 * Writes a process-wide static, so the choice applies to every caller, not only this instance.
	 */
	public void setServerType(boolean _isReal) {
		if (_isReal)
			GlobalArgs.SERVER_TYPE = "REAL";
		else
			GlobalArgs.SERVER_TYPE = "DEV";
	}

	public String getUrlLogin() {
		// compareTo(...) == 0 is an exact, case-sensitive match, so "real" selects the development
		// URL.
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_Login;
		else
			return URL_DEV_Login;
	}

	public String getUrlPublic() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_Public;
		else
			return URL_DEV_Public;
	}

	public String getUrlService() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_Service;
		else
			return URL_DEV_Service;
	}

	public String getUrlLog() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_Log;
		else
			return URL_DEV_Log;
	}

	// 통합회원 서버 URL 가져오기
	public String getUrlLoginNormal() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_LOGIN_TOTAL;
		else
			return URL_DEV_LOGIN_TOTAL;
	}

	public String getUrlLoginSNS() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_LOGIN_SNS;
		else
			return URL_DEV_LOGIN_SNS;
	}

	public String getUrlLoginSession() {
		if (GlobalArgs.SERVER_TYPE.compareTo("REAL") == 0)
			return URL_REAL_LOGIN_SESSION;
		else
			return URL_DEV_LOGIN_SESSION;
	}

	//Sire Server IP
		public static final String TEST_AIR_IP = "203.0.113.10";
		public static final int TEST_AIR_PORT = 8020;
		public static final String AIR_IP = "air.vendor.example"; 
		public static final int AIR_PORT = 80;

		public static final int AIR_SSL_PORT = 443;

		/**
		 * Independent of setServerType, so the air server can be on the real side while the API is
		 * on development, or the reverse.
		 */
		public void setSIREServerType(boolean _isReal) {

			if (_isReal)
				GlobalArgs.SIRE_SERVER_TYPE = "REAL";		
			else
				GlobalArgs.SIRE_SERVER_TYPE = "DEV";
			
			DebugLog.d("ServerURL", "ALEX SireServerType="+GlobalArgs.SIRE_SERVER_TYPE);
		}

		/**
		 * Scheme, host and port all follow the same flag. For REAL they form https with AIR_IP and
		 * AIR_SSL_PORT; otherwise http with TEST_AIR_IP and TEST_AIR_PORT.
		 */
		public String getAirSvrSSL() {
			// REAL 서버만 https 사용
			if (GlobalArgs.SIRE_SERVER_TYPE.compareTo("REAL") == 0)
				return "https";
			else
				return "http";
		}

		public String getAirSvrURL() {
			if (GlobalArgs.SIRE_SERVER_TYPE.compareTo("REAL") == 0)
				return AIR_IP;
			else
				return TEST_AIR_IP;
		}

		public int getAirSvrPort() {
			// Returns AIR_SSL_PORT for REAL, pairing with the https scheme from getAirSvrSSL.
			if (GlobalArgs.SIRE_SERVER_TYPE.compareTo("REAL") == 0)
				return AIR_SSL_PORT;
			else
				return TEST_AIR_PORT;
		}
}
