/*
 * An error type that carries a numeric code and a message and extends RemoteException. It can
 * therefore be thrown from methods declared to throw only RemoteException.
 */
package com.pritabex.adpd.livesearchlib.common;

import android.os.RemoteException;
import android.util.Log;

public class LibException extends RemoteException {

	private static final long serialVersionUID = 1L;
	
	private int miErrCode = 0;
	/**
	 * The text is held only here, not passed to the superclass, and is read back through
	 * logAboutLibException.
	 */
	private String mstrMessege = "";
	
	public LibException( int errCode, String errMsg ) {
		miErrCode = errCode;
		mstrMessege = errMsg;
	}
	
	/**
	 * Overwrites both code and text, so one instance can be reused for a new error.
	 */
	public void setErrInfo( int errCode, String errMsg ) {
		miErrCode = errCode;
		mstrMessege = errMsg;
	}
	
	public int getErrCode() { return miErrCode; }
	
	/**
	 * For code 1021 this logs "LSL Error = 1021 ; lib: http connection error" under tag "LSL".
	 */
	public void logAboutLibException() {
		Log.e("LSL", "LSL Error = " + Integer.toString(miErrCode)+ " ; " + mstrMessege);
	}

}
