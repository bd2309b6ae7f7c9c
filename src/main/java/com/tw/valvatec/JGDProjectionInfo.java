/*
 * Projection result record; Init, run by the constructor, fills its defaults.
 */
package com.tw.valvatec;

class JGDProjectionInfo
{
	public int		m_nMapId;
	public int		m_nLinkId;
	public int		m_nNodeId;
	public int		m_nDirection;
	public int		m_nRetCode;

	JGDProjectionInfo()
	{
		Init();
	}
	
	public void Init()
	{
		// Ids start at -1 rather than 0, so code testing these fields must compare against -1.
		m_nMapId = -1;
		m_nLinkId = -1;
		m_nNodeId = -1;
		m_nDirection = 0;
		m_nRetCode = 1;
	}   
}
