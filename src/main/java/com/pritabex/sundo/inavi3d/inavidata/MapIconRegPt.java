/*
 * Map icon linked to a SavePoint. It carries the point after the base fields in the parcel, and
 * Clear drops the link.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

public class MapIconRegPt extends MapIconBase implements Parcelable {

	private SavePoint m_objRegPtData = null;	// 내 위치/목적지 데이터 연결.

	public static final Parcelable.Creator<MapIconRegPt> CREATOR = new Parcelable.Creator<MapIconRegPt>() {
		@Override
		public MapIconRegPt createFromParcel(Parcel source) {
			return new MapIconRegPt(source);
		}

		@Override
		public MapIconRegPt[] newArray(int size) {
			return new MapIconRegPt[size];
		}
	};

	public MapIconRegPt(){
		super();

		m_objRegPtData = null;
	}

	/**
	 * Base fields are read first, then the SavePoint, the same order writeToParcel uses.
	 */
	private MapIconRegPt(Parcel in){
		super(in);
		m_objRegPtData = in.readParcelable(SavePoint.class.getClassLoader());
	}

	public SavePoint getRegPtData(){
		return m_objRegPtData;
	}

	public void setRegPtData(SavePoint objData){
		m_objRegPtData = objData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(m_objRegPtData, 0);
	}
	
	/**
	 * Clears the base fields (the key is kept) and unlinks the SavePoint.
	 */
	public void Clear(){
		super.Clear();
		m_objRegPtData = null;
	}
}
