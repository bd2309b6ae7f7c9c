/*
 * Fills the android.R.id.text1 view of each row from the item at that position, so the layout
 * given to the constructor must contain that id. A recycled row is reused when given, and
 * otherwise the layout is inflated. isEnabled follows each item's flag, and disabled rows are
 * grey.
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
 * 한 줄 목록 팝업의 adapter. 사용할 수 없는 항목은 회색으로 그린다.
 */
class SingleLineAdapter extends ArrayAdapter<SingleLinePopupData>
{
	private ArrayList<SingleLinePopupData> items;
	private int layout;

	public SingleLineAdapter(Context context, int textViewResourceId, ArrayList<SingleLinePopupData> items)
	{
		super(context, textViewResourceId, items);
		this.items = items;
		this.layout = textViewResourceId;
	}

	@Override
	public boolean isEnabled(int position)
	{
		// A false answer makes the list view ignore clicks on that row.
		return items.get(position).GetEnable();
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		SingleLinePopupData p = items.get(position);
		TextView tt = (TextView) v.findViewById(android.R.id.text1);
		tt.setText(p.GetText());
		// Disabled rows use RGB 150,150,150; enabled rows are black.
		tt.setTextColor(p.GetEnable() ? Color.BLACK : Color.rgb(0x96, 0x96, 0x96));
		return v;
	}
}
