/*
 * Parses the support-info response into integer display and rendering settings plus a message and
 * path strings, parsing at construction as the notice result does. Every integer starts at -1 and
 * stays -1 when its key is absent or not numeric, so -1 also results from a missing or bad value;
 * the strings start null. A failed base status check or invalid JSON sets code -11497.
 */
package com.pritabex.net.inavi;

import com.pritabex.utils.DebugLog;
import com.pritabex.utils.JSONParseUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultSupportInfo extends ResultData implements ResultCommand {

    private int m_nIsSupp = -1;
    private String m_strUserMessage;
    private String m_strExtPathOne = null;
    private String m_strExtPathTwo = null;
    private String m_strExtPathThree = null;
    private int m_nPortrait = -1;
    private int m_nEGLDepthSz = -1;
    private int m_nEGLStencilSz = -1;
    private int m_nEGLSampleBuffers = -1;
    private int m_nEGLSamples = -1;
    private int m_nDayNightMode = -1;
    private int m_nFixedSize = -1;
    private int m_nFixedSizeWidth = -1;
    private int m_nFixedSizeHeight = -1;

    private int m_nMapDataRGBA = -1;

    private String m_strResultJSON = null;

    public ResultSupportInfo(String strJSON) {

        ParseJSON(strJSON);
    }

    public int GetSupportCode() { return m_nIsSupp; }
    public String GetUserMessage() { return m_strUserMessage; }
    public String GetExtPathOne() { return m_strExtPathOne; }
    public String GetExtPathTwo() { return m_strExtPathTwo; }
    public String GetExtPathThree() { return m_strExtPathThree; }
    public int GetPortrait() { return m_nPortrait; }
    public int GetEGLDepthSize() { return m_nEGLDepthSz; }
    public int GetEGLStencilSize() { return m_nEGLStencilSz; }
    public int GetEGLSampleBuffers() { return m_nEGLSampleBuffers; }
    public int GetEGLSamples() { return m_nEGLSamples; }
    public int GetDayNightMode() { return m_nDayNightMode; }
    public int GetFixedSize() { return m_nFixedSize; }
    public int GetFixedSizeWidth() { return m_nFixedSizeWidth; }
    public int GetFixedSizeHeight() { return m_nFixedSizeHeight; }
    public int GetMapDataRGBA() {return m_nMapDataRGBA; }
    public String GetResultJSON() { return m_strResultJSON; }

    /**
     * Reads the value as a string and parses it, so both "3" and 3 in the JSON give 3, because
     * getString turns numbers into text. A value such as "3.5" or "yes" throws
     * NumberFormatException and leaves -1.
     */
    private int GetIntFromJSON(JSONObject jObj, String strKey) {
        int value = -1;

        if(jObj.has(strKey)) {
            try {
                value = Integer.parseInt(jObj.getString(strKey));
            } catch (NumberFormatException | JSONException e) {
                // not a number: keep -1
            }
        }
        return value;
    }

    @Override
    public boolean ParseJSON(String strJSON) {

        try {
            JSONObject jObj = new JSONObject(strJSON);
            // Unlike the notice result, the base check runs before logging, so a response with a
            // bad Status is not written to the debug log.
            if(!super.Parse(jObj)) {

                // Overwrites the base code -11999 with -11497 but keeps the base class's message.
                SetResultCode(-11497);
                return false;
            }
            DebugLog.V("Res - "+ DefAPIURL.REQ_SUPPORT_INFO);
            if(jObj != null) {
                DebugLog.V(jObj.toString(4));
            }
            m_strResultJSON = strJSON;
            // Each integer goes through GetIntFromJSON, so one bad field costs only that field,
            // not the whole parse.
            m_nIsSupp = GetIntFromJSON(jObj, "IsSupp");
            m_nPortrait = GetIntFromJSON(jObj, "Portrait");
            m_nEGLDepthSz = GetIntFromJSON(jObj, "EGLDepthSize");
            m_nEGLStencilSz = GetIntFromJSON(jObj, "EGLStencilSize");
            m_nEGLSampleBuffers = GetIntFromJSON(jObj, "EGLSampleBuffers");
            m_nEGLSamples = GetIntFromJSON(jObj, "EGLSamples");
            m_nDayNightMode = GetIntFromJSON(jObj, "DayNightMode");
            m_nFixedSize = GetIntFromJSON(jObj, "SurfaceViewSizeFixed");
            m_nFixedSizeWidth = GetIntFromJSON(jObj, "SurfaceViewWidth");
            m_nFixedSizeHeight = GetIntFromJSON(jObj, "SurfaceViewHeight");
            m_nMapDataRGBA = GetIntFromJSON(jObj, "MapDataRGBA");
            m_strUserMessage = JSONParseUtils.GetString(jObj, "UserMessage");
            m_strExtPathOne = JSONParseUtils.GetString(jObj, "ExtPathOne");
            m_strExtPathTwo = JSONParseUtils.GetString(jObj, "ExtPathTwo");
            m_strExtPathThree = JSONParseUtils.GetString(jObj, "ExtPathThree");
            return true;
        } catch(JSONException e) {

            SetResultCode(-11497);
            SetResultMessage(e.getMessage());
            e.printStackTrace();
        }
        return false;
    }
}
