/*
 * Mutable snapshot of GPS fix fields: date and UTC bytes, direction codes, integer position,
 * quality and satellite counts, and DR and jump flags. The constructor calls Init, which resets
 * every field to zero or false.
 */
package com.tw.valvatec;

class JGPSInfo
{
	public byte		Status;						//N = 1, A = 2
	public byte		Date_DD;
	public byte		Date_MM;
	public byte		Date_YY;
	public byte		UTC_HH;
	public byte		UTC_MM;
	public byte		UTC_SS;
	public byte		LatDir;						//N = 1, S = 2
	public byte		LonDir;						//E = 1, W = 2
	public byte		UsedSatNo;

	public short	Course;
	/**
	 * Lon and Lat are plain ints, and their hemisphere is kept apart in LatDir and LonDir; after
	 * Init those are 0, which matches none of the listed direction codes.
	 */
	public int		Lon;
	public int		Lat;
	public int		Height;

	public int		HDOP;
	public int		nGpsQlty;
	public short	SpeedK;
	public boolean	bIsDR;
	public boolean bIsJump;
	
	public short	GSASVCount;		// gsa
	public short	RedGreen3DSv;		// gsa
	public short	Pink3DSV; 
	
	public byte   Dimension; 
	
	
	public boolean   GPSCNResult;
	public int   SEleResult;
	JGPSInfo()
	{
		Init();
	}
	
	public void Init()
	{
		Status = 0;
		Date_DD = 0;
		Date_MM = 0;
		Date_YY = 0;
		UTC_HH = 0;
		UTC_MM = 0;
		UTC_SS = 0;		
		LatDir = 0;
		LonDir = 0;
		UsedSatNo = 0;

		Course = 0;
		Lon    = 0;
		Lat    = 0;
		Height = 0;

		HDOP = 0;
		nGpsQlty = 0;
		SpeedK = 0 ;
		
		bIsDR = false;
		bIsJump = false;
		GSASVCount = 0;
		RedGreen3DSv= 0;
		Pink3DSV= 0;
		Dimension = 0;
		GPSCNResult= false;
		SEleResult= 0;
	}	
}
