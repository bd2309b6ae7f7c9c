package com.pritabex.sundo.inavi3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.provider.Settings;

import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.tcon.TConService;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The phone UIActivity runs on (Wi-Fi, GPS on, the app's own traffic service bindable), the launch the way the
 * launcher does it, and the part of the GL thread that Robolectric does not run (the renderer's surface callbacks).
 */
public final class UIActivityTestSupport {
	private static ActivityController<UIActivity> controller;
	private static boolean covered;

	private UIActivityTestSupport() {
	}

	/** Closes the screen started last (its main thread stops), so the next test starts clean. */
	public static void close() {
		if (controller != null) {
			controller.pause().stop().destroy();
			controller = null;
		}
		NaviPopupMgr.Clear();
		// a fresh process has no screens of an earlier test recorded (the map thread's Reorder.FinishAction would
		// bring them to the front)
		Reorder.getData().clear();
	}

	/** Wi-Fi connected, GPS provider on, and TConService started and bindable as Android would run it. */
	public static void prepareDevice() {
		Context ctx = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps");
		TConService svc = Robolectric.buildService(TConService.class).create().startCommand(0, 1).get();
		shadowOf((Application) ctx).setComponentNameAndServiceForBindService(
				new ComponentName(ctx, TConService.class), svc.onBind(new Intent()));
	}

	/** The launcher's intent (MAIN/LAUNCHER), through onCreate/onStart/onResume. */
	public static ActivityController<UIActivity> launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setClass(RuntimeEnvironment.getApplication(), UIActivity.class);
		controller = Robolectric.buildActivity(UIActivity.class, intent).setup();
		covered = false;
		return controller;
	}

	/**
	 * Starts UIActivity and lets it reach the state that AuthMgr's FINISH event leads to. The start-up checks
	 * (supported device, login, ticket expiry, map data) stay in force and are not passed here: the check thread is
	 * stopped at its first step (airplane mode on), that popup is dropped, and the map screen is set up the way
	 * UIActivity does when AuthMgr reports FINISH. Then the renderer gets its surface, as the GL thread gives it.
	 */
	public static UIActivity launchBehindAuth() {
		Context ctx = RuntimeEnvironment.getApplication();
		prepareDevice();
		Settings.System.putInt(ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		UIActivity a = launch().get();
		// every screen started meanwhile is taken, so one started after the popup does not hide it
		boolean[] airplane = { false };
		waitFor(() -> {
			for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;)
				airplane[0] |= i.getIntExtra("PopRC", 0) == NaviPopupCode.POPUP_RC_AUTH_ENABLE_AIRPLANE;
			return airplane[0];
		});
		Settings.System.putInt(ctx.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		NaviPopupMgr.Clear();
		while (shadowOf(a).getNextStartedActivity() != null) {
		}
		ReflectionHelpers.setField(ReflectionHelpers.getField(a, "m_AuthMgr"), "m_state", 99);	// AUTH_STATE_FINISH
		a.mHandler.obtainMessage(10, 0, 0).sendToTarget();
		idle();
		surfaceReady(a);
		// the map thread opens the notice first, then reads its settings and the car's position and only then
		// guides (GUIDE): the map's buttons (search) answer from there
		waitFor(() -> a.IsFinishedAppInit() && a.GetNaviStatus() == NaviStatus.GUIDE && a.getLastMMC() != null);
		return a;
	}

	/** A full-screen screen opened from the map covers it: the phone pauses and stops the map screen. */
	public static void cover() {
		if (!covered)
			controller.pause().stop();
		covered = true;
	}

	/** The screen on top closes with a result: the map screen starts again, gets the result, and resumes. */
	public static void back(Intent opened, int resultCode, Intent data) {
		controller.restart();
		shadowOf(controller.get()).receiveResult(opened, resultCode, data);
		controller.resume();
		covered = false;
	}

	/** The driver confirms the safe-driving notice, the screen the map screen starts once it runs. */
	public static void readSafetyNotice(UIActivity a) {
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED, null);
	}

	/** What the GL thread does when the surface exists: create, size, first frames. */
	public static GLSurfaceView.Renderer surfaceReady(UIActivity a) {
		GLSurfaceView.Renderer r = renderer(a);
		r.onSurfaceCreated(null, null);
		r.onSurfaceChanged(null, 800, 480);
		r.onDrawFrame(null);
		return r;
	}

	public static GLSurfaceView.Renderer renderer(UIActivity a) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "m_DisplayAdapter"), "mRenderer");
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (the app's threads post their answers there). */
	public static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;	// a loaded machine is slow, not stuck
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}
}
