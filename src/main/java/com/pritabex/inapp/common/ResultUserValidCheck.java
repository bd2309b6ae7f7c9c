/*
 * Parses the validity-check response into the user message, remaining period and server time, and
 * keeps the raw JSON text. It works like the service-info parser but without the public key, and
 * records -11991 on any failure.
 */
package com.pritabex.inapp.common;

import com.pritabex.net.inavi.ResultCommand;
import com.pritabex.net.inavi.ResultData;
import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONObject;

public class ResultUserValidCheck extends ResultData implements ResultCommand {
	private String m_strRemainingDay, m_strUserMessage, m_strSvrTime;
	private String m_strResultJSON = null;
	
	public ResultUserValidCheck(String strJSON) {
		ParseJSON(strJSON);
	}
	
	public String GetRemainingDay()
	{ return m_strRemainingDay; }
	
	public String GetUserMessage()
	{ return m_strUserMessage; }
	
	public String GetServerTime()
	{ return m_strSvrTime; }
	
	public String GetResultJSON()
	{ return m_strResultJSON; }

	@Override
	public boolean ParseJSON(String strJSON) {
		boolean bRet = false;
		
		try {
			JSONObject jObj = new JSONObject(strJSON);
			DebugLog.V("Res - /iNavi3DColor/Service/RED30/EffectiveCheck");
			if(jObj != null) {
				DebugLog.V(jObj.toString(4));
			}
				
			if(super.Parse(jObj)) {
				m_strResultJSON = strJSON;
				
				// The fields are read without presence checks, and bRet becomes true once the
				// common part passes.
				m_strUserMessage = JSONParseUtils.GetString(jObj, "UserMessage");
				m_strRemainingDay = JSONParseUtils.GetString(jObj, "RemainingPeriod");
				m_strSvrTime = JSONParseUtils.GetString(jObj, "Time");
				
				bRet = true;
			} else {
				SetResultCode(-11991);
			}
		} catch (Exception e) {
			// JSON errors and runtime exceptions are both mapped to -11991 and carry the exception
			// message.
			SetResultCode(-11991);
			SetResultMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return bRet;	
	}
}
