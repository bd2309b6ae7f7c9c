package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
 * With the network off, the keyword and the around search run offline (ActyLocalSearch with
 * LocalSearchEngineNor / LocalSearchEngineCategory) through the engine's search adapter; behind the start-up checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RSearchLocalTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void offlineKeywordAndAroundSearch() {
		UIActivity a = RSearchTestSupport.map();
		Intent tab = RSearchTestSupport.hubTab(a);
		RSearchTestSupport.networkOff(a);

		ActyCate cate = RSearchTestSupport.cate(tab);
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText("주유소");
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		ActyLocalSearch local = RSearchTestSupport.next(cate, ActyLocalSearch.class);
		List<String> rows = RSearchTestSupport.settle(local);
		assertTrue(rows.toString(), rows.get(0).startsWith("정자주유소") && rows.get(1).startsWith("미금주유소"));

		// a category of the grid: the places of that category around the car, nearest first
		cate = RSearchTestSupport.cate(tab);
		RSearchTestSupport.tapCategory(cate, "병원");
		local = RSearchTestSupport.next(cate, ActyLocalSearch.class);
		assertEquals(2, local.getIntent().getIntExtra("searchType", -1));
		rows = RSearchTestSupport.settle(local);
		assertEquals(Arrays.asList("분당서울대병원"), rows);
	}
}
