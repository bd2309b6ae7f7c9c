/*
 * Message codes and status strings that RoadViewJavascriptInterface matches and sends to its
 * handler.
 */
package com.pritabex.sundo.inavi3d.activity;

class RoadViewConstants {
	public static final int MSG_UI_ERROR_PLACE = 1000;
	public static final int MSG_UI_SUCCESS_PLACE = 1001;

	public static final String ERROR_PLACE = "errorPlace";
	public static final String SUCCESS_PLACE = "successPlace";
}
