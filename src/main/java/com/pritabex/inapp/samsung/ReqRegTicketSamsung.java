/*
 * Carries one completed Samsung payment to the server. SamSungInApp copies the purchase details in
 * through the setters, and MakeParam adds them to the base JSON body under PaymentID,
 * PaymentAmount, ItemID, PurchaseDate, PurchaseID and VerifyURL. Transport matches the
 * omitted-ticket request: POST over https to port 447, with the host picked by DebugLog's
 * dev-server mode.
 */
package com.pritabex.inapp.samsung;

import com.sec.android.iap.lib.vo.PurchaseVo;
import com.dorrirel.net.IParamHttp;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ReqRegTicketSamsung extends ReqData implements IParamHttp {
	
	public ReqRegTicketSamsung(String strDevType, String strDevInfo) {
		super("/iNavi3DColor/Service/PURCHASE/IN-APP/SAMSUNG20", strDevType, strDevInfo);
	}

	public ReqRegTicketSamsung(String strReqURL, String strDevType, String strDevInfo) {
		super(strReqURL, strDevType, strDevInfo);
	}
	
	public void SetPaymentID(String strPaymentID) {
	    m_strPaymentID = strPaymentID;
	}
	
	/**
	 * Takes the price as text. SamSungInApp passes only the whole-number part, so 3300.0 arrives
	 * as "3300".
	 */
	public void SetPaymentPrice(String strPaymentPrice) {
	    m_strPaymentPrice = strPaymentPrice;
	}
	
	public void SetItemID(String strItemID) {
	    m_strItemID = strItemID;
	}
	
	public void SetPurchaseDate(String strPurchaseDate) {
	    m_strPurchaseDate = strPurchaseDate;
	}
	
	public void SetPurchaseID(String strPurchaseID) {
	    m_strPurchaseID = strPurchaseID;
	}
	
	public void SetVerifyURL(String strVerifyURL) {
	    m_strVerifyURL = strVerifyURL;
	}
	
	public String GetPaymentID() {
	    return m_strPaymentID;
	}
	
    public String GetPaymentPrice() {
        return m_strPaymentPrice;
    }
    
    public String GetItemID() {
        return m_strItemID;
    }
    
    public String GetPurchaseDate() {
        return m_strPurchaseDate;
    }
    
    public String GetPurchaseID() {
        return m_strPurchaseID;
    }
    
    public String GetVerifyURL() {
        return m_strVerifyURL;
    }
    
    public void SetPurchaseInfo(PurchaseVo p) {
        m_purInfo = p;
    }
    
    public PurchaseVo GetPurchaseInfo() {
        return m_purInfo;
    }
	
	private String m_strPaymentID;
	private String m_strPaymentPrice;
	private String m_strItemID;
	private String m_strPurchaseDate;
	private String m_strPurchaseID;
	private String m_strVerifyURL;
	
	private PurchaseVo m_purInfo;
	
	@Override
	public String MakeParam() {
	
		JSONObject jReqParam = new JSONObject();
		try {
			// A false result from the base fill returns null instead of a partial body.
			if (!MakeParam(jReqParam))
				return null;
			// A field whose setter was never called is null, and org.json leaves such keys out of
			// the body.
			jReqParam.put("PaymentID", GetPaymentID());
			jReqParam.put("PaymentAmount", GetPaymentPrice());
			jReqParam.put("ItemID", GetItemID());
			jReqParam.put("PurchaseDate", GetPurchaseDate());
			jReqParam.put("PurchaseID", GetPurchaseID());
			jReqParam.put("VerifyURL", GetVerifyURL());
		} catch (JSONException e) {			
			// Any JSON error also yields null.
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
	
		// Only the host depends on the dev-server flag; scheme, port and method are fixed.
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
