/*
 * Receives status strings from a web page script and forwards outcomes to a Handler as messages,
 * touching no views itself. An "errorPlace" string posts MSG_UI_ERROR_PLACE. Any other string is
 * parsed for coordinates, kept for the getters.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

class RoadViewJavascriptInterface {
	private Handler handler;
	private boolean m_bFirstLoading = false;
	private int m_nCurRegX = 0;
	private int m_nCurRegY = 0;
	
	public RoadViewJavascriptInterface(Handler handler) {
		this.handler = handler;
	}
	
	@JavascriptInterface
	public void roadviewException(String error_code) {
		if(error_code.compareTo(RoadViewConstants.ERROR_PLACE) == 0) {
			
			Message msg = handler.obtainMessage();
			msg.what = RoadViewConstants.MSG_UI_ERROR_PLACE;
			handler.sendMessage(msg);
		} else {
			// Format: "<status>|<x>|<y>"
			String[] parts = error_code.split("\\|");
			m_nCurRegX = Integer.valueOf(parts[1]);
			m_nCurRegY = Integer.valueOf(parts[2]);
			
			// Example: "successPlace|300|450" stores 300 and 450, and if first loading is set,
			// clears it and posts MSG_UI_SUCCESS_PLACE. Later calls only update the coordinates.
			// Non-numeric or missing parts throw.
			if(GetFirstLoading() 
					&& RoadViewConstants.SUCCESS_PLACE.compareTo(parts[0]) == 0 
					&& m_nCurRegX > 0 && m_nCurRegY > 0) {
				SetFirstLoading(false);
				Message msg = handler.obtainMessage();
				msg.what = RoadViewConstants.MSG_UI_SUCCESS_PLACE;
				handler.sendMessage(msg);
			}
		}
	}
	
	public int GetCurrentRegX() { return m_nCurRegX; }
	public int GetCurrentRegY() { return m_nCurRegY; }
	
	public boolean GetFirstLoading() { return m_bFirstLoading; }
	public void SetFirstLoading(boolean bFirst) { m_bFirstLoading = bFirst; }
}
