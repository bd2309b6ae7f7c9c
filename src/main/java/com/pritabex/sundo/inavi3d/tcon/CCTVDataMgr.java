/*
 * Fetches one CCTV camera's stream record from a remote HTTP service by numeric id and keeps it in
 * a single cached CCTVInfo. GetCCTVData resets the error and byte fields, then builds the URL from
 * the id and posts with an auth key and device headers. It reads the whole body as UTF-8 text and
 * hands it to ParseJsonToObject, which passes retcode and retmsg to ErrorHandler and fills the
 * cache only when the code is RET_SUCCESS. On any failure the cache is cleared, null is returned,
 * and the cause is left for GetLastErrorCode and GetLastErrorMsg. The cache, error fields and byte
 * counters are instance state that each call overwrites.
 */
package com.pritabex.sundo.inavi3d.tcon;

import android.os.Build;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

import tcon.auth.TconAuth;

public class CCTVDataMgr {

	/**
	 * Codes 0 through 900 match the server's retcode values that ErrorHandler turns into messages.
	 */
	public static final int		RET_SUCCESS 				= 0;
	public static final int 	RET_ERR_NO_DATA				= 100;
	public static final int 	RET_ERR_INPUT_PARAMETER		= 101;
    public static final int 	RET_ERR_X_Y_RANGE			= 102;
    public static final int 	RET_ERR_AUTH_FAILED			= 103;
    public static final int 	RET_ERR_USE_INVALID_FUNC	= 104;
    
    public static final int 	RET_ERR_DB_CONNECTION		= 200;
    public static final int 	RET_ERR_DB_QUERY			= 201;
    
    public static final int 	RET_ERR_THIS_VER_LATEST		= 400;
    public static final int 	RET_ERR_FILE_NOT_FOUND		= 401;
    
    public static final int 	RET_ERR_UNKNOWN				= 900;
    /**
     * Codes from 20000 up are set locally by GetCCTVData when it catches an exception, so they
     * never collide with server codes.
     */
    public static final int 	RET_ERR_IO_EXCEPTION		= 20000;
    public static final int 	RET_ERR_MALFORMEDURL_EXCEPTION= 20001;
    public static final int 	RET_ERR_JSON_EXCEPTION		= 20002;
    
    private static final String CCTV_SERVER_ADDR 	= "https://api.example/svc/get/cctv/stream/";
	
	
	/**
	 * Holds either the last server retcode or a local exception code, and is reset to 0 at the
	 * start of each fetch.
	 */
	private int 		m_nErrCode 				= 0;
	private String 		m_strErrMsg 			= "";
	
	/**
	 * Set only from a positive Content-Length, so it stays 0 when the server sends no length
	 * header.
	 */
	private int			m_nRecvedDataBytes 		= 0;
	private int			m_nSendedDataBytes 		= 0;
	/**
	 * Holds update_time from the last successful parse; InitData leaves it alone, so it outlives
	 * later failed calls.
	 */
	private String		m_strOPINETupdateDate 	= "";
	
	/**
	 * Sent as the device header; it defaults to the platform model name and can be replaced
	 * through SetDeviceModelName.
	 */
	private String		m_strDevicesModel 	= Build.MODEL;
	
	/**
	 * Created lazily and returned to callers as the same instance, so a later call that clears or
	 * refills it also changes what an earlier caller holds.
	 */
	private CCTVInfo	m_CCTVInfo				= null;
	/**
	 * Both timeouts are in milliseconds.
	 */
	private static final int CONNECTION_TIME_OUT	= 5000;
	private static final int READ_TIME_OUT			= 5000;
    
    public CCTVDataMgr() {
    	InitData();
    }

    /**
     * Resets only the error and byte fields; the cached record and the update date are kept.
     */
    private void InitData() {
    	
    	m_nErrCode 		= 0;
    	m_strErrMsg 	= "";
    	
    	m_nRecvedDataBytes 	= 0;
    	m_nSendedDataBytes 	= 0;
        
    }

    
    public int GetRecvedBytes()
	{
		return m_nRecvedDataBytes;
	}
	
	public int GetSendedBytes()
	{
		return m_nSendedDataBytes;
	}
	
	public int GetLastErrorCode() {
		return m_nErrCode;
	}
	
	public String GetLastErrorMsg() {
		return m_strErrMsg;
	}
	
    /**
     * Returns the cached record for nCCTVId, or null on failure with the reason in the error
     * fields.
     */
    public CCTVInfo GetCCTVData(int nCCTVId) { 	    	
		InitData();
		
		// A fresh CCTVInfo has id 0 after Clear, so a first call with id 0 returns the default
		// record without any request.
		if(null == m_CCTVInfo)
			m_CCTVInfo = new CCTVInfo();
		// Same CCTV as the cached one: reuse it without a new request
		if(m_CCTVInfo.GetCCTVId() == nCCTVId)
			return m_CCTVInfo;
		
    	// The cache is cleared before the request, so a failure never leaves another camera's data
    	// in it.
    	m_CCTVInfo.Clear();
    	
    	HttpURLConnection	conn		= null;
        OutputStreamWriter 	wr 			= null;
        BufferedReader 		rd			= null;
        
        int		nRecvedLen 			= 0;
        
        try {
        	String strAPIAuthKey	= GetAPIAuthKey();
        	
    		// For example, id 42 gives the base address followed by 42.
    		String strURL = GetServerUrl(nCCTVId);
        	
        	URL url = new URL(strURL);	
        	conn = (HttpURLConnection) url.openConnection();	 	        	
        	
        	conn.setConnectTimeout(CONNECTION_TIME_OUT);
    		conn.setReadTimeout(READ_TIME_OUT);
    		conn.setDoOutput(true);
    		conn.setRequestMethod("POST");
    		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
    		conn.setUseCaches(false);
    		
    		conn.addRequestProperty("API-AuthKey", strAPIAuthKey);
    		conn.addRequestProperty("source", "Smartphone"); 
    		conn.addRequestProperty("device", m_strDevicesModel); 
    		
    		// Recorded as 0 because nothing is written to the request body.
    		m_nSendedDataBytes = 0;
   
    		// getInputStream sends the request; an HTTP error status raises IOException, which the
    		// IOException handler records.
    		rd = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
        	
        	// getContentLength returns -1 when the length is unknown, which the check below skips.
        	nRecvedLen = conn.getContentLength();
            if (nRecvedLen > 0)
            	m_nRecvedDataBytes = nRecvedLen;            	
        	
        	String strRetText = new String();
        	// The body is read in chunks of up to 4096 chars until read returns -1, and each chunk
        	// is appended to strRetText.
        	char[] szData 	= new char[1024 * 4];
            int nReadedByte = 0;
            
            while (true) {
            	nReadedByte = rd.read(szData);

            	if(nReadedByte == -1)
            	    break;
            	
        		String strParam = String.copyValueOf(szData, 0, nReadedByte);
        		
        		strRetText += strParam;
        		
        		// An interrupt during this sleep throws InterruptedException, which the generic
        		// handler records as RET_ERR_UNKNOWN.
        		Thread.sleep(100);
        	}
            
            // A false result means the server sent a non-success retcode; ErrorHandler has already
            // set the error code and message.
            boolean bError = !ParseJsonToObject(strRetText);
            if (bError) {
            	m_CCTVInfo.Clear();
            	return null;
            }
        	
        } catch(MalformedURLException e) {
        	// Every handler clears the cache, stores a code and the exception message, and returns
        	// null.
        	m_CCTVInfo.Clear();
    		m_nErrCode = RET_ERR_MALFORMEDURL_EXCEPTION;
    		m_strErrMsg = e.getMessage();
    		
    		return null;
    	} catch(IOException e) {
    		m_CCTVInfo.Clear();
    		m_nErrCode = RET_ERR_IO_EXCEPTION;
    		m_strErrMsg = e.getMessage();
    		
    		return null;
    	} catch(JSONException e) {
    		// Also covers a missing key such as location; fields already copied before that key
    		// are wiped by Clear.
    		m_CCTVInfo.Clear();
    		m_nErrCode = RET_ERR_JSON_EXCEPTION;
    		m_strErrMsg = e.getMessage();
    		
    		return null;
    	} catch(Exception e) {
    		m_CCTVInfo.Clear();
    		m_nErrCode = RET_ERR_UNKNOWN;
    		m_strErrMsg = e.getMessage();
    		
    		return null;
    	} finally {
    		// Close errors are swallowed so they cannot replace the value already being returned.
    		try {
	    		if (wr != null)
	    			wr.close();
	    		if (rd != null)
	    			rd.close();
	    		if (conn != null)
	    			conn.disconnect();
    		}catch (IOException e) {
			}catch(Exception e12) {
			}
		}     	

    	// On success the cached instance itself is returned.
    	return m_CCTVInfo;
    }
	
    private String GetServerUrl(int nCCTVId)
	{		
		return String.format("%s%d", CCTV_SERVER_ADDR, nCCTVId);
	}
    
    /**
     * Returns null when no TconAuth instance is available.
     */
    private String GetAPIAuthKey() {
    	TconAuth ta = TconAuth.getInstance();
    	if(null == ta)
    		return null;
		
    	return ta.getAuthString();
	}
    
	public void SetDeviceModelName(String strDeviceModel)
	{
		m_strDevicesModel = strDeviceModel;
	}
	
	public String GetDeviceModelName()
	{
		return m_strDevicesModel;
	}
	
    /**
     * Reads retcode and retmsg first and copies the other keys only when ErrorHandler accepts the
     * code; any missing key throws JSONException, which is rethrown to GetCCTVData.
     */
    private boolean ParseJsonToObject(String strRetText) throws JSONException { 		
		boolean bRet = false;
		
		try {
			JSONObject	jso   = new JSONObject(strRetText);
			 
			int nRetCode = jso.getInt("retcode");
			String strRetMsg = jso.getString("retmsg");
			
			bRet = ErrorHandler(nRetCode, strRetMsg); 
			
			if(bRet) {
				m_CCTVInfo.SetRetCode(nRetCode);
				m_CCTVInfo.SetRetMsg(strRetMsg);
				
				String strLocation = jso.getString("location");
				m_CCTVInfo.SetLocation(strLocation);
				
				String strAvailable = jso.getString("available");
				// The match is exact and case-sensitive: "Y" gives 1, and any other value,
				// including "y", gives 0.
				if (strAvailable.equals("Y")) {
					m_CCTVInfo.SetAvailable(1);
				} else {
					m_CCTVInfo.SetAvailable(0);
				}
				
				String strNoSun = jso.getString("nosun");
				m_CCTVInfo.SetNoSun(strNoSun);
				
				String strHttp_mp4 = jso.getString("http_mp4");
				m_CCTVInfo.SetHttpMp4(strHttp_mp4);
				
				String strtmp = jso.getString("update_time");
				m_strOPINETupdateDate = strtmp;
				
				m_CCTVInfo.SetUpdateTime(m_strOPINETupdateDate);
				
				// The id in the response becomes the cache key for the next GetCCTVData check.
				int nTempVal = jso.getInt("cctv_id");
				m_CCTVInfo.SetCCTVId(nTempVal);
				
				String strOffer = jso.getString("offer");
				m_CCTVInfo.SetOffer(strOffer);
			}
    	}catch(Throwable ex) {
    		throw ex;
    	}
		
    	return bRet;	
    }
	
	
/**
 * Stores the server code and message, then replaces the message with fixed text for each known
 * code. Unknown codes keep the server's retmsg. Returns true only for RET_SUCCESS.
 */
private boolean ErrorHandler(int nRetCode, String strRetMsg) {
		
		boolean bRet = false;
		
		try {
			m_nErrCode = nRetCode;
			m_strErrMsg = strRetMsg;

			switch (nRetCode) {
    			case RET_SUCCESS:
    				m_strErrMsg = "\uc131\uacf5";
    				bRet = true;
        			break;
        		case RET_ERR_NO_DATA:
        			m_strErrMsg = "\uc870\ud68c\uacb0\uacfc \uc5c6\uc74c";
        			break;
        		case RET_ERR_INPUT_PARAMETER:
        			m_strErrMsg = "\uc785\ub825 \ud30c\ub77c\ubbf8\ud130 \uc624\ub958";
        			break;
        		case RET_ERR_X_Y_RANGE:
        			m_strErrMsg = "\uc704\uacbd\ub3c4 \ud615\uc2dd, \ubc94\uc704 \uc624\ub958(\uc785\ub825 \ud30c\ub77c\ubbf8\ud130)";
        			break;
        		case RET_ERR_AUTH_FAILED:
        			m_strErrMsg = "\uc778\uc99d \uc2e4\ud328";
        			break;
        		case RET_ERR_USE_INVALID_FUNC:
        			m_strErrMsg = "\uc798\ubabb\ub41c \uba54\uc18c\ub4dc \uc0ac\uc6a9";
        			break;
        		case RET_ERR_DB_CONNECTION:
        			m_strErrMsg = "DB \ucee4\ub125\uc158 \uc2e4\ud328";
        			break;
        		case RET_ERR_DB_QUERY:
        			m_strErrMsg = "DB \ucffc\ub9ac \uc2e4\ud328";
        			break;
        		case RET_ERR_THIS_VER_LATEST:
        			m_strErrMsg = "\ucd5c\uc2e0\ubc84\uc804 \ub370\uc774\ud130 \uc5c6\uc74c(\ud604\uc7ac \ubc84\uc804\uc774 \ucd5c\uc2e0\ubc84\uc804\uc784)";
        			break;
        		case RET_ERR_FILE_NOT_FOUND:
        			m_strErrMsg = "\ud30c\uc77c\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc74c";
        			break;
        		case RET_ERR_UNKNOWN:
        			m_strErrMsg = "\uc54c\uc218 \uc5c6\ub294 \uc624\ub958";
        		break;
			}
			
		} catch(Exception ex) {	
		}
		
		return bRet;
	}
	

/**
 * Returns the update_time from the last successful fetch, or an empty string if none has succeeded
 * yet.
 */
public String GetOPINETupdateDate()
{
	return m_strOPINETupdateDate;
}

}
