/*
 * Declares the search operations of a Parcelable search command: a first search, a paged follow-up
 * by start index and count, POI detail and sub-POIs, each answered through a callback.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.rsearch.viewdata.IMainData;

public interface ISearchable extends Parcelable {

       public static final int SEARCH_TYPE_KEYWORD = 1;
       public static final int SEARCH_TYPE_FILTER = 2;
       void invokeSearch(String strKeyword, int nSearchType, CallbackSearchResult sCallback);
       
       void invokeSearchMore(int nStartIndex, int nCount, CallbackSearchResult sCallback);
       
       void invokePoiDetail(IMainData data, CallbackPoiDetailResult sCallback);
       
       void invokeSubPois(IMainData data, CallbackSubPoiResult sCallback);
}
