/*
 * Shared Samsung IAP settings: the single group ID both activities pass to the helper, the test or
 * commercial mode flag, and negative error codes reported in result extras.
 */
package com.pritabex.inapp.samsung;

import com.pritabex.utils.DebugLog;

public class DefSamsung {

	// group id
	public static final String SSIAP_GROUP_ID = "100000031136";
	
	/**
	 * For Debug. true : for test, false : for release
	 * return 1 : IAP_MODE_TEST, 0 : IAP_MODE_COMMERCIAL
	 */
	public static int getIAPMode() {
		return (DebugLog.IsSamsungInAppTestMode()) ? 1 : 0;
	}
	
	/**
	 * App-side error codes, numbered downward from -13001.
	 */
	public static final int ERR_NOT_EXIST_GROUP_ID = -13001;
	public static final int ERR_NOT_EXIST_ITEM_ID = -13002; 
	public static final int ERR_WHEN_GET_ITEM_ID = -13003;
	public static final int ERR_PAYMENT_SYNC = -13004;
	public static final int ERR_NOT_EXIST_RE_REG_INFO = -13005;
	public static final int ERR_FAILED_GET_PURCHASE_LIST = -13006;
	public static final int ERR_FAILED_REG_OMITTED_TICKET = -13007;
}
