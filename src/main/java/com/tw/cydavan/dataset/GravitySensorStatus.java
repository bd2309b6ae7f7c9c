package com.tw.cydavan.dataset;

/**
 * Gravity sensor status and setting.
 */
public class GravitySensorStatus {
	
	/**
	 * No constructor sets the fields below, so each one stays null until assigned.
	 */
	public enum ActionStatus {
		ACTION_MOVING,
		ACTION_LEFT_TURN,
		ACTION_RIGHT_TURN,
		ACTION_STOP
	}
	
	public enum SensibilityStatus {
		SENSIBILITY_NORMAL,
		SENSIBILITY_HIGH
	}
	
	public enum DataSource {
		FROM_DEVICE,        //get data from device.
		FROM_LOG             //get data from log.
	}
	
	public enum UseStatus {
		NO_USE_SENSOR,   //Not use sensor
		USE_SENSOR           //Use sensor
	}
	
	/**
	 * Progress states (INITIALIZING, INIT_SUCCESS) share this enum with failures, so NO_ERROR is
	 * not the only non-failure value.
	 */
	public enum ErrorStatus {
		NO_ERROR,     // No error.
		SENSOR_INIT_FAIL,           //Initialize fail.
		SENSOR_INITIALIZING, 		//Initializing
		SENSOR_INIT_SUCCESS,		//Initialize succeeded.
		INVALID_LOG_PATH,			//Log path is invalid.
		SENSOR_HW_ERROR				//Sensor hardware error.
	}
	
	/**
	 * Gravity sensor action status.
	 */
	public ActionStatus actionStatus;
	
	/**
	 * Gravity sensor sensibility. 
	 */
	public SensibilityStatus sensibilityStatus;
	
	/**
	 * Gravity sensor use setting.
	 */
	public UseStatus useStatus;
	
	/**
	 * Gravity sensor data source.
	 */
	public DataSource dataSource;
	
	/**
	 * Store last error status.
	 */
	public ErrorStatus errorStatus;
	


}
