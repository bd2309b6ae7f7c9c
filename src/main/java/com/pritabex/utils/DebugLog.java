/*
 * Wraps android.util.Log so that messages are written only when log mode is on. It also holds
 * process-wide mode flags, which CheckTestMode sets once from marker directories under the app's
 * external inavi3d/inavidata folder. Until CheckTestMode runs, every flag keeps its false or empty
 * default, so all logging calls stay silent. The lowercase d/i/v/e overloads prefix each message
 * with the caller's class, method and line, read from the stack. The uppercase D/V/E overloads
 * write the text unchanged, and d(Object,int,String) uses a class and a line number supplied by
 * the caller.
 */
package com.pritabex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;

public class DebugLog
{
	static final int DEBUG_MODE = 2;		//Debug Build
	static final int RELEASE_MODE = 0;		//Release Build
	
	private static boolean	m_bLogMode = false; 	// redlog 폴더 존재 확인!!!
	private static boolean	m_bTestMode = false;	// sdtm 폴더 존재 확인!!
	private static boolean	m_bDebugMode = false;
	private static boolean	m_bDevSvrMode = false;	// devsvr 폴더 존재 확인!!
	private static boolean	m_bSamsungInAppTestMode = false;// sstest 폴더 존재 확인!!
	
	// sd2 폴더가 있으면 "-SD2", 없으면 공백
	private static String	m_strExtraModelName = "";
	private static boolean	m_bSireDevSvr = false;	// sire 폴더 존재 확인!!

	/**
	 * Guards CheckTestMode so the directory probes run once per process; later calls, even with a
	 * different Context, leave every flag as it is.
	 */
	private static boolean	bChecked	= false;
	
	public static void d(String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.d("inavi", Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void i(String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.i("inavi", Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void v(String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.v("inavi",  Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void e(String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.e("inavi", Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void d(Object object, int nLineNum, String str)
	{
		if(DebugLog.IsLogMode())
		{
			// Uses the runtime simple class name of object and the line number the caller passes,
			// with no stack lookup; a null object throws NullPointerException once logging is on.
			Log.d("inavi", object.getClass().getSimpleName()+ " (" + nLineNum + ") : "+ str );
		}
	}
	
	public static void d(String TAG, String str)
	{
		if(DebugLog.IsLogMode())
		{
			// Same caller prefix as d(String), but logged under the given tag instead of inavi.
			Log.d(TAG, Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void i(String TAG, String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.i(TAG, Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void v(String TAG, String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.v(TAG,  Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	
	public static void e(String TAG, String str)
	{
		if(DebugLog.IsLogMode())
		{
			Log.e(TAG, Thread.currentThread().getStackTrace()[3].getClassName().substring(Thread.currentThread().getStackTrace()[3].getClassName().lastIndexOf(".")+1) + "." + Thread.currentThread().getStackTrace()[3].getMethodName() + "(" + Thread.currentThread().getStackTrace()[3].getLineNumber() + ")" + "::" + str);
		}
	}
	

	/**
	 * Uppercase variants log the message exactly as given, with no caller prefix.
	 */
	public static void V(String strKey, String strMsg)
	{
		if( DebugLog.IsLogMode() )
			Log.v(strKey, strMsg);
	}
	
	public static void V(String strMsg)
	{
		if( DebugLog.IsLogMode() )
			V("inavi", strMsg);
	}
	
	public static void E(String strKey, String strMsg)
	{
		if( DebugLog.IsLogMode() )
			Log.e(strKey, strMsg);
	}
	
	public static void E(String strMsg)
	{
		if( DebugLog.IsLogMode() )
			E("inavi", strMsg);
	}
	
	public static void D(String strKey, String strMsg)
	{
		if( DebugLog.IsLogMode() )
			Log.d(strKey, strMsg);
	}
	
	public static void D(String strMsg)
	{
		if( DebugLog.IsLogMode() )
			D("inavi", strMsg);
	}

	/**
	 * Builds <external storage>/Android/data/<package>/files/inavi3d/inavidata/ and turns on one
	 * flag for each marker subdirectory found there; for example, an existing .../inavidata/redlog
	 * enables logging. Only the first call has any effect.
	 */
	public static void CheckTestMode( Context ctxt )
	{
		if( !bChecked ){
			bChecked = true;
			// Flags are reset before probing. m_bDevSvrMode and m_bSamsungInAppTestMode are not
			// cleared here, but because this block runs only once they still hold their false
			// defaults.
			m_bTestMode				= false;
			m_bLogMode				= false;
			m_strExtraModelName		= "";
			m_bSireDevSvr			= false;
			
			String strPackageName = ctxt.getPackageName();
			String strInPath = Environment.getExternalStorageDirectory().getAbsolutePath();
			strInPath = strInPath + File.separator + "Android/data/" + strPackageName + "/files/" + "inavi3d" + File.separator;
			
			//Test모드 [ROOT PATH]/sdtm이 있어야 한다.
			String strTestPath		= strInPath + "inavidata" + "/" + "sdtm";
			String strLogPath		= strInPath + "inavidata" + "/" + "redlog";
			String strNamePath		= strInPath + "inavidata" + "/" + "sd2";
			String strDevSvr		= strInPath + "inavidata" + "/" + "devsvr";
			String strSamsungInappTest = strInPath + "inavidata" + "/" + "sstest";
			String strSireSvr		= strInPath + "inavidata" + "/" + "sire";
			
			if( IsModeDirectory(strTestPath) )
				m_bTestMode = true;
			
			if( IsModeDirectory(strLogPath) )
				m_bLogMode = true;
				
			if( IsModeDirectory(strNamePath) )
				m_strExtraModelName = "-SD2";
						
			if (IsModeDirectory(strDevSvr))
				m_bDevSvrMode = true;
			
			if (IsModeDirectory(strSamsungInappTest))
				m_bSamsungInAppTestMode = true;
			
			if (IsModeDirectory(strSireSvr))
				m_bSireDevSvr = true;
			
			// Debug mode comes from the manifest's debuggable flag rather than from a marker
			// directory.
			if( (ctxt.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == ApplicationInfo.FLAG_DEBUGGABLE )
				m_bDebugMode = true;
			
		}
	}
	
	/**
	 * Returns true only when the path exists and is a directory; a missing path or a regular file
	 * with that name gives false.
	 */
	private static boolean IsModeDirectory( String strTestPath )
	{
		boolean bRet = false;
		File fTestMode = new File( strTestPath );
		if( fTestMode.isDirectory() )
			bRet = true;
		
		return bRet;
	}
	
	/**
	 * Each getter only reads its static field, which stays false or empty until CheckTestMode has
	 * run and found the matching marker.
	 */
	public static boolean IsTestMode()
	{
		return m_bTestMode;
	}
	
	public static boolean IsLogMode()
	{
		return m_bLogMode;
	}
	
	public static boolean IsDebugMode()
	{
		return m_bDebugMode;
	}
	
	public static boolean IsDevSvrMode()
	{
		return m_bDevSvrMode;
	}
	
	public static boolean IsSireDevSvrMode()
	{
		return m_bSireDevSvr;
	}
	
	public static boolean IsSamsungInAppTestMode()
	{
		return m_bSamsungInAppTestMode;
	}
	
	public static String GetExtraModelName()
	{
		return m_strExtraModelName;
	}

}
