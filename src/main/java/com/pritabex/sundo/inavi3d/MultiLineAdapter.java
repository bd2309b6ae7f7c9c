/*
 * Fills each row's top and bottom text views from the item at that position. It reuses a recycled
 * row when given one and otherwise inflates the layout passed to the constructor. isEnabled
 * reports each item's own flag, so disabled rows cannot be selected and are drawn grey.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 두 줄(위/아래 글) 목록 팝업의 adapter. 사용할 수 없는 항목은 회색으로 그린다.
 */
class MultiLineAdapter extends ArrayAdapter<MultiLinePopupData>
{
	private ArrayList<MultiLinePopupData> items;
	private int layout;

	public MultiLineAdapter(Context context, int textViewResourceId, ArrayList<MultiLinePopupData> items)
	{
		super(context, textViewResourceId, items);
		// The same list object goes to ArrayAdapter, so positions here match the adapter's own
		// count.
		this.items = items;
		this.layout = textViewResourceId;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// Returning false makes the list view ignore clicks on that row.
		return items.get(position).GetEnable();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		MultiLinePopupData p = items.get(position);
		// Grey is RGB 150,150,150; enabled rows are black, and both lines share the colour.
		int color = p.GetEnable() ? Color.BLACK : Color.rgb(0x96, 0x96, 0x96);
		TextView top = (TextView) v.findViewById(R.id.toptext);
		TextView bottom = (TextView) v.findViewById(R.id.bottomtext);
		top.setText(p.GetTopText());
		top.setTextColor(color);
		bottom.setText(p.GetBottomText());
		bottom.setTextColor(color);
		return v;
	}
}
