/*
 * Fills the two-line rows of an address dialog list from AddressDialogData. The top line shows a
 * radio mark that follows the item's selected flag, the bottom line its second text, and rows are
 * reused through convertView.
 */
package com.pritabex.i3dlite.NaviAdapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.inavidata.AddressDialogData;

import java.util.ArrayList;

/**
 * 주소 검색 방법 선택 대화상자(NaviDialog.MakeListViewDlg2line)의 두 줄 목록. 선택된 줄에 radio 표시.
 */
public class AddressDialogAdapter extends ArrayAdapter<AddressDialogData> {
	private ArrayList<AddressDialogData> items;
	private int layout;

	public AddressDialogAdapter(Context context, int textViewResourceId, ArrayList<AddressDialogData> items) {
		super(context, textViewResourceId, items);
		this.items = items;
		this.layout = textViewResourceId;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null)
			v = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		AddressDialogData p = items.get(position);
		// The row layout given to the constructor must hold a CheckedTextView with id toptext and
		// a TextView with id bottomtext.
		CheckedTextView top = (CheckedTextView) v.findViewById(R.id.toptext);
		top.setText(p.getTopText());
		// The mark is set on every call because a reused row may still show the previous item's
		// mark.
		top.setCheckMarkDrawable(p.isSelected() ? R.drawable.popup_radio_btn_on : R.drawable.popup_radio_btn_off);
		((TextView) v.findViewById(R.id.bottomtext)).setText(p.getBottomText());
		return v;
	}
}
