package com.pritabex.sundo.inavi3d.OnClickListener;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.util.ArrayList;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener,
AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener
{
	private Handler m_msgHandler;
	private int m_nCurLayoutStatus;
	
	private View m_parentLayout;
	private UIActivity m_parentActivity;

	private ImageButton m_imgBtnExpressMode;
	private ImageButton m_imgBtnSafePoint;
	private ImageButton m_imgBtnTconPlus;
	private ImageButton m_imgBtnMapViewMode;
	private ImageButton m_imgBtnMapViewModeSecondView;
	private ImageButton m_imgBtnClock;
	
	private RelativeLayout m_rlRouteScroll;
	
	private boolean m_bIsCurMute;
	private int m_nPrevMediaVol;
	private int m_nOSMediaVolPerUIVolLevel;

	private boolean m_bIsCurDualView; 
	private boolean m_bIsCurDrvView; 

	private ImageButton m_imgBtnRoadView;
	private ImageButton m_imgBtnSkyView;
	private ImageButton m_imgBtnLevel;
	private ImageButton m_imgBtnLevelSecondView;	
	
	private LinearLayout m_layoutBottomRouteInfo;
	
	private LinearLayout m_llZoomInOutSecondView;
	private LinearLayout m_llMyMenu;
	private LinearLayout m_llZoomInOut;
	private ImageButton m_imgBtnMyMenu;
	
	private ArrayList<Integer> m_arrViewMode;
	private int m_nCurDPModeIdx; 	
	private int m_nCurViewMode;	

	private int m_nCurViewModeSecView;
	
	private ArrayList<Integer> m_arrViewModeSecView;
	private int m_nCurDPModeIdxSecView; 
	
	//---------------------------------
	
	private boolean m_bIsUserOpenExpressMode;
	private volatile int m_nExpressModeCloseType;
	
	@SuppressWarnings("unused") 
	private boolean m_bIsUserScrollExpress;

	private CountDownTimer m_cntDnTimerForSimulBar;
	
	private ImageView m_ivSeatbelt;
	
	private ImageView m_ivSafeWarn;

	private boolean m_bIsPrevAlpha;
	
	private synchronized void SetUserOpenFlag(boolean bIsUserOpen)
	{
		m_bIsUserOpenExpressMode = bIsUserOpen;
	}
	
	//==========================================
	
	private void SetVisibleBtn(int nResID, int nVisible)
	{
		// A missing id is ignored, so the same call works with layouts that lack the button.
		View v = m_parentLayout.findViewById(nResID); 
		if(v != null)
		{
			// Visibility is written only when it differs, to avoid needless invalidation.
			if(v.getVisibility() != nVisible)			
				v.setVisibility(nVisible); 
		}
	}

	private void SetEnableBtn(int nResID, boolean bIsEnable)
	{
		View v = m_parentLayout.findViewById(nResID); 
		if(v != null)
		{
			// Enabled state is written only when it differs.
			if(v.isEnabled() != bIsEnable)			
				v.setEnabled(bIsEnable);
		}		
	}
	
	//==========================================	
	
	private void SetLayoutChanging(Message msg)
	{
		int nEvent = msg.arg1;
		// Recorded before branching so the status is current even if a branch below throws.
		m_nCurLayoutStatus = nEvent;
		
		clearAlphaAnimation();
				
		if (nEvent == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH.ordinal())
		{
			
			setVisibilitySimulDrive(View.INVISIBLE);
			
			SetVisibleBtn(R.id.btnImgCurPosition, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgExploreStart, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgStartPos, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgEndPos, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);

			SetVisibleBtn(R.id.btnImgSearch, View.VISIBLE);
			SetEnableBtn(R.id.btnImgSearch, true);
			
			SetVisibleBtn(R.id.btnImgVolume, View.VISIBLE);
			SetVisibleBtn(R.id.btnImgMyMenu, View.VISIBLE);

			ConfigData cfdTconType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");				
			// Only traffic service types 1 and 2 show the traffic button; any other value leaves
			// its visibility as it was.
			if(cfdTconType.value == 2 || cfdTconType.value == 1)
			{
				SetVisibleBtn(R.id.btnImgTconPlus, View.VISIBLE);
			}

			// Clicks on the bottom route info are re-enabled when simulated driving ends.
			if(m_layoutBottomRouteInfo.isClickable() == false)
				m_layoutBottomRouteInfo.setClickable(true);

			if(m_imgBtnRoadView.getVisibility() == View.VISIBLE)
				m_imgBtnRoadView.setVisibility(View.GONE);
			if(m_imgBtnSkyView.getVisibility() == View.VISIBLE)
				m_imgBtnSkyView.setVisibility(View.GONE);			
			
			// The simulation bar countdown is stopped so it does not fire after simulated driving
			// has ended.
			m_cntDnTimerForSimulBar.cancel();
			
		}
		else if (nEvent == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START.ordinal())
		{
			setVisibilitySimulDrive(View.VISIBLE);
			
			ConfigData cfdclk = 	NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
			if(cfdclk.value ==1) SetVisibleBtn(R.id.btnImgClock, View.VISIBLE);
			
			
			SetVisibleBtn(R.id.btnImgTconPlus, View.INVISIBLE);
			if(m_imgBtnTconPlus.getAnimation() != null)
				m_imgBtnTconPlus.clearAnimation();			
			
			SetVisibleBtn(R.id.btnImgMapViewMode, View.VISIBLE);
			
			// Cancelling first makes a repeated start restart the countdown from its full length
			// instead of leaving a running timer.
			m_cntDnTimerForSimulBar.cancel();			
			m_cntDnTimerForSimulBar.start();
			
		}
		else if (nEvent == NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal())
		{
			
			SetVisibleBtn(R.id.btnImgCurPosition, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgExploreStart, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgStartPos, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgEndPos, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);
			
			m_rlRouteScroll.setVisibility(View.GONE);

			SetVisibleBtn(R.id.btnImgSearch, View.VISIBLE);
			SetEnableBtn(R.id.btnImgSearch, true);
			
			SetVisibleBtn(R.id.btnImgVolume, View.VISIBLE);
			
			ConfigData cfdclk = 	NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
			if(cfdclk.value ==1) SetVisibleBtn(R.id.btnImgClock, View.VISIBLE);

			
			SetVisibleBtn(R.id.btnImgExpressMode, View.INVISIBLE);
			SetVisibleBtn(R.id.btnImgMyMenu, View.VISIBLE);						

			//------------------------------------------------------
			ConfigData cfgData = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
			if(cfgData.value == 1)
			{
				if(m_imgBtnSafePoint.getVisibility() != View.VISIBLE)
					m_imgBtnSafePoint.setVisibility(View.VISIBLE);
			}

			ConfigData cfdTconType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");				
			if(cfdTconType.value == 2 || cfdTconType.value == 1)
			{
				SetVisibleBtn(R.id.btnImgTconPlus, View.VISIBLE);
			}

			SetVisibleBtn(R.id.btnImgMapViewMode, View.VISIBLE);	
			// The layout is reloaded for the current view mode before the dual view layout is
			// shown, which may depend on it.
			ReloadLayoutByViewModeChanged(GetCurViewMode());
			ShowDualViewLayout();			
			
			if(m_imgBtnRoadView.getVisibility() == View.VISIBLE)
				m_imgBtnRoadView.setVisibility(View.GONE);
			if(m_imgBtnSkyView.getVisibility() == View.VISIBLE)
				m_imgBtnSkyView.setVisibility(View.GONE);
		}
		else if (nEvent == NaviMsgType.RP_MSG_ROUTEPLAN_FINISH.ordinal())
		{
			// Route plan finish keeps the current layout status
		}
		else if (nEvent == NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal())
		{
			SetMapTouchModeLayout();
		}
		else if (nEvent == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal())
		{
			int nMapMoveType = msg.arg2; 

			//Show 
			//-----------------------------------------------------------------------------------------------------------
			SetVisibleBtn(R.id.btnImgMapViewMode, View.VISIBLE);
			
			
			SetVisibleBtn(R.id.btnImgTconPlus, View.INVISIBLE);
			if(m_imgBtnTconPlus.getAnimation() != null)
				m_imgBtnTconPlus.clearAnimation();			
			
			SetVisibleBtn(R.id.btnImgCurPosition, View.VISIBLE);
			
			SetVisibleBtn(R.id.btnImgVolume, View.INVISIBLE);
			
			SetVisibilityBtnMove(View.INVISIBLE);
			
			m_imgBtnExpressMode.setVisibility(View.INVISIBLE);
			SetExpressUIStatus(0);
			SetZoomViewUIStatus(false, false);  
			
			m_imgBtnClock.setVisibility(View.INVISIBLE);

			m_imgBtnMyMenu.setVisibility(View.GONE);
			if(m_llMyMenu.getVisibility() == View.VISIBLE)
				CloseMyMenuBar();			
			
			//-----------------------------------------------------------------------------------------------------------				
			// hide
			
			if(m_imgBtnSafePoint.getVisibility() == View.VISIBLE)
				m_imgBtnSafePoint.setVisibility(View.INVISIBLE);
			
			if(m_llZoomInOut.getVisibility() == View.VISIBLE)
				CloseZoomInOutBar();

			if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
				CloseZoomInOutBarSecView();
			
			
			
			// getLastGPS() must return a non-null value here.
			int nCurSpeed = m_parentActivity.getLastGPS().SpeedK;
			
			// Show the route scroll while moving on a route
			if(nCurSpeed / 10 > 7)
			{
				if(m_parentActivity.GetRouteTableAdapter().IsRoute())
				{				
					// 9005 is the mode that SetIsCurDualView treats as dual view; in landscape the
					// route scroll is pushed left by the zoom view width so the two do not
					// overlap.
					if(m_parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
							GetCurViewMode() == 9005)
					{ 
						ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams(); 
						// Layout params are reassigned only on change, to avoid an extra layout
						// pass on each map-move event.
						if(mlpRouteScroll.rightMargin != MapDrawerZoomView.ZOOM_VIEW_WIDTH)
						{
							mlpRouteScroll.rightMargin = MapDrawerZoomView.ZOOM_VIEW_WIDTH;	  	   
							m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
						}
					}
					else 
					{
						ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams(); 
						if(mlpRouteScroll.rightMargin != 0)
						{
							mlpRouteScroll.rightMargin = 0;	  	   
							m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
						}
					}
					
					m_rlRouteScroll.setVisibility(View.VISIBLE);
				}
			}


			if(m_ivSeatbelt.getVisibility() == View.VISIBLE)
			{				
				m_ivSeatbelt.setVisibility(View.GONE);
			}			

			// The running animation is cancelled before being detached so it does not keep driving
			// the view after it is hidden.
			if(m_ivSafeWarn.getAnimation() != null)
			{
				m_ivSafeWarn.getAnimation().cancel();
				m_ivSafeWarn.clearAnimation();				
			}
			if (m_ivSafeWarn.getVisibility() == View.VISIBLE)
			{				
				m_ivSafeWarn.setVisibility(View.GONE);
			}

			if(m_imgBtnLevel.getVisibility() != View.VISIBLE)
			{				
				m_imgBtnLevel.setVisibility(View.VISIBLE);
			}				
			//-----------------------------------------------------------------------------						
			
			if (nMapMoveType == 10)
			{
				CalcExploreStartBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgExploreStart, View.VISIBLE);
				CalcBtnStartFalgBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgStartPos, View.VISIBLE);
				CalcBtnEndFalgBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgEndPos, View.VISIBLE);
				
				SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);
				SetEnableBtn(R.id.btnImgSearch, false);
				
				if(m_rlRouteScroll.getVisibility() == View.VISIBLE)
					m_rlRouteScroll.setVisibility(View.GONE); 

				if(m_imgBtnRoadView.getVisibility() != View.VISIBLE)
					m_imgBtnRoadView.setVisibility(View.VISIBLE);
				if(m_imgBtnSkyView.getVisibility() != View.VISIBLE)
					m_imgBtnSkyView.setVisibility(View.VISIBLE);				
			}
			else if (nMapMoveType == 11)
			{
				SetVisibleBtn(R.id.btnImgExploreStart, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgStartPos, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgEndPos, View.INVISIBLE); 
				SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);
				// Only this type also hides the current position button shown above.
				SetVisibleBtn(R.id.btnImgCurPosition, View.INVISIBLE);
				SetEnableBtn(R.id.btnImgSearch, false);
				
				if(m_rlRouteScroll.getVisibility() == View.VISIBLE)
					m_rlRouteScroll.setVisibility(View.GONE); 				
				
				if(m_imgBtnRoadView.getVisibility() != View.VISIBLE)
					m_imgBtnRoadView.setVisibility(View.VISIBLE);
				if(m_imgBtnSkyView.getVisibility() != View.VISIBLE)
					m_imgBtnSkyView.setVisibility(View.VISIBLE);					
			}
			else if (nMapMoveType == 12)
			{
				SetVisibleBtn(R.id.btnImgExploreStart, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgStartPos, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgEndPos, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);
				SetEnableBtn(R.id.btnImgSearch, false);
				
				// Only this type also hides the view mode, level and zoom controls of the second
				// view and the road and sky buttons.
				if(m_imgBtnMapViewMode.getVisibility() == View.VISIBLE)
					m_imgBtnMapViewMode.setVisibility(View.INVISIBLE);

				if(m_imgBtnMapViewModeSecondView.getVisibility() == View.VISIBLE)
					m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);
				if(m_imgBtnLevelSecondView.getVisibility() == View.VISIBLE)
					m_imgBtnLevelSecondView.setVisibility(View.GONE);
				if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
					m_llZoomInOutSecondView.setVisibility(View.GONE);				

				if(m_rlRouteScroll.getVisibility() == View.VISIBLE)
					m_rlRouteScroll.setVisibility(View.GONE); 	
				
				if(m_imgBtnRoadView.getVisibility() == View.VISIBLE)
					m_imgBtnRoadView.setVisibility(View.GONE);
				if(m_imgBtnSkyView.getVisibility() == View.VISIBLE)
					m_imgBtnSkyView.setVisibility(View.GONE);

			}
			else if (nMapMoveType == 13)
			{
				CalcExploreStartBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgExploreStart, View.VISIBLE);
				CalcBtnStartFalgBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgStartPos, View.VISIBLE);
				CalcBtnEndFalgBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgEndPos, View.VISIBLE);		
				CalcBtnAroundSearchBtnPosition(View.VISIBLE);
				SetVisibleBtn(R.id.btnImgAroundSearch, View.VISIBLE);				
				
				SetEnableBtn(R.id.btnImgSearch, true);
				
				if(m_imgBtnRoadView.getVisibility() != View.VISIBLE)
					m_imgBtnRoadView.setVisibility(View.VISIBLE);
				if(m_imgBtnSkyView.getVisibility() != View.VISIBLE)
					m_imgBtnSkyView.setVisibility(View.VISIBLE);				
			}
			else if (nMapMoveType == 14)
			{
				SetVisibleBtn(R.id.btnImgExploreStart, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgStartPos, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgEndPos, View.INVISIBLE);
				SetVisibleBtn(R.id.btnImgAroundSearch, View.INVISIBLE);
				SetEnableBtn(R.id.btnImgSearch, false);
				if(m_rlRouteScroll.getVisibility() == View.VISIBLE)
					m_rlRouteScroll.setVisibility(View.GONE); 
				if(m_imgBtnRoadView.getVisibility() != View.VISIBLE)
					m_imgBtnRoadView.setVisibility(View.VISIBLE);
				if(m_imgBtnSkyView.getVisibility() != View.VISIBLE)
					m_imgBtnSkyView.setVisibility(View.VISIBLE);				
			}			
		}
		else
		{
			// An event not matched above resets the stored status to 0, but it is still forwarded
			// to the activity below.
			m_nCurLayoutStatus = 0; 
		}
		
		// The activity is told of every event, including unmatched ones.
		m_parentActivity.SetLayoutChanging(nEvent);
	}
	
	//----------------------------------------------------------------------------------
	
	private int GetCurVolumeLevelFromCurMediaVolume()
	{		
		AudioManager myAudioMgr = (AudioManager)m_parentActivity.getSystemService(Context.AUDIO_SERVICE);		
		int nCurMediaVol = myAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);		
		// The cast keeps only the low 8 bits, so the per-level step must fit in a byte to pass
		// unchanged.
		return CalcVolLevelFromMediaVol(nCurMediaVol, (byte)m_nOSMediaVolPerUIVolLevel);
	}
	
	//-------------------------------------------------------------------------
	
	public boolean SendMessage(Message msg)
	{
		// Returns false if the handler's looper is exiting and the message was not queued.
		return m_msgHandler.sendMessage(msg);
	}

	public boolean SendMessage(int msg)
	{
		return m_msgHandler.sendEmptyMessage(msg);
	}
	
	public boolean IsMute()
	{
		return m_bIsCurMute;
	}
	
	private void OpenTconPlus()
	{
		int nActivityFocusIdx = 8;
		// The focus index is 8 unless the current traffic icon type is 9, in which case it is 9.
		if(m_parentActivity.GetCurTCONIconType() == 9) nActivityFocusIdx = 9;
		
		m_parentActivity.OpenTconActy(nActivityFocusIdx, false);
	}
	
	private void SetViewModeForIterator(int nViewMode)
	{
		int nViewModeLen = m_arrViewMode.size();

		
		// The first match wins; if nViewMode is absent, the current mode and index are left
		// unchanged.
		for(int i=0; i<nViewModeLen; i++)
		{			
			// The Integer element is unboxed here, so values are compared, not references; a null
			// element would throw.
			if(m_arrViewMode.get(i) == nViewMode)
			{
				
				m_nCurViewMode = m_arrViewMode.get(i);
				m_nCurDPModeIdx = i;
				break;
			}			
		}
	}
	
	private void SetViewModeForIteratorSecondView(int nViewMode)
	{
		int nViewModeLen = m_arrViewModeSecView.size();

		
		for(int i=0; i<nViewModeLen; i++)
		{			
			if(m_arrViewModeSecView.get(i) == nViewMode)
			{
				
				m_nCurViewModeSecView = m_arrViewModeSecView.get(i);
				m_nCurDPModeIdxSecView = i;
				break;
			}			
		}
	}
	
	private void SetIsCurDualView()
	{
		if (m_nCurViewMode == 9005)
		{
			m_bIsCurDualView = true;
		}
		else
		{
			m_bIsCurDualView = false;
		}
		
	}	
	public boolean IsCurDualView()
	{	
		return m_bIsCurDualView;
	}

	private void SetIsCurDrvView()
	{
		if (m_nCurViewMode == 9004)
		{
			m_bIsCurDrvView = true;
		}
		else
		{
			m_bIsCurDrvView = false;
		}
		
	}	
	public boolean IsCurDrvView()
	{	
		return m_bIsCurDrvView;
	}	
	
	/**
	 * The dual and drive flags come only from m_nCurViewMode: 9005 sets dual, 9004 sets drive, and
	 * any other mode clears both.
	 */
	private void SetCurViewMode(int nViewMode)
	{
		m_nCurViewMode = nViewMode;
		m_bIsCurDrvView = false;
		m_bIsCurDualView = false;
		SetIsCurDualView();
		SetIsCurDrvView();
	}
	
	private int m_nPrevViewModeSecView; 
	private void SetCurViewModeSecondView(int nViewMode)
	{
		// Set Prev View Mode
		if(m_nPrevViewModeSecView == 0)
		{
			m_nPrevViewModeSecView = nViewMode;
		}
		else
			m_nPrevViewModeSecView = m_nCurViewModeSecView;  
		
		m_nCurViewModeSecView = nViewMode;
	}	
		
	public synchronized boolean IsClosedExpressModeFromUser()
	{
		// Close type 2 is the value that marks the express mode as closed by the user.
		return (m_nExpressModeCloseType == 2);
	}

	public synchronized boolean IsOpenedExpressModeFromUser()
	{
		return m_bIsUserOpenExpressMode;
	}
	
	public synchronized int getExpressModeCloseType()
	{
		return m_nExpressModeCloseType;
	}
		
	public synchronized boolean IsShowingSafeWarn()
	{
		// The null check lets this be called before the view is bound.
		return (m_ivSafeWarn != null &&  m_ivSafeWarn.getVisibility() == View.VISIBLE);
	}
	
	public synchronized boolean IsAdjustedAlpha()
	{
		return m_bIsPrevAlpha;
	}

	public synchronized boolean IsVisibleTcon()
	{
		// The null check lets this be called before the view is bound.
		return (m_imgBtnTconPlus != null && m_imgBtnTconPlus.getVisibility() == View.VISIBLE);
	}
	
	// Scroll Listener for Express Position Reset Timer
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		switch (scrollState)
		{
			// When scrolling stops, the position reset timer is restarted from zero; a fling state
			// leaves it as it was.
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				ClearExpressPosResetTimer();
				StartExpressPosResetTimer();				
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
				// While the user drags, the reset timer stays stopped so the list is not moved
				// under the finger.
				ClearExpressPosResetTimer();				
				m_bIsUserScrollExpress = true;
				break;
		}		
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
	{
	}	  	
	
	//=======================================
	private void Msg_Layout_Volume_Change(Message msg)
	{
		CloseVolumeBar();
		// Leaving mute restores the volume saved before muting and ignores msg.arg1; either branch
		// ends unmuted.
		if (m_bIsCurMute == true) //Mute 
		{
			SetMuteButtonMapUI(CalcVolLevelFromMediaVol(m_nPrevMediaVol, (byte)m_nOSMediaVolPerUIVolLevel ));					
			
			AudioManager aManager = (AudioManager)m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
			// FLAG_PLAY_SOUND plays the system feedback tone for the new level.
			aManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_nPrevMediaVol, AudioManager.FLAG_PLAY_SOUND);
		}
		else
		{				
			SetMuteButtonMapUI(CalcVolLevelFromMediaVol(msg.arg1 , (byte)m_nOSMediaVolPerUIVolLevel ));
			AudioManager aManager = (AudioManager)m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
			aManager.setStreamVolume(AudioManager.STREAM_MUSIC, msg.arg1, AudioManager.FLAG_PLAY_SOUND);
		}
		m_bIsCurMute = false;
		NaviSound.m_mute = false;

		// This runs after both branches, so when muted, the volume restored is the one saved by
		// the previous call, and msg.arg1 is only saved for next time.
		m_nPrevMediaVol = msg.arg1;
	}

}
