/*
 * Parses the server reply to the omitted-ticket request as soon as it is constructed, so the
 * getters are ready right after construction. The base class's Parse judges the common part of the
 * reply before the extra fields are read.
 */
package com.pritabex.inapp.samsung;

import com.pritabex.net.inavi.ResultCommand;
import com.pritabex.net.inavi.ResultData;
import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONObject;

public class ResultRegOmmitedTicket extends ResultData implements ResultCommand{

    private String m_strRemainingDay;
    private String m_strUserMessage;
    private String m_strSvrTime;
    private String m_strResultJSON = null;
    
    public ResultRegOmmitedTicket(String strJSON) {
        ParseJSON(strJSON);
    }
    
    public String GetRemainingDay() {
        return m_strRemainingDay;
    }
    
    public String GetUserMessage() {
        return m_strUserMessage;
    }
    
    public String GetServerTime() {
        return m_strSvrTime;
    }
    
    public String GetResultJSON() {
        return m_strResultJSON;
    }
    
    @Override
    public boolean ParseJSON(String strJSON) {
        try {
            JSONObject jObj = new JSONObject(strJSON);
            
            DebugLog.V("Res - /iNavi3DColor/Service/S/SetOmittedPaymentIdRegistration");
            if (jObj != null) DebugLog.V(jObj.toString(4));
            // When the base parse fails, the result code becomes -11995 and the remaining fields
            // stay null.
            if (!super.Parse(jObj)) {
                SetResultCode(-11995);
                return false;
            } else {
                // The raw text is kept only for a reply that passed the base parse.
                m_strResultJSON = strJSON;
                m_strUserMessage = JSONParseUtils.GetString(jObj, "UserMessage");
                m_strRemainingDay = JSONParseUtils.GetString(jObj, "RemainingPeriod");
                m_strSvrTime = JSONParseUtils.GetString(jObj, "Time");
                return true;
            }
        } catch (Exception e) {
            // Malformed JSON lands here and sets code -11995 with the exception message, then
            // falls through to return false.
            SetResultCode(-11995);
            SetResultMessage(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
