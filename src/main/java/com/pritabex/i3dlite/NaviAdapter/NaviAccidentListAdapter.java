/*
 * Binds a list of accident records to rows that show a category icon, a priority symbol, an
 * optional check box, the record's comment and a date built from its delivery time. Rows are
 * reused through a ViewHolder stored in each view's tag. The row count and the row data both come
 * from the items list, which setData can replace.
 */
package com.pritabex.i3dlite.NaviAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.CommonDef;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.AccidentData;

import java.util.ArrayList;

public class NaviAccidentListAdapter extends ArrayAdapter<AccidentData>
{
	private int resourceId;
	private ArrayList<AccidentData> items;
	private boolean m_bCheckable;
	private LayoutInflater inflater;
	/**
	 * Kept as a field, the holder is reassigned on every getView call and only points at the row
	 * being bound at that moment.
	 */
	ViewHolder holder;

	private class ViewHolder {
		TextView m_toptext;
		TextView m_bottomtext;
		ImageView m_icon;
		ImageView m_symbol;
		ImageView m_rBtn;
	}
	
    public NaviAccidentListAdapter(Context context, int resourceId,
    		ArrayList<AccidentData> aData) {
        super(context, resourceId, aData);
        items = aData;
        this.resourceId = resourceId;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setCheckableList(boolean flag) {
    	m_bCheckable = flag;
    }
    
    public void setData(ArrayList<AccidentData> aData) {
    	items = aData;
    }
    
    public ArrayList<AccidentData> getData() {
    	return items;
    }

    @Override
    public int getCount() {
        // Counts the items field rather than the base adapter's list, so after setData the row
        // count follows the new list.
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
        	holder = new ViewHolder();
            v = inflater.inflate(resourceId, null);
            holder.m_toptext = (TextView)v.findViewById(R.id.top_text);
            holder.m_bottomtext = (TextView)v.findViewById(R.id.bottom_text);
            holder.m_icon = (ImageView) v.findViewById(R.id.type_icon);
            holder.m_symbol = (ImageView) v.findViewById(R.id.type_symbol);
            holder.m_rBtn = (ImageView) v.findViewById(R.id.right_btn);
            // The tag carries the holder, so a recycled view skips the findViewById lookups.
            v.setTag(holder);
        } else{
        	holder = (ViewHolder)v.getTag();
        }
        
        AccidentData p = items.get(position);
        // A null entry returns the view as it is, still showing whatever row it last displayed.
        if(p != null) {
        	// Recycled rows keep their previous image, icon and text wherever a field below isn't
        	// set. This applies when the list isn't checkable, or for values outside the cases
        	// listed.
        	holder.m_rBtn.setBackgroundColor(0);
        	if( m_bCheckable ) {
        		if( p.m_bChecked )
        			holder.m_rBtn.setImageResource(R.drawable.check_box_on);
        		else
        			holder.m_rBtn.setImageResource(R.drawable.check_box_off);
        	}
        	String bottom_text;
        	// Category 3 shows the accident icon, 1 and 2 share the alert icon, 4 gets the hold
        	// icon and 0 the etc icon; for example, category 2 gives the same icon as category 1.
        	switch(p.m_rtmData._rtm_category) {
	    	case 3:
	    		holder.m_icon.setImageResource(R.drawable.img_ico_left_accident);
	    		break;
	    	case 1:
	    	case 2:
	    		holder.m_icon.setImageResource(R.drawable.img_ico_left_alert);
	    		break;
	    	case 4:
	    		holder.m_icon.setImageResource(R.drawable.img_ico_left_hold);
	    		break;
	    	case 0:
	    		holder.m_icon.setImageResource(R.drawable.img_ico_left_etc);
	    		break;
	    	}
        	
        	// Priorities 0 through 5 each pick one right-hand symbol; any other value leaves the
        	// symbol unchanged.
        	switch( p.m_rtmData._rtm_priority ) {
        	case 0:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_etc);
        		break;
        	case 1:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_repair);
        		break;
        	case 2:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_event);
        		break;
        	case 3:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_disaster);
        		break;
        	case 4:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_accident);
        		break;
        	case 5:
        		holder.m_symbol.setImageResource(R.drawable.img_ico_right_hold);
        		break;
        	}
        	
        	// Text is only shown for records with a comment; a record with no comment gets both
        	// lines blanked even when it has a delivery time.
        	if( p.m_rtmData._comment != null) {
        		// The bottom text is cleared when no date string is produced.
        		bottom_text = CommonDef.GetDateString(p.m_rtmData._delivery_time);
        		holder.m_toptext.setText(p.m_rtmData._comment);
        		holder.m_bottomtext.setText(bottom_text != null ? bottom_text : "");
        	} else {
        		holder.m_toptext.setText("");
        		holder.m_bottomtext.setText("");
        	}
        }

        return v;
    }
}
