/*
 * Runs a device authentication for 3D map data. It copies a device info file into a temporary
 * folder, then sends file counts and sizes read from the map data to a server, which returns a
 * key. That key is handed to AuthConfirm for checking. initInavi3dDrm must run first, because it
 * stores the context and paths and builds the AuthInfo and AuthConfirm objects that later steps
 * use. startInavi3dDrm then retries the copy and key steps, and afterwards sends a log built from
 * the result codes and error text that makeAuthInfo and writeDevinfo leave in the shared fields.
 */
package mgr.certify3d;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.pritabex.i3dlite.AuthConfirm;
import com.pritabex.i3dlite.AuthInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import mgr.api.DefaultServerParam;
import mgr.api.RESTService;
import mgr.api.upgrade.Certify3d_Properties;

public class AuthProc {

	private final String FILE_NAME_DEVICEINFO = "/devinfo.bin";
	/**
	 * The loop tests nRetry <= this value before incrementing, so up to six attempts run, with
	 * nRetry going from 1 to 6.
	 */
	private final int RETRY_CERTITY = 5;

	private Context m_parentContext;
	private String m_strTempDir = "";
	private String m_strInaviAppVer = "";
	private String m_strInaviAppBuildVer = "";
	private String m_strMapVer = "";
	private String m_strInaviPath = "";
	private String m_strMapDataPath = "";
	/**
	 * Holds the latest error or status text from any step and is also sent in the certify log, so
	 * a later success overwrites an earlier error.
	 */
	private String m_strErr = "";
	private String m_strErrMsg = "";
	
	private Certify3d_Properties m_properties = null;
	private DefaultServerParam m_defaultServerParam;
	private AuthInfo m_authinfo;
	private AuthConfirm m_authConfirm;
	/**
	 * Filled from the FileFolderCnt entry of the auth info text and sent both with the key request
	 * and with the final log.
	 */
	private String m_strFileFolderCnt = "";
	/**
	 * Result code for the log: "4" when the key request fails, "5" once a key is issued, and "0"
	 * after the key matches.
	 */
	private String m_strLogResltCode = ""; 
	private String m_strLogSubResltCode = "";

	public AuthProc() {

	}

	public void initInavi3dDrm(Context parentContext, String strInaviPath, String strTempDir, String strInaviAppVer, String strInaviAppBuildVer, String strMapVer, DefaultServerParam defaultServerParam) {
		m_parentContext = parentContext;
		m_strInaviPath = strInaviPath;
		m_strTempDir = strTempDir;
		m_strInaviAppVer = strInaviAppVer;
		m_strInaviAppBuildVer = strInaviAppBuildVer;
		m_strMapVer = strMapVer;
		m_defaultServerParam = defaultServerParam;
		// For example, a base path of "/sdcard/app" and a temp dir of "/tmp" give
		// "/sdcard/app/tmp/mapdata", the folder passed to each AuthConfirm call.
		m_strMapDataPath = m_strInaviPath + m_strTempDir + "/mapdata";
		
		// Must come after the fields above are set, since it reads the context and both app
		// versions.
		initAuthInformation();
	}

	public boolean startInavi3dDrm() {
		boolean bSuccessCertify = false;
		int nRetry = 0;
		
		// A failed file copy retries at once without sleeping, while a failed key step waits 200
		// ms before the next try.
		while (nRetry <= RETRY_CERTITY) {
			nRetry++;

			if (!writeDevinfo()) {
				continue;
			}

			if (!makeAuthInfo()) {
				try {
					Thread.sleep(200);
				} catch (InterruptedException e) {
				}
			} else {
				bSuccessCertify = true;
				break;
			}
		}

		// The log is sent once per call whether or not certification succeeded, and it carries
		// whatever codes the last attempt left.
		RESTService.getUpgradeService().send3dCertifyLog(m_strMapVer, m_strFileFolderCnt, m_strLogResltCode, m_strLogSubResltCode, 
				m_strErr, m_properties.getFileSizeErrorIndex(), m_defaultServerParam);
		
		return bSuccessCertify;
	}

	public boolean makeAuthInfo() {
		boolean bResult = false;
		String strFileSize = "";

		StringBuffer strBuffer = new StringBuffer();
		// The auth info has the form key=value&key=value; only the Fsize and FileFolderCnt keys,
		// matched regardless of case, are picked out, and a later duplicate key overwrites an
		// earlier one.
		String[] strArry = m_authConfirm.GetAuthInfo(m_parentContext, m_strMapDataPath).split("&");
		
		for (int i = 0; i < strArry.length; i++) {
			String[] temp1 = strArry[i].split("=");
			if (temp1[0].equalsIgnoreCase("Fsize")) {
				strFileSize = temp1[1];
			} else if (temp1[0].equalsIgnoreCase("FileFolderCnt")) {
				m_strFileFolderCnt = temp1[1];
			}
		}
		
		if ( strFileSize == null ) {
			strFileSize = "";	
		}
		
		if ( m_strFileFolderCnt == null ) {
			m_strFileFolderCnt = "";
		}

		// A null result means no response came back, and a non-null result whose status is not 1
		// means the server refused.
		m_properties = RESTService.getUpgradeService().getCertify3dKey(m_strMapVer, m_strFileFolderCnt, strFileSize, m_defaultServerParam);
		
		if (m_properties == null) {
			m_strLogResltCode = "4"; // 인증KEY 요청 실패
			m_strLogSubResltCode = "-11"; // NULL 응답
			m_strErr = "Certify Key Request Fail : null";
			setErrString("");
			bResult = false;
		} else if (m_properties.getDefaultResult_Properties().getStatus() != 1) {
			m_strErrMsg = m_properties.getDefaultResult_Properties().getUserMessage();
			
			if ( m_strErrMsg == null ) {
				m_strErrMsg = "";
			}
			
			m_strLogResltCode = "4"; // 인증KEY 요청 실패
			m_strLogSubResltCode = m_properties.getCertifySubRcode(); // 응답 값
			m_strErr = "Certify Key Request Fail - status : " + m_properties.getDefaultResult_Properties().getStatus();
			bResult = false;
			
		} else {
			strBuffer.append(m_properties.getCertifyKey());
			int nSize = strBuffer.length();

			m_strLogResltCode = "5"; // 발급 결과
			m_strLogSubResltCode = m_properties.getCertifySubRcode(); // Sub Result Code

			// A usable key is longer than ten characters and starts with "1|"; for example "1|"
			// plus nine more characters passes with size 11. Any other key is only recorded as
			// invalid and keeps the server's sub code.
			if (nSize > 10 && strBuffer.charAt(0) == '1' && strBuffer.charAt(1) == '|') {
				Log.e("sauth", "SIZE["+ nSize + "]");

				// A trailing '|' is overwritten with a NUL character rather than removed, so the
				// length passed to SetAuthInfo stays the same.
				if (strBuffer.charAt(nSize - 1) == '|') {
					strBuffer.setCharAt(nSize - 1, (char)0);
				}
				
				int nRet;
				nRet = m_authConfirm.SetAuthInfo(m_parentContext, m_strMapDataPath,
						strBuffer.toString());
				
				// SetAuthInfo returning 0 means the key was accepted, and only then does AuthMatch
				// run; any non-negative match code counts as success, and a failure in either call
				// puts its return code into the sub result code.
				if (nRet == 0) {
					nRet = m_authConfirm.AuthMatch(m_parentContext, m_strMapDataPath, m_authinfo);
					
					if (nRet >= 0) {
						m_strErr = "Certify Success : " + m_strMapDataPath;
						m_strLogResltCode = "0"; // 성공
						bResult = true;
					} else {
						m_strErr = "Certify Fail - RetCode : " + nRet;
						m_strLogSubResltCode = String.valueOf(nRet); // 에러 코드
					}
				} else {
					m_strErr = "Certify Fail - RetCode : " + nRet;
					m_strLogSubResltCode = String.valueOf(nRet); // 에러 코드
				}
			} else {
				m_strErr = "Invalid Certify Key : " + m_properties.getCertifyKey();
			}
		}

		return bResult;
	}

	@SuppressWarnings("resource")
	private boolean writeDevinfo() {
		boolean bResult = false;
		// Copies <base>/devinfo.bin to <base><temp dir>/devinfo.bin, for example
		// "/sdcard/app/devinfo.bin" to "/sdcard/app/tmp/devinfo.bin".
		String strOrgDevInfoPath = m_strInaviPath + FILE_NAME_DEVICEINFO;
		String strNewDevInfoDir = m_strInaviPath + m_strTempDir;
		String strNewDevInfoPath = m_strInaviPath + m_strTempDir
				+ FILE_NAME_DEVICEINFO;

		FileInputStream fis;
		try {
			fis = new FileInputStream(strOrgDevInfoPath);
		} catch (FileNotFoundException e) {
			setErrString("Fail to read devinfo file : " + strOrgDevInfoPath);
			return bResult;
		}
		byte[] data;
		try {
			// The buffer is sized by available(), and the loop reads into that same buffer until
			// end of stream.
			data = new byte[fis.available()];

			while (fis.read(data) != -1) {
			}
			fis.close();
		} catch (IOException e) {
			setErrString("Fail to read devinfo file : " + strOrgDevInfoPath);
			return bResult;
		}

		File file = new File(strNewDevInfoDir);
		// Creates the temp folder and any missing parents before writing.
		if (!file.isDirectory()) {
			file.mkdirs();
		}

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(strNewDevInfoPath);
			fos.write(data, 0, data.length);
			fos.close();
			bResult = true;

		} catch (IOException e) {
			setErrString("Fail to write devinfo file : " + strNewDevInfoPath);
		}

		return bResult;
	}

	public boolean initAuthInformation() {
		// Needs m_parentContext, which initInavi3dDrm sets before calling here.
		TelephonyManager sel = (TelephonyManager) m_parentContext.getSystemService(Context.TELEPHONY_SERVICE);
		int nPhoneType = sel.getPhoneType();
		m_authinfo = new AuthInfo();
		m_authConfirm = new AuthConfirm();

		m_authinfo.SetPhoneType(nPhoneType);
		m_authinfo.SetDeviceName(Build.MODEL);
		m_authinfo.SetAppVersion(m_strInaviAppVer);
		m_authinfo.SetAppBuildNum(m_strInaviAppBuildVer);
		m_authinfo.SetOSVersion(Build.VERSION.RELEASE);
		// UUID, map version, expiry date and serial are left empty; only the phone type, device
		// model, app versions, OS release and the fixed registration tag are filled.
		m_authinfo.SetUUID("");
		m_authinfo.SetMapVersion("");
		m_authinfo.SetExpireDate("");
		m_authinfo.SetSoftwareSerial("");
		m_authinfo.SetRegVer("I3LL");
		
		return true;
	}

	// 에러가 발생한 경우 해당 정보 기록
	public void setErrString(String strErr) {
		this.m_strErr = strErr;
	}

	// 인증 에러가 발생된 상태 정보
	public String getErrString() {
		// Maps null, or the text "null" in any letter case, to an empty string.
		return (m_strErr != null && !m_strErr.equalsIgnoreCase("null")) ? m_strErr : "";
	}
	
	public String getErrMsg() {
		return m_strErrMsg;
	}
	
	public void setErrMsg(String strErrMsg) {
		m_strErrMsg = strErrMsg;
	}

}
