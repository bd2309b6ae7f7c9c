/*
 * Exercises the recent destination list under Robolectric against data reset by
 * ScreensTestData.init plus the two entries stored in setUp. The first test starts the list three
 * ways and checks each answer. From the route point picker, a row click returns a route point
 * result. With no extras, a row's route button returns a position result. Through the delete
 * screen, the chosen entry is removed once the popup is answered. The other two tests go through
 * the map screen: one feeds a row's route plan result back to it and waits for the planned goal,
 * the other checks that a goal one unit from a stored entry adds no second row.
 */
package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.PointData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Recent destinations listed newest first, one chosen as route point, as place to show, as goal that the map
 * screen plans, deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ActyRecentDestTest {

	@Before
	public void setUp() throws Exception {
		// Stored data is reset before every test, so counts such as the single remaining key
		// asserted later depend only on what this class stores.
		ScreensTestData.init();
		NaviDataController.setRecentPoint("서울역", new PointData(120000, 300000, 999999));
		NaviDataController.setRecentPoint("강남역/2번 출구", new PointData(125000, 290000, 999998));
	}

	/**
	 * Builds a fresh row view from the adapter instead of reading a ListView child, so rows can be
	 * read before any layout pass has created children.
	 */
	private static View row(ListView list, int pos) {
		return list.getAdapter().getView(pos, null, list);
	}

	@Test
	public void listChooseAndDelete() {
		// as the route point picker starts it: a row becomes route point 2
		Intent fromRoutePoint = new Intent(RuntimeEnvironment.getApplication(), ActyRecentDest.class)
				.putExtra("FROMROUTEPOINT", true).putExtra("position", 2);
		ActyRecentDest pick = Robolectric.buildActivity(ActyRecentDest.class, fromRoutePoint).setup().get();
		ListView list = pick.getListView();
		// Row 0 is the entry stored second, and its title shows only the text before the "/" in
		// its stored name "강남역/2번 출구".
		assertEquals("강남역", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());
		assertEquals("서울역", ((TextView) row(list, 1).findViewById(R.id.title)).getText().toString());
		// Row 1 is 서울역, so its coordinates 120000 and 300000 must come back in the result.
		shadowOf(list).performItemClick(1);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPOINT, shadowOf(pick).getResultCode());
		Intent point = shadowOf(pick).getResultIntent();
		assertEquals(120000, point.getIntExtra("REG_ROUTPOINT_X", 0));
		assertEquals(300000, point.getIntExtra("REG_ROUTPOINT_Y", 0));
		assertEquals("서울역", point.getStringExtra("ROUTPOINT_POI_NAME"));
		// The position extra of the starting intent is echoed unchanged, here 2, so the picker can
		// tell which route point slot the answer fills.
		assertEquals(2, point.getIntExtra("position", 0));

		// as the search menu starts it: a row's button shows the place on the map
		ActyRecentDest recent = Robolectric.buildActivity(ActyRecentDest.class).setup().get();
		list = recent.getListView();
		// populateItems makes the ListView create its children, so getChildAt(0) is non-null and
		// the click reaches a button the list itself holds.
		shadowOf(list).populateItems();
		list.getChildAt(0).findViewById(R.id.routeBtn).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(recent).getResultCode());
		assertEquals(125000, shadowOf(recent).getResultIntent().getIntExtra("SELECTED_DESTINATION_POS_DPX", 0));
		assertEquals("강남역", shadowOf(recent).getResultIntent().getStringExtra("SELECTED_DESTINATION_TITLE"));

		// delete one: its name holds a "/" that the list cuts off
		ActyRecentDest again = Robolectric.buildActivity(ActyRecentDest.class).setup().get();
		again.findViewById(R.id.btnc).performClick();
		ActyRecentDestDelete delete = ScreensTestData.next(again, ActyRecentDestDelete.class);
		shadowOf(delete.getListView()).performItemClick(0);
		delete.findViewById(R.id.btndel).performClick();
		// The popup answer -1 is the one that leads to the deletion and the screen finishing, as
		// the next asserts check.
		ScreensTestData.answerPopup(delete, -1);
		assertTrue(delete.isFinishing());
		assertEquals(1, NaviDataController.getRecentPointKeyCount());
		// Stored keys are the name, a "/", then x and y written one after the other: 서울역 at
		// 120000,300000 gives "서울역/120000300000". The deleted key therefore holds two "/".
		assertNull(NaviDataController.getRecentPoint("강남역/2번 출구/125000290000"));
		assertNotNull(NaviDataController.getRecentPoint("서울역/120000300000"));
	}

	@After
	public void tearDown() {
		// Closes any map screen a test opened, so the next test starts without one.
		ScreensTestData.closeMapScreen();
		RoutePointMgr.GetInstance().ClearAllPoint();	// the planned goal is not left to later tests
	}

	@Test
	public void rowChosenFromTheMapScreenIsPlannedAsGoal() throws Exception {
		UIActivity main = ScreensTestData.mapScreen();
		RoutePointMgr.GetInstance().ClearAllPoint();	// no goal left from an earlier test
		// Emptying the list makes the single 시청 entry row 0, the one clicked below.
		NaviDataController.deleteRecentAll();
		NaviDataController.setRecentPoint("시청", new PointData(203500, 518500, 999999));
		main.GoRecentDest();
		// The recorded request is used twice, to start the list and to deliver its answer back
		// under the same request.
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		ActyRecentDest recent = Robolectric.buildActivity(ActyRecentDest.class, req.intent).setup().get();
		shadowOf(recent.getListView()).performItemClick(0);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(recent).getResultCode());
		// The map screen receives the result as if the list had finished. Planning is not done on
		// return, so its status is polled.
		shadowOf(main).receiveResult(req.intent, IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(recent).getResultIntent());
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		assertEquals("시청", RoutePointMgr.GetInstance().GetLastUIGoalPoint().GetPoiName());
		// The goal's x equals the stored 203500, so the goal's coordinates come from the chosen
		// row.
		assertEquals(203500, RoutePointMgr.GetInstance().GetLastUIGoalPoint().GetRegDpX());
	}

	@Test
	public void placeDrivenToAgainAUnitOffIsListedOnce() throws Exception {
		UIActivity main = ScreensTestData.mapScreen();
		RoutePointMgr.GetInstance().ClearAllPoint();
		NaviDataController.deleteRecentAll();
		// an earlier drive to 시청 was kept a unit off (the route holds its goal in lon/lat: back on the map it may lie a
		// unit off); found again by a search and driven to, it stays one row
		NaviDataController.setRecentPoint("시청", new PointData(203499, 518500, 999999));
		main.GetMapUIManager().GetGuideLayout().onClickSearch();
		ShadowActivity.IntentForResult search = shadowOf(main).getNextStartedActivityForResult();
		// These extras are fed in as the search screen's route plan answer to the request recorded
		// just above.
		Intent goal = new Intent().putExtra("RpType", 1).putExtra("RpXpos", 203500).putExtra("RpYpos", 518500).putExtra("RpPoiName", "시청");
		shadowOf(main).receiveResult(search.intent, IntentCodeDef.RESULT_CODE_ROUTEPLAN, goal);
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		// Starting to drive is the step after which the goal is expected in the recent list. The
		// wait needs both guidance status and an active route.
		main.findViewById(R.id.layout_StartDriving).performClick();
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.GUIDE && main.IsRoute());
		ActyRecentDest recent = Robolectric.buildActivity(ActyRecentDest.class).setup().get();
		// Exactly one row means the goal at 203500 and the stored entry at 203499 were taken as
		// the same place.
		assertEquals(1, recent.getListView().getAdapter().getCount());
	}
}
