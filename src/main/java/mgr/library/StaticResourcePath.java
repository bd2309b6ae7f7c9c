/*
 * Holds the resource class name that Rwrapper reads, loading it once from private shared
 * preferences while it is unset. setResourcePath reads preferences through the last Context passed
 * to getInstance, so getInstance must be called first.
 */
package mgr.library;

import android.content.Context;
import android.content.SharedPreferences;

public class StaticResourcePath {
	private static StaticResourcePath resourcePath = null;
	private static Context parentContext = null;

	public static String resource_path = null;

	public static StaticResourcePath getInstance(Context context) {
		parentContext = context;
		if (resourcePath == null) {
			synchronized (StaticResourcePath.class) {
				if (resourcePath == null) {
					resourcePath = new StaticResourcePath();
				}
			}
		}
		return resourcePath;
	}

	public boolean checkResourcePath() {
		if (resource_path != null && !resource_path.equals("")) {
			return true;
		}

		return false;
	}

	/**
	 * A missing key yields "", so checkResourcePath stays false and Rwrapper falls back to its
	 * default.
	 */
	public void setResourcePath(GlobalFinalArgs globalFinalArgs) {
		if (resource_path == null || resource_path.equals("")) {
			SharedPreferences prefs = parentContext.getSharedPreferences(
					"INAVI3D_MGR_PREFERENCE",
					Context.MODE_PRIVATE);
			resource_path = prefs.getString("UfResourcePath", "");
		}
	}
}
