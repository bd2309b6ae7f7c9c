/*
 * Carries a POI detail response and hands out its entries by position.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.POIDetailObj;

import java.util.ArrayList;

/**
 * searchPoiDetail 응답: 요청한 poiid 순서의 상세 정보.
 */
public class ResPOIDetail extends ResBase {
    private ArrayList<POIDetailObj> poiinfo;

    public POIDetailObj getPoiInfo(int nIdx) {
        // Returns null when the list is missing or the index is at or past the end (e.g. size 2
        // and nIdx 2). nIdx must not be negative.
        return (poiinfo == null || nIdx >= poiinfo.size()) ? null : poiinfo.get(nIdx);
    }
}
