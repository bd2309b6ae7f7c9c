/*
 * Section record of length, time, link index range, average speed, code bytes and extra byte data,
 * with no initializer.
 */
package com.tw.valvatec;

class JRouteSmrExtInfo
{
	public int 		nLength;
	public int 		nTime;
	public int 		nStartLinkIdx;
	public int 		nEndLinkIdx;
	public int 		nSectionEvrageSpeed;	// 구간의 평균 속도 	
	public byte 	cSectionTrafficCode;
	public byte 	szExtInfo[];
	public byte		cSRSIndex;
	public byte		cType;
}
