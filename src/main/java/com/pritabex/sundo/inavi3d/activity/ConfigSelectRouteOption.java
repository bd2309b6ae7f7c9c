/*
 * Shows a list of route search options for one of four automatic-search slots and saves the option
 * picked for that slot. The slot number comes from the "nTitle" intent extra. onCreate sets up the
 * list and cancel button, then loadConfigData reads all four ROUTE_OPTION_* settings into m_n_idx
 * (this slot) and m_n_other_1..3 (the other slots), and updateData turns those values into rows.
 * Options held by other slots appear checked but disabled. Tapping an enabled row other than the
 * current one saves it, rebuilds the rows, returns the slot number as the result code and closes
 * the screen.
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

import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.ConfigData;

public class ConfigSelectRouteOption  extends MainActivity{
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.config_routeoption2);
		
		// A missing extra gives 0: the title then has no number, and load and save match no slot,
		// so every index stays 0.
		m_n_titleIdx = getIntent().getIntExtra("nTitle", 0);
		TextView tv = (TextView) findViewById(R.id.title_text);
		if ( m_n_titleIdx > 0 )
		{
			tv.setText("자동탐색 " + m_n_titleIdx);
		}
		else
		{
			tv.setText("자동탐색");
		}

		// The adapter starts empty and only updateData fills it, so the rows depend on the indices
		// loadConfigData sets.
		m_adt = new UserListAdpater(this, R.layout.row_env_config);
		ListView lv = (ListView) findViewById(R.id.rplist);
		lv.setAdapter(m_adt);
		lv.setOnItemClickListener(mItemClickListener);
		
		LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(0);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		ImageView ivIcon_ = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvText_ = (TextView) imgBtnCancel.findViewById(R.id.tvText);
		ivIcon_.setImageResource(R.drawable.bottom_menu_cancel);
		tvText_.setText("취소");
		
		// Order matters: the rows are built from the loaded values, so loading must come first.
		loadConfigData();
		updateData();
	}
	
	/**
	 * One list row: title, an optional subtitle hidden when empty, an optional leading icon, a
	 * trailing radio image, and whether the row can be tapped.
	 */
	private class ConfigItem
	{
		public String strTitleName;
		public String strSecondName;
		public boolean isActive;
		
		public Drawable image;
		public Drawable imageLast;
		
		public ConfigItem()
		{
			clear();
		}
		
		/**
		 * Defaults are empty strings, no images and active, so a new row is tappable unless
		 * updateData says otherwise.
		 */
		public void clear()
		{
			strSecondName = "";
			strTitleName = "";
			image = null;
			imageLast = null;
			isActive = true;
		}
	}
	
	/**
	 * Inflates row_env_config for each new row and reuses rows through a ViewHolder stored in the
	 * view's tag.
	 */
	private class UserListAdpater extends ArrayAdapter<ConfigItem>
	{
        ViewHolder holder = null;
        
        public UserListAdpater(Context context, int textViewResourceId)
        {
            super(context, textViewResourceId);
        }
        
        private class ViewHolder
        {
            TextView mainText;
            TextView addText;
            ImageView img;
            ImageView btn;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            		
            // New rows are inflated and get the reduced font sizes once. Recycled rows already
            // have them and only fetch the holder from the tag.
            if (convertView == null)
            {
                final LayoutInflater mInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.row_env_config, null);
                
                holder = new ViewHolder();
                holder.mainText = (TextView)convertView.findViewById(R.id.mainTitle);
                holder.addText = (TextView)convertView.findViewById(R.id.addr);
                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.btn = (ImageView)convertView.findViewById(R.id.routeBtn);

                holder.mainText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.cfg_list_maintext_reduce_font));
                holder.addText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.cfg_list_subtext_reduce_font));
                                
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder)convertView.getTag();
            }            
            
            ConfigItem p = this.getItem(position);            
            if (p != null) 
            {
            	// Every branch sets visibility and content explicitly, so a recycled row keeps
            	// nothing from the item it showed before.
            	if(p.strSecondName.length() > 0)
				{
					holder.addText.setVisibility(View.VISIBLE);
					holder.mainText.setText(p.strTitleName);
					holder.addText.setText(p.strSecondName);
				}
				else
				{
					holder.addText.setVisibility(View.GONE);
					holder.mainText.setText(p.strTitleName);
				}
                
            	if(p.image != null)
            	{
                    holder.img.setVisibility(View.VISIBLE);
            		holder.img.setImageDrawable(p.image);            		
            	}
            	else
            	{
                    holder.img.setVisibility(View.GONE);
            	}
            	
            	if(p.imageLast != null)
            	{
            		holder.btn.setImageDrawable(p.imageLast);            		
            	}
            	else
            	{
            		// With no trailing image the row falls back to the arrow bullet.
            		holder.btn.setImageResource(R.drawable.bullet_arrow);
            	}

            	// Inactive rows get gray text and images at alpha 50. Active rows restore white
            	// text and alpha 255 because the view may be recycled from an inactive row.
            	if(p.isActive)
            	{
	            	holder.mainText.setTextColor(Color.WHITE);
	            	holder.addText.setTextColor(Color.rgb(170, 170, 170));

                    if (p.image != null)
                    {
                        holder.img.setAlpha(255);
                    }

                    if (p.imageLast != null)
                    {
                        holder.btn.setAlpha(255);
                    }

                }
            	else  
            	{
	            	holder.mainText.setTextColor(Color.rgb(121, 121, 121));
	            	holder.addText.setTextColor(Color.rgb(121, 121, 121));

                    if (p.image != null)
                    {
                        holder.img.setAlpha(50);
                    }

                    if (p.imageLast != null)
                    {
                        holder.btn.setAlpha(50);
                    }
                }
            }

            
            return convertView;
        }
    }
	
	//** Button Click Listener **//	
	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() 
	{
    	// Closes without calling setResult, so the caller gets the default cancelled result and
    	// nothing is saved.
    	public void onClick(View v) 
    	{
    		popActivityHistory();
    		finish();
    	}
    };
    
    AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener()
	{
        @Override
        public void onItemClick (AdapterView<?> av, View v, int position, long id)
        {
        	ConfigItem item = m_adt.getItem(position);
        	// Taps on disabled rows or on the already selected row do nothing, and the screen
        	// stays open.
        	if(item.isActive == true 
        	&& m_n_idx != position)
        	{
        		m_n_idx = position;
        		// updateData only appends rows, so the old rows are removed first; otherwise the
        		// list would appear twice.
        		m_adt.clear();
        		
				saveConfigData();
        		updateData();

        		m_adt.notifyDataSetChanged();
        		
        		Intent intent = getIntent();
        		// The slot number is used as the result code, so the caller can tell which of the
        		// four slots changed.
        		setResult(m_n_titleIdx, intent);
        		popActivityHistory();
        		finish();
        	}
        }
	};
	// 4개 중에 3개가 검색 안함이면 추가로 사용할 수 없음
	boolean checkSearchUnuse()
	{
		// Counts the unused (0) values among the four slots and returns false when three or more
		// are 0. updateData calls this only when m_n_idx is non-zero, so in effect it counts the
		// other three slots. With others 0,0,0 the count is 3 and the "not used" row is disabled,
		// keeping at least one slot in use. With others 0,0,5 the count is 2 and the row stays
		// enabled.
		int nCheck = 0;
		if( m_n_idx == 0 ) nCheck++;
		if( m_n_other_1 == 0 ) nCheck++;
		if( m_n_other_2 == 0 ) nCheck++;
		if( m_n_other_3 == 0 ) nCheck++;
		
		if( nCheck >= 3 )
			return false;
		
		return true;
	}// end of checkSearchUnuse
	
	int findPriorityRouteSearchOption()
	{
		int [] arrOption = new int [4];
		arrOption[ m_n_titleIdx - 1] = m_n_idx;
		if( m_n_titleIdx == 1)
		{
			arrOption[ 1 ] = m_n_other_1;
			arrOption[ 2 ] = m_n_other_2;
			arrOption[ 3 ] = m_n_other_3;
		}
		else if( m_n_titleIdx == 2)
		{
			arrOption[ 0 ] = m_n_other_1;
			arrOption[ 2 ] = m_n_other_2;
			arrOption[ 3 ] = m_n_other_3;
		}
		else if( m_n_titleIdx == 3)
		{
			arrOption[ 0 ] = m_n_other_1;
			arrOption[ 1 ] = m_n_other_2;
			arrOption[ 3 ] = m_n_other_3;
		}
		else if( m_n_titleIdx == 4)
		{
			arrOption[ 0 ] = m_n_other_1;
			arrOption[ 1 ] = m_n_other_2;
			arrOption[ 2 ] = m_n_other_3;
		}
		
		return -1;
	}// end of findPriorityRouteSearchOption
	
	void loadConfigData()
	{
		// Reads all four slot settings. A null config leaves the matching field at its previous
		// value, which is 0 on the first load.
		ConfigData cfgData_opt_1 = NaviDataController.getConfig("ROUTE_OPTION_FIRST");
		ConfigData cfgData_opt_2 = NaviDataController.getConfig("ROUTE_OPTION_SECOND");
		ConfigData cfgData_opt_3 = NaviDataController.getConfig("ROUTE_OPTION_THIRD");
		ConfigData cfgData_opt_4 = NaviDataController.getConfig("ROUTE_OPTION_FOURTH");
		
		// The current slot's value goes to m_n_idx and m_n_org_idx. The other three fill
		// m_n_other_1..3 in ascending slot order, skipping the current one. For example, slot 3
		// gives other_1 = first, other_2 = second and other_3 = fourth.
		if( m_n_titleIdx == 1 )
		{
			if( cfgData_opt_1 != null )
				m_n_idx = m_n_org_idx = cfgData_opt_1.value;
			
			if( cfgData_opt_2 != null )
				m_n_other_1 = cfgData_opt_2.value;
			
			if( cfgData_opt_3 != null )
				m_n_other_2 = cfgData_opt_3.value;
			
			if( cfgData_opt_4 != null )
				m_n_other_3 = cfgData_opt_4.value;
		}
		else if( m_n_titleIdx == 2 )
		{
			if( cfgData_opt_2 != null )
				m_n_idx = m_n_org_idx = cfgData_opt_2.value;
			
			if( cfgData_opt_1 != null )
				m_n_other_1 = cfgData_opt_1.value;
			
			if( cfgData_opt_3 != null )
				m_n_other_2 = cfgData_opt_3.value;
			
			if( cfgData_opt_4 != null )
				m_n_other_3 = cfgData_opt_4.value;
		}
		else if( m_n_titleIdx == 3 )
		{
			if( cfgData_opt_3 != null )
				m_n_idx = m_n_org_idx = cfgData_opt_3.value;
			
			if( cfgData_opt_1 != null )
				m_n_other_1 = cfgData_opt_1.value;
			
			if( cfgData_opt_2 != null )
				m_n_other_2 = cfgData_opt_2.value;
			
			if( cfgData_opt_4 != null )
				m_n_other_3 = cfgData_opt_4.value;
		}
		else if( m_n_titleIdx == 4 )
		{
			if( cfgData_opt_4 != null )
				m_n_idx = m_n_org_idx = cfgData_opt_4.value;
			
			if( cfgData_opt_1 != null )
				m_n_other_1 = cfgData_opt_1.value;
			
			if( cfgData_opt_2 != null )
				m_n_other_2 = cfgData_opt_2.value;
			
			if( cfgData_opt_3 != null )
				m_n_other_3 = cfgData_opt_3.value;
		}
	}// loadConfigData
	
	void saveConfigData()
	{
		// Writes back only the current slot's value. The other three settings are left as stored.
		ConfigData cfgData;
		if( m_n_titleIdx == 1 )
		{
			cfgData = NaviDataController.getConfig("ROUTE_OPTION_FIRST");
			cfgData.value = m_n_idx;
			NaviDataController.setConfig("ROUTE_OPTION_FIRST", cfgData);
		}
		else if( m_n_titleIdx == 2 )
		{
			cfgData = NaviDataController.getConfig("ROUTE_OPTION_SECOND");
			cfgData.value = m_n_idx;
			NaviDataController.setConfig("ROUTE_OPTION_SECOND", cfgData);
		}
		else if( m_n_titleIdx == 3 )
		{
			cfgData = NaviDataController.getConfig("ROUTE_OPTION_THIRD");
			cfgData.value = m_n_idx;
			NaviDataController.setConfig("ROUTE_OPTION_THIRD", cfgData);
		}
		else if( m_n_titleIdx == 4 )
		{
			cfgData = NaviDataController.getConfig("ROUTE_OPTION_FOURTH");
			cfgData.value = m_n_idx;
			NaviDataController.setConfig("ROUTE_OPTION_FOURTH", cfgData);
		}
	}// saveConfigData
	
	void updateData()
	{
		// Both arrays are indexed by option number. Index 0's description is replaced by a
		// generated sentence, so only positions 1 onward of the description array are read.
		String [] itemTitle 	= getResources().getStringArray(R.array.StrRouteOption);
		String [] itemSubTitle 	= getResources().getStringArray(R.array.StrRouteOptionDescription);
		
		ConfigItem item = new ConfigItem();
		item.strTitleName = itemTitle[0];
		// Builds "자동탐색 N을/를 사용하지 않습니다.", choosing the object particle by parity. Slots 1 and 3 get
		// 을 and slots 2 and 4 get 를, for example "자동탐색 2를 사용하지 않습니다.".
		item.strSecondName = new StringBuilder().append("자동탐색 ").append(m_n_titleIdx).append(m_n_titleIdx%2==0?"를":"을").append(" 사용하지 않습니다.").toString();
		// Option 0 means this slot does no search. It is always enabled when already selected;
		// otherwise checkSearchUnuse decides.
		if(m_n_idx == 0)
		{
			item.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
    		item.isActive = true;
		}
		else
		{
			item.isActive = checkSearchUnuse();
			item.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
		}
		m_adt.add(item);
				
		// Option number i lands at list position i, which is why onItemClick can store the tapped
		// position directly as m_n_idx.
		for(int i = 1; i < itemTitle.length; i++)
		{			
			item = new ConfigItem();
			item.strTitleName = itemTitle[i];
			item.strSecondName = itemSubTitle[i];

			if( m_n_idx == i )
			{
				item.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
	    		item.isActive = true;
			}
			else if( (m_n_other_1 == i) || (m_n_other_2 == i) || (m_n_other_3 == i) )
			{
				// An option already held by another slot is shown checked but disabled, so no two
				// slots get the same option. Value 0 is never compared here, so several slots may
				// be unused at once.
				item.isActive = false;
				item.imageLast = getResources().getDrawable(R.drawable.radio_btn_on);
			}
			else
			{
				item.imageLast = getResources().getDrawable(R.drawable.radio_btn_off);
			}
			
			m_adt.add(item);
		}
		
    }
	
	UserListAdpater m_adt;
	
	int m_n_idx 		= 0; // 자동탐색 선택 번호
	int m_n_org_idx 	= 0;
	
	int m_n_other_1		= 0; // 자동탐색의 다른 선택 번호 
	int m_n_other_2		= 0;
	int m_n_other_3		= 0;
	
	/**
	 * Slot number from the "nTitle" extra. Values 1 to 4 select which ROUTE_OPTION_* setting is
	 * shown and saved.
	 */
	int m_n_titleIdx	= 0; 
}
