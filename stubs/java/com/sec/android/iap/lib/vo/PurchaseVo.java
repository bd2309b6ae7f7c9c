/*
 * Stand-in for the Samsung in-app purchase library (com.sec.android.iap.lib, IAP v3), which no registry serves:
 * called members only. It sells nothing: payments answer canceled (1), the store lists no item, the inbox is empty.
 */
package com.sec.android.iap.lib.vo;

public class PurchaseVo {
	private String mItemId;
	private String mPaymentId;
	private String mPurchaseDate;
	private String mPurchaseId;
	private String mVerifyUrl;
	private Double mItemPrice = 0.0;

	public String getItemId() { return mItemId; }
	public String getPaymentId() { return mPaymentId; }
	public String getPurchaseDate() { return mPurchaseDate; }
	public String getPurchaseId() { return mPurchaseId; }
	public String getVerifyUrl() { return mVerifyUrl; }
	public Double getItemPrice() { return mItemPrice; }
}
