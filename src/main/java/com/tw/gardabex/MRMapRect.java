/*
 * Rectangle of four int edges, all zeroed by Init.
 */
package com.tw.gardabex;

public class MRMapRect {

	public int left;
	public int top;
	public int right;
	public int bottom;
	
	public MRMapRect() {
		Init();
	}
	
	public void Init(){
		left = top = right = bottom = 0;
	}
	
}
