/*
 * Lists around-search categories, one row per category, with m_wzClassName as the title. setData
 * swaps the adapter's own list reference, and getCount, getItem and getView read that list.
 * ArrayAdapter's own methods, such as add, keep working on the list passed to the constructor.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.ui.uinativemgr.AroundSchListInfo;

import java.util.ArrayList;

/**
 * Category rows of the around search. The list is replaced through setData, so count and items come from
 * the adapter's own list.
 */
public class NaviAroundCategoryAdapter extends ArrayAdapter<AroundSchListInfo.AroundSchListCategoryInfo> {

	private ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> items;
	private int resourceId;
	private LayoutInflater inflater;

	public NaviAroundCategoryAdapter(Context context, int textViewResourceId, ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		resourceId = textViewResourceId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only swaps the reference; the view redraws after notifyDataSetChanged.
	 */
	public void setData(ArrayList<AroundSchListInfo.AroundSchListCategoryInfo> objects) {
		items = objects;
	}

	@Override
	public int getCount() {
		// A null list from setData shows as empty instead of throwing.
		return items == null ? 0 : items.size();
	}

	@Override
	public AroundSchListInfo.AroundSchListCategoryInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = inflater.inflate(resourceId, parent, false);
		((TextView) v.findViewById(R.id.tvTitleName)).setText(items.get(position).m_wzClassName);
		return v;
	}
}
