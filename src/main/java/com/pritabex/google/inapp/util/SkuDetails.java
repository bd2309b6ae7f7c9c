/*
 * Parses one SKU details JSON string and keeps the raw text. productId, price and title default to
 * empty strings when absent, and only malformed JSON throws.
 */
package com.pritabex.google.inapp.util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 스토어가 알려준 상품 하나의 정보 (getSkuDetails 의 DETAILS_LIST 항목 JSON).
 */
public class SkuDetails {
	String mSku;
	String mPrice;
	String mTitle;
	String mJson;

	public SkuDetails(String jsonSkuDetails) throws JSONException {
		mJson = jsonSkuDetails;
		JSONObject o = new JSONObject(mJson);
		mSku = o.optString("productId");
		mPrice = o.optString("price");
		mTitle = o.optString("title");
	}

	public String getSku() { return mSku; }
	public String getPrice() { return mPrice; }
	public String getTitle() { return mTitle; }
}
