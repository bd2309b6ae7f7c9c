/*
 * Shows the stored traffic interest sections from TrafficInterest as a checklist and lets the user
 * pick rows to delete. LoadData parses each stored string into a SectionItem in list, and the
 * adapter draws those items with checkboxes. Row clicks and the select-all button change the
 * items' selected flags and keep the delete button, the select-all checkbox and m_bAll in step.
 * The delete button sends the flags, in row order, to TrafficInterest.ReWriting, reloads the list
 * and closes the screen when no section is left.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.i3dlite.tcon.TrafficInterest;
import com.pritabex.sundo.inavi3d.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class ActyInterestedSectionDelete extends ListMainActivity {
	/**
	 * getView reuses convertView when one is given and draws each row's checkbox from the item's
	 * selected flag, so notifyDataSetChanged after changing flags is what refreshes the
	 * checkboxes.
	 */
	private class SearchResultAdapter extends ArrayAdapter<SectionItem> {
		/**
		 * This is the same ArrayList object passed to super, so LoadData clearing and refilling
		 * the activity's list changes what the adapter shows.
		 */
		private ArrayList<SectionItem> items;

		public SearchResultAdapter(Context context, int textViewResourceId, ArrayList<SectionItem> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			if (v == null) {
				// getSystemService belongs to the enclosing activity, which this inner class can
				// reach.
				LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.recentdestdelete_row, null);
			}
			SectionItem itm = items.get(position);
			if (itm != null) {
				TextView tv = (TextView) v.findViewById(R.id.title);
				tv.setText(itm.getName());
				Button bt_ = (Button) v.findViewById(R.id.routeBtn);
				// Both branches set the drawable, because a recycled row view may still show the
				// previous row's checkbox state.
				if (itm.IsSelected()) {
					bt_.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));
				}
				else {
					bt_.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
				}
			}
			return v;
		}
	}

	/**
	 * One row of the list: an id from the first '|' field of a stored entry, a display name from
	 * the last field, and a checkbox state that starts unchecked.
	 */
	class SectionItem {
		private String _ImgID;
		private String _SectionName;
		private boolean _bSelected;

		SectionItem(String id, String name) {
			_ImgID = id;
			_SectionName = name;
			_bSelected = false;
		}

		public void clear() {
			_ImgID = "";
			_SectionName = "";
		}

		public String getName() {
			return _SectionName;
		}

		public String getID() {
			return _ImgID;
		}

		public void SetSelected(boolean bflag) {
			_bSelected = bflag;
		}

		public boolean IsSelected() {
			return _bSelected;
		}

		/**
		 * The no-argument constructor leaves the item unselected with empty id and name.
		 */
		public SectionItem() {
			clear();
		}
	}

	SearchResultAdapter m_srchAdapter = null;
	ArrayList<SectionItem> list = null;
	ListView m_SectionList = null;
	LinearLayout m_imgBtnDelete = null;
	Button m_onSelectButton = null;
	Button m_SelectBtnChk = null;
	/**
	 * True when every row is checked. The select-all button flips it, and each row click
	 * recomputes it.
	 */
	boolean m_bAll = false;

	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			finish();
		}
	};

	View.OnClickListener mSelectBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			// The flag is toggled first and its new value is then applied to every row, so one
			// button both checks and unchecks all rows.
			m_bAll = !m_bAll;
			if (m_bAll == true) {
				SectionItem item = null;
				for (int i = 0; i < m_srchAdapter.getCount(); i++) {
					item = m_srchAdapter.getItem(i);
					item.SetSelected(true);
				}
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));
				// An enabled delete button is drawn at full opacity (alpha 255) and a disabled one
				// is dimmed to 50. onCreate, these listeners and onListItemClick use the same
				// pairing.
				m_imgBtnDelete.setEnabled(true);
				ImageView ivIcon = (ImageView) m_imgBtnDelete.findViewById(R.id.ivIcon);
				TextView tvText = (TextView) m_imgBtnDelete.findViewById(R.id.tvText);
				ivIcon.setAlpha(255);
				tvText.setEnabled(true);
				m_imgBtnDelete.invalidate();
			} else {
				SectionItem item = null;
				for (int i = 0; i < m_srchAdapter.getCount(); i++) {
					item = m_srchAdapter.getItem(i);
					item.SetSelected(false);
				}
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
				ImageView ivIcon = (ImageView) m_imgBtnDelete.findViewById(R.id.ivIcon);
				TextView tvText = (TextView) m_imgBtnDelete.findViewById(R.id.tvText);
				ivIcon.setAlpha(50);
				tvText.setEnabled(false);
				m_imgBtnDelete.setEnabled(false);
				m_imgBtnDelete.invalidate();
			}
			m_srchAdapter.notifyDataSetChanged();
		}
	};
	View.OnClickListener mDeleteBtnClickListener = new View.OnClickListener() {
		public void onClick(View view) {
			TrafficInterest.getInstance().GetInterestedSectionList();
			SectionItem item = null;
			Vector<Boolean> arr_bSelect = new Vector<Boolean>();
			// One flag per row in display order; three rows with only the second checked give
			// [false, true, false]. ReWriting gets them by this index.
			for (int i = 0; i < m_srchAdapter.getCount(); i++) {
				item = m_srchAdapter.getItem(i);
				arr_bSelect.add(item.IsSelected());
			}
			TrafficInterest.getInstance().ReWriting(arr_bSelect);

			// The reload refills the shared list that the adapter reads. The new SectionItems
			// start unselected, so the delete button is dimmed and disabled again.
			boolean bflag = LoadData();
			m_srchAdapter.notifyDataSetChanged();

			ImageView ivIcon = (ImageView) m_imgBtnDelete.findViewById(R.id.ivIcon);
			TextView tvText = (TextView) m_imgBtnDelete.findViewById(R.id.tvText);
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			m_imgBtnDelete.setEnabled(false);
			m_imgBtnDelete.invalidate();

			// No sections left: leave the screen
			if (bflag == false) {
				popActivityHistory();
				finish();
			}
		}
	};

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recentdestdelete);

		((TextView) findViewById(R.id.title_text)).setText("교통관심구간 삭제");

		// list must exist before LoadData runs, because LoadData adds to it but never creates it.
		if (list == null) {
			list = new ArrayList<SectionItem>();
		}
		// The result is ignored here; with no stored sections the list stays empty.
		LoadData();
		m_SectionList = (ListView) findViewById(android.R.id.list);

		// The adapter is built after LoadData, so it starts with the loaded rows.
		m_srchAdapter = new SearchResultAdapter(this, R.layout.recentdest_row, list);

		m_imgBtnDelete = (LinearLayout) findViewById(R.id.btndel);
		m_imgBtnDelete.setBackgroundColor(Color.TRANSPARENT);
		m_imgBtnDelete.setBackgroundResource(R.drawable.menu_btn_bg);
		m_imgBtnDelete.setOnClickListener(mDeleteBtnClickListener);

		ImageView ivIcon = (ImageView) m_imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) m_imgBtnDelete.findViewById(R.id.tvText);

		ivIcon.setImageResource(R.drawable.bottom_menu_delete);
		tvText.setText("삭제");

		// Delete starts disabled because no row is selected yet.
		ivIcon.setAlpha(50);
		tvText.setEnabled(false);
		m_imgBtnDelete.setEnabled(false);

		LinearLayout imgBtnCancel = (LinearLayout) findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(Color.TRANSPARENT);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);

		ImageView cancelIcon = (ImageView) imgBtnCancel.findViewById(R.id.ivIcon);
		TextView cancelText = (TextView) imgBtnCancel.findViewById(R.id.tvText);

		cancelIcon.setImageResource(R.drawable.bottom_menu_cancel);
		cancelText.setText("취소");

		m_onSelectButton = (Button) findViewById(R.id.SelectButton);
		m_onSelectButton.setOnClickListener(mSelectBtnClickListener);

		// The background of this routeBtn view shows the select-all state and is switched between
		// check_box_on and check_box_off to match m_bAll.
		m_SelectBtnChk = (Button) findViewById(R.id.routeBtn);
		setListAdapter(m_srchAdapter);
	}

	/**
	 * Returns false and leaves list untouched when the source is null or empty. Otherwise it
	 * clears list, rebuilds one SectionItem per entry in source order and returns true.
	 */
	private boolean LoadData() {
		boolean flag = false;
		Vector<String> data = TrafficInterest.getInstance().GetInterestedSectionList();
		if ((data == null) || (data.size() <= 0)) {
			return flag;
		}
		if (list != null) {
			list.clear();
		}

		// Each entry is '|'-separated: first field is the id, last field is the name
		Iterator<String> itr = data.iterator();
		while (itr.hasNext()) {
			String[] arr_buf = itr.next().split("\\|");
			// split drops trailing empty fields, so "7|A|B" gives id "7" and name "B", "7|A|"
			// gives name "A", and an entry with no bar such as "7" gives "7" for both.
			SectionItem item = new SectionItem(arr_buf[0], arr_buf[arr_buf.length - 1]);
			list.add(item);
		}
		flag = true;

		return flag;
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SectionItem item = m_srchAdapter.getItem(position);
		if (item.IsSelected() == true) {
			item.SetSelected(false);
		} else {
			item.SetSelected(true);
		}
		m_srchAdapter.notifyDataSetChanged();

		int cnt = 0;
		for (int i = 0; i < m_srchAdapter.getCount(); i++) {
			SectionItem item_t = m_srchAdapter.getItem(i);
			if (item_t.IsSelected() == true) {
				cnt++;
			}
		}

		ImageView ivIcon = (ImageView) m_imgBtnDelete.findViewById(R.id.ivIcon);
		TextView tvText = (TextView) m_imgBtnDelete.findViewById(R.id.tvText);
		if (cnt > 0) {
			m_imgBtnDelete.setEnabled(true);
			ivIcon.setAlpha(255);
			tvText.setEnabled(true);
			m_imgBtnDelete.invalidate();

			// All rows checked by single clicks counts as select-all, so the next press of the
			// select-all button unchecks everything.
			if (cnt == m_srchAdapter.getCount()) {
				m_bAll = true;
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_on));
			} else {
				m_bAll = false;
				m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));
			}
		} else {
			ivIcon.setAlpha(50);
			tvText.setEnabled(false);
			m_imgBtnDelete.setEnabled(false);
			m_imgBtnDelete.invalidate();

			m_bAll = false;
			m_SelectBtnChk.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_box_off));

		}
	}

	@Override
	protected void onDestroy() {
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
