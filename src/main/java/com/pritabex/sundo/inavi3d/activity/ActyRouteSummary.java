/*
 * Shows the route summary as a list of rows built from the Intent's "sumMain" and "sumSub" bundles
 * and, in avoid mode, lets the user check road segments and return their link ranges to the
 * caller. onCreate runs LoadIntent before LoadResource and MakeItemData, because those read
 * m_nType, m_bExistSpeed and m_ArList, which LoadIntent fills. MakeItemData turns each main entry
 * and its sub entries into SummaryItem rows, and NaviRPSummaryAdapter binds them through a
 * ViewHolder. The activity's onClick handles the display-type button, the avoid button and every
 * row, branching on the clicked view. The speed/time choice is kept in SharedPreferences "ARS"
 * under "PrevTabType", and the rows are rebuilt when it changes.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviRouteTblAdapter;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.routepoint.RoutePointMgr;
import com.pritabex.sundo.inavi3d.routepoint.RpPoint;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so one onClick serves the drop button, the avoid button and the
 * row views that the adapter wires to it.
 */
public class ActyRouteSummary extends MainActivity implements View.OnClickListener{

	/**
	 * Values of a main entry's nType as read from "nType"+i in sumMain; IsSingleIcon, IsSingleText
	 * and GetPointTypeToImgeCode branch on them.
	 */
	private static final int MAIN_TYPE_START = 0;
	private static final int MAIN_TYPE_GOAL = 1;
	private static final int MAIN_TYPE_VIA = 2;
	private static final int MAIN_TYPE_ROADNAME = 3;
	private static final int MAIN_TYPE_TOLLGATE = 4;
	
	/**
	 * Traffic codes from nTrafficCode and nSectionTrafficCode; code 0 also suppresses the
	 * speed/time text on a row.
	 */
	private static final int TRAFFIC_TYPE_EMPTY = 0;
	private static final int TRAFFIC_TYPE_FAST	= 1;
	private static final int TRAFFIC_TYPE_NORMAL = 2;
	private static final int TRAFFIC_TYPE_SLOW = 3;
	
	/**
	 * Number of currently checked rows; the avoid button is enabled only while it is above zero,
	 * and MakeBottomMenuBotton resets it to 0 whenever the button is rebuilt.
	 */
	private int    m_nAvoidStatusCnt = 0;
	
	private ListView lv_rpsummary = null;
	private LinearLayout ly_menu = null;
	private LinearLayout m_AvoidRouteBtn = null;

	/**
	 * TitleType from the Intent: 0 selects avoid mode with checkboxes and the avoid button, any
	 * other value shows the summary only.
	 */
	private int m_nType = 0;
	
	private NaviRPSummaryAdapter m_adapter = null;
	/**
	 * Rows shown by the list; the same list is passed to the adapter's constructor, so it is
	 * cleared and refilled in place when the display type changes.
	 */
	private ArrayList<SummaryItem> m_adapter_items = null;
	
	/**
	 * Current display type, 0 speed or 1 time; it equals the position picked in the display dialog
	 * and the value stored under PrevTabType.
	 */
	private int	m_cur_dptype = DPTYPE_SPEED;
	static final int DPTYPE_SPEED = 0;
	static final int DPTYPE_TIME = 1;
	private CustomDialog m_dlg = null;

	private NaviTextView m_tvDropBtnName;
	private LinearLayout m_DropBtn;
	
	/**
	 * One RSumList per main entry in Intent order, each holding that entry's MainData and its
	 * SubData list.
	 */
	ArrayList<RSumList> m_ArList = null;
	
	// 교통정보가 있는 도로 구간이 있는지 여부.
	private boolean m_bExistSpeed = false;				
	
	@Override  
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);    
		setContentView(R.layout.acty_routesummary_main);
		
		SharedPreferences pref = getSharedPreferences("ARS", MODE_PRIVATE);
		m_cur_dptype = pref.getInt("PrevTabType", 0);		// 0 속도, 1 시간
		
		// LoadIntent must come first: LoadResource reads m_bExistSpeed and m_nType, and
		// MakeItemData reads m_ArList.
		LoadIntent();
		LoadResource();
		
		if(m_adapter_items == null){
			m_adapter_items = new ArrayList<SummaryItem>();
			MakeItemData(m_adapter_items);
		}
		
		if(m_adapter == null){
			m_adapter = new NaviRPSummaryAdapter(this, R.layout.routesummary_row, m_adapter_items);
			// Row views forward clicks to this activity's onClick, which toggles the row's
			// checkbox.
			m_adapter.SetOnCheckBoxClickListener(this);
		}
		
		lv_rpsummary.setAdapter(m_adapter);
	}
	
	//Intent 로 받은 데이터를 list (Arraylist) 형태로 만든다.
	public boolean LoadIntent(){
		// The list is cleared first so a repeated call does not append duplicate entries.
		if(m_ArList == null)
			m_ArList = new ArrayList<RSumList>();
		m_ArList.clear();
		
		// Main fields are keyed by the main index i, but sub fields by nSubLoopIdx, a running
		// counter over all subs: with subCnt 2 for main 0 and 3 for main 1, main 1 reads sub keys
		// 2, 3 and 4.
		int		nMainLoopIdx =0;
		int		nSubLoopIdx = 0;
		int 	nSubCnt = 0;
		MainData mData = null;
		SubData  sData = null;

		// getIntExtra defaults to 0, so a missing TitleType opens in avoid mode.
		m_nType = getIntent().getIntExtra("TitleType", 0);

		Bundle bunMain = getIntent().getBundleExtra("sumMain");
		Bundle bunSub = getIntent().getBundleExtra("sumSub");
		
		// A mainCnt of 0 leaves m_ArList empty and the list shows no rows.
		nMainLoopIdx = bunMain.getInt("mainCnt");

		for(int i=0; i < nMainLoopIdx; i++){
			RSumList listItem = new RSumList();
			
			//Main 정보 저장
			mData = new MainData();
			
			mData.nType = bunMain.getInt("nType"+i);
			mData.nViaIdx = bunMain.getInt("nViaIdx"+i);
			mData.nTrafficCode = bunMain.getInt("nTrafficCode"+i);
			mData.nStartLinkIdx = bunMain.getInt("nStartLinkIdx"+i);
			mData.nEndLinkIdx = bunMain.getInt("nEndLinkIdx"+i);
			mData.nLength = bunMain.getInt("nLength"+i);
			mData.nEvrageSpeed = bunMain.getInt("nEvrageSpeed"+i);
			mData.strRoadname = bunMain.getString("strRoadname" +i);
			mData.nTollPay = bunMain.getInt("nTollPay"+i);
			mData.nTime = bunMain.getInt("nTime"+i);
			mData.nDiscount = bunMain.getInt("nDiscount"+i);
			mData.nDcType = bunMain.getInt("nDcType"+i);
			listItem.SetMainData(mData);
			
			//Sub 정보 저장
			nSubCnt = bunMain.getInt("subCnt"+i);
			mData.nSubCnt = nSubCnt;
			
			// m_bExistSpeed becomes true once any road-name entry carries a nonzero traffic code;
			// it is never reset here, and LoadResource uses it to pick the subtitle.
			if(mData.nType == MAIN_TYPE_ROADNAME){				// 도로 정보.
				if(mData.nTrafficCode != TRAFFIC_TYPE_EMPTY){	// 도로정보가 빈값이 아닐경우.
					m_bExistSpeed = true;							
				}
			}
			
			for(int k=0; k < nSubCnt; k++){
				sData = new SubData();
				// nSRSIndex is kept so MakeItemData can check that the sub belongs to main entry
				// i.
				sData.nSRSIndex = bunSub.getInt("nSRSIndex"+nSubLoopIdx);
				sData.nType = bunSub.getInt("nType"+nSubLoopIdx);
				sData.strExtInfo=bunSub.getString("strExtInfo"+nSubLoopIdx);
				sData.nStartLinkIdx = bunSub.getInt("nStartLinkIdx"+nSubLoopIdx);
				sData.nEndLinkIdx = bunSub.getInt("nEndLinkIdx"+nSubLoopIdx);
				sData.nLength = bunSub.getInt("nLength"+nSubLoopIdx);
				sData.nTime = bunSub.getInt("nTime"+nSubLoopIdx);
				sData.nSectionEverageSpeed = bunSub.getInt("nSectionEverageSpeed"+nSubLoopIdx);
				sData.nSectionTrafficCode = bunSub.getInt("nSectionTrafficCode"+nSubLoopIdx);
				
				
				if(mData.nType == MAIN_TYPE_ROADNAME){			// 도로 정보.
					if(mData.nTrafficCode != TRAFFIC_TYPE_EMPTY){	// 도로정보가 빈값이 아닐경우.
						m_bExistSpeed = true;							
					}
				}
				listItem.sub.add(sData);
				// Advanced across all main entries so the next main continues where this one
				// stopped in sumSub.
				nSubLoopIdx++;
			}
			
			if(m_ArList != null)
				m_ArList.add(listItem);
		}
			
		return	true;
	}
	
	// 사용할 컴포넌트 정의 
	public boolean LoadResource(){
		lv_rpsummary = (ListView)findViewById(R.id.route_sum_list);
		
		//경로요약/회피설정 메뉴 영역
		ly_menu = (LinearLayout)findViewById(R.id.menu_area);
		
		//서브타이틀
		NaviTextView tvSubTitle = (NaviTextView)findViewById(R.id.type_name);
		// The subtitle index comes from the route table's traffic setting but falls back to 0 when
		// the adapter is missing or no road entry has traffic data; the value indexes
		// RouteTrafficType directly.
		String[] strRouteTrafficType = getResources().getStringArray(R.array.RouteTrafficType);
		NaviRouteTblAdapter rtbl_adapter = NaviDataController.getRouteTblAdapter();
		int nRType = 0;
		if(rtbl_adapter != null){
			nRType = rtbl_adapter.GetRouteUseTraffic();
			if(!m_bExistSpeed) nRType = 0;
		}
		tvSubTitle.setText(strRouteTrafficType[nRType]);
		
		
		
		//타이틀
		NaviTextView tvTitle = (NaviTextView)findViewById(R.id.title_text); 
		// In avoid mode the button starts disabled through MakeBottomMenuBotton until a row is
		// checked; in summary mode m_AvoidRouteBtn stays null, which onClick and itemlistener test
		// before using it.
		if(m_nType == 0) {
			tvTitle.setText("경로요약/회피설정");
			//회피탐색 버튼
			ly_menu.setVisibility(View.VISIBLE);
			m_AvoidRouteBtn = (LinearLayout)findViewById(R.id.layout_imgbtn_component);
			MakeBottomMenuBotton(m_AvoidRouteBtn, R.drawable.bottom_menu_routesearch,	"회피탐색");
			m_AvoidRouteBtn.setOnClickListener(this);
		} else {
			tvTitle.setText("경로요약");
			ly_menu.setVisibility(View.GONE);			
		}
		
		m_DropBtn = (LinearLayout)findViewById(R.id.layoutBtnType);
		m_DropBtn.setOnClickListener(this);
		m_tvDropBtnName = (NaviTextView)m_DropBtn.findViewById(R.id.tvBtnTitle);
		// The drop button label follows the m_cur_dptype restored from preferences.
		if(m_cur_dptype == DPTYPE_SPEED)
			m_tvDropBtnName.setText("속도");
		else
			m_tvDropBtnName.setText("시간");
		
		return	true;
	}
	
	/**
	 * Appends one SummaryItem per displayable main entry, followed by its sub entries, to result,
	 * reading m_ArList, m_nType and m_cur_dptype. A road-name entry that has subs produces only
	 * its sub rows, not a row of its own. Every row is built unchecked.
	 */
	public void MakeItemData(ArrayList<SummaryItem> result){
		Drawable dw;
		// The lower icon is the time box in time mode and the km box otherwise; sub rows always
		// use it.
		if(m_cur_dptype == DPTYPE_TIME){
			dw = getResources().getDrawable(R.drawable.route_box_time);
		} else {
			dw = getResources().getDrawable(R.drawable.route_box_km);
		}
		
		boolean bCheckBox = false;
		
		// Checkboxes are possible only in avoid mode.
		if(m_nType == 0)
			bCheckBox = true;
		
		if(m_ArList == null)
			return;
		
		int nMainCnt = m_ArList.size();
		RSumList mList = null;
		MainData md = null;
		SubData  sd = null;
		
		for(int i=0; i < nMainCnt; i++){
			mList = m_ArList.get(i);
			md = mList.main;
			SummaryItem mpoint = new SummaryItem();
			
			//도로명이면서 도로상세 있는것은 상세 항목만 표시한다.
			if(!(md.nType == MAIN_TYPE_ROADNAME && md.nSubCnt > 0)){
			
				// Only road-name and unrecognized types get a checkbox here, since IsCheckBox
				// excludes the single-icon types start, goal, via and tollgate.
				boolean   bSingleIcon = IsSingleIcon(md.nType);
				boolean   bSingleText = IsSingleText(md.nType);
				boolean   bIscheckBox = IsCheckBox(bCheckBox, md.nType);
				mpoint._bsingleIcon = bSingleIcon;
				
				// An empty traffic code hides the lower icon when drawn, while padding, lower
				// drawable and text below still follow the type-based bSingleIcon; for such a road
				// row _speedRtime ends up null anyway.
				if(md.nTrafficCode == TRAFFIC_TYPE_EMPTY){
					mpoint._bsingleIcon = true;
				}
				mpoint._bsingleText = bSingleText;
				mpoint._bShowCheckBox = bIscheckBox;
				
				//Depend Icon
				mpoint._drawable_upicon = getResources().getDrawable(GetPointTypeToImgeCode(md.nType, md.nViaIdx, md.nTrafficCode));
				

				// Down icon.
				if(bSingleIcon){
					mpoint._drawable_downicon = null;
					mpoint.bpadding = false;
				} else {
					mpoint._drawable_downicon = dw;
					mpoint.bpadding = true;
				}

				//Check Box 
				if(bIscheckBox)
					mpoint._drawable_check = getResources().getDrawable(R.drawable.check_box_off);
				else
					mpoint._drawable_check = null;

				//Check Box 
				mpoint._bCheckOn = false;

				// Icon Text
				if(bSingleIcon){
					mpoint._speedRtime = null;
				}
				else
				{
					// Time mode shows the segment time as HH:MM in the smaller PX_18 font; speed
					// mode shows nEvrageSpeed as a plain integer in PX_20.
					if(m_cur_dptype == DPTYPE_TIME){
						mpoint.bIconTextSize = true;
						if(md.nTrafficCode == TRAFFIC_TYPE_EMPTY){
							mpoint._speedRtime = null;
						} else {
							mpoint._speedRtime = GetTimetoString(md.nTime);
						}
					}
					else{
						mpoint.bIconTextSize = false;
						if(md.nTrafficCode == TRAFFIC_TYPE_EMPTY){
							mpoint._speedRtime = null;
						} else {
							mpoint._speedRtime = Integer.toString(md.nEvrageSpeed);
						}
					}
				}

				//텍스트 거리 
				// distance text
				if(bSingleIcon){
					// Tollgate rows show the toll grouped like 12,500, then 원 and a note chosen by
					// nDcType: 2 linked, 3 exempt, 1 the nDiscount percent; with any other nDcType
					// and nTollPay of 0 or less the text is dropped. Other single-icon rows show
					// no distance.
					if(md.nType == MAIN_TYPE_TOLLGATE ){
						DecimalFormat df = new DecimalFormat("#,###"); 
						
						mpoint._dist = "\\ "+df.format(md.nTollPay)+"원";
						if(md.nDcType == 2){		//Discount Type 2 : 연계
							mpoint._dist += " (연계할인)";
						} else if(md.nDcType == 3){ //Discount Type 3 : 면제
							mpoint._dist += " (면제)";
						} else if(md.nDcType == 1)
							mpoint._dist += " ("+md.nDiscount+"%할인)"; //Discount Type 1 : 할인
						else if(md.nTollPay <=0)
							mpoint._dist = null;
					} else
						mpoint._dist = null;
				} else {
					// Road rows show the length grouped in thousands, e.g. nLength 1234 gives
					// 1,234m.
					DecimalFormat df = new DecimalFormat("#,###"); 
					mpoint._dist = df.format(md.nLength)+"m";
				}

				// upper text
				
				mpoint._uptext = ConvNamePoint(md.nType, md.nViaIdx, md.strRoadname);

				// down text 도로상세 정보 없는 항목은 비워둔다.
				mpoint._downtext = null;

				// These link indices are what the avoid button returns when this row is checked.
				mpoint.nSLinkIdx = md.nStartLinkIdx;
				mpoint.nELinkIdx = md.nEndLinkIdx;
				
				result.add(mpoint);
			}

			// The loop stops at the first sub whose nSRSIndex is not i, so only subs tagged with
			// this main index become rows.
			for(int k=0; k < md.nSubCnt; k++){
				sd = mList.sub.get(k);
				if(i != sd.nSRSIndex)
					break;
				SummaryItem spoint = new SummaryItem();
				// Sub rows hide the lower icon only when the section has no traffic code; they
				// never set bpadding, so it keeps the SummaryItem default true.
				if(sd.nSectionTrafficCode == TRAFFIC_TYPE_EMPTY){
					spoint._bsingleIcon = true;
				}
				else
					spoint._bsingleIcon = false;

				spoint._bsingleText = false;
				// Unlike main rows, every sub row gets a checkbox in avoid mode.
				spoint._bShowCheckBox = bCheckBox;

				//Depend Icon
				spoint._drawable_upicon = getResources().getDrawable(GetTrafficToImgCode(sd.nSectionTrafficCode));

				//Down Icon

				spoint._drawable_downicon = dw;

				//Check Box 
				spoint._drawable_check = getResources().getDrawable(R.drawable.check_box_off);

				//Check Box 
				spoint._bCheckOn = false;


				//Icon Text
				if(m_cur_dptype == DPTYPE_TIME){
					spoint.bIconTextSize = true;
					if(sd.nSectionTrafficCode == TRAFFIC_TYPE_EMPTY){
						spoint._speedRtime = null;
					} else {
						spoint._speedRtime = GetTimetoString(sd.nTime);
					}
				}
				else{
					spoint.bIconTextSize = false;
					if(sd.nSectionTrafficCode == TRAFFIC_TYPE_EMPTY){
						spoint._speedRtime = null;
					} else {
						spoint._speedRtime = Integer.toString(sd.nSectionEverageSpeed);
					}
				}

				//텍스트 거리 
				DecimalFormat df = new DecimalFormat("#,###"); 
				// Same thousands grouping as main rows, e.g. 850 gives 850m and 12000 gives
				// 12,000m.
				spoint._dist =  df.format(sd.nLength)+"m";

				// upper text
				spoint._uptext = md.strRoadname;

				// down text //strExtInfo
				spoint._downtext = sd.strExtInfo;

				spoint.nSLinkIdx = sd.nStartLinkIdx;
				spoint.nELinkIdx = sd.nEndLinkIdx;

				result.add(spoint);

			}
		}
	}
	
	/**
	 * Returns true only when checkboxes are enabled by b and nType is not a single-icon type.
	 */
	public boolean IsCheckBox(boolean b, int nType){
		
		if(!b)
			return false;
		
		if(IsSingleIcon(nType))
			return false;
		
		return true;
	}
	
	// Returns the upper text for the point type (start, goal and via use the route point name).
	public String ConvNamePoint(int nType, int nViaIdx, String roadName){
		// Start rows take the route start point's name; any type other than start, goal and via
		// returns roadName unchanged.
		if(nType == MAIN_TYPE_START){
			RpPoint pt = RoutePointMgr.GetInstance().GetRouteStartPoint();
			roadName = pt.GetName();
		}else if(nType == MAIN_TYPE_GOAL){
			// Goal rows refresh the on-route goal before reading the last one, and keep roadName
			// when none is returned.
			RoutePointMgr.GetInstance().RefreshOnRouteUIGoalPoint();
			RpPoint pt = RoutePointMgr.GetInstance().GetOnRouteLastGoalPoint();
			if(pt != null) roadName = pt.GetName();
		}else if(nType == MAIN_TYPE_VIA){
			// nViaIdx counts from 1, so via 1 reads goal point index 0.
			RpPoint pt = RoutePointMgr.GetInstance().GetRouteGoalPoint(nViaIdx-1);
			roadName = pt.GetName();
		}
	
		return roadName;
	}
	/**
	 * True for start, goal, via and tollgate; these rows show only the upper icon, with no
	 * speed/time text and no checkbox.
	 */
	public boolean IsSingleIcon(int nType){
		if(nType == MAIN_TYPE_START || nType == MAIN_TYPE_GOAL || nType == MAIN_TYPE_VIA )
			return true;
		if(nType == MAIN_TYPE_TOLLGATE)
			return true;
		return false;
	}
	
	/**
	 * True for all five main types, so main rows hide the lower text; only sub rows, which set
	 * _bsingleText false, show it.
	 */
	public boolean IsSingleText(int nType){
		if(	nType == MAIN_TYPE_START 
			|| nType == MAIN_TYPE_GOAL 
			|| nType == MAIN_TYPE_VIA 
			|| nType == MAIN_TYPE_ROADNAME
			|| nType == MAIN_TYPE_TOLLGATE)
			return true;
		return false;
	}
	
	/**
	 * Via icons are numbered by nViaIdx 1 to 5 and any other index uses the g6 icon; road-name and
	 * unrecognized types take the traffic color box.
	 */
	public int GetPointTypeToImgeCode(int nType, int nViaIdx, int nTrafficCode){
		int nImageID = 0;
		
		if(nType == MAIN_TYPE_START )
			nImageID = R.drawable.icon_route_start;
		else if(nType == MAIN_TYPE_GOAL)
			nImageID = R.drawable.icon_route_goal;
		else if(nType == MAIN_TYPE_VIA){
			if( nViaIdx == 1 )
				return R.drawable.icon_route_goal_g1;
			else if( nViaIdx == 2 )
				return R.drawable.icon_route_goal_g2;
			else if( nViaIdx == 3 )
				return R.drawable.icon_route_goal_g3;
			else if( nViaIdx == 4 )
				return R.drawable.icon_route_goal_g4;
			else if( nViaIdx == 5 )
				return R.drawable.icon_route_goal_g5;
			else
				return R.drawable.icon_route_goal_g6;
			
		}else if(nType == MAIN_TYPE_ROADNAME)			// 도로명은 교통신호
			nImageID = GetTrafficToImgCode(nTrafficCode);
		else if(nType == MAIN_TYPE_TOLLGATE)			// 톨게이트
			nImageID = R.drawable.route_box_tg;
		else
			nImageID = GetTrafficToImgCode(nTrafficCode);
		
		return nImageID;
	}

	/**
	 * Maps the traffic code to a box color: 1 green, 2 yellow, 3 red, and 0 or any unlisted value
	 * grey.
	 */
	public int GetTrafficToImgCode(int nTrafficCode){
		int nImageID = R.drawable.route_box_grey;
		
		if(nTrafficCode == TRAFFIC_TYPE_EMPTY)
			nImageID = R.drawable.route_box_grey;
		else if(nTrafficCode == TRAFFIC_TYPE_FAST)
			nImageID = R.drawable.route_box_green;
		else if(nTrafficCode == TRAFFIC_TYPE_NORMAL)
			nImageID = R.drawable.route_box_yellow;
		else if(nTrafficCode == TRAFFIC_TYPE_SLOW)
			nImageID = R.drawable.route_box_red;
		
		return nImageID;
	}
	
	/**
	 * Puts the avoid button in its disabled look: checked count 0, icon alpha 50, layout disabled.
	 * It is called whenever the rows are built unchecked, so button state and rows agree.
	 */
	public void MakeBottomMenuBotton(LinearLayout layout, 
			int icon_res, String text) {
		
		m_nAvoidStatusCnt = 0;
		
		layout.setBackgroundColor(0);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);

		ImageView ivIcon = (ImageView)layout.findViewById(R.id.ivIcon);
		ivIcon.setImageResource(icon_res);
		ivIcon.setAlpha(50);

		TextView tvText = (TextView)layout.findViewById(R.id.tvText);
		int size = getResources().getDimensionPixelSize(R.dimen.PX_23);tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		tvText.setText(text);

		layout.setEnabled(false);
	}
	
	@Override
	public void onClick(View v) {
		// The view id decides the branch; anything that is neither button is treated as a row,
		// whose tag is the ViewHolder set in getView.
		int nClickId = v.getId();
		if(m_DropBtn != null && nClickId == m_DropBtn.getId())
		{
			// The list dialog preselects the current display type; picking an item runs
			// itemlistener, and the positive button only closes it.
			CustomDialog.Builder dlg_builder = NaviDialog.MakeListViewDlg(this, "표시설정", R.array.CCTVListType, itemlistener, m_cur_dptype);
			dlg_builder.setPositiveButton("취소", new DialogInterface.OnClickListener() {					
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			m_dlg = dlg_builder.create();
			if(m_dlg != null)
				m_dlg.show();
			
		}
		else if(m_AvoidRouteBtn != null && nClickId == m_AvoidRouteBtn.getId())
		{
			//회피탐색 버튼 
			getIntent().putExtra("RpType", 3);
			// The result goes back in this activity's own launching Intent with RpType 3. Keys are
			// AvoidS/AvoidE plus the row position, written only for checked rows, while AvoidCnt
			// is the total row count; e.g. rows 1 and 4 checked out of 6 give AvoidS1, AvoidS4 and
			// AvoidCnt 6.
			int nAvoidCnt = m_adapter_items.size();
			Bundle bundle = new Bundle();
			for(int i=0; i < nAvoidCnt; i++){
				SummaryItem tmp = m_adapter_items.get(i);
				// A null row ends the scan.
				if(tmp == null)
					break;
				if(tmp._bCheckOn){
					bundle.putInt("AvoidS"+i, tmp.nSLinkIdx);
					bundle.putInt("AvoidE"+i, tmp.nELinkIdx);
				}
			}
			getIntent().putExtra("AvoidCnt", nAvoidCnt);
			getIntent().putExtra("AvoidList", bundle);
			// Returns the Intent with RESULT_CODE_ROUTEPLAN and closes the screen.
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
			finish();
		} else {
			// _pos is refreshed on every bind, so a recycled row reports its current position; -1
			// means it was never bound.
			int pos =  ((ViewHolder)v.getTag())._pos;
			if(pos >= 0){
				SummaryItem item = m_adapter.getItem(pos);
				
				if(item._bShowCheckBox){
					
					if(item._bCheckOn){
						
						// Unchecking decrements the count, clamped at 0; checking increments it.
						item._bCheckOn = false;
						m_nAvoidStatusCnt--;
						if(m_nAvoidStatusCnt < 0)
							m_nAvoidStatusCnt = 0;
						item._drawable_check = getResources().getDrawable(R.drawable.check_box_off);
					}else{
						item._bCheckOn = true;
						m_nAvoidStatusCnt++;
						
						item._drawable_check = getResources().getDrawable(R.drawable.check_box_on);
					}
					
					if(m_AvoidRouteBtn != null){
						ImageView icon = (ImageView)m_AvoidRouteBtn.findViewById(R.id.ivIcon);
						TextView  view = (TextView)m_AvoidRouteBtn.findViewById(R.id.tvText);
						// The avoid button is enabled with a full-opacity icon only while at least
						// one row is checked.
						if(m_nAvoidStatusCnt == 0){
							m_AvoidRouteBtn.setEnabled(false);
							icon.setAlpha(50);
						}else{
							m_AvoidRouteBtn.setEnabled(true);
							icon.setAlpha(255);
						}
					}
					// Redraws the list so the new checkbox image appears.
					m_adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
	/**
	 * Runs when a display type is picked; arg2 is the clicked position and becomes m_cur_dptype
	 * directly.
	 */
	AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			m_cur_dptype = arg2;
			
			// m_dlg is set in onClick before the dialog carrying this listener is shown.
			m_dlg.dismiss();
			
			SharedPreferences pref = getSharedPreferences("ARS", MODE_PRIVATE);
			SharedPreferences.Editor prefEditor = pref.edit();
			prefEditor.putInt("PrevTabType", m_cur_dptype);
			// commit writes the choice synchronously so the next onCreate restores it.
			prefEditor.commit();
			
			if(m_cur_dptype == DPTYPE_SPEED){
				m_tvDropBtnName.setText("속도");
			} else {
				m_tvDropBtnName.setText("시간");
			}
			
			// m_adapter_items is the list the adapter was built on, so clearing and refilling
			// rebuilds the rows; any checks the user made are discarded.
			m_adapter_items.clear();
			m_adapter.clear();
			
			MakeItemData(m_adapter_items);
			
			// Rows come back unchecked, so the avoid button is reset to disabled and its count to
			// 0.
			if(m_nType == 0 && m_AvoidRouteBtn != null){
				MakeBottomMenuBotton(m_AvoidRouteBtn,	R.drawable.bottom_menu_routesearch, "회피탐색");
			}
			
			// ChangeItemList points getView's m_items at the refilled list before the redraw.
			m_adapter.ChangeItemList(m_adapter_items);
			m_adapter.notifyDataSetChanged();
		}
	};

	
	
	/**
	 * Binds SummaryItem rows to routesummary_row views; getView reads from m_items, set by the
	 * constructor and ChangeItemList, and gives each new row a ViewHolder that attaches m_listener
	 * to the row view.
	 */
	class NaviRPSummaryAdapter extends ArrayAdapter<SummaryItem> {
		View.OnClickListener m_listener = null;
		Context m_context = null;
		int     m_resourceid = 0;
		/**
		 * Holder of the row bound most recently; getView reassigns it on each call.
		 */
		ViewHolder m_viewholder = null;
		List<SummaryItem> m_items = null;
		

		public NaviRPSummaryAdapter(Context context, int textViewResourceId,
				List<SummaryItem> objects) {
			super(context, textViewResourceId, objects);
			m_resourceid = textViewResourceId;
			m_context = context;
			m_items = objects;
		}
		
		public void ChangeItemList(List<SummaryItem> objects){
			m_items = objects;
		}
		
		public void SetOnCheckBoxClickListener(View.OnClickListener listener){
			m_listener = listener;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;

			// Only newly inflated rows get a holder and the click listener; recycled rows reuse
			// those stored in their tag.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(m_resourceid, null);
				m_viewholder = new ViewHolder(v, m_listener);
				m_viewholder._icon_txt = (TextView)v.findViewById(R.id.summary_upicon);
				m_viewholder._icon_img = (ImageView)v.findViewById(R.id.summary_downicon);
				m_viewholder._up_txt = (TextView)v.findViewById(R.id.summary_uptxt);
				m_viewholder._down_txt = (TextView)v.findViewById(R.id.summary_downtxt);
				m_viewholder._dist_txt = (TextView)v.findViewById(R.id.summary_dist);
				m_viewholder._check_img = (ImageView)v.findViewById(R.id.summary_checkbox);
				m_viewholder._bpadding = (ImageView)v.findViewById(R.id.padding_icon);
				v.setTag(m_viewholder);
			} else {
				m_viewholder = (ViewHolder)v.getTag();
			}

			SummaryItem p = m_items.get(position);
			m_viewholder._pos = position;
			// 위쪽 아이콘(기동 아이콘 혹은, 교통 신호).
			if (p._drawable_upicon != null){
				m_viewholder._icon_txt.setBackgroundDrawable(p._drawable_upicon);
			}
			
			// 아래쪽 아이콘.
			if (p._drawable_downicon != null){
				m_viewholder._icon_img.setBackgroundDrawable(p._drawable_downicon);
			}
			
			// Without text the icon label is cleared, so a recycled row shows no stale value.
			if(p._speedRtime != null ){
				if(p.bIconTextSize)
					m_viewholder._icon_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimensionPixelSize(R.dimen.PX_18));
				else
					m_viewholder._icon_txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, m_context.getResources().getDimensionPixelSize(R.dimen.PX_20));
				
				m_viewholder._icon_txt.setText(p._speedRtime);	
			}
			else{
				m_viewholder._icon_txt.setText("");
			}
			
			// 거리 텍스트.
			if(p._dist != null){
				m_viewholder._dist_txt.setText(p._dist);
				m_viewholder._dist_txt.setVisibility(View.VISIBLE);
			}else{
				m_viewholder._dist_txt.setVisibility(View.GONE);
			}

			// 위치 텍스트.
			if(p._uptext != null)
				m_viewholder._up_txt.setText(p._uptext);

			if(p._downtext != null)
				m_viewholder._down_txt.setText(p._downtext);

			// 위쪽 아이콘만 표시하는 경우.
			if(p._bsingleIcon)
				m_viewholder._icon_img.setVisibility(View.GONE);
			else
				m_viewholder._icon_img.setVisibility(View.VISIBLE);
			
			// 위쪽 텍스트만 표시하는 경우.
			if(p._bsingleText)
				m_viewholder._down_txt.setVisibility(View.GONE);
			else
				m_viewholder._down_txt.setVisibility(View.VISIBLE);

			// The checkbox image follows _drawable_check, which onClick swaps between the off and
			// on images.
			if(p._bShowCheckBox){
				m_viewholder._check_img.setVisibility(View.VISIBLE);
				m_viewholder._check_img.setImageDrawable(p._drawable_check);
			}else{
				m_viewholder._check_img.setVisibility(View.GONE);
			}
				
			if(p.bpadding)
				m_viewholder._bpadding.setVisibility(View.VISIBLE);
			else
				m_viewholder._bpadding.setVisibility(View.GONE);
			
			return v;
		}
	}

	/**
	 * Display state for one list row, filled by MakeItemData and read by getView; _bCheckOn with
	 * nSLinkIdx and nELinkIdx is what the avoid button returns.
	 */
	class SummaryItem {
		public boolean _bsingleIcon = false;
		public boolean _bsingleText = false;
		public boolean _bShowCheckBox = false;
		public Drawable _drawable_upicon = null;
		public Drawable _drawable_downicon = null;
		public Drawable _drawable_check = null;
		public boolean _bCheckOn = false;
		/**
		 * Upper-icon text: average speed or HH:MM time, or null for none.
		 */
		public String _speedRtime = null;
		public String _dist = null;
		public String _uptext = null;
		public String _downtext = null;
		public int    nSLinkIdx = 0;
		public int    nELinkIdx = 0;
		/**
		 * True selects the smaller PX_18 font used for time text.
		 */
		public boolean bIconTextSize = false;
		/**
		 * Shows the padding icon; defaults to true, which sub rows keep.
		 */
		public boolean bpadding = true;
	}
	
	/**
	 * Caches a row's child views and the position last bound, so onClick can find the row's
	 * SummaryItem from the clicked view.
	 */
	class ViewHolder {
		public ViewHolder(View base){
			this.base = base;
		}
		
		public ViewHolder(View base, View.OnClickListener listener){
			this.base = base;
			this.base.setOnClickListener(listener);
		}
		
		/**
		 * Looks the checkbox up on first use when getView has not assigned it.
		 */
		ImageView getCheckBox()
		{
			if(_check_img == null)
				_check_img = (ImageView)base.findViewById(R.id.summary_checkbox);
			return _check_img;
		}
		private View base = null;
		public TextView _icon_txt = null;
		public ImageView _icon_img = null;
		public TextView _up_txt = null;
		public TextView _down_txt = null;
		public TextView _dist_txt = null;
		public ImageView _check_img = null;
		public ImageView _bpadding = null;
		public int _pos = -1;
	}
	
	public static final int TAG_KEY_POS = 100;
	
	/**
	 * Converts seconds to HH:MM with both parts at least two digits. A result under one minute
	 * shows 00:01 rather than 00:00, and zero or negative input also gives 00:01.
	 */
	public String GetTimetoString(int nTime)
	{
		String strHour, strMin, s;

		if(nTime > 0)
		{
			// e.g. 3725 s gives nHour 1 and nMin 62 - 60 = 2, so 01:02; 36000 s gives 10:00.
			int nHour = nTime/60/60;
			int nMin = nTime/60-nHour*60;

			if (nHour == 0)
			{
				strHour = "00";
			}
			else
			{
				if (nHour < 10)
				{
					strHour = "0" + Integer.toString(nHour);
				}
				else
				{
					strHour = Integer.toString(nHour);
				}
			}

			if (nMin == 0)
			{
				// Only when both hours and minutes are zero, e.g. 30 s, does the minute become 01.
				if (strHour.compareTo("00") == 0)
				{
					strMin = "01";
				}
				else
				{
					strMin = "00";
				}
			}
			else
			{
				if (nMin < 10)
				{
					strMin = "0" + Integer.toString(nMin);
				}
				else
				{
					strMin = Integer.toString(nMin);
				}
			}
			s = strHour + ":" + strMin;
		}
		else
		{
			//여기로 들어오면 시간이 0 이하이다.
			s = "00:01";
		}

		return s;
	}
}
