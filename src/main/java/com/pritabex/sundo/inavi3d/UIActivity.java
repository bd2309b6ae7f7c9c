/*
 * Acts as the launcher and map screen. onCreate starts AuthMgr, whose steps come back as messages
 * 4, 10 and 14 on mHandler, and ProcAuthEvent answers each step until event 0, with AuthMgr at its
 * end, calls InitMapFunction. InitMapFunction opens the data store, builds the engine adapters,
 * NaviMainThread, NaviMsgHandler and the map views, binds the traffic and solution services and
 * starts navigation; message 5 then marks the app ready, shows the main alert and runs any pending
 * shortcut. Commands go through the static SendNaviMessage bus to NaviMsgHandler. Answers of other
 * screens and popups arrive in onActivityResult and are routed by request code, and route searches
 * end in ProcTconRemoteCallback.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognizerIntent;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.jalnelin.receiver.GCMRegister;
import com.pritabex.component.QuickOverlayView;
import com.pritabex.download.DownloadContentsInfo;
import com.pritabex.expressmode.DefExpressMode;
import com.pritabex.expressmode.ExpressBaseObj;
import com.pritabex.expressmode.ExpressDataIC;
import com.pritabex.expressmode.ExpressDataJC;
import com.pritabex.expressmode.ExpressDataMgr;
import com.pritabex.expressmode.ExpressDataRestArea;
import com.pritabex.expressmode.ExpressDataTG;
import com.pritabex.i3dlite.NaviAdapter.INaviAppInterfaceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayZoomAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviMMCAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRoutePlanAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.dp.InitParamDP;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.hwAvoidLink;
import com.pritabex.i3dlite.RoutePlan.hwFlag;
import com.pritabex.i3dlite.RoutePlan.hwrpparam;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.i3dlite.tcon.MappId;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TCONDefine;
import com.pritabex.inapp.common.DefCommon;
import com.pritabex.inapp.common.InAppEntry;
import com.pritabex.shortcut.AnalyzeIntent;
import com.pritabex.shortcut.SMSShortCutDataObj;
import com.pritabex.shortcut.ShortCutDataObj;
import com.pritabex.sundo.inavi3d.OnClickListener.DefGuideDriveLayout;
import com.pritabex.sundo.inavi3d.OnClickListener.DefRouteResultLayout;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIDrawer;
import com.pritabex.sundo.inavi3d.OnClickListener.MapUIManager;
import com.pritabex.sundo.inavi3d.OnClickListener.SummaryRoadData;
import com.pritabex.sundo.inavi3d.activity.ActyCompareRoute;
import com.pritabex.sundo.inavi3d.activity.ActyRecentDest;
import com.pritabex.sundo.inavi3d.activity.ConfigIntroRed;
import com.pritabex.sundo.inavi3d.activity.ConfigRouteSearch;
import com.pritabex.sundo.inavi3d.activity.ConfigSelectRouteOption;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.activity.RouteDataActivity;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointFolder;
import com.pritabex.sundo.inavi3d.activity.search.ActyRouteNearCCTV;
import com.pritabex.sundo.inavi3d.activity.search.ActyTotalSearch;
import com.pritabex.sundo.inavi3d.auth.AuthMgr;
import com.pritabex.sundo.inavi3d.btgps.BTManager;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;
import com.pritabex.sundo.inavi3d.inavidata.VersionInfo;
import com.pritabex.sundo.inavi3d.routepoint.ActyRoutePoint;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.solution.SolutionManager;
import com.pritabex.sundo.inavi3d.tcon.TCONServiceBindResult;
import com.pritabex.sundo.inavi3d.tcon.TConService;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import com.tw.gardabex.NaviGardaBexAdapter;
import com.tw.quavato.AdminManager;
import com.tw.valvatec.NaviHighWayMgr;
import com.tw.valvatec.NaviRouteSummaryInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import mgr.library.StaticResourcePath;
import mgr.main.Inavi3dManagerActivity;
import tw.WelteNia.NaviGeo;

/**
 * 런처이자 지도 화면. 프로그램의 각 부분을 만들고 잇는다: 인증(AuthMgr) → 데이터(NaviDataController)
 * → 엔진 어댑터, 메인 스레드(NaviMainThread), 메시지 핸들러(NaviMsgHandler), 지도 화면(NaviDisplayAdapter,
 * MapUIManager). 다른 화면이 돌려주는 결과(2000~2011)와 팝업 결과를 받아 처리한다.
 */
public class UIActivity extends Activity {
	public static final int REROUTE_NONE = 0, REROUTE_DEST_DIR = 1, REROUTE_ESCAPE = 2, REROUTE_TRAFFIC = 3, REROUTE_ROUTE_OPT_CHANGE = 4;
	public static final int PASSED_CAMERA = 0, OVER_SPEED_SOUND = 1, RE_ROUTE_START_SOUND = 2, TRAFFIC_RE_ROUTE_START_SOUND = 3, ROUTE_RESULT_SOUND = 4;
	/** 0: 지도 기능 준비 전(맵매칭 안 함), 1: 지도 화면 동작 중 */
	public static int CUR_STATUS = 0;
	/**
	 * Package version code read in onCreate; it stays 0 if the lookup throws.
	 */
	public static int m_VersionCode = 0;
	/**
	 * True from StartManager until ProcManagerResult, that is, while the manager screen is open.
	 */
	public static boolean m_mgropen = false;

	/** 팝업 요청 코드, 지도에서 연 화면의 요청 코드 */
	static final int REQ_POPUP = IntentCodeDef.ACTY_POPUP;
	/**
	 * Request code for screens opened from the map; their answers are handled in ProcScreenResult
	 * by result code, not by request code.
	 */
	static final int REQ_SCREEN = 1;
	/** 이용권 구매/재등록(InAppEntry)의 요청 코드 */
	static final int REQ_INAPP = 1015;
	/** 경로 결과 화면의 빈 옵션 칸(자동탐색 옵션 고르기)과 탐색옵션 버튼(경로 탐색 설정)의 요청 코드 */
	static final int REQ_ROUTE_OPTION = 1040;


	/**
	 * Main-looper handler for the auth and readiness messages handled in ProcHandlerMessage; other
	 * parts post to it through SendMessage.
	 */
	public Handler mHandler;
	/**
	 * Set in InitMapFunction when the INNER_OUTSIDE_GPS setting is 1; also passed to the GPS
	 * symbol messages and to the settings screen.
	 */
	public boolean m_bUseBTGPS;

	private AuthMgr m_AuthMgr = null;
	private AnalyzeIntent m_AnalyzeIntent = null;
	/**
	 * Main-looper handler that forwards only timer-finish messages to the main thread; other parts
	 * get it through GetNaviTimerHandler.
	 */
	private Handler m_NaviTimerHandler = null;

	private NaviMainThread m_MainThread = null;
	private NaviGardaBexAdapter m_MRAdapter = null;
	private NaviMMCAdapter m_MMCAdapter = null;
	private NaviGuidanceAdapter m_GuideAdapter = null;
	private NaviRoutePlanAdapter m_RPAdapter = null;
	private NaviRouteTblAdapter m_RtblAdapter = null;
	private NaviSearchAdapter m_SearchAdapter = null;
	private NaviDisplayZoomAdapter m_ZoomAdapter = null;
	private NaviDisplayAdapter m_DisplayAdapter = null;
	private NaviAudioManager m_AudioMgr = null;
	private MapUIManager m_MapUIManager = null;
	private MapUIDrawer m_MapUIDrawer = null;
	private QuickOverlayView m_QuickOverlay = null;
	private TConServiceManger m_TconSvcMgr = null;
	private SolutionManager m_SolutionMgr = null;
	private BTManager m_BTManager = null;
	private ExpressDataMgr m_ExpressData = null;
	private MapMovePositionMgr m_MapMovePosMgr = null;
	private INaviAppInterfaceAdapter m_AppInterface = null;

	/**
	 * 블루투스 GPS 의 알림 (BTManager.MSG_BT_*: mHandler 의 번호와 겹치므로 따로 받는다). 연결되면 인증(100~103) 후
	 * NMEA 를 읽고, 받은 문장은 맵매칭에 넣는다. 찾은 장치 이름은 bsAddr.dat 에 남긴다.
	 */
	private final Handler m_BTHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// On connect, process() starts the device exchange. Received bytes (obj) are cut to
			// arg1 bytes and stamped with the current time before map matching. The end of the
			// reading thread counts as a failure only while the activity is not finishing, so
			// closing the app shows no popup.
			if (msg.what == BTManager.MSG_BT_SUCCESS_CONNECT)
				m_BTManager.process();
			else if (msg.what == BTManager.MSG_BT_RECV_GPS)
				m_MMCAdapter.UpdateNMEAStringForBluetooth(System.currentTimeMillis(), new String((byte[]) msg.obj, 0, msg.arg1));
			else if (msg.what == BTManager.MSG_BT_FINDIT_WR_FILE)
				NaviDataController.writeBTDeviceName(msg.getData().getString("DEVICE_NAME"));
			else if (msg.what == BTManager.MSG_BT_FAIL_CONNECT || msg.what == BTManager.MSG_BT_CONNECT_ERROR
					|| msg.what == BTManager.MSG_BT_DEVICE_DISCOVERY_FINISH	// 찾기가 끝남 (장치 없음), 읽기가 멈춤 (앱을 닫을 때 말고)
					|| (msg.what == BTManager.MSG_BT_COMMUNICATION_THREAD_FINISH && !isFinishing())) {
				// All four failure messages share this one popup and its answer code.
				PopupItem pItem = new PopupItem();
				pItem.SetData("알림", "블루투스 GPS 에 연결하지 못했습니다.", "확인", NaviPopupCode.POPUP_RC_BLUETOOTH_FAIL);
				ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			}
		}
	};

	/**
	 * Set by handler message 5 once the map and renderer are ready; onNewIntent and onBackPressed
	 * check it before acting on the map.
	 */
	private boolean m_bFinishedAppInit = false;
	/**
	 * Set at the end of InitMapFunction. It keeps that method from running twice and tells
	 * onDestroy and the manager and in-app answers whether the main thread exists.
	 */
	private boolean m_bFinishedInitMapFunction = false;
	/**
	 * The finish flag is set once shortcut handling after startup is done and is reset by a new
	 * shortcut intent; the pending flag is set by an intent with a destination and cleared by
	 * ProcessShortCut.
	 */
	private boolean m_bFinishShortCutProcess = false;
	private boolean m_bShortCutPending = false;
	/**
	 * Set when the main alert is answered; it gates the menu and search keys and keeps
	 * ShowMainAlert from showing the alert again.
	 */
	private boolean m_bMainAlertShowed = false;
	/**
	 * Keeps InitNaviData to one run; it is reached from auth event 1096 and again from
	 * InitMapFunction.
	 */
	private boolean m_bNaviDataInit = false;
	private boolean m_bVisibleClock = true;
	private boolean m_bVisibleDirectionInfo = true;
	private boolean m_bVisibleSafeWarn = true;
	private boolean m_bTimeType = false;
	private boolean m_bAlphaMapBtn = false;
	private int m_nAlphaSpeed = 0;
	private boolean m_bDualViewModeChanged = false;
	private boolean m_bDriveViewModeChanged = false;
	private boolean m_bRouteOptionChangedByRouteResult = false;
	/**
	 * Status saved when the compare screen asks for an option-change search; non-null means the
	 * next route result goes back to that screen.
	 */
	private NaviStatus m_CompareStatus = null;
	/**
	 * Whether the map was guiding when another screen opened; the default branch of
	 * ProcScreenResult returns to GUIDE or MAP_MOVE by it.
	 */
	private boolean m_bGuideStatus = false;
	private boolean m_bShowLocus = false;
	/**
	 * Set through SetManagerStopErrorCode; makes any manager answer close the app.
	 */
	private boolean m_bManagerStopError = false;
	/**
	 * Whether the pending manager or in-app answer restarts authentication with a new AuthMgr
	 * instead of continuing the current one.
	 */
	private boolean m_bAuthRestart = false;
	private int m_nAroundCenterX = -1;
	private int m_nAroundCenterY = -1;
	private int m_nLayoutChanging = 0;
	/**
	 * Latest values pushed through SetGPSInfo; null until then, so the getters fall back to the
	 * main thread's copy.
	 */
	private GPSInfo m_LastGPS = null;
	private MMCInfo m_LastMMC = null;

	/** 명령 버스: 모든 NaviMessage 는 NaviMsgHandler 로 간다. 핸들러가 아직 없으면 false. */
	public static boolean SendNaviMessage(NaviMessage msg) {
		// The handler is looked up on every call, so messages sent before InitMapFunction
		// registers it are dropped, not queued.
		NaviMsgHandler handler = NaviDataController.getMsgHandler();
		if (handler == null)
			return false;
		return handler.ProcessNaviMessage(msg);
	}

	//==================================================================================
	// 생명주기
	//==================================================================================

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The main context is registered only when the application object is
		// INaviApplicationClass.
		if (getApplication() instanceof INaviApplicationClass)
			((INaviApplicationClass) getApplication()).SetMainContext(this);
		NaviDataController.setCommonContext(getApplicationContext());
		try {
			m_VersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (Exception e) {
		}

		setContentView(R.layout.map_main);
		Reorder.getData().add(this);	// 지도 화면이 첫 항목: Reorder.FinishAction 이 다른 화면을 닫고 지도를 남긴다
		m_DisplayAdapter = (NaviDisplayAdapter) findViewById(R.id.mapMainDisplay);
		m_QuickOverlay = (QuickOverlayView) findViewById(R.id.mapMainQuickOverlay);

		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ProcHandlerMessage(msg);
			}
		};
		// Timer messages that arrive before InitMapFunction creates the main thread are dropped.
		m_NaviTimerHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == NaviTimer.MAIN_MSG_NAVI_TIMER_FINISH_MSG && m_MainThread != null)
					m_MainThread.NotifyTimer(msg);
			}
		};

		m_AnalyzeIntent = new AnalyzeIntent(this);
		// AnalyzeProc returns true when the launch intent carries a shortcut or SMS destination;
		// handler message 5 processes it once startup is done.
		m_bShortCutPending = m_AnalyzeIntent.AnalyzeProc(getIntent());

		m_AuthMgr = new AuthMgr(this);
		// Starts the auth chain; each step reports back to mHandler, and ProcAuthEvent calls
		// ProcessAuth again to continue.
		m_AuthMgr.ProcessAuth();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent current, and StartInApp reads the push extras from it.
		setIntent(intent);
		// 단축 아이콘, SMS 링크로 다시 불린 경우: 지도 준비가 끝났으면 바로 처리
		if (m_AnalyzeIntent.AnalyzeProc(intent)) {
			m_bShortCutPending = true;
			m_bFinishShortCutProcess = false;
			// Before startup finishes, the pending flag is enough, because message 5 calls
			// ProcessShortCut.
			if (m_bFinishedAppInit)
				ProcessShortCut();
		}
	}

	/**
	 * 목록이 지도에 보여 준 위치(기록이 "|E" 로 끝남, 지도 이동)에서 뒤로: 기록의 첫 화면을 bOnBackPressed 로 연다
	 * (MainActivity 처럼, 그 화면이 기록의 나머지를 잇는다). 그 밖에는 앱을 닫는다.
	 */
	@Override
	public void onBackPressed() {
		String strHist = HistoryMgr.getInstance().getHistory();
		if (m_bFinishedAppInit && GetNaviStatus() == NaviStatus.MAP_MOVE && strHist != null && strHist.endsWith("|E")) {
			try {
				// Example: history "ScreenA|ScreenB|E" opens the package's ScreenA class and
				// passes on "ScreenB|E" as the remaining history.
				int idx = strHist.indexOf("|");
				Intent intent = new Intent(this, Class.forName(getPackageName() + "." + strHist.substring(0, idx)));
				HistoryMgr.getInstance().setHistory(strHist.substring(idx + 1));
				intent.putExtra("bOnBackPressed", true);
				intent.putExtra("HISTORY", HistoryMgr.getInstance().getHistory());
				// With guide status false the screen's return lands in map move; the search-start
				// message goes out before the screen opens.
				SetGuideStatus(false);
				SendNaviMessage(MakeMsg(NaviMessage.MSG_SEARCH, NaviMsgType.SEARCH_MSG_SEARCH_START));
				startActivityForResult(intent, REQ_SCREEN);
				return;
			} catch (ClassNotFoundException e) {
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The main thread exists only after InitMapFunction, so before that, pause and resume do
		// nothing.
		if (m_MainThread != null) {
			m_MainThread.SetUIActPause(true);
			m_MainThread.FlushGpsPosition();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (m_MainThread != null)
			m_MainThread.SetUIActPause(false);
	}

	@Override
	protected void onDestroy() {
		// Reset to 0 so the map reads as not ready during teardown.
		CUR_STATUS = 0;
		// m_MainThread exists only after InitMapFunction, so it is stopped only then; each service
		// is checked for null because startup may have stopped early.
		if (m_bFinishedInitMapFunction) {
			m_MainThread.FlushGpsPosition();
			m_MainThread.StopiNavi();
		}
		if (m_AudioMgr != null)
			m_AudioMgr.interrupt();
		if (m_TconSvcMgr != null)
			m_TconSvcMgr.unBind();
		if (m_SolutionMgr != null)
			m_SolutionMgr.UnBind();
		if (m_BTManager != null)
			m_BTManager.CloseBTConnection();
		// Removes this screen from the Reorder list it joined in onCreate.
		Reorder.getData().remove(this);
		super.onDestroy();
	}

	//==================================================================================
	// Handler 메시지: 4/10/14 (AuthMgr), 5 (지도 준비 끝), 7, 11 (1012: 이용권 만료)
	//==================================================================================

	private void ProcHandlerMessage(Message msg) {
		switch (msg.what) {
		case 4:		// 인증 서버 응답 도착: 인증 계속
			NaviPopupMgr.HideWaitCursor();
			m_AuthMgr.ProcessAuth();
			break;
		case 10:	// 인증 과정이 멈춘 이벤트
			ProcAuthEvent(msg.arg1);
			break;
		case 14:	// 인증 실패 경로: 대기 표시를 닫는다
			NaviPopupMgr.HideWaitCursor();
			break;
		case 5:		// 렌더러와 지도 기능 준비 끝
			// Set before ProcessShortCut, so a shortcut intent that arrives later is handled at
			// once in onNewIntent.
			m_bFinishedAppInit = true;
			if (m_SolutionMgr != null)
				m_SolutionMgr.setNaviStatus(SolutionManager.INAVI_STATUS_START);
			ShowMainAlert();
			// 안전 운전 정보(GP)가 서버에 새로 있으면 받아 둔다
			if (IsNetworkAvail())
				new DownloadContentsInfo(NaviDataController.getDevStr(), NaviDataController.getPath("ROOT_PATH"),
						NaviDataController.getPath("NEW_GUIDE_POINT_FILE_PATH")).Download(NaviDataController.getCookie());
			// With no pending shortcut, shortcut handling counts as finished at once; otherwise
			// the flag waits for a call to NotifyFinishShortCutProcess.
			if (!ProcessShortCut())
				NotifyFinishShortCutProcess();
			break;
		case 7:		// 지도 이동 뒤 다시 그리기
			if (m_DisplayAdapter != null)
				m_DisplayAdapter.UpdateScene();
			break;
		case 11:	// 주행 중 첫 GPS 시각으로 본 이용권 만료
			// Only code 1012 in arg1 opens the expired popup; other codes are ignored.
			if (msg.arg1 == 1012)
				ShowExpiredPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Lets other parts post to mHandler with a delay; ProcHandlerMessage handles the message on
	 * the main looper.
	 */
	public void SendMessage(Message msg, long delayMs) {
		mHandler.sendMessageDelayed(msg, delayMs);
	}

	/**
	 * AuthMgr 가 멈춘 이벤트에 답한다. 0 이면서 끝난 상태면 지도 화면을 시작한다. 나머지는 팝업이나 관리자
	 * 화면을 띄우고, 답을 받은 뒤 ProcessAuth 로 다음 단계를 잇는다.
	 */
	private void ProcAuthEvent(int nEvent) {
		switch (nEvent) {
		case 0:
			// Event 0 while AuthMgr is not at its end is ignored.
			if (m_AuthMgr.isEnd())
				InitMapFunction();
			break;
		case 1097:	// 서버 응답 대기
			NaviPopupMgr.ShowWaitCursor(this, "잠시만 기다려 주십시오.");
			break;
		case 1096:	// 지원 단말, 지도 경로 확인 끝
			// Opens the data store as soon as the device and map path are confirmed;
			// InitMapFunction later finds it already done.
			InitNaviData();
			m_AuthMgr.ProcessAuth();
			break;
		case 1098:	// 지도 데이터 있음
			m_AuthMgr.ProcessAuth();
			break;
		case 1008:	// Wi-Fi 켜짐: 관리자 화면에서 지도 설치
			// true: when the manager returns, auth restarts from a new AuthMgr.
			StartManager(true);
			break;
		case 1095:	// 푸시 등록
			new GCMRegister(this).execute();
			// Registration is started and reported as successful without waiting for its outcome.
			m_AuthMgr.SetRegGcmResult(AuthMgr.REG_GCM_RET_SUCCESS);
			m_AuthMgr.ProcessAuth();
			break;
		case 1015:	// 로그인 필요
		case 1014:	// 약관 동의 필요
			// false: login or terms continue the current auth, and the manager closes itself
			// (autoclose).
			StartManager(false);
			break;
		case 1013:	// 받고도 등록되지 않은 구매 건을 다시 등록한다
			// Re-registration continues the current auth afterwards, with no restart.
			StartInApp(DefCommon.INVOKE_RE_REG, false);
			break;
		case 1099:
			ShowAuthPopup("비행기 탑승 모드가 켜져 있습니다.\n비행기 탑승 모드를 끄고 다시 시도해 주십시오.", "재시도", "종료", NaviPopupCode.POPUP_RC_AUTH_ENABLE_AIRPLANE);
			break;
		case 1017:
		case 1028:
		case 1030:
			ShowAuthPopup("네트워크 연결 상태가 좋지 않습니다.\n연결 상태를 확인하신 후 다시 시도해 주십시오.", "재시도", "종료", NaviPopupCode.POPUP_RC_AUTH_NETWORK_ERROR);
			break;
		case 1024:
			ShowAuthPopup("검증이 끝나지 않은 단말기입니다.\n일부 기능이 바르게 동작하지 않을 수 있습니다.", "확인", null, NaviPopupCode.POPUP_RC_AUTH_NOT_PASSED_QA);
			break;
		case 1025:
			ShowAuthPopup("지원하지 않는 단말기입니다.", "종료", null, NaviPopupCode.POPUP_RC_AUTH_NOT_SUPPORT_DEVICE);
			break;
		case 1027:
			ShowAuthPopup("Google Play 서비스를 업데이트해 주십시오.", "확인", null, NaviPopupCode.POPUP_RC_AUTH_UPGRADE_GG_SERVICE);
			break;
		case 1026:
			ShowAuthPopup(m_AuthMgr.GetPushPopupContent(), "구매", "닫기", NaviPopupCode.POPUP_RC_AUTH_EVENT_PURCHASE);
			break;
		case 1012:	// 이용권 만료: 구매 전에는 다음 단계로 가지 않는다
			ShowExpiredPopup();
			break;
		case 1001:
			ShowAuthPopup("지도 데이터가 설치되어 있지 않습니다.\n지도 데이터를 설치하시겠습니까?", "설치", "종료", NaviPopupCode.POPUP_RC_AUTH_INSTALL_MAP);
			break;
		case 1023:
			ShowAuthPopup("지도 데이터는 Wi-Fi 연결 후 설치할 수 있습니다.\nWi-Fi 를 켜고 다시 시도해 주십시오.", "재시도", "종료", NaviPopupCode.POPUP_RC_AUTH_MAP_INSTALL_NETWORK_ERROR);
			break;
		case 1009:
			ShowAuthPopup(m_AuthMgr.getAuthPopupMsg(), "종료", null, NaviPopupCode.POPUP_RC_AUTH_APP_UPDATE);
			break;
		case 1010:
			ShowAuthPopup(m_AuthMgr.getAuthPopupMsg(), "확인", null, NaviPopupCode.POPUP_RC_AUTH_URGENCY_NOTICE);
			break;
		case 1003:
			ShowAuthPopup("GPS 가 꺼져 있습니다.\nGPS 를 켜신 후 다시 시도해 주십시오.", "재시도", "종료", NaviPopupCode.POPUP_RC_AUTH_CHECK_GPSSTATUS);
			break;
		default:	// -100, 1005, 1007, 1029: 더 진행할 수 없음
			// The code number is shown in the message, and the answer closes the app through
			// ProcAuthPopupResult.
			ShowAuthPopup("인증 과정에서 오류가 발생했습니다. (" + nEvent + ")\n프로그램을 종료합니다.", "확인", null, NaviPopupCode.POPUP_RC_AUTH_INAVI_FINISH);
			break;
		}
	}

	/** 안전 운전 안내 뒤에 인증이 모아 둔 것(서버 공지, 푸시로 받은 웹 페이지와 만료 안내)을 하나씩 띄운다. */
	private void ShowOptionalPopup() {
		// The answers to these popups call this method again from ProcAuthPopupResult, so queued
		// items show one after another; any other code ends the chain.
		switch (m_AuthMgr.GetOptionalPopupCode()) {
		case AuthMgr.AUTH_OPT_POPUP_COMMON_NOTI:
			ShowAuthPopup(m_AuthMgr.GetCommonNoti(), "확인", null, NaviPopupCode.POPUP_RC_AUTH_COMMON_NOTI);
			break;
		case AuthMgr.AUTH_OPT_POPUP_WEBPAGE: {
			PopupItem pItem = new PopupItem();
			// A missing push title falls back to the default title; the body is the web page at
			// the push URL, not text.
			pItem.SetData(m_AuthMgr.GetPushPopupTitle() == null ? "알림" : m_AuthMgr.GetPushPopupTitle(), "", "확인", NaviPopupCode.POPUP_RC_AUTH_SHOW_WEB);
			pItem.SetUseWebView(m_AuthMgr.GetPushUrl());
			ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			break;
		}
		case AuthMgr.AUTH_OPT_POPUP_WARNAING_PAYMENT:
			ShowAuthPopup(m_AuthMgr.GetPushPopupContent(), "확인", null, NaviPopupCode.POPUP_RC_AUTH_EXPIRE_WARNING);
			break;
		default:
			break;
		}
	}

	/**
	 * Used both by the auth chain (1012) and by the running checks (message 11, in-app answer);
	 * its answer buys or closes the app.
	 */
	private void ShowExpiredPopup() {
		ShowAuthPopup("이용 기간이 만료되었습니다.\n이용권을 구매하신 후 이용해 주십시오.", "구매", "종료", NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE);
	}

	/**
	 * Every auth popup first removes the wait cursor shown for event 1097. A null right button
	 * gives a one-button popup, and a null message shows as empty text.
	 */
	private void ShowAuthPopup(String strMsg, String strLBtn, String strRBtn, int nRC) {
		NaviPopupMgr.HideWaitCursor();
		PopupItem pItem = new PopupItem();
		if (strRBtn == null)
			pItem.SetData("알림", strMsg == null ? "" : strMsg, strLBtn, nRC);
		else
			pItem.SetData("알림", strMsg == null ? "" : strMsg, strLBtn, strRBtn, nRC);
		ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
	}

	/** 인증 팝업의 답. 돌려준 값이 false 면 인증 팝업이 아니다. */
	private boolean ProcAuthPopupResult(int nRC, int nRet) {
		switch (nRC) {
		// Retry popups: the positive button runs the current auth step again; any other answer,
		// including back, finishes the activity.
		case NaviPopupCode.POPUP_RC_AUTH_ENABLE_AIRPLANE:
		case NaviPopupCode.POPUP_RC_AUTH_NETWORK_ERROR:
		case NaviPopupCode.POPUP_RC_AUTH_MAP_INSTALL_NETWORK_ERROR:
		case NaviPopupCode.POPUP_RC_AUTH_CHECK_GPSSTATUS:
		case NaviPopupCode.POPUP_RC_AUTH_INSTALL_MAP:
			if (nRet == NaviPopupMgr.BTN_POSITIVE)
				m_AuthMgr.ProcessAuth();
			else
				finish();
			return true;
		case NaviPopupCode.POPUP_RC_AUTH_EVENT_PURCHASE:	// 푸시로 받은 상품의 구매
			if (nRet == NaviPopupMgr.BTN_POSITIVE)
				StartInApp(DefCommon.INVOKE_PUSH, false);
			else
				m_AuthMgr.ProcessAuth();
			return true;
		// Notices that only need acknowledging continue the chain.
		case NaviPopupCode.POPUP_RC_AUTH_NOT_PASSED_QA:
		case NaviPopupCode.POPUP_RC_AUTH_URGENCY_NOTICE:
			m_AuthMgr.ProcessAuth();
			return true;
		case NaviPopupCode.POPUP_RC_AUTH_UPGRADE_GG_SERVICE:
			// Asks AuthMgr to retry push registration before continuing.
			m_AuthMgr.SetRegGcmRetry();
			m_AuthMgr.ProcessAuth();
			return true;
		// A purchase made after the map started uses the running invoke type and one made during
		// startup uses the starting type; closing tells the solution plugin through
		// CloseUIActivity.
		case NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE:
			// 구매 뒤에는 인증을 처음부터 다시 한다 (서버가 남은 기간을 다시 알려 준다).
			if (nRet == NaviPopupMgr.BTN_POSITIVE)
				StartInApp(m_bFinishedInitMapFunction ? DefCommon.INVOKE_RUNNING : DefCommon.INVOKE_STARTING, true);
			else
				CloseUIActivity();
			return true;
		case NaviPopupCode.POPUP_RC_AUTH_COMMON_NOTI:	// 확인한 공지는 다시 띄우지 않는다
			// The notice id is stored in the RED_NOTI_INFO preferences; the case then falls
			// through to show the next optional popup.
			getSharedPreferences("RED_NOTI_INFO", MODE_PRIVATE).edit().putString("noti_id", m_AuthMgr.GetCommonNotiId()).commit();
		case NaviPopupCode.POPUP_RC_MAIN_ALERT_UPGRADE_NOTIFY:
		case NaviPopupCode.POPUP_RC_AUTH_SHOW_WEB:
		case NaviPopupCode.POPUP_RC_AUTH_EXPIRE_WARNING:
			ShowOptionalPopup();
			return true;
		// These end states close the app and send the end status to the solution plugin.
		case NaviPopupCode.POPUP_RC_AUTH_NOT_SUPPORT_DEVICE:
		case NaviPopupCode.POPUP_RC_AUTH_APP_UPDATE:
		case NaviPopupCode.POPUP_RC_AUTH_INAVI_FINISH:
			CloseUIActivity();
			return true;
		// Any other code is left to ProcPopupResult.
		default:
			return false;
		}
	}

	/** 관리자 화면(로그인, 약관, 이용권, 지도 내려받기)을 결과를 받도록 연다. */
	private void StartManager(boolean bRestartAuth) {
		NaviPopupMgr.HideWaitCursor();
		m_bAuthRestart = bRestartAuth;
		// The interface object is shared with InitMapFunction; before the map starts, m_MainThread
		// is still null when handed over here.
		if (m_AppInterface == null)
			m_AppInterface = new INaviAppInterfaceAdapter();
		m_AppInterface.SetMainThread(m_MainThread, this);
		// 관리자 화면은 자원을 이름으로 찾는다 (Rwrapper): 이 앱의 R 을 알려 준다
		StaticResourcePath.resource_path = R.class.getName();

		Intent intent = new Intent(this, Inavi3dManagerActivity.class);
		intent.putExtra("inavi_interface", m_AppInterface);
		intent.putExtra("internalPath", m_AuthMgr.GetInAppRootPath());
		intent.putExtra("externalPath", m_AuthMgr.GetExAppRootPath());
		intent.putExtra("useInMem", m_AuthMgr.IsInternalStorage());
		intent.putExtra("rootDir", File.separator + "inavi3d");
		intent.putExtra("usableMapData", m_AuthMgr.isExistMap());
		intent.putExtra("autoclose", !bRestartAuth);	// 로그인/약관만 필요하면 스스로 닫힌다 (지도 설치는 사용자가 닫는다)
		intent.putExtra("groupType", AppTypeManager.getInstance().getGroupType());
		// Cleared again in ProcManagerResult.
		m_mgropen = true;
		startActivityForResult(intent, INaviAppInterfaceAdapter.CONTRACT_CODE_FOR_MANAGER_RETURE);
	}

	/** 이용권 구매/재등록 화면을 연다: 1(2) 만료 뒤 구매, 3 빠진 구매 건 재등록, 4 푸시로 받은 상품 구매. */
	private void StartInApp(int nInvokeType, boolean bRestartAuth) {
		NaviPopupMgr.HideWaitCursor();
		m_bAuthRestart = bRestartAuth;
		Intent intent = new Intent(this, InAppEntry.class);
		intent.putExtra("invoke_type", nInvokeType);
		intent.putExtra("Cookie", NaviDataController.getCookie());
		intent.putExtra("devinfo", NaviDataController.getDevStr());
		intent.putExtra("uuid", m_AuthMgr.GetUUID());
		// getStringExtra gives null when the app was not started from a push.
		intent.putExtra("push_type", getIntent().getStringExtra("push_type"));
		intent.putExtra("push_gcode", getIntent().getStringExtra("push_gcode"));
		startActivityForResult(intent, REQ_INAPP);
	}

	/** 구매/재등록의 답: 남은 기간과 서버 날짜를 인증에 넘기고 다음 단계로 (구매 뒤에는 처음부터) 잇는다. */
	private void ProcInAppResult(int resultCode, Intent data) {
		// A cancelled or empty answer leaves the stored remaining days unchanged.
		if (resultCode == RESULT_OK && data != null && data.hasExtra("remain"))
			m_AuthMgr.setRemainDay(data.getIntExtra("remain", -1), data.getStringExtra("svr_date"));
		if (m_bFinishedInitMapFunction) {	// 주행 중 만료: 아직 만료면 다시 묻는다
			// A result below 0 means the ticket is still expired; the popup asks again, and its
			// close answer ends the app.
			if (IsLocalTicketExpired(System.currentTimeMillis()) < 0)
				ShowExpiredPopup();
			return;
		}
		// After a purchase from the expired popup, auth restarts with a new AuthMgr;
		// re-registration and push purchases continue the current one.
		if (m_bAuthRestart)
			m_AuthMgr = new AuthMgr(this);
		m_AuthMgr.ProcessAuth();
	}

	private void ProcManagerResult(int resultCode, Intent data) {
		m_mgropen = false;
		// A stop error flagged earlier, or the manager's own finish code, closes the app whatever
		// else the answer holds.
		if (m_bManagerStopError || resultCode == Inavi3dManagerActivity.RESULT_FINISH) {
			CloseUIActivity();
			return;
		}
		// A missing userPeriod, or one below 0, means no new remaining-days value.
		if (data != null && data.getIntExtra("userPeriod", -1) >= 0)
			m_AuthMgr.setRemainDay(data.getIntExtra("userPeriod", -1), data.getStringExtra("serverTime"));
		// Once the map runs, the manager only updates the remaining days; auth is not resumed.
		if (m_bFinishedInitMapFunction)
			return;
		// 로그인/약관은 다음 단계로 잇고, 지도 설치 뒤에는 인증을 처음부터 다시 한다.
		if (resultCode == RESULT_OK && !m_bAuthRestart) {
			// Example: a login opened by event 1015 (restart false) that returns RESULT_OK
			// continues; a map install opened by 1008 (restart true), or a cancelled login, starts
			// over.
			m_AuthMgr.ProcessAuth();
		} else {
			m_AuthMgr = new AuthMgr(this);
			m_AuthMgr.ProcessAuth();
		}
	}

	//==================================================================================
	// 설정: 데이터, 엔진, 지도 화면
	//==================================================================================

	/** 데이터 경로(인증이 찾은 앱 경로)로 설정 저장소를 연다. */
	private void InitNaviData() {
		if (m_bNaviDataInit)
			return;
		String strRoot = m_AuthMgr.GetRealRootPath();
		// Falls back to the app's external files directory when auth found no root.
		if (strRoot == null)
			strRoot = getExternalFilesDir(null).getAbsolutePath() + File.separator + "inavi3d" + File.separator;
		// The paths below are built by plain concatenation, so the root must end in a separator.
		if (!strRoot.endsWith(File.separator))
			strRoot += File.separator;
		// mkdirs also creates the inavidata directory itself when it is missing.
		new File(strRoot + "inavidata" + File.separator + "redlog").mkdirs();
		NaviDataController.naviDataInit(strRoot);
		NaviDataController.SetVerInfo(new VersionInfo());
		// Installed once the data root is known, for every thread in the process that has no
		// handler of its own.
		Thread.setDefaultUncaughtExceptionHandler(new NaviUnExceptionHandler(getApplicationContext(), strRoot));
		m_bNaviDataInit = true;
	}

	/** 인증이 끝난 뒤: 엔진 어댑터와 메인 스레드, 지도 화면을 만들고 잇는다. */
	private void InitMapFunction() {
		if (m_bFinishedInitMapFunction)
			return;
		// Normally already done at event 1096; its guard makes this call a no-op then.
		InitNaviData();

		m_MRAdapter = new NaviGardaBexAdapter();
		m_MMCAdapter = new NaviMMCAdapter(this);
		m_GuideAdapter = new NaviGuidanceAdapter();
		m_RPAdapter = new NaviRoutePlanAdapter();
		m_RtblAdapter = new NaviRouteTblAdapter();
		m_SearchAdapter = new NaviSearchAdapter();
		m_ZoomAdapter = new NaviDisplayZoomAdapter();
		// 지역명, 지도 레코드(교차로 확대도), 안내, 검색 모듈은 설치된 지도 데이터로 연다
		String strMapPath = NaviDataController.getPath("MAPDATA_PATH");
		AdminManager.GetInstance().Initialize(strMapPath);
		m_MRAdapter.Init(strMapPath);
		m_GuideAdapter.InitGuideModule(strMapPath, NaviDataController.getPath("INAVI_DATA_PATH"), 0);
		m_SearchAdapter.InitSrchModule(NaviDataController.getPath("ROOT_PATH"), 0, false);
		// 경로의 링크 → 교통정보 블록 색인 (mrdata/mrmanage.bin, trfidx_tpeg2.bin): 경로 위 유고와 소통 정보
		MappId.getInstance().setMapDataPath(strMapPath);
		MappId.getInstance().Init();
		// Registered in NaviDataController so other parts reach these same adapter instances.
		NaviDataController.SetMRAdapter(m_MRAdapter);
		NaviDataController.setGuidanceAdapter(m_GuideAdapter);
		NaviDataController.setRouteTblAdapter(m_RtblAdapter);
		NaviDataController.setSearchAdapter(m_SearchAdapter);

		m_AudioMgr = new NaviAudioManager();
		m_AudioMgr.start();
		m_ExpressData = new ExpressDataMgr();
		m_MapMovePosMgr = new MapMovePositionMgr();

		// The main thread is built from the adapters above, and each adapter then gets the main
		// thread back so it can call into it.
		m_MainThread = new NaviMainThread(this);
		m_MainThread.InitMainThread(m_MRAdapter, m_MMCAdapter, m_GuideAdapter, m_DisplayAdapter,
				m_RPAdapter, m_RtblAdapter, m_AudioMgr, m_ZoomAdapter);
		m_DisplayAdapter.SetMainThread(m_MainThread);
		m_RPAdapter.SetMainThread(m_MainThread);
		m_GuideAdapter.SetMainThread(m_MainThread);
		m_MMCAdapter.SetMainThread(m_MainThread);
		if (m_AppInterface == null)
			m_AppInterface = new INaviAppInterfaceAdapter();
		m_AppInterface.SetMainThread(m_MainThread, this);

		NaviMsgHandler msgHandler = new NaviMsgHandler(m_MainThread, m_MRAdapter, m_MMCAdapter, m_GuideAdapter,
				m_DisplayAdapter, m_RPAdapter, m_RtblAdapter, m_SearchAdapter);
		// From here on SendNaviMessage reaches the handler; before this it returned false.
		NaviDataController.SetMsgHandler(msgHandler);

		// MapUIDrawer 는 MapUIManager 보다 먼저 (MapUIDrawer.m_res)
		m_MapUIDrawer = new MapUIDrawer(getResources(), strMapPath);
		m_MapUIManager = new MapUIManager(findViewById(R.id.mapMainGuideDrive), findViewById(R.id.mapMainRouteResult), this);

		// InitDisplay reads paths and the last GPS point from NaviDataController, so it comes
		// after InitNaviData.
		InitDisplay();

		m_QuickOverlay.setParentAtcy(this);
		m_QuickOverlay.setDPAdapter(m_DisplayAdapter);
		m_QuickOverlay.setMainThread(m_MainThread);
		m_QuickOverlay.setEnabled(0);

		// The traffic service binds asynchronously, and route search through it becomes possible
		// only when Success hands over the connection.
		InitTcon(msgHandler);

		m_SolutionMgr = new SolutionManager();
		m_SolutionMgr.setUIActivity(this);
		// The solution plugin is started and bound only when it is installed.
		if (m_SolutionMgr.CheckSolutionInstall()) {
			m_SolutionMgr.Start();
			m_SolutionMgr.Bind();
		}

		ConfigData cfgGps = NaviDataController.getConfig("INNER_OUTSIDE_GPS");
		m_bUseBTGPS = cfgGps != null && cfgGps.value == 1;
		// The Bluetooth manager exists only when the setting chose external GPS; other code checks
		// it for null.
		if (m_bUseBTGPS) {
			m_BTManager = new BTManager(m_BTHandler, this);
			m_BTManager.connectDevice();
		}
		m_MMCAdapter.StartMapMatch(false);

		// 타이머 모음(NaviTimer)의 Handler 는 Looper 가 있는 UI 스레드에서 만든다 (메인 스레드가 처음 부르기 전에)
		NaviTimer.getInstance();
		// Both flags are set before StartiNavi, so code run from the main thread already sees the
		// map function as initialized.
		m_bFinishedInitMapFunction = true;
		CUR_STATUS = 1;		// 메인 스레드가 맵매칭을 한다
		m_MainThread.StartiNavi();
	}

	/** GL 지도 뷰: 표면, 렌더러(마지막 GPS 위치에서 시작), 렌더링 시작. */
	private void InitDisplay() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		NaviDevicesInfo dev = INaviApplicationClass.DEVICE_INFO;
		// Devices flagged with a fixed surface use their configured pixel size instead of the
		// display metrics.
		boolean bFixed = dev != null && dev.m_nSurfaceViewSizeFixedEnable == 1;
		int nWidth = bFixed ? dev.m_nSurfaceViewWidthPx : dm.widthPixels;
		int nHeight = bFixed ? dev.m_nSurfaceViewHeightPx : dm.heightPixels;
		m_DisplayAdapter.InitSurfaceView(nWidth, nHeight, bFixed);

		GpsData gps = NaviDataController.getLastGpsData("LAST_GPS_POINT");
		double[] dRegX = new double[1], dRegY = new double[1];
		// The renderer starts at the last saved GPS point, converted from longitude/latitude to
		// registration coordinates.
		NaviGeo.lonlat2Reg(gps.x, gps.y, dRegX, dRegY);

		InitParamDP param = new InitParamDP();
		param.strMapPath = NaviDataController.getPath("MAPDATA_PATH");
		param.strLocusPosPath = NaviDataController.getPath("LOCUS_POS_PATH");
		param.nLastGPSX = (float) dRegX[0];
		param.nLastGPSY = (float) dRegY[0];
		param.bIsSurfaceSizeFixed = bFixed;
		param.nWidthPx = nWidth;
		param.nHeightPx = nHeight;
		// The secondary (dual) view takes the right half: for a 1080 x 1920 surface it starts at x
		// 540 and is 540 wide and 1920 high.
		param.nSecViewWidth = nWidth / 2;
		param.nSecViewHeight = nHeight;
		param.nSecViewStartX = nWidth / 2;
		param.nSecViewStartY = 0;
		m_DisplayAdapter.InitRenderer(param);
		m_DisplayAdapter.StartRender();
	}

	/** 교통정보 서비스(TConService)를 시작하고 연결한다. 연결되면 경로 탐색도 이 서비스로 한다. */
	private void InitTcon(NaviMsgHandler msgHandler) {
		m_TconSvcMgr = new TConServiceManger();
		m_TconSvcMgr.setContext(getApplicationContext());
		m_TconSvcMgr.setActivity(this);
		m_TconSvcMgr.SetMsgHandler(msgHandler);
		TCONAdmin.getInstance().SetContext(getApplicationContext());
		TCONAdmin.getInstance().SetGuideAdapter(m_GuideAdapter);
		m_TconSvcMgr.Start();
		// Success gives the route planner the service connection, registers the service with
		// TCONAdmin and marks it ready on the main thread; Fail only marks it not ready.
		m_TconSvcMgr.Bind(new TCONServiceBindResult() {
			@Override
			public void Success() {
				ConfigData cfd = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
				// A missing TRAFFIC_SERVICE_TYPE setting means type 0.
				m_TconSvcMgr.InitTRF_ENGINE(cfd == null ? 0 : cfd.value);
				m_RPAdapter.NewSetConnectionInterface(m_TconSvcMgr.getTconService());
				TCONAdmin.getInstance().setServiceInstance(m_TconSvcMgr);
				m_MainThread.SetTconServiceInit(true);
			}

			@Override
			public void Fail() {
				m_MainThread.SetTconServiceInit(false);
			}
		});
	}

	/** 교통정보 서비스의 답 (TConService 의 RESULT_*). */
	public void ProcTconRemoteCallback(int msgid, int retmsg, byte[] dat) {
		switch (msgid) {
		// The first four bytes are read little-endian: bytes 0x39 0x30 0x00 0x00 give 12345, and %
		// 10000 keeps 2345, dropping the route index digit.
		case TConService.RESULT_ROUTEPLAN:
			// dat: 요청 때 보낸 옵션 정보(경로 순번*10000 + 회피*1000 + 사고 회피*100 + ...)가 돌아온다
			if (dat != null && dat.length >= 4)
				m_RPAdapter.setETCInfoCode(((dat[0] & 0xff) | (dat[1] & 0xff) << 8 | (dat[2] & 0xff) << 16 | dat[3] << 24) % 10000);
			// 탐색이 끝나면 경로 파일을 읽고 결과 코드를 넘긴다 (메인 스레드가 기다린다)
			if (retmsg == 0 && RouteTblMgr.getInstance().LoadRouteTbl(RouteTblMgr.getInstance().CurOption()) != 0)
				retmsg = -1;
			// 경로 비교 화면이 요청한 탐색: 결과(성공/실패, 옵션)는 그 화면이 받고 (onNewIntent), 지도는 결과 화면으로
			// 가지 않고 하던 상태로 돌아간다 (안내 경로는 그대로, 안내 시작은 비교 화면이 한다)
			if (m_CompareStatus != null) {
				// SINGLE_TOP brings the existing compare screen forward, so it receives these
				// extras in onNewIntent instead of starting a new instance.
				Intent cmp = new Intent(this, ActyCompareRoute.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				cmp.putExtra("END_RP", true);
				cmp.putExtra("ISRoutePlanFail", retmsg != 0);
				cmp.putExtra("RPOption", RouteTblMgr.getInstance().CurOption());
				startActivity(cmp);
				// Restores the status saved by SetCompareRoutePlan and clears it, so later results
				// take the normal path.
				m_MainThread.SetNaviStatus(m_CompareStatus);
				m_CompareStatus = null;
				break;
			}
			// A failed route file load has already turned success (0) into -1 above, so the
			// planner sees a failure.
			m_RPAdapter.SetResultCode(retmsg);
			break;
		// A negative code ends that receive with the error; otherwise the service is asked for the
		// matching data (real-time or statistical speed, or RTM).
		case TConService.RESULT_PREPARE_SPEED_DATA:
			if (retmsg < 0) TCONAdmin.getInstance().FinishToTCONReceive(TCONDefine.TCON_TYPE_CTT, retmsg);
			else m_TconSvcMgr.responseCTT(TConServiceManger.TCON_OPT_REAL);
			break;
		case TConService.RESULT_PREPARE_STAT_DATA:
			if (retmsg < 0) TCONAdmin.getInstance().FinishToTCONReceive(TCONDefine.TCON_TYPE_CTT_STAT, retmsg);
			else m_TconSvcMgr.responseCTT(TConServiceManger.TCON_OPT_STAT);
			break;
		case TConService.RESULT_PREPARE_RTM_DATA:
			if (retmsg < 0) TCONAdmin.getInstance().FinishToTCONReceive(TCONDefine.TCON_TYPE_RTM, retmsg);
			else m_TconSvcMgr.responseRtm();
			break;
		// The three speed results share one path: the receive type is picked from msgid, and the
		// data is saved only when present, but the receive is always finished with retmsg.
		case TConService.RESULT_GET_SPEED_DATA:
		case TConService.RESULT_GET_STAT_DATA:
		case TConService.RESULT_GET_SPEED_DATA_ONLY:
			if (dat != null)
				TCONAdmin.getInstance().SaveCTTData(dat);
			TCONAdmin.getInstance().FinishToTCONReceive(msgid == TConService.RESULT_GET_SPEED_DATA ? TCONDefine.TCON_TYPE_CTT
					: msgid == TConService.RESULT_GET_STAT_DATA ? TCONDefine.TCON_TYPE_CTT_STAT : TCONDefine.TCON_TYPE_CTT_ONLY, retmsg);
			break;
		case TConService.RESULT_GET_RTM_DATA:
			if (dat != null)
				TCONAdmin.getInstance().SaveRTMData(dat);
			TCONAdmin.getInstance().FinishToTCONReceive(TCONDefine.TCON_TYPE_RTM, retmsg);
			break;
		default:
			break;
		}
	}

	/**
	 * 경로 탐색 요청: 0 이면 새 경로, 1 이면 재탐색. 출발지, 목적지, 경유지(RoutePointMgr 의 UI 지점)와
	 * 현재 탐색 옵션을 교통정보 서비스로 보낸다. 결과는 ProcTconRemoteCallback 으로 온다.
	 */
	public boolean StartRoutePlan(int type) {
		RoutePointMgr rpMgr = RoutePointMgr.GetInstance();
		String strOption = RouteTblMgr.getInstance().CurOption();
		if (m_TconSvcMgr == null || m_TconSvcMgr.getTconService() == null || strOption == null
				|| !rpMgr.IsValidUIAllPoint())
			return false;

		hwrpparam param = new hwrpparam();
		param.setoption(strOption);
		param.setroutetype(type == 0 ? hwrpparam.RPM_TYP_NORMAL : hwrpparam.RPM_TYP_REROUTE);
		// Time in whole seconds since the epoch, as an int.
		param.setUTCTime((int) (System.currentTimeMillis() / 1000));
		// 순서: 출발지, 최종 목적지, 경유지
		int nGoalCnt = rpMgr.GetUIGoalCount();
		// Example with UI goals A, B, C: the flags go start, C, A, B.
		param.insertflag(MakeFlag(rpMgr.GetUIStartPoint()));
		param.insertflag(MakeFlag(rpMgr.GetUIGoalPoint(nGoalCnt - 1)));
		for (int i = 0; i < nGoalCnt - 1; i++)
			param.insertflag(MakeFlag(rpMgr.GetUIGoalPoint(i)));

		// Set to 1 before the request; ProcTconRemoteCallback normally stores the service's result
		// code in its place.
		m_RPAdapter.SetResultCode(1);
		// The last argument is the slot of the current option in RouteTblMgr.
		m_RPAdapter.NewRequestHappyWay(m_TconSvcMgr, param, RouteTblMgr.getInstance().getRPIndexInRtblmgr(strOption));
		return true;
	}

	/**
	 * IDs and direction are narrowed to short, which keeps only the low 16 bits of each int.
	 */
	private static hwFlag MakeFlag(RpPoint pt) {
		hwFlag flag = new hwFlag();
		flag.setcoordx(pt.GetLonX());
		flag.setcoordy(pt.GetLatY());
		flag.setname(pt.GetName());
		flag.setmapid((short) pt.GetMapId());
		flag.setlinkid((short) pt.GetLinkId());
		flag.setnodeid((short) pt.GetNodeId());
		flag.setdrct((short) pt.GetDirection());
		return flag;
	}

	/**
	 * Setting names of the four automatic search slots in slot order; index i holds slot i + 1.
	 */
	private static final String[] ROUTE_OPTION_CFG = { "ROUTE_OPTION_FIRST", "ROUTE_OPTION_SECOND", "ROUTE_OPTION_THIRD", "ROUTE_OPTION_FOURTH" };

	/** 설정의 자동 탐색 옵션들로 탐색을 시작한다 (출발지는 현재 위치). */
	private void RequestRoutePlan() {
		String[] arrOpt = getResources().getStringArray(R.array.RouteOption);
		String[] arrReq = new String[4];
		for (int i = 0; i < 4; i++) {
			ConfigData cfg = NaviDataController.getConfig(ROUTE_OPTION_CFG[i]);
			// A slot whose setting is missing, 0 or past the end of the RouteOption array stays
			// null. Example: ROUTE_OPTION_SECOND = 3 puts arrOpt[3] in slot 2. Index 0 of the
			// array is never chosen.
			if (cfg != null && cfg.value > 0 && cfg.value < arrOpt.length)
				arrReq[i] = arrOpt[cfg.value];
		}
		// Old route tables are cleared before the new options are set.
		RouteTblMgr.getInstance().clear();
		RouteTblMgr.getInstance().setReqRPOption(arrReq[0], arrReq[1], arrReq[2], arrReq[3]);

		NaviPopupMgr.ShowWaitCursor(this, "경로를 탐색하고 있습니다.");
		// The start-point check is sent before the start message, and NaviMsgHandler receives them
		// in that order.
		SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_START_POINT));
		SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_START));
	}

	/**
	 * 목적지(등록 좌표)까지 탐색한다. 이미 목적지나 경로가 있으면 탐색 방법을 묻는다 (팝업 4).
	 */
	private void RoutePlanToGoal(int nRegX, int nRegY, String strName) {
		if (IsRoute() || RoutePointMgr.GetInstance().GetUIGoalCount() > 0) {
			PopupItem pItem = new PopupItem();
			String strGoalName = IsRoute() ? "경로" : "목적지";
			// The object parameter "x|y|0|1" carries the coordinates and RpType 1, which
			// ProcPopupResult splits to call SetGoalAndPlan; the name travels in the string
			// parameter.
			pItem.SetData("탐색 방법 설정", String.format("이미 설정한 %s가 있습니다.\n탐색 방법을 선택 하십시오.", strGoalName),
					"최종 목적지 바로 탐색", "설정한 목적지를 모두 포함하여 탐색", NaviPopupCode.POPUP_RC_ROUTE_PLAN_WAY_SET,
					nRegX + "|" + nRegY + "|0|1");
			pItem.SetBtnType(1);
			pItem.SetUseOnBackPressedBtn(true);
			pItem.SetStringParam(strName);
			ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
			return;
		}
		SetGoalAndPlan(nRegX, nRegY, strName);
	}

	private void SetGoalAndPlan(int nRegX, int nRegY, String strName) {
		// The search point is set to the goal as well, before the temporary-goal message is sent.
		NaviDataController.setIsMapTouch(false);
		NaviDataController.setSrchQt_x(nRegX);
		NaviDataController.setSrchQt_y(nRegY);
		int nGoalCnt = RoutePointMgr.GetInstance().GetUIGoalCount();
		NaviMessage msg = MakeMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_SET_GOAL_TEMP);
		msg.setMsgVal1(nRegX);
		msg.setMsgVal2(nRegY);
		SendNaviMessage(msg);
		RpPoint goal = RoutePointMgr.GetInstance().GetLastUIGoalPoint();
		// 목적지가 더해졌을 때만 탐색 (확인 팝업이 뜨면 그 답에서 잇는다)
		if (RoutePointMgr.GetInstance().GetUIGoalCount() > nGoalCnt && goal != null) {
			// A non-empty name replaces the goal's POI name; otherwise the name the message set
			// stays.
			if (strName != null && strName.length() > 0)
				goal.SetPoiName(strName);
			RequestRoutePlan();
		}
	}

	/**
	 * Builds a message addressed to one module with one type; callers add values before sending.
	 */
	private static NaviMessage MakeMsg(int nModule, NaviMsgType type) {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(nModule);
		msg.setMsgType(type);
		return msg;
	}

	public void RunDirectRoutePlan(Intent i) {
		// RpType 2: 지도에서 정한 목적지(UI 지점)로 바로 탐색
		if (i.getIntExtra("RpIncludeViaType", 0) == 0 && RoutePointMgr.GetInstance().GetUIGoalCount() > 1) {
			// Keeps only the final goal: goals A, B, C become just C. The last goal's data goes
			// into a new RpPoint before the list is cleared.
			RpPoint goal = new RpPoint();
			goal.SetData(RoutePointMgr.GetInstance().GetLastUIGoalPoint());
			RoutePointMgr.GetInstance().ClearUIGoalPoint();
			RoutePointMgr.GetInstance().AddUIGoalPoint(goal);
		}
		// With RpIncludeViaType 1, or with a single goal, all current goals are kept.
		RequestRoutePlan();
	}

	//==================================================================================
	// 다른 화면과 팝업의 결과
	//==================================================================================

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_POPUP) {
			// For popups the result code is the popup's answer code, and the pressed button comes
			// from NaviPopupMgr.
			int nRet = NaviPopupMgr.GetIntRetVal();
			// Answering the main alert marks it shown; either the new-map notice or the optional
			// popups follow, and both lead back to ShowOptionalPopup.
			if (resultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED || resultCode == NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED_TCON) {
				m_bMainAlertShowed = true;
				if (m_AuthMgr.isNewMap())
					ShowAuthPopup("새 지도 데이터가 나왔습니다.\n관리자 화면에서 업데이트할 수 있습니다.", "확인", null, NaviPopupCode.POPUP_RC_MAIN_ALERT_UPGRADE_NOTIFY);
				else
					ShowOptionalPopup();
			}
			else if (!ProcAuthPopupResult(resultCode, nRet))
				ProcPopupResult(resultCode, nRet);
			// Every popup answer, whichever branch took it, is reported back to NaviPopupMgr.
			NaviPopupMgr.SetEndPopup(resultCode);
			return;
		}
		if (requestCode == INaviAppInterfaceAdapter.CONTRACT_CODE_FOR_MANAGER_RETURE) {
			ProcManagerResult(resultCode, data);
			return;
		}
		if (requestCode == REQ_INAPP) {
			ProcInAppResult(resultCode, data);
			return;
		}
		if (requestCode == REQ_ROUTE_OPTION) {
			ProcRouteOptionResult(resultCode);
			return;
		}
		if (requestCode == IntentCodeDef.ACTY_ROADVIEW)	// 항공뷰/거리뷰는 지도 이동에서만 열린다
			m_bGuideStatus = false;
		// Every other request code (screens, settings, road view) is handled by the result code
		// alone.
		ProcScreenResult(resultCode, data);
	}

	private void ProcPopupResult(int nRC, int nRet) {
		switch (nRC) {
		case NaviPopupCode.POPUP_RC_CHECK_POINT:	// 확인이 필요한 목적지 (obj: RpPoint)
			// The goal is taken from the popup's object parameter, added to the UI goals and
			// checked by map and link id before the search.
			if (nRet == NaviPopupMgr.BTN_POSITIVE && NaviPopupMgr.GetCurrentObjParam() instanceof RpPoint) {
				RpPoint goal = (RpPoint) NaviPopupMgr.GetCurrentObjParam();
				RoutePointMgr.GetInstance().AddUIGoalPoint(goal);
				NaviMessage msg = MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_CHECK_UI_GOAL_POINT);
				msg.setMsgVal1(goal.GetMapId());
				msg.setMsgVal2(goal.GetLinkId());
				SendNaviMessage(msg);
				RequestRoutePlan();
			}
			break;
		case NaviPopupCode.POPUP_RC_ROUTE_PLAN_WAY_SET:	// obj: "x|y|좌표종류|RpType", str: 이름
			// Only the two buttons act; back and other answers leave the goals as they are.
			if (nRet == NaviPopupMgr.BTN_POSITIVE || nRet == NaviPopupMgr.BTN_NEGATIVE) {
				// Example: "1234|5678|0|1" gives x 1234, y 5678 and RpType 1, so SetGoalAndPlan
				// runs with the popup's name.
				String[] arr = ((String) NaviPopupMgr.GetCurrentObjParam()).split("\\|");
				int nRpType = Integer.parseInt(arr[3]);
				// Positive means the final destination only, so earlier goals and the goal flag
				// are cleared first.
				if (nRet == NaviPopupMgr.BTN_POSITIVE) {
					RoutePointMgr.GetInstance().ClearUIGoalPoint();
					SendNaviMessage(MakeMsg(NaviMessage.MSG_DISPLAY, NaviMsgType.DP_MSG_SET_GOAL_FLAG));
				}
				if (nRpType == 2) {
					Intent intent = new Intent();
					// For RpType 2 the button decides whether via points are kept (negative) or
					// dropped (positive).
					intent.putExtra("RpIncludeViaType", nRet == NaviPopupMgr.BTN_POSITIVE ? 0 : 1);
					RunDirectRoutePlan(intent);
				} else {
					SetGoalAndPlan(Integer.parseInt(arr[0]), Integer.parseInt(arr[1]), NaviPopupMgr.GetCurrentStrParam());
				}
			}
			break;
		case NaviPopupCode.POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY:
		case NaviPopupCode.POPUP_RC_TCON_PLUS_LIMIT_AREA_NOTIFY_IN_DEST:
			// The limited-area answer goes to the route planner as a yes or a no message.
			SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, nRet == NaviPopupMgr.BTN_POSITIVE ? NaviMsgType.RP_MSG_ROUTEPLAN_LIMITED_AREA_YES : NaviMsgType.RP_MSG_ROUTEPLAN_LIMITED_AREA_NO));
			break;
		case NaviPopupCode.POPUP_RC_USER_DELPOINT_CONFIRM:
			if (nRet == NaviPopupMgr.BTN_POSITIVE)
				m_MapUIManager.GetGuideLayout().onClickSafeSymbolConfirm(NaviPopupMgr.GetCurrentStrParam());
			break;
		case NaviPopupCode.POPUP_RC_ROUTE_CANCLE:
			if (nRet == NaviPopupMgr.BTN_POSITIVE)
				SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL));
			break;
		case NaviPopupCode.POPUP_RC_INVAILD_FINISH:
			CloseUIActivity();
			break;
		default:	// 3, 9, 11, 52, 59, 60, 68: 알림만
			break;
		}
	}

	/** 검색, 경로, 교통 화면이 돌려준 결과 (IntentCodeDef 2000~2011). */
	private void ProcScreenResult(int resultCode, Intent data) {
		switch (resultCode) {
		case IntentCodeDef.RESULT_CODE_POSITON: {	// 위치를 지도에 보여준다
			if (data == null) break;
			// Positions come as registration coordinates; 0,0 counts as none in ShowPosition.
			int nX = data.getIntExtra("SELECTED_DESTINATION_POS_DPX", 0);
			int nY = data.getIntExtra("SELECTED_DESTINATION_POS_DPY", 0);
			String strTitle = data.getStringExtra("SELECTED_DESTINATION_TITLE");
			if (data.getBooleanExtra("IS_DIRECT_ROUTE_SEARCH", false)) {
				RoutePlanToGoal(nX, nY, strTitle);
				break;
			}
			ShowPosition(nX, nY, strTitle);
			if (data.getBooleanExtra("SELECTED_DESTINATION_SHOW_TOAST", false) && strTitle != null)
				SimpleMessage(strTitle);
			break;
		}
		case IntentCodeDef.RESULT_CODE_ROUTEPLAN: {	// 경로 탐색
			if (data == null) break;
			// A missing RpType means 1, a single destination point.
			int nRpType = data.getIntExtra("RpType", 1);
			if (nRpType == 1) {
				int nX = data.getIntExtra("RpXpos", 0);
				int nY = data.getIntExtra("RpYpos", 0);
				// Coordinate type 2 is longitude/latitude, converted to registration coordinates
				// first.
				if (data.getIntExtra("RpCoordType", 0) == 2) {
					int[] nRegX = new int[1], nRegY = new int[1];
					NaviGeo.lonlat2Reg(nX, nY, nRegX, nRegY);
					nX = nRegX[0];
					nY = nRegY[0];
				}
				String strName = data.getStringExtra("RpPoiName");
				// The POI name comes first, and the admin name is used when there is none.
				if (strName == null)
					strName = data.getStringExtra("RpAdminName");
				RoutePlanToGoal(nX, nY, strName);
			} else if (nRpType == 2) {
				RunDirectRoutePlan(data);
			} else if (nRpType == 3 || nRpType == 4) {	// 3: 고른 구간 회피, 4: 사고 지점 회피 (TCONAdmin 에 넣어 두었다)
				if (nRpType == 3)
					AddAvoidLinks(data);
				// Avoid options replace the request options; the planner's two flags tell segment
				// avoidance (3) from incident avoidance (4).
				RouteTblMgr.getInstance().SetReqAvoidRPOption();
				m_RPAdapter.SetAvoidFlag(nRpType == 3);
				m_RPAdapter.SetRtmAvoidFlag(nRpType == 4);
				NaviPopupMgr.ShowWaitCursor(this, "경로를 탐색하고 있습니다.");
				SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_START));
			} else {	// 0: 경로 지점 화면에서 정한 지점들
				RequestRoutePlan();
			}
			break;
		}
		case IntentCodeDef.RESULT_CODE_ROUTEPOINT: {	// 경로 지점으로 고른 위치: 경로 지점 화면으로 넘긴다
			if (data == null) break;
			Intent intent = new Intent(this, ActyRoutePoint.class);
			// All extras are copied on to the route point screen.
			intent.putExtras(data);
			startActivityForResult(intent, REQ_SCREEN);
			break;
		}
		case IntentCodeDef.SIMULATION_MODE:		// 모의 주행
			NaviMessage msgSimul = MakeMsg(NaviMessage.MSG_MMC, NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START);
			msgSimul.setMsgVal1(1);
			SendNaviMessage(msgSimul);
			break;
		case IntentCodeDef.ROUTE_OPTION_CHANGE_ROUTEDATA:		// 경로 옵션 변경
			SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_OPTION_CHANGE));
			break;
		case IntentCodeDef.ROUTE_CANCEL:		// 경로 취소
			SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_CANCEL));
			break;
		case IntentCodeDef.RESULT_CODE_AVOID_CANCLE:		// 회피 경로 취소
			SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_AVOID_CANCLE));
			break;
		case IntentCodeDef.ROUTE_ALL_VIEW: {	// 전체 경로 보기
			NaviMessage msgAll = MakeMsg(NaviMessage.MSG_DISPLAY, NaviMsgType.DP_MSG_SHOW_ALL_ROUTE_LINE);
			// The line shown is that of the current guide option.
			msgAll.setStrVal1(RouteTblMgr.getInstance().CurGuideOption());
			SendNaviMessage(msgAll);
			break;
		}
		default:		// 0, 2003, 2004, 2011: 돌아오기만 함. 검색/항공뷰/거리뷰가 UI 로 둔 상태를 연 때의 상태로 되돌린다
			if (GetNaviStatus() == NaviStatus.UI)
				m_MainThread.SetNaviStatus(m_bGuideStatus ? NaviStatus.GUIDE : NaviStatus.MAP_MOVE);
			break;
		}
	}

	/** 경로 요약 화면이 고른 구간(AvoidList 의 AvoidS<i>~AvoidE<i> 링크 순번)을 회피 링크로 넣는다. */
	private void AddAvoidLinks(Intent data) {
		Bundle list = data.getBundleExtra("AvoidList");
		RouteTbl rtbl = RouteTblMgr.getInstance().getRouteTbl(RouteTblMgr.getInstance().CurGuideOption());
		if (list == null || rtbl == null)
			return;
		// Earlier avoid links are cleared, so each answer replaces the set instead of adding to
		// it.
		m_RPAdapter.ClearAvoidLink();
		for (int i = 0; i < data.getIntExtra("AvoidCnt", 0); i++) {
			// Missing indices are skipped. Each range is inclusive: AvoidS0 = 5 and AvoidE0 = 7
			// add links 5, 6 and 7 of the guided route.
			if (!list.containsKey("AvoidS" + i))
				continue;
			for (int n = list.getInt("AvoidS" + i); n <= list.getInt("AvoidE" + i); n++) {
				RouteTbl.rltLink link = rtbl.getlink(n);
				hwAvoidLink avoid = new hwAvoidLink();
				avoid.setmapid(link._mapid);
				avoid.setlinkid(link._linkid);
				avoid.setnodeid(link._nodeid);
				m_RPAdapter.AddAvoidLink(avoid);
			}
		}
	}

	private void ShowPosition(int nRegX, int nRegY, String strName) {
		if (nRegX == 0 && nRegY == 0)
			return;
		NaviDataController.setIsMapTouch(false);
		NaviDataController.setSelectedMapPoint(nRegX, nRegY);
		NaviDataController.setSrchQt_x(nRegX);
		NaviDataController.setSrchQt_y(nRegY);
		// The current-position mode is switched off before the map moves to the point.
		SendNaviMessage(MakeMsg(NaviMessage.MSG_DISPLAY, NaviMsgType.DP_MSG_SETCURRENT_OFF));
		NaviMessage msg = MakeMsg(NaviMessage.MSG_DISPLAY, NaviMsgType.DP_MSG_MOVE_MAP);
		msg.setMsgVal1(nRegX);
		msg.setMsgVal2(nRegY);
		msg.setMsgVal3(10);	// 지도 UI 의 지도 이동 종류 10: 탐색/출발/도착, 항공뷰/거리뷰 단추
		msg.setStrVal1(strName == null ? "" : strName);
		SendNaviMessage(msg);
	}

	/** 안전 운전 안내(메인 경고)를 처음 한 번 띄운다. */
	private void ShowMainAlert() {
		if (m_bMainAlertShowed)
			return;
		// 교통정보 서비스를 쓰면 교통정보 안내도 함께 (7)
		ConfigData cfd = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		PopupItem pItem = new PopupItem();
		// Traffic service type 1 chooses the traffic variant of the alert; onActivityResult treats
		// both codes the same.
		pItem.SetData("안내", getString(R.string.notice_text), "확인", cfd != null && cfd.value == 1
				? NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED_TCON : NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED);
		// Uses the force cut-in sync type, unlike the sequence type of every other popup here.
		ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_FORCE_CUTIN);
	}

	/** 단축 아이콘/SMS 링크로 받은 목적지. 처리할 것이 없으면 false. */
	private boolean ProcessShortCut() {
		if (!m_bShortCutPending)
			return false;
		// Cleared before handling so the same intent is never processed twice; the method still
		// returns true when the SMS code cannot be resolved.
		m_bShortCutPending = false;
		if (m_AnalyzeIntent.GetIntentType() == AnalyzeIntent.INTENT_TYPE_SHORT_CUT) {
			ShortCutDataObj obj = (ShortCutDataObj) m_AnalyzeIntent.GetShortCutDataObj();
			RoutePlanToGoal((int) obj.GetDestX(), (int) obj.GetDestY(), obj.GetPOI());
		} else {	// SMS 링크: i=<아이코드>, name=<이름>
			SMSShortCutDataObj obj = (SMSShortCutDataObj) m_AnalyzeIntent.GetShortCutDataObj();
			Point pt = new Point();
			// A code that cannot be resolved only shows a message, and no search starts.
			if (AdminManager.GetInstance().icode2point(obj.GetICODE(), pt))
				RoutePlanToGoal((int) (pt.x * 1.2), pt.y, obj.GetPOI());
			else
				SimpleMessage("위치 코드를 찾을 수 없습니다.");
		}
		return true;
	}

	public void ProcessPushNoti(Intent i) {
		// Only intents carrying PushType are read; the stored values feed the optional and
		// purchase popups later in the auth chain.
		if (i == null || !i.hasExtra("PushType"))
			return;
		m_AuthMgr.SetPushType(i.getIntExtra("PushType", AuthMgr.AUTH_PUSH_NONE));
		m_AuthMgr.SetPushPopupTitle(i.getStringExtra("PushTitle"));
		m_AuthMgr.SetPushPopupContent(i.getStringExtra("PushContent"));
		m_AuthMgr.SetPushUrl(i.getStringExtra("PushUrl"));
	}

	//==================================================================================
	// 다른 부분이 부르는 것
	//==================================================================================

	public void ShowActyPopup(PopupItem p, int syncType) {
		// Every popup uses REQ_POPUP, so all answers arrive in the popup branch of
		// onActivityResult.
		NaviPopupMgr.ShowActyPopup(this, REQ_POPUP, p, syncType);
	}

	public void SendBR2Activity(String action, WorkerThreadMessage m) {
		// The broadcast action is the fixed prefix plus the given action; receivers get the worker
		// type and task id as extras.
		Intent intent = new Intent("com.pritabex.i3dlite." + action);
		intent.putExtra("WRK_TYPE", m.getWorkerType());
		intent.putExtra("TASK_ID", m.getTaskID());
		sendBroadcast(intent);
	}

	public void CloseUIActivity() {
		// Tells the solution plugin that navigation ended before finishing;
		// CloseUIActivity_MANAGER finishes without that.
		if (m_SolutionMgr != null)
			m_SolutionMgr.setNaviStatus(SolutionManager.INAVI_STATUS_END);
		finish();
	}

	public void CloseUIActivity_MANAGER() {
		finish();
	}

	public void SetManagerStopErrorCode() {
		m_bManagerStopError = true;
	}

	public Handler GetNaviTimerHandler() {
		return m_NaviTimerHandler;
	}

	public MapUIManager GetMapUIManager() { return m_MapUIManager; }
	public MapUIDrawer GetMapUIDrawer() { return m_MapUIDrawer; }
	public NaviRouteTblAdapter GetRouteTableAdapter() { return m_RtblAdapter; }
	public SolutionManager getSolutionMgr() { return m_SolutionMgr; }
	public BTManager getBTManager() { return m_BTManager; }
	public ExpressDataMgr getExpressData() { return m_ExpressData; }
	public MapMovePositionMgr getMapMovePosMgr() { return m_MapMovePosMgr; }

	/**
	 * These read the main thread or adapters directly, so InitMapFunction must have run first.
	 */
	public NaviStatus GetNaviStatus() { return m_MainThread.GetNaviStatus(); }
	public Point getCarPosition() { return m_MainThread.getCarPosition(); }
	public int GetCurTCONIconType() { return m_MainThread.GetCurTCONIconType(); }
	public int GetCurDPLevel() { return m_DisplayAdapter.GetDPLevelGuide(); }
	public int GetDualViewWidth() { return m_DisplayAdapter.GetDualViewWidth(); }
	public boolean IsShowVectorZoom() { return m_DisplayAdapter.IsShowVectorZoom(); }
	public boolean IsShowAllRoute() { return m_DisplayAdapter.IsShowAllRouteLine(); }
	public boolean IsExpressMode() { return m_MapUIManager.IsExpressMode(); }
	public boolean IsRoute() { return m_RtblAdapter != null && m_RtblAdapter.IsRoute(); }
	public int GetLayoutViewMode() { return m_MapUIManager.GetCurViewMode(); }
	public boolean IsNetworkAvail() { return CommonDef.IsNetworkAvailable(this); }
	public boolean IsWifiDevice() { return m_AuthMgr.IsWifi(); }
	/**
	 * A result below 0 means the ticket is expired at the given time, as ProcInAppResult reads it.
	 */
	public int IsLocalTicketExpired(long now) { return m_AuthMgr.IsExpired(now); }

	public String GetAppVer() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Falls back to the AppVersion string resource when the package lookup throws.
			return getString(R.string.AppVersion);
		}
	}

	public GPSInfo getLastGPS() { return m_LastGPS != null ? m_LastGPS : m_MainThread.GetLastGPSInfo(); }
	public MMCInfo getLastMMC() { return m_LastMMC != null ? m_LastMMC : m_MainThread.GetLastMMCInfo(); }

	public void SetGPSInfo(MMCInfo m, GPSInfo g) {
		m_LastMMC = m;
		m_LastGPS = g;
		// Stored and pushed to NaviDataController even before the map UI exists; only the symbol
		// drawing needs m_MapUIManager.
		NaviDataController.SetCurGpsInfo(g);
		NaviDataController.SetCurMMCInfo(m);
		if (m_MapUIManager == null)
			return;
		// 지도 보기 단추의 GPS/나침반 그림 (20), 듀얼 뷰면 2차 뷰의 단추도 (35). 나침반 그림은 1~36 (36: 북쪽이 위)
		int nHeading = m == null ? 36 : 36 - m.heading / 10 % 36;
		// Example: heading 90 gives 36 - 9 = 27, heading 0 or 360 gives 36, and heading 355 gives
		// 1. A null MMC draws north-up (36).
		SendGPSMessage(DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL, IsGPSOn(g, m), nHeading, m_MapUIManager.GetCurViewMode());
		// In dual view the secondary view's symbol is drawn too, using that view's own mode.
		if (m_MapUIManager.IsCurDualView())
			SendGPSMessage(DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL_SEC_VIEW, IsGPSOn(g, m), nHeading, m_MapUIManager.GetCurViewModeSec());
	}

	/**
	 * arg1 carries GPS on or off and arg2 the compass picture; the bundle adds whether the GPS is
	 * external (Bluetooth) and the view mode.
	 */
	private void SendGPSMessage(int nWhat, int nGPSOn, int nHeading, int nViewMode) {
		Message msg = Message.obtain();
		msg.what = nWhat;
		msg.arg1 = nGPSOn;
		msg.arg2 = nHeading;
		Bundle b = new Bundle();
		b.putBoolean(DefGuideDriveLayout.KEY_GPS_IS_EXTERNAL, m_bUseBTGPS);
		b.putInt(DefGuideDriveLayout.KEY_GPS_DP_VIEW_MODE, nViewMode);
		msg.setData(b);
		m_MapUIManager.SendUIMessage(msg);
	}

	public int IsGPSOn(GPSInfo g, MMCInfo m) {
		// Returns the GPS status of g, or 0 when there is no GPS info.
		return g == null ? 0 : g.gpsStatus;
	}

	public ArrayList<SummaryRoadData> GetRouteMajorRoadData(String opt) {
		// A null list from the guidance adapter stays null.
		return ToSummaryRoad(m_GuideAdapter.getMajorRoadInfo(opt));
	}

	public ArrayList<SummaryRoadData> GetAvoidRouteMajorRoadData() {
		return ToSummaryRoad(m_GuideAdapter.getAvoidMajorRoadInfo());
	}

	/**
	 * Copies the type, number and name of each major road, keeping their order.
	 */
	private static ArrayList<SummaryRoadData> ToSummaryRoad(ArrayList<NaviRouteSummaryInfo.routeMajorRoad> arrRoad) {
		if (arrRoad == null)
			return null;
		ArrayList<SummaryRoadData> arr = new ArrayList<SummaryRoadData>(arrRoad.size());
		for (NaviRouteSummaryInfo.routeMajorRoad road : arrRoad)
			arr.add(new SummaryRoadData(road.getRoadType(), road.getRoadNum(), road.getRoadName()));
		return arr;
	}

	/** 고속도로 모드 목록 (NaviHighWayMgr) 을 급축소 목록 데이터로 옮긴다. */
	public void setExpressData() {
		// Icon types other than rest area, junction, interchange and toll gate are left out; every
		// item gets 0 as its second value.
		ArrayList<ExpressBaseObj> arr = new ArrayList<ExpressBaseObj>();
		for (NaviHighWayMgr.HighWayData d : NaviHighWayMgr.getInstance().getHighWayList()) {
			short nType = (short) d.getIconType();
			if (nType == DefExpressMode.MODE_REST_AREA)
				arr.add(new ExpressDataRestArea(nType, (short) 0, d.getStrName(), d.getRemainDist(), d.getStrTime(), d.getRestInfo()));
			else if (nType == DefExpressMode.MODE_JC)
				arr.add(new ExpressDataJC(nType, (short) 0, d.getStrName(), d.getRemainDist(), d.getStrTime(), d.getTurnInfo(), d.getNextTurnInfo(), d.getNextNextTurnInfo(), d.getStrDirection()));
			else if (nType == DefExpressMode.MODE_IC)
				arr.add(new ExpressDataIC(nType, (short) 0, d.getStrName(), d.getRemainDist(), d.getStrTime(), d.getTurnInfo()));
			else if (nType == DefExpressMode.MODE_TG)
				arr.add(new ExpressDataTG(nType, (short) 0, d.getStrName(), d.getRemainDist(), d.getStrTime(), d.getDCType(), d.getDCRate(), d.getTollPrice()));
		}
		// The whole list is replaced in one setData call.
		m_ExpressData.setData(arr);
	}

	public void removeExpressData() {
		m_ExpressData.removeAllData();
	}

	/** 효과음 파일(지도 데이터의 sound/effect<n>.wav) 을 재생 대기열에 넣는다. */
	public void SetSoundSet(int n) throws IOException {
		File file = new File(NaviDataController.getPath("MAPDATA_PATH") + "sound" + File.separator + "effect" + n + ".wav");
		// The buffer is sized from file.length(); a single read that returns fewer bytes throws
		// instead of queuing a partial sound.
		byte[] buf = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			if (in.read(buf) != buf.length)
				throw new IOException("short read: " + file);
		} finally {
			// The stream is closed even when the read throws.
			in.close();
		}
		m_AudioMgr.SetEffectBuf22(buf, buf.length);
	}

	/** 밤에는 화면 밝기를 낮춘다 (지도 테마는 메인 스레드가 바꾼다). */
	public void ApplyDayOrNightEffect(final boolean bNight, String s) {
		// Window attributes must be changed on the UI thread, so the work is posted there.
		runOnUiThread(new Runnable() {
			public void run() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Night uses half brightness; day hands control back to the system setting
				// (BRIGHTNESS_OVERRIDE_NONE).
				float fBrightness = bNight ? 0.5f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				// The window is updated only when the value actually changes.
				if (lp.screenBrightness != fBrightness) {
					lp.screenBrightness = fBrightness;
					getWindow().setAttributes(lp);
				}
			}
		});
	}

	public void RTMReRoute(boolean b) {
		// Asks the route planner to start a re-search through the message bus.
		NaviMessage msg = MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_REQ_RE_ROUTEPLAN_START);
		SendNaviMessage(msg);
	}

	public void HappyWayStop() {
		// Resets the planner's result code when the route request stops.
		if (m_RPAdapter != null)
			m_RPAdapter.InitResultCode();
	}

	/** TCON 서비스를 멈추거나(0) 다시 시작한다(1). */
	public void ServiceReStart(int n) {
		if (m_TconSvcMgr == null)
			return;
		// With 0 the stored CTT and RTM data are cleared; any other value starts the service again
		// only when no service connection exists.
		if (n == 0) {
			TCONAdmin.getInstance().ClearCTT();
			TCONAdmin.getInstance().ClearRTM();
		} else if (m_TconSvcMgr.getTconService() == null) {
			m_TconSvcMgr.Start();
		}
	}

	public void OpenTconActy(int idx, boolean b) {
		Intent intent = new Intent(this, com.pritabex.sundo.inavi3d.activity.ActyTrafficInfo.class);
		// TABSELINDEX picks the tab the traffic screen opens on.
		intent.putExtra("TABSELINDEX", idx);
		intent.putExtra("IsRoute", IsRoute());
		startActivityForResult(intent, REQ_SCREEN);
	}

	public void RouteDataPanel() {
		// Opens only when a route exists; distance, time and the option index come from the
		// current guide option.
		if (!IsRoute())
			return;
		Intent intent = new Intent(this, RouteDataActivity.class);
		intent.putExtra("Option", RouteTblMgr.getInstance().GetRouteOptArrayIndex(RouteTblMgr.getInstance().CurGuideOption()));
		intent.putExtra("TotalDistance", RouteTblMgr.getInstance().CurRouteDistance());
		intent.putExtra("TotalTime", RouteTblMgr.getInstance().CurRouteTime());
		intent.putExtra("around_center_x", getCarPosition().x);	// 경로 지점 검색의 중심: 차 위치
		intent.putExtra("around_center_y", getCarPosition().y);
		intent.putExtra("user_avoid_cnt", m_RPAdapter.getUserAvoidCnt());	// 구간 회피가 있으면 회피취소를 켠다
		startActivityForResult(intent, REQ_SCREEN);
	}

	public void RouteResultInfo(int dist, int time) {
		NaviDataController.SetCurPosInfo(dist, time);
	}

	public void GoHome() {
		GoSavePoint(NaviDataController.getSavePointManager().getHome(), "집");
	}

	public void GoFavorite() {
		GoSavePoint(NaviDataController.getSavePointManager().getFavorite(), "자주 가는 곳");
	}

	/** 등록 지점(경위도)으로 탐색한다. 등록되지 않았으면 알리기만 한다. */
	private void GoSavePoint(SavePoint pt, String strName) {
		if (pt == null) {
			SimpleMessage("'" + strName + "'(으)로 등록한 지점이 없습니다.");
			return;
		}
		int[] nRegX = new int[1], nRegY = new int[1];
		// Saved points are longitude/latitude and are converted first; RoutePlanToGoal may then
		// ask how to combine them with existing goals.
		NaviGeo.lonlat2Reg(pt.getX(), pt.getY(), nRegX, nRegY);
		RoutePlanToGoal(nRegX[0], nRegY[0], strName);
	}

	public void GoRecentDest() { startActivityForResult(new Intent(this, ActyRecentDest.class), REQ_SCREEN); }
	public void GoRegPoint() { startActivityForResult(new Intent(this, ActySavepointFolder.class), REQ_SCREEN); }
	public void GoCCTV() {
		Intent intent = new Intent(this, ActyRouteNearCCTV.class);
		// Passes the first two bundles of the route summary for index 0 as the main and sub
		// summaries.
		Bundle[] smrBundle = NaviRouteSummaryInfo.getInstance().GetRouteSmrData(0);
		intent.putExtra("sumMain", smrBundle[0]);
		intent.putExtra("sumSub", smrBundle[1]);
		startActivityForResult(intent, REQ_SCREEN);
	}

	/** 환경설정 화면: 경로 유무, 안전운전(카메라) DB 버전(엔진의 yyyymmdd), 블루투스 GPS 사용 여부를 넘긴다. */
	public void GoConfig() {
		Intent intent = new Intent(this, ConfigIntroRed.class);
		intent.putExtra("IsRoute", IsRoute());
		intent.putExtra("CameraVer", m_GuideAdapter.GetCameraVer());
		intent.putExtra("UseBTGPS", m_bUseBTGPS);
		// Opened with ACTY_USER_CONFIG, so its answer reaches ProcScreenResult by result code.
		startActivityForResult(intent, IntentCodeDef.ACTY_USER_CONFIG);
	}

	/** 메뉴 키: 지도 화면이 동작 중이면 환경설정을 연다. 검색 키: 검색 메뉴 (중심은 차 위치, 지도 이동 중이면 옮긴 지도 중심). */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Both keys work only after the main alert was answered; otherwise the default key
		// handling runs.
		if (keyCode == KeyEvent.KEYCODE_MENU && m_bMainAlertShowed) {
			GoConfig();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH && m_bMainAlertShowed) {
			boolean bMove = GetNaviStatus() == NaviStatus.MAP_MOVE;
			Point car = getCarPosition();
			Intent intent = new Intent(this, com.pritabex.sundo.inavi3d.activity.search.ActySearchMain.class);
			intent.putExtra("IsRoute", IsRoute());
			intent.putExtra("around_center_x", bMove ? (int) NaviDataController.getSelectedMapPoint_x() : car.x);
			intent.putExtra("around_center_y", bMove ? (int) NaviDataController.getSelectedMapPoint_y() : car.y);
			intent.putExtra("is_status_guide", !bMove);
			startActivityForResult(intent, REQ_SCREEN);
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	public void GoRouteCancel() {
		if (!IsRoute())
			return;
		// Asks first; a positive answer sends the cancel message from ProcPopupResult.
		PopupItem pItem = new PopupItem();
		pItem.SetData("경로 취소", "설정된 경로를 취소하시겠습니까?", "예", "아니요", NaviPopupCode.POPUP_RC_ROUTE_CANCLE);
		ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
	}

	public void GoVoiceCommand() {
		Intent intent = new Intent(this, ActyTotalSearch.class);
		// The free-form language model extra goes to the search screen for voice input.
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		startActivityForResult(intent, REQ_SCREEN);
	}

	/** 메인 스레드에서도 불리므로 UI 스레드에서 띄운다. */
	public void SimpleMessage(final String s) {
		runOnUiThread(new Runnable() {
			public void run() {
				NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_CENTER_MSG, UIActivity.this, s, 0, 0, -1).show();
			}
		});
	}

	public void NotifyCnt(String s) { SimpleMessage(s); }
	public void ShowToastTrafficDataReceived(String s) { SimpleMessage(s); }

	public void ShowQuickMuteIcon(boolean b) {
		Message msg = Message.obtain();
		msg.what = 5;
		msg.arg1 = b ? 1 : 0;
		m_MapUIManager.SendUIMessage(msg);
	}

	public void ShowLocus(boolean b) { m_bShowLocus = b; }
	public void SetLogFileName() {
		// Drive logs go to the log path, named by the main thread's formatted current time with a
		// .dlg extension.
		m_MMCAdapter.setLogDrive(true, NaviDataController.getPath("LOG_FILE_PATH") + m_MainThread.formatTime(System.currentTimeMillis()) + ".dlg");
	}

	/**
	 * Clears the history string that onBackPressed reads.
	 */
	public void InitHistoryStr() { HistoryMgr.getInstance().setHistory(null); }
	/**
	 * These remove the extras that mark which screen the map was opened from.
	 */
	public void clearFromRD() { getIntent().removeExtra("FROMROUTEDATA"); }
	public void clearLocationView() { getIntent().removeExtra("FROMAcivity"); }

	public boolean IsFinishedAppInit() { return m_bFinishedAppInit; }
	public boolean IsFinishedInitMapFunction() { return m_bFinishedInitMapFunction; }
	public boolean IsFinishShortCutProcess() { return m_bFinishShortCutProcess; }
	public void NotifyFinishShortCutProcess() { m_bFinishShortCutProcess = true; }
	public boolean IsMainAlertShowed() { return m_bMainAlertShowed; }

	public boolean IsAlphaMapBtn() { return m_bAlphaMapBtn; }
	public void AdjustAlphaToMapBtn(boolean b) { m_bAlphaMapBtn = b; }
	public int GetAlphaSpeed() { return m_nAlphaSpeed; }
	public void SetAlphaSpeed(int n) { m_nAlphaSpeed = n; }
	public boolean GetTimeType() { return m_bTimeType; }
	public void SetTimeType(boolean b) { m_bTimeType = b; NaviHighWayMgr.getInstance().setTimeType(b); }
	public boolean IsVisibleClock() { return m_bVisibleClock; }
	public void VisibleClock(boolean b) { m_bVisibleClock = b; }
	public boolean IsVisibleDirectionInfo() { return m_bVisibleDirectionInfo; }
	public void VisibleDirectionInfo(boolean b) { m_bVisibleDirectionInfo = b; }
	public boolean IsVisibleSafeWarn() { return m_bVisibleSafeWarn; }
	public void VisibleSafeWarn(boolean b) { m_bVisibleSafeWarn = b; }

	/** 화면 회전으로 보기 방식이 바뀌었는지 (확인하면 내린다) */
	public boolean IsDualViewModeChangeByRotate() { return m_bDualViewModeChanged; }
	public void SetDualViewModeChanged() { m_bDualViewModeChanged = false; }
	public boolean IsDriveViewModeChangeByRotate() { return m_bDriveViewModeChanged; }
	public void SetDriveViewModeChanged() { m_bDriveViewModeChanged = false; }

	/** 결과 화면이 옵션을 바꾸러 간다: true 면 고른 빈 칸의 자동탐색 옵션, false 면 탐색옵션 (경로 탐색 설정) */
	public void SetRouteOptionChangedByRouteResult(boolean b) {
		// nTitle is the selected slot counted from 1; the flag tells ProcRouteOptionResult how to
		// read the answer.
		m_bRouteOptionChangedByRouteResult = b;
		Intent intent = new Intent(this, b ? ConfigSelectRouteOption.class : ConfigRouteSearch.class);
		intent.putExtra("nTitle", RouteTblMgr.getInstance().GetSelectIndex() + 1);
		startActivityForResult(intent, REQ_ROUTE_OPTION);
	}

	/** 옵션 화면에서 돌아옴: 칸에 고른 옵션(결과 코드 = 칸 번호)만 더 탐색하고, 탐색옵션이면 모두 다시 탐색한다. */
	private void ProcRouteOptionResult(int resultCode) {
		// The search option screen affects every search, so all options are searched again.
		if (!m_bRouteOptionChangedByRouteResult) {
			RequestRoutePlan();
			return;
		}
		String[] arrOpt = getResources().getStringArray(R.array.RouteOption);
		// The result code is the slot number 1 to 4. Example: 2 reads ROUTE_OPTION_SECOND, and
		// when its value picks a valid array entry and ChangeRPOption accepts it, only that slot
		// is searched again.
		ConfigData cfg = resultCode >= 1 && resultCode <= 4 ? NaviDataController.getConfig(ROUTE_OPTION_CFG[resultCode - 1]) : null;
		if (cfg != null && cfg.value > 0 && cfg.value < arrOpt.length
				&& RouteTblMgr.getInstance().ChangeRPOption(resultCode - 1, arrOpt[cfg.value])) {
			NaviPopupMgr.ShowWaitCursor(this, "경로를 탐색하고 있습니다.");
			SendNaviMessage(MakeMsg(NaviMessage.MSG_RP, NaviMsgType.RP_MSG_ROUTEPLAN_START));
			return;
		}
		// 고르지 않았으면 전의 칸을 다시 고르고 안내 타이머를 다시 돌린다
		GetMapUIManager().SendUIMessage(DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_CHANGE_CANCEL);
		SendNaviMessage(MakeMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT));
	}
	/** 경로 비교 화면이 옵션 변경 탐색을 요청했는지 (NaviMsgHandler 가 알려 준다): 요청 때의 상태를 둔다 */
	public void SetCompareRoutePlan(boolean b) { m_CompareStatus = b ? GetNaviStatus() : null; }
	public void SetAroundCenterPos(int x, int y) { m_nAroundCenterX = x; m_nAroundCenterY = y; }
	/**
	 * Read when a screen returns: a UI status goes back to guide or map move by this flag.
	 */
	public void SetGuideStatus(boolean b) { m_bGuideStatus = b; }
	public void SetLayoutChanging(int n) { m_nLayoutChanging = n; }
}
