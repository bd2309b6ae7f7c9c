package com.pritabex.sundo.inavi3d.OnClickListener;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritabex.component.QuickOverlayView;
import com.pritabex.sundo.inavi3d.activity.RouteDataActivity;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.expressmode.DefExpressMode;
import com.tw.valvatec.NaviGuideDef;
import com.tw.valvatec.NaviHighWayMgr;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The buttons and widgets over the map (ClkLtnerGuideDriveLayout on map_guide_drive, reached through MapUIManager).
 * Each test begins where AuthMgr's FINISH event lets UIActivity go on (UIActivityTestSupport.launchBehindAuth); the
 * start-up checks themselves stay in force.
 */
@RunWith(RobolectricTestRunner.class)
public class MapUIGuideDriveTest {
	private UIActivity a;
	private MapUIManager mgr;

	@Before
	public void mapScreen() {
		a = UIActivityTestSupport.launchBehindAuth();
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		mgr = a.GetMapUIManager();
		// the safe-driving notice is confirmed
		UIActivityTestSupport.readSafetyNotice(a);
		UIActivityTestSupport.idle();
	}

	@After
	public void close() {
		UIActivityTestSupport.close();
		// the route points live in a singleton that outlasts the screen: the next start begins with none
		RoutePointMgr.GetInstance().ClearAllPoint();
	}

	private void click(int id) {
		a.findViewById(id).performClick();
		UIActivityTestSupport.idle();
	}

	private void send(int what, int arg1, int arg2, Bundle b) {
		Message m = Message.obtain();
		m.what = what;
		m.arg1 = arg1;
		m.arg2 = arg2;
		if (b != null)
			m.setData(b);
		assertTrue(mgr.SendUIMessage(m));
		UIActivityTestSupport.idle();
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A finger drawn across the map (several moves inside the screen, as the display takes a drag). */
	static void dragMap(View overlay) {
		touch(overlay, MotionEvent.ACTION_DOWN, 250, 300);
		for (int x = 225; x >= 125; x -= 25)
			touch(overlay, MotionEvent.ACTION_MOVE, x, 300 - (250 - x) / 2);
		touch(overlay, MotionEvent.ACTION_UP, 125, 238);
	}

	/** The search button's screen answers with a place to show (2000): the map moves there, in map-move mode. */
	static void showOnMap(UIActivity a, int x, int y) {
		a.findViewById(R.id.btnImgSearch).performClick();
		Intent shown = new Intent();
		shown.putExtra("SELECTED_DESTINATION_POS_DPX", x);
		shown.putExtra("SELECTED_DESTINATION_POS_DPY", y);
		shown.putExtra("SELECTED_DESTINATION_TITLE", "시청");
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), IntentCodeDef.RESULT_CODE_POSITON, shown);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
	}

	private String text(int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private Intent started() {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void zoomLevelViewModeAndCurrentPosition() throws Exception {
		int level = a.GetCurDPLevel();
		com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter map = (com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter) a.findViewById(R.id.mapMainDisplay);
		float wide = map.GetViewExtentWorld().x2 - map.GetViewExtentWorld().x1;
		click(R.id.btnImgZoomIn);
		assertEquals(level + 1, a.GetCurDPLevel());
		assertEquals(wide / 2, map.GetViewExtentWorld().x2 - map.GetViewExtentWorld().x1, 1);	// zoomed in: half the ground
		click(R.id.btnImgZoomOut);
		click(R.id.btnImgZoomOut);
		assertEquals(level - 1, a.GetCurDPLevel());
		click(R.id.btnImgLevel);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llZoomInOut).getVisibility());

		// bird view -> north-up -> heading-up -> bird view; the choice is kept in the settings
		assertEquals(9003, mgr.GetCurViewMode());
		click(R.id.btnImgMapViewMode);
		assertEquals(9001, mgr.GetCurViewMode());
		assertEquals(9001, NaviDataController.getConfig("LAST_DP_VIEW_MODE_INFO").value);
		click(R.id.btnImgMapViewMode);
		click(R.id.btnImgMapViewMode);
		assertEquals(9003, mgr.GetCurViewMode());

		// a search result shown on the map (map-move mode); the current-position button brings the car back
		com.pritabex.i3dlite.JPOS3D car = map.GetCurrentPos();
		showOnMap(a, 203500, 518500);
		assertEquals(203500, map.GetCurrentPos().x, 1);	// the view moves there, not the car
		assertEquals(518500, map.GetCurrentPos().z, 1);
		click(R.id.btnImgCurPosition);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		assertEquals(car.x, map.GetCurrentPos().x, 1);
	}

	@Test
	public void searchAndAroundSearchOpenTheirScreensAtTheCar() {
		click(R.id.btnImgSearch);
		Intent search = started();
		assertEquals("com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage", search.getComponent().getClassName());
		assertEquals(a.getCarPosition().x, search.getIntExtra("around_center_x", 0));
		assertEquals(a.getCarPosition().y, search.getIntExtra("around_center_y", 0));
		assertTrue(search.getBooleanExtra("is_status_guide", false));
		assertEquals(-1, search.getIntExtra("around_move_x", 0));
		click(R.id.btnImgAroundSearch);
		Intent around = started();
		assertEquals("com.pritabex.sundo.inavi3d.rsearch.activity.ActyCate", around.getComponent().getClassName());
		assertEquals(".rsearch.activity.ActyCate", around.getStringExtra("HISTORY"));
	}

	@Test
	public void myMenuOpensRecentGoalsSavedPointsAndRouteCctv() {
		assertEquals(View.GONE, a.findViewById(R.id.llMyMenu).getVisibility());
		click(R.id.btnImgMyMenu);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llMyMenu).getVisibility());
		click(R.id.ivMyMenuRecentGoal);
		assertTrue(started().getComponent().getClassName().endsWith(".ActyRecentDest"));
		click(R.id.ivMyMenuRegPoint);
		assertTrue(started().getComponent().getClassName().endsWith(".ActySavepointFolder"));
		// route CCTV is offered with the traffic service of type 1 only
		assertEquals(NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE").value == 1, a.findViewById(R.id.ivMyMenuRouteCCTV).isEnabled());
		click(R.id.ivMyMenuRouteCCTV);
		assertTrue(started().getComponent().getClassName().endsWith(".ActyRouteNearCCTV"));
		// no route: route cancel asks nothing
		click(R.id.ivMyMenuRouteCancel);
		assertNull(shadowOf(a).peekNextStartedActivity());
		click(R.id.btnImgMyMenu);
		assertEquals(View.GONE, a.findViewById(R.id.llMyMenu).getVisibility());
	}

	@Test
	public void volumeBarSetsMusicVolumeAndMuteToggles() {
		AudioManager am = (AudioManager) a.getSystemService(Context.AUDIO_SERVICE);
		click(R.id.btnImgVolume);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutVolume).getVisibility());
		click(R.id.imgBtnMuteIcon);
		assertTrue(mgr.IsMute());
		assertTrue(NaviSound.m_mute);
		// moving the bar to level 2 of 4 sets the music stream and ends the mute
		((SeekBar) a.findViewById(R.id.seekBarSound)).setProgress(2);
		UIActivityTestSupport.idle();
		assertFalse(mgr.IsMute());
		int perLevel = (int) ((float) am.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / DefGuideDriveLayout.MAX_VOLUME + 0.5f);
		assertEquals(2 * perLevel, am.getStreamVolume(AudioManager.STREAM_MUSIC));
		click(R.id.imgBtnVolumeBarExit);
		assertEquals("false", NaviDataController.getConfig("LAST_VOLUME_INFO").name);
		assertEquals(2, NaviDataController.getConfig("LAST_VOLUME_INFO").value);
	}

	private Bundle bundle(Object... kv) {
		Bundle b = new Bundle();
		for (int i = 0; i < kv.length; i += 2) {
			Object v = kv[i + 1];
			if (v instanceof Integer) b.putInt((String) kv[i], (Integer) v);
			else if (v instanceof Short) b.putShort((String) kv[i], (Short) v);
			else if (v instanceof Boolean) b.putBoolean((String) kv[i], (Boolean) v);
			else if (v instanceof Float) b.putFloat((String) kv[i], (Float) v);
			else if (v instanceof byte[]) b.putByteArray((String) kv[i], (byte[]) v);
			else b.putString((String) kv[i], (String) v);
		}
		return b;
	}

	/** The guidance loop stops drawing, as while UIActivity is paused: the messages a test sends are the only ones. */
	private void quietGuidanceLoop() {
		((NaviMainThread) ReflectionHelpers.getField(a, "m_MainThread")).SetUIActPause(true);
	}

	private BitmapDrawable drawn(int id) {
		return (BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable();
	}

	@Test
	public void guidanceWidgetsDrawnFromTheGuidanceMessages() {
		quietGuidanceLoop();
		// as NaviMainThread sends them each guidance pass
		send(19, 85, 1, null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnImgSpeed).getVisibility());
		assertNotNull(drawn(R.id.btnImgSpeed));
		send(22, 0, 0, bundle("GCODE", 13, "DIST", 350, "N_GCODE", 8, "N_DIST", 900, "CROSS_NAME", "서울역"));
		assertTrue(mgr.IsShowTurnSymbol());
		assertNotNull(drawn(R.id.btnImgGuide));
		send(21, 0, 0, bundle("INDEX", (short) 0, "ALIGN", (short) 0, "DISTANCE", (short) 300, "LANE_NUM", (short) 3,
				"LANE_CODE", new byte[] {1, 2, 3}, "LANE_TYPE", new byte[3], "LANE_RECOMM", new byte[] {0, 1, 0}, "DIR_INFO", "시청"));
		assertNotNull(drawn(R.id.btnImgLane));
		send(23, 0, 0, bundle("CAM_TYPE", 1, "CAM_DIST", 400, "CAM_SPEED_LIMIT", 60));
		assertNotNull(drawn(R.id.btnImgSafeSymbol));
		// a section's end 2500 m ahead takes the farthest distance circle, not the closest
		assertEquals(0, new MapDrawerSafeSymbol(a.getResources()).GetCamDistSymbolIdx(NaviGuideDef.CAM_SAFEAREA_END, 2500, 0, 5000));
		send(27, 14, 35, null);
		assertNotNull(drawn(R.id.btnImgClock));
		send(25, 0, 0, bundle("LOC_NAME", "중구 태평로", "REMAIN_DIST", 12.5f, "REMAIN_TIME", "14:50", "EXIST_ROUTE", true));
		assertEquals("중구 태평로", text(R.id.tvBottomCurPosInfo));
		assertEquals("12.5km", text(R.id.tvBottomDistance));
		assertEquals("14:50", text(R.id.tvBottomArrivingTime));
		send(36, 0, 0, bundle("DIRECTION_INFO_TEXT", "서울역;시청", "DIRECTION_INFO_IS_EXIST_LANE", true));
		assertEquals("서울역/시청방면", text(R.id.btnDirectionBar));
		send(39, 1, 0, null);
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivSeatbelt).getVisibility());
		// GPS state and heading on the view-mode button (what UIActivity.SetGPSInfo is to send)
		send(20, 1, 9, bundle(DefGuideDriveLayout.KEY_GPS_IS_EXTERNAL, false, DefGuideDriveLayout.KEY_GPS_DP_VIEW_MODE, 9003));
		assertNotNull(drawn(R.id.btnImgMapViewMode));
		// the speed symbol goes when the guidance loop hides it
		send(18, R.id.btnImgSpeed, View.INVISIBLE, null);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.btnImgSpeed).getVisibility());
	}

	@Test
	public void bottomBarRefreshedWithoutALocationName() {
		quietGuidanceLoop();
		send(25, 0, 0, bundle("LOC_NAME", "중구 태평로", "REMAIN_DIST", 12.5f, "REMAIN_TIME", "14:50", "EXIST_ROUTE", true));
		// no region name where the car is: NaviMainThread sends no LOC_NAME
		send(25, 0, 0, bundle("REMAIN_DIST", 10.5f, "REMAIN_TIME", "14:52", "EXIST_ROUTE", true));
		assertEquals("10.5km", text(R.id.tvBottomDistance));
		assertEquals("14:52", text(R.id.tvBottomArrivingTime));
	}

	@Test
	public void hipassLanesDrawnAtATollGateOfEightHipassLanes() {
		quietGuidanceLoop();
		send(21, 0, 0, bundle("INDEX", (short) 0, "ALIGN", (short) 0, "DISTANCE", (short) 300, "LANE_NUM", (short) 8, "IS_HIPASS", (short) 1,
				"LANE_CODE", new byte[] {77, 77, 77, 77, 77, 77, 77, 77}, "LANE_TYPE", new byte[8], "LANE_RECOMM", new byte[8], "DIR_INFO", "서울"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnImgLane).getVisibility());
		assertNotNull(drawn(R.id.btnImgLane));
	}

	@Test
	public void junctionZoomViewFromTheCrossImageAndRemoved() throws Exception {
		// the map data the start installs
		Path src = Paths.get("stubs/data/mapui/mapdata");
		Path dst = Paths.get(NaviDataController.getPath("MAPDATA_PATH"));
		try (Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator)
				if (!Files.isDirectory(dst.resolve(src.relativize(p).toString())))
					Files.copy(p, dst.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
		}
		assertTrue(a.GetMapUIDrawer().IsExistImage("J0001_800480", 0, 1, false));
		quietGuidanceLoop();
		// the zoom view has room beside the map in landscape only
		RuntimeEnvironment.setQualifiers("+land");
		send(40, 0, 0, bundle("ZOOM_VIEW_TYPE", 2, "IMG_CODE", "J0001_800480", "MAX_DIST", 310, "DIST", 200, "N_GCODE", 8,
				"N_DIST", 500, "GUIDE_TYPE", 0, "TURN_NUM", 1));
		assertTrue(mgr.IsZoomViewMode());
		assertEquals(View.VISIBLE, a.findViewById(R.id.ivZoomView).getVisibility());
		assertEquals(MapDrawerZoomView.ZOOM_VIEW_WIDTH, drawn(R.id.ivZoomView).getBitmap().getWidth());
		assertEquals(MapDrawerZoomView.ZOOM_VIEW_HEIGHT, drawn(R.id.ivZoomView).getBitmap().getHeight());
		send(40, 0, 0, bundle("ZOOM_VIEW_TYPE", -1));
		assertFalse(mgr.IsZoomViewMode());
	}

	private static Object highwayItem(int type, String name, int dist, int[] rest) throws Exception {
		Object d = ReflectionHelpers.callConstructor(Class.forName("com.tw.valvatec.JHighwayModeData"));
		ReflectionHelpers.setField(d, "m_arrName", name.getBytes("EUC-KR"));
		ReflectionHelpers.setField(d, "m_nIconType", type);
		ReflectionHelpers.setField(d, "m_nRemainDistance", dist);
		ReflectionHelpers.setField(d, "m_arrRestServiceInfo", rest);
		return d;
	}

	@Test
	@SuppressWarnings("unchecked")
	public void highwayModeListsTheFacilitiesAheadAndFilters() throws Exception {
		quietGuidanceLoop();
		// what the guidance engine hands over on a highway (Guidance.makeHighWayData)
		NaviHighWayMgr hw = NaviHighWayMgr.getInstance();
		java.util.List<Object> ahead = (java.util.List<Object>) (Object) hw.getNativeHighWayList();
		ahead.add(highwayItem(DefExpressMode.MODE_TG, "서울요금소", 9000, null));
		ahead.add(highwayItem(DefExpressMode.MODE_REST_AREA, "죽전휴게소", 6000, new int[] {0, 6, -1}));
		ahead.add(highwayItem(DefExpressMode.MODE_JC, "신갈JC", 3000, null));
		ahead.add(highwayItem(DefExpressMode.MODE_IC, "수원IC", 1500, null));
		// the toll gate's price and discounted price from the engine (no toll info of the route for it)
		ReflectionHelpers.setField(ahead.get(0), "m_nTollPrice", 3000);
		ReflectionHelpers.setField(ahead.get(0), "m_nDiscountTollPrice", 2000);
		ReflectionHelpers.callInstanceMethod(hw, "DataCopy");
		assertEquals(150, hw.getHighWayList().get(0).getDCRate());

		send(28, 0, 0, bundle("EXPRESS_ROAD_TYPE", 1, "EXPRESS_IS_ROUTE", true, "EXPRESS_IS_DATA_UPDATE", true,
				"EXPRESS_TURN_DIST", 5000, "EXPRESS_CAM_SPEED", 95, "EXPRESS_GPS_STATUS", 1, "EXPRESS_CUR_POS_NAME", "경부고속도로"));
		assertTrue(mgr.IsExpressMode());
		assertEquals(View.VISIBLE, a.findViewById(R.id.rlExpressMode).getVisibility());
		ListView list = (ListView) a.findViewById(R.id.lvExpressList);
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("경부고속도로", text(R.id.tvCurPosDongText));
		// toll gates stay in both filtered lists
		click(R.id.btnImgShowRestAreaType);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("죽전휴게소", ((com.pritabex.expressmode.ExpressBaseObj) list.getAdapter().getItem(1)).getExpressName());
		click(R.id.btnImgShowICJCType);
		assertEquals(3, list.getAdapter().getCount());
		click(R.id.btnImgShowAllType);
		assertEquals(4, list.getAdapter().getCount());
		// closed by the user: the list stays closed while the data comes on
		click(R.id.btnImgClose);
		send(28, 0, 0, bundle("EXPRESS_ROAD_TYPE", 1, "EXPRESS_IS_ROUTE", true, "EXPRESS_TURN_DIST", 5000));
		assertFalse(mgr.IsExpressMode());
	}

	@Test
	public void quickOverlayDragMovesTheMapAndTheStartFlagTakesThePoint() {
		QuickOverlayView overlay = (QuickOverlayView) a.findViewById(R.id.mapMainQuickOverlay);
		assertTrue(overlay.isEnabled());
		touch(overlay, MotionEvent.ACTION_DOWN, 250, 300);
		for (int x = 225; x >= 125; x -= 25)
			touch(overlay, MotionEvent.ACTION_MOVE, x, 300 - (250 - x) / 2);
		assertTrue(overlay.isGesture());
		assertFalse(overlay.getDegreeList().isEmpty());
		touch(overlay, MotionEvent.ACTION_UP, 125, 238);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btnImgStartPos).getVisibility());

		// the start flag takes the point under the map's centre
		click(R.id.btnImgStartPos);
		assertNotNull(RoutePointMgr.GetInstance().GetUIStartPoint());
		assertEquals((int) NaviDataController.getSelectedMapPoint_x(), RoutePointMgr.GetInstance().GetUIStartPoint().GetRegDpX());
	}

	@Test
	public void routeFromAStartFlagAwayFromTheCarIsGuided() {
		android.graphics.Point car = a.getCarPosition();
		// the start flag 3 km east of the car, the goal 1 km south of it: the car lies near the goal end
		showOnMap(a, car.x + 3000, car.y);
		click(R.id.btnImgStartPos);
		showOnMap(a, car.x, car.y - 1000);
		click(R.id.btnImgEndPos);
		click(R.id.btnImgExploreStart);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT);
		click(R.id.layout_StartDriving);
		// guided from the flag: the distance left is shown and the route kept (it ended at once, the car taken as
		// arrived), and the route panel opens on it
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE && text(R.id.tvBottomDistance).endsWith("km"));
		assertTrue(a.IsRoute());
		a.RouteDataPanel();
		Intent panel = started();
		Robolectric.buildActivity(RouteDataActivity.class, panel).setup();
		// its answer: cancel the route (the stand-ins keep it for the next test otherwise)
		shadowOf(a).receiveResult(panel, IntentCodeDef.ROUTE_CANCEL, null);
		UIActivityTestSupport.waitFor(() -> !a.IsRoute());
	}

	private void twoFingerHold(View v) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] pp = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		pp[1].id = 1;
		MotionEvent.PointerCoords[] pc = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		pc[0].x = 300;
		pc[0].y = 240;
		pc[1].x = 500;
		pc[1].y = 240;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
		UIActivityTestSupport.idle();
	}

	@Test
	public void twoFingerHoldOnTheMapTogglesMute() {
		QuickOverlayView overlay = (QuickOverlayView) a.findViewById(R.id.mapMainQuickOverlay);
		assertFalse(NaviSound.m_mute);
		twoFingerHold(overlay);
		assertTrue(NaviSound.m_mute);
		assertTrue(mgr.IsMute());
		twoFingerHold(overlay);
		assertFalse(NaviSound.m_mute);
		assertFalse(mgr.IsMute());
	}

	/** The map screen drawn as a phone draws it every frame; written to target/ to be looked at. */
	private void draw(String name) throws Exception {
		View v = a.getWindow().getDecorView();
		// laid out first, as a phone lays out what changed before each frame
		v.measure(View.MeasureSpec.makeMeasureSpec(v.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(v.getHeight(), View.MeasureSpec.EXACTLY));
		v.layout(0, 0, v.getWidth(), v.getHeight());
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (java.io.FileOutputStream out = new java.io.FileOutputStream("target/map-" + name + ".png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** A finger on the middle of the control where the user sees it: the screen decides which view takes it. */
	private void tap(int id) {
		View c = a.findViewById(id);
		int[] at = new int[2];
		c.getLocationInWindow(at);
		// the middle of what it shows (inside its padding)
		float x = at[0] + (c.getPaddingLeft() + c.getWidth() - c.getPaddingRight()) / 2f;
		float y = at[1] + (c.getPaddingTop() + c.getHeight() - c.getPaddingBottom()) / 2f;
		touch(a.getWindow().getDecorView(), MotionEvent.ACTION_DOWN, x, y);
		touch(a.getWindow().getDecorView(), MotionEvent.ACTION_UP, x, y);
		UIActivityTestSupport.idle();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void mapScreenDrawsInEachStateAndItsControlsTakeTheirTaps() throws Exception {
		View result = a.findViewById(R.id.mapMainRouteResult);
		draw("idle");
		tap(R.id.btnImgVolume);
		assertEquals(View.VISIBLE, a.findViewById(R.id.layoutVolume).getVisibility());
		((SeekBar) a.findViewById(R.id.seekBarSound)).setProgress(3);
		UIActivityTestSupport.idle();
		draw("volume-bar");
		tap(R.id.imgBtnVolumeBarExit);
		// on a highway (as in highwayModeListsTheFacilitiesAheadAndFilters), the guidance loop held meanwhile
		quietGuidanceLoop();
		NaviHighWayMgr hw = NaviHighWayMgr.getInstance();
		((java.util.List<Object>) (Object) hw.getNativeHighWayList()).add(highwayItem(DefExpressMode.MODE_IC, "수원IC", 1500, null));
		ReflectionHelpers.callInstanceMethod(hw, "DataCopy");
		send(28, 0, 0, bundle("EXPRESS_ROAD_TYPE", 1, "EXPRESS_IS_ROUTE", true, "EXPRESS_IS_DATA_UPDATE", true, "EXPRESS_TURN_DIST", 5000));
		assertTrue(mgr.IsExpressMode());
		tap(R.id.btnImgShowRestAreaType);
		tap(R.id.btnImgShowAllType);
		draw("express-mode");
		send(6, 0, 0, null);
		draw("rotated");
		tap(R.id.btnImgClose);
		((NaviMainThread) ReflectionHelpers.getField(a, "m_MainThread")).SetUIActPause(false);

		// map-move, the goal flag and the route result, its layer shown in its own state only
		dragMap(a.findViewById(R.id.mapMainQuickOverlay));
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		assertEquals(View.GONE, result.getVisibility());
		tap(R.id.btnImgEndPos);
		draw("map-move");
		tap(R.id.btnImgExploreStart);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.ROUTE_PLAN_RESULT && result.isShown());
		draw("route-result");
		tap(R.id.layout_SimulateDrive);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.SIMUL_DRIVE && !result.isShown());
		Object speed = ((ImageView) a.findViewById(R.id.btnImgSimulateDriveSpeedNormal)).getDrawable();
		tap(R.id.btnImgSimulateDriveSpeedInc);
		assertNotSame(speed, ((ImageView) a.findViewById(R.id.btnImgSimulateDriveSpeedNormal)).getDrawable());
		tap(R.id.btnImgSimulateDriveResumePause);
		draw("simulation");
		tap(R.id.btnImgSimulateDriveFinish);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() != NaviStatus.SIMUL_DRIVE);

		// guidance on the route: the route info bar and my menu are the map's again
		assertTrue(a.IsRoute());
		draw("guidance");
		tap(R.id.layoutBottomRouteInfoBar);
		assertEquals(NaviStatus.GUIDE, a.GetNaviStatus());
		assertTrue(started().getComponent().getClassName().endsWith(".RouteDataActivity"));
		tap(R.id.btnImgMyMenu);
		assertEquals(View.VISIBLE, a.findViewById(R.id.llMyMenu).getVisibility());

		// the guidance widgets where the code places them: the turn symbol over the lanes, each with room
		quietGuidanceLoop();
		send(39, 1, 0, null);
		send(19, 85, 1, null);
		send(23, 0, 0, bundle("CAM_TYPE", 1, "CAM_DIST", 400, "CAM_SPEED_LIMIT", 60));
		send(21, 0, 0, bundle("INDEX", (short) 0, "ALIGN", (short) 0, "DISTANCE", (short) 300, "LANE_NUM", (short) 3,
				"LANE_CODE", new byte[] {1, 2, 3}, "LANE_TYPE", new byte[3], "LANE_RECOMM", new byte[] {0, 1, 0}, "DIR_INFO", "시청"));
		send(36, 0, 0, bundle("DIRECTION_INFO_TEXT", "서울역;시청", "DIRECTION_INFO_IS_EXIST_LANE", true));
		send(22, 0, 0, bundle("GCODE", 13, "DIST", 350, "N_GCODE", 8, "N_DIST", 900, "CROSS_NAME", "서울역",
				"IS_EXIST_LANE", true, "IS_EXIST_DIRECTION_INFO", true));
		draw("guidance-widgets");
		for (int id : new int[] {R.id.ivSeatbelt, R.id.btnImgSafeSymbol, R.id.btnImgSpeed, R.id.btnImgLane})
			assertTrue(a.findViewById(id).getHeight() > 0);
		View turn = a.findViewById(R.id.btnImgGuide);
		int[] turnAt = new int[2], laneAt = new int[2];
		turn.getLocationInWindow(turnAt);
		a.findViewById(R.id.btnDirectionBar).getLocationInWindow(laneAt);	// over the lanes in portrait
		assertTrue(turn.getHeight() - turn.getPaddingBottom() > 0);
		assertTrue(turnAt[1] + turn.getHeight() - turn.getPaddingBottom() <= laneAt[1]);

		// map icons: the fuel price (drawn from x=52 in 21 px) and a saved point's name (beside the icon, 5 px down) fit
		android.graphics.Paint price = new android.graphics.Paint();
		price.setTypeface(MapUIDrawer.GetDefaultFont());
		price.setTextSize(21);
		assertTrue(52 + price.measureText("1999") <= a.GetMapUIDrawer().DrawOilPriceSymbol(false, 11, 0, 1999, 2, false).getWidth());
		int icon = android.graphics.BitmapFactory.decodeResource(a.getResources(), R.drawable.map_icon_regist_home).getHeight();
		assertTrue(5 + icon < a.GetMapUIDrawer().DrawRegPointSymbol(1, "회사").getHeight());
	}
}
