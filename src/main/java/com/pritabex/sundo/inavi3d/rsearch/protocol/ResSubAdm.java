/*
 * Carries a sub-address response: the list of child administrative areas as AddrAdmObj, null until
 * filled.
 */
package com.pritabex.sundo.inavi3d.rsearch.protocol;

import com.pritabex.sundo.inavi3d.rsearch.object.AddrAdmObj;

import java.util.ArrayList;

/**
 * searchSubAddr 응답: 하위 행정구역 목록
 */
public class ResSubAdm extends ResBase {
    private ArrayList<AddrAdmObj> adm;

    public ArrayList<AddrAdmObj> getAdm() {
        return adm;
    }
}
