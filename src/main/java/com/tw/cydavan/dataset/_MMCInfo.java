package com.tw.cydavan.dataset;

public class _MMCInfo {
	  public int nMMCStatus;
	  public int nCurRoadMMState;
	  public int lon,lat,distance;  
	  public float ir;
	  /*Lon, Lat :TwSec.of x,y; distance:(with mm);ir*/
	  public float displacement;
	  /**
	   * speed is a short in mm/sec, so it tops out at 32767, about 118 km/h. speed_kmh is a
	   * separate int.
	   */
	  public short mapid,linkid,status,segment,heading,speed,reversed;
	  /* status: MapMatch status; 0:mapmatch Ok:1:SpeedUp, 2:Speed Down,  -1:NOt Use Mapmatch Fixed*/
	  /* heading: 0~360; speed: mm/sec*/
	  public int gpsStatus,gpsscore;
	  public char sDirectEscape, nIsInBound; 
	  public char cHotStart,cPSaveInZone,cLinkInfo,cReserved;         
	  public int nRoadPassWay; // 0 => 1Way; 1 => 2Way   
	  public int DRMValue; //about fail ratio
	  /**
	   * Example: 500 means 0.5.
	   */
	  public int linkratio; /*1/1000:0~1000*/
	  public double restlon,restlat;
	  public int speed_kmh;
}
