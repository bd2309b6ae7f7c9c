package com.tw.quavato;

public class NativeAdmin {
	static {
		try {
			System.loadLibrary("naviadminsrch");
		} catch(Exception e) {
			
		}
	}
	
	public static final int DATA_TYPE_2D = 0;
	public static final int DATA_TYPE_3D = 1;
	
	/** Native 함수 설명.
	 * nativeSetBaseMapPath -> BaseMap 경로 String 타입, BaseMap Type
	 */
	public native void nativeSetBaseMapPath(String strPath, int nType );
	/**
	 * AdminManager decodes the returned bytes as EUC-KR text and trims them.
	 */
	public native byte[] nativeDoSrch(int nX, int nY );
	public native byte[] nativeGetGuName(int nX, int nY );
}
