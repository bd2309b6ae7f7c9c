/*
 * Builds the form body and header map for a POI detail search request sent to the AIR server.
 * Every constructor chains down to the five-argument one, which sets the fixed headers, including
 * the session key that is read when the object is constructed. Callers collect POI ids with
 * setPoiIds or addPoiId. MakeParam then merges the base parameters with the pipe-joined id list
 * into one URL-encoded request_param field, and clear empties the id list so the object can be
 * refilled.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import android.text.TextUtils;

import com.dorrirel.net.IParamHttp;
import com.pritabex.sundo.inavi3d.rsearch.auth.SessionKey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import mgr.library.ServerURL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AIR 포맷의 POI상세 검색 API 요청 정보만 관리하는 클래스
 */
public class ReqSearchPOIDetail extends ReqSearchBase implements IParamHttp {
    /**
     * Static so the delegating constructor can read server settings inside its this(...) argument
     * list, where instance fields cannot be used yet.
     */
    protected static ServerURL m_serverUrl = ServerURL.getInstance();
    private StringBuilder m_strPoiIDs = null;

    public ReqSearchPOIDetail(final String strSSL, final String strSvrURL, final String strAPIURL, final int nPort, final String strMethodType) {
        super(strSSL, strSvrURL, strAPIURL, nPort, strMethodType);
        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
        addHeader("Accept-Language", "ko");
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept-Encoding", "gzip, deflate");
    }

    public ReqSearchPOIDetail() {
        this("/iNaviAir/air/sire/searchPoiDetail", "POST");
    }

    public ReqSearchPOIDetail(final String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchPOIDetail(final String strReqURL, final String strMethodType) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(), strMethodType);
    }

    /**
     * 요청 파라미터를 가져오는 구현
     */
    @Override
    public String MakeParam() {
        String _strRet = null;

        JSONObject _jReqParam = new JSONObject();
        // If the base parameters cannot be filled, the method returns null instead of a partial
        // body.
        if (!makeParam(_jReqParam))
            return _strRet;

        try {
            // getPoiIDs reads the builder directly, so at least one setPoiIds or addPoiId call
            // must happen after construction or clear.
            _jReqParam.put("poiid", getPoiIDs());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Example: {"poiid":"A|B"} becomes request_param=%7B%22poiid%22%3A%22A%7CB%22%7D; on
            // an encoding failure the method returns null.
            String strEncoded = URLEncoder.encode(_jReqParam.toString(), "UTF-8");
            _strRet = String.format("request_param=%s", strEncoded);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return _strRet;
    }

    @Override
    public HashMap<String, String> GetRequestHeader() {
        return getHeaders();
    }

    /**
     * POI ID 목록(구분자 | 사용)
     */
    public void setPoiIds(String strPoiIds) {
        m_strPoiIDs = new StringBuilder(strPoiIds);
    }

    /**
     * Null or empty ids are skipped. The first id, or any id added while the builder is empty,
     * starts a new builder, and later ids are appended after a pipe, so adding A and then B yields
     * A|B.
     */
    public void addPoiId(String strId) {
        if (!TextUtils.isEmpty(strId)) {
            if (null != m_strPoiIDs && m_strPoiIDs.length() > 0)
                m_strPoiIDs.append("|").append(strId);
            else
                m_strPoiIDs = new StringBuilder(strId);
        }
    }

    public String getPoiIDs() {
        return m_strPoiIDs.toString();
    }

    @Override
    public void clear() {
        super.clear();
        m_strPoiIDs = null;
    }
}
