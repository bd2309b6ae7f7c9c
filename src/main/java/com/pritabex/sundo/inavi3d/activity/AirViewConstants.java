/*
 * Message codes that AirViewJavascriptInterface puts in Message.what for the map callbacks.
 */
package com.pritabex.sundo.inavi3d.activity;

class AirViewConstants {
	
	public static final int MSG_CB_INIT_MAP 		= 101;
	public static final int MSG_CB_SET_MOVEEND 	= 102;
	public static final int MSG_CB_SET_TOUCHEND 	= 103;
	public static final int MSG_CB_SET_ZOOMEND 	= 104;
	
}
