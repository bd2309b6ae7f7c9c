/*
 * Recovers Samsung purchases that the server may not have registered. It reads the Samsung IAP
 * inbox for the fixed group, from the start date through today, and sends every returned payment
 * and item ID pair in one request. The outcome goes back to the caller through setResult: success
 * returns the remaining period as "remain" and the server time as "svr_date", and failures return
 * a code in both "iab_res" and "billing_res". Both exit paths clear the re-registration
 * preferences and dispose the shared IAP helper, which onDestroy also releases.
 */
package com.pritabex.inapp.samsung;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;

import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnGetInboxListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.InboxVo;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CheckOmittedTicketSamsung extends MainActivity {

	private SamsungIapHelper m_iapHelper = null;
	private int m_nGroupType = 0;
	private String m_strDevInfo = null;
	private String m_strCookie = null;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
    	Intent itt = getIntent();
		super.onCreate(savedInstanceState);
		
		// Only app state 4 continues; any other state finishes at once with -11019, before the IAP
		// helper is created.
		m_nGroupType = AppTypeManager.getInstance().getAppState();
		m_strDevInfo = itt.getStringExtra("devinfo");
		m_strCookie = itt.getStringExtra("Cookie");
		
		if (m_nGroupType != 4) {
			exitFail(-11019);
			return;
		}
		
		checkFailedTicket();
    }
	
	private void checkFailedTicket() {
	    
	    Date d = new Date();
	    // End date of the inbox query, in the same eight-digit year, month, day form as the fixed
	    // start date passed below.
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
	    String today = sdf.format(d);
	      
		m_iapHelper = SamsungIapHelper.getInstance(this, DefSamsung.getIAPMode());
		m_iapHelper.getItemInboxList(DefSamsung.SSIAP_GROUP_ID, 1, 100, "20130101", today, new OnGetInboxListener() {
			@Override
			public void onGetItemInbox(ErrorVo _errorVO, ArrayList<InboxVo> _inboxList) {
				// A non-zero Samsung error code is passed through unchanged as both result codes.
				if (_errorVO.getErrorCode() != 0) {
				    exitFail(_errorVO.getErrorCode());
				} else {
				    RegOmittedTicket(_inboxList);	    
				}
			}
		});
	}
	
	private void RegOmittedTicket(final ArrayList<InboxVo> _inboxList) {
		// The request is built and sent from doInBackground. Its return value is not used, and
		// every outcome is reported through exitSuccess or exitFail.
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
			    int nSz = _inboxList.size();
				if (nSz > 0) {
				    String strGroupType = AppTypeManager.getInstance().getGroupType();
				    ReqRegOmittedTicket reqParam = new ReqRegOmittedTicket(strGroupType, m_strDevInfo);
				    reqParam.AddHeader("Cookie", m_strCookie);
				    for (int i = 0;i < nSz;i++) {
				        // Each inbox entry becomes one paymentId^itemId pair in the OmittedList
				        // field.
				        reqParam.AddPurchaseInfo(_inboxList.get(i).getPaymentId(), _inboxList.get(i).getItemId());
				    }
				    
				    new RequestEngine().Request(reqParam, new RequestProcessListener() {
				        @Override
				        public void successCommand(String strResultJSON) {
				            ResultRegOmmitedTicket result = new ResultRegOmmitedTicket(strResultJSON);
				            
				            if (result.GetStatusCode() == 1) {
				                DebugLog.V("success regstration ommitedTicket.");
				                // Status 1 is the only success. RemainingPeriod goes through
				                // Integer.parseInt, so a missing or non-numeric value throws
				                // instead of finishing.
				                exitSuccess(Integer.parseInt(result.GetRemainingDay()), result.GetServerTime());
				            } else {
				                exitFail(result.GetStatusCode());   // api-server fail
				            }
				        }
				     
				        @Override
				        public void failedCommand(int nResult,
				                String strErr) {
				            exitFail(nResult);
				        }
				    });
				} else {
				    // An empty inbox never reaches the server and ends with -11022.
				    exitFail(-11022);
				}
				return null;
			}
		}.execute("");
	}
	
	
	/**
	 * Mode 0 opens the preference file privately. The keys removed here are the ones
	 * SamSungInApp.saveRetryFlag writes, and commit writes them synchronously before the activity
	 * finishes.
	 */
	private void removeReRegPreference() {
	    // In this function, we remove Preference(for re-registering ticket information) from SharedPreference.
	    // It calls, when we'll return ticket registration state and when we'll finish this activity.
	    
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
        editor.commit();
	}
	
    @Override
    public void onBackPressed() {
        // Reports -11007 through exitFail before the default back handling runs.
        exitFail(-11007); 
        super.onBackPressed();
    }

    @Override
	protected void onDestroy() {
		releaseIapHelper();
		super.onDestroy();
	}

	void exitSuccess(int nRemain, String strSvrDate) {
	    removeReRegPreference();
	    releaseIapHelper();
	    DebugLog.V("exitSuccess - remain : " + nRemain);
	    getIntent().putExtra("svr_date", strSvrDate);
	    setResult(Activity.RESULT_OK, getIntent().putExtra("remain", nRemain));
	    finish();
	}
	
	void exitFail(int code) {
	    // The single-code form reports the same value in both iab_res and billing_res.
	    exitFail(code, code);
	}
	
	void exitFail(int code, int billingCode) {
	    removeReRegPreference();
		releaseIapHelper();
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", code);
		resIntent.putExtra("billing_res", billingCode);
		setResult(Activity.RESULT_CANCELED, resIntent);
		finish();
	}
	
	/**
	 * Setting the field to null after dispose makes later calls, such as the one from onDestroy,
	 * do nothing. An exception from dispose is printed and swallowed so the exit still finishes.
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
