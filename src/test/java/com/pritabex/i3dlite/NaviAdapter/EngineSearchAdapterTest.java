package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.AroundSearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.CustomDefine;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline search through the map screen's NaviSearchAdapter (behind the start-up checks: UIActivityTestSupport begins
 * where AuthMgr's FINISH event lets the program go on) answers from the places of stubs/data/engine/poi.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineSearchAdapterTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void unitedAddressAndAroundSearchGiveRows() {
		UIActivityTestSupport.launchBehindAuth();
		NaviSearchAdapter search = NaviDataController.getSearchAdapter();

		// united search: a name that is there, then one that is not
		assertEquals(1, search.startUnitedSearch("서울역", 0, -1));
		ArrayList<SearchTotalResultData> rows = search.getToTalSearchData(0, 10);
		assertEquals(1, rows.size());
		assertEquals("서울역", rows.get(0).getTitle());
		CustomDefine.GUISearchPointData goal = search.getUSPointData(true, 0);
		assertEquals(1, search.startUnitedSearch("주유소", 0, -1));	// a status; its rows are all the matches
		assertEquals(2, search.getToTalSearchData(0, 10).size());
		assertEquals(0, search.startUnitedSearch("없는장소", 0, -1));
		assertEquals(0, search.getToTalSearchData(0, 10).size());
		// no match: the screen offers the name (상호DB) search by region, the provinces
		assertEquals("서울특별시", search.getUSRegion().get(0).getTitle());

		// address search by steps (as ActyAddressSearch sends them): 0 provinces, 1 the districts of the chosen one
		AddressSchListInfo.AddressSrchInfo addr = new AddressSchListInfo.AddressSrchInfo();
		addr.ClearItem();
		addr.nAddrStep = 0;
		ArrayList<AddressSchListInfo.AddrResultItem> provinces = search.searchAddress(addr, UnitedSchListInfo.SRCH_TYPE_ADDRESS);
		assertEquals("서울특별시", provinces.get(0).strString1);
		addr.nAddrStep = 1;
		addr.nSIDOIndex = 0;
		ArrayList<AddressSchListInfo.AddrResultItem> districts = search.searchAddress(addr, UnitedSchListInfo.SRCH_TYPE_ADDRESS);
		assertEquals(3, districts.size());
		assertEquals("중구", districts.get(0).strString1);

		// around search: the filling stations nearest to Seoul station first, with a direction icon
		ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> categories = search.getAroundCategoryList(goal.m_nPointX, goal.m_nPointY);
		assertEquals("주유소", categories.get(1).m_wzClassName);
		int n = search.runAroundSearch(categories.get(1).m_nClassID, goal.m_nPointX, goal.m_nPointY);
		ArrayList<AroundSearchResultData> around = search.getARSearchResult(n, 0, 0);
		assertEquals(2, around.size());
		assertEquals("정자주유소", around.get(0).getTitle());
		assertEquals("25.1km", around.get(0).getDistance());	// (해운대, 322 km away, is beyond the around search)
		assertEquals(R.drawable.icon_surround4, around.get(0).getDirection());
		// by name instead; no station of a brand (SK) that none bears
		assertEquals("미금주유소", search.getARSearchResult(search.setSortFiltering(AroundSchListInfo.AROUND_SORT_NAME), 0, 0).get(0).getTitle());
		assertEquals(0, search.setBrandFiltering(0, 1));

		// the oil list from 300 m north of 정자주유소 reads its distance in metres
		int x = (int) ((127.1100 * 360000 - 45000000) / 3.75), y = (int) ((37.3670 * 360000 - 11910000) / 3) + 324;
		n = search.runAroundSearch(categories.get(1).m_nClassID, x, y);
		assertEquals(300, search.getARSearchOilResult(n, 0, 0).get(0).getDistMeter(), 10);
	}
}
