/*
 * Adapts a list of ctmDlgRowData to row views for a custom dialog. Each row is inflated once from
 * the given layout with its views cached in a ViewHolder, then rebound on every getView call.
 * Binding sets the text, a check mark chosen from the row's checkbox and checked flags, an
 * optional image and a popup background. Blank rows are drawn at low alpha with grey text, and
 * isEnabled reports them disabled.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import java.util.ArrayList;

class ctmListAdapter extends BaseAdapter{

    ArrayList<ctmDlgRowData> adapter_item;
	
	Context context;
	/**
	 * This shared field is reset to the holder of the row being bound on each getView call, so it
	 * is only meaningful during that call.
	 */
	ViewHolder holder;
	
	int layout;
	/**
	 * Reassigned on each bind; after getView it holds the last check mark drawable set.
	 */
	Drawable tmpDraw = null;
	
	/**
	 * A blank row, drawn dimmed, is disabled for clicks. Every other row can be selected.
	 */
	@Override
	public boolean isEnabled(int position) {
				
		if(!getItem(position).getBlankRow())
			return true;
		else
			return false;
	}
	
	/**
	 * The list is kept by reference, so the adapter shows whatever the caller later puts in it.
	 */
	public ctmListAdapter(Context mContext, int _layout, ArrayList<ctmDlgRowData> _item){
		
		context = mContext;
		layout = _layout;
		adapter_item = _item;				
	}

	@Override
	public int getCount() {
		
		return adapter_item.size();
	}

	@Override
	public ctmDlgRowData getItem(int position) {

		return adapter_item.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the position, so a row's id changes when rows are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

	      View row = convertView;
	      if (row == null) {
	    	  LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	         row = inflater.inflate(layout, parent, false);

	         holder = new ViewHolder();
	         holder.text = (CheckedTextView)row.findViewById(android.R.id.text1);
	         holder.img = (ImageView)row.findViewById(R.id.imageView1);

	         // The holder is stored as the tag, so a recycled row reuses its cached views instead
	         // of calling findViewById again.
	         row.setTag(holder);
	      }
	      else
	      {
	         holder = (ViewHolder)row.getTag();
	      }

	      ctmDlgRowData item = getItem(position);
	
	      holder.text.setText(item.text_item);
	      // Text colour is reset to black for every row, because a recycled view may still be grey
	      // from an earlier blank row.
	      holder.text.setTextColor(Color.BLACK);
	                  
	      // A checkbox row shows check_box_on or check_box_off from its flag and ignores the
	      // checked flag. Other rows show the on or off radio from the checked flag.
	      if( item.getCkBoxRow() ){            
	            
	    	  if(item.getCkBoxFlag() )
	              tmpDraw = context.getResources().getDrawable(R.drawable.check_box_on);
	          else
	              tmpDraw = context.getResources().getDrawable(R.drawable.check_box_off);
	          
	      }
	      else if( item.getCheckRow() )
	          tmpDraw = context.getResources().getDrawable(R.drawable.popup_radio_btn_on);
	      else
	          tmpDraw = context.getResources().getDrawable(R.drawable.popup_radio_btn_off);	
	      
	      // Full alpha is set before the blank-row step may lower it, so a drawable dimmed for a
	      // blank row is not left dim on a normal one.
	      tmpDraw.setAlpha(255);
	      holder.text.setCheckMarkDrawable(tmpDraw);
	      
	      // The image's enabled state marks whether it is shown; the blank-row step reads
	      // isEnabled so that it dims only a visible image.
	      if(item.img_id > 0){
	         holder.img.setEnabled(true);
	         holder.img.setVisibility(View.VISIBLE);
	         holder.img.setImageResource(item.img_id);
	         holder.img.setAlpha(255);
	      }
	      else{
	         holder.img.setEnabled(false);
	         holder.img.setVisibility(View.GONE);
	      }
	      

	      
	      // Blank rows pick the same mark as above, then draw it and the image at alpha 0x32 (50
	      // of 255) with text in grey 150,150,150.
	      if( item.getBlankRow() ){
	                    
	    	  if( holder.img.isEnabled() ){
	              holder.img.setAlpha(0x32);
	          }           
	          
	          holder.text.setTextColor( Color.rgb(0x96, 0x96, 0x96) );            
	          
	          if( item.getCkBoxRow() ){
	              
	              if(item.getCkBoxFlag() )
	                  tmpDraw = context.getResources().getDrawable(R.drawable.check_box_on);
	              else
	                  tmpDraw = context.getResources().getDrawable(R.drawable.check_box_off);
	              
	          }
	          else if( item.getCheckRow() ){
	              tmpDraw = context.getResources().getDrawable(R.drawable.popup_radio_btn_on);
	          }
	          else{
	              tmpDraw = context.getResources().getDrawable(R.drawable.popup_radio_btn_off);    
	          }
	          tmpDraw.setAlpha(0x32);
	          holder.text.setCheckMarkDrawable(tmpDraw);   	    
	      }
	      
	      // The background is set on every bind, so every row, blank or not, gets the popup_middle
	      // look.
	      row.setBackgroundResource(R.drawable.popup_middle);
	      
	      return row;
	}

}
