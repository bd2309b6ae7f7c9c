/*
 * Runs as an activity that re-registers purchases left unconsumed in in-app billing, then returns
 * the remaining service period to its caller. onCreate validates the intent extras, and then an
 * asynchronous chain follows: helper setup, an inventory query, and for each owned purchase a
 * server registration request. When registration returns status 1 or 600, a consume call follows,
 * and its callback moves on to the next purchase. The shared iterator m_iterTicket and the latest
 * m_nRemainDay and m_strSvrDate carry state between callbacks. Every exit clears the
 * re-registration preferences, disposes the helper and finishes with RESULT_OK or RESULT_CANCELED
 * plus extras.
 */
package com.pritabex.inapp.google;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.google.inapp.util.IabHelper;
import com.pritabex.google.inapp.util.IabResult;
import com.pritabex.google.inapp.util.Inventory;
import com.pritabex.google.inapp.util.Purchase;
import com.pritabex.inapp.common.ResultRegTicket;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

import java.util.Iterator;
import java.util.List;

public class CheckOmittedTicketGoogle extends MainActivity {
	private int m_nInvokeType = 0;
	private int m_nGroupType = 0;
	private String m_strUUID = null;
	private String m_strCookie = null;
	private String m_strDevStr = null;
	private IabHelper mHelper = null;
	private String m_strPubKey = null;
	private Iterator<Purchase> m_iterTicket = null;
	/**
	 * -1 means no registration has been accepted yet. Success is reported only once this is 0 or
	 * more.
	 */
	private int m_nRemainDay = -1;
	private String m_strSvrDate = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent itt = getIntent();
		m_nInvokeType = itt.getIntExtra("invoke_type", 0);
		// Value 3 switches to an empty theme, and the theme is set before super.onCreate runs.
		if(m_nInvokeType == 3) {
			setTheme(R.style.Theme_EmptyActivity);
		}
		super.onCreate(savedInstanceState);
		
		m_nGroupType = AppTypeManager.getInstance().getAppState();
		m_strUUID = getIntent().getStringExtra("uuid");
		m_strPubKey = getIntent().getStringExtra("googlePubKey");
		m_strCookie = itt.getStringExtra("Cookie");
		m_strDevStr = itt.getStringExtra("devinfo");
		
		// The checks run in order: a null key, then an empty uuid, then an app state other than 3.
		// Each one ends the activity with its own code before any billing work starts.
		if(m_strPubKey == null) {
			DebugLog.V("fail. Google Public Key is null.");
			exitFail(DefGoogle.ERR_NOT_EXIST_PUB_KEY);
		} else if(TextUtils.isEmpty(m_strUUID)) {
			exitFail(DefGoogle.ERR_UUID_IS_NULL);
		} else if(m_nGroupType != 3) {
			exitFail(-11019);
		} else {
			checkFailedTicket();
		}
	}
	
	private void checkFailedTicket()
	{
		// Setup is asynchronous. The listener checks mHelper again because an earlier exit or
		// onDestroy may already have disposed of it and set it to null.
		mHelper = new IabHelper(CheckOmittedTicketGoogle.this, m_strPubKey);
		mHelper.enableDebugLogging(true);
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if(!result.isSuccess()) {
					DebugLog.V("IabSetup - fail. result not success.");
					exitFail(result.getResponse());
				} else {
					if(mHelper == null) {
						DebugLog.V("IabSetup - fail. mHelper is null.");
						exitFail(DefGoogle.ERR_HELPER_IS_NULL);
						return;
					}

					DebugLog.V("IabSetup - get Inven.");
					mHelper.queryInventoryAsync(mGotInventoryListener);
				}
			}
		});
	}
	
	/** Inventory Listener 조회 완료 후 결과를 확인 한다 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = 
    	new IabHelper.QueryInventoryFinishedListener() 
    {
    	@Override
    	public void onQueryInventoryFinished(IabResult result,
    		Inventory inventory) {
    		if(mHelper == null) {
    			DebugLog.V("Inven - fail. mHelper is null.");
    			exitFail(DefGoogle.ERR_HELPER_IS_NULL);
    		} else if(result.isFailure()) {
    			DebugLog.V("Inven - fail. result not success.");
    			exitFail(result.getResponse());
    		} else {
    			// 미 처리 티켓이 있는지 확인
    			List<Purchase> lstOmittedTicket = inventory.getAllPurchases();
				// Having no purchases at all is reported as -11022, the same code used when no
				// registration is accepted.
				if((lstOmittedTicket != null) && (lstOmittedTicket.size() > 0)) {
					m_iterTicket = lstOmittedTicket.iterator();
					registerNextItem();
				} else {
	    			exitFail(-11022);
				}
    		}
    	}
    };
    
    /**
     * Handles one purchase per call, and each next step is started from a network or consume
     * callback, so purchases are registered one after another.
     */
    private void registerNextItem()
    {
    	if(m_iterTicket.hasNext()) {
    		registerOmittedTicket(m_iterTicket.next()); // 소비 대기 상품의 서비스 등록 
    	} else {
    		// 모든 서비스 등록이 완료된 후 멤버 변수의 남은 기간을 결과로 전달한다.
			if((m_nRemainDay >= 0) && (!TextUtils.isEmpty(m_strSvrDate)) && 
					(!m_strSvrDate.equalsIgnoreCase("null"))) {
				exitSuccess(m_nRemainDay, m_strSvrDate);
			} else {
				exitFail(-11022);
			}
    	}
    }
    
    private void registerOmittedTicket(final Purchase purchase)
    {
    	// Copies each Purchase field into the request as strings, keeps the Purchase itself for
    	// the later consume call, and forwards the cookie taken from the intent.
    	String strGroupType = AppTypeManager.getInstance().getGroupType();
    	final ReqRegTicketGoogle reqGoogle = 
    			new ReqRegTicketGoogle(strGroupType, m_strDevStr);
		reqGoogle.SetPurchaseInfo(purchase);
		reqGoogle.SetOrderID(purchase.getOrderId());
		reqGoogle.SetPakageName(purchase.getPackageName());
		reqGoogle.SetProductID(purchase.getSku());
		reqGoogle.SetPurchaseTime(String.valueOf(purchase.getPurchaseTime()));
		reqGoogle.SetPurchaseState(String.valueOf(purchase.getPurchaseState()));
		reqGoogle.SetPayload(purchase.getDeveloperPayload());
		reqGoogle.SetPurchaseReceipt(purchase.getOriginalJson());
		reqGoogle.SetSignatureReceipt(purchase.getSignature());
		reqGoogle.AddHeader("Cookie", m_strCookie);
		
		new RequestEngine().Request(reqGoogle, new RequestProcessListener() {
			@Override
			public void successCommand(String strResultJSON) {
				ResultRegTicket result = new ResultRegTicket(strResultJSON);
				int nStatus = result.GetStatusCode();
				//Status가 1인 경우 소비처리 Status가 600인 경우 소비처리
				if ((nStatus == 1) || (nStatus == 600)) {
					DebugLog.V("ticket reg - success : " + nStatus);
					// Each accepted registration overwrites the period and date, so the values
					// returned are those of the last accepted purchase.
					m_nRemainDay = Integer.parseInt(result.GetRemainingDay());
					m_strSvrDate = result.GetServerDate();
					// 소비 요청은 UI 스레드에서 호출한다.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mHelper.consumeAsync(reqGoogle.GetPurchaseInfo(), 
								mConsumeFinishedListener); // 성공 시 서비스 소비 요청 
						}
					});
				} else {
					registerNextItem(); // 실패 시 다른 상품 서비스 등록 요청
				}
			}
			@Override
			public void failedCommand(int nResult, String strErr) {
				DebugLog.V("ticket reg - fail : " + nResult + " " + strErr);
				exitFail(nResult);
			}
		});
    }
    
    // 서비스 소비  Listener
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = 
    new IabHelper.OnConsumeFinishedListener() {
    	@Override
    	public void onConsumeFinished(Purchase purchase, IabResult result) {
    		if(mHelper == null) {
    			DebugLog.V("consume - fail. mHelper is null.");
    			exitFail(DefGoogle.ERR_HELPER_IS_NULL);
    		} else {
    			// 성공 여부와 상관 없이 다음 소비 상품이 있는지 확인
    			registerNextItem();
    		}
    	}
    };
    
    /**
     * Removes the re-registration flag, sku and payload keys from the named preference file.
     * commit writes synchronously before the activity finishes.
     */
    private void removeReRegPreference()
    {
    	String strPrefName = 
    		getApplicationContext().getResources().getString(R.string.TicketReRegPrefName);
    	SharedPreferences ReRegPref =
    		getApplicationContext().getSharedPreferences(strPrefName, Context.MODE_PRIVATE);
    	SharedPreferences.Editor 	editor = ReRegPref.edit();
    	editor.putBoolean("IsReReg", false);
    	editor.putString("ReRegSku", null);
    	editor.putString("ReRegPayload", null);
    	editor.remove("IsReReg");
    	editor.remove("ReRegSku");
    	editor.remove("ReRegPayload");
		editor.commit();
    }
    
	@Override
	public void onBackPressed()
	{
		exitFail(-11007);
		super.onBackPressed();
	}
	
	 @Override
	protected void onDestroy() {
		releaseIapHelper();
		super.onDestroy();
	}
	
	/**
	 * The server date goes into the intent before setResult, so the caller receives both the
	 * svr_date and remain extras with RESULT_OK.
	 */
	void  exitSuccess(int remain, String strSvrDate)
	{
		removeReRegPreference();
		releaseIapHelper();
		DebugLog.V("exitSuccess - remain : " + remain);
		getIntent().putExtra("svr_date", strSvrDate);
		setResult(RESULT_OK, getIntent().putExtra("remain", remain));
		finish();
	}
    
    /**
     * Uses the same value for both the iab_res and billing_res extras.
     */
    void  exitFail(int code)
    {
    	exitFail(code, code);
    }
    
	void  exitFail(int code, int billingCode)
	{
		removeReRegPreference();
		releaseIapHelper();
		// The launch intent is reused, so its original extras come back together with the result
		// codes.
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", code);
		resIntent.putExtra("billing_res", billingCode);
		setResult(RESULT_CANCELED, resIntent);
		finish();
	}
	
	/**
	 * Disposes the helper once and sets the field to null, so the several exit paths and onDestroy
	 * can all call it.
	 */
	private void releaseIapHelper()
	{
		if(mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}
}
