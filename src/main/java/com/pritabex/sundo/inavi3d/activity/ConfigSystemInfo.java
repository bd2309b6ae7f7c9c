/*
 * Shows a system information menu of four fixed rows and sends each tap to another screen or to an
 * upgrade notice. onCreate fills the adapter through updateData, sizes the list tall enough to
 * show every row without scrolling on its own, and scrolls the page to the top. Taps on the first
 * three rows start the account, GPS and system screens, passing along the CameraVer and UseBTGPS
 * extras this activity was started with. The fourth row opens a popup; a positive answer comes
 * back through onActivityResult and doPopupResult and opens an upgrade page in an external
 * browser.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.CustomDialog;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviPopupMgr;
import com.pritabex.sundo.inavi3d.PopupItem;
import com.pritabex.sundo.inavi3d.R;

public class ConfigSystemInfo extends MainActivity {
    /**
     * Result code carried by the upgrade popup and matched in doPopupResult when it comes back.
     */
    private final int POP_RES_CODE_SYS = 20481;
    
    LinearLayout m_linear = null;
    ListView m_list = null;
    TextView m_naviTv = null;
    UserListAdpater m_adt = null;
    
    CustomDialog naviDlg = null;
    CustomDialog.Builder naviDlgBder = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_base);

        TextView title = (TextView)findViewById(R.id.title_text);
        title.setText("시스템정보");

        m_adt = new UserListAdpater(this,R.layout.row_env_config);

        // The page has two sections; only the first is used, and the second is hidden below.
        m_linear = (LinearLayout)findViewById(R.id.cfg_first);

        m_naviTv = (TextView)m_linear.findViewById(R.id.title_text);
        m_naviTv.setGravity(Gravity.CENTER_VERTICAL);
        m_naviTv.setText("시스템 정보");

        m_list = (ListView)m_linear.findViewById(android.R.id.list);

        LinearLayout linear2 = (LinearLayout)findViewById(R.id.cfg_second);
        linear2.setVisibility(View.GONE);

        final ScrollView scrollview = (ScrollView)findViewById(R.id.cfg_scroll);
        // Posted, so the scroll runs only after onCreate has finished, including setting the list
        // height below.
        scrollview.post(new Runnable() {
            @Override
            public void run() {
                scrollview.scrollTo(0, 0);
            }
        });     

        // Rows must be added before the height below is worked out, because that height is
        // multiplied by getCount.
        updateData();

        int imgPx = getResources().getDimensionPixelSize(R.dimen.menu_listhsize);
        // Height per row is the row dimension plus the divider's own height. For example, 60 px
        // rows with a 1 px divider give 61 px per row, and four rows give 244 px.
        final int listHsize = imgPx+m_list.getDivider().getIntrinsicHeight();

        m_list.setOnItemClickListener(itemClickLner);
        m_list.setAdapter(m_adt);

        ViewGroup.LayoutParams lp =  m_list.getLayoutParams();
        // Fixing the list height to fit all rows lets every entry show inside the page without the
        // list scrolling itself.
        lp.height = listHsize*m_adt.getCount();
        m_list.setLayoutParams(lp);
        
    }

    /**
     * Adds four title-only rows. Their positions 0 to 3 are what itemClickLner checks, so
     * reordering them here changes which screen each row opens.
     */
    void updateData()
    {
        ConfigItem stItem = new ConfigItem();
        stItem.strTitleName = "계정정보";
        m_adt.add(stItem);

        stItem = new ConfigItem();
        stItem.strTitleName = "GPS";
        m_adt.add(stItem);

        stItem = new ConfigItem();
        stItem.strTitleName = "시스템";
        m_adt.add(stItem);

        stItem = new ConfigItem();
        stItem.strTitleName = "최신 정보 안내";
        m_adt.add(stItem);
    }
    
    /**
     * Only POP_RES_CODE_SYS is filled in; any other code returns a PopupItem with no fields set.
     */
    PopupItem getActyPopupItem(int resCode) {
        PopupItem popItem = new PopupItem();

        switch(resCode) {
            case POP_RES_CODE_SYS:
                popItem.SetTitleName("최신 정보 안내");
                popItem.SetMsg("아이나비에서는 더 나은 서비스를 위해 지속적인 업그레이드를\n진행하고 있습니다. 안내 페이지로 연결하시겠습니까?");
                popItem.SetBtnType(0);
                popItem.SetBtnName("예","아니요");
                popItem.SetResultCode(POP_RES_CODE_SYS);
                break;
        }

        return popItem;
    }
    
    void doPopupResult(int resCode) {
        switch(resCode) {
            case POP_RES_CODE_SYS:            
                // Only the positive button opens the page. The address comes from the patchurl
                // string resource and goes to whichever app handles ACTION_VIEW.
                if (NaviPopupMgr.GetIntRetVal() == NaviPopupMgr.BTN_POSITIVE) { // 예.
                    String UpgradeURL = getResources().getString(R.string.patchurl); //URL
                      
                    Uri uri = Uri.parse(UpgradeURL); 
                    Intent OpenWeb = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(OpenWeb); // 외부 웹브라우저에서 실행. 
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only popup results are handled; the result is acted on before SetEndPopup ends the
        // popup.
        if(requestCode == IntentCodeDef.ACTY_POPUP) {
            doPopupResult(resultCode);
            NaviPopupMgr.SetEndPopup(resultCode);
        }
    }
 
    AdapterView.OnItemClickListener itemClickLner = new AdapterView.OnItemClickListener(){
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Clicks from any list other than m_list are ignored.
            if(parent == m_list){
                if(position==0){
                    
                    Intent intent = new Intent(ConfigSystemInfo.this,ConfigUserAccount.class);
                    startActivity(intent);
                }
                // Extras missing from this activity's intent are passed on as 0 and false.
                if(position==1){
                    Intent intent = new Intent(ConfigSystemInfo.this,Config_Pre_Gps.class);
                    //GPS
                    int nCamVer = getIntent().getIntExtra("CameraVer", 0);
                    boolean bUseGPS = getIntent().getBooleanExtra("UseBTGPS", false);  
                    intent.putExtra("CameraVer", nCamVer);
                    intent.putExtra("UseBTGPS", bUseGPS);
                    startActivity(intent);
                }
                else if(position==2){
                    // Only the camera version is passed to the system screen.
                    int nCameraVer=0;
                    nCameraVer = getIntent().getIntExtra("CameraVer", 0);

                    Intent intent = new Intent(ConfigSystemInfo.this,Config_System.class);
                    intent.putExtra("CameraVer", nCameraVer);
                    startActivity(intent);
                }else if(position==3){
                    // The upgrade notice is shown as a popup activity, and its answer comes back
                    // through onActivityResult.
                    NaviPopupMgr.ShowActyPopup(ConfigSystemInfo.this, IntentCodeDef.ACTY_POPUP,
                        getActyPopupItem(POP_RES_CODE_SYS), NaviPopupMgr.SYNC_TYPE_SEQUENCE);
                }
            }
        }

    };


 
    /**
     * Row model that starts with empty strings, no images and isActive true; getView reads each
     * field to decide what to show.
     */
    private class ConfigItem {
        public String strTitleName;
        public String strSecondName;
        public Drawable image;
        public Drawable imageLast;
        public boolean isActive;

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
     * Renders each ConfigItem into row_env_config and reuses recycled rows through a ViewHolder
     * kept in the row's tag.
     */
    private class UserListAdpater extends ArrayAdapter<ConfigItem> {
        private class ViewHolder {
            TextView mainText;
            TextView addText;
            ImageView img;
            ImageView btn;
        }

        ViewHolder holder = null;

        public UserListAdpater(Context context, int textViewResourceId) {
            super(context, textViewResourceId);
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;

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
                // An empty subtitle hides the second text line. Every row from updateData has an
                // empty one, so each row shows only its title.
                if (data.strSecondName.length() > 0) {
                    holder.addText.setVisibility(View.VISIBLE);
                    holder.mainText.setText(data.strTitleName);
                    holder.addText.setText(data.strSecondName);
                } else {
                    holder.addText.setVisibility(View.GONE);
                    holder.mainText.setText(data.strTitleName);
                }

                if (data.image != null) {
                    holder.img.setVisibility(View.VISIBLE);
                    holder.img.setImageDrawable(data.image);
                } else {
                    holder.img.setVisibility(View.GONE);
                }

                if (data.imageLast != null) {
                    holder.btn.setImageDrawable(data.imageLast);
                } else {
                    // Rows without a trailing icon show the bullet arrow, which applies to every
                    // row built here.
                    holder.btn.setImageResource(R.drawable.bullet_arrow);
                }

                // Active rows get white and light gray text at full opacity; inactive rows turn
                // gray (0x79) and their images fade to alpha 50 of 255. Both branches set the text
                // colors, so a recycled row never keeps the previous row's colors.
                if (data.isActive) {
                    holder.mainText.setTextColor(Color.WHITE);
                    holder.addText.setTextColor(Color.rgb(0xaa, 0xaa, 0xaa));

                    if (data.image != null) {
                        holder.img.setAlpha(255);
                    }

                    if (data.imageLast != null) {
                        holder.btn.setAlpha(255);
                    }
                } else {
                    holder.mainText.setTextColor(Color.rgb(0x79, 0x79, 0x79));
                    holder.addText.setTextColor(Color.rgb(0x79, 0x79, 0x79));

                    if (data.image != null) {
                        holder.img.setAlpha(50);
                    }

                    if (data.imageLast != null) {
                        holder.btn.setAlpha(50);
                    }
                }
            }

            return row;
        }
    }

}
