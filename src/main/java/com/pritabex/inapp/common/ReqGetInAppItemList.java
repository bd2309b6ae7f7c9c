/*
 * Describes the item-list server call: an HTTPS POST to a fixed path on a fixed port. The host is
 * chosen by the dev-server mode flag. The JSON body is filled only by ReqData.MakeParam, and the
 * headers come from GetHeaders.
 */
package com.pritabex.inapp.common;

import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONObject;

public class ReqGetInAppItemList extends ReqData implements IParamHttp
{
    public ReqGetInAppItemList( String strDevType, String strDevInfo )
    {   
        this( "/iNavi3DColor/Service/RED30/GetIapItemList", strDevType, strDevInfo );
        return;
    }
    
    public ReqGetInAppItemList( String strReqURL, String strDevType, String strDevInfo )
    {   
        super( strReqURL, strDevType, strDevInfo );
        return;
    }
    
    @Override
    public String MakeParam()
    {
        JSONObject jReqParam = new JSONObject();
        
        // When the base class cannot fill the body, null is returned instead of a JSON string.
        if( !MakeParam( jReqParam ) )
            return null;
        
        return jReqParam.toString();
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
        // Dev-server mode picks the development host; otherwise the production host is used.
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
