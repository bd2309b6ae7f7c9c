package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.routepoint.ActyRoutePointSrchMain;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

/**
 * The map's search button opens the three-tab hub; its user-info tab registers home and routes there;
 * the search list's rows open the screens they name.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHubUserInfoTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	private static String row(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.mergetitle)).getText().toString();
	}

	@Test
	public void hubTabsAndHomeRegisteredThenRoutedTo() {
		UIActivity map = SearchScreensTestSupport.map();
		ActySearchMainPage hub = SearchScreensTestSupport.hub(map);
		assertEquals("경로검색", ((TextView) hub.findViewById(R.id.title_text)).getText().toString());
		for (String tag : new String[] { "통합검색", "주소검색", "사용자 정보" }) {
			TextView label = (TextView) Shadows.shadowOf(Shadows.shadowOf(hub.getTabHost()).getSpecByTag(tag)).getIndicatorAsView().findViewById(R.id.text);
			assertEquals(tag, label.getText().toString());
		}

		ActyUserInfo user = SearchScreensTestSupport.tab(hub, "사용자 정보", ActyUserInfo.class);
		ListView list = user.getListView();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("집으로", row(list, 0));
		assertEquals("최근목적지 (0)", row(list, 2));
		assertEquals("사용자 안전운행구간", row(list, 4));

		// no home yet: the offer to register one opens the route-point search for RegType 100
		shadowOf(list).performItemClick(0);
		assertTrue(SearchScreensTestSupport.answer(user, true).contains("'집'으로 등록한 지점이 없습니다"));
		ShadowActivity.IntentForResult pick = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(ActyRoutePointSrchMain.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(100, pick.intent.getIntExtra("RegType", -1));
		Intent picked = new Intent().putExtra("REG_ROUTPOINT_X", 196404).putExtra("REG_ROUTPOINT_Y", 526922).putExtra("RegType", 100);
		shadowOf(user).receiveResult(pick.intent, IntentCodeDef.RESULT_CODE_ROUTEPOINT, picked);
		assertTrue(NaviDataController.getSavePointManager().IsSetHome());

		// home set: the row goes to the hub as a goal (2001), which hands it to the map screen
		shadowOf(list).performItemClick(0);
		UIActivityTestSupport.idle();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(hub).getResultCode());
		Intent goal = shadowOf(hub).getResultIntent();
		assertEquals("집으로", goal.getStringExtra("RpPoiName"));
		assertEquals(1, goal.getIntExtra("RpType", 0));
		assertTrue(hub.isFinishing());
	}

	/**
	 * Nothing in the program starts the search list (ActySearchList); it reads the hub's extras, so it is opened with
	 * the intent the map's search button gives the hub.
	 */
	@Test
	public void searchListRowsOpenTheScreensTheyName() {
		UIActivity map = SearchScreensTestSupport.map();
		map.GetMapUIManager().GetGuideLayout().onClickSearch();
		Intent intent = shadowOf(map).getNextStartedActivityForResult().intent.setClass(map, ActySearchList.class);
		ActySearchList menu = Robolectric.buildActivity(ActySearchList.class, intent).setup().get();
		ListView list = menu.getListView();
		shadowOf(menu).clearNextStartedActivities();
		String[] labels = { "주변검색", "유가검색", "i-code 검색" };
		int[] rows = { 2, 3, 8 };
		Class<?>[] screens = { ActyAroundSearch.class, ActyOilSearch.class, ActyICodeSearch.class };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(labels[i], row(list, rows[i]));
			shadowOf(list).performItemClick(rows[i]);
			Intent started = shadowOf(menu).getNextStartedActivity();
			assertEquals(labels[i], screens[i].getName(), started == null ? null : started.getComponent().getClassName());
		}
	}
}
