package com.pritabex.i3dlite.tcon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;
import com.pritabex.sundo.inavi3d.activity.ActyTrafficShInfo;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The traffic summary map of a road (ActyTrafficShInfo) loads its shapes through TrafficShInfoLoader and colours
 * each road section by the traffic server's speeds through the section table (behind the start-up checks:
 * UIActivityTestSupport begins where AuthMgr's FINISH event lets the program go on).
 */
@RunWith(RobolectricTestRunner.class)
public class EngineTrafficShViewTest {

	private static void copy(String from, Path into) throws Exception {
		Path src = Paths.get(from);
		try (Stream<Path> files = Files.walk(src)) {
			for (Path p : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
				Path to = into.resolve(src.relativize(p).toString());
				Files.createDirectories(to.getParent());
				Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@Test
	public void summaryMapDrawsTheSectionsInTheServersSpeedColours() throws Exception {
		StubServer.start();
		UIActivityTestSupport.launchBehindAuth();
		Path mapdata = Paths.get(NaviDataController.getPath("MAPDATA_PATH"));
		copy("stubs/data/screens/mapdata", mapdata);
		copy("stubs/data/engine/mapdata", mapdata);

		// road speeds from the traffic server, as the main thread asks for them
		TCONAdmin admin = TCONAdmin.getInstance();
		UIActivityTestSupport.waitFor(() -> admin.getService() != null && admin.getService().getTconService() != null);
		List<Integer> done = new ArrayList<>();
		Handler finished = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) { done.add(msg.getData().getInt("TCON_RETURN_CODE")); }
		};
		admin.RequestTCON(TCONDefine.TCON_TYPE_CTT, finished);
		UIActivityTestSupport.waitFor(() -> done.size() == 1);
		// the CTT reply is only kept; the program parses it into the speed table with the RTM reply
		admin.RequestTCON(TCONDefine.TCON_TYPE_RTM, finished);
		UIActivityTestSupport.waitFor(() -> done.size() == 2);

		// the Gyeongbu expressway's map with real-time traffic: its worker loads the shapes
		NaviDataController.setConfig("TRAFFIC_SERVICE_TYPE", new ConfigData("null", 1));
		NaviDataController.SetStatCurrentTime(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActyTrafficShInfo.class)
				.putExtra("IMAGEID", "S00101").putExtra("ROADNAME_DEPTH3", "경부고속도로");
		UIActivityTestSupport.cover();	// the screen covers the map screen, which the phone stops
		ActyTrafficShInfo map = Robolectric.buildActivity(ActyTrafficShInfo.class, intent).setup().get();
		UIActivityTestSupport.waitFor(() -> map.GetTrafficShInfo() != null);

		// sections 101-103: 80 km/h flows, (25 + 80) / 2 slows, 10 km/h is a jam
		TrafficShInfo info = map.GetTrafficShInfo();
		assertEquals(3, info.m_arclayer.size());
		int[] colours = { TrafficShInfoDef.SPEED_GREEN, TrafficShInfoDef.SPEED_YELLOW, TrafficShInfoDef.SPEED_RED };
		for (int i = 0; i < 3; i++) {
			assertEquals(colours[i], info.m_arclayer.get(i).speed);
		}

		// drawn as the screen shows it, the map holds the three colours
		TrafficShView view = (TrafficShView) ((ViewGroup) ((ViewGroup) map.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] px = new int[800 * 480];
		bitmap.getPixels(px, 0, 800, 0, 0, 800, 480);
		Set<Integer> seen = new HashSet<>();
		for (int p : px) {
			seen.add(p);
		}
		for (int c : colours) {
			assertTrue(Integer.toHexString(c), seen.contains(c));
		}
	}

	@After
	public void tearDown() {
		UIActivityTestSupport.close();
	}
}
