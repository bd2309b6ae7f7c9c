/*
 * Carries a category-around search response: the total count and the POIAObj rows. This class has
 * no setters, so the two fields stay 0 and null until something fills them.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;

import java.util.ArrayList;

/**
 * searchPoiAround 응답: 업종 주변 검색 결과.
 */
public class ResCategory extends ResBase {
    private int totalcount;
    private ArrayList<POIAObj> pois;

    public int getTotalcount() {
        return totalcount;
    }

    public ArrayList<POIAObj> getPois() {
        return pois;
    }
}
