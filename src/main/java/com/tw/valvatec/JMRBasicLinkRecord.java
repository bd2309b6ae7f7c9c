/*
 * Link record of node ids, length, attributes and packed byte fields; the constructor calls Init.
 */
package com.tw.valvatec;

class JMRBasicLinkRecord
{
	/**
	 * Java shorts are signed, so any stored value above 32767 reads back negative unless masked
	 * with 0xFFFF.
	 */
	public short 	m_unSNodeId;
	public short	m_unENodeId;

	public short	m_unLength;
	public short	m_unAttribute;
							   
	public short	m_unUpperLinkId;
	public short	m_unRoadNum;                       
	
	public short	m_unOpenTollIndex;
	
	public byte		m_ucRouteRankLevel; 	// 2 link (내부)

	public byte		m_ucCarLimitSFactor;

	public byte	  m_reserved_slink_elink_pos;

	public byte 	m_ucTrafficLightSpeedBumpCnt;
	public byte	 	m_ucInOutRoadLevel;		// 3. bit (내부)
	public byte		m_unHighAndDir;			// 5. bit
	
	JMRBasicLinkRecord()
	{
		Init();
	}
	
	public void Init()
	{
		// Node and upper-link ids start at -1, the short with every bit set, while every other
		// field starts at 0.
		m_unSNodeId = -1;
		m_unENodeId = -1;

		m_unLength = 0;
		m_unAttribute = 0;
								   
		m_unUpperLinkId = -1;
		m_unRoadNum = 0;                       
		
		m_unOpenTollIndex = 0;
		
		m_ucRouteRankLevel = 0; 	// 2 link (내부)

		m_ucCarLimitSFactor = 0;

	  	m_reserved_slink_elink_pos = 0;

		m_ucTrafficLightSpeedBumpCnt = 0;
		m_ucInOutRoadLevel = 0;		// 3. bit (내부)
		m_unHighAndDir = 0;			// 5. bit
	}
	
}
