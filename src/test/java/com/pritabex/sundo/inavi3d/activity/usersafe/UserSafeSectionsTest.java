/*
 * Drives the safe-driving sections screen from start to finish. Two sections are added through the
 * shared UserSafeManager, and deletePoint is called for a third position; then the fifth row of
 * the user-info tab opens ActyUserSafeMain. The test deletes one registered section through
 * ActyUserSafeModify and checks both the on-screen list and a freshly read manager. It then
 * switches to the second tab and restores that tab's only entry the same way. Each step waits for
 * the next screen through SearchScreensTestSupport, so the clicks must happen in this order.
 */
package com.pritabex.sundo.inavi3d.activity.usersafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.activity.search.ActyUserInfo;
import com.pritabex.sundo.inavi3d.activity.search.SearchScreensTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user's safe-driving sections from the user-info tab: delete a registered one, restore a deleted one. */
@RunWith(RobolectricTestRunner.class)
public class UserSafeSectionsTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	/**
	 * Converts degrees to the integer units the manager stores by multiplying by 360000 and
	 * truncating; 126.9770 becomes about 45,711,720 and 37.5796 about 13,528,656.
	 */
	private static UserSafeData section(double lon, double lat) {
		UserSafeData d = new UserSafeData();
		d.setX((int) (lon * 360000));
		d.setY((int) (lat * 360000));
		d.setHeading(90);
		return d;
	}

	@Test
	public void deleteRegisteredThenRestoreDeleted() {
		ActySearchMainPage hub = SearchScreensTestSupport.hub(SearchScreensTestSupport.map());
		UserSafeManager usm = NaviDataController.getUserSafeManager();
		usm.AddPoint(section(126.9770, 37.5796));
		usm.AddPoint(section(127.0590, 37.5115));
		usm.deletePoint((int) (127.1115 * 360000), (int) (37.3947 * 360000), 180, 1);

		ActyUserInfo user = SearchScreensTestSupport.tab(hub, "사용자 정보", ActyUserInfo.class);
		shadowOf(user.getListView()).performItemClick(4);
		ActyUserSafeMain main = SearchScreensTestSupport.next(user, ActyUserSafeMain.class);
		// The registered tab is the one shown first, and it lists only the two sections added
		// above.
		assertEquals(2, main.getListView().getAdapter().getCount());
		// both tabs fit on the screen
		View second = ((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1);
		// The second tab's right edge, its x position in the window plus its width, must not pass
		// the decor view's width.
		int[] at = new int[2];
		second.getLocationInWindow(at);
		assertTrue(at[0] + second.getWidth() <= main.getWindow().getDecorView().getWidth());

		// registered tab: delete the first section; the file keeps the other
		main.findViewById(R.id.btnc).performClick();
		ActyUserSafeModify del = SearchScreensTestSupport.next(main, ActyUserSafeModify.class);
		// The same modify screen serves both actions; REQ_MSG 200 here and 201 further down tell
		// them apart.
		assertEquals(200, del.getIntent().getIntExtra("REQ_MSG", 0));
		shadowOf(del.getListView()).performItemClick(0);
		del.findViewById(R.id.btndel).performClick();
		assertEquals(del.getString(R.string.alert_usersafe_delete), SearchScreensTestSupport.answer(del, true));
		SearchScreensTestSupport.back(main, del);
		assertEquals(1, main.getListView().getAdapter().getCount());
		// A new manager reads the stored sections again, so this checks what was written rather
		// than the list held by usm.
		UserSafeManager reread = new UserSafeManager();
		assertEquals(1, reread.getSafePoint().size());

		// deleted tab: restore the deleted one
		((ViewGroup) main.findViewById(R.id.tab)).getChildAt(1).performClick();
		assertEquals(1, main.getListView().getAdapter().getCount());
		main.findViewById(R.id.btnc).performClick();
		ActyUserSafeModify restore = SearchScreensTestSupport.next(main, ActyUserSafeModify.class);
		assertEquals(201, restore.getIntent().getIntExtra("REQ_MSG", 0));
		shadowOf(restore.getListView()).performItemClick(0);
		restore.findViewById(R.id.btndel).performClick();
		assertEquals(restore.getString(R.string.alert_usersafe_rollback), SearchScreensTestSupport.answer(restore, true));
		SearchScreensTestSupport.back(main, restore);
		// After the restore the deleted tab's list is empty, and a fresh manager must also find no
		// deleted sections.
		assertEquals(0, main.getListView().getAdapter().getCount());
		assertTrue(new UserSafeManager().getDSafePoint().isEmpty());
	}
}
