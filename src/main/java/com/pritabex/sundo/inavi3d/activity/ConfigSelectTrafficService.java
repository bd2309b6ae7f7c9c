/*
 * Lets the user pick one of three traffic data modes, shown as radio rows, and stores the choice
 * in the navigation config. onCreate reads TRAFFIC_SERVICE_TYPE through loadConfigData, then
 * updateData fills the adapter so that each row position equals its mode constant. A tap on the
 * none or statistics row saves at once and closes the screen. A tap on the TCON row goes through
 * popups first: a network check that can open the Wi-Fi picker, then a data-charge notice, and
 * only the notice's result in onActivityResult saves that choice. Saving writes the mode and also
 * sets the TCON_ON_OFF and STATISTICS_ON_OFF flags to match it.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigSelectTrafficService extends MainActivity {

    /**
     * Mode values stored under TRAFFIC_SERVICE_TYPE. They are also list positions, because
     * updateData adds rows in this order and onItemClick compares the tapped position with m_n_idx
     * directly.
     */
    public static final int TRAFFIC_SERVICE_NONE = 0;
    public static final int TRAFFIC_SERVICE_TCON = 1;
    public static final int TRAFFIC_SERVICE_STAT = 2;
    public static final int TRAFFIC_SERVICE_MAX = 3;

    /**
     * Values that saveConfigData writes into the TCON_ON_OFF and STATISTICS_ON_OFF config entries.
     */
    private final int CHECK_OFF = 0;
    private final int CHECK_ON = 1;
    /**
     * Result codes placed in the popup items. The popup hands them back as resultCode to
     * onActivityResult, which passes them to doPopupResult.
     */
    public static final int POP_RES_DEVICE_NET_CFG = 200705;
    public static final int POP_RES_MOBILE_DATA_CHARGE = 200706;
    /**
     * Request code for the Wi-Fi picker started from doPopupResult; when the picker returns,
     * onActivityResult checks the network again.
     */
    public static final int DEVICE_NETWORK_CFG = 0x31101;
    UserListAdpater m_adt;
    /**
     * m_n_idx is the selected mode and decides both the radio icons and what saveConfigData
     * writes; m_n_org_idx keeps the value read at load time.
     */
    int m_n_idx = 0;
    int m_n_org_idx = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_routeoption2);

        // Title//
        TextView title = (TextView)findViewById(R.id.title_text);
        title.setText("교통정보 서비스 선택");

        // getView inflates row_env_config itself instead of relying on the base class to build
        // rows.
        m_adt = new UserListAdpater(this, R.layout.row_env_config);
        ListView lv = (ListView)findViewById(R.id.rplist);
        lv.setAdapter(m_adt);
        lv.setOnItemClickListener(mItemClickListener);

        LinearLayout imgBtnCancel = (LinearLayout)findViewById(R.id.btnc);
        imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
        imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
        imgBtnCancel.setOnClickListener(mCancelBtnClickListener);

        ImageView ivIcon = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
        TextView tvText = (TextView)imgBtnCancel.findViewById(R.id.tvText);
        ivIcon.setImageResource(R.drawable.bottom_menu_cancel);
        tvText.setText("취소");
        
        // Loading must come before updateData, because updateData picks the radio_btn_on icon by
        // comparing each row with m_n_idx.
        loadConfigData();
        updateData();
    }

    //////////////////////////////////////////////////////////////////////////
    ///  정보 처리함수.                                                       ////
    //////////////////////////////////////////////////////////////////////////
    void loadConfigData() {
        // When the entry is missing, both indexes stay 0, so the none row shows as selected.
        ConfigData cfgData = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE"); // 교통 정보 서비스 선택.
        if (cfgData != null)
            m_n_org_idx =m_n_idx = cfgData.value;
    }

    void saveConfigData() {
        ConfigData cfgData = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE"); // 교통 정보 서비스 선택.
        cfgData.value = m_n_idx;
        NaviDataController.setConfig("TRAFFIC_SERVICE_TYPE", cfgData);

        ConfigData cfgTcon = NaviDataController.getConfig("TCON_ON_OFF"); // TCON+.
        ConfigData cfgStat = NaviDataController.getConfig("STATISTICS_ON_OFF"); // 통계교통.

        // Example: m_n_idx 2 (statistics) writes TCON_ON_OFF 0 and STATISTICS_ON_OFF 1. A value
        // outside 0 to 2 matches no case, so both flags are written back with the values they
        // already held.
        switch(m_n_idx) {
            case TRAFFIC_SERVICE_NONE:
                cfgTcon.value = CHECK_OFF;
                cfgStat.value = CHECK_OFF;
                break;
            case TRAFFIC_SERVICE_TCON:
                cfgTcon.value = CHECK_ON;
                cfgStat.value = CHECK_OFF;
                break;
            case TRAFFIC_SERVICE_STAT:
                cfgTcon.value = CHECK_OFF;
                cfgStat.value = CHECK_ON;
                break;
        }
        
        NaviDataController.setConfig("TCON_ON_OFF", cfgTcon);
        NaviDataController.setConfig("STATISTICS_ON_OFF", cfgStat);
    }

    /**
     * Appends one row per mode in the order NONE, TCON, STAT, so each adapter position equals its
     * mode value, and only the row equal to m_n_idx gets the on icon. Nothing is cleared here, so
     * callers clear the adapter first; otherwise the list would grow to six rows.
     */
    void updateData() {
        ConfigItem stItem;
        //-----------------------------------------------------
        stItem = new ConfigItem();
        stItem.strTitleName = "사용안함";  
        stItem.strSecondName = "지도에 교통정보를 표출하지 않으며, [통계] 탐색옵션에 통계 교통정보를 반영합니다.";
        if (m_n_idx == TRAFFIC_SERVICE_NONE)
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
        else
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
        m_adt.add(stItem);
        //-----------------------------------------------------
        stItem = new ConfigItem();
        stItem.strTitleName = "TCON+"; 
        stItem.strSecondName = "지도에 TCON+ 교통정보를 표출하며, [예보][실시간]탐색옵션에 TCON+ 교통정보 및 통계교통정보를 반영하고, [통계]탐색옵션에 통계 교통정보를 반영합니다.";
        if (m_n_idx == TRAFFIC_SERVICE_TCON)
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
        else
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
        m_adt.add(stItem);        
        //-----------------------------------------------------
        stItem = new ConfigItem();
        stItem.strTitleName = "통계교통";
        stItem.strSecondName = "지도에 통계 교통정보를 표출하며, [통계] 탐색옵션에 통계 교통정보를 반영합니다.";        
        if (m_n_idx == TRAFFIC_SERVICE_STAT)
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
        else
            stItem.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
        m_adt.add(stItem);
    }

    /**
     * Builds the popup for a result code: the network-unavailable prompt gets two buttons and the
     * data-charge notice gets one. Unknown codes give null.
     */
    PopupItem getActyPopupItem(int resCode) {
        PopupItem popItem = new PopupItem();
        
        switch(resCode) {
            case POP_RES_DEVICE_NET_CFG:
                popItem.SetTitleName("안내");
                popItem.SetMsg((String)getResources().getText(R.string.Network_Unavailable));
                popItem.SetBtnType(0);
                popItem.SetBtnName("예","아니요");
                popItem.SetResultCode(POP_RES_DEVICE_NET_CFG);
                break;
            case POP_RES_MOBILE_DATA_CHARGE:
                popItem.SetTitleName("안내");
                popItem.SetMsg("아이나비 TCON+ 이용 시 가\n입하신 요금제에 따라 데이터\n요금이 발생할 수 있습니다.");
                popItem.SetBtnType(0);
                popItem.SetBtnName("확인");
                popItem.SetResultCode(POP_RES_MOBILE_DATA_CHARGE);
                break;
                
            default:
                popItem = null;
                break;
        }

        return popItem;
    }

    /**
     * Runs after a popup closes. For the network prompt, only the positive button opens the Wi-Fi
     * picker; any other answer leaves the selection unchanged.
     */
    void doPopupResult(int resCode) {
        Intent gpsOptionIntent;
        switch(resCode) {
            case POP_RES_DEVICE_NET_CFG:
                if (NaviPopupMgr.GetIntRetVal() == NaviPopupMgr.BTN_POSITIVE) {  // 예.
                    gpsOptionIntent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
                    startActivityForResult(gpsOptionIntent,DEVICE_NETWORK_CFG);
                }
                break;
                
            // The data-charge notice has a single button, so the answer is not checked: the TCON
            // mode is saved, the rows are rebuilt and the screen closes.
            case POP_RES_MOBILE_DATA_CHARGE:            
                {
                    m_n_idx = TRAFFIC_SERVICE_TCON;
                    // Cleared before updateData so the three rows are replaced rather than
                    // appended to.
                    m_adt.clear();
                    saveConfigData();
                    updateData();            
                    m_adt.notifyDataSetChanged();
                    
                    // Every exit from this screen calls popActivityHistory before finish.
                    popActivityHistory();
                    finish();
                }
            default:       
                break;
        }
    }

    //////////////////////////////////////////////////////////////////////////
    ///  이벤트 처리 함수.                                                      ////
    //////////////////////////////////////////////////////////////////////////
    View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
        // Leaves without saving, so the stored config keeps whatever was last written.
        public void onClick(View v) {
            popActivityHistory();
            finish();
        }
    };

    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ConfigItem stItem = m_adt.getItem(position);
            // Inactive rows ignore taps. Every row built by updateData is active, because
            // ConfigItem defaults isActive to true.
            if(stItem.isActive == false)
                return;

            // Tapping the mode that is already selected does nothing, so no save or popup happens.
            if(m_n_idx == position)
                return;
            
            // Choosing TCON needs a network. Without one, the prompt offering Wi-Fi settings is
            // shown; with one, the data-charge notice is shown, and the save waits for its result.
            if (position==TRAFFIC_SERVICE_TCON) { //TCON+관련
                boolean buse = CommonDef.IsNetworkAvailable(ConfigSelectTrafficService.this);
                if(buse == false)
                {
                    NaviPopupMgr.ShowActyPopup(ConfigSelectTrafficService.this, IntentCodeDef.ACTY_POPUP,
                        getActyPopupItem(POP_RES_DEVICE_NET_CFG), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                }
                else
                {
                    NaviPopupMgr.ShowActyPopup(ConfigSelectTrafficService.this, IntentCodeDef.ACTY_POPUP,
                        getActyPopupItem(POP_RES_MOBILE_DATA_CHARGE), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                }
            }
            else {
                // The none and statistics modes are saved at once and the screen closes.
                m_n_idx = position;
                m_adt.clear();
                saveConfigData();
                updateData();            
                m_adt.notifyDataSetChanged();
                
                popActivityHistory();
                finish();
            }
            
        }//onItemClick.
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode)
        {
            case IntentCodeDef.ACTY_POPUP:
                {
                    // The popup result is acted on first, then SetEndPopup ends the popup with
                    // NaviPopupMgr.
                    doPopupResult(resultCode);
                    NaviPopupMgr.SetEndPopup(resultCode);

                }
                break;
                
            // Back from the Wi-Fi picker, the network is checked again. If it is still offline the
            // prompt repeats; if it is online the flow moves on to the data-charge notice. The
            // loop ends only when the user declines or a network appears.
            case DEVICE_NETWORK_CFG: {
                    boolean buse = CommonDef.IsNetworkAvailable(this);
                    if(buse == false)
                    {
                        NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP,
                            getActyPopupItem(POP_RES_DEVICE_NET_CFG), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    }
                    else
                    {
                        NaviPopupMgr.ShowActyPopup(this, IntentCodeDef.ACTY_POPUP,
                            getActyPopupItem(POP_RES_MOBILE_DATA_CHARGE), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                    }

                }
                break;
                
            default:
        }//switch(requestCode)
    }

    //////////////////////////////////////////////////////////////////////////
    ///  Adaptor - ConfigItem - ViewHolder    ////
    //////////////////////////////////////////////////////////////////////////
    private class ConfigItem {
        public String strTitleName;
        public String strSecondName;
        public Drawable imageLast;
        public boolean isActive;

        public void clear() {
            strSecondName = "";
            strTitleName = "";
            imageLast = null;

            isActive = true;
        }

        public ConfigItem() {
            clear();
        }
    }

    /**
     * Renders each ConfigItem into row_env_config and reuses recycled rows through a ViewHolder
     * stored in the row's tag.
     */
    private class UserListAdpater extends ArrayAdapter<ConfigItem> {
        private class ViewHolder {
            TextView mainText;
            TextView addText;
            ImageView img;
            ImageView btn;
        }

        /**
         * Holds the holder of the row currently being bound; each getView call reassigns it and
         * uses it only within that call.
         */
        ViewHolder holder = null;

        public UserListAdpater(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

            // A row is inflated and its child views cached in the tag only when no recycled view
            // is supplied.
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.row_env_config, null);

                holder = new ViewHolder();
                holder.mainText = (TextView) row.findViewById(R.id.mainTitle);
                holder.addText = (TextView) row.findViewById(R.id.addr);
                holder.img = (ImageView) row.findViewById(R.id.img);
                holder.btn = (ImageView) row.findViewById(R.id.routeBtn);
                row.setTag(holder);

            } else {
                holder = (ViewHolder) row.getTag();
            }

            ConfigItem data = this.getItem(position);

            if (data != null) {
                // Text sizes come from dimension resources as pixels, so they are applied with
                // COMPLEX_UNIT_PX to avoid scaling them twice.
                int t_px = getResources().getDimensionPixelSize(R.dimen.cfg_list_maintext_reduce_font);
                holder.mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, t_px);
                int t_px1 = getResources().getDimensionPixelSize(R.dimen.cfg_list_subtext_reduce_font);
                holder.addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, t_px1);

                holder.mainText.setText(data.strTitleName);
                
                holder.addText.setText(data.strSecondName);
                
                // The leading image is always hidden on this screen; only the trailing radio icon
                // shows.
                holder.img.setVisibility(View.GONE);

                if (data.imageLast != null) {
                    holder.btn.setImageDrawable(data.imageLast);
                } else {
                    // Rows without an icon fall back to the off radio.
                    holder.btn.setImageResource(R.drawable.radio_btn_off);
                }
                
                {
                    holder.mainText.setTextColor(Color.WHITE);
                    holder.addText.setTextColor(Color.rgb(0xaa, 0xaa, 0xaa));
                    if (data.imageLast != null) {
                        // Alpha is set back to opaque because a recycled row's image view keeps
                        // whatever alpha it had before.
                        holder.btn.setAlpha(255);
                    }
                }
                

            }
            return row;
        }
    }
}
