/*
 * Builds the notice request: a POST over https whose JSON body is the common block plus "MapVer",
 * with the host chosen by DebugLog's dev-server mode and the port fixed at 447. The overrides of
 * IParamHttp expose each of these pieces.
 */
package com.pritabex.net.inavi;

import com.dorrirel.net.IParamHttp;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqNotice extends ReqData implements IParamHttp {

    private String m_strMapVer;

    public ReqNotice(String strDevType, String strDevInfo) {
        this(DefAPIURL.REQ_NOTICE, strDevType, strDevInfo);
    }

    public ReqNotice(String strReqURL, String strDevType, String strDevInfo) {

        super(strReqURL, strDevType, strDevInfo);
    }

    @Override
    public String MakeParam() {

        JSONObject jReqParam = new JSONObject();

        try {
            if(!MakeParam(jReqParam)) {
                return null;
            }

            jReqParam.put("MapVer", m_strMapVer);
        } catch(JSONException e) {
            return null;
        }
        return jReqParam.toString();
    }

    public void SetMapVer(String strVer) {
        m_strMapVer = strVer;
    }

    public String GetMapVer() {
        return m_strMapVer;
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
        return DebugLog.IsDevSvrMode() ? "dev-api.navi-service.example":"api.navi-service.example";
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
