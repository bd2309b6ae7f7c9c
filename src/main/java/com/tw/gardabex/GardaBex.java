/*
 * Java front for a native map-record library. Most methods take a link, node or map id or a
 * coordinate, plus a level, fill a caller-supplied record object, array or buffer, and report
 * success as a boolean. GetExHighpasspay returns an int instead.
 */
package com.tw.gardabex;

public class GardaBex {
	
	static {
		// This runs when the class is first used, so a missing native library surfaces there as
		// UnsatisfiedLinkError.
		System.loadLibrary( "com_tw_gardabex_GardaBex" );
	}
	
	native public boolean Init( String strPath );
	native public boolean IsOpen();
	native public boolean GetGuideLinkRecord( int nLinkId, int nLevel, MRGuideLinkRecord gLinkRecord );
	native public boolean GetBasicLinkRecord( int nLinkId, int nLevel, MRBasicLinkRecord bLinkRecord );
	native public boolean GetLinearLinkRecord( int nLinkId, int nLevel, MRLinearLinkRecord lLinkRecord );
	native public boolean GetExtraLinkRecord( int nLinkId, int nLevel, MRExtraLinkRecord eLinkRecord );

	native public boolean GetNodeRecord( int nNodeId, int nLevel, MRNodeRecord nodeRecord );
	native public boolean GetCrossNodeRecord( int nNodeId, int nLevel, MRCrossNodeRecord cNodeRecord );
	native public boolean GetAdjNodeRecord( int nNodeId, int nLevel, MRAdjNodeRecord adjNodeRecord );

	/**
	 * Java arrays cannot grow, so the caller's array length caps how many vertex records can come
	 * back.
	 */
	native public boolean GetVertexRecord( int nLinkId, int nLevel, MRVertexRecord[] vertexRecords );
	
	native public boolean GetExInfo( byte[] buffer, int nLinkId, int nLevel );
	
	native public boolean GetMapIndexLonLat( int nLon, int nLat, MRMapIndex mapIndex );
	native public boolean GetMapIndexMapID( int nMapId, MRMapIndex mapIndex );
	native public boolean GetMapIndexRectLonLat( int nLon, int nLat, MRMapRect mapRect );
	native public boolean GetMapIndexRectMapID( int nMapId, MRMapRect mapRect );
	native public boolean GetLocationLinkRecord( int linkId, int nLevel, MRLocationLinkRecord locLinkRecord );
	
	native public int GetExHighpasspay( int nLon, int nLat);
}
