/*
 * A two-row GPS settings menu. Tapping row 0 flips the INNER_OUTSIDE_GPS config between 0 and 1
 * and rebuilds the rows so the checkbox matches. Tapping row 1 opens Config_Gps and passes on
 * CameraVer and UseBTGPS from this activity's intent. It also sends the init-button flag, which
 * Config_Gps returns through onActivityResult. The flag starts false in onCreate and lasts only
 * for this activity instance.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class Config_Pre_Gps extends ListMainActivity  {
	/**
	 * Request code for Config_Gps, matched in onActivityResult.
	 */
	private final static int GPSCONFIG_PAGE = 1;
	/**
	 * Init-button state carried between one Config_Gps launch and the next.
	 */
	private boolean m_bClickInitGPSBtn = false;
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}
	protected void onStart() {
		super.onStart();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.config_intro2);
        ((TextView)findViewById(R.id.title_text)).setText("GPS");
        
        // Created before updateData, which adds its rows to this adapter.
        _adapter = new UserListAdpater(Config_Pre_Gps.this, R.layout.row_configpregps2);
        updateData();	
        setListAdapter(_adapter);
        m_bClickInitGPSBtn = false;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		int orientation = newConfig.orientation;
		int keyboardHidden = newConfig.keyboardHidden;
	}
	
	/**
	 * clear sets the strings to empty rather than null, so getView can call length() on
	 * strSecondName. It also leaves every item active.
	 */
	private class ConfigItem {
		public String strSecondName;
		public String strTitleName;
		public Drawable image;
		public Drawable imageLast;
		public boolean isActive;		
		
		public void clear() {
			strSecondName = "";
			strTitleName = "";
			image = null;
			imageLast = null;
			isActive =true;
		}
		
		public ConfigItem()
		{
			clear();
		}
	}	
	/**
	 * Binds each ConfigItem to a row: it hides the subtitle when empty, hides the icon when null,
	 * and greys out inactive rows.
	 */
	private class UserListAdpater extends ArrayAdapter<ConfigItem> {

		ViewHolder holder = null;
		public UserListAdpater(Context context, int textViewResourceId)
		{
			super(context, textViewResourceId);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			if(convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(R.layout.row_env_config, null);
				holder = new ViewHolder();
				holder.mainText = (TextView) convertView.findViewById(R.id.mainTitle);
				holder.addText = (TextView) convertView.findViewById(R.id.addr);
				holder.img = (ImageView)convertView.findViewById(R.id.img);
				holder.btn = (ImageView)convertView.findViewById(R.id.routeBtn);
				convertView.setTag(holder);				
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}						
				
			ConfigItem p = getItem(position);	
			if (p!= null) {		
					// An empty subtitle hides the second text line entirely.
					if(p.strSecondName.length() > 0 ) {
						holder.addText.setVisibility(View.VISIBLE);						
						holder.mainText.setText(p.strTitleName);
						holder.addText.setText(p.strSecondName);
					}
					else {
						holder.addText.setVisibility(View.GONE);
	            		holder.mainText.setText(p.strTitleName);
					}					
					if(p.image != null) {
						holder.img.setVisibility(View.VISIBLE);
						holder.img.setImageDrawable(p.image);
					}
					else {
						holder.img.setVisibility(View.GONE);
					}				
					// Items without a trailing image fall back to the bullet arrow.
					if(p.imageLast != null)	                        	
					{
						holder.btn.setImageDrawable(p.imageLast);										
					}			
					else
					{
						holder.btn.setImageResource(R.drawable.bullet_arrow);
					}
					if(p.isActive)
					{
						holder.mainText.setTextColor(0xffffffff);
						holder.addText.setTextColor(Color.rgb(170, 170, 170));
						if(p.image != null)
							holder.img.setAlpha(255);
						if(p.imageLast != null)
							holder.btn.setAlpha(255);
					}
					else
					{
						// Inactive rows get grey text and drawables at alpha 50.
						holder.mainText.setTextColor(Color.rgb(121, 121, 121));
						holder.addText.setTextColor(Color.rgb(121, 121, 121));
						if(p.image != null)
							holder.img.setAlpha(50);
						if(p.imageLast != null)
							holder.btn.setAlpha(50);
					}							
					
				}			
			return convertView;
		}		
		private class ViewHolder {
			TextView mainText;
			TextView addText;
			ImageView img;
			ImageView btn;			
		}
	}			
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {		
		super.onListItemClick(l, v, position, id);
		
		if (position == 0) {
			ConfigData cd = new ConfigData("null", 0);
			cd = NaviDataController.getConfig("INNER_OUTSIDE_GPS");
			// Flips 0 to 1 and 1 to 0; any other value is saved unchanged.
			if(cd.value == 0)
				cd.value = 1;
			else if(cd.value == 1)
				cd.value = 0;
			
			NaviDataController.setConfig("INNER_OUTSIDE_GPS",cd);
			// Clears, then adds the rows again, so the checkbox drawable reflects the new value.
			_adapter.clear();
			updateData();
			_adapter.notifyDataSetChanged();
		}
		else if (position == 1) {
			int nCameraVer = getIntent().getIntExtra("CameraVer", 0);
			// Taken from the launch intent, not from the INNER_OUTSIDE_GPS setting just toggled.
			boolean bUseGPS = getIntent().getBooleanExtra("UseBTGPS", false);
			
			Intent intent = new Intent(getApplicationContext(), Config_Gps.class);
			intent.putExtra("CameraVer", nCameraVer);
			intent.putExtra("UseBTGPS", bUseGPS);
			intent.putExtra("ClickInitGPSBtn", m_bClickInitGPSBtn);
			startActivityForResult(intent, GPSCONFIG_PAGE);
		}		
	}
	UserListAdpater _adapter;

    /**
     * Appends both rows every time, so callers clear the adapter first to avoid duplicates.
     */
    void updateData(){		
		ConfigItem f = new ConfigItem();
		ConfigItem d = new ConfigItem();
		
		{
			ConfigData auto = NaviDataController.getConfig("INNER_OUTSIDE_GPS");
			
			f.strTitleName = "외부 GPS 자동연결";
			f.strSecondName = "아이나비에서 제공하는 외부 GPS기기를 우선적으로 연결합니다.";
			
			// Value 1 shows a checked box; any other value shows an unchecked one.
			if(auto.value == 1)
				f.imageLast = getResources().getDrawable(R.drawable.check_box_on);
			else
				f.imageLast = getResources().getDrawable(R.drawable.check_box_off);

			_adapter.add(f);


			// GPS정보
			d.strTitleName = "GPS정보";
			d.strSecondName = "";
			d.imageLast = getResources().getDrawable(R.drawable.bullet_arrow);
			_adapter.add(d);
		}
		
	}
    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	switch (requestCode) {
			case GPSCONFIG_PAGE: {
				
				// Only RESULT_OK, which Config_Gps sets on back, updates the flag; any other
				// result keeps the old value.
				switch(resultCode){
				case RESULT_OK:					
					m_bClickInitGPSBtn = data.getBooleanExtra("ClickInitGPSBtn", false);						
					break;
				}

			}
		}
    }
    
	@Override
	protected void onStop() {

		super.onStop();

	}
	@Override
	protected void onResume() {
		super.onResume();

	}
}
