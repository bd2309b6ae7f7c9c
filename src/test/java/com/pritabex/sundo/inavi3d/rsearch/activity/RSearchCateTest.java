package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviPopupCode;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Job 1: the search hub's category tab (ActyCate) opened from the map's search button, behind the start-up checks
 * (UIActivityTestSupport.launchBehindAuth begins where the licence check would have let the program go on).
 */
@RunWith(RobolectricTestRunner.class)
public class RSearchCateTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void categoryGridKeywordSearchAndLastKeywordKept() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		// a phone always has a brightness mode (the search screens read it)
		Settings.System.putInt(a.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), NaviPopupCode.POPUP_RC_WARN_MAINALERT_RED, null);
		a.GetMapUIManager().GetGuideLayout().onClickSearch();
		Intent hubIntent = shadowOf(a).getNextStartedActivityForResult().intent;
		ActySearchMainPage hub = Robolectric.buildActivity(ActySearchMainPage.class, hubIntent).setup().get();
		// the hub's first tab (Robolectric's LocalActivityManager does not start tab activities: started here)
		Intent tab = ReflectionHelpers.callInstanceMethod(hub, "GetIntentByIdx", ClassParameter.from(int.class, 0));
		ActyCate cate = Robolectric.buildActivity(ActyCate.class, tab).setup().get();

		// 22 categories on two pages of the grid
		ViewPager pager = (ViewPager) cate.findViewById(R.id.pagerCate);
		assertEquals(2, pager.getAdapter().getCount());
		TextView first = (TextView) pager.getChildAt(0).findViewById(R.id.tvCateName);
		assertEquals("주유소", first.getText().toString());

		// a keyword and the IME's done key open the network keyword search
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText("판교");
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		ShadowActivity.IntentForResult search = shadowOf(cate).getNextStartedActivityForResult();
		assertEquals(ActyRSearch.class.getName(), search.intent.getComponent().getClassName());
		assertEquals(0, search.intent.getIntExtra("searchType", -1));
		assertEquals("판교", search.intent.getStringExtra("searchWord"));

		// the tab opened again shows the last keyword
		ActyCate cate2 = Robolectric.buildActivity(ActyCate.class, tab).setup().get();
		assertEquals("판교", ((EditText) cate2.findViewById(R.id.etKeyword)).getText().toString());
	}
}
