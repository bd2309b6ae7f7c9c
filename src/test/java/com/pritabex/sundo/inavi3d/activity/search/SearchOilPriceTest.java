/*
 * Opens oil search from menu row 4 and waits until the stub server's stations fill the list. It
 * then checks the station order three times: by default, after picking "가격순" in the sort dialog,
 * and after picking "SK" in the brand dialog. Each pick goes through choose().
 */
package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Oil prices around the map position from the oil-price server, by price, then one brand only. */
@RunWith(RobolectricTestRunner.class)
public class SearchOilPriceTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	/**
	 * Joins the station names with a comma after each, for example "판교SK주유소,정자주유소,", so that order
	 * and count are compared in one string.
	 */
	private static String names(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((OilSearchResultData) list.getAdapter().getItem(i)).getStationName()).append(',');
		return b.toString();
	}

	/** Picks a row of the filter dialog the button opened. */
	private static void choose(ActyOilSearch oil, int button, String item) {
		// Opens the filter dialog, then clicks every row whose item equals the text. If no row
		// matches, nothing is clicked and only the later assertion shows it.
		oil.findViewById(button).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		ListView rows = (ListView) d.findViewById(android.R.id.list);
		for (int i = 0; i < rows.getAdapter().getCount(); i++)
			if (item.equals(rows.getAdapter().getItem(i)))
				shadowOf(rows).performItemClick(i);
	}

	@Test
	public void stationsAroundByPriceThenOneBrand() {
		StubServer.start();
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		shadowOf(menu.getListView()).performItemClick(4);
		ActyOilSearch oil = SearchScreensTestSupport.next(menu, ActyOilSearch.class);
		ListView list = (ListView) oil.findViewById(R.id.lvOilInfo);
		SearchScreensTestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
		// within 5 km of the map position (Pangyo), gasoline stations, nearest first
		assertEquals("판교SK주유소,정자주유소,", names(list));

		choose(oil, R.id.layoutBtnSortType, "가격순");
		// The sort choice is checked at once, while the brand choice below is awaited with waitFor
		// until a single station remains.
		assertEquals("정자주유소,판교SK주유소,", names(list));

		choose(oil, R.id.layoutBtnBrandType, "SK");
		SearchScreensTestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("판교SK주유소,", names(list));
		assertTrue(((TextView) oil.findViewById(R.id.tvSupportInfo)).getText().toString().contains("Opinet"));
	}
}
