/*
 * Extends the base POI record with a nested SubPOIObj and an int angle. Both are written after all
 * base fields, in that order, and read back in the same order.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

public class POICObj extends POIBaseObj implements Parcelable {

    SubPOIObj subpoi;
    int angle;

    public POICObj(Parcel src){
        // super(src) must consume exactly the base fields, so that the next value in the Parcel is
        // subpoi.
        super(src);

        this.subpoi = src.readParcelable(SubPOIObj.class.getClassLoader());

        // Read last because writeToParcel writes angle after subpoi.
        this.angle = src.readInt();

    }

    /**
     * Leaves subpoi null and angle at 0, on top of the base defaults.
     */
    public POICObj(){

    }

    public static final Creator<POICObj> CREATOR = new Creator<POICObj>() {
        public POICObj createFromParcel(Parcel source) {
            return new POICObj(source);
        }

        public POICObj[] newArray(int size) {
            return new POICObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);

        dest.writeParcelable(this.subpoi,0);
        // If angle were moved before the subpoi write, the constructor would need the same change
        // to keep the two readings aligned.
        dest.writeInt(this.angle);
    }
}
