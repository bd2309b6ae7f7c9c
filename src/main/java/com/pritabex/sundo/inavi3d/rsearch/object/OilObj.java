/*
 * Holds four integer prices and an update-time string, parcelled in the fixed order g_price,
 * hg_price, d_price, l_price, updatetime. Only the four prices have getters, and each getter
 * returns its field unchanged.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

public class OilObj implements Parcelable {
    int g_price;
    int hg_price;
    int d_price;
    int l_price;
    String updatetime;



    /**
     * Must read the fields in the order writeToParcel writes them: four ints, then one string.
     */
    public OilObj(Parcel in){
        g_price = in.readInt();
        hg_price = in.readInt();
        d_price = in.readInt();
        l_price = in.readInt();
        updatetime = in.readString();

    }

    /**
     * Leaves all four prices at 0 and updatetime null.
     */
    public OilObj(){

    }

    public static final Creator<OilObj> CREATOR = new Creator<OilObj>() {
        public OilObj createFromParcel(Parcel source) {
            return new OilObj(source);
        }

        public OilObj[] newArray(int size) {
            return new OilObj[size];
        }
    };

    public int getGasoline(){
        return g_price;
    }

    public int getHighGasoline(){
        return hg_price;
    }

    public int getDiesel(){
        return d_price;
    }

    public int getLPG(){
        return l_price;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * If an int were added or reordered here without the same change in the Parcel constructor,
     * every later price would be read into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(g_price);
        dest.writeInt(hg_price);
        dest.writeInt(d_price);
        dest.writeInt(l_price);
        dest.writeString(updatetime);
    }
}
