/*
 * Bridges Android GPS input to a native map-matching engine held in a Natives object, and
 * republishes the engine's results as GPSInfo, MMCInfo and SATInfo snapshots. Fixes arrive as raw
 * NMEA sentences (from the platform listener or pushed in for Bluetooth), as Location objects, or
 * as lines replayed from a log file on a background thread. Each path feeds GravityModule or the
 * native side, runs nativeMapMatch under the obj lock, and then copies the results into m_gi, m_mi
 * and m_si through setGPSInfo, setMMCInfo and setSATInfo. StartMapMatch registers the listeners
 * and starts a thread that calls doVirtualMapMatch every 100 or 200 ms, so the engine keeps
 * producing positions between fixes. The m_bIsRunning flags, indexed by the STATUS_ constants, are
 * polled by the worker loops to know when to stop, and are read by the getters to choose between
 * real and dummy snapshots.
 */
package tw.WelteNia.MMC;

import android.content.ContentResolver;
import android.content.Context;
import android.location.GpsSatellite;
import android.location.GnssStatus;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.tw.cydavan.HelperFunctions;
import com.tw.cydavan.dataset._GPSInfo;
import com.tw.cydavan.dataset._MMCInfo;
import com.tw.cydavan.jni.Natives;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import com.tw.cydavan.remote.mapmatch.SATInfo;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class MMCModule {
	
	/**
	 * Message codes for mmcHandler; of these, only MSG_GRAVITY has a case in handleMessage.
	 */
	protected static final int MSG_MAPMATCH = 1001;
	protected static final int MSG_GRAVITY = 1002; 
	protected static final int MSG_NMEA_LOGDRIVE = 1003;
	protected static final int MSG_SIMULATION = 1004; 
    
    // 0 : MM Thread, 1 : GPS Thread
	  private Thread m_mmcThread;
    /**
     * Six flags indexed by the STATUS_ constants below; index 3 has no constant. Each worker loop
     * tests its entry at the end of every pass, so clearing a flag ends that loop after its
     * current sleep.
     */
    private boolean[] m_bIsRunning = new boolean[6];    
	    
    /**
     * Lock held around every nativeMapMatch call and the copy of its results, so one thread's
     * match and publish are not interleaved with another's.
     */
    private Object obj;
    
    private static final int STATUS_MAPMATCH = 0;
    private static final int STATUS_GRAVITY = 1;
    private static final int STATUS_NMEA_LOGDRIVE = 2;
    private static final int STATUS_LOGGER = 4;
    private static final int STATUS_GPSNOTFIX = 5;
    
	/**
	 * No-fix NMEA sentences: GGA with fix quality 0, GSA with fix mode 1 and RMC with status V.
	 * They are fed to GravityModule to put it into a not-fixed state when no real data is present.
	 */
	public static final String dummy_GGA = "$GPGGA,000000.024,,,,,0,00,,,M,0.0,M,,0000*50\r\n";
	public static final String dummy_GSA = "$GPGSA,A,1,,,,,,,,,,,,,,,*1E\r\n";

	public static final String dummy_GSV = "$GPGSV,3,1,12,20,00,000,,10,00,000,35,31,00,000,,27,00,000,*7A\r\n" +
											"$GPGSV,3,2,12,19,00,000,,07,00,000,,04,00,000,43,24,00,000,*71\r\n" +
											"$GPGSV,3,3,12,16,00,000,,28,00,000,,26,00,000,,29,00,000,*78\r\n";
	
	public static final String dummy_RMC = "$GPRMC,000000.024,V,,,,,,,010407,,,N*49\r\n";
	/**
	 * Every sentence ends in CRLF, so the combined block can be passed to setNMEAData with its
	 * full length, just as a real multi-sentence read would be.
	 */
	public static final String dummy_nmea = dummy_GGA+dummy_GSA+dummy_GSV+dummy_RMC;

	/**
	 * Mode passed to nativeMapMatch. The location path sets 2, log replay sets 3, and the status
	 * callback sets 1; doRealMapMatch stores whatever mode it is given. doVirtualMapMatch reuses
	 * the last mode set.
	 */
	private int m_nCurrentMode = 1;
	private _MMCInfo _mmcInfo; 
    private _GPSInfo _gpsInfo; 
    private SATInfo _satInfo; 
    
	// 상정 위치	    
    private int m_nLatitude;	
    private int m_nLongitude;	
    private int m_nAltitude;	
    /**
     * Accuracy in tenths of a metre (Location metres times 10). setGPSInfo copies it into every
     * published GPSInfo, whichever path produced the fix.
     */
    private int m_nAccuracy;	

    private short m_sCourse;		
    /**
     * Speed in tenths of km/h, as computed in updateWithNewLocation.
     */
    private short m_sSpeed;
	    
    /**
     * Static lock shared by all instances. LogThreadProc and the NMEA listener both hold it while
     * feeding GravityModule and matching, so log replay and live sentences never feed it at the
     * same moment.
     */
    private static Object mm_mutex = new Object();

    static String mmcVersion = null;
    
    /**
     * nmea0183Data holds the sentence being fed, with CRLF appended, and is emptied afterwards.
     * nmea0183Data_2 keeps the last sentence handled, so comparing the two drops repeats.
     */
    private String nmea0183Data = "";
    private String nmea0183Data_2 = "";        
    
    private int nmeaLength = 0;
    
	private Context m_ctxtParent;
    private GravityModule gravityModule = null;
    private Natives m_mmNatives;
	    
    /**
     * Hours, minutes and seconds of the current fix. m_nUTC_old holds the last second that was
     * matched; doRealMapMatch runs a match only when the two differ, so a fix repeated within the
     * same second is matched once.
     */
    private int[] m_nUTC = new int[3];
    private int[] m_nUTC_old = new int[3];
	private int m_nSpeedMode = 1;
	    
    /**
     * While GPS is not fixed, doVirtualMapMatch adds the milliseconds between its passes into
     * delay_tm_for_DR. A new real fix resets it to 0.
     */
    private long delay_tm = System.currentTimeMillis(); 
    private long delay_tm_for_DR = 0;
    /**
     * nanoTime stamped at the end of each doVirtualMapMatch, so the next pass measures its sleep
     * plus its own work.
     */
    private long m_VirtualMMTM = System.nanoTime();
    private long m_endTM_Location = -1;
    /**
     * m_endTM_Nmea is the wall time of the last new NMEA sentence, or -1 before the first one.
     * m_delayTM_newGPSInfo accumulates the milliseconds since a sentence was last accepted.
     */
    private long m_endTM_Nmea = -1;
    private long m_delayTM_newGPSInfo = 0;        
 
	/**
	 * Wall time of the last real map match, or -1 before any. getGpsStatus treats GPS as healthy
	 * for 3000 ms after it.
	 */
	private long m_endTM_RealMMC = -1;
	    
    private long m_prevTime_getMMCInfo = System.currentTimeMillis();
    
    private boolean m_bIsGpsOkay = false;
    private boolean m_bIsSimulateStartStop = false;
    private boolean m_bIsGPSConfiguration = false;
    private boolean m_bIsCar = true;	    
    private boolean m_bIsBTConfiguration = false;
    private boolean m_bMakePseudoNotFixData = false;
    
    private Thread m_LogThread = null;
    public String logFile_path = null;  // for logging
    private boolean bIsLogDrive = false;
    
    private LocationManager m_locManager = null; 
        
    /**
     * Reused by every getLinkBuffer call. A returned stream reads this same array, so a later call
     * overwrites what an earlier stream will read.
     */
    protected byte[] linkBuffer = new byte[4096]; 	
    
    // for logging
    private FileInputStream fin;
    /**
     * Replay file handles. ReadLogString opens them lazily and closes them at end of file; the
     * stop paths close them too, and always set both to null together.
     */
    private BufferedReader reader;     
    
    /**
     * mmcHandler is an instance field initializer, so it already exists when it is handed to
     * GravityModule here.
     */
    public MMCModule(Context ctxt) {
        obj = new Object();
        m_ctxtParent = ctxt;
        
        m_mmNatives = new Natives();

        gravityModule = new GravityModule(ctxt, mmcHandler, m_mmNatives);
        m_bIsRunning[STATUS_MAPMATCH] = false;
        m_bIsRunning[STATUS_GRAVITY] = false;
        m_bIsRunning[STATUS_NMEA_LOGDRIVE] = false;
        m_bIsRunning[STATUS_LOGGER] = false;                
        m_bIsRunning[STATUS_GPSNOTFIX] = false;        
      
        // -1 means no platform NMEA sentence has arrived yet. The location and satellite-status
        // paths act only while it is negative.
        nmea_timestamp = -1;
        location_timestamp = -1;
      
        // Allocated up front so the getters and setters have objects to fill before the first
        // match runs.
        _mmcInfo = new _MMCInfo(); 
        _gpsInfo = new _GPSInfo(); 
        _satInfo = new SATInfo(); 
         
        m_gi = new GPSInfo();
        m_mi = new MMCInfo();
        m_si = new SATInfo();
        
        // Returned by the getters when the GPS provider is disabled and no log drive is running.
        m_gi_dummy = new GPSInfo();
        m_si_dummy = new SATInfo();
         
        // 기본값은 자동차로..^^
        m_bIsCar = true;
    }
    
    /**
     * m_bIsCar is set at once, but the handler reads it only when the message is processed. If
     * this is called twice before then, both messages use the later value.
     */
    public void setMapMatchWalk(boolean val) {
    	Message msg = mmcHandler.obtainMessage(MSG_GRAVITY); 
    	Bundle data = new Bundle(); 
     
	   	// Sensor use is reported as on unless getSensorUseStatus returns exactly 0.
	   	data.putBoolean("bIsSensor", true); 
	   	if(getSensorUseStatus() == 0)
	   		data.putBoolean("bIsSensor", false);
	    	
	    if(val)
	        m_bIsCar = false;
	   	else
	   		m_bIsCar = true;
		   	
	   	msg.setData(data); 
	   	mmcHandler.sendMessage(msg); 
    }
    
    /**
     * Log drive driven by GravityModule in LOGRUN mode, with LogThreadProc matching in mode 3
     * every 100 ms. Stopping it clears the flag, waits for the thread, then returns GravityModule
     * to GPS ONLY and feeds it no-fix data until live input arrives.
     */
    public void setLogDrive(boolean val, String strLogFilePath) {
        if(val) {
            if(m_bIsRunning[STATUS_NMEA_LOGDRIVE]) // Logdrive중이면
                return;

            // A negative result means LOGRUN could not start. The module is put back in GPS ONLY
            // and the method returns before any flag changes, so bIsLogDrive stays false.
            if(gravityModule.startGravity("LOGRUN", strLogFilePath) < 0) {
            	gravityModule.startGravity("GPS ONLY", "dummy");
                return;
            }

            // The flag is set before the thread starts; otherwise the do-while could see it clear
            // after its first pass and exit.
            m_bIsRunning[STATUS_NMEA_LOGDRIVE] = true;     // logdrive 시작....            
            m_LogThread = new Thread(LogThreadProc, "LogThreadProc");
            m_LogThread.start();
            
            Toast.makeText(m_ctxtParent, "Log begin...", Toast.LENGTH_SHORT).show();
            
        } else {
            if(m_bIsRunning[STATUS_NMEA_LOGDRIVE] == false) // Logdrive중이 아니면 return
                return;
            
            m_bIsRunning[STATUS_NMEA_LOGDRIVE] = false;     // logdrive 완료            
            
            // The 250 ms sleep gives the loop time to see the cleared flag. interrupt then wakes
            // any pending Thread.sleep in the worker, whose catch ends run, and join waits for it
            // to finish.
            try {
				Thread.sleep(250);
				if (m_LogThread != null) {
		    		m_LogThread.interrupt();
		    		m_LogThread.join();
		    	}
			} catch (InterruptedException e) {
				Toast.makeText(m_ctxtParent, "InterruptedException m_LogThread", Toast.LENGTH_SHORT).show();
			}
            
            m_LogThread = null;
                        
            gravityModule.startGravity("GPS ONLY", "dummy");// logdrive 완료 후 디폴트 GPS ONLY 로 변경
            gravityModule.setNMEAData(dummy_nmea, dummy_nmea.length());
            Toast.makeText(m_ctxtParent, "Log finish...", Toast.LENGTH_SHORT).show();            
        }
        
        // Reached only when the state really changed; the early returns above leave bIsLogDrive as
        // it was.
        bIsLogDrive = val;      
    }
    
    public void setLogDriveInJava(boolean val, String strDlgFilePath) {
        // The path is stored even when the call returns early, and ReadLogString opens whatever
        // path is set on its next read.
        logFile_path = strDlgFilePath;
        if(val) {
            if(m_bIsRunning[STATUS_NMEA_LOGDRIVE]) { // Logdrive중이면
                return;
            }
            m_bIsRunning[STATUS_NMEA_LOGDRIVE] = true;     // logdrive 시작....
            // LogThreadProcInJava reads the file line by line in Java, instead of handing the path
            // to GravityModule as setLogDrive does.
            m_LogThread = new Thread(LogThreadProcInJava, "LogThreadProc");            
            m_LogThread.start();            
        } else {
            if(m_bIsRunning[STATUS_NMEA_LOGDRIVE] == false) {// Logdrive중이 아니면 return
                return;
            }
            
            m_bIsRunning[STATUS_NMEA_LOGDRIVE] = false;     // logdrive 완료            
            
            try {
				Thread.sleep(250);
				if (m_LogThread != null) {
		    		m_LogThread.interrupt();
		    		m_LogThread.join();
		    	}
			} catch (InterruptedException e) {
				Toast.makeText(m_ctxtParent, "InterruptedException m_LogThread", Toast.LENGTH_SHORT).show();
			}
            
            m_LogThread = null;
                        
            try {
            	if(reader != null) reader.close();
            	if(fin != null) fin.close();
            } catch(IOException e) {}
            reader = null;
            fin = null;
            
            // GravityModule is reset to GPS ONLY with dummy data only when no live NMEA has ever
            // arrived. Once live sentences exist, they take over on their own.
            if(nmea_timestamp < 0){// logdrive 완료 후 디폴트 GPS ONLY 로 변경 
            	gravityModule.initializeGravity("GPS ONLY", "dummy");            	
            	gravityModule.setNMEAData(dummy_nmea, dummy_nmea.length());
            }
        }
        
        bIsLogDrive = val;      
    }
    
    public boolean isLogDrive() {
        return bIsLogDrive;
    }
    
    /**
     * Existence is tested by opening the file; any exception counts as absent, and an opened
     * stream is closed again.
     */
    private boolean IsExistLogFile(String strLogFilePath) {
        boolean bIsFileOpen = false;
        
        FileInputStream fis = null;
    	try {
    		fis = new FileInputStream(strLogFilePath);
    		bIsFileOpen = true;
    	} catch (FileNotFoundException e) {
    		bIsFileOpen = false;
    	} catch (Exception e) {
    		bIsFileOpen = false;
    	} finally {
       		if(fis != null) {
        		try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
    	}
        
        return bIsFileOpen;
    }
    
    @Override    
    protected void finalize() throws Throwable {
        stopLogging();
        super.finalize();
    }
        
    private void createLocationManager() {
    	// The manager is obtained once per module. Listeners are registered on every start,
    	// since StopMapMatch removes them.
    	if(m_locManager == null) {
    		String serviceName = Context.LOCATION_SERVICE;
			m_locManager = (LocationManager) m_ctxtParent.getSystemService(serviceName);	
    	}
			
			String provider = LocationManager.GPS_PROVIDER;
                        
            // Registered on every start with no check, so StopMapMatch must run between two starts
            // to avoid duplicate listeners. Minimum time and distance of 0 request every GPS
            // location update.
            m_locManager.registerGnssStatusCallback(gpsStatusListener);
            m_locManager.addNmeaListener(nmeaMessageListener);
            m_locManager.requestLocationUpdates(provider, 0, 0, locationListener);
    }
    
	/**
	 * Does nothing and returns false when the GPS provider is not listed as allowed. Otherwise it
	 * registers the listeners, asks for assistance data, loads the map, and starts the matching
	 * thread.
	 */
	public boolean StartMapMatch(boolean bExpiredGPS){	    	
		boolean bRet = isLocationProviderEnabled(m_ctxtParent.getContentResolver(), LocationManager.GPS_PROVIDER);

	    if(bRet) {
				createLocationManager();
				doAssistGPS();
				
				m_mmNatives.nativeInitMap(NaviDataController.getPath("MAPDATA_PATH"));        
	
				// Flags are raised before the thread starts so its first loop test keeps it
				// running.
				m_bIsRunning[STATUS_MAPMATCH] = true;
				m_bIsRunning[STATUS_GRAVITY] = true;       

		        m_mmcThread = new Thread(MMCThreadProc, "MMCThreadProc");
		        m_mmcThread.start();
		        
		        getMapMatchVersion();
	    }
		
		return bRet;
	}
	
	/**
	 * Asks the GPS provider to inject assistance data and time. m_locManager must already exist,
	 * so this is valid only after createLocationManager. The NMEA listener calls it again after 10
	 * s without an accepted fix.
	 */
	protected void doAssistGPS() {
		Bundle extra = new Bundle();
		m_locManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_xtra_injection", extra);
		m_locManager.sendExtraCommand(LocationManager.GPS_PROVIDER, "force_time_injection", extra);        
	}
	
	public String getMapMatchVersion() {
		return (mmcVersion == null) ? "v1.2.0" : mmcVersion;
	}
	    
	/**
	 * Teardown order: end GravityModule, remove the platform listeners, stop any log drive
	 * (otherwise stop native logging), stop the matching thread, then close replay files.
	 */
	public void StopMapMatch()
	{
		if(gravityModule != null) {
			gravityModule.endGravity();
	    }

		if(m_locManager != null) {
			m_locManager.removeUpdates(locationListener);
	        m_locManager.removeNmeaListener(nmeaMessageListener);
	        m_locManager.unregisterGnssStatusCallback(gpsStatusListener);
	    }
	    	        
        // Stops a running log drive the same way setLogDrive(false) does, then resets
        // GravityModule to GPS ONLY.
        if(m_bIsRunning[STATUS_NMEA_LOGDRIVE]) {
        	m_bIsRunning[STATUS_NMEA_LOGDRIVE] = false;
        	try {
				Thread.sleep(250);	        	
				if (m_LogThread != null) {
		    		m_LogThread.interrupt();
		    		m_LogThread.join();
		    	}
			} catch (InterruptedException e) {
				Toast.makeText(m_ctxtParent, "InterruptedException m_LogThread", Toast.LENGTH_SHORT).show();
			}
        	        	
        	m_LogThread = null;        	
    		    		
        	gravityModule.initializeGravity("GPS ONLY", "dummy");
    	}
	   	else {
	   		stopLogging();
	   	}
	   
	    // Cleared before the join below, so the loop exits at its next test instead of blocking
	    // the join.
	    m_bIsRunning[STATUS_MAPMATCH] = false;
	    m_bIsRunning[STATUS_GRAVITY] = false;
	    
	    if(m_mmcThread != null) {	    	
			try {
				Thread.sleep(250);	    	
				m_mmcThread.interrupt();
				m_mmcThread.join();
			} catch (InterruptedException e) {
				Toast.makeText(m_ctxtParent, "InterruptedException m_mmcThread", Toast.LENGTH_SHORT).show();
			}	        
	    }
	    
	    // Whether or not close throws, both handles end up null, so the next replay reopens the
	    // file.
	    try {	    		    	 
	    	if (reader != null) {          
	    		reader.close();	    		
	    	}
	    		    	
	    	if (fin != null) {
	    		fin.close();	    		
	    	}
	    		    		    		    	
	    	reader = null;	    		    	
	    	fin = null;

	    } catch(IOException e) {
	    	reader = null;	    		    
	    	fin = null;	    	
	    }        
	}
   
    /**
     * Runs doVirtualMapMatch at least once, then every 100 ms in speed mode 1 or 200 ms otherwise.
     * An interrupt during sleep ends the thread.
     */
    private Runnable MMCThreadProc = new Runnable() {
        public void run() {
        	try {
				do{	
					doVirtualMapMatch();					
	                    	
					int nSleepTime = 200;    	                    	
					if(m_nSpeedMode == 1)
						nSleepTime = 100;           	                    

					Thread.sleep(nSleepTime);
				}while((m_bIsRunning[STATUS_MAPMATCH]));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    };
    
    /**
     * Replays one log line every 100 ms. After the flag clears, it waits 200 ms and does one more
     * read, unless that sleep is interrupted.
     */
    private Runnable LogThreadProcInJava = new Runnable() {
        public void run() {
        	try {            	    
				do{	
					onNmeaReceivedLog();
                    						
					Thread.sleep(100);
				} while((m_bIsRunning[STATUS_NMEA_LOGDRIVE]));
				
				Thread.sleep(200);
				onNmeaReceivedLog();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    };
    
    /**
     * Each pass matches inside mm_mutex so it never overlaps a live NMEA feed to GravityModule.
     */
    private Runnable LogThreadProc = new Runnable() {
        public void run() {
        	try {            	    
				do{	
					synchronized (mm_mutex) {						
						doRealMapMatch(3);
					}
                    						
					Thread.sleep(100);
				} while((m_bIsRunning[STATUS_NMEA_LOGDRIVE]));
				
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
        }
    };
								
	    /**
	     * Used only while no NMEA sentence has arrived and no log drive is running. It converts
	     * the Location to UTC time, DDMM.mmmmm coordinates and tenths-based units, moves the
	     * position to the Bessel ellipsoid, hands it to the engine, and matches in mode 2. Once
	     * NMEA drives matching, only the accuracy is kept.
	     */
	    private void updateWithNewLocation(final Location location) {  	
    		if(m_bIsRunning[STATUS_NMEA_LOGDRIVE]) { // LOG_DRIVE중에는 실제 받은 GPS Data를 Map Matching에 반영하지 않음
        		return;
	        }
    		
    		if(location != null && nmea_timestamp < 0) {
		        // Date
		        int[] nDate = new int[3];
	    	
		        location_timestamp = location.getTime();
		                               
		        // This changes the process-wide default zone. The formatter created next picks it
		        // up, so the fields come out in UTC.
		        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		                      		                      	
		        // Tokens are day, month, two-digit year, hour, minute, second. The first three go
		        // to nDate and the rest to m_nUTC.
		        SimpleDateFormat sdf = new SimpleDateFormat("dd:MM:yy:HH:mm:ss");                    	        
		        String prt = sdf.format(new Date(location_timestamp));                    	                	
	            StringTokenizer tok = new StringTokenizer(prt,":");
	
	            int i = 0;
	            while(tok.hasMoreElements()) {              
		            if(i < 3) {
		           	 	nDate[i] = Integer.parseInt(tok.nextToken());      		            	 
		            } else {
	        	 	  	m_nUTC[i-3] = Integer.parseInt(tok.nextToken()); 
	                }
		            i++;
	            } 
	
		        if((m_nUTC[0] != m_nUTC_old[0]) || (m_nUTC[1] != m_nUTC_old[1]) || (m_nUTC[2] != m_nUTC_old[2])) {	           	
		            m_nUTC_old[0] = m_nUTC[0];
		            m_nUTC_old[1] = m_nUTC[1];        
		            m_nUTC_old[2] = m_nUTC[2];
		        }
		    	
		        // WGS84 degrees -> DDMM.mmmmm, then converted to the Bessel ellipsoid
		        double lat = location.getLatitude();
		        double lon = location.getLongitude();
		        // Example: lat 37.1 gives LatDD 37 and LatMM 6.0 minutes. That formats as
		        // "06.00000", which joins to "3706.00000", so LatMM becomes 3706.0. The leading
		        // zero keeps minutes two digits wide; without it, 37 and 6.0 would read as 376.0.
		        int LatDD = (int)Math.floor(lat);
		        int LonDD = (int)Math.floor(lon);
		        double LatMM = lat - LatDD;
		        double LonMM = lon - LonDD;
		        LatMM *= 60.0;
		        LonMM *= 60.0;
		        
		        String strTmpLat;
		        if(LatMM < 10.0)
		        	strTmpLat = String.format(Locale.US, "0%.5f", LatMM);
		        else
		        	strTmpLat = String.format(Locale.US, "%.5f", LatMM);
		        
		        String strTmpLon;
		        if(LonMM < 10.0)
		        	strTmpLon = String.format(Locale.US, "0%.5f", LonMM);
		        else
		        	strTmpLon = String.format(Locale.US, "%.5f", LonMM);
		        
		        LatMM = Double.parseDouble(String.format(Locale.US, "%d" + strTmpLat, LatDD));
		        LonMM = Double.parseDouble(String.format(Locale.US, "%d" + strTmpLon, LonDD));
		        
		        // The DDMM.mmmmm values pass through TWSEC and then Moledensky, which leaves its
		        // results in HelperFunctions' static fields; these are read right after the call.
		        double bessel_lat = HelperFunctions.TWSEC(LatMM);
		        double bessel_lon = HelperFunctions.TWSEC(LonMM);
		        int bessel_altitude = (int)location.getAltitude();
		        // Altitude is truncated to whole metres and then scaled to tenths before the datum
		        // shift.
		        bessel_altitude *= 10;
		        
		        HelperFunctions.Moledensky(bessel_lon, bessel_lat, bessel_altitude);
		        bessel_lon = HelperFunctions.bessel_lon;
		        bessel_lat = HelperFunctions.bessel_lat;
		        bessel_altitude = HelperFunctions.bessel_altitude;
		        
		        m_nLatitude = (int)(bessel_lat / 10.0);
		        m_nLongitude = (int)(bessel_lon / 10.0);
		        m_nAltitude = bessel_altitude;
	
		        // Bearing is truncated to whole degrees.
		        m_sCourse = (short)(int)location.getBearing();
		        
		        // Speed data (unit : 0.1km/h) = Google Provider data(km/h)*10
		        float speed = location.getSpeed() * 3.6f;
		        m_sSpeed = (short)(int)(10.0f * speed);	        
		        	                	                  	        	                        	        	        	        	
		        // parsing date & time /////////////////////////////////////////////////   
		        byte[] bUTC = {(byte)m_nUTC[0], (byte)m_nUTC[1], (byte)m_nUTC[2], (byte)nDate[0], (byte)nDate[1], (byte)nDate[2]}; 	                	           
	
		        // parsing accuracy
		        m_nAccuracy = (int)(location.getAccuracy() * 10.0f);
		        
		        // bUTC carries hour, minute, second, day, month and two-digit year, each narrowed
		        // to a byte.
		        m_mmNatives.nativeSetLocationData(m_nLatitude, m_nLongitude, m_nAltitude, m_nAccuracy, m_sCourse, m_sSpeed, bUTC);
		        
		        // Mode 2 marks location-driven matching. doVirtualMapMatch then skips its own
		        // GPSInfo refresh while no NMEA has arrived.
		        synchronized (obj) {
		        	m_nCurrentMode = 2;
		        	m_mmNatives.nativeMapMatch(false, m_nCurrentMode);
		        	_mmcInfo = m_mmNatives.nativeGetMMCInfo();
		        	setMMCInfo(_mmcInfo);
		        	_gpsInfo = gravityModule.getGPSInfo();
		        	setGPSInfo(_gpsInfo);
		        }
		        return;
    		}
    		
    		// With NMEA driving matching, the Location adds only its accuracy, which setGPSInfo
    		// then stamps onto each GPSInfo.
    		m_nAccuracy = (int)(location.getAccuracy() * 10.0f);
	    }
	    
	    /**
	     * Reads the fix GravityModule last parsed. An all-zero time and position marks GPS as not
	     * fixed, which switches doVirtualMapMatch to its roughly one-second cadence. A fix from a
	     * new second is matched in nMode and published with satellite data; a fix from the same
	     * second does nothing.
	     */
	    private void doRealMapMatch(int nMode) {    	
		    synchronized (obj) {
				_gpsInfo = gravityModule.getGPSInfo();
			}	
			
			if(_gpsInfo == null)
			  return;
			
			m_nUTC[0] = _gpsInfo.UTC[0];
			m_nUTC[1] = _gpsInfo.UTC[1];
			m_nUTC[2] = _gpsInfo.UTC[2];
			
			if(_gpsInfo.UTC[0] == 0 && _gpsInfo.UTC[1] == 0 && _gpsInfo.UTC[2] == 0 && _gpsInfo.Lon == 0 && _gpsInfo.Lat == 0) {				
				m_bIsRunning[STATUS_GPSNOTFIX] = true;    	
				return;
			}
			
			if(m_nUTC[0] != m_nUTC_old[0] || m_nUTC[1] != m_nUTC_old[1] || m_nUTC[2] != m_nUTC_old[2]) {
				// A real fix ends the not-fixed period, so the accumulated interval starts over.
				delay_tm_for_DR = 0;
				
				m_bIsRunning[STATUS_GPSNOTFIX] = false;

				m_nUTC_old[0] = m_nUTC[0];
				m_nUTC_old[1] = m_nUTC[1];        
				m_nUTC_old[2] = m_nUTC[2];
				
				synchronized (obj) {
					m_nCurrentMode = nMode;
					m_mmNatives.nativeMapMatch(false, m_nCurrentMode);
				    _mmcInfo = m_mmNatives.nativeGetMMCInfo();
					setMMCInfo(_mmcInfo);
					
					setGPSInfo(_gpsInfo); // 실제 받은 NMEA 데이터를 MMC에 넣을경우는 GPS로...
					
					_satInfo = m_mmNatives.nativeGetSATInfo();
				    setSATInfo(_satInfo);
				}
				// getGpsStatus measures its 3000 ms window from this stamp.
				m_endTM_RealMMC = System.currentTimeMillis();
			}
	    }
	    
	    /**
	     * One tick of the matching thread. While GPS is not fixed, it adds the elapsed
	     * milliseconds and runs nativeMapMatch(false) with a satellite refresh once the total
	     * passes 900 ms. Between those runs it calls nativeMapMatch(true) only during simulation.
	     * When fixed, every tick calls nativeMapMatch(true). Example: at exact 100 ms ticks, the
	     * total reaches 1000 on the tenth tick, which is the first to exceed 900.
	     */
	    private void doVirtualMapMatch() {
		    // When live NMEA has been seen, the UTC time comes from the sentence timestamp rather
		    // than from the last parsed fix.
		    if(nmea_timestamp > 0) { // gps from driver		
		        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		        		
		        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");                    	        
		        String prt = sdf.format(new Date(nmea_timestamp));
		        StringTokenizer tok = new StringTokenizer(prt,":");
		        int i = 0;
		        while(tok.hasMoreElements()) {              
		         	  	m_nUTC[i] = Integer.parseInt(tok.nextToken()); 
			            i++;
		        } 
		    }
		    
		    // Refreshed every tick; the getters read this flag to decide whether to return real or
		    // dummy snapshots.
		    m_bIsGPSConfiguration = isLocationProviderEnabled(m_ctxtParent.getContentResolver(), LocationManager.GPS_PROVIDER);
			
		    if(m_mmNatives == null) {
		    	return;
		    }
		    
			synchronized (obj) {
				if(m_bIsRunning[STATUS_GPSNOTFIX]) {				
					delay_tm = System.nanoTime() - m_VirtualMMTM;
					delay_tm_for_DR += (delay_tm/1000000);
					if(delay_tm_for_DR > 900) {
						delay_tm_for_DR = 0;
						
						m_mmNatives.nativeMapMatch(false, m_nCurrentMode);
						_satInfo = m_mmNatives.nativeGetSATInfo();
						setSATInfo(_satInfo);
					} else if(m_bIsSimulateStartStop) {
						m_mmNatives.nativeMapMatch(true, m_nCurrentMode);				
					}
				} else {
					m_mmNatives.nativeMapMatch(true, m_nCurrentMode);				
				}
			}
			
			m_bIsGpsOkay = getGpsStatus();

			synchronized (obj) {
				_mmcInfo = m_mmNatives.nativeGetMMCInfo();
				setMMCInfo(_mmcInfo);
			}
			
			// location-based matching already updated the GPS info itself
			if(nmea_timestamp >= 0 || m_nCurrentMode != 2) {
				synchronized (obj) {
					_gpsInfo = gravityModule.getGPSInfo();	
					setGPSInfo(_gpsInfo);
				}
			}
		    m_VirtualMMTM = System.nanoTime(); 
	    }
	    
	    /**
	     * The native side fills buffer and returns the number of bytes written.
	     */
	    public int getLogCollection(byte[] buffer) {
	    	int size = m_mmNatives.nativeGetLogCollection(buffer);
	    	return size;
		}
		
		public int getLinkCollection(byte[] buffer) {
	    	int size = m_mmNatives.nativeGetLinkCollection(buffer);
	    	return size;
		}
	    
	    /**
	     * The stream covers only the first size bytes the native call wrote into linkBuffer.
	     */
	    public ByteArrayInputStream getLinkBuffer() {
	    	int size = getLinkCollection(linkBuffer);
			ByteArrayInputStream buf = new ByteArrayInputStream(linkBuffer, 0, size);
			return buf;
		}
	    
	    private GPSInfo m_gi = null;
	    private MMCInfo m_mi = null;
	    private SATInfo m_si = null;

	    /**
	     * The last accepted sentence: with CRLF when it came from the listener, without CRLF when
	     * it came from log replay.
	     */
	    public String GetStringNmea() {
	    	return nmea0183Data_2;
	    }
	    
	    /**
	     * Timestamp of the last platform NMEA sentence, or -1 if none has arrived.
	     */
	    private long nmea_timestamp;
	    private long location_timestamp;
	    
	    /**
	     * Returns the live snapshot when the GPS provider was enabled at the last tick or a log
	     * drive runs. Otherwise it returns the dummy, with nSerial forced to 0.
	     */
	    public GPSInfo GetGPSInfo() {
	    	if(m_bIsGPSConfiguration)
	    		return m_gi;
	    	
	    	if(m_bIsRunning[STATUS_NMEA_LOGDRIVE])
	    		return m_gi;
	    	
    		m_gi_dummy.nSerial = 0;
	    	return m_gi_dummy;
	    }
	    /**
	     * Overwrites the score and status in the shared m_mi itself, so these values remain until
	     * the next setMMCInfo.
	     */
	    public MMCInfo GetMMCInfo() {
	    	
	    	if(!m_bIsGPSConfiguration && !m_bIsRunning[STATUS_NMEA_LOGDRIVE]) {
	    		m_mi.gpsscore = 0;
	    		m_mi.gpsStatus = -2;
	    	}
	    	
	    	return m_mi;
	    }
	    
	    public SATInfo GetSATInfo() {
	    	if(m_bIsGPSConfiguration)
	    		return m_si;
	    	
	    	if(m_bIsRunning[STATUS_NMEA_LOGDRIVE])
	    		return m_si;
	    	
	    	return m_si_dummy;
	    }
	    private GPSInfo m_gi_dummy;
	    private SATInfo m_si_dummy;
	       
	    public void ChangeLink() {
		    m_mmNatives.nativeChangeLink();
	    }
	    
	    public void ClearRouteTbl() {
		    m_mmNatives.nativeClearRouteTbl();
	    }
    
	    /**
	     * Any exception from the native call is caught and reported only as a toast.
	     */
	    public void setRouteTable(byte[] buffer, int nLength) {
	    	
	    	try{
		    	m_mmNatives.nativeSetRouteTable(buffer, nLength);
	    	}catch(Exception e){
				Toast.makeText(m_ctxtParent, "IOException route table", Toast.LENGTH_SHORT).show();	    		
	    	}
	    }
	    
	    public void setRouteTableInDirect(String fileName) {
	    	
    		m_mmNatives.nativeSetRouteTableInDirect(fileName);

	    }
	    
    public void SetLastDpCoordinate(int nX, int nY, int nCarAngle) {    	
    		m_mmNatives.nativeSetLastDpCoordinate(nX, nY, nCarAngle);
    }
    
    /**
     * A value of 1 makes the matching thread tick every 100 ms; any other value makes it tick
     * every 200 ms.
     */
    public void SetSpeedMode(int nSpeedMode) {    		
    	m_nSpeedMode = nSpeedMode;
    }
	
	 /**
	  * Checks for provider as a whole entry in the comma-separated allowed list. Example:
	  * "network,gps" passes through endsWith(",gps"), while "gpsx" matches none of the four tests.
	  * A null setting means not enabled.
	  */
	 private boolean isLocationProviderEnabled(ContentResolver cr, String provider) {
	 String allowedProviders =
	 Settings.Secure.getString(cr,
	 Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
	 return        allowedProviders != null       &&
	                         (   allowedProviders.equals(provider)                  //only one provider enabled
	                         ||  allowedProviders.contains(","+provider+",")        //one provider in the middle
	                         ||  allowedProviders.startsWith(provider+",")          //provider at beginning
	                         ||  allowedProviders.endsWith(","+provider)            //provider at the end
	                         ) ;
	 } 
	 
	  /**
	   * Fills the shared m_gi field by field; the UTC array is assigned by reference. gpsStatus
	   * becomes 1 only when the engine status is 0, a real match happened within 3 s, and the
	   * provider is enabled. It reads m_mi, so each caller runs setMMCInfo first.
	   */
	  private void setGPSInfo(_GPSInfo _gpsInfo) {
	  		m_gi.UsedSatNo    = _gpsInfo.UsedSatNo;
  	 		m_gi.Date_yy      = _gpsInfo.Date_yy;
  	 		m_gi.Date_mm      = _gpsInfo.Date_mm;
  	 		m_gi.Date_dd      = _gpsInfo.Date_dd;
  	 		m_gi. UTC_hh      = _gpsInfo.UTC_hh;
  	 		m_gi. UTC_mm      = _gpsInfo.UTC_mm;
  	 		m_gi. UTC_ss      = _gpsInfo.UTC_ss;
  	 		m_gi. Course      = _gpsInfo.Course;
  	 		m_gi. SpeedK      = _gpsInfo.SpeedK;
  	 		m_gi. Status      = _gpsInfo.Status;
  	 		m_gi. Dimension   = (byte)_gpsInfo.Dimension;
  	 				 
  			m_gi. Date		  = _gpsInfo.Date;	
  			m_gi. UTC    	  = _gpsInfo.UTC;	
  			m_gi. Lon		  = _gpsInfo.Lon;	
  			m_gi. Lat		  = _gpsInfo.Lat;	
  			m_gi. Height	  = _gpsInfo.Height;	
  			m_gi. nGpsQlty    = _gpsInfo.nGpsQlty;	
  			m_gi. HDOP		  = _gpsInfo.HDOP;	
  			m_gi. bIsDR		  = _gpsInfo.bIsDR;	
  			m_gi. bIsJump	  = _gpsInfo.bIsJump;	
  	 		
  			m_gi.nAccuracy	  = m_nAccuracy; // 정확도
  			
  			if(m_mi.gpsStatus == 0 && m_bIsGpsOkay && m_bIsGPSConfiguration)
  				m_gi.gpsStatus = 1;
  			else
				m_gi.gpsStatus = 0;
  			
  			if(m_bIsGPSConfiguration)
  				m_gi.nSerial      = 1;
  			else
  				m_gi.nSerial      = 0;
	  }
	  
	  /**
	   * Builds a new object and then swaps the m_si reference, so a reader holding the old object
	   * keeps a complete one. Only the first ViewSatNo entries are copied.
	   */
	  private void setSATInfo(SATInfo satInfo) {    		       
		    SATInfo tmpSat = new SATInfo();
		    tmpSat.ViewSatNo   = satInfo.ViewSatNo;
	    	tmpSat.Dimension   = satInfo.Dimension;
	    	for(int i = 0; i < satInfo.ViewSatNo; i++) {
	    		tmpSat.EAngle[i]   = satInfo.EAngle[i];
	    		tmpSat.IsUsed[i] = satInfo.IsUsed[i];
	    		tmpSat.BAngle[i] = satInfo.BAngle[i];
	    		tmpSat.PRN[i] = satInfo.PRN[i];
	    	}
	  	m_si = tmpSat;
	    	  
	  }
	  
	  /**
	   * Copies into the same m_mi that GetMMCInfo returns, narrowing the last six fields to bytes.
	   */
	  private void setMMCInfo(_MMCInfo _mmcInfo) {
	  	 		m_mi.reversed = _mmcInfo.reversed; 
	  	 		m_mi.mapid = _mmcInfo.mapid;
	  	 		m_mi.linkid = _mmcInfo.linkid; 
	  	 		m_mi.heading = _mmcInfo.heading; 
	  	 		m_mi.segment = _mmcInfo.segment; 
	  	 		m_mi.speed = _mmcInfo.speed; 
	  	 		m_mi.status = _mmcInfo.status; 
	  	 		m_mi.speed_kmh = _mmcInfo.speed_kmh; 
	  	 		m_mi.lon = _mmcInfo.lon; 
	  	 		m_mi.lat = _mmcInfo.lat; 
	  	 		m_mi.distance = _mmcInfo.distance; 
  	 		    m_mi.linkratio = _mmcInfo.linkratio;
	  	 		m_mi.nMMCStatus = _mmcInfo.nMMCStatus; 
  	 			m_mi.nRoadPassWay = _mmcInfo.nRoadPassWay;

  	 			m_mi.nCurRoadMMState = _mmcInfo.nCurRoadMMState;
  	 			m_mi.gpsscore = _mmcInfo.gpsscore;
  	 			m_mi.gpsStatus = _mmcInfo.gpsStatus;
	  	 		  	  
	  	 			m_mi.DRMValue = _mmcInfo.DRMValue; 
	  	 			m_mi.ir = _mmcInfo.ir; 
	  	 			m_mi.displacement = _mmcInfo.displacement; 	  	 	
	  	 		  	
	  	 			m_mi.restlat = _mmcInfo.restlat; 
	  	 			m_mi.restlon = _mmcInfo.restlon; 

	  	 		m_mi.sDirectEscape = (byte)_mmcInfo.sDirectEscape; 
	  	 		m_mi.cHotStart = (byte)_mmcInfo.cHotStart; 
	  	 		m_mi.nIsInBound = (byte)_mmcInfo.nIsInBound; 
	  	 		m_mi.cPSaveInZone = (byte)_mmcInfo.cPSaveInZone; 
	  	 		m_mi.cLinkInfo = (byte)_mmcInfo.cLinkInfo; 
	  	 		m_mi.cReserved = (byte)_mmcInfo.cReserved; 
	  }
	  
	/**
	 * The simulation controls below pass straight to the native engine and do nothing if it is
	 * absent.
	 */
	public void setSimulatePos(int nPos) {
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetSimulatePos(nPos);
	    }
	}
	public int getSimulatePos() { 
	    int nRet = 0;
	    if(m_mmNatives != null) {
	    	nRet = m_mmNatives.nativeGetSimulatePos();
	    }    
	    return nRet;
	}
	public void setSimulatePause(boolean bPause) { 
	    if(m_mmNatives != null) {    
	    	m_mmNatives.nativeSetSimulatePause(bPause);
	    }
	}
	public boolean getSimulatePause() { 
	    boolean bRet = false;
	    if(m_mmNatives != null) {
	    	bRet = m_mmNatives.nativeGetSimulatePause();
	    }    
	    return bRet;
	}
	/**
	 * The flag is also kept here: doVirtualMapMatch and the status callback read it to keep
	 * matching or to skip dummy data while simulating.
	 */
	public void setSimulateStartStop(boolean bStart) { 
	    if(m_mmNatives != null) {
	    	m_bIsSimulateStartStop = bStart;
	    	m_mmNatives.nativeSetSimulateStartStop(bStart);
	    }
	}
	public void setSimulateSpeed(int nSpeed) { 
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetSimulateSpeed(nSpeed);    		
	    }    
	}
	
	public void setSimulatePercentage(int nPercentage) { 
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetSimulatePercentage(nPercentage);    		
	    }    
	}
	public void setCRoadSkipMode(boolean bCRSkipMode) { 
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetCRoadSkipMode(bCRSkipMode);    		
	    }    
	}

	public void setLastPosSavedInZone(boolean bSaved) {
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetLastPosSavedInZone(bSaved);    		
	    }
	}

	public void setIsEscapeLinkNowFlag(boolean bEscape) {
	    if(m_mmNatives != null) {    		
	    	m_mmNatives.nativeSetIsEscapeLinkNowFlag(bEscape);    		
	    }    		
	}

	public boolean getIsEscapeLinkNowFlag() {
	    boolean bRet = false;
	    if(m_mmNatives != null) {    		
	    	bRet = m_mmNatives.nativeGetIsEscapeLinkNowFlag();    		
	    }
		return bRet;    		
	}
	
	public int getGPSUpdateTime() { 
	    int nRet = 0;
	    if(m_mmNatives != null) {    		
	    	nRet = m_mmNatives.nativeGetGPSUpdateTime();    		
	    }
		return nRet;
	}	      
	
	/**
	 * Sensor status queries are delegated to GravityModule.
	 */
	public int getSensorActionStatus() {
		return gravityModule.getSensorActionStatus();
	}
	public int getSensorErrorStatus() {
		return gravityModule.getSensorErrorStatus();
	}
	public int getSensorUseStatus() {
		return gravityModule.getSensorUseStatus();
	}
	public int getSensorSensiblityStatus() {
		return gravityModule.getSensorSensiblityStatus();
	}

	    /**
	     * During a log drive, opens the file on first use and returns its next line, or null at
	     * end of file, after closing both handles. The next call then reopens the file, so replay
	     * loops from the start. Outside a log drive, it closes any open handles and returns null.
	     */
	    private String ReadLogString() {
	    	    
	    	String f_nmea = null;
	    	
	    	if(bIsLogDrive) {

		    	if(fin == null && reader == null) {
		    		{
				    	try {
				    		fin = new FileInputStream(logFile_path);
							reader = new BufferedReader(new InputStreamReader(fin));
				    	} catch(FileNotFoundException e) {}
		    		}
			    }			    	
			    
			    if(fin != null && reader != null) {
		       		try {
		           		int cnt = 0;
		           		// skip up to 20 "$PTWBM" lines
		           		do {
		           			f_nmea = reader.readLine();
		           		} while(f_nmea != null && f_nmea.startsWith("$PTWBM") && ++cnt<20);
		                if (f_nmea == null) {	                       	                        
							reader.close();
		                	reader = null;
                        
		                    fin.close();	                        
		                    fin = null;
		                }
		            } catch(IOException e) {	                	
		            	f_nmea = null;
		            }
			    }
	    	} else {
	    		if(fin != null && reader != null) {
				    try {
						reader.close();
					    fin.close();
					} catch(IOException e) {}
		               
				    reader = null;
				    fin = null;
				    
				    f_nmea = null;
	    		}	    		    		
	    	}

	    	return f_nmea;
	    }
	    
	    /**
	     * Feeds one replayed line to GravityModule. If it is accepted (return 1), the line is
	     * matched in mode 3 and the results are published. nmea0183Data is normally empty at this
	     * point, so the comparison mainly filters out empty lines.
	     */
	    public void onNmeaReceivedLog() {   
	    	
	    	String f_nmea = ReadLogString();
	    	
	    	if(f_nmea != null) {
	    		String nmea_us_ascii = "";    		    		    		      	    	     	
    	        try {
    	        	// Characters outside US-ASCII become '?' in this conversion. If it fails, an
    	        	// empty string is used.
    	        	String str_ascii = new String(f_nmea.getBytes("US-ASCII"));
    	        	nmea_us_ascii = str_ascii;
    	        } catch(UnsupportedEncodingException e) {}  
    	        
    	        nmea0183Data_2 = nmea_us_ascii;
    	                
    	        if(!(nmea0183Data.equals(nmea0183Data_2)))
    	        {
    	    		nmea0183Data = new StringBuilder(nmea_us_ascii).append("\r\n").toString();    	    		
    			   	nmeaLength = nmea0183Data.length();
    			   	
    			   	if(gravityModule.setNMEAData(nmea0183Data, nmeaLength) == 1) {
    			   		synchronized (obj) {
    					    m_nCurrentMode = 3;
    						m_mmNatives.nativeMapMatch(false, m_nCurrentMode);
    						m_endTM_RealMMC = System.currentTimeMillis();
    					    
    						_mmcInfo = m_mmNatives.nativeGetMMCInfo();
    						setMMCInfo(_mmcInfo);
    						
    						_gpsInfo = gravityModule.getGPSInfo();
    					    setGPSInfo(_gpsInfo); // 실제 받은 NMEA 데이터를 MMC에 넣을경우는 GPS로...    					    
    					    
    					    _satInfo = m_mmNatives.nativeGetSATInfo();				   	
    					    setSATInfo(_satInfo);
    					}
    				}
    				nmea0183Data = "";
    				nmeaLength = 0; 
    	        }
  		    } 
	    }
	    
	    /**
	     * Counts the satellites used in the fix from the older GpsStatus API. Fewer than 3 sets
	     * m_bMakePseudoNotFixData and returns false; a null status also returns false.
	     */
	    protected boolean checkAvailableGPS() {
	    	GpsStatus gs = m_locManager.getGpsStatus(null);
		    if(gs != null) {
		    	int i=0, FixedSatNo = 0;
		        Iterable<GpsSatellite> it = gs.getSatellites();
		    	Iterator<GpsSatellite> iterator= it.iterator();
		    	boolean[] bUsedInFix = new boolean[36];
		    	if(iterator.hasNext()) {
		    		do {
		    			GpsSatellite gpsSat = iterator.next();
		    			bUsedInFix[i] = gpsSat.usedInFix();
		    			
		    			if(bUsedInFix[i]) FixedSatNo++;
		    			i++;
		    		}while(iterator.hasNext());
		    	}
		    	synchronized (obj) {
		    		m_bMakePseudoNotFixData = false;
		    		if(FixedSatNo < 3) {
		    			m_bMakePseudoNotFixData = true;
		    		}
		    	}   	
		    	
		    	if(!m_bMakePseudoNotFixData) return true;
		    }
	    	
	    	return false;
	    }
	    
	    /**
	     * Example: a match at time t gives true when checked at t+2500 and false at t+3500. Before
	     * any real match, it returns false.
	     */
	    private boolean getGpsStatus() {	    	
	    	boolean bIsGpsStatus = false;
	    	if(m_endTM_RealMMC < 0){
	    		bIsGpsStatus = false;
	    	}else{
	    		if(System.currentTimeMillis() - m_endTM_RealMMC > 3000){
	    			bIsGpsStatus = false;
	    		}else{
	    			bIsGpsStatus = true;
	    		}
	    	}
	    	
	    	return bIsGpsStatus;
	    }
	    
	    // GpsStatus 리스너는 API 30 이상을 대상으로 하면 등록이 거부되므로 GnssStatus 콜백으로 받는다.
	    private final GnssStatus.Callback gpsStatusListener = 
	    	new GnssStatus.Callback() {
	    		// Acts only while no NMEA has arrived and no log drive runs. It builds a SATInfo
	    		// from the GNSS status and publishes it when more than 2 satellites are used in
	    		// the fix. With no recent real match and no simulation, it feeds no-fix data and
	    		// matches in mode 1.
	    		@Override
	    		public void onSatelliteStatusChanged(GnssStatus gs) {
		                    if(nmea_timestamp < 0 && m_bIsRunning[STATUS_NMEA_LOGDRIVE] == false){	//실주행	                    
		                    	if(gs != null){
		                    		int i = 0, FixedSatNo = 0;
		                    		
		                    		SATInfo tmpSat = new SATInfo();

		                    		// Entries 0 to count-1 are filled, and ViewSatNo ends equal to
		                    		// the satellite count. Elevation is narrowed to a byte and
		                    		// azimuth to a short.
		                    		while(i < gs.getSatelliteCount()){
		                    			tmpSat.PRN[i] = (byte)gs.getSvid(i);
		                    			tmpSat.EAngle[i] = (byte)gs.getElevationDegrees(i);
		                    			tmpSat.BAngle[i] = (short)gs.getAzimuthDegrees(i);
		                    			tmpSat.IsUsed[i] = (byte)(gs.usedInFix(i) ? 1 : 0);
		                    			if(gs.usedInFix(i)) FixedSatNo++;
		                    			tmpSat.ViewSatNo = (short) (i + 1);
		                    			i++;
		                    		}
		                    		
		                    		if(FixedSatNo > 2) {
		                    			_satInfo = tmpSat;
		                    			setSATInfo(_satInfo);
		                    		} else {
		                    			// Dummy data is fed here only after more than 2000 ms with
		                    			// no accepted NMEA sentence.
		                    			if(m_delayTM_newGPSInfo > 2000){
		                    				if(gravityModule.setNMEAData(dummy_nmea, dummy_nmea.length()) == 1)
		                    				{
		                    					doRealMapMatch(STATUS_GRAVITY);
		                    				}
		                    			}
		                    		}
		                    	}
		                    					                    			
		            	    	if(!m_bIsGpsOkay && !m_bIsSimulateStartStop) {
		            	    		gravityModule.setNMEAData(dummy_nmea, dummy_nmea.length());
		            	    		synchronized (obj) {
		            	    			m_nCurrentMode = 1;
		            	    			m_mmNatives.nativeMapMatch(false, m_nCurrentMode);
		            	    		}
		            	    	}
			            	}
	    		}
	 		};
		private final GpsStatus.NmeaListener nmeaListener = 
			new GpsStatus.NmeaListener() {
				// Shared entry point for platform and Bluetooth sentences. It trims the sentence,
				// ignores empty input and input during a log drive, and skips a sentence identical
				// to the last one. Accepted input is matched with doRealMapMatch in mode 1, the
				// value of STATUS_GRAVITY. Setting nmea_timestamp turns off the location and
				// status-callback paths.
				@Override
				public void onNmeaReceived(long timestamp, String nmea) {
					String testNMEA = nmea.trim();
					if(testNMEA != null && !(testNMEA.equals("")) && !(m_bIsRunning[STATUS_NMEA_LOGDRIVE])) {
						String nmea_us_ascii = "";
						
						try {
							String str_ascii = new String(testNMEA.getBytes("US-ASCII"));
							nmea_us_ascii = str_ascii;
						} catch (UnsupportedEncodingException e) {
						}											
						
						nmea_timestamp = timestamp;
						
						nmea0183Data = new StringBuilder(nmea_us_ascii).append("\r\n").toString();			
						nmeaLength = nmea0183Data.length();
						
						if((!nmea0183Data.equals(nmea0183Data_2))){
							// The first sentence adds 0 because m_endTM_Nmea is still -1. Example:
							// rejected sentences 1000 ms apart reach 11000 on the eleventh
							// interval, the first value over 10000, which triggers doAssistGPS.
							m_delayTM_newGPSInfo = (m_delayTM_newGPSInfo+(m_endTM_Nmea < 0 ? 0 : System.currentTimeMillis() - m_endTM_Nmea));
							
							synchronized (mm_mutex) {
					            int nRet = -1;
								nRet = gravityModule.setNMEAData(nmea0183Data, nmeaLength);
								// an unchanged fix time still counts as accepted data
								if(nRet != 1 && (Arrays.equals(gravityModule.getGPSInfo().UTC, m_gi.UTC)))
									nRet = 1;
								
					    		if(nRet == 1) {				                
					    			doRealMapMatch(STATUS_GRAVITY);            						                
					    			
					    			m_delayTM_newGPSInfo = 0;
					    		} else if(m_delayTM_newGPSInfo > 10000){                    						    							                    			
					    			doAssistGPS();            						    					                    					                    			
					    		}
							
								// Runs whether or not the data was accepted, so the duplicate
								// check always compares against the last sentence handled.
								nmea0183Data_2 = nmea0183Data;
								nmea0183Data = "";
								nmeaLength = 0;
							}
							
							m_endTM_Nmea = System.currentTimeMillis();
						}
					}
				}
		};
		private final OnNmeaMessageListener nmeaMessageListener =
			new OnNmeaMessageListener() {
				// Forwards to nmeaListener with the timestamp and message arguments in that
				// listener's order.
				@Override
				public void onNmeaMessage(String message, long timestamp) {
					nmeaListener.onNmeaReceived(timestamp, message);
				}
		};
 		private final LocationListener locationListener = 
			new LocationListener() {
				// m_endTM_Location is stamped after every update, including the ones ignored
				// during a log drive.
				@Override
				public void onLocationChanged(Location location) 
				{			
					updateWithNewLocation(location);
										
					m_endTM_Location = System.currentTimeMillis();
				}

				@Override
				public void onProviderDisabled(String provider) {			
				}

				@Override
				public void onProviderEnabled(String provider) {
				}

				@Override
				public void onStatusChanged(String provider, int status,
						Bundle extras) {
					
				}		
			};
	    
		private Handler mmcHandler = 
			new Handler() {
				// Applies the car or walk setting. Walking sends (false, true, sensor) and car
				// sends (true, false, sensor), with sensor taken from the bundle.
				public void handleMessage(Message msg) {
					switch(msg.what) {
						case MSG_GRAVITY:
							Bundle data = msg.getData();
		
			    	   		boolean bIsCar = m_bIsCar;
			    	   		boolean bIsSensor = data.getBoolean("bIsSensor", false);
		
			    	   		m_mmNatives.nativeSetConfigureMMC(bIsCar, (bIsCar == false) ? true : false, bIsSensor);
		
			    	   break;
					}
				}
			};

		private boolean m_bLogging = false;

		/**
		 * Sets the process-wide default zone to Asia/Seoul before formatting the name. The UTC
		 * paths above set it back before their own formatting. m_bLogging becomes true whatever
		 * the native call returns.
		 */
		public int startLogging(String fileName) {
			long timestamp = System.currentTimeMillis();
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Seoul"));
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd-HHmmss");                     		
   
        Date now = new Date(timestamp);
        String logFileName = null;	 
	    if(fileName != null) {       
	        // The name is fileName, then "GPSLOG(Red2)-", then the local timestamp as
	        // yyyyMMdd-HHmmss, then ".txt"; fileName must end with a separator to form a path
	        // inside it.
	        logFileName = fileName + "GPSLOG(Red2)-" + sdf.format(now) + ".txt";
	    }else {	
	        logFileName = "/mnt/sdcard/inavi3d/GPSLOG-" + sdf.format(now) + ".txt";
	    }
	      	        
	    int ret = m_mmNatives.nativeSetLogFileName(logFileName);
		m_bLogging = true;

		
		return ret;
		}
	    	    
	    public int stopLogging() {
	    	m_bLogging = false;
	    	return m_mmNatives.nativeStopLogging();
	    }

	    public boolean IsLogging() {
	    	return m_bLogging;
	    }

	    /**
	     * Removing and adding the platform NMEA listener lets the feed switch between the platform
	     * and UpdateNMEAStringForBluetooth; adding it back clears the Bluetooth flag.
	     */
	    public void RemoveNMEAListener() {
	    	if(nmeaListener != null && m_locManager != null) {
	    		m_locManager.removeNmeaListener(nmeaMessageListener);
	    	}
	    }

	    public void AddNMEAListener() {
	    	m_bIsBTConfiguration = false;
	    	if(nmeaListener != null && m_locManager != null) {
	    		m_locManager.addNmeaListener(nmeaMessageListener);
	    	}
	    }

	    /**
	     * An external sentence takes the same path as platform ones, including duplicate filtering
	     * and the log-drive check.
	     */
	    public void UpdateNMEAStringForBluetooth(long lTimeStamp, String strNMEA) {
	    	nmeaListener.onNmeaReceived(lTimeStamp, strNMEA);
	    	m_bIsBTConfiguration = true;
	    }

	    @Deprecated
	    private void updateWithNewLocation(long timestamp, String nmea) {
	    	if(timestamp > 0) {
	    		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
	    		
	    		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	    		String prt = sdf.format(new Date(timestamp));
	    		StringTokenizer tok = new StringTokenizer(prt,":");
	    		int i = 0;
	    		while(tok.hasMoreElements()) {
	    			m_nUTC[i] = Integer.parseInt(tok.nextToken());
	    			i++;
	    		}
	    	}
	    	
	    	if(m_mmNatives != null) {
	    		synchronized (obj) {
	    			m_mmNatives.nativeMapMatch(true, m_nCurrentMode);
	    		}
	    		m_bIsGpsOkay = getGpsStatus();
	    		_mmcInfo = m_mmNatives.nativeGetMMCInfo();
	    		setMMCInfo(_mmcInfo);
	    		_gpsInfo = gravityModule.getGPSInfo();
	    		setGPSInfo(_gpsInfo);
	    	}
	    }
}
