/*
 * Walks the around-search flow from the map's search menu, with StubServer started first so the
 * screens' requests get answers. Menu row 3 opens the category list. Its gas-station row opens a
 * screen whose prices arrive from the oil-price server. Its hospital row opens a place list, and
 * clicking a place there sets RESULT_CODE_ROUTEPLAN. Each child screen is built with
 * SearchScreensTestSupport.next from the intent its parent started, and back() delivers the
 * child's result to the parent, so the steps must run in this order.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Around search: the categories around the map position; gas stations with their prices from the oil-price
 * server; a category's place is the goal.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchAroundTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	/**
	 * Builds a fresh row view (null convertView) from the adapter and reads the text of the view
	 * with the given id, which must be a TextView in that row.
	 */
	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Rows of the station list that show a gasoline price. */
	private static int priced(ListView stations) {
		// Counts the rows whose price text does not begin with "휘:--". A row reading "휘:1645
		// 경:1505 LPG:--" counts, and one beginning "휘:--" does not.
		int n = 0;
		for (int i = 0; i < stations.getAdapter().getCount(); i++)
			if (!text(stations, i, R.id.tvOilPrice).startsWith("휘:--"))
				n++;
		return n;
	}

	@Test
	public void categoryPlacesAndGoal() {
		StubServer.start();
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		shadowOf(menu.getListView()).performItemClick(3);
		ActyAroundSearch around = SearchScreensTestSupport.next(menu, ActyAroundSearch.class);
		ListView cats = around.getListView();
		// Five category rows; index 4 is the hospital row used below.
		assertEquals(5, cats.getAdapter().getCount());
		assertEquals("병원", ((TextView) cats.getAdapter().getView(4, null, cats).findViewById(R.id.tvTitleName)).getText().toString());

		// gas stations: the oil screen asks the oil-price server for the prices of the stations found
		shadowOf(cats).performItemClick(1);
		ActyAroundSearchOilResult oil = SearchScreensTestSupport.next(around, ActyAroundSearchOilResult.class);
		ListView stations = (ListView) oil.findViewById(R.id.lvOilInfo);
		// The prices come from the server after the list is shown, so this polls the main looper
		// until both rows carry one, failing after 60 s.
		SearchScreensTestSupport.waitFor(() -> priced(stations) == 2);
		assertEquals("정자주유소", text(stations, 0, R.id.tvTitleName));
		assertEquals("휘:1645 경:1505 LPG:--", text(stations, 0, R.id.tvOilPrice));
		assertEquals("휘:1668 경:1528 LPG:--", text(stations, 1, R.id.tvOilPrice));
		oil.onBackPressed();
		// Hands the oil screen's result to the category screen and resumes it, so its list can
		// take the next click.
		SearchScreensTestSupport.back(around, oil);

		// hospitals: the place is the goal (2001), handed up to the menu
		shadowOf(cats).performItemClick(4);
		ActyAroundSearchResult result = SearchScreensTestSupport.next(around, ActyAroundSearchResult.class);
		ListView rows = (ListView) result.findViewById(R.id.lvAroundResult);
		// The hospital list fills after the screen opens, so the single row is awaited before it
		// is read.
		SearchScreensTestSupport.waitFor(() -> rows.getAdapter().getCount() == 1);
		assertEquals("병원", ((TextView) result.findViewById(R.id.title_text)).getText().toString());
		assertEquals("분당서울대병원", text(rows, 0, R.id.tvTitleName));
		assertNotNull(((ImageView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.ivLocationBtn)).getDrawable());

		shadowOf(rows).performItemClick(0);
		UIActivityTestSupport.idle();
		// The place click alone ends this screen with the route-plan result code, carrying the
		// place name as RpPoiName.
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(result).getResultCode());
		assertEquals("분당서울대병원", shadowOf(result).getResultIntent().getStringExtra("RpPoiName"));
		// The result goes up two levels: the place list to the category screen, then the category
		// screen to the menu, which ends with the same code.
		SearchScreensTestSupport.back(around, result);
		SearchScreensTestSupport.back(menu, around);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(menu).getResultCode());
	}
}
