/*
 * Thin Java front for the native library "hwservice". The static block loads the library once,
 * when the class is initialised, and each public method forwards to a private static native
 * function. A load failure is only logged, so a missing library shows up later as
 * UnsatisfiedLinkError. startserver and stopserver catch that error and return hwErr._UNEXPECTED.
 */
package com.pritabex.sundo.happyteam.happywayard;

import android.os.Build;
import android.util.Log;

public final class hwJni {

	private static final String TAG = "happywayard";
	
	static {
		// A failed load does not stop class initialisation, so hwJni objects can still be created
		// without the native code.
		try {
	        System.loadLibrary("hwservice");
	    } catch (UnsatisfiedLinkError ule) {
	    	Log.e(hwDef.TAG, "<hwJni.static> UnsatisfiedLinkError is occured");
	    } catch (SecurityException se) {
	    	Log.e(hwDef.TAG, "<hwJni.static> SecurityException is occured");
	    } catch (Exception e) {
	    	Log.e(hwDef.TAG, "<hwJni.static> UnknownException is occured");
	    }
	}
	
	public void release() {
		
	}
	
	public int setudsname(int mwtype, String udsname) {
		// There is no catch here, so an UnsatisfiedLinkError reaches the caller, hwServConn.bind.
		return servsetun(mwtype, udsname);
	}
		
	public int startserver(String addr, String mappath, String writepath, 
							int lv_cache, int lv_exp, int use_m0cache, int lv_dp_stats_cache) {
		// This stays _UNEXPECTED if the native call throws; otherwise it becomes the native return
		// code.
		int ret = hwDef.hwErr._UNEXPECTED;
		try {
			// The last argument is 2 on API level 14 or later and 0 below it; for example, SDK_INT
			// 19 passes 2 and SDK_INT 10 passes 0.
			ret = servstart(addr, mappath, writepath, 
							lv_cache, lv_exp, use_m0cache, lv_dp_stats_cache, (Build.VERSION.SDK_INT >= hwDef.VERSION_CODES.ICE_CREAM_SANDWICH) ? 2 : 0);
		} catch (UnsatisfiedLinkError ule) {
			Log.e(hwDef.TAG, "<hwJni.startserver()> UnsatisfiedLinkError is occured");
		}
		
		return ret;
	}
	
	public int stopserver() {
		int ret = hwDef.hwErr._UNEXPECTED;
		try {
			ret = servstop();
		} catch (UnsatisfiedLinkError ule) {
			Log.e(hwDef.TAG, "<hwJni.stopserver()> UnsatisfiedLinkError is occured");
		}
		
		return ret;
	}
	
	private static native int servsetun(int mwtype, String udsname);
	private static native int servstart(String addr, String mappath, String writepath, 
										int lv_cache, int lv_exp, int use_m0cache, int lv_dp_stats_cache, int ics);
	private static native int servstop();
	
}
