/*
 * Builds the sub-POI search request for the AIR server. The outer object holds only the request
 * type, and the rest of the body comes from one attached parameter object. That object is either
 * SubPOIsNormal, with a POI id and a point, or SubPOIsRef, with reference type, id, position,
 * administrative code and filters such as keyword, category, radius, current position and sort.
 * Callers create a variant with createNormalParam or createRefParam, fill it, attach it with
 * setParam and then call MakeParam. MakeParam writes the base parameters, the type and the
 * variant's fields into one flat JSON object and URL-encodes it as request_param.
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
 * AIR 포맷의 하위 POI 검색 API 요청 정보만 관리하는 클래스
 */
public class ReqSearchSubPois extends ReqSearchBase implements IParamHttp {
    /**
     * Static so the two-argument constructor can read server settings inside its this(...) call.
     */
    protected static ServerURL m_serverUrl = ServerURL.getInstance();

    private String m_strType;      //요청 타입
    /**
     * Holds whichever variant was passed last to setParam; MakeParam calls it without checking for
     * null, so setParam must run before MakeParam.
     */
    private IMakeParam m_paramSubPois;

    public ReqSearchSubPois(final String strSSL, final String strSvrURL, final String strAPIURL, final int nPort, final String strMethodType) {
        super(strSSL, strSvrURL, strAPIURL, nPort, strMethodType);

        m_strType = null;

        addHeader("source", "RED");
        addHeader("device", SessionKey.DEVICE);
        addHeader("mdn", SessionKey.MDN);
        addHeader("auth_key", SessionKey.getInstance().getSessionKey());
        addHeader("Accept-Language", "ko");
        addHeader("Content-Type", "application/x-www-form-urlencoded");
        addHeader("Accept-Encoding", "gzip, deflate");
    }

    public ReqSearchSubPois() {
        this("/iNaviAir/air/sire/searchSubpoi", "POST");
    }

    public ReqSearchSubPois(final String strReqURL) {
        this(strReqURL, "POST");
    }

    public ReqSearchSubPois(final String strReqURL, final String strMethodType) {
        this(m_serverUrl.getAirSvrSSL(), m_serverUrl.getAirSvrURL(), strReqURL, m_serverUrl.getAirSvrPort(), strMethodType);
    }

    /**
     * 요청 파라미터를 가져오는 구현
     */
    @Override
    public String MakeParam() {
        String _strRet = null;

        JSONObject _jReqParam = new JSONObject();
        // If the base parameters cannot be filled, null is returned before the type or the variant
        // is touched.
        if (!super.makeParam(_jReqParam))
            return _strRet;

        try {
            _jReqParam.put("type", getType());
            // The variant writes into the same JSON object, so its keys sit at the same level as
            // the base keys and type; its boolean result is not checked here.
            m_paramSubPois.makeParam(_jReqParam);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            String strEncoded = URLEncoder.encode(_jReqParam.toString(), "UTF-8");
            // Example: {"type":"t"} becomes request_param=%7B%22type%22%3A%22t%22%7D; an encoding
            // failure leaves null.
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
     * 요청 타입
     */
    public void setType(String strType) {
        m_strType = strType;
    }
    /**
     * The two overloads limit what can be attached to the two known variants; each call replaces
     * any variant attached before.
     */
    public void setParam(SubPOIsNormal param) {
        m_paramSubPois = param;
    }
    public void setParam(SubPOIsRef param) {
        m_paramSubPois = param;
    }

    public String getType() {
        return m_strType;
    }

    /**
     * Only the type is reset here; the attached variant stays in place and is sent again on the
     * next MakeParam unless setParam replaces it.
     */
    @Override
    public void clear() {
        super.clear();

        m_strType  = null;
    }
    /**
     * Both variants are non-static inner classes and need an enclosing instance; these factories
     * supply this object, so callers do not need outer.new syntax.
     */
    public SubPOIsNormal createNormalParam() {
        return new SubPOIsNormal();
    }
    public SubPOIsRef createRefParam() {
        return new SubPOIsRef();
    }

    /**
     * Contract for a variant: write its fields into the given object and return false for a null
     * object or a JSON error.
     */
    interface IMakeParam {
        public boolean makeParam(JSONObject jReqParam);
    }
    /**
     * Variant that identifies the parent POI by id plus an x1/y1 point, all sent as strings.
     */
    public class SubPOIsNormal implements IMakeParam {
        private String poiid;            //POIID
        private String x1;        //x1
        private String y1;         //y1

        @Override
        public boolean makeParam(JSONObject jReqParam) {
            // Returns false before any write, so a null object is reported rather than thrown.
            if (jReqParam == null)
                return false;

            try {
                // A null field is dropped from the JSON instead of being sent as null, because
                // Android's JSONObject.put removes the key for a null value.
                jReqParam.put("poiid",  poiid);
                jReqParam.put("x1",     x1);
                jReqParam.put("y1",     y1);
            } catch (JSONException e) {
                return false;
            }
            return true;
        }

        public String getPoiid() {
            return poiid;
        }

        public void setPoiid(String poiid) {
            this.poiid = poiid;
        }

        public String getX1() {
            return x1;
        }

        public void setX1(String x1) {
            this.x1 = x1;
        }

        public String getY1() {
            return y1;
        }

        public void setY1(String y1) {
            this.y1 = y1;
        }
    }

    /**
     * Variant for reference-based searches: the first six fields locate the reference, and the
     * last six narrow or order the sub-POIs returned.
     */
    public class SubPOIsRef implements IMakeParam {
        //기본 검색 파라미터
        private String depth;          //뎁스
        private String ref_type;                //ref타입
        private String id;           //id
        private String posx;
        private String posy;
        private String admcode;           //행정코드
        //sub pois 옵션
        private String keyword;          //검색명
        private String catecode;         //카테고리 코드
        private String radius;           //반경
        private String curx;        //현재위치 x
        private String cury;        //현재위치 y
        private String sortopt;        //정렬 기준

        @Override
        public boolean makeParam(JSONObject jReqParam) {
            if (jReqParam == null)
                return false;

            // All twelve keys are written in one block; a JSONException stops the writing and
            // returns false, leaving the keys already written in the object, and unset fields are
            // omitted.
            try {
                jReqParam.put("depth",      depth);
                jReqParam.put("ref_type",   ref_type);
                jReqParam.put("id",         id);
                jReqParam.put("posx",       posx);
                jReqParam.put("posy",       posy);
                jReqParam.put("admcode",    admcode);
                jReqParam.put("keyword",    keyword);
                jReqParam.put("catecode",   catecode);
                jReqParam.put("radius",     radius);
                jReqParam.put("curx",       curx);
                jReqParam.put("cury",       cury);
                jReqParam.put("sortopt",    sortopt);
            } catch (JSONException e) {
                return false;
            }
            return true;
        }

        public String getDepth() {
            return depth;
        }

        public void setDepth(String depth) {
            this.depth = depth;
        }

        public String getRef_type() {
            return ref_type;
        }

        public void setRef_type(String ref_type) {
            this.ref_type = ref_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPosx() {
            return posx;
        }

        public void setPosx(String posx) {
            this.posx = posx;
        }

        public String getPosy() {
            return posy;
        }

        public void setPosy(String posy) {
            this.posy = posy;
        }

        public String getAdmcode() {
            return admcode;
        }

        public void setAdmcode(String admcode) {
            this.admcode = admcode;
        }

        public String getKeyword() {
            return keyword;
        }

        public void setKeyword(String keyword) {
            this.keyword = keyword;
        }

        public String getCatecode() {
            return catecode;
        }

        public void setCatecode(String catecode) {
            this.catecode = catecode;
        }

        public String getRadius() {
            return radius;
        }

        public void setRadius(String radius) {
            this.radius = radius;
        }

        public String getCurx() {
            return curx;
        }

        public void setCurx(String curx) {
            this.curx = curx;
        }

        public String getCury() {
            return cury;
        }

        public void setCury(String cury) {
            this.cury = cury;
        }

        public String getSortopt() {
            return sortopt;
        }

        public void setSortopt(String sortopt) {
            this.sortopt = sortopt;
        }
    }
}
