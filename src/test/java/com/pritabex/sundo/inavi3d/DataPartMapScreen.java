package com.pritabex.sundo.inavi3d;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;

import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.sundo.inavi3d.auth.AuthMgr;
import com.pritabex.sundo.inavi3d.tcon.TConService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;

/**
 * Test set-up of the data part: the map screen in the state that AuthMgr's FINISH event leads UIActivity into. The
 * start-up checks themselves cannot pass (no paid ticket, AuthStartupTest): UIActivity is launched with airplane mode
 * on so that AuthMgr stops at once (1099), then its FINISH is given to UIActivity as the checks would have given it.
 * The replacement servers run and the device has Wi-Fi; the app's own traffic service (TConService) is created and bound as Android would do it.
 */
public final class DataPartMapScreen {

	private DataPartMapScreen() {
	}

	public static TConService tconService;

	public static UIActivity open() {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
		Intent tcon = new Intent(TConServiceManger.TCON_SERVICE_ACTION).setComponent(new ComponentName(app, TConService.class));
		tconService = Robolectric.buildService(TConService.class, tcon).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(tcon, tcon.getComponent(), tconService.onBind(tcon));

		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 1);
		UIActivity ui = Robolectric.buildActivity(UIActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		Settings.System.putInt(app.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0);
		AuthMgr auth = ReflectionHelpers.getField(ui, "m_AuthMgr");
		ReflectionHelpers.setField(auth, "m_state", 99);	// AUTH_STATE_FINISH
		NaviPopupMgr.Clear();	// the airplane popup is not answered
		ReflectionHelpers.callInstanceMethod(ui, "ProcAuthEvent", ClassParameter.from(int.class, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return ui;
	}
}
