/*
 * Base ArrayAdapter for SearchResultData lists. It keeps its own items reference and serves
 * getCount and getItem from it, and stores a click listener and a button image id for subclasses
 * to use in getView. setData swaps the list, addData appends to it, and clear empties both the
 * list and ArrayAdapter's storage.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;

import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;

import java.util.ArrayList;

public class NaviSearchModuleAdapter extends ArrayAdapter<SearchResultData>  {
    protected Context context;
    protected ArrayList<SearchResultData> items;
    protected int resourceId;
    /**
     * A value of -1 means no button image has been set. This class only stores the value.
     */
    protected int btResourceId = -1;
    protected View.OnClickListener clickListener;
	public NaviSearchModuleAdapter(Context context, int textViewResourceId, 
			ArrayList<SearchResultData> items){
			super(context, textViewResourceId, items);
			this.context = context;
			this.items = items;
			resourceId = textViewResourceId;
	}
	/**
	 * items stays null with this constructor. getCount, getItem and addData throw
	 * NullPointerException until setData supplies a list, while clear tolerates null.
	 */
	public NaviSearchModuleAdapter(Context context, int textViewResourceId){
		super(context, textViewResourceId);
		this.context = context;
		resourceId = textViewResourceId;
	}
	
	public void setData(ArrayList<SearchResultData> items){
		this.items = items;
	}
	
	public void addData(ArrayList<SearchResultData> items){
		// Appends into the current list object, which may be the caller's original list, so the
		// caller sees the added entries too.
		this.items.addAll(items);
	}
	
	public void setClickedListener(View.OnClickListener clickListener){
		this.clickListener = clickListener;
	}
	
	public void setButtonImage(int id){
		this.btResourceId  = id;
	}
	
	public void clear()
	{
		if (items != null) {
			items.clear();
		}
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

}
