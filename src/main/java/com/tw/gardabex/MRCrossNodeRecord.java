package com.tw.gardabex;

public class MRCrossNodeRecord {

	/// 교차로 최대 갯수
	public static final int MR_MAXCROSS 		= 8;
	/// 교차로 안내를 위한 최대 갯수
	public static final int MR_MAXCRGUIDE		= 8*8;
	
	/// 1. 정션 노드 이름 ID : 4bit 길이(0~15) + 24bit 이름 ID(0~2^24-1)
	/// --> 참고: 정션 노드 이름이 있는 경우에는 이름을 지니지 않는 인접 정션 노드가 인접 연결되어 있음
	public int m_nSizeAndDS;
	/// 2. 정션 링크가 연결된 위치를 참조할 수 있는 인덱스 정보(Guide Table)
	/// ex)한 줄의 기본 링크 구간이 3개인 교차로의 정션 노드에 대한 recode 내용 예시
	/// - 예시 1) 좌회전 구간 1, 5, 0, 0, 0, 0, FF(현재:역행) 
	/// - 예시 2) Log 구간: 0, 2, 6, 0, 0, 0, FF(현재:역행)
	/// - 예시 3) 우회전 구간: 0, 0, 0, 3, 4, 0, FF(현재:역행)
	/// - 예시 4) 역행: 2, 0, 3, 0, 1, 0, FF(현재:역행)
	/// --> Connected Pass Code: 1, 2, 3, 4, 5, 6, FF(현재:역행)
	///     Connected Link: 역행, 예시4, 예시3, 예시 4, 예시 2, 예시 1, 현재, 0 값은 교차로 연결 링크 존재 X  
	public byte[] m_ucConPassCode;
	/// 3. 교차로 안내 코드 정보(Code <-> Grade) : Pass Level 별 안내 수준등급- Grat와 Guide 코드 분리
	public byte[] m_ucGuideCode;
	/// 4. 도류화 버스 차선 등급 정보
	public byte[] m_ucDoRyuHwaBusLane;
	/// 5. 정션 링크 계수 만큼의 정션 링크 ID
	public short[] m_unConLink;
	
	
	public MRCrossNodeRecord() {
		Init();
	}
	
	/**
	 * Arrays are allocated only on first call; later calls zero the same arrays in place.
	 * MR_MAXCROSS is 8 and MR_MAXCRGUIDE is 64.
	 */
	public void Init() {
		m_nSizeAndDS = 0;
		if(m_unConLink == null)
			m_unConLink = new short[MR_MAXCROSS];
		if(m_ucConPassCode == null)
			m_ucConPassCode = new byte[MR_MAXCROSS];
		if(m_ucGuideCode == null)
			m_ucGuideCode = new byte[MR_MAXCRGUIDE];
		if(m_ucDoRyuHwaBusLane == null)
			m_ucDoRyuHwaBusLane = new byte[MR_MAXCRGUIDE];
		for(int i=0;i<MR_MAXCROSS;++i){
			m_unConLink[i] = 0;
			m_ucConPassCode[i] = 0;
		}
		for(int i=0;i<MR_MAXCRGUIDE;++i){
			m_ucGuideCode[i] = 0;
			m_ucDoRyuHwaBusLane[i] = 0;
		}
	}
	
	public int GetNameSize() {
		// Arithmetic shift returns the top 8 bits, negative when bit 31 is set.
		return m_nSizeAndDS >> 24;
	}
	
	public int GetNameDS() {
		return m_nSizeAndDS & 0xFFFFFF;
	}
	
	/// nJcLink: Junction Link Count
	public int ReadSize(int nJcLink) {
		// Record bytes for n junction links: 2n + 6 + n, plus an n-by-n guide table when n > 1.
		// For n = 3 that is 6+6+3+9 = 24; n = 1 gives 9, n = 0 gives 6.
		if (nJcLink > 1)
			return nJcLink * 2 + 6 + nJcLink + nJcLink * nJcLink;
		return (nJcLink * 2) + 6 + nJcLink;
	}
	
	/// 3:x*x =>9, 4:x*x => 16 , 5:x*x =>25
	/// nJcLink: Junction Link Count
	public int Guidesize(int nJcLink){
		if(nJcLink>1)
			return (nJcLink)*(nJcLink);
		else
			return 0;
	}
	
	
	/// 연결점 구하기
	public int LinkPosition(int nNextLinkId) {
    	// Returns the first matching slot 0 to 7, or -1. Empty slots hold 0, so searching for 0
    	// finds the first unused slot. Stored shorts sign-extend before comparison.
    	for(int i=0;i<MR_MAXCROSS;i++){
	    	if( m_unConLink[i] == nNextLinkId )
	    		return i;
	    }
	    return -1;
    }

	
}
