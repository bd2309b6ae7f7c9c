/*
 * List adapter for address search results that shows each AddrResultItem's strString1 in the row's
 * toptext view. Callers set the route button's and location panel's visibility, plus an optional
 * click listener. getView applies the visibility on every bind, but attaches the listener only
 * when a row is first inflated. Counts and item lookups read this adapter's own items list, which
 * setData replaces without calling notifyDataSetChanged.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AddressSchListInfo;

import java.util.ArrayList;

public class NaviAddressSearchAdapter extends ArrayAdapter<AddressSchListInfo.AddrResultItem>
{
	private Context context;
	/**
	 * getCount and getItem read this reference rather than ArrayAdapter's internal list. After
	 * setData, the rows shown follow the new list even though the superclass still holds the
	 * original one.
	 */
	private ArrayList<AddressSchListInfo.AddrResultItem> items;
	private int resourceId;
	private int arrowVisible = View.VISIBLE;
	private int locationVisible = View.GONE; 

	private View.OnClickListener clickListener;
	
	
	public NaviAddressSearchAdapter(Context context, int textViewResourceId, 
			ArrayList<AddressSchListInfo.AddrResultItem> items) {
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		resourceId = textViewResourceId;
	}
	
	public void setData(ArrayList<AddressSchListInfo.AddrResultItem> items){
		this.items = items;
	}
	
	public ArrayList<AddressSchListInfo.AddrResultItem> getData()
	{
		return this.items;
	}
	
	public void setClickedListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	public void setArrowVisible(int visible){
		this.arrowVisible = visible;
	}
	
	public void setLocationVisible(int visible){
		this.locationVisible  = visible;
	}
	
	/**
	 * Empties the caller's list object directly, without calling super.clear, so no change
	 * notification is sent from here.
	 */
	public void clear()
	{
		items.clear();	
	}

	public int getCount()
	{
		return items.size();
	}
	
	public AddressSchListInfo.AddrResultItem getItem(int position)
	{
		// Throws IndexOutOfBoundsException for a position at or beyond items.size().
		return items.get(position);
	}
	
	private class ViewHolder {
	    TextView topText;
	    TextView bottomText;
	    Button rb;
	    ImageView icon;
	    LinearLayout location ;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 	
	{
		View v = convertView;
	    ViewHolder holder;		
		
		// No recycled row is available, so inflate the layout and cache its child views in a
		// ViewHolder stored as the view's tag.
		if (v == null) 
		{					
	        holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater)context.getSystemService(
            		Context.LAYOUT_INFLATER_SERVICE);
        	
            v = vi.inflate(resourceId, null);
            holder.topText = (TextView)v.findViewById(R.id.toptext);
            holder.rb = (Button)v.findViewById(R.id.RouteButton);
      	    holder.location = (LinearLayout)v.findViewById(R.id.location);
      	    // The listener is wired only at inflation. A listener set after rows exist reaches
      	    // only newly inflated rows, not recycled ones. The Integer tag lets the shared
      	    // listener identify which row was tapped.
      	    if(clickListener != null){
      	    	holder.location.findViewById(R.id.RouteBt).setOnClickListener(clickListener);
        	    holder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
        	    holder.location.setOnClickListener(null);
      	    }
      	    // Visibility is applied here and again on the recycled path, so changes made with
      	    // setArrowVisible or setLocationVisible show up on every bind.
      	    holder.rb.setVisibility(arrowVisible);
      	    holder.location.setVisibility(locationVisible);
      	    holder.rb.setTag(new Integer(position));
	        v.setTag(holder);
		}else{
			 // A recycled row now represents a different position, so both button tags are
			 // rewritten. Otherwise a tap would report the row's previous position.
			 holder = (ViewHolder)v.getTag();
       	   	 holder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
       	     holder.rb.setTag(position);
          	 holder.rb.setVisibility(arrowVisible);
          	 holder.location.setVisibility(locationVisible);
		}
		
        AddressSchListInfo.AddrResultItem p = items.get(position);
        
        // For a null item the text is left untouched, so a recycled row keeps whatever text it
        // showed before.
        if (p != null) 
        {
            if (holder.topText != null) {
                 holder.topText.setText(p.strString1);
            }
        }
        
        return v;
	}	


}
