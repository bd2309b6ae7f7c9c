/*
 * Performs one blocking HTTP exchange built from the constructor values and returns a DefSvrBridge
 * result code. request opens the connection and sends the parameters in the query string for GET
 * or in the body for POST. It then reads the whole response as UTF-8 text, unzipping it when the
 * server reports gzip, and keeps it for getResultJSON. Exceptions become result codes, and their
 * message is kept for getLastErrorMessage. The byte sizes of the sent parameters and the received
 * text are recorded on every exit path.
 */
package com.dorrirel.net;

import com.dorrirel.log.LOG;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * TX parse RX
 */
public class SvrBridgeHttp {
	/**
	 * The constructor is protected, so instances come from this package or from subclasses;
	 * SvrBridgeMgrNew builds a new one for each request.
	 */
	protected SvrBridgeHttp(String strSSLType, String strSvrURL,
			String strAPP, int nPort, HashMap<String, String> mapHeader,
			String strReqParam, String strMethodType) {
		m_strSSLType	= strSSLType;
		m_strSvrURL		= strSvrURL;
		m_strAPPUrl		= strAPP;
		m_nPort			= nPort;
		m_mapHeader		= mapHeader;
		m_strReqParam	= strReqParam;
		m_strMethodType	= strMethodType;
	}
	private String                      m_strResultJSON     = null;
    private String                      m_strLastError      = null;
    private int                         m_nLastError        = 0;
    private int                         m_nUploadDataByte   = 0;
    private int                         m_nDownloadDataByte = 0;

    private String                      m_strSSLType;
    private String                      m_strSvrURL;
    private String                      m_strAPPUrl;
    private int                         m_nPort;
    private HashMap<String, String>     m_mapHeader;
    private String                      m_strReqParam;
    private String						m_strMethodType;
    
    public int request() {
        OutputStreamWriter              osw     = null;
        BufferedReader                  rd      = null;
        HttpURLConnection               conn    = null;
        
        int nRet = DefSvrBridge.DEF_SUCCESS;
        String param = null;
        
        try{
            m_strResultJSON = null;
            param = m_strReqParam;
            
            if("GET".equalsIgnoreCase(m_strMethodType)){
            	// For GET, the parameters go into the query string of the path: path /api with the
            	// parameter a=1 becomes /api?a=1.
            	m_strAPPUrl += "?"+ param;
            }
            // The SSL type is used as the URL protocol, so it must name one, such as http or
            // https; it is matched case-insensitively below.
            conn = (HttpURLConnection) ((new URL(m_strSSLType, m_strSvrURL, m_nPort, m_strAPPUrl)).openConnection());
            
            //-------------------
            // SSL 처리
            //-------------------
            
            if("HTTPS".equalsIgnoreCase(m_strSSLType)){
            	// Delegates to the default verifier, so host names are checked exactly as
            	// HttpsURLConnection checks them by default.
            	HostnameVerifier hv = new HostnameVerifier() {
    				 public boolean verify(String urlHostName, SSLSession session) {
    					 return HttpsURLConnection.getDefaultHostnameVerifier().verify(urlHostName, session);
    				 }
    			};
    			((HttpsURLConnection)conn).setHostnameVerifier(hv);
            }
            
            // The static setter changes the default for every HttpURLConnection created afterwards
            // in the process, while the instance call covers this connection.
            HttpURLConnection.setFollowRedirects(true);   
			conn.setInstanceFollowRedirects(true);
			conn.setDoInput(true); 
			
			//-------------------
            // POST / GET 설정
            //-------------------
			if("POST".equalsIgnoreCase(m_strMethodType)){
				// Output must be enabled before getOutputStream is called below; otherwise writing
				// the POST body throws.
				conn.setDoOutput(true); 
			}
			
			conn.setUseCaches(false); 
			// An unsupported method name throws ProtocolException, an IOException, which is
			// reported as DEF_ERR_SOCKET_IO.
			conn.setRequestMethod(m_strMethodType);
			
			// When either limit expires, a SocketTimeoutException is thrown, which maps to
			// DEF_ERR_TIME_OUT.
			conn.setConnectTimeout(DefSvrBridge.DEF_TIME_OUT_CONNECT);
            conn.setReadTimeout(DefSvrBridge.DEF_TIME_OUT_READ);
            
            //-------------------
            // 기타 Header 설정
            //-------------------
            if(m_mapHeader != null){
            	// Each header is applied with setRequestProperty, which replaces any value already
            	// set for the same key.
            	Set<String> setKey = m_mapHeader.keySet();
            	Iterator<String> it = setKey.iterator();
            	
            	while(it.hasNext()){
					String strKey = it.next();
					String strValue = m_mapHeader.get(strKey);
					
					conn.setRequestProperty(strKey, strValue);
            	}
            }
            
            if("POST".equalsIgnoreCase(m_strMethodType)){
                // The writer uses the platform default charset, and the same charset measures the
                // sent byte count in the finally block.
                osw = new OutputStreamWriter(conn.getOutputStream());
                osw.write(param);
                osw.flush();
            }
            
            String                      line    = null;
            StringBuilder               buf     = null;
            
            // Reading the encoding header forces the request to be sent. For status codes of 400
            // and above, getInputStream throws an IOException, which is reported as
            // DEF_ERR_SOCKET_IO.
            String strContentEncode = conn.getContentEncoding();
            
            
			// gzip 인 경우 압축해제함
			if(strContentEncode!=null && strContentEncode.equalsIgnoreCase("gzip")){
                // The gzip stream is wrapped before character decoding, so the decompressed bytes
                // are what get read as UTF-8.
                rd = new BufferedReader(new InputStreamReader(
                        (new GZIPInputStream(conn.getInputStream()))
                        , "UTF-8")) ;
			}
			else{
				rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			}
            
            // readLine drops line terminators, so a body of "{" newline "}" is stored as "{}".
            buf = new StringBuilder();
            while((line = rd.readLine()) != null)   buf.append(line);
            m_strResultJSON = buf.toString();
            
            // Each stream is closed and set to null here, so the finally block skips anything
            // already released on the success path.
            if(osw != null) {
                osw.close();
                osw = null;
            }
            if(rd != null) {
                rd.close();
                rd = null;
            }
            if(conn != null) {
                conn.disconnect();
                conn = null;
            }
        }
        catch (SocketTimeoutException stoe) {
            // SocketTimeoutException is a subclass of IOException, so this catch has to come
            // first; otherwise timeouts would be reported as DEF_ERR_SOCKET_IO.
            m_strLastError = stoe.getMessage();
            LOG.v(DefSvrBridge.NET_TAG, m_strLastError);
            nRet = DefSvrBridge.DEF_ERR_TIME_OUT;
        }
        catch (IOException ioe) {
            m_strLastError = ioe.getMessage();
            nRet = DefSvrBridge.DEF_ERR_SOCKET_IO;
            LOG.v(DefSvrBridge.NET_TAG, m_strLastError);
        }
        catch(Exception ex){
            // This catches non-IO failures. For example, a protocol such as ftp gives a connection
            // that is not an HttpURLConnection, so the cast throws ClassCastException, which
            // becomes DEF_ERR_EXCEPTION.
            m_strLastError = ex.getMessage();
            nRet = DefSvrBridge.DEF_ERR_EXCEPTION;
            LOG.v(DefSvrBridge.NET_TAG, m_strLastError);
        }
        finally{
            if(osw != null) {
                try {
                    osw.close();
                }
                catch(IOException ioe) {
                }
            }
            if(rd != null) {
                try {
                    rd.close();
                }
                catch(IOException ioe) {
                }
            }
            if(conn != null)    conn.disconnect();
            
            // The result was reset to null at the start, so a failed exchange records 0 received
            // bytes. The sent count still reflects the full parameter string even if the
            // connection never opened.
            int nSendedBytes = 0;
            int nRecvedBytes = 0;
            
            if(param != null){
                nSendedBytes = param.getBytes().length;
            }
            
            if(m_strResultJSON != null){
                nRecvedBytes = m_strResultJSON.getBytes().length;
            }
            
            SaveNetworkData(nRecvedBytes, nSendedBytes);
        }
        
        return nRet;
    }
    
    /**
     * The sum covers only the most recent call, because SaveNetworkData overwrites both counts
     * rather than adding to them.
     */
    public int getTotalNetworkDataByte()
    {
        return m_nUploadDataByte + m_nDownloadDataByte;
    }
    
    private void SaveNetworkData(int nRecvedDataBytes, int nSendedDataBytes)
    {
        m_nUploadDataByte = nSendedDataBytes;
        m_nDownloadDataByte = nRecvedDataBytes;
    }
    
    public int getLastError() {
        return m_nLastError;
    }
    
    public String getLastErrorMessage() {
        return m_strLastError;
    }
    
    
    /**
     * @return 응답 JSON
     */
    public String getResultJSON() {
        // Returns null before any request, or after a request that failed before the body was
        // read.
        return m_strResultJSON;
    }

    public int getUploadByte()
    {
        return m_nUploadDataByte;
    }
    
    public int getDownloadByte()
    {
        return m_nDownloadDataByte;
    }
}
