package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.inavidata.SearchResultData;

import java.util.ArrayList;

/**
 * Plain one-line list of search results (title only) for list dialogs, such as the region choice of a
 * sangho search. The row layout holds a TextView with id android.R.id.text1.
 */
public class BasicCheckListAdapter extends ArrayAdapter<SearchResultData> {

	private ArrayList<SearchResultData> items;
	private int resourceId;
	private LayoutInflater inflater;

	public BasicCheckListAdapter(Context context, int textViewResourceId, ArrayList<SearchResultData> objects) {
		super(context, textViewResourceId, objects);
		items = objects;
		resourceId = textViewResourceId;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public boolean isEnabled(int position) {
		return items.get(position).isSelected();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = inflater.inflate(resourceId, parent, false);
		SearchResultData item = items.get(position);
		TextView text = (TextView) v.findViewById(android.R.id.text1);
		text.setText(item.getTitle());
		text.setEnabled(item.isSelected());
		return v;
	}
}
