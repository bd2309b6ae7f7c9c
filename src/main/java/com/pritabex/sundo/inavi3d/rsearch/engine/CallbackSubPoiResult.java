/*
 * Receives a sub-POI outcome: a status and description on failure, or a count and a list of
 * main-view items.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;

import java.util.ArrayList;

public interface CallbackSubPoiResult {

       void fail(int nStatus, String strDescription);
       void success(int nResultCnt, ArrayList<AbsRsearchMainView> arrItemList);
}
