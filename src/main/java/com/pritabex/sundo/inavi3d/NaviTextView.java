/*
 * A TextView that takes its typeface from INaviApplicationClass.getNaviTypeface, using the XML
 * attributes it was inflated with. Only the attribute-set constructors apply it, and a failure is
 * logged and leaves the default typeface.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class NaviTextView extends TextView {

	public NaviTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}

	public NaviTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context, attrs);
	}

	/**
	 * Code-built views have no attributes, so no typeface is applied here.
	 */
	public NaviTextView(Context context) {
		super(context);
	}

	
	private void applyTypeface(Context context, AttributeSet attrs) {

		// Any exception from the lookup is caught, so inflation never fails because of the font.
		try {
			Typeface typeface = INaviApplicationClass.getNaviTypeface(context, attrs);
			setTypeface(typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
