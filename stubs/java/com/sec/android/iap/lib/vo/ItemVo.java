/*
 * Stand-in for the Samsung in-app purchase library (com.sec.android.iap.lib, IAP v3), which no registry serves:
 * called members only. It sells nothing: payments answer canceled (1), the store lists no item, the inbox is empty.
 */
package com.sec.android.iap.lib.vo;

public class ItemVo {
	private String mItemId;
	private String mItemName;
	private Double mItemPrice = 0.0;

	public String getItemId() {
		return mItemId;
	}

	public String getItemName() {
		return mItemName;
	}

	public Double getItemPrice() {
		return mItemPrice;
	}
}
