/*
 * Wraps one row view and looks up its toll name and toll pay text views lazily, caching each after
 * its first findViewById so later rebinds skip the search.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.view.View;

import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.R;

class TollListViewWraper
{
	View base;
	NaviTextView m_TollNameView;
	NaviTextView m_TollPayView;
	
	public TollListViewWraper(View b)
	{
		this.base = b;
	}

	View getBaseView()
	{
		// Both branches return base, so the result is simply base.
		return (base == null)? null : base;
	}
	
	NaviTextView getTollName()
	{
		if(m_TollNameView == null)
		{
			// base must be non-null here. A null lookup result is not cached, so the search is
			// tried again on the next call.
			m_TollNameView = (NaviTextView) base.findViewById(R.id.toll_name);
		}
		return m_TollNameView;
	}
	
	NaviTextView getTollPay()
	{
		if(m_TollPayView == null)
		{
			m_TollPayView = (NaviTextView) base.findViewById(R.id.toll_pay);
		}
		return m_TollPayView;
	}
}
