/*
 * A Parcelable base record for a point of interest. It holds identifiers, two coordinate pairs, up
 * to four names, address and category strings, flags, counts, and nested OilObj, AdInfoObj and
 * NewDetailInfoObj data. The Parcel constructor and writeToParcel are a strict pair. POIAObj and
 * POICObj call them first and then append their own fields, so the base layout forms the start of
 * every subclass layout. Changing the order or number of base values therefore shifts everything a
 * subclass reads after them. Getters and setters hand fields in and out directly, without copying.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POIBaseObj implements Parcelable {

    /**
     * Fields are parcelled in exactly this declaration order, from poiid through new_detailinfo,
     * so this list doubles as the Parcel layout. A new field needs a matching write and read at
     * the same position.
     */
    int poiid;
    String depth;
    String dpx;
    String dpy;
    String rpx;
    String rpy;
    String name1;
    String name2;
    String name3;
    String name4;
    String admcode;
    String address;
    String jibun;
    String roadname;
    String roadjibun;
    String detailaddress;
    String catecode;
    String catename;

    int distance;

    String tel;
    /**
     * Like islandmark and badgeflag, these flags travel as 1 or 0, and on reading any int other
     * than 1 becomes false.
     */
    boolean hasoildata;
    boolean hasdetailinfo;
    boolean hassubpoi;

    int adv_count;
    boolean islandmark;
    String updateTS;
    String data_source;

    boolean badgeflag;
    String userid;

    int imagecount;

    /**
     * May be null: writeParcelable stores a null marker for it, and readParcelable turns that back
     * into null.
     */
    OilObj oildata;
    AdInfoObj AdInfo;


    /**
     * Stored and parcelled separately from new_detailinfo; this class never derives one from the
     * other, so the two can disagree.
     */
    int new_detailcount;
    /**
     * Null after the no-arg constructor. After unparcelling it is always a list, because the
     * constructor allocates one before readTypedList fills it.
     */
    ArrayList<NewDetailInfoObj> new_detailinfo;



    /**
     * Reads values strictly in writeToParcel's order. Subclasses call this first and then read
     * their own trailing fields, so this constructor must consume exactly what writeToParcel wrote
     * and nothing more.
     */
    public POIBaseObj(Parcel src){
        this.poiid = src.readInt();
        this.depth = src.readString();
        this.dpx = src.readString();
        this.dpy = src.readString();
        this.rpx = src.readString();
        this.rpy = src.readString();
        this.name1 = src.readString();
        this.name2 = src.readString();
        this.name3 = src.readString();
        this.name4 = src.readString();
        this.admcode = src.readString();
        this.address = src.readString();
        this.jibun = src.readString();
        this.roadname = src.readString();
        this.roadjibun = src.readString();
        this.detailaddress = src.readString();
        this.catecode = src.readString();
        this.catename = src.readString();
        this.distance = src.readInt();
        this.tel = src.readString();
        this.hasoildata = src.readInt()==1?true:false;  //Parcelable에 boolean 타입이 없으므로 int형태로 담아서 처리 가능함.
        this.hasdetailinfo = src.readInt()==1?true:false;
        this.hassubpoi = src.readInt()==1?true:false;
        this.adv_count = src.readInt();
        this.islandmark = src.readInt()==1?true:false;
        this.updateTS = src.readString();
        this.data_source = src.readString();

        this.badgeflag = src.readInt()==1?true:false;
        this.userid = src.readString();

        this.imagecount = src.readInt();

        // Passing OilObj's class loader lets readParcelable resolve the class name that
        // writeParcelable stored ahead of the contents.
        this.oildata = src.readParcelable(OilObj.class.getClassLoader());

        this.AdInfo = src.readParcelable(AdInfoObj.class.getClassLoader());

        this.new_detailcount = src.readInt();
        // A fresh list is needed because readTypedList appends into an existing list instead of
        // returning one.
        this.new_detailinfo = new ArrayList<NewDetailInfoObj>();
        // Uses NewDetailInfoObj.CREATOR directly, so no class name is stored per element; the
        // writing side must therefore use writeTypedList, as writeToParcel does.
        src.readTypedList(this.new_detailinfo,NewDetailInfoObj.CREATOR);



    }

    /**
     * Leaves strings, oildata, AdInfo and new_detailinfo null, and numbers and flags at 0 or
     * false.
     */
    public POIBaseObj() {

    }

    /**
     * Rebuilds only a POIBaseObj. A subclass instance written with writeParcelable is restored by
     * that subclass's own CREATOR, because its class name is stored with it.
     */
    public static final Creator<POIBaseObj> CREATOR = new Creator<POIBaseObj>() {
        public POIBaseObj createFromParcel(Parcel source) {
            return new POIBaseObj(source);
        }

        public POIBaseObj[] newArray(int size) {
            return new POIBaseObj[size];
        }
    };

    public int getPoiid() {
        return poiid;
    }

    public void setPoiid(int poiid) {
        this.poiid = poiid;
    }

    public String getDepth() {
        return depth;
    }

    public void setDepth(String depth) {
        this.depth = depth;
    }

    public String getDpx() {
        return dpx;
    }

    public void setDpx(String dpx) {
        this.dpx = dpx;
    }

    public String getDpy() {
        return dpy;
    }

    public void setDpy(String dpy) {
        this.dpy = dpy;
    }

    public String getRpx() {
        return rpx;
    }

    public void setRpx(String rpx) {
        this.rpx = rpx;
    }

    public String getRpy() {
        return rpy;
    }

    public void setRpy(String rpy) {
        this.rpy = rpy;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public String getName4() {
        return name4;
    }

    public void setName4(String name4) {
        this.name4 = name4;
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

    public String getDetailaddress() {
        return detailaddress;
    }

    public void setDetailaddress(String detailaddress) {
        this.detailaddress = detailaddress;
    }

    public String getCatecode() {
        return catecode;
    }

    public void setCatecode(String catecode) {
        this.catecode = catecode;
    }

    public String getCatename() {
        return catename;
    }

    public void setCatename(String catename) {
        this.catename = catename;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public boolean getHasoildata() {
        return hasoildata;
    }

    public void setHasoildata(boolean hasoildata) {
        this.hasoildata = hasoildata;
    }

    public boolean getHasdetailinfo() {
        return hasdetailinfo;
    }

    public void setHasdetailinfo(boolean hasdetailinfo) {
        this.hasdetailinfo = hasdetailinfo;
    }

    public boolean getHassubpoi() {
        return hassubpoi;
    }

    public void setHassubpoi(boolean hassubpoi) {
        this.hassubpoi = hassubpoi;
    }

    public int getAdv_count() {
        return adv_count;
    }

    public void setAdv_count(int adv_count) {
        this.adv_count = adv_count;
    }

    public boolean getIslandmark() {
        return islandmark;
    }

    public void setIslandmark(boolean islandmark) {
        this.islandmark = islandmark;
    }

    public String getUpdateTS() {
        return updateTS;
    }

    public void setUpdateTS(String updateTS) {
        this.updateTS = updateTS;
    }

    public String getData_source() {
        return data_source;
    }

    public void setData_source(String data_source) {
        this.data_source = data_source;
    }

    public boolean getBadgeflag() {
        return badgeflag;
    }

    public void setBadgeflag(boolean badgeflag) {
        this.badgeflag = badgeflag;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public int getImagecount() {
        return imagecount;
    }

    public void setImagecount(int imagecount) {
        this.imagecount = imagecount;
    }


    public OilObj getOildata() {
        return oildata;
    }

    public void setOildata(OilObj oildata) {
        this.oildata = oildata;
    }

    public AdInfoObj getAdInfo() {
        return AdInfo;
    }

    /**
     * Assigns the capitalized AdInfo field; the parameter's lowercase name differs from it, so
     * there is no clash.
     */
    public void setAdInfo(AdInfoObj adInfo) {
        AdInfo = adInfo;
    }

    public int getNew_detailcount() {
        return new_detailcount;
    }

    public void setNew_detailcount(int new_detailcount) {
        this.new_detailcount = new_detailcount;
    }

    /**
     * Returns the internal list itself, so changes a caller makes to it change this object.
     */
    public ArrayList<NewDetailInfoObj> getNew_detailinfo() {
        return new_detailinfo;
    }

    /**
     * Keeps the caller's list by reference. A null argument is accepted, and writeToParcel handles
     * it.
     */
    public void setNew_detailinfo(ArrayList<NewDetailInfoObj> new_detailinfo) {
        this.new_detailinfo = new_detailinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * For a POICObj, the Parcel holds every value written here, then subpoi, then angle. POICObj's
     * constructor can read those two only after super(src) has consumed this exact sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.poiid);
        dest.writeString(this.depth);
        dest.writeString(this.dpx);
        dest.writeString(this.dpy);
        dest.writeString(this.rpx);
        dest.writeString(this.rpy);
        dest.writeString(this.name1);
        dest.writeString(this.name2);
        dest.writeString(this.name3);
        dest.writeString(this.name4);
        dest.writeString(this.admcode);
        dest.writeString(this.address);
        dest.writeString(this.jibun);
        dest.writeString(this.roadname);
        dest.writeString(this.roadjibun);
        dest.writeString(this.detailaddress);
        dest.writeString(this.catecode);
        dest.writeString(this.catename);
        dest.writeInt(this.distance);
        dest.writeString(this.tel);
        dest.writeInt(this.hasoildata?1:0);
        dest.writeInt(this.hasdetailinfo?1:0);
        dest.writeInt(this.hassubpoi?1:0);
        dest.writeInt(this.adv_count);

        dest.writeInt(this.islandmark?1:0);
        dest.writeString(this.updateTS);
        dest.writeString(this.data_source);

        dest.writeInt(this.badgeflag?1:0);
        dest.writeString(this.userid);

        dest.writeInt(imagecount);

        // oildata and AdInfo go through writeParcelable, so each one's class name comes before its
        // contents; this is what lets readParcelable in the constructor find the matching CREATOR.
        dest.writeParcelable(this.oildata,0);


        dest.writeParcelable(this.AdInfo,0);

        // Written before the list, matching the constructor, which reads the count first and then
        // the typed list.
        dest.writeInt(this.new_detailcount);
        // Both branches call writeTypedList. For null it writes a length marker meaning no list,
        // which readTypedList on the reading side treats as having no elements.
        if(this.new_detailinfo==null){
            dest.writeTypedList(null);
        }else {
            dest.writeTypedList(this.new_detailinfo);
        }


    }
}
