/*
 * Application subclass that, at startup, creates the worker thread pool and reads device
 * information into the static DEVICE_INFO. It then hands submitted work to that pool and shuts the
 * pool down on request. It also serves typefaces loaded from assets, caching each one by its asset
 * path.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.pritabex.WorkerFactoryProc.BaseCallable;
import com.pritabex.WorkerFactoryProc.NaviThreadPoolMgr;
import com.pritabex.WorkerFactoryProc.ResultData;

import java.util.Hashtable;
import java.util.concurrent.Future;

public class INaviApplicationClass extends Application {
	public static NaviDevicesInfo DEVICE_INFO = null;
	public static String DEFAULT_FONT = "fonts/RixGo_B.ttf";
	
	private Context m_parentContext = null;
	private NaviThreadPoolMgr m_workerMgr = null;
	
	/**
	 * A static cache shared by all contexts, keyed by asset path and never cleared.
	 */
	static Hashtable<String, Typeface> idx_typeface = new Hashtable<String, Typeface>();

	@Override
	public void onCreate() {
		super.onCreate();
		m_workerMgr = new NaviThreadPoolMgr();
		ReadDeviceInfo();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	public void SetMainContext(Context ctx) {
		m_parentContext = ctx;
	}

	public Context GetMainContext() {
		return m_parentContext;
	}

	public void TerminateWorkerThread() {
		if (m_workerMgr != null) {
			m_workerMgr.ShutDown();
		}
	}

	/**
	 * Depends on onCreate having created the pool first.
	 */
	public <V> Future<ResultData<V>> AddProc(BaseCallable<ResultData<V>, V> proc) {
		Future<ResultData<V>> ft = m_workerMgr.SubmitWork(proc);
		return ft;
	}

	private void ReadDeviceInfo() {
		DEVICE_INFO = new NaviDevicesInfo();
		DEVICE_INFO.ReadDevicesInfo(getResources());
	}

	
	/**
	 * The font path comes from the first attribute of the NaviTextView styleable, or DEFAULT_FONT
	 * when the attributes or that value are absent. If loading from assets throws, the method
	 * returns null and nothing is cached.
	 */
	public static Typeface getNaviTypeface(Context context, AttributeSet attrs) {
		Typeface t_typeface = null;
		String typefaceName = null;
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NaviTextView);
			typefaceName = typedArray.getString(0);
			typedArray.recycle();
		}
		
		if (typefaceName ==null)
			typefaceName = DEFAULT_FONT;		
			
		try {				
			t_typeface = idx_typeface.get(typefaceName);	// 일단 가져온다.			
			if(t_typeface ==null){							// 없다면 생성해서 저장한다.
				t_typeface = Typeface.createFromAsset(context.getAssets(), typefaceName);
				idx_typeface.put(typefaceName, t_typeface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return t_typeface;
	}	
}
