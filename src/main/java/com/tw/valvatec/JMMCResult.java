/*
 * Mutable result record with map/link ids, heading, speeds, coordinates, scores and byte status
 * flags. The constructor calls Init, which zeroes every field, including the floats and doubles.
 */
package com.tw.valvatec;

class JMMCResult
{
	public int		nMMCStatus;				// MM
	public short	reversed;
	public short	mapid;					
	public short	linkid;					
	public short	heading;					
	public short	segment;
	public short	speed;
	public short	status;
	public int		speed_kmh;			// G/D
	public int		lon;
	public int		lat;
	public int		distance;
	public int		gpsscore;
	public int		gpsStatus;
	public int		linkratio;

	public int   	nRoadPassWay;
	public int		nCurRoadMMState;

	public int 		DRMValue;
	public float     ir; // E/W
	public float     displacement; // E/W
	
	/**
	 * Unlike the int lon and lat above, these are doubles; Init assigns them 0.0f, which widens to
	 * 0.0.
	 */
	public double restlat,restlon;
	
	public byte sDirectEscape;		//0:Out, 1:In, 2:Run, 3:  .. 
	public byte cHotStart;
	
	public byte nIsInBound;			// [0:default, 1: MRUpdated, 2: InBound]
	public byte cPSaveInZone;		// [현재 파워세이브존 여부]

	public byte cLinkInfo;			// [링크타입, 세부분류 포함]

	public byte cReserved;
	
	JMMCResult()
	{
		Init();
	}
	
	/**
	 * nMMCStatus is reset after the shorts, but the order has no effect because no assignment
	 * reads another field.
	 */
	public void Init()
	{
		reversed 	= 0;
		mapid 		= 0;
		linkid 		= 0;
		heading 	= 0;
		segment 	= 0;
		speed 		= 0;
		status 		= 0;
		speed_kmh 	= 0;
		lon 		= 0;
		lat 		= 0;
		distance 	= 0;
		gpsscore 	= 0;
		gpsStatus 	= 0;
		linkratio 	= 0;
		
		nMMCStatus = 0;
		nRoadPassWay = 0;
		nCurRoadMMState = 0;

		DRMValue = 0;
		ir = 0.0f;
		displacement = 0.0f;
		restlat = 0.0f;
		restlon = 0.0f;
		
		sDirectEscape = 0;
		cHotStart = 0;
		nIsInBound = 0;
		cPSaveInZone = 0;
		cLinkInfo = 0;
		cReserved = 0;
	}
}
