package com.tw.gardabex;

public class MRExtraLinkRecord {

	/**
	 * 확장 정보 크기와 확장 정보 DS(4byte)
	 * 비트 0~21: 확장 정보 DS
	 * 비트 22~29: 확장 정보 크기(% 4)
	 * 비트 30~31: 톨게이트 정보(0=미정보, 1=비99%, 2=99%, 3=해당없음)
	 * 비트 31~20: 톨게이트 인덱스 정보(톨게이트 종류를 지님)
	 * 비트 19~00: 톨게이트 명칭 정보(a=2, flag=1, b=21, 시설번호=8)
	 */
	public int m_unDSExInfo;

	public MRExtraLinkRecord() {
		Init();
	}

	public void Init(){
		m_unDSExInfo = 0;
	}

	public int ExInfoSize()
	{
		// Bits 22 to 29 only; the toll bits above them are masked off.
		return (m_unDSExInfo >> 22) & 0xFF;
	}

	public int ExInfoDS()
	{
		return m_unDSExInfo & 0x3FFFFF;
	}


	public int TollType()
	{
		// Unsigned shift: the top two bits give 0 to 3.
		return (m_unDSExInfo >>> 30);
	}

	public int TollIndex(){
		// Bits 20 to 29, value 0 to 1023.
		return ( (m_unDSExInfo & 0x3FFFFFFF) >> 20 );
	}

	public int TollNameDS()
	{
		return (m_unDSExInfo&0xFFFFF);
	}
	
}
