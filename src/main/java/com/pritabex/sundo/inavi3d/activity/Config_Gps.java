/*
 * Shows a live GPS status list: a GPS-type row plus four rows for status, local time, speed and
 * accuracy. A timer refreshes the rows on the UI thread, first after 1 s and then every 900 ms. An
 * init button sends a Bluetooth GPS reset message and disables itself. Under the external-GPS
 * label, the timer re-enables it only after SLEEP_CNT ticks and a received status. A five-tap
 * sequence of list positions, with no gap over 3 s, starts or stops log collection. On back, the
 * button's disabled flag is returned to the caller.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class Config_Gps extends ListMainActivity  {	
	/**
	 * Next slot of m_nInputKey to fill. It goes back to 0 after five taps or after a pause of more
	 * than 3 s.
	 */
	private int m_nKeyIndex = 0;
	/**
	 * Time in milliseconds of the previous list click, used to detect the 3 s pause.
	 */
	private long m_nPrevSecond = 0;
	// Sequences of clicked list positions that start / stop log collection
	private final int[] m_nLogSaveStartKey = { 0, 0, 4, 4, 2 };
	private final int[] m_nLogSaveStopKey = { 4, 4, 0, 0, 2 };
	/**
	 * Positions of the last five taps. The whole array is compared against the start and stop
	 * sequences.
	 */
	private final int[] m_nInputKey = { -1, -1, -1, -1, -1 };
	/**
	 * Timer ticks counted while the init button stays disabled under external GPS. It is static,
	 * so every instance shares one count.
	 */
	static int bcnt = 0;
	/**
	 * At the 900 ms timer period, 10 ticks keep the button disabled for roughly 9 s at least.
	 */
	public final int SLEEP_CNT = 10;

	@Override
	protected void onDestroy() {

		super.onDestroy();

		// Stops further scheduled runs of task, which would otherwise keep updating this
		// activity's list.
		toggleTimer.cancel();
		toggleTimer = null;
		task = null;
	}

	@Override
	public void onBackPressed() {
		Intent intent = getIntent();
		// True when the init button was left disabled, so the caller can pass the flag back the
		// next time it opens this page.
		intent.putExtra("ClickInitGPSBtn", m_bClickInitGPSBtn);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
	private TextView m_tvText_ = null;
	private ImageView m_ivIcon_ = null;
	private boolean m_bClickInitGPSBtn = false;

	private boolean m_bUseBTGPS = false;
	LinearLayout m_btnInit = null;
	String m_strUSEGPSInfo = "";
	Timer toggleTimer = new Timer(); 

	/**
	 * Runs on the Timer thread and posts its work to the UI thread, because it changes m_orders
	 * and the adapter.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			runOnUiThread(new Runnable() {	
				@Override
				public void run() {
					// Row 0 always holds the GPS-type label.
					m_orders.get(0).Value = m_strUSEGPSInfo;
					GpsValue[] gv = SetGpsInfo();
					if (gv != null) {
						// Rows 1-4 are missing when no GPS info was available at onCreate.
						if (m_orders.size() < 5) {
							m_orders.add(gv[0]);
							m_orders.add(gv[1]);
							m_orders.add(gv[2]);
							m_orders.add(gv[3]);
						}
						m_orders.get(1).Value = gv[0].Value;
						m_orders.get(2).Value = gv[1].Value;
						m_orders.get(3).Value = gv[2].Value;
						m_orders.get(4).Value = gv[3].Value;
						// Example: ticks 1 to 10 raise bcnt to 10. The next tick whose status row
						// shows the received string resets bcnt to 0 and re-enables the button.
						// Until that status appears, bcnt stays at 10.
						if( m_strUSEGPSInfo.compareTo("외부 GPS 사용중") == 0 )
						{
							if( m_btnInit != null && m_btnInit.isClickable() == false && bcnt < SLEEP_CNT )
							{
								bcnt = bcnt + 1;
							}else if( m_btnInit != null && m_btnInit.isClickable() == false && bcnt >= SLEEP_CNT && gv[0].Value.compareTo("수신") == 0 ){
								bcnt = 0;
								SetInitGPSBtn(true);
							}
						}
					}
					// Redraws the list, because the rows were changed in place.
					m_adapter.notifyDataSetChanged();
				}
			});
		}
	};

    View.OnClickListener mBtnInitClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Ignores clicks while the button is disabled.
			if (m_btnInit.isClickable() && m_btnInit.isEnabled()) {
				// Disabling first sets m_bClickInitGPSBtn to true before the reset request goes
				// out. The timer turns the button back on later.
				SetInitGPSBtn(false);
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MAIN);
				msg.setMsgType(NaviMsgType.MAIN_MSG_GPS_RESET_BT);
				UIActivity.SendNaviMessage(msg);
			}
		}
    };
	
	public Config_Gps() {
		// The adapter cannot be built here; onCreate builds it once resources and layout exist.
		m_orders = new ArrayList<GpsValue>();
		m_adapter = null;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        // Must run before SetInitGPSBtn, which does nothing until update has found the button
        // views.
        update();

        boolean bUseBTGPS = getIntent().getBooleanExtra("UseBTGPS", false);
        
        {
            String strTemp = "";
            if( bUseBTGPS )
            {
                strTemp = "외부 GPS 사용중";
            }
            else
            {
                strTemp = "내부 GPS 사용중";
            }
            
            m_strUSEGPSInfo = strTemp;
            GpsValue InOutGPS = new GpsValue("GPS종류", m_strUSEGPSInfo, getResources().getDrawable(R.drawable.icon_gps1));
            m_orders.add(InOutGPS);
        }


        // With no GPS info, only row 0 exists; the timer adds the other four rows once info
        // arrives.
        GpsValue[] gv = SetGpsInfo();
        if (gv != null) {
	        m_orders.add(gv[0]);
	        m_orders.add(gv[1]);		        
	        m_orders.add(gv[2]);
	        m_orders.add(gv[3]);		        
        }
        m_bClickInitGPSBtn = getIntent().getBooleanExtra("ClickInitGPSBtn", false);

		// If the button was disabled on the last visit and the status is not received, it stays
		// disabled even with external GPS.
		if( m_bClickInitGPSBtn && gv != null && gv[0].Value.compareTo("미수신") == 0 ) 
			bUseBTGPS = false;
		
        SetInitGPSBtn(bUseBTGPS);

        
        m_adapter = new GpsValueAdapter(Config_Gps.this, R.layout.row_twotext_for_gps_h, m_orders);  
        setListAdapter(m_adapter);
        
        toggleTimer.schedule(task,1000,900);
    }

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		long nCurrentSecond = System.currentTimeMillis();

		// A pause of more than 3000 ms restarts the sequence at slot 0.
		if( (nCurrentSecond - m_nPrevSecond) > 3000 )
			m_nKeyIndex = 0;

		m_nPrevSecond = nCurrentSecond;
		m_nInputKey[m_nKeyIndex] = position;

		m_nKeyIndex++;

		// After five taps the index resets whatever the result, so a wrong sequence simply starts
		// over.
		if( m_nKeyIndex >= m_nInputKey.length )
		{
			// Taps on positions 0,0,4,4,2 start collection, and 4,4,0,0,2 stop it. Position 4
			// exists only while the GPS rows are present.
			boolean bStartCompare = Arrays.equals(m_nInputKey, m_nLogSaveStartKey );
			boolean bStopCompare = Arrays.equals(m_nInputKey, m_nLogSaveStopKey );

			if( bStartCompare == true )
			{
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MMC);
				msg.setMsgType(NaviMsgType.MMC_MSG_LOG_COLLECT_START);
				UIActivity.SendNaviMessage(msg);

				Toast.makeText(this, "Log Collect Start !!!", Toast.LENGTH_SHORT).show();
			}
			else if( bStopCompare == true )
			{
				NaviMessage msg = new NaviMessage();
				msg.setReqModule(NaviMessage.MSG_MMC);
				msg.setMsgType(NaviMsgType.MMC_MSG_LOG_COLLECT_STOP);
				UIActivity.SendNaviMessage(msg);

				Toast.makeText(this, "Log Collect Stop !!!", Toast.LENGTH_SHORT).show();
			}
			m_nKeyIndex = 0;
		}
	}

	/**
	 * Inflates the layout and binds the init button's views again. It also runs on orientation
	 * change, which replaces m_btnInit, m_ivIcon_ and m_tvText_.
	 */
	public void update()
	{
        setContentView(R.layout.gps_page);
        ((TextView)findViewById(R.id.title_text)).setText("GPS정보");

        m_btnInit = (LinearLayout)findViewById(R.id.btnInit);
		m_btnInit.setBackgroundColor(0x00000000);		
		m_btnInit.setBackgroundResource(R.drawable.menu_btn_bg);	
		m_btnInit.setOnClickListener(mBtnInitClickListener);
		m_ivIcon_ = (ImageView)m_btnInit.findViewById(R.id.ivIcon);
		m_tvText_ = (TextView)m_btnInit.findViewById(R.id.tvText);
		
		if(m_ivIcon_ != null){
			m_ivIcon_.setImageResource(R.drawable.img_ico_trafficupdate);
		}

		if(m_tvText_ != null){
	    	m_tvText_.setText("외부 GPS 초기화");
		}
	}

	/**
	 * Enables or dims the init button. m_bClickInitGPSBtn is set to the opposite of bUseBTGPS. If
	 * any view is missing, nothing changes, including m_bUseBTGPS, which onConfigurationChanged
	 * reapplies.
	 */
	private void SetInitGPSBtn(boolean bUseBTGPS)
	{
		if (m_tvText_ != null && m_ivIcon_ != null && m_btnInit != null) {
			if (bUseBTGPS) 
			{
				m_ivIcon_.setAlpha(255);
				m_btnInit.setClickable(true);		
	        	m_btnInit.setEnabled(true);
        	    m_bClickInitGPSBtn = false;
			} 
			else 
			{
				m_ivIcon_.setAlpha(20);
				m_btnInit.setClickable(false);		
	        	m_btnInit.setEnabled(false);
				m_bClickInitGPSBtn = true;
			}
			m_bUseBTGPS = bUseBTGPS;
		}
	}

	/**
	 * One list row. The outer class writes Value directly on each timer tick.
	 */
	class GpsValue {
		private String Name;
		private String Value; 
		public Drawable image; 
		
		public GpsValue(String _Name, String _Number, Drawable _image) 
		{ 
			Name = _Name; 
			Value = _Number; 			
			image = _image;
		}
		public String getName() { return Name; }
		public String getValue() { return Value; }
		public Drawable getImage() { return image; }             
	}
	
	
	GpsValueAdapter m_adapter;
	ArrayList<GpsValue> m_orders = new ArrayList<GpsValue>();
	
	/**
	 * Wraps the same m_orders list, so changes made by the timer show up after
	 * notifyDataSetChanged.
	 */
	private class GpsValueAdapter extends ArrayAdapter<GpsValue> {

		private ArrayList<GpsValue> items;
		ViewHolder holder;
		int nTextViewResID;

		public GpsValueAdapter(Context context, int textViewResourceId, ArrayList<GpsValue> items) {
				super(context, textViewResourceId, items);
				this.items = items;
				nTextViewResID = textViewResourceId;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new row gets a ViewHolder stored as its tag; a recycled row reuses its tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(nTextViewResID, null);
				
				holder = new ViewHolder();
				v.setTag(holder);
				
				// item icon
				holder.m_icon = (ImageView)v.findViewById(R.id.img);
				// item 이름
				holder.m_strName = (TextView)v.findViewById(R.id.ltext);
				// item 값
				holder.m_strValue = (TextView)v.findViewById(R.id.rtext);				
				
			}
			else {
				holder = (ViewHolder)v.getTag();
			}
			
			GpsValue gv = items.get(position);
			if (gv != null) {
					// ICON
					if(holder.m_icon != null) {
						holder.m_icon.setBackgroundDrawable(gv.getImage());
					}
					// Name
					if(holder.m_strName != null) {
						holder.m_strName.setText(gv.getName());                            
					}                                
					// Value
					if(holder.m_strValue != null) {
						holder.m_strValue.setText(gv.getValue());
					}
			}
			return v;
		}
	}
	static class ViewHolder {
	    ImageView m_icon;
	    TextView m_strName;
	    TextView m_strValue;
	    Button m_btnReset;
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Zero-pads a value to two digits, for example 7 becomes "07" and 12 stays "12".
	 */
	private String AddO(int nTime) {
		String strTime;
		if( nTime < 10 ) {
			strTime = "0" + Integer.toString(nTime);
		}
		else {
			strTime = Integer.toString(nTime);
		}
		return strTime;
	}
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
        // Rebuilds the layout, then restores the button state from m_bUseBTGPS, because the new
        // views start in their default state.
        if(newConfig.orientation==Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation==Configuration.ORIENTATION_PORTRAIT)
        {
			update();
			SetInitGPSBtn(m_bUseBTGPS);			
        }
	}
	/**
	 * Returns null when no GPS info exists. Otherwise returns four rows in order: status, time,
	 * speed and accuracy.
	 */
	private GpsValue[] SetGpsInfo() {
		GpsValue[] gv = new GpsValue[4];
		GPSInfo gi = NaviDataController.GetCurGpsInfo();
		if (gi == null) {
			gv = null;
		} else {
			String strStatus;
			// Any gpsStatus above 0 counts as received.
			if( gi.gpsStatus > 0) {
				strStatus = "수신";
			}
			else {
				strStatus = "미수신";
			}
			gv[0] = new GpsValue("GPS상태", strStatus, getResources().getDrawable(R.drawable.icon_gps1));
			
			Short shTime = gi.UTC_hh;
			Short smTime = gi.UTC_mm;
			Short ssTime = gi.UTC_ss;

			// UTC to KST (+9h)
			int nhTime = (shTime+9) % 24;
			int nmTime = smTime;
			int nsTime = ssTime;

			String strhTime = AddO(nhTime);
			String strmTime = AddO(nmTime);
			String strsTime = AddO(nsTime);			
			
			String timeStr = strhTime + ":"+ strmTime + ":" + strsTime;
			gv[1] = new GpsValue("시간", timeStr, getResources().getDrawable(R.drawable.icon_gps2));

			// SpeedK is divided by 10 before the km/h label is added.
			float fSpeedK = gi.SpeedK / 10;
			String GpsSppedK = Float.toString(fSpeedK) + " km/h";
			gv[2] = new GpsValue("속도", GpsSppedK, getResources().getDrawable(R.drawable.icon_gps3));

			// Float division, for example nAccuracy 57 gives 5.7 meter.
			float fAccuracy = (float)gi.nAccuracy / (float)10;
			String StrAccuracy = Float.toString(fAccuracy) + " meter";
			gv[3] = new GpsValue("거리오차범위", StrAccuracy, getResources().getDrawable(R.drawable.icon_gps4));
		}
		return gv;
	}
}
