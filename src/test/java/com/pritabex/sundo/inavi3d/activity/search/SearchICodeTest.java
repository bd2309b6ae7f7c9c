/*
 * Checks the I-CODE screen. Codes made by AdminManager.point2icode are typed into the input, and
 * each assertion follows setText directly, so the list and the guide text change with the text
 * itself. A code whose point lies in no region leaves the list empty and shows "검색결과가 없습니다.". The
 * Pangyo code gives one row naming its region, and clicking that row ends the screen with
 * RESULT_CODE_ROUTEPLAN.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.tw.quavato.AdminManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An I-CODE names its region and is the goal; a code of no region finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class SearchICodeTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	@Test
	public void codeOfPangyoIsFoundAndRouted() {
		ActySearchMain menu = SearchScreensTestSupport.menu(SearchScreensTestSupport.map());
		shadowOf(menu.getListView()).performItemClick(5);
		ActyICodeSearch icode = SearchScreensTestSupport.next(menu, ActyICodeSearch.class);
		EditText input = (EditText) icode.findViewById(R.id.EditICODE);
		ListView list = icode.getListView();

		// a point at sea: the code converts, but no region holds it
		input.setText(AdminManager.GetInstance().point2icode((int) (195000 / 1.2), 430000));
		assertEquals(0, list.getAdapter().getCount());
		assertEquals("검색결과가 없습니다.", ((TextView) icode.findViewById(R.id.guideText)).getText().toString());
		assertTrue(icode.findViewById(R.id.guideText).isShown());

		String code = AdminManager.GetInstance().point2icode((int) (202704 / 1.2), 517364);
		input.setText(code);
		// The converted code is 12 characters long.
		assertEquals(12, input.getText().length());
		assertEquals(1, list.getAdapter().getCount());
		TextView second = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.bottomtext);
		assertEquals("경기도 성남시 분당구", second.getText().toString());

		shadowOf(list).performItemClick(0);
		UIActivityTestSupport.idle();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(icode).getResultCode());
		// The goal name is the code followed by the region in parentheses, for example code +
		// "(경기도 성남시 분당구)".
		assertEquals(code + "(경기도 성남시 분당구)", shadowOf(icode).getResultIntent().getStringExtra("RpPoiName"));
	}
}
