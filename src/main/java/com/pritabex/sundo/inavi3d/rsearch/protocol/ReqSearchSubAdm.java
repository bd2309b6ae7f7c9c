/*
 * Builds the request for the AIR sub-address search, carrying a search option, an address and an
 * administrative code. The constructors chain to the five-argument one, which nulls the three
 * fields and sets the fixed headers. MakeParam adds the fields to the base parameters and
 * URL-encodes the JSON as the single request_param field. clear returns the object to its
 * constructed state so it can be reused.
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
 * AIR 포맷의 하위 주소 검색 API 요청 정보만 관리하는 클래스
 */
public class ReqSearchSubAdm extends ReqSearchBase implements IParamHttp {
    /**
     * Static so it can be read in the this(...) call of the two-argument constructor.
     */
    protected static ServerURL m_serverUrl = ServerURL.getInstance();
    private String m_strOption;        //검색 옵션
    private String m_strAddr;        //주소
    private String m_strAdmCode;        //행정 코드

    public ReqSearchSubAdm(final String strSSL, final String strSvrURL, final String strAPIURL, final int nPort, final String strMethodType) {
        super(strSSL, strSvrURL, strAPIURL, nPort, strMethodType);

        m_strOption = null;
        m_strAddr = null;
        m_strAdmCode = null;

        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
        addHeader("Accept-Language", "ko");
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept-Encoding", "gzip, deflate");
    }

    public ReqSearchSubAdm() {
        this("/iNaviAir/air/sire/searchSubAddr", "POST");
    }

    public ReqSearchSubAdm(final String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchSubAdm(final String strReqURL, final String strMethodType) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(),  strMethodType);
    }

    /**
     * 요청 파라미터를 가져오는 구현
     */
    @Override
    public String MakeParam() {
        String _strRet = null;

        JSONObject _jReqParam = new JSONObject();
        // If the base parameters cannot be filled, null is returned and the three fields are not
        // written.
        if (!super.makeParam(_jReqParam))
            return _strRet;

        try {
            // A field left null is omitted from the JSON, because Android's JSONObject.put removes
            // the key for a null value; a JSONException keeps whatever keys were already added.
            _jReqParam.put("option", getOption());
            _jReqParam.put("addr",   getAddr());
            _jReqParam.put("admcode",getAdmCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // Example: {"addr":"x"} becomes request_param=%7B%22addr%22%3A%22x%22%7D; an encoding
            // failure leaves the result null.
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
     * 검색 옵션
     */
    public void setOption(String strOpt) {
        m_strOption = strOpt;
    }

    /**
     * 주소
     */
    public void setAddr(String strAddr) {
        m_strAddr = strAddr;
    }

    /**
     * 행정 코드
     */
    public void setAdmCode(String strCode) {
        m_strAdmCode = strCode;
    }

    public String getOption() {
        return m_strOption;
    }

    public String getAddr() {
        return m_strAddr;
    }

    public String getAdmCode() {
        return m_strAdmCode;
    }

    /**
     * Clears the base state first and then the three fields, so no stale address or code reaches
     * the next request.
     */
    @Override
    public void clear(){
        super.clear();

        m_strOption = null;
        m_strAddr = null;
        m_strAdmCode = null;
    }
}
