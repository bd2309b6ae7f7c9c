/*
 * Parcelable base for cached screen data, adding one abstract destroy hook.
 */
package com.pritabex.DataCache;

import android.os.Parcelable;

public abstract class ActivityDataCache implements Parcelable {
	public abstract boolean DestroyCacheData();
}
