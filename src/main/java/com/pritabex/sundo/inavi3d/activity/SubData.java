/*
 * Plain mutable holder with nine public fields and no behavior: the eight ints start at zero and
 * the String starts at null.
 */
package com.pritabex.sundo.inavi3d.activity;

class SubData{ 
	public int nSRSIndex = 0;
	public int nType = 0;
	public String strExtInfo = null;
	public int nStartLinkIdx = 0;
	public int nEndLinkIdx = 0;
	public int nLength = 0;
	public int nTime = 0;
	public int nSectionEverageSpeed = 0;
	public int nSectionTrafficCode = 0;
}
