package com.pritabex.sundo.inavi3d.rsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The network keyword search (ActyRSearch, SearchEngineNor) from the search hub, behind the start-up checks. */
@RunWith(RobolectricTestRunner.class)
public class RSearchKeywordTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	private static void search(ActyRSearch s, String keyword) {
		EditText et = (EditText) s.findViewById(R.id.etKeyword);
		et.setText(keyword);
		et.onEditorAction(et.getImeOptions() & EditorInfo.IME_MASK_ACTION);	// the keyboard's key
	}

	@Test
	public void nameAddressRelatedAndPhoneSections() {
		UIActivity a = RSearchTestSupport.map();
		ActyCate cate = RSearchTestSupport.cate(RSearchTestSupport.hubTab(a));

		// an empty keyword is refused
		EditText et = (EditText) cate.findViewById(R.id.etKeyword);
		et.setText("");
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		assertNull(shadowOf(cate).getNextStartedActivityForResult());

		et.setText("삼평");
		cate.onEditorAction(et, EditorInfo.IME_ACTION_DONE, null);
		ActyRSearch s = RSearchTestSupport.next(cate, ActyRSearch.class);
		assertEquals(Arrays.asList("# 명칭검색 결과", "GS칼텍스 삼평주유소", "삼평동 행정복지센터",
				"# 주소검색 결과", "경기도 성남시 분당구 삼평동"), RSearchTestSupport.settle(s));

		// "<place> <category>": related-keyword rows, one per place with its count
		search(s, "강남구 은행");
		assertEquals(Arrays.asList("# \"강남구 은행\" 검색 결과", "강남구"), RSearchTestSupport.settle(s));

		// digits: the telephone section
		search(s, "031-700-1001");
		assertEquals(Arrays.asList("# 전화번호 검색 결과", "SK 판교주유소 / 031-700-1001"), RSearchTestSupport.settle(s));

		// an I-CODE as the app computes it for a place (the server's x, y): the place
		String icode = com.tw.quavato.AdminManager.GetInstance().point2icode(169300, 518200);	// SK 판교주유소
		search(s, icode);
		assertEquals(Arrays.asList("# I-CODE 검색 결과", "SK 판교주유소 / " + icode), RSearchTestSupport.settle(s));

		// the search key stays off for an empty box
		((EditText) s.findViewById(R.id.etKeyword)).setText("");
		assertFalse(s.findViewById(R.id.ivSearch).isEnabled());
	}
}
