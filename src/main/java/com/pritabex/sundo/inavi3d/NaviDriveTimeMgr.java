/*
 * Keeps one shared date and time for the navigation code. The time comes from the GPS fields when
 * any of them is positive, and from the system clock otherwise. MakeCurrentTime refreshes the
 * cached fields. The getters only copy those fields, so they return the constructor defaults until
 * the first refresh. Each source skips repeat work through its own sentinel and sets the other
 * source's sentinel to -1, so switching source recomputes at once.
 */
package com.pritabex.sundo.inavi3d;

import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class NaviDriveTimeMgr {
	private static NaviDriveTimeMgr m_instance = null;
	private int m_nCurYear = 0;
	private int m_nCurMonth = 0;
	private int m_nCurDay = 0;
	private int m_nCurHour = 0;
	private int m_nCurMin = 0;	
	private int m_nCurSecond = 0;
	private int m_nDayOfWeek = 0;
	/**
	 * Last GPS UTC second applied, or -1 when the last update was not from GPS.
	 */
	private int m_nPreSecond = 0;
	private long m_nPreMilisec = 0;
	
	private int[] m_arDate = null;
	private int[] m_arTime = null;
	
	private GregorianCalendar m_Gregorian = null;
	private SimpleDateFormat m_sysDateFormat = null;
    private GregorianCalendar m_sysGregorian = null;
	
	private NaviDriveTimeMgr() {
		if(m_Gregorian == null) {
			m_Gregorian = new GregorianCalendar();
		}
		
		if(m_sysDateFormat == null) {
			m_sysDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.KOREA);
		}
		
        if(m_sysGregorian == null)
        	m_sysGregorian = (GregorianCalendar)GregorianCalendar.getInstance(Locale.KOREA);
		
		// Getters return 2012-01-01 09:00:00 until MakeCurrentTime first runs.
		m_nCurYear = 2012;
		m_nCurMonth = 1;
		m_nCurDay = 1;
		m_nCurHour = 9;
		m_nCurMin = 0;
		m_nCurSecond = 0;
		m_nDayOfWeek = 1;
		m_nPreSecond = -1;
		m_nPreMilisec = -1;
	}
	
	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static NaviDriveTimeMgr GetInstance() {
		if(m_instance == null)
			m_instance = new NaviDriveTimeMgr();
		
		return m_instance;
	}
	
	private boolean IsValidGpsTime(short year, short month, short day, short hour, short min, short second)
	{
		// Only a record with every field zero or below is rejected, and an all-zero record makes
		// the caller fall back to the system clock.
		if( (year > 0) || (month > 0) || (day > 0) || (hour  > 0) || (min > 0) || ( second > 0 ) )
			return true;
		
		return false;
	}
	
	public synchronized void MakeCurrentTime(GPSInfo gpsInfo, MMCInfo mmcInfo) {
		boolean bValidGpsTime = false;
		
		if(gpsInfo== null)
			bValidGpsTime = false;
		else if(IsValidGpsTime(gpsInfo.Date_yy, gpsInfo.Date_mm, gpsInfo.Date_dd, gpsInfo.UTC_hh, gpsInfo.UTC_mm, gpsInfo.UTC_ss))
			bValidGpsTime = true;
		
		if(bValidGpsTime)
		{
			// Calls within the same GPS second keep the cached values.
			if ( m_nPreSecond != gpsInfo.UTC_ss )
			{
				// Year is stored in two digits and month counts from 1, so Date_yy 13 and Date_mm
				// 5 become Calendar year 2013 and month index 4.
				m_Gregorian.set(gpsInfo.Date_yy + 2000, gpsInfo.Date_mm - 1, gpsInfo.Date_dd, gpsInfo.UTC_hh, gpsInfo.UTC_mm, gpsInfo.UTC_ss);
				//TimeZone - 한국 타임존에 맞춰서 GPS시간을 변경 한다.
				m_Gregorian.add(Calendar.HOUR_OF_DAY, 9);
				
				// After the add, the fields read back rolled over: UTC 20:30 on 31 January plus
				// nine hours gives 05:30 on 1 February.
				m_nCurYear = m_Gregorian.get(Calendar.YEAR);
				m_nCurMonth = m_Gregorian.get(Calendar.MONTH) + 1;
				m_nCurDay = m_Gregorian.get(Calendar.DATE);
				m_nCurHour = m_Gregorian.get(Calendar.HOUR_OF_DAY);
				m_nCurMin = m_Gregorian.get(Calendar.MINUTE);
				m_nCurSecond = m_Gregorian.get(Calendar.SECOND);
				m_nDayOfWeek = m_Gregorian.get(Calendar.DAY_OF_WEEK);
				m_nPreSecond = gpsInfo.UTC_ss;
				
				// GPS데이터가 있을때는 Reset해 준다.
				m_nPreMilisec = -1;
			}
		}
		else
		{
			long lCurTime = System.currentTimeMillis();
			
			if( m_nPreMilisec != lCurTime )
			{
				m_Gregorian.setTimeInMillis(lCurTime);
				
				m_nCurYear = m_Gregorian.get(Calendar.YEAR);
				m_nCurMonth = m_Gregorian.get(Calendar.MONTH) + 1;
				m_nCurDay = m_Gregorian.get(Calendar.DATE);
				m_nCurHour = m_Gregorian.get(Calendar.HOUR_OF_DAY);
				m_nCurMin = m_Gregorian.get(Calendar.MINUTE);
				m_nCurSecond = m_Gregorian.get(Calendar.SECOND);
				m_nDayOfWeek = m_Gregorian.get(Calendar.DAY_OF_WEEK);
				
				// 시스템 시간일 때만 현재 시간을 저장한다.
				m_nPreMilisec = lCurTime;
				
				// 시스템 시간일 때는 GPS Reset해 준다.
				m_nPreSecond = -1;
			}
		}
	}
	
	public int GetCurrentHour() {
		return m_nCurHour;
	}
	
	public int GetCurrentMin() {
		return m_nCurMin;
	}
	
	public int GetCurrentSecond() {
		return m_nCurSecond;
	}
	
	public int GetWeekOfDay()
	{
		return m_nDayOfWeek;
	}
	
	/**
	 * Returns one array owned by this object and refilled on each call, so a held reference sees
	 * the next call's values.
	 */
	public int[] GetCurrentDate() {
		if(m_arDate == null)
			m_arDate = new int[3];
		
		m_arDate[0] = m_nCurYear;
		m_arDate[1] = m_nCurMonth;
		m_arDate[2] = m_nCurDay;
		
		return m_arDate;
	}
	
	public void GetCurrentDate(int[] date) {
		if(date == null)
			return;
		
		date[0] = m_nCurYear;
		date[1] = m_nCurMonth;
		date[2] = m_nCurDay;
	}
	
	public int[] GetCurrentTime() {
		if(m_arTime == null)
			m_arTime = new int[3];
		
		m_arTime[0] = m_nCurHour;
		m_arTime[1] = m_nCurMin;
		m_arTime[2] = m_nCurSecond;
		
		return m_arTime;
	}
	
	public synchronized void GetCurrentTime(int[] time) {
		if(time == null)
			return;
		
		time[0] = m_nCurHour;
		time[1] = m_nCurMin;
		time[2] = m_nCurSecond;
	}
	
	/**
	 * Holds the same lock as MakeCurrentTime so date and time come from one update, and returns
	 * the day of week, or -1 if either array is null.
	 */
	public synchronized int GetCurrentDateAndTime(int[] date, int[] time) {
		int nWeekDay = -1;
		if((date == null) || (time == null))
			return nWeekDay;
		
		date[0] = m_nCurYear;
		date[1] = m_nCurMonth;
		date[2] = m_nCurDay;
		
		time[0] = m_nCurHour;
		time[1] = m_nCurMin;
		time[2] = m_nCurSecond;
		
		nWeekDay = m_nDayOfWeek;
		
		return nWeekDay;
	}
	
	/**
	 * Reads the system clock even when GPS time is in use.
	 */
	public String GetStringSystemDateAndTime() {
		m_sysGregorian.setTimeInMillis(System.currentTimeMillis());
		
		return m_sysDateFormat.format(m_sysGregorian.getTimeInMillis());
	}
}
