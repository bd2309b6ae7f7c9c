/*
 * Tracks one section of a flat list: its type and index, the position of its first row, and how
 * many rows it spans, plus an optional header text and "more" row. Positions are computed from the
 * first index and the row count, so addedSectionItem/removedSectionItem and
 * increaseFirstIndex/decreaseFirstIndex must keep those two in step as rows come and go. The
 * header view is inflated once and cached with its TextView, which setHeaderText updates. Only the
 * numbers, the header text and the more flag go through a Parcel; the views do not.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;

public class SectionInfo implements Parcelable {

    public static final Creator<SectionInfo> CREATOR = new Creator<SectionInfo>() {
        @Override
        public SectionInfo createFromParcel(Parcel in) {
            return new SectionInfo(in);
        }

        @Override
        public SectionInfo[] newArray(int size) {
            return new SectionInfo[size];
        }
    };

    /**
     * -1 marks an unset type; m_nSectionIndex below uses the same convention.
     */
    private int m_nSectionType = -1;
    private int m_nSectionIndex = -1;
    private int m_nSectionFirstIdx = 0;
    /**
     * Counts every row of the section, including the header and the more row; getSectionItemCount
     * subtracts those.
     */
    private int m_nSectionItemCount = 0;

    private View m_viewHeader = null;
    private TextView m_tvHeaderString = null;
    private View m_viewMores = null;
    private String m_strSectionHeader = null;

    private boolean m_isExistMore = false;

    public SectionInfo(int nSectionType, int nFirstIdx) {
        m_nSectionType = nSectionType;
        m_nSectionFirstIdx = nFirstIdx;
    }

    /**
     * Reads in writeToParcel's order. Views are not restored, so isExistMoreView can be true while
     * getMoreView returns null.
     */
    public SectionInfo(Parcel source) {
        m_nSectionType = source.readInt();
        m_nSectionIndex = source.readInt();
        m_nSectionFirstIdx = source.readInt();
        m_nSectionItemCount = source.readInt();

        m_strSectionHeader = source.readString();

        m_isExistMore = source.readInt() == 1 ? true : false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(m_nSectionType);
        dest.writeInt(m_nSectionIndex);
        dest.writeInt(m_nSectionFirstIdx);
        dest.writeInt(m_nSectionItemCount);

        dest.writeString(m_strSectionHeader);

        dest.writeInt(m_isExistMore ? 1 : 0);
    }

    public void setType(int nType) {
        m_nSectionType = nType;
    }

    public int getType() {
        return m_nSectionType;
    }

    public void setIndex(int nIdx) {
        m_nSectionIndex = nIdx;
    }

    public int getIndex() {
        return m_nSectionIndex;
    }

    /**
     * Position just past the section's last row: a first index of 5 with 4 rows gives 9.
     */
    public int getIndexToAdd() {
        return m_nSectionFirstIdx + m_nSectionItemCount;
    }

    public int getSectionStartIndex() {
        return m_nSectionFirstIdx;
    }

    /**
     * The more row is taken to be the section's last row: a first index of 5 with 4 rows gives 8.
     * Without a more row the result is -1.
     */
    public int getMoreViewIndex() {
        int nIndex = -1;

        nIndex = !m_isExistMore ? -1 : (m_nSectionFirstIdx + m_nSectionItemCount - 1);

        return nIndex;
    }

    /**
     * Moves the start by one without changing the count, so getIndexToAdd and getMoreViewIndex
     * shift with it.
     */
    public void increaseFirstIndex() {
        m_nSectionFirstIdx++;
    }

    public void decreaseFirstIndex() {
        m_nSectionFirstIdx--;
    }

    public void addedSectionItem() {
        m_nSectionItemCount++;
    }

    public void removedSectionItem() {
        m_nSectionItemCount--;
    }

    /**
     * Content rows only: 4 rows with both a header text and a more row give 2. The header counts
     * only by non-empty text, not by whether its view was inflated.
     */
    public int getSectionItemCount() {
        int nTotalCnt = m_nSectionItemCount;

        if (m_isExistMore) {
            nTotalCnt--;
        }

        if (!TextUtils.isEmpty(m_strSectionHeader)) {
            nTotalCnt--;
        }

        return nTotalCnt;
    }

    // header 뷰 생성
    public View getHeaderView(LayoutInflater li, ViewGroup parent) {
        View view = null;
        // Returns null without an inflater. Otherwise it inflates the header layout once,
        // unattached to parent, caches it with its TextView, and returns that same view on later
        // calls.
        if (li == null) {
            view = null;
        } else {
            if (m_viewHeader == null) {
                m_viewHeader = li.inflate(R.layout.rsearch_r_header_row, parent, false);
                m_tvHeaderString = (TextView) m_viewHeader.findViewById(R.id.tvHeaderRow);
            }
            view = m_viewHeader;
        }
        return view;
    }

    // 헤더 존재 여부
    public boolean isExistHeader() {
        return !TextUtils.isEmpty(m_strSectionHeader);
    }

    /**
     * Passing null is the same as calling removeMoreView.
     */
    public void setMoreView(View vMore) {
        if (vMore == null) {
            removeMoreView();
        } else {
            m_viewMores = vMore;
            m_isExistMore = true;
        }
    }

    public View getMoreView() {
        return m_viewMores;
    }

    public void removeMoreView() {
        m_viewMores = null;
        m_isExistMore = false;
    }

    // more view 존재 유무
    public boolean isExistMoreView() {
        return m_isExistMore;
    }

    /**
     * Always stores the text. It pushes the text into the cached TextView only if that view exists
     * and the text is null or differs ignoring case, so "Abc" does not replace a shown "ABC".
     */
    public void setHeaderText(String strHeader) {
        m_strSectionHeader = strHeader;
        if (m_tvHeaderString != null &&
                (m_strSectionHeader == null || !m_strSectionHeader.equalsIgnoreCase(m_tvHeaderString.getText().toString()))) {
            m_tvHeaderString.setText(m_strSectionHeader);
        }
    }

    public void setHeaderInfo(String strHeader) {
        setHeaderText(strHeader);
    }

    public String getHeaderText() {
        return m_strSectionHeader;
    }

    private void startAnimation(boolean bCollapse) {
    }

    /**
     * Resets type, start, count, more row and header text, and drops the cached header view so the
     * next getHeaderView inflates a new one. The section index is left as it was.
     */
    public void clear() {
        m_nSectionType = -1;
        m_nSectionFirstIdx = 0;
        m_nSectionItemCount = 0;
        m_viewHeader = null;

        removeMoreView();
        m_strSectionHeader = null;
    }

}
