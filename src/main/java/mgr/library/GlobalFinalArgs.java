/*
 * Groups fixed constants for the download manager: temporary and map directory names, activity
 * request codes, spare storage sizes, network state codes, the preference name and keys, and log
 * result codes. Every field is an instance-level final rather than a static, so code must create
 * an instance to read them. Each instance carries the same values.
 */
package mgr.library;

public class GlobalFinalArgs {

	/**
	 * Directory and file names begin with a slash, so appending one to a base path that has no
	 * trailing slash yields a complete path.
	 */
	public final String DIR_DOWNLOAD_TEMP_MAP = "/temp_mapdata";
	public final String DIR_DOWNLOAD_TEMP_GPOIL = "/temp_gpoil";
	public final String FILE_DOWNLOAD_TEMP_MAPVER = "/temp_mapVer.bin";
	public final String DIR_INAVI_MAPDATA = "/mapdata";
	/**
	 * The request codes 1, 2, 31 and 41 are all different, so a returned result can be matched to
	 * the request that produced it.
	 */
	public final int REQCODE_DOWNLOAD_FINISH = 1;
	public final int REQCODE_TERM_AGREE = 2;
	public final int REQCODE_LOGIN = 31;
	public final int REQCODE_REG_COUPON = 41;
	
	/**
	 * 20 * 1024 * 1024 is 20,971,520 bytes, which stays well below the int limit of 2,147,483,647.
	 */
	public final int DOWNLOAD_SPARE_SIZE_ALL = 20 * 1024 * 1024;
	/**
	 * 5 * (1024 * 1024) evaluates to 5,242,880 bytes.
	 */
	public final int DOWNLOAD_SPARE_SIZE_OIL_GP = 5 * (1024 * 1024);
	/**
	 * Same text as the upper-cased network type names that NetworkManager compares against, and as
	 * the matching constants in GlobalArgs.
	 */
	public final String MOBILE = "MOBILE";
	public final String WIFI = "WIFI";
	/**
	 * Four distinct codes, 1 through 4, one for each combination of mobile and Wi-Fi availability.
	 */
	public final int NETWORK_ALL_OK = 1;
	public final int NETWORK_ONLY_3G =2;
	public final int NETWORK_ONLY_WIFI =3;
	public final int NETWORK_ALL_FAIL =4;
	
	public final String PREF_NAME = "INAVI3D_MGR_PREFERENCE";
	
	public final String PREF_KEY_AUTO_LOGIN = "autoLogin";
	public final String PREF_KEY_USE_3G = "isUse3G";
	public final String PREF_KEY_ID = "textID";
	public final String PREF_KEY_PASSWORD = "textPassword";
	public final String PREF_KEY_NAME1 = "name1";
	public final String PREF_KEY_NAME2 = "name2"; 
	public final String PREF_KEY_SNS_ID = "snsID";
	
	public final String PREF_KEY_UF_RESOURCE_PATH = "UfResourcePath";
	public final String PREF_KEY_UF_ROOT_DIR = "UfRootDir";
	public final String PREF_KEY_UF_ONLY_INTERNAL = "UfOnlyInternal";
	public final String PREF_KEY_UF_USUABLE_MAP = "UfUsusbleMap";
	public final String PREF_KEY_UF_EXTERNAL_PATH = "UfExternalPath";
	public final String PREF_KEY_UF_INTERNAL_PATH = "UfInternalPath";
	
	public final String PREF_KEY_LOG_FLAG = "LogFlag";
	public final String PREF_KEY_LOG_CONTENT_TYPE = "LogContentsType";
	public final String PREF_KEY_LOG_FILENAME = "LogFileName";
	public final String PREF_KEY_LOG_RCODE = "LogRcode";
	public final String PREF_KEY_LOG_ERROR_MSG = "LogErrorMsg";
	public final String PREF_KEY_LOG_DOWNLOAD_VER = "LogDownloadVer";
	public final String PREF_KEY_LOG_FILESIZE = "LogFileSize";
	public final String PREF_KEY_LOG_INSTALLSIZE = "LogInstallSize";
	public final String PREF_KEY_LOG_DOWNLOAD_TIME = "LogDownloadTime";
	public final String PREF_KEY_LOG_DOWNLOAD_START_TIME= "LogDownloadStartTime";
	public final String PREF_KEY_LOG_START_TIME = "LogStartTime";
	public final String PREF_KEY_LOG_INTSALL_TYPE = "LogInstallType";
	public final String PREF_KEY_LOG_SERVER_TYPE = "LogServerType";
	
	
	/**
	 * Log result codes are strings, not numbers. Three constants share the value "0", so a logged
	 * "0" alone does not show which of them produced it.
	 */
	public final String LOG_SDM_DN_SUCCESS_MAP = "8101";
	public final String LOG_SDM_DN_SUCCESS_ALL = "8102";
	public final String LOG_SDM_DN_SUCCESS_GP_OIL = "0";
	public final String LOG_SDM_DN_SUCCESS_3DDRM = "8111";
	public final String LOG_SDM_RETRY_SUCCESS_3DDRM = "8112";
	public final String LOG_SDM_DN_SUCCESS_RENAME = "0";
	public final String LOG_SDM_RETRY_SUCCESS_RENAME = "0";
	
	public final String LOG_SDM_DN_NONE = "8201";
	public final String LOG_SDM_DN_FAIL = "8202";
	public final String LOG_SDM_DN_START = "8203";
	public final String LOG_SDM_DN_CANCEL = "8204";
	
	public final String LOG_SDM_DN_FAIL_NETWORK_WIFI = "8206";
	public final String LOG_SDM_DN_FAIL_NETWORK_3G = "8207";
	public final String LOG_SDM_DN_FAIL_STORAGE = "8208";
	public final String LOG_SDM_DN_FAIL_BATTERY = "8209";
	public final String LOG_SDM_DN_FAIL_INAVI_DIR = "8211";
	public final String LOG_SDM_DN_FAIL_DN_DIR = "8212";
	public final String LOG_SDM_DN_FAIL_DELETE_IANVI_DIR = "8213";
	public final String LOG_SDM_DN_FAIL_MAKE_DEVICEASN = "8214";
	public final String LOG_SDM_DN_FAIL_RENAME = "8215";
	public final String LOG_SDM_RETRY_FAIL_RENAME = "8216";
	
	public final String LOG_SDM_DN_FAIL_ACCESS_SERVER = "8221";
	public final String LOG_SDM_DN_FAIL_FILE_SIZE = "8222";
	public final String LOG_SDM_DN_FAIL_ACCESS_FILE = "8223";
	public final String LOG_SDM_DN_FAIL_NETWORK_DISCONNECT = "8226";
	public final String LOG_SDM_DN_FAIL_NETWORK_TIMEOUT = "8228";
	public final String LOG_SDM_DN_FAIL_NETWORK_NOROUTE = "8229";
	public final String LOG_SDM_DN_FAIL_NETWORK_RESET = "8230";
	
	public final String LOG_SDM_DN_FAIL_3DDRM = "8241";
	public final String LOG_SDM_RETRY_FAIL_3DDRM = "8242";
	
	public final String LOG_SDM_DN_FAIL_UNZIP = "8251";
	public final String LOG_SDM_DN_FAIL_DELETE_GPOIL = "8252";
	public final String LOG_SDM_DN_FAIL_COPY_GPOIL = "8253";
}
