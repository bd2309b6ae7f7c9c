/*
 * Builds the list of purchasable items for the caller. The app server supplies the SKU ids, and
 * Google Play supplies the title and price for each one. The flow is IabHelper setup, then a
 * ReqGetInAppItemList request sent with the Cookie header, then queryInventoryAsync for those
 * SKUs. Each SKU detail becomes one ObjViewItemList returned in the "ItemList" extra. A wait
 * cursor is shown from onCreate and hidden by the success path and by exitFail, and every exit
 * disposes m_iapHelper.
 */
package com.pritabex.inapp.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.google.inapp.util.IabHelper;
import com.pritabex.google.inapp.util.IabResult;
import com.pritabex.google.inapp.util.Inventory;
import com.pritabex.google.inapp.util.SkuDetails;
import com.pritabex.inapp.common.ObjViewItemList;
import com.pritabex.inapp.common.ReqGetInAppItemList;
import com.pritabex.inapp.common.ResultGetInAppItemList;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

import java.util.ArrayList;

public class GoogleInAppItemList extends MainActivity
{
	private IabHelper m_iapHelper = null;
	private String m_strPubKey = null;
	private String m_strDevInfo = null;
	private String m_strCookie = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Intent itt = getIntent();
		
		m_strPubKey = itt.getStringExtra("googlePubKey");
		m_strDevInfo = itt.getStringExtra("devinfo");
		m_strCookie = itt.getStringExtra("Cookie");
		
		m_iapHelper = new IabHelper(this, m_strPubKey);
		// Billing debug logging is always on for this screen.
		m_iapHelper.enableDebugLogging(true);
		
		m_iapHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() 
		{
			public void onIabSetupFinished(IabResult result) 
			{
				if( !result.isSuccess() )
				{
					exitFail(result.getResponse());
					return;
				}
				
				if( m_iapHelper == null )
				{
					exitFail(-12004);
					return;
				}
				
				RequestEngine reqEng = new RequestEngine();
				ReqGetInAppItemList reqObj = new ReqGetInAppItemList(AppTypeManager.getInstance().getGroupType(), m_strDevInfo);
				reqObj.AddHeader("Cookie", m_strCookie);
				
				reqEng.Request(reqObj, new RequestProcessListener() 
				{
					
					@Override
					public void successCommand(String strResultJSON) 
					{
						ResultGetInAppItemList result = new ResultGetInAppItemList(strResultJSON);

						DebugLog.V("google", result.GetStatusCode() + " - " + result.GetResultMessage());
						
						// Only status 1 is accepted; any other status code becomes the failure
						// code.
						if( result.GetStatusCode() != 1 )
						{
							exitFail(result.GetStatusCode());
						}
						else
						{
							// GetItemList fills the list passed to it, and those SKU ids are then
							// used for the Google Play detail query.
							final ArrayList<String> arrSkus = new ArrayList<String>();
							result.GetItemList(arrSkus);
							
							Runnable runOwned = new Runnable(){public void run() 
							{m_iapHelper.queryInventoryAsync(true, arrSkus, mGotInventoryListener);}};
							
							runOnUiThread(runOwned);
						}
					}
					
					@Override
					public void failedCommand(int nResult, String strErr) 
					{
						exitFail(nResult);
					}
				});
			}
		});
		
		// The wait cursor is posted right after setup starts, and exitFail hides it again on the
		// UI thread.
		Runnable runLoading = new Runnable(){public void run() 
		{NaviPopupMgr.ShowWaitCursor(GoogleInAppItemList.this, "상품 조회 중");}};
		
		runOnUiThread(runLoading);
	}
	
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() 
	{
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) 
		{ 
			if( m_iapHelper == null ){ exitFail(-12004); return; }
			else if( result.isFailure() ){ exitFail(result.getResponse()); return; }

			ArrayList<SkuDetails> arrSkus = inventory.getAllSkus();
			
			// A null or empty detail list ends the activity with -11020.
			if( arrSkus != null && arrSkus.size() > 0 )
			{
				int nSz = arrSkus.size();
				ArrayList<ObjViewItemList> arrRet = new ArrayList<ObjViewItemList>(nSz);
				
				for(int i = 0; i < nSz; i++)
				{
					SkuDetails item = arrSkus.get(i);
					ObjViewItemList obj = new ObjViewItemList();
					obj.SetItemName(subStringTitle(item.getTitle()));
					obj.SetItemPrice(item.getPrice());
					obj.SetItemID(item.getSku());
					arrRet.add(obj);
				}
				
				// exitSuccess does not hide the cursor, so it is hidden here first.
				Runnable runCloseLoading = new Runnable(){public void run() {NaviPopupMgr.HideWaitCursor();}};
				runOnUiThread(runCloseLoading);
				
				exitSuccess(arrRet);
			}
			else { exitFail(-11020); }
		}
	};
	
	// strips the trailing "(...)" part of a store item title
	private String subStringTitle(String strTitle)
	{
		// A null or empty title becomes "". Otherwise everything from the last "(" on is removed
		// and the rest is trimmed; for example, "Pass 30 (Shop)" becomes "Pass 30". A title with
		// no "(" is returned as is.
		if( TextUtils.isEmpty(strTitle) )
		{
			return "";
		}
		else
		{
			int nIdx = strTitle.lastIndexOf("(");
			if( nIdx >= 0 )
			{
				String strReturn = strTitle.substring(0, nIdx);
				return strReturn.trim();
			}
			else { return strTitle; }
		}
	}
	
	@Override
	public void onBackPressed() 
	{
		// Sets RESULT_CANCELED with -11007 before the default back handling.
		exitFail(-11007);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() 
	{
		releaseIapHelper();
		
		super.onDestroy();
	}
	
	void exitSuccess(ArrayList<ObjViewItemList> arrItemList)
	{
		releaseIapHelper();
		
		Intent iNewIntent = new Intent();
		iNewIntent.putExtra("ItemList", arrItemList);
		
		setResult(Activity.RESULT_OK,iNewIntent);
		
		finish();
	}
	
	void exitFail(int res)
	{
		// The same code is used for both extras.
		exitFail(res, res);
	}
	
	void exitFail(int res, int billRes)
	{
		releaseIapHelper();
		
		// A billing code of 1 is reported as -11007.
		if( billRes == 1 ) { billRes = -11007; }
		
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", res);
		resIntent.putExtra("billing_res", billRes);
		
		setResult(Activity.RESULT_CANCELED, resIntent);
		
		// The cursor is hidden and the activity finished on the UI thread, because this path can
		// be reached from network and billing callbacks.
		Runnable runLoadingClose = new Runnable(){public void run() {NaviPopupMgr.HideWaitCursor(); finish();}};
		runOnUiThread(runLoadingClose);
	}
	
	private void releaseIapHelper()
	{
		if( m_iapHelper != null )
		{
			m_iapHelper.dispose();
			m_iapHelper = null;
		}
	}
}
