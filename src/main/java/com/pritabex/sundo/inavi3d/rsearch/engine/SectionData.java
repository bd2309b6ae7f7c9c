/*
 * Holds one section of search results: a section type fixed at construction, optional header text,
 * the server's total count and a growing list of view rows. getViewData returns the internal list
 * itself, so changes made through it change the section.
 */
package com.pritabex.sundo.inavi3d.rsearch.engine;

import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;

import java.util.ArrayList;

public class SectionData {
	private int m_nTotalCnt; 
	private String m_strHeaderRow;
	private int m_nSectionType;
	private ArrayList<AbsRsearchMainView> m_arrList;
	
	public SectionData(int nSectionType){
		m_nSectionType = nSectionType;
		m_arrList = new ArrayList<AbsRsearchMainView>();
	}
	public void setHeaderRow(String strHeaderTxt){
		m_strHeaderRow = strHeaderTxt;
	}
	public void setTotalCount(int nCnt){
		m_nTotalCnt = nCnt;
	}
	public void addViewData(AbsRsearchMainView mainView){
		m_arrList.add(mainView);
	}
	public int getSectionType(){
		return m_nSectionType;
	}
	public String getHeaderText(){
		return m_strHeaderRow;
	}
	public int getTotalCount(){
		return m_nTotalCnt;
	}
	
	public ArrayList<AbsRsearchMainView> getViewData(){
		return m_arrList;
	}
	public void clearViewData(){
		m_arrList.clear();
	}
}
