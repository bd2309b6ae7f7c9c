/*
 * Record of type, angle, position, distance, map/link ids and three add-info bytes; the
 * constructor runs Init to zero them.
 */
package com.tw.valvatec;

class JSafeInfo
{
	public byte		m_type;
	public short	m_angle;	
	
	public int		m_x; //클릭지점
	public int 		m_y;
	
	public short 	m_distance;	// Current Cross Distance 
	
	/**
	 * A Java byte is signed, so codes above 0x7F read as negative unless masked with 0xFF before
	 * use.
	 */
	public byte		m_lengthCode;	//(0x00 ~ 0xFF) 0m~71km
	
	public short 	m_mapid;
	public short	m_linkid;
	
	public byte    	m_addInfo1;
	public byte		m_addInfo2;
	public byte		m_addInfo3;
	
	public byte		revesed1;
	public byte		revesed2;
	public byte		revesed3;
	
	JSafeInfo()
	{
		Init();
	}
	
	public void Init()
	{
		m_type = 0;
		m_angle = 0; 

		m_x = 0; 
		m_y = 0;
		
		m_distance = 0; 
		
		m_lengthCode = 0;
		
		m_mapid = 0;
		m_linkid = 0;
		
		m_addInfo1 = 0;
		m_addInfo2 = 0;
		m_addInfo3 = 0;
	}
}
