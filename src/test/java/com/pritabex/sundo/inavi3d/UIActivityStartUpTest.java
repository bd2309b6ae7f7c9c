package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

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

		// signed in silently; the ticket server says no paid ticket: the ticket screen of the manager first
		ShadowActivity.IntentForResult mgr = waitForScreen(a);
		assertEquals(Inavi3dManagerActivity.class.getName(), mgr.intent.getComponent().getClassName());
		assertTrue(mgr.intent.getBooleanExtra("regCoupon", false));
		shadowOf(a).receiveResult(mgr.intent, Activity.RESULT_OK, new Intent());

		// still no ticket: the expiry popup, and its "종료" closes the app
		ShadowActivity.IntentForResult popup = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE, popup.intent.getIntExtra("PopRC", 0));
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

	private static ShadowActivity.IntentForResult waitForScreen(UIActivity a) {
		UIActivityTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult();
	}
}
