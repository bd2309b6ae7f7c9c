/*
 * Adds retries on top of SvrBridgeMgrNew. Request queues a command on a background thread and
 * passes this engine as the callback. The engine forwards start and success to the caller's
 * listener. On each failure it resends the same command until the retry budget is spent, and only
 * then reports the failure. The attempt counter is never reset by Request, so InitData resets it
 * before the engine is reused for a new command.
 */
package com.dorrirel.net;

import com.dorrirel.log.LOG;

/**
 * 요청 실패 시 설정된 횟수만큼 재시도하는 요청 엔진.
 */
public class RequestEngine implements IRequestProcess {
	/**
	 * This is the number of resends after the first failure, not the number of attempts. With the
	 * default of 3, the counter moves 0→1→2→3 through three retries, and the fourth failure fails
	 * the 3<3 check and is reported, so a request is attempted four times.
	 */
	private int                 MAX_RETRY_CNT       = 0;
    private int                 m_nRetryCnt         = 0;
    private IParamHttp          m_reqCmd            = null;
    private IRequestProcess     m_iCB               = null;
    private SvrBridgeMgrNew     m_svrBrg            = null;
    
    public RequestEngine(int nRetryCnt){
    	this.MAX_RETRY_CNT = nRetryCnt;
    }
    
    public RequestEngine(){
    	this(DefSvrBridge.DEF_RETRY_CNT);
    }
    
    public void InitData() {
    	m_nRetryCnt = 0;
    }
    
    public void SetRetryCount(int nCnt) {
        MAX_RETRY_CNT = nCnt;
    }
    
    public boolean Request(IParamHttp cmd, IRequestProcess iOnEnd) {
        m_reqCmd = cmd;
        m_iCB = iOnEnd;
        
        if(m_svrBrg == null) {       // 일단은 객체를 유지하는방으로 갑니다.
            m_svrBrg = new SvrBridgeMgrNew();
        }
        
        if(!m_svrBrg.request(m_reqCmd, this)) {
        	// The manager returns false only for a null command, so passing null here throws
        	// instead of returning false.
        	throw new RuntimeException("request error.");
        }
        
        return true;
    }
    
    //-----------------------------------
    // EVENT
    //-----------------------------------
    @Override
    public void successCommand(String strResultJSON) {
        if(m_iCB != null)   m_iCB.successCommand(strResultJSON);
    }

    @Override
    public void startCommand() {
        if(m_iCB != null)   m_iCB.startCommand();
    }
    

    @Override
    public void retryCommand(int nRetryCnt) {
        if(m_iCB != null)   m_iCB.retryCommand(m_nRetryCnt);
        
        Request(m_reqCmd, m_iCB);
    }

    @Override	
    public void failedCommand(int errCode, String strErrorMsg) {
        LOG.v(DefSvrBridge.NET_TAG, "["+ errCode + "] "+ strErrorMsg);
        
        // The post-increment compares the old value and then raises the counter, so retryCommand
        // receives the already incremented attempt number.
        if(m_nRetryCnt++ < MAX_RETRY_CNT) {
            retryCommand(m_nRetryCnt);
        }
        else {
            if(m_iCB != null)   m_iCB.failedCommand(errCode, strErrorMsg);
        }
    }
    
    
    /**
     * 다운로드 데이터 크기
     * 
     * @return 다운로드데이터크기(단위:byte)
     */
    public int getDownloadBytes() {
    	// Reports zero before the first request; otherwise it reports the counts from the most
    	// recent attempt, including failed ones.
    	return m_svrBrg == null ? 0 : m_svrBrg.getDownloadDataByte();
    }
    
    
    /**
     * 업로드 데이터 크기
     * 
     * @return 업로드데이터크기(단위:byte)
     */
    public int getUploadBytes() {
    	return m_svrBrg == null ? 0 : m_svrBrg.getUploadDataByte();
    }

}
