package com.tw.cydavan.remote.mapmatch;

/**
 * Field-only result record with no methods. Position comes both as int lat/lon and as double
 * restlon/restlat; gpsscore is meant to stay within 0 to 100.
 */
public class MMCInfo {

	public int lat;               /* Latitude, Longitude start */
    public int lon;               /* of current road link */
    public int distance;          /* Distance from start node of a link, accuracy is same as map */
    public float displacement;		/* Displacement to be matched */
    public float ir;              /* IR and Speed are for DR */
    public int speed_kmh;       /* Speed */
    public int gpsStatus;
    
    public int gpsscore; // gps match score 0~100
    public byte cHotStart; /* TTFF */
    public byte cPSaveInZone;
    public byte cReserved;
    public byte cLinkInfo;		//	0 : reserve // 1 : transition // 2 : hill road // 3 : stairs

	public double restlon;
	public double restlat;
	public int DRMValue;			// Distance for transition display
	public int linkratio;		// position on the link, 1/1000 (0~1000)
	public int nMMCStatus; /* MMC execution statuc */
	/**
	 * Link-state codes 0 to 2. Nothing in this class assigns them to a field.
	 */
	public static final int LINKSTATE_REVERSE_OVERTWOLANE = 0;
	public static final int LINKSTATE_LINKSTATE_RIGHT = 1;
	public static final int LINKSTATE_REVERSE_ONELANE = 2;
	public int nRoadPassWay;
	public int nCurRoadMMState;
	
    /* returned by the MapMatching */
    public short  mapid; /* MapID */
    public short  linkid; /* Current link status */
    public short  segment; /* Current segment  status */
    public short  status; /* MMC execution status */
    public byte  sDirectEscape; 
    public byte  nIsInBound;    // Record Out Of Map Bound
    public short  speed; /* Speed */
    public short  heading; /* Heading */
    public short  reversed; /* Reserve */
	
}
