/*
 * Builds the request for a search by i-Code, sent by default with POST to the searchICode path on
 * the air server. It follows the same flow as the category request. The constructor takes the
 * server settings from ServerURL and adds the headers, and MakeParam adds depth and icode to the
 * common fields from makeParam. The resulting JSON is URL-encoded and sent as the single form
 * field request_param.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.dorrirel.net.IParamHttp;
import com.pritabex.sundo.inavi3d.rsearch.auth.SessionKey;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import mgr.library.ServerURL;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqSearchICODE extends ReqSearchBase implements IParamHttp{

    protected static ServerURL m_serverUrl = ServerURL.getInstance();

    private String m_strDepth = null;
    private String m_strICODE = null;

    public ReqSearchICODE() {
        this("/iNaviAir/air/sire/searchICode", "POST");
    }

    public ReqSearchICODE(String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchICODE(String strReqURL, String strMethod) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(), strMethod);
    }

    /**
     * Adds the same session headers as the category request plus Accept-Language and
     * Accept-Encoding; the session key is captured at construction.
     */
    public ReqSearchICODE(String strReqSSL, String strReqSvrURL, String strReqURL, int nPort, String strMethodType) {
        super(strReqSSL, strReqSvrURL, strReqURL, nPort, strMethodType);
        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
        addHeader("Accept-Language", "ko");
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept-Encoding", "gzip, deflate");
    }

    /**
     * Returns null when makeParam fails or encoding throws; an unset depth or icode is left out of
     * the JSON, because org.json drops keys put with a null value.
     */
    @Override
    public String MakeParam() {
        JSONObject jReqParam = new JSONObject();

        if(!makeParam(jReqParam)) {
            return null;
        }

        try {
            jReqParam.put("depth", getDepth());
            jReqParam.put("icode", getICODE());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strReturn = null;
        try {
            String strParam = URLEncoder.encode(jReqParam.toString(), "UTF-8");
            strReturn = String.format("request_param=%s", strParam);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return strReturn;
    }

    @Override
    public HashMap<String, String> GetRequestHeader() {
        return getHeaders();
    }

    public void setDepth(String strDepth) {
        m_strDepth = strDepth;
    }

    public void setICODE(String strICODE) {
        m_strICODE = strICODE;
    }

    public String getDepth() {
        return m_strDepth;
    }

    public String getICODE() {
        return m_strICODE;
    }

    /**
     * The base clear also empties the header map, so the headers added in the constructor are not
     * present after this call.
     */
    @Override
    public void clear() {
        super.clear();
        m_strDepth = null;
        m_strICODE = null;
    }
}
