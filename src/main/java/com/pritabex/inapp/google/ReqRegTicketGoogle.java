package com.pritabex.inapp.google;

import com.dorrirel.net.IParamHttp;
import com.pritabex.google.inapp.util.Purchase;
import com.pritabex.net.inavi.DefAPIURL;
import com.pritabex.net.inavi.ReqData;
import com.pritabex.utils.DebugLog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 구글 티켓 등록 요청
 * @brief 구글 티켓 등록 요청
 * @see ResultRegTicket
 * @see ReqData
 */
public class ReqRegTicketGoogle extends ReqData implements IParamHttp
{
	/** 구글 orderID */
	private String m_strOrderID;
	/** 구글 package 명 */
	private String m_strPakageName;
	/** 구글 prod 아이디 */
	private String m_strProductID;
	/** 구글 구매 시간 */
	private String m_strPurchaseTime;
	/** 구글 purchase state */
	private String m_strPurchaseState;
	/** 구글 payload */
	private String m_strPayLoad;
	/** 구글 영수증 데이터 */
	private String m_strPurchaseReceipt;
	/** 구글 signature 정보 */
	private String m_strSignatureReceipt;
	
	/** 구글 구매 정보 */
	private Purchase m_purInfo;
	
	
	/**
	 * 구글 티켓 등록 요청 생성자
	 * @param strDevType app type 설정
	 * @param strDevInfo 시스템 설정 값
	 */
	public ReqRegTicketGoogle(String strDevType, String strDevInfo)
	{
		// Uses the registration path of DefAPIURL. The second constructor takes any other path.
		this(DefAPIURL.REQ_REG_TICKET, strDevType, strDevInfo);
	}
	
	/**
	 * 사용자 지정 url 구글 티켓 등록 요청 생성자
	 * @param strReqURL 사용자 지정 url
	 * @param strDevType app type 설정
	 * @param strDevInfo 시스템 설정 값
	 */
	public ReqRegTicketGoogle(String strReqURL, String strDevType, String strDevInfo)
	{
		super(strReqURL, strDevType, strDevInfo);
	}
	
	/**
	 * Sets the Google order ID sent as OrderId.
	 */
	public void SetOrderID(String strOrderID){ m_strOrderID = strOrderID; }
	
	/**
	 * 구글 package명 설정
	 */
	public void SetPakageName(String strPkgName){ m_strPakageName = strPkgName; }
	/**
	 * 구글 product ID 설정
	 */
	public void SetProductID(String strProductID){ m_strProductID = strProductID; }
	/**
	 * 구글 구매 시간 설정
	 */
	public void SetPurchaseTime(String strPurchaseTime){ m_strPurchaseTime = strPurchaseTime; }
	/**
	 * 구글 구매 상태 설정
	 */
	public void SetPurchaseState(String strPurchaseState){ m_strPurchaseState = strPurchaseState; }
	/**
	 * 구글추가 정보 설정
	 */
	public void SetPayload(String strPayload){ m_strPayLoad = strPayload; }
	/**
	 * 구글 영수증 데이터 설정
	 */
	public void SetPurchaseReceipt(String strPurchaseReceipt){ m_strPurchaseReceipt = strPurchaseReceipt; }
	/**
	 * 구글 signature 설정
	 */
	public void SetSignatureReceipt(String strSignatureReceipt){ m_strSignatureReceipt = strSignatureReceipt; }
	/**
	 * 구글 구매 정보 설정
	 */
	public void SetPurchaseInfo(Purchase purchase){ m_purInfo = purchase; }
	
	
	/**
	 * Returns the Google order ID sent as OrderId.
	 */
	public String GetOrderID(){ return m_strOrderID; }
	/**
	 * 구글 package 이름 획득
	 * @return String
	 */
	public String GetPackageName(){ return m_strPakageName; }
	/**
	 * 구글 product ID 획득
	 * @return String
	 */
	public String GetProductID(){ return m_strProductID; }
	/**
	 * 구글 구매 시간 획득
	 * @return String
	 */
	public String GetPurchaseTime(){ return m_strPurchaseTime; }
	/**
	 * 구글 구매 상태 획득
	 * @return String
	 */
	public String GetPurchaseState(){ return m_strPurchaseState; }
	/**
	 * 구글 추가 정보 획득
	 * @return String
	 */
	public String GetPayload(){ return m_strPayLoad; }
	/**
	 * 구글 영수증 데이터 획득
	 * @return String
	 */
	public String GetPurchaseReceipt(){ return m_strPurchaseReceipt; }
	/**
	 * 구글 signature  획득
	 * @return String
	 */
	public String GetSignatureReceipt(){ return m_strSignatureReceipt; }
	
	/**
	 * 구글 구매 정보  획득
	 * @return Purchase
	 * @see Purchase
	 */
	public Purchase GetPurchaseInfo(){ return m_purInfo; }
	
	@Override
	public String MakeParam() 
	{
		JSONObject jReqParam = new JSONObject();
		
		try 
		{
			// The base fields are written first. If the base returns false, no body is built and
			// null is returned.
			if( !MakeParam(jReqParam) ){ return null; }
			
			// org.json drops a key whose value is null, so any field left unset is left out of the
			// body.
			jReqParam.put("OrderId", 				GetOrderID());
			jReqParam.put("PackageName",					GetPackageName());
			jReqParam.put("ProductId",						GetProductID());
			jReqParam.put("PurchaseTime",					GetPurchaseTime());
			jReqParam.put("PurchaseState",					GetPurchaseState());
			jReqParam.put("Payload",						GetPayload());
			jReqParam.put("PurchaseReceipt",				GetPurchaseReceipt());
			jReqParam.put("SignatureReceipt",				GetSignatureReceipt());
		}
		catch (JSONException e) 
		{
			// Callers receive null instead of a partial body.
			return null;
		}
		
		return jReqParam.toString();
	}
	
	@Override
	public HashMap<String, String> GetRequestHeader() 
	{
		// These are the headers collected through AddHeader, such as the Cookie that GoogleInApp
		// adds.
		return GetHeaders();
	}
	
	@Override
	public String GetRequestSSL() 
	{
		return "https";
	}
	
	@Override
	public String GetRequestSvrURL() 
	{
		// The host depends on dev server mode and is read at each call.
		return DebugLog.IsDevSvrMode() ? "dev-api.service.example" : "api.service.example";
	}
	
	@Override
	public int GetRequestPort() 
	{
		// Requests go to port 447, not to the https default of 443.
		return 447;
	}
	
	@Override
	public String GetMethodType() 
	{
		return "POST";
	}
}
