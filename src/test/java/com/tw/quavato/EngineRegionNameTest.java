/*
 * Checks that the region lookup names a map point by the region that holds it, through both the
 * direct call and CalcRegionName followed by GetRegionName; a point at sea gets an empty name.
 */
package com.tw.quavato;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tw.WelteNia.NaviGeo;

/** A map point is named by the region that holds it (stubs/data/engine/admin.txt); other points have no name. */
@RunWith(RobolectricTestRunner.class)
public class EngineRegionNameTest {

	private static int[] mapPoint(double lonDeg, double latDeg) {
		int[] x = new int[1], y = new int[1];
		// Degrees are scaled to 1/360000-degree units before conversion, so longitude 126.9707
		// becomes 45709452; the one-element arrays receive x and y.
		NaviGeo.lonlat2Reg(lonDeg * 360000, latDeg * 360000, x, y);
		return new int[] { x[0], y[0] };
	}

	@Test
	public void namesTheRegionOfAPoint() {
		AdminManager admin = AdminManager.GetInstance();
		admin.Initialize("mapdata");
		int[] station = mapPoint(126.9707, 37.5547);
		assertEquals("서울특별시 중구", admin.GetRegionNameRightNow(station[0], station[1]));

		int[] pangyo = mapPoint(127.1115, 37.3947);
		admin.CalcRegionName(pangyo[0], pangyo[1]);
		assertEquals("경기도 성남시 분당구", admin.GetRegionName());

		int[] sea = mapPoint(125.5, 36.0);
		assertEquals("", admin.GetRegionNameRightNow(sea[0], sea[1]));
	}
}
