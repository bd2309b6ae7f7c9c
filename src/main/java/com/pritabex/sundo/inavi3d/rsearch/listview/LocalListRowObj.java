/*
 * Parcelable row for the local search list: a LocalSearchTotalResultData item, an optional detail
 * view and an int receive code. LocalSearchViewObj keeps one of these for its group and one per
 * child, and parcels them when the adapter state is saved to a Bundle.
 */
package com.pritabex.sundo.inavi3d.rsearch.listview;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.inavidata.LocalSearchTotalResultData;
import com.pritabex.sundo.inavi3d.rsearch.def.DefRSearch;
import com.pritabex.sundo.inavi3d.rsearch.protocol.ResPOIDetail;
import com.pritabex.sundo.inavi3d.rsearch.viewdata.AbsRsearchDetailView;

class LocalListRowObj implements Parcelable {

    public LocalSearchTotalResultData m_objItem = null;
    public AbsRsearchDetailView m_objDetailItem = null;
    /**
     * Defaults to DefRSearch.DETAIL_DATA_NEED_CALL; LocalSearchViewObj.Clear overwrites it with
     * -1.
     */
    public int m_nDetailRecvCode = DefRSearch.DETAIL_DATA_NEED_CALL;


    protected LocalListRowObj() {
    }

    protected LocalListRowObj(Parcel in) {
        m_objItem = (LocalSearchTotalResultData) in.readParcelable(LocalSearchTotalResultData.class.getClassLoader());
        // Loads the detail through ResPOIDetail's class loader and casts it to
        // AbsRsearchDetailView; fields are read in the order writeToParcel writes them.
        m_objDetailItem = (AbsRsearchDetailView) in.readParcelable(ResPOIDetail.class.getClassLoader());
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

    public static final Parcelable.Creator<LocalListRowObj> CREATOR = new Parcelable.Creator<LocalListRowObj>() {

        @Override
        public LocalListRowObj createFromParcel(Parcel in) {
            return new LocalListRowObj(in);
        }

        @Override
        public LocalListRowObj[] newArray(int size) {
            return new LocalListRowObj[size];
        }


    };
}
