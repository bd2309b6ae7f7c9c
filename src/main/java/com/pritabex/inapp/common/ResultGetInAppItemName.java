/*
 * Parses the response that returns one item id. The ItemId and the raw JSON text are kept only
 * when ResultData accepts the common part. Otherwise a result code is set and both stay null.
 */
package com.pritabex.inapp.common;

import com.pritabex.net.inavi.ResultCommand;
import com.pritabex.net.inavi.ResultData;
import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultGetInAppItemName extends ResultData implements ResultCommand {
	private String m_strItemName;
	private String m_strResultJSON = null;
	
	public ResultGetInAppItemName(String strJSON) {
		ParseJSON(strJSON);
	}
	
	public String GetItemName()
	{ return m_strItemName; }
	
	public String GetResultJSON()
	{ return m_strResultJSON; }
	
	@Override
	public boolean ParseJSON(String strJSON) {
		boolean bRet = false;
		
		try {
			JSONObject jObj = new JSONObject(strJSON);
			DebugLog.V("Res - /iNavi3DColor/Service/RED30/RequestItemId");
			if(jObj != null) {
				DebugLog.V(jObj.toString(4));
			}
				
			if(super.Parse(jObj)) {
				// The raw text is stored only on success, so a null GetResultJSON shows that the
				// parse failed.
				m_strResultJSON = strJSON;
				m_strItemName = JSONParseUtils.GetString(jObj, "ItemId");
				bRet = true;
			} else {
				SetResultCode(-11993);
			}
			
		} catch (JSONException e) {
			DebugLog.V(e.getMessage());
			// Malformed JSON gets the same code as a rejected common part, plus the exception
			// message.
			SetResultCode(-11993);
			SetResultMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return bRet;
	}
}
