/*
 * Shared integer constants for the happywayard code: the log tag, spec-level codes, slot indices
 * for the three middleware connections, connection states, error codes, and Android SDK levels
 * compared against Build.VERSION.SDK_INT.
 */
package com.pritabex.sundo.happyteam.happywayard;

public final class hwDef {

	public static final String TAG = "happywayard";
	
	//spec level
	public static final int HWDEF_SV_NOUSING = 0;
	public static final int HWDEF_SV_TPEG = 1;
	public static final int HWDEF_SV_TCON = 2;
	public static final int HWDEF_SV_TPEGTCON = 3;
	public static final int HWDEF_SV_TCONEXT = 4;
	public static final int HWDEF_SV_TPEGTCONEXT = 5;
	
	//margwaver
	public static final int HWDEF_MW_CNT = 3;
	/**
	 * These three indices are positions in the hwMWMng connection list, and HWDEF_MW_CNT is that
	 * list's size, so adding a slot needs both a new index and a larger count.
	 */
	public static final int HWDEF_MW_TCON = 0;
	public static final int HWDEF_MW_TPEG = 1;
	public static final int HWDEF_MW_TCONEXT = 2;
	
	/**
	 * margwaver statement
	 */
	public final class mwSt {
		//margwaver states
		public static final int MWST_CONNSUCC =	0;
		public static final int MWST_DISCONN =	1;
		
		//margwaver error
		public static final int MWST_CONNFAIL = 100;
	}

	public final class hwErr {
		/**
		 * hwardSvr compares the native start result against _SUCCESS; _UNEXPECTED is what hwJni
		 * returns when the native call cannot be made.
		 */
		public static final int _SUCCESS =		 0;
		public static final int _UNEXPECTED =	-1001;
	}
	
	/**
	 * Android SDK version codes
	 */
	public final class VERSION_CODES {
		/**
		 * hwJni.startserver reads ICE_CREAM_SANDWICH to choose its last native argument.
		 */
		public static final int ICE_CREAM_SANDWICH = 14;
		public static final int HONEYCOMB = 11;
		public static final int GINGERBREAD = 9;
		public static final int FROYO = 8;
	}
	
}
