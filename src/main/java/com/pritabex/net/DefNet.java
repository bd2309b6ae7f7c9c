/*
 * Holds constants shared by the download classes: the server endpoint and HTTP method, the
 * timeouts, the retry count, the Bundle keys used in result messages, and the integer result codes
 * those messages carry.
 */
package com.pritabex.net;

public class DefNet
{
	public static final String SVR_ADDR			= "api.vendor.example";
	public static final String SVR_DEV_ADDR		= "dev-api.vendor.example";
	public static final int    SVR_PORT			= 447;
	public static final String SVR_METHOD		= "POST";
	public static final String SVR_PROTOCOL		= "https";
	
	public static final String SVR_ENCODING 		= "UTF-8";
	
	public static final String NET_TAG			= "net_tag";
	
	public static final int DEF_RETRY_CNT		= 3;
	
	public static final String BUNDLE_KEY_PROTOCOL		 = "PROTOCOL";
	public static final String BUNDLE_KEY_ERR_CODE		 = "ERR_CODE";
	public static final String BUNDLE_KEY_ERR_MSG		 = "ERR_MSG";
	public static final String BUNDLE_KEY_RESULT_JSON	 = "JSON";
	public static final String BUNDLE_KEY_RESULT_JSON_IS_LOCAL	 = "JSON_IS_LOCAL";
	public static final String BUNDLE_KEY_RESULT_DATASIZE = "DATA_SIZE";
	
	/**
	 * 0 means success, and every error code starts at 1000.
	 */
	public static final int DEF_SUCCESS					= 0;			
	public static final int DEF_ERR_TIME_OUT		= 1000;
	public static final int DEF_ERR_SOCKET_IO			= 1001;
	public static final int DEF_ERR_IO					= 1002;
	public static final int DEF_ERR_COOKIE_NOT_EXIST	= 1003;
	public static final int DEF_ERR_EXCEPTION			= 1004;
	
	/**
	 * Values are in milliseconds: 5000 to connect and 10000 to read.
	 */
	public static final int DEF_TIME_OUT_CONNECT	= 5*1000;
	public static final int DEF_TIME_OUT_READ		= 10*1000;
}
