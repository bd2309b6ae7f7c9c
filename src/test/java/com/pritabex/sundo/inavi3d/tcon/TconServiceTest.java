/*
 * Checks the traffic services under Robolectric against a local server that is started once for
 * the whole class. Speed and incident requests post their answers to a main-looper handler, and
 * await polls for them. The traffic service is bound, unbound and rebound to see its server come
 * back. The CCTV manager returns stream data for a known camera and null for an unknown one.
 */
package com.pritabex.sundo.inavi3d.tcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritabex.i3dlite.tcon.RTMLoader;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TCONDefine;
import com.pritabex.i3dlite.tcon.TConnector;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The traffic service bound by the map screen; CCTV stream info from the CCTV server. */
@RunWith(RobolectricTestRunner.class)
public class TconServiceTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	/**
	 * Polls for up to 60 seconds. Each round idles the main looper so posted answers reach the
	 * handler, then returns TCON_RETURN_CODE of the first collected message whose what equals the
	 * request type, or sleeps 20 ms.
	 */
	private static int await(List<Message> got, int what) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Message m : got)
				if (m.what == what)
					return m.getData().getInt("TCON_RETURN_CODE");
			Thread.sleep(20);
		}
		throw new AssertionError("no answer for " + what);
	}

	@Test
	public void speedAndIncidentRequestsReachTheirCallbacks() throws Exception {
		UIActivityTestSupport.launchBehindAuth();	// behind the start-up checks
		List<Message> got = new ArrayList<Message>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The looper recycles a message once handleMessage returns, so a copy is kept
				// instead of the original.
				got.add(Message.obtain(msg));
			}
		};
		TCONAdmin tcon = TCONAdmin.getInstance();
		// The test expects 1 back at once; the result arrives later as a message whose what equals
		// the request type.
		assertEquals(1, tcon.RequestTCON(TCONDefine.TCON_TYPE_CTT, h));
		assertEquals(TCONDefine.RET_SUCCESS_CTT, await(got, TCONDefine.TCON_TYPE_CTT));
		assertEquals(1, tcon.RequestTCON(TCONDefine.TCON_TYPE_RTM, h));
		assertEquals(TCONDefine.RET_SUCCESS_RTM, await(got, TCONDefine.TCON_TYPE_RTM));
		assertEquals(2, RTMLoader.getInstance().GetRTMTotalCount());	// the incidents of the traffic server, parsed on arrival
	}

	@Test
	public void serverRunsAgainWhenTheMapScreenBindsAgain() throws Exception {
		TConService svc = Robolectric.buildService(TConService.class).create().startCommand(0, 1).get();
		Intent in = new Intent();
		svc.onBind(in);
		// join with a timeout returns even while the thread still runs, so a slow start fails on
		// the status check instead of hanging.
		svc.thread.join(10000);
		assertEquals(TConnector.SERVER_ON, TConnector.serverStatus);
		// the map screen closes and opens again; Android calls onRebind only when onUnbind asked for it
		if (svc.onUnbind(in))
			svc.onRebind(in);
		svc.thread.join(10000);
		assertEquals(TConnector.SERVER_ON, TConnector.serverStatus);
	}

	@Test
	public void cctvStreamInfoAndUnknownCamera() {
		CCTVDataMgr mgr = new CCTVDataMgr();
		CCTVInfo info = mgr.GetCCTVData(1002);
		assertEquals(CCTVDataMgr.RET_SUCCESS, mgr.GetLastErrorCode());
		assertEquals("경부고속도로 양재IC", info.GetLocation());
		assertEquals(1, info.GetAvailable());
		assertEquals("http://stream.example/cctv/1002.mp4", info.GetHttpMp4());

		// An unknown camera id yields null, and GetLastErrorCode then reports the outcome of this
		// latest call.
		assertNull(mgr.GetCCTVData(9999));
		assertEquals(CCTVDataMgr.RET_ERR_NO_DATA, mgr.GetLastErrorCode());
	}
}
