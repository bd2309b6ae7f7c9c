package com.pritabex.sundo.inavi3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayAdapter;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Map view and touch on the map screen behind the start-up checks (UIActivityTestSupport.launchBehindAuth begins
 * where AuthMgr's FINISH event lets the program go on; the checks stay in force): a tap selects the tapped point in
 * map-move mode, a drag pans the map, a pinch changes the level.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineMapTouchTest {

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	private static void touch(NaviDisplayAdapter view, int action, float... xy) {
		long t = SystemClock.uptimeMillis();
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		MotionEvent e = MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
		UIActivityTestSupport.idle();
	}

	@Test
	public void tapSelectsDragPansPinchZooms() {
		UIActivity a = UIActivityTestSupport.launchBehindAuth();
		NaviDisplayAdapter view = (NaviDisplayAdapter) a.findViewById(R.id.mapMainDisplay);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.GUIDE);
		JPOS3D start = view.GetCurrentPos();

		// a tap selects the tapped point and turns the screen to map-move mode
		touch(view, MotionEvent.ACTION_DOWN, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 100, 100);
		UIActivityTestSupport.waitFor(() -> a.GetNaviStatus() == NaviStatus.MAP_MOVE);
		// the point up and left of the centre
		assertTrue(NaviDataController.getSelectedMapPoint_x() < start.x && NaviDataController.getSelectedMapPoint_y() > start.z);
		JPOS3D tapped = view.GetCurrentPos();

		// with the user's setting that the map follows the finger, a drag to the left moves the view east
		NaviDataController.setConfig("MAP_TOUCH_CONTROL", new ConfigData("null", 1));
		NaviMessage setting = new NaviMessage();
		setting.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		setting.setMsgType(NaviMsgType.ENV_MSG_MAP_TOUCH_CONTROL);
		assertTrue(UIActivity.SendNaviMessage(setting));
		touch(view, MotionEvent.ACTION_DOWN, 300, 200);
		for (int x = 280; x >= 200; x -= 20)
			touch(view, MotionEvent.ACTION_MOVE, x, 200);
		touch(view, MotionEvent.ACTION_UP, 200, 200);
		JPOS3D moved = view.GetCurrentPos();
		assertTrue(tapped.x + " -> " + moved.x, moved.x > tapped.x);
		assertEquals(tapped.z, moved.z, 1);
		assertTrue(NaviDataController.getSelectedMapPoint_x() > tapped.x);	// the drag selects the point it reached

		// spreading two fingers: one level up
		int level = view.GetCurDPLevelByStatus();
		touch(view, MotionEvent.ACTION_DOWN, 300, 200);
		touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 200, 350, 200);
		touch(view, MotionEvent.ACTION_MOVE, 250, 200, 500, 200);
		touch(view, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 250, 200, 500, 200);
		touch(view, MotionEvent.ACTION_UP, 250, 200);
		assertEquals(level + 1, view.GetCurDPLevelByStatus());
	}
}
