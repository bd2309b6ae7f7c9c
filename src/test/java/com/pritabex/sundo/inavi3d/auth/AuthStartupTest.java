package com.pritabex.sundo.inavi3d.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.pritabex.inapp.common.InAppEntry;
import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import mgr.library.DESUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ManagerApiHandler;
import stubserver.MapDataHandler;
import stubserver.StubServer;

/**
 * The start-up checks of AuthMgr, run by UIActivity from the launcher against the replacement servers.
 * The account has no paid ticket: the run stops at the ticket re-registration (manager) and the expiry popup (1012).
 */
@RunWith(RobolectricTestRunner.class)
public class AuthStartupTest {

	private Context ctx;

	@Before
	public void device() throws Exception {
		StubServer.start();
		ManagerApiHandler.reset();
		NaviPopupMgr.Clear();
		ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("autoLogin", true)
				.putString("textID", "navitester").putString("textPassword", DESUtil.encrypt("drive2024!")).commit();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
	}

	/** The map-data set as the manager's download installs it (MapDataHandler: the parts' mapdata folders joined). */
	private void installMapData() throws IOException {
		MapDataHandler.install(new File(ctx.getExternalFilesDirs(null)[0], "inavi3d/mapdata").toPath());
	}

	private static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits for the next screen UIActivity opens and returns it. */
	private static ShadowActivity.IntentForResult next(ShadowActivity ui) {
		waitFor(() -> ui.peekNextStartedActivityForResult() != null);
		return ui.getNextStartedActivityForResult();
	}

	private static String popupText(ShadowActivity.IntentForResult popup) {
		assertEquals(NaviActyPopup.class.getName(), popup.intent.getComponent().getClassName());
		return popup.intent.getStringExtra("PopMsg0");
	}

	/** Launches the app and answers the ticket re-registration (1013) as a user who has nothing to register: expiry (1012). */
	private UIActivity launchToExpiry() {
		UIActivity ui = Robolectric.buildActivity(UIActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		ShadowActivity shadowUi = shadowOf(ui);
		AuthMgr auth = ReflectionHelpers.getField(ui, "m_AuthMgr");
		// Device supported, map data looked for, auto-login done, ticket info read: no paid ticket -> re-registration.
		ShadowActivity.IntentForResult reReg = next(shadowUi);
		assertEquals(InAppEntry.class.getName(), reReg.intent.getComponent().getClassName());
		assertTrue(auth.getRemainDay() < 0);
		shadowUi.receiveResult(reReg.intent, Activity.RESULT_OK, new Intent());
		assertTrue(popupText(next(shadowUi)).startsWith("이용 기간이 만료되었습니다."));
		assertFalse(auth.isEnd());
		return ui;
	}

	/** Goes on behind the expiry check, from where a valid ticket would let the start go on. */
	private static void pastExpiry(UIActivity ui) {
		NaviPopupMgr.Clear();
		AuthMgr auth = ReflectionHelpers.getField(ui, "m_AuthMgr");
		ReflectionHelpers.setField(auth, "m_state", 7);	// AUTH_STATE_MAP_INSTALL_POPUP, the state after EXPIRE_CHECK
		auth.ProcessAuth();
	}

	@Test
	public void launchStopsAtExpiryBehindItNoticeAndGpsOff() throws IOException {
		installMapData();
		UIActivity ui = launchToExpiry();
		AuthMgr auth = ReflectionHelpers.getField(ui, "m_AuthMgr");
		assertTrue(auth.isExistMap());

		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		pastExpiry(ui);
		assertTrue(popupText(next(shadowOf(ui))).startsWith("GPS 가 꺼져 있습니다."));
		assertEquals("12월 지도 데이터가 나왔습니다. 매니저에서 업데이트하세요.", auth.GetCommonNoti());
		assertEquals(AuthMgr.AUTH_OPT_POPUP_COMMON_NOTI, auth.GetOptionalPopupCode());
	}

	@Test
	public void airplaneModeUnsupportedDeviceAndMissingMapStopTheStart() {
		Settings.System.putInt(ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		UIActivity ui = Robolectric.buildActivity(UIActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertTrue(popupText(next(shadowOf(ui))).startsWith("비행기 탑승 모드가 켜져 있습니다."));
		Settings.System.putInt(ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);

		NaviPopupMgr.Clear();
		ShadowBuild.setModel("SM-X999");	// not in the support list
		ui = Robolectric.buildActivity(UIActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		assertEquals("지원하지 않는 단말기입니다.", popupText(next(shadowOf(ui))));
		ShadowBuild.reset();

		NaviPopupMgr.Clear();
		ui = launchToExpiry();	// no map data installed
		pastExpiry(ui);
		assertTrue(popupText(next(shadowOf(ui))).startsWith("지도 데이터가 설치되어 있지 않습니다."));
	}
}
