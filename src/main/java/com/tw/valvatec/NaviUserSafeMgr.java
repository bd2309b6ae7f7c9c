/*
 * Collects user-entered points in two lists, one for additions and one for deletions, picked by
 * USER_SAFE_ADD or USER_SAFE_DEL. The set methods append a new NaviUserSafeInfo, which keeps type
 * 14 from its constructor. convertUserSafeList copies one list into a caller-supplied
 * JUserCamPoint array and leaves the list as it is, so entries are copied out again on later calls
 * until clearUserSafeArray empties it. Callers size the array from the matching count getter
 * before converting.
 */
package com.tw.valvatec;

import java.util.ArrayList;

public class NaviUserSafeMgr {
	
	private static NaviUserSafeMgr m_naviUserSafeMgr = null;
	
	private ArrayList<NaviUserSafeInfo> m_arrAddUserSafe = null;
	private ArrayList<NaviUserSafeInfo> m_arrDelUserSafe = null;
	
	public static final int USER_SAFE_ADD = 1;
	public static final int USER_SAFE_DEL = 2;
	
	public NaviUserSafeMgr() {
		m_arrAddUserSafe = new ArrayList<NaviUserSafeInfo>();
		m_arrDelUserSafe = new ArrayList<NaviUserSafeInfo>();
	}
	
	/**
	 * The shared instance is created on the first call; the public constructor still allows
	 * separate instances with their own lists.
	 */
	public static NaviUserSafeMgr getInstance() {
		if(m_naviUserSafeMgr == null) {
			m_naviUserSafeMgr = new NaviUserSafeMgr();
		}
		
		return m_naviUserSafeMgr;
	}
	
	public void setAddUserSafeData(int x, int y, int angle) {
		NaviUserSafeInfo tmpUserSafe = new NaviUserSafeInfo();
		
		tmpUserSafe.m_x = x;
		tmpUserSafe.m_y = y;
		tmpUserSafe.m_angle = angle;
		
		m_arrAddUserSafe.add(tmpUserSafe);
	}
	
	public void setDelUserSafeData(int x, int y, int angle) {
		NaviUserSafeInfo tmpUserSafe = new NaviUserSafeInfo();
		
		tmpUserSafe.m_x = x;
		tmpUserSafe.m_y = y;
		tmpUserSafe.m_angle = angle;
		
		m_arrDelUserSafe.add(tmpUserSafe);
	}
	
	public int GetAddUserListCnt() {
		return m_arrAddUserSafe.size();
	}
	
	public int GetDelUserListCnt() {
		return m_arrDelUserSafe.size();
	}
	
	public void clearUserSafeArray(int flag) {
		// Any flag other than the two constants clears nothing.
		if(flag == USER_SAFE_ADD) {	
			m_arrAddUserSafe.clear();	
		} else if(flag == USER_SAFE_DEL) { 	
			m_arrDelUserSafe.clear();
		}
	}
	
	// Jni interface - start
	
	public int convertUserSafeList(JUserCamPoint[] jUserSafe, int flag) {
		int cnt = 0;		
		ArrayList<NaviUserSafeInfo> arrUserSafe = null;
		
		if(flag == USER_SAFE_ADD) {	
			arrUserSafe = m_arrAddUserSafe;		
		} else if(flag == USER_SAFE_DEL) { 
			arrUserSafe = m_arrDelUserSafe;
		}
		
		// jUserSafe must already hold at least cnt non-null elements, since each is written in
		// place; with three queued points, jUserSafe[0] to jUserSafe[2] are filled and 3 is
		// returned.
		cnt = arrUserSafe.size();
		
		for(int i = 0; i < cnt; i++) {
			NaviUserSafeInfo naviUserSafe = arrUserSafe.get(i);
			
			jUserSafe[i].m_x = naviUserSafe.m_x;		
			jUserSafe[i].m_y = naviUserSafe.m_y;						
			jUserSafe[i].m_angle = naviUserSafe.m_angle;							
			jUserSafe[i].m_type = naviUserSafe.m_type;   
		}
		
		return cnt;
	}
	
	// Jni interface - end
}
