/*
 * Downloads upgrade files over HTTP on background threads and reports progress and results to a
 * Handler, while sending upgrade logs to a REST service. startGpOilUpgrade and startMapUpgrade
 * each reset state, compute the total size and walk a file list from DownloadFileInfo. For each
 * file they retry downloadFile until it succeeds or MAX_RETRY_DOWNLOAD is reached, and they finish
 * with setDownloadResult; the GP/OIL path also unzips each file. downloadFile resumes a partial
 * file with a Range header and calls checkDownloadEnvironment before connecting and after every
 * chunk. All steps share mutable fields: byte counters, m_strRCode, m_strLastError and the retry
 * counter. Helpers such as checkWifiError report failures by setting m_strRCode, which the retry
 * loops then inspect. A log that can't be sent while neither network flag is set is saved to
 * SharedPreferences and resent when the next upgrade starts.
 */
package mgr.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import mgr.api.RESTService;
import mgr.library.DeviceControl;
import mgr.library.GlobalArgs;
import mgr.library.GlobalFinalArgs;
import mgr.library.TimeUtil;

import org.apache.http.client.ClientProtocolException;

/**
 * One instance holds the state of one upgrade run. The start methods reset most fields, but
 * m_bFirstLog is only ever set to false, so the first-log block in startMapUpgrade runs once per
 * instance.
 */
public class HttpFileDownload {

	/**
	 * Limit for m_bRetryDownloadCnt. A download or unzip step gives up once 10 counted failures
	 * have built up; storage and battery failures are not counted.
	 */
	private final long MAX_RETRY_DOWNLOAD = 10;
	private Context m_parentContext = null;
	private GlobalFinalArgs m_globalFinalArgs = null;;
	
	/**
	 * Last remaining-time text built by calcRemainTime; it is returned again when the current time
	 * equals the start time.
	 */
	private String m_strPreReaminTime = null;
	/**
	 * Total size in m_strUnit with a comma before the last three digits, as built by
	 * calcUpgradeSize, e.g. "2,384".
	 */
	private String m_strChangedTotalSize = null;
	private long m_nTotalSize = 0;						// 전체 다운로드 예정 사이즈
	private long m_nChangedTotalSize = 0;
	/**
	 * Bytes counted across all files: resumed bytes of partial files, bytes read now, and the full
	 * size of files skipped as already complete. setdownloadFail takes a failed attempt's bytes
	 * back out.
	 */
	public long m_nTotalDownloadingSize = 0;			// 현재 다운로딩중인 전체 사이즈
	private long m_nCurrentDownloadingSize = 0;			// 파일 다운로드 완료 사이즈
	/**
	 * Bytes already downloaded before this map run. calcRemainTime subtracts it so the rate uses
	 * only bytes fetched since the start time.
	 */
	private long m_nContinueSize = 0;					// 이어받기 처리한 다운받기 사이즈
	/**
	 * Total size shown by the previous progress update, in display units; it lets
	 * SendCurrentDownloadProgress skip message 12 when the shown value has not changed.
	 */
	private long m_nPostDownloadingTotalSize = 0;
	
	// Logging
	private String m_strUnit = null;
	/**
	 * Current result code. It is compared with == against the GlobalFinalArgs fields, so a match
	 * needs the same String object as those fields hold.
	 */
	private String m_strRCode = null;
	/**
	 * Size string of the current file. downloadFile parses it for the already-complete check and
	 * SendCurrentDownloadProgress divides by it, so it must hold a number while a transfer runs.
	 */
	private String m_strfileSize = null;
	private String m_strInstallSize = null;
	private String m_strDownloadVer = null;
	private String m_strContentsType = null;
	private String m_strInstallType = null;
	public String m_strContentsVer = null;
	public String m_strCurrentFileName;
	private String m_strStartDate = null;
	private boolean m_bFirstLog = true;
	
	/**
	 * Shared failure counter. It is reset to 0 before each file's download loop and before its
	 * unzip loop, and incremented by downloadFile and its check helpers.
	 */
	private long m_bRetryDownloadCnt = 0;
	/**
	 * Public so another thread can stop the run; the read loop and both retry loops check it.
	 */
	public boolean m_bCancel = false;
	/**
	 * downloadFile clears this at entry, so during retries it reflects only the latest attempt.
	 * The start loops set it for good once the retries run out.
	 */
	public boolean m_bDownlaodFail = false;				// 다운로드 에러 발생
	private String m_strLastError;
	/**
	 * Index of the file being processed; sendItemName reads it to pick the map entry to name.
	 */
	public int m_nPos;
	
	private Handler m_strMsgHandler;
	public DownloadFileInfo m_downloadFileInfo;
	private DeviceControl m_deviceControl;
	
	/**
	 * Start of this run's timing for calcRemainTime; the worker threads set it again after
	 * calcUpgradeSize.
	 */
	private long m_nStartTimeMillis = 0;
	/**
	 * Logs report elapsed seconds measured from this moment.
	 */
	public long m_nFirstTimeMillis = 0;
	/**
	 * Set by sendUpgradeLog and reused by savePostUpgradeLog for the stored elapsed time.
	 */
	public long m_nEndTime;
	
	/**
	 * Elapsed seconds carried over from failed attempts. setdownloadFail copies
	 * m_nCurrentDownloadTime into it, so the next attempt's time adds onto it.
	 */
	private long m_nPostDownloadTime = 0;
	/**
	 * Last elapsed whole-second value computed by calcRemainTime; an equal value means no new
	 * estimate is built.
	 */
	private long m_nCurrentDownloadTime = 0;
	private String m_strServerType = "0";
	
	public HttpFileDownload(Context context, Handler handler, DeviceControl control, GlobalFinalArgs globalArgs) {
		m_strMsgHandler = handler;
		m_deviceControl = control;
		m_globalFinalArgs = globalArgs;
		
		m_nStartTimeMillis = 0;
		m_nFirstTimeMillis = 0;
		m_nPostDownloadTime = 0;
		m_nCurrentDownloadTime = 0;
		m_strServerType = "0";
		
		m_parentContext = context;
		
		// File lists, completion flags and sizes come from the object
		// DownloadFileInfo.getInstance() returns; this class reads the lists and writes completion
		// flags and the download size back to it.
		m_downloadFileInfo = DownloadFileInfo.getInstance();
		m_strRCode = m_globalFinalArgs.LOG_SDM_DN_START;
	}
	
	/**
	 * Resets state on the caller's thread, flushes any saved log, then runs the whole download on
	 * a new thread and returns at once; results arrive through the Handler.
	 */
	public void startGpOilUpgrade() {
		m_nStartTimeMillis = System.currentTimeMillis();
	    m_nFirstTimeMillis = System.currentTimeMillis();
		
		m_bCancel = false;
		m_bDownlaodFail = false;
		
		m_nTotalSize = 0;
		m_strChangedTotalSize = "";
		m_nTotalDownloadingSize = 0;
		m_strPreReaminTime = "00:00:00";
		m_strfileSize = "";
		m_strInstallSize = "";
		m_strDownloadVer = "";
		m_strContentsType = "";
		m_strServerType = "0";
		m_strContentsVer = "";
		
		// Start timestamp text sent with every log of this run.
		m_strStartDate = new TimeUtil().getCurrentSimpleDateFormat("yyyy-MM-dd HH:mm:ss");	// 다운로드 시작 시간
		m_strInstallType = m_downloadFileInfo.getInstallType();
		
		// Sends a log saved while offline; it runs on its own thread, so it may finish after the
		// worker has started.
		SendPostUpgradeLog();
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 전체 크기 계산
				calcUpgradeSize();

				// 로깅정보 초기화
				m_nStartTimeMillis = System.currentTimeMillis();
				// m_nPos is a field, so sendItemName, called inside downloadFile, sees the current
				// index. The loop stops before the next file once cancel or final failure is set.
				for (m_nPos = 0; m_nPos < m_downloadFileInfo.m_gpOilFileInfo.size(); m_nPos++) {
					if (m_bCancel || m_bDownlaodFail)
						break;
					
					FileInfo fileInfo = m_downloadFileInfo.m_gpOilFileInfo.get(m_nPos);
					if (!fileInfo.isDownloadComplete()) {
						// Download GP/OIL Start
                        if (m_nPos == 0) {
                            // Index 0 is logged as "105" and index 1 as "112"; a later index keeps
                            // the previous value. sendItemName picks the display name from this
                            // value.
                            m_strContentsType = "105";
                        }
                        else if (m_nPos == 1) {
                        	m_strContentsType = "112";
						}
                        
                        // Logging
                        m_strLastError = "다운로드 시작";
                        m_strRCode = m_globalFinalArgs.LOG_SDM_DN_START;
                        m_strContentsVer = fileInfo.getVersion();
                        m_strfileSize = String.valueOf(fileInfo.getFileSize());
                        m_strInstallSize = String.valueOf(fileInfo.getInstallSize());
                        m_strCurrentFileName = fileInfo.getFileName();
                        // sendUpgradeLog blocks this worker for 500 ms after starting its log
                        // thread.
                        sendUpgradeLog();
                        
                        // Path is new root + device root + "/temp_gpoil" + extract path + "/" +
                        // name; e.g. "/r", "/d", "/gp" and "a.zip" give
                        // "/r/d/temp_gpoil/gp/a.zip".
                        String strInstallPath = String.format("%s%s%s%s/%s", 
								m_downloadFileInfo.getNewSysRootDir(), 
								m_deviceControl.getInaviRootDir(), 
								"/temp_gpoil", 
								fileInfo.getExtractPath(), 
								fileInfo.getFileName());
                        
                        // Backslashes from file info become "/", so checkDownloadDir's
                        // lastIndexOf("/") finds the parent directory.
                        strInstallPath = strInstallPath.replace("\\", "/");
                        
						m_bRetryDownloadCnt = 0;
						m_strLastError = "";
                        
						// On success both the global flag and this entry are marked complete.
						// Battery, storage and size errors or cancel stop without retry; any other
						// failure sleeps and retries until the counter reaches 10.
						while (true) {
							if (downloadFile(fileInfo.getDownloadUrl(), strInstallPath, false, Long.parseLong(fileInfo.getFileSize()))) {
								m_downloadFileInfo.setDownloadComplete(true);
								m_downloadFileInfo.m_gpOilFileInfo.get(m_nPos).setDownloadComplete(true);
								break;
							}
							
							// These codes are not retried: waiting would not change battery or
							// storage, and a size error has already deleted the file.
							if ((m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_BATTERY 
									|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_STORAGE
									|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_FILE_SIZE  
									|| m_bCancel)) {
								m_downloadFileInfo.setDownloadComplete(false);
								break;
							}

							// Waits before the next attempt: 1.5 s after network or access
							// failures, 100 ms otherwise.
							setSleep();
							
							// The count is checked after sleeping, so the tenth failure also waits
							// before the loop gives up.
							if (m_bRetryDownloadCnt >= MAX_RETRY_DOWNLOAD) {
								m_bDownlaodFail = true;
								m_downloadFileInfo.setDownloadComplete(false);
								break;
							}
						}

						// Unzips only when this entry was marked complete. Otherwise the else
						// branch leaves the file loop, so later files are not tried.
						if (fileInfo.isDownloadComplete()) {
							// 압축 해제
	                    	m_bRetryDownloadCnt = 0;
	                    	m_strLastError = "";
	                		// Retries extraction: a null result (extract folder not made) or an
	                		// IOException counts as one failure. After 10 failures the code
	                		// becomes LOG_SDM_DN_FAIL_UNZIP.
	                		while (true) {
	                    		try
	                    		{
	                    			String strDecompDir = m_downloadFileInfo.getNewSysRootDir() + m_deviceControl.getInaviRootDir() + 
	                    									"/temp_gpoil" + fileInfo.getExtractPath();
									String strUnZipFileName = unZip(strInstallPath, strDecompDir);
									if (strUnZipFileName != null)
									{
										// Replaces the entry's file name with the lowercased name
										// of the last file unZip extracted.
										m_downloadFileInfo.m_gpOilFileInfo.get(m_nPos).setFileName(strUnZipFileName);
										break;
									}
									
									m_bRetryDownloadCnt++;
	                    		} catch (IOException e) {
	    							m_bRetryDownloadCnt++;
	    						}
			                		
		                		setSleep();
		                		
		                		if (m_bRetryDownloadCnt >= MAX_RETRY_DOWNLOAD) {
			    					// After this, the outer loop's cancel/fail check ends
			    					// processing before the next file.
			    					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_UNZIP; 
			    					m_strLastError = "압축 풀기 실패 , FileName:" + strInstallPath;
			    					m_downloadFileInfo.setDownloadComplete(false);
			    					m_bDownlaodFail = true;
			    					break;
								}
	                    	}
						}
						else
							break;
					}
					else {
						// 이미 완료된 파일은 다운로드사이즈 Plus
						m_nTotalDownloadingSize += Integer.parseInt(fileInfo.getFileSize());
					}
				}
				
				// Runs whether the loop finished, failed or was cancelled; setDownloadResult
				// itself stays silent on cancel.
				setDownloadResult();
			}
		});
		thread.start();
	}
	
	/**
	 * Same flow as the GP/OIL path, but the server type and resumed size come from
	 * DownloadFileInfo, URLs are built from the map server URL, and files are not unzipped.
	 */
	public void startMapUpgrade() {
		
		m_bCancel = false;
		m_bDownlaodFail = false;
		
		m_nTotalSize = 0;
		m_strChangedTotalSize = "";
		m_nTotalDownloadingSize = 0;
		m_strPreReaminTime = "00:00:00";
		// Starts at "0" because each file's size is later added to m_strInstallSize with
		// Long.parseLong.
		m_strfileSize = "0";
		m_strInstallSize = "0";
		m_strDownloadVer = "";
		m_strContentsType = "";
		m_strContentsVer = "";
		m_strCurrentFileName = "";
		
		m_strServerType = m_downloadFileInfo.getMapServerType();
		// Bytes already on disk from an earlier run; calcRemainTime excludes them when estimating
		// speed.
		m_nContinueSize = m_downloadFileInfo.getContinueSize();
		m_strInstallType = m_downloadFileInfo.getInstallType();
		
		m_strStartDate = new TimeUtil().getCurrentSimpleDateFormat("yyyy-MM-dd HH:mm:ss");	// 다운로드 시작 시간
		SendPostUpgradeLog();
		
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// 전체 크기 계산
				calcUpgradeSize();
				
				// Code and contents type are set before the first log so that log carries the
				// start code and "101".
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_START;
				m_strLastError = "다운로드 시작";
				m_strContentsType = "101";
				m_strDownloadVer = m_downloadFileInfo.getNewMapVer();

			    m_nStartTimeMillis = System.currentTimeMillis();
				
				// Only the first map run of this instance sends this start log, sized by the
				// resumed byte count.
				if (m_bFirstLog) {
					m_bFirstLog = false;
					
					m_nFirstTimeMillis = System.currentTimeMillis();
					
					m_strfileSize = String.valueOf(m_downloadFileInfo.getContinueSize());
					m_strInstallSize = m_strfileSize;

					sendUpgradeLog();
				}

				for (m_nPos = 0; m_nPos < m_downloadFileInfo.m_mapFileInfo.size(); m_nPos++) {
					// Once cancel or final failure is set, the else branch marks the download
					// incomplete and stops.
					if (! (m_bCancel || m_bDownlaodFail)) {
						FileInfo fileInfo = m_downloadFileInfo.m_mapFileInfo.get(m_nPos);
						if (!fileInfo.isDownloadComplete()) {
							// Download Map Start
							String strServerPath = m_downloadFileInfo.getMapServerUrl();
							
							// 로깅정보 초기화
							m_strfileSize = fileInfo.getFileSize();
							// Running sum from the value set above; e.g. "0" followed by files of
							// 100 and 250 bytes gives "100", then "350".
							m_strInstallSize = String.valueOf(Long.parseLong(m_strInstallSize) + Long.parseLong(fileInfo.getFileSize()));
							
							String strDownloadUrl = null;
							// For "201" the entry's own path and name form the URL; otherwise it
							// is server URL + version path + file path + "/" + encoded name.
							if (m_strContentsType.compareTo("201") == 0) {
								strDownloadUrl = String.format("%s%s", fileInfo.getFilePath(), fileInfo.getFileName());
							}
							else {
								String strFilePath = fileInfo.getFilePath();
								// Drops one trailing backslash so the format's "/" is not doubled,
								// e.g. "maps\" becomes "maps".
								if (strFilePath.substring(strFilePath.length()-1).equals("\\"))
									strFilePath = strFilePath.substring(0, strFilePath.length()-1);
								
								String fileName_utf8 = null;
								try {
									// URLEncoder applies form encoding, so a space in the name
									// becomes "+".
									fileName_utf8 = URLEncoder.encode(fileInfo.getFileName(), "UTF-8");
								} catch (UnsupportedEncodingException e) {
									e.printStackTrace();
								}
								
								// E.g. "S", "/V", "\P" and "N" give "S/V\P/N", which the next
								// replace turns into "S/V/P/N".
								strDownloadUrl = String.format("%s%s%s/%s", strServerPath, fileInfo.getVersionPath(), strFilePath, fileName_utf8);
							}
									
							strDownloadUrl = strDownloadUrl.replace("\\", "/");
							
							// 압축 풀기 경로
							String strUnzipPath = fileInfo.getExtractPath();
							// Trailing backslash trimmed for the same reason as the server file
							// path.
							if (strUnzipPath.substring(strUnzipPath.length()-1).equals("\\"))
								strUnzipPath = strUnzipPath.substring(0, strUnzipPath.length()-1);

							// Same layout as the GP/OIL path, under "/temp_mapdata".
							String strInstallPath = String.format("%s%s%s%s/%s", 
									m_downloadFileInfo.getNewSysRootDir(), 
		            				m_deviceControl.getInaviRootDir(), 
		            				"/temp_mapdata", 
		            				strUnzipPath, 
		            				fileInfo.getFileName());
							
							strInstallPath = strInstallPath.replace("\\", "/");
							
							m_strCurrentFileName = fileInfo.getFileName();
							m_bRetryDownloadCnt = 0;
							m_strLastError = "";
							// Clears the previous file's code. checkDownloadEnvironment keeps a
							// network code that is already set, so a stale one would otherwise
							// carry over.
							m_strRCode = m_globalFinalArgs.LOG_SDM_DN_NONE;
		                    
							while (true) {
								if (downloadFile(strDownloadUrl, strInstallPath, false, Long.parseLong(fileInfo.getFileSize()))) {
									m_downloadFileInfo.setDownloadComplete(true); 
									m_downloadFileInfo.m_mapFileInfo.get(m_nPos).setDownloadComplete(true);
									m_strRCode = m_globalFinalArgs.LOG_SDM_DN_SUCCESS_MAP;
									break;
								}
								
								// Unlike the GP/OIL loop, a size error is retried here;
								// downloadFile has deleted the file, so the next attempt starts
								// from zero.
								if ((m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_BATTERY
										|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_STORAGE 
										|| m_bCancel)) {
									m_downloadFileInfo.setDownloadComplete(false);
									break;
								}
								
								setSleep();
								
								if (m_bRetryDownloadCnt >= MAX_RETRY_DOWNLOAD) {
									m_downloadFileInfo.setDownloadComplete(false); 
									m_bDownlaodFail = true;
									break;
								}
							}
						}
						else {
							// 이미 완료된 파일은 다운로드사이즈 Plus
							long l_temp = Long.parseLong(fileInfo.getFileSize()); 
							// Already complete entries still count toward progress. If the last
							// entry is complete, the global flag is set true even when nothing was
							// downloaded.
							m_nTotalDownloadingSize += l_temp;
							
							if (m_nPos == m_downloadFileInfo.m_mapFileInfo.size()-1)
								m_downloadFileInfo.setDownloadComplete(true);
						}
					}
					else {
						// Marks the run incomplete so setDownloadResult reports an error or stays
						// silent on cancel.
						m_downloadFileInfo.setDownloadComplete(false); 
						break;
					}
				}
				
				setDownloadResult();
			}
		});
		thread.start();
	}
	
	/**
	 * Network and access failures wait 1.5 s before the next attempt; any other code waits 100 ms.
	 */
	private void setSleep() {
		if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT 
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_TIMEOUT 
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_NOROUTE
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_RESET
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_WIFI
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_FILE
				|| m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_SERVER) {
			
			try
			{
				Thread.sleep(1500);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
		else {
			try
			{
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Sends nothing after cancel. On completion it sends message 10, and a full update also logs
	 * LOG_SDM_DN_SUCCESS_ALL with the total bytes. On failure it sends message 0 with arg1 1, 6,
	 * 3, 2, 1 or 0 by code; only the network-error and fallback branches log.
	 */
	private void setDownloadResult() {
		// 다운로딩 완료
		if (m_bCancel == false)
		{
			if (m_downloadFileInfo.isDownloadComplete())
			{
				// A full update logs success with total bytes as both sizes; any other update only
				// sets the code to "0" without logging.
				if (m_downloadFileInfo.isUpdateTypeAll()) {
					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_SUCCESS_ALL;
					
					m_strInstallSize = String.valueOf(m_nTotalDownloadingSize);
					m_strfileSize = m_strInstallSize;
					sendUpgradeLog();
				}
				else
					m_strRCode = "0";
				m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 10, "다운로드가 완료되었습니다."));
			}
			else if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_WIFI)	// 무선(wifi) 미연결. 에러
			{
				m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 0, 1, 0, ""));
			}
			else if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_3G)	// 네트워크 미연결. 에러
			{
					m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 0, 6, 0, ""));
			}
			else if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_BATTERY) // 배터리 부족. 에러
			{
				m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 0, 3, 0, ""));
			}
			else if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_STORAGE)	// 저장 메모리가 부족... 에러
			{
				m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 0, 2, 0, ""));
			}
			// 네트워크 연결 에러
			else if (m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT
					 || m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_TIMEOUT
					 || m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_NOROUTE
					 || m_strRCode == m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_RESET) {
				sendUpgradeLog();
				m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 0, 1, 0, ""));
			} else {
				// Any code not matched above, including the unzip and size errors, ends here with
				// the resume message.
				sendUpgradeLog();
				m_strMsgHandler.sendMessage(
						Message.obtain(m_strMsgHandler, 0, 0, 0, 
						"업그레이드가 중단되었습니다. 업그레이드 재개 버튼을 누르시면 이어 받기가 가능합니다.\n\n" + GlobalArgs.msg_upgrade_2));
			}
		}
	}
	
	/**
	 * Sends message 15 with a display name. "105" and "112" use the GP and OIL info objects;
	 * anything else uses the map entry at m_nPos. The == checks work because both sides are the
	 * same interned literals assigned in startGpOilUpgrade.
	 */
	private void sendItemName() {
		String item_name = "";
		if (m_strContentsType == "105")
		{
			if (m_downloadFileInfo.m_gpFileInfo.getDisplayName() != null && 
					m_downloadFileInfo.m_gpFileInfo.getDisplayName().length() > 0)
				item_name = m_downloadFileInfo.m_gpFileInfo.getDisplayName();
		} 
		else if (m_strContentsType == "112") {
			if (m_downloadFileInfo.m_oilFileInfo.getDisplayName() != null && 
					m_downloadFileInfo.m_oilFileInfo.getDisplayName().length() > 0)
				item_name = m_downloadFileInfo.m_oilFileInfo.getDisplayName();
		}
		else
		{
			// With a sub name the result is "name-subname", e.g. "A" and "B" give "A-B"; otherwise
			// just the name, or "" when both are empty.
			if (m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplaySubName() != null &&
					m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplaySubName().length() > 0)
				item_name = m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplayName() + "-" + m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplaySubName();
			else if (m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplayName() != null &&
					m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplayName().length() > 0)
				item_name = m_downloadFileInfo.m_mapFileInfo.get(m_nPos).getDisplayName();
		}
		m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 15, item_name));
	}
	
	/**
	 * The log thread reads the fields when it runs, not when this is called. Whether or not it was
	 * started, the caller then sleeps 500 ms.
	 */
	public void sendUpgradeLog() {
		m_nEndTime = System.currentTimeMillis();
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
								
				RESTService.getUpgradeService().sendUpgradeLog(
						m_strContentsType,
	            		m_strCurrentFileName,
	            		m_strRCode,
	            		m_strLastError,
	            		m_strDownloadVer,
	            		"0",
	            		m_strfileSize,
	            		m_strInstallType,
	            		m_strInstallSize, 
	            		String.valueOf((m_nEndTime-m_nFirstTimeMillis)/1000),
	                    m_strServerType, 
	                    m_strContentsVer, 
	                    m_strStartDate,
	                    m_deviceControl.GetDefaultServerParam(m_parentContext));
			}
		});

		
		// With neither network flag set, the log is stored for SendPostUpgradeLog instead of being
		// sent.
		if (GlobalArgs.usable_3g || GlobalArgs.usable_wifi){
			thread.start();
		}else {
			savePostUpgradeLog(true);
		}
		
		try
		{
			Thread.sleep(500);
		} catch (InterruptedException e1) {
		}
	}
	
	/**
	 * Sends the given values synchronously on the caller's thread; when offline nothing is sent or
	 * stored.
	 */
	public void sendUpgradeLog(String strContentsType, String strFileName, String strRCode, String strErrMsg, String strDonwloadVer, 
							String strFileSize, String strInstallSize, 
							String strServerType, String strInstallType, String strContentsVer) {
		m_nEndTime = System.currentTimeMillis();
		if (GlobalArgs.usable_3g || GlobalArgs.usable_wifi){
			RESTService.getUpgradeService().sendUpgradeLog(
					strContentsType,
            		strFileName,
            		strRCode,
            		strErrMsg,
            		strDonwloadVer,
            		"0",
            		strFileSize,
            		strInstallType,
            		strInstallSize, 
            		String.valueOf((m_nEndTime-m_nFirstTimeMillis)/1000),
                    strServerType, 
                    strContentsVer, 
                    m_strStartDate,
                    m_deviceControl.GetDefaultServerParam(m_parentContext));
		}
	}
	
	// 전송하지 못한 로그 저장 / 초기화
	private void savePostUpgradeLog(boolean bSave) {
	    
	    // The preferences hold a single pending log, so saving overwrites any earlier one.
	    SharedPreferences saveLog = m_parentContext.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = saveLog.edit();

		if (bSave)
		{
	        // LogFlag is what SendPostUpgradeLog checks before sending anything.
	        ed.putBoolean("LogFlag", true);
	        ed.putString("LogContentsType", m_strContentsType);
	        ed.putString("LogFileName", m_strCurrentFileName);
	        ed.putString("LogRcode", m_strRCode);
	        ed.putString("LogErrorMsg", m_strLastError);
	        ed.putString("LogDownloadVer",m_strDownloadVer);
	        ed.putString("LogFileSize", m_strfileSize);
	        ed.putString("LogInstallSize", m_strInstallSize);
	        ed.putString("LogDownloadTime", String.format("%s", String.valueOf((m_nEndTime-m_nFirstTimeMillis)/1000)));
	        // Start time as epoch seconds, unlike the elapsed seconds stored above.
	        ed.putString("LogDownloadStartTime", String.format("%s", String.valueOf((m_nFirstTimeMillis)/1000)));
	        ed.putString("LogServerType", m_strServerType);
	        ed.putString("LogStartTime", m_strStartDate);
	        ed.putString("LogInstallType", m_strInstallType);
		}
		else {
	        // Clearing writes empty strings rather than removing keys, and turns the flag off.
	        ed.putBoolean("LogFlag", false);
	        ed.putString("LogContentsType", "");
	        ed.putString("LogFileName", "");
	        ed.putString("LogRcode", "");
	        ed.putString("LogErrorMsg", "");
	        ed.putString("LogDownloadVer", "");
	        ed.putString("LogFileSize", "");
	        ed.putString("LogInstallSize", "");
	        ed.putString("LogDownloadTime", "");
	        ed.putString("LogDownloadStartTime", "");
	        ed.putString("LogServerType", "");
	        ed.putString("LogStartTime", "");			        
	        ed.putString("LogInstallType", "");			        
		}
        // commit writes synchronously on the calling thread.
        ed.commit();
	}
	
	// 저장된 로그가 있으면 전송
	private void SendPostUpgradeLog() {
		// Sends the stored log and then clears it once the call returns.
		Thread thread = new Thread(new Runnable() {
			
			@Override
			public void run() {
				SharedPreferences saveLog = m_parentContext.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);

		        String ContentsType = saveLog.getString("LogContentsType","");
		        String FileName 	= saveLog.getString("LogFileName","");
		        String Rcode 		= saveLog.getString("LogRcode","");
		        String ErrorMsg 	= saveLog.getString("LogErrorMsg","");
		        String DownloadVer 	= saveLog.getString("LogDownloadVer","");
		        String FileSize	 	= saveLog.getString("LogFileSize","");
		        String InstallSize  = saveLog.getString("LogInstallSize","");
		        String DownloadTime = saveLog.getString("LogDownloadTime","");
		        saveLog.getString("LogDownloadStartTime","");			        
		        String ServerType 	= saveLog.getString("LogServerType","");
		        String StartDate	= saveLog.getString("LogStartTime","");
		        			        	
		        RESTService.getUpgradeService().sendUpgradeLog(
						ContentsType,
	            		FileName,
	            		Rcode,
	            		ErrorMsg,
	            		DownloadVer,
	            		"0",
	            		FileSize,
	            		m_downloadFileInfo.getInstallType(),
	            		InstallSize, 
	            		DownloadTime,
	                    ServerType, 
	                    "", 
	                    StartDate,
	                    m_deviceControl.GetDefaultServerParam(m_parentContext));
		        
		        savePostUpgradeLog(false);
			}
		});
		
	    // The thread starts only when a network flag is set and a log was stored.
	    SharedPreferences saveLog = m_parentContext.getSharedPreferences("INAVI3D_MGR_PREFERENCE", Context.MODE_PRIVATE);			        
        if (GlobalArgs.usable_3g || GlobalArgs.usable_wifi){
        	if (saveLog.getBoolean("LogFlag", false)) {
        		thread.start();
        	}
		}
	}
	
	/**
	 * Returns true once strFileName holds the expected bytes. It resumes from any existing file,
	 * checks the directory and environment, connects with a Range header, appends chunks and
	 * finally compares the byte count with nFileSize. Every failure sets m_strRCode and
	 * m_strLastError for the calling retry loop.
	 */
	public boolean downloadFile(String strUrl, String strFileName, boolean bJustDownload, Long nFileSize) {
		HttpURLConnection conn = null;
		// Each attempt starts with the flag cleared and the per-file count at zero.
		m_bDownlaodFail= false;
		m_nCurrentDownloadingSize = 0; 
		boolean bContinueDownlaod = false;
		String strFileSize = null;
		File tempFile = null;
		try {
			tempFile = new File(strFileName);
			// An existing partial file counts as already downloaded, and the request resumes after
			// it, e.g. 4096 bytes on disk gives "bytes=4096-".
			if (tempFile.exists()) {
				bContinueDownlaod = true;
				m_nTotalDownloadingSize += tempFile.length();
				m_nCurrentDownloadingSize += tempFile.length();
				
				strFileSize = String.format("bytes=%s-", tempFile.length());
			}
			
		} catch (Exception e) {
			m_bRetryDownloadCnt++; 
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_FILE;
			m_strLastError = "[IOException] FileOpen FileName:" + strFileName + ", ErrMsg:" + e.getMessage();
			setdownloadFail();
			return false;
		}
		
		if (checkDownloadDir(strFileName) == false) {
			m_bDownlaodFail = true;
			setdownloadFail();
			return false;
		}
		else {
			// Checked before connecting, so a missing network, low storage or low battery fails
			// without any request.
			if (checkDownloadEnvironment(strFileName) == false) {
				m_bDownlaodFail = true;
				setdownloadFail();
				return false;
			}

			try {
				URL url = new URL(strUrl);
				
				// openConnection does not contact the server; the request goes out at
				// getInputStream, so failures here come mostly from URL parsing.
				conn = (HttpURLConnection)url.openConnection();
				conn.addRequestProperty("REFERER", "vendor.example");
				// 20 s limit for connecting and for each read.
				conn.setConnectTimeout(20000);
				conn.setReadTimeout(20000);
				
				if (bContinueDownlaod)
					conn.addRequestProperty("Range", strFileSize);
				
			} catch (UnknownHostException  e) {
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_SERVER;
				m_bRetryDownloadCnt++;
				m_strLastError = "[UnknownHostException] Url:" + strUrl + ", ErrMsg:" + e.getMessage();
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			} 
			catch (ClientProtocolException e) {
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_SERVER;
				m_bRetryDownloadCnt++;
				m_strLastError = "[ClientProtocolException] Url:" + strUrl + ", ErrMsg:" + e.getMessage();
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			} catch (Exception e) {
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_SERVER;
				m_bRetryDownloadCnt++;
				m_strLastError = "[IOException] Url:" + strUrl + ", ErrMsg:" + e.getMessage();
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			}
			
			try {
				// A partial file already equal to the logged size is accepted without reading. A
				// non-numeric m_strfileSize lands in the catch as a file access error.
				if (tempFile.length() == Long.parseLong(m_strfileSize)) {
					return true;
				}
			} catch (Exception e) {
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_FILE;
				m_bRetryDownloadCnt++; 
				m_strLastError = "[IOException] FileOpen FileName:" + strFileName + ", ErrMsg:" + e.getMessage();
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			}
			
			// Sends the item name only when a transfer is about to be attempted.
			sendItemName();

			byte[] buf = null;
			InputStream is = null;
			RandomAccessFile raf = null;
			try{
				// getInputStream sends the request; checkWifiError classifies the failure from its
				// message text.
				buf = new byte[8192];
				is = conn.getInputStream();
			} catch (Exception e) {
				m_bRetryDownloadCnt++; 
				m_strLastError = "[Exception] getInputStream() ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				
				// checkWifiError returns false for an unrecognized message after setting
				// LOG_SDM_DN_FAIL, which is then replaced by the server access code.
				if (checkWifiError(e.getMessage()) == false)
					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_SERVER;
				
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			}
			
			try {
				// "rw" creates the file if missing; seeking to its end appends after the bytes the
				// Range header skipped.
				raf = new RandomAccessFile(strFileName,"rw");
			    if( raf.length() > 0 ) {
			        raf.seek( raf.length() );
			    }
			} catch (Exception e) {
				m_bRetryDownloadCnt++; 
				m_strLastError = "[Exception] RandomAccessFile() ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				if (checkWifiError(e.getMessage()) == false)
					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_ACCESS_FILE;
				
				if (conn != null)
					conn.disconnect();
				setdownloadFail();
				return false;
			}
			
			try {
				// Stops on end of stream or cancel. The environment is checked before each write,
				// so losing network, storage or battery stops mid-file and leaves the partial file
				// to resume.
				while (true) {
					int n = is.read(buf);
					if (n == -1 || m_bCancel)
						break;
					
					if (checkDownloadEnvironment(strFileName) == false)
					{
						m_bDownlaodFail = true;
						break;
					}
					else
						raf.write(buf, 0, n);
					
					// Both counters grow by each chunk of up to 8192 bytes, and progress is sent
					// after every chunk.
					m_nTotalDownloadingSize += n;
					m_nCurrentDownloadingSize += n;
					SendCurrentDownloadProgress();
				}
				
				// The finally block closes these again; by the Closeable contract a second close
				// has no effect.
				raf.close();
				is.close();
				conn.disconnect();
			}
			catch (ProtocolException e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[ProtocolException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			} 
			catch (SocketException e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[SocketException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			}
			catch (UnknownHostException  e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[UnknownHostException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			}
			catch (UnknownServiceException  e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[UnknownServiceException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			}
			catch (FileNotFoundException  e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[FileNotFoundException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			} catch (IOException e) {
				m_bRetryDownloadCnt++; 
				checkWifiError(e.getMessage());
				m_strLastError = "[IOException] Downlaod ErrMsg:" + e.getMessage() + ", Url:" + strUrl;
				setdownloadFail();
				return false;
			} finally {
				// Runs on success and on every catch, so the stream, file and connection are
				// released before returning.
				try { if (raf != null) raf.close(); } catch (IOException e) {}
				try { if (is != null) is.close(); } catch (IOException e) {}
				if (conn != null)
					conn.disconnect();
			}
			
			// Order matters: an environment failure in the read loop wins over cancel, and both
			// win over the size check.
			if (m_bDownlaodFail == true)
			{
				setdownloadFail();
				return false;
			}
			else if (m_bCancel)
			{
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_CANCEL;
				setdownloadFail();
				return false;
			}
			else if (m_nCurrentDownloadingSize != nFileSize)	// 파일 사이즈 체크해서 다운로드 된 파일과 업데이트서버 파일의 사이즈가 다를 경우 Delete 
			{
				// The size differs: this attempt's bytes are taken back out of the total and the
				// file is deleted, so a retry starts at zero. E.g. expecting 1000 and counting
				// 1200 lowers the total by 1200.
				m_bRetryDownloadCnt++;
				m_bDownlaodFail = true;
				m_nTotalDownloadingSize -= m_nCurrentDownloadingSize;
				m_downloadFileInfo.setDownloadSize(m_nTotalDownloadingSize);
				m_deviceControl.deleteFile(strFileName);
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_FILE_SIZE;
				m_strLastError = String.format("[FileSize Error] - fileSize:%d/downlaodSize:%d, Url:%s", nFileSize, m_nCurrentDownloadingSize, strUrl);
				return false;
			}
			else
				return true;
		}
	}

	/**
	 * Marks failure, carries the elapsed time into the next attempt and removes this attempt's
	 * bytes from the total. Resumed bytes go too, since the next attempt adds the file length
	 * back; e.g. total 5000 with 3000 for this file becomes 2000.
	 */
	private void setdownloadFail() {
		m_bDownlaodFail = true;
		m_nPostDownloadTime = m_nCurrentDownloadTime;
		m_nTotalDownloadingSize -= m_nCurrentDownloadingSize;
		m_downloadFileInfo.setDownloadSize(m_nTotalDownloadingSize);
	}
	
	/**
	 * Splits the int address into four bytes, lowest byte first, joined with ":"; e.g. 0x04030201
	 * gives "1:2:3:4".
	 */
	private String getWifiInfo() {
		WifiManager wifiMgr = (WifiManager)m_parentContext.getSystemService(m_parentContext.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
		int ip = wifiInfo.getIpAddress();

		int first = ( ip & 0x000000FF )  >>  0 ;
		int second = ( ip & 0x0000FF00 )  >>  8 ;
		int third = ( ip & 0x00FF0000 )  >>  16 ;
		int fourth = ( ip  >>  24 ) & 0xFF ;

		String strIp =  String.format("%d:%d:%d:%d", first, second, third, fourth);

		return strIp;
	}
	
	/**
	 * Sets m_strRCode from an exception message. Returns true for a null message or a recognized
	 * network text; otherwise it sets LOG_SDM_DN_FAIL and returns false.
	 */
	private boolean checkWifiError(String strErrMsg) {
		boolean bRet = false;
		if (strErrMsg == null) {
			// 연결된 AP의 IP가 바뀌었으면 AP 연결 해지로 처리
			if (GlobalArgs.usable_wifi && GlobalArgs.usable_ap_ip.compareToIgnoreCase(getWifiInfo()) != 0){
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT;
				bRet = true;
			}else{
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL;
				bRet = true;
			}
		}
		else if (strErrMsg.contains("Connection timed out") || strErrMsg.contains("SocketTimeoutException")) {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_TIMEOUT;
			bRet = true;
		}
		else if (strErrMsg.contains("No route to host")) {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_NOROUTE;
			bRet = true;
		}
		else if (strErrMsg.contains("Connection reset by peer")) {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_RESET;
			bRet = true;
		}
		else if (strErrMsg.contains("Network is unreachable")) {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT;
			bRet = true;
		}
		else {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL;
		}

		return bRet;
	}

	/**
	 * A network failure keeps a more specific network code already set and counts a retry. Storage
	 * and battery failures count nothing, and the start loops stop on those codes.
	 */
	private boolean checkDownloadEnvironment(String strFileName) {
		/*
			네트워크 & 배터리 & 가용메모리 체크
			- 네트워크:  	전체 업데이트는 무선 접속(wifi), 그 외는 wifi 또는 3G 접속
			- 가용메모리: 	남은 다운로드 size + 여유 공간(전체 업데이트 20M, 그 외 5M)
			- 배터리: 		충전 시 배터리 잔여 < 10% 이면 실패
			          		미충전시 배터리 잔여 < 30% 이면 실패
		 */

		String strErrMsg = "";
		
		// 무선 접속 검사
		if(m_downloadFileInfo.isUpdateTypeAll()) {
			strErrMsg = "FileName:" + strFileName;
			
			if (GlobalArgs.usable_wifi == false) {
				if (m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT 
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_TIMEOUT
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_NOROUTE
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_RESET) {
					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_WIFI;
				}
				m_bRetryDownloadCnt++;
				m_strLastError = "[Check Network] " + strErrMsg;
				return false;
			}
		}
		else {
			if ((GlobalArgs.usable_wifi == false) && (GlobalArgs.usable_3g == false)) {
				if (m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_DISCONNECT 
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_TIMEOUT
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_NOROUTE
						&& m_strRCode != m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_RESET) {
					m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_NETWORK_3G;
				}
				m_bRetryDownloadCnt++;
				m_strLastError = "[Check Network] " + strErrMsg;
				return false;
			}
		}
		
		// Space needed is total size minus bytes counted so far, e.g. a 500 MB total with 200 MB
		// counted needs 300 MB plus the reserve.
		if (checkAvailableMemory(m_nTotalSize - m_nTotalDownloadingSize, m_deviceControl.isUseInternalMem()) == false) {
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_STORAGE; 
			m_strLastError = "[Check Battery] Need Size : " + String.valueOf(m_nTotalSize - m_nTotalDownloadingSize) 
					+ ", FileName:" + strFileName;
			return false;
		}
		
		// 배터리 잔여량 체크.
		int nBatterylevel = 30;
		// Threshold is 10 on AC power and 30 otherwise; e.g. a level of 25 passes on AC and fails
		// without it.
		if (GlobalArgs.battery_connected_ac)
			nBatterylevel = 10;
		
		if (GlobalArgs.battery_level < nBatterylevel) {
			m_strLastError = "[Check Battery] Battery level : " + String.valueOf(GlobalArgs.battery_level) 
							+ ", FileName:" + strFileName;
			m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_BATTERY;
			return false;
		}

		return true;
	}
	
	/**
	 * Creates the parent directory, taken as everything before the last "/", when it does not
	 * exist yet.
	 */
	private boolean checkDownloadDir(String strFileName) {
		//  저장 패스 생성		
		boolean bRet = true;
		String strFileDir = strFileName.substring(0, strFileName.lastIndexOf("/"));
		
		File accessDir = new File(strFileDir);

		if (!accessDir.isDirectory()){
			if (!accessDir.mkdirs()) {
				m_strLastError = "[Check Dir] Fail to Make Dir : " + strFileDir;
				m_strRCode = m_globalFinalArgs.LOG_SDM_DN_FAIL_DN_DIR;
				m_bRetryDownloadCnt++;
				bRet = false;
			}
		}
		
		return bRet;
	}
	
	
	/**
	 * Adds a reserve of 20 MiB (20971520 bytes) for a full update or 5 MiB otherwise and needs
	 * strictly more free space. E.g. 100 MiB needed for a full update requires more than 120 MiB
	 * free.
	 */
	private boolean checkAvailableMemory(long nNeededSize, boolean bOnlyInternalMemory) {
		// 가용 메모리 체크
		long preFixSize;
		long nAvaliSize = 0;
		if (m_downloadFileInfo.isUpdateTypeAll())
			preFixSize = 20971520L + nNeededSize;
		else
			preFixSize = 5242880L + nNeededSize;
			
		if (bOnlyInternalMemory)
			nAvaliSize = m_deviceControl.getAvailableInternalMemorySize(m_parentContext);
		else 		
			nAvaliSize = m_deviceControl.getAvailableExternalMemorySize(m_parentContext);
		
		boolean bRet = false;

		if (nAvaliSize > preFixSize)
			bRet = true;
		
		return bRet;
	}
	
	/**
	 * Picks the total from the map or GP/OIL size and chooses MB when it is at least 1 MiB,
	 * otherwise KB. Above 1000 units a comma goes before the last three digits, e.g. 2,500,000,000
	 * bytes gives 2384 MB and "2,384".
	 */
	private void calcUpgradeSize() {
		if (m_downloadFileInfo.isUpdateTypeAll()) {
			m_nTotalSize = m_downloadFileInfo.getTotalMapSize();
		}
		else {
			m_nTotalSize = m_downloadFileInfo.getGpOilSize();
		}
		
		m_nChangedTotalSize = 0;		
		long nTemp = m_nTotalSize / 1024 / 1024;
		
		if (nTemp > 0) {
			m_strUnit = "MB";
			m_nChangedTotalSize = nTemp;
		}
		else {
			m_strUnit = "KB";
			m_nChangedTotalSize = m_nTotalSize / 1024;
		}
		
		if (m_nChangedTotalSize > 1000) {
			nTemp = m_nChangedTotalSize % 1000;
			// Pads the last group to three digits, e.g. 1005 gives "1,005" rather than "1,5".
			if (nTemp < 10)
				m_strChangedTotalSize = Long.toString(m_nChangedTotalSize/1000) + ",00" + Long.toString(nTemp);
			else {
				if (nTemp < 100)
					m_strChangedTotalSize = Long.toString(m_nChangedTotalSize/1000) + ",0" + Long.toString(nTemp);
				else 
					m_strChangedTotalSize = Long.toString(m_nChangedTotalSize/1000) + "," + Long.toString(nTemp);	
			}	
		}
		else
			m_strChangedTotalSize = Long.toString(m_nChangedTotalSize);
	}
	
	/**
	 * Returns false when elapsed whole seconds match the last value, so no update is sent within
	 * the same second. Remaining time is (total - done) * elapsed / (done - resumed); e.g. total
	 * 1000, done 400, resumed 100 and 60 s give 600*60/300 = 120 s, shown as "00:02:00".
	 */
	private boolean calcRemainTime(StringBuffer calcTime) {

		if (m_nTotalSize == m_nTotalDownloadingSize) {
			calcTime.append("00:00:00");
			return true;
		}
		else {
			long nTime = System.currentTimeMillis();		// miliSecond
			// Elapsed seconds of this attempt plus time carried from failed ones.
			long nTemp = (long)((nTime - m_nStartTimeMillis) / 1000.0) + m_nPostDownloadTime;

			if (nTemp == m_nCurrentDownloadTime) {
				return false;
			}
			
			m_nCurrentDownloadTime = 0;
			if (m_nStartTimeMillis == nTime) {
				calcTime.append(m_strPreReaminTime); 
				return true;
			}
			else if (m_nStartTimeMillis != 0) {
				m_nCurrentDownloadTime = (long)((nTime - m_nStartTimeMillis) / 1000.0);		// 총 경과된 다운로드 시간  
				m_nCurrentDownloadTime += m_nPostDownloadTime;
				long nRemainSecond = (long)((m_nTotalSize - m_nContinueSize - (m_nTotalDownloadingSize - m_nContinueSize)) * m_nCurrentDownloadTime) / (long)(m_nTotalDownloadingSize - m_nContinueSize); 

				String strHour; 
				// Hours are zero-padded to two digits; past 99 hours they grow to more digits.
				int nTempTime = (int)(nRemainSecond/3600);
				if (nTempTime < 1)
					strHour = String.format("00");
				else { 
					if (nTempTime < 10)
						strHour = String.format("0%d", nTempTime);
					else
						strHour = String.format("%d", nTempTime);
				}
				
				String strMin; 
				nTempTime = (int)((nRemainSecond % 3600) / 60);
				if (nTempTime < 1)
					strMin = String.format(":00");
				else {
					if (nTempTime < 10)
						strMin = String.format(":0%d", nTempTime);
					else 
						strMin = String.format(":%d", nTempTime);
				}
				
				String strSec;
				nTempTime = (int)((nRemainSecond % 3600) % 60);
				if (nTempTime < 1)
					strSec = String.format(":00");
				else {
					if (nTempTime < 10)
						strSec = String.format(":0%d", nTempTime);
					else
						strSec = String.format(":%d", nTempTime);
				}
				
				String strRemainTime = strHour + strMin + strSec;
				m_strPreReaminTime = strRemainTime;
				calcTime.append(strRemainTime);
				return true;
			}
			else {
				// 다운로드 시작 시간 처리
				calcTime.append("---");
				return true;
			}
		}
	}

	/**
	 * Per call it sends message 11 with the remaining time when recomputed, message 12 with
	 * "done/total" size text when the shown value changes or is zero, message 13 with total
	 * percent and message 14 with file percent.
	 */
	private void SendCurrentDownloadProgress() {
		if (m_strMsgHandler == null)
			return;
		
		// Percentages are truncated, e.g. 3000 of 8000 bytes gives 37.
		long nDownloadFilePercent = (long)(((double)m_nCurrentDownloadingSize / (double)Long.parseLong(m_strfileSize)) * 100.00);
		long nTotalPercent = (long)(((double)m_nTotalDownloadingSize / (double)m_nTotalSize) * 100.00);
		// Done size in the same unit as the total, capped at the total so the display never
		// exceeds it.
		long nDownloadTotalSize = changeUnit(m_nTotalDownloadingSize, m_nTotalSize);
		if (nDownloadTotalSize >= m_nChangedTotalSize)
			nDownloadTotalSize = m_nChangedTotalSize;

		StringBuffer sb = new StringBuffer();
		if (calcRemainTime(sb) == true) 
			m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 11, sb.toString()));
		
		if (nDownloadTotalSize == 0 || nDownloadTotalSize != m_nPostDownloadingTotalSize) {
			String strDownloadingTotalSize;
			if (nDownloadTotalSize/1000 > 0) {
				String strTemp; 
				// Same comma grouping as calcUpgradeSize, e.g. 1042 gives "1,042".
				Long nTemp = nDownloadTotalSize % 1000;
				if (nTemp < 10)
					strTemp = String.format("00%d", nTemp);
				else if (nTemp < 100)
					strTemp = String.format("0%d", nTemp);
				else
					strTemp = String.format("%d", nTemp);
				
				strDownloadingTotalSize = Long.toString(nDownloadTotalSize/1000) + "," + strTemp;
			}
			else
				strDownloadingTotalSize = Long.toString(nDownloadTotalSize);
			
			m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 12, String.format("%s%s/%s%s", strDownloadingTotalSize, m_strUnit, m_strChangedTotalSize, m_strUnit)));
		}
		m_nPostDownloadingTotalSize = nDownloadTotalSize;
		m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 13, String.format("%d", nTotalPercent)));
		m_strMsgHandler.sendMessage(Message.obtain(m_strMsgHandler, 14, String.format("%d", nDownloadFilePercent)));
	}

	/**
	 * Chooses MB if the total is at least 1 MiB, KB if at least 1 KiB, else bytes, and converts
	 * the current value into that unit; e.g. a 5 MiB total with 3,500,000 bytes current gives 3.
	 */
	private long changeUnit(long nCurrentData, long nTotalData) {

		// 전체 크기에 맞춰 MB, KB, byte 단위로 변환
		long nChangedTotalData = nTotalData / 1024 / 1024;
		long nChangedCurrnetData = nCurrentData / 1024 / 1024;;
		if (nChangedTotalData <= 0) {
			nChangedTotalData = nTotalData / 1024;
			nChangedCurrnetData = nCurrentData / 1024;;
		}
		if (nChangedTotalData <= 0)
			nChangedCurrnetData = nCurrentData;

		return nChangedCurrnetData;
	}
	
	/**
	 * Lets a caller override the code or message; a null argument leaves that field as it is.
	 */
	public void setErrorLog(String strRCode, String strLastError) {
		if (strRCode != null) {
			m_strRCode = strRCode;
		}
		
		if (strLastError != null) {
			m_strLastError = strLastError;
		}
	}
	
	/**
	 * Extracts every entry into strExtractPath and returns the lowercased name of the last file
	 * entry. Returns "" if there are no file entries and null if the folder can't be made; an
	 * entry that resolves outside the folder throws IOException.
	 */
	private String unZip(String strFilePath, String strExtractPath) throws IOException {
		String strUnZipFileName = "";
		
		File fDir = new File(strExtractPath);
		if (!(fDir.isDirectory() || fDir.mkdirs())) {
			m_strLastError = strExtractPath + "ExtractPath 폴더 만들기 실패"; 
			return null;
		}
		
		// The trailing separator keeps a sibling such as "/a/bc" from passing the prefix check for
		// "/a/b".
		String strBaseDir = fDir.getCanonicalPath() + File.separator;
		
		File unZipFile = new File(strFilePath);
		ZipInputStream in = new ZipInputStream(new FileInputStream(unZipFile));
		try {
		ZipEntry ze=null;
		while((ze=in.getNextEntry())!=null) {

			FileOutputStream out;
			String strPath = strExtractPath + File.separator + ze.getName();
			if (!new File(strPath).getCanonicalPath().startsWith(strBaseDir)) {
				in.close();
				throw new IOException("Invalid zip entry: " + ze.getName());
			}
			if (ze.isDirectory()) {
				new File(strPath).mkdirs();
				continue;
			}
			// Overwritten by each file entry, so the returned name belongs to the last one.
			strUnZipFileName = ze.getName().toLowerCase();


			// Entries in subfolders may come before their directory entries, so the parent is
			// created here.
			if(ze.getName().indexOf("/") != -1)
			{
				File parent = new File(strPath).getParentFile();
				if (!parent.exists())
				{
					if (!parent.mkdirs())
					{
						throw new IOException("Unable to create folder" + parent);
					}
				}
			}

			out = new FileOutputStream(strPath);
			try {
				byte[] buf= new byte[1024];
				// in.read returns only the current entry's data and gives -1 at its end, copying
				// in 1 KB chunks.
				int readSize = in.read(buf);
				while(readSize != -1) {
					out.write(buf,0,readSize);
					readSize = in.read(buf);
				}
			} finally {
				out.close();
			}
		}
		} finally {
			// Closes the zip stream on normal end and on any exception, including the
			// invalid-entry path that has already closed it.
			in.close();
		}

		return strUnZipFileName;
	}
}
