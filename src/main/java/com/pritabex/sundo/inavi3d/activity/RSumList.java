/*
 * Pairs a MainData, null until SetMainData, with a growable list of SubData.
 */
package com.pritabex.sundo.inavi3d.activity;

import java.util.ArrayList;

class RSumList {
	MainData main;
	ArrayList<SubData> sub;
	
	public RSumList(){
		main = null;
		sub = new ArrayList<SubData>();
	}
	
	public void SetMainData(MainData m){
		main = m;
	}
}
