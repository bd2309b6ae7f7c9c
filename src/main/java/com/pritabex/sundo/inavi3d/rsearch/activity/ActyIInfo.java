/*
 * Shows a titled list of name and value rows, filled either from the native search adapter's text
 * records for one result or from parcelable lists in the launching intent. onCreate keeps the
 * screen on and may raise window brightness. It then runs initData, initTitle and initList in that
 * order, because the title and the list adapter read fields that initData fills. On every resume
 * the static Resume sends a screen-on message, may lock landscape orientation and sets window
 * brightness from the time of day or the system's manual level.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviSearchAdapter;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;
import com.pritabex.sundo.inavi3d.rsearch.object.EtcInfoObj;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.UnitedSchListInfo;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;

public class ActyIInfo extends Activity
{
    private String m_strTitle = null;
	private boolean m_isRSearch = false;
	ListView m_iInfoList = null;
	IInfoListAdapter m_adapter = null;
	/**
	 * Rows handed to the list adapter; stays null when there is no intent, so the adapter then
	 * receives null.
	 */
	ArrayList<DetailInfoObj> m_arrInfos = null; 
	
	/**
	 * Last brightness mode read from system settings; it is static, so every instance and every
	 * call to Resume overwrites the same value.
	 */
	private static int m_beforeBrightnessMode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// In automatic mode the window overrides system brightness with 0.8 until onResume picks a
		// time-based level; in other modes the window keeps its default.
		if(getBrightnessMode(this) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
		{
			m_beforeBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			Window window = getWindow();
			WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
			layoutParams.screenBrightness = 0.8f;
			window.setAttributes(layoutParams);
		}
		setContentView(R.layout.rsearch_r_iinfo);
		((TextView)findViewById(R.id.title_text)).setText("i 정보");
		
		initData();
		initTitle();
		initList();
	}
	
	private void initData()
	{
		Intent intent = getIntent();
		if(intent != null)
		{
			m_arrInfos = new ArrayList<DetailInfoObj>();
			
		    // "fromlocal" picks the source: true reads records from the search adapter at
		    // "INFO_INDEX", false reads parcelable lists from the extras.
		    boolean isFromLcoal = intent.getBooleanExtra("fromlocal", false);
		    
		    if( isFromLcoal )
			{
			    int index = intent.getIntExtra("INFO_INDEX", 0);
			    m_strTitle = intent.getStringExtra("INFO_TITLE");
			    NaviSearchAdapter searchAdapter = NaviDataController.getSearchAdapter();
		        
		        UnitedSchListInfo.POIInfoText[] poiInfo = searchAdapter.getUSInfoData( index );
		        
		        // Entries of type 0 give the name, the next other entry gives its value
		        String title = null;
		        String content = null;
		        // Example: record types 0,1,0,0,2 with texts A,B,C,D,E give rows A=B and D=E,
		        // because D overwrites C before any value arrives; types 1,0 also give one row,
		        // since a value seen first waits for its name.
		        for( int i = 0; i < poiInfo.length; i++)
		        {
		            if( poiInfo[i] != null )
		            {
		                if( poiInfo[i].m_nType == 0 )
		                {
		                    title = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR");
		                }
		                else
		                {
		                    content = EncodingUtils.getString(poiInfo[i].m_arrText, 0, poiInfo[i].m_arrText.length, "EUC-KR");
		                }
		                
		                if( title != null && content != null )
		                {
		                    DetailInfoObj additem = new DetailInfoObj();
		                    additem.setName(title);
		                    additem.setValue(content);
		                    m_arrInfos.add(additem);
		                    
		                    title = null;
		                    content = null;
		                }
		            }
		        }
			}
			else
			{
				m_strTitle = intent.getStringExtra("title");
				// "details" must be present, since addAll on a null list throws
				// NullPointerException; "etcs" may be absent.
				ArrayList<DetailInfoObj> arrDetails = intent.getParcelableArrayListExtra("details");
				ArrayList<EtcInfoObj> arrEtcs = intent.getParcelableArrayListExtra("etcs");
				
				m_arrInfos.addAll(arrDetails);
				
				if( arrEtcs != null )
				{
					for (EtcInfoObj data : arrEtcs)
					{
						DetailInfoObj additem = new DetailInfoObj();
						additem.setName(data.getName());
						additem.setValue(data.getValue());
						m_arrInfos.add(additem);
					}
				}
			}
		}
	}
	
	private void initTitle()
	{
		TextView tvTitle = (TextView)findViewById(R.id.tvTitle);
		tvTitle.setText(m_strTitle);
	}
	
	private void initList()
	{
		m_iInfoList = (ListView)findViewById(R.id.iinfoList);
		m_adapter = new IInfoListAdapter( this.getApplicationContext(), R.layout.rsearch_r_row_iinfo, m_arrInfos );
		m_iInfoList.setAdapter(m_adapter);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		Resume(this);
	}
	
	/**
	 * Reads the mode as a string and parses it; if the setting is absent, getString returns null
	 * and parseInt throws NumberFormatException.
	 */
	protected static int getBrightnessMode(Activity activity) {
		return Integer.parseInt(Settings.System.getString(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}

	
	protected static void Resume(Activity activity)
	{
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SCREEN_ON_OFF_BY_HOLDKEY);
		// Sends a screen on/off hold-key message with value 1 to the main module, only when a
		// message handler is set.
		msg.setMsgVal1(1);
		if(NaviDataController.getMsgHandler() != null)
			NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
		
		// Sensor landscape is forced only when the device reports port rotation as disabled (value
		// 0).
		if( 0 == INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable )
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}
		
		m_beforeBrightnessMode = getBrightnessMode(activity);
		if(m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
		{								
			GPSInfo gpsInfo = NaviDataController.GetCurGpsInfo();
			if(gpsInfo != null)
			{
				// UTC to local time (UTC+9); daytime is 08:00 to 18:19
				Short shTime = gpsInfo.UTC_hh;		
				Short smTime = gpsInfo.UTC_mm;
				int nhTime = shTime + 9;
				nhTime = nhTime % 24;
				int nmTime = smTime;
				if((nhTime > 7 && nhTime < 18)
						|| (nhTime == 18 && nmTime < 20))
				{
					Window window = activity.getWindow();
					WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
					layoutParams.screenBrightness = 0.8f;
					window.setAttributes(layoutParams);
				}
				else
				{
					Window window = activity.getWindow();
					WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
					layoutParams.screenBrightness = 0.3f;
					window.setAttributes(layoutParams);
				}
			}
			else
			{
				Window window = activity.getWindow();
				WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
				layoutParams.screenBrightness = 0.8f;
				window.setAttributes(layoutParams);
			}
		}
		else if(m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)						
		{
			// If the brightness setting is missing, this stays 0 and the window brightness becomes
			// 0.
			int nCurBright = 0;
			try {
				nCurBright = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			}
			catch (Settings.SettingNotFoundException e) {}
			
			try
			{
				Window window = activity.getWindow();
				WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
				// System brightness runs 0 to 255 and window brightness 0 to 1; for example 128
				// becomes about 0.502.
				layoutParams.screenBrightness = ((float)nCurBright / 255.0f);
				window.setAttributes(layoutParams);
			}
			catch (Exception ex) {}
		}
	}
	
}
