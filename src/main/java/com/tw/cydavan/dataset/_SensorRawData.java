package com.tw.cydavan.dataset;

/**
 * One sample of the magnetic and acceleration sensors and the orientation, handed to the map
 * matcher (Natives.nativeSetSensorData).
 */
public class _SensorRawData {
	public int mx, my, mz;
	public int ax, ay, az;
	public int azimuth, roll, pitch;
	public int magTimeInterval;	// ms since the previous sample
}
