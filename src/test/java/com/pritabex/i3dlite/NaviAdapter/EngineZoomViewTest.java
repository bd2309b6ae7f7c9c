package com.pritabex.i3dlite.NaviAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;

import com.tw.gardabex.GardaBex;
import com.tw.gardabex.MRExtraLinkRecord;
import com.tw.gardabex.MRMapIndex;
import com.tw.gardabex.MRNodeRecord;
import com.tw.gardabex.MRVertexRecord;
import com.tw.gardabex.NaviGardaBexAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The vector zoom view of a turn is built from the map records of the turn's link (stubs/data/engine/gardabex_*.txt). */
@RunWith(RobolectricTestRunner.class)
public class EngineZoomViewTest {

	private static int zoomX(double lonDeg) {
		return (int) ((4.0 / 15.0) * ((int) (lonDeg * 360000) - 45000000.0));
	}

	private static int zoomY(double latDeg) {
		return (int) ((5.0 / 15.0) * ((int) (latDeg * 360000) - 11910000.0));
	}

	@Test
	public void buildsZoomViewFromTheTurnLinkRecords() {
		NaviGardaBexAdapter mr = new NaviGardaBexAdapter();
		assertTrue(mr.Init("mapdata"));
		NaviDisplayZoomAdapter zoom = new NaviDisplayZoomAdapter();
		zoom.SetMRAdapter(mr);

		assertTrue(zoom.MakeVectorZoomInfo(1, 1, 0, 0));
		NaviZoomLinkRecord link = zoom.GetZoomLinkRecord()[0];
		// link 1 of map 1: Seoul station, one shape point, City Hall
		assertEquals(3, link.nVertex);
		assertEquals(zoomX(126.9707), link.ptVertex[0].x, 1);
		assertEquals(zoomY(37.5547), link.ptVertex[0].y, 1);
		assertEquals(zoomX(126.9780), link.ptVertex[2].x, 1);
		assertEquals(zoomY(37.5665), link.ptVertex[2].y, 1);

		// a link the map does not hold gives no zoom view
		assertFalse(zoom.MakeVectorZoomInfo(1, 99, 0, 0));
	}

	/** The same map records on a sheet whose west edge lies 30000 further west: the x offsets pass 32767. */
	private static class WideSheet extends GardaBex {
		@Override
		public boolean GetMapIndexMapID(int nMapId, MRMapIndex mapIndex) {
			boolean ok = super.GetMapIndexMapID(nMapId, mapIndex);
			mapIndex.m_left -= 30000;
			return ok;
		}

		@Override
		public boolean GetNodeRecord(int nMapId, int nNodeId, MRNodeRecord node) {
			boolean ok = super.GetNodeRecord(nMapId, nNodeId, node);
			node.m_unX += 30000;
			return ok;
		}

		@Override
		public boolean GetVertexRecord(int nMapId, int nLinkId, MRVertexRecord[] vertex) {
			boolean ok = super.GetVertexRecord(nMapId, nLinkId, vertex);
			for (MRVertexRecord v : vertex)
				v.m_unX += 30000;
			return ok;
		}
	}

	@Test
	public void offsetsPast32767StayInsideTheSheet() {
		NaviGardaBexAdapter mr = new NaviGardaBexAdapter();
		assertTrue(mr.Init("mapdata"));
		ReflectionHelpers.setField(mr, "m_GardaBex", new WideSheet());
		NaviDisplayZoomAdapter zoom = new NaviDisplayZoomAdapter();
		zoom.SetMRAdapter(mr);

		assertTrue(zoom.MakeVectorZoomInfo(1, 1, 0, 0));
		assertEquals(zoomX(126.9707), zoom.GetZoomLinkRecord()[0].ptVertex[0].x, 1);
		Point[] pt = { new Point(), new Point(), new Point() };
		assertTrue(mr.GetVertexList(1, 1, 0, pt));
		assertEquals(126.9740 * 360000, pt[1].x, 1);
		assertEquals(126.9780 * 360000, pt[2].x, 1);
	}

	@Test
	public void extraLinkRecordKeepsTheTollTypeApartFromTheExtraInfoSize() {
		MRExtraLinkRecord rec = new MRExtraLinkRecord();
		rec.m_unDSExInfo = (2 << 30) | (12 << 22) | 100;	// toll type 2, 12 bytes of extra info at DS 100
		assertEquals(2, rec.TollType());
		assertEquals(12, rec.ExInfoSize());
	}
}
