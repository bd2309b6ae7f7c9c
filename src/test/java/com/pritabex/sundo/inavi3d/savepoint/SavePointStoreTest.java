/*
 * Drives the saved-point store that NaviDataController.naviDataInit opens under the app's external
 * files directory. Each test changes folders, points, home and favourite through SavePointManager,
 * then rereads the files, either with Initialize on the same manager or with a new manager, and
 * checks what survived. The first test also writes a point file in the extra folder's name, which
 * the reread merges into that folder and deletes. The second checks that moving a point out of
 * that folder leaves home and favourite intact.
 */
package com.pritabex.sundo.inavi3d.savepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.inavidata.SavePoint;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The saved points store as NaviDataController opens it; what it writes is what a restart reads back. */
@RunWith(RobolectricTestRunner.class)
public class SavePointStoreTest {

	/**
	 * Keeps the titles in the folder's order, so the string comparisons below also check that
	 * order.
	 */
	private static ArrayList<String> titles(ArrayList<SavePoint> points) {
		ArrayList<String> t = new ArrayList<String>();
		for (SavePoint p : points)
			t.add(p.getTitle());
		return t;
	}

	@Test
	public void foldersPointsHomeAndLegacyFileSurviveRestart() throws Exception {
		String root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator;
		NaviDataController.naviDataInit(root);
		SavePointManager mgr = NaviDataController.getSavePointManager();

		assertTrue(mgr.newFolder("여행"));
		assertEquals(1, mgr.AddPoint(45565440, 12022560, "제주 공항", "여행"));
		assertEquals(1, mgr.AddPoint(45600000, 12000000, "가나다라마바사아자차카타", "여행"));	// 24 EUC-KR bytes
		assertEquals(1, mgr.AddPoint(45700000, 12010000, "성산 일출봉", "여행"));
		assertTrue(mgr.SetHome(45400000, 13600000));
		assertTrue(mgr.SetFavorite(45410000, 13610000));
		assertTrue(mgr.renameFolder("여행", "제주"));
		// A folder with the extra folder's name is refused by throwing, with the code "101" as its
		// message, not by returning false.
		try {
			mgr.newFolder(SavePointManager.EXTRA_FOLDER_NAME);
			fail();
		} catch (SavePointException e) {
			assertEquals("101", e.getMessage());
		}
		// With this point deleted and the airport moved out, only the cut name is left in 제주 after
		// the reread.
		assertTrue(mgr.DeletePoint("제주", "성산 일출봉"));
		SavePoint airport = mgr.IsExistSavepoint("제주 공항");
		// Changing the super title of a copy to Position moves the airport into the extra folder.
		SavePoint moved = SavePoint.copy(airport);
		moved.setSuperTitle("Position");
		assertTrue(mgr.ModifyPoint(airport, moved));
		// setDataPosition(0) rewinds the parcel; without it the read would start after the written
		// point.
		Parcel parcel = Parcel.obtain();	// as the point screens hand a point on in an intent
		parcel.writeParcelable(moved, 0);
		parcel.setDataPosition(0);
		SavePoint handed = parcel.readParcelable(SavePoint.class.getClassLoader());
		assertEquals("제주 공항", handed.getTitle());
		assertEquals(45565440, handed.getX());

		// A point file of the older release (기타.pos) is merged into Position on the next start.
		SavePoint old = new SavePoint();
		old.setTitle("옛 주차장");
		old.setX(45500000);
		old.setY(13500000);
		ArrayList<SavePoint> legacy = new ArrayList<SavePoint>();
		legacy.add(old);
		File etc = new File(root + "iNaviData", SavePointManager.EXTRA_FOLDER_NAME + ".pos");
		assertTrue(mgr.SaveAll(etc, legacy));

		mgr.Initialize();	// what a restart reads
		assertFalse(etc.exists());
		assertEquals("[제주, 기타]", mgr.getFolderTitleList().toString());
		// The 12 syllables take 24 bytes, and 20 bytes keep the first 10 of them.
		assertEquals("[가나다라마바사아자차]", titles(mgr.getFolderData("제주")).toString());	// cut to the 20-byte name field
		ArrayList<String> extra = titles(mgr.getFolderData(SavePointManager.EXTRA_FOLDER_NAME));
		assertTrue(extra.toString(), extra.contains("제주 공항") && extra.contains("옛 주차장"));
		// Home x and favourite y come back as SetHome and SetFavorite wrote them.
		assertEquals(45400000, mgr.getHome().getX());
		assertEquals(13610000, mgr.getFavorite().getY());
	}

	@Test
	public void movingAnExtraPointToAFolderKeepsHomeAndFavorite() throws Exception {
		String root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator;
		NaviDataController.naviDataInit(root);
		SavePointManager mgr = NaviDataController.getSavePointManager();

		assertTrue(mgr.newFolder("제주"));
		assertTrue(mgr.SetHome(45400000, 13600000));
		assertTrue(mgr.SetFavorite(45410000, 13610000));
		assertEquals(1, mgr.AddPoint(45565440, 12022560, "제주 공항", "Position"));
		SavePoint airport = mgr.IsExistSavepoint("제주 공항");
		SavePoint moved = SavePoint.copy(airport);
		moved.setSuperTitle("제주");
		assertTrue(mgr.ModifyPoint(airport, moved));

		// A new manager, so nothing held in the first one's memory can stand in for the files.
		SavePointManager reread = new SavePointManager();	// what a restart reads
		reread.Initialize();
		assertEquals("[제주 공항]", titles(reread.getFolderData("제주")).toString());
		assertEquals(45400000, reread.getHome().getX());
		assertEquals(13610000, reread.getFavorite().getY());
	}
}
