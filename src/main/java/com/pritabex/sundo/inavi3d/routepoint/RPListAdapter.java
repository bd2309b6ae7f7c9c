/*
 * Binds RPListItem objects to rows of routepoint_row for the route-point list. The constructor
 * casts the context to both a click and a touch listener, so the hosting context must implement
 * both. Each row's clickable children share those listeners and carry the row's RPViewWraper as
 * their tag; handlers read its position to find the row. A row shows either a valid point (name,
 * icon, and edit controls except on row 0) or an empty add slot, which is clickable only up to row
 * 6.
 */
package com.pritabex.sundo.inavi3d.routepoint;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;

public class RPListAdapter extends ArrayAdapter<RPListItem> {

	android.view.View.OnClickListener m_ClkLtn;
	android.view.View.OnTouchListener m_TchLtn;
	private ArrayList<RPListItem> items;

	public RPListAdapter(Context context, int textViewResourceId, ArrayList<RPListItem> items) {
		super(context, textViewResourceId, items);
        // These casts throw ClassCastException if the context does not implement both listener
        // interfaces.
        m_ClkLtn = (android.view.View.OnClickListener)context;
        m_TchLtn = (android.view.View.OnTouchListener)context;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		RPViewWraper wraper;
		// Listeners and tags are attached only when a row is first inflated. A recycled row keeps
		// them, and only its stored position is refreshed, because the same view may now show a
		// different item.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.routepoint_row, null);
			wraper = new RPViewWraper(v);
			wraper.setPosition(position);
			v.setTag(wraper);
			
			// The reorder handle receives touch events rather than clicks, so the host can follow
			// a drag.
			ImageView bt = (ImageView) v.findViewById(R.id.btnreorder);
			bt.setOnTouchListener(m_TchLtn);
			bt.setTag(wraper);
			
			LinearLayout addList = (LinearLayout)v.findViewById(R.id.addlist);
	        addList.setOnClickListener(m_ClkLtn);
	        addList.setTag(wraper);
	        
	        LinearLayout mainList = (LinearLayout)v.findViewById(R.id.list_item);
	        mainList.setOnClickListener(m_ClkLtn);
	        mainList.setTag(wraper);

	        Button btnEdit = (Button)v.findViewById(R.id.BtnEdit);	  
	        btnEdit.setOnClickListener(m_ClkLtn);   
	        btnEdit.setTag(wraper);
	        
	        Button btnDelete = (Button)v.findViewById(R.id.BtnDelete);
	        btnDelete.setOnClickListener(m_ClkLtn);
	        btnDelete.setTag(wraper);

	        Button btnGomap = (Button)v.findViewById(R.id.BtnGoMap);
	        btnGomap.setOnClickListener(m_ClkLtn);
	        btnGomap.setTag(wraper);
		}
		else {
			wraper = (RPViewWraper)v.getTag();
			wraper.setPosition(position);
		}
		
		// Reads from the list passed to the constructor, so changes the caller makes to that list
		// show up on the next bind.
		RPListItem  p = items.get(position);
        
		if (p != null) {	
			// The selection bars are hidden on every bind, so a recycled row never keeps the
			// highlight of the item it showed before.
			wraper.getImgSelectBarTop().setVisibility(View.GONE);
			wraper.getImgSelectBarBottom().setVisibility(View.GONE);
			if(p.IsValid())
			{
				wraper.getTxtView().setText(p.GetName());
				wraper.getTxtView().setVisibility(View.VISIBLE);
				wraper.getMainList().setGravity(Gravity.LEFT);
				wraper.getMainList().setClickable(true);
				
				// Row 0 gets no delete button, reorder handle or bar, and uses the top background.
				// Every later valid row shows them, with the middle background.
				if(position == 0)
				{
					wraper.getBtnDelete().setVisibility(View.GONE);	//출발지 아닐때 삭제
					wraper.getImgButton().setVisibility(View.GONE);
					wraper.getImgBar().setVisibility(View.GONE);
					
					wraper.getMainList().setBackgroundResource(R.drawable.list_top_bg);
				}
				else
				{
					wraper.getBtnDelete().setVisibility(View.VISIBLE);	//출발지 아닐때 삭제
					wraper.getImgButton().setVisibility(View.VISIBLE);
					wraper.getImgBar().setVisibility(View.VISIBLE);
					
 					wraper.getMainList().setBackgroundResource(R.drawable.list_mid_bg);
				}
				
				// The icon follows the item's own index rather than the row position, with a
				// second image when the item is on the route.
				int nImageID = GetIconImage(p.GetIndex(), p.GetOnRoute());
				wraper.getImgIcon().setImageResource(nImageID);

				if( p.GetAddListShow() ) {
					wraper.getAddList().setVisibility(View.VISIBLE);
				} else {
					wraper.getAddList().setVisibility(View.GONE);
				}
			}
			else
			{
				// Empty rows past index 6 are shown disabled and cannot be clicked. For example,
				// row 7 gets the grey plus icon, while row 6 can still be clicked to add a point.
				if(position > 6)
				{
					wraper.getMainList().setClickable(false);
					wraper.getImgIcon().setImageResource(R.drawable.route_summing_list_plus_dis);
				}
				else
				{
					wraper.getMainList().setClickable(true);
					wraper.getImgIcon().setImageResource(R.drawable.route_summing_list_plus);
				}
				wraper.getAddList().setVisibility(View.GONE);
				wraper.getBtnDelete().setVisibility(View.GONE);
				wraper.getImgButton().setVisibility(View.GONE);
				wraper.getImgBar().setVisibility(View.GONE);
				wraper.getTxtView().setVisibility(View.GONE);
				wraper.getMainList().setBackgroundResource(R.drawable.list_bottom_bg);
				wraper.getMainList().setGravity(Gravity.CENTER);
			}			
		}
		return v;
	}
	
	/**
	 * Maps an index to a drawable: 0 gives the start icon, and 1 to 6 give the numbered goal
	 * icons. bOnRoute selects the alternate image of each pair.
	 */
	public int GetIconImage(int nPos ,boolean bOnRoute)
	{
		int nImageID = 0;
		switch(nPos)
		{
		case 0:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_start2v;
				else
					nImageID = R.drawable.icon_route_start2;
			}
			break;
			
		case 1:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g1v;
				else
					nImageID = R.drawable.icon_route_goal_g1;
			}
			break;
			
		case 2:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g2v;
				else
					nImageID = R.drawable.icon_route_goal_g2;
			}
			break;
			
		case 3:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g3v;
				else
					nImageID = R.drawable.icon_route_goal_g3;
			}
			break;
		case 4:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g4v;
				else
					nImageID = R.drawable.icon_route_goal_g4;
			}
			break;
			
		case 5:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g5v;
				else
					nImageID = R.drawable.icon_route_goal_g5;
			}
			break;
			
		case 6:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g6v;
				else
					nImageID = R.drawable.icon_route_goal_g6;
			}
			break;
		// Any other index, including -1 or anything above 6, reuses the sixth goal icon.
		default:
			{
				if(bOnRoute)
					nImageID = R.drawable.icon_route_goal_g6v;
				else
					nImageID = R.drawable.icon_route_goal_g6;
			}
			break;
		}
		
		return nImageID;
	}
}
