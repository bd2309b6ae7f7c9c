package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.pritabex.inapp.common.DefCommon;
import com.pritabex.inapp.common.InAppEntry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import mgr.library.StaticResourcePath;
import mgr.main.Inavi3dManagerActivity;
import mgr.main.ManagerTestAccess;
import stubserver.StubServer;

/**
 * Start-up from the launcher against the stub servers: AuthMgr's checks run for real and stay in force (device
 * support, login, the ticket).
 */
@RunWith(RobolectricTestRunner.class)
public class UIActivityStartUpTest {

	@Before
	public void setUp() {
		StubServer.start();
		UIActivityTestSupport.prepareDevice();
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void freshPhoneOpensTheManagerToSignIn() {
		UIActivity a = UIActivityTestSupport.launch().get();
		ShadowActivity.IntentForResult mgr = waitForScreen(a);

		assertEquals(Inavi3dManagerActivity.class.getName(), mgr.intent.getComponent().getClassName());
		assertFalse(mgr.intent.getBooleanExtra("usableMapData", true));
		assertTrue(mgr.intent.getBooleanExtra("autoclose", false));
		assertTrue(UIActivity.m_mgropen);
		assertEquals(R.class.getName(), StaticResourcePath.resource_path);
		// the data store was opened on the path the support check found
		assertEquals(mgr.intent.getStringExtra("internalPath"), NaviDataController.getPath("ROOT_PATH").replaceAll("/inavi3d/$", ""));

		// the user leaves the manager without signing in: the app closes
		shadowOf(a).receiveResult(mgr.intent, Inavi3dManagerActivity.RESULT_FINISH, new Intent());
		assertTrue(a.isFinishing());
		assertFalse(UIActivity.m_mgropen);
	}

	@Test
	public void accountWithoutPaidTicketGetsTheExpiryPopupAndCannotGoOn() throws Exception {
		ManagerTestAccess.saveAutoLogin();
		UIActivity a = UIActivityTestSupport.launch().get();

		// signed in silently; the ticket server says no paid ticket: purchases left unregistered are looked for
		ShadowActivity.IntentForResult popup = reRegThenExpiryPopup(a);

		// "구매" opens the purchase; the store answers unpaid, and the checks start over and end at the popup again
		NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_POSITIVE);
		shadowOf(a).receiveResult(popup.intent, NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE, null);
		ShadowActivity.IntentForResult buy = waitForScreen(a);
		assertEquals(InAppEntry.class.getName(), buy.intent.getComponent().getClassName());
		assertEquals(DefCommon.INVOKE_STARTING, buy.intent.getIntExtra("invoke_type", 0));
		assertEquals(NaviDataController.getDevStr(), buy.intent.getStringExtra("devinfo"));
		shadowOf(a).receiveResult(buy.intent, Activity.RESULT_CANCELED, new Intent().putExtra("billing_res", DefCommon.ERR_USER_CANCEL));
		popup = reRegThenExpiryPopup(a);

		// its "종료" closes the app
		Activity p = Robolectric.buildActivity(NaviActyPopup.class, popup.intent).setup().get();
		assertTrue(((TextView) p.findViewById(R.id.content_txt)).getText().toString().contains("만료"));
		((TextView) p.findViewById(R.id.negativeBtn)).performClick();
		shadowOf(a).receiveResult(popup.intent, shadowOf(p).getResultCode(), null);
		assertTrue(a.isFinishing());
		assertFalse(a.IsFinishedInitMapFunction());
	}

	@Test
	public void airplaneModeAsksFirstAndRetryGoesOnToTheServerChecks() {
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		UIActivity a = UIActivityTestSupport.launch().get();
		ShadowActivity.IntentForResult popup = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_ENABLE_AIRPLANE, popup.intent.getIntExtra("PopRC", 0));

		// airplane mode off, "재시도": the checks go on to the server and end at the manager (no login yet)
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_POSITIVE);
		shadowOf(a).receiveResult(popup.intent, NaviPopupCode.POPUP_RC_AUTH_ENABLE_AIRPLANE, null);
		assertEquals(Inavi3dManagerActivity.class.getName(), waitForScreen(a).intent.getComponent().getClassName());
		assertFalse(a.isFinishing());
	}

	/** The re-registration of omitted purchases (none), then the expiry popup. */
	private static ShadowActivity.IntentForResult reRegThenExpiryPopup(UIActivity a) {
		ShadowActivity.IntentForResult reReg = waitForScreen(a);
		assertEquals(InAppEntry.class.getName(), reReg.intent.getComponent().getClassName());
		assertEquals(DefCommon.INVOKE_RE_REG, reReg.intent.getIntExtra("invoke_type", 0));
		assertEquals(NaviDataController.getCookie(), reReg.intent.getStringExtra("Cookie"));
		shadowOf(a).receiveResult(reReg.intent, Activity.RESULT_CANCELED, new Intent().putExtra("iab_res", DefCommon.ERR_NOT_EXIST_OMITTED_TICKET));
		ShadowActivity.IntentForResult popup = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE, popup.intent.getIntExtra("PopRC", 0));
		return popup;
	}

	private static ShadowActivity.IntentForResult waitForScreen(UIActivity a) {
		UIActivityTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult();
	}
}
