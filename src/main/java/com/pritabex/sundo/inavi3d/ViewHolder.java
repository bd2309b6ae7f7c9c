/*
 * Caches a row's check text view and image so that ctmListAdapter looks them up once per inflated
 * row.
 */
package com.pritabex.sundo.inavi3d;

import android.widget.CheckedTextView;
import android.widget.ImageView;

class ViewHolder
{
	CheckedTextView text;
	ImageView img;
}
