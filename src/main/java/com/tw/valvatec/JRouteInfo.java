package com.tw.valvatec;

class JRouteInfo
{
	public int 		m_nRouteTotalDistance;	// all length from start point to dest point
	public int 		m_nRoutePassedDistance; // length from start to cur positon
	public int		m_nRouteRemainDist;		// length from cur position to dest point
	public int		m_nTotalTimeDest;
	public int		m_nLeftTimeDest;

	JRouteInfo()
	{
		Init();
	}
	
	/**
	 * Zeroes every distance and time so a reused object shows nothing from an earlier route.
	 */
	public void Init()
	{
		m_nRouteTotalDistance = 0;
		m_nRoutePassedDistance = 0;
		m_nRouteRemainDist = 0;
		m_nTotalTimeDest = 0;
		m_nLeftTimeDest = 0;
	}
}
