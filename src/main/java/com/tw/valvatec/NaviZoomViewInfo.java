/*
 * Holds one zoom-view record copied from a JZoomViewInfo: byte codes, current and next turn
 * indexes, crossing distances, link orders, three names converted from EUC bytes through
 * Guidance.EUC2UTF, and two per-link arrays of lane numbers and angles. Init zeroes the numbers
 * and nulls the names and arrays; DataCopy overwrites the record from the source. Getters hand
 * back the stored values, and naviLog dumps the record to the debug log under the tag "naviDebug".
 */
package com.tw.valvatec;

import android.util.Log;

public class NaviZoomViewInfo {
	/**
	 * These are signed Java bytes like the source fields, so any value above 127 coming from the
	 * source reads back negative through the getters.
	 */
	private byte   m_cTurnImgCode;
	private byte   m_cRoadType;
	private byte   m_cEnterLink;
	private byte   m_cZoomViewArrow;
	private byte   m_cConLinkCnt;
	private byte   m_cUturn;
	private byte   m_cLaneVisibleMode;
	private byte   m_cVectorViewType;
	private byte   m_cReserve;

	private int m_nTurnIndex;
	private int m_nNextTurnIndex;
	private int m_nDistCross;
	private int m_nNextDistCross;
	private int m_nLinkOrder;
	private int m_nNextLinkOrder;
	private int m_nDistToCrossForDp;//분기점까지 도달거리
	
	private String m_strZoomFileName;
	private String m_strNextZoomFileName;
	private String m_strDirectionName;
	
	/**
	 * Both arrays hold clones made in DataCopy, so later changes to the source arrays do not reach
	 * this record.
	 */
	private byte[] m_ConLinkLaneNum;
	private short[] m_conLinkAngle;
	
	public NaviZoomViewInfo() {
		Init();
	}
	
	public void Init() {
		m_cTurnImgCode 		= 0;
		m_cRoadType 		= 0;
		m_cEnterLink 		= 0;
		m_cZoomViewArrow 	= 0;
		m_cConLinkCnt 		= 0;
		m_cUturn 			= 0;
		m_cLaneVisibleMode 	= 0;
		m_cVectorViewType 	= 0;
		m_cReserve 			= 0;
		m_nTurnIndex 		= 0;
		m_nNextTurnIndex 	= 0;
		m_nDistCross 		= 0;
		m_nNextDistCross 	= 0;
		m_nLinkOrder 		= 0;
		m_nNextLinkOrder 	= 0;
		m_nDistToCrossForDp = 0;
		
		m_strZoomFileName 	   = null;
		m_strNextZoomFileName  = null;

		m_strDirectionName     = null;
		
		m_ConLinkLaneNum = null;
		m_conLinkAngle   = null;
	}

	/**
	 * No Init call here, unlike NaviTurnInfo: numbers and names are overwritten on each call, but
	 * an array whose source is null keeps whatever an earlier copy stored, so call Init first for
	 * a clean record.
	 */
	public void DataCopy(JZoomViewInfo Ft) {
		m_cTurnImgCode 		= Ft.m_turnImgCode;
		m_cRoadType 		= Ft.m_roadType;
		m_cEnterLink 		= Ft.m_enterLink;
		m_cZoomViewArrow 	= Ft.m_zoomViewArrow;
		m_cConLinkCnt 		= Ft.m_conLinkCnt;
		m_cUturn 			= Ft.m_uturn;
		m_cLaneVisibleMode 	= Ft.m_laneVisibleMode;
		m_cVectorViewType 	= Ft.m_vectorViewType;
		m_cReserve 			= Ft.m_reserve;
		m_nTurnIndex 		= Ft.m_turnIndex;
		m_nNextTurnIndex 	= Ft.m_nextTurnIndex;
		m_nDistCross 		= Ft.m_distCross;
		m_nNextDistCross 	= Ft.m_nextDistCross;
		m_nLinkOrder 		= Ft.m_linkOrder;
		m_nNextLinkOrder 	= Ft.m_nextLinkOrder;
		m_nDistToCrossForDp	= Ft.m_distToCrossForDp;
	
		// Each name goes to Guidance.EUC2UTF with no null check here; only the two arrays below
		// are guarded.
		m_strZoomFileName  		= Guidance.EUC2UTF(Ft.m_zoomFileName);
		m_strNextZoomFileName  	= Guidance.EUC2UTF(Ft.m_nextZoomFileName);
		m_strDirectionName		= Guidance.EUC2UTF(Ft.m_directionName);
		
		if(Ft.m_conLinkLaneNum != null){
			// Cloning a primitive array copies its values, so this record owns an independent
			// copy.
			m_ConLinkLaneNum = Ft.m_conLinkLaneNum.clone();
		}
		
		if(Ft.m_conLinkAngle != null){
			m_conLinkAngle = Ft.m_conLinkAngle.clone();
		}
	}
	
	public byte GetTurnImgCode(){
		return m_cTurnImgCode;
	}
	
	public byte GetRoadType(){
		return m_cRoadType;
	}
	
	public byte GetEnterLink(){
		return m_cEnterLink;
	}
	
	public byte GetZoomViewArrow(){
		return m_cZoomViewArrow;
	}
	
	public byte GetConLinkCnt(){
		return m_cConLinkCnt;
	}
	
	public byte GetUturn(){
		return m_cUturn;
	}
	
	public byte GetLaneVisibleMode(){
		return m_cLaneVisibleMode;
	}	
	
	public byte GetVectorViewType(){
		return m_cVectorViewType;
	}
	
	public int GetTurnIndex(){
		return m_nTurnIndex;
	}
	
	public int GetNextTurnIndex(){
		return m_nNextTurnIndex;
	}
	
	public int GetDistToCrossForDp(){
		return m_nDistToCrossForDp;
	}
	
	public String GetZoomFileName(){
		return m_strZoomFileName;
	}
	
	public String GetNextZoomFileName(){
		return m_strNextZoomFileName;
	}
	
	public String GetDirectionName(){
		return m_strDirectionName;
	}
	
	/**
	 * Returns the stored array itself, not a copy, so a caller writing into it changes this
	 * record; it is null until a DataCopy sees a non-null source array.
	 */
	public byte[] GetConLinkLaneNum(){
		return m_ConLinkLaneNum;
	}
	
	public short[] GetConLinkAngle(){
		return m_conLinkAngle;
	}
	
	public int  GetLinkOrder(){
		return m_nLinkOrder;
	}
	
	public int  GetNextLinkOrder(){
		return m_nNextLinkOrder;
	}

	/**
	 * Logs every number except m_cReserve and both file names but not m_strDirectionName, then
	 * each array element as index and value between separator lines, for example " [0 , 2 ]" for
	 * lane number 2 at index 0.
	 */
	public void naviLog(){
		Log.d("naviDebug", "=======================================================");
		Log.d("naviDebug", "\t                  ZoomViewInfo");
		Log.d("naviDebug", "-------------------------------------------------------");
		Log.d("naviDebug", "m_cTurnImgCode = " + m_cTurnImgCode);
		Log.d("naviDebug", "m_cRoadType = " + m_cRoadType);
		Log.d("naviDebug", "m_cEnterLink = " + m_cEnterLink);
		Log.d("naviDebug", "m_cZoomViewArrow = " + m_cZoomViewArrow);
		Log.d("naviDebug", "m_cConLinkCnt = " + m_cConLinkCnt);
		Log.d("naviDebug", "m_cUturn = " + m_cUturn);
		Log.d("naviDebug", "m_cLaneVisibleMode = " + m_cLaneVisibleMode);
		Log.d("naviDebug", "m_cVectorViewType = " + m_cVectorViewType);
		Log.d("naviDebug", "m_nTurnIndex = " + m_nTurnIndex);
		Log.d("naviDebug", "m_nNextTurnIndex = " + m_nNextTurnIndex);
		Log.d("naviDebug", "m_nDistCross = " + m_nDistCross);
		Log.d("naviDebug", "m_nNextDistCross = " + m_nNextDistCross);
		Log.d("naviDebug", "m_nLinkOrder = " + m_nLinkOrder);
		Log.d("naviDebug", "m_nNextLinkOrder = " + m_nNextLinkOrder);
		Log.d("naviDebug", "m_nDistToCrossForDp = " + m_nDistToCrossForDp);
		Log.d("naviDebug", "m_strZoomFileName = " + m_strZoomFileName);
		Log.d("naviDebug", "m_strNextZoomFileName = " + m_strNextZoomFileName);
		Log.d("naviDebug", "---------------------------");
		Log.d("naviDebug", "------m_ConLinkLaneNum-----");
		// Skipped when null, which is the state after Init or until a copy brings lane data.
		if(m_ConLinkLaneNum != null){
			Log.d("naviDebug", "---------------------------");
			for(int i=0; i<m_ConLinkLaneNum.length; i++){
				
				Log.d("naviDebug", " [" + i +" , " + m_ConLinkLaneNum[i] + " ]");
				Log.d("naviDebug", "---------------------------");
			}
		}
		Log.d("naviDebug", "---------------------------");
		Log.d("naviDebug", "------m_conLinkAngle-------");
		if(m_conLinkAngle != null){
			Log.d("naviDebug", "---------------------------");
			for(int i=0; i<m_conLinkAngle.length; i++){
				
				Log.d("naviDebug", " [" + i +" , " + m_conLinkAngle[i] + " ]");
				Log.d("naviDebug", "---------------------------");
			}
		}
		Log.d("naviDebug", "=======================================================");
	}
}
