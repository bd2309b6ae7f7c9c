/*
 * A Parcelable POI search result: an error code, two counts, a list of PoiUnitInaviRegular records
 * and two packet sizes. The parcel layout is three ints, then the records, then the two sizes. The
 * record count is taken from iReceivedPoiCount on read but from the list size on write, so the two
 * must agree.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ResultOfSearchPoiInaviRegular implements Parcelable {
	public static final Parcelable.Creator<ResultOfSearchPoiInaviRegular> CREATOR = new Parcelable.Creator<ResultOfSearchPoiInaviRegular>() {
		public ResultOfSearchPoiInaviRegular createFromParcel (Parcel srcParcel) {
			ResultOfSearchPoiInaviRegular myObj = new ResultOfSearchPoiInaviRegular();
			myObj.readFromParcel( srcParcel );
			
			return myObj;
		}

		public ResultOfSearchPoiInaviRegular[] newArray(int size) {
			return new ResultOfSearchPoiInaviRegular[size];
		}
	};

	public int iErrorCode;
	public int iTotalPoiCount;
	public int iReceivedPoiCount;
	/**
	 * Created in the default constructor and emptied in place by clear().
	 */
	public ArrayList<PoiUnitInaviRegular> poiUnitList;
	
	public int iSentPacketSize;
	public int iReceivedPacketSize;


	public ResultOfSearchPoiInaviRegular() {
		iErrorCode = 0;
		iTotalPoiCount = 0;
		iReceivedPoiCount = 0;
		poiUnitList = new ArrayList<PoiUnitInaviRegular>();
		iSentPacketSize = 0;
		iReceivedPacketSize = 0;
		clear();
	}

	/**
	 * Copies the list reference rather than its entries, so both objects share one list and
	 * clear() on either empties it for both.
	 */
	public ResultOfSearchPoiInaviRegular(ResultOfSearchPoiInaviRegular result) {
		iErrorCode = result.iErrorCode;
		iTotalPoiCount = result.iTotalPoiCount;
		iReceivedPoiCount = result.iReceivedPoiCount;
		poiUnitList = result.poiUnitList;
		iSentPacketSize = result.iSentPacketSize;
		iReceivedPacketSize = result.iReceivedPacketSize;
	}

	/**
	 * Leaves iSentPacketSize and iReceivedPacketSize unchanged.
	 */
	public void clear() {
		poiUnitList.clear();
		iErrorCode          = 0;
		iTotalPoiCount      = 0;
		iReceivedPoiCount   = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * Reads the three header ints, then the records, then the two packet sizes, mirroring
	 * writeToParcel.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iErrorCode          = srcParcel.readInt();
		iTotalPoiCount      = srcParcel.readInt();
		iReceivedPoiCount   = srcParcel.readInt();
		
		// Appends to poiUnitList without clearing it first, one record of six ints and four
		// strings per pass.
		for ( int i = 0; i < iReceivedPoiCount; i++ ) {
			PoiUnitInaviRegular item = new PoiUnitInaviRegular(); 
			item.readFromParcel( srcParcel );
			poiUnitList.add( item );
		}
		iSentPacketSize     = srcParcel.readInt();
		iReceivedPacketSize = srcParcel.readInt();
	}
	
    @Override
	public void writeToParcel( Parcel destParcel, int flags ) {
		destParcel.writeInt( iErrorCode );
		destParcel.writeInt( iTotalPoiCount );
		destParcel.writeInt( iReceivedPoiCount );
		
		// The number of records written is poiUnitList.size(), not iReceivedPoiCount.
		for ( int i = 0; i < poiUnitList.size(); i++ ) {
			poiUnitList.get( i ).writeToParcel( destParcel );
		}

		// Written after the records, so the reader reaches them only if it consumed exactly as
		// many records as were written.
		destParcel.writeInt( iSentPacketSize );
		destParcel.writeInt( iReceivedPacketSize );
	};

}
