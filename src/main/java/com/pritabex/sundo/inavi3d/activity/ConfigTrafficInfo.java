/*
 * Shows a settings screen with three traffic rows: service type, update period and whether traffic
 * lines are drawn on the map. Values are read from NaviDataController when the screen is created,
 * and the originals are kept as a snapshot. The service type is picked in
 * ConfigSelectTrafficService and read back in onActivityResult. The period (chosen in a popup) and
 * the map toggle are written to config as soon as they change. When the activity is destroyed,
 * sendConfigNoti compares the current values with the snapshot and sends one NaviMessage through
 * UIActivity for each value that changed.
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

import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigTrafficInfo extends MainActivity {

	/**
	 * toggleCheckBoxImg treats only this value as unchecked; any other value shows the checked
	 * box.
	 */
	private final int	CHECK_OFF = 0;
	
	LinearLayout m_linear = null;
	ListView 			m_list = null;
	TextView      			m_naviTv = null;
	UserListAdpater		m_adt = null;
	
	String[] m_str_trafficSvc = null;

	CustomDialog naviDlg;
	CustomDialog.Builder naviDlgBder;

	/**
	 * Direction flags for convertTrafficUpdateValue: true maps a list position to a stored period
	 * value, false maps it back.
	 */
	private final boolean CONVERT_POS_TO_PERIOD = true;
	private final boolean CONVERT_PERIOD_TO_POS = false;
	
	/**
	 * m_n_info indexes m_str_trafficSvc (0 to 2), m_n_renewal is a position in the
	 * TrafficUpdatePeriod array, and m_n_display is 0 or 1.
	 */
	int m_n_info = 0;
	int m_n_renewal = 0;
	int m_n_display = 0;
	
	/**
	 * Selects which single setting saveConfigData writes on a call.
	 */
	private final int SAVE_RENEWAL = 1;
	private final int SAVE_DISPLAY = 2;
	
	// marks message values that are left unset
	static final int NULL_PARAM = 0xFFFFFF;
	/**
	 * Passed to the popup as its result code and matched again in doPopupResult.
	 */
	static final int POP_RES_CODE_UPDATE = 0x4001;
	
	/**
	 * Request code for the service selection screen; onActivityResult rebuilds the rows for any
	 * request code, so this one is not checked there.
	 */
	static final int SELECT_TRAFFIC_TYPE = 2;
	
	/**
	 * Values as loaded at creation; sendConfigNoti sends only the settings that differ from these.
	 */
	int m_n_org_info = 0;
	int m_n_org_renewal = 0;
	int m_n_org_display = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_base);
		
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("교통정보설정");
		
		m_adt = new UserListAdpater(this, R.layout.row_env_config);
		
		m_linear = (LinearLayout)findViewById(R.id.cfg_first);
		m_naviTv = (TextView)m_linear.findViewById(R.id.title_text);
		m_naviTv.setGravity(Gravity.CENTER_VERTICAL);
		m_naviTv.setText("교통정보");
		
		m_list = (ListView)m_linear.findViewById(android.R.id.list);
		
		LinearLayout linear = (LinearLayout)findViewById(R.id.cfg_second);
		linear.setVisibility(View.GONE);
		
		m_str_trafficSvc = new String[3];
		m_str_trafficSvc[0] = "사용안함";
		m_str_trafficSvc[1] = "TCON+";
		m_str_trafficSvc[2] = "통계교통";
		
		// Must run before updateData, which uses the loaded values as array indexes.
		loadConfigData();
		
		updateData();
		
		// The list is sized to show every row: with 3 rows, 60px rows and a 1px divider, the
		// height is 3*61 = 183px.
		int imgPx = getResources().getDimensionPixelSize(R.dimen.menu_listhsize); 
		int dividerHeight = m_list.getDivider().getIntrinsicHeight();       
		int realPaddingPx = imgPx+dividerHeight;
	
		m_list.setOnItemClickListener(itemClickLner);
		m_list.setAdapter(m_adt);
		ViewGroup.LayoutParams lp = m_list.getLayoutParams();
		lp.height = m_adt.getCount()*realPaddingPx;
		m_list.setLayoutParams(lp);
	}
	
	/**
	 * Appends the three rows to the adapter without clearing it, so callers must clear first or
	 * rows repeat. The period row is active only for service 1, and the map row is inactive only
	 * for service 0.
	 */
	void updateData() 
	{
		ConfigItem item_1_1 = new ConfigItem();
		ConfigItem item_1_2 = new ConfigItem();
		ConfigItem item_1_3 = new ConfigItem();
		
		item_1_1.strTitleName = ("교통정보 서비스 선택 - " + m_str_trafficSvc[m_n_info]);
		
		// A stored period that matches no known value converts to position 0, so the first entry
		// of this array is shown.
		String[] item = getResources().getStringArray(R.array.TrafficUpdatePeriod);
		
		item_1_2.strTitleName = ("TCON+ 데이터 갱신주기 - " + item[m_n_renewal]);
		item_1_2.strSecondName = "교통정보 업데이트 방법 및 주기를 설정할 수 있습니다.";
		
		if(m_n_info == 0 || m_n_info == 2)
			item_1_2.isActive = false;
		
		item_1_3.strTitleName = "교통정보 지도표시";
		if(m_n_display == 1)
			item_1_3.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		else
			item_1_3.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		
		if(m_n_info == 0)
			item_1_3.isActive = false;
		
		m_adt.add(item_1_1);
		m_adt.add(item_1_2);
		m_adt.add(item_1_3);
	}
	
	Drawable toggleCheckBoxImg(int flag) 
	{
		return (flag == CHECK_OFF ? getResources().getDrawable(R.drawable.check_box_off) : getResources().getDrawable(R.drawable.check_box_on));
	}

	
	/**
	 * Positions 1 to 6 map to the period values 5, 10, 15, 30, 45 and 60, and those values map
	 * back (30 gives 4, and 4 gives 30). Any other input, including position 0, returns 0.
	 */
	int convertTrafficUpdateValue(boolean bType, int val) 
	{
		int nRet = 0;
		
		if(bType == CONVERT_POS_TO_PERIOD) {
			switch(val) 
			{
			case 1 :
				nRet = 5;
				break;
			case 2 :
				nRet = 10;
				break;
			case 3 :
				nRet = 15;
				break;
			case 4 :
				nRet = 30;
				break;
			case 5 :
				nRet = 45;
				break;
			case 6 :
				nRet = 60;
				break;
			}
		} else if(bType == CONVERT_PERIOD_TO_POS) {
			switch(val) 
			{
			case 5 :
				nRet = 1;
				break;
			case 10 :
				nRet = 2;
				break;
			case 15 :
				nRet = 3;
				break;
			case 30 :
				nRet = 4;
				break;
			case 45 :
				nRet = 5;
				break;
			case 60 :
				nRet = 6;
				break;
			}
		}
		return nRet;
	}
	
	/**
	 * Each setting, and its snapshot, is kept only when its config entry exists; otherwise both
	 * stay 0.
	 */
	void loadConfigData() 
	{
		ConfigData cfgData = null;
		
		cfgData = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		if(cfgData != null) {
			m_n_info = cfgData.value;
			m_n_org_info = m_n_info;
		}
		
		cfgData = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD");
		if(cfgData != null) {
			m_n_renewal = convertTrafficUpdateValue(CONVERT_PERIOD_TO_POS, cfgData.value);
			m_n_org_renewal = m_n_renewal;
		}
		
		cfgData = NaviDataController.getConfig("DISPLAY_CTT_LINE_IN_MAP");
		if(cfgData != null) {
			m_n_display = cfgData.value;
			m_n_org_display = m_n_display;
		}
	}
	
	/**
	 * Rereads only the service type, the one value the selection screen can change.
	 */
	void loadActyResult() 
	{
		ConfigData cfgData = null;
		cfgData = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE");
		m_n_info = cfgData.value;
	}
	
	/**
	 * Reads the entry, replaces its value and writes it back. The period is stored as a period
	 * value rather than a list position.
	 */
	void saveConfigData(int flag) 
	{
		ConfigData cfgData = null;

		if(flag == SAVE_RENEWAL) {
			cfgData = NaviDataController.getConfig("TRAFFIC_UPDATE_PERIOD");
			cfgData.value = convertTrafficUpdateValue(CONVERT_POS_TO_PERIOD, m_n_renewal);
			NaviDataController.setConfig("TRAFFIC_UPDATE_PERIOD", cfgData);
		}
		if(flag == SAVE_DISPLAY) {
			cfgData = NaviDataController.getConfig("DISPLAY_CTT_LINE_IN_MAP");
			cfgData.value = m_n_display;
			NaviDataController.setConfig("DISPLAY_CTT_LINE_IN_MAP", cfgData);
		}
	}
	
	/**
	 * A service change message carries the new type plus the current TCON and statistics on/off
	 * values. It is not sent when TCON+ (1) is chosen and no network is available.
	 */
	void sendConfigNoti() 
	{
		int nPeriod = 0;
		if(m_n_info != m_n_org_info) {
			ConfigData CDTconOnOFF = NaviDataController.getConfig("TCON_ON_OFF");
			ConfigData CDStatOnOFF = NaviDataController.getConfig("STATISTICS_ON_OFF");
			
			boolean sendFlag = true;
			
			if(m_n_info == 1 && !TCONAdmin.getInstance().IsTconUse()) {
				sendFlag = true;
			}
			
			if(m_n_info == 2 && !TCONAdmin.getInstance().IsStatTrafficUse()) {
				sendFlag = true;
			}
			
			if(sendFlag && m_n_info == 1 && !CommonDef.IsNetworkAvailable(getApplicationContext())) {
				sendFlag = false;
			}

			if(sendFlag) {
				sendNaviMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_SELECTED_TRAFFIC_TYPE, m_n_info, CDTconOnOFF.value, CDStatOnOFF.value, 1);
			}
		}
		if(m_n_renewal != m_n_org_renewal) {
			// Position 2, for example, is sent as period value 10.
			nPeriod = convertTrafficUpdateValue(CONVERT_POS_TO_PERIOD, m_n_renewal);
			sendNaviMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_TRAFFIC_UPDATE_PERIOD, nPeriod, NULL_PARAM, NULL_PARAM, NULL_PARAM);
		}
		if(m_n_display != m_n_org_display) {
			if(m_n_display == 0)
				sendNaviMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_DISABLE_CTT_LINE_IN_MAP, NULL_PARAM, NULL_PARAM, NULL_PARAM, NULL_PARAM);
			else
				sendNaviMsg(NaviMessage.MSG_MAIN, NaviMsgType.MAIN_MSG_ENABLE_CTT_LINE_IN_MAP, NULL_PARAM, NULL_PARAM, NULL_PARAM, NULL_PARAM);
		}
	}
	
	/**
	 * Arguments equal to NULL_PARAM are not set on the message, so the message keeps its own
	 * defaults for those values.
	 */
	void sendNaviMsg(int reqModule, NaviMsgType msgType, int msgVal_1, int msgVal_2, int msgVal_3, int msgVal_4) {
		NaviMessage noti = new NaviMessage();
        noti.setReqModule(reqModule);
        noti.setMsgType(msgType);
        if(msgVal_1 != NULL_PARAM)
        	noti.setMsgVal1(msgVal_1);
        if(msgVal_2 != NULL_PARAM)
        	noti.setMsgVal2(msgVal_2);
        if(msgVal_3 != NULL_PARAM)
        	noti.setMsgVal3(msgVal_3);
        if(msgVal_4 != NULL_PARAM)
        	noti.setMsgVal4(msgVal_4);
        UIActivity.SendNaviMessage(noti);
	}
	
	/**
	 * Builds a list popup from the period array with the current position preselected. Any other
	 * code returns an empty PopupItem.
	 */
	PopupItem getActyPopupItem(int resCode) 
	{
		PopupItem item = new PopupItem();
		
		switch(resCode)
		{
		case POP_RES_CODE_UPDATE :
			item.SetTitleName("TCON+ 데이터 갱신주기");
			item.SetMsg(getResources().getStringArray(R.array.TrafficUpdatePeriod), m_n_renewal);
			item.SetBtnType(0);
			item.SetBtnName("취소");
			item.SetResultCode(POP_RES_CODE_UPDATE);
			break;
		}
		
		return item;
	}
	
	/**
	 * The popup's return value is taken as the new position only when it is not the positive
	 * button and lies within the period array. The new value is then saved at once.
	 */
	void doPopupResult(int resCode) 
	{
		switch(resCode)
		{
		case POP_RES_CODE_UPDATE :
			{
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE 
					&& NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.TrafficUpdatePeriod).length) {
				m_n_renewal = NaviPopupMgr.GetIntRetVal();
				saveConfigData(SAVE_RENEWAL);
			}
			}
			break;
		}
	}
	
	/**
	 * A popup result is applied and the popup manager is told the popup has ended. Then, for every
	 * request, the rows are rebuilt from the freshly read service type.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == IntentCodeDef.ACTY_POPUP) {
			doPopupResult(resultCode);
			NaviPopupMgr.SetEndPopup(resultCode);
		}
		
		m_adt.clear();
		loadActyResult();
		updateData();
		m_adt.notifyDataSetChanged();
	}

	/**
	 * Notifications go out only here, so they report net changes over the screen's whole lifetime:
	 * toggling twice sends nothing.
	 */
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
		sendConfigNoti();
	}

	/**
	 * Row 0 opens the service selector and forwards the IsRoute extra. Row 1 opens the period
	 * popup only for TCON+. Row 2 flips the map flag unless the service is off (0), then redraws
	 * and saves.
	 */
	AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener() 
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			ConfigItem item = m_adt.getItem(position);
			if(position == 0) {	//교통정보 서비스 선택
				
				Intent intent = new Intent(ConfigTrafficInfo.this, ConfigSelectTrafficService.class);
				boolean IsRoute = getIntent().getBooleanExtra("IsRoute", false);
				intent.putExtra("IsRoute", IsRoute);
				startActivityForResult(intent, SELECT_TRAFFIC_TYPE);
				
			} else if(position == 1) {
				//TCON+ config
				if(m_n_info == 0 || m_n_info == 2) {
					//사용안함, 통계교통
					return;
				} else {
					NaviPopupMgr.ShowActyPopup(ConfigTrafficInfo.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_CODE_UPDATE), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}
			} else if(position == 2) {
				if(m_n_info == 0)	//사용안함 적용
					return;
				item.imageLast = null;
				if(m_n_display == 0) {
					m_n_display = 1;
				} else {
					m_n_display = 0;
				}
				
				item.imageLast = toggleCheckBoxImg(m_n_display);
				m_adt.notifyDataSetChanged();
				
				saveConfigData(SAVE_DISPLAY);
			}
		}
	};

	/**
	 * A new item starts with empty strings, no images and active set to true.
	 */
	private class ConfigItem {
		public String strTitleName;
		public String strSecondName;
		public Drawable image;
		public Drawable imageLast;
		public boolean isActive;

		public void clear() {
			strTitleName = "";
			strSecondName = "";
			image = null;
			imageLast = null;
			isActive = true;
		}
		public ConfigItem() {
			clear();
		}
	}

	/**
	 * Views are recycled through a ViewHolder kept in each row's tag. An empty second line is
	 * hidden. A null trailing image falls back to an arrow. Inactive rows get grey text, and their
	 * images are drawn at alpha 50 instead of 255.
	 */
	private class UserListAdpater extends ArrayAdapter<ConfigItem> {
		/**
		 * One shared field, reassigned on every getView call to the holder of the row being bound.
		 */
		ViewHolder holder = null;
		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
		
		private class ViewHolder {
			TextView mainText;
			TextView addText;
			ImageView img;
			ImageView btn;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if(v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_env_config, null);
				holder = new ViewHolder();
				holder.mainText = (TextView) v.findViewById(R.id.mainTitle);
				holder.addText = (TextView) v.findViewById(R.id.addr);
				holder.img = (ImageView) v.findViewById(R.id.img);
				holder.btn = (ImageView) v.findViewById(R.id.routeBtn);
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}

			ConfigItem p = getItem(position);
			if(p != null) {
				if(p.strSecondName.length() > 0){
					holder.addText.setVisibility(View.VISIBLE);
					holder.mainText.setText(p.strTitleName);
					holder.addText.setText(p.strSecondName);
				} else {
					holder.addText.setVisibility(View.GONE);
					holder.mainText.setText(p.strTitleName);
				}
				if(p.image != null) {
					holder.img.setVisibility(View.VISIBLE);
					holder.img.setImageDrawable(p.image);
				} else {
					holder.img.setVisibility(View.GONE);
				}
				if (p.imageLast != null) {
					holder.btn.setImageDrawable(p.imageLast);
				} else {
					holder.btn.setImageResource(R.drawable.bullet_arrow);
				}
				
				if(p.isActive) {
					holder.mainText.setTextColor(Color.WHITE);
			        holder.addText.setTextColor(Color.rgb(170, 170, 170));
			        
			        if(p.image != null)
			        	holder.img.setAlpha(255);
			        
			        holder.btn.setAlpha(255);
				} else {
					holder.mainText.setTextColor(Color.rgb(121, 121, 121));
			        holder.addText.setTextColor(Color.rgb(121, 121, 121));
			        
			        if(p.image != null)
			        	holder.img.setAlpha(50);
			        
			        holder.btn.setAlpha(50);
				}
			}
			return v;
		}
	}
}
