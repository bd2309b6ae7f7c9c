/*
 * Builds a list view into an activity's root_layout: one inflated container with an optional title
 * bar, then one inflated row per ItemListData, separated by divider images. The setters only store
 * flags and sizes that MakeItemList reads while building, so they must be called before it to take
 * effect. ItemListData is an inner class, so callers create entries through CreateData.
 */
package com.pritabex.sundo.inavi3d;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class NaviItemList{
	public static final int LIST_ROW_HEIGHT = 40;
	private Context	m_context = null;
	/**
	 * Row height in pixels; -1, or any value not above zero, keeps the height from the row layout.
	 */
	private int m_height = -1;
	private Drawable m_devider = null;
	private boolean m_bRbtn = false;
	private boolean m_bOnlyLeftText = false;
	private boolean m_bsystem_menu = false;
	private int m_tvR_align = Gravity.LEFT;
	private boolean m_IsRightText = false;
	private boolean m_IsTitleBar = true;
	
	public class ItemListData
	{
		String str_Left;
		String str_Right;
		
		public ItemListData(String l_str, String r_str)
		{
			str_Left = l_str;
			str_Right = r_str;
		}
	}
	
	public NaviItemList()
	{
		m_bRbtn = false;
		m_bOnlyLeftText = false;
	}
	
	public void setSystemMenuStyle(boolean flag){
		m_bsystem_menu = flag;
	}
	
	public void setRightTextAlign(int Align){
		m_tvR_align = Align;
	}
	
	public void setDisableRbtn(boolean flag){
		m_bRbtn = flag;
	}
	
	public void setIsOnlyLeftText(boolean flag){
		m_bOnlyLeftText = flag;
	}
	
	public void setdevider(Drawable devider){
		m_devider = devider;
	}
	
	public void setHeight(int height){
		m_height = height;
	}
	
	public ItemListData CreateData(String l_str, String r_str)
	{
		return new ItemListData(l_str, r_str);
	}
	
	public void setIsRightText(boolean flag){
		m_IsRightText = flag;
	}
	
	public void setTitleBar(boolean flag){
		m_IsTitleBar = flag;
	}
	
	/**
	 * Returns null when the activity is null or has no root_layout; otherwise appends the new list
	 * to root_layout and returns it. The message list must not be null.
	 */
	public View MakeItemList(Activity t_acty, String title, ArrayList<ItemListData> message)
	{
		View cur_view = null;
		if(t_acty == null)
		{
			return null;
		}
		m_context = t_acty.getBaseContext();
		
		LinearLayout root_layout = (LinearLayout)t_acty.findViewById(R.id.root_layout);
		if(root_layout == null)
			return null;
		
		View vItemList = t_acty.getLayoutInflater().inflate(R.layout.custom_itemlist, root_layout, false);
		root_layout.addView(vItemList);
		
		int child_num = root_layout.getChildCount();
		// The last child is the container added just above.
		cur_view = root_layout.getChildAt(child_num - 1);
		LinearLayout layout = (LinearLayout) cur_view.findViewById(R.id.custom_itemList_title);
		TextView txt_view;
		// The title bar shows only when a title is given and setTitleBar has not turned it off.
		if((title != null) && m_IsTitleBar){
			layout.setVisibility(LinearLayout.VISIBLE);
			txt_view = (TextView) cur_view.findViewById(R.id.custom_itemList_text);
			txt_view.setText(title);
		}
		else{
			layout.setVisibility(LinearLayout.GONE);
		}

		LinearLayout listlayout = (LinearLayout) cur_view.findViewById(R.id.custom_itemList_content);
		LayoutInflater vi =(LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		int nViewSz = message.size();
		for(int i = 0; i < nViewSz; i++) {
			View vRow = vi.inflate(R.layout.itemlist_row, listlayout, false);
			if(vRow != null)
			{

				View vItem = (View) vRow.findViewById(R.id.row_item_root);

				TextView tvLeftText = (TextView) vRow.findViewById(R.id.row_text_left);
				TextView tvRightText = (TextView) vRow.findViewById(R.id.row_text_right);
				View vRightBtn = (View) vRow.findViewById(R.id.right_btn);
				
				ViewGroup.LayoutParams lp1 = vItem.getLayoutParams();
				if(lp1 != null && m_height > 0){
					lp1.height = m_height;
					vItem.setLayoutParams(lp1);
				}
				
				if(m_bOnlyLeftText){
					tvRightText.setVisibility(TextView.GONE);
				}
				
				tvRightText.setGravity(m_tvR_align);
				
				if(m_bRbtn){
					vRightBtn.setVisibility(TextView.GONE);
				}
				
				ItemListData p = message.get(i);
				// A null entry adds no row and no divider.
				if(p != null)
				{
					if(p.str_Left != null)
					{
						tvLeftText.setText(p.str_Left);
					}
					if(m_IsRightText || (p.str_Right != null))
					{
						// For "[On] 3km" the ']' is at index 3, so the span covers indices 4 to 8,
						// the text " 3km"; without a ']' the index is -1 and the span covers the
						// whole string.
						if(m_bsystem_menu){
							// text after the closing bracket is drawn in a different size
							int size = m_context.getResources().getDimensionPixelSize(R.dimen.PX_20);
							tvRightText.setText(p.str_Right, TextView.BufferType.SPANNABLE);
							Spannable spanStr = (Spannable) tvRightText.getText();
							int idx = p.str_Right.indexOf("]");
							spanStr.setSpan(new AbsoluteSizeSpan(size), idx+1, p.str_Right.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}else{
							tvRightText.setText(p.str_Right);
						}
					}
						
					listlayout.addView(vRow);

					// Every row but the last gets the middle background and a following divider
					// using the drawable from setdevider; the last row gets the bottom background.
					if(i != nViewSz - 1)
					{
						vRow.setBackgroundResource(R.drawable.route_info_bg_middle);

						ImageView vDivider = new ImageView(m_context);
						vDivider.setLayoutParams(new LinearLayout.LayoutParams
								(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						vDivider.setBackgroundDrawable(m_devider);
						listlayout.addView(vDivider);
					}
					else
					{
						vRow.setBackgroundResource(R.drawable.route_info_bg_bottom);
					}
				}
			}
		}
	return cur_view;
	}

}
