/*
 * Runs an automatic sign-in from credentials saved in a private preferences file, in three server
 * steps: login, session creation, then usage-info lookup. requestAutoLogin calls them in that
 * order and stops at the first step that fails. The member code from login feeds the session step.
 * Every step writes its outcome into one shared MgrResult, which is what the caller gets back.
 * Timeouts of -1 select the REST overloads that take no timeout or retry arguments.
 */
package mgr.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import mgr.api.DefaultResult_Properties;
import mgr.api.RESTService;
import mgr.api.login.Login_Properties;
import mgr.api.upgrade.UserUpgradeInfo_Properties;
import mgr.library.DESUtil;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;

public class InaviLogin {

	private Context m_context = null;

	private boolean m_bRetryNet = false;
	/**
	 * If either timeout is -1, the REST calls without explicit timeouts are used; the
	 * four-argument constructor leaves both at -1.
	 */
	private int m_nTimeoutConnect = -1;
	private int m_nTimeoutRead = -1;
	private DeviceControl m_deviceControl = null;
	/**
	 * Created once per instance and returned by requestAutoLogin, so a second call starts from the
	 * values the first call left.
	 */
	private MgrResult m_mgrRet = null;
	/**
	 * Set only by a successful requestLogin; requestCreateSession refuses to run while it is
	 * empty.
	 */
	private String m_strMemberCd = "";
	private String m_strUserName1 = "";
	private String m_strUserName2 = "";
	
	public InaviLogin(Context context, String strInPath, String strInaviAppName, int nTimeOutConnect, int nTimeOutRead, boolean bRetry, String strProductCode){
		m_context = context;
		m_nTimeoutConnect = nTimeOutConnect;
		m_nTimeoutRead = nTimeOutRead;
		m_bRetryNet = bRetry;
		setInternalPath(strInPath);
		setDeviceControl(strInaviAppName, strProductCode);
		m_mgrRet = new MgrResult();
	}
	
	public InaviLogin(Context context, String strInPath, String strInaviAppName, String strProductCode){
		m_context = context;
		setInternalPath(strInPath);
		setDeviceControl(strInaviAppName, strProductCode);
		m_mgrRet = new MgrResult();
	}
	
	
	/**
	 * Root dir and group type are set before the device data is initialised with the context;
	 * every later request takes its server parameters from this object.
	 */
	private void setDeviceControl(String strInaviAppName, String strProductCode){
		m_deviceControl = new DeviceControl();
		m_deviceControl.setInaviRootDir(strInaviAppName);
		m_deviceControl.setGroupType(strProductCode);
		m_deviceControl.InitInaviDeviceData(m_context);
	}
	
	/**
	 * Writes a static global shared by the whole process, so the last constructed instance wins;
	 * null or empty falls back to the external storage root.
	 */
	private void setInternalPath(String strInPath){
		if(TextUtils.isEmpty(strInPath)){
			GlobalArgs.path_internal = Environment.getExternalStorageDirectory().getAbsolutePath();
		}else{
			GlobalArgs.path_internal = strInPath;
		}
	}
	
	/**
	 * A failed login marks the result as not auto-login. A failed session step returns with
	 * retType unchanged, RET_FAIL on a fresh result. The upgrade step sets the final type itself.
	 */
	public MgrResult requestAutoLogin(){
		if(!requestLogin()) {
			m_mgrRet.m_retType = MgrResult.RET_NOT_AUTOLOGIN;
			return m_mgrRet;
		}		
		
		if(!requestCreateSession()) return m_mgrRet;
		if(!requestUserUpgradeInfo()) return m_mgrRet;
		return m_mgrRet;
	}
	
	private boolean requestLogin() {

		Login_Properties objLoginProperties = null;
		boolean bSuccess = false;
		
		// id, password 를 가져온다.
		SharedPreferences pref = m_context.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);
		String strId = pref.getString("textID", "");
		String strSNSID = pref.getString("snsID", "");
		boolean bAutoLogin = pref.getBoolean("autoLogin", false);
		// Without the saved auto-login flag nothing is sent and the result is left untouched.
		if (!bAutoLogin) return false;
		
		String strPw = "";
		// A stored password that cannot be decrypted counts as a failed login without touching the
		// result.
		try {
			strPw = DESUtil.decrypt(pref.getString("textPassword", ""));
		}catch(Exception e) {
			return false;
		}
		// A non-empty password selects ID/password login; otherwise a saved SNS ID is tried, and
		// with neither the method returns false.
		if (!strPw.equals("")) {
			if (m_nTimeoutConnect != -1 && m_nTimeoutRead != -1) {
				objLoginProperties = RESTService.getLoginService().requestLoginTotal(strId, strPw, m_deviceControl.GetDefaultServerParam(m_context), m_bRetryNet, m_nTimeoutConnect, m_nTimeoutRead);
			}else{
				objLoginProperties = RESTService.getLoginService().requestLoginTotal(strId, strPw, m_deviceControl.GetDefaultServerParam(m_context));
			}
			if(objLoginProperties == null) return false;
			
			// Status 1 or 16 is accepted; any other status stores RET_FAIL_LOGIN and the server's
			// user message in the result.
			if(objLoginProperties.getDefaultResultProperties().getStatus() == 1 ||
					objLoginProperties.getDefaultResultProperties().getStatus() == 16
			)
			{
				m_strMemberCd = objLoginProperties.getMemberCD();
				bSuccess = true;								
			}else{
				m_mgrRet.m_nCode = MgrResult.RET_FAIL_LOGIN;
				m_mgrRet.m_strMsg = objLoginProperties.getDefaultResultProperties().getUserMessage();
			}
			
		}
		else {
			if (strSNSID.length() > 0) {
				if (m_nTimeoutConnect != -1 && m_nTimeoutRead != -1) {
					objLoginProperties = RESTService.getLoginService().requestLoginSNS(strSNSID, m_deviceControl.GetDefaultServerParam(m_context), m_bRetryNet, m_nTimeoutConnect, m_nTimeoutRead);
				}else{
					objLoginProperties = RESTService.getLoginService().requestLoginSNS(strSNSID, m_deviceControl.GetDefaultServerParam(m_context));
				}
				if(objLoginProperties == null) return false;
				
				if(objLoginProperties.getDefaultResultProperties().getStatus() == 1 ||
					objLoginProperties.getDefaultResultProperties().getStatus() == 16 )
				{
					m_strMemberCd = objLoginProperties.getMemberCD();
					bSuccess = true;
				}else{
					m_mgrRet.m_nCode = MgrResult.RET_FAIL_LOGIN;
					m_mgrRet.m_strMsg = objLoginProperties.getDefaultResultProperties().getUserMessage();
				}
				
			}
			else
				return false;
		}

		if (bSuccess) {
			// 환영합니다. 부분 처리.
			String strTemp = objLoginProperties.getLoginMsg();
			// The login message is a template with {0} and {1} markers, and the user name goes in
			// front of the text between them.
			int nIndex1 = strTemp.indexOf("{0}");
			int nIndex2 = strTemp.indexOf("{1}");
			String strUserName = objLoginProperties.getNickName();

			// An empty nickname falls back to the real name.
			if (strUserName.length() < 1) {
				strUserName = objLoginProperties.getName();
			}

			// For template "{0}, welcome{1}!" and nickname "abc": nIndex1 is 0 and nIndex2 is 12,
			// so name1 is "abc, welcome" and name2 is "!".
			m_strUserName1 = strUserName + strTemp.substring(nIndex1 + 3, nIndex2);
			m_strUserName2 = strTemp.substring(nIndex2 + 3);
			
			SharedPreferences.Editor edit = pref.edit();
			edit.putString("name1", m_strUserName1);
			edit.putString("name2", m_strUserName2);
			// commit writes synchronously, so the names are stored before the session step starts.
			edit.commit();
		}

		return bSuccess;
	}
	
	// 사용자 사용정보 가져오기
	private boolean requestUserUpgradeInfo(){
		
		boolean bSuccess = false;
		
		UserUpgradeInfo_Properties info = null;
		// Retry is passed as false here, unlike the login and session calls.
		if (m_nTimeoutConnect != -1 && m_nTimeoutRead != -1) {
			info = RESTService.getUpgradeService().getUserUpgradeInfo(m_deviceControl.GetDefaultServerParam(m_context), false, m_nTimeoutConnect, m_nTimeoutRead);
		}else{
			info = RESTService.getUpgradeService().getUserUpgradeInfo(m_deviceControl.GetDefaultServerParam(m_context));
		}

		// No response is reported as not auto-login rather than as a failure.
		if (info == null) {
			m_mgrRet.m_retType =  MgrResult.RET_NOT_AUTOLOGIN;
		}else{
			DefaultResult_Properties properties = info.getDefaultResultProperties();
			UserType type = UserType.RED;
			// The raw server status is kept in m_nCode whether or not it is accepted.
			m_mgrRet.m_nCode = properties.getStatus();
			
			String temp = info.getUsePeriod();
			// A missing or non-numeric period leaves m_usePeriod at the -1 set by MgrResult.
			if (!TextUtils.isEmpty(temp)) {
				try {
					m_mgrRet.m_usePeriod = Integer.parseInt(temp);
				} catch (NumberFormatException e) {
					// keep the default period when the value is not numeric
				}
			}

			// Statuses 1, 16, 300 and 302 are accepted; success turns the popup off.
			if (m_mgrRet.m_nCode == 1 ||
				m_mgrRet.m_nCode == 300 ||
				m_mgrRet.m_nCode == 302 ||
				m_mgrRet.m_nCode == 16) {
				
				bSuccess = true;
				m_mgrRet.m_retType = MgrResult.RET_SUCCESS;
				m_mgrRet.bUsePopup = false;
				// 사용자 그레이드.
				if (info.getPaymentType().equals("FREE")){
					type = UserType.FREE;
				}
				
				// Builds text such as "start ~ end (무료)" for free users, or the same text ending
				// in "(유료)" for everyone else.
				temp = info.getServiceStartDate() + " ";
				
				if (type == UserType.FREE)
					temp += "~ " + info.getServiceEndDate() + " (무료)";
				else
					temp += "~ " + info.getServiceEndDate() + " (유료)";
				
				m_mgrRet.m_strusePeriod = temp;
				
			}else {
				if (m_mgrRet.m_nCode == 302) {
					// 유료제 만료.
					m_mgrRet.m_retType = MgrResult.RET_EXPIRATION;
					m_mgrRet.m_strMsg = properties.getUserMessage();
				} else if ( m_mgrRet.m_nCode == 101) {
					// Status 101 asks for terms agreement and carries no message.
					m_mgrRet.m_retType = MgrResult.RET_NEED_TERM_AGREE;
				} else {
					// 실패
					m_mgrRet.m_retType = MgrResult.RET_FAIL;
					m_mgrRet.m_strMsg = properties.getUserMessage();
					// The popup is suppressed when the message is null, the literal word null in
					// any case, or empty.
					if(m_mgrRet.m_strMsg == null || m_mgrRet.m_strMsg.compareToIgnoreCase("null") == 0 || m_mgrRet.m_strMsg.length() < 1){
						m_mgrRet.bUsePopup = false;
					}
				}
			}
		}
		
		return bSuccess;
		
	}
	
	/**
	 * Only RED and FREE are assigned in this class; they pick the label appended to the period
	 * text.
	 */
	private enum UserType {
		NONE,
		FREE,
		RED,
		EXPIRE_AVAILABLE,
		NOTAGREE,
	}
	
	// 세션 생성
	private boolean requestCreateSession() {
		
		boolean bSuccess = false;

		if (m_strMemberCd.length() < 1)
			return false;
		
		Login_Properties objLoginProperties = null;
		if (m_nTimeoutConnect != -1 && m_nTimeoutRead != -1) {
			objLoginProperties = RESTService.getLoginService().requestCreateSession(m_strMemberCd, m_deviceControl.GetDefaultServerParam(m_context), m_bRetryNet, m_nTimeoutConnect, m_nTimeoutRead);
		}else{
			objLoginProperties = RESTService.getLoginService().requestCreateSession(m_strMemberCd, m_deviceControl.GetDefaultServerParam(m_context));
		}
		if(objLoginProperties == null) return false;
		
		// Same acceptance rule as login: status 1 or 16, otherwise RET_FAIL_LOGIN with the server
		// message.
		if(objLoginProperties.getDefaultResultProperties().getStatus() == 1 ||
			objLoginProperties.getDefaultResultProperties().getStatus() == 16
		)
		{			
				bSuccess = true;		
		}else{
			m_mgrRet.m_nCode = MgrResult.RET_FAIL_LOGIN;
			m_mgrRet.m_strMsg = objLoginProperties.getDefaultResultProperties().getUserMessage();
		}

		return bSuccess;
	}
}
