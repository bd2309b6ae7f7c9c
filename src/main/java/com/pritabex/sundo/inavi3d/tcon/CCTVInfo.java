/*
 * Holds one camera record as plain fields. CCTVDataMgr fills it one setter at a time after a
 * successful fetch and resets it with Clear before each request and on each failure.
 */
package com.pritabex.sundo.inavi3d.tcon;

public class CCTVInfo {
	
	private int 	m_nRetCode;
	private String	m_strLocation;
	/**
	 * 1 when the server's available flag was "Y", otherwise 0.
	 */
	private int 	m_nAvailable;
	private String 	m_strNoSun;
	private String 	m_strHttp_mp4;
	private String 	m_strUpdateTime;
	private String 	m_strRetMsg;
	private int		m_nCCTVId;
	private String 	m_strOffer;
	
	/**
	 * Starts from the same defaults that Clear restores.
	 */
	public CCTVInfo() {
		Clear();
	}
	
	/**
	 * The defaults are code 900, equal to RET_ERR_UNKNOWN, and id 0, which CCTVDataMgr compares
	 * against when checking its cache. Location and offer get fixed placeholder text rather than
	 * empty strings.
	 */
	public void Clear() {
		m_nRetCode		= 900;
		m_strLocation	= "\uc54c\uc218 \uc5c6\ub294 \uc624\ub958";
		m_nAvailable	= 0;
		m_strNoSun		= "";
		m_strHttp_mp4	= "";
		m_strUpdateTime	= "";
		m_strRetMsg		= "";
		m_nCCTVId		= 0;
		m_strOffer		= "\uc815\ubcf4\uc5c6\uc74c";
	}
	
	public void SetRetCode(int nRetCode) {
		 m_nRetCode = nRetCode;
	}
	
	public void SetLocation(String strLoc) {
		m_strLocation = strLoc;
	}
	
	public void SetAvailable(int nAvail) {
		m_nAvailable = nAvail;
	}
	
	public void SetNoSun(String strNoSun) {
		m_strNoSun = strNoSun;
	}
	
	public void SetHttpMp4(String strHttpMp4) {
		m_strHttp_mp4 = strHttpMp4;
	}
	
	public void SetUpdateTime(String strTime) {
		m_strUpdateTime = strTime;
	}
	
	public void SetRetMsg(String strRetMsg) {
		m_strRetMsg = strRetMsg;
	}
	
	public void SetCCTVId(int nId) {
		m_nCCTVId = nId;
	}
	
	public void SetOffer(String strOffer) {
		m_strOffer = strOffer;
	}
	
	public int GetRetCode() {
		return m_nRetCode;
	}
	
	public String GetLocation() {
		return m_strLocation;
	}
	
	public int GetAvailable() {
		return m_nAvailable;
	}
	
	public String GetNoSun() {
		return m_strNoSun;
	}
	
	public String GetHttpMp4() {
		return m_strHttp_mp4;
	}
	
	public String GetUpdateTime() {
		return m_strUpdateTime;
	}
	
	public String GetRetMsg() {
		return m_strRetMsg;
	}
	
	public int GetCCTVId() {
		return m_nCCTVId;
	}
	
	public String GetOffer() {
		return m_strOffer;
	}
	
}
