/*
 * Runs requests asynchronously. request resets the per-call results, submits a task to a shared
 * thread pool and returns at once. The task reports start, runs realRequest synchronously, then
 * reports success or failure on that pool thread. realRequest builds a SvrBridgeHttp from the
 * command and stores the response or error message and the byte counts in this object's fields.
 * Those fields belong to the instance, so a new request through the same object resets what the
 * previous one stored.
 */
package com.dorrirel.net;

import com.dorrirel.log.LOG;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 실행 제어(Exe, Thread) / 실행 entry
 */
public class SvrBridgeMgrNew {
    /**
     * The pool is static, so every instance submits to one cached pool, which creates a thread per
     * concurrent task and reuses idle ones.
     */
    private static ExecutorService  exeSvc              = Executors.newCachedThreadPool();
    private String                  m_strResultJSON     = null;
    private String                  m_strErrorMsg       = null;
    private int                     m_nUploadDataSz     = 0;
    private int                     m_nDownloadDataSz   = 0;
    
    /**
     * http request
     * 
     * @param cmd : param info.
     */
    public boolean request(IParamHttp cmd) {
    	return request(cmd, null);
    }
    
    /**
     * Returns false only for a null command. True means the task was queued, not that the request
     * succeeded.
     */
    public boolean request(final IParamHttp cmd, final IRequestProcess CBProcess) {
        boolean bRet = false;
        
        if(cmd != null) {
	        m_strResultJSON = null;
	        m_strErrorMsg = null;
	        m_nUploadDataSz = 0;
	        m_nDownloadDataSz = 0;
	        
	        exeSvc.execute(new Runnable() {
	            @Override
	            public void run() {
	                IRequestProcess cbProcess = CBProcess;
	                
	                // Every callback runs on the pool thread, never on the thread that called
	                // request.
	                if(cbProcess != null)   cbProcess.startCommand();
	                
	                int nRet = realRequest(cmd);
	                
	                // The result and error fields read here were written by realRequest on this
	                // same thread, just before this check.
	                if(nRet == DefSvrBridge.DEF_SUCCESS) {
	                    if( cbProcess != null)  cbProcess.successCommand(m_strResultJSON);
	                }
	                else {
	                    if( cbProcess != null)  cbProcess.failedCommand(nRet, m_strErrorMsg);
	                }
	            }
	        });
	        
	        bRet = true;
        }
        
        return bRet;
    }
    
    private int realRequest(IParamHttp cmd) {
        int nRet = DefSvrBridge.DEF_ERR_EXCEPTION;
        String strReqParam = cmd.MakeParam();
        
        // A null or empty parameter string fails without any network access. For example, a
        // command whose MakeParam returns "" gets DEF_ERR_EXCEPTION with a fixed message, even for
        // GET.
        if(strReqParam != null && strReqParam.length() != 0) { 
        	SvrBridgeHttp svr = new SvrBridgeHttp(
        			cmd.GetRequestSSL(),
	        		cmd.GetRequestSvrURL(),
	        		cmd.GetRequestURL(),
	        		cmd.GetRequestPort(),
	        		cmd.GetRequestHeader(),
	        		strReqParam,
	        		cmd.GetMethodType());
	        
	        
	        try {
	            LOG.v(DefSvrBridge.NET_TAG, "Req - "+ cmd.GetRequestURL());
	            LOG.v(DefSvrBridge.NET_TAG, strReqParam.toString());
	            
	            nRet = svr.request();
	            
	            if(nRet == DefSvrBridge.DEF_SUCCESS) {
	                m_strResultJSON = svr.getResultJSON();
	                // On success the error message is set to an empty string rather than null.
	                m_strErrorMsg = "";
	                LOG.v(DefSvrBridge.NET_TAG, "success - "+ m_strResultJSON);
	            }
	            else {
	                m_strErrorMsg = svr.getLastErrorMessage();
	                LOG.v(DefSvrBridge.NET_TAG, "failed - "+ m_strResultJSON);
	            }
	        }
	        catch(Exception ex) {
	        	// Exceptions inside svr.request are already turned into codes there, so this
	        	// handles failures around that call and clears the result to an empty string.
	        	nRet = DefSvrBridge.DEF_ERR_EXCEPTION;
	            m_strErrorMsg = ex.getMessage();
	            m_strResultJSON = "";
	        }
	        finally {
	            // The byte counts are copied on both outcomes, so the getters below reflect failed
	            // attempts too.
	            m_nUploadDataSz = svr.getUploadByte();
	            m_nDownloadDataSz = svr.getDownloadByte();
	        }
        }
        else {
        	nRet = DefSvrBridge.DEF_ERR_EXCEPTION;
        	m_strErrorMsg = "요청 파라미터 정보가 없습니다.";
        }
        
        return nRet;
    }
    
    /**
     * Reads zero while a request is still running, because request resets the counts before
     * queuing the task.
     */
    public int getUploadDataByte()
    {
        return m_nUploadDataSz;
    }
    
    public int getDownloadDataByte()
    {
        return m_nDownloadDataSz;
    }
}
