/*
 * Lists traffic-interest sections from the TrafficInterest singleton, each pipe-separated entry
 * parsed into a SectionItem whose third name is shown in the row. Tapping a row opens
 * ActyTrafficShInfo with the image id and all three names; the delete button opens
 * ActyInterestedSectionDelete. Both are started with DELETE_DOIT, so on return onActivityResult
 * reloads the list and closes this screen once it is empty. onDestroy clears the shared
 * TrafficShInfoLoader.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.tcon.TrafficInterest;
import com.pritabex.i3dlite.tcon.TrafficShInfoLoader;
import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class ActyInterestedSection extends ListMainActivity {

	/**
	 * Request code shared by the delete screen and the info screen; either return triggers a
	 * reload.
	 */
	static public final int DELETE_DOIT = 10000;

	SearchResultAdapter m_srchAdapter = null;
	ArrayList<SectionItem> list = null;
	ListView m_SectionList = null;
	LinearLayout m_imgBtnDelete = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recentdest);
		
		TextView tvTitle = (TextView) findViewById(R.id.title_text);
		tvTitle.setText("\uad50\ud1b5\uad00\uc2ec\uad6c\uac04");
		
		// The list is created once and then cleared and refilled in place, because the adapter
		// holds this same ArrayList reference.
		if (list == null) {
			list = new ArrayList<SectionItem>();
		}

		LoadData();
		m_SectionList = (ListView) findViewById(android.R.id.list);

		// Built after LoadData so the first display already has rows.
		m_srchAdapter = new SearchResultAdapter(this, R.layout.localsettinglistrow,
				list);
		
		m_imgBtnDelete = (LinearLayout) findViewById(R.id.btnc);
		m_imgBtnDelete.setBackgroundColor(0);
		m_imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		m_imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);
		
		ImageView ivDeleteIcon = (ImageView)m_imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvDeleteText = (TextView)m_imgBtnDelete.findViewById(R.id.tvText);
		ivDeleteIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvDeleteText.setText("\uc0ad\uc81c");

		setListAdapter(m_srchAdapter);
	}

	/**
	 * Reloads the section list from entries of the form "id|name1|name2|name3".
	 */
	private boolean LoadData() {
		Vector<String> arr = TrafficInterest.getInstance().GetInterestedSectionList();

		String[] arr_buf;
		SectionItem item = null;

		// A null result returns false and leaves the current rows untouched.
		if (arr != null) {
			if (list != null)
				list.clear();

			for (Iterator iterator = arr.iterator(); iterator.hasNext();) {
				String obj = (String) iterator.next();
				arr_buf = obj.split("\\|");

				// Entries with fewer than four fields are skipped and extra fields are ignored:
				// "12|A|B|C" gives id 12 and names A, B, C, while "12|A|B|" splits to only three
				// fields because trailing empty strings are dropped.
				if (arr_buf.length > 3) {
					item = new SectionItem(arr_buf[0], arr_buf[1], arr_buf[2],
							arr_buf[3]);
					list.add(item);
				}
			}

		} else {
			return false;
		}
		return true;
	}

	/**
	 * @param pos
	 *            list item position
	 */
	private String GetImageID(int pos) {
		// Returns null for an empty list; otherwise position indexes the same list the adapter
		// shows.
		if (list != null && list.size() > 0)
			return list.get(pos).getID();
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == DELETE_DOIT) {
			LoadData();
			if (m_srchAdapter != null) {
				// Needed after LoadData because the shared list was changed outside the adapter.
				m_srchAdapter.notifyDataSetChanged();
				// With no sections left there is nothing to show, so the screen closes itself.
				if (m_srchAdapter.getCount() <= 0) {
					popActivityHistory();
					finish();
				}
			} 
		}
	}

	private class SearchResultAdapter extends ArrayAdapter<SectionItem> {
		private ArrayList<SectionItem> items;

		public SearchResultAdapter(Context context, int textViewResourceId,
				ArrayList<SectionItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are inflated only when no recycled view is offered.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = vi.inflate(
						R.layout.localsettinglistrow, null);
			}

			SectionItem itm = items.get(position);

			if (itm != null) {
				TextView tv = null;
				tv = (TextView) convertView.findViewById(R.id.toptext);
				// Only the third name is shown; the other fields are passed on when a row is
				// tapped.
				tv.setText(itm.getName_3());
			}

			return convertView;
		}
	}

	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			Intent intent = new Intent(ActyInterestedSection.this,
					ActyInterestedSectionDelete.class);
			startActivityForResult(intent, DELETE_DOIT);

		}
	};

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		String img_id = GetImageID(position);

		Intent intent = new Intent(getApplicationContext(),
				ActyTrafficShInfo.class);
		intent.putExtra("IMAGEID", img_id);

		// The adapter item at this position is the same entry GetImageID read, since both use one
		// list.
		SectionItem item = m_srchAdapter.getItem(position);
		intent.putExtra("ROADNAME_DEPTH1", item.getName_1());
		intent.putExtra("ROADNAME_DEPTH2", item.getName_2());
		intent.putExtra("ROADNAME_DEPTH3", item.getName_3());
		startActivityForResult(intent, DELETE_DOIT);
	}

	class SectionItem {

		private String _ImgID;
		private String _SectionName_1;
		private String _SectionName_2;
		private String _SectionName_3;

		SectionItem(String id, String dp1_name, String dp2_name,
				String dp3_name) {
			_ImgID = id;
			_SectionName_1 = dp1_name;
			_SectionName_2 = dp2_name;
			_SectionName_3 = dp3_name;
		}

		/**
		 * Sets every field to an empty string; the no-argument constructor relies on it.
		 */
		public void clear() {
			_ImgID = "";
			_SectionName_1 = "";
			_SectionName_2 = "";
			_SectionName_3 = "";
		}

		public SectionItem() {
			clear();
		}

		public String getName_1() {
			return _SectionName_1;
		}

		public String getName_2() {
			return _SectionName_2;
		}

		public String getName_3() {
			return _SectionName_3;
		}

		public String getID() {
			return _ImgID;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared loader when this list screen is destroyed.
		TrafficShInfoLoader.getInstance().Clear();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
