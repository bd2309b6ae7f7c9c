/*
 * An AsyncTask that gets a GCM registration ID on a worker thread, posts it as JSON to the
 * registration server with the session cookie and device info, and saves it with the app version
 * code in shared preferences only when the server accepts it. doInBackground drives these steps,
 * while sendRegIdToSvr, ParseJson and ErrorHandler fill the shared error code, messages and byte
 * counters that the GetLast and byte-count getters read afterwards. onPostExecute only logs the
 * outcome. getRegistrationId reads the saved ID back and discards it once the app version has
 * changed.
 */
package com.jalnelin.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class GCMRegister extends AsyncTask<Object, Integer, String> {
	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	private Context m_ctx = null;
	private GoogleCloudMessaging m_gcm = null;
	private String m_strRegID = null;

	/**
	 * After InitData this is -1, meaning no outcome has been recorded yet; later it holds a DefGCM
	 * code or the raw server status.
	 */
	private int m_nErrCode	= 0;
	private String m_strErrMsg;
	private String m_strUserMsg;
	private int m_nRecvedDataBytes	= 0;
	private int m_nSendedDataBytes = 0;
	
	/**
	 * InitData also runs in onPreExecute and at the start of sendRegIdToSvr, so each server call
	 * starts with error code -1 and zero byte counts.
	 */
	public GCMRegister(Context ctx) {
		InitData();
		m_ctx = ctx;
	}
	
	@Override
	protected void onPreExecute() {
		InitData();
		super.onPreExecute();
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected String doInBackground(Object... params) {
		String msg = "";
		try {
			// The GCM instance is created on the first run and reused after that.
			if(m_gcm == null) {
				m_gcm = GoogleCloudMessaging.getInstance(m_ctx);
			}
			// register blocks the worker thread; its IOException is caught below and recorded as
			// RET_ERR_REG_FAILED.
			m_strRegID = m_gcm.register(DefGCM.MY_PRODUCT_ID);
			msg = m_strRegID;
			
			boolean bRet = false;
			bRet = sendRegIdToSvr(m_strRegID);
			// On failure sendRegIdToSvr has already recorded the code and message, and the "ERROR"
			// result makes onPostExecute log them.
			if(bRet == false) {
				msg = "ERROR";
			} else {
				m_nErrCode = DefGCM.RET_SUCCESS;
				m_strErrMsg = "";
				storeRegistrationId(m_ctx, m_strRegID);
			}
			
		} catch(IOException ex) {
			msg = "ERROR";
			m_nErrCode = DefGCM.RET_ERR_REG_FAILED;
			m_strErrMsg = ex.getMessage();
		}
		return msg;
	}
	
	@Override
	protected void onPostExecute(String result) {
		// A null or "ERROR" result logs the last error; any other string is treated as the
		// registration ID.
		if (result == null) {
			String strMsg = String.format("error occured - %s(%d)", GetLastErrorMsg(), GetLastErrorCode());
			Log.v(DefGCM.LOG_TAG, strMsg);
		} else {
			if (result.equalsIgnoreCase("ERROR")) {
				String strMsg = String.format("error occured - %s(%d)", GetLastErrorMsg(), GetLastErrorCode());
				Log.v(DefGCM.LOG_TAG, strMsg);
			} else {
				Log.v(DefGCM.LOG_TAG, "regid - " + result);
				super.onPostExecute(result);
			}
		}
	}
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	/**
	 * Returns "" when no ID is stored or when the stored version differs from the current one; for
	 * example, stored 12 and current 13 gives "". Integer.MIN_VALUE as the default forces a
	 * mismatch when no version was ever saved.
	 */
	public String getRegistrationId() {
		final SharedPreferences prefs = getGCMPreferences(m_ctx);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.v(DefGCM.LOG_TAG, "Registration not found.");
			return "";
		}
		
		// Check if app was updated; if so, the stored registration ID is not used.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(m_ctx);
		if (registeredVersion != currentVersion) {
			Log.v(DefGCM.LOG_TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}
	
	private SharedPreferences getGCMPreferences(Context context) {
		// The registration ID is persisted in shared preferences.
		return m_ctx.getSharedPreferences(UIActivity.class.getSimpleName(), Context.MODE_PRIVATE);
	}
	
	/**
	 * A missing package is turned into an unchecked RuntimeException.
	 */
	private int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}
	
	/**
	 * The ID and the version are written in one synchronous commit, so getRegistrationId sees them
	 * as a matching pair.
	 */
	private void storeRegistrationId(Context context, String regId) {
		final SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.v(DefGCM.LOG_TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}
	
	/**
	 * Returns true only when the server's Status parses to RET_SUCCESS; every failure path records
	 * a code and message instead. The byte counts are reported after the finally block whatever
	 * the outcome.
	 */
	public boolean sendRegIdToSvr(String strRegID) {
		InitData();
		
		OutputStreamWriter ow = null;
		BufferedReader br = null;
		
		HttpsURLConnection con = null;
		
		boolean bRet = false;
		
		String strUrl = null;
		String strCont = null;
		
		strCont = NaviDataController.getCookie();

		try {
			URL url = null;
			if(DebugLog.IsDevSvrMode() == false) {
				strUrl = DefGCM.SVR_ADDR;
			} else {
				strUrl = DefGCM.DEV_SVR_ADDR;
			}

			// Without a cookie a plain Exception is thrown before any connection, ending as
			// RET_ERR_UNKNOWN.
			if(strCont != null) {
				url = new URL(strUrl);
			} else {
				throw new Exception("cookie is null.");
			}
			con = (HttpsURLConnection)url.openConnection();
			con.setConnectTimeout(DefGCM.CONNECTION_TIME_OUT*1);
			con.setReadTimeout(DefGCM.READ_TIME_OUT);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Cookie", strCont);
			con.setUseCaches(false);
						
			JSONObject jsoReq = null;
			JSONObject jso = null;

			jsoReq = new JSONObject();
			jso = new JSONObject();

			// Builds the body {"CommonParameter":{"GroupType":…,"DevinfoBin":…},"RegId":…}.
			jso.put("GroupType", AppTypeManager.getInstance().getGroupType());
			jso.put("DevinfoBin", NaviDataController.getDevStr());
			jsoReq.put("CommonParameter", jso);
			jsoReq.put("RegId", strRegID);

			Log.v(DefGCM.LOG_TAG, "Reg GCM ID");
			Log.v(DefGCM.LOG_TAG, jsoReq.toString(4));

			String strSendMsg = new String(jsoReq.toString().getBytes("UTF-8"));
			
			ow = new OutputStreamWriter(con.getOutputStream());
			ow.write(strSendMsg);
			ow.flush();
			ow.close();
			
			m_nSendedDataBytes += strSendMsg.getBytes().length;

			br = new BufferedReader(new InputStreamReader(con.getInputStream(), "UTF-8"));
			int nRecvBytes = 0;
			// getContentLength returns -1 when the length is unknown; the received count then
			// stays 0 instead of counting the characters read.
			nRecvBytes = con.getContentLength();
			
			if(nRecvBytes > 0) {
				m_nRecvedDataBytes = nRecvBytes;
			}
			char buffer[] = new char[1024*4];
			int nRead = 0;
			String strRecvMsg = new String();
			// Reads in 4096-char chunks until end of stream, building the whole body before it is
			// parsed.
			while(true) {
				nRead = br.read(buffer);
				if(nRead == -1)
					break;
				strRecvMsg += String.copyValueOf(buffer, 0, nRead);
				Thread.sleep(100);
			}
			
			// A JSONException from parsing propagates to the catch below as
			// RET_ERR_JSON_EXCEPTION.
			bRet = ParseJson(strRecvMsg);
			
			br.close();
			con.disconnect();
			ow = null;
			br = null;
			con = null;

		} catch (MalformedURLException e) {
			Log.v(DefGCM.LOG_TAG, "MalformedURLexception occured!!" + e.getMessage());
			m_nErrCode = DefGCM.RET_ERR_MALFORMEDURL_EXCEPTION;
			m_strErrMsg = e.getMessage();
		} catch (IOException e) {
			Log.v(DefGCM.LOG_TAG, "IOexception occured!!" + e.getMessage());
			m_nErrCode = DefGCM.RET_ERR_IO_EXCEPTION;
			m_strErrMsg = e.getMessage();
		} catch (JSONException e) {
			Log.v(DefGCM.LOG_TAG, "JSON exception occured!!" + e.getMessage());
			m_nErrCode = DefGCM.RET_ERR_JSON_EXCEPTION;
			m_strErrMsg = e.getMessage();
		} catch (Exception e) {
			Log.v(DefGCM.LOG_TAG, "exception occured!!" + e.getMessage());
			m_nErrCode = DefGCM.RET_ERR_UNKNOWN;
			m_strErrMsg = e.getMessage();
		} finally {	
			try {
				if (ow != null)
					ow.close();
				if (br != null)
					br.close();
				if (con != null)
					con.disconnect();

			} catch (IOException e) {
			} catch (Exception e) {
			}		
		}
		SaveNetworkData(m_ctx, m_nRecvedDataBytes, m_nSendedDataBytes);
		return bRet;
	}
	
	/**
	 * A missing or null Status becomes 99, and a Status of "1" becomes 1. ErrorMessage and
	 * UserMessage must be present, or getString throws JSONException. A non-numeric Status throws
	 * NumberFormatException, which reaches sendRegIdToSvr's generic catch as RET_ERR_UNKNOWN.
	 */
	private boolean ParseJson(String strRetText) throws JSONException {
		boolean bRet = false;
		JSONObject jso = null;
		
		try {
			jso = new JSONObject(strRetText);
			Log.v(DefGCM.LOG_TAG, jso.toString(4));
			
			int nRetCode = 0;
			if(jso.isNull("Status") == false) {
				nRetCode = Integer.parseInt(jso.getString("Status"));
			} else {
				nRetCode = DefGCM.RET_SVR_ERR_UNEXECTED;
			}
			String strRetMsg = "";
			strRetMsg = jso.getString("ErrorMessage");
			String strUserMsg = "";
			strUserMsg = jso.getString("UserMessage");
			
			
			bRet = ErrorHandler(nRetCode, strRetMsg, strUserMsg);
			
		} catch (Throwable e) {
			throw e;
		}
		jso = null;
		return bRet;
	}
	
	private void InitData() {
		m_nErrCode = -1;
		m_strErrMsg = "";
		m_nRecvedDataBytes = 0;
		m_nSendedDataBytes = 0;
	}

	/**
	 * Stores the raw server code as the error code, and only code 1 returns true. For -801 the
	 * server's message is kept unless it is empty. For any other code the message is replaced with
	 * a generic unknown-error text, while the server's code is kept.
	 */
	private boolean ErrorHandler(int nRetCode, String strRetMsg, String strUserMsg) {
		boolean bRet = false;
		try {
			m_nErrCode = nRetCode;
			m_strErrMsg = strRetMsg;
			m_strUserMsg = strUserMsg;
			
			switch (nRetCode) {
				case DefGCM.RET_SUCCESS: {
					m_strErrMsg = "성공";
					bRet = true;
					break;
				}
				case DefGCM.RET_SVR_ERR_REG_FAIL: {
					if(m_strErrMsg.isEmpty() == true)
						m_strErrMsg = "서버에서 REG ID 등록 실패";
					break;
				}
				default: {
					m_strErrMsg = "알 수 없는 오류";
					break;
				}
			}
		} catch(Exception ex) {
		}
		return bRet;
	}	
	
	public int GetLastErrorCode() {
		return m_nErrCode;
	}

	public String GetLastErrorMsg() {
		return m_strErrMsg;
	}
	
	public String GetLastUserMsg() {
		return m_strUserMsg;
	}

	public int GetRecvedBytes() {
		return m_nRecvedDataBytes;
	}

	public int GetSendedBytes() {
		return m_nSendedDataBytes;
	}

	
	/**
	 * Negative counts are left out of the total; for example, 0 received (unknown length) and 120
	 * sent records 120 bytes under the current network name.
	 */
	private void SaveNetworkData(Context ctx,
			int nRecvedDataBytes, int nSendedDataBytes) {
		String type = null;
		int nTotalNetworkDataByte = 0;
		if (nRecvedDataBytes > 0) {
			nTotalNetworkDataByte += nRecvedDataBytes;
		}

		if (nSendedDataBytes > 0) {
			nTotalNetworkDataByte += nSendedDataBytes;
		}
		type = CommonDef.GetAvailableNetworkName(ctx);
		UsageNetworkData.getInstance().SetUseData(type,
				nTotalNetworkDataByte);
	}
}
