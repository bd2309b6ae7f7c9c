/*
 * Drives the background jobs through INaviApplicationClass.AddProc against the stub server. Each
 * job is built with its WorkerType, has its inputs set, and is submitted. Each job's result is
 * read with get(20, TimeUnit.SECONDS) and then GetResultData(). The jobs run in order: oil prices
 * around one point, the weather at that point, the banner list, then live search. Live search
 * first runs with the terms preference off and then on, because the search reads that stored
 * agreement. The run ends with the choice-log job, whose upload the stub's SonaHandler records.
 */
package com.pritabex.WorkerFactoryProc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pritabex.adpd.livesearchlib.LiveSearchLib;
import com.pritabex.adpd.livesearchlib.data.LiveSearchError;
import com.pritabex.adpd.livesearchlib.data.ResultOfLogSender;
import com.pritabex.adpd.livesearchlib.data.ResultOfSearchPoiInaviRegular;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.banner.BannerManager;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.SonaHandler;
import stubserver.StubServer;

/**
 * Background jobs handed to INaviApplicationClass.AddProc as the search and route screens hand them (oil
 * prices around a point, the weather there, the search-list banner, the live POI search and its choice log, the
 * search refused until the live-search terms are agreed).
 */
@RunWith(RobolectricTestRunner.class)
public class WorkerJobsTest {

	@Test
	public void oilWeatherBannerAndLiveSearchJobsAnswerFromTheirServers() throws Exception {
		StubServer.start();
		INaviApplicationClass app = (INaviApplicationClass) RuntimeEnvironment.getApplication();

		// Every search input is a public field, so it must be set before AddProc hands the job on.
		// The position 163900, 527300 is the one the weather job uses below.
		WorkOilDataReceive<ResultOilData> oil = new WorkOilDataReceive<ResultOilData>(WorkerType.WORKER_TYPE_OIL_DATA_RECEIVE);
		oil.m_nNorPosX = 163900;
		oil.m_nNorPosY = 527300;
		oil.m_strBrandName = "전체";
		oil.m_strOilType = "휘발유";
		oil.m_nSortOpt = OilDataMgr.SORT_OPT_NORMAL_GASOL_COST;
		oil.m_nRadius = 3000;
		oil.m_strVersion = "";
		ResultOilData prices = app.AddProc(oil).get(20, TimeUnit.SECONDS).GetResultData();
		// The job's own error message is the assertion text, so a failed fetch shows why it
		// failed.
		assertEquals(prices.m_strLastErrorMsg, 0, prices.m_nLastErrorCode);
		// Accumulated with |=, so the test passes if this station appears anywhere in the returned
		// list, whatever the sort order.
		boolean gangnam = false;
		for (OilSearchResultData s : prices.m_arrOilItem) {
			gangnam |= s.getStationName().equals("강남대로주유소");
		}
		assertTrue(gangnam);

		ResultWeatherData weather = app.AddProc(new WorkServerWeatherGet<ResultWeatherData>(WorkerType.WORKER_TYPE_SERVER_WEATHER, "강남역", "", 163900, 527300))
				.get(20, TimeUnit.SECONDS).GetResultData();
		assertEquals(ResultWeatherData.RET_SUCCESS, weather.m_nErrorCode);
		assertTrue(weather.m_strTemperature.length() > 0);

		// The banner job's return value is not used. The job's effect is read back from
		// BannerManager's static state instead.
		app.AddProc(new WorkBannerGet<String>(WorkerType.WORKER_TYPE_LOAD_BANNER)).get(20, TimeUnit.SECONDS);
		assertNotNull(BannerManager.isBannerExist());
		assertEquals("W_search_bottom", BannerManager.getBannerAdArray().getJSONObject(0).getString("Name"));

		// Live search: refused until the live-search terms are agreed (ActyLiveSearch stores the agreement).
		Context ctx = app.getApplicationContext();
		NaviDataController.setCommonContext(ctx); // as UIActivity sets it at start
		LiveSearchLib terms = new LiveSearchLib();
		// Stored as not agreed first, so the refusal is seen before any server answer could be.
		terms.setLiveSearchTermsPref(ctx, false);
		assertEquals(LiveSearchError.ERR_NO_LIVE_TERMS_AGREED, live(app, ctx, "스타벅스", 2).iErrorCode);
		// Stored again as agreed. The same call now goes through to the server.
		terms.setLiveSearchTermsPref(ctx, true);
		ResultOfSearchPoiInaviRegular found = live(app, ctx, "스타벅스", 2);
		assertEquals(0, found.iErrorCode);
		// Asking for 2 places out of 3 shows that the total and the received count are kept apart.
		assertEquals(3, found.iTotalPoiCount);
		assertEquals(2, found.iReceivedPoiCount);
		assertEquals("강남역 스타벅스", found.poiUnitList.get(0).strPoiName);
		// A query the stub holds no place for ends with error code 105, not with code 0.
		assertEquals(105, live(app, ctx, "없는가게", 2).iErrorCode);
		ResultOfLogSender sent = app.AddProc(new WorkSendLiveLog<ResultOfLogSender>(WorkerType.WORKER_TYPE_SEND_LIVE_SRCH_LOG, ctx, 1, 7, "스타벅스",
				"강남역 스타벅스", "", 900101, 163900, 527300)).get(20, TimeUnit.SECONDS).GetResultData();
		assertEquals(0, sent.iErrorCode);
		// The stub's recorded log line must hold the values 1, 900101 and the query joined by '|'.
		assertTrue(SonaHandler.logs.contains("1|900101|스타벅스"));
	}

	/**
	 * Wraps the live-search job with a fixed query point and page 1, so every call above differs
	 * only in its query text and count.
	 */
	private static ResultOfSearchPoiInaviRegular live(INaviApplicationClass app, Context ctx, String query, int count) throws Exception {
		return app.AddProc(new WorkLiveSearch<ResultOfSearchPoiInaviRegular>(WorkerType.WORKER_TYPE_OBJ_LIVE, 1, ctx, query, 1, count, 164000, 527000))
				.get(20, TimeUnit.SECONDS).GetResultData();
	}
}
