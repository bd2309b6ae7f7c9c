/*
 * Point record of map/link ids, coordinates, type, id and speed limit; the public constructor runs
 * Init.
 */
package com.tw.valvatec;

class JCamPoint
{
	public short	sMapID;
	public short	sLinkID;

	public int		nX;
	public int		nY;
	public byte		cType;
	public int		nID;
	public int		nSpeedLimit;

	public JCamPoint()
	{
		Init();
	}
	
	/**
	 * Zeroes every field, so an existing instance can be reused in place.
	 */
	public void Init()
	{
		sMapID = 0;
		sLinkID = 0;

		nX = 0;
		nY = 0;
		cType = 0;
		nID = 0;
		nSpeedLimit = 0;
	}
}
