/*
 * A POI record with integer coordinates. It serializes as six ints followed by four strings, and
 * readFromParcel must consume them in exactly that order. ResultOfSearchPoiInaviRegular stores
 * these in its list and delegates to these two methods for each one.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;

public class PoiUnitInaviRegular {
	public int iUnitType;
	public int iSubCount;
	public int iDpX;
	public int iDpY;
	public int iQtX;
	public int iQtY;
	public String strPoiName;
	public String strPhoneNumber;
	public String strAddress;
	public String strPoiID;

	/**
	 * Strings become empty rather than null and every integer becomes 0.
	 */
	public void clear() {
		strPoiID      = "";
		strAddress    = "";
		strPhoneNumber     = "";
		strPoiName         = "";
		iQtY              = 0;
		iQtX               = 0;
		iDpY              = 0;
		iDpX               = 0;
		iSubCount         = 0;
		iUnitType         = 0;
	}
	
	public PoiUnitInaviRegular() {
		clear();
	}
	
	/**
	 * Field order mirrors writeToParcel; swapping two reads such as iDpX and iDpY would silently
	 * transpose the values without any error.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		iUnitType         = srcParcel.readInt();
		iSubCount     = srcParcel.readInt();
		iDpX          = srcParcel.readInt();
		iDpY          = srcParcel.readInt();
		iQtX          = srcParcel.readInt();
		iQtY          = srcParcel.readInt();
		strPoiName        = srcParcel.readString();
		strPhoneNumber            = srcParcel.readString();
		strAddress            = srcParcel.readString();
		strPoiID              = srcParcel.readString();
	}
	
	/**
	 * Layout: iUnitType, iSubCount, iDpX, iDpY, iQtX, iQtY, then name, phone, address and id.
	 */
	public void writeToParcel( Parcel destParcel ) {
		destParcel.writeInt( iUnitType );
		destParcel.writeInt( iSubCount );
		destParcel.writeInt( iDpX );
		destParcel.writeInt(iDpY );
		destParcel.writeInt(iQtX );
		destParcel.writeInt(iQtY );

		destParcel.writeString( strPoiName );
		destParcel.writeString( strPhoneNumber );
		destParcel.writeString( strAddress );
		destParcel.writeString( strPoiID );
	}
}
