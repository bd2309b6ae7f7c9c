/*
 * List adapter for nearby search results. Each AroundSearchResultData row shows a title, a
 * distance string and a direction image, and the price view is always hidden. The inflater is
 * fetched once in the constructor. getView reuses recycled rows through a ViewHolder tag and
 * writes the row position into the location button's tag, so one shared click listener can tell
 * the rows apart.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.AroundSearchResultData;

import java.util.ArrayList;

public class NaviAroundResAdapter extends ArrayAdapter<AroundSearchResultData> {

	@SuppressWarnings("unused")
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<AroundSearchResultData> items;
	private int resourceId;
	private View.OnClickListener btnClickListener;
	
	public NaviAroundResAdapter(Context context, int textViewResourceId, ArrayList<AroundSearchResultData> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.resourceId = textViewResourceId;
		// The inflater lookup uses this.context, so it must come after the context field is
		// assigned.
		inflater  = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setBtnClickListener(View.OnClickListener clickListener)
	{
		btnClickListener = clickListener;
	}
	
	public void setData(ArrayList<AroundSearchResultData> items)
	{
		this.items = items;
	}
	
	public ArrayList<AroundSearchResultData> getData()
	{
		return this.items;
	}
		
	public int getCount() 
	{
		return items.size();
	}
	
	private class ViewHolder 
	{
	    NaviTextView title;
	    NaviTextView distance;
	    NaviTextView price;
	    ImageView direction;
	    ImageView locationBtn;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		View v = convertView;
	    ViewHolder holder;		
		
		if (v == null) 
		{					
	        holder = new ViewHolder();
                    
            v = inflater.inflate(resourceId, null);
            holder.title = (NaviTextView)v.findViewById(R.id.tvTitleName);
            
            holder.distance = (NaviTextView)v.findViewById(R.id.tvDistance);
            holder.price = (NaviTextView)v.findViewById(R.id.tvOilPrice);
            holder.direction = (ImageView)v.findViewById(R.id.ivDirection);
            
            holder.locationBtn = (ImageView)v.findViewById(R.id.ivLocationBtn);
                        
	        v.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)v.getTag();
		}
		
		// holder is null only when a recycled view has no tag; in that case the row is returned
		// without binding data.
		if (holder != null)
		{		
	        AroundSearchResultData p = items.get(position);
	        
	        if (p != null) 
	        {
                holder.title.setText(p.getTitle());
                holder.distance.setText(p.getDistance());
                
                // getDirection supplies a drawable resource id, which is passed straight to the
                // ImageView.
                holder.direction.setImageResource(p.getDirection());
                
                holder.price.setVisibility(View.GONE);
                
                // The listener is reattached on each bind when present, but the position tag is
                // written even without a listener. A listener set later still sees the correct
                // position.
                if (btnClickListener != null)
                	holder.locationBtn.setOnClickListener(btnClickListener);
            	holder.locationBtn.setTag(Integer.valueOf(position));
	        }
		}
        return v;
	}

}
