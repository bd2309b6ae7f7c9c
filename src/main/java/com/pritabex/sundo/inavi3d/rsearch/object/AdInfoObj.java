/*
 * Wraps a list of Integer codes so it can travel inside a Parcel: writeToParcel writes the list
 * with writeList, and the Parcel constructor reads it back with readList.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AdInfoObj implements Parcelable {

    /**
     * Initialized at declaration so that readList in the constructor has a non-null list to fill.
     */
    ArrayList<Integer> ADCODE = new ArrayList<Integer>();

    public AdInfoObj(Parcel src){
        src.readList(ADCODE, Integer.class.getClassLoader());
    }


    public static final Creator<AdInfoObj> CREATOR = new Creator<AdInfoObj>() {
        public AdInfoObj createFromParcel(Parcel source) {
            return new AdInfoObj(source);
        }

        public AdInfoObj[] newArray(int size) {
            return new AdInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(this.ADCODE);
    }
}
