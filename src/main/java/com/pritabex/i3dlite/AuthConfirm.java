/*
 * Java side of native authentication calls. The static block loads the "route" library when the
 * class is initialized. If the library is missing, initialization fails with UnsatisfiedLinkError
 * before any native method can run.
 */
package com.pritabex.i3dlite;

public class AuthConfirm {
    
 public AuthConfirm() { }
    
 static {
     System.loadLibrary("route");
 }
 
 public native int AuthMatch(Object ArgAuthInfo,String ArgUserName, AuthInfo ArgAuthObj);
 public native DevinfoObj GetDevInfoUUID(Object ArgAuthInfo,  String Articlas);
 public native String GetAuthInfo(Object ArgAuthInfo,  String AuthCode);
 public native int SetAuthInfo(Object ArgAuthInfo,  String AuthCode, String AuthInfo);
 public native String DeviceInfo(Object ArgAuthInfo, AuthInfo ArgAuthObj);
	
}
