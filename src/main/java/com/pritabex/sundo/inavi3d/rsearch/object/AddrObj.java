package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * I-CODE 검색의 주소 결과(searchICode 응답의 addr). 좌표 x, y는 정수 문자열.
 */
public class AddrObj implements Parcelable {

    String address;
    String x;
    String y;

    public AddrObj(Parcel src) {
        address = src.readString();
        x = src.readString();
        y = src.readString();
    }

    public AddrObj() {

    }

    public static final Creator<AddrObj> CREATOR = new Creator<AddrObj>() {
        public AddrObj createFromParcel(Parcel source) {
            return new AddrObj(source);
        }

        public AddrObj[] newArray(int size) {
            return new AddrObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(x);
        dest.writeString(y);
    }

    public String getAddress() {
        return address;
    }

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
