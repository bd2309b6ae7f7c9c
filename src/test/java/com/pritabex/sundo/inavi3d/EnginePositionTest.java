package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;

import com.pritabex.sundo.inavi3d.inavidata.GpsData;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import tw.WelteNia.NaviGeo;

/**
 * A GPS fix reaches the location listener of the map screen (behind the start-up checks: UIActivityTestSupport
 * begins where AuthMgr's FINISH event lets the program go on), the car moves there, and the last position is kept
 * when the screen closes and is where the car stands at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class EnginePositionTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void fixMovesTheCarAndIsSavedAsLastPosition() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(a);	// the safe-driving notice: read
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5547);	// Seoul station
		fix.setLongitude(126.9707);
		fix.setSpeed(10);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);

		// the matched position is the fix on the map's datum (a few hundred metres from the WGS84 degrees)
		int[] x = new int[1], y = new int[1];
		NaviGeo.lonlat2Reg(126.9707 * 360000, 37.5547 * 360000, x, y);
		UIActivityTestSupport.waitFor(() -> Math.abs(a.getCarPosition().x - x[0]) < 400);
		Point car = a.getCarPosition();
		assertEquals(y[0], car.y, 400);

		// the position is kept as the last one when the screen goes to the background (onPause flushes it)
		NaviMainThread main = ReflectionHelpers.getField(a, "m_MainThread");
		UIActivityTestSupport.waitFor(() -> {
			main.FlushGpsPosition();
			return Math.abs(NaviDataController.getLastGpsData("LAST_GPS_POINT").x - 126.9707 * 360000) < 1500;
		});
		UIActivityTestSupport.close();
		GpsData last = NaviDataController.getLastGpsData("LAST_GPS_POINT");
		assertEquals(37.5547 * 360000, last.y, 1500);
		assertTrue(new File(NaviDataController.getPath("LAST_GPS_DATA_PATH")).length() > 0);

		// the next start: before any fix the matched car stands at the saved last position
		UIActivity next = UIActivityTestSupport.launchBehindAuth();
		NaviMainThread nextMain = ReflectionHelpers.getField(next, "m_MainThread");
		UIActivityTestSupport.waitFor(() -> ReflectionHelpers.getField(nextMain, "m_mmcInfo") != null
				&& Math.abs(next.getCarPosition().x - x[0]) < 400);	// the matched position, not the screen's own copy
		assertEquals(y[0], next.getCarPosition().y, 400);
	}

	@Test
	public void phoneReceiverNmeaIsTheMatchedPosition() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// the phone's own receiver hands its sentences to the NMEA listener the map matcher registered
		shadowOf(lm).simulateNmeaMessage("$GPRMC,031500.00,A,3730.000,N,12702.000,E,35.0,90.0,161226,,,A*6B", System.currentTimeMillis());
		shadowOf(lm).simulateNmeaMessage("$GPGGA,031500.00,3730.000,N,12702.000,E,1,08,1.0,30.0,M,20.0,M,,*5C", System.currentTimeMillis());
		// 37°30'N 127°02'E in 1/100 seconds: the matched position the map screen uses
		UIActivityTestSupport.waitFor(() -> a.getLastMMC() != null && a.getLastMMC().lat == 13500000);
		assertEquals(45732000, a.getLastMMC().lon);
	}
}
