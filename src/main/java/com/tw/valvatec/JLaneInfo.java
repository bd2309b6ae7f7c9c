/*
 * Lane record with position, counts and four byte arrays; the constructor calls Init, which zeroes
 * numbers and nulls the arrays.
 */
package com.tw.valvatec;

class JLaneInfo
{
	public int		m_x;
	public int		m_y;
	public short	m_index;
	public short	m_align;
	public short	m_distance;			// next turn point
	public short	m_laneNum;
	public short	m_bhpasslane;
	/**
	 * These arrays are null until assigned and again after Init, so code indexing them needs a
	 * null check.
	 */
	public byte[] 	m_laneCode = null;
	public byte[] 	m_laneType = null;
	public byte[]  	m_laneRecomm = null;
	public byte[] 	m_bArrDirName = null;
	
	JLaneInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_x = 0;
		m_y = 0;
		m_index = 0;
		m_align = 0;
		m_distance = 0;
		m_laneNum = 0;
		m_bhpasslane = 0;			
		m_laneCode = null;
		m_laneType = null;
		m_laneRecomm = null;
		m_bArrDirName = null;
	}
}
