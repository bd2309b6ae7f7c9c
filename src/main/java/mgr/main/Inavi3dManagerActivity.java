/*
 * Runs a map-data manager screen. It loads device data, base server content and the user's upgrade
 * entitlement, then lets the user start a full map download or a smaller optional-data download.
 * Network calls run on worker threads and pass their results to m_handler as Message objects, so
 * all view updates happen on the main thread; popup choices come back through m_handlerPopup. The
 * flags m_bRecvDefaultServerData and m_bRecvServerData are checked by getServerData on every
 * resume, and clearing m_bRecvServerData before leaving for the login, terms or coupon screen
 * makes the next resume fetch again. A full upgrade is a chain of handler messages: parse the
 * download list, look for a resumable download log, pick a memory, check free space, then open
 * DownloadActivity.
 */
package mgr.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviInterface.INavi3dAppInterface;

import java.io.File;

import mgr.api.DefaultResult_Properties;
import mgr.api.RESTService;
import mgr.api.baseservice.BaseAll_Properties;
import mgr.api.baseservice.LinkInfo_Array;
import mgr.api.baseservice.NoticeInfo_Array;
import mgr.api.baseservice.SentencesInfo_Array;
import mgr.api.login.Login_Properties;
import mgr.api.upgrade.UpgradeItem_Array;
import mgr.api.upgrade.UserUpgradeInfo_Properties;
import mgr.library.CommonPopup;
import mgr.library.DESUtil;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;
import mgr.library.Rwrapper;
import mgr.library.StaticResourcePath;
import mgr.login.LoginActivity;
import mgr.upgrade.DownloadActivity;
import mgr.upgrade.DownloadFileInfo;
import mgr.upgrade.Upgrade3dSwTermsActivity;
import mgr.upgrade.ZipXMLParser;

public class Inavi3dManagerActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Upper bound on how many times a status of -4 from the upgrade-info call may trigger
	 * requestLogin before a finishing popup is shown instead.
	 */
	private final int 	MAX_CNT_RETRY_SERVER_IF = 10;
	
	/**
	 * Value 1 equals Activity.RESULT_FIRST_USER, so callers can tell it apart from RESULT_OK (-1)
	 * and RESULT_CANCELED (0).
	 */
	public static final int RESULT_FINISH = 1;
	
	/**
	 * The what codes below are only interpreted by m_handler; worker threads post them so that UI
	 * work runs on the main thread.
	 */
	private final int HANDLER_HIDE_PROGRESS_SERVER		= 100;

	private final int HANDLER_RET_ERROR = 0;
	private final int HANDLER_RET_DEVICE_DATA = 11;
	private final int HANDLER_RET_LOGIN = 12;
	private final int HANDLER_RET_BASE_SERVERDATA = 13;
	private final int HANDLER_RET_USER_UPGRADE_INFO = 14;
	private final int HANDLER_SHOW_URL = 21;
	private final int HANDLER_RET_LOGIN_SESSION = 24;
	private final int HANDLER_UPGRADE_PARSE_XML_FAIL = 31;
	private final int HANDLER_UPGRADE_MISSMATCH_LOG_VER = 32;
	private final int HANDLER_UPGRADE_NOT_CONTINUE = 33;
	private final int HANDLER_UPGRADE_CONTINUE = 34;
	private final int HANDLER_UPGRADE_SELECT_MEM = 35;
	private final int HANDLER_UPGRADE_CHECK_MEM_SIZE = 36;
	
	/**
	 * These codes match the cases of m_handlerPopup and are passed to CommonPopup so that a
	 * popup's button choice is routed back to the right case.
	 */
	private final int ALERT_DLG_FINISH_ACTIVITY_OK = 1;
	private final int ALERT_DLG_FINISH_ACTIVITY_CANCEL = 2;
	private final int ALERT_DLG_WIFI = 3;
	private final int ALERT_DLG_DELETE_OID_MAP = 4;
	private final int ALERT_DLG_LOGIN = 6;
	private final int ALERT_DLG_TERM = 7;
	private final int ALERT_DLG_UPGRAD_PREPARE_FAIL = 8;
	private final int ALERT_DLG_UPGRADE_MISSMATCH_LOG_VER = 11;
	private final int ALERT_DLG_BACK_PRESSED = 100;
	
	private ImageView m_ivNewIconAll = null;
	private ImageView m_ivNewIconOpt = null;
	
	private Button m_btnCoupon = null;
	private Button m_btnUpgradeAll = null;
	private Button m_btnUpgradeOpt = null;
	
	private WebView m_wvAd1 = null;
	private WebView m_wvAd2 = null;
	
	private TextView m_tvTopNotice = null;
	
	private TextView m_tvName1 = null;
	private TextView m_tvName2 = null;
	private TextView m_tvCurrentMapVer = null;
	private TextView m_tvNewMapVer = null;
	private TextView m_tvTermStart = null;
	private TextView m_tvTermEnd = null;
	
	private TextView m_tvNotice = null;
	private TextView m_tvFaq = null;
	private TextView m_tvTicker = null;
	
	private AlertDialog m_popupComm = null;
	private CommonPopup m_popupNoti = null;
	
	
	private DeviceControl m_deviceControl = null;
	
	private Intent m_superIntent = null;
	private DownloadFileInfo m_downloadFileInfo = null;
	
	/**
	 * Entitlement state from the upgrade-info response. NONE blocks both download paths, and
	 * NOTAGREE marks a pending terms agreement.
	 */
	private enum UserType
	{
		NONE,
		FREE,
		RED,
		EXPIRE_AVAILABLE,
		NOTAGREE,
	}
	/**
	 * Stays NONE until setHandlerResultUserUpgradeInfo accepts a response, and returns to NONE on
	 * an unknown status.
	 */
	private UserType m_userType = UserType.NONE;
	
	/**
	 * Returned to the caller as "serverTime" by requestFinishInavi3d and filled in by
	 * setUpgradeInfo.
	 */
	private String	m_strServerTime = "";
	/**
	 * Stays -1 until setUpgradeInfo parses the use period. Returned as "userPeriod".
	 */
	private int m_nUserPeriod = -1;
	/**
	 * Stays -1 unless a coupon registration returns RESULT_OK, and is returned as "retType".
	 */
	private int m_nRetType = -1;
	
	/**
	 * Counts -4 retries for the lifetime of this activity. Nothing in this class resets it.
	 */
	private int m_nCntRetryServerIF = 0;
	
	/**
	 * Set when the resource-path check fails in onCreate. It is consumed once, after the first
	 * accepted upgrade-info response, to start a full download without user input.
	 */
	private boolean m_bAutoUpgrade = false;
	/**
	 * Ensures that only the first HANDLER_RET_ERROR shows an error popup. Later errors only hide
	 * the progress dialog.
	 */
	private boolean m_bFirstAlert = true;
	
	/**
	 * Passed in by the caller. When true, the coupon screen opens as soon as the upgrade info is
	 * accepted, in place of any auto-upgrade.
	 */
	private boolean m_regCoupon = false;
	
	/**
	 * Together with released_inavi_resource, this decides whether Back finishes at once or asks
	 * for confirmation first.
	 */
	private boolean m_bUsableMapData = true;
	private boolean m_bAgree3dUse = false;
	/**
	 * The caller's memory choice. It is restored into DeviceControl and DownloadFileInfo whenever
	 * a download screen returns without success.
	 */
	private boolean m_bInPath = true;
	
	/**
	 * Set only when the upgrade-info response is accepted. It is cleared before opening login,
	 * terms, the map update screen or after coupon registration, which forces a refetch on the
	 * next onResume.
	 */
	private boolean m_bRecvServerData = false;
	/**
	 * Set when the base server data is accepted. Once set, getServerData skips straight to the
	 * user upgrade info.
	 */
	private boolean m_bRecvDefaultServerData = false;
	
	/**
	 * Address of the download list, later parsed by parseUpgradeXmlData.
	 */
	private String m_strXmlUrlMap = "";
	
	/**
	 * These names are shown in two text views. The login handlers fill them from the login
	 * message, and setUpgradeInfo replaces them with values from preferences.
	 */
	private String m_strUserName1 = "";
	private String m_strUserName2 = "";
	private String m_strCurrentMapVer = "";
	
	private String m_strNewMapVer = "";
	private String m_strTermStart = "";
	private String m_strTermEnd = "";
	
	 private String m_strTopNoticeContents = "";
	 private String m_strNoticeContents = "";
	 private String m_strFaqContents = "";
	 private String m_strTickerContents = "";
	
	 private String m_strUrlTicker = "";
	 private String m_stUrlrAd1H = "";
	 private String m_strUrlAd1W = "";
	 private String m_strUrlAd2H = "";
	 private String m_strUrlAd2W = "";
	 private String m_strUrlFaq = "";
	 private String m_strUrlNotice = "";
	 
	/**
	 * Holds the user message from a rejected base-data response.
	 */
	private String m_strAlertDlgMsg = "";
	/**
	 * Wi-Fi warning text taken from the server sentence "TEXT001" and shown when a full download
	 * is attempted without Wi-Fi.
	 */
	private String m_strAletrDlgMsgWIFI = "";
	
	/**
	 * Versions of the optional items (content types 105 and 112) that setUpgradeBtn compares
	 * against the installed ones.
	 */
	private String m_strNewGpVer = "";
	private String m_strNewOilVer = "";
	
	/**
	 * The one-line service period text returned to the caller as "userPeriodText".
	 */
	private String m_strusePeriod = "";
	/**
	 * Member code saved by setHandlerLogin and sent by requestCreateSession.
	 */
	private String m_strMemberCD = "";
	
	/**
	 * When the caller sets autoclose, most outcomes finish the screen at once with RESULT_OK or
	 * RESULT_CANCELED instead of leaving it open.
	 */
	private boolean m_autoclose = false;
	
	private int m_nautoclosecount = 0;
	
	
	/**
	 * Temp download directories on internal and external storage. They are computed by
	 * parseLogData and later removed by deleteDownloadTempDir, so parseLogData must run first.
	 */
	private String m_strTempMapdataIn = "";
	private String m_strTempMapdataEx = "";
	/**
	 * Set by checkAvaibleMemSize just before offering deletion, and read by deleteOldMapData.
	 */
	private String m_strOldMapDir = "";
	/**
	 * Records which memory held the newer download log, so that a resumed download goes back to
	 * that memory.
	 */
	private boolean m_bLogInternal = false;
	
	
	/**
	 * Startup order matters. Intent data is read before preferences are saved or restored, paths
	 * are handed to DeviceControl only after that, and views are bound last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// A failed resource-path check is treated as an abnormal restart: saved settings are
		// restored instead of trusting the intent, and a full upgrade is started automatically
		// later.
		if (!m_resourecPath.checkResourcePath()) {
			GlobalArgs.unusual_finished = true;	
			m_bAutoUpgrade = true;
		}
		
		
		// The path is applied in both cases; it is only the recorded flags above that differ.
		m_resourecPath.setResourcePath(m_globalFinalArgs);
		
		m_rwrapper = Rwrapper.getInstance();
		if( m_rwrapper == null )
		{
			requestFinishInavi3d(RESULT_FINISH);
		}
		
		setContentView((m_rwrapper.getLayout().get("mgr_activity_main")));

		// This is set to true before getSuperIntentData, which resets it to false when the caller
		// reports usable map data. From then on, releaseInaviResource may stop the caller only
		// once.
		GlobalArgs.released_inavi_resource = true;
		
		m_bFirstAlert = true;
		
		m_downloadFileInfo = DownloadFileInfo.getInstance();
		
		m_deviceControl = DeviceControl.getInstance(this);
		
		getSuperIntentData();
		
		// On a normal launch the intent values are stored so that a later abnormal restart can
		// recover them through restorePrefInaviData.
		if (!GlobalArgs.unusual_finished) {
			setPrefInaviData();
		}
		else {
			restorePrefInaviData();
		}
		
		// These paths come from the intent or from preferences, whichever branch ran above.
		m_deviceControl.setInternalPath(GlobalArgs.path_internal);
		m_deviceControl.setExternalPath(GlobalArgs.path_external);
		m_downloadFileInfo.setNewSysRootDir(m_deviceControl.getDeviceRootDir());
		
		initActivity();
		
	}
	/**
	 * Rebuilds the layout for the new orientation. The views are new objects, so they are rebound,
	 * the ad pages are reloaded with the matching width or height URLs, and click blocks are
	 * lifted.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		initActivity();
		showAdvertisementUrl();
		restoreClickableControl();
		m_tvNotice.requestFocus();
	}
	
	/**
	 * Re-inflates the layout and rebinds every view field. The cached strings are pushed back in,
	 * so the screen keeps its data across rebuilds.
	 */
	private void initActivity() {
		setContentView((m_rwrapper.getLayout().get("mgr_activity_main")));
		setControl();
	}
	
	/**
	 * Copies launch options into globals and DeviceControl. A missing or empty "rootDir" falls
	 * back to "/inavi3d", and missing booleans default to internal memory, unusable map data, no
	 * coupon and no autoclose.
	 */
	private void getSuperIntentData() {
		m_superIntent = getIntent();
		// The calling app's interface, later used by releaseInaviResource to stop it before old
		// map data is deleted.
		GlobalArgs.inaviInterface = (INavi3dAppInterface)m_superIntent.getParcelableExtra("inavi_interface");
		
		GlobalArgs.path_internal = m_superIntent.getStringExtra("internalPath");
		GlobalArgs.path_external = m_superIntent.getStringExtra("externalPath");
		
		m_bInPath = m_superIntent.getBooleanExtra("useInMem", true);
		String strRootDir = m_superIntent.getStringExtra("rootDir");
		m_bUsableMapData = m_superIntent.getBooleanExtra("usableMapData", false);
		m_regCoupon = m_superIntent.getBooleanExtra("regCoupon", false);
		// Usable map data means the caller's resources are still held. This makes Back finish
		// directly and lets releaseInaviResource act.
		if(m_bUsableMapData) GlobalArgs.released_inavi_resource = false;
		m_autoclose = m_superIntent.getBooleanExtra("autoclose", false);
		
		m_deviceControl.setUseInternalMem(m_bInPath);
		
		m_deviceControl.setGroupType(m_superIntent.getStringExtra("groupType"));
		
		if (strRootDir != null && strRootDir.length() >= 1) {
			m_deviceControl.setInaviRootDir(strRootDir);
		}
		else {
			m_deviceControl.setInaviRootDir("/inavi3d");
		}
		
	}
	
	/**
	 * Releases the network manager and hides the server progress dialog, so that neither outlives
	 * the activity.
	 */
	protected void onDestroy() {
		super.onDestroy();
		if (m_networkManager != null) m_networkManager.ReleaseNetworkManager();
		if (m_progDlgServer != null) m_progDlgServer.hide();
		
	}
	
	/**
	 * Each child screen has its own rules for finishing; a result that does not finish the screen
	 * leaves it to onResume to refetch data.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Terms screen. A refusal finishes the screen, passing the child's code through under
		// autoclose and RESULT_OK otherwise. Acceptance only finishes under autoclose; otherwise
		// onResume reloads, because startActivityTerm3d cleared m_bRecvServerData.
		if (requestCode == m_globalFinalArgs.REQCODE_TERM_AGREE) {	
			if (resultCode != RESULT_OK) {
				if (m_autoclose) requestFinishInavi3d(resultCode);
				else requestFinishInavi3d(RESULT_OK);
			}
			else {
				if (m_autoclose) requestFinishInavi3d(RESULT_OK);
			}
		}
		else if (requestCode == m_globalFinalArgs.REQCODE_DOWNLOAD_FINISH) {
			// A completed download finishes this screen with RESULT_CANCELED. On any other result,
			// auto-upgrade is turned off and the caller's memory choice is restored in place of
			// the one picked for the download.
			if (m_progDlgNormal != null) m_progDlgNormal.hide();
			if (resultCode == RESULT_OK) {
				requestFinishInavi3d(RESULT_CANCELED);
			}
			else {
				m_bAutoUpgrade = false;
				m_deviceControl.setUseInternalMem(m_bInPath);
				m_downloadFileInfo.setInstallInMem(m_bInPath);
			}
		}
		else if (requestCode == m_globalFinalArgs.REQCODE_REG_COUPON) {
			// After a coupon is registered, the cleared flag makes onResume fetch the entitlement
			// again, and the result type reports the registration to the caller.
			if (resultCode == RESULT_OK) {
				m_bRecvServerData = false;
				m_nRetType = IntentCodeDef.RESULT_MGR_COUPON_REG;
			}
		}
		else if (requestCode == m_globalFinalArgs.REQCODE_LOGIN) {
			// Login screen. Failure finishes the screen with RESULT_FINISH, or with the child's
			// code under autoclose. Success finishes only under autoclose.
			if (resultCode != RESULT_OK) {
				if (m_autoclose) requestFinishInavi3d(resultCode);
				else requestFinishInavi3d(RESULT_FINISH);
			}
			else {
				if (m_autoclose) requestFinishInavi3d(RESULT_OK);
			}	
		}
	}
	
	/**
	 * The receiver is registered here and released before launching login or download screens, so
	 * each return to this screen registers it again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setCommonBReceiver();
		
		// The network check runs here and again inside getServerData before the worker thread
		// starts.
		if( m_networkManager.checkNetwork(true) )
			getServerData();
	}   
	
	/**
	 * The confirmation popup's answer arrives as ALERT_DLG_BACK_PRESSED, where only arg1 == 1
	 * finishes the screen with RESULT_FINISH.
	 */
	@Override
	public void onBackPressed() {
		// Exit without asking only after a normal launch where the caller's map data is usable and
		// still held. Autoclose reports this exit as RESULT_CANCELED, and otherwise it is
		// RESULT_OK.
		if (!GlobalArgs.unusual_finished && !GlobalArgs.released_inavi_resource && m_bUsableMapData) {
			if(m_autoclose)
			{
				requestFinishInavi3d(RESULT_CANCELED);
				return;
			}  
			requestFinishInavi3d(RESULT_OK);
		}
		else  {
			CommonPopup popup = null;
			popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_BACK_PRESSED);
			popup.SetButton("예", "취소");
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_rwrapper.getString().get("mgr_msg_main_body_finish"), true);
			popup.show();
		}

	}

	@Override
	public void onClick(View v) {

		// A global block flag drops every click, including coupon and upgrade buttons.
		if (GlobalArgs.block_flag) return;
		
		if (v == m_btnCoupon) {
			startActivityRegCoupon();
		}
		else if (v == m_btnUpgradeAll) {
			// The button is made unclickable to stop double taps. startDownlaodAllData makes it
			// clickable again on every path, and restoreClickableControl also re-enables it.
			m_btnUpgradeAll.setClickable(false);
			
			startDownlaodAllData();
		}
		else if (v == m_btnUpgradeOpt) {
			startDownlaodOilData();
		}
		else if (v == m_tvFaq) {
			m_tvFaq.setClickable(false);
			
			startInternetBrowser(m_strUrlFaq);
		}
		else if (v == m_tvNotice) {
			m_tvNotice.setClickable(false);
			
			startInternetBrowser(m_strUrlNotice);
		}
		else if (v == m_tvTicker) {
			m_tvTicker.setClickable(false);
			
			startInternetBrowser(m_strUrlTicker);
		}
	}
	
	
	/**
	 * Re-enables the views that onClick locks before launching a browser or a download.
	 */
	public void restoreClickableControl() {
		if (m_btnUpgradeAll!= null && !m_btnUpgradeAll.isClickable()) m_btnUpgradeAll.setClickable(true);
		if (m_tvFaq != null && !m_tvFaq.isClickable()) m_tvFaq.setClickable(true);
		if (m_tvNotice != null && !m_tvNotice.isClickable()) m_tvNotice.setClickable(true);
		if (m_tvTicker != null && !m_tvTicker.isClickable()) m_tvTicker.setClickable(true);
	}
	
	/**
	 * Null or empty URLs are ignored, so links that the server did not send do nothing when
	 * tapped.
	 */
	private void startInternetBrowser(String strUrl) {
		if (strUrl != null && strUrl.length() >= 1) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
			if (intent != null) {
				startActivity(intent);
				overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_left_in"), m_rwrapper.getAnim().get("mgr_push_left_out"));
			}
		}
	}
	
	/**
	 * Called on the server worker thread. The map version is read here, but the text view is
	 * updated by HANDLER_RET_DEVICE_DATA on the main thread.
	 */
	private void getDeviceInfo() { 

	
		m_deviceControl.InitInaviDeviceData(this);
		m_deviceControl.parseInaviDeviceData();
		m_strCurrentMapVer = m_deviceControl.getMapVer();
		
		
		m_handler.sendEmptyMessage(HANDLER_RET_DEVICE_DATA);
	}
	
	/**
	 * Loads whatever is still missing. When both flags are already set, it only hides the progress
	 * dialog and, under autoclose, finishes with RESULT_OK.
	 */
	private void getServerData() {
		
		if (m_bRecvDefaultServerData && m_bRecvServerData) {

			m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
			
			if (m_autoclose) requestFinishInavi3d(RESULT_OK);
			return;
		}
		
		// On the worker thread: device data first, then base data if not yet received, then user
		// upgrade info. If the base call fails, the user info call is skipped. If the base call
		// succeeds on this run, the user info follows in the same run, because the flag is only
		// set later on the main thread.
		m_threadServer = new Thread(new Runnable() {
			public void run() {
					getDeviceInfo();
					
					if (!m_bRecvDefaultServerData && !getDefaultServerData()) {
						m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
					}
					else if (!m_bRecvServerData) {
						getUserUpgradeInfo();
					}
			}
		});

		
		// m_threadServer is assigned even when the network check fails and the thread never
		// starts. m_handler only applies results while m_threadServer is non-null.
		if (m_networkManager.checkNetwork(true)) {
			showDialog(PROG_DLG_SERVER);
			m_threadServer.start();
		}
	}

	/**
	 * Runs on the worker thread and returns false when the REST call yields null. The error
	 * message it posts also hides the progress dialog. A non-null result is posted unchanged for
	 * the handler to validate.
	 */
	private boolean getDefaultServerData()
	{
		boolean ret = true;
		BaseAll_Properties baseAll_Properties = RESTService.getBaseService().getBaseAllInfo(m_deviceControl.GetDefaultServerParam(this));
		
		if (baseAll_Properties == null) {
			m_handler.sendEmptyMessage(HANDLER_RET_ERROR);
			ret = false;
		}
		else {
			m_handler.sendMessage(Message.obtain(m_handler, HANDLER_RET_BASE_SERVERDATA, baseAll_Properties));
		}
		
		return ret;
	}
	
	/**
	 * Compatibility statuses 0 and 1 need no notice. For any other status, a required type shows a
	 * button-less dialog that finishes the screen with RESULT_FINISH when cancelled, and returns
	 * true; a non-required type replaces the previous notice popup and returns false.
	 */
	private boolean	checkUergencyNotiCheck(UserUpgradeInfo_Properties userUpgradeInfo_Properties)
	{
		boolean	bFinish	= false;
		
		if (userUpgradeInfo_Properties.getCompatibilityStatus() != 0
		&&  userUpgradeInfo_Properties.getCompatibilityStatus() != 1) {
			
			String		strAlertDlgMsg = userUpgradeInfo_Properties.getUrgencyNotiContents(); 
			
			if (userUpgradeInfo_Properties.isCompatibilityRequiredType()){
				AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(strAlertDlgMsg).setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						requestFinishInavi3d(RESULT_FINISH);
					}
				}).create();
				alertDialog.show();
				bFinish	= true;
			}
			else {
				if (m_popupNoti != null) m_popupNoti.dismiss();
				m_popupNoti = new CommonPopup(this);
				m_popupNoti.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), strAlertDlgMsg, true);
				m_popupNoti.show();
			}
		}
		return bFinish;
	}
	
	
	/**
	 * The worker-thread counterpart of getDefaultServerData, for the entitlement call. A null
	 * response becomes HANDLER_RET_ERROR, and otherwise the response is posted for
	 * setHandlerResultUserUpgradeInfo.
	 */
	private boolean getUserUpgradeInfo() {
		boolean ret = true;
		
		UserUpgradeInfo_Properties userUpgradeInfo_Properties = RESTService.getUpgradeService().getUserUpgradeInfo(m_deviceControl.GetDefaultServerParam(this));
		
		if (userUpgradeInfo_Properties == null) {
			m_handler.sendEmptyMessage(HANDLER_RET_ERROR);
			ret = false;
		}
		else {
			m_handler.sendMessage(Message.obtain(m_handler, HANDLER_RET_USER_UPGRADE_INFO, userUpgradeInfo_Properties));
		}

		return ret;
	}
	
	private void startActivityRegCoupon() {
		Intent intent = new Intent(this, ActivityRegCoupon.class);
		
		startActivityForResult(intent, m_globalFinalArgs.REQCODE_REG_COUPON);
	}
	
	/**
	 * Clears m_bRecvServerData and releases the receiver before leaving, so the return trip
	 * reloads everything. bResult chooses between the REQCODE_LOGIN result path and a plain
	 * launch.
	 */
	private void startActivityLogin(boolean bResult) {
		releaseCommonBReceiver();
		m_bRecvServerData = false;
		
		Intent intent = new Intent();
		intent.putExtra("groupType", m_deviceControl.getGroupType());
		intent.putExtra("autoclose", m_autoclose);
		intent.setClass(this, LoginActivity.class);
		
		if (bResult) {
			startActivityForResult(intent, m_globalFinalArgs.REQCODE_LOGIN);
		}
		else {
			startActivity(intent);	
		}
		
		overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_left_in"), m_rwrapper.getAnim().get("mgr_push_left_out"));
	}
	
	/**
	 * Passes device info and group type to the terms screen. The result comes back as
	 * REQCODE_TERM_AGREE in onActivityResult.
	 */
	private void startActivityTerm3d() {
		m_bRecvServerData = false;
		
		Intent intent = new Intent();
		
		intent.putExtra("devinfo", m_deviceControl.getDevinfo());
		intent.putExtra("groupType", m_deviceControl.getGroupType());
		
		intent.setClass(this, Upgrade3dSwTermsActivity.class);
		startActivityForResult(intent, m_globalFinalArgs.REQCODE_TERM_AGREE);
		overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_left_in"), m_rwrapper.getAnim().get("mgr_push_left_out"));
	}
	
	/**
	 * Starts login on the server thread and always returns true. Its result comes back as
	 * HANDLER_RET_LOGIN, or as HANDLER_RET_ERROR when the call yields null.
	 */
	private boolean requestLogin()
	{
		boolean bRet = true;

		m_threadServer = new Thread( new Runnable()
		{ 
			public void run()
			{
				String strPwd = "";
				
				SharedPreferences pref = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE);
				
				// Without saved auto-login, the login screen is opened instead and the progress
				// dialog is hidden.
				if( pref.getBoolean(m_globalFinalArgs.PREF_KEY_AUTO_LOGIN, false) )
				{
			
					String strID = pref.getString(m_globalFinalArgs.PREF_KEY_ID,"");
					String strSNSId = pref.getString(m_globalFinalArgs.PREF_KEY_SNS_ID,"");
										
			    	// A decryption failure leaves the password empty, so the code falls through to
			    	// the SNS id.
			    	try
			    	{
			    		strPwd = DESUtil.decrypt(pref.getString(m_globalFinalArgs.PREF_KEY_PASSWORD,""));
					}
			    	catch( Exception e )
			    	{
					}
			    	
			    	Login_Properties loginProperties = null;
	
					// A saved password takes precedence over an SNS id. With neither,
					// loginProperties stays null and is reported as an error.
					if( !strPwd.equals("") )
					{				
						loginProperties = RESTService.getLoginService().requestLoginTotal(strID, strPwd, m_deviceControl.GetDefaultServerParam(Inavi3dManagerActivity.this));
					}
					else if( strSNSId.length() > 0 )
					{
						loginProperties = RESTService.getLoginService().requestLoginSNS(strSNSId, m_deviceControl.GetDefaultServerParam(Inavi3dManagerActivity.this));
					}
					
					if (loginProperties == null) {
						m_bRecvServerData = false;
						m_handler.sendEmptyMessage(HANDLER_RET_ERROR);
					}
					else {
						m_handler.sendMessage(Message.obtain(m_handler, HANDLER_RET_LOGIN, loginProperties));		
					}
				}
				else
				{
					startActivityLogin(true);
					m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
				}
			}
		});

		showDialog(PROG_DLG_SERVER);
		m_threadServer.start();
		
		return bRet;
	}
	
	/**
	 * Used after an abnormal restart. Each value falls back to its default when the key is
	 * missing: the external path becomes "mnt/sdcard/external_sd", the internal path becomes the
	 * primary external storage directory, and the root becomes "/inavi3d".
	 */
	private void restorePrefInaviData()
	{
		SharedPreferences pref = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE);
    	
    	m_bInPath = pref.getBoolean(m_globalFinalArgs.PREF_KEY_UF_ONLY_INTERNAL, false);
    	m_deviceControl.setUseInternalMem(m_bInPath);
    	
    	m_deviceControl.setInaviRootDir(pref.getString(m_globalFinalArgs.PREF_KEY_UF_ROOT_DIR, "/inavi3d"));
    	
    	m_bUsableMapData = pref.getBoolean(m_globalFinalArgs.PREF_KEY_UF_USUABLE_MAP, false);
    	
    	GlobalArgs.path_external = pref.getString(m_globalFinalArgs.PREF_KEY_UF_EXTERNAL_PATH, "mnt/sdcard/external_sd");
    	
    	GlobalArgs.path_internal = pref.getString(m_globalFinalArgs.PREF_KEY_UF_INTERNAL_PATH, Environment.getExternalStorageDirectory().getAbsolutePath());
	}
	
	/**
	 * Saves the launch settings that restorePrefInaviData reads back. commit() writes
	 * synchronously, so the values are stored before onCreate continues.
	 */
	private void setPrefInaviData() {
    	SharedPreferences pref = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE);
    	SharedPreferences.Editor editor = pref.edit();
    	
    	editor.putString(m_globalFinalArgs.PREF_KEY_UF_RESOURCE_PATH, StaticResourcePath.resource_path);
    	
    	editor.putString(m_globalFinalArgs.PREF_KEY_UF_ROOT_DIR, m_deviceControl.getInaviRootDir());
    	
    	editor.putBoolean(m_globalFinalArgs.PREF_KEY_UF_ONLY_INTERNAL, m_deviceControl.isUseInternalMem());
    	
    	editor.putBoolean(m_globalFinalArgs.PREF_KEY_UF_USUABLE_MAP, m_bUsableMapData);
    	
    	editor.putString(m_globalFinalArgs.PREF_KEY_UF_EXTERNAL_PATH, GlobalArgs.path_external);
    	
    	editor.putString(m_globalFinalArgs.PREF_KEY_UF_INTERNAL_PATH, GlobalArgs.path_internal);
    	
    	editor.commit();
	}
	
	/**
	 * Portrait uses the height-specific ad URLs and landscape the width-specific ones. URLs of
	 * five characters or fewer are skipped, so the empty defaults are never loaded.
	 */
	private void showAdvertisementUrl()
	{
		if( this.getResources().getConfiguration().orientation 
			  == Configuration.ORIENTATION_PORTRAIT	)
		{
			if( m_stUrlrAd1H.length() > 5 ) m_wvAd1.loadUrl( m_stUrlrAd1H );
			if( m_strUrlAd2H.length() > 5 ) m_wvAd2.loadUrl( m_strUrlAd2H );
		}
		else
		{
			if( m_strUrlAd1W.length() > 5 ) m_wvAd1.loadUrl( m_strUrlAd1W );
			if( m_strUrlAd2W.length() > 5 ) m_wvAd2.loadUrl( m_strUrlAd2W );
		}
	}
	
	/**
	 * Every view id is looked up by name through Rwrapper instead of generated constants. All
	 * clickable views share this activity as their listener.
	 */
	private void setControl() {
		
		
		m_wvAd1 = (WebView)findViewById(m_rwrapper.getId().get("webView_main_ad1"));
		m_wvAd1.getSettings().setJavaScriptEnabled(true);
		m_wvAd1.getSettings().setDefaultZoom(ZoomDensity.FAR);
		m_wvAd1.setHorizontalScrollBarEnabled(false);
		m_wvAd1.setVerticalScrollBarEnabled(false);
		m_wvAd1.setBackgroundColor(Color.TRANSPARENT);

        m_wvAd2 = (WebView)findViewById(m_rwrapper.getId().get("webView_main_ad2"));  
		m_wvAd2.getSettings().setJavaScriptEnabled(true);
        m_wvAd2.getSettings().setDefaultZoom(ZoomDensity.FAR);
        m_wvAd2.setHorizontalScrollBarEnabled(false);
        m_wvAd2.setVerticalScrollBarEnabled(false);
        m_wvAd2.setBackgroundColor(Color.TRANSPARENT);
		
        m_btnUpgradeAll = (Button)findViewById(m_rwrapper.getId().get("btn_manager_upgradeAll"));
        m_btnUpgradeOpt = (Button)findViewById(m_rwrapper.getId().get("btn_manager_upgradeOpt"));
		
		m_btnCoupon = (Button)findViewById(m_rwrapper.getId().get("btn_manager_Coupon"));

        m_tvTopNotice = (TextView)findViewById(m_rwrapper.getId().get("txtView_main_emergencyNoti"));
        
        m_tvName1 = (TextView)findViewById(m_rwrapper.getId().get("textView_manager_id1"));
        m_tvName2 = (TextView)findViewById(m_rwrapper.getId().get("textView_manager_id2"));
        m_tvCurrentMapVer = (TextView)findViewById(m_rwrapper.getId().get("tv_manager_currentMapVer"));
        m_tvNewMapVer = (TextView)findViewById(m_rwrapper.getId().get("tv_manager_newMapVer"));
        m_tvTermStart = (TextView)findViewById(m_rwrapper.getId().get("tv_manager_service_term_start"));
        m_tvTermEnd = (TextView)findViewById(m_rwrapper.getId().get("tv_manager_service_term_end"));
        
        m_tvFaq = (TextView)findViewById(m_rwrapper.getId().get("textView_manager_faq"));
        m_tvNotice = (TextView)findViewById(m_rwrapper.getId().get("textView_manager_notice"));
        m_tvTicker = (TextView)findViewById(m_rwrapper.getId().get("textView_manager_ticker"));

        m_ivNewIconAll = (ImageView)findViewById(m_rwrapper.getId().get("imageView_manager_upgradeIconAll"));
        m_ivNewIconOpt = (ImageView)findViewById(m_rwrapper.getId().get("imageView_manager_upgradeIconOpt"));
        
        m_btnCoupon.setOnClickListener(this);
        m_btnUpgradeAll.setOnClickListener(this);
        m_btnUpgradeOpt.setOnClickListener(this);
        m_tvFaq.setOnClickListener(this);
        m_tvNotice.setOnClickListener(this);
        m_tvTicker.setOnClickListener(this);
        
		// Cached text is applied so that a rebuilt layout shows data received earlier. setSelected
		// lets the top notice view run as selected.
		if (m_strTopNoticeContents != null) {
			m_tvTopNotice.setText(m_strTopNoticeContents);
			m_tvTopNotice.setSelected(true);
		}
		
        m_tvName1.setText(m_strUserName1);
        m_tvName2.setText(m_strUserName2);
        m_tvCurrentMapVer.setText(m_strCurrentMapVer);
        m_tvNewMapVer.setText(m_strNewMapVer);
        m_tvTermStart.setText(m_strTermStart);
        m_tvTermEnd.setText(m_strTermEnd);
        
        m_tvFaq.setText(m_strFaqContents);
        m_tvNotice.setText(m_strNoticeContents);
        m_tvTicker.setText(m_strTickerContents);
        
        
        // The button states depend on cached versions and m_bRecvServerData, so they are
        // recomputed after each rebind.
        setUpgradeBtn();
		setCouponBtn();
		
		m_tvNotice.requestFocus();
	}
	
	/**
	 * Every exit goes through here. Open popups are dismissed before finish(), and the user
	 * period, result type, server time and period text are returned, including their defaults (-1,
	 * -1, "" and "") if no entitlement was received.
	 */
	private void requestFinishInavi3d(int finishType) {
		
		if (m_popupNoti != null) {
			m_popupNoti.dismiss();
			m_popupNoti = null;
		}
		if (m_popupComm != null) {
			m_popupComm.dismiss();
			m_popupComm = null;
		}
		
		Intent intent = new Intent();
		
		intent.putExtra("userPeriod", m_nUserPeriod);
		intent.putExtra("retType", m_nRetType);
		intent.putExtra("serverTime", m_strServerTime);
		intent.putExtra("userPeriodText", m_strusePeriod);
		
		setResult(finishType, intent);
		finish();
	}
	
	/**
	 * The flag guard makes this a one-time call. Once resources are released, onBackPressed no
	 * longer takes the direct-finish path.
	 */
	private void releaseInaviResource() {
		if (!GlobalArgs.released_inavi_resource && GlobalArgs.inaviInterface != null) {
			GlobalArgs.released_inavi_resource = true;
			GlobalArgs.inaviInterface.StopINaviAndReleaseResource();
		}
	}
	
	/**
	 * Receives worker-thread results on the main thread. Messages that arrive after finish() has
	 * been called are dropped by the isFinishing check.
	 */
	private Handler m_handler = new Handler()
	 {
		@Override
		public void handleMessage(Message msg) {
			
			
			if (isFinishing()) return;
			
			switch (msg.what) {
			case HANDLER_RET_DEVICE_DATA:
				m_tvCurrentMapVer.setText(m_deviceControl.getMapVer());
				break;
			case HANDLER_RET_LOGIN:
				// Login, session, base data and upgrade info are applied only once a server thread
				// has been created, which keeps them tied to an active request cycle.
				if (m_threadServer != null) {
					setHandlerLogin((Login_Properties)msg.obj);
				}
				break;
			case HANDLER_RET_LOGIN_SESSION:
				if (m_threadServer != null) {
					setHandlerLoginSession((Login_Properties)msg.obj);
				}	
				break;
			case HANDLER_RET_BASE_SERVERDATA:
				if (m_threadServer != null) {
					setHandlerResultDefaultServerData((BaseAll_Properties)msg.obj);
				}
				break;
			case HANDLER_RET_USER_UPGRADE_INFO:
				if (m_threadServer != null) {
					int	nRet	= setHandlerResultUserUpgradeInfo((UserUpgradeInfo_Properties)msg.obj);
					// Under autoclose, status code 0 finishes with RESULT_OK and codes 3 to 5 with
					// RESULT_CANCELED. Codes 1 (login retry or retry limit popup) and 2 (terms
					// popup) keep the screen open for their own follow-up.
					if(m_autoclose)
					{
						switch(nRet)
						{
						case	0 : requestFinishInavi3d(RESULT_OK);
							break;
						case	3 :
						case	4 : 
						case 	5 : requestFinishInavi3d(RESULT_CANCELED);
									break;
						default: break;
						}
					}
				}
				break;
			case HANDLER_SHOW_URL:
				showAdvertisementUrl();
				break;
			case HANDLER_RET_ERROR:
				if (m_threadServer != null) {
					 if (m_bFirstAlert) {
						 int errMsg = 0;
						 // The server status chooses between the network-failure and
						 // server-failure message. Either way the popup is shown only once, and
						 // the progress dialog is hidden after every error.
						 if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY) {
							 errMsg = m_rwrapper.getString().get("mgr_msg_common_body_network_fail");
						 }
						 else {
							 errMsg = m_rwrapper.getString().get("mgr_msg_common_body_server_fail");
						 }
						 
						 CommonPopup popup = new CommonPopup(Inavi3dManagerActivity.this);
						 popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), errMsg, true);
						 popup.show();
						 m_bFirstAlert = false;
					 }
				}
				m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
				break;

			case HANDLER_HIDE_PROGRESS_SERVER:
				if (m_progDlgServer != null) m_progDlgServer.hide();
				break;
				
			// Carries the parse error text built in parseUpgradeXmlData and hides the preparing
			// progress dialog.
			case HANDLER_UPGRADE_PARSE_XML_FAIL:
				{
					CommonPopup popup = new CommonPopup(Inavi3dManagerActivity.this);
					popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), msg.obj.toString(), true);
					popup.show();
				}
				if (m_progDlgNormal != null) m_progDlgNormal.hide();
				break;
			
			case HANDLER_UPGRADE_SELECT_MEM:
				// With no external memory there is nothing to choose, so the flow goes straight to
				// the space check.
				if (m_deviceControl.existExternalMemory(Inavi3dManagerActivity.this))
					showMemorySelectionPopup();
				else
					m_handler.sendEmptyMessage(HANDLER_UPGRADE_CHECK_MEM_SIZE);
				break;

			// The map version in the download log differs from the new one. The popup's callback,
			// ALERT_DLG_UPGRADE_MISSMATCH_LOG_VER, deletes the temp data and restarts the download
			// from scratch.
			case HANDLER_UPGRADE_MISSMATCH_LOG_VER: 
				{
					CommonPopup popup = new CommonPopup(Inavi3dManagerActivity.this, m_handlerPopup, ALERT_DLG_UPGRADE_MISSMATCH_LOG_VER);
					popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_rwrapper.getString().get("mgr_msg_upgrade_body_newversion"), false);
					popup.show();
				}
				if (m_progDlgNormal != null) m_progDlgNormal.hide();
				break;
				
			// No usable log exists, so temp data is removed and memory selection follows.
			case HANDLER_UPGRADE_NOT_CONTINUE:
				deleteDownloadTempDir();
				break;
								
			case HANDLER_UPGRADE_CONTINUE:
				checkContinueMapSize();
				break;
				
			// The final step of the upgrade chain before the download screen, reached from memory
			// selection, the resume size check or old-map deletion.
			case HANDLER_UPGRADE_CHECK_MEM_SIZE:
				checkAvaibleMemSize();
				if (m_progDlgNormal != null) m_progDlgNormal.hide();
				break;

			default:
				break;
			}
		}
	 };
	 
	/**
	 * Handles popup callbacks. Where arg1 is tested, 1 is the confirming choice; the finish,
	 * prepare-fail and version-mismatch cases act whatever button was pressed.
	 */
	private Handler m_handlerPopup = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			
			switch (msg.what)
			{
			case ALERT_DLG_FINISH_ACTIVITY_OK:
				
				requestFinishInavi3d(RESULT_OK);
				break;
				
			case ALERT_DLG_FINISH_ACTIVITY_CANCEL:
				
				requestFinishInavi3d(RESULT_FINISH);
				break;
				
			case ALERT_DLG_WIFI:
				if (msg.arg1 == 1) {
					startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				}
				break;
				
			// Deleting old map data stops the caller's map use first; see deleteOldMapData.
			case ALERT_DLG_DELETE_OID_MAP:
				if (msg.arg1 == 1) deleteOldMapData();
				break;		
				
			// Declining login or terms leaves the screen open unless autoclose is set, in which
			// case it finishes with RESULT_CANCELED.
			case ALERT_DLG_LOGIN:
				if (msg.arg1 == 1) startActivityLogin(true);
				else {
					if( m_autoclose ) requestFinishInavi3d(RESULT_CANCELED);
				}
				break;				

			case ALERT_DLG_TERM:
				if (msg.arg1 == 1) startActivityTerm3d();
				else {
					if( m_autoclose ) requestFinishInavi3d(RESULT_CANCELED);
				}
				break;				
			
			// Any dismissal of a preparation-failure popup finishes the screen with RESULT_OK.
			case ALERT_DLG_UPGRAD_PREPARE_FAIL:
				{
					requestFinishInavi3d(RESULT_OK);
				}
				break;
				
			case ALERT_DLG_UPGRADE_MISSMATCH_LOG_VER:
				{
					deleteDownloadTempDir();
				}
				break;
				
			case ALERT_DLG_BACK_PRESSED:
				if (msg.arg1 == 1) {
					requestFinishInavi3d(RESULT_FINISH);
				}
				break;
			default:
				break;
			}
		}
	 }; 
	
	/**
	 * Statuses 1 and 16 are accepted. Any other status shows the server's user message and leaves
	 * m_bRecvDefaultServerData false, so the next getServerData tries again.
	 */
	private void setHandlerResultDefaultServerData(BaseAll_Properties baseAll_Properties)
	{
		if (baseAll_Properties != null) {
			if (baseAll_Properties.getDefaultResult().getStatus() == 1 ||
				baseAll_Properties.getDefaultResult().getStatus() == 16) {
				
				m_strTopNoticeContents = baseAll_Properties.getTopNotice();
				
				// Links must be read before notices, because setBaseServerNoticeInfo appends to
				// the notice URL set here.
				setBaseServerLinkInfo(baseAll_Properties.getLinkInfoArray());
				setBaseServerNoticeInfo(baseAll_Properties.getNoticeInfoArray());
				setBaseServerSentencesInfo(baseAll_Properties.getSentencesInfoArray());
				
				m_tvTicker.setText(m_strTickerContents);
				m_tvNotice.setText(m_strNoticeContents);
				m_tvFaq.setText(m_strFaqContents);
				m_tvTopNotice.setText(m_strTopNoticeContents);
				m_tvTopNotice.setSelected(true);

				// Set only after every view has been updated, so a resume that skips the base call
				// still shows this data.
				m_bRecvDefaultServerData = true;
				
			}
			else {
				m_strAlertDlgMsg = baseAll_Properties.getDefaultResult().getUserMessage();
				CommonPopup popup = new CommonPopup(this);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_strAlertDlgMsg, true);
				popup.show();
			}
		}
	}
	
	/**
	 * Maps link ids to the width and height ad URLs, the FAQ, notice and ticker links. Unknown ids
	 * are ignored, and a repeated id keeps the last URL.
	 */
	private void setBaseServerLinkInfo(LinkInfo_Array[] linkInfo_arrays) {
		for (int i = 0; i < linkInfo_arrays.length; i++) {
			LinkInfo_Array linkInfo_Array = linkInfo_arrays[i];
			if (linkInfo_Array.getLinkID().equals("WADID001")) m_strUrlAd1W = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("HADID001")) m_stUrlrAd1H = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("WADID002")) m_strUrlAd2W = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("HADID002")) m_strUrlAd2H = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("FAQView")) m_strUrlFaq = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("NoticeView")) m_strUrlNotice = linkInfo_Array.getLinkURL();
			else if (linkInfo_Array.getLinkID().equals("BOTTOMNOTICE")) m_strUrlTicker = linkInfo_Array.getLinkURL();
		}
	}
	
	/**
	 * Only the first notice is used. Its subject becomes the notice text, and its index is
	 * appended to the notice link, so the link opens that notice.
	 */
	private void setBaseServerNoticeInfo(NoticeInfo_Array[] noticeInfo_Arrays) {
		if (noticeInfo_Arrays != null && noticeInfo_Arrays.length > 0) {
			m_strNoticeContents = noticeInfo_Arrays[0].getSubject();
			m_strUrlNotice += noticeInfo_Arrays[0].getNoticeIdx();
		}
	}
	
	/**
	 * Reads server text by id. TEXT002 and TEXT003 go into globals for other screens, while the
	 * Wi-Fi warning, FAQ title and ticker stay here. Other ids are ignored.
	 */
	private void setBaseServerSentencesInfo(SentencesInfo_Array[] sentencesInfo_Arrays) {
		for (int i = 0; i < sentencesInfo_Arrays.length; i++) {
			SentencesInfo_Array sentencesInfo_Array =sentencesInfo_Arrays[i];
			if (sentencesInfo_Array.getSentencesID().equals("TEXT001")) {
				m_strAletrDlgMsgWIFI = sentencesInfo_Array.getSentences();
			}	
			else if (sentencesInfo_Array.getSentencesID().equals("TEXT002")) {
				GlobalArgs.msg_upgrade_2 = sentencesInfo_Array.getSentences();
			}	
			else if (sentencesInfo_Array.getSentencesID().equals("TEXT003")) {
				GlobalArgs.msg_upgrade_3 = sentencesInfo_Array.getSentences();
			}
			else if (sentencesInfo_Array.getSentencesID().equals("FAQTITLE")) {
				m_strFaqContents = sentencesInfo_Array.getSentences();
			}
			else if (sentencesInfo_Array.getSentencesID().equals("BOTTOMNOTICE")) {
				m_strTickerContents = sentencesInfo_Array.getSentences();
			}
		}
	}
	
	// Returns 0 on success, 1 on retry, 2 when terms are not agreed, 3/4/5 on errors
	private int setHandlerResultUserUpgradeInfo(UserUpgradeInfo_Properties userUpgradeInfo_Properties) {
		// Status 1, 300, 302 and 16 accept the entitlement. The returned code drives the autoclose
		// mapping in m_handler. Status -4 returns early and skips the urgency check and progress
		// hide at the end.
		int ret = 0;
		DefaultResult_Properties defaultResultProperties = userUpgradeInfo_Properties.getDefaultResultProperties();
		switch (defaultResultProperties.getStatus()) {
		case 1:
		case 300:
		case 302:
		case 16:
			
			
			// Any payment type other than exactly "FREE" counts as paid (RED).
			if (userUpgradeInfo_Properties.getPaymentType().equals("FREE")) {
				m_userType =  UserType.FREE;
			}
			else {
				m_userType =  UserType.RED;
			}
			
			// Set before setCouponBtn so the coupon button becomes visible in this same pass.
			m_bRecvServerData = true;
			setCouponBtn();
			
			setUpgradeInfo(userUpgradeInfo_Properties);
			m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
			
			// A pending coupon request takes priority. Auto-upgrade runs only after an abnormal
			// restart, and only once because the flag is cleared first.
			if (m_regCoupon) {
				m_regCoupon = false;
				
				startActivityRegCoupon();
			}
			else {
				if (GlobalArgs.unusual_finished && m_bAutoUpgrade) {
					m_bAutoUpgrade = false;
					startDownlaodAllData();
				}
			}
			ret = 0;
			break;
		case -4:
			
			// Each -4 triggers a new login and session cycle, which ends in getServerData.
			// Example: on the eleventh -4 the counter is already 10, so a popup that finishes with
			// RESULT_OK is shown instead.
			if (m_nCntRetryServerIF < MAX_CNT_RETRY_SERVER_IF) {
				m_nCntRetryServerIF++;
				
				requestLogin();
			}
			else {
				CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FINISH_ACTIVITY_OK);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), defaultResultProperties.getUserMessage(), true);
				m_popupComm = popup.show();
			}
			return 1;
		// Terms not agreed. Confirming the popup opens the terms screen through ALERT_DLG_TERM.
		case 101:
			{
				
				m_userType = UserType.NOTAGREE;
				
				CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_TERM);
				popup.SetButton("확인", "취소");
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), defaultResultProperties.getUserMessage(), true);
				m_popupComm = popup.show();
				ret = 2;
			}	
			break;
		// Under autoclose no popup is shown, and m_handler finishes with RESULT_CANCELED from
		// return code 3. Otherwise the popup finishes with RESULT_OK when answered.
		case -100:
		case -200:
		case 203:
			if (!m_autoclose) {
				CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FINISH_ACTIVITY_OK);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), defaultResultProperties.getUserMessage(), true);
				m_popupComm = popup.show();
			}
			ret = 3;
			break;
		// Same as the case above, except that the popup finishes with RESULT_FINISH and the return
		// code is 4.
		case 204:
			if (!m_autoclose) {
				CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_FINISH_ACTIVITY_CANCEL);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), defaultResultProperties.getUserMessage(), true);
				m_popupComm = popup.show();
			}
			ret = 4;
			break;
		// Unknown statuses reset the user type to NONE, which makes both download buttons show the
		// preparation-failure popup.
		default:
			{
				m_userType = UserType.NONE;
				
				CommonPopup alertPopup = new CommonPopup(this);
				alertPopup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), defaultResultProperties.getUserMessage(), true);
				m_popupComm = alertPopup.show();
				ret = 5;
			}
			break;
		}

		// The return value is not used here; a required notice finishes the screen itself when its
		// dialog is cancelled.
		checkUergencyNotiCheck(userUpgradeInfo_Properties);
		
		m_handler.sendEmptyMessage(HANDLER_HIDE_PROGRESS_SERVER);
	    return ret;
	}
	
	/**
	 * Only content types "105" and "112" are copied, into the GP and oil file info. Backslashes in
	 * extract paths become forward slashes. A null array leaves the previous values in place.
	 */
	private void setUpgradeInfoOpt(UpgradeItem_Array[] upgradeItem_Arrays) {
		if (upgradeItem_Arrays == null) return;
			
		for (UpgradeItem_Array upgradeItem_Array : upgradeItem_Arrays) {

			if (upgradeItem_Array.getContentsType().equals("105")) {
				m_downloadFileInfo.m_gpFileInfo.setDisplayName(upgradeItem_Array.getDisplayName());
				m_downloadFileInfo.m_gpFileInfo.setDownloadUrl(upgradeItem_Array.getDownloadUrl());
				m_downloadFileInfo.m_gpFileInfo.setExtractPath(upgradeItem_Array.getExtractPath().replace("\\", "/"));
				m_downloadFileInfo.m_gpFileInfo.setFileName(upgradeItem_Array.getFileName());
				m_downloadFileInfo.m_gpFileInfo.setFileSize(upgradeItem_Array.getFileSize());
				m_downloadFileInfo.m_gpFileInfo.setInstallSize(upgradeItem_Array.getInstallSize());
				m_downloadFileInfo.m_gpFileInfo.setVersion(upgradeItem_Array.getVersion());
				m_downloadFileInfo.m_gpFileInfo.setVersionPath(upgradeItem_Array.getVersionPath());
				
				m_strNewGpVer = upgradeItem_Array.getVersion();
			} 
			else if (upgradeItem_Array.getContentsType().equals("112")) {
				m_downloadFileInfo.m_oilFileInfo.setDisplayName(upgradeItem_Array.getDisplayName());
				m_downloadFileInfo.m_oilFileInfo.setDownloadUrl(upgradeItem_Array.getDownloadUrl());
				m_downloadFileInfo.m_oilFileInfo.setExtractPath(upgradeItem_Array.getExtractPath().replace("\\", "/"));
				m_downloadFileInfo.m_oilFileInfo.setFileName(upgradeItem_Array.getFileName());
				m_downloadFileInfo.m_oilFileInfo.setFileSize(upgradeItem_Array.getFileSize());
				m_downloadFileInfo.m_oilFileInfo.setInstallSize(upgradeItem_Array.getInstallSize());
				m_downloadFileInfo.m_oilFileInfo.setVersion(upgradeItem_Array.getVersion());
				m_downloadFileInfo.m_oilFileInfo.setVersionPath(upgradeItem_Array.getVersionPath());
				
				m_strNewOilVer = upgradeItem_Array.getVersion();
			}
		}
	}
	
	/**
	 * Copies the server's map, app and server details into the shared DownloadFileInfo singleton,
	 * which DownloadActivity reads later, then refreshes the term, version and name views.
	 */
	private void setUpgradeInfo(UserUpgradeInfo_Properties userUpgradeInfo_Properties) {
		m_strXmlUrlMap = userUpgradeInfo_Properties.getDataSetURL();
		m_strNewMapVer = userUpgradeInfo_Properties.getMapVersion();
		
		m_downloadFileInfo.setNewMapVer(m_strNewMapVer);
		m_downloadFileInfo.setInaviAppVer(userUpgradeInfo_Properties.getAppVersion());
		m_downloadFileInfo.setInaviAppBuildVer(userUpgradeInfo_Properties.getAppBuildVersion());
		m_downloadFileInfo.setMapServerType(userUpgradeInfo_Properties.getServerType());
		m_downloadFileInfo.setMapServerUrl(userUpgradeInfo_Properties.getServerURL());
		
		m_deviceControl.setProductCode(userUpgradeInfo_Properties.getProductCode());
		
		setUpgradeInfoOpt(userUpgradeInfo_Properties.getUpgradeItemArray());

		// The displayed end text puts a line break before the paid suffix. The copy returned to
		// the caller below has no line break.
		m_strTermStart = userUpgradeInfo_Properties.getServiceStartDate() + " ";
		if (m_userType == UserType.FREE)
			m_strTermEnd = "~ " + userUpgradeInfo_Properties.getServiceEndDate() +" (무료)";
		else
			m_strTermEnd = "~ " + userUpgradeInfo_Properties.getServiceEndDate() +" \n(유료)";
		
		String strTempTermEnd;
		if (m_userType == UserType.FREE)
			strTempTermEnd = "~ " + userUpgradeInfo_Properties.getServiceEndDate() +" (무료)";
		else
			strTempTermEnd = "~ " + userUpgradeInfo_Properties.getServiceEndDate() +" (유료)";
		m_strusePeriod = m_strTermStart + strTempTermEnd;
		
		// Integer.parseInt throws NumberFormatException if the use period is not a plain integer.
		m_nUserPeriod =  Integer.parseInt(userUpgradeInfo_Properties.getUsePeriod());
		m_strServerTime = userUpgradeInfo_Properties.getServerTime();
        
		m_tvTermStart.setText(m_strTermStart);
        m_tvTermEnd.setText(m_strTermEnd);
        m_tvNewMapVer.setText(m_strNewMapVer);
        
        setUpgradeBtn();
		
	   	// The names read from preferences here replace any names the login handlers derived from
	   	// the login message.
	   	SharedPreferences pref = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE);
		
	   	m_strUserName1 = pref.getString(m_globalFinalArgs.PREF_KEY_NAME1, "");
	   	
	   	m_strUserName2 = pref.getString(m_globalFinalArgs.PREF_KEY_NAME2, "");
		
        m_tvName1.setText(m_strUserName1);
        m_tvName2.setText(m_strUserName2);
        
        // Names shorter than five characters are centred. Longer ones are left-aligned and cut
        // with an ellipsis at the end.
        if (m_strUserName1.length() < 5) {
        	m_tvName1.setGravity(Gravity.CENTER);
        }
        else {
        	m_tvName1.setEllipsize(TextUtils.TruncateAt.END);
        	m_tvName1.setGravity(Gravity.LEFT);
        }
	}

	/**
	 * The coupon button is shown only while an accepted entitlement is held.
	 */
	private void setCouponBtn() {
		if (m_bRecvServerData) {
			m_btnCoupon.setVisibility(View.VISIBLE);			
		}
		else {
			m_btnCoupon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each button and its "new" icon are shown only when DeviceControl reports a newer version.
	 * The optional button covers GP or oil data.
	 */
	private void setUpgradeBtn() {
		if (m_deviceControl.checkNewMapVer(m_strNewMapVer)) {
			m_ivNewIconAll.setVisibility(View.VISIBLE);
			m_btnUpgradeAll.setEnabled(true);
		}
		else {
			m_ivNewIconAll.setVisibility(View.GONE);
			m_btnUpgradeAll.setEnabled(false);
		}
		
		if (m_deviceControl.checkNewGpVer(m_strNewGpVer) || m_deviceControl.checkNewOilVer(m_strNewOilVer))
		{
			m_ivNewIconOpt.setVisibility(View.VISIBLE);
			m_btnUpgradeOpt.setEnabled(true);
		}
		else
		{
			m_ivNewIconOpt.setVisibility(View.GONE);
			m_btnUpgradeOpt.setEnabled(false);
		}
	}
	
	private void sendUpgradeLog(String strContentsType,
								String strFileName,
								String strRCode,
								String strErrMsg,
								String strDonwloadVer,
								String strFileSize,
								String strServerType,
								String strInstallType,
								String strDownloadTime,
								String strDownloadStartTime) {
		if (m_networkManager.checkNetwork(false)) {
			RESTService.getUpgradeService().sendUpgradeLog(strContentsType, 
														   strFileName, 
														   strRCode, 
														   strErrMsg,	
														   strDonwloadVer, 
														   "0",
														   strFileSize, 
														   strInstallType,
														   strFileSize,
														   strDownloadTime, 
														   strServerType, 
														   "",
														   strDownloadStartTime,
														   m_deviceControl.GetDefaultServerParam(this));
		}
	}
	
	/**
	 * The optional-data download needs an entitlement and both download URLs, and always starts
	 * fresh: completion flags are cleared, the resume size is 0 and the temp GP/oil folder is
	 * deleted.
	 */
	public void startDownlaodOilData() {
		if (!m_networkManager.checkNetwork(true)) return;
			
		if ((m_userType != UserType.NONE) && 
			m_downloadFileInfo.m_gpFileInfo.getDownloadUrl() != null && 
			m_downloadFileInfo.m_oilFileInfo.getDownloadUrl() != null) {
			
			m_downloadFileInfo.setInstallInMem(m_bInPath);
			m_deviceControl.setUseInternalMem(m_bInPath);
		
			m_downloadFileInfo.m_gpFileInfo.setDownloadComplete(false);
			m_downloadFileInfo.m_oilFileInfo.setDownloadComplete(false);
				
			m_downloadFileInfo.calcGpOilSize();
			m_downloadFileInfo.setContinueSize(0);
			// Must be false before isAvaibleMemSize, which then sizes the check with the GP/oil
			// total and the GP/oil spare amount.
			m_downloadFileInfo.setUpdateTypeAll(false);
			
			StringBuilder deleteTmpPath = new StringBuilder(String.valueOf(m_downloadFileInfo.getNewSysRootDir()));
			
			deleteTmpPath.append(m_deviceControl.getInaviRootDir());	
			deleteTmpPath.append(m_globalFinalArgs.DIR_DOWNLOAD_TEMP_GPOIL);
			
			File deleteTmpDir = new File(deleteTmpPath.toString());
			if (deleteTmpDir.isDirectory()) {
				m_deviceControl.deletePath(deleteTmpPath.toString());
			}

			if (isAvaibleMemSize()) {
				Intent intent = new Intent();
				
				releaseCommonBReceiver();
				intent.setClass(Inavi3dManagerActivity.this, DownloadActivity.class);
				startActivityForResult(intent, m_globalFinalArgs.REQCODE_DOWNLOAD_FINISH);
				overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_left_in"), m_rwrapper.getAnim().get("mgr_push_left_out"));
			}
			else {
				CommonPopup popup = new CommonPopup(this);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_upgrade_title_sdcard"), m_rwrapper.getString().get("mgr_msg_upgrade_body_sdcard"), true);
				popup.show();
			}
		}
		else {
			// Reached when entitlement or URLs are missing. Dismissing this popup finishes the
			// screen through ALERT_DLG_UPGRAD_PREPARE_FAIL.
			CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_UPGRAD_PREPARE_FAIL);
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title_sdcard"), m_rwrapper.getString().get("mgr_msg_main_body_receive_servser_fail"), true);
			popup.show();	
		}
	}
	
	public void startDownlaodAllData() {
		
		// The full download requires an accepted entitlement. Every branch makes the button
		// clickable again.
		if ((m_userType == UserType.NONE ) || !m_bRecvServerData) {
			
			
			CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_UPGRAD_PREPARE_FAIL);
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_rwrapper.getString().get("mgr_msg_main_body_receive_servser_fail"), true);
			popup.show();
			
			m_btnUpgradeAll.setClickable(true);
			
		}
		else {
			// A full download is only started over Wi-Fi. The popup's first button opens the Wi-Fi
			// settings through ALERT_DLG_WIFI.
			if (!m_networkManager.checkWifi(false)) {
				CommonPopup popup = new CommonPopup(this, m_handlerPopup, ALERT_DLG_WIFI);
				popup.SetButton("Wi-Fi 설정", "확인");
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_strAletrDlgMsgWIFI, true);
				popup.show();
				
				m_btnUpgradeAll.setClickable(true);
			}
			else {
				
				
				prepareUpgrade();
				
				m_btnUpgradeAll.setClickable(true);
				// Setting this after prepareUpgrade starts its thread is still in time, because
				// the flag is only read by checkAvaibleMemSize from a later handler message on
				// this main thread.
				m_downloadFileInfo.setUpdateTypeAll(true);
			}
		}
	}
	
	
	/**
	 * Parses the download list and checks for a resumable download off the main thread. Each
	 * outcome continues through a handler message.
	 */
	private void prepareUpgrade() {
		showDialog(PROG_DLG_NORMAL);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (parseUpgradeXmlData()) {
					checkDownloadContinue();
				}		
			}
		});
		thread.start();

	}
	
	/**
	 * Fills the map file list from the list URL. A non-empty error string is shown with a prefix
	 * through HANDLER_UPGRADE_PARSE_XML_FAIL, and on success the total map size is calculated for
	 * the space checks.
	 */
	private boolean parseUpgradeXmlData() {
		boolean bRet = true;
		ZipXMLParser parser = new ZipXMLParser();
		String strErrMsg = parser.XmlMapParsing(m_downloadFileInfo.m_mapFileInfo, m_strXmlUrlMap);
		
		if (strErrMsg != null && strErrMsg.length() > 0) {
			String strMsg = "업그레이드 준비에 실패하였습니다.\n" + strErrMsg;
			m_handler.sendMessage(Message.obtain(m_handler, HANDLER_UPGRADE_PARSE_XML_FAIL, strMsg));
			bRet = false;
		}
		else {
			m_downloadFileInfo.calcTotalMapSize();
		}
		return bRet;
	}
	
	/**
	 * Resets the resume state, then chooses between three outcomes: no log, a log for another
	 * version, or a matching log. Only the last case resumes, and it switches to the memory that
	 * held the log.
	 */
	private boolean checkDownloadContinue() {
		boolean bRet = false;
		
		m_downloadFileInfo.setContinueDownload(false);
		m_downloadFileInfo.setContinueSize(0);
		
		String strLogMapVer = parseLogData();
		
		if (strLogMapVer == null) {
			m_handler.sendEmptyMessage(HANDLER_UPGRADE_NOT_CONTINUE);
		}
		else {
			if (!strLogMapVer.equalsIgnoreCase(m_downloadFileInfo.getNewMapVer())) { 
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_MISSMATCH_LOG_VER);
			}
			else {
				if (m_bLogInternal) {
					m_deviceControl.setUseInternalMem(true);
				}
				else {
					m_deviceControl.setUseInternalMem(false);
				}
				
				m_downloadFileInfo.setContinueDownload(true);
				m_downloadFileInfo.setInstallInMem(m_deviceControl.isUseInternalMem());
				m_downloadFileInfo.setNewSysRootDir(m_deviceControl.getDeviceRootDir());
				
				bRet = true;
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_CONTINUE);
			}
		}
		
		return bRet;
	}
	
	// Picks the newer of the internal and external download logs and returns its map version
	private String parseLogData() {
		// Both log paths are built from each memory's root plus the app root and temp folder, and
		// those folders are saved for deleteDownloadTempDir.
		String strReturn = null;
		
		long nInternalTimeParsed = 0;
		long nExternalTimeParsed = 0;
		
		String strInternalTime = null;
		String strExternalTime = null;
		String strInternalMapVer = null;
		String strExternalMapVer = null;
		
		String strInternalLogPath = null;
		String strExternalLogPath = null;
		String strTempLogData = null;
		
		StringBuilder internalTempDir = new StringBuilder(String.valueOf(m_deviceControl.getDeviceRootDir(true)));
		internalTempDir.append(m_deviceControl.getInaviRootDir());	
		internalTempDir.append(m_globalFinalArgs.DIR_DOWNLOAD_TEMP_MAP);
		m_strTempMapdataIn = internalTempDir.toString();
		
		StringBuilder externalTempDir = new StringBuilder(String.valueOf(m_deviceControl.getDeviceRootDir(false)));
		externalTempDir.append(m_deviceControl.getInaviRootDir());
		externalTempDir.append(m_globalFinalArgs.DIR_DOWNLOAD_TEMP_MAP);
		m_strTempMapdataEx = externalTempDir.toString();
		
		StringBuilder internalLogName = new StringBuilder(String.valueOf(m_strTempMapdataIn));
		internalLogName.append(m_globalFinalArgs.FILE_DOWNLOAD_TEMP_MAPVER);
		strInternalLogPath = internalLogName.toString();
		
		StringBuilder externalLogName = new StringBuilder(String.valueOf(m_strTempMapdataEx));
		externalLogName.append(m_globalFinalArgs.FILE_DOWNLOAD_TEMP_MAPVER);
		strExternalLogPath = externalLogName.toString();
		
		try {
			// log data: 11-digit time, then the map version from index 13
			strTempLogData = m_deviceControl.m_parser.ParseDownloadLogFile(strInternalLogPath);
			if (strTempLogData != null) {
				strInternalTime = strTempLogData.substring(0, 11);
				strInternalMapVer = strTempLogData.substring(13);
			}
			
			strTempLogData = m_deviceControl.m_parser.ParseDownloadLogFile(strExternalLogPath);
			if (strTempLogData != null) {
				strExternalTime = strTempLogData.substring(0, 11);
				strExternalMapVer = strTempLogData.substring(13);
			}
			
			// Example: internal time 12345678901 and external 12345678900 pick the internal log.
			// When the two times are equal, the external log wins. When only one log exists, that
			// one is used whatever its time.
			if (strInternalTime != null) nInternalTimeParsed = Long.parseLong(strInternalTime);
			if (strExternalTime != null) nExternalTimeParsed = Long.parseLong(strExternalTime);
			
			if (strInternalTime == null || strExternalTime == null) {
				if (strInternalTime != null) {
					m_bLogInternal = true;
					strReturn = strInternalMapVer;
				}
				else if (strExternalTime != null) {
					m_bLogInternal = false;
					strReturn = strExternalMapVer;
				}
			}
			else {
				if (nInternalTimeParsed > nExternalTimeParsed) {
					m_bLogInternal = true;
					strReturn = strInternalMapVer;
				}
				else {
					m_bLogInternal = false;
					strReturn = strExternalMapVer;
				}
			}
		}
		catch (Exception e) {
			// A short or non-numeric log causes an exception and is treated as no resumable
			// download.
			strReturn = null;
		}
		
		return strReturn;
	}
	
	/**
	 * Removes both temp map folders on a background thread, then asks for the memory choice
	 * through HANDLER_UPGRADE_SELECT_MEM.
	 */
	private void deleteDownloadTempDir() {
		showDialog(PROG_DLG_NORMAL);
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				
				File deletedTempFile = new File(m_strTempMapdataIn);
				if (deletedTempFile.exists()) {
					m_deviceControl.deletePath(m_strTempMapdataIn);
				}
				
				deletedTempFile = new File(m_strTempMapdataEx);
				if (deletedTempFile.exists()) {
					m_deviceControl.deletePath(m_strTempMapdataEx);
				}
				
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_SELECT_MEM);
			}
		});
		thread.start();
	}
	
	/**
	 * Measures how much of each map file is already on disk, on a background thread. Files whose
	 * length equals the listed size are marked complete, and partial files still add to the resume
	 * size.
	 */
	private void checkContinueMapSize() {
		
		showDialog(PROG_DLG_NORMAL);
		
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				String strInstallPath =  null;
				String strTempPath = null;
				
				long nContinueSize = 0;
				
				for (int i = 0; i < m_downloadFileInfo.m_mapFileInfo.size(); i++) {
					strTempPath = m_downloadFileInfo.m_mapFileInfo.get(i).getExtractPath();
					
					// A trailing backslash is dropped so the format below does not produce a
					// doubled separator before the file name.
					if (strTempPath.substring(strTempPath.length() - 1).equals("\\")) {
						strTempPath = strTempPath.substring(0, strTempPath.length() - 1);
					}
					
					strInstallPath = String.format("%s%s%s%s/%s", m_downloadFileInfo.getNewSysRootDir()
																				, m_deviceControl.getInaviRootDir()
																				, m_globalFinalArgs.DIR_DOWNLOAD_TEMP_MAP
																				, strTempPath
																				, m_downloadFileInfo.m_mapFileInfo.get(i).getFileName()).replace("\\", "/");
																														
					File file = new File(strInstallPath);
					
					if (file.exists()) {
						// Example: a listed size of 1000 and 400 bytes on disk leave the file
						// incomplete, but 400 is still added to the resume size.
						if (file.length() == Long.parseLong(m_downloadFileInfo.m_mapFileInfo.get(i).getFileSize())) {
							m_downloadFileInfo.m_mapFileInfo.get(i).setDownloadComplete(true);
						}
						nContinueSize += file.length();
					}
				}
				m_downloadFileInfo.setContinueSize(nContinueSize);
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_CHECK_MEM_SIZE);
			}
		});
		thread.start();
	}
	
	/**
	 * Stops the caller's use of its resources, deletes the old map folder, waits 2000 ms, then
	 * rechecks space through HANDLER_UPGRADE_CHECK_MEM_SIZE.
	 */
	private void deleteOldMapData() {
		
		showDialog(PROG_DLG_NORMAL);
		
		releaseInaviResource();

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				m_deviceControl.deletePath(m_strOldMapDir);
				
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_CHECK_MEM_SIZE);
			}
		});
		thread.start();
	}
	
	/**
	 * Offers internal or external memory for a fresh download. An option whose total size is
	 * smaller than the whole map is disabled.
	 */
	private void showMemorySelectionPopup() {

		LayoutInflater inflater = (LayoutInflater) Inavi3dManagerActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
		View alert_layout = inflater.inflate(m_rwrapper.getLayout().get("mgr_popup_memory_selection"), (ViewGroup) findViewById(m_rwrapper.getId().get("layout_popup_memory")));
		
		final RadioButton rbIn = (RadioButton)alert_layout.findViewById(m_rwrapper.getId().get("radiobutton_in"));
		final RadioButton rbEx = (RadioButton)alert_layout.findViewById(m_rwrapper.getId().get("radiobutton_out"));
		
		double fTotalInternalSize = m_deviceControl.getTotalInternalMemorySize(this);
		double fTotalExternalSize = m_deviceControl.getTotalExternalMemorySize(this);
		double fAvailableInternalSize = m_deviceControl.getAvailableInternalMemorySize(this);
		double fAvailableExternalSize = m_deviceControl.getAvailableExternalMemorySize(this);
		double fTotalMapSize = m_downloadFileInfo.getTotalMapSize();
		
		if (fTotalMapSize > fTotalExternalSize) {
			rbEx.setEnabled(false);
		}
		else {
			rbEx.setChecked(true);
		}
		
		// Internal is checked after external, so when both memories are large enough the internal
		// option is the last one set checked.
		if (fTotalMapSize > fTotalInternalSize) {
			rbIn.setEnabled(false);
		}
		else {
			rbIn.setChecked(true);
		}
				
		// Sizes are divided by 1024 three times to give GB. For example, 8589934592 bytes shows as
		// 8.0.
		rbIn.setText(String.format("내장 메모리 (%.1fGB중 %.1fGB 사용 가능)", fTotalInternalSize / 1024 / 1024 / 1024, fAvailableInternalSize / 1024 / 1024 / 1024));
		rbEx.setText(String.format("외장 메모리 (%.1fGB중 %.1fGB 사용 가능)", fTotalExternalSize / 1024 / 1024 / 1024, fAvailableExternalSize / 1024 / 1024 / 1024));
						
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(Inavi3dManagerActivity.this);
		alertBuilder.setTitle(m_rwrapper.getString().get("mgr_msg_common_title"));
		alertBuilder.setView(alert_layout);	
		// OK applies the choice to DeviceControl and DownloadFileInfo before the space check.
		// Cancel only hides the progress dialog, which ends the flow.
		alertBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				if (rbIn.isChecked()) {
					m_deviceControl.setUseInternalMem(true);
				}
				else {
					m_deviceControl.setUseInternalMem(false);
				}
				
				m_downloadFileInfo.setInstallInMem(m_deviceControl.isUseInternalMem());
				m_downloadFileInfo.setNewSysRootDir(m_deviceControl.getDeviceRootDir());
				
				m_handler.sendEmptyMessage(HANDLER_UPGRADE_CHECK_MEM_SIZE);
			}
		});
		
		alertBuilder.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {

				if (m_progDlgNormal != null) m_progDlgNormal.hide();
			}
		});
		
		alertBuilder.create();
		alertBuilder.show();
	}

	/**
	 * Clears m_bRecvServerData so that returning from the download screen fetches the entitlement
	 * again.
	 */
	public void startMapUpdate() {
		Intent intent = new Intent();
		
		m_bRecvServerData = false;
		
		releaseCommonBReceiver();
		intent.setClass(Inavi3dManagerActivity.this, DownloadActivity.class);
		 
		startActivityForResult(intent, m_globalFinalArgs.REQCODE_DOWNLOAD_FINISH);
		overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_left_in"), m_rwrapper.getAnim().get("mgr_push_left_out"));
	}
	
	/**
	 * When space suffices, the download screen opens. Otherwise a full update that has an existing
	 * map folder offers to delete it, and every other case shows a no-space popup and resets the
	 * target root.
	 */
	private void checkAvaibleMemSize() {
		CommonPopup popup = null;
		
		if (!isAvaibleMemSize()) {
			
			if (m_downloadFileInfo.isUpdateTypeAll()) {
				StringBuilder strOldMapDir = new StringBuilder(String.valueOf(m_deviceControl.getDeviceRootDir()));
				strOldMapDir.append(m_deviceControl.getInaviRootDir());	
				strOldMapDir.append(m_globalFinalArgs.DIR_INAVI_MAPDATA);
				m_strOldMapDir = strOldMapDir.toString();
				
				File map = new File(m_strOldMapDir);
				if (map.isDirectory()) {
					String strMsg = "신규버전을 업그레이드 하기에는 저장 용량이 부족합니다. 구 버전을 삭제하고 다운로드 받아 주세요.\n" + setMemoryStatusBody();
					
					popup = new CommonPopup(Inavi3dManagerActivity.this, m_handlerPopup, ALERT_DLG_DELETE_OID_MAP);
					popup.SetButton("구 버전 맵데이터 삭제", "확인");
					popup.SetPopup(m_rwrapper.getString().get("mgr_msg_upgrade_title_sdcard"), strMsg, true);
					popup.show();
							
				}
				else {
					popup = new CommonPopup(Inavi3dManagerActivity.this);
					popup.SetPopup(m_rwrapper.getString().get("mgr_msg_upgrade_title_sdcard"), m_rwrapper.getString().get("mgr_msg_upgrade_body_sdcard"), true);
					popup.show();
					
					m_downloadFileInfo.setNewSysRootDir(m_deviceControl.getDeviceRootDir());
				}
			}
			else {
				popup = new CommonPopup(Inavi3dManagerActivity.this);
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_upgrade_title_sdcard"), m_rwrapper.getString().get("mgr_msg_upgrade_body_sdcard"), true);
				popup.show();
				
				m_downloadFileInfo.setNewSysRootDir(m_deviceControl.getDeviceRootDir());
			}
		}
		else {
			startMapUpdate();
		}
	
	}
	/**
	 * Builds the space summary in GB: space free now, space needed, and space free after deleting
	 * the map folder. Example: 1.5 GB free with a 2.0 GB map folder gives 3.5 for the last value.
	 */
	private String setMemoryStatusBody() {
		
		double fAvalableSize = 0;
		if (m_deviceControl.isUseInternalMem()) {
			fAvalableSize = m_deviceControl.getAvailableInternalMemorySize(Inavi3dManagerActivity.this);
		}
		else {
			fAvalableSize = m_deviceControl.getAvailableExternalMemorySize(Inavi3dManagerActivity.this);			
		}
		
		fAvalableSize = fAvalableSize / 1024 / 1024 / 1024;
		
		double fNeedSize = 0;
		// A resumed download subtracts the bytes already downloaded. Both cases add the
		// full-update spare amount.
		if (!m_downloadFileInfo.isContinueDownload()) {
			fNeedSize = m_downloadFileInfo.getTotalMapSize() + m_globalFinalArgs.DOWNLOAD_SPARE_SIZE_ALL;
		}
		else {
			fNeedSize = m_downloadFileInfo.getTotalMapSize() - m_downloadFileInfo.getContinueSize() + m_globalFinalArgs.DOWNLOAD_SPARE_SIZE_ALL;
		}
		
		fNeedSize = fNeedSize / 1024 / 1024 / 1024;
		
		
		String strInaviMapPath = new StringBuilder(String.valueOf(m_downloadFileInfo.getNewSysRootDir()))
		                                           .append(m_deviceControl.getInaviRootDir()).append("/mapdata").toString();
		
		double fDeletedSize = m_deviceControl.getFolderSize(strInaviMapPath) / 1024.0 / 1024.0 / 1024.0  + fAvalableSize;
		
		
		String strRet = String.format("\n - 현재 SD 카드 공간 : %.1fGB\n - 지도 설치 필요 공간 : %.1fGB\n - 맵데이터 삭제 시 SD카드 공간 : %.1fGB", fAvalableSize, fNeedSize, fDeletedSize); 
				
		return strRet;

	}
	
	/**
	 * Compares free space on the selected memory with the remaining size plus a spare amount.
	 * Example: a 3 GB map with 1 GB already downloaded needs 2 GB plus DOWNLOAD_SPARE_SIZE_ALL.
	 */
	public boolean isAvaibleMemSize() {
		
		long nAvailableSize = 0;
		long nNeededSize = 0;
		if (m_deviceControl.isUseInternalMem()) {
			nAvailableSize = m_deviceControl.getAvailableInternalMemorySize(this);
		}
		else {
			nAvailableSize = m_deviceControl.getAvailableExternalMemorySize(this);
		}		

		if (m_downloadFileInfo.isUpdateTypeAll()) {
			nNeededSize = m_downloadFileInfo.getTotalMapSize() - m_downloadFileInfo.getContinueSize() + m_globalFinalArgs.DOWNLOAD_SPARE_SIZE_ALL;
		}
		else {
			nNeededSize = m_downloadFileInfo.getGpOilSize() - m_downloadFileInfo.getContinueSize() + m_globalFinalArgs.DOWNLOAD_SPARE_SIZE_OIL_GP;
		}

		
		return (nAvailableSize >= nNeededSize) ? true : false;
		
	}

	/**
	 * The second step of login. It sends the member code kept by setHandlerLogin and returns its
	 * result as HANDLER_RET_LOGIN_SESSION, or as HANDLER_RET_ERROR when the call yields null. It
	 * always returns true.
	 */
	private boolean requestCreateSession()
	{
		boolean bRet = true;

		m_threadServer = new Thread( new Runnable()
		{ 
			public void run()
			{
				Login_Properties loginProperties = RESTService.getLoginService().requestCreateSession(m_strMemberCD, m_deviceControl.GetDefaultServerParam(Inavi3dManagerActivity.this));
				
				if (loginProperties == null) {
					m_bRecvServerData = false;
					m_handler.sendEmptyMessage(HANDLER_RET_ERROR);
				}
				else {
					m_handler.sendMessage(Message.obtain(m_handler, HANDLER_RET_LOGIN_SESSION, loginProperties));	
				}
			}
		});
		
		showDialog(PROG_DLG_SERVER);
		m_threadServer.start();
		
		return bRet;
	}
	
	/**
	 * Statuses other than 1 and 16 show the server message, and a confirmation through
	 * ALERT_DLG_LOGIN opens the login screen.
	 */
	private void setHandlerLoginSession(Login_Properties login_Properties) {
		int nStatus = login_Properties.getDefaultResultProperties().getStatus();
		if (nStatus != 1 && nStatus != 16) {
			CommonPopup popup = new CommonPopup(Inavi3dManagerActivity.this, m_handlerPopup, ALERT_DLG_LOGIN);
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), login_Properties.getDefaultResultProperties().getUserMessage(), true);
			popup.show();
			return;
		}
		
		// login message has the form "{0}...{1}..."
		String	strTemp	= login_Properties.getLoginMsg();
		int		nIndex1  = strTemp.indexOf("{0}");
		int		nIndex2  = strTemp.indexOf("{1}");
		
	    // Example: with the message "{0} hi {1}!" and the name "NAME", the first line becomes
	    // "NAME hi " and the second becomes "!".
	    m_strUserName1 = login_Properties.getName() + strTemp.substring(nIndex1+3, nIndex2);
	    m_strUserName2 = strTemp.substring(nIndex2+3);
	    
		
		// The session is ready, so the normal load resumes. Base data is skipped if already
		// received, and the entitlement is requested again.
		getServerData();
	}
	
	/**
	 * The first step of login, reached from requestLogin. It checks the status, derives the two
	 * display names, keeps the member code, then starts session creation.
	 */
	private void setHandlerLogin(Login_Properties login_Properties) {
		int nStatus = login_Properties.getDefaultResultProperties().getStatus();
		if (nStatus != 1 && nStatus != 16) {
			CommonPopup popup = new CommonPopup(Inavi3dManagerActivity.this, m_handlerPopup, ALERT_DLG_LOGIN);
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), login_Properties.getDefaultResultProperties().getUserMessage(), true);
			popup.show();
			return;
		}
		
		String	strTemp	= login_Properties.getLoginMsg();
		int		nIndex1  = strTemp.indexOf("{0}");
		int		nIndex2  = strTemp.indexOf("{1}");
		
	    m_strUserName1 = login_Properties.getName() + strTemp.substring(nIndex1+3, nIndex2);
	    m_strUserName2 = strTemp.substring(nIndex2+3);
	    
	    m_strMemberCD = login_Properties.getMemberCD();
		
		// Continues in setHandlerLoginSession when the session result arrives on the handler.
		requestCreateSession();
	}
}
