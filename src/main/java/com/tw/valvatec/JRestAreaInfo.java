/*
 * Rest area record; Init zeroes both ints and nulls both byte arrays, and the constructor calls
 * it.
 */
package com.tw.valvatec;

class JRestAreaInfo
{
	public int		m_lastRest;
	public int 		m_distance;
	public byte   	m_ServiceCode[];
	public byte[]	m_bArrRestName = null;
	
	JRestAreaInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_lastRest = 0;
		m_distance = 0;
		m_ServiceCode = null;
		m_bArrRestName = null;
	}   
}
