/*
 * Small environment checks against the Android system services, each a static method that takes a
 * Context and returns a boolean. No state is kept between calls. The process and package checks
 * walk the full list the system returns and stop at the first exact name match.
 */
package com.pritabex.adpd.livesearchlib.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class Check {
	/**
	 * Compares each running process name with packageName by exact equality, so a process named
	 * like "pkg:remote" does not match "pkg".
	 */
	public static boolean isPorcessRunning(Context ctx, String packageName) {

		ActivityManager am = (ActivityManager)ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
		for (int i=0; i<appList.size(); i++) {
			ActivityManager.RunningAppProcessInfo rapi = appList.get(i);
			if (rapi.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns true when at least one activity resolves the bare action under MATCH_DEFAULT_ONLY,
	 * which counts only activities that accept the default category.
	 */
	public static boolean isIntentAvailable(Context context, String action) {
		final PackageManager packageManager = context.getPackageManager();
		final Intent intent = new Intent(action);
		List<ResolveInfo> list =
			packageManager.queryIntentActivities(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
		

		return (list.size() > 0);
	}

	/**
	 * Scans installed applications linearly; the GET_UNINSTALLED_PACKAGES flag also lists packages
	 * uninstalled but with data kept.
	 */
	public static boolean isInstalledPackage(Context context, String packageName) {
		List<ApplicationInfo> mInstalledPkgList =
			context.getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);

		for ( ApplicationInfo appInfo : mInstalledPkgList) {
			if ( appInfo.packageName.equals(packageName) ) {
				return true;
			}
		}
		return false;
	}
}
