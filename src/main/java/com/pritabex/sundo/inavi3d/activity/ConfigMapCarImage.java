/*
 * Lets the user choose the car icon for the map from a radio-style list and stores the choice
 * under the config key "CAR_IMAGE_SELECT". onCreate wires up the list and the cancel button, then
 * loadConfigData reads the stored index into m_n_idx before updateData builds the rows, so the
 * radio mark shows the saved choice. Tapping a different row saves the new index, rebuilds the
 * list, returns result code 65537 with the launching intent and finishes. Cancel finishes without
 * saving, and onStart rebuilds the rows each time the screen becomes visible.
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

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigMapCarImage extends MainActivity {

	UserListAdpater m_adt;
	/**
	 * Index of the selected row; it drives both the radio marks in updateData and the value
	 * written by saveConfigData.
	 */
	int m_n_idx = 0;
	int m_n_org_idx = 0;
	
	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popActivityHistory();
		    finish();
		}
	};
	
	 AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	 {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
		{
			// Tapping the row that is already selected neither saves nor closes the screen.
			if(m_n_idx != position) {
				m_n_idx = position;
				saveConfigData();
				m_adt.clear();
				updateData();
				m_adt.notifyDataSetChanged();	
				
				Intent intent = getIntent();
				// Returns the intent that launched this activity as the result data, with code
				// 65537.
				setResult(65537, intent);
				popActivityHistory();
			    finish();
			}
		}
		 
	 };
	
	@Override
	protected void onStart() {
		super.onStart();
		// Cleared first because updateData appends; onCreate has already filled the adapter once
		// before onStart runs.
		m_adt.clear();
		updateData();
		m_adt.notifyDataSetChanged();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_routeoption2);
        TextView title = (TextView)findViewById(R.id.title_text);
		title.setText("자동차아이콘 선택");
		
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
		
		// Must run before updateData, or every row would be built with the default index 0.
		loadConfigData();
		updateData();
	}

	void loadConfigData() {
		{
			ConfigData configData = NaviDataController.getConfig("CAR_IMAGE_SELECT");
			if(configData != null) {
				// When no config is stored both indexes stay 0, so the first row shows as
				// selected.
				m_n_org_idx = m_n_idx = configData.value;
			}			
		}
	}
	void saveConfigData() {
		ConfigData configData = NaviDataController.getConfig("CAR_IMAGE_SELECT");
		// Changes the object returned by getConfig and hands it back to setConfig under the same
		// key.
		configData.value = m_n_idx;
		NaviDataController.setConfig("CAR_IMAGE_SELECT", configData);
	}
	
	void updateData() {

		String[] strTitle = getResources().getStringArray(R.array.MapCarImage);
		// Icon i is the drawable whose resource id is car_icon01 plus i, for example car_icon01 +
		// 2 for the third title. The icon ids must therefore be consecutive and in the same order
		// as the MapCarImage strings.
		int nStartIconImage = R.drawable.car_icon01;
		for(int i = 0; i < strTitle.length; i++) {
			ConfigItem item = new ConfigItem();
			item.strTitleName = new String(strTitle[i]);
			
			item.image = getResources().getDrawable(nStartIconImage + i);			
			// Only the row whose position equals m_n_idx gets radio_btn_on; all other rows get
			// radio_btn_off.
			if(m_n_idx == i) {
				item.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
			}
			else {
				item.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
			}

			m_adt.add(item);
		}
	}
	
	private class ViewHolder {
		TextView mainText;
		TextView addText;
		ImageView img;
		ImageView btn;
	}
	
	private class ConfigItem {
		public String strTitleName;
		public Drawable image;
		public Drawable imageLast;
		
		public void clear() {
			strTitleName = "";
			image = null;
			imageLast = null;
		}
		
		public ConfigItem() {
			clear();
		}
	}
	
	private class UserListAdpater extends ArrayAdapter<ConfigItem> {
		ViewHolder holder = null;

		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_env_config, null);
				holder = new ViewHolder();
				holder.mainText = (TextView)convertView.findViewById(R.id.mainTitle);
				
				holder.addText = (TextView)convertView.findViewById(R.id.addr);
				
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				holder.btn = (ImageView)convertView.findViewById(R.id.routeBtn);
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			ConfigItem cfgItem = this.getItem(position);
			if(cfgItem != null) {
				holder.img.setImageDrawable(cfgItem.image);
				// The routeBtn image view shows the radio state for the row.
				holder.btn.setImageDrawable(cfgItem.imageLast);
				holder.addText.setVisibility(View.GONE);
				
				holder.mainText.setText(cfgItem.strTitleName);
			}
			return convertView;
		}

	}
}
