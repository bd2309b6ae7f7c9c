/*
 * Mutable record of type, speed, position, map/link ids and extra info bytes. The constructor
 * calls Init, so a new instance and a reset one hold the same state.
 */
package com.tw.valvatec;

class JCCTVInfo
{
	public byte cType;
	public byte cSpeedLimit;
	public short sTime;
	public short sAngle;

	public short sDistance;
	public short sMapID;
	public short sLinkID;

	public int nX;
	public int nY;
	
	public int nID;
	public int nLinkRatio;
	public int nRoadType;
	public int nCurSpeed;
	public int nReversed;
	
	public byte[] m_Reserved;
	
	public byte cAddInfo1;
	public byte cAddInfo2;
	public byte cAddInfo3;
	
	public byte[] cNotUse;
	
	JCCTVInfo()
	{
		Init();
	}
	
	/**
	 * Zeroes every number and sets both byte arrays to null, so m_Reserved and cNotUse must be
	 * reassigned before use after a reset.
	 */
	public void Init()
	{
		cType = 0;
		cSpeedLimit = 0;
		sTime = 0;
		sAngle = 0;

		sDistance = 0;
		sMapID = 0;
		sLinkID = 0;

		nX = 0;
		nY = 0;
		
		nID = 0;
		nLinkRatio = 0;
		nRoadType = 0;
		nCurSpeed = 0;
		nReversed = 0;
		
		m_Reserved = null;
		
		cAddInfo1 = 0;
		cAddInfo2 = 0;
		cAddInfo3 = 0;
		
		cNotUse = null;
	}	
}
