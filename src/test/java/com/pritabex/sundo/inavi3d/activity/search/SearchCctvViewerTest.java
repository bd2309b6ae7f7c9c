package com.pritabex.sundo.inavi3d.activity.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Job 8 (viewer): a camera of a route section shows its stream's place, time and provider from the CCTV server. The map
 * engine stand-in finds no cameras along a route, so the viewer is opened with the extras ActyRouteNearCCTV gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchCctvViewerTest {

	@After
	public void close() {
		UIActivityTestSupport.close();
	}

	@Test
	public void cameraStreamInfoAndVideo() {
		StubServer.start();
		UIActivity map = SearchScreensTestSupport.map();
		Intent intent = new Intent(map, ActyCctvViewer.class).putExtra("strSection", "서초IC - 양재IC").putExtra("CCTVCnt", 1)
				.putExtra("CCTVName0", "양재IC").putExtra("CCTVCode0", 7).putExtra("CCTVIdx0", 1002);
		ActyCctvViewer viewer = Robolectric.buildActivity(ActyCctvViewer.class, intent).setup().get();
		assertEquals("서초IC - 양재IC", ((TextView) viewer.findViewById(R.id.title_text)).getText().toString());
		ListView cams = (ListView) viewer.findViewById(R.id.cctvLocList);
		assertEquals(1, cams.getAdapter().getCount());

		shadowOf(cams).performItemClick(0);
		TextView title = (TextView) viewer.findViewById(R.id.playTitle);
		SearchScreensTestSupport.waitFor(() -> title.getText().toString().startsWith("경부고속도로 양재IC"));
		assertEquals("  제공처 : 한국도로공사 ", ((TextView) viewer.findViewById(R.id.playPresent)).getText().toString());
	}
}
