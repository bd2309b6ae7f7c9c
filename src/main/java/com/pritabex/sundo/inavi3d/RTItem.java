/*
 * Holds one route result: a RouteTbl, the raw route bytes, an option name and a flag set through
 * SetRoute. The fields can be reached both through the accessors and directly from within the
 * package. Clear resets all four to their initial values, setting the option name to an empty
 * string rather than null.
 */
package com.pritabex.sundo.inavi3d;

import com.pritabex.i3dlite.RoutePlan.RouteTbl;

class RTItem
{
	RouteTbl m_rtbl = null;
	byte[] m_routeBuffer;
	String m_strOption = "";;
	boolean m_bRoute = false;
	
	public RTItem()
	{
		m_rtbl = null;
		m_routeBuffer = null;
	}
	
	public void Clear()
	{
		ClearOptionName();
		ClearRoute();
		ClearRouteTbl();
		ClearBuffer();
	}
	
	public void ClearBuffer() { m_routeBuffer = null;}
	public void ClearRoute() { m_bRoute = false; }
	public void ClearOptionName() { m_strOption = ""; }
	public void ClearRouteTbl() { m_rtbl = null; }
	
	public void SetRouteBuffer(byte[] buf) { m_routeBuffer = buf; }
	public void SetRoute(boolean bRoute) { m_bRoute = bRoute; }
	public void SetOptionName(String option) { m_strOption = option; }
	public void SetRouteTbl(RouteTbl rt) { m_rtbl = rt; }
	
	public byte[] GetRouteBuffer() { return m_routeBuffer; }
	public String GetOptionName() { return m_strOption; }
	public RouteTbl GetRouteTbl() { return m_rtbl; }
	public boolean GetRoute() { return m_bRoute; }
}
