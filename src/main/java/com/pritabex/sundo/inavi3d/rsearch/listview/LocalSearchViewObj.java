/*
 * Holds one group of the local search list: a group row and an ordered list of child rows, each a
 * LocalListRowObj pairing a result with its detail view and receive code, plus a header text and
 * header and more flags. Group setters create the group row on demand, while child setters only
 * change rows already added, returning false or doing nothing past the end. The whole object is
 * parcelled field by field so the adapter can save and restore its list.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;

import java.util.ArrayList;

public class LocalSearchViewObj implements Parcelable {

    private LocalListRowObj m_objGroupItem;

    private boolean m_bIsHeaderRowView = false;
    private boolean m_bIsMoreView = false;
    private String m_strRowText;

    /**
     * Stays null until the first child is added or the object is read from a Parcel; the getters
     * treat null as no children.
     */
    private ArrayList<LocalListRowObj> m_arrChildItems;

    public LocalSearchViewObj() {

    }

    /**
     * Reads fields in the order writeToParcel writes them; the child list is always created here,
     * so it is never null after unparcelling.
     */
    public LocalSearchViewObj(Parcel in) {
        m_objGroupItem = (LocalListRowObj) in.readParcelable(LocalListRowObj.class.getClassLoader());

        m_arrChildItems = new ArrayList<LocalListRowObj>();
        in.readTypedList(m_arrChildItems, LocalListRowObj.CREATOR);

        m_strRowText = in.readString();
        // Booleans travel as ints, 1 for true and 0 for false.
        m_bIsHeaderRowView = in.readInt() == 1 ? true : false;
        m_bIsMoreView = in.readInt() == 1 ? true : false;
    }

    public LocalSearchViewObj(LocalSearchTotalResultData objGroup) {
        // On a fresh object Clear only resets the text to empty and both flags to false, since the
        // rows are still null; the group row is then created to hold objGroup.
        Clear();
        if (m_objGroupItem == null) {
            m_objGroupItem = new LocalListRowObj();
        }
        m_objGroupItem.m_objItem = objGroup;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(m_objGroupItem, 0);
        dest.writeTypedList(m_arrChildItems);
        dest.writeString(m_strRowText);
        dest.writeInt(m_bIsHeaderRowView ? 1 : 0);
        dest.writeInt(m_bIsMoreView ? 1 : 0);
    }

    public static final Parcelable.Creator<LocalSearchViewObj> CREATOR = new Parcelable.Creator<LocalSearchViewObj>() {

        @Override
        public LocalSearchViewObj createFromParcel(Parcel in) {
            return new LocalSearchViewObj(in);
        }

        @Override
        public LocalSearchViewObj[] newArray(int size) {
            return new LocalSearchViewObj[size];
        }


    };

    public void SetGroupItem(LocalSearchTotalResultData objGroup) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new LocalListRowObj();
        }
        m_objGroupItem.m_objItem = objGroup;
    }

    public void SetGroupItemDetail(AbsRsearchDetailView objDetail) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new LocalListRowObj();
        }
        m_objGroupItem.m_objDetailItem = objDetail;
    }

    public LocalSearchTotalResultData GetGroupItem() {
        return m_objGroupItem == null ? null : m_objGroupItem.m_objItem;

    }

    public AbsRsearchDetailView GetGroupItemDetail() {
        return m_objGroupItem == null ? null : m_objGroupItem.m_objDetailItem;

    }


    /**
     * Only replaces the item in an existing child row; returns false when the position is at or
     * past the child count.
     */
    public boolean SetChildItem(int nChildPos, LocalSearchTotalResultData objItem) {
        LocalListRowObj objRow;
        if (m_arrChildItems == null || m_arrChildItems.size() <= nChildPos) return false;

        objRow = m_arrChildItems.get(nChildPos);
        objRow.m_objItem = objItem;

        return true;
    }

    public boolean SetChildDetailItem(int nChildPos, AbsRsearchDetailView objItem) {
        LocalListRowObj objRow;
        if (m_arrChildItems == null || m_arrChildItems.size() <= nChildPos) return false;

        objRow = m_arrChildItems.get(nChildPos);
        objRow.m_objDetailItem = objItem;

        return true;
    }

    /**
     * A null list leaves the children unchanged; otherwise existing children are dropped and each
     * non-null entry becomes a new child, so [a, null, b] yields a at position 0 and b at position
     * 1.
     */
    public void SetChildItems(ArrayList<LocalSearchTotalResultData> arrChilds) {
        if (arrChilds != null) {
            if (m_arrChildItems != null) m_arrChildItems.clear();
            int nCnt = arrChilds.size();
            for (int i = 0; i < nCnt; i++)
                AddChildItem(arrChilds.get(i));
        }
    }

    public boolean AddChildItem(LocalSearchTotalResultData objItem) {
        if (objItem == null) return false;
        if (m_arrChildItems == null)
            m_arrChildItems = new ArrayList<LocalListRowObj>();

        // Each public add wraps the result in a new row whose detail is null and whose receive
        // code is the LocalListRowObj default.
        LocalListRowObj objChild = new LocalListRowObj();
        objChild.m_objItem = objItem;
        AddChildItem(objChild);

        return true;

    }

    private boolean AddChildItem(LocalListRowObj objItem) {
        if (objItem == null) return false;

        if (m_arrChildItems == null)
            m_arrChildItems = new ArrayList<LocalListRowObj>();

        m_arrChildItems.add(objItem);

        return true;

    }

    public LocalSearchTotalResultData GetChildItem(int nChildPos) {
        LocalListRowObj objRow;
        if (m_arrChildItems == null || m_arrChildItems.size() <= nChildPos) return null;

        objRow = m_arrChildItems.get(nChildPos);
        return objRow.m_objItem;

    }

    public AbsRsearchDetailView GetChildDetailItem(int nChildPos) {
        LocalListRowObj objRow;
        if (m_arrChildItems == null || m_arrChildItems.size() <= nChildPos) return null;

        objRow = m_arrChildItems.get(nChildPos);
        return objRow.m_objDetailItem;

    }

    public int GetChildItemCnt() {
        return m_arrChildItems == null ? 0 : m_arrChildItems.size();

    }

    public void SetGroupRecvResult(int nResult) {
        if (m_objGroupItem == null) {
            m_objGroupItem = new LocalListRowObj();
        }
        m_objGroupItem.m_nDetailRecvCode = nResult;
    }

    public int GetGroupRecvResult() {
        // Returns 0 when there is no group row; after Clear an existing group row reports -1.
        return m_objGroupItem == null ? 0 : m_objGroupItem.m_nDetailRecvCode;

    }

    public void SetChildeRecvResult(int nChildIdx, int nResult) {
        // Out-of-range positions and null child rows are ignored without any failure signal.
        if (m_arrChildItems == null || m_arrChildItems.size() <= nChildIdx || m_arrChildItems.get(nChildIdx) == null) {
            return;
        }

        m_arrChildItems.get(nChildIdx).m_nDetailRecvCode = nResult;
    }

    public int GetChildRecvResult(int nChildIdx) {
        // Returns 0 for a missing list, a position past the end or a null row.
        return m_arrChildItems == null || m_arrChildItems.size() <= nChildIdx || m_arrChildItems.get(nChildIdx) == null ? 0 : m_arrChildItems.get(nChildIdx).m_nDetailRecvCode;

    }


    /**
     * Setting header text also marks this object as a header row; on an existing object only Clear
     * turns the flag off again.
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

    /**
     * Resets the text, flags and group row fields in place rather than dropping the row, and
     * empties the child list; the group receive code becomes -1, not the default used by new rows.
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
