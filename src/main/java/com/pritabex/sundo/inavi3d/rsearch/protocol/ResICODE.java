/*
 * Carries an ICode search response: totalcount, the searchtype tag and two result lists, where the
 * tag says which list holds the rows.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.AddrObj;
import com.pritabex.sundo.inavi3d.rsearch.object.POIAObj;

import java.util.ArrayList;

/**
 * searchICode 응답: searchtype이 "poi"면 poi, "addr"이면 addr 목록.
 */
public class ResICODE extends ResBase {
    private int totalcount;
    private String searchtype;
    private ArrayList<POIAObj> poi;
    private ArrayList<AddrObj> addr;

    public int getTotalcount() {
        return totalcount;
    }

    public String getSearchtype() {
        return searchtype;
    }

    /**
     * Both list getters return the field as held, so the list that searchtype does not name can be
     * null.
     */
    public ArrayList<POIAObj> getPoi() {
        return poi;
    }

    public ArrayList<AddrObj> getAddr() {
        return addr;
    }
}
