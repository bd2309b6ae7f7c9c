/*
 * Shows nothing itself and only reports back to the activity that launched it. It first asks the
 * app server, through RequestEngine, which item IDs apply, using the "devinfo" and "Cookie" extras
 * from the launching intent. It then asks the Samsung IAP helper for the store's items, and
 * onGetItem keeps the store items whose IDs match a server ID. The result is returned either
 * through exitSuccess, as an "ItemList" extra, or through exitFail, as result codes. Every exit
 * path, and onDestroy, releases the IAP helper.
 */
package com.pritabex.inapp.samsung;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sec.android.iap.lib.helper.SamsungIapHelper;
import com.sec.android.iap.lib.listener.OnGetItemListener;
import com.sec.android.iap.lib.vo.ErrorVo;
import com.sec.android.iap.lib.vo.ItemVo;
import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.inapp.common.ObjViewItemList;
import com.pritabex.inapp.common.ReqGetInAppItemList;
import com.pritabex.inapp.common.ResultGetInAppItemList;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class SamSungInAppItemList extends MainActivity implements OnGetItemListener {
	
	/**
	 * Created only after the server list arrives, and set back to null by releaseIapHelper, so it
	 * is null before the store query and after any exit.
	 */
	private SamsungIapHelper 		m_iapHelper = null;
	/**
	 * Filled in successCommand before the store query starts, which is why onGetItem can read it
	 * without a null check.
	 */
	private ArrayList<String> 		m_arrSvrItemID = null;
	private String					m_strDevInfo = null;
	private String					m_strCookie = null;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		m_strDevInfo  = intent.getStringExtra("devinfo");
		m_strCookie  = intent.getStringExtra("Cookie");
		
		// The request carries the app group type and the device info, and the cookie from the
		// intent goes in as an HTTP header.
		ReqGetInAppItemList reqObj = new ReqGetInAppItemList(AppTypeManager.getInstance().getGroupType(), m_strDevInfo);
		reqObj.AddHeader("Cookie", m_strCookie);
		
		RequestEngine engine = new RequestEngine();
		engine.Request(reqObj, new RequestProcessListener() {
			
			@Override
			public void successCommand(String strResultJSON) {
				
				ResultGetInAppItemList result = new ResultGetInAppItemList(strResultJSON);
				// status code 1 means the server item list was fetched
				if(result.GetStatusCode() != 1)
				{
					exitFail(result.GetStatusCode());
				}
				else
				{
					m_arrSvrItemID = new ArrayList<String>();
					result.GetItemList(m_arrSvrItemID);
					
					// Helper creation and the item query are posted to the main thread. Because
					// this activity is passed as the listener, the answer comes back in onGetItem.
					runOnUiThread(new Runnable() {
    					@Override
    					public void run() {
    						m_iapHelper = SamsungIapHelper.getInstance(SamSungInAppItemList.this, DefSamsung.getIAPMode());
    						m_iapHelper.getItemList(DefSamsung.SSIAP_GROUP_ID, 1, 
    												100, "00", DefSamsung.getIAPMode(), SamSungInAppItemList.this);
    					}
    				});					
				}
			}
			
			@Override
			public void failedCommand(int resultCode, String strErr) {
				exitFail(resultCode);
			}
		});
	}
		
	/**
	 * A store error code is passed through unchanged. A null list, an empty list on either side,
	 * or no ID match all end as -11020.
	 */
	public void onGetItem(ErrorVo errorVo, ArrayList<ItemVo> itemList) {
		if ( errorVo.getErrorCode() != 0) {
        	exitFail(errorVo.getErrorCode());
		}
		else
		{
			// -11020: no matching in-app item
			if (itemList == null) {
				exitFail(-11020);
			}
			else
			{
				int nSvrItemCnt = m_arrSvrItemID.size();
				int nRealItemCnt = itemList.size();
				
				if(nSvrItemCnt > 0 && nRealItemCnt > 0)
				{
					ArrayList<ObjViewItemList> arrRet = new ArrayList<ObjViewItemList>(nSvrItemCnt);
					ItemVo itemReal = null;
					String strSvrItemID = null;
					String strRealItemID  = null;
					DecimalFormat df = new DecimalFormat("#,###");
					
					// The outer loop walks the server IDs, so results follow server order. For
					// example, server IDs [A, b] and store IDs [B, C] give one entry, B, because
					// matching ignores case. Repeated IDs on either side add repeated entries.
					for(int i = 0; i < nSvrItemCnt; ++i)
					{
						strSvrItemID = m_arrSvrItemID.get(i);
						
						if(strSvrItemID == null || TextUtils.isEmpty(strSvrItemID))
							continue;
					
						for(int j = 0; j < nRealItemCnt; ++j)
						{
							itemReal = itemList.get(j);
							strRealItemID = itemReal.getItemId();
							
							if(strRealItemID == null || TextUtils.isEmpty(strRealItemID))
								continue;
							
							if(strRealItemID.equalsIgnoreCase(strSvrItemID))
							{
								ObjViewItemList obj = new ObjViewItemList();
								obj.SetItemName(itemReal.getItemName());
								// intValue drops any fraction before grouping, so a price of
								// 12345.9 becomes "12,345".
								obj.SetItemPrice(df.format(itemReal.getItemPrice().intValue()));
								obj.SetItemID(itemReal.getItemId());
								arrRet.add(obj);
							}
						}					
					}
					
					if (arrRet.size() == 0) {
						exitFail(-11020);		
					}
					else
					{
						exitSuccess(arrRet);
					}
				}
				else
				{
					exitFail(-11020);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// -11007: cancelled by the user
		exitFail(-11007);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		// Covers exits that bypass exitSuccess and exitFail. A second release is a no-op because
		// the field is already null.
		releaseIapHelper();
		super.onDestroy();
	}

	//=========================================================================
	// Exit routine
	//=========================================================================
	void exitSuccess(ArrayList<ObjViewItemList> arrItemList) {
		releaseIapHelper();
		
		Intent iNewIntent = new Intent();
		iNewIntent.putExtra("ItemList", arrItemList);	
		// -1 is Activity.RESULT_OK, and 0 in exitFail is RESULT_CANCELED.
		setResult(-1, iNewIntent);
		finish();
	}
	
	void exitFail(int code) {
		// Puts the same code in both "iab_res" and "billing_res".
		exitFail(code, code);
	}
	
	void exitFail(int code, int billing_res) {
		releaseIapHelper();
		
		// Reuses the launching intent, so the caller also gets its own extras back along with the
		// codes.
		Intent resIntent = getIntent();
		resIntent.putExtra("iab_res", code);
		resIntent.putExtra("billing_res", billing_res);
		setResult(0, resIntent);
		finish();
	}
	
	private void releaseIapHelper()
	{
		if(m_iapHelper != null)
		{
			// If dispose throws, the trace is printed and the field is still cleared.
			try {
					m_iapHelper.dispose();
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				m_iapHelper = null;
		}
	}
}
