/*
 * Builds the request that registers purchases found in the Samsung inbox. Callers add payment and
 * item ID pairs, then MakeParam merges them into the base JSON body as one OmittedList string. The
 * request goes by POST over https to port 447, on the development host when DebugLog's dev-server
 * mode is on.
 */
package com.pritabex.inapp.samsung;

import android.text.TextUtils;

import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqRegOmittedTicket extends ReqData implements IParamHttp {

    /**
     * Stays null until the first AddPurchaseInfo call.
     */
    private ArrayList<String> m_arr;
    
    public ReqRegOmittedTicket(String strDevType, String strDevInfo) {
        super("/iNavi3DColor/Service/S/SetOmittedPaymentIdRegistration", strDevType, strDevInfo);
    }

    public ReqRegOmittedTicket(String strReqURL, String strDevType, String strDevInfo) {
        super(strReqURL, strDevType, strDevInfo);
    }
    
    public void AddPurchaseInfo(String strPaymentID, String strItemID) {
        if (m_arr == null) {
            m_arr = new ArrayList<String>();
        }
        // Payment ID P1 with item ID I9 is stored as P1^I9.
        m_arr.add(strPaymentID + "^" + strItemID);
    }
    
    public String GetPaymentIDs() {
        String strPaymentIDs = null;        
        if (m_arr != null) {
            final int nSz = m_arr.size();
            if (nSz > 0) {
                StringBuilder sb = new StringBuilder();
                // Joins the stored pairs with |, so P1^I9 and P2^I3 give P1^I9|P2^I3. With no
                // pairs the method returns null.
                for(int i = 0;i < nSz;i++) {
                    String strID = m_arr.get(i);
                    if (strID != null && !TextUtils.isEmpty(strID)) {
	                    sb.append(strID);
	                    if (i + 1 < nSz) {
	                        sb.append("|");
	                    }
	                    }
                }
                strPaymentIDs = sb.toString();
            }
        } 
        return strPaymentIDs;
    }
    
    @Override
    public String MakeParam() {
        JSONObject jReqParam = new JSONObject();
        try {
            // The base class fills the shared fields; if it reports failure, the whole body is
            // null.
            if (!MakeParam(jReqParam)) return null;
            // org.json drops the key when the value is null, so a request with no pairs carries no
            // OmittedList.
            jReqParam.put("OmittedList", GetPaymentIDs());
        } catch (JSONException e) {
            return null;
        }
        return jReqParam.toString();
    }

    @Override
    public HashMap<String, String> GetRequestHeader() {
        return GetHeaders();
    }

    @Override
    public String GetRequestSSL() {
        return "https";
    }

    @Override
    public String GetRequestSvrURL() {
        return (DebugLog.IsDevSvrMode()) ? "dev-api.service.example" : "api.service.example";
    }

    @Override
    public int GetRequestPort() {
        return 447;
    }

    @Override
    public String GetMethodType() {
        return "POST";
    }



}
