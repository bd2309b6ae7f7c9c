package com.pritabex.sundo.inavi3d.OnClickListener;

import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.expressmode.ExpressListAdapter;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

/**
 * Click, long-click, list scroll, touch and animation handler for the drive-screen layout; one
 * instance is registered as the listener for every control wired up below.
 */
public class ClkLtnerGuideDriveLayout extends INaviOnClickListener
		implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener
{

	//----------------------------------------------------------------------------
	//=== private 변수
	//----------------------------------------------------------------------------
	
	private UIActivity m_parentActivity;
	private View m_parentLayout;
	
	//----------------------------------------------------------------------------
	//=== Drive Layout 전용 변수
	//----------------------------------------------------------------------------

	private ImageButton m_imgBtnSpeed;

	private ImageButton m_imgBtnRoadView;

	private ImageButton m_imgBtnSkyView;

	private ImageButton m_imgBtnSafeSymbol;

	private ImageButton m_imgBtnTurnGuide;

	private ImageButton m_imgBtnStartPos;

	private ImageButton m_imgBtnEndPos;

	private ImageButton m_imgBtnExploreStart;

	private ImageButton m_imgBtnAroundSearch;

	private ImageButton m_imgBtnLane;

	private Button m_btnDirectionInfoBar;
	
	private RelativeLayout m_layoutRightBar;
	
	private RelativeLayout m_rlRightView;
	
	private RelativeLayout m_layoutExpressModeContainer;
	
	private RelativeLayout m_rlLaneDir;
	
	//----------------------------------------------------------------------------	
	//=== Route Scroll 관련
	//----------------------------------------------------------------------------
	
	private RelativeLayout m_rlRouteScroll;	
	private ImageView m_ivRouteScrollGoal;
	private ImageView m_ivRouteScrollCurrent;
	private int m_nRouteScrollTouchType;

	private boolean m_bIsRouteScrollRuned;

	private CountDownTimer m_cdTimerRouteScroll;
	
	//----------------------------------------------------------------------------
	//=== 출발지, 목적지, 탐색 시작, 주변 검색 버튼 관련
	//----------------------------------------------------------------------------
	
	private int m_nStartPosBtnOrgBottomPadding;
	private int m_nEndPosBtnOrgBottomPadding;
	private int m_nExploreStartBtnOrgBottomPadding;
	private int m_nAroundSearChBtnOrgBottomPadding;
	
	private boolean m_bIsAlreadyStartSet;
	private boolean m_bIsAlreadyGoalSet;
	
	//----------------------------------------------------------------------------
	//=== 안전벨트 아이콘 관련
	//----------------------------------------------------------------------------	

	private ImageView m_ivSeatbelt;
	
	//----------------------------------------------------------------------------
	//=== 검색 버튼 관련
	//----------------------------------------------------------------------------	
	
	private ImageButton m_imgBtnSearch;
	private int m_nHeightSearchBtn;
	
	//----------------------------------------------------------------------------
	//=== 안전 경고 아이콘 관련
	//----------------------------------------------------------------------------	
	
	private ImageView m_ivSafeWarn;
	
	//----------------------------------------------------------------------------
	//=== Express Mode 관련
	//----------------------------------------------------------------------------
	private ImageButton m_imgBtnExpressMode;
	private ListView m_lvExpressMode;
	private LinearLayout m_llExpressModeTopBar;
	private Button m_btnExpressModeShowAllType;
	private Button m_btnExpressModeShowICJC;
	private Button m_btnExpressModeShowRestArea;
	private ImageView m_ivExpressModeClose;
	private ExpressListAdapter m_lstAdapterExpressMode;	
	private TextView m_tvExpressEmptyView;
	private RelativeLayout m_rlExpressModeBttmLy;
	private ImageView m_ivExpressModeMyCar;
	private TextView m_tvExpressModeCurPos;
	private ImageView m_ivExpressModeSpeed;
	
	//----------------------------------------------------------------------------	
	//=== Zoom View 관련
	//----------------------------------------------------------------------------
	private ImageView m_ivZoomView;

	//----------------------------------------------------------------------------	
	//=== etc
	//----------------------------------------------------------------------------
	private Animation m_aniRightViewOpen;
	private Animation m_aniRightViewClose;
	
	/* 레이아웃 초기화 ---------------------------------------------- */

	/**
	 * 우측 바 항목 초기화
	 */
	private void InitRightBar()
	{
		// Finds and sets up the right-bar, express-mode, lane and route-scroll views.
		// m_parentLayout, m_parentActivity and m_imgBtnExpressMode must already be assigned, since
		// they are used here but not looked up.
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
		// The turn-guide button gets a listener but starts disabled, so it receives no clicks
		// until it is enabled elsewhere.
		m_imgBtnTurnGuide.setEnabled(false);
		
		m_btnExpressModeShowAllType.setOnClickListener(this);
		m_btnExpressModeShowRestArea.setOnClickListener(this);
		m_btnExpressModeShowICJC.setOnClickListener(this);
		m_ivExpressModeClose.setOnClickListener(this);
		
		m_rlExpressModeBttmLy.setOnClickListener(this);
		
		m_ivRouteScrollGoal.setOnClickListener(this);
		m_ivRouteScrollCurrent.setOnClickListener(this);
		
		// The route-scroll buttons take both click and touch events. The touch handler sets
		// m_nRouteScrollTouchType, which the repeat timer reads.
		m_ivRouteScrollGoal.setOnTouchListener(this);
		m_ivRouteScrollCurrent.setOnTouchListener(this);
		
		// A colour of 0 is fully transparent, so only the image is drawn.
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
		// The bottom padding is read after the image is set and is overwritten each time this
		// method runs.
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
		// Explore start begins disabled as well as invisible.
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
		
		// The cast truncates. For example, a 1280 px wide display gives (int)(1280 * 0.4) = 512
		// px.
		nExpressViewSize = (int)(nDeviceWidthPx * 0.4f);
		
		// This assumes the parent of rlRightView is a RelativeLayout; otherwise the cast throws.
		// The width change applies only because the params are set back on the view.
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)m_rlRightView.getLayoutParams();
		localLayoutParams.width = nExpressViewSize;
		m_rlRightView.setLayoutParams(localLayoutParams);
		m_rlRightView.setVisibility(View.GONE);
		
		m_lstAdapterExpressMode = new ExpressListAdapter(m_parentActivity.getApplicationContext(), m_parentActivity.getExpressData());
		
		m_lstAdapterExpressMode.setAllItemEnabled(false);
		
		m_lvExpressMode.setAdapter(m_lstAdapterExpressMode);
		m_lvExpressMode.setDividerHeight(0);
		// Rows fill from the bottom of the list upward.
		m_lvExpressMode.setStackFromBottom(true);
		m_lvExpressMode.setOnScrollListener(this);
		m_tvExpressEmptyView = (TextView)m_rlRightView.findViewById(R.id.tvEmptyData);
		// getDimensionPixelSize already returns pixels. Passing COMPLEX_UNIT_PX keeps setTextSize
		// from scaling the size a second time.
		float fEmptyViewTextSize = m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_empty_view_text_size);
		m_tvExpressEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fEmptyViewTextSize);
		// The list shows tvEmptyData instead of rows while the adapter has no items.
		m_lvExpressMode.setEmptyView(m_tvExpressEmptyView);
		m_layoutExpressModeContainer.setVisibility(View.GONE);
		m_imgBtnExpressMode.setVisibility(View.INVISIBLE);

		// 현재 보기 타입에 해당하는 상단 바 버튼을 눌린 상태로 표시
		switch (m_lstAdapterExpressMode.getViewType())
		{
			case 1:	// 전체
				// The old background is dropped before the pressed drawable is applied. The same
				// order is used for all three buttons.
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
				
			default:
				break;
		}

		m_btnExpressModeShowAllType.setTypeface(MapUIDrawer.GetDefaultFont());
		m_btnExpressModeShowICJC.setTypeface(MapUIDrawer.GetDefaultFont());
		m_btnExpressModeShowRestArea.setTypeface(MapUIDrawer.GetDefaultFont());
		
		m_tvExpressModeCurPos.setTypeface(MapUIDrawer.GetDefaultFont());

		// Animation 정의, 우측 바 요소 열림 및 닫힘에 사용
		m_aniRightViewOpen = AnimationUtils.loadAnimation(m_parentActivity.getApplicationContext(), R.anim.map_btn_ani_translate_open);
		// Open and close animations report to this instance through the AnimationListener
		// callbacks.
		m_aniRightViewOpen.setAnimationListener(this);
		m_aniRightViewClose = AnimationUtils.loadAnimation(m_parentActivity.getApplicationContext(), R.anim.map_btn_ani_translate_close);
		m_aniRightViewClose.setAnimationListener(this);
		
		// 경로 스크롤 버튼 설정
		m_ivRouteScrollGoal.setImageResource(R.drawable.map_btn_route_scroll_goal);	
		m_ivRouteScrollCurrent.setImageResource(R.drawable.map_btn_route_scroll_current);
		ivRouteScrollLine.setImageResource(R.drawable.map_btn_route_scroll_line);
		
		// 경로 스크롤 모드시 시작 및 끝지점 버튼이 눌린 채로 있을 때 일정시간마다 스크롤을 계속하도록 timer 사용
		m_rlRouteScroll.setVisibility(View.GONE);
		// Interval equals total time, so onTick does no useful work and only onFinish matters. It
		// fires once per MILLISEC_ROUTE_SCROLL_DOWN_WAIT, and restarting from onFinish makes it
		// repeat.
		m_cdTimerRouteScroll = new CountDownTimer(DefGuideDriveLayout.MILLISEC_ROUTE_SCROLL_DOWN_WAIT, DefGuideDriveLayout.MILLISEC_ROUTE_SCROLL_DOWN_WAIT)
		{
			@Override
			public void onFinish()
			{
				// when the countdown ends while a route scroll button is held, it runs the scroll process
				if ((m_nRouteScrollTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_GOAL_BTN_DOWN) ||
					(m_nRouteScrollTouchType == DefGuideDriveLayout.ROUTE_SCROLL_TOUCH_TYPE_START_BTN_DOWN))
				{	
					// Marks that at least one repeat scroll has run during this press.
					m_bIsRouteScrollRuned = true;
					RouteScrollProcess(m_nRouteScrollTouchType);
					// 타이머를 지정시간 경과후에도 계속 유지
					m_cdTimerRouteScroll.cancel();
					m_cdTimerRouteScroll.start();
					
					// 지도 이동 상태이면 현재 위치 복원 타이머를 RESET 시킨다.
					if (m_parentActivity.GetNaviStatus() == NaviStatus.MAP_MOVE)
					{
						NaviMessage timer_msg = new NaviMessage();
						timer_msg.setReqModule(6);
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
		// The lookup and listener registration happen only on the first call. Later calls only
		// refresh the image and height.
		if (m_imgBtnSearch == null)
		{
			m_imgBtnSearch = (ImageButton)m_parentLayout.findViewById(R.id.btnImgSearch);
			m_imgBtnSearch.setOnClickListener(this);
		}
		BitmapResReturn.recycleBitmap(m_imgBtnSearch);
		// The old image is cleared before map_btn_search is set again.
		m_imgBtnSearch.setImageResource(0);
		m_imgBtnSearch.setImageResource(R.drawable.map_btn_search);
		m_imgBtnSearch.setBackgroundColor(0);
		// The height comes from the drawable's intrinsic size, not the laid-out view, so it is
		// valid before layout. It throws if no drawable is set.
		m_nHeightSearchBtn = m_imgBtnSearch.getDrawable().getIntrinsicHeight();
	}
	
}
