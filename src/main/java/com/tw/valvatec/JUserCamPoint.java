/*
 * Point with an angle and a type byte; Init sets the type to 14, not 0.
 */
package com.tw.valvatec;

class JUserCamPoint 
{
	public int m_x,m_y;
	public int m_angle;
	public byte m_type;
	
	JUserCamPoint()
	{
		Init();
	}

	public void Init()
	{
		m_x = 0;
		m_y = 0;
		m_angle = 0;
		m_type = 14;
	}
}
