/*
 * Runs one Google Play in-app purchase from billing setup to consumption and returns the outcome
 * to the caller through the activity result. onCreate checks the intent extras, then starts
 * IabHelper setup. Each step's listener starts the next: the inventory query, launchPurchase, the
 * purchase check and server ticket registration, and finally consumeAsync. Every failure goes to
 * one of the exitFail overloads, and success goes to exitSuccess. All of these release the shared
 * mHelper, which is why each later callback checks it for null before using it.
 */
package com.pritabex.inapp.google;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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

public class GoogleInApp extends MainActivity{
	
	final static String LOG_TAG = "inapp";
	
	/**
	 * Request code given to launchPurchaseFlow; IabHelper matches it again when onActivityResult
	 * arrives.
	 */
	private static final int RC_REQUEST = 10001;
	
	/**
	 * Set from the "item_id" extra. Both the purchase launch and the SKU checks in the purchase
	 * and consume listeners compare against it.
	 */
	private String m_strSkuName = null;
	
	/**
	 * Built in launchPurchase and compared with the payload Google returns, so it must stay
	 * unchanged between launch and purchase callback.
	 */
	private String m_strPayload = null;
	/**
	 * Filled only by a successful ticket registration, then read in the consume listener;
	 * m_strRemain is later parsed as an int.
	 */
	private String m_strRemain = null;
	private String m_strSvrDate = null;
	
	private IabHelper mHelper = null;
	
	/**
	 * From the "invoke_type" extra; 0 ends the activity with -11005 and 3 switches to the empty
	 * theme.
	 */
	private int m_nInvokeType = 0;
	
	private String m_strPubKey = null;
	private String m_strCookie = null;
	private String m_strDevStr = null;
	
	private String m_strUUID = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		Intent itt = getIntent();
		m_nInvokeType = itt.getIntExtra("invoke_type", 0);
		
		// setTheme is called before super.onCreate so that the theme is in place when the activity
		// is created.
		if( m_nInvokeType == 3 )
		{
			setTheme(R.style.Theme_EmptyActivity);
		}
		
		super.onCreate(savedInstanceState);
		
		m_strPubKey = itt.getStringExtra("googlePubKey");
		m_strCookie = itt.getStringExtra("Cookie");
		m_strDevStr = itt.getStringExtra("devinfo");
		
		m_strSkuName = itt.getStringExtra("item_id");
		m_strUUID = itt.getStringExtra("uuid");
		
		// The checks run in order and the first one that fails decides the code. For example, an
		// empty Cookie together with a missing devinfo gives -11003. The public key is only
		// checked for null, while the other extras must also be non-empty.
		if( m_strPubKey == null )
		{
			DebugLog.V("fail. Google Public Key is null.");
			exitFail(-12001);
			return;
		}
		else if( TextUtils.isEmpty(m_strCookie) )
		{
			exitFail(-11003);
			return;
		}
		else if( TextUtils.isEmpty(m_strDevStr) )
		{
			exitFail(-11004);
			return;
		}
		else if( TextUtils.isEmpty(m_strUUID) )
		{
			exitFail(-12006);
			return;
		}
		else if( m_nInvokeType == 0 )
		{
			DebugLog.V("fail. INVOKE_UNKNOWN");
			
			exitFail(-11005);
			return;
		}
		else if( TextUtils.isEmpty(m_strSkuName) )
		{
			exitFail(-12002);
			return;
		}
		
		mHelper = new IabHelper(this, m_strPubKey);
		
		// Billing debug output follows the app's own debug or log mode.
		mHelper.enableDebugLogging( DebugLog.IsDebugMode() || DebugLog.IsLogMode() ? true : false);
		
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) 
			{
				if( !result.isSuccess() )
				{
					DebugLog.V("IabSetup - fail. result not success.");
					
					exitFail(result.getResponse());
					return;
				}
				
				// Setup completes asynchronously, and an exit path may already have disposed and
				// nulled the helper.
				if( mHelper == null )
				{
					DebugLog.V("IabSetup - fail. mHelper is null.");
					
					exitFail(-12004);
					return;
				}

				DebugLog.V("IabSetup - get Inven.");
				
				// Any successful inventory result moves on to the purchase; the inventory contents
				// are not examined.
				mHelper.queryInventoryAsync(mGotInventoryListener);
			}
			
		});
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{ 
			if( mHelper == null )
			{
				DebugLog.V("Inven - fail. mHelper is null.");
				
				exitFail(-12004);
				return;
			}
			else if( result.isFailure() )
			{
				DebugLog.V("Inven - fail. result not success.");
				
				exitFail(result.getResponse());
				return;
			}

			DebugLog.V("Inven - launch google purchase.");
			
			launchPurchase();
		}
	};
	
	private void launchPurchase()
	{
		// payload: current time in ms + "_" + device uuid, checked again when the purchase returns
		m_strPayload = String.valueOf(System.currentTimeMillis())+"_"+m_strUUID;
		
		DebugLog.V("launch - go launch : " + m_strSkuName + " , payLoad : " + m_strPayload);
		
		// launchPurchaseFlow is posted to the UI thread, with this activity as the one whose
		// onActivityResult receives RC_REQUEST.
		Runnable runLaunch = new Runnable(){public void run() 
		{mHelper.launchPurchaseFlow(GoogleInApp.this, m_strSkuName, RC_REQUEST, mPurchaseFinishedListener, m_strPayload);}};
		
		runOnUiThread(runLaunch);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if( mHelper == null )
		{
			DebugLog.V("onactires - fail. mHelper is null.");
			
			exitFail(-12004);
			return;
		}
		else if( !mHelper.handleActivityResult(requestCode, resultCode, data) )
		{
			DebugLog.V("onactires - go handling purchase result.");
			
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
		{
			DebugLog.V("onactires - fail. mHelper acti res handle error.");
		}
	}
	
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() 
	{
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
		{
			if( mHelper == null )
			{
				DebugLog.V("purchase - fail. mHelper is null.");
				
				exitFail(-12004);
				return;
			}
			else if( result.isFailure() )
			{
				DebugLog.V("purchase - fail. result not success.");
				
				// Both the helper's response and the billing response are passed on, so the caller
				// gets both codes.
				exitFail(result.getResponse(), result.getBillingResponse());
				return;
			}
			
			// The SKU and payload are stored as soon as Google reports the purchase, before any
			// check. Only a successful consume clears them, so a purchase that fails later still
			// leaves them in the preferences.
			saveRetryFlag(purchase.getSku(), purchase.getDeveloperPayload());
			
			// The payload must match, ignoring case, the one created in launchPurchase; otherwise
			// the activity ends with -12007.
			if( !m_strPayload.equalsIgnoreCase(purchase.getDeveloperPayload()) )
			{
				DebugLog.V("purchase - fail. local verify mismatch.");
				
				exitFail(-12007);
				return;
			}
			
			if( purchase.getSku().equals(m_strSkuName) ) 
			{
				DebugLog.V("purchase - go remote verify.");
				
				String strGroupType = AppTypeManager.getInstance().getGroupType();
				
				final ReqRegTicketGoogle reqGoogle = new ReqRegTicketGoogle(strGroupType, m_strDevStr);
				
				// The Purchase object is kept in the request so that the consume step can take it
				// back out once registration succeeds.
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
				
				RequestEngine reqEng = new RequestEngine();
				reqEng.Request(reqGoogle, new RequestProcessListener() {
					
					@Override
					public void successCommand(String strResultJSON) 
					{
						ResultRegTicket result = new ResultRegTicket(strResultJSON);
						
						int nStatus = result.GetStatusCode();
						
						// Status 1 and status 600 both count as registered; any other status code
						// is returned as the failure code.
						if( nStatus ==  1 || nStatus ==  600)
						{
							DebugLog.V("ticket reg - success : " +nStatus);
							
							m_strRemain = result.GetRemainingDay();
							m_strSvrDate = result.GetServerDate();
							
							// consumeAsync is started on the UI thread, and m_strRemain and
							// m_strSvrDate are already set before it runs.
							Runnable runConsume = new Runnable(){public void run() 
							{mHelper.consumeAsync(reqGoogle.GetPurchaseInfo(), mConsumeFinishedListener);}};
							
							runOnUiThread(runConsume);
						}
						else
						{
							DebugLog.V("remote verify - ticket reg fail.");
							
							exitFail(result.GetStatusCode());
						}
					}
					
					@Override
					public void failedCommand(int nResult, String strErr) 
					{
						DebugLog.V("remote verify - ticket reg fail.");
						
						exitFail(nResult);
					}
				});
			}
		}
	};
	
	/**
	 * The puts are followed by removes of the same keys, so none of the three keys remain. commit
	 * writes synchronously before the method returns.
	 */
	private void initRetryFlag()
	{
		int sharedPrefOpt = Context.MODE_PRIVATE;
		String strPrefName = getApplicationContext().getResources().getString(R.string.TicketReRegPrefName);
		SharedPreferences ReRegPref = getApplicationContext().getSharedPreferences(strPrefName, sharedPrefOpt);
		
		SharedPreferences.Editor editor = ReRegPref.edit();
		editor.putBoolean("IsReReg", false);
		editor.putString("ReRegSku", null);
		editor.putString("ReRegPayload", null);
		editor.remove("IsReReg");
		editor.remove("ReRegSku");
		editor.remove("ReRegPayload");
		editor.commit();
	}
	
	private void saveRetryFlag(String strSku, String strPayload) 
	{
		int sharedPrefOpt = Context.MODE_PRIVATE;
		String strPrefName = getApplicationContext().getResources().getString(R.string.TicketReRegPrefName);
		SharedPreferences ReRegPref = getApplicationContext().getSharedPreferences(strPrefName, sharedPrefOpt);
		
		SharedPreferences.Editor editor = ReRegPref.edit();
		editor.putBoolean("IsReReg", true);
		editor.putString("ReRegSku", strSku);
		editor.putString("ReRegPayload", strPayload);
		editor.commit();
	}
	
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() 
	{
		public void onConsumeFinished(Purchase purchase, IabResult result) 
		{
			if( mHelper == null )
			{
				DebugLog.V("consume - fail. mHelper is null.");
				
				exitFail(-12004);
				return;
			}
			// The retry flag is cleared once consumption succeeds, even if the remaining-days or
			// date values then turn out to be empty or the text "null".
			if ( result.isSuccess() && purchase.getSku().equals(m_strSkuName))
			{
				initRetryFlag();
				
				DebugLog.V("consume - success. done!");
				
				if( TextUtils.isEmpty(m_strRemain) || m_strRemain.equalsIgnoreCase("null") )
				{
					DebugLog.V("consume - err invalid strRemain.");
					
					exitFail(-11001);
				}
				else if ( TextUtils.isEmpty(m_strSvrDate) || m_strSvrDate.equalsIgnoreCase("null") )
				{
					DebugLog.V("consume - err invalid svrDate.");
					
					exitFail(-11002);
				}
				else
				{
					exitSuccess(Integer.parseInt(m_strRemain), m_strSvrDate);
				}
			}
			else 
			{
				DebugLog.V("consume - fail. done!");
				
				exitFail(result.getResponse());
			}
		}
	};
	
	@Override
	protected void onDestroy() 
	{
		releaseIapHelper();
		
		super.onDestroy();
	}
	
	/**
	 * A code of 1 or -1005 is reported as -11007, the same code used when the item-list screen is
	 * backed out of.
	 */
	void exitFail(int res)
	{
		releaseIapHelper();
		
		if( res == 1 || res == -1005 )
		{
			res = -11007;
		}
		
		DebugLog.V("exitFail - res : " + res);
		
		setResult(Activity.RESULT_CANCELED, getIntent().putExtra("iab_res", res));
		finish();
	}
	
	/**
	 * Stores both codes as "iab_res" and "billing_res" on the launching intent, which is returned
	 * with RESULT_CANCELED.
	 */
	void exitFail(int res, int billRes)
	{
		releaseIapHelper();
		
		if( billRes == 1 || res == -1005 )
		{
			billRes = -11007;
		}
		
		DebugLog.V("exitFail - res : " + res + " , bill res : " + billRes);
		
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", res);
		resIntent.putExtra("billing_res", billRes);
		
		setResult(Activity.RESULT_CANCELED, resIntent);
		finish();
	}
	
	/**
	 * Returns RESULT_OK with "remain" as an int and "svr_date" as a string, both added to the
	 * launching intent.
	 */
	void exitSuccess(int nRemain, String strSvrDate)
	{
		releaseIapHelper();
		
		DebugLog.V("exitSuccess - remain : " + nRemain);
		
		getIntent().putExtra("svr_date", strSvrDate);
		
		setResult(Activity.RESULT_OK, getIntent().putExtra("remain", nRemain));
		finish();
	}
	
	/**
	 * Disposing once and nulling the field turns later calls into no-ops, so several exit paths
	 * can each call this.
	 */
	private void releaseIapHelper()
	{
		if( mHelper != null )
		{
			mHelper.dispose();
			mHelper = null;
		}
	}
	
	/**
	 * Writes to logcat under the "inapp" tag only in debug or log mode.
	 */
	void log(String str)
	{
		if( DebugLog.IsDebugMode() || DebugLog.IsLogMode() )
		{
			Log.d(LOG_TAG, str);
		}
	}
}
