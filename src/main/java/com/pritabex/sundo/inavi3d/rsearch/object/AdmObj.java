/*
 * A Parcelable record of two coordinate pairs (posx/posy and jposx/jposy), an int accuracy, and
 * administrative and address strings, with one getter and setter per field. An instance is either
 * built empty with the no-arg constructor and filled through setters, or rebuilt from a Parcel by
 * CREATOR. The reads in the Parcel constructor match the writes in writeToParcel field for field.
 * accuracy is the only int among them, sitting between jposy and admtype.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

public class AdmObj implements Parcelable {

    String posx;
    String posy;
    String jposx;
    String jposy;
    int accuracy;
    String admtype;
    String admcode;
    String address;
    String jibun;
    String roadname;
    String roadjibun;

    /**
     * Reads eleven values in exactly the order writeToParcel writes them. Swapping two string
     * reads would quietly put one field's value into another, and moving the accuracy read would
     * shift every value read after it.
     */
    public AdmObj(Parcel src){
        this.posx = src.readString();
        this.posy = src.readString();
        this.jposx = src.readString();
        this.jposy = src.readString();
        this.accuracy = src.readInt();
        this.admtype = src.readString();
        this.admcode = src.readString();
        this.address = src.readString();
        this.jibun = src.readString();
        this.roadname = src.readString();
        this.roadjibun = src.readString();

    }

    /**
     * Leaves every String field null and accuracy at 0 until setters run. writeString accepts null
     * and readString gives null back, so an unfilled instance still survives a round trip through
     * a Parcel.
     */
    public AdmObj() {

    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the object,
     * so the field's name and modifiers must stay as they are.
     */
    public static final Creator<AdmObj> CREATOR = new Creator<AdmObj>() {
        public AdmObj createFromParcel(Parcel source) {
            return new AdmObj(source);
        }

        public AdmObj[] newArray(int size) {
            return new AdmObj[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must write the same eleven values, in the same order and of the same types, as the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.posx);
        dest.writeString(this.posy);
        dest.writeString(this.jposx);
        dest.writeString(this.jposy);
        dest.writeInt(this.accuracy);
        dest.writeString(this.admtype);
        dest.writeString(this.admcode);
        dest.writeString(this.address);
        dest.writeString(this.jibun);
        dest.writeString(this.roadname);
        dest.writeString(this.roadjibun);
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

    public String getJposx() {
        return jposx;
    }

    public void setJposx(String jposx) {
        this.jposx = jposx;
    }

    public String getJposy() {
        return jposy;
    }

    public void setJposy(String jposy) {
        this.jposy = jposy;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(int accuracy) {
        this.accuracy = accuracy;
    }

    public String getAdmtype() {
        return admtype;
    }

    public void setAdmtype(String admtype) {
        this.admtype = admtype;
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

    public String getJibun() {
        return jibun;
    }

    public void setJibun(String jibun) {
        this.jibun = jibun;
    }

    public String getRoadname() {
        return roadname;
    }

    public void setRoadname(String roadname) {
        this.roadname = roadname;
    }

    public String getRoadjibun() {
        return roadjibun;
    }

    public void setRoadjibun(String roadjibun) {
        this.roadjibun = roadjibun;
    }
}
