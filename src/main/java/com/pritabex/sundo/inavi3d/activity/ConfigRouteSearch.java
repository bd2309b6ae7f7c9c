/*
 * Shows the route-search settings screen as two fixed-height lists: four automatic route-search
 * slots, and five toll-fee options (car type, highway discount, hi-pass ownership, congestion
 * discount, passenger count). loadConfigData copies each stored value from NaviDataController into
 * a current field and an m_n_org_ field. updateData then builds row labels by indexing resource
 * string arrays with the current fields, so it must run after loading. Clicks open
 * ConfigSelectRouteOption or an NaviPopupMgr popup, or toggle the hi-pass checkbox in place;
 * results return through onActivityResult, which updates the field, saves it and relabels the row.
 * onDestroy compares current against original values and broadcasts change messages.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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

public class ConfigRouteSearch extends MainActivity
{
	/**
	 * The two states of m_n_hipass; toggleCheckBoxImg tests against a literal 0 instead of
	 * CHECK_OFF, so CHECK_OFF has to stay 0.
	 */
	private final int CHECK_OFF = 0;
	private final int CHECK_ON = 1;

	private final int IDX_BASIC_ROUTE_OPT_1 = 0;
	private final int IDX_BASIC_ROUTE_OPT_2 = 1;
	private final int IDX_BASIC_ROUTE_OPT_3 = 2;
	private final int IDX_BASIC_ROUTE_OPT_4 = 3;
	
	/**
	 * Row positions in the price list; they must match the order in which updateData adds price
	 * rows, because onItemClick, doPopupResult and setCfgFellowCntActivation address rows by
	 * position.
	 */
	private final int IDX_PRICE_CAR_TYPE = 0;
	private final int IDX_PRICE_DC_HIGHWAY = 1;
	private final int IDX_PRICE_HAVE_HIGHPASS = 2;
	private final int IDX_PRICE_CONGESTION = 3;
	private final int IDX_PRICE_FELLOW_CNT = 4;

	/**
	 * REQ_CODE_SEARCH_OPT starts the route-option screen, and RES_CODE_OPT_n tells which slot (row
	 * n-1) to refresh. The POP_RES_ values are stored in each PopupItem as its result code and
	 * come back as resultCode in onActivityResult.
	 */
	private final int REQ_CODE_SEARCH_OPT = 4096;
	private final int RES_CODE_OPT_1 = 1;
	private final int RES_CODE_OPT_2 = 2;
	private final int RES_CODE_OPT_3 = 3;
	private final int RES_CODE_OPT_4 = 4;
	private final int POP_RES_CAR_CATEGORY = 4097;
	private final int POP_RES_HIGHWAY = 4098;
	private final int POP_RES_CONGESTION = 4099;
	private final int POP_RES_FELLOW = 4100;
	
	/**
	 * Car-type values that enable the passenger-count row; see setCfgFellowCntActivation.
	 */
	private final int CAR_TYPE_1 = 0;
	private final int CAR_TYPE_1_10OVER = 1;
	private final int CAR_TYPE_6 = 10;
	
	
	
	LinearLayout m_linear_basic = null;
	LinearLayout m_linear_price = null;
	
	ListView m_list_basic = null;
	ListView m_list_price = null;
	
	TextView m_naviTv_basic_title = null;
	TextView m_naviTv_price_title = null;
	
	/**
	 * Both adapters use the same row layout; rows are edited by mutating their ConfigItem in place
	 * and then calling notifyDataSetChanged.
	 */
	UserListAdpater m_adt_basic = null;
	UserListAdpater m_adt_price = null;

	CustomDialog naviDlg = null;
	CustomDialog.Builder m_Bder_car = null;
	CustomDialog.Builder m_Bder_high = null;
	CustomDialog.Builder m_Bder_rush = null;
	CustomDialog.Builder m_Bder_people = null;
	
	
	/**
	 * Current values; each one indexes a resource string array (m_n_car into CarCategory, m_n_high
	 * and m_n_rush into RouteSearchDiscount), so it must stay below that array's length or
	 * building a label throws.
	 */
	int m_n_first = 0;
	int m_n_second = 0;
	int m_n_third = 0;
	int m_n_fourth = 0;
	int m_n_car = 0;
	int m_n_high = 0;
	int m_n_hipass = 0;
	int m_n_rush = 0;
	int m_n_people = 0;

	/**
	 * Values as loaded in onCreate and never reassigned afterwards, so sendConfigNoti sees only
	 * the net change over the screen's life: changing the car type 0 → 2 → 0 sends no car message.
	 */
	int m_n_org_first = 0;
	int m_n_org_second = 0;
	int m_n_org_third = 0;
	int m_n_org_fourth = 0;
	int m_n_org_car = 0;
	int m_n_org_high = 0;
	int m_n_org_hipass = 0;
	int m_n_org_rush = 0;
	int m_n_org_people = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.config_base);

		TextView title = (TextView)findViewById(R.id.title_text);
		title.setText("경로탐색설정");
		
		m_adt_basic = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_price = new UserListAdpater(this, R.layout.row_env_config);
		
		
		m_linear_basic = (LinearLayout)findViewById(R.id.cfg_first);
		m_naviTv_basic_title = (TextView)m_linear_basic.findViewById(R.id.title_text);
		m_naviTv_basic_title.setText("기본탐색옵션");
		m_list_basic = (ListView)m_linear_basic.findViewById(android.R.id.list);
		
		m_linear_price = (LinearLayout)findViewById(R.id.cfg_second);
		m_naviTv_price_title = (TextView)m_linear_price.findViewById(R.id.title_text);
		m_naviTv_price_title.setText("통행요금계산옵션");
		m_list_price = (ListView)m_linear_price.findViewById(android.R.id.list);
		
		
		// Loading must come before updateData, since labels are built from the loaded fields; a
		// key that getConfig does not find leaves its field at 0.
		loadConfigData();
		updateData();

		//UI의 높이 가져 오기
		int imgPx = getResources().getDimensionPixelSize(R.dimen.menu_listhsize);
		// Height of one row, including its divider; the basic list's divider height is used for
		// the price list too. With a 60px row and a 1px divider, the basic list gets 4 × 61 =
		// 244px and the price list 5 × 61 = 305px.
		int listHsize = imgPx+m_list_basic.getDivider().getIntrinsicHeight();
		
		
		
		m_list_basic.setOnItemClickListener(itemClickLner);
		m_list_basic.setAdapter(m_adt_basic);
		
		//adapter의 카운트 만큼 리스트 높이 자동 조정(조정해 주지 않으면 ListView의 스크롤이 생김)
		ViewGroup.LayoutParams lp = m_list_basic.getLayoutParams();
		lp.height = m_adt_basic.getCount()* listHsize;
		m_list_basic.setLayoutParams(lp);

		m_list_price.setOnItemClickListener(itemClickLner);
		m_list_price.setAdapter(m_adt_price);
		lp = m_list_price.getLayoutParams();
		lp.height = m_adt_price.getCount()* listHsize;
		m_list_price.setLayoutParams(lp);
	}
	
	/**
	 * One listener serves both lists and tells them apart by comparing the parent with each
	 * ListView.
	 */
	AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
				if( parent==m_list_basic )
				{
					//해당 옵션 설정창으로 이동.
					int nTitle = position+1;

					Intent intent = new Intent(ConfigRouteSearch.this, ConfigSelectRouteOption.class);
					intent.putExtra("nTitle", nTitle);
					startActivityForResult(intent, REQ_CODE_SEARCH_OPT);
				}
				else if( parent==m_list_price )
				{
					// These are separate ifs rather than else-ifs, but each position matches only
					// one branch.
					if( position== IDX_PRICE_CAR_TYPE ) //차종설정
					{
						NaviPopupMgr.ShowActyPopup(ConfigRouteSearch.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_CAR_CATEGORY), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
					if( position==IDX_PRICE_DC_HIGHWAY ) //고속도로통행료 할인
					{
						NaviPopupMgr.ShowActyPopup(ConfigRouteSearch.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_HIGHWAY), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
					if( position==IDX_PRICE_HAVE_HIGHPASS ) //하이패스 소지여부
					{
						// Hi-pass needs no popup: it flips between CHECK_OFF and CHECK_ON, swaps
						// the checkbox drawable, redraws the list and saves at once with type 2.
						ConfigItem item = m_adt_price.getItem(position);
						item.imageLast = null;
						if( m_n_hipass==CHECK_OFF ) 
						{ 
							m_n_hipass = CHECK_ON;
						}
						else
						{
							m_n_hipass = CHECK_OFF;
						}
						item.imageLast = toggleCheckBoxImg( m_n_hipass );
						m_adt_price.notifyDataSetChanged();
						saveConfigData(2);
					}
					if( position==IDX_PRICE_CONGESTION ) //혼잡통행료 할인
					{
						NaviPopupMgr.ShowActyPopup(ConfigRouteSearch.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_CONGESTION), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
					if( position==IDX_PRICE_FELLOW_CNT ) //탑승인원
					{
						//Activation상태가 아니면 탑승인원을 클릭할 수 없습니다.
						if( m_adt_price.getItem(position).isActive )
						{
							NaviPopupMgr.ShowActyPopup(ConfigRouteSearch.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_FELLOW), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
						}
					}
				}
		}
	};
	
	/**
	 * Appends rows without clearing the adapters, so it is meant to run once per adapter; onCreate
	 * is its only caller here. The string arrays are indexed by the current fields.
	 */
	void updateData()
	{
		String[] str_first = getResources().getStringArray(R.array.StrRouteOption);
		String[] str_car = getResources().getStringArray(R.array.CarCategory);
		String[] str_price = getResources().getStringArray(R.array.RouteSearchDiscount);
		String[] str_people = getResources().getStringArray(R.array.FellowCount);

		// A new ConfigItem starts active, with no images and an empty second line, so getView
		// shows the default bullet arrow.
		ConfigItem item = new ConfigItem();
		item.strTitleName = "자동 탐색 1 - " + str_first[m_n_first];
		m_adt_basic.add(item);
		
		ConfigItem item1 = new ConfigItem();
		item1.strTitleName = "자동 탐색 2 - " + str_first[m_n_second];
		m_adt_basic.add(item1);
		
		ConfigItem item2 = new ConfigItem();
		item2.strTitleName = "자동 탐색 3 - " + str_first[m_n_third];
		m_adt_basic.add(item2);
		
		ConfigItem item3 = new ConfigItem();
		item3.strTitleName = "자동 탐색 4 - " + str_first[m_n_fourth];
		m_adt_basic.add(item3);
		
		ConfigItem item4 = new ConfigItem();
		item4.strTitleName = "차종 - " + str_car[m_n_car];
		m_adt_price.add(item4);

		ConfigItem item5 = new ConfigItem();
		item5.strTitleName = "고속도로통행료 할인 - " + str_price[m_n_high];
		m_adt_price.add(item5);
		
		// The hi-pass row shows a checkbox as its trailing image and an arrow as its leading
		// image.
		ConfigItem item6 = new ConfigItem();
		item6.strTitleName = "하이패스 소지";
		if( m_n_hipass==CHECK_OFF )
		{
			item6.imageLast = getResources().getDrawable(R.drawable.check_box_off);
		}
		else
		{
			item6.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		}
		item6.image = getResources().getDrawable(R.drawable.setting_arrow);
		m_adt_price.add(item6);
		
		ConfigItem item7 = new ConfigItem();
		item7.strTitleName = "혼잡통행료 할인 - " + str_price[m_n_rush];
		m_adt_price.add(item7);

		// item6 is reused for the fifth price row (index 4), which is the row
		// setCfgFellowCntActivation reads.
		item6 = new ConfigItem();
		item6.strTitleName = "탑승인원 - " + str_people[m_n_people];
		item6.image = getResources().getDrawable(R.drawable.setting_arrow);
		m_adt_price.add(item6);
		
		// Must run after all five price rows exist, because it reads index 4.
		setCfgFellowCntActivation();
	}

	/**
	 * 0 gives the unchecked image; any other value gives the checked one.
	 */
	Drawable toggleCheckBoxImg(int flag)
	{
		if( flag==0) return getResources().getDrawable(R.drawable.check_box_off);
		else return getResources().getDrawable(R.drawable.check_box_on);
	}
	
	
	/**
	 * Each key is read on its own, and both the current and the original copy get the stored
	 * value.
	 */
	void loadConfigData()
	{
		ConfigData cfgData = null;
		//경로옵션1
		cfgData = NaviDataController.getConfig("ROUTE_OPTION_FIRST");
		if( cfgData!=null ) {
			m_n_org_first = cfgData.value;
			m_n_first = m_n_org_first;
		}
		
		//경로옵션2
		cfgData = NaviDataController.getConfig("ROUTE_OPTION_SECOND");
		if( cfgData!=null ) {
			m_n_org_second = cfgData.value;
			m_n_second = m_n_org_second;
		}
		
		//경로옵션3
		cfgData = NaviDataController.getConfig("ROUTE_OPTION_THIRD");
		if( cfgData!=null ) {
			m_n_org_third = cfgData.value;
			m_n_third = m_n_org_third;
		}
		
		//경로옵션4
		cfgData = NaviDataController.getConfig("ROUTE_OPTION_FOURTH");
		if( cfgData!=null ) {
			m_n_org_fourth = cfgData.value;
			m_n_fourth = m_n_org_fourth;
		}
		
		//차종설정
		cfgData = NaviDataController.getConfig("CAR_TYPE");
		if( cfgData!=null ) {
			m_n_org_car = cfgData.value;
			m_n_car = m_n_org_car;
		}
		
		//고속도로 통행료 할인
		cfgData = NaviDataController.getConfig("PRICE_HIGHWAY");
		if( cfgData!=null ) {
			m_n_org_high = cfgData.value;
			m_n_high = m_n_org_high;
		}
		
		//하이패스 소지
		cfgData = NaviDataController.getConfig("PRICE_HIPASS");
		if( cfgData!=null ) {
			m_n_org_hipass = cfgData.value;
			m_n_hipass= m_n_org_hipass;
		}
		
		//혼잡통행료 할인
		cfgData = NaviDataController.getConfig("PRICE_CONGESTION");
		if( cfgData!=null ) {
			m_n_org_rush = cfgData.value;
			m_n_rush = m_n_org_rush;
		}
		
		//탑승인원
		cfgData = NaviDataController.getConfig("PRICE_FELLOW_COUNT");
		if( cfgData!=null ) {
			m_n_org_people = cfgData.value;
			m_n_people = m_n_org_people;
		}
	}

	
	/**
	 * type selects the key: 0 car, 1 highway, 2 hi-pass, 3 congestion, 4 passengers (the same
	 * numbers as the IDX_PRICE_ positions). It fetches the stored ConfigData, overwrites its value
	 * with the current field and writes it back under the same key. Any other type does nothing.
	 */
	void saveConfigData(int type)
	{
		ConfigData cfgData = null;
		
		if( type==0 ) { //차종설정
			cfgData = NaviDataController.getConfig("CAR_TYPE");
			cfgData.value = m_n_car;
			NaviDataController.setConfig("CAR_TYPE", cfgData);
		}
		else if( type==1 ) { //고속도로 할인
			cfgData = NaviDataController.getConfig("PRICE_HIGHWAY");
			cfgData.value = m_n_high;
			NaviDataController.setConfig("PRICE_HIGHWAY", cfgData);
		}
		else if( type==2 ) { //하이패스 소지 유무
			cfgData = NaviDataController.getConfig("PRICE_HIPASS");
			cfgData.value = m_n_hipass;
			NaviDataController.setConfig("PRICE_HIPASS", cfgData);
		}
		else if( type==3 ) { //혼잡 통행료 할인
			cfgData = NaviDataController.getConfig("PRICE_CONGESTION");
			cfgData.value = m_n_rush;
			NaviDataController.setConfig("PRICE_CONGESTION", cfgData);
		}
		else if( type==4 ) { //탑승인원
			cfgData = NaviDataController.getConfig("PRICE_FELLOW_COUNT");
			cfgData.value = m_n_people;
			NaviDataController.setConfig("PRICE_FELLOW_COUNT", cfgData);
		}

	}

	/**
	 * Runs from onDestroy. A car change sends its own message; any change among highway,
	 * congestion, passenger count or hi-pass sends a single ENV_MSG_CHANGE_PRICE_ALL, so both
	 * messages can go out. The four route-option slots are not compared here.
	 */
	void sendConfigNoti()
	{
		if( m_n_car!=m_n_org_car )
		{
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_CHANGE_CAR_TYPE);
		}
		
		if( m_n_high!=m_n_org_high || m_n_rush!=m_n_org_rush || m_n_people!=m_n_org_people || m_n_hipass!= m_n_org_hipass )
		{
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_CHANGE_PRICE_ALL);
		}
	}

	/**
	 * Sends a message with msgVal1 fixed at 0.
	 */
	void sendNaviMsg(int reqModule, NaviMsgType msgType)
	{
		NaviMessage noti = new NaviMessage();
		noti.setReqModule(reqModule);
		noti.setMsgType(msgType);
		noti.setMsgVal1(0);
		UIActivity.SendNaviMessage(noti);
	}
	
	/**
	 * With m_n_car 2 the passenger row is set inactive: getView greys it out and the click handler
	 * ignores it. With 0, 1 or 10 it becomes active again.
	 */
	void setCfgFellowCntActivation() 
	{
		ConfigItem item = m_adt_price.getItem(4);

		if( m_n_car==CAR_TYPE_1 || m_n_car==CAR_TYPE_1_10OVER || m_n_car==CAR_TYPE_6 ) {  
		//탑승인원은 해당 차종에서만 설정 가능
			item.isActive = true;
		}
		else 
		{
			item.isActive = false;
		}
	}
	
	/**
	 * Builds the popup for one price option from the matching string array, passing the current
	 * value, and tags it with resCode so the answer can be routed back. A resCode outside the four
	 * cases returns a PopupItem with no settings applied.
	 */
	PopupItem getActyPopupItem(int resCode)
	{
		PopupItem item = new PopupItem();
		
		switch( resCode )
		{
			case POP_RES_CAR_CATEGORY:
				item.SetTitleName("차종");
				item.SetMsg(getResources().getStringArray(R.array.CarCategory), m_n_car );
				item.SetBtnType(0);
				item.SetBtnName("취소");
				item.SetResultCode(POP_RES_CAR_CATEGORY);
				break;
				
			case POP_RES_HIGHWAY:
				item.SetTitleName("고속도로통행료 할인");
				item.SetMsg(getResources().getStringArray(R.array.RouteSearchDiscount), m_n_high);
				item.SetBtnType(0);
				item.SetBtnName("취소");
				item.SetResultCode(POP_RES_HIGHWAY);
				break;

			case POP_RES_CONGESTION:
				item.SetTitleName("혼잡통행료 할인");
				item.SetMsg(getResources().getStringArray(R.array.RouteSearchDiscount), m_n_rush);
				item.SetBtnType(0);
				item.SetBtnName("취소");
				item.SetResultCode(POP_RES_CONGESTION);
				break;
				
			case POP_RES_FELLOW:
				item.SetTitleName("탑승인원");
				item.SetMsg(getResources().getStringArray(R.array.FellowCount), m_n_people);
				item.SetBtnType(0);
				item.SetBtnName("취소");
				item.SetResultCode(POP_RES_FELLOW);
				break;
		}
		return item;
	}

	
	/**
	 * The popup's return value counts as a choice only when it differs from BTN_POSITIVE and is
	 * below the array length; otherwise the setting and its row stay unchanged. Each accepted
	 * choice is saved at once and its row's label is rebuilt.
	 */
	void doPopupResult(int resCode)
	{
		switch( resCode ) 
		{
			case POP_RES_CAR_CATEGORY:
				if( NaviPopupMgr.GetIntRetVal()!=NaviPopupMgr.BTN_POSITIVE && NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.CarCategory).length )
				{
					m_n_car = NaviPopupMgr.GetIntRetVal();

					saveConfigData(0);
					ConfigItem item = m_adt_price.getItem(0);
					item.strTitleName = "차종" + " - " + getResources().getStringArray(R.array.CarCategory)[m_n_car];
					// A new car type can enable or disable the passenger row, so its state is
					// recomputed before the redraw.
					setCfgFellowCntActivation();
					m_adt_price.notifyDataSetChanged();
				}
				break;
				
			case POP_RES_HIGHWAY:
				if( NaviPopupMgr.GetIntRetVal()!=NaviPopupMgr.BTN_POSITIVE && NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.RouteSearchDiscount).length )
				{
					m_n_high = NaviPopupMgr.GetIntRetVal();
					saveConfigData(1);
					ConfigItem item = m_adt_price.getItem(1);
					item.strTitleName = "고속도로통행료 할인 - " + getResources().getStringArray(R.array.RouteSearchDiscount)[m_n_high];
					m_adt_price.notifyDataSetChanged();
				}
				break;

			case POP_RES_CONGESTION:
				if( NaviPopupMgr.GetIntRetVal()!=NaviPopupMgr.BTN_POSITIVE && NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.RouteSearchDiscount).length )
				{
					m_n_rush = NaviPopupMgr.GetIntRetVal();
					saveConfigData(3);
					ConfigItem item = m_adt_price.getItem(3);
					item.strTitleName = "혼잡통행료 할인" + " - " + getResources().getStringArray(R.array.RouteSearchDiscount)[m_n_rush];
					m_adt_price.notifyDataSetChanged();
				}
				break;
				
			case POP_RES_FELLOW:
				if( NaviPopupMgr.GetIntRetVal()!=NaviPopupMgr.BTN_POSITIVE && NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.FellowCount).length )
				{
					m_n_people = NaviPopupMgr.GetIntRetVal();
					saveConfigData(4);
					ConfigItem item = m_adt_price.getItem(4);
					item.strTitleName = "탑승인원" + " - " + getResources().getStringArray(R.array.FellowCount)[m_n_people];
					m_adt_price.notifyDataSetChanged();
				}
				break;
		}
	}
	
	/**
	 * The new slot value is read back from NaviDataController, not from the result Intent. Result
	 * codes other than 1–4, such as RESULT_CANCELED (0), leave the rows as they are.
	 */
	void doSearchOptActyResult(int resCode)
	{
		switch( resCode )
		{
			case RES_CODE_OPT_1:
				m_n_first = NaviDataController.getConfig("ROUTE_OPTION_FIRST").value;
				ConfigItem curitem = m_adt_basic.getItem(0);
				curitem.strTitleName = "자동 탐색 1" + " - " + getResources().getStringArray(R.array.StrRouteOption)[m_n_first];
				m_adt_basic.notifyDataSetChanged();
				break;
				
			case RES_CODE_OPT_2:
				m_n_second = NaviDataController.getConfig("ROUTE_OPTION_SECOND").value;
				ConfigItem curitem1 = m_adt_basic.getItem(1);
				curitem1.strTitleName = "자동 탐색 2" + " - " + getResources().getStringArray(R.array.StrRouteOption)[m_n_second];
				m_adt_basic.notifyDataSetChanged();
				break;
				
			case RES_CODE_OPT_3:
				m_n_third = NaviDataController.getConfig("ROUTE_OPTION_THIRD").value;
				ConfigItem curitem2 = m_adt_basic.getItem(2);
				curitem2.strTitleName = "자동 탐색 3" + " - " + getResources().getStringArray(R.array.StrRouteOption)[m_n_third];
				m_adt_basic.notifyDataSetChanged();
				break;
				
			case RES_CODE_OPT_4:
				m_n_fourth = NaviDataController.getConfig("ROUTE_OPTION_FOURTH").value;
				ConfigItem curitem3 = m_adt_basic.getItem(3);
				curitem3.strTitleName = "자동 탐색 4" + " - " + getResources().getStringArray(R.array.StrRouteOption)[m_n_fourth];
				m_adt_basic.notifyDataSetChanged();
				break;
				
		}
	}


	/**
	 * Popup results are applied first and then reported to NaviPopupMgr through SetEndPopup; every
	 * other request code is treated as a return from the route-option screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		if( requestCode==IntentCodeDef.ACTY_POPUP ) {
			doPopupResult(resultCode);
			NaviPopupMgr.SetEndPopup(resultCode);
		}
		
		else 
			doSearchOptActyResult(resultCode);
	}
	
	@Override
	protected void onDestroy()
	{
		// The change notification goes out every time this activity is destroyed, using the values
		// held at that moment.
		super.onDestroy();
		sendConfigNoti(); 
	}

	/**
	 * Model for one row. An empty strSecondName hides the second text line, a null image hides the
	 * leading icon, and a null imageLast shows the default bullet arrow.
	 */
	private class ConfigItem
	{
		public String	strSecondName;
		public String	strTitleName;
		public Drawable image;
		public Drawable imageLast;
		public boolean isActive;

		/**
		 * The constructor calls this, so every field starts non-null-safe: getView calls
		 * strSecondName.length() without a null check.
		 */
		public void clear() {
			strSecondName = "";
			strTitleName = "";
			image = null;
			imageLast = null;
			isActive=true;
		}

		public ConfigItem() {
			clear();
		}
	}
	
	
	/**
	 * Inflates row_env_config itself and caches the child views in a ViewHolder stored as the
	 * row's tag. The holder field is reassigned on every getView call, so it only refers to the
	 * row currently being bound.
	 */
	private class UserListAdpater extends ArrayAdapter<ConfigItem>
	{
		ViewHolder holder = null;

		public UserListAdpater(Context context, int textViewResourceId)
		{
			super(context, textViewResourceId);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				LayoutInflater vi = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_env_config, null);

				holder = new ViewHolder();
				holder.mainText = (TextView)convertView.findViewById(R.id.mainTitle);
				holder.addText = (TextView)convertView.findViewById(R.id.addr);
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				holder.btn= (ImageView)convertView.findViewById(R.id.routeBtn);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder)convertView.getTag();
			}

			ConfigItem p = getItem(position); 
			if (p != null)
			{
				if( p.strSecondName.length() > 0 ) {
					holder.addText.setVisibility(View.VISIBLE);
					holder.mainText.setText(p.strTitleName);
					holder.addText.setText(p.strSecondName);
				}
				else {
					holder.addText.setVisibility(View.GONE);
					holder.mainText.setText(p.strTitleName);
				}

				if( p.image!=null ) {
					holder.img.setVisibility(View.VISIBLE);
					holder.img.setImageDrawable(p.image);
				}
				else {
					holder.img.setVisibility(View.GONE);
				}

				if( p.imageLast!=null ) {
					holder.btn.setImageDrawable(p.imageLast);
				}
				else {
					holder.btn.setImageResource(R.drawable.bullet_arrow);
				}
				// Active rows get white main text and full opacity; inactive rows get grey text
				// and alpha 50. Alpha is applied only to images the item actually supplies.
				if(p.isActive)
				{
					holder.mainText.setTextColor(Color.WHITE);
					holder.addText.setTextColor(Color.rgb(170, 170, 170));
					if( p.image!=null )
						holder.img.setAlpha(255);
					if( p.imageLast!=null )
						holder.btn.setAlpha(255);
				}
				else
				{
					holder.mainText.setTextColor(Color.rgb(121, 121, 121));
					holder.addText.setTextColor(Color.rgb(121, 121, 121));
					if( p.image!=null )
						holder.img.setAlpha(50);
					if( p.imageLast!=null )
						holder.btn.setAlpha(50);
				}
			}

			return convertView;
		}
			
			
		private class ViewHolder
		{
			TextView mainText;
			TextView addText;
			ImageView img;
			ImageView btn;
		}
	}
}
