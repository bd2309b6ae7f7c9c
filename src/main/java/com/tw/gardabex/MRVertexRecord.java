/*
 * One vertex as two short coordinates, zeroed by Init.
 */
package com.tw.gardabex;

public class MRVertexRecord {

	public short m_unX;
	public short m_unY;
	
	public MRVertexRecord() {
		Init();
	}
	
	public void Init(){
		m_unX = 0;
		m_unY = 0;
	}
	
}
