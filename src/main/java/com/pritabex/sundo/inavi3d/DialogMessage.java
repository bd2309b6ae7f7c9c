/*
 * A plain holder for one dialog request: a status from the STAT_* set, a float mode from the
 * sequencing constants, a type, a reserved integer and the message text. The setters store values
 * without checking them against the constants.
 */
package com.pritabex.sundo.inavi3d;

public class DialogMessage {
	
	public static final int STAT_NONE = 0;
	public static final int STAT_SENT = 1;
	public static final int STAT_RECEIVED = 2;
	public static final int STAT_SHOWED = 3;

	public static final int SEQUENCIAL = 1;
	public static final int IGNORE_OTHER = 2;
	public static final int SEQUENCIAL_REMOVE = 3;
	
	private int Status = 0;
	private int nDlgFloatType = 1;
	private int nDlgType = 0;
	private int nTTS = 0;
	private int nReserved;
	
	private String strMsg;
	
	public DialogMessage() {
		Status = STAT_NONE;
		// The constructor overrides the field initializer, so a new instance starts with float
		// mode 3 (SEQUENCIAL_REMOVE), not 1.
		nDlgFloatType = SEQUENCIAL_REMOVE;
		nReserved = 0;
		strMsg = null;
	}
	
	public void setDlgStat(int stat) {
		Status = stat;
	}
	
	public int getDlgStat() {
		return Status;
	}	

	public void setDlgFloatType(int type) {
		nDlgFloatType = type;
	}
	
	public int getDlgFloatType() {
		return nDlgFloatType;
	}	

	public void setDlgType(int dlgType) {
		nDlgType = dlgType;
	}
	
	public int getDlgType() {
		return nDlgType;
	}

	public void setReserved(int reserved) {
		nReserved = reserved;
	}
	
	public int getReserved() {
		return nReserved;
	}
	
	public void setMessageStr(String strmsg) {
		strMsg = strmsg;
	}
	
	public String getMessageStr() {
		return strMsg;
	}	
}
