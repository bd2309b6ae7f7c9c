package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The hub's address tab walks province, city (old address) and district to the places of a lot number, and a
 * place is the goal. */
@RunWith(RobolectricTestRunner.class)
public class SearchAddressTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	private static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			b.append(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.toptext)).getText()).append(',');
		return b.toString();
	}

	private static void pick(ListView list, String row) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (row.equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.toptext)).getText().toString())) {
				shadowOf(list).performItemClick(i);
				UIActivityTestSupport.idle();
				return;
			}
		throw new AssertionError(row + " not in " + rows(list));
	}

	/** Picks a row of the list dialog the screen opened last. */
	private static void dialogRow(int row) {
		ListView rows = (ListView) ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
		shadowOf(rows).performItemClick(row);
		UIActivityTestSupport.idle();
	}

	@Test
	public void provinceDistrictTownToLots() {
		ActySearchMainPage hub = SearchScreensTestSupport.hub(SearchScreensTestSupport.map());
		ActyAddressSearch addr = SearchScreensTestSupport.tab(hub, "주소검색", ActyAddressSearch.class);
		ListView list = addr.getListView();
		assertEquals("서울특별시,경기도,부산광역시,", rows(list));

		pick(list, "경기도");
		assertEquals("성남시,", rows(list));
		// a city asks for the kind of address: the old one (lot numbers)
		pick(list, "성남시");
		dialogRow(1);
		assertEquals("분당구,", rows(list));
		// the last level asks apartment or lot number: a lot number, then its places
		pick(list, "분당구");
		dialogRow(1);
		EditText lot = (EditText) addr.findViewById(R.id.Edit_SearchName);
		lot.setText("1");
		lot.onEditorAction(lot.getImeOptions() & EditorInfo.IME_MASK_ACTION);	// the keyboard's key
		UIActivityTestSupport.idle();
		assertEquals("경기도 성남시 분당구 정자동 1,경기도 성남시 분당구 구미동 10,경기도 성남시 분당구 백현동 541,", rows(list));

		// the place is the goal (2001) with its position, handed to the hub
		shadowOf(list).performItemClick(1);
		UIActivityTestSupport.idle();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(hub).getResultCode());
		assertEquals("미금주유소", shadowOf(hub).getResultIntent().getStringExtra("RpPoiName"));
		// where the place is (127.1090 E, 37.3500 N), in map units, x as the screen scales it back
		assertEquals((127.1090 * 360000 - 45000000) / 3.75, shadowOf(hub).getResultIntent().getIntExtra("RpXpos", 0), 3);
		assertEquals((37.3500 * 360000 - 11910000) / 3, shadowOf(hub).getResultIntent().getIntExtra("RpYpos", 0), 3);
	}
}
