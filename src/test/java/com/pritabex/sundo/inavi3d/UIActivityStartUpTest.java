package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.provider.Settings;
import android.widget.TextView;

import java.io.File;

import com.pritabex.inapp.common.DefCommon;
import com.android.vending.billing.StandInBillingStore;
import com.pritabex.inapp.common.InAppEntry;
import com.pritabex.inapp.google.CheckOmittedTicketGoogle;
import com.pritabex.sundo.inavi3d.auth.AuthMgr;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import mgr.library.StaticResourcePath;
import mgr.main.Inavi3dManagerActivity;
import mgr.main.ManagerTestAccess;
import stubserver.MapDataHandler;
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
		// the store app with its billing service, as the phone has it (it sells nothing)
		Context ctx = RuntimeEnvironment.getApplication();
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
		shadowOf(ctx.getPackageManager()).addServiceIfNotPresent(store);
		shadowOf(ctx.getPackageManager()).addIntentFilterForService(store, new IntentFilter("com.android.vending.billing.InAppBillingService.BIND"));
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(store, new StandInBillingStore());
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

	/**
	 * Behind the expiry check (no paid ticket: the test goes on where a paid ticket would let the start go on): no map
	 * data, "설치" opens the manager, which stays open past its account answer (download, coupon); its answer reaches
	 * the checks, which start over; on the map screen the server's notice and a push's web page follow the
	 * safe-driving notice, and the confirmed notice's id is kept.
	 */
	@Test
	public void mapInstallKeepsTheManagerOpenAndNoticesFollowTheSafetyNotice() throws Exception {
		ManagerTestAccess.saveAutoLogin();
		UIActivity a = UIActivityTestSupport.launch().get();
		reRegThenExpiryPopup(a);
		passExpiryCheck(a);
		ShadowActivity.IntentForResult install = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_INSTALL_MAP, install.intent.getIntExtra("PopRC", 0));
		NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_POSITIVE);
		shadowOf(a).receiveResult(install.intent, NaviPopupCode.POPUP_RC_AUTH_INSTALL_MAP, null);
		ShadowActivity.IntentForResult mgr = waitForScreen(a);
		assertFalse(mgr.intent.getBooleanExtra("usableMapData", true));

		Inavi3dManagerActivity home = Robolectric.buildActivity(Inavi3dManagerActivity.class, mgr.intent).setup().get();
		UIActivityTestSupport.waitFor(() -> ((TextView) home.findViewById(R.id.tv_manager_newMapVer)).getText().length() > 0);
		assertFalse(home.isFinishing());
		assertTrue(home.findViewById(R.id.btn_manager_upgradeAll).isEnabled());
		assertTrue(home.findViewById(R.id.btn_manager_Coupon).isShown());

		// the download (ManagerDownloadTest) installs the map data set and closes the manager with its account answer
		MapDataHandler.install(new File(mgr.intent.getStringExtra("internalPath"), "inavi3d/mapdata").toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(mgr.intent.getStringExtra("internalPath"), 1_000_000, 900_000, 900_000);
		home.findViewById(R.id.btn_manager_upgradeAll).performClick();
		UIActivityTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
		shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		assertTrue(home.isFinishing());
		AuthMgr firstChecks = ReflectionHelpers.getField(a, "m_AuthMgr");
		Intent answer = shadowOf(home).getResultIntent();
		shadowOf(a).receiveResult(mgr.intent, shadowOf(home).getResultCode(), answer);
		assertEquals(answer.getIntExtra("userPeriod", -9), firstChecks.getRemainDay());	// its server time was read

		// a push asking for a web page came with the start (as the notification hands it over)
		a.setIntent(a.getIntent().putExtra("PushType", AuthMgr.AUTH_PUSH_SHOW_WEB).putExtra("PushTitle", "이벤트").putExtra("PushUrl", "http://m.mapservice.example/event"));
		reRegThenExpiryPopup(a);
		passExpiryCheck(a);
		UIActivityTestSupport.waitFor(() -> UIActivityTestSupport.renderer(a) != null);
		UIActivityTestSupport.surfaceReady(a);
		UIActivityTestSupport.waitFor(a::IsFinishedAppInit);
		UIActivityTestSupport.readSafetyNotice(a);
		ShadowActivity.IntentForResult notice = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_COMMON_NOTI, notice.intent.getIntExtra("PopRC", 0));
		Activity p = Robolectric.buildActivity(NaviActyPopup.class, notice.intent).setup().get();
		AuthMgr checks = ReflectionHelpers.getField(a, "m_AuthMgr");	// the notice of the day (stubs/data/navi-service)
		assertTrue(checks.GetCommonNoti().length() > 0);
		assertEquals(checks.GetCommonNoti(), ((TextView) p.findViewById(R.id.content_txt)).getText().toString());
		((TextView) p.findViewById(R.id.positiveBtn)).performClick();
		shadowOf(a).receiveResult(notice.intent, shadowOf(p).getResultCode(), null);
		assertEquals(checks.GetCommonNotiId(), a.getSharedPreferences("RED_NOTI_INFO", Context.MODE_PRIVATE).getString("noti_id", ""));
		ShadowActivity.IntentForResult web = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_SHOW_WEB, web.intent.getIntExtra("PopRC", 0));
		assertEquals("http://m.mapservice.example/event", web.intent.getStringExtra("UseWebView"));
	}

	/** Where a paid ticket would let the start go on: the expiry popup is dropped and the checks take their next step. */
	private static void passExpiryCheck(UIActivity a) {
		NaviPopupMgr.Clear();
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		((AuthMgr) ReflectionHelpers.getField(a, "m_AuthMgr")).ProcessAuth();
	}


	/** The re-registration of omitted purchases (the store has none), then the expiry popup. */
	private static ShadowActivity.IntentForResult reRegThenExpiryPopup(UIActivity a) {
		ShadowActivity.IntentForResult reReg = waitForScreen(a);
		assertEquals(InAppEntry.class.getName(), reReg.intent.getComponent().getClassName());
		assertEquals(DefCommon.INVOKE_RE_REG, reReg.intent.getIntExtra("invoke_type", 0));
		assertEquals(NaviDataController.getCookie(), reReg.intent.getStringExtra("Cookie"));
		InAppEntry entry = Robolectric.buildActivity(InAppEntry.class, reReg.intent).setup().get();
		ShadowActivity.IntentForResult check = shadowOf(entry).getNextStartedActivityForResult();
		Activity omitted = Robolectric.buildActivity(CheckOmittedTicketGoogle.class, check.intent).setup().get();
		UIActivityTestSupport.waitFor(omitted::isFinishing);
		shadowOf(entry).receiveResult(check.intent, shadowOf(omitted).getResultCode(), shadowOf(omitted).getResultIntent());
		assertTrue(entry.isFinishing());
		shadowOf(a).receiveResult(reReg.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
		ShadowActivity.IntentForResult popup = waitForScreen(a);
		assertEquals(NaviPopupCode.POPUP_RC_AUTH_EXPIRE_PURCHASE, popup.intent.getIntExtra("PopRC", 0));
		return popup;
	}

	private static ShadowActivity.IntentForResult waitForScreen(UIActivity a) {
		UIActivityTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		return shadowOf(a).getNextStartedActivityForResult();
	}
}
