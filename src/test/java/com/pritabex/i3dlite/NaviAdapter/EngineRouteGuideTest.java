package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pritabex.i3dlite.RoutePlan.RouteTbl;
import com.pritabex.i3dlite.RoutePlan.hwFlag;
import com.pritabex.i3dlite.RoutePlan.hwrpparam;
import com.pritabex.i3dlite.TConServiceManger;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.OnClickListener.DrawerParamTurn;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;
import com.tw.valvatec.NaviMainTimeInfo;
import com.tw.valvatec.NaviRouteSummaryInfo;
import com.tw.valvatec.NaviTurnInfo;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * A route from Seoul station to Gyeongbokgung through the route engine of TConService, its table
 * loaded as RouteTblMgr does, its summary, and simulated driving along it with guidance.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineRouteGuideTest {

	// a flag as UIActivity makes it: lon/lat in 1/100 seconds
	private static hwFlag flag(double lon, double lat, String name) {
		hwFlag f = new hwFlag();
		f.setcoordx((int) Math.round(lon * 360000));
		f.setcoordy((int) Math.round(lat * 360000));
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

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}

	/** The map screen plans Seoul station to Gyeongbokgung with the route settings' option ("rt_stats"). */
	private static UIActivity launchAndPlanSeoulStationToGyeongbokgung() throws Exception {
		// the map screen with its route plan adapter and traffic service (behind the start-up checks:
		// UIActivityTestSupport begins where AuthMgr's FINISH event lets the program go on)
		UIActivity acty = UIActivityTestSupport.launchBehindAuth();
		NaviRoutePlanAdapter planner = ReflectionHelpers.getField(acty, "m_RPAdapter");
		TConServiceManger tcon = ReflectionHelpers.getField(acty, "m_TconSvcMgr");
		UIActivityTestSupport.waitFor(() -> tcon.getTconService() != null);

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
		return acty;
	}

	@Test
	public void plansRouteAndGuidesSimulatedDriveToTheGoal() throws Exception {
		UIActivity acty = launchAndPlanSeoulStationToGyeongbokgung();
		RouteTblMgr tables = RouteTblMgr.getInstance();
		RouteTbl table = tables.getRouteTbl("rt_stats");
		int total = table.gethdr().getTotalDistance();
		assertEquals(3395, total, 5);	// east 0.6 km, then north 2.8 km
		// the route editor's goal (slot 1) is the requested one, and the route's vertices run to it in lon/lat
		NaviRouteTblAdapter rtbl = new NaviRouteTblAdapter();
		rtbl.SetRouteTbl(table);
		assertEquals("경복궁", rtbl.GetDestName(0).trim());
		assertEquals(Math.round(126.9770 * 360000), rtbl.GetEndPoint(0).x);
		assertEquals(Math.round(37.5796 * 360000), (long) rtbl.GetVertex(rtbl.GetVertexCount() - 1)._y);

		NaviGuidanceAdapter guide = new NaviGuidanceAdapter();
		assertTrue(guide.setGuidanceRoutePlan("rt_stats"));
		ArrayList<NaviRouteSummaryInfo.routeSummary> summary = guide.getRouteSmrInfo("rt_stats");
		assertEquals(3, summary.size());	// start, the road to the goal, goal
		assertEquals(total, summary.get(1).getSmrMain().getLength());
		assertEquals(table.gethdr().getTotalTime(), summary.get(1).getSmrMain().getTime());

		// simulated driving: the car moves along the route and the distance to go falls
		byte[] buffer = tables.GetRouteBuffer("rt_stats");
		NaviMMCAdapter mmc = ReflectionHelpers.getField(acty, "m_MMCAdapter");
		mmc.setRouteTable(buffer, buffer.length);
		mmc.setSimulatePos(0);
		mmc.setSimulateSpeed(720);	// 200 m/s
		mmc.setSimulatePercentage(100);
		mmc.setSimulateStartStop(true);
		Thread.sleep(300);
		int before = remaining(guide, mmc);
		// the next turn is the left turn at the corner, 0.6 km from the start
		NaviTurnInfo turn = guide.GetTurnInfo();
		assertEquals(12, turn.GetGuideCode());
		// the turn symbol draws with the engine's (empty) cross name, and the same turn again keeps its image
		DrawerParamTurn symbol = new DrawerParamTurn();
		symbol.SetGcode(turn.GetGuideCode());
		symbol.SetDistance(turn.GetTurnDist());
		symbol.SetCrossName(guide.GetCrossName());
		assertNotNull(acty.GetMapUIDrawer().DrawGuideTurnSymbol(symbol));
		assertNotNull(acty.GetMapUIDrawer().DrawGuideTurnSymbol(symbol));
		assertTrue(symbol.GetIsEqual());
		Thread.sleep(1500);
		int after = remaining(guide, mmc);
		assertTrue(before + " -> " + after, after < before - 100);
		// within 300 m of the corner the engine asks for the vector zoom view (image code 0)
		assertEquals(0, guide.GetZoomViewInfo().GetTurnImgCode());
		assertFalse(guide.IsGuideEnd(0, 0, true));

		// a seek to 80 percent (the seek bar's units) reads back there; the drive then ends (100) at the goal
		mmc.setSimulatePause(true);
		mmc.setSimulatePos(80);
		assertEquals(80, mmc.getSimulatePos(), 1);
		UIActivityTestSupport.waitFor(() -> Math.abs(remaining(guide, mmc) - total / 5) < 10);
		mmc.setSimulatePause(false);
		// the map-match thread publishes the end position on its tick after the native drive ends
		UIActivityTestSupport.waitFor(() -> mmc.getSimulatePos() == 100
				&& Math.abs(mmc.GetMMCInfo().lon - Math.round(126.9770 * 360000)) <= 5 && Math.abs(mmc.GetMMCInfo().lat - Math.round(37.5796 * 360000)) <= 5);
		assertEquals(0, remaining(guide, mmc));
		assertEquals(Math.round(126.9770 * 360000), mmc.GetMMCInfo().lon, 5);
		assertEquals(Math.round(37.5796 * 360000), mmc.GetMMCInfo().lat, 5);
		assertTrue(guide.IsGuideEnd(0, 0, true));
		mmc.setSimulateStartStop(false);
		mmc.ClearRouteTbl();
		guide.ClearRouteTbl();
	}

	@Test
	public void searchAlongTheRouteTakesOnlyTheVerticesFromTheCarsLinkOn() throws Exception {
		launchAndPlanSeoulStationToGyeongbokgung();
		NaviRouteTblAdapter rtbl = new NaviRouteTblAdapter();
		rtbl.SetRouteTbl(RouteTblMgr.getInstance().getRouteTbl("rt_stats"));

		// the car on the last link: the search sweeps that link's two ends, not the route behind it
		RouteTbl.rltLink last = rtbl.GetRtbl().getlink(rtbl.GetRtbl().gethdr()._cnt_link - 1);
		ArrayList<AroundSchListInfo.AroundSweepVertexData> ahead = rtbl.MakeVertexList(last._mapid, last._linkid);
		assertEquals(2, ahead.size());
	}
}
