package com.tw.valvatec;

class JCamInfo
{
	public byte	m_cType;
	public byte	m_cSpeedLimit;
	public short	m_sTime;
	public short  	m_sAngle;

	public short 	m_sDistance;
	public short  	m_sMapID;
	public short  	m_sLinkID;

	public int		m_nX;
	public int  	m_nY;
	
	public int  	m_nID;
	public int  	m_nRoadType;
	public int  	m_nDeleted;
	public short  	m_sRecSpeed;	// 권장 속도	
	public short  	m_sAvgSpeed;	// 평균 속도 	
	
	public int 	m_nSafeAreaTotalDist;	
	public short 	m_sHour;							// 현재 시 
	public short 	m_sMin;							// 현재 분 
	public short 	m_sFortyPercentPosFromStartCam;	// 0 ~ 100 사이의 값을 가진다. 
													// 스타트캠에서 40% 위치에 도착시
	public short 	m_sFirstGuidePosFromStartCam;			// 스타트 캠으로부터 추출한 첫번째 거리	(단위, m)
	public short 	m_sFirstSafeGuidePos;				// 첫번째 단속 구간 확인	(단위, m) - 0xFF일 경우 시작 전
	public short 	m_sSecondSafeGuidePos;			// 두번째 단속 구간 확인	(단위, m) - 0xFF일 경우 시작 전	
	public int 		m_nCheckedFortyPercentPos;	// 40% 위치에 도착 여부 확인 여부
	public short 	m_sFirstAnounce;
	public short 	m_sSecondAnounce;

	/**
	 * These three are package-private, unlike the other fields, and Init sets them back to null.
	 */
	int [] 	m_nTunnelStartPos = null;		// 스타트 캠으로부터 추출한 터널 시작 위치
	int [] 	m_nTunnelLen = null;			// 스타트 캠으로부터 추출한 터널 길이
	int []	m_nAnounceTunnelGuide = null;	// 터널 안내 여부 검사
	
	JCamInfo()
	{
		Init();
	}
	
	/**
	 * Returns the object to its empty state: every number 0 and the three tunnel arrays null, so a
	 * reused instance carries no tunnel data from before.
	 */
	public void Init()
	{
		m_cType = 0;
		m_cSpeedLimit = 0;
		m_sTime = 0;
		m_sAngle = 0;

		m_sDistance = 0;
		m_sMapID = 0;
		m_sLinkID = 0;

		m_nX = 0;
		m_nY = 0;
		
		m_nID = 0;
		m_nRoadType = 0;
		m_nDeleted = 0;
		m_sRecSpeed = 0;
		m_sAvgSpeed = 0;
		
		m_nSafeAreaTotalDist = 0;
		m_sHour = 0;
		m_sMin = 0;
		m_sFortyPercentPosFromStartCam	= 0;
		m_sFirstGuidePosFromStartCam	= 0;
		m_sFirstSafeGuidePos			= 0;
		m_sSecondSafeGuidePos			= 0;
		m_nCheckedFortyPercentPos		= 0;
		m_sFirstAnounce					= 0;
		m_sSecondAnounce				= 0;
		
		m_nTunnelStartPos = null;
		m_nTunnelLen = null;
		m_nAnounceTunnelGuide = null;
	}
}
