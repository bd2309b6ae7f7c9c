/*
 * A POI record with the same fields as the integer version, except that the four coordinates are
 * doubles. It serializes as two ints, four doubles and four strings. Data written by one of the
 * two record types therefore cannot be read by the other.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;

public class PoiUnitWGS84Degree {
	public int iUnitType;
	public int iSubCount;
	public double dDpX;
	public double dDpY;
	public double dQtX;
	public double dQtY;
	public String strPoiName;
	public String strPhoneNumber;
	public String strAddress;
	public String strPoiID;

	/**
	 * Resets every string to empty and every number to zero.
	 */
	public void clear() {
		strPoiID      = "";
		strAddress    = "";
		strPhoneNumber     = "";
		strPoiName         = "";
		iSubCount         = 0;
		dQtY             = 0;
		dQtX            = 0;
		dDpY              = 0;
		dDpX            = 0;
		iUnitType         = 0;
	}
	
	public PoiUnitWGS84Degree() {
		clear();
	}
	
	/**
	 * Reads two ints, then four doubles, then four strings, matching writeToParcel field for
	 * field.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iUnitType           = srcParcel.readInt();
		iSubCount           = srcParcel.readInt();
		dDpX                = srcParcel.readDouble();
		dDpY                = srcParcel.readDouble();
		dQtX                = srcParcel.readDouble();
		dQtY                = srcParcel.readDouble();
		strPoiName          = srcParcel.readString();
		strPhoneNumber      = srcParcel.readString();
		strAddress          = srcParcel.readString();
		strPoiID            = srcParcel.readString();
	}
	
	public void writeToParcel( Parcel destParcel ) {
		destParcel.writeInt( iUnitType );
		destParcel.writeInt( iSubCount );
		destParcel.writeDouble( dDpX );
		destParcel.writeDouble( dDpY);
		destParcel.writeDouble( dQtX );
		destParcel.writeDouble( dQtY);
		destParcel.writeString( strPoiName );
		destParcel.writeString( strPhoneNumber );
		destParcel.writeString( strAddress );
		destParcel.writeString( strPoiID );
	}
}
