/*
 * Holds a count and a list of base POI records and moves them through a Parcel as an int followed
 * by a typed list, which the Parcel constructor reads back in the same order.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/** 하위 POI 정보 */
public class SubPOIObj implements Parcelable {
    
    /** 개수 */
    int count;
    /** poi 정보(배열) */
    ArrayList<POIBaseObj> poi;
    
    
    /**
     * Leaves count at 0 and poi null; count is never tied to the list size.
     */
    public SubPOIObj() {
    	
    }

    public SubPOIObj(Parcel in) {
        count = in.readInt();
        poi = new ArrayList<POIBaseObj>();
        in.readTypedList(poi, POIBaseObj.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(count);
        dest.writeTypedList(poi);
    }
    
    public static final Parcelable.Creator<SubPOIObj> CREATOR = new Parcelable.Creator<SubPOIObj>() {
        @Override
        public SubPOIObj createFromParcel(Parcel in) {
            return new SubPOIObj(in);
        }

        @Override
        public SubPOIObj[] newArray(int size) {
            return new SubPOIObj[size];
        }
    };
}
