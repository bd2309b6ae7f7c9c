/*
 * Shows a four-row traffic menu and opens the matching traffic screen when a row is tapped.
 * onCreate reads whether a route is active and the configured traffic service type, then
 * InsertData builds the rows in the order given by the IDX_ constants. onResume refreshes the
 * interest-section and incident counts on the existing rows. Service type 2 greys out the incident
 * row, and taps on the incident and CCTV rows act only when the type is 1. Position and route-plan
 * results from child screens are passed up to the caller and close this menu.
 */
package com.pritabex.sundo.inavi3d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pritabex.i3dlite.tcon.TCONAdmin;
import com.pritabex.i3dlite.tcon.TrafficInterest;
import com.pritabex.sundo.inavi3d.IntentCodeDef;
import com.pritabex.sundo.inavi3d.NaviDataController;
import com.pritabex.sundo.inavi3d.NaviTextView;
import com.pritabex.sundo.inavi3d.NaviToast;
import com.pritabex.sundo.inavi3d.R;
import com.pritabex.sundo.inavi3d.activity.search.ActyRouteNearCCTV;
import com.tw.valvatec.NaviRouteSummaryInfo;

public class ActyTrafficInfo extends ListMainActivity {

	public static String IS_DIRECT_ROUTE_SEARCH = "IS_DIRECT_ROUTE_SEARCH";

	/**
	 * One list row; clear resets it to empty texts, no icon and active, and the constructor calls
	 * it so getView's length check never meets a null second name.
	 */
	private class UserListItem {
		public String strTitleName  ;
		public String strSecondName ;
		public Drawable image;
		public boolean bActive;

		public void clear() {
			strSecondName = "";
            strTitleName = "";

			image = null;
			bActive = true;
		}
		
		public UserListItem() {
			clear();
		}
	}
	
	/*Custom Adapter to show list*/
	private class UserListAdpater extends ArrayAdapter<UserListItem> { // /< list
																// adapter on
																// this page
		ViewHolder holder = null;

		public UserListAdpater(Context context, int textViewResourceId) {
			super(context, textViewResourceId);
		}
		
		/**
		 * Holds a row's child views so a recycled convertView skips the findViewById lookups.
		 */
		private class ViewHolder {
			NaviTextView mainText;
			NaviTextView addText;
			ImageView img;
			ImageView btn;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			// A new row is inflated and its holder saved as the view tag; a recycled row gets its
			// holder back from that tag.
			if (convertView == null) {
				LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = layoutInflater.inflate(R.layout.userlistrow, null);
				
				holder = new ViewHolder();
				holder.mainText = (NaviTextView) convertView.findViewById(R.id.mergetitle);
				holder.addText 	= (NaviTextView) convertView.findViewById(R.id.addr);
				holder.img 		= (ImageView) convertView.findViewById(R.id.img);
				holder.btn 		= (ImageView) convertView.findViewById(R.id.routeBtn);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			UserListItem p = getItem(position);
			if (p != null) {
				// A non-empty second name replaces the title: main text is blanked and the second
				// line shows it. Every row this class builds has an empty second name, so the
				// title branch is the one used.
				if (p.strSecondName.length() > 0) {
					holder.mainText.setText("");
					
					holder.addText.setText(p.strSecondName);
				} else {
					holder.mainText.setText( p.strTitleName);
					
					holder.addText.setText("");
				}
				
				// 아이콘이 있을 때만 표시
				if (p.image != null) {
					holder.img.setVisibility(View.VISIBLE);
					holder.img.setImageDrawable(p.image);					
				} else {
					holder.img.setVisibility(View.GONE);
				}

                // Inactive rows are dimmed with grey text and alpha 50 of 255 on icon and button.
                // Both branches set colors and alpha because rows are recycled, so a dimmed look
                // would otherwise carry into an active row.
                if (p.bActive) {
                    holder.mainText.setTextColor(Color.WHITE);
                    holder.addText.setTextColor(Color.rgb(170, 170, 170));
                    if (p.image != null) {
                        holder.img.setAlpha(255);
                    }
                    holder.btn.setAlpha(255);
                } else {
                    holder.mainText.setTextColor(Color.rgb(121, 121, 121));
                    holder.addText.setTextColor(Color.rgb(121, 121, 121));
                    if (p.image != null) {
                        holder.img.setAlpha(50);
                    }
                    holder.btn.setAlpha(50);
                }
			}
			
			return convertView;
		}
	}
	
	UserListAdpater _adapter = null;	/*< 리스트뷰에 그리기 데이터*/
	
	public static final int TRAFFIC_INFO = 13;

    /**
     * List positions; they must match the order InsertData adds rows, since OnRefreshData and
     * onListItemClick index by them.
     */
    public static final int IDX_TRAFFIC_SUMMURY = 0;
    public static final int IDX_TRAFFIC_INTEREST = 1;
    public static final int IDX_TRAFFIC_NEWS = 2;
    private static int IDX_TRAFFIC_CCTV = 3;

    /**
     * traffic_type holds the configured service type; m_interestedSectionlen is the interest count
     * from the last build or refresh and gates the interest row's click.
     */
    private int traffic_type = 0;
    private int m_interestedSectionlen = 0;
    private boolean m_bIsRoute = false;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficinfo);
		Intent intent = this.getIntent();
        m_bIsRoute = intent.getBooleanExtra("IsRoute", false);
        // Read before InsertData because row states depend on the service type.
        traffic_type = NaviDataController.getConfig("TRAFFIC_SERVICE_TYPE").value;
		
		TextView textTitle = (TextView) findViewById(R.id.title_text);
		textTitle.setText("교통정보");
		
		InsertData();
		setListAdapter(_adapter);
	}
	
	@Override
	protected void onResume() {
		// Runs on every resume, including return from a child screen, so counts changed there are
		// shown.
		OnRefreshData();
		super.onResume();
	}
	private void OnRefreshData() {

		if (_adapter != null) {
			int cnt = _adapter.getCount();

			// Getting items 1 and 2 assumes all four rows from InsertData are present. With 7
			// sections the interest title ends in "(7/30)".
			if (cnt > 0) {
				m_interestedSectionlen = TrafficInterest.getInstance().Size();
				UserListItem item = _adapter.getItem(IDX_TRAFFIC_INTEREST);
				if (m_interestedSectionlen > 0) {
					item.strTitleName = "교통관심구간 ("
							+ String.valueOf(m_interestedSectionlen) + "/30)";
				} else {
					item.strTitleName = "교통관심구간 (0)";
				}

				UserListItem item1 = _adapter.getItem(IDX_TRAFFIC_NEWS);
				final int KeyCnt = TCONAdmin.getInstance()
						.getRTMLoader().GetRTMTotalCount();
	
				if (KeyCnt > 0) {
					item1.strTitleName = "유고정보 ("
							+ String.valueOf(KeyCnt) + ")";
				} else {
					item1.strTitleName = "유고정보 (0)";
				}
				item1.strSecondName = "";
                if (traffic_type == 2) {
					item1.bActive = false;
				} else {
					item1.bActive = true;
                }
				   // 뭔가 데이터를 바꿨어. 그럼 invalidate해야지
				_adapter.notifyDataSetInvalidated();
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Tells the caller this menu was left with the back key.
		setResult(IntentCodeDef.RESULT_ONBACKPRESSED_FROMACTY);
		super.onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Position and route-plan results are forwarded unchanged and this menu closes so the
		// caller receives them; other result codes leave the menu open.
		if (resultCode == IntentCodeDef.RESULT_CODE_POSITON
				|| resultCode == IntentCodeDef.RESULT_CODE_ROUTEPLAN) {
			setResult(resultCode, data); // > result to submenu
			finish();
		}
	}
	
	/**
	 * @brief 리스트뷰에 그릴 데이터를 세팅
	 */
	void InsertData() {
		// A new adapter is built on each call; onCreate then attaches it to the list.
		_adapter = new UserListAdpater(this, R.layout.userlistrow);

		UserListItem item_0 = new UserListItem();
		UserListItem item_1 = new UserListItem();
		UserListItem item_2 = new UserListItem();
		UserListItem item_3 = new UserListItem();

		int KeyCnt = 0;

		item_0.strTitleName = "교통요약맵";
		item_0.strSecondName = "";
		item_0.image = getResources().getDrawable(R.drawable.icon_traffic_map);
		item_0.bActive = true;
		_adapter.add(item_0);

		KeyCnt = 5;
		m_interestedSectionlen = TrafficInterest.getInstance().Size();
		if (KeyCnt > 0) {
			item_1.strTitleName = "교통관심구간 ("
					+ String.valueOf(m_interestedSectionlen) + "/30)";
		} else {
			item_1.strTitleName = "교통관심구간 (0)";
		}

		item_1.strSecondName = "";
		item_1.image = getResources().getDrawable(
				R.drawable.icon_traffic_section);
		item_1.bActive = true;
		_adapter.add(item_1);

		// Incident count from the RTM loader; zero or less shows "(0)".
		KeyCnt = TCONAdmin.getInstance().getRTMLoader()
				.GetRTMTotalCount();

		if (KeyCnt > 0) {
			item_2.strTitleName = "유고정보 ("
					+ String.valueOf(KeyCnt) + ")";
		} else {
			item_2.strTitleName = "유고정보 (0)";
		}

        item_2.strSecondName = "";

        if (traffic_type == 2) {
            item_2.bActive = false;
        } else {
            item_2.bActive = true;
        }
        item_2.image = getResources().getDrawable(
				R.drawable.icon_traffic_accident);
		_adapter.add(item_2);

		item_3.strTitleName = "경로주변 CCTV";
		item_3.strSecondName = "";
		item_3.image = getResources().getDrawable(R.drawable.icon_traffic_cctv);

        // CCTV row is active only when launched with IsRoute true and service type 1, the same
        // condition onListItemClick checks before opening it.
        if (getIntent().getBooleanExtra("IsRoute", false) == true && traffic_type == 1) {
            item_3.bActive = true;
        } else {
			item_3.bActive = false;
		}

        _adapter.add(item_3);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		if (IDX_TRAFFIC_SUMMURY == position) {
			Intent intent_ = new Intent(getApplicationContext(), ActyRoadList.class);
			startActivity(intent_);
		} else if (IDX_TRAFFIC_INTEREST == position) {
			// Uses the count cached at the last build or refresh; with none, a toast is shown
			// instead of opening the section screen.
			if (m_interestedSectionlen <= 0) {
				Toast toast = NaviToast.MakeCustomToast(
						101, this, "관심 구간이 없습니다", 0, 0, 1);
				if(toast != null)toast.show();
			} else {
				Intent intent_ = new Intent(getApplicationContext(), ActyInterestedSection.class);
				startActivity(intent_);
			}
		} else if (IDX_TRAFFIC_NEWS == position) {
            // The incident screen opens only for type 1, otherwise the tap does nothing. It is
            // started for result with TRAFFIC_INFO so its position or route result reaches
            // onActivityResult and is passed up.
            if (traffic_type == 1) {
				Intent intent_ = new Intent(this, ActyAccidentInfo.class);
                intent_.putExtra("IsRoute", m_bIsRoute);
                startActivityForResult(intent_, TRAFFIC_INFO);
			}
		} else if (IDX_TRAFFIC_CCTV == position) {
            if (getIntent().getBooleanExtra("IsRoute", false) == true && traffic_type == 1) {
				Intent intent_ = new Intent(getApplicationContext(), ActyRouteNearCCTV.class);
				// Summary data for route index 0; element 0 goes out as the main summary bundle
				// and element 1 as the sub summary.
				Bundle[] smrBundle = NaviRouteSummaryInfo.getInstance()
						.GetRouteSmrData(0);
				Bundle bunMain = smrBundle[0];
				Bundle bunSub = smrBundle[1];

				intent_.putExtra("sumMain", bunMain);
				intent_.putExtra("sumSub", bunSub);
				startActivity(intent_);
			}
		}
	}
}
