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
import com.pritabex.i3dlite.verticalslidevar.VerticalSeekBarSimple;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviSound;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

import java.util.ArrayList;
import java.util.Timer;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener 
{
	private UIActivity m_parentActivity;
	private View	 	m_parentLayout;
	
	private LinearLayout m_layoutBottomSimulSpeedBar;
	private LinearLayout m_layoutBottomRouteInfo;
	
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

	private RelativeLayout	m_rlRouteScroll = null;
	private ImageView		m_ivRouteScrollGoal = null;
	private ImageView		m_ivRouteScrollCurrent = null;
	private int				m_nRouteScrollTouchType = DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_NONE;
	private boolean			m_bIsRouteScrollRuned = false;
	private CountDownTimer	m_cdTimerRouteScroll = null;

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
	private ImageView	m_ivZoomView = null;


	private int				m_nStartPosBtnOrgBottomPadding = 0;
	private int 			m_nEndPosBtnOrgBottomPadding = 0;
	private int 			m_nExploreStartBtnOrgBottomPadding = 0;
	private int 			m_nAroundSearChBtnOrgBottomPadding = 0;
	
	private boolean m_bIsAlreadyStartSet = false;
	private boolean m_bIsAlreadyGoalSet = false;
	private boolean m_bIsLatestExistLane = false;
	private boolean m_bIsLatestExistDirInfo = false;
	
	private int 	m_nCurLayoutStatus = 0;
	private boolean m_bIsZoomView = false;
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
	private int 	m_nSecViewLevelOrgMargin = 0;
	private int 	m_nSecViewDPLevel = 0;
	private CountDownTimer m_cntDnTimerForZoomInOut = null;
	private CountDownTimer m_cntDnTimerForZoomInOutSecView = null;
	private CountDownTimer m_cntDnTimerForMyMenu = null;
	private int 	m_nPrevMediaVol = 0;
	private Canvas	m_canvasVolLevel = null;
	private CountDownTimer m_cntDnTimerForVolBar = null;
	private int		m_nOSMediaVolPerUIVolLevel = 0;
	
	/**
	 * Converts a media-stream volume into a seek bar position by dividing by bUiLevelMax and
	 * rounding half up, e.g. 7/3 = 2.33 gives 2 and 8/3 = 2.67 gives 3. A quotient strictly
	 * between 0 and 1 becomes 1, so a quiet but nonzero volume never shows as position 0; only a
	 * volume of 0 maps to 0. A zero bUiLevelMax yields 0 for a zero volume, since NaN casts to 0,
	 * and Integer.MAX_VALUE for a positive one.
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
    private volatile int m_nExpressModeCloseType = 0;
	private boolean m_bIsUserOpenExpressMode = false;
	private Timer m_timerExpressModeItemReset = null;
	private Object m_objTimerSync = new Object();
	private boolean m_bIsExpressListScrollReset = true;
	private int	m_nCurCamType = 0;
	
	private int	m_nCurCamX = 0;
	private int	m_nCurCamY = 0;
	private short m_nCurCamAngle = 0;
	
	private boolean m_bTimeType = false;
	private boolean m_bAmPm = false;
	
	private String m_strLatestTime;
	private String m_strLatestLocation;
	private float  m_fLatestDist;
	
	private int	m_nCurSpeed = 100;
	private boolean m_bIsDriving = true;

	private int	m_nCurSeekBarPos = 0;
	private CountDownTimer m_cntDnTimerForSimulBar = null;
	
	private int m_nPrevExpressCameraID = 0;
	private int m_nPrevExpressTurnIndex = 0;

	private int m_nHeightBottomRouteInfoBar = 0;
	private int m_nHeightLaneBar = 0;
	private int m_nHeightSearchBtn = 0;
	private boolean m_bIsUserScrollExpress = false;

	
	private Animation m_aniRightViewOpen = null;
	private boolean m_bIsIngOpenAni = false;
	private Animation m_aniRightViewClose = null;
	private boolean m_bIsIngCloseAni = false;

	private ArrayList<View> m_arrAlphaViews = null;
	private CountDownTimer m_cntDnTimerForBtnAlpha = null;
	private boolean m_bAllowAlpha = true;
	private boolean m_bIsPrevAlpha = false;
	private Animation m_animAlphaOpen = null;
	private Animation m_animAlphaClose = null;

	private SeekBar.OnSeekBarChangeListener	mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			NaviMessage clsMsg = new NaviMessage();
			clsMsg.setReqModule(1);
			clsMsg.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_POS_CHANGE);
			// Only the last position cached by onProgressChanged is sent, once when the drag ends,
			// so the engine gets one position change per drag rather than one per tick.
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

	private SeekBar.OnSeekBarChangeListener	mVolumeSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			
		}
		
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Runs on every progress change, including ones set from code, because fromUser is not
			// checked. Any change therefore clears mute and writes the system music volume.
			m_bIsCurMute = false;
			NaviSound.m_mute = false;
			SetVolumeBarLevelSeekBar(progress);
			SetVolumeBarMuteButton(false);
			SetMuteButtonMapUI(progress);
			StartVolumeBarTimer();
			AudioManager mAudioManger = (AudioManager) m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
			// The stream volume is the UI level times the per-level step from the constructor.
			// FLAG_PLAY_SOUND plays the system feedback tone on each change.
			mAudioManger.setStreamVolume(AudioManager.STREAM_MUSIC, m_nOSMediaVolPerUIVolLevel * progress, AudioManager.FLAG_PLAY_SOUND);
			m_nPrevMediaVol = m_nOSMediaVolPerUIVolLevel * progress;
		}
	};

    private int					m_nCurViewMode = 9003;
    private int					m_nCurRealViewMode = 9003;
    private boolean				m_bIsCurDualView = false;
	private boolean				m_bIsCurDrvView = false;

	private int					m_nCurDPModeIdx = 0;
	private ArrayList<Integer>	m_arrViewMode = new ArrayList<Integer>();			// 싱글뷰 상태에서의 단계 리스트(상태를 돌때마다 사용한다)
    private int m_nCurViewModeSecView = 9003;
    private int m_nPrevViewModeSecView = 0;
	private ArrayList<Integer>	m_arrViewModeSecView = new ArrayList<Integer>();  	// 듀얼뷰 상태에서의 단계 리스트(상태를 돌때마다 사용한다)
    private int					m_nCurDPModeIdxSecView = 0;

    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    //	Constructor	
    ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public ClkLtnerGuideDriveLayout(View parentLayout, UIActivity parentActivity)
    {
		m_parentLayout = parentLayout;
		m_parentActivity = parentActivity;

		ConfigData setData = NaviDataController.getConfig("LAST_VOLUME_INFO");
		// Only a name of "true" in any letter case turns mute on; any other text, including an
		// empty one, leaves it off.
		m_bIsCurMute = (setData.name.equalsIgnoreCase("true") ? true : false);
		
		// 볼륨 관련 초기화
		AudioManager mAudioManger;
		mAudioManger = (AudioManager) m_parentActivity.getSystemService(Context.AUDIO_SERVICE);
		// Stream units per UI level, rounded to the nearest whole number. For example, a stream
		// maximum of 15 over 7 UI levels gives 2.14, stored as 2, so the top UI level sets 14
		// rather than 15.
		m_nOSMediaVolPerUIVolLevel = (int)((float)mAudioManger.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / DefGuideDriveLayout.MAX_VOLUME + 0.5f);
		// Kept in stream units, the same units written when the slider moves.
		m_nPrevMediaVol = mAudioManger.getStreamVolume(AudioManager.STREAM_MUSIC); 
		
		// These run before the z-order calls below, which use layout fields this constructor does
		// not assign itself.
		InitSearchBar();
		InitLeftBar();
		InitRightBar();
		InitTopBar();
		InitBottomBar( false );
		InitVolumeBar();
		InitSimulDriveBar();
        InitAlphaResource();

		// Each bringToFront puts its view above the ones raised before it, so the simulation bar
		// ends above the route info bar, which ends above the right and left bars.
		m_layoutLeftBar.bringToFront();
		m_layoutLeftBar.setVisibility(View.VISIBLE);
		m_layoutRightBar.bringToFront();
		m_layoutBottomRouteInfo.bringToFront();
		m_layoutSimulBar.bringToFront();
		m_layoutSimulBar.setVisibility(View.GONE);

		// 검색버튼을 최상단으로 만든다.
		RelativeLayout l;
		l = (RelativeLayout) m_parentLayout;
		// Done after the bars are raised so the search button stays on top of all of them.
		l.bringChildToFront(m_imgBtnSearch);
	    	
		// Looked up only if the initializers above left it unset.
		if( m_layoutBottomSimulSpeedBar == null )
			m_layoutBottomSimulSpeedBar = (LinearLayout) m_parentLayout.findViewById(R.id.transpanelSimulateDriveBottomSpeedBar);
		
		
		InitViewMode();
        InitViewModeSecView();

		// The no-argument Handler binds to the Looper of the constructing thread, so this class
		// must be built on a thread that has one, normally the UI thread. The handler stays null
		// until this point.
		m_msgHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				ProcMsgHandler(msg);
				return;
			}
		};
    }

	private void InitViewMode()
	{
		// The order here is the order the modes cycle in single view. It starts with 9003,
		// matching the field default.
		m_arrViewMode.add(9003);
		m_arrViewMode.add(9004);
		m_arrViewMode.add(9005);
		m_arrViewMode.add(9001);
		m_arrViewMode.add(9002);

        // The dual-view cycle offers only 9003, 9001 and 9002.
        m_arrViewModeSecView.add(9003);
        m_arrViewModeSecView.add(9001);
        m_arrViewModeSecView.add(9002);

		ConfigData configViewMode = NaviDataController.getConfig( "LAST_DP_VIEW_MODE_INFO" );
		int nLastViewMode = configViewMode.value;
		// Keeps the saved value as read, even when a fallback is applied to the mode actually set
		// below.
		m_nCurRealViewMode = nLastViewMode;
		// 저장된 모드가 9004인데 목록에 없으면 9003으로 되돌린다
		if( nLastViewMode == 9004 )
		{
			int nViewModeLen = m_arrViewMode.size();
			boolean bIsDrvExist = false;
			for( int i = 0; i < nViewModeLen; ++i )
			{
				if( m_arrViewMode.get(i) == 9004 )
				{
					bIsDrvExist = true;
					break;
				}
			}
			if( !bIsDrvExist )
				nLastViewMode = 9003;
		}
		
		// Only 9004 is checked; any other saved value, including one missing from the list, is
		// applied unchanged.
		SetCurViewMode(nLastViewMode);
		SetViewModeForIterator(nLastViewMode);
	}

    private void InitViewModeSecView()
    {
        ConfigData configViewModeSecView = NaviDataController.getConfig( "LAST_DP_VIEW_MODE_INFO_SEC_VIEW" );
        int nLastViewModeSecView = configViewModeSecView.value;
        // The second-view mode is applied as saved, with no check against m_arrViewModeSecView.
        SetCurViewModeSecondView(nLastViewModeSecView);
        SetViewModeForIteratorSecondView(nLastViewModeSecView);
    }
}
