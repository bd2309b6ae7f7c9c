/*
 * Feeds an expandable list of local search results, with one LocalSearchViewObj per group holding
 * the group's result and its child results. Callers fill it with addGroupItem and addChildItem,
 * attach detail data and receive codes through the set...Detail and set...RecvResult methods, and
 * pick which row shows its detail area through the group and child expand indexes. getGroupView
 * and getChildView build or reuse RSearchListRow views, fill the main area, and fill and open the
 * detail area only on the one expanded row. saveInstance and restoreInstance carry the group index
 * and the row list through a Bundle.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.IDetailView;

import java.util.ArrayList;

public class LocalSearchResultListAdapter extends BaseExpandableListAdapter {

    /**
     * One entry per group, indexed by group position; replaced as a whole by restoreInstance.
     */
    private ArrayList<LocalSearchViewObj> m_arrData = null;
    private boolean m_bFlexibleDetail = false;
    private boolean m_bRegPoint = false;
    private Context m_parentCtx;
    private LayoutInflater m_inflater;

    /**
     * The open row is named by this pair: a group index with child -1 opens the group row itself,
     * a group plus child index opens that child, and -1 here opens nothing.
     */
    private int m_nGroupExpandedIdx = -1;
    private int m_nChildExpandedIdx = -1;

    private OnBtnInRowClickListener m_onBtnInRowClickListener = null;

    public LocalSearchResultListAdapter(Context context, boolean bFlexibleDetail, boolean bRegPoint) {
        m_parentCtx = context;
        m_inflater = (LayoutInflater) m_parentCtx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        m_nGroupExpandedIdx = -1;
        m_bFlexibleDetail = bFlexibleDetail;
        m_bRegPoint = bRegPoint;
        m_arrData = new ArrayList<LocalSearchViewObj>();

    }

    @Override
    public synchronized View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LocalSearchViewObj objGroup = (LocalSearchViewObj) getGroup(groupPosition);
        LocalSearchTotalResultData objRow = objGroup.GetGroupItem();
        AbsRsearchDetailView objDetail = m_arrData.get(groupPosition).GetGroupItemDetail();

        RSearchListRow rlRow;

        // Reuses convertView only when it is an RSearchListRow; new rows get the click listener
        // and reg-point flag here, and reused rows keep the values they were created with.
        if (convertView == null || !(convertView instanceof RSearchListRow)) {
            rlRow = new RSearchListRow(m_parentCtx);
            rlRow.setOnBtnInRowClickListener(m_onBtnInRowClickListener);
            rlRow.setRegPoint(m_bRegPoint);

        } else {
            rlRow = (RSearchListRow) convertView;
        }

        rlRow.setTag(Integer.valueOf(groupPosition));
        rlRow.setUser(objRow.isUser());
        rlRow.setExpandFlexible(m_bFlexibleDetail);
        rlRow.setGroupPos(groupPosition);
        // Child position is stored as -1 for a group row.
        rlRow.setChildPos(-1);
        if (objRow != null) {
            boolean bExpanded = false;

            // Example: with group index 2 and child index -1, group 2 opens; with child index 0
            // instead, group 2 stays closed and its first child opens.
            if (groupPosition == m_nGroupExpandedIdx && m_nChildExpandedIdx < 0) {
                bExpanded = true;
            }
            rlRow.setMainArea(objRow);
            // Detail data is bound only for the open row, but expand is called in both cases so a
            // reused row takes the current state rather than the one it had before.
            if (bExpanded) {
                rlRow.setDetailArea(objRow, objDetail, objGroup.GetGroupRecvResult());
            }
            rlRow.expand(bExpanded);
        }
        return rlRow;
    }

    @Override
    public synchronized View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        RSearchListRow rlRow;

        if (convertView == null || !(convertView instanceof RSearchListRow)) {
            rlRow = new RSearchListRow(m_parentCtx);

            rlRow.setOnBtnInRowClickListener(m_onBtnInRowClickListener);
            rlRow.setExpandFlexible(m_bFlexibleDetail);
            rlRow.setRegPoint(m_bRegPoint);

        } else {
            rlRow = (RSearchListRow) convertView;

            // Reused child rows get both flags set again before binding.
            rlRow.setExpandFlexible(m_bFlexibleDetail);
            rlRow.setRegPoint(m_bRegPoint);
        }

        rlRow.setTag(Integer.valueOf(groupPosition));
        rlRow.setGroupPos(groupPosition);
        rlRow.setChildPos(childPosition);
        LocalSearchViewObj objGroup = m_arrData.get(groupPosition);
        LocalSearchTotalResultData objChild = objGroup.GetChildItem(childPosition);
        AbsRsearchDetailView objChildDetail = objGroup.GetChildDetailItem(childPosition);
        int nRecvResult = objGroup.GetChildRecvResult(childPosition);
        if (objChild != null) {
            boolean bExpanded = false;

            // A child opens only when both its group and child positions match the expand indexes.
            if (groupPosition == m_nGroupExpandedIdx && childPosition == m_nChildExpandedIdx)
                bExpanded = true;

            rlRow.setMainArea(objChild);
            if (bExpanded) {
                rlRow.setDetailArea(objChild, objChildDetail, nRecvResult);

            }
            rlRow.expand(bExpanded);
        }


        return rlRow;
    }

    @Override
    public synchronized int getGroupCount() {
        return m_arrData.size();
    }

    @Override
    public synchronized int getChildrenCount(int groupPosition) {
        // Positions at or past the end give 0 children instead of throwing; the check covers only
        // the upper bound.
        return m_arrData.size() <= groupPosition ? 0 : m_arrData.get(groupPosition).GetChildItemCnt();
    }

    @Override
    public synchronized Object getGroup(int groupPosition) {
        // Positions at or past the end return null, which the set... and get... helpers below
        // treat as failure.
        return m_arrData.size() <= groupPosition ? null : m_arrData.get(groupPosition);
    }

    @Override
    public synchronized Object getChild(int groupPosition, int childPosition) {
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(groupPosition);
        return rsrcObj == null || rsrcObj.GetChildItemCnt() <= childPosition ? null : rsrcObj.GetChildItem(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are the group positions, and child ids the child positions within their group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * Only stores the index; it takes effect in rows built after the call.
     */
    public void setGroupExpandIdx(int expandedIndex) {
        m_nGroupExpandedIdx = expandedIndex;
    }

    public int getGroupExpandedIdx() {
        return m_nGroupExpandedIdx;
    }

    public void setChildExpandIdx(int expandedIndex) {
        m_nChildExpandedIdx = expandedIndex;
    }

    public int getChildExpandedIdx() {
        return m_nChildExpandedIdx;
    }

    /**
     * Private append used by addGroupItem; null is refused with false.
     */
    private boolean addItem(LocalSearchViewObj obj) {
        if (obj == null) return false;
        m_arrData.add(obj);

        return true;
    }

    @SuppressWarnings("unused")
    private boolean removeItem(int nIdx) {
        if (nIdx < 0 || nIdx >= m_arrData.size()) return false;
        m_arrData.remove(nIdx);

        return true;
    }

    /**
     * Wraps the result in a new LocalSearchViewObj with no children and appends it as the last
     * group; returns false for null.
     */
    public boolean addGroupItem(LocalSearchTotalResultData objGroup) {
        if (objGroup == null) return false;
        LocalSearchViewObj rsrcObj = new LocalSearchViewObj(objGroup);
        return addItem(rsrcObj);
    }

    // for expand function
    public boolean setGroupDetail(int nGroupPos, AbsRsearchDetailView objDetail) {
        // Fails when the group position is out of range or the detail is null; otherwise replaces
        // the group's detail and leaves its receive code alone.
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        if (rsrcObj == null || objDetail == null) return false;
        rsrcObj.SetGroupItemDetail(objDetail);
        return true;
    }

    // for expand function
    public boolean setGroupRecvResult(int nGroupPos, int nRecvCode) {
        // Stores the code that getGroupView passes to setDetailArea along with the group's detail.
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        if (rsrcObj == null) return false;
        rsrcObj.SetGroupRecvResult(nRecvCode);
        return true;
    }

    public boolean addChildItem(int nGroupPos, LocalSearchTotalResultData objChild) {
        // Appends the child at the end of the group's child list, so child positions follow the
        // order of calls.
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        if (rsrcObj == null || objChild == null) return false;
        rsrcObj.AddChildItem(objChild);
        return true;
    }

    // for expand function
    public boolean setChildDetail(int nGroupPos, int nChildPos, AbsRsearchDetailView objDetail) {
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        // Rejects a null detail and child positions at or past the group's child count.
        if (rsrcObj == null || objDetail == null || rsrcObj.GetChildItemCnt() <= nChildPos) return false;
        rsrcObj.SetChildDetailItem(nChildPos, objDetail);
        return true;
    }

    // for expand function
    public boolean setChildRecvResult(int nGroupPos, int nChildPos, int nRecvCode) {
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        if (rsrcObj == null || rsrcObj.GetChildItemCnt() <= nChildPos) return false;
        rsrcObj.SetChildeRecvResult(nChildPos, nRecvCode);
        return true;
    }

    public IDetailView getChildDetail(int nGroupPos, int nChildPos) {
        LocalSearchViewObj rsrcObj = (LocalSearchViewObj) getGroup(nGroupPos);
        // Returns null when either position is out of range or no detail has been set for that
        // child.
        return rsrcObj == null || rsrcObj.GetChildItemCnt() <= nChildPos ? null : rsrcObj.GetChildDetailItem(nChildPos);
    }

    public void clearGroup() {
        // Each group object is emptied with Clear before the list itself is emptied; both expand
        // indexes then go back to -1 so no row is open.
        if (m_arrData != null) {
            int nCnt = m_arrData.size();
            LocalSearchViewObj obj;
            for (int i = 0; i < nCnt; i++) {
                obj = m_arrData.get(i);
                if (obj != null) {
                    obj.Clear();
                }
            }

            m_arrData.clear();
        }

        setGroupExpandIdx(-1);
        setChildExpandIdx(-1);
    }

    public void setOnBtnInRowClickListener(OnBtnInRowClickListener onBtnClickListener) {
        m_onBtnInRowClickListener = onBtnClickListener;
    }



    public int getSectionTypeByIndex(int nSectionIdx) {

        SectionInfo secData = getSectionInfoByIndex(nSectionIdx);
        return secData == null ? -1 : secData.getType();
    }

    public int getSectionIndexByType(int nSectionType) {

        return -1;
    }

    public String getSectionHeader(int nSectionType) {
        return null;
    }

    public String getSectionHeaderByGroupIdx(final int nGroupIdx) {

        return "";
    }

    public boolean isCollapsedSection(int nSectionType) {

        return false;
    }

    public boolean isCollapsedSectionByIndex(int nSectionIdx) {

        return false;
    }


    private SectionInfo getSectionInfoByIndex(int nSectionIdx) {
        return null;
    }

    public boolean collapseSection(int nSectionType) {

        return true;
    }

    public boolean expandSection(int nSectionType) {

        return true;
    }

    // --------------------------------------------------------------
    // for activity instance state
    public Bundle saveInstance() {
        // Stores the group expand index under expand_idx and the whole row list, parcelled through
        // LocalSearchViewObj, under view_obj; the child expand index is not stored.
        Bundle bundle = new Bundle();
        bundle.putInt("expand_idx", m_nGroupExpandedIdx);
        bundle.putParcelableArrayList("view_obj", m_arrData);

        return bundle;
    }

    public void restoreInstance(Bundle bAdt) {
        if (bAdt != null) {
            // Replaces the row list with the one from the bundle and restores the group index;
            // m_nChildExpandedIdx keeps its current value.
            m_nGroupExpandedIdx = bAdt.getInt("expand_idx");
            m_arrData = bAdt.getParcelableArrayList("view_obj");

            Log.v("log", "dummy");
        }
    }

}
