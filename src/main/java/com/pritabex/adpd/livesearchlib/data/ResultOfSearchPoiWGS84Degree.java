/*
 * Holds one page of POI search results in WGS84 degrees, with an error code, counts and packet
 * sizes, and carries it across Android components as a Parcelable. writeToParcel and
 * readFromParcel share one fixed field order: error code, total, received count, the units, sent
 * size, received size. CREATOR builds an empty instance and fills it through readFromParcel.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResultOfSearchPoiWGS84Degree implements Parcelable{
	public int iErrorCode;
	public int iTotalPoiCount; // 검색 된 점 개수(32보다 클 수 있다).
	public int iReceivedPoiCount; // 수신한 점 개수
	public ArrayList<PoiUnitWGS84Degree> poiUnitList;
	public int iSentPacketSize;
	public int iReceivedPacketSize;
	
	public ResultOfSearchPoiWGS84Degree() {
		iErrorCode = 0;

		iTotalPoiCount = 0;
		iReceivedPoiCount = 0;
		// The list must exist before clear() below, which calls poiUnitList.clear(); swapping
		// these two steps would throw a NullPointerException.
		poiUnitList = new ArrayList<PoiUnitWGS84Degree>();
		iSentPacketSize = 0;
		iReceivedPacketSize = 0;	
		clear();
	} // default constructor
	
	public ResultOfSearchPoiWGS84Degree(ResultOfSearchPoiWGS84Degree result) {
		// The list reference is shared, not duplicated, so adding to or clearing either object's
		// list changes the other's.
		poiUnitList = result.poiUnitList;
		
		iErrorCode = result.iErrorCode;
		iTotalPoiCount = result.iTotalPoiCount;
		iReceivedPoiCount = result.iReceivedPoiCount;
		
		iSentPacketSize = result.iSentPacketSize;
		iReceivedPacketSize = result.iReceivedPacketSize;		
	} // copy constructor	
	
	public void clear(){
		poiUnitList.clear();
		
		iErrorCode = 0;
		iTotalPoiCount = 0;
		iReceivedPoiCount = 0;
		
		iSentPacketSize = 0;
		iReceivedPacketSize = 0;
	}
	
	public int describeContents() {
		return 0;
	}

	/**
	 * Appends to poiUnitList without clearing it, and the count read just before the loop decides
	 * how many units are consumed. That count must equal the number of units writeToParcel
	 * emitted, one per list entry, or every later read falls out of step.
	 */
	public void readFromParcel(Parcel srcParcel) {
		iErrorCode = srcParcel.readInt();
		iTotalPoiCount = srcParcel.readInt();
		iReceivedPoiCount = srcParcel.readInt();
		
		int i;
		for(i=0; i<iReceivedPoiCount; i++){
			PoiUnitWGS84Degree temp = new PoiUnitWGS84Degree();
			temp.readFromParcel(srcParcel);
			poiUnitList.add(temp);	
		}
		
		iSentPacketSize = srcParcel.readInt();
		iReceivedPacketSize = srcParcel.readInt();
	}

	public void writeToParcel(Parcel destParcel, int flag) {
		destParcel.writeInt(iErrorCode);
		destParcel.writeInt(iTotalPoiCount);
		destParcel.writeInt(iReceivedPoiCount);
		
		for(int i=0; i<this.poiUnitList.size(); i++){
			poiUnitList.get(i).writeToParcel(destParcel);
		}
		
		
		destParcel.writeInt(iSentPacketSize);
		destParcel.writeInt(iReceivedPacketSize);
	}
	
	public static final Parcelable.Creator<ResultOfSearchPoiWGS84Degree> CREATOR = new Parcelable.Creator<ResultOfSearchPoiWGS84Degree>() {  
		public ResultOfSearchPoiWGS84Degree createFromParcel(Parcel src) {
			ResultOfSearchPoiWGS84Degree myObj = new ResultOfSearchPoiWGS84Degree();
			myObj.readFromParcel(src);
			return myObj;
		}

		public ResultOfSearchPoiWGS84Degree[] newArray(int size) {
			return new ResultOfSearchPoiWGS84Degree[size];
		}
	};
}
