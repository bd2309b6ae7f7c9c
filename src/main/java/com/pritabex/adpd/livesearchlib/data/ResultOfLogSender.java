/*
 * A Parcelable result made of three ints: an error code and the sent and received packet sizes.
 * CREATOR makes an empty instance and fills it through readFromParcel, which reads the three ints
 * in the order writeToParcel writes them.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;
import android.os.Parcelable;

public class ResultOfLogSender implements Parcelable {
	/**
	 * Creates the object with all zeros and then reads the parcel into it.
	 */
	public static final Parcelable.Creator<ResultOfLogSender> CREATOR = new Parcelable.Creator<ResultOfLogSender>() {
		public ResultOfLogSender createFromParcel (Parcel srcParcel) {
			ResultOfLogSender myObj = new ResultOfLogSender();
			myObj.readFromParcel( srcParcel );
			
			return myObj;
		}

		public ResultOfLogSender[] newArray(int size) {
			return new ResultOfLogSender[size];
		}
	};

	public int iErrorCode;
	public int iSentPacketSize;
	public int iReceivedPacketSize;


	public ResultOfLogSender() {
		iErrorCode = 0;
		iSentPacketSize = 0;
		iReceivedPacketSize = 0;
		clear();
	}

	/**
	 * A plain field copy; only primitives are involved.
	 */
	public ResultOfLogSender(ResultOfLogSender result) {
		iErrorCode = result.iErrorCode;
		iSentPacketSize = result.iSentPacketSize;
		iReceivedPacketSize = result.iReceivedPacketSize;
	}

	public void clear() {
		iErrorCode          = 0;
		iSentPacketSize     = 0;
		iReceivedPacketSize = 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order: error code, sent size, received size.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iErrorCode          = srcParcel.readInt();
		iSentPacketSize     = srcParcel.readInt();
		iReceivedPacketSize = srcParcel.readInt();
	}
	
    @Override
	public void writeToParcel( Parcel destParcel, int flags ) {
		destParcel.writeInt( iErrorCode );
		destParcel.writeInt( iSentPacketSize );
		destParcel.writeInt( iReceivedPacketSize );
	};

}
