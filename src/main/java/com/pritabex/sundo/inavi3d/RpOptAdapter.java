/*
 * Feeds a list of RpOptData entries to a dialog list, inflating the given layout per row and
 * showing each entry's text with a radio-style check mark. The mark follows _status: 0 shows the
 * off mark, 1 the on mark, and any other value a faded on mark with grey text. The adapter reads
 * the caller's list directly, so count and rows follow its current contents.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;

class RpOptAdapter extends DialogAdapter {	
	Context m_context 			= null;
	int 	m_layout 			= 0;	
	ArrayList<RpOptData> m_items;

	public RpOptAdapter(Context mContext, int _layout, ArrayList<RpOptData> _item) {	
		m_context 	= mContext;
		m_items 	= _item;
		m_layout 	= _layout;
	 }
	
	@Override
	public int getCount() { return m_items.size(); }

	@Override
    public Object getItem(int position) { return m_items.get(position); }

	/**
	 * Every row reports id 0.
	 */
	@Override
    public long getItemId(int position) { return 0; }
	
	@Override
    public View getView(int position, View convertView, ViewGroup parent) { 
		
		// A recycled row is reused; the layout must contain a CheckedTextView with id
		// android.R.id.text1 for the lookup and cast below to work.
		if ( convertView == null ) {
            LayoutInflater inflater = 
            	(LayoutInflater)m_context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(m_layout, parent, false);          
        }
		
		CheckedTextView checked_tv = 
			(CheckedTextView)convertView.findViewById(android.R.id.text1);
		
        RpOptData p = (RpOptData)getItem(position);
        checked_tv.setText(p._optionstr);
        // Reset to black each time because a recycled row may still carry the grey of a disabled
        // entry.
        checked_tv.setTextColor(Color.rgb(0, 0, 0));
        
        if ( p._status == 0 ) { //  OFF //
        	Drawable dw =
        		m_context.getResources().getDrawable(R.drawable.popup_radio_btn_off);
        	dw.setAlpha(255);
        	checked_tv.setCheckMarkDrawable(dw);
        }                	
        else if ( p._status == 1 ) {    //  ON //                
        	Drawable dw = 
        		m_context.getResources().getDrawable(R.drawable.popup_radio_btn_on);
        	dw.setAlpha(255);
        	checked_tv.setCheckMarkDrawable(dw);    
	    } 
	    else {  //  비활성 //   	 
        	Drawable dw = 
        		m_context.getResources().getDrawable(R.drawable.popup_radio_btn_on_disable);
        	// Alpha 50 of 255 fades the mark for a disabled entry.
        	dw.setAlpha(50);
        	checked_tv.setCheckMarkDrawable(dw);    
        	checked_tv.setTextColor(Color.rgb(150, 150, 150));
        } 

      	return convertView; 
	}
}
