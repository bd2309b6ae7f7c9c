/*
 * Stores a local date and time as separate integer fields, filled either through the setters or in
 * one step from a JLocalTime by DataCopy.
 */
package com.tw.valvatec;

public class NaviMainTimeInfo
{
	private int							m_nYear;
	private int							m_nMonth;
	private int							m_nDay;
	private int							m_nHour;
	private int							m_nMinute;
	private int							m_nSecond;
	private int							m_nDayOfWeek; 					

	public NaviMainTimeInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_nYear 		= 0;
		m_nMonth 		= 0;
		m_nDay 	  	= 0;
		m_nHour 		= 0;
		m_nMinute 	= 0;
		m_nSecond 	= 0;
		m_nDayOfWeek 	= 0;
	}
	
	/**
	 * Resets all fields, then copies six of them from jTimeInfo. The day of week is not read
	 * there, so it stays 0 until SetDayOfWeek is called. Returns this so the call can be chained.
	 */
	public NaviMainTimeInfo DataCopy(JLocalTime jTimeInfo)
	{
		Init();
		
		m_nYear 		= jTimeInfo.nLocal_Year;
		m_nMonth 		= jTimeInfo.nLocal_Month;
		m_nDay 	  	= jTimeInfo.nLocal_Day;
		m_nHour 		= jTimeInfo.nLocal_Hour;
		m_nMinute 	= jTimeInfo.nLocal_Minute;
		m_nSecond 	= jTimeInfo.nLocal_Second;

		return this;
	}
	
	public void SetYear(int nY) 
	{ 
		m_nYear = nY;
	}
	public void SetMonth(int nMonth) 
	{ 
		m_nMonth = nMonth;
	}
	public void SetDay(int nD) 
	{ 
		m_nDay = nD;
	}
	public void SetHour(int nH) 
	{ 
		m_nHour = nH;
	}
	public void SetMinute(int nMinute) 
	{ 
		m_nMinute = nMinute;	
	}
	public void SetSecond(int nS) 
	{ 
		m_nSecond = nS;
	}
	public void SetDayOfWeek(int nDayOfWeek) 
	{ 
		m_nDayOfWeek = nDayOfWeek;
	}
	
	public int GetYear() 
	{ 
		return m_nYear;
	}
	public int GetMonth() 
	{ 
		return m_nMonth;
	}
	public int GetDay() 
	{ 
		return m_nDay;
	}
	public int GetHour() 
	{ 
		return m_nHour;
	}
	public int GetMinute() 
	{ 
		return m_nMinute;
	}
	public int GetSecond() 
	{ 
		return m_nSecond;
	}
	public int GetDayOfWeek() 
	{ 
		return m_nDayOfWeek;
	}

}
