/*
 * Binds native calls from the navilinkfinder library, loaded at class initialization; the lookup
 * takes coordinates, a range and a NaviProjectionInfo.
 */
package com.tw.galrebex;

public class NativeLinkFinder {

	public native boolean nativeInitialize(String strTxtBinFilePath);
	
	public native void nativeDestroy();
	
	public native boolean nativeFindLinkAndNode(int cur_dtLon , int cur_dtLat , int cur_m_nRange ,NaviProjectionInfo oProjNavi , int disflag); 
    
    static {
    	System.loadLibrary("navilinkfinder"); 
    }
}
