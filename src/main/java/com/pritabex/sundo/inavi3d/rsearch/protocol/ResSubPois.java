package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.POIBObj;

import java.util.ArrayList;

/**
 * searchSubpoi 응답: 하위(또는 연관 검색어 기준 주변) POI 목록.
 */
public class ResSubPois extends ResBase {
    private ArrayList<POIBObj> pois;

    public ArrayList<POIBObj> getPois() {
        return pois;
    }
}
