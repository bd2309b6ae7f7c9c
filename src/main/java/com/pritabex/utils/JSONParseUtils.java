/*
 * Reads a string from a JSONObject, returning null instead of throwing when the object, key or
 * value is missing, empty or JSON null.
 */
package com.pritabex.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONParseUtils {
	public static String GetString( JSONObject jObj, String strKey ){
		String strRet = null;
		
		if ( jObj != null && !TextUtils.isEmpty(strKey) && jObj.has(strKey) && !jObj.isNull(strKey) ){
			try {
				strRet = jObj.getString(strKey);
			} catch (JSONException e) {

			}
		}
		
		return strRet;
	}
}
