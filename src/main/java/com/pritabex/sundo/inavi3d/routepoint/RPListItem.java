/*
 * Holds one route-point entry: its index, a longitude/latitude pair, a second registered
 * coordinate pair, names, display flags, map/link/node ids and a direction. clear sets every
 * number to -1, every string to empty and every flag to false. IsValid treats the entry as a real
 * point only when one coordinate pair is fully positive, and RPListAdapter uses that test to
 * choose between a point row and an empty add row.
 */
package com.pritabex.sundo.inavi3d.routepoint;

class RPListItem {
	private int 	m_nIndex;
	private int 	m_nLonX;
	private int 	m_nLatY;
	private int 	m_nRegX;
	private int 	m_nRegY;
	private String 	m_strPoiName;
	private String 	m_strAdminName;
	private boolean m_bOnRoute;
	private boolean m_bAddlistShow;
	private int 	m_nMapId;
	private int 	m_nLinkId;
	private int 	m_nNodeId;
	private int 	m_nDirection;
	private boolean m_bUserSelect;
	
	/**
	 * Starts cleared, so a new item is invalid until coordinates are set.
	 */
	public RPListItem()
	{
		clear();
	}
	
	public void clear()
	{
		m_nIndex = -1;
		m_nLonX = -1;
		m_nLatY = -1;
		m_nRegX = -1;
		m_nRegY = -1;
		m_strPoiName = "";
		m_strAdminName = "";
		m_bOnRoute = false;
		m_bAddlistShow = false;
		m_nMapId = -1;
		m_nLinkId = -1;
		m_nNodeId = -1;
		m_nDirection = -1;
		m_bUserSelect = false;
	}
	
	/**
	 * Copies every field from rp. The string fields end up referring to the same String objects.
	 */
	public void SetData(RPListItem rp)
	{
		m_nIndex = rp.m_nIndex;
		m_nLonX = rp.m_nLonX;
		m_nLatY = rp.m_nLatY;
		m_nRegX = rp.m_nRegX;
		m_nRegY = rp.m_nRegY;
		m_strPoiName = rp.m_strPoiName;
		m_strAdminName = rp.m_strAdminName;
		m_bOnRoute = rp.m_bOnRoute;
		m_bAddlistShow = rp.m_bAddlistShow;
		m_nMapId = rp.m_nMapId;
		m_nLinkId = rp.m_nLinkId;
		m_nNodeId = rp.m_nNodeId;
		m_nDirection = rp.m_nDirection;
		m_bUserSelect = rp.m_bUserSelect;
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
		m_strPoiName = name;
	}
	
	public void SetAdminName(String name)
	{
		m_strAdminName = name;
	}
	
	public void SetOnRoute(boolean onRoute)
	{
		m_bOnRoute = onRoute;
	}
	
	public void SetAddListShow(boolean b)
	{
		m_bAddlistShow = b;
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
	 * Uses the POI name only if it is longer than one character. Otherwise the admin name is used;
	 * for example, a POI name of "" or "A" falls back to the admin name.
	 */
	public String GetName()
	{
		return m_strPoiName.length() > 1 ? m_strPoiName : m_strAdminName;
	}
	
	public String GetPoiName()
	{
		return m_strPoiName;
	}
	
	public String GetAdminName()
	{
		return m_strAdminName;
	}
	
	public boolean GetOnRoute()
	{
		return m_bOnRoute;
	}
	
	boolean GetAddListShow()
	{
		return m_bAddlistShow;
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
	
	/**
	 * Matches only when all three ids are equal. The two-argument form below ignores the node id.
	 */
	public boolean Compare(int nMapId, int nLinkId, int nNodeId)
	{
		return (m_nMapId == nMapId) && (m_nLinkId == nLinkId) && (m_nNodeId == nNodeId);
	}
	
	public boolean Compare(int nMapId, int nLinkId)
	{
		return (m_nMapId == nMapId) && (m_nLinkId == nLinkId);
	}
	
	/**
	 * Either pair is enough. For example, lon 0 and lat 5 fail the first test, but reg 3 and 4
	 * pass, so the item is valid; all values at -1 give false.
	 */
	public boolean IsValid()
	{
		return (m_nLonX >= 1 && m_nLatY >= 1) || (m_nRegX >= 1 && m_nRegY >= 1);
	}
	
}
