/*
 * Tests the saved-point screens reached from the hub's user-info tab. It adds a folder with two
 * points through SavePointManager, then walks from the user-info list to the folder list, the
 * folder's points and the delete screen. It checks the deletion by reading the stored data with a
 * second manager. It then picks the remaining point and checks that the route-plan result is
 * handed up to the folder screen, which finishes.
 */
package com.pritabex.sundo.inavi3d.activity.savepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.activity.search.ActyUserInfo;
import com.pritabex.sundo.inavi3d.activity.search.SearchScreensTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.SavePointDir;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Saved points reached from the user-info tab: a folder's points, delete one (the file keeps it), pick one. */
@RunWith(RobolectricTestRunner.class)
public class SavepointBrowseDeleteTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	/**
	 * A null convertView makes the adapter build a new row from its current data on each call.
	 */
	private static String top(ListView list, int i) {
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.toptext)).getText().toString();
	}

	private static Bitmap look(ListView list, int i) {
		// measure(0, 0) is unspecified with size 0, so the box takes its natural size; without
		// measure and layout its size stays 0 and createBitmap would throw.
		View box = list.getAdapter().getView(i, null, list).findViewById(R.id.RouteButton);
		box.measure(0, 0);
		box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
		Bitmap b = Bitmap.createBitmap(box.getWidth(), box.getHeight(), Bitmap.Config.ARGB_8888);
		box.draw(new Canvas(b));
		return b;
	}

	@Test
	public void folderPointsDeleteAndPick() throws Exception {
		ActySearchMainPage hub = SearchScreensTestSupport.hub(SearchScreensTestSupport.map());
		SavePointManager spm = NaviDataController.getSavePointManager();
		spm.newFolder("회사");
		// Degrees are scaled by 360000 and cut to int: 127.0276 becomes 45729936 and 37.4979
		// becomes 13499244.
		spm.AddPoint((int) (127.0276 * 360000), (int) (37.4979 * 360000), "본사", "회사");
		spm.AddPoint((int) (127.1115 * 360000), (int) (37.3947 * 360000), "판교지점", "회사");

		ActyUserInfo user = SearchScreensTestSupport.tab(hub, "사용자 정보", ActyUserInfo.class);
		user.updateList();
		// Row 3's heading is checked only by its prefix, since the rest of its text is not fixed
		// by this test.
		assertTrue(((TextView) user.getListView().getAdapter().getView(3, null, user.getListView()).findViewById(R.id.mergetitle))
				.getText().toString().startsWith("등록지점 (2"));
		shadowOf(user.getListView()).performItemClick(3);
		ActySavepointFolder folders = SearchScreensTestSupport.next(user, ActySavepointFolder.class);
		ListView fl = folders.getListView();
		// The folder's row is found by title because the list may hold other rows; if none
		// matches, row stays -1.
		int row = -1;
		for (int i = 0; i < fl.getAdapter().getCount(); i++) {
			Object o = fl.getAdapter().getItem(i);
			if (o instanceof SavePointDir && "회사".equals(((SavePointDir) o).getTitle()))
				row = i;
		}
		shadowOf(fl).performItemClick(row);
		ActySavepoint points = SearchScreensTestSupport.next(folders, ActySavepoint.class);
		assertEquals("회사", points.getIntent().getStringExtra("SELECTED_TITLE"));
		assertEquals(2, points.getListView().getAdapter().getCount());

		// delete: tick the first point, confirm; the folder's file keeps only the other one
		points.findViewById(R.id.btnc).performClick();
		ActySavepointDelete del = SearchScreensTestSupport.next(points, ActySavepointDelete.class);
		// The title is read before the delete, so the stored data can be checked for its absence
		// afterwards.
		String gone = top(del.getListView(), 0);
		shadowOf(del.getListView()).performItemClick(0);
		// the ticked row's check box looks other than the unticked one's
		assertFalse(look(del.getListView(), 0).sameAs(look(del.getListView(), 1)));
		del.findViewById(R.id.btndel).performClick();
		assertEquals("선택한 지점을 삭제하시겠습니까?", SearchScreensTestSupport.answer(del, true));
		// A new manager reads the stored data, so the check covers what was written and not spm's
		// list in memory.
		SavePointManager reread = new SavePointManager();
		reread.Initialize();
		assertEquals(1, reread.getFolderData("회사").size());
		assertTrue(!gone.equals(reread.getFolderData("회사").get(0).getTitle()));

		// back in the folder: the remaining point is the goal (2001), handed up through the folder screen
		SearchScreensTestSupport.back(points, del);
		assertEquals(1, points.getListView().getAdapter().getCount());
		shadowOf(points.getListView()).performItemClick(0);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(points).getResultCode());
		Intent goal = shadowOf(points).getResultIntent();
		assertEquals(reread.getFolderData("회사").get(0).getTitle(), goal.getStringExtra("RpPoiName"));
		// The folder screen passes the point screen's result code on and finishes.
		SearchScreensTestSupport.back(folders, points);
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowOf(folders).getResultCode());
		assertTrue(folders.isFinishing());
	}
}
