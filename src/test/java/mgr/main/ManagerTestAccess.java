/*
 * Public wrappers that pass each call unchanged to the package-private ManagerTestSupport. Manager
 * tests in other packages, such as mgr.upgrade and mgr.certify3d, use them to prepare the device,
 * save the auto-login, build the start intent, and wait on dialogs and views.
 */
package mgr.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

/** ManagerTestSupport for the manager's tests in other packages. */
public final class ManagerTestAccess {
	/**
	 * Private, so the class is never instantiated; only its static forwarders are used.
	 */
	private ManagerTestAccess() {
	}

	public static File prepareDevice() throws IOException { return ManagerTestSupport.prepareDevice(); }
	public static void saveAutoLogin() throws Exception { ManagerTestSupport.saveAutoLogin(); }
	public static Intent managerIntent(File sd) { return ManagerTestSupport.managerIntent(sd); }
	public static void write(File f, String text) throws IOException { ManagerTestSupport.write(f, text); }
	public static void waitFor(BooleanSupplier done) { ManagerTestSupport.waitFor(done); }
	public static AlertDialog shownDialog() { return ManagerTestSupport.shownDialog(); }
	public static String dialogMessage() { return ManagerTestSupport.dialogMessage(); }
	public static int id(Activity a, String name) { return ManagerTestSupport.id(a, name); }
	public static String text(Activity a, String id) { return ManagerTestSupport.text(a, id); }
}
