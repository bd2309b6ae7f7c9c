package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The category grid and keyword box (ActyCate) of the search hub, behind the start-up checks. */
@RunWith(RobolectricTestRunner.class)
public class RSearchCateTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void categoryGridKeywordSearchAndLastKeywordKept() {
		UIActivity a = RSearchTestSupport.map();
		Intent tab = RSearchTestSupport.hubTab(a);
		ActyCate cate = RSearchTestSupport.cate(tab);

		// 22 categories on two pages of the grid
		ViewPager pager = (ViewPager) cate.findViewById(R.id.pagerCate);
		assertEquals(2, pager.getAdapter().getCount());
		TextView first = (TextView) pager.getChildAt(0).findViewById(R.id.tvCateName);
		assertEquals("주유소", first.getText().toString());

		// a keyword and the IME's done key open the network keyword search
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText("판교");
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		Intent search = shadowOf(cate).getNextStartedActivityForResult().intent;
		assertEquals(ActyRSearch.class.getName(), search.getComponent().getClassName());
		assertEquals(0, search.getIntExtra("searchType", -1));
		assertEquals("판교", search.getStringExtra("searchWord"));

		// the tab opened again shows the last keyword
		ActyCate again = RSearchTestSupport.cate(tab);
		assertEquals("판교", ((EditText) again.findViewById(R.id.etKeyword)).getText().toString());
	}
}
