/*
 * Nine int fields covering position, map/link ids, index and related values, with no initializer.
 */
package com.tw.valvatec;

class JViaInfo
{
	public  int	m_nX;
	public  int	m_nY;
	public  int	m_nMapid;
	public  int	m_nLinkid;
	public  int	m_nIndex;
	public  int	m_nID;
	public  int	m_nPass;
	public  int m_nDir;
	public  int m_nLinkRatio;
}
