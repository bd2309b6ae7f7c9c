/*
 * Holds one name/value pair of added detail info and moves it through a Parcel. writeToParcel and
 * the Parcel constructor must keep the same name-then-value order, and CREATOR is how the
 * receiving side rebuilds the item.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 추가 상세 정보 한 항목(이름/값).
 */
public class NewDetailInfoObj implements Parcelable {

    String name;
    String value;

    public NewDetailInfoObj() {

    }

    /**
     * Lets code build an item directly without a Parcel; nothing is checked, so a null name or
     * value is kept as given.
     */
    public NewDetailInfoObj(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public NewDetailInfoObj(Parcel src) {
        name = src.readString();
        value = src.readString();
    }

    public static final Creator<NewDetailInfoObj> CREATOR = new Creator<NewDetailInfoObj>() {
        public NewDetailInfoObj createFromParcel(Parcel source) {
            return new NewDetailInfoObj(source);
        }

        public NewDetailInfoObj[] newArray(int size) {
            return new NewDetailInfoObj[size];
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
