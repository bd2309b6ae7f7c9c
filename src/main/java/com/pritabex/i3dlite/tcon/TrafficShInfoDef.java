/*
 * Shared constants for the traffic display: shape type codes, speed and grid colors, a grid
 * spacing and dBase header sizes.
 */
package com.pritabex.i3dlite.tcon;

import android.graphics.Color;

public final class TrafficShInfoDef {
	/**
	 * The codes follow the shapefile shape type numbering, in which 3 is a polyline.
	 */
	public static final int SHPT_NULL = 0;
	public static final int SHPT_POINT = 1;
	public static final int SHPT_ARC = 3;
	public static final int SHPT_POLYGON =5;
	public static final int SHPT_MULTIPOINT =8;
	
	public static final int DEFAULT_TEXT_ZOOMLEVEL = 0;
	
	/**
	 * These use the same RGB values as the speed colors in TrafficMatchTable.
	 */
	public static final int SPEED_GREEN = Color.rgb(100, 185, 24);
	public static final int SPEED_YELLOW = Color.rgb(255, 180, 0);	
	public static final int SPEED_RED = Color.rgb(255, 0, 90);	
	
	public static final int SPEED_NOINFO = Color.rgb(129, 129, 129);
	
	public static final int BG_GRID_BACK = Color.rgb(50, 48, 61);
	public static final int BG_GRID_LINE = Color.rgb(71,69,81);	

	public static final float BG_GRID_GAP = 50.0f;
	
	/**
	 * A dBase file header is 32 bytes, and so is each field descriptor.
	 */
	public static final int DBF_FILEHEADER_SIZE = 32;
	public static final int DBF_FILEDDESCRIPTOR_SIZE = 32;
	
	
	public static final int SHPAECOUNT = 3;
}
