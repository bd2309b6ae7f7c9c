/*
 * Shows a checkbox list of safe-driving guide options and saves each toggle to the navigation
 * config straight away. loadConfigData reads three config values: a bit mask of sound options and
 * two separate on/off values for construction and school zone. It also builds an array that maps
 * each list row to either one bit of that mask or -1. updateData then adds one row per title to
 * the adapter, and a tap flips the matching bit or flag, swaps the checkbox drawable and writes
 * the config. On back, the current values are compared with those captured at load, and one
 * navigation message is sent for each group that changed.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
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

public class ConfigSafeGuideList extends ListMainActivity 
{

	UserListAdpater m_adt = null;
	Intent intent = null;
	
	/**
	 * Titles come from a string-array resource and are indexed in step with m_n_arrItemMask, so
	 * row i's title and mask must stay at the same index.
	 */
	String m_strItemTitle[] = null; 
	int m_n_arrItemMask[]  = null;
	/**
	 * Row positions of the two rows that are stored outside the mask; they must match the -1 slots
	 * built in loadConfigData.
	 */
	final static int SAFE_GUIDE_CONSTRUCT = 9;
	final static int SAFE_GUIDE_LIST_CNT = 14;
	final static int SAFE_GUIDE_SCHOOL = 13;
	
	/**
	 * Values as read at load time, used only by sendConfigNoti to decide which change messages to
	 * send.
	 */
	int m_n_orgSafeGuideMask = 0;
	int m_n_orgConstruction = 0;
	int m_n_orgSchoolZone = 0;
	
	/**
	 * Working values edited by taps; any nonzero flag counts as on.
	 */
	int m_nSafeGuideMask = 0;
	int m_nConstruction = 0;
	int m_nSchoolZone = 0;
	private class ConfigItem
	{
		public String strTitleName;
		public Drawable imageLast;
			
		public void clear()
		{
			strTitleName = ""; imageLast = null;
		}

		public ConfigItem()
		{
			clear();
		}
	}

	/**
	 * Each tap has already been saved, so leaving only needs to notify the navigation side of what
	 * changed since the screen opened.
	 */
	public void onBackPressed() {
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
		sendConfigNoti();
		popActivityHistory();
		finish();
		
	}

	/**
	 * Builds a debug line naming every set bit, in list-row order, followed by the hex value; for
	 * example, mask 0x101 logs "safe : USER_REG SPEED  bitFlag = 0x101".
	 */
	public void logSafeGuideOpt()
	{
		
		String temp = "safe : ";
		
		if (( m_nSafeGuideMask & 1 << 8) > 0)
			temp += "USER_REG ";
		
		if (( m_nSafeGuideMask & 1 << 0) > 0)
			temp += "SPEED ";
		
		if (( m_nSafeGuideMask & 1 << 2) > 0)
			temp += "SPEED_SIGNAL ";
		
		if (( m_nSafeGuideMask & 1 << 1) > 0)
			temp += "SIGNAL ";

		if (( m_nSafeGuideMask & 1 << 11) > 0)
			temp += "SACTION_SPEED ";
		
		if (( m_nSafeGuideMask & 1 << 9) > 0)
			temp += "MOVE_SPEED ";

		if (( m_nSafeGuideMask & 1 << 6) > 0)
			temp += "OVERCHARGE ";
		
		if (( m_nSafeGuideMask & 1 << 4) > 0)
			temp += "BUS_ONLY ";
	
		if (( m_nSafeGuideMask & 1 << 10) > 0)
			temp += "MOVE_BUS_ONLY ";
		
		if (( m_nSafeGuideMask & 1 << 7) > 0)
			temp += "TRAFFIC_CAM ";
		
		if (( m_nSafeGuideMask & 1 << 5) > 0)
			temp += "BAD_INTO ";
		
		if (( m_nSafeGuideMask & 1 << 3) > 0)
			temp += "PARKING ";
		
		temp = String.format("%s bitFlag = 0x%x", temp, m_nSafeGuideMask);
		Log.d("jaemin", temp);
		
		if (m_nConstruction > 0)
		{
			Log.d("jeamin", "cons on");
		}
		
		if (m_nSchoolZone > 0)
		{
			Log.d("jeamin", "sch on");
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) 
	{
		super.onCreate(icicle);
		setContentView(R.layout.config_intro2);

		TextView tv = (TextView)findViewById(R.id.title_text);
		tv.setText("안전운행구간 안내 항목");
		
		m_adt = new UserListAdpater(this,R.layout.row_env_config);

		loadConfigData();
		updateData();
		setListAdapter(m_adt);
	}


	/**
	 * Must run before updateData, which reads both the titles and the masks filled in here.
	 */
	void loadConfigData()
	{
		Resources res = getResources();
		String strTitle[] = res.getStringArray(R.array.SafeGuideOptList);
		
		m_strItemTitle = strTitle.clone();
		// Each chained assignment sets the working value and its load-time copy to the same
		// number, so sendConfigNoti sees no change until a row is tapped.
		m_n_orgSafeGuideMask = m_nSafeGuideMask = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT").value; 
		m_n_orgConstruction = m_nConstruction = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION").value;
		m_n_orgSchoolZone = m_nSchoolZone = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE").value;

		// Bit order differs from row order; row 1 is bit 0 while row 0 is bit 8, so a row's bit
		// cannot be derived from its position.
		m_n_arrItemMask = new int[SAFE_GUIDE_LIST_CNT];
		int i = 0;
		m_n_arrItemMask[i++] = 1<<8; // SAFE_GUIDE_USER_REG_POINT
		m_n_arrItemMask[i++] = 1<<0; // SAFE_GUIDE_SPEED_CAM
		m_n_arrItemMask[i++] = 1<<2; // SAFE_GUIDE_SPEED_CAM_SIGNAL
		m_n_arrItemMask[i++] = 1<<1; // SAFE_GUIDE_SIGNAL_CAM
		m_n_arrItemMask[i++] = 1<<11; // SAFE_GUIDE_SACTION_SPEED
		m_n_arrItemMask[i++] = 1<<9; // SAFE_GUIDE_MOVE_SPEED
		m_n_arrItemMask[i++] = 1<<6; // SAFE_GUIDE_OVERCHARGE_POINT
		m_n_arrItemMask[i++] = 1<<4; // SAFE_GUIDE_BUS_ONLY
		m_n_arrItemMask[i++] = 1<<10; // SAFE_GUIDE_MOVE_BUS_ONLY
		// -1 marks a row that is kept in its own config entry instead of a mask bit; updateData
		// and onListItemClick tell these rows apart by position.
		m_n_arrItemMask[i++] = -1; // construction, stored as its own config
		m_n_arrItemMask[i++] = 1<<7; // SAFE_GUIDE_TRAFFIC_CAM
		m_n_arrItemMask[i++] = 1<<5; // SAFE_GUIDE_BAD_INTO_OVERTAKING_POINT
		m_n_arrItemMask[i++] = 1<<3; // SAFE_GUIDE_PARKING_POINT
		m_n_arrItemMask[i++] = -1; // school zone, stored as its own config
	}
	
	
	/**
	 * Writes only the config entry the tapped row belongs to; any index other than the two special
	 * rows, including -1, saves the whole mask.
	 */
	void saveConfigData(int index)
	{
		ConfigData cfg;
		if (index == SAFE_GUIDE_CONSTRUCT)
		{
			cfg = NaviDataController.getConfig("SAFE_GUIDE_CONSTRUCTION");
			cfg.value = m_nConstruction;
			NaviDataController.setConfig("SAFE_GUIDE_CONSTRUCTION", cfg);
		}
		else if (index == SAFE_GUIDE_SCHOOL)
		{
			cfg = NaviDataController.getConfig("SAFE_GUIDE_SCHOOLZONE");
			cfg.value = m_nSchoolZone;
			NaviDataController.setConfig("SAFE_GUIDE_SCHOOLZONE", cfg);
		}
		else
		{
			cfg = NaviDataController.getConfig("SAFE_GUIDE_SOUND_OPT");
			cfg.value = m_nSafeGuideMask;
			NaviDataController.setConfig("SAFE_GUIDE_SOUND_OPT", cfg);
		}
	}
	
	/**
	 * Appends one item per title to the adapter, so calling it twice would duplicate every row.
	 */
	void updateData()
	{
		for(int i = 0; i < m_strItemTitle.length; i++)
		{
			ConfigItem it = new ConfigItem();
			it.strTitleName = m_strItemTitle[i];
			
			// All real mask entries are single positive bits, so a negative value reliably marks
			// the two standalone rows.
			if (m_n_arrItemMask[i] < 0)
			{
				if (i == SAFE_GUIDE_CONSTRUCT)
				{
					if (m_nConstruction > 0)
					{
						it.imageLast = getResources().getDrawable(R.drawable.check_box_on);
					}
					else
					{
						it.imageLast = getResources().getDrawable(R.drawable.check_box_off);
					}
				}
				else if (i == SAFE_GUIDE_SCHOOL)
				{
					if (m_nSchoolZone > 0)
					{
						it.imageLast = getResources().getDrawable(R.drawable.check_box_on);
					}
					else
					{
						it.imageLast = getResources().getDrawable(R.drawable.check_box_off);
					}
				}
			}
			else
			{
				// With a mask of 0x101, row 1 (bit 0) shows as checked and row 2 (bit 2) shows as
				// unchecked.
				if ((m_nSafeGuideMask & m_n_arrItemMask[i]) > 0)
				{
					it.imageLast = getResources().getDrawable(R.drawable.check_box_on);
				}
				else
				{
					it.imageLast = getResources().getDrawable(R.drawable.check_box_off);
				}
			}
			
			m_adt.add(it);
		}
	}
	
	/**
	 * Sends at most two messages; toggling a row twice restores the original value, so nothing is
	 * sent for it.
	 */
	void sendConfigNoti()
	{
		if (m_nSafeGuideMask != m_n_orgSafeGuideMask)
		{
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_SAFE_OPT);
		}
		// Construction and school zone share one message type, so a change to either one triggers
		// it.
		if (m_nConstruction != m_n_orgConstruction || m_nSchoolZone != m_n_orgSchoolZone)
		{
			sendNaviMsg(NaviMessage.MSG_ENV_CONFIG, NaviMsgType.ENV_MSG_GUIDE_SLZ_INFO);
		}
	}
	
	void sendNaviMsg(int type, NaviMsgType enumVal)
	{
		NaviMessage msg = new NaviMessage();
		msg.setReqModule(type);
		msg.setMsgType(enumVal);
		UIActivity.SendNaviMessage(msg);
	}
	
	/**
	 * Any nonzero argument selects the checked image.
	 */
	Drawable toggleCheckBoxImg(int isChecked)
	{
		return (isChecked == 0) ? getResources().getDrawable(R.drawable.check_box_off) : 
			getResources().getDrawable(R.drawable.check_box_on);
	}

	
	/**
	 * Flips the state behind the tapped row, refreshes the list so the new image appears, then
	 * persists only the affected config entry.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		ConfigItem it = m_adt.getItem(position);
		
		
		switch(position)
		{
		
		case SAFE_GUIDE_CONSTRUCT:
			
			it.imageLast = null;
		
			if (m_nConstruction == 0)
				m_nConstruction = 1;
			else
				m_nConstruction = 0;
			
			it.imageLast = toggleCheckBoxImg(m_nConstruction);
			m_adt.notifyDataSetChanged();
			saveConfigData(SAFE_GUIDE_CONSTRUCT);
			break;
			
		case SAFE_GUIDE_SCHOOL:
			it.imageLast = null;
			
			if (m_nSchoolZone == 0)
				m_nSchoolZone = 1;
			else
				m_nSchoolZone = 0;
			
			it.imageLast = toggleCheckBoxImg(m_nSchoolZone);
			m_adt.notifyDataSetChanged();
			saveConfigData(SAFE_GUIDE_SCHOOL);
			
			break;
		default:
			it.imageLast = null;
			// Clears the bit if it is set and sets it if it is clear; for example, mask 0x101 and
			// row 0 (0x100) gives 0x001.
			if ((m_nSafeGuideMask & m_n_arrItemMask[position]) != 0)
			{
				m_nSafeGuideMask &= ~m_n_arrItemMask[position];
			}
			else
			{
				m_nSafeGuideMask |= m_n_arrItemMask[position];
			}
			
			// The image is chosen from the updated mask, not from the old state, so it always
			// matches what is saved.
			if ((m_nSafeGuideMask & m_n_arrItemMask[position]) != 0)
			{
				it.imageLast = toggleCheckBoxImg(1);
				
			}
			else
			{
				it.imageLast = toggleCheckBoxImg(0);
			}
			m_adt.notifyDataSetChanged();
			saveConfigData(-1);
			break;
		}
	} // end of onListItemClick
	
	
	/**
	 * Row views reuse row_env_config and show only the title and the trailing checkbox image.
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
			// A recycled view already carries its holder as a tag, so lookups happen only when a
			// row is first inflated.
			if(convertView == null)
			{
				LayoutInflater li = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.row_env_config, null);
				
				holder = new ViewHolder();
				holder.mainText = (TextView)convertView.findViewById(R.id.mainTitle);
				holder.addText = (TextView)convertView.findViewById(R.id.addr);
				
				holder.img = ((ImageView)convertView.findViewById(R.id.img));
				holder.btn = ((ImageView)convertView.findViewById(R.id.routeBtn));
				
				convertView.setTag(holder);
			}
			else
				holder = (ViewHolder)convertView.getTag();

			ConfigItem it = getItem(position);
			if(it != null)
			{
				// The address text and leading image from the shared row layout are hidden, since
				// config rows use neither.
				holder.addText.setVisibility(View.GONE);
				holder.img.setVisibility(View.GONE);
				holder.mainText.setText(it.strTitleName);
				holder.btn.setImageDrawable(it.imageLast);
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
