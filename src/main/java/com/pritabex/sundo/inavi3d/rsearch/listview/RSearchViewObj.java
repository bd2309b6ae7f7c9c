/*
 * Holds one entry of an expandable list: a group row wrapping an AbsRsearchMainView with an
 * optional detail view and a receive code, a list of child rows of the same shape, and flags that
 * mark the entry as a header row or a "more" row within a section type. Group and child rows are
 * ListRowObj holders created on demand, so setters never need the caller to allocate them, and
 * getters return null or 0 when nothing is there. Child rows are addressed by position. The object
 * can travel through a Parcel; writeToParcel and the Parcel constructor share one field order.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;

import java.util.ArrayList;

public class RSearchViewObj implements Parcelable {

    private boolean m_bIsHeaderRowView = false;
    private boolean m_bIsMoreView = false;
    private String m_strRowText;

    /**
     * -1 means no section type; the grouping constructor and SetSectionType replace it, and Clear
     * leaves it unchanged.
     */
    private int m_nSectionType = -1;

    private ListRowObj m_objGroupItem;
    /**
     * Null until the first child is added, except after unparceling, where readTypedList always
     * fills a newly created list.
     */
    private ArrayList<ListRowObj> m_arrChildItems;

    public RSearchViewObj() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a change on one side must be
     * mirrored on the other, or every later field is read from the wrong bytes.
     */
    public RSearchViewObj(Parcel source) {
        m_objGroupItem = source.readParcelable(ListRowObj.class.getClassLoader());

        m_arrChildItems = new ArrayList<>();
        source.readTypedList(m_arrChildItems, ListRowObj.CREATOR);

        m_strRowText = source.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        m_bIsHeaderRowView = source.readInt() == 1 ? true : false;
        m_bIsMoreView = source.readInt() == 1 ? true : false;

        m_nSectionType = source.readInt();
    }

    /**
     * Clear runs after the section type is stored and does not reset it. On a fresh object the
     * group row and child list are still null, so Clear only sets the row text to an empty string
     * and both flags to false; the group row is then created here.
     */
    public RSearchViewObj(AbsRsearchMainView objGroup, int nSectionType) {
        m_nSectionType = nSectionType;

        Clear();

        if (m_objGroupItem == null) {
            m_objGroupItem = new ListRowObj();
        }
        m_objGroupItem.m_objItem = objGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null group row is written as null and read back as null; a null child list comes back
        // as an empty list.
        dest.writeParcelable(m_objGroupItem, 0);
        dest.writeTypedList(m_arrChildItems);

        dest.writeString(m_strRowText);

        dest.writeInt(m_bIsHeaderRowView ? 1 : 0);
        dest.writeInt(m_bIsMoreView ? 1 : 0);

        dest.writeInt(m_nSectionType);
    }

    public static final Creator<RSearchViewObj> CREATOR = new Creator<RSearchViewObj>() {
        @Override
        public RSearchViewObj createFromParcel(Parcel in) {
            return new RSearchViewObj(in);
        }

        @Override
        public RSearchViewObj[] newArray(int size) {
            return new RSearchViewObj[size];
        }
    };

    /**
     * Replaces only the main view of the lazily created group row; its detail view and receive
     * code stay as they were.
     */
    public void SetGroupItem(AbsRsearchMainView objGroup) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new ListRowObj();
        }
        m_objGroupItem.m_objItem = objGroup;
    }

    /**
     * Replaces only the detail view of the group row and leaves its main view alone.
     */
    public void SetGroupItemDetail(AbsRsearchDetailView objDetail) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new ListRowObj();
        }
        m_objGroupItem.m_objDetailItem = objDetail;
    }

    public AbsRsearchMainView GetGroupItem() {
        return (m_objGroupItem == null) ? null : m_objGroupItem.m_objItem;
    }

    public AbsRsearchDetailView GetGroupItemDetail() {
        return (m_objGroupItem == null) ? null : m_objGroupItem.m_objDetailItem;
    }

    /**
     * Only updates rows that already exist and never creates one. It returns false and changes
     * nothing when there is no list or nChildPos is at or past its size, for example size 3 and
     * position 3.
     */
    public boolean SetChildItem(int nChildPos, AbsRsearchMainView objItem) {
        boolean bRet = false;
        if (m_arrChildItems != null && m_arrChildItems.size() > nChildPos) {
            ListRowObj objRow = m_arrChildItems.get(nChildPos);
            objRow.m_objItem = objItem;
            bRet = true;
        }
        return bRet;
    }

    public boolean SetChildDetailItem(int nChildPos, AbsRsearchDetailView objItem) {
        boolean bRet = false;
        if (m_arrChildItems != null && m_arrChildItems.size() > nChildPos) {
            ListRowObj objRow = m_arrChildItems.get(nChildPos);
            objRow.m_objDetailItem = objItem;
            bRet = true;
        }
        return bRet;
    }

    /**
     * A null argument leaves the current children untouched. Null entries are skipped by
     * AddChildItem, so later children move up: [a, null, b] yields two rows, with b at position 1.
     */
    public void SetChildItems(ArrayList<AbsRsearchMainView> arrChilds) {
        if (arrChilds != null) {
            if (m_arrChildItems != null) {
                m_arrChildItems.clear();
            }

            int nCnt = arrChilds.size();
            for (int ii = 0; ii < nCnt; ii++) {
                AddChildItem(arrChilds.get(ii));
            }
        }
    }

    /**
     * Wraps the view in a new ListRowObj with no detail view and appends it. It returns false only
     * for a null view.
     */
    public boolean AddChildItem(AbsRsearchMainView objItem) {
        boolean bRet = false;
        if (objItem == null) {
            bRet = false;
        } else {
            if (m_arrChildItems == null) {
                m_arrChildItems = new ArrayList<>();
            }

            ListRowObj objChild = new ListRowObj();
            objChild.m_objItem = objItem;

            AddChildItem(objChild);

            bRet = true;
        }
        return bRet;
    }

    /**
     * Appends the row as given. This is the only place child rows are added.
     */
    private boolean AddChildItem(ListRowObj objItem) {
        boolean bRet = false;
        if (objItem == null) {
            bRet = false;
        } else {
            if (m_arrChildItems == null) {
                m_arrChildItems = new ArrayList<>();
            }

            m_arrChildItems.add(objItem);

            bRet = true;
        }
        return bRet;
    }

    public AbsRsearchMainView GetChildItem(int nChildPos) {
        AbsRsearchMainView objRet = null;

        // Returns null both for an out-of-range position and for a row whose main view was never
        // set.
        if (m_arrChildItems != null && m_arrChildItems.size() > nChildPos) {
            ListRowObj objRow = m_arrChildItems.get(nChildPos);
            objRet = objRow.m_objItem;
        }

        return objRet;
    }

    public AbsRsearchDetailView GetChildDetailItem(int nChildPos) {
        AbsRsearchDetailView objRet = null;

        if (m_arrChildItems != null && m_arrChildItems.size() > nChildPos) {
            ListRowObj objRow = m_arrChildItems.get(nChildPos);
            objRet = objRow.m_objDetailItem;
        }

        return objRet;
    }

    /**
     * Returns 0 when no child has ever been added.
     */
    public int GetChildItemCnt() {
        int nCnt = 0;

        nCnt = m_arrChildItems == null ? 0 : m_arrChildItems.size();

        return nCnt;
    }

    public void SetGroupRecvResult(int nResult) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new ListRowObj();
        }
        m_objGroupItem.m_nDetailRecvCode = nResult;
    }

    /**
     * Returns 0 when no group row exists; an existing group row reports -1 after Clear.
     */
    public int GetGroupRecvResult() {
        int nRet = 0;

        nRet = m_objGroupItem == null ? 0 : m_objGroupItem.m_nDetailRecvCode;

        return nRet;
    }

    /**
     * Does nothing for a position at or past the end or for a null row slot.
     */
    public void SetChildeRecvResult(int nChildIdx, int nResult) {
        if (m_arrChildItems != null && m_arrChildItems.size() > nChildIdx &&
                m_arrChildItems.get(nChildIdx) != null) {
            m_arrChildItems.get(nChildIdx).m_nDetailRecvCode = nResult;
        }
    }

    public int GetChildRecvResult(int nChildIdx) {
        int nRet = 0;

        if (m_arrChildItems != null && m_arrChildItems.size() > nChildIdx &&
                m_arrChildItems.get(nChildIdx) != null) {
            nRet = m_arrChildItems.get(nChildIdx).m_nDetailRecvCode;
        }

        return nRet;
    }

    /**
     * Setting the text also marks this entry as a header row; only Clear turns that flag off
     * again.
     */
    public void SetHeaderRowString(String strCustomRow) {
        m_strRowText = strCustomRow;
        m_bIsHeaderRowView = true;
    }

    public String GetHeaderRowString() {
        return m_strRowText;
    }

    public boolean IsHeaderRow() {
        return m_bIsHeaderRowView;
    }

    public void SetMore(boolean bIsMore) {
        m_bIsMoreView = bIsMore;
    }

    public boolean IsMoreRow() {
        return m_bIsMoreView;
    }

    public void SetSectionType(int nSectionType) {
        m_nSectionType = nSectionType;
    }

    public int GetSectionType() {
        return m_nSectionType;
    }

    /**
     * Empties the content but keeps the group row object, the child list object and the section
     * type. The group receive code becomes -1.
     */
    public void Clear() {
        m_strRowText = "";

        if (m_objGroupItem != null) {
            m_objGroupItem.m_objItem = null;
            m_objGroupItem.m_objDetailItem = null;
            m_objGroupItem.m_nDetailRecvCode = -1;
        }

        if (m_arrChildItems != null) {
            m_arrChildItems.clear();
        }

        m_bIsHeaderRowView = false;
        m_bIsMoreView = false;
    }
}
