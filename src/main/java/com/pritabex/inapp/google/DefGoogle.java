/*
 * Defines negative error codes, -12001 to -12007, that the billing activity puts in its result
 * extras when one of its own checks fails.
 */
package com.pritabex.inapp.google;

public class DefGoogle {
	public static final int ERR_NOT_EXIST_PUB_KEY = -12001;
	public static final int ERR_NOT_EXIST_SKU = -12002;
	public static final int ERR_NOT_EXIST_PAYLOAD = -12003;
	public static final int ERR_HELPER_IS_NULL =-12004;
	public static final int ERR_WHEN_GET_SKU = -12005;
	public static final int ERR_UUID_IS_NULL = -12006;
	public static final int ERR_PAYLOAD_MISMATCH = -12007;
}
