/*
 * Tests the screens' history, kept by HistoryMgr as names joined by "|", and the screens' shared
 * brightness and close-to-map handling. A screen opened with bOnBackPressed takes the first name
 * of the history, starts that screen and appends itself. A screen created again is recorded once,
 * and back drops the last name. Each test starts from a fresh data root, an empty history, an
 * empty Reorder list and no pending started screens.
 */
package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.provider.Settings;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The screens' history and back chain (MainActivity, ListMainActivity, MultList, Reorder). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityHistoryTest {

	@Before
	public void setUp() throws Exception {
		// Builds the data root first, so the screens built below find their map data and settings.
		ScreensTestData.init();
		HistoryMgr.getInstance().Clear();
		Reorder.getData().clear();
		// Without this, a screen started by an earlier test could be returned by
		// getNextStartedActivity here.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
	}

	@After
	public void tearDown() {
		// The brightness test installs a GPS fix; clearing it keeps the clock-based brightness out
		// of later tests.
		NaviDataController.SetCurGpsInfo(null);
		ScreensTestData.closeMapScreen();
	}

	/**
	 * An explicit intent for cls against the application context, as the screens are started
	 * without a caller.
	 */
	private static Intent intent(Class<?> cls) {
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	@Test
	public void backChainOpensTheNextRecordedScreenAndBackTrimsTheHistory() {
		// Traced: the first name, ConfigMapScreen, is started and removed, and ConfigIntroRed is
		// appended, giving "activity.ConfigRouteSearch|activity.ConfigIntroRed" in the started
		// intent.
		HistoryMgr.getInstance().setHistory("activity.ConfigMapScreen|activity.ConfigRouteSearch");
		Intent back = intent(ConfigIntroRed.class).putExtra("bOnBackPressed", true).putExtra("around_center_x", 120).putExtra("around_center_y", 340);
		ConfigIntroRed menu = Robolectric.buildActivity(ConfigIntroRed.class, back).setup().get();

		ShadowActivity.IntentForResult next = shadowOf(menu).getNextStartedActivityForResult();
		assertEquals(ConfigMapScreen.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(2002, next.requestCode);
		assertEquals("activity.ConfigRouteSearch|activity.ConfigIntroRed", next.intent.getStringExtra("HISTORY"));
		assertEquals(120, next.intent.getIntExtra("around_center_x", -1));
		assertTrue(next.intent.getBooleanExtra("bOnBackPressed", false));
		// Clears the chain's started screen so the check on the traffic screen sees only what that
		// screen starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

		// "E" ends the chain: nothing more opens
		HistoryMgr.getInstance().setHistory("E|activity.ConfigDriveGuide");
		// E is taken off the front like any other name, but nothing is started for it; the screen
		// still appends itself.
		ConfigTrafficInfo traffic = Robolectric.buildActivity(ConfigTrafficInfo.class, intent(ConfigTrafficInfo.class).putExtra("bOnBackPressed", true)).setup().get();
		assertNull(shadowOf(traffic).getNextStartedActivity());
		assertEquals("activity.ConfigDriveGuide|activity.ConfigTrafficInfo", HistoryMgr.getInstance().getHistory());

		// Back removes the screen's own last name and finishes it.
		traffic.onBackPressed();
		assertEquals("activity.ConfigDriveGuide", HistoryMgr.getInstance().getHistory());
		assertTrue(traffic.isFinishing());
	}

	@Test
	public void aScreenCreatedAgainIsRecordedOnce() {
		ActivityController<ConfigIntroRed> menu = Robolectric.buildActivity(ConfigIntroRed.class, intent(ConfigIntroRed.class)).setup();
		// Recreating runs onCreate again; the expected single entry shows that the repeated name
		// is not appended twice.
		menu.recreate();	// e.g. turned
		assertEquals("activity.ConfigIntroRed", HistoryMgr.getInstance().getHistory());
		ActivityController<ConfigMapScreen> map = Robolectric.buildActivity(ConfigMapScreen.class, intent(ConfigMapScreen.class)).setup();
		map.recreate();
		assertEquals("activity.ConfigIntroRed|activity.ConfigMapScreen", HistoryMgr.getInstance().getHistory());
		map.get().onBackPressed();
		assertEquals("activity.ConfigIntroRed", HistoryMgr.getInstance().getHistory());
	}

	@Test
	public void brightnessFollowsTheSystemSettingOrTheClockAndUnsetCountsAsManual() {
		ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
		// Writing null leaves the mode unset, which the screen treats like manual, so the system
		// brightness is used: 51 of Android's 0–255 range gives 51/255 = 0.2.
		Settings.System.putString(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, null);
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 51);
		ConfigIntroRed menu = Robolectric.buildActivity(ConfigIntroRed.class, intent(ConfigIntroRed.class)).setup().get();
		assertEquals(0.2f, menu.getWindow().getAttributes().screenBrightness, 0.001f);

		// automatic mode: day (12:00 KST) 0.8, night (22:00 KST) 0.3
		Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
		GPSInfo fix = new GPSInfo();
		// The hour is UTC: 3 + 9 gives 12:00 in Korea, the day case.
		fix.UTC_hh = 3;
		NaviDataController.SetCurGpsInfo(fix);
		ActivityController<ConfigIntroRed> day = Robolectric.buildActivity(ConfigIntroRed.class, intent(ConfigIntroRed.class)).setup();
		assertEquals(0.8f, day.get().getWindow().getAttributes().screenBrightness, 0.001f);
		fix.UTC_hh = 13;
		// The test changes the fix it installed earlier and relies on pause and resume to apply
		// brightness again: 13 + 9 = 22, the night case.
		day.pause().resume();
		assertEquals(0.3f, day.get().getWindow().getAttributes().screenBrightness, 0.001f);
	}

	@Test
	public void theMapScreensCurrentPositionButtonClosesTheScreensOpenedFromItAndKeepsTheMap() throws Exception {
		UIActivity map = ScreensTestData.mapScreen();
		// Opening a screen from the map adds it to Reorder's list after the map.
		map.GoRecentDest();
		ActivityController<ActyRecentDest> recent = Robolectric.buildActivity(ActyRecentDest.class, shadowOf(map).getNextStartedActivity()).setup();
		assertEquals(Arrays.asList(map, recent.get()), Reorder.getData());

		map.GetMapUIManager().GetGuideLayout().onClickCurPos();	// Reorder.FinishAction
		Intent front = shadowOf(recent.get()).getNextStartedActivity();
		assertEquals(UIActivity.class.getName(), front.getComponent().getClassName());
		assertTrue((front.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
		assertTrue(recent.get().isFinishing());
		assertFalse(map.isFinishing());

		// Destroying the finished screen and then the map must leave Reorder's list empty, or
		// later tests would see stale screens.
		recent.pause().stop().destroy();
		ScreensTestData.closeMapScreen();
		assertTrue(Reorder.getData().isEmpty());
	}
}
