/*
 * Long coordinate pair with two static converters for JPoint arrays: toJPoint allocates a new
 * array of new JPoint objects, while toVPoint writes into the elements of an array the caller
 * already filled.
 */
package com.tw.valvatec;

public class NaviVertextPoint {
	public long m_nX = 0;  
	public long m_nY = 0;
	
	/**
	 * JNI 전용 경로정보 변환 함수
	 */
	public static JPoint[] toJPoint(NaviVertextPoint[] vPoint){		
		int cnt = vPoint.length;
		JPoint[] jPoint = new JPoint[cnt];
		
		for(int i=0;i<cnt;i++){
			jPoint[i] =new JPoint();
			jPoint[i].m_nX = vPoint[i].m_nX;
			jPoint[i].m_nY = vPoint[i].m_nY;
		}
		return jPoint;
	}
	
	/**
	 * JNI 전용 경로정보 변환 함수
	 */
	public static void toVPoint(JPoint[] jPoint, NaviVertextPoint[] vPoint){		
		int cnt = jPoint.length;		
		if(jPoint.length != vPoint.length){
		}
		
		// The loop runs over jPoint.length, so vPoint needs at least that many non-null elements.
		for(int i = 0; i < cnt; i++) {
			vPoint[i].m_nX = jPoint[i].m_nX;
			vPoint[i].m_nY = jPoint[i].m_nY;
		}
	}
}
