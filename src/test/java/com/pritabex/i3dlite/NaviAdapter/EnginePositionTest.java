package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.tw.cydavan.remote.mapmatch.MMCInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A GPS fix given to the location listener becomes the matched car position. */
@RunWith(RobolectricTestRunner.class)
public class EnginePositionTest {

	@Test
	public void fixMovesTheMatchedPosition() {
		Context ctx = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "network,gps");
		NaviMMCAdapter mmc = new NaviMMCAdapter(ctx);
		assertTrue(mmc.StartMapMatch(false));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(37.5547);
		fix.setLongitude(126.9707);
		fix.setBearing(90);
		fix.setSpeed(10);	// m/s
		fix.setTime(1700000000000L);
		shadowOf((LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();

		MMCInfo mi = mmc.GetMMCInfo();
		// 1/100 seconds on the Bessel datum: a few hundred metres from the WGS84 degrees
		assertEquals(126.9707 * 360000, mi.lon, 1500);
		assertEquals(37.5547 * 360000, mi.lat, 1500);
		assertEquals(36, mi.speed_kmh);
		assertEquals(0, mi.gpsStatus);
		mmc.StopMapMatch();
	}
}
