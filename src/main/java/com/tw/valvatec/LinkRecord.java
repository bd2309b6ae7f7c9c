/*
 * Holds one road link's packed attributes, filled field by field through the setters or all at
 * once by dataCopy from a JMRBasicLinkRecord. The getters decode bit fields packed into
 * m_unAttribute, m_ucRouteRankLevel, m_ucCarLimitSFactor and m_unHighAndDir, so each decoded value
 * depends on the bit layout of those raw fields. Init resets the record so it can be reused.
 */
package com.tw.valvatec;

public class LinkRecord {

	public static final int LINK_ATTR_APART_ROAD = 5;

	private final int ROAD_TYPE_NONE = 0;
	private final int ROAD_TYPE_HIGH = 1;
	private final int ROAD_TYPE_HIGHCITY = 2;
	private final int ROAD_TYPE_COMMONLOCAL = 3;
	private final int ROAD_TYPE_LOCAL = 4;
	private final int ROAD_COMMON = 5;

	private final int ROAD_ONLY_TYPE_NONE = 0;
	private final int ROAD_ONLY_TYPE_CARONLY = 1;
	private final int ROAD_ONLY_TYPE_SEDANONLY = 2;

	/**
	 * Node ids and the upper link id reset to -1, the all-ones pattern 0xFFFF in the unsigned view
	 * noted below; every other field resets to 0.
	 */
	public void Init() {
		m_unSNodeId = -1;
		m_unENodeId = -1;
		m_unLength = 0;
		m_unAttribute = 0;
		m_unUpperLinkId = -1;
		m_unRoadNum = 0;
		m_unOpenTollIndex = 0;
		m_ucRouteRankLevel = 0;
		m_ucCarLimitSFactor = 0;
		m_reserved_slink_elink_pos = 0;
		m_ucTrafficLightSpeedBumpCnt = 0;
		m_ucInOutRoadLevel = 0;
		m_unHighAndDir = 0;
	};

	// unsigned short 2byte
	private short m_unSNodeId;
	private short m_unENodeId;
	private short m_unLength = 0;
	private int m_unAttribute = 0;
	private short m_unUpperLinkId;
	private short m_unRoadNum = 0;
	private short m_unOpenTollIndex = 0;
	// unsigned char 1byte
	private byte m_ucRouteRankLevel = 0;
	private byte m_ucCarLimitSFactor = 0;
	private byte m_reserved_slink_elink_pos = 0;
	private byte m_ucTrafficLightSpeedBumpCnt = 0;
	private byte m_ucInOutRoadLevel = 0;
	private byte m_unHighAndDir = 0;

	/**
	 * Overwrites every field with the source's values unchecked, so the decoding getters follow
	 * the source's packing exactly.
	 */
	public void dataCopy(JMRBasicLinkRecord nativeData) {
		m_unSNodeId = nativeData.m_unSNodeId;
		m_unENodeId = nativeData.m_unENodeId;
		m_unLength = nativeData.m_unLength;
		m_unAttribute = nativeData.m_unAttribute;
		m_unUpperLinkId = nativeData.m_unUpperLinkId;
		m_unRoadNum = nativeData.m_unRoadNum;
		m_unOpenTollIndex = nativeData.m_unOpenTollIndex;
		m_ucRouteRankLevel = nativeData.m_ucRouteRankLevel;
		m_ucCarLimitSFactor = nativeData.m_ucCarLimitSFactor;
		m_reserved_slink_elink_pos = nativeData.m_reserved_slink_elink_pos;
		m_ucTrafficLightSpeedBumpCnt = nativeData.m_ucTrafficLightSpeedBumpCnt;
		m_ucInOutRoadLevel = nativeData.m_ucInOutRoadLevel;
		m_unHighAndDir = nativeData.m_unHighAndDir;

	}

	public void SetStartNodeID(short s_node) {
		m_unSNodeId = s_node;
	}

	public void SetEndNodeID(short e_node) {
		m_unENodeId = e_node;
	}

	public void SetLength(short length) {
		m_unLength = length;
	}

	public void SetAttri(int attr) {
		m_unAttribute = attr;
	}

	public void SetUpperLinkId(short uplinkid) {
		m_unUpperLinkId = uplinkid;
	}

	public void SetRoadNum(short road_num) {
		m_unRoadNum = road_num;
	}

	public void SetTollIndex(short tollindex) {
		m_unOpenTollIndex = tollindex;
	}

	public void SetRouteLankLevel(byte level) {
		m_ucRouteRankLevel = level;
	}

	public void setCarLimitFactor(byte factor) {
		m_ucCarLimitSFactor = factor;
	}

	public void Setreserved(byte reserve) {
		m_reserved_slink_elink_pos = reserve;
	}

	public void SetTrafficLightBumpCnt(byte SpeedBumpCnt) {
		m_ucTrafficLightSpeedBumpCnt = SpeedBumpCnt;
	}

	public void SetInOutRoadLevel(byte road_level) {
		m_ucInOutRoadLevel = road_level;
	}

	public void SetHighAndDir(byte hadir) {
		m_unHighAndDir = hadir;
	}

	/**
	 * Bits 12–15 of the attribute word; for 0x3A45 this gives 3, and the getters below read pay
	 * flag 1, pass way 2, type 2, spec 1 and one-way 1 from the same word.
	 */
	public int GetLane() {
		return (m_unAttribute & 0x0000F000) >> 12;
	}

	public int IsPayRoad() {
		return (m_unAttribute & 0x00000800) >> 11;
	}

	public int GetRoadPassWay() {
		return (m_unAttribute & 0x00000700) >> 8;
	}

	/**
	 * Bits 5–7 give the base type; for any value other than 1 or 2, bits 4–5 of the car-limit byte
	 * are checked and 6 is returned when they equal 1. Example: type 3 with factor 0x15 gives
	 * (0x15 & 0x3F) >> 4 = 1, so 6; with factor 0x35 the shift gives 3 and type 3 is kept.
	 */
	public int GetRoadType() {
		int nRet = (m_unAttribute & 0x000000E0) >> 5;

		if (nRet != 1 && nRet != 2) {
			int temp = (m_ucCarLimitSFactor & 0x3F) >> 4;
			if (temp == 1) {
				nRet = 6;
			}
		}

		return nRet;
	}

	public int GetRoadSpec() {
		return (m_unAttribute & 0x0000001C) >> 2;
	}

	public int GetOneWay() {
		return (m_unAttribute & 0x00000003);
	}

	public int GetScaleFactor() {
		return (m_ucCarLimitSFactor & 0x0F);
	}

	/**
	 * The 0xFF mask stops sign extension of the signed byte: 0xA3 is -93 as a byte and would shift
	 * to -6 without it, but gives 10 with it.
	 */
	public int GetCostLevel() {
		return ((m_ucRouteRankLevel & 0xFF) >> 4);
	}

	public int GetLevel() {
		return (m_ucRouteRankLevel & 0x0F);
	}

	/**
	 * Maps the 0–15 level from the low nibble to three ranks: 0–4 give 0, 5–6 give 1, and 7 or
	 * higher give 2.
	 */
	public int GetRank() {
		int rank = 0;
		switch (GetLevel()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			rank = 0;
			break;
		case 5:
		case 6:
			rank = 1;
			break;
		case 7:
		case 8:
			rank = 2;
			break;
		default:
			rank = 2;
			break;
		}
		return rank;
	}

	// highway type
	public int HighType() {
		// Top three bits, 0–7; masking with 0xFF first keeps a set high bit from sign-extending
		// into a negative result.
		return ((m_unHighAndDir & 0xFF) >> 5);
	}

	/**
	 * The getters below each isolate one field of the same byte: bit 4 toll gate, bit 3 rotary,
	 * bits 1–2 school zone (0–3) and bit 0 subway construction.
	 */
	public int IsTollGate() {
		return ((m_unHighAndDir & 0x1F) >> 4);
	}

	public int IsExistRotary() {
		return ((m_unHighAndDir & 0x0F) >> 3);
	}

	public int SchoolZone() {
		return ((m_unHighAndDir & 0x07) >> 1);
	}

	public int SubwayConstruction() {
		return (m_unHighAndDir & 0x01);
	}

	public short GetStartNode() {
		return m_unSNodeId;
	}

	public short GetEndNode() {
		return m_unENodeId;
	}

	public short GetLength() {
		return m_unLength;
	}
}
