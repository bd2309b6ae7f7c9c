/*
 * Describes a unified SQE search request for the AIR server, with thirteen string options such as
 * query, depth, radius, administrative code and a bounding box. The constructors chain to the
 * five-argument one, which nulls every option and sets the fixed headers. Callers set only the
 * options they need, then call MakeParam for the URL-encoded request_param body and
 * GetRequestHeader for the headers. clear resets all options together with the base state so one
 * object can serve several searches.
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

/**
 * AIR 포맷의 통합 SQE API 요청 정보만 관리하는 클래스
 */
public class ReqSearchSQE extends ReqSearchBase implements IParamHttp {
    /**
     * Static so the delegating constructor can pass server settings inside its this(...) call,
     * before instance fields are usable.
     */
    protected static ServerURL m_serverUrl = ServerURL.getInstance();

    /**
     * Every option is kept as a string and sent exactly as given; no parsing or range check
     * happens in this class.
     */
    private String m_strDepth;        //검색 타입
    private String m_strMode;        //요청 정보 모드
    private String m_strQuery;        //검색어
    private String m_strSpopt;        //SPOPT
    private String m_strRadius;        //반경영역 검색
    private String m_strAdmCode;        //행정 코드
    /**
     * x1/y1 and x2/y2 are the minimum and maximum corners of the box area, as the setter comments
     * describe.
     */
    private String m_strX1;       //경도 최소
    private String m_strY1;       //위도 최소
    private String m_strX2;    //경도 최대
    private String m_strY2;    //위도 최대
    private String m_strSortOpt;        //정렬 기준
    private String m_strSFlag;        //검색 방법
    private String m_strNeighborOpt;        //Neighbor 반환 여부

    public ReqSearchSQE(final String strSSL, final String strSvrURL, final String strAPIURL, final int nPort, final String strMethodType) {
        super(strSSL, strSvrURL, strAPIURL, nPort, strMethodType);

        // These explicit nulls match clear, so a new object and a cleared one produce the same
        // body.
        m_strDepth = null;
        m_strMode = null;
        m_strQuery = null;
        m_strSpopt = null;
        m_strRadius = null;
        m_strAdmCode = null;
        m_strX1 = null;
        m_strY1 = null;
        m_strX2 = null;
        m_strY2 = null;
        m_strSortOpt = null;
        m_strSFlag = null;
        m_strNeighborOpt = null;

        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
        addHeader("Accept-Language", "ko");
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept-Encoding", "gzip, deflate");
    }

    public ReqSearchSQE() {
        this("/iNaviAir/air/sire/searchSQE", "POST");
    }

    public ReqSearchSQE(final String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchSQE(final String strReqURL, final String strMethodType) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(), strMethodType);
    }

    /**
     * 요청 파라미터를 가져오는 구현
     */
    @Override
    public String MakeParam() {
        String _strRet = null;

        JSONObject _jReqParam = new JSONObject();
        // If the base parameters cannot be filled, null is returned and none of the options are
        // written.
        if (!makeParam(_jReqParam))
            return _strRet;

        // Android's JSONObject.put removes the key when the value is null, so options never set
        // are left out of the JSON rather than sent as null. A JSONException partway through keeps
        // the keys already written, and the body is still built from them.
        try {
            _jReqParam.put("depth", getDepth());
            _jReqParam.put("mode", getMode());
            _jReqParam.put("query", getQuery());
            _jReqParam.put("spopt", getSpopt());
            _jReqParam.put("radius", getRadius());
            _jReqParam.put("admcode", getAdmCode());
            _jReqParam.put("x1", getX1());
            _jReqParam.put("y1", getY1());
            _jReqParam.put("x2", getX2());
            _jReqParam.put("y2", getY2());
            _jReqParam.put("sortopt", getSortOpt());
            _jReqParam.put("sflag", getSFlag());
            _jReqParam.put("neighboropt", getNeighborOpt());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Example: {"query":"a b"} becomes request_param=%7B%22query%22%3A%22a+b%22%7D,
            // because URLEncoder turns the space into a plus sign.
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
     * 검색 타입
     */
    public void setDepth(String strDepth) {
        m_strDepth = strDepth;
    }

    /**
     * 요청 정보 모드
     */
    public void setMode(String strMode) {
        m_strMode = strMode;
    }

    /**
     * 검색어
     */
    public void setQuery(String strQuery) {
        m_strQuery = strQuery;
    }

    /**
     * SPOPT
     */
    public void setSpopt(String strSpopt) {
        m_strSpopt = strSpopt;
    }

    /**
     * 반경영역 검색
     */
    public void setRadius(String strRadius) {
        m_strRadius = strRadius;
    }

    /**
     * 행정코드
     */
    public void setAdmCode(String strAdmCode) {
        m_strAdmCode = strAdmCode;
    }

    /**
     * 박스영역 검색(경도 최소)
     */
    public void setX1(String strX1) {
        m_strX1 = strX1;
    }

    /**
     * 박스영역 검색(위도 최소)
     */
    public void setY1(String strY1) {
        m_strY1 = strY1;
    }

    /**
     * 박스영역 검색(경도 최대)
     */
    public void setX2(String strX2) {
        m_strX2 = strX2;
    }

    /**
     * 박스영역 검색(위도 최대)
     */
    public void setY2(String strY2) {
        m_strY2 = strY2;
    }

    /**
     * 정렬 기준
     */
    public void setSortOpt(String strSortOpt) {
        m_strSortOpt = strSortOpt;
    }

    /**
     * 검색방법
     */
    public void setSFlag(String strSFlag) {
        m_strSFlag = strSFlag;
    }

    /**
     * Neighbor 반환 여부
     */
    public void setNeighborOpt(String strNeighborOpt) {
        m_strNeighborOpt = strNeighborOpt;
    }

    public String getDepth() {
        return m_strDepth;
    }

    public String getMode() {
        return m_strMode;
    }

    public String getQuery() {
        return m_strQuery;
    }

    public String getSpopt() {
        return m_strSpopt;
    }

    public String getRadius() {
        return m_strRadius;
    }

    public String getAdmCode() {
        return m_strAdmCode;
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

    public String getSFlag() {
        return m_strSFlag;
    }

    public String getNeighborOpt() {
        return m_strNeighborOpt;
    }

    /**
     * Resets all thirteen options after the base state, so a reused object sends none of the
     * previous search's options unless they are set again.
     */
    @Override
    public void clear() {
        super.clear();

        m_strDepth = null;
        m_strMode = null;
        m_strQuery = null;
        m_strSpopt = null;
        m_strRadius = null;
        m_strAdmCode = null;
        m_strX1 = null;
        m_strY1 = null;
        m_strX2 = null;
        m_strY2 = null;
        m_strSortOpt = null;
        m_strSFlag = null;
        m_strNeighborOpt = null;
    }
}
