/*
 * Holds a snapshot of distance, time and route-progress figures as plain ints. DataCopy fills the
 * snapshot from a JExtraInfo and a JRouteInfo, and the getters read it back.
 */
package com.tw.valvatec;

public class NaviGuideETCInfo 
{
	private int	m_nDistance;
	private int m_nTime;
	
	
	private int m_nRouteTotalDistance;
	private int m_nRoutePassedDistance;
	private int m_nRouteRemainDist;
	
	private int	m_nTotalTimeDest;
	private int m_nLeftTimeDest;
	
	/**
	 * Package-private, so only code in com.tw.valvatec can create instances. Every field starts at 0.
	 */
	NaviGuideETCInfo()
	{
		Init();
	}
	
	/**
	 * Sets all seven fields back to 0. DataCopy overwrites every field anyway, so this call is
	 * needed only to clear a snapshot.
	 */
	public void Init()
	{
		m_nDistance = 0;
		m_nTime 	= 0;
		
		m_nRouteTotalDistance	= 0;
		m_nRoutePassedDistance	= 0;
		m_nRouteRemainDist		= 0;
		
		m_nTotalTimeDest		= 0;
		m_nLeftTimeDest			= 0;
	}
	
	/**
	 * Overwrites every field from the two sources and returns this, so the call can be chained.
	 * Reading a field of a null argument throws NullPointerException, so both arguments must be
	 * non-null.
	 */
	public NaviGuideETCInfo DataCopy(JExtraInfo jEtcInfo, JRouteInfo jRouteInfo )
	{
		m_nDistance = jEtcInfo.m_nDistance;
		m_nTime = jEtcInfo.m_nTime;
		
		m_nRouteTotalDistance	= jRouteInfo.m_nRouteTotalDistance;
		m_nRoutePassedDistance	= jRouteInfo.m_nRoutePassedDistance;
		m_nRouteRemainDist 		= jRouteInfo.m_nRouteRemainDist; 
		
		m_nTotalTimeDest 		= jRouteInfo.m_nTotalTimeDest;	
		m_nLeftTimeDest			= jRouteInfo.m_nLeftTimeDest;
		
		return this;
	}
	
	
	public int GetDistance()
	{
		return m_nDistance;
	}
	
	public int GetTime()
	{
		return m_nTime;
	}
	
	public int getM_nRouteTotalDistance() {
		return m_nRouteTotalDistance;
	}
	
	public int getM_nRoutePassedDistance() {
		return m_nRoutePassedDistance;
	}
	
	public int getM_nRouteRemainDist() {
		return m_nRouteRemainDist;
	}
	
	public int getM_nTotalTimeDest() {
		return m_nTotalTimeDest;
	}
	
	public int getM_nLeftTimeDest() {
		return m_nLeftTimeDest;
	}
}
