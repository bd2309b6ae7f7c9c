/*
 * Holds one route point: an index, a position kept as both lon/lat and reg coordinates, names,
 * map/link/node ids, direction and two flags. Init resets every field, so a new point fails
 * IsValid until coordinates are set. SetData copies another point and fills in a missing
 * coordinate pair through NaviGeo. The Compare methods match points by ids or by exact lon/lat.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import tw.WelteNia.NaviGeo;

public class RpPoint 
{
	private int m_nIndex;         // route point index
	private int m_nLonX;
	private int m_nLatY;
	private int m_nRegX;
	private int m_nRegY;
	
	private String m_strRpPoiName;
	private String m_strRpAdminName;	// 도로명 or 지번
	private boolean m_bOnRoute;
	
	private int m_nMapId;
	private int m_nLinkId;
	private int m_nNodeId;
	
	private int m_nDirection;
	
	private boolean m_bUserSelect;
	
	public RpPoint()
	{
		Init();
	}
	
	/**
	 * The constructor also calls this; -1 marks every number as unset.
	 */
	public void Init()
	{
		m_nIndex	= -1;
		m_nLonX		= -1;
		m_nLatY		= -1;
		m_nRegX		= -1;
		m_nRegY		= -1;
		
		m_strRpPoiName="";
		m_strRpAdminName="";
		m_bOnRoute	= false;
		
		m_nMapId	= -1;
		m_nLinkId	= -1;
		m_nNodeId	= -1;	
		
		m_nDirection	= -1;
		
		m_bUserSelect = false;
	}
	
	public void SetIndex(int idx)
	{
		 m_nIndex = idx;		
	}
	public void SetLonX(int x)
	{
		 m_nLonX = x;
	}
	public void SetLatY(int y)
	{
		 m_nLatY = y;
	}
	
	public void SetRegDpX(int x)
	{
		m_nRegX = x;
	}
	
	public void SetRegDpY(int y)
	{
		m_nRegY = y;
	}
		
	public void SetPoiName(String name)
	{
		m_strRpPoiName=name;
	}
	
	public void SetAdminName(String name)
	{
		m_strRpAdminName=name;
	}
	
	public void SetOnRoute(boolean b)
	{
		m_bOnRoute = b;
	}
	
	public void SetMapId(int mapId)
	{
		m_nMapId = mapId;
	}
	
	public void SetLinkId(int linkId)
	{
		m_nLinkId = linkId;
	}
	
	public void SetNodeId(int nodeId)
	{
		m_nNodeId = nodeId;
	}
	
	public void SetDirection(int dir)
	{
		m_nDirection = dir;
	}
	
	public void SetUserSelect(boolean b)
	{
		m_bUserSelect = b;
	}
	
	public int GetIndex()
	{
		return m_nIndex;
	}

	public int GetLonX()
	{
		return m_nLonX;
	}
	public int GetLatY()
	{
		return m_nLatY;
	}
	
	public int GetRegDpX()
	{
		return m_nRegX;
	}
	
	public int GetRegDpY()
	{
		return m_nRegY;
	}
	
	/**
	 * Uses the POI name only if it is longer than one character, so an empty or one-character POI
	 * name yields the admin name.
	 */
	public String GetName()
	{
		return ((m_strRpPoiName.length()>1)?m_strRpPoiName:m_strRpAdminName);
	}
	
	public String GetPoiName()
	{
		return m_strRpPoiName;
	}
	
	public String GetAdminName()
	{
		return m_strRpAdminName;
	}
	
	public boolean GetOnRoute()
	{
		return m_bOnRoute;
	}
	
	public int GetMapId()
	{
		return m_nMapId;
	}
	
	public int GetLinkId()
	{
		return m_nLinkId;
	}
	
	public int GetNodeId()
	{
		return m_nNodeId;
	}
	
	public int GetDirection()
	{
		return m_nDirection;
	}
	
	public boolean GetUserSelect()
	{
		return m_bUserSelect;
	}
	
	public void SetData(RpPoint rp)
	{
		m_nIndex	= rp.m_nIndex;
		m_nLonX		= rp.m_nLonX;
		m_nLatY		= rp.m_nLatY;
		m_nRegX		= rp.m_nRegX;
		m_nRegY		= rp.m_nRegY;
		
		m_strRpPoiName=rp.m_strRpPoiName;
		m_strRpAdminName=rp.m_strRpAdminName;
		m_bOnRoute	= rp.m_bOnRoute;
		
		m_nMapId	= rp.m_nMapId;
		m_nLinkId	= rp.m_nLinkId;
		m_nNodeId	= rp.m_nNodeId;
		
		m_nDirection= rp.m_nDirection;
		m_bUserSelect = rp.m_bUserSelect;
		
		// Converts only when one pair is above 1 and the other below 1. A copied point with reg
		// (5000, 6000) and lon/lat (-1, -1) gets its lon/lat from reg2LonLat. A point with both
		// pairs set, or neither, stays as copied.
		if((m_nRegX > 1) && (m_nRegY > 1) && (m_nLonX < 1) && (m_nLatY < 1))
			GetRegToLonLat();
		if((m_nLonX > 1) && (m_nLatY > 1) && (m_nRegX < 1) && (m_nRegY < 1))
			GetLonLatToReg();
	}	
	
	/**
	 * NaviGeo writes its results into the one-element arrays, which are then copied into the
	 * lon/lat fields; the reg fields are unchanged.
	 */
	public void GetRegToLonLat()
	{
		int[] nLonX = new int[1];
		int[] nLatY = new int[1];
		NaviGeo.reg2LonLat(m_nRegX, m_nRegY, nLonX, nLatY);
		m_nLonX = nLonX[0];
		m_nLatY = nLatY[0];
	}
	
	public void GetLonLatToReg()
	{
		int[] nRegX = new int[1];
		int[] nRegY = new int[1];
		NaviGeo.lonlat2Reg(m_nLonX, m_nLatY, nRegX, nRegY);
		m_nRegX = nRegX[0];
		m_nRegY = nRegY[0];
		
	}
	
	/**
	 * True only when map, link and node ids all match; CompareEx also requires the same on-route
	 * flag.
	 */
	public boolean Compare(int nMapId, int nLinkId, int nNodeId)
	{
		if((m_nMapId == nMapId && m_nLinkId == nLinkId) && m_nNodeId == nNodeId)
			return true;
		
		return false;
	}
	public boolean CompareEx(int nMapId, int nLinkId, int nNodeId, boolean bOnRoute)
	{
		if((m_nMapId == nMapId && m_nLinkId == nLinkId) && (m_nNodeId == nNodeId && m_bOnRoute == bOnRoute))
			return true;
		
		return false;
	}
	
	/**
	 * Checks lon/lat only, by exact integer equality; reg coordinates are ignored.
	 */
	public boolean CompareCoord(int nLon, int nLat)
	{
		if((m_nLonX == nLon) && (m_nLatY == nLat))
			return true;
		
		return false;
	}
	
	/**
	 * Valid when either pair has both values at least 1, so a point with only reg coordinates
	 * still counts.
	 */
	public boolean IsValid()
	{
		if((m_nLonX >=1 && m_nLatY >=1) || (m_nRegX >=1 && m_nRegY >=1))
			return true;
		else
			return false;
	}
}
