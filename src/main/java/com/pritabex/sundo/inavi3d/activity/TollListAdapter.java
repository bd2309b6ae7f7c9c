package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

//통행요금 상세내역 LIST의 adapter (TollListViewWraper가 row view를 감싼다)
class TollListAdapter extends ArrayAdapter<TollListItem>
{
	private int m_nRowLayout;
	private ArrayList<TollListItem> items;

	public TollListAdapter(Context context, int textViewResourceId, ArrayList<TollListItem> items)
	{
		super(context, textViewResourceId, items);
		m_nRowLayout = textViewResourceId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		TollListViewWraper wraper;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(m_nRowLayout, null);
			wraper = new TollListViewWraper(v);
			v.setTag(wraper);
		}
		else
		{
			wraper = (TollListViewWraper)v.getTag();
		}

		TollListItem p = items.get(position);
		if (p != null)
		{
			wraper.getTollName().setText(p.GetTollName());
			wraper.getTollPay().setText(p.GetTollPay());
		}
		return v;
	}
}
