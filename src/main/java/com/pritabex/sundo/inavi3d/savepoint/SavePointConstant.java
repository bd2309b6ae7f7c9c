/*
 * Shared constants for the saved-point screens: key strings, request codes, symbol bytes,
 * point-type flags, and messages shown to the user. Classes that implement the interface can use
 * them without qualification.
 */
package com.pritabex.sundo.inavi3d.savepoint;

public interface SavePointConstant {
	public static final String STRING_EXIST_POINT  	= "동일한 지점이 등록되어 있습니다.";
	/**
	 * Most key strings equal their constant names, but FOLDER_LIST, FOLDER_NAME, FOLDER_INDEX and
	 * REQUEST_MODE are shorter, so search by value, not by name.
	 */
	public static final String REQ_TYPE				= "REQ_TYPE";
	public static final String SELECTED_POINT		= "SELECTED_POINT";
	public static final String SELECTED_TITLE		= "SELECTED_TITLE";
	/**
	 * Request codes 1 and 2 here and 150 to 152 below are all distinct, so one handler can tell
	 * them apart.
	 */
	public static final int REQUEST_NEW			= 1;
	public static final int REQUEST_FOLDER_EDIT	= 2;
	public static final byte SYMBOL_FAVARITE 	= 0x03;
    public static final byte SYMBOL_HOME		= 0x04;
    public static final String SAVEPOINT_HOME 		   	= "SAVEPOINT_HOME";
    public static final String SAVEPOINT_FAVORITE	   	= "SAVEPOINT_FAVORITE";
    /**
     * The three success messages share the same text.
     */
    public static final String HOME_REG_SUCCESS		 	= "등록되었습니다.";
    public static final String FAVOR_REG_SUCCESS	 	= "등록되었습니다.";
    public static final String SELECTED_INDEX 		 	= "SELECTED_INDEX";
    public static final String KEYWORD_HOME			= "집으로";
    public static final String KEYWORD_FAVORITE		= "자주가는곳";
    public static final String SET_HOME				= "SET_HOME";
    public static final String SET_OFFICE			= "SET_OFFICE";
    public static final String FOLDER_LIST			= "FOLDER";
    public static final String FOLDER_NAME			= "NAME";
    public static final String FOLDER_INDEX			= "INDEX";
    public static final String SAVEPOINT_NOT_FOLDER	= "SAVEPOINT_NOT_FOLDER";
    public static final String SET_USER_POS			= "SET_USER_POS";
    public static final String USER_REG_SUCCESS		= "등록되었습니다.";
    public static final String USER_INPUT_NAME		= "USER_INPUT_NAME";
    
    /**
     * Point-type flags run from 0 to 3, with 0 meaning no type.
     */
    public static final int SP_FLAG_NOTYPE			= 0;
    public static final int SP_FLAG_HOME			= 1;
    public static final int SP_FLAG_FAVORITE		= 2;
    public static final int SP_FLAG_NORMAL			= 3;
    public static final String TAG					= "RegPoint";
    
    public static final int REQUEST_MODIFY			= 150;
    public static final int REQUEST_DELETE			= 151;
	public static final int REQUEST_VIEW			= 152;
    public static final String REQUEST_MODE			= "REQUEST";
}
