/*
 * Field-only holder for a road number, a road type and a byte-array name.
 */
package com.tw.valvatec;

class JMajorRoad
{
	public int 		nRoadNum;
	public int	 	nRoadType;
	public byte  	szRoadName[];
}
