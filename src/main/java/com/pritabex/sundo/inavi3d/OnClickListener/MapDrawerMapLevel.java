/*
 * Maps a zoom level from 1 to 14 onto the matching level button drawable ID, with a range check in
 * front of the switch.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Resources;

import com.pritabex.sundo.inavi3d.R;

public class MapDrawerMapLevel {
	
	private Resources m_res = null;
	
	public MapDrawerMapLevel(Resources res) {
		m_res = res;
	}
	
	public int GetMapLevelResource(int nLevel) {
		// Callers get -1 for zero, negative or above-14 levels and must treat it as no icon.
		if (nLevel <= 0 || nLevel > 14) {
			return -1;
		}
		
		return GetMapLevelResourceID(nLevel);
	}
	
	private int GetMapLevelResourceID(int nLevel) {
		// The 0 default is never returned through GetMapLevelResource, because its range check
		// admits only levels this switch covers.
		int nResID = 0;
		switch (nLevel) {
			case 1 :
				nResID =  R.drawable.map_btn_lv01;
				break;
			case 2 :
				nResID =  R.drawable.map_btn_lv02;
				break;
			case 3 :
				nResID =  R.drawable.map_btn_lv03;
				break;
			case 4 :
				nResID = R.drawable.map_btn_lv04;
				break;
			case 5 :
				nResID = R.drawable.map_btn_lv05;
				break;
			case 6 :
				nResID = R.drawable.map_btn_lv06;
				break;
			case 7 :
				nResID = R.drawable.map_btn_lv07;
				break;
			case 8 :
				nResID = R.drawable.map_btn_lv08;
				break;
			case 9 :
				nResID = R.drawable.map_btn_lv09;
				break;
			case 10 :
				nResID = R.drawable.map_btn_lv10;
				break;
			case 11 :
				nResID = R.drawable.map_btn_lv11;
				break;
			case 12 :
				nResID = R.drawable.map_btn_lv12;
				break;
			case 13 :
				nResID = R.drawable.map_btn_lv13;
				break;
			case 14 :
				nResID = R.drawable.map_btn_lv14;
				break;
		}
	
		return nResID;
	}
}
