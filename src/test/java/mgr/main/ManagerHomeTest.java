/*
 * Exercises the manager's sign-in paths against the local server. The first test follows the
 * redirect to the login screen, a refused and then an accepted password, the saved auto-login
 * values, and the home screen's versions, period and lists. The second calls InaviLogin directly
 * with saved accounts. The third closes the manager while its upgrade worker runs and records
 * uncaught exceptions from any thread.
 */
package mgr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import mgr.library.DESUtil;
import mgr.login.InaviLogin;
import mgr.login.LoginActivity;
import mgr.login.MgrCookie;
import mgr.login.MgrResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The manager home after sign-in, the login screen and the saved auto-login. */
@RunWith(RobolectricTestRunner.class)
public class ManagerHomeTest {

	/**
	 * Looks the view id up by name at run time; an unknown name gives id 0, findViewById then
	 * returns null, and the getText call throws a NullPointerException.
	 */
	private static String text(Activity a, String id) {
		return ((TextView) a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()))).getText().toString();
	}

	@Test
	public void signsInOnTheLoginScreenThenShowsAccountMapsAndPeriod() throws Exception {
		File sd = ManagerTestSupport.prepareDevice();
		ActivityController<Inavi3dManagerActivity> mgr = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestSupport.managerIntent(sd)).setup();
		ShadowActivity shadowMgr = shadowOf(mgr.get());

		// No session yet: INFO answers -4 and, with no saved auto-login, the manager opens the login screen (request 31).
		ManagerTestSupport.waitFor(() -> shadowMgr.peekNextStartedActivityForResult() != null);
		// Unlike the peek in the wait, this removes the recorded start, so a later request for
		// result can be read next.
		ShadowActivity.IntentForResult login = shadowMgr.getNextStartedActivityForResult();
		assertEquals(31, login.requestCode);
		assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());

		LoginActivity la = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
		((EditText) la.findViewById(id(la, "edit_login_id"))).setText("navitester");
		((EditText) la.findViewById(id(la, "edit_login_pw"))).setText("wrong-password");
		la.findViewById(id(la, "btn_login")).performClick();
		ManagerTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		// A refused password keeps the login screen open after its error dialog.
		assertTrue(!la.isFinishing());

		((EditText) la.findViewById(id(la, "edit_login_pw"))).setText("drive2024!");
		((CheckBox) la.findViewById(id(la, "chk_login_auto"))).setChecked(true);
		la.findViewById(id(la, "btn_login")).performClick();
		ManagerTestSupport.waitFor(la::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(la).getResultCode());
		android.content.SharedPreferences pref = la.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);
		assertEquals("navitester", pref.getString("textID", ""));
		// The password is stored encrypted; decrypting the saved value must give back the typed
		// one.
		assertEquals("drive2024!", DESUtil.decrypt(pref.getString("textPassword", "")));

		// Hands the login result to the manager; the wait below relies on the pause and resume
		// after it to refresh the home screen.
		shadowMgr.receiveResult(login.intent, Activity.RESULT_OK, new Intent());
		mgr.pause().resume();
		Inavi3dManagerActivity home = mgr.get();
		ManagerTestSupport.waitFor(() -> text(home, "tv_manager_newMapVer").length() > 0);
		// substring(4) drops the four characters "MAP " from the mapver.txt content, so the shown
		// current version must be 26.06.01.
		assertEquals("MAP 26.06.01".substring(4), text(home, "tv_manager_currentMapVer"));
		assertEquals("26.12.01", text(home, "tv_manager_newMapVer"));
		assertTrue(text(home, "tv_manager_service_term_end").contains("2027.12.31 (무료)"));
		assertEquals("12월 지도 업데이트 안내", text(home, "textView_manager_notice"));
		assertEquals("자주 묻는 질문", text(home, "textView_manager_faq"));
		assertTrue(((Button) home.findViewById(id(home, "btn_manager_upgradeAll"))).isEnabled());
	}

	/** The navigation app's silent sign-in at start (AuthMgr runs InaviLogin) with the saved account. */
	@Test
	public void silentAutoLoginUsesSavedAccountAndRefusesAWrongPassword() throws Exception {
		File sd = ManagerTestSupport.prepareDevice();
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("autoLogin", true)
				.putString("textID", "navitester").putString("textPassword", DESUtil.encrypt("not-the-password")).commit();
		// The saved password is wrong, so the silent sign-in must come back as not auto-logged-in.
		MgrResult refused = new InaviLogin(ctx, sd.getAbsolutePath(), "/inavi3d", 5000, 10000, true, "RED").requestAutoLogin();
		assertEquals(MgrResult.RET_NOT_AUTOLOGIN, refused.m_retType);

		// Overwrites the saved password with the correct one before the second attempt.
		ManagerTestSupport.saveAutoLogin();
		MgrResult ok = new InaviLogin(ctx, sd.getAbsolutePath(), "/inavi3d", 5000, 10000, true, "RED").requestAutoLogin();
		assertEquals(MgrResult.RET_SUCCESS, ok.m_retType);
		assertEquals("2026.01.02 ~ 2027.12.31 (무료)", ok.m_strusePeriod);
		assertEquals("M000000001", MgrCookie.getInstance().getCookie().getValue());
		assertEquals("테스터님", ctx.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE).getString("name1", ""));
	}

	/** Leaving the manager while its upgrade preparation still runs: the worker thread must not crash on the released fields. */
	@Test
	public void leavingWhileTheUpgradeIsPreparedDoesNotCrashTheWorker() throws Exception {
		File sd = ManagerTestSupport.prepareDevice();
		ManagerTestSupport.saveAutoLogin();
		// The handler runs on the crashing thread while the test thread reads the list, hence a
		// thread-safe list.
		java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crashes.add(e));
		try {
			ActivityController<Inavi3dManagerActivity> mgr = Robolectric.buildActivity(Inavi3dManagerActivity.class, ManagerTestSupport.managerIntent(sd)).setup();
			Inavi3dManagerActivity home = mgr.get();
			ManagerTestSupport.waitFor(() -> text(home, "tv_manager_newMapVer").length() > 0);
			home.findViewById(id(home, "btn_manager_upgradeAll")).performClick();
			home.finish();
			mgr.pause().stop().destroy();
			// the worker reads the map list, then the temp directories' logs (m_strTempMapdataIn), unless it crashed
			ManagerTestSupport.waitFor(() -> !crashes.isEmpty() || !"".equals(ReflectionHelpers.getField(home, "m_strTempMapdataIn")));
			// The list's text is the failure message, so any caught exception shows up in the
			// report.
			assertTrue(crashes.toString(), crashes.isEmpty());
		} finally {
			// Restores the previous default handler so later tests in the same JVM keep normal
			// crash handling.
			Thread.setDefaultUncaughtExceptionHandler(old);
		}
	}

	/**
	 * Returns 0 when the layout has no id of that name.
	 */
	private static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}
}
