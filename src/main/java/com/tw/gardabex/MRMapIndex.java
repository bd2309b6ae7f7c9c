package com.tw.gardabex;

/**
 * @brief 지정한 기준 좌표 또는 MapID에 의해 참조된 지도의 색인정보
 */
public class MRMapIndex {
	
	/**
	 * Sizes match the 11 data segments and 3 record counts listed below.
	 */
	public static final int MRDS_MAXCNT		= 11;
	public static final int MRCNT_MAXCNT	= 3;
	
	public int[] 	m_arDSOrder;	/// 11개의 프로퍼티 오브젝트 DS(Base Data Segment)
									/// DS_POI,DS_POIETC,DS_POINAME,DS_CHARNRE,DS_MOUNTAIN,
									/// DS_MOUNTAINETC,DS_SEONNAME,DS_SUNM,DS_ADMINAREA,DS_BUILDING,DS_FACILITY(후)
	public short[] 	m_arCntOrder;	/// 3개의 엑스트라 오브젝트 레코드 계수(MRExtraLinkRecord,MRNodeRecord,MRGuideLinkRecord)
									/// MRC3d_MAXCNT 와 MRCMI_MAXCNT 의 합이 3의 배수
	public short 	m_unMapId;		///< 맵 ID
	public short 	m_unXRatio;		///< 축보전 비율
	public int 		m_unDSCrossName;	///< 교차로명 srt DS
	public int 		m_unDSExInfo;
	public int		m_left;		///< 맵 박스 외곽선의 왼쪽 좌표
	public int 		m_top;		///< 맵 박스 외곽선의 위쪽 좌표
	public int 		m_right;		///< 맵 박스 외곽선의 오른쪽 좌표
	public int 		m_bottom;		///< 맵 박스 외곽선의 아래쪽 좌표
	
	public MRMapIndex() {
		Init();
	}
	
	/**
	 * Arrays are created only once and not cleared on later calls, so reused indexes keep earlier
	 * DS and count values.
	 */
	public void Init(){
		if(m_arDSOrder == null)
			m_arDSOrder = new int[MRDS_MAXCNT];
		if(m_arCntOrder == null)
			m_arCntOrder = new short[MRCNT_MAXCNT];
		m_unMapId = 0;
		m_unXRatio = 0;
		m_unDSCrossName = 0;
		m_unDSExInfo = 0;
		m_left = m_top = m_right = m_bottom = 0;
	}
	
}
