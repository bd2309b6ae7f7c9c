/*
 * Two tests run live search against the stub server. The first test sets the terms preference to
 * false, so opening live search starts the terms screen. Pressing OK there sets the preference,
 * and back() returns its result to the live screen. Then the setting popup's Google button fills
 * the list, and a keyword with no match leaves only the footer and the no-result text. The second
 * test sets the terms preference to true beforehand. It then follows a row's send button through
 * the popup to the save-point screen.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * Live search asks for its terms first; agreed, the setting button's Google choice lists the places nearest
 * the map position; a keyword that finds nothing shows the no-result text.
 */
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
		// Set to false so that the live screen starts the terms screen. next() asserts that an
		// ActyLiveSrchClause intent was started and would fail without it.
		new LiveSearchLib().setLiveSearchTermsPref(menu, false);
		shadowOf(menu.getListView()).performItemClick(1);
		ActyLiveSearch live = SearchScreensTestSupport.next(menu, ActyLiveSearch.class);

		ActyLiveSrchClause clause = SearchScreensTestSupport.next(live, ActyLiveSrchClause.class);
		assertTrue(((TextView) clause.findViewById(R.id.txt_tcon_clause)).getText().toString().startsWith("Live검색 서비스 이용약관"));
		// The preference stays false until OK is pressed, and the assertion after back() shows the
		// click stored it.
		assertFalse(new LiveSearchLib().getLiveSearchTermsPref(live));
		clause.findViewById(R.id.btnok).performClick();
		SearchScreensTestSupport.back(live, clause);
		assertTrue(new LiveSearchLib().getLiveSearchTermsPref(live));

		EditText input = (EditText) live.findViewById(R.id.inputText);
		input.setText("스타벅스");
		// the setting button opens the Live / Google choice
		live.findViewById(R.id.settingButton).performClick();
		// The popup is read from the screen's private field by reflection, so this name must match
		// that field.
		PopupWindow type = ReflectionHelpers.getField(live, "SetSearchTypePw");
		assertTrue(type.isShowing());
		type.getContentView().findViewById(R.id.GoogleSearchBtn).performClick();
		ListView list = live.getListView();
		// The adapter can still be null before the first answer. A count above 1 is needed because
		// the footer is a row of its own, so a count of 1 means no results.
		SearchScreensTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
		TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.toptext);
		assertEquals("양재역 스타벅스", first.getText().toString());

		// a keyword that finds nothing, sent by the keyboard's key: the old rows go, the no-result text shows
		input.setText("없는가게");
		// Takes the IME action out of the input's options with IME_MASK_ACTION, so the call
		// matches pressing the keyboard's action key.
		input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		TextView guide = (TextView) live.findViewById(R.id.guideText);
		SearchScreensTestSupport.waitFor(guide::isShown);
		assertEquals("검색결과가 없습니다.", guide.getText().toString());
		// After the empty search only the footer row remains, and the footer view itself is not
		// visible.
		assertEquals(1, list.getAdapter().getCount());	// the footer only
		assertFalse(live.findViewById(R.id.tv_list_footer).getVisibility() == View.VISIBLE);
	}

	/** A row's send button, then "지점등록": the save-point screen gets that row's name (no row is pinned). */
	@Test
	public void sendRowRegistersThatRow() {
		StubServer.start();
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		// Terms are already agreed here, so this test goes straight to the live screen's input.
		new LiveSearchLib().setLiveSearchTermsPref(menu, true);
		shadowOf(menu.getListView()).performItemClick(1);
		ActyLiveSearch live = SearchScreensTestSupport.next(menu, ActyLiveSearch.class);
		((EditText) live.findViewById(R.id.inputText)).setText("스타벅스");
		live.findViewById(R.id.settingButton).performClick();
		PopupWindow type = ReflectionHelpers.getField(live, "SetSearchTypePw");
		type.getContentView().findViewById(R.id.GoogleSearchBtn).performClick();
		ListView list = live.getListView();
		SearchScreensTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

		// The send button belongs to a freshly built view of row 0, so the click acts on the first
		// result, "양재역 스타벅스".
		list.getAdapter().getView(0, null, list).findViewById(R.id.SendBtn).performClick();
		Intent popupIntent = shadowOf(live).getNextStartedActivity();
		assertEquals(NaviActyPopup.class.getName(), popupIntent.getComponent().getClassName());
		Activity popup = Robolectric.buildActivity(NaviActyPopup.class, popupIntent).setup().get();
		// Item 0 of the popup's list is the choice that leads to registering the point.
		shadowOf((ListView) popup.findViewById(R.id.content_list)).performItemClick(0);
		// Only the popup's result code is passed back, with no data intent, so the live screen
		// takes the choice from the code alone.
		shadowOf(live).receiveResult(popupIntent, shadowOf(popup).getResultCode(), null);
		Intent modify = shadowOf(live).getNextStartedActivity();
		assertEquals(ActySavepointModify.class.getName(), modify.getComponent().getClassName());
		assertEquals("양재역 스타벅스", modify.getStringExtra("ADMIN_NAME"));
	}
}
