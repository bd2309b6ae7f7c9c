/*
 * Declares shutdown, stop-and-release, and a string command call that returns a string.
 */
package com.pritabex.sundo.inavi3d.NaviInterface;

public interface INaviAppInterface {
	public boolean ShutdownInavi();    
	public boolean StopINaviAndReleaseResource();
	public String  SendMessage(String strMsgCmd);
}
