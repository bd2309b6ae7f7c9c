/*
 * Holds the connection settings and the search parameters shared by the search request classes,
 * plus an HTTP header map. Subclasses call makeParam to put the common fields into their JSON body
 * and call getHeaders to supply the headers. clear resets the per-request values so one object can
 * be reused for a new query.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import android.text.TextUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSearchBase {

    /**
     * Created by the first addHeader call, so getHeaders returns null until a header has been
     * added.
     */
    private HashMap<String, String> m_hashMapHeader;

    private String m_strReqSvrURL;      // 요청 서버
    private String m_strReqSSL;         //  요청 ssl 유무
    private String m_strReqAPIURL;      // 요청 api의 url
    private int m_nPort = 0;            // 요청 서버 포트.
    private String m_strMethodType;     // GET, POST 등.

    /**
     * Each request parameter starts null and is passed to makeParam as it is.
     */
    private String m_strSource = null;
    private String m_strCutFlag = null;
    private String m_strCoordType = null;
    private String m_strStartPos = null;
    private String m_strReqCount = null;
    private String m_strCurX = null;
    private String m_strCurY = null;
    private String m_strHomeX = null;
    private String m_strHomeY = null;
    private String m_strFavX = null;
    private String m_strFavY = null;
    /**
     * accsrc defaults to NAV, and clear restores NAV rather than null.
     */
    private String m_strAccSrc = "NAV";

    public ReqSearchBase(String strSSL, String strReqSvrURL, String strReqURL, int nPort, String strMethodType) {
        m_strReqSSL = strSSL;
        m_strReqSvrURL = strReqSvrURL;
        m_strReqAPIURL = strReqURL;
        m_nPort = nPort;
        m_strMethodType = strMethodType;
    }

    /**
     * Returns false when jParam is null or a put throws, leaving any keys already added in place.
     * With org.json, putting a null value removes the key, so a parameter that was never set is
     * left out of the JSON instead of being sent as null.
     */
    public boolean makeParam(JSONObject jParam) {
        boolean bReturn = false;

        if(jParam != null) {
            try {
                jParam.put("source", GetSource());
                jParam.put("cutflag", GetCutFlag());
                jParam.put("coordtype", GetCoordType());
                jParam.put("startposition", GetStartPos());
                jParam.put("reqcount", GetReqCount());
                jParam.put("cur_x", m_strCurX);
                jParam.put("cur_y", m_strCurY);
                jParam.put("home_x", m_strHomeX);
                jParam.put("home_y", m_strHomeY);
                jParam.put("fav_x", m_strFavX);
                jParam.put("fav_y", m_strFavY);
                jParam.put("accsrc", m_strAccSrc);
                bReturn = true;
            } catch (JSONException ignored) {
            }
        }

        return bReturn;
    }

    public void setRequestSvrURL(String strURL) {
        m_strReqSvrURL = strURL;
    }

    public void setRequestURL(String strURL) {
        m_strReqAPIURL = strURL;
    }

    public void setRequestPort(int nPort) {
        m_nPort = nPort;
    }

    public void setMethodType(String strMethodType) {
        m_strMethodType = strMethodType;
    }

    public void setSource(String strSource) {
        m_strSource = strSource;
    }

    public void setCutFlag(String strCutFlag) {
        m_strCutFlag = strCutFlag;
    }

    public void setCoordType(String strCoordType) {
        m_strCoordType = strCoordType;
    }

    public void setStartPos(String strStartPos) {
        m_strStartPos = strStartPos;
    }

    public void setReqCount(String strReqCount) {
        m_strReqCount = strReqCount;
    }

    public void setCurrentPos(String strX, String strY) {
        m_strCurX = strX;
        m_strCurY = strY;
    }

    public void setHomePos(String strX, String strY) {
        m_strHomeX = strX;
        m_strHomeY = strY;
    }

    public void setFavPos(String strX, String strY) {
        m_strFavX = strX;
        m_strFavY = strY;
    }
    
    public void setAccessType(String strType) {
        m_strAccSrc = strType;
    }

    public String GetRequestSSL() {
        return m_strReqSSL;
    }
    public String GetRequestSvrURL() {
        return m_strReqSvrURL;
    }

    public String GetRequestURL() {
        return m_strReqAPIURL;
    }

    public int GetRequestPort() {
        return m_nPort;
    }

    public String GetMethodType() {
        return m_strMethodType;
    }

    public String GetSource() {
        return m_strSource;
    }

    public String GetCutFlag() {
        return m_strCutFlag;
    }

    public String GetCoordType() {
        return m_strCoordType;
    }

    public String GetStartPos() {
        return m_strStartPos;
    }

    public String GetReqCount() {
        return m_strReqCount;
    }

    /**
     * Rejects a null or empty key and returns false. A null value is accepted, and a repeated key
     * replaces the earlier value.
     */
    public boolean addHeader(String strKey, String strValue) {
        if(m_hashMapHeader == null) {
            m_hashMapHeader = new HashMap<String, String>();
        }

        boolean bReturn = false;

        if(strKey != null && strKey.length() > 0) {
            m_hashMapHeader.put(strKey, strValue);
            bReturn = true;
        }

        return bReturn;
    }

    /**
     * Does nothing for an empty key or before any header has been added.
     */
    public void removeHeader(String strKey) {
        if(!TextUtils.isEmpty(strKey) && m_hashMapHeader != null) {
            m_hashMapHeader.remove(strKey);
        }
    }

    public HashMap<String, String> getHeaders() {
        return m_hashMapHeader;
    }

    /**
     * Resets the query fields for reuse but keeps the connection settings and m_strSource. The
     * header map is emptied, not dropped, so after clear getHeaders returns an empty map until
     * addHeader is called again.
     */
    public void clear() {
        m_strCutFlag = null;
        m_strCoordType = null;
        m_strStartPos = null;
        m_strReqCount = null;
        m_strCurX = null;
        m_strCurY = null;
        m_strHomeX = null;
        m_strHomeY = null;
        m_strFavX = null;
        m_strFavY = null;
        m_strAccSrc = "NAV";
        if(m_hashMapHeader != null)
            m_hashMapHeader.clear();
    }
}
