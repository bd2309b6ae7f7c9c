package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Total search from the search menu: an unfinished keyword is refused, one of no place says so, a keyword
 * lists its places, a place's information page, the radius picker, a row is the goal. */
@RunWith(RobolectricTestRunner.class)
public class SearchTotalTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	@Test
	public void keywordRowsEmptyRefusedAndRadius() {
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		shadowOf(menu.getListView()).performItemClick(0);
		ActyTotalSearch total = SearchScreensTestSupport.next(menu, ActyTotalSearch.class);

		// an empty keyword starts nothing; one with a lone (unfinished) vowel is refused
		assertNotNull(((ImageView) total.findViewById(R.id.inputButton)).getDrawable());
		total.findViewById(R.id.inputButton).performClick();
		assertEquals(0, total.getListView().getAdapter().getCount());
		((EditText) total.findViewById(R.id.inputText)).setText("서ㅜ");
		total.findViewById(R.id.inputButton).performClick();
		assertEquals(total.getString(R.string.SearchNoResult), SearchScreensTestSupport.answer(total, true));
		// a keyword with no match opens the (not cancelable) brand-DB dialog: its cancel button shows and closes it
		((EditText) total.findViewById(R.id.inputText)).setText("없는곳");
		total.findViewById(R.id.inputButton).performClick();
		UIActivityTestSupport.idle();
		Dialog dlg = ShadowDialog.getLatestDialog();
		View cancel = dlg.findViewById(R.id.positiveBtn);
		assertTrue(dlg.isShowing() && cancel.isShown() && cancel.getWidth() > 0);
		cancel.performClick();
		assertFalse(dlg.isShowing());

		// a keyword of no place, then a place, sent by the keyboard's key
		EditText input = (EditText) total.findViewById(R.id.inputText);
		input.setText("없는가게");
		input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		UIActivityTestSupport.idle();
		assertTrue(total.findViewById(R.id.guideText).isShown());
		input.setText("판교");
		input.onEditorAction(input.getImeOptions() & EditorInfo.IME_MASK_ACTION);
		UIActivityTestSupport.idle();
		ListView list = total.getListView();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("판교역", ((SearchResultData) list.getAdapter().getItem(0)).getTitle());

		// the row's menu: its information page shows the place's address and phone
		list.getAdapter().getView(0, null, list).findViewById(R.id.RouteBt).performClick();
		View info = list.getAdapter().getView(0, null, list).findViewById(R.id.WeatherBtn);
		assertTrue(info.isEnabled());
		info.performClick();
		ActyTotalSearchInformation page = SearchScreensTestSupport.next(total, ActyTotalSearchInformation.class);
		ViewGroup texts = (ViewGroup) page.findViewById(R.id.infotext);
		assertEquals(2, texts.getChildCount());
		assertEquals("031-8018-7813", ((TextView) texts.getChildAt(1).findViewById(R.id.TextView02)).getText().toString());

		// settings: region/radius menu -> radius 5 km
		total.findViewById(R.id.settingButton).performClick();
		ActyAdminRadius menu2 = SearchScreensTestSupport.next(total, ActyAdminRadius.class);
		shadowOf(menu2.getListView()).performItemClick(1);
		ActyRadiusSelect radius = SearchScreensTestSupport.next(menu2, ActyRadiusSelect.class);
		shadowOf(radius.getListView()).performItemClick(2);
		SearchScreensTestSupport.back(menu2, radius);
		SearchScreensTestSupport.back(total, menu2);
		assertTrue(((TextView) total.findViewById(R.id.title_text)).getText().toString().contains("5"));

		// the row is the goal (2001); the menu hands it to the map screen
		list.getAdapter().getView(0, null, list).findViewById(R.id.OriLayout).performClick();
		UIActivityTestSupport.idle();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(total).getResultCode());
		assertEquals("판교역", shadowOf(total).getResultIntent().getStringExtra("RpPoiName"));
		SearchScreensTestSupport.back(menu, total);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(menu).getResultCode());
	}
}
