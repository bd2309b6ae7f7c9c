package com.tw.gardabex;

/**
 * Count fields pack reserved bits and a flag above a 10-bit count; no accessor masks them, so raw
 * reads include those bits.
 */
public class MRLinearLinkRecord {

	/// 시작 좌표(starMapId 가 0 인 경우) 또는 정션 노드(starMapId 가 0 이 아닌 경우)에서 시작하여 진행 방향(m_unAttribute 의 정방향)에 따른 Vertex 개수와 Vertex Index
	public short  m_unFWVertexCnt; ///< reserved(5/2)+boolean(1/2)+short(10/2)
	public short  m_unFWVertexIdx;
	
	/// 끝 좌표(endMapId 가 0 인 경우) 또는 정션 노드(endMapId 가 0 이 아닌 경우)에서 시작하여 진행 방향(m_unAttribute 의 정방향)에 따른 Vertex 개수와 Vertex Index
	public short  m_unBWVertexCnt; ///< reserved(5/2)+boolean(1/2)+short(10/2)
	public short  m_unBWVertexIdx; ///< 정방향 Vertex Count. 0 이면 양방향 Vertex Count 값이 같음.
	
	public MRLinearLinkRecord() {
		Init();
	}
	
	public void Init(){
		m_unFWVertexCnt = 0;
		m_unFWVertexIdx = 0;
		m_unBWVertexCnt = 0;
		m_unBWVertexIdx = 0;
	}
	
}
