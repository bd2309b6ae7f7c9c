/*
 * Parses the notice response. The constructor runs ParseJSON at once, so the caller checks
 * GetStatusCode afterwards to learn whether parsing worked. The notice strings and the raw JSON
 * are stored only after the base status check passes, and any failure leaves code -11994.
 */
package com.pritabex.net.inavi;

import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONObject;

public class ResultNotice extends ResultData implements ResultCommand {

    private String  m_strUserMessage;
    private String  m_strNotifyType;
    private String  m_strNotifyID;
    private String  m_strContents;
    private String  m_strUpgradeMapYN;
    private String  m_strUpgradeType;
    /**
     * Keeps the original response text; it stays null when parsing fails.
     */
    private String m_strResultJSON = null;

    public ResultNotice(String strJSON) {

        ParseJSON(strJSON);
    }

    public String GetUserMessage() { return m_strUserMessage; }
    public String GetNotifyType() { return m_strNotifyType; }
    public String GetNotifyID() { return m_strNotifyID; }
    public String GetContents() { return m_strContents; }
    public String GetUpgradeMapYN() { return m_strUpgradeMapYN; }
    public String GetUpgradeType() { return m_strUpgradeType; }
    public String GetResultJSON() { return m_strResultJSON; }

    @Override
    public boolean ParseJSON(String strJSON) {

        try {
            JSONObject jObj = new JSONObject(strJSON);
            DebugLog.V("Res - "+ DefAPIURL.REQ_NOTICE);
            if(jObj != null) {
                DebugLog.V(jObj.toString(4));
            }
            // Runs before any field is stored, so a bad Status leaves every notice getter null;
            // -11994 replaces the base class's -11999 code but keeps its message.
            if(!super.Parse(jObj)) {

                SetResultCode(-11994);
                return false;
            }

            m_strResultJSON = strJSON;
            m_strUserMessage = JSONParseUtils.GetString(jObj, "UserMessage");
            m_strNotifyType = JSONParseUtils.GetString(jObj, "NotifyType");
            m_strNotifyID = JSONParseUtils.GetString(jObj, "NotifyId");
            m_strContents = JSONParseUtils.GetString(jObj, "Contents");
            m_strUpgradeMapYN = JSONParseUtils.GetString(jObj, "UpgradeMapYN");
            m_strUpgradeType = JSONParseUtils.GetString(jObj, "UpgradeType");
            return true;
        } catch(Exception e) {
            DebugLog.V(e.getMessage());
            SetResultCode(-11994);
            SetResultMessage(e.getMessage() + " - "+ DefAPIURL.REQ_NOTICE);
            e.printStackTrace();
        }
        return false;
    }
}
