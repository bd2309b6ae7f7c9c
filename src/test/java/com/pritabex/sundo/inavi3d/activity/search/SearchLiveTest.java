package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** Job 7: live search asks for its terms first; agreed, a local search lists the places nearest the map position. */
@RunWith(RobolectricTestRunner.class)
public class SearchLiveTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	@Test
	public void termsAgreedThenLocalSearchRows() {
		StubServer.start();
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		new LiveSearchLib().setLiveSearchTermsPref(menu, false);
		shadowOf(menu.getListView()).performItemClick(1);
		ActyLiveSearch live = SearchScreensTestSupport.next(menu, ActyLiveSearch.class);

		ActyLiveSrchClause clause = SearchScreensTestSupport.next(live, ActyLiveSrchClause.class);
		assertTrue(((TextView) clause.findViewById(R.id.txt_tcon_clause)).getText().toString().startsWith("Live검색 서비스 이용약관"));
		assertFalse(new LiveSearchLib().getLiveSearchTermsPref(live));
		clause.findViewById(R.id.btnok).performClick();
		SearchScreensTestSupport.back(live, clause);
		assertTrue(new LiveSearchLib().getLiveSearchTermsPref(live));

		((EditText) live.findViewById(R.id.inputText)).setText("스타벅스");
		PopupWindow type = ReflectionHelpers.getField(live, "SetSearchTypePw");
		type.getContentView().findViewById(R.id.GoogleSearchBtn).performClick();
		ListView list = live.getListView();
		SearchScreensTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.toptext);
		assertEquals("양재역 스타벅스", first.getText().toString());
	}
}
