/*
 * Runs keyword searches from the category tab, expands a result row to load its POI detail and
 * sub-POIs, and opens the row's i-info page. keyword starts a search and waits for its results,
 * expand taps a group and waits for its detail, and row rebuilds the group's view so its text
 * fields can be read. The first search checks the phone number, detail lines and parking icon,
 * then the i-info list. The second search checks that a place's sub-POIs become children of its
 * group.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchResultListAdapter;
import com.pritabex.sundo.inavi3d.rsearch.listview.RSearchViewObj;
import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A result row expanded (POI detail, sub-POIs) and its i-info page, behind the start-up checks. */
@RunWith(RobolectricTestRunner.class)
public class RSearchDetailTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	/**
	 * Fills the keyword box and fires the IME done action, then waits for the search screen it
	 * starts and for its results to settle before returning that screen.
	 */
	static ActyRSearch keyword(ActyCate cate, String keyword) {
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText(keyword);
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		ActyRSearch s = RSearchTestSupport.next(cate, ActyRSearch.class);
		RSearchTestSupport.settle(s);
		return s;
	}

	/** Taps group row g and waits for its detail (and sub-POIs) to arrive. */
	static View expand(ActyRSearch s, int g) {
		ExpandableListView lv = (ExpandableListView) s.findViewById(R.id.exlvResult);
		// The group index is turned into a flat list position through its packed position, so the
		// tap lands on group g even when rows above it are expanded.
		lv.performItemClick(null, lv.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), 0);
		RSearchResultListAdapter adt = RSearchTestSupport.adapter(s);
		// A receive result of 0 on the group is what this wait takes as the detail having arrived.
		UIActivityTestSupport.waitFor(() -> ((RSearchViewObj) adt.getGroup(g)).GetGroupRecvResult() == 0);
		return row(s, g);
	}

	/** The view of group row g as the list draws it expanded. */
	static View row(ActyRSearch s, int g) {
		// Passing null as the old view makes the adapter build a fresh one, which holds the detail
		// just loaded.
		return RSearchTestSupport.adapter(s).getGroupView(g, true, null, (ExpandableListView) s.findViewById(R.id.exlvResult));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void detailLinesSubPoisAndIInfo() {
		UIActivity a = RSearchTestSupport.map();
		ActyCate cate = RSearchTestSupport.cate(RSearchTestSupport.hubTab(a));

		ActyRSearch s = keyword(cate, "병원");
		// Row 0 is the header line, so the first hit, and the group to expand, is group 1.
		assertEquals(Arrays.asList("# 명칭검색 결과", "분당서울대학교병원"), RSearchTestSupport.rows(s));
		View row = expand(s, 1);
		assertEquals("1588-3369", text(row, R.id.btnTel));
		assertEquals("진료과목: 내과, 외과", text(row, R.id.tvND1));
		assertEquals("휴진: 일요일", text(row, R.id.tvND2));
		assertEquals(View.VISIBLE, row.findViewById(R.id.ivPark).getVisibility());

		// the i-info page: the detail lines, then the other lines
		row.findViewById(R.id.btnIInfo).performClick();
		ActyIInfo info = Robolectric.buildActivity(ActyIInfo.class, shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("분당서울대학교병원", ((TextView) info.findViewById(R.id.tvTitle)).getText().toString());
		ListView list = (ListView) info.findViewById(R.id.iinfoList);
		// The i-info list has three lines: item 1 is the parking line and item 2 the emergency
		// room line.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("주차", ((DetailInfoObj) list.getAdapter().getItem(1)).getName());
		assertEquals("응급실", text(list.getAdapter().getView(2, null, list), R.id.tvMainText));

		// a place with sub-POIs opens them as children
		s = keyword(cate, "테크노밸리");
		assertEquals(Arrays.asList("# 명칭검색 결과", "판교 테크노밸리", "판교 테크노밸리 정문", "판교 테크노밸리 주차장"),
				RSearchTestSupport.rows(s));
		expand(s, 1);
		RSearchViewObj group = (RSearchViewObj) RSearchTestSupport.adapter(s).getGroup(1);
		// The two sub-POIs also appear as result rows 2 and 3; once group 1 is expanded, its child
		// 0 is the one from row 2.
		assertEquals(2, RSearchTestSupport.adapter(s).getChildrenCount(1));
		assertEquals("판교 테크노밸리 정문", group.GetChildItem(0).getMainTitle().toString());
	}
}
