/*
 * Shows a summary traffic map for one road section, identified by the IMAGEID extra, with
 * real-time or statistical traffic depending on the TRAFFIC_SERVICE_TYPE config. A refresh or a
 * time change first asks TCONAdmin for data, and the Handler built in InitHandlerForFinishEvent
 * receives the numbered command results. A success code for command 2 or 3 then submits a
 * WorkTafficShInfo worker through the application. The worker's completion arrives as a broadcast
 * to mWorkerThreadRecv, which is registered from onResume to onPause; it reads the stored Future
 * and redraws the TrafficShView. The chosen statistical date and time are restored from
 * NaviDataController in onCreate and written back in onDestroy.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.pritabex.WorkerFactoryProc.ResultData;
import com.pritabex.WorkerFactoryProc.WorkTafficShInfo;
import com.pritabex.WorkerFactoryProc.WorkerType;
import com.pritabex.i3dlite.tcon.CTCONObject;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TrafficInterest;
import com.pritabex.i3dlite.tcon.TrafficShInfo;
import com.pritabex.i3dlite.tcon.TrafficShInfoLoader;
import com.pritabex.i3dlite.tcon.TrafficShView;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ActyTrafficShInfo extends MainActivity implements DialogInterface.OnKeyListener 
{
	/**
	 * Request code for ActyTrafficStatsTimeSet; onActivityResult matches it to read the chosen
	 * statistical time.
	 */
	private static final int TRAFFICSTATSTIME_SETTING  = 1;  
	IntentFilter itfWrk;
	Typeface m_typeface = null;
	
	/**
	 * Pending result of the worker submitted by UpdateTrafficShInfo; the receiver reads and clears
	 * it, and onPause clears it so a broadcast arriving later returns without touching the view.
	 */
	Future<ResultData<TrafficShInfo>> m_ftTest = null;
	/**
	 * Set while ProcWorkerResponse runs, so a broadcast arriving during that call skips the show
	 * message and the response handling.
	 */
	private boolean bIsWrkActive = false;
	mWorkerThreadRecv _mWTrecv = null;
	
	private TrafficShView m_trafficshview = null;
	private TrafficShInfo m_trafficshinfo = null;
	private TrafficInterest m_trafficInterest = null;

	private String m_strImageId = "";
	
	/**
	 * Worker reused across reloads once a load has succeeded; UpdateTrafficShInfo replaces it
	 * while m_bInitTrafficInfo is false.
	 */
	WorkTafficShInfo<TrafficShInfo> m_trafficProc=null;
	
	/**
	 * Pending-load flag: onResume starts a load when it is set, and ProcessTrafficShInfo clears it
	 * after every result, success or failure.
	 */
	private boolean m_bUpdateTrafficInfo = false;
	/**
	 * True after the first load that produced both data and a view; it suppresses the wait cursor
	 * and worker recreation in UpdateTrafficShInfo.
	 */
	private boolean m_bInitTrafficInfo = false;

	private boolean m_bRegisterSection = false;
	/**
	 * When true, statistical requests use the current time (standard time -1) instead of the
	 * stored year-to-minute fields.
	 */
	private boolean m_bStatCurrentTime = true;
	/**
	 * Result of SetValidYear, computed only for service type 2; it gates opening the time setting
	 * screen.
	 */
	private boolean m_bVaildYear = false;
	
	private Button m_ZoomInBtn = null;
	private Button m_ZoomOutBtn = null;
	
	private int m_nServiceType = 0;  //0-안내 없음 , 1-실시간 교통 , 2- 통계교통
	private int m_nCurYear = 0;

	/**
	 * Statistical date and time; the month is 1-based here and is converted to Calendar's 0-based
	 * month only in requestStatTraffic.
	 */
	private int m_nYear = 0;
	private int m_nMonth = 0;
	private int m_nDay = 0; 
	private int m_nHour = 0;
	private int m_nMinute = 0;
	
	/**
	 * Inclusive bounds read from the valid-year file; -1 means not read, which makes
	 * CheckVaildYear accept any year.
	 */
	private int m_nMinYear = -1;
	private int m_nMaxYear = -1;
	
    /**
     * Shared calendar fixed to GMT+09:00; SettingExplainTrafficInfoUI moves it to now and
     * requestStatTraffic overwrites it with the chosen time, so its value only holds right after
     * either call.
     */
    private GregorianCalendar m_lGmtCalendar = null;
	/**
	 * Receives TCON results; msg.what carries the command number passed to RequestTCON.
	 */
	private Handler m_handlerTCONReceiveFinishEvent = null;
	
	/**
	 * Set when command 1 and command 2 finish respectively; both are cleared at the start of every
	 * request.
	 */
	private boolean m_bCTTRecvFinish = false;
	private boolean m_bRTMRecvFinish = false;
	
	/**
	 * Dialog ids; ShowDialog builds a popup for each id, and ShowPopupResult receives the same id
	 * back as the result code.
	 */
	private final int INAVI_NETWORK_UNAVAILABLE		 = 1000;
	private final int INAVI_TPEGMBCMAP_NOLOADINGFILE = 1001;
	private final int INAVI_TRAFFIC_INTEREST_ERR	 = 1002;
	private final int INAVI_TPEGSTAT_VALIDYEAR		 = 1003;

    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        // Created first because requestStatTraffic, possibly called at the end of onCreate, passes
        // this handler to TCONAdmin.
        InitHandlerForFinishEvent();
        
        Intent intent = getIntent();
		m_strImageId = intent.getStringExtra("IMAGEID");
		String titleName = intent.getStringExtra("ROADNAME_DEPTH3");
		
		FrameLayout root = new FrameLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        		FrameLayout.LayoutParams.MATCH_PARENT,
        		FrameLayout.LayoutParams.MATCH_PARENT );
        root.setLayoutParams(params);

        // The map view is given the height of the background bitmap, which is decoded here only to
        // measure it.
        int nHeight = BitmapFactory.decodeResource(getResources(), R .drawable.bg_traffic_map).getHeight(); 
        
        m_trafficshview = new TrafficShView(this,getResources(),nHeight);
        LinearLayout.LayoutParams trafficparams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.MATCH_PARENT);
        m_trafficshview.setLayoutParams(trafficparams);    
        root.addView(m_trafficshview);
        
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
        
        // The buttons and title texts live in this inflated layer; the findViewById calls below
        // only find them after setContentView(root).
        LinearLayout buttonlayer = (LinearLayout)inflater.inflate(R.layout.row_trafficshinfo_title,null);
        LinearLayout.LayoutParams buttonparams = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonlayer.setLayoutParams(buttonparams);
        root.addView(buttonlayer);
        
        View legendlayer = inflater.inflate(R.layout.row_trafficshinfo_legend,null);
        legendlayer.setBackgroundColor(0x00000000);
        FrameLayout.LayoutParams legendparams = new FrameLayout.LayoutParams(
        		LinearLayout.LayoutParams.WRAP_CONTENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        legendparams.gravity = Gravity.BOTTOM|Gravity.LEFT;
        legendlayer.setLayoutParams(legendparams);
        root.addView(legendlayer);
		
		setContentView(root);
		
        TextView titleText = (TextView) findViewById(R.id.firstText);
        titleText.setText(titleName);
        
        // Must be set before SettingTrfficInfo, whose explanation text reads this calendar and
        // whose year check compares against m_nCurYear.
        m_lGmtCalendar = new GregorianCalendar(TimeZone.getTimeZone("GMT+09:00"));
        m_lGmtCalendar.setTimeZone(TimeZone.getTimeZone("GMT+09:00"));
		
		m_nCurYear = m_lGmtCalendar.get(Calendar.YEAR);

        // Each stored field of -1 falls back to the matching field of the current GMT+09:00 time;
        // MONTH gets +1 because Calendar months start at 0, so March (index 2) is stored as 3.
        m_nYear = NaviDataController.GetStatYear();
        if(m_nYear == -1){
        	m_nYear = m_nCurYear;
        }

        m_nMonth = NaviDataController.GetStatMonth();
        if(m_nMonth == -1){
        	m_nMonth   = m_lGmtCalendar.get(Calendar.MONTH)+1;
        }

        m_nDay = NaviDataController.GetStatDay();
        if(m_nDay == -1){
        	m_nDay     = m_lGmtCalendar.get(Calendar.DAY_OF_MONTH);
        }
        
        m_nHour = NaviDataController.GetStatHour();
        if(m_nHour == -1){
        	m_nHour    = m_lGmtCalendar.get(Calendar.HOUR_OF_DAY);
        }

        m_nMinute = NaviDataController.GetStatMinute();
        if(m_nMinute == -1){
        	m_nMinute  = m_lGmtCalendar.get(Calendar.MINUTE);
        }
        m_bStatCurrentTime = NaviDataController.GetStatCurrentTime();
        
        SettingTrfficInfo();
        SettingTrafficInterest();
        SettingZoomInOut();
        
        // In current-time mode the load is deferred to onResume through the pending flag;
        // otherwise the map loads only after TCON command 3 reports success to the handler.
        if(m_bStatCurrentTime) {
        	m_bUpdateTrafficInfo = true;
        }else {
        	requestStatTraffic(m_nYear, m_nMonth, m_nDay, m_nHour, m_nMinute);
        }
        
        m_bInitTrafficInfo = false;
    }
    
    /**
     * Builds the second title line from the service type. Real-time, and statistical in
     * current-time mode, show the present hour and minute, while a fixed statistical setting shows
     * the stored year to minute.
     */
    private void SettingExplainTrafficInfoUI() {
    	StringBuilder sb = new StringBuilder();
    	String strHour = "";
    	String strMinute = "";
    	String trafficExpain = "";
    	String strCurrent = "";
    	String strMonth = "";
    	String strDay = "";
    	int nHour = 0;
    	int nMinute = 0;
    	
		if( (m_nServiceType == 2 && m_bStatCurrentTime) || m_nServiceType == 1){
			long lCurTime = System.currentTimeMillis();
			m_lGmtCalendar.setTimeInMillis(lCurTime);
			nHour    = m_lGmtCalendar.get(Calendar.HOUR_OF_DAY);
			nMinute  = m_lGmtCalendar.get(Calendar.MINUTE);
		}else {
			nHour = m_nHour;
			nMinute = m_nMinute;
		}
		
        // Two-digit padding, e.g. 9 hours 5 minutes becomes "09" and "05"; month and day get the
        // same padding below by prepending a zero when under 10.
        strHour    = String.format("%02d", nHour);
        strMinute  = String.format("%02d", nMinute);
        strCurrent = sb.append(strHour).append("시 ").append(strMinute).toString();
		
        trafficExpain = "실시간 교통정보 적용기준: ";
		//안내 없음
		if(m_nServiceType == 0) {
			trafficExpain = "교통정보 꺼진 상태 입니다.";
		//tcon
		}else if(m_nServiceType == 1) {
            trafficExpain = "실시간 교통정보 적용기준: "+strCurrent+"분 (현재시각)";
		}
		//stat
		else if(m_nServiceType == 2) {
			if(m_bStatCurrentTime) {
				trafficExpain = "통계교통정보 적용기준: "+strCurrent+"분 (현재시간대)";
			}else {
				strMonth = Integer.toString(m_nMonth);
				if(m_nMonth < 10) {
					strMonth = "0"+strMonth;
				}
				strDay = Integer.toString(m_nDay);
				if(m_nDay < 10) {
					strDay = "0"+strDay;
				}
				trafficExpain = "통계교통정보 적용기준: "+Integer.toString(m_nYear)+"년 "
									+strMonth+"월 "
									+strDay+"일 "
									+strHour+"시 "
									+strMinute+"분 (설정시각)";
			}
		}
		
		TextView secondText = (TextView) findViewById(R.id.secondText);
        secondText.setText(trafficExpain);
		
    }
    /**
     * Reads the service type, keeping the field's 0 when the config entry is missing, then sets
     * the explanation text and the behaviour of the renew button.
     */
    private void SettingTrfficInfo() {   

    	ConfigData CDType =  NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		if(CDType != null){
			m_nServiceType = CDType.value;
		}
		
		SettingExplainTrafficInfoUI();
		
		Button renewBtn = (Button) findViewById(R.id.renewBtn);
		
		// Only the statistical type gets the time-button background and a valid-year check; the
		// other types keep the layout's background.
		if(m_nServiceType == 2){
        	Drawable renoewButbg = getResources().getDrawable(R.drawable.traffic_btn_time);
        	renewBtn.setBackgroundDrawable(renoewButbg);
        	
        	m_bVaildYear = SetValidYear();    
		}
		renewBtn.setOnClickListener(new View.OnClickListener() { 
            public void onClick(View v) { 
            	// A real-time refresh needs the network; without it a yes/no dialog offers the
            	// Wi-Fi picker (see ShowPopupResult). With service type 0 the button does nothing.
            	if(m_nServiceType == 1) {
					boolean buse = CommonDef.IsNetworkAvailable(ActyTrafficShInfo.this);
					if(buse) {
						requestTconTraffic();
					}else {
						ShowDialog(INAVI_NETWORK_UNAVAILABLE,null,null);
					}
            	}else if(m_nServiceType == 2){
            		if(m_bVaildYear) {
	            		// Passes the current settings so the picker opens at them; the answer
	            		// returns through onActivityResult with TRAFFICSTATSTIME_SETTING.
	            		Intent intent = new Intent(getApplicationContext(),ActyTrafficStatsTimeSet.class);
	            		intent.putExtra("StatCurrentTime", m_bStatCurrentTime);
	            		intent.putExtra("STATYEAR", m_nYear);
	            		intent.putExtra("STATMONTH", m_nMonth);
	            		intent.putExtra("STATDATE", m_nDay);
	            		intent.putExtra("STATHOUR", m_nHour);
	            		intent.putExtra("STATMINUTE", m_nMinute);
	            		
	    				startActivityForResult(intent, TRAFFICSTATSTIME_SETTING);
            		}else {
            			ShowDialog(INAVI_TPEGSTAT_VALIDYEAR,"통계 데이터가 유효하지 않습니다.",null);
            		}
            	}
            } 
        }); 
    }

	/**
	 * Starts the real-time chain: command 1 is requested here, and when it returns 1000
	 * ProcMsgHandler requests command 2, whose 2000 triggers the map load. Both finish flags are
	 * reset so flags left from an earlier run do not hide the cursor early.
	 */
	private void requestTconTraffic() {
		//Finish Event
		m_bRTMRecvFinish = false;
		m_bCTTRecvFinish = false;
		NaviPopupMgr.ShowWaitCursor(ActyTrafficShInfo.this, "교통정보 수신 중입니다");
		TCONAdmin.getInstance().RequestTCON(1, m_handlerTCONReceiveFinishEvent);
	}

	/**
	 * Requests statistical traffic as command 3, with a standard time in epoch seconds or -1 for
	 * the current time; the choice follows m_bStatCurrentTime, not the arguments.
	 */
	private void requestStatTraffic(int nYear, int nMonth, int nDay, int nHour, int nMinute) {
		//Finish Event
		m_bRTMRecvFinish = false;
		m_bCTTRecvFinish = false;
		NaviPopupMgr.ShowWaitCursor(ActyTrafficShInfo.this, "교통정보 수신 중입니다");
		int nStdTime;
		
		if(m_bStatCurrentTime){
			nStdTime = -1;
		}else{
			if(m_lGmtCalendar != null){
				// Calendar months are 0-based, so month 3 is passed as 2; seconds are zeroed, and
				// integer division by 1000 drops any leftover milliseconds, e.g. 123456789 ms
				// becomes 123456 s, narrowed to int.
				m_lGmtCalendar.set(nYear, nMonth-1, nDay, nHour, nMinute, 0);
				long lStatSecondTime = m_lGmtCalendar.getTimeInMillis()/1000;
				nStdTime = (int)lStatSecondTime;
			}else{
				nStdTime = -1;	
			}
		}
		TCONAdmin.getInstance().RequestTCON(new CTCONObject(3, nStdTime, m_handlerTCONReceiveFinishEvent));
	}
    
    /**
     * Each zoom button changes the view's zoom and redraws; enabling and disabling the buttons is
     * left to SettingZoomInOutBnt.
     */
    private void SettingZoomInOut() {
    	//ZoomIn Button
    	m_ZoomInBtn = (Button) findViewById(R.id.zoominBtn);
    	m_ZoomOutBtn = (Button) findViewById(R.id.zoomoutBtn);
    	
    	m_ZoomInBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				m_trafficshview.ZoomIn();
				m_trafficshview.UpdateTrafficView();
			}
		});
    	//ZoomOut Button
    	m_ZoomOutBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				m_trafficshview.ZoomOut();
				m_trafficshview.UpdateTrafficView();
			}
		});
	}

    // 편의기능 구간 등록

	private void SettingTrafficInterest() {
		// Registration state is kept per image id; the toggle starts from it, and
		// m_bRegisterSection stays the value the click handler trusts.
		m_trafficInterest = TrafficInterest.getInstance();
		m_bRegisterSection = m_trafficInterest.IsRegisterSection(m_strImageId);

    	ToggleButton enrollBtn = (ToggleButton) findViewById(R.id.enrollBtn);
    	enrollBtn.setChecked(m_bRegisterSection);
    	if(m_typeface == null)
		{
    		m_typeface = INaviApplicationClass.getNaviTypeface(getApplicationContext(), null);
		}
    	enrollBtn.setTypeface(m_typeface);
    	
    	// ToggleButton flips its own checked state on click, so every branch sets it back
    	// explicitly to match the saved registration result.
    	enrollBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if(!m_bRegisterSection) {
					Intent i	 = getIntent();
					String depth1 = i.getStringExtra("ROADNAME_DEPTH1");
					String depth2 = i.getStringExtra("ROADNAME_DEPTH2");
					String depth3 =i.getStringExtra("ROADNAME_DEPTH3");
					
					// The road names come from the ROADNAME_DEPTH1 to DEPTH3 extras that opened
					// this screen; on any result other than SUCCESS the toggle is forced off and a
					// dialog is shown.
					int nResultVlaue = m_trafficInterest.SaveSection(m_strImageId, depth1, depth2, depth3);
					if (nResultVlaue == TrafficInterest.SUCCESS){
						m_bRegisterSection = true;
						enrollBtn.setChecked(m_bRegisterSection);
					}else{
						enrollBtn.setChecked(false);
						ShowDialog(INAVI_TRAFFIC_INTEREST_ERR,"등록구간 추가는 30개미만 가\n능합니다. 삭제 후 다시 시\n도하여 주십시오",null);
					}
				}else {
					// If deletion fails, the flag stays true and the toggle is re-checked.
					if(m_trafficInterest.DeleteSection(m_strImageId)) {
						m_bRegisterSection = false;
					}
					enrollBtn.setChecked(m_bRegisterSection);
				}
				
			}
		});
    
	}
    
    //ZoomIn/Out Button Change
    public void SettingZoomInOutBnt() {
    	
    	// Returns early when the buttons are not bound yet or were cleared in onDestroy; otherwise
    	// each button is enabled only while the view can still zoom that way.
    	if (m_ZoomInBtn == null || m_ZoomOutBtn == null)
    		return;

    	boolean isZoomIn = m_trafficshview.possibleZoomIn();
    	boolean isZoomOut = m_trafficshview.possibleZoomOut();

    	m_ZoomInBtn.setEnabled(isZoomIn);
    	m_ZoomOutBtn.setEnabled(isZoomOut);
    }
    
	/**
	 * Reads the first record of the valid-year file: two little-endian unsigned 16-bit values, a
	 * start year Y and a year count N. The usable range is Y+1 to Y+N-2, e.g. N=5 gives Y+1 to
	 * Y+3. The result is true only when N exceeds 2 and the current year lies in that range; any
	 * exception returns false.
	 */
	private boolean SetValidYear() {
		boolean bSetValidYear = false;
		int check_year = -1;
		int check_year_num = -1;//년수
		String m_strAppInPath = NaviDataController.getPath("MAP_TPEGSTAT_VALIDYEAR");
		if(m_strAppInPath == "") 
			return bSetValidYear;
		DataInputStream datainputst;
		try 
		{
			datainputst =  new DataInputStream(new FileInputStream(m_strAppInPath));
			
			if(datainputst != null)
			{
				// The whole file is read into one buffer sized by available(); a file shorter than
				// four bytes makes getShort throw, which the generic catch turns into false.
				int nMaxSize = datainputst.available();
				
				byte rBuffer[] = new byte[nMaxSize]; 
				datainputst.read(rBuffer);
				
				if (ByteBuffer.allocate(nMaxSize)!=null)
				{
					ByteBuffer readBytebuffer = ByteBuffer.wrap(rBuffer); 
					readBytebuffer.order(ByteOrder.LITTLE_ENDIAN);
					int maxSize = rBuffer.length;
					int rsize = 0;
					while(rsize < maxSize)
					{
						short tmpcheck_year = readBytebuffer.getShort();
						rsize += 2;
						check_year = CommonDef.Short2UnsignedShort(tmpcheck_year);
						
						short tmpcheck_year_num = readBytebuffer.getShort();
						rsize += 2;
						check_year_num = CommonDef.Short2UnsignedShort(tmpcheck_year_num);

						// only the first record is read
						break;
					}
					readBytebuffer.clear();
				}
				datainputst.close();
			}
			
			// With an empty file the loop never runs and both values stay -1, giving bounds 0 and
			// -4 and a false result.
			m_nMinYear = check_year + 1;
			m_nMaxYear = check_year + check_year_num - 1;
			m_nMaxYear = m_nMaxYear - 1;
			
			if(check_year_num > 2) {
				if(m_nMinYear <= m_nCurYear && m_nMaxYear >= m_nCurYear) {
					bSetValidYear = true;
				}else {
					bSetValidYear = false;
				}
			}else {
				bSetValidYear = false;
			}
			
		}
		catch (FileNotFoundException e) 
		{
		} 
		catch (IOException e) 
		{
		}
		catch (Exception e)
		{}
		return bSetValidYear;
	}
    
    /**
     * Inclusive range check on a chosen year; when either bound is negative it accepts any year,
     * e.g. with bounds 0 and -4 from an empty file it returns true.
     */
    private boolean CheckVaildYear(int nSettingYear) {
    	if(m_nMinYear < 0 || m_nMaxYear < 0) {
    		return true;
    	}else {
    		if(m_nMinYear <= nSettingYear && m_nMaxYear >= nSettingYear) {
    			return true;
    		}else {
    			return false;
    		}
    	}
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	  super.onConfigurationChanged(newConfig);
    	 
    	  int orientation = newConfig.orientation;
    	  int keyboardHidden = newConfig.keyboardHidden;
	}

    
    @Override
    protected void finalize() throws Throwable {
    	super.finalize();
    }
    
    /**
     * The worker receiver is registered here and unregistered in onPause, so worker results are
     * handled only while the screen is in the foreground; a load still flagged as pending starts
     * here.
     */
    protected void onResume() {
    	super.onResume();
    	itfWrk = new IntentFilter("com.pritabex.i3dlite.RES_FROM_WORKER");
 		_mWTrecv = new mWorkerThreadRecv();
 		registerReceiver(_mWTrecv, itfWrk, Context.RECEIVER_NOT_EXPORTED);
 		
    	if(m_bUpdateTrafficInfo) {
    		UpdateTrafficShInfo();//Update Map
    	}
    	m_trafficshview.SetNoNeedDraw(false);
    	m_trafficshview.invalidate();
    }
    
    protected void onPause() {
    	super.onPause();

    	// Dropping the future makes ProcWorkerResponse return early for any result still in
    	// flight.
    	m_ftTest=null;
		NaviPopupMgr.HideWaitCursor();
		if (_mWTrecv != null){
			unregisterReceiver(_mWTrecv);
        	_mWTrecv = null;
		}
		m_trafficshview.SetNoNeedDraw(true);
    }
    
    /**
     * Saves the statistical date and time to NaviDataController so the next onCreate restores them
     * instead of using the current time.
     */
    protected void onDestroy() {
    	m_trafficshview = null;
    	m_trafficshinfo = null;
    	m_lGmtCalendar = null;
    	m_trafficProc = null;
    	m_ZoomInBtn = null;
    	m_ZoomOutBtn = null;
    	
		NaviDataController.SetStatYear(m_nYear);
		NaviDataController.SetStatMonth(m_nMonth);
		NaviDataController.SetStatDay(m_nDay);
		NaviDataController.SetStatHour(m_nHour);
		NaviDataController.SetStatMinute(m_nMinute);
    	super.onDestroy();
    	finish();
    }
    
    /**
     * resultCode is the dialog id, and the pressed button is read from NaviPopupMgr. Only the
     * network dialog acts on it, opening the Wi-Fi picker on the positive button, and every case
     * ends with SetEndPopup for that id.
     */
    private void ShowPopupResult(int resultCode)
	{
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		switch(resultCode)
		{
		case INAVI_NETWORK_UNAVAILABLE:
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE) {
				Intent gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
				startActivity(gpsOptionIntent);
			}
			break;
		case INAVI_TPEGMBCMAP_NOLOADINGFILE:
			break;
		case INAVI_TRAFFIC_INTEREST_ERR:
			break;
		case INAVI_TPEGSTAT_VALIDYEAR:
		default:
			break;
		}
		NaviPopupMgr.SetEndPopup(resultCode);

    }
    
    /**
     * Popup results and the time-setting result share this callback and are told apart by request
     * code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == IntentCodeDef.ACTY_POPUP)
		{
			ShowPopupResult(resultCode);
		}
		else
		{
		switch(requestCode){
		case TRAFFICSTATSTIME_SETTING:
			if(resultCode == RESULT_OK){
				// Missing extras default to "not changed" and "current time", so a result without
				// extras changes nothing.
				boolean bModifyChange = data.getBooleanExtra("ModifyChange",false);
				boolean bCurrentTime = data.getBooleanExtra("CurrnetTime",true);
				int nYear = data.getIntExtra("YEAR", 0);
				int nMonth = data.getIntExtra("MONTH", 0);
				int nDay = data.getIntExtra("DATE", 0);
				int nHour = data.getIntExtra("HOUR", 0);
				int nMinute = data.getIntExtra("MINUTE", 0);
				
				if(bModifyChange) {
					// m_bStatCurrentTime is assigned before requestStatTraffic because that method
					// reads it to choose between -1 and the given time; the stored fields change
					// only after the year passes CheckVaildYear.
					if(CheckVaildYear(nYear)) {
						m_bStatCurrentTime = bCurrentTime;
						requestStatTraffic(nYear, nMonth, nDay, nHour, nMinute);
						m_nYear  = nYear;
						m_nMonth  = nMonth;
						m_nDay   = nDay;
						m_nHour   = nHour;
						m_nMinute = nMinute;
					}else
					{
						ShowDialog(INAVI_TPEGSTAT_VALIDYEAR, "설정한 통계 기준 시각이 유효하지 않습니다.", null);
					}
				}
			}
			break;                   
		}
		}
	} 
    
	/**
	 * The network dialog has two buttons and a message from resources; the others show the
	 * caller's message with one button. Id 0 and unknown ids show nothing.
	 */
	public void ShowDialog(int id, String message, String reserved) 
	{
		switch(id)
		{
		case INAVI_NETWORK_UNAVAILABLE: 
			{
			String strMsg = (String) getResources().getText(R.string.Network_Unavailable)	;
            PopupItem pItem = new PopupItem();
            pItem.SetData("안내", strMsg, "예", "아니요", INAVI_NETWORK_UNAVAILABLE );
            NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
			}
		case INAVI_TPEGMBCMAP_NOLOADINGFILE:
			{
	        PopupItem pItem = new PopupItem();
	        pItem.SetData("안내", message, "확인", INAVI_TPEGMBCMAP_NOLOADINGFILE );
	        NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
			}
		case INAVI_TRAFFIC_INTEREST_ERR:
			{
			PopupItem pItem = new PopupItem();
	        pItem.SetData("안내", message, "확인", INAVI_TRAFFIC_INTEREST_ERR );
	        NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
			}
		case INAVI_TPEGSTAT_VALIDYEAR:
			{
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", message, "확인", INAVI_TPEGSTAT_VALIDYEAR);
	        NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP, pItem, NaviPopupMgr.SYNC_TYPE_NONE);
			break;
			}
		case 0:
		default:
			
			break;
		}
	}
    /**
     * Submits the traffic worker through the application and keeps its Future for
     * mWorkerThreadRecv; the data arrives by broadcast, not by the return value, which is always
     * true.
     */
    private boolean UpdateTrafficShInfo() {
    	
    	if(!m_bInitTrafficInfo) {
			NaviPopupMgr.ShowWaitCursor(ActyTrafficShInfo.this, "교통정보 수신 중입니다");
    	}

		INaviApplicationClass inaviApp = (INaviApplicationClass) getApplication();
		
		// Before the first successful load, each call closes the TrafficShInfoLoader singleton
		// when a worker exists and builds a fresh worker for m_strImageId; after that, the same
		// worker object is resubmitted.
		if(m_trafficProc == null || !m_bInitTrafficInfo) {
			if(m_trafficProc != null) {
				TrafficShInfoLoader iTrafficShInfoLoader = TrafficShInfoLoader.getInstance();
				iTrafficShInfoLoader.Close();
			}
			m_trafficProc = null;
			m_trafficProc = new WorkTafficShInfo<TrafficShInfo>(WorkerType.WORKER_TYPE_TRAFFICSHINFO,m_strImageId);
		}

		m_ftTest=inaviApp.AddProc(m_trafficProc); 
		return true;
    }
    
    /**
     * On success it refreshes the explanation time, redraws and marks the first load done; with no
     * data or no view it shows the loading-error dialog. The pending flag is cleared in both
     * cases, so onResume does not retry.
     */
    private void ProcessTrafficShInfo() {
    	
    	if(m_trafficshinfo != null && m_trafficshview != null) {
    		SettingExplainTrafficInfoUI();
			m_trafficshview.UpdateTrafficView();
			m_bInitTrafficInfo = true;
    	}else {
    		String strMessage = "교통정보 요약맵 파일을 정상적으로 로딩할 수 없습니다.";
    		ShowDialog(INAVI_TPEGMBCMAP_NOLOADINGFILE, strMessage, null);
    	}
    	m_bUpdateTrafficInfo = false;
    }
    
	 /**
	  * Receives worker results broadcast with the RES_FROM_WORKER action and the WRK_TYPE and
	  * TASK_ID extras; a missing extra reads as -1 and stops all handling.
	  */
	 public class mWorkerThreadRecv extends BroadcastReceiver
	 {
			@Override
			public void onReceive(Context context, Intent intent)
			{
				int nWrkType = intent.getIntExtra("WRK_TYPE", -1);
				int nTaskID  = intent.getIntExtra("TASK_ID", -1);
				// Every valid broadcast, whatever its worker type, first sends a received message
				// to the main message handler.
				if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0 && nWrkType != -1 && nTaskID != -1)
				{
					//받자마자 statusbar 실행
					
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_MAIN);
					msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_RECEIVED);
					msg.setMsgVal1(nWrkType);
					msg.setMsgVal2(nTaskID);	
					NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
				}
				if (intent.getAction().compareTo("com.pritabex.i3dlite.RES_FROM_WORKER") == 0)
				{
					// The show message and the response are processed only when no earlier
					// broadcast is still being handled here.
					if(bIsWrkActive==false)
					{
					if (nWrkType != -1 && nTaskID != -1)
					{
						bIsWrkActive = true;
				
						NaviMessage msg = new NaviMessage();
						msg.setReqModule(NaviMessage.MSG_MAIN);
						msg.setMsgType(NaviMsgType.MAIN_MSG_CHANGE_WORKER_MSG_STAT_SHOW);
						msg.setMsgVal1(nWrkType);
						msg.setMsgVal2(nTaskID);
						NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
						
						ProcWorkerResponse(nWrkType,nTaskID);
						bIsWrkActive = false;
					}
					}
				}
			}
			public void ProcWorkerResponse(int nWorkerType, int nTaskId)
			{	
				// Only the traffic worker type reads the future and updates the view. Other types
				// are ignored here.
				if( nWorkerType == WorkerType.getIndex(WorkerType.WORKER_TYPE_TRAFFICSHINFO))
					{
					ResultData<TrafficShInfo> result;
					try 
					{
						if(m_ftTest == null)
						{
							return;
						}
						// get() blocks the calling thread until the task completes. On an
						// exception m_trafficshinfo and m_ftTest are cleared.
						result = m_ftTest.get();
						m_trafficshinfo = result.GetResultData();
						m_ftTest = null;
					} 
					catch (InterruptedException | ExecutionException e) 
					{
						m_trafficshinfo = null;
						m_ftTest = null;
					}
				// Reached after success or failure; with null data ProcessTrafficShInfo shows the
				// loading-error dialog. The early return above skips both this call and the cursor
				// hide.
				NaviPopupMgr.HideWaitCursor();
				ProcessTrafficShInfo();
				}
			}
	 }
	 
	 /**
	  * The last loaded data: null before the first load, after a failed load and after onDestroy.
	  */
	 public TrafficShInfo GetTrafficShInfo() {
		 return m_trafficshinfo;
	 }
	 
	 /**
	  * Looks up the typeface on each call rather than using the m_typeface cached by
	  * SettingTrafficInterest.
	  */
	 public Typeface GetDefaultFont() {
		 return INaviApplicationClass.getNaviTypeface(getApplicationContext(), null);
	 }
	 
	private void InitHandlerForFinishEvent() {

		// Handler() binds to the looper of the thread running onCreate, so TCON results are
		// processed on that thread.
		m_handlerTCONReceiveFinishEvent = new Handler()
		{
			public void handleMessage(Message msg)
			{
				ProcMsgHandler(msg);
			}
		};
	}
	
	/**
	 * Dispatches a TCON result: msg.what is the command number and the bundle's TCON_RETURN_CODE
	 * is the result. Always returns true.
	 */
	protected boolean ProcMsgHandler(Message msg)
	{
		int commandId = msg.what;

		int nRet = msg.getData().getInt("TCON_RETURN_CODE");
		switch(nRet)
		{
			// Return codes 10001 and 19999 are handled the same way for any command: a
			// notification carrying 10001 goes through UIActivity and the wait cursor is hidden.
			case 10001:
				{
					NaviMessage msgN = new NaviMessage();
					msgN.setReqModule(NaviMessage.MSG_MAIN);
					msgN.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
					msgN.setMsgVal2(10001);
					UIActivity.SendNaviMessage(msgN);
					
					NaviPopupMgr.HideWaitCursor();
				}
				break;
			case 19999:
				{
					NaviMessage msgN = new NaviMessage();
					msgN.setReqModule(NaviMessage.MSG_MAIN);
					msgN.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
					msgN.setMsgVal2(10001);
					UIActivity.SendNaviMessage(msgN);

					NaviPopupMgr.HideWaitCursor();
				}
				break;
			default:
			{
				Log.d("TconAuthDel", "Return Code : " + nRet);

				switch(commandId)
				{
				// Success of command 1 chains into command 2. The cursor is hidden here only if
				// command 2 had already finished, which the reset in requestTconTraffic normally
				// rules out, so it stays up until command 2 answers.
				case 1:
					if(nRet == 1000){
						m_bCTTRecvFinish = true;
						//RTM 요청
						TCONAdmin.getInstance().RequestTCON(2, m_handlerTCONReceiveFinishEvent);
						if(m_bRTMRecvFinish){
							NaviPopupMgr.HideWaitCursor();
						}
					}else if(nRet == 1001){
						NaviPopupMgr.HideWaitCursor();
					}
					break;
				case 2:
					// Success of command 2 sends a notification with values 2 and 2000 to the main
					// handler, then starts the map load; ProcWorkerResponse hides the cursor when
					// that load completes.
					if(nRet == 2000){
						m_bRTMRecvFinish = true;

						NaviMessage msgRtmRecvComplete = new NaviMessage();
						msgRtmRecvComplete.setReqModule(NaviMessage.MSG_MAIN);
						msgRtmRecvComplete.setMsgType(NaviMsgType.MAIN_MSG_TCON_RECV_NOTIFY_TO_MAINTHREAD);
						msgRtmRecvComplete.setMsgVal1(2);
						msgRtmRecvComplete.setMsgVal2(2000);
						NaviDataController.getMsgHandler().ProcessNaviMessage(msgRtmRecvComplete);

						//Show Traffic View

						m_bUpdateTrafficInfo = true;
						UpdateTrafficShInfo();
					}else if(nRet == 2001){
						NaviPopupMgr.HideWaitCursor();
					}
					break;
				case 3:
					
					// Success of command 3 starts the map load; return codes not listed in this
					// method are only logged and leave the cursor shown.
					if(nRet == 3000){
						m_bUpdateTrafficInfo = true;
						UpdateTrafficShInfo();
						
					}else if(nRet == 3001){
						NaviPopupMgr.HideWaitCursor();
					}

					break;
				default:
					break;
				}
			}
			break;
		}

		return true;
	}
    
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
    	return false;
    }
}
