package com.tw.gardabex;

public class MRGuideLinkRecord
{
	public static final int LANE 				= 1;	/// 전방 차로
	public static final int SIGN 				= 2;	/// 전방 안내 표지
	public static final int STREET 				= 3;	/// Reserved. 
	public static final int TOLLGATE 			= 4;	/// 톨게이트.
	public static final int STREETNAMEFORSEARCH = 5;	/// 전방 안내 링크명.
	public static final int THREE_D_ZOOMVIEW 	= 6;	/// 전방 3D 줌 이미지.
	public static final int EXIT_ORDER_INFO 	= 7;	/// 출구 번호 정보(출구 번호 정보를 지니게 될 필드는 4byte 의 크기를 지닌다)
	public static final int F_ALTITUDE 			= 9;	/// Reserved. 
	public static final int B_ALTITUDE 			= 10;	/// Reserved.
	public static final int BUS_LANE 			= 11; 	/// 전방 버스 차로.
	
	public short m_unTypeExInfo; ///< 안내 링크 존재 타입 정보
	public short m_reserved;
	
	public MRGuideLinkRecord() {
		Init();
	}
	
	public void Init(){
		m_unTypeExInfo = 0;
		m_reserved = 0;
	}
	
	/// 부가 정보
    public int ShadowZone() { return (m_unTypeExInfo&3); }    ///< Shadow Zone 정보
	
	/// 특정 정보를 확인할 수 있는 위치
	// 주의: 11이상의 값이 들어가면 안됨!!!
	public boolean HaveThisType(int nType){
		// Type n is read from bit 16 - n, so LANE (1) uses bit 15 and BUS_LANE (11) uses bit 5.
		// Type 0 tests the sign-extended upper half, true only when bit 15 is set.
		if(nType > 11)
			return false;
		int nSeq = 16 - nType; // Seq를 총 16개로 개정했음, 신 정보가 들어가면 아래 쉬프트 연산을 변경해야 함
		int nRet = m_unTypeExInfo >> nSeq;
		if( ( nRet & 1 ) == 1 )
			return true;
		return false;
	}
}
