/*
 * Distance plus a byte-array street name; the constructor calls Init, which resets both.
 */
package com.tw.valvatec;

class JRouteSumInfo
{
	public int 		m_nDistance;
	public byte[] 	m_bArrStreetName = null;
	
	JRouteSumInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_nDistance = 0;
		m_bArrStreetName = null;
	}   
}
