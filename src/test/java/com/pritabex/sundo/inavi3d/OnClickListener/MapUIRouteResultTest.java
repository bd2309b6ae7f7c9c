package com.pritabex.sundo.inavi3d.OnClickListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.ConfigSelectRouteOption;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * A route set on the map (goal flag, explore start), the route result screen (ClkLtnerRouteResultLayout on
 * map_route_result) and the simulation bar. Begins where AuthMgr's FINISH event lets UIActivity go on
 * (UIActivityTestSupport.launchBehindAuth); the start-up checks stay in force.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUIRouteResultTest {
	private UIActivity a;
	private View result;

	@Before
	public void routeFromTheMap() {
		a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		UIActivityTestSupport.readSafetyNotice(a);
		result = a.findViewById(R.id.mapMainRouteResult);

		// a search result shown on the map: the map moves there (map-move mode)
		MapUIGuideDriveTest.showOnMap(a, 203500, 518500);

		// the goal flag takes the point, explore start plans the route
		click(R.id.btnImgEndPos);
		assertEquals(1, RoutePointMgr.GetInstance().GetUIGoalCount());
		// (kept in lon/lat: back on the map it may lie a unit off)
		assertEquals(NaviDataController.getSelectedMapPoint_x(), RoutePointMgr.GetInstance().GetLastUIGoalPoint().GetRegDpX(), 1);
		click(R.id.btnImgExploreStart);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
	}

	@After
	public void close() {
		UIActivityTestSupport.close();
		// the route points live in a singleton that outlasts the screen: the next start begins with none
		RoutePointMgr.GetInstance().ClearAllPoint();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		UIActivityTestSupport.idle();
	}

	private void tap(int id) {
		View v = a.findViewById(id);
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		UIActivityTestSupport.idle();
	}

	/** map units from the view's centre to the goal (203500, 518500) */
	private static double toGoal(com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter map) {
		return Math.hypot(map.GetCurrentPos().x - 203500, map.GetCurrentPos().z - 518500);
	}

	private String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void resultScreenShowsTheRouteItsSummaryAndStartsGuidance() {
		View option = result.findViewById(R.id.idRouteOption1);
		// the bottom bar's labels are not cut
		assertEquals(0, ((TextView) a.findViewById(R.id.layout_StartDriving).findViewById(R.id.tvText)).getLayout().getEllipsisCount(0));
		assertTrue(option.isSelected());
		RouteTblMgr tables = RouteTblMgr.getInstance();
		assertTrue(tables.CurRouteDistance() > 0);
		assertEquals(String.format("%.1fkm", tables.CurRouteDistance() / 1000f), text(option, R.id.tvRoutePlanDistanceText));
		int time = tables.CurRouteTime();
		assertEquals(String.format("%02d:%02d", time / 3600, time / 60 % 60), text(option, R.id.tvRoutePlanTimeText));

		// route summary opens with the selected route's main roads
		click(R.id.layout_RouteSummary);
		ShadowActivity.IntentForResult summary = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(1003, summary.requestCode);
		assertTrue(summary.intent.getComponent().getClassName().endsWith(".ActyRouteSummary"));
		Bundle main = summary.intent.getBundleExtra("sumMain");
		assertEquals(tables.CurRouteDistance(), main.getInt("nLength1"));	// row 1: the road from the start to the goal
		shadowOf(a).receiveResult(summary.intent, Activity.RESULT_CANCELED, null);

		// the major roads button opens the route's roads: the one road, to the goal
		click(R.id.btnImgRouteResultSummrayRoad);
		assertEquals(View.VISIBLE, result.findViewById(R.id.layoutRoutePlanResultSummaryRoad).getVisibility());
		assertEquals("시청", text(result.findViewById(R.id.idRoadSummary1), R.id.tvSummaryRoadNameText));

		// 3 or more on board: the toll rate is asked for again and kept in the settings
		boolean before = result.findViewById(R.id.btnImgRouteResultTakePerson).isSelected();
		click(R.id.btnImgRouteResultTakePerson);
		assertEquals(!before, result.findViewById(R.id.btnImgRouteResultTakePerson).isSelected());

		click(R.id.layout_StartDriving);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE && a.IsRoute());
	}

	@Test
	public void simulationBarDrivesTheRouteAndFinishes() throws Exception {
		click(R.id.layout_SimulateDrive);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.SIMUL_DRIVE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.relLayoutSimulDriveBar).getVisibility());
		click(R.id.btnImgSimulateDriveSpeedInc);
		String start = text(a.findViewById(R.id.mapMainGuideDrive), R.id.tvBottomDistance);
		UIActivityTestSupport.waitFor(() -> !start.equals(text(a.findViewById(R.id.mapMainGuideDrive), R.id.tvBottomDistance)));

		// pause: the distance to go stands still
		click(R.id.btnImgSimulateDriveResumePause);
		Thread.sleep(1500);
		UIActivityTestSupport.idle();
		String paused = text(a.findViewById(R.id.mapMainGuideDrive), R.id.tvBottomDistance);
		Thread.sleep(1500);
		UIActivityTestSupport.idle();
		assertEquals(paused, text(a.findViewById(R.id.mapMainGuideDrive), R.id.tvBottomDistance));
		click(R.id.btnImgSimulateDriveResumePause);

		click(R.id.btnImgSimulateDriveFinish);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() != NaviStatus.SIMUL_DRIVE);
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.relLayoutSimulDriveBar).getVisibility());
	}

	@Test
	public void routeScrollStripWhileDrivingOnTheRouteAndTheMapIsMoved() {
		click(R.id.layout_StartDriving);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE && a.IsRoute());
		// driving at 108 km/h
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5547);
		fix.setLongitude(126.9707);
		fix.setBearing(90);
		fix.setSpeed(30);
		fix.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		UIActivityTestSupport.waitFor(() -> a.getLastGPS() != null && a.getLastGPS().SpeedK > 80);
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.rlRouteScroll).getVisibility());

		// the map drawn away from the car
		MapUIGuideDriveTest.dragMap(a.findViewById(R.id.mapMainQuickOverlay));
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlRouteScroll).getVisibility());
		// a tap on the strip's goal end moves the view along the route toward the goal, the start end back
		com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter map = (com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter) a.findViewById(R.id.mapMainDisplay);
		double far = toGoal(map);
		tap(R.id.ivRouteScrollGoal);
		double near = toGoal(map);
		assertTrue(far + " -> " + near, near < far);
		tap(R.id.ivRouteScrollCurrent);
		assertTrue(near + " -> " + toGoal(map), toGoal(map) > near);

		click(R.id.btnImgCurPosition);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		assertNotEquals(View.VISIBLE, a.findViewById(R.id.rlRouteScroll).getVisibility());
	}

	@Test
	public void emptyOptionBoxAndSearchOptionPlanTheRoute() {
		// the empty second box: its auto-search option is chosen (고속도로 우선) and only that route is planned
		click(R.id.idRouteOption2);
		ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
		assertTrue(pick.intent.getComponent().getClassName().endsWith(".ConfigSelectRouteOption"));
		assertEquals(2, pick.intent.getIntExtra("nTitle", 0));
		ConfigSelectRouteOption screen = Robolectric.buildActivity(ConfigSelectRouteOption.class, pick.intent).setup().get();
		ListView rows = screen.findViewById(R.id.rplist);
		rows.performItemClick(null, 2, 2);
		shadowOf(a).receiveResult(pick.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
		View second = result.findViewById(R.id.idRouteOption2);
		UIActivityTestSupport.waitFor(() -> second.isSelected() && text(second, R.id.tvRoutePlanDistanceText).endsWith("km"));
		assertEquals(2, RouteTblMgr.getInstance().GetReqRpRouteCnt());
		assertEquals("highway_priority", RouteTblMgr.getInstance().GetSelectedRouteOption());

		// 탐색옵션: back from the route-search settings the route is planned again with both options
		click(R.id.layout_ExploreOptionChange);
		ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
		assertTrue(settings.intent.getComponent().getClassName().endsWith(".ConfigRouteSearch"));
		shadowOf(a).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals(0, RouteTblMgr.getInstance().GetReqRpRouteCnt());
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT && RouteTblMgr.getInstance().GetReqRpRouteCnt() == 2);
	}

	@Test
	public void myMenuHomeWithARouteAsksHowToPlan() {
		click(R.id.layout_StartDriving);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE && a.IsRoute());
		assertTrue(NaviDataController.getSavePointManager().SetHome(45400000, 13600000));

		// 집 from the map's menu: asked first, "최종 목적지 바로 탐색" makes home the only goal
		click(R.id.btnImgMyMenu);
		click(R.id.ivMyMenuHome);
		ShadowActivity.IntentForResult ask = shadowOf(a).getNextStartedActivityForResult();
		assertTrue(ask.intent.getComponent().getClassName().endsWith(".NaviActyPopup"));
		assertEquals("탐색 방법 설정", ask.intent.getStringExtra("PopTitle"));
		assertEquals(1, RoutePointMgr.GetInstance().GetUIGoalCount());
		NaviActyPopup popup = Robolectric.buildActivity(NaviActyPopup.class, ask.intent).setup().get();
		popup.findViewById(R.id.positiveBtn).performClick();
		shadowOf(a).receiveResult(ask.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		assertEquals(1, RoutePointMgr.GetInstance().GetUIGoalCount());
		assertEquals("집", RoutePointMgr.GetInstance().GetLastUIGoalPoint().GetPoiName());
	}
}
