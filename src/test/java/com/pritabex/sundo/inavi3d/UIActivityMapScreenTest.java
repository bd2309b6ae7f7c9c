package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.widget.ImageButton;

import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.tw.quavato.AdminManager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import tw.WelteNia.NaviGeo;

/**
 * The map screen behind the start-up checks: these tests begin where AuthMgr's FINISH event would let the program go
 * on (UIActivityTestSupport.launchBehindAuth); the checks themselves stay in force.
 */
@RunWith(RobolectricTestRunner.class)
public class UIActivityMapScreenTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void mapComesUpWithCarAtLastPositionAndStatusLoopRunning() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();

		assertTrue(((NaviDisplayAdapter) a.findViewById(R.id.mapMainDisplay)).isRendererComplete());
		assertNotNull(a.GetMapUIManager().GetGuideLayout());
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		assertTrue(Thread.getAllStackTraces().keySet().stream()
				.anyMatch(t -> t.getName().equals("INAVIThreadProc") && t.isAlive()));

		GpsData last = NaviDataController.getLastGpsData("LAST_GPS_POINT");
		double[] x = new double[1], y = new double[1];
		NaviGeo.lonlat2Reg(last.x, last.y, x, y);
		assertEquals(new Point((int) x[0], (int) y[0]), a.getCarPosition());
		// the engine modules opened on the map data: the region under the car has its name; the view-mode button
		// gets its GPS/compass picture
		assertEquals("경기도 성남시 분당구", AdminManager.GetInstance().GetRegionNameRightNow((int) x[0], (int) y[0]));
		UIActivityTestSupport.waitFor(() -> ((ImageButton) a.findViewById(R.id.btnImgMapViewMode)).getDrawable() != null);

		// "home" from the map's menu with no home saved: the user is told, no goal is set
		a.GoHome();
		UIActivityTestSupport.idle();
		assertEquals(0, NaviToast.CompareTo("'집'(으)로 등록한 지점이 없습니다."));
		assertEquals(0, RoutePointMgr.GetInstance().GetUIGoalCount());

		// the first thing on the map: the safe-driving notice
		Intent notice = shadowOf(a).getNextStartedActivity();
		assertEquals(NaviActyIntroPopup.class.getName(), notice.getComponent().getClassName());
		assertEquals(a.getString(R.string.notice_text), notice.getStringExtra("PopMsg0"));
	}

	@Test
	public void mapThreadRunsUnderTheSearchAndComingBackResumesGuidance() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);

		// the search covers the map, which the phone stops: the map's thread still takes up the search's status
		a.GetMapUIManager().GetGuideLayout().onClickSearch();
		Intent search = shadowOf(a).getNextStartedActivity();
		UIActivityTestSupport.cover();
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.UI);
		// back with nothing chosen: guidance goes on
		UIActivityTestSupport.back(search, 0, null);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
	}

	@Test
	public void timersReachTheMainThreadAndCrashesAreLogged() throws Exception {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		NaviMainThread main = ReflectionHelpers.getField(a, "m_MainThread");

		// the 7-minute traffic reroute timer, due now: NaviTimer -> UIActivity's timer handler -> NotifyTimer
		assertFalse(ReflectionHelpers.getField(main, "m_bIs7MinReroute"));
		main.CancelTimer(TimerID.TIMER_ID_REROUTE_7MIN);
		assertTrue(main.StartTimer(TimerID.TIMER_ID_REROUTE_7MIN, 0));
		UIActivityTestSupport.waitFor(() -> ReflectionHelpers.getField(main, "m_bIs7MinReroute"));

		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		assertTrue(handler instanceof NaviUnExceptionHandler);
		File redlog = new File(NaviDataController.getPath("ROOT_PATH") + "inavidata/redlog");
		handler.uncaughtException(Thread.currentThread(), new IllegalStateException("route table broken"));
		File[] logs = redlog.listFiles((d, n) -> n.startsWith("ExceptionLog_"));
		assertEquals(1, logs.length);
		String text = new String(java.nio.file.Files.readAllBytes(logs[0].toPath()), "UTF-8");
		assertTrue(text.contains("route table broken"));
		assertTrue(text.contains("<-- Memory Status -->"));
	}
}
