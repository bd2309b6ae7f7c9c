/*
 * An Android Handler that stores a MsgManager reference; handleMessage only calls the base
 * Handler, so messages get no custom handling here.
 */
package com.pritabex.sundo.inavi3d;

import android.os.Handler;
import android.os.Message;

public class EventHandler extends Handler {

	MsgManager m_callback = null;

	public EventHandler() {
		super();
	}

	public void setCallbackMgr(MsgManager mgr) {
		m_callback = mgr;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}
}
