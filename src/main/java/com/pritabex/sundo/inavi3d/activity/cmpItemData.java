package com.pritabex.sundo.inavi3d.activity;

/**
 * -1 marks pay, distance and time as not yet set. The constructor repeats the field initial
 * values.
 */
class cmpItemData
{
	boolean	m_bUsed			= false;		// 사용여부
	
	boolean	m_bMinPay		= false;		// 최소통행료 여부
	boolean	m_bMinTime		= false;		// 최소통행시간 여부
	boolean	m_bMinDist		= false;		// 최소거리 여부

	int		m_nPay			= -1;		// 통행료
	int		m_nDist			= -1;		// 거리
	int		m_nTime			= -1;		// 시간
	
	String	m_strTime		= null;
	
	public cmpItemData()
	{
		m_bUsed			= false;		// 사용여부
		
		m_bMinPay		= false;		// 최소통행료 여부
		m_bMinTime		= false;		// 최소통행시간 여부
		m_bMinDist		= false;		// 최소거리 여부

		m_nPay			= -1;		// 통행료
		m_nDist			= -1;		// 거리
		m_nTime			= -1;		// 시간
		
		m_strTime		= null;
	}
}
