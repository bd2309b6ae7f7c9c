/*
 * Shows one settings row that turns auto-login on or off, stored as the boolean "autoLogin" in the
 * app's private INAVI3D_MGR_PREFERENCE preferences. The flag is read once in onCreate. Each tap
 * flips it, swaps the checkbox image and commits the new value at once. Back sets a result code,
 * pops the activity history and finishes.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.SharedPreferences;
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
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

public class ConfigUserAccount extends ListMainActivity {

	UserListAdpater m_adt = null;
	/**
	 * Mirrors the stored autoLogin value; false when the key has never been written.
	 */
	boolean bChecked = false;

	/**
	 * The editor is created once in onCreate and reused for every save.
	 */
	SharedPreferences prefsAutoLogin = null;
	SharedPreferences.Editor autoLoginEditor = null;

	@Override
	public void onBackPressed() 
	{
		// Set before super.onBackPressed so the caller receives this code rather than the default
		// result.
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
		
		popActivityHistory();
		
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.config_intro2);
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setText("계정정보");
		
		prefsAutoLogin = getSharedPreferences("INAVI3D_MGR_PREFERENCE", 
                Context.MODE_PRIVATE );
		autoLoginEditor = prefsAutoLogin.edit();
		
		m_adt = new UserListAdpater(this, R.layout.row_env_config);
		// Must run before updateData, which picks the checkbox image from bChecked.
		loadConfigData();
		updateData();
		setListAdapter(m_adt);
		
	}
	
	void updateData() 
	{
		ConfigItem item = new ConfigItem();
		item.strTitleName = "자동로그인 설정";
		item.strSubName = "App 구동시, 로그인 상태를 유지/해제할 수 있습니다.";
		
		if(bChecked)
			item.image = getResources().getDrawable(R.drawable.check_box_on);
		else
			item.image = getResources().getDrawable(R.drawable.check_box_off);
		
		m_adt.add(item);
	}
	
	void loadConfigData() 
	{
		bChecked = prefsAutoLogin.getBoolean("autoLogin", false);
	}
	
	void saveConfigData() 
	{
		autoLoginEditor.putBoolean("autoLogin", bChecked);
		// commit writes synchronously, so the value is stored before the click handler returns.
		autoLoginEditor.commit();
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		
		if(bChecked)
			bChecked = false;
		else
			bChecked = true;
		
		ConfigItem item = m_adt.getItem(position);
		item.image = toggleCheckBoxImg(bChecked);
		
		m_adt.notifyDataSetChanged();
		
		saveConfigData();
	}
	
	Drawable toggleCheckBoxImg(boolean flag) 
	{
		return (flag == false ? getResources().getDrawable(R.drawable.check_box_off) : getResources().getDrawable(R.drawable.check_box_on));
	}

	private class ConfigItem {
		public String strTitleName;
		public String strSubName;
		public Drawable image;

		public void clear() {
			strTitleName = "";
			strSubName = "";
			image = null;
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
		private class ViewHolder {
			NaviTextView mainText;
			NaviTextView subText;
			ImageView icon;
			ImageView img;
		}
		
		/**
		 * The subtitle and left icon are hidden once, when a row is inflated, so only the title
		 * and the checkbox image show. Recycled rows keep that hidden state.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if(v == null) {
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_env_config, null);
				holder = new ViewHolder();
				holder.mainText = (NaviTextView) v.findViewById(R.id.mainTitle);
				holder.subText = (NaviTextView) v.findViewById(R.id.addr);
				holder.img = (ImageView) v.findViewById(R.id.routeBtn);
				holder.icon = (ImageView)v.findViewById(R.id.img);
				((TextView)v.findViewById(R.id.addr)).setVisibility(View.GONE);
				((ImageView)v.findViewById(R.id.img)).setVisibility(View.GONE);
				v.setTag(holder);
			} else {
				holder = (ViewHolder)v.getTag();
			}

			ConfigItem p = getItem(position);
			if(p != null) {
				holder.mainText.setText(p.strTitleName);
				holder.subText.setText(p.strSubName);
				holder.img.setImageDrawable(p.image);
			}
			return v;
		}
	}
}
