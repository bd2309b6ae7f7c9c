/*
 * Parses one purchase JSON string into fields and keeps the original text and its signature for
 * verification. Missing fields become empty strings or 0 rather than errors, and only malformed
 * JSON throws JSONException.
 */
package com.pritabex.google.inapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 스토어가 돌려준 구매 하나 (INAPP_PURCHASE_DATA JSON 과 그 서명).
 */
public class Purchase {
	String mOrderId;
	String mPackageName;
	String mSku;
	long mPurchaseTime;
	int mPurchaseState;
	String mDeveloperPayload;
	String mToken;
	String mOriginalJson;
	String mSignature;

	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		mOriginalJson = jsonPurchaseInfo;
		JSONObject o = new JSONObject(mOriginalJson);
		mOrderId = o.optString("orderId");
		mPackageName = o.optString("packageName");
		mSku = o.optString("productId");
		mPurchaseTime = o.optLong("purchaseTime");
		mPurchaseState = o.optInt("purchaseState");
		mDeveloperPayload = o.optString("developerPayload");
		// The token key is read first, with purchaseToken as the fallback. With neither key
		// present the token is the empty string, which consumeAsync reports as a missing token.
		mToken = o.optString("token", o.optString("purchaseToken"));
		mSignature = signature;
	}

	public String getOrderId() { return mOrderId; }
	public String getPackageName() { return mPackageName; }
	public String getSku() { return mSku; }
	public long getPurchaseTime() { return mPurchaseTime; }
	public int getPurchaseState() { return mPurchaseState; }
	public String getDeveloperPayload() { return mDeveloperPayload; }
	public String getToken() { return mToken; }
	public String getOriginalJson() { return mOriginalJson; }
	public String getSignature() { return mSignature; }
}
