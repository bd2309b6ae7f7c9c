package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.ActyCreateShortCut;
import com.pritabex.sundo.inavi3d.activity.savepoint.ActySavepointModify;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The buttons of an expanded row (register a point, make a shortcut, show on the map 2000, route to it 2001,
 * route point 2006) and the list restored on the way back; behind the start-up checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RSearchRowActionTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	private static String started(ActyRSearch s) {
		return shadowOf(s).getNextStartedActivityForResult().intent.getComponent().getClassName();
	}

	@Test
	public void registerShortcutMapRouteAndRoutePoint() {
		UIActivity a = RSearchTestSupport.map();
		Intent tab = RSearchTestSupport.hubTab(a);
		ActyCate cate = RSearchTestSupport.cate(tab);
		ActyRSearch s = RSearchDetailTest.keyword(cate, "병원");
		List<String> shown = RSearchTestSupport.rows(s);

		// 등록/전송: register as a point, or as a shortcut
		View row = RSearchDetailTest.expand(s, 1);
		// the row's buttons say what they do; the parking mark has its image
		assertEquals("지도보기", ((TextView) row.findViewById(R.id.btnSecond)).getText().toString());
		assertEquals("경로탐색", ((TextView) row.findViewById(R.id.btnThird)).getText().toString());
		assertNotNull(((ImageView) row.findViewById(R.id.ivPark)).getDrawable());
		row.findViewById(R.id.btnFirst).performClick();
		RSearchTestSupport.answerPopup(s, 0);
		assertEquals(ActySavepointModify.class.getName(), started(s));
		row.findViewById(R.id.btnFirst).performClick();
		RSearchTestSupport.answerPopup(s, 1);
		assertEquals(ActyCreateShortCut.class.getName(), started(s));

		// show on the map: the display point (x back in map units) and the name
		row.findViewById(R.id.btnSecond).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(s).getResultCode());
		Intent pos = shadowOf(s).getResultIntent();
		assertEquals(200160, pos.getIntExtra("SELECTED_DESTINATION_POS_DPX", 0));
		assertEquals(513500, pos.getIntExtra("SELECTED_DESTINATION_POS_DPY", 0));
		assertEquals("분당서울대학교병원", pos.getStringExtra("SELECTED_DESTINATION_TITLE"));

		// back to the list: restored from the saved search with the row still open, without asking the server again
		Intent back = new Intent(s.getIntent()).putExtra("bOnBackPressed", true);
		ActyRSearch again = Robolectric.buildActivity(ActyRSearch.class, back).setup().get();
		assertEquals(shown, RSearchTestSupport.rows(again));
		assertEquals(1, RSearchTestSupport.adapter(again).getGroupExpandedIdx());

		// route to it: a goal the engine can reach gives 2001 with its map point
		RSearchDetailTest.row(again, 1).findViewById(R.id.btnThird).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(again).getResultCode());
		assertEquals("분당서울대학교병원", shadowOf(again).getResultIntent().getStringExtra("RpPoiName"));
		assertEquals(200160, shadowOf(again).getResultIntent().getIntExtra("RpXpos", 0));

		// started by the route point screen: the row's first button returns it as route point 2
		Intent fromRp = new Intent(tab).putExtra("FROMROUTEPOINT", true).putExtra("position", 2);
		ActyRSearch rp = RSearchDetailTest.keyword(RSearchTestSupport.cate(fromRp), "병원");
		RSearchDetailTest.expand(rp, 1).findViewById(R.id.btnFirst).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPOINT, shadowOf(rp).getResultCode());
		Intent point = shadowOf(rp).getResultIntent();
		assertEquals(200160, point.getIntExtra("REG_ROUTPOINT_X", 0));
		assertEquals(2, point.getIntExtra("position", -1));
		assertTrue(rp.isFinishing());
	}
}
