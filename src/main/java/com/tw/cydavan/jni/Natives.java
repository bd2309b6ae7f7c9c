/*
 * Declares the Java side of the native map-matching library. A static initializer loads the
 * library once, when the class is first initialized. Every method is a native instance method, so
 * callers need a Natives object. Data crosses the boundary as primitives, strings, caller-supplied
 * byte arrays, and the dataset objects _MMCInfo, _GPSInfo, _SensorRawData and the link and node
 * records.
 */
package com.tw.cydavan.jni;

import com.tw.cydavan.dataset._GPSInfo;
import com.tw.cydavan.dataset._MMCInfo;
import com.tw.cydavan.dataset._MRLinkRecord;
import com.tw.cydavan.dataset._MRNodeRecord;
import com.tw.cydavan.remote.mapmatch.SATInfo;
import com.tw.cydavan.dataset._SensorRawData;

public class Natives {

    public static final String TAG = "jni-mapmatch";

    static {
    	// Printed before the load, so the message appears even when loadLibrary throws.
    	System.out.println("loading JNI lib using absolute path");
    	// System.loadLibrary maps the name to a platform file such as libmapmatch.so and searches
    	// the library path. If that fails it raises UnsatisfiedLinkError, and the class cannot be
    	// initialized, so no method here can be called.
    	System.loadLibrary("mapmatch");
    }
    
    /**
     * JNI binds these by the class name com.tw.cydavan.jni.Natives and the method names. They are
     * instance methods, so an instance of Natives is needed to call them.
     */
    public native int nativeMapMatch(boolean bSimulation, int nProcessSeconds);

    public native void nativeStopMapMatch();

    public native int nativeInitMap(String a_Path);

    public native int nativeSetRouteTable(byte[] a_pRouteTable, int nSize);
    
    public native int nativeSetRouteTableInDirect(String strIndex);

    public native void nativeClearRouteTbl();
    
    /**
     * mapmatch 測試用log檔路徑
     * @param a_Path
     * @return
     */
    public native int nativeSetLogFileName(String a_Path);
    
	public native int nativeSetNMEAData(String a_pNaminoBuf, int a_nMode);

    public native void nativeSetUseCNModule(boolean b_USeCN);

    public native void nativeSetLastDpCoordinate(int current_DrLon,int current_DrLat,int current_Height);
	
	public native int nativeGetLinkCollection(byte[] pData);
	
    public native int nativeGetLogCollection(byte[] pData);

	public native int nativeSetLocationData(int nTime_y, int nLat, int nLong, int nHeight, short m_dwDir, short m_dwSpeed, byte[] dataToSet);
	
	public native void nativeSetSimulatePos(int nPos);

	public native int nativeGetSimulatePos();

	public native void nativeChangeLink();

	public native void nativeSetSimulateStartStop(boolean bStart);

	public native void nativeSetSimulatePause(boolean bPause);
	
	public native void nativeSetSimulateSpeed(int a_nSimSpeed);
		
	public native void nativeSetSimulatePercentage(int a_nPercentage);
	
	public native boolean nativeGetSimulatePause();
	
	public native void nativeSetCRoadSkipMode(boolean bSkip);

	public native void nativeSetUseVDrive(boolean bSet);

	public native void nativeSetUseDRSolution(boolean bSet);

	/**
	 * _MMCInfo and _GPSInfo have only public fields and a default constructor, so native code that
	 * builds them must set fields by name. Renaming, retyping or moving these classes breaks the
	 * binding at run time.
	 */
	public native _MMCInfo nativeGetMMCInfo();

	public native int nativeStartGravity(String dataPath, String logPath);

	public native int nativeStopGravity();

	public native int nativeSetUseSensorStatus(boolean bSet, int sensibility);

	public native int nativeGetSensorAction();
	
	public native boolean nativeGetUseSensor();

	public native boolean nativeSetDRMString(String drmStr);

	public native String nativeGetMapmatchVersion();
	
	public native int nativeGetGPSUpdateTime();

	public native _GPSInfo nativeGetGPSInfo();

	public native SATInfo nativeGetSATInfo();

	public native void nativeGetSATInfoArray(String s);
	
	public native void nativeSetGPSJumpOutOfTunnel(boolean bEnable);

	public native void nativeSetIsEscapeLinkNowFlag(boolean bEnable);

	public native boolean nativeGetIsEscapeLinkNowFlag();
	
	/**
	 * Unlike nativeGetMMCInfo, this call returns only a boolean and receives four caller-created
	 * objects instead of building a new one.
	 */
	public native boolean nativeGetMMCInfoEx(_MMCInfo psMMCInfo, _MRLinkRecord current_link, _MRNodeRecord CN_sroad_From_node, _MRNodeRecord CN_sroad_this_node);

	public native void nativeSetConfigureMMC(boolean bUseMMC, boolean bDebug, boolean bOption);

	public native void nativeSetLastPosSavedInZone(boolean bSet);
	
	public native int nativeSetSensorData(_SensorRawData rawData);

	public native int nativeStopLogging();
}
