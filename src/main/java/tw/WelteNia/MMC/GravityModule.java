/*
 * Connects Android motion sensors to a native navigation engine reached through Natives, and
 * reports status as enum ordinals. The constructor fills a status record with defaults and then
 * starts in GPS-only mode. startGravity chooses a mode and calls initializeGravity, which starts
 * the native side and posts MSG_GRAVITY to the handler; in sensor mode it then registers one
 * listener for the magnetic, accelerometer and orientation sensors. The listener stores each
 * reading through synchronized setters, and once fresh magnetic and acceleration readings are both
 * present, setSensorData rescales them and passes them to native code at most about every 55 ms.
 */
package tw.WelteNia.MMC;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.tw.cydavan.dataset.GravitySensorStatus;
import com.tw.cydavan.dataset.GravitySensorStatus.ActionStatus;
import com.tw.cydavan.dataset.GravitySensorStatus.DataSource;
import com.tw.cydavan.dataset.GravitySensorStatus.ErrorStatus;
import com.tw.cydavan.dataset.GravitySensorStatus.SensibilityStatus;
import com.tw.cydavan.dataset.GravitySensorStatus.UseStatus;
import com.tw.cydavan.dataset._GPSInfo;
import com.tw.cydavan.dataset._SensorRawData;
import com.tw.cydavan.jni.Natives;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GravityModule {
	SensorManager sm = null;
	SensorEventListener sensL = null;
	Sensor magSensor;
	Sensor accSensor;
	Sensor oriSensor;

	GravitySensorStatus sensorStatus = new GravitySensorStatus();

	float magX;
	float magY;
	float magZ;
	float accX;
	float accY;
	float accZ;
	int azimuth = 0;
	int roll = 0;
	int pitch = 0;
	/**
	 * Set only when nativeStartGravity returned a nonnegative value; it gates both setNMEAData and
	 * the push in setSensorData.
	 */
	boolean bStarting = false;
	boolean bUseSensor = false;
	/**
	 * The ready flags are set by the setters and cleared after each push and by endGravity, so
	 * every push needs a new magnetic and a new acceleration reading.
	 */
	boolean bReadyMagnetic = false;
	boolean bReadyAcceleration = false;
	boolean bReadyOrientation = false;
	
	private Handler mmcHandler = null;

	public boolean bUsingSensor() {
		return (bStarting && bUseSensor);
	}

	private class GravityListener implements SensorEventListener {
		@Override
		public void onSensorChanged(SensorEvent event) {
			
			// Events are matched against the sensor objects cached in startGravity; an event from
			// any other sensor only re-checks the ready flags.
			if(event.sensor.equals(magSensor)) {
				setMagneticValue(event.values[0], event.values[1], event.values[2]);
			}
			else if(event.sensor.equals(accSensor)) {
				// Dividing by oneG turns m/s² into units of g, so a reading of 9.8 becomes 1.0.
				setAccelValue(event.values[0]/oneG, event.values[1]/oneG, event.values[2]/oneG);
			}
			else if(event.sensor.equals(oriSensor)) {
				setOrientationValue((int)event.values[0], (int)event.values[1], (int)event.values[2]);
			}
		
			// Orientation is not required here; each push uses the latest azimuth, roll and pitch,
			// however old they are.
			if(bReadyMagnetic && bReadyAcceleration) {
				setSensorData();
			}
		}
	
		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}
	}

	final static float oneG = 9.8f;
	long prevTimeMilli;
	Natives natives;

	public GravityModule(Context applicationContext, Handler handler, Natives mmNatives) {
		// These fixed strings make the constructor always pick NO_USE_SENSOR and SENSIBILITY_HIGH.
		String strUseSensor = "off"; 
		String strSensitivity = "high";
		mmcHandler = handler;
		sensorStatus.actionStatus = ActionStatus.ACTION_STOP; // 초기 초기값를 정지 상태로
		sensorStatus.dataSource = DataSource.FROM_DEVICE; // fixed as from device
		sensorStatus.errorStatus = ErrorStatus.NO_ERROR;
		if (strUseSensor.equals("off"))
			sensorStatus.useStatus = UseStatus.NO_USE_SENSOR;
		else
			sensorStatus.useStatus = UseStatus.USE_SENSOR;
		if (strSensitivity.equals("normal"))
			sensorStatus.sensibilityStatus = SensibilityStatus.SENSIBILITY_NORMAL;
		else
			sensorStatus.sensibilityStatus = SensibilityStatus.SENSIBILITY_HIGH;

		prevTimeMilli = System.currentTimeMillis();
		this.natives = mmNatives;
		sm = (SensorManager) applicationContext.getSystemService(applicationContext.SENSOR_SERVICE);
		if (sm == null)
			sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
		sensL = new GravityListener();
		// The handler is assigned before this call because a successful native start posts
		// MSG_GRAVITY during construction.
		startGravity("GPS ONLY", "dummy");
	}

	@Override
	protected void finalize() throws Throwable {
		sm.unregisterListener(sensL);
	}

	private synchronized void setSensorData() {
		long curTimeMilli = System.currentTimeMillis();
		// Calls under 55 ms apart return without clearing the ready flags, so the next event
		// retries; with events 20 ms apart, pushes land about every 60 ms.
		int timeGap = (int)(curTimeMilli - prevTimeMilli);
		if(timeGap < 55)
			return;
		prevTimeMilli = curTimeMilli;
			
		if(bStarting == true) {
			String buf;
			_SensorRawData rawData = new _SensorRawData();
			// remap device axes: Y and Z are swapped for both magnetic and accel values
			rawData.mx = (int)(-magX * 3.0f);
			// Magnetic values are negated and tripled, so magX of 10.0 gives mx of -30.
			rawData.my = (int)(-magZ * 3.0f);
			rawData.mz = (int)(-magY * 3.0f);
			// Acceleration in g is offset from 4 and scaled by 220: 1.0 gives 660 and 0 gives 880,
			// which stays positive for readings below 4 g.
			rawData.ax = (int)((4 - accX) * 220.0f);
			rawData.ay = (int)((4 - accZ) * 220.0f);    // convert accel Z axis to Y axis
			rawData.az = (int)((4 - accY) * 220.0f);
			rawData.azimuth = azimuth;
			rawData.roll = roll;
			rawData.pitch = pitch;
			// This is the real gap since the previous push and is always at least 55.
			rawData.magTimeInterval = timeGap;
			this.natives.nativeSetSensorData(rawData);
	
			SimpleDateFormat sdf = new SimpleDateFormat("HHmmss");
	        Date now = new Date(curTimeMilli);
			// The text line has the form $PTWNS, then the HHmmss time, the gap, the azimuth, the
			// six scaled values and two fixed fields, ending in CRLF.
			buf="$PTWNS,"+sdf.format(now)+","+timeGap+","+rawData.azimuth+","
			+rawData.mx+","
			+rawData.my+","
			+rawData.mz+","
			+rawData.ax+","
			+rawData.ay+","
			+rawData.az+","
			+"NNNNNN"+","
			+"000000"	//reserved
			+"\r\n";

			bReadyMagnetic  = false;
			bReadyAcceleration = false;
			bReadyOrientation = false;
		} else {
			Log.e("Gravity", "Sensor is not Ready!!!!!!!!!!!!!!!!!!!");
		}
	}

	private synchronized void setAccelValue(float x, float y, float z) {
		accX = x;
		accY = y;
		accZ = z;
		
		bReadyAcceleration = true;
	}

	private synchronized void setMagneticValue(float x, float y, float z) {
		magX = x;
		magY = y;
		magZ = z;
		bReadyMagnetic = true;
	}

	private synchronized void setOrientationValue(int azimuthValue, int rollValue, int pitchValue) {
		azimuth = azimuthValue;
		roll = rollValue;
		pitch = pitchValue;
		bReadyOrientation = true;
	}

	/**
	 * NMEA text reaches native code only while started; otherwise the result is 0.
	 */
	public int setNMEAData(String src, int dwCount) {
		if (!bStarting)
			return 0;
		return this.natives.nativeSetNMEAData(src, dwCount);
	}

	/**
	 * The sensitivity is always reset to HIGH. Unknown modes leave the use flags and the data
	 * source unchanged, and LOGRUN leaves useStatus unchanged.
	 */
	public int initializeGravity(String mode, String logFileName) {
		int nRet;

		sensorStatus.sensibilityStatus = SensibilityStatus.SENSIBILITY_HIGH;
		
		if (mode.equals("GPS_SENSOR")) {
			sensorStatus.useStatus = UseStatus.USE_SENSOR;
			bUseSensor = true;
			sensorStatus.dataSource = DataSource.FROM_DEVICE;
		} else if (mode.equals("GPS ONLY")) {
			sensorStatus.useStatus = UseStatus.NO_USE_SENSOR;
			bUseSensor = false;
			sensorStatus.dataSource = DataSource.FROM_DEVICE;
		} else if (mode.equals("LOGRUN")) {
			bUseSensor = false;
			sensorStatus.dataSource = DataSource.FROM_LOG;
		}
		
		nRet = this.natives.nativeStartGravity(mode, logFileName);
	
		if(nRet >= 0)
			bStarting = true;
		else
			bStarting = false;
		
		if (bStarting) {
			// MSG_GRAVITY is posted only on a successful start and carries whether sensors are in
			// use.
			Message msg = mmcHandler.obtainMessage(MMCModule.MSG_GRAVITY);
			Bundle data = new Bundle();
			data.putBoolean("bIsSensor", (sensorStatus.useStatus == UseStatus.USE_SENSOR));			
			msg.setData(data);
			mmcHandler.sendMessage(msg);			
		}

		return nRet;
	}

	public int startGravity(String mode, String logFileName) {
		// GPS_SENSOR is kept only if useStatus is already USE_SENSOR, which a direct
		// initializeGravity("GPS_SENSOR", ...) call sets; otherwise it is treated as GPS ONLY.
		if (sensorStatus.useStatus==UseStatus.NO_USE_SENSOR && mode.equals("GPS_SENSOR")) mode = "GPS ONLY";		
		int ans = this.initializeGravity(mode, logFileName);		
		if (ans < 0) {
			return ans;
		} else {
			// Successful non-sensor modes return 0 rather than the native result.
			if (!mode.equals("GPS_SENSOR")) {
				return 0;
			} else {
				// If sensor mode did not take effect, the error is recorded and the native side is
				// restarted in GPS-only mode, and that result is returned.
				if (bUseSensor == false) {
					sensorStatus.errorStatus = ErrorStatus.SENSOR_INIT_FAIL;
					return this.initializeGravity("GPS ONLY", "dummy");
				}
				// Success is recorded first, and any later lookup or registration failure
				// overwrites it. Sensors are looked up once and then cached for later calls.
				sensorStatus.errorStatus = ErrorStatus.SENSOR_INIT_SUCCESS;
				if(oriSensor == null) {
	    			oriSensor = sm.getDefaultSensor(Sensor.TYPE_ORIENTATION);
	    			if(oriSensor == null)
	    				sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
	    		}
	    		if(accSensor == null) {
	    			accSensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    			if(accSensor == null)
	    				sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
	    		}
	    		if(magSensor == null) {
	    			magSensor = sm.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	    			if(magSensor == null)
	    				sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
	    		}
	    		
	    		// Magnetic and accelerometer data use the faster game rate, while orientation uses
	    		// the slower normal rate.
	    		if(sm.registerListener(sensL, magSensor, SensorManager.SENSOR_DELAY_GAME)==false)
	    			sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
	    		if(sm.registerListener(sensL, accSensor, SensorManager.SENSOR_DELAY_GAME)==false)
	    			sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
	    		if(sm.registerListener(sensL, oriSensor, SensorManager.SENSOR_DELAY_NORMAL)==false)
	    			sensorStatus.errorStatus = ErrorStatus.SENSOR_HW_ERROR;
				return ans;
			}
		}
	}

	/**
	 * Clearing bStarting makes setNMEAData return 0 and makes any later push log an error instead.
	 */
	public void endGravity() {
		bStarting = false;
		bReadyMagnetic = false;
		bReadyAcceleration = false;
		bReadyOrientation = false;
		
		sm.unregisterListener(sensL, oriSensor);
		sm.unregisterListener(sensL, magSensor);
		sm.unregisterListener(sensL, accSensor);
	}

	public _GPSInfo getGPSInfo() {
		return this.natives.nativeGetGPSInfo();
	}

	/**
	 * Native codes 0 to 3 map to actions, and any other code counts as MOVING. The returned
	 * ordinal depends on the enum's declaration order, not on the native code.
	 */
	public int getSensorActionStatus() {
		int nSensorStatus = this.natives.nativeGetSensorAction();
		switch (nSensorStatus) {
			case 0:	sensorStatus.actionStatus = ActionStatus.ACTION_MOVING;
					break;
			case 1:	sensorStatus.actionStatus = ActionStatus.ACTION_LEFT_TURN;
					break;
			case 2:	sensorStatus.actionStatus = ActionStatus.ACTION_RIGHT_TURN;
					break;
			case 3:	sensorStatus.actionStatus = ActionStatus.ACTION_STOP;
					break;
			default:sensorStatus.actionStatus = ActionStatus.ACTION_MOVING;
					break;
		}

		return sensorStatus.actionStatus.ordinal();
	}

	/**
	 * This and the following getters return ordinals, so callers depend on the declaration order
	 * of each enum.
	 */
	public int getSensorErrorStatus() {
		return sensorStatus.errorStatus.ordinal();
	}

	public int getSensorUseStatus() {
		return sensorStatus.useStatus.ordinal();
	}

	public int getSensorSensiblityStatus() {
		return sensorStatus.sensibilityStatus.ordinal();
	}
}
