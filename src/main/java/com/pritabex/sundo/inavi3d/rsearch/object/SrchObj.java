/*
 * Holds the search condition of a related-search result (the analysed keyword plus the category
 * code and name) as three strings carried through a Parcel in the order keyword, catecode,
 * catename.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 연관 검색어 결과의 검색 조건(분석된 키워드와 업종).
 */
public class SrchObj implements Parcelable {

    String keyword;
    String catecode;
    String catename;

    /**
     * Reads the three strings in writeToParcel's order; the no-arg constructor instead leaves all
     * three null.
     */
    public SrchObj(Parcel src) {
        keyword = src.readString();
        catecode = src.readString();
        catename = src.readString();
    }

    public SrchObj() {

    }

    public static final Creator<SrchObj> CREATOR = new Creator<SrchObj>() {
        public SrchObj createFromParcel(Parcel source) {
            return new SrchObj(source);
        }

        public SrchObj[] newArray(int size) {
            return new SrchObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order breaks the reads in the Parcel constructor.
        dest.writeString(keyword);
        dest.writeString(catecode);
        dest.writeString(catename);
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCatecode() {
        return catecode;
    }

    public String getCatename() {
        return catename;
    }
}
