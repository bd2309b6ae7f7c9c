/*
 * One RpOptAdapter row: label, drawable, and status (0 off, 1 on, other disabled).
 */
package com.pritabex.sundo.inavi3d;

import android.graphics.drawable.Drawable;

class RpOptData {
	public String 	_optionstr;
	public Drawable _drawable;
	public int		_status;
}
