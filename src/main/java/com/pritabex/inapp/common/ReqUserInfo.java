/*
 * Describes the POST request for the user service-info endpoint. ReqData receives the path and
 * device strings, and the IParamHttp getters give a sender the JSON body, headers, scheme, host,
 * port and method.
 */
package com.pritabex.inapp.common;

import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqUserInfo extends ReqData implements IParamHttp {
	public ReqUserInfo(String strDevType, String strDevInfo)
	{
		// The two-argument form fixes the service-info path. The three-argument form lets a caller
		// send the same request to another path.
		this("/iNavi3DColor/Service/RED30/ServiceInfo", strDevType, strDevInfo);
	}
	
	public ReqUserInfo(String strReqURL, String strDevType, String strDevInfo)
	{
		super(strReqURL, strDevType, strDevInfo);
	}

	@Override
	public String MakeParam() {
		JSONObject jReqParam = new JSONObject();
		
		// When the base MakeParam(JSONObject) reports false, the method returns null rather than
		// an empty JSON string.
		if(!MakeParam(jReqParam)) {
			return null;
		}
		return jReqParam.toString();
	}
	
	@Override
	public HashMap<String, String> GetRequestHeader() {
		return GetHeaders();
	}

	@Override
	public String GetRequestSSL() {
		return "https";
	}

	@Override
	public String GetRequestSvrURL() {
		// A true dev-server flag picks the development host, and false picks the production host.
		boolean bServer = DebugLog.IsDevSvrMode();
		return (!bServer)?"api.mapsvc.example":"dev-api.mapsvc.example";
	}
	@Override
	public int GetRequestPort() {
		return 447;
	}

	@Override
	public String GetMethodType() {
		return "POST";
	}
}
