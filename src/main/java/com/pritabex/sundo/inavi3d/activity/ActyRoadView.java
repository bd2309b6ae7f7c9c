/*
 * Shows a road view web page for the position passed in the launching intent, and can send the
 * viewed position back to the caller. onCreate posts MSG_UI_INIT to roadViewHandler. That message
 * inflates the layout, reads the coordinates, wires the WebView and its JavaScript bridge, and
 * starts requestAuthentication. A worker thread fetches a JSON reply whose "result" is a base URL.
 * On result_code 0 it posts that URL with the coordinates appended, and otherwise it posts a
 * failure that opens a popup. All view changes go through roadViewHandler messages, so the worker
 * thread, the popup result path and the JavaScript bridge never touch views directly.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UsageNetworkData;

import java.lang.reflect.Field;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ActyRoadView extends MainActivity 
{
	/**
	 * Message codes handled by roadViewHandler; the worker thread and the JavaScript interface
	 * post these so view work runs on the UI thread.
	 */
	private final int MSG_UI_INIT = 0;
	private final int MSG_UI_SHOW_ROAD_VIEW = 1;
	private final int MSG_UI_SHOW_TOAST = 2;
	private final int MSG_UI_ROTATE = 3;
	private final int MSG_UI_FAIL_AUTHENTICATION = 4;
	private final int MSG_UI_START_LOADING = 5;
	private final int MSG_UI_FINISH_LOADING = 6;

	/**
	 * Request codes given to the popup; they come back as the resultCode in onActivityResult and
	 * are also handled as message codes, which works because they do not collide with codes 0 to
	 * 6.
	 */
	private final int POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION = 1000;
	private final int POPUP_RC_ROADVIEW_ERROR_PLACE = 1001;
	
	private static final String authURL = "http://api.map.example/Map/GetApi?key=YOUR_API_KEY&rvUrl=1";
	
	private WebView webView = null;
	private RoadViewJavascriptInterface roadViewJavascriptInterface;
	private ImageView mapImageView = null;
	
	/**
	 * Kept as strings because they are only concatenated into the query; each becomes "-1" when
	 * the intent lacks the extra.
	 */
	private String strLon = "";
	private String strLat = "";
	/**
	 * Stays -1 unless a reply is parsed; only 0 leads to the road view, so any network or JSON
	 * failure takes the failure path.
	 */
	private int nResultCode = -1;
	private String strResult = "";

	View toast_layout = null;
	
	/**
	 * Totals captured in onResume and subtracted in onPause to measure traffic used while visible.
	 */
	long	m_nNetworkReceived = 0;
	long	m_nNetworkTransmitted = 0;

	/**
	 * After each page load, when rotation support is enabled on the device, the activity is hidden
	 * and shown again around an orientation check; a NullPointerException from either visibility
	 * call is ignored.
	 */
	private WebViewClient webViewClient = new WebViewClient() 
	{
	    public void onPageStarted(WebView view, String url, Bitmap favicon) {}
	    public void onPageFinished(WebView view, String url) 
	    {
			if( INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable != 0 ) 
			{
				try{ setVisible(false); }catch(NullPointerException e) {}
				
				if( getCurrentOrientation() != Configuration.ORIENTATION_LANDSCAPE )
				{
					getCurrentOrientation();
				}
				
				try{ setVisible(true); }catch(NullPointerException e) {}						
			}	    	
	    }
	    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {}
	};
	
	private Handler roadViewHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
			// setContentView must come before any findViewById, and Init must run before
			// requestAuthentication so strLon and strLat hold the intent's coordinates when the
			// URL is built.
			case MSG_UI_INIT:
				setContentView(R.layout.acty_roadview);
				Init();
				
				webView = (WebView)findViewById(R.id.webview);
				if( webView != null ) webView.resumeTimers();
				webView.getSettings().setJavaScriptEnabled(true);
				
				// The interface gets the handler so calls from page script can post messages here;
				// "rvjscall" is the name the page's script uses to reach it.
				roadViewJavascriptInterface = new RoadViewJavascriptInterface(roadViewHandler);
				webView.addJavascriptInterface(roadViewJavascriptInterface, "rvjscall");
				roadViewJavascriptInterface.SetFirstLoading(true);
				
				webView.setWebViewClient(webViewClient);
				
				mapImageView = (ImageView)findViewById(R.id.mapImageView);
				mapImageView.setOnClickListener(mapImageViewOnClickListener);
				
				requestAuthentication();
				break;
			case MSG_UI_SHOW_ROAD_VIEW:
			{
				try
				{
					String strRoadViewURL = (String)msg.obj;
					showRoadView(strRoadViewURL);
				}
				catch(Exception e)
				{
				}
			}
				break;
			case MSG_UI_SHOW_TOAST:
			{
				try
				{
					String strMsg = (String)msg.obj;
					ShowToast(strMsg);
				}
				catch(Exception e)
				{
				}
			}
				break;
			// arg1 0 requests landscape and 1 requests portrait; the request is then reset to
			// unspecified.
			case MSG_UI_ROTATE:
				int nTurn = msg.arg1;
				if(nTurn == 0)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				else if(nTurn == 1)
				{
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
				break;
			case MSG_UI_FAIL_AUTHENTICATION:
				ShowDialog(POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION);
				break;
			case MSG_UI_START_LOADING:
				NaviPopupMgr.ShowWaitCursor(ActyRoadView.this, "데이터를 수신 중입니다.");
				break;
			case MSG_UI_FINISH_LOADING:
			{
				NaviPopupMgr.HideWaitCursor();
			}
			break;
			// Reuses the popup code as a message: 1000 opens the place-error popup, and 1001 shows
			// a toast and makes both views visible.
			case POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION:
				ShowDialog(POPUP_RC_ROADVIEW_ERROR_PLACE);
				break;
			case POPUP_RC_ROADVIEW_ERROR_PLACE:
				ShowToast("실제 위치와 차이가 있을 수 있습니다.");
				if(mapImageView != null)
					mapImageView.setVisibility(View.VISIBLE);
				if(webView != null)
					webView.setVisibility(View.VISIBLE);
				break;
			}
		}
	};
	
	public int getCurrentOrientation()
	{
		return getResources().getConfiguration().orientation;
	}
	
	public void showRoadView(String url)
	{
		if((url != null) && (webView != null))
		{
			webView.setVisibility(View.VISIBLE);
			webView.loadUrl(url);
		}
	}
	
	public String getRoadViewURL(String tempRoadViewURL, String x, String y)
	{
		String roadViewURL = tempRoadViewURL + "?" + "x=" + x + "&" + "y=" + y;
		
		return roadViewURL;
	}
	
	// Fetches the road view base URL from the API server, then shows it or reports failure
	public void requestAuthentication()
	{
		Thread thread = new Thread(new Runnable() 
	    {
			public void run() 
			{
				// The wait cursor is requested before the blocking HTTP call, since this runs off
				// the UI thread.
				Message startLoadingMsg = roadViewHandler.obtainMessage();
				startLoadingMsg.what = MSG_UI_START_LOADING;
				roadViewHandler.sendMessage(startLoadingMsg);
				
				HttpClient httpClient = new DefaultHttpClient();    
				HttpGet request = new HttpGet(authURL);
				
				try
				{
					HttpResponse response = httpClient.execute(request);
					HttpEntity resEntity = response.getEntity();
					
					// A null entity or any exception leaves nResultCode at the -1 set by Init.
					if (resEntity != null)
					{    
						JSONObject obj = new JSONObject(EntityUtils.toString(resEntity));
						nResultCode = obj.getInt("result_code");
						strResult = obj.getString("result");
					}
				}
				catch(Exception e)
				{
				}
				
				// Hiding the cursor is sent on both outcomes, delayed by 100 ms.
				Message finishLoadingMsg = roadViewHandler.obtainMessage();
				finishLoadingMsg.what = MSG_UI_FINISH_LOADING;
				roadViewHandler.sendMessageDelayed(finishLoadingMsg, 100);
				if(nResultCode == 0) 
				{
					try
					{
						Message msg = roadViewHandler.obtainMessage();
						msg.what = MSG_UI_SHOW_ROAD_VIEW;
						msg.obj = getRoadViewURL(strResult, strLon, strLat);
						
						roadViewHandler.sendMessage(msg);
					}
					catch(Exception e)
					{
					}
				}
				else
				{
					Message msg = roadViewHandler.obtainMessage();
					msg.what = MSG_UI_FAIL_AUTHENTICATION;
					
					roadViewHandler.sendMessage(msg);
				}
			}
		});
		
		thread.start();
	}

	
	/**
	 * Stores device-wide receive and transmit totals as the baseline.
	 */
	private void SetTrafficStats()
	{
		m_nNetworkReceived = TrafficStats.getTotalRxBytes();
		m_nNetworkTransmitted = TrafficStats.getTotalTxBytes();
	}
	
	/**
	 * Returns bytes received plus sent since the baseline, with a negative difference clamped to
	 * 0. For example, a baseline of 1000/500 and current totals of 1800/700 give 800 + 200 = 1000.
	 */
	private int GetUseTrafficStats()
	{
		long nNetworkReceived = TrafficStats.getTotalRxBytes();
		long nNetworkTransmitted = TrafficStats.getTotalTxBytes();
		
		long nUsedReceived = nNetworkReceived - m_nNetworkReceived;
		long nUsedTransmitted = nNetworkTransmitted - m_nNetworkTransmitted;
		if(nUsedReceived < 0) nUsedReceived = 0;
		if(nUsedTransmitted < 0) nUsedTransmitted = 0;
		
		return (int)(nUsedReceived + nUsedTransmitted);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// Hardware acceleration flag is looked up by reflection so older platforms still run
    	int nFieldParam = 0;
    	try
    	{
        	Class<?> winLayoutClass = android.view.WindowManager.LayoutParams.class;
        	Field field = winLayoutClass.getField("FLAG_HARDWARE_ACCELERATED");
        	if( field != null )
        	{
        		nFieldParam = field.getInt(winLayoutClass);
        	}
    	}
    	catch( Exception e ){}

    	// Set only when the field exists and reads positive; otherwise the window keeps its
    	// default flags.
    	if( nFieldParam > 0 )
    		getWindow().setFlags( nFieldParam, nFieldParam );

		// Setup is deferred to a handler message, so it runs after onCreate returns.
		Message msg = roadViewHandler.obtainMessage();
		msg.what = MSG_UI_INIT;
		roadViewHandler.sendMessage(msg);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		
		// Reports usage for the span since the last onResume; pauseTimers pauses timers for all
		// WebViews in the process.
		int nUsedData = GetUseTrafficStats();
		UsageNetworkData.getInstance().SetUseData(nUsedData);
		
		if( webView != null ) webView.pauseTimers();
	}

	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// The baseline is reset on every resume, so each pause reports only the time since.
		SetTrafficStats();
		
		if( webView != null ) webView.resumeTimers();
	}
	
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
	}
	
	public void Init()
	{
		Intent selected = getIntent();
		// The coordinates arrive as int extras and are turned into strings for the URL.
		strLon = String.valueOf(selected.getIntExtra("RvRegX", -1));
		strLat = String.valueOf(selected.getIntExtra("RvRegY", -1));
		
		nResultCode = -1;
		strResult = "";
	}
	
	/**
	 * Opens a one-button popup tagged with the given code; the choice returns through
	 * onActivityResult to ShowPopupResult.
	 */
	private void ShowDialog( int nType )
	{
		switch(nType)
		{
		case POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION:
			PopupItem pItem = new PopupItem();
			String strMsg = String.format("서버상태가 원활하지 않습니다.\n다시 시도해 주십시오.");
			
			pItem.SetData("확인", strMsg, "확인", POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION);
			
			NaviPopupMgr.ShowActyPopup( this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
			break;
		case POPUP_RC_ROADVIEW_ERROR_PLACE:
			PopupItem pDlgItem = new PopupItem();
			String strDlgMsg = String.format("로드뷰가 지원하지 않는 위치입니다.\n위치 이동 후 다시 시도해 주십시오.");
			
			pDlgItem.SetData("확인", strDlgMsg, "확인", POPUP_RC_ROADVIEW_ERROR_PLACE);
			
			NaviPopupMgr.ShowActyPopup( this, IntentCodeDef.ACTY_POPUP, pDlgItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE );
			break;
		}
	}
	
	public void ShowToast(String text)
	{
		// Toasts are dropped while a popup is showing.
		if( NaviPopupMgr.IsShowingPopup() == false )
		{
			NaviToast.MakeCustomToast( NaviToast.INAVI_TOAST_BOTTOM_MSG, this, text, 0, 0, -1 ).show();
		}
	}
	
	/**
	 * The positive button on either popup pops the history entry and closes the activity;
	 * SetEndPopup is called for every result code, handled or not.
	 */
	private void ShowPopupResult(int resultCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		
		switch( resultCode )
		{
		case POPUP_RC_ROADVIEW_FAIL_AUTHENTICATION:
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
				popActivityHistory();
				finish();
			}			
			break;
		case POPUP_RC_ROADVIEW_ERROR_PLACE:
			if( nRetValue == NaviPopupMgr.BTN_POSITIVE )
			{
				popActivityHistory();
				finish();
			}			
			break;
		}
		
		NaviPopupMgr.SetEndPopup(resultCode);
	}
	
	/**
	 * Sends the road view's current position back to the caller as a position result and closes.
	 */
	View.OnClickListener mapImageViewOnClickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			popActivityHistory();
			
			// Reads the position from the JavaScript interface, which page script updates.
			int nRegX = roadViewJavascriptInterface.GetCurrentRegX();
			int nRegY = roadViewJavascriptInterface.GetCurrentRegY();
			
			// Road view X coordinate is scaled to the map display coordinate
			nRegX = (int)(nRegX * 1.2);
			
			// X after the 1.2 scaling, for example 1000 becomes 1200; the other flags tell the
			// caller the result came from road view.
			getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT", false);
			getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", false);
			getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", false);
			getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", nRegX);
			getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", nRegY);
			getIntent().putExtra("SELECTED_DESTINATION_TITLE", "");
			getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);
			getIntent().putExtra("FROMROADVIEW", true);
			getIntent().putExtra("FROMROUTEDATA", false);
			getIntent().putExtra("FROMROUTEPOINT", false);
			getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr());
			setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
			finish();
		}
	};
	
	/**
	 * Only popup requests are handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		switch( requestCode )
		{
		case IntentCodeDef.ACTY_POPUP:
			ShowPopupResult( resultCode );			
			break;
		}
	}
}
