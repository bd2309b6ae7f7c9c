/*
 * Stores one search-history snapshot so a previous search screen can be restored: the search type,
 * keyword, title, selected group and child indexes, a saved list state, an adapter Bundle, and the
 * engine that produced the results. The two setters are alternatives: each one sets its own engine
 * field and nulls the other, so at most one engine is non-null. SetRSrchHistory does not touch the
 * title, so the title keeps its earlier value, or "" after InitRSrchHistory. The getters return
 * the stored references unchanged.
 */
package com.pritabex.sundo.inavi3d.rsearch.def;

import android.os.Bundle;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.rsearch.engine.ILocalSearchable;
import com.pritabex.sundo.inavi3d.rsearch.engine.ISearchable;

public class SearchHistoryData {
	
	private int m_nHistorySrchType;
	private String m_strHistorySrchWord;
	private String	m_strTitle;
	private int m_nHistoryGroupIdx;
	private int m_nHistoryChildIdx;
	private Parcelable m_HistoryList;
	private Bundle m_HistoryAdt;
	private ISearchable m_HistorysrchEng;
	private ILocalSearchable m_HistoryLocalSrchEng;

    public SearchHistoryData() {
		InitRSrchHistory();
	}

	/**
	 * Resets every field, so a reused instance forgets both engines and the title.
	 */
	public void InitRSrchHistory() {
		m_nHistorySrchType 	= 0;	
		m_strHistorySrchWord = ""; 
		m_strTitle = "";
		m_nHistoryGroupIdx		= 0;
		m_nHistoryChildIdx     	= 0;
		m_HistoryAdt = null;
		m_HistorysrchEng = null;
		m_HistoryLocalSrchEng = null;
		m_HistoryList = null;
	}	
	
	public void SetRSrchHistory (int searchTyPe,
			String srchWord, int groupIdx, int childIdx
			,Parcelable HistroyList, Bundle between
			, ISearchable searchEngine){
		
		m_nHistorySrchType 	= searchTyPe;	
		m_strHistorySrchWord = srchWord; 
		m_nHistoryGroupIdx		= groupIdx;
		m_nHistoryChildIdx     	= childIdx;
		m_HistoryList = HistroyList;
		m_HistoryAdt = between;
		m_HistorysrchEng = searchEngine;
		// Clearing the local engine lets a reader tell which kind of search to restore by checking
		// which engine getter returns non-null.
		m_HistoryLocalSrchEng = null;
		
	}

	public void SetLocalSrchHistory (int searchTyPe,
			String srchWord, String Title, int groupIdx, int childIdx
			,Parcelable HistroyList, Bundle between
			, ILocalSearchable localSearchEngine
	) {
		
		m_nHistorySrchType 	= searchTyPe;	
		m_strHistorySrchWord = srchWord; 
		m_strTitle = Title;
		m_nHistoryGroupIdx		= groupIdx;
		m_nHistoryChildIdx     	= childIdx;
		m_HistoryList = HistroyList;
		m_HistoryAdt = between;
		m_HistorysrchEng = null;
		// Mirror of SetRSrchHistory: the remote engine is cleared so only the local one remains.
		m_HistoryLocalSrchEng = localSearchEngine;
		
	}
	
	
	
	
	public int getRSrchHistorySrchType() {
		return m_nHistorySrchType;
	}
	
	public String getRSrchHistoryKeyword() {
		return m_strHistorySrchWord;
	}
	
    public String getRSrchHistoryTitle() {
        return m_strTitle;
    }


	public int getRSrchHistoryGroupIdx() {
		return m_nHistoryGroupIdx;
	}	
	
	public int getRSrchHistoryChildIdx() {
		return m_nHistoryChildIdx;
	}	
	
	public Parcelable getRSrchHistoryList() {
		return m_HistoryList;
	}	
	
	public Bundle getRSrchHistoryAdt() {
		return m_HistoryAdt;
	}
	
	public ILocalSearchable getLocalSrchHistorySrchEng(){
		return m_HistoryLocalSrchEng;
	}

	public ISearchable getRSrchHistorySrchEng(){
		return m_HistorysrchEng;
	}
	
}
