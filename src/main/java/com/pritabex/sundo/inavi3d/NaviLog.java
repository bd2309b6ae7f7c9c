/*
 * Offers static logging entry points whose bodies are empty, so every call returns at once and
 * writes nothing.
 */
package com.pritabex.sundo.inavi3d;

public class NaviLog {
	private static String NAVI_SUCCESS = "NAVI_SUCCESS";
	private static String NAVI_FAIL = "NAVI_FAIL";
	private static String NAVI_EXCEPTION = "NAVI_EXCEPTION";
	private static String COMMON = "PRITABEX";
	
	public static void SUCCESS_LOG(String str) {
	}
	
	public static void FAIL_LOG(String str) {
	}
	
	public static void EXCEPTION_LOG(String str) {
	}
	
	public static void COMMON_LOG(String str) {
	}
}
