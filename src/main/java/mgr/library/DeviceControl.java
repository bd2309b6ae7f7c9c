/*
 * Holds device and navigation-data metadata in one shared instance: app, map, guide-point and oil
 * data versions, model, OS version, group type and storage roots. It also offers helpers for
 * files, free space and version comparison. InitInaviDeviceData records model, OS and app version
 * and points m_parser at the data directory. parseInaviDeviceData then reads the data versions
 * through m_parser, after which the checkNew methods compare server-supplied versions against the
 * stored ones. GetDefaultServerParam packages these values with the MAC address and IMEI. The
 * storage root is chosen by m_bUseInternalMem between the internal and external paths.
 */
package mgr.library;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import mgr.api.DefaultServerParam;

public class DeviceControl {

	/**
	 * Created when the class loads, so the constructor reads GlobalArgs at that moment. The paths
	 * must be set in GlobalArgs before this class is first used, or they stay empty until
	 * setInternalPath or setExternalPath is called.
	 */
	private static DeviceControl	dc					= new DeviceControl();
	
	private String					m_strExternalPath	= "";
	private String					m_strInternalPath	= "";
	private String					m_strInaviRootDir 	= "";
	private String					m_strAppVer			= "";
	private String					m_strMapVer			= "";
	private String					m_strGpVer			= "";
	private String					m_strOilVer			= "";
	private String					m_strDevinfo		= "";
	private String					m_strOemType		= "";
	private String					m_strOsVer			= "";
	private String					m_strMacAddr		= "";
	private String					m_strProductCode	= "";
	private String					m_strGroupType		= "";
	private boolean					m_bUseInternalMem	= true;
	
	public ParseSmartIdentifier m_parser;
	public ArrayList<String> m_zipFileList;
	
	public DeviceControl(){
		// Null paths become "" so that concatenation in getInaviFullPath and the File/StatFs calls
		// never receive null.
		m_strInternalPath	= GlobalArgs.path_internal;
		m_strExternalPath	= GlobalArgs.path_external;
		
		if (m_strInternalPath == null) {
			m_strInternalPath = "";
		}
		
		if (m_strExternalPath == null) {
			m_strExternalPath = "";
		}
		
		m_parser = new ParseSmartIdentifier();
		
		m_zipFileList = new ArrayList<String>();
	}
	
	/**
	 * Returns the instance made at class load. The null check only builds a new one if dc is null,
	 * and ctx is not used. The public constructor can still create separate instances that do not
	 * share this state.
	 */
	public static DeviceControl getInstance(Context ctx)
	{	
		if(dc == null)
		{
			synchronized(DeviceControl.class)
			{
				if(dc == null)
				{
					dc = new DeviceControl();
				}
			}
		}
		return dc;
	}
	
	/**
	 * Device info and map version are parsed again through m_parser on every call rather than
	 * taken from the cached fields. App version, model, OS version and group type come from
	 * fields, so InitInaviDeviceData and setGroupType should run first. The MAC address and IMEI
	 * stay "" when their system service is unavailable.
	 */
	public DefaultServerParam GetDefaultServerParam(Context ctx) {
		String strMacAddress = "";
		String strImei = "";
		
		WifiManager wifiman = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		if (wifiman != null) {
			WifiInfo wifiinfo = wifiman.getConnectionInfo();
			if (wifiinfo != null) {
				strMacAddress = wifiinfo.getMacAddress();
			}
		}
		
		TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if(telephonyManager != null) {
			strImei = telephonyManager.getDeviceId();
		}
		
		DefaultServerParam defaultServerParam = new DefaultServerParam();
		
		defaultServerParam.setAppVersion(m_strAppVer);
		defaultServerParam.setDevinfo(m_parser.ParseIdentifier());
		defaultServerParam.setEtcInfo(strImei);
		defaultServerParam.setMacAddress(strMacAddress);
		defaultServerParam.setMapVersion(m_parser.ParseMapVer());
		defaultServerParam.setModelCode(m_strOemType);
		defaultServerParam.setSystemVersion(m_strOsVer);
		defaultServerParam.setSDMVersion("SDM3.0.7");
		defaultServerParam.setGroupType(m_strGroupType);
		
		return defaultServerParam;		
	}
	
	// +82 국가번호를 떼고 0XX-XXXX-XXXX 형태로 바꾼다
	public String getPhoneNum(Context ctx) {		
		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);

		String strPhoneNum = tm.getLine1Number();
		String strRetPhoneNum;
		
		if (strPhoneNum != null && !strPhoneNum.equalsIgnoreCase("null") 
			&& strPhoneNum.contains("+82") 
			&& strPhoneNum.length() > 3) {
			
			strPhoneNum = strPhoneNum.substring(3);
			// Example: "+821012345678" becomes "1012345678" after the 3-character prefix is
			// removed, then "010-1234-5678". A remainder shorter than 10 characters is returned
			// without the leading 0 or dashes. A missing number, or one without "+82", gives "".
			if (strPhoneNum.length() >= 10) {				
				strRetPhoneNum = "0" + strPhoneNum.substring(0, 2);
				strRetPhoneNum += "-" + strPhoneNum.substring(2, 6);
				strRetPhoneNum += "-" + strPhoneNum.substring(6);
										
			} else {
				strRetPhoneNum = strPhoneNum;
			}
		} else strRetPhoneNum = "";
		
		return strRetPhoneNum;		
	}
	
	/**
	 * Returns false only when the parser rejects the chosen root plus root directory. If the
	 * package is not found, the app version is left unchanged and no error is reported.
	 */
	public boolean InitInaviDeviceData(Context ctx)
	{
		boolean bRet = true;
		
		setOemType(android.os.Build.MODEL);
		setOsVer(android.os.Build.VERSION.RELEASE);
		
		try {
			PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			setAppVer(info.versionName);
		}catch(PackageManager.NameNotFoundException e)	{			
		}
		
		String strInaviPath;
		if (m_bUseInternalMem)
			strInaviPath = m_strInternalPath;
		else
			strInaviPath = m_strExternalPath;
		
		if(!m_parser.setInaviPath(strInaviPath, m_strInaviRootDir)) {		
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * Only a null identifier counts as failure and is stored as "". The three version strings are
	 * stored exactly as the parser returns them.
	 */
	public boolean parseInaviDeviceData() {
		boolean bRet = true;
		
		m_strMapVer = m_parser.ParseMapVer();
		m_strGpVer = m_parser.ParseGuidePointVersion();
		m_strOilVer = m_parser.ParseOilDataVersion();
		m_strDevinfo = m_parser.ParseIdentifier();
				
		if(m_strDevinfo == null) {
			m_strDevinfo = "";
			bRet = false;
		}
		return bRet;
	}
	
	/**
	 * True only when both free sizes are positive and different, because equal sizes are taken to
	 * mean the same volume. For example, 5 GB internal and 5 GB external free gives false. Each
	 * size is queried twice.
	 */
	public boolean existExternalMemory(Context ctx) {
		boolean bRet = false;
		if (getAvailableInternalMemorySize(ctx) > 0
			&& getAvailableExternalMemorySize(ctx) > 0
			&& getAvailableInternalMemorySize(ctx) != getAvailableExternalMemorySize(ctx))
			bRet = true;
		return bRet;
	}
	
	public String getParsedRedAppBuildVer() {
		String strBuildVer = m_parser.ParseRedAppBuildVer();
		return strBuildVer;
	}
	
	public String getParsedMapVer(String strSPI3Path) {
		return m_parser.ParseMapVer(strSPI3Path);
	}
	
	/**
	 * Sizes the buffer from available() and decodes the bytes as EUC-KR. Returns null when the
	 * file is missing or a read fails. An empty file skips the loop and yields "".
	 */
	public String getData(String strPath) {
		
		File file = new File(strPath);
		FileInputStream fis = null;
		
		if(!file.exists()) {			
			return null;
		}
		
		try {
			fis = new FileInputStream(strPath);
		} catch (FileNotFoundException e) {
			return null;
		}
		
		byte[] data = null;
		try {
			data = new byte[fis.available()];
			while(data.length > 0 && fis.read(data)!= -1) {	
			}
		} catch (IOException e) {
			return null;
		} finally {
			try {
				fis.close();
			} catch (IOException e) {
			}
		}

		String str = null;
		try {
			str = new String(data, "EUC-KR");
		} catch (UnsupportedEncodingException e) {
		}
		
		return str;
	}
	
	/**
	 * Any case-insensitive difference counts as new; no ordering is compared. For example, stored
	 * "1.2" against "1.10" gives true, and against "1.2" gives false. An empty stored version
	 * always gives true, and a null or empty candidate always gives false.
	 */
	public boolean checkNewMapVer(String strNewVer) {
		if (strNewVer == null || strNewVer.equals("")) {
			return false;
		}
		
		if (!m_strMapVer.equalsIgnoreCase(strNewVer) || m_strMapVer.equals(""))
			return true;
		else return false;
	}
	
	/**
	 * Applies the same difference rule as checkNewMapVer to the app version.
	 */
	public boolean checkNewAppVer(String strNewVer) {
		if (strNewVer == null || strNewVer.equals("")) {
			return false;
		}
		
		if (!m_strAppVer.equalsIgnoreCase(strNewVer) || m_strAppVer.equals(""))
			return true;
		else return false;
	}
	/**
	 * Applies the same difference rule to the guide-point version.
	 */
	public boolean checkNewGpVer(String strNewVer) {
		if (strNewVer == null || strNewVer.equals("")) {
			return false;
		}
		
		if (!m_strGpVer.equalsIgnoreCase(strNewVer) || m_strGpVer.equals(""))
			return true;
		else return false;
	}
	/**
	 * Applies the same difference rule to the oil data version.
	 */
	public boolean checkNewOilVer(String strNewVer) {
		if (strNewVer == null || strNewVer.equals("")) {
			return false;
		}
		
		if (!m_strOilVer.equalsIgnoreCase(strNewVer) || m_strOilVer.equals(""))
			return true;
		else return false;
	}
	
	/**
	 * Measures the internal path, but only when external storage reports mounted; otherwise it
	 * returns -1. Free bytes are available blocks times block size, for example 1000 × 4096 =
	 * 4,096,000, computed in long.
	 */
	public long getAvailableInternalMemorySize(Context ctx) {
		long nSpace = -1;
		
		if(IsExternalMemoryAvailable(ctx)) { 
			
			StatFs status = new StatFs(m_strInternalPath);
			long nSize = status.getBlockSize();
			long nFreeBlock = status.getAvailableBlocks();
			nSpace = nFreeBlock * nSize;
		}
		
		return nSpace;
	}
	
	/**
	 * Uses the same mount gate and -1 result, with the total block count in place of available
	 * blocks.
	 */
	public long getTotalInternalMemorySize(Context ctx) {
		long nSpace = -1;
		
		if(IsExternalMemoryAvailable(ctx)) { 
			StatFs status = new StatFs(m_strInternalPath);
			long nSize = status.getBlockSize();
			long nTotalBlock = status.getBlockCount();
			nSpace = nSize * nTotalBlock;
		}
		
		return nSpace;
	}
	
	/**
	 * On SDK 18 and above, getExternalFilesDir is called and its result discarded before the mount
	 * state is read. Both branches return the same mount test.
	 */
	public boolean IsExternalMemoryAvailable(Context ctx) {
		if(Build.VERSION.SDK_INT < 18) {
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		} else {
			ctx.getExternalFilesDir(null);
			return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		}
	}
	
	/**
	 * Also returns -1 when the external path is not a directory, which includes the "" default.
	 */
	public long getAvailableExternalMemorySize(Context ctx) {
		long nSpace = -1;
		
		if(IsExternalMemoryAvailable(ctx))
		{
			File path = new File(m_strExternalPath);
			if(path.isDirectory())
			{
				StatFs status = new StatFs(path.getPath());
				long nSize = status.getBlockSize();
				long nFreeBlock = status.getAvailableBlocks();
				nSpace = nFreeBlock * nSize;
			}
		}
		
		return nSpace;
	}
	
	public long getTotalExternalMemorySize(Context ctx) {
		long nSpace = -1;
		
		if(IsExternalMemoryAvailable(ctx))
		{
			File path = new File(m_strExternalPath);
			if(path.isDirectory())
			{
				StatFs status = new StatFs(path.getPath());
				long nSize = status.getBlockSize();
				long nFreeBlock = status.getBlockCount();
				nSpace = nSize * nFreeBlock;
			}
		}
		
		return nSpace;
	}
	
	/**
	 * Any existing file is deleted first, and the data is written with the platform default
	 * charset. An IOException gives false; a failed delete is not checked.
	 */
	public boolean makeFile(String strPath, String strData) {
		boolean bRet = true;
		File file = new File(strPath);
		
		try {
			if (file.exists())
				file.delete();
			FileWriter fw = new FileWriter(file);
			BufferedWriter out = new BufferedWriter(fw);
			try {
				out.write(strData);
				out.flush();
			} finally {
				out.close();
			}
		} catch (IOException e) {
			bRet = false;
		}
		
		return bRet;
	}
	
	/**
	 * Null becomes "" here and in the similar setters below, so the checkNew comparisons never see
	 * a null stored value.
	 */
	public void setMapVer(String strMapVer) {
		if(strMapVer != null)
			m_strMapVer = strMapVer;
		else
			m_strMapVer = "";
	}
	
	public String getMapVer() {
		return m_strMapVer;
	}
	
	public void setGpVer(String strGpVer) {
		if(strGpVer != null)
			m_strGpVer = strGpVer;
		else
			m_strGpVer = "";
	}

	public String getGpVer() {
		return m_strGpVer;
	}
	
	public void setOilVer(String strOilVer) {
		if(strOilVer != null)
			m_strOilVer = strOilVer;
		else
			m_strOilVer = "";
	}

	public String getOilVer() {
		return m_strOilVer;
	}
	
	public void setDevinfo(String strDevinfo) {
		if(strDevinfo != null)
			m_strDevinfo = strDevinfo;
		else
			m_strDevinfo = "";
	}
	
	public String getDevinfo() {
		return m_strDevinfo;
	}
	
	public void setOemType(String strOemType) {
		if(strOemType != null)
			m_strOemType = strOemType;
		else
			m_strOemType = "";
	}
	
	public String getOemType() {
		return m_strOemType;
	}
	
	public void setOsVer(String strOsVer) {
		if(strOsVer != null)
			m_strOsVer = strOsVer;
		else
			m_strOsVer = "";
	}
	public String getOsVer() {
		return m_strOsVer;
	}
		
	public void setAppVer(String strAppVer) {
		if(strAppVer != null)
			m_strAppVer = strAppVer;
		else
			m_strAppVer = "";
	}
	
	public String getAppVer() {
		return m_strAppVer;
	}
	
	public void setProductCode(String strProductCode) {
		if(strProductCode != null)
			m_strProductCode = strProductCode;
		else
			m_strProductCode = "";
	}
	
	public String getProductCode() {
		return m_strProductCode;
	}
	
	/**
	 * Stored as given, without the null-to-empty rule. getInaviFullPath joins it to the root by
	 * plain concatenation, so "/sdcard" + "/inavi" gives "/sdcard/inavi".
	 */
	public void setInaviRootDir(String strInaviRootDir) {
		m_strInaviRootDir = strInaviRootDir;
	}
	
	public String getInaviRootDir() {
		return m_strInaviRootDir;
	}
	
	/**
	 * Picks the root from the argument and ignores m_bUseInternalMem.
	 */
	public String getDeviceRootDir(boolean bInternal) {
		
		if (bInternal) {
			return m_strInternalPath;
		} else {
			return m_strExternalPath;
		}
	}
	
	public String getDeviceRootDir() {
		
		if (m_bUseInternalMem)
			return m_strInternalPath;
		else
			return m_strExternalPath;
	}
	
	public String getInaviFullPath() {
		
		if (m_bUseInternalMem)
			return m_strInternalPath + m_strInaviRootDir;
		else
			return m_strExternalPath + m_strInaviRootDir;
	}
		
	/**
	 * Deletes depth-first: files and subfolders first, then the folder itself. If listFiles
	 * returns null, as for a missing path or a plain file, nothing is deleted. Failed deletes are
	 * ignored.
	 */
	public void deletePath(String strPath) {

		File dir = new File(strPath);		
		File[] childFileList = dir.listFiles();
		
		if(childFileList != null) {
			for(File childFile : childFileList) {
				if(childFile.isDirectory()) {
					deletePath(childFile.getAbsolutePath());
				}  
				else {
					childFile.delete();
				}				
			}

			dir.delete();
		}
	}
	
	/**
	 * Adds file lengths recursively. A missing path or a plain file gives 0.
	 */
	public long getFolderSize(String strPath) {

		long nSize = 0;
		
		File dir = new File(strPath);		
		File[] childFileList = dir.listFiles();
		
		if(childFileList == null) {
			return nSize;
		}

		for(File childFile : childFileList) {
			if(childFile.isDirectory()) {
				nSize += getFolderSize(childFile.getAbsolutePath());
			}
			else {
				nSize += childFile.length();
			}
		}
		
		return nSize;
	}
	
	/**
	 * Tries up to 11 times (cnt 0 through 10) with no pause between tries. If every try fails, cnt
	 * ends at 11 and the result is false. A missing file also gives false.
	 */
	public boolean deleteFile(String strFilePath) {
		
		boolean bRet = false;
		int cnt = 0;
		
		File file = new File(strFilePath);
		if(file.exists()) {
			
			while(cnt <= 10){
				if(file.delete()) {
					break;
				}
				cnt++;
			}
			
			if(cnt > 10)
				bRet = false;
			else bRet = true;
		}
		
		return bRet;
	}
	
	public String getExternalPath() {
		return m_strExternalPath;
	}
	
	public void setExternalPath(String strExternalPath) {
		m_strExternalPath = strExternalPath;
		
		if(m_strExternalPath == null) {
			m_strExternalPath = "";
		}
	}
	
	public String geInternalPath() {
		return m_strInternalPath;
	}
	
	public void setInternalPath(String strInternalPath) {
		m_strInternalPath = strInternalPath;
		
		if(m_strInternalPath == null) {
			m_strInternalPath = "";
		}
	}
	
	public boolean isUseInternalMem() {
		return m_bUseInternalMem;
	}
	
	/**
	 * Changes only later root lookups and the next InitInaviDeviceData; m_parser keeps the path
	 * from the last init.
	 */
	public void setUseInternalMem(boolean bUseInternalMem) {
		m_bUseInternalMem = bUseInternalMem;
	}
	
	public String getMacAddr() {
		return m_strMacAddr;
	}
	
	/**
	 * Stored as given. GetDefaultServerParam reads the MAC address live and does not use this
	 * field.
	 */
	public void setMacAddr(String m_strMacAddr) {
		this.m_strMacAddr = m_strMacAddr;
	}
		
	public String getGroupType() {
		return m_strGroupType;
	}
	
	/**
	 * Null, the text "null" or an empty string all become "RED"; any other value is kept as given.
	 */
	public void setGroupType(String strGroupType) {
		if (strGroupType == null
			|| strGroupType.equalsIgnoreCase("null")
			|| strGroupType.length() < 1) {
			
			m_strGroupType = "RED";
		} else {
			m_strGroupType = strGroupType;
		}
	}


}
