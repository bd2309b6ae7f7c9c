/*
 * Common result state: a status code and message read from the JSON "Status" and "ErrorMessage"
 * fields. Subclasses fill them through Parse and can override them with the protected setters.
 */
package com.pritabex.net.inavi;

import com.pritabex.utils.JSONParseUtils;

import org.json.JSONObject;

public class ResultData {

    private int     m_nStatusCode;
    private String  m_strRetMsg;

    protected void SetResultCode(int nResult) {

        m_nStatusCode = nResult;
    }

    protected void SetResultMessage(String strErrMsg) {

        m_strRetMsg = strErrMsg;
    }

    protected void SetResult(int nResult, String strErrMsg) {

        m_nStatusCode = nResult;
        m_strRetMsg = strErrMsg;
    }

    public int GetStatusCode() {

        return m_nStatusCode;
    }

    public String GetResultMessage() {

        return m_strRetMsg;
    }

    /**
     * Returns false without touching state when jObj is null; a non-numeric Status sets code
     * -11999 with the exception message, and subclasses then overwrite that code with their own.
     */
    protected boolean Parse(JSONObject jObj) {

        if(jObj != null) {

            try {
                int nStatus = Integer.parseInt(JSONParseUtils.GetString(jObj, "Status"));
                String strErrorMessage = JSONParseUtils.GetString(jObj, "ErrorMessage");

                m_nStatusCode = nStatus;
                m_strRetMsg = strErrorMessage;
                return true;
            } catch(NumberFormatException e) {

                // "Status" missing or not a number
                SetResultCode(-11999);
                SetResultMessage(e.getMessage());
            }
        }
        return false;
    }

}
