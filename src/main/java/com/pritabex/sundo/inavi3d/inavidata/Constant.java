/*
 * Gathers string constants in one place. Most of them hold their own name as their value, but
 * ACTIVITY_NAME, FROMROUTEPOINTPOSITION and TAG do not. The three START keys are static but not
 * final, so any code can reassign them. The others are fixed.
 */
package com.pritabex.sundo.inavi3d.inavidata;

public class Constant {
	/**
	 * This is an instance field, not a static one, so reading TAG needs a Constant object.
	 */
	public final String TAG = "Search";
	public static String SELECTED_START_POS_QTX = "SELECTED_START_POS_QTX";
	public static String SELECTED_START_POS_QTY = "SELECTED_START_POS_QTY";
	public static String SELECTED_START_TITLE = "SELECTED_START_TITLE";
	
	public static final String ACTIVITY_NAME = "strName";
	public static final String IS_DIRECT_ROUTE_SEARCH = "IS_DIRECT_ROUTE_SEARCH";
	public static final String SELECTED_DESTINATION_POS_DPX = "SELECTED_DESTINATION_POS_DPX";
	public static final String SELECTED_DESTINATION_POS_DPY = "SELECTED_DESTINATION_POS_DPY";
	public static final String SELECTED_DESTINATION_TIMER_INIT = "SELECTED_DESTINATION_TIMER_INIT";
	public static final String SELECTED_DESTINATION_TITLE = "SELECTED_DESTINATION_TITLE";
	public static final String SELECTED_DESTINATION_SHOW_FINGER = "SELECTED_DESTINATION_SHOW_FINGER";
	public static final String SELECTED_DESTINATION_SHOW_TOAST = "SELECTED_DESTINATION_SHOW_TOAST";
	

	
	public static final String SHOW_POSITION_FROM = "SHOW_POSITION_FROM";
	
	public static final String FROMROUTEPOINT = "FROMROUTEPOINT";
	/**
	 * The value is "position", not the constant's name, so code matching on the name will not find
	 * it.
	 */
	public static final String FROMROUTEPOINTPOSITION = "position";
	
}
