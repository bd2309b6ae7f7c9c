/*
 * Three int fields, distance, time and id, with no constructor logic.
 */
package com.tw.valvatec;

class JNextViaInfo
{
	public int		m_nDistance;
	public int 		m_nTime;
	public int 		m_nID;
}
