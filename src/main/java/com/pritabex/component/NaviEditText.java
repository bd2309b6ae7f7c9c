/*
 * An EditText that, when inflated with attributes, uses the typeface from
 * INaviApplicationClass.getNaviTypeface. A failure while fetching or setting it is printed and
 * swallowed, leaving the default font; the context-only constructor skips the lookup.
 */
package com.pritabex.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.pritabex.sundo.inavi3d.INaviApplicationClass;

public class NaviEditText extends EditText {

	public NaviEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}

	public NaviEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context, attrs);
	}
	
	public NaviEditText(Context context) {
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
