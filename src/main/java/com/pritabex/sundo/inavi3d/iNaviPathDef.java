/*
 * Names the app's data folders and files as relative paths built with File.separator, mostly under
 * mapdata or inavidata. No path here starts with ROOT_FOLDER_NAME. Some files, such as device.asn,
 * have only a bare name and no path.
 */
package com.pritabex.sundo.inavi3d;

import java.io.File;

public class iNaviPathDef {
	public static final String ROOT_FOLDER_NAME = "inavi3d";
	public static final String RED_INAVI_DATA_FOLDER_NAME = "iNaviData";
	public static final String MAP_DATA_FOLDER_NAME = "mapdata";
	public static final String INAVI_DATA_FOLDER_NAME = "inavidata";
	public static final String RED_REGIST_POS_FILE_NAME = "Position";
	public static final String REGIST_POS_FILE_NAME = "RegistPos.dat";
	public static final String RECENT_POS_FILE_NAME = "Recent.dat";
	public static final String CONFIG_FILE_NAME = "Config.dat";
	public static final String SEARCH_FOLER_NAME = "searchdb";
	/**
	 * With "/" as the separator, this reads "mapdata/mrdata". File.separator is not a compile-time
	 * constant, so these joined paths are computed when the class initializes, while the plain
	 * name constants are inlined into callers.
	 */
	public static final String MR_DATA_FOLDER_PATH = MAP_DATA_FOLDER_NAME + File.separator + "mrdata";
	/**
	 * The file name is written out here instead of taken from LOG_FILE_NAME, so both literals must
	 * change together.
	 */
	public static final String LOG_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + "GPSOnly.txt";
	public static final String LOG_FILE_NAME = "GPSOnly.txt";
	/**
	 * The folder name "point" is also spelled out in NEW_GUIDE_POINT_MDC_FILE_PATH, so renaming
	 * this folder means editing both places.
	 */
	public static final String GUIDE_POINT_FOLDER_PATH = MAP_DATA_FOLDER_NAME + File.separator + "point";
	public static final String MAP_VERSION_FILE_NAME = "mapver.txt";
	public static final String MAP_VERSION_FILE_PATH = MAP_DATA_FOLDER_NAME + File.separator + MAP_VERSION_FILE_NAME;
	public static final String SEARCH_DB_FOLDER_PATH = MAP_DATA_FOLDER_NAME + File.separator + SEARCH_FOLER_NAME + File.separator + "addr";
	public static final String MAP_DATA_INFO_BIN_FILE_NAME = "mapdatainfo.bin";
	public static final String MAP_DATA_INFO_BIN_FILE_PATH = MAP_DATA_FOLDER_NAME + File.separator + MAP_DATA_INFO_BIN_FILE_NAME;
	public static final String NEW_GUIDE_POINT_MDC_FILE_NAME = "newguidepoint.mdc";
	public static final String NEW_GUIDE_POINT_MDC_FILE_PATH = MAP_DATA_FOLDER_NAME + File.separator + "point" + File.separator + NEW_GUIDE_POINT_MDC_FILE_NAME;
	public static final String REGIST_POS_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + REGIST_POS_FILE_NAME;
	public static final String RECENT_POS_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + RECENT_POS_FILE_NAME;
	public static final String CONFIG_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + CONFIG_FILE_NAME;
	public static final String ROUTE_DATA_FILE_NAME = "RouteData.dat";
	public static final String ROUTE_DATA_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + ROUTE_DATA_FILE_NAME;
	public static final String LAST_GPS_DATA_FILE_NAME = "HWGpsInfo.dat";
	public static final String LAST_GPS_DATA_FILE_PATH = INAVI_DATA_FOLDER_NAME + File.separator + LAST_GPS_DATA_FILE_NAME;
	public static final String TCON_RES_FILE_NAME = "tconmatch.bin";
	/**
	 * "darc" appears literally here and in TPEG_MBC_MAP_FILE_PATH, and "mrdata" appears in
	 * MR_DATA_FOLDER_PATH and TPEG_STAT_VAILD_FILE_PATH, so each folder name must be changed in
	 * every copy.
	 */
	public static final String TCON_RES_FILE_PATH = MAP_DATA_FOLDER_NAME + File.separator + "darc" + File.separator + TCON_RES_FILE_NAME;
	public static final String BT_DEVICE_ADDR_INFO_FILE_NAME = "bsAddr.dat";
	/**
	 * Qualifying these names with iNaviPathDef changes nothing, because inside the class they
	 * resolve exactly as the unqualified names do.
	 */
	public static final String BT_DEVICE_ADDR_INFO_FILE_PATH = iNaviPathDef.INAVI_DATA_FOLDER_NAME + File.separator + iNaviPathDef.BT_DEVICE_ADDR_INFO_FILE_NAME;
	public static final String SERIAL_NUMBER_FILE_NAME = "device.asn";
	public static final String TPEG_MBC_MAP_FILE_NAME = "tpegmbcmap.bin";
	public static final String TPEG_MBC_MAP_FILE_PATH = iNaviPathDef.MAP_DATA_FOLDER_NAME + File.separator + "darc" + File.separator + TPEG_MBC_MAP_FILE_NAME;
	public static final String TPEG_STAT_VAILD_FILE_NAME = "holiday.bin";
	public static final String TPEG_STAT_VAILD_FILE_PATH = iNaviPathDef.MAP_DATA_FOLDER_NAME + File.separator +"mrdata"+ File.separator + TPEG_STAT_VAILD_FILE_NAME;
	/**
	 * This is the parent of SEARCH_DB_FOLDER_PATH: "mapdata/searchdb" versus
	 * "mapdata/searchdb/addr".
	 */
	public static final String SEARCH_DB_PATH = MAP_DATA_FOLDER_NAME + File.separator + SEARCH_FOLER_NAME;
	/**
	 * These names have no matching path constant, so their folder is not fixed here.
	 */
	public static final String OIL_DATA_DB_FILE_NAME="oildata.dat";
	public static final String USER_SAFE_FILE_NAME="safeguide.bin";
	public static final String USER_DSAFE_FILE_NAME="dsafeguide.bin";
	public static final String PASSED_TOLL_FILE_NAME = "passed_tollgate.bin";
	public static final String PASSED_TOLL_FILE_PATH = iNaviPathDef.INAVI_DATA_FOLDER_NAME + File.separator + iNaviPathDef.PASSED_TOLL_FILE_NAME;
	public static final String LOCUS_POS_FILE_NAME = "locus.bin";

}
