package com.tw.gardabex;

public class MRBasicLinkRecord {

	/**
	 * start node id
	 */
	public short m_unSNodeId;

	/**
	 * end node id
	 */
	public short m_unENodeId;

	/**
	 * link length(m) : 최대 50m 간격
	 */
	public short m_unLength; ///< 2 bit reserved(00,2) + short(14,2) = reserved (xx.2)

	/**
	 * link attribute
	 */
	public short m_unAttribute;

	/**
	 * 상위 레이어 ID
	 */
	public short m_unUpperLinkId; ///< reserved (8.2)

	/**
	 * 도로 번호
	 */
	public short m_unRoadNum; ///< boolean(1/2)+short(15/2)

	/**
	 * 하이패스 시설을 위해 사용되는 링크들의 하이패스 장비 정보를 지니는 배열의 index
	 */
	public short m_unOpenTollIndex; ///< 2 bit reserved(00.2) + 2 bit hipas post + 2bit hipass type = char(8.2)

	/**
	 * 경로 안내 우선 순위 레벨
	 */
	public byte m_ucRouteRankLevel;

	/**
	 * 거리 스케일 팩터(SFactor) : 정확한 링크 거리를 구하기 위함 실제 거리 = (m_unLength) * pow(10, SFactor)
	 */
	public byte m_ucCarLimitSFactor; ///< 2bit reserved(00.2) + 2 bit CML(Car Max Limit) + 4 bit SFactor = char(8.2)

	public byte m_reserved_slink_elink_pos;

	/**
	 * 교통 신호등, 과속 방지턱에 대한 개수 정보 : 링크에 배치된 교통신호등, 과속방지턱의 개수 정보(각각 4비트)
	 */
	public byte m_ucTrafficLightSpeedBumpCnt;

	/**
	 * 진출/진입 도로 레벨
	 */
	public byte m_ucInOutRoadLevel;

	/**
	 * 고가도로/방향 : 링크 진행 방향(0: 순방향, 1: 역방향)
	 */
	public byte m_unHighAndDir;


	private final int ROAD_TYPE_NONE = 0; // 일반 도로
	private final int ROAD_TYPE_HIGH = 1; // 고속 도로
	private final int ROAD_TYPE_HIGHCITY = 2; // 도시 고속 도로
	private final int ROAD_TYPE_COMMONLOCAL = 3; // 일반국도, 지방도
	private final int ROAD_TYPE_LOCAL = 4; // 시, 군, 구, 읍, 면, 동 구간을 가로지르는 도로
	private final int ROAD_COMMON = 5; // 시, 군, 구, 읍, 면, 동 구간 내 도로
	private final int ROAD_ONLY_TYPE_NONE = 0; //Common
	private final int ROAD_ONLY_TYPE_CARONLY = 1; // 승용차전용
	private final int ROAD_ONLY_TYPE_SEDANONLY = 2; // 버스전용

	public MRBasicLinkRecord() {
		Init();
	}

	public void Init() {
		m_unSNodeId = 0;
		m_unENodeId = 0;
		m_unLength = 0;
		m_unAttribute = 0;
		m_unUpperLinkId = 0;
		m_unRoadNum = 0;
		m_unOpenTollIndex = 0;
		m_ucRouteRankLevel = 0;
		m_ucCarLimitSFactor = 0;
		m_reserved_slink_elink_pos = 0;
		m_ucTrafficLightSpeedBumpCnt = 0;
		m_ucInOutRoadLevel = 0;
		m_unHighAndDir = 0;
	}

	/**
	 * Mask 0xF000 keeps bits 12 to 15, so the lane count is always 0 to 15 even though the short
	 * sign-extends.
	 */
	public int GetLane() {
		return ((m_unAttribute & 61440) >> 12);
	}

	/**
	 * Bit 11: 1 means toll road.
	 */
	public int IsPayRoad() {
		return ((m_unAttribute & 2048) >> 11);
	}

	/**
	 * Bits 8 to 10, value 0 to 7.
	 */
	public int GetRoadPassWay() {
		return ((m_unAttribute & 1792) >> 8);
	}

	// 입체 교차로 type 표현 증강 정보 사용
	public int GetRoadType() {
		// Bits 5 to 7. For any type other than HIGH or HIGHCITY, bits 4 to 5 of
		// m_ucCarLimitSFactor equal to exactly 1 turn the result into 6 (car only); if both bits
		// are set, the type stays unchanged.
		int nRet = (m_unAttribute & 224) >> 5;

		if (nRet != ROAD_TYPE_HIGH
				&& nRet != ROAD_TYPE_HIGHCITY) {
			// 차량 전용
			if(((m_ucCarLimitSFactor & 63) >> 4) == 1){
				nRet = 6;
			}
		}

		return nRet;
	}

	// 도로 특성
	public int GetRoadSpec() {
		// Bits 2 to 4, value 0 to 7.
		return ((m_unAttribute & 28) >> 2);
	}

	// 일방 통행
	public int GetOneWay() {
		// Bits 0 to 1, value 0 to 3.
		return (m_unAttribute & 3);
	}

	// 자동차 최고 제한 속도(스케일 팩터)
	public int GetScaleFactor() {
		// Low 4 bits only; the CML bits above them are ignored.
		return (m_ucCarLimitSFactor & 0xF);
	}

	// Get Route Rank Cost Level
	public int GetCostLevel() {
		// Byte is masked to unsigned before the shift, so a stored 0xA3 gives 10.
		return ((m_ucRouteRankLevel & 0xFF) >> 4);
	}

	// 경로 안내 우선 순위 레벨
	public int GetLevel() {
		// Low nibble, value 0 to 15; GetRank maps only 0 to 8 explicitly.
		return (m_ucRouteRankLevel & 0x0F);
	}

	// 경로 안내 우선 순위
	public int GetRank() {
		switch (GetLevel()) {
		case 0:			// 게이트
		case 1:			// 초고속 간선
		case 2:			// 고속 간선
		case 3:			// 준고속 도로
		case 4:			// 준고속 + 도시 고속 경로
			return 0;	// 고속도로 링크
		case 5:			// 국도
		case 6:			// 국도 + 광역
			return 1;	// 국도만 탄다
		case 7:			// 군 지방
		case 8:			// 군 지방 + 시내
			return 2;	// 국도/지방도 탄다
		default:
			break;
		}

		return 2;	///<	허용되지 않은 범위일 경우 3번째 그래프를 보도록 함. 동일한 도로를 가리키는 오류가 있기 때문임.
	}

	public int HighType() {
		// Byte is masked to unsigned before the shift: 0xE0 gives 7.
		return ((m_unHighAndDir & 0xFF) >> 5);
	}

	// 1이면 통행료부과대상, 0이면 통행료부과대상이 아님
	public int IsTollGate() {
		return ((m_unHighAndDir & 31) >> 4);
	}

	// 1이면 로터리존재, 0이면 로터리 없음
	public int IsExistRotary() {
		return ( (m_unHighAndDir & 15) >> 3);
	}

	// 어린이 보호구역(School Zone)
	public int SchoolZone() {
		// Bits 1 to 2, value 0 to 3.
		return ((m_unHighAndDir & 7) >> 1);
	}

	// 지하도시 건설정보
	public int SubwayConstruction() {
		return (m_unHighAndDir & 1);
	}

	public int GetRoadNum() {
		// Drops the top flag bit; the road number is 15 bits, 0 to 32767.
		return (m_unRoadNum & 0x7FFF);
	}
	
}
