/*
 * Turns an implicit service Intent into an explicit one by asking PackageManager for the matching
 * service.
 */
package com.pritabex.compatibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class ServiceResolver {
	
	public Intent resolve(Context context, Intent i) {
		// The default flags are GET_INTENT_FILTERS.
		return resolve(context, i, PackageManager.GET_INTENT_FILTERS);
	}
	
	public Intent resolve(Context context, Intent i, int flags) {
		PackageManager packageManager = context.getPackageManager();
		ResolveInfo resInfo = packageManager.resolveService(i, flags);
		// 맞는 서비스가 없으면 이 앱으로 한정한 intent 를 돌려준다: bind/start 는 실패(false/null)로 끝난다.
		if (resInfo == null || resInfo.serviceInfo == null)
			return i.setPackage(context.getPackageName());
		// setComponent changes the intent that was passed in and returns that same object, so the
		// caller's intent is modified too.
		return i.setComponent(new ComponentName(resInfo.serviceInfo.packageName,
				resInfo.serviceInfo.name));
	}
	
}
