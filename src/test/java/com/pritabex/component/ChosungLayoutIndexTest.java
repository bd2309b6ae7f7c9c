/*
 * Builds ChosungLayout's initial-consonant index from address rows and checks two things: which
 * letters appear, and the first row each one points at. A touch dragged over the bar must report
 * jumps through the listener. Every callback is recorded as a string in one shared list, so the
 * test checks the order of jumps and hides in a single comparison.
 */
package com.pritabex.component;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo.AddrResultItem;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Korean initial-consonant jump bar of the address search list. */
@RunWith(RobolectricTestRunner.class)
public class ChosungLayoutIndexTest {
	/**
	 * Filled by the listener: a jump as row number plus its letter, a visibility change as "hide"
	 * or "show".
	 */
	private final ArrayList<Object> jumps = new ArrayList<>();

	private static ArrayList<AddrResultItem> items(String... names) {
		ArrayList<AddrResultItem> list = new ArrayList<>();
		for (String n : names) {
			AddrResultItem it = new AddrResultItem();
			it.strString1 = n;
			list.add(it);
		}
		return list;
	}

	private ChosungLayout bar() {
		ChosungLayout cl = new ChosungLayout(RuntimeEnvironment.getApplication());
		cl.setChosungListener(new ChosungLayout.ChosungListener() {
			public void setPoisition(int first, String key) { jumps.add(first + key); }
			public void setVisibleText(int visible) { jumps.add(visible == View.GONE ? "hide" : "show"); }
			public void setScrollBarEnabled(boolean is) { }
		});
		return cl;
	}

	@Test
	public void indexLettersPointAtTheFirstRowOfEachConsonantAndATouchJumpsThere() {
		ChosungLayout cl = bar();
		// Expected index traced from these rows. "강남구" at row 0 gives ㄱ. "123번지" at row 1 gives
		// "#". "까치산" adds no letter of its own, so there are still 4 letters. "노원구" at row 3 gives
		// ㄴ. The empty row 4 adds nothing. "서초구" at row 5 gives ㅅ.
		cl.makeChosung(Configuration.ORIENTATION_PORTRAIT, 2, items("강남구", "123번지", "까치산", "노원구", "", "서초구", "송파구"));
		LinearLayout letters = (LinearLayout) cl.getChildAt(0);
		assertEquals(4, cl.getLayoutChildViewCount());
		String[] text = {"#", "ㄱ", "ㄴ", "ㅅ"};
		int[] first = {1, 0, 3, 5};
		for (int i = 0; i < 4; i++) {
			assertEquals(text[i], ((TextView) letters.getChildAt(i)).getText().toString());
			assertEquals(first[i], ((Integer) letters.getChildAt(i).getTag()).intValue());
		}

		int h = (int) cl.getResources().getDimension(com.pritabex.sundo.inavi3d.R.dimen.SEARCH_ADDR_CHOSUNG_HEIGHT);
		long t = SystemClock.uptimeMillis();
		// Each letter row is h high, so y = 2h+2 falls in the third letter (ㄴ). The move to 3h+2
		// falls in ㅅ. A y of 9h lies past the last letter.
		cl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 2 * h + 2, 0));
		cl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 3 * h + 2, 0));
		cl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 5, 9 * h, 0));
		cl.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 9 * h, 0));
		// Stops the layout's thread before the recorded list is read.
		cl.stopThread();
		// Down and the first move give the two jumps. The move past the bar and the release give
		// only hides, and no "show" is reported.
		assertEquals("[3ㄴ, 5ㅅ, hide, hide]", jumps.toString());
	}

	@Test
	public void noIndexInLandscapeOrAtTheFirstStep() {
		ChosungLayout cl = bar();
		cl.makeChosung(Configuration.ORIENTATION_LANDSCAPE, 2, items("강남구", "노원구"));
		// Neither landscape nor step 0 builds letters, even in portrait.
		cl.makeChosung(Configuration.ORIENTATION_PORTRAIT, 0, items("강남구", "노원구"));
		assertEquals(0, cl.getLayoutChildViewCount());
	}
}
