/*
 * Base for outgoing requests: it holds the API path, device type, device info and a header map
 * preset for Korean-language JSON. Subclasses call MakeParam(JSONObject) to insert the shared
 * "CommonParameter" block before adding their own fields.
 */
package com.pritabex.net.inavi;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqData {


    private String  m_strReqAPIURL;
    private String  m_strDevType;
    private String  m_strDevInfo;
    private HashMap<String, String> m_hashMapHeader;

    public ReqData(String strReqURL, String strDevType, String strDevInfo) {

        m_strReqAPIURL = strReqURL;
        m_strDevType = strDevType;
        m_strDevInfo = strDevInfo;
        AddHeader("Accept-Language","ko");
        AddHeader("Content-Type", "application/json");
        AddHeader("Accept-Encoding", "default");
    }

    /**
     * Writes a "CommonParameter" object holding GroupType and DevinfoBin into the caller's object
     * in place; returns false for a null object or a JSON error, and subclasses then abort and
     * return null.
     */
    public boolean MakeParam(JSONObject jReqParam) {

        try {
            if(jReqParam != null) {
                JSONObject jCommonParam = new JSONObject();
                jCommonParam.put("GroupType", m_strDevType);
                jCommonParam.put("DevinfoBin", m_strDevInfo);
                jReqParam.put("CommonParameter", jCommonParam);
            } else {
                return false;
            }
        } catch(JSONException e) {
            return false;
        }
        return true;
    }

    public void SetRequestURL(String strURL) {

        m_strReqAPIURL = strURL;
    }

    public void SetDeviceType(String strDevType) {

        m_strDevType = strDevType;
    }

    public void SetDeviceInfo(String strDevInfo) {

        m_strDevInfo = strDevInfo;
    }

    public String GetRequestURL() {

        return m_strReqAPIURL;
    }
    public String GetDeviceType() {

        return m_strDevType;
    }
    public String GetDeviceInfo() {

        return m_strDevInfo;
    }

    public boolean AddHeader(String strKey, String strVal) {

        if(m_hashMapHeader == null) {

            m_hashMapHeader = new HashMap<String, String>();
        }

        // Null or empty keys are rejected with false, and a repeated key replaces the earlier
        // value, so AddHeader("Accept-Language", "en") overrides the default "ko".
        if(strKey != null && strKey.length() > 0) {

            m_hashMapHeader.put(strKey, strVal);
            return true;
        }
        return false;
    }

    public void RemoveHeader(String strKey) {

        if(!TextUtils.isEmpty(strKey)) {

            m_hashMapHeader.remove(strKey);
        }
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller affect later requests built
     * from this object.
     */
    public HashMap<String, String> GetHeaders() {

        return m_hashMapHeader;
    }
}
