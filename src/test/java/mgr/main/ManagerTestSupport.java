package mgr.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import mgr.library.GlobalArgs;
import mgr.library.StaticResourcePath;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ManagerApiHandler;
import stubserver.StubServer;

/** Shared set-up of the manager tests: the device as UIActivity hands it to the manager, and waiting on its threads. */
final class ManagerTestSupport {
	static final String ROOT = "/inavi3d";

	private ManagerTestSupport() {
	}

	/** A device with Wi-Fi, the old map data (version 26.06.01) and devinfo.bin under files/sd/inavi3d; server account fresh. */
	static File prepareDevice() throws IOException {
		StubServer.start();
		ManagerApiHandler.reset();
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE).edit().clear().commit();
		File sd = new File(ctx.getFilesDir(), "sd");
		deleteTree(sd);
		write(new File(sd, ROOT + "/devinfo.bin"), "DEVINFO-ROBO-0001");
		write(new File(sd, ROOT + "/mapdata/mapver.txt"), "MAP 26.06.01");
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		shadowOf(cm).setActiveNetworkInfo(wifi);
		GlobalArgs.usable_wifi = true;
		GlobalArgs.unusual_finished = false;
		GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.OK;
		return sd;
	}

	/** The account's id and password saved with auto-login, as the login screen leaves them. */
	static void saveAutoLogin() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE).edit()
				.putBoolean("autoLogin", true).putString("textID", "navitester")
				.putString("textPassword", mgr.library.DESUtil.encrypt("drive2024!")).putString("snsID", "").commit();
	}

	/** The alert dialog showing, or null when none shows. */
	static AlertDialog shownDialog() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		return d instanceof AlertDialog && d.isShowing() ? (AlertDialog) d : null;
	}

	static String dialogMessage() {
		AlertDialog d = shownDialog();
		return d == null ? "" : String.valueOf(shadowOf(d).getMessage());
	}

	static int id(Activity a, String name) {
		return a.getResources().getIdentifier(name, "id", a.getPackageName());
	}

	static String text(Activity a, String id) {
		return ((TextView) a.findViewById(id(a, id))).getText().toString();
	}

	/** The intent UIActivity starts the manager with (request for result); it names the app's R for Rwrapper first. */
	static Intent managerIntent(File sd) {
		StaticResourcePath.resource_path = R.class.getName();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Inavi3dManagerActivity.class);
		i.putExtra("internalPath", sd.getAbsolutePath());
		i.putExtra("externalPath", sd.getAbsolutePath());
		i.putExtra("useInMem", true);
		i.putExtra("rootDir", ROOT);
		i.putExtra("usableMapData", false);
		i.putExtra("groupType", "RED");
		return i;
	}

	static void write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	static void deleteTree(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				deleteTree(c);
			}
		}
		f.delete();
	}

	/** Runs the main looper until the condition holds (the app's threads post their answers there). */
	static void waitFor(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 60000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
