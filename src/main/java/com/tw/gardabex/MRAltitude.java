package com.tw.gardabex;

/// 고도 맵 정보
/// 참고:MIX 고도 레이어 또는 국도/고속도로 고도 레이어의 정보들은 고도 맵 정보에서 관리
//		 MIX 고도 정보는 F 고도 정보로 관리되며, 국도/고속도로 고도 정보는 B 고도 정보로 관리
public class MRAltitude {

	private int m_nData; ///< 세 개의 필드를 하나의 DWORD 로 표현
						///  --> 필드 1: 3bit 순서 정보
						///  --> 필드 2: 5 비트 지형 고도 코드
						///  --> 필드 3: 12 비트 링크의 Start 지점을 기준으로부터 10m 날카로운 고도 구간
						///  --> 필드 4: 12 비트 링크의 End 지점을 기준으로부터 10m 날카로운 고도 구간
	public MRAltitude(){
		Init();
	}
	
	public void Init() { m_nData = 0; }
	
	/**
	 * Stores the packed word as is. GetOrder shifts logically, so order values 4 to 7 come
	 * back as 4 to 7, for example 100 in the top bits gives 4.
	 */
	public void Insert(int nAltInfo) { m_nData = nAltInfo; }
	
	// 3bit 순서 정보
	public int GetOrder() { return ( (m_nData&0xE0000000)>>>29 ); }
	// 5bit 지형 고도 코드
	public int GetAltitudeCode()  { return ( (m_nData&0x1F000000)>>24 ); }
	// 12 비트 링크의 Start 지점을 기준 10m 날카로운 고도 구간
	public int GetLen1()  { return ( (m_nData&0x00FFF000)>>12 ); }
	// 12 비트 링크의 End 지점을 기준으로부터 10m 날카로운 고도 구간
	public int GetLen2()  { return ( (m_nData&0x00000FFF) ); }
}
