/*
 * Builds a snapshot of the road network around a turn for a zoomed view, plus the turn link's lane
 * list. MakeVectorZoomInfo centres a square view on one node of the given link and hands that link
 * to AppendLink. AppendLink stores the link's points in the record pool and calls Expand for each
 * end node that lies inside the square. Expand then appends neighbouring links, either across a
 * map boundary or through the node's junction, so the search keeps growing until nodes fall
 * outside the square or the pool is full. SetMRAdapter must be called first, and Init must be
 * called again after ClearData.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.graphics.Point;
import android.graphics.Rect;

import com.tw.gardabex.MRAdjNodeRecord;
import com.tw.gardabex.MRBasicLinkRecord;
import com.tw.gardabex.MRCrossNodeRecord;
import com.tw.gardabex.MRExInfoRecord;
import com.tw.gardabex.MRExtraLinkRecord;
import com.tw.gardabex.MRGuideLinkRecord;
import com.tw.gardabex.MRLinearLinkRecord;
import com.tw.gardabex.MRMapIndex;
import com.tw.gardabex.MRNodeRecord;
import com.tw.gardabex.MRVertexRecord;
import com.tw.gardabex.NaviGardaBexAdapter;

import java.util.Arrays;

public class NaviDisplayZoomAdapter {
	/**
	 * Upper bound on lanes kept; the count read from the lane record is clamped to this.
	 */
	private final int MAX_LANE_NUM			= 26;
	/**
	 * Half the side of the view square in converted coordinates: a centre of (500, 300) gives left
	 * 400, right 600, top 200, bottom 400.
	 */
	private final int ZOOMVIEW_AREA_BOUND	= 100;
	/**
	 * Capacity of the link pool; once it is full AppendLink returns at once, which also ends the
	 * expansion.
	 */
	private final int MAX_LINK				= 1000;
	
	/**
	 * Three parallel arrays indexed by lane; only the first m_nTurnLaneNum entries are meaningful.
	 */
	int []					m_TurnLaneInfo		= null;
	int []					m_TurnLaneType		= null;
	int []					m_TurnLaneLink		= null;
	int						m_nTurnLaneNum		= 0;
	
	/**
	 * Preallocated pool whose entries are reused; only indices below m_nLinkRecord are valid for
	 * the current view.
	 */
	NaviZoomLinkRecord []	m_LinkRecord		= null;
	int						m_nLinkRecord		= 0;
	
	NaviGardaBexAdapter		m_MRAdapter			= null;
	Rect					m_ViewRect			= null;
	
	public NaviDisplayZoomAdapter() {
		Init();
	}
	
	/**
	 * Storage is allocated only when null, so repeated calls reuse the same arrays and pool and
	 * just zero them.
	 */
	public void Init() {
		m_nTurnLaneNum	= 0;
		m_nLinkRecord	= 0;
		
		if (m_TurnLaneInfo == null) m_TurnLaneInfo = new int[MAX_LANE_NUM];
		Arrays.fill(m_TurnLaneInfo, 0);
		if (m_TurnLaneType == null) m_TurnLaneType = new int[MAX_LANE_NUM];
		Arrays.fill(m_TurnLaneType, 0);
		if (m_TurnLaneLink == null) m_TurnLaneLink = new int[MAX_LANE_NUM];
		Arrays.fill(m_TurnLaneLink, 0);
		
		if (m_ViewRect == null) m_ViewRect = new Rect();
		m_ViewRect.set(0, 0, 0, 0);
		
		if (m_LinkRecord == null) {
			m_LinkRecord = new NaviZoomLinkRecord[MAX_LINK];
			for (int i=0; i<MAX_LINK;i++)
				m_LinkRecord[i]	= new NaviZoomLinkRecord();
		}
	}
	
	/**
	 * Drops every array, the rectangle and the pool, so Init must run again before
	 * MakeVectorZoomInfo or the lane getters are used.
	 */
	public void ClearData() {
		m_nTurnLaneNum	= 0;
		m_nLinkRecord	= 0;
		m_TurnLaneInfo	= null;
		m_TurnLaneType	= null;
		m_TurnLaneLink	= null;
		m_ViewRect		= null;
		if (m_LinkRecord != null)
			for (int i=0; i<MAX_LINK; i++) m_LinkRecord[i] = null;
		m_LinkRecord = null;
	}
	
	/**
	 * Once an adapter is stored, later calls are ignored.
	 */
	public void SetMRAdapter(NaviGardaBexAdapter mr) { if (m_MRAdapter == null) m_MRAdapter = mr; }
	
	public int GetZoomLinkRecordCnt() { return m_nLinkRecord; }
	/**
	 * Returns the whole pool; callers should read only the first GetZoomLinkRecordCnt() entries.
	 */
	public NaviZoomLinkRecord [] GetZoomLinkRecord() { return m_LinkRecord; }
	public int GetTurnLinkLaneCnt() { return m_nTurnLaneNum; }
	
	/**
	 * Each caller array must hold at least GetTurnLinkLaneCnt() entries; returns 0 without copying
	 * if any array is null.
	 */
	public int GetTurnLinkLaneInfo(int [] laneInfo, int [] laneType, int [] laneLink) {
		if (laneInfo == null || laneType == null || laneLink == null)
			return 0;
		
		for (int i=0; i<m_nTurnLaneNum; i++) {
			laneInfo[i]	= m_TurnLaneInfo[i];
			laneType[i]	= m_TurnLaneType[i];
			laneLink[i]	= m_TurnLaneLink[i];
		}
		return m_nTurnLaneNum;
	}
	
	/**
	 * Lane info is refreshed before the map and link reads, so it can change even when this
	 * returns false. A nonzero nTurnDir centres the view on the link's start node instead of its
	 * end node.
	 */
	public boolean MakeVectorZoomInfo(int nMapID, int nLinkID, int nTurnDir, int nTurnIndex) {
		if (m_MRAdapter == null) return false;
		
		CheckMainLinkLaneInfo(nMapID, nLinkID, nTurnDir);
		
		MRMapIndex		mapIndex	= new MRMapIndex();
		if (!m_MRAdapter.GetMapIndex(nMapID, mapIndex))
			return false;
		
		MRBasicLinkRecord	linkRec		= new MRBasicLinkRecord();
		if (!m_MRAdapter.ReadRecord(nMapID, nLinkID, linkRec))
			return false;
		
		MRLinearLinkRecord	LlinkRec = new MRLinearLinkRecord();
		if (!m_MRAdapter.ReadRecord(nMapID, nLinkID, LlinkRec))
			return false;
		
		m_nLinkRecord	= 0;
		boolean	bReverse		= false;
		if (nTurnDir != 0) bReverse	= true;
		
		MRNodeRecord nodeRec = new MRNodeRecord();
		if (!bReverse) {
			if (!m_MRAdapter.ReadRecord(nMapID, linkRec.m_unENodeId, nodeRec))
				return false;
		}else{
			if (!m_MRAdapter.ReadRecord(nMapID, linkRec.m_unSNodeId, nodeRec))
				return false;
		}
		
		int [] nCenterX = new int[1];
		int [] nCenterY = new int[1];
		// Node coordinates are 16-bit offsets from the map's left/bottom corner, masked to stay
		// unsigned; if Sec2Reg rejects the point, the centre stays at (0, 0).
		Sec2Reg((nodeRec.m_unX & 0xFFFF) + mapIndex.m_left, (nodeRec.m_unY & 0xFFFF) + mapIndex.m_bottom, nCenterX, nCenterY);
		m_ViewRect.left		= nCenterX[0] - ZOOMVIEW_AREA_BOUND;
		m_ViewRect.right	= nCenterX[0] + ZOOMVIEW_AREA_BOUND;
		m_ViewRect.top		= nCenterY[0] - ZOOMVIEW_AREA_BOUND;
		m_ViewRect.bottom	= nCenterY[0] + ZOOMVIEW_AREA_BOUND;
		
		AppendLink(nMapID, mapIndex, nLinkID, linkRec, LlinkRec);
		
		return true;
	}
	
	private void	AppendLink(int nMapId, MRMapIndex mapIndex, int nLinkId, MRBasicLinkRecord linkRec, MRLinearLinkRecord LlinkRec) {
		int [] x	= new int[1];
		int [] y	= new int[1];
		
		if (m_nLinkRecord >= MAX_LINK)
			return;
		// The slot is claimed, and its map and link ids are set, before any expansion, so
		// recursive duplicate checks already see this link and do not append it again.
		int nIdx	= m_nLinkRecord;
		m_nLinkRecord++;
		
		m_LinkRecord[nIdx].nMapId		= (short) nMapId;
		m_LinkRecord[nIdx].nLinkId		= (short) nLinkId;
		
		LlinkRec.m_unFWVertexCnt &= 0x3FF;	// the count is the low 10 bits; a flag sits above them
		// The start node and end node bracket the shape vertices, so 3 shape vertices give 5
		// points.
		int nVerCnt = LlinkRec.m_unFWVertexCnt + 2;
		m_LinkRecord[nIdx].nVertex	= (short) nVerCnt;
		
		m_LinkRecord[nIdx].ptVertex	= new Point[nVerCnt];
		for (int i=0; i<nVerCnt; i++) m_LinkRecord[nIdx].ptVertex[i] = new Point(0, 0);
		
		m_LinkRecord[nIdx].nLane		= (short) linkRec.GetLane();
		// Toll gates get pass-way value 7 whatever the stored value is.
		if (linkRec.IsTollGate() != 0)
			m_LinkRecord[nIdx].nRoadPassWay	= 7;
		else
			m_LinkRecord[nIdx].nRoadPassWay	= (short) linkRec.GetRoadPassWay();
		
		m_LinkRecord[nIdx].nRoadType	= (short) linkRec.GetRoadType();
		m_LinkRecord[nIdx].nRoadSpec	= (short) linkRec.GetRoadSpec();
		m_LinkRecord[nIdx].nLinkLength	= linkRec.m_unLength;
		
		// Road spec 1 with one-way value 0 or 1 gets a yellow centre line, and then a lane count
		// above 1 is halved, for example 4 to 2.
		if ((linkRec.GetRoadSpec() == 1) && (linkRec.GetOneWay() == 0 || linkRec.GetOneWay() == 1))
			m_LinkRecord[nIdx].bYellowLine	= true;
		else
			m_LinkRecord[nIdx].bYellowLine	= false;
		
		if (m_LinkRecord[nIdx].bYellowLine && (m_LinkRecord[nIdx].nLane > 1))
			m_LinkRecord[nIdx].nLane	/= 2;
		
		MRNodeRecord sNodeRec = new MRNodeRecord();
		m_MRAdapter.ReadRecord(nMapId, (int) linkRec.m_unSNodeId, sNodeRec);
		Sec2Reg((sNodeRec.m_unX & 0xFFFF) + mapIndex.m_left, (sNodeRec.m_unY & 0xFFFF) + mapIndex.m_bottom, x, y);
		m_LinkRecord[nIdx].ptVertex[0].x = x[0];
		m_LinkRecord[nIdx].ptVertex[0].y = y[0];
		// Expansion runs only from nodes inside the view square, which keeps the search near the
		// centre.
		if (m_ViewRect.contains(x[0], y[0]))
			Expand(nMapId, (int) linkRec.m_unSNodeId, mapIndex, sNodeRec);
		
		MRVertexRecord [] pVertex = new MRVertexRecord[LlinkRec.m_unFWVertexCnt];
		for (int i=0; i<LlinkRec.m_unFWVertexCnt; i++)	pVertex[i] = new MRVertexRecord();
		
		// Shape vertices fill points 1 through the vertex count.
		m_MRAdapter.ReadRecord(nMapId, nLinkId, pVertex);
		
		for (int i=0; i<(int)LlinkRec.m_unFWVertexCnt; i++) {
			Sec2Reg((pVertex[i].m_unX & 0xFFFF) + mapIndex.m_left, (pVertex[i].m_unY & 0xFFFF) + mapIndex.m_bottom, x, y);
			m_LinkRecord[nIdx].ptVertex[i+1].x	= x[0];
			m_LinkRecord[nIdx].ptVertex[i+1].y	= y[0];
		}
		
		MRNodeRecord eNodeRec = new MRNodeRecord();
		m_MRAdapter.ReadRecord(nMapId, (int)linkRec.m_unENodeId, eNodeRec);
		Sec2Reg((eNodeRec.m_unX & 0xFFFF) + mapIndex.m_left, (eNodeRec.m_unY & 0xFFFF)+mapIndex.m_bottom, x, y);
		m_LinkRecord[nIdx].ptVertex[LlinkRec.m_unFWVertexCnt+1].x	= x[0];
		m_LinkRecord[nIdx].ptVertex[LlinkRec.m_unFWVertexCnt+1].y	= y[0];
		
		// A short link ending in a dead-end node is treated as a gate link
		if ((sNodeRec.IsAdjNode() == false) && (sNodeRec.GetJcLinkCnt() == 1)) {
			// The start-node test takes precedence; the end node is checked only when the start
			// node is not a single-link non-adjacent node.
			if (linkRec.m_unLength < 20)
				m_LinkRecord[nIdx].nGateLink	= 1;
			else
				m_LinkRecord[nIdx].nGateLink	= 0;
		}
		else if ((eNodeRec.IsAdjNode() == false) && (eNodeRec.GetJcLinkCnt() == 1)) {
			if (linkRec.m_unLength < 20)
				m_LinkRecord[nIdx].nGateLink = 1;
			else 
				m_LinkRecord[nIdx].nGateLink = 0;
		}
		else 
			m_LinkRecord[nIdx].nGateLink	= 0;
		
		// x and y still hold the end node's converted position here.
		if (m_ViewRect.contains(x[0], y[0]))
			Expand(nMapId, (int)linkRec.m_unENodeId, mapIndex, eNodeRec);
	}
	
	/**
	 * Returns -1 for a map-boundary node and otherwise 1 when no link at the junction has more
	 * than one lane, else 0; AppendLink ignores this value.
	 */
	private int Expand(int nMapId, int nNodeId, MRMapIndex mapIndex, MRNodeRecord nodeRec) {
		if (nodeRec.IsAdjNode() == true) {
			ExpandNextMap(nMapId, nNodeId);
			return -1;
		}
		
		return ExpandNextLink(nMapId, nNodeId, mapIndex, nodeRec) ? 1 : 0;
	}
	
	/**
	 * Follows the adjacency record to the continuing link in the neighbouring map and appends it
	 * only if it is not already stored and both of its records read successfully.
	 */
	private void ExpandNextMap(int nMapId, int nNodeId) {
		MRAdjNodeRecord adjNodeRec = new MRAdjNodeRecord();
		m_MRAdapter.ReadRecord(nMapId, nNodeId, adjNodeRec);
		
		int nAdjMapId	= (int) adjNodeRec.m_unAdjMapId;
		int nAdjLinkId	= (int) adjNodeRec.m_unAdjLinkId;
		
		boolean bExist	= false;
		for (int i=0; i<m_nLinkRecord; i++) {
			if ((int) m_LinkRecord[i].nMapId == nAdjMapId && (int) m_LinkRecord[i].nLinkId == nAdjLinkId) {
				bExist	= true;
				break;
			}
		}
		
		if (!bExist) {
			MRMapIndex mrMapIndex	= new MRMapIndex();
			m_MRAdapter.GetMapIndex(nAdjMapId, mrMapIndex);
			
			MRBasicLinkRecord BLR	= new MRBasicLinkRecord();
			MRLinearLinkRecord LLR	= new MRLinearLinkRecord();
			
			if (m_MRAdapter.ReadRecord(nAdjMapId, nAdjLinkId, BLR) && m_MRAdapter.ReadRecord(nAdjMapId, nAdjLinkId, LLR))
				AppendLink(nAdjMapId, mrMapIndex, nAdjLinkId, BLR, LLR);
		}
	}
	
	/**
	 * Walks the junction's connected links from the cross-node record; links already stored still
	 * take part in the lane test, and new ones are appended, which can recurse further.
	 */
	private boolean ExpandNextLink(int nMapId, int nNodeId, MRMapIndex mapIndex, MRNodeRecord nodeRec) {
		MRCrossNodeRecord crossNodeRec = new MRCrossNodeRecord();
		MRBasicLinkRecord linkRec = new MRBasicLinkRecord();
		MRLinearLinkRecord LlinkRec = new MRLinearLinkRecord();
		
		boolean bOneWayLink	= true;
		int nLink			= nodeRec.GetJcLinkCnt();
		
		m_MRAdapter.ReadRecord(nMapId, nNodeId, crossNodeRec);
		for (int i=0; i<nLink; i++) {
			int nLinkId = (int)crossNodeRec.m_unConLink[i];
			boolean bExist = false;
			
			for (int j=0; j<m_nLinkRecord; j++) {
				if ((int)m_LinkRecord[j].nMapId == nMapId && (int)m_LinkRecord[j].nLinkId == nLinkId) {
					if ((int)m_LinkRecord[j].nLane > 1) bOneWayLink = false;
					bExist = true;
					break;
				}
			}
			
			if (!bExist) {
				if (m_MRAdapter.ReadRecord(nMapId, nLinkId, linkRec) && m_MRAdapter.ReadRecord(nMapId, nLinkId, LlinkRec)) {
					if (linkRec.GetLane() > 1)	bOneWayLink = false;
					AppendLink(nMapId, mapIndex, nLinkId, linkRec, LlinkRec);
				}
			}
		}
		
		return bOneWayLink;
	}
	
	// Reads the lane records of the given link from its extra info for the travel direction
	private boolean CheckMainLinkLaneInfo(int mapID, int linkID, int dir) {
		// Returns false and leaves the lane data unchanged if any record read fails, the guide
		// record lacks type 1, or there is no extra info.
		MRBasicLinkRecord	turnLinkRec		= new MRBasicLinkRecord();
		MRGuideLinkRecord	turnGLinkRec	= new MRGuideLinkRecord();
		MRExtraLinkRecord	turnELinkRec	= new MRExtraLinkRecord();
		
		if (!m_MRAdapter.ReadRecord(mapID, linkID, turnLinkRec))
			return false;
		
		if (!m_MRAdapter.ReadRecord(mapID, linkID, turnGLinkRec))
			return false;
		
		if (!m_MRAdapter.ReadRecord(mapID, linkID, turnELinkRec))
			return false;
		
		if (!turnGLinkRec.HaveThisType(1))
			return false;
		
		MRMapIndex mapIndex = new MRMapIndex();
		if (!m_MRAdapter.GetMapIndex(mapID, mapIndex))
			return false;
		
		int exSize		= turnELinkRec.ExInfoSize();
		// The link's extra-info offset is relative to the map's extra-info base.
		int exDs		= turnELinkRec.ExInfoDS() + mapIndex.m_unDSExInfo;
		if (exSize <= 0)
			return false;
		
		byte [] exInfo	= new byte[exSize];
		if (!m_MRAdapter.ReadExInfo(exDs, exSize, exInfo))
			return false;
		
		// The direction is flipped when the start node id exceeds the end node id: with dir 0,
		// start 9 and end 4, the backward lane tag is read.
		if (dir == 0) {
			if(turnLinkRec.m_unSNodeId > turnLinkRec.m_unENodeId)
				dir = 1;
		}else{
			if (turnLinkRec.m_unSNodeId > turnLinkRec.m_unENodeId)
				dir = 0;
		}
		
		m_nTurnLaneNum	= 0;
		byte [] buf = new byte[256];
		// Extra info is a sequence of tag byte, length byte and payload, so i advances by 2 plus
		// the unsigned length; the loop stops at the first matching tag and copies its payload
		// only if the whole payload fits.
		for (int i=0; i<exSize;	) {
			if (dir == 0) {
				if (exInfo[i] == MRExInfoRecord.F_LANE) {
					if (exInfo[i + 1] >= 0 && (exInfo[i + 1] + i + 2) <= exSize)
						System.arraycopy(exInfo, (i + 2), buf, 0, exInfo[i + 1]);
					break;
				}
			} else if (dir == 1) {
				if (exInfo[i] == MRExInfoRecord.B_LANE) {
					if (exInfo[i + 1] >= 0 && (exInfo[i + 1] + i + 2) <= exSize)
						System.arraycopy(exInfo, (i + 2), buf, 0, exInfo[i + 1]);
					break;
				}
			}
			i += 2 + (exInfo[i + 1] & 0xff);
		}
		
		// buf[0] is the lane count; if no matching tag was found buf stays zero and the count is
		// 0.
		m_nTurnLaneNum	= buf[0];
		if (m_nTurnLaneNum < 0)
			m_nTurnLaneNum	= 0;
		else if (m_nTurnLaneNum > MAX_LANE_NUM)
			m_nTurnLaneNum	= MAX_LANE_NUM;
		
		Arrays.fill(m_TurnLaneInfo, 0);
		Arrays.fill(m_TurnLaneType, 0);
		Arrays.fill(m_TurnLaneLink, 0);
		
		// Lane k uses buf[2k+2] and buf[2k+3], with buf[1] skipped; for example a byte 0x31 gives
		// info 1 and type 3, and the next byte is the lane's link value.
		for (int i=1; i<m_nTurnLaneNum + 1; i++) {
			m_TurnLaneInfo[i-1] = buf[(i-1) * 2 + 2] & 0xf;
			m_TurnLaneType[i-1]	= (buf[(i-1) * 2 + 2] & 0xf0) >> 4;
			m_TurnLaneLink[i-1] = buf[(i-1) * 2 + 2 + 1] & 0xff;
		}
		
		return true;
	}
	
	// Converts map coordinates into zoom-view coordinates; returns 0 outside the covered area
	int Sec2Reg(int lon, int lat, int [] RegX, int [] RegY) {
		if (lon >= 45000000 && lon < 47160000) {
			if (lat >= 11910000 && lat < 13890000) {
				RegX[0] = (int)((4.0 / 15.0) * (lon - 45000000.0));
				RegY[0] = (int)((5.0 / 15.0) * (lat - 11910000.0));
				return 1;
			}
		}
		
		return 0;
	}
}
