/*
 * Reads the ID and password, then logs in to the member server on a worker thread. On a status of
 * 1 or 16 it saves the login preferences and asks for a session. Results return to the UI thread
 * through m_handler as a message code, plus the reply when there is one. The handler ends the
 * screen with RESULT_OK only for a successful session and otherwise shows a popup. The login
 * button stays unclickable from the click until the handler calls restoreClickableControl.
 */
package mgr.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import mgr.api.RESTService;
import mgr.api.login.Login_Properties;
import mgr.library.CommonPopup;
import mgr.library.DESUtil;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;
import mgr.main.BaseActivity;

/**
 * 로그인 화면. 아이디/비밀번호로 회원 서버에 로그인하고 로그인 세션을 만든 뒤 RESULT_OK 로 끝난다.
 * 성공하면 INAVI3D_MGR_PREFERENCE 에 autoLogin, textID, textPassword(DES), snsID 를 저장한다.
 * 관리자 화면이 request 31 로 부른다 (extras groupType, autoclose).
 */
public class LoginActivity extends BaseActivity implements OnClickListener {
	private final int HANDLER_RET_LOGIN = 1;
	private final int HANDLER_RET_SESSION = 2;
	private final int HANDLER_RET_ERROR = 3;

	private EditText m_etID = null;
	private EditText m_etPassword = null;
	private CheckBox m_chkAutoLogin = null;
	private Button m_btnLogin = null;
	private DeviceControl m_deviceControl = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without the resource wrapper no layout or ids can be found, so the screen cancels at
		// once.
		if (m_rwrapper == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setContentView(m_rwrapper.getLayout().get("mgr_activity_login"));

		m_deviceControl = DeviceControl.getInstance(this);
		String strGroupType = getIntent().getStringExtra("groupType");
		if (strGroupType != null)
			m_deviceControl.setGroupType(strGroupType);

		m_etID = (EditText) findViewById(m_rwrapper.getId().get("edit_login_id"));
		m_etPassword = (EditText) findViewById(m_rwrapper.getId().get("edit_login_pw"));
		m_chkAutoLogin = (CheckBox) findViewById(m_rwrapper.getId().get("chk_login_auto"));
		m_btnLogin = (Button) findViewById(m_rwrapper.getId().get("btn_login"));

		SharedPreferences pref = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE);
		m_etID.setText(pref.getString(m_globalFinalArgs.PREF_KEY_ID, ""));
		// The ID is prefilled from the last save, and auto-login starts checked when nothing was
		// saved.
		m_chkAutoLogin.setChecked(pref.getBoolean(m_globalFinalArgs.PREF_KEY_AUTO_LOGIN, true));
		m_btnLogin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		final String strID = m_etID.getText().toString().trim();
		final String strPassword = m_etPassword.getText().toString();
		// A blank ID or password does nothing. The ID is trimmed, but the password is used as
		// typed.
		if (strID.length() == 0 || strPassword.length() == 0)
			return;

		// Blocks a second request until the handler restores the button.
		m_btnLogin.setClickable(false);
		m_threadServer = new Thread(new Runnable() {
			public void run() {
				Login_Properties login = RESTService.getLoginService().requestLoginTotal(strID, strPassword, m_deviceControl.GetDefaultServerParam(LoginActivity.this));
				if (login == null) {
					m_handler.sendEmptyMessage(HANDLER_RET_ERROR);
					return;
				}
				int nStatus = login.getDefaultResultProperties().getStatus();
				// Statuses 1 and 16 both count as success. Any other status goes to the handler
				// with the reply so that its user message is shown.
				if (nStatus != 1 && nStatus != 16) {
					m_handler.sendMessage(Message.obtain(m_handler, HANDLER_RET_LOGIN, login));
					return;
				}
				// Preferences are saved before the session request, so they stay saved even when
				// the session call fails.
				saveLoginPref(strID, strPassword);
				Login_Properties session = RESTService.getLoginService().requestCreateSession(login.getMemberCD(), m_deviceControl.GetDefaultServerParam(LoginActivity.this));
				m_handler.sendMessage(session == null ? Message.obtain(m_handler, HANDLER_RET_ERROR) : Message.obtain(m_handler, HANDLER_RET_SESSION, session));
			}
		});
		showDialog(PROG_DLG_SERVER);
		m_threadServer.start();
	}

	/**
	 * Runs on the worker thread and reads the checkbox there. The password is stored encrypted
	 * only when auto-login is checked; it is stored empty otherwise or when encryption fails. The
	 * SNS ID is cleared on every save.
	 */
	private void saveLoginPref(String strID, String strPassword) {
		SharedPreferences.Editor edit = getSharedPreferences(m_globalFinalArgs.PREF_NAME, Context.MODE_PRIVATE).edit();
		edit.putBoolean(m_globalFinalArgs.PREF_KEY_AUTO_LOGIN, m_chkAutoLogin.isChecked());
		edit.putString(m_globalFinalArgs.PREF_KEY_ID, strID);
		try {
			edit.putString(m_globalFinalArgs.PREF_KEY_PASSWORD, m_chkAutoLogin.isChecked() ? DESUtil.encrypt(strPassword) : "");
		} catch (Exception e) {
			edit.putString(m_globalFinalArgs.PREF_KEY_PASSWORD, "");
		}
		edit.putString(m_globalFinalArgs.PREF_KEY_SNS_ID, "");
		edit.commit();
	}

	private Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after the screen has started finishing are dropped.
			if (isFinishing())
				return;
			if (m_progDlgServer != null)
				m_progDlgServer.hide();
			restoreClickableControl();

			Login_Properties props = (Login_Properties) msg.obj;
			// A message without a reply counts as status 0, so it can never pass the success test.
			int nStatus = props == null ? 0 : props.getDefaultResultProperties().getStatus();
			if (msg.what == HANDLER_RET_SESSION && (nStatus == 1 || nStatus == 16)) {
				setResult(RESULT_OK);
				finish();
				return;
			}

			CommonPopup popup = new CommonPopup(LoginActivity.this);
			if (props != null) {
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title"), props.getDefaultResultProperties().getUserMessage(), true);
			} else {
				// With no reply, the popup body depends on GlobalArgs.Server_Status: NEED_RETRY
				// shows the network failure text, and any other status shows the server failure
				// text.
				popup.SetPopup(m_rwrapper.getString().get("mgr_msg_common_title_error"),
						m_rwrapper.getString().get(GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.NEED_RETRY ? "mgr_msg_common_body_network_fail" : "mgr_msg_common_body_server_fail"), true);
			}
			popup.show();
		}
	};

	@Override
	public void restoreClickableControl() {
		if (m_btnLogin != null)
			m_btnLogin.setClickable(true);
	}
}
