/*
 * Lists incidents on the current route as checkable rows and turns the checked ones into avoid
 * entries for route planning. The call type, taken from the intent or restored from Preferences,
 * chooses whether all route incidents or only control incidents are loaded from TCONAdmin's RTM
 * loader. A header toggle and row clicks share m_bAllChecked and m_nCheckedCnt, and every change
 * ends in printList, which refreshes the adapter and enables the avoid button only while at least
 * one row is checked. Avoiding registers each checked record with TCONAdmin and returns
 * RESULT_CODE_ROUTEPLAN. Cancelling leaves the RESULT_CANCELED result set in onStart.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.NaviAdapter.NaviAccidentListAdapter;
import com.pritabex.i3dlite.RoutePlan.hwRtmLink;
import com.pritabex.i3dlite.tcon.RTM_RECORD;
import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.AccidentData;
import com.pritabex.sundo.inavi3d.search.Preferences;

import java.util.ArrayList;
import java.util.Vector;

public class ActyAccidentAvoid extends MainActivity {
	private ImageView m_totalCheckBox = null;
	private LinearLayout m_AvoidBtn = null;
	/**
	 * True only while every row is checked. Both the header toggle and row clicks keep it in step.
	 */
	private boolean m_bAllChecked = false;
	/**
	 * Count of checked rows, updated by the listeners rather than recounted from the list. It
	 * drives checkAvoidBtnEnable.
	 */
	private int m_nCheckedCnt = 0;
	/**
	 * 0 selects all incidents on the route and 1 only control incidents. Any other value, such as
	 * the -1 default, leaves the title unset and the list empty.
	 */
	private int m_callActytype = -1;
	
	private ArrayList<AccidentData> m_list = null;
	private NaviAccidentListAdapter m_adapter = null;
	private ListView m_listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.acty_accidentavoid);
		
		Preferences pre = Preferences.get();
		// As in the detail screen, a bOnBackPressed launch reuses the call type saved by the last
		// normal launch.
		if (getIntent().getBooleanExtra("bOnBackPressed", false)) {
			m_callActytype = pre.loadPreferences(this, "ACC_AVOID_TYPE", -1);
		} else {
			m_callActytype = getIntent().getIntExtra("RTM_CALL_TYPE", -1);
			pre.savePreferences(this, "ACC_AVOID_TYPE", m_callActytype);
		}
		
		// initLayout must run before resetList, because printList calls checkAvoidBtnEnable, which
		// uses m_AvoidBtn set there.
		initLayout();

		m_list = new ArrayList<AccidentData>();
		m_adapter = new NaviAccidentListAdapter(getApplicationContext(),
				R.layout.accident_row_item, m_list);
		m_adapter.setCheckableList(true);
		
		LinearLayout listParentLayout = (LinearLayout) findViewById(R.id.list_parent_Layout);
		m_listView = (ListView) listParentLayout.findViewById(android.R.id.list);
		m_listView.setAdapter(m_adapter);
		m_listView.setOnItemClickListener(itemclicklistener);
		resetList();
	}

	public void initLayout() {
		NaviTextView title_tv = (NaviTextView) findViewById(R.id.title_text);
		if( m_callActytype == 0 )
			title_tv.setText("경로내전체유고");
		else if( m_callActytype == 1 )
			title_tv.setText("경로내통제유고");

		LinearLayout layoutTotalSelector = (LinearLayout)findViewById(R.id.total_selector);
		layoutTotalSelector.setOnClickListener(totalselector_listener);
		m_totalCheckBox = (ImageView)layoutTotalSelector.findViewById(R.id.check_icon);
		m_AvoidBtn = (LinearLayout)findViewById(R.id.layout_imgbtn_component1);
		MakeBottomMenuBotton(m_AvoidBtn, R.drawable.img_ico_routeset, "경로회피");
		m_AvoidBtn.setOnClickListener(avoidroute_listener);
		LinearLayout ll = (LinearLayout)findViewById(R.id.layout_imgbtn_component2);
		MakeBottomMenuBotton(ll, R.drawable.bottom_menu_cancel, "취소");
		ll.setOnClickListener(canclebtn_listener);	
	}
	
	public void MakeBottomMenuBotton(LinearLayout layout, int icon_res,
			String text) {
		
		layout.setBackgroundColor(Color.TRANSPARENT);
		layout.setBackgroundResource(R.drawable.menu_btn_bg);		
		ImageView ivIcon = (ImageView) layout.findViewById(R.id.ivIcon); 
		TextView tvText = (TextView) layout.findViewById(R.id.tvText);
		
		ivIcon.setImageResource(icon_res);
		tvText.setText(text);
	}
	
	public void checkAvoidBtnEnable()
	{
		ImageView ivIcon = (ImageView) m_AvoidBtn.findViewById(R.id.ivIcon); 
		// With nothing checked, the icon is dimmed to alpha 50 of 255 and the button is disabled,
		// so avoiding always has at least one record to register.
		if( m_nCheckedCnt <= 0 )
		{
			ivIcon.setAlpha(50);		//Alpha
			m_AvoidBtn.setClickable(false);
			m_AvoidBtn.setEnabled(false);
		}
		else
		{
			ivIcon.setAlpha(255);		//Opaque (default)
			m_AvoidBtn.setClickable(true);
			m_AvoidBtn.setEnabled(true);
		}
	}
	
	public void printList() {
		m_adapter.setData(m_list);
		m_adapter.notifyDataSetChanged();
		checkAvoidBtnEnable();
	}
	
	public void resetList() {
		Vector<RTM_RECORD> vecRtmData = null;
		// The call type decides which loader query fills the list.
		if( m_callActytype == 0 )
			vecRtmData = TCONAdmin.getInstance().getRTMLoader().getAllInRoute();
		else if( m_callActytype == 1 )
			vecRtmData = TCONAdmin.getInstance().getRTMLoader().getHoldInRoute();
			
		m_list.clear();
		int nDataCnt = (vecRtmData == null) ? 0 : vecRtmData.size();
		// printList runs only when there is at least one record, so with none the adapter is not
		// refreshed and the button state is not set here.
		if( nDataCnt > 0 )
		{
			for( int i = 0 ; i < nDataCnt ; ++i )
			{
				m_list.add(new AccidentData(vecRtmData.get(i)));
			}
			printList();
		}
	}
	
	View.OnClickListener totalselector_listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Example: with 5 rows, turning the header on sets the count to 5 and turning it off
			// sets it to 0. Every row then follows the new state.
			if( m_bAllChecked )
			{
				m_totalCheckBox.setImageResource(R.drawable.check_box_off);
				m_bAllChecked = false;
				m_nCheckedCnt = 0;
			}
			else
			{
				m_totalCheckBox.setImageResource(R.drawable.check_box_on);
				m_bAllChecked = true;
				m_nCheckedCnt = m_list.size();
			}
			for(int i=0; i<m_list.size(); i++)
			{
				m_list.get(i).setChecked(m_bAllChecked);
			}
			printList();
		}
	};
	
	AdapterView.OnItemClickListener itemclicklistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Each click flips one row and moves the count by one. Example: 3 rows with 2 checked,
			// clicking the unchecked row makes the count 3, which equals the size, so the header
			// shows on.
			if( m_list.get(arg2).isChecked() ) {
				m_list.get(arg2).setChecked(false);
				m_nCheckedCnt--;
			}
			else {
				m_list.get(arg2).setChecked(true);
				m_nCheckedCnt++;
			}
			if( m_list.size() == m_nCheckedCnt )
			{
				m_totalCheckBox.setImageResource(R.drawable.check_box_on);
				m_bAllChecked = true;
			}
			else
			{
				m_totalCheckBox.setImageResource(R.drawable.check_box_off);
				m_bAllChecked = false;
			}
			printList();
		}
	};
	
	View.OnClickListener canclebtn_listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Cancel leaves the RESULT_CANCELED result preset in onStart in place.
			popActivityHistory();
			finish();
		}
	};
	
	View.OnClickListener avoidroute_listener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each checked row becomes an hwRtmLink holding its unique ID and the RTM index that
			// the CTT loader finds for its block and item indices, and is added as avoid data.
			for (int i = 0; i < m_list.size(); i++) {
				if (m_list.get(i).isChecked()) {
					AccidentData tmp_data = m_list.get(i);
					hwRtmLink rtm_info = new hwRtmLink();
					rtm_info.setID(tmp_data.m_rtmData._uniq_id);
					int rtm_idx = TCONAdmin.getInstance().getCTTLoader().GetRTMIndex(tmp_data.m_rtmData._block_idx, tmp_data.m_rtmData._item_idx);
					rtm_info.setIdx(rtm_idx);
					TCONAdmin.getInstance().AddAvoidData(rtm_info);
				}
			}
			// RpType 4 goes on the same intent that is returned with RESULT_CODE_ROUTEPLAN,
			// replacing the cancelled result preset in onStart.
			getIntent().putExtra("RpType", 4);
			setResult(IntentCodeDef.RESULT_CODE_ROUTEPLAN, getIntent());
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		finish();
	}
	
	@Override
	protected void onStart() {
		// Each start presets a cancelled result with IS_DIRECT_ROUTE_SEARCH true, so leaving
		// without pressing avoid reports RESULT_CANCELED.
		setResult(RESULT_CANCELED, getIntent());
		getIntent().putExtra("IS_DIRECT_ROUTE_SEARCH", true);
		super.onStart();
	}
}
