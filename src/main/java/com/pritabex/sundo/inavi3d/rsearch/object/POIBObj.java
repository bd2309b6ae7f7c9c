package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 하위 POI 항목(searchSubpoi 응답의 pois). POIBaseObj 필드만 가짐; 읽을 때는 POIBObj.CREATOR 사용.
 */
public class POIBObj extends POIBaseObj implements Parcelable {

    public POIBObj(Parcel src){
        super(src);
    }

    public POIBObj(){

    }

    public static final Creator<POIBObj> CREATOR = new Creator<POIBObj>() {
        public POIBObj createFromParcel(Parcel source) {
            return new POIBObj(source);
        }

        public POIBObj[] newArray(int size) {
            return new POIBObj[size];
        }
    };
}
