/*
 * Map-screen settings page that shows two lists of options, one for map information and one for
 * miscellaneous options, and persists each change as soon as the user makes it. loadConfigData
 * copies stored values from NaviDataController into working fields and into a second set of
 * original fields, and updateData must run after it because it builds the rows from those working
 * fields. Checkbox rows flip their value and save it in the click listener. Choice rows open a
 * popup through NaviPopupMgr, and the car icon row opens a separate activity; both answers come
 * back through onActivityResult. When the activity is destroyed, sendConfigNoti compares working
 * values with the originals and sends one NaviMessage for each setting that changed, plus one if
 * track deletion was confirmed.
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

public class ConfigMapScreen extends MainActivity
{

    /**
     * Each section is a LinearLayout holding its own title TextView and ListView; the screen
     * section backs m_list_screen and the misc section backs m_list_misc.
     */
    LinearLayout 	m_linear_screen	= null;
	LinearLayout 	m_linear_misc	= null;	
	ListView        m_list_screen	= null;
	ListView        m_list_misc		= null;
	TextView		m_naviTv_screen_title = null;
	TextView		m_naviTv_misc_title	  = null;
    UserListAdpater m_adt_screen    = null;
    UserListAdpater m_adt_misc      = null;
    
    CustomDialog naviDlg = null;
    CustomDialog.Builder naviDlgBder = null;
    
    //check box
    private final int CHECK_OFF = 0;
    /**
     * Stored value of a checkbox setting; 0 means off and 1 means on.
     */
    private final int CHECK_ON  = 1;
    //화면설정 0 index
    private final int IDX_SCREEN_DRIVE_STAMP_DISPLAY  = 0;
    /**
     * Row positions in m_list_screen; they must match the order in which updateData adds items to
     * m_adt_screen, because the click listener and doPopupResult look rows up by these numbers.
     */
    private final int IDX_SCREEN_DRIVE_STAMP_DELETE   = IDX_SCREEN_DRIVE_STAMP_DISPLAY + 1;
    private final int IDX_SCREEN_OIL_PRICE_SHOW   		= IDX_SCREEN_DRIVE_STAMP_DELETE + 1;
    private final int IDX_SCREEN_OIL_PRICE_TYPE   		= IDX_SCREEN_OIL_PRICE_SHOW + 1;
    //기타 0 index
    private final int IDX_MISC_CHOICE_CAR_IMAGE	        = 0;
    /**
     * Row positions in m_list_misc, matching the add order in the misc half of updateData.
     */
    private final int IDX_MISC_USER_CAMERA_BTN_DISPLAY  = IDX_MISC_CHOICE_CAR_IMAGE + 1;
    private final int IDX_MISC_MAP_TOUCH_CTL			= IDX_MISC_USER_CAMERA_BTN_DISPLAY + 1;
    private final int IDX_MISC_MAP_TOUCH_HELP			= IDX_MISC_MAP_TOUCH_CTL + 1;
    private final int IDX_MISC_MAP_BTN_ALPHA			= IDX_MISC_MAP_TOUCH_HELP + 1;
    private final int IDX_MISC_MAP_BTN_ALPHA_SPPED		= IDX_MISC_MAP_BTN_ALPHA + 1;
    private final int IDX_MISC_SCREEN_RENDERING_SPEED   = IDX_MISC_MAP_BTN_ALPHA_SPPED + 1;
    
    //팝업 결과 값
    private final int POP_RES_DRIVE_STAMP 				= 0x1000;
    /**
     * Result codes handed to the popup through getActyPopupItem; the same value comes back as
     * resultCode in onActivityResult and selects the branch in doPopupResult.
     */
    private final int POP_RES_MAP_TOUCH_CTL 			= 0x2000;
    private final int POP_RES_BTN_ALPHA_SPEED 			= 0x3000;
    private final int POP_RES_OIL_PRICE_TYPE 			= 0x4000;
    private final int POP_RES_RENDER_SPEED 				= 0x5000;
    //액티비티 결과 값
    public static final int REQ_CAR_IMAGE				= 0x10000;
    /**
     * Result codes from the car image activity, compared in doActyCarImageResult; only the success
     * code updates the row.
     */
    public static final int RES_CAR_IMAGE_SUCC			= REQ_CAR_IMAGE + 1;
    public static final int RES_CAR_IMAGE_FAIL			= REQ_CAR_IMAGE + 2;
    public static final int RES_CAR_IMAGE_CANCEL		= REQ_CAR_IMAGE + 3;
    
    public static final int REQ_RENDER_SPEED			= 0x20000;
    public static final int RES_RENDER_SPEED_SUCC		= REQ_RENDER_SPEED + 1;
    public static final int RES_RENDER_SPEED_FAIL		= REQ_RENDER_SPEED + 2;
    public static final int RES_RENDER_SPEED_CANCEL		= REQ_RENDER_SPEED + 3;
    //주행 화면 품질별 렌더링 간격(ms)
    public static final int RENDER_SMOOTH_MILLI			= 150;
    public static final int RENDER_NORMAL_MILLI			= 200;
    public static final int RENDER_ROUGH_MILLI			= 250;
    //저장 시 사용
    private final int SAVE_TRACK 						= 1;
    /**
     * Selectors for saveConfigData, each naming the one config key to write; they start at 1, and
     * a value that matches none writes nothing.
     */
    private final int SAVE_SAFE 						= SAVE_TRACK + 1;
    private final int SAVE_MAP 							= SAVE_SAFE + 1;
    private final int SAVE_BTN_ALPHA 					= SAVE_MAP + 1;
    private final int SAVE_BTN_ALPHA_SPEED 				= SAVE_BTN_ALPHA + 1;
    private final int SAVE_OIL_PRICE_SHOW 				= SAVE_BTN_ALPHA_SPEED + 1;
    private final int SAVE_OIL_PRICE_TYPE 				= SAVE_OIL_PRICE_SHOW + 1;
    private final int SAVE_RENDER_SPEED 				= SAVE_OIL_PRICE_TYPE + 1;

    //config 변수
    int m_n_track  			= 0;
    /**
     * Working values shown on screen and written on each change; each stays 0 when its config key
     * is missing.
     */
    int m_n_oil_price_show  = 0;
    int m_n_oil_price_type  = 0;
    int m_n_render_speed	= 0;
    
    int m_n_car    			= 0;	
    int m_n_safety 			= 0;
    int m_n_map    			= 0;
    int m_n_btn_alpha 		= 0;
    int m_n_btn_alpha_speed = 0;
    //원래 설정 값
    int m_n_org_track  = 0;
    /**
     * Snapshot taken at load time; sendConfigNoti compares against it, so a setting toggled twice
     * back to its first value sends no message.
     */
    int m_n_org_oil_price_show  = 0;
    int m_n_org_oil_price_type  = 0;
    int m_n_org_render_speed = 0;
    
    int m_n_org_car    = 0;	
    int m_n_org_safety = 0;
    int m_n_org_map    = 0;
    int m_n_org_btn_alpha = 0;
    /**
     * Set once deletion is confirmed in the popup and never cleared here; the delete message
     * itself is only sent in onDestroy.
     */
    int m_n_org_btn_alpha_speed = 0;
    //switch 변수(true - 삭제 버튼 누름)
    boolean m_b_remove_track = false;
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The two sections reuse the same title_text id, so each title is found inside its own
		// LinearLayout rather than from the activity root.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_base);

		TextView tv = (TextView) findViewById(R.id.title_text);
		tv.setText("지도화면설정");

		m_adt_screen = new UserListAdpater(this, R.layout.row_env_config);
		m_adt_misc = new UserListAdpater(this, R.layout.row_env_config);

        m_linear_screen = (LinearLayout) findViewById(R.id.cfg_first);
        m_naviTv_screen_title = (TextView) m_linear_screen.findViewById(R.id.title_text);
        m_naviTv_screen_title.setText("지도정보표시");
        m_list_screen = (ListView) m_linear_screen.findViewById(android.R.id.list);
        
        m_linear_misc = (LinearLayout) findViewById(R.id.cfg_second);
        m_naviTv_misc_title = (TextView) m_linear_misc.findViewById(R.id.title_text);
        m_naviTv_misc_title.setText("기타");
        m_list_misc = (ListView) m_linear_misc.findViewById(android.R.id.list);
        
        // Loading must come first because updateData indexes string arrays with the loaded values.
        loadConfigData();
        updateData();
		
        final int iListItemHeight = getResources().getDimensionPixelSize(R.dimen.menu_listhsize);
		// Row pitch is the item height plus one divider height, both taken from the screen list;
		// for example a 60 px row with a 2 px divider gives 62 px per row.
		final int iListDivider = iListItemHeight + m_list_screen.getDivider().getIntrinsicHeight();
			
		// Both lists share one listener, which tells them apart by comparing the parent view.
		m_list_screen.setOnItemClickListener(itemClickLner);
		m_list_screen.setAdapter(m_adt_screen);
	    ViewGroup.LayoutParams params = m_list_screen.getLayoutParams();
	    // Each list is sized to hold all its rows, so 4 screen rows at 62 px give 248 px and the
	    // list never needs to scroll on its own.
	    params.height = (m_adt_screen.getCount()) * iListDivider;
	    m_list_screen.setLayoutParams(params);

	    m_list_misc.setOnItemClickListener(itemClickLner);
	    m_list_misc.setAdapter(m_adt_misc);
	    params = m_list_misc.getLayoutParams();
	    params.height = (m_adt_misc.getCount()) * iListDivider;
	    m_list_misc.setLayoutParams(params);
	}

    /**
     * Adds rows to both adapters in a fixed order that defines the IDX_ positions; it only
     * appends, so each call adds a full new set of rows.
     */
    void updateData()
	{
		ConfigItem item;
		///////////////////////////////////////////////////////////////////////////////////////////////////
		//화면설정 
		item = new ConfigItem();
		item.strTitleName = "주행궤적표시";
		if(m_n_track == CHECK_ON){
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		}else{
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);		
		}
		m_adt_screen.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "주행궤적삭제";
		m_adt_screen.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "주변 유가정보 표시";
		if(m_n_oil_price_show == CHECK_ON){
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		}else{
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);		
		}
		m_adt_screen.add(item);
		
		// Oil price type row: its title is the chosen type name itself, and setMapOilPrice greys
		// it out while the oil price display is off.
		item = new ConfigItem();
		String 	str_oil_type[] 	= getResources().getStringArray(R.array.MapOilPriceType);
		item.strTitleName 	 	= str_oil_type[m_n_oil_price_type];
		item.image 				= getResources().getDrawable(R.drawable.setting_arrow);
		this.setMapOilPrice(item);
		m_adt_screen.add(item);

		///////////////////////////////////////////////////////////////////////////////////////////////////
		///기타
		ConfigItem item_end;
		// Car icon row has no imageLast, so getView shows the default arrow bullet for it.
		item_end = new ConfigItem();
		String 	str_car_image[] = 	getResources().getStringArray(R.array.MapCarImage);
		item_end.strTitleName = "자동차아이콘 선택 - " + str_car_image[m_n_car];
		m_adt_misc.add(item_end);
		
		item = new ConfigItem();
		item.strTitleName = "안전운행구간등록버튼 지도표시";
		if(m_n_safety == CHECK_ON){
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		}else{
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);		
		}
		m_adt_misc.add(item);
		
		item_end = new ConfigItem();
		String 	str_map_touch[] = 	getResources().getStringArray(R.array.MapTouchControl);
		item_end.strTitleName = "지도 터치 조작 - " + str_map_touch[m_n_map];
		item_end.strSecondName = "지도 터치 시 제공하는 기능을 설정할 수 있습니다.";
		m_adt_misc.add(item_end);
		
		item_end = new ConfigItem();
		item_end.strTitleName = "도움말";
		item_end.image = getResources().getDrawable(R.drawable.setting_arrow);
		m_adt_misc.add(item_end);
		
		item = new ConfigItem();
		item.strTitleName = "주행 중 지도화면 버튼 투명효과";
		if(m_n_btn_alpha == CHECK_ON){
			item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
		}else{
			item.imageLast = getResources().getDrawable(R.drawable.check_box_off);		
		}
		m_adt_misc.add(item);
		
		item_end = new ConfigItem();
		String str_alpha_speed[] = 	getResources().getStringArray(R.array.MapBtnAlphaSpeed);
		// Alpha speed is stored in steps of ten, so a stored 30 maps to array index 2; the stored
		// value is expected to be a positive multiple of ten within the array range.
		item_end.strTitleName =  "적용 속도 - " + str_alpha_speed[(m_n_btn_alpha_speed / 10) - 1];
		item_end.image = getResources().getDrawable(R.drawable.setting_arrow);
		// Sets the arrow and makes the row active only when button transparency is on.
		this.setAlphaSpeed(item_end);
		m_adt_misc.add(item_end);
		
		item_end = new ConfigItem();
		String 	str_render_speed[] = 	getResources().getStringArray(R.array.MapRenderSpeed);
		item_end.strTitleName = "주행 화면 품질 - " + str_render_speed[m_n_render_speed];
		item_end.strSecondName = "주행 화면의 품질이 높을수록 지도가 부드럽게 표시됩니다.";
		m_adt_misc.add(item_end);
	}
    
    /**
     * Any value other than CHECK_OFF gets the checked image.
     */
    Drawable toggleCheckBoxImg(int check){
    	 if(check == CHECK_OFF){
 			return getResources().getDrawable(R.drawable.check_box_off);
 		}else{
 			return getResources().getDrawable(R.drawable.check_box_on);
 		}
    }
    
    AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener() {

		// Checkbox rows flip between CHECK_OFF and CHECK_ON, refresh the list and save at once;
		// choice rows open a popup whose answer arrives later in doPopupResult.
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			if(parent == m_list_screen){			
				ConfigItem item = m_adt_screen.getItem(pos);
				if(pos == IDX_SCREEN_DRIVE_STAMP_DISPLAY){
					//주행궤적 표시
					item.imageLast = null;
					if(m_n_track == CHECK_OFF){
						m_n_track = CHECK_ON;
					}else{
						m_n_track = CHECK_OFF;
					}
					// The Drawable on the item must be replaced before notifyDataSetChanged so the
					// redrawn row picks up the new image.
					item.imageLast = toggleCheckBoxImg(m_n_track);
					m_adt_screen.notifyDataSetChanged();
					saveConfigData(SAVE_TRACK);
				}else if(pos == IDX_SCREEN_DRIVE_STAMP_DELETE){
					//주행궤적 삭제
					NaviPopupMgr.ShowActyPopup(ConfigMapScreen.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_DRIVE_STAMP), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}else if(pos == IDX_SCREEN_OIL_PRICE_SHOW){
					//주변 유가정보 표시
					item.imageLast = null;
					if(m_n_oil_price_show == CHECK_OFF){
						m_n_oil_price_show = CHECK_ON;
					}else{
						m_n_oil_price_show = CHECK_OFF;
					}
					item.imageLast = toggleCheckBoxImg(m_n_oil_price_show);

					// The type row depends on the show toggle, so its active state is recomputed
					// in the same click.
					ConfigItem item_oil_price_show = m_adt_screen.getItem(IDX_SCREEN_OIL_PRICE_TYPE);
					setMapOilPrice(item_oil_price_show);
					
					m_adt_screen.notifyDataSetChanged();
					saveConfigData(SAVE_OIL_PRICE_SHOW);
				}else if(pos == IDX_SCREEN_OIL_PRICE_TYPE){
					//유가 정보 유형
					if(item.isActive){//활성화 일때 클릭 이벤트 발생
						NaviPopupMgr.ShowActyPopup(ConfigMapScreen.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_OIL_PRICE_TYPE), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
				}
			}else if(parent == m_list_misc){
				ConfigItem item = m_adt_misc.getItem(pos);
				if(pos == IDX_MISC_CHOICE_CAR_IMAGE){
					//자동차 아이콘 선택
		        	Intent intent = new Intent(ConfigMapScreen.this, ConfigMapCarImage.class);
		        	// The chosen icon is read back from config in loadActyResult once the activity
		        	// returns the success code.
		        	startActivityForResult(intent, REQ_CAR_IMAGE);
				}else if(pos == IDX_MISC_USER_CAMERA_BTN_DISPLAY){
					//안전운행구간등록버튼 지도표시
					item.imageLast = null;
					if(m_n_safety == CHECK_OFF){
						m_n_safety = CHECK_ON;
					}else{
						m_n_safety = CHECK_OFF;
					}
					item.imageLast = toggleCheckBoxImg(m_n_safety);
					m_adt_misc.notifyDataSetChanged();
					saveConfigData(SAVE_SAFE);
				}else if(pos == IDX_MISC_MAP_TOUCH_CTL){
					//지도 터치 조작
					NaviPopupMgr.ShowActyPopup(ConfigMapScreen.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_MAP_TOUCH_CTL), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
				}else if(pos == IDX_MISC_MAP_TOUCH_HELP){
					//지도 터치 조작 도움말
					Intent intent = new Intent(ConfigMapScreen.this, ConfigMapTouchHelp.class);
					startActivity(intent);
				}else if(pos == IDX_MISC_MAP_BTN_ALPHA){
					//지도화면 버튼 투명화 여부
					item.imageLast = null;
					if(m_n_btn_alpha == CHECK_OFF){
						m_n_btn_alpha = CHECK_ON;
					}else{
						m_n_btn_alpha = CHECK_OFF;
					}
					item.imageLast = toggleCheckBoxImg(m_n_btn_alpha);
					
					// Turning transparency on or off enables or disables the speed row below it.
					ConfigItem item_btn_alpha_speed = m_adt_misc.getItem(IDX_MISC_MAP_BTN_ALPHA_SPPED);
					setAlphaSpeed(item_btn_alpha_speed);
					
					m_adt_misc.notifyDataSetChanged();
					saveConfigData(SAVE_BTN_ALPHA);
				}else if(pos == IDX_MISC_MAP_BTN_ALPHA_SPPED){
					//적용 속도
					if(item.isActive){//활성화 일때 클릭 이벤트 발생
						NaviPopupMgr.ShowActyPopup(ConfigMapScreen.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_BTN_ALPHA_SPEED), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
				}else if(pos == IDX_MISC_SCREEN_RENDERING_SPEED){
					//주행 화면 품질
					if(item.isActive){//활성화 일때 클릭 이벤트 발생
						NaviPopupMgr.ShowActyPopup(ConfigMapScreen.this, IntentCodeDef.ACTY_POPUP, getActyPopupItem(POP_RES_RENDER_SPEED), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
					}
				}
			}
		}
    };
     //모듈에서 값을 가져오는 함수
    void loadConfigData()
	{
		ConfigData config_data;
		//주행궤적표시
		config_data = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");	
		if(config_data != null)	
			m_n_org_track 		= m_n_track = config_data.value;

		//주변유가정보 표시
		config_data = NaviDataController.getConfig("DISPLAY_OIL_PRICE_SHOW");	
		if(config_data != null)	
			m_n_org_oil_price_show 		= m_n_oil_price_show = config_data.value;
		//유류정보유형
		config_data = NaviDataController.getConfig("DISPLAY_OIL_PRICE_TYPE");	
		if(config_data != null)	
			m_n_org_oil_price_type 		= m_n_oil_price_type = config_data.value;
		//주행 화면 품질
		config_data = NaviDataController.getConfig("DISPLAY_RENDER_SPEED");	
		if(config_data != null)	
			m_n_org_render_speed 		= m_n_render_speed = config_data.value;
		
		//자동차 아이콘
		config_data = NaviDataController.getConfig("CAR_IMAGE_SELECT");
		if(config_data != null)	
			m_n_org_car 		= m_n_car = config_data.value;

		//안전운행구간등록버튼 지도표시
		config_data = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");
		if(config_data != null)	
			m_n_org_safety 		= m_n_safety = config_data.value;

		//지도터치 조작
		config_data = NaviDataController.getConfig("MAP_TOUCH_CONTROL");
		if(config_data != null)	
			m_n_org_map 		= m_n_map = config_data.value;
		
		//지도화면버튼 투명화 설정
		config_data = NaviDataController.getConfig("MAP_BTN_ALPHA");
		if(config_data != null)	
			m_n_org_btn_alpha		= m_n_btn_alpha = config_data.value;
		
		//지도화면버튼 적용 속도 설정
		config_data = NaviDataController.getConfig("MAP_BTN_ALPHA_SPEED");
		if(config_data != null)	
			m_n_org_btn_alpha_speed		= m_n_btn_alpha_speed = config_data.value;
	}
	    
    //onActivityResult에서 호출하는 함수로, 액티비티 종료 시 결과값을 갱신하기 위함.
	//이 스크린에서는 자동차 아이콘 설정 만 외부 액티비티로 가기 때문에, 자동차 아이콘 관련 설정만 갱신한다.
	void loadActyResult()
	{
		//자동차 아이콘
		m_n_car 		= NaviDataController.getConfig("CAR_IMAGE_SELECT").value;
	}
	    
	/**
	 * Each branch fetches the current record, overwrites only its value field and stores it back
	 * under the same key, so other fields of the record are kept.
	 */
	void saveConfigData(int option)
	{
		ConfigData config_data;
		
		//주행궤적표시
		if(option == SAVE_TRACK){
			config_data = NaviDataController.getConfig("DISPLAY_DRIVE_TRACK");	
			config_data.value = m_n_track;
			NaviDataController.setConfig("DISPLAY_DRIVE_TRACK", config_data);
		}else if(option == SAVE_OIL_PRICE_SHOW){
			config_data = NaviDataController.getConfig("DISPLAY_OIL_PRICE_SHOW");	
			config_data.value = m_n_oil_price_show;
			NaviDataController.setConfig("DISPLAY_OIL_PRICE_SHOW", config_data);
		}else if(option == SAVE_OIL_PRICE_TYPE){
			config_data = NaviDataController.getConfig("DISPLAY_OIL_PRICE_TYPE");	
			config_data.value = m_n_oil_price_type;
			NaviDataController.setConfig("DISPLAY_OIL_PRICE_TYPE", config_data);
		}else if(option == SAVE_SAFE){
			config_data = NaviDataController.getConfig("DISPLAY_REG_SAFE_SECTION");	
			config_data.value = m_n_safety;
			NaviDataController.setConfig("DISPLAY_REG_SAFE_SECTION", config_data);
		}else if(option == SAVE_MAP){
			config_data = NaviDataController.getConfig("MAP_TOUCH_CONTROL");	
			config_data.value = m_n_map;
			NaviDataController.setConfig("MAP_TOUCH_CONTROL", config_data);
		}else if(option == SAVE_BTN_ALPHA){
			config_data = NaviDataController.getConfig("MAP_BTN_ALPHA");	
			config_data.value = m_n_btn_alpha;
			NaviDataController.setConfig("MAP_BTN_ALPHA", config_data);
		}else if(option == SAVE_BTN_ALPHA_SPEED){
			config_data = NaviDataController.getConfig("MAP_BTN_ALPHA_SPEED");	
			config_data.value = m_n_btn_alpha_speed;
			NaviDataController.setConfig("MAP_BTN_ALPHA_SPEED", config_data);
		}else if(option == SAVE_RENDER_SPEED){
			config_data = NaviDataController.getConfig("DISPLAY_RENDER_SPEED");	
			config_data.value = m_n_render_speed;
			NaviDataController.setConfig("DISPLAY_RENDER_SPEED", config_data);
		}

	}

	/**
	 * Runs from onDestroy; each message is sent only when the working value differs from the
	 * loaded snapshot, so values already saved by saveConfigData are announced once when the
	 * screen closes.
	 */
	void sendConfigNoti(){
		if(m_n_track != m_n_org_track)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_DRIVE_TRACK);
		if(m_b_remove_track == true)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DELETE_DRIVE_TRACK);
		if(m_n_oil_price_show != m_n_org_oil_price_show)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_SHOW);
		if(m_n_oil_price_type != m_n_org_oil_price_type)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_OIL_PRICE_TYPE);
		if(m_n_render_speed != m_n_org_render_speed)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_RENDER_SPEED);
		if(m_n_car != m_n_org_car)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_CAR_IMAGE);
		if(m_n_safety != m_n_org_safety)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_DISPLAY_SAFE_SECTION);
		if(m_n_map != m_n_org_map)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_MAP_TOUCH_CONTROL);
		if(m_n_btn_alpha != m_n_org_btn_alpha)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_MAP_BTN_ALPHA);
		if(m_n_btn_alpha_speed != m_n_org_btn_alpha_speed)
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_MAP_BTN_ALPHA_SPEED);
	}
	
	/**
	 * Wraps a module id and message type in a NaviMessage and hands it to UIActivity for delivery.
	 */
	void sendNaviMsg(int reqModule, NaviMsgType enumValue)
	{
		NaviMessage noti = new NaviMessage();
		noti.setReqModule(reqModule);
		noti.setMsgType(enumValue);
		UIActivity.SendNaviMessage(noti);
	}
	
    /**
     * One list row: a title, an optional grey second line, a leading image, a trailing checkbox or
     * arrow, and an active flag that dims the row and blocks its click.
     */
    private class ConfigItem
	{
		public String strSecondName;
		public String strTitleName;
		public Drawable image;
		public Drawable imageLast;
		public boolean isActive;
		
		public ConfigItem(){
			clear();
		}
		
		public void clear(){
			// An empty second name hides the second text line in getView.
			strSecondName = "";
			strTitleName = "";
			image = null;
			imageLast = null;
			// Rows start active; only setMapOilPrice and setAlphaSpeed turn it off.
			isActive = true;
		}
	}
    
    /**
     * Renders ConfigItem rows using the ViewHolder pattern; the layout id given to the constructor
     * goes to ArrayAdapter, while getView always inflates row_env_config itself.
     */
    private class UserListAdpater extends ArrayAdapter<ConfigItem>
	{
    	/**
    	 * Kept as a field rather than a local, so it always points at the holder of the row most
    	 * recently drawn.
    	 */
    	ViewHolder holder = null;

		public UserListAdpater(Context context, int textViewResourceId)
		{
			super(context, textViewResourceId);
		}
		
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			
			// A new row view gets its child views looked up once and stored in its tag; a recycled
			// view reuses the stored holder.
			if (v == null) {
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

			if (p != null) {
				// Text, images and colours are set on both paths because a recycled view keeps
				// whatever the previous row set.
				if(p.strSecondName.length() > 0){
					holder.addText.setVisibility(View.VISIBLE);
					holder.mainText.setText(p.strTitleName);
					holder.addText.setText(p.strSecondName);
				}else{
					holder.addText.setVisibility(View.GONE);
					holder.mainText.setText(p.strTitleName);
				}
				if(p.image != null){
					holder.img.setVisibility(View.VISIBLE);
					holder.img.setImageDrawable(p.image);
				}else{
					holder.img.setVisibility(View.GONE);
				}

				if(p.imageLast != null){
					holder.btn.setImageDrawable(p.imageLast);
				}else{
					// Rows without a trailing image show the arrow bullet instead of an empty
					// slot.
					holder.btn.setImageResource(R.drawable.bullet_arrow);
				}
				if(p.isActive){
					holder.mainText.setTextColor(Color.WHITE);
					holder.addText.setTextColor(Color.rgb(170, 170, 170));
					if(p.image != null)
						holder.img.setAlpha(255);
					if(p.imageLast != null)
						holder.btn.setAlpha(255);
				}else{
					// Inactive rows use grey text, and their images drop to alpha 50 out of 255 to
					// look disabled.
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

		private class ViewHolder
		{
			TextView mainText, addText;
			ImageView img, btn;
		}
	}
    /**
     * Adds a default arrow only if the row has no trailing image, then marks the speed row active
     * exactly when transparency is CHECK_ON; a null item is ignored.
     */
    private void setAlphaSpeed(ConfigItem item_btn_alpha_speed){
    	if(item_btn_alpha_speed != null){
			//적용 속도
			if( item_btn_alpha_speed.imageLast == null){
				item_btn_alpha_speed.imageLast =  getResources().getDrawable(R.drawable.bullet_arrow);
			}
			if(m_n_btn_alpha == CHECK_ON)
				item_btn_alpha_speed.isActive = true;
			else
				item_btn_alpha_speed.isActive = false;
		}
    }
    /**
     * Same rule as setAlphaSpeed, with the oil price display toggle as the controlling value.
     */
    private void setMapOilPrice(ConfigItem item){
    	if(item != null){
			//유가 정보 유형
			if( item.imageLast == null){
				item.imageLast =  getResources().getDrawable(R.drawable.bullet_arrow);
			}
			if(m_n_oil_price_show == CHECK_ON)
				item.isActive = true;
			else
				item.isActive = false;
		}
    }
	/**
	 * Builds the popup description for a POP_RES_ code and stores the same code as its result
	 * code; list popups are passed the current selection index so it is preselected. A code with
	 * no case returns an item with no fields set.
	 */
	PopupItem getActyPopupItem(int result)
	{
		PopupItem picItem = new PopupItem();
		
		switch(result){
		case POP_RES_DRIVE_STAMP:
			picItem.SetTitleName("안내");
			picItem.SetMsg("궤적을 삭제하시겠습니까?");
			picItem.SetBtnType(0);
			picItem.SetBtnName("예", "아니오");
			picItem.SetResultCode(POP_RES_DRIVE_STAMP);
			break;
		case POP_RES_MAP_TOUCH_CTL:
			picItem.SetTitleName("지도 터치 조작");
			picItem.SetMsg(getResources().getStringArray(R.array.MapTouchControl), m_n_map);
			picItem.SetBtnType(0);
			picItem.SetBtnName("취소");
			picItem.SetResultCode(POP_RES_MAP_TOUCH_CTL);
			break;
		case POP_RES_BTN_ALPHA_SPEED:
			picItem.SetTitleName("적용 속도");
			// The stored speed is turned back into an index, so a stored 20 preselects item 1.
			picItem.SetMsg(getResources().getStringArray(R.array.MapBtnAlphaSpeed), (m_n_btn_alpha_speed / 10) - 1);
			picItem.SetBtnType(0);
			picItem.SetBtnName("취소");
			picItem.SetResultCode(POP_RES_BTN_ALPHA_SPEED);
			break;
		case POP_RES_OIL_PRICE_TYPE:
			picItem.SetTitleName("주변 유가정보 표시");
			picItem.SetMsg(getResources().getStringArray(R.array.MapOilPriceType), m_n_oil_price_type);
			picItem.SetBtnType(0);
			picItem.SetBtnName("취소");
			picItem.SetResultCode(POP_RES_OIL_PRICE_TYPE);
			break;
		case POP_RES_RENDER_SPEED:
			picItem.SetTitleName("주행 화면 품질");
			picItem.SetMsg(getResources().getStringArray(R.array.MapRenderSpeed), m_n_render_speed);
			picItem.SetBtnType(0);
			picItem.SetBtnName("취소");
			picItem.SetResultCode(POP_RES_RENDER_SPEED);
			break;
		}
		return picItem;
	}
	
	/**
	 * Handles popup answers by result code. For list popups, any return value other than
	 * BTN_POSITIVE is read as the chosen index, and it is accepted only when it is below the array
	 * length. The value is saved and the row title updated.
	 */
	void doPopupResult(int resultCode) {
		
		switch(resultCode){
		case	POP_RES_DRIVE_STAMP:
			//주행 궤적 삭제 버튼 클릭
			if(NaviPopupMgr.GetIntRetVal() == NaviPopupMgr.BTN_POSITIVE){		//예 버튼
				// Only the flag is set; the delete message goes out in sendConfigNoti.
				if(m_b_remove_track != true){
					m_b_remove_track = true;
				}
			}
			break;
		case 	POP_RES_MAP_TOUCH_CTL :
			//지도 터치 조작
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE){
				//현재 선택된 항목 보내줌
				if(NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.MapTouchControl).length){
					m_n_map = NaviPopupMgr.GetIntRetVal();
					saveConfigData(SAVE_MAP);
					ConfigItem cgItem = m_adt_misc.getItem(IDX_MISC_MAP_TOUCH_CTL);
					cgItem.strTitleName = "지도 터치 조작 - " + getResources().getStringArray(R.array.MapTouchControl)[m_n_map];
					m_adt_misc.notifyDataSetChanged();
				}
			}
			break;
		case POP_RES_BTN_ALPHA_SPEED :
			//적용 속도
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE){
				//현재 선택된 항목 보내줌
				if(NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.MapBtnAlphaSpeed).length){
					// Index is stored in steps of ten, so picking item 1 stores 20, and the title
					// recomputes index 1 from it.
					m_n_btn_alpha_speed = (NaviPopupMgr.GetIntRetVal() + 1) * 10;
					saveConfigData(SAVE_BTN_ALPHA_SPEED);
					ConfigItem cgItem = m_adt_misc.getItem(IDX_MISC_MAP_BTN_ALPHA_SPPED);
					int index = (m_n_btn_alpha_speed / 10) - 1;
					cgItem.strTitleName = "적용 속도 - " + getResources().getStringArray(R.array.MapBtnAlphaSpeed)[index];
					m_adt_misc.notifyDataSetChanged();
				}
			}
			break;
		case POP_RES_OIL_PRICE_TYPE :
			//주변 유가 정보 유형
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE){
				//현재 선택된 항목 보내줌
				if(NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.MapOilPriceType).length){
					m_n_oil_price_type = NaviPopupMgr.GetIntRetVal();
					saveConfigData(SAVE_OIL_PRICE_TYPE);
					ConfigItem cgItem = m_adt_screen.getItem(IDX_SCREEN_OIL_PRICE_TYPE);
					// Unlike the other rows, this title carries no prefix and is only the type
					// name.
					cgItem.strTitleName = getResources().getStringArray(R.array.MapOilPriceType)[m_n_oil_price_type];
					m_adt_screen.notifyDataSetChanged();
				}
			}
			break;
		case POP_RES_RENDER_SPEED :
			//주행 화면 품질
			if(NaviPopupMgr.GetIntRetVal() != NaviPopupMgr.BTN_POSITIVE){
				//현재 선택된 항목 보내줌
				if(NaviPopupMgr.GetIntRetVal() < getResources().getStringArray(R.array.MapRenderSpeed).length){
					m_n_render_speed = NaviPopupMgr.GetIntRetVal();
					saveConfigData(SAVE_RENDER_SPEED);
					ConfigItem cgItem = m_adt_misc.getItem(IDX_MISC_SCREEN_RENDERING_SPEED);
					cgItem.strTitleName = "주행 화면 품질 - " + getResources().getStringArray(R.array.MapRenderSpeed)[m_n_render_speed];
					m_adt_misc.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	void doActyCarImageResult(int resultCode)
	{
		// Only success reloads the car setting from config and renames the row; fail and cancel
		// leave everything as it was.
		switch(resultCode){
		case RES_CAR_IMAGE_SUCC :
			loadActyResult();
			ConfigItem cgItem = m_adt_misc.getItem(IDX_MISC_CHOICE_CAR_IMAGE);
			cgItem.strTitleName = "자동차아이콘 선택 - " + getResources().getStringArray(R.array.MapCarImage)[m_n_car];
			m_adt_misc.notifyDataSetChanged();
			break;
		case RES_CAR_IMAGE_FAIL :
		case RES_CAR_IMAGE_CANCEL :
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	
    	// Popup results are handled first and then reported to NaviPopupMgr through SetEndPopup
    	// with the same code.
    	if(requestCode == IntentCodeDef.ACTY_POPUP) {
    		doPopupResult(resultCode);
    		NaviPopupMgr.SetEndPopup(resultCode);
    		
    	} else if (requestCode == REQ_CAR_IMAGE) {
    		doActyCarImageResult(resultCode);
    	}
    }

	@Override
    protected void onDestroy() 
    {
       super.onDestroy();
       // Notifications are sent when the screen is destroyed, comparing final values with those
       // loaded at creation.
       sendConfigNoti();
    }
}
