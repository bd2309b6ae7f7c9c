/*
 * Renders SingleLinePopupData items as rows of a radio-style list. Each row is inflated from the
 * layout passed to the constructor, or a recycled row is reused, and its text1 view gets the
 * item's text plus a radio mark and text colour picked from the item's status. Status 0 shows an
 * unchecked radio, 1 a checked one, and any other value a dimmed grey row.
 */
package com.pritabex.sundo.inavi3d;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.pritabex.component.NaviCheckedTextView;

import java.util.ArrayList;

class SingleLineAdapterRadio extends ArrayAdapter<SingleLinePopupData>
{
	private ArrayList<SingleLinePopupData> items;
	private Context context;
    private int layout;

	public SingleLineAdapterRadio(Context context, int textViewResourceId, ArrayList<SingleLinePopupData> items)
	{
		super(context, textViewResourceId, items);
		// The list is the same one handed to ArrayAdapter, so getView reads items from the list
		// the base adapter counts.
		this.items = items;
		this.context = context;
        this.layout = textViewResourceId;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(layout, parent, false);
		}
		// The tag is rewritten on every bind, because a recycled row still carries the position of
		// the item it showed before.
		v.setTag(position);
		SingleLinePopupData p = items.get(position);
		if (p != null)
		{
			NaviCheckedTextView tt = (NaviCheckedTextView) v.findViewById(android.R.id.text1);
			if (tt != null)
			{
				tt.setText(p.GetText());
			}

			Drawable dw = null;
			// status 0: unchecked, 1: checked, anything else: disabled
			if(p.GetStatus() == 0)
			{
				tt.setTextColor(Color.BLACK);
				dw = context.getResources().getDrawable(R.drawable.popup_radio_btn_off);
				tt.setCheckMarkDrawable(dw);
			}
			else if (p.GetStatus() == 1)
			{
				tt.setTextColor(Color.BLACK);
				dw = context.getResources().getDrawable(R.drawable.popup_radio_btn_on);
				tt.setCheckMarkDrawable(dw);
			}
			else
			{
				dw = context.getResources().getDrawable(R.drawable.popup_radio_btn_on_disable);
				// Alpha 0x32 is 50 of 255, so the disabled radio is drawn at about a fifth of full
				// opacity, next to grey text of 150,150,150.
				dw.setAlpha(0x32);
				tt.setCheckMarkDrawable(dw);
				tt.setTextColor(Color.rgb(0x96, 0x96, 0x96));
			}
		}
		return v;
	}
}
