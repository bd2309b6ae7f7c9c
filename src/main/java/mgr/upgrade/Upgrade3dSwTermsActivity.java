/*
 * Shows up to three upgrade terms fetched from the server, each with its own checkbox and scroll
 * area, and sends a single agreement request once every box is checked. Each server call runs on a
 * worker thread stored in m_threadServer and posts its result to m_handler. m_handler routes the
 * result to a setHandlerResult method, which shows a popup. Popup answers come back through
 * m_handlerPopup, which ends the activity with an OK or cancelled result. The fetched terms and
 * the checkbox states are kept in fields so that a configuration change can rebuild the layout
 * without asking the server again.
 */
package mgr.upgrade;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import mgr.api.DefaultResult_Properties;
import mgr.api.RESTService;
import mgr.api.baseservice.TermsInfo_Array;
import mgr.api.baseservice.TermsItem_Array;
import mgr.api.baseservice.Terms_Properties;
import mgr.api.upgrade.Term3d_Properties;
import mgr.api.upgrade.UserUpgradeInfo_Properties;
import mgr.library.CommonPopup;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;
import mgr.main.BaseActivity;

/**
 * 업그레이드 약관 동의 액티비티
 * 
 */
public class Upgrade3dSwTermsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Fixes the number of checkboxes, sub scroll views and term bodies that setControl looks up.
	 * It also bounds the term index that setTerm may use.
	 */
	private final int MAX_TERM = 3;
	/**
	 * Message codes for m_handler. Each worker thread sends exactly one of these codes, with the
	 * parsed response as msg.obj, or HANDLER_ERROR when the service returned null.
	 */
	private final int HANDLER_ERROR = 0;
	private final int HANDLER_TERMS_GET = 1;
	private final int HANDLER_TERMS_AGREE = 2;
	private final int HANDLER_USER_INFO = 3;

	/**
	 * Codes passed to CommonPopup so that m_handlerPopup can tell the completion popup apart from
	 * the error popup that should close the screen.
	 */
	private final int ALERT_DLG_COMPLETE_AGREE = 1;
	private final int ALERT_DLG_FINISH_INAVI = 2;

	private DeviceControl m_deviceControl;

	private ScrollView m_scMain = null;
	private ScrollView[] m_scSub;
	private CheckBox[] m_chkAgree;
	/**
	 * Holds each checkbox state across a layout rebuild, because setContentView replaces the
	 * CheckBox objects and their checked flags.
	 */
	private boolean[] m_bCheckTerm;

	private LinearLayout[] m_llTermBody = null;
	private Button m_btnTermAgree = null;
	private Button m_btnTermDenail = null;

	/**
	 * Multiplier used by PixelToDP. It starts as the display density and is doubled in onCreate
	 * for large medium-density screens.
	 */
	private float DPSCALE = 0;
	/**
	 * Next view id for a generated term item. It only increases, so items rebuilt after a
	 * configuration change get new ids.
	 */
	private int m_nLinearLayoutId = 1001;
	/**
	 * Initial enabled state of the agree button after a rebuild. It is true only when all
	 * checkboxes were checked before the rebuild.
	 */
	private boolean m_bEnbleBtn = false;

	private boolean isInavi3d = false;
	private boolean isNeedCallIF = false;
	private int usePeriod = -1;

	/**
	 * Last successful terms response, cached so that onConfigurationChanged can refill the new
	 * layout without a network call.
	 */
	private Terms_Properties m_terms_Properties = null;

	/**
	 * Runs on the thread that created the activity, so the result handlers below may touch views.
	 * Messages that arrive while the activity is finishing are dropped.
	 */
	private Handler m_handler = new Handler() {
		public void handleMessage(Message msg) {
			if (!isFinishing()) {
				switch (msg.what) {
				case HANDLER_ERROR:
					if (m_progDlgServer != null)
						m_progDlgServer.hide();
					if (m_threadServer != null) {
						int errMsg;
						// Chooses the network-failure text when the global server status asks for
						// a retry, and the server-failure text otherwise.
						if (GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY)
							errMsg = m_rwrapper.getString().get("mgr_msg_common_body_network_fail");
						else
							errMsg = m_rwrapper.getString().get("mgr_msg_common_body_server_fail");
						CommonPopup popup = new CommonPopup(Upgrade3dSwTermsActivity.this);
						popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), errMsg, true);
						popup.show();
					}
					break;
				case HANDLER_TERMS_GET:
					// A null thread reference means the request is no longer wanted, so only the
					// progress dialog is cleared. In the other branch, setHandlerResultGetTerm
					// hides the dialog itself.
					if (m_threadServer == null) {
						if (m_progDlgServer != null)
							m_progDlgServer.hide();
						break;
					} else {
						Terms_Properties terms_Props = (Terms_Properties) msg.obj;
						setHandlerResultGetTerm(terms_Props);
					}
					break;
				case HANDLER_TERMS_AGREE:
					if (m_progDlgServer != null)
						m_progDlgServer.hide();
					if (m_threadServer != null) {
						Term3d_Properties agree_Properties = (Term3d_Properties) msg.obj;
						setHandlerResultAgreeTerm(agree_Properties);
					}
					break;
				case HANDLER_USER_INFO:
					if (m_progDlgServer != null)
						m_progDlgServer.hide();
					if (m_threadServer != null) {
						UserUpgradeInfo_Properties info_Properties = (UserUpgradeInfo_Properties) msg.obj;
						setHandlerResultUserUpgradeInfo(info_Properties);
					}
					break;
				}
			}
		}
	};

	/**
	 * Statuses 1 and 16 count as success. Status 103 shows the server's message but keeps the
	 * screen open. Any other status shows the message and then closes the screen as cancelled.
	 */
	private void setHandlerResultAgreeTerm(Term3d_Properties agree_Props) {
		DefaultResult_Properties result_Props = agree_Props.getDefaultResultProperties();

		switch (result_Props.getStatus()) {
		case 1:
		case 16:
			// When the caller asked for the follow-up lookup, the completion popup is deferred
			// until setHandlerResultUserUpgradeInfo runs. The early return skips the dialog hide
			// below, because getUserUpgradeInfo has just shown the dialog again.
			if (isNeedCallIF) {
				// 사용자 정보 조회 중에는 진행 다이얼로그를 유지한다
				getUserUpgradeInfo();
				return;
			} else
				showPopupComplete();
			break;
		case 103:
			CommonPopup popup = new CommonPopup(Upgrade3dSwTermsActivity.this);
			popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title_error"), result_Props.getUserMessage(), true);
			popup.show();
			break;
		default:
			showPopupErrorFinish(result_Props.getUserMessage());
			break;
		}

		if (m_progDlgServer != null)
			m_progDlgServer.hide();
	}

	/**
	 * The popup reports back to m_handlerPopup under ALERT_DLG_FINISH_INAVI, which closes the
	 * activity as cancelled.
	 */
	private void showPopupErrorFinish(String userMessage) {
		CommonPopup popup = new CommonPopup(Upgrade3dSwTermsActivity.this, m_handlerPopup, ALERT_DLG_FINISH_INAVI);
		popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title_error"), userMessage, true);
		popup.show();

	}

	/**
	 * Confirming this popup makes m_handlerPopup finish the activity with RESULT_OK.
	 */
	private void showPopupComplete() {
		CommonPopup popup = new CommonPopup(Upgrade3dSwTermsActivity.this, m_handlerPopup, ALERT_DLG_COMPLETE_AGREE);
		popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), m_rwrapper.getString().get("mgr_msg_body_term3d_complete"), true);
		popup.show();
	}

	/**
	 * Same pattern as the other requests: the thread is created first and started only if the
	 * network check passes, with the progress dialog shown before the start.
	 */
	private void getUserUpgradeInfo() {
		m_threadServer = new Thread(new Runnable() {
			@Override
			public void run() {
				UserUpgradeInfo_Properties info_Properties;
				info_Properties = RESTService.getUpgradeService().getUserUpgradeInfo(m_deviceControl.GetDefaultServerParam(Upgrade3dSwTermsActivity.this));

				if (info_Properties == null)
					m_handler.sendEmptyMessage(HANDLER_ERROR);
				else {
					m_handler.sendMessage(Message.obtain(m_handler, HANDLER_USER_INFO, info_Properties));
				}
			}
		});

		if (m_networkManager.checkNetwork(true)) {
			showDialog(PROG_DLG_SERVER);
			m_threadServer.start();
		}
	}

	/**
	 * Statuses 1, 16, 300 and 302 count as success. On success, the use period is stored if it
	 * parses as an integer; for example "30" becomes 30. An empty or non-numeric value leaves the
	 * previous value, initially -1, unchanged.
	 */
	private void setHandlerResultUserUpgradeInfo(UserUpgradeInfo_Properties info_Properties) {
		DefaultResult_Properties result_Props = info_Properties.getDefaultResultProperties();

		switch (result_Props.getStatus()) {
		case 1:
		case 300:
		case 302:
		case 16:
			String usePeriodIndex = info_Properties.getUsePeriod();
			if (!TextUtils.isEmpty(usePeriodIndex)) {
				try {
					usePeriod = Integer.parseInt(usePeriodIndex);
				} catch (NumberFormatException e) {
					// 숫자가 아니면 기존 값을 유지한다
				}
			}
			showPopupComplete();
			break;
		default:
			showPopupErrorFinish(result_Props.getUserMessage());
			break;
		}

		if (m_progDlgServer != null)
			m_progDlgServer.hide();
	}

	/**
	 * Receives popup dismissals. The completion popup finishes the activity with OK regardless of
	 * arg1. The error popup finishes as cancelled only when arg1 is 1.
	 */
	private Handler m_handlerPopup = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case ALERT_DLG_COMPLETE_AGREE:
				requestFinishInavi3d(true);
				break;
			case ALERT_DLG_FINISH_INAVI:
				if (msg.arg1 == 1)
					requestFinishInavi3d(false);
				break;
			}
		}
	};

	/**
	 * The response is cached before the status is checked, so even an error response is what
	 * onConfigurationChanged would re-render.
	 */
	private void setHandlerResultGetTerm(Terms_Properties terms_Properties) {
		m_terms_Properties = terms_Properties;
		DefaultResult_Properties result_Props = terms_Properties.getDefaultResultProperties();
		int status = result_Props.getStatus();

		switch (status) {
		case 1:
		case 16:
			setTerm(terms_Properties);
			break;
		default:
			showPopupErrorFinish(result_Props.getUserMessage());
			break;
		}

		if (m_progDlgServer != null)
			m_progDlgServer.hide();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a usable resource path, the screen closes as cancelled before any view is built.
		if (!m_resourecPath.checkResourcePath()) {
			requestFinishInavi3d(false);
			return;
		}

		DPSCALE = this.getResources().getDisplayMetrics().density;
		int orientation = this.getResources().getConfiguration().orientation;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// On medium-density screens taller than 1000 px in portrait, or wider than 1000 px in
		// landscape, the scale is doubled. For example, density 1.0 with a 1280 px portrait height
		// gives a DPSCALE of 2.0, so PixelToDP(10) returns 20.
		if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			if ((orientation == Configuration.ORIENTATION_PORTRAIT && dm.heightPixels > 1000)
					|| (orientation == Configuration.ORIENTATION_LANDSCAPE && dm.widthPixels > 1000)) {
				DPSCALE = DPSCALE * 2;
			}
		}

		m_bCheckTerm = new boolean[MAX_TERM];
		for (int i = 0; i < MAX_TERM; i++) {
			m_bCheckTerm[i] = false;
		}

		m_bFinishActivity = true;
		m_deviceControl = DeviceControl.getInstance(this);
		// The intent is read before the layout and the request are set up, so that the device
		// control is configured before the worker thread builds its default server parameters.
		getSuperIntentData();
		initActivity();
		getData();
	}

	private void getSuperIntentData() {
		Intent intent = getIntent();
		isNeedCallIF = intent.getBooleanExtra("needCallIF", false);
		isInavi3d = intent.getBooleanExtra("inavi3d", false);
		// The internal path, root directory and group type are applied only for the inavi3d case.
		// A missing or empty root directory falls back to "/inavi3d".
		if (isInavi3d) {
			String rootDir = intent.getStringExtra("rootDir");
			String strInPath = intent.getStringExtra("internalPath");
			if (rootDir == null || rootDir.length() < 1) {
				rootDir = "/inavi3d";
			}

			setInternalPath(strInPath);
			m_deviceControl.setInternalPath(strInPath);
			m_deviceControl.setInaviRootDir(rootDir);
			m_deviceControl.setGroupType(intent.getStringExtra("groupType"));

			m_deviceControl.InitInaviDeviceData(this);
		}
	}

	/**
	 * An empty or null path falls back to the external storage directory.
	 */
	private void setInternalPath(String strInPath) {
		if (!TextUtils.isEmpty(strInPath)) {
			GlobalArgs.path_internal = strInPath;
		} else {
			GlobalArgs.path_internal = Environment.getExternalStorageDirectory().getAbsolutePath();
		}
	}

	/**
	 * The checkbox states are copied before initActivity replaces the views. The agree button
	 * starts enabled only if all three were checked. Cached terms are then re-rendered into the
	 * new, empty term bodies.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		m_bEnbleBtn = true;
		for (int i = 0; i < MAX_TERM; i++) {
			if (m_chkAgree[i].isChecked()) {
				m_bCheckTerm[i] = true;
			} else {
				m_bCheckTerm[i] = false;
				m_bEnbleBtn = false;
			}
		}

		initActivity();
		if (m_terms_Properties != null)
			setTerm(m_terms_Properties);
	}

	/**
	 * Recreates every view reference, so it must be followed by setTerm to show any term text.
	 */
	private void initActivity() {
		setContentView(m_rwrapper.getLayout().get("mgr_activity_terms"));
		setCommonControl(m_rwrapper.getString().get("mgr_title_update"));
		setControl();
	}

	/**
	 * Does nothing unless all checkboxes are checked. This repeats the condition that enables the
	 * agree button.
	 */
	private void getTermAgree() {
		for (int i = 0; i < MAX_TERM; i++) {
			if (!m_chkAgree[i].isChecked())
				return;
		}

		m_threadServer = new Thread(new Runnable() {
			@Override
			public void run() {
				Term3d_Properties info_Properties;
				info_Properties = RESTService.getUpgradeService().get3dUseTerm(m_deviceControl.GetDefaultServerParam(Upgrade3dSwTermsActivity.this));

				if (info_Properties == null)
					m_handler.sendEmptyMessage(HANDLER_ERROR);
				else {
					m_handler.sendMessage(Message.obtain(m_handler, HANDLER_TERMS_AGREE, info_Properties));
				}
			}
		});

		if (m_networkManager.checkNetwork(true)) {
			showDialog(PROG_DLG_SERVER);
			m_threadServer.start();
		}
	}

	@Override
	public void onClick(View v) {
		// Declining and pressing the back button both end the activity as cancelled.
		if (v == m_btnTermDenail) {
			requestFinishInavi3d(false);
		} else if (v == m_btnTermAgree) {
			m_btnTermAgree.setClickable(false);
			getTermAgree();
			m_btnTermAgree.setClickable(true);
		}
	}

	@Override
	public void restoreClickableControl() {
		m_btnTermAgree.setClickable(true);
	}

	@Override
	public void onBackPressed() {
		requestFinishInavi3d(false);
	}

	private void setControl() {
		m_scSub = new ScrollView[MAX_TERM];
		m_chkAgree = new CheckBox[MAX_TERM];
		m_llTermBody = new LinearLayout[MAX_TERM];

		// The view ids are looked up by name. Index i of each array refers to the same term,
		// matching the term order that setTerm fills.
		m_chkAgree[0] = (CheckBox) findViewById(m_rwrapper.getId().get("chk_term1"));
		m_chkAgree[1] = (CheckBox) findViewById(m_rwrapper.getId().get("chk_term2"));
		m_chkAgree[2] = (CheckBox) findViewById(m_rwrapper.getId().get("chk_term3"));

		m_scSub[0] = (ScrollView) findViewById(m_rwrapper.getId().get("sv_TermSub1"));
		m_scSub[1] = (ScrollView) findViewById(m_rwrapper.getId().get("sv_TermSub2"));
		m_scSub[2] = (ScrollView) findViewById(m_rwrapper.getId().get("sv_TermSub3"));

		m_llTermBody[0] = (LinearLayout) findViewById(m_rwrapper.getId().get("ll_term1"));
		m_llTermBody[1] = (LinearLayout) findViewById(m_rwrapper.getId().get("ll_term2"));
		m_llTermBody[2] = (LinearLayout) findViewById(m_rwrapper.getId().get("ll_term3"));

		m_scMain = (ScrollView) findViewById(m_rwrapper.getId().get("sv_TermMain"));
		m_btnTermAgree = (Button) findViewById(m_rwrapper.getId().get("btn_termAgree"));
		m_btnTermDenail = (Button) findViewById(m_rwrapper.getId().get("btn_termDenail"));
		// The button state is restored from before the rebuild and is later kept in sync by the
		// checkbox listener.
		m_btnTermAgree.setEnabled(m_bEnbleBtn);

		for (int i = 0; i < MAX_TERM; i++) {
			m_chkAgree[i].setChecked(m_bCheckTerm[i]);
			// Any checkbox change re-scans all three boxes, so the agree button is enabled only
			// while every term is checked.
			m_chkAgree[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					boolean bAllCheck = true;
					for (int i = 0; i < MAX_TERM; i++) {
						if (!m_chkAgree[i].isChecked())
							bAllCheck = false;
					}

					if (bAllCheck)
						m_btnTermAgree.setEnabled(true);
					else
						m_btnTermAgree.setEnabled(false);
				}
			});

			// While a finger is down on an inner scroll view, the outer scroll view is told not to
			// intercept, so the inner one scrolls. Interception is allowed again on ACTION_UP.
			// Returning false lets the inner ScrollView still handle the event.
			m_scSub[i].setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP)
						m_scMain.requestDisallowInterceptTouchEvent(false);
					else
						m_scMain.requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		}

		m_btnTermAgree.setOnClickListener(this);
		m_btnTermDenail.setOnClickListener(this);
	}

	private void getData() {
		// A new fetch starts only when no request thread exists or the previous one has ended.
		if (m_threadServer == null || !m_threadServer.isAlive()) {
			m_threadServer = new Thread(new Runnable() {
				@Override
				public void run() {
					Terms_Properties info_Properties;
					info_Properties = RESTService.getBaseService().getTermsInformation(m_deviceControl.GetDefaultServerParam(Upgrade3dSwTermsActivity.this));

					if (info_Properties == null)
						m_handler.sendEmptyMessage(HANDLER_ERROR);
					else {
						m_handler.sendMessage(Message.obtain(m_handler, HANDLER_TERMS_GET, info_Properties));
					}
				}
			});
			if (m_networkManager.checkNetwork(true)) {
				showDialog(PROG_DLG_SERVER);
				m_threadServer.start();
			}
		}
	}

	/**
	 * Builds one vertical item per term entry: a header row with a bullet and the subject, then
	 * the contents. A divider follows every item except the last, so three items get two dividers.
	 * termsInfo must have no more than MAX_TERM entries, because its index selects the checkbox
	 * and the body.
	 */
	private void setTerm(Terms_Properties info_Properties) {
		int nTER, nITE;
		TermsInfo_Array[] termsInfo;
		TermsItem_Array[] termItemList;
		float rr;
		int nDefaultSize;

		LinearLayout linear_item, linear_sub_1, linear_sub_2, linear_div;
		LinearLayout.LayoutParams Params_item, Params_sub, Params_div;

		TextView txtSubject, txtContents;
		LinearLayout.LayoutParams Params_subject, Params_contents;

		ImageView img_bullet, img_div;
		LinearLayout.LayoutParams Params_bullet, Params_img_div;

		int nMargin = 0;

		float density = getResources().getDisplayMetrics().density;
		nMargin = (int) (8 * density);
		rr = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, getResources().getDisplayMetrics());
		nDefaultSize = (int) rr;

		termsInfo = info_Properties.getTermInfo();

		// Each term name becomes the label of the checkbox at the same index.
		for (nTER = 0; nTER < termsInfo.length; nTER++) {
			m_chkAgree[nTER].setText(termsInfo[nTER].getTermName());
			termItemList = termsInfo[nTER].getItemArray();
			for (nITE = 0; nITE < termItemList.length; nITE++) {
				// LayoutParams
				linear_item = new LinearLayout(this);
				Params_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				linear_item.setLayoutParams(Params_item);
				linear_item.setOrientation(LinearLayout.VERTICAL);
				linear_item.setId(m_nLinearLayoutId++);

				linear_sub_1 = new LinearLayout(this);
				Params_sub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Params_sub.setMargins(PixelToDP(10), PixelToDP(7), PixelToDP(11), 0);
				linear_sub_1.setPadding(0, 0, 0, 0);
				linear_sub_1.setLayoutParams(Params_sub);
				linear_sub_1.setOrientation(LinearLayout.HORIZONTAL);
				linear_sub_1.setGravity(Gravity.CENTER_VERTICAL);

				img_bullet = new ImageView(this);
				Params_bullet = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				img_bullet.setLayoutParams(Params_bullet);
				img_bullet.setBackgroundResource(m_rwrapper.getDrawable().get("mgr_bullet"));
				linear_sub_1.addView(img_bullet);

				txtSubject = new TextView(this);
				Params_subject = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				Params_subject.leftMargin = PixelToDP(7);
				txtSubject.setLayoutParams(Params_subject);
				// Windows line breaks in the server text are normalised to "\n".
				txtSubject.setText(termItemList[nITE].getSubject().replace("\r\n", "\n"));
				txtSubject.setTextColor(getResources().getColor(m_rwrapper.getColor().get("mgr_color_2F2F2F")));
				txtSubject.setTextAppearance(this, m_rwrapper.getStyle().get("mgr_text_size12"));
				linear_sub_1.addView(txtSubject);

				linear_sub_2 = new LinearLayout(this);
				Params_sub = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

				Params_sub.setMargins(PixelToDP(10), PixelToDP(7), PixelToDP(11), PixelToDP(7));
				linear_sub_2.setLayoutParams(Params_sub);
				linear_sub_2.setOrientation(LinearLayout.HORIZONTAL);

				txtContents = new TextView(this);
				Params_contents = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				txtContents.setLayoutParams(Params_contents);
				txtContents.setText(termItemList[nITE].getContents().replace("\r\n", "\n"));
				txtContents.setTextColor(getResources().getColor(m_rwrapper.getColor().get("mgr_color_535353")));
				txtContents.setTextAppearance(this, m_rwrapper.getStyle().get("mgr_text_size12"));
				txtContents.setEllipsize(TextUtils.TruncateAt.END);
				linear_sub_2.addView(txtContents);

				linear_item.addView(linear_sub_1);
				linear_item.addView(linear_sub_2);

				if (termItemList.length - 1 != nITE) {
					linear_div = new LinearLayout(this);
					// The divider height is a raw 2 pixels and is not scaled by PixelToDP.
					Params_div = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);

					img_div = new ImageView(this);
					Params_img_div = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

					Params_div.leftMargin = PixelToDP(1);
					Params_div.rightMargin = PixelToDP(1);
					linear_div.setLayoutParams(Params_div);

					img_div.setLayoutParams(Params_img_div);
					img_div.setBackgroundResource(m_rwrapper.getDrawable().get("mgr_contents_box_line"));

					linear_div.addView(img_div);

					linear_item.addView(linear_div);
				}

				// Items are appended to the body. The body is empty after initActivity, so
				// rebuilding after a configuration change does not duplicate entries.
				m_llTermBody[nTER].addView(linear_item);
			}
		}
	}

	/**
	 * Scales by DPSCALE and truncates toward zero. With DPSCALE 1.5, PixelToDP(7) returns 10.
	 */
	public int PixelToDP(int pixel) {
		return (int) (pixel * DPSCALE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the network manager that the base activity supplies.
		if (m_networkManager != null) {
			m_networkManager.ReleaseNetworkManager();
		}
	}

	/**
	 * OK carries an empty intent, and cancel carries none. The transition animation is set right
	 * after finish() so that it applies to this activity's exit.
	 */
	private void requestFinishInavi3d(boolean bResultOK) {
		Intent outIntent = new Intent();

		if (bResultOK)
			setResult(RESULT_OK, outIntent);
		else
			setResult(RESULT_CANCELED);

		finish();
		overridePendingTransition(m_rwrapper.getAnim().get("mgr_push_right_in"), m_rwrapper.getAnim().get("mgr_push_right_out"));
	}
}
