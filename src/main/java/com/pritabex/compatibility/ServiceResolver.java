package com.pritabex.compatibility;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

public class ServiceResolver {
	
	public Intent resolve(Context context, Intent i) {
		return resolve(context, i, PackageManager.GET_INTENT_FILTERS);
	}
	
	public Intent resolve(Context context, Intent i, int flags) {
		PackageManager packageManager = context.getPackageManager();
		ResolveInfo resInfo = packageManager.resolveService(i, flags);
		return i.setComponent(new ComponentName(resInfo.serviceInfo.packageName,
				resInfo.serviceInfo.name));
	}
	
}
