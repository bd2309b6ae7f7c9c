/*
 * Bridge object whose annotated methods the web page's script can call. Each callback is turned
 * into a Message on the given Handler, so the handling runs on that handler's thread rather than
 * on the WebView's bridge thread.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

class AirViewJavascriptInterface {
	
	private Handler	handler;
	
	
	public AirViewJavascriptInterface( Handler _handler ) {
		this.handler = _handler;
	}
	
	@JavascriptInterface
	public void initCB( String isSuccess ) {
		Message msg = handler.obtainMessage();
		
		msg.what	= AirViewConstants.MSG_CB_INIT_MAP;
		// arg1 is 0 when the script reports exactly the string true and 1 otherwise; a null
		// argument throws NullPointerException.
		msg.arg1	= (isSuccess.compareTo("true")==0)?0:1;
		
		handler.sendMessage( msg );
	}
	
	@JavascriptInterface
	public void createMarkerCB( String values ) {
	}
	
	@JavascriptInterface
	public void setMoveendCB( String values ) {
		Message msg = handler.obtainMessage();
		
		msg.what	= AirViewConstants.MSG_CB_SET_MOVEEND;
		// The raw string from the script is passed through unparsed in obj.
		msg.obj		= values;
		
		handler.sendMessage( msg );
	}
	
	@JavascriptInterface
	public void setTouchendCB( String values ) {
		Message msg = handler.obtainMessage();
		
		msg.what	= AirViewConstants.MSG_CB_SET_TOUCHEND;
		msg.obj		= values;
		
		handler.sendMessage( msg );
	}
	
	@JavascriptInterface
	public void setZoomendCB( String values ) {
		Message msg = handler.obtainMessage();
		
		msg.what	= AirViewConstants.MSG_CB_SET_ZOOMEND;
		msg.obj		= values;
		
		handler.sendMessage( msg );
	}
	
}
