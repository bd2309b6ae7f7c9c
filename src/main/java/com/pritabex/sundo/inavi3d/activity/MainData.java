/*
 * Holds one record of route values as public fields. The constructor sets each to zero and the
 * road name to null. RSumList pairs one with SubData entries.
 */
package com.pritabex.sundo.inavi3d.activity;

class MainData
{
	public int nType;
	public int nViaIdx;
	public int nTrafficCode;
	public int nStartLinkIdx;
	public int nEndLinkIdx;
	public int nLength;
	public int nEvrageSpeed;
	public String strRoadname;
	public int nTollPay;
	public int nDiscount;
	public int nDcType;
	public int nSubCnt;
	public int nTime;
	
	public MainData()
	{
		nType = 0;
		nViaIdx = 0;
		nTrafficCode = 0;
		nStartLinkIdx = 0;
		nEndLinkIdx = 0;
		nLength = 0;
		nEvrageSpeed = 0;
		strRoadname = null;
		nTollPay = 0;
		nDiscount = 0;
		nDcType = 0;
		nSubCnt = 0;
		nTime = 0;
	}
};
