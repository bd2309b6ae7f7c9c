/*
 * Shows up to four route-plan options side by side with their toll, distance and time, lets the
 * user swap the option in a slot, and starts guidance on the chosen slot. m_rpeng is read from the
 * RouteOption resource and its entry 0 is skipped, so option index i maps to m_rpeng[i+1] and
 * m_rpstr[i]. Each slot keeps an option index in m_compareidx and a route-table index in
 * m_rtbleidx, while m_arrstatus holds one radio state per option. A pick in the option dialog is
 * staged in the bu_* fields and a route-plan request is sent. The result comes back through
 * onNewIntent, and RouteResultUIUpdate then commits or rolls back the staged change.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviGuidanceAdapter;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviDialog;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.NaviTollinfoMgr;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.RouteTblMgr;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.utils.DebugLog;

import java.io.File;
import java.text.DecimalFormat;

public class ActyCompareRoute extends MainActivity
{
	public static final String DETAIL_CALL_TYPE_MSG = "RtmDetailInfo";
	public static final String DETAIL_CALL_X_MSG = "RtmDetail_X";
	public static final String DETAIL_CALL_Y_MSG = "RtmDetail_Y";

	/**
	 * Display names per option index, built from m_rpeng[i+1] through CommonDef.getEngRP2KorRp.
	 */
	String []m_rpstr = null;
	/**
	 * Raw option names from the resource array; entry 0 is never used as an option, so lookups add
	 * 1 to the option index.
	 */
	String []m_rpeng = null;
	/**
	 * One RP_RADIO_STATUS_* value per option; passed to the option dialog and read by
	 * itemlistener.
	 */
	int    []m_arrstatus = null;
	/**
	 * Option index per slot, or -1 when the slot is empty.
	 */
	int    []m_compareidx = null;
	/**
	 * Route-table index per slot, or -1 when the slot has no route; clicks and the start button
	 * test this value.
	 */
	int    []m_rtbleidx = null;
	/**
	 * Highlighted slot; m_buSelIdx keeps the previous one so the dialog's cancel button can
	 * restore it.
	 */
	int 	m_selectedidx = 0;
	int     m_buSelIdx = 0;
	/**
	 * Option that was being guided when the screen opened; the start button compares against it.
	 */
	String 	m_currentopt = null;

	
	
	/**
	 * Per-slot views, rebound by LoadResource after every setContentView.
	 */
	ImageView []m_choiceimg = new ImageView[4];
	LinearLayout []m_Itemclickarea = new LinearLayout[4];
	LinearLayout []m_option_lv = new LinearLayout[4];
	LinearLayout  m_btn_guidestart = null;
	
	/**
	 * ON_DISABLE marks an option already used by another slot; itemlistener ignores clicks on it.
	 */
	public static final int RP_RADIO_STATUS_OFF = 0;
	public static final int RP_RADIO_STATUS_ON  = 1;
	public static final int RP_RADIO_STATUS_ON_DISABLE = 2;
	
	public static final int INTENT_RP_COMPARE = 300;
	public static final int MAX_COMPARE_CNT = 4;

	CustomDialog m_routeoption_dlg;
	CustomDialog.Builder m_routeoption_dlgbuilder;
	
	/**
	 * Staged dialog pick: target slot, its previous option index, the route-table index asked for,
	 * and the new option index.
	 */
	int bu_index = -1;
	int bu_option = -1;
	int bu_rtblindex = -1;
	int bu_choiceindex = -1;
	/**
	 * Counts slots with a loaded route; min-value colouring only starts once this exceeds 1.
	 */
	int m_request_cnt = 0;
	
	NaviGuidanceAdapter guideAdapter = null;
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		
		// Route-planning results arrive as a new intent; END_RP closes the wait cursor opened by
		// itemlistener.
		boolean ISRoutePlanFail = intent.getBooleanExtra("ISRoutePlanFail", false);
		boolean END_RP = intent.getBooleanExtra("END_RP", false);
		
		if(END_RP == true)
		{
			NaviPopupMgr.HideWaitCursor();
		}
		
		String RPOpt = intent.getStringExtra("RPOption");
		RouteResultUIUpdate(ISRoutePlanFail, RPOpt);
	}

	/**
	 * Acts only after a dialog pick has staged bu_index. On failure the slot gets its old option
	 * back; for example slot 2 had option 1 and option 3 was picked, so option 3 goes OFF, option
	 * 1 goes back ON and its label returns. On success the new option and route-table index are
	 * committed. Either way the slot's numbers are refreshed with the option name from the intent.
	 */
	public void RouteResultUIUpdate(boolean IsFail, String rpopt)
	{
		if(bu_index >= 0)
		{
			if(IsFail == true)
			{
				m_compareidx[bu_index] = bu_option;
				// An empty slot also gets its route-table index back to -1, so clicks treat it as
				// empty again.
				m_rtbleidx[bu_index] = (bu_option < 0) ? -1 : bu_rtblindex;
				m_arrstatus[bu_choiceindex] = RP_RADIO_STATUS_OFF;

				if(bu_option < 0)
				{
					TextView tv = (TextView)m_option_lv[bu_index].findViewById(R.id.option_tv);
					tv.setText("사용안함");
				}
				else
				{
					m_arrstatus[bu_option] = RP_RADIO_STATUS_ON;
					TextView tv = (TextView)m_option_lv[bu_index].findViewById(R.id.option_tv);
					tv.setText(m_rpstr[bu_option]);
				}
			}
			else
			{
				// Only successful plans count toward enabling the colour highlighting.
				m_request_cnt++;
				m_compareidx[bu_index] = bu_choiceindex;
				m_rtbleidx[bu_index] = bu_rtblindex;
				m_arrstatus[bu_choiceindex] = RP_RADIO_STATUS_ON;
				TextView tv = (TextView)m_option_lv[bu_index].findViewById(R.id.option_tv);
				tv.setText(m_rpstr[bu_choiceindex]);
				ChangeSelectedBar(bu_index);
			}
			
			RouteAttrUIUpdate(bu_index, false, rpopt);
		}
	}
	
	/**
	 * Slot 0 is skipped. Every other filled slot has the .ihr file named after its option deleted
	 * from the data path, and its route-table entry cleared.
	 */
	public void ClearSpareRoute()
	{
		for(int i=1; i < MAX_COMPARE_CNT; i++)
		{
			int idx = m_compareidx[i];
			int rtbl_idx = m_rtbleidx[i];
			
			if(idx >= 0)
			{
				String opt_str = m_rpeng[idx + 1];
				String file_name = NaviDataController.getPath("INAVI_DATA_PATH") + opt_str + ".ihr";
				File fp = new File(file_name);
				if(fp.exists() == true)
				{
					fp.delete();
				}
				
				RouteTblMgr.getInstance().clear(rtbl_idx);
			}
		}
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		// The adapter is fetched lazily and kept for later calls.
		if(guideAdapter == null)
		{
			guideAdapter = NaviDataController.getGuidanceAdapter();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.compareroute_panel);

		// Every slot starts empty (-1) with a fresh cmpItemData.
		if(m_compareidx == null)
		{
			m_compareidx = new int[MAX_COMPARE_CNT];
			m_rtbleidx = new int[MAX_COMPARE_CNT];
			m_itemData = new cmpItemData[MAX_COMPARE_CNT];
			
			for(int k=0; k < MAX_COMPARE_CNT; k++)
			{
				m_compareidx[k] = -1;
				m_rtbleidx[k] = -1;
				m_itemData[k] = new cmpItemData();
			}
		}
		
		// Each option after entry 0 becomes a radio entry. The one equal to CurGuideOption is set
		// ON and fills slot 0 with its option index and the current route-table select index. For
		// example, with entries [e0, A, B, C] and current option B, the result is m_arrstatus =
		// [OFF, ON, OFF] and m_compareidx[0] = 1.
		if(m_arrstatus == null)
		{
			String cur_option = RouteTblMgr.getInstance().CurGuideOption();
			m_rpeng = getResources().getStringArray(R.array.RouteOption);
			int len = m_rpeng.length;
			
			m_arrstatus = new int[len-1];
			m_rpstr = new String[len-1];
			
			int idx = 0;
			for(int i = 1; i < len; i++)
			{
				if(m_rpeng[i].compareTo(cur_option) == 0)
				{
					m_arrstatus[idx] = RP_RADIO_STATUS_ON;
					m_compareidx[0] = idx;
					m_rtbleidx[0] = RouteTblMgr.getInstance().GetSelectIndex();
				}
				else
				{
					m_arrstatus[idx] = RP_RADIO_STATUS_OFF;
				}
				
				m_rpstr[idx] = CommonDef.getEngRP2KorRp(m_rpeng[i], false);
				idx++;
			}
		}
		
		// true makes LoadResource count slot 0's route and record m_currentopt.
		LoadResource(true);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Spare routes and their summaries are removed before leaving, so only the current route
		// stays.
		ClearSpareRoute();
		guideAdapter.clearRouteSmrInfoWithoutCur();	
		super.onBackPressed();
	}
	
	@Override
	public void onConfigurationChanged (Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		
		// Either orientation re-inflates the layout and rebinds the views. It passes false so
		// request counts are not added again.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			setContentView(R.layout.compareroute_panel);
			LoadResource(false);			
		}
		
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			setContentView(R.layout.compareroute_panel);
			LoadResource(false);
		}
		
		int keyboardHidden = newConfig.keyboardHidden;
	}
	
	/**
	 * Styles a bottom-menu layout that has ivIcon and tvText children; the text size is set in raw
	 * pixels from the PX_23 dimension.
	 */
	public void MakeBottomMenuBotton(LinearLayout layout, int icon_res, String text)
	{
		layout.setBackgroundColor(0);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);
		
		ImageView ivIcon = (ImageView)layout.findViewById(R.id.ivIcon);
		TextView tvText = (TextView)layout.findViewById(R.id.tvText);
				
		ivIcon.setImageResource(icon_res);
		int size = this.getResources().getDimensionPixelSize( R.dimen.PX_23 );
		tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX,  (float)size);
		tvText.setText(text);
	}
	
	/**
	 * Only the given slot gets the lit bar image; the other three get the normal one.
	 */
	public void ChangeSelectedBar(int index)
	{
		for(int i = 0; i < MAX_COMPARE_CNT; i++)
		{
			if(i == index)
			{
				m_choiceimg[i].setImageResource(R.drawable.route_light_s);
			}
			else
			{
				m_choiceimg[i].setImageResource(R.drawable.route_light_n);
			}
		}
	}
	
	private void clearMinPayFlag()
	{
		for(int i=0; i < MAX_COMPARE_CNT; i++)
		{
			m_itemData[i].m_bMinPay = false;
			m_itemData[i].m_bMinTime = false;
			m_itemData[i].m_bMinDist = false;
		}
	}
	
	/**
	 * The first pass finds the smallest value among used slots. The second pass flags every used
	 * slot that equals that minimum, so ties are all flagged. Distance is compared in 100-unit
	 * steps after adding 50, so 12340 gives 123 and 12360 gives 124. Time is compared after
	 * integer division by 60, and pay is compared exactly.
	 */
	private void updateMinPayFlag(int index)
	{
		int minDistIdx = 0, minPayIdx = 0, minTimeIdx = 0;
		clearMinPayFlag();
		
		for(int i=0; i < MAX_COMPARE_CNT; i++)
		{
			if(m_itemData[i].m_bUsed == true)
			{
				if(((m_itemData[i].m_nDist+50)/100) < ((m_itemData[minDistIdx].m_nDist+50)/100))
				{
					minDistIdx = i;
				}
				if((m_itemData[i].m_nTime/60) < (m_itemData[minTimeIdx].m_nTime/60))
				{
					minTimeIdx = i;
				}
				if(m_itemData[i].m_nPay < m_itemData[minPayIdx].m_nPay)
				{
					minPayIdx = i;
				}
			}
		}
		
		for(int j=0; j < MAX_COMPARE_CNT; j++)
		{
			if(m_itemData[j].m_bUsed == true)
			{
				if(((m_itemData[j].m_nDist+50)/100) <= ((m_itemData[minDistIdx].m_nDist+50)/100))
				{
					m_itemData[j].m_bMinDist = true;
				}
				if((m_itemData[j].m_nTime/60) <= (m_itemData[minTimeIdx].m_nTime/60))
				{
					m_itemData[j].m_bMinTime = true;
				}
				if(m_itemData[j].m_nPay <= m_itemData[minPayIdx].m_nPay)
				{
					m_itemData[j].m_bMinPay = true;
				}
			}
		}
	}
		
	/**
	 * With bInit the slot shows dashes and the bar returns to slot 0. Otherwise the slot's route
	 * is loaded into the toll manager, pay, distance and time are read, the slot is marked used
	 * and the min flags are recomputed. Colouring runs last, across all slots.
	 */
	public void RouteAttrUIUpdate(int index, boolean bInit, String optionname)
	{
		LinearLayout lv1 = (LinearLayout)m_Itemclickarea[index].findViewById(R.id.row_area);
		NaviTextView toll_tv = (NaviTextView)lv1.findViewById(R.id.toll_val);
		NaviTextView dist_tv = (NaviTextView)lv1.findViewById(R.id.dist_val);
		NaviTextView time_tv = (NaviTextView)lv1.findViewById(R.id.time_val);
		
		if(bInit == true)
		{			
			toll_tv.setText("-");
			dist_tv.setText("-");
			time_tv.setText("-");
			ChangeSelectedBar(0);
		}
		else 
		{			
			boolean []bTmpDC = new boolean[1];
			if(guideAdapter == null)
			{
				guideAdapter = NaviDataController.getGuidanceAdapter();
			}
			
			// The toll table must be refreshed with this option's route first, because GetTotalPay
			// reads from it.
			NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(optionname));
			m_itemData[index].m_nPay = NaviTollinfoMgr.GetInstance().GetTotalPay(bTmpDC);
			m_itemData[index].m_nDist = RouteTblMgr.getInstance().CurRouteDistance(optionname);
			m_itemData[index].m_nTime = RouteTblMgr.getInstance().CurRouteTime(optionname);
			m_itemData[index].m_strTime = RouteTblMgr.getInstance().CurRouteTimeForString(optionname);
			m_itemData[index].m_bUsed = true;
			updateMinPayFlag(index);
			
			if(m_itemData[index].m_nPay > 0)
			{
				// Groups thousands, so 12500 shows as "12,500".
				DecimalFormat df = new DecimalFormat("#,###");
				toll_tv.setText(df.format(m_itemData[index].m_nPay));
			}
			else
			{
				toll_tv.setText("0");
			}
			
			if(m_itemData[index].m_nDist > 0)
			{
				float fDist  = 0;
				// For distance 12340: 12390 / 100 = 123.9, which rounds to 124, giving 12.4 km.
				float fDistance = m_itemData[index].m_nDist + 50;
				if(fDistance > 0)
				{
					fDist = (float)((Math.round(fDistance/(float)100))/10.0);
				}		
				dist_tv.setText(Float.toString(fDist)+" km");
			}
			else
			{
				dist_tv.setText("0");
			}
				
			time_tv.setText(m_itemData[index].m_strTime);	
		}
		
		for (int j=0; j < MAX_COMPARE_CNT; j++)
		{
			TextView tv = (TextView)m_option_lv[j].findViewById(R.id.option_tv);
			// Slots labelled as unused keep their colours. The others turn red on each minimum
			// only once at least two routes have loaded.
			if(tv.getText().toString().compareTo("사용안함") != 0)
			{
				if(m_request_cnt > 1)
				{
					LinearLayout lv = (LinearLayout)m_Itemclickarea[j].findViewById(R.id.row_area);
					NaviTextView toll_lay = (NaviTextView)lv.findViewById(R.id.toll_val);
					NaviTextView time_lay = (NaviTextView)lv.findViewById(R.id.time_val);
					NaviTextView dist_lay = (NaviTextView)lv.findViewById(R.id.dist_val);
	
					if(m_itemData[j].m_bMinPay == true)
					{
						toll_lay.setTextColor(Color.RED);
					}
					else
					{
						toll_lay.setTextColor(Color.BLACK);
					}
						
					if(m_itemData[j].m_bMinTime == true)
					{
						time_lay.setTextColor(Color.RED);
					}
					else
					{
						time_lay.setTextColor(Color.BLACK);
					}
	
					if(m_itemData[j].m_bMinDist == true)
					{
						dist_lay.setTextColor(Color.RED);
					}
					else
					{
						dist_lay.setTextColor(Color.BLACK);
					}
				}
			}
		}
	}
	
	/**
	 * Returns false when the title view is missing, which leaves all slot views unbound. Slot 0's
	 * option area has its arrow hidden and no listener, so only its row can be clicked. Each
	 * filled slot is filled from its option; each empty slot shows dashes.
	 */
	public boolean LoadResource(boolean bfirst)
	{
		TextView title_tv = (TextView)findViewById(R.id.title_text);
		if(title_tv != null)
		{
			title_tv.setText("경로비교");
			m_btn_guidestart = (LinearLayout)findViewById(R.id.layout_imgbtn_component);
			MakeBottomMenuBotton(m_btn_guidestart, R.drawable.bottom_menu_start, "안내시작");
			m_btn_guidestart.setOnClickListener(clicklistener);
			
			m_Itemclickarea[0] = (LinearLayout)findViewById(R.id.option_1);
			m_Itemclickarea[0].setOnClickListener(clicklistener);
			m_Itemclickarea[1] = (LinearLayout)findViewById(R.id.option_2);
			m_Itemclickarea[1].setOnClickListener(clicklistener);
			m_Itemclickarea[2] = (LinearLayout)findViewById(R.id.option_3);
			m_Itemclickarea[2].setOnClickListener(clicklistener);
			m_Itemclickarea[3] = (LinearLayout)findViewById(R.id.option_4);
			m_Itemclickarea[3].setOnClickListener(clicklistener);
			
			m_choiceimg[0] = (ImageView)m_Itemclickarea[0].findViewById(R.id.option_light);
			m_choiceimg[1] = (ImageView)m_Itemclickarea[1].findViewById(R.id.option_light);
			m_choiceimg[2] = (ImageView)m_Itemclickarea[2].findViewById(R.id.option_light);
			m_choiceimg[3] = (ImageView)m_Itemclickarea[3].findViewById(R.id.option_light);
	
			m_option_lv[0] = (LinearLayout)m_Itemclickarea[0].findViewById(R.id.option_choice_area);
			ImageView iv_arr = (ImageView)m_option_lv[0].findViewById(R.id.option_arr);
			iv_arr.setVisibility(View.GONE);
			m_option_lv[1] = (LinearLayout)m_Itemclickarea[1].findViewById(R.id.option_choice_area);
			m_option_lv[1].setOnClickListener(clicklistener);
			m_option_lv[2] = (LinearLayout)m_Itemclickarea[2].findViewById(R.id.option_choice_area);
			m_option_lv[2].setOnClickListener(clicklistener);
			m_option_lv[3] = (LinearLayout)m_Itemclickarea[3].findViewById(R.id.option_choice_area);
			m_option_lv[3].setOnClickListener(clicklistener);
			
			LinearLayout lv = (LinearLayout)m_Itemclickarea[0].findViewById(R.id.row_area);
			lv.setBackgroundResource(R.drawable.route_comparison_red_w);
			
			lv = (LinearLayout)m_Itemclickarea[1].findViewById(R.id.row_area);
			lv.setBackgroundResource(R.drawable.route_comparison_blue_w);
			
			lv = (LinearLayout)m_Itemclickarea[2].findViewById(R.id.row_area);
			lv.setBackgroundResource(R.drawable.route_comparison_green_w);
			
			lv = (LinearLayout)m_Itemclickarea[3].findViewById(R.id.row_area);
			lv.setBackgroundResource(R.drawable.route_comparison_violet_w);
			
			for (int i=0; i < MAX_COMPARE_CNT; i++)
			{
				TextView tv = (TextView)m_option_lv[i].findViewById(R.id.option_tv);
				int idx = m_compareidx[i];

				if(idx >= 0)
				{
					RouteAttrUIUpdate(i, false, m_rpeng[idx + 1]);
	
					tv.setText(m_rpstr[idx]);
					if(bfirst == true)
					{
						m_request_cnt++;
						// Copies the current guide option for the later same-option check at
						// guidance start.
						m_currentopt = new String(RouteTblMgr.getInstance().CurGuideOption());
					}
				}
				else
				{
					RouteAttrUIUpdate(i, true, null);
					tv.setText("사용안함");
				}
			}
	
			ChangeSelectedBar(m_selectedidx);
			BottomMenuUIChange(true);
			
			DebugLog.e("test_ex", "OnCreate| Cur_Option = " + m_currentopt);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * Lists m_rpstr with the radio states in m_arrstatus, and picks go to itemlistener. Cancel
	 * drops both dialog references and restores the highlighted slot from m_buSelIdx.
	 */
	public void ShwowDialog()
	{
		m_routeoption_dlgbuilder = NaviDialog.MakeRPListViewDlg(this, "안내", m_rpstr, itemlistener, 0, m_arrstatus)
				.setPositiveButton("취소",new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
						m_routeoption_dlgbuilder = null;
						m_routeoption_dlg = null;
						m_selectedidx = m_buSelIdx;
					}
				});
		
		m_routeoption_dlg = m_routeoption_dlgbuilder.create();
		if(m_routeoption_dlg != null)
		{
			m_routeoption_dlg.show();
		}
	}
	
	/**
	 * The slot's own option becomes ON and options used elsewhere become ON_DISABLE, so one option
	 * cannot fill two slots. For example, states [ON, OFF, ON] for slot option 2 become
	 * [ON_DISABLE, OFF, ON].
	 */
	public void UpdateItemClick(int index)
	{
		int size = m_arrstatus.length;
		int idx = m_compareidx[index];
		for(int i = 0; i < size; i++)
		{
			if(i == idx)
			{
				m_arrstatus[i] = RP_RADIO_STATUS_ON;
			}
			else if((m_arrstatus[i] == RP_RADIO_STATUS_ON) || (m_arrstatus[i] == RP_RADIO_STATUS_ON_DISABLE))
			{
				m_arrstatus[i] = RP_RADIO_STATUS_ON_DISABLE;
			}
			else
			{
				m_arrstatus[i] = RP_RADIO_STATUS_OFF;
			}
		}

		ShwowDialog();
	}

	public void BottomMenuUIChange(boolean benable)
	{
			ImageView ivIcon = (ImageView)m_btn_guidestart.findViewById(R.id.ivIcon);
			TextView tvText = (TextView)m_btn_guidestart.findViewById(R.id.tvText);

			// The start button is always kept enabled, regardless of benable
			if(false)
			{
				ivIcon.setAlpha(50);
				m_btn_guidestart.setEnabled(false);
			}
			else
			{
				ivIcon.setAlpha(255);
				m_btn_guidestart.setEnabled(true);			
			}		
	}

	
	/**
	 * Finds the clicked view by comparing its hashCode with each bound view. Clicking an empty
	 * slot's row opens the option dialog, and clicking a filled one only highlights it. Clicking
	 * an option area always opens the dialog.
	 */
	View.OnClickListener clicklistener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			int id = v.hashCode();
			
			if(id == m_Itemclickarea[0].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 0;
				
				if(m_rtbleidx[0] < 0)
				{
					UpdateItemClick(m_selectedidx);
					BottomMenuUIChange(false);
				}
				else
				{
					ChangeSelectedBar(0);
					BottomMenuUIChange(true);
				}
			}
			else if(id == m_Itemclickarea[1].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 1;
				
				if(m_rtbleidx[1] < 0)
				{
					UpdateItemClick(m_selectedidx);
					BottomMenuUIChange(false);				
				}
				else
				{
					ChangeSelectedBar(1);
					BottomMenuUIChange(true);
				}
			}
			else if(id == m_Itemclickarea[2].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 2;
				
				if(m_rtbleidx[2] < 0)
				{
					UpdateItemClick(m_selectedidx);
					BottomMenuUIChange(false);				
				}
				else
				{
					ChangeSelectedBar(2);
					BottomMenuUIChange(true);
				}
			}
			else if(id == m_Itemclickarea[3].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 3;
				
				if(m_rtbleidx[3] < 0)
				{
					UpdateItemClick(m_selectedidx);				
					BottomMenuUIChange(false);				
				}
				else
				{
					ChangeSelectedBar(3);
					BottomMenuUIChange(true);
				}
			}
			else if(id == m_option_lv[0].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 0;
				
				UpdateItemClick(m_selectedidx);
			}
			else if(id == m_option_lv[1].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 1;

				UpdateItemClick(m_selectedidx);
			}
			else if(id == m_option_lv[2].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 2;
				
				UpdateItemClick(m_selectedidx);
			}
			else if(id == m_option_lv[3].hashCode())
			{
				m_buSelIdx = m_selectedidx;
				m_selectedidx = 3;

				UpdateItemClick(m_selectedidx);
			}		
			else if(id == m_btn_guidestart.hashCode())
			{
				// A slot without a route skips straight to finishing, and guidance does not
				// restart.
				int cur_idx = m_rtbleidx[m_selectedidx];
				DebugLog.e("test_ex", "cur_idx = " + cur_idx + "/activity =" + m_selectedidx);
				if(cur_idx > -1)
				{
					int opt_idex = m_compareidx[m_selectedidx];
					String change_option = m_rpeng[opt_idex + 1];
					DebugLog.e("test_ex", "cur="+m_currentopt+"/change="+change_option);					
					
					guideAdapter.setGuidanceRoutePlan(change_option);
					
					NaviTollinfoMgr.GetInstance().RefreshRouteTbl(RouteTblMgr.getInstance().getRouteTbl(change_option));
					
					// If the current option was chosen, guidance is not restarted; the spare
					// routes are dropped and a distinct result code is returned.
					if(change_option.equals(m_currentopt))
					{
						DebugLog.e("test_ex", "Current Option is same");
						setResult(IntentCodeDef.RESULT_CODE_RPCOMPARE_DELIHR);	
						ClearSpareRoute();
						finish();
						return;
					}
					
					// Any other option becomes the selected route-table entry before the
					// start-guide message is sent.
					RouteTblMgr.getInstance().SetSelectIndex(cur_idx);
					
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_GUIDANCE);
					msg.setMsgType(NaviMsgType.GUIDANCE_MSG_START_ROUTE_GUIDE);
					UIActivity.SendNaviMessage(msg);
				}
				
				popActivityHistory();
				setResult(INTENT_RP_COMPARE);
				finish();
			}
		}
	};

	AdapterView.OnItemClickListener itemlistener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Options disabled for other slots and a re-pick of the slot's own option are ignored.
			if(m_arrstatus[position] != RP_RADIO_STATUS_ON_DISABLE)
			{
				int idx = m_compareidx[m_selectedidx];
				int rp_choiceindex = position;

				if(idx != rp_choiceindex)
				{
					// A route-table index is requested, passing the slot's old option name, or
					// null when the slot was empty. The staged bu_* values are read back by
					// RouteResultUIUpdate.
					int next_idx = -1;
					
					if(idx >= 0)
					{
						m_arrstatus[idx] = RP_RADIO_STATUS_OFF;
						next_idx = RouteTblMgr.getInstance().getRPIndexInRtblmgr(m_rpeng[idx + 1]);
					}
					else
					{
						next_idx = RouteTblMgr.getInstance().getRPIndexInRtblmgr(null);
					}
					
					bu_index = m_selectedidx;
					bu_option = idx;
					bu_rtblindex = next_idx;
					bu_choiceindex = rp_choiceindex;

					if(next_idx != -1)
					{
						String str_opt = m_rpeng[rp_choiceindex+1];
						DebugLog.e("test_ex", "ItemClick next_idx = " + next_idx+"/m_selectedidx="+m_selectedidx+"/opt = "+str_opt);
						RouteTblMgr.getInstance().ChangeRPOption(next_idx, str_opt);
					}
					else
					{
						// When no index is free, this returns with the dialog still open.
						Log.e("ERROR","index full");
						return;
					}
					
					// The wait cursor stays up until onNewIntent gets END_RP. The option-change
					// message carries value 2.
					m_routeoption_dlg.dismiss();
					NaviPopupMgr.ShowWaitCursor(ActyCompareRoute.this, "경로를 탐색 중입니다");
					
					NaviMessage msg = new NaviMessage();
					msg.setReqModule(NaviMessage.MSG_RP);
					msg.setMsgType(NaviMsgType.RP_MSG_ROUTEPLAN_OPTION_CHANGE);
					msg.setMsgVal1(2);
					UIActivity.SendNaviMessage(msg);
				}
			}
		}
	};
	
	/**
	 * Numbers and minimum flags for one slot; m_bUsed becomes true once the slot's route data has
	 * been loaded.
	 */
	class cmpItemData 
	{
		public int 		m_nDist;					// 총 거리
		public int 		m_nTime;					// 총 시간
		public String  	m_strTime; 
		public boolean  m_bMinDist;
		public boolean  m_bMinPay;
		public boolean  m_bMinTime;
		public boolean  m_bUsed;
		public int	 	m_nPay;

		public cmpItemData()
		{
			m_nDist = 0;
			m_nTime = 0;
			m_strTime = "";
			m_bUsed = false;
			m_bMinDist = false;
			m_bMinPay = false;
			m_bMinTime = false;
			m_nPay = 0;
		}
	}

	/**
	 * One entry per slot, created in onCreate.
	 */
	cmpItemData []m_itemData = null;
}
