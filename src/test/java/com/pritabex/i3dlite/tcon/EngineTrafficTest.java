package com.pritabex.i3dlite.tcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Road speeds and incidents come from the traffic server (its replacement in stubs/server) through
 * TCONAdmin's requests, TConService and the map screen's callback (behind the start-up checks:
 * UIActivityTestSupport begins where AuthMgr's FINISH event lets the program go on), and are parsed into
 * the speed table (route colours) and the incident list.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTrafficTest {

	@Test
	public void speedsAndIncidentsFromTheTrafficServer() throws Exception {
		StubServer.start();
		UIActivityTestSupport.launchBehindAuth();
		TCONAdmin admin = TCONAdmin.getInstance();
		UIActivityTestSupport.waitFor(() -> admin.getService() != null && admin.getService().getTconService() != null);

		// route speeds, then incidents, as the main thread asks for them
		List<Integer> done = new ArrayList<>();
		Handler finished = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) { done.add(msg.getData().getInt("TCON_RETURN_CODE")); }
		};
		assertEquals(1, admin.RequestTCON(TCONDefine.TCON_TYPE_CTT, finished));
		assertEquals(1, admin.RequestTCON(TCONDefine.TCON_TYPE_RTM, finished));
		UIActivityTestSupport.waitFor(() -> done.size() == 2);
		assertEquals(List.of(TCONDefine.RET_SUCCESS_CTT, TCONDefine.RET_SUCCESS_RTM), done);

		// highway block 0 of stubs/data/engine/traffic_speed.txt: item 2 at 10 km/h is a jam, item 1 at 80 km/h flows
		CTTLoader speeds = admin.getCTTLoader();
		assertEquals(10, speeds.GetCTTSpeed(0, 2));
		assertEquals(TCONAdmin.TRAFFIC_BAD, TCONAdmin.GetSpeedType(10, speeds.GetRoadType(0, 2)));
		assertEquals(TCONAdmin.TRAFFIC_GOOD, TCONAdmin.GetSpeedType(speeds.GetCTTSpeed(0, 1), speeds.GetRoadType(0, 1)));
		assertEquals(0, speeds.GetRTMIndex(0, 2));

		RTMLoader incidents = admin.getRTMLoader();
		assertEquals(2, incidents.GetRTMTotalCount());
		RTM_RECORD accident = incidents.getRtmDataCopy().get(0);
		assertEquals("강남역 사거리 추돌사고 2차로 통제", accident._comment);
		assertEquals(3, accident._rtm_category);
		assertEquals(12702760, accident._lon);
		assertTrue(admin.GetTotalByte() > 0);
	}

	@Test
	public void answerCutShortIsAFailure() {
		StubServer.start();
		NaviDataController.setPath("TCON_RES_FILE", "none");	// no stored version yet
		System.setProperty("stub.traffic.cut", "1");	// the connection closes one byte before the body's end
		try {
			TConDataLoader loader = new TConDataLoader();
			assertEquals(-1, loader.trafficSpeedInfo());
			assertNull(loader.getBuff());
		} finally {
			System.clearProperty("stub.traffic.cut");
		}
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}
}
