package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.pritabex.compatibility.ServiceResolver;
import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.hwFlag;
import com.pritabex.i3dlite.RoutePlan.hwrpparam;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.tcon.TCONServiceBindResult;
import com.pritabex.sundo.inavi3d.tcon.TConService;
import com.tw.valvatec.NaviMainTimeInfo;
import com.tw.valvatec.NaviRouteSummaryInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tw.WelteNia.NaviGeo;

/**
 * A route from Seoul station to Gyeongbokgung through the route engine of TConService, its table
 * loaded as RouteTblMgr does, its summary, and simulated driving along it with guidance.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRouteGuideTest {

	private static hwFlag flag(double lon, double lat, String name) {
		int[] x = new int[1], y = new int[1];
		NaviGeo.lonlat2Reg(lon * 360000, lat * 360000, x, y);
		hwFlag f = new hwFlag();
		f.setcoordx(x[0]);
		f.setcoordy(y[0]);
		f.setname(name);
		return f;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int remaining(NaviGuidanceAdapter guide, NaviMMCAdapter mmc) {
		guide.SetMMCInfo(mmc.GetMMCInfo(), new NaviMainTimeInfo());
		guide.GuideProc(true, false);
		guide.MakeGuideEtcInfo();
		return guide.GetRemainDist();
	}

	@Test
	public void plansRouteAndGuidesSimulatedDriveToTheGoal() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NaviDataController.naviDataInit(app.getFilesDir().getPath() + "/");

		// the route engine service, started and bound the way TConServiceManger asks for it
		Intent intent = new ServiceResolver().resolve(app, new Intent(TConServiceManger.TCON_SERVICE_ACTION));
		TConService service = Robolectric.buildService(TConService.class, intent).create().startCommand(0, 1).get();
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.onBind(intent));
		// the map screen holds the route plan adapter and takes the service's answers (UIActivity.InitMapFunction)
		UIActivity acty = Robolectric.buildActivity(UIActivity.class).get();
		NaviRoutePlanAdapter planner = new NaviRoutePlanAdapter();
		Field f = UIActivity.class.getDeclaredField("m_RPAdapter");
		f.setAccessible(true);
		f.set(acty, planner);
		TConServiceManger tcon = new TConServiceManger();
		tcon.setContext(app);
		tcon.setActivity(acty);
		boolean[] bound = { false };
		tcon.Bind(new TCONServiceBindResult() {
			public void Success() { bound[0] = true; }
			public void Fail() { }
		});
		idle();
		assertTrue(bound[0]);

		// plan with the option the route settings ask for: start, goal
		RouteTblMgr tables = RouteTblMgr.getInstance();
		tables.setReqRPOption("rt_stats", null, null, null);
		assertTrue(tables.IsRPContinue());
		hwrpparam rp = new hwrpparam();
		rp.setoption(tables.CurOption());
		rp.insertflag(flag(126.9707, 37.5547, "서울역"));
		rp.insertflag(flag(126.9770, 37.5796, "경복궁"));
		planner.SetResultCode(1);
		planner.NewRequestHappyWay(tcon, rp, tables.getRPIndexInRtblmgr("rt_stats"));
		idle();
		assertEquals(0, planner.GetResultCode());

		RouteTbl table = tables.getRouteTbl("rt_stats");
		int total = table.gethdr().getTotalDistance();
		assertEquals(3398, total, 5);	// east 0.6 km, then north 2.8 km
		assertEquals("경복궁", table.getinfohdr()._pt_name.get(6).trim());

		NaviGuidanceAdapter guide = new NaviGuidanceAdapter();
		assertTrue(guide.setGuidanceRoutePlan("rt_stats"));
		ArrayList<NaviRouteSummaryInfo.routeSummary> summary = guide.getRouteSmrInfo("rt_stats");
		assertEquals(1, summary.size());
		assertEquals(total, summary.get(0).getSmrMain().getLength());
		assertEquals(table.gethdr().getTotalTime(), summary.get(0).getSmrMain().getTime());

		// simulated driving: the car moves along the route and the distance to go falls
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED, "gps");
		byte[] buffer = tables.GetRouteBuffer("rt_stats");
		NaviMMCAdapter mmc = new NaviMMCAdapter(app);
		mmc.setRouteTable(buffer, buffer.length);
		mmc.setSimulatePos(0);
		mmc.setSimulateSpeed(720);	// 200 m/s
		mmc.setSimulatePercentage(100);
		mmc.setSimulateStartStop(true);
		assertTrue(mmc.StartMapMatch(false));
		Thread.sleep(300);
		int before = remaining(guide, mmc);
		// the next turn is the left turn at the corner, 0.6 km from the start
		assertEquals(12, guide.GetTurnInfo().GetGuideCode());
		Thread.sleep(1500);
		int after = remaining(guide, mmc);
		assertTrue(before + " -> " + after, after < before - 100);
		// within 300 m of the corner the engine asks for the vector zoom view (image code 0)
		assertEquals(0, guide.GetZoomViewInfo().GetTurnImgCode());
		assertFalse(guide.IsGuideEnd(0, 0, true));

		// at the end of the route guidance ends
		mmc.setSimulatePos(table.getRouteTblLinkCnt() - 1);
		Thread.sleep(1500);
		assertEquals(0, remaining(guide, mmc));
		assertTrue(guide.IsGuideEnd(0, 0, true));
		mmc.StopMapMatch();
	}
}
