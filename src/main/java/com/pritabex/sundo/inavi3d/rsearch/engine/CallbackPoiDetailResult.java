/*
 * Receives a POI detail outcome: a status and description on failure, or a result count and detail
 * view.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;

public interface CallbackPoiDetailResult {
       void fail(int nStatus, String strDescription);
       void success(int nResultCnt, AbsRsearchDetailView detailView);
}
