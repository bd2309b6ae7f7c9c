/*
 * Integer codes that classify a search word, from 0 for no data up to 5 for an address.
 */
package com.pritabex.sundo.inavi3d.rsearch.def;

public class SearchWordCode {
	
	public static final int NO_DATA 			= 0;
	public static final int TEXT 	    		= 1;
	public static final int TITLE_OR_ADDRESS 	= 2;
	public static final int TEL_OR_ICODE 		= 3;
	public static final int CATEGORY 			= 4;
	public static final int ADDRESS 			= 5;
		
}
