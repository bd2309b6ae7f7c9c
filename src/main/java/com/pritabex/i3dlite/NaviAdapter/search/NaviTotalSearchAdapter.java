/*
 * Binds a list of SearchResultData to list rows, each showing a title, a subtitle and an icon that
 * appears for selected items. Each row also has a sub-panel of send, position and info buttons,
 * shown only for the row whose index was passed to setPositionPopupVisible. Callers supply click
 * listeners through setters. Every button is tagged with its row position, so one shared listener
 * can tell which row was tapped. The row count can exceed the list size, and rows past the end
 * show the last item. The first regPointCnt rows are treated as registered points, and their info
 * button is greyed out and disabled.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;
import com.pritabex.sundo.inavi3d.inavidata.SearchTotalResultData;

import java.util.ArrayList;

public class NaviTotalSearchAdapter extends ArrayAdapter<SearchResultData> {
	
	protected ArrayList<SearchResultData> items;
	protected int resourceId;
	
	private View.OnClickListener positionListener = null;
	private View.OnClickListener infoListener = null;
	
	protected View.OnClickListener clickListener;
	private View.OnClickListener sendListener;
	private View.OnClickListener routePlan;
	
	private LayoutInflater vi;
	
	private int nSelectedBtn = -1;
	private int regPointCnt = 0;
	private int groupSize = 0;
	
	protected int btResourceId;
	
	protected BitmapDrawable subicon;
	public NaviTotalSearchAdapter(Context context, int textViewResourceId, ArrayList<SearchResultData> objects) {
		super(context, textViewResourceId, objects);
		
		btResourceId = -1;
		subicon = (BitmapDrawable) context.getResources().getDrawable(R.drawable.icon_sub_poi_name);
		items = objects;
		resourceId = textViewResourceId;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Only the reference is swapped and nothing notifies the list view. getCount, getItem and
	 * getView all read items, so the new list shows on the next redraw.
	 */
	public void setData(ArrayList<SearchResultData> objects) {
		items = objects;
	}
	
	/**
	 * Appends in place to whatever list items currently points at. Until setData is called, that
	 * is the same ArrayList the constructor received.
	 */
	public void addData(ArrayList<SearchResultData> objects) {
		items.addAll(objects);
	}
	
	/**
	 * Empties items directly instead of going through ArrayAdapter's own clear, and does not
	 * notify the view.
	 */
	public void clear() {
		items.clear();
	}
	
	public void setClickedListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}
	
	public void setSendListener(View.OnClickListener listener) {
		this.sendListener = listener;
	}
	
	public void setPositionListener(View.OnClickListener listener) {
		this.positionListener = listener;
	}

	public void setInfoListener(View.OnClickListener listener) {
		this.infoListener = listener;
	}
	
	/**
	 * The default of -1 matches no row, so every sub-panel stays hidden. Otherwise only the row
	 * whose clamped position equals this index shows its panel.
	 */
	public void setPositionPopupVisible(int nIdx) {
		nSelectedBtn = nIdx;
	}
	
	public void setRegPointCnt(int cnt) {
		regPointCnt = cnt;
	}
	
	public void setGroupSize(int size) {
		groupSize = size; 
	}
	
	@Override
	public int getCount() {
		// For example, 5 items with groupSize 4 and regPointCnt 3 give 7 rows. getView clamps rows
		// 5 and 6 to item 4.
		return Math.max(items.size(), groupSize + regPointCnt);
	}
	
	@Override
	public SearchResultData getItem(int position) {
		// Unlike getView, this does no clamping. A position at or past items.size() makes
		// ArrayList throw IndexOutOfBoundsException.
		return items.get(position);
	}
	
	@Override
	public View getView (int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder viewHolder;
		
		// The location button and oriLayout get their listeners only here, when a row is first
		// inflated. A listener set later through setClickedListener or setRoutePlanInterface
		// reaches only rows inflated after that call.
		if (vi == null) {
			viewHolder = new ViewHolder();
			vi = this.vi.inflate(resourceId, null);
			
			vi.findViewById(R.id.location).setVisibility(View.VISIBLE);
			viewHolder.location = (Button)vi.findViewById(R.id.location).findViewById(R.id.RouteBt);
			viewHolder.location.setBackgroundResource(R.drawable.popup_view);
			
			viewHolder.subLayout = (FrameLayout)vi.findViewById(R.id.addlist);
			
			viewHolder.topText = (TextView)vi.findViewById(R.id.toptext);
			viewHolder.bottomText = (TextView)vi.findViewById(R.id.bottomtext);
			viewHolder.bottomText.setVisibility(View.VISIBLE);
			
			viewHolder.subIcon = (ImageView)vi.findViewById(R.id.icon);
			
			viewHolder.sendBt = (Button) vi.findViewById(R.id.SendBtn);
			viewHolder.posBt = (Button) vi.findViewById(R.id.PosBtn);
			viewHolder.iBt = (Button) vi.findViewById(R.id.WeatherBtn);
			viewHolder.iBt.setText(" i 정보 ");
			
			if(clickListener != null) {
				viewHolder.location.setOnClickListener(clickListener);
				// Removes the click listener from the outer location container, so the inner
				// button is what handles the tap.
				vi.findViewById(R.id.location).setOnClickListener(null);
			}
			// The listener reads the row index back from this tag through getTag.
			viewHolder.location.setTag(position);
			viewHolder.oriLayout = (LinearLayout)vi.findViewById(R.id.OriLayout);
			viewHolder.oriLayout.setTag(position);
			viewHolder.oriLayout.setOnClickListener(routePlan);
			
			vi.setTag(viewHolder);
		} else {
			// A recycled row keeps its holder and listeners but now shows a different position, so
			// its tags are refreshed.
			viewHolder = (ViewHolder)vi.getTag();
			viewHolder.oriLayout.setTag(position);
			if(viewHolder.location != null)
				viewHolder.location.setTag(position);
		}
		
		// With 5 items, positions 5 and 6 become 4. With an empty list the position becomes -1,
		// nothing below runs, and a recycled row keeps its old content.
		if(position > items.size() - 1)
			position = items.size() - 1;

		if(position >= 0) {
			SearchResultData item = items.get(position);
			if (item != null) {
				if(viewHolder.topText != null) {
					if(item.isSelected())
					{
						viewHolder.subIcon.setImageDrawable(subicon);
						viewHolder.subIcon.setVisibility(View.VISIBLE);
						viewHolder.topText.setText(item.getTitle());
					}
					else
					{
						viewHolder.subIcon.setVisibility(View.GONE);
						viewHolder.topText.setText(item.getTitle());
					}
				}
				
				if(viewHolder.bottomText != null) {
					viewHolder.bottomText.setText(item.getSecondTitle());
				}
			}
			
			// Uses the clamped position, so rows past the end of the list report the last item's
			// index.
			viewHolder.sendBt.setTag(position);
			if(sendListener != null)
				viewHolder.sendBt.setOnClickListener(sendListener);
			viewHolder.posBt.setTag(position);
			if(positionListener != null)
				viewHolder.posBt.setOnClickListener(positionListener);
			viewHolder.iBt.setTag(position);
			if(infoListener != null)
				viewHolder.iBt.setOnClickListener(infoListener);
			
			if(nSelectedBtn == position)
			{
				viewHolder.subLayout.setVisibility(View.VISIBLE);
				// Requests a redraw of the sub-panel that has just been made visible.
				viewHolder.subLayout.postInvalidate();
				// With regPointCnt 3, positions 0 to 2 leave the info button's state untouched
				// here.
				if(position < regPointCnt && regPointCnt != 0) // 등록지
				{
					
				}
				else
				{
					// Casts the item to SearchTotalResultData, so an item of another
					// SearchResultData type throws ClassCastException here. isInfo decides whether
					// the info button is white and enabled or grey and disabled.
					if( ((SearchTotalResultData)item).isInfo() )
					{
						viewHolder.iBt.setTextColor(Color.WHITE);
						viewHolder.iBt.setEnabled(true);
					}
					else
					{
						viewHolder.iBt.setTextColor(Color.rgb(121, 121, 121));
						viewHolder.iBt.setEnabled(false);
					}
				}
			}
			else
				viewHolder.subLayout.setVisibility(View.GONE);
			// This runs whether or not the panel is open, so registered-point rows always end up
			// with the info button disabled.
			if(position < regPointCnt)
			{
				viewHolder.iBt.setTextColor(Color.rgb(121, 121, 121));
				viewHolder.iBt.setEnabled(false);
			}
		}
		return vi;
	}
	
	/**
	 * Caches the views found at inflate time so that recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		TextView topText, bottomText;
		Button iBt, location, sendBt, posBt;
		ImageView icon, subIcon;
		LinearLayout oriLayout;
		FrameLayout subLayout;
	}

	/**
	 * The listener is attached to oriLayout only when a row is inflated.
	 */
	public void setRoutePlanInterface(View.OnClickListener routePlan) {
		this.routePlan = routePlan;
	}
}
