package com.pritabex.sundo.inavi3d.routepoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the route point source picker: icon, title, optional count text and a go arrow.
 */
public class RPSrchListAdapter extends ArrayAdapter<SrchListItem> {

	private int m_nLayoutId;
	private ArrayList<SrchListItem> items;

	public RPSrchListAdapter(Context context, int textViewResourceId, ArrayList<SrchListItem> items) {
		super(context, textViewResourceId, items);
		m_nLayoutId = textViewResourceId;
		this.items = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		SrchViewWraper wraper;
		if (v == null) {
			LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(m_nLayoutId, parent, false);
			wraper = new SrchViewWraper(v);
			v.setTag(wraper);
		}
		else {
			wraper = (SrchViewWraper)v.getTag();
		}

		SrchListItem p = items.get(position);
		if (p != null) {
			if (p.GetImgIndex() != -1) {
				wraper.getImgIcon().setImageResource(p.GetImgIndex());
				wraper.getImgIcon().setVisibility(View.VISIBLE);
			}
			else
				wraper.getImgIcon().setVisibility(View.GONE);
			wraper.getTxtView().setText(p.GetTitleName());
			String strSub = p.GetSubName();
			wraper.getSubTxtView().setText(strSub);
			wraper.getSubTxtView().setVisibility(strSub.length() > 0 ? View.VISIBLE : View.GONE);
		}
		return v;
	}
}
