/*
 * Holds a distance, a time and six separate pay totals as ints.
 */
package com.tw.valvatec;

class JExtraInfo
{	
	public int	m_nDistance;
	public int 	m_nTime;
	public int	m_nTotalPay_0;
	public int	m_nTotalPay_1;
	public int	m_nTotalPay_2;
	public int	m_nTotalPay_3;
	public int	m_nTotalPay_4;
	public int	m_nTotalPay_5;

	JExtraInfo()
	{
		Init();
	}
	
	/**
	 * Resets all eight ints to 0; the constructor calls it, and it can be called again to reuse an
	 * instance.
	 */
	public void Init()
	{
		m_nDistance = 0;
		m_nTime = 0;
		m_nTotalPay_0 = 0;
		m_nTotalPay_1 = 0;
		m_nTotalPay_2 = 0;
		m_nTotalPay_3 = 0;
		m_nTotalPay_4 = 0;
		m_nTotalPay_5 = 0;
	}   
}
