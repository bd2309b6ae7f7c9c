/*
 * Carries an SQE search response: POIAObj name hits, AdmObj address hits, a QueryParseObj for
 * related-search results, and the counts for each section, with type telling which kind of result
 * it is. Every member is read through a plain getter, and any field left unset stays 0 or null.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.AdmObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;
import com.pritabex.sundo.inavi3d.rsearch.object.QueryParseObj;

import java.util.ArrayList;

/**
 * searchSQE 응답: 명칭(poi), 주소(adm), 연관 검색어(queryParse) 결과와 구간별 건수.
 * type 0은 일반 결과, 그 밖의 값은 연관 검색어 결과.
 */
public class ResSQE extends ResBase {
    private int type;
    private int poicount;
    private int admcount;
    private int poitotalcount;
    private int admtotalcount;
    /** 전화번호 구간 전체 건수 */
    private int totalcount;
    /**
     * The count for the related-search section, kept separate from the poi, adm and phone-number
     * totals.
     */
    private int reftotalcount;
    private ArrayList<POIAObj> poi;
    private ArrayList<AdmObj> adm;
    private QueryParseObj queryParse;

    public int getType() {
        return type;
    }

    public int getPoicount() {
        return poicount;
    }

    public int getAdmcount() {
        return admcount;
    }

    public int getPoitotalcount() {
        return poitotalcount;
    }

    public int getAdmtotalcount() {
        return admtotalcount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public int getReftotalcount() {
        return reftotalcount;
    }

    public ArrayList<POIAObj> getPoi() {
        return poi;
    }

    public ArrayList<AdmObj> getAdm() {
        return adm;
    }

    public QueryParseObj getQueryParse() {
        return queryParse;
    }
}
