/*
 * Carries the full detail record of one point of interest between Android components by flattening
 * it into a Parcel and rebuilding it. writeToParcel emits the id, 26 strings, five counts and
 * flags, two typed lists, the fuel object, the new-detail count and a third typed list in one
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order. All fields are private, and only a few have setters, so most can only be filled by
 * unparcelling.
 */
package com.pritabex.sundo.inavi3d.rsearch.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class POIDetailObj implements Parcelable {

    private int poiid;
    
    /**
     * Coordinates are kept as the strings received and are never parsed or converted here; each of
     * the four is set and read on its own.
     */
    private String dpx;
    private String dpy;
    private String rpx;
    private String rpy;
    private String name1;
    private String name2;
    private String name3;
    private String name4;
    private String admcode;
    private String jibun;
    private String address;
    private String roadname;
    private String roadjibun;
    private String detailaddress;
    private String catecode;
    private String catename;
    private String fulladdress;
    private String zip;
    private String homepage;
    private String email;
    private String howtogo;
    private String tel1;
    private String tel2;
    private String fax1;
    private String fax2;
    private String icode;
    /**
     * detail_count, etc_count and imagecount are carried through the parcel as plain values;
     * nothing in this class derives them from the list sizes or checks them against those sizes.
     */
    private int detail_count;
    private int etc_count;
    /**
     * Both booleans travel through the parcel as an int, 1 for true and 0 for false.
     */
    private boolean badgeflag;
    private int imagecount;  
    private boolean hasoildata;
    /**
     * The getters hand out these lists by reference, so a caller that modifies one changes this
     * object; after unparcelling they are never null.
     */
    private ArrayList<DetailInfoObj> detailinfo;
    private ArrayList<EtcInfoObj> etcinfo;
    private OilObj oildata; 
    
    /** 추가 상세정보 */
    private int new_detailcount;
    private ArrayList<NewDetailInfoObj> new_detailinfo;
    
    /**
     * Leaves every reference field null and every number zero; writeToParcel accepts null strings,
     * null lists and a null oildata in that state.
     */
    public POIDetailObj() {
    	
    }

    /**
     * Sets only the id; every other field keeps its default until it is set or read from a Parcel.
     */
    public POIDetailObj(int nPoiId) {
        poiid = nPoiId;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them. A Parcel stores no field
     * names, so adding, removing or reordering a field on only one side shifts every later read
     * and corrupts the rest of the object.
     */
    public POIDetailObj(Parcel in) {
        poiid = in.readInt();
        dpx = in.readString();
        dpy = in.readString();
        rpx = in.readString();
        rpy = in.readString();
        name1 = in.readString();
        name2 = in.readString();
        name3 = in.readString();
        name4 = in.readString();
        admcode = in.readString();
        jibun = in.readString();
        address = in.readString();
        roadname = in.readString();
        roadjibun = in.readString();
        detailaddress = in.readString();
        catecode = in.readString();
        catename = in.readString();
        fulladdress = in.readString();
        zip = in.readString();
        homepage = in.readString();
        email = in.readString();
        howtogo = in.readString();
        tel1 = in.readString();
        tel2 = in.readString();
        fax1 = in.readString();
        fax2 = in.readString();
        icode = in.readString();
        detail_count = in.readInt();
        etc_count = in.readInt();
        // Only the value 1 becomes true. writeToParcel writes 1 or 0, so a flag round-trips: true
        // is written as 1 and read back as true, false is written as 0 and read back as false.
        badgeflag = in.readInt() == 1 ? true : false;
        imagecount = in.readInt();
        hasoildata = in.readInt() == 1 ? true : false;
        // A fresh list is allocated before each readTypedList call, which fills the given list in
        // place, so all three lists are non-null after unparcelling even if a null list was
        // written.
        detailinfo = new ArrayList<DetailInfoObj>();
        in.readTypedList(detailinfo, DetailInfoObj.CREATOR);
        etcinfo = new ArrayList<EtcInfoObj>();
        in.readTypedList(etcinfo, EtcInfoObj.CREATOR);
        
        // The class loader lets the Parcel instantiate OilObj; a null written by writeToParcel
        // reads back as null.
        oildata = in.readParcelable(OilObj.class.getClassLoader());
        new_detailcount = in.readInt();
        new_detailinfo = new ArrayList<NewDetailInfoObj>();
        in.readTypedList(new_detailinfo, NewDetailInfoObj.CREATOR);
    }
    
    /** UTM-K X 좌표를 설정한다. */
    public void setDpx(String strDpX) {
    	dpx = strDpX;
    }
    
    /** UTM-K Y 좌표를 설정한다. */
    public void setDpy(String strDpY) {
    	dpy = strDpY;
    }
    
    /** WGS84 X 좌표를 설정한다. */
    public void setRpx(String strRpX) {
    	rpx = strRpX;
    }
    
    /** WGS84 Y 좌표를 설정한다. */
    public void setRpy(String strRpY) {
    	rpy = strRpY;
    }
    
    /** poi id를 설정한다. */
    public void setPoiid(int nPoiid) {
    	poiid = nPoiid;
    }
    
    /** 상세주소를 설정한다. */
    public void setAddress(String str) {
    	detailaddress = str;
    }
    
    /** 전화번호를 설정한다. */
    public void setTel1(String str) {
    	tel1 = str;
    }
    
    /** POI Id를 반환한다. */
    public int getPoiid() {
        return poiid;
    }
    
    /** UTM-K X 좌표를 반환한다. */
    public String getDpx() {
        return dpx;
    }
    
    /** UTM-K Y 좌표를 반환한다. */
    public String getDpy() {
        return dpy;
    }
    
    /** WGS84 X 좌표를 반환한다. */
    public String getRpx() {
        return rpx;
    }
    
    /** WGS84 Y 좌표를 반환한다. */
    public String getRpy() {
        return rpy;
    }
    
    /** 업종명 */
    public String getName1() {
        return name1;
    }
    
    /** 지점명 */
    public String getName2() {
        return name2;
    }
    
    /** 별칭명 */
    public String getName3() {
        return name3;
    }
    
    /** 시설물명 */
    public String getName4() {
        return name4;
    }
    
    /** 행정동 코드 */
    public String getAdmcode() {
        return admcode;
    }
    
    /** 지번 */
    public String getJibun() {
        return jibun;
    }
    
    /** 주소 */
    public String getAddress() {
        return address;
    }
    
    /** 도로명 */
    public String getRoadname() {
        return roadname;
    }
    
    /** 도로명주소의 지번 */
    public String getRoadjibun() {
        return roadjibun;
    }
    
    /** 상세주소 */
    public String getDetailaddress() {
        return detailaddress;
    }
    
    /** 업종코드 */
    public String getCatecode() {
        return catecode;
    }
    
    /** 업종명 */
    public String getCatename() {
        return catename;
    }
    
    /** 전체주소 */
    public String getFulladdress() {
        return fulladdress;
    }
    
    /** 우편번호 */
    public String getZip() {
        return zip;
    }
    
    /** 홈페이지 주소 */
    public String getHomepage() {
        return homepage;
    }
    
    /** 이메일주소 */
    public String getEmail() {
        return email;
    }
    
    /** Howtogo 정보 */
    public String getHowtogo() {
        return howtogo;
    }
    
    /** 대표번호 */
    public String getTel1() {
        return tel1;
    }
    
    /** 지점전화번호 */
    public String getTel2() {
        return tel2;
    }
    
    /** 팩스번호 */
    public String getFax1() {
        return fax1;
    }
    
    /** 지점팩스번호 */
    public String getFax2() {
        return fax2;
    }
    
    /** i-Code */
    public String getIcode() {
        return icode;
    }
    
    /** 상세정보 개수 */
    public int getDetail_count() {
        return detail_count;
    }
    
    /** 기타정보 개수 */
    public int getEtc_count() {
        return etc_count;
    }
    
    /** 뱃지 유무 */
    public boolean isBadgeflag() {
        return badgeflag;
    }
    
    /** 이미지 개수 */
    public int getImagecount() {
        return imagecount;
    }
    
    /** 유가정보 유무 */
    public boolean isHasoildata() {
        return hasoildata;
    }
    
    /** 상세정보(리스트) */
    public ArrayList<DetailInfoObj> getDetails() {
        return detailinfo;
    }
    
    /** 기타정보(리스트) */
    public ArrayList<EtcInfoObj> getEtcs() {
        return etcinfo;
    }
    
    /** 유가정보 */
    public OilObj getOildata() {
        return oildata;
    }
    
    public int getNew_detailcount() {
		return new_detailcount;
	}
    /**
     * Changing the count does not touch new_detailinfo, and the list does not update the count.
     */
    public void setNew_detailcount(int new_detailcount) {
		this.new_detailcount = new_detailcount;
	}
    
    public ArrayList<NewDetailInfoObj> getNew_detailinfo() {
		return new_detailinfo;
	}
    /**
     * Stores the caller's list itself, so later changes the caller makes to it show through this
     * object.
     */
    public void setNew_detailinfo(ArrayList<NewDetailInfoObj> new_detailinfo) {
		this.new_detailinfo = new_detailinfo;
	}

    /**
     * Android finds this static field by name to rebuild instances from a Parcel and to allocate
     * typed arrays for them.
     */
    public static final Parcelable.Creator<POIDetailObj> CREATOR = new Parcelable.Creator<POIDetailObj>() {
        @Override
        public POIDetailObj createFromParcel(Parcel in) {
            return new POIDetailObj(in);
        }

        @Override
        public POIDetailObj[] newArray(int size) {
            return new POIDetailObj[size];
        }
    };
    
    /**
     * 0 means no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the contract the Parcel constructor depends on; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(poiid);
        dest.writeString(dpx);
        dest.writeString(dpy);
        dest.writeString(rpx);
        dest.writeString(rpy);
        dest.writeString(name1);
        dest.writeString(name2);
        dest.writeString(name3);
        dest.writeString(name4);
        dest.writeString(admcode);
        dest.writeString(jibun);
        dest.writeString(address);
        dest.writeString(roadname);
        dest.writeString(roadjibun);
        dest.writeString(detailaddress);
        dest.writeString(catecode);
        dest.writeString(catename);
        dest.writeString(fulladdress);
        dest.writeString(zip);
        dest.writeString(homepage);
        dest.writeString(email);
        dest.writeString(howtogo);
        dest.writeString(tel1);
        dest.writeString(tel2);
        dest.writeString(fax1);
        dest.writeString(fax2);
        dest.writeString(icode);
        dest.writeInt(detail_count);
        dest.writeInt(etc_count);
        dest.writeInt(badgeflag == true ? 1 : 0);
        dest.writeInt(imagecount);
        dest.writeInt(hasoildata == true ? 1 : 0);
        
        // writeTypedList(null) writes the Parcel null-list marker, which the reader accepts, so
        // both branches produce readable data.
        if (detailinfo == null) {
            dest.writeTypedList(null);
        } else {
            dest.writeTypedList(detailinfo);
        }
        
        if (etcinfo == null) {
            dest.writeTypedList(null);
        } else {
            dest.writeTypedList(etcinfo);
        }
        
        // Flags 0 is passed on to oildata's own writeToParcel; a null oildata is written as a null
        // entry.
        dest.writeParcelable(oildata, 0);
        
        // new_detailcount goes between oildata and new_detailinfo to match the read order.
        dest.writeInt(new_detailcount);
        
        if (new_detailinfo == null) {
            dest.writeTypedList(null);
        } else {
            dest.writeTypedList(new_detailinfo);
        }
    }
}
