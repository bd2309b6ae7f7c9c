package com.pritabex.sundo.inavi3d.usersafe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.inavidata.UserSafeData;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** User safety points as NaviDataController opens them, kept in safeguide.bin / dsafeguide.bin. */
@RunWith(RobolectricTestRunner.class)
public class UserSafeStoreTest {

	private static UserSafeData at(int x, int y, int heading) {
		UserSafeData d = new UserSafeData();
		d.setX(x);
		d.setY(y);
		d.setHeading(heading);
		return d;
	}

	@Test
	public void addDeleteSuppressAndRestoreSurviveRestart() {
		String root = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "inavi3d").getAbsolutePath() + File.separator;
		NaviDataController.naviDataInit(root);
		UserSafeManager mgr = NaviDataController.getUserSafeManager();
		mgr.Initialize();

		assertTrue(mgr.AddPoint(at(45720000, 13540000, 90)));	// the car's matched position and heading
		assertTrue(mgr.AddPoint(at(45730000, 13550000, 270)));
		assertTrue(mgr.deletePoint(45720000, 13540000, 0, UserSafeManager.USER_POINT));
		assertTrue(mgr.deletePoint(45740000, 13560000, 180, UserSafeManager.DEFAULT_POINT));	// a built-in point turned off
		assertTrue(mgr.deletePoint(45750000, 13570000, 0, UserSafeManager.DEFAULT_POINT));
		ArrayList<UserSafeData> keep = new ArrayList<UserSafeData>();
		keep.add(mgr.getDSafePoint().get(1));
		mgr.rollBackPoint(keep);	// the first one turned back on

		mgr.Initialize();	// what a restart reads
		assertEquals(1, mgr.getSafePoint().size());
		assertEquals(45730000, mgr.getSafePoint().get(0).getX());
		assertEquals(270, mgr.getSafePoint().get(0).getHeading());
		assertEquals(1, mgr.getDSafePoint().size());
		assertEquals(13570000, mgr.getDSafePoint().get(0).getY());
		assertEquals(8 + 36, new File(NaviDataController.getPath("USER_SAFE_PATH")).length());

		// the store holds 250 points at most: the 251st is refused (the map screen then tells the user)
		for (int i = mgr.getSafePoint().size(); i < UserSafeManager.MAX_SAFE_POINT_NUM; i++)
			assertTrue(mgr.AddPoint(at(45730000 + i * 100, 13550000, 0)));
		assertFalse(mgr.AddPoint(at(45000000, 13000000, 0)));
		assertEquals(250, mgr.getSafePoint().size());
	}
}
