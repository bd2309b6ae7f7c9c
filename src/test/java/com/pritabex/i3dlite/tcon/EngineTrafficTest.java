package com.pritabex.i3dlite.tcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritabex.compatibility.ServiceResolver;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.tcon.TCONServiceBindResult;
import com.pritabex.sundo.inavi3d.tcon.TConService;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.StubServer;

/**
 * Road speeds and incidents come from the traffic server (its replacement in stubs/server) through
 * TCONAdmin's requests, TConService and the map screen's callback, and are parsed into the speed
 * table (route colours) and the incident list.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTrafficTest {

	@Test
	public void speedsAndIncidentsFromTheTrafficServer() throws Exception {
		StubServer.start();
		Application app = RuntimeEnvironment.getApplication();
		NaviDataController.naviDataInit(app.getFilesDir().getPath() + "/");
		NaviDataController.setCommonContext(app);
		// the device is on Wi-Fi
		ConnectivityManager net = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(net).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

		// the traffic service, started and bound for the map screen as UIActivity.InitTcon does
		Intent intent = new ServiceResolver().resolve(app, new Intent(TConServiceManger.TCON_SERVICE_ACTION));
		TConService service = Robolectric.buildService(TConService.class, intent).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
		UIActivity acty = Robolectric.buildActivity(UIActivity.class).get();
		TConServiceManger tcon = new TConServiceManger();
		tcon.setContext(app);
		tcon.setActivity(acty);
		Field f = UIActivity.class.getDeclaredField("m_TconSvcMgr");
		f.setAccessible(true);
		f.set(acty, tcon);
		TCONAdmin admin = TCONAdmin.getInstance();
		admin.SetContext(app);
		tcon.Bind(new TCONServiceBindResult() {
			public void Success() { admin.setServiceInstance(tcon); }
			public void Fail() { }
		});
		shadowOf(Looper.getMainLooper()).idle();

		// route speeds, then incidents, as the main thread asks for them
		List<Integer> done = new ArrayList<>();
		Handler finished = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) { done.add(msg.getData().getInt("TCON_RETURN_CODE")); }
		};
		assertEquals(1, admin.RequestTCON(TCONDefine.TCON_TYPE_CTT, finished));
		assertEquals(1, admin.RequestTCON(TCONDefine.TCON_TYPE_RTM, finished));
		for (int i = 0; i < 50 && done.size() < 2; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
		admin.CloseTCONAdmin();
	}
}
