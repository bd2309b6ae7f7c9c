package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The network around search by category (SearchEngineCategory) from the map's around-search button, behind
 * the start-up checks: places within 5 km of the car, brand filter, sort by price.
 */
@RunWith(RobolectricTestRunner.class)
public class RSearchAroundTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	/** Picks item nItem of the filter combo nCombo (its button, then the row), as a finger does. */
	static List<String> filter(ActyRSearch s, int comboId, int filterId, int nItem) {
		s.findViewById(comboId).performClick();
		((ViewGroup) s.findViewById(filterId)).getChildAt(nItem).performClick();
		return RSearchTestSupport.settle(s);
	}

	@Test
	public void gasStationsNearCarWithBrandAndPriceSort() {
		UIActivity a = RSearchTestSupport.map();
		ActyCate cate = RSearchTestSupport.cateFromMap(a);
		// from the map: categories only
		assertEquals(View.GONE, cate.findViewById(R.id.llSearchBar).getVisibility());

		RSearchTestSupport.tapCategory(cate, "주유소");
		ActyRSearch s = RSearchTestSupport.next(cate, ActyRSearch.class);
		assertEquals(2, s.getIntent().getIntExtra("searchType", -1));
		// nearest first; the station in Gangnam is farther than 5 km
		assertEquals(Arrays.asList("SK 판교주유소", "GS칼텍스 삼평주유소"), RSearchTestSupport.settle(s));

		assertEquals(Arrays.asList("GS칼텍스 삼평주유소"), filter(s, R.id.rlSecCombo, R.id.llSecFilter, 4));	// GS
		filter(s, R.id.rlSecCombo, R.id.llSecFilter, 0);	// all brands
		assertEquals(Arrays.asList("GS칼텍스 삼평주유소", "SK 판교주유소"), filter(s, R.id.rlTrdCombo, R.id.llTrdFilter, 1));	// gasoline price
	}
}
