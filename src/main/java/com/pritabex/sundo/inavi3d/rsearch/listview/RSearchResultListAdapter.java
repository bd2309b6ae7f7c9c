/*
 * Backs an expandable list of search results grouped into sections. One flat row list holds each
 * section's header row, result rows and optional "more" row, while a map from section type to
 * SectionInfo records where each section's rows sit. Every insertion goes through addItem, which
 * places the row at its section's insertion point and shifts the stored start of each later
 * section; removals shift them back. Views are built on demand: headers come from the section, the
 * "more" footer is one cached view per section, and result rows reuse RSearchListRow, expanding
 * only the row named by the two expansion indices. The whole state can be saved to and restored
 * from a Bundle.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IDetailView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public class RSearchResultListAdapter extends BaseExpandableListAdapter {
	//adapter data
	private ArrayList<RSearchViewObj> m_arrData = null;
	/**
	 * Keyed by section type; iteration follows the order in which sections were first added, and
	 * because a new section always starts at the current end of the row list, this is also their
	 * on-screen order.
	 */
	private LinkedHashMap<Integer, SectionInfo> m_mapSectionInfo = null;
	
	//UI resources
	private Context m_parentCtx = null;
	private LayoutInflater m_inflater = null;
	
	/**
	 * Together with the child index this names the single expanded row; -1 means nothing is
	 * expanded, and a child index below 0 with a valid group index means the group row itself is
	 * expanded.
	 */
	private int m_nGroupExpandedIdx = -1;
	private int m_nChildExpandedIdx = -1;
	
	private OnBtnInRowClickListener m_onBtnInRowClickListener = null;
	/**
	 * Passed to every result row each time it is bound.
	 */
	boolean m_bRegPoint = false;
			
	public RSearchResultListAdapter(Context parentCtx, boolean bRegPoint) {
		m_parentCtx = parentCtx;
		m_inflater = (LayoutInflater)m_parentCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_nGroupExpandedIdx = -1;
		m_nChildExpandedIdx = -1;
		
		m_arrData = new ArrayList<RSearchViewObj>();
		m_mapSectionInfo = new LinkedHashMap<Integer, SectionInfo>();
		
		m_bRegPoint = bRegPoint;
	}
		
	@Override
	public synchronized View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		View rowView = convertView;
		
		RSearchViewObj objRow = m_arrData.get(groupPosition);
		if(objRow.IsHeaderRow() == true){
			SectionInfo curSection = m_mapSectionInfo.get(objRow.GetSectionType());
			
			// Header rows ignore convertView and always take the view the section supplies, then
			// load the row's header string into it.
			rowView = curSection.getHeaderView(m_inflater, parent);
			if(rowView == null)
				rowView = null;
			else{
				curSection.setHeaderInfo(objRow.GetHeaderRowString());
				rowView.setTag(Integer.valueOf(groupPosition));

			}
			
		}
		else if(objRow.IsMoreRow() == true){
			RelativeLayout rlMore = null;
			SectionInfo curSection = m_mapSectionInfo.get(objRow.GetSectionType());
			// The footer is inflated once per section and the same instance is returned on every
			// later call, so startAniMoreView and finishAniMoreView can change it directly.
			if(curSection.getMoreView() == null){
				rlMore = (RelativeLayout)m_inflater.inflate(R.layout.rsearch_r_moreview, parent, false);
				curSection.setMoreView(rlMore);
			
			}
			else
				rlMore = (RelativeLayout)curSection.getMoreView();
			rlMore.setTag(groupPosition);
			rowView = rlMore;
		}
		else{
			RSearchListRow row = null;
			// Recycled rows keep the click listener they were created with, so a listener set on
			// the adapter later reaches only newly created rows.
			if(rowView != null && rowView instanceof RSearchListRow)
				row = (RSearchListRow)rowView;
			else{
				row = new RSearchListRow(m_parentCtx);
				row.setOnBtnInRowClickListener(m_onBtnInRowClickListener);
			}
			
			row.setRegPoint(m_bRegPoint);
			
			row.setTag(groupPosition);
			row.setGroupPos(groupPosition);
			// Child position -1 marks this row as a group row rather than a child.
			row.setChildPos(-1);
			
			RSearchViewObj objGroup = m_arrData.get(groupPosition);
			AbsRsearchMainView objItem = objGroup.GetGroupItem();
			AbsRsearchDetailView objDetail = objGroup.GetGroupItemDetail();
			int nRecvResult = objGroup.GetGroupRecvResult();
			
			
			if(objItem != null){
				boolean bExpand = false;
				// A group row expands only when no child is selected, so a selected child in the
				// same group leaves its parent collapsed.
				if(groupPosition == m_nGroupExpandedIdx && m_nChildExpandedIdx < 0)
					bExpand = true;
				
				row.setMainArea(objItem);
				// Detail data is bound only for the expanded row; every other row is still passed
				// to expand(false) so a recycled row that was expanded collapses.
				if(bExpand == true)
					row.setDetailArea(objDetail, nRecvResult);
				row.expand(bExpand);
			}
			
			rowView = row;
		}
		
		return rowView;
	}

	@Override
	public synchronized View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		RSearchListRow row = null;
		if(convertView != null && convertView instanceof RSearchListRow)
			row = (RSearchListRow)convertView;
		else{
			row = new RSearchListRow(m_parentCtx);
			row.setOnBtnInRowClickListener(m_onBtnInRowClickListener);
		}
		
		row.setRegPoint(m_bRegPoint);
		
		row.setTag(Integer.valueOf(groupPosition));
		row.setGroupPos(groupPosition);
		row.setChildPos(childPosition);
		
		RSearchViewObj objGroup = m_arrData.get(groupPosition);
		AbsRsearchMainView objChild = objGroup.GetChildItem(childPosition);
		AbsRsearchDetailView objChildDetail = objGroup.GetChildDetailItem(childPosition);
		int nRecvResult = objGroup.GetChildRecvResult(childPosition);

		
		if(objChild != null){
			boolean bExpand = false;
			if(groupPosition == m_nGroupExpandedIdx && childPosition == m_nChildExpandedIdx)
				bExpand = true;
			
			row.setMainArea(objChild);
			if(bExpand == true)
				row.setDetailArea(objChildDetail, nRecvResult);
			row.expand(bExpand);
		}
		
		return row;
	}

		
	@Override
	public synchronized int getGroupCount() {
		return m_arrData.size();
	}

	@Override
	public synchronized int getChildrenCount(int groupPosition) {
		// Positions past the end give 0 instead of throwing; a negative position is not guarded
		// and reaches ArrayList.get.
		return  m_arrData.size() <= groupPosition ? 0 : m_arrData.get(groupPosition).GetChildItemCnt();
	}

	@Override
	public synchronized Object getGroup(int groupPosition) {
		return  m_arrData.size() <= groupPosition ? null : m_arrData.get(groupPosition);
	}

	@Override
	public synchronized Object getChild(int groupPosition, int childPosition) {
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(groupPosition);
		return (rsrcObj != null &&  rsrcObj.GetChildItemCnt() > childPosition) 
				? rsrcObj.GetChildItem(childPosition) : null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Only the child position is used, so children at the same position in different groups
		// share an id.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition){
		return true;
	}
	
	@Override
	public boolean areAllItemsEnabled(){
		return true;
	}
	
	
	/**
	 * These setters only store the index; rows show the change the next time getGroupView or
	 * getChildView rebuilds them.
	 */
	public void setGroupExpandIdx(int expandedIndex){
		m_nGroupExpandedIdx = expandedIndex;
	}
	
	public int getGroupExpandedIdx(){
		return m_nGroupExpandedIdx;
	}
	
	public void setChildExpandIdx(int expandedIndex){
		m_nChildExpandedIdx = expandedIndex;
	}
	
	public int getChildExpandedIdx(){
		return m_nChildExpandedIdx;
	}
	
	/**
	 * A null list returns early and leaves the current contents; otherwise everything is rebuilt
	 * through the same add methods so section bookkeeping is recreated. A "more" row whose section
	 * has no earlier row in the list is dropped, because addMoreView refuses unknown sections.
	 */
	public void setRSearchItems(ArrayList<RSearchViewObj> arrObj){
		if(arrObj == null)
			return;
		
		m_arrData.clear();
		m_mapSectionInfo.clear();
		for(int i=0; i < arrObj.size(); i++){
			RSearchViewObj objRow = arrObj.get(i);
			if(objRow.IsHeaderRow())
				addDivisionRowString(objRow.GetSectionType(), objRow.GetHeaderRowString());
			else if(objRow.IsMoreRow())
				addMoreView(objRow.GetSectionType());
			else
				addItem(objRow);
		}
	}
	
	public ArrayList<RSearchViewObj> getRSearchItems(){
		// Returns the adapter's own list, so changes the caller makes to it alter what the adapter
		// shows.
		return m_arrData;
	}
	
	
	private boolean addItem(RSearchViewObj obj){
		if(obj == null)
			return false;
		
		int nSectionType = obj.GetSectionType();
		SectionInfo secData = m_mapSectionInfo.get(nSectionType);
		// A new section records the current list size as its start and its ordinal among sections;
		// since it is the last key in the map, the shift step below touches no other section.
		if(secData == null){
			secData = new SectionInfo(nSectionType, m_arrData.size());
			secData.setIndex(m_mapSectionInfo.size());
			m_mapSectionInfo.put(nSectionType, secData);
			
		}
	
		// Example: section 1 holds rows 0–1 and section 2 starts at 2; inserting into section 1 at
		// index 2 pushes section 2's header to 3, and the shift step moves section 2's stored
		// start to match.
		int nSectionStartIdx = secData.getIndexToAdd();
		m_arrData.add(nSectionStartIdx, obj);
		
		secData.addedSectionItem();
		
		// shift the start index of every section that follows this one
		increaseFirstIdx(nSectionType);
		
		return true;
	}
	
	private boolean removeItem(int nIdx){
		boolean bRet = false;
		if(nIdx >= 0 && nIdx < m_arrData.size()){
			RSearchViewObj obj = m_arrData.get(nIdx);
			SectionInfo secData = m_mapSectionInfo.get(obj.GetSectionType());
			
			m_arrData.remove(nIdx);
			
			// The section's count is decremented before later sections are shifted down by one.
			secData.removedSectionItem();
			
			decreaseFirstIdx(secData.getType());
			bRet = true;
		}
		return bRet;
	}
	
	public boolean addGroupItem(AbsRsearchMainView objGroup, int nSectionType){
		if(objGroup == null)
			return false;
		
		RSearchViewObj rsrcObj = new RSearchViewObj(objGroup, nSectionType);
		
		return addItem(rsrcObj);
	}
	
	public void addDivisionRowString(int nSectionType, String strRowText){
		RSearchViewObj rsrcObj = new RSearchViewObj(null, nSectionType);
		rsrcObj.SetHeaderRowString(strRowText);
		addItem(rsrcObj);
	}
	
	public boolean addMoreView(int nSectionType){
		// Rejects a section that has no rows yet, so a "more" row always follows at least one row
		// of its section.
		if(nSectionType < 0 || m_mapSectionInfo.get(nSectionType) == null)
			return false;
			
		RSearchViewObj rsrcObj = new RSearchViewObj(null, nSectionType);
		rsrcObj.SetMore(true);
		addItem(rsrcObj);
		
		return true;
	}
	
	public boolean removeMoreView(int nSectionType){
		if(nSectionType < 0)
			return false;
		
		SectionInfo secData = m_mapSectionInfo.get(nSectionType);
		if(secData == null)
			return false;
		
		int nMoreViewIdx = secData.getMoreViewIndex();
		// The stored index is range-checked and the row must really be a "more" row before
		// anything is removed, guarding against bookkeeping that points at a different row.
		if(nMoreViewIdx < 0 || m_arrData.size() <= nMoreViewIdx)
			return false;
		
		RSearchViewObj obj = m_arrData.get(nMoreViewIdx);
		if(obj.IsMoreRow() == false)
			return false;
		
		secData.removeMoreView();
		removeItem(nMoreViewIdx);
		
		return true;
	}
	
	/**
	 * True when at least one section carries non-empty header text.
	 */
	public boolean hasHeader(){
		if(m_mapSectionInfo == null || m_mapSectionInfo.size() == 0)
			return false;
		
		Set<Integer> setKeys = m_mapSectionInfo.keySet();
		Iterator<Integer> iter = setKeys.iterator();
		while(iter.hasNext()){
			int nKey = iter.next();
			SectionInfo secInfo = m_mapSectionInfo.get(nKey);
			if(secInfo == null)
				continue;
			
			if(TextUtils.isEmpty(secInfo.getHeaderText()) == false)
				return true;
		}
		
		return false;
	}
	
	
	/**
	 * False when the group position is past the end or the detail is null; these setters change
	 * only data, not any view already on screen.
	 */
	public boolean setGroupDetail(int nGroupPos, AbsRsearchDetailView objDetail){
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		boolean bRet = false; 
		if(rsrcObj != null && objDetail != null){
			rsrcObj.SetGroupItemDetail(objDetail);
			bRet = true;
		}
		
		return bRet;
	}
	
	public boolean setGroupRecvResult(int nGroupPos, int nRecvCode){
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		if(rsrcObj == null)
			return false;
		
		rsrcObj.SetGroupRecvResult(nRecvCode);
		return true;
	}
	
	public boolean addChildItem(int nGroupPos, AbsRsearchMainView objChild){
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		boolean bRet = false; 
		if(rsrcObj != null && objChild != null){
			rsrcObj.AddChildItem(objChild);
			bRet = true;
		}
		return bRet;
	}
	
	public boolean setChildDetail(int nGroupPos, int nChildPos, AbsRsearchDetailView objDetail){
		boolean bRet = false; 
		
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		// Child positions at or beyond the group's child count are rejected.
		if(rsrcObj != null && objDetail != null && rsrcObj.GetChildItemCnt() > nChildPos){ 
			rsrcObj.SetChildDetailItem(nChildPos, objDetail);
			bRet = true;
		}
		
		return bRet;
	}
	
	public boolean setChildRecvResult(int nGroupPos, int nChildPos, int nRecvCode){
		boolean bRet = false; 
		
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		if(rsrcObj != null &&  rsrcObj.GetChildItemCnt() > nChildPos){ 
			rsrcObj.SetChildeRecvResult(nChildPos, nRecvCode);
			bRet = true;
		}
		
		return bRet;
	}
	
	public IDetailView getChildDetail(int nGroupPos, int nChildPos){
		RSearchViewObj rsrcObj = (RSearchViewObj)getGroup(nGroupPos);
		return (rsrcObj != null && rsrcObj.GetChildItemCnt() >  nChildPos)
				?  rsrcObj.GetChildDetailItem(nChildPos) : null;
	}
	
	private void increaseFirstIdx(int nStartSecIdx){
		applyFirstIdx(nStartSecIdx, true);
	}
	
	private void decreaseFirstIdx(int nStartSecIdx){
		applyFirstIdx(nStartSecIdx, false);
	}
	
	/**
	 * Walks sections in map order until it finds the given type, then shifts the start of every
	 * section after it and stops; sections before it and an unknown type are left unchanged.
	 */
	private void applyFirstIdx(int nStartSecIdx, boolean bIsIncrease){
		Set<Integer> setKeys = m_mapSectionInfo.keySet();
		Iterator<Integer> iter = setKeys.iterator();
		while(iter.hasNext()){
			Integer key = iter.next();
			if(key.intValue() != nStartSecIdx)
				continue;
			
			while(iter.hasNext()){
				SectionInfo section = m_mapSectionInfo.get(iter.next());
				if(bIsIncrease)
					section.increaseFirstIndex();
				else
					section.decreaseFirstIndex();
			}
			break;
		}
	}
	
	/**
	 * Switches the section's cached footer into its loading state (spinner shown, icon hidden,
	 * text replaced); if the footer was never inflated nothing happens.
	 */
	public void startAniMoreView(int nSectionType){
		if(m_mapSectionInfo.get(nSectionType).getMoreView() != null){
			RelativeLayout rlMore = (RelativeLayout)m_mapSectionInfo.get(nSectionType).getMoreView();
			ProgressBar progMore = (ProgressBar)rlMore.findViewById(R.id.progMoreViewProg);
			ImageView ivMore = (ImageView)rlMore.findViewById(R.id.ivMoreViewIcon);
			TextView tvMore = (TextView)rlMore.findViewById(R.id.footerTitleTextView);
			progMore.setVisibility(View.VISIBLE);
			ivMore.setVisibility(View.GONE);
			tvMore.setText("로딩중");
			
		}
			
	}
	
	/**
	 * Reverses startAniMoreView: spinner hidden, icon shown, text replaced.
	 */
	public void finishAniMoreView(int nSectionType){
		if(m_mapSectionInfo.get(nSectionType).getMoreView() != null){
			RelativeLayout rlMore = (RelativeLayout)m_mapSectionInfo.get(nSectionType).getMoreView();
			ProgressBar progMore = (ProgressBar)rlMore.findViewById(R.id.progMoreViewProg);
			ImageView ivMore = (ImageView)rlMore.findViewById(R.id.ivMoreViewIcon);
			TextView tvMore = (TextView)rlMore.findViewById(R.id.footerTitleTextView);
			progMore.setVisibility(View.GONE);
			ivMore.setVisibility(View.VISIBLE);
			tvMore.setText("더보기");
		}
		
	}
		
	/**
	 * Each row and section gets its own Clear call before the containers are emptied, and both
	 * expansion indices return to -1.
	 */
	public void clearGroup(){
		if(m_arrData != null){
			int nCnt = m_arrData.size();
			for(int i=0; i < nCnt; i++){
				RSearchViewObj obj = m_arrData.get(i);
				if(obj != null)
					obj.Clear();
			}

			m_arrData.clear();
		}
		
		setGroupExpandIdx(-1);
		setChildExpandIdx(-1);
		
		if(m_mapSectionInfo != null){
			Set<Integer> setKeys = m_mapSectionInfo.keySet();
			Iterator<Integer> iter = setKeys.iterator();
			while(iter.hasNext()){
				Integer key = iter.next();
				SectionInfo sec = m_mapSectionInfo.get(key);
				if(sec != null)
					sec.clear();
			}
			
			m_mapSectionInfo.clear();
		}
	}
	
	public int getSectionItemCnt(int nSectionType){
		return (m_mapSectionInfo.get(Integer.valueOf(nSectionType)) == null) ? 0 
				: m_mapSectionInfo.get(Integer.valueOf(nSectionType)).getSectionItemCount();
	}
	
	/**
	 * The index of the row before the section's insertion point; an unknown type also gives 0,
	 * which matches a section whose last row is at index 0.
	 */
	public int getSectionItemLastIdx(int nSectionType){
		return (m_mapSectionInfo.get(Integer.valueOf(nSectionType)) == null) ? 0 
				: m_mapSectionInfo.get(Integer.valueOf(nSectionType)).getIndexToAdd() - 1;
	}
	
	public int getSectionCnt(){
		return (m_mapSectionInfo == null) ? 0 : m_mapSectionInfo.size();
	}
	
	public void setOnBtnInRowClickListener(OnBtnInRowClickListener onBtnClickListener){
		m_onBtnInRowClickListener = onBtnClickListener;
	}
	
	public boolean isHeaderRow(int nGroupPos){
		if(m_arrData.size() == 0 || m_arrData.size() <= nGroupPos)
			return false;
		
		RSearchViewObj row = m_arrData.get(nGroupPos);
		return row.IsHeaderRow();
	}
	
	public int getSectionType(int nGroupIdx){
		// No range check: a position outside the list throws from ArrayList.get.
		RSearchViewObj objGroup = m_arrData.get(nGroupIdx);
		return objGroup.GetSectionType();
	}
		
	public int getSectionTypeByIndex(int nSectionIdx){
		SectionInfo secData = getSectionInfoByIndex(nSectionIdx);
		return (secData == null) ? -1 : secData.getType(); 
	}
	
	public int getSectionIndexByType(int nSectionType){
		SectionInfo secData = m_mapSectionInfo.get(nSectionType);
		return (secData == null) ? -1 : secData.getIndex();
	}
	
	public String getSectionHeader(int nSectionType){
		SectionInfo secData = m_mapSectionInfo.get(nSectionType);
		return (secData == null) ? null : secData.getHeaderText();
	}
	
	public String getSectionHeaderByGroupIdx(int nGroupIdx){
		return getSectionHeader(getSectionType(nGroupIdx));
	}
	
	/**
	 * Counts sections in map order; a negative index or one at or beyond the section count returns
	 * null.
	 */
	private SectionInfo getSectionInfoByIndex(int nSectionIdx){
		Set<Integer> set = m_mapSectionInfo.keySet();
		Iterator<Integer> iter = set.iterator();
		SectionInfo info = null;
		int nCurIdx = 0;
		while(iter.hasNext()){
			if(nCurIdx == nSectionIdx){
				int nKey = iter.next();
				info = m_mapSectionInfo.get(nKey);					
				break;
			}
			iter.next();
			nCurIdx++;
		}
		
		return info;
	}
	
	public Bundle saveInstance(){
		Bundle b = new Bundle();
		b.putInt("g_expand_idx", m_nGroupExpandedIdx);
		b.putInt("c_expand_idx", m_nChildExpandedIdx);
		
		ArrayList<SectionInfo> arrSec = null;
		if(m_mapSectionInfo != null){
			 Iterator<Integer> iterSec = m_mapSectionInfo.keySet().iterator();
			 
			while(iterSec.hasNext()){
				// The list is created only when a section exists, so an adapter with no sections
				// saves a null section list.
				if(arrSec == null)
					arrSec = new ArrayList<SectionInfo>(m_mapSectionInfo.size());
				
				int nKey = iterSec.next();
				arrSec.add(m_mapSectionInfo.get(Integer.valueOf(nKey)));
			}
		}
		
		b.putParcelableArrayList("section_obj", arrSec);
		b.putParcelableArrayList("view_obj", m_arrData);
		
		return b;
	}
	
	public void restoreInstance(Bundle bAdt){
		if(bAdt != null){
			m_nGroupExpandedIdx = bAdt.getInt("g_expand_idx");
			m_nChildExpandedIdx = bAdt.getInt("c_expand_idx");
			
			ArrayList<SectionInfo> arrSec = bAdt.getParcelableArrayList("section_obj");
			// Sections are put into the existing map without clearing it, so entries already
			// present stay, and a restored key that already exists keeps its old place in the
			// iteration order.
			if(arrSec != null){
				if(m_mapSectionInfo == null)
					m_mapSectionInfo = new LinkedHashMap<Integer, SectionInfo>();
				
				int nSz = arrSec.size();
				for(int i=0; i < nSz; i++){
					SectionInfo sec = arrSec.get(i);
					m_mapSectionInfo.put(sec.getType(), sec);
				}
				
			}
			
			// The row list is replaced with the saved one rather than rebuilt through addItem, so
			// its order relies on the restored sections' stored indices matching it.
			m_arrData = bAdt.getParcelableArrayList("view_obj");
			
			Log.v("log", "dummy");
		}
	}
	
}
