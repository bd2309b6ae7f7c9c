/*
 * Plain record of public fields; the constructor calls Init, which zeroes the numeric fields and
 * clears the flag.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.graphics.Point;

public class NaviZoomLinkRecord {
	public short nMapId;
	public short nLinkId;
	public short nVertex;
	public Point[] ptVertex = null;
	public short nLane;
	public boolean bYellowLine;
	
   public short nRoadPassWay;
   public short nRoadSpec;
   public short nRoadType;
   public short nGateLink;
   public short nLinkLength;
	
	public NaviZoomLinkRecord(){
		Init();
	}
	
	/**
	 * ptVertex is left untouched, so a record reset for reuse keeps its previous array.
	 */
	public void Init(){
      nMapId = 0;	
      nLinkId = 0;	
      nVertex = 0;	
      nLane = 0;
      bYellowLine = false;
      nRoadPassWay = 0;
      nRoadSpec = 0;
      nRoadType = 0;
      nGateLink = 0;
      nLinkLength = 0;
	}
}
