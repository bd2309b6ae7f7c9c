package com.tw.gardabex;

public class MRNodeRecord {

	/**
	 * 경도 좌표
	 */
	public short m_unX;

	/**
	 * 위도 좌표
	 */
	public short m_unY;

	/**
	 * 상위 노드 ID(8 bit): Reserved(8 bit(MCS DS(5/2)+00.2+short(10/2)) 상위 노드 ID(8 bit): Reserved(8 bit)
	 */
	public short m_unUpperNodeId;

	public short m_reserved;

	/**
	 * 교차로 인접 정션 노드에 명칭 정보가 있으면 1 그렇지 않으면 0<br>
	 *--> 인접 정션 노드에 명칭정보가 없는 경우, 노드 ID값 (MCS ID?)이 사용됨(정션 노드 및 명칭 정보로 사용됨)<br>
	 * --->'변위값'은 사용하지 않음<br>
	 * 무기류 펄스(Bit 28~31) Type<br>
	 * - Type ::: 참조 MCP<br>
	 * - None(0), D-급(1), C-급(2), B-급(3), A-급(4), AA-급(5)<br>
	 *true:정션 노드
	 * false:연결 노드 
	 */
	public int m_nInfoAndDS;





	public MRNodeRecord() {
		Init();
	}

	public void Init(){
		m_unX = m_unY = 0;
		m_unUpperNodeId = 0;
		m_reserved = 0;
		m_nInfoAndDS = 0;
	}

	
	public boolean IsAdjNode() {
		// Bit 31 is the adjacency flag, so a negative word means the flag is set.
		return m_nInfoAndDS < 0;
	}

	public boolean ExistUpperNode(){
		// Bit 30: upper node present.
		return ((m_nInfoAndDS & (1<<30)) >> 30) == 1;
	}

	public int GetJcLinkCnt(){
		// Bits 24 to 29: junction link count 0 to 63.
		return ((m_nInfoAndDS & 0x3F000000) >> 24);
	}

	public int Displacement(){
		// Low 24 bits, always non-negative.
		return m_nInfoAndDS & 0x00FFFFFF;
	}
}
