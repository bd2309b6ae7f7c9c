/*
 * Shows a list of five search radius labels and returns the tapped row's index to the activity
 * that launched it. onCreate fills the list through a custom row adapter and wires a cancel
 * button. A row tap returns the index and a finish code with RESULT_OK, while cancel finishes
 * without calling setResult. Both paths pop the activity history before finishing.
 */
package com.pritabex.sundo.inavi3d.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.ListMainActivity;

import java.util.ArrayList;

public class ActyRadiusSelect extends ListMainActivity {
	/**
	 * The default is added last, so it is returned as index 4, not 0.
	 */
	private final String strDefaultRadius = "10 Km";
	private final String strRadius1 = "1 Km";
	private final String strRadius2 = "2 Km";
	private final String strRadius3 = "5 Km";
	private final String strRadius4 = "8 Km";
	private static String SELECTED_RADIUS_CODE = "SELECTED_RADIUS_CODE";
	private static String SELECTED_RADIUS_NAME = "SELECTED_RADIUS_NAME";

	/** List adapter */
	private ArrayAdapter<String> adapter;
	/** Radius option labels */
	private ArrayList<String> list;

	/**
	 * Set true when a row is picked and false on cancel.
	 */
	private boolean nFinishCode = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.acty_savepoint_panel_edit);

		TextView titletext = (TextView)findViewById(R.id.title_text);
		titletext.setText("반경설정");

		list = new ArrayList<String>();
		adapter = new BasicListAdapter(this, R.layout.namelistrow_folder, list);
		setListAdapter(adapter);

		// The add order fixes the returned index: 1 Km is 0, 2 Km is 1, 5 Km is 2, 8 Km is 3 and
		// 10 Km is 4.
		list.clear();
		list.add(strRadius1);
		list.add(strRadius2);
		list.add(strRadius3);
		list.add(strRadius4);
		list.add(strDefaultRadius);
		// The adapter was attached before the items were added, so it has to be told to redraw.
		adapter.notifyDataSetChanged();

		LinearLayout imgBtnCancel = (LinearLayout)findViewById(R.id.btnc);
		imgBtnCancel.setBackgroundColor(0);
		imgBtnCancel.setBackgroundResource(R.drawable.menu_btn_bg);
		imgBtnCancel.setOnClickListener(mCancelBtnClickListener);
		ImageView ivIcon_ = (ImageView)imgBtnCancel.findViewById(R.id.ivIcon);
		TextView tvText_ = (TextView)imgBtnCancel.findViewById(R.id.tvText);
		ivIcon_.setImageResource(R.drawable.bottom_menu_cancel);
		tvText_.setText("취소");
	}

	/** Returns the selected radius index to the caller. */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Log.i("NSA","POS = " + position);

		Intent intent = new Intent();

		// The extra holds the int position, not the label; tapping "5 Km" returns 2.
		intent.putExtra("ADMIN_RADIUS_NAME", position);
		nFinishCode = true;

		intent.putExtra(ActyTotalSearch.FINISH_CODE, ActyTotalSearch.FINISH_RADIUS);

		popActivityHistory();
		setResult(RESULT_OK, intent);
		finish();
	}


	View.OnClickListener mCancelBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			popActivityHistory();
			nFinishCode = false;
			Intent intent = getIntent();
			// This extra goes on the launching intent, not a result intent, and setResult is never
			// called, so the caller gets RESULT_CANCELED with no data.
			intent.putExtra(ActyTotalSearch.FINISH_CODE, ActyTotalSearch.FINISH_RADIUS);
			finish();
		}
	};

	private class BasicListAdapter extends ArrayAdapter<String> {
		private ArrayList<String> items;

		public BasicListAdapter(Context context, int textViewResourceId, ArrayList<String> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// A new row is inflated only when there is no recycled view, so RouteButton is hidden
			// once and stays gone on reuse.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.namelistrow_folder, null);

				if (v.findViewById(R.id.RouteButton) != null)
					v.findViewById(R.id.RouteButton).setVisibility(View.GONE);
			}

			String sAdminName = items.get(position);
			// For a null label the row keeps whatever text the recycled view last showed.
			if (sAdminName != null) {
				TextView tt = (TextView) v.findViewById(R.id.toptext);
				if(tt != null)
					tt.setText(sAdminName);
			}

			return v;
		}
	}
}
