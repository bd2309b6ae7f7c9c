/*
 * Takes a shortcut or notification launch, decides whether to forward it to UIActivity, and
 * finishes itself on every path, including when it starts nothing. A launch from recent tasks or
 * with the notification action starts UIActivity as a fresh launcher task, but only when no
 * running task has UIActivity as its base. Any other intent is copied and sent to the existing
 * UIActivity, after clearing any showing popup, unless UIActivity.m_mgropen is set.
 */
package com.pritabex.shortcut;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.List;

public class ActyRecvShortCutAction extends Activity
{
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );

		Intent iRecved = getIntent( );
		if ( iRecved == null )
		{
			finish( );
		}
		else
		{

			int nFlag = iRecved.getFlags( );

			Intent i = null;

			// Launched from recent tasks or the notification: start normally unless already running
			if ( ( nFlag & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY ) == Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
					|| iRecved.getAction( ).equalsIgnoreCase( getString( R.string.act_name_noti_start ) ) == true )
			{

				if ( IsRunningiNavi( ) == false )
				{
					 i = new Intent( );
					 i.setClass( this, UIActivity.class );
					 i.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
					 i.setAction( Intent.ACTION_MAIN );
				    i.addCategory(Intent.CATEGORY_LAUNCHER);
				}
				else
				{
					finish( );
					return;
				}
			}
			else
			{
				if ( UIActivity.m_mgropen == true )
				{
					finish( );
					return;
				}
				// Copying the received intent keeps its action, categories, data and extras, so
				// the shortcut or SMS payload reaches UIActivity unchanged.
				i = new Intent( iRecved );
				i.setClass( getApplicationContext( ) , UIActivity.class );
				// setFlags replaces every flag copied from the received intent, so only these two
				// apply.
				i.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
				if ( NaviPopupMgr.IsShowingPopup( ) == true )
				{
					NaviPopupMgr.Clear( );
				}
			}


			startActivity( i );

			finish( );
		}




	}



	
	/**
	 * Scans all running tasks and returns true at the first one whose base activity class name
	 * matches UIActivity's, ignoring case; null entries are skipped and an empty list gives false.
	 */
	private boolean IsRunningiNavi( )
	{

		ActivityManager am = (ActivityManager) getSystemService( Activity.ACTIVITY_SERVICE );
		List<ActivityManager.RunningTaskInfo> task_list = am.getRunningTasks( Integer.MAX_VALUE );

		ActivityManager.RunningTaskInfo task = null;
		boolean bRet = false;
		for( int i = 0 ; i < task_list.size( ); i++ )
		{
			 task = task_list.get( i );
			
			if ( task == null ) 
			{
				continue;
			}
			
			if ( task.baseActivity.getClassName( ).equalsIgnoreCase( "com.pritabex.sundo.inavi3d.UIActivity" ) == true )
			{
				bRet = true;
				break;
			}
		}

		return bRet;
	}

}
