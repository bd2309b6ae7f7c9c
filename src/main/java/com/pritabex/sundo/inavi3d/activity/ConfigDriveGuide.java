/*
 * An activity that shows driving-guidance settings in five titled list sections: smart guide,
 * display, safe-driving zones, danger zones, and miscellaneous. onCreate loads each setting's
 * integer from NaviDataController, then builds the ConfigItem rows from those values. Each tap
 * flips a flag, refreshes the affected adapters and writes that one setting back at once through
 * saveConfigData. Rows that depend on other flags are re-evaluated by setActFromSafeArea and
 * setActFromDanger whenever the smart, safe or danger flag changes. Popup answers come back
 * through onActivityResult into doPopupResult, and onDestroy sends one NaviMessage for each
 * setting whose value differs from what was loaded.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigDriveGuide extends MainActivity {
	
	/**
	 * The two values the toggles flip between. A toggle turns anything other than CHECK_OFF into
	 * CHECK_OFF, and turns CHECK_OFF into CHECK_ON.
	 */
	private final int CHECK_OFF = 0;
	private final int CHECK_ON = 1;
	
	/**
	 * Row positions inside each section's adapter, so numbering restarts at 0 per section. They
	 * must match the order in which updateData adds rows; for example, the safe section is guide
	 * toggle, guide list, speed limit, then warning photo.
	 */
	private final int LIST_IDX_SMART_GUIDE = 0;
	private final int LIST_IDX_DP_COURSE = 0;
	private final int LIST_IDX_DP_TIME = 1;
	private final int LIST_IDX_SAFE_GUIDE = 0;
	private final int LIST_IDX_SAFE_GUIDE_LIST = 1;
	private final int LIST_IDX_SPEED_LIMIT = 2;
	private final int LIST_IDX_SAFE_WARN = 3;
	private final int LIST_IDX_DANGER_GUIDE = 0;
	private final int LIST_IDX_DANGER_GUIDE_LIST = 1;
	private final int LIST_IDX_ETC_SEAT_BELT = 0;
	private final int LIST_IDX_ETC_APART_VIEW = 1;
	/**
	 * Result codes handed to the popup and returned as resultCode in onActivityResult. The three
	 * RELEASE codes share one confirmation popup and one result branch.
	 */
	private final int POP_RES_CODE_TIME = 4097;
	private final int POP_RES_CODE_RELEASE_SAFE_GUIDE = 4098;
	private final int POP_RES_CODE_RELEASE_SPEED_LIMIT = 4099;
	private final int POP_RES_CODE_RELEASE_DANGER_GUIDE = 4100;
	
	/**
	 * Each section is a LinearLayout in config_base_ext holding its own title_text TextView and an
	 * android.R.id.list ListView. The lookups below search inside each section so that the shared
	 * ids resolve per section.
	 */
	LinearLayout m_linear_smart = null;
	LinearLayout m_linear_dp = null;
	LinearLayout m_linear_safe = null;
	LinearLayout m_linear_danger = null;
	LinearLayout m_linear_misc = null;
	
	ListView m_list_smart = null;
	ListView m_list_dp = null;
	ListView m_list_safe = null;
	ListView m_list_danger = null;
	ListView m_list_misc = null;
	
	TextView m_naviTv_smart_title = null;
	TextView m_naviTv_dp_title = null;
	TextView m_naviTv_safe_title = null;
	TextView m_naviTv_danger_title = null;
	TextView m_naviTv_misc_title = null;
	
	UserListAdpater m_adt_smart = null;
	UserListAdpater m_adt_dp = null;
	UserListAdpater m_adt_safe = null;
	UserListAdpater m_adt_danger = null;
	UserListAdpater m_adt_misc = null;
	
	/**
	 * Selectors for saveConfigData; each one maps to exactly one config key.
	 */
	private final int SAVE_SMART = 10;
	private final int SAVE_COURSE = 20;
	private final int SAVE_TIME = 30;
	private final int SAVE_SAFE = 40;
	private final int SAVE_SPEED = 50;
	private final int SAVE_DANGER = 60;
	private final int SAVE_BELT = 70;
	private final int SAVE_SAFE_WARN = 80;
	private final int SAVE_APARTVIEW = 90;
	
	/**
	 * Current setting values, changed by taps and popup results. Toggles hold CHECK_OFF or
	 * CHECK_ON, while m_n_time is an index into the interval labels.
	 */
	int m_n_smart = 0;
	int m_n_course = 0;
	int m_n_time = 0;
	int m_n_safe = 0;
	int m_n_speed = 0;
	int m_n_danger = 0;
	int m_n_belt = 0;
	int m_n_safeWarn = 0;
	int m_n_apartView = 0;
		
	/**
	 * Values as they were loaded. They are never changed afterwards, and sendConfigNoti compares
	 * against them. When a key is missing at load, both the current and the loaded value stay 0.
	 */
	int m_n_org_smart = 0;
	int m_n_org_course = 0;
	int m_n_org_time = 0;
	int m_n_org_safe = 0;
	int m_n_org_speed = 0;
	int m_n_org_danger = 0;
	int m_n_org_belt = 0;
	int m_n_org_safeWarn = 0;
	int m_n_org_apartView = 0;
	
	/**
	 * Labels used only when the time row is first built, indexed by m_n_time, so m_n_time must be
	 * 0 or 1 at that point. Later updates take the label from R.array.IntervalDisplay instead.
	 */
	String[] m_str_time = {"남은거리/소요시간", "남은거리/도착시간"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_base_ext);
		
		((TextView)findViewById(R.id.title_text)).setText("주행안내설정");
		
		m_adt_smart = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_dp = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_safe = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_danger = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_misc = new UserListAdpater(this, R.layout.row_env_config);
		
		m_linear_smart = (LinearLayout) findViewById(R.id.cfg_first);
        m_naviTv_smart_title = ((TextView)m_linear_smart.findViewById(R.id.title_text));
        m_naviTv_smart_title.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv_smart_title.setText("스마트 안내");
        m_list_smart = (ListView) m_linear_smart.findViewById(android.R.id.list);
        
        m_linear_dp = (LinearLayout) findViewById(R.id.cfg_second);
        m_naviTv_dp_title = ((TextView)m_linear_dp.findViewById(R.id.title_text));
        m_naviTv_dp_title.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv_dp_title.setText("표시 설정");
        m_list_dp = (ListView) m_linear_dp.findViewById(android.R.id.list);
        
        m_linear_safe = (LinearLayout) findViewById(R.id.cfg_third);
        m_naviTv_safe_title = ((TextView)m_linear_safe.findViewById(R.id.title_text));
        m_naviTv_safe_title.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv_safe_title.setText("안전운행구간 안내");
        m_list_safe = (ListView) m_linear_safe.findViewById(android.R.id.list);
        
        m_linear_danger = (LinearLayout) findViewById(R.id.cfg_fourth);
        m_naviTv_danger_title = ((TextView)m_linear_danger.findViewById(R.id.title_text));
        m_naviTv_danger_title.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv_danger_title.setText("위험지역 안내");
        m_list_danger = (ListView) m_linear_danger.findViewById(android.R.id.list);
        
        m_linear_misc = (LinearLayout) findViewById(R.id.cfg_fifth);
        m_naviTv_misc_title = ((TextView)m_linear_misc.findViewById(R.id.title_text));
        m_naviTv_misc_title.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv_misc_title.setText("기타");
        m_list_misc = (ListView) m_linear_misc.findViewById(android.R.id.list);
        
        // Must run before updateData, because row check images and active states are derived from
        // the m_n_* fields.
        loadConfigData();
        
        updateData();
        
        // Each list gets a fixed height of row count times (row height + divider height), so every
        // row shows without scrolling inside the outer layout. For example, 4 safe rows at 60px
        // with a 1px divider give 244px. The divider height is taken from the safe list and reused
        // for all five lists.
        int imgPx = getResources().getDimensionPixelSize(R.dimen.menu_listhsize);
		int listHsize = imgPx + m_list_safe.getDivider().getIntrinsicHeight();
		
		m_list_smart.setOnItemClickListener(itemClickLner);
		m_list_smart.setAdapter(m_adt_smart);
		ViewGroup.LayoutParams lp = m_list_smart.getLayoutParams();
		// Heights are computed after updateData, so the counts are final: 1, 2, 4, 2 and 2 rows.
		lp.height = m_adt_smart.getCount() * listHsize;
		m_list_smart.setLayoutParams(lp);
		
		m_list_dp.setOnItemClickListener(itemClickLner);
		m_list_dp.setAdapter(m_adt_dp);
		lp = m_list_dp.getLayoutParams();
		lp.height = m_adt_dp.getCount() * listHsize;
		m_list_dp.setLayoutParams(lp);
		
		m_list_safe.setOnItemClickListener(itemClickLner);
		m_list_safe.setAdapter(m_adt_safe);
		lp = m_list_safe.getLayoutParams();
		lp.height = m_adt_safe.getCount() * listHsize;
		m_list_safe.setLayoutParams(lp);

		m_list_danger.setOnItemClickListener(itemClickLner);
		m_list_danger.setAdapter(m_adt_danger);
		lp = m_list_danger.getLayoutParams();
		lp.height = m_adt_danger.getCount() * listHsize;
		m_list_danger.setLayoutParams(lp);

		m_list_misc.setOnItemClickListener(itemClickLner);
		m_list_misc.setAdapter(m_adt_misc);
		lp = m_list_misc.getLayoutParams();
		lp.height = m_adt_misc.getCount() * listHsize;
		m_list_misc.setLayoutParams(lp);
		
	}
	
	/**
	 * Appends every row in the order the LIST_IDX_* constants assume. It is called once; a second
	 * call would append duplicate rows, because the adapters are never cleared.
	 */
	void updateData()
	{
		ConfigItem item = new ConfigItem();
		item.strTitleName = "스마트 안내";
		item.strSecondName = "경로/안전운행/위험지역의 스마트 음성안내를 설정/해제 합니다.";
		if(m_n_smart == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_smart.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "방면정보 표시";
		if(m_n_course == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_dp.add(item);
		
		// The time row has no imageLast, so getView falls back to the bullet arrow image for it.
		ConfigItem item1 = new ConfigItem();
		item1.strTitleName = "거리/시간표시 - " + m_str_time[m_n_time];
		item1.strSecondName = "목적지까지의 거리/시간 표시 정보를 설정할 수 있습니다.";
		m_adt_dp.add(item1);
		
		item = new ConfigItem();
		item.strTitleName = "안전운행구간 음성안내";
		if(m_n_safe == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_safe.add(item);
		
		// setActFromSafeArea picks its branch by title text, so the title must be set before the
		// call. item2's title sends it to the guide-list branch, and item3's title sends it to the
		// speed-limit branch.
		ConfigItem item2 = new ConfigItem();
		item2.strTitleName = "안내 항목";
		setActFromSafeArea(item2);
		m_adt_safe.add(item2);
		
		ConfigItem item3 = new ConfigItem();
		item3.strTitleName = "제한속도 초과시 음성안내";
		setActFromSafeArea(item3);
		m_adt_safe.add(item3);
		
		item = new ConfigItem();
		item.strTitleName = "안전 운행 구간 사진/문구 안내";
		if(m_n_safeWarn == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_safe.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "위험지역 안내";
		if(m_n_danger == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_danger.add(item);
		
		ConfigItem item4 = new ConfigItem();
		item4.strTitleName = "안내 항목";
		setActFromDanger(item4);
		m_adt_danger.add(item4);

		item = new ConfigItem();
		item.strTitleName = "안전띠 착용안내";
		if(m_n_belt == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_misc.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "단지 내 뷰모드 자동변경";
		if(m_n_apartView == CHECK_OFF)
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		else
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		m_adt_misc.add(item);
	}
	
	/**
	 * Returns the off image only for CHECK_OFF; any other value gets the on image.
	 */
	Drawable toggleCheckBoxImg(int checkFlag)
	{
		if(checkFlag == CHECK_OFF)
			return getResources().getDrawable(R.drawable.check_box_off);
		else
			return getResources().getDrawable(R.drawable.check_box_on);
	}
	
	/**
	 * Handles two rows of the safe section, told apart by title. The guide-list title still
	 * contains the base text after the smart suffix is appended, so repeated calls on that row
	 * keep taking the same branch.
	 */
	void setActFromSafeArea(ConfigItem item)
	{
		if(item.strTitleName.contains("안내 항목"))
		{
			item.image = getResources().getDrawable(R.drawable.setting_arrow);
			item.imageLast = getResources().getDrawable(R.drawable.bullet_arrow);
			
			// Guide-list state table: safe off gives inactive; safe on with smart on gives
			// inactive with the smart-guide suffix; safe on with smart off gives active.
			if(m_n_safe == CHECK_OFF) // safe check off
			{
				item.strTitleName = "안내 항목";
				item.isActive = false;
			}
			else	// safe check on
			{
				if(m_n_smart == CHECK_ON) // smart guide check on
				{
					item.strTitleName = "안내 항목 - 스마트 안내";
					item.isActive = false;
				}
				else	// smart guide check off
				{
					item.strTitleName = "안내 항목";
					item.isActive = true;
				}
			}
		}
		else
		{
			// The speed-limit row depends only on the safe flag and not on smart guide. Its check
			// image reflects m_n_speed even while the row is inactive.
			item.image = getResources().getDrawable(R.drawable.setting_arrow);
			if(m_n_speed == CHECK_ON)
				item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
			else
				item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
			
			item.strTitleName = "제한속도 초과시 음성안내";
			if(m_n_safe == CHECK_OFF) // safe check off
			{
				item.isActive = false;
			}
			else
			{
				item.isActive = true;
			}
		}
	}

	/**
	 * Same rule as the safe guide-list row, driven by the danger flag. It does not check the
	 * title, so callers must pass only the danger guide-list row.
	 */
	void setActFromDanger(ConfigItem item)
	{
		item.image = getResources().getDrawable(R.drawable.setting_arrow);
		item.imageLast = getResources().getDrawable(R.drawable.bullet_arrow);
		
		if(m_n_danger == CHECK_OFF) // danger check off
		{
			item.strTitleName = "안내 항목";
			item.isActive = false;
		}
		else	// danger check on
		{
			if(m_n_smart == CHECK_ON) // smart guide check on
			{
				item.strTitleName = "안내 항목 - 스마트 안내";
				item.isActive = false;
			}
			else	// smart guide check off
			{
				item.strTitleName = "안내 항목";
				item.isActive = true;
			}
		}
	}
	
	/**
	 * One listener serves all five lists. It identifies the section by comparing the parent with
	 * each ListView reference, then dispatches on the row position.
	 */
	AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ConfigItem item;
			
			if(parent == m_list_smart)
			{
				item = m_adt_smart.getItem(position);
				item.imageLast = null;
				
				if(m_n_smart == CHECK_OFF)
					m_n_smart = CHECK_ON;
				else
					m_n_smart = CHECK_OFF;
				
				item.imageLast = toggleCheckBoxImg(m_n_smart);
				
				// '스마트 안내' 체크시 '안전운행구간 안내' 와 '위험지역 안내'의 항목을 비활성화
				ConfigItem item2 = m_adt_safe.getItem(LIST_IDX_SAFE_GUIDE_LIST);
				// Only the guide-list rows depend on smart guide, so the speed-limit row is not
				// re-evaluated here.
				setActFromSafeArea(item2);
				
				m_adt_safe.notifyDataSetChanged();
				
				item2 = m_adt_danger.getItem(LIST_IDX_DANGER_GUIDE_LIST);
				setActFromDanger(item2);
				
				m_adt_smart.notifyDataSetChanged();
				m_adt_danger.notifyDataSetChanged();

				// The value is persisted immediately; the navigation engine is notified only when
				// the activity is destroyed.
				saveConfigData(SAVE_SMART);
			}
			else if(parent == m_list_dp)
			{
				item = m_adt_dp.getItem(position);

				if(position == LIST_IDX_DP_COURSE)
				{
					item.imageLast = null;
					
					if(m_n_course == CHECK_OFF)
						m_n_course = CHECK_ON;
					else
						m_n_course = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_course);
					m_adt_dp.notifyDataSetChanged();
					
					saveConfigData(SAVE_COURSE);
				}
				else if(position == LIST_IDX_DP_TIME)
				{
					// The time row opens a selection popup, and m_n_time changes only when the
					// answer reaches doPopupResult.
					NaviPopupMgr.ShowActyPopup(ConfigDriveGuide.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_CODE_TIME), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
			}
			else if(parent == m_list_safe)
			{
				item = m_adt_safe.getItem(position);
				
				if(position == LIST_IDX_SAFE_GUIDE)
				{
					item.imageLast = null;
					
					if(m_n_safe == CHECK_OFF)
						m_n_safe = CHECK_ON;
					else
						m_n_safe = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_safe);
					
					// Both dependent rows in this section read m_n_safe, so both are re-evaluated
					// after the toggle.
					ConfigItem item2 = m_adt_safe.getItem(LIST_IDX_SAFE_GUIDE_LIST);
					setActFromSafeArea(item2);

					item2 = m_adt_safe.getItem(LIST_IDX_SPEED_LIMIT);
					setActFromSafeArea(item2);
					
					m_adt_safe.notifyDataSetChanged();
					
					saveConfigData(SAVE_SAFE);
				}
				else if(position == LIST_IDX_SAFE_GUIDE_LIST)
				{
					// An inactive guide list offers to release smart guide only when smart guide
					// is the cause, that is, with safe also on. When the row is inactive because
					// safe is off, the tap does nothing.
					if(item.isActive)
						startSafeGuideListActy();
					else
					{
						if((m_n_smart == CHECK_ON) && (m_n_safe == CHECK_ON))
							popupExitSmartGuide(POP_RES_CODE_RELEASE_SAFE_GUIDE);
					}
				}
				else if(position == LIST_IDX_SPEED_LIMIT)
				{
					// Taps on the speed-limit row are ignored while the safe toggle is off.
					if(item.isActive == true)
					{
						item.imageLast = null;
						
						if(m_n_speed == CHECK_OFF)
							m_n_speed = CHECK_ON;
						else
							m_n_speed = CHECK_OFF;
						
						item.imageLast = toggleCheckBoxImg(m_n_speed);
						m_adt_safe.notifyDataSetChanged();
						
						saveConfigData(SAVE_SPEED);
					}
				}
				else if(position == LIST_IDX_SAFE_WARN)
				{
					item.imageLast = null;
					
					if(m_n_safeWarn == CHECK_OFF)
						m_n_safeWarn = CHECK_ON;
					else
						m_n_safeWarn = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_safeWarn);
					m_adt_safe.notifyDataSetChanged();
					
					saveConfigData(SAVE_SAFE_WARN);
				}
			}
			else if(parent == m_list_danger)
			{
				item = m_adt_danger.getItem(position);
				
				if(position == LIST_IDX_DANGER_GUIDE)
				{
					item.imageLast = null;
					
					if(m_n_danger == CHECK_OFF)
						m_n_danger = CHECK_ON;
					else
						m_n_danger = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_danger);
					
					// item is reused here to point at the danger guide-list row, whose state
					// depends on the flag just toggled.
					item = m_adt_danger.getItem(LIST_IDX_DANGER_GUIDE_LIST);
					setActFromDanger(item);
					m_adt_danger.notifyDataSetChanged();
					
					saveConfigData(SAVE_DANGER);
				}
				else if(position == LIST_IDX_DANGER_GUIDE_LIST)
				{
					// Same rule as the safe guide list: when smart guide is what disables the row,
					// a confirmation popup is offered instead of opening the list.
					if(item.isActive)
						startDangerGuideListActy();
					else
					{
						if((m_n_smart == CHECK_ON) && (m_n_danger == CHECK_ON))
							popupExitSmartGuide(POP_RES_CODE_RELEASE_DANGER_GUIDE);
					}
				}
			}
			else if(parent == m_list_misc)
			{
				item = m_adt_misc.getItem(position);
				
				if(position == LIST_IDX_ETC_SEAT_BELT)
				{
					item.imageLast = null;
					
					if(m_n_belt == CHECK_OFF)
						m_n_belt = CHECK_ON;
					else
						m_n_belt = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_belt);
					m_adt_misc.notifyDataSetChanged();
					
					saveConfigData(SAVE_BELT);
				}
				else if(position == LIST_IDX_ETC_APART_VIEW)
				{
					item.imageLast = null;
					
					if(m_n_apartView == CHECK_OFF)
						m_n_apartView = CHECK_ON;
					else
						m_n_apartView = CHECK_OFF;
					
					item.imageLast = toggleCheckBoxImg(m_n_apartView);
					m_adt_misc.notifyDataSetChanged();
					
					saveConfigData(SAVE_APARTVIEW);
				}
			}
		}
	};
	
	/**
	 * ArrayAdapter over ConfigItem that draws rows from row_env_config. holder is a field that is
	 * overwritten on every getView call, so it only ever holds the current row's views.
	 */
	private class UserListAdpater extends ArrayAdapter<ConfigItem> {
        ViewHolder holder = null;
        
        public UserListAdpater(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            
            // Inflates only when there is no recycled view, and caches the child lookups in the
            // tag for later reuse.
            if( v == null ){
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.row_env_config, null);
                
                holder = new ViewHolder();
                holder.mainText = (TextView)v.findViewById(R.id.mainTitle);
                holder.addText = (TextView)v.findViewById(R.id.addr);
                holder.img = (ImageView)v.findViewById(R.id.img);
                holder.btn = (ImageView)v.findViewById(R.id.routeBtn);
                v.setTag(holder);
            }
            else{
                holder = (ViewHolder)v.getTag();
            }
            
            ConfigItem p = null;
            p = this.getItem(position);
            if( p != null ){
            	// strSecondName is never null for rows built through ConfigItem, because clear
            	// sets it to an empty string. An empty subtitle hides the second line.
            	if(p.strSecondName.length()>0)
            	{
            		holder.addText.setVisibility(View.VISIBLE);
            		holder.mainText.setText(p.strTitleName);
            		holder.addText.setText(p.strSecondName);
            	}
            	else
            	{
            		holder.addText.setVisibility(View.GONE);
            		holder.mainText.setText(p.strTitleName);
            	}
            	
            	if(p.image != null)
            	{
            		holder.img.setVisibility(View.VISIBLE);
            		holder.img.setImageDrawable(p.image);
            	}
            	else
            		holder.img.setVisibility(View.GONE);
            	
            	// A row without imageLast shows the bullet arrow, for example the time row.
            	if(p.imageLast != null)
            		holder.btn.setImageDrawable(p.imageLast);
            	else
            		holder.btn.setImageResource(R.drawable.bullet_arrow);
            	
            	// Recycled views keep their previous colors and alpha, so each branch sets them
            	// explicitly. Inactive rows use grey text and alpha 50 out of 255.
            	if(p.isActive)
            	{
            		holder.mainText.setTextColor(Color.WHITE);
            		holder.addText.setTextColor(Color.rgb(170, 170, 170));
            		
            		if(p.image != null)
            			holder.img.setAlpha(255);
            		
            		if(p.imageLast != null)
            			holder.btn.setAlpha(255);
            	}
            	else
            	{
            		holder.mainText.setTextColor(Color.rgb(121, 121, 121));
            		holder.addText.setTextColor(Color.rgb(121, 121, 121));
            		
            		if(p.image != null)
            			holder.img.setAlpha(50);
            		
            		if(p.imageLast != null)
            			holder.btn.setAlpha(50);
            	}
            }
            
            return v;
        }
        
        private class ViewHolder {
            TextView mainText;
            TextView addText;
            ImageView img;
            ImageView btn;
        }
    }
	
	
	/**
	 * Mutable row model. The adapters hold these same objects, so editing a field and then calling
	 * notifyDataSetChanged redraws the row.
	 */
	private class ConfigItem {
		public String strSecondName;
		public String strTitleName;
		public Drawable image;
		public Drawable imageLast;
		public boolean isActive;
		
		/**
		 * Defaults: empty texts, no images, and active, so only rows that depend on other flags
		 * ever start greyed out.
		 */
		public void clear() {
			strSecondName = "";
			strTitleName = "";
			image = null;
			imageLast = null;
			isActive = true;
		}
		
		public ConfigItem() {
			clear();
		}
	}
	
	/**
	 * For each key, when a record exists its value becomes both the current and the loaded value;
	 * a missing record leaves both at 0.
	 */
	void loadConfigData()
	{
		ConfigData cfgData = null;
		
		cfgData = NaviDataController.getConfig("SMART_GUIDE");
		if(cfgData != null)
			m_n_org_smart = m_n_smart = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");
		if(cfgData != null)
			m_n_org_course = m_n_course = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL");
		if(cfgData != null)
			m_n_org_time = m_n_time = cfgData.value;
		
		cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND");
		if(cfgData != null)
			m_n_org_safe = m_n_safe = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_SOUND_SPEED_LIMIT");
		if(cfgData != null)
			m_n_org_speed = m_n_speed = cfgData.value;
		
		cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND");
		if(cfgData != null)
			m_n_org_danger = m_n_danger = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_SOUND_SEAT_BELT");
		if(cfgData != null)
			m_n_org_belt = m_n_belt = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_SHOW_SAFE_WARN");
		if(cfgData != null)
			m_n_org_safeWarn = m_n_safeWarn = cfgData.value;
		
		cfgData = NaviDataController.getConfig("GUIDE_APART_VIEW");
		if(cfgData != null)
			m_n_org_apartView = m_n_apartView = cfgData.value;
	}
	
	/**
	 * Reads the record for the selected key, overwrites its value and writes it back. At most one
	 * branch matches. Unlike loadConfigData, it expects the record to exist.
	 */
	void saveConfigData(int type)
	{
		ConfigData cfgData = null;
		
		if(type == SAVE_SMART)
		{
			cfgData = NaviDataController.getConfig("SMART_GUIDE");
			cfgData.value = m_n_smart;
			NaviDataController.setConfig("SMART_GUIDE", cfgData);
		}

		if(type == SAVE_COURSE)
		{
			cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_COURSE");
			cfgData.value = m_n_course;
			NaviDataController.setConfig("GUIDE_DISPLAY_COURSE", cfgData);
		}
		
		if(type == SAVE_TIME)
		{
			cfgData = NaviDataController.getConfig("GUIDE_DISPLAY_INTERVAL");
			cfgData.value = m_n_time;
			NaviDataController.setConfig("GUIDE_DISPLAY_INTERVAL", cfgData);
		}
		
		if(type == SAVE_SAFE)
		{
			cfgData = NaviDataController.getConfig("SAFE_GUIDE_SOUND");
			cfgData.value = m_n_safe;
			NaviDataController.setConfig("SAFE_GUIDE_SOUND", cfgData);
		}
		
		if(type == SAVE_SPEED)
		{
			cfgData = NaviDataController.getConfig("GUIDE_SOUND_SPEED_LIMIT");
			cfgData.value = m_n_speed;
			NaviDataController.setConfig("GUIDE_SOUND_SPEED_LIMIT", cfgData);
		}
		
		if(type == SAVE_DANGER)
		{
			cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND");
			cfgData.value = m_n_danger;
			NaviDataController.setConfig("DANGER_AREA_SOUND", cfgData);
		}
		
		if(type == SAVE_BELT)
		{
			cfgData = NaviDataController.getConfig("GUIDE_SOUND_SEAT_BELT");
			cfgData.value = m_n_belt;
			NaviDataController.setConfig("GUIDE_SOUND_SEAT_BELT", cfgData);
		}
		
		if(type == SAVE_SAFE_WARN)
		{
			cfgData = NaviDataController.getConfig("GUIDE_SHOW_SAFE_WARN");
			cfgData.value = m_n_safeWarn;
			NaviDataController.setConfig("GUIDE_SHOW_SAFE_WARN", cfgData);
		}

		if(type == SAVE_APARTVIEW)
		{
			cfgData = NaviDataController.getConfig("GUIDE_APART_VIEW");
			cfgData.value = m_n_apartView;
			NaviDataController.setConfig("GUIDE_APART_VIEW", cfgData);
		}
	}
	
	/**
	 * Sends a message only when the net value differs from the loaded one. For example, smart
	 * guide loaded as 1, turned off and then on again, sends nothing.
	 */
	void sendConfigNoti()
	{
		if(m_n_smart != m_n_org_smart)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_SMART_GUIDE, m_n_smart);
		
		if(m_n_course != m_n_org_course)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_COURSE_INFO, m_n_course);
		
		if(m_n_time != m_n_org_time)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_INTERVAL, m_n_time);
		
		if(m_n_safe != m_n_org_safe)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_SAFE, m_n_safe);
		
		if(m_n_speed != m_n_org_speed)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_SPEED_OVER, m_n_speed);
		
		if(m_n_danger != m_n_org_danger)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_DANGER, m_n_danger);
		
		if(m_n_belt != m_n_org_belt)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_BELT, m_n_belt);
		
		if(m_n_safeWarn != m_n_org_safeWarn)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_SAFE_WARN, m_n_safeWarn);
		
		if(m_n_apartView != m_n_org_apartView)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_APART_VIEW, m_n_apartView);
	}
	
	/**
	 * Packs module, type and value into a NaviMessage and passes it to UIActivity.SendNaviMessage.
	 */
	void sendNaviMsg(int reqModule, NaviMsgType msgType, int msgVal)
	{
		NaviMessage noti = new NaviMessage();
		
		noti.setReqModule(reqModule);
		noti.setMsgType(msgType);
		noti.setMsgVal1(msgVal);
		
		UIActivity.SendNaviMessage(noti);
	}

	/**
	 * Shows the release-smart-guide confirmation. The answer arrives in onActivityResult with
	 * resCode as the result code.
	 */
	void popupExitSmartGuide(int resCode)
	{
		NaviPopupMgr.ShowActyPopup(this, 
				IntentCodeDef.ACTY_POPUP, 
				getActyPopupItem(resCode), 
				NaviPopupMgr.SYNC_TYPE_SEQUENCE);
	}
	
	void startSafeGuideListActy()
	{
		Intent intent = new Intent(this, ConfigSafeGuideList.class);
		startActivity(intent);
	}
	
	void startDangerGuideListActy()
	{
		Intent intent = new Intent(this, ConfigDangerGuideList.class);
		startActivity(intent);
	}
	
	/**
	 * The time popup lists R.array.IntervalDisplay with m_n_time preselected and a single cancel
	 * button. The release codes share a two-button confirmation. Any other code returns an item
	 * with only the defaults of PopupItem.
	 */
	PopupItem getActyPopupItem(int resCode)
	{
		PopupItem item = new PopupItem();

		switch(resCode)
		{
		case POP_RES_CODE_TIME:
			item.SetTitleName("거리/시간 표시");
			item.SetMsg(getResources().getStringArray(R.array.IntervalDisplay), m_n_time);
			item.SetBtnType(0);
			item.SetBtnName("취소");
			item.SetResultCode(resCode);
			break;
			
		case POP_RES_CODE_RELEASE_SAFE_GUIDE:
		case POP_RES_CODE_RELEASE_SPEED_LIMIT:
		case POP_RES_CODE_RELEASE_DANGER_GUIDE:
			item.SetTitleName("안내");
			item.SetMsg("설정 값 변경 시 스마트 안내가 해제됩니다.\n 변경 하시겠습니까?");
			item.SetBtnType(0);
			item.SetBtnName("확인", "취소");
			item.SetResultCode(resCode);
			break;
			
		default:
			break;
		}

		return item;
	}

	void doPopupResult(int resCode)
	{
		// The popup's integer return value: a button code or, for the time popup, the chosen
		// index.
		int nRetValue = NaviPopupMgr.GetIntRetVal();
		
		switch(resCode)
		{
		case POP_RES_CODE_TIME:
			// Any return value that is not BTN_POSITIVE and is below the label count is taken as
			// the chosen index. For example, with two labels a return of 1 sets m_n_time to 1,
			// saves it and relabels the row.
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE &&
			NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.IntervalDisplay).length)
			{
				m_n_time = NaviPopupMgr.GetIntRetVal();
				saveConfigData(SAVE_TIME);
				
				ConfigItem item1 = m_adt_dp.getItem(LIST_IDX_DP_TIME);
				item1.strTitleName = "거리/시간 표시 - " + getResources().getStringArray(R.array.IntervalDisplay)[m_n_time];
				m_adt_dp.notifyDataSetChanged();
			}
			break;
			
		case POP_RES_CODE_RELEASE_SAFE_GUIDE:
		case POP_RES_CODE_RELEASE_SPEED_LIMIT:
		case POP_RES_CODE_RELEASE_DANGER_GUIDE:
			// On confirm, smart guide is turned off and saved, and the dependent rows are
			// refreshed. The flow then continues into the list the user originally tapped; the
			// speed-limit code opens nothing.
			if(nRetValue == NaviPopupMgr.BTN_POSITIVE)
			{
				m_n_smart = CHECK_OFF;
				
				ConfigItem item = m_adt_smart.getItem(LIST_IDX_SMART_GUIDE);
				item.imageLast = toggleCheckBoxImg(m_n_smart);
				
				ConfigItem item1 = m_adt_safe.getItem(LIST_IDX_SAFE_GUIDE_LIST);
				setActFromSafeArea(item1);
				ConfigItem item2 = m_adt_danger.getItem(LIST_IDX_DANGER_GUIDE_LIST);
				setActFromDanger(item2);

				m_adt_safe.notifyDataSetChanged();
				m_adt_smart.notifyDataSetChanged();
				m_adt_danger.notifyDataSetChanged();

				saveConfigData(SAVE_SMART);
				
				if(resCode == POP_RES_CODE_RELEASE_SAFE_GUIDE)
					startSafeGuideListActy();
				else if(resCode == POP_RES_CODE_RELEASE_DANGER_GUIDE)
					startDangerGuideListActy();
			}
			break;

		default:
			break;
		}
	}

    @Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Only popup requests are handled here. The activity's resultCode carries the POP_RES_CODE
        // value, and SetEndPopup runs only after the result has been applied.
        if (requestCode == IntentCodeDef.ACTY_POPUP) {
        	doPopupResult(resultCode);
        	NaviPopupMgr.SetEndPopup(resultCode);
        }
    }
	
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// Engine notifications are sent here once, after super.onDestroy, covering every change
    	// made during this screen's lifetime.
    	sendConfigNoti();
    }
}
