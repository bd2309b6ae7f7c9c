/*
 * Holds the navigation app's process-wide state in static fields and persists three maps as
 * Java-serialized files: configuration entries, recent destinations and the last GPS fix.
 * naviDataInit must run first. It builds the path table from a root folder, creates the data
 * folder, loads the config and fills in missing defaults, points the save-point manager at its
 * file, then loads recent destinations and the GPS map. Every successful setter on a persisted map
 * rewrites that map's whole file at once. The remaining members are static holders for adapters,
 * the current position, statistics parameters, the cookie string and the Bluetooth device name.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviDataController;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.pritabex.sundo.inavi3d.inavidata.GpsData;
import com.pritabex.sundo.inavi3d.inavidata.PointData;
import com.pritabex.sundo.inavi3d.inavidata.VersionInfo;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.savepoint.SavePointManager;
import com.pritabex.sundo.inavi3d.usersafe.UserSafeManager;
import com.tw.cydavan.remote.mapmatch.GPSInfo;
import com.tw.cydavan.remote.mapmatch.MMCInfo;
import com.tw.gardabex.NaviGardaBexAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import mgr.login.MgrCookie;

import org.apache.http.cookie.Cookie;

public class NaviDataController implements INaviDataController {
	/**
	 * Set from outside through SetMsgHandler; the getter returns null until then.
	 */
	private static NaviMsgHandler mMsgHandler = null;
	public static void SetMsgHandler(NaviMsgHandler msgh) {mMsgHandler = msgh;}
	public static NaviMsgHandler getMsgHandler() {return mMsgHandler != null ? mMsgHandler : null;}
	
	/**
	 * Last selected map point; both coordinates read -1 until setSelectedMapPoint is called.
	 */
	private static float fSelectedMapPoint_x = -1;
	private static float fSelectedMapPoint_y = -1;
	
	private static int nSrchQt_x = 0;
	private static int nSrchQt_y = 0;
	private static boolean isMapTouch = false;
	/**
	 * Values last given to SetCurPosInfo; they are 0.1 and 0 before the first call.
	 */
	private static float m_fPassDist				= 0.1f;
	private static int m_nPassTime					= 0;
	
	/**
	 * Shared by SetUpdatePeriod and GetUpdatePeriod. SetUpdatePeriodTextView ignores null, so once
	 * a view is registered it cannot be cleared.
	 */
	private static TextView UpdatePeriod = null;
	/**
	 * With no registered view, the text is dropped and false is returned. Otherwise the text goes
	 * into the view and true is returned.
	 */
	public static boolean SetUpdatePeriod(String str)
	{
		boolean bRet = false;
		if(UpdatePeriod != null)
		{
			UpdatePeriod.setText(str);
			bRet = true;
		}
		return bRet;
	}
	/**
	 * Returns null without a registered view; otherwise it returns the view's current text, so the
	 * view itself is the only storage for this value.
	 */
	public static String GetUpdatePeriod()
	{
		return UpdatePeriod != null ? UpdatePeriod.getText().toString() : null;
	}
	public static void SetUpdatePeriodTextView(TextView txtv)
	{
		if(txtv != null) UpdatePeriod = txtv;
	}
	
	public static int getSrchQt_x() {return nSrchQt_x;}
	public static int getSrchQt_y() {return nSrchQt_y;}
	public static void setSrchQt_x(int nQt_x) {nSrchQt_x = nQt_x;}
	public static void setSrchQt_y(int nQt_y) {nSrchQt_y = nQt_y;}
	public static boolean getIsMapTouch() {return isMapTouch;}
	public static void setIsMapTouch(boolean istouch) {isMapTouch = istouch;}
	public static float getSelectedMapPoint_x() {return fSelectedMapPoint_x;}
	public static float getSelectedMapPoint_y() {return fSelectedMapPoint_y;}
	public static void setSelectedMapPoint(float x, float y) 
	{
		fSelectedMapPoint_x = x;
		fSelectedMapPoint_y = y;
	}

	/**
	 * Adapter slots are filled by the caller and handed out unchanged; each getter returns null
	 * until its setter runs.
	 */
	private static NaviRouteTblAdapter RouteTblAdapter = null;
	public static void setRouteTblAdapter(NaviRouteTblAdapter routeTblAdapter) {RouteTblAdapter = routeTblAdapter;}
	public static NaviRouteTblAdapter getRouteTblAdapter() {return RouteTblAdapter;}

	private static NaviSearchAdapter SearchAdapter = null;
	public static void SetMRAdapter(NaviGardaBexAdapter mr) {MRAdapter = mr;}
	public static NaviGardaBexAdapter GetMRAdapter() {return MRAdapter;}
	
	private static NaviGardaBexAdapter MRAdapter = null;
	
	private static NaviGuidanceAdapter GuidanceAdapter = null;
	public static void setGuidanceAdapter(NaviGuidanceAdapter guidanceAdapter) {GuidanceAdapter = guidanceAdapter;}
	public static NaviGuidanceAdapter getGuidanceAdapter() {return GuidanceAdapter;}
	
	public static void setSearchAdapter(NaviSearchAdapter searchAdapter) {SearchAdapter = searchAdapter;}
	public static NaviSearchAdapter getSearchAdapter() {return SearchAdapter;}
	
	/**
	 * Created on the first call to getSavePointManager, whereas the user-safe manager below is
	 * created when the class loads.
	 */
	private static SavePointManager spManager = null;
	private static UserSafeManager usManager = new UserSafeManager();
	// Map최대수 20
	private static Map<String, PointData> m_RecentDest = null;
	// Map무한대
	private static Map<String, ConfigData> m_Configuration = null;
	// Map개수 1
	private static Map<String, GpsData> m_GpsData = null;
	/**
	 * Live GPS and map-matching info passed to SetCurGpsInfo and SetCurMMCInfo, kept by reference
	 * in memory only.
	 */
	private static GPSInfo m_curGpsInfo = null;
	private static MMCInfo m_curMMCInfo = null;
	private static VersionInfo m_VerInfo = null;
	
	/**
	 * Cap on recent destinations; SetCurrentDest2RecentDest trims back to this count after adding
	 * to a full list.
	 */
	private static final int MAX_RECENT_NUM = 20;
	/**
	 * Longest key, in characters, accepted by setRecentPoint, setConfig, insertConfigToHash and
	 * setGpsData; longer or empty keys make them return false.
	 */
	private static final int MAX_KEY_LEN = 100;
	
	// 데이터 파일 경로 정보.
	private static Map<String, String> m_Path = new HashMap<String, String>();
	
	/**
	 * Config keys for the last display level and view mode of the main and second view.
	 * naviDataInit seeds levels 13 and 11, and the 3D bird mode for both views.
	 */
	public static final String	CONFIG_LAST_DP_LEVEL				= "LAST_DP_LEVEL_INFO";
	public static final String	CONFIG_LAST_DP_LEVEL_SEC_VIEW		= "LAST_DP_LEVEL_INFO_SEC_VIEW";
	public static final String	CONFIG_LAST_VIEW_MODE				= "LAST_DP_VIEW_MODE_INFO";
	public static final String	CONFIG_LAST_VIEW_MODE_SEC_VIEW		= "LAST_DP_VIEW_MODE_INFO_SEC_VIEW";
	
	/**
	 * Stored as the name of the CONFIG VERSION entry only when that entry is missing; a stored
	 * version is never compared against it.
	 */
	static  final String		ConfigVersion						= "0.8";
	/**
	 * Order given to the first recent destination. Each later one gets the current minimum order
	 * minus one, so smaller orders are newer and the largest order is the oldest.
	 */
	private static final int	ORDER_DESC_START_CNT 				= 1000000;
	
	/**
	 * Flag reused inside naviDataInit, first for the config map and then for the GPS map. It is
	 * set when a default is inserted, so each file is rewritten at most once there.
	 */
	private static boolean		bAdded		= false;
	
	
	// 통계위치추적 관련 정보 Parameter
    private static boolean  m_bStatCurrentTime = true;
    /**
     * Statistics time parameters; each reads -1 until its setter runs, and none is range-checked.
     */
    private static int      m_nStatYear		   = -1;
    private static int      m_nStatMonth       = -1;
    private static int      m_nStatDay         = -1;
    private static int      m_nStatHour        = -1;
    private static int      m_nStatMinute      = -1;

    /**
     * Cache of the Bluetooth device name, updated by writeBTDeviceName and by a successful
     * readBTDeviceName.
     */
    private static String     m_strBTDevicesName = null;
    
    /**
	 * 전체 Context
	 */
	private static Context m_context = null;
	
	private static String devStr = null;
	private static String strSkuName = null;
	private static String strGoogleKey = null;
	
	
	/**
	 * Creates the manager on the first call and returns that same instance afterward.
	 */
	public static SavePointManager getSavePointManager(){
		if(spManager == null)
			spManager = new SavePointManager();
		
		return spManager;
	}
	
	public static UserSafeManager getUserSafeManager(){
		return usManager;
	}
	
	// 데이터들 초기화.
	public static void naviDataInit(String _rootPath) {
		// 경로
		m_Path.put("ROOT_PATH", _rootPath);
		// Several entries append a folder name straight onto _rootPath, so the root is expected to
		// end with a separator: a root of /data/root/ gives INAVI_DATA_PATH /data/root/inavidata/.
		// ROUTE_PATH resolves to the same folder as INAVI_DATA_PATH.
		m_Path.put("INAVI_DATA_PATH", _rootPath + "inavidata" + File.separator);
		m_Path.put("RED_INAVI_DATA_PATH", _rootPath + File.separator + "iNaviData" + File.separator);
		m_Path.put("RED_REGIST_POS_DEFAULT_PATH", _rootPath + File.separator + "iNaviData" + File.separator + "Position");
		m_Path.put("MAPDATA_PATH", _rootPath + "mapdata" + File.separator);
		m_Path.put("MRDATA_PATH", _rootPath + iNaviPathDef.MR_DATA_FOLDER_PATH + File.separator);
		m_Path.put("ROUTE_PATH", _rootPath + "inavidata" + File.separator);
		
		m_Path.put("LOG_FILE_PATH", 			_rootPath + iNaviPathDef.LOG_FILE_PATH);
		m_Path.put("NEW_GUIDE_POINT_FILE_PATH", _rootPath + iNaviPathDef.GUIDE_POINT_FOLDER_PATH);
		
		m_Path.put("MAP_VERSION", _rootPath + iNaviPathDef.MAP_VERSION_FILE_PATH);
		m_Path.put("MAP_ADDR_VERSION", _rootPath + iNaviPathDef.SEARCH_DB_FOLDER_PATH + File.separator);
		m_Path.put("MAP_INFO", _rootPath + iNaviPathDef.MAP_DATA_INFO_BIN_FILE_PATH);
		m_Path.put("CAMERA_INFO", _rootPath + iNaviPathDef.NEW_GUIDE_POINT_MDC_FILE_PATH);
		// SIMSAFEEL and MAP_VERSION are built from the same relative constant, so both keys name
		// the same file.
		m_Path.put("SIMSAFEEL", _rootPath + iNaviPathDef.MAP_VERSION_FILE_PATH);		
		
		m_Path.put("REGIST_POS_PATH", 	_rootPath + File.separator + iNaviPathDef.REGIST_POS_FILE_PATH);
		m_Path.put("RECENT_POS_PATH", 	_rootPath + iNaviPathDef.RECENT_POS_FILE_PATH);
		m_Path.put("CONFIG_PATH", 		_rootPath + iNaviPathDef.CONFIG_FILE_PATH);			
		m_Path.put("ROUTE_DATA_PATH", 	_rootPath + iNaviPathDef.ROUTE_DATA_FILE_PATH);
		m_Path.put("LAST_GPS_DATA_PATH",_rootPath + iNaviPathDef.LAST_GPS_DATA_FILE_PATH);
		m_Path.put("TCON_RES_FILE", 	_rootPath + iNaviPathDef.TCON_RES_FILE_PATH);		
		m_Path.put("INAVI_DATA_PATH1", _rootPath + "inavidata");
		m_Path.put("MAPDATA_PATH1", _rootPath + "mapdata");
		m_Path.put("BT_DEVICE_NAME_PATH", 	_rootPath + iNaviPathDef.BT_DEVICE_ADDR_INFO_FILE_PATH);
		m_Path.put("MAP_TPEGMBCMAP_PATH", 	_rootPath + iNaviPathDef.TPEG_MBC_MAP_FILE_PATH);
		m_Path.put("MAP_TPEGSTAT_VALIDYEAR", 	_rootPath + iNaviPathDef.TPEG_STAT_VAILD_FILE_PATH);
		// The device serial file sits directly in the root folder.
		m_Path.put("SERIAL_NUMBER_PATH", _rootPath + "device.asn");
		
		m_Path.put("USER_SAFE_PATH", _rootPath + File.separator + "iNaviData" + File.separator + "safeguide.bin");
		m_Path.put("USER_DSAFE_PATH", _rootPath + File.separator + "iNaviData" + File.separator + "dsafeguide.bin");
		
		//통행료 
		m_Path.put("PASSED_TOLL_FILE_PATH", 	_rootPath + iNaviPathDef.PASSED_TOLL_FILE_PATH);
		
		// Unlike the other iNaviData entries, this one adds no separator after the root and relies
		// on the root's own trailing separator.
		m_Path.put("LOCUS_POS_PATH", _rootPath + "iNaviData" + File.separator + "locus.bin");
		
		
		// 데이타 폴더 바로 생성.
		readInavidata();
		
		// 컨피그 읽기
		readConfig();
		
		// The data folder is created and the config map loaded first, because readConfig leaves
		// m_Configuration non-null and every check below reads it.
		bAdded = false;
		// Each block inserts a default only when its key is absent, so values already saved
		// survive a restart. The names such as "null" are stored literally as text.
		if( m_Configuration.containsKey("CONFIG VERSION") == false )
		{
			m_Configuration.put("CONFIG VERSION", new ConfigData(ConfigVersion, 0));
			bAdded = true;
		}

		// 설정치 기본 값
		if( m_Configuration.containsKey("ROUTE_SEARCH_OPTION") == false )
		{
			m_Configuration.put("ROUTE_SEARCH_OPTION", new ConfigData("rt_stats.ihr", 4));
			bAdded = true;
		}
		if( m_Configuration.containsKey("SAFE_GUIDE_SOUND") == false )
		{
			m_Configuration.put("SAFE_GUIDE_SOUND", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("ZOOM_IN_OUT_DISPLAY") == false )
		{
			m_Configuration.put("ZOOM_IN_OUT_DISPLAY", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("CAR_TYPE") == false )
		{
			m_Configuration.put("CAR_TYPE", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("LAST_SELECTED_TAB") == false )
		{
			m_Configuration.put("LAST_SELECTED_TAB", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("LAST_VOLUME_INFO") == false )
		{
			m_Configuration.put("LAST_VOLUME_INFO", new ConfigData("false", 4));
			bAdded = true;
		}
		
		if( m_Configuration.containsKey("TCON_ON_OFF") == false )
		{
			m_Configuration.put("TCON_ON_OFF", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("TRAFFIC_UPDATE_PERIOD") == false )
		{
			m_Configuration.put("TRAFFIC_UPDATE_PERIOD", new ConfigData("null", 10));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DANGER_AREA_SOUND") == false )
		{
			m_Configuration.put("DANGER_AREA_SOUND", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("TRAFFIC_SERVICE_TYPE") == false )
		{
			m_Configuration.put("TRAFFIC_SERVICE_TYPE", new ConfigData("null", 1));
			bAdded = true;
		}
		else
		{
				// 교통 서비스 타입 값이 3 이상이면 1로 되돌림.
				ConfigData configData = getConfig("TRAFFIC_SERVICE_TYPE");
				// A stored traffic service type of 3 or more is reset to 1 and marked for rewrite:
				// a saved 4 becomes 1, while 2 is kept. The value is changed on the stored object
				// itself, so the remove and put only re-insert it.
				if ( (configData != null) && ( 3 <= configData.value) )
				{
						configData.value = 1;
						m_Configuration.remove("TRAFFIC_SERVICE_TYPE");
						m_Configuration.put("TRAFFIC_SERVICE_TYPE", configData);
						bAdded = true;
				}
		}
		if( m_Configuration.containsKey("INNER_OUTSIDE_GPS") == false )
		{
			m_Configuration.put("INNER_OUTSIDE_GPS", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DISPLAY_CTT_LINE_IN_MAP") == false )
		{
			m_Configuration.put("DISPLAY_CTT_LINE_IN_MAP", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("STATISTICS_ON_OFF") == false )
		{
			m_Configuration.put("STATISTICS_ON_OFF", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("TRAFFIC_RT_STATS_OPT_APPLYED") == false )
		{
			m_Configuration.put("TRAFFIC_RT_STATS_OPT_APPLYED", new ConfigData("null", 0));
			bAdded = true;
		}
		
		// 보이는 지도레벨 및 전체 지도 모드 변수.
		if( m_Configuration.containsKey(CONFIG_LAST_DP_LEVEL) == false ){
			m_Configuration.put(CONFIG_LAST_DP_LEVEL, new ConfigData("DP_LEVEL", 13));
			bAdded = true;
		}
		
		if( m_Configuration.containsKey(CONFIG_LAST_DP_LEVEL_SEC_VIEW) == false ){
			m_Configuration.put(CONFIG_LAST_DP_LEVEL_SEC_VIEW, new ConfigData("DP_LEVEL", 11));
			bAdded = true;
		}
		
		if( m_Configuration.containsKey(CONFIG_LAST_VIEW_MODE) == false ){
			m_Configuration.put(CONFIG_LAST_VIEW_MODE, new ConfigData("DP_VIEW_MODE", NaviDisplayDefine.DISP_MODE_3D_BIRD));
			bAdded = true;
		}
		if( m_Configuration.containsKey(CONFIG_LAST_VIEW_MODE_SEC_VIEW) == false ){
			m_Configuration.put(CONFIG_LAST_VIEW_MODE_SEC_VIEW, new ConfigData("DP_VIEW_MODE", NaviDisplayDefine.DISP_MODE_3D_BIRD));
			bAdded = true;
		}
		/////////////////////////////////////////////////////////////////////////////////////////////////
		//
		if( m_Configuration.containsKey("DISPLAY_CLOCK_IN_MAP") == false )//사용자설정 - 테마설정 - 시계유무
		{
			m_Configuration.put("DISPLAY_CLOCK_IN_MAP", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DISPLAY_DRIVE_TRACK") == false )//사용자설정  - 테마설정 - 운행경로 색칠하기 유무
		{
			m_Configuration.put("DISPLAY_DRIVE_TRACK", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DISPLAY_OIL_PRICE_SHOW") == false )//사용자설정  - 테마선택 - 교통보기 - 유가보기
		{
			m_Configuration.put("DISPLAY_OIL_PRICE_SHOW", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DISPLAY_OIL_PRICE_TYPE") == false )//사용자설정  - 테마선택 - 교통보기 - 유가 종류 : 정유사/브랜드
		{
			m_Configuration.put("DISPLAY_OIL_PRICE_TYPE", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DISPLAY_RENDER_SPEED") == false )//사용자설정  - 테마보기 - 렌더링 속도설정
		{
			m_Configuration.put("DISPLAY_RENDER_SPEED", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("CAR_IMAGE_SELECT") == false )//자동차이미지 선택
		{
			m_Configuration.put("CAR_IMAGE_SELECT", new ConfigData("null", 0));
			bAdded = true;
		}
		////////////////////////////////////////////////////////////////////////////////////
		if( m_Configuration.containsKey("DISPLAY_REG_SAFE_SECTION") == false )//사용자설정  - 테마선택 - 사용자등록구간표시
		{
			m_Configuration.put("DISPLAY_REG_SAFE_SECTION", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("MAP_TOUCH_CONTROL") == false )//사용자설정 지도터치 컨트롤방법
		{
			m_Configuration.put("MAP_TOUCH_CONTROL", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("MAP_BTN_ALPHA") == false )//알파투명(지도버튼투명)
		{
			m_Configuration.put("MAP_BTN_ALPHA", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("MAP_BTN_ALPHA_SPEED") == false )//버튼에 대한 투명속도 조절 (시간값)
		{
			m_Configuration.put("MAP_BTN_ALPHA_SPEED", new ConfigData("null", 10));
			bAdded = true;
		}
		if( m_Configuration.containsKey("ROUTE_OPTION_FIRST") == false )//사용자설정 - 경로안내 - 1,2,3,4순위
		{
			// The first route option defaults to 5, and the second to fourth default to 0.
			m_Configuration.put("ROUTE_OPTION_FIRST", new ConfigData("null", 5));//추천
			bAdded = true;
		}
		if( m_Configuration.containsKey("ROUTE_OPTION_SECOND") == false )
		{
			m_Configuration.put("ROUTE_OPTION_SECOND", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("ROUTE_OPTION_THIRD") == false )
		{
			m_Configuration.put("ROUTE_OPTION_THIRD", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("ROUTE_OPTION_FOURTH") == false )
		{
			m_Configuration.put("ROUTE_OPTION_FOURTH", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("PRICE_HIGHWAY") == false )
		{
			m_Configuration.put("PRICE_HIGHWAY", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("PRICE_HIPASS") == false )//하이패스차량
		{
			m_Configuration.put("PRICE_HIPASS", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("PRICE_CONGESTION") == false )//혼잡구간
		{
			m_Configuration.put("PRICE_CONGESTION", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("PRICE_FELLOW_COUNT") == false )//동승인원
		{
			m_Configuration.put("PRICE_FELLOW_COUNT", new ConfigData("null", 0));
			bAdded = true;
		}
		
		//안내조건설정
		if( m_Configuration.containsKey("SMART_GUIDE") == false )
		{
			m_Configuration.put("SMART_GUIDE", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_DISPLAY_COURSE") == false )
		{
			m_Configuration.put("GUIDE_DISPLAY_COURSE", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_DISPLAY_INTERVAL") == false )
		{
			m_Configuration.put("GUIDE_DISPLAY_INTERVAL", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("SAFE_GUIDE_SOUND_OPT") == false )
		{
			m_Configuration.put("SAFE_GUIDE_SOUND_OPT", new ConfigData("null", 522647));
			bAdded = true;
		}
		if( m_Configuration.containsKey("SAFE_GUIDE_CONSTRUCTION") == false )//도로정보 음성안내
		{
			m_Configuration.put("SAFE_GUIDE_CONSTRUCTION", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("SAFE_GUIDE_SCHOOLZONE") == false )
		{
			m_Configuration.put("SAFE_GUIDE_SCHOOLZONE", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_SOUND_SPEED_LIMIT") == false )//속도제한
		{
			m_Configuration.put("GUIDE_SOUND_SPEED_LIMIT", new ConfigData("null", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("DANGER_AREA_SOUND_OPT") == false )//급구간.
		{
			m_Configuration.put("DANGER_AREA_SOUND_OPT", new ConfigData("null", 23039));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_SOUND_SEAT_BELT") == false )//안전벨트 미착용 음성 안내 유무
		{
			m_Configuration.put("GUIDE_SOUND_SEAT_BELT", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_SHOW_SAFE_WARN") == false )
		{
			m_Configuration.put("GUIDE_SHOW_SAFE_WARN", new ConfigData("null", 1));
			bAdded = true;
		}
		if( m_Configuration.containsKey("GUIDE_APART_VIEW") == false )//분리보기
		{
			m_Configuration.put("GUIDE_APART_VIEW", new ConfigData("null", 1));
			bAdded = true;
		}
		
		/////////////////////////////////////////////////////////////////////////////////
		//
		if( m_Configuration.containsKey("AROUND_TYPE") == false )//주유소 검색 옵션 - 지도 위치 / 내 위치
		{
			// These search-option defaults store their display text as the entry name, with index
			// 0 as the value.
			m_Configuration.put("AROUND_TYPE", new ConfigData("지도 위치", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("OIL_TYPE") == false )//유종 [ 휘발유 / 경유 ]
		{
			m_Configuration.put("OIL_TYPE", new ConfigData("휘발유", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("BRAND_TYPE") == false )//[ 전체 SK GS  에스오일  엔클린 홈플러스 등등 ]
		{
			m_Configuration.put("BRAND_TYPE", new ConfigData("전체", 0));
			bAdded = true;
		}
		if( m_Configuration.containsKey("SORT_TYPE") == false )//2 개의 값을 가짐[ 거리순 / 가격순 ]
		{
			m_Configuration.put("SORT_TYPE", new ConfigData("거리", 0));
			bAdded = true;
		}
		
		if( m_Configuration.containsKey("ROUTEPOINT_START_FLAG") == false )
		{
			m_Configuration.put("ROUTEPOINT_START_FLAG", new ConfigData("RPFLAG", 0));
			bAdded = true;
		}
		// One write covers every default added above; nothing is written when the loaded file
		// already had all keys.
		if(bAdded)
			writeConfig();
		
		// The registered-position path is set before Initialize is called, so Initialize runs with
		// that path already in place.
		getSavePointManager().setSavePath(getPath("REGIST_POS_PATH"));
		getSavePointManager().Initialize();
		
		// 최근목적지 읽기.
		readRecent();
		
		// Reset so that the GPS check below reflects only its own default.
		bAdded = false;
		// 마지막 GPS 위치 읽기.
		readGpsData();
		// Seeds LAST_GPS_POINT with fixed default coordinates when the GPS file had none, then
		// writes the file once.
		if( m_GpsData.containsKey("LAST_GPS_POINT") == false )
		{
			m_GpsData.put("LAST_GPS_POINT", new GpsData("examplecorp", 45760640, 13463775, (short)0, 0.0, 0.0));
			bAdded = true;
		}
		if(bAdded)
			writeGpsData();
	}
	
	/**
	 * Returns null for an unknown key, and for every key before naviDataInit fills the table.
	 */
	public static String getPath(String str){return m_Path.get(str);}
	public static void setPath(String key, String value){m_Path.put(key, value);}
	
	/**
	 * Both recent-destination accessors tolerate a null map, returning null or 0.
	 */
	public static PointData getRecentPoint(String str) {return m_RecentDest == null ? null : m_RecentDest.get(str);}
	public static int getRecentPointKeyCount() {return m_RecentDest == null || m_RecentDest.keySet() == null ? 0 : m_RecentDest.keySet().size();}

	/**
	 * Returns an iterator over the live key set, or null when the map is missing. Changing a
	 * HashMap while iterating it raises ConcurrentModificationException, so callers here finish
	 * iterating before calling setRecentPoint.
	 */
	public static Iterator<String> getRecentKeySet() {
		Iterator<String> iter = null;
		if(m_RecentDest != null && m_RecentDest.keySet() != null)
			iter = m_RecentDest.keySet().iterator();
		
		return iter;
	}
	
	/**
	 * Copies each route goal into the recent-destination list, skipping goals with an empty name
	 * or a negative coordinate. A new goal gets an order one below the current minimum, which
	 * makes it the newest. The branch depends on the count: empty, below 20, or exactly 20. Above
	 * 20, no branch runs and the goal is not added.
	 */
	public static void SetCurrentDest2RecentDest()
	{
		int nRouteCnt = RoutePointMgr.GetInstance().GetRouteGoalCount();
		for(int k = 0; k < nRouteCnt; ++k)
		{
			RpPoint rtd = RoutePointMgr.GetInstance().GetRouteGoalPoint(k);
			
			if(rtd != null && rtd.GetName().length() > 0 && rtd.GetRegDpX() >= 0 && rtd.GetRegDpY() >= 0)
			{
				// 비어있을때 넣을경우.
				if(getRecentPointKeyCount() == 0)
				{
					// The first entry starts at 1000000.
					setRecentPoint(rtd.GetName(), new PointData(rtd.GetRegDpX(), rtd.GetRegDpY(), ORDER_DESC_START_CNT));
				}
				// 20개 미만일 경우. 등록시. Order min 값 얻기( ORDER_DESC_START_CNT - 1 ).
				else if(getRecentPointKeyCount() > 0 && getRecentPointKeyCount() < MAX_RECENT_NUM)
				{
					// Finds the smallest order in one pass, and the iterator is used up before
					// setRecentPoint changes the map. For example, orders 1000000 and 999999 give
					// the new goal order 999998.
					Iterator<String> iter = getRecentKeySet();
					String strName = iter.next();
					PointData pdata = getRecentPoint(strName);
					int minOrder = pdata.order;

					while(iter.hasNext()) {
						// MAX_RECENT_NUM(20) 개 까지만 탐색함
						PointData candidate = getRecentPoint(iter.next());
						if(minOrder > candidate.order)
						{
							minOrder = candidate.order;  // new 'min'
						}
					}	

					minOrder--;
					setRecentPoint(rtd.GetName(), new PointData(rtd.GetRegDpX(), rtd.GetRegDpY(), minOrder));
				}
				// 20개 일 경우 등록시. 삭제. Order max 값 얻기.
				else if(getRecentPointKeyCount() == MAX_RECENT_NUM)
				{
					// When the list is full, the new goal is added first with the minimum minus
					// one, which can push the count to 21.
					Iterator<String> keyIter = getRecentKeySet();
					int minOrder = getRecentPoint(keyIter.next()).order;
					while(keyIter.hasNext()) {
						// MAX_RECENT_NUM(20) 개 까지만 탐색함
						PointData candidate = getRecentPoint(keyIter.next());
						if(minOrder > candidate.order)
						{
							minOrder = candidate.order;
						}
					}	

					minOrder--;
					setRecentPoint(rtd.GetName(), new PointData(rtd.GetRegDpX(), rtd.GetRegDpY(), minOrder));
					// 항목 삭제 2.
					if(getRecentPointKeyCount() != MAX_RECENT_NUM)
					{
						Iterator<String> iter = getRecentKeySet();
						String strName = iter.next();
						int maxOrder = getRecentPoint(strName).order;
						String strDelete = strName;

						while(iter.hasNext()) {
							// MAX_RECENT_NUM(20) 개 까지만 탐색함
							String strCandidate = iter.next();
							PointData candidate = getRecentPoint(strCandidate);
							// Order 는 Max Order가 오래된 Order이다.
							if(maxOrder < candidate.order)
							{
								maxOrder = candidate.order;  // old 'max'
								strDelete = strCandidate;
							}
						}	

						// deleteRecentFromHash writes the file again, so a trimmed add writes the
						// recent file twice.
						deleteRecentFromHash(strDelete);
					}//if
				}//else if
			}
		}//for
	}

	/**
	 * Stores or refreshes a recent destination and rewrites the file. Returns false without
	 * writing when the name is empty or longer than 100 characters, or when the map is null; a
	 * null name throws. The key is the name, File.separator, then x and y appended as text with
	 * nothing between them. If x and y are the ints 100 and 200, name Home on a '/' system gives
	 * Home/100200.
	 */
	public static boolean setRecentPoint(String str, PointData data) {
		boolean bRet = false;
		
		if(str.length() > 0 && str.length() <= MAX_KEY_LEN && m_RecentDest != null)
		{
			String key = str + File.separator + data.x + data.y;
			// On an exact key match, the entry is replaced with a fresh copy carrying the new
			// order, so the point becomes the newest.
			if(m_RecentDest.containsKey(key) == true)
			{
				m_RecentDest.remove(key);
				m_RecentDest.put(key, new PointData(data.x, data.y, data.order));
			}
			else
			{
				// 오차 범위(x, y 각각 +1 / -1) 안의 기존 항목 키.
				String strKeyErrRange = null;
				// Searches the 3x3 neighbourhood of the coordinates, each off by at most 1. The
				// search stops at the first hit, trying dx from -1 to 1 and, within each, dy from
				// -1 to 1. The centre key was already ruled out above.
				for (int dx = -1; dx <= 1 && strKeyErrRange == null; dx++)
					for (int dy = -1; dy <= 1 && strKeyErrRange == null; dy++)
						if (m_RecentDest.containsKey(str + File.separator + (data.x + dx) + (data.y + dy)))
							strKeyErrRange = str + File.separator + (data.x + dx) + (data.y + dy);
				// 오차범위 안에 기존 항목이 있으면 좌표는 유지하고 order만 갱신.
				if(strKeyErrRange != null)
				{
					// The stored key and coordinates are kept and only the order comes from data,
					// so a point saved again with a one-unit drift refreshes its old entry instead
					// of adding a new one.
					PointData founded = m_RecentDest.get(strKeyErrRange);
					m_RecentDest.remove(strKeyErrRange);
					m_RecentDest.put(strKeyErrRange, new PointData(founded.x, founded.y, data.order));
				}
				// 오차 범위 안에 기존 항목이 없다. 새항목.
				else
				{
					m_RecentDest.put(key, new PointData(data.x, data.y, data.order));	
				}
			}
			
			// The whole map is rewritten on every successful change.
			writeRecent();
			bRet = true;
		}
		
		return bRet;
	}
	
	/**
	 * Clears the list and rewrites the file; returns false only when the map was never loaded.
	 */
	public static boolean deleteRecentAll() {
		boolean bRet = false; 
		if(m_RecentDest == null)
			bRet = false;
		else {
			m_RecentDest.clear();
			writeRecent();
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Removing a key that is not present still rewrites the file and returns true; false comes
	 * only from a null map.
	 */
	public static boolean deleteRecentFromHash(String str) {
		boolean bRet = false; 
		if(m_RecentDest == null)
			bRet = false;
		else {
			Object result = m_RecentDest.remove(str);
			if(result == null)
				m_RecentDest.remove(str);
			
			writeRecent();
			bRet = true;
		}
		return bRet;
	}
	
	/**
	 * Serializes the whole map over the file at RECENT_POS_PATH, replacing its contents. I/O
	 * errors, including a path that cannot be opened, are swallowed, so callers see no failure.
	 */
	private static void writeRecent(){
		try{
			FileOutputStream f = new FileOutputStream(getPath("RECENT_POS_PATH"));
			try{
				try{
					ObjectOutputStream s = new ObjectOutputStream(f);
					s.writeObject(m_RecentDest);
					s.flush();
					s.close();
				} finally{
					f.close();
				}
			} catch(IOException e){			
			}
			
		} catch(FileNotFoundException e){			
		}
	}

	/**
	 * Loads the recent map from RECENT_POS_PATH. A missing, corrupt or unreadable file is ignored
	 * and any map already held stays. A null map becomes an empty HashMap, so m_RecentDest is
	 * non-null when this returns normally.
	 */
	@SuppressWarnings("unchecked")
	private static void readRecent(){
		FileInputStream f = null;
		try{
			f = new FileInputStream(getPath("RECENT_POS_PATH"));
			try{
				ObjectInputStream s = new ObjectInputStream(f);
				try{
					Object obj = s.readObject();
					m_RecentDest = (Map<String,PointData>)obj;
					s.close();
				} catch(ClassNotFoundException e){				
				}
			} catch(StreamCorruptedException e){				
			} catch(IOException e){			
			}

		} catch(FileNotFoundException e){			
		}

		// The file stream is closed here as well, because the object stream is left open when
		// reading fails.
		if(f != null) {
			try{ f.close(); } catch(IOException e){}
		}
		if(m_RecentDest == null)
			m_RecentDest = new HashMap<String, PointData>();
	}

	/**
	 * Reads the config map directly, so it needs naviDataInit to have run first; returns null for
	 * an unknown key.
	 */
	public static ConfigData getConfig(String str) {return m_Configuration.get(str);}
	/**
	 * Only replaces an existing key, storing a new ConfigData built from data's name and value,
	 * then rewrites the config file. New keys must go through insertConfigToHash. This method is
	 * synchronized on the class, while the other config methods are not.
	 */
	public static synchronized boolean setConfig(String str, ConfigData data) {
		boolean bRet = false;
		if(str.length() > 0 && str.length() <= MAX_KEY_LEN && m_Configuration.containsKey(str)) {
			m_Configuration.remove(str);
			m_Configuration.put(str, new ConfigData(data.name, data.value));
			writeConfig();

			bRet = true;
		}
		return bRet;
	}

	/**
	 * Iterator over the live config key set; it also needs naviDataInit to have run first.
	 */
	public static Iterator<String> getConfigKeySet() {
		Iterator<String> iter = m_Configuration.keySet().iterator();
		return iter;
	}

	public static int getConfigKeyCount() {return m_Configuration.keySet().size();}

	/**
	 * Counterpart of setConfig: it adds only keys not yet present, so an existing entry is left
	 * untouched and false is returned.
	 */
	public static boolean insertConfigToHash(String str, ConfigData data) {
		boolean bRet = false;
		if(str.length() > 0 && str.length() <= MAX_KEY_LEN && !m_Configuration.containsKey(str)) {
			m_Configuration.put(str, new ConfigData(data.name, data.value));
			writeConfig();
			bRet = true;
		}
		return bRet;
	}

	/**
	 * Removes the key from memory only and always returns true; the file keeps the entry until the
	 * next config write.
	 */
	public static boolean deleteConfigFromHash(String str) {
		boolean bRet = false; 
		m_Configuration.remove(str);
		bRet = true;
		return bRet;
	}
	// 데이타 폴더 바로 생성.
	private static void readInavidata() {

		// Creates the whole INAVI_DATA_PATH folder chain when it is not already a directory; a
		// failure is only logged.
		java.io.File d = new java.io.File(NaviDataController.getPath("INAVI_DATA_PATH"));
		
		if (!d.isDirectory()) {
			if (!d.mkdirs()) 
				System.err.println("INAVI_DATA 생성 실패");
			else
				System.err.println("INAVI_DATA 생성 ");
		}
	}

	/**
	 * Same write pattern as writeRecent, applied to the config map at CONFIG_PATH.
	 */
	private static void writeConfig(){
		try{
			FileOutputStream f = new FileOutputStream(getPath("CONFIG_PATH"));
			try{
				try{
					ObjectOutputStream s = new ObjectOutputStream(f);
					s.writeObject(m_Configuration);
					s.flush();
					s.close();
				} finally{
					f.close();
				}
			} catch(IOException e){			
			}
			
		} catch(FileNotFoundException e){			
		}
	}

	/**
	 * Same load pattern as readRecent: on any read failure an already loaded map is kept, and only
	 * a null map is replaced by an empty one.
	 */
	@SuppressWarnings("unchecked")
	private static void readConfig(){
		FileInputStream f = null;
		try{
			f = new FileInputStream(getPath("CONFIG_PATH"));
			try{
				ObjectInputStream s = new ObjectInputStream(f);
				try{
					Object obj = s.readObject();
					m_Configuration = (Map<String,ConfigData>)obj;
					s.close();
				} catch(ClassNotFoundException e){				
				}
			} catch(StreamCorruptedException e){				
			} catch(IOException e){				
			}

		} catch(FileNotFoundException e){			
		}

		if(f != null) {
			try{ f.close(); } catch(IOException e){}
		}
		if(m_Configuration == null)
			m_Configuration = new HashMap<String, ConfigData>();
	}

	/**
	 * Needs naviDataInit first; after it, LAST_GPS_POINT is always present.
	 */
	public static GpsData getLastGpsData(String str) {return m_GpsData.get(str);}
	/**
	 * Replaces the entry under str with a new GpsData whose name is always lastgps, then rewrites
	 * the GPS file. Returns false only for an empty or over-long key.
	 */
	public static boolean setGpsData(String str, int lon, int lat, short heading, double restLon, double restLat) {
		boolean bRet = false;
		if(str.length() > 0 && str.length() <= MAX_KEY_LEN) {
			GpsData tmp = new GpsData("lastgps", lon, lat, heading, restLon, restLat);
			m_GpsData.remove(str);
			m_GpsData.put(str, tmp);
			writeGpsData();
			bRet = true;
		}

		return bRet;
	}
	/**
	 * Serializes the GPS map over LAST_GPS_DATA_PATH; errors are swallowed.
	 */
	private static void writeGpsData(){
		try{
			FileOutputStream f = new FileOutputStream(getPath("LAST_GPS_DATA_PATH"));
			try{
				try{
					ObjectOutputStream s = new ObjectOutputStream(f);
					s.writeObject(m_GpsData);
					s.flush();
					s.close();
				} finally{
					f.close();
				}
			} catch(IOException e){			
			}
			
		} catch(FileNotFoundException e){			
		}
	}

	/**
	 * Same load pattern as readConfig, applied to the GPS map.
	 */
	@SuppressWarnings("unchecked")
	private static void readGpsData(){
		FileInputStream f = null;
		try{
			f = new FileInputStream(getPath("LAST_GPS_DATA_PATH"));
			try{
				ObjectInputStream s = new ObjectInputStream(f);
				try{
					Object obj = s.readObject();
					m_GpsData = (Map<String,GpsData>)obj;
					s.close();
				} catch(ClassNotFoundException e){				
				}
			} catch(StreamCorruptedException e){				
			} catch(IOException e){				
			}

		} catch(FileNotFoundException e){			
		}

		if(f != null) {
			try{ f.close(); } catch(IOException e){}
		}
		if(m_GpsData == null)
			m_GpsData = new HashMap<String, GpsData>();
	}	

	/**
	 * Live fixes are held only in memory, unlike the persisted last GPS point.
	 */
	public static void SetCurGpsInfo(GPSInfo gpsInfo) {
		m_curGpsInfo = gpsInfo;
	}

	public static GPSInfo GetCurGpsInfo() {
		return m_curGpsInfo;
	}

	public static void SetCurMMCInfo(MMCInfo mmcInfo) {
		m_curMMCInfo = mmcInfo;
	}

	public static MMCInfo GetCurMMCInfo() {
		return m_curMMCInfo;
	}

	public static void SetVerInfo(VersionInfo VerInfo) {
		m_VerInfo = VerInfo;
	}

	public static VersionInfo GetVerInfo() {
		return m_VerInfo;
	}

	/**
	 * Stores both values as given, with no unit conversion or range check.
	 */
	public static void SetCurPosInfo(float RemainDist, int Time)
	{
		m_fPassDist  = RemainDist;
		m_nPassTime = Time;
	}

	public static float GetPassDist()
	{
		return m_fPassDist;
	}

	public static int GetPassTime()
	{
		return m_nPassTime;
	}
	
	/**
	 * Plain holders: each getter returns null until its setter runs.
	 */
	public static void setDevStr(String str)
	{
		devStr = str;
	}
	
	public static String getDevStr()
	{
		return devStr;
	}
	
	public static void setSkuName(String str){
		strSkuName = str;
	}
	public static String getSkuName(){
		return strSkuName;
	}
	
	/**
	 * Builds a Set-Cookie style string from the cookie held by MgrCookie, or returns null when
	 * there is none. The result has the form name=value;expires=Day, dd-Mon-yyyy HH:mm:ss GMT;
	 * path=/. The cookie must carry an expiry date, since its time is read directly.
	 */
	public static String getCookie()
	{
		// 쿠기얻기.
		Cookie c = MgrCookie.getInstance().getCookie();
		
		if(c == null)
			return null;
		
		String name = c.getName();
		String memCode = c.getValue();
		
		long msec = c.getExpiryDate().getTime();
		String strEncMemCode = name + "=" + memCode +";";
		
		//////////////
		SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.US);
		TimeZone gmtZone = TimeZone.getTimeZone("GMT");
		sdf.setTimeZone(gmtZone);
		
		GregorianCalendar gc = new GregorianCalendar(gmtZone);
		gc.setTimeInMillis(msec);
		String strExpire = sdf.format(new java.sql.Date(msec));
		strExpire = "expires=" + strExpire + ";";
		//////////////
		return strEncMemCode + strExpire + " path=/";
	}
	
	public static void setGooglePublicKey(String key)
	{
		strGoogleKey = key;
	}
	
	public static String getGooglePublicKey()
	{
		return strGoogleKey;
	}
	
	
    /////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
	 * 통계 인자값을 설정한다.
     *
	 */
    public static void SetStatCurrentTime(boolean bStatCurrentTime) {
        // Holders only; nothing in this class derives these values from the clock.
        m_bStatCurrentTime = bStatCurrentTime;
    }
    public static boolean GetStatCurrentTime() {
        return m_bStatCurrentTime;
    }

    public static void SetStatYear(int nStatYear) {
        m_nStatYear = nStatYear;
    }

    public static int GetStatYear() {
        return m_nStatYear;
    }
    
    public static void SetStatMonth(int nStatMonth) {
        m_nStatMonth = nStatMonth;
    }

    public static int GetStatMonth() {
        return m_nStatMonth;
    }

    public static void SetStatDay(int nStatDay) {
        m_nStatDay = nStatDay;
    }

    public static int GetStatDay() {
        return m_nStatDay;
    }
    public static void SetStatHour(int nStatHour) {
        m_nStatHour = nStatHour;
    }

    public static int GetStatHour() {
        return m_nStatHour;
    }

    public static void SetStatMinute(int nStatMinute) {
        m_nStatMinute = nStatMinute;
    }

    public static int GetStatMinute() {
        return m_nStatMinute;
    }
    
    /**
     * 자신의 블루투스 디바이스 이름을 쓰기 한다 
     *
     */
    public static void writeBTDeviceName(String strBtDeviceName) {
    	// The name is cached before writing, so the cache holds it even if the write fails. The
    	// file is replaced with the bytes in the platform default charset and no line end. Errors
    	// are printed, not thrown.
    	m_strBTDevicesName = strBtDeviceName;
    	File f = new File(getPath("BT_DEVICE_NAME_PATH"));
    	
    	try {
			FileOutputStream os = new FileOutputStream(f);
			
			try {
				try {
					os.write(m_strBTDevicesName.getBytes());
				} finally {
					os.close();
				}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} 
			catch (FileNotFoundException e) {
			e.printStackTrace();
		} 
    	
    }
    /**
     * 자신의 블루투스 디바이스 이름을 읽어온다   
     *
     */
    public static String readBTDeviceName() {
    	// Reads only the first line, so an empty file sets the cache to null. When the file is
    	// missing or unreadable, the stack trace is printed and the previously cached name,
    	// possibly null, is returned.
    	try {
			// The reader is closed once the line has been read.
			BufferedReader in = new BufferedReader(new FileReader(getPath("BT_DEVICE_NAME_PATH")));
			try {
				String strTemp;
				strTemp = in.readLine();
				m_strBTDevicesName = strTemp;
			} finally {
				in.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	return m_strBTDevicesName;
    }
 /////////////////////////////////////////////////////////////////////////////////////////////////////
    // Context Setter/Getter
    public static void setCommonContext(Context context){
    	// Stores the context by reference for process-wide use; getCommonContext returns null
    	// until it is set.
    	m_context = context;
    }
    public static Context getCommonContext(){
    	return m_context;
    }
 /////////////////////////////////////////////////////////////////////////////////////////////////////
}
