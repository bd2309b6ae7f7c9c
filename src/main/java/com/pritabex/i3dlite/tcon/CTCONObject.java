/*
 * Pairs a request type code and a stat value with an Android Handler, and reports completion by
 * posting one message to that handler. The message's what is the type code and its data bundle
 * carries the return code under the key TCON_RETURN_CODE.
 */
package com.pritabex.i3dlite.tcon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class CTCONObject
{
	
	private int m_nTCONType = 0;
	private Handler m_handlerTCONReceiveFinishEvent = null;
	private int m_nUTCTimeStat = 0;
	
	public CTCONObject(int nTCONType,int nUTCTimeStat,Handler handlerReceiveFinishEvent)
	{
		m_nTCONType = nTCONType;
		m_nUTCTimeStat = nUTCTimeStat;
		m_handlerTCONReceiveFinishEvent = handlerReceiveFinishEvent;
	}
	
	public CTCONObject(int nTCONType,Handler handlerReceiveFinishEvent)
	{
		m_nTCONType = nTCONType;
		// The two-argument constructor always records -1 as the stat value.
		m_nUTCTimeStat = -1;
		m_handlerTCONReceiveFinishEvent = handlerReceiveFinishEvent;
	}
	
	public int GetTCONType()
	{
		return m_nTCONType;
	}
	
	public int GetStatCTTTimeInfo()
	{
		return m_nUTCTimeStat;
	}
		
	public Handler GetReturnHandler()
	{
		return m_handlerTCONReceiveFinishEvent;
	}
	
	public boolean FinishTCONProcess(int nReturnCode )
	{
		boolean bRet = false;
		// With no handler, nothing is posted and false is returned, so callers can tell that no
		// completion event will arrive.
		if( m_handlerTCONReceiveFinishEvent  == null) return bRet;
		
		Message msg = m_handlerTCONReceiveFinishEvent.obtainMessage();	
		Bundle bundle = new Bundle();
		msg.what = m_nTCONType;
		bundle.putInt("TCON_RETURN_CODE", nReturnCode);
		msg.setData(bundle);
		m_handlerTCONReceiveFinishEvent.sendMessage( msg );			
		bRet = true;
		
		return bRet;
	}
	
}
