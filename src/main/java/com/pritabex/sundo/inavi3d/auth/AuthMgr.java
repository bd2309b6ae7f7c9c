/*
 * Runs the app's startup checks as a resumable state machine and keeps the storage paths,
 * remaining-day count and popup data that the checks produce. ProcessAuth starts a worker thread
 * that calls runAuth repeatedly; each pass reads m_state, does one check, sets m_event and the
 * next m_state, and returns m_event. The first nonzero event ends the loop and is posted to the
 * parent activity as message 10, while m_state is kept, so a later ProcessAuth call resumes from
 * there. Server requests run asynchronously: their callbacks fill m_nSupportedCode, m_nRemainDay
 * and the notice fields, then post message 4. From the airplane-mode start, the order is network,
 * support check, device info, map check, login, GCM checks, user data, re-registration, push,
 * expiry, map install, notices, optional popups, GPS, and finish.
 */
package com.pritabex.sundo.inavi3d.auth;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.i3dlite.AuthConfirm;
import com.pritabex.i3dlite.AuthInfo;
import com.pritabex.inapp.common.ReqUserInfo;
import com.pritabex.inapp.common.ResultUserInfo;
import com.pritabex.net.inavi.ReqNotice;
import com.pritabex.net.inavi.ReqSupportInfo;
import com.pritabex.net.inavi.ResultNotice;
import com.pritabex.net.inavi.ResultSupportInfo;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDevicesInfo;
import com.pritabex.sundo.inavi3d.NaviDriveTimeMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.rsearch.auth.SessionKey;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.StringTokenizer;

import mgr.library.ServerURL;
import mgr.login.InaviLogin;
import mgr.login.MgrCookie;
import mgr.login.MgrResult;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthMgr {

	/**
	 * The path fields are filled during the support check: m_strAppInPath and m_strAppExPath come
	 * from MakeAppPath and end with a separator, m_strRealRootPath is whichever of them holds
	 * mapdata, and m_strExRootPath is the SD card root, where null means none is known.
	 */
	private String m_strRealRootPath = null;
	private String m_strAppInPath = null;
	private String m_strAppExPath = null;
	private String m_strInAppRootPath = null;
	private String m_strExAppRootPath = null;
	private String m_strExRootPath = null;
	private boolean m_bInternalStorage = true;

	private String m_strAppVer = null;
	private String m_strDeviceModel = null;
	private String m_strOSVer = null;
	private String m_strBuildVer = null;
	private boolean m_bExistPopupMsg = false;
	private boolean m_bExistMap = false;
	private boolean m_bIsExStorage = false;
	private boolean m_bIsNewMap = false;
	private String m_strAuthPopupMsg;
	private AuthInfo m_authinfo;
	private AuthConfirm m_authConfirm;
	/**
	 * Holds one of the AUTH_SUPPORT_* codes. A request callback may write it on another thread,
	 * and the AUTH_STATE_SUPPORT_CHECK step reads it on a later pass.
	 */
	private int m_nSupportedCode = 0;
	/**
	 * Starts as REG_GCM_RET_SUCCESS, so the GCM upgrade check passes unless SetRegGcmResult
	 * reports REG_GCM_RET_FAIL_UPGRADE.
	 */
	private int m_nRegGcmResult = 1;
	private int m_nRegGcmRetrycnt = 0;

	private int m_nPushType = 0;
	private String m_strPushPopupTitle = null;
	private String m_strPushPopupContent = null;
	private String m_strPushUrl = null;
	private String m_strGroupCode = null;
	private String m_strDays = null;

	static final String FILE_NAME_MAPVERSION = "mapver.txt";
	static final String FOLDER_NAME_MAPDATA = "mapdata";
	private final String FILE_NAME_DEVICEINFO = "devinfo.bin";
	// 남은날짜 설정값
	private static final int REMAIN_DAY_BAD_NET_CONDITION = -1001;
	/**
	 * Both sentinels are below zero, so they can never be a real count. RE_REG_CHECK tests for
	 * them before its "less than zero" expiry test, but EXPIRE_CHECK does not.
	 */
	private static final int REMAIN_DAY_GET_FAIL = -1002;
	private static final int REMAIN_LAST_DAY = 0;

	/**
	 * m_nRemainDay may become a sentinel or a count recomputed from local data. m_nOrgRemainDay
	 * keeps the count last parsed from a ticket, and IsExpired passes that value on.
	 */
	private int m_nRemainDay = 0;
	private int m_nOrgRemainDay = 0;

	private String m_strCommonNoti = null;
	private String m_strCommonNotiId = null;

	private String m_strUrgencyNoti = null;
	private int m_nUrgencyType = 0;

	private static final String LOG_TAG = "auth";
	private UIActivity m_ParentActivity;
	private Context m_ParentContext;

	/**
	 * m_state survives between ProcessAuth calls. m_event is the value each runAuth pass returns,
	 * where 0 means continue to the next state.
	 */
	private int m_state;
	private int m_event;

	private DeviceType m_devType = null;

	private String m_strTicketPeriod = null;
	// 서버와 교신할 상태 리스트
	private static final int AUTH_STATE_MAKE_DEVINFO = 1;
	/**
	 * The numeric values do not follow the order of execution: the constructor starts at
	 * AUTH_STATE_AIRPLANE_MODE (22), and AUTH_STATE_FINISH (99) is the only state that isEnd
	 * treats as done.
	 */
	private static final int AUTH_STATE_LOGIN = 2;
	private static final int AUTH_STATE_NET_AVAILABLE = 4;
	private static final int AUTH_STATE_MAP_CHECK = 5;
	private static final int AUTH_STATE_RE_REG_CHECK = 6;
	private static final int AUTH_STATE_MAP_INSTALL_POPUP = 7;
	private static final int AUTH_STATE_SUPPORT_CHECK = 9;
	private static final int AUTH_STATE_POPUP_NOTPASS_QA = 10;
	private static final int AUTH_STATE_GPS = 11;
	private static final int AUTH_STATE_WIFI = 12;
	private static final int AUTH_STATE_NOTICE_CHECK = 13;
	private static final int AUTH_STATE_USER_DATA_RECV = 14;
	private static final int AUTH_STATE_URGENCY_NOTICE = 15;
	private static final int AUTH_STATE_EXPIRE_CHECK = 16;
	private static final int AUTH_STATE_PUSH_CHECK = 17;
	private static final int AUTH_STATE_PUSH_OPT_POPUP_CHECK = 18;
	private static final int AUTH_STATE_REGISTER_GCMID = 19;
	private static final int AUTH_STATE_CHECK_REG_GCM_RETRY = 20;
	private static final int AUTH_STATE_CHECK_UPGRADE_GCM = 21;
	private static final int AUTH_STATE_AIRPLANE_MODE = 22;
	private static final int AUTH_STATE_FINISH = 99;

	// 등록된 기기 및 허용된 기기 여부 형태
	private static final int AUTH_SUPPORT_DEVICE = 0;
	/**
	 * These values are compared with the server's support code. Only AUTH_BAD_NET_CONDITION is set
	 * locally, by the failed-request callback.
	 */
	private static final int AUTH_NOT_PASSED_QA = 1;
	private static final int AUTH_NOT_SUPPORT_DEVICE = 2;
	private static final int AUTH_SUPPORT_ERR = 3;
	private static final int AUTH_BAD_NET_CONDITION = 4;

	// 차등적 업데이트 노창에 사용할 FLAG 형태
	private static final int URGENCY_NONE = 0;
	private static final int URGENCY_APP = 1;
	private static final int URGENCY_MAP = 2;

	public static final int REG_GCM_RET_SUCCESS = 1;
	public static final int REG_GCM_RET_FAIL_UPGRADE = 2;
	public static final int REG_GCM_RET_FAIL_UNKNOWN = 3;

	public static final int AUTH_PUSH_NONE = 0;
	public static final int AUTH_PUSH_URGENCY_NOTI = 1;
	public static final int AUTH_PUSH_COMMON_NOTI = 2;
	public static final int AUTH_PUSH_SHOW_WEB = 3;
	public static final int AUTH_PUSH_EVENT_PAYMENT = 4;
	public static final int AUTH_PUSH_EXPIRE = 5;

	/**
	 * login() returns 0 when the auto-login result type matches none of its cases, and runAuth
	 * maps that 0 to event -100.
	 */
	private final int AUTH_LOGIN_RET_SUCC = 1;
	private final int AUTH_LOGIN_RET_NEED_LOGIN = 2;
	private final int AUTH_LOGIN_RET_NEED_CLAUSE_AGREE = 3;

	/**
	 * Results of InitInternalSdPath and InitExternalSdPath. Only AUTH_INIT_SDCARD_SUCC counts as
	 * finding mapdata.
	 */
	private final int AUTH_INIT_SDCARD_SUCC = 1;
	private final int AUTH_INIT_SDCARD_FAIL_NOT_EXIST_MAP = 2;
	private final int AUTH_INIT_SDCARD_FAIL_KIT_KAT = 3;
	private final int AUTH_INIT_SDCARD_FAIL_UNKNOWN = 4;

	public static final	int	AUTH_OPT_POPUP_NONE 			= 0;
	public static final	int	AUTH_OPT_POPUP_COMMON_NOTI		= 2;
	public static final	int	AUTH_OPT_POPUP_WEBPAGE			= 3;
	public static final	int	AUTH_OPT_POPUP_WARNAING_PAYMENT	= 5;

	/**
	 * getGpsState returns these values, 2 for on and 1 for off. They are not booleans, so compare
	 * them with AUTH_OFF and AUTH_ON.
	 */
	private final int AUTH_OFF = 1;
	private final int AUTH_ON = 2;
	/**
	 * A four-slot queue of optional popup codes. RecvNoticeInfo and the PUSH_OPT_POPUP_CHECK step
	 * fill it in order through m_nOptIdx, and GetOptionalPopupCode drains it from the front.
	 */
	private int m_nArrOptionalPopup[] = new int[4];
	private int m_nOptIdx = 0;

	/**
	 * Starts the machine at the airplane-mode check, empties the popup queue, and points ServerURL
	 * at the release or dev servers according to the debug flags.
	 */
	public AuthMgr(UIActivity acti) {
		m_state = AUTH_STATE_AIRPLANE_MODE;
		m_event = 0;
		m_devType = null;
		m_strTicketPeriod = null;
		m_ParentActivity = acti;
		m_ParentContext = m_ParentActivity.getApplicationContext();

		for (int i = 0; i < m_nArrOptionalPopup.length; i++) {
			m_nArrOptionalPopup[i] = AUTH_OPT_POPUP_NONE;
		}

		m_nOptIdx = 0;

		// setServerType gets true unless dev-server mode is on, and the same rule applies to the
		// SIRE server.
		ServerURL.getInstance().setServerType(!(DebugLog.IsDevSvrMode()));
		ServerURL.getInstance().setSIREServerType(!(DebugLog.IsSireDevSvrMode()));

		if (m_devType == null) {
			m_devType = new DeviceType(acti.getApplicationContext());
		}
	}

	public boolean isNetworkAvailable() {
		if (m_ParentContext == null) {
			return false;
		}
		return CommonDef.IsNetworkAvailable(m_ParentContext);
	}

	/**
	 * Reads the global airplane-mode setting; a missing setting counts as off (default 0).
	 */
	private boolean isOnAirPlaneMode() {
		return Settings.System.getInt(m_ParentContext.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
	}

	public String GetInAppRootPath() {
		return m_strInAppRootPath;
	}

	public String GetExAppRootPath() {
		return m_strExAppRootPath;
	}

	public String GetRealRootPath() {
		return m_strRealRootPath;
	}

	public boolean IsInternalStorage() {
		return m_bInternalStorage;
	}

	public boolean isExistMap() {
		return m_bExistMap;
	}

	public boolean isNewMap() {
		return m_bIsNewMap;
	}

	/**
	 * A null message is ignored and leaves any pending message in place, while a non-null one
	 * replaces it. Only the latest message survives until getAuthPopupMsg reads it.
	 */
	public void setAuthPopupMsg(String strMsg) {
		if (strMsg != null) {
			m_strAuthPopupMsg = new String(strMsg);
			m_bExistPopupMsg = true;
		}
	}

	/**
	 * Read-once: a call returns the pending copy and clears it, so a second call returns null
	 * until setAuthPopupMsg runs again.
	 */
	public String getAuthPopupMsg() {
		if (m_bExistPopupMsg == true && m_strAuthPopupMsg != null) {
			String strRet = new String(m_strAuthPopupMsg);
			m_strAuthPopupMsg = null;
			m_bExistPopupMsg = false;
			return strRet;
		}
		return null;
	}

	public int getRemainDay() {
		return m_nRemainDay;
	}

	/**
	 * Sets both the working and the original count. On Wi-Fi-type devices it also rewrites the
	 * cached ticket JSON with the new count and server time, so later offline runs start from it.
	 */
	public void setRemainDay(int nRemain, String strSvrDate) {
		m_nRemainDay = nRemain;
		m_nOrgRemainDay = nRemain;
		if (m_devType.IsWifi()) {
			String strRetJson = m_devType.GetUserInfoJSON();
			if (strRetJson != null  && !strRetJson.isEmpty()) {
				JSONObject jObj;
				try {
					jObj = new JSONObject(strRetJson);
					// The count is stored as a string; for example, 30 becomes "30", the same form
					// the server's RemainingPeriod field is read back in.
					jObj.put("RemainingPeriod", String.format("%d", m_nOrgRemainDay));
					jObj.put("Time", strSvrDate);
					// Passing false takes the server branch, which parses "Time" as yyyy-MM-dd
					// HH:mm:ss and saves the JSON. If strSvrDate does not match, m_nRemainDay is
					// set to REMAIN_DAY_GET_FAIL.
					ProcessWifiUserInfo(jObj, false);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			else {
				log("setRemainDay err - Local ticket isn't exist.");
			}
		}
	}

	public void SetPushType(int type) {
		m_nPushType = type;
	}

	public int GetPushType() {
		return m_nPushType;
	}

	public void SetPushPopupTitle(String title) {
		m_strPushPopupTitle = title;
	}

	public String GetPushPopupTitle() {
		return m_strPushPopupTitle;
	}

	public void SetPushPopupContent(String content) {
		m_strPushPopupContent = content;
	}

	public String GetPushPopupContent() {
		return m_strPushPopupContent;
	}

	public void SetPushUrl(String url) {
		m_strPushUrl = url;
	}

	public String GetPushUrl() {
		return m_strPushUrl;
	}

	public void SetPushGroupCode(String gcode) {
		m_strGroupCode = gcode;
	}

	public String GetPushGroupCode() {
		return m_strGroupCode;
	}

	public void SetPushExpireDays(String days) {
		m_strDays = days;
	}

	public String GetPushExpireDays() {
		return m_strDays;
	}

	public void SetRegGcmResult(int nResult) {
		m_nRegGcmResult = nResult;
	}

	/**
	 * Counted from outside; AUTH_STATE_CHECK_REG_GCM_RETRY compares this count with 1.
	 */
	public void SetRegGcmRetry() {
		m_nRegGcmRetrycnt++;
	}

	public boolean isEnd() {
		if (m_state == AUTH_STATE_FINISH) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the first queued code and clears that slot, or 0 when every slot is empty. For
	 * example, a queue of [2,3,0,0] gives 2, then 3, then 0. m_nOptIdx is not rewound, so cleared
	 * slots are not refilled.
	 */
	public int GetOptionalPopupCode() {
		int nCode = 0;

		for (int nIdx = 0; nIdx < m_nArrOptionalPopup.length; nIdx++) {
			if (m_nArrOptionalPopup[nIdx] != AUTH_OPT_POPUP_NONE) {
				nCode = m_nArrOptionalPopup[nIdx];
				m_nArrOptionalPopup[nIdx] = AUTH_OPT_POPUP_NONE;
				return nCode;
			}
		}
		return nCode;
	}

	public String GetCommonNoti() {
		return m_strCommonNoti;
	}

	public String GetCommonNotiId() {
		return m_strCommonNotiId;
	}

	/**
	 * Does nothing once finished. Otherwise one worker thread runs passes until one returns a
	 * nonzero event or the state reaches FINISH.
	 */
	public void ProcessAuth() {
		if (!isEnd()) {
			new Thread(new Runnable() {
				public void run() {
					int nAuthRet = 0;
					while (!isEnd()) {
						nAuthRet = runAuth();
						if (nAuthRet != 0) {
							break;
						}
					}
					// arg1 carries the event that stopped the loop, or 0 when the loop ended
					// because the state reached FINISH. The parent tells the two cases apart by
					// this value.
					Message msgAuth = Message.obtain();
					msgAuth.what = 10;
					msgAuth.arg1 = nAuthRet;
					SendParentMsg(msgAuth, 0);
				}
			}).start();
		}
	}

	/**
	 * Runs exactly one state per call and returns its event. Steps that start a request set the
	 * next state first, so the callback's message 4 and the next ProcessAuth call continue from
	 * the right place.
	 */
	private int runAuth() {
		switch (m_state) {
		// Event 1007 means the devinfo file could not be written, and 1005 means a process with
		// the checked name is already running. The check is only made after a successful write.
		case AUTH_STATE_MAKE_DEVINFO: {
			String strDevInfo = initAuthInformation();
			boolean bRet = MapFileWriteDevinfo(strDevInfo);
			if (bRet == false) {
				m_event = 1007;
			} else if (is_running_inavi3d()) {
				m_event = 1005;
			} else {
				m_event = 0;
			}
			m_state = AUTH_STATE_MAP_CHECK;
		}
			break;
		// Without auto-login enabled, login is not attempted and event 1015 is raised. Every
		// branch still moves on to GCM registration.
		case AUTH_STATE_LOGIN: {
			if (isAutoLogin()) {
				int nLoginResult = login();
				switch (nLoginResult) {
					case AUTH_LOGIN_RET_SUCC: {
						m_event = 0;
						SetLoginStatus(true);
					}
						break;
					case AUTH_LOGIN_RET_NEED_LOGIN: {
						m_event = 1015;
					}
						break;
					case AUTH_LOGIN_RET_NEED_CLAUSE_AGREE: {
						m_event = 1014;
					}
						break;
					default: {
						m_event = -100;
					}
						break;
				}
			} else {
				m_event = 1015;
			}
			m_state = AUTH_STATE_REGISTER_GCMID;
		}
			break;
		// With a network, event 1097 stops the loop while the support request is in flight, and
		// the state is already SUPPORT_CHECK for when the callback posts message 4.
		case AUTH_STATE_NET_AVAILABLE: {
			if (isNetworkAvailable()) {
				m_event = 1097;
				m_state = AUTH_STATE_SUPPORT_CHECK;
				String strGroupType = AppTypeManager.getInstance().getGroupType();
				String strDevInfo = NaviDataController.getDevStr();

				String strModel = Build.MODEL;
				String strExtraModel = DebugLog.GetExtraModelName();
				// A non-empty extra model name from the debug settings is appended, so the server
				// sees a combined model string.
				if (strExtraModel.length() > 0) {
					strModel += strExtraModel;
				}
				ReqSupportInfo reqParam = new ReqSupportInfo(strGroupType, strDevInfo);
				reqParam.SetDeviceModel(strModel);
				RequestEngine req = new RequestEngine();
				req.Request(reqParam, new RequestProcessListener() {
					@Override
					public void successCommand(String strResultJSON) {
						ResultSupportInfo result = new ResultSupportInfo(strResultJSON);

						m_nSupportedCode = RecvGetDeviceInfo(result, false);
						SendParentMsg(4);
					}

					@Override
					public void failedCommand(int nResult, String strErr) {
						// A failed request is recorded as bad network. The SUPPORT_CHECK step then
						// turns this into event 1028 on the next pass.
						m_nSupportedCode = AUTH_BAD_NET_CONDITION;
						m_event = 0;
						m_state = AUTH_STATE_SUPPORT_CHECK;
						SendParentMsg(4);
					}
				});
			} else {
				// Offline, a Wi-Fi-type device can reuse cached device info, but only when it is
				// logged in and the cache is present. Otherwise it stays in this state with event
				// 1030.
				if (m_devType.IsWifi()) {
					if (m_devType.IsLogined() == false) {
						SendParentMsg(14);
						m_event = 1030;
						m_state = AUTH_STATE_NET_AVAILABLE;
						log("AUTH_STATE_NET_AVAILABLE err - must login");
					} else {
						String strRetJson = m_devType.GetDeviceInfoJSON();
						if (strRetJson != null  && !strRetJson.isEmpty()) {
							m_event = 1097;
							m_state = AUTH_STATE_SUPPORT_CHECK;
							ResultSupportInfo resInfo = new ResultSupportInfo(strRetJson);
							m_nSupportedCode = RecvGetDeviceInfo(resInfo, true);
							SendParentMsg(4);
						}
						else {
							SendParentMsg(14);
							m_event = 1030;
							m_state = AUTH_STATE_NET_AVAILABLE;
							log("AUTH_STATE_NET_AVAILABLE err - Local dev info isn't exist.");
						}
					}
				} else {
					// An offline device that is not Wi-Fi-type cannot continue. It stays here with
					// event 1017 and retries on the next ProcessAuth.
					SendParentMsg(14);
					m_event = 1017;
					m_state = AUTH_STATE_NET_AVAILABLE;
				}
			}
		}
			break;
		// m_bExistMap was set by the storage search in SUPPORT_CHECK. Event 1098 reports that a
		// map exists, and 0 continues straight to login.
		case AUTH_STATE_MAP_CHECK: {
			if (m_bExistMap) {
				m_event = 1098;
			} else {
				m_event = 0;
			}
			m_state = AUTH_STATE_LOGIN;
			if (DebugLog.IsTestMode()) {
				m_state = AUTH_STATE_MAP_INSTALL_POPUP;
			}
		}
			break;
		// Example: with a remaining count of -3 and IsReReg unset, the event is 1013. With a count
		// of 5 and IsReReg true, it is also 1013. With a count of 5 and IsReReg unset, it is 0.
		case AUTH_STATE_RE_REG_CHECK: {
			if (m_nRemainDay == REMAIN_DAY_BAD_NET_CONDITION) {
				// 네트워크 불량상태
				m_event = 1028;
			} else if (m_nRemainDay == REMAIN_DAY_GET_FAIL)
			{
				m_event = -100;
			} else {
				String strRegRegPrefName = m_ParentContext.getResources().getString(R.string.TicketReRegPrefName);
				int sharedPrefOpt = Context.MODE_PRIVATE;
				SharedPreferences ReRegPref = m_ParentContext.getSharedPreferences(strRegRegPrefName, sharedPrefOpt);
				if (ReRegPref.getBoolean("IsReReg", false) == false) {
					if (m_nRemainDay < REMAIN_LAST_DAY) {
						m_event = 1013;
					} else {
						m_event = 0;
					}
				} else {
					m_event = 1013;
				}
			}
			m_state = AUTH_STATE_PUSH_CHECK;
		}
			break;
		case AUTH_STATE_MAP_INSTALL_POPUP: {
			if (!m_bExistMap) {
				m_event = 1001;
				m_state = AUTH_STATE_WIFI;
			} else {
				m_event = 0;
				m_state = AUTH_STATE_NOTICE_CHECK;
				if (DebugLog.IsTestMode()) {
					m_state = AUTH_STATE_GPS;
				}
			}
		}
			break;
		// Supported devices and QA-failed devices both get event 1096 and go through the storage
		// search. Unsupported devices and support errors get 1025, bad network gets 1028, and any
		// other code gets -100.
		case AUTH_STATE_SUPPORT_CHECK: {
			if (m_nSupportedCode == AUTH_SUPPORT_DEVICE) {
				m_event = 1096;
			} else if (m_nSupportedCode == AUTH_NOT_PASSED_QA) {
				m_event = 1096;
			} else if (m_nSupportedCode == AUTH_NOT_SUPPORT_DEVICE) {
				m_event = 1025;
			} else if (m_nSupportedCode == AUTH_SUPPORT_ERR) {
				m_event = 1025;
			} else if (m_nSupportedCode == AUTH_BAD_NET_CONDITION) {
				m_event = 1028;
			} else {
				m_event = -100;
			}
			// The mapdata search runs only for event 1096. Every other case skips it and just
			// posts message 14.
			if (m_event != 1025 && m_event != 1028
					&& m_event != -100) {
				// 내부/외부 저장소에서 mapdata 위치 확인
				int nInPathRet = InitInternalSdPath();
				// The internal result is passed in because the external side only moves an older
				// external folder when the internal search did not succeed.
				int nExPathRet = InitExternalSdPath(nInPathRet);
				// Internal storage wins when both searches succeed.
				if (nInPathRet == AUTH_INIT_SDCARD_SUCC || nExPathRet == AUTH_INIT_SDCARD_SUCC) {
					log("find mapdata!!");
					m_bExistMap = true;
					if (nInPathRet == AUTH_INIT_SDCARD_SUCC) {
						// 내부 저장소에 mapdata 존재
						m_strRealRootPath = m_strAppInPath;
						m_bInternalStorage = true;
					} else {
						// 외부 저장소에 mapdata 존재
						m_strRealRootPath = m_strAppExPath;
						m_bInternalStorage = false;
					}
				} else if(nExPathRet == AUTH_INIT_SDCARD_FAIL_KIT_KAT) {
					SendParentMsg(14);
					m_event = 1029;
				} else {
					// Mapdata missing internally, with no external success, is a valid "no map
					// yet" outcome rooted at the internal app path. Any other failure posts
					// message 14 and ends with event -100.
					if(nInPathRet == AUTH_INIT_SDCARD_FAIL_NOT_EXIST_MAP) {
						m_bExistMap = false;
						// 내부에 mapdata가 없으면 맵데이터가 없는 것
						m_bInternalStorage = true;
						m_strRealRootPath = m_strAppInPath;
					} else {
						SendParentMsg(14);
						m_event = -100;
					}
				}

				// Both roots are recomputed whatever the search result; MakeRootPath(false) may
				// return null when no SD card is known.
				m_strInAppRootPath = MakeRootPath(true);
				m_strExAppRootPath = MakeRootPath(false);
			} else {
				SendParentMsg(14);
			}
			// A QA-failed device passes through one extra state that raises popup event 1024
			// before devinfo is written.
			if (m_nSupportedCode == AUTH_NOT_PASSED_QA) {
				m_state = AUTH_STATE_POPUP_NOTPASS_QA;
			} else {
				m_state = AUTH_STATE_MAKE_DEVINFO;
			}
		}
			break;
		case AUTH_STATE_POPUP_NOTPASS_QA: {
			m_event = 1024;
			m_state = AUTH_STATE_MAKE_DEVINFO;
		}
			break;
		// Stays here with event 1003 until getGpsState reports on, which includes the
		// INNER_OUTSIDE_GPS config override.
		case AUTH_STATE_GPS: {
			int gpsRet = getGpsState();
			if (gpsRet == AUTH_OFF) {
				m_event = 1003;
				m_state = AUTH_STATE_GPS;
			} else {
				m_event = 0;
				m_state = AUTH_STATE_FINISH;
			}
		}
			break;
		// Loops with event 1023 while Wi-Fi is off. Once it is on, event 1008 returns to the map
		// install step, which rechecks m_bExistMap.
		case AUTH_STATE_WIFI: {
			if (CommonDef.IsWIFIOn() == false) {
				m_event = 1023;
				m_state = AUTH_STATE_WIFI;
            } else {
				m_event = 1008;
				m_state = AUTH_STATE_MAP_INSTALL_POPUP;
			}
		}
			break;
		// The next state is set before the request, so a missing cookie or a failed request simply
		// skips notices.
		case AUTH_STATE_NOTICE_CHECK: {
			m_state = AUTH_STATE_URGENCY_NOTICE;
			String strCookie = NaviDataController.getCookie();
			if (strCookie != null) {
				m_event = 1097;
				String strGroupType = AppTypeManager.getInstance().getGroupType();
				String strDevInfo = NaviDataController.getDevStr();

				ReqNotice reqParam = new ReqNotice(strGroupType, strDevInfo);
				// The request carries the trimmed display version of the installed map data.
				reqParam.SetMapVer(NaviDataController.GetVerInfo().GetDispVersion().trim());

				reqParam.AddHeader("Cookie", strCookie);
				RequestEngine req = new RequestEngine();
				req.Request(reqParam, new RequestProcessListener() {
					@Override
					public void successCommand(String strResultJSON) {
						ResultNotice result = new ResultNotice(strResultJSON);
						RecvNoticeInfo(result);
						SendParentMsg(4);
					}

					@Override
					public void failedCommand(int nResult, String strErr) {
						m_event = 0;
						SendParentMsg(4);
					}
				});
			} else {
				log("notice - cookie is null");
				m_event = 0;
			}
		}
			break;
		// A missing cookie, or the literal text "null", makes a Wi-Fi-type device fall back to its
		// stored cookie. A usable cookie is then saved back for later offline runs.
		case AUTH_STATE_USER_DATA_RECV: {
			m_state = AUTH_STATE_RE_REG_CHECK;
			String strCookie = NaviDataController.getCookie();
			if (TextUtils.isEmpty(strCookie) || strCookie.equalsIgnoreCase("null")) {
				if (m_devType.IsWifi()) {
					// 로컬에 저장된 쿠키사용
					strCookie = m_devType.GetCookiesString();
					log("send REQ_TICKET_INFO err - Local cookie use.");
				}
			}
			if (!TextUtils.isEmpty(strCookie) && !strCookie.equalsIgnoreCase("null")) {
				if (m_devType.IsWifi()) {
					// 로컬에 쿠키 저장
					m_devType.SetCookiesString(strCookie);
				}
				if (isNetworkAvailable()) {
					m_event = 1097;
					String strGroupType = AppTypeManager.getInstance().getGroupType();
					String strDevInfo = NaviDataController.getDevStr();

					ReqUserInfo reqParam = new ReqUserInfo(strGroupType, strDevInfo);
					reqParam.AddHeader("Cookie", strCookie);
					RequestEngine req = new RequestEngine();
					req.Request(reqParam, new RequestProcessListener() {
						@Override
						public void successCommand(String strResultJSON) {
							try {
								ResultUserInfo result = new ResultUserInfo(strResultJSON);
								// RecvUserInfo can throw on a malformed count, and the catch turns
								// that into REMAIN_DAY_GET_FAIL rather than losing the message 4
								// post in finally.
								m_nRemainDay = RecvUserInfo(result, false);
							} catch (Exception e) {
								m_nRemainDay = REMAIN_DAY_GET_FAIL;
							} finally {
								SendParentMsg(4);
							}
						}

						@Override
						public void failedCommand(int nResult, String strErr) {
							m_nRemainDay = REMAIN_DAY_BAD_NET_CONDITION;
							SendParentMsg(4);
						}
					});
				} else {
					// Offline, only Wi-Fi-type devices with a cached ticket can go on; the count
					// is then recomputed locally through ProcessWifiUserInfo. Every other offline
					// case ends with event -100.
					if (m_devType.IsWifi()) {
						String strRetJson = m_devType.GetUserInfoJSON();
						if (!TextUtils.isEmpty(strRetJson)) {
							m_event = 1097;
							try {
								ResultUserInfo resInfo = new ResultUserInfo(strRetJson);
								m_nRemainDay = RecvUserInfo(resInfo, true);
							} catch (Exception e) {
								log("send REQ_TICKET_INFO err - Local ticket isn't exist.");
								m_nRemainDay = REMAIN_DAY_GET_FAIL;
							} finally {
								SendParentMsg(4);
							}
						}
						else {
							m_event = -100;
							log("send REQ_TICKET_INFO err - Local ticket isn't exist.");
						}
					} else {
						m_event = -100;
						log("send REQ_TICKET_INFO err - Network is unavailable.");
					}
				}
			} else {
				log("userData - cookie is null");
				m_event = -100;
			}
		}
			break;
		// Event 1019 is always overwritten below. For an app upgrade (1009) the state is not
		// changed, so the next pass runs this step again. A map upgrade (1010) goes to the Wi-Fi
		// step, and no urgency continues to optional popups.
		case AUTH_STATE_URGENCY_NOTICE: {
			if (m_strUrgencyNoti != null && m_strUrgencyNoti.length() > 0) {
				setAuthPopupMsg(m_strUrgencyNoti);
				m_event = 1019;
				if (m_nUrgencyType == URGENCY_APP) {
					m_event = 1009;
				} else if (m_nUrgencyType == URGENCY_MAP) {
					m_event = 1010;
					m_state = AUTH_STATE_WIFI;
				} else {
					m_event = 0;
					m_state = AUTH_STATE_PUSH_OPT_POPUP_CHECK;
				}
			} else {
				m_event = 0;
				m_state = AUTH_STATE_PUSH_OPT_POPUP_CHECK;
			}
		}
			break;
		// Any negative count gives event 1012, and this includes the sentinels -1001 and -1002.
		case AUTH_STATE_EXPIRE_CHECK: {
			if (m_nRemainDay < REMAIN_LAST_DAY) {
				m_event = 1012;
			} else {
				m_event = 0;
			}
			m_state = AUTH_STATE_MAP_INSTALL_POPUP;
		}
			break;
		// The parent's push handling runs first, since it can set m_nPushType through SetPushType
		// before the type is tested.
		case AUTH_STATE_PUSH_CHECK: {
			m_ParentActivity.ProcessPushNoti(m_ParentActivity.getIntent());

			if (m_nPushType == AUTH_PUSH_EVENT_PAYMENT) {
				m_event = 1026;
			} else {
				m_event = 0;
			}
			m_state = AUTH_STATE_EXPIRE_CHECK;
		}
			break;
		// Turns the push type into a queued popup: a web push queues a webpage popup, and an
		// expire push queues a payment warning.
		case AUTH_STATE_PUSH_OPT_POPUP_CHECK: {
			m_state = AUTH_STATE_GPS;

			if (m_nPushType == AUTH_PUSH_SHOW_WEB) {
				if (m_nOptIdx <= m_nArrOptionalPopup.length) {
					m_nArrOptionalPopup[m_nOptIdx++] = AUTH_OPT_POPUP_WEBPAGE;
				}
			} else if (m_nPushType == AUTH_PUSH_EXPIRE) {
				if (m_nOptIdx <= m_nArrOptionalPopup.length) {
					m_nArrOptionalPopup[m_nOptIdx++] = AUTH_OPT_POPUP_WARNAING_PAYMENT;
				}	
			}
			
			m_event = 0;
		}
			break;
		// Always stops the loop with event 1095 so the parent can register with GCM and report
		// through SetRegGcmResult before resuming.
		case AUTH_STATE_REGISTER_GCMID: {
			m_event = 1095;
			m_state = AUTH_STATE_CHECK_UPGRADE_GCM;
		}
			break;
		// Example: with a retry count of 0 or 1, event 1095 requests another registration. At 2 or
		// more, the retries stop with event 0. Either way the next state is user data.
		case AUTH_STATE_CHECK_REG_GCM_RETRY: {
			if (m_nRegGcmRetrycnt <= 1) {
				m_event = 1095;
			} else {
				m_event = 0;
			}
			m_state = AUTH_STATE_USER_DATA_RECV;
		}
			break;
		// Only the upgrade failure diverts to the retry path, with event 1027. Success and unknown
		// failures go straight to user data.
		case AUTH_STATE_CHECK_UPGRADE_GCM: {
			if (m_nRegGcmResult == REG_GCM_RET_FAIL_UPGRADE) {
				m_event = 1027;
				m_state = AUTH_STATE_CHECK_REG_GCM_RETRY;
			} else {
				m_event = 0;
				m_state = AUTH_STATE_USER_DATA_RECV;
			}
		}
			break;
		// Keeps returning 1099 while airplane mode is on, so each ProcessAuth call rechecks before
		// any network step.
		case AUTH_STATE_AIRPLANE_MODE: {
			if (isOnAirPlaneMode()) {
				SendParentMsg(14);
				m_event = 1099;
				m_state = AUTH_STATE_AIRPLANE_MODE;
			} else {
				m_event = 0;
				m_state = AUTH_STATE_NET_AVAILABLE;
			}
		}
			break;
		default: {
		}
			break;
		}

		return m_event;
	}

	/**
	 * Wraps a bare code in a Message and sends it with no delay.
	 */
	private void SendParentMsg(int msgCode) {
		Message msg = Message.obtain();
		msg.what = msgCode;
		m_ParentActivity.SendMessage(msg, 0);
	}

	private void SendParentMsg(Message msg, long msec) {
		m_ParentActivity.SendMessage(msg, msec);
	}

	/**
	 * Example: " /mnt/ext;19 " is trimmed and split on ';', space, newline or tab into
	 * {"/mnt/ext", "19"}, the path and the minimum API level. Null or empty input returns null.
	 * With a single token, the second slot stays null.
	 */
	private String[] ParseExPathInfo(String data) {
		String[] strPathInfo = new String[2];
		if (data != null && data.length() > 0) {
			String s = data.trim().replaceAll("\\/", File.separator);
			StringTokenizer st = new StringTokenizer(s);
			int nTokenIdx = 0;
			while(st.hasMoreTokens() && nTokenIdx <= 1){
				strPathInfo[nTokenIdx++] = st.nextToken("; \n\t");
			}
			log("recv ext path : " + strPathInfo[0] + " , API : " + strPathInfo[1]);
			return strPathInfo;
		}
		return null;
	}

	/**
	 * Index 0 of getExternalFilesDirs is the primary storage and index 1 is the secondary one. If
	 * that entry is missing, the path is built as <root>/Android/data/<package>/files, where the
	 * root is primary storage or the known SD root. Returns null when the external side has no
	 * root.
	 */
	String MakeRootPath(boolean bInternal) {
		File[] fileNewPath = ContextCompat.getExternalFilesDirs(m_ParentContext, null);

		String strNewRoot = null;
		if (bInternal) {
			if (fileNewPath.length > 0 && fileNewPath[0] != null) {
				strNewRoot = fileNewPath[0].getAbsolutePath();
			}
		}
		else {
			if (fileNewPath.length > 1 && fileNewPath[1] != null) {
				strNewRoot = fileNewPath[1].getAbsolutePath();
			}
		}

		String strResult = null;
		if (strNewRoot != null) {
			strResult = strNewRoot;
		}
		else {
			if (bInternal) {
				strResult = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
			} else {
				if(m_strExRootPath == null) {
					m_strExRootPath = NaviDevicesInfo.GetExternalSDPath(Build.MODEL, Environment.getExternalStorageDirectory().getAbsolutePath());
					// A lookup result of "sd", compared ignoring case, is treated as no known SD
					// path.
					if (m_strExRootPath.equalsIgnoreCase("sd")) m_strExRootPath = null;
				}	
				if(m_strExRootPath == null) {
					strResult = null;
				} else {
					strResult = m_strExRootPath + File.separator;
				}
			}
			if(strResult != null) {
				strResult = strResult + "Android" + File.separator + "data" + File.separator + m_ParentContext.getPackageName() + File.separator + "files";
			}
		}

		log((bInternal ? "Internal App Root Path : " : "External App Root Path : ") + strResult);

		return strResult;
	}

	/**
	 * Like MakeRootPath, but appends inavi3d with a trailing separator, so callers can append file
	 * names directly. When no files dir exists, strOldRoot is used as the base.
	 */
	String MakeAppPath(String strOldRoot, boolean bInternal) {
		File[] fileNewPath = ContextCompat.getExternalFilesDirs(m_ParentContext, null);

		String strNewRoot = null;
		if (bInternal) {
			if (fileNewPath.length > 0 && fileNewPath[0] != null) {
				strNewRoot = fileNewPath[0].getAbsolutePath();
			}
		}
		else {
			if (fileNewPath.length > 1 && fileNewPath[1] != null) {
				strNewRoot = fileNewPath[1].getAbsolutePath();
			}
		}

		String strResult = null;
		if (strNewRoot != null) {
			strResult = strNewRoot + File.separator + "inavi3d" + File.separator;
		}
		else {
			strResult = strOldRoot + File.separator + "Android" + File.separator + "data" + File.separator + m_ParentContext.getPackageName() + File.separator + "files" + File.separator + "inavi3d" + File.separator;
		}

		log((bInternal ? "Internal App Path : " : "External App Path : ") + strResult);

		return strResult;
	}

	/**
	 * Deletes recursively, depth first. The return value reports only whether the top path itself
	 * was deleted.
	 */
	public boolean deleteFile(String delTarget) {
		File delDir = new File(delTarget);
		if(delDir.isDirectory()) {
			File[] allFiles = delDir.listFiles();
			for(File delAllDir : allFiles) {
				deleteFile(delAllDir.getAbsolutePath());
			}
		}
		return delDir.delete();
	}

	// 내부 저장소 확인
	private int InitInternalSdPath() {
		// oldIn -> newIn     O -> X = 1, O -> O = 1, X -> O = 1, X -> X = 2
		// 내부 public 폴더에 mapdata 폴더가 있는 경우
		// old -> new 파일 이동
		int nRet = AUTH_INIT_SDCARD_SUCC;

		// The older layout keeps inavi3d directly under the storage root, and the newer one keeps
		// it inside the app's files dir. m_strAppInPath is set to the newer path before any
		// probing.
		String strOldRootInPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		String strOldAppInPath = strOldRootInPath + File.separator + "inavi3d" + File.separator;
		String strNewAppInPath = MakeAppPath(strOldRootInPath, true);

		String strOldInMapVerFile = strOldAppInPath + FOLDER_NAME_MAPDATA + File.separator + FILE_NAME_MAPVERSION;
		String strNewInMapVerFile = strNewAppInPath + FOLDER_NAME_MAPDATA + File.separator + FILE_NAME_MAPVERSION;

		m_strAppInPath = strNewAppInPath;
		// old in -> new in
		try {
			// Opening mapver.txt only tests that it exists: FileNotFoundException means absent,
			// and it routes to the newer-path check.
			FileReader fileReader = new FileReader(strOldInMapVerFile);
			fileReader.close();
			log("mapdata in old internal. move to new internal.");
			File fDest = new File(strNewAppInPath);
			// mkdirs returns false when the directory already exists, so that case counts as
			// failure only if the path is not a directory.
			if (!fDest.mkdirs()) {
			// 대상 디렉토리 생성 할 수 없다면
				if (!fDest.isDirectory()) {
					log("make new external dir fail.");
					throw new Exception("internal : old -> new rename fail.");
				}
			}
			// old 디렉토리 -> new로 이동
			File fSrc = new File(strOldAppInPath);
			boolean bRet = fSrc.renameTo(fDest);
			log("internal : renameTo() result : " + bRet);
			// On success, a FileNotFoundException is thrown on purpose so that the catch below
			// verifies mapver.txt at the new location.
			if (bRet == false) {
				log("internal : old -> new rename fail.");
				throw new Exception("internal : old -> new rename fail.");
			} else {
				// 이동 완료. 새로운 디렉토리에서 mapdata 확인
				throw new FileNotFoundException("internal : go, set new internal path.");
			}
		} catch (FileNotFoundException e) {			
			// new in에서 mapdata 확인
			try {
				FileReader fileReader = new FileReader(strNewInMapVerFile);
				fileReader.close();
				log("mapdata in new internal.");
			} catch (FileNotFoundException eNewInternal) {
				log("no exist mapdata in internal.");
				// mapdata 폴더 없는 것으로 처리
				nRet = AUTH_INIT_SDCARD_FAIL_NOT_EXIST_MAP;
			} catch (Exception eNewInternal) {
				log("new in : " + eNewInternal.getMessage());
				nRet = AUTH_INIT_SDCARD_FAIL_UNKNOWN;
			}
		} catch (Exception e) {
			log("old in : " + e.getMessage());
			nRet = AUTH_INIT_SDCARD_FAIL_UNKNOWN;
		}
		return nRet;
	}

	/**
	 * Same probe-and-move scheme as internal storage, but the older external folder is moved only
	 * when the internal search did not succeed. A missing SD root gives
	 * AUTH_INIT_SDCARD_FAIL_UNKNOWN.
	 */
	private int InitExternalSdPath(int nResInitIn) {
		if(m_strExRootPath == null) {
			m_strExRootPath = NaviDevicesInfo.GetExternalSDPath(Build.MODEL, Environment.getExternalStorageDirectory().getAbsolutePath());
			if
			(m_strExRootPath.equalsIgnoreCase("sd")) m_strExRootPath = null;
		}
		int nRet = AUTH_INIT_SDCARD_SUCC;
		if(m_strExRootPath != null) {
			m_bIsExStorage = true;
			String strOldAppExPath = m_strExRootPath + File.separator + "inavi3d" + File.separator;
			String strNewAppExPath = MakeAppPath(m_strExRootPath, false);

			String strOldExMapVerFile = strOldAppExPath + FOLDER_NAME_MAPDATA + File.separator + FILE_NAME_MAPVERSION;
			String strNewExMapVerFile = strNewAppExPath + FOLDER_NAME_MAPDATA + File.separator + FILE_NAME_MAPVERSION;

			m_strAppExPath = strNewAppExPath;
			// old ex -> new ex
			try {
				FileReader fileReader = new FileReader(strOldExMapVerFile);
				fileReader.close();
				log("mapdata in old external. move to new external.");
				if(nResInitIn != AUTH_INIT_SDCARD_SUCC) {
					log("only mapdata in old external.");
					File fDest = new File(strNewAppExPath);
					// If the new folder already holds mapver.txt, that counts as success without
					// moving. A folder without it is deleted so the move can recreate it.
					if (fDest.isDirectory()) {
						// new로 만들어 이동할 디렉토리가 이미 존재
						try {
							FileReader fileReader1 = new FileReader(strNewExMapVerFile);
							fileReader1.close();
							log("already exist mapdata in new external.");
							return AUTH_INIT_SDCARD_SUCC;
						} catch (FileNotFoundException eNewExt) {
							log("already exist [inavi3d] folder in new external. delete folder.");
                            String delTarget = strNewAppExPath;
                            deleteFile(delTarget);
                        }
					}
					if (!fDest.mkdirs()) {
						log("make new external dir fail.");
						throw new Exception("old -> new rename fail.");
					}

					File fSrc = new File(strOldAppExPath);
					boolean bRet = fSrc.renameTo(fDest);
					log("renameTo() result : " + bRet);
					if (bRet == false) {
						log("old -> new rename fail.");
						// Below SDK 19, a failed move is an unknown failure. From 19 on it becomes
						// AUTH_INIT_SDCARD_FAIL_KIT_KAT, which runAuth reports as event 1029.
						if (Build.VERSION.SDK_INT < 19) {
							throw new Exception("old -> new rename fail.");
						}
						nRet = AUTH_INIT_SDCARD_FAIL_KIT_KAT;
					} else {
						// 이동 완료. 새로운 디렉토리에서 mapdata 확인
						throw new FileNotFoundException("go, set new external path.");
					}
				}
			} catch (FileNotFoundException eOldExt) {
				// old ext : mapdata 존재 안할 때,
				log("old ext : " + eOldExt.getMessage());
				// Any failure to open the newer external mapver.txt counts as no map there.
				try {
					FileReader fileReader = new FileReader(strNewExMapVerFile);
					fileReader.close();
				} catch (Exception eNewExt) {
					log("new ext : " + eNewExt.getMessage());
					// mapdata 폴더 없는 것으로 처리
					nRet = AUTH_INIT_SDCARD_FAIL_NOT_EXIST_MAP;
				}
			} catch (Exception e) {
				log("old ext : " + e.getMessage());
				nRet = AUTH_INIT_SDCARD_FAIL_UNKNOWN;
			}
		} else {
			nRet = AUTH_INIT_SDCARD_FAIL_UNKNOWN;
		}
		return nRet;
	}

	/**
	 * Writes devinfo.bin as a one-letter tag and then the device string: "I" internally and "E"
	 * externally. For example, "Axyz" becomes "IAxyz". Only an internal write failure returns
	 * false; external problems still return true.
	 */
	private boolean MapFileWriteDevinfo(String strDevInfo) {
		if (strDevInfo == null) {
			strDevInfo = initAuthInformation();
			if (strDevInfo == null) {
				return false;
			}
		}
		// 내부 AppData에 devinfo 만들기
		String deviceInfo = m_strAppInPath + FILE_NAME_DEVICEINFO;

		File createFolder = new File(m_strAppInPath);
		if (!createFolder.isDirectory()) {
			createFolder.mkdirs();
		}

		try {
			FileWriter fileWriter = new FileWriter(new File(deviceInfo));
			fileWriter.write("I", 0, 1);
			fileWriter.write(strDevInfo, 0, strDevInfo.length());
			fileWriter.close();
		} catch (IOException e) {
			return false;
		}

		// 외부 AppData에 devinfo 만들기
		if (m_bIsExStorage == true && m_strAppExPath != null) {
			// With external storage not mounted, the external copy is skipped and the call still
			// succeeds.
			if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				return true;
			}
			deviceInfo = m_strAppExPath + FILE_NAME_DEVICEINFO;

            File createFolder_ = new File(m_strAppExPath);
            if (!createFolder_.isDirectory()) {
                createFolder_.mkdirs();
            }

            try {
                FileWriter fileWriter = new FileWriter(new File(deviceInfo));
                fileWriter.write("E", 0, 1);
                fileWriter.write(strDevInfo, 0, strDevInfo.length());
                fileWriter.close();
            } catch (IOException e) {
                return true;
            }
		}
		return true;
	}

	/**
	 * Reads the autoLogin flag, which defaults to false when it was never stored.
	 */
	private boolean isAutoLogin() {
		SharedPreferences preferences = m_ParentContext.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);
		boolean bIsAutoLogin = preferences.getBoolean("autoLogin", false);
		return bIsAutoLogin;
	}

	/**
	 * Returns success without contacting the server only for a Wi-Fi-type device that is offline
	 * and already logged in. Every other case attempts auto-login, and nRet starts at 0 so unknown
	 * result types fall through.
	 */
	private int login() {
		boolean bNetworkAvailable = isNetworkAvailable();
		int nRet = AUTH_LOGIN_RET_SUCC;
		// 네트워크 가능하거나 로컬맥어드레스 없으면 로그인 진행시킨다. 로컬맥어드레스 있고 로그인도 된 상태면 바로 리턴
		if(bNetworkAvailable || m_devType.IsWifi() == false || m_devType.IsLogined() == false) {
			nRet = 0;
			String strDate = NaviDriveTimeMgr.GetInstance().GetStringSystemDateAndTime();
			log(strDate);

			String strGroupType = AppTypeManager.getInstance().getGroupType();
			InaviLogin smAutoLogin = new InaviLogin(m_ParentContext, m_strInAppRootPath, File.separator + "inavi3d", 5000,	10000, true, strGroupType);
			MgrResult autoLoginRet = smAutoLogin.requestAutoLogin();
			// Result type 0 is success and stores the ticket period, 2 or 3 means a login is
			// needed, and 4 means terms agreement is needed.
			if (autoLoginRet.m_retType == 0) {
				nRet = AUTH_LOGIN_RET_SUCC;
				m_strTicketPeriod = autoLoginRet.m_strusePeriod;
			} else if (autoLoginRet.m_retType == 2 || autoLoginRet.m_retType == 3) {
				nRet = AUTH_LOGIN_RET_NEED_LOGIN;
			} else if (autoLoginRet.m_retType == 4) {
				nRet = AUTH_LOGIN_RET_NEED_CLAUSE_AGREE;
			}
			// 쿠키 없는 경우 로그인 하러가야하므로 강제로 바꿈
			if (nRet != AUTH_LOGIN_RET_NEED_LOGIN && MgrCookie.getInstance().getCookie() == null) {
				nRet = AUTH_LOGIN_RET_NEED_LOGIN;
			}
			if (autoLoginRet.bUsePopup) {
				setAuthPopupMsg(autoLoginRet.m_strMsg);
			}
		}
		return nRet;
	}
	// 서버에 제공할 정보 셋팅
	private String initAuthInformation() {
		// Builds the AuthInfo sent to the server from device, OS, app version, phone number and
		// MAC address. It also stores the phone number and device ID in SessionKey and the
		// prefixed device string in NaviDataController.
		TelephonyManager cell = (TelephonyManager) m_ParentContext.getSystemService(Context.TELEPHONY_SERVICE);
		int PhoneType = cell.getPhoneType();

		m_strDeviceModel = Build.MODEL;
		m_strOSVer = Build.VERSION.RELEASE;
		m_strBuildVer = m_ParentContext.getResources().getString(R.string.BuildNum);
		m_strAppVer = m_ParentContext.getResources().getString(R.string.AppVersion);
		m_authinfo = new AuthInfo();
		m_authConfirm = new AuthConfirm();
		m_authinfo.SetPhoneType(PhoneType);
		m_authinfo.SetDeviceName(m_strDeviceModel);
		m_authinfo.SetUUID("");
		m_authinfo.SetAppVersion(m_strAppVer);
		m_authinfo.SetAppBuildNum(m_strBuildVer);
		m_authinfo.SetMapVersion("");
		m_authinfo.SetOSVersion(m_strOSVer);
		m_authinfo.SetExpireDate("");
		m_authinfo.SetSoftwareSerial("");
		m_authinfo.SetRegVer("T3LA"); // INAVI 등록 버전은 T3LA 이다
		String strStandardPhoneNum = cell.getLine1Number();
		String strPhoneNum = "";
		if (strStandardPhoneNum != null && strStandardPhoneNum.length() > 0) {
			// Example: "+821012345678" becomes "01012345678", 11 characters, and is kept. Any
			// result that is not 10 or 11 characters is blanked.
			strPhoneNum = strStandardPhoneNum.replace("+82", "0");

			if ((strPhoneNum.length() != 10) && (strPhoneNum.length() != 11)) {
				strPhoneNum = "";
			}

			// After the length filter, a non-empty number is always at least 10 characters long
			// here.
			if (strPhoneNum.length() > 1) {
				SessionKey.getInstance().setPhoneNum(strPhoneNum);
			}
		}
		m_authinfo.SetPhoneNum(strPhoneNum);

		TelephonyManager telephonyManager = (TelephonyManager) m_ParentContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = telephonyManager.getDeviceId();    
		if (imei != null && imei.length() > 0) {
			SessionKey.getInstance().setIMEI(imei);
		}

		String strMacAddr = "";
		WifiManager wfManager = (WifiManager) m_ParentContext.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wfManager.getConnectionInfo();
		if (wifiInfo != null) {
			strMacAddr = wifiInfo.getMacAddress();
		}
		if (strMacAddr == null) {
			strMacAddr = "";
		} else {
			// Example: "aa:bb:cc:dd:ee:ff" becomes "AABBCCDDEEFF". A missing connection info or
			// address leaves an empty string.
			strMacAddr = strMacAddr.toUpperCase().replace(":", "");
		}
		m_authinfo.SetSDRM4DP(strMacAddr);
		m_authinfo.SetMacAddr(strMacAddr);

		 String strDevinfo = m_authConfirm.DeviceInfo(m_ParentContext, m_authinfo);

		String strDeviceData = String.format("%c%s", 'A', strDevinfo);
		NaviDataController.setDevStr("I" + strDeviceData);
		return strDeviceData;
	}

	// on : 2, off : 1
	public int getGpsState() {
		// The GPS provider being off is overridden to on when the INNER_OUTSIDE_GPS config value
		// is 1.
		LocationManager locationManager = (LocationManager) m_ParentContext.getSystemService(Context.LOCATION_SERVICE);
		int nRet = AUTH_ON;
		if (!(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))) {
			nRet = AUTH_OFF;
		}

		ConfigData configGps = NaviDataController.getConfig("INNER_OUTSIDE_GPS");
		if (configGps.value == 1 && nRet == AUTH_OFF) {
			nRet = AUTH_ON;
		}
		return nRet;
	}

	/**
	 * Scans running process names for an exact match with the given package name.
	 */
	private boolean is_running_inavi3d() {
		ActivityManager am = (ActivityManager) m_ParentContext.getSystemService(Context.ACTIVITY_SERVICE);
		Iterator<ActivityManager.RunningAppProcessInfo> it = am.getRunningAppProcesses().iterator();
		while (it.hasNext()) {
			ActivityManager.RunningAppProcessInfo processInfo = it.next();
			if (processInfo.processName.compareTo("com.pritabex.i3dlite") == 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Logs only in debug or log mode, appending the simple class name and line number from stack
	 * frame 3 of the current thread.
	 */
	public void log(String msg) {
		if (DebugLog.IsDebugMode() || DebugLog.IsLogMode()) {
			Log.d(LOG_TAG,
					msg
							+ "::"
							+ Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".") + 1)
									+ "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")");
		}
	}

	/**
	 * Only Wi-Fi-type devices keep a login flag; for other types the call has no effect.
	 */
	public void SetLoginStatus(boolean bIsStatus) {
		if (m_devType != null) {
			if (m_devType.IsWifi()) {
				m_devType.SetLogined(bIsStatus);
			}
		}
	}

	public boolean IsWifi() {
		if (m_devType == null) {
			return false;
		}
		return m_devType.IsWifi();
	}

	/**
	 * Returns -1 when there is no device type or the working count is negative. Otherwise the
	 * device type computes the result from the server's original count.
	 */
	public int IsExpired(long lCurUTC0InMilliSec) {
		if (m_devType != null && m_nRemainDay >= 0) {
			return m_devType.IsExpired(lCurUTC0InMilliSec, m_nOrgRemainDay);
		}
		return -1;
	}

	/**
	 * In server mode, the JSON is saved with its "Time" value as the reference moment, and a
	 * missing or unparsable time sets REMAIN_DAY_GET_FAIL. In local mode, the count is recomputed
	 * from the current clock. A null object returns false.
	 */
	private boolean ProcessWifiUserInfo(JSONObject jObj, boolean bResultFromLocal){
		if(jObj != null) {
			if (bResultFromLocal == false) {
				// 서버에서 받아온 티켓정보 파싱
				log("MSG_GET_USER_INFO - Server data use");
				if(jObj.isNull("Time") == true) {
					log("date is null.");
					m_nRemainDay = REMAIN_DAY_GET_FAIL;
					return false;
				}
				Date date;
				try {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					date = format.parse(jObj.getString("Time"));
					log("MSG_GET_USER_INFO - Local data (over)write");
					m_devType.SetUserInfoJSON(jObj.toString(), date.getTime());
				} catch (JSONException e) {
					e.printStackTrace();
					m_nRemainDay = REMAIN_DAY_GET_FAIL;
					return false;
				} catch (ParseException e) {
					e.printStackTrace();
					m_nRemainDay = REMAIN_DAY_GET_FAIL;
					return false;
				}

			} else {
				// 로컬에 저장된 티켓정보 파싱
				log("MSG_GET_USER_INFO - Local data use");
				// IsExpired tests the current m_nRemainDay, so this recompute is skipped (giving
				// -1) when the working count is already negative.
				int nRemainDay = IsExpired(System.currentTimeMillis());
				m_nRemainDay = nRemainDay;
			}
			return true;
		}
		return false;
	}

	/**
	 * The stored period is replaced unless the new value differs from it only in letter case.
	 */
	public void SetTicketPeriod(String strPeriod) {
		if (m_strTicketPeriod != null) {
			if(m_strTicketPeriod.equalsIgnoreCase(strPeriod) == false) m_strTicketPeriod = strPeriod;
		}
		else {
			m_strTicketPeriod = strPeriod;
		}
	}

	public String GetTicketPeriod() {
		return m_strTicketPeriod;
	}

	/**
	 * Only status 1 has any effect. It may flag a new map, queue a general notice or record an
	 * urgency notice and its type.
	 */
	private void RecvNoticeInfo(ResultNotice resInfo) {
		if (resInfo != null) {
			int status = resInfo.GetStatusCode();
			String strUserMessage = resInfo.GetUserMessage();
			if (status == 0) {
			} else if (status < 0) {
				if (!TextUtils.isEmpty(strUserMessage)) {
				}
			} else {
				if (status == 1) {
					String strUpgradeMapYN = resInfo.GetUpgradeMapYN();
					String strNotifyType = resInfo.GetNotifyType();

					// Any non-empty upgrade value sets m_bIsNewMap, whatever the text is.
					if (strUpgradeMapYN != null && strUpgradeMapYN.length() > 0) {
						m_bIsNewMap = true;
					}

					if (strNotifyType != null && strNotifyType.length() > 0) {
						if (strNotifyType.contains("GENERAL")) {
							String strTmp = null;
							strTmp = resInfo.GetNotifyID();
							if (strTmp == null || strTmp.length() < 1) {
								strTmp = null;
							} else {
								m_strCommonNotiId = strTmp;
							}

							// A notice whose ID matches the stored noti_id, ignoring case, was
							// already seen, so it is dropped and not queued again.
							if (m_strCommonNotiId != null) {
								int sharedPrefOpt = Context.MODE_PRIVATE;
								SharedPreferences noti = m_ParentContext.getSharedPreferences("RED_NOTI_INFO", sharedPrefOpt);
								String capNotiId = noti.getString("noti_id", "");
								if (capNotiId.equalsIgnoreCase(m_strCommonNotiId)) {
									m_strCommonNotiId = null;
								}
							} else {
								m_strCommonNotiId = null;
							}

							if (m_strCommonNotiId != null) {
								strTmp = resInfo.GetContents();
								if (strTmp == null || strTmp.length() < 1) {
									strTmp = null;
								} else {
									m_strCommonNoti = strTmp;
								}

								if (m_strCommonNoti != null && m_strCommonNotiId != null) {
									if (m_nOptIdx <= m_nArrOptionalPopup.length) {
										m_nArrOptionalPopup[m_nOptIdx++] = AUTH_OPT_POPUP_COMMON_NOTI;
									}
								}
							}
						} else if (strNotifyType.contains("URGENCY")) {
							String strTmp = null;
							strTmp = resInfo.GetContents();
							if (strTmp == null || strTmp.length() < 1) {
								strTmp = null;
								m_strUrgencyNoti = strTmp;
							} else {
								m_strUrgencyNoti = strTmp;
							}

							if (m_strUrgencyNoti != null && m_strUrgencyNoti.isEmpty() == false) {
								// The urgency type changes only when an upgrade type is given. MAP
								// is tested before APP, so a value containing both counts as a map
								// upgrade.
								strTmp = resInfo.GetUpgradeType();
								if (strTmp != null && strTmp.length() > 0) {
									String type = strTmp;
									if (type.contains("MAP")) {
										m_nUrgencyType = URGENCY_MAP;
									} else if (type.contains("APP")) {
										m_nUrgencyType = URGENCY_APP;
									} else {
										m_nUrgencyType = URGENCY_NONE;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the remaining-day count or REMAIN_DAY_GET_FAIL. A status 1 that carries a user
	 * message becomes a popup and a failure, and a missing Google key also fails even when the
	 * count was parsed. A non-numeric count throws NumberFormatException, which both callers
	 * catch.
	 */
	private int RecvUserInfo(ResultUserInfo resInfo, boolean bResultFromLocal) {
		int nRemainDay = REMAIN_DAY_GET_FAIL;
		if (resInfo != null) {
			int status = resInfo.GetStatusCode();
			String strUserMessage = resInfo.GetUserMessage();
			if (status == 1) {
				if (TextUtils.isEmpty(strUserMessage) == false) {
					// 사용자 공지로 처리하고 여기서 에러 끊어버린다.
					setAuthPopupMsg(strUserMessage);
				}
				else {
					String strRemainDay = resInfo.GetRemainingDay();
					if (TextUtils.isEmpty(strRemainDay) == false) {
						nRemainDay = Integer.parseInt(strRemainDay);
						m_nOrgRemainDay = nRemainDay;
						if (m_devType.IsWifi()) {
							try {
								JSONObject jObj = new JSONObject(resInfo.GetResultJSON());
								ProcessWifiUserInfo(jObj, bResultFromLocal);
							} catch (JSONException e) {
								nRemainDay = REMAIN_DAY_GET_FAIL;
							}
						}
					} else {
						log("not exist remain day.");
						nRemainDay = REMAIN_DAY_GET_FAIL;

					}

					// The key is required: a valid remaining count is replaced by
					// REMAIN_DAY_GET_FAIL when no key came back.
					String strGGPKey = resInfo.GetGooglePublicKey();
					if (TextUtils.isEmpty(strGGPKey) == false) {
						NaviDataController.setGooglePublicKey(strGGPKey);
					} else {
						log("not exist google key.");
						nRemainDay = REMAIN_DAY_GET_FAIL;
					}
				}

			} else {
				if (status < 0) {
					nRemainDay = REMAIN_DAY_GET_FAIL;
					if (!TextUtils.isEmpty(strUserMessage)) {
						setAuthPopupMsg(strUserMessage);
					}
				}
			}
		}
		return nRemainDay;
	}

	/**
	 * Writes m_nSupportedCode directly as well as returning it. With status 1 and a supported or
	 * QA-failed code, it copies the rendering settings, picks the SD path and caches the JSON. Any
	 * other status forces AUTH_SUPPORT_ERR.
	 */
	private int RecvGetDeviceInfo(ResultSupportInfo resInfo, boolean bResultFromLocal) {
		int nRet = AUTH_SUPPORT_ERR;
		if (resInfo != null) {
			int status = resInfo.GetStatusCode();
			m_nSupportedCode = resInfo.GetSupportCode();
			String strUserMessage = resInfo.GetUserMessage();
	
			if (status == 1) {
				if(m_nSupportedCode == AUTH_SUPPORT_DEVICE || m_nSupportedCode == AUTH_NOT_PASSED_QA) {
					int nVal = -1;
					nVal = resInfo.GetPortrait();
					// A negative value means the server gave no setting, so the current device
					// default is kept.
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable = nVal;
					}
					nVal = resInfo.GetEGLDepthSize();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nDPEGLDepthSize = nVal;
					}
					nVal = resInfo.GetEGLStencilSize();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nDPEGLStencilSize = nVal;
					}
					nVal = resInfo.GetEGLSampleBuffers();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nDPEGLSampleBuffers = nVal;
					}
					nVal = resInfo.GetEGLSamples();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nDPEGLSamples = nVal;
					}

					nVal = resInfo.GetPortrait();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable = nVal;
					}
					nVal = resInfo.GetFixedSize();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewSizeFixedEnable = nVal;
					}
					nVal = resInfo.GetFixedSizeWidth();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewWidthPx = nVal;
					}
					nVal = resInfo.GetFixedSizeHeight();
					if (nVal >= 0) {
						INaviApplicationClass.DEVICE_INFO.m_nSurfaceViewHeightPx = nVal;
					}

					String[] strParseExPath = null;
					int nApiLevel = Build.VERSION.SDK_INT;
					// Cleared first, so when no entry fits this API level the external search
					// later falls back to the device table in InitExternalSdPath.
					m_strExRootPath = null;

					// Entries are tried in the order three, two, one, and the first whose minimum
					// API level is at or below this device's level wins. Example: on API 21,
					// "/a;23" is skipped and "/b;19" gives "/b".
					String[] strExPathKey = new String[3];
					strExPathKey[0] = resInfo.GetExtPathThree();
					strExPathKey[1] = resInfo.GetExtPathTwo();
					strExPathKey[2] = resInfo.GetExtPathOne();

					for(int nKeyIdx=0; nKeyIdx<strExPathKey.length; nKeyIdx++) {
						if(!TextUtils.isEmpty(strExPathKey[nKeyIdx])) {
							strParseExPath = ParseExPathInfo(strExPathKey[nKeyIdx]);
						}
						if(strParseExPath != null) {
							int nLevel = Integer.parseInt(strParseExPath[1]);
							if(nApiLevel >= nLevel) {
								m_strExRootPath = String.valueOf(strParseExPath[0]);
								break;
							}
						}
					}

					if(m_devType.IsWifi()) {
						if(bResultFromLocal == false) {
							log("MSG_GET_DEVICE_INFO - Server data use");
							log("MSG_GET_DEVICE_INFO - Local data (over)write");
							m_devType.SetDeviceInfoJSON(resInfo.GetResultJSON());
						} else {
							log("MSG_GET_USER_INFO - Local data use");
						}
					}
				}
			} else {
				m_nSupportedCode = AUTH_SUPPORT_ERR;
			}

			// Server messages become a popup only for negative status or a support error.
			if (status < 0 || m_nSupportedCode == AUTH_SUPPORT_ERR) {
				if (!TextUtils.isEmpty(strUserMessage)) {
					setAuthPopupMsg(strUserMessage);
				}
			}
			nRet = m_nSupportedCode;
		}
		return nRet;
	}

	/**
	 * Wi-Fi-type devices are identified by the MAC address and other devices by the phone number.
	 * Before initAuthInformation has run, the result is null.
	 */
	public String GetUUID() {
		if (m_devType == null || m_authinfo == null) {
			return null;
		}

		String strUUID = null;
		if (m_devType.IsWifi()) {
			strUUID = m_authinfo.GetMacAddress();
		} else {
			strUUID = m_authinfo.GetPhoneNum();
		}
		return strUUID;
	}
}
