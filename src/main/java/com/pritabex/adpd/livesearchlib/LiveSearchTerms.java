/*
 * Holds the names LiveSearchLib depends on: classpath paths of the HTML and plain terms text, and
 * the version, preference file, package and key used to store and share the terms agreement.
 */
package com.pritabex.adpd.livesearchlib;

public class LiveSearchTerms {
	/**
	 * Resource name(FROM LibraryPackage)
	 */
	public static final String HTML_DOCUMENT = "/res/raw/live_search_terms_html.txt";
	public static final String PLAIN_DOCUMENT = "/res/raw/live_search_terms_plain.txt";
	
	/**
	 * SharedPreferences name(FROM ApplicationPackage)
	 */
	public static final String LIVE_TERMS_VERSION 			= "1.0";
	public static final String LIVE_TERMS_PREFERENCE_NAME 	= "liveterms";
	public static final String LIVE_TERMS_PACKAGE_NAME 		= "com.pritabex.liveterms";
	public static final String LIVE_TERMS_KEY_NAME 			= "isAgreed";
	
}
