/*
 * Classifies the device through TelephonyManager as a phone with a number, a phone without a
 * number, or a device with no phone radio. For the latter two it caches device info JSON, a login
 * flag, a cookie string and user info JSON with its save time, in a private SharedPreferences file
 * named after this class. The constructor loads those values only when IsWifi is true, so on a
 * phone with a number they start as null, false and 0. Each setter writes only when its value
 * differs from the cached field, updating both. IsExpired turns the saved user-info time into days
 * left.
 */
package com.pritabex.sundo.inavi3d.auth;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DeviceType {
	private Context	m_ctx;
	private int		m_nDeviceType;
	private String	m_strDevInfoJson;
	private boolean m_bIsLogined;
	private String	m_strCookiesString;
	private String	m_strUserInfoJson;
	private long	m_lUserInfoJsonSaveDate;
	
	public static final int DEV_TYPE_PHONE = 1;
	public static final int DEV_TYPE_PHONE_NO_NUM = 2;
	public static final int DEV_TYPE_WIFI = 3;
	
	public static final String PREF_DEVICE_INFO	= "DEVICE_INFO";
	public static final String PREF_IS_LOGINED	= "IS_LOGINED";
	public static final String PREF_STR_COOKIES	= "STR_COOKIES";
	public static final String PREF_USER_INFO	= "USER_INFO";
	public static final String PREF_USER_INFO_SAVE_DATE	= "USER_INFO_SAVE_DATE";
	
	public DeviceType( Context ctx )
	{
		m_ctx = ctx;
		TelephonyManager telphonyMgr = (TelephonyManager)m_ctx.getSystemService(Context.TELEPHONY_SERVICE);
		
		int nPhoneType = telphonyMgr.getPhoneType();
		if( nPhoneType == TelephonyManager.PHONE_TYPE_NONE)
			m_nDeviceType = DEV_TYPE_WIFI;
		else
		{
			String strPhoneNum = telphonyMgr.getLine1Number();
			if( TextUtils.isEmpty(strPhoneNum) )
				m_nDeviceType = DEV_TYPE_PHONE_NO_NUM;
			else
				m_nDeviceType = DEV_TYPE_PHONE;
		}
		
		if( IsWifi() )
			InitDeviceInfo();
	}
	
	private void InitDeviceInfo()
	{
		SharedPreferences pref = m_ctx.getSharedPreferences( DeviceType.class.getSimpleName(), Context.MODE_PRIVATE );
		m_strDevInfoJson		= pref.getString( PREF_DEVICE_INFO, "" );
		m_bIsLogined			= pref.getBoolean( PREF_IS_LOGINED, false );
		m_strCookiesString		= pref.getString( PREF_STR_COOKIES, null );
		m_strUserInfoJson		= pref.getString( PREF_USER_INFO, null );
		m_lUserInfoJsonSaveDate	= pref.getLong( PREF_USER_INFO_SAVE_DATE, 0 );
	}
	
	protected int GetDevicePhoneType()
	{
		return m_nDeviceType;
	}
	
	public String GetDeviceInfoJSON()
	{
		return m_strDevInfoJson;
	}

	public boolean IsLogined()
	{
		return m_bIsLogined;
	}
	
	public String GetCookiesString()
	{
		return m_strCookiesString;
	}
	
	public String GetUserInfoJSON()
	{
		return m_strUserInfoJson;
	}

	/**
	 * True for both DEV_TYPE_WIFI and DEV_TYPE_PHONE_NO_NUM, so a device without a phone number is
	 * treated like a Wi-Fi-only one.
	 */
	public boolean IsWifi()
	{
		return (GetDevicePhoneType() == DeviceType.DEV_TYPE_PHONE_NO_NUM || GetDevicePhoneType() == DeviceType.DEV_TYPE_WIFI);
	}
	
	public long GetUserInfoSavedDate()
	{
		return m_lUserInfoJsonSaveDate;
	}
	
	/**
	 * Returns the whole days from the current day to the day nRemainDays after the saved date,
	 * with both cut to midnight at fixed GMT+9. It returns -1 if no save time is stored or that
	 * day has passed. With a save at 15:00 and nRemainDays 3, the end is midnight starting day +3:
	 * a check at 10:00 on day +1 gives 2, any time on day +3 gives 0, and day +4 gives -1.
	 */
	public int IsExpired( long lCurUTC0InMillSec, int nRemainDays )
	{
		int nResult = -1;
		long	lLastSaveDate	= GetUserInfoSavedDate();
		
		if( lLastSaveDate > 0 )
		{
			Calendar calFinish = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));
			calFinish.setTimeInMillis(lLastSaveDate);
			calFinish.add(Calendar.DATE, nRemainDays);
			calFinish.set(Calendar.HOUR_OF_DAY, 0);			// 안드로이드는 날짜 데이타가 밀리세컨까지 있음 시/분/초/밀리세컨은 모두 0으로 리셋
			calFinish.set(Calendar.MINUTE, 0);
			calFinish.set(Calendar.SECOND, 0);
			calFinish.set(Calendar.MILLISECOND, 0);

			
			Calendar calCurDate = Calendar.getInstance(TimeZone.getTimeZone("GMT+9"));;
			calCurDate.setTimeInMillis(lCurUTC0InMillSec);
			calCurDate.set(Calendar.HOUR_OF_DAY, 0);			// 안드로이드는 날짜 데이타가 밀리세컨까지 있음 시/분/초/밀리세컨은 모두 0으로 리셋
			calCurDate.set(Calendar.MINUTE, 0);
			calCurDate.set(Calendar.SECOND, 0);
			calCurDate.set(Calendar.MILLISECOND, 0);
			
			// GMT+9 has no daylight saving, so the difference is an exact multiple of 24 hours and
			// toDays loses nothing.
			if( calFinish.getTimeInMillis() >= calCurDate.getTimeInMillis() )
				nResult = (int) TimeUnit.MILLISECONDS.toDays( calFinish.getTimeInMillis() - calCurDate.getTimeInMillis() );
		}
		
		return nResult;
	}
	
	public boolean SetDeviceInfoJSON( String strResultJSON )
	{
		boolean bResult;
		
		// equalsIgnoreCase treats values that differ only in letter case as equal and skips the
		// write; a null field, as on a phone with a number, always leads to a write.
		if( null == m_strDevInfoJson || false == m_strDevInfoJson.equalsIgnoreCase(strResultJSON) )
		{
			SharedPreferences pref = m_ctx.getSharedPreferences( DeviceType.class.getSimpleName(), Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = pref.edit();
			edit.putString( PREF_DEVICE_INFO, strResultJSON );
			// The field is updated before commit, so it holds the new value even when commit
			// returns false.
			m_strDevInfoJson = strResultJSON;
			bResult = edit.commit();
		}
		else
			bResult = true;
		
		return bResult;
	}
	
	public boolean SetLogined( boolean bIsLogined )
	{
		boolean bResult;

		if( m_bIsLogined != bIsLogined )
		{
			SharedPreferences pref = m_ctx.getSharedPreferences( DeviceType.class.getSimpleName(), Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = pref.edit();
			edit.putBoolean( PREF_IS_LOGINED, bIsLogined );
			m_bIsLogined = bIsLogined;
			bResult = edit.commit();
		}
		else
			bResult = true;
		
		return bResult;
	}
	
	public boolean SetCookiesString( String strCookie )
	{
		boolean bResult;
		
		if( null == m_strCookiesString || false == m_strCookiesString.equalsIgnoreCase(strCookie) )
		{
			SharedPreferences pref = m_ctx.getSharedPreferences( DeviceType.class.getSimpleName(), Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = pref.edit();
			edit.putString( PREF_STR_COOKIES, strCookie );
			m_strCookiesString = strCookie;
			bResult = edit.commit();
		}
		else
			bResult = true;
		
		return bResult;
	}
	
	/**
	 * The save time is stored only together with a changed JSON string; passing the same JSON with
	 * a newer time keeps the old time, and IsExpired goes on using it.
	 */
	public boolean SetUserInfoJSON( String strResultJSON, long lSavedDateInMillSec )
	{
		boolean bResult;
		
		if( null == m_strUserInfoJson || false == m_strUserInfoJson.equalsIgnoreCase(strResultJSON) )
		{
			SharedPreferences pref = m_ctx.getSharedPreferences( DeviceType.class.getSimpleName(), Context.MODE_PRIVATE );
			SharedPreferences.Editor edit = pref.edit();
			edit.putString( PREF_USER_INFO, strResultJSON );
			edit.putLong( PREF_USER_INFO_SAVE_DATE, lSavedDateInMillSec );
			m_strUserInfoJson = strResultJSON;
			m_lUserInfoJsonSaveDate = lSavedDateInMillSec;
			bResult = edit.commit();
		}
		else
			bResult = true;
		
		return bResult;
	}
}
