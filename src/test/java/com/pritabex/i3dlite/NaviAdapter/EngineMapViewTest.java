package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.pritabex.i3dlite.JPOS3D;
import com.pritabex.i3dlite.RECT3D;
import com.pritabex.i3dlite.NaviAdapter.dp.InitParamDP;
import com.pritabex.sundo.inavi3d.NaviMainThread;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.tw.quavato.AdminManager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.WelteNia.NaviGeo;

/** The map view inits its renderer, follows centre and level, and a tap names the region of the tapped point. */
@RunWith(RobolectricTestRunner.class)
public class EngineMapViewTest {

	@Test
	public void viewInitsMovesZoomsAndNamesTappedRegion() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NaviDisplayAdapter view = new NaviDisplayAdapter(app, null);
		view.SetMainThread(new NaviMainThread(Robolectric.buildActivity(UIActivity.class).get()));
		view.InitSurfaceView(480, 800, false);
		InitParamDP init = new InitParamDP();
		init.strMapPath = app.getFilesDir().getPath() + "/mapdata/";
		init.strLocusPosPath = app.getFilesDir().getPath() + "/locus.dat";
		init.nLastGPSX = 45760640;	// the default last position, lon/lat in 1/100 s
		init.nLastGPSY = 13463775;
		init.nWidthPx = 480;
		init.nHeightPx = 800;
		assertTrue(view.InitRenderer(init));
		assertFalse(view.isRendererComplete());

		// the GL thread's part: the surface is created
		Field f = NaviDisplayAdapter.class.getDeclaredField("mRenderer");
		f.setAccessible(true);
		((GLSurfaceView.Renderer) f.get(view)).onSurfaceCreated(null, null);
		assertTrue(view.isRendererComplete());
		int[] x = new int[1], y = new int[1];
		NaviGeo.lonlat2Reg(45760640.0, 13463775.0, x, y);
		assertEquals(x[0], view.GetCurrentPos().x, 1);
		assertEquals(y[0], view.GetCurrentPos().z, 1);

		// a higher level shows a wider area around the same centre
		view.SetDPLevel(5, 1, true);
		RECT3D near = view.GetViewExtentWorld();
		view.SetDPLevel(7, 1, true);
		RECT3D far = view.GetViewExtentWorld();
		assertEquals(2 * (near.x2 - near.x1), far.x2 - far.x1, 1);
		assertTrue(far.x1 < x[0] && x[0] < far.x2 && far.z1 < y[0] && y[0] < far.z2);
		shadowOf(Looper.getMainLooper()).idle();

		// a tap on Seoul station: the view centres there and the region is named
		NaviGeo.lonlat2Reg(126.9707 * 360000, 37.5547 * 360000, x, y);
		view.SetCenterPos(x[0] - 100, y[0]);
		JPOS3D tapped = view.SetTapping(240 + 100 / (float) ((far.x2 - far.x1) / 480), 400, 1);
		assertEquals(x[0], tapped.x, 1);
		AdminManager.GetInstance().Initialize(init.strMapPath);
		assertEquals("서울특별시 중구", AdminManager.GetInstance().GetRegionNameRightNow((int) tapped.x, (int) tapped.z));
	}
}
