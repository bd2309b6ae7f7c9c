/*
 * Carries one request between navigation modules as a mutable record. It holds a requesting module
 * number from the MSG_ constants, a message type, five integer values, one string and the bDirSrch
 * flag. clear restores the empty state so an instance can be reused.
 */
package com.pritabex.sundo.inavi3d;

public class NaviMessage {
	private int ReqModule = 0;
	private NaviMsgType MsgType = NaviMsgType.MSG_MAX; 
	private int MsgVal1 = 0;
	private int MsgVal2 = 0;
	private int MsgVal3 = 0;
	private int MsgVal4 = 0;
	private int MsgVal5 = 0;
	/**
	 * The constructor's clear call replaces this initial string with null, so getStrVal1 returns
	 * null until setStrVal1 is called.
	 */
	private String MsgStr1 = new String();
	private boolean bDirSrch = false;
	
	public NaviMessage() {
		clear();
	}
	
	public void clear(){
		// Empty state: module MSG_NOT_USE, type MSG_MAX, zero values, null string, flag false.
		ReqModule = MSG_NOT_USE;
		MsgType = NaviMsgType.MSG_MAX;
		MsgVal1 = 0;
		MsgVal2 = 0;
		MsgVal3 = 0;
		MsgVal4 = 0;
		MsgVal5 = 0;
		MsgStr1 = null;
		bDirSrch = false;
	}
	
	public void setReqModule(int reqModule){
		ReqModule = reqModule;
	}
	
	public int getReqModule(){
		return ReqModule;
	}
	
	public void setMsgType(NaviMsgType msgType){
		MsgType = msgType;
	}
	
	public NaviMsgType getMsgType(){
		return MsgType;
	}
	
	public void setMsgVal1(int msgVal1){
		MsgVal1 = msgVal1;
	}
	
	public void setMsgVal2(int msgVal2){
		MsgVal2 = msgVal2;
	}
	
	public void setMsgVal3(int msgVal3){
		MsgVal3 = msgVal3;
	}
	
	public void setMsgVal4(int msgVal4){
		MsgVal4 = msgVal4;
	}
	
	public void setMsgVal5(int msgVal5){
		MsgVal5 = msgVal5;
	}
	
	public int getMsgVal1(){
		return MsgVal1;
	}
	
	public int getMsgVal2(){
		return MsgVal2;
	}
	
	public int getMsgVal3(){
		return MsgVal3;
	}
	
	public int getMsgVal4(){
		return MsgVal4;
	}
	
	public int getMsgVal5(){
		return MsgVal5;
	}
	
	public boolean isDirSrch(){
		return bDirSrch;
	}
	
	public void setDirSrch(boolean bdir){
		bDirSrch = bdir;
	}
	
	public String getStrVal1(){
		return MsgStr1;
	}
	
	public void setStrVal1(String strVal1){
		MsgStr1 = strVal1;
	}
	
	/**
	 * Module numbers stored by setReqModule; zero marks a message with no module.
	 */
	public static final int MSG_NOT_USE = 0;
	
	public static final int MSG_MMC		= 1;
	public static final int MSG_GUIDANCE 	= 2;
	public static final int MSG_DISPLAY 	= 3;
	public static final int MSG_RP 	= 4;
	public static final int MSG_SEARCH 	= 5;	
	public static final int MSG_MAIN = 6;
	public static final int MSG_ENV_CONFIG = 7;
	public static final int MSG_USER_REGPOINT = 8;
}
