package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The route info panel of the route in guidance, opened from the map screen, and the screens it opens (summary
 * with avoid choice, toll detail, comparison, option change, route cancel), each answer reaching the map screen as a
 * result code.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteDataActivityTest {

	@After
	public void tearDown() {
		ScreensTestData.closeMapScreen();
	}

	/** The map screen's route info panel. */
	private static RouteDataActivity panel(UIActivity main) {
		main.RouteDataPanel();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RouteDataActivity.class.getName(), req.intent.getComponent().getClassName());
		UIActivityTestSupport.cover();	// the phone stops the map screen under the panel
		return Robolectric.buildActivity(RouteDataActivity.class, req.intent).setup().get();
	}

	private static String row(Activity a, int id) {
		return ((TextView) a.findViewById(id).findViewById(R.id.row_text_left)).getText().toString();
	}

	/** Row i of a list, as its adapter shows it. */
	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	private static void tapRow(Activity a, int id) {
		a.findViewById(id).findViewById(R.id.row_item_root).performClick();
	}

	/** Hands the screen's answer back to the panel, as Android does when it closes. */
	private static void answer(Activity panel, ShadowActivity.IntentForResult req, Activity screen) {
		shadowOf(panel).receiveResult(req.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	@Test
	public void panelOpensItsScreensAndTheirAnswersReachTheMapScreen() throws Exception {
		UIActivity main = ScreensTestData.guiding();
		RouteDataActivity info = panel(main);
		// the bottom bar's labels stay on one line
		assertEquals(1, ((TextView) info.findViewById(R.id.layout_route_cancle).findViewById(R.id.tvText)).getLineCount());
		assertEquals("시청", ((TextView) info.findViewById(R.id.LinearLayout_RouteData_EndPos)).getText().toString());
		int meters = RouteTblMgr.getInstance().CurRouteDistance();
		assertEquals("거리 - " + Math.round((meters + 50) / 100f) / 10f + " km", row(info, R.id.row4));

		// toll detail
		tapRow(info, R.id.row6);
		ShadowActivity.IntentForResult toll = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(RouteDataActivity.ACTY_ROUTETOLLPAY_CODE, toll.requestCode);
		ActyRouteDetailTollpay tollScreen = Robolectric.buildActivity(ActyRouteDetailTollpay.class, toll.intent).setup().get();
		assertTrue(((TextView) tollScreen.findViewById(R.id.total_pay)).getText().toString().startsWith("통행요금 : "));

		// summary of the route with the avoid choice, its rows from the guidance engine's summary of the route
		tapRow(info, R.id.row2);
		ShadowActivity.IntentForResult sum = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(1002, sum.requestCode);
		ActyRouteSummary summary = Robolectric.buildActivity(ActyRouteSummary.class, sum.intent).setup().get();
		assertEquals("경로요약/회피설정", ((TextView) summary.findViewById(R.id.title_text)).getText().toString());
		ListView rows = (ListView) summary.findViewById(R.id.route_sum_list);
		assertEquals(3, rows.getAdapter().getCount());	// start, the road to the goal, goal
		assertEquals("시청", ((TextView) row(rows, 2).findViewById(R.id.summary_uptxt)).getText().toString());
		// the road row ticked: avoid search, forwarded by the panel to the map screen with that row's link range
		row(rows, 1).performClick();
		summary.findViewById(R.id.layout_imgbtn_component).performClick();
		answer(info, sum, summary);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(info).getResultCode());
		Intent avoid = shadowOf(info).getResultIntent();
		assertEquals(3, avoid.getIntExtra("RpType", 0));
		assertEquals(3, avoid.getIntExtra("AvoidCnt", 0));
		Bundle list = avoid.getBundleExtra("AvoidList");
		assertEquals(0, list.getInt("AvoidS1", -1));
		assertEquals(sum.intent.getBundleExtra("sumMain").getInt("nEndLinkIdx1"), list.getInt("AvoidE1", -1));
		assertTrue(list.getInt("AvoidE1") > 0);
		assertTrue(!list.containsKey("AvoidS0") && !list.containsKey("AvoidS2"));

		// comparison: another option chosen for the second slot is planned by the map screen, which hands the result
		// back to the comparison (the stand-in plans the same roads for every option)
		RouteDataActivity info2 = panel(main);
		info2.findViewById(R.id.layout_compare).performClick();
		ShadowActivity.IntentForResult cmp = shadowOf(info2).getNextStartedActivityForResult();
		assertEquals(300, cmp.requestCode);
		ActivityController<ActyCompareRoute> compareScreen = Robolectric.buildActivity(ActyCompareRoute.class, cmp.intent).setup();
		ActyCompareRoute compare = compareScreen.get();
		while (shadowOf(main).getNextStartedActivity() != null) {	// the screens started so far
		}
		View slot2 = compare.findViewById(R.id.option_2);
		slot2.findViewById(R.id.option_choice_area).performClick();
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list)).performItemClick(2);
		UIActivityTestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
		Intent planned = shadowOf(main).getNextStartedActivity();
		assertEquals(ActyCompareRoute.class.getName(), planned.getComponent().getClassName());
		assertTrue((planned.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
		assertEquals(NaviStatus.SIMUL_DRIVE, main.GetNaviStatus());	// the map goes on guiding the route it had
		compareScreen.newIntent(planned);
		View slot1 = compare.findViewById(R.id.option_1);
		assertEquals("무료도로 우선", ((TextView) slot2.findViewById(R.id.option_tv)).getText().toString());
		assertEquals(((TextView) slot1.findViewById(R.id.dist_val)).getText(), ((TextView) slot2.findViewById(R.id.dist_val)).getText());
		assertNotEquals("-", ((TextView) slot2.findViewById(R.id.time_val)).getText().toString());	// "-" until it has a route
		// guidance on the current option again comes back as 2004
		slot1.performClick();
		compare.findViewById(R.id.layout_imgbtn_component).performClick();
		answer(info2, cmp, compare);
		assertEquals(IntentCodeDef.RESULT_CODE_RPCOMPARE_DELIHR, shadowOf(info2).getResultCode());

		// option change: chosen in the option popup and confirmed; the map screen plans the route again with it
		main.RouteDataPanel();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		RouteDataActivity info3 = Robolectric.buildActivity(RouteDataActivity.class, req.intent).setup().get();
		tapRow(info3, R.id.row3);
		ScreensTestData.answerPopup(info3, 0);
		ScreensTestData.answerPopup(info3, -1);
		assertEquals(IntentCodeDef.ROUTE_OPTION_CHANGE_ROUTEDATA, shadowOf(info3).getResultCode());
		UIActivityTestSupport.back(req.intent, IntentCodeDef.ROUTE_OPTION_CHANGE_ROUTEDATA, shadowOf(info3).getResultIntent());
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		assertEquals("recommendation1", RouteTblMgr.getInstance().CurOption());

		// route cancel, confirmed in its popup: the map screen drops the route
		main.findViewById(R.id.layout_SimulateDrive).performClick();
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.SIMUL_DRIVE);
		main.RouteDataPanel();
		req = shadowOf(main).getNextStartedActivityForResult();
		RouteDataActivity info4 = Robolectric.buildActivity(RouteDataActivity.class, req.intent).setup().get();
		info4.findViewById(R.id.layout_route_cancle).performClick();
		ScreensTestData.answerPopup(info4, -1);
		assertEquals(IntentCodeDef.ROUTE_CANCEL, shadowOf(info4).getResultCode());
		UIActivityTestSupport.back(req.intent, IntentCodeDef.ROUTE_CANCEL, shadowOf(info4).getResultIntent());
		UIActivityTestSupport.waitFor(() -> !main.IsRoute());
		assertEquals(0, RoutePointMgr.GetInstance().GetUIGoalCount());
	}

	@Test
	public void panelShowsNoTimeLeftOnceTheRouteTimeIsDriven() throws Exception {
		UIActivity main = ScreensTestData.guiding();
		main.RouteDataPanel();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		req.intent.putExtra("TotalTime", NaviDataController.GetPassTime());	// the whole route time already driven
		UIActivityTestSupport.cover();
		RouteDataActivity info = Robolectric.buildActivity(RouteDataActivity.class, req.intent).setup().get();
		assertEquals("소요시간 - 00:00", row(info, R.id.row5));
	}
}
