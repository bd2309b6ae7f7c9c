/*
 * Drives the route-result overlay shown over the map after a route search. It covers a left bar
 * with zoom, map level, passenger-count and summary-road buttons, up to four route option cards, a
 * panel listing a route's major roads, and a bottom bar for option change, route summary,
 * simulated drive and guidance start. Button clicks arrive in onClick, while engine events arrive
 * as android Messages through SendMessage and are handled on the Handler thread by ProcMsgHandler.
 * The shared field m_nCurRouteResultType is set by the route-start message and decides whether
 * four normal options or two avoid-plan options are live; SelectOption, updateRouteOptionInfo and
 * the click handlers all branch on it. A start message must therefore precede the option-info
 * messages of a search, a finish message re-enables the bottom buttons, and a clear message resets
 * every card; a rotate message rebuilds the bottom bar and rewrites RelativeLayout rules for
 * portrait or landscape.
 */
package com.pritabex.sundo.inavi3d.OnClickListener;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviInterface.INaviOnClickListener;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviStatus;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.activity.ActyRouteSummary;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;
import com.tw.valvatec.NaviRouteSummaryInfo;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Registers itself as the click listener of every left-bar, option card and bottom-bar view, so
 * one onClick dispatches all of them, by view identity or by view ID.
 */
public class ClkLtnerRouteResultLayout extends INaviOnClickListener {
	// Control define
	private View m_parentLayout = null;
	/**
	 * Owning activity; it supplies resources, orientation, the map drawer, the current display
	 * level, the navigation status, and major-road data looked up by an option card's tag.
	 */
	private UIActivity m_parentActivity = null;
	//Left bar
	View m_layoutLeftBar = null;
	LinearLayout m_llRouteResultZoomInOut;
	ImageView m_imgBtnRouteResultZoomIn;
	ImageView m_imgBtnRouteResultZoomOut;
	ImageButton m_imgBtnRouteResultLevel;
	ImageButton m_imgBtnRouteResultTakePerson;
	ImageButton m_imgBtnRouteResultSummaryRoad;
	/**
	 * Hides the zoom bar when it runs out; every zoom or level click restarts it, so the bar stays
	 * up until SEC_ZOOM_IN_OUT_VISIBLE seconds after the last such click.
	 */
	CountDownTimer m_cntDnTimerForZoomInOut = null;
	// Layout option
	private RouteOptionViews[] m_arrOptionViews = null;
	/**
	 * Views of one option card; m_arrOptionViews[i] holds the card under
	 * ROUTE_OPTION_LAYOUT_ID[i], and indices 0 and 1 are also the only two cards used in
	 * avoid-plan mode.
	 */
	private class RouteOptionViews {
		public ImageView m_ivOptionPlusIcon = null;
		public RelativeLayout m_rlRouteOption = null;
		public LinearLayout m_llRoutePlanOptionNameContainer = null;
		public TextView m_tvOptionName = null;
		public LinearLayout m_llRoutePlanInfoContainer = null;
		public ImageView m_ivOptionDistIcon = null;
		public TextView m_tvOptionDistText = null;
		public ImageView m_ivOptionTimeIcon = null;
		public TextView m_tvOptionTimeText = null;
		public ImageView m_ivOptionCostIcon = null;
		public TextView m_tvOptionCostText = null;
		/**
		 * Set once setRouteOptionInfo has filled the card with a searched route and cleared by
		 * setRouteOptionInfoClear; a click on a card without it requests a new search instead of
		 * selecting the card.
		 */
		public boolean m_bIsRouted = false;
	}
	/**
	 * View IDs of the four option cards in order; onClick maps a clicked ID back to its card index
	 * through this table.
	 */
	public int[] ROUTE_OPTION_LAYOUT_ID = null;
	// Summary road view
	private RelativeLayout m_rlRoutePlanOptions = null;
	private RelativeLayout m_rlSurmmaryRoadRoot = null;
	private LinearLayout m_llTitleBG = null;
	private LinearLayout m_llSummaryRoadListContainer = null;
	private SummaryRoadViews[] m_arrSummaryRoadViews = null;
	/**
	 * View IDs of the summary rows; row i of m_arrSummaryRoadViews is bound from entry i.
	 */
	public int[] SUMMARY_ROAD_LAYOUT_ID = null;
	private class SummaryRoadViews {
		public LinearLayout m_llSummaryContainer = null;
		public ImageView m_ivSummaryRoadIcon = null;
		public TextView m_tvSummaryRoadNameText = null;
	}
	// Member variable
	private ArrayList<SummaryRoadData> m_arrSummaryRoadData = null;
	private int m_nHeightRouteOptionBox = -1;
	/**
	 * Toggle state of the summary-road button; setSummaryRoad keeps the button image in step with
	 * it.
	 */
	private boolean m_bIsShowSummaryRoad = false;
	/**
	 * Created in the constructor, so queued messages are handled on the thread that built this
	 * object.
	 */
	private Handler	m_msgHandler = null;
	/**
	 * Search mode set by StartRoutePlan: ROUTE_RESULT_CALL_TYPE_NORMAL, one of the two avoid-plan
	 * types, or -1 when none is known, in which case selection and cost refresh do nothing.
	 */
	private int m_nCurRouteResultType = -1;
	/**
	 * Index of the selected card; in avoid-plan mode index 1 is the avoid route, which guidance
	 * start and simulation swap in with ReplaceAvoidToOrigin.
	 */
	private int m_nCurSelRouteOption = 0;
	/**
	 * Selection held before the last card click, written back into RouteTblMgr when an option
	 * change is cancelled.
	 */
	private int m_nPrevSelRouteOption = 0;
	/**
	 * True between the route-start and route-finish messages; read through IsRouteIng.
	 */
	private boolean m_bIsCurRouteIng = false;
	// util function
	private boolean SetImageDrawable(ImageView v, Drawable dwNew) {
		// Returns true only when the drawable was replaced. A null view gives false, and passing
		// the drawable already shown just invalidates the view so it is redrawn without being
		// reset; two null drawables still count as a replacement.
		boolean bResult = false;

		if (null == v) return bResult;

		Drawable dwOrigin = v.getDrawable();
		if (dwOrigin != null && dwOrigin == dwNew) {
			v.invalidate();
		} else {
			v.setImageDrawable(dwNew);
			bResult = true;
		}
		return bResult;
	}

	/**
	 * Init order matters: InitSummaryRoadLayout looks its views up inside m_rlRoutePlanOptions,
	 * which InitRouteOptionsLayout assigns. The Handler is built last with the no-argument
	 * constructor, so it binds to the constructing thread's looper, where ProcMsgHandler then
	 * runs.
	 */
	public ClkLtnerRouteResultLayout(View parentLayout, UIActivity parentActivity) {
		m_parentLayout = parentLayout;
		m_parentActivity = parentActivity;
		
		InitLeftBar();
		InitBottomBar();
		InitRouteOptionsLayout();
		InitSummaryRoadLayout();

		m_msgHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				ProcMsgHandler(msg);
			}
		};
	}

	/**
	 * Replaces the shown major-road list. Null or empty input hides the panel and turns the toggle
	 * off; a non-empty list re-themes the panel title for the selected card, blanks and hides all
	 * rows, copies the entries and fills row i from entry i. The panel's visibility is not changed
	 * on that path, so new rows appear only if the panel was already open. The list must hold no
	 * more entries than there are rows.
	 */
	private void setSummaryRoadData(ArrayList<SummaryRoadData> arrSrcData) {
		int i;

		if (null != m_arrSummaryRoadData) {
			m_arrSummaryRoadData.clear();
		}

		if (arrSrcData == null) {
			if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
				m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
			}
			setSummaryRoad(false);
		} else {
			if (arrSrcData.size() > 0) {
				// change background
				int nRouteTypeRes = 0;
				// The title background follows the selected card's color. Cards 0 and 1 swap
				// backgrounds in avoid-plan mode, matching the swap setRouteOptionInfo applies to
				// the cards; for example card 0 under AVOID_PLAN gets the _02 title.
				// m_nCurSelRouteOption must already hold the new selection, and any other index
				// leaves the resource 0.
				switch(m_nCurSelRouteOption) {
					case 0:
						nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_01_bg;
						if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN) {
							nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_02_bg;
						}
						break;
					case 1:
						nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_02_bg;
						if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN) {
							nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_01_bg;
						}
						break;
					case 2: 
						nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_03_bg;
						break;
					case 3:
						nRouteTypeRes = R.drawable.map_btn_route_result_summary_road_text_04_bg;
						break;
					default:
						break;
				}
				m_llTitleBG.setBackgroundResource(nRouteTypeRes);

				// Every row is blanked and hidden first, so rows past the new list's end stay
				// hidden; three roads after five leaves rows 3 and 4 gone.
				for (i = 0; i < m_arrSummaryRoadViews.length; i++) {
					m_arrSummaryRoadViews[i].m_ivSummaryRoadIcon.setImageBitmap(null);
					m_arrSummaryRoadViews[i].m_tvSummaryRoadNameText.setText("");
					m_arrSummaryRoadViews[i].m_llSummaryContainer.setVisibility(View.GONE);
				}
				
				if (m_arrSummaryRoadData == null) {
					m_arrSummaryRoadData = new ArrayList<SummaryRoadData>(5);
				} else {
					m_arrSummaryRoadData.clear();
				}
				m_arrSummaryRoadData.addAll(arrSrcData);
				
				// A null entry leaves its row hidden, so the shown rows can have gaps.
				for (i = 0; i < m_arrSummaryRoadData.size(); i++) {
					SummaryRoadData sumRoadData = m_arrSummaryRoadData.get(i);
					if (sumRoadData != null) {
						DrawerParamMainRoadIcon dwParam = new DrawerParamMainRoadIcon();
						dwParam.SetIsEqual(false);
						dwParam.SetIndex(i);
						dwParam.SetRoadType(sumRoadData.m_nRoadType);
						dwParam.SetRoadNum(sumRoadData.m_nRoadNum);
						// The icon is drawn from road type and number by the activity's map
						// drawer; the cast requires that drawer to return a BitmapDrawable.
						BitmapDrawable bmRoadTypeIcon = (BitmapDrawable) m_parentActivity.GetMapUIDrawer().DrawMainRoadIconSymbol(dwParam);
						SetImageDrawable(m_arrSummaryRoadViews[i].m_ivSummaryRoadIcon, bmRoadTypeIcon);
						m_arrSummaryRoadViews[i].m_tvSummaryRoadNameText.setText(sumRoadData.m_strRoadName);
						m_arrSummaryRoadViews[i].m_llSummaryContainer.setVisibility(View.VISIBLE);
					}
				}
			} else {
				if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
					m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
				}
				setSummaryRoad(false);
			}
		}

	}

	/**
	 * Binds the left-bar buttons and puts them in their start state: zoom bar hidden, level image
	 * for 13, passenger toggle enabled and selected, summary toggle off.
	 */
	private void InitLeftBar() {
		m_layoutLeftBar = m_parentLayout.findViewById(R.id.layoutRouteResultLeftBar);

		m_llRouteResultZoomInOut = (LinearLayout)m_layoutLeftBar.findViewById(R.id.llRouteResultZoomInOut);
		m_imgBtnRouteResultZoomIn = (ImageView)m_layoutLeftBar.findViewById(R.id.btnImgRouteResultZoomIn);
		m_imgBtnRouteResultZoomOut = (ImageView)m_layoutLeftBar.findViewById(R.id.btnImgRouteResultZoomOut);
		m_imgBtnRouteResultLevel = (ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgRouteResultLevel);
		m_imgBtnRouteResultTakePerson = (ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgRouteResultTakePerson);
		m_imgBtnRouteResultSummaryRoad = (ImageButton)m_layoutLeftBar.findViewById(R.id.btnImgRouteResultSummrayRoad);

		m_imgBtnRouteResultZoomIn.setOnClickListener(this);
		m_imgBtnRouteResultZoomOut.setOnClickListener(this);
		m_imgBtnRouteResultLevel.setOnClickListener(this);
		m_imgBtnRouteResultTakePerson.setOnClickListener(this);
		m_imgBtnRouteResultSummaryRoad.setOnClickListener(this);
		
		m_imgBtnRouteResultZoomIn.setImageResource(R.drawable.map_btn_zoom_in);
		m_imgBtnRouteResultZoomIn.setBackgroundColor(0);
		m_imgBtnRouteResultZoomOut.setImageResource(R.drawable.map_btn_zoom_out);
		m_imgBtnRouteResultZoomOut.setBackgroundColor(0);
		m_llRouteResultZoomInOut.setVisibility(View.INVISIBLE);
		m_imgBtnRouteResultLevel.setBackgroundResource(R.drawable.map_btn_bg);
		SetMapLevelBtn(13);
		// Interval equals duration, so only onFinish matters and it fires once per start; a
		// SEC_ZOOM_IN_OUT_VISIBLE of 5 would give one 5000 ms countdown.
		m_cntDnTimerForZoomInOut = new CountDownTimer(DefRouteResultLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000, DefRouteResultLayout.SEC_ZOOM_IN_OUT_VISIBLE * 1000) {
			public void onTick(long millisUntilFinished) {
			}
			public void onFinish() {
				CloseZoomInOutBar();
			}
		};

		m_imgBtnRouteResultTakePerson.setImageResource(R.drawable.map_btn_route_result_take_person_3over_on);
		m_imgBtnRouteResultTakePerson.setBackgroundColor(0);
		m_imgBtnRouteResultSummaryRoad.setImageResource(R.drawable.map_btn_route_result_summary_road_off);
		m_imgBtnRouteResultSummaryRoad.setBackgroundColor(0);
		// Starts enabled and selected regardless of the saved config; the route-option-info
		// message later resyncs it from car type and PRICE_FELLOW_COUNT.
		setPerson3Over(true, true);
		setSummaryRoad(m_bIsShowSummaryRoad);
	}

	// Bottom bar
	LinearLayout m_llBtnExploreOptionChange;
	LinearLayout m_llBtnRouteSummary;
	LinearLayout m_llBtnSimulateDrive;
	LinearLayout m_llBtnStartDriving; 
	/**
	 * Binds and styles the four bottom buttons. RotateLayout calls this again after
	 * ReloadBottomBar swaps in new views, which keeps these fields and listeners pointing at the
	 * views on screen.
	 */
	private void InitBottomBar() {
		m_llBtnExploreOptionChange = (LinearLayout)m_parentLayout.findViewById(R.id.layout_ExploreOptionChange);
		m_llBtnRouteSummary = (LinearLayout)m_parentLayout.findViewById(R.id.layout_RouteSummary);
		m_llBtnSimulateDrive = (LinearLayout)m_parentLayout.findViewById(R.id.layout_SimulateDrive);
		m_llBtnStartDriving = (LinearLayout)m_parentLayout.findViewById(R.id.layout_StartDriving); 

		m_llBtnExploreOptionChange.setOnClickListener(this);
		m_llBtnRouteSummary.setOnClickListener(this);
		m_llBtnSimulateDrive.setOnClickListener(this);
		m_llBtnStartDriving.setOnClickListener(this);

		MakeImageButtonComponent(m_llBtnExploreOptionChange, "탐색옵션", R.drawable.map_btn_route_result_option_change);
		
		MakeImageButtonComponent(m_llBtnRouteSummary, "경로요약", R.drawable.map_btn_route_result_route_summary);
		
		MakeImageButtonComponent(m_llBtnSimulateDrive, "모의주행", R.drawable.map_btn_route_result_simul_drive);
		
		MakeImageButtonComponent(m_llBtnStartDriving, "안내시작", R.drawable.map_btn_route_result_guide);
	}
	
	/**
	 * Builds one holder per card. Each card gets its numbered background, plus icon and
	 * color-state text colors, so the selected state set by SelectOption also changes its text
	 * colors; all cards start unselected with the name and info rows hidden.
	 */
	private void InitRouteOptionsLayout() {
		int i;
		
		if (null == ROUTE_OPTION_LAYOUT_ID) {
			ROUTE_OPTION_LAYOUT_ID = new int[4];
			ROUTE_OPTION_LAYOUT_ID[0] = R.id.idRouteOption1;
			ROUTE_OPTION_LAYOUT_ID[1] = R.id.idRouteOption2;
			ROUTE_OPTION_LAYOUT_ID[2] = R.id.idRouteOption3;
			ROUTE_OPTION_LAYOUT_ID[3] = R.id.idRouteOption4;
		}
		
		// The option background's pixel height is read once by decoding the bitmap, which is
		// recycled at once since only the number is kept; the field stays -1 if decoding fails.
		if (m_nHeightRouteOptionBox < 0) {
			Resources res = m_parentActivity.getResources();
			Bitmap bmBg = null;
			if (null != res) {
				bmBg = BitmapFactory.decodeResource(res, R.drawable.map_btn_route_result_option_01_bg_normal);
			}
			if (null != bmBg) {
				m_nHeightRouteOptionBox =  bmBg.getHeight();
				bmBg.recycle();
			}
		}

		if (null == m_arrOptionViews) {
			m_arrOptionViews = new RouteOptionViews[ROUTE_OPTION_LAYOUT_ID.length];
		}
		m_rlRoutePlanOptions = (RelativeLayout)m_parentLayout.findViewById(R.id.layoutRoutePlanResultOptions);
		// The loop bound comes from the holder array, which was sized from the ID table, so both
		// stay the same length.
		for (i = 0; i < m_arrOptionViews.length; i++) {
			int nRouteOptionID = ROUTE_OPTION_LAYOUT_ID[i];
			
			m_arrOptionViews[i] = new RouteOptionViews();
			m_arrOptionViews[i].m_rlRouteOption = (RelativeLayout)m_rlRoutePlanOptions.findViewById(nRouteOptionID);
			m_arrOptionViews[i].m_rlRouteOption.setOnClickListener(this);
			
			m_arrOptionViews[i].m_llRoutePlanOptionNameContainer = (LinearLayout)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.llRoutePlanOptionName);
			
			m_arrOptionViews[i].m_tvOptionName = (TextView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.tvRoutePlanOptionNameText);
			
			m_arrOptionViews[i].m_llRoutePlanInfoContainer = (LinearLayout)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.llRoutePlanInfoContainer);
			m_arrOptionViews[i].m_llRoutePlanInfoContainer.setBackgroundResource(R.drawable.map_btn_route_result_option_info_area);
			
			m_arrOptionViews[i].m_ivOptionDistIcon = (ImageView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.ivRoutePlanDistanceIcon);
			m_arrOptionViews[i].m_tvOptionDistText = (TextView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.tvRoutePlanDistanceText);
			
			m_arrOptionViews[i].m_ivOptionTimeIcon = (ImageView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.ivRoutePlanTimeIcon);
			m_arrOptionViews[i].m_tvOptionTimeText = (TextView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.tvRoutePlanTimeText);
			
			m_arrOptionViews[i].m_ivOptionCostIcon = (ImageView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.ivRoutePlanCostIcon);
			m_arrOptionViews[i].m_tvOptionCostText = (TextView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.tvRoutePlanCostText);
			
			m_arrOptionViews[i].m_ivOptionPlusIcon = (ImageView)m_arrOptionViews[i].m_rlRouteOption.findViewById(R.id.ivRoutePlanPlusIcon);

			int nOptionBGRes = 0;
			int nEmptyBGRes = 0;
			int nOptionTextColor = 0;
			int nDistColor = 0;
			// The card's position picks its palette: the first card uses the _01 resources, the
			// second the _02 resources, and so on.
			switch (nRouteOptionID) {
			case R.id.idRouteOption1:
				nOptionBGRes = R.drawable.map_btn_route_result_option_bg_01;
				nEmptyBGRes = R.drawable.map_btn_route_result_option_01_plus;
				nOptionTextColor = R.drawable.map_btn_route_result_option_text_color_name_01;
				nDistColor = R.drawable.map_btn_route_result_option_text_color_dist_01;
				break;
			case R.id.idRouteOption2:
				nOptionBGRes = R.drawable.map_btn_route_result_option_bg_02;
				nEmptyBGRes = R.drawable.map_btn_route_result_option_02_plus;
				nOptionTextColor = R.drawable.map_btn_route_result_option_text_color_name_02;
				nDistColor = R.drawable.map_btn_route_result_option_text_color_dist_02;
				break;
			case R.id.idRouteOption3:
				nOptionBGRes = R.drawable.map_btn_route_result_option_bg_03;
				nEmptyBGRes = R.drawable.map_btn_route_result_option_03_plus;
				nOptionTextColor = R.drawable.map_btn_route_result_option_text_color_name_03;
				nDistColor = R.drawable.map_btn_route_result_option_text_color_dist_03;
				break;
			case R.id.idRouteOption4:
				nOptionBGRes = R.drawable.map_btn_route_result_option_bg_04;
				nEmptyBGRes = R.drawable.map_btn_route_result_option_04_plus;
				nOptionTextColor = R.drawable.map_btn_route_result_option_text_color_name_04;
				nDistColor = R.drawable.map_btn_route_result_option_text_color_dist_04;
			default:
				break;
			}
			ColorStateList clOptName = null;
			ColorStateList clDist = null;
			ColorStateList clTimeCost = null;
			// Color-state lists are read from XML resources so text colors follow the card's
			// selected state; a parse error is caught and leaves the matching list null.
			try {
				XmlResourceParser xpp = m_parentActivity.getResources().getXml(nOptionTextColor);
				clOptName = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
				xpp = m_parentActivity.getResources().getXml(nDistColor);
				clDist = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
				xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_time_cost);
				clTimeCost = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
			} catch (XmlPullParserException | IOException e) {
			}
			
			m_arrOptionViews[i].m_rlRouteOption.setSelected(false); 
			m_arrOptionViews[i].m_rlRouteOption.setBackgroundResource(nOptionBGRes);
			m_arrOptionViews[i].m_ivOptionPlusIcon.setImageResource(nEmptyBGRes);
			m_arrOptionViews[i].m_tvOptionName.setTextColor(clOptName);
			m_arrOptionViews[i].m_tvOptionDistText.setTextColor(clDist);
			m_arrOptionViews[i].m_tvOptionTimeText.setTextColor(clTimeCost);
			m_arrOptionViews[i].m_tvOptionCostText.setTextColor(clTimeCost);
			
			m_arrOptionViews[i].m_ivOptionDistIcon.setImageResource(R.drawable.map_btn_route_result_option_icon_dist);
			m_arrOptionViews[i].m_ivOptionTimeIcon.setImageResource(R.drawable.map_btn_route_result_option_icon_time);
			m_arrOptionViews[i].m_ivOptionCostIcon.setImageResource(R.drawable.map_btn_route_result_option_icon_cost);
			
			// Name and info rows stay hidden until SelectOption shows them for a routed card, so
			// an empty card shows only its plus icon.
			m_arrOptionViews[i].m_llRoutePlanOptionNameContainer.setVisibility(View.INVISIBLE);
			m_arrOptionViews[i].m_llRoutePlanInfoContainer.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Binds five summary rows from the panel nested in the options panel. Indices 0 to 4 are
	 * filled, so DefRouteResultLayout.COUNT_SUMMARY_ROAD must be at least five.
	 */
	private void InitSummaryRoadLayout() {
		int i;
		
		if (null == SUMMARY_ROAD_LAYOUT_ID) {
			SUMMARY_ROAD_LAYOUT_ID = new int[DefRouteResultLayout.COUNT_SUMMARY_ROAD];
			SUMMARY_ROAD_LAYOUT_ID[0] = R.id.idRoadSummary1;
			SUMMARY_ROAD_LAYOUT_ID[1] = R.id.idRoadSummary2;
			SUMMARY_ROAD_LAYOUT_ID[2] = R.id.idRoadSummary3;
			SUMMARY_ROAD_LAYOUT_ID[3] = R.id.idRoadSummary4;
			SUMMARY_ROAD_LAYOUT_ID[4] = R.id.idRoadSummary5;
		}
		
		if (m_arrSummaryRoadViews == null) {
			m_arrSummaryRoadViews = new SummaryRoadViews[SUMMARY_ROAD_LAYOUT_ID.length];
		}
		m_rlSurmmaryRoadRoot = (RelativeLayout)m_rlRoutePlanOptions.findViewById(R.id.layoutRoutePlanResultSummaryRoad);
		m_llTitleBG = (LinearLayout)m_rlSurmmaryRoadRoot.findViewById(R.id.llTitleBG);
		m_llSummaryRoadListContainer = (LinearLayout)m_rlSurmmaryRoadRoot.findViewById(R.id.llSummaryRoadList);
		for (i = 0; i < m_arrSummaryRoadViews.length; i++) {
			int nSummaryRoadID = SUMMARY_ROAD_LAYOUT_ID[i];

			m_arrSummaryRoadViews[i] = new SummaryRoadViews();
			m_arrSummaryRoadViews[i].m_llSummaryContainer = (LinearLayout)m_llSummaryRoadListContainer.findViewById(nSummaryRoadID);
			m_arrSummaryRoadViews[i].m_ivSummaryRoadIcon = 
				(ImageView)m_arrSummaryRoadViews[i].m_llSummaryContainer.findViewById(R.id.ivSummaryRoadIcon);
			m_arrSummaryRoadViews[i].m_tvSummaryRoadNameText = 
				(TextView)m_arrSummaryRoadViews[i].m_llSummaryContainer.findViewById(R.id.tvSummaryRoadNameText);
		}

		m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
		// placed for the current orientation (portrait: below the options, which leave no room beside them)
		RecalcSummaryRoadLayout();
	}
	
	/**
	 * Queues the message for ProcMsgHandler on the handler thread, so callers on other threads can
	 * update these views; returns false when the queue does not accept it.
	 */
	public boolean SendMessage(Message msg) {
		return m_msgHandler.sendMessage(msg);
	}

	/**
	 * Sends only the what code, with arg1, arg2 and data left empty, so it suits codes that read
	 * no argument, such as the rotate or clear messages.
	 */
	public boolean SendMessage(int msg) {
		return m_msgHandler.sendEmptyMessage(msg);
	}

	/**
	 * The result layer covers the map's controls, so it is shown in the route result state alone: when the plan's
	 * result is shown (RP_MSG_ROUTEPLAN_FINISH), gone at guidance, simulation, cancel and map-move.
	 */
	public void SetLayoutStatus(final int nEvent) {
		// The simulated-drive map touch leaves the layout as it is; every other event posts the
		// visibility change to the handler thread, whatever thread calls.
		if (nEvent == NaviMsgType.ETC_MSG_SIMUL_DRIVE_MAP_TOUCH.ordinal())
			return;
		m_msgHandler.post(new Runnable() {
			public void run() {
				m_parentLayout.setVisibility(nEvent == NaviMsgType.RP_MSG_ROUTEPLAN_FINISH.ordinal() ? View.VISIBLE : View.GONE);
			}
		});
	}
	
	/**
	 * Order matters: ReloadBottomBar swaps in a new bar, InitBottomBar rebinds the fields and
	 * listeners to it, and ReLayoutBottomBar reapplies the mode's hidden buttons, since the new
	 * views start in the normal look. Card, summary and left-bar rules are then rewritten for the
	 * new orientation.
	 */
	public void RotateLayout() {
		ReloadBottomBar();
		InitBottomBar();
		ReLayoutBottomBar(m_nCurRouteResultType);
		
		RecalcRouteOptionsLayout();
		RecalcSummaryRoadLayout();
		RecalcLeftBar();

		m_parentLayout.requestLayout();
	}
	
	/**
	 * Sets the button background, icon and label; the text size is read in pixels from a dimension
	 * and applied with COMPLEX_UNIT_PX so it is not scaled a second time.
	 */
	private void MakeImageButtonComponent(LinearLayout llComponent, String strComponentText, int nComponentImgRes) {
		llComponent.setBackgroundColor(Color.TRANSPARENT);
		llComponent.setBackgroundResource(R.drawable.map_btn_route_result_bottom_btn_bg);

		ImageView ivIcon = (ImageView) llComponent.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) llComponent.findViewById(R.id.tvText);

		ivIcon.setImageResource(nComponentImgRes);

		tvText.setText(strComponentText);
		tvText.setTypeface(MapUIDrawer.GetDefaultFont());
		tvText.setTextSize(
			TypedValue.COMPLEX_UNIT_PX,
			m_parentActivity.getResources().getDimensionPixelSize(R.dimen.route_result_bottom_btn_text_size)
		);
	}

	/**
	 * Every click first sends MAIN_MSG_SET_GUIDE_TIMER_INIT. The zoom bar closes for any view
	 * other than zoom in, zoom out and the level button. Left-bar views are then matched by
	 * identity, cards by ID through ROUTE_OPTION_LAYOUT_ID, and bottom-bar views by identity in a
	 * second chain.
	 */
	@Override
	public void onClick(View v) {
		boolean bIs3Over = false;

		int nViewID = v.getId();
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
		UIActivity.SendNaviMessage(msg);
		
		// close zoom in/out bar except in main zoom in/out button
		if (nViewID != m_imgBtnRouteResultZoomIn.getId() &&
			nViewID != m_imgBtnRouteResultZoomOut.getId() &&
			nViewID != m_imgBtnRouteResultLevel.getId()) {
			CloseZoomInOutBar();
		}
		
		if (m_imgBtnRouteResultZoomIn == v) {
			onClickRouteResultZoomIn();
		} else if (m_imgBtnRouteResultZoomOut == v) {
			onClickRouteResultZoomOut();
		} else if (m_imgBtnRouteResultLevel == v) {
			onCilckRouteResultLevel();
		} else if (m_imgBtnRouteResultTakePerson == v) {
			// The new passenger state is the inverse of the button's current selection; it is
			// shown, written to the config and announced, and the card costs are then recomputed
			// with it.
			if (m_imgBtnRouteResultTakePerson.isSelected()) {
				bIs3Over = false;
			} else {
				bIs3Over = true;
			}
			setPerson3Over(IsDiscountForCarType(), bIs3Over);
			sendConfigPerson3Over(bIs3Over);
			updateRouteOptionInfo();
		} else if (m_imgBtnRouteResultSummaryRoad == v) {
			onClickRouteResultSummaryRoad();
		} else if (nViewID == ROUTE_OPTION_LAYOUT_ID[0]) {
			onClickRouteResultOption1();
		} else if (nViewID == ROUTE_OPTION_LAYOUT_ID[1]) {
			onClickRouteResultOption2();
		} else if (nViewID == ROUTE_OPTION_LAYOUT_ID[2]) {
			onClickRouteResultOption3();
		} else if (nViewID == ROUTE_OPTION_LAYOUT_ID[3]) {
			onClickRouteResultOption4();
		}

		if (m_llBtnExploreOptionChange == v) {
			onClickRouteResultOptionChange();
		} else if (m_llBtnRouteSummary == v) {
			onClickRouteResultRouteSummary();
		} else if (m_llBtnSimulateDrive == v) {
			onClickRouteResultSimulDrive();
		} else if (m_llBtnStartDriving == v) {
			onClickRouteResultDriveStart();
		}
	}

	/**
	 * Display levels run 1 to 14. Below 14 the next level is requested from the display module, so
	 * level 13 sends 14; the level type is 4 while the status is ROUTERESULT_UI_UPDATE, else 3.
	 * The level image follows later through MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE, and the hide
	 * timer restarts even at the top level.
	 */
	private void onClickRouteResultZoomIn() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
		UIActivity.SendNaviMessage(msg);
		
		int nLevel = m_parentActivity.GetCurDPLevel();
		if (nLevel < 14) {
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			int nDPLevelType = 3;
			if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE) {
				nDPLevelType = 4;
			}
			NaviMessage msg1 = new NaviMessage();
			msg1.setReqModule(NaviMessage.MSG_DISPLAY);
			msg1.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg1.setMsgVal1(++nLevel);
			msg1.setMsgVal2(1);
			msg1.setMsgVal3(nDPLevelType);
			msg1.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg1);
		}
		StartZooInOutTimer();
	}
	
	/**
	 * Mirror of zoom in: above level 1 the previous level is requested, so level 2 sends 1, and
	 * the hide timer restarts either way.
	 */
	private void onClickRouteResultZoomOut() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_INIT);
		UIActivity.SendNaviMessage(msg);

		int nLevel = m_parentActivity.GetCurDPLevel();
		if (nLevel > 1) {
			NaviStatus curNaviState = m_parentActivity.GetNaviStatus();
			int nDPLevelType = 3;
			if (curNaviState == NaviStatus.ROUTERESULT_UI_UPDATE) {
				nDPLevelType = 4;
			}
			NaviMessage msg1 = new NaviMessage();
			msg1.setReqModule(NaviMessage.MSG_DISPLAY);
			msg1.setMsgType(NaviMsgType.DP_MSG_LEVEL_CHANGE);
			msg1.setMsgVal1(--nLevel);
			msg1.setMsgVal2(1);
			msg1.setMsgVal3(nDPLevelType);
			msg1.setMsgVal4(1);
			UIActivity.SendNaviMessage(msg1);
		}
		
		StartZooInOutTimer();
	}

	/**
	 * Toggles the zoom bar; showing it starts the hide countdown. onClick does not close the bar
	 * for this button, so the toggle sees the real visibility.
	 */
	private void onCilckRouteResultLevel() {
		if ((m_llRouteResultZoomInOut.getVisibility() ==  View.INVISIBLE) || (m_llRouteResultZoomInOut.getVisibility() ==  View.GONE)) {
			m_llRouteResultZoomInOut.setVisibility(View.VISIBLE);
			StartZooInOutTimer();
			m_llRouteResultZoomInOut.requestLayout();
		} else {
			m_llRouteResultZoomInOut.setVisibility(View.INVISIBLE);
			CloseZoomInOutBar();
		}
	}

	/**
	 * Acts only when major-road data exists; panel visibility and toggle state flip together and
	 * the left bar's rules are reapplied.
	 */
	private void onClickRouteResultSummaryRoad() {
		if (m_arrSummaryRoadData != null && m_arrSummaryRoadData.size() > 0 ) {
			if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
				m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
			} else {
				m_rlSurmmaryRoadRoot.setVisibility(View.VISIBLE);
			}
			RecalcLeftBar();
			setSummaryRoad(!m_bIsShowSummaryRoad);
		} 
	}

	/**
	 * Saves the current selection for a possible cancel. An unrouted card writes its index to
	 * RouteTblMgr, pauses the guide timer and tells the activity, with true, that the change came
	 * from a card. A routed card is selected, the table index follows it in normal mode, and avoid
	 * status is cleared because index 0 is the original route in both modes.
	 */
	private void onClickRouteResultOption1() {
		m_nPrevSelRouteOption = m_nCurSelRouteOption;
		if (!m_arrOptionViews[0].m_bIsRouted) {
			RouteTblMgr.getInstance().SetSelectIndex(0);
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
			UIActivity.SendNaviMessage(msg);
			m_parentActivity.SetRouteOptionChangedByRouteResult(true);
		} else {
			SelectOption(0);
			if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				RouteTblMgr.getInstance().SetSelectIndex(0);
			}
			RouteTblMgr.getInstance().SetAvoidStatus(false);
		}
	}
	
	/**
	 * Same flow as index 0, except that in avoid-plan mode index 1 is the avoid route, so
	 * selecting it turns RouteTblMgr's avoid status on and leaves the table index unchanged.
	 */
	private void  onClickRouteResultOption2() {
		m_nPrevSelRouteOption = m_nCurSelRouteOption;
		if (!m_arrOptionViews[1].m_bIsRouted) {
			RouteTblMgr.getInstance().SetSelectIndex(1);
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
			UIActivity.SendNaviMessage(msg);
			m_parentActivity.SetRouteOptionChangedByRouteResult(true);
		} else {
			SelectOption(1);
			if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				RouteTblMgr.getInstance().SetSelectIndex(1);
				RouteTblMgr.getInstance().SetAvoidStatus(false);
			} else { 
				RouteTblMgr.getInstance().SetAvoidStatus(true);
			}
		}
	}
	
	/**
	 * Same flow as index 0; indices 2 and 3 are shown only in normal mode, where the table index
	 * follows the selection and avoid status is cleared.
	 */
	private void onClickRouteResultOption3() {
		m_nPrevSelRouteOption = m_nCurSelRouteOption;
		if (!m_arrOptionViews[2].m_bIsRouted) {
			RouteTblMgr.getInstance().SetSelectIndex(2);
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
			UIActivity.SendNaviMessage(msg);
			m_parentActivity.SetRouteOptionChangedByRouteResult(true);
		} else {
			SelectOption(2);
			if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				RouteTblMgr.getInstance().SetSelectIndex(2);
			}
			RouteTblMgr.getInstance().SetAvoidStatus(false);
		}
	}
	
	/**
	 * Same flow as index 2, for the fourth card.
	 */
	private void onClickRouteResultOption4() {
		m_nPrevSelRouteOption = m_nCurSelRouteOption;
		if (!m_arrOptionViews[3].m_bIsRouted) {
			RouteTblMgr.getInstance().SetSelectIndex(3);
			NaviMessage msg = new NaviMessage();
			msg.setReqModule(NaviMessage.MSG_MAIN);
			msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
			UIActivity.SendNaviMessage(msg);
			m_parentActivity.SetRouteOptionChangedByRouteResult(true);
		} else {
			SelectOption(3);
			if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				RouteTblMgr.getInstance().SetSelectIndex(3);
			}
			RouteTblMgr.getInstance().SetAvoidStatus(false);
		}
	}

	/**
	 * Starts an option change from the bottom bar: the guide timer pauses and the activity is
	 * told, with false, that the change did not come from clicking a card.
	 */
	private void onClickRouteResultOptionChange() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
		UIActivity.SendNaviMessage(msg);
		m_parentActivity.SetRouteOptionChangedByRouteResult(false);
	}
	
	/**
	 * Pauses the guide timer and opens ActyRouteSummary with request code 1003, passing the main
	 * and sub bundles returned for RouteTblMgr's selected index as elements 0 and 1.
	 */
	private void onClickRouteResultRouteSummary() {
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_MAIN);
		msg.setMsgType(NaviMsgType.MAIN_MSG_SET_GUIDE_TIMER_PAUSE);
		UIActivity.SendNaviMessage(msg);
	    // 경로요약 화면 띄우기
	    Intent intent = new Intent(m_parentActivity.getApplicationContext(), ActyRouteSummary.class);
	    intent.putExtra("TitleType", 1);

	    // 요약 데이터를 가져와서 번들로 넘긴다.
	    Bundle [] smrBundle = NaviRouteSummaryInfo.getInstance().GetRouteSmrData(RouteTblMgr.getInstance().GetSelectIndex());
	    Bundle bunMain = smrBundle[0];
	    Bundle bunSub = smrBundle[1];
	    intent.putExtra("sumMain", bunMain);
	    intent.putExtra("sumSub", bunSub);
	    m_parentActivity.startActivityForResult(intent, 1003);
	}
	
	/**
	 * In avoid-plan mode with index 1, the avoid route, selected, RouteTblMgr swaps it in for the
	 * original before simulation starts. The summary panel closes, its toggle turns off, and the
	 * start message carries SIMUL_DRIVE_CALL_FROM_ROUTE_RESULT as its origin.
	 */
	private void onClickRouteResultSimulDrive() {
		if ( (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN 
				|| m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN ) && 
			m_nCurSelRouteOption == 1) {
			RouteTblMgr.getInstance().ReplaceAvoidToOrigin();
		}
		
		if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
			m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
		}
		setSummaryRoad(false);

		NaviMessage msgSimulStart = new NaviMessage();
		msgSimulStart.setReqModule(NaviMessage.MSG_MMC);
		msgSimulStart.setMsgType(NaviMsgType.MMC_MSG_SIMULATE_DRIVE_START);
		msgSimulStart.setMsgVal1(DefRouteResultLayout.SIMUL_DRIVE_CALL_FROM_ROUTE_RESULT);
		UIActivity.SendNaviMessage(msgSimulStart);
	}
	
	/**
	 * Same avoid-route swap and summary close as simulation, then guidance starts through the
	 * guidance module.
	 */
	private void onClickRouteResultDriveStart() {
		if ( (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN 
				|| m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN ) && 
			m_nCurSelRouteOption == 1) {
			RouteTblMgr.getInstance().ReplaceAvoidToOrigin();
		}
		
		if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
			m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
		}
		setSummaryRoad(false);
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_GUIDANCE);
		msg.setMsgType(NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE);
		UIActivity.SendNaviMessage(msg);
	}
	
	/**
	 * Maps a level from 1 to 14 to its image; any other value sets resource 0. Level 1 disables
	 * zoom out, 14 disables zoom in, and a level between re-enables both, matching the bounds the
	 * zoom click handlers check.
	 */
	public void SetMapLevelBtn(int nLevel) {
		int nResID = 0;
		switch (nLevel) {
			case 1: nResID = R.drawable.map_btn_lv01; break;
			case 2: nResID = R.drawable.map_btn_lv02; break;
			case 3: nResID = R.drawable.map_btn_lv03; break;
			case 4: nResID = R.drawable.map_btn_lv04; break;
			case 5: nResID = R.drawable.map_btn_lv05; break;
			case 6: nResID = R.drawable.map_btn_lv06; break;
			case 7: nResID = R.drawable.map_btn_lv07; break;
			case 8: nResID = R.drawable.map_btn_lv08; break;
			case 9: nResID = R.drawable.map_btn_lv09; break;
			case 10: nResID = R.drawable.map_btn_lv10; break;
			case 11: nResID = R.drawable.map_btn_lv11; break;
			case 12: nResID = R.drawable.map_btn_lv12; break;
			case 13: nResID = R.drawable.map_btn_lv13; break;
			case 14: nResID =R.drawable.map_btn_lv14; break;
			default: nResID = 0; break;
		}

		m_imgBtnRouteResultLevel.setImageResource(nResID);
		
		// Disable Zoom in/out button when touch min/max level
		if (nLevel == 1) {
			if (m_imgBtnRouteResultZoomOut.isEnabled()) {
				m_imgBtnRouteResultZoomOut.setEnabled(false);
			}
		} else if (nLevel == 14) {
			if (m_imgBtnRouteResultZoomIn.isEnabled()) {
				m_imgBtnRouteResultZoomIn.setEnabled(false);
			}
		} else {
			if (!m_imgBtnRouteResultZoomIn.isEnabled()) {
				m_imgBtnRouteResultZoomIn.setEnabled(true);
			}
			if (!m_imgBtnRouteResultZoomOut.isEnabled()) {
				m_imgBtnRouteResultZoomOut.setEnabled(true);
			}
		}
	}

	/**
	 * Handles every queued layout message. The return is true for each handled or unknown code;
	 * only a selection index outside 0 to 3 returns false, and bFlag carries the car-type discount
	 * flag in the passenger case.
	 */
	protected boolean ProcMsgHandler(Message msg) {
		boolean bFlag = false;
		
		switch (msg.what) {
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_LEVEL_CHANGE:
			SetMapLevelBtn(msg.arg1);
			break;
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROTATE:
			RotateLayout();
			break;
		// 경로계산 옵션을 적용부분(현재 통행료 부분)
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_PERSON_3OVER:
			bFlag = IsDiscountForCarType();
			setPerson3Over(bFlag, msg.arg1==1? true : false);
			sendConfigPerson3Over(m_imgBtnRouteResultTakePerson.isSelected());
			updateRouteOptionInfo();
			break;
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_SHOW_SUMMRAY_ROAD:
			setSummaryRoad(msg.arg1 == 1? true : false);
			break;
		// Carries one searched card in its data bundle. The passenger button is resynced from
		// config first so the shown costs match it, and the bundle is cleared after reading.
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO:
			setPerson3Over(IsDiscountForCarType(), IsPerson3Over());
			Bundle bOpData = msg.getData();
			setRouteOptionInfo(bOpData.getInt("ROUTE_RESULT_OPTION_INDEX"),
								bOpData.getString("ROUTE_RESULT_OPTION_NAME"),
								bOpData.getString("ROUTE_RESULT_OPTION_NAME_ENG"),
								bOpData.getInt("ROUTE_RESULT_DISTANCE"),
								bOpData.getInt("ROUTE_RESULT_TIME"),
								bOpData.getInt("ROUTE_RESULT_COST"),
								bOpData.getBoolean("ROUTE_RESULT_DISCOUNT"),
								bOpData.getInt("ROUTE_RESULT_CALL_TYPE"));
			bOpData.clear();
			break;
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_INFO_CLEAR:
			// 경로 옵션 초기화
			setRouteOptionInfoClear(0);
			setRouteOptionInfoClear(1);
			setRouteOptionInfoClear(2);
			setRouteOptionInfoClear(3);
			
			// After the texts and routed flags are cleared, every card returns to its empty look:
			// deselected, plus icon shown, name and info hidden; the mode goes back to -1 until
			// the next start message.
			for (int i = 0; i < ROUTE_OPTION_LAYOUT_ID.length; i++) {
				m_arrOptionViews[i].m_rlRouteOption.setSelected(false);
				m_arrOptionViews[i].m_ivOptionPlusIcon.setVisibility(View.VISIBLE);
				m_arrOptionViews[i].m_llRoutePlanOptionNameContainer.setVisibility(View.INVISIBLE);
				m_arrOptionViews[i].m_llRoutePlanInfoContainer.setVisibility(View.INVISIBLE);
			}
			
			m_nCurRouteResultType = -1;
			// 경로 요약 초기화
			if (m_rlSurmmaryRoadRoot.getVisibility() == View.VISIBLE) {
				m_rlSurmmaryRoadRoot.setVisibility(View.INVISIBLE);
			}
			setSummaryRoad(false);

			
			break;
		// An index outside 0 to 3 returns false. Inside it the card is selected and RouteTblMgr
		// follows the card-click rules: normal mode sets the table index, avoid-plan mode turns
		// avoid status on only for index 1.
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_SELECT:
			if (msg.arg1 >= 0 && msg.arg1 <= 3) {
				SelectOption(msg.arg1);
				if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
					RouteTblMgr.getInstance().SetSelectIndex(msg.arg1);
					RouteTblMgr.getInstance().SetAvoidStatus(false);
				} else { 
					RouteTblMgr.getInstance().SetAvoidStatus(msg.arg1 == 1);
				}
			} else {
				return bFlag;
			}
			break;
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_ROUTE_OPTION_CHANGE_CANCEL:
			RecoverRouteSelIdx();
			break;
		// arg1 carries the search type; the four bottom buttons stay disabled while the search
		// runs.
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_START:
			StartRoutePlan(msg.arg1);
			m_llBtnStartDriving.setEnabled(false);
			m_llBtnSimulateDrive.setEnabled(false);
			m_llBtnRouteSummary.setEnabled(false);
			m_llBtnExploreOptionChange.setEnabled(false);
			break;
		// arg2 goes to FinishRoutePlan and arg1 chooses what to re-enable: 0 enables all four
		// buttons, 1 or 2 only guidance start, and any other value leaves all four disabled.
		case DefRouteResultLayout.MSG_LAYOUT_ROUTE_RESULT_FINISH:
			FinishRoutePlan(msg.arg2);
			if (msg.arg1 == 0) {
				m_llBtnStartDriving.setEnabled(true);
				m_llBtnSimulateDrive.setEnabled(true);
				m_llBtnRouteSummary.setEnabled(true);
				m_llBtnExploreOptionChange.setEnabled(true);
			} else if (msg.arg1 == 1 || msg.arg1 == 2) {
				m_llBtnStartDriving.setEnabled(true);
			}
			break;
		default:
			break;
		}
	
		return true;
	}
	
	/**
	 * Deselects every other card, then selects nSelIdx if it fits the mode: 0 to 3 in normal mode,
	 * 0 or 1 in avoid-plan mode, else false is returned. With no known mode nothing is selected,
	 * yet true is returned. The index is stored before setSummaryRoadData because the panel title
	 * color depends on it.
	 */
	private boolean SelectOption(int nSelIdx) {
		boolean bResult = false;
		
		for (int i = 0; i < ROUTE_OPTION_LAYOUT_ID.length; i++) {
			if (nSelIdx != i) {
				m_arrOptionViews[i].m_rlRouteOption.setSelected(false);
			}
		}
		
		if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
			if (nSelIdx < 0 || nSelIdx > 3) {
				return bResult; 
			}
			m_nCurSelRouteOption = nSelIdx;

			m_arrOptionViews[nSelIdx].m_rlRouteOption.setSelected(true);
			m_arrOptionViews[nSelIdx].m_ivOptionPlusIcon.setVisibility(View.INVISIBLE);
			m_arrOptionViews[nSelIdx].m_llRoutePlanOptionNameContainer.setVisibility(View.VISIBLE);
			m_arrOptionViews[nSelIdx].m_llRoutePlanInfoContainer.setVisibility(View.VISIBLE);

			//경로 그리기
			SetDPRouteLine(nSelIdx);
			// The card's tag holds the English option name set by setRouteOptionInfo and keys the
			// major-road lookup.
			String strRouteOption = 
				(String)m_arrOptionViews[nSelIdx].m_rlRouteOption.getTag();
			setSummaryRoadData(m_parentActivity.GetRouteMajorRoadData(strRouteOption));
		} else if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN) {
			if (nSelIdx < 0 || nSelIdx > 1) {
				return bResult;
			}
			m_nCurSelRouteOption = nSelIdx;

			m_arrOptionViews[nSelIdx].m_rlRouteOption.setSelected(true);
			
			//회피 경로 그리기
			// Draw avoid route
			if (nSelIdx == 0) {
				SetDPAvoidRouteLine(1);
				String strRouteOption = (String)m_arrOptionViews[0].m_rlRouteOption.getTag();
				setSummaryRoadData(m_parentActivity.GetRouteMajorRoadData(strRouteOption));
			} else if (nSelIdx == 1) {
				SetDPAvoidRouteLine(0);
				setSummaryRoadData(m_parentActivity.GetAvoidRouteMajorRoadData());
			}
			m_arrOptionViews[nSelIdx].m_ivOptionPlusIcon.setVisibility(View.INVISIBLE);
			m_arrOptionViews[nSelIdx].m_llRoutePlanOptionNameContainer.setVisibility(View.VISIBLE);
			m_arrOptionViews[nSelIdx].m_llRoutePlanInfoContainer.setVisibility(View.VISIBLE);
		}
		
		return true;
	}
	
	private boolean IsPerson3Over() {
		// true : 3명이상 탑승, false : 3명이하 탑승
		ConfigData cfgData = NaviDataController.getConfig("PRICE_FELLOW_COUNT");
		// Any nonzero config value counts as three or more passengers.
		return (cfgData.value == 0)?false:true;
	}
	
	private void sendConfigPerson3Over(boolean bIs3Over) {
		// Writes 1 or 0 into the config object, then asks the environment module to recompute all
		// prices with a value of 1.
		ConfigData cfgData = NaviDataController.getConfig("PRICE_FELLOW_COUNT");
		if (bIs3Over) {
			cfgData.value = 1;
		} else { 
			cfgData.value = 0;
		}
		
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(NaviMessage.MSG_ENV_CONFIG);
		msg.setMsgType(NaviMsgType.ENV_MSG_CHANGE_PRICE_ALL);
		msg.setMsgVal1(1);
		UIActivity.SendNaviMessage(msg);
	}
	
	// 차량 종류별로 할인 허용 가능한지 여부 판단(0, 1, 10 의 경우만 할인이 적용됨)
	private boolean IsDiscountForCarType() {
		
		// The result goes to setPerson3Over, where it only enables or disables the passenger
		// button.
		ConfigData cfgData = NaviDataController.getConfig("CAR_TYPE");
		
		return (cfgData.value == 0 || 
				 cfgData.value == 1 ||
				 cfgData.value == 10);
	}
	

	/**
	 * Enable state and selection are set independently, each only when it differs, so a disabled
	 * button can still show as selected.
	 */
	private void setPerson3Over(boolean bIsDiscountForCarType, boolean bIs3Over) {
		if (bIsDiscountForCarType) {
			if (!m_imgBtnRouteResultTakePerson.isEnabled()) {
				m_imgBtnRouteResultTakePerson.setEnabled(true);
			}
		} else {
			if (m_imgBtnRouteResultTakePerson.isEnabled()) {
				m_imgBtnRouteResultTakePerson.setEnabled(false);
			}
		}
		if (bIs3Over) {
			if (!m_imgBtnRouteResultTakePerson.isSelected()) {
				m_imgBtnRouteResultTakePerson.setSelected(true);
			}
		} else {
			if (m_imgBtnRouteResultTakePerson.isSelected()) {
				m_imgBtnRouteResultTakePerson.setSelected(false);
			}
		}
	}
	
	private void setSummaryRoad(boolean bIsShowSummaryRoad) {
		m_bIsShowSummaryRoad = bIsShowSummaryRoad;
		if (bIsShowSummaryRoad) {
			m_imgBtnRouteResultSummaryRoad.setImageResource(R.drawable.map_btn_route_result_summary_road_on);
		} else {
			m_imgBtnRouteResultSummaryRoad.setImageResource(R.drawable.map_btn_route_result_summary_road_off);
		}
		m_imgBtnRouteResultSummaryRoad.forceLayout();
	}
	
	/**
	 * Fills card nIndex from one search result; indices outside 0 to 3 are ignored. nCallType
	 * picks the palette: normal mode restores each card's own colors and shows both rows,
	 * avoid-plan mode swaps the colors of cards 0 and 1 and hides the second row. The closing
	 * selection uses m_nCurRouteResultType, so the start message must already have set the mode.
	 */
	private void setRouteOptionInfo(int nIndex, String strOptionName, String strOptionNameEng,
			int nDist, int nTime, int nCost, boolean bDC, int nCallType) {
		int nViewIdx = nIndex;
		if (nViewIdx >= 0 && nViewIdx <= 3) {
			// 경로탐색 타입을 구분함(일반경로는 4개, 회피경로는 2개)
			if (nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				LinearLayout llOption12 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption12);
				LinearLayout llOption34 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption34);
				m_arrOptionViews[0].m_rlRouteOption.setBackgroundResource(R.drawable.map_btn_route_result_option_bg_01);
				m_arrOptionViews[1].m_rlRouteOption.setBackgroundResource(R.drawable.map_btn_route_result_option_bg_02);
				m_arrOptionViews[0].m_ivOptionPlusIcon.setBackgroundResource(R.drawable.map_btn_route_result_option_01_plus);
				m_arrOptionViews[1].m_ivOptionPlusIcon.setBackgroundResource(R.drawable.map_btn_route_result_option_02_plus);
				try {
					XmlResourceParser xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_name_01);
					ColorStateList cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[0].m_tvOptionName.setTextColor(cl);
			
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_dist_01);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[0].m_tvOptionDistText.setTextColor(cl);
					
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_name_02);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[1].m_tvOptionName.setTextColor(cl);
			
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_dist_02);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[1].m_tvOptionDistText.setTextColor(cl);
				} catch (XmlPullParserException | IOException e) {
				}
				
				// Normal results can fill all four cards, so both rows are shown.
				if (llOption12.getVisibility() != View.VISIBLE) {
					llOption12.setVisibility(View.VISIBLE);
				}
				if (llOption34.getVisibility() != View.VISIBLE) {
					llOption34.setVisibility(View.VISIBLE);
				}
			} else if (nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || 
						nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN ) { 
				LinearLayout llOption12 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption12);
				LinearLayout llOption34 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption34);
				m_arrOptionViews[0].m_rlRouteOption.setBackgroundResource(R.drawable.map_btn_route_result_option_bg_02);
				m_arrOptionViews[1].m_rlRouteOption.setBackgroundResource(R.drawable.map_btn_route_result_option_bg_01);
				m_arrOptionViews[0].m_ivOptionPlusIcon.setBackgroundResource(R.drawable.map_btn_route_result_option_02_plus);
				m_arrOptionViews[1].m_ivOptionPlusIcon.setBackgroundResource(R.drawable.map_btn_route_result_option_01_plus);
				try {
					XmlResourceParser xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_name_avoid_01);
					ColorStateList cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[0].m_tvOptionName.setTextColor(cl);
			
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_dist_avoid_01);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[0].m_tvOptionDistText.setTextColor(cl);
					
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_name_avoid_02);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[1].m_tvOptionName.setTextColor(cl);
			
					xpp = m_parentActivity.getResources().getXml(R.drawable.map_btn_route_result_option_text_color_dist_avoid_02);
					cl = ColorStateList.createFromXml(m_parentActivity.getResources(), xpp);
					m_arrOptionViews[1].m_tvOptionDistText.setTextColor(cl);
				} catch (XmlPullParserException | IOException e) {
				}
				// Avoid-plan results fill only cards 0 and 1, so the second row is removed with
				// GONE rather than kept as empty space.
				if (llOption12.getVisibility() != View.VISIBLE) {
					llOption12.setVisibility(View.VISIBLE);
				}
				if (llOption34.getVisibility() == View.VISIBLE) {
					llOption34.setVisibility(View.GONE);
				}
			}
			
			// Any exception in formatting or selection is swallowed; a null name, for instance,
			// throws at indexOf, leaving the card without text and not marked routed.
			try {
				TextView tvOptionName = m_arrOptionViews[nViewIdx].m_tvOptionName;
				TextView tvDist = m_arrOptionViews[nViewIdx].m_tvOptionDistText;
				TextView tvTime = m_arrOptionViews[nViewIdx].m_tvOptionTimeText;
				TextView tvCost = m_arrOptionViews[nViewIdx].m_tvOptionCostText;
				
				DecimalFormat df = new DecimalFormat("#,###");
				
				int nStartIdx = strOptionName.indexOf("(");
				String strOptName = null;
				// A name with parentheses breaks before every "(", so "A(B)" shows "A" with "(B)"
				// on the next line.
				if (nStartIdx >= 0) {
					strOptName = strOptionName.replace("(", "\n(");
				} else {
					strOptName = String.format("%s", strOptionName);
				}
				// Distance in meters is shown as kilometers with one decimal, so 12340 gives
				// "12.3km", with the decimal sign of the default locale. Time in seconds is shown
				// as hours and minutes with seconds dropped: 5430 gives 90 minutes, "01:30".
				float fDist = (float)nDist/(float)1000;
				int nHour = (nTime/60)/60;
				int nMinute = (nTime/60)%60;
				 String strTime = String.format("%02d:%02d", nHour, nMinute);
				// Cost is grouped in thousands, so 12500 gives "12,500", with the discount mark
				// appended when bDC is set.
				String strCost = df.format(nCost);
				
				if (bDC) {
					strCost += "[할인]";
				}
				tvOptionName.setText(strOptName);
				tvDist.setText(String.format("%.1fkm", fDist));
				tvTime.setText(strTime);
				tvCost.setText(strCost);	
				
				// The English option name stored as the tag is the key SelectOption later passes
				// to GetRouteMajorRoadData.
				m_arrOptionViews[nViewIdx].m_rlRouteOption.setTag(strOptionNameEng);
				m_arrOptionViews[nViewIdx].m_bIsRouted = true;
				
				// Select Summary road
				if (nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
					// 일반 경로의 주요도로 타입을 생성한다.
					setSummaryRoadData(m_parentActivity.GetRouteMajorRoadData(strOptionNameEng));
				} else if (nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || 
						nCallType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN ) {
					// In avoid-plan mode index 0 loads the original route's major roads by name,
					// index 1 the avoid route's.
					if (nIndex == 0) {
						setSummaryRoadData(m_parentActivity.GetRouteMajorRoadData(strOptionNameEng));
					} else if (nIndex == 1) {
						setSummaryRoadData(m_parentActivity.GetAvoidRouteMajorRoadData());
					}
				}
				
				/** 경로가 탐색되면 선택화 시킨다. */
				SelectOption(nViewIdx);
			} catch (Exception ex) {
			}
		}
	}
	
	// 옵션별로 통행료를 다시 업데이트된 정보로 가져옴.
	private void updateRouteOptionInfo() {
		// Refreshes only the cost text of routed cards: four in normal mode, two in avoid-plan
		// mode, none without a mode. For card i, summary object i names the search option whose
		// route table NaviTollinfoMgr recomputes, and the text is formatted as in
		// setRouteOptionInfo.
		int nCount = 0;
		if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
			nCount = 4;
		} else if (m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || m_nCurRouteResultType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN ) {
			nCount = 2;
		}
		
		// One-element array used as an out parameter: GetTotalPay hands back the discount flag in
		// bDC[0], read right after each call.
		boolean[] bDC = new boolean[1];
		
		for (int i = 0; i < nCount; i++) {
			if (m_arrOptionViews[i].m_bIsRouted) {
				// 통행료 계산 부분
				String strRouteOpt = NaviRouteSummaryInfo.getInstance().getSmrAndMajorObj(i).getSearchOpt();
				NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(strRouteOpt));
				int nCost = NaviTollinfoMgr.GetInstance().GetTotalPay(bDC);
				
				try {
					TextView tvCost = m_arrOptionViews[i].m_tvOptionCostText;
					DecimalFormat df = new DecimalFormat("#,###");
					String strCost = df.format(nCost);
					if (bDC[0]) {
						strCost += "[할인]";
					}
					tvCost.setText(strCost);	
				} catch (Exception ex) {
				}
			}
		}
	}
	
	/**
	 * Blanks the texts, tag and routed flag of one card; visibility and selection are left to the
	 * caller.
	 */
	private void setRouteOptionInfoClear(int nIndex) {
		int nViewIdx = nIndex;
		if (nViewIdx >= 0 && nViewIdx <= 3) {
			TextView tvOptionName = m_arrOptionViews[nViewIdx].m_tvOptionName;
			TextView tvDist = m_arrOptionViews[nViewIdx].m_tvOptionDistText;
			TextView tvTime = m_arrOptionViews[nViewIdx].m_tvOptionTimeText;
			TextView tvCost = m_arrOptionViews[nViewIdx].m_tvOptionCostText;
			if (tvOptionName != null) {
				tvOptionName.setText("");
			}
			if (tvDist != null) {
				tvDist.setText("");
			}
			if (tvTime != null) {
				tvTime.setText("");
			}
			if (tvCost != null) {
				tvCost.setText("");
			}
			m_arrOptionViews[nViewIdx].m_rlRouteOption.setTag(null);
			m_arrOptionViews[nViewIdx].m_bIsRouted = false;
		}
	}
	
	private void RecalcRouteOptionsLayout() {
		// Only landscape and portrait are handled; any other orientation value leaves every rule
		// unchanged. Row containers are set before their cards.
		int nOrientaton = m_parentActivity.getResources().getConfiguration().orientation;
		
		if (nOrientaton == Configuration.ORIENTATION_LANDSCAPE) {
			// routeOption 12
			RecalcRouteOption12Container(Configuration.ORIENTATION_LANDSCAPE);
			RecalcRouteOption12(Configuration.ORIENTATION_LANDSCAPE);
			// routeOption 34
			RecalcRouteOption34Container(Configuration.ORIENTATION_LANDSCAPE);
			RecalcRouteOption34(Configuration.ORIENTATION_LANDSCAPE);
		} else if (nOrientaton == Configuration.ORIENTATION_PORTRAIT) {
			// routeOption 12
			RecalcRouteOption12Container(Configuration.ORIENTATION_PORTRAIT);
			RecalcRouteOption12(Configuration.ORIENTATION_PORTRAIT);
			// routeOption 34
			RecalcRouteOption34Container(Configuration.ORIENTATION_PORTRAIT);
			RecalcRouteOption34(Configuration.ORIENTATION_PORTRAIT);
		}
	}
	
	/**
	 * Landscape stacks cards 0 and 1 vertically at the top right; portrait puts them side by side
	 * across the top. getRules returns the params' own array, so writing it edits the params in
	 * place, and setLayoutParams then requests the relayout. A nonzero value turns an alignment on
	 * and 0 turns it off.
	 */
	private void RecalcRouteOption12Container(int orientationLandscape) {
		if (orientationLandscape == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout llOpt12 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption12);
			llOpt12.setOrientation(LinearLayout.VERTICAL);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)llOpt12.getLayoutParams();
			int[] arrLp = rlp.getRules();
			rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			if (arrLp[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_TOP] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_TOP] = 1;
			}
			llOpt12.setLayoutParams(rlp);
		} else if (orientationLandscape == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout llOpt12 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption12);
			llOpt12.setOrientation(LinearLayout.HORIZONTAL);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)llOpt12.getLayoutParams();
			int[] arrLp = rlp.getRules();
			rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			if (arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_LEFT] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_LEFT] = 1;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_TOP] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_TOP] = 1;
			}
			llOpt12.setLayoutParams(rlp);
		}
	}
	
	/**
	 * The second pair sits below the first in both orientations: a right-aligned column in
	 * landscape, which gives one column of four cards, and a full-width row from the left in
	 * portrait.
	 */
	private void RecalcRouteOption34Container(int orientationLandscape) {
		if (orientationLandscape == Configuration.ORIENTATION_LANDSCAPE) {
			LinearLayout llOpt34 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption34);
			llOpt34.setOrientation(LinearLayout.VERTICAL);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)llOpt34.getLayoutParams();
			int[] arrLp = rlp.getRules();
			rlp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
			if (arrLp[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_TOP] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
			}
			if (arrLp[RelativeLayout.BELOW] != R.id.llOption12) {
				arrLp[RelativeLayout.BELOW] = R.id.llOption12;
			}
			llOpt34.setLayoutParams(rlp);
		} else if (orientationLandscape == Configuration.ORIENTATION_PORTRAIT) {
			LinearLayout llOpt34 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption34);
			llOpt34.setOrientation(LinearLayout.HORIZONTAL);
			
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)llOpt34.getLayoutParams();
			int[] arrLp = rlp.getRules();
			rlp.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			if (arrLp[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_TOP] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
				arrLp[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
			}
			if (arrLp[RelativeLayout.ALIGN_PARENT_LEFT] != 1) {
				arrLp[RelativeLayout.ALIGN_PARENT_LEFT] = 1;
			}
			if (arrLp[RelativeLayout.BELOW] != R.id.llOption12) {
				arrLp[RelativeLayout.BELOW] = R.id.llOption12;
			}
			llOpt34.setLayoutParams(rlp);
		}
	}

	/**
	 * Portrait gives cards 0 and 1 a weight of 1 so they share the row width evenly, and aligns
	 * their info box right; landscape sets the weight to 0 so each card keeps its own width in the
	 * column, and drops the alignment.
	 */
	private void RecalcRouteOption12(int orientationLandscape) {
		if (orientationLandscape == Configuration.ORIENTATION_LANDSCAPE) {
			boolean bIsChanged = false;
			
			for (int i = 0; i < 2; i++) {
				RelativeLayout.LayoutParams rlpOp = 
					(RelativeLayout.LayoutParams)m_arrOptionViews[i].m_llRoutePlanInfoContainer.getLayoutParams();
				int[] arrRules = rlpOp.getRules();
				if (arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
					arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
					bIsChanged = true;
				}
				if (bIsChanged) {
					m_arrOptionViews[i].m_llRoutePlanInfoContainer.setLayoutParams(rlpOp);
					bIsChanged = false;
				}
				
				LinearLayout.LayoutParams llp = 
					(LinearLayout.LayoutParams)m_arrOptionViews[i].m_rlRouteOption.getLayoutParams();
				if (llp.weight != 0.0f) {
					llp.weight = 0.0f;
					m_arrOptionViews[i].m_rlRouteOption.setLayoutParams(llp);
				}
			}
		} else if (orientationLandscape == Configuration.ORIENTATION_PORTRAIT) {
			boolean bIsChanged = false;
			
			for (int i = 0; i < 2; i++) {
				RelativeLayout.LayoutParams rlpOp = 
					(RelativeLayout.LayoutParams)m_arrOptionViews[i].m_llRoutePlanInfoContainer.getLayoutParams();
				int[] arrRules = rlpOp.getRules();
				if (arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1) {
					arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
					bIsChanged = true;
				}
				if (bIsChanged) {
					m_arrOptionViews[i].m_llRoutePlanInfoContainer.setLayoutParams(rlpOp);
					bIsChanged = false;
				}
				
				LinearLayout.LayoutParams llp = 
					(LinearLayout.LayoutParams)m_arrOptionViews[i].m_rlRouteOption.getLayoutParams();
				if (llp.weight != 1.0f) {
					llp.weight = 1.0f;
					m_arrOptionViews[i].m_rlRouteOption.setLayoutParams(llp);
				}
			}
		}
	}
	
	/**
	 * Same rules as RecalcRouteOption12, applied to cards 2 and 3.
	 */
	private void RecalcRouteOption34(int orientationLandscape) {
		if (orientationLandscape == Configuration.ORIENTATION_LANDSCAPE) {
			boolean bIsChanged = false;
			for (int i = 2; i < 4; i++) {
				RelativeLayout.LayoutParams rlpOp = 
					(RelativeLayout.LayoutParams)m_arrOptionViews[i].m_llRoutePlanInfoContainer.getLayoutParams();
				int[] arrRules = rlpOp.getRules();
				if (arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
					arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 0;
					bIsChanged = true;
				}
				if (bIsChanged) {
					m_arrOptionViews[i].m_llRoutePlanInfoContainer.setLayoutParams(rlpOp);
					bIsChanged = false;
				}
				
				LinearLayout.LayoutParams llp = 
					(LinearLayout.LayoutParams)m_arrOptionViews[i].m_rlRouteOption.getLayoutParams();
				if (llp.weight != 0.0f) {
					llp.weight = 0.0f;
					m_arrOptionViews[i].m_rlRouteOption.setLayoutParams(llp);
				}
			}
		} else if (orientationLandscape == Configuration.ORIENTATION_PORTRAIT) {
			boolean bIsChanged = false;
			
			for (int i = 2; i < 4; i++) {
				RelativeLayout.LayoutParams rlpOp = 
					(RelativeLayout.LayoutParams)m_arrOptionViews[i].m_llRoutePlanInfoContainer.getLayoutParams();
				int[] arrRules = rlpOp.getRules();
				if (arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] != 1) {
					arrRules[RelativeLayout.ALIGN_PARENT_RIGHT] = 1;
					bIsChanged = true;
				}
				if (bIsChanged) {
					m_arrOptionViews[i].m_llRoutePlanInfoContainer.setLayoutParams(rlpOp);
					bIsChanged = false;
				}
				
				LinearLayout.LayoutParams llp = 
					(LinearLayout.LayoutParams)m_arrOptionViews[i].m_rlRouteOption.getLayoutParams();
				if (llp.weight != 1.0f) {
					llp.weight = 1.0f;
					m_arrOptionViews[i].m_rlRouteOption.setLayoutParams(llp);
				}
			}
		}
	}
		
	private void RecalcSummaryRoadLayout() {
		int nOrientaton = m_parentActivity.getResources().getConfiguration().orientation;
		
		// In landscape the panel sits at the top, left of the card column, instead of below it.
		if (nOrientaton == Configuration.ORIENTATION_LANDSCAPE) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)m_rlSurmmaryRoadRoot.getLayoutParams();
			int[] arrRules = rlp.getRules();
			if (arrRules[RelativeLayout.BELOW] != 0) {
				arrRules[RelativeLayout.BELOW] = 0;
			}
			if (arrRules[RelativeLayout.ALIGN_PARENT_LEFT] != 0) {
				arrRules[RelativeLayout.ALIGN_PARENT_LEFT] = 0;
			}
			if (arrRules[RelativeLayout.ALIGN_PARENT_TOP] != 1) {
				arrRules[RelativeLayout.ALIGN_PARENT_TOP] = 1;
			}
			if (arrRules[RelativeLayout.LEFT_OF] != R.id.llOption12) {
				arrRules[RelativeLayout.LEFT_OF] = R.id.llOption12;
			}
			m_rlSurmmaryRoadRoot.setLayoutParams(rlp);
		} else if (nOrientaton == Configuration.ORIENTATION_PORTRAIT) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)m_rlSurmmaryRoadRoot.getLayoutParams();
			int[] arrRules = rlp.getRules();
			if (arrRules[RelativeLayout.ALIGN_PARENT_TOP] != 0) {
				arrRules[RelativeLayout.ALIGN_PARENT_TOP] = 0;
			}
			if (arrRules[RelativeLayout.LEFT_OF] != 0) {
				arrRules[RelativeLayout.LEFT_OF] = 0;
			}
			if (arrRules[RelativeLayout.BELOW] != R.id.llOption34) {
				arrRules[RelativeLayout.BELOW] = R.id.llOption34;
			}
			if (arrRules[RelativeLayout.ALIGN_PARENT_LEFT] != 1) {
				arrRules[RelativeLayout.ALIGN_PARENT_LEFT] = 1;
			}
			m_rlSurmmaryRoadRoot.setLayoutParams(rlp);
		}
	}
	
	/**
	 * In portrait the left bar goes below the options panel; in landscape the below rule is
	 * removed and its other rules place it.
	 */
	private void RecalcLeftBar() {
		int nOrientaton = m_parentActivity.getResources().getConfiguration().orientation;

		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)m_layoutLeftBar.getLayoutParams();
		int[] arrRules = rlp.getRules();
	
		if (nOrientaton == Configuration.ORIENTATION_LANDSCAPE) {
			if (arrRules[RelativeLayout.BELOW] != 0) {
				arrRules[RelativeLayout.BELOW] = 0; 
			}
			m_layoutLeftBar.setLayoutParams(rlp);
		} else if (nOrientaton == Configuration.ORIENTATION_PORTRAIT) {
			if (arrRules[RelativeLayout.BELOW] != R.id.layoutRoutePlanResultOptions) {
				arrRules[RelativeLayout.BELOW] = R.id.layoutRoutePlanResultOptions;
			}
			m_layoutLeftBar.setLayoutParams(rlp);
		}
	}
	
	/**
	 * Cancel then start restarts the full countdown, so each zoom or level click extends the bar's
	 * time on screen from that moment.
	 */
	private void StartZooInOutTimer() {
		m_cntDnTimerForZoomInOut.cancel();
		m_cntDnTimerForZoomInOut.start();
	}
	
	/**
	 * Only hides the bar; the timer may still finish later and call this again, which then changes
	 * nothing.
	 */
	private void CloseZoomInOutBar() {
		if (m_llRouteResultZoomInOut.getVisibility() == View.VISIBLE) {
			m_llRouteResultZoomInOut.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Tells the display module which normal route line to highlight, by card index.
	 */
	private void SetDPRouteLine(int nIndex) {
		NaviMessage msgRouteLineSec = new NaviMessage();
		msgRouteLineSec.setReqModule(NaviMessage.MSG_DISPLAY);
		msgRouteLineSec.setMsgType(NaviMsgType.DP_MSG_ROUTE_LINE_SELECTION);
		msgRouteLineSec.setMsgVal1(nIndex);
		UIActivity.SendNaviMessage(msgRouteLineSec);
	}
	
	/**
	 * Same for avoid-plan lines; SelectOption passes their index reversed relative to the cards.
	 */
	private void SetDPAvoidRouteLine(int nIndex) {
		NaviMessage msgAvoidRouteLineSel = new NaviMessage();
		msgAvoidRouteLineSel.setReqModule(NaviMessage.MSG_DISPLAY);
		msgAvoidRouteLineSel.setMsgType(NaviMsgType.DP_MSG_AVOID_ROUTE_LINE_SELECTION);
		msgAvoidRouteLineSel.setMsgVal1(nIndex);
		UIActivity.SendNaviMessage(msgAvoidRouteLineSel);
	}
	
	/**
	 * Writes back the index saved by the last card click, undoing the index that a click on an
	 * unrouted card wrote.
	 */
	private void RecoverRouteSelIdx() {
		RouteTblMgr.getInstance().SetSelectIndex(m_nPrevSelRouteOption);
	}
	
	protected boolean IsRouteIng() {
		return m_bIsCurRouteIng;
	}
	
	/**
	 * Sets the mode for the coming results: normal shows the second card row, either avoid-plan
	 * type hides it, and any other type sets -1. The bottom bar is then laid out for that type.
	 */
	private void StartRoutePlan(int nRouteType) {
			m_bIsCurRouteIng = true;
			LinearLayout llOption34 = (LinearLayout)m_rlRoutePlanOptions.findViewById(R.id.llOption34);
			if (nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
				m_nCurRouteResultType = DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL;
				if (llOption34.getVisibility() != View.VISIBLE) {
					llOption34.setVisibility(View.VISIBLE);
				}
			} else if (nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || 
					nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN) {
				m_nCurRouteResultType = nRouteType;
				if (llOption34.getVisibility() == View.VISIBLE) {
					llOption34.setVisibility(View.GONE);
				}
			} else {
				m_nCurRouteResultType = -1;
			}		
			ReLayoutBottomBar(nRouteType);
			
	}
	
	/**
	 * Only clears the running flag; the bottom buttons are re-enabled by the finish message
	 * handler.
	 */
	private void FinishRoutePlan(int nRouteType) {
		m_bIsCurRouteIng = false;
	}
	
	// 기존의 하단 메뉴를 삭제하고 새로 만들어준다.
	private void ReloadBottomBar() {
		// The new bar is inserted at the old bar's child index, keeping its drawing order, and
		// given the old ID so later findViewById calls reach it. If the bar is not found nothing
		// changes. The bottom-bar fields still point at the removed views until InitBottomBar
		// runs.
		RelativeLayout routeResultLayout = (RelativeLayout )m_parentLayout;
		int nViewIdx = routeResultLayout.indexOfChild(routeResultLayout.findViewById(R.id.layoutRouteResultBottomBar));
		if (nViewIdx >= 0) {
			routeResultLayout.removeViewAt(nViewIdx);
			// With a null root the bar's own XML layout params are not applied, so its size comes
			// from the params passed to addView.
			View newView = m_parentActivity.getLayoutInflater().inflate(R.layout.route_result_layout_bottom, null, true);
			if (null != newView) {
				newView.setId(R.id.layoutRouteResultBottomBar);
				// RelativeLayout converts these LinearLayout params into its own type on add,
				// which is what makes the cast below work; the bar is then pinned to the bottom.
				routeResultLayout.addView(newView, nViewIdx, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)newView.getLayoutParams();
				int[] arrRules = lp.getRules();
				if (arrRules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 1) {
					arrRules[RelativeLayout.ALIGN_PARENT_BOTTOM] = 1;
				}
				newView.setLayoutParams(lp);
			}
		}
	}
	
	/**
	 * Normal mode shows the option change, route summary and simulation buttons and both dividers.
	 * Avoid-plan mode hides those three buttons' icons and labels with INVISIBLE, so their space
	 * is kept, disables them and removes the dividers with GONE. Guidance start is not touched,
	 * and other types change nothing.
	 */
	private void ReLayoutBottomBar(int nRouteType) {
		if (nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_NORMAL) {
			ImageView ivDivision1 = (ImageView) m_parentLayout.findViewById(R.id.ivRouteResultBottomDivision1);
			ImageView ivDivision2 = (ImageView) m_parentLayout.findViewById(R.id.ivRouteResultBottomDivision2);
			ImageView ivIcon = (ImageView) m_llBtnExploreOptionChange.findViewById(R.id.ivIcon);
			TextView tvText = (TextView) m_llBtnExploreOptionChange.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() != View.VISIBLE) {
				ivIcon.setVisibility(View.VISIBLE);
			}
			if (tvText.getVisibility() != View.VISIBLE) {
				tvText.setVisibility(View.VISIBLE);
			}
			m_llBtnExploreOptionChange.setEnabled(true);
			ivIcon = (ImageView) m_llBtnRouteSummary.findViewById(R.id.ivIcon);
			tvText = (TextView) m_llBtnRouteSummary.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() != View.VISIBLE) {
				ivIcon.setVisibility(View.VISIBLE);
			}
			if (tvText.getVisibility() != View.VISIBLE) {
				tvText.setVisibility(View.VISIBLE);
			}
			m_llBtnRouteSummary.setEnabled(true);
			ivIcon = (ImageView) m_llBtnSimulateDrive.findViewById(R.id.ivIcon);
			tvText = (TextView) m_llBtnSimulateDrive.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() != View.VISIBLE) {
				ivIcon.setVisibility(View.VISIBLE);
			}
			if (tvText.getVisibility() != View.VISIBLE) {
				tvText.setVisibility(View.VISIBLE);
			}
			m_llBtnSimulateDrive.setEnabled(true);
			
			if (ivDivision1 != null) {
				if (ivDivision1.getVisibility() != View.VISIBLE) {
					ivDivision1.setVisibility(View.VISIBLE);
				}
			}
			if (ivDivision2 != null) {
				if (ivDivision2.getVisibility() != View.VISIBLE) {
					ivDivision2.setVisibility(View.VISIBLE);
				}
			}
		} else if (nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_AVOID_PLAN || 
				nRouteType == DefRouteResultLayout.ROUTE_RESULT_CALL_TYPE_RTM_AVOID_PLAN) {
			ImageView ivDivision1 = (ImageView) m_parentLayout.findViewById(R.id.ivRouteResultBottomDivision1);
			ImageView ivDivision2 = (ImageView) m_parentLayout.findViewById(R.id.ivRouteResultBottomDivision2);
			ImageView ivIcon = (ImageView) m_llBtnExploreOptionChange.findViewById(R.id.ivIcon);
			TextView tvText = (TextView) m_llBtnExploreOptionChange.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() == View.VISIBLE) {
				ivIcon.setVisibility(View.INVISIBLE);
			}
			if (tvText.getVisibility() == View.VISIBLE) {
				tvText.setVisibility(View.INVISIBLE);
			}
			m_llBtnExploreOptionChange.setEnabled(false);
			
			ivIcon = (ImageView) m_llBtnRouteSummary.findViewById(R.id.ivIcon);
			tvText = (TextView) m_llBtnRouteSummary.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() == View.VISIBLE) {
				ivIcon.setVisibility(View.INVISIBLE);
			}
			if (tvText.getVisibility() == View.VISIBLE) {
				tvText.setVisibility(View.INVISIBLE);
			}
			m_llBtnRouteSummary.setEnabled(false);
			
			ivIcon = (ImageView) m_llBtnSimulateDrive.findViewById(R.id.ivIcon);
			tvText = (TextView) m_llBtnSimulateDrive.findViewById(R.id.tvText);
			if (ivIcon.getVisibility() == View.VISIBLE) {
				ivIcon.setVisibility(View.INVISIBLE);
			}
			if (tvText.getVisibility() == View.VISIBLE) {
				tvText.setVisibility(View.INVISIBLE);
			}
			m_llBtnSimulateDrive.setEnabled(false);
			
			if (ivDivision1 != null) {
				if (ivDivision1.getVisibility() == View.VISIBLE) {
					ivDivision1.setVisibility(View.GONE);
				}
			}
			if (ivDivision2 != null) {
				if (ivDivision2.getVisibility() == View.VISIBLE) {
					ivDivision2.setVisibility(View.GONE);
				}
			}
		} 
	}
}
