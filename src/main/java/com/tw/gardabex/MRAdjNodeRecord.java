package com.tw.gardabex;

public class MRAdjNodeRecord {

	/**
	 * 인접 링크가 존재하는 국가의 Map ID
	 */
	public short m_unAdjMapId;
	
	/**
	 * 인접 링크를 지닌 정션 노드의 Node ID
	 */
	public short m_unAdjNodeId; ///< 노드 ID, 하나의 심볼에서 유일한 값
	
	/**
	 * 정션 노드에 인접해 있는 링크 ID
	 */
	public short  m_unAdjLinkId;
	
	public MRAdjNodeRecord(){
		Init();
	}
	
	public void Init() {
		m_unAdjMapId = 0;
		m_unAdjNodeId = 0;
		m_unAdjLinkId = 0;
	}
	
	/**
	 * The mask 16383 keeps the low 14 bits, so 0x4005 gives map ID 5.
	 */
	public int GetAdjMapID() { return( m_unAdjMapId & 16383 );	 }
}
