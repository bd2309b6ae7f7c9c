/*
 * Holds one name/value pair of extra detail info and moves it through a Parcel. writeToParcel
 * writes name then value, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 기타 정보 한 항목(이름/값).
 */
public class EtcInfoObj implements Parcelable {

    String name;
    String value;

    public EtcInfoObj() {

    }

    /**
     * A string written as null reads back as null, so either field can still be null after the
     * round trip.
     */
    public EtcInfoObj(Parcel src) {
        name = src.readString();
        value = src.readString();
    }

    public static final Creator<EtcInfoObj> CREATOR = new Creator<EtcInfoObj>() {
        public EtcInfoObj createFromParcel(Parcel source) {
            return new EtcInfoObj(source);
        }

        public EtcInfoObj[] newArray(int size) {
            return new EtcInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
