/*
 * Runs one download on a new thread and reports the outcome to the handler given at construction.
 * The result goes as a Message whose Bundle holds the URL, the DefNet code, the error text and the
 * byte count under the DefNet keys. download returns as soon as the thread starts, and results
 * arrive on the handler's thread.
 */
package com.pritabex.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class SvrBridgeMgr
{
	private Handler m_handlerCB  = null;
	/**
	 * Written from the worker thread after each download.
	 */
	private int		m_nDataSize = 0;
	
	public SvrBridgeMgr(Handler handlerCB, String strCookie) throws Exception
	{
		if(handlerCB == null)
			throw new Exception("handler is null");
		
		m_handlerCB = handlerCB;
	}
	
	public boolean download(final String strDownURL, final String strDownPath, final Message msg)
	{
		Thread thread = new Thread(new Runnable()
        {
        	@Override
        	public void run(){
        		SvrBridgeFile svr = new SvrBridgeFile();
        		int     nRet = 0;
            	String  strErr = null;
            	int     nDataSize = 0;
            	
            	try
            	{
            		nRet = svr.requset(strDownURL, strDownPath);	
            		if (nRet == DefNet.DEF_SUCCESS)
					{
						Log.d(DefNet.NET_TAG, "success - " + strDownPath);
						// On success the error text is set to "", so the ERR_MSG key always holds
						// a string in that case.
						strErr = "";
					}
					else
					{
						strErr = svr.GetLastError();
						Log.d(DefNet.NET_TAG, "failed - " + strErr);
					}
				}
				catch (Exception e) 
				{
					nRet = DefNet.DEF_ERR_EXCEPTION;
					strErr = e.getMessage();
				}
            	finally
				{
					nDataSize = svr.GetNetworkDataByte();
					m_nDataSize = nDataSize;
				}
            	
            	// If the caller passed a Message, it and its existing Bundle are reused with the
            	// result keys added. Otherwise a new Message is obtained.
            	Message msgForRet = msg;
            	Bundle b = null;
            	if(msgForRet == null)
            	{
            		msgForRet = Message.obtain();
            		b = new Bundle();
            	}
            	else
            	{
            		b = msgForRet.getData();
            		if(b == null)
            			b = new Bundle();
            	}
            	
        		b.putString(DefNet.BUNDLE_KEY_PROTOCOL, strDownURL);
        		b.putInt(DefNet.BUNDLE_KEY_ERR_CODE, nRet);
        		b.putString(DefNet.BUNDLE_KEY_ERR_MSG, strErr);
        		b.putInt(DefNet.BUNDLE_KEY_RESULT_DATASIZE, nDataSize);
        		
        		msgForRet.setData(b);
        		m_handlerCB.sendMessage(msgForRet);
        	}
        });
		
		thread.start();
		// Always true, because it only reports that the thread started. The download outcome comes
		// through the handler.
		return true;
	}
}
