/*
 * Holds the fields shared by every highway-mode entry: a type code from the DefExpressMode MODE_*
 * values, a speed, a name, the remaining distance in metres and a time string. The type code
 * decides which subclass ExpressDataMgr and ExpressListItem build when they copy an entry.
 */
package com.pritabex.expressmode;

public class ExpressBaseObj {
	private short m_nType; //고속도로 모드
	private short m_nSpeed;
	private String m_strName; //NAME
	private int m_nRemainDistMeter; //남은 거리(m)
	private String m_strTime;
	
	public ExpressBaseObj(short nType, short nSpeed, String strName, int nRemainDistMeter, String strTime)
	{
		setExpressType(nType);
		setSpeed(nSpeed);
		setExpressName(strName);
		setRemainDistMeter(nRemainDistMeter);
		setTime(strTime);
	}
	
	/**
	 * Copies each field from the source; a null source leaves the type, speed and distance at 0
	 * and the strings null.
	 */
	public ExpressBaseObj(final ExpressBaseObj obj)
	{
		if(obj != null)
		{
			setExpressType(obj.getExpressType());
			setSpeed(obj.getSpeed());
			setExpressName(obj.getExpressName());
			setRemainDistMeter(obj.getRemainDistMeter());
			setTime(obj.getTime());
		}
	}
	
	public short getExpressType()
	{
		return m_nType;
	}
	public short getSpeed()
	{
		return m_nSpeed;
	}
	public String getExpressName()
	{
		return m_strName;
	}
	public int getRemainDistMeter()
	{
		return m_nRemainDistMeter;
	}
	public String getTime()
	{
		return m_strTime;
	}
	
	public void setExpressType(final short nType)
	{
		m_nType = nType;
	}
	public void setSpeed(final short nSpeed)
	{
		m_nSpeed = nSpeed;
	}
	public void setExpressName(final String strName)
	{
		m_strName = strName;
	}
	public void setRemainDistMeter(final int nRemainDistMeter)
	{
		m_nRemainDistMeter = nRemainDistMeter;
	}
	public void setTime(final String strTime)
	{
		m_strTime = strTime;
	}
}
