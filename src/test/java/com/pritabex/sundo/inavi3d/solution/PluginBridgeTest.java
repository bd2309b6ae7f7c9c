/*
 * Drives the map screen's link to an outside plugin service, and the route server service, under
 * Robolectric. The first test registers a package-manager entry and a bound binder for the plugin
 * action, then launches the map screen past its start-up checks. It then checks the
 * SolutionManager both ways: calls out reach the Plugin binder, and calls the plugin makes through
 * its registered callback act on the screen. The second test starts hwardSvr with path and level
 * extras and looks for the connection broadcast for the traffic middleware type.
 */
package com.pritabex.sundo.inavi3d.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.pritabex.i3dlite.solution.plugin_request_inavi;
import com.pritabex.i3dlite.solution.request_plugin;
import com.pritabex.sundo.happyteam.happywayard.hwDef;
import com.pritabex.sundo.happyteam.happywayard.hwardSvr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The solution plugin bridge as the map screen joins it, and the HappyWay route server service. */
@RunWith(RobolectricTestRunner.class)
public class PluginBridgeTest {

	/** The installed plugin app's service (another app; its binder is this stand-in). */
	static class Plugin extends request_plugin.Stub {
		/**
		 * Every status the app sends, in arrival order; the test reads only the last entry as the
		 * newest.
		 */
		final List<Integer> status = new ArrayList<Integer>();
		/**
		 * Null until the app registers its response callback; the test asserts it is set after
		 * binding and then calls back into the app through it.
		 */
		plugin_request_inavi navi;

		@Override
		public void setINaviStatus(int s) {
			status.add(s);
		}

		@Override
		public void RegisterINAVIResponseCallBack(plugin_request_inavi cb) {
			navi = cb;
		}

		@Override
		public boolean IsAuthApp(int pid) {
			// Only process id 4242 counts as authorised, which the CheckAuthPlugIn asserts below
			// expect for 4242 and 1.
			return pid == 4242;
		}
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void pluginBindsGetsStatusAndClosesTheApp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo ri = new ResolveInfo();
		ri.serviceInfo = new ServiceInfo();
		ri.serviceInfo.packageName = "com.example.solution";
		ri.serviceInfo.name = "com.example.solution.PlugInService";
		ri.serviceInfo.applicationInfo = new ApplicationInfo();
		ri.nonLocalizedLabel = "SolutionPlugIn";
		// Makes a package-manager query for the plugin action resolve to this single service
		// entry, which IsSolutionInstall is then expected to find.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(SolutionManager.SOLUTION_PLUGIN_ACTION), ri);
		Plugin plugin = new Plugin();
		ComponentName pc = new ComponentName(ri.serviceInfo.packageName, ri.serviceInfo.name);
		// (the plugin intent, once started with startService, carries this app's package as well)
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(SolutionManager.SOLUTION_PLUGIN_ACTION).setComponent(pc).setPackage(app.getPackageName()), pc, plugin);

		UIActivity ui = UIActivityTestSupport.launchBehindAuth();	// behind the start-up checks
		SolutionManager sm = ui.getSolutionMgr();
		assertTrue(sm.IsSolutionInstall());
		assertTrue(sm.IsSolutionBind());
		assertNotNull(plugin.navi);
		assertTrue(sm.CheckAuthPlugIn(4242));
		assertFalse(sm.CheckAuthPlugIn(1));
		// Status goes out through the bound binder, so the newest entry in the plugin's list must
		// equal the value just set.
		sm.setNaviStatus(SolutionManager.INAVI_STATUS_GUIDE_START);
		assertEquals(SolutionManager.INAVI_STATUS_GUIDE_START, (int) plugin.status.get(plugin.status.size() - 1));
		// IsReady is compared with the activity's own init flag rather than a fixed value, so the
		// check holds whether start-up has finished or not.
		assertEquals(ui.IsFinishedAppInit(), plugin.navi.IsReady());

		// The plugin asks the app to close; the screen must finish and send INAVI_STATUS_END as
		// its last status.
		plugin.navi.INaviClose();
		assertTrue(ui.isFinishing());
		assertEquals(SolutionManager.INAVI_STATUS_END, (int) plugin.status.get(plugin.status.size() - 1));
	}

	@Test
	public void happyWayServiceBindsItsTrafficMiddleware() {
		Intent in = new Intent(RuntimeEnvironment.getApplication(), hwardSvr.class);
		// Every extra key is the service's full class name plus a dot; for example, the map path
		// key ends in HWSVRMAPPATH.
		String p = "com.pritabex.sundo.happyteam.happywayard.hwardSvr.";
		in.putExtra(p + "HWSVRMAPPATH", "/data/inavi3d/mapdata/");
		in.putExtra(p + "HWSVRWRITEPATH", "/data/inavi3d/inavidata/");
		in.putExtra(p + "HWSVRCACHELEVEL", 2);
		in.putExtra(p + "HWSVREXPLEVEL", 1);
		in.putExtra(p + "HWSVRTCONNAME", "com.pritabex.i3dred.tcon.TConService");
		in.putExtra(p + "HWSVRTCONSOCKNAME", "tcon_uds");
		hwardSvr svc = Robolectric.buildService(hwardSvr.class, in).create().bind().get();
		shadowOf(Looper.getMainLooper()).idle();

		Intent connected = null;
		// Keeps the last broadcast with the connect action whose type extra equals the traffic
		// middleware type; a broadcast without that extra reads as -1.
		for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (b.getAction().equals(svc.getString(R.string.act_mwconn)) && b.getIntExtra(svc.getString(R.string.act_mwconn_mwtype), -1) == hwDef.HWDEF_MW_TCON)
				connected = b;
		assertNotNull(connected);
	}
}
