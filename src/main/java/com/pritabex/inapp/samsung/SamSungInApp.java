/*
 * Runs one Samsung in-app payment and registers it with the server. onCreate checks the Cookie,
 * devinfo, invoke_type and item_id extras and starts the payment. onPayment checks the outcome,
 * saves the purchase to the re-registration preferences and sends a ReqRegTicketSamsung. On
 * success the preferences are cleared and "remain" and "svr_date" are returned; every failure
 * returns codes in "iab_res" and "billing_res" and leaves any saved preferences in place. Invoke
 * type 3 runs with an empty theme and no wait cursor.
 */
package com.pritabex.inapp.samsung;

import com.pritabex.air.auth.INaviAirAuth;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnPaymentListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.PurchaseVo;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.inapp.common.ResultRegTicket;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

public class SamSungInApp extends MainActivity implements OnPaymentListener {
    
	private SamsungIapHelper m_iapHelper = null;
	private int m_nInvokeType = 0;
	private String m_strGroupID = null;
	private String m_strItemID = null;
	private String m_strCookie = null;
	private String m_strDevStr = null;
	private String m_strRemain = null;
	private String m_strSvrDate = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent itt = getIntent();
		// A missing invoke_type reads as 0, which onCreate rejects with -11005.
		m_nInvokeType = getIntent().getIntExtra("invoke_type", 0);
		// invoke type 3: background verify, no visible UI
		if (m_nInvokeType == 3) {
		    // The theme is set before super.onCreate so the window is created with it.
		    setTheme(R.style.Theme_EmptyActivity);
		}
        super.onCreate(savedInstanceState);
        
        m_strCookie = itt.getStringExtra("Cookie");
        m_strDevStr = itt.getStringExtra("devinfo");
        m_strItemID = itt.getStringExtra("item_id");

		// The checks run in order and the first gap wins: no Cookie gives -11003, no devinfo
		// -11004, invoke type 0 -11005, and no item ID -13002.
		if (TextUtils.isEmpty(m_strCookie)) {
			exitFail(-11003);
			return;
		} else if (TextUtils.isEmpty(m_strDevStr)) {
			exitFail(-11004);
			return;
		} else if (m_nInvokeType == 0) {
			DebugLog.V("fail. INVOKE_UNKNOWN");
			exitFail(-11005);
			return;
		} else if (TextUtils.isEmpty(m_strItemID)) {
            exitFail(DefSamsung.ERR_NOT_EXIST_ITEM_ID);
            return;
        } 
		
		m_strGroupID = DefSamsung.SSIAP_GROUP_ID;
		m_iapHelper = SamsungIapHelper.getInstance(this, DefSamsung.getIAPMode());
		
		// Zero means startPayment was called and the outcome will arrive in onPayment; any other
		// value is an error code from StartPayment.
		int nRet = StartPayment(m_strGroupID, m_strItemID);
		if (nRet != 0) {
            exitFail(nRet);
        }
    }

    @Override
    public void onBackPressed() {
        exitFail(-11007); 
        super.onBackPressed();
    }

	@Override
	protected void onDestroy() {
		releaseIapHelper();
		super.onDestroy();
	}

	private int StartPayment(String strGroupID, String strItemID) {
	    int nRet = 0;
		// Repeats the onCreate checks. The group ID is a constant, so this branch is taken only if
		// that constant is empty.
		if (strGroupID == null || strGroupID.length() <= 0) {
		    nRet = DefSamsung.ERR_NOT_EXIST_GROUP_ID;
		} else if (strItemID == null || strItemID.length() <= 0) {
		    nRet = DefSamsung.ERR_NOT_EXIST_ITEM_ID;
		} else {
			// Start Payment.
			m_iapHelper.startPayment(strGroupID, strItemID, true, this);			
		}
		
		return nRet;
	}

	@Override
	public void onPayment(ErrorVo _errorVO, PurchaseVo _pVO) {
		int nErr = _errorVO.getErrorCode();
		// A Samsung error code is passed through as is; inside exitFail, code 1 becomes -11007 in
		// billing_res.
		if (nErr != 0) {
			// Handle the error.
			exitFail(nErr);
	       
		} else if (!_pVO.getItemId().equalsIgnoreCase(m_strItemID)) {
			// validation for ItemID
			exitFail(DefSamsung.ERR_PAYMENT_SYNC);
		} else {
			// The message is shown only outside invoke type 3; see ShowWaitDialog.
			ShowWaitDialog("\uc774\uc6a9\uad8c \ub4f1\ub85d \uc911");
			
			// Written before the request, so if registration never succeeds the payment details
			// stay in the preferences; only the success path clears them.
			saveRetryFlag(_pVO);
			
			String strGroupType = AppTypeManager.getInstance().getGroupType();
			ReqRegTicketSamsung reqSSIAP = new ReqRegTicketSamsung(strGroupType, m_strDevStr);
			reqSSIAP.SetPaymentID(_pVO.getPaymentId());
			Double dPrice = _pVO.getItemPrice();
			// The price is truncated to a whole number: 3300.0 becomes "3300" and 2.5 becomes "2".
			reqSSIAP.SetPaymentPrice(Integer.toString(dPrice.intValue()));
			reqSSIAP.SetItemID(_pVO.getItemId());
			reqSSIAP.SetPurchaseDate(_pVO.getPurchaseDate());
			reqSSIAP.SetPurchaseID(_pVO.getPurchaseId());
			reqSSIAP.SetVerifyURL(_pVO.getVerifyUrl());
			reqSSIAP.SetPurchaseInfo(_pVO);
			// Three headers go with the request: the auth string, source Android, and the caller's
			// cookie.
			reqSSIAP.AddHeader("auth_key", INaviAirAuth.getInstance().getAuthString());
            reqSSIAP.AddHeader("source", "Android");
            reqSSIAP.AddHeader("Cookie", m_strCookie);
		    
			new RequestEngine().Request(reqSSIAP, new RequestProcessListener() {
	            @Override
	            public void successCommand(String strResultJSON) {
	                ResultRegTicket result = new ResultRegTicket(strResultJSON);
	                
	                int nStatus = result.GetStatusCode();
	                
	                // Status 1 and status 600 are both treated as success. The remaining period
	                // must parse as an int, or parseInt throws.
	                if (nStatus == 1 || nStatus == 600) {
	                    m_strRemain = result.GetRemainingDay();
	                    m_strSvrDate = result.GetServerDate();
	                    initRetryFlag();
	                    HideWaitDialog();
	                    exitSuccess(Integer.parseInt(m_strRemain), m_strSvrDate);
	                } else {
	                    DebugLog.V("remote verify - ticket reg fail.");
	                    
	                    HideWaitDialog();
	                    exitFail(nStatus);
	                }
	            }
	         
	            @Override
	            public void failedCommand(int nResult,
	                    String strErr) {
	                HideWaitDialog();
	                exitFail(nResult);
	            }
	        });
		}
	}
	
	/**
	 * Removes the same keys that saveRetryFlag writes. The return value of commit reports whether
	 * the write reached storage.
	 */
	private boolean initRetryFlag() {
	    // In this function, we remove Preference(for re-registering ticket information) from SharedPreference.
	    // It calls, when ticket registration has succeeded.
	    
        final int sharedPrefOpt = 0;
        final String strPrefName = getApplicationContext().getResources().
                                    getString(R.string.TicketReRegPrefName); 
        SharedPreferences ReRegPref;
        ReRegPref = getApplicationContext().getSharedPreferences(strPrefName, sharedPrefOpt);
        SharedPreferences.Editor editor = ReRegPref.edit();
        
        editor.putBoolean("IsReReg", false);
        editor.remove("IsReReg");
        editor.remove("PaymentID");
        editor.remove("ItemPrice");
        editor.remove("ItemID");
        editor.remove("PurchaseDate");
        editor.remove("PurchaseID");
        editor.remove("VerifyURL");
        
        return editor.commit();
	}
	
	/**
	 * ItemPrice is stored as an int, truncated the same way as the request price. commit writes
	 * synchronously and returns whether it succeeded.
	 */
	private boolean saveRetryFlag(PurchaseVo _pVO) {
	    // In this function, we save Preference(for re-registering ticket information) in SharedPreference.
	    // if we must reregister, this preference will be used in next activation time.
        final int sharedPrefOpt = 0;
        final String strPrefName = getApplicationContext().getResources().
                                    getString(R.string.TicketReRegPrefName); 
        SharedPreferences ReRegPref;
        ReRegPref = getApplicationContext().getSharedPreferences(strPrefName, sharedPrefOpt);
        SharedPreferences.Editor editor = ReRegPref.edit();
        
        editor.putBoolean("IsReReg", true);
        editor.putString("PaymentID", _pVO.getPaymentId());
        editor.putInt("ItemPrice", _pVO.getItemPrice().intValue());
        editor.putString("ItemID", _pVO.getItemId());
        editor.putString("PurchaseDate", _pVO.getPurchaseDate());
        editor.putString("PurchaseID", _pVO.getPurchaseId());
        editor.putString("VerifyURL", _pVO.getVerifyUrl());
        
        return editor.commit();
	}
	
	void exitFail(int code) {
		exitFail(code, code);
	}

	void exitFail(int code, int billingCode) {
		
		releaseIapHelper();
		// iab_res keeps the original code while billing_res may be remapped: exitFail(1) gives
		// iab_res 1 and billing_res -11007.
		int nResCode = billingCode;
		// a billing cancel is reported as a user cancel
		if (billingCode == 1) nResCode = -11007;	
		
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", code);
		resIntent.putExtra("billing_res", nResCode);
		setResult(Activity.RESULT_CANCELED, resIntent);
		// runOnUiThread runs the task at once when already on the UI thread and posts it
		// otherwise, so the cursor is hidden and the activity finished on the UI thread wherever
		// exitFail is called from.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NaviPopupMgr.HideWaitCursor();
				finish();
			}
		});
	}

	/**
	 * Unlike exitFail, this does not hide the wait cursor; the success path calls HideWaitDialog
	 * first.
	 */
	void exitSuccess(int nRemain, String strSvrDate) {
		releaseIapHelper();
		getIntent().putExtra("svr_date", strSvrDate);
		setResult(Activity.RESULT_OK, getIntent().putExtra("remain", nRemain));
		finish();
	}	
	
	private void ShowWaitDialog(String strMsg) {
	    // Invoke type 3 shows no UI, so in that mode neither the show nor the hide touches the
	    // cursor.
	    if (m_nInvokeType != 3) {
	        NaviPopupMgr.ShowWaitCursor(this, strMsg);
	    }
	}
	
	private void HideWaitDialog() {
	    if (m_nInvokeType != 3) {
            NaviPopupMgr.HideWaitCursor();
        }
	}
	
	/**
	 * Setting the field to null after dispose makes repeat calls from the exit methods and
	 * onDestroy do nothing. Exceptions from dispose are printed and swallowed.
	 */
	private void releaseIapHelper() {
		if (m_iapHelper != null) {
			try {
				m_iapHelper.dispose();
			} catch (Exception e) {
				e.printStackTrace();
			}
			m_iapHelper = null;
		}
	}
}
