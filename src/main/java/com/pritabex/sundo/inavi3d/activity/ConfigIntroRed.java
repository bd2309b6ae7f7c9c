/*
 * Shows a fixed five-row settings menu and opens the settings screen for the tapped row. onCreate
 * builds the adapter, updateData fills it with title-and-icon items, and onListItemClick maps the
 * clicked row position to a screen through the CFG_IDX constants, so row order and constant values
 * must agree. The traffic and system screens get extras copied from the intent that launched this
 * activity. Back press sets a result code, pops the activity history and finishes.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

public class ConfigIntroRed extends ListMainActivity {
	UserListAdpater m_adt = null;
	Intent intent = null;
	/**
	 * Row positions matching the order of the adds in updateData; onListItemClick switches on the
	 * raw list position, so moving an add without changing these values opens the wrong screen.
	 */
	static final int CFG_IDX_MAP_VIEW = 0;
	static final int CFG_IDX_ROUTE_SEARCH = 1;
	static final int CFG_IDX_DRIVE_GUIDE = 2;
	static final int CFG_IDX_TRAFFIC_INFO = 3;
	static final int CFG_IDX_SYSTEM = 4;

	// 뒤로가기 버튼
	@Override
	public void onBackPressed() {		
		// Set before super.onBackPressed so the result is already in place when this activity
		// closes and the caller receives it.
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
		popActivityHistory();
	    finish();
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_intro2);
        TextView title = (TextView)findViewById(R.id.title_text);
		title.setText(R.string.Config);
		
		// getView inflates row_env_config itself, so the layout id passed here only satisfies the
		// ArrayAdapter constructor.
		m_adt = new UserListAdpater(this, R.layout.row_env_config);

		// updateData only appends without clearing, so it runs once here, before setListAdapter,
		// to give the list its five rows on first draw; a second call would duplicate them.
		updateData();

		setListAdapter(m_adt);
	}
	void updateData() {
		ConfigItem item = new ConfigItem();
		item.strTitleName = "지도화면설정";
		item.image = getResources().getDrawable(R.drawable.setting_icon_01);
		m_adt.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "경로탐색설정";
		item.image = getResources().getDrawable(R.drawable.setting_icon_02);
		m_adt.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "주행안내설정";
		item.image = getResources().getDrawable(R.drawable.setting_icon_03);
		m_adt.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "교통정보설정";
		item.image = getResources().getDrawable(R.drawable.setting_icon_04);
		m_adt.add(item);
		
		item = new ConfigItem();
		item.strTitleName = "시스템정보";
		item.image = getResources().getDrawable(R.drawable.setting_icon_05);
		m_adt.add(item);
	}
	
	private class ViewHolder {
		NaviTextView mainText;
		ImageView img;
	}
	
	private class ConfigItem {
		public String strTitleName;
		public Drawable image;
		
		public void clear() {
			strTitleName = "";
			image = null;
		}
		
		public ConfigItem() {
			clear();
		}
	}
	
	private class UserListAdpater extends ArrayAdapter<ConfigItem> {
		/**
		 * Shared field that each getView call overwrites, either with a new holder or with the tag
		 * of the recycled row, so it always refers to the row being bound.
		 */
		ViewHolder holder = null;

		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The hidden addr text and the left margin taken from cfg_text_left_padding are
			// applied only when a row is first inflated; they stay in place when the row is
			// recycled.
			if(convertView == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_env_config, null);
				holder = new ViewHolder();
				holder.mainText = (NaviTextView)convertView.findViewById(R.id.mainTitle);
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				
				TextView addText = (TextView)convertView.findViewById(R.id.addr);
				addText.setVisibility(View.GONE);
				
				linear = (LinearLayout) convertView.findViewById(R.id.textLayout);
				lp = (RelativeLayout.LayoutParams) linear.getLayoutParams();
				lp.leftMargin = getResources().getDimensionPixelSize(R.dimen.cfg_text_left_padding);
				linear.setLayoutParams(lp);
				
				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder)convertView.getTag();
			}
			
			ConfigItem item = this.getItem(position);
			// Sets text and icon from the item only when the item exists; a missing item leaves
			// the recycled row's old content visible.
			if(item != null) {
				holder.mainText.setText(item.strTitleName);
				holder.img.setImageDrawable(item.image);
			}
			return convertView;
		}
		LinearLayout linear = null;
    	RelativeLayout.LayoutParams lp = null;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// A position outside 0 to 4 matches no case and the click does nothing.
		switch ( position )
		{
		case CFG_IDX_MAP_VIEW://지도화면설정
			intent = new Intent(this, ConfigMapScreen.class);
			startActivity(intent);
			break;
		case CFG_IDX_ROUTE_SEARCH: //경로탐색설정
			intent = new Intent(this, ConfigRouteSearch.class);
			startActivity(intent);
			break;
		case CFG_IDX_DRIVE_GUIDE://주행안내설정
			intent = new Intent(this, ConfigDriveGuide.class);
			startActivity(intent);
			break;
		case CFG_IDX_TRAFFIC_INFO://교통정보설정
			intent = new Intent(this, ConfigTrafficInfo.class);
			// Forwards IsRoute from this screen's launching intent, defaulting to false when it is
			// absent.
			final boolean IsRoute = getIntent().getBooleanExtra("IsRoute", false);
			intent.putExtra("IsRoute", IsRoute);
			startActivity(intent);
			break;
		case CFG_IDX_SYSTEM://시스템정보
			intent = new Intent(this, ConfigSystemInfo.class);
			// CameraVer defaults to 0 and UseBTGPS to false when the launching intent lacks them,
			// and both are copied unchanged to the system info screen.
			final int nCamVer = getIntent().getIntExtra("CameraVer", 0);
			final boolean bUseGPS = getIntent().getBooleanExtra("UseBTGPS", false);
			intent.putExtra("CameraVer", nCamVer);
			intent.putExtra("UseBTGPS", bUseGPS);
			startActivity(intent);
			break;
		}


	}
	

}
