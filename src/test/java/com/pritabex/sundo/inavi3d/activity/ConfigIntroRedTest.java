package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings menu opens each settings screen with the map screen's state; changed settings are saved, kept
 * and reach the map screen through the engine's message handler.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigIntroRedTest {

	private String root;

	@Before
	public void setUp() throws Exception {
		root = ScreensTestData.init();
	}

	private static ListView list(Activity a, int section) {
		return (ListView) a.findViewById(section).findViewById(android.R.id.list);
	}

	private static String rowText(ListView list, int pos) {
		View row = list.getAdapter().getView(pos, null, list);
		return ((TextView) row.findViewById(R.id.mainTitle)).getText().toString();
	}

	@Test
	public void menuOpensEachSettingsScreenWithTheMapScreensState() throws Exception {
		// the map screen's menu key opens the settings with its state: a route, the engine's camera DB version (the
		// stand-in's 0), the phone's own GPS
		UIActivity map = ScreensTestData.guiding();
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		map.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		ShadowActivity.IntentForResult start = shadowOf(map).getNextStartedActivityForResult();
		assertEquals(IntentCodeDef.ACTY_USER_CONFIG, start.requestCode);
		ConfigIntroRed menu = Robolectric.buildActivity(ConfigIntroRed.class, start.intent).setup().get();
		ListView list = menu.getListView();
		assertEquals(5, list.getAdapter().getCount());
		Class<?>[] screens = { ConfigMapScreen.class, ConfigRouteSearch.class, ConfigDriveGuide.class, ConfigTrafficInfo.class,
				ConfigSystemInfo.class };
		for (int i = 0; i < screens.length; i++) {
			shadowOf(list).performItemClick(i);
			Intent next = shadowOf(menu).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			if (i == 3)
				assertTrue(next.getBooleanExtra("IsRoute", false));
			if (i == 4) {
				assertEquals(0, next.getIntExtra("CameraVer", -1));
				assertFalse(next.getBooleanExtra("UseBTGPS", true));
			}
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
			if (i == 4) {	// system info: the address versions of the map data
				shadowOf((ListView) screen.get().findViewById(android.R.id.list)).performItemClick(2);
				Config_System sys = ScreensTestData.next(screen.get(), Config_System.class);
				ArrayList<View> shown = new ArrayList<>();
				sys.getWindow().getDecorView().findViewsWithText(shown, "[Ver.26.12.01]", View.FIND_VIEWS_WITH_TEXT);
				assertEquals(17, shown.size());	// one row per region
				sys.getWindow().getDecorView().findViewsWithText(shown, "제주도", View.FIND_VIEWS_WITH_TEXT);
				assertEquals(18, shown.size());
			}
			screen.pause().stop().destroy();
		}
	}

	@After
	public void tearDown() {
		ScreensTestData.closeMapScreen();
	}

	@Test
	public void changedSettingsAreSavedAndReachTheMapScreen() throws Exception {
		UIActivity map = ScreensTestData.mapScreen();
		String root = NaviDataController.getPath("ROOT_PATH");
		assertFalse(map.GetTimeType());

		// map screen: the drive track check box
		int track = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK").value;
		ActivityController<ConfigMapScreen> mapSettings = Robolectric.buildActivity(ConfigMapScreen.class).setup();
		shadowOf(list(mapSettings.get(), R.id.cfg_first)).performItemClick(0);
		assertEquals(1 - track, NaviDataController.getConfig("DISPLAY_DRIVE_TRACK").value);
		mapSettings.pause().stop().destroy();

		// driving guidance: distance/time display chosen in its popup
		ActivityController<ConfigDriveGuide> drive = Robolectric.buildActivity(ConfigDriveGuide.class).setup();
		ListView dp = list(drive.get(), R.id.cfg_second);
		shadowOf(dp).performItemClick(1);
		ScreensTestData.answerPopup(drive.get(), 0);
		assertEquals(0, NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL").value);
		assertEquals("거리/시간 표시 - 남은 시간", rowText(dp, 1));
		drive.pause().stop().destroy();
		// leaving the screen tells the engine, which switches the map screen to the time left
		assertTrue(map.GetTimeType());

		// route search: automatic search 2 set to "무료도로 우선" on the option screen it opens
		ActivityController<ConfigRouteSearch> search = Robolectric.buildActivity(ConfigRouteSearch.class).setup();
		shadowOf(list(search.get(), R.id.cfg_first)).performItemClick(1);
		ConfigSelectRouteOption option = ScreensTestData.next(search.get(), ConfigSelectRouteOption.class);
		shadowOf((ListView) option.findViewById(R.id.rplist)).performItemClick(3);
		assertTrue(option.isFinishing());
		shadowOf(search.get()).receiveResult(option.getIntent(), shadowOf(option).getResultCode(), null);
		assertEquals(3, NaviDataController.getConfig("ROUTE_OPTION_SECOND").value);
		assertEquals("자동 탐색 2 - 무료도로 우선", rowText(list(search.get(), R.id.cfg_first), 1));
		search.pause().stop().destroy();

		// safe-driving items: the first row (user points) unticked, the others as they were
		ActivityController<ConfigSafeGuideList> safe = Robolectric.buildActivity(ConfigSafeGuideList.class).setup();
		int mask = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT").value;
		assertTrue((mask & 0x100) != 0);
		shadowOf(safe.get().getListView()).performItemClick(0);
		safe.get().onBackPressed();
		safe.pause().stop().destroy();

		// all are kept in the settings file
		NaviDataController.naviDataInit(root);
		assertEquals(1 - track, NaviDataController.getConfig("DISPLAY_DRIVE_TRACK").value);
		assertEquals(0, NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL").value);
		assertEquals(3, NaviDataController.getConfig("ROUTE_OPTION_SECOND").value);

		// and hold after the map screen starts again: the time left is shown, the unticked item stays so
		ScreensTestData.closeMapScreen();
		map = ScreensTestData.mapScreen();
		assertTrue(map.GetTimeType());
		assertEquals(mask & ~0x100, NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT").value);
		safe = Robolectric.buildActivity(ConfigSafeGuideList.class).setup();
		assertEquals(mask & ~0x100, safe.get().m_nSafeGuideMask);
		safe.pause().stop().destroy();
	}

	@Test
	public void gpsScreenAddsItsRowsWhenAFixArrivesAfterItOpened() throws Exception {
		NaviDataController.SetCurGpsInfo(null);
		Intent start = new Intent(RuntimeEnvironment.getApplication(), Config_Gps.class).putExtra("UseBTGPS", false);
		ActivityController<Config_Gps> gps = Robolectric.buildActivity(Config_Gps.class, start).setup();
		assertEquals(1, gps.get().getListView().getAdapter().getCount());
		GPSInfo fix = new GPSInfo();
		fix.gpsStatus = 1;
		fix.UTC_hh = 3;
		NaviDataController.SetCurGpsInfo(fix);
		Thread.sleep(1300);	// the screen's timer refreshes after 1 s, then every 0.9 s
		ShadowLooper.idleMainLooper();
		assertEquals(5, gps.get().getListView().getAdapter().getCount());
		gps.pause().stop().destroy();
		NaviDataController.SetCurGpsInfo(null);
	}
}
