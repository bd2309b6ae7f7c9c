/*
 * Builds the support-info request with the same transport as the notice request (https POST, dev
 * or live host, port 447), but sends the device model as "DeviceNm". Call SetDeviceModel before
 * MakeParam, because the body is built only when MakeParam runs.
 */
package com.pritabex.net.inavi;

import com.dorrirel.net.IParamHttp;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSupportInfo extends ReqData implements IParamHttp {

    private String m_strDeviceModel;

    public ReqSupportInfo(String strDevType, String strDevInfo) {
        this(DefAPIURL.REQ_SUPPORT_INFO, strDevType, strDevInfo);
    }

    public ReqSupportInfo(String strReqURL, String strDevType, String strDevInfo) {
        super(strReqURL, strDevType, strDevInfo);
    }

    public void SetDeviceModel(String strDeviceModel) {

        m_strDeviceModel = strDeviceModel;
    }

    public String GetDeviceModel() {

        return m_strDeviceModel;
    }

    @Override
    public String MakeParam() {

        JSONObject jReqParam = new JSONObject();

        try {
            if(!MakeParam(jReqParam)) {
                return null;
            }

            jReqParam.put("DeviceNm", m_strDeviceModel);
        } catch(JSONException e) {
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
