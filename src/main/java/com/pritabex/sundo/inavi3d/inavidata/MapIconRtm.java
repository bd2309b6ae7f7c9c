/*
 * Map icon linked to an RTM_RECORD. It writes the record after the base fields, reads it back with
 * the record's class loader, and drops it on Clear.
 */
package com.pritabex.sundo.inavi3d.inavidata;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritabex.i3dlite.tcon.RTM_RECORD;

public class MapIconRtm extends MapIconBase implements Parcelable {

	private RTM_RECORD m_objRtmData = null;		// 교통정보 데이터 연결.

	public static final Parcelable.Creator<MapIconRtm> CREATOR = new Parcelable.Creator<MapIconRtm>() {
		@Override
		public MapIconRtm createFromParcel(Parcel source) {
			return new MapIconRtm(source);
		}

		@Override
		public MapIconRtm[] newArray(int size) {
			return new MapIconRtm[size];
		}
	};

	public MapIconRtm(){
		super();
		m_objRtmData = null;
	}

	/**
	 * Base fields are read first, then the RTM_RECORD, matching writeToParcel.
	 */
	private MapIconRtm(Parcel in){
		super(in);
		m_objRtmData = in.readParcelable(RTM_RECORD.class.getClassLoader());
	}

	public RTM_RECORD getRtmData(){
		return m_objRtmData;
	}

	public void setRtmData(RTM_RECORD objData){
		m_objRtmData = objData;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(m_objRtmData, 0);
	}
	
	/**
	 * Clears the base fields (the key is kept) and unlinks the RTM_RECORD.
	 */
	public void Clear(){
		super.Clear();
		m_objRtmData = null;
	}
}
