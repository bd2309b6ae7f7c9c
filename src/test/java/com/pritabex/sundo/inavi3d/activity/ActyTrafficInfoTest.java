/*
 * Walks the traffic screens under Robolectric, building each screen from the intent the one before
 * started and handing results back with receiveResult. The first test stores a fixed statistics
 * time and follows the road list down to one road. It checks the map screen's labels, changes the
 * date through the time picker's dialog and registers the road as an interest section. It then
 * reads the kept date after the map screen is destroyed. The other two tests start StubServer and
 * open the menu from the map screen. One waits for a road map drawn from its worker's result and
 * opens an incident's detail. The other avoids the one incident on the route and passes the answer
 * back through three screens until the map screen holds an avoid route.
 */
package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TrafficInterest;
import com.pritabex.i3dlite.tcon.TrafficShView;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The traffic menu, the road list read from the summary-map data, a road's traffic map loaded by its worker or
 * with its saved statistics time, the statistics time picker, interest sections, and incidents.
 */
@RunWith(RobolectricTestRunner.class)
public class ActyTrafficInfoTest {

	@Before
	public void setUp() throws Exception {
		// Resets stored data so settings from another test, such as the statistics time, do not
		// carry over.
		ScreensTestData.init();
	}

	/**
	 * Renders row pos as a fresh adapter view and returns the text of view id, so rows not laid
	 * out yet can still be read.
	 */
	private static String text(ListView list, int pos, int id) {
		return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void roadListOpensARoadsMapWhichRegistersAnInterestSection() {
		// the statistics service with a chosen time kept from the last visit
		NaviDataController.setConfig("TRAFFIC_SERVICE_TYPE", new ConfigData("null", 2));
		// False selects a set time, which the map screen labels "(설정시각)". The label shows 2025년
		// 03월 05일 08시 30분, built from the five values set below.
		NaviDataController.SetStatCurrentTime(false);
		NaviDataController.SetStatYear(2025);
		NaviDataController.SetStatMonth(3);
		NaviDataController.SetStatDay(5);
		NaviDataController.SetStatHour(8);
		NaviDataController.SetStatMinute(30);

		Intent start = new Intent(RuntimeEnvironment.getApplication(), ActyTrafficInfo.class).putExtra("IsRoute", true);
		ActyTrafficInfo menu = Robolectric.buildActivity(ActyTrafficInfo.class, start).setup().get();
		assertEquals("교통요약맵", text(menu.getListView(), 0, R.id.mergetitle));
		// Row 0, 교통요약맵, leads to the road list read from the summary-map data.
		shadowOf(menu.getListView()).performItemClick(0);
		ActyRoadList roads = ScreensTestData.next(menu, ActyRoadList.class);
		ListView list = roads.getListView();
		assertEquals("수도권", text(list, 0, R.id.toptext));
		assertEquals("강원권", text(list, 1, R.id.toptext));
		// Clicking a region expands it in place: after 수도권 is clicked, row 1 becomes its
		// sub-category 도시고속도로.
		shadowOf(list).performItemClick(0);
		assertEquals("도시고속도로", text(list, 1, R.id.toptext));
		shadowOf(list).performItemClick(1);
		// Clicking 도시고속도로 replaces the list contents: the count becomes two and row 1 is now a
		// road, not a category.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("강변북로", text(list, 1, R.id.toptext));
		shadowOf(list).performItemClick(1);

		// The road click starts the map screen without asking for a result, so its intent comes
		// from getNextStartedActivity.
		Intent toMap = shadowOf(roads).getNextStartedActivity();
		// The controller is kept so the screen can be torn down at the end, after which the kept
		// date is checked.
		ActivityController<ActyTrafficShInfo> mapScreen = Robolectric.buildActivity(ActyTrafficShInfo.class, toMap).setup();
		ActyTrafficShInfo map = mapScreen.get();
		// S00202 is the image id the road row sends. The same id is used by the interest check
		// below.
		assertEquals("S00202", map.getIntent().getStringExtra("IMAGEID"));
		assertEquals("강변북로", ((TextView) map.findViewById(R.id.firstText)).getText().toString());
		assertEquals("통계교통정보 적용기준: 2025년 03월 05일 08시 30분 (설정시각)",
				((TextView) map.findViewById(R.id.secondText)).getText().toString());

		// the statistics time is changed on the picker the refresh button opens, and kept for the next visit
		map.findViewById(R.id.renewBtn).performClick();
		ActyTrafficStatsTimeSet picker = ScreensTestData.next(map, ActyTrafficStatsTimeSet.class);
		shadowOf(picker.getListView()).performItemClick(1);
		// Row 1 of the picker opens a date dialog, fetched here as the latest dialog.
		Dialog dates = ShadowDialog.getLatestDialog();
		((DatePicker) dates.findViewById(R.id.date_picker)).updateDate(2024, 9, 3);
		dates.findViewById(R.id.positiveBtn).performClick();
		assertEquals("2024.10.03", text(picker.getListView(), 1, R.id.tworow));
		// Back press sets the picker's result. The result is then delivered to the map screen by
		// hand under the picker's own intent.
		picker.onBackPressed();
		shadowOf(map).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());

		ToggleButton enroll = (ToggleButton) map.findViewById(R.id.enrollBtn);
		enroll.performClick();
		// Both the toggle's state and TrafficInterest must reflect the registration of S00202.
		assertTrue(enroll.isChecked());
		assertTrue(TrafficInterest.getInstance().IsRegisterSection("S00202"));

		ActyInterestedSection sections = Robolectric.buildActivity(ActyInterestedSection.class).setup().get();
		ListView mine = sections.getListView();
		// The newly registered road is expected as the last row of the interest list.
		assertEquals("강변북로", text(mine, mine.getAdapter().getCount() - 1, R.id.toptext));

		// Reading the stored date only after full teardown checks that it is still kept once the
		// screen is gone.
		mapScreen.pause().stop().destroy();
		assertEquals(2024, NaviDataController.GetStatYear());
		assertEquals(10, NaviDataController.GetStatMonth());
		assertEquals(3, NaviDataController.GetStatDay());
	}

	@After
	public void tearDown() {
		// Closes the map screen opened by mapScreen or guiding, so later tests start without one.
		ScreensTestData.closeMapScreen();
	}

	@Test
	public void mapScreensTrafficMenuShowsARoadsTrafficMapLoadedByItsWorker() throws Exception {
		StubServer.start();	// the traffic server
		UIActivity main = ScreensTestData.mapScreen();
		main.OpenTconActy(0, false);
		ActyTrafficInfo menu = ScreensTestData.next(main, ActyTrafficInfo.class);
		shadowOf(menu.getListView()).performItemClick(0);
		ActyRoadList roads = ScreensTestData.next(menu, ActyRoadList.class);
		// Three clicks on row 0 descend from region to category to road, each click refilling the
		// list, and end at 경부고속도로.
		shadowOf(roads.getListView()).performItemClick(0);
		shadowOf(roads.getListView()).performItemClick(0);
		shadowOf(roads.getListView()).performItemClick(0);
		ActyTrafficShInfo map = ScreensTestData.next(roads, ActyTrafficShInfo.class);
		assertEquals("경부고속도로", ((TextView) map.findViewById(R.id.firstText)).getText().toString());
		assertEquals(0, ((TextView) map.findViewById(R.id.firstText)).getLayout().getEllipsisCount(0));	// not cut

		// the map's shapes come from a worker, whose result the map screen's main thread hands back; drawn (as the
		// screen draws it when shown), the map takes its zoom steps from them
		ViewGroup root = (ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0);
		// The traffic shape view is the first child of the root of the map screen's content
		// layout.
		TrafficShView view = (TrafficShView) root.getChildAt(0);
		// draw runs on every poll, because possibleZoomIn turns true only after the worker's
		// shapes have arrived and a draw has used them.
		Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
		UIActivityTestSupport.waitFor(() -> {
			view.draw(canvas);
			return view.possibleZoomIn();
		});

		// incidents: updated from the traffic service, one opened and shown on the map
		shadowOf(menu.getListView()).performItemClick(2);
		ActyAccidentInfo incidents = ScreensTestData.next(menu, ActyAccidentInfo.class);
		// This button starts the update from the traffic service. Its answer arrives after the
		// click returns, so the two-row count is polled.
		incidents.findViewById(R.id.layout_imgbtn_component1).performClick();
		ListView list = (ListView) incidents.findViewById(R.id.list_parent_Layout).findViewById(android.R.id.list);
		UIActivityTestSupport.waitFor(() -> list.getAdapter().getCount() == 2);
		shadowOf(list).performItemClick(0);
		ShadowActivity.IntentForResult req = shadowOf(incidents).getNextStartedActivityForResult();
		AccidentDetailInfo detail = Robolectric.buildActivity(AccidentDetailInfo.class, req.intent).setup().get();
		String text = ((TextView) detail.findViewById(R.id.tv_detail)).getText().toString();
		// Either text is accepted since either of the two incidents may come first in the list.
		assertTrue(text.contains("추돌사고") || text.contains("보수공사"));
		detail.findViewById(R.id.layout_imgbtn_component).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(detail).getResultCode());
		shadowOf(incidents).receiveResult(req.intent, IntentCodeDef.RESULT_CODE_POSITON, shadowOf(detail).getResultIntent());
		// The incidents screen relays the detail's position result as its own result code.
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(incidents).getResultCode());
		// A positive x shows that the detail returned a real position, not the default 0.
		assertTrue(shadowOf(detail).getResultIntent().getIntExtra("SELECTED_DESTINATION_POS_DPX", 0) > 0);
	}

	@Test
	public void incidentsOnThePlannedRouteAreAvoidedByTheMapScreensNewPlan() throws Exception {
		StubServer.start();	// the traffic server
		// a route ending at the traffic server's incident 0 (강남역 사거리, 127.0276 E 37.4979 N)
		UIActivity main = ScreensTestData.guiding("강남역", 194649, 529748);
		main.OpenTconActy(0, false);
		ActyTrafficInfo menu = ScreensTestData.next(main, ActyTrafficInfo.class);
		shadowOf(menu.getListView()).performItemClick(2);
		ActyAccidentInfo incidents = ScreensTestData.next(menu, ActyAccidentInfo.class);
		incidents.findViewById(R.id.layout_imgbtn_component1).performClick();	// update
		View avoidBtn = incidents.findViewById(R.id.layout_imgbtn_component2);
		// The button text carries the count of incidents on the route. "(1)" appears only once the
		// update has finished and one incident lies on the route.
		UIActivityTestSupport.waitFor(() -> ((TextView) avoidBtn.findViewById(R.id.tvText)).getText().toString().equals("경로내전체유고(1)"));

		// the incident on the route, checked and avoided: the answer goes back through both screens to the map screen
		avoidBtn.performClick();
		ShadowActivity.IntentForResult req = shadowOf(incidents).getNextStartedActivityForResult();
		ActyAccidentAvoid avoid = Robolectric.buildActivity(ActyAccidentAvoid.class, req.intent).setup().get();
		shadowOf((ListView) avoid.findViewById(android.R.id.list)).performItemClick(0);
		avoid.findViewById(R.id.layout_imgbtn_component1).performClick();
		// Confirming on the avoid screen records exactly one avoided incident in TCONAdmin.
		assertEquals(1, TCONAdmin.getInstance().getAvoidCnt());
		// Results are relayed by hand, from the avoid screen to the incidents screen and then to
		// the menu, each under the intent that started it.
		shadowOf(incidents).receiveResult(req.intent, shadowOf(avoid).getResultCode(), shadowOf(avoid).getResultIntent());
		shadowOf(menu).receiveResult(incidents.getIntent(), shadowOf(incidents).getResultCode(), shadowOf(incidents).getResultIntent());
		// The menu's answer carries RpType 4, and this is the answer that reaches the map screen
		// next.
		assertEquals(4, shadowOf(menu).getResultIntent().getIntExtra("RpType", 0));
		UIActivityTestSupport.back(menu.getIntent(), shadowOf(menu).getResultCode(), shadowOf(menu).getResultIntent());
		// Replanning counts as done only when the status reaches ROUTE_PLAN_RESULT and an avoid
		// route table exists.
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT && RouteTblMgr.getInstance().GetAvoidRouteTbl() != null);
	}
}
