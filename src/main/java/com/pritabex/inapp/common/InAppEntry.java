/*
 * Runs as the entry screen for an in-app purchase and picks the Google or Samsung activities from
 * the app state. It first launches the matching omitted-ticket checker for a result. When that
 * result arrives, the invoke type decides the next step: hand the checker's result back, ask the
 * server for the item ID named by a push and go straight to purchase, or open InAppItemList. The
 * purchase and list screens are started with FLAG_ACTIVITY_FORWARD_RESULT while this activity
 * finishes, so their result reaches the original caller directly. Failures go through exitFail,
 * which returns RESULT_CANCELED.
 */
package com.pritabex.inapp.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.dorrirel.net.RequestEngine;
import com.dorrirel.net.RequestProcessListener;
import com.pritabex.inapp.google.CheckOmittedTicketGoogle;
import com.pritabex.inapp.google.GoogleInApp;
import com.pritabex.inapp.samsung.CheckOmittedTicketSamsung;
import com.pritabex.inapp.samsung.SamSungInApp;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.activity.MainActivity;
import com.pritabex.sundo.inavi3d.wbm.AppTypeManager;
import com.pritabex.utils.DebugLog;

/**
 * InApp Entry Activity 
 * - 플랫폼별 InApp 진행
 * - 개당 구매건일때 정상적으로 수신되었으나 등록 또는, 에러 처리가 되지않은 구매건 처리(ReReg) 
 * 
 * - Extra
 * 		invoke_type
 * 		Cookie
 * 		devinfo
 * 		push_type
 * 		push_gcode
 * 
 * - Result
 *		extra ( iab_res, billing_res )
 *
 */
public class InAppEntry extends MainActivity
{
	/**
	 * Matched in onActivityResult to recognise the checker's result.
	 */
	private final static int REQ_CODE_CHECK_OMITTED_TICKET = 100;

	private int m_nInvokeType			= 0;
	private String m_strCookie			= null;
	private String m_strDevStr			= null;
	private int m_nGroupType 			= 0;
	private Class<?> m_clsInAppActy 	= null;
	private Class<?> m_clsReRegActy 	= null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// A missing invoke_type becomes 0 (INVOKE_UNKNOWN), which leads to the item-list branch.
		m_nInvokeType = getIntent().getIntExtra("invoke_type", 0);
		m_strCookie = getIntent().getStringExtra("Cookie");
		m_strDevStr = getIntent().getStringExtra("devinfo");
		m_nGroupType = AppTypeManager.getInstance().getAppState();
		
		if( m_nGroupType == 3 )
		{
			m_clsInAppActy = GoogleInApp.class;
			m_clsReRegActy = CheckOmittedTicketGoogle.class;
			
			// Adds the key to this activity's own intent, so every later putExtras(getIntent())
			// copy carries it to the checker and to the purchase screen.
			getIntent().putExtra("googlePubKey", NaviDataController.getGooglePublicKey());
		}
		else if( m_nGroupType == 4 )
		{
			m_clsInAppActy = SamSungInApp.class;
			m_clsReRegActy = CheckOmittedTicketSamsung.class;
		}
		else
		{
			// The return is needed because finish does not end onCreate. Without it, the code
			// below would build a component from a null class.
			exitFail(DefCommon.ERR_INVALID_GROUP_TYPE);
			return;
		}
		
		//반납받지 않고 처리가 되지 않은 구매 아이템이 있는지 확인한다.
		Intent iCheckOmittedTicket = new Intent();
		// Copies every incoming extra (cookie, devinfo, invoke and push data), so the checker sees
		// the same inputs as this screen.
		iCheckOmittedTicket.putExtras(getIntent());
		iCheckOmittedTicket.setComponent(new ComponentName(getApplicationContext(), m_clsReRegActy));
		startActivityForResult(iCheckOmittedTicket, REQ_CODE_CHECK_OMITTED_TICKET);
	}
	
	private void StartInAppProcess(String strItemID)
	{
		// Launched with startActivity rather than for a result, because the forwarding flag hands
		// this activity's result target to the purchase screen. finish then removes this screen,
		// and the caller receives the purchase result directly.
		Intent intent = new Intent();
		intent.putExtras(getIntent());
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.putExtra("item_id", strItemID );
		intent.setComponent(new ComponentName(getApplicationContext(), m_clsInAppActy));
		startActivity(intent);
		finish();
	}
	
	/**
	 * Uses the same forwarding pattern as StartInAppProcess, but opens the item list with no
	 * item_id.
	 */
	private void StartInAppListMode()
	{
		Intent intent = new Intent();
		intent.putExtras(getIntent());
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		intent.setComponent(new ComponentName(getApplicationContext(), InAppItemList.class));
		startActivity(intent);
		finish();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only the checker's request code is handled; any other result is ignored.
		if (requestCode == REQ_CODE_CHECK_OMITTED_TICKET)
		{
			if( m_nInvokeType == DefCommon.INVOKE_RE_REG )
			{
				//실패하든 성공하든 RE,REG진행 모드 였는데 아뒷작업이 끝났다면 리턴
				setResult(resultCode, data);
				finish();
				return;
			}
			else if( m_nInvokeType == DefCommon.INVOKE_PUSH || m_nInvokeType == DefCommon.INVOKE_RUNNING_PUSH )
			{
				//처리할 개당 구매건에 대해 처리가 끝났다면 이제 푸시로 받은 상품명을 서버에 요청한다.
				String strPushType = getIntent().getStringExtra("push_type");
				String strPushGCode = getIntent().getStringExtra("push_gcode");
				
				// The group type string is passed as the request's device-type argument, and the
				// devinfo extra as its device info.
				final String strGroupType = AppTypeManager.getInstance().getGroupType();
				ReqGetInAppItemName reqParam = new ReqGetInAppItemName( strGroupType, m_strDevStr );
				reqParam.SetPushType( strPushType );
				reqParam.SetPushGCode( strPushGCode );
				// Sends the caller's Cookie extra along as a request header.
				reqParam.AddHeader( "Cookie", m_strCookie );
				new RequestEngine().Request( reqParam, new RequestProcessListener()
				{
					public void successCommand(String strResultJSON)
					{
						ResultGetInAppItemName result = new ResultGetInAppItemName( strResultJSON );
						DebugLog.V( "get sku fin - res : " + result + ", sku : " + result.GetItemName() );
						// Status 1 means an item name came back. Any other status is itself
						// returned as the failure code, for example status 0 gives iab_res 0.
						if( result.GetStatusCode() == 1 )
						{
							final String strItemID = result.GetItemName();
							//받은 상품명의 구매를 진행한다.
							runOnUiThread
							(
								new Runnable()
								{
									@Override
									public void run()
									{
										StartInAppProcess(strItemID);
										return;
									}
								}
							);
						}
						else
						{
							// failed report result to main thread
							exitFail( result.GetStatusCode() );
						}
					}
					// The engine's result code becomes both iab_res and billing_res.
					public void failedCommand(int nResult, String strErr)
					{
						// failed report result to main thread
						exitFail( nResult );
					}
				});
			}
			else
			{
				StartInAppListMode();
			}
			return;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Sets the cancel result before the default back handling closes the screen.
		exitFail( DefCommon.ERR_USER_CANCEL );
		super.onBackPressed();
	}
	
	void exitFail(int code)
	{
		exitFail(code, code);
	}
	
	void exitFail(int code, int billingCode )
	{
		// Reuses the launching intent, so the caller gets its own extras back together with the
		// two codes.
		Intent resIntent = getIntent();
		resIntent.putExtra( "iab_res", code );
		resIntent.putExtra( "billing_res", billingCode );
		setResult(Activity.RESULT_CANCELED, resIntent);
		finish();
	}
	
	
}
