package com.pritabex.sundo.inavi3d.tcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Job 6: CCTV stream info comes from the CCTV server; unknown cameras give its error code. */
@RunWith(RobolectricTestRunner.class)
public class TconCctvTest {

	@BeforeClass
	public static void server() {
		StubServer.start();
	}

	@Test
	public void streamInfoAndUnknownCamera() {
		CCTVDataMgr mgr = new CCTVDataMgr();
		CCTVInfo info = mgr.GetCCTVData(1002);
		assertEquals(CCTVDataMgr.RET_SUCCESS, mgr.GetLastErrorCode());
		assertEquals("경부고속도로 양재IC", info.GetLocation());
		assertEquals(1, info.GetAvailable());
		assertEquals("http://stream.example/cctv/1002.mp4", info.GetHttpMp4());

		assertNull(mgr.GetCCTVData(9999));
		assertEquals(CCTVDataMgr.RET_ERR_NO_DATA, mgr.GetLastErrorCode());
	}
}
