/*
 * A Button that, in every constructor, takes the typeface the application class resolves from the
 * context and XML attributes.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class NaviButton extends Button {

	public NaviButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyTypeface(context, attrs);
	}

	public NaviButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyTypeface(context, attrs);
	}

	public NaviButton(Context context) {
		super(context);
		applyTypeface(context, null);
	}

	/**
	 * Any exception is printed and the default typeface stays.
	 */
	private void applyTypeface(Context context, AttributeSet attrs) {
		try {
			Typeface typeface = INaviApplicationClass.getNaviTypeface(context,
					attrs);
			setTypeface(typeface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
