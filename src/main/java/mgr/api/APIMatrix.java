/*
 * Base for calls to the server's REST API: a setRESTURL variant builds a fresh RESTClient and
 * empties the parameter maps, the caller fills m_hMap (and m_hMapDefault through
 * ParsingDefaultServerParam), then execute or execute_TotalSNS sends the request. Both send
 * methods return the parsed JSON response, or null on any failure. ParsingDefaultResult then reads
 * the status fields shared by responses. m_strMainURL, m_serverUrl and requestMethod are read here
 * but never assigned in this class.
 */
package mgr.api;

import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;

import java.util.HashMap;
import java.util.Set;

import mgr.library.GlobalArgs;
import mgr.library.ServerURL;

import org.json.JSONException;
import org.json.JSONObject;

public class APIMatrix 
{
	protected final String				IF_REQAPPID								= "TW_SDM_Android";
	protected final String				IF_TARGET								= "SDM";
	protected final String				IF_PAGE									= "INDEX";
	protected final String				IF_GROUPTYPE							= "RED";
	protected final String				IF_RIGHTTYPE							= "UPGRADE";
	
	protected String						m_strMainURL;
	protected GlobalArgs.RequestMethod	requestMethod;
	protected RESTClient					m_restClient;
	protected HashMap<String, String>	m_hMap;
	protected HashMap<String, String>	m_hMapDefault;
	protected ServerURL					m_serverUrl;
	
	protected final int					MAX_TIMEOUT_CONNECTION					= 5000;
	protected final int					MAX_TIMEOUT_READ						= 1000 * 10;
	
	
	public APIMatrix()
	{
		
	}
	
	/**
	 * getString throws JSONException when a key is missing, while a non-numeric Status throws
	 * NumberFormatException from setStatus, which this method does not declare or catch.
	 */
	protected DefaultResult_Properties ParsingDefaultResult(JSONObject json) throws JSONException
	{
		DefaultResult_Properties result = new DefaultResult_Properties();

		result.setStatus			(json.getString("Status"));
		result.setErrMessage		(json.getString("ErrorMessage"));	
		result.setUserMessage		(json.getString("UserMessage"));	
		
		return result;
	}
	
	/**
	 * Needs m_hMapDefault created by setRESTURL or setRESTURL_Session first; setRESTURL_TotalSNS
	 * does not create it. Each key is overwritten on a repeat call, and execute sends these values
	 * through AddDefaultParam.
	 */
	protected void ParsingDefaultServerParam(DefaultServerParam defaultServerParam)
	{

		m_hMapDefault.put("GroupType"		,	defaultServerParam.getGroupType());
		m_hMapDefault.put("DevinfoBin"		,	defaultServerParam.getDevinfo());
		m_hMapDefault.put("ModelCode"		,	defaultServerParam.getModelCode());
		m_hMapDefault.put("EtcInfo"			,	defaultServerParam.getEtcInfo());
		m_hMapDefault.put("MacAddress"		,	defaultServerParam.getMacAddress());
		m_hMapDefault.put("SystemVersion"	,	defaultServerParam.getSystemVersion());
		m_hMapDefault.put("AppVersion"		,	defaultServerParam.getAppVersion());
		m_hMapDefault.put("MapVersion"		,	defaultServerParam.getMapVersion());
		m_hMapDefault.put("SDMVersion"		,	defaultServerParam.getSDMVersion());
		m_hMapDefault.put("ReqAppID"		,	IF_REQAPPID);
	}
	
	/**
	 * Defaults to retry on, 5000 connect and 10000 read timeouts; recreating both maps drops every
	 * parameter left from an earlier request.
	 */
	protected void setRESTURL(String strSubURL)
	{
		m_restClient = new RESTClient(m_strMainURL + strSubURL);
		m_restClient.m_bRetry = true;
		m_restClient.m_nTimeoutConnect = MAX_TIMEOUT_CONNECTION;
		m_restClient.m_nTimeoutRead = MAX_TIMEOUT_READ;

		m_hMap = new HashMap<String, String>();
		m_hMapDefault = new HashMap<String, String>();
	}
	
	protected void setRESTURL(String strSubURL, boolean bRetry, int nTimeoutConnect, int nTimeoutRead)
	{
		m_restClient = new RESTClient(m_strMainURL + strSubURL);
		m_restClient.m_bRetry = bRetry;
		m_restClient.m_nTimeoutConnect = nTimeoutConnect;
		m_restClient.m_nTimeoutRead = nTimeoutRead;

		m_hMap = new HashMap<String, String>();
		m_hMapDefault = new HashMap<String, String>();
	}
	
	/**
	 * The URL comes from m_serverUrl, not m_strMainURL, and m_hMapDefault is left as it was;
	 * execute_TotalSNS does not read it.
	 */
	protected void setRESTURL_TotalSNS(boolean isSNS, boolean bRetry, int nTimeoutConnect, int nTimeoutRead)
	{
		String strURL;
		if(isSNS)
		{
			strURL = this.m_serverUrl.getUrlLoginSNS();
		}
		else
		{
			strURL = this.m_serverUrl.getUrlLoginNormal();
		}
		
		m_restClient = new RESTClient(strURL);
		m_restClient.m_bRetry = bRetry;
		m_restClient.m_nTimeoutConnect = nTimeoutConnect;
		m_restClient.m_nTimeoutRead = nTimeoutRead;

		m_hMap = new HashMap<String, String>();
	}
	
	
	protected void setRESTURL_Session(boolean bRetry, int nTimeoutConnect, int nTimeoutRead)
	{
		m_restClient = new RESTClient(this.m_serverUrl.getUrlLoginSession());
		m_restClient.m_bRetry = bRetry;
		m_restClient.m_nTimeoutConnect = nTimeoutConnect;
		m_restClient.m_nTimeoutRead = nTimeoutRead;

		m_hMap = new HashMap<String, String>();
		m_hMapDefault = new HashMap<String, String>();
	}
	
	protected JSONObject execute()
	{		
		String result = null;
		JSONObject json = null;
		try
		{
			// Default parameters are added before request parameters, both in HashMap iteration
			// order, which is not fixed.
			Set<String> keys = m_hMapDefault.keySet();
			for(String key : keys)
			{
				m_restClient.AddDefaultParam(key, m_hMapDefault.get(key));
			}
			
			keys = m_hMap.keySet();
			for(String key : keys)
			{
				m_restClient.AddParam(key, m_hMap.get(key));
			}

			try {
				m_restClient.Execute(requestMethod);
			} catch (Exception e) {
				// Only a CANCEL status is turned into FAIL; any other status is left alone, and
				// the failed call returns null either way.
				if(GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL)
				{					
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}				
				
				return null;
			}

			result = m_restClient.getResponse();
			
			try {
				 json = new JSONObject(result);
			} catch (JSONException e1) {				
				// An unparsable body gives null, as a failed send does, so callers cannot tell the
				// two apart.
				json = null;
			}
			
		}
		
		catch(Exception ex)
		{	
			json = null;
		}
		
		return json;
	}
	
	/**
	 * Always posts, whatever requestMethod holds. m_hMap is turned into one JSON object, encrypted
	 * with AES256Cipher and sent as the single "param" value; RouteCd is added to the client
	 * directly, outside that encrypted object. The response is decrypted before parsing, and any
	 * failure returns null.
	 */
	protected JSONObject execute_TotalSNS()
	{		
		String result = null;
		JSONObject json = null;
		try
		{
			// App state 3 sends RouteCd RED_2; every other state sends RED_S.
			if(AppTypeManager.getInstance().getAppState() == 3)
			{
				m_restClient.AddParam("RouteCd", "RED_2");
			}
			else
			{
				m_restClient.AddParam("RouteCd", "RED_S");
			}
			Set<String> keys = m_hMap.keySet();
			
			JSONObject jStr = new JSONObject();
			for(String key : keys)
			{
				String temp = m_hMap.get(key);
				jStr.put(key, temp);
			}
			
			String strJsonParam = jStr.toString();
			String strEncryptParam = AES256Cipher.getInstance().encrypt(strJsonParam);
			m_restClient.AddParam("param", strEncryptParam);

			try {
				m_restClient.ExecutePOST();
			} catch (Exception e) {
				if(GlobalArgs.Server_Status == GlobalArgs.SERVER_STATUS.CANCEL)
				{					
					GlobalArgs.Server_Status = GlobalArgs.SERVER_STATUS.FAIL;
				}				
				
				return null;
			}

			String strResponse = m_restClient.getResponse();
			
			String strResult = AES256Cipher.getInstance().decrypt(strResponse);			
			
			try 
			{
				 json = new JSONObject(strResult);
			} 
			catch (JSONException e1) 
			{				
				json = null;
			}			
		}		
		catch(Exception ex)
		{	
			json = null;
		}		
		
		return json;
	}
	
	/**
	 * Does nothing when no setRESTURL variant has run yet and m_restClient is still null.
	 */
	public void shutdownConnection()
	{
		if(m_restClient!=null)
		{
			m_restClient.shutdownConnection();
		}
	}
	
}
