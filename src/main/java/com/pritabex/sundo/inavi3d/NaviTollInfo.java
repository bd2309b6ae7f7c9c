/*
 * Plain holder for one toll entry (route index, payment, discount rate, discount type and name),
 * filled through setters and read through getters.
 */
package com.pritabex.sundo.inavi3d;

public class NaviTollInfo {
	private short m_sRouteIdx;
	private int m_sPay;
	private byte m_bDCRate;
	private byte m_bDCType;
	private String m_strName;

	public NaviTollInfo()
	{
		Init();
	}

	/**
	 * Resets to the defaults -1, -1, -1, 0 and "", so an instance can be reused; the constructor
	 * also calls it.
	 */
	public void Init()
	{
		m_sRouteIdx = -1;
		m_sPay = -1;
		m_bDCRate = -1;
		m_bDCType = 0;
		m_strName = "";
	}

	public void SetRouteIdx(short sIdx) { m_sRouteIdx = sIdx;}
	public void SetPay	(int sPay)	 { m_sPay = sPay;}
	public void SetDCRate(byte bRate) { m_bDCRate = bRate;}
	public void SetDCType(byte bType) { m_bDCType = bType;}
	public void SetTollName(String strName) { m_strName = strName;}

	public short GetRouteIdx() { return m_sRouteIdx; }
	public int GetPay()  	  { return m_sPay; }
	public byte GetDCRate()  { return m_bDCRate; }
	public byte GetDCType() { return m_bDCType;	}
	public String GetTollName() { return m_strName; }


}
