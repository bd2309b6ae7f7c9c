/*
 * Point record with coordinates, angle and a type byte; the constructor overrides the field
 * initializer, so every new instance has type 14.
 */
package com.tw.valvatec;

class NaviUserSafeInfo {
	public int m_x = 0;         
    public int m_y = 0;
	public int m_angle = 0;                                                                                   
	public byte m_type = 0;             
	
	public NaviUserSafeInfo() {
		m_x = 0;         
	    m_y = 0;
		m_angle = 0;                                                                                   
		m_type = 14;             
	}
}
