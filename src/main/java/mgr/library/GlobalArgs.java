/*
 * Holds process-wide mutable static state shared across the manager: server selection, storage
 * paths, upgrade messages, battery readings, login and block flags, network availability, and the
 * navigation app interface. It also holds fixed tags, version text and two enums. The fields are
 * plain statics with no locking or volatile, so every reader and writer shares one copy.
 */
package mgr.library;

import com.pritabex.sundo.inavi3d.NaviInterface.INavi3dAppInterface;

public class GlobalArgs {
             
    public static final String SERVER_TYPE_REAL = "REAL";
    public static final String SERVER_TYPE_DEV = "DEV";
	public static String SERVER_TYPE = SERVER_TYPE_REAL;

	public static final String LOG_TAG = "[" + "inavi3dManager" + "]";
    public static final boolean DEBUG = false;
    public static final boolean RELEASE = true;
    
	public static final String SDM_VERSION = "SDM3.0.7";

	public static final String MOBILE = "MOBILE";
	public static final String WIFI = "WIFI";
	public static final String WIMAX = "WIMAX";
    
	public static String path_external = null;
	public static String path_internal = null;
    public static String SIRE_SERVER_TYPE = SERVER_TYPE_REAL;
    
	
	public enum SERVER_STATUS
	{
		NEED_RETRY, FAIL, OK, CANCEL
	}; 

	public static String msg_upgrade_2 = null;
	public static String msg_upgrade_3 = null;
	
	
	public static int battery_level = 0;
	public static boolean battery_connected_ac = false;
	
	public static boolean released_inavi_resource = true;
	
	
	
	/**
	 * Stays null until code assigns it, so readers must check it before calling through it.
	 */
	public static INavi3dAppInterface inaviInterface = null;
	 
	public static boolean unusual_finished = false;
	public static SERVER_STATUS Server_Status = SERVER_STATUS.OK;
	
	
    public static boolean login_flag = false;
    public static boolean block_flag = false;
    
	public static boolean usable_wifi=false;
	public static boolean usable_3g=false;
	/**
	 * Starts as an empty string rather than null.
	 */
	public static String usable_ap_ip="";
	
	public enum RequestMethod {
		GET, POST, PUT, DELETE
	}
	
	
}
