/*
 * Parcelable holder for one result row: a main view item, its detail view item and an int code for
 * the detail request state. writeToParcel and the Parcel constructor handle the three fields in
 * the same order, so any new field must be added to both at the same position.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchMainView;

class ListRowObj implements Parcelable {

    public AbsRsearchMainView m_objItem = null;
    public AbsRsearchDetailView m_objDetailItem = null;
    /**
     * Starts at DefRSearch.DETAIL_DATA_NEED_CALL until a receive code is stored in it.
     */
    public int m_nDetailRecvCode = DefRSearch.DETAIL_DATA_NEED_CALL;


    protected ListRowObj() {
    }

    protected ListRowObj(Parcel in) {
        // Reads in the order writeToParcel writes: item, detail, then code; a field written as
        // null comes back null.
        m_objItem = (AbsRsearchMainView) in.readParcelable(AbsRsearchMainView.class.getClassLoader());
        m_objDetailItem = (AbsRsearchDetailView) in.readParcelable(AbsRsearchDetailView.class.getClassLoader());
        m_nDetailRecvCode = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(m_objItem, 0);
        dest.writeParcelable(m_objDetailItem, 0);
        dest.writeInt(m_nDetailRecvCode);
    }

    public static final Parcelable.Creator<ListRowObj> CREATOR = new Parcelable.Creator<ListRowObj>() {

        @Override
        public ListRowObj createFromParcel(Parcel in) {
            return new ListRowObj(in);
        }

        @Override
        public ListRowObj[] newArray(int size) {
            return new ListRowObj[size];
        }


    };
}
