package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 1: the route info panel, opened as the map screen opens it for a route in guidance, and the screens it opens
 * (summary, toll detail, comparison, option change), each answer reaching the map screen as a result code.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteDataActivityTest {

	@Before
	public void setUp() throws Exception {
		ScreensTestData.init();
		NaviDataController.setGuidanceAdapter(new NaviGuidanceAdapter());
		// the route in guidance: start, goal and the option it was planned with
		RoutePointMgr points = RoutePointMgr.GetInstance();
		points.ClearRoutePoint();
		points.SetRouteStartPoint(point("서울역", 120000, 300000));
		points.AddRouteGoalPoint(point("강남역", 125000, 290000));
		RouteTblMgr.getInstance().setGuideOption("rt_stats");
		RouteTblMgr.getInstance().setRPOption("rt_stats");
	}

	private static RpPoint point(String name, int x, int y) {
		RpPoint p = new RpPoint();
		p.SetPoiName(name);
		p.SetRegDpX(x);
		p.SetRegDpY(y);
		return p;
	}

	/** The panel as the map screen's RouteDataPanel starts it. */
	private static RouteDataActivity panel() {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), RouteDataActivity.class)
				.putExtra("Option", RouteTblMgr.getInstance().GetRouteOptArrayIndex("rt_stats"))
				.putExtra("TotalDistance", 12345).putExtra("TotalTime", 1800);
		return Robolectric.buildActivity(RouteDataActivity.class, start).setup().get();
	}

	private static String row(Activity a, int id) {
		return ((TextView) a.findViewById(id).findViewById(R.id.row_text_left)).getText().toString();
	}

	private static void tapRow(Activity a, int id) {
		a.findViewById(id).findViewById(R.id.row_item_root).performClick();
	}

	@Test
	public void panelOpensItsScreensAndPassesTheirAnswersOn() {
		RouteDataActivity info = panel();
		assertEquals("서울역", ((TextView) info.findViewById(R.id.LinearLayout_RouteData_StartPos)).getText().toString());
		assertEquals("강남역", ((TextView) info.findViewById(R.id.LinearLayout_RouteData_EndPos)).getText().toString());
		assertEquals("탐색옵션 - 교통예보", row(info, R.id.row3));
		assertEquals("거리 - 12.4 km", row(info, R.id.row4));

		// toll detail
		tapRow(info, R.id.row6);
		ShadowActivity.IntentForResult toll = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(64, toll.requestCode);
		ActyRouteDetailTollpay tollScreen = Robolectric.buildActivity(ActyRouteDetailTollpay.class, toll.intent).setup().get();
		assertEquals("통행요금 : 0원", ((TextView) tollScreen.findViewById(R.id.total_pay)).getText().toString());

		// summary with avoid choice; its rows come from the guidance engine's summary of a planned route, so here it
		// is empty, and the avoid search it answers (2001, RpType 3) is handed back as it returns it
		tapRow(info, R.id.row2);
		ShadowActivity.IntentForResult sum = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(1002, sum.requestCode);
		ActyRouteSummary summary = Robolectric.buildActivity(ActyRouteSummary.class, sum.intent).setup().get();
		assertEquals("경로요약/회피설정", ((TextView) summary.findViewById(R.id.title_text)).getText().toString());
		Intent avoid = new Intent().putExtra("RpType", 3);
		shadowOf(info).receiveResult(sum.intent, 2001, avoid);
		assertEquals(2001, shadowOf(info).getResultCode());
		assertEquals(3, shadowOf(info).getResultIntent().getIntExtra("RpType", 0));
		assertTrue(info.isFinishing());

		// comparison: guidance started again on the current option comes back as 2004
		RouteDataActivity info2 = panel();
		info2.findViewById(R.id.layout_compare).performClick();
		ShadowActivity.IntentForResult cmp = shadowOf(info2).getNextStartedActivityForResult();
		assertEquals(300, cmp.requestCode);
		ActyCompareRoute compare = Robolectric.buildActivity(ActyCompareRoute.class, cmp.intent).setup().get();
		compare.findViewById(R.id.layout_imgbtn_component).performClick();
		assertEquals(2004, shadowOf(compare).getResultCode());
		shadowOf(info2).receiveResult(cmp.intent, shadowOf(compare).getResultCode(), null);
		assertEquals(2004, shadowOf(info2).getResultCode());

		// option change: chosen in the option popup, confirmed, planned with the new option
		RouteDataActivity info3 = panel();
		tapRow(info3, R.id.row3);
		ScreensTestData.answerPopup(info3, 0);
		ScreensTestData.answerPopup(info3, -1);
		assertEquals(2008, shadowOf(info3).getResultCode());
		assertEquals("recommendation1", RouteTblMgr.getInstance().CurOption());
	}
}
