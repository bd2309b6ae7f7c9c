/*
 * Holds one link projection result as five private ints with plain getters and setters. The
 * constructor calls Init, which a caller can also use to reuse an instance: ids reset to -1,
 * direction to 0 and the return code to 1, so an id that was never set reads as -1.
 */
package com.tw.galrebex;

public class NaviProjectionInfo {

	private int m_nMapId;
	private int m_nLinkId;
	private int m_nNodeId;
	private int m_nDirection;
	private int m_nRetCode;
	
	public NaviProjectionInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_nMapId = -1;
		m_nLinkId = -1;
		m_nNodeId = -1;
		m_nDirection = 0;
		m_nRetCode = 1;
	}
	
	public void SetMapid(int mapid)
	{
		m_nMapId = mapid;
	}
	
	public void SetLinkid(int linkid)
	{
		m_nLinkId = linkid;
	}
	
	public void SetNode(int nodeid)
	{
		m_nNodeId = nodeid;
	}
	
	public void SetDirection(int direc)
	{
		m_nDirection = direc;
	}

	public void SetRetCode(int retcode)
	{
		m_nRetCode = retcode;
	}
	
	public int GetMapID()
	{
		return m_nMapId;
	}
	
	public int GetLinkID()
	{
		return m_nLinkId;
	}

	public int GetNodeID()
	{
		return m_nNodeId;
	}

	public int GetDirection()
	{
		return m_nDirection;
	}

	public int GetRetCode()
	{
		return m_nRetCode;
	}
}
