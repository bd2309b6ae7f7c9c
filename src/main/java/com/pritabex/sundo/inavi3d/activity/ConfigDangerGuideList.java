/*
 * Shows the danger-area guidance options as a checkbox list whose rows each map to bits of the
 * integer config DANGER_AREA_SOUND_OPT. loadConfigData reads the titles and the current mask, and
 * updateData builds one row per title. Each click flips that row's bits, redraws its checkbox and
 * writes the mask back through NaviDataController at once. On back press, a notification message
 * goes out only when the final mask differs from the one loaded.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviMessage;
import com.pritabex.sundo.inavi3d.NaviMsgType;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.UIActivity;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigDangerGuideList extends ListMainActivity {
    /**
     * Size of the row-to-bit table; the title string array must not have more entries, since
     * updateData indexes the table by title position.
     */
    static final int DANGER_GUIDE_LIST_CNT = 11;
    UserListAdpater m_adt = null;
    Intent intent = null;

    String[] m_strItemTitle = null;

    int[] m_n_arrItemMask = null;
    /**
     * Mask as loaded, kept only so sendConfigNoti can tell whether anything changed;
     * m_nDangerGuideMask holds the live value.
     */
    int m_n_orgDangerGuideMask = 0;
    int m_nDangerGuideMask = 0;

    private class ConfigItem {
        public String strTitleName;
        public Drawable imageLast;

        public void clear() {
            strTitleName = "";
            imageLast = null;
        }

        public ConfigItem() {
            clear();
        }
    }

    private class UserListAdpater extends ArrayAdapter<ConfigItem> {
        private class ViewHolder {
            TextView    mainText;
            TextView    addText;
            ImageView   img;
            ImageView   btn;
        }
        /**
         * Holder reuse: a new row inflates its views once and stores their references as its tag,
         * and recycled rows fetch them back.
         */
        ViewHolder holder = null;
        public UserListAdpater(Context context, int textViewResourceId) {
            super(context,textViewResourceId);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.row_env_config, null);
                holder = new ViewHolder();
                holder.mainText = (TextView)convertView.findViewById(R.id.mainTitle);
                holder.addText = (TextView)convertView.findViewById(R.id.addr);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.btn = (ImageView)convertView.findViewById(R.id.routeBtn);
                convertView.setTag( holder );
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            ConfigItem cfgItem = getItem(position);
            if(cfgItem != null) {
                // The extra text and the leading image of the shared row layout are hidden; only
                // the title and the checkbox image are used.
                holder.addText.setVisibility(View.GONE);
                holder.img.setVisibility(View.GONE);
                holder.btn.setImageDrawable(cfgItem.imageLast);
                holder.mainText.setText(cfgItem.strTitleName);
            }

            return convertView;
        }
    }

    @Override
    public void onBackPressed() {
        // The result code is set before the superclass handles the back press; the mask was
        // already saved on each click, so only the notification remains.
        setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
        super.onBackPressed();

        //config noti
        this.sendConfigNoti();
        popActivityHistory();
        this.finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_intro2);
        TextView titleText = (TextView)findViewById(R.id.title_text);
        titleText.setText("위험지역 안내 항목");

        m_adt = new UserListAdpater(this,R.layout.row_env_config);
        loadConfigData();
        updateData();
        setListAdapter(m_adt);
    }

    void loadConfigData() {
        String[] itemTitle = getResources().getStringArray(R.array.DangerGuideOptList);
        m_strItemTitle = itemTitle.clone();

        m_n_orgDangerGuideMask = m_nDangerGuideMask = NaviDataController.getConfig("DANGER_AREA_SOUND_OPT").value;

        // bit mask of each list row, in display order
        m_n_arrItemMask = new int[DANGER_GUIDE_LIST_CNT];
        m_n_arrItemMask[0] = 16;
        m_n_arrItemMask[1] = 1;
        m_n_arrItemMask[2] = 512;
        m_n_arrItemMask[3] = 4;
        m_n_arrItemMask[4] = 8;
        m_n_arrItemMask[5] = 64;
        m_n_arrItemMask[6] = 32;
        m_n_arrItemMask[7] = 128;
        m_n_arrItemMask[8] = 2;
        // This entry has two bits set, so one row controls both: it shows checked when either bit
        // is on, and a click clears both if either is set, otherwise it sets both.
        m_n_arrItemMask[9] = 4352;
        m_n_arrItemMask[10] = 2048;
    }

    void saveConfigData() {

        ConfigData cfgData = NaviDataController.getConfig("DANGER_AREA_SOUND_OPT");
        cfgData.value = m_nDangerGuideMask;
        NaviDataController.setConfig("DANGER_AREA_SOUND_OPT", cfgData);
    }

    void updateData() {
        for (int i = 0; i < m_strItemTitle.length; i++)    {
            ConfigItem item = new ConfigItem();
            item.strTitleName = m_strItemTitle[i];
            // A row is checked when any of its bits is set in the live mask.
            if((m_nDangerGuideMask & m_n_arrItemMask[i]) > 0) {
            item.imageLast = getResources().getDrawable(R.drawable.check_box_on);
            } else {
                item.imageLast = getResources().getDrawable(R.drawable.check_box_off);
            }
            m_adt.add(item);
        }
    }


    void sendConfigNoti() {

        // Compares the final mask with the loaded one, so toggling a row twice sends nothing.
        if(m_nDangerGuideMask != m_n_orgDangerGuideMask){

            sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_DANGER_OPT);
        }
    }

    void sendNaviMsg(int reqModule, NaviMsgType msgType){
        NaviMessage noti = new NaviMessage();
        noti.setReqModule(reqModule);
        noti.setMsgType(msgType);
        UIActivity.SendNaviMessage(noti);
    }

    /**
     * 0 gives the unchecked image; any other value gives the checked one.
     */
    Drawable toggleCheckBoxImg(int flag) {
        if(flag == 0) {
            return getResources().getDrawable(R.drawable.check_box_off);
        }
        else {
            return getResources().getDrawable(R.drawable.check_box_on);
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // Only the clicked row's drawable is replaced and the adapter redrawn, instead of
        // rebuilding every row.
        ConfigItem item = m_adt.getItem(position);
        item.imageLast = null;

        // Flips the row's bits: it clears them if any is set, otherwise sets them all; for
        // example, row 0 turns a mask of 0 into 16, and a second click turns it back to 0.
        if((m_nDangerGuideMask & m_n_arrItemMask[position]) != 0 )
            m_nDangerGuideMask &= ( ~m_n_arrItemMask[position] );
        else
            m_nDangerGuideMask |= m_n_arrItemMask[position];

        if( (m_nDangerGuideMask & m_n_arrItemMask[position]) != 0 )
            item.imageLast = toggleCheckBoxImg(1);
        else
            item.imageLast = toggleCheckBoxImg(0);

        m_adt.notifyDataSetChanged();

        // The mask is written to the config immediately on every toggle, not only when leaving the
        // screen.
        saveConfigData();
    }



}
