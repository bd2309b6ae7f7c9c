/*
 * Drives the air view and road view screens the way the map screen and their pages would, checking
 * each hop: the map's button starts a view with the map x scaled down, the view loads its page,
 * the page answers through a named bridge object, and the view's result travels back to the map
 * screen. callFromPage stands in for the page script, so each step after a load depends on the
 * view having registered its bridge under the name the page uses ("tmjscall" or "rvjscall"). Both
 * tests that open from the map need a fresh moved map from ScreensTestData and the stub servers,
 * set up before each test and closed after.
 */
package com.pritabex.sundo.inavi3d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

/**
 * The air view and road view pages, opened from the moved map (its handler starts them with request 1013, map
 * x / 1.2), load and report back through their JavaScript bridges. Robolectric's WebView runs no script: the test calls the
 * bridge the way the page does, through the methods a WebView exposes (those marked @JavascriptInterface).
 */
@RunWith(RobolectricTestRunner.class)
public class ActyAirViewTest {

	@Before
	public void setUp() throws Exception {
		ScreensTestData.init();
		stubserver.StubServer.start();
	}

	/** Calls a bridge method as the page's script does; a WebView only exposes methods marked @JavascriptInterface. */
	private static void callFromPage(Object bridge, String method, String arg) throws Exception {
		// getMethod only finds public methods taking one String, so a renamed or retyped bridge
		// method fails here with NoSuchMethodException before the annotation check.
		Method m = bridge.getClass().getMethod(method, String.class);
		assertNotNull(method + " is not exposed to the page", m.getAnnotation(JavascriptInterface.class));
		m.invoke(bridge, arg);
		// Bridge calls may post work to the main looper; idling here lets it run before the caller
		// asserts on views or loaded URLs.
		ShadowLooper.idleMainLooper();
	}

	@After
	public void tearDown() {
		ScreensTestData.closeMapScreen();
	}

	@Test
	public void airViewPageInitialisesMovesAndShowsThePlaceOnTheMap() throws Exception {
		// the map moved to a place; its air view button asks the engine's handler to open the page (request 1013)
		UIActivity main = ScreensTestData.mapMovedTo(120000, 200000);
		main.findViewById(R.id.btnImgSkyView).performClick();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(IntentCodeDef.ACTY_ROADVIEW, req.requestCode);
		// The map was moved to x 120000, and 120000 / 1.2 gives the 100000 the view receives; y is
		// passed unscaled.
		assertEquals(100000, req.intent.getIntExtra("RvRegX", 0));
		// The level extra is capped at 13, and 13 is also used when the extra is absent, matching
		// the level the view writes into initMap.
		int level = Math.min(req.intent.getIntExtra("level", 13), 13);
		ActyAirView air = Robolectric.buildActivity(ActyAirView.class, req.intent).setup().get();
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) air.findViewById(R.id.webview);
		ShadowWebView page = shadowOf(web);
		assertEquals("file:///android_asset/AirView.html", page.getLastLoadedUrl());
		// The asset must call the bridge callbacks by these names, since the test below only
		// simulates those calls and cannot run the page itself.
		try (InputStream in = air.getAssets().open("AirView.html")) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html.contains("window.tmjscall.initCB("));
			assertTrue(html.contains("window.tmjscall.setMoveendCB("));
		}

		// Only once the page has finished loading does the view ask it to build the map, with the
		// received coordinates and level.
		page.getWebViewClient().onPageFinished(web, page.getLastLoadedUrl());
		assertEquals("javascript:TMWA.initMap('DIV_MAP', 100000, 200000, " + level + ", 2, 'a');", page.getLastLoadedUrl());
		Object bridge = page.getJavascriptInterface("tmjscall");
		callFromPage(bridge, "initCB", "true");
		// A true initCB makes the view request the zoom-end hook next; a page that never sends
		// initCB is the failing case tested below.
		assertEquals("javascript:TMWA.setZoomend();", page.getLastLoadedUrl());
		callFromPage(bridge, "setMoveendCB", "110000|210000|13");
		callFromPage(bridge, "setZoomendCB", "110000|210000|12");

		// the timeout popup does not come once the page answered
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// The returned x is the page's last x scaled back up: 110000 * 1.2 = 132000, while y
		// 210000 comes back as the page reported it.
		air.findViewById(R.id.mapImageView).performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(air).getResultCode());
		Intent result = shadowOf(air).getResultIntent();
		assertEquals(132000, result.getIntExtra("SELECTED_DESTINATION_POS_DPX", 0));
		assertEquals(210000, result.getIntExtra("SELECTED_DESTINATION_POS_DPY", 0));
		assertTrue(result.getBooleanExtra("FROMAIRVIEW", false));
		// the map screen shows the place
		shadowOf(main).receiveResult(req.intent, IntentCodeDef.RESULT_CODE_POSITON, result);
		// The map screen handles the result asynchronously; the search x reaching 132000 shows the
		// air view's place arrived.
		UIActivityTestSupport.waitFor(() -> NaviDataController.getSrchQt_x() == 132000);
	}

	@Test
	public void roadViewGetsItsPageAddressFromItsServerAndThePageReportsThePlace() throws Exception {
		UIActivity main = ScreensTestData.mapMovedTo(120000, 200034);
		main.findViewById(R.id.btnImgRoadView).performClick();
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(IntentCodeDef.ACTY_ROADVIEW, req.requestCode);
		ActyRoadView road = Robolectric.buildActivity(ActyRoadView.class, req.intent).setup().get();
		ShadowLooper.idleMainLooper();
		WebView web = (WebView) road.findViewById(R.id.webview);
		View mapButton = road.findViewById(R.id.mapImageView);
		// The road view fetches its page address from its server off the main thread, so the test
		// polls up to 60 s, idling the looper so the posted load can run.
		long until = System.currentTimeMillis() + 60000;
		while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		String url = shadowOf(web).getLastLoadedUrl();
		// Here too 120000 / 1.2 = 100000, and y 200034 is passed through unchanged.
		assertEquals("http://api.map.example/Map/RoadView?x=100000&y=200034", url);

		// the page the server gives reports the nearest panorama through the bridge
		String html;
		try (InputStream in = new java.net.URL(url).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// 19 is the length of "roadviewException('", so the substring is the argument the served
		// page passes to the bridge.
		String arg = html.substring(html.indexOf("roadviewException('") + 19, html.indexOf("')"));
		assertEquals("successPlace|100000|200000", arg);
		// The map button stays hidden until the page reports a covered place.
		assertEquals(View.GONE, mapButton.getVisibility());
		callFromPage(shadowOf(web).getJavascriptInterface("rvjscall"), "roadviewException", arg);
		assertEquals(View.VISIBLE, mapButton.getVisibility());

		mapButton.performClick();
		assertEquals(IntentCodeDef.RESULT_CODE_POSITON, shadowOf(road).getResultCode());
		// The reported panorama x 100000 is scaled back to 120000 for the map screen.
		assertEquals(120000, shadowOf(road).getResultIntent().getIntExtra("SELECTED_DESTINATION_POS_DPX", 0));
		assertTrue(shadowOf(road).getResultIntent().getBooleanExtra("FROMROADVIEW", false));
		shadowOf(main).receiveResult(req.intent, IntentCodeDef.RESULT_CODE_POSITON, shadowOf(road).getResultIntent());
		UIActivityTestSupport.waitFor(() -> NaviDataController.getSrchQt_x() == 120000);
	}

	@Test
	public void pagesThatFailCloseAfterTheirPopup() throws Exception {
		// the air view page never answers: after 3 s a popup, its button closes the view
		Intent air = new Intent(RuntimeEnvironment.getApplication(), ActyAirView.class).putExtra("RvRegX", 100000).putExtra("RvRegY", 200000);
		ActyAirView view = Robolectric.buildActivity(ActyAirView.class, air).setup().get();
		ShadowLooper.idleMainLooper();
		WebView page = (WebView) view.findViewById(R.id.webview);
		shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
		// Four seconds pass the view's 3 s wait for initCB, which never comes, so the timeout
		// popup has been raised.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		ScreensTestData.answerPopup(view, -1);
		assertTrue(view.isFinishing());

		// the road view page reports a place it does not cover
		Intent road = new Intent(RuntimeEnvironment.getApplication(), ActyRoadView.class).putExtra("RvRegX", 900000).putExtra("RvRegY", 200000);
		ActyRoadView rv = Robolectric.buildActivity(ActyRoadView.class, road).setup().get();
		WebView web = (WebView) rv.findViewById(R.id.webview);
		long until = System.currentTimeMillis() + 60000;
		while (shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		String html;
		try (InputStream in = new java.net.URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
			html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		assertTrue(html.contains("roadviewException('errorPlace')"));
		callFromPage(shadowOf(web).getJavascriptInterface("rvjscall"), "roadviewException", "errorPlace");
		ScreensTestData.answerPopup(rv, -1);
		assertTrue(rv.isFinishing());
	}
}
