/*
 * Shows an aerial map in a WebView that loads a bundled HTML page, centered on coordinates taken
 * from the launching Intent. onCreate checks the Intent, builds two countdown timers and posts
 * MSG_UI_INIT to airViewHandler. That handler inflates the layout, wires the listeners and loads
 * the page, and onPageFinished then calls initMap, which starts the 3-second network timeout. The
 * page answers through a JavaScript interface that posts messages 101, 102 and 104 to the same
 * handler; these end loading, turn map moves into an address label and turn zoom changes into a
 * level icon. Zoom buttons and two-finger pinches send single zoom steps, and tapping the map
 * image returns the last moved position to the caller in the result Intent.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.TrafficStats;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.OnClickListener.DefGuideDriveLayout;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UsageNetworkData;
import com.tw.quavato.AdminManager;

public class ActyAirView extends MainActivity
{
    private static final String TAG = "AirView";    
    /**
     * Loaded by loadHTML; when this page finishes loading, the WebViewClient calls initMap.
     */
    private static final String htmlPath = "file:///android_asset/AirView.html";
    private WebView m_webView;
    private ImageView m_imgBtnImageMap;
    private ImageView m_imgBtnLevel;
    private ImageView m_imgBtnZoomIn, m_imgBtnZoomOut;
    private LinearLayout m_llZoomInOut;
    private TextView m_tvAddress;
    /**
     * Start position from the Intent, kept as decimal strings so it can be pasted into the
     * JavaScript calls in initMap and setPos.
     */
    private String m_strLon;
    private String m_strLat;
    /**
     * Last position reported by message 102; it starts equal to the start position and is what the
     * map image click returns.
     */
    private String movedLon;
    private String movedLat;
    /**
     * Current map level, kept within 1 to 13 by the zoom buttons and overwritten by message 104;
     * it selects the level icon and the zoom button states.
     */
    private int m_nLevel;
    
    /**
     * Static, so every instance shares it; dispatchTouchEvent resets it on each ACTION_DOWN and
     * uses it to decide which events reach the views.
     */
    public static int m_nTouchMode = 0;
    public static final int TOUCH_MODE_NONE = 0;
    public static final int TOUCH_MODE_CANCEL = 1;
    public static final int TOUCH_MODE_MULTI = 2;
    /**
     * Distance in pixels between the first two pointers at the last pinch step; it is the baseline
     * for the 60-pixel threshold in dispatchTouchEvent.
     */
    public static float m_fOldDist = 1f;

    private final int MSG_UI_INIT = 0;
    private final int MSG_UI_SHOW_TOAST = 1;
    private final int MSG_UI_START_LOADING = 2;
    private final int MSG_UI_FINISH_LOADING = 3;
    
    /**
     * Each popup id is used three ways: as a handler what value, as the id passed to
     * PopupItem.SetData, and as the resultCode matched in ShowPopupResult.
     */
    private final int POPUP_RC_NET_TIMEOUT = 1000;
    private final int POPUP_RC_ERROR_PLACE = 1001;    
    
    /**
     * The single quotes make the id a JavaScript string literal inside the initMap call.
     */
    private final String DIV_ID = "'DIV_MAP'";

    private CountDownTimer m_cntDnTimerForZoomInOut = null;
    /**
     * Started by initMap and cancelled when message 101 arrives; if it runs out first, it hides
     * the wait cursor and shows the timeout popup.
     */
    private CountDownTimer m_cntDnTimerForNetTimeOut = null;    

    @Override
    protected void onDestroy()
    {
        // onCreate always creates this timer, so it is non-null here; cancelling it stops onFinish
        // from posting to the handler after the activity is gone.
        m_cntDnTimerForNetTimeOut.cancel();
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // When the Intent position is invalid, the error popup message is queued before
        // MSG_UI_INIT, so the handler shows the popup first and then still builds the screen.
        if(!initData())
        {
            Message msgErrPos = airViewHandler.obtainMessage();
            msgErrPos.what = POPUP_RC_ERROR_PLACE;
            airViewHandler.sendMessage(msgErrPos);
        }

        // The tick interval equals the total time, so only onFinish matters; the zoom bar hides
        // SEC_ZOOM_IN_OUT_VISIBLE seconds after the last StartZooInOutTimer call.
        m_cntDnTimerForZoomInOut = new CountDownTimer(DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000, DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000) 
        {
            public void onTick(long millisUntilFinished) 
            {
                
            }
            
            public void onFinish() 
            {
                CloseZoomInOutBar();
            }
        };        

        // A 3000 ms window for the page to report the map initialisation result as message 101.
        m_cntDnTimerForNetTimeOut = new CountDownTimer(3 * 1000, 3 * 1000) 
        {
            public void onTick(long millisUntilFinished) 
            {
                
            }
            
            public void onFinish() 
            {
                // Both messages go to the same queue, so the wait cursor is hidden before the
                // timeout popup is shown.
                Message msgLoading = airViewHandler.obtainMessage();
                msgLoading.what = MSG_UI_FINISH_LOADING;
                airViewHandler.sendMessage(msgLoading);    
                
                Message msgTimeout = airViewHandler.obtainMessage();
                msgTimeout.what = POPUP_RC_NET_TIMEOUT;
                airViewHandler.sendMessage(msgTimeout);    
            }
        };      
        
        // Layout inflation is deferred to the handler, so all view setup runs on a later pass of
        // the main loop, after onCreate returns.
        Message msg = airViewHandler.obtainMessage();
        msg.what = MSG_UI_INIT;
        airViewHandler.sendMessage(msg);      
    }
    
    /**
     * Reads RvRegX and RvRegY with a default of -1 and returns false if either is zero or
     * negative; in that case the position strings stay null. For example, RvRegX=0 gives false.
     * Otherwise both strings are set, the moved position starts equal to them, and the level
     * defaults to 13.
     */
    public boolean initData()
    {       
        boolean bResult = true;
        
        int nLon = getIntent().getIntExtra("RvRegX", -1);
        int nLat = getIntent().getIntExtra("RvRegY", -1);
        if(nLon <= 0 || nLat <= 0)
        {
            bResult = false;
        }
        else
        {
            m_strLon = String.valueOf(nLon);
            m_strLat = String.valueOf(nLat);      
            movedLon = m_strLon;
            movedLat = m_strLat;
            
            m_nLevel = getIntent().getIntExtra("level", 13);
            // Level 14 is clamped to 13 because the level icons and the zoom-in limit stop at 13;
            // other out-of-range values are not clamped here.
            if(m_nLevel == 14)
            {
                m_nLevel = 13;
            }
            bResult = true;
        }
        return bResult;
    }  
        
    //WebView
    public void loadURL(String url) 
    {
        // A null url is dropped, and so is any call made before MSG_UI_INIT has created the
        // WebView.
        if (url != null && m_webView != null) 
        {
            m_webView.loadUrl(url);
        }        
    }

    public void loadHTML() 
    {
        loadURL(htmlPath);
    }

    /**
     * The timeout is restarted before each init call, so the 3-second window is measured from this
     * call. With lon "1000", lat "2000" and level 13, this loads
     * "javascript:TMWA.initMap('DIV_MAP', 1000, 2000, 13, 2, 'a');".
     */
    public void initMap() 
    {
        m_cntDnTimerForNetTimeOut.cancel();
        m_cntDnTimerForNetTimeOut.start();
        loadURL("javascript:TMWA.initMap(" + DIV_ID + ", " + m_strLon + ", " + m_strLat + ", " + m_nLevel + ", 2, 'a');");
    }

    /**
     * Like the methods below, this sends a command to the page as a javascript: URL through
     * loadURL, so it has no effect until the WebView exists.
     */
    public void setAerialHybrid()
    {
        loadURL("javascript:THINKMAP.setAerialHybrid(true);");      
    }

    public void setMoveend()
    {
        loadURL("javascript:TMWA.setMoveend();");      
    }

    public void setTouchend()
    {
        loadURL("javascript:TMWA.setTouchend();");      
    }

    public void setZoomend()
    {
        loadURL("javascript:TMWA.setZoomend();");
    }

    public void setPos()
    {
        loadURL("javascript:THINKMAP.setPos(" + m_strLon + ", " + m_strLat + ");");        
    }
    
    /**
     * Zooms out one step on the page. The zoom buttons adjust m_nLevel themselves, but the pinch
     * path in dispatchTouchEvent does not; there the level follows message 104.
     */
    public void setZoomOut()
    {
        loadURL("javascript:THINKMAP.fixedZoomOut();");        
    }
    
    public void setZoomIn()
    {
        loadURL("javascript:THINKMAP.fixedZoomIn();");        
    }    

    /**
     * Parses both strings to int; a value that fails to parse is logged and stays -1. The
     * longitude is multiplied by 1.2 and truncated before the region lookup, so "1000","2000"
     * looks up (1200, 2000). A null or empty name falls back to a fixed label.
     */
    public void updateAddressInfo(String strLon, String strLat)
    {
        int tempLon = -1;
        int tempLat = -1;
        
        try
        {
            tempLon = Integer.parseInt(strLon);
        }
        catch (NumberFormatException e)
        {
            Log.e(TAG, e.getMessage());
        }
        
        try
        {
            tempLat = Integer.parseInt(strLat);
        }
        catch (NumberFormatException e)
        {
            Log.e(TAG, e.getMessage());
        }
        
        // The (int) cast truncates toward zero, so an unparsed -1 becomes (int)-1.2, which is -1.
        String locationAddress = AdminManager.GetInstance().GetRegionNameRightNow((int) ((double)tempLon * 1.2), tempLat);
        if(locationAddress != null)
        {
            if(locationAddress.compareTo("") == 0)
            {
                locationAddress = "항공뷰";
            }
        }
        else
        {
            locationAddress = "항공뷰";
        }

        // The TextView is written only when the text actually changes, so repeated move reports
        // with the same region do not reset it.
        if(m_tvAddress.getText().toString().compareTo(locationAddress) != 0)
        {
            m_tvAddress.setText(locationAddress);            
        }
    }
    
    private WebViewClient airViewWebViewClient = new WebViewClient() 
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) 
        {
        }

        // Map setup has to wait until the HTML page has loaded, because initMap calls functions
        // defined by that page.
        @Override
        public void onPageFinished(WebView view, String url) 
        {
            initMap();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) 
        {
            
        }
    };     
    
    /**
     * The handler is created as a field while the activity is constructed on the main thread, so
     * every case below runs on the UI thread and may touch views.
     */
    private Handler airViewHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg) 
        {
            super.handleMessage(msg);

            switch (msg.what) 
            {
                case MSG_UI_INIT:
                    {
                        setContentView(R.layout.acty_airview);

                        m_webView = (WebView)findViewById(R.id.webview);
                        if(m_webView != null)
                        {
                            m_webView.resumeTimers();
                        }

                        // JavaScript must be enabled both for the page's map script and for the
                        // javascript: URLs that loadURL sends. LOAD_NO_CACHE makes the page and
                        // tiles come from the network each time.
                        m_webView.getSettings().setJavaScriptEnabled(true);
                        m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                        m_webView.setVerticalScrollBarEnabled(false);
                        m_webView.setHorizontalScrollBarEnabled(false);

                        m_webView.setFocusableInTouchMode(false);
                        // The interface gets this handler, so callbacks from page script reach the
                        // 101, 102 and 104 cases of this switch on the UI thread.
                        airViewJavascriptInterface = new AirViewJavascriptInterface(airViewHandler);
                        m_webView.setWebViewClient(airViewWebViewClient);
                        m_webView.setOnTouchListener(m_oTouchListener);

                        // The page's script reaches the interface object under the name
                        // "tmjscall".
                        m_webView.addJavascriptInterface(airViewJavascriptInterface,"tmjscall");

                        
                        m_tvAddress = (TextView)findViewById(R.id.top_text);
                        m_tvAddress.setBackgroundColor(Color.argb(178, 0, 0, 0));                
                        
                        m_imgBtnImageMap = (ImageView)findViewById(R.id.mapImageView);
                        m_imgBtnImageMap.setOnClickListener(mapImageViewOnClickListener);
                        
                        m_imgBtnLevel = (ImageView)findViewById(R.id.ivBtnLevel);
                        // GetMapLevelResourceID returns 0 for levels outside 1 to 13, so the icon
                        // depends on m_nLevel already being in range.
                        int nLevelRes = GetMapLevelResourceID(m_nLevel);
                        m_imgBtnLevel.setImageResource(nLevelRes);
                        m_imgBtnLevel.setOnClickListener(btnLevelOnClickListener);
                        
                        m_llZoomInOut = (LinearLayout)findViewById(R.id.llZoomInOut);
                        // The zoom bar starts hidden and appears only when the level button is
                        // pressed.
                        m_llZoomInOut.setVisibility(View.INVISIBLE);
                        
                        m_imgBtnZoomOut = (ImageView)findViewById(R.id.ivBtnZoomOut);
                        m_imgBtnZoomOut.setImageResource(R.drawable.map_btn_zoom_out);
                        m_imgBtnZoomOut.setBackgroundColor(Color.TRANSPARENT);     
                        // All three buttons share one listener, which tells them apart by
                        // comparing the view against the fields.
                        m_imgBtnZoomOut.setOnClickListener(btnLevelOnClickListener);
                        
                        m_imgBtnZoomIn = (ImageView)findViewById(R.id.ivBtnZoomIn);
                        m_imgBtnZoomIn.setImageResource(R.drawable.map_btn_zoom_in);
                        m_imgBtnZoomIn.setBackgroundColor(Color.TRANSPARENT);  
                        m_imgBtnZoomIn.setOnClickListener(btnLevelOnClickListener);
                        
                        // The wait cursor is queued before the page load starts and stays up until
                        // MSG_UI_FINISH_LOADING, whether that comes from success, failure or the
                        // timer.
                        Message msgLoading = airViewHandler.obtainMessage();
                        msgLoading.what = MSG_UI_START_LOADING;
                        airViewHandler.sendMessage(msgLoading);
                        
                        loadHTML();
                    }
                    break;

                case MSG_UI_SHOW_TOAST:
                    try
                    {
                        // A wrong obj type or a toast failure is swallowed here, and the message
                        // is dropped.
                        ShowToast((String)msg.obj, -1);
                    }
                    catch(Exception e)
                    {
                        
                    }
                    break;          
         
                case MSG_UI_START_LOADING:
                    {
                        NaviPopupMgr.ShowWaitCursor(ActyAirView.this, "데이터를 수신 중입니다.");
                    }
                    break;             
                    
                case MSG_UI_FINISH_LOADING:
                    {
                        // Besides hiding the cursor, this shows a long toast warning about data
                        // charges, on every path that ends loading.
                        NaviPopupMgr.HideWaitCursor();
                        
                        String strMsg = "항공뷰 이용 시, 가입하신 요금제에 따라 데이터 요금이 과도하게 발생할 수 있습니다.";                    
                        ShowToast(strMsg, Toast.LENGTH_LONG);
                    }
                    break;  
                    
                case POPUP_RC_NET_TIMEOUT:
                    {
                        ShowDialog(POPUP_RC_NET_TIMEOUT);
                    }
                    break;
                    
                case POPUP_RC_ERROR_PLACE:
                    {
                        ShowDialog(POPUP_RC_ERROR_PLACE);
                    }
                    break;
                    
                // The payload is split on a literal pipe; the bracket class is needed because a
                // bare | is a regex alternation. For example, "1000|2000|7" sets movedLon "1000"
                // and movedLat "2000", and the address lookup then uses (1200, 2000). A payload
                // with fewer than three fields is ignored.
                case 102: // moved position "lon|lat|level" from the page
                    {
                        Object object = msg.obj;
                        String values = null;
                        try
                        {
                            // If obj is not a String, the cast fails, values stays null and the
                            // message is ignored.
                            values = (String)object;
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, e.getMessage());
                        }
                                                
                        if(values != null)
                        {
                            String[] valueArray = null;
                            try
                            {
                                valueArray = values.split("[|]");                                
                            }
                            catch (NullPointerException e)
                            {
                                Log.e(TAG, e.getMessage());
                            }
                            
                            if((valueArray != null) && (valueArray.length >= 3))
                            {
                                if((valueArray[0] != null) && (valueArray[1] != null))
                                {
                                    movedLon = String.valueOf(valueArray[0]);
                                    movedLat = String.valueOf(valueArray[1]);
                                    updateAddressInfo(movedLon, movedLat);
                                }
                            }
                        }
                    }
                    break;
                                        
                // Only the third field is used. For example, "1000|2000|9" sets m_nLevel to 9 and
                // shows the level-9 icon, so a pinch zoom, which does not change m_nLevel itself,
                // is still reflected.
                case 104: // changed zoom level "lon|lat|level" from the page
                    {
                        Object object = msg.obj;
                        String values = null;
                        try
                        {
                            values = (String)object;
                        }
                        catch (Exception e)
                        {
                            Log.e(TAG, e.getMessage());
                        }
                        
                        if(values != null)
                        {
                            String[] valueArray = null;
                            try
                            {
                                valueArray = values.split("[|]");                                
                            }
                            catch (NullPointerException e)
                            {
                                Log.e(TAG, e.getMessage());
                            }
                            
                            if((valueArray != null) && (valueArray.length >= 3))
                            {
                                if(valueArray[2] != null)
                                {
                                    m_nLevel = Integer.parseInt(valueArray[2]);
                                    
                                    int nLevelRes = GetMapLevelResourceID(m_nLevel);
                                    m_imgBtnLevel.setImageResource(nLevelRes);                                
                                    Log.i(TAG, "Level : " + m_nLevel);
                                }
                            }
                        }
                    }
                    break;                        

                case 101: // map initialisation result from the page
                    {
                        // The timeout is cancelled first, so the timer cannot post a second
                        // timeout popup after the page has answered.
                        m_cntDnTimerForNetTimeOut.cancel();
                        
                        int result = msg.arg1;
                        // An arg1 of 0 means success: aerial hybrid mode is turned on, the move
                        // and zoom end reports are registered, and the address is shown for the
                        // start position. Any other value takes the same path as the network
                        // timer.
                        if(result == 0)
                        {
                            setAerialHybrid();
                            setMoveend();
                            setZoomend();    
                            updateAddressInfo(m_strLon, m_strLat);  

                            Message msgLoading = airViewHandler.obtainMessage();
                            msgLoading.what = MSG_UI_FINISH_LOADING;
                            airViewHandler.sendMessage(msgLoading);
                        }
                        else
                        {
                            Message msgLoading = airViewHandler.obtainMessage();
                            msgLoading.what = MSG_UI_FINISH_LOADING;
                            airViewHandler.sendMessage(msgLoading);

                            Message msgErr = airViewHandler.obtainMessage();
                            msgErr.what = POPUP_RC_NET_TIMEOUT;
                            airViewHandler.sendMessage(msgErr);
                        }
                    }
                    break;                                            
            }     
        }
    };
    
    ImageView.OnClickListener mapImageViewOnClickListener = new ImageView.OnClickListener()
    {
        public void onClick(View v) 
        {
            // Returns the last position reported by the page, or the start position if no move
            // came in. X is scaled by 1.2 and truncated, so movedLon "1000" gives 1200. The extras
            // are written onto the launching Intent, which is handed back with
            // RESULT_CODE_POSITON.
            popActivityHistory();                    
            
            int nRegX = Integer.parseInt(movedLon);
            int nRegY = Integer.parseInt(movedLat);            
            
            nRegX = (int)((double)nRegX * 1.2);
            
            getIntent().putExtra("SELECTED_DESTINATION_TIMER_INIT", false);
            getIntent().putExtra("SELECTED_DESTINATION_SHOW_TOAST", false);
            getIntent().putExtra("SELECTED_DESTINATION_SHOW_FINGER", false);
            getIntent().putExtra("SELECTED_DESTINATION_POS_DPX", nRegX);
            getIntent().putExtra("SELECTED_DESTINATION_POS_DPY", nRegY);
            getIntent().putExtra("SELECTED_DESTINATION_TITLE", "");      
            getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", false);      
            
            getIntent().putExtra("FROMAIRVIEW", true);
            getIntent().putExtra("FROMROUTEDATA", false);
            getIntent().putExtra("FROMROUTEPOINT", false);
            
            getIntent().putExtra("HISTORY", HistoryMgr.getInstance().MakePositionViewStr()); 
            setResult(IntentCodeDef.RESULT_CODE_POSITON, getIntent());
            finish();
        }
    };    
    
    ImageView.OnClickListener btnLevelOnClickListener = new ImageView.OnClickListener()
    {   
        public void onClick(View v)
        {
            if(v == m_imgBtnLevel)
            {
                // The bar counts as hidden when it is either INVISIBLE, set here, or GONE, set by
                // CloseZoomInOutBar. Before showing it, the buttons are enabled to match the
                // current level, so the button for a limit already reached is disabled.
                if((m_llZoomInOut.getVisibility() == View.INVISIBLE) || (m_llZoomInOut.getVisibility() == View.GONE))
                {
                    // At level 1 or 13 the button at that limit is disabled and the other is
                    // enabled.
                    if(m_nLevel == 1)
                    {
                        m_imgBtnZoomOut.setEnabled(false);
                        m_imgBtnZoomOut.setClickable(false);                        
                        m_imgBtnZoomIn.setEnabled(true);
                        m_imgBtnZoomIn.setClickable(true);
                    }
                    else if(m_nLevel == 13)
                    {
                        m_imgBtnZoomIn.setEnabled(false);
                        m_imgBtnZoomIn.setClickable(false);                        
                        m_imgBtnZoomOut.setEnabled(true);
                        m_imgBtnZoomOut.setClickable(true);
                    }
                    else
                    {
                        m_imgBtnZoomOut.setEnabled(true);
                        m_imgBtnZoomOut.setClickable(true);
                        m_imgBtnZoomIn.setEnabled(true);
                        m_imgBtnZoomIn.setClickable(true);
                    }                	
                    
                    m_llZoomInOut.setVisibility(View.VISIBLE);
                    m_llZoomInOut.requestLayout();
                    // The hide timer starts each time the bar opens; closing it with the level
                    // button does not cancel the timer.
                    StartZooInOutTimer();
                }
                else
                {
                    m_llZoomInOut.setVisibility(View.INVISIBLE);
                }
            }
            else if(v == m_imgBtnZoomOut)
            {
                // Zooms out only above level 1. Reaching 1 disables zoom-out, and going from 13 to
                // 12 re-enables zoom-in, which was disabled at 13.
                if(m_nLevel > 1)
                {
                    setZoomOut();
                    m_nLevel--;
                    
                    if(m_nLevel == 1)
                    {
                        m_imgBtnZoomOut.setEnabled(false);
                        m_imgBtnZoomOut.setClickable(false);                        
                    }
                    else if(m_nLevel == 12)
                    {
                        m_imgBtnZoomIn.setEnabled(true);
                        m_imgBtnZoomIn.setClickable(true);                        
                    }
                }
                // The timer restarts on every press, even at the limit, so the bar stays open
                // while the user keeps tapping.
                StartZooInOutTimer();                
            }
            else if(v == m_imgBtnZoomIn)
            {
                // The mirror of zoom-out: it zooms in only below 13, re-enables zoom-out when
                // leaving 1 (now 2), and disables zoom-in when reaching 13.
                if(m_nLevel < 13)
                {
                    setZoomIn();
                    m_nLevel++;
                    
                    if(m_nLevel == 2)
                    {
                        m_imgBtnZoomOut.setEnabled(true);
                        m_imgBtnZoomOut.setClickable(true);                        
                    }
                    else if(m_nLevel == 13)
                    {
                        m_imgBtnZoomIn.setEnabled(false);
                        m_imgBtnZoomIn.setClickable(false);                        
                    }
                }     
                StartZooInOutTimer();
            }
        }
    };
        
    private void StartZooInOutTimer()
    {
        // Cancel followed by start restarts the full countdown instead of resuming the remaining
        // time.
        m_cntDnTimerForZoomInOut.cancel();
        m_cntDnTimerForZoomInOut.start();        
    }
    
    private void CloseZoomInOutBar()
    {
        if(m_llZoomInOut.getVisibility() == View.VISIBLE)
        {
            // GONE, not INVISIBLE, is used here; the level button accepts either state as hidden.
            m_llZoomInOut.setVisibility(View.GONE);            
        }
    }    
    
    /* multi touch for zoom out/in */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Filters touches before any view sees them. Single-finger events pass to super, but once
        // a second finger goes down, events are consumed here. A pinch whose spacing changes by
        // more than 60 px sends one zoom step and switches to CANCEL, so each gesture gives at
        // most one step. For example, 200 px growing to 265 px is a change of 65 and zooms in.
        // Consumed events return true.
        boolean bDispatch = true;        
        int nEventAction = event.getAction();
        switch (nEventAction & MotionEvent.ACTION_MASK) 
        {
        case MotionEvent.ACTION_DOWN:
            // Each new gesture clears the mode left over from the previous gesture, and the down
            // event always reaches the views.
            m_nTouchMode = TOUCH_MODE_NONE;
            bDispatch = super.dispatchTouchEvent(event);
            break;
       
        case MotionEvent.ACTION_UP:
            // After a pinch, the final up is not delivered, so the page does not treat the end of
            // a pinch as a tap.
            if (m_nTouchMode == TOUCH_MODE_NONE)
            {
                bDispatch = super.dispatchTouchEvent(event);
            }
            break;   
            
        case MotionEvent.ACTION_POINTER_UP:
            // Lifting one finger ends the pinch, and the remaining finger's moves and up are not
            // delivered until the next ACTION_DOWN.
            m_nTouchMode = TOUCH_MODE_CANCEL;
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            m_fOldDist = spacing(event);
            m_nTouchMode = TOUCH_MODE_MULTI;
            break;       

        case MotionEvent.ACTION_MOVE:
            if (m_nTouchMode == TOUCH_MODE_MULTI)
            {
                float newDist = spacing(event);
                // The baseline is moved to the new distance after a step, but because the mode
                // becomes CANCEL, no further step happens in this gesture.
                if (newDist - m_fOldDist > 60f)
                { 
                    m_nTouchMode = TOUCH_MODE_CANCEL;
                    setZoomIn();
                    m_fOldDist = newDist;
                }
                else if (m_fOldDist - newDist > 60f)
                {
                    m_nTouchMode = TOUCH_MODE_CANCEL;
                    setZoomOut();
                    m_fOldDist = newDist;
                }
            }
            else if (m_nTouchMode != TOUCH_MODE_CANCEL)
            {
                bDispatch = super.dispatchTouchEvent(event);
            }
            break;   
        }
        return bDispatch;
    }   
    
    /**
     * Measures the distance between pointers 0 and 1. It is called only on ACTION_POINTER_DOWN or
     * while in MULTI mode, and both mean at least two pointers are down.
     */
    private float spacing(MotionEvent event)
    {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return FloatMath.sqrt(x * x + y * y);
    }  
    
    public void ShowToast(String str, int nDuration)
    {
        // Toasts are dropped while a popup is showing, so they do not appear over the popup.
        if(NaviPopupMgr.IsShowingPopup())
        {
            return;
        }
        
        NaviToast.MakeCustomToast(NaviToast.INAVI_TOAST_BOTTOM_MSG, this, str, 0, 0, -1, nDuration).show();
    }
    
    private AirViewJavascriptInterface airViewJavascriptInterface;
    
    /**
     * Builds the popup text and button for the given id and opens the popup activity with request
     * code ACTY_POPUP, so the answer comes back through onActivityResult. Ids other than the two
     * handled cases do nothing.
     */
    private void ShowDialog(int nType)
    {        
        PopupItem pItem = null;        
        String strMsg = "";
        
        switch(nType)
        {
        case POPUP_RC_NET_TIMEOUT:            
            pItem = new PopupItem();
            strMsg = String.format("네트워크 상태가 원활하지 않습니다.\n네트워크 연결을 확인해 주십시오.");
            pItem.SetData("확인", strMsg, "확인", POPUP_RC_NET_TIMEOUT);
            NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);          
            break;
            
        case POPUP_RC_ERROR_PLACE:
            pItem = new PopupItem();
            strMsg = String.format("항공뷰가 지원하지 않는 위치입니다.\n위치 이동 후 다시 시도해 주십시오.");
            pItem.SetData("확인", strMsg, "확인", POPUP_RC_ERROR_PLACE);
            NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
            break;
        }
    }
    
    /**
     * Matches resultCode against the ids given to SetData. For either popup, the positive button
     * leaves the screen. SetEndPopup is called for every resultCode, including unknown ones.
     */
    private void ShowPopupResult(int resultCode)
    {    
        int nRetValue = NaviPopupMgr.GetIntRetVal();
        
        switch(resultCode)
        {
        case POPUP_RC_NET_TIMEOUT:
            if (nRetValue == NaviPopupMgr.BTN_POSITIVE)
            {
                popActivityHistory();
                finish();
            }
            break;
            
        case POPUP_RC_ERROR_PLACE:
            if (nRetValue == NaviPopupMgr.BTN_POSITIVE)
            {
                popActivityHistory();
                finish();
            }
            break;     
            
        }
        NaviPopupMgr.SetEndPopup(resultCode);
    }    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case IntentCodeDef.ACTY_POPUP: // popup activity request code
                ShowPopupResult(resultCode);
                break;            
        } 
    }    
    
    /**
     * Byte counters recorded at onResume, used as the baseline for the usage measured at onPause.
     */
    long m_nNetworkReceived = 0;
    long m_nNetworkTransmitted = 0;
    
    private void SetTrafficStats()
    {
        m_nNetworkReceived = TrafficStats.getTotalRxBytes();   
        m_nNetworkTransmitted = TrafficStats.getTotalTxBytes();
    }
    
    /**
     * Returns the bytes received plus sent since SetTrafficStats, clamping each difference at 0.
     * For example, a baseline of 1000 rx and 500 tx with current values of 4000 and 700 gives 3000
     * + 200 = 3200. The sum is narrowed to int.
     */
    private int GetUseTrafficStats()
    {
        long nNetworkReceived = TrafficStats.getTotalRxBytes();   
        long nNetworkTransmitted = TrafficStats.getTotalTxBytes();         
        
        nNetworkReceived -= m_nNetworkReceived;
        nNetworkTransmitted -= m_nNetworkTransmitted;          
        
        if(nNetworkReceived < 0)
        {
            nNetworkReceived = 0;
        }
        if(nNetworkTransmitted < 0)
        {
            nNetworkTransmitted = 0;
        }        
        
        return (int) (nNetworkReceived + nNetworkTransmitted);        
    }        
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        
        // Usage is measured over one resume-to-pause span and handed to UsageNetworkData each time
        // the activity pauses.
        int nUsedData = GetUseTrafficStats();
        UsageNetworkData.getInstance().SetUseData(nUsedData);

        if(m_webView != null)
        {
            // WebView.pauseTimers pauses JavaScript timers for all WebViews in the process, which
            // is why onResume resumes them.
            m_webView.pauseTimers();
        }
    } 
    
    @Override
    protected void onResume()
    {
        super.onResume();    
        
        // The traffic baseline is reset on each resume, so data used while the activity was paused
        // is not counted.
        SetTrafficStats();
        
        if(m_webView != null)
        {
            m_webView.resumeTimers();
        }
    }   
    
    /**
     * Maps levels 1 to 13 to their aerial-style icons; any other level returns 0.
     */
    private int GetMapLevelResourceID(int nLevel)
    {
        int nResID = 0;
        
        switch(nLevel)
        {
        case 1:
            nResID = R.drawable.map_btn_lv01_sky;
            break;
        case 2:
            nResID = R.drawable.map_btn_lv02_sky;
            break;
        case 3:
            nResID = R.drawable.map_btn_lv03_sky;
            break;
        case 4:
            nResID = R.drawable.map_btn_lv04_sky;
            break;
        case 5:
            nResID = R.drawable.map_btn_lv05_sky;
            break;
        case 6:
            nResID = R.drawable.map_btn_lv06_sky;
            break;
        case 7:
            nResID = R.drawable.map_btn_lv07_sky;
            break;
        case 8:
            nResID = R.drawable.map_btn_lv08_sky;
            break;
        case 9:
            nResID = R.drawable.map_btn_lv09_sky;
            break;
        case 10:
            nResID = R.drawable.map_btn_lv10_sky;
            break;
        case 11:
            nResID = R.drawable.map_btn_lv11_sky;
            break;
        case 12:
            nResID = R.drawable.map_btn_lv12_sky;
            break;
        case 13:
            nResID = R.drawable.map_btn_lv13_sky;
            break;
        }
        
        return nResID;
    }
    
    protected View.OnTouchListener m_oTouchListener = new View.OnTouchListener()
    {
        public boolean onTouch(View v, MotionEvent event)
        {
            // Touching the map hides the zoom bar immediately instead of waiting for its timer.
            // The listener returns false, so the WebView still handles the touch.
            if(v == m_webView)
            {
                int nEventAction = (event.getAction() & MotionEvent.ACTION_MASK);
                switch(nEventAction)
                {
                case MotionEvent.ACTION_DOWN:
                    CloseZoomInOutBar();
                    break;
                }
                
            }
            return false;
        }
    };
}
