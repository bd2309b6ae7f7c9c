package com.pritabex.sundo.inavi3d.search;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 *   SharedPreference를 이용해서 설정 및 기본값을 저장한다. 
 */
public class Preferences 
{
	/**
	 * Eagerly created singleton with no state. Every method reads and writes through the Context
	 * it is given.
	 */
	private static Preferences instance = new Preferences();
	private static String PREFS = "perf";
	
	public static Preferences get(){
		return instance;
	}
	/**
	 * <pre>
	 * 기본 SharedPreference에 설정값을 저장한다.
	 * </pre>
	 * @param context
	 * @param key : 값을 저장하기 위한 키
	 * @param value : 저장할 내용 
	 */
	public void savePreferences(Context context , String key , boolean value) 
	{
		// This is the app-wide default preference file, shared by every caller. The PerContext
		// variants use a separate file instead.
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, value);
		// commit() blocks the calling thread until the write finishes. Its boolean result is
		// ignored here.
		editor.commit();
	}

	/**
	 * <pre>
	 * 기본 SharedPreference에 설정값을 저장한다.
	 * </pre>
	 * @param context
	 * @param key : 값을 저장하기 위한 키
	 * @param value : 저장할 내용 
	 */
	public void savePreferences(Context context , String key , int value) 
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * <pre>
	 * 기본 SharedPreference에 설정값을 저장한다.
	 * </pre>
	 * @param context
	 * @param key : 값을 저장하기 위한 키
	 * @param value : 저장할 내용 
	 */
	public void savePreferences(Context context , String key , String value) 
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, value);
		editor.commit();
	}
	/**
	 * <pre>
	 * 기본 SharedPreference에서 설정값을 read한다. 값이 없으면 true를 돌려준다.
	 * </pre>
	 * @param context
	 * @param key : 값을 읽기 위한 키
	 */
	public boolean loadPreferences(Context context , String key ) 
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// A missing key yields true, not false.
		return sharedPref.getBoolean(key, true);
	}

	/**
	 * <pre>
	 * 기본 SharedPreference에서 설정값을 read한다.
	 * </pre>
	 * @param context
	 * @param key : 값을 읽기 위한 키
	 * @param valueType : 값이 없을 때의 기본값 
	 */
	public int loadPreferences(Context context , String key, int valueType ) 
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		// The third argument is the default returned when the key is missing, despite its name.
		return sharedPref.getInt(key, valueType);
	}

	/**
	 * <pre>
	 * 기본 SharedPreference에서 설정값을 read한다.
	 * </pre>
	 * @param context
	 * @param key : 값을 읽기 위한 키
	 * @param valueType : 값이 없을 때의 기본값 
	 */
	public String loadPreferences(Context context , String key , String valueType) 
	{
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPref.getString(key, valueType);
	}
	/**
	 * The file is named after the runtime class of context, so each class keeps its own values.
	 * The same key used from two classes does not collide, and an application Context reads a
	 * different file.
	 */
	public void savePreferencesPerContext(Context context , String key ,boolean values) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean(key, values);
		editor.commit();
	}

	/**
	 * <pre>
	 * 컨텍스트 클래스별로 따로 설정값을 저장한다.   
	 * </pre>
	 * @param context
	 * @param key : 값을 저장하기 위한 키
	 * @param values : 저장할 내용 
	 */
	public void savePreferencesPerContext(Context context , String key ,int values) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putInt(key, values);
		editor.commit();
	}	
	/**
	 * <pre>
	 * 컨텍스트 클래스별로 따로 설정값을 저장한다.  
	 * </pre>
	 * @param context
	 * @param key : 값을 저장하기 위한 키
	 * @param values : 저장할 내용 
	 */	
	public void savePreferencesPerContext(Context context , String key ,float values) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putFloat(key, values);
		editor.commit();
	}
	public void savePreferencesPerContext(Context context , String key ,String values) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString(key, values);
		editor.commit();
	}	
	/**
	 * Reading a key stored with a different type throws ClassCastException instead of returning
	 * the default.
	 */
	public boolean loadPreferencesPerContext(Context context , String key , boolean type) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		return sharedPref.getBoolean(key,type);
	}	
	public int loadPreferencesPerContext(Context context , String key , int type) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		return sharedPref.getInt(key,type);
	}	
	public String loadPreferencesPerContext(Context context , String key , String type) 
	{
		SharedPreferences sharedPref = context.getSharedPreferences(context.getClass().getName() , Context.MODE_PRIVATE);
		return sharedPref.getString(key,type);
	}	
}
