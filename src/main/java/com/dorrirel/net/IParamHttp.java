/*
 * Describes one HTTP request: the scheme, host, port and path that make up the URL, the encoded
 * parameter string, the method name and any extra headers.
 */
package com.dorrirel.net;

import java.util.HashMap;

public interface IParamHttp {
	
	public abstract String GetRequestSSL();
	
	public abstract String GetRequestSvrURL();
	
	public abstract int GetRequestPort();
	
	public abstract String GetRequestURL();
	
	public abstract String MakeParam();
	
	public abstract String GetMethodType();
	
	public abstract HashMap<String, String> GetRequestHeader();
}
