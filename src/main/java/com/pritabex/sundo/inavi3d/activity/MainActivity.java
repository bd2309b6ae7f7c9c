/*
 * Base activity for the app's screens. It keeps a '|'-separated back history in HistoryMgr and
 * registers itself with Reorder while alive. It also applies screen-on, orientation and brightness
 * settings through static lifecycle helpers. onCreate records the screen name; when launched with
 * bOnBackPressed, it takes the next name off the history and launches that screen with the same
 * flag, so one back press can replay several screens in turn. onBackPressed and popActivityHistory
 * trim the history, and onDestroy releases drawables, leaves Reorder and calls finish. The static
 * helpers accept any Activity and share m_beforeBrightnessMode, which Create and Resume both
 * overwrite.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.pritabex.sundo.inavi3d.HistoryMgr;
import com.pritabex.sundo.inavi3d.INaviApplicationClass;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.utils.DebugLog;
import com.tw.cydavan.remote.mapmatch.GPSInfo;

public class MainActivity extends Activity 
{
	/**
	 * Brightness mode last read from system settings; it is static, so every instance and the
	 * static helpers share and overwrite it.
	 */
	private static int m_beforeBrightnessMode = 0;
	/**
	 * Screen size in pixels captured in onCreate; onConfigurationChanged does not refresh it.
	 */
	private int m_nPixelWidth;
	private int m_nPixelHeight;
	/**
	 * Root view passed to setContentView, kept so onDestroy can unbind its drawables; it stays
	 * null if no content view was set, and unbindDrawables ignores null.
	 */
	private ViewGroup mContentView = null;
	
	public void onCreate(Bundle savedInstanceState) 
	{
		m_nPixelWidth = getResources().getDisplayMetrics().widthPixels;
		m_nPixelHeight = getResources().getDisplayMetrics().heightPixels;
		
		
		
		String cur_class = getLocalClassName();
		Intent nParamIntent = getIntent();
		
		// These three screens are kept out of the history string; every other screen adds its
		// local class name.
		if (cur_class.compareTo("UIActivity") != 0
				&& cur_class.compareTo("NaviActyPopup") != 0
				&& cur_class.compareTo("NaviActyIntroPopup") != 0
				) {
			HistoryMgr.getInstance().MakeHisotryStr(cur_class);
		}
		super.onCreate(savedInstanceState);
		Create(this);
		// Open screens are what Reorder rotates and finishes to bring the map back.
		Reorder.getData().add(this);

		boolean m_bOnBackPressed = getIntent().getBooleanExtra("bOnBackPressed", false);
		// Back replay takes the first '|' token of the history as the next screen. Example:
		// "A|B|C" launches A and leaves "B|C"; A is started with bOnBackPressed too, so it repeats
		// the step. A first token of "E" trims the history and launches nothing.
		if(m_bOnBackPressed)
		{
			String ori_text = HistoryMgr.getInstance().getHistory();
			if(ori_text != null)
			{
				try{
					int idx = ori_text.indexOf("|");
					String next_acty;
					if(idx < 0)
						next_acty = ori_text;
					else
						next_acty = ori_text.substring(0, idx);
					
					if (next_acty.compareTo("E") == 0) {
						next_acty = null;
						String sub_str = ori_text.substring(idx + 1);
						HistoryMgr.getInstance().setHistory(sub_str);
					}
					else
					{
						if(idx > 0)
						{
							next_acty = ori_text.substring(0, idx);
							if (ori_text.length() > idx) {
								String sub_str = ori_text.substring(idx + 1);
								HistoryMgr.getInstance().setHistory(sub_str);
							}
						}
						else
						{
							next_acty = ori_text;
						}
					}

					
					if(next_acty != null)
					{
						// History tokens are local class names, so the package name is prefixed.
						// An unknown name throws ClassNotFoundException, which is only printed,
						// and the history stays trimmed.
						Class class_obj = Class.forName(getPackageName() + "." + next_acty);
						Intent intent = new Intent(getApplicationContext(), class_obj);
						
						intent.putExtra("bOnBackPressed", true);
						// Passes on the trimmed history and the around-center and route-point
						// extras (-1 or false when absent), so the replayed screen gets the same
						// context.
						intent.putExtra("HISTORY", HistoryMgr.getInstance().getHistory());
						intent.putExtra("around_center_x", getIntent().getIntExtra("around_center_x", -1));
						intent.putExtra("around_center_y", getIntent().getIntExtra("around_center_y", -1));
						intent.putExtra("FROMROUTEPOINT", getIntent().getBooleanExtra("FROMROUTEPOINT", false));
						startActivityForResult(intent, 2002);
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}			
			}
		}
	}
	
	/**
	 * Inflates without a parent so the inflated root itself becomes the content view and is
	 * recorded in mContentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		final ViewGroup mainView = (ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null);
		setContentView(mainView);
	}
	
	@Override
	public void setContentView(View view) {
		// The cast requires a ViewGroup root; any other view throws ClassCastException.
		super.setContentView(view);
		mContentView = (ViewGroup)view;
	}
	
	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		mContentView = (ViewGroup)view;
	}
	
	public void onBackPressed() {
		String history_val = HistoryMgr.getInstance().getHistory();
		String localclass = getLocalClassName();

		String result_val = null;
		// If this screen's name appears anywhere in the history, the last '|' segment is dropped:
		// "A|B|C" becomes "A|B", and a history with no '|' becomes null. Otherwise the history is
		// kept as is.
		if (history_val != null) {
			if (history_val.contains(localclass)) {
				int index = history_val.lastIndexOf("|");
				if (index < 0)
					result_val = null;
				else
					result_val = history_val.substring(0, index);
			} else
				result_val = history_val;
		}

		HistoryMgr.getInstance().setHistory(result_val);

		// The history is updated before the default back handling finishes the activity.
		super.onBackPressed();
	};
	
	private void unbindDrawables(View view) 
    {
        if (view != null)
        {
            // Detaching the background's callback stops the drawable from holding a reference to
            // the view.
            if (view.getBackground() != null)
                view.getBackground().setCallback(null);
            
            // Children are unbound depth first. AdapterView is not passed to removeAllViews
            // because that call is unsupported on it and throws.
            if (view instanceof ViewGroup)
            {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    unbindDrawables(((ViewGroup) view).getChildAt(i));
                
                if( view instanceof AdapterView )
					;
				else
					((ViewGroup) view).removeAllViews();
            }
            
            if (view instanceof ImageView)
                ((ImageView) view).setImageDrawable(null);
        }
    }
	 
	/**
	 * Same trimming as onBackPressed, with logging, but it does not finish the activity.
	 */
	public void popActivityHistory()
	{
		String history_val = HistoryMgr.getInstance().getHistory();
		String localclass = getLocalClassName();
		DebugLog.e("test_ex", "[MainActy-OnBackPressed]IN history=" + history_val +"\n/ className = " + localclass);

		String result_val = null;
		if ( history_val != null ){
			if(history_val.contains(localclass)){
				int index = history_val.lastIndexOf("|");
				if( index < 0)
					result_val = null;
				else
					result_val = history_val.substring(0, index);
			}else
				result_val = history_val;
		}

		DebugLog.e("test_ex", "[MainActy-OnBackPressed]IN history=" + result_val);
		HistoryMgr.getInstance().setHistory(result_val);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// Runs after super.onDestroy; removing the activity from Reorder keeps that list to
		// screens still alive.
		unbindDrawables(mContentView);
		Reorder.getData().remove(this);

		Destroy(this);
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		Start(this);
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
		
		Stop(this);
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();

		Pause(this);
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();

		Resume(this);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		int keyboardHidden = newConfig.keyboardHidden;
		
	}
	
	protected static void Create(final Activity acty)
	{
		// Keeps the display awake while this window is visible.
		acty.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// In automatic mode the window override pins brightness at 0.8; in manual mode Create
		// leaves the window at the system level until Resume.
		if(getBrightnessMode(acty) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
		{
			m_beforeBrightnessMode = Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
			Window w = acty.getWindow();
			WindowManager.LayoutParams lp = acty.getWindow().getAttributes();
			lp.screenBrightness = 0.8f;
			w.setAttributes(lp);
		}
	}

	protected static void Start(Activity acty)
	{

	}

	protected static void Resume(Activity acty)
	{
		NaviMessage msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_MAIN);
		// Value 1 reports the screen as on and Pause sends 0; nothing is sent when no message
		// handler is registered.
		msg.setMsgType(NaviMsgType.MAIN_MSG_SCREEN_ON_OFF_BY_HOLDKEY);
		msg.setMsgVal1(1);		
		
		if(NaviDataController.getMsgHandler() != null)
			NaviDataController.getMsgHandler().ProcessNaviMessage(msg);

		// A value of 0 holds the screen to landscape, either way round, following the sensor.
		if(INaviApplicationClass.DEVICE_INFO.m_nPortRotateEnable == 0)
			acty.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		
		// Re-read on every resume, so a mode change in system settings takes effect when the
		// screen comes back.
		m_beforeBrightnessMode = getBrightnessMode(acty);
		if( m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
		{
			GPSInfo gi = NaviDataController.GetCurGpsInfo();
			if(gi != null)
			{
				// UTC to local time (UTC+9)
				int nhTime = (gi.UTC_hh + 9) % 24;
				int nmTime = (gi.UTC_mm);

				// Local 08:00 to 18:19 gives 0.8, any other time 0.3. Example: UTC 23:30 is local
				// 8:30 and gives 0.8; UTC 09:20 is local 18:20 and gives 0.3.
				if((nhTime > 7 && nhTime < 18) || (nhTime == 18 && nmTime < 20))
				{
					Window w = acty.getWindow();
					WindowManager.LayoutParams lp = acty.getWindow().getAttributes();
					lp.screenBrightness = 0.8f;
					w.setAttributes(lp);
				}
				else
				{
					Window w = acty.getWindow();
					WindowManager.LayoutParams lp = acty.getWindow().getAttributes();
					lp.screenBrightness = 0.3f;
					w.setAttributes(lp);
				}
			}
			else
			{
				// With no GPS info available, the day level is used.
				Window w = acty.getWindow();
				WindowManager.LayoutParams lp = acty.getWindow().getAttributes();
				lp.screenBrightness = 0.8f;
				w.setAttributes(lp);
			}
		}
		else if(m_beforeBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
		{
			// Copies the system manual level onto the window, scaling 0..255 to 0..1, so 128 gives
			// about 0.50. If the setting is missing, the level stays 0.
			int nCurBright = 0;
			try {
				nCurBright = android.provider.Settings.System.getInt(acty.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS);
			} catch (Settings.SettingNotFoundException e1) {

			}
			
			try
			{
				Window w = acty.getWindow();
				WindowManager.LayoutParams lp = acty.getWindow().getAttributes();
				lp.screenBrightness = (float)nCurBright / (float)255;
				w.setAttributes(lp);
			} catch (Exception e) {

			}
		}
	}

	protected static void Pause(Activity acty)
	{
		PowerManager pm = (PowerManager)acty.getSystemService(Context.POWER_SERVICE);
		// Only a pause with the screen already off is reported (value 0); a pause with the screen
		// still on sends nothing.
		if(!pm.isScreenOn())
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SCREEN_ON_OFF_BY_HOLDKEY);
			msg.setMsgVal1(0);		
			
			if(NaviDataController.getMsgHandler() != null)
				NaviDataController.getMsgHandler().ProcessNaviMessage(msg);
		}
	}

	protected static void Stop(Activity acty)
	{	
	}

	protected static void Destroy(Activity acty)
	{
		acty.finish();
	}
	
	/**
	 * An unset setting counts as manual (0).
	 */
	protected static int getBrightnessMode(Activity acty)
	{
	    return android.provider.Settings.System.getInt(acty.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
	}

	public int GetPixelWidth() { return m_nPixelWidth; }
	public int GetPixelHeight() { return m_nPixelHeight; }
	
	public static int getOrientation(final Context context)
	{
	    final WindowManager wm = (WindowManager)context.getSystemService(WINDOW_SERVICE);
	    final Display display = wm.getDefaultDisplay();
	    // Returns the display's rotation constant through Display.getOrientation.
	    return display.getOrientation();
	}
	
	BroadcastReceiver mBRMedia = new BroadcastReceiver() 
	{
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();

			// A mount needs no action and an unmount finishes this screen; the other actions in
			// MediaBRRegist's filter match neither branch.
			if(action.equals(Intent.ACTION_MEDIA_MOUNTED))
			{
			}
			else if(action.equals(Intent.ACTION_MEDIA_UNMOUNTED))
			{
				finish();
			}
		}
	};
	
	private void MediaBRRegist()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_NOFS);
		// Media broadcasts carry a file: URI, so without this data scheme the filter would match
		// none of them.
		filter.addDataScheme("file");
		

		registerReceiver(mBRMedia, filter);
	}

}
