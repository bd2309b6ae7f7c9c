package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.expressmode.ExpressListAdapter;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;

import java.util.ArrayList;

public class ClkLtnerGuideDriveLayout extends INaviOnClickListener implements View.OnLongClickListener, AbsListView.OnScrollListener, View.OnTouchListener, Animation.AnimationListener{

	private ImageButton 		m_imgBtnMapViewMode;
	private ArrayList<View>		m_arrAlphaViews;
	private ImageButton 		m_imgBtnTconPlus;
	private LinearLayout 		m_llZoomInOut;
	private ImageView 			m_imgBtnZoomOut;
	private ImageButton 		m_imgBtnLevel;
	private ImageView 			m_imgBtnZoomIn;
	private ImageButton 		m_imgBtnVolume;
	private ImageButton 		m_imgBtnCurPosition;
	private ImageButton 		m_imgBtnClock;
	private ImageButton 		m_imgBtnExpressMode;
	private ImageButton 		m_imgBtnMapViewModeSecondView;
	private ImageButton 		m_imgBtnLevelSecondView;
	private ImageView 			m_imgBtnZoomInSecondView;
	private ImageView 			m_imgBtnZoomOutSecondView;
	private LinearLayout 		m_llZoomInOutSecondView;

	private ImageButton 		m_imgBtnMyMenu;
	private LinearLayout 		m_llMyMenu;
	private ImageView 			m_ivMyMenuHome;
	private ImageView 			m_ivMyMenuFavorite;
	private ImageView 			m_ivMyMenuRecentGoal;
	private ImageView 			m_ivMyMenuRegPoint;
	private ImageView			m_ivMyMenuRouteCCTV;
	private ImageView			m_ivMyMenuRouteCancel;

	private ImageButton			m_imgBtnSafePoint;

	private ImageButton 		m_imgBtnSimulateDriveFinish;
	private RelativeLayout		m_layoutLeftBar;
	private RelativeLayout		m_layoutSimulBar;
	private boolean				m_bIsCurMute;

	private CountDownTimer 		m_cntDnTimerForZoomInOut;
	private CountDownTimer 		m_cntDnTimerForZoomInOutSecView;
	private CountDownTimer 		m_cntDnTimerForMyMenu;

	private int					m_nSecViewLevelOrgMargin;


	private Button m_btnExpressModeShowAllType;
	private Button m_btnExpressModeShowICJC;
	private Button m_btnExpressModeShowRestArea;

	private ExpressListAdapter 	m_lstAdapterExpressMode;
	private RelativeLayout 		m_rlExpressModeBttmLy;
	private ImageView 			m_ivExpressModeMyCar;
	private TextView 			m_tvExpressModeCurPos;
	private ImageView 			m_ivExpressModeSpeed;
	private LinearLayout 		m_llExpressModeTopBar;
	private TextView 			m_tvExpressEmptyView;
	private ImageView 			m_ivExpressModeClose;

	private int m_nHeightBottomRouteInfoBar;
	private int m_nHeightSearchBtn;

	private CountDownTimer 		m_cntDnTimerForBtnAlpha;
	private boolean				m_bAllowAlpha;

	private View				m_parentLayout;
	private UIActivity			m_parentActivity;

	/**
	 * Looks up the left bar's controls, registers this class as their listener, and sets their
	 * initial images, visibility and auto-close timers. The second view controls start hidden.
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
		// The my menu items are looked up inside m_llMyMenu, so they must be laid out as its
		// descendants.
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
		// The level and my menu buttons also take long clicks, handled by this class as the
		// OnLongClickListener.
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
		SetMapLevelBtnByResource(13, 1);

		// Reset Level button
		m_imgBtnLevelSecondView.setBackgroundResource(R.drawable.map_btn_bg);
		SetMapLevelBtnByResource(13, 256);

		// Hide 2nd display
		m_imgBtnLevelSecondView.setVisibility(View.GONE);

		// Remember the original left margin of the 2nd display level button.
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) m_imgBtnLevelSecondView.getLayoutParams();
		// The margin is read here, before any code changes it, so the original value can be
		// restored later.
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
		// INVISIBLE rather than GONE keeps the button's space in the layout, so neighbouring
		// buttons do not shift when it is shown.
		m_imgBtnCurPosition.setVisibility(View.INVISIBLE);

		// The volume icon follows m_bIsCurMute as it stands when this runs.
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

		// Closes the my menu bar SEC_MYMENU_VISIBLE seconds after each start. It is created here
		// but not started.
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


	private void InitAlphaResource()
	{
		// The views that the alpha handling applies to. The second view buttons are included even
		// though they start out hidden.
		m_arrAlphaViews = new ArrayList<View>();
		m_arrAlphaViews.add(m_imgBtnMapViewMode);
		m_arrAlphaViews.add(m_imgBtnTconPlus);
		m_arrAlphaViews.add(m_imgBtnLevel);
		m_arrAlphaViews.add(m_imgBtnMyMenu);
		m_arrAlphaViews.add(m_imgBtnVolume);
		m_arrAlphaViews.add(m_imgBtnSafePoint);
		m_arrAlphaViews.add(m_imgBtnMapViewModeSecondView);
		m_arrAlphaViews.add(m_imgBtnLevelSecondView);

		// Once SEC_MAP_BTN_ALPHA seconds pass after a start, m_bAllowAlpha becomes true. Nothing
		// here sets it back to false.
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
	 * Reloads express mode resources and sizes for the current configuration. The text sizes,
	 * backgrounds and bottom margin all depend on orientation-specific resources.
	 */
	private void ReloadExpressModeLayout(){
		//ExpressMode_Button_ResourceChnage
		float fTopBtnTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_top_bar_text_size);
		m_btnExpressModeShowAllType.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);
		m_btnExpressModeShowICJC.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);
		m_btnExpressModeShowRestArea.setTextSize(TypedValue.COMPLEX_UNIT_PX,fTopBtnTextSize);

		BitmapResReturn.recycleBitmap(m_rlExpressModeBttmLy);
		// setBackgroundResource skips the work when the same resource id is set again, so it is
		// cleared with 0 first. This forces the drawable to be reloaded for the current
		// configuration.
		m_rlExpressModeBttmLy.setBackgroundResource(0);
		m_rlExpressModeBttmLy.setBackgroundResource(R.drawable.map_btn_express_mode_cur_pos_bg);

		if(m_parentActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){		 
        	ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)m_rlExpressModeBttmLy.getLayoutParams();
        	// In portrait the margin is the search button height minus the route info bar height,
        	// e.g. 120 - 80 = 40 px. It is negative if the bar is the taller of the two. Params
        	// are only set again when the value changes, which avoids a needless layout pass.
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
			// Any other view type leaves all three top bar buttons with no background, since they
			// were cleared above.
			default:
				break;
		}

		BitmapResReturn.recycleBitmap(m_ivExpressModeClose);
		// setImageResource is cleared with 0 before the same id is set again, so the image is
		// really reloaded rather than kept.
		m_ivExpressModeClose.setImageResource(0);
		m_ivExpressModeClose.setImageResource(R.drawable.map_btn_express_mode_close);

		BitmapResReturn.recycleBitmap(m_ivExpressModeMyCar);
		m_ivExpressModeMyCar.setImageResource(0);
		m_ivExpressModeMyCar.setImageResource(R.drawable.map_btn_express_mode_car_icon);

		float fCurPosTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_cur_pos_text_size);
		m_tvExpressModeCurPos.setTextSize(TypedValue.COMPLEX_UNIT_PX,fCurPosTextSize);

		m_ivExpressModeSpeed.setImageBitmap(null);

		// Margins and backgrounds changed above, so both bars are laid out again.
		m_rlExpressModeBttmLy.requestLayout();
		m_llExpressModeTopBar.requestLayout();

		float fEmptyViewTextSize = (float)m_parentActivity.getResources().getDimensionPixelSize(R.dimen.express_mode_empty_view_text_size);
		m_tvExpressEmptyView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fEmptyViewTextSize);
	}

	/**
	 * Reloads the simulated drive finish button's drawables and leaves the simulation bar hidden.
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
	 * Replaces the bottom route info bar with a freshly inflated copy in the same slot, keeping
	 * its id and bottom alignment.
	 */
	private void ReloadRouteInfoBar()
	{
			if(m_parentLayout == null)
				return;

			RelativeLayout rlParent = (RelativeLayout)m_parentLayout;
			// indexOfChild is -1 when the bar is not found or is not a direct child of rlParent.
			// The method then leaves the layout untouched.
			int nViewIdx = rlParent.indexOfChild(rlParent.findViewById(R.id.layoutBottomRouteInfoBar));

			if(nViewIdx < 0)
				return;

			// . Remove previous layout
			rlParent.removeViewAt(nViewIdx);

			// With a null root the attach flag has no effect, so the inflated view has no layout
			// params yet. They are supplied in addView below.
			View v = m_parentActivity.getLayoutInflater().inflate(
					R.layout.layout_route_info_bar, null, true);

			if(v == null)
				return;

			// The same id is reused so that the next reload, and any other lookup by this id,
			// finds the new bar.
			v.setId(R.id.layoutBottomRouteInfoBar);
			// RelativeLayout replaces LinearLayout params with its own params type when the view
			// is added, so the RelativeLayout.LayoutParams cast below holds even though
			// LinearLayout params are passed here.
			rlParent.addView(v, nViewIdx, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			// . 새로 생성된 RouteInfoBar의 위치를 Parent 하단으로 설정한다.
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)v.getLayoutParams();
			// getRules() hands back the params' own rule array, so writing into it changes lp
			// directly. setLayoutParams below then makes the parent lay the bar out again,
			// anchored to its bottom.
			int[] nRules = lp.getRules();

			if (nRules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1) {
				nRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 1;
			}

			v.setLayoutParams(lp);
			v.setVisibility(View.VISIBLE);
	}
}
