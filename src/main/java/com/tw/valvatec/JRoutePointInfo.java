/*
 * Point with int lon and lat and a byte-array name; Init, run by the constructor, zeroes the
 * coordinates and clears the name.
 */
package com.tw.valvatec;

class JRoutePointInfo
{
	public int 		m_nLon;
	public int  	m_nLat;
	public byte[] 	m_bArrPointName = null;

	JRoutePointInfo()
	{
		Init();
	}
	
	public void Init()
	{	
		m_nLon = 0;
		m_nLat = 0;
		m_bArrPointName = null;
	}   
}
