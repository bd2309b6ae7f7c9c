/*
 * Opens the route point editor the way the route screen does, with the map screen running behind
 * the start-up checks and a start point already set on the shared RoutePointMgr. Goals arrive as
 * picker results, are reordered by dragging a row's handle with synthetic touch events, and one is
 * deleted through a confirmation popup. Pressing the left button must finish the editor with the
 * route-plan result and leave the edited goal order in RoutePointMgr.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** The route point editor as the route screen opens it, and its source picker. */
@RunWith(RobolectricTestRunner.class)
public class RoutePointEditorTest {

	/**
	 * 45720000 / 360000 is exactly 127.0 degrees east, and 13540000 / 360000 is about 37.611
	 * degrees north.
	 */
	private static final int LON = 45720000, LAT = 13540000;	// 서울 강남 부근 (1/360000 도)

	/** What a search screen hands back through the picker (result 2006) for a goal. */
	private static Intent picked(String name, int lon, int lat) {
		Intent i = new Intent();
		i.putExtra("position", -1);
		i.putExtra("ROUTPOINT_LON", lon);
		i.putExtra("ROUTPOINT_LAT", lat);
		i.putExtra("ROUTPOINT_POI_NAME", name);
		return i;
	}

	private static String row(ListView list, int pos) {
		return ((TextView) list.getChildAt(pos).findViewById(R.id.title)).getText().toString();
	}

	/**
	 * Builds a touch at the centre of at, in the list's own coordinates: at's screen position
	 * minus the list's, plus half its size. For example, a list at y 100 and a 60-pixel row at y
	 * 180 give y 110. The event goes to the list itself and is recycled afterwards.
	 */
	private static void touch(View list, int action, View at) {
		int[] l = new int[2], v = new int[2];
		list.getLocationOnScreen(l);
		at.getLocationOnScreen(v);
		MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
				v[0] - l[0] + at.getWidth() / 2f, v[1] - l[1] + at.getHeight() / 2f, 0);
		list.dispatchTouchEvent(e);
		e.recycle();
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	@Test
	public void addsGoalsReordersDeletesAndStartsRoute() {
		UIActivity map = UIActivityTestSupport.launchBehindAuth();	// the map screen, behind the start-up checks
		UIActivityTestSupport.readSafetyNotice(map);
		RoutePointMgr rpm = RoutePointMgr.GetInstance();
		// RoutePointMgr comes from a static accessor and may still hold points from earlier, so it
		// is emptied before the start point is set.
		rpm.ClearAllPoint();
		RpPoint start = new RpPoint();
		start.SetIndex(0);
		start.SetLonX(LON);
		start.SetLatY(LAT);
		start.SetPoiName("현위치");
		rpm.SetUIStartPoint(start);

		Intent open = new Intent(RuntimeEnvironment.getApplication(), ActyRoutePoint.class);
		open.putExtra("around_center_x", LON);
		open.putExtra("around_center_y", LAT);
		open.putExtra("FROMAcivity", "RouteDataActivity");
		ActivityController<ActyRoutePoint> c = Robolectric.buildActivity(ActyRoutePoint.class, open).setup();
		ActyRoutePoint rp = c.get();
		ShadowActivity shadowRp = shadowOf(rp);
		ListView list = rp.findViewById(R.id.dndlist);

		// The add row has no delete button (deleting it would leave no way to add a goal).
		assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.BtnDelete).getVisibility());
		// The add row opens the source picker: four sources, saved points counted out of 2000.
		list.getChildAt(1).findViewById(R.id.list_item).performClick();
		// Clicking the add row starts the picker for a result; the same intent is used afterwards
		// to hand back each picked goal.
		ShadowActivity.IntentForResult toPicker = shadowRp.getNextStartedActivityForResult();
		assertEquals(ActyRoutePointSrchMain.class.getName(), toPicker.intent.getComponent().getClassName());
		ActyRoutePointSrchMain picker = Robolectric.buildActivity(ActyRoutePointSrchMain.class, toPicker.intent).setup().get();
		ListView sources = picker.findViewById(R.id.rp_srch_list);
		assertEquals(4, sources.getAdapter().getCount());
		assertEquals("목적지 추가", ((TextView) picker.findViewById(R.id.title_text)).getText().toString());
		assertEquals("(0)", ((TextView) sources.getChildAt(3).findViewById(R.id.goal_sub_title)).getText().toString());

		// Offsets use the same units, so +3600 is 0.01 degree: 코엑스 lies 0.01 degree east and 0.005
		// degree north of the start.
		shadowRp.receiveResult(toPicker.intent, IntentCodeDef.RESULT_CODE_ROUTEPOINT, picked("코엑스", LON + 3600, LAT + 1800));
		shadowRp.receiveResult(toPicker.intent, IntentCodeDef.RESULT_CODE_ROUTEPOINT, picked("서울역", LON - 7200, LAT + 7200));
		shadowRp.receiveResult(toPicker.intent, IntentCodeDef.RESULT_CODE_ROUTEPOINT, picked("잠실역", LON + 9000, LAT));
		// Delivered results leave work queued on the main thread, and idling lets the list redraw
		// before its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
		// Goals fill the rows from row 1 in arrival order, so the second goal, 서울역, sits in row 2
		// after 코엑스.
		assertEquals("서울역", row(list, 2));

		// Drag 서울역 by its handle above 코엑스.
		View handle = list.getChildAt(2).findViewById(R.id.btnreorder);
		touch(list, MotionEvent.ACTION_DOWN, handle);
		touch(list, MotionEvent.ACTION_MOVE, list.getChildAt(1));
		touch(list, MotionEvent.ACTION_UP, list.getChildAt(1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("서울역", row(list, 1));

		// Delete 잠실역 (popup answered yes).
		list.getChildAt(3).findViewById(R.id.BtnDelete).performClick();
		ShadowActivity.IntentForResult ask = shadowRp.getNextStartedActivityForResult();
		assertEquals("선택한 목적지를 삭제하시겠습니까?", ask.intent.getStringExtra("PopMsg0"));
		// The popup's result intent is null, so the yes answer is set in NaviPopupMgr before the
		// result is delivered.
		NaviPopupMgr.SetIntRetVal(NaviPopupMgr.BTN_POSITIVE);
		shadowRp.receiveResult(ask.intent, 1002, null);

		rp.findViewById(R.id.btncleft).performClick();
		// The left button ends editing: it sets the route-plan result and finishes, and the goals
		// are then read back from RoutePointMgr.
		assertEquals(IntentCodeDef.RESULT_CODE_ROUTEPLAN, shadowRp.getResultCode());
		assertTrue(rp.isFinishing());
		// Of the three goals, 잠실역 was deleted, leaving 서울역 before 코엑스 as the drag arranged them.
		assertEquals(2, rpm.GetUIGoalCount());
		assertEquals("서울역", rpm.GetUIGoalPoint(0).GetName());
		assertEquals("코엑스", rpm.GetUIGoalPoint(1).GetName());
	}
}
