package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The network keyword search's error paths, behind the start-up checks: no area list for the position, and the
 * network gone between the category tab and the search (hand-over to the offline search with the guide flag).
 */
@RunWith(RobolectricTestRunner.class)
public class RSearchFallbackTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	private static Intent searchIntent(ActyCate cate, String keyword) {
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText(keyword);
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		return shadowOf(cate).getNextStartedActivityForResult().intent;
	}

	@Test
	public void noAreaListStillSearchesAndOfflineHandOverKeepsGuideFlag() {
		UIActivity a = RSearchTestSupport.map();
		Intent tab = RSearchTestSupport.hubTab(a);

		// a car position the server has no area list for: the keyword search runs all the same
		Intent far = new Intent(searchIntent(RSearchTestSupport.cate(tab), "삼평"))
				.putExtra("around_center_x", 1000).putExtra("around_center_y", 1000);
		ActyRSearch s = Robolectric.buildActivity(ActyRSearch.class, far).setup().get();
		assertEquals(Arrays.asList("# 명칭검색 결과", "GS칼텍스 삼평주유소", "삼평동 행정복지센터",
				"# 주소검색 결과", "경기도 성남시 분당구 삼평동"), RSearchTestSupport.settle(s));

		// not guiding; the network goes after the tab opened the search: result 10000, the tab opens the
		// offline search with the same keyword and guide flag
		ActyCate cate = RSearchTestSupport.cate(tab);
		Intent search = searchIntent(cate, "판교역");
		RSearchTestSupport.networkOff(a);
		ActyRSearch online = Robolectric.buildActivity(ActyRSearch.class, search).setup().get();
		UIActivityTestSupport.waitFor(online::isFinishing);
		assertEquals(DefRSearch.RESULT_ERROR_FOR_RSRCH_FAIL, shadowOf(online).getResultCode());
		Intent handOver = shadowOf(online).getResultIntent();
		assertFalse(handOver.getBooleanExtra("HISTORY", true));
		shadowOf(cate).receiveResult(search, DefRSearch.RESULT_ERROR_FOR_RSRCH_FAIL, handOver);
		ActyLocalSearch local = RSearchTestSupport.next(cate, ActyLocalSearch.class);
		assertFalse(local.bGuide);
		assertEquals("판교역", RSearchTestSupport.settle(local).get(0));
	}

	@Test
	public void offlineHandOverOfAKeywordWithASpace() {
		UIActivity a = RSearchTestSupport.map();
		Intent tab = RSearchTestSupport.hubTab(a);

		// the network search keeps the space; the offline search it hands over to drops it
		ActyCate cate = RSearchTestSupport.cate(tab);
		Intent search = searchIntent(cate, "판교 역");
		RSearchTestSupport.networkOff(a);
		ActyRSearch online = Robolectric.buildActivity(ActyRSearch.class, search).setup().get();
		UIActivityTestSupport.waitFor(online::isFinishing);
		shadowOf(cate).receiveResult(search, DefRSearch.RESULT_ERROR_FOR_RSRCH_FAIL, shadowOf(online).getResultIntent());
		ActyLocalSearch local = RSearchTestSupport.next(cate, ActyLocalSearch.class);
		assertEquals("판교역", ((EditText) local.findViewById(R.id.etKeyword)).getText().toString());
	}
}
