/*
 * Extends the base POI record with one nested SubPOIObj, which is written after all base fields in
 * the Parcel and read back after them.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

public class POIAObj extends POIBaseObj implements Parcelable {


    SubPOIObj subpoi;


    public POIAObj(Parcel src){
        // super(src) has to consume exactly the base fields first, because writeToParcel writes
        // the superclass's values before subpoi.
        super(src);

        this.subpoi = src.readParcelable(SubPOIObj.class.getClassLoader());

    }

    public POIAObj(){

    }

    public static final Creator<POIAObj> CREATOR = new Creator<POIAObj>() {
        public POIAObj createFromParcel(Parcel source) {
            return new POIAObj(source);
        }

        public POIAObj[] newArray(int size) {
            return new POIAObj[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);

        // writeParcelable stores the class name ahead of the contents and accepts null, in which
        // case readParcelable in the constructor returns null.
        dest.writeParcelable(this.subpoi,0);
    }
}
