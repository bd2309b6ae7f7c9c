/*
 * Zoom view record of file names, turn and link codes, connected-link angles and lane counts, and
 * turn indexes and distances. The constructor runs Init, which zeroes the scalars and nulls all
 * five arrays.
 */
package com.tw.valvatec;

class JZoomViewInfo
{
	public byte[] m_zoomFileName = null;
	public byte m_turnImgCode;
	
	/**
	 * The count is kept apart from m_conLinkAngle and m_conLinkLaneNum, and nothing here ties it
	 * to their lengths.
	 */
	public byte m_conLinkCnt;	
	public short[] m_conLinkAngle = null;
   
	public byte m_enterLink;
	public byte m_roadType;
	public byte m_zoomViewArrow;
	
	public byte m_uturn;
	public byte m_laneVisibleMode;   //예측전용 (예측도착=1,예측통행=0)
	public byte m_vectorViewType;
	public byte m_reserve;
	
	public int m_turnIndex;	
	public int m_nextTurnIndex;	
	public int m_distCross;
	public int m_nextDistCross;
	public int m_linkOrder;	
	public int m_nextLinkOrder;
	public int m_distToCrossForDp;
	public byte[] m_nextZoomFileName = null;
	public byte[] m_directionName = null;
	public byte[] m_conLinkLaneNum = null;
	
 	JZoomViewInfo()
 	{
 		Init();
 	}

 	/**
 	 * The reset order differs from the declaration order, but this is harmless because no
 	 * assignment reads another field.
 	 */
 	public void Init()
 	{
 		m_turnImgCode = 0;
 		m_roadType = 0;
	
 		m_enterLink = 0;
 		m_zoomViewArrow = 0;	
 		m_conLinkCnt = 0;
	
 		m_uturn = 0;
 		m_laneVisibleMode = 0;   //예측전용 (예측도착=1,예측통행=0)
 		m_vectorViewType = 0;
 		m_reserve = 0;
	
 		m_turnIndex = 0;
 		m_nextTurnIndex = 0;
 		m_distCross = 0;
 		m_nextDistCross = 0;
 		m_linkOrder = 0;
 		m_nextLinkOrder = 0;
 		m_distToCrossForDp = 0;
 		m_zoomFileName = null;
 		m_nextZoomFileName = null;
 		m_directionName = null;
 		m_conLinkAngle = null;
 		m_conLinkLaneNum = null;
 	}	
}
