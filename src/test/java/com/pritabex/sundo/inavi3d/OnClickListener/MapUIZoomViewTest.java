/*
 * Exercises the junction zoom view against map data copied into a temporary folder before each
 * test, then read by a MapUIDrawer pointed at that copy. The existence checks and the drawing
 * calls share the same data, so an image or pattern found by the existence checks also draws, and
 * a missing one draws as null. The last test drives the BitmapCache singleton directly, counting
 * how often each key is taken and handed back.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import static org.junit.Assert.*;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;

import com.pritabex.sundo.inavi3d.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Junction zoom view: the map data that the start installs, read through MapUIDrawer as NaviMainThread and message 40 use it. */
@RunWith(RobolectricTestRunner.class)
public class MapUIZoomViewTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();
	private MapUIDrawer drawer;

	@Before
	public void installMapData() throws Exception {
		// The stub tree is read relative to the working directory the tests run in.
		Path src = Paths.get("stubs/data/mapui/mapdata");
		Path dst = tmp.getRoot().toPath().resolve("mapdata");
		// Files.walk visits a directory before anything inside it, so each folder is copied, and
		// so created, before its files are copied into it.
		try (Stream<Path> s = Files.walk(src)) {
			for (Path p : (Iterable<Path>) s::iterator) {
				Files.copy(p, dst.resolve(src.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		drawer = new MapUIDrawer(RuntimeEnvironment.getApplication().getResources(), dst.toString());
	}

	/**
	 * Max distance, next code and the next-distance offset are fixed for every call; for example,
	 * dist 200 gives a next distance of 350.
	 */
	private static DrawerParamZoomView param(int type, String code, int dist, int turnNum) {
		DrawerParamZoomView p = new DrawerParamZoomView();
		p.SetZoomViewType(type);
		p.SetImgCode(code);
		p.SetMaxDist(310);
		p.SetDistance(dist);
		p.SetNextGcode(8);
		p.SetNextDistance(dist + 150);
		p.SetTurnNum(turnNum);
		return p;
	}

	@Test
	public void existenceChecksFollowTheMapData() {
		assertTrue(drawer.IsExistImage("J0001_800480", 0, 2, false));
		assertTrue(drawer.IsExistImage("J0002_800480", 0, 0, true));
		// The same image answers true for turn 2, so the turn number is checked against the
		// image's own table.
		assertFalse("turn past the image's turn table", drawer.IsExistImage("J0001_800480", 0, 3, false));
		assertFalse(drawer.IsExistImage("K0001_800480", 0, 0, false));
		assertTrue(drawer.IsExistPattern(5, false));
		assertTrue(drawer.IsExistPattern(26, true));
		assertFalse(drawer.IsExistPattern(99, false));
	}

	@Test
	public void imageAndPatternZoomViewsAreDrawnAtTheZoomViewSize() {
		Drawable d = drawer.DrawZoomViewSymbol(param(2, "J0001_800480", 200, 1));
		assertNotNull(d);
		assertEquals(MapDrawerZoomView.ZOOM_VIEW_WIDTH, ((BitmapDrawable) d).getBitmap().getWidth());
		assertEquals(MapDrawerZoomView.ZOOM_VIEW_HEIGHT, ((BitmapDrawable) d).getBitmap().getHeight());
		// the car moves on: same image, nearer the junction
		assertNotNull(drawer.DrawZoomViewSymbol(param(2, "J0001_800480", 50, 1)));

		// Type 1 takes a pattern number as its code and type 2 an image name, matching the two
		// existence checks above.
		assertNotNull(drawer.DrawZoomViewSymbol(param(1, "5", 120, 0)));
		assertNull("pattern missing from the res file", drawer.DrawZoomViewSymbol(param(1, "99", 120, 0)));
		assertNull("image missing from the cross DB", drawer.DrawZoomViewSymbol(param(2, "K0001_800480", 120, 0)));
	}

	/** The cache the drawers fetch their bitmaps from: one still held outlives a trim and a clear, and goes when handed back. */
	@Test
	public void heldBitmapsOutliveTrimAndClear() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		BitmapCache cache = BitmapCache.GetInstance();
		Bitmap held = cache.GetBitmap(res, "held", R.drawable.safe_zone_distance_bg);
		Bitmap done = cache.GetBitmap(res, "done", R.drawable.safe_zone_distance_bg);
		cache.ReturnBitmap("done");
		// a cache smaller than the one bitmap held, as on a small heap
		LruCache<?, ?> lru = ReflectionHelpers.getField(cache, "m_MemoryCache");
		int size = lru.maxSize();
		lru.resize(1);
		lru.resize(size);
		assertTrue(done.isRecycled());
		assertFalse(held.isRecycled());
		Bitmap other = cache.GetBitmap(res, "other", R.drawable.safe_zone_distance_bg);
		cache.Clear();
		assertFalse(other.isRecycled());
		// Taking "held" again returns the same bitmap and adds a second hold, so both returns
		// below are needed before it is recycled.
		assertSame(held, cache.GetBitmap(res, "held", R.drawable.safe_zone_distance_bg));
		cache.ReturnBitmap("held");
		cache.ReturnBitmap("held");
		assertTrue(held.isRecycled());
		// Hands "other" back so that each bitmap this test took from the shared cache is returned.
		cache.ReturnBitmap("other");
	}
}
