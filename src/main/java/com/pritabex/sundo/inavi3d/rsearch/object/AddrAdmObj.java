/*
 * Carries five strings and one flag between Android components through a Parcel, with a plain
 * getter and setter for each field. A Parcel stores values by position, not by name. So the
 * constructor and writeToParcel must visit fields in the same order: posx, posy, admname, admcode,
 * address, hassub. A new field must be added at the same position in both.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

public class AddrAdmObj implements Parcelable{



    String posx;
    String posy;
    String admname;
    String admcode;
    String address;
    boolean hassub;

    public AddrAdmObj(Parcel src){

        this.posx = src.readString();
        this.posy = src.readString();
        this.admname = src.readString();
        this.admcode = src.readString();
        this.address = src.readString();
        // hassub travels as an int. writeToParcel writes 1 for true and 0 for false, and any int
        // other than 1 reads back as false.
        this.hassub = src.readInt()==1?true:false;

    }


    /**
     * Android finds this public static field by the name CREATOR when it rebuilds the object, so
     * it must keep that name and its modifiers.
     */
    public static final Creator<AddrAdmObj> CREATOR = new Creator<AddrAdmObj>() {
        public AddrAdmObj createFromParcel(Parcel source) {
            return new AddrAdmObj(source);
        }

        public AddrAdmObj[] newArray(int size) {
            return new AddrAdmObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.posx);
        dest.writeString(this.posy);
        dest.writeString(this.admname);
        dest.writeString(this.admcode);
        dest.writeString(this.address);
        dest.writeInt(this.hassub?1:0);

    }

    public String getPosx() {
        return posx;
    }

    public void setPosx(String posx) {
        this.posx = posx;
    }

    public String getPosy() {
        return posy;
    }

    public void setPosy(String posy) {
        this.posy = posy;
    }

    public String getAdmname() {
        return admname;
    }

    public void setAdmname(String admname) {
        this.admname = admname;
    }

    public String getAdmcode() {
        return admcode;
    }

    public void setAdmcode(String admcode) {
        this.admcode = admcode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isHassub() {
        return hassub;
    }

    public void setHassub(boolean hassub) {
        this.hassub = hassub;
    }
}
