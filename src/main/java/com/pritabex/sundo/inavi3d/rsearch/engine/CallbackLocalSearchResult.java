/*
 * Receives a local search outcome: a failure with status, description and title, or result rows
 * with counts, a more-results flag, page count, result type and keyword.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;

import java.util.ArrayList;

public interface CallbackLocalSearchResult {
       void fail(int nStatus, String strDescription, String strTitle);
       void success(ArrayList<LocalSearchTotalResultData> arrResultDatas, int nTotalcount, boolean bHasMore, int nTotalPageCnt, int nResultType, String strKeyword);
}
