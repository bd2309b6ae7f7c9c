package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.ActyTrafficInfo;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The cameras along a planned route's sections (ActyRouteNearCCTV, from the route's traffic menu), and the viewer
 * showing a camera's stream place, time and provider from the CCTV server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCctvViewerTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	@Test
	public void routeSectionListsTheCamerasNearItsLinks() {
		StubServer.start();
		UIActivity map = SearchScreensTestSupport.map();
		// a goal from the search screens (2001) plans a route, driven (simulated)
		map.GetMapUIManager().GetGuideLayout().onClickSearch();
		ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
		shadowOf(map).receiveResult(search.intent, IntentCodeDef.RESULT_CODE_ROUTEPLAN, new Intent().putExtra("RpType", 1).putExtra("RpXpos", 203040)
				.putExtra("RpYpos", 517364).putExtra("RpPoiName", "판교역"));
		UIActivityTestSupport.waitFor(() -> map.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		map.findViewById(R.id.layout_SimulateDrive).performClick();
		UIActivityTestSupport.waitFor(() -> map.GetNaviStatus() == NaviStatus.SIMUL_DRIVE);

		// the traffic menu of a route, with the traffic service (the map screen's menu button does not say IsRoute yet)
		NaviDataController.setConfig("TRAFFIC_SERVICE_TYPE", new ConfigData("null", 1));
		ActivityController<ActyTrafficInfo> c = Robolectric.buildActivity(ActyTrafficInfo.class,
				new Intent(map, ActyTrafficInfo.class).putExtra("IsRoute", true)).setup();
		shadowOf(c.get().getListView()).performItemClick(3);
		ActyRouteNearCCTV near = SearchScreensTestSupport.next(c.get(), ActyRouteNearCCTV.class);
		ListView rows = (ListView) near.findViewById(R.id.cctvList);
		SearchScreensTestSupport.waitFor(() -> rows.getAdapter().getCount() > 0);
		// the display choice: speed or time, the two the rows know
		near.findViewById(R.id.layoutBtnCCTVType).performClick();
		ListView types = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		assertEquals(2, types.getAdapter().getCount());
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(rows).performItemClick(1);	// row 0 is the start, row 1 the road to the goal
		ActyCctvViewer viewer = SearchScreensTestSupport.next(near, ActyCctvViewer.class);
		assertEquals("판교역", ((TextView) viewer.findViewById(R.id.title_text)).getText().toString());
		// the route's first two links are, in the map records (gardabex_link.txt), the road by Seoul Station and Gwanghwamun (cctv.txt)
		ListView cams = (ListView) viewer.findViewById(R.id.cctvLocList);
		assertEquals(2, cams.getAdapter().getCount());
		assertEquals("세종대로 서울역", cams.getAdapter().getItem(0));

		shadowOf(cams).performItemClick(0);
		TextView title = (TextView) viewer.findViewById(R.id.playTitle);
		SearchScreensTestSupport.waitFor(() -> title.getText().toString().startsWith("세종대로 서울역"));
		assertEquals("  제공처 : 서울시 ", ((TextView) viewer.findViewById(R.id.playPresent)).getText().toString());
	}
}
