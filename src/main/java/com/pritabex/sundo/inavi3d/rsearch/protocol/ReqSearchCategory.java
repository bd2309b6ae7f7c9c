/*
 * Builds the form-encoded body and the headers for a category or area search, sent by default with
 * POST to the path given in the no-argument constructor. Construction takes the server settings
 * from the shared ServerURL instance and adds the fixed headers. Callers then set the category and
 * area fields, and MakeParam merges them with the common fields from makeParam into one JSON
 * object. That object is URL-encoded and sent as the single form field request_param.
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

public class ReqSearchCategory extends ReqSearchBase implements IParamHttp {

    /**
     * Set once when the class loads and shared by all instances; the shorter constructors read the
     * air server's SSL flag, host and port from it.
     */
    protected static ServerURL m_serverUrl = ServerURL.getInstance();
    private String m_strDepth = null;
    private String m_strCateCode = null;
    private String m_strSpopt = null;
    private String m_strRadius = null;
    private String m_strX1 = null;
    private String m_strY1 = null;
    private String m_strX2 = null;
    private String m_strY2 = null;
    private String m_strSortOpt = null;

    public ReqSearchCategory() {
        this("/iNaviAir/air/sire/searchPoiAround", "POST");
    }

    public ReqSearchCategory(String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchCategory(String strReqURL, String strMethod) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(), strMethod);
    }

    /**
     * Header values are read here, so auth_key holds the session key current at construction; a
     * later key change only reaches this request through another addHeader call.
     */
    public ReqSearchCategory(String strReqSSL, String strReqSvrURL, String strReqURL, int nPort, String strMethodType) {
        super(strReqSSL, strReqSvrURL, strReqURL, nPort, strMethodType);
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
    }

    /**
     * Returns null when makeParam fails or UTF-8 encoding throws. A failed put below is only
     * logged, and whatever was put is still encoded and returned.
     */
    @Override
    public String MakeParam() {
        JSONObject jReqParam = new JSONObject();

        if(!makeParam(jReqParam)) {
            return null;
        }

        try {
            jReqParam.put("depth", getDepth());
            jReqParam.put("catecode", getCateCode());
            jReqParam.put("spopt", getSpopt());
            jReqParam.put("radius", getRadius());
            jReqParam.put("x1", getX1());
            jReqParam.put("y1", getY1());
            jReqParam.put("x2", getX2());
            jReqParam.put("y2", getY2());
            jReqParam.put("sortopt", getSortOpt());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String strReturn = null;
        try {
            // The whole JSON text is percent-encoded so it fits in one form value; for example the
            // text {"depth":"1"} becomes request_param=%7B%22depth%22%3A%221%22%7D.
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

    public void setCateCode(String strCateCode) {
        m_strCateCode = strCateCode;
    }

    public void setSpopt(String strSpopt) {
        m_strSpopt = strSpopt;
    }

    public void setRadius(String strRadius) {
        m_strRadius = strRadius;
    }

    public void setX1(String strX1) {
        m_strX1 = strX1;
    }

    public void setY1(String strY1) {
        m_strY1 = strY1;
    }

    public void setX2(String strX2) {
        m_strX2 = strX2;
    }

    public void setY2(String strY2) {
        m_strY2 = strY2;
    }

    public void setSortOpt(String strSortOpt) {
        m_strSortOpt = strSortOpt;
    }

    public String getDepth() {
        return m_strDepth;
    }

    public String getCateCode() {
        return m_strCateCode;
    }

    public String getSpopt() {
        return m_strSpopt;
    }

    public String getRadius() {
        return m_strRadius;
    }

    public String getX1() {
        return m_strX1;
    }

    public String getY1() {
        return m_strY1;
    }

    public String getX2() {
        return m_strX2;
    }

    public String getY2() {
        return m_strY2;
    }

    public String getSortOpt() {
        return m_strSortOpt;
    }

    /**
     * Calls the base clear first so the shared fields are reset, then nulls this class's fields.
     * Because the base clear empties the header map, the Content-Type, source, device, mdn and
     * auth_key headers added by the constructor are gone after clear.
     */
    @Override
    public void clear() {
        super.clear();

        m_strDepth = null;
        m_strCateCode = null;
        m_strSpopt = null;
        m_strRadius = null;
        m_strX1 = null;
        m_strY1 = null;
        m_strX2 = null;
        m_strY2 = null;
        m_strSortOpt = null;
    }

}
