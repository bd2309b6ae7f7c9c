/*
 * Describes a POST request for a contents-info service: HTTPS to port 447 on a host picked by
 * DebugLog.IsDevSvrMode, with headers from the inherited GetHeaders and a JSON body.
 */
package com.pritabex.download;

import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqContentsInfo extends ReqData implements IParamHttp{

	public ReqContentsInfo(String strDevType, String strDevInfo)
	{
		this("/iNavi3DColor/Service/RED30/ContentsInfo", strDevType, strDevInfo);
	}
	public ReqContentsInfo(String strReqURL, String strDevType, String strDevInfo)
	{
		super(strReqURL, strDevType, strDevInfo);
	}

	@Override
	public String MakeParam()
	{
		String strRet = null;
		
		JSONObject jReqParam = new JSONObject();
	
		// The inherited MakeParam(JSONObject) fills the body; when it returns false the request
		// body is null.
		boolean b = MakeParam(jReqParam);
		if(b) {
			strRet = jReqParam.toString();
		}
		
		return strRet;
	}
	
	@Override
	public HashMap<String, String> GetRequestHeader()
	{
		return GetHeaders();
	}
	@Override
	public String GetRequestSSL()
	{
		return "https";
	}		
	@Override
	public String GetRequestSvrURL()
	{
		return DebugLog.IsDevSvrMode() ? "dev-api.service.example" : "api.service.example";
	}
	@Override
	public int GetRequestPort()
	{
		return 447;
	}
	@Override
	public String GetMethodType()
	{
		return "POST";
	}	
}
