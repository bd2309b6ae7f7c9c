package com.tw.valvatec;

class JHighwayModeData
{
	public byte 	m_arrName[];
	public int		m_nIconType;
	public int		m_nRemainDistance;
	public int		m_nTurnInfo;		// Common Guide code
	public int		m_nNextTurnInfo;
	public int		m_nNextTurnInfo2;
	public int		m_nHour;
	public int		m_nMin;
	public int      m_nTollType;			// ( 0 : 일반, 1 : 고속,01, 2 : 하이패스 )
	public int  	m_nTollPrice;
  	public int 		m_nDiscountTollPrice;	// 할인된 요금 
	public int 		m_nExHighPassPay;		// 하이패스 이용금액
	public int 		m_nTollLinkIndex;		// 요금소 진입 링크의 인덱스 점이다. ( 코드가 0 이면 없다, DP 하단의 요금 정보 버튼 표시에 사용 )  
	public int[]	m_arrRestServiceInfo;

	public byte[]	m_arrDirectionInfo = null;
	
	public JHighwayModeData()
	{
		Init();
	}
	
	/**
	 * A zero m_nTollLinkIndex means no toll link, so the toll info button stays hidden; all arrays
	 * return to null.
	 */
	public void Init()
	{
		m_arrName = null;
		m_nIconType = 0;
		m_nRemainDistance = 0;
		m_nTurnInfo = 0;		// Common Guide code
		m_nNextTurnInfo  = 0;
		m_nNextTurnInfo2 = 0;
		m_nHour = 0;
		m_nMin = 0;
		m_nTollType = 0;
		m_nTollPrice = 0;
		m_nDiscountTollPrice = 0;
		m_nExHighPassPay = 0;
		m_nTollLinkIndex = 0;
		m_arrRestServiceInfo = null;
		
		m_arrDirectionInfo = null;
	}
}
