/*
 * Parses the ticket-registration response. It keeps the raw JSON and, for status 1 or 600, the
 * remaining period and server time as strings. Missing fields are reported through result codes
 * that a caller reads alongside the status.
 */
package com.pritabex.inapp.common;

import com.pritabex.net.inavi.ResultCommand;
import com.pritabex.net.inavi.ResultData;
import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONObject;

public class ResultRegTicket extends ResultData implements ResultCommand {
	private String m_strServerDate = null;
	private String m_strRemainingDay;
	private String m_strResultJSON = null;
	
	public ResultRegTicket(String strJSON) {
		ParseJSON(strJSON);
	}
	
	public String GetRemainingDay()
	{ return m_strRemainingDay;	}
	
	public String GetServerDate()
	{ return m_strServerDate; }
	
	public String GetResultJSON()
	{ return m_strResultJSON; }

	@Override
	public boolean ParseJSON(String strJSON) {
		boolean bRet = true;
		
		
		try {
			JSONObject jObj = new JSONObject(strJSON);
			DebugLog.V("Res - /iNavi3DColor/Service/RED30/RegistrationServiceInfo");
			if(jObj != null) {
				DebugLog.V(jObj.toString(4));
			}
				
			if(super.Parse(jObj)) {
				m_strResultJSON = strJSON;
				
				int status = GetStatusCode();
				// Only status 1 or 600 is expected to carry the period and time. A missing field
				// sets a code but leaves bRet unchanged. When both fields are missing, the later
				// -11014 overwrites -11015.
				if((status == 1) || (status == 600)) {
					m_strRemainingDay = JSONParseUtils.GetString(jObj, "RemainingPeriod");
					if(m_strRemainingDay == null) {
						SetResultCode(-11015);
					}
					
					m_strServerDate = JSONParseUtils.GetString(jObj, "Time");
					if(m_strServerDate == null) {
						SetResultCode(-11014);
					}
				}
			} else {
				// Only this path clears bRet.
				SetResultCode(-11996);
				bRet = false;
			}
		} catch (Exception e) {
			DebugLog.V(e.getMessage());
			SetResultCode(-11996);
			SetResultMessage(e.getMessage());
			e.printStackTrace();
		}
		
		return bRet;
	}
}
