/*
 * A Parcelable list result: an error code, two counts and a list of LocalInfo entries. The three
 * ints are written first and then each entry is written by LocalInfo.writeToParcel. The reader
 * trusts iReceivedPoiCount to know how many entries follow.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResultOfSearchLocalList implements Parcelable {
	public static final Parcelable.Creator<ResultOfSearchLocalList> CREATOR = new Parcelable.Creator<ResultOfSearchLocalList>() {
		public ResultOfSearchLocalList createFromParcel (Parcel srcParcel) {
			ResultOfSearchLocalList myObj = new ResultOfSearchLocalList();
			myObj.readFromParcel( srcParcel );
			
			return myObj;
		}

		public ResultOfSearchLocalList[] newArray(int size) {
			return new ResultOfSearchLocalList[size];
		}
	};

	public int iErrorCode;
	public int iTotalPoiCount;
	public int iReceivedPoiCount;
	/**
	 * Created once in the constructor; clear() empties it in place rather than replacing it.
	 */
	public ArrayList<LocalInfo> localInfoList;


	public ResultOfSearchLocalList() {
		iErrorCode = 0;
		iTotalPoiCount = 0;
		iReceivedPoiCount = 0;
		localInfoList = new ArrayList<LocalInfo>();
		clear();
	}

	/**
	 * Empties the list and zeroes all three counters.
	 */
	public void clear() {
		localInfoList.clear();
		iErrorCode          = 0;
		iTotalPoiCount      = 0;
		iReceivedPoiCount   = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the three counts, then exactly iReceivedPoiCount entries of two strings each.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iErrorCode          = srcParcel.readInt();
		iTotalPoiCount      = srcParcel.readInt();
		iReceivedPoiCount   = srcParcel.readInt();
		
		// Appends to the existing list without clearing it; an instance from CREATOR starts empty.
		// The count must equal the writer's list size: with a count of 3 and only 2 entries
		// written, the third read runs past the data.
		for ( int i = 0; i < iReceivedPoiCount; i++ ) {
			LocalInfo item = new LocalInfo(); 
			item.readFromParcel( srcParcel );
			localInfoList.add( item );
		}
	}
	
    @Override
	public void writeToParcel( Parcel destParcel, int flags ) {
		destParcel.writeInt( iErrorCode );
		destParcel.writeInt( iTotalPoiCount );
		destParcel.writeInt( iReceivedPoiCount );
		
		// Writes one entry per list element, regardless of iReceivedPoiCount.
		for ( int i = 0; i < localInfoList.size(); i++ ) {
			localInfoList.get( i ).writeToParcel( destParcel );
		}
	};

}
