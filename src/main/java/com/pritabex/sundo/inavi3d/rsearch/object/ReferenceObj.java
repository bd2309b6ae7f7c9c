/*
 * Holds one related-search result row (an id, a type and eleven strings for name, codes,
 * addresses, coordinates and count) and moves it through a Parcel. writeToParcel and the Parcel
 * constructor both use the order two ints, then eleven strings, and CREATOR rebuilds rows on the
 * receiving side. Every getter returns its stored field unchanged, except getCount, which turns
 * the count string into an int.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 연관 검색어 결과 한 건(지역/POI 기준 주변 업종). count는 문자열로 오며 getCount가 숫자로 바꿈.
 */
public class ReferenceObj implements Parcelable {

    int id;
    int type;
    String name;
    String admcode;
    String address;
    String jibun;
    String roadname;
    String roadjibun;
    String dpx;
    String dpy;
    String rpx;
    String rpy;
    /**
     * Kept as the string the server sent; only getCount converts it to a number.
     */
    String count;

    /**
     * The read order here must match writeToParcel exactly, because moving one read shifts every
     * later field: swapping dpx and dpy, for example, would read each coordinate into the other.
     */
    public ReferenceObj(Parcel src) {
        id = src.readInt();
        type = src.readInt();
        name = src.readString();
        admcode = src.readString();
        address = src.readString();
        jibun = src.readString();
        roadname = src.readString();
        roadjibun = src.readString();
        dpx = src.readString();
        dpy = src.readString();
        rpx = src.readString();
        rpy = src.readString();
        count = src.readString();
    }

    public ReferenceObj() {

    }

    public static final Creator<ReferenceObj> CREATOR = new Creator<ReferenceObj>() {
        public ReferenceObj createFromParcel(Parcel source) {
            return new ReferenceObj(source);
        }

        public ReferenceObj[] newArray(int size) {
            return new ReferenceObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(admcode);
        dest.writeString(address);
        dest.writeString(jibun);
        dest.writeString(roadname);
        dest.writeString(roadjibun);
        dest.writeString(dpx);
        dest.writeString(dpy);
        dest.writeString(rpx);
        dest.writeString(rpy);
        dest.writeString(count);
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getAdmcode() {
        return admcode;
    }

    public String getAddress() {
        return address;
    }

    public String getJibun() {
        return jibun;
    }

    public String getRoadname() {
        return roadname;
    }

    public String getRoadjibun() {
        return roadjibun;
    }

    public String getDpx() {
        return dpx;
    }

    public String getDpy() {
        return dpy;
    }

    public String getRpx() {
        return rpx;
    }

    public String getRpy() {
        return rpy;
    }

    /** @throws NumberFormatException 건수가 숫자가 아닐 때 */
    public int getCount() {
        // Parses on every call and caches nothing. A null count, as left by the no-arg
        // constructor, also throws NumberFormatException, while "007" yields 7.
        return Integer.parseInt(count);
    }
}
