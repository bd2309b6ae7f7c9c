/*
 * A name paired with an address code. It is not Parcelable itself; ResultOfSearchLocalList calls
 * its read and write methods once per list entry.
 */
package com.pritabex.adpd.livesearchlib.data;

import android.os.Parcel;

public class LocalInfo {
	public String strName;
	public String strAddrCode;

	/**
	 * Uses empty strings rather than null, so a fresh instance writes two empty strings.
	 */
	public void clear() {
		strName             = "";
		strAddrCode        = "";
	}
	
	public LocalInfo() {
		clear();
	}
	
	/**
	 * Must read in the same order writeToParcel writes: name first, then address code.
	 */
	public void readFromParcel( Parcel srcParcel ) {
		strName              = srcParcel.readString();
		strAddrCode         = srcParcel.readString();
	}
	
	public void writeToParcel( Parcel destParcel ) {
		destParcel.writeString( strName );
		destParcel.writeString( strAddrCode );
	}
}
