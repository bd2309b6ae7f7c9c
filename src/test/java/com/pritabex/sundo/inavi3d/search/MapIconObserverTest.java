package com.pritabex.sundo.inavi3d.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.pritabex.i3dlite.tcon.RTMLoader;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TCONDefine;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.inavidata.MapIconOilPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import stubserver.StubServer;
import tw.WelteNia.NaviGeo;

/**
 * Saved points, traffic incidents and fuel prices around the view become map icons. For the first two the map
 * screen's display pass (a GL frame, which Robolectric does not draw) is stood in for by calling NaviMainThread's
 * per-frame icon step; for fuel prices the map thread runs its own frames once the renderer has its surface.
 */
@RunWith(RobolectricTestRunner.class)
public class MapIconObserverTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	private static void frames(NaviMainThread main, String step, Rect view, int x, int y, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out in " + step);
			ReflectionHelpers.callInstanceMethod(main, step, ClassParameter.from(Rect.class, view), ClassParameter.from(int.class, 10),
					ClassParameter.from(int.class, 9001), ClassParameter.from(int.class, x), ClassParameter.from(int.class, y));
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	@Test
	public void savedPointsAndTrafficIncidentsAroundTheViewBecomeMapIcons() throws Exception {
		UIActivity ui = UIActivityTestSupport.launchBehindAuth();	// behind the start-up checks
		NaviMainThread main = ReflectionHelpers.getField(ui, "m_MainThread");
		main.StopiNavi();	// the frames around the view below are this test's; the map thread's own (around the car) stop
		Thread loop = ReflectionHelpers.getField(main, "m_threadInavi");
		UIActivityTestSupport.waitFor(() -> !loop.isAlive());
		int lon = 45729936, lat = 13499244;	// 강남역
		assertEquals(1, NaviDataController.getSavePointManager().AddPoint(lon, lat, "회사", "Position"));
		int[] rx = new int[1], ry = new int[1];
		NaviGeo.lonlat2Reg(lon, lat, rx, ry);
		Rect view = new Rect(rx[0] - 3000, ry[0] - 3000, rx[0] + 3000, ry[0] + 3000);

		ObserverRegPoint obv = ObserverRegPoint.GetInstance();
		String key = String.format("%d%d", rx[0], ry[0]);
		frames(main, "ProcessRegPtDataMapIcon", view, rx[0], ry[0], () -> obv.ExistData(key));
		assertTrue(obv.ExistData(key));

		// Traffic incidents from the traffic service, with the traffic button on.
		List<Integer> done = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				done.add(msg.getData().getInt("TCON_RETURN_CODE"));
			}
		};
		assertEquals(1, TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_CTT, h));
		frames(main, "ProcessRegPtDataMapIcon", view, rx[0], ry[0], () -> done.size() == 1);
		assertEquals(1, TCONAdmin.getInstance().RequestTCON(TCONDefine.TCON_TYPE_RTM, h));
		frames(main, "ProcessRegPtDataMapIcon", view, rx[0], ry[0], () -> done.size() == 2);
		assertEquals("[" + TCONDefine.RET_SUCCESS_CTT + ", " + TCONDefine.RET_SUCCESS_RTM + "]", done.toString());
		ObserverRtm rtm = ObserverRtm.GetInstance();
		rtm.SetShow(true);
		Map<?, ?> shown = ReflectionHelpers.getField(rtm, "m_lkdAdded");
		frames(main, "ProcessRtmMapIcon", view, rx[0], ry[0], () -> shown.size() > 0);
		assertEquals(1, shown.size());	// 강남역 사거리; the other incident lies outside the view
	}

	@Test
	public void pointSavedWhileTheMapRunsShowsWithoutAZoom() {
		UIActivity ui = UIActivityTestSupport.launchBehindAuth();	// behind the start-up checks
		NaviMainThread main = ReflectionHelpers.getField(ui, "m_MainThread");
		ObserverRegPoint obv = ObserverRegPoint.GetInstance();
		// the map thread's own frames have looked up the saved points around the car and drawn them
		UIActivityTestSupport.waitFor(() -> obv.GetLatestCallNum() > 0 && !obv.IsIng() && !obv.NeedCalcExtent() && !NaviDataController.getSavePointManager().GetReDraw()
				&& (int) ReflectionHelpers.getField(main, "m_nPrevRegPtCallNum") == obv.GetLatestCallNum());
		GpsData car = NaviDataController.getLastGpsData("LAST_GPS_POINT");
		assertEquals(1, NaviDataController.getSavePointManager().AddPoint(car.x, car.y, "회사", "Position"));
		int[] rx = new int[1], ry = new int[1];
		NaviGeo.lonlat2Reg(car.x, car.y, rx, ry);
		UIActivityTestSupport.waitFor(() -> obv.ExistData(String.format("%d%d", rx[0], ry[0])));
	}

	@Test
	public void fuelPricesAroundTheCarBecomeMapIcons() throws Exception {
		UIActivityTestSupport.launchBehindAuth();	// behind the start-up checks
		NaviDataController.setConfig("DISPLAY_OIL_PRICE_SHOW", new ConfigData("null", 1));
		// the map thread's frames ask the oil server around the car
		ObserverOilPrice obv = ObserverOilPrice.GetInstance();
		Map<?, MapIconOilPrice> shown = ReflectionHelpers.getField(obv, "m_lkdAdded");
		UIActivityTestSupport.waitFor(() -> shown.size() > 0);
		// the car at the last position (판교): the one station of oil_stations.json within 1.5 km
		assertEquals("[203280518600]", shown.keySet().toString());
		assertEquals("판교SK주유소", shown.values().iterator().next().getOilData().getStationName());
	}
}
