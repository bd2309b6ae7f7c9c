/*
 * Declares JNI entry points into the native tconnector library, which the static block loads once
 * when the class is initialized, plus public static int fields shared by every caller with their
 * starting values.
 */
package com.pritabex.i3dlite.tcon;

/**
 * TConnector <br>
 * <p>
 * tconnector 네이티브 라이브러리 연동 클래스
 * </p>
 */
public class TConnector {
	public static final int SERVER_OFF = 0;
	public static final int SERVER_ON = 1;
	/**
	 * Starts at -1, which matches neither SERVER_OFF nor SERVER_ON, so it reads as unknown until
	 * something assigns it.
	 */
	public static int serverStatus = -1;
	
	public static int sockfd = -1;
	public static int cttfd = 0;
	public static int rtmfd = 0;
	
	public static int r_statfd = 0;
	public static int r_cttfd = 0;
	public static int r_rtmfd = 0;
	public static int r_scttfd = 0;
	
	public static int r_cttsize = 0;
	public static int r_rtmsize = 0;
	public static int r_scttsize = 0;
	
	public native int initTestResource();
	public native int initTCONResource();
	public native int startServer();
	public native int stopServer();
	public native int uploadSpeed(int ver, byte[] data, int dataLen, int time, int battery, int delay);
	public native int uploadRTM(int ver, byte[] data, int dataLen, int time, int battery, int delay);
	public native int initSharedMemory(int shmid, int size);
	public native byte[] getCTTData(int from, int to, int idx);
	public native byte[] getRTMData(int from, int to, int idx);
	public native int closeTFSocket(int id);
	public native int initStatResource();
	public native int uploadStat(int epoch, int battery);
	public native int uploadStatistics(int ver, int battery);
	public native int commandToTF(int type, int idx, int from, byte c);
	public native int routeSearch(int sx, int sy, byte[] arrCode, int arrSize, byte[] regCode, int regSize, byte[] time);
	static {
        // If the library cannot be found, class initialization fails with UnsatisfiedLinkError and
        // no native method here can be called.
        System.loadLibrary("tconnector");
	}
}
