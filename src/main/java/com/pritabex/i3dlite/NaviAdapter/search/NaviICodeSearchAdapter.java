/*
 * Search-result adapter that shows a SearchResultData's title and second title in two text rows,
 * hiding the icon view if the layout has one. It declares its own context, items and resourceId
 * fields that hide the parent's protected fields of the same names. getCount, getItem and getView
 * read this class's items, while clickListener and the inherited setData, addData and clear use
 * the parent's members.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;

import java.util.ArrayList;

public class NaviICodeSearchAdapter extends NaviSearchModuleAdapter
{
    protected Context context;
    protected ArrayList<SearchResultData> items;
    protected int resourceId;
    
	public NaviICodeSearchAdapter(Context context, int textViewResourceId, 
			ArrayList<SearchResultData> items){
			super(context, textViewResourceId, items);
			this.context = context;
			this.items = items;
			resourceId = textViewResourceId;
	}
	/**
	 * Starts this class's items as an empty list. The parent's items stays null under this
	 * constructor.
	 */
	public NaviICodeSearchAdapter(Context context, int textViewResourceId){
		super(context, textViewResourceId);
		this.context = context;
		this.items = new ArrayList<SearchResultData>();
		resourceId = textViewResourceId;
	}
	/**
	 * The parent clears its own items field (when non-null) and ArrayAdapter's storage. This
	 * class's items is emptied only when it is the same list object, as after the three-argument
	 * constructor.
	 */
	public void clear()
	{
		super.clear();
	}

	public int getCount()
	{
		return items.size();
	}
	
	public SearchResultData getItem(int position)
	{
		return items.get(position);
	}
	
	private class ViewHolder {
	    TextView topText;
	    TextView bottomText;

	    LinearLayout location ;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 	
	{
		View v = convertView;
	    ViewHolder holder;		
		
		if (v == null) 
		{					
	        holder = new ViewHolder();
            LayoutInflater vi = (LayoutInflater)context.getSystemService(
            		Context.LAYOUT_INFLATER_SERVICE);
        	
            v = vi.inflate(resourceId, null);
            // Not every layout passed as resourceId necessarily contains an icon, so the null
            // check keeps inflation from failing in that case.
            ImageView icon = (ImageView)v.findViewById(R.id.icon);
            if(icon != null)
                icon.setVisibility(View.GONE);
            
            holder.topText = (TextView)v.findViewById(R.id.toptext);
            holder.bottomText = (TextView)v.findViewById(R.id.bottomtext);
            // The second line is forced visible because this adapter always fills it with
            // getSecondTitle.
            holder.bottomText.setVisibility(View.VISIBLE);
 
      	    holder.location = (LinearLayout)v.findViewById(R.id.location);
      	    
      	    // RouteBt gets its listener at inflation. Its position tag is refreshed on every
      	    // bind below.
      	    if(clickListener != null)
      	    {
      	        holder.location.findViewById(R.id.RouteBt).setOnClickListener(clickListener);
      	        holder.location.setOnClickListener(null);
        	    holder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
        	    holder.location.setOnClickListener(null);
      	    }
      	    
	        v.setTag(holder);
		}
		else{
			 holder = (ViewHolder)v.getTag();
		}
		if(clickListener != null)
		{
		    holder.location.findViewById(R.id.RouteBt).setTag(new Integer(position));
		}
        SearchResultData p = items.get(position);

        // For a null item both text views keep their previous contents when the row was recycled.
        if (p != null) 
        {
            if (holder.topText != null) {
                 holder.topText.setText(p.getTitle());
            }
            if (holder.bottomText != null) {
               holder.bottomText.setText(p.getSecondTitle());
           }
        }
	    return v;
	}	


}
