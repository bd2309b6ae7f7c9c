/*
 * Supplies pages through the given FragmentManager and always reports a fixed page count of two.
 */
package com.pritabex.sundo.inavi3d.rsearch.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SearcherPagerAdapter extends FragmentPagerAdapter
{
	public SearcherPagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	@Override
	public Fragment getItem(int nPos)
	{
		Fragment result = null;
		
		return result;
	}

	@Override
	public int getCount()
	{
		return 2;
	}

}
