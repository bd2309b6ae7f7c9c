package com.pritabex.sundo.inavi3d.OnClickListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.pritabex.i3dlite.verticalslidevar.VerticalSeekBarSimple;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

/**
 * Handles clicks, long clicks, touches, scrolls and animation events for the guide drive screen.
 * It holds the simulation drive bar, the volume bar and the bottom route info bar, plus the latest
 * route values needed to rebuild them after an orientation change.
 */
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements
        View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener,
        Animation.AnimationListener {
	
	private UIActivity m_parentActivity;

	private View	m_parentLayout;
	private RelativeLayout	m_layoutSimulBar;

	private boolean		m_bIsLatestExistLane;
	private boolean		m_bIsLatestExistDirInfo;
	
	private String		m_strLatestLocation;
	private float		m_fLatestDist;
	private String		m_strLatestTime;
	private boolean		m_bIsExistRoute;

	private boolean		m_bIsGoal;
	private boolean		m_bTimeType;
	private boolean		m_bAmPm;
	
	private BitmapDrawable m_bmDrawableSeekbarThumb;
	private Bitmap m_BitmapVolLevel;
	private Canvas m_canvasVolLevel;

	/*
	 *  Simulation drive
	 */
	private ImageButton m_imgBtnSimulateDriveResumePause;
	private ImageButton m_imgBtnSimulateDriveSpeedDec;
	private ImageButton m_imgBtnSimulateDriveSpeedInc;
	private ImageButton m_imgBtnSimulateDriveSpeedNormal;
	private ImageButton m_imgBtnSimulateDriveFinish;
	private SeekBar m_seekBarSimulateCurPos;
    private LinearLayout m_layoutBottomSimulSpeedBar;
	
	/*
	 *  Bottom Route info bar
	 */
	private LinearLayout m_layoutBottomRouteInfo;
	private ImageView m_imgViewIsSimulDriveIcon;
	private ImageView m_imgViewBottomCurPosInfo;
	private TextView m_tvBottomCurPosText;
	private TextView m_tvBottomCurPosTextForPotrait;
	private ImageView m_imgViewBottomRouteOption;
	private ImageView m_imgViewBottomDistance;
	private TextView m_tvBottomDistance;
	private ImageView m_imgViewBottomTime;
	private TextView m_tvBottomTime;
	private ImageView m_imgViewBottomVerticalDivision;
	private ImageView m_imgViewBottomHorizontalDivision;
	
	
	/*
	 *  Volume bar
	 */
	private LinearLayout m_LinearLayoutVolumeBar;
	private VerticalSeekBarSimple m_seekBarSound;
	private ImageView m_ivVolumeMute;
	private ImageView m_ivVolumeBarExit;
	
	private CountDownTimer m_cntDnTimerForVolBar;
	/**
	 * Visible time of the volume bar in milliseconds; for example, 3 seconds gives 3000.
	 */
	private static final int COUNT_TIMER_INTERVAL_F_VOL = 1000*DefGuideDriveLayout.SEC_VOLUME_BAR_VISIBLE;
	
	private boolean m_bIsCurMute;
	
	private SeekBar.OnSeekBarChangeListener mVolumeSeekBarChangeListener;
	
	/*
	 *  Position info bar
	 */
	
	private int m_nHeightBottomRouteInfoBar;
	
	private boolean m_bIsDriving;
	private int	    m_nCurSeekBarPos;
	
	/*
	 * Count Timer for Simul Drive
	 */
	private CountDownTimer m_cntDnTimerForSimulBar;
	private static final int COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE = 1000 * 5;
	
	private Handler					m_msgHandler;
	
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener;
    
    
    
    /**
     * Binds the simulation drive bar from m_parentLayout and resets its button images. It restores
     * the seek position from m_nCurSeekBarPos and leaves the bar hidden.
     */
    private void InitSimulDriveBar()
    {

		m_layoutSimulBar = (RelativeLayout) m_parentLayout.findViewById(R.id.relLayoutSimulDriveBar);
		m_imgBtnSimulateDriveResumePause = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveResumePause);
		m_imgBtnSimulateDriveSpeedDec = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveSpeedDec);
		m_imgBtnSimulateDriveSpeedNormal = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveSpeedNormal);
		m_imgBtnSimulateDriveSpeedInc = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveSpeedInc);
        m_layoutBottomSimulSpeedBar = (LinearLayout) m_layoutSimulBar.findViewById(R.id.transpanelSimulateDriveBottomSpeedBar);
		m_imgBtnSimulateDriveFinish = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveFinish);
		
		
		m_imgBtnSimulateDriveResumePause.setOnClickListener(this);
		m_imgBtnSimulateDriveSpeedDec.setOnClickListener(this);
		m_imgBtnSimulateDriveSpeedInc.setOnClickListener(this);
		m_imgBtnSimulateDriveFinish.setOnClickListener(this);
		
		{
			// Old drawables are cleared with resource 0 before the new ones are set, so the view
			// never keeps the recycled bitmap.
			BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveFinish);
			m_imgBtnSimulateDriveFinish.setBackgroundResource(0);
			m_imgBtnSimulateDriveFinish.setImageResource(0);
			m_imgBtnSimulateDriveFinish.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg_normal);
			m_imgBtnSimulateDriveFinish.setImageResource(R.drawable.map_btn_simul_drive_finish);
		}

        {
            BitmapResReturn.recycleBitmap(m_layoutBottomSimulSpeedBar);
            m_layoutBottomSimulSpeedBar.setBackgroundResource(0);
            m_layoutBottomSimulSpeedBar.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg_normal);
        }

		{
			BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedDec);
			m_imgBtnSimulateDriveSpeedDec.setBackgroundResource(0);
			m_imgBtnSimulateDriveSpeedDec.setImageResource(0);
			m_imgBtnSimulateDriveSpeedDec.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg);
			m_imgBtnSimulateDriveSpeedDec.setImageResource(R.drawable.map_btn_simul_drive_dec_speed);
		}
		{

			ImageButton btnImgDivisionLine = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveDivisionLine01);
			BitmapResReturn.recycleBitmap(btnImgDivisionLine);
			btnImgDivisionLine.setImageResource(0);
			btnImgDivisionLine.setImageResource(R.drawable.map_btn_simul_drive_speedbar_division_line);
		}
		{
			BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedNormal);
			m_imgBtnSimulateDriveSpeedNormal.setBackgroundResource(0);
			m_imgBtnSimulateDriveSpeedNormal.setImageResource(0);
			m_imgBtnSimulateDriveSpeedNormal.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg);
			m_imgBtnSimulateDriveSpeedNormal.setImageResource(R.drawable.map_btn_simul_drive_normal_speed);
			// The normal-speed button gets no click listener and is made non-clickable.
			m_imgBtnSimulateDriveSpeedNormal.setClickable(false);
		}
		{
			ImageButton btnImgDivisionLine1 = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveDivisionLine02);
			BitmapResReturn.recycleBitmap(btnImgDivisionLine1);
			btnImgDivisionLine1.setImageResource(0);
			btnImgDivisionLine1.setImageResource(R.drawable.map_btn_simul_drive_speedbar_division_line);
		}
		{
			BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedInc);
			m_imgBtnSimulateDriveSpeedInc.setBackgroundResource(0);
			m_imgBtnSimulateDriveSpeedInc.setImageResource(0);
			m_imgBtnSimulateDriveSpeedInc.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg);
			m_imgBtnSimulateDriveSpeedInc.setImageResource(R.drawable.map_btn_simul_drive_inc_speed);
		}
		{
			ImageButton btnImgDivisionLine2 = (ImageButton) m_layoutSimulBar.findViewById(R.id.btnImgSimulateDriveDivisionLine03);
			BitmapResReturn.recycleBitmap(btnImgDivisionLine2);
			btnImgDivisionLine2.setImageResource(0);
			btnImgDivisionLine2.setImageResource(R.drawable.map_btn_simul_drive_speedbar_division_line);
		}

		int nResID;
		// The button shows pause while driving and resume while stopped.
		if (m_bIsDriving == true) {
			nResID = R.drawable.map_btn_simul_drive_pause;
		} else {
			nResID = R.drawable.map_btn_simul_drive_resume;
		}
        {
            BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveResumePause);
            m_imgBtnSimulateDriveResumePause.setBackgroundResource(0);
            m_imgBtnSimulateDriveResumePause.setImageResource(0);
            m_imgBtnSimulateDriveResumePause.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg);
            m_imgBtnSimulateDriveResumePause.setImageResource(nResID);
        }

		//  Slot position bar for Simulation drive
		m_seekBarSimulateCurPos = (SeekBar) m_layoutSimulBar.findViewById(R.id.seekBarCurSimulatePost);
		// Simulation progress runs from 0 to 100, so m_nCurSeekBarPos must stay in that range.
		m_seekBarSimulateCurPos.setMax(100);
		m_seekBarSimulateCurPos.setProgress(m_nCurSeekBarPos);

		// The listener is attached after the restored progress is set, so restoring the position
		// does not fire the change callback.
		m_seekBarSimulateCurPos.setOnSeekBarChangeListener(mSeekBarChangeListener);
		m_seekBarSimulateCurPos.setBackgroundColor(Color.TRANSPARENT);		
		
		//  Count down timer for Simulation drive
		m_cntDnTimerForSimulBar = new CountDownTimer(COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE, COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE) {
			
			@Override
			public void onTick(long millisUntilFinished) {

			}
			
			@Override
			public void onFinish() {

				//  Report the timeout as a simulation drive map touch
		        Message msg = Message.obtain(m_msgHandler, 11, NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal(), 0);
		        SendMessage(msg);
			}
		};
		
		//  Make simulation drive bar invisible.
		m_layoutSimulBar.setVisibility(View.GONE);
		
    }
    
    
    /**
     * Builds the volume bar, its thumb bitmap and its auto-close timer. It reflects the current
     * volume and the mute state in m_bIsCurMute, and leaves the bar hidden.
     */
    private void InitVolumeBar()
    {
		
    	//  Initial for volume bar
    	Bitmap bmBG = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_volumebar_level_bg);
    	// Only the background's size is used: the level bitmap gets its width from the
    	// background's height and its height from the background's width. The decoded background
    	// is recycled right after.
    	m_BitmapVolLevel = Bitmap.createBitmap(bmBG.getHeight(), bmBG.getWidth(), Bitmap.Config.ARGB_8888);
    	m_canvasVolLevel = new Canvas(m_BitmapVolLevel);
    	bmBG.recycle();
    	
    	// The thumb wraps m_BitmapVolLevel, so drawing on m_canvasVolLevel changes the thumb
    	// image.
    	m_bmDrawableSeekbarThumb = new BitmapDrawable(m_parentActivity.getResources(), m_BitmapVolLevel);
    	
    	m_LinearLayoutVolumeBar = (LinearLayout) m_parentLayout.findViewById(R.id.layoutVolume);
    	
    	m_ivVolumeBarExit = (ImageView) m_LinearLayoutVolumeBar.findViewById(R.id.imgBtnVolumeBarExit);
    	m_ivVolumeMute = (ImageView) m_LinearLayoutVolumeBar.findViewById(R.id.imgBtnMuteIcon);
    	m_seekBarSound = (VerticalSeekBarSimple) m_LinearLayoutVolumeBar.findViewById(R.id.seekBarSound);
    	
    	m_ivVolumeMute.setOnClickListener(this);
    	m_ivVolumeBarExit.setOnClickListener(this);
    	// A clickable bar consumes touches, so taps on it do not reach the views beneath.
    	m_LinearLayoutVolumeBar.setClickable(true);
    	

        int nCurVolumeLevel = GetCurVolumeLevelFromCurMediaVolume();
    	
    	{
	    	m_LinearLayoutVolumeBar.setBackgroundResource(R.drawable.map_btn_volumebar_bg);
	    	m_LinearLayoutVolumeBar.setVisibility(View.GONE);
    	}
		{
		
	       	m_ivVolumeBarExit.setBackgroundColor(Color.TRANSPARENT);
	       	m_ivVolumeBarExit.setImageResource(R.drawable.map_btn_volumebar_close_selector);
		}
		{
	       	m_ivVolumeMute.setBackgroundColor(Color.TRANSPARENT);
		}


        m_seekBarSound.setThumb(m_bmDrawableSeekbarThumb);
        // The volume has five steps, 0 to 4; the current level must fit that range.
        m_seekBarSound.setMax(4);
        m_seekBarSound.setThumbOffset(1);
        m_seekBarSound.setProgress(nCurVolumeLevel);
        // The listener is attached after the initial level is set, so setting up the bar does not
        // fire a volume change.
        m_seekBarSound.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);
        m_seekBarSound.setBackgroundColor(Color.TRANSPARENT);	
		
		
        // While muted, -1 is passed in place of a level.
        if(m_bIsCurMute == true)
         {
        	SetVolumeBarLevelSeekBar(-1);
         	SetMuteButtonMapUI(-1);
         }
        else
         {
         	SetVolumeBarLevelSeekBar(nCurVolumeLevel);
         	SetMuteButtonMapUI(nCurVolumeLevel);
         }
        
        SetVolumeBarMuteButton(m_bIsCurMute);
    	
        //  Setting Volume bar for count down
        m_cntDnTimerForVolBar = new CountDownTimer(COUNT_TIMER_INTERVAL_F_VOL, COUNT_TIMER_INTERVAL_F_VOL) {
			
			@Override
			public void onTick(long millisUntilFinished) {

			}
			
			@Override
			public void onFinish() {
				//  Close Volume bar.
				CloseVolumeBar();
			}
		};
		
		//  Volume bar is invisible.
		m_LinearLayoutVolumeBar.setVisibility(View.GONE);
    	
    }
    
    
    /**
     * Binds and styles the bottom route info bar. When bInitByOrientationChanged is true, it also
     * replays the last stored location and turn symbol values.
     */
    private void InitBottomBar(boolean bInitByOrientationChanged)
    {
		
		m_layoutBottomRouteInfo = (LinearLayout) m_parentLayout.findViewById(R.id.layoutBottomRouteInfoBar);
		m_imgViewIsSimulDriveIcon = (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.btnImgIsSimulDrive);
		m_imgViewBottomCurPosInfo = (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.btnImgBottomCurPosInfo);
		m_tvBottomCurPosText = (TextView) m_layoutBottomRouteInfo.findViewById(R.id.tvBottomCurPosInfo);
		m_imgViewBottomRouteOption = (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.btnImgBottomRouteOption);
		m_imgViewBottomDistance = (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.btnImgBottomDistance);
		m_tvBottomDistance = (TextView) m_layoutBottomRouteInfo.findViewById(R.id.tvBottomDistance);
		m_imgViewBottomTime = (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.btnImgBottomTime);
		m_tvBottomTime = (TextView) m_layoutBottomRouteInfo.findViewById(R.id.tvBottomArrivingTime);
		m_tvBottomCurPosTextForPotrait =  (TextView) m_layoutBottomRouteInfo.findViewById(R.id.tvCurPosInfo);
		
		m_imgViewBottomVerticalDivision =  (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.imgViewRouteInfoBarVerticalDivision);
		m_imgViewBottomHorizontalDivision =  (ImageView) m_layoutBottomRouteInfo.findViewById(R.id.imgViewRouteInfoBarHorizontalDivision);

		
		m_layoutBottomRouteInfo.setOnClickListener(this);

		{
			BitmapResReturn.recycleBitmap(m_layoutBottomRouteInfo);
			m_layoutBottomRouteInfo.setBackgroundColor(Color.TRANSPARENT);
			m_layoutBottomRouteInfo.setBackgroundResource(R.drawable.bottombar_route_info);
		}
		
		Bitmap bm = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_simul_drive_ing);
		{
			//  Icon for simulation Drive
			BitmapResReturn.recycleBitmap(m_imgViewIsSimulDriveIcon);
			m_imgViewIsSimulDriveIcon.setBackgroundColor(Color.TRANSPARENT);
			m_imgViewIsSimulDriveIcon.setImageBitmap(bm);
			// The simulation icon is shown only when rebuilding after an orientation change during
			// a simulation drive. INVISIBLE keeps its space in the bar.
			if(bInitByOrientationChanged && NaviStatus.SIMUL_DRIVE == m_parentActivity.GetNaviStatus()){
				m_imgViewIsSimulDriveIcon.setVisibility(View.VISIBLE);
			}
			else{
				m_imgViewIsSimulDriveIcon.setVisibility(View.INVISIBLE);
			}
		}
		
		{
			// Position info
			BitmapResReturn.recycleBitmap(m_imgViewBottomCurPosInfo);
			m_imgViewBottomCurPosInfo.setBackgroundColor(Color.TRANSPARENT);			
			m_tvBottomCurPosText.setTypeface(MapUIDrawer.GetDefaultFont());
			m_tvBottomCurPosText.setTextColor(Color.WHITE);
			m_tvBottomCurPosText.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_parentActivity.GetMapUIDrawer().GetRouteInfoTextSize());
			
		}
		// tvCurPosInfo exists only in some layouts; findViewById returns null otherwise.
		if(m_tvBottomCurPosTextForPotrait != null)
		{
			m_tvBottomCurPosTextForPotrait.setTypeface(MapUIDrawer.GetDefaultFont());
			m_tvBottomCurPosTextForPotrait.setTextColor(Color.WHITE);
			m_tvBottomCurPosTextForPotrait.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_parentActivity.GetMapUIDrawer().GetRouteInfoTextSize());
		}
		
		{
			// Route option
			m_imgViewBottomRouteOption.setBackgroundColor(Color.TRANSPARENT);

		}

		{
			// Total distance
			BitmapResReturn.recycleBitmap(m_imgViewBottomDistance);
			m_imgViewBottomDistance.setBackgroundColor(Color.TRANSPARENT);

			m_tvBottomDistance.setTypeface(MapUIDrawer.GetDefaultFont());
			m_tvBottomDistance.setTextColor(Color.WHITE);
			m_tvBottomDistance.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_parentActivity.GetMapUIDrawer().GetRouteInfoTextSize());

		}
		
		{
			// Total Time
			BitmapResReturn.recycleBitmap(m_imgViewBottomTime);
			m_imgViewBottomTime.setBackgroundColor(Color.TRANSPARENT);

			m_tvBottomTime.setTypeface(MapUIDrawer.GetDefaultFont());
			m_tvBottomTime.setTextColor(Color.WHITE);
			m_tvBottomTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_parentActivity.GetMapUIDrawer().GetRouteInfoTextSize());
		}

		//  After orientation changed case, set location & turn symbol information.
		if(bInitByOrientationChanged){
			boolean bIsGoal = m_bIsGoal;
			// The saved goal flag is passed to SetCurLocationInfo, but the field is inverted
			// first, so during the call the stored flag always differs from the value passed in.
			m_bIsGoal = !m_bIsGoal;
			SetCurLocationInfo(m_strLatestLocation, m_fLatestDist, m_strLatestTime, m_bIsExistRoute, bIsGoal, m_bTimeType, m_bAmPm);
			SetTurnSymbolLayout(m_bIsLatestExistLane, m_bIsLatestExistDirInfo);

		}
    	
		// The bar height comes from the background drawable's intrinsic height, not the view's
		// height, which is still zero before the first layout pass.
		m_nHeightBottomRouteInfoBar = m_layoutBottomRouteInfo.getBackground().getIntrinsicHeight();
    }
    
    
    
    
    private void InitTopBar()
    {

    }
    
	
}
