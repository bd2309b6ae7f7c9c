package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.rsearch.object.DetailInfoObj;

import java.util.ArrayList;

/**
 * i 정보 목록: 한 줄에 항목 이름(tvMainText)과 값(tvSubText).
 */
public class IInfoListAdapter extends ArrayAdapter<DetailInfoObj>
{
	private final int m_nLayoutRes;

	public IInfoListAdapter(Context context, int nLayoutRes, ArrayList<DetailInfoObj> arrItems)
	{
		super(context, nLayoutRes, arrItems);
		m_nLayoutRes = nLayoutRes;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if(row == null)
			row = LayoutInflater.from(getContext()).inflate(m_nLayoutRes, parent, false);

		IIinfoView item = getItem(position);
		((TextView)row.findViewById(R.id.tvMainText)).setText(item.getIInfoTitle());
		((TextView)row.findViewById(R.id.tvSubText)).setText(item.getIInfoValue());
		return row;
	}
}
