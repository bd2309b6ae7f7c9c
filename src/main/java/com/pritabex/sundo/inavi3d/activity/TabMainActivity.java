/*
 * Tab-hosting activity that hands each lifecycle callback to the matching static MainActivity
 * method, always after the superclass call. On creation it adds its own class name to the shared
 * HistoryMgr history string. On back press it trims the last "|"-separated entry from that string
 * when the string mentions this class, then stores the string back. A media broadcast receiver
 * finishes the activity when storage is unmounted.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.pritabex.sundo.inavi3d.HistoryMgr;

////////////////////////////////////////////////////////////////////
// Tab 화면에 대한 Main Activity
////////////////////////////////////////////////////////////////////
public class TabMainActivity extends TabActivity
{
	////////////////////////////////////////////////////////////////
    // Activity Class
	////////////////////////////////////////////////////////////////
	// Life Cycle Events
	@Override
	public void onCreate( Bundle savedInstanceState ) 
	{
		super.onCreate( savedInstanceState );
        MainActivity.Create(this);

        // History manager에 Activity class를 등록 한다.
        String cur_class = this.getLocalClassName();
        // The name comes from getLocalClassName, so it is relative to the application package and
        // matches the check in onBackPressed.
        HistoryMgr.getInstance().MakeHisotryStr(cur_class);
        	
        return;
	}
	
	@Override
	public void onBackPressed()
	{
	    getIntent();
	    String history_val = HistoryMgr.getInstance().getHistory();
	    String localclass  = this.getLocalClassName();

	    // A null history is stored back unchanged.
	    if ( history_val != null )
	    {
	        // contains is a substring match, and the entry removed is always the last one,
	        // whichever entry matched.
	        if ( history_val.contains(localclass) == true )
	        {
	            // Example: "A|B|TabMainActivity" has its last "|" at index 3, so the history
	            // becomes "A|B"; a single entry with no "|" becomes null.
	            int index = history_val.lastIndexOf("|");
	            if ( index < 0 )
	                history_val = null;
	            else
	                history_val = history_val.substring(0, index);
	        }
	    }
	    
	    // The trimmed history is saved before super.onBackPressed, which may finish the activity.
	    HistoryMgr.getInstance().setHistory(history_val);
		super.onBackPressed();
	}
	
	@Override  
	protected void onDestroy() 
	{
		super.onDestroy();

		MainActivity.Destroy(this);
	}
	
	@Override  
	protected void onStart() 
	{
		super.onStart();
		
		MainActivity.Start(this);
	}
	
	@Override  
	protected void onStop() 
    {
		super.onStop();
		
		MainActivity.Stop(this);
	}
	
	@Override  
	protected void onPause() 
	{
		super.onPause();
		
		MainActivity.Pause(this);
	}

	@Override  
	protected void onResume()
    {
		super.onResume();
		
		MainActivity.Resume(this);
	}	
	
	////////////////////////////////////////////////////////////////
	// Private Member function
	////////////////////////////////////////////////////////////////

	private void MediaBRRegist()
	{
	    // Listens for five media state actions.
	    IntentFilter intentfilter = new IntentFilter();   
	    intentfilter.addAction(android.content.Intent.ACTION_MEDIA_MOUNTED);
	    intentfilter.addAction(android.content.Intent.ACTION_MEDIA_REMOVED);
	    intentfilter.addAction(android.content.Intent.ACTION_MEDIA_UNMOUNTED);
	    intentfilter.addAction(android.content.Intent.ACTION_MEDIA_EJECT);
	    intentfilter.addAction(android.content.Intent.ACTION_MEDIA_NOFS);
	    // Media broadcasts carry a file: data URI, so the filter needs this scheme or none of the
	    // actions would match.
	    intentfilter.addDataScheme("file");
	    registerReceiver(mBRMedia, intentfilter);
	}
	
	////////////////////////////////////////////////////////////////
	// BroadcastReceiver 
	////////////////////////////////////////////////////////////////
	BroadcastReceiver mBRMedia = new BroadcastReceiver()
	{
		@Override  
		public void onReceive( Context context, Intent intent ) 
		{
			String strID = intent.getAction();
			// Only ACTION_MEDIA_UNMOUNTED has an effect; removed, eject and nofs events fall
			// through and do nothing.
			if ( strID.equals(android.content.Intent.ACTION_MEDIA_MOUNTED) )
			{
			    // 아무일도 필요없다.
			}
			else if ( strID.equals(android.content.Intent.ACTION_MEDIA_UNMOUNTED) )
			{
			    // Activity 를 종료 시킨다.
				finish();
			}
		}
	};
}
