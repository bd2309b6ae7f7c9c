/*
 * Holds a route point's longitude, latitude and name, which Init clears to 0 or null.
 */
package com.tw.valvatec;

public class NaviRoutePointInfo
{
	public int				m_nLon;
	public int				m_nLat;
	public String 			m_bArrPointName;

	public NaviRoutePointInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_nLon 		= 0;
		m_nLat 			= 0;
		m_bArrPointName	= null;
	}
}
