/*
 * Android Service that does its setup on each bind or rebind. It reads the map path, write path,
 * levels and per-middleware names from the intent extras, binds the middleware connections through
 * hwMWMng, then starts the native server through hwJni. onCreate builds the hwJni and the
 * three-slot manager, and onDestroy stops the native server. onStartCommand returns START_STICKY,
 * so the system re-creates the service after killing it. Every bind path returns the same empty
 * Binder, and results are only logged.
 */
package com.pritabex.sundo.happyteam.happywayard;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.pritabex.sundo.inavi3d.R;

public class hwardSvr extends Service {

	private static final String TAG = "happywayard";
		
	private hwJni _hwjni = null;
	private hwMWMng _mwmng = null;
	
	private Binder _binder = new Binder() {};
	
	private String _mappath = null;
	private String _writepath = null;
	
	/**
	 * -1 marks a level the caller did not supply; bind stops early while either of these two
	 * levels is still -1.
	 */
	private int _lv_cache = -1;
	private int _lv_exp = -1;
	/**
	 * These default to 1 when the caller omits the matching extras.
	 */
	private int _use_m0cache = 1;
	private int _lv_dp_stats_cache = 1;

	@Override
	public void onCreate() {
		
		_hwjni = new hwJni();
		if (_hwjni != null) {
			_mwmng = new hwMWMng(hwDef.HWDEF_MW_CNT);
			if (_mwmng == null) {
				
			}
		}
		
	}

	@Override
	public void onDestroy() {
		
		// The native server is stopped here whether or not startserver succeeded.
		_hwjni.stopserver();
		
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent in) {
		return bind(in);
	}
	@Override
	public void onRebind(Intent in) {
		// A rebind reads every extra again and calls the native start again. Bind names already
		// set are kept, because the setters only fill empty values.
		bind(in);
	}
	public IBinder bind(Intent in) {
		
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> is called!");
		
		_mappath = in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRMAPPATH");
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> mappath is (" + _mappath + ")");
		
		_writepath = in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRWRITEPATH");		
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> writepath is (" + _writepath + ")");
		
		_lv_cache = in.getIntExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRCACHELEVEL", -1);
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> lv_cache is (" + _lv_cache + ")");
		
		_lv_exp = in.getIntExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVREXPLEVEL", -1);
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> lv_exp is (" + _lv_exp + ")");
		
		_use_m0cache = in.getIntExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRUSEM0CACHE", 1);
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> use_m0cache is (" + _use_m0cache + ")");
		
		_lv_dp_stats_cache = in.getIntExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRDPSTATSCACHELEVEL", 1);
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> lv_dp_stats_cache is (" + _lv_dp_stats_cache + ")");

		
		//check initialization informaion
		if (_mappath == null || _writepath == null || _lv_cache == -1 || _lv_exp == -1) {
			Log.e(hwDef.TAG, "<hwardSvr.onCreate()> failed to receive initialization information");
			return _binder;
		}
		
		//set server id
		_mwmng.getitem(hwDef.HWDEF_MW_TPEG).bindname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTPEGNAME"));
		_mwmng.getitem(hwDef.HWDEF_MW_TPEG).sockname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTPEGSOCKNAME"));
		
		_mwmng.getitem(hwDef.HWDEF_MW_TCON).bindname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTCONNAME"));
		_mwmng.getitem(hwDef.HWDEF_MW_TCON).sockname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTCONSOCKNAME"));
		
		_mwmng.getitem(hwDef.HWDEF_MW_TCONEXT).bindname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTCONEXTNAME"));
		_mwmng.getitem(hwDef.HWDEF_MW_TCONEXT).sockname(in.getStringExtra("com.pritabex.sundo.happyteam.happywayard.hwardSvr.HWSVRTCONEXTSOCKNAME"));
		
		//initialize margware
		int retmwbind = _mwmng.bind(this);		
		if (retmwbind != hwDef.hwErr._SUCCESS) {
			
			Log.e(hwDef.TAG, "<hwardSvr.onCreate()> error is occured. err(" + retmwbind +")");
			return _binder;
			
		}
		
		//start native service
		String addr = getString(R.string.hwsvr_uds_name);
		
		int servret = _hwjni.startserver(addr, _mappath, _writepath, _lv_cache, _lv_exp, _use_m0cache, _lv_dp_stats_cache);
		// Success and failure are both logged at info level, and the binder is returned either
		// way.
		if (servret != hwDef.hwErr._SUCCESS) {
			String errmsg = "["+ getString(R.string.app_name)  +"] "
							+ "<hwardSvr.onCreate()> Failed to call to startserver. errnum(" + servret + ")";
			Log.i(hwDef.TAG, errmsg);
		} else {
			String errmsg = "["+ getString(R.string.app_name)  +"] "
							+ "<hwardSvr.onCreate()> Succeded to call to startserver.";
			Log.i(hwDef.TAG, errmsg);
		}
		
		Log.i(hwDef.TAG, "<hwardSvr.onBind()> is ended successfully!");
		return _binder;
		
	}
	
	@Override
	public boolean onUnbind(Intent in) {

    	return true;
    	
	}
	
	/**
	 * Package-private accessor that hwServConn.bind uses to pass socket names to native code.
	 */
	hwJni hwjni() {
		return _hwjni;
	}
	
}
