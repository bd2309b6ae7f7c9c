package com.tw.cydavan.remote.mapmatch;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * PRN is not written to or read from the parcel, so a received copy keeps its own PRN array.
 */
public class SATInfo implements Parcelable {
	
	private static final int GPS_CHANNEL_NUM = 64;

	public byte[] IsUsed = new byte[GPS_CHANNEL_NUM];      /* Used flag */
    public byte[] EAngle = new byte[GPS_CHANNEL_NUM];      /* It's elevation angle, Max=90 (how high) */
    public long[] BAngle = new long[GPS_CHANNEL_NUM];      /* It's Bearing Angle, Max=360 (direction) */
    public byte[] PRN = new byte[GPS_CHANNEL_NUM];         /* It's Satellite Nunmber */
    public short ViewSatNo;                             /* Sum of View Sattelite, Max=12 */
    public byte Dimension;                                 /* If 3 then get the height, if 0 then not available */

	public static final Creator<SATInfo> CREATOR = new Creator<SATInfo>(){

	    public SATInfo createFromParcel( Parcel in ) {
	    	return new SATInfo( in );
	    }

	    public SATInfo[] newArray( int size ) {
	        return new SATInfo[size];
	    }
	    
	};
	
    public SATInfo()  {
    }
    
	private SATInfo( Parcel in ) {
		
		this.readFromParcel( in );
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// Write order must match readFromParcel exactly; Parcel has no field tags.
		dest.writeByteArray( IsUsed );
		dest.writeByteArray( EAngle );
		dest.writeLongArray( BAngle );
		dest.writeInt( ViewSatNo );
		dest.writeByte( Dimension );
	}
	
	public void readFromParcel( Parcel in ) {

		// readByteArray and readLongArray fill the existing arrays and throw if the parcelled
		// length differs, so every array must stay GPS_CHANNEL_NUM (64) long on both sides.
		in.readByteArray( IsUsed );
		in.readByteArray( EAngle );
		in.readLongArray( BAngle );
		// Sent as int and cast back, so values outside the short range wrap.
		ViewSatNo = (short)in.readInt();
		Dimension = in.readByte();
	}
}
