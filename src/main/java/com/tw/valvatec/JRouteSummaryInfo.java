/*
 * Summary record with length, time, start and end link indexes, speed, toll amount, byte-array
 * names and one-byte codes, all at Java defaults.
 */
package com.tw.valvatec;

class JRouteSummaryInfo
{
	public int 		nLength;
	public int 		nTime;
	public int 		nStartLinkIdx;
	public int 		nEndLinkIdx;
	public int 		nEvrageSpeed;
	public int		nTollPay;
	public byte 	szRoadName[];
	public byte 	szTollPay[];
	public byte 	cViaIdx;
	public byte 	cTrafficCode;
	public byte 	cDiscount;
	public byte		cType;
}
