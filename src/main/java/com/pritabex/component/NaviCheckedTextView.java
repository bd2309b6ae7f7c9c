/*
 * A CheckedTextView that, when inflated with attributes, takes its typeface from
 * INaviApplicationClass.getNaviTypeface. Any exception while fetching or applying the typeface is
 * printed and ignored, so the view keeps its default font; the context-only constructor never
 * looks one up.
 */
package com.pritabex.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.pritabex.sundo.inavi3d.INaviApplicationClass;

public class NaviCheckedTextView extends CheckedTextView {

	public NaviCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}

	public NaviCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context, attrs);
	}
	
	public NaviCheckedTextView(Context context) {
		super(context);
	}
	
	private void applyTypeface(Context context, AttributeSet attrs)
	{
		try
		{
			Typeface typeface = INaviApplicationClass.getNaviTypeface(context, attrs);
			setTypeface(typeface);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
