/*
 * List adapter for gas station search results. Each row shows the station name, the distance in
 * kilometres, a direction arrow taken from a ten-entry drawable table, and one price line covering
 * three fuel types. Like the other search adapters, it fetches the inflater once, reuses rows via
 * a ViewHolder tag, and stores the row position in the location button's tag for a shared click
 * listener.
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
import com.pritabex.sundo.inavi3d.inavidata.OilSearchResultData;

import java.util.ArrayList;

public class NaviOilSearchResultAdapter extends ArrayAdapter<OilSearchResultData> {

	@SuppressWarnings("unused")
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<OilSearchResultData> items;
	private int resourceId;          
	private View.OnClickListener btnClickListener;
	
	 /**
	  * Direction codes index this table directly, so valid codes run from 0 to 9. Any other code
	  * makes getDirImgByCode throw ArrayIndexOutOfBoundsException.
	  */
	 static final int[] OIL_STATION_DIRECTION = new int[] 
  {
                R.drawable.icon_surround1,
                R.drawable.icon_surround2,
                R.drawable.icon_surround3,
                R.drawable.icon_surround4, 
                R.drawable.icon_surround5,
                R.drawable.icon_surround6,
                R.drawable.icon_surround7,
                R.drawable.icon_surround8, 
                R.drawable.icon_surround9,
                R.drawable.icon_surround10
        };
	
	public NaviOilSearchResultAdapter(Context context, int textViewResourceId, ArrayList<OilSearchResultData> items)
	{
		super(context, textViewResourceId, items);
		this.context = context;
		this.items = items;
		this.resourceId = textViewResourceId;
		inflater  = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setBtnClickListener(View.OnClickListener clickListener)
	{
		btnClickListener = clickListener;
	}
	
	public void setData(ArrayList<OilSearchResultData> items)
	{
		this.items = items;
	}

	/**
	 * Empties the list object passed in or set by setData, without calling super.clear, so no
	 * change notification is sent from here.
	 */
	public void clear()
	{
		items.clear();	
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
		else{
			holder = (ViewHolder)v.getTag();
		}
		
		if (holder != null)
		{		
    		OilSearchResultData p = items.get(position);
	        
	        if (p != null) 
	        {
                holder.title.setText(p.getStationName());
                
                // Converts metres to kilometres with two decimals, e.g. 1234 m → 1.234 → "1.23km".
                // String.format uses the default locale, so some locales print a comma as the
                // decimal separator.
                float fDist = (float)p.getDistMeter();
                fDist = fDist / 1000;
                String strDistKm = String.format("%.2fkm", fDist);
                holder.distance.setText(strDistKm);
                
                int nDirection = getDirImgByCode(p.getDirection());
                if (nDirection >= 0)
                	holder.direction.setImageResource(nDirection);
                
                
                // Builds the price line as three labelled segments, each filled by getOilPrice.
                // For example, prices 1650, 0 and 980 give 1650, then --, then 980 after their
                // respective labels.
                String strCost = String.format("휘:");
                strCost += getOilPrice(p.getGasolNormalPrice());
                strCost += String.format(" 경:");
                strCost += getOilPrice(p.getDieselPrice());
                strCost += String.format(" LPG:");
                strCost += getOilPrice(p.getLpgPrice());
                holder.price.setText(strCost);
                
                // The listener is attached only when one is set, but the position tag is refreshed
                // on every bind so recycled rows report their current position.
                if (btnClickListener != null)
                	holder.locationBtn.setOnClickListener(btnClickListener);
            	holder.locationBtn.setTag(Integer.valueOf(position));
	        }
		}
        return v;
	}
	
	/**
	 * Maps a direction code to a drawable id by array index, with no range check.
	 */
	private int getDirImgByCode(int Direction)
	{
		return OIL_STATION_DIRECTION[Direction];
	}
	
	/**
	 * A price of 0 is treated as unavailable and shown as "--". Any other value is printed as a
	 * plain integer, e.g. 1650 → "1650". The initial empty string is always overwritten.
	 */
	private String getOilPrice(int nPrice)
	{
		String strPrice = new String();
		if (nPrice != 0)
			strPrice = String.format("%d", nPrice);
		else
			strPrice = String.format("--");
		
		return strPrice;
	}

}
