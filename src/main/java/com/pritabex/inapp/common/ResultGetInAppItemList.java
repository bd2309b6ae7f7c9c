/*
 * Parses the in-app item list response into a list of item id strings. The constructor runs
 * ParseJSON, so results are ready as soon as the object exists. ResultData checks the common part
 * of the response first, and then the ids are collected. Failures are recorded as a result code
 * rather than thrown.
 */
package com.pritabex.inapp.common;

import android.text.TextUtils;

import com.pritabex.net.inavi.ResultCommand;
import com.pritabex.net.inavi.ResultData;
import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResultGetInAppItemList extends ResultData implements ResultCommand {
	private ArrayList<String> m_arrItemList = null;

	public ResultGetInAppItemList(String strJSON) {
		ParseJSON(strJSON);
	}
	
	/**
	 * Appends the cached ids to arrOut. A null arrOut, a list that was never built, or an empty
	 * list leave arrOut unchanged.
	 */
	public void GetItemList(ArrayList<String> arrOut)
	{
		if((arrOut != null) && (m_arrItemList != null) && (m_arrItemList.size() > 0)) {
			arrOut.addAll(m_arrItemList);
		}
	}

	@Override
	public boolean ParseJSON(String strJSON) {
		boolean bRet = false;
		try {
			JSONObject jObj = new JSONObject(strJSON);
			if(super.Parse(jObj)) {
				DebugLog.V("Res - /iNavi3DColor/Service/RED30/GetIapItemList");
				if(jObj != null) {
					DebugLog.V(jObj.toString(4));
				}
				
				JSONArray arrItem = jObj.getJSONArray("IapItemList");
				int nSz = arrItem.length();
				// On a repeat parse the old list is cleared, so ids from two responses never mix.
				if(m_arrItemList == null) {
					m_arrItemList = new ArrayList<String>(nSz);
				} else {
					m_arrItemList.clear();
					m_arrItemList.ensureCapacity(nSz);
				}
				
				for(int i=0; i<nSz; i++) {
					JSONObject jObjItem = arrItem.getJSONObject(i);
					if(jObjItem != null) {
						String strItemName = JSONParseUtils.GetString(jObjItem, "ItemId");
						// Entries with a missing or empty ItemId are dropped. For example, three
						// entries with one blank id give a list of two.
						if((strItemName != null) && 
								(!TextUtils.isEmpty(strItemName))) {
							m_arrItemList.add(strItemName);
						}
					}
				}
				
				bRet = true;
			} else {
				// A rejected common part and malformed JSON, such as a missing IapItemList array,
				// share one code. Only the exception path also stores a message.
				SetResultCode(-11992);
			}
		} catch (JSONException e) {
			SetResultCode(-11992);
			SetResultMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return bRet;
	}
}
