import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.UIActivityTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.MapDataHandler;
import stubserver.StubServer;

/**
 * The program's start (README): the stub servers come up, UIActivity is built from the launcher's MAIN/LAUNCHER
 * intent on a phone with Wi-Fi and GPS, its looper and threads run, and the GL thread's part (the renderer's surface
 * callbacks and frames) is played once the map view has its renderer. Prints what the screen shows and every screen
 * it opens (popups, the manager), and writes screenshots to target/. Not a test of the project: surefire leaves it out
 * unless asked by name (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		StubServer.start();
		UIActivityTestSupport.prepareDevice();
		installMapData();
		UIActivity ui = UIActivityTestSupport.launch().get();
		System.out.println("== UIActivity started from MAIN/LAUNCHER");

		GLSurfaceView.Renderer renderer = null;
		Intent opened = null;
		long end = System.currentTimeMillis() + Long.getLong("start.seconds", 20) * 1000;
		while (System.currentTimeMillis() < end && opened == null) {
			UIActivityTestSupport.idle();
			Object dp = ReflectionHelpers.getField(ui, "m_DisplayAdapter");
			Object r = ReflectionHelpers.getField(dp, "mRenderer");
			if (renderer == null && r != null) {
				// the GL thread: surface created and sized, then frames
				renderer = UIActivityTestSupport.surfaceReady(ui);
				System.out.println("== map view: renderer has its surface");
			} else if (renderer != null) {
				renderer.onDrawFrame(null);
			}
			opened = shadowOf(ui).getNextStartedActivity();
			Thread.sleep(100);
		}
		UIActivityTestSupport.idle();

		System.out.println("== map screen (UIActivity) texts:");
		printTexts(ui.getWindow().getDecorView(), "   ");
		screenshot(ui, "target/start-map.png");

		int n = 0;
		while (opened != null && n < 3) {
			System.out.println("== opened: " + opened.getComponent().getClassName()
					+ (opened.hasExtra("PopRC") ? " (popup " + opened.getIntExtra("PopRC", 0) + ")" : ""));
			Activity screen = Robolectric.buildActivity(activityClass(opened), opened).setup().get();
			for (int i = 0; i < 20; i++) {
				UIActivityTestSupport.idle();
				Thread.sleep(50);
			}
			printTexts(screen.getWindow().getDecorView(), "   ");
			screenshot(screen, "target/start-screen" + (n == 0 ? "" : "-" + n) + ".png");
			opened = shadowOf(screen).getNextStartedActivity();
			n++;
		}
		System.out.println("== screenshots in target/start-*.png");
	}

	/**
	 * The map-data set that the manager's download installs (the stub map-data server's folders), put where the phone
	 * keeps it (the app's files folder, inavi3d/mapdata), as the tests install it: this start stops at the manager.
	 */
	private static void installMapData() throws IOException {
		MapDataHandler.install(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath().resolve("inavi3d/mapdata"));
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent i) throws ClassNotFoundException {
		return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
	}

	/** Every visible text on the screen, in view order. */
	private static void printTexts(View v, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText().toString().replace("\n", " / "));
		} else if (!(v instanceof ViewGroup) && v.getContentDescription() != null) {
			System.out.println(indent + "[" + v.getContentDescription() + "]");
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				printTexts(g.getChildAt(i), indent);
			}
		}
	}

	private static void screenshot(Activity a, String path) throws Exception {
		View root = a.getWindow().getDecorView();
		int w = Math.max(root.getWidth(), 1), h = Math.max(root.getHeight(), 1);
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bmp));
		File f = new File(path);
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
