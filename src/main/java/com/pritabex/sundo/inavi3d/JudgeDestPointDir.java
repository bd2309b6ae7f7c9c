/*
 * Decides which side of a road link a user point lies on, compared with the expected direction.
 * isDiffDestEnd reads the link and its two end nodes through the adapter, so SetMRAdapter must be
 * called first. It filters out links that fail the one-way, lane-count and road-pass-way checks.
 * getDestLinkDir then tests the point against the nearest segment of the link's forward polyline.
 * The results are kept in _destDir and _isDifferentDir for the getters to read later.
 */
package com.pritabex.sundo.inavi3d;

import android.graphics.Point;

import com.tw.gardabex.MRBasicLinkRecord;
import com.tw.gardabex.MRLinearLinkRecord;
import com.tw.gardabex.MRMapIndex;
import com.tw.gardabex.MRNodeRecord;
import com.tw.gardabex.MRVertexRecord;
import com.tw.gardabex.NaviGardaBexAdapter;

import tw.WelteNia.NaviGeo;

/**
 * 
 * Name : JudgeDestPointDir
 * Description : 현재 유도선이 맵상에서 어느쪽위치에 있는지 판단하는 Class
 *
 */
public class JudgeDestPointDir {

	/**
	 * Map record reader shared by both direction methods; it stays null until SetMRAdapter is
	 * called.
	 */
	private NaviGardaBexAdapter mrAdapter = null;
	
	private boolean bInitMRAdapter = false;
	
	/**
	 * Result of the last getDestLinkDir run (DEST_FOR, DEST_BACK or -1). An early return in
	 * isDiffDestEnd leaves the previous value in place.
	 */
	private int _destDir = DEST_NEG;
	
	/**
	 * The point lies right of the start-to-end travel direction when y grows upward; DEST_BACK
	 * means it lies to the left.
	 */
	private static final int DEST_FOR = 0;
	
	private static final int DEST_BACK = 1;
	
	private static final int DEST_NEG = -1;
	
	/**
	 * Set to true only when a computed side differs from the caller's dir. The lane, pass-way and
	 * side-of -1 exits leave it unchanged.
	 */
	private boolean _isDifferentDir = false;
	
	public JudgeDestPointDir() {
		bInitMRAdapter = false;
	}
	
	/**
	 * Only the first call while mrAdapter is null takes effect, and later calls are ignored.
	 */
	public void SetMRAdapter(NaviGardaBexAdapter mr) {
		if (mrAdapter == null) {
			bInitMRAdapter = true;
			mrAdapter = mr;
		}
	}
	
	public boolean IsSetMRAdapter() {
		return bInitMRAdapter;
	}
	
	/**
	 * Returns true only when every record read succeeds, every filter passes and the computed side
	 * differs from dir. All other paths return false.
	 */
	public boolean isDiffDestEnd(Point userpt, short mapId, short linkId, byte dir) {
		
		boolean isDestPos = false;

		MRBasicLinkRecord BLR = new MRBasicLinkRecord();
		// A failed read of any of the four records makes the method return false.
		if (mrAdapter.ReadRecord(mapId, linkId, BLR) == false) {
			return isDestPos;
		}
		
		MRLinearLinkRecord LLR = new MRLinearLinkRecord();
		if (mrAdapter.ReadRecord(mapId, linkId, LLR) == false) {
			return isDestPos;
		}
		
		MRNodeRecord sNR = new MRNodeRecord(); 
		if (mrAdapter.ReadRecord(mapId, BLR.m_unSNodeId, sNR) == false) {
			return isDestPos;
		}
		
		MRNodeRecord eNR = new MRNodeRecord(); 
		if (mrAdapter.ReadRecord(mapId, BLR.m_unENodeId, eNR) == false) {
			return isDestPos;
		}
		
		/////////////////////////////////////////////////////////////////////////////////////////////
		//// 크로스하는 교차로에서 구분되는 경우를 걸러준다.
		/////////////////////////////////////////////////////////////////////////////////////////////
		// 1 단계 : onewayflag
		if( BLR.GetOneWay() != 0 ) { // 일방통행이 아닌 개별링크인경우
			// A link with a nonzero one-way flag clears the mismatch flag before the method
			// returns.
			_isDifferentDir = false;
			return isDestPos;
		}
		// 2단계 : 차선수
		// 차선정보가 3차선이상인 경우만 처리
		if( BLR.GetLane() < 3 ) { 
			return isDestPos;
		}
		// 3단계 : RoadPassWay
		int nRdPW = BLR.GetRoadPassWay();
		if( nRdPW == 1 || nRdPW == 2 || nRdPW == 3 || nRdPW == 4 ) {	// 지하차도의 경우는 여기서 걸러준다.
			return isDestPos;
		}
		
		///////////////////////////////////////////////////////////////////////////////////////////
		//// 가장 가까운 유도선 세그먼트를 검색해서 그것이 허용된 방향인지를 판단해준다.
		///////////////////////////////////////////////////////////////////////////////////////////
		_destDir = getDestLinkDir(mapId, linkId, LLR, sNR, eNR, userpt);
		// A result of -1 means the point lies exactly on the nearest segment's line, or the map
		// index read failed.
		if (_destDir == -1) return isDestPos;
		else if (_destDir == dir) {
			_isDifferentDir = false;
			return isDestPos;
		}
		else
			isDestPos = _isDifferentDir = true;
		
		return isDestPos;
	}
	
	public int getDestDir() {
		return _destDir;
	}
	
	public boolean isDifferentDir() {
		return _isDifferentDir;
	}
	
	/**
	 * Builds the polyline as start node, then the forward vertices, then end node. It picks the
	 * segment nearest to userpt and classifies userpt against that segment's direction.
	 */
	private int getDestLinkDir(short mapId, short linkId, MRLinearLinkRecord LLR, MRNodeRecord sNR,
			MRNodeRecord eNR, Point userpt) {
		
		int retDir = -1;
		double distance = 9999999;
		Point[] minVertex = new Point[2];
		minVertex[0] = new Point();
		minVertex[1] = new Point();
		
		MRMapIndex mapIndex = new MRMapIndex();
		if( mrAdapter.GetMapIndex( mapId, mapIndex) == false ) {
			return retDir;
		}
		
		// FW
		// Link Vertex List에서 Vertex 정보를 가져온다.
		LLR.m_unFWVertexCnt &= 0x3FF;	// the count is the low 10 bits; a flag sits above them
		// The array has two slots more than the masked count, so the end nodes fit around the
		// vertices, which fill slots 1 to count.
		Point vertexlist[] = new Point[LLR.m_unFWVertexCnt + 2];
		
		for (int i=0; i<LLR.m_unFWVertexCnt + 2; i++)
			vertexlist[i] = new Point();
		
		if( vertexlist == null ) {
			return retDir;
		}
		
		if( LLR.m_unFWVertexCnt != 0 ) {
			MRVertexRecord[] vertex = new MRVertexRecord[LLR.m_unFWVertexCnt];
			for (int i=0; i<LLR.m_unFWVertexCnt; i++)
				vertex[i] = new MRVertexRecord();
			
			if( vertex == null ) {
				return retDir;
			}
			
			if( mrAdapter.ReadRecord(mapId, linkId, vertex) == false ) {
				return retDir;
			}
			
			for( int i=1; i<LLR.m_unFWVertexCnt + 1; i++ ) {
				// Vertex coordinates are unsigned 16-bit offsets, masked to 0 to 65535, added to
				// the map tile's left and bottom origin.
				vertexlist[i].x = (vertex[i-1].m_unX & 0xFFFF) + mapIndex.m_left;
				vertexlist[i].y = (vertex[i-1].m_unY & 0xFFFF) + mapIndex.m_bottom;
			}
		}			
		
		// Node Vertex list 에서 Vertex 정보를 가져온다.
		vertexlist[0].x = (sNR.m_unX & 0xFFFF) + mapIndex.m_left;
		vertexlist[0].y = (sNR.m_unY & 0xFFFF) + mapIndex.m_bottom;
		vertexlist[LLR.m_unFWVertexCnt+1].x = (eNR.m_unX & 0xFFFF) + mapIndex.m_left;
		vertexlist[LLR.m_unFWVertexCnt+1].y = (eNR.m_unY & 0xFFFF) + mapIndex.m_bottom;
		
		// Uses a strict comparison, so when two segments are equally near, the earlier one is
		// kept.
		for (int i=0; i<LLR.m_unFWVertexCnt + 1; i++) {
			double mindis = NaviGeo.lineDistance(vertexlist[i], vertexlist[i+1], userpt);
			if (distance > mindis) {
				minVertex[0].x = vertexlist[i].x;
				minVertex[0].y = vertexlist[i].y;
				minVertex[1].x = vertexlist[i + 1].x;
				minVertex[1].y = vertexlist[i + 1].y;
				distance = mindis;
			}
		}
		
		// Works out the y of the segment's line at userpt.x using integer division. Example:
		// segment (0,0) to (10,10) with user (5,2) gives yInVertex = 5*10/10 = 5. Since 2 < 5 and
		// x increases, the result is DEST_FOR.
		if (minVertex[0].x != minVertex[1].x) {
			int yInVertex = ((userpt.x - minVertex[0].x) * (minVertex[1].y - minVertex[0].y)
							/ (minVertex[1].x - minVertex[0].x)) + minVertex[0].y;
			
			if (minVertex[0].x < minVertex[1].x) {
				if (userpt.y > yInVertex)
					retDir = DEST_BACK;
				else if (userpt.y < yInVertex)
					retDir = DEST_FOR;
				else
					retDir = -1;
			}
			else {
				if (userpt.y > yInVertex)
					retDir = DEST_FOR;
				else if (userpt.y < yInVertex)
					retDir = DEST_BACK;
				else
					retDir = -1;
			}
		}
		else {
			// For a vertical segment, the side is decided by x alone, and the sense flips with the
			// segment's y direction.
			if (minVertex[0].y < minVertex[1].y) {
				if (userpt.x > minVertex[0].x)
					retDir = DEST_FOR;
				else if (userpt.x < minVertex[0].x)
					retDir = DEST_BACK;
				else
					retDir = -1;
			}
			else {
				if (userpt.x > minVertex[0].x)
					retDir = DEST_BACK;
				else if (userpt.x < minVertex[0].x)
					retDir = DEST_FOR;
				else
					retDir = -1;
			}
		}
		return retDir;
	}
}
