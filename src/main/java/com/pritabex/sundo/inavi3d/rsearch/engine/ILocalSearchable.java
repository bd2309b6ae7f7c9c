/*
 * Declares the operations of a local search command, each of which reports through a callback:
 * keyword or filter search, POI detail, sub-POIs, sangho and address-name searches, and the ICODE
 * lookup, which also returns a boolean. It also tracks whether the filters changed and exposes oil
 * price results. Because it extends Parcelable, a command can travel inside an Android Parcel.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.ArrayList;

public interface ILocalSearchable extends Parcelable {

       /**
        * Values passed as nSearchType; they are the same as those in ISearchable.
        */
       public static final int SEARCH_TYPE_KEYWORD = 1;
       public static final int SEARCH_TYPE_FILTER = 2;
       void invokeLocalSearch(String strKeyword, int nSearchType, CallbackLocalSearchResult callback);
       
       void invokePoiDetail(LocalSearchTotalResultData data, CallbackPoiDetailResult sCallback);
       
       
       boolean getFilterChanged();
       
       void setFilterChangeInit();

       void invokeSubPois(LocalSearchTotalResultData data, CallbackLocalSearchResult sCallback);

       ArrayList<OilSearchResultData> getOilResultDataForPrice();

       void invokeLocalSanghoSearch(String strKeyword, int nSearchType, String strSanghoType, CallbackLocalSearchResult callback);
	public void invokeLocalAddrNameSearch(String strKeyword, int nSearchType,
			CallbackLocalSearchResult callback);

	boolean InvokeSearchICODE(String strIcode, CallbackLocalSearchResult callback);
}
