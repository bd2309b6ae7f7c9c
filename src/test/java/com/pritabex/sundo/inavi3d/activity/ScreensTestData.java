package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviActyPopup;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.StatusManager;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.inavidata.PointData;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * The data root the screens read, set up as the map screen sets it (NaviDataController.naviDataInit on a root whose
 * mapdata folder holds the files of stubs/data/screens and the map versions of stubs/data/manager).
 */
final class ScreensTestData {

	static final File ROOT = new File("target/screens-data");

	private ScreensTestData() {
	}

	/**
	 * The map screen as the launcher starts it, past its start-up checks: these stay in force, and the tests begin
	 * where AuthMgr's FINISH would let the program go on (UIActivityTestSupport.launchBehindAuth). Its safe-driving
	 * notice is confirmed and it waits for the car on the map (GUIDE). Its map data folder (the app's files folder,
	 * inavi3d/mapdata) holds the screens' data before it starts, as the manager's download leaves it.
	 */
	static UIActivity mapScreen() throws IOException {
		resetStatus();
		copyMapData(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath().resolve("inavi3d/mapdata"));
		UIActivity map = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.readSafetyNotice(map);
		UIActivityTestSupport.waitFor(() -> map.GetNaviStatus() == NaviStatus.GUIDE);
		return map;
	}

	/** The map screen driving (simulated) along a route planned to a recent destination (시청). */
	static UIActivity guiding() throws IOException {
		return guiding("시청", 203500, 518500);
	}

	/** The same, to a recent goal of one's own (map units). */
	static UIActivity guiding(String goal, int x, int y) throws IOException {
		UIActivity main = mapScreen();
		RoutePointMgr.GetInstance().ClearAllPoint();	// no goal left from an earlier test
		NaviDataController.deleteRecentAll();
		NaviDataController.setRecentPoint(goal, new PointData(x, y, 999999));
		main.GoRecentDest();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		ActivityController<ActyRecentDest> recent = Robolectric.buildActivity(ActyRecentDest.class, req.intent).setup();
		shadowOf(recent.get().getListView()).performItemClick(0);
		recent.pause().stop().destroy();	// closed with its answer
		shadowOf(main).receiveResult(req.intent, shadowOf(recent.get()).getResultCode(), shadowOf(recent.get()).getResultIntent());
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		main.findViewById(R.id.layout_SimulateDrive).performClick();
		UIActivityTestSupport.waitFor(() -> main.GetNaviStatus() == NaviStatus.SIMUL_DRIVE);
		return main;
	}

	/** Closes the map screen and leaves the status as a fresh process has it, for the tests that follow. */
	static void closeMapScreen() {
		UIActivityTestSupport.close();
		resetStatus();
	}

	/** A fresh process starts READY: no status left by the map screen of an earlier test. */
	private static void resetStatus() {
		ReflectionHelpers.setStaticField(StatusManager.class, "m_statusmgr", null);
	}

	/** The map screen moved to a place, as a search result shown on the map (2000) moves it. */
	static UIActivity mapMovedTo(int x, int y) throws IOException {
		UIActivity map = mapScreen();
		map.GetMapUIManager().GetGuideLayout().onClickSearch();
		ShadowActivity.IntentForResult search = shadowOf(map).getNextStartedActivityForResult();
		Intent place = new Intent().putExtra("SELECTED_DESTINATION_POS_DPX", x).putExtra("SELECTED_DESTINATION_POS_DPY", y)
				.putExtra("SELECTED_DESTINATION_TITLE", "");
		shadowOf(map).receiveResult(search.intent, IntentCodeDef.RESULT_CODE_POSITON, place);
		UIActivityTestSupport.waitFor(() -> map.GetNaviStatus() == NaviStatus.MAP_MOVE);
		return map;
	}

	private static void copyMapData(Path into) throws IOException {
		for (String set : new String[] { "manager", "screens" }) {
			Path from = Paths.get("stubs/data", set, "mapdata");
			try (Stream<Path> files = Files.walk(from)) {
				for (Path p : (Iterable<Path>) files::iterator) {
					Path to = into.resolve(from.relativize(p).toString());
					if (Files.isDirectory(p)) {
						Files.createDirectories(to);
					} else {
						Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
		}
	}

	/** A fresh data root (no settings or recent destinations kept from an earlier test) holding the screens' map data. */
	static String init() throws IOException {
		Path data = ROOT.toPath().resolve("inavidata");
		if (Files.isDirectory(data)) {
			try (Stream<Path> old = Files.walk(data)) {
				old.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
		copyMapData(ROOT.toPath().resolve("mapdata"));
		String root = ROOT.getAbsolutePath() + File.separator;
		NaviDataController.setCommonContext(RuntimeEnvironment.getApplication());
		NaviDataController.naviDataInit(root);
		NaviDataController.deleteRecentAll();
		return root;
	}

	/**
	 * Answers the popup that the screen opened (NaviActyPopup, request 1014): taps the row of its list, or its first
	 * button when row is -1, and hands the popup's result back to the screen.
	 */
	static void answerPopup(Activity screen, int row) {
		ShadowActivity.IntentForResult req = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(NaviActyPopup.class.getName(), req.intent.getComponent().getClassName());
		NaviActyPopup popup = Robolectric.buildActivity(NaviActyPopup.class, req.intent).setup().get();
		if (row >= 0) {
			shadowOf((ListView) popup.findViewById(R.id.content_list)).performItemClick(row);
		} else {
			popup.findViewById(R.id.positiveBtn).performClick();
		}
		ShadowActivity shadow = shadowOf(popup);
		shadowOf(screen).receiveResult(req.intent, shadow.getResultCode(), shadow.getResultIntent());
	}

	/** Starts the screen that the caller started last, with the caller's intent, and returns it once shown. */
	static <T extends Activity> T next(Activity caller, Class<T> cls) {
		Intent intent = shadowOf(caller).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		if (caller instanceof UIActivity)
			UIActivityTestSupport.cover();	// a full-screen screen: the phone stops the map screen under it
		return Robolectric.buildActivity(cls, intent).setup().get();
	}
}
