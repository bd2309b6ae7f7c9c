package com.pritabex.sundo.inavi3d;

import android.app.Activity;

public class MsgManager {
	
	/**
	 * Message를 받아서 처리할 Naviviation Handler <br>
	 * Message가 처리되어 MessageBox를 띄워야할 경우 <br>
	 * MainHandler로 결과를 반환한다.
	 */
	private NaviMsgHandler m_mainHandler = null;
	
	/**
	 * Manager Activity UIContext
	 */
	private Activity m_uicontext = null;
	
	/**
	 * 현재 Navigation의 상태정보를 담는 Class
	 */
	private NaviStatus m_status = null;
	
	/**
	 * Handler, UI context and status stay null until their setters run.
	 */
	public MsgManager() {
	}
	
	/**
	 * Message 결과를 전달받을 Main Handler를 설정한다.
	 * @param mainhandler
	 */
	public void setMainHandler(NaviMsgHandler mainhandler) {
		m_mainHandler = mainhandler;
	}
	
	
	/**
	 * ProcessDialog를 Show로 띄워야하는 경우 GUI Context에 대해서 알아야 한다.
	 * @param acty
	 */
	public void setResultUIContext(Activity acty) {
		m_uicontext = acty;
	}
	
		
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	Message Manager Interface
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public void ProcessMessage(final NaviMessage msg) {
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//	Result Message Processing Routine
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Message Result 중에서 UI에 Dependent 하지 않아 Message Manager안에서 처리되는 기능 들에 대한 결과를 반환받는다.
	 * @param msg
	 */
	public void CallBackResultMessage(NaviMessage msg) {
		// Only ETC_TIMER_END is forwarded; every other type is dropped. setMainHandler must have
		// run first.
		NaviMsgType msg_type = msg.getMsgType();
		if( msg_type == NaviMsgType.ETC_TIMER_END ) {
			m_mainHandler.ProcessNaviMessage(msg);
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
}
