/*
 * Links a map icon to OilSearchResultData and tracks whether it is the lowest price. m_nTheLowest
 * holds the current state (1 or 0). m_nPrevViewTheLowest holds the state last shown, or -1 for
 * none. isChanged compares the two.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class MapIconOilPrice extends MapIconBase implements Parcelable {

	private OilSearchResultData m_objOilData = null;			// 유가 데이터 연결.

	/**
	 * -1 means not yet shown; it never equals m_nTheLowest, so isChanged is true.
	 */
	private int m_nPrevViewTheLowest = -1;
	private int m_nTheLowest = 0;
	public static final Parcelable.Creator<MapIconOilPrice> CREATOR = new Parcelable.Creator<MapIconOilPrice>() {

		@Override
		public MapIconOilPrice createFromParcel(Parcel source) {
			return new MapIconOilPrice(source);
		}

		@Override
		public MapIconOilPrice[] newArray(int size) {
			return new MapIconOilPrice[size];
		}
	};

  
	
	public MapIconOilPrice(){
		super();
		m_objOilData = null;

		m_nPrevViewTheLowest = -1;
		m_nTheLowest = 0;
	}

	/**
	 * Subclass fields are read after the base fields, matching writeToParcel.
	 */
	private  MapIconOilPrice(Parcel in){
		super(in);
		m_objOilData = in.readParcelable(OilSearchResultData.class.getClassLoader());
		m_nPrevViewTheLowest	= in.readInt();
		m_nTheLowest = in.readInt();
	}
	
	
	
	public OilSearchResultData getOilData(){
		return m_objOilData;
	}

	public boolean IsTheLowestPrice(){
		return (m_nTheLowest == 1 ? true : false);
	}

	public void setOilData(OilSearchResultData objData){
		m_objOilData = objData;
	}

	public void setTheLowestPrice(boolean bIsTheLowest){
		m_nTheLowest	= (bIsTheLowest ? 1 : 0);
	}

	/**
	 * Records the state now shown. After setAddedType(false) with lowest 0, isChanged becomes
	 * false. A later setTheLowestPrice(true) makes it true again.
	 */
	public void setAddedType(boolean bIsLowest) {
		m_nPrevViewTheLowest = (bIsLowest ? 1 : 0);
	}
	
	/**
	 * Resets to -1, so the next isChanged reports a change whatever the current flag is.
	 */
	public void removeMapIconID(){
		m_nPrevViewTheLowest = -1;
	}

	public boolean isChanged() {
		return ((m_nPrevViewTheLowest != m_nTheLowest) ? true : false);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// A null oil object is written as a null marker and read back as null.
		dest.writeParcelable(m_objOilData, 0);
		dest.writeInt(m_nPrevViewTheLowest);
		dest.writeInt(m_nTheLowest);
	}
	
	public void Clear(){
		super.Clear();
		m_objOilData = null;
		m_nPrevViewTheLowest = -1;
		m_nTheLowest = 0;
	}
}
