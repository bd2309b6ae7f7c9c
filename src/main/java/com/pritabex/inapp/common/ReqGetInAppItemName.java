/*
 * Describes the server call that InAppEntry uses to get the item ID named by a push. It sends the
 * same HTTPS POST setup as the item-list request. The JSON body holds the base ReqData fields plus
 * the push type and push group code, which InAppEntry sets from the push_type and push_gcode
 * extras before sending.
 */
package com.pritabex.inapp.common;

import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqGetInAppItemName extends ReqData implements IParamHttp
{
    /**
     * Null unless SetPushType or SetPushGCode is called.
     */
    private String  m_strPushType = null;
    private String  m_strPushGCode = null;
    
    public ReqGetInAppItemName( String strDevType, String strDevInfo )
    {
        this( "/iNavi3DColor/Service/RED30/RequestItemId", strDevType, strDevInfo );
        return;
    }
    
    public ReqGetInAppItemName( String strReqURL, String strDevType, String strDevInfo )
    {
        super( strReqURL, strDevType, strDevInfo );
        return;
    }
    
    public void SetPushType( String strPushType )
    {
        m_strPushType = strPushType;
        return;
    }
    
    public void SetPushGCode( String strPushGCode )
    {
        m_strPushGCode = strPushGCode;
        return;
    }
    
    public String GetPushType()
    {
        return m_strPushType;
    }
    
    public String GetPushGCode()
    {
        return m_strPushGCode;
    }
    
    @Override
    public String MakeParam()
    {
        JSONObject jReqParam = new JSONObject();
        
        try
        {
            if( !MakeParam( jReqParam ) )
                return null;
        
            // With org.json, putting a null value removes the key. A missing push extra therefore
            // leaves that field out of the body rather than failing.
            jReqParam.put( "PushType", GetPushType() );
            jReqParam.put( "PushGroupCd", GetPushGCode() );
        }
        catch (JSONException e)
        {
            // A JSON error gives null, the same as a failed base fill.
            return null;
        }
        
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
