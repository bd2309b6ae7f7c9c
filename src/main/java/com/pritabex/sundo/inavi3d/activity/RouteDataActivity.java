/*
 * Shows a route information panel and returns the user's choice to the activity that started it
 * through setResult codes. onCreate holds a screen wake lock, reads the caller's extras and calls
 * DoRouteData, which inflates the layout, computes the distance and time strings in GetRouteData
 * and fills the rows in SetRouteDataForDP. Each selection popup is shown through NaviPopupMgr and
 * comes back through onActivityResult to ShowPopupResult. That method updates the route option,
 * car type or passenger count, saves it to config and redraws the rows. onResume registers a
 * worker broadcast receiver and starts a destination weather request held as a Future; when a
 * weather worker broadcast arrives, the receiver reads that Future and ProcessServerWeather fills
 * or hides the weather panel.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.ResultWeatherData;
import com.pritabex.WorkerFactoryProc.WorkServerWeatherGet;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDriveTimeMgr;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.routepoint.ActyRoutePoint;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.tw.valvatec.NaviRouteSummaryInfo;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Extends MainActivity, so history handling such as popActivityHistory comes from the parent; the
 * panel is rebuilt by DoRouteData on creation and on every orientation change.
 */
public class RouteDataActivity extends MainActivity {

	/**
	 * Index into R.array.CarCategory, loaded from the CAR_TYPE config in GetRouteData; values 0, 1
	 * and 10 are the only ones that enable the passenger row.
	 */
	private int nCarModel = 0;
	/**
	 * Index within the popup list, which omits the first StrRouteOption entry, so it is always
	 * nRouteOption_RP minus one.
	 */
	private int nRouteOption_UI = 0;
	/**
	 * Route option index into StrRouteOption and RouteOption; 0 would make nRouteOption_UI -1.
	 */
	private int nRouteOption_RP = 0;
	/**
	 * Formatted distance text such as "12.4 km", built once in GetRouteData and reused by every
	 * SetRouteDataForDP call.
	 */
	private String m_strTotalDistance = null;
	/**
	 * Formatted time text; it stays null if GetRouteData's arrival-time branch computes a total of
	 * zero or less seconds.
	 */
	private String m_strRemainTime = null;
	/**
	 * Passenger setting from PRICE_FELLOW_COUNT; 0 shows the under-three label and any other value
	 * the three-or-more label.
	 */
	private int m_nPerson = 0;
	/**
	 * True selects the duration label and "HH:MM" format for row5, false the arrival label with an
	 * AM/PM prefix.
	 */
	private boolean m_bTimeType = false;
	/**
	 * Set from checkWeather in onResume; ProcessServerWeather hides the panel whenever it is
	 * false.
	 */
	private boolean m_bWeather = false;

	/**
	 * Request code for ActyRoutePoint; onActivityResult forwards ROUTE_CANCEL and finishes on
	 * ACTIVITY_FINISH only for this code.
	 */
	public static final int ACTY_ROUTEPOINT_CODE = 60;
	public static final int ACTY_ROUTESUMMARY_OLD_CODE = 61;
	public static final int ACTY_ROUTETOLLPAY_CODE = 64;
	/**
	 * Selectors passed to SetConfigData to choose which config key to write and which message to
	 * send.
	 */
	private static final int CONFIG_DATA_CARTYPE = 1;
	private static final int CONFIG_DATA_FELLOW = 2;

	public static final String LOG_TAG_BS = "devtag";

	/**
	 * A success value of 0 is declared here but is not read by any code in this class.
	 */
	private static int LIVE_SEARCH_SUCCESS = 0;
	/**
	 * Result code from ActyRoutePoint that makes this activity finish without setting a result of
	 * its own.
	 */
	private static final int ACTIVITY_FINISH = 4;

	/**
	 * Map center handed in as extras and passed unchanged to ActyRoutePoint; onCreate overwrites
	 * the -1 defaults with 0 when the extras are absent.
	 */
	private int m_aroundX = -1;
	private int m_aroundY = -1;
	/**
	 * Avoid count supplied by the caller; with the -1 default, only TCONAdmin's count can enable
	 * the avoid-cancel button.
	 */
	private int m_userAvoidCnt = -1;

	/**
	 * Popup result codes; ShowPopupResult switches on them and hands each back to
	 * NaviPopupMgr.SetEndPopup when it finishes.
	 */
	private final int POPUP_RC_CHANGE_ROUTEOPTION_CONFIRM = 1000;
	private final int POPUP_RC_ROUTE_CANCLE = 1001;
	private final int POPUP_RC_CARCATEGORY = 1002;
	private final int POPUP_RC_PERSON = 1003;
	private final int POPUP_RC_ROUTE_OPTION = 1004;
	
	IntentFilter itfWrk;
	/**
	 * Pending weather request. It is non-null only between OnServerWeatherView and the receiver
	 * consuming it, which keeps duplicate requests from starting on repeated onResume calls.
	 */
	Future<ResultData<ResultWeatherData>> m_ftWeatherData = null;
	/**
	 * Last weather result, kept so onConfigurationChanged can repaint the freshly inflated weather
	 * views without a new request.
	 */
	ResultWeatherData m_resultWeatherData = null;

	@Override
	protected void onStart() {
		// Default result for leaving without a choice; each button handler later replaces it with
		// its own result code before finish.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		getIntent().putExtra("strName", "RouteDataActivity");
		super.onStart();
	}

	/**
	 * UI and RP indexes are always set together here; callers pass (n, n + 1) to keep the
	 * one-offset relation between them.
	 */
	public void setCurRouteOption(int opt_ui, int opt_rp) {
		this.nRouteOption_UI = opt_ui;
		this.nRouteOption_RP = opt_rp;
	}

	public int getCurRouteOptionUI() {
		return this.nRouteOption_UI;
	}

	public int getCurRouteOptionRP() {
		return this.nRouteOption_RP;
	}

	/**
	 * Route option saved when the option popup opens, so a cancel or a declined re-search can
	 * restore it.
	 */
	private int m_preoption;

	public void setPreRouteOption(int routeoption) {
		m_preoption = routeoption;
	}

	public int getPreRouteOption() {
		return m_preoption;
	}
	
	/**
	 * Inflates the layout and then fills it. GetRouteData must run after setContentView because it
	 * ends in SetRouteDataForDP, which looks the rows up by id.
	 */
	public void DoRouteData()
	{
		// Called again on each orientation change, so every listener and row state below is
		// re-created on the new views.
		setContentView(R.layout.routedata_panel);
		
		NaviTextView text = (NaviTextView) findViewById(R.id.title_text);
		text.setText("경로정보");
		
		
		
		GetRouteData();
		InitClickEvent();

		

		LinearLayout ll = null;
		View iv = null;
		// Every row of the panel first has its right-hand text hidden; rows 4 and 5 only display
		// distance and time, so they get no selector, arrow or click handler.
		ll = getLayout(R.id.row1);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row2);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row3);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);


		ll = getLayout(R.id.row4);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row5);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row6);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row7);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		ll = getLayout(R.id.row8);
		iv = ll.findViewById(R.id.row_text_right);
		iv.setVisibility(View.GONE);

		// Start and goal buttons drop their default backgrounds; their click handlers are set
		// earlier in InitClickEvent.
		findViewById(R.id.btn_startPos).setBackgroundColor(Color.TRANSPARENT);
		findViewById(R.id.btn_endPos).setBackgroundColor(Color.TRANSPARENT);

		getLayout(R.id.row1).setBackgroundResource(R.layout.customlistselector);
		iv = getRightBtn(R.id.row1);
		iv.setVisibility(View.VISIBLE);
		// The full-route row returns ROUTE_ALL_VIEW with the position history string and closes
		// this activity.
		getLayout(R.id.row1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent_ = new Intent();
				intent_.putExtra("HISTORY", HistoryMgr.getInstance()
						.MakePositionViewStr());
				setResult(IntentCodeDef.ROUTE_ALL_VIEW, intent_);
				finish();
			}
		}); // 전체경로

		getLayout(R.id.row2).setBackgroundResource(R.layout.customlistselector);
		iv = getRightBtn(R.id.row2);
		iv.setVisibility(View.VISIBLE);
		// Opens the summary screen with the main and sub bundles of summary 0 from
		// NaviRouteSummaryInfo; request code 1002 has no case of its own in onActivityResult, so
		// only the result-code checks there apply.
		getLayout(R.id.row2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Bundle[] smrBundle = NaviRouteSummaryInfo.getInstance()
						.GetRouteSmrData(0);
				Intent subIntent = new Intent(RouteDataActivity.this,
						ActyRouteSummary.class);
				subIntent.putExtra("TitleType", 0);
				Bundle bunMain = smrBundle[0];
				Bundle bunSub = smrBundle[1];
				subIntent.putExtra("sumMain", bunMain);
				subIntent.putExtra("sumSub", bunSub);
				startActivityForResult(subIntent, 1002);
			}
		}); // 경로요약 보기

		
		getLayout(R.id.row3).setBackgroundResource(R.layout.customlistselector);
		iv = getRightBtn(R.id.row3);
		iv.setVisibility(View.VISIBLE);
		getLayout(R.id.row3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Saves the current option before the popup opens so ShowPopupResult can tell
				// whether the user picked a different one.
				setPreRouteOption(getCurRouteOptionUI());
				String[] strItems = null;
				if (true) { // 첫 항목을 뺀 탐색옵션 목록
					// The first StrRouteOption entry is left out of the list, so list index i
					// stands for route option i + 1. For example, a five-entry array gives a
					// four-item popup whose item 0 is entry 1.
					String[] items = getResources().getStringArray(R.array.StrRouteOption);
					strItems = new String[items.length - 1];
					for (int i = 1; i < items.length; i++) {
						strItems[i - 1] = items[i];
					}
				}
				PopupItem pItem = new PopupItem();
				pItem.SetData("탐색옵션 설정", strItems, getCurRouteOptionUI(), "취소",
						POPUP_RC_ROUTE_OPTION);
				NaviPopupMgr.ShowActyPopup(RouteDataActivity.this,
						IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);

			}
		});

		// Toll row opens the toll detail screen; its result only reaches the general result-code
		// checks in onActivityResult.
		getLayout(R.id.row6).setBackgroundResource(R.layout.customlistselector);
		iv = getRightBtn(R.id.row6);
		iv.setVisibility(View.VISIBLE);
		getLayout(R.id.row6).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent subIntent = new Intent(RouteDataActivity.this,
						ActyRouteDetailTollpay.class);
				startActivityForResult(subIntent, ACTY_ROUTETOLLPAY_CODE);
			}
		});

		// The car-type popup preselects the current nCarModel; the selected index comes back
		// through POPUP_RC_CARCATEGORY.
		getLayout(R.id.row7).setBackgroundResource(R.layout.customlistselector);
		iv = getRightBtn(R.id.row7);
		iv.setVisibility(View.VISIBLE);
		getLayout(R.id.row7).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String[] strCarCate = getResources().getStringArray(
						R.array.CarCategory);
				PopupItem pItem = new PopupItem();
				pItem.SetData("차종설정", strCarCate, nCarModel, "취소",
						POPUP_RC_CARCATEGORY);
				NaviPopupMgr.ShowActyPopup(RouteDataActivity.this,
						IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			}
		});

		// The last row uses the bottom selector so the list's final row gets its own background.
		getLayout(R.id.row8).setBackgroundResource(
				R.layout.customlistselectorbottom);
		iv = getRightBtn(R.id.row8);
		iv.setVisibility(View.VISIBLE);
		getLayout(R.id.row8).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String[] strFellowCnt = getResources().getStringArray(
						R.array.FellowCount);

				PopupItem pItem = new PopupItem();
				pItem.SetData("탑승인원 설정", strFellowCnt, m_nPerson, "취소",
						POPUP_RC_PERSON);
				NaviPopupMgr.ShowActyPopup(RouteDataActivity.this,
						IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);

			}
		});

		// The passenger row is clickable only for car models 0, 1 and 10; SetRouteDataForDP
		// applies the same rule again and also dims the row.
		if (nCarModel == 0 || nCarModel == 1
				|| nCarModel == 10)
			getLayout(R.id.row8).setClickable(true);
		else
			getLayout(R.id.row8).setClickable(false);

		// Distance and time rows take a plain middle background because they have no click action.
		getLayout(R.id.row4).setBackgroundResource(
				R.drawable.route_info_bg_middle);
		getLayout(R.id.row5).setBackgroundResource(
				R.drawable.route_info_bg_middle);

		setBottomMenuBar();
	}
	
	/**
	 * Builds the four bottom buttons each time the layout is inflated; only the avoid-cancel
	 * button can be disabled.
	 */
	public void setBottomMenuBar() {
		// ------ 경로비교 버튼 ------
		LinearLayout ll = (LinearLayout) findViewById(R.id.layout_compare);
		MakeBottomMenuBotton(ll, R.drawable.bottom_menu_route_compariso, "경로비교",
				true);

		ll.setOnClickListener(routecompare_listener);
		// ------ 경로비교 버튼 ------

		// ------ 모의주행 버튼 ------
		ll = (LinearLayout) findViewById(R.id.layout_simul);
		MakeBottomMenuBotton(ll, R.drawable.bottom_menu_simul_drive, "모의주행", true);

		ll.setOnClickListener(simul_listener);
		// ------ 모의주행 버튼 ------

		// ------ 회피취소 버튼 ------
		ll = (LinearLayout) findViewById(R.id.layout_avoidroute_cancle);
		// The avoid-cancel button is enabled when the engine reports avoided segments or the
		// caller passed a positive user avoid count; when disabled it gets no click listener.
		if (TCONAdmin.getInstance().getAvoidCnt() > 0 || m_userAvoidCnt > 0) {
			MakeBottomMenuBotton(ll, R.drawable.bottom_menu_evasion_cancel, "회피취소",
					true);
			ll.setOnClickListener(avoidroutecancle_listener);
		} else {
			MakeBottomMenuBotton(ll, R.drawable.bottom_menu_evasion_cancel, "회피취소",
					false);
		}
		// ------ 회피취소 버튼 ------

		// ------ 경로취소 버튼 ------
		ll = (LinearLayout) findViewById(R.id.layout_route_cancle);
		MakeBottomMenuBotton(ll, R.drawable.bottom_menu_route_cancel, "경로취소", true);

		ll.setOnClickListener(routecancle_listener);
		// ------ 경로취소 버튼 ------
	}

	/**
	 * Styles one bottom button; a disabled button shows its icon at alpha 50 of 255 and the layout
	 * stops taking clicks.
	 */
	public void MakeBottomMenuBotton(LinearLayout layout, int icon_res,
			String text, boolean IsEnable) {
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);
		ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon);
		NaviTextView tvText = (NaviTextView) layout.findViewById(R.id.tvText);

		ivIcon.setImageResource(icon_res);
		tvText.setText(text);

		if (IsEnable == false) {
			ivIcon.setAlpha(50);
			layout.setEnabled(false);
		} else {
			ivIcon.setAlpha(255);
			layout.setEnabled(true);
		}
	}
	
	/**
	 * Returns true unconditionally, so onResume always calls OnServerWeatherView and the weather
	 * panel is shown whenever a result arrives.
	 */
	private boolean checkWeather()
	{
		return true;
	}
	
	/**
	 * Opens route comparison with request code 300; a result code of 300 from it is handled in
	 * onActivityResult by popping history and finishing.
	 */
	View.OnClickListener routecompare_listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(RouteDataActivity.this, ActyCompareRoute.class);
			startActivityForResult(intent,300);
		}
	};
	
	/**
	 * Simulation and avoid-cancel only set their result codes and close; the caller acts on the
	 * code.
	 */
	View.OnClickListener simul_listener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setResult(IntentCodeDef.SIMULATION_MODE);
			finish();
		}
	};
	
	View.OnClickListener avoidroutecancle_listener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setResult(IntentCodeDef.RESULT_CODE_AVOID_CANCLE);
			finish();
		}
	};
	
	/**
	 * Asks for confirmation first; the actual ROUTE_CANCEL result is set in ShowPopupResult when
	 * the positive button is pressed.
	 */
	View.OnClickListener routecancle_listener =  new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String strMsg = null;
			strMsg = String.format("설정된 경로를 취소 하시겠습니까?");
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "예", "아니요",
					POPUP_RC_ROUTE_CANCLE);
			NaviPopupMgr.ShowActyPopup(RouteDataActivity.this,
					IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
		}
	};

	public RouteDataActivity() {

	}

	/**
	 * Back returns RESULT_CODE_ROUTEDATAACTY instead of the RESULT_CANCELED default set in
	 * onStart.
	 */
	@Override
	public void onBackPressed() {
		setResult(IntentCodeDef.RESULT_CODE_ROUTEDATAACTY);
		super.onBackPressed();
	}

	protected PowerManager.WakeLock mWakeLock;

	/**
	 * The wake lock keeps the screen on, dimmed, while the panel is in front; onPause releases it
	 * and onResume takes it again.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
				"My Tag");
		mWakeLock.acquire();

		// Extras are read before DoRouteData because setBottomMenuBar already uses m_userAvoidCnt
		// when it builds the buttons.
		Intent itRouteData = getIntent();
		m_aroundX = itRouteData.getIntExtra("around_center_x", 0);
		m_aroundY = itRouteData.getIntExtra("around_center_y", 0);
		m_userAvoidCnt = itRouteData.getIntExtra("user_avoid_cnt", -1);
		DoRouteData();
	}

	/**
	 * Dispatches a finished popup by its result code. NaviPopupMgr.GetIntRetVal is either a button
	 * constant or, for list popups, the index of the chosen item.
	 */
	private void ShowPopupResult(int resultCode) {
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch (resultCode) {
		// Route cancel completes only on the positive button; any other button leaves the activity
		// open.
		case POPUP_RC_ROUTE_CANCLE:
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				setResult(IntentCodeDef.ROUTE_CANCEL);
				finish();
			}
			break;
		// Confirmation for a re-search. The chosen UI index was stored with SetIntParam and is
		// read back here.
		case POPUP_RC_CHANGE_ROUTEOPTION_CONFIRM:
			int i_reserved = NaviPopupMgr.GetCurrentIntParam();
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				// For example, UI index 2 makes RP option 3; the rows are redrawn and
				// RouteOption[3] becomes the option text for the route table.
				setCurRouteOption(i_reserved, i_reserved + 1);
				SetRouteDataForDP();
				// change rpoption only
				RouteTblMgr rtbl_mgr = RouteTblMgr.getInstance();

				String[] rp_opts = getResources().getStringArray(R.array.RouteOption);
				String opt_str = rp_opts[i_reserved + 1];
				int index = rtbl_mgr.GetSelectIndex();
				// With no selected route entry, index 0 is used so the option change still lands
				// on a table entry.
				if (index < 0) {
					index = 0; // 별도처리 : 선택정보 없음
				}
				rtbl_mgr.ChangeRPOption(index, opt_str);

				// The caller receives ROUTE_OPTION_CHANGE_ROUTEDATA and performs the new search;
				// this activity only records the option.
				setResult(IntentCodeDef.ROUTE_OPTION_CHANGE_ROUTEDATA);
				try {
					Thread.sleep(500);
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (nRetValue == NaviPopupMgr.BTN_NEGATIVE) {
				// Declining the re-search puts the option back to the one saved when the option
				// popup opened.
				int oldopt = getPreRouteOption();
				setCurRouteOption(oldopt, oldopt + 1);
			}
			break;

		case POPUP_RC_CARCATEGORY:
			// The car popup's only button is the cancel button; any other return value is taken as
			// the chosen list index, saved to config and shown.
			if (nRetValue != NaviPopupMgr.BTN_POSITIVE) {
				nCarModel = nRetValue;
				SetConfigData(CONFIG_DATA_CARTYPE);
				SetRouteDataForDP();
			}
			break;

		// Same pattern as the car category: a non-button return is the passenger list index.
		case POPUP_RC_PERSON:
			if (nRetValue != NaviPopupMgr.BTN_POSITIVE) {
				m_nPerson = nRetValue;
				SetConfigData(CONFIG_DATA_FELLOW);
				SetRouteDataForDP();
			}
			break;

		case POPUP_RC_ROUTE_OPTION:
			// Positive here is the popup's cancel button, so the saved option is restored.
			if (nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				int val = getPreRouteOption();
				setCurRouteOption(val, val + 1);
			} else {
				// A list pick updates the option at once; the re-search prompt appears only when
				// it differs from the saved one, and it carries the index for the confirm step.
				setCurRouteOption(nRetValue, nRetValue + 1);
				if (getCurRouteOptionUI() != getPreRouteOption()) {
					String strMsg = null;
					strMsg = String.format("선택된 탐색옵션으로 재 탐색 하시겠습니까?");
					PopupItem pItem = new PopupItem();
					pItem.SetData("안내", strMsg, "예", "아니요",
							POPUP_RC_CHANGE_ROUTEOPTION_CONFIRM);
					pItem.SetIntParam(nRetValue);
					NaviPopupMgr.ShowActyPopup(RouteDataActivity.this,
							IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
				}
			}
			break;
		default:
			break;
		}
		// Each popup code is reported back to NaviPopupMgr after handling, including codes that
		// fell to the default branch.
		NaviPopupMgr.SetEndPopup(resultCode);
	}

	/**
	 * Popup results are handled first. Position, route-plan and compare results are then passed to
	 * the caller unchanged with their data, and a 300 result closes the panel after popping
	 * history.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (requestCode == IntentCodeDef.ACTY_POPUP) {// PopUp Result
			ShowPopupResult(resultCode);
		} else if (resultCode == IntentCodeDef.RESULT_CODE_POSITON || resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN
				|| resultCode == IntentCodeDef.RESULT_CODE_RPCOMPARE_DELIHR) {
			setResult(resultCode, data);
			finish();
		} else if (resultCode == 300) //비교경로 선택했을 때 
		{
			popActivityHistory();
			setResult(IntentCodeDef.RESULT_CODE_ROUTEDATAACTY);
			finish();
		}
		// This switch runs even after an earlier branch called finish, so a route-point result can
		// still set ROUTE_CANCEL.
		switch (requestCode) {
		case ACTY_ROUTEPOINT_CODE:
			if (resultCode == IntentCodeDef.ROUTE_CANCEL) {
				setResult(IntentCodeDef.ROUTE_CANCEL);
				finish();
			} else if (resultCode == ACTIVITY_FINISH) { // 결과로 ACTIVITY_FINISH
				// 이면
				finish();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Both orientations rebuild the whole panel. The cached weather is applied again, or the panel
	 * is hidden when there is no result yet.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.DoRouteData();
			this.ProcessServerWeather(m_resultWeatherData);
		}

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.DoRouteData();
			this.ProcessServerWeather(m_resultWeatherData);
		}

		int keyboardHidden = newConfig.keyboardHidden;
	}

	/**
	 * Reads the route extras, formats distance and time, loads the car and passenger config and
	 * then fills the rows.
	 */
	public void GetRouteData() {
		// A missing "Option" extra gives RP 0 and UI -1.
		int nData = getIntent().getIntExtra("Option", 0);
		nRouteOption_RP = nData;
		nRouteOption_UI = nRouteOption_RP - 1;

		// Worked example: 12345 becomes 12395, then 123.95, rounded to 124, then divided to 12.4
		// for "12.4 km". An input of 0 becomes 50, then 0.5, rounded to 1, giving 0.1.
		int nDistance = getIntent().getIntExtra("TotalDistance", 0);
		nDistance += 50;
		float fDistance = 0;
		if (nDistance > 0) {
			fDistance = nDistance / 100.0f;
			fDistance = Math.round(fDistance);
			fDistance /= 10;
		}
		m_strTotalDistance = Float.toString(fDistance) + " km";

		// 소요시간 : 해당 거리를 주행할 때 걸리는 시간
		// 도착시간 : 현재시간 + 소요시간
		int nTime = getIntent().getIntExtra("TotalTime", 0);
		// 이미 주행한 시간을 뺀다
		int nPassedTime = NaviDataController.GetPassTime();
		// Time already driven is subtracted and negatives are clamped to 0, so the row shows
		// "00:00" at the end of the route.
		nTime -= nPassedTime;
		if (nTime < 0) nTime = 0;

		// 도착시간에 대한 안내정보가 있나 없나?
		boolean bArrivalInfo = false;

		// bArrivalInfo is fixed to false here, so m_bTimeType becomes true and the duration format
		// is chosen.
		if (bArrivalInfo == false) {
			m_bTimeType = true;
		} else {
			m_bTimeType = false;
		}

		if (m_bTimeType) // false일 경우 도착시간
		{
			String strHour;
			String strMin;
			if (nTime >= 0) {
				// For example, 3725 seconds gives nHour 1 and nMin 62 - 60 = 2, shown as "01:02".
				// When nTime is 0 this block shows "00:00".
				int nHour = nTime / 60 / 60;
				int nMin = nTime / 60 - (nHour * 60);

				if (nHour == 0) {
					strHour = "00";
				} else if (nHour < 10) {
					strHour = "0" + Integer.toString(nHour);
				} else {
					strHour = Integer.toString(nHour);
				}

				if (nMin == 0) {
					strMin = "00";
				} else if (nMin < 10) {
					strMin = "0" + Integer.toString(nMin);
				} else {
					strMin = Integer.toString(nMin);
				}

				m_strRemainTime = strHour + ":" + strMin;
			}
		} else {
			// Arrival time is the current time of day in seconds plus the remaining seconds.
			int[] nCurTime = new int[3];
			NaviDriveTimeMgr.GetInstance().GetCurrentTime(nCurTime);
			// Example: 14:30:00 plus 5400 s gives 57600 s, so nHour is 16 and nMin 0, shown with
			// the PM label as "04:00".
			int nRemainTime = (nCurTime[0] * 3600) + nTime + (nCurTime[1] * 60)
					+ (nCurTime[2]);

			String strHour = "";
			String strMin;
			String strAMPM = "오전";
			if (nRemainTime > 0) {
				int nHour = nRemainTime / 60 / 60;
				int nMin = nRemainTime / 60 - (nHour * 60);

				// 0~12 오전 00:00 - 12:00 , 12:00 - 12:59
				// 12~0 오후 12:00 - 12:59
				// 24~ 오전
				if (nHour < 12) {
					// Hours under 12 keep the AM label; a total of 24 or more wraps with % 12 and
					// goes back to AM, as for the next morning.
					strHour = Integer.toString(nHour);
				} else if (nHour == 12) {
					strHour = Integer.toString(nHour);
					strAMPM = "오후";
				} else if (nHour < 24) {
					strHour = Integer.toString(nHour % 12);
					strAMPM = "오후";
				} else if (nHour >= 24) {
					strHour = Integer.toString(nHour % 12);
				} else if (nHour > 48) {
					strHour = Integer.toString(nHour % 12);
					strAMPM = "오후";
				}

				// Single-digit hours get a leading zero, so 4 becomes "04".
				if (strHour.length() == 1) strHour = "0" + strHour;

				if (nMin == 0) {
					strMin = "00";
				} else if (nMin < 10) {
					strMin = "0" + Integer.toString(nMin);
				} else {
					strMin = Integer.toString(nMin);
				}

				m_strRemainTime = strAMPM + " " + strHour + ":" + strMin;
			}
		}

		// getConfig returns a ConfigData whose value field holds the setting; SetConfigData writes
		// it back through setConfig.
		ConfigData getData = NaviDataController.getConfig("CAR_TYPE");
		nCarModel = getData.value;
		getData = NaviDataController.getConfig("PRICE_FELLOW_COUNT");
		m_nPerson = getData.value;

		SetRouteDataForDP();
	}


	/**
	 * Row helpers look up the included row view by id first and then the shared child id inside
	 * it, because every row reuses the same inner ids.
	 */
	public ImageView getRightBtn(int id) {
		return (ImageView) findViewById(id).findViewById(R.id.right_btn);
	}

	public LinearLayout getLayout(int id) {
		return (LinearLayout) findViewById(id).findViewById(R.id.row_item_root);
	}

	public NaviTextView getTextView(int id) {
		return (NaviTextView) findViewById(id).findViewById(R.id.row_text_left);
	}

	/**
	 * Redraws all rows from the current fields and managers; it is called after each setting
	 * change, so it must not depend on click state.
	 */
	public void SetRouteDataForDP() {
		// 출발지/목적지 이름 설정
		NaviTextView tv = (NaviTextView) findViewById(R.id.LinearLayout_RouteData_StartPos);
		// Names longer than 20 characters are cut to 20 and "..." is appended, so 25 characters
		// show as 20 plus the ellipsis.
		RpPoint mStartPos = RoutePointMgr.GetInstance().GetRouteStartPoint();
		RpPoint mEndPos = RoutePointMgr.GetInstance().GetLastRouteGoalPoint();
		String strCurName = null;
		if (mStartPos.GetName().length() > 20) {
			strCurName = mStartPos.GetName().substring(0, 20) + "...";
		} else {
			strCurName = mStartPos.GetName();
		}
		tv.setText(strCurName);

		NaviTextView tv1 = (NaviTextView) findViewById(R.id.LinearLayout_RouteData_EndPos);
		if (mEndPos.GetName().length() > 20) {
			strCurName = mEndPos.GetName().substring(0, 20) + "...";
		} else {
			strCurName = mEndPos.GetName();
		}
		// 경로 경유지 개수
		int nViaCnt = RoutePointMgr.GetInstance().GetRouteViaPointCnt();
		// The goal label gets a via count suffix only when there is at least one via point, for
		// example "[외2곳]" for two.
		if (nViaCnt > 0) {
			strCurName = strCurName + " [외" + nViaCnt + "곳]";
		}
		tv1.setText(strCurName);

		// 주의 : 아래 findViewById의 인자는, layout에서 지정해줘야 한다
		NaviTextView text_view = getTextView(R.id.row1);
		if (text_view != null) text_view.setText("전체경로");

		text_view = getTextView(R.id.row2);
		if (text_view != null) text_view.setText("경로요약/회피설정");

		String[] Routelist = this.getResources().getStringArray(
				R.array.StrRouteOption);
		// StrRouteOption is indexed with the RP value, which is the one that includes the first
		// entry left out of the popup list.
		String strRouteOption = Routelist[nRouteOption_RP];
		text_view = getTextView(R.id.row3);
		if (text_view != null) text_view.setText("탐색옵션 - " + strRouteOption);

		text_view = getTextView(R.id.row4);
		if (text_view != null) text_view.setText("거리 - "
				+ m_strTotalDistance);

		text_view = getTextView(R.id.row5);
		if (text_view != null) {
			if (m_bTimeType == true) {
				text_view.setText("소요시간 - " + m_strRemainTime);
			} else {
				text_view.setText("도착시간 - " + m_strRemainTime);
			}
		}

		text_view = getTextView(R.id.row6);
		String strTemp = "";
		if (text_view != null) {
			// GetTotalPay fills bDc[0] with the discount flag through this one-element array.
			boolean[] bDc = new boolean[1];
			int nTotalPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bDc);
			// Group separators: 12500 is formatted as "12,500" followed by the won sign.
			DecimalFormat df = new DecimalFormat("#,###");
			strTemp = df.format(nTotalPay) + "원";
			if (bDc[0]) strTemp += " (할인)";
			text_view.setText("통행요금 - " + strTemp);
		}

		// nCarModel indexes CarCategory directly, so it must stay within that array's range.
		String[] strCarCate = getResources().getStringArray(
				R.array.CarCategory);
		strTemp = strCarCate[nCarModel];
		text_view = getTextView(R.id.row7);
		if (text_view != null) text_view.setText("차종 - " + strTemp);

		String strPerson = "";
		if (m_nPerson == 0) {
			strPerson = "3인미만";
		} else {
			strPerson = "3인이상";
		}

		/* 승합차 이상 선택?할 경우 흐릿하게 / 불가능하게 */
		text_view = getTextView(R.id.row8);
		// For car models other than 0, 1 and 10, the passenger row text turns grey, its icons drop
		// to alpha 50 and the row stops taking clicks.
		LinearLayout row8Layout = getLayout(R.id.row8);
		ImageView ivIcon = (ImageView) row8Layout.findViewById(R.id.row_icon);
		ImageView ivRightIcon = (ImageView) row8Layout.findViewById(R.id.right_btn); // arrow_right
		if (nCarModel == 0 || nCarModel == 1
				|| nCarModel == 10) {
			text_view.setTextColor(getResources().getColor(R.color.oneline_text));
			ivIcon.setAlpha(255);
			ivRightIcon.setAlpha(255);
			row8Layout.setClickable(true);
		} else {
			text_view.setTextColor(Color.rgb(0x79, 0x79, 0x79));
			ivIcon.setAlpha(50);
			ivRightIcon.setAlpha(50);
			row8Layout.setClickable(false);
		}
		if (text_view != null) text_view.setText("탑승인원 - " + strPerson);
	}

	/**
	 * Saves one setting and sends a config message so the navigation engine picks up the change.
	 * The passenger change sends the price-recalculation message with value 0.
	 */
	public void SetConfigData(int nConfigType) {
		if (nConfigType == CONFIG_DATA_CARTYPE) {
			ConfigData setData = NaviDataController.getConfig("CAR_TYPE");
			setData.value = nCarModel;
			NaviDataController.setConfig("CAR_TYPE", setData);
			
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_ENV_CONFIG);
			msg.setMsgType(NaviMsgType.ENV_MSG_CHANGE_CAR_TYPE);
			
			// The message is sent after setConfig, so a handler that reads the config sees the new
			// value.
			UIActivity.SendNaviMessage(msg);
		}

		else if (nConfigType == CONFIG_DATA_FELLOW) {
			ConfigData setData = NaviDataController
					.getConfig("PRICE_FELLOW_COUNT");
			setData.value = m_nPerson;
			NaviDataController.setConfig("PRICE_FELLOW_COUNT", setData);
			
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_ENV_CONFIG);
			msg.setMsgType(NaviMsgType.ENV_MSG_CHANGE_PRICE_ALL);
			msg.setMsgVal1(0);
			
			UIActivity.SendNaviMessage(msg);
		}
	}

	/**
	 * Start and goal buttons return the point to the caller by reusing this activity's own intent
	 * with the position extras.
	 */
	public void InitClickEvent() {
		ImageButton bt = (ImageButton) findViewById(R.id.btn_startPos);
		bt.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RpPoint mStartPos = RoutePointMgr.GetInstance()
						.GetRouteStartPoint();
				// Only a valid route point is returned; otherwise the tap does nothing and the
				// activity stays open.
				if (mStartPos.IsValid()) {
					String sendString = mStartPos.GetName();
					getIntent().putExtra("SELECTED_DESTINATION_POS_DPX",
							mStartPos.GetRegDpX());
					getIntent().putExtra("SELECTED_DESTINATION_POS_DPY",
							mStartPos.GetRegDpY());
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",
							true);
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER",
							true);
					getIntent().putExtra("SELECTED_DESTINATION_TITLE",
							sendString);
					// These flags tell the receiver that the position came from this panel and is
					// not a direct route search, which replaces the true value set in onStart.
					getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
					getIntent().putExtra("FROMROUTEDATA", true);
					getIntent().putExtra("FROMROUTEPOINT", false);
					getIntent().putExtra(
							"HISTORY",
							HistoryMgr.getInstance().MakePositionViewStr());
					setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
					finish();
				}
			}
		});
		ImageButton bt1 = (ImageButton) findViewById(R.id.btn_endPos);
		bt1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				RpPoint mEndPos = RoutePointMgr.GetInstance()
						.GetLastRouteGoalPoint();
				if (mEndPos.IsValid()) {
					String sendString = mEndPos.GetName();

					getIntent().putExtra("SELECTED_DESTINATION_POS_DPX",
							mEndPos.GetRegDpX());
					getIntent().putExtra("SELECTED_DESTINATION_POS_DPY",
							mEndPos.GetRegDpY());
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST",
							true);
					getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER",
							true);
					getIntent().putExtra("SELECTED_DESTINATION_TITLE",
							sendString);
					getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
					getIntent().putExtra("FROMROUTEDATA", true);
					getIntent().putExtra("FROMROUTEPOINT", false);
					getIntent().putExtra(
							"HISTORY",
							HistoryMgr.getInstance().MakePositionViewStr());
					setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
					finish();
				}

			}
		});

		// The route-point button gets a listener only when at least one goal exists; otherwise
		// taps on it do nothing.
		Button btn = (Button) findViewById(R.id.btn_goroutepoint);
		// goal exist
		if (RoutePointMgr.GetInstance().GetUIGoalCount() > 0) {

			// Around-center extras are passed through unchanged and the origin is marked with
			// FROMAcivity.
			btn.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					Intent intent_ = new Intent(RouteDataActivity.this,
							ActyRoutePoint.class);
					intent_.putExtra("around_center_x", m_aroundX);
					intent_.putExtra("around_center_y", m_aroundY);
					intent_.putExtra("FROMAcivity", "RouteDataActivity");
					startActivityForResult(intent_, ACTY_ROUTEPOINT_CODE);

				}
			});
		}
	}

	/**
	 * Releases the screen lock and unregisters the weather receiver registered in onResume, so
	 * each pause matches one earlier resume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		unregisterReceiver(_mWTrecv);
		_mWTrecv = null;
	}	

	@Override
	protected void onResume() {
		super.onResume();
		// The lock is taken again only if it is not held, because onCreate has already acquired it
		// before the first onResume.
		if (mWakeLock != null) {
			if (!mWakeLock.isHeld()) {
				mWakeLock.acquire();
			}
		}
		NaviPopupMgr.HideWaitCursor();

		// Registered as not exported, so only broadcasts from this app reach the receiver.
		itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
		_mWTrecv = new mWorkerThreadRecv();
		registerReceiver(_mWTrecv, itfWrk, Context.RECEIVER_NOT_EXPORTED);
		
		// Weather is requested again on each resume; OnServerWeatherView skips the request while
		// one is still pending.
		m_bWeather = checkWeather();
		if(m_bWeather)
			OnServerWeatherView();
		else
		{
			LinearLayout ll = (LinearLayout) findViewById(R.id.layout_goalweather);
			if(ll != null)
				ll.setVisibility(View.GONE);
		}
	}

	/**
	 * Releases the wake lock if onPause has not already done so.
	 */
	@Override
	protected void onDestroy() {
		if (mWakeLock.isHeld()) {
			mWakeLock.release();
		}
		super.onDestroy();
		finish();
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	/* Weather start */
	mWorkerThreadRecv _mWTrecv = null;
	/**
	 * Set for the duration of one processed worker response and cleared right after it.
	 */
	private boolean bIsWrkActive = false;

	/**
	 * Handles the worker result broadcast. It reports the receive state, then the show state, and
	 * then reads the result, but only when both the worker type and task id are present.
	 */
	public class mWorkerThreadRecv extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// -1 is the default for missing extras; either value at -1 skips all processing.
			int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
			int nTaskID = intent.getIntExtra("TASK_ID", -1);

			if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0) {
				if (nWrkType != -1 && nTaskID != -1) {
					// 외부 workerThread 수신은 여기서 수신 가능
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);

					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
				}
			}

			// The same broadcast passes both blocks, so the RECEIVED and then the SHOW message are
			// posted in that order before the result is read.
			if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0
					&& bIsWrkActive == false) {
				if (nWrkType != -1 && nTaskID != -1) {
					bIsWrkActive = true;
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);

					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
					ProcWorkerResponse(nWrkType, nTaskID);

					bIsWrkActive = false;
				}
			}
		}

		/**
		 * Handles only the weather worker type; any other type just hides the wait cursor.
		 */
		public void ProcWorkerResponse(int nWorkerType, int nTaskId) {
			ResultData<ResultWeatherData> resultWeatherData = null;
			if(nWorkerType  == WorkerType.getIndex(WorkerType.WORKER_TYPE_SERVER_WEATHER))
			{
				try 
				{
					// With no pending request, the broadcast is ignored and the weather views are
					// left as they are.
					if(m_ftWeatherData == null)
						return;
					// Future.get blocks until the task finishes; the Future is cleared in every
					// outcome so the next resume can start a new request.
					resultWeatherData = m_ftWeatherData.get();
					m_ftWeatherData = null;
				} catch (InterruptedException e) {
					e.printStackTrace();
					m_ftWeatherData = null;
				} catch (ExecutionException e) {
					e.printStackTrace();
					m_ftWeatherData = null;
				}
				// A failed get leaves resultWeatherData null, so ProcessServerWeather hides the
				// panel.
				m_resultWeatherData = (resultWeatherData != null) ? resultWeatherData.GetResultData() : null;
				ProcessServerWeather(m_resultWeatherData);
			}
			else
				NaviPopupMgr.HideWaitCursor();
		}		
	}
	
	/* Weather end */
	
	/*----# Weather start*/
	private void OnServerWeatherView() 
	{
		// The request uses the last goal's name and coordinates. X is divided by 1.2 and
		// truncated, so 120000 becomes 100000; Y is passed unchanged.
		RpPoint mEndPos = RoutePointMgr.GetInstance().GetLastRouteGoalPoint();
		int nX = (int)(mEndPos.GetRegDpX()/1.2);
		int nY =  mEndPos.GetRegDpY();
		String strName = mEndPos.GetName();
		
		if(m_ftWeatherData == null)
		{
			INaviApplicationClass inaviApp = (INaviApplicationClass) getApplication();
	    	@SuppressWarnings("unchecked")
	        WorkServerWeatherGet<ResultWeatherData> testProc = new WorkServerWeatherGet<ResultWeatherData>(WorkerType.WORKER_TYPE_SERVER_WEATHER, strName, "", nX, nY);
	    	// The application queues the worker and returns the Future; completion is signaled by
	    	// the broadcast that mWorkerThreadRecv handles.
	    	m_ftWeatherData = inaviApp.AddProc(testProc);
		}
	}
	
	/**
	 * Fills the icon and four weather rows when there is a result with error code 0 and weather is
	 * enabled; in every other case the weather layout is hidden.
	 */
	public void ProcessServerWeather(ResultWeatherData resultWeather)
	{
		if(resultWeather != null && m_bWeather)
		{
			// Any non-zero error code hides the panel instead of showing partial data.
			if(resultWeather.m_nErrorCode == 0)
			{
				String strTemperature = "기온: " + resultWeather.m_strTemperature + "℃";
				String strWeather = "현재: " + resultWeather.m_strWeather;
				String strWindCondition = "바람: " + resultWeather.m_strWindDir + ", " + resultWeather.m_strWindSpeed + " m/s";
				String strHumidity = "습도: " + resultWeather.m_strHumidity + " %";
				// The icon comes from the numeric weather code, while the text rows use the
				// result's string fields as given.
				int nWeatherImage = this.getWeatherImage(resultWeather.m_nWeatherCode);
				
				ImageView weatherimg = (ImageView) findViewById(R.id.weather_img);
				weatherimg.setImageResource(nWeatherImage);
				NaviTextView WeatherNametext = this.getTextView(R.id.weather_row1);
				WeatherNametext.setText(strWeather);
				WeatherNametext.setTextColor(0xFFA6ABC0);
				NaviTextView Temperaturetext = this.getTextView(R.id.weather_row2);
				Temperaturetext.setText(strTemperature);
				NaviTextView Windtext = this.getTextView(R.id.weather_row3);
				Windtext.setText(strWindCondition);
				NaviTextView Humiditytext = this.getTextView(R.id.weather_row4);
				Humiditytext.setText(strHumidity);
			}
			else
			{
				LinearLayout ll = (LinearLayout) findViewById(R.id.layout_goalweather);
				if(ll != null)
					ll.setVisibility(View.GONE);
			}
		}
		else
		{
			LinearLayout ll = (LinearLayout) findViewById(R.id.layout_goalweather);
			if(ll != null)
				ll.setVisibility(View.GONE);
		}
	}
	
	// 날씨 코드 -> 날씨 아이콘
	private int getWeatherImage(int nWeatherCode)
	{
		// Several codes share one drawable, for example 3, 11 and 16 all map to weather_04.
		int nWeatherImageid = R.drawable.weather_none;
	
		switch(nWeatherCode)
		{
			case 1:
				nWeatherImageid = R.drawable.weather_01;
				break;
			case 2:
				nWeatherImageid = R.drawable.weather_02;
				break;
			case 3:
			case 11:
			case 16:
				nWeatherImageid = R.drawable.weather_04;
				break;
				
			case 4:
			case 13:
			case 18:
				nWeatherImageid = R.drawable.weather_05;
				break;
			case 5:
			case 6:
			case 14:
			case 15:
			case 19:
			case 20:
				nWeatherImageid = R.drawable.weather_07;
				break;
				
			case 7:
				nWeatherImageid = R.drawable.weather_06;
				break;
			case 8:
				nWeatherImageid = R.drawable.weather_08;
				break;
			case 9:
				nWeatherImageid = R.drawable.weather_10;
				break;
			case 10:
			case 12:
			case 17:
				nWeatherImageid = R.drawable.weather_09;
				break;
			case 21:
				nWeatherImageid = R.drawable.weather_03;
				break;
			case 22:
				nWeatherImageid = R.drawable.weather_11;
				break;
			// Codes not listed, including 0 and negative values, fall back to weather_none.
			default:
				nWeatherImageid = R.drawable.weather_none;
				break;
		}
		return nWeatherImageid;
	}
	/*----# Weather end--*/
	
}
