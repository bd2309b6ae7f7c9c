/*
 * Holds one map icon's code, position, size, map and link IDs, color key, offsets and an int data
 * array; SetData overwrites every field, keeping the passed array reference, and GetCode returns
 * the code.
 */
package com.pritabex.i3dlite.NaviAdapter;

class MapIconItem {
	int nCode;
	int x;
	int y;
	int w;
	int h;
	int mapID;
	int linkID;
	short colorKey;
	int offsetx;
	int offsety;
	int[] pdata;

	public MapIconItem(){}

	public void SetData(
			int nCode, int x, int y, int w, int h, 
			int mapID, int linkID, short colorKey, 
			int offsetx, int offsety, int[] pdata){
		this.nCode = nCode;
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.mapID = mapID;
		this.linkID = linkID;
		this.colorKey = colorKey;
		this.offsetx = offsetx;
		this.offsety = offsety;
		this.pdata = pdata;
	}
	
	public int GetCode(){
		return nCode;
	}
	
}
