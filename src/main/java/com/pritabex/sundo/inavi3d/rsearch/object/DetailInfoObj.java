package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.sundo.inavi3d.rsearch.activity.IIinfoView;

/**
 * 상세 정보 한 항목(이름/값). i 정보 화면의 한 줄.
 */
public class DetailInfoObj implements Parcelable, IIinfoView {

    String name;
    String value;

    public DetailInfoObj() {

    }

    public DetailInfoObj(Parcel src) {
        name = src.readString();
        value = src.readString();
    }

    public static final Creator<DetailInfoObj> CREATOR = new Creator<DetailInfoObj>() {
        public DetailInfoObj createFromParcel(Parcel source) {
            return new DetailInfoObj(source);
        }

        public DetailInfoObj[] newArray(int size) {
            return new DetailInfoObj[size];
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

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getIInfoTitle() {
        return name;
    }

    @Override
    public String getIInfoValue() {
        return value;
    }
}
