/*
 * Runs the button and overlay layer of the guidance map screen. It finds the views under the
 * parent layout and registers itself as their click, long-click, touch, list-scroll and animation
 * listener. User input becomes NaviMessage requests sent through UIActivity.SendNaviMessage.
 * Updates going the other way arrive as android.os.Message objects posted to m_msgHandler, and
 * ProcMsgHandler sends them to the drawing and layout methods on the handler's thread. Most symbol
 * images come from the activity's MapUIDrawer and replace the current image only when they differ.
 * m_nCurLayoutStatus, the express-mode status and the two right-view animation flags are shared
 * state that many methods check first. The constructor must finish its Init calls before any
 * handler runs.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pritabex.expressmode.ExpressListAdapter;
import com.pritabex.i3dlite.NaviAdapter.NaviDisplayDefine;
import com.pritabex.i3dlite.verticalslidevar.VerticalSeekBarSimple;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.util.ArrayList;
import java.util.Timer;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.TypedValue;
import com.pritabex.sundo.inavi3d.NaviStatus;
import android.view.animation.AnimationUtils;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.activity.ConfigSelectTrafficService;
import com.pritabex.sundo.inavi3d.activity.Reorder;
import com.pritabex.sundo.inavi3d.activity.search.ActySearchMainPage;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;
import com.pritabex.sundo.inavi3d.rsearch.activity.ActyCate;
import com.pritabex.utils.DebugLog;
import com.tw.valvatec.NaviGuideDef;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import android.os.Bundle;
import android.graphics.drawable.Drawable;
import java.util.TimerTask;

/**
 * One instance serves the whole guide-drive layout and listens to several kinds of event: clicks,
 * long clicks, express-list scrolling, route-scroll touches and the right-view open/close
 * animations. Each callback first works out which view or animation fired by comparing it against
 * the instances and IDs held in its own fields. The public onClick... methods can also be called
 * directly and then behave as if the button had been pressed.
 */
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener 
{
	private UIActivity m_parentActivity;
	private View	 	m_parentLayout;
	
	private LinearLayout m_layoutBottomSimulSpeedBar;
	private LinearLayout m_layoutBottomRouteInfo;
	
	/**
	 * Last route and goal flags passed to SetCurLocationInfo. Together with the time flags and the
	 * latest strings, they let that method skip a call whose inputs all match the previous one.
	 */
	private boolean m_bIsExistRoute;
	private boolean m_bIsGoal;
	
	private Button m_btnDirectionInfoBar;							// 하단 가이드 정보 바
	private Button m_btnExpressModeShowAllType = null;             // 전체분석
	private Button m_btnExpressModeShowICJC = null;                // I/C,J/C 분석
	private Button m_btnExpressModeShowRestArea = null;            // 휴개소 분석


	
	private RelativeLayout m_layoutLeftBar;
	private Bitmap	m_BitmapVolLevel;
	private BitmapDrawable	m_bmDrawableSeekbarThumb;
	private LinearLayout m_LinearLayoutVolumeBar;
	private VerticalSeekBarSimple m_seekBarSound;
	/**
	 * Mute state as this UI sees it. Every place that changes it also writes NaviSound.m_mute, so
	 * both always agree after a change made here.
	 */
	private boolean m_bIsCurMute = false;
	private ImageView m_ivVolumeMute;
	private ImageView m_ivVolumeBarExit;
	private ImageView m_imgBtnZoomIn;
    private ImageView m_imgBtnZoomInSecondView;
	private ImageView m_imgBtnZoomOut;
	private ImageView m_imgBtnZoomOutSecondView;
	private LinearLayout m_llMyMenu;
	private ImageButton m_imgBtnCurPosition;
	private ImageButton m_imgBtnMapViewMode;
	private ImageButton m_imgBtnMapViewModeSecondView;
	private ImageButton m_imgBtnLevel;
	private ImageButton m_imgBtnLevelSecondView;
	private LinearLayout m_llZoomInOut;
    private LinearLayout m_llZoomInOutSecondView;
	private ImageButton m_imgBtnSearch;	
	private ImageButton m_imgBtnAroundSearch;
	private ImageButton m_imgBtnClock;
	private ImageButton m_imgBtnExpressMode;
	private ImageButton m_imgBtnRoadView;
	private ImageButton m_imgBtnSkyView;
	private ImageButton m_imgBtnSpeed;
	private ImageButton m_imgBtnVolume;
	private RelativeLayout m_rlLaneDir;
	private ImageButton m_imgBtnLane;
	private ImageButton m_imgBtnSafeSymbol;
	private ImageButton m_imgBtnSafePoint;
	private RelativeLayout m_layoutRightBar;
	private RelativeLayout m_rlRightView;
	private RelativeLayout	m_layoutExpressModeContainer;				// 고속도로 안내 목록을 보여주는 화면이다.
	private ListView		m_lvExpressMode;						// 고속도로 안내 목록을 보여주는 리스트이다
	private TextView		m_tvExpressEmptyView;					// 리스트뷰에서 비었을때 보여주는 코멘트 뷰

	/**
	 * The route-scroll overlay: a goal button and a current-position button that step the
	 * displayed route while pressed or tapped.
	 */
	private RelativeLayout	m_rlRouteScroll = null;
	private ImageView		m_ivRouteScrollGoal = null;
	private ImageView		m_ivRouteScrollCurrent = null;
	/**
	 * Records which route-scroll button is down or was last released. The hold timer created in
	 * InitRightBar scrolls again only while this holds one of the *_BTN_DOWN values, so a release
	 * stops continuous scrolling even if the timer fires late.
	 */
	private int				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_NONE;
	/**
	 * Set once the hold timer has scrolled at least once during the current press. On ACTION_UP it
	 * tells a hold (just send the stop) apart from a short tap (step five times, then stop).
	 */
	private boolean			m_bIsRouteScrollRuned = false;
	private CountDownTimer	m_cdTimerRouteScroll = null;

	/**
	 * Adapter for the express list. Its view type (1, 2 or 3) decides which of the three top-bar
	 * buttons is shown pressed.
	 */
	private ExpressListAdapter m_lstAdapterExpressMode = null;
	private ImageView		m_ivExpressModeClose;					// 나가기 버튼
	private LinearLayout	m_llExpressModeTopBar;
	private RelativeLayout	m_rlExpressModeBttmLy = null;

    	private RelativeLayout	m_layoutSimulBar;						// 시뮬레이션모드 Bar
	private SeekBar			m_seekBarSimulateCurPos;				// 시뮬레이션모드 Bar 속에 자리잡는 슬라이드 위치설정 바
	private ImageButton		m_imgBtnSimulateDriveSpeedInc;			// 시뮬레이션모드 Bar 속에 자리잡는 버튼(속도 +)
	private ImageButton		m_imgBtnSimulateDriveSpeedDec;			// 시뮬레이션모드 Bar 속에 자리잡는 버튼(속도 -)
	private ImageButton		m_imgBtnSimulateDriveResumePause;		// 시뮬레이션모드 Bar 속에 자리잡는 버튼(시뮬레이션 Pause/Resume)
	private ImageButton		m_imgBtnSimulateDriveSpeedNormal;		// 시뮬레이션모드 Bar 속에 자리잡는 버튼(시뮬레이션 속도 보통)
	private ImageButton		m_imgBtnSimulateDriveFinish;			// 시뮬레이션모드 Bar 속에 자리잡는 버튼(시뮬레이션 종료)
	private ImageView m_ivExpressModeMyCar = null;					// 고속도로목록화면 멤버(아이콘)
	private TextView m_tvExpressModeCurPos = null;					// 고속도로목록화면 멤버(현재도로이름)
	private ImageView m_ivExpressModeSpeed = null;					// 고속도로목록화면 멤버(현재속도)
	private ImageView m_imgViewIsSimulDriveIcon;
	/**
	 * Image of the junction zoom view, shown inside the right view that also hosts the express
	 * list. The two share the space and the same open/close animations.
	 */
	private ImageView	m_ivZoomView = null;


	/**
	 * Bottom paddings the four map-move buttons have in the layout, read once in InitRightBar.
	 * Each Calc...BtnPosition method adds the route-info bar height to one of these, so the result
	 * never grows on repeated calls.
	 */
	private int				m_nStartPosBtnOrgBottomPadding = 0;
	private int 			m_nEndPosBtnOrgBottomPadding = 0;
	private int 			m_nExploreStartBtnOrgBottomPadding = 0;
	private int 			m_nAroundSearChBtnOrgBottomPadding = 0;
	
	/**
	 * True while a start flag is placed. onClickStartPos then sends (0,0) instead of the selected
	 * map point, which clears the flag, and ToggleStartFlagSetButton inverts this value.
	 */
	private boolean m_bIsAlreadyStartSet = false;
	private boolean m_bIsAlreadyGoalSet = false;
	/**
	 * Lane and direction-info flags from the last SetTurnSymbol call. InitBottomBar replays them
	 * into SetTurnSymbolLayout after a rotation rebuilds the views.
	 */
	private boolean m_bIsLatestExistLane = false;
	private boolean m_bIsLatestExistDirInfo = false;
	
	/**
	 * Ordinal of the NaviMsgType event last handled by SetLayoutChanging, or 0 for an event it
	 * does not handle. The turn, speed, safety, lane, traffic, direction and express drawers hide
	 * their symbol while this equals DP_MSG_MAP_MOVE_MODE.
	 */
	private int 	m_nCurLayoutStatus = 0;
	/**
	 * Whether the zoom view currently owns the right view. Only SetZoomViewUIStatus writes it;
	 * IsZoomViewMode reads it.
	 */
	private boolean m_bIsZoomView = false;
	/**
	 * One of the MSG_FLAG_EXPRESS_MODE_* states. SetExpressUIStatus changes it only when no
	 * right-view animation runs; onClickExpressMode and onClickExpressModeClose also set it
	 * directly.
	 */
	private int				m_nExpressUIStatus = 0;
		
	private ImageButton	m_imgBtnTurnGuide;
	private ImageButton	m_imgBtnExploreStart;
	private ImageButton m_imgBtnStartPos;
	private ImageButton m_imgBtnEndPos;
	private ImageButton m_imgBtnMyMenu;	 


    private ImageButton m_imgBtnTconPlus;

	
	private TextView	m_tvBottomDistance;
	private TextView	m_tvBottomTime;
	private TextView	m_tvBottomCurPosText;
	private TextView	m_tvBottomCurPosTextForPotrait; 
	
	
	private ImageView	m_imgViewBottomTime;
	private ImageView	m_imgViewBottomDistance;
	private	ImageView	m_imgViewBottomRouteOption;
	private	ImageView	m_imgViewBottomCurPosInfo;
	private ImageView	m_imgViewBottomHorizontalDivision;
	private ImageView	m_imgViewBottomVerticalDivision;
	
	private ImageView 	m_ivMyMenuRegPoint;
	private ImageView 	m_ivMyMenuHome;
	private ImageView 	m_ivMyMenuFavorite;
	private ImageView 	m_ivMyMenuRecentGoal;
	private ImageView 	m_ivMyMenuRouteCancel;
	private ImageView 	m_ivMyMenuRouteCCTV;
	private ImageView 	m_ivSeatbelt = null;
	private ImageView 	m_ivSafeWarn = null;

    private Handler m_msgHandler = null;
	/**
	 * Left margin the second-view level button has in the layout, saved in InitLeftBar.
	 * ReloadLayoutByViewModeChanged adds the dual-view offset to this base, not to the current
	 * margin, so calling it again does not keep shifting the button.
	 */
	private int 	m_nSecViewLevelOrgMargin = 0;
	/**
	 * Level last shown on the second-view level button. The second-view zoom buttons step from
	 * this value, while the main view asks the activity for its level instead.
	 */
	private int 	m_nSecViewDPLevel = 0;
	/**
	 * Auto-close countdowns for the two zoom groups, the menu and the volume bar. Each
	 * Start...Timer method cancels and restarts its own timer.
	 */
	private CountDownTimer m_cntDnTimerForZoomInOut = null;
	private CountDownTimer m_cntDnTimerForZoomInOutSecView = null;
	private CountDownTimer m_cntDnTimerForMyMenu = null;
	/**
	 * Last OS media-stream volume chosen through this UI or through a volume-change message.
	 * ActionMute restores it on unmute, and ActionMuteUI turns it back into a bar level.
	 */
	private int 	m_nPrevMediaVol = 0;
	/**
	 * Canvas over m_BitmapVolLevel, the bitmap the seek-bar thumb wraps. Drawing into it and
	 * invalidating the seek bar changes the thumb in place, with no new drawable.
	 */
	private Canvas	m_canvasVolLevel = null;
	private CountDownTimer m_cntDnTimerForVolBar = null;
	/**
	 * OS media-volume steps per UI volume step, fixed in the constructor. UI level L sets the
	 * stream volume to L times this value.
	 */
	private int		m_nOSMediaVolPerUIVolLevel = 0;
	
	/**
	 * Maps a stream volume back to a UI level: divide by the steps per level and round half up. A
	 * nonzero share under one whole level becomes level 1, so an audible volume never shows as 0.
	 * With 4 steps per level: volume 0 gives 0; volume 1 gives 0.25, so 1; volume 7 gives 1.75, so
	 * 2; volume 10 gives 2.5, so 3.
	 */
	private int CalcVolLevelFromMediaVol( int nCurMediaVol, byte bUiLevelMax )
	{
		float fVolPer = (float)nCurMediaVol / bUiLevelMax;
		int nCurCeekBarPos = 0;
		if( fVolPer > 0.0f && fVolPer < 1.0f )
			nCurCeekBarPos = 1;
		else
			nCurCeekBarPos = (int)( 0.5f + fVolPer ); // 자연수 반올림
		
		return nCurCeekBarPos;
	}
    /**
     * Why the express list was last hidden (none, user close, camera or turn). Volatile so a
     * thread calling the synchronized getters sees the latest value written by the handler.
     */
    private volatile int m_nExpressModeCloseType = 0;
	/**
	 * True once the user opened the express list by hand. Msg_Layout_Draw_Express_Mode keeps the
	 * list shown until a camera change (portrait), a turn-index change or a turn more than 2000 m
	 * away clears it.
	 */
	private boolean m_bIsUserOpenExpressMode = false;
	/**
	 * Timer that returns the express list to its last item a few seconds after the user stops
	 * scrolling. It is created and cancelled only under a lock on m_objTimerSync, because the
	 * timer's own thread also clears it.
	 */
	private Timer m_timerExpressModeItemReset = null;
	private Object m_objTimerSync = new Object();
	/**
	 * When true, the next switch to the list-shown state jumps to the last item and resets this
	 * flag. A MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET message sets it again.
	 */
	private boolean m_bIsExpressListScrollReset = true;
	/**
	 * Type and position of the safety camera whose symbol was last drawn. onClickSafeSymbol builds
	 * its delete request from these four fields, and SetSafeZoneSymbol zeroes them when no camera
	 * is shown.
	 */
	private int	m_nCurCamType = 0;
	
	private int	m_nCurCamX = 0;
	private int	m_nCurCamY = 0;
	private short m_nCurCamAngle = 0;
	
	/**
	 * Time icon selectors for the route-info bar: m_bTimeType picks the remaining-time icon,
	 * otherwise m_bAmPm picks the AM or PM arrival icon.
	 */
	private boolean m_bTimeType = false;
	private boolean m_bAmPm = false;
	
	/**
	 * Last location text, time and distance given to SetCurLocationInfo. They are used to skip
	 * unchanged updates and to refill the bar after rotation.
	 */
	private String m_strLatestTime;
	private String m_strLatestLocation;
	private float  m_fLatestDist;
	
	/**
	 * Simulation speed, always one of 50, 100 or 200 as the speed buttons step it. 100 is the
	 * normal speed that setVisibilitySimulDrive restores.
	 */
	private int	m_nCurSpeed = 100;
	/**
	 * True while the simulation runs, false while paused. It picks the pause or resume icon and
	 * which message the resume/pause button sends.
	 */
	private boolean m_bIsDriving = true;

	/**
	 * Progress of the simulation position bar, written on every change. It is sent as the new
	 * position only when the user lets go of the thumb.
	 */
	private int	m_nCurSeekBarPos = 0;
	private CountDownTimer m_cntDnTimerForSimulBar = null;
	
	/**
	 * Camera ID and turn index from the previous express-mode update. A change in either ends a
	 * user-forced open of the express list.
	 */
	private int m_nPrevExpressCameraID = 0;
	private int m_nPrevExpressTurnIndex = 0;

	/**
	 * Heights in pixels of the route-info bar background, the lane image and the search-button
	 * image, used as bottom paddings so buttons sit above these bars. The lane height stays 0
	 * until the first lane image is drawn.
	 */
	private int m_nHeightBottomRouteInfoBar = 0;
	private int m_nHeightLaneBar = 0;
	private int m_nHeightSearchBtn = 0;
	/**
	 * Set while the user scrolls the express list by hand. Data updates then skip auto-scrolling
	 * to the end until the reset timer clears it.
	 */
	private boolean m_bIsUserScrollExpress = false;

	
	/**
	 * Open and close animations for the right view. The matching m_bIsIng...Ani flag is true from
	 * the start until onAnimationEnd, and most layout updates return early while either is set.
	 */
	private Animation m_aniRightViewOpen = null;
	private boolean m_bIsIngOpenAni = false;
	private Animation m_aniRightViewClose = null;
	private boolean m_bIsIngCloseAni = false;

	/**
	 * Map buttons that fade together when an alpha message asks. A click on one restores full
	 * opacity and blocks fading until m_cntDnTimerForBtnAlpha finishes.
	 */
	private ArrayList<View> m_arrAlphaViews = null;
	private CountDownTimer m_cntDnTimerForBtnAlpha = null;
	/**
	 * False during the wait after a click on a fading button. Msg_Layout_Alpha_Symbol ignores fade
	 * requests until the timer sets it back to true.
	 */
	private boolean m_bAllowAlpha = true;
	/**
	 * Whether the fading buttons are currently faded. setAlphaAnimation returns early when asked
	 * for the state already held, and buttons shown later pick up the fade from it.
	 */
	private boolean m_bIsPrevAlpha = false;
	private Animation m_animAlphaOpen = null;
	private Animation m_animAlphaClose = null;

	/**
	 * Tracks the simulation position thumb. Only the release sends
	 * MMC_MSG_SIMULATE_DRIVE_POS_CHANGE with the last progress, so a drag sends one position
	 * instead of one per step.
	 */
	private SeekBar.OnSeekBarChangeListener	mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			NaviMessage clsMsg = new NaviMessage();
			clsMsg.setReqModule(NaviMessage.MSG_MMC);
			clsMsg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_POS_CHANGE);
			clsMsg.setMsgVal1(m_nCurSeekBarPos);

			UIActivity.SendNaviMessage(clsMsg);
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			m_nCurSeekBarPos = progress;
		}
	};

	/**
	 * Every progress change unmutes, redraws the thumb and the map button, restarts the auto-close
	 * timer and sets the OS media volume to progress times the steps per level. That includes
	 * changes made in code, so onClickVolume detaches this listener while it sets the progress.
	 */
	private SeekBar.OnSeekBarChangeListener	mVolumeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			m_bIsCurMute = false;
			NaviSound.m_mute = false;
			SetVolumeBarLevelSeekBar(progress);
			SetVolumeBarMuteButton(false);
			SetMuteButtonMapUI(progress);
			StartVolumeBarTimer();
			// With 4 steps per level, progress 3 sets stream volume 12 and remembers 12 for the
			// next unmute.
			AudioManager mAudioManger = (AudioManager) m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
			mAudioManger.setStreamVolume(AudioManager.STREAM_MUSIC, m_nOSMediaVolPerUIVolLevel * progress, AudioManager.FLAG_PLAY_SOUND);
			m_nPrevMediaVol = m_nOSMediaVolPerUIVolLevel * progress;
		}
	};

    /**
     * Current main view mode. m_nCurRealViewMode changes only from the saved config and in
     * onClickViewMode. m_nCurViewMode also follows engine messages through SetViewModeForIterator,
     * and the dual-view layout checks use the real one.
     */
    private int					m_nCurViewMode = NaviDisplayDefine.DISP_MODE_3D_BIRD;
    private int					m_nCurRealViewMode = NaviDisplayDefine.DISP_MODE_3D_BIRD;
    private boolean				m_bIsCurDualView = false;
	private boolean				m_bIsCurDrvView = false;

	/**
	 * Index of the current mode in m_arrViewMode. onClickViewMode advances it with wrap-around,
	 * and SetViewModeForIterator resynchronises it with an engine-chosen mode.
	 */
	private int					m_nCurDPModeIdx = 0;
	private ArrayList<Integer>	m_arrViewMode = new ArrayList<Integer>();			// 싱글뷰 상태에서의 단계 리스트(상태를 돌때마다 사용한다)
    private int m_nCurViewModeSecView = NaviDisplayDefine.DISP_MODE_3D_BIRD;
    /**
     * Previous second-view mode. SetCurViewModeSecondView treats 0 as never set.
     */
    private int m_nPrevViewModeSecView = 0;
	private ArrayList<Integer>	m_arrViewModeSecView = new ArrayList<Integer>();  	// 듀얼뷰 상태에서의 단계 리스트(상태를 돌때마다 사용한다)
    private int					m_nCurDPModeIdxSecView = 0;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructor	
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public ClkLtnerGuideDriveLayout(View parentLayout, UIActivity parentActivity)
    {
		// Stores the parent view and activity, restores the mute state and derives the volume step
		// size, then builds every bar in a fixed order. InitLeftBar must run before InitRightBar,
		// which hides the express button found by InitLeftBar. InitAlphaResource must come after
		// both, because it collects buttons they bind.
		m_parentLayout = parentLayout;
		m_parentActivity = parentActivity;

		// Reads the mute state saved by CloseVolumeBar under LAST_VOLUME_INFO. The name field
		// holds the text of a boolean, and any text other than "true", ignoring case, means
		// unmuted.
		ConfigData setData = NaviDataController.getConfig("LAST_VOLUME_INFO");
		m_bIsCurMute = (setData.name.equalsIgnoreCase("true") ? true : false);
		
		// 볼륨 관련 초기화
		AudioManager mAudioManger;
		mAudioManger = (AudioManager) m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
		// Steps per UI level, rounded to nearest. If the stream maximum is 15 and
		// DefGuideDriveLayout.MAX_VOLUME is 4, then 15/4 = 3.75, plus 0.5 gives 4.25, which
		// truncates to 4.
		m_nOSMediaVolPerUIVolLevel = (int)((float)mAudioManger.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / DefGuideDriveLayout.MAX_VOLUME + 0.5f);
		m_nPrevMediaVol = mAudioManger.getStreamVolume(AudioManager.STREAM_MUSIC); 
		
		InitSearchBar();
		InitLeftBar();
		InitRightBar();
		InitTopBar();
		InitBottomBar( false );
		InitVolumeBar();
		InitSimulDriveBar();
        InitAlphaResource();

		// Raises the bars above the map one after another, so each later call ends on top of the
		// earlier ones. The simulation bar then starts hidden until a simulation begins.
		m_layoutLeftBar.bringToFront();
		m_layoutLeftBar.setVisibility(View.VISIBLE);
		m_layoutRightBar.bringToFront();
		m_layoutBottomRouteInfo.bringToFront();
		m_layoutSimulBar.bringToFront();
		m_layoutSimulBar.setVisibility(View.GONE);

		// 검색버튼을 최상단으로 만든다.
		RelativeLayout l;
		// The parent is cast to RelativeLayout here; bringChildToFront puts the search button
		// above the bars raised just before.
		l = (RelativeLayout) m_parentLayout;
		l.bringChildToFront(m_imgBtnSearch);
	    	
		// Falls back to a lookup in the whole parent when InitSimulDriveBar did not find the speed
		// bar inside the simulation bar.
		if( m_layoutBottomSimulSpeedBar == null )
			m_layoutBottomSimulSpeedBar = (LinearLayout) m_parentLayout.findViewById(R.id.transpanelSimulateDriveBottomSpeedBar);
		
		
		// The view-mode lists and indices are set after the views exist. The handler is created
		// last with the no-argument constructor, so it binds to the constructing thread's looper
		// and ProcMsgHandler runs there.
		InitViewMode();
        InitViewModeSecView();

		m_msgHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				ProcMsgHandler(msg);
				return;
			}
		};
    }

	/**
	 * Fills the fixed cycle orders: bird, drive, dual, north-up and heading-up for the main view,
	 * and bird, north-up and heading-up for the second view. Then restores the saved main mode. If
	 * drive mode were missing from the list, a saved drive mode would fall back to bird view; with
	 * the list built just above, it is found.
	 */
	private void InitViewMode()
	{
		m_arrViewMode.add(NaviDisplayDefine.DISP_MODE_3D_BIRD);
		m_arrViewMode.add(NaviDisplayDefine.DISP_MODE_3D_DRV);
		m_arrViewMode.add(NaviDisplayDefine.DISP_MODE_3D_DUAL);
		m_arrViewMode.add(NaviDisplayDefine.DISP_MODE_2D_NORTH);
		m_arrViewMode.add(NaviDisplayDefine.DISP_MODE_2D_HEAD);

        m_arrViewModeSecView.add(NaviDisplayDefine.DISP_MODE_3D_BIRD);
        m_arrViewModeSecView.add(NaviDisplayDefine.DISP_MODE_2D_NORTH);
        m_arrViewModeSecView.add(NaviDisplayDefine.DISP_MODE_2D_HEAD);

		ConfigData configViewMode = NaviDataController.getConfig( "LAST_DP_VIEW_MODE_INFO" );
		int nLastViewMode = configViewMode.value;
		// The real mode keeps the saved value exactly as read, before any fallback is applied.
		m_nCurRealViewMode = nLastViewMode;
		// 저장된 모드가 9004인데 목록에 없으면 9003으로 되돌린다
		if( nLastViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV )
		{
			int nViewModeLen = m_arrViewMode.size();
			boolean bIsDrvExist = false;
			for( int i = 0; i < nViewModeLen; ++i )
			{
				if( m_arrViewMode.get(i) == NaviDisplayDefine.DISP_MODE_3D_DRV )
				{
					bIsDrvExist = true;
					break;
				}
			}
			if( !bIsDrvExist )
				nLastViewMode = NaviDisplayDefine.DISP_MODE_3D_BIRD;
		}
		
		// SetViewModeForIterator leaves the index untouched when the saved mode is not in the
		// list, so the cycle then starts from index 0.
		SetCurViewMode(nLastViewMode);
		SetViewModeForIterator(nLastViewMode);
	}

    /**
     * Restores the saved second-view mode. A value not in the three-entry list leaves the
     * second-view index at 0, while m_nCurViewModeSecView still takes the saved value.
     */
    private void InitViewModeSecView()
    {
        ConfigData configViewModeSecView = NaviDataController.getConfig( "LAST_DP_VIEW_MODE_INFO_SEC_VIEW" );
        int nLastViewModeSecView = configViewModeSecView.value;
        SetCurViewModeSecondView(nLastViewModeSecView);
        SetViewModeForIteratorSecondView(nLastViewModeSecView);
    }
	/**
	 * Countdown lengths in milliseconds for the auto-hiding volume and simulation bars, from their
	 * second counts in DefGuideDriveLayout.
	 */
	private static final int COUNT_TIMER_INTERVAL_F_VOL = 1000*DefGuideDriveLayout.SEC_VOLUME_BAR_VISIBLE;
	private static final int COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE = 1000 * DefGuideDriveLayout.SEC_SIMUL_BAR_VISIBLE;
    
    
    
    /**
     * Finds the simulation bar and its buttons and resets each image:
     * BitmapResReturn.recycleBitmap, then resource 0, then the new resource. Then it sets up the
     * 0..100 position bar and the auto-hide countdown and leaves the bar hidden. The normal-speed
     * button gets no click listener and is made unclickable, so it only shows the current speed.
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
			// Clearing background and image with 0 drops the old drawables before the new
			// resources load. The same step repeats for every button and divider below.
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

		// m_bIsDriving starts true, so at construction the pause icon is chosen.
		int nResID;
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
		// Position runs 0..100, and the value sent on release is the raw progress.
		m_seekBarSimulateCurPos.setMax(100);
		m_seekBarSimulateCurPos.setProgress(m_nCurSeekBarPos);

		m_seekBarSimulateCurPos.setOnSeekBarChangeListener(mSeekBarChangeListener);
		m_seekBarSimulateCurPos.setBackgroundColor(Color.TRANSPARENT);		
		
		//  Count down timer for Simulation drive
		m_cntDnTimerForSimulBar = new CountDownTimer(COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE, COUNT_TIMER_INTERVAL_F_SIMUL_DRIVE) {
			
			@Override
			public void onTick(long millisUntilFinished) {

			}
			
			// The tick interval equals the length, so only onFinish does work. When the bar's time
			// is up it posts the same simulation map-touch layout event a tap sends, which toggles
			// the bar off through SetMapTouchModeLayout.
			@Override
			public void onFinish() {

				//  Report the timeout as a simulation drive map touch
		        Message msg = Message.obtain(m_msgHandler, DefGuideDriveLayout.MSG_LAYOUT_CHANGING, NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal(), 0);
		        // Going through the handler keeps this layout change in order with the other
		        // queued layout messages.
		        SendMessage(msg);
			}
		};
		
		//  Make simulation drive bar invisible.
		m_layoutSimulBar.setVisibility(View.GONE);
		
    }
    
    
    /**
     * Prepares the thumb bitmap that SetVolumeBarLevelSeekBar redraws and sets the seek bar to
     * levels 0..4 at the level derived from the OS volume. It then draws the mute or level state
     * and creates the auto-close countdown. The bar stays hidden until onClickVolume opens it.
     */
    private void InitVolumeBar()
    {
		
    	//  Initial for volume bar
    	Bitmap bmBG = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_volumebar_level_bg);
    	// Width and height are swapped from the background image because SetVolumeBarLevelSeekBar
    	// draws the images rotated by 90 degrees. A 40x120 background gives a 120x40 bitmap.
    	m_BitmapVolLevel = Bitmap.createBitmap(bmBG.getHeight(), bmBG.getWidth(), Bitmap.Config.ARGB_8888);
    	m_canvasVolLevel = new Canvas(m_BitmapVolLevel);
    	// The decoded background is needed here only for its size; the redraw decodes it again
    	// each time.
    	bmBG.recycle();
    	
    	// The thumb wraps the same bitmap the canvas draws into, so later redraws appear on the
    	// thumb after the seek bar is invalidated.
    	m_bmDrawableSeekbarThumb = new BitmapDrawable(m_parentActivity.getResources(), m_BitmapVolLevel);
    	
    	m_LinearLayoutVolumeBar = (LinearLayout) m_parentLayout.findViewById(R.id.layoutVolume);
    	
    	m_ivVolumeBarExit = (ImageView) m_LinearLayoutVolumeBar.findViewById(R.id.imgBtnVolumeBarExit);
    	m_ivVolumeMute = (ImageView) m_LinearLayoutVolumeBar.findViewById(R.id.imgBtnMuteIcon);
    	m_seekBarSound = (VerticalSeekBarSimple) m_LinearLayoutVolumeBar.findViewById(R.id.seekBarSound);
    	
    	m_ivVolumeMute.setOnClickListener(this);
    	m_ivVolumeBarExit.setOnClickListener(this);
    	m_LinearLayoutVolumeBar.setClickable(true);
    	

        // Level is computed from the OS stream before anything is drawn, so the thumb, the seek
        // bar and the map button all start from the same value.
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


        // setMax(4) gives levels 0 to 4, matching the cases in SetMuteButtonMapUI and
        // GetVolumeLev.
        m_seekBarSound.setThumb(m_bmDrawableSeekbarThumb);
        m_seekBarSound.setMax(4);
        m_seekBarSound.setThumbOffset(1);
        // setProgress runs before the listener is attached, so this initial value does not rewrite
        // the OS volume or clear mute.
        m_seekBarSound.setProgress(nCurVolumeLevel);
        m_seekBarSound.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);
        m_seekBarSound.setBackgroundColor(Color.TRANSPARENT);	
		
		
        // Level -1 draws the mute images on both the thumb and the map button.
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
     * Binds the route-info bar views and styles their text. The constructor calls it with false.
     * After rotation it is called with true, when the bar has been inflated again and the last
     * location and turn layout must be replayed into the new views.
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
			// The simulation icon is shown only when rebuilding after rotation during a
			// simulation; at first build it is always hidden.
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
		// The portrait-only location text exists only in some layout variants, so this view can be
		// null.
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
			// Flipping m_bIsGoal ensures SetCurLocationInfo sees a change and does not return
			// early, so the fresh views get filled. Its finally block then sets m_bIsGoal back to
			// the real value.
			boolean bIsGoal = m_bIsGoal;
			m_bIsGoal = !m_bIsGoal;
			SetCurLocationInfo(m_strLatestLocation, m_fLatestDist, m_strLatestTime, m_bIsExistRoute, bIsGoal, m_bTimeType, m_bAmPm);
			SetTurnSymbolLayout(m_bIsLatestExistLane, m_bIsLatestExistDirInfo);

		}
    	
		// Taken from the background drawable's intrinsic height, not the laid-out view, so it is
		// valid before the first layout pass. For example, a 72 px bar image gives 72.
		m_nHeightBottomRouteInfoBar = m_layoutBottomRouteInfo.getBackground().getIntrinsicHeight();
    }
    
    
    
    
    /**
     * Has no body, so calling it changes nothing.
     */
    private void InitTopBar()
    {

    }
	
	/* 레이아웃 초기화 ---------------------------------------------- */

	/**
	 * 우측 바 항목 초기화
	 */
	private void InitRightBar()
	{
		// Binds the right bar, the right view holding the express list and zoom view, the lane and
		// direction group and the route-scroll buttons, then sets initial images and hidden
		// states. It sizes the right view to 40% of the screen width and attaches the express
		// adapter. It also loads the open/close animations and creates the hold timer for route
		// scrolling.
		int nExpressViewSize;

		// For Right Bar Layout
		m_layoutRightBar = (RelativeLayout)m_parentLayout.findViewById(R.id.transpanelRightBar);
		m_imgBtnSpeed = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgSpeed);
		m_imgBtnRoadView = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgRoadView);
		m_imgBtnSkyView = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgSkyView);
		m_imgBtnSafeSymbol = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgSafeSymbol);
		m_imgBtnTurnGuide = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgGuide);
		m_imgBtnStartPos = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgStartPos);
		m_imgBtnEndPos = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgEndPos);
		m_imgBtnExploreStart = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgExploreStart);
		m_imgBtnAroundSearch = (ImageButton)m_layoutRightBar.findViewById(R.id.btnImgAroundSearch);
		m_ivSeatbelt = (ImageView)m_layoutRightBar.findViewById(R.id.ivSeatbelt);
		m_ivSafeWarn = (ImageView)m_layoutRightBar.findViewById(R.id.ivSafeWarn);
		
		// For Right View Layout
		m_rlRightView = (RelativeLayout)m_parentLayout.findViewById(R.id.rlRightView);
		m_layoutExpressModeContainer = (RelativeLayout)m_rlRightView.findViewById(R.id.rlExpressMode);
		m_lvExpressMode = (ListView)m_layoutExpressModeContainer.findViewById(R.id.lvExpressList);
		m_llExpressModeTopBar = (LinearLayout)m_layoutExpressModeContainer.findViewById(R.id.llExpressModeTopBar);
		m_btnExpressModeShowAllType = (Button)m_layoutExpressModeContainer.findViewById(R.id.btnImgShowAllType);
		m_btnExpressModeShowICJC = (Button)m_layoutExpressModeContainer.findViewById(R.id.btnImgShowICJCType);
		m_btnExpressModeShowRestArea = (Button)m_layoutExpressModeContainer.findViewById(R.id.btnImgShowRestAreaType);
		m_ivExpressModeClose = (ImageView)m_layoutExpressModeContainer.findViewById(R.id.btnImgClose);

		m_ivZoomView = (ImageView)m_rlRightView.findViewById(R.id.ivZoomView);

		// For ExpressMode Bottom Current Position Layout
		m_rlExpressModeBttmLy = (RelativeLayout)m_layoutExpressModeContainer.findViewById(R.id.rlCurPosLayout);
		m_ivExpressModeMyCar = (ImageView)m_rlExpressModeBttmLy.findViewById(R.id.ivCarIcon);
		m_tvExpressModeCurPos = (TextView)m_rlExpressModeBttmLy.findViewById(R.id.tvCurPosDongText);
		m_ivExpressModeSpeed = (ImageView)m_rlExpressModeBttmLy.findViewById(R.id.ivCurSpeed);

		m_rlLaneDir = (RelativeLayout)m_layoutRightBar.findViewById(R.id.rlLaneDir);
		m_imgBtnLane = (ImageButton)m_rlLaneDir.findViewById(R.id.btnImgLane);
		m_btnDirectionInfoBar = (Button)m_rlLaneDir.findViewById(R.id.btnDirectionBar);
		
		// Route Scroll
		m_rlRouteScroll = (RelativeLayout)m_parentLayout.findViewById(R.id.rlRouteScroll);
		m_ivRouteScrollGoal = (ImageView)m_rlRouteScroll.findViewById(R.id.ivRouteScrollGoal);
		m_ivRouteScrollCurrent = (ImageView)m_rlRouteScroll.findViewById(R.id.ivRouteScrollCurrent);
		ImageView ivRouteScrollLine = (ImageView)m_rlRouteScroll.findViewById(R.id.ivRouteScrollLine);
		
		m_imgBtnRoadView.setOnClickListener(this);
		m_imgBtnSkyView.setOnClickListener(this);
		m_imgBtnSafeSymbol.setOnClickListener(this);
		m_imgBtnStartPos.setOnClickListener(this);
		m_imgBtnEndPos.setOnClickListener(this);
		m_imgBtnExploreStart.setOnClickListener(this);
		m_imgBtnAroundSearch.setOnClickListener(this);
		
		m_imgBtnTurnGuide.setOnClickListener(this);
		// The turn symbol starts disabled. SetTurnSymbol enables it only for a jump-via point, and
		// the click then sends GUIDANCE_MSG_SET_JUMP_VIA_POINT.
		m_imgBtnTurnGuide.setEnabled(false);
		
		m_btnExpressModeShowAllType.setOnClickListener(this);
		m_btnExpressModeShowRestArea.setOnClickListener(this);
		m_btnExpressModeShowICJC.setOnClickListener(this);
		m_ivExpressModeClose.setOnClickListener(this);
		
		m_rlExpressModeBttmLy.setOnClickListener(this);
		
		m_ivRouteScrollGoal.setOnClickListener(this);
		m_ivRouteScrollCurrent.setOnClickListener(this);
		
		m_ivRouteScrollGoal.setOnTouchListener(this);
		m_ivRouteScrollCurrent.setOnTouchListener(this);
		
		m_imgBtnSpeed.setBackgroundColor(0);
		
		m_imgBtnRoadView.setBackgroundColor(0);
		m_imgBtnRoadView.setImageResource(R.drawable.map_btn_roadview);
		m_imgBtnRoadView.setVisibility(View.GONE);
		
		m_imgBtnSkyView.setBackgroundColor(0);
		m_imgBtnSkyView.setImageResource(R.drawable.map_btn_skyview);
		m_imgBtnSkyView.setVisibility(View.GONE);
		
		m_imgBtnSafeSymbol.setBackgroundColor(0);
		
		m_imgBtnTurnGuide.setBackgroundColor(0);
		
		m_imgBtnTurnGuide.setVisibility(View.VISIBLE);
		
		m_imgBtnLane.setBackgroundColor(0);
		m_imgBtnLane.setVisibility(View.VISIBLE);
		
		// Start Position 버튼 설정. 출발지 설정 여부에 따라 이미지를 선택한다.
		if (m_bIsAlreadyStartSet == true)
		{
			m_imgBtnStartPos.setImageResource(R.drawable.map_btn_start_cancel);
		}
		else
		{
			m_imgBtnStartPos.setImageResource(R.drawable.map_btn_start_set);
		}
		
		m_imgBtnStartPos.setBackgroundColor(0);
		m_imgBtnStartPos.setVisibility(View.INVISIBLE);
		// Original bottom paddings are read here, before any Calc...BtnPosition call adds the bar
		// height, so they stay the layout's own values.
		m_nStartPosBtnOrgBottomPadding = m_imgBtnStartPos.getPaddingBottom();
		
		// Goal Position 버튼 설정. 목적지 설정 여부에 따라 이미지를 선택한다.
		if (m_bIsAlreadyGoalSet == true)
		{
			m_imgBtnEndPos.setImageResource(R.drawable.map_btn_goal_cancel);
		}
		else
		{
			m_imgBtnEndPos.setImageResource(R.drawable.map_btn_goal_set);			
		}
		m_imgBtnEndPos.setBackgroundColor(0);
		m_imgBtnEndPos.setVisibility(View.INVISIBLE);
		m_nEndPosBtnOrgBottomPadding = m_imgBtnEndPos.getPaddingBottom();
		
		m_imgBtnExploreStart.setImageResource(R.drawable.map_btn_explore_start);
		
		m_imgBtnExploreStart.setBackgroundColor(0);
		m_imgBtnExploreStart.setEnabled(false);
		m_imgBtnExploreStart.setVisibility(View.INVISIBLE);			
		m_nExploreStartBtnOrgBottomPadding = m_imgBtnExploreStart.getPaddingBottom();
		
		m_imgBtnAroundSearch.setImageResource(R.drawable.map_btn_around_search);
		
		m_imgBtnAroundSearch.setBackgroundColor(0);
		m_imgBtnAroundSearch.setVisibility(View.INVISIBLE);
		
		m_nAroundSearChBtnOrgBottomPadding = m_imgBtnAroundSearch.getPaddingBottom();
		
		m_btnDirectionInfoBar.setBackgroundResource(R.drawable.map_btn_direction_info_bar_bg);
		m_btnDirectionInfoBar.setText("\ubc29\uba74\uc815\ubcf4");
		m_btnDirectionInfoBar.setVisibility(View.INVISIBLE);
		m_btnDirectionInfoBar.setTypeface(MapUIDrawer.GetDefaultFont());
		
		// Express Mode 설정
		// Express Mode 의 폭은 단말 너비의 0.4 로 정의한다.
		int nDeviceWidthPx = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
		
		// A 1280 px wide screen gives a 512 px right view. Msg_Layout_Rotate later replaces this
		// with the zoom-view width in landscape or the full width in portrait.
		nExpressViewSize = (int)(nDeviceWidthPx * 0.4f);
		
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)m_rlRightView.getLayoutParams();
		localLayoutParams.width = nExpressViewSize;
		m_rlRightView.setLayoutParams(localLayoutParams);
		m_rlRightView.setVisibility(View.GONE);
		
		// The adapter is built over the activity's express data, and all its items start disabled.
		m_lstAdapterExpressMode = new ExpressListAdapter(m_parentActivity.getApplicationContext(), m_parentActivity.getExpressData());
		
		m_lstAdapterExpressMode.setAllItemEnabled(false);
		
		m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
		m_lvExpressMode.setDividerHeight(0);
		// Stacking from the bottom anchors the list to its lower edge when it has fewer items than
		// fit.
		m_lvExpressMode.setStackFromBottom(true);
		m_lvExpressMode.setOnScrollListener(this);
		m_tvExpressEmptyView = (TextView)m_rlRightView.findViewById(R.id.tvEmptyData);
		float fEmptyViewTextSize = m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_empty_view_text_size);
		m_tvExpressEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fEmptyViewTextSize);
		// The empty view takes the list's place when the adapter has no items. Its text is set per
		// view type by the three type buttons.
		m_lvExpressMode.setEmptyView(m_tvExpressEmptyView);
		m_layoutExpressModeContainer.setVisibility(View.GONE);
		m_imgBtnExpressMode.setVisibility(View.INVISIBLE);

		// 현재 보기 타입에 해당하는 상단 바 버튼을 눌린 상태로 표시
		switch (m_lstAdapterExpressMode.getViewType())
		{
			case 1:	// 전체
				BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
				m_btnExpressModeShowAllType.setBackgroundResource(0);
				m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				break;
			
			case 2:	// 휴게소
				BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
				m_btnExpressModeShowRestArea.setBackgroundResource(0);
				m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				break;
			
			case 3:	// IC/JC
				BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
				m_btnExpressModeShowICJC.setBackgroundResource(0);
				m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				break;
				
			// Any view type other than 1, 2 or 3 leaves all three buttons in their layout state.
			default:
				break;
		}

		m_btnExpressModeShowAllType.setTypeface(MapUIDrawer.GetDefaultFont());
		m_btnExpressModeShowICJC.setTypeface(MapUIDrawer.GetDefaultFont());
		m_btnExpressModeShowRestArea.setTypeface(MapUIDrawer.GetDefaultFont());
		
		m_tvExpressModeCurPos.setTypeface(MapUIDrawer.GetDefaultFont());

		// Animation 정의, 우측 바 요소 열림 및 닫힘에 사용
		m_aniRightViewOpen = AnimationUtils.loadAnimation(m_parentActivity.getApplicationContext(), R.anim.map_btn_ani_translate_open);
		// Both animations report to this object, and the callbacks compare the instance to tell
		// opening from closing.
		m_aniRightViewOpen.setAnimationListener(this);
		m_aniRightViewClose = AnimationUtils.loadAnimation(m_parentActivity.getApplicationContext(), R.anim.map_btn_ani_translate_close);
		m_aniRightViewClose.setAnimationListener(this);
		
		// 경로 스크롤 버튼 설정
		m_ivRouteScrollGoal.setImageResource(R.drawable.map_btn_route_scroll_goal);	
		m_ivRouteScrollCurrent.setImageResource(R.drawable.map_btn_route_scroll_current);
		ivRouteScrollLine.setImageResource(R.drawable.map_btn_route_scroll_line);
		
		// 경로 스크롤 모드시 시작 및 끝지점 버튼이 눌린 채로 있을 때 일정시간마다 스크롤을 계속하도록 timer 사용
		m_rlRouteScroll.setVisibility(View.GONE);
		// Fires once after MILLISEC_ROUTE_SCROLL_DOWN_WAIT and restarts itself on each finish
		// while a button is held. Holding therefore scrolls one step per period until ACTION_UP
		// cancels it.
		m_cdTimerRouteScroll = new CountDownTimer(DefGuideDriveLayout.MILLISEC_ROUTE_SCROLL_DOWN_WAIT, DefGuideDriveLayout.MILLISEC_ROUTE_SCROLL_DOWN_WAIT)
		{
			@Override
			public void onFinish()
			{
				// when the countdown ends while a route scroll button is held, it runs the scroll process
				if ((m_nRouteScrollTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN) ||
					(m_nRouteScrollTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN))
				{	
					// Marks that a hold scroll has run, so the release sends only a stop instead
					// of the tap steps.
					m_bIsRouteScrollRuned = true;
					RouteScrollProcess(m_nRouteScrollTouchType);
					// 타이머를 지정시간 경과후에도 계속 유지
					m_cdTimerRouteScroll.cancel();
					m_cdTimerRouteScroll.start();
					
					// 지도 이동 상태이면 현재 위치 복원 타이머를 RESET 시킨다.
					if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE)
					{
						NaviMessage timer_msg = new NaviMessage();
						timer_msg.setReqModule(NaviMessage.MSG_MAIN);
						timer_msg.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET);
						UIActivity.SendNaviMessage(timer_msg);
					}
				}
			}

			@Override
			public void onTick(long millisUntilFinished)
			{
			}
		};
		
		// Seat-belt and safety-warning icons start hidden. The handler shows them on
		// MSG_LAYOUT_DRAW_SEAT_BELT and MSG_LAYOUT_DRAW_SAFE_WARNING.
		m_ivSeatbelt.setImageResource(R.drawable.map_btn_seat_belt);
		m_ivSeatbelt.setOnClickListener(this);
		m_ivSeatbelt.setVisibility(View.GONE);
		m_ivSafeWarn.setImageResource(R.drawable.map_btn_safe_warning);		
		m_ivSafeWarn.setVisibility(View.GONE);
	}
	
	/**
	 * 검색바 초기화
	 */
	private void InitSearchBar()
	{
		// Looks up and wires the search button only on the first call. Later calls (after
		// rotation) reload its image and measure again the height that pads the current-position
		// and volume buttons.
		if (m_imgBtnSearch == null)
		{
			m_imgBtnSearch = (ImageButton)m_parentLayout.findViewById(R.id.btnImgSearch);
			m_imgBtnSearch.setOnClickListener(this);
		}
		BitmapResReturn.recycleBitmap(m_imgBtnSearch);
		m_imgBtnSearch.setImageResource(0);
		m_imgBtnSearch.setImageResource(R.drawable.map_btn_search);
		m_imgBtnSearch.setBackgroundColor(0);
		// Intrinsic image height, for example 96 px. Msg_Layout_Rotate and ReloadExpressModeLayout
		// use it as a padding and margin base.
		m_nHeightSearchBtn = m_imgBtnSearch.getDrawable().getIntrinsicHeight();
	}

	/**
	 * Binds the left bar and wires its clicks, then resets images, hides the secondary and popup
	 * parts and creates the zoom and menu auto-close countdowns. The bar holds view mode, traffic,
	 * level and zoom controls for both views, volume, current position, clock, the express button,
	 * the menu with its six entries and the safe-point button.
	 */
	private void InitLeftBar()
	{
		m_layoutLeftBar = (RelativeLayout)m_parentLayout.findViewById(R.id.transpanel);
		m_imgBtnMapViewMode=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgMapViewMode);
		m_imgBtnTconPlus=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgTconPlus);
		m_llZoomInOut=(LinearLayout)m_layoutLeftBar.findViewById(R.id.llZoomInOut);
		m_imgBtnZoomOut=(ImageView)m_layoutLeftBar.findViewById(R.id.btnImgZoomOut);
		m_imgBtnLevel=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgLevel);
		m_imgBtnZoomIn=(ImageView)m_layoutLeftBar.findViewById(R.id.btnImgZoomIn);
		m_imgBtnVolume=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgVolume);
		m_imgBtnCurPosition=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgCurPosition);
		m_imgBtnClock=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgClock);
		m_imgBtnExpressMode=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgExpressMode);

		m_imgBtnMapViewModeSecondView=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgMapViewModeSecondView);
		m_llZoomInOutSecondView=(LinearLayout)m_layoutLeftBar.findViewById(R.id.llZoomInOutSecondView);
		m_imgBtnZoomOutSecondView=(ImageView)m_layoutLeftBar.findViewById(R.id.btnImgZoomOutSecondView);
		m_imgBtnLevelSecondView=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgLevelSecondView);
		m_imgBtnZoomInSecondView=(ImageView)m_layoutLeftBar.findViewById(R.id.btnImgZoomInSecondView);

		m_imgBtnMyMenu=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgMyMenu);
		m_llMyMenu=(LinearLayout)m_layoutLeftBar.findViewById(R.id.llMyMenu);
		m_ivMyMenuHome = (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuHome);
		m_ivMyMenuFavorite= (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuFavorite);
		m_ivMyMenuRecentGoal= (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuRecentGoal);
		m_ivMyMenuRegPoint = (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuRegPoint);
		m_ivMyMenuRouteCCTV= (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuRouteCCTV);
		m_ivMyMenuRouteCancel = (ImageView)m_llMyMenu.findViewById(R.id.ivMyMenuRouteCancel);

		m_imgBtnSafePoint=(ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgSafePoint);

		m_imgBtnMapViewMode.setOnClickListener(this);
		m_imgBtnTconPlus.setOnClickListener(this);
		m_imgBtnZoomOut.setOnClickListener(this);
		m_imgBtnLevel.setOnClickListener(this);
		// A long press on the level button sends MMC_MSG_LOGDRIVE, handled in onLongClick.
		m_imgBtnLevel.setOnLongClickListener(this);

		m_imgBtnZoomIn.setOnClickListener(this);
		m_imgBtnVolume.setOnClickListener(this);
		m_imgBtnCurPosition.setOnClickListener(this);
		m_imgBtnExpressMode.setOnClickListener(this);

		m_imgBtnMapViewModeSecondView.setOnClickListener(this);
		m_imgBtnLevelSecondView.setOnClickListener(this);
		m_imgBtnZoomOutSecondView.setOnClickListener(this);
		m_imgBtnZoomInSecondView.setOnClickListener(this);

		m_imgBtnMyMenu.setOnClickListener(this);
		// A long press on the menu button opens voice command instead of the menu.
		m_imgBtnMyMenu.setOnLongClickListener(this);
		m_ivMyMenuHome.setOnClickListener(this);
		m_ivMyMenuFavorite.setOnClickListener(this);
		m_ivMyMenuRecentGoal.setOnClickListener(this);
		m_ivMyMenuRegPoint.setOnClickListener(this);
		m_ivMyMenuRouteCCTV.setOnClickListener(this);
		m_ivMyMenuRouteCancel.setOnClickListener(this);

		m_imgBtnSafePoint.setOnClickListener(this);

		// 3d View Button Reset.
		m_imgBtnMapViewMode.setImageResource(R.drawable.map_btn_gps_compass_bg_normal);
		// DID Mapview Button Reset
		m_imgBtnMapViewMode.setBackgroundColor(Color.TRANSPARENT);

		// 3d View Button Reset.
		m_imgBtnMapViewModeSecondView.setImageResource(R.drawable.map_btn_gps_compass_bg_normal);
		// DID Mapview Button Reset
		m_imgBtnMapViewModeSecondView.setBackgroundColor(Color.TRANSPARENT);
		// Hide 2nd display
		m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);

		// TCON button Reset
		m_imgBtnTconPlus.setBackgroundResource(R.drawable.map_btn_tcon);

		// ZoomIn button Reset
		m_imgBtnZoomIn.setImageResource(R.drawable.map_btn_zoom_in);
		m_imgBtnZoomIn.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnZoomInSecondView.setImageResource(R.drawable.map_btn_zoom_in);
		m_imgBtnZoomInSecondView.setBackgroundColor(Color.TRANSPARENT);

		// ZoomInOut group state
		m_llZoomInOut.setVisibility(View.GONE);

		// Reset Level button
		m_imgBtnLevel.setBackgroundResource(R.drawable.map_btn_bg);
		// Shows level 13 as the starting level. Change type 1 targets the main view and 256 (bit
		// 8) targets the second view.
		SetMapLevelBtnByResource(13, 1);

		// Reset Level button
		m_imgBtnLevelSecondView.setBackgroundResource(R.drawable.map_btn_bg);
		SetMapLevelBtnByResource(13, 256);

		// Hide 2nd display
		m_imgBtnLevelSecondView.setVisibility(View.GONE);

		// Remember the original left margin of the 2nd display level button.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) m_imgBtnLevelSecondView.getLayoutParams();
		// Saved once here, before ReloadLayoutByViewModeChanged shifts the button, so every shift
		// is measured from the layout's own margin.
		m_nSecViewLevelOrgMargin = lp.leftMargin;

		// ZoomOut button Reset
		m_imgBtnZoomOut.setImageResource(R.drawable.map_btn_zoom_out);
		m_imgBtnZoomOut.setBackgroundColor(Color.TRANSPARENT);

		m_imgBtnZoomOutSecondView.setImageResource(R.drawable.map_btn_zoom_out);
		m_imgBtnZoomOutSecondView.setBackgroundColor(Color.TRANSPARENT);

		// ZoomInOut group state.
		m_llZoomInOutSecondView.setVisibility(View.GONE);

		// ZoomIn/Out Count Down.
		m_cntDnTimerForZoomInOut = new CountDownTimer((long) (DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE*1000),
				(long) (DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE*1000)) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Close ZoomInOutLayout when CountDown.
				CloseZoomInOutBar();
			}
		};

		// ZoomIn/Out2nd Count Down.
		m_cntDnTimerForZoomInOutSecView = new CountDownTimer(
				(long) (DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000),
				(long) (DefGuideDriveLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000)) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				// Close ZoomInOutLayout when CountDown.
				CloseZoomInOutBarSecView();
			}
		};

		m_imgBtnCurPosition.setImageResource(R.drawable.map_btn_current);
		m_imgBtnCurPosition.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnCurPosition.setVisibility(View.INVISIBLE);

		// The volume icon starts from the mute state read in the constructor; the level images
		// replace it once the volume bar is drawn.
		if(m_bIsCurMute)
			m_imgBtnVolume.setImageResource(R.drawable.map_btn_vol_mute);
		else
			m_imgBtnVolume.setImageResource(R.drawable.map_btn_vol_on);

		m_imgBtnVolume.setBackgroundColor(Color.TRANSPARENT);

		m_imgBtnClock.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnClock.setImageResource(R.drawable.clock_am_bg);
		m_imgBtnClock.setVisibility(View.INVISIBLE);

		m_imgBtnExpressMode.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnExpressMode.setImageResource(R.drawable.map_btn_expressmode);
		m_imgBtnExpressMode.setVisibility(View.INVISIBLE);

		m_imgBtnMyMenu.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnMyMenu.setImageResource(R.drawable.map_btn_my_menu);

		m_ivMyMenuHome.setImageResource(R.drawable.map_btn_mymenu_home);
		m_ivMyMenuFavorite.setImageResource(R.drawable.map_btn_mymenu_favorite);
		m_ivMyMenuRecentGoal.setImageResource(R.drawable.map_btn_mymenu_recent_goal);
		m_ivMyMenuRegPoint.setImageResource(R.drawable.map_btn_mymenu_reg_point);
		m_ivMyMenuRouteCCTV.setImageResource(R.drawable.map_btn_mymenu_route_cctv);
		m_ivMyMenuRouteCancel.setImageResource(R.drawable.map_btn_mymenu_route_cancel);

		m_llMyMenu.setVisibility(View.GONE);

		// Closes the menu SEC_MYMENU_VISIBLE seconds after it was opened; onClickMyMenu restarts
		// the countdown on every opening.
		m_cntDnTimerForMyMenu = new CountDownTimer((long) (DefGuideDriveLayout.SEC_MYMENU_VISIBLE*1000),
				(long) (DefGuideDriveLayout.SEC_MYMENU_VISIBLE * 1000)) {
			@Override
			public void onTick(long millisUntilFinished) {
					}

			@Override
			public void onFinish() {
				CloseMyMenuBar();
			}
		};
		m_imgBtnSafePoint.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnSafePoint.setImageResource(R.drawable.map_btn_safe_point);
	}


	/**
	 * Lists the eight buttons that fade together and creates the wait timer. The timer allows
	 * fading again SEC_MAP_BTN_ALPHA seconds after the last click on one of them.
	 */
	private void InitAlphaResource()
	{
		m_arrAlphaViews = new ArrayList<View>();
		m_arrAlphaViews.add(m_imgBtnMapViewMode);
		m_arrAlphaViews.add(m_imgBtnTconPlus);
		m_arrAlphaViews.add(m_imgBtnLevel);
		m_arrAlphaViews.add(m_imgBtnMyMenu);
		m_arrAlphaViews.add(m_imgBtnVolume);
		m_arrAlphaViews.add(m_imgBtnSafePoint);
		m_arrAlphaViews.add(m_imgBtnMapViewModeSecondView);
		m_arrAlphaViews.add(m_imgBtnLevelSecondView);

		m_cntDnTimerForBtnAlpha = new CountDownTimer((long) (DefGuideDriveLayout.SEC_MAP_BTN_ALPHA*1000),
				(long) (DefGuideDriveLayout.SEC_MAP_BTN_ALPHA*1000)) {

			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				m_bAllowAlpha = true;
			}
		};
	}

	/**
	 * After rotation, reloads text sizes, backgrounds and icons of the express panel from the
	 * current resources. It also moves the current-position bar for the orientation and restores
	 * the pressed state of the selected type button.
	 */
	private void ReloadExpressModeLayout(){
		//ExpressMode_Button_ResourceChnage
		float fTopBtnTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_top_bar_text_size);
		m_btnExpressModeShowAllType.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);
		m_btnExpressModeShowICJC.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);
		m_btnExpressModeShowRestArea.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);

		BitmapResReturn.recycleBitmap(m_rlExpressModeBttmLy);
		m_rlExpressModeBttmLy.setBackgroundResource(0);
		m_rlExpressModeBttmLy.setBackgroundResource(R.drawable.map_btn_express_mode_cur_pos_bg);

		// In portrait the current-position bar's bottom margin is the search-button height minus
		// the route-info bar height, for example 96 - 72 = 24 px. In landscape a dimension
		// resource gives it. The params are set only when the value differs, which avoids a
		// needless relayout.
		if(m_parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){		 
        	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)m_rlExpressModeBttmLy.getLayoutParams();
        	if(params.bottomMargin != m_nHeightSearchBtn - m_nHeightBottomRouteInfoBar){
	        	params.bottomMargin = m_nHeightSearchBtn - m_nHeightBottomRouteInfoBar;
	    		m_rlExpressModeBttmLy.setLayoutParams(params);
        	}
        }else{
        	int nBottomMargin = m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_padding_bottom_cur_pos_info);
        	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)m_rlExpressModeBttmLy.getLayoutParams();
        	if(params.bottomMargin != nBottomMargin){
	        	params.bottomMargin = nBottomMargin;
	    		m_rlExpressModeBttmLy.setLayoutParams(params);
        	}
        }

		BitmapResReturn.recycleBitmap(m_llExpressModeTopBar);
		m_llExpressModeTopBar.setBackgroundResource(0);
		m_llExpressModeTopBar.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_bg);

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
		m_btnExpressModeShowAllType.setBackgroundResource(0);

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
		m_btnExpressModeShowICJC.setBackgroundResource(0);

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
		m_btnExpressModeShowRestArea.setBackgroundResource(0);

		// 1: all types, 2: rest areas, 3: IC/JC
		switch(m_lstAdapterExpressMode.getViewType()){
			case 1:
				m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				break;

			case 2:
				m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				break;

			case 3:
				m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
				m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
				break;
			default:
				break;
		}

		BitmapResReturn.recycleBitmap(m_ivExpressModeClose);
		m_ivExpressModeClose.setImageResource(0);
		m_ivExpressModeClose.setImageResource(R.drawable.map_btn_express_mode_close);

		BitmapResReturn.recycleBitmap(m_ivExpressModeMyCar);
		m_ivExpressModeMyCar.setImageResource(0);
		m_ivExpressModeMyCar.setImageResource(R.drawable.map_btn_express_mode_car_icon);

		float fCurPosTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_cur_pos_text_size);
		m_tvExpressModeCurPos.setTextSize(TypedValue.COMPLEX_UNIT_PX,fCurPosTextSize);

		// The speed image is cleared here; SetExpressSpeedSymbol draws it again on the next
		// update.
		m_ivExpressModeSpeed.setImageBitmap(null);

		m_rlExpressModeBttmLy.requestLayout();
		m_llExpressModeTopBar.requestLayout();

		float fEmptyViewTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_empty_view_text_size);
		m_tvExpressEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fEmptyViewTextSize);
	}

	/**
	 * Restores the finish button images after rotation and hides the simulation bar. The next map
	 * touch or simulation start shows it again.
	 */
	private void ReloadSimulDriveBar()
	{
		BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveFinish);
		m_imgBtnSimulateDriveFinish.setBackgroundResource(0);
		m_imgBtnSimulateDriveFinish.setImageResource(0);
		m_imgBtnSimulateDriveFinish.setBackgroundResource(R.drawable.map_btn_simul_drive_speedbar_bg_normal);
		m_imgBtnSimulateDriveFinish.setImageResource(R.drawable.map_btn_simul_drive_finish);
		m_layoutSimulBar.setVisibility(View.GONE);
	}
	/**
	 * Replaces the route-info bar with layout_route_info_bar inflated anew at the same child
	 * index, so it uses the current configuration's resources. It keeps its ID so InitBottomBar
	 * finds the new view, and it is pinned to the parent bottom. It returns without change if the
	 * parent or the old bar is missing.
	 */
	private void ReloadRouteInfoBar()
	{
			if(m_parentLayout == null)
				return;

			RelativeLayout rlParent = (RelativeLayout)m_parentLayout;
			// The index is kept so the new bar takes the old one's place in the children's drawing
			// order.
			int nViewIdx = rlParent.indexOfChild(rlParent.findViewById(R.id.layoutBottomRouteInfoBar));

			if(nViewIdx < 0)
				return;

			// . Remove previous layout
			rlParent.removeViewAt(nViewIdx);

			View v = m_parentActivity.getLayoutInflater().inflate(
					R.layout.layout_route_info_bar, null, true);

			if(v == null)
				return;

			v.setId(R.id.layoutBottomRouteInfoBar);
			// The params are created as LinearLayout params but read back as RelativeLayout
			// params. RelativeLayout converts params it does not accept through
			// generateLayoutParams when the view is added.
			rlParent.addView(v, nViewIdx, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// . 새로 생성된 RouteInfoBar의 위치를 Parent 하단으로 설정한다.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
			int[] nRules = lp.getRules();

			// The array from getRules is the params' own, so writing into it changes the params;
			// setLayoutParams then applies them.
			if (nRules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1) {
				nRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 1;
			}

			v.setLayoutParams(lp);
			v.setVisibility(View.VISIBLE);
	}

	/**
	 * Shared click entry for every wired view. It first resets the map-move restore timer and
	 * closes each popup bar (volume, both zoom groups, menu) that the clicked view does not belong
	 * to. If a fading button was hit, it ends the fade. Then it calls the onClick... method for
	 * the view. A popup's own buttons are left out of its close check, so clicking them does not
	 * close the popup first.
	 */
	@Override
	public void onClick(View v) {
		int nViewID = v.getId();

		if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE) {
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(NaviMessage.MSG_MAIN);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_RESET);
			UIActivity.SendNaviMessage(timer_msg);
		}

		if (nViewID != m_ivVolumeMute.getId()
				&& nViewID != m_imgBtnVolume.getId())
			CloseVolumeBar();

		if (nViewID != m_imgBtnZoomIn.getId()
				&& nViewID != m_imgBtnZoomOut.getId()
				&& nViewID != m_imgBtnLevel.getId())
			CloseZoomInOutBar();

		// 2 Screen
		if (nViewID != m_imgBtnZoomInSecondView.getId()
				&& nViewID != m_imgBtnZoomOutSecondView.getId()
				&& nViewID != m_imgBtnLevelSecondView.getId())
			CloseZoomInOutBarSecView();

		if (nViewID != m_imgBtnMyMenu.getId()
				&& nViewID != m_ivMyMenuHome.getId()
				&& nViewID != m_ivMyMenuFavorite.getId()
				&& nViewID != m_ivMyMenuRecentGoal.getId()
				&& nViewID != m_ivMyMenuRegPoint.getId()
				&& nViewID != m_ivMyMenuRouteCCTV.getId()
				&& nViewID != m_ivMyMenuRouteCancel.getId())
			CloseMyMenuBar();

		// A click on a faded button restores all of them and starts the wait during which fade
		// requests are ignored.
		if (isAlphaView(v) == true) {
			clearAlphaAnimation();
			StartAlphaWaitTimer();
		}

		// The first matching branch wins. Later branches compare IDs instead of instances, which
		// gives the same result as long as these views have distinct IDs.
		if (m_imgBtnZoomIn == v) {
			onClickZoomIn();
		} else if (m_imgBtnTconPlus == v) { // TconPlus
			OpenTconPlus();
		} else if (m_imgBtnZoomOut == v) {
			onClickZoomOut();
		}
		// 2 screen
		else if (m_imgBtnZoomInSecondView == v) {
			onClickZoomInSecView();
		} else if (m_imgBtnZoomOutSecondView == v) {
			onClickZoomOutSecView();
		} else if (m_imgBtnMapViewMode == v) {
			onClickViewMode();
		}
		// 2 screen
		else if (m_imgBtnMapViewModeSecondView == v) {
			onClickViewModeSecondView();
		} else if (m_imgBtnLevel == v) {
			onClickViewLevel();
		}
		// 2 screen
		else if (m_imgBtnLevelSecondView == v) {
			onClickViewLevelSecondView();
		} else if (m_layoutBottomRouteInfo == v) { // bottom route info
			onClickRouteInfoBar();
		} else if (m_imgBtnSearch == v) { // Go to search layout
			onClickSearch();
		} else if (m_imgBtnCurPosition == v) { // Go to current position
			onClickCurPos();
		} else if (m_imgBtnExploreStart == v) {
			onClickExploreStart();
		} else if (m_imgBtnVolume == v) {
			onClickVolume();
		} else if (m_imgBtnStartPos == v) {
			onClickStartPos();
		} else if (m_imgBtnEndPos == v) {
			onClickEndPos();
		} else if (m_imgBtnAroundSearch == v) { // for around search
			onClickAroundSearch();
		} else if (m_imgBtnTurnGuide == v) {
			onClickTurnGuide();

		} else if (m_imgBtnSafeSymbol == v) { // for safe symbol
			onClickSafeSymbol();

		}
		// for Road View
		else if (m_imgBtnRoadView == v) {
			onClickRoadVIew();
		} else if (m_imgBtnSkyView == v) {
			onClickSkyVIew();
		} else if (m_imgBtnSimulateDriveFinish == v) {
			onClickSimulateDrvFinish();
		} else if (m_imgBtnSimulateDriveSpeedNormal == v) {
			onClickSimulateDrvSpdNormal();
		} else if (m_imgBtnSimulateDriveSpeedDec == v) {
			onClickSimulateDrvSpdDec();
		} else if (m_imgBtnSimulateDriveResumePause == v) {
			onClickSimulateDrvResumePause();
		} else if (m_imgBtnSimulateDriveSpeedInc == v) {
			onClickSimulateDrvSpdInc();
		} else if (v.getId() == m_ivVolumeMute.getId()) {
			onClickVolumeMute();
		} else if (v.getId() == m_ivVolumeBarExit.getId()) {
			onClickVolumeBarExit();
		}
		// for express mode
		else if (v.getId() == m_imgBtnExpressMode.getId()) {
			onClickExpressMode();
		} else if (v.getId() == m_btnExpressModeShowAllType.getId()) {
			onClickExpressModeShowAllType();
		} else if (v.getId() == m_btnExpressModeShowICJC.getId()) {
			onClickExpressModeShowICJC();
		} else if (v.getId() == m_btnExpressModeShowRestArea.getId()) {
			onClickExpressModeShowRestArea();
		} else if (v.getId() == m_ivExpressModeClose.getId()) {
			onClickExpressModeClose();
		}
		// for express mode bottom layout
		else if (v.getId() == m_rlExpressModeBttmLy.getId()) {
			onClickExpressModeCurPosBar();
		}
		// my menu
		else if (v.getId() == m_imgBtnMyMenu.getId()) {
			onClickMyMenu();
		}
		// safety point
		else if (v.getId() == m_imgBtnSafePoint.getId()) {
			onClickSafePoint();
		}
		// my menu bar
		else if (nViewID == m_ivMyMenuHome.getId()) {
			onClickMyMenuHome();
		} else if (nViewID == m_ivMyMenuFavorite.getId()) {
			onClickMyMenuFavorite();
		} else if (nViewID == m_ivMyMenuRecentGoal.getId()) {
			onClickMyMenuRecentGoal();
		} else if (nViewID == m_ivMyMenuRegPoint.getId()) {
			onClickMyMenuRegPoint();
		} else if (nViewID == m_ivMyMenuRouteCCTV.getId()) {
			onClickMyMenuRouteCCTV();
		} else if (nViewID == m_ivMyMenuRouteCancel.getId()) {
			onClickMyMenuRouteCancel();
		}
		// route scroll
		else if (nViewID == m_ivRouteScrollGoal.getId()) {
			onClickRouteScrollGoal();
		} else if (nViewID == m_ivRouteScrollCurrent.getId()) {
			onClickRouteScrollCurrent();
		}

		// seatbelt
		else if (nViewID == m_ivSeatbelt.getId()) {
			onClickSeatBelt();
		}
	}

	/**
	 * Handles press and release on the two route-scroll buttons. A press records which button is
	 * down and restarts the hold timer. A release cancels it and either stops a running hold
	 * scroll or, for a short tap, sends five single steps and a stop. Returns false, so click
	 * handling still sees the events.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int nViewID = v.getId();

		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			if (nViewID == R.id.ivRouteScrollGoal) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_UP;

				// Cancelled before deciding, so a late finish callback cannot start another step
				// after the release.
				m_cdTimerRouteScroll.cancel();

				if (m_bIsRouteScrollRuned == true) {
					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(NaviMessage.MSG_DISPLAY);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;

				} else {
					// short tap: scroll a few steps, then stop
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN);

					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(NaviMessage.MSG_DISPLAY);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				}
			} else if (nViewID == R.id.ivRouteScrollCurrent) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_UP;

				m_cdTimerRouteScroll.cancel();

				if (m_bIsRouteScrollRuned == true) {
					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(NaviMessage.MSG_DISPLAY);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				} else {
					// short tap: scroll a few steps, then stop
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);
					RouteScrollProcess(DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN);

					NaviMessage msgScrollStop = new NaviMessage();
					msgScrollStop.setReqModule(NaviMessage.MSG_DISPLAY);
					msgScrollStop
							.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_STOP);
					UIActivity.SendNaviMessage(msgScrollStop);

					m_bIsRouteScrollRuned = false;
				}
			}
			break;

		case MotionEvent.ACTION_DOWN:
			if (nViewID == R.id.ivRouteScrollGoal) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN;

				// The run flag is cleared on every new press, so a previous hold cannot make this
				// press look like one.
				m_bIsRouteScrollRuned = false;
				m_cdTimerRouteScroll.cancel();
				m_cdTimerRouteScroll.start();
			} else if (nViewID == R.id.ivRouteScrollCurrent) {
				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN;

				m_bIsRouteScrollRuned = false;
				m_cdTimerRouteScroll.cancel();
				m_cdTimerRouteScroll.start();
			}
			break;
		}
		return false;
	}

	// onClickListener
	public void onClickVolumeBarExit() {
		// Closes the bar, which also saves the volume config, and cancels the pending auto-close
		// so it does not run later against a closed bar.
		CloseVolumeBar();
		m_cntDnTimerForVolBar.cancel();
	}

	/**
	 * Keeps the bar open for another full period and posts MSG_LAYOUT_MUTE. Its handler flips the
	 * mute state for both the OS stream and the UI.
	 */
	public void onClickVolumeMute() {
		// Reset the wait count
		StartVolumeBarTimer();

		SendMessage(DefGuideDriveLayout.MSG_LAYOUT_MUTE);
	}

	/**
	 * Steps the simulation speed up through 50, 100, 200: from 100 it jumps to 200 with the fast
	 * icon, from 50 it goes to 100 with the normal icon, and at 200 nothing happens. At 200 the
	 * increase button is dimmed and disabled; otherwise the decrease button is enabled again. The
	 * new speed goes out as MMC_MSG_SIMULATE_DRIVE_SPEED_INC.
	 */
	public void onClickSimulateDrvSpdInc() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		if (m_nCurSpeed == 200) {
			return;
		} else if (m_nCurSpeed == 100) {
			// Image update (Normal ---> Fast)
			m_nCurSpeed = 200;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_fast_speed);
		} else {
			// Image update (Normal)
			m_nCurSpeed += 50;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_normal_speed);
		}
		// Replace the speed button image
		BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedNormal);
		// The previous bitmap is released and the view cleared before the freshly decoded one is
		// set.
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(null);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);

		// Image Update
		if (m_nCurSpeed == 200) {
			m_imgBtnSimulateDriveSpeedInc.setAlpha(DefGuideDriveLayout.BUTTON_DISABLE_ALPHA_VALUE);
			if (m_imgBtnSimulateDriveSpeedInc.isEnabled()) {
				m_imgBtnSimulateDriveSpeedInc.setEnabled(false);
			}
		} else {
			m_imgBtnSimulateDriveSpeedInc.setAlpha(255);
			if (!m_imgBtnSimulateDriveSpeedDec.isEnabled()) {
				m_imgBtnSimulateDriveSpeedDec.setEnabled(true);
			}
		}
		m_imgBtnSimulateDriveSpeedDec.setAlpha(255);

		// Request to Increase speed
		msg.setReqModule(NaviMessage.MSG_MMC);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_INC);
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	/**
	 * Sends pause when running and resume when paused. The icon and m_bIsDriving change only if
	 * SendNaviMessage reports success, so a refused request leaves the button as it was.
	 */
	public void onClickSimulateDrvResumePause() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_MMC);

		if (m_bIsDriving) {
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_PAUSE);
			if (UIActivity.SendNaviMessage(msg)) {
				// Image Change
				bm = BitmapFactory.decodeResource(
						m_parentActivity.getResources(),
						R.drawable.map_btn_simul_drive_resume);
				BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveResumePause,
						false);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(null);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);
				// Flag Change
				m_bIsDriving = false;
			}
		} else {
			msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_RESUME);
			if (UIActivity.SendNaviMessage(msg)) {
				// Image Change
				bm = BitmapFactory.decodeResource(
						m_parentActivity.getResources(),
						R.drawable.map_btn_simul_drive_pause);
				BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveResumePause,
						false);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(null);
				m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);

				// Flag Change
				m_bIsDriving = true;
			}
		}

	}

	/**
	 * Mirror of the increase step: 200 goes to 100 with the normal icon, 100 goes to 50 with the
	 * slow icon, and 50 does nothing. At 50 the decrease button is dimmed and disabled; otherwise
	 * the increase button is enabled again.
	 */
	public void onClickSimulateDrvSpdDec() {
		Bitmap bm = null;
		NaviMessage msg = new NaviMessage();

		if (m_nCurSpeed == 50) {
			return;
		} else if (m_nCurSpeed == 200) {
			m_nCurSpeed = 100;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_normal_speed);
		} else {
			m_nCurSpeed -= 50;

			bm = BitmapFactory.decodeResource(m_parentActivity.getResources(),
					R.drawable.map_btn_simul_drive_slow_speed);
		}
		BitmapResReturn.recycleBitmap(m_imgBtnSimulateDriveSpeedNormal);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(null);
		m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);

		if (m_nCurSpeed == 50) {
			m_imgBtnSimulateDriveSpeedDec.setAlpha(DefGuideDriveLayout.BUTTON_DISABLE_ALPHA_VALUE);
			if (m_imgBtnSimulateDriveSpeedDec.isEnabled()) {
				m_imgBtnSimulateDriveSpeedDec.setEnabled(false);
			}
		} else {
			m_imgBtnSimulateDriveSpeedDec.setAlpha(255);
			if (!m_imgBtnSimulateDriveSpeedInc.isEnabled()) {
				m_imgBtnSimulateDriveSpeedInc.setEnabled(true);
			}
		}
		m_imgBtnSimulateDriveSpeedInc.setAlpha(255);

		// Request to Decrease speed
		msg.setReqModule(NaviMessage.MSG_MMC);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_DEC);
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	/**
	 * Sets the speed field to 100 and sends it to the engine. No button image or enabled state is
	 * touched here.
	 */
	public void onClickSimulateDrvSpdNormal() {
		NaviMessage msg = new NaviMessage();
		m_nCurSpeed = 100;
		msg.setReqModule(NaviMessage.MSG_MMC);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_SPEED_DEC);
		msg.setMsgVal1(m_nCurSpeed);
		UIActivity.SendNaviMessage(msg);
	}

	/**
	 * Asks the engine to end the simulation. The layout itself is reset in SetLayoutChanging when
	 * a MMC_MSG_SIMULATE_DRIVE_FINISH layout event arrives.
	 */
	public void onClickSimulateDrvFinish() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MMC);
		msg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_FINISH);
		UIActivity.SendNaviMessage(msg);
	}

	// Display RoadView
	private void onClickRoadVIew() {
		// Get selected map position
		int nX = (int) NaviDataController.getSelectedMapPoint_x();
		// Sends the selected map point, truncated to integers, as the road-view position. The
		// restore-to-current timer is paused only if the road-view request succeeds, so it does
		// not run while road view is shown.
		int nY = (int) NaviDataController.getSelectedMapPoint_y();

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SHOW_ROADVIEW);
		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);
		if (UIActivity.SendNaviMessage(msg)) {
			// Pause the restore-current timer
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(NaviMessage.MSG_MAIN);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_PAUSE);
			UIActivity.SendNaviMessage(timer_msg);
		}
	}

	// Display SkyView
	private void onClickSkyVIew() {
		// Get selected map position
		int nX = (int) NaviDataController.getSelectedMapPoint_x();
		// Same flow as road view, using MAIN_MSG_SHOW_SKYVIEW.
		int nY = (int) NaviDataController.getSelectedMapPoint_y();

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SHOW_SKYVIEW);
		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);
		if (UIActivity.SendNaviMessage(msg)) {
			// Pause the restore-current timer
			NaviMessage timer_msg = new NaviMessage();
			timer_msg.setReqModule(NaviMessage.MSG_MAIN);
			timer_msg
					.setMsgType(NaviMsgType.MAIN_MSG_RESTORE_CURRENT_TIMER_PAUSE);
			UIActivity.SendNaviMessage(timer_msg);
		}
	}

	/**
	 * Asks guidance to jump to the next via point. The button reaches this only while
	 * SetTurnSymbol has enabled it for a jump-via point.
	 */
	public void onClickTurnGuide() {

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_GUIDANCE);
		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_JUMP_VIA_POINT);

		UIActivity.SendNaviMessage(msg);

	}

	/**
	 * Opens a confirm popup for the camera last drawn, carrying it as the text x|y|angle|type;
	 * school, construction and silver zones get no popup. Type 0 marks a user point (CAM_USER) and
	 * 1 any other camera. For example, a user point at (1200, 3400) with angle 90 gives
	 * 1200|3400|90|0. Synchronized with SetSafeZoneSymbol, so the four camera fields are read as
	 * one set.
	 */
	private synchronized void onClickSafeSymbol() {
		int pointType = 1;
		// camera types 16, 17 and 18 cannot be deleted
		if (m_nCurCamType != NaviGuideDef.CAM_SCHOOL_ZONE && //
				m_nCurCamType != NaviGuideDef.CAM_CONSTRUCTION_ZONE && //
				m_nCurCamType != NaviGuideDef.CAM_SILVER_ZONE) {
			// type 14 is a user-defined point
			if (m_nCurCamType == NaviGuideDef.CAM_USER) {
				pointType = 0;
			}

			int x = m_nCurCamX;
			int y = m_nCurCamY;
			int angle = m_nCurCamAngle;
			int type = pointType;

			String strParam = x + "|" + y + "|" + angle + "|" + type;

			String strMsg = m_parentActivity
					.getResources()
					.getString(
							R.string.alert_usersafe_delete);
			PopupItem pItem = new PopupItem();
			pItem.SetData("안내", strMsg, "확인", "취소",
					69);
			pItem.SetStringParam(strParam);
			m_parentActivity.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);

		}
	}

	/**
	 * Sends the delete for the camera point the popup was opened for (strParam "x|y|angle|type"
	 * from onClickSafeSymbol: the symbol may be gone by now), then only on success a guidance
	 * update: ADD_INFO for point type 0, DEL_INFO otherwise.
	 */
	public boolean onClickSafeSymbolConfirm(String strParam) {
		// Parses the four fields in the order onClickSafeSymbol writes them; split takes a regex,
		// so the pipe is escaped. Fewer than four parts throws ArrayIndexOutOfBoundsException, and
		// a non-number throws NumberFormatException. For example, 1200|3400|90|0 sends x 1200, y
		// 3400, angle 90, type 0.
		String[] arr = strParam.split("\\|");
		int pointType = Integer.parseInt(arr[3]);

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_USER_REGPOINT);
		msg.setMsgType(NaviMsgType.USER_MSG_DELPOINT);

		msg.setMsgVal1(Integer.parseInt(arr[0]));
		msg.setMsgVal2(Integer.parseInt(arr[1]));
		msg.setMsgVal3(Integer.parseInt(arr[2]));
		msg.setMsgVal4(pointType);

		boolean isSuccessDelPoint = UIActivity.SendNaviMessage(msg);
		if (isSuccessDelPoint) {
			if(pointType == 0){
				DebugLog.d("usersafe", "user point");
				// clear() lets the same message object carry the follow-up guidance request
				// without leftover values.
				msg.clear();
				msg.setReqModule(NaviMessage.MSG_GUIDANCE);
				msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_ADD_INFO);
				UIActivity.SendNaviMessage(msg);
			}
			else{
				msg.clear();
				DebugLog.d("usersafe", "default point");
				msg.setReqModule(NaviMessage.MSG_GUIDANCE);
				msg.setMsgType(NaviMsgType.GUIDANCE_MSG_SET_USERSAFE_DEL_INFO);
				UIActivity.SendNaviMessage(msg);
			}
		}
		
		return isSuccessDelPoint;
	}

	/**
	 * Toggles the start flag: when one is set, (0,0) is sent to clear it, otherwise the selected
	 * map point sets it. On success it redraws the flag and highlights the start link, or clears
	 * the highlight with map and link 0. It then enables route search only when an unrouted UI
	 * start point and at least one UI goal exist, and flips the button state.
	 */
	public void onClickStartPos() {
		int nX, nY;

		if (m_bIsAlreadyStartSet == true) {
			nX = 0;
			nY = 0;
		} else {
			nX = (int) NaviDataController.getSelectedMapPoint_x();
			nY = (int) NaviDataController.getSelectedMapPoint_y();
		}

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_START_TEMP);

		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);

		if (UIActivity.SendNaviMessage(msg)) {

			{
				NaviMessage msg1 = new NaviMessage();
				msg1.setReqModule(NaviMessage.MSG_DISPLAY);
				msg1.setMsgType(NaviMsgType.DP_MSG_SET_START_FLAG);

				msg1.setMsgVal1(1);
				msg1.setMsgVal2(nX);
				msg1.setMsgVal3(nY);

				UIActivity.SendNaviMessage(msg1);
			}

			// (0,0) means clearing, so the link highlight is removed instead of drawn.
			if (nX == 0 && nY == 0) {
				NaviMessage msgLinkHighlight = new NaviMessage();
				msgLinkHighlight.setReqModule(NaviMessage.MSG_DISPLAY);
				msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);

				msgLinkHighlight.setMsgVal1(0);// 맵 아이디
				msgLinkHighlight.setMsgVal2(0);// 링크 아이디

				UIActivity.SendNaviMessage(msgLinkHighlight);
			}
			else {
				RpPoint ptFlag = RoutePointMgr.GetInstance()
						.GetUIStartPoint();
				
				if( ptFlag != null )
				{
					NaviMessage msgLinkHighlight = new NaviMessage();
					msgLinkHighlight.setReqModule(NaviMessage.MSG_DISPLAY);
					msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);
	
					msgLinkHighlight.setMsgVal1(ptFlag.GetMapId());
					msgLinkHighlight.setMsgVal2(ptFlag.GetLinkId());
	
					UIActivity.SendNaviMessage(msgLinkHighlight);
				}
			}

			// Both branches apply the same rule: search is enabled only with an unrouted UI start
			// point and at least one UI goal.
			if (m_bIsAlreadyStartSet) {
				// 출발지 설정이 해제 되었고 && 도착지 설정이 되어있는 경우 경로 탐색 가능하게 함.
				if (RoutePointMgr.GetInstance()
						.IsExistNoRouteUIStartPoint()) {
					if (RoutePointMgr.GetInstance()
							.GetUIGoalCount() > 0) {
						ResetRouteSearchButton(true);
					} else {
						ResetRouteSearchButton(false);
					}

				} else {
					ResetRouteSearchButton(false);
				}
			}
			else if (RoutePointMgr.GetInstance().IsExistNoRouteUIStartPoint()) {
				// UIGoal 이 있는 경우 경로 탐색 가능하게 함.
				if (RoutePointMgr.GetInstance()
						.GetUIGoalCount() > 0) {
					ResetRouteSearchButton(true);
				} else {
					ResetRouteSearchButton(false);
				}
			} else {
				ResetRouteSearchButton(false);
			}

			// Passing the current flag makes the toggle invert it and swap the icon between set
			// and cancel.
			ToggleStartFlagSetButton(m_bIsAlreadyStartSet);

		}

	}

	/**
	 * Same toggle as the start button, but the follow-up runs only when clearing: goal flag
	 * redraw, highlight clear, search-button state and icon reset. When a goal is set here, this
	 * method leaves the button state as it was.
	 */
	public void onClickEndPos() {
		int nX, nY;

		if (m_bIsAlreadyGoalSet == true) {
			nX = 0;
			nY = 0;
		} else {
			nX = (int) NaviDataController.getSelectedMapPoint_x();
			nY = (int) NaviDataController.getSelectedMapPoint_y();
		}

		NaviMessage msg = new NaviMessage();

		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GOAL_TEMP);

		msg.setMsgVal1(nX);
		msg.setMsgVal2(nY);

		msg.setDirSrch(false);

		// The follow-up runs only when the send succeeded and the point sent was (0,0).
		if (UIActivity.SendNaviMessage(msg) && nX == 0 && nY == 0) {
			NaviMessage msg1 = new NaviMessage();
			msg1.setReqModule(NaviMessage.MSG_DISPLAY);
			msg1.setMsgType(NaviMsgType.DP_MSG_SET_GOAL_FLAG);

			msg1.setMsgVal1(1);

			UIActivity.SendNaviMessage(msg1);

			NaviMessage msgLinkHighlight = new NaviMessage();
			msgLinkHighlight.setReqModule(NaviMessage.MSG_DISPLAY);
			msgLinkHighlight.setMsgType(NaviMsgType.DP_MSG_DRAW_POLY_LINE);

			msgLinkHighlight.setMsgVal1(0);// 맵 아이디
			msgLinkHighlight.setMsgVal2(0);// 링크 아이디

			UIActivity.SendNaviMessage(msgLinkHighlight);

			if (RoutePointMgr.GetInstance()
					.IsExistNoRouteUIGoalPoint()) {
				ResetRouteSearchButton(true);
			} else {
				ResetRouteSearchButton(false);
			}

			ResetEndFlag(false);
		}
	}

	/**
	 * Clears the history string. If RoutePointMgr says a choice is needed, it opens a popup asking
	 * whether to search only the final goal or all set goals, with the goal packed as 0|0|0|2.
	 * Otherwise it starts a direct route plan with RpType 2 and RpIncludeViaType 0.
	 */
	public void onClickExploreStart() {

		m_parentActivity.InitHistoryStr();

		if( RoutePointMgr.GetInstance().IsShowRouteTypeDialog() )
		{
			int nPosX = 0;
			int nPosy = 0;
			int nCoordType = 0;
			int nRpType = 2;
			String strName = "MapRoute";
			String intent_str = nPosX + "|" + nPosy + "|" + nCoordType + "|"
					+ nRpType;

			String strGoalName = "목적지";
			if (m_parentActivity.IsRoute()) {
				strGoalName = "경로";
			}

			PopupItem pItem = new PopupItem();
			String strMsg = String.format("이미 설정한 %s가 있습니다.\n탐색 방법을 선택 하십시오.", strGoalName);
			pItem.SetData("탐색 방법 설정", strMsg,
					"최종 목적지 바로 탐색", "설정한 목적지를 모두 포함하여 탐색", 4, intent_str);
			pItem.SetBtnType(1);
			pItem.SetUseOnBackPressedBtn(true);
			pItem.SetStringParam(strName);

			m_parentActivity.ShowActyPopup(pItem,
					10001);
		} else {

			Intent intent = new Intent();
			intent.putExtra("RpType", 2);
			// 해당 필드로 출발지 포함 경유지 srp 계산 결정
			intent.putExtra("RpIncludeViaType", 0);

			m_parentActivity.RunDirectRoutePlan(intent);

		}

	}

	/**
	 * Opens the around-search category screen, but only when the main alert has been shown, the
	 * engine accepts SEARCH_MSG_SEARCH_START and Reorder holds no last activity. The search centre
	 * is the selected map point in map-move mode, the car in guidance, and (-1,-1) in any other
	 * state. The car position and move point also go into the intent and the search adapter.
	 */
	private void onClickAroundSearch() {

		if (m_parentActivity.IsMainAlertShowed()) {

			NaviStatus _stat = m_parentActivity.GetNaviStatus();

			NaviMessage msg = new NaviMessage();

			msg.setReqModule(NaviMessage.MSG_SEARCH);
			msg.setMsgType(NaviMsgType.SEARCH_MSG_SEARCH_START);

			if (UIActivity.SendNaviMessage(msg)) {
				Activity tmp = Reorder.getLastActivity();

				if (tmp == null)
				{

					Reorder.FinishAction();

					Intent intent = new Intent(
							m_parentActivity.getApplicationContext(),
							ActyCate.class);
					intent.putExtra("HISTORY",
							".rsearch.activity.ActyCate");
					NaviDataController.getSearchAdapter().setFromMap(true);
					NaviDataController.getSearchAdapter().setIsOilSrch(false);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					NaviMessage msg1 = new NaviMessage();

					msg1.setReqModule(NaviMessage.MSG_RP);
					msg1.setMsgType(NaviMsgType.RP_MSG_IS_ROUTE_EXIST);

					boolean isRoute = UIActivity.SendNaviMessage(msg1);

					intent.putExtra("IsRoute", isRoute);

					// -1 marks a coordinate that was not set; the move point stays -1 unless the
					// map was moved.
					int nX = -1;
					int nY = -1;

					int nMoveX = -1; // 화면 이동 안했을때는 -1
					int nMoveY = -1;

					Point carpnt = m_parentActivity.getCarPosition();
					int nCarX = carpnt.x;
					int nCarY = carpnt.y;

					if (_stat == NaviStatus.MAP_MOVE) {
						nMoveX = (int) NaviDataController
								.getSelectedMapPoint_x();
						nMoveY = (int) NaviDataController
								.getSelectedMapPoint_y();
						nX = nMoveX;
						nY = nMoveY;
						intent.putExtra("is_status_guide", false);
						m_parentActivity.SetGuideStatus(false);
					}
					// 주행 중일 경우
					else if (_stat == NaviStatus.GUIDE) {
						nX = nCarX;
						nY = nCarY;

						intent.putExtra("is_status_guide", true);
						m_parentActivity.SetGuideStatus(true);
					}

					m_parentActivity.SetAroundCenterPos(nX, nY);

					intent.putExtra("around_center_x", nCarX);
					intent.putExtra("around_center_y", nCarY);

					intent.putExtra("around_move_x", nMoveX);
					intent.putExtra("around_move_y", nMoveY);

					NaviDataController.getSearchAdapter().setCarPosX(nCarX);
					NaviDataController.getSearchAdapter().setCarPosY(nCarY);

					NaviDataController.getSearchAdapter().setMapMoveXY(nMoveX,
							nMoveY);

					// Request code 1; the result is delivered to the parent activity.
					m_parentActivity.startActivityForResult(
							intent, 1);

				}
			}

		}
	}

	/**
	 * Toggles the volume bar. Opening positions it, shows the current level or the mute image,
	 * restarts the auto-close timer and brings it to the front. Closing hides it, saves the config
	 * and cancels the timer.
	 */
	public void onClickVolume() {
		if (m_LinearLayoutVolumeBar.getVisibility() != View.VISIBLE) {
			int nVolBtnWidth = m_imgBtnVolume.getWidth();
			int nVolBarWidth = m_LinearLayoutVolumeBar.getBackground()
					.getIntrinsicWidth();

			// Left margin = button width minus a tenth of the bar's background width, for example
			// 80 - 0.1 x 200 = 60 px, truncated to an int.
			int nVal = (int) (nVolBtnWidth - (nVolBarWidth * 0.1));

			ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) m_LinearLayoutVolumeBar
					.getLayoutParams();
			margin.setMargins(nVal, margin.topMargin, margin.rightMargin, 0);
			m_LinearLayoutVolumeBar.setLayoutParams(margin);

			if (m_bIsCurMute == false) {
				int nCurVolumeLevel = GetCurVolumeLevelFromCurMediaVolume();// 0 ~ max
				SetVolumeBarLevelSeekBar(nCurVolumeLevel);
				// The listener is detached while the progress is set, so this change in code does
				// not rewrite the OS volume or clear mute.
				m_seekBarSound.setOnSeekBarChangeListener(null);
				m_seekBarSound.setProgress(nCurVolumeLevel);
				m_seekBarSound.setOnSeekBarChangeListener(mVolumeSeekBarChangeListener);
				// onSizeChanged is called directly with the current size, so VerticalSeekBarSimple
				// goes through its size-change path after the new progress.
				m_seekBarSound.onSizeChanged(m_seekBarSound.getWidth(),
						m_seekBarSound.getHeight(), 0, 0);
			} else {
				SetVolumeBarLevelSeekBar(-1);
			}
			SetVolumeBarMuteButton(m_bIsCurMute);
			StartVolumeBarTimer();
			m_LinearLayoutVolumeBar.bringToFront();
			m_LinearLayoutVolumeBar.setVisibility(View.VISIBLE);
			m_LinearLayoutVolumeBar.requestLayout();
		} else if (m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE)
		{
			CloseVolumeBar();
			this.m_cntDnTimerForVolBar.cancel();
		}
	}

	/**
	 * Asks the display to return to the current position, passing 1 and 1, then runs
	 * Reorder.FinishAction.
	 */
	public void onClickCurPos() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_SETCURRENT_ON_BY_BUTTON);

		msg.setMsgVal1(1);
		msg.setMsgVal2(1);

		UIActivity.SendNaviMessage(msg);

		Reorder.FinishAction();
	}

	/**
	 * Same gating and intent extras as onClickAroundSearch, but it opens the main search page and
	 * marks the search as not from the map. If Reorder holds a last activity, it calls
	 * Reorder.DoAction instead of starting a new screen.
	 */
	public void onClickSearch() {
		DebugLog.d("Quick", "");
		if (m_parentActivity.IsMainAlertShowed()) {

			NaviStatus _stat = m_parentActivity.GetNaviStatus();

			NaviMessage msg = new NaviMessage();

			msg.setReqModule(NaviMessage.MSG_SEARCH);
			msg.setMsgType(NaviMsgType.SEARCH_MSG_SEARCH_START);

			if (UIActivity.SendNaviMessage(msg)) {

				Activity tmp = Reorder.getLastActivity();

				if (tmp == null)
				{

					Reorder.FinishAction();

					Intent intent = new Intent(
							m_parentActivity.getApplicationContext(),
							ActySearchMainPage.class);

					intent.putExtra("HISTORY",
							".activity.search.ActySearchMainPage");

					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

					NaviMessage msg1 = new NaviMessage();

					msg1.setReqModule(NaviMessage.MSG_RP);
					msg1.setMsgType(NaviMsgType.RP_MSG_IS_ROUTE_EXIST);

					boolean isRoute = UIActivity.SendNaviMessage(msg1);

					intent.putExtra("IsRoute", isRoute);

					int nX = -1;
					int nY = -1;

					int nMoveX = -1; // 화면 이동 안했을때는 -1
					int nMoveY = -1;

					Point carpnt = m_parentActivity.getCarPosition();
					int nCarX = carpnt.x;
					int nCarY = carpnt.y;

					if (_stat == NaviStatus.MAP_MOVE) {
						nMoveX = (int) NaviDataController
								.getSelectedMapPoint_x();
						nMoveY = (int) NaviDataController
								.getSelectedMapPoint_y();
						nX = nMoveX;
						nY = nMoveY;
						intent.putExtra("is_status_guide", false);
						m_parentActivity.SetGuideStatus(false);
					}
					// 주행 중일 경우
					else if (_stat == NaviStatus.GUIDE) {
						nX = nCarX;
						nY = nCarY;

						intent.putExtra("is_status_guide", true);
						m_parentActivity.SetGuideStatus(true);
					}
					intent.putExtra("around_center_x", nCarX);
					intent.putExtra("around_center_y", nCarY);

					intent.putExtra("around_move_x", nMoveX);
					intent.putExtra("around_move_y", nMoveY);

					m_parentActivity.SetAroundCenterPos(nX, nY);

					NaviDataController.getSearchAdapter().setFromMap(false);

					NaviDataController.getSearchAdapter().setIsOilSrch(false);

					NaviDataController.getSearchAdapter().setCarPosX(nCarX);
					NaviDataController.getSearchAdapter().setCarPosY(nCarY);

					NaviDataController.getSearchAdapter().setMapMoveXY(nMoveX,
							nMoveY);

					m_parentActivity.startActivityForResult(
							intent, 1);
				} else {
					Reorder.DoAction();
				}
			}

		}
	}

	/**
	 * Ignored in map-move and re-route states. During simulation a tap toggles the simulation bar
	 * through the same handler message the timeout uses; otherwise it opens the route data panel.
	 */
	public void onClickRouteInfoBar() {
		if (m_parentActivity.GetNaviStatus() != NaviStatus.MAP_MOVE
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_START
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_ING
				&& m_parentActivity.GetNaviStatus() != NaviStatus.RE_ROUTE_PLAN_RESULT) {
			if (m_parentActivity.GetNaviStatus() == NaviStatus.SIMUL_DRIVE) {
				Message msg = Message.obtain(m_msgHandler, DefGuideDriveLayout.MSG_LAYOUT_CHANGING, NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal(), 0);
				SendMessage(msg);
			} else {
				m_parentActivity.RouteDataPanel();
			}
		}
	}

	/**
	 * Advances the main view mode in the cycle bird, drive, dual, north-up, heading-up, saves it
	 * and sends it to the display. Portrait skips drive and dual, and map-move skips drive. In
	 * portrait from bird (index 0): 1 drive is skipped, 2 dual is skipped, and the mode lands on 3
	 * north-up. From heading-up (4) the index wraps to 0, bird.
	 */
	public void onClickViewMode() {
		NaviMessage msgApartEnd = new NaviMessage();
		msgApartEnd.setReqModule(NaviMessage.MSG_DISPLAY);
		msgApartEnd.setMsgType(NaviMsgType.DP_MSG_APART_ROAD_END);
		msgApartEnd.setMsgVal1(0);
		msgApartEnd.setMsgVal2(1);
		
		// If the display accepts DP_MSG_APART_ROAD_END, the click is used up by that and the mode
		// stays the same.
		if(UIActivity.SendNaviMessage(msgApartEnd)) {
			return;
		}
		
		
		m_nCurDPModeIdx++;

		if (m_nCurDPModeIdx == m_arrViewMode.size()) {
			m_nCurDPModeIdx = 0;
		}

		// 세로 화면에서는 9005, 9004 모드를 건너뜀
		int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
		// Two checks are enough because drive and dual sit next to each other in the list and the
		// entry after them is neither.
		if(nOrientation == Configuration.ORIENTATION_PORTRAIT) {
			if(m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DUAL || m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DRV) {
				m_nCurDPModeIdx++;

				if (m_nCurDPModeIdx == m_arrViewMode.size()) {
					m_nCurDPModeIdx = 0;
				}
	
				if(m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DUAL || m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DRV) {
					m_nCurDPModeIdx++;

					if (m_nCurDPModeIdx == m_arrViewMode.size()) {
						m_nCurDPModeIdx = 0;
					}
				}
			}
		}
		
		// 지도 이동 중에는 9004 모드를 건너뜀
		if(m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE)
		{
			if(m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DRV) {
				m_nCurDPModeIdx++;

				if (m_nCurDPModeIdx == m_arrViewMode.size()) {
					m_nCurDPModeIdx = 0;
				}
			}
		}
		
		SetCurViewMode(m_arrViewMode.get(m_nCurDPModeIdx));

		ConfigData setDataViewMode = NaviDataController.getConfig("LAST_DP_VIEW_MODE_INFO");
		// The saved config keeps the mode in value, with a fixed tag in name. InitViewMode reads
		// only the value back.
		setDataViewMode.name = "DP_VIEW_MODE";
		setDataViewMode.value = m_nCurViewMode;
		NaviDataController.setConfig("LAST_DP_VIEW_MODE_INFO", setDataViewMode);
		
		m_nCurRealViewMode = m_nCurViewMode;
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE);
		msg.setMsgVal1(m_arrViewMode.get(m_nCurDPModeIdx));
		msg.setMsgVal2(1);
		msg.setMsgVal3(1);
		UIActivity.SendNaviMessage(msg);
		msg.clear();
		// Dual view also pushes the current second-view mode, with the third value 0 instead of 1.
		if(m_arrViewMode.get(m_nCurDPModeIdx) == NaviDisplayDefine.DISP_MODE_3D_DUAL)
		{
			// 9005 모드는 2차 뷰도 함께 변경
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
			msg.setMsgVal1(GetCurViewModeSec());
			msg.setMsgVal2(1);
			msg.setMsgVal3(0);
			UIActivity.SendNaviMessage(msg);
			msg.clear();
		}
		
		// Checks again whether the display should leave room for the right view in the new mode.
		SetResizeDP();
	}

	/**
	 * Cycles bird, north-up, heading-up for the second view with wrap-around, saves the choice
	 * under its own config key and sends it to the display.
	 */
	public void onClickViewModeSecondView() {
		m_nCurDPModeIdxSecView++;

		if (m_nCurDPModeIdxSecView == m_arrViewModeSecView.size()) {
			m_nCurDPModeIdxSecView = 0;
		}

		SetCurViewModeSecondView(m_arrViewModeSecView.get(m_nCurDPModeIdxSecView));

		ConfigData setDataViewModeSecView = NaviDataController.getConfig("LAST_DP_VIEW_MODE_INFO_SEC_VIEW");
		setDataViewModeSecView.name = "DP_VIEW_MODE";
		setDataViewModeSecView.value = m_nCurViewModeSecView;
		NaviDataController.setConfig("LAST_DP_VIEW_MODE_INFO_SEC_VIEW", setDataViewModeSecView);

		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_DISPLAY);
		msg.setMsgType(NaviMsgType.DP_MSG_VIEWMODE_SEC_VIEW);
		msg.setMsgVal1(m_arrViewModeSecView.get(m_nCurDPModeIdxSecView));
		msg.setMsgVal2(1);
		msg.setMsgVal3(1);
		UIActivity.SendNaviMessage(msg);
	}

	/**
	 * Second-view zoom out by one level with a floor of 1, sending 2 as the second value to target
	 * that view. The auto-close timer restarts even when the level is already at the limit.
	 */
	public void onClickZoomOutSecView() {
		if(m_nSecViewDPLevel > 1)
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(m_nSecViewDPLevel - 1);
			msg.setMsgVal2(2);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZoomInOutSecViewTimer();
	}

	/**
	 * Second-view zoom in by one level with a ceiling of 14; otherwise the same as zoom out.
	 */
	public void onClickZoomInSecView() {
		if(m_nSecViewDPLevel < 14)
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(m_nSecViewDPLevel + 1);
			msg.setMsgVal2(2);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZoomInOutSecViewTimer();
	}

	/**
	 * Sends the current main level minus one, with a floor of 1. The level type depends on the
	 * state: 2 for map move, 3 for route plan result, 4 for route result update, 1 otherwise. The
	 * zoom group's timer restarts in every case.
	 */
	public void onClickZoomOut() {
		int nLevel = m_parentActivity.GetCurDPLevel();

		if (nLevel > 1) {
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			int nDPLevelType;
			if (curNaviState == NaviStatus.MAP_MOVE) {
				nDPLevelType = 2;
			} else if (curNaviState == NaviStatus.ROUTE_PLAN_RESULT) {
				nDPLevelType = 3;
			} else if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE){
				nDPLevelType = 4;
			} else {
				nDPLevelType = 1;
			}

			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(nLevel - 1);
			msg.setMsgVal2(1);
			msg.setMsgVal3(nDPLevelType);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZooInOutTimer();
	}

	/**
	 * Mirror of zoom out with a ceiling of 14: level 13 becomes 14, and at 14 no message is sent.
	 */
	public void onClickZoomIn() {
		int nLevel = m_parentActivity.GetCurDPLevel();

		if(nLevel < 14)
		{
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			int nDPLevelType;
			if (curNaviState == NaviStatus.MAP_MOVE) {
				nDPLevelType = 2;
			} else if (curNaviState == NaviStatus.ROUTE_PLAN_RESULT) {
				nDPLevelType = 3;
			} else if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE){
				nDPLevelType = 4;
			} else {
				nDPLevelType = 1;
			}

			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_DISPLAY);
			msg.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg.setMsgVal1(nLevel + 1);
			msg.setMsgVal2(1);
			msg.setMsgVal3(nDPLevelType);
			msg.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg);
		}

		this.StartZooInOutTimer();
	}

	/**
	 * The user opens the express list: it is marked user-opened, the close reason is cleared and
	 * the list container is shown. Unless the zoom view is on or an open animation runs, the
	 * right-bar symbols are hidden and the right view slides in. The type and close buttons stay
	 * disabled until onAnimationEnd enables them again, so they cannot be hit mid-slide.
	 */
	private synchronized void onClickExpressMode() {
		m_bIsUserOpenExpressMode = true;
		if(m_imgBtnExpressMode.getVisibility() == View.VISIBLE)
		{
			m_imgBtnExpressMode.setVisibility(View.INVISIBLE);
		}

		if(m_layoutExpressModeContainer.getVisibility() != View.VISIBLE)
		{
			m_layoutExpressModeContainer.setVisibility(View.VISIBLE);
		}

		m_nExpressUIStatus = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW;
		m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;

		if (!this.IsZoomViewMode()) {
			if((m_rlRightView.getVisibility() != View.VISIBLE) && (m_bIsIngOpenAni == false))
			{
				m_bIsIngOpenAni = true;
				if(m_imgBtnSpeed.getVisibility() == View.VISIBLE)
				{
					m_imgBtnSpeed.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE)
				{
					m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnTurnGuide.getVisibility() == View.VISIBLE)
				{
					m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
				}

				if(m_imgBtnLane.getVisibility() == View.VISIBLE)
				{
					m_imgBtnLane.setVisibility(View.INVISIBLE);
				}

				if(m_btnDirectionInfoBar.getVisibility() == View.VISIBLE)
				{
					m_btnDirectionInfoBar.setVisibility(View.INVISIBLE);
				}

				if(m_btnExpressModeShowAllType.isEnabled())
				{
					m_btnExpressModeShowAllType.setEnabled(false);
				}

				if(m_btnExpressModeShowICJC.isEnabled())
				{
					m_btnExpressModeShowICJC.setEnabled(false);
				}

				if(m_btnExpressModeShowRestArea.isEnabled())
				{
					m_btnExpressModeShowRestArea.setEnabled(false);
				}

				if(m_ivExpressModeClose.isEnabled())
				{
					m_ivExpressModeClose.setEnabled(false);
				}

				m_rlRightView.setVisibility(View.VISIBLE);
				m_rlRightView.startAnimation(m_aniRightViewOpen);
			}
		}
	}

	/**
	 * Switches the list to view type 1. It unpresses the previously selected button, presses this
	 * one, then posts a data-changed message and a move-to-last-item message (-1). Both run after
	 * this click, in that order. The empty-view text is cleared.
	 */
	private void onClickExpressModeShowAllType()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		if(nCurViewType == 3)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
			m_btnExpressModeShowICJC.setBackgroundResource(0);
			m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 2)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
			m_btnExpressModeShowRestArea.setBackgroundResource(0);
			m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
		m_btnExpressModeShowAllType.setBackgroundResource(0);
		m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(1);
		Message msgModify = Message.obtain();
		msgModify.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY;
		this.SendMessage(msgModify);
		Message msg = Message.obtain();
		msg.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION;
		msg.arg1 = -1;
		this.SendMessage(msg);
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
		if (tvEmpty != null && tvEmpty.getText().length() > 0)
			tvEmpty.setText("");
	}

	/**
	 * Same switch as the all-type button, for view type 3; the empty-view text is always cleared.
	 */
	private void onClickExpressModeShowICJC()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		if(nCurViewType == 1)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
			m_btnExpressModeShowAllType.setBackgroundResource(0);
			m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 2)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
			m_btnExpressModeShowRestArea.setBackgroundResource(0);
			m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
		m_btnExpressModeShowICJC.setBackgroundResource(0);
		m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(3);
		Message msgModify = Message.obtain();
		msgModify.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY;
		this.SendMessage(msgModify);
		Message msg = Message.obtain();
		msg.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION;
		msg.arg1 = -1;
		this.SendMessage(msg);
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
		if (tvEmpty != null)
		{
			tvEmpty.setText("");
		}
	}

	/**
	 * Same switch for view type 2, and it sets the empty-view text from the
	 * express_empty_view_text resource, writing it only if it differs.
	 */
	private void onClickExpressModeShowRestArea()
	{
		int nCurViewType = m_lstAdapterExpressMode.getViewType();
		if(nCurViewType == 3)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowICJC);
			m_btnExpressModeShowICJC.setBackgroundResource(0);
			m_btnExpressModeShowICJC.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}
		else if(nCurViewType == 1)
		{
			BitmapResReturn.recycleBitmap(m_btnExpressModeShowAllType);
			m_btnExpressModeShowAllType.setBackgroundResource(0);
			m_btnExpressModeShowAllType.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar);
		}

		BitmapResReturn.recycleBitmap(m_btnExpressModeShowRestArea);
		m_btnExpressModeShowRestArea.setBackgroundResource(0);
		m_btnExpressModeShowRestArea.setBackgroundResource(R.drawable.map_btn_express_mode_top_bar_press);
		m_lstAdapterExpressMode.setViewType(2);
		Message msgModify = Message.obtain();
		msgModify.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY;
		this.SendMessage(msgModify);
		
		Message msg = Message.obtain();
		msg.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION;
		msg.arg1 = -1;
		this.SendMessage(msg);
		TextView tvEmpty = (TextView) m_lvExpressMode.getEmptyView();
			    
		if (tvEmpty != null)
		{
			String strEmptyText = String.format("%s", m_parentActivity.getResources().getString(R.string.express_empty_view_text));
			if(!tvEmpty.getText().toString().equalsIgnoreCase(strEmptyText))
			{
				tvEmpty.setText(strEmptyText);		
			}
		}
	}

	/**
	 * The user closes the list: the user-close reason and the button-shown status are recorded. If
	 * the right view is shown and the zoom view is off, the display is resized back and the view
	 * slides out, unless a close animation is already running.
	 */
	private synchronized void onClickExpressModeClose()
	{
		m_bIsUserOpenExpressMode = false;
		m_nExpressUIStatus = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW;
		m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_USER_CLOSE;

		if(!this.IsZoomViewMode() && m_rlRightView.getVisibility() == View.VISIBLE) {
			SetResizeDP();

			if(m_bIsIngCloseAni == false)
			{
				m_bIsIngCloseAni = true;
				m_rlRightView.startAnimation(m_aniRightViewClose);
			}
		}
	}

	/**
	 * Stops the pending auto-reset and jumps straight to the last item.
	 */
	private void onClickExpressModeCurPosBar() {
		this.ClearExpressPosResetTimer();

		this.SetExpressListPos(m_lvExpressMode.getCount() - 1);
	}
	
	/**
	 * Toggles the second-view zoom group; opening starts its auto-close timer.
	 */
	private void onClickViewLevelSecondView()
	{
		if (m_llZoomInOutSecondView.getVisibility() == View.INVISIBLE || m_llZoomInOutSecondView.getVisibility() == View.GONE) {
			m_llZoomInOutSecondView.setVisibility(View.VISIBLE);
			m_llZoomInOut.requestLayout();

			StartZoomInOutSecViewTimer();
		} else {
			m_llZoomInOutSecondView.setVisibility(View.GONE);
			CloseZoomInOutBarSecView();
		}
	}

	/**
	 * Toggles the main zoom group; opening starts its auto-close timer.
	 */
	private void onClickViewLevel()
	{
		if (m_llZoomInOut.getVisibility() == View.INVISIBLE || m_llZoomInOut.getVisibility() == View.GONE) {
			m_llZoomInOut.setVisibility(View.VISIBLE);
			m_llZoomInOut.requestLayout();
			StartZooInOutTimer();
		} else {
			m_llZoomInOut.setVisibility(View.INVISIBLE);
			CloseZoomInOutBar();
		}
	}

	/**
	 * Asks to register a user safe point at the current place. A refusal shows an error popup of
	 * type 68.
	 */
	@SuppressWarnings("unused")
	private void onClickSafePoint() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_USER_REGPOINT);
		msg.setMsgType(NaviMsgType.USER_MSG_REGPOINT);
		boolean rtn = UIActivity.SendNaviMessage(msg);
		
		if (rtn == false) {
			String strMsg = m_parentActivity.getResources().getString(R.string.alert_usersafe_entering_err);
			PopupItem pItem = new PopupItem();

			pItem.SetData("알림", strMsg, "확인", 68);
			m_parentActivity.ShowActyPopup(pItem, NaviPopupMgr.SYNC_TYPE_SEQUENCE);
		}
	}

	/**
	 * Toggles the menu. When opening, the route CCTV entry is enabled and opaque only when the
	 * traffic service config is TRAFFIC_SERVICE_TCON; otherwise it is dimmed and disabled.
	 */
	@SuppressWarnings("unused")
	private void onClickMyMenu() {
		if ((m_llMyMenu.getVisibility() == View.INVISIBLE) || (m_llMyMenu.getVisibility() == View.GONE))
		{
			ConfigData cfdTconType = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
			
			if (cfdTconType.value == ConfigSelectTrafficService.TRAFFIC_SERVICE_TCON) {
				if(!m_ivMyMenuRouteCCTV.isEnabled())
				{
					m_ivMyMenuRouteCCTV.setAlpha(255);
					m_ivMyMenuRouteCCTV.setEnabled(true);
				}
			} else {
				if(m_ivMyMenuRouteCCTV.isEnabled())
				{
					m_ivMyMenuRouteCCTV.setAlpha(DefGuideDriveLayout.BUTTON_DISABLE_ALPHA_VALUE);
					m_ivMyMenuRouteCCTV.setEnabled(false);
				}
			}
			
			m_llMyMenu.setVisibility(View.VISIBLE);
			this.StartMyMenuTimer();
			m_llMyMenu.requestLayout();
		}
		else
		{
			m_llMyMenu.setVisibility(View.GONE);
			CloseMyMenuBar();			
		}
	}

	/**
	 * Each menu entry below forwards to the UIActivity method of the same topic.
	 */
	@SuppressWarnings("unused")
	private void onClickMyMenuHome() {
		m_parentActivity.GoHome();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuFavorite() {
		m_parentActivity.GoFavorite();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRecentGoal() {
		m_parentActivity.GoRecentDest();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRegPoint() {
		m_parentActivity.GoRegPoint();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRouteCCTV() {
		m_parentActivity.GoCCTV();
	}

	@SuppressWarnings("unused")
	private void onClickMyMenuRouteCancel() {
		m_parentActivity.GoRouteCancel();
	}

	/**
	 * The route-scroll buttons do their work in onTouch, so these two click handlers have no body.
	 */
	@SuppressWarnings("unused")
	private void onClickRouteScrollGoal() {
		
	}

	@SuppressWarnings("unused")
	private void onClickRouteScrollCurrent() {
		
	}
	
	/**
	 * Reached from a long press on the menu button.
	 */
	@SuppressWarnings("unused")
	private void onLongClickVoiceCommand() {
		m_parentActivity.GoVoiceCommand();		
	}
	
	/**
	 * Asks the main module to hide the seat-belt alert.
	 */
	@SuppressWarnings("unused")
	private void onClickSeatBelt() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_HIDE_SEAT_BELT);
		UIActivity.SendNaviMessage(msg);
	}

	/**
	 * Redraws the mute button, the thumb and the map icon for the given state. On unmute the level
	 * comes from the remembered media volume: 12 with 4 steps per level shows level 3.
	 */
	private void ActionMuteUI(boolean bIsMute)
	{
		SetVolumeBarMuteButton(bIsMute);
		if(bIsMute)
		{
			SetVolumeBarLevelSeekBar(-1);
			SetMuteButtonMapUI(-1);
		}
		else
		{
			int nVolLevel = CalcVolLevelFromMediaVol(m_nPrevMediaVol, (byte) m_nOSMediaVolPerUIVolLevel);
			SetVolumeBarLevelSeekBar(nVolLevel);
			SetMuteButtonMapUI(nVolLevel);
		}
	}

	/**
	 * Records the mute flag for this class and NaviSound. Unless bOnlyInavi is set, it also sets
	 * the OS media stream to 0 or back to the remembered volume. Muting does not overwrite the
	 * remembered volume, so unmuting can restore it.
	 */
	private void ActionMute(boolean bIsMute, boolean bOnlyInavi) 
	{
		m_bIsCurMute = bIsMute;
		NaviSound.m_mute = bIsMute;
		if (bOnlyInavi == false) 
		{
			if (bIsMute == true) 
			{
				AudioManager aManager = (AudioManager) m_parentActivity.getSystemService(m_parentActivity.AUDIO_SERVICE);
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
			} else 
			{
				AudioManager aManager = (AudioManager) m_parentActivity.getSystemService(m_parentActivity.AUDIO_SERVICE);
				aManager.setStreamVolume(AudioManager.STREAM_MUSIC, m_nPrevMediaVol, AudioManager.FLAG_PLAY_SOUND);
			}
		}
	}
	
	/**
	 * A long press on the level button sends MMC_MSG_LOGDRIVE and returns true, consuming the
	 * press. A long press on the menu opens voice command and returns false, so the normal click
	 * also runs when the finger lifts. Other views return false.
	 */
	@Override
	public boolean onLongClick(View v) 
	{
		boolean bIsContinue = true;


		if ((v.getId() == this.m_imgBtnLevel.getId())) 
		{
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MMC);
			msg.setMsgType(NaviMsgType.MMC_MSG_LOGDRIVE);
			UIActivity.SendNaviMessage(msg);
		} 
		else if ((v.getId() == this.m_imgBtnMyMenu.getId())) 
		{
			onLongClickVoiceCommand();
			bIsContinue = false;
		} 
		else
		{
			bIsContinue = false;
		}
 
 
		return bIsContinue;
	}

	/**
	 * Moves the simulation position bar. setProgress triggers onProgressChanged, which updates
	 * m_nCurSeekBarPos without sending anything.
	 */
	private void SeekBarPos(int nCurSimulPos) 
	{
		m_seekBarSimulateCurPos.setProgress(nCurSimulPos);
	}

	/**
	 * Inverts the given state: true shows the set icon and clears the flag, false shows the cancel
	 * icon and sets it.
	 */
	private void ToggleGoalFlagSetButton(boolean mBIsAlreadyGoalSet) 
	{
		int nResID;
		if (mBIsAlreadyGoalSet == true) 
		{
			nResID = R.drawable.map_btn_goal_set;
			m_bIsAlreadyGoalSet = false;
		} 
		else 
		{
			nResID = R.drawable.map_btn_goal_cancel;
			m_bIsAlreadyGoalSet = true;
		}
		
		BitmapResReturn.recycleBitmap(m_imgBtnEndPos);
		
		m_imgBtnEndPos.setImageResource(0);
		m_imgBtnEndPos.setImageResource(nResID);
	}

	private void ToggleStartFlagSetButton(boolean mBIsAlreadyStartSet) 
	{
		int nResID;
		if (mBIsAlreadyStartSet == true) 
		{
			nResID = R.drawable.map_btn_start_set;
			m_bIsAlreadyStartSet = false;
		} 
		else 
		{
			nResID = R.drawable.map_btn_start_cancel;
			m_bIsAlreadyStartSet = true;
		}
		
		BitmapResReturn.recycleBitmap(m_imgBtnStartPos);
		
		m_imgBtnStartPos.setImageResource(0);
		m_imgBtnStartPos.setImageResource(nResID);
	}

	/**
	 * Enables or disables the route search button; visibility is handled elsewhere.
	 */
	private void ToggleRouteSearchButton(boolean bIsEnable) 
	{
		m_imgBtnExploreStart.setEnabled(bIsEnable);
	}

	/**
	 * For VISIBLE, sets the bottom padding to the route-info bar height plus the original padding,
	 * for example 72 + 10 = 82 px, so the button sits above the bar. Any other value does nothing,
	 * and the padding is written only when it differs.
	 */
	private void CalcExploreStartBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnExploreStart.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nExploreStartBtnOrgBottomPadding) 
			{
				m_imgBtnExploreStart.setPadding(m_imgBtnExploreStart.getPaddingLeft(), m_imgBtnExploreStart.getPaddingTop(), m_imgBtnExploreStart.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nExploreStartBtnOrgBottomPadding);
			}
		}
	}

	/**
	 * Same padding rule for the start-flag button.
	 */
	private void CalcBtnStartFalgBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnStartPos.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nStartPosBtnOrgBottomPadding) 
			{
				m_imgBtnStartPos.setPadding(m_imgBtnStartPos.getPaddingLeft(), m_imgBtnStartPos.getPaddingTop(), m_imgBtnStartPos.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nStartPosBtnOrgBottomPadding);
			}
		}
	}

	/**
	 * Same padding rule for the goal-flag button.
	 */
	private void CalcBtnEndFalgBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnEndPos.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nEndPosBtnOrgBottomPadding) 
			{
				m_imgBtnEndPos.setPadding(m_imgBtnEndPos.getPaddingLeft(), m_imgBtnEndPos.getPaddingTop(), m_imgBtnEndPos.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nEndPosBtnOrgBottomPadding);
			}
		}
	}

	/**
	 * Same padding rule for the around-search button.
	 */
	private void CalcBtnAroundSearchBtnPosition(int visible) 
	{
		if (visible == View.VISIBLE) 
		{
			if (m_imgBtnAroundSearch.getPaddingBottom() != m_nHeightBottomRouteInfoBar + m_nAroundSearChBtnOrgBottomPadding) 
			{
				m_imgBtnAroundSearch.setPadding(m_imgBtnAroundSearch.getPaddingLeft(), m_imgBtnAroundSearch.getPaddingTop(), m_imgBtnAroundSearch.getPaddingRight(), m_nHeightBottomRouteInfoBar + m_nAroundSearChBtnOrgBottomPadding);
			}
		}
	}

	/**
	 * Applies one visibility to the five right-bar guidance symbols, writing only where it
	 * differs.
	 */
	private void SetVisibilityBtnMove(int visible) 
	{
		if (m_imgBtnSpeed.getVisibility() != visible) 
			m_imgBtnSpeed.setVisibility(visible);

		if (m_imgBtnTurnGuide.getVisibility() != visible) 
			m_imgBtnTurnGuide.setVisibility(visible);

		if (m_imgBtnSafeSymbol.getVisibility() != visible) 
			m_imgBtnSafeSymbol.setVisibility(visible);

		if (m_imgBtnLane.getVisibility() != visible)
			m_imgBtnLane.setVisibility(visible);

		if (m_btnDirectionInfoBar.getVisibility() != visible)
			m_btnDirectionInfoBar.setVisibility(visible);
	}

	/**
	 * Shows the level image on the main or second level button and sets the zoom buttons' enabled
	 * state: level 1 disables zoom out, 14 disables zoom in, and anything between enables both.
	 * Bits 8, 9 or 10 of nLevelChangeType pick the second view, so 256 or 768 go there and 1 or 2
	 * go to the main view. A negative image ID leaves everything unchanged. Only the second view's
	 * level is stored here.
	 */
	private void SetMapLevelBtnByResource(int nLevel, int nLevelChangeType) 
	{
		int nResID = m_parentActivity.GetMapUIDrawer().GetMapLevelResID(nLevel);
		if (nResID >= 0) 
		{
			if (((nLevelChangeType & ( 1 << 8 )) == ( 1 << 8 ))||				
				((nLevelChangeType & ( 1 << 9 )) == ( 1 << 9 ))||
				((nLevelChangeType & ( 1 << 10 )) == ( 1 << 10 )))
			{
				// Setting 0 first drops the previous drawable; ImageView skips setImageResource
				// for an unchanged ID.
				m_imgBtnLevelSecondView.setImageResource(0);
				m_imgBtnLevelSecondView.setImageResource(nResID);
				m_nSecViewDPLevel = nLevel;

				if (nLevel == 1) 
				{
					if (m_imgBtnZoomOutSecondView.isEnabled() == true) 
						m_imgBtnZoomOutSecondView.setEnabled(false);
				} 
				else if (nLevel == 14) 
				{
					if (m_imgBtnZoomInSecondView.isEnabled() == true) 
						m_imgBtnZoomInSecondView.setEnabled(false);
				} 
				else 
				{
					if (m_imgBtnZoomInSecondView.isEnabled() == false) 
						m_imgBtnZoomInSecondView.setEnabled(true);

					if (m_imgBtnZoomOutSecondView.isEnabled() == false) 
						m_imgBtnZoomOutSecondView.setEnabled(true);
				}
			} 
			else 
			{
				m_imgBtnLevel.setImageResource(0);
				m_imgBtnLevel.setImageResource(nResID);
				
				if (nLevel == 1) 
				{
					if (m_imgBtnZoomOut.isEnabled() == true) 
						m_imgBtnZoomOut.setEnabled(false);
				} 
				else if (nLevel == 14) 
				{
					if (m_imgBtnZoomIn.isEnabled() == true) 
						m_imgBtnZoomIn.setEnabled(false);
				} 
				else 
				{
					if (m_imgBtnZoomIn.isEnabled() == false) 
						m_imgBtnZoomIn.setEnabled(true);

					if (m_imgBtnZoomOut.isEnabled() == false) 
						m_imgBtnZoomOut.setEnabled(true);
				}
			}
		}

	}

	/**
	 * Anchors the turn symbol to the parent bottom and pads it above the bars below it. Without
	 * lanes only the route-info bar counts; with lanes the lane image adds to it; in portrait with
	 * direction info the direction bar's height adds too. Bar 72, lane 120 and direction 40 give
	 * 232 in portrait. Params are applied again only when something changed.
	 */
	private void SetTurnSymbolLayout(boolean bIsExistLane, boolean bIsExistDirectionInfo)
	{
		boolean bIsChanged = false;

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)m_imgBtnTurnGuide.getLayoutParams();

		if (bIsExistLane == false)
		{
			if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1) 
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				bIsChanged = true;
			}

			if (m_imgBtnTurnGuide.getPaddingBottom() != m_nHeightBottomRouteInfoBar)
			{
				m_imgBtnTurnGuide.setPadding(m_imgBtnTurnGuide.getPaddingLeft(), m_imgBtnTurnGuide.getPaddingTop(), m_imgBtnTurnGuide.getPaddingRight(), m_nHeightBottomRouteInfoBar);
				bIsChanged = true;
			}

			// Clearing ABOVE leaves the bottom anchor as the only vertical rule.
			if (lp.getRules()[RelativeLayout.ABOVE] != 0)
			{
				lp.addRule(RelativeLayout.ABOVE, 0);
				bIsChanged = true;
			}
		}
		else
		{
			if (lp.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1)
			{
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 1);
				bIsChanged = true;
			}

			int nBottomPadding = 0;
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;

			if (bIsExistDirectionInfo == false)
			{
				nBottomPadding = m_nHeightBottomRouteInfoBar + m_nHeightLaneBar;
			}
			else
			{
				if (nOrientation == Configuration.ORIENTATION_LANDSCAPE)
				{
					nBottomPadding = (m_nHeightBottomRouteInfoBar + m_nHeightLaneBar);
				}
				else if (nOrientation == Configuration.ORIENTATION_PORTRAIT)
				{
					nBottomPadding = (m_nHeightBottomRouteInfoBar + m_nHeightLaneBar+ m_btnDirectionInfoBar.getHeight());
				}
			}

			if (m_imgBtnTurnGuide.getPaddingBottom() != nBottomPadding)
			{
				m_imgBtnTurnGuide.setPadding(m_imgBtnTurnGuide.getPaddingLeft(), m_imgBtnTurnGuide.getPaddingTop(), m_imgBtnTurnGuide.getPaddingRight(), nBottomPadding);
				bIsChanged = true;
			}
		}

		if (bIsChanged == true)
		{
			m_imgBtnTurnGuide.setLayoutParams(lp);
		}
	}

	/**
	 * Draws the turn symbol again when a valid guide code is under 100000 m away, the map is not
	 * in move mode, the zoom view is hidden and no right-view animation runs; otherwise it hides
	 * the symbol. Distances are rounded down for display, and the symbol is clickable only for a
	 * jump-via point. Exceptions are printed and swallowed, so a bad update does not escape to the
	 * handler.
	 */
	private void SetTurnSymbol(int nGcode, int nDist, int nViaIdx, int nNextGCode, int nNextDist, int nNextViaIdx,
		boolean bIsEscape, String strCrossName, boolean bIsExistLane,
		boolean bIsExistDirInfo, boolean bIsJumpVia, boolean bIsFlip, int nJumpViaIdx) 
	{
		try 
		{
			// Stored before the checks, so rotation can replay the lane layout even when the
			// symbol was hidden.
			m_bIsLatestExistLane = bIsExistLane;
			m_bIsLatestExistDirInfo = bIsExistDirInfo;

			int nZoomViewVisible = m_ivZoomView.getVisibility();
			if (nGcode != NaviGuideDef.GCODE_MAX && nGcode > 0 && nDist < 100000 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && nZoomViewVisible != View.VISIBLE && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
			{
				SetTurnSymbolLayout(bIsExistLane, bIsExistDirInfo);
				String strDist;
				int nTemp;

				// A negative distance is shown as 0.
				if (nDist < 0)
				{
					nDist = 0;
				}

				// Round down to 10 m below 1 km, to 100 m above
				if (nDist >= 10)
				{
					// 347 drops its last digit to 340, 1234 drops its last two to 1200, and values
					// under 10 stay as they are.
					if (nDist < 1000)
					{
						strDist = String.format("%d", nDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-1, strDist.length()));
						nDist-=nTemp;
					}
					else
					{
						strDist = String.format("%d", nDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-2, strDist.length()));
						nDist-=nTemp;
					}
				}

				if (nNextDist < 0)
				{
					nNextDist = 0;
				}

				if (nNextDist >= 10)
				{
					if (nNextDist < 1000)
					{
						strDist = String.format("%d", nNextDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-1, strDist.length()));
						nNextDist-=nTemp;
					}
					else
					{
						strDist = String.format("%d", nNextDist );
						nTemp = Integer.parseInt(strDist.substring(strDist.length()-2, strDist.length()));
						nNextDist-=nTemp;
					}
				}

				DrawerParamTurn dwParam = new DrawerParamTurn();
				dwParam.SetIsEqual(false);
				dwParam.SetGcode(nGcode);
				dwParam.SetDistance(nDist);
				dwParam.SetViaIdx(nViaIdx);
				dwParam.SetNextGCode(nNextGCode);
				dwParam.SetNextDistance(nNextDist);
				dwParam.SetNextViaIdx(nNextViaIdx);
				dwParam.SetIsEscape(bIsEscape);
				dwParam.SetCrossName(strCrossName);
				dwParam.SetIsJumpVia(bIsJumpVia);
				dwParam.SetIsFlip(bIsFlip);
				dwParam.SetJumpViaIdx(nJumpViaIdx);

				BitmapDrawable bmCanvas=null; 
				// GetIsEqual is read after drawing; when it is true the current image stays in
				// place.
				bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawGuideTurnSymbol(dwParam);

				if (bmCanvas == null)
				{
					if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE) 
						m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);

					if (m_imgBtnTurnGuide.isEnabled() == true) 
						m_imgBtnTurnGuide.setEnabled(false);
				}
				else
				{
					if (dwParam.GetIsEqual() == false)
					{
						SetImageDrawable(m_imgBtnTurnGuide, bmCanvas);
					}
					
					// Only an INVISIBLE symbol is shown again; a GONE one stays gone, and the zoom
					// view keeps it hidden.
					if (m_imgBtnTurnGuide.getVisibility() == View.INVISIBLE && !IsZoomViewMode())
						m_imgBtnTurnGuide.setVisibility(View.VISIBLE);

					if (bIsJumpVia == false)
					{
						if (m_imgBtnTurnGuide.isEnabled() == true) 
							m_imgBtnTurnGuide.setEnabled(false);
					}
					else
					{
						if (m_imgBtnTurnGuide.isEnabled() == false) 
							m_imgBtnTurnGuide.setEnabled(true);
					}
				}

			} 
			else 
			{
				if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE) 
					m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

	}

	/**
	 * Shows the speed symbol for speeds from 8 to 999 outside map-move mode and right-view
	 * animation. It hides it otherwise, or when the drawer returns null. bIsRed is passed to the
	 * drawer unchanged.
	 */
	private void SetSpeedSymbol(int nSpeed, boolean bIsRed) 
	{
		try 
		{
			if (nSpeed > 7 && nSpeed < 1000 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
			{
				DrawerParamSpeedDigit dwParam = new DrawerParamSpeedDigit();
				dwParam.SetIsEqual(false);
				dwParam.SetSpeed(nSpeed);
				dwParam.SetIsRed(bIsRed);

				BitmapDrawable speedSymbol = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawSpeedSymbol(dwParam);

				if (speedSymbol == null) 
				{
					if (m_imgBtnSpeed.getVisibility() == View.VISIBLE) 
						m_imgBtnSpeed.setVisibility(View.INVISIBLE);

				} 
				else 
				{
					if (dwParam.GetIsEqual() == false)
					{
						SetImageDrawable(m_imgBtnSpeed, speedSymbol);
					}

					//현재 보여지지 않는 경우 표시를 해줌
					if (m_imgBtnSpeed.getVisibility() != View.VISIBLE) 
					{
						m_imgBtnSpeed.setVisibility(View.VISIBLE);
						m_imgBtnSpeed.requestLayout();
					}
				}
			} 
			else 
			{
				if (m_imgBtnSpeed.getVisibility() == View.VISIBLE) 
				{
					m_imgBtnSpeed.setVisibility(View.INVISIBLE);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Draws the safety camera symbol, rounding its distance like the turn distance, and remembers
	 * the camera for onClickSafeSymbol. With no camera, in move mode or during an animation, it
	 * hides the symbol and zeroes the stored camera. The section-average fields go to the drawer
	 * unchanged.
	 */
	private synchronized void  SetSafeZoneSymbol(int getType, int getDistance,
	int getSpeedLimit, int nRoadType, int nCamX, int nCamY, short nCamAngle,
	int nSARecSpeed, int nSATotalDist, int nSAHour,	int nSAMin,	int[] nSATunnelPos) 
	{	
		try 
		{

		if (getType != NaviGuideDef.CAM_NONE_TYPE && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && m_bIsIngOpenAni == false && m_bIsIngCloseAni == false) 
		{
			m_nCurCamType = getType;
			m_nCurCamX = nCamX;
			m_nCurCamY = nCamY;
			m_nCurCamAngle = nCamAngle;

			String strDist;
			int nTemp;

			if (getDistance < 0)
			{
				getDistance = 0;
			}

			if (getDistance >= 10) 
			{
				// 856 becomes 850, and 2375 becomes 2300.
				if (getDistance < 1000) 
				{
					strDist = String.format("%d",getDistance);
					nTemp = Integer.parseInt(strDist.substring(strDist.length() - 1, strDist.length()));
					getDistance -= nTemp;
				} 
				else 
				{
					strDist = String.format("%d",getDistance);
					nTemp = Integer.parseInt(strDist.substring(strDist.length() - 2, strDist.length()));
					getDistance -= nTemp;
				}
			}

			DrawerParamSafeSymbol dwParam = new DrawerParamSafeSymbol();
			dwParam.SetIsEqual(false);
			dwParam.SetType(getType);
			dwParam.SetDistance(getDistance);
			dwParam.SetSpeedLimit(getSpeedLimit);
			dwParam.SetRoadType(nRoadType);
			dwParam.SetSARecSpeed(nSARecSpeed);
			dwParam.SetSATotalDist(nSATotalDist);
			dwParam.SetSAHour(nSAHour);
			dwParam.SetSAMin(nSAMin);
			dwParam.SetSATunnelPos(nSATunnelPos);
            
			
			BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawSafeSymbol( dwParam);

			if (bmCanvas == null) 
			{
				if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE) 
					m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);			

			} 
			else 
			{
				if (dwParam.GetIsEqual() == false)
				{
					SetImageDrawable(m_imgBtnSafeSymbol,bmCanvas);
				}

				if (m_imgBtnSafeSymbol.getVisibility() != View.VISIBLE) 
				{
					m_imgBtnSafeSymbol.setVisibility(View.VISIBLE);
					m_imgBtnSafeSymbol.requestLayout();
				}
			}
		} 
		else 
		{
			if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE) 
			{
				m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
			}

			m_nCurCamAngle = 0;
			m_nCurCamY = 0;
			m_nCurCamX = 0;
			m_nCurCamType = 0;
		}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Fills the bottom route-info bar and returns early when every input matches the last call.
	 * With a route it enables the bar and shows the location, route option, distance and time
	 * icons and text. Without one it disables the bar, hides the icons, clears distance and time,
	 * and in portrait moves the location text to the portrait-only view. The finally block stores
	 * the goal and time flags even after an exception.
	 */
	private void SetCurLocationInfo(String strLocation, float fDist, String strTime, boolean bIsExistRoute,
			 					    boolean bIsGoal, boolean bTimeType, boolean bAmPm)
	{
		try
		{
			// There is no early return until a location and a time have been stored once; a null
			// location never matches.
			if( m_strLatestLocation != null && m_strLatestTime != null )
			{
				if( m_strLatestLocation.equalsIgnoreCase(strLocation) &&
					m_fLatestDist == fDist && m_strLatestTime.equalsIgnoreCase(strTime) &&
					m_bIsExistRoute == bIsExistRoute && m_bIsGoal == bIsGoal &&
					m_bTimeType == bTimeType && m_bAmPm == bAmPm )
					return;
			}
			m_strLatestLocation = strLocation;
			m_strLatestTime     = strTime;
			
			m_strLatestLocation = strLocation;
			m_fLatestDist 		= fDist;
			m_strLatestTime 	= strTime;
			
			m_bIsExistRoute = bIsExistRoute;
			if (bIsExistRoute)
	        {
				if( !m_layoutBottomRouteInfo.isEnabled() )
					m_layoutBottomRouteInfo.setEnabled(true);
				
				if( m_imgViewBottomCurPosInfo.getVisibility() != View.VISIBLE )
					m_imgViewBottomCurPosInfo.setVisibility(View.VISIBLE);
				
				if( m_imgViewBottomRouteOption.getVisibility() != View.VISIBLE )
					m_imgViewBottomRouteOption.setVisibility(View.VISIBLE);
				
				if( m_imgViewBottomDistance.getVisibility() != View.VISIBLE )
					m_imgViewBottomDistance.setVisibility(View.VISIBLE);

				if( m_imgViewBottomTime.getVisibility() != View.VISIBLE )
					m_imgViewBottomTime.setVisibility(View.VISIBLE);
				
				if( m_tvBottomCurPosText.getVisibility() != View.VISIBLE )
					m_tvBottomCurPosText.setVisibility(View.VISIBLE);
				
				
				if(m_parentLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if(m_imgViewBottomHorizontalDivision != null && m_imgViewBottomHorizontalDivision.getVisibility() != View.VISIBLE)
						m_imgViewBottomHorizontalDivision.setVisibility(View.VISIBLE);
					if(m_imgViewBottomVerticalDivision != null && m_imgViewBottomVerticalDivision.getVisibility() != View.VISIBLE)
						m_imgViewBottomVerticalDivision.setVisibility(View.VISIBLE);
					
					
					
					if(m_tvBottomCurPosTextForPotrait != null && m_tvBottomCurPosTextForPotrait.getVisibility() == View.VISIBLE)
					{
						// Text.
						m_tvBottomCurPosTextForPotrait.setVisibility(View.GONE);
					}
				}
	        	
				// Uses the selected route option, falling back to the current guidance option when
				// none is selected, and turns it into the index the option image is drawn from.
				String strSelOpt = RouteTblMgr.getInstance().GetSelectedRouteOption();
				if (strSelOpt == null)
					strSelOpt = "";
				
				if( strSelOpt.length() == 0 )
	    			strSelOpt = RouteTblMgr.getInstance().CurGuideOption();
				
	    		int nSelOption = RouteTblMgr.getInstance().GetRouteOptArrayIndex(strSelOpt);
	    		
	    		
	    		// Icon.
	    		int nResID = 0;
	    		if(bIsGoal == true)
	    			nResID = R.drawable.icon_goal; // goal
				else
					nResID = R.drawable.icon_current_position; // origin
				
				// Clearing first makes the view load the drawable again, since ImageView skips
				// setImageResource for an unchanged ID.
				if(bIsGoal != m_bIsGoal)
				{
					// 강제 이미지 삭제
					m_imgViewBottomCurPosInfo.setImageResource(0);
				}				
				m_imgViewBottomCurPosInfo.setImageResource(nResID);
				
	    		// Text.
				if(strLocation != null)
				{
					if(m_tvBottomCurPosText.getText().toString().equalsIgnoreCase(strLocation) == false)
						m_tvBottomCurPosText.setText(strLocation);
				}
				
				// Option Background Image.
				DrawerParamRouteOpt dwParam = new DrawerParamRouteOpt();
	    		dwParam.SetIsEqual(false);
	    		dwParam.SetRouteOption(nSelOption);
				BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawRouteOption(dwParam);
				
				SetImageDrawable(m_imgViewBottomRouteOption, bmCanvas);
				
				// DIST.
				if(fDist > 0)
				{
					// Icon.
					nResID = R.drawable.icon_destination_goal;
					m_imgViewBottomDistance.setImageResource(nResID);
					
					// Text.
					String strDist = Float.toString(fDist);
					// Float.toString gives the number, so 12.5 shows as 12.5km. A distance of 0 or
					// less leaves icon and text as they were.
					strDist += "km";
					if(m_tvBottomDistance.getText().toString().equalsIgnoreCase(strDist) == false)
						m_tvBottomDistance.setText(strDist);
				}
				// TIME or REMTIME
				// Icon.
	    		nResID = 0;
	    		if( bTimeType )
	    			nResID = R.drawable.icon_remaining_time;
	    		else
	    		{
	    			if( bAmPm )
	    				nResID = R.drawable.icon_destination_time_am;
	    			else
	    				nResID = R.drawable.icon_destination_time_pm;
	    		}
	    		
	    		// Cleared first whenever the icon choice may have changed, for the same reason as
	    		// the goal icon.
	    		if( bAmPm != m_bAmPm || bTimeType !=m_bTimeType )
	    		{
	    			// 강제 이미지 삭제
	    			m_imgViewBottomTime.setImageResource(0);
	    		}
	    			
	    		m_imgViewBottomTime.setImageResource(nResID);
	    		
	    		// Text.
				if(strTime != null)
				{
					if(m_tvBottomTime.getText().toString().equalsIgnoreCase(strTime) == false)
						m_tvBottomTime.setText(strTime);
				}	    		
	        }
			else
			{
				if( m_layoutBottomRouteInfo.isEnabled() )
					m_layoutBottomRouteInfo.setEnabled(false);
				
				// Text Bottom.
				if(strLocation != null)
				{
					if(m_tvBottomCurPosText.getText().toString().equalsIgnoreCase(strLocation) == false)
						m_tvBottomCurPosText.setText(strLocation);
				}
				
				if( m_imgViewBottomCurPosInfo.getVisibility() == View.VISIBLE )
					m_imgViewBottomCurPosInfo.setVisibility(View.GONE);
				
				if( m_imgViewBottomRouteOption.getVisibility() == View.VISIBLE )
					m_imgViewBottomRouteOption.setVisibility(View.GONE);
				
				if( m_imgViewBottomDistance.getVisibility() == View.VISIBLE )
					m_imgViewBottomDistance.setVisibility(View.GONE);
				
				if( m_imgViewBottomTime.getVisibility() == View.VISIBLE )
					m_imgViewBottomTime.setVisibility(View.GONE);
				
				if(m_parentLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				{
					if(m_imgViewBottomHorizontalDivision != null && m_imgViewBottomHorizontalDivision.getVisibility() == View.VISIBLE)
						m_imgViewBottomHorizontalDivision.setVisibility(View.GONE);
					if(m_imgViewBottomVerticalDivision != null && m_imgViewBottomVerticalDivision.getVisibility() == View.VISIBLE)
						m_imgViewBottomVerticalDivision.setVisibility(View.GONE);
					
					if(m_tvBottomCurPosTextForPotrait != null)
					{
						// Visible.
						if(m_tvBottomCurPosTextForPotrait.getVisibility() != View.VISIBLE)
							m_tvBottomCurPosTextForPotrait.setVisibility(View.VISIBLE);
						
						// Text.
						if(strLocation != null)
						{
							// 아래쪽 Text가 설정된 Text와 비교해서 같지 않을 때만 변경 한다.
							if(m_tvBottomCurPosTextForPotrait.getText().toString().equalsIgnoreCase(strLocation) == false)
								m_tvBottomCurPosTextForPotrait.setText(strLocation);
						}
					}
					
					if(m_tvBottomCurPosText != null && m_tvBottomCurPosText.getVisibility() == View.VISIBLE)
					{
						// Text.
						m_tvBottomCurPosText.setVisibility(View.GONE);
					}
				}
				
				// DIST.
				// Text.
				if(m_tvBottomDistance.getText().length() > 0)
					m_tvBottomDistance.setText("");
				
				// TIME
				// Text.
				if(m_tvBottomTime.getText().length() > 0)
					m_tvBottomTime.setText("");
			}			
		}
		catch (Exception e)
		{
			e.printStackTrace();		
		}
		finally
		{
			m_bIsGoal = bIsGoal;
			m_bTimeType = bTimeType;
			m_bAmPm = bAmPm;
		}			
	}
	
	/**
	 * Shows the lane image when there is at least one lane, the map is not in move mode and no
	 * right-view animation runs; otherwise it hides it. The first image drawn fixes
	 * m_nHeightLaneBar, which later pads the turn symbol and sizes the zoom view.
	 */
	private void    SetLaneSymbol(short nIdx, short nAlign, short nDist, short nLaneNum, 
			                      short bIsHipass, byte[] arrLaneCode, byte[] arrLaneType, byte[] arrLaneRecomm, String strDirInfo, boolean bIsGreen)
    {
		try
        {
			if( nLaneNum > 0 && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal()
				&& !m_bIsIngOpenAni && !m_bIsIngCloseAni )
			{
				SetLaneLayout();
				
		        DrawerParamLane dwParam = new DrawerParamLane();
		        dwParam.SetIsEqual(false);
		        dwParam.SetIndex(nIdx);
		        dwParam.SetAlign(nAlign);
		        dwParam.SetDistance(nDist);
		        dwParam.SetLaneNum(nLaneNum);
		        
		        // The flag arrives as a short, and only 1 counts as true.
		        dwParam.SetIsHipass(bIsHipass == 1 ? true : false);
		        dwParam.SetLaneCode(arrLaneCode);
		        dwParam.SetLaneType(arrLaneType);
		        dwParam.SetLaneRecomm(arrLaneRecomm);
		        dwParam.SetDirectionInfo(strDirInfo);
		        dwParam.SetIsGreen(bIsGreen);
		        
		        BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawLaneSymbol(dwParam);
		        if( bmCanvas == null )
		        {
			        if( m_imgBtnLane.getVisibility() == View.VISIBLE )
			        	m_imgBtnLane.setVisibility(View.INVISIBLE);
			        
			        return;
		        }
		        
		        if( !dwParam.GetIsEqual() )
		        	SetImageDrawable(m_imgBtnLane, bmCanvas);
		        
		        if( m_nHeightLaneBar == 0 )
	        		m_nHeightLaneBar = m_imgBtnLane.getDrawable().getIntrinsicHeight();
		        
		        if( m_imgBtnLane.getVisibility() != View.VISIBLE )
		        	m_imgBtnLane.setVisibility(View.VISIBLE);
			}
			else
			{
				if( m_imgBtnLane.getVisibility() == View.VISIBLE )
		        	m_imgBtnLane.setVisibility(View.INVISIBLE);
			}	        
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
	
	/**
	 * Pads the lane group above the route-info bar. It anchors the group to the right edge in
	 * normal mode, or left of the right view while the express list shows. Rules are edited in the
	 * array getRules returns and applied only if one changed.
	 */
	private void SetLaneLayout()
	{
		if( m_rlLaneDir.getPaddingBottom() != m_nHeightBottomRouteInfoBar )
			m_rlLaneDir.setPadding(m_rlLaneDir.getPaddingLeft(), m_rlLaneDir.getPaddingTop(), 
		    		 		       m_rlLaneDir.getPaddingRight(), m_nHeightBottomRouteInfoBar);
		
        boolean bIsChanged = false;
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)m_rlLaneDir.getLayoutParams();
        if( !IsExpressMode() )	// 일반
        {
        	int[] arrRules = lp.getRules();
        	if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1 )
        	{
        		arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
        		bIsChanged = true;
        	}        		
        	if( arrRules[RelativeLayout.LEFT_OF] != 0 )
        	{
        		arrRules[RelativeLayout.LEFT_OF] = 0;
        		bIsChanged = true;
        	}
	    }        
        else // 고속
        {
        	int[] arrRules = lp.getRules();
        	if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] == 1 )
        	{
        		arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
        		bIsChanged = true;
        	}        		
        	
        	if( arrRules[RelativeLayout.LEFT_OF] != R.id.rlRightView)
        	{
        		arrRules[RelativeLayout.LEFT_OF] = R.id.rlRightView;
        		bIsChanged = true;
        	}        		
        }
        
        if( bIsChanged )
    		m_rlLaneDir.setLayoutParams(lp);
	}
	
	/**
	 * Draws the GPS/compass image onto the main or the second view-mode button. A negative image
	 * ID skips it, and an unchanged image is left in place.
	 */
	private void SetGPSInfo(int nGPSStatus, int nGpsHid, int nCurDPViewMode, boolean bIsExternalGPS, boolean bIsSecViewGPS)
	{
		ImageView ivType;
		try
        {
			if( nGpsHid < 0 )
				return;
			
			DrawerParamCompass dwParam = new DrawerParamCompass();
			dwParam.SetIsEqual(false);
			dwParam.SetGPSStatus(nGPSStatus);
			dwParam.SetResID(nGpsHid);
			dwParam.SetCurViewMode(nCurDPViewMode);
			dwParam.SetIsExternalGPS(bIsExternalGPS);
			dwParam.SetIsSecViewCompass(bIsSecViewGPS);
			
			BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawGPSInfoSymbol(dwParam);			
			if( !bIsSecViewGPS )
				ivType = m_imgBtnMapViewMode;
			else 
				ivType = m_imgBtnMapViewModeSecondView;
			
			if( bmCanvas != null && !dwParam.GetIsEqual() )
				SetImageDrawable(ivType, bmCanvas);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Updates the traffic button, which is hidden in map-move mode or when the type is 0. Types 8
	 * and 9 use their own backgrounds, take the pressed state from bBgPressed and show no icon.
	 * Other types use the normal or statistics background, are never pressed and show the drawn
	 * count icon, with the fade applied again if buttons are faded.
	 */
	private void SetTconInfo(int nTconType, int nTconCount, boolean bBgPressed, boolean bIsStatTraffic)
	{
		try
        {
			if( m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() )
			{
				if( m_imgBtnTconPlus.getVisibility() == View.VISIBLE )
				{
					m_imgBtnTconPlus.setVisibility(View.INVISIBLE);
					if( m_imgBtnTconPlus.getAnimation() != null )
						m_imgBtnTconPlus.clearAnimation();
				}
				return;
			}
			
			if( nTconType == 0 )
			{
				if( m_imgBtnTconPlus.getVisibility() == View.VISIBLE )
					m_imgBtnTconPlus.setVisibility(View.INVISIBLE);
				
				if( m_imgBtnTconPlus.getAnimation() != null )
					m_imgBtnTconPlus.clearAnimation();
			}
			else
			{
				DrawerParamTcon dwParam = new DrawerParamTcon();
				dwParam.SetIsEqual(false);
				dwParam.SetTconType(nTconType);
				dwParam.SetTconCount(nTconCount);
				
				BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawTconInfoSymbol(dwParam);				
				if( bmCanvas != null )
				{
					// Set Image.
					final  boolean bIsPressed;
					int nResID = 0;
					
					if( nTconType == 8 )	// 사고
					{
						nResID = R.drawable.map_btn_tcon_accident;
						bIsPressed = bBgPressed;
					}
					else if( nTconType == 9 )	// 통제
					{
						nResID = R.drawable.map_btn_tcon_hold;
						bIsPressed = bBgPressed;
					}
					else 
					{
						// 일반, 통계
						nResID = (!bIsStatTraffic) ? R.drawable.map_btn_tcon : R.drawable.map_btn_tcon_stat;
						bIsPressed = false;
					}
										
					m_imgBtnTconPlus.setBackgroundResource(nResID);
					
					if( m_imgBtnTconPlus.isSelected() != bIsPressed )
						m_imgBtnTconPlus.setSelected(bIsPressed);
					
					Animation animCurAnim = m_imgBtnTconPlus.getAnimation();
					if( nResID == R.drawable.map_btn_tcon_accident || 
						nResID == R.drawable.map_btn_tcon_hold )
					{
						if( animCurAnim != null )
							m_imgBtnTconPlus.clearAnimation();
					}
					else
					{
						// Keeps this button in step with the other faded buttons, since it is also
						// in m_arrAlphaViews.
						if( m_bIsPrevAlpha && animCurAnim != m_animAlphaClose )
							m_imgBtnTconPlus.setAnimation(m_animAlphaClose);
					}
					
					// 만약 리소스가 사고/통제이면 버튼의 Icon값에 null을 전달한다.
					if( !dwParam.GetIsEqual() )
					{
						if( nTconType == 8 || nTconType == 9 )	// 사고, 통제
							SetImageDrawable(m_imgBtnTconPlus, null);
						else
							SetImageDrawable(m_imgBtnTconPlus, bmCanvas);
					}						
				}				
				
			}
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * Draws the clock face again for the given hour and minute; the clock's visibility is decided
	 * in SetLayoutChanging.
	 */
	private void SetClockSymbol(int nHour, int nMinute)
	{
		try
        {
			DrawerParamClock dwParam = new DrawerParamClock();
			dwParam.SetIsEqual(false);
			dwParam.SetHour(nHour);
			dwParam.SetMin(nMinute);
			
			BitmapDrawable clockSymbol = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawClockSymbol(dwParam);
			if( clockSymbol == null )
				return;
			
			if( !dwParam.GetIsEqual() )
				SetImageDrawable(m_imgBtnClock, clockSymbol);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	}
	
	/**
	 * Shows the direction bar when there are lanes, the map is not moving, no right-view animation
	 * runs and it is not landscape with the express list. The text has ';' replaced by '/' plus a
	 * fixed suffix, so A;B becomes A/B with the suffix. An empty text or any failed condition
	 * hides the bar with GONE.
	 */
	private void SetDirectionInfo(String strDirectionInfo, boolean bIsExistLane) 
    {
		int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
		boolean bIsExpressMode = IsExpressMode();
		
		if( strDirectionInfo != null && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() 
			&& bIsExistLane && !(nOrientation == Configuration.ORIENTATION_LANDSCAPE && bIsExpressMode) 
			&& !m_bIsIngOpenAni && !m_bIsIngCloseAni )
		{
			if( strDirectionInfo.length() <= 0 )
			{
				if( m_btnDirectionInfoBar.getVisibility() == View.VISIBLE )
					m_btnDirectionInfoBar.setVisibility(View.GONE);
			}
			else
			{
				SetDirectionInfoLayout();
				String strDir = strDirectionInfo.replace(";", "/");
				strDir += "방면";
				if( !m_btnDirectionInfoBar.getText().toString().equalsIgnoreCase(strDir) )
					m_btnDirectionInfoBar.setText(strDir);
				
				if( m_btnDirectionInfoBar.getVisibility() != View.VISIBLE )
					m_btnDirectionInfoBar.setVisibility(View.VISIBLE);
			}						
		}
		else
		{
			if( m_btnDirectionInfoBar.getVisibility() == View.VISIBLE )
				m_btnDirectionInfoBar.setVisibility(View.GONE);
		}	                                                                                           
    }
    
    /**
     * In landscape the bar takes the lane image's height and a fixed width and sits left of the
     * lane image, top-aligned. In portrait it wraps its height, matches the lane image's width and
     * sits above it at the right edge. The opposing rules are cleared, so only one placement
     * applies.
     */
    private void SetDirectionInfoLayout()
    {
        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams lpDir = (RelativeLayout.LayoutParams)(m_btnDirectionInfoBar.getLayoutParams());
        boolean bIsChanged = false;
        
        if( nOrientation == Configuration.ORIENTATION_LANDSCAPE )
        {
            if( lpDir.height != m_imgBtnLane.getDrawable().getIntrinsicHeight() )
            {
                lpDir.height = m_imgBtnLane.getDrawable().getIntrinsicHeight();
                bIsChanged = true;
            }
            
            if( lpDir.width != m_parentActivity.getResources().getDimensionPixelSize(R.dimen.map_btn_direction_width_size) )
            {
                lpDir.width = m_parentActivity.getResources().getDimensionPixelSize(R.dimen.map_btn_direction_width_size);
                bIsChanged = true;
            }
            
            int[] arrRules = lpDir.getRules();
            if( arrRules[RelativeLayout.LEFT_OF] != R.id.btnImgLane )
            {
                arrRules[RelativeLayout.LEFT_OF] = R.id.btnImgLane;
                arrRules[RelativeLayout.ABOVE] = 0;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_TOP] != R.id.btnImgLane )
            {
                arrRules[RelativeLayout.ALIGN_TOP] = R.id.btnImgLane;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0 )
            {
                arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
                bIsChanged = true;
            }
        }
        else if( nOrientation == Configuration.ORIENTATION_PORTRAIT )
        {
            int[] arrRules = lpDir.getRules();
            if( lpDir.height != RelativeLayout.LayoutParams.WRAP_CONTENT )
            {
                lpDir.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                bIsChanged = true;
            }
                
            if( lpDir.width != m_imgBtnLane.getWidth() )
            {
                lpDir.width = m_imgBtnLane.getWidth();
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1 )
            {
                arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ALIGN_TOP] != 0 )
            {
                arrRules[RelativeLayout.ALIGN_TOP] = 0;
                bIsChanged = true;
            }
            
            if( arrRules[RelativeLayout.ABOVE] != R.id.btnImgLane )
            {
                arrRules[RelativeLayout.ABOVE] = R.id.btnImgLane;
                arrRules[RelativeLayout.LEFT_OF] = 0;
                bIsChanged = true;
            }
        }
        
        if( bIsChanged )
            m_btnDirectionInfoBar.setLayoutParams(lpDir);
    }
	
	/**
	 * Mode last set by SetCurViewMode or SetViewModeForIterator; may differ from
	 * GetCurRealViewMode after an engine-driven change.
	 */
	public int 	GetCurViewMode()
	{
		return m_nCurViewMode;		
	}
	
	/**
	 * Mode from the saved config or the last user cycle; the dual-view layout and display-resize
	 * checks use this one.
	 */
	public int 	GetCurRealViewMode()
	{
		return m_nCurRealViewMode;		
	}
	
	public int GetCurViewModeSec()
	{
		return m_nCurViewModeSecView;
	}

    /**
     * Forces the start button to the unset state: passing true to the toggle shows the set icon
     * and clears the flag.
     */
    private void ResetStartFlag() {
        m_bIsAlreadyStartSet = false;
        ToggleStartFlagSetButton(true);
    }

    /**
     * Sets the goal state to bIsSet. The toggle receives the opposite so it ends on bIsSet: false
     * shows the set icon and leaves the flag false.
     */
    private void ResetEndFlag(boolean bIsSet) {
        m_bIsAlreadyGoalSet = bIsSet;
        ToggleGoalFlagSetButton(!bIsSet);
    }

    private void ResetRouteSearchButton(boolean bIsEnable) {
        ToggleRouteSearchButton(bIsEnable);
    }

    /**
     * Enters (VISIBLE) or leaves the simulation layout. On entry it resets the speed to 100,
     * enables both speed buttons and shows pause; the route-info bar takes the opposite
     * visibility. Either way the volume button and, if configured, the safe-point button are
     * shown. The map-move buttons, search, menu, road view and sky view are hidden.
     */
    private void setVisibilitySimulDrive(int visible) {

        if (m_layoutSimulBar != null) {
            m_layoutSimulBar.setVisibility(visible);
        }

        if(visible == View.VISIBLE) {
            Bitmap bm = null;
            bm = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_simul_drive_normal_speed);
            m_nCurSpeed = 100;
            m_imgBtnSimulateDriveSpeedNormal.setImageBitmap(bm);
            m_imgBtnSimulateDriveSpeedDec.setEnabled(true);
            m_imgBtnSimulateDriveSpeedDec.setAlpha(255);
            m_imgBtnSimulateDriveSpeedInc.setEnabled(true);
            m_imgBtnSimulateDriveSpeedInc.setAlpha(255);
            m_bIsDriving = true;
            bm = BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_simul_drive_pause);
            m_imgBtnSimulateDriveResumePause.setImageBitmap(bm);
        }
        if (m_layoutBottomRouteInfo != null) {
            m_layoutBottomRouteInfo.setVisibility((visible == View.VISIBLE) ? View.INVISIBLE : View.VISIBLE);
        }

        if (m_imgViewIsSimulDriveIcon != null && m_imgViewIsSimulDriveIcon.getVisibility() != visible) {
            m_imgViewIsSimulDriveIcon.setVisibility(visible);
        }

        if (m_imgBtnSimulateDriveFinish != null && m_imgBtnSimulateDriveFinish.getVisibility() != visible) {
            m_imgBtnSimulateDriveFinish.setVisibility(visible);
        }

        if (m_imgBtnVolume != null && m_imgBtnVolume.getVisibility() != View.VISIBLE) {
            m_imgBtnVolume.setVisibility(View.VISIBLE);
        }

        ConfigData cfgData = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
        if (cfgData.value == 1) {
            if (m_imgBtnSafePoint != null && m_imgBtnSafePoint.getVisibility() != View.VISIBLE) {
                m_imgBtnSafePoint.setVisibility(View.VISIBLE);
            }
        }

        if (m_imgBtnCurPosition != null && m_imgBtnCurPosition.getVisibility() != View.INVISIBLE) {
            m_imgBtnCurPosition.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnStartPos != null && m_imgBtnStartPos.getVisibility() != View.INVISIBLE) {
            m_imgBtnStartPos.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnEndPos != null && m_imgBtnEndPos.getVisibility() != View.INVISIBLE) {
            m_imgBtnEndPos.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnSearch != null && m_imgBtnSearch.getVisibility() != View.INVISIBLE) {
            m_imgBtnSearch.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnExploreStart != null && m_imgBtnExploreStart.getVisibility() != View.INVISIBLE) {
            m_imgBtnExploreStart.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnAroundSearch != null && m_imgBtnAroundSearch.getVisibility() != View.INVISIBLE) {
            m_imgBtnAroundSearch.setVisibility(View.INVISIBLE);
        }

        if (m_imgBtnMyMenu != null && m_imgBtnMyMenu.getVisibility() != View.GONE) {
            m_imgBtnMyMenu.setVisibility(View.GONE);
        }

        if (m_imgBtnRoadView != null && m_imgBtnRoadView.getVisibility() == View.VISIBLE) {
            m_imgBtnRoadView.setVisibility(View.GONE);
        }

        if (m_imgBtnSkyView != null && m_imgBtnSkyView.getVisibility() == View.VISIBLE) {
            m_imgBtnSkyView.setVisibility(View.GONE);
        }
    }

    /**
     * Swaps the simulation bar and the route-info bar on a map touch. Showing the simulation bar
     * restarts its auto-hide timer, whose finish toggles it back.
     */
    private void SetMapTouchModeLayout() {
        if (m_layoutSimulBar.getVisibility() == View.VISIBLE) {
            m_layoutSimulBar.setVisibility(View.INVISIBLE);
            m_layoutBottomRouteInfo.setVisibility(View.VISIBLE);
        } else {
            m_layoutSimulBar.setVisibility(View.VISIBLE);
            m_layoutBottomRouteInfo.setVisibility(View.INVISIBLE);

            m_cntDnTimerForSimulBar.cancel();
            m_cntDnTimerForSimulBar.start();
        }
    }

    /**
     * Draws the mute button image on the volume bar, replacing it only when the drawer reports a
     * change.
     */
    private void SetVolumeBarMuteButton(boolean bIsMute) {
        DrawerParamVolBarLev dwParam = new DrawerParamVolBarLev();
        dwParam.SetIsEqual(false);
        dwParam.SetMute(bIsMute);
        BitmapDrawable bdwMute = (BitmapDrawable) m_parentActivity.GetMapUIDrawer().DrawMuteButtonVolumeBar(dwParam);

        if (false == dwParam.GetIsEqual()) {
            SetImageDrawable(m_ivVolumeMute, bdwMute);
        }
    }

    /**
     * Picks the map volume icon by level: -1 mute, 0 and 1 low, 2 middle, 3 and 4 max. Any other
     * value keeps the default on icon.
     */
    private void SetMuteButtonMapUI(int nCurSeekBarPosVolume) {
        int nImgType = R.drawable.map_btn_vol_on;
        switch (nCurSeekBarPosVolume) {
        case -1:
            nImgType = R.drawable.map_btn_vol_mute;
            break;
        case 0:
        case 1:
            nImgType = R.drawable.map_btn_vol_on;
            break;
        case 2:
            nImgType = R.drawable.map_btn_vol_middle;
            break;
        case 3:
        case 4:
            nImgType = R.drawable.map_btn_vol_max;
            break;
        }

        BitmapResReturn.recycleBitmap(m_imgBtnVolume);
        m_imgBtnVolume.setImageResource(0);
        m_imgBtnVolume.setImageResource(nImgType);
    }
    
    /**
     * Draws the thumb bitmap again: clears it, rotates the canvas 90 degrees and draws the
     * background, then the level image. Returns false and draws nothing if either image failed to
     * load. Both temporary bitmaps are recycled after drawing.
     */
    private boolean SetVolumeBarLevelSeekBar(int nLevel) {
        boolean bIsSuccess = false;

        Bitmap bmBG = GetVolumeBG();
        Bitmap bmLev = GetVolumeLev(nLevel);
        if (null != bmBG && null != bmLev) {
            m_BitmapVolLevel.eraseColor(0);
            m_canvasVolLevel.save();
            // Translating by the width and then rotating 90 degrees maps image point (x, y) to
            // (width - y, x), so the rotated image lands inside the swapped bitmap.
            m_canvasVolLevel.translate(m_canvasVolLevel.getWidth(), 0);
            m_canvasVolLevel.rotate(90);
            m_canvasVolLevel.drawBitmap(bmBG, 0f, 0f, null);
            m_canvasVolLevel.drawBitmap(bmLev, 0f, 0f, null);
            m_seekBarSound.invalidate();
            m_canvasVolLevel.restore();
            bmBG.recycle();
            bmLev.recycle();
            bIsSuccess = true;
        }

        return bIsSuccess;
    }

    /**
     * -1 gives the mute image, and 0..4 give an image ID offset by the level from a fixed base.
     * Anything else returns null, which makes the thumb redraw fail.
     */
    private Bitmap GetVolumeLev(int nLev) {
        int nResID = 0;

        if (nLev == -1) {
            nResID = R.drawable.map_btn_volumebar_level_mute;
        } else if (0 <= nLev && nLev <= 4) {
            // levels 0..4 use consecutive drawable ids starting at this one
            nResID = 2130838541 + nLev;
        }

        return (nResID <= 0) ? null : BitmapFactory.decodeResource(m_parentActivity.getResources(), nResID);
    }

    private Bitmap GetVolumeBG() {
        return BitmapFactory.decodeResource(m_parentActivity.getResources(), R.drawable.map_btn_volumebar_level_bg);
    }

    /**
     * Hides the bar if shown and always writes the mute flag (as text in name) and the seek-bar
     * level to LAST_VOLUME_INFO. Every click on another view runs this, so the config is written
     * often.
     */
    private void CloseVolumeBar() {
        if (m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE) {
            m_LinearLayoutVolumeBar.setVisibility(View.GONE);
        }

        // remember mute state and volume level for the next start
        ConfigData setData = NaviDataController.getConfig("LAST_VOLUME_INFO");
        setData.name = Boolean.toString(m_bIsCurMute);
        setData.value = GetCurVolumeLevel();
        NaviDataController.setConfig("LAST_VOLUME_INFO", setData);
    }

    private void CloseZoomInOutBar() {
        if (m_llZoomInOut.getVisibility() == View.VISIBLE) {
            m_llZoomInOut.setVisibility(View.GONE);
        }
        
    }

    private void CloseZoomInOutBarSecView() {
        if (m_llZoomInOutSecondView.getVisibility() == View.VISIBLE) {
            m_llZoomInOutSecondView.setVisibility(View.GONE);
        }
    }

    private void CloseMyMenuBar() {
        if (m_llMyMenu.getVisibility() == View.VISIBLE) {
            m_llMyMenu.setVisibility(View.GONE);
        }

    }

    /**
     * Level as the seek bar currently shows it, 0..4, even while muted.
     */
    private int GetCurVolumeLevel() {
        return m_seekBarSound.getProgress();
    }
    
    /**
     * Restart pattern for all bar timers: cancel, then start, gives a full new period.
     */
    private void StartVolumeBarTimer() {
        m_cntDnTimerForVolBar.cancel();
        m_cntDnTimerForVolBar.start();
    }

    private void StartZooInOutTimer() {
        m_cntDnTimerForZoomInOut.cancel();
        m_cntDnTimerForZoomInOut.start();
    }

    private void StartZoomInOutSecViewTimer() {
        m_cntDnTimerForZoomInOutSecView.cancel();
        m_cntDnTimerForZoomInOutSecView.start();
    }

    private void StartMyMenuTimer() {
        m_cntDnTimerForMyMenu.cancel();
        m_cntDnTimerForMyMenu.start();
    }

    /**
     * Blocks fading first, then restarts the wait after which fading is allowed again.
     */
    private void StartAlphaWaitTimer() {
        m_bAllowAlpha = false;
        m_cntDnTimerForBtnAlpha.cancel();
        m_cntDnTimerForBtnAlpha.start();
    }

    /**
     * Runs every layout message on the handler's thread, choosing by msg.what. Arguments come in
     * arg1/arg2 or a Bundle, and each bundle is cleared after its values are read. A missing
     * bundle returns false. Otherwise it returns true, even after an exception is printed, so one
     * bad message does not stop later ones.
     */
    protected boolean ProcMsgHandler(Message msg) {
        try {
            switch (msg.what) {
                case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE:
                    ActionMute(msg.arg1 == 1, msg.arg2 == 1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_CHANGE:
                    Msg_Layout_Volume_Change(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_BAR_CLOSE:
                    CloseVolumeBar();
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_ROTATE:
                    Msg_Layout_Rotate(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE:
                    Msg_Layout_Set_View_Mode(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SIMUL_DRV_PROGRESS_MOVE:
                    SeekBarPos(msg.arg1);
                    break;
                // The layout change is followed by requestLayout on the parent, since many
                // children changed visibility or rules.
                case DefGuideDriveLayout.MSG_LAYOUT_CHANGING:
                    SetLayoutChanging(msg);
                    m_parentLayout.requestLayout();
                    break;
                // arg1 is the level and arg2 the change type whose bits pick the view.
                case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_CHANGE:
                    SetMapLevelBtnByResource(msg.arg1, msg.arg2);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SET_START_FLAG:
                    ResetStartFlag();
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SET_END_FLAG:
                    ResetEndFlag(msg.arg1 == 1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SET_ROUTE_START_BTN:
                    ResetRouteSearchButton(msg.arg1 == 1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_BTN_ENABLE:
                {
                    int nResID = msg.arg1;
                    SetEnableBtn(nResID, msg.arg2 == 1);
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_BTN_VISIBLE:
                {
                    int nResID = msg.arg1;
                    int nVisible = msg.arg2;
                    SetVisibleBtn(nResID, nVisible);
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SPEED_SYMBOL:
                    SetSpeedSymbol(msg.arg1, msg.arg2 == 1);
                    break;
                // arg1 is the GPS status and arg2 the image ID. The bundle adds the external-GPS
                // flag and the view mode, which defaults to bird view.
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL:
                {
                    boolean bIsExternalGPS = false;
                    int nCurDPViewMode = 0;
                    Bundle bData = msg.getData();
                    if (bData != null) {
                        bIsExternalGPS = bData.getBoolean("IS_EXTERNAL_GPS", false);
                        nCurDPViewMode = bData.getInt("DP_VIEW_MODE", NaviDisplayDefine.DISP_MODE_3D_BIRD);
                    }
                    SetGPSInfo(msg.arg1, msg.arg2, nCurDPViewMode, bIsExternalGPS, false);
                    bData.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LANE_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetLaneSymbol(b.getShort("INDEX"), b.getShort("ALIGN"), b.getShort("DISTANCE"), b.getShort("LANE_NUM"), b.getShort("IS_HIPASS"), b.getByteArray("LANE_CODE"), b.getByteArray("LANE_TYPE"), b.getByteArray("LANE_RECOMM"), b.getString("DIR_INFO"), b.getBoolean("IS_GREEN"));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TURN_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetTurnSymbol(b.getInt("GCODE"), b.getInt("DIST"), b.getInt("VIA_INDEX"), b.getInt("N_GCODE"), b.getInt("N_DIST"), b.getInt("NEXT_VIA_INDEX"), b.getBoolean("ISESCAPE"), b.getString("CROSS_NAME"), b.getBoolean("IS_EXIST_LANE", false), b.getBoolean("IS_EXIST_DIRECTION_INFO", false), b.getBoolean("IS_JUMP_VIA", false), b.getBoolean("IS_FLIP", false), b.getInt("JUMP_VIA_INDEX", 0));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetSafeZoneSymbol(b.getInt("CAM_TYPE", 0), b.getInt("CAM_DIST", 0), b.getInt("CAM_SPEED_LIMIT", 0), b.getInt("ROAD_TYPE", 0), b.getInt("CAM_X", 0), b.getInt("CAM_Y", 0), b.getShort("CAM_ANGLE", (short) 0), b.getInt("CAM_SA_RECSPEED", 0), b.getInt("CAM_SA_TOTALDIST", 0), b.getInt("CAM_SA_HOUR", 0), b.getInt("CAM_SA_MIN", 0), b.getIntArray("CAM_SA_TUNNEL"));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_TCON_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetTconInfo(b.getInt("TCON_TYPE"), b.getInt("TCON_COUNT"), b.getBoolean("TCON_IS_BLINK"), b.getBoolean("TCON_IS_STAT_TRAFFIC"));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_LOCATION_INFO_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetCurLocationInfo(b.getString("LOC_NAME"), b.getFloat("REMAIN_DIST", 0f), b.getString("REMAIN_TIME"), b.getBoolean("EXIST_ROUTE", false), b.getBoolean("IS_GOAL", false), b.getBoolean("IS_TIME_TYPE", false), b.getBoolean("IS_AM_PM", false));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_VOLUME_MUTE_UI:
                    ActionMuteUI(msg.arg1 == 1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_CLOCK_SYMBOL:
                    SetClockSymbol(msg.arg1, msg.arg2);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_MODE:
                    Msg_Layout_Draw_Express_Mode(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_USER_OPEN_FLAG_SET:
                    SetUserOpenFlag(msg.arg1 == 1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION:
                    SetExpressListPos(msg.arg1);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_DATA_MODIFY:
                    Msg_Layout_Express_Mode_Data_Modify(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_MYMENU_BAR_CLOSE:
                    Msg_Layout_MyMenu_Bar_Close(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_LEVEL_BAR_CLOSE:
                    Msg_Layout_Level_Bar_Close(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_SET_VIEW_MODE_SEC_VIEW:
                    Msg_Layout_Set_View_Mode_Sec_View(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_GPS_SYMBOL_SEC_VIEW:
                {
                    boolean bIsExternalGPS = false;
                    int nCurDPViewMode = 0;
                    Bundle bData = msg.getData();
                    if (bData != null) {
                        bIsExternalGPS = bData.getBoolean("IS_EXTERNAL_GPS", false);
                        nCurDPViewMode = bData.getInt("DP_VIEW_MODE", NaviDisplayDefine.DISP_MODE_3D_BIRD);
                    }
                    // Same as MSG_LAYOUT_DRAW_GPS_SYMBOL, except the last argument to SetGPSInfo is true.
                    SetGPSInfo(msg.arg1, msg.arg2, nCurDPViewMode, bIsExternalGPS, true);
                    bData.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_DIRECTION_INFO:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetDirectionInfo(b.getString("DIRECTION_INFO_TEXT"), b.getBoolean("DIRECTION_INFO_IS_EXIST_LANE", false));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_SPEED_SYMBOL:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    int nSpeed = b.getInt("EXPRESS_CAM_SPEED", 0);
                    int nGPSStatus = b.getInt("EXPRESS_GPS_STATUS", 0);
                    int nRoadPassWay = b.getInt("EXPRESS_ROAD_PASS_WAY", 0);
                    SetExpressSpeedSymbol(nSpeed , nGPSStatus, nRoadPassWay);
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_EXPRESS_CUS_POS_TEXT:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetExpressCurPosText(b.getString("EXPRESS_MODE_CUR_POS_TEXT"));
                    b.clear();
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SEAT_BELT:
                {
                    // A newly shown seat-belt icon is raised above its siblings and centred for
                    // the current right-view state.
                    boolean bIsShow = (msg.arg1 == 1) ? true : false;
                    if(bIsShow) {
                        if(m_ivSeatbelt.getVisibility() != View.VISIBLE) {
                            m_ivSeatbelt.bringToFront();
                            m_ivSeatbelt.setVisibility(View.VISIBLE);
                            RecalcLayoutSeatBelt();
                        }
                    } else {
                        if(m_ivSeatbelt.getVisibility() == View.VISIBLE) {
                            m_ivSeatbelt.setVisibility(View.GONE);
                        }
                    }
                    break;
                }
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_ZOOM_VIEW:
                {
                    Bundle b = msg.getData();
                    if (b == null) {
                        return false;
                    }
                    SetZoomView(b.getInt("ZOOM_VIEW_TYPE"), b.getString("IMG_CODE"), b.getInt("MAX_DIST"), b.getInt("DIST"), b.getInt("N_GCODE"), b.getInt("N_DIST"), b.getInt("VIA_INDEX"), b.getInt("GUIDE_TYPE"), b.getInt("TURN_NUM"), b.getBoolean("IS_NIGHT", false), b.getBoolean("IS_LANE_EXIST", false), b.getBoolean("REMOVE_BY_TOUCH", false));
                    b.clear();
                    break;
                }
                // Makes the next list-show jump to the last item.
                case DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_SCROLL_RESET:
                    m_bIsExpressListScrollReset = true;
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_MUTE:
                    Msg_Layout_Mute(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_ALPHA_SYMBOL:
                    Msg_Layout_Alpha_Symbol(msg);
                    break;
                case DefGuideDriveLayout.MSG_LAYOUT_DRAW_SAFE_WARNING:
                    Msg_Layout_Draw_Safe_Warning(msg);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return true;
    }
	
	/**
	 * Synchronized like the other express-mode accessors, so readers on other threads see a
	 * consistent flag.
	 */
	private synchronized void SetUserOpenFlag(boolean bIsUserOpen)
	{
		m_bIsUserOpenExpressMode = bIsUserOpen;
	}
	
	//==========================================
	
	private void SetVisibleBtn(int nResID, int nVisible)
	{
		// Looks a view up by ID under the parent and sets its visibility only if it differs.
		// Unknown IDs are ignored.
		View v = m_parentLayout.findViewById(nResID); 
		if(v != null)
		{
			if(v.getVisibility() != nVisible)			
				v.setVisibility(nVisible); 
		}
	}

	/**
	 * Same lookup, for the enabled state.
	 */
	private void SetEnableBtn(int nResID, boolean bIsEnable)
	{
		View v = m_parentLayout.findViewById(nResID); 
		if(v != null)
		{
			if(v.isEnabled() != bIsEnable)			
				v.setEnabled(bIsEnable);
		}		
	}
	
	//==========================================	
	
	private void SetLayoutChanging(Message msg)
	{
		// Applies a layout event whose NaviMsgType ordinal is in arg1: simulation finish,
		// simulation start, guide drive, route plan finish, simulation map touch or map move,
		// where arg2 selects a move variant from 10 to 14. An unknown event resets the status to
		// 0. Any fade is ended first, and the activity is told the event last.
		int nEvent = msg.arg1;
		m_nCurLayoutStatus = nEvent;
		
		clearAlphaAnimation();
				
		// Simulation finish restores the guide-drive buttons and stops the simulation bar timer.
		// The traffic button returns only for statistics or live traffic service.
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
			if(cfdTconType.value == ConfigSelectTrafficService.TRAFFIC_SERVICE_STAT || cfdTconType.value == ConfigSelectTrafficService.TRAFFIC_SERVICE_TCON)
			{
				SetVisibleBtn(R.id.btnImgTconPlus, View.VISIBLE);
			}

			if(m_layoutBottomRouteInfo.isClickable() == false)
				m_layoutBottomRouteInfo.setClickable(true);

			if(m_imgBtnRoadView.getVisibility() == View.VISIBLE)
				m_imgBtnRoadView.setVisibility(View.GONE);
			if(m_imgBtnSkyView.getVisibility() == View.VISIBLE)
				m_imgBtnSkyView.setVisibility(View.GONE);			
			
			m_cntDnTimerForSimulBar.cancel();
			
		}
		else if (nEvent == NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START.ordinal())
		{
			// Simulation start shows the simulation layout, shows the clock if configured, hides
			// the traffic button and starts the bar's auto-hide timer.
			setVisibilitySimulDrive(View.VISIBLE);
			
			ConfigData cfdclk = 	NaviDataController.getConfig("DISPLAY_CLOCK_IN_MAP");
			if(cfdclk.value ==1) SetVisibleBtn(R.id.btnImgClock, View.VISIBLE);
			
			
			SetVisibleBtn(R.id.btnImgTconPlus, View.INVISIBLE);
			if(m_imgBtnTconPlus.getAnimation() != null)
				m_imgBtnTconPlus.clearAnimation();			
			
			SetVisibleBtn(R.id.btnImgMapViewMode, View.VISIBLE);
			
			m_cntDnTimerForSimulBar.cancel();			
			m_cntDnTimerForSimulBar.start();
			
		}
		else if (nEvent == NaviMsgType.MMC_MSG_GUIDE_DRIVE.ordinal())
		{
			
			// Guide drive hides the map-move buttons and the route scroll, shows search, volume
			// and menu, and applies again the layout for the current view mode and the dual-view
			// buttons.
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
			if(cfdTconType.value == ConfigSelectTrafficService.TRAFFIC_SERVICE_STAT || cfdTconType.value == ConfigSelectTrafficService.TRAFFIC_SERVICE_TCON)
			{
				SetVisibleBtn(R.id.btnImgTconPlus, View.VISIBLE);
			}

			SetVisibleBtn(R.id.btnImgMapViewMode, View.VISIBLE);	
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
			// Map move: this common part hides guidance symbols, express and zoom panels, menus
			// and warnings, and shows the current-position and level buttons.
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
			SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_ALL_HIDE);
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
			
			
			
			// The route scroll appears only on a route and when SpeedK / 10 exceeds 7, which with
			// integer division means SpeedK of at least 80. In landscape dual view its right
			// margin leaves the zoom-view width free.
			int nCurSpeed = m_parentActivity.getLastGPS().SpeedK;
			
			// Show the route scroll while moving on a route
			if(nCurSpeed / 10 > 7)
			{
				if(m_parentActivity.GetRouteTableAdapter().IsRoute())
				{				
					if(m_parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE &&
							GetCurViewMode() == NaviDisplayDefine.DISP_MODE_3D_DUAL)
					{ 
						ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams(); 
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
				// Type 10 shows search start and both flag buttons above the bar but not around
				// search. 11 hides all of them plus current position, 12 hides them plus the
				// view-mode and second-view controls, 13 shows all four including around search,
				// and 14 hides them. Road and sky view show in every type but 12.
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
			// An event not listed here resets the status, so the move-mode checks elsewhere stop
			// applying.
			m_nCurLayoutStatus = 0; 
		}
		
		m_parentActivity.SetLayoutChanging(nEvent);
	}
	
	//----------------------------------------------------------------------------------
	
	private int GetCurVolumeLevelFromCurMediaVolume()
	{		
		// Current OS media volume turned into a UI level through CalcVolLevelFromMediaVol.
		AudioManager myAudioMgr = (AudioManager)m_parentActivity.getSystemService(Context.AUDIO_SERVICE);		
		int nCurMediaVol = myAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);		
		return CalcVolLevelFromMediaVol(nCurMediaVol, (byte)m_nOSMediaVolPerUIVolLevel);
	}
	
	//-------------------------------------------------------------------------
	
	public boolean SendMessage(Message msg)
	{
		// Queues a message for ProcMsgHandler. Handler.sendMessage posts to the handler's looper,
		// so other threads such as the express reset timer can call this.
		return m_msgHandler.sendMessage(msg);
	}

	/**
	 * Queues a message that carries only what.
	 */
	public boolean SendMessage(int msg)
	{
		return m_msgHandler.sendEmptyMessage(msg);
	}
	
	public boolean IsMute()
	{
		return m_bIsCurMute;
	}
	
	/**
	 * Opens the traffic screen focused on index 8, or 9 when the activity's current traffic icon
	 * type is 9.
	 */
	private void OpenTconPlus()
	{
		int nActivityFocusIdx = 8;
		if(m_parentActivity.GetCurTCONIconType() == 9) nActivityFocusIdx = 9;
		
		m_parentActivity.OpenTconActy(nActivityFocusIdx, false);
	}
	
	/**
	 * Finds nViewMode in the main cycle and sets both the current mode and the index. An unknown
	 * mode leaves both unchanged.
	 */
	private void SetViewModeForIterator(int nViewMode)
	{
		int nViewModeLen = m_arrViewMode.size();

		
		for(int i=0; i<nViewModeLen; i++)
		{			
			if(m_arrViewMode.get(i) == nViewMode)
			{
				
				m_nCurViewMode = m_arrViewMode.get(i);
				m_nCurDPModeIdx = i;
				break;
			}			
		}
	}
	
	/**
	 * Same search in the second-view cycle.
	 */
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
		if (m_nCurViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL)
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
		if (m_nCurViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)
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
	 * Sets the mode and works out the dual and drive flags again from it.
	 */
	private void SetCurViewMode(int nViewMode)
	{
		m_nCurViewMode = nViewMode;
		m_bIsCurDrvView = false;
		m_bIsCurDualView = false;
		SetIsCurDualView();
		SetIsCurDrvView();
	} 
	/**
	 * Keeps the previous second-view mode: on the first call (previous still 0) previous takes the
	 * new value; later it takes the old current value.
	 */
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
		
	/**
	 * True when the list was last hidden by the user's close button.
	 */
	public synchronized boolean IsClosedExpressModeFromUser()
	{
		return (m_nExpressModeCloseType == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_USER_CLOSE);
	}

	public synchronized boolean IsOpenedExpressModeFromUser()
	{
		return m_bIsUserOpenExpressMode;
	}
	
	public synchronized int getExpressModeCloseType()
	{
		return m_nExpressModeCloseType;
	}
		
	/**
	 * Whether the blinking safety warning is currently on screen.
	 */
	public synchronized boolean IsShowingSafeWarn()
	{
		return (m_ivSafeWarn != null &&  m_ivSafeWarn.getVisibility() == View.VISIBLE);
	}
	
	public synchronized boolean IsAdjustedAlpha()
	{
		return m_bIsPrevAlpha;
	}

	public synchronized boolean IsVisibleTcon()
	{
		return (m_imgBtnTconPlus != null && m_imgBtnTconPlus.getVisibility() == View.VISIBLE);
	}
	
	// Scroll Listener for Express Position Reset Timer
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// When the user drags the express list, the pending reset is cancelled and a user scroll
		// is recorded. When scrolling stops, a reset is scheduled that returns to the last item
		// after 3 s. The fling state is ignored.
		switch (scrollState)
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
				ClearExpressPosResetTimer();
				StartExpressPosResetTimer();				
				break;
			case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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
		// Applies an OS media volume given in arg1 from outside: closes the bar, then restores the
		// remembered volume if muted, or sets arg1 otherwise. Either way mute is cleared and arg1
		// is remembered for the next unmute.
		CloseVolumeBar();
		if (m_bIsCurMute == true) //Mute 
		{
			SetMuteButtonMapUI(CalcVolLevelFromMediaVol(m_nPrevMediaVol, (byte)m_nOSMediaVolPerUIVolLevel ));					
			
			AudioManager aManager = (AudioManager)m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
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

		m_nPrevMediaVol = msg.arg1;
	}

    /**
     * Follows a view mode chosen by the engine (arg1) and shows its name when bit 0 of arg2 is
     * set. It then applies the mode-dependent layout again and redraws the GPS info.
     */
    private void Msg_Layout_Set_View_Mode(Message msg) {
        SetViewModeForIterator(msg.arg1);
        // Comparing against the int constants unboxes the Integer, so the checks compare values.
        Integer IViewMode = new Integer(msg.arg1);
        if ((msg.arg2 & 0x01) == 1) {
            if (IViewMode == NaviDisplayDefine.DISP_MODE_2D_NORTH)
                m_parentActivity.SimpleMessage("고정뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_2D_HEAD)
                m_parentActivity.SimpleMessage("회전뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD)
                m_parentActivity.SimpleMessage("버드뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)
                m_parentActivity.SimpleMessage("드라이브뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL)
                m_parentActivity.SimpleMessage("듀얼뷰");
        }
        ReloadLayoutByViewModeChanged(IViewMode);
        m_parentActivity.SetGPSInfo(m_parentActivity.getLastMMC(), m_parentActivity.getLastGPS());
    }

    /**
     * Second-view counterpart: updates the second-view index, optionally shows the name, redraws
     * the GPS info; no layout reload.
     */
    private void Msg_Layout_Set_View_Mode_Sec_View(Message msg) {
        SetViewModeForIteratorSecondView(msg.arg1);
        Integer IViewMode = new Integer(msg.arg1);
        if ((msg.arg2 & 0x01) == 1) {
            if (IViewMode == NaviDisplayDefine.DISP_MODE_2D_NORTH)
                m_parentActivity.SimpleMessage("고정뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_2D_HEAD)
                m_parentActivity.SimpleMessage("회전뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_BIRD)
                m_parentActivity.SimpleMessage("버드뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)
                m_parentActivity.SimpleMessage("드라이브뷰");
            else if (IViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL)
                m_parentActivity.SimpleMessage("듀얼뷰");
        }
        m_parentActivity.SetGPSInfo(m_parentActivity.getLastMMC(), m_parentActivity.getLastGPS());
    }

    /**
     * Rebuilds after an orientation change in a fixed order: the route-info bar is inflated again
     * before InitBottomBar binds to it, then the simulation bar, the search button (whose height
     * the paddings below use) and the express panel follow. It then pads left-bar buttons, places
     * the safe-point and express buttons, sizes the right view and binds the list adapter again.
     */
    private void Msg_Layout_Rotate(Message msg) {
        ReloadRouteInfoBar();
        InitBottomBar(true);
        ReloadSimulDriveBar();
        InitSearchBar();
        ReloadExpressModeLayout();

        int nSearchBtnHeight = m_nHeightSearchBtn; // 검색 버튼의 높이를 하단 Padding 값으로 사용

        if (m_imgBtnCurPosition.getPaddingBottom() != nSearchBtnHeight) {
            m_imgBtnCurPosition.setPadding(m_imgBtnCurPosition.getPaddingLeft(), m_imgBtnCurPosition.getPaddingTop(),
                    m_imgBtnCurPosition.getPaddingRight(), nSearchBtnHeight);
            m_imgBtnCurPosition.invalidate();
        }
        if (m_imgBtnVolume.getPaddingBottom() != nSearchBtnHeight) {
            m_imgBtnVolume.setPadding(m_imgBtnVolume.getPaddingLeft(), m_imgBtnVolume.getPaddingTop(),
                    m_imgBtnVolume.getPaddingRight(), nSearchBtnHeight);
            m_imgBtnVolume.invalidate();
        }

        if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE) {
            CalcBtnStartFalgBtnPosition(View.VISIBLE);
            CalcBtnEndFalgBtnPosition(View.VISIBLE);
            CalcExploreStartBtnPosition(View.VISIBLE);
            CalcBtnAroundSearchBtnPosition(View.VISIBLE);
        }

        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;

        if (nOrientation == Configuration.ORIENTATION_LANDSCAPE) { // 가로모드
            RelativeLayout.LayoutParams lpSafePointBtn = (RelativeLayout.LayoutParams) m_imgBtnSafePoint.getLayoutParams();
            if (lpSafePointBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgMapViewMode) {
                lpSafePointBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgMapViewMode);
                lpSafePointBtn.addRule(RelativeLayout.ABOVE, 0);
                m_imgBtnSafePoint.setLayoutParams(lpSafePointBtn);
            }
            RelativeLayout.LayoutParams lpExpressBtn = (RelativeLayout.LayoutParams) m_imgBtnExpressMode.getLayoutParams();
            if (lpExpressBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgTconPlus) {
                lpExpressBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgTconPlus);
                lpExpressBtn.addRule(RelativeLayout.BELOW, R.id.btnImgSafePoint);
                m_imgBtnExpressMode.setLayoutParams(lpExpressBtn);
            }

            // 가로모드일때, 줌뷰 너비로 설정 및 하단 Margin 설정.
            int nExpressViewSize = MapDrawerZoomView.ZOOM_VIEW_WIDTH;
            RelativeLayout.LayoutParams lpExpressUI = (RelativeLayout.LayoutParams) m_rlRightView.getLayoutParams();
            lpExpressUI.width = nExpressViewSize;
            m_rlRightView.setLayoutParams(lpExpressUI);
            if (m_layoutExpressModeContainer.getPaddingBottom() != m_nHeightBottomRouteInfoBar) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) m_layoutExpressModeContainer.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, m_nHeightBottomRouteInfoBar);
                m_layoutExpressModeContainer.setLayoutParams(mlp);
            }
            // Setting the adapter to null and back makes the list create its item views again for
            // the new configuration.
            m_lvExpressMode.setAdapter(null);
            m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
            SetExpressListPos(-1);

            ShowDualViewLayout();

        } else if (nOrientation == Configuration.ORIENTATION_PORTRAIT) { // 세로모드
            RelativeLayout.LayoutParams lpSafePointBtn = (RelativeLayout.LayoutParams) m_imgBtnSafePoint.getLayoutParams();
            if (lpSafePointBtn.getRules()[RelativeLayout.ABOVE] != R.id.btnImgVolume) {
                lpSafePointBtn.addRule(RelativeLayout.ABOVE, R.id.btnImgVolume);
                lpSafePointBtn.addRule(RelativeLayout.RIGHT_OF, 0);
                m_imgBtnSafePoint.setLayoutParams(lpSafePointBtn);
            }
            RelativeLayout.LayoutParams lpExpressBtn = (RelativeLayout.LayoutParams) m_imgBtnExpressMode.getLayoutParams();
            if (lpExpressBtn.getRules()[RelativeLayout.RIGHT_OF] != R.id.btnImgMapViewMode) {
                lpExpressBtn.addRule(RelativeLayout.RIGHT_OF, R.id.btnImgMapViewMode);
                lpExpressBtn.addRule(RelativeLayout.BELOW, 0);
                m_imgBtnExpressMode.setLayoutParams(lpExpressBtn);
            }

            // 세로모드일 때, 너비가 전체 화면으로 늘어나게 설정 및 하단 Margin 설정
            int nDeviceWidthPx = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
            int nExpressViewSize = nDeviceWidthPx;
            RelativeLayout.LayoutParams lpExpressUI = (RelativeLayout.LayoutParams) m_rlRightView.getLayoutParams();
            lpExpressUI.width = nExpressViewSize;
            m_rlRightView.setLayoutParams(lpExpressUI);
            if (m_layoutExpressModeContainer.getPaddingBottom() != m_nHeightBottomRouteInfoBar) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) m_layoutExpressModeContainer.getLayoutParams();
                mlp.setMargins(mlp.leftMargin, mlp.topMargin, mlp.rightMargin, m_nHeightBottomRouteInfoBar);
                m_layoutExpressModeContainer.setLayoutParams(mlp);
            }
            m_lvExpressMode.setAdapter(null);
            m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
            SetExpressListPos(-1);

            // Portrait closes the zoom view.
            SetZoomViewUIStatus(false, false);

            ShowDualViewLayout();

        }
        SetResizeDP();
    }

    /**
     * arg1 1 closes the main zoom group and 2 closes the second view's.
     */
    private void Msg_Layout_Level_Bar_Close(Message msg) {
        if (msg.arg1 == 1)
            CloseZoomInOutBar();
        else if (msg.arg1 == 2)
            CloseZoomInOutBarSecView();
    }

    private void Msg_Layout_MyMenu_Bar_Close(Message msg) {
        CloseMyMenuBar();
    }

    /**
     * Decides the express list state on each update. Everything is hidden in move mode or with the
     * zoom view. It is also hidden off an expressway route or with no items. After a user close
     * only the button shows. Changed data is refreshed and scrolled to the end unless the user is
     * scrolling. Speed and position text are then updated. Whether the list or the button shows
     * then depends on the user-open state, camera, turn index and turn distance.
     */
    private synchronized boolean Msg_Layout_Draw_Express_Mode(Message msg) {
        Bundle b = msg.getData();
        if (b == null)
            return false;
        int nRoadType = b.getInt("EXPRESS_ROAD_TYPE", 0);
        boolean bIsRoute = b.getBoolean("EXPRESS_IS_ROUTE", false);
        int nTurnCode = b.getInt("EXPRESS_TURN_CODE", 0);
        int nTurnIndex = b.getInt("EXPRESS_TURN_INDEX", 0);
        int nTurnDist = b.getInt("EXPRESS_TURN_DIST", 0);
        int nCamType = b.getInt("EXPRESS_CAM_TYPE", 0);
        int nCamID = b.getInt("EXPRESS_CAM_ID", 0);
        int nSpeed = b.getInt("EXPRESS_CAM_SPEED", 0);
        String strCurPosName = b.getString("EXPRESS_CUR_POS_NAME");
        int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
        boolean bIsDataUpdate = b.getBoolean("EXPRESS_IS_DATA_UPDATE", false);
        int nGPSStatus = b.getInt("EXPRESS_GPS_STATUS", 0);
        int nRoadPassWay = b.getInt("EXPRESS_ROAD_PASS_WAY", 0);
        // Values are copied out before the bundle is cleared.
        b.clear();

        if (m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() || IsZoomViewMode()) {
            SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_ALL_HIDE);
            return false;
        }

        // Only road type 1 on a route keeps the express UI; anything else also drops the
        // activity's express data.
        if (nRoadType == 1 && bIsRoute) {

            if (IsClosedExpressModeFromUser() == true) { // 사용자가 Closed 설정했을 경우에는 그 설정에 따라야 함

                SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW);
                m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_USER_CLOSE;
                return false;
            }

            if (bIsDataUpdate == true) {
                m_parentActivity.setExpressData();
                Msg_Layout_Express_Mode_Data_Modify(null);
            }

            if (bIsDataUpdate == true) { // 데이터 변경이 될 경우
                int nLastVisiblePos = 0, nExpressDataCnt = 0;
                nLastVisiblePos = m_lvExpressMode.getLastVisiblePosition();
                nExpressDataCnt = m_lvExpressMode.getCount();

                // With 20 items and the last visible at 17, a move to 19 is posted.
                if (!m_bIsUserScrollExpress && nExpressDataCnt != 0 && nLastVisiblePos != nExpressDataCnt - 1) { // 사용자가 수동으로 Scroll 하는 경우에는 적용 제외
                    Message msgPos = Message.obtain();
                    msgPos.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION;
                    msgPos.arg1 = m_lvExpressMode.getCount() - 1;
                    SendMessage(msgPos);
                }
            }

            int nExpressDataSize = 0;
            if (m_parentActivity.getExpressData() != null)
                nExpressDataSize = m_parentActivity.getExpressData().getSizeAllData();
            if (nExpressDataSize <= 0) {
                SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_ALL_HIDE);
                m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;
                return false;
            }

            SetExpressSpeedSymbol(nSpeed, nGPSStatus, nRoadPassWay);

            if (strCurPosName == null)
                strCurPosName = "";
            SetExpressCurPosText(strCurPosName);

            // In portrait a user-opened list stays until the camera ID changes; otherwise any
            // camera type from 1 to 18 reduces the list to the button.
            if (nOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (m_bIsUserOpenExpressMode) { // 사용자가 강제 Open 한 경우, 카메라가 바뀌면 강제 플래그를 해제함
                    if (nCamID != m_nPrevExpressCameraID) {
                        m_nPrevExpressCameraID = nCamID;
                        SetUserOpenFlag(false);
                        return true;
                    } else {
                        SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW);
                        m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;
                        return true;
                    }
                } else {
                    m_nPrevExpressCameraID = nCamID;
                    boolean bIsHide = IsHideExpressMode(nCamType);
                    if (bIsHide) {
                        SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW);
                        m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_CAMERA;
                        return true;
                    }
                }
            }

            // A user-opened list is released once the turn is over 2000 m away or the turn index
            // changes; while it holds, the list stays shown.
            if (m_bIsUserOpenExpressMode) {
                if (nTurnDist > 2000) { //2000m 이상 멀어진 경우에는 사용자 강제 Open 플래그를 해제함.
                    SetUserOpenFlag(false);
                } else {
                    if (nTurnIndex != m_nPrevExpressTurnIndex) { //Index 가 가변되는 순간 사용자 강제 플래그를 해제함
                        m_nPrevExpressTurnIndex = nTurnIndex;
                        SetUserOpenFlag(false);
                    } else {
                        SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW);
                        m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;
                        return true;
                    }
                }
            } else {
                m_nPrevExpressTurnIndex = nTurnIndex;
            }

            // Within 2000 m of a turn the list shrinks to the button, except for a tunnel code,
            // which keeps it.
            if (nTurnDist <= 2000) { // 2000m 내에 들어왔을때만 Express Mode 가 꺼지게 함.
                if (nTurnCode != NaviGuideDef.GCODE_TUNEL) {
                    SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW);
                    m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_TURN;
                } else {
                    SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW);
                    m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;
                }
            } else {
                if (nTurnDist > 2000) { // 2000 m 가 넘었을 경우에는 Express Mode 를 다시 보이게 한다.
                    SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW);
                    m_nExpressModeCloseType = DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_HIDE_TYPE_NONE;
                }
            }
        } else {
            SetExpressUIStatus(DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_ALL_HIDE);
            m_parentActivity.removeExpressData();
            return false;
        }

        return true;
    }

    /**
     * Tells the list adapter the data changed, so it reads the express data again.
     */
    private void Msg_Layout_Express_Mode_Data_Modify(Message msg) {
        m_lstAdapterExpressMode.notifyDataSetChanged();
    }

    /**
     * Flips mute for both the OS stream and the UI.
     */
    private void Msg_Layout_Mute(Message msg) {
        boolean bIsMute = !m_bIsCurMute;
        ActionMute(bIsMute, false);
        ActionMuteUI(bIsMute);

    }

    /**
     * Fades (arg1 1) or restores the buttons, but not in move mode, while a popup bar is open, or
     * during the wait after a click.
     */
    private void Msg_Layout_Alpha_Symbol(Message msg) {
        if(m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() || m_llMyMenu.getVisibility() == View.VISIBLE
                || m_llZoomInOut.getVisibility() == View.VISIBLE || m_llZoomInOutSecondView.getVisibility() == View.VISIBLE) return;
        if(!m_bAllowAlpha) return;

        boolean bIsAlpha = (msg.arg1 == 1) ? true : false;

        setAlphaAnimation(bIsAlpha);
    }

    /**
     * Shows the blinking warning with a 300 ms cycle, or 150 ms when arg2 is 1. A warning already
     * shown just gets the new duration. arg1 0 stops and hides it.
     */
    private void Msg_Layout_Draw_Safe_Warning(Message msg) {
        boolean bIsShow = (msg.arg1 == 1) ? true : false;
        boolean bIsFastBlink = (msg.arg2 == 1) ? true : false;

        if (bIsShow) {
            int nDuration = 300;
            if (bIsFastBlink)
                nDuration = 150;
            if (m_ivSafeWarn.getVisibility() != View.VISIBLE) {
                if (m_ivSafeWarn.getAnimation() != null) {
                    m_ivSafeWarn.getAnimation().cancel();
                    m_ivSafeWarn.clearAnimation();
                }
                m_ivSafeWarn.bringToFront();
                m_ivSafeWarn.setVisibility(View.VISIBLE);
                Animation newAnim = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_camera_blink);
                if (newAnim.getDuration() != nDuration) {
                    newAnim.setDuration(nDuration);
                }
                m_ivSafeWarn.setAnimation(newAnim);
                RecalcLayoutSafeWarn();
            } else {
                Animation curAnim = m_ivSafeWarn.getAnimation();
                if (curAnim != null) {
                    if (curAnim.getDuration() != nDuration) {
                        curAnim.setDuration(nDuration);
                    }
                }
            }
        } else {
            if (m_ivSafeWarn.getAnimation() != null) {
                m_ivSafeWarn.getAnimation().cancel();
                m_ivSafeWarn.clearAnimation();
            }
            if (m_ivSafeWarn.getVisibility() == View.VISIBLE)
                m_ivSafeWarn.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the fade or restore animation on every visible fading button and clears animations on
     * hidden ones, then records the state. A repeated request for the same state returns at once.
     * Both animations are loaded on first use and shared.
     */
    private void setAlphaAnimation(boolean bIsAlpha) {
        if (m_bIsPrevAlpha == bIsAlpha)
            return;
        if (m_animAlphaOpen == null)
            m_animAlphaOpen = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_open);
        if (m_animAlphaClose == null)
            m_animAlphaClose = AnimationUtils.loadAnimation(m_parentActivity, R.anim.ani_alpha_mapbtn_close);
        Animation anim = (bIsAlpha) ? m_animAlphaClose : m_animAlphaOpen;
        // reset rewinds the shared animation, so each start plays from the beginning.
        anim.reset();
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getVisibility() != View.VISIBLE) {
                if (v.getAnimation() != null)
                    v.clearAnimation();
            } else {
                v.startAnimation(anim);
            }
        }
        m_bIsPrevAlpha = bIsAlpha;
    }

    /**
     * Drops any fade at once, without animating back, and records the unfaded state.
     */
    private void clearAlphaAnimation() {
        m_bIsPrevAlpha = false;
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getAnimation() != null) {
                v.clearAnimation();
                v.invalidate();
            }
        }
    }

    /**
     * True if a fading button has this ID; null entries are skipped.
     */
    private boolean isAlphaView(int nVID) {
        boolean bIsAlpha = false;
        int nAlphaViewsCnt = m_arrAlphaViews.size();
        for (int i = 0; i < nAlphaViewsCnt; i++) {
            View v = m_arrAlphaViews.get(i);
            if (v == null)
                continue;
            if (v.getId() == nVID) {
                bIsAlpha = true;
                break;
            }
        }
        return bIsAlpha;
    }

    private boolean isAlphaView(View v) {
        if (v == null)
            return false;
        else
            return isAlphaView(v.getId());
    }

    /**
     * Shows the speed on the express panel for speeds from 8 to 999 with a GPS status above 0,
     * outside move mode, and unless the road pass way is 3; otherwise it hides it.
     */
    private void SetExpressSpeedSymbol(int nSpeed, int nGPSStatus, int nRoadPassWay) {
        try {
            if (nSpeed <= 7 || nSpeed >= 1000 || nGPSStatus <= 0 || m_nCurLayoutStatus == NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() ||
                    nRoadPassWay == 3) {
                if (m_ivExpressModeSpeed.getVisibility() == View.VISIBLE)
                    m_ivExpressModeSpeed.setVisibility(View.INVISIBLE);
                return;
            }

            DrawerParamExpSpeedDigit dwParam = new DrawerParamExpSpeedDigit();
            dwParam.SetIsEqual(false);
            dwParam.SetSpeed(nSpeed);

            BitmapDrawable speedSymbol = (BitmapDrawable) m_parentActivity.GetMapUIDrawer().DrawExpressSpeedSymbol(dwParam);
            if (speedSymbol == null) {
                if (m_ivExpressModeSpeed.getVisibility() == View.VISIBLE)
                    m_ivExpressModeSpeed.setVisibility(View.INVISIBLE);
                return;
            }
            if (dwParam.GetIsEqual() == false)
                SetImageDrawable(m_ivExpressModeSpeed, speedSymbol);
            if (m_ivExpressModeSpeed.getVisibility() != View.VISIBLE)
                m_ivExpressModeSpeed.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Sets the express position text only when it differs, ignoring case.
     */
    private void SetExpressCurPosText(String strCurPos)
    {
        String strCurText = String.format("%s",m_tvExpressModeCurPos.getText());
        if (strCurText == null)
        {
        	m_tvExpressModeCurPos.setText(strCurPos);
        }
        else if(strCurText.equalsIgnoreCase(strCurPos) == false)
        {
    		m_tvExpressModeCurPos.setText(strCurPos);
        }
    }

    
    /**
     * Shows or hides the junction zoom view. When IsHideZoomView says hide, or the drawer returns
     * null, it ends the zoom state and clears the drawer's zoom view. Otherwise it sets the image
     * and, on first showing, hides the right-bar symbols and opens the zoom state. An image or
     * pattern view already shown only checks display sizing again, and only when no animation
     * runs.
     */
    private void SetZoomView(int nZoomViewType, String strImgCode, int nMaxDist, int nDist , 
    		int nNextGcode, int nNextDist, int nViaIdx, int nGuideType,int nTurnNum, boolean bIsNight, 
    		boolean bIsLaneExist, boolean bTouchRemove)
    {
    	try {
            if (IsHideZoomView(nZoomViewType, strImgCode, nMaxDist, nDist, nNextDist))
            {
            	SetZoomViewUIStatus(false,bTouchRemove);

            	m_parentActivity.GetMapUIDrawer().ClearZoomView();
            }
            else
            {
            	// The drawer gets the route-info bar height and, when lanes exist, the lane
            	// height; otherwise 0.
            	int nLaneHeight;
            	if(bIsLaneExist)
            	{
            		nLaneHeight = m_nHeightLaneBar;
            	}
            	else
            	{
            		nLaneHeight = 0;
            	}
            	DrawerParamZoomView dwParam = new DrawerParamZoomView();
            	dwParam.SetIsEqual(false);
            	dwParam.SetZoomViewType(nZoomViewType);
            	dwParam.SetImgCode(strImgCode);
            	dwParam.SetMaxDist(nMaxDist);
            	dwParam.SetDistance(nDist);
            	dwParam.SetNextGcode(nNextGcode);
            	dwParam.SetNextDistance(nNextDist);
            	dwParam.SetViaIdx(nViaIdx);
            	dwParam.SetGuideType(nGuideType);
            	dwParam.SetTurnNum(nTurnNum);
            	dwParam.SetIsNight(bIsNight);
            	dwParam.SetRouteBarHeight(m_nHeightBottomRouteInfoBar);
            	dwParam.SetLaneHeight(nLaneHeight);
            	BitmapDrawable bmCanvas = (BitmapDrawable)m_parentActivity.GetMapUIDrawer().DrawZoomViewSymbol(dwParam);
            	if (bmCanvas == null)
                {
                	SetZoomViewUIStatus(false, false);

                	m_parentActivity.GetMapUIDrawer().ClearZoomView();
                }
                else
                {
                	if(dwParam.GetIsEqual() == false)
                	{
                		SetImageDrawable(m_ivZoomView, bmCanvas);
                	}
                    if (m_ivZoomView.getVisibility() != View.VISIBLE || m_rlRightView.getVisibility() != View.VISIBLE) {

                        if (m_imgBtnTurnGuide.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnTurnGuide.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnSpeed.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnSpeed.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnSafeSymbol.setVisibility(View.INVISIBLE);
                        }
                        if (m_imgBtnLane.getVisibility() == View.VISIBLE)
                        {
                        	m_imgBtnLane.setVisibility(View.INVISIBLE);
                        }
                        if (m_btnDirectionInfoBar.getVisibility() == View.VISIBLE)
                        {
                        	m_btnDirectionInfoBar.setVisibility(View.INVISIBLE);
                        }
                        SetZoomViewUIStatus(true, false);
                    } else if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE || nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN)
                    {
                        if (!m_bIsIngOpenAni && !m_bIsIngCloseAni) {
                            SetResizeDP();
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    
    /**
     * Sends one DP_MSG_ROUTE_SCROLL_START step: value 8 for the goal button, 9 for the
     * current-position button. Other touch types send nothing.
     */
    private void RouteScrollProcess(int nRouteScrollBtnTouchType) {
        if (nRouteScrollBtnTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN)
        {
            NaviMessage msgScrollGoal = new NaviMessage();
            msgScrollGoal.setReqModule(NaviMessage.MSG_DISPLAY);
            msgScrollGoal.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_START);
            msgScrollGoal.setMsgVal1(8);
            UIActivity.SendNaviMessage(msgScrollGoal);
        }
        else if(nRouteScrollBtnTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN)
        {
            NaviMessage msgScrollStart = new NaviMessage();
            msgScrollStart.setReqModule(NaviMessage.MSG_DISPLAY);
            msgScrollStart.setMsgType(NaviMsgType.DP_MSG_ROUTE_SCROLL_START);
            msgScrollStart.setMsgVal1(9);
            UIActivity.SendNaviMessage(msgScrollStart);
        }
    }

    /**
     * Drive view hides the level button and the zoom group. Dual view shifts the second-view level
     * and mode buttons right by the screen width minus the zoom-view width; with 1280 and 400 that
     * is 880 px added to the saved margin. It also clears the route scroll of the zoom area in
     * landscape. Other modes show the level button and reset the route-scroll margin.
     */
    private void ReloadLayoutByViewModeChanged(int nViewMode) {

        if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_DRV)
        {
            m_llZoomInOut.setVisibility(View.GONE);
			m_imgBtnLevel.setVisibility(View.INVISIBLE);
        }else if (nViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL)
        {
    		//SecondView Level/MapViewMode
    		int nDeviceWidthPx = m_parentActivity.getResources().getDisplayMetrics().widthPixels;                		
    		int nDualViewSize = nDeviceWidthPx-MapDrawerZoomView.ZOOM_VIEW_WIDTH;
    		
    		ViewGroup.MarginLayoutParams mlp2 = (ViewGroup.MarginLayoutParams)m_imgBtnLevelSecondView.getLayoutParams();
		    if(mlp2.leftMargin != m_nSecViewLevelOrgMargin + nDualViewSize)
		    {
		    	mlp2.leftMargin = m_nSecViewLevelOrgMargin + nDualViewSize;
		    	m_imgBtnLevelSecondView.setLayoutParams(mlp2);
		    }
		    ViewGroup.MarginLayoutParams mlp4 = (ViewGroup.MarginLayoutParams)m_imgBtnMapViewModeSecondView.getLayoutParams();
		    if(mlp4.leftMargin != nDualViewSize)
		    {
		    	mlp4.leftMargin = nDualViewSize;
		    	m_imgBtnMapViewModeSecondView.setLayoutParams(mlp4);
		    }
            if(m_rlRouteScroll.getVisibility() == View.VISIBLE) {
            	if (m_parentActivity.getResources().getConfiguration().orientation ==
                        Configuration.ORIENTATION_LANDSCAPE) {
    		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
    		    	if(mlpRouteScroll.rightMargin != MapDrawerZoomView.ZOOM_VIEW_WIDTH)
    		    	{
    		    		mlpRouteScroll.rightMargin = MapDrawerZoomView.ZOOM_VIEW_WIDTH;
    		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
    		    	}
                } else {
    		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
    		    	if(mlpRouteScroll.rightMargin != 0)
    		    	{
    		    		mlpRouteScroll.rightMargin = 0;
    		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);
    		    	}
                }
            }	
            if (m_imgBtnLevel.getVisibility() == View.INVISIBLE || m_imgBtnLevel.getVisibility() == View.GONE) {
                m_imgBtnLevel.setVisibility(View.VISIBLE);
            }
            ShowDualViewLayout();
        }else 
        {
            if (m_imgBtnLevel.getVisibility() == View.INVISIBLE || m_imgBtnLevel.getVisibility() == View.GONE) {
                m_imgBtnLevel.setVisibility(View.VISIBLE);
            }
            ShowDualViewLayout();
            if(m_rlRouteScroll.getVisibility() == View.VISIBLE) {
		    	ViewGroup.MarginLayoutParams mlpRouteScroll = (ViewGroup.MarginLayoutParams)m_rlRouteScroll.getLayoutParams();
		    	if(mlpRouteScroll.rightMargin != 0)
		    	{
		    		mlpRouteScroll.rightMargin = 0;
		    		m_rlRouteScroll.setLayoutParams(mlpRouteScroll);		    		
		    	}
            }
        }
    }

    /**
     * Applies one of three express states and does nothing at all while a right-view animation
     * runs. ALL_HIDE and BUTTON_SHOW differ only in whether the express button shows. Both slide
     * the right view out after resizing the display, unless the zoom view is on, in which case
     * only the list container is hidden. LIST_SHOW shows the list and slides the right view in
     * with its buttons disabled. Seat-belt and warning icons are placed again afterwards.
     */
    private void SetExpressUIStatus(int nExpressUIStatus)
    {
        if (!m_bIsIngCloseAni && !m_bIsIngOpenAni) {

            m_nExpressUIStatus = nExpressUIStatus;

            if (m_nExpressUIStatus == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_ALL_HIDE) {
                if (m_imgBtnExpressMode.getVisibility() != View.GONE) {
                    m_imgBtnExpressMode.setVisibility(View.GONE);
                }
                if (!IsZoomViewMode()) {
                    if (m_rlRightView.getVisibility() == View.VISIBLE) {

                        SetResizeDP();

                        if (!m_bIsIngCloseAni) {
                            m_bIsIngCloseAni = true;
                            m_rlRightView.startAnimation(m_aniRightViewClose);
                        }
                    }
                } else {
                	if (m_layoutExpressModeContainer.getVisibility() != View.GONE) {
                        m_layoutExpressModeContainer.setVisibility(View.GONE);
                    }

                }
            } else if (m_nExpressUIStatus == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW) {
                if (m_imgBtnExpressMode.getVisibility() != View.VISIBLE) {
                    m_imgBtnExpressMode.setVisibility(View.VISIBLE);
                }
                if (!IsZoomViewMode()) {
                    if (m_rlRightView.getVisibility() == View.VISIBLE) {

                        SetResizeDP();

                        if (!m_bIsIngCloseAni) {
                            m_bIsIngCloseAni = true;
                            m_rlRightView.startAnimation(m_aniRightViewClose);
                        }
                    }
                } else {

					if (m_layoutExpressModeContainer.getVisibility() != View.GONE) {
						m_layoutExpressModeContainer.setVisibility(View.GONE);
					}
                }
            } else if (m_nExpressUIStatus == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW) {

                if (m_bIsExpressListScrollReset) {
                    SetExpressListPos(-1);
                    m_bIsExpressListScrollReset = false;
                }
				if (m_layoutExpressModeContainer.getVisibility() != View.VISIBLE) {
					m_layoutExpressModeContainer.setVisibility(View.VISIBLE);
				}
                if (m_imgBtnExpressMode.getVisibility() != View.GONE) {
                	m_imgBtnExpressMode.setVisibility(View.GONE);
                }
                if(m_rlRightView.getVisibility() != View.VISIBLE)
                {

                    if (!m_bIsIngOpenAni) {
                        m_bIsIngOpenAni = true;
                        if (m_btnExpressModeShowAllType.isEnabled()) {
                            m_btnExpressModeShowAllType.setEnabled(false);
                        }
                        if (m_btnExpressModeShowICJC.isEnabled()) {
                            m_btnExpressModeShowICJC.setEnabled(false);
                        }
                        if (m_btnExpressModeShowRestArea.isEnabled()) {
                            m_btnExpressModeShowRestArea.setEnabled(false);
                        }
                        if (m_ivExpressModeClose.isEnabled()) {
                            m_ivExpressModeClose.setEnabled(false);
                        }
                        m_rlRightView.setVisibility(View.VISIBLE);
                        m_rlRightView.startAnimation(m_aniRightViewOpen);
                    }
                    ShowDualViewLayout();
                }
            }
            RecalcLayoutSeatBelt();
            RecalcLayoutSafeWarn();
        }
    }
    
    private int GetExpressUIStatus()
    {
    	return m_nExpressUIStatus;
    }

    /**
     * Records the zoom state and shows the right view when the zoom view or the activity's vector
     * zoom is on. When both are off and the express list is not showing, it slides the right view
     * out. A touch removal runs even during an animation and then clears the open flag.
     */
    private void SetZoomViewUIStatus(boolean bZoomViewUIStatus, boolean bTouchRemove) {

        // a touch removal is handled even while the right view is animating
        if (bTouchRemove || (!m_bIsIngCloseAni && !m_bIsIngOpenAni)) {

            m_bIsZoomView = bZoomViewUIStatus;

            // The double negative reads: zoom view on, or vector zoom shown.
            if (!(!m_bIsZoomView && !m_parentActivity.IsShowVectorZoom())) {

                if (m_ivZoomView.getVisibility() != View.VISIBLE) {
                    m_ivZoomView.setVisibility(View.VISIBLE);
                }
                if (m_rlRightView.getVisibility() != View.VISIBLE) {
                    if (!m_bIsIngOpenAni) {
                        m_bIsIngOpenAni = true;
                        if (m_btnExpressModeShowAllType.isEnabled()) {
                            m_btnExpressModeShowAllType.setEnabled(false);
                        }
                        if (m_btnExpressModeShowICJC.isEnabled()) {
                            m_btnExpressModeShowICJC.setEnabled(false);
                        }
                        if (m_btnExpressModeShowRestArea.isEnabled()) {
                            m_btnExpressModeShowRestArea.setEnabled(false);
                        }
                        if (m_ivExpressModeClose.isEnabled()) {
                            m_ivExpressModeClose.setEnabled(false);
                        }
                        m_rlRightView.setVisibility(View.VISIBLE);
                        m_rlRightView.startAnimation(m_aniRightViewOpen);
                    }
                }
                ShowDualViewLayout();
            } else if (!IsExpressMode() && m_rlRightView.getVisibility() == View.VISIBLE) {

                SetResizeDP();

                if (!m_bIsIngCloseAni) {
                    m_bIsIngCloseAni = true;
                    m_rlRightView.startAnimation(m_aniRightViewClose);
                }
                if (bTouchRemove && m_bIsIngOpenAni) {
                    m_bIsIngOpenAni = false;
                }
            }
            RecalcLayoutSeatBelt();
            RecalcLayoutSafeWarn();
        }
    }
    
    /**
     * Returns false (show) only for image, pattern or vector types in landscape, outside move mode
     * and the express list, with an image code unless vector, and nDist within nMaxDist. At nDist
     * 0 or below, the next distance must be within 1..nMaxDist. With max 500: dist 300 shows, dist
     * 0 with next 200 shows, dist 0 with next 0 hides.
     */
    private boolean IsHideZoomView(int nZoomViewType, String strImgCode, int nMaxDist, int nDist, int nNextDist)
    {
    	boolean bIsHide = true;
    	int nOrientation = m_parentActivity.getResources().getConfiguration()
				.orientation;
        if (nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_IMAGE || nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_PATTERN  || nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR) {

            if (nOrientation != Configuration.ORIENTATION_PORTRAIT && m_nCurLayoutStatus != NaviMsgType.DP_MSG_MAP_MOVE_MODE.ordinal() && !IsExpressMode() && ( nZoomViewType == DefGuideDriveLayout.ZOOM_VIEW_TYPE_VECTOR ||  ( strImgCode != null && strImgCode.length() > 0 ) ) && nDist <= nMaxDist) {
            	if(nDist <=0)
            	{
            		if(nNextDist > 0 && nNextDist <= nMaxDist)
            		{
                        bIsHide = false;
            		}
            	}
            	else{
                    bIsHide = false;
            	}
            }
        }
    	return bIsHide;
    }

    /**
     * Second-view controls show only in real dual mode, not in portrait and not while the whole
     * route is shown. Even then they are hidden while the zoom view is on or the express status is
     * 2. Controls shown again get the fade if buttons are faded, so they match the others.
     */
    private void ShowDualViewLayout() {
        int nOrientation = m_parentActivity.getResources().getConfiguration()
                .orientation;

        int nCurRealViewMode = GetCurRealViewMode();
        boolean bIsShowAllRoute = m_parentActivity.IsShowAllRoute();

        if(nCurRealViewMode == NaviDisplayDefine.DISP_MODE_3D_DUAL && nOrientation != Configuration.ORIENTATION_PORTRAIT && !bIsShowAllRoute)
        {
            if(IsZoomViewMode() || GetExpressUIStatus() == 2)
            {
                if(m_imgBtnMapViewModeSecondView.getVisibility() == View.VISIBLE)
                {
                    m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);
                }
                if(m_imgBtnLevelSecondView.getVisibility() == View.VISIBLE)
                {
                    m_imgBtnLevelSecondView.setVisibility(View.GONE);
                }
                if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
                {
                    m_llZoomInOutSecondView.setVisibility(View.GONE);
                }
            }else
            {
                if(m_imgBtnMapViewModeSecondView.getVisibility() != View.VISIBLE)
                {
                	m_imgBtnMapViewModeSecondView.setVisibility(View.VISIBLE);

                	if(m_bIsPrevAlpha)
                	{
                		m_imgBtnMapViewModeSecondView.setAnimation(m_animAlphaClose);
                	}
                }
                if(m_imgBtnLevelSecondView.getVisibility() != View.VISIBLE)
                {
                	m_imgBtnLevelSecondView.setVisibility(View.VISIBLE);
                	if(m_bIsPrevAlpha)
                	{
                		m_imgBtnLevelSecondView.setAnimation(m_animAlphaClose);
                	}
                }
            }
        }else
        {
            if(m_imgBtnMapViewModeSecondView.getVisibility() == View.VISIBLE)
            {
                m_imgBtnMapViewModeSecondView.setVisibility(View.GONE);
            }
            if(m_imgBtnLevelSecondView.getVisibility() == View.VISIBLE)
            {
                m_imgBtnLevelSecondView.setVisibility(View.GONE);
            }
            if(m_llZoomInOutSecondView.getVisibility() == View.VISIBLE)
            {
                m_llZoomInOutSecondView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * True while the express list is the shown state.
     */
    protected boolean IsExpressMode() 
    {
    	return m_nExpressUIStatus == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_LIST_SHOW;		
    }
    
    protected boolean IsExpressBtnMode() 
    {
    	return m_nExpressUIStatus == DefGuideDriveLayout.MSG_FLAG_EXPRESS_MODE_BUTTON_SHOW;		
    }
    
    protected boolean IsZoomViewMode()
    {
    	return m_bIsZoomView;		
    }
    
    /**
     * Camera types 1 to 18 hide the list in portrait; 0 and any other value do not.
     */
    private boolean IsHideExpressMode(int nCamType) 
    {
    	boolean bIsHide = false;
    	switch(nCamType)
    	{
	    	case 0:
	    		bIsHide = false;
	    		break;
	    	case 1:
	    	case 2:
	    	case 3:
	    	case 4:
	    	case 5:
	    	case 6:
	    	case 7:
	    	case 8:
	    	case 9:
	    	case 10:
	    	case 11:
	    	case 12:
	    	case 13:
	    	case 14:
	    	case 15:
	    	case 16:
	    	case 17:
	    	case 18:
	    		bIsHide = true;
	    		break;
	    	default:
	    		break;
    	}
    	return bIsHide;
    }
    
    /**
     * Selects item nPosIdx, with -1 meaning the last; an index beyond the last item is ignored.
     * With 10 items, 9 and -1 both select 9, and 12 does nothing.
     */
    private void SetExpressListPos(int nPosIdx)
    {
    	if(m_lvExpressMode != null)
    	{
    		int nIdx = nPosIdx;
    		if(m_lvExpressMode.getCount()-1 >= nIdx)
    		{
    			// -1 selects the last item
    			if(nIdx == -1)
    			{
    				nIdx = m_lvExpressMode.getCount()-1;
    			}
    			m_lvExpressMode.setSelection(nIdx);
    		}
    	}
    }
    
    /**
     * Tells the display to reserve room for the right view while the express list or zoom view
     * shows in landscape outside dual mode, and to release it otherwise. A message goes out only
     * when the activity's current state differs. Nothing happens while the vector zoom shows.
     */
    private void SetResizeDP() {
        if (!m_parentActivity.IsShowVectorZoom()) {
            int nOrientation = m_parentActivity.getResources().getConfiguration()
                    .orientation;

            int nCurRealViewMode = GetCurRealViewMode();

            if (nOrientation == Configuration.ORIENTATION_LANDSCAPE
                    && nCurRealViewMode != NaviDisplayDefine.DISP_MODE_3D_DUAL
                    && (IsExpressMode() || IsZoomViewMode())) 
            {
                if (!m_parentActivity.IsExpressMode()) 
                {
                    NaviMessage msgExpressMode = new NaviMessage();
                    msgExpressMode.setReqModule(NaviMessage.MSG_DISPLAY);
                    msgExpressMode.setMsgType(NaviMsgType.DP_MSG_ENABLE_EXPRESS_MODE);
        		    msgExpressMode.setMsgVal1(1);

        		    UIActivity.SendNaviMessage(msgExpressMode);
                }
            }
            else if (m_parentActivity.IsExpressMode()) 
            {
                NaviMessage msgExpressMode = new NaviMessage();
                msgExpressMode.setReqModule(NaviMessage.MSG_DISPLAY);
                msgExpressMode.setMsgType(NaviMsgType.DP_MSG_DISABLE_EXPRESS_MODE);
        		msgExpressMode.setMsgVal1(1);

        		UIActivity.SendNaviMessage(msgExpressMode);
            }
        }
    }
	
	/**
	 * Runs on the Timer's thread. It posts the move to the last item to the handler, so the
	 * selection happens on the handler's thread. Then it clears the timer under its lock and ends
	 * the user-scroll state, so automatic scrolling resumes.
	 */
	class ExpressModeItemPositionReset extends TimerTask
	{
		@Override
		public void run()
		{
			Message msg = Message.obtain();
			msg.what = DefGuideDriveLayout.MSG_LAYOUT_EXPRESS_MODE_LIST_SET_POSITION;
			msg.arg1 = m_lvExpressMode.getCount()-1;
			SendMessage(msg);
			ClearExpressPosResetTimer();
			m_bIsUserScrollExpress = false;
		}
	}
	
	/**
	 * Centres the visible seat-belt icon on the screen. In landscape with the express list or zoom
	 * view it is instead centred vertically and placed centrally in the area left of the right
	 * view: margin = (screen - right view - icon) / 2, so (1280 - 512 - 100) / 2 = 334 px.
	 */
	private void RecalcLayoutSeatBelt()
	{
		if(m_ivSeatbelt.getVisibility()==View.VISIBLE)
		{
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_ivSeatbelt.getLayoutParams();
			int[] arrRules = lp.getRules();
			boolean bIsChanged = false;
			if(nOrientation==Configuration.ORIENTATION_PORTRAIT)
			{
				if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
				{
					arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
					bIsChanged = true;
				}
				if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
				{
					arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
					bIsChanged = true;
				}
				if(lp.leftMargin != 0)
				{
					lp.leftMargin = 0;
					bIsChanged = true;
				}

			}
			else if(nOrientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				if(IsExpressMode() || IsZoomViewMode())
				{
					// center the icon in the area left of the right view
					int nDeviceWidth = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
					int nRightViewWidth = m_rlRightView.getWidth();
					int nLeftMargin = (nDeviceWidth-nRightViewWidth-m_ivSeatbelt.getWidth())/2;
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] == 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 0;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 1)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 1;
						bIsChanged = true;
					}
					if(lp.leftMargin != nLeftMargin)
					{
						lp.leftMargin = nLeftMargin;
						bIsChanged = true;
					}
				}
				else
				{
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
						bIsChanged = true;
					}
					if(lp.leftMargin != 0)
					{
						lp.leftMargin = 0;
						bIsChanged = true;
					}
				}
			}
			if(bIsChanged)
				m_ivSeatbelt.setLayoutParams(lp);
		}
	}
	
	/**
	 * Same placement rule as the seat-belt icon, for the safety warning icon.
	 */
	private void RecalcLayoutSafeWarn()
	{
		if(m_ivSafeWarn.getVisibility()==View.VISIBLE)
		{
			int nOrientation = m_parentActivity.getResources().getConfiguration().orientation;
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) m_ivSafeWarn.getLayoutParams();
			int[] arrRules = lp.getRules();
			boolean bIsChanged = false;
			if(nOrientation==Configuration.ORIENTATION_PORTRAIT)
			{
				if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
				{
					arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
					bIsChanged = true;
				}
				if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
				{
					arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
					bIsChanged = true;
				}
				if(lp.leftMargin != 0)
				{
					lp.leftMargin = 0;
					bIsChanged = true;
				}

			}
			else if(nOrientation==Configuration.ORIENTATION_LANDSCAPE)
			{
				if(IsExpressMode() || IsZoomViewMode())
				{
					// center the icon in the area left of the right view
					int nDeviceWidth = m_parentActivity.getResources().getDisplayMetrics().widthPixels;
					int nRightViewWidth = m_rlRightView.getWidth();
					int nLeftMargin = (nDeviceWidth-nRightViewWidth-m_ivSafeWarn.getWidth())/2;
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] == 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 0;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 1)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 1;
						bIsChanged = true;
					}
					if(lp.leftMargin != nLeftMargin)
					{
						lp.leftMargin = nLeftMargin;
						bIsChanged = true;
					}
				}
				else
				{
					if(arrRules[RelativeLayout.CENTER_IN_PARENT] != 1)
					{
						arrRules[RelativeLayout.CENTER_IN_PARENT] = 1;
						bIsChanged = true;
					}
					if(arrRules[RelativeLayout.CENTER_VERTICAL] != 0)
					{
						arrRules[RelativeLayout.CENTER_VERTICAL] = 0;
						bIsChanged = true;
					}
					if(lp.leftMargin != 0)
					{
						lp.leftMargin = 0;
						bIsChanged = true;
					}
				}
			}
			if(bIsChanged)
				m_ivSafeWarn.setLayoutParams(lp);
		}
	}
	
	/**
	 * Schedules the reset 3000 ms after scrolling stops. Each call makes a new Timer, so callers
	 * clear the previous one first, as onScrollStateChanged does.
	 */
	private void StartExpressPosResetTimer()
	{
		synchronized (m_objTimerSync)
		{
			m_timerExpressModeItemReset = new Timer();
			m_timerExpressModeItemReset.schedule(new ExpressModeItemPositionReset(), 3000);
		}
	}
	
	/**
	 * Cancels and discards the timer under the lock, and does nothing when none is pending.
	 */
	private void ClearExpressPosResetTimer()
	{
		synchronized (m_objTimerSync)
		{
			if(m_timerExpressModeItemReset!=null)
			{
				m_timerExpressModeItemReset.cancel();
				m_timerExpressModeItemReset.purge();
				m_timerExpressModeItemReset = null;
			}
		}
	}

	/**
	 * No work is done when either animation starts.
	 */
	@Override
	public void onAnimationStart(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			
		}
		else if(animation==m_aniRightViewClose)
		{
			
		}
	}

	/**
	 * After the slide-in it detaches the animation, resizes the display for the visible panel,
	 * enables the express buttons again and clears the open flag. After the slide-out it hides the
	 * right view, the list container and the zoom image, updates the dual-view controls and clears
	 * the close flag. Until these flags clear, most layout updates are skipped.
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			m_rlRightView.setAnimation(null);
			SetResizeDP();
			if(!m_btnExpressModeShowAllType.isEnabled())
				m_btnExpressModeShowAllType.setEnabled(true);
			if(!m_btnExpressModeShowICJC.isEnabled())
				m_btnExpressModeShowICJC.setEnabled(true);
			if(!m_btnExpressModeShowRestArea.isEnabled())
				m_btnExpressModeShowRestArea.setEnabled(true);
			if(!m_ivExpressModeClose.isEnabled())
				m_ivExpressModeClose.setEnabled(true);
			m_bIsIngOpenAni = false;
		}
		else if(animation==m_aniRightViewClose)
		{
			m_rlRightView.setAnimation(null);
			m_rlRightView.setVisibility(View.GONE);
			if(m_layoutExpressModeContainer.getVisibility() == View.VISIBLE)
				m_layoutExpressModeContainer.setVisibility(View.GONE);
			if(m_ivZoomView.getVisibility() == View.VISIBLE)
				m_ivZoomView.setVisibility(View.GONE);
			ShowDualViewLayout();
			m_bIsIngCloseAni = false;
		}
	}

	/**
	 * Repeats need no handling.
	 */
	@Override
	public void onAnimationRepeat(Animation animation)
	{
		if(animation==m_aniRightViewOpen)
		{
			
		}
		else if(animation==m_aniRightViewClose)
		{

		}
	}
	
	/**
	 * Visibility queries that let other classes see which parts of this layer are on screen.
	 */
	protected boolean IsShowVolumeBar()
	{
		return m_LinearLayoutVolumeBar.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowMyMenuBar()
	{
		return m_llMyMenu.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowPriLevelBar()
	{
		return m_llZoomInOut.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSecLevelBar()
	{
		return m_llZoomInOutSecondView.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowDirectionBar()
	{
		return m_btnDirectionInfoBar.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowLane()
	{
		return m_imgBtnLane.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSafeSymbol()
	{
		return m_imgBtnSafeSymbol.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowSpeedSymbol()
	{
		return m_imgBtnSpeed.getVisibility() == View.VISIBLE;
	}
	
	protected boolean IsShowTurnSymbol()
	{
		return m_imgBtnTurnGuide.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * 设置图片，返回图片是否改变。
	 * */
	private boolean SetImageDrawable(ImageView v, Drawable dwNew)
	{
		// Sets the drawable unless that very object is already shown, in which case it only
		// invalidates; returns whether it was set. A drawer that reuses one drawable still gets
		// its content repainted.
		if(v == null)
			return false;
		Drawable dwOrigin = v.getDrawable();
		if(dwOrigin!=null&&dwOrigin==dwNew)
		{
			v.invalidate();
			return false;
		}
		else
		{
			v.setImageDrawable(dwNew);
			return true;
		}
	}
}
