package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The command bus behind the start-up checks (see UIActivityTestSupport.launchBehindAuth): the results the other
 * screens hand back (2000 show a position, 2001 route to a goal, 2005 whole route, 2009 cancel) reach the engine
 * through UIActivity and NaviMsgHandler. Each screen covers the map, which the phone stops meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class UIActivityCommandBusTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void searchResultPlansRouteThenSimulationAndCancel() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		Intent notice = shadowOf(a).getNextStartedActivity();
		shadowOf(a).receiveResult(notice, notice.getIntExtra("PopRC", 0), null);

		// a place a list shows on the map (2000): the map moves there, with the air and road view buttons
		ShadowActivity.IntentForResult search = openSearch(a);
		Intent pos = new Intent();
		pos.putExtra("SELECTED_DESTINATION_POS_DPX", 203500);
		pos.putExtra("SELECTED_DESTINATION_POS_DPY", 518500);
		pos.putExtra("SELECTED_DESTINATION_TITLE", "시청");
		HistoryMgr.getInstance().setHistory("activity.search.ActySearchMainPage");	// the list's history
		pos.putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
		UIActivityTestSupport.back(search.intent, IntentCodeDef.RESULT_CODE_POSITON, pos);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		assertEquals(203500, NaviDataController.getSrchQt_x());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnImgSkyView).getVisibility());
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnImgRoadView).getVisibility());

		// Back on the place reopens the list it came from; closing the list returns to the moved map
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(a.isFinishing());
		Intent list = shadowOf(a).getNextStartedActivity();
		assertEquals(ActySearchMainPage.class.getName(), list.getComponent().getClassName());
		assertTrue(list.getBooleanExtra("bOnBackPressed", false));
		UIActivityTestSupport.cover();
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.UI);
		UIActivityTestSupport.back(list, 0, null);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);

		// a search result to drive to (2001, lon/lat): goal set, route planned, route result shown
		search = openSearch(a);
		Intent goal = new Intent();
		goal.putExtra("RpType", 1);
		goal.putExtra("RpXpos", 45800000);
		goal.putExtra("RpYpos", 13500000);
		goal.putExtra("RpCoordType", 2);
		goal.putExtra("RpPoiName", "시청");
		UIActivityTestSupport.back(search.intent, IntentCodeDef.RESULT_CODE_ROUTEPLAN, goal);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		assertEquals("시청", RoutePointMgr.GetInstance().GetLastUIGoalPoint().GetPoiName());
		assertTrue(RouteTblMgr.getInstance().CurRouteDistance() > 0);

		// simulated driving from the route result screen
		a.findViewById(R.id.layout_SimulateDrive).performClick();
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.SIMUL_DRIVE);
		assertTrue(a.IsRoute());

		// the route panel (centred on the car for its searches) answers: the whole route (2005), then cancel (2009)
		a.RouteDataPanel();
		Intent panel = shadowOf(a).getNextStartedActivity();
		assertEquals(a.getCarPosition().x, panel.getIntExtra("around_center_x", 0));
		assertEquals(0, panel.getIntExtra("user_avoid_cnt", -1));
		UIActivityTestSupport.cover();
		UIActivityTestSupport.back(panel, IntentCodeDef.ROUTE_ALL_VIEW, null);
		UIActivityTestSupport.waitFor(() -> a.IsShowAllRoute() && a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		a.RouteDataPanel();
		panel = shadowOf(a).getNextStartedActivity();
		UIActivityTestSupport.cover();
		UIActivityTestSupport.back(panel, IntentCodeDef.ROUTE_CANCEL, null);
		UIActivityTestSupport.waitFor(() -> !a.IsRoute());
		assertEquals(0, RoutePointMgr.GetInstance().GetUIGoalCount());
	}

	/** The map's search button opens the search screen for a result; it covers the map. */
	private static ShadowActivity.IntentForResult openSearch(UIActivity a) {
		a.GetMapUIManager().GetGuideLayout().onClickSearch();
		ShadowActivity.IntentForResult search = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ActySearchMainPage.class.getName(), search.intent.getComponent().getClassName());
		UIActivityTestSupport.cover();
		return search;
	}
}
