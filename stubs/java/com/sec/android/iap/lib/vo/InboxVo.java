/*
 * Stand-in for the Samsung in-app purchase library (com.sec.android.iap.lib, IAP v3), which no registry serves:
 * called members only. It sells nothing: payments answer canceled (1), the store lists no item, the inbox is empty.
 */
package com.sec.android.iap.lib.vo;

public class InboxVo {
	private String mPaymentId;
	private String mItemId;

	public String getPaymentId() {
		return mPaymentId;
	}

	public String getItemId() {
		return mItemId;
	}
}
